/*
 * Abstract base for the binding pages: buildLayout lays this view out as a title bar with a
 * centered logo and a back image, a divider image, and a ScrollView whose single child, content,
 * is where subclasses add their rows. Its constructor does not call buildLayout, so each subclass
 * calls it and must run this version first to get content. Every clickable child registers this
 * view as its listener, and onClick logs the id before forwarding. The three abstract setters let
 * outside code update a page without knowing its concrete type.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * Base for the pages of BindMobilePhoneActivity. It builds a title bar with a back button and a
 * scrollable vertical area in "content", and forwards every click to one listener.
 */
public abstract class BindPhonePageView extends LinearLayout implements
        View.OnClickListener {
    private static String TAG = BindPhonePageView.class.getSimpleName();
    /**
     * Kept from the constructor; buildLayout reads it for the background while using its own
     * parameter everywhere else.
     */
    public Context context;
    /**
     * Package-private container the subclasses fill; null until buildLayout has run.
     */
    LinearLayout content;

    /**
     * Null until setClickListener is called; clicks before that are only logged.
     */
    protected View.OnClickListener clickListener;

    public BindPhonePageView(Context context) {
        super(context);
        this.context = context;
    }

    protected void buildLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(BitmapCache.createCornerGradientSelector(this.context, 0x0f0f0f0, 0x0dcdcdc, 0));

        LinearLayout root = new LinearLayout(context);
        LayoutParams rootLP = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffefefef);
        addView(root, rootLP);

        RelativeLayout title = new RelativeLayout(context);
        title.setId(2);
        title.setBackgroundColor(0xfffcfcfc);
        title.setPadding(0, DensityUtil.dp(context, 10), 0,
                DensityUtil.dp(context, 10));
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(title, tlp);

        LinearLayout logoLayout = new LinearLayout(context);
        logoLayout.setGravity(Gravity.CENTER);
        logoLayout
                .setPadding(0, DensityUtil.dp(context, 5), 0,
                        DensityUtil.dp(context, 5));
        LinearLayout a = new LinearLayout(context);
        a.setGravity(Gravity.CENTER);

        ImageView logo = new ImageView(context);
        logo.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "mx_logo_sydarix.png"));

        a.addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        logoLayout.addView(a);
        RelativeLayout.LayoutParams logoLayoutLP = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoLayoutLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(logoLayout, logoLayoutLP);

        ImageView backButton = new ImageView(context);
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        backButton.setImageDrawable(BitmapCache.createImageSelector(context,
                "fanhui2_03.png", "fanhui_03.png", false));
        blp.addRule(RelativeLayout.CENTER_VERTICAL);
        blp.leftMargin = DensityUtil.dp(context, 15);
        backButton.setId(15);
        // Back taps take the same onClick path as the subclass buttons and are told apart there
        // only by id 15.
        backButton.setOnClickListener(this);
        title.addView(backButton, blp);

        ImageView titleline = new ImageView(context);
        titleline
                .setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "titleline.9.png"));
        root.addView(titleline, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        LayoutParams contentLP = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        // contentLP is not passed on; the scroll view gets the default params
        root.addView(scrollView);

        content = new LinearLayout(context);
        LayoutParams clp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        clp.topMargin = DensityUtil.dp(context, 10);
        // The 10dp top margin separates content from the divider line, and CENTER_HORIZONTAL
        // centers each row a subclass adds.
        scrollView.addView(content, clp);
    }

    public abstract void setButtonText(String text);

    public abstract void setButtonEnabled(boolean enable);

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;

    }

    public abstract void setInputHint(String str);

    @Override
    public void onClick(View view) {
        // Logs every click, even with no listener set, then forwards only when one exists.
        LogUtil.log(TAG, view.getId() + "BindingMobilePhoneAbstractView>>>");
        if (clickListener != null)
            clickListener.onClick(view);
    }



}
