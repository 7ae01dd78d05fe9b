/*
 * When the splash dialog closes, marks it as no longer showing and done, then resumes start-up
 * through initTargetSdkOrSplash only if the host's showSplash flag is set.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.device.Logger;

class SplashDismissListener implements DialogInterface.OnDismissListener {
	final BaseMainRequest host;
	
	SplashDismissListener(BaseMainRequest host) {
		this.host = host;
	}

	public void onDismiss(DialogInterface dialog) {
		Logger.debug("spalshListener----------onDismiss");
		host.splashShowing = false;
		host.splashDone = true;
		if(host.showSplash) {
			host.initTargetSdkOrSplash();
		}
	}
}
