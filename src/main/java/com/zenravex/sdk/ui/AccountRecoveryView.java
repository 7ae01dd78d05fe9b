/*
 * Builds a password-recovery screen with two tab labels above a ViewPager whose two pages are
 * scrollable BindContactView and ServiceContactPanel instances. A tab click goes through
 * TabClickListener to move the pager. The pager's TabPageChangeListener then records currentPage
 * and restyles both tabs. For this to work, the tab index, the page index and the order of the
 * pages list must stay in step, and TabPagerAdapter reads that same list. The constructor takes
 * the phone number and SMS text because buildUi passes them straight to the contact page.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.GradientFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码视图
 *   包含找回密码方式切换按钮
 *   采用ViewPager容纳控件 切换
 */
public class AccountRecoveryView extends BindPhoneBaseView implements View.OnClickListener  {

	/**
	 * ViewPager 切换
	 */
	public ViewPager pager;
	
	/**
	 * Holds the TabPagerAdapter built over pages; it is set once, in buildUi.
	 */
	public PagerAdapter adapter;
	
	/**
	 * Index of the page on show; it starts at 0 and is rewritten by TabPageChangeListener each
	 * time the pager selects a page.
	 */
	public int currentPage;

	/**
	 * 绑定手机找回视图
	 */
	public BindContactView contactView;
	
	/**
	 * 申诉找回视图
	 */
	public ServiceContactPanel complaintView;
	
	/**
	 * Tab labels in page order: bindTab at 0 and accountTab at 1.
	 */
	public List tabViews;
	
	/**
	 * 对应Tab的内容呈现控件
	 */
	public List pages;
	
	/**
	 * Kept so that TabPageChangeListener and onClick can load tab backgrounds after construction.
	 */
	public Context hostContext;
	
	/**
	 * 绑定手机找回tab文本
	 */
	public TextView bindTab;
	
	/**
	 * 账号申诉tab文本
	 */
	public TextView accountTab;
	
	public ViewFlipper flipper;
	
	/**
	 * initView from the base class runs first, so the rows added by buildUi come after whatever
	 * the base class has laid out.
	 */
	public AccountRecoveryView(Context context,String phoneNum,String msg) {
		super(context);
		hostContext = context;
		initView(context);
		buildUi(context,phoneNum,msg);
	}
	
