/*
 * Reposts each share result to the activity's UI thread as a ShareResultRunnable, because that
 * runnable writes to views.
 */
package com.zenravex.sdkall.simple.activity;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;

import org.json.JSONObject;

class ShareGameCallback implements CallBackShareGame {
	final SDKDemoActivity activity;

	ShareGameCallback(SDKDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(int code, String msg, JSONObject params) {
		activity.runOnUiThread(new ShareResultRunnable(this, code, msg, params));
	}
}
