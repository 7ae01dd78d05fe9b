/*
 * Fills the shared header layout with a password-change form: the session's account name, old and
 * new password fields, a submit button and a help text. On submit it compares the typed old
 * password with the session password and validates the new one. If both pass, it shows a loading
 * dialog and starts CentreModifyPasswordThread. The result comes back through
 * CentreModifyPasswordHandler, which reads loadingDialog, context and activity from this view. A
 * click on the help text opens BindMobilePhoneActivity instead.
 */
package com.zenravex.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.impl.PersonalcenterActivityImpl;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class CentreModifyPasswordView extends BaseHeaderLayout implements OnClickListener{


	private EditText newPasswordInput;
	private EditText oldPasswordInput;
	/**
	 * Created on the first valid submit and reused after that; the handler dismisses it, so it
	 * must exist before any request thread starts.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Created while the fields are set up, on the thread that builds the view, so its messages are
	 * handled on that thread's Looper.
	 */
	Handler handler = new CentreModifyPasswordHandler(this);
	PersonalcenterActivityImpl activity;
	public CentreModifyPasswordView(Context context,PersonalcenterActivityImpl activity) {
		super(context);
		this.activity = activity;
		// Called here, after the fields above are set, because the base constructor does not build
		// anything.
		buildLayout();
	}

	@Override
	@SuppressLint("NewApi")
	public void buildLayout(){
		// The base call must run first because it creates contentLayout, which the rest of this
		// method fills.
		super.buildLayout();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.topMargin=DensityUtil.dp(context, 30);
		params.leftMargin=DensityUtil.dp(context, 30);
		params.rightMargin=DensityUtil.dp(context, 30);
		contentLayout.addView(layout, params);
		LinearLayout usernameLayout = new LinearLayout(context);
		usernameLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams usernameParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		usernameParams.bottomMargin=DensityUtil.dp(context, 20);
		layout.addView(usernameLayout,usernameParams);
		TextView usernameText = new TextView(context);
		usernameText.setText("用户名:");
		usernameText.setTextSize(18);
		LayoutParams usernameTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		usernameTextParams.rightMargin=DensityUtil.dp(context, 5);
		usernameLayout.addView(usernameText,usernameTextParams);
		// Read from the static session; a null or empty account only raises a toast, and the form
		// is still built with a blank name.
		String username = ZenraVexAppService.session.userAccount;
		if(username == null||"".equals(username)){
			Toast.makeText(context, "未能获取账号，请重新登录", Toast.LENGTH_SHORT).show();
		}
		TextView usernameContent = new TextView(context);
		usernameContent.setText(username);
		usernameContent.setTextSize(18);
		usernameContent.setTextColor(0xfffe7200);
		usernameLayout.addView(usernameContent,usernameTextParams);
		
		//输入原密码
		LinearLayout oldsecretLayout = new LinearLayout(context);
		oldsecretLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams oldsecretLayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		oldsecretLayoutparams.bottomMargin=DensityUtil.dp(context, 20);
		layout.addView(oldsecretLayout,oldsecretLayoutparams);
		TextView oldpasswordTV = new TextView(context);
		oldpasswordTV.setText("原密码");
		oldpasswordTV.setTextSize(18);
		oldsecretLayout.addView(
				oldpasswordTV,
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
				);
		oldPasswordInput = new EditText(context);
		oldPasswordInput.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
		oldPasswordInput.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10));
		oldPasswordInput.setHint("请输入原密码");
		oldPasswordInput.setTextSize(18);
		// Adding the password variation to the text class masks the typed characters.
		oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params2.leftMargin=DensityUtil.dp(context, 5);
		oldsecretLayout.addView(oldPasswordInput,params2);
		//输入新密码
		LinearLayout passwordLayout2 = new LinearLayout(context);
		passwordLayout2.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params4.bottomMargin=DensityUtil.dp(context, 20);
		layout.addView(passwordLayout2,params4);
		TextView passwordText3 = new TextView(context);
		passwordText3.setText("新密码");
		passwordText3.setTextSize(18);
		passwordLayout2.addView(passwordText3,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		newPasswordInput = new EditText(context);
		newPasswordInput.setBackgroundDrawable(BitmapCache.getInstance().loadNinePatch(context, "chargebackgrd2.9.png"));
		newPasswordInput.setPadding(DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10), DensityUtil.dp(context, 10));
		newPasswordInput.setHint("请输入新密码");
		newPasswordInput.setTextSize(18);
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params3.leftMargin=DensityUtil.dp(context, 5);
		passwordLayout2.addView(newPasswordInput,params3);
		
		Button replaceBtn = new Button(context);
		BitmapCache cache = BitmapCache.getInstance();
		replaceBtn.setBackgroundDrawable(cache.createSimpleGradientSelector(context,0xff6da000, 0xff7cb600, 0));
		replaceBtn.setText("修改密码");
		replaceBtn.setTextSize(18);
		replaceBtn.setTextColor(0xffffffff);
		// onClick checks only for id 21, so any other view with this listener, including this
		// button, counts as a submit.
		replaceBtn.setId(20);
		replaceBtn.setOnClickListener(this);
		LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params5.bottomMargin = DensityUtil.dp(context, 20);
		layout.addView(replaceBtn,params5);
		
		TextView hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER_HORIZONTAL);
		// params5 now points to a new object, so the submit button keeps the params it was given
		// above.
		params5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params5.topMargin = DensityUtil.sp(context, 28);
		hintText.setLayoutParams(params5);
		// The text is built from HTML with the service phone and QQ values from baseData; the
		// whole TextView is one click target with id 21, not a separate link.
		hintText.setText(Html.fromHtml("如原密码忘记请点击这里<a><href='', font color=#aabb00>找回密码</a>\n或联系客服<a>"+ZenraVexAppService.baseData.servicePhone+"</a> \n "
				+ "客服QQ: <p><font color=#aabb00>"+ZenraVexAppService.baseData.serviceQq+"</p>"));
		params5.gravity = Gravity.CENTER_HORIZONTAL;
		hintText.setId(21);
		hintText.setOnClickListener(this);
		layout.addView(hintText,params5);
		
	}
	
	@Override
	public void onClick(View v) {
		// A click on the help text opens the phone-binding activity and returns, so it skips every
		// password check below.
		if(v.getId() == 21){
			//忘记原密码：凭已登录的帐号修改密码，绑定了手机时需短信验证
			Intent intent = new Intent(context, BindMobilePhoneActivity.class);
			intent.putExtra("type", 5);
			context.startActivity(intent);
			return;
		}
		//判单原密码
		String oldPassword = oldPasswordInput.getText().toString();
		// The typed old password must equal session.password exactly; if it does not, the field is
		// cleared so the user types it again.
		if(oldPassword==null||!ZenraVexAppService.session.password.equals(oldPassword)){
			ZenravexSdkUtil.showToast(context, "原密码不正确，请重新输入");
			oldPasswordInput.setText("");
		}else{
			//再判断新密码格式
			String password = newPasswordInput.getText().toString();
			// The first value of the pair says whether the new password is accepted, and the
			// second holds the message shown when it is not.
			Pair<Boolean, String> validatePassword = ZenravexSdkUtil.validatePassword(password);
			if(!validatePassword.first){
				ZenravexSdkUtil.showToast(context, validatePassword.second);
			}else{
				//显示加载界面
				if(loadingDialog==null){
					loadingDialog = new LoadingDialog(context);
				}
				// The dialog is shown before the thread starts, so the handler's dismiss call
				// always finds a dialog to close.
				loadingDialog.showMessage("");
				//开始请求接口
				new CentreModifyPasswordThread(this,password).start();
			}
		}
	}
}
