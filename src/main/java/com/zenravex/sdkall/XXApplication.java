/*
 * Application subclass whose onCreate only runs the default Application setup.
 */
package com.zenravex.sdkall;

import android.app.Application;

public class XXApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
