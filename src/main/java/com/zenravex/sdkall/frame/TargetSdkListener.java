/*
 * The single SdkCallbackListener through which subclasses report target-SDK results. Each method
 * updates the request's flags at once and then posts a runnable to the UI thread that calls the
 * game's OnSDKListener.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;

class TargetSdkListener implements SdkCallbackListener {
	final BaseMainRequest request;

	TargetSdkListener(BaseMainRequest request) {
		this.request = request;
	}

	@Override
	public void onLogout() {
		Logger.info("");
		request. loggedIn = false;
		((Activity) request.context).runOnUiThread(new LogoutRunnable(this));
	}

	@Override
	public void onInitFail(String data, int state) {
		Logger.info("Targetsdk init Fail");
		request.targetSdkInited = false;
		// Code 0 is the success code sent by InitSuccessRunnable, so a failure reported with 0 is
		// rejected by the exception.
		if (state == 0) {
			throw new IllegalArgumentException("失败状态码不符合");
		}
		((Activity) request.context).runOnUiThread(new InitFailRunnable(this, state));
	}

	@Override
	public void onInitSuccess() {
		Logger.info("Targetsdk init Success");
		if (!request.showSplash) {
			 request.showSplashDialog();
		}
		 request.targetSdkInited = true;
		((Activity) request.context).runOnUiThread(new InitSuccessRunnable(this));
	}


	@Override
	public void onExit() {
		Logger.info("");
		request. loggedIn = false;
		((Activity) request.context).runOnUiThread(new ExitRunnable(this));
	}
}
