/*
 * Watches a password EditText: after each edit it shows the clear button only while the field has
 * focus and holds text, then deletes the last character if it is not an ASCII letter or digit.
 * Only the last character is checked. The other two callbacks only log.
 */
package com.zenravex.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PasswordInputWatcher implements TextWatcher {
	final EditText editText;
	final View clearButton;

	PasswordInputWatcher(EditText editText, View clearButton) {
		this.editText = editText;
		this.clearButton = clearButton;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		LogUtil.log(ZenravexSdkUtil.TAG, "inputPswShowDelete-afterTextChanged------------->");
		LogUtil.log(ZenravexSdkUtil.TAG, "inputPswShowDelete-isFocusable----------->" +editText.isFocusable());
		// A null clear button skips only the visibility update; the character check below still
		// runs.
		if (clearButton == null) {
		} else if (arg0.toString().length() > 0 && editText.isFocused()) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.GONE);
		}
		//对最后输入的一个字符进行验证，不是大小写字母或数字则删除
		try {
			String str = arg0.toString();
			// On empty text this is substring(-1, 0), which throws and is swallowed below, so an
			// emptied field is left as is.
			String sr = str.substring(str.length() - 1, str.length());
			char[] eg = sr.toCharArray();
			if ((eg[0] >= '0' && eg[0] <= '9') || (eg[0] >= 'A' && eg[0] <= 'Z')
					|| (eg[0] >= 'a' && eg[0] <= 'z')) {
			} else {
				// Editing the Editable here re-enters afterTextChanged, which then checks the new
				// last character: "ab#" loses '#' and "ab" passes.
				arg0.delete(str.length()-1, str.length());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		LogUtil.log(ZenravexSdkUtil.TAG, "inputPswShowDelete-beforeTextChanged------------->");
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		LogUtil.log(ZenravexSdkUtil.TAG, "inputPswShowDelete-onTextChanged------------->");
	}

}
