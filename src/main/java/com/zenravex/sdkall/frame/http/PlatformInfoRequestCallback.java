/*
 * Handles the platform-info response. Once the envelope passes (non-null, resultCode 0), it stores
 * resultFlag through its PlatformInfoRequester. It then parses the same string as PlatformInfo and
 * delivers it with code 0, cancelling on any failure along the way.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.device.JsonUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.listener.StringResultListener;

class PlatformInfoRequestCallback implements StringResultListener {
	final PlatformInfoRequester owner;
	final ResponseListener listener;
	final Context context;

	PlatformInfoRequestCallback(PlatformInfoRequester owner, ResponseListener listener, Context context) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onFailure() {
		listener.onCancel();
	}

	@Override
	public void onSuccess(String result) {

		if (result != null) {
			Result resultM = JsonUtil.fromJson(Result.class, result);
			if (resultM == null) {
				Log.d("sdklog", "------------------->result == null");
				listener.onCancel();
				return;
			} else if (resultM != null && resultM.resultCode != 0) {
				Log.d("sdklog", "------------------->result  ==  " + resultM.toString());
				listener.onCancel();
				return;
			}

			Logger.info("Exception Flat =" + resultM.resultFlag);
			// The flag is saved before PlatformInfo is parsed, so it persists even when that parse
			// fails and the listener is cancelled.
			owner.saveExceptionFlag(context, resultM.resultFlag);
			Log.i("SDK", "response====================" + result);
			PlatformInfo info = JsonUtil.fromJson(PlatformInfo.class, result);
			if (info != null) {
				Logger.info("get PlatformInfo successfully");
				listener.onResult(info, 0);
			} else {
				Logger.info("get PlatformInfo fail beacuse  mpInfo is null");
				listener.onCancel();
			}

		} else {
			// Unlike the order and argument callbacks, a null string here cancels rather than
			// delivering a null result.
			listener.onCancel();
		}

	}
}
