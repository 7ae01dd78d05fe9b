/*
 * Runs quickLogin with no input on a background thread, then hides the dialog on the UI thread. A
 * null result or a non-zero code gives a toast. A zero code saves the "cmge_isLogin" flag, sets
 * loggedIn and calls onPostLogin(true). Unlike AutoLoginTask, failures do not call
 * onPostLogin(false), and the "auto_login" flag is never saved.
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

public class QuickLoginTask extends AsyncTask<Void, Void, Result> {

	public LoginActivityImpl activity;

	public QuickLoginTask(LoginActivityImpl activity) {
		this.activity = activity;
	}

	@Override
	protected Result doInBackground(Void... params) {
		Result result = ApiClient.getInstance(LoginActivityImpl.mActivity)
				.quickLogin();
		return result;
	}

	@Override
	protected void onPostExecute(@SuppressWarnings("rawtypes") Result result) {
		activity.hideDialog();
		if (result == null) {
			Toast.makeText(LoginActivityImpl.mActivity, "网络连接失败，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			activity.hideDialog();
		} else if (result.resultCode != 0) {
			Toast.makeText(
					LoginActivityImpl.mActivity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
		} else {
			SharedPrefsUtil.saveBoolean(LoginActivityImpl.mActivity, "dq",
					"cmge_isLogin", true);
			ZenraVexAppService.loggedIn = true;
			activity.onPostLogin(true);
		}
	}

}
