/*
 * Fetches the login notice before auto-login and decides which of two paths follows. A null reply,
 * a failed code or an empty array goes straight to activity.autoLogin(). Otherwise the first
 * notice is stored in ZenraVexAppService.loginNotice, then either shown with the dialog hidden or,
 * when checkNoticeId returns true for its id, skipped in favour of autoLogin. Each path therefore
 * ends in exactly one of showNotice or autoLogin.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class LoginNoticeTask extends AsyncTask<Void, Void, String> {

	private LoginActivityImpl activity;
	private Notice notice;
	private Context context;

	public LoginNoticeTask(LoginActivityImpl activity, Notice notice) {
		this.activity = activity;
		this.notice = notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		String loginNotice = ApiClient.getInstance(context).submitExtra(notice);
		return loginNotice;
	}

	@Override
	protected void onPostExecute(String loginNotice) {
		super.onPostExecute(loginNotice);
		Result result = null;
		Notice[] notices = null;
		if (null == loginNotice) {
			activity.autoLogin();
			return;
		} else {
			result = (Result) JsonMapper.parseNamedBean(Result.class,
					loginNotice);
			if (result != null && result.resultCode == 0) {
				notices = (Notice[]) JsonMapper.parseBeanArray(Notice.class,
						loginNotice);
			}
			if (notices != null && notices.length >= 1) {
				// Stored statically before the id check, so it is kept even when the notice is
				// skipped.
				ZenraVexAppService.loginNotice = notices[0];
				if (!ZenravexSdkUtil.checkNoticeId(LoginActivityImpl.mActivity,
						"/mi/data/notice/loginNotice.dat", "login_notice_id",
						notices[0].noticeId + "")) {
					activity.showNotice(notices[0]);
					activity.hideDialog();
				} else {
					activity.autoLogin();
				}
				// Logs the notice passed to the constructor, not notices[0].
				LogUtil.log("GetNoticeTask", "notice----->" + notice.toString());
			} else {
				activity.autoLogin();
				return;
			}
		}
	}

}
