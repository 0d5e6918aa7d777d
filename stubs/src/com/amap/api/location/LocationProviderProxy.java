// Stand-in for the AMap location SDK (a device): the provider names.
package com.amap.api.location;

public class LocationProviderProxy {

	public static final String AMapNetwork = "lbs";
}
