/*
 * Creates, labels and shows a LoadingDialog in one call, returning it so the caller can dismiss it
 * later.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {

    public static Dialog showDialog(Context context, CharSequence holint, boolean isCancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.messageText.setText(holint);
        dialog.setCancelable(isCancelable);
        // Outside taps never close it, even when isCancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
