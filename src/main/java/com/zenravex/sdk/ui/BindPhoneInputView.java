/*
 * Builds the phone-binding form page: a read-only account row, a masked read-only password row, a
 * phone-number field beside a get-code button, a six-digit code field, an empty tip line and a
 * bind button, all stacked in the scroll area the base class provides. The constructor runs
 * buildLayout, which must call the base version first because that creates content, the container
 * every row here is added to. Both buttons send clicks to the inherited onClick, which passes them
 * to whatever listener was set with setClickListener. setButtonText, setButtonEnabled and
 * setInputHint let that caller update the code button, phone field and code hint after
 * construction.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.GradientFactory;

public class BindPhoneInputView extends BindPhonePageView {
    /**
     * Raw pixel size of the display, read once while the layout is built; this class uses only the
     * smaller of the two.
     */
    protected int screenWidth, screenHeight;
    /**
     * Created in buildLayout, so null until the constructor's buildLayout call returns;
     * setButtonEnabled and setInputHint dereference them and would throw if run earlier.
     */
    public EditText phoneInput, codeInput;
    public Button codeButton;
    /**
     * Added empty; nothing in this class sets its text, so it shows only what other code writes
     * into it.
     */
    public TextView tipText;

    /**
     * Copied from the static session once, at build time, so later changes to the session don't
     * reach the rows shown here.
     */
    private String account, password;

    public BindPhoneInputView(Context context) {
        super(context);
        // The base constructor builds nothing, so each page must call buildLayout itself; this
        // runs the override below.
        buildLayout(context);
    }

    @Override
    protected void buildLayout(Context context) {
        // Must come first: the base builds the title bar and creates content, and every
        // content.addView below would throw on a null content otherwise.
        super.buildLayout(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The shorter screen side becomes the form width, e.g. 1080 for both a 1080×1920 portrait
        // and a 1920×1080 landscape display, so the column never spans a landscape screen's full
        // width.
        int ww = screenWidth > screenHeight ? screenHeight : screenWidth;

        // Row holding only the page heading, centered within content.
        LinearLayout a = new LinearLayout(context);
        LinearLayout.LayoutParams alp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        a.setOrientation(LinearLayout.HORIZONTAL);
        a.setGravity(Gravity.CENTER);
        content.addView(a, alp);

        // With no session, the account and password fields show empty text instead of failing. The
        // toast asks the user to log in again, but the form is still built and shown.
        if (ZenraVexAppService.session == null) {
            account = "";
            password = "";
            Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            account = ZenraVexAppService.session.userAccount;
            password = ZenraVexAppService.session.password;
        }
        TextView tag = new TextView(context);
        tag.setTextSize(20);
        tag.setTextColor(0xff009cff);
        tag.setText("帐号绑定手机");
        LinearLayout.LayoutParams taglp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        taglp.bottomMargin = DensityUtil.dp(context, 5);
        taglp.topMargin = DensityUtil.dp(context, 10);
        a.addView(tag, taglp);

        // An empty TextView used only to carry a dashed line: 1dp stroke, 5dp dashes, 2dp gaps,
        // inset 10dp from each side.
        TextView dash = new TextView(context);
        LayoutParams dashP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        dashP.rightMargin = DensityUtil.dp(context, 10);
        dashP.leftMargin = DensityUtil.dp(context, 10);
        GradientDrawable dashGd = new GradientDrawable();
        dashGd.setShape(GradientDrawable.LINE);
        dashGd.setStroke(DensityUtil.dp(context, 1), 0xff8aafd3, DensityUtil.dp(context, 5), DensityUtil.dp(context, 2));
        dash.setBackgroundDrawable(dashGd);
        content.addView(dash, dashP);

        LinearLayout alist = new LinearLayout(context);
        alist.setOrientation(LinearLayout.VERTICAL);
        alist.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10));
        // The column holding every form row is fixed to ww pixels wide rather than following the
        // parent width.
        LayoutParams alistLp = new LayoutParams(ww, LayoutParams.WRAP_CONTENT);
        content.addView(alist, alistLp);

        LinearLayout accountLayout = new LinearLayout(context);
        LinearLayout.LayoutParams accountLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        accountLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xfffafafa, 7, 0));
        accountLayout.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
        alist.addView(accountLayout, accountLp);

        ImageView accountImage = new ImageView(context);
        LayoutParams accountImageLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Icons are loaded by asset file name through the shared BitmapCache instance.
        accountImage.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_user.png"));
        accountLayout.addView(accountImage, accountImageLp);

        EditText accountEdite = new EditText(context);
        accountEdite.setBackgroundDrawable(null);
        LinearLayout.LayoutParams accountLabelLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        accountEdite.setText(account);
        accountEdite.setSingleLine(true);
        accountEdite.setHorizontallyScrolling(true);
        accountEdite.setEllipsize(TextUtils.TruncateAt.END);
        accountEdite.setTextSize(18);
        accountEdite.setTextColor(0xff5c5c5c);
        // Not focusable and disabled, so the account is display-only and can't be edited from this
        // page.
        accountEdite.setFocusable(false);
        accountEdite.setEnabled(false);

        accountLayout.addView(accountEdite, accountLabelLp);


        LinearLayout pwdLayout = new LinearLayout(context);
        LinearLayout.LayoutParams pwdLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdLayout.setOrientation(LinearLayout.HORIZONTAL);
        pwdLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xfffafafa, 7, 0));
        pwdLp.topMargin = DensityUtil.dp(context, 10);
        pwdLayout.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
        alist.addView(pwdLayout, pwdLp);

        ImageView pwdImage = new ImageView(context);
        LayoutParams pwdImageLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pwdImage.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_key.png"));
        pwdLayout.addView(pwdImage, pwdImageLp);

        EditText pwdEdite = new EditText(context);
        pwdEdite.setBackgroundDrawable(null);
        LinearLayout.LayoutParams pwdLabelLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The password is masked on screen.
        pwdEdite.setText(password);
        pwdEdite.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdite.setTextSize(16);
        pwdEdite.setTextColor(0xff5c5c5c);
        // Display-only, like the account row.
        pwdEdite.setFocusable(false);
        pwdEdite.setEnabled(false);
        pwdLayout.addView(pwdEdite, pwdLabelLp);

        LinearLayout c = new LinearLayout(context);
        LinearLayout.LayoutParams clp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        c.setOrientation(LinearLayout.HORIZONTAL);
        c.setGravity(Gravity.CENTER_VERTICAL);
        clp.topMargin = DensityUtil.dp(context, 10);
        // Row c puts the phone field and the get-code button side by side.
        alist.addView(c, clp);

        LinearLayout phoneInputLayout = new LinearLayout(context);
        phoneInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneInputLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xfffafafa, 7, 0));
        phoneInputLayout.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams pinputLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // With FILL_PARENT plus weight 1 the field absorbs the negative leftover space, so the
        // code button keeps its wrapped width and the phone field takes the rest of the row.
        pinputLp.weight = 1;
        c.addView(phoneInputLayout, pinputLp);

        ImageView phoneImage = new ImageView(context);
        LayoutParams pwdIconLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        phoneImage.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "moblie_ico.png"));
        phoneInputLayout.addView(phoneImage, pwdIconLp);

        phoneInput = new EditText(context);
        phoneInput.setBackgroundDrawable(null);
        phoneInput.setHint("请输入手机号码");
        phoneInput.setTextSize(16);
        phoneInput.setTextColor(0xff5c5c5c);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Numeric keyboard, one line, and at most 11 characters through the length filter;
        // anything longer, typed or pasted, is cut at 11.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        LayoutParams accountEditeLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        phoneInput.setSingleLine();
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInputLayout.addView(phoneInput, accountEditeLp);

        codeButton = new Button(context);
        // Clicks go to the base onClick, which hands them to the listener set by setClickListener;
        // the id set below is what that listener sees from view.getId().
        codeButton.setOnClickListener(this);
        codeButton.setGravity(Gravity.CENTER);
        codeButton.setPadding(DensityUtil.dp(context, 5), DensityUtil.dp(context, 8), DensityUtil.dp(context, 5), DensityUtil.dp(context, 8));
        codeButton.setText("获取验证码");
        codeButton.setTextSize(18);
        codeButton.setTextColor(0xffffffff);
        // Normal-state selector; setButtonEnabled(false) swaps it for a flat grey gradient and
        // setButtonEnabled(true) builds this same selector again.
        codeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, 0xffa9a9a9, 0xff5ea6e8, 7));
        codeButton.setId(20001);
        LayoutParams codeButtonlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeButtonlp.leftMargin = DensityUtil.dp(context, 5);
        c.addView(codeButton, codeButtonlp);

        LinearLayout codeInputLayout = new LinearLayout(context);
        codeInputLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        codeInputLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xfffafafa, 7, 0));
        codeInputLayout.setPadding(DensityUtil.dp(context, 10), 0, 0, 0);
        LinearLayout.LayoutParams codeInputlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeInputlp.topMargin = DensityUtil.dp(context, 10);
        alist.addView(codeInputLayout, codeInputlp);

        ImageView code = new ImageView(context);
        LinearLayout.LayoutParams codeIconLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        code.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "auth_ode_ico.png"));
        codeInputLayout.addView(code, codeIconLp);


        codeInput = new EditText(context);
        codeInput.setHint("请输入短信验证码");
        codeInput.setTextColor(0xff5c5c5c);
        codeInput.setTextSize(16);
        // Up to 6 digits; the hint can be replaced later through setInputHint.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setBackgroundDrawable(null);
        LayoutParams codeInputLp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        codeInputLayout.addView(codeInput, codeInputLp);

        // Left empty here and public, so only code outside this class gives it text.
        tipText = new TextView(context);
        LayoutParams ltp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ltp.leftMargin = DensityUtil.dp(context, 10);
        alist.addView(tipText, ltp);

        // Bind button, id 20002, full column width; unlike codeButton it isn't kept in a field, so
        // setButtonEnabled never touches it.
        Button bindingButton = new Button(context);
        bindingButton.setOnClickListener(this);
        bindingButton.setText("立即绑定");
        bindingButton.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 5), DensityUtil.dp(context, 10),
                DensityUtil.dp(context, 5));
        bindingButton.setTextSize(22);
        bindingButton.setTextColor(0xffffffff);
        bindingButton.setGravity(Gravity.CENTER);
        bindingButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, 0xffff7e00, 0xffe27000, 7));
        bindingButton.setId(20002);
        LayoutParams bindLp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bindLp.gravity = Gravity.CENTER_HORIZONTAL;
        alist.addView(bindingButton, bindLp);

    }

    @Override
    public void setButtonText(String text) {
        // Also shrinks the text from the initial 18 to 15; nothing here sets it back, so it stays
        // 15 after the first call.
        codeButton.setText(text);
        codeButton.setTextSize(15);

    }

    @Override
    public void setButtonEnabled(boolean enable) {
        // The phone field and the code button are switched together, e.g. enable=false stops edits
        // to the number and greys the button; each call builds a new background drawable for the
        // chosen state.
        phoneInput.setEnabled(enable);
        codeButton.setEnabled(enable);
        if (enable) {
            codeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(getContext(), 0xffa9a9a9, 0xff5ea6e8, 7));
        } else {
            codeButton.setBackgroundDrawable(GradientFactory.createCornerGradient(0xffa9a9a9, 7, 0));
        }
    }

    @Override
    public void setInputHint(String str) {
        // Size 16 is the same size the field was built with.
        codeInput.setHint(str);
        codeInput.setTextSize(16);
    }


}
