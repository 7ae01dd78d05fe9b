/*
 * Shows a notice as a floating overlay window. The constructor gets the WindowManager, prepares
 * wrap-content, top-left-anchored, non-focusable window params, and runs initView. initView builds
 * a fixed-size rounded box with a green title bar, a close image and a scrolling text area. The
 * constructor does not attach the view: setWindowParams stores params and adds the view, and
 * dismiss removes it and hides the controller's imageLeft and imageRight. The showing flag is
 * changed only through setShowing, which NoticeCloseListener calls after dismiss.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class NoticeWindowView extends LinearLayout {
	private TextView titleView;
	private TextView contentView;
	
	public boolean isShowing() {
		return showing;
	}

	public void setShowing(boolean showing) {
		this.showing = showing;
	}

	/**
	 * Neither setWindowParams nor dismiss touches this flag, so callers keep it in step with the
	 * window.
	 */
	private boolean showing = false;
	
	/**
	 * getWindowParams returns this object itself, so a caller can adjust it and pass it back to
	 * setWindowParams.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	
	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}

	/**
	 * Each call attaches the view, so calls must alternate with dismiss. WindowManager rejects
	 * adding a view that is already attached.
	 */
	public void setWindowParams(WindowManager.LayoutParams windowParams) {
		this.windowParams = windowParams;
		windowManager.addView(this, this.windowParams);
	}

	public WindowManager windowManager;
	public Context context;

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public NoticeWindowView(Context context,
			ControllerViewImpl controllerViewImpl) {
		super(context);
		this.context = context;
		this.controller = controllerViewImpl;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowParams.width = LayoutParams.WRAP_CONTENT;
		windowParams.height = LayoutParams.WRAP_CONTENT;
		// A system-level overlay; x and y count from the top-left corner.
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// FLAG_NOT_TOUCH_MODAL lets touches outside the box reach the windows behind it.
		// FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// RGBA_8888 gives the window an alpha channel for the rounded corners.
		windowParams.format = PixelFormat.RGBA_8888;
		initView();
	}

	public void initView() {

		RelativeLayout relativeLayout1 = new RelativeLayout(context);
		// Fixed id 2; nothing in this class looks it up.
		relativeLayout1.setId(2);
		// Fixed 350 x 300 box in dp; long content scrolls inside instead of growing
		// the window.
		int wd = DensityUtil.dip2px(context, 350);
		int hg = DensityUtil.dip2px(context, 300);
		addView(relativeLayout1, new LayoutParams(wd, hg));

		LinearLayout linearlayout2 = new LinearLayout(context);
		linearlayout2.setOrientation(LinearLayout.VERTICAL);
		Drawable logoDrawable = BitmapCache.getInstance().createGradientSelector(0xFFF8F8F8, 0xFFF8F8F8, 7, 0);
		linearlayout2.setBackgroundDrawable(logoDrawable);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		relativeLayout1.addView(linearlayout2, rlp1);

		RelativeLayout layout1 = new RelativeLayout(context);
		Drawable titleDrawable = BitmapCache.getInstance().createGradientSelector(0xff7cb600, 0xff7cb600, 1, 0);
		layout1.setBackgroundDrawable(titleDrawable);
		linearlayout2.addView(layout1, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tlp.topMargin = DensityUtil.dp(context, 5);
		tlp.bottomMargin = DensityUtil.dp(context, 5);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout1.addView(titleView, tlp);

		// The close image is pinned to the right of the title bar, while the title text is centred
		// in the same bar.
		ImageView imgClean = new ImageView(context);
		imgClean.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "game_notice_close.png"));
		imgClean.setOnClickListener(new NoticeCloseListener(this));
		RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp4.rightMargin = DensityUtil.dp(context, 10);
		rlp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout1.addView(imgClean, rlp4);

		LinearLayout layout2 = new LinearLayout(context);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Side and bottom margins keep the text off the rounded edges.
		lp2.bottomMargin = DensityUtil.dp(context, 5);
		lp2.leftMargin = DensityUtil.dp(context, 5);
		lp2.rightMargin = DensityUtil.dp(context, 5);
		linearlayout2.addView(layout2, lp2);

		ScrollView scrollView1 = new ScrollView(context);
		layout2.addView(scrollView1, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = new TextView(context);
		contentView.setTextSize(16);
		scrollView1.addView(contentView, new ScrollView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setContent(String text) {
		contentView.setText(text);
	}

	/**
	 * Package-visible so NoticeCloseListener can reach controllerView through it.
	 */
	ControllerViewImpl controller;

	public void dismiss() {
		// Works only after setWindowParams has attached the view. The controller's imageLeft and
		// imageRight are made invisible on every dismiss.
		windowManager.removeView(this);
		controller.imageLeft.setVisibility(View.INVISIBLE);
		controller.imageRight.setVisibility(View.INVISIBLE);
	}
}
