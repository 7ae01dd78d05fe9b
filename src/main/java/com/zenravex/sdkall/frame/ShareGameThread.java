/*
 * Fetches share info off the UI thread: when started, the SdkManager for the activity fetches
 * share data for the given URL and hands it to the callback.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;

class ShareGameThread extends Thread {
	final IXXwanSdkAllManager manager;
	final Activity activity;
	final String url;
	final CallBackShareGame callback;

	ShareGameThread(IXXwanSdkAllManager manager, Activity activity, String url,
			CallBackShareGame callback) {
		super();
		this.manager = manager;
		this.activity = activity;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		SdkManager.getInstance(activity)
				.fetchShareInfo(url, callback);
	}
}
