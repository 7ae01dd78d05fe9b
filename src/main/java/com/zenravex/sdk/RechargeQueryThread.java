/*
 * Reports a completed payment to the server, retrying until a reply has resultCode 0. After each
 * failed or null reply it waits one minute. The fifth failure ends the loop, giving at most five
 * attempts over about five minutes.
 */
package com.zenravex.sdk;

import android.content.Context;

import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;

public class RechargeQueryThread extends Thread {

	private static String logTag = RechargeQueryThread.class.getSimpleName();
	private PayResult paymentInfo;
	private Context context;

	public RechargeQueryThread(Context context, PayResult paymentInfo) {
		this.paymentInfo = paymentInfo;
		this.context = context;
	}

	@Override
	public void run() {
		boolean isSendRechargeSuccess = false;
		int n = 0;
		while (isSendRechargeSuccess == false) {
			LogUtil.log(logTag, "充值后返回给服务器的信息---->"+ paymentInfo.toString());
			Result r = ApiClient.getInstance(context).recharge(paymentInfo);
			if (r != null && r.resultCode == 0) {
				isSendRechargeSuccess = true;
			} else {
				try {
					Thread.sleep(1 * 1000 * 60);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				n++;
				// n counts failures; e.g. the fifth failed attempt sets n to 5 after its wait and
				// stops the loop.
				if (n == 5) {
					isSendRechargeSuccess = true;
				}
			}
		}
	}
}
