package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

// 密码禁止空格
class PasswordSpaceFilter implements InputFilter {
	/**
	 * Same rule as the username filter: only an insert of exactly one space is removed.
	 */
	final RegisterPanel panel;

	PasswordSpaceFilter(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result = null;
		// Multi-character pastes containing spaces are not caught, because the whole source is
		// compared to a single space.
		if (source.equals(" ")) {
			result = "";
		}
		return result;
	}
}
