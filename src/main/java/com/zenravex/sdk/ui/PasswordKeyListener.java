package com.zenravex.sdk.ui;

import android.text.method.NumberKeyListener;

/**
 * Limits typed keys to the 62 ASCII letters and digits. Symbols and spaces are refused at the key
 * level.
 */
class PasswordKeyListener extends NumberKeyListener {
    final ModifyPasswordView owner;

    PasswordKeyListener(ModifyPasswordView modifyPasswordView) {
        super();
        owner = modifyPasswordView;
    }

    @Override
    protected char[] getAcceptedChars() {
        char ac[] = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
        return ac;
    }

    @Override
    public int getInputType() {
        // 1 is InputType.TYPE_CLASS_TEXT, so a plain text keyboard is requested.
        return 1;
    }
}
