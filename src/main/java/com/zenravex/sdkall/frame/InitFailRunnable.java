/*
 * Passes the target SDK's non-zero init failure code to the game listener, run on the UI thread by
 * TargetSdkListener.onInitFail.
 */
package com.zenravex.sdkall.frame;

class InitFailRunnable implements Runnable {
	final TargetSdkListener listener;
	final int code;

	InitFailRunnable(TargetSdkListener listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	public void run() {
		listener.request.listener.onInit(this.code);
	}
}
