// Stand-in for the AMap location SDK (a device): a position with the city's area code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String cityCode;

	public AMapLocation(String provider, double latitude, double longitude, String cityCode) {
		super(provider);
		setLatitude(latitude);
		setLongitude(longitude);
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return cityCode;
	}
}
