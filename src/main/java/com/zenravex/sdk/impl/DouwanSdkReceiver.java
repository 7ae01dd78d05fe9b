/*
 * Handles the broadcast sent after an SMS charge: the broadcast's result code decides success when
 * it equals Activity.RESULT_OK. It rebuilds the owner's PayResult from the current charge data and
 * mCurrentResult and updates the shared PaymentCallbackInfo. It then shows a toast and a
 * ChargeFinishDialog, cancels the owner's timer and reports to the server through
 * notifySendMessageFinish.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zenravex.sdk.dialog.ChargeFinishDialog;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.util.LogUtil;

public class DouwanSdkReceiver extends BroadcastReceiver {

	final ChargeActivityImlp owner;

	public static final String ACTION = "action.send.sms";

	public DouwanSdkReceiver(ChargeActivityImlp owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";
		LogUtil.log(ChargeActivityImlp.CLASS_NAME, "receiver action -> " + action);
		if (ACTION.equals(action)) {
			int resultCode = getResultCode();
			owner.payResult = new PayResult();
			owner.payResult.paymentId = owner.mChargeData.paymentId;
			// The order id comes from mCurrentResult.resultDescr, so mCurrentResult must be set
			// before this broadcast arrives.
			owner.payResult.orderId = owner.mCurrentResult.resultDescr;

			if (resultCode == Activity.RESULT_OK) {
				owner.payResult.orderStatus = 1;
				owner.payResult.orderDescr = owner.mCurrentResult.chargeDescr;
				msg = "充值正在进行中，请稍后在游戏中查看，一般1-10分钟到账。如未到账，请联系客服，祝您游戏愉快！";

				owner.mPaymentCallbackInfo.statusCode = 1;
				owner.mPaymentCallbackInfo.desc = "有充值行为";

				Toast.makeText(owner.mActivity, "短信充值成功", Toast.LENGTH_SHORT)
						.show();

			} else {

				owner.payResult.orderStatus = 0;
				owner.payResult.orderDescr = owner.mCurrentResult.chargeDescr;
				msg = "充值失败，请重新充值，如有疑问，请联系客服，祝您游戏愉快！";
				owner.mPaymentCallbackInfo.statusCode = 0;
				owner.mPaymentCallbackInfo.desc = "没有充值行为";

				Toast.makeText(owner.mActivity, "短信充值失败", Toast.LENGTH_SHORT)
						.show();
			}
			owner.hideDialog();
			// owner.timer must have been set before the broadcast arrives, or this call throws.
			owner.timer.cancel();
			owner.mPaymentCallbackInfo.money = String.valueOf(owner.mChargeData.money);
			new ChargeFinishDialog(owner.mActivity, msg, owner.payResult)
			.show();
			owner.notifySendMessageFinish(owner.payResult, owner.mChargeData);
		}
	}

}
