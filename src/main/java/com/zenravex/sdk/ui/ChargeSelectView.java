/*
 * Builds the screen where the user picks a charge amount, adding up to four blocks to the
 * inherited bodyContainer from the constructor: a banner naming the chosen payment method, the
 * amount prompt with its grid, an agreement row, and a tip box shown only for non-empty text. The
 * grid starts empty; setItems gives it an adapter over the NoteChannels array, while
 * setItemClickListener and setAgreementClickListener hand click handling to the caller. Column
 * count and spacing follow the screen orientation, both at build time and on later configuration
 * changes.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 充值金额选择界面
 */
public class ChargeSelectView extends TitleBarLayout {
	private LinearLayout amountLayout;
	private LinearLayout.LayoutParams contentParams;
	private TextView tipText;
	private ChargeGridView amountGrid;
	private TextView agreementText;

	/**
	 * str is the tip text; null or empty leaves out the tip box.
	 */
	public ChargeSelectView(Context context,String str) {
		super(context);
		buildLayout(str);
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener listener)
    {
        amountGrid.setOnItemClickListener(listener);
    }

    /**
     * Each call replaces the grid's adapter with a new one over items, passing this view as the
     * adapter's owner.
     */
    public void setItems(NoteChannels[] items)
    {
        amountGrid.setAdapter(new ChargeItemAdapter(this,items));
    }

    public void setAgreementClickListener(View.OnClickListener listener){
       agreementText.setOnClickListener(listener);
    }

	
	/**
	 * Public, but it only appends views, so calling it again would add a second copy of every
	 * block beneath the first.
	 */
	public void buildLayout(String str) {
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT ,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These params have 25dp side margins and 10dp vertical margins and are used only for the
		// banner row; the field is replaced below.
		contentParams.setMargins(DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 25), DensityUtil.dpToPx(context, 10));
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		tipParams.topMargin=DensityUtil.dpToPx(context, 5);
		tipParams.bottomMargin=DensityUtil.dpToPx(context, 5);
		tipParams.leftMargin=DensityUtil.dpToPx(context, 10);
		tipParams.rightMargin=DensityUtil.dpToPx(context, 10);
		LinearLayout ll = new LinearLayout(context);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context,"chargebackgrd.9.png"));
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ImageView view = new ImageView(context);
		view.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "select.png"));
		ll.addView(view,tipParams);
		TextView tv = new TextView(context);
		tv.setTextSize(18);
		tv.setTextColor(0xff000000);
		// Html.fromHtml renders the quoted method name in the colour given by the font tag, inside
		// black text.
		tv.setText(Html.fromHtml("您已选择 <font color='#f97b00'>\"话费支付\"</font> 支付"));
		ll.addView(tv);
		bodyContainer.addView(ll,contentParams);
		
		
		// A fresh params object with 40dp side margins; this one instance is shared by the amount
		// block, the agreement row and the tip box, so editing it changes all three.
		contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT ,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.setMargins(DensityUtil.dpToPx(context, 40), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 40), DensityUtil.dpToPx(context, 10));
		amountLayout = new LinearLayout(context);
		amountLayout.setOrientation(LinearLayout.VERTICAL);
		bodyContainer.addView(amountLayout,contentParams);
		

		//充值金额描述
		TextView tvAmount = new TextView(context);
		tvAmount.setText("请选择充值金额:");
		tvAmount.setTextSize(18);
		tvAmount.setTextColor(0xff666666);
		amountLayout.addView(tvAmount);
		
		// amount grid
		amountGrid = new ChargeGridView(this,context);
		amountGrid.setSelector(android.R.color.transparent);
		amountGrid.setHorizontalSpacing(DensityUtil.dpToPx(context, 15));
		amountGrid.setVerticalSpacing(DensityUtil.dpToPx(context, 10));
		amountGrid.setBackgroundDrawable(null);
		
		// The column width and spacings set above are overwritten by the onConfigurationChanged
		// call below, which sets 50dp columns and orientation-specific spacing.
		amountGrid.setColumnWidth(DensityUtil.dip2px(context, 80));

		// Applies the current orientation right away so the grid has its column count before first
		// layout; this call must stay after amountGrid is created, because the method dereferences
		// it.
		onConfigurationChanged(context.getResources().getConfiguration());
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT ,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The grid gets 20dp on the left, top and right, and no margin below it.
		gridParams.setMargins(DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 20), DensityUtil.dpToPx(context, 20), 0);
		amountLayout.addView(amountGrid,gridParams);
		
		// user agreement
		LinearLayout agreementLayout=new LinearLayout(context);
		agreementLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView agreementImage=new ImageView(context);
		agreementImage.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "login_check_pressed.png"));
		agreementLayout.addView(agreementImage);
		agreementText=new TextView(context);
		agreementText.setPadding(DensityUtil.dpToPx(context, 10), 0, 0, 0);
		agreementText.setText("示例平台用户协议");
		agreementText.setId(120);
		agreementText.setTextColor(0xffff0000);
		agreementLayout.addView(agreementText);
		bodyContainer.addView(agreementLayout,contentParams);
		

		// tip text

		LinearLayout.LayoutParams tipParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
		tipParams2.topMargin=DensityUtil.dpToPx(context, 5);
		tipParams2.bottomMargin=DensityUtil.dpToPx(context, 5);
		tipParams2.leftMargin=DensityUtil.dpToPx(context, 10);
		tipParams2.rightMargin=DensityUtil.dpToPx(context, 10);
		// The tip box is built only for non-empty text; otherwise tipText stays null.
		if(!TextUtils.isEmpty(str)){
			LinearLayout ll2 = new LinearLayout(context);
			ll2.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context,"chargebackgrd.9.png"));
			ll2.setOrientation(LinearLayout.VERTICAL);
			TextView tvTip = new TextView(context);
			tvTip.setText("温馨提示");
			tvTip.setTextSize(18);
			tvTip.setTextColor(0xff000000);
			ll2.addView(tvTip,tipParams2);
			// Tip Description
			tipText = new TextView(context);
			tipText.setTextColor(0xff000000);
			tipText.setText(str);
			// tipParams2 is shared by both tip lines, giving each 5dp above and below and 10dp at
			// the sides.
			ll2.addView(tipText,tipParams2);
			bodyContainer.addView(ll2,contentParams);
			
		}
	}
	
	/**
	 * Called once from buildLayout and again by the framework when the configuration changes while
	 * the view is attached; it only adjusts the grid and never rebuilds the other blocks.
	 */
	@Override
    protected void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        // Adjust grid columns and spacing to the orientation
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            amountGrid.setNumColumns(3);
            amountGrid.setColumnWidth(DensityUtil.dpToPx(context, 50));
            amountGrid.setVerticalSpacing(DensityUtil.dpToPx(context, 10));
            amountGrid.setHorizontalSpacing(DensityUtil.dpToPx(context, 15));
        }
        else{
            // Any orientation other than landscape, including portrait and undefined, gets two
            // columns with wider 30dp horizontal spacing, against three columns 15dp apart in
            // landscape.
            amountGrid.setNumColumns(2);
            amountGrid.setColumnWidth(DensityUtil.dpToPx(context, 50));
            amountGrid.setVerticalSpacing(DensityUtil.dpToPx(context, 10));
            amountGrid.setHorizontalSpacing(DensityUtil.dpToPx(context, 30));
        }
    }

}
