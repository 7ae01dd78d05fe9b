/*
 * Receives the broadcast carrying a WeChat pay result. errCode 0 means success, and any other
 * value, including -1 when the extra is missing, means failure. It fills the owner's PayResult
 * with the order id saved by startWXPay and updates the shared PaymentCallbackInfo. It then shows
 * ChargeFinishDialog and reports the outcome to the server.
 */
package com.zenravex.sdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.model.PayResult;

public class WXPayReceiver extends BroadcastReceiver {

	final ChargeActivityImlp owner;

	public static final String ACTION = "action.weixin.pay";
	/**
	 * descr is a field, so its text persists between broadcasts; both branches below overwrite it
	 * before use.
	 */
	String descr = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";

	public WXPayReceiver(ChargeActivityImlp owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int errCode = intent.getIntExtra("errCode", -1);
		Log.e(ChargeActivityImlp.CLASS_NAME, "receiver action -> " + action);
		if (ACTION.equals(action)) {
			owner.payResult = new PayResult();
			owner.payResult.paymentId = owner.mChargeData.paymentId;
			owner.payResult.orderId = owner.wxOrderId;
			Log.e("payResult", owner.payResult.toString());
			if (errCode == 0) {
				owner.payResult.orderStatus = 1;
				owner.payResult.orderDescr = "支付流程完成";
				descr = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";

				owner.mPaymentCallbackInfo.statusCode = 1;
				owner.mPaymentCallbackInfo.desc = "有充值行为";

			} else {
				owner.payResult.orderStatus = 0;
				owner.payResult.orderDescr = "支付流程未完成";
				descr = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";

				owner.mPaymentCallbackInfo.statusCode = 0;
				owner.mPaymentCallbackInfo.desc = "没有充值行为";

			}
			owner.mPaymentCallbackInfo.money = String.valueOf(owner.mChargeData.money);
			new ChargeFinishDialog(owner.mActivity, descr, owner.payResult).show();
			owner.notifySendMessageFinish(owner.payResult, owner.mChargeData);
		}
	}
}
