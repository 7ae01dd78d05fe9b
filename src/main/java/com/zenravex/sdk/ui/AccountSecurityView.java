/*
 * Builds, in code, a full-screen phone-binding form: a title bar with a back icon, the current
 * account name, a phone field, a code field beside a request button, a bind button and a notice.
 * The view does no validation or network work itself. Its three clickable controls (back 100, code
 * 102, bind 103) all route to onClick, which forwards to the single listener given through
 * setActionListener. The caller tells them apart by view id, reads input with getPhone and
 * getCode, and restyles the request button with setCodeButtonEnabled and setCodeButtonText.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
 * 账号保护
 */
public class AccountSecurityView extends LinearLayout implements View.OnClickListener {

    /**
     * Used as the Context for every child view, for density conversion and for drawable loading.
     */
    private Activity activity;
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Null until setActionListener is called; clicks before that are dropped.
     */
    private OnClickListener clickListener;
    /**
     * Kept so setCodeButtonEnabled and setCodeButtonText can change it after layout.
     */
    private Button codeButton;

    public AccountSecurityView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xFFEFEFEF);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // Runs after the orientation is set, so children stack vertically in the order they are
        // added.
        buildLayout();
    }

    private void buildLayout() {
        // Holds only the title bar and is added first, so it sits at the top.
        LinearLayout contentBody = new LinearLayout(activity);
        contentBody.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentBodyParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentBodyParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(contentBody, contentBodyParam);

        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setId(1);
        titleLayout.setBackgroundColor(0xff7cb600);
        // Converts the 50dp bar height to pixels through DensityUtil, so it scales with screen
        // density.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 50));
        contentBody.addView(titleLayout, titleLayoutParams);

        LinearLayout titleLinearLayout = new LinearLayout(activity);
        titleLinearLayout.setGravity(Gravity.CENTER);

        LinearLayout titleContainerLayout = new LinearLayout(activity);
        titleContainerLayout.setGravity(Gravity.CENTER);  //titileContainerLayout设置为居中
        TextView title = new TextView(activity);
        title.setText("账号安全");
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        titleContainerLayout.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleLinearLayout.addView(titleContainerLayout);
        RelativeLayout.LayoutParams titleLinearLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLinearLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleLinearLayout, titleLinearLayoutParam);  //这样设置，保持了title放在LinearLayout里居中，LinearLayout的__Content属性设置为居中

        ImageView backButton = new ImageView(activity);
        backButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
        // Id 100 is what the listener sees when the back icon is tapped.
        backButton.setId(100);
        // Registered with this view rather than with the caller's listener, so taps still reach
        // whichever listener setActionListener sets later.
        backButton.setOnClickListener(this);
        RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 30), DensityUtil.dip2px(activity, 30));
        backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonParams.leftMargin = DensityUtil.dip2px(activity, 14);
        titleLayout.addView(backButton, backButtonParams);

        LinearLayout userLayout = new LinearLayout(activity);
        userLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams userLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        userLayoutParams.topMargin = DensityUtil.dip2px(activity, 33);
        userLayoutParams.leftMargin = DensityUtil.dip2px(activity, 20);
        addView(userLayout, userLayoutParams);

        TextView userAccount = new TextView(activity);
        // Reads the static session when the view is built, so that session must already exist.
        // htmlEncode escapes the account name before it is parsed as HTML, and a null account
        // shows as "null".
        userAccount.setText(Html.fromHtml("<a><font color=#aaaaaa>用户名：</a><a><font color=#ff7300>" + TextUtils.htmlEncode(String.valueOf(ZenraVexAppService.session.userAccount)) + "</a>"));
        userAccount.setTextSize(18);
        userLayout.addView(userAccount);

        // 手机号输入框
        phoneInput = new EditText(activity);
        Drawable phoneImage = BitmapCache.getInstance().loadDrawable(activity,
                "moblie_ico.png");
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // here the icon is drawn at twice its minimum size.
        phoneImage.setBounds(0, 0, phoneImage.getMinimumWidth() * 2, phoneImage.getMinimumHeight() * 2);
        phoneInput.setCompoundDrawables(phoneImage, null, null, null);
        phoneInput.setHint("请输入手机号");
        phoneInput.setHintTextColor(0xffaaaaaa);
        LayoutParams phoneLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        phoneLayoutParams.leftMargin = DensityUtil.dip2px(activity, 20);
        phoneLayoutParams.topMargin = DensityUtil.dip2px(activity, 25);
        phoneLayoutParams.rightMargin = DensityUtil.dip2px(activity, 20);
        addView(phoneInput, phoneLayoutParams);

        LinearLayout codeLayout = new LinearLayout(activity);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams codeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 45));
        codeLayoutParams.leftMargin = DensityUtil.dip2px(activity, 20);
        codeLayoutParams.rightMargin = DensityUtil.dip2px(activity, 20);
        codeLayoutParams.topMargin = DensityUtil.dip2px(activity, 20);
        addView(codeLayout, codeLayoutParams);

        codeInput = new EditText(activity);
        codeInput.setHint("输入验证码");
        codeInput.setHintTextColor(0xffaaaaaa);
        codeInput.setTextSize(18);
        LayoutParams codeInputLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both children are MATCH_PARENT wide, so LinearLayout shares the negative leftover space
        // by weight and the larger weight ends up narrower. In a 500px row, ignoring the 10dp
        // margin, the input gets 500 - 500*2/5 = 300px and the button 500 - 500*3/5 = 200px.
        codeInputLayoutParams.weight = 2;
        codeLayout.addView(codeInput, codeInputLayoutParams);

        codeButton = new Button(activity);
        codeButton.setText("获取验证码");
        codeButton.setBackgroundColor(0xff7cb600);
        codeButton.setTextSize(18);
        codeButton.setTextColor(Color.WHITE);
        // Id 102 marks the code request button for the listener.
        codeButton.setId(102);
        codeButton.setOnClickListener(this);
        LayoutParams codeButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        codeButtonLayoutParams.weight = 3;
        codeButtonLayoutParams.leftMargin = DensityUtil.dip2px(activity, 10);
        codeLayout.addView(codeButton, codeButtonLayoutParams);

        Button bingButton = new Button(activity);
        bingButton.setText("绑定手机");
        bingButton.setBackgroundColor(0xfffb6f32);
        bingButton.setTextSize(18);
        // Id 103 marks the bind button for the listener.
        bingButton.setId(103);
        bingButton.setTextColor(Color.WHITE);
        bingButton.setOnClickListener(this);
        LayoutParams bingButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bingButtonLayoutParams.topMargin = DensityUtil.dip2px(activity, 36);
        bingButtonLayoutParams.leftMargin = DensityUtil.dip2px(activity, 20);
        bingButtonLayoutParams.rightMargin = DensityUtil.dip2px(activity, 20);
        addView(bingButton, bingButtonLayoutParams);

        TextView notice = new TextView(activity);
        notice.setText("为了您的账号安全，请绑定手机号。");
        notice.setTextSize(15);
        notice.setTextColor(0xff969696);
        notice.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams noticeParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        noticeParams.topMargin = DensityUtil.dip2px(activity, 20);
        noticeParams.leftMargin = DensityUtil.dip2px(activity, 20);
        noticeParams.rightMargin = DensityUtil.dip2px(activity, 20);
        addView(notice, noticeParams);
    }

    /**
     * Returns the raw text, not trimmed; it is empty when nothing has been typed.
     */
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    public void setActionListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Uses setClickable, not setEnabled: a disabled button turns grey and ignores taps but keeps
     * its text colour. A null argument throws on unboxing.
     */
    public void setCodeButtonEnabled(Boolean bool) {
        if (bool) {
            codeButton.setBackgroundColor(0xff7cb600);
        } else {
            codeButton.setBackgroundColor(0xffcccccc);
        }
        codeButton.setClickable(bool);
    }

    /**
     * Replaces the label only; clickability stays as setCodeButtonEnabled last set it.
     */
    public void setCodeButtonText(String text) {
        codeButton.setText(text);
    }

    public String getCode() {
        return codeInput.getText().toString();
    }

    /**
     * Single entry for all three controls; it passes the clicked view through so the listener can
     * switch on its id.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

}
