/*
 * Builds an about screen inside a base header layout: a three-column grid pinned to the top of a
 * relative panel, and a grey footer pinned to the bottom. The footer shows a version label, the QQ
 * contact and a tappable phone number. The panel is added to contentLayout, a field of the base
 * class, after the base buildLayout has run. Tapping the phone text passes control to
 * ServiceCallListener, which opens a call confirmation dialog.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;

public class AboutPanel extends BaseHeaderLayout {
	/**
	 * Public so code outside the panel can reach the grid; here it only gets its column count,
	 * spacing and placement.
	 */
	public GridView gridView;

	public AboutPanel(Context ctx) {
		super(ctx);
		buildLayout();
	}

	@Override
	public void buildLayout() {
		super.buildLayout();
		RelativeLayout panel = new RelativeLayout(context);
		LinearLayout.LayoutParams layout_panel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.addView(panel, layout_panel);

		gridView = new GridView(context);
		gridView.setNumColumns(3);
		gridView.setSelector(android.R.color.transparent);
		// The 20dp vertical spacing between rows matches the grid's 20dp top margin set below.
		gridView.setVerticalSpacing(DensityUtil.dpToPx(context, 20));
		RelativeLayout.LayoutParams layout_gridview = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_gridview.topMargin = DensityUtil.dpToPx(context, 20);
		layout_gridview.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		panel.addView(gridView, layout_gridview);

		RelativeLayout versionPanel = new RelativeLayout(context);
		// The footer is a separate RelativeLayout, so the version, QQ and phone views can be
		// positioned against each other inside it.
		versionPanel.setBackgroundColor(0xFFECECEC);
		versionPanel.setPadding(0, DensityUtil.dpToPx(context, 5), 0, DensityUtil.dpToPx(context, 5));
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		panel.addView(versionPanel, layout);
		TextView versionView = new TextView(context);
		// Ids 1 and 2 are used only as anchors for the RIGHT_OF and LEFT_OF rules on the phone row
		// below, so changing either id means changing those rules too.
		versionView.setId(1);
		versionView.setText("版本号1.1.7");
		versionView.setTextSize(10);
		versionView.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams layout_version = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_version.leftMargin = DensityUtil.dpToPx(context, 10);
		layout_version.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		versionPanel.addView(versionView, layout_version);
		TextView qqView = new TextView(context);
		qqView.setId(2);
		qqView.setText("客服QQ：" + ContactInfo.qq);
		qqView.setTextSize(10);
		qqView.setTextColor(Color.DKGRAY);
		RelativeLayout.LayoutParams layout_qq = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_qq.rightMargin = DensityUtil.dpToPx(context, 10);
		layout_qq.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		versionPanel.addView(qqView, layout_qq);

		// phone number, centered between version and QQ
		LinearLayout telLayout = new LinearLayout(context);
		telLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams telLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT width is bounded by these two rules, so the row fills exactly the gap
		// between the version and QQ labels, and its centred gravity puts the phone text in the
		// middle of that gap.
		telLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		telLayoutParams.addRule(RelativeLayout.LEFT_OF, 2);
		versionPanel.addView(telLayout, telLayoutParams);

		TextView telView = new TextView(context);
		// The <u> tags underline the number as a cue that it can be tapped.
		telView.setText(Html.fromHtml("客服电话：<u>" + ContactInfo.phone + "</u>"));
		telView.setTextSize(10);
		telView.setTextColor(Color.DKGRAY);
		// ServiceCallListener receives this panel so it can read its context when it builds the
		// dialog.
		telView.setOnClickListener(new ServiceCallListener(this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		telLayout.addView(telView, params);
	}
}
