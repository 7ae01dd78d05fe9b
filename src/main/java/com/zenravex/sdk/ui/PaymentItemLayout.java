/*
 * Builds one row of the payment-method list shown by AmountPickerView: an icon and a single-line
 * label inside a selector background, plus a check mark that starts hidden. The variant is chosen
 * at construction from the current screen orientation. Portrait stacks the mark under the row,
 * while landscape centres a fixed-width row in a RelativeLayout and overlays the mark on the
 * right. PaymentListAdapter later fills icon and label and toggles selectedMark, so both builders
 * must assign all three public view fields.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class PaymentItemLayout extends LinearLayout{
	/**
	 * Set by whichever builder runs; PaymentListAdapter writes the icon background, the label text
	 * and the mark's visibility.
	 */
	public ImageView icon;
	public ImageView selectedMark;
	public TextView label;
	/**
	 * Supplies the Context used for every child view instead of this view's own context.
	 */
	final AmountPickerView listLayout;
	
	/**
	 * listLayout must be assigned before updateLayout runs, because both builders read
	 * listLayout.context for every child view.
	 */
	public PaymentItemLayout(AmountPickerView listLayout, Context context) {
		super(context);
		this.listLayout = listLayout;
		updateLayout();
	}
	
    public void updateLayout() {
        // Orientation is read only here. A later rotation does not rebuild the row unless
        // updateLayout is called again, and each call appends another set of children.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buildLandscapeLayout();
        } else {
            buildPortraitLayout();
        }
    }
	
	public void buildPortraitLayout(){
		// CENTER_HORIZONTAL and CENTER_VERTICAL are distinct bit flags, so adding them gives the
		// same value as combining them, equivalent to CENTER.
		this.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL); 
        setOrientation(LinearLayout.VERTICAL);   
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row content goes in its own horizontal container, so the vertical outer layout can
        // place the check mark beneath it.
        LinearLayout itemView = new LinearLayout(listLayout.context);
        
		itemView.setBackgroundDrawable(BitmapCache.getInstance().createImageSelector(listLayout.context, 
				"chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL); 
        itemView.setPadding(DensityUtil.dpToPx(listLayout.context, 10), DensityUtil.dpToPx(listLayout.context, 2), 
        		DensityUtil.dpToPx(listLayout.context, 10), DensityUtil.dpToPx(listLayout.context, 2));
        layoutParam.topMargin = DensityUtil.dpToPx(listLayout.context, 10);
        addView(itemView, layoutParam);  
		
        icon = new ImageView(listLayout.context);   
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(listLayout.context, 5);
        params.topMargin = DensityUtil.dpToPx(listLayout.context, 5);
        params.bottomMargin = DensityUtil.dpToPx(listLayout.context, 5);
        itemView.addView(icon, params); 

        label = new TextView(listLayout.context);          
        label.setTextColor(Color.BLACK); 
        label.setTextSize(14);
        label.setSingleLine(true);
        LinearLayout.LayoutParams params_txt = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.addView(label, params_txt);     

        // Added to this vertical layout rather than to itemView, so in portrait the mark sits
        // below the row. It starts as GONE and takes no space until the adapter sets its
        // visibility.
        selectedMark = new ImageView(listLayout.context);   
        selectedMark.setBackgroundDrawable(
        		BitmapCache.getInstance().loadDrawable(listLayout.context, "choose_type.png"));
        selectedMark.setVisibility(View.GONE); 
        LinearLayout.LayoutParams params_sel = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_sel.topMargin = DensityUtil.dpToPx(listLayout.context, 2);
        addView(selectedMark, params_sel);   		
	}
	
	public void buildLandscapeLayout(){
		this.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL); 
        setOrientation(LinearLayout.VERTICAL);
        
        // In landscape, a RelativeLayout lets the content be centred and the mark pinned right on
        // the same line.
        RelativeLayout topView = new RelativeLayout(listLayout.context);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(topView, topParams);
        
        LinearLayout contentView  = new LinearLayout(listLayout.context);
		contentView.setBackgroundDrawable(BitmapCache.getInstance().createImageSelector(listLayout.context, 
				"chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));
		contentView.setOrientation(LinearLayout.HORIZONTAL);
		contentView.setGravity(Gravity.CENTER_VERTICAL);
		contentView.setPadding(DensityUtil.dpToPx(listLayout.context, 10), DensityUtil.dpToPx(listLayout.context, 2), 
        		DensityUtil.dpToPx(listLayout.context, 10), DensityUtil.dpToPx(listLayout.context, 2));
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				DensityUtil.dpToPx(listLayout.context, 100), LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = DensityUtil.dpToPx(listLayout.context, 10);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		topView.addView(contentView, contentParams);
		
        icon = new ImageView(listLayout.context);   
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dpToPx(listLayout.context, 5);
        params.topMargin = DensityUtil.dpToPx(listLayout.context, 5);
        params.bottomMargin = DensityUtil.dpToPx(listLayout.context, 5);
        contentView.addView(icon, params); 

        label = new TextView(listLayout.context);          
        label.setTextColor(Color.BLACK); 
        label.setTextSize(14);
        label.setSingleLine(true);
        LinearLayout.LayoutParams params_txt = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.addView(label, params_txt);     

        selectedMark = new ImageView(listLayout.context);   
        selectedMark.setBackgroundDrawable(
        				BitmapCache.getInstance().loadDrawable(listLayout.context, "choose_type_land.png"));
        selectedMark.setVisibility(View.GONE); 
        // Aligned right and vertically centred in topView, so in landscape the mark shares the
        // content's line instead of adding height below it.
        RelativeLayout.LayoutParams params_sel = new RelativeLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_sel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_sel.addRule(RelativeLayout.CENTER_VERTICAL);
        topView.addView(selectedMark, params_sel);   		
	}	

}
