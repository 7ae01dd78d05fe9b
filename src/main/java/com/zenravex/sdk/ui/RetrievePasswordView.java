/*
 * Builds the retrieve-password screen in code. It shows a header with a back image, a line naming
 * the masked phone number the account is bound to, a verification-code field beside a get-code
 * button, a new-password row with a clear button, a reset button, and a customer-service phone and
 * QQ row. onClick handles only the phone link (30004), which opens CallConfirmDialog, and the
 * clear button (30003). Every other click, including back (20001), get-code (30001) and reset
 * (30002), is forwarded to the listener given through setClickListener. The fields are public so
 * that listener and PasswordFocusListener can read them.
 */
package com.zenravex.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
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
import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.DensityUtil;

public class RetrievePasswordView extends LinearLayout implements View.OnClickListener {
    /**
     * This is the Context for every child view, and PasswordFocusListener reads it to load
     * drawables and the input manager.
     */
    public Activity activity;
    /**
     * 获取校验码按钮
     */
    public Button confirmButton;
    /**
     * Only the 20-character maximum is enforced at input time. The 6-20 range appears only in the
     * hint.
     */
    public EditText newPasswordField;
    /**
     * Null until setClickListener is called. onClick dereferences it for every id other than 30003
     * and 30004.
     */
    private View.OnClickListener clickListener;
    /**
     * 输入认证码输入框
     */
    public EditText verifyCodeField;
    /**
     * PasswordFocusListener swaps its background to mark whether the password field has focus.
     */
    public LinearLayout newPasswordRow;
    private String accountName;
    /**
     * Shown only in masked form through maskPhone.
     */
    private String phoneNumber;
    /**
     * Starts GONE. A tap on it empties newPasswordField, and PasswordFocusListener sets it to GONE
     * on blur.
     */
    public ImageView clearButton;

    /**
     * buildLayout runs at once, so phoneNumber must be non-null and at least 7 characters long, or
     * maskPhone throws.
     */
    public RetrievePasswordView(Activity activity, String accountName, String phoneNumber) {
        super(activity);
        this.activity = activity;
        this.accountName = accountName;
        this.phoneNumber = phoneNumber;
        buildLayout();
    }

    /**
     * Keeps the first three characters and everything from index 7 on, so "12345678901" becomes
     * "123****8901". A string shorter than 7 characters throws StringIndexOutOfBoundsException.
     */
    public String maskPhone(String phoneNumber) {
    	// 只遮住第4到第7位
    	return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
    }

    public void buildLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(BitmapCache.createCornerGradientSelector(activity,0xf0f0f0,0xdcdcdc, 0));
        
