/*
 * Builds the page that suggests binding a phone: a heading over a dashed line, a short message,
 * the service hotline and two buttons, bind now with id 10001 and not now with id 10002, all added
 * to the base class's content container. Like the form page, it calls buildLayout from its
 * constructor and runs the base version first so content exists. Both buttons send clicks through
 * the inherited onClick to the listener set with setClickListener, which can tell them apart by
 * id. The page has no inputs, so the three inherited abstract setters are empty here.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

public class BindPhoneSuggestView extends BindPhonePageView {

    public BindPhoneSuggestView(Context context) {
        super(context);
        buildLayout(context);
    }

    @Override
    protected void buildLayout(Context context) {
        super.buildLayout(context);
        // Runs after the base buildLayout, so this plain color replaces the background drawable
        // the base set on this view.
        setBackgroundColor(0xffe1e2dd);

        LinearLayout a = new LinearLayout(context);
        LayoutParams alp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        a.setGravity(Gravity.CENTER);
        content.addView(a, alp);

        TextView tag = new TextView(context);
        tag.setTextSize(20);
        tag.setTextColor(0xff009cff);
        tag.setGravity(Gravity.CENTER);
        tag.setText("帐号绑定手机");
        LinearLayout.LayoutParams taglp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        taglp.topMargin = DensityUtil.dp(context, 5);
        a.addView(tag, taglp);

        TextView dash = new TextView(context);
        LayoutParams dashP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        dashP.rightMargin = DensityUtil.dp(context, 10);
        dashP.leftMargin = DensityUtil.dp(context, 10);
        GradientDrawable dashGd = new GradientDrawable();
        dashGd.setShape(GradientDrawable.LINE);
        // Same dashed divider as on the form page: 1dp stroke, 5dp dashes, 2dp gaps.
        dashGd.setStroke(DensityUtil.dp(context, 1), 0xff8aafd3, DensityUtil.dp(context, 5), DensityUtil.dp(context, 2));
        dash.setBackgroundDrawable(dashGd);
        content.addView(dash, dashP);

        // Column b holds the message and the hotline row, centered under the heading with a 10dp
        // gap.
        LinearLayout b = new LinearLayout(context);
        LinearLayout.LayoutParams blp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        blp.topMargin = DensityUtil.dp(context, 10);
        b.setOrientation(LinearLayout.VERTICAL);
        b.setGravity(Gravity.CENTER);
        content.addView(b, blp);

        TextView suggest = new TextView(context);
        LayoutParams slp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        suggest.setText("绑定手机号保障帐号更安全，享受更贴心服务。");
        suggest.setTextColor(0xff5f5f5f);
        suggest.setGravity(Gravity.CENTER);
        suggest.setTextSize(18);
        b.addView(suggest, slp);

        LinearLayout c = new LinearLayout(context);
        LayoutParams clp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clp.topMargin = DensityUtil.dp(context, 10);
        c.setOrientation(LinearLayout.HORIZONTAL);
        c.setGravity(Gravity.CENTER);
        b.addView(c, clp);

        TextView hotlineTitle = new TextView(context);
        LayoutParams hltlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hotlineTitle.setText("客服热线：");
        hotlineTitle.setTextColor(0xff5f5f5f);
        hotlineTitle.setGravity(Gravity.CENTER);
        hotlineTitle.setTextSize(18);
        c.addView(hotlineTitle, hltlp);

        TextView hotline = new TextView(context);
        LayoutParams hotlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Read once at build time: while the static service data is null, a fixed notice that no
        // hotline is available yet is shown, and the text isn't refreshed if the data arrives
        // later; a null servicePhone shows as empty text.
        hotline.setText(ZenraVexAppService.baseData == null ? "暂未获取到客服热线" : ZenraVexAppService.baseData.servicePhone);
        hotline.setTextColor(0xffff0000);
        hotline.setGravity(Gravity.CENTER);
        hotline.setTextSize(18);
        c.addView(hotline, hotlp);

        // Row d holds the two buttons; each has 15dp on the side facing the other, giving a 30dp
        // gap between them.
        LinearLayout d = new LinearLayout(context);
        LayoutParams dlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dlp.topMargin = DensityUtil.dp(context, 10);
        d.setOrientation(LinearLayout.HORIZONTAL);
        d.setGravity(Gravity.CENTER);
        content.addView(d, dlp);

        Button bindingButton = new Button(context);
        LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.topMargin = DensityUtil.dp(context, 10);
        params2.rightMargin = DensityUtil.dp(context, 15);
        params2.bottomMargin = DensityUtil.dp(context, 10);

        bindingButton.setText(" 立即绑定 ");
        bindingButton.setGravity(Gravity.CENTER);
        bindingButton.setTextSize(18);
        bindingButton.setTextColor(0xffffffff);
        bindingButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, 0xffff7e00, 0xffe27000, 7));
        // Id 10001 is what the listener receives for the bind-now button.
        bindingButton.setId(10001);
        bindingButton.setOnClickListener(this);
        d.addView(bindingButton, params2);

        Button bindingButtonLater = new Button(context);
        bindingButtonLater.setText(" 暂不绑定 ");
        bindingButtonLater.setTextColor(0xffffffff);
        // Id 10002 marks the not-now button for the listener.
        bindingButtonLater.setId(10002);
        bindingButtonLater.setTextSize(18);
        bindingButtonLater.setGravity(Gravity.CENTER);
        LayoutParams laterLP = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        laterLP.topMargin = DensityUtil.dp(context, 10);
        laterLP.leftMargin = DensityUtil.dp(context, 15);
        laterLP.bottomMargin = DensityUtil.dp(context, 10);
        // Grey selector, so the not-now button looks different from the orange bind button.
        bindingButtonLater.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, 0xff858585, 0xffadadad, 7));
        bindingButtonLater.setOnClickListener(this);
        d.addView(bindingButtonLater, laterLP);

    }

    @Override
    public void setButtonText(String text) {

    }

    @Override
    public void setButtonEnabled(boolean enable) {

    }

    @Override
    public void setInputHint(String str) {

    }
}
