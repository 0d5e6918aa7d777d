// Stand-in for the AMap location SDK (a device): the position comes from the system property
// stub.location ("lat,lng,cityCode"), by default Zhengzhou; an empty stub.location is a device with no fix yet.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/** Delivers the current position once, on the main looper. */
	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		// minTime and minDistance are ignored and no further fixes follow, while AMap keeps
		// reporting at that interval.
		final AMapLocation location = getLastKnownLocation(provider);
		if (location == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	public AMapLocation getLastKnownLocation(String provider) {
		String setting = System.getProperty("stub.location", "34.7466,113.6253,0371");
		if (setting.trim().isEmpty()) {
			return null;
		}
		String[] p = setting.split(",");
		return new AMapLocation(provider, Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), p[2].trim());
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
