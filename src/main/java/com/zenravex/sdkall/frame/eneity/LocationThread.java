package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.location.Location;

import com.zenravex.sdkall.frame.device.LocationUtil;

/**
 * Background thread that asks LocationUtil once for a location. If one comes back, it copies
 * longitude and latitude into the given DeviceProperties and passes them to
 * LocationUtil.setLocation; otherwise both fields keep their earlier values.
 */
class LocationThread extends Thread{
	final DeviceProperties deviceProperties;
	final Context context;

	LocationThread(DeviceProperties properties,Context c) {
		this.deviceProperties = properties;
		this.context = c;
	}
	public void run () {
		Location location = LocationUtil.getLocation(context);
		if(location != null) {
			deviceProperties.longitude=location.getLongitude();
			deviceProperties.latitude=location.getLatitude();
			LocationUtil.setLocation(deviceProperties.longitude,deviceProperties.latitude);
		}
	}
	
}
