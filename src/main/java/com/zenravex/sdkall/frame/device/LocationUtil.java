/*
 * Returns a best-effort location: the last fix from the GPS provider, then from the network
 * provider, then the static location stored by setLocation. Errors from the location service, such
 * as a missing permission, are logged and treated as no fix.
 */
package com.zenravex.sdkall.frame.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

/**
 * Last-known location (GPS, then network); falls back to the location cached by setLocation.
 */
public class LocationUtil {
	private static Location cachedLocation;

	public static Location getLocation(Context context) {
		Location location = null;
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception e) {
			Log.d("sydarix", "getLocation failed: " + e);
		}
		// The result is null when neither provider has a fix and setLocation has never been
		// called.
		if (location == null) {
			location = cachedLocation;
		}
		return location;
	}

	public static void setLocation(double lon, double lat) {
		// The passive provider name only labels this stored fix, which holds just longitude and
		// latitude.
		Location location = new Location(LocationManager.PASSIVE_PROVIDER);
		location.setLongitude(lon);
		location.setLatitude(lat);
		cachedLocation = location;
	}
}
