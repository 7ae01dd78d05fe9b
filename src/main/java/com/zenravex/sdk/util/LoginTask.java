/*
 * Runs one login off the main thread with the account and password held in the shared session,
 * then reports the outcome to a Handler. The report is a Message whose obj is a LoginCallbackInfo
 * and whose what is 1 on success or -1 on failure. The constructor captures the credentials,
 * doInBackground calls ApiClient.login or makes a -100 result, and onPostExecute routes through
 * postLoginResult to sendCallback. On success it also marks the service logged in and stores login
 * flags in preferences. With no network when the result arrives, a toast is shown and no message
 * is sent.
 */
package com.zenravex.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.Result;

public class LoginTask extends AsyncTask<Void, Void, Result> {

	private String userName;
	private String password;
	Context context;
	private Handler pendingHandler;
	private Handler resultHandler;
	private int loginStatus;
	private LoginCallbackInfo callbackInfo;

	public LoginTask() {
	};

	public LoginTask(Context context, Handler pendingHandler, int loginStatus) {
		this.context = context;
		this.pendingHandler = pendingHandler;
		this.loginStatus = 0;
		// The handler passed in becomes the result target; the pendingHandler field itself ends up
		// null.
		resultHandler = this.pendingHandler;
		this.pendingHandler = null;

		callbackInfo = new LoginCallbackInfo();
		// -2 marks a callback no outcome has filled yet; postLoginResult overwrites it with 0 or
		// -1.
		callbackInfo.statusCode = -2;
		// Without a network, credentials stay unset, so a later execute yields code -100 and a
		// failed login is reported.
		if (!NetworkUtil.isNetworkAvailable(this.context)) {
			ZenravexSdkUtil.showToast(this.context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
			return;
		}

		if (ZenraVexAppService.session != null) {
			this.userName = ZenraVexAppService.session.userAccount;
			this.password = ZenraVexAppService.session.password;
			Log.e("LoginUtil", "doInBackground==================user"
					+ userName + "|******");
		}
	}

	private void sendCallback() {
		Log.e("LoginUtil", "sendCallbackInfo==================login|"
				+ loginStatus);

		if (callbackInfo != null && resultHandler != null) {

			Log.e("zenravex", "zenravex sdk 117 login callback to game:" + callbackInfo.toString());
			Message msg = Message.obtain();
			msg.obj = callbackInfo;
			msg.what = loginStatus;
			resultHandler.sendMessage(msg);

		}
	}

	@SuppressLint("NewApi")
	protected Result doInBackground(Void... params) {
		Log.e("LoginUtil", "doInBackground==================login");
		Result result;
		// Null or empty credentials skip the request and yield resultCode -100, which
		// onPostExecute treats as failure.
		if (userName == null || password == null || TextUtils.isEmpty(userName)
				|| TextUtils.isEmpty(password)) {
			result = new Result();
			result.resultCode = -100;
		} else {
			result = ApiClient.getInstance(context).login(userName, password, 1);
		}
		return result;
	}

	protected void onPostExecute(Result result) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ZenravexSdkUtil.showToast(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
			return;
		} else {
			if (result == null) {
				postLoginResult(false);
				return;
			}
			Log.e("LoginUtil", "onPostExecute==================result|"
					+ result);
			if (result.resultCode == -100) {
				postLoginResult(false);
			} else {
				// Only resultCode 0 counts as success; any other code posts a failure.
				if (result.resultCode == 0) {
					SharedPrefsUtil.saveBoolean(context, "dq", "cmge_isLogin",
							true);
					SharedPrefsUtil.saveBoolean(context, "dq", "auto_login",
							true);
					ZenraVexAppService.loggedIn = true;
					postLoginResult(true);
				} else {
					postLoginResult(false);
				}
			}
		}
	}

	public void postLoginResult(boolean isLogin) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ZenravexSdkUtil.showToast(context, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
			return;
		}
		Log.e("LoginUtil", "onPostLogin==================isLogin" + isLogin);
		// Success also needs a handler and a session to copy from; with the session gone, the
		// callback goes out as a failure even though resultCode was 0.
		if (isLogin && resultHandler != null
				&& ZenraVexAppService.session != null) {
			callbackInfo.userName = ZenraVexAppService.session.userAccount;
			callbackInfo.timestamp = ZenraVexAppService.session.loginTime;
			callbackInfo.statusCode = 0;
			callbackInfo.sign = ZenraVexAppService.session.sign;
			callbackInfo.tokenId = ZenraVexAppService.session.tokenId;
			callbackInfo.productId = ZenraVexAppService.session.productId;
			// sessionId reuses the session's tokenId.
			callbackInfo.sessionId = ZenraVexAppService.session.tokenId;
			callbackInfo.gmUid = ZenraVexAppService.session.gmUid;
			callbackInfo.isEnableShareGame = ZenraVexAppService.session.isEnableShareGame;
			loginStatus = 1;
			sendCallback();
		} else {
			callbackInfo.statusCode = -1;
			loginStatus = -1;
			sendCallback();
		}
	}

}
