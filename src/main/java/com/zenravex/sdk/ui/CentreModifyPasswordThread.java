/*
 * Sends the new password through ApiClient away from the UI thread, then posts the Result, which
 * may be null, to the view's handler as message 32 so only the handler touches the UI.
 */
package com.zenravex.sdk.ui;

import android.os.Message;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;

/**
 * 线程编写，主要用于与服务器交互，注意不能在这里编写UI代码
 *
 */
class CentreModifyPasswordThread extends Thread{

	final String newPassword;
	final CentreModifyPasswordView owner;
	CentreModifyPasswordThread(CentreModifyPasswordView owner, String password) {
		this.owner = owner;
		newPassword = password;
	}

	@Override
	public void run() {
		Result result = ApiClient.getInstance(owner.context).modifyPassword(newPassword, new BindCheckPojo());
		Message msg = owner.handler.obtainMessage(32);
		msg.obj = result;
		owner.handler.sendMessage(msg);

	}

}
