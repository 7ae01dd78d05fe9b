/*
 * Receives the server's answer to the platform-info request started in
 * BaseMainRequest.requestPlatformInfo. A cancel hides loading and ends init with -110. A result
 * stores the info, saves its refresh time, may show the update dialog, and moves on to target-SDK
 * init.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

class PlatformInfoCallback implements ResponseListener {
	final BaseMainRequest request;
	final OnSDKListener listener;

	PlatformInfoCallback(BaseMainRequest request, OnSDKListener listener) {
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onCancel() {
		Logger.error("get PlatformInfo fail beacuse network");
		request.dismissLoadingOnUi();
		listener.onInit(-110);
	}

	@Override
	public void onResult(Object pl, int state) {
		// platformReady and platformInfo must be set before saveRepeatTime and
		// initTargetSdkOrSplash; otherwise the refresh time is read from the wrong object and the
		// next step only shows loading.
		request.platformReady = true;
		PlatformInfo pif = (PlatformInfo) pl;
		 request.platformInfo = pif;
		 IXXwanSdkAllManager.platformId = pif.platformId;
		request. saveRepeatTime(request.platformInfo.refreshTime);
		 request. checkGameUpdate(pif);
		 request.initTargetSdkOrSplash();
	}
}
