/*
 * Key listener for ModifyPasswordView's password fields. It accepts only the 10 digits and the 52
 * ASCII letters listed below, and NumberKeyListener drops any other character that reaches it.
 */
package com.zenravex.sdk.ui;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class PasswordKeyListener extends NumberKeyListener {
    final ModifyPasswordView owner;

    PasswordKeyListener(ModifyPasswordView modifyPasswordView) {
        super();
        owner = modifyPasswordView;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
