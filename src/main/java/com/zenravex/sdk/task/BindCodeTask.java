/*
 * Sends a phone request for the given bind data on a background thread, then on the UI thread
 * hides the dialog and parses the reply. When the reply's resultCode is 0, the same JSON is parsed
 * again as a BindCheckPojo and a CodeCountDownTimer is started. That timer holds this task and
 * drives the find-password confirm button. Any non-null reply ends with the activity's
 * bindCheckPojo set.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;

public class BindCodeTask extends AsyncTask<Void, Void, String> {

	/**
	 * Package-private so CodeCountDownTimer can reach the activity's find-password view through
	 * the task.
	 */
	LoginActivityImpl activity;
	private BindCheckPojo bindInfo;

	public BindCodeTask(LoginActivityImpl activity, BindCheckPojo bindInfo) {
		this.activity = activity;
		this.bindInfo = bindInfo;
	}

	@Override
	protected String doInBackground(Void... params) {
		String bindCode = ApiClient.getInstance(LoginActivityImpl.mActivity)
				.sendPhoneRequest(9, bindInfo);
		return bindCode;
	}

	@Override
	protected void onPostExecute(String bindCode) {
		super.onPostExecute(bindCode);
		activity.hideDialog();
		if (bindCode != null) {
			Result result = (Result) JsonMapper.parseNamedBean(Result.class,
					bindCode);
			if (result != null && result.resultCode == 0) {
				bindInfo = (BindCheckPojo) JsonMapper.parseNamedBean(BindCheckPojo.class,
						bindCode);
				// 90000 ms with a 1000 ms interval gives about ninety one-second ticks before
				// onFinish restores the button.
				CountDownTimer downTimer = new CodeCountDownTimer(this, 90000,
						1000);
				downTimer.start();
			}
			// Runs for any non-null reply, so on a non-zero code this stores the bindInfo passed
			// to the constructor, not a parsed one.
			activity.bindCheckPojo = bindInfo;
		}
	}

}
