/*
 * Runs one POST on an AsyncTask. start stores the URL, context and listener and executes with the
 * body. doInBackground loops over postRequest and readDecodedString. onPostExecute hands the
 * string to onSuccess, or to onFailure for null or cancellation.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;

import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.listener.StringResultListener;

import java.io.InputStream;

public class PostTask extends BaseHttpTask{
	private String url;
	private Context context;
	private StringResultListener listener;
	private int retryCount;

	protected String requestWithRetry(String... params) {
		String r = null;
		// retryCount counts passes from its current value up to 3: starting from 0 gives up to
		// three passes, starting from 2 only one. A null stream ends the loop at once, so only an
		// undecodable body is retried.
		while(r == null && retryCount < 3) {
			if(isCancelled()) {
				return r;
			}
			InputStream is = postRequest(context, url, params[0]);
			if(is == null) {
				return r;
			}
			r = readDecodedString(is);
			retryCount++;
		}
		return r;
	}
	public void setRetryCount(int c) {
		retryCount = c;
	}
	public void start(Context context, String url, String content, StringResultListener listener) {
		if(listener == null) {
			Logger.error("回调监听器 为 空");
			return;
		}
		this.listener = listener;
		this.url = url;
		this.context = context;
		execute(new String[]{content});
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		if(result != null && !isCancelled()) {
			listener.onSuccess(result);
		}else {			
			listener.onFailure();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestWithRetry((String[])params);
	}
}
