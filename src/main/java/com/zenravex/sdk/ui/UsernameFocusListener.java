/*
 * Swaps the username row's background in RegisterPanel to the highlighted nine-patch on focus and
 * back on blur; losing focus also hides the clear button.
 */
package com.zenravex.sdk.ui;

import android.view.View;

import com.zenravex.sdk.util.BitmapCache;

class UsernameFocusListener implements View.OnFocusChangeListener {
	final RegisterPanel panel;

	UsernameFocusListener(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			panel.usernameContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(panel.context, "chargebackgrd.9.png"));
		} else {
			panel.usernameContainer.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(panel.context, "chargebackgrd2.9.png"));
			panel.clearButton.setVisibility(View.GONE);
		}
	}
}
