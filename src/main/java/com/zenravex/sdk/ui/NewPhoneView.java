/*
 * Builds the second screen for changing the bound phone number, entirely in code: a 300dp column
 * with a title bar and back icon, a two-step indicator with the second step lit, the account name
 * shown read-only, a field for the new number, a code field beside a get-code button, a status
 * line and a confirm button. The constructor runs initView once; it reads the account from
 * ZenraVexAppService.session and assigns every public widget field. Clicks reach the view itself
 * until setClickListener hands back, get-code and confirm to one outside handler, which reads the
 * inputs from the public fields.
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
 * 
 * 验证手机界面，即新的手机的验证状态界面
 * 
 *
 */
public class NewPhoneView extends BindPhonePageView{

    /**
     * Id 40001 is set on this button in initView, which keeps it distinct from 30001 on the
     * verify screen when one handler serves both.
     */
    public Button getCodeButton;
    /**
     * Id 40002 is set on this button in initView. Like the other public widgets, it is exposed so
     * the click handler can reach it without searching the view tree.
     */
    public Button confirmButton;
    /**
     * Accepts digits only, and at most 11 characters because of a LengthFilter. Nothing here
     * enforces a minimum length, so a shorter number can reach the handler unchanged.
     */
    public EditText newMobileInput;
    public EditText codeInput;
    public ImageView backButton;
    /**
     * Added with no text under the code row, so it takes up no visible space until the caller
     * writes a message into it.
     */
    public TextView statusView;
    /**
     * Copied from the session once, during initView, and used only to fill the read-only name
     * field. Later changes to the session do not update the screen.
     */
    private String userName;
    
