/*
 * Resets the password with the username, the new password and bind data, then treats a successful
 * reset as a login. A null result or a non-zero code shows a toast and calls onPostLogin(false);
 * only a non-zero code can show the server's own text. Success saves "cmge_isLogin", sets loggedIn
 * and calls onPostLogin(true).
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SharedPrefsUtil;

public class ResetPasswordTask extends AsyncTask<Void, Void, Result> {

	private LoginActivityImpl activity;
	private String username;
	private String password;
	/**
	 * Passed unchanged to resetPassword with the credentials; it has the same type that
	 * BindCodeTask parses from its reply.
	 */
	private BindCheckPojo loginParams;
	
	public ResetPasswordTask(LoginActivityImpl activity, String username, String password,
			BindCheckPojo loginParams) {
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.loginParams = loginParams;
	}

	@Override
	protected Result doInBackground(Void... params) {
		Result result = ApiClient.getInstance(LoginActivityImpl.mActivity)
				.resetPassword(username, password, loginParams);
		return result;
	}

	@Override
	protected void onPostExecute(@SuppressWarnings("rawtypes") Result result) {
		activity.hideDialog();
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "登录失败，帐号或密码不正确",
					Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
		} else if (result.resultCode != 0) {
			Toast.makeText(
					LoginActivityImpl.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			activity.onPostLogin(false);
		} else {
			// The flag and loggedIn are set before onPostLogin(true), so the callback already sees
			// the logged-in state.
			SharedPrefsUtil.saveBoolean(LoginActivityImpl.mActivity, "dq",
					"cmge_isLogin", true);
			ZenraVexAppService.loggedIn = true;
			activity.onPostLogin(true);
			activity.hideDialog();
			super.onPostExecute(result);
		}
	}

}
