package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

// 密码禁止空格
class PasswordSpaceFilter implements InputFilter {
	/**
	 * Same rule as the username filter: spaces are removed from any insert.
	 */
	final RegisterPanel panel;

	PasswordSpaceFilter(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence result = null;
		String text = source.subSequence(start, end).toString();
		if (text.contains(" ")) {
			result = text.replace(" ", "");
		}
		return result;
	}
}
