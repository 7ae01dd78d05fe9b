/*
 * Builds the change-password screen in code and runs the change. onClick checks the typed old
 * password against the session's stored password, validates the new one, shows the loading dialog
 * and starts ModifyPasswordThread. That thread posts its Result as what code 32 to handler, a
 * ModifyPasswordHandler, which dismisses loadingDialog and shows a success or failure toast. Both
 * password fields share one PasswordKeyListener and the same length and space filters. The back
 * image, id 168, pops this view off the login activity's view stack.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class ModifyPasswordView extends LinearLayout implements View.OnClickListener {
    /**
     * Package-visible so that ModifyPasswordHandler and ModifyPasswordThread can read it through
     * their owner reference.
     */
    Context context;
    /**
     * Used here only to pop this view off the stack when the back image is tapped.
     */
    LoginActivityImpl loginActivity;
    LinearLayout container;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    /**
     * Null until the first submit that passes validation, then reused. ModifyPasswordHandler
     * dismisses it, so it must exist before a ModifyPasswordThread is started.
     */
    LoadingDialog loadingDialog;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * view, so ModifyPasswordHandler's toasts run on that thread and not on the worker.
     */
    Handler handler = new ModifyPasswordHandler(this);
    /**
     * One instance is shared by both password fields; it accepts only ASCII letters and digits.
     */
    NumberKeyListener keyListener = new PasswordKeyListener(this);
    
    /**
     * ctxt is the login activity that owns the view stack. buildLayout runs here, so both fields
     * exist before any click can reach onClick.
     */
    public ModifyPasswordView(Context context,LoginActivityImpl ctxt) {
        super(context);
        this.context = context;
        this.loginActivity = ctxt;
        buildLayout();
    }

    public void buildLayout() {
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "login_backgroud.9.png"));
        LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DensityUtil.dp(context, 30);
        layoutParams.leftMargin=DensityUtil.dp(context, 30);
        layoutParams.rightMargin=DensityUtil.dp(context, 30);
        container.setLayoutParams(layoutParams);
        // The container is a fixed 300dp wide and as tall as its rows.
        addView(container,DensityUtil.dp(context, 300), LayoutParams.WRAP_CONTENT);
        //顶部
        RelativeLayout top = new RelativeLayout(context);
        top.setBackgroundColor(0xFF7CB600);
        // Green header bar, 40dp high, holding the back image on the left and the centred title.
        container.addView(top, LayoutParams.FILL_PARENT, DensityUtil.dp(context, 40));
        ImageView backHomePageButton = new ImageView(context);
        // onClick tests only for 168. Any other clicked view is treated as the submit button.
        backHomePageButton.setId(168);
        backHomePageButton.setOnClickListener(this);
        backHomePageButton.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, "fanhui_03.png"));
        RelativeLayout.LayoutParams back2HomeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        back2HomeLayoutParams.leftMargin = DensityUtil.dp(context, 15);
        back2HomeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(backHomePageButton, back2HomeLayoutParams);
        
        TextView textView = new TextView(context);
        textView.setText("修改密码");
        textView.setTextSize(20);
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        center.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(textView, center);
        
        LinearLayout userPanel=new LinearLayout(context);
        userPanel.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin=DensityUtil.dp(context, 20);
        container.addView(userPanel,layoutParams);
        
        TextView userNameLabel = new TextView(context);
        userNameLabel.setText("用户名:");
        userNameLabel.setTextSize(18);
        layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin=DensityUtil.dp(context, 10);
        layoutParams.rightMargin=DensityUtil.dp(context, 5);
        layoutParams.leftMargin=DensityUtil.dp(context, 20);
        layoutParams.rightMargin=DensityUtil.dp(context, 20);
        userPanel.addView(userNameLabel,layoutParams);
        //用户名
        String userName=ZenraVexAppService.session.userAccount;
        if(userName==null||"".equals(userName)){
        	Toast.makeText(context, "未能获取账号，请重新登录", Toast.LENGTH_SHORT).show();
        }
        TextView userNameValue=new TextView(context);
        userNameValue.setText(userName);
        userNameValue.setTextSize(18);
        userNameValue.setTextColor(0xFFFE7200);
        // The label's layoutParams object is reused here, so the value gets the same 10dp top
        // margin and side margins.
        userPanel.addView(userNameValue,layoutParams);
        //原密码
        LinearLayout oPwdPanel=new LinearLayout(context);
        oPwdPanel.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin=DensityUtil.dp(context, 20);
        layoutParams.leftMargin=DensityUtil.dp(context, 20);
        layoutParams.rightMargin=DensityUtil.dp(context, 20);
        container.addView(oPwdPanel,layoutParams);
        
        TextView oldPasswordLabel = new TextView(context);
        oldPasswordLabel.setText("原密码");
        oldPasswordLabel.setTextSize(18);
        oPwdPanel.addView(oldPasswordLabel,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        //原密码输入框
        oldPasswordField = new EditText(context);
        oldPasswordField.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
        oldPasswordField.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10));
        oldPasswordField.setHint("请输入原密码");
        oldPasswordField.setTextSize(18);
        // The password variation masks the typed characters.
        oldPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordField.setKeyListener(keyListener);
        oldPasswordField.setSingleLine(true);
        ZenravexSdkUtil.addTextWatcher(oldPasswordField);
        // setFilters replaces any earlier filters. LengthFilter caps the field at 20 chars, and
        // ModifyPasswordSpaceFilter takes the spaces out of any insert.
        oldPasswordField.setFilters(new InputFilter[] { new LengthFilter(20), new ModifyPasswordSpaceFilter(this) });
        ZenravexSdkUtil.addTextWatcher(oldPasswordField);
        LinearLayout.LayoutParams oldPasswordParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        oldPasswordParams.leftMargin = DensityUtil.dp(context, 5);
        oPwdPanel.addView(oldPasswordField, oldPasswordParams);
        //新密码
        LinearLayout nPwdPanel=new LinearLayout(context);
        nPwdPanel.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin=DensityUtil.dp(context, 20);
        layoutParams.leftMargin=DensityUtil.dp(context, 20);
        layoutParams.rightMargin=DensityUtil.dp(context, 20);
        container.addView(nPwdPanel,layoutParams);
        
        TextView newPasswordLabel = new TextView(context);
        newPasswordLabel.setText("新密码");
        newPasswordLabel.setTextSize(18);
        nPwdPanel.addView(newPasswordLabel,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        //新密码输入框
        newPasswordField = new EditText(context);
        newPasswordField.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
        newPasswordField.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10));
        newPasswordField.setHint("请输入新密码");
        newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordField.setSingleLine(true);
        // Same 20-character cap and space stripping as the old-password field.
        newPasswordField.setFilters(new InputFilter[] {new LengthFilter(20), new ModifyPasswordSpaceFilter(this) });
        newPasswordField.setKeyListener(keyListener);
        newPasswordField.setTextSize(18);
        ZenravexSdkUtil.addTextWatcher(newPasswordField);
        LinearLayout.LayoutParams newPasswordParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        newPasswordParams.leftMargin = DensityUtil.dp(context, 5);
        nPwdPanel.addView(newPasswordField, newPasswordParams);
        //提交修改密码按钮
        Button modifyBtn = new Button(context);
        modifyBtn.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, 0xFF6DA000, 0xFF7CB600, 0));
        modifyBtn.setText("修改密码");
        modifyBtn.setTextSize(18);
        modifyBtn.setTextColor(Color.WHITE);
        // This id is not tested anywhere in onClick. The button reaches the submit branch only
        // because it is not 168.
        modifyBtn.setId(20);
        modifyBtn.setOnClickListener(this);
        layoutParams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin=DensityUtil.dp(context, 20);
        layoutParams.leftMargin=DensityUtil.dp(context, 20);
        layoutParams.rightMargin=DensityUtil.dp(context, 20);
        container.addView(modifyBtn,layoutParams);
        //提示语
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams tips = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
         tips.topMargin=DensityUtil.dip2px(context, 15);
        tip.setLayoutParams(tips);
        // The phone and QQ are read straight from ZenraVexAppService.baseData, with no null
        // check, unlike RetrievePasswordView.
        tip.setText("如果忘记原密码请联系客服\r\n客服电话:" + ZenraVexAppService.baseData.servicePhone + "\r\n客服QQ:" + ZenraVexAppService.baseData.serviceQq);
        // gravity is set after setLayoutParams, but addView receives the same params object, so
        // the centring still takes effect.
        tips.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(tip, tips);
    }

    /**
     * Splits on the view id: 168 goes back and every other id submits.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == 168) {
        	this.loginActivity.popViewFromStack();
        } else {
            String oldPassword = oldPasswordField.getText().toString();
            // The old password is checked only against the password held in the session, as an
            // exact and case-sensitive match. It is never sent to the server.
            if (oldPassword != null && ZenraVexAppService.session.password.equals(oldPassword)) {
            	String newPassword=newPasswordField.getText().toString();
            	 // pair.first says whether the new password is acceptable, and pair.second holds
            	 // the message to show when it is not. On failure nothing is sent and the dialog
            	 // is not shown.
            	 Pair<Boolean, String> pair = ZenravexSdkUtil.validatePassword(newPassword);
                 if (!pair.first) {
                     ZenravexSdkUtil.showToast(context, pair.second);
                     return;
                 } else {
                     // Created once and reused on later submits.
                     if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(context);
                     }
                     loadingDialog.showMessage("");
                     // The thread delivers its Result to handler, which closes the dialog this
                     // call just opened.
                     new ModifyPasswordThread(this,newPassword).start();
                 }
            } else {
                ZenravexSdkUtil.showToast(context, "原密码不正确，请重新输入");
                // Only the old-password field is cleared after a mismatch; the new password keeps
                // its text.
                oldPasswordField.setText("");
            }
        }
    }
}
