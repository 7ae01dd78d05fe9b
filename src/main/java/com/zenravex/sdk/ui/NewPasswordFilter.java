package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Same rule as OldPasswordFilter: a source that is exactly " " is replaced with nothing, and any
 * other source is kept.
 */
class NewPasswordFilter implements InputFilter {
    final ModifyPasswordView owner;

    NewPasswordFilter(ModifyPasswordView modifyPasswordView) {
        owner = modifyPasswordView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.equals(" ")) {
            return "";
        }
        return null;
    }
}
