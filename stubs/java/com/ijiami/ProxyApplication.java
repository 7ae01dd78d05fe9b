package com.ijiami;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the app-hardening shell's application proxy: the code is not packed here, so there
 * is nothing to unpack before the game starts.
 */
public class ProxyApplication {
	public void initGame(Application application) {
		Log.i("ProxyApplication", "initGame " + application.getPackageName());
	}
}
