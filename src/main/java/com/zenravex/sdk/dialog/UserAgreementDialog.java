package com.zenravex.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * Shows a page (mode 1, in a WebView) or a text (mode 2, in a scrolling TextView) under a green
 * title bar whose close icon dismisses the dialog.
 */
public class UserAgreementDialog extends Dialog implements View.OnClickListener {

	private static final int MODE_WEB = 1;

	private Activity activity;
	/**
	 * 1 builds a WebView body, 2 a TextView body; any other value is treated as 2.
	 */
	private int mode;
	private TextView titleView;
	/**
	 * Only built in mode 1; null otherwise.
	 */
	private WebView webView;
	/**
	 * Only built in mode 2; null otherwise.
	 */
	private TextView contentView;

	/**
	 * The mode is fixed at construction; only the body for that mode is ever built.
	 */
	public UserAgreementDialog(Activity activity, int mode) {
		super(activity);
		this.activity = activity;
		this.mode = mode;
		initView();
	}

	private void initView() {
		// A transparent window background leaves only the title bar and body visible, without the
		// default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Must run before setContentView, because window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		// title bar
		RelativeLayout titleLayout = new RelativeLayout(activity);
		titleLayout.setBackgroundColor(0xFF7CB600);
		mainLayout.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 40)));

		titleView = new TextView(activity);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine();
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(titleView, titleParams);

		ImageView closeBtn = new ImageView(activity);
		// This id must match the case in onClick; the close icon is the only view with this
		// listener.
		closeBtn.setId(10001);
		closeBtn.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(activity, "game_notice_close.png"));
		closeBtn.setClickable(true);
		closeBtn.setOnClickListener(this);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.rightMargin = DensityUtil.dip2px(activity, 10);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(closeBtn, closeParams);

		// body: fixed 300dp high, the width comes from the 300dp root below
		LinearLayout bodyLayout = new LinearLayout(activity);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		bodyLayout.setBackgroundColor(Color.WHITE);
		mainLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 300)));

		if (mode == MODE_WEB) {
			webView = new WebView(activity);
			// Links open inside the dialog instead of handing off to a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.setBackgroundColor(Color.WHITE);
			bodyLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
		} else {
			ScrollView scrollView = new ScrollView(activity);
			scrollView.setVerticalScrollBarEnabled(true);
			bodyLayout.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));

			contentView = new TextView(activity);
			contentView.setTextSize(14);
			contentView.setTextColor(0xff2a2a2a);
			contentView.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10),
					DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10));
			// Wrap-content height lets long text grow past the 300dp body and scroll.
			scrollView.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}

		// Fixed width of 300dp; the height is the 40dp title plus the 300dp body.
		setContentView(mainLayout, new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 300),
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the text of the dialog's own title bar (the window title is turned off).
	 */
	public void setTitle(String title) {
		// titleView always exists once the constructor returns, whatever the mode.
		titleView.setText(title);
	}

	/**
	 * Mode 1 only; does nothing in mode 2.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Mode 2 only; does nothing in mode 1. Simple HTML tags in the text are rendered; null shows
	 * an empty body.
	 */
	public void setContentText(String text) {
		if (contentView != null) {
			contentView.setText(text == null ? "" : Html.fromHtml(text));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 10001:
			dismiss();
			break;

		default:
			break;
		}
	}

}
