/*
 * Shows the notice screen: a 50 dp green title bar with a centered title and a back icon, above an
 * ExpandableListView that fills the remaining height. The list's adapter is an
 * InfoExpandableAdapter that is given this view, so it can read the public notices array. The back
 * icon has id 105 but does nothing until setBackListener attaches a listener.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 公告界面：标题栏（返回id 105）和可展开的公告列表
 */
public class NoticeView extends LinearLayout {
	/**
	 * Holds the Activity passed to the constructor, typed as Context.
	 */
	public Context activity;
	/** 没有公告来源时为空列表 */
	public Notice[] notices = new Notice[0];
	private ImageView backButton;

	public NoticeView(Activity activity) {
		super(activity);
		this.activity = activity;
		setBackgroundColor(0xffefefef);
		setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topbar = new RelativeLayout(activity);
		topbar.setBackgroundColor(0xff7cb600);
		// FILL_PARENT is the older name for MATCH_PARENT.
		addView(topbar, new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(activity, 50)));

		TextView titleTextView = new TextView(activity);
		titleTextView.setText("公告");
		titleTextView.setTextColor(0xffffffff);
		titleTextView.setTextSize(22);
		titleTextView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topbar.addView(titleTextView, textParams);

		backButton = new ImageView(activity);
		backButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
		// This id is set before any listener exists; a click does nothing until setBackListener is
		// called.
		backButton.setId(105);
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.leftMargin = DensityUtil.dpToPx(activity, 14);
		topbar.addView(backButton, backParams);

		ExpandableListView listView = new ExpandableListView(activity);
		// A null group indicator removes the default expand arrow from each group row.
		listView.setGroupIndicator(null);
		// The adapter is given this view rather than the array, so it can read whatever array
		// notices holds when it runs.
		listView.setAdapter(new InfoExpandableAdapter(this));
		addView(listView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	public void setBackListener(View.OnClickListener listener) {
		// setOnClickListener also makes the icon clickable, and a later call replaces the earlier
		// listener.
		backButton.setOnClickListener(listener);
	}
}
