/*
 * Provides a full-screen frame for SDK pages. A translucent dark outer layer holds a grey column,
 * which contains a green title bar with a centered title and a back image on the left. Below the
 * title bar is bodyContainer, which receives each page's own views. The constructor calls
 * initViews, so the whole frame exists before a subclass constructor body runs. setTitle and
 * setBackClickListener change the title bar after construction.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.BitmapCache;

public abstract class TitleBarLayout extends LinearLayout {
	
	/**
	 * Kept by initViews so subclasses can build views without passing the context around.
	 */
	protected Context context;
	
	protected LinearLayout bodyContainer;
	
	protected LinearLayout contentRoot;
	
	protected TextView titleView;
	
	protected ImageView backButton;

	public TitleBarLayout(Context context) {
		super(context);
		// initViews is protected and called from this constructor, so an override runs before the
		// subclass's own field initializers.
		initViews(context);
	}
	
	protected void initViews(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		// The translucent black dims whatever lies behind this full-screen view.
		setBackgroundColor(0xA0000000);
		setGravity(Gravity.CENTER);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		contentRoot = new LinearLayout(context);
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentRoot.setOrientation(LinearLayout.VERTICAL);
		contentRoot.setBackgroundColor(0xFFEFEFEF);
		addView(contentRoot, rootParams);
		RelativeLayout titleBarLayout = new RelativeLayout(context);
		titleBarLayout.setId(2);
		titleBarLayout.setBackgroundColor(0xFF7CB600);
		titleBarLayout.setPadding(0, DensityUtil.dipToPx(context, 10), 0, DensityUtil.dipToPx(context, 10));
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// contentRoot is a vertical LinearLayout, so the title bar stays on top because it is
		// added before bodyContainer; the RelativeLayout rule plays no part in that.
		contentRoot.addView(titleBarLayout, titleBarParams);
		
		LinearLayout relativeCenter = new LinearLayout(context);
		relativeCenter.setGravity(Gravity.CENTER);
		
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		titleView = new TextView(context);
		titleView.setText("充  值");
		titleView.setTextSize(22);
		titleView.setTextColor(0xFFFFFFFF);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(titleView, linearParams);
		relativeCenter.addView(layout);
		
		RelativeLayout.LayoutParams tpl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tpl.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBarLayout.addView(relativeCenter, tpl);
		backButton = new ImageView(context);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The same image is given for both selector states, so the back image looks the same when
		// pressed.
		backButton.setImageDrawable(BitmapCache.createImageSelector(context, "fanhui_03.png", "fanhui_03.png", false));
		imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageParams.leftMargin = DensityUtil.dipToPx(context, 15);
		backButton.setId(123);
		titleBarLayout.addView(backButton, imageParams);
		bodyContainer = new LinearLayout(context);
		bodyContainer.setOrientation(LinearLayout.VERTICAL);
		// With MATCH_PARENT height and added after the title bar, bodyContainer gets the rest of
		// the column.
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentRoot.addView(bodyContainer, pl);
	}
	
	public void setBackClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}

}
