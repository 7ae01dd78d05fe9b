/*
 * Builds the first screen for changing the bound phone number: the account name and the current
 * bound number shown as disabled fields, a 6-digit code field with a get-code button, a status
 * line and a verify button. It sits under a title bar with a back icon and a step indicator with
 * the first step lit. initView reads the session into two static fields and then assigns every
 * widget field. The view receives clicks itself until setClickListener passes back, get-code and
 * submit to one handler keyed on ids 15, 30001 and 30002. The overridden setters restyle only the
 * code field and get-code button.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.GradientFactory;

/**
 * 验证当前绑定手机的界面，可以发送验证码，
 * 是更换绑定手机的第一步
 */
public class VerifyPhoneView extends BindPhonePageView {
    
    /**
     * Id 30001 is set on this button in initView, so a shared click handler can tell it apart
     * from the submit button (30002).
     */
    public Button getCodeButton;
    /**
     * Id 30002 is set on this button in initView. The shared handler reads codeInput through the
     * public field when this button is pressed.
     */
    public Button submitButton; // 验证手机
    /**
     * Shows the bound number from the session. The field is disabled, so the user cannot change
     * which number the code goes to. It has no length filter, unlike the new-number field on the
     * next screen.
     */
    public EditText mobileInput;
    public EditText codeInput;
    public ImageView backButton;
    public TextView statusView;

    /**
     * These are static, so every VerifyPhoneView built overwrites them in initView. Other code can
     * read them without an instance, and they keep their last values after the view is gone. Both
     * are "" when there was no session.
     */
    public static String mobile;
    public static String userName;
    
    /**
     * context is assigned before initView because the layout code reads this.context when
     * setting the get-code button margin. All public widget fields are non-null only after the
     * build step finishes.
     */
    public VerifyPhoneView(Context context) {
        super(context);
        this.context=context;
        initView(context);
    }
    
    /**
     * Changes the code field's hint and sets its size to 16 sp. That size also applies to digits
     * typed afterward.
     */
    @Override
    public void setInputHint(String hint)
    {
        codeInput.setHint(hint);
        codeInput.setTextSize(16);
    }
    
    
    /**
     * Sets the get-code label at 15 sp, smaller than the 18 sp it starts with. After the first
     * call the button keeps the smaller size.
     */
    @Override
    public void setButtonText(String text)
    {
        getCodeButton.setText(text);
        getCodeButton.setTextSize(15);
    }
    
