/*
 * Runs on a background thread after a card order is placed. It asks ApiClient for the merchant
 * list using the order's result string, and counts the payment as successful when the text between
 * "r1_Code=" and the next comma is "1". The outcome goes out two ways: a Message carrying the
 * given PaymentCallbackInfo goes to the owner's carHandler, which shows the result dialog, and a
 * RechargeQueryThread is started with the PayResult built here.
 */
package com.zenravex.sdk.impl;

import android.os.Message;

import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.RechargeQueryThread;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.ChargeResult;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.List;

public class CarThread extends Thread {
	PaymentCallbackInfo paymentCallbackInfo;
	ChargeResult mChargeResult;
	Result result;
	PayResult payResult;
	final ChargeActivityImlp owner;

	public CarThread(final ChargeActivityImlp owner,
			PaymentCallbackInfo paymentCallbackInfo, ChargeData cData,
			ChargeResult mChargeResult) {
		this.owner = owner;
		this.paymentCallbackInfo = paymentCallbackInfo;
		this.mChargeResult = mChargeResult;
		payResult = new PayResult();
		payResult.paymentId = cData.paymentId;
		payResult.orderId = mChargeResult.orderId;
	}

	@Override
	public void run() {
		List result = ApiClient.getInstance(owner.mActivity).fetchMerchantList(
				mChargeResult.resultStr);
		Message msg = owner.carHandler.obtainMessage();
		msg.obj = paymentCallbackInfo;
		if (result != null && result.size() > 0) {
			LogUtil.log(ChargeActivityImlp.CLASS_NAME, "易宝充值----->" + result.toString());

			payResult.orderDescr = result.toString();
			// A null or empty list, a missing code or any other value counts as failure: arg1
			// becomes 2 and orderStatus 0.
			if("1".equals(ZenravexSdkUtil.extractBetween(result.toString(), "r1_Code=", ","))){
				msg.arg1 = 1;// 成功
				payResult.orderStatus = 1;
			}else {
				msg.arg1 = 2;// 失败
				payResult.orderStatus = 0;
			}
		} else {
			msg.arg1 = 2;// 失败
			payResult.orderStatus = 0;
		}
		msg.sendToTarget();
		LogUtil.log(ChargeActivityImlp.CLASS_NAME, "卡类支付后卡类返回给后台的数据--->" + payResult.toString());
		new RechargeQueryThread(owner.mActivity, payResult)
				.start();

	}
}
