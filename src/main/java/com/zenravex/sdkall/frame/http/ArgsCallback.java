/*
 * Turns the raw JSON string from a PostTask into an argument result for a ResponseListener. A
 * missing envelope or a non-zero resultCode cancels. Otherwise the same string is parsed again as
 * ArgsInfo and attached as resultData.
 */
package com.zenravex.sdkall.frame.http;

import android.util.Log;

import com.zenravex.sdkall.frame.device.JsonUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.listener.StringResultListener;

class ArgsCallback implements StringResultListener {
	final ArgsLoader owner;
	final ResponseListener listener;

	ArgsCallback(ArgsLoader owner, ResponseListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onFailure() {
		Logger.info("獲取Args失败");
		listener.onCancel();
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("" + result);
		Result info = null;
		// A null result skips parsing, so the listener gets onResult with a null info and code 0.
		if (result != null) {
			info = JsonUtil.fromJson(Result.class, result);
			if (info == null) {
				Log.d("sdklog", "------------------->result == null");
				listener.onCancel();
				return;
			} else if (info != null && info.resultCode != 0) {
				Log.d("sdklog", "------------------->result  ==  "
						+ info.toString());
				listener.onCancel();
				return;
			}
			// ArgsInfo is read from the whole response, not a nested field, so its fields sit
			// beside resultCode in the JSON.
			info.resultData = JsonUtil
					.fromJson(ArgsInfo.class, result);
		}
		if (listener != null) {
			listener.onResult(info, 0);
		} else {
			Logger.info("ArgsListenenr==null");
		}
	}
}