    /**
     * When enabled, the button gets the two-color selector from BitmapCache. When disabled, it
     * gets a flat rounded shape in the first color only, and clicks are off. Android's
     * setOnClickListener turns clicking back on, so call setClickListener before disabling the
     * button, or taps will work again while it still looks disabled.
     */
    @Override
    public void setButtonEnabled(boolean flag)
    {
        getCodeButton.setClickable(flag);
        
        if (flag) {
            getCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(getContext(),
                    -5658199, -10574104,7));
        } else {
            getCodeButton.setBackgroundDrawable(GradientFactory.createCornerGradient(
                    -5658199, 7, 0));
        }
    }
    
    /**
     * This replaces the listener that initView installs on each button with the given one.
     * Back (id 15), get code (30001) and submit (30002) then share a single handler, which must
     * branch on the view id.
     */
    @Override
    public void setClickListener(OnClickListener clickListener)
    {
        getCodeButton.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }
    
    /**
     * Adds rows to bodyLayout in display order: step indicator, account, bound number, code row,
     * status line, submit button. The whole column has a fixed width of 300dp, converted with
     * DensityUtil.dip2px and centered by the root's gravity.
     */
    public void initView(final Context context) {
    	setOrientation(VERTICAL);
    	setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LayoutParams lp;
        
        if (dm.widthPixels > dm.heightPixels) {
        }

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        lp = new LayoutParams(DensityUtil.dip2px(context, 300),LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mainLayout,lp);
       
        // Only a missing session triggers the fallback: both static fields become "", and a toast
        // asks the user to log in again. If the session exists, userAccount and bindMobile are
        // copied as they are, even when null. TextView shows null text as empty.
        if(ZenraVexAppService.session==null ){
        	userName = "";
        	mobile = "";
        	Toast.makeText(context, "请重新登录", 2000).show();
        }else{
        	userName = ZenraVexAppService.session.userAccount;
        	mobile =  ZenraVexAppService.session.bindMobile;
        }
        
        RelativeLayout rl_title=new RelativeLayout(context);
        rl_title.setBackgroundColor(0xFF7CB600);
        lp=new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title bar spans the full column at a fixed height of 40dp, with the title centered
        // and the back icon 15dp in from the left.
        mainLayout.addView(rl_title,LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 40));
        
        TextView tv_title=new TextView(context);
        tv_title.setText("更换绑定手机");
        tv_title.setTextSize(18);
        tv_title.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params0.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_title.addView(tv_title,params0);
       
        backButton = new ImageView(context);
        backButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "fanhui_03.png"));
        // NewPhoneView uses the same id 15, so a handler shared by both screens gets one id for
        // back.
        backButton.setId(15);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin=DensityUtil.dip2px(context, 15);
	        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	        params.addRule((RelativeLayout.CENTER_VERTICAL));
	        rl_title.addView(backButton,params);
        
        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(Color.WHITE,
                Color.WHITE, 2, 0));
        // The body has 10dp of padding on each side. The rows below add a 10dp top margin each,
        // which gives the even spacing.
        bodyLayout.setPadding(DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10));
        mainLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 作用显示那个页面
        LinearLayout jd=new LinearLayout(context);
        // Two labels sit centered side by side. The left one, "验证手机", has the highlighted
        // background and white text, marking this as the current step. The right one stays grey
        // until NewPhoneView, which reverses the styles.
        jd.setOrientation(LinearLayout.HORIZONTAL);
        jd.setGravity(Gravity.CENTER);
     
        LinearLayout.LayoutParams jdParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        jdParams.topMargin = DensityUtil.dip2px(context, 10);
        bodyLayout.addView(jd,jdParams);
        
        TextView jd_step1=new TextView(context);
        jd_step1.setBackgroundDrawable(GradientFactory.createCornerGradient(-16731669, 4, 0));
        jd_step1.setText("验证手机");
        jd_step1.setTextSize(18);
        jd_step1.setTextColor(Color.WHITE);
        jd_step1.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        jd.addView(jd_step1,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        
        TextView jd_step2=new TextView(context);
        jd_step2.setBackgroundDrawable(GradientFactory.createCornerGradient(-986896, 3, 0));
        jd_step2.setText("绑定新手机");
        jd_step2.setTextSize(18);
        jd_step2.setTextColor(-6052957);
        jd_step2.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        jd.addView(jd_step2,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        // 用户名
        LinearLayout userNameLayout=new LinearLayout(context);
        userNameLayout.setOrientation(HORIZONTAL);
        userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Shows the account row. The field below is not focusable and is disabled, so the name is
        // display-only, cut off with an ellipsis if it is too long.
        userNameLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(-328966, 7, 0));
        LinearLayout.LayoutParams userNameLp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        userNameLp.topMargin = DensityUtil.dip2px(context, 10);
        userNameLayout.setPadding(DensityUtil.dip2px(context, 10),0,0,0);
        bodyLayout.addView(userNameLayout,userNameLp);
        
        ImageView userIcon=new ImageView(context);
        userIcon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_user.png"));
        userNameLayout.addView(userIcon,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        EditText userNameEd= new EditText(context);
        // A null background removes the EditText underline, so the text sits directly on the
        // rounded row.
        userNameEd.setBackgroundDrawable(null);
        LayoutParams userNameLp2 = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userNameEd.setText(userName);
        userNameEd.setSingleLine(true);
        userNameEd.setHorizontallyScrolling(true);
        userNameEd.setEllipsize(TextUtils.TruncateAt.END);
        userNameEd.setTextSize(18);
        userNameEd.setTextColor(-8487298);
        userNameEd.setFocusable(false); //文本框不接受用户输入并且将光标隐藏
        userNameEd.setEnabled(false);
        userNameLayout.addView(userNameEd,userNameLp2);   
        
        // 手机号码
        LinearLayout verifyMobileLayout = new LinearLayout(context);
        verifyMobileLayout.setOrientation(LinearLayout.HORIZONTAL);
        verifyMobileLayout.setGravity(Gravity.CENTER_VERTICAL);
        verifyMobileLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(-328966, 7, 0));
        LinearLayout.LayoutParams vetifyMobileLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        vetifyMobileLp.topMargin = DensityUtil.dip2px(context, 10);
        verifyMobileLayout.setPadding(DensityUtil.dip2px(context, 10),0,0,0);
        // The bound-number row is added here, but its icon and field are filled in only after
        // codeLayout is attached. Adding views to a parent after it is attached still keeps them
        // in order within that parent.
        bodyLayout.addView(verifyMobileLayout,vetifyMobileLp);
        
        //将输入和获取验证码紧凑到一个view里面
        RelativeLayout codeLayout = new RelativeLayout(context);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams codeLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeLp.topMargin = DensityUtil.dip2px(context, 10);
        // codeLayout's 10dp top margin, plus codeInnerLayout's own 10dp inside it, puts about 20dp
        // of space above the code row.
        bodyLayout.addView(codeLayout,codeLp);
        
        ImageView authIcon = new ImageView(context);
        authIcon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "moblie_ico.png"));
        verifyMobileLayout.addView(authIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mobileInput = new EditText(context);
        mobileInput.setBackgroundDrawable(null);
        // mobile was just set from the session or to "", so the field shows the bound number or
        // nothing.
        mobileInput.setText(mobile);
        mobileInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Disabling the field keeps the bound number from being edited. Its set text color keeps
        // it readable rather than faded.
        mobileInput.setEnabled(false);
        mobileInput.setTextColor(-8487298);
        mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mobileInput.setSingleLine();
        verifyMobileLayout.addView(mobileInput, usernameParams);
        
        RelativeLayout codeInnerLayout = new RelativeLayout(context);
        // Inside this RelativeLayout, the code box is aligned to the left edge and the get-code
        // button to the right. The button's 5dp left margin keeps a small gap when the two meet.
        codeInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams codeInnerLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        codeInnerLp.topMargin = DensityUtil.dip2px(context, 10);
        codeLayout.addView(codeInnerLayout, codeInnerLp);
        
        LinearLayout codeLayout1 = new LinearLayout(context);
        codeLayout1.setOrientation(HORIZONTAL);
        codeLayout1.setGravity(Gravity.CENTER_VERTICAL);
        codeLayout1.setBackgroundDrawable(GradientFactory.createCornerGradient(-328966, 7, 0));
        RelativeLayout.LayoutParams codeLp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeLp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        codeInnerLayout.addView(codeLayout1,codeLp1);
        
        ImageView authIcon1 = new ImageView(context);
        authIcon1.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "auth_ode_ico.png"));
        LinearLayout.LayoutParams codeLp11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Here the key icon is moved 10dp in from the left of its box, while NewPhoneView moves
        // its icon down instead.
        codeLp11.leftMargin = DensityUtil.dip2px(context, 10);
        codeLayout1.addView(authIcon1, codeLp11);

        codeInput = new EditText(context);
        codeInput.setHint("请输入验证码");
        // The account and bound-number fields above are disabled, so this code field is the only
        // editable input on the screen.
        codeInput.requestFocus();
        // At most six characters, and TYPE_CLASS_NUMBER restricts the keyboard to digits.
        codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setBackgroundDrawable(null);
        LinearLayout.LayoutParams usernameParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the code field fill the space left in its box after the icon.
        usernameParams2.weight = 1;
        codeLayout1.addView(codeInput, usernameParams2);
        
        getCodeButton = new Button(context);
        // The view itself handles the click until setClickListener replaces it.
        getCodeButton.setOnClickListener(this);
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setText("获取验证码");
        getCodeButton.setTextSize(18);
        getCodeButton.setTextColor(Color.WHITE);
        getCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, -5658199, -10574104,7));
        getCodeButton.setId(30001);
        // 5dp horizontal and 8dp vertical padding, matching the get-code button on NewPhoneView.
        getCodeButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 5),DensityUtil.dip2px(context, 8));
        RelativeLayout.LayoutParams getCodeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        getCodeButtonParams.leftMargin = DensityUtil.dip2px(this.context, 5);
        getCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        getCodeButton.setOnClickListener(this);
        codeInnerLayout.addView(getCodeButton, getCodeButtonParams);      

        statusView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = DensityUtil.dip2px(context, 10);
        // statusView is indented 10dp so messages line up with the row content. It stays empty
        // until the caller sets text.
        bodyLayout.addView(statusView, textViewParams);

        submitButton = new Button(context);
        submitButton.setId(30002);
        submitButton.setText("   验证手机   ");
        submitButton.setGravity(Gravity.CENTER);
        // The style call matches NewPhoneView's confirm button, so both steps' main buttons look
        // the same.
        submitButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, -33280, -1937408,7));
        submitButton.setPadding(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5));
        submitButton.setTextSize(22);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setOnClickListener(this);
        LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        submitButtonParams.gravity=Gravity.CENTER_HORIZONTAL;
        // Added last, so the verify button fills the body width below the status line.
        bodyLayout.addView(submitButton, submitButtonParams);
        
    }

  }
