/*
 * Lets the user pick an amount from a list in a 250 × 250 dp dialog. Each constructor sets one of
 * the two callback fields, leaving the other null, then calls initView. initView builds a title
 * bar with cancel (id 1) and done (id 2) texts above a ListView. The caller must supply the rows
 * through setAdapter. MoneyItemClickListener writes the tapped amount into selectedMoney, and
 * MoneyListClickListener later passes it to whichever callback is set.
 */
package com.zenravex.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.adapter.AmountAdapter;
import com.zenravex.sdk.ui.CardChargeLayout;
import com.zenravex.sdk.ui.RechargeInputView;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.BitmapCache;

public class MoneyListDialog extends Dialog{
	public Context context;
	/**
	 * Set only by the RechargeInputView constructor; otherwise null, so MoneyListClickListener
	 * skips it.
	 */
	public RechargeInputView payCallback;
	/**
	 * Set only by the CardChargeLayout constructor; otherwise null.
	 */
	public CardChargeLayout chargeCallback;
	public ListView listView;
	/**
	 * Null until a row is tapped; MoneyListClickListener passes it on only if it is non-empty.
	 */
	public String selectedMoney;

	
	public MoneyListDialog(Context context, CardChargeLayout callback) {
		super(context);
		this.context = context;
		this.chargeCallback = callback;
		initView();
	}
	
	
	public MoneyListDialog(Context context, RechargeInputView callback) {
		super(context); 
		this.context = context;
		this.payCallback = callback;
		initView();
	}
	
	@SuppressLint("NewApi")
	public void initView() {
		// Must run before addContentView below, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundDrawable(BitmapCache.createGradientSelector(0xE0636363, 0xE0636363, 7, 0));
		layout.setOrientation(LinearLayout.VERTICAL);
		addContentView(layout , new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 250), DensityUtil.dip2px(context, 250)));
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
		titleLayout.setBackgroundDrawable(BitmapCache.createGradientSelector(0xE0484848, 0xE0484848, 1, 0));
		layout.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		TextView cancel = new TextView(context);
		// The ids 1 and 2 are the cases MoneyListClickListener switches on; both texts get their
		// own listener instance, bound to this dialog.
		cancel.setId(1);
		cancel.setOnClickListener(new MoneyListClickListener(this));
		cancel.setText("取消");
		cancel.setTextSize(18);
		cancel.setTextColor(0xff00a5e3);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleLayout.addView(cancel, params);
		
		TextView over = new TextView(context);
		over.setId(2);
		over.setOnClickListener(new MoneyListClickListener(this));
		over.setText("完成");
		over.setTextSize(18);
		over.setTextColor(0xff00a5e3);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(over, params2);
		
		listView = new ListView(context);
		// The transparent selector hides the default row highlight; the chosen row is marked by
		// its icon instead.
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(new MoneyItemClickListener(this));
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(listView,listParams);
	}
	
	/**
	 * Must be called before rows can show, because initView leaves the list with no adapter.
	 */
	public void setAdapter(AmountAdapter adapter){
		listView.setAdapter(adapter);
	}
	

}
