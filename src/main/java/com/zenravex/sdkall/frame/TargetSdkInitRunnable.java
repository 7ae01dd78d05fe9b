/*
 * Dismisses any loading dialog, then starts the host's target SDK initialisation with its callback
 * listener.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.device.Logger;

class TargetSdkInitRunnable implements Runnable {
	final BaseMainRequest host;
	
	TargetSdkInitRunnable(BaseMainRequest host) {
		this.host = host;
	}

	public void run() {
		Logger.debug("begin to init targetSdk");
		host.dismissLoadingOnUi();
		host.initTargetSdk(host.sdkCallbackListener);
	}
}
