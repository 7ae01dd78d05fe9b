/*
 * Handles the two title buttons of MoneyListDialog, telling them apart by the ids 1 and 2 set
 * there. Cancel only closes the dialog. Done first passes selectedMoney to whichever callback is
 * set, then closes.
 */
package com.zenravex.sdk.dialog;

import android.text.TextUtils;
import android.view.View;

class MoneyListClickListener implements View.OnClickListener{
	final MoneyListDialog dialog;
	
	MoneyListClickListener(MoneyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			break;
		case 2:
			// The amount is passed on only if a row was tapped; a null or empty selectedMoney
			// skips both callbacks.
			if (dialog.payCallback!= null && !TextUtils.isEmpty(dialog.selectedMoney)) {
				dialog.payCallback.setAmount(dialog.selectedMoney);
			}
			if (dialog.chargeCallback != null && !TextUtils.isEmpty(dialog.selectedMoney)) {
				dialog.chargeCallback.setFaceValue(dialog.selectedMoney);
			}
			// Done closes the dialog even when nothing was passed on.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			break;
		default:
			break;
		}
		
	}

}
