package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

// 用户名禁止包含空格
class RegisterSpaceFilter implements InputFilter {
	final RegisterPanel panel;

	RegisterSpaceFilter(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// For username and password. Returning null keeps the inserted text as it is; otherwise
		// the text without its spaces is inserted.
		CharSequence result = null;
		// Only ASCII spaces in the inserted range are removed. Other characters, including the
		// full-width space U+3000, stay.
		String text = source.subSequence(start, end).toString();
		if (text.contains(" ")) {
			result = text.replace(" ", "");
		}
		return result;
	}
}
