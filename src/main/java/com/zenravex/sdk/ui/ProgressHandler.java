/*
 * Runs on the Looper of the thread that built its WebPageView. When a TimeoutTask message arrives
 * while a load is still active, it stops the load and swaps the web view for the error view.
 */
package com.zenravex.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenravex.sdk.util.LogUtil;

class ProgressHandler extends Handler
{
	final WebPageView owner;
	
	ProgressHandler(WebPageView webpageview)
	{
		super();
		owner = webpageview;
		
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		LogUtil.log("WebViewPage", "加载的进度-----------" + owner.webView.getProgress());
		if(owner.loading)
		{
			owner.loading = false;
			owner.webView.stopLoading();
			owner.errorLayout.setVisibility(View.VISIBLE);
			owner.webView.setVisibility(View.GONE);
			owner.progressLayout.setVisibility(View.GONE);
		}
	}

}
