package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

// 用户名禁止包含空格
class UsernameSpaceFilter implements InputFilter {
	final RegisterPanel panel;

	UsernameSpaceFilter(RegisterPanel registerPanel) {
		super();
		panel = registerPanel;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Returning null keeps the inserted text as it is; returning "" drops it.
		CharSequence result = null;
		// Only an insert that is exactly one space is blocked; pasted text that contains spaces
		// passes through.
		if (source.equals(" ")) {
			result = "";
		}
		return result;
	}
}
