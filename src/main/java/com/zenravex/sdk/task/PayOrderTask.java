/*
 * Sends the charge order to the server on a background thread, then passes the reply to the flow
 * for the chosen channel on the UI thread. The reply is parsed as a Result first; the ChargeResult
 * is read only on success. owner supplies the activity, the current channel and the dialog. SMS
 * charges take two passes: without spCode the reply lists NoteChannels to choose from; with spCode
 * the task sends the charging message and keeps the waiting dialog up until a send result or a
 * one-minute timeout.
 */
package com.zenravex.sdk.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.impl.CarThread;
import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.impl.DouwanSdkReceiver;
import com.zenravex.sdk.impl.JsBindPhoneInterfaceImpl;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.ChargeResult;
import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.WebPageContainer;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 生成充值订单，再交给所选渠道的支付流程
 */
public class PayOrderTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = PayOrderTask.class.getSimpleName();
	/**
	 * Shared with CarThread and the Timer, which call it after this task ends.
	 */
	private ChargeActivityImlp owner;
	private ChargeData chargeData;

	public PayOrderTask(ChargeActivityImlp owner, ChargeData chargeData) {
		this.owner = owner;
		this.chargeData = chargeData;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Runs off the UI thread; the returned JSON string goes to onPostExecute.
		return ApiClient.getInstance(owner.mActivity).createRechargeOrder(chargeData);
	}

	@Override
	protected void onPostExecute(String json) {
		LogUtil.log(TAG, "订单--->" + json);
		// A null Result is treated below as a network failure.
		Result result = (Result) JsonMapper.parseNamedBean(Result.class, json);
		// 短信支付的等待框在短信发出（DouwanSdkReceiver）或超时后才关闭
		boolean sendsSms = owner.mCurrentChannel.paymentType == ChargeActivityImlp.PAYTYPE_CHARGE
				&& !TextUtils.isEmpty(chargeData.spCode);
		// The dialog stays up only for an SMS order that the server accepted. An SMS order with
		// resultCode 0 keeps it; an Alipay order, or an SMS order with code 1, closes it here.
		if (!sendsSms || result == null || result.resultCode != 0) {
			owner.hideDialog();
		}
		if (result == null) {
			Toast.makeText(owner.mActivity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.resultCode != 0) {
			Toast.makeText(owner.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "生成订单失败" : result.resultDescr,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Parsed only once resultCode is 0, so the switch can rely on a successful reply.
		ChargeResult chargeResult = (ChargeResult) JsonMapper.parseNamedBean(ChargeResult.class, json);
		switch (owner.mCurrentChannel.paymentType) {
		case ChargeActivityImlp.PAYTYPE_ALIPAY:
			owner.aliPayFast(chargeResult);
			break;
		case ChargeActivityImlp.PAYTYPE_UNION:
			owner.startUnionPay(result, chargeResult, "00");
			break;
		case ChargeActivityImlp.PAYTYPE_PAYECO:
			owner.startPayecoPay(chargeResult, result);
			break;
		case ChargeActivityImlp.PAYTYPE_WEIXIN:
			owner.startWXPay(json);
			break;
		case ChargeActivityImlp.PAYTYPE_NEW_CARD:
			owner.cardpay(result, chargeResult);
			// The card flow gets both the cardpay call and a separate thread with the callback
			// info, order data and result.
			new CarThread(owner, owner.mPaymentCallbackInfo, chargeData, chargeResult).start();
			break;
		case ChargeActivityImlp.PAYTYPE_CHARGE:
			// A first SMS pass has no spCode yet, so the reply's channel list and chargeDescr are
			// shown for the user to pick from.
			if (!sendsSms) {
				owner.smsChannel((NoteChannels[]) JsonMapper.parseBeanArray(NoteChannels.class, json),
						result.chargeDescr);
			} else {
				sendSms(result);
			}
			break;
		// Any other payment type opens the charge page built from resultStr in a web view pushed
		// onto the owner's view stack.
		default:
			WebPageContainer page = new WebPageContainer(owner.mActivity);
			page.setBackClickListener(owner);
			page.webView.bindJsBridge(new JsBindPhoneInterfaceImpl(owner, 1));
			page.webView.loadUrl(owner.getChargeURL(chargeResult.resultStr));
			owner.pushView2Stack(page);
			break;
		}
	}

	/**
	 * 向运营商发送计费短信，发送结果由DouwanSdkReceiver接收；一分钟内没有结果则关闭等待框
	 */
	private void sendSms(Result result) {
		// Stored on owner before sending, so later code that handles the broadcast can read it.
		owner.mCurrentResult = result;
		// Fires the DouwanSdkReceiver action broadcast once the message has been sent or has
		// failed.
		PendingIntent sent = PendingIntent.getBroadcast(owner.mActivity, 0,
				new Intent(DouwanSdkReceiver.ACTION), 0);
		SmsManager.getDefault().sendTextMessage(chargeData.spCode, null, chargeData.cmdUp, sent, null);
		// Kept on owner so other code can cancel it.
		owner.timer = new Timer();
		owner.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer threads cannot touch views, so the dialog is closed on the UI thread.
				owner.mActivity.runOnUiThread(new Runnable() {
					public void run() {
						owner.hideDialog();
					}
				});
			}
		}, 60000);
	}
}
