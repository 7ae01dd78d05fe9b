/*
 * Click handler for a web view's navigation controls, chosen by view id. Id 15 is passed to the
 * outer listener. 165 reloads the stored home url, 164 reloads the current page, and 162 and 163
 * go back and forward only when the history allows. Each navigation id first swaps the pressed
 * view's background selector.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenravex.sdk.util.BitmapCache;

public class WebNavigationBar extends LinearLayout implements View.OnClickListener{
	/**
	 * Home address that id 165 loads; public, so the owner must set it before home is used.
	 */
	public String url;
	private WebView webView;
	private OnClickListener clickListener;
	private Context context;
	/**
	 * Static, so changing it changes the back icon for every instance.
	 */
	public static String backIcon = "back.png";
	public static String forwardIcon = "forward.png";
	
	protected WebNavigationBar(Context context, WebView webView, OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.webView = webView;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 15: {
			clickListener.onClick(v);

			break;
		}

		case 165: {
			v.setBackgroundDrawable(BitmapCache.createImageSelector(context, "home.png", "not_home.png", false));
			webView.loadUrl(url);
			break;
		}

		case 164: {
			v.setBackgroundDrawable(BitmapCache.createImageSelector(context, "refresh.png", "notrefresh.png", false));
			webView.reload();
			break;
		}
		case 162: {
			v.setBackgroundDrawable(BitmapCache.createImageSelector(context, "comfrie_back.png", backIcon, false));
			// Without history, a press only swaps the background and does not navigate.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		}

		case 163: {
			v.setBackgroundDrawable(BitmapCache.createImageSelector(context, "comfrie_forward.png", forwardIcon, false));
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		}
		}
		
	}
}
