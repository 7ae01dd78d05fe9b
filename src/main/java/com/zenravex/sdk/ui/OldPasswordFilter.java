package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input whose source is exactly one space, which is the typical single-key case. Pasted
 * text that contains spaces passes through.
 */
class OldPasswordFilter implements InputFilter {
    final ModifyPasswordView owner;

    OldPasswordFilter(ModifyPasswordView modifyPasswordView) {
        owner = modifyPasswordView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        if (source.equals(" ")) {
            return "";
        }
        return null;
    }
}
