/*
 * Tells the game listener that init succeeded with code 0; TargetSdkListener.onInitSuccess posts
 * it on the UI thread.
 */
package com.zenravex.sdkall.frame;

class InitSuccessRunnable implements Runnable {
	final TargetSdkListener listener;

	InitSuccessRunnable(TargetSdkListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.request.listener.onInit(0);
	}
}
