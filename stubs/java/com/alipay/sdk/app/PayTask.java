/*
 * Stand-in for the Alipay SDK's PayTask: no Alipay here, so pay() answers at once with the result
 * text the caller parses (resultStatus 6001, cancelled by the user, unless a test set paid), and
 * no fast-pay account exists on the device.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Set only by tests: true makes pay() answer paid (resultStatus 9000). */
	public static boolean paid;

	public PayTask(Activity activity) {
	}

	/** Called on a worker thread; returns the result text. */
	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + (orderInfo == null ? "" : orderInfo) + "}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
