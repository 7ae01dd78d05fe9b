/*
 * Swaps the password row's nine-patch background in RegisterPanel: the highlighted one while the
 * field has focus, and back to the one initViews set when the field loses focus.
 */
package com.zenravex.sdk.ui;

import android.view.View;

import com.zenravex.sdk.util.BitmapCache;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final RegisterPanel panel;

	RegisterPasswordFocusListener(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			panel.passwordContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(panel.context, "chargebackgrd.9.png"));
		} else {
			panel.passwordContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(panel.context, "chargebackgrd2.9.png"));
		}
	}
}