	private void buildUi(Context context,String phoneNum,String msg){
		
		/*
		 * 添加 找回密码标题
		 */
		this.setBackgroundColor(0xffefefef);
		// Horizontal row that centers the two tab wrappers side by side.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);

		LinearLayout tabLayout = new LinearLayout(hostContext);
		tabLayout.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
		tabLayout.setGravity(Gravity.CENTER);
		bindTab = new TextView(context);
		bindTab.setTextSize(18);
		bindTab.setText("绑定手机找回 ");
		bindTab.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
		bindTab.setGravity(Gravity.CENTER);
		bindTab.setBackgroundDrawable(GradientFactory
				.createCornerGradient(0xff00b1eb, 4, 0));
		bindTab.setTextColor(Color.WHITE);
		// Ids 150 and 151 are the values onClick switches on, so changing one means changing its
		// case as well.
		bindTab.setId(150);

		// One params object is shared by both tab labels and both wrappers, so editing it changes
		// all four.
		LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity=android.view.Gravity.CENTER_HORIZONTAL;
		tabLayout.addView(bindTab,params);
		linearLayout.addView(tabLayout, params);

		LinearLayout tabLayout2 = new LinearLayout(context);
		tabLayout2.setGravity(Gravity.CENTER);
		tabLayout2.setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);
		accountTab = new TextView(context);
		accountTab.setTextSize(18);
		accountTab.setGravity(Gravity.CENTER);
		accountTab.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
				DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
		accountTab.setText("帐号申诉找回 ");
		accountTab.setTextColor(0xff6b6b6b);// 灰色
		accountTab.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(
				context, "complan_serch.png"));
		accountTab.setId(151);
		tabLayout2.addView(accountTab,params);
		
		linearLayout.addView(tabLayout2,params);
		// The header row spans the full width; the dashed divider and then the pager are added
		// below it, in that order.
		addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		/**
		 * 添加 Tab 横线
		 */
		TextView textView = new TextView(context);
		android.widget.LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.rightMargin = DensityUtil.dip2px(context, 10);
		linearParams.leftMargin = DensityUtil.dip2px(context, 10);
		int margin = DensityUtil.dip2px(context, 10);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.LINE);
		// A LINE shape draws a horizontal stroke, here 1 dp thick with 5 dp dashes and 2 dp gaps,
		// giving a dashed rule inset 10 dp on each side.
		drawable.setStroke(DensityUtil.dip2px(context, 1), 0xff8aafd3,
				DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 2));
		textView.setBackgroundDrawable(drawable);
		addView(textView, linearParams);
		
		//添加ViewPager
		pager = new ViewPager(context);
		addView(pager);
		
		tabViews=new ArrayList();
		tabViews.add(bindTab);
		tabViews.add(accountTab);
		
		// Page order must match tab order: index 0 is the bind-phone page and index 1 is the
		// complaint page.
		pages=new ArrayList();		
		contactView = new BindContactView(context);
		complaintView = new ServiceContactPanel(context);
		
		// Each page is wrapped in a ScrollView so that long content scrolls inside the pager.
		ScrollView contactScrollView=new ScrollView(context);
		contactScrollView.addView(contactView);
		
		ScrollView complaintScrollView=new ScrollView(context);
		complaintScrollView.addView(complaintView);
		
		/*********绑定手机找回说明**********/
		contactView.setInstructions(phoneNum,msg);
		
		pages.add(contactScrollView);
		pages.add(complaintScrollView);
		
		// The adapter keeps a reference to this same list, so a page added or removed later
		// changes what the pager reports.
		adapter=new TabPagerAdapter(this, pages);
		pager.setAdapter(adapter);
		
		// Page 0 matches the initial styling above, where bindTab starts highlighted and
		// accountTab starts grey.
		currentPage=0;
		pager.setCurrentItem(currentPage);		
		
		bindListeners();
	}
	
	/**
	 * Each tab gets a listener holding its page index; a tab click only moves the pager, and the
	 * styling follows from the page-change callback.
	 */
	public void bindListeners(){
		bindTab.setOnClickListener(new TabClickListener(this, 0));
		accountTab.setOnClickListener(new TabClickListener(this, 1));
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		System.out.println("onClick");
		super.onClick(v);
		// Switches on tab ids 150 and 151 after the base class has handled the click; any other id
		// does nothing further here.
		switch (v.getId()) {
		// 绑定手机找回
		case 150:
			v.setBackgroundColor(0xff2d870a);
			bindTab.setTextColor(Color.WHITE);

			// 说明视图
			contactView.setVisibility(android.view.View.VISIBLE);
			complaintView.setVisibility(android.view.View.GONE);

			accountTab.setBackgroundDrawable(BitmapCache.getInstance()
					.loadDrawable(hostContext, "complan_serch.png"));
			accountTab.setTextColor(0xff6b6b6b);// 灰色
			// For the bind tab, the flipper advances only when contactView is not already the view
			// on show.
			if (flipper.getCurrentView() != contactView) {
				flipper.showNext();
			}
			break;
		// 申诉中心
		case 151:
			v.setBackgroundColor(0xff2d870a);
			accountTab.setTextColor(Color.WHITE);

			// 说明视图
			complaintView.setVisibility(android.view.View.VISIBLE);
			contactView.setVisibility(android.view.View.GONE);
			bindTab.setBackgroundDrawable(BitmapCache.getInstance()
					.loadDrawable(hostContext, "bind_serch.png"));

			accountTab.setTextColor(0xff6b6b6b);// 灰色
			bindTab.setTextColor(0xff6b6b6b);// 灰色
			// For the complaint tab, the flipper advances only when contactView is the view on
			// show, so a second click on this tab does not flip back.
			if (flipper.getCurrentView() == contactView) {
				flipper.showNext();
			}
			break;
		default:
			break;
		}
	}
}