    /**
     * this.context is set before initView because most of the layout calls pass this.context.
     * The widget fields must exist before the overridden setters are used.
     */
    public NewPhoneView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }
    
    /**
     * Swaps the code field's hint and sets its text size to 16 sp. The size applies to typed
     * digits as well as the hint, because TextView uses one size for both.
     */
    @Override
    public void setInputHint(String hint)
    {
        codeInput.setHint(hint);
        codeInput.setTextSize(16);
    }
    
    
    /**
     * Replaces the get-code label and drops its size to 15 sp, down from the 18 sp set in
     * initView. The smaller size stays for every later call.
     */
    @Override
    public void setButtonText(String text)
    {
        getCodeButton.setText(text);
        getCodeButton.setTextSize(15);
    }
    
    /**
     * Toggles whether taps on the get-code button count as clicks, and swaps its look: when
     * enabled, a two-color selector from BitmapCache; when disabled, a flat rounded shape built
     * from the first color only. Android's setOnClickListener makes a view clickable again, so
     * calling setClickListener after setButtonEnabled(false) restores taps while the disabled look
     * stays.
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
     * Overrides the listener that initView installed on these three views. The new handler must
     * tell them apart by id: 15 is back, 40001 is get code, 40002 is confirm. The text fields and
     * statusView receive no listener.
     */
    @Override
    public void setClickListener(OnClickListener clickListener)
    {
        getCodeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
    }
    
    
    /**
     * Builds the tree from the top down, and the order of addView calls sets the vertical order of
     * the rows. The root is a vertical, centered layout holding mainLayout, which has a fixed
     * width of 300dp converted by DensityUtil.dip2px. mainLayout holds the title bar followed by
     * the padded white body.
     */
    public void initView(final Context context) {
    	setOrientation(VERTICAL);
    	setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LayoutParams lp;
        
        if (dm.widthPixels > dm.heightPixels) {
        }

        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        lp = new LayoutParams(DensityUtil.dip2px(this.context, 300),LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(mainLayout,lp);
       
        // Falls back when there is no session or no account in it. userName becomes "", and a
        // toast asks the user to log in again ("请重新登录"). The layout is still built, so the screen
        // opens with a blank name row.
        if(ZenraVexAppService.session==null || ZenraVexAppService.session.userAccount==null ){
        	userName = "";
        	Toast.makeText(context, "请重新登录", 2000).show();
        }else{
        	userName = ZenraVexAppService.session.userAccount;
        }
        
        RelativeLayout rl_title=new RelativeLayout(this.context);
        rl_title.setBackgroundColor(0xFF7CB600);
        lp=new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title bar spans the full 300dp column at a fixed height of 40dp. The title text is
        // centered in it, and the back icon sits 15dp from the left edge.
        mainLayout.addView(rl_title,LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(this.context, 40));
        
        TextView tv_title=new TextView(this.context);
        tv_title.setText("更换绑定手机");
        tv_title.setTextSize(18);
        tv_title.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams params0=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params0.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_title.addView(tv_title,params0);
       
        backButton = new ImageView(this.context);
        backButton.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(this.context, "fanhui_03.png"));
        // The verify screen uses the same id 15 for its back icon, so one handler can treat back
        // the same way on both screens.
        backButton.setId(15);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	        params.leftMargin=DensityUtil.dip2px(this.context, 15);
	        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
	        params.addRule((RelativeLayout.CENTER_VERTICAL));
	        rl_title.addView(backButton,params);
        
        LinearLayout bodyLayout = new LinearLayout(this.context);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        bodyLayout.setBackgroundDrawable(BitmapCache.getInstance().createGradientSelector(Color.WHITE,
                Color.WHITE, 2, 0));
        // The body has 10dp of padding on every side. Each row below also adds its own 10dp top
        // margin, which spaces the rows evenly.
        bodyLayout.setPadding(DensityUtil.dip2px(this.context, 10),
                DensityUtil.dip2px(this.context, 10),
                DensityUtil.dip2px(this.context, 10),
                DensityUtil.dip2px(this.context, 10));
        mainLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 作用显示那个页面
        LinearLayout jd=new LinearLayout(this.context);
        // Shows the two steps side by side, centered. jd_step2 is added first, so it appears on
        // the left as the step already done, with grey text on a light background. jd_step1
        // appears on the right as the current step, with white text on the highlighted background.
        // VerifyPhoneView lights the other label.
        jd.setOrientation(LinearLayout.HORIZONTAL);
        jd.setGravity(Gravity.CENTER);
     
        LinearLayout.LayoutParams jdParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        jdParams.topMargin = DensityUtil.dip2px(context, 10);
        bodyLayout.addView(jd,jdParams);
        
        TextView jd_step2=new TextView(context);
        jd_step2.setBackgroundDrawable(GradientFactory.createCornerGradient(-986896, 4, 0));
        jd_step2.setText("验证手机");
        jd_step2.setTextSize(18);
        jd_step2.setTextColor(-6052957);
        jd_step2.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        jd.addView(jd_step2,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        
        TextView jd_step1=new TextView(context);
        jd_step1.setBackgroundDrawable(GradientFactory.createCornerGradient(-16731669, 3, 0));
        jd_step1.setText("绑定新手机");
        jd_step1.setTextSize(18);
        jd_step1.setTextColor(Color.WHITE);
        jd_step1.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
        jd.addView(jd_step1,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        
        // 用户名
        LinearLayout userNameLayout=new LinearLayout(this.context);
        // Shows the account row. Its EditText has no background and is neither focusable nor
        // enabled, so the name appears as plain text inside the rounded row. An end ellipsis cuts
        // off long names on the single line.
        userNameLayout.setOrientation(HORIZONTAL);
        userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        userNameLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(-328966, 7, 0));
        LinearLayout.LayoutParams userNameLp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        userNameLp.topMargin = DensityUtil.dip2px(context, 10);
        userNameLayout.setPadding(DensityUtil.dip2px(context, 10),0,0,0);
        bodyLayout.addView(userNameLayout,userNameLp);
        
        ImageView userIcon=new ImageView(context);
        userIcon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_user.png"));
        userNameLayout.addView(userIcon,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
       
        EditText userNameEd= new EditText(context);
        // Removing the default EditText background drops its underline, so the field blends into
        // the rounded row behind it.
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
        
        // 手机号
        LinearLayout mobileLayout = new LinearLayout(this.context);
        mobileLayout.setOrientation(LinearLayout.HORIZONTAL);
        mobileLayout.setGravity(Gravity.CENTER_VERTICAL);
        mobileLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(-328966, 7, 0));
        LinearLayout.LayoutParams mobileLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mobileLp.topMargin = DensityUtil.dip2px(context, 10);
        mobileLayout.setPadding(DensityUtil.dip2px(context, 10),0,0,0);
        // The new-number row repeats the account row's rounded background and 10dp left padding,
        // so the icons in the rows line up.
        bodyLayout.addView(mobileLayout,mobileLp);
        
        ImageView authIcon = new ImageView(context);
        authIcon.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "moblie_ico.png"));
        mobileLayout.addView(authIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        newMobileInput = new EditText(context);
        newMobileInput.setBackgroundDrawable(null);
        newMobileInput.setHint("输入新手机号码");
        // TYPE_CLASS_NUMBER opens a numeric keyboard. The done action closes the keyboard instead
        // of moving to the next field.
        newMobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        newMobileInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The LengthFilter also cuts pasted text down to its first 11 characters.
        newMobileInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        LinearLayout.LayoutParams usernameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        newMobileInput.setSingleLine();
        mobileLayout.addView(newMobileInput, usernameParams);
 
        //将输入和获取验证码紧凑到一个view里面
        RelativeLayout codeLayout = new RelativeLayout(context);
        codeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams codeLp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Two top margins stack here: 10dp on codeLayout and another 10dp on codeInnerLayout
        // inside it. The code row therefore starts about 20dp below the number row, not 10dp like
        // the rows above it.
        codeLp.topMargin = DensityUtil.dip2px(context, 10);
        bodyLayout.addView(codeLayout,codeLp);
        
        LinearLayout codeInnerLayout = new LinearLayout(context);
        codeInnerLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams codeInnerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        codeInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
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
        // The 10dp top margin pushes the key icon down inside the rounded code box.
        codeLp11.topMargin = DensityUtil.dip2px(context, 10);
        codeLayout1.addView(authIcon1, codeLp11);

        codeInput = new EditText(context);
        codeInput.setHint("请输入验证码");
        // Limits the code to six characters, and TYPE_CLASS_NUMBER limits it to digits.
        codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setBackgroundDrawable(null);
        LinearLayout.LayoutParams usernameParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With weight 1, the code field takes whatever width is left in its box after the icon.
        usernameParams2.weight = 1;
        codeLayout1.addView(codeInput, usernameParams2);
        
        
        getCodeButton = new Button(context);
        // The view itself handles the click until setClickListener replaces it.
        getCodeButton.setOnClickListener(this);
        getCodeButton.setText("获取验证码");
        getCodeButton.setGravity(Gravity.CENTER);
        getCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, -5658199, -10574104,7));
        getCodeButton.setTextSize(18);
        getCodeButton.setTextColor(Color.WHITE);
        getCodeButton.setId(40001);
        // The padding is 5dp on the sides and 8dp on the top and bottom, which keeps the label
        // close to the button edges so it fits beside the code box.
        getCodeButton.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 5),DensityUtil.dip2px(context, 8));
        RelativeLayout.LayoutParams getCodeButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        getCodeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        getCodeButton.setOnClickListener(this);
        codeInnerLayout.addView(getCodeButton, getCodeButtonParams);
        
        
        statusView = new TextView(context);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = DensityUtil.dip2px(context, 10);
        // statusView is indented 10dp to line up with the padded content of the rows above.
        bodyLayout.addView(statusView, textViewParams);

        confirmButton = new Button(context);
        confirmButton.setId(40002);
        confirmButton.setText("   确  定    ");
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(22);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setPadding(0, DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5));
        // The confirm button uses the same colors and style call as the verify screen's submit
        // button, so the two steps' main actions look alike.
        confirmButton.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, -33280, -1937408,7));
        confirmButton.setOnClickListener(this);
        
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        confirmButtonParams.gravity=Gravity.CENTER_HORIZONTAL;
        // Added last, so the button sits at the bottom of the body, below the status line, and
        // stretches across the full body width.
        bodyLayout.addView(confirmButton, confirmButtonParams);
    }

}
