/*
 * Logs in on a background thread with the account and password read from the login view when the
 * task is built, then reports the outcome to the login activity on the UI thread. doInBackground
 * calls the API client's login, or, when either field is null or empty, builds a local Result with
 * code -100 without contacting the server. onPostExecute hides the dialog first, then turns a null
 * result, -100, a non-zero code or zero into a toast plus onPostLogin(false), or into saved login
 * flags plus onPostLogin(true).
 */
package com.zenravex.sdk.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.ui.LoginView;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SharedPrefsUtil;

public class AutoLoginTask extends AsyncTask<Void, Void, Result> {

	/**
	 * Read from the static LoginActivityImpl.mActivity at construction, so it is whatever activity
	 * that field held at that moment.
	 */
	private Activity activity;
	private LoginActivityImpl loginActivity;
	private String username;
	private String password;

	/**
	 * Leaves every field null; with null credentials doInBackground takes the -100 branch.
	 */
	public AutoLoginTask() {
	}

	public AutoLoginTask(LoginActivityImpl loginActivity, LoginView loginView) {
		this.activity = LoginActivityImpl.mActivity;
		this.loginActivity = loginActivity;
		this.username = loginView.getAccount();
		this.password = loginView.getPassword();
	}

	@SuppressLint("NewApi")
	@Override
	protected Result doInBackground(Void... params) {
		Result result = null;
		if (null != username && null != password
				&& !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			result = ApiClient.getInstance(activity).login(username, password,
					1);
		} else {
			result = new Result();
			// -100 is a local marker for missing input, and onPostExecute treats it as a silent
			// failure with no toast.
			result.resultCode = -100;
		}
		return result;
	}

	@Override
	protected void onPostExecute(@SuppressWarnings("rawtypes") Result result) {
		loginActivity.hideDialog();
		if (result == null) {
			Toast.makeText(activity, "登录失败，帐号或密码不正确", Toast.LENGTH_SHORT)
					.show();
			loginActivity.onPostLogin(false);
		} else if (result.resultCode == -100) {
			loginActivity.onPostLogin(false);
		} else if (result.resultCode != 0) {
			Toast.makeText(
					activity,
					TextUtils.isEmpty(result.resultDescr) ? "登录失败，帐号或密码不正确"
							: result.resultDescr, Toast.LENGTH_SHORT).show();
			loginActivity.onPostLogin(false);
		} else {
			// Both flags and the static loggedIn are set before onPostLogin(true), so the callback
			// already sees the logged-in state.
			SharedPrefsUtil.saveBoolean(activity, "dq",
					"cmge_isLogin", true);
			SharedPrefsUtil.saveBoolean(activity, "dq",
					"auto_login", true);
			ZenraVexAppService.loggedIn = true;
			loginActivity.onPostLogin(true);
		}
	}

}
