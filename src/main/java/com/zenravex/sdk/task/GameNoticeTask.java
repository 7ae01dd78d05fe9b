/*
 * Fetches a game notice through submitExtra in the background, then on the UI thread parses the
 * reply first as a Result for its code and then as a Notice array. The first notice is added as a
 * menu view only when the notice layout is not already showing and checkNoticeId returns false for
 * that notice's id.
 */
package com.zenravex.sdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class GameNoticeTask extends AsyncTask<Void, Void, String> {

	private Context context;
	private Notice notice;

	public GameNoticeTask(Context context, Notice notice) {
		this.context = context;
		this.notice = notice;
	}

	@Override
	protected String doInBackground(Void... params) {
		String gameNotice = ApiClient.getInstance(context).submitExtra(notice);
		return gameNotice;
	}

	@Override
	protected void onPostExecute(String gameNotice) {
		super.onPostExecute(gameNotice);
		Result result = (Result) JsonMapper.parseNamedBean(Result.class, gameNotice);
		if (result != null && result.resultCode == 0) {
			Notice[] notices = (Notice[]) JsonMapper.parseBeanArray(Notice.class,
					gameNotice);
			if (notices != null && notices.length >= 1) {
				// Only the first element is used, and it replaces the notice given to the
				// constructor.
				notice = notices[0];
				// The isShowing check keeps a second notice from being added while one is on
				// screen; checkNoticeId gets a file path, a key and the id as a string, and a true
				// result skips the notice.
				if (!ControllerViewImpl.getInstance(context).noticeLayout.isShowing()
						&& !ZenravexSdkUtil.checkNoticeId(context,
								"/mi/data/notice/gameNotice.dat",
								"game_notice_id", notice.noticeId + "")) {
					ControllerViewImpl.getInstance(context)
							.addMenuView(context, notice);
				}
			}
		}
	}
}
