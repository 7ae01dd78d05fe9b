/*
 * Registers an account on a background thread and hands the outcome back to the login screen.
 * doInBackground asks the ApiClient singleton to register the stored account and password.
 * onPostExecute runs on the UI thread, so it can hide the screen's dialog, show toasts and call
 * onPostLogin. A null result is treated as a network failure, a nonzero resultCode as a rejected
 * registration, and resultCode 0 as success.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SharedPrefsUtil;

/**
 * 注册帐号，成功后即为登录
 */
public class RegisterTask extends AsyncTask<Void, Void, Result> {

	private LoginActivityImpl activity;
	private String account;
	private String password;

	public RegisterTask(LoginActivityImpl activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	@Override
	protected Result doInBackground(Void... params) {
		return ApiClient.getInstance(LoginActivityImpl.mActivity).register(account, password);
	}

	@Override
	protected void onPostExecute(Result result) {
		activity.hideDialog();
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			// A null result means no response was parsed, so the network message is shown and the
			// login callback reports failure.
			activity.onPostLogin(false);
		} else if (result.resultCode != 0) {
			// Any nonzero code fails; the server's resultDescr is shown when it has text,
			// otherwise a fixed failure message.
			Toast.makeText(LoginActivityImpl.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "注册失败" : result.resultDescr,
					Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
		} else {
			// On success the flag is written to preferences and to the static loggedIn field
			// before onPostLogin(true), so the callback already sees the logged-in state.
			SharedPrefsUtil.saveBoolean(LoginActivityImpl.mActivity, "dq", "cmge_isLogin", true);
			ZenraVexAppService.loggedIn = true;
			activity.onPostLogin(true);
		}
	}
}
