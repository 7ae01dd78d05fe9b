/*
 * When the form's explanation link is tapped, opens a titled dialog that loads a bundled asset
 * HTML page.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.view.View;

import com.zenravex.sdk.dialog.UserAgreementDialog;

class ExplainClickListener implements View.OnClickListener {
	final CardChargeLayout cardLayout;

	ExplainClickListener(CardChargeLayout cardLayout) {
		this.cardLayout = cardLayout;
	}

	@Override
	public void onClick(View v) {
		UserAgreementDialog aboutCardPay = new UserAgreementDialog(
				(Activity) cardLayout.context, 1);
		aboutCardPay.setTitle("充值总说明");
		aboutCardPay.loadUrl("file:///android_asset/douwan_res/charge_card_explain.html");
		aboutCardPay.show();
	}
}