        //Container
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(activity, "login_backgroud.9.png"));//登录

        LinearLayout.LayoutParams layoutParams;
        // The card is a fixed 300dp wide and as tall as its rows.
        addView(container, DensityUtil.dp(activity,300), LayoutParams.WRAP_CONTENT);
        
        
      //顶部（包括“返回”ImageView与居中的“找回密码”TextView）
        RelativeLayout top = new RelativeLayout(activity);
        top.setBackgroundColor(0xFF7CB600);
        container.addView(top, LayoutParams.FILL_PARENT, DensityUtil.dp(activity, 40));
        
        ImageView backToLoginButton = new ImageView(activity);
        // onClick does not handle 20001, so the back tap is forwarded to clickListener.
        backToLoginButton.setId(20001);
        backToLoginButton.setOnClickListener(this);
        backToLoginButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(activity, "fanhui_03.png"));
        RelativeLayout.LayoutParams back2LoginLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        back2LoginLayoutParams.leftMargin = DensityUtil.dp(activity, 15);
        back2LoginLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(backToLoginButton, back2LoginLayoutParams);
        
       
        TextView textView = new TextView(activity);
        textView.setText("找回密码");
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(textView, center);
 
        //描述（账号已绑定的手机号）
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(activity, 40));
        layoutParams.setMargins(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5));
        container.addView(row, layoutParams);

        TextView infoText = new TextView(activity);
        infoText.setTextColor(0xff969696);
        infoText.setTextSize(14);
        // Html.fromHtml colours the account name and masked phone orange within the grey sentence.
        infoText.setText(Html.fromHtml("<font color=\"#fb6f32\">" + accountName + "</font>已绑定<font color=\"#fb6f32\">"+ maskPhone(phoneNumber) +"</font>手机号码"));
        row.addView(infoText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        //布局包括 获取验证码按钮，获取验证码输入框
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lllayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(activity, 40));
        lllayoutParams.setMargins(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5));
        container.addView(layout, lllayoutParams);
       
        confirmButton = new Button(activity);
        confirmButton.setGravity(Gravity.CENTER);
        // The code field's LEFT_OF rule below refers to this id. In onClick the id falls to
        // default, so the get-code tap is forwarded to clickListener.
        confirmButton.setId(30001);
        confirmButton.setText("获取校验码");
        confirmButton.setTextSize(16);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(activity, 0xFFFF7D00, 0xFFE27000, 0x07));
        
        // MATCH_PARENT height makes the button fill the 40dp row, pinned to its right edge.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        p.leftMargin = DensityUtil.dp(activity, 5);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(confirmButton, p);

        verifyCodeField = new EditText(activity);
        verifyCodeField.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(activity,"chargebackgrd2.9.png"));
        verifyCodeField.setHint("输入校验码");
        verifyCodeField.setTextSize(14);
        verifyCodeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A number keyboard and a cap of 6 digits.
        verifyCodeField.setFilters(new InputFilter[] { new LengthFilter(6) });
        verifyCodeField.setPadding(DensityUtil.dp(activity, 5), 0, 0, 0);

        RelativeLayout.LayoutParams verifyFieldParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The field fills whatever width is left of the get-code button, less a 5dp gap.
        verifyFieldParams.addRule(RelativeLayout.LEFT_OF, 30001);
        verifyFieldParams.rightMargin = DensityUtil.dp(activity, 5);
        layout.addView(verifyCodeField, verifyFieldParams);
       
        //输入新的密码布局
        newPasswordRow = new LinearLayout(activity);
        newPasswordRow.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordRow.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(activity,"chargebackgrd2.9.png"));
        // This is the same lllayoutParams object used for the code row, so this row gets the same
        // 40dp height and margins. The variable is pointed at new params only later, for the
        // bottom row.
        container.addView(newPasswordRow, lllayoutParams);

        TextView hint = new TextView(activity);
        hint.setTextColor(0xff969696);
        hint.setTextSize(14);
        hint.setText("新密码：");
        LinearLayout.LayoutParams newPswParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newPswParams.leftMargin = DensityUtil.dp(activity, 5);
        newPasswordRow.addView(hint, newPswParams);

        newPasswordField = new EditText(activity);
        // No background on the field itself, so the row's nine-patch draws the box, and the focus
        // highlight swapped by PasswordFocusListener is visible.
        newPasswordField.setBackgroundDrawable(null);
        newPasswordField.setHint("6-20位字符");
        newPasswordField.setTextSize(14);
        newPasswordField.setPadding(0, DensityUtil.dp(activity, 2), 0, 0);
        newPasswordField.setFilters(new InputFilter[] { new LengthFilter(20) });
        // On focus the password shows as visible text; on blur it is masked again.
        newPasswordField.setOnFocusChangeListener(new PasswordFocusListener(this));
        LinearLayout.LayoutParams newPswFieldParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(activity, 40));
        // FILL_PARENT with weight 1 makes the field take the width left over after the label and
        // the clear button.
        newPswFieldParams.weight = 1;
        newPasswordRow.addView(newPasswordField, newPswFieldParams);
        
        clearButton = new ImageView(activity);
        clearButton.setId(30003);
        clearButton.setOnClickListener(this);
        clearButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(activity, "login_delete_password.png"));
        clearButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams clearButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearButtonParams.leftMargin = DensityUtil.dp(activity, 10);
        clearButtonParams.rightMargin = DensityUtil.dp(activity, 10);
        newPasswordRow.addView(clearButton, clearButtonParams);

        //重置密码并进入游戏按钮
        Button resetPasswordButton = new Button(activity);
        // Not handled in onClick, so the reset tap goes to clickListener, which must read
        // verifyCodeField and newPasswordField itself.
        resetPasswordButton.setId(30002);
        resetPasswordButton.setText("重置密码并进入游戏");
        resetPasswordButton.setTextSize(18);
        resetPasswordButton.setTextColor(Color.WHITE);
        resetPasswordButton.setOnClickListener(this);
        resetPasswordButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(activity, 0xFFFF7D00, 0xFFE27000, 0x07));

        LinearLayout.LayoutParams resetPasswordButtonParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dp(activity, 40));
        resetPasswordButtonParams.setMargins(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5));
        container.addView(resetPasswordButton, resetPasswordButtonParams);

        //获取客服联系方式
        if (ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.servicePhone))
            ContactInfo.phone = ZenraVexAppService.baseData.servicePhone;
        // Each shared ContactInfo value is overwritten only when baseData exists and the matching
        // field is non-empty. Otherwise the bottom row shows whatever ContactInfo already held.
        if (ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.serviceQq))
            ContactInfo.qq = ZenraVexAppService.baseData.serviceQq;
        
        //底部（包括客服电话与客服QQ）
        RelativeLayout bottonRowInfo = new RelativeLayout(activity);
        // Fresh WRAP_CONTENT params, so the rows added above keep their 40dp params.
        lllayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lllayoutParams.setMargins(DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5), DensityUtil.dp(activity, 10), DensityUtil.dp(activity, 5));
        container.addView(bottonRowInfo, lllayoutParams);

        TextView serviceNumber = new TextView(activity);
        // The only id onClick handles besides 30003. A tap on the phone text opens
        // CallConfirmDialog.
        serviceNumber.setId(30004);
        serviceNumber.setOnClickListener(this);
        serviceNumber.setTextSize(12);
        serviceNumber.setTextColor(0xff969696);
        // The number is underlined so it reads as a link.
        serviceNumber.setText(Html.fromHtml("客服电话：<u>" + ContactInfo.phone + "</u>"));

        RelativeLayout.LayoutParams telParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        telParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottonRowInfo.addView(serviceNumber, telParams);

        TextView serviceQQ = new TextView(activity);
        serviceQQ.setTextSize(12);
        serviceQQ.setTextColor(0xff969696);
        // The QQ text has no click listener and is display only.
        serviceQQ.setText("客服Q Q：" + ContactInfo.qq);

        RelativeLayout.LayoutParams qqParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        qqParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottonRowInfo.addView(serviceQQ, qqParams);
    }

    /**
     * Replaces any earlier listener. It must be set before the user taps any control that onClick
     * forwards.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 30004:
                // A new dialog is built on every tap.
                CallConfirmDialog dialog = new CallConfirmDialog(activity);
                dialog.show();
                break;
            case 30003:
                // Clears only the text. The clear button stays visible until the field loses
                // focus.
                newPasswordField.setText("");
                break;
            default :
                // With no listener set, this line throws NullPointerException.
                this.clickListener.onClick(view);
                break;
        }
    }
}
