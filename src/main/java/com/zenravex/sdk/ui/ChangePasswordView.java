/*
 * Builds a change-password form in code on top of BindPhonePageView, and reads the account name,
 * password and bound phone from ZenraVexAppService.session once, in the constructor. The form sits
 * in a column no wider than the shorter screen side. From top to bottom it holds a title with a
 * dashed divider, the account and password rows, a new-password field, an SMS block and a
 * confirm/cancel row. The SMS block holds the bound phone, the send-code button, the code field
 * and the error text. It is always built and is hidden when no phone is bound. The three overrides
 * at the end replace base-class methods and act on the send-code button, the phone field and the
 * code field created here.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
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
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * Change-password screen. The current user name and password come from ZenraVexAppService.session and
 * are shown read-only; only the new password and, when a phone is bound, the SMS code can be
 * typed. Clicks on ids 15, 16 and 70 go to the listener inherited from BindPhonePageView.
 */
public class ChangePasswordView extends BindPhonePageView {

	/**
	 * Both are copied from the session at construction and become empty strings when there is no
	 * session.
	 */
	private String userName;
	private String password;
	public EditText passwordField;
	public EditText newPasswordField;
	/**
	 * Holds the phone row, the code row and errorText, so a single visibility change shows or
	 * hides the whole SMS step.
	 */
	public LinearLayout smsContainer;
	public EditText phoneField;
	public Button sendCodeButton;
	public EditText smsCodeField;
	public TextView errorText;
	/**
	 * Width of the form column: the shorter of the two screen sides, in pixels.
	 */
	protected int contentWidth;
	protected int screenWidth;
	protected int screenHeight;
	public ChangePasswordView(Context context) {
		super(context);
		// Runs the inherited buildLayout before any of this class's views are added; the content
		// container used below comes from the base class.
		super.buildLayout(context);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight =getResources().getDisplayMetrics().heightPixels;
		// On a 1080 x 1920 screen this is 1080 in either orientation, so the form keeps the same
		// width when the device turns.
		contentWidth=screenWidth>screenHeight?screenHeight:screenWidth;
		setBackgroundColor(Color.WHITE);
		// Without a session the fields fall back to empty strings and a short toast asks the user
		// to log in again, but the form is still built.
		if (ZenraVexAppService.session==null){		
			userName="";
			password="";
			Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
		}else{
			userName=ZenraVexAppService.session.userAccount;
			password=ZenraVexAppService.session.password;
		}
	

		
		
		setOrientation(LinearLayout.VERTICAL);
		// Replaces the white set a few steps earlier; the last call decides the background.
		setBackgroundColor(0xFFEFEFEF);
		LinearLayout mainContainer=new LinearLayout(context);		
		LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		params2.topMargin=DensityUtil.dipToPx(context, 10);
		content.addView(mainContainer);
		
		LinearLayout titalBarLayout=new LinearLayout(context);
		LinearLayout.LayoutParams titalBarParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titalBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		titalBarLayout.setGravity(Gravity.CENTER);
		titalBarParams.topMargin=DensityUtil.dipToPx(context, 10);
		mainContainer.addView(titalBarLayout,titalBarParams);
		
		TextView titleText=new TextView(context);
		titleText.setTextSize(20);
		titleText.setTextColor(0xFF009CFF);
		titleText.setText("修改密码");
		LinearLayout.LayoutParams titalTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		titalTextParams.leftMargin=DensityUtil.dipToPx(context, 10);
		titalBarLayout.addView(titleText,titalTextParams);
		
		TextView line=new TextView(context);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.rightMargin=DensityUtil.dipToPx(context, 10);
		params.leftMargin=DensityUtil.dipToPx(context,10);
		// A LINE shape with a 1 dp stroke, dashed as 5 dp drawn and 2 dp gap, draws a dashed rule
		// under the title.
		GradientDrawable gd=new GradientDrawable();
		gd.setShape(GradientDrawable.LINE);
		gd.setStroke(DensityUtil.dipToPx(context, 1),  0xFF8AAFD3, DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 2));
		line.setBackgroundDrawable(gd);
		mainContainer.addView(line,params);
		

		
		LinearLayout container2=new LinearLayout(context);
		container2.setOrientation(LinearLayout.VERTICAL);
		container2.setGravity(Gravity.CENTER_HORIZONTAL);
		container2.setPadding(DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 10),  DensityUtil.dipToPx(context, 10) , DensityUtil.dipToPx(context, 10));
		// Fixing this column at contentWidth instead of MATCH_PARENT keeps the fields from
		// stretching across a wide landscape screen; mainContainer centers it horizontally.
		mainContainer.addView(container2,new LinearLayout.LayoutParams(contentWidth,LayoutParams.WRAP_CONTENT));

		LinearLayout userNameLayout=new LinearLayout(context);
		userNameLayout.setOrientation(LinearLayout.HORIZONTAL);
		userNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		userNameLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFFAFAFA, 7, 0));
		LinearLayout.LayoutParams userNameParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Left padding only, so the icon sits 10 dp in from the rounded edge and the text runs to
		// the right edge.
		userNameLayout.setPadding(DensityUtil.dipToPx(context, 10), 0, 0  , 0);
		container2.addView(userNameLayout,userNameParams);		
		
		ImageView titleImageView3=new ImageView(context);
		// Icons are loaded by file name through the shared BitmapCache instance; each input row
		// repeats the same rounded light background.
		titleImageView3.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_user.png"));
		LinearLayout.LayoutParams titleImageParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userNameLayout.addView(titleImageView3,titleImageParams);

		EditText userNameEdit=new EditText(context);
		userNameEdit.setBackgroundDrawable(null);
		LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userNameEdit.setText(userName);
		userNameEdit.setTextSize(18);
		userNameEdit.setTextColor(0xFF5F5F5F);
		userNameEdit.setFocusable(false);
		userNameEdit.setEnabled(false);
		userNameLayout.addView(userNameEdit,params1);
		
		LinearLayout passwordLayout=new LinearLayout(context);
		passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
		passwordLayout.setGravity(Gravity.CENTER_VERTICAL);
		passwordLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFFAFAFA, 7, 0));
		LinearLayout.LayoutParams userPasswordParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userPasswordParams.topMargin=DensityUtil.dipToPx(context, 10);
		passwordLayout.setPadding(DensityUtil.dipToPx(context, 10), 0, 0  , 0);
		container2.addView(passwordLayout,userPasswordParams);		
		
		ImageView keyImageView2=new ImageView(context);
		keyImageView2.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_key.png"));
		LinearLayout.LayoutParams titleImageParams2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		passwordLayout.addView(keyImageView2,titleImageParams2);

		passwordField=new EditText(context);
		passwordField.setBackgroundDrawable(null);
		LinearLayout.LayoutParams enterPasswordParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// The stored password is kept in the field for the checks on submit, but masked on screen.
		passwordField.setText(password);
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setTextColor(0xFF7E7E7E);
		passwordField.setFocusable(false);
		passwordField.setEnabled(false);		
		passwordLayout.addView(passwordField,enterPasswordParams);
		
		LinearLayout newPasswordContainer=new LinearLayout(context);
		newPasswordContainer.setOrientation(LinearLayout.HORIZONTAL);
		newPasswordContainer.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams newPasswordContainerParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newPasswordContainerParams.topMargin=DensityUtil.dipToPx(context, 10);
		container2.addView(newPasswordContainer,newPasswordContainerParams);		
		
		LinearLayout newPasswordLayout=new LinearLayout(context);
		newPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
		newPasswordLayout.setGravity(Gravity.CENTER_VERTICAL);
		newPasswordLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFFAFAFA, 7, 0));
		LinearLayout.LayoutParams newPasswordLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newPasswordLayout.setPadding(DensityUtil.dipToPx(context, 10), 0, 0  , 0);
		// Weight 1 lets this row take all the space left in its horizontal parent.
		newPasswordLayoutParams.weight=1.0f;
		newPasswordContainer.addView(newPasswordLayout,newPasswordLayoutParams);
		ImageView newPasswordImageview=new ImageView(context);
		newPasswordImageview.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "login_key.png"));
		LinearLayout.LayoutParams newPasswordImageParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		newPasswordLayout.addView(newPasswordImageview,newPasswordImageParams);
		newPasswordField=new EditText(context);
		newPasswordField.setBackgroundDrawable(null);
		// The helper adds a text watcher to the new password field; what it checks is defined in
		// ZenravexSdkUtil.
		ZenravexSdkUtil.addTextWatcher(newPasswordField);
		newPasswordField.setHint("请输入新密码");
		newPasswordField.setTextSize(16);
		// The password variation masks the new password as it is typed, and single-line mode keeps
		// Enter from adding a newline.
		newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);				
		newPasswordField.setSingleLine(true);
		// setFilters replaces the whole filter array, so this 20-character cap is the only input
		// filter on the field.
		newPasswordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		LinearLayout.LayoutParams newPasswordFieldParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		newPasswordLayout.addView(newPasswordField,newPasswordFieldParams);

		
		smsContainer=new LinearLayout(context);
		smsContainer.setOrientation(LinearLayout.VERTICAL);
		// This addView overload sets the size directly: full width, and as tall as its content.
		container2.addView(smsContainer,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// SMS verification is only offered when a phone number is bound
		if (ZenraVexAppService.session==null||ZenraVexAppService.session.bindMobile==null||ZenraVexAppService.session.bindMobile.length()<=1){
			smsContainer.setVisibility(View.GONE);
		}
		LinearLayout editAndButLayout =new LinearLayout(context);
		editAndButLayout.setOrientation(LinearLayout.HORIZONTAL);
		editAndButLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params1_1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1_1.topMargin=DensityUtil.dipToPx(context, 10);
		smsContainer.addView(editAndButLayout,params1_1);	

		LinearLayout phoneLayout=new LinearLayout(context);
		phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
		phoneLayout.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFFAFAFA, 7, 0));
		LinearLayout.LayoutParams pParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneLayout.setPadding(DensityUtil.dipToPx(context, 10), 0, 0  , 0);
		pParams.weight=1.0f;
		editAndButLayout.addView(phoneLayout,pParams);
		ImageView pImageView=new ImageView(context);
		pImageView.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "moblie_ico.png"));
		LinearLayout.LayoutParams pmParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		phoneLayout.addView(pImageView,pmParams);
		phoneField=new EditText(context);
		phoneField.setBackgroundDrawable(null);
		// Shows an empty field without a session; with a session it shows bindMobile exactly as
		// stored.
		phoneField.setText(ZenraVexAppService.session==null?"":ZenraVexAppService.session.bindMobile);
		phoneField.setTextSize(16);
		phoneField.setTextColor(0xFF5C5C5C);
		phoneField.setFocusable(false);
		phoneField.setEnabled(false);
		phoneField.setInputType(InputType.TYPE_CLASS_NUMBER);

		LinearLayout.LayoutParams phoneParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		phoneField.setSingleLine();
		// This is set after setText, so the 11-character cap applies to later edits and does not
		// trim the number already placed in the field.
		phoneField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneLayout.addView(phoneField,phoneParams);
		
		
		this.sendCodeButton=new Button(context);
		this.sendCodeButton.setOnClickListener(this);
		this.sendCodeButton.setGravity(Gravity.CENTER);
		this.sendCodeButton.setPadding(DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 8), DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 8));
		this.sendCodeButton.setText("获取验证码");
		this.sendCodeButton.setTextSize(18);
		this.sendCodeButton.setTextColor(0xFFFFFFFF);
		// setButtonEnabled(true) rebuilds the selector with these same colors, so changing them
		// here alone would give the button a different look once it is re-enabled.
		this.sendCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, 0xFFA9A9A9, 0xFF5EA6E8, 7));
		this.sendCodeButton.setId(16);
		
		LinearLayout.LayoutParams params1_2=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1_2.leftMargin=DensityUtil.dipToPx(context, 5);		
		editAndButLayout.addView(this.sendCodeButton,params1_2);

		
		
		
		LinearLayout smsCodeContainer=new LinearLayout(context);
		smsCodeContainer.setOrientation(LinearLayout.HORIZONTAL);
		smsCodeContainer.setGravity(Gravity.CENTER_VERTICAL);
		smsCodeContainer.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFFAFAFA, 7, 0));
		LinearLayout.LayoutParams p2_1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		p2_1.topMargin=DensityUtil.dipToPx(context, 10);
		smsCodeContainer.setPadding(DensityUtil.dipToPx(context, 10), 0, 0  , 0);
		smsContainer.addView(smsCodeContainer,p2_1);


		ImageView smsImageView=new ImageView(context);
		smsImageView.setBackgroundDrawable(BitmapCache.getInstance().loadDrawable(context, "auth_ode_ico.png"));
		LinearLayout.LayoutParams smsWrapParame=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		smsCodeContainer.addView(smsImageView,smsWrapParame);
		
		smsCodeField=new EditText(context);
		smsCodeField.setHint("请输入短信验证码");
		smsCodeField.setTextColor(0xFF5C5C5C);
		smsCodeField.setTextSize(16);
		smsCodeField.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Numeric keyboard, and at most 6 characters for the SMS code.
		smsCodeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		smsCodeField.setBackgroundDrawable(null);	
		LinearLayout.LayoutParams smsParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		smsCodeContainer.addView(smsCodeField,smsParams);
		
		errorText=new TextView(context);
		LinearLayout.LayoutParams errorTextParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		errorTextParams.leftMargin=DensityUtil.dipToPx(context, 10);
		// Starts hidden, and because it sits inside smsContainer it can only appear while the SMS
		// block is shown.
		errorText.setVisibility(View.GONE);
		smsContainer.addView(errorText,errorTextParams);

		LinearLayout mainContainer2=new LinearLayout(context);
		mainContainer2.setOrientation(LinearLayout.HORIZONTAL);	
		// The 30 dp top padding separates the button row from the fields above it.
		mainContainer2.setPadding(0, DensityUtil.dipToPx(context, 30), 0, 0);
		container2.addView(mainContainer2);		
		

		LinearLayout buttonLayout=new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);
		
		
		Button b=new Button(context);
		b.setSingleLine(true);
		b.setGravity(Gravity.CENTER);
		b.setTextColor(0xFFFFFFFF);
		b.setPadding(DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 5));
		// The spaces in the label widen the button on top of its 15 dp side padding; the cancel
		// label is padded the same way so the two buttons match.
		b.setText("   确 定   ");
		b.setTextSize(20);
		b.setId(70);
		b.setOnClickListener(this);
		buttonLayout.addView(b,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams backViewParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both halves of the button row get weight 1, so confirm and cancel each take half the
		// width, with each button centered in its half.
		backViewParams.weight=1.0f;
		mainContainer2.addView(buttonLayout, backViewParams);
		b.setBackgroundDrawable(BitmapCache.getInstance().createCornerGradientSelector(context, 0xFFFF7E00, 0xFFE27000, 7));
		
		LinearLayout backImgLayout=new LinearLayout(context);
		backImgLayout.setGravity(Gravity.CENTER);
		
		Button retuenButton=new Button(context);
		retuenButton.setText("   取 消   ");
		retuenButton.setGravity(Gravity.CENTER);
		retuenButton.setTextSize(20);
		retuenButton.setPadding(DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 5), DensityUtil.dipToPx(context, 15), DensityUtil.dipToPx(context, 5));
		retuenButton.setTextColor(0xFFFFFFFF);
		retuenButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(context, 0XFF858585, 0XFFADADAD, 7));
		
		retuenButton.setId(15);
		retuenButton.setOnClickListener(this);
		backImgLayout.addView(retuenButton,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams leftImageParms=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leftImageParms.weight=1.0f;
		mainContainer2.addView(backImgLayout,leftImageParms);


		
		
	}
	@Override
	public void setButtonText(String text){
		// Replaces the label and drops its size from the constructor's 18 to 15; the smaller size
		// stays even if the original label is set back.
		sendCodeButton.setText(text);
		sendCodeButton.setTextSize(15);
	}
	@Override
	public void setButtonEnabled(boolean enabled){
		// Toggles the phone field together with the button; only its enabled state changes here,
		// and it stays unfocusable as set in the constructor.
		phoneField.setEnabled(enabled);
		sendCodeButton.setEnabled(enabled);
		// The enabled state restores the constructor's two-color selector. The disabled state uses
		// a single flat grey rounded shape, which has no pressed-state change.
		if (enabled){
			sendCodeButton.setBackgroundDrawable(BitmapCache.getInstance().createSimpleGradientSelector(getContext(), 0xFFA9A9A9, 0xFF5EA6E8, 7));
	
		}else{
			sendCodeButton.setBackgroundDrawable(GradientFactory.createCornerGradient(0xFFA9A9A9, 7, 0));
		}
		
	}
	@Override
	public void setInputHint(String text){
		// Puts the text in the code field's hint and keeps its size at the constructor's 16.
		smsCodeField.setHint(text);
		smsCodeField.setTextSize(16);
	}

}
