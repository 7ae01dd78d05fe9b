package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Same rule as OldPasswordFilter: spaces are taken out of any insert.
 */
class NewPasswordFilter implements InputFilter {
    final ModifyPasswordView owner;

    NewPasswordFilter(ModifyPasswordView modifyPasswordView) {
        owner = modifyPasswordView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (text.contains(" ")) {
            return text.replace(" ", "");
        }
        return null;
    }
}
