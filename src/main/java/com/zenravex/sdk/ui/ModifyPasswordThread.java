/*
 * Sends the password-change request off the UI thread and passes its Result back to the owning
 * view's handler, which dismisses the loading dialog and shows the outcome toast. The view creates
 * loadingDialog before it starts this thread.
 */
package com.zenravex.sdk.ui;

import android.os.Message;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;

class ModifyPasswordThread extends Thread {
    final ModifyPasswordView owner;
   final String password;

    ModifyPasswordThread(ModifyPasswordView modifyPasswordView, String password) {
        super();
        owner = modifyPasswordView;
        this.password=password;
    }

    @Override
    public void run() {
        // Only the new password is sent; the old one was already checked locally by the view.
        Result r = ApiClient.getInstance(owner.context).modifyPassword(password,new BindCheckPojo());
        // 32 is the what code that ModifyPasswordHandler switches on.
        Message msg = owner.handler.obtainMessage(32);
        // A null Result is sent as is, and the handler treats it as a failure.
        msg.obj = r;
        owner.handler.sendMessage(msg);
    }
}
