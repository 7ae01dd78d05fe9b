/*
 * Checks the account's phone binding via checkBindPhone on a background thread, then hides the
 * dialog and passes the activity either a Session or null. The same JSON is parsed twice, once as
 * Result for the code and once as Session for the data.
 */
package com.zenravex.sdk.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;

public class FindPasswordTask extends AsyncTask<Void, Void, String> {

	private LoginActivityImpl activity;
	private String account;

	public FindPasswordTask(LoginActivityImpl activity, String account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	protected String doInBackground(Void... params) {
		String passwordJson = ApiClient
				.getInstance(LoginActivityImpl.mActivity).checkBindPhone(
						account);
		return passwordJson;
	}

	@Override
	protected void onPostExecute(String passwordJson) {
		activity.hideDialog();
		Result result = null;
		Session session = null;
		// A null or empty reply leaves both parses null, so the else branch runs with no parsing
		// attempted.
		if (!TextUtils.isEmpty(passwordJson)) {
			result = (Result) JsonMapper.parseNamedBean(Result.class, passwordJson);
			session = (Session) JsonMapper.parseNamedBean(Session.class, passwordJson);
		}
		// Success needs both parsed and a zero resultCode; a server error ends in findPassword(null).
		if (result != null && result.resultCode == 0 && session != null) {
			activity.findPassword(session);
			super.onPostExecute(passwordJson);
		} else {
			activity.findPassword(null);
		}
	}

}
