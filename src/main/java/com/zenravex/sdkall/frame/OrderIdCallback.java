/*
 * Handles the reply to an order-id request: the loading dialog is dismissed in every case, then
 * either payment starts or the host listener gets -34.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.PayParam;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.device.Logger;

class OrderIdCallback implements ResponseListener {
	final BaseMainRequest host;
	final SDKPaymentInfo paymentInfo;
	
	OrderIdCallback(BaseMainRequest host, SDKPaymentInfo paymentInfo) {
		this.host = host;
		this.paymentInfo = paymentInfo;
	}
	
	/**
	 * Cancellation is reported with the same -34 code as a null result.
	 */
	public void onCancel() {
		Logger.debug("get orderId Fail");
		host.dismissLoadingOnUi();
		host.listener.onPay(-34);
	}

	public void onResult(Object obj, int what) {
		Logger.debug("get orderId success");
		host.dismissLoadingOnUi();
		// obj must be a PayParam or null, since the cast throws on any other type; a valid result
		// is paired with the paymentInfo captured at construction.
		PayParam chargeResult = (PayParam) obj;
		if (chargeResult == null) {
			Logger.debug("chargeResult == null");
			host.listener.onPay(-34);
		} else {
			host.startPay(paymentInfo, chargeResult);
		}
	}
}
