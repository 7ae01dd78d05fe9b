/*
 * Checks the JSON envelope of an order request response. When resultCode is 0, it parses the same
 * string as PayParam and passes it to the ResponseListener with code 0. A missing envelope or a
 * non-zero code cancels instead.
 */
package com.zenravex.sdkall.frame.http;

import android.util.Log;

import com.zenravex.sdkall.frame.device.JsonUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.PayParam;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.listener.StringResultListener;

class OrderIdRequestCallback implements StringResultListener{
	final OrderIdRequester owner;
	final ResponseListener listener;
	OrderIdRequestCallback(OrderIdRequester owner, ResponseListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	@Override
	public void onFailure() {
		listener.onCancel();
	}

	@Override
	public void onSuccess(String result) {
		PayParam info = null;
			// A null result bypasses the checks and delivers a null PayParam through onResult.
			if(result != null ) {				
				Result resultM = JsonUtil.fromJson(Result.class, result);
					if(resultM == null) {
						Log.d("sdklog", "------------------->result == null");
						 listener.onCancel();
						return;
					}else if (resultM != null && resultM.resultCode != 0) {
						Log.d("sdklog", "------------------->result  ==  " + resultM.toString());
						 listener.onCancel();
						return;
					}
				    // The PayParam value goes out unchecked; if it fails to parse, onResult
				    // receives null.
				    info = JsonUtil.fromJson(PayParam.class, result);
	
			}
		if(listener != null) {
			listener.onResult(info, 0);
		}else {
			Logger.info("GetPlatformInfoTask . GetPlatFormInfoListener 监听器==null");
		}
	}
}
