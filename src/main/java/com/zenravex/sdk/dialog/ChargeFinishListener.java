/*
 * Handles the OK button of ChargeFinishDialog: it always closes the dialog. It finishes the host
 * activity when payState is 1, or when payChannel is 23, 24 or 25. For channel 27 it only logs
 * before closing.
 */
package com.zenravex.sdk.dialog;

import android.view.View;

import com.zenravex.sdk.util.LogUtil;

class ChargeFinishListener implements View.OnClickListener{
	final ChargeFinishDialog dialog;
	
	ChargeFinishListener(ChargeFinishDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		 dialog .cancel();
         LogUtil.log("ChargeFinishDialog", "Ok_btn click");
         // payState 1 is the only state that finishes the activity no matter what the channel is.
         if (dialog.payState == 1) {
                 LogUtil.log("ChargeFinishDialog", "finish paying and finish avtivity");
                 dialog.dismiss();
                 dialog.cancel();
                 dialog .activity.finish();
         } else
         {
                 if(dialog.payChannel == 27){//支付宝极简
                         LogUtil.log("ChargeFinishDialog", "AliPayFast is ending");
                         dialog.dismiss();
                         dialog.cancel();
                         
                 }
                 dialog .dismiss();
                 dialog.cancel();
                 LogUtil.log("ChargeFinishDialog", "cardPay is No pay ");
                 // When the state is not 1, only these three channels finish the host activity;
                 // any other channel, 27 included, leaves it open.
                 if(dialog.payChannel == 23 || dialog.payChannel == 24 
                                 ||dialog.payChannel == 25){
                 	   LogUtil.log("ChargeFinishDialog", "Cardpay is ending");
                         dialog .activity.finish();
                         dialog.dismiss();
                         dialog.cancel();
                 }
         }
	}

}
