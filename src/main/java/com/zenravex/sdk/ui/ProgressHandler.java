package com.zenravex.sdk.ui;

import android.os.Handler;
import android.os.Message;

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
		LogUtil.log("WebViewPage", (new StringBuilder("加载的进度-----------")).append(owner.webView.getProgress()).toString());
		if(owner.loading)
		{
			owner.loading = false;
			owner.webView.stopLoading();
			owner.errorLayout.setVisibility(0);
			owner.webView.setVisibility(8);
			owner.progressLayout.setVisibility(8);
		}
	}

}
