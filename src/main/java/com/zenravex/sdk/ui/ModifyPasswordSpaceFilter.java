/*
 * Input filter used by both password fields of ModifyPasswordView, listed after a LengthFilter(20)
 * in the same filter array.
 */
package com.zenravex.sdk.ui;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Takes spaces out of any insert, typed or pasted.
 */
class ModifyPasswordSpaceFilter implements InputFilter {
    final ModifyPasswordView owner;

    ModifyPasswordSpaceFilter(ModifyPasswordView modifyPasswordView) {
        owner = modifyPasswordView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        if (text.contains(" ")) {
            return text.replace(" ", "");
        }
        // Returning null keeps the insert unchanged. Pasting "abc def" into an empty field passes
        // the length cap as 7 chars, and this method then returns "abcdef".
        return null;
    }
}
