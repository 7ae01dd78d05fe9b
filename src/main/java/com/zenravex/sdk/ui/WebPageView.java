/*
 * Wraps a WebView in a FrameLayout with a full-size loading overlay that holds a reload area, an
 * error message and a progress box. PageLoadClient, ProgressHandler and TimeoutTask share this
 * view's loading flag, timer and layouts. A load start shows the progress box, a finish hides the
 * overlay, and a 60-second timeout shows the error instead. Once a load has finished or timed out,
 * tapping the reload area loads the last URL again.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.LogUtil;

import java.util.Timer;

public class WebPageView extends FrameLayout implements View.OnClickListener {

	public Context context;

	LinearLayout errorLayout;
	LinearLayout loadingLayout;
	LinearLayout reloadLayout;
	LinearLayout progressLayout;
	public WebView webView;
	private String url;
	private TextView tipView;

	private ProgressBar progressBar;

	private RotateAnimation rotateAnimation;
	/**
	 * Replaced at every page start and cancelled on finish or timeout. It stays null until the
	 * first load starts.
	 */
	public Timer timer;
	/**
	 * Created along with the view, so it delivers messages on the Looper of the thread that
	 * constructs this view.
	 */
	Handler handler = new ProgressHandler(this);


	/**
	 * True from page start until finish or timeout. Whichever of the two runs first clears the
	 * flag and decides whether the web view or the error view stays shown.
	 */
	boolean loading = true;

	public WebPageView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}


	@SuppressLint("NewApi")
	protected void initViews() {
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The web view sits in its own column. loadingLayout is added after it, so the overlay
		// draws on top within the FrameLayout.
		addView(contentLayout, -1, -1);

		webView = new WebView(getContext());
		// The web view uses no HTTP cache, app cache or database storage. DOM storage and
		// JavaScript are allowed, including scripts that open windows.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);			// 设置可以运行JS脚本
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);	// 允许JS自动打开窗口
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// Zoom is supported, but the built-in zoom buttons are off.
		webView.getSettings().setSupportZoom(true);
		webView.setDownloadListener(new WebDownloadListener(this));
		contentLayout.addView(webView,-1,-1);

		loadingLayout = new LinearLayout(context);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		addView(loadingLayout,-1,-1);

		reloadLayout = new LinearLayout(getContext());
		// onClick matches this id 10001 to reload, and PageLoadClient attaches the listener only
		// when a load finishes.
		reloadLayout.setId(10001);
		reloadLayout.setOrientation(LinearLayout.VERTICAL);
		reloadLayout.setGravity(Gravity.CENTER);
		reloadLayout.setBackgroundColor(0XFFDCDBDB);
		loadingLayout.addView(reloadLayout,-1,-1);

		errorLayout = new LinearLayout(context);
		errorLayout.setGravity(Gravity.CENTER);
		errorLayout.setOrientation(LinearLayout.VERTICAL);
		// ProgressHandler shows the error block on timeout, and each page start hides it again.
		reloadLayout.addView(errorLayout,-2,-2);

		ImageView errorImg = new ImageView(context);							// 重新加载的图片
		errorImg.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "load_again.png"));
		errorLayout.addView(errorImg,-2,-2);

		tipView = new TextView(context);										// 点击屏幕重新加载 字
		tipView.setText("点击屏幕 重新加载");
		errorLayout.addView(tipView,-2,-2);

		initAnimation();														// 转一圈图片动画效果

		progressLayout = new LinearLayout(context);								// 显示进度的背景
		progressLayout.setOrientation(LinearLayout.VERTICAL);
		progressLayout.setGravity(Gravity.CENTER);
		// A semi-transparent black rounded box, DensityUtil.dp(context, 50) on each side, that
		// holds the spinner.
		progressLayout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(0XA0000000,0XA0000000,7,0));
		LinearLayout.LayoutParams progressLayout_params = new LinearLayout.LayoutParams(DensityUtil.dp(context,50), DensityUtil.dp(context,50));
		reloadLayout.addView(progressLayout,progressLayout_params);

		LinearLayout.LayoutParams progressLayout_params1 = new LinearLayout.LayoutParams(-2,-2);
		progressLayout_params1.setMargins(0,DensityUtil.dp(context,5),0, DensityUtil.dp(context,5));
		progressBar = new ProgressBar(getContext());				// 转一圈的图片
		progressLayout.addView(progressBar,progressLayout_params1);

		webView.setWebViewClient(new PageLoadClient(this));					// 设置监听器
		webView.setWebChromeClient(new WebChromeClient());

	}

	public void bindJsBridge(Object jsObject)
	{
		// Page scripts see the object as the global WebBridgeObject. On current platform levels,
		// only its methods annotated @JavascriptInterface can be called.
		webView.addJavascriptInterface(jsObject, "WebBridgeObject");
	}

	public void loadUrl(String url) {								// 加载页面的方法
		// The URL is kept so that a tap on the reload area can load it again.
		this.url = url;
		webView.loadUrl(this.url);
	}

	public void initAnimation(){
		// One full turn about the view's centre every 700 ms, repeated without end at constant
		// speed.
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);				// 就是那个转圈图片动画效果
		Interpolator pInterpolator = new LinearInterpolator();
		rotateAnimation.setFillEnabled(false);
		rotateAnimation.setDuration(700);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(pInterpolator);
	}

	public void loadHtml(String html){								// 加载HTML格式的方法
		// With a null base URL, relative links in the markup have no origin to resolve against.
		// This call also leaves the URL kept for reload unchanged.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null); 
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Only the reload area carries id 10001, and it reloads the last URL passed to
			// loadUrl.
			case 10001:
				loadUrl(url);
				LogUtil.log("WebViewPage","重新加载url-----------"+url);
				break;
			default:
				break;
		}
	}

}
