/*
 * Focus listener for RetrievePasswordView's new-password field. On focus it switches the row to
 * the highlighted nine-patch, raises the soft keyboard and shows the password as visible text. On
 * blur it restores the plain background, masks the text again and hides the clear button. It reads
 * the owner's public fields, so buildLayout must have created them first.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenravex.sdk.util.BitmapCache;

class PasswordFocusListener implements android.view.View.OnFocusChangeListener {
	final RetrievePasswordView owner;

	PasswordFocusListener(RetrievePasswordView retrievePasswordView) {
		owner = retrievePasswordView;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			owner.newPasswordRow.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(owner.activity, "chargebackgrd.9.png"));
			InputMethodManager inputManager = (InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
			inputManager.showSoftInput(owner.newPasswordField, InputMethodManager.SHOW_FORCED);
			// The password is shown in clear text while the field has focus.
			owner.newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.newPasswordRow.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(owner.activity, "chargebackgrd2.9.png"));
			owner.newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			owner.clearButton.setVisibility(View.GONE);
		}
	}
}
