/*
 * Registered as the download listener of WebPageView's web view. onDownloadStart receives each
 * download's URL, user agent, disposition, MIME type and length.
 */
package com.zenravex.sdk.ui;

import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener
{

	final WebPageView owner;

	WebDownloadListener(WebPageView webpageview)
	{
		super();
		owner = webpageview;

	}

	@Override
	public void onDownloadStart(String urls, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{

	}

}
