/*
 * Tracks each page load of a WebPageView. A start shows the progress box, hides the error view,
 * removes the reload click listener and arms a 60-second TimeoutTask on a new Timer. A finish
 * cancels that timer, reveals the web view if the load was still marked active, and restores the
 * reload listener. URLs with the http or https scheme stay in the web view, and any other scheme
 * goes to the system as a view intent.
 */
package com.zenravex.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenravex.sdk.util.LogUtil;

import java.net.URLDecoder;
import java.util.Timer;

class PageLoadClient extends WebViewClient {
	/**
	 * The shared page whose timer, loading flag and layouts this client, TimeoutTask and
	 * ProgressHandler all update.
	 */
	final WebPageView owner;
	
	PageLoadClient(WebPageView webpageview)
	{
		super();
		owner = webpageview;
	}
	
	@Override
	public void onPageFinished(WebView webview, String s)
	{
		super.onPageFinished(webview, s);
		LogUtil.log("WebViewPage", "加载完成时间" + System.currentTimeMillis());
		LogUtil.log("WebViewPage", "加载完成时间" + (System.currentTimeMillis() - pageStartTime));
		LogUtil.log("WebViewPage", "timer----》" + owner.timer);
		// Cancelling drops the pending timeout, so ProgressHandler never shows the error after a
		// finished load. A cancelled Timer cannot schedule again, which is why onPageStarted
		// creates a new one each time.
		owner.timer.cancel();
		owner.timer.purge();
		// Still true only if no timeout ran since the start. After a timeout the error view stays,
		// and only the reload listener below comes back.
		if(owner.loading)
		{
			owner.loadingLayout.setVisibility(View.GONE);
			owner.webView.setVisibility(View.VISIBLE);
		}
		owner.loading = false;
		owner.reloadLayout.setOnClickListener(owner);
		owner.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
		pageStartTime = System.currentTimeMillis();
		LogUtil.log("WebViewPage", "开始加载时间" + pageStartTime);
		owner.loading = true;
		owner.progressLayout.setVisibility(View.VISIBLE);
		owner.errorLayout.setVisibility(View.GONE);
		// Taps on the reload area are ignored until this load finishes or times out.
		owner.reloadLayout.setOnClickListener(null);
		owner.timer = new Timer();
		LogUtil.log("WebViewPage", "timer----》" + owner.timer);
		TimeoutTask timeoutTask = new TimeoutTask(this);
		owner.timer.schedule(timeoutTask, 60000L);
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url)
	{
		LogUtil.log("WebViewPage","url->" + url);
		boolean flag = true;
		Uri uri = Uri.parse(url);
		String query_scheme = uri.getScheme();
		LogUtil.log("WebViewPage","query_scheme-->" + query_scheme);
		// Returning true tells the web view not to load the URL itself. http and https return
		// false and load normally, and every other scheme returns true, whether or not an activity
		// started.
		if (!query_scheme.equalsIgnoreCase("https") && !query_scheme.equalsIgnoreCase("http"))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				String urls[] = url.split("\\?");
				// Example: sms:12345?body=hi%20there splits into sms:12345 and body=hi%20there.
				// That becomes an smsto:12345 intent with the sms_body extra hi there, and only
				// the value after the first = is used.
				if ((query_scheme.equalsIgnoreCase("sms") || query_scheme.equalsIgnoreCase("smsto")) && urls.length > 1)
				{
					String sms__body[] = urls[1].split("=");
					if (sms__body.length > 1)
					{
						String smsto_url = urls[0].replace("sms:", "smsto:");
						LogUtil.log("WebViewPage","smsto-->" + smsto_url);
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(smsto_url));
						intent.putExtra("sms_body", URLDecoder.decode(sms__body[1]));
					}
				}
				owner.context.startActivity(intent);
			}
			catch(Exception exception) { }  // 捕捉异常
		} else
		{
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Set in onPageStarted and read in onPageFinished to log how long the load took, in
	 * milliseconds.
	 */
	long pageStartTime;
}
