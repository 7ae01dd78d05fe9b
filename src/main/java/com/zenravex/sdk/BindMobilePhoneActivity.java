/*
 * Runs the phone bind, verify, unbind, new-phone and password-change flows as a stack of
 * BindPhonePageView pages inside one activity. The intent extra "type" picks the first page in
 * onCreate. onClick dispatches on view ids. Most branches check input locally, test the network,
 * show a loading dialog and start a BindMobileThread with the shared requestParams; password
 * submission runs a ChangePasswordTask instead. Pages are added with pushPage and removed with
 * popPage, which the back key and the back ids also use. Popping resets any stored AuthCodeInfo so
 * that the page shown next can request a new code.
 */
package com.zenravex.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.ui.BindPhonePageView;
import com.zenravex.sdk.ui.BindPhoneInputView;
import com.zenravex.sdk.ui.BindPhoneSuggestView;
import com.zenravex.sdk.ui.BindPhoneView;
import com.zenravex.sdk.ui.ChangePasswordView;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.ui.NewPhoneView;
import com.zenravex.sdk.ui.UnbindPhoneView;
import com.zenravex.sdk.ui.VerifyPhoneView;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定手机界面任务
 * 
 */

public class BindMobilePhoneActivity extends Activity implements View.OnClickListener {

	/**
	 * Log tag passed to LogUtil.
	 */
	static String tag = BindMobilePhoneActivity.class.getSimpleName();
	/**
	 * Set from the intent extra "type" in onCreate, where it selects the first page.
	 */
	public int pageType;// 页面标示符
	/**
	 * Request data kept across clicks. Some branches replace it with a new object, while others
	 * (20001, 20002, 70) fill in the existing one, so fields from an earlier step can remain.
	 */
	public BindCheckPojo requestParams;
	/**
	 * Raw stack of pages. The top is the page on screen, and currentView mirrors it after every
	 * push and pop.
	 */
	Stack pageStack = new Stack();
	BindPhonePageView currentView;
	/**
	 * The last loading dialog shown. Each request branch overwrites it, and dismissLoading closes
	 * it.
	 */
	Dialog loadingDialog;
	/**
	 * Code data that checkVerifyCode compares against and popPage clears; while it is null, the
	 * local comparison is skipped.
	 */
	AuthCodeInfo codeInfo;

	@SuppressLint("HandlerLeak")
	Handler handler = new BindMobileHandler(this);
	private UnbindPhoneView unbindPhoneView;
	/**
	 * The phone typed when a verify request starts (ids 50001, 20002 and 40002).
	 */
	String pendingPhone;
	private BindPhoneSuggestView bindSuggestView;
	ChangePasswordView changePasswordView;
	private BindPhoneInputView bindPhoneInputView;
	private VerifyPhoneView verifyPhoneView;
	private BindPhoneView bindPhoneView;
	NewPhoneView newPhoneView;
	/**
	 * Built by initAnimations in onCreate; each slides the view by one full width over 300 ms.
	 */
	public TranslateAnimation slideInRight, slideInLeft, slideOutLeft, slideOutRight;

	/**
	 * 将BindCheckPojo的对象转换为AuthCodeInfo的对象
	 * 
	 */
	AuthCodeInfo toCodeInfo(BindCheckPojo model) {
		// A null model yields null rather than an empty object, so callers must check the result.
		AuthCodeInfo info = null;
		if (model != null) {
			info = new AuthCodeInfo(this);
			info.authCode = model.noteVcCode;// 验证码
			info.validTime = model.noteVcTime;// 有效期
			info.nextTime = model.noteVcInterval;// 获取下一个验证码等待时间
		}
		return info;
	}

	/**
	 * 校验手机号码的合法性
	 * 
	 */
	private boolean checkPhoneNumber(Editable stringEditable) {
		boolean success = false;
		if (TextUtils.isEmpty(stringEditable)) {
			ZenravexSdkUtil.showToast(this, "请输入手机号");
		} else {
			// matches() requires the whole text to fit: "1" followed by exactly 10 digits. So
			// "13912345678" passes, but "23912345678", a 10-digit number or one with a trailing
			// space fails.
			Pattern pattern = Pattern.compile("^1\\d{10}");
			Matcher matcher = pattern.matcher(stringEditable);
			success = matcher.matches();
			if (!success) {
				ZenravexSdkUtil.showToast(this, "手机号码格式不正确");
			}
		}
		return success;
	}

	/**
	 * 校验验证码的长度，并与已获取的验证码比对
	 * 
	 */
	private boolean checkVerifyCode(Editable stringEditable) {
		boolean success = false;
		if (TextUtils.isEmpty(stringEditable)) {
			success = false;
			ZenravexSdkUtil.showToast(this, "验证码不能为空");
		} else {
			// Length is measured before trimming: "1234 " passes as 5 characters and is then
			// compared as "1234".
			int len = stringEditable.toString().length();
			if (len < 4 || len > 6) {
				success = false;
				ZenravexSdkUtil.showToast(this, "请输入4—6位的验证码");
			} else { // 长度正好，继续判断这个验证码的内容是不是这个手机接收到的
				// Without a stored, valid, non-empty code, any 4 to 6 character entry is accepted
				// and left to the server.
				if (codeInfo != null && !TextUtils.isEmpty(codeInfo.authCode) && codeInfo.valid) {
					if (!codeInfo.authCode.equals(stringEditable.toString().trim())) {
						ZenravexSdkUtil.showToast(this, "输入的验证码不正确");
					} else {
						success = true;
					}
				} else {
					success = true;
				}
			}
		}
		return success;
	}

	final void dismissLoading() {
		// With no dialog, or one already closed, this does nothing.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	public void initAnimations() {

		// Offsets are fractions of the view's own width, so -1.0 ends one width to the left;
		// setFillAfter keeps the end position after the 300 ms run.
		slideOutLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutLeft.setDuration(300);
		slideOutLeft.setFillAfter(true);
		slideOutLeft.setInterpolator(new LinearInterpolator());

		// Starts one width to the right and slides in to rest.
		slideInRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInRight.setDuration(300);
		slideInRight.setFillAfter(true);
		slideInRight.setInterpolator(new LinearInterpolator());

		slideOutRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutRight.setDuration(300);
		slideOutRight.setFillAfter(true);
		slideOutRight.setInterpolator(new LinearInterpolator());

		slideInLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideInLeft.setDuration(300);
		slideInLeft.setFillAfter(true);
		slideInLeft.setInterpolator(new LinearInterpolator());
	}

	/**
	 * 将视图放进视图栈当中
	 * 
	 */
	@SuppressWarnings("unchecked")
	protected void pushPage(BindPhonePageView newView) {
		// Only the previous top page loses focus; lower pages stay in the stack as they are.
		if (pageStack.size() > 0) {
			((View) pageStack.peek()).clearFocus();// peek() 查看栈顶的对象而不移除它
		}
		// Pushing and showing happen together, so the stack top is always the page on screen.
		pageStack.push(newView);
		currentView = newView;
		setContentView(newView);
		newView.requestFocus();
		if (pageStack.size() > 1) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Ids 15 and 50002 both go back one page.
		case 15:
			popPage();
			break;

		case 10002:
			this.finish();
			break;

		case 50003:
			// 获取短信验证码
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}
			// The button is disabled before the request; popPage re-enables it when codeInfo
			// exists.
			currentView.setButtonEnabled(false);
			loadingDialog = DialogFactory.showDialog(this, "正在获取中...", true);
			// Cancelling the dialog passes control to CodeCancelListener.
			loadingDialog.setOnCancelListener(new CodeCancelListener(this));
			requestParams = new BindCheckPojo();
			requestParams.tel = unbindPhoneView.phoneView.getText().toString().trim();
			// Every code request here uses request 9 with a last argument of 1; only the phone
			// source and noteVcType differ from page to page.
			new BindMobileThread(this, requestParams, 9, 1).start();
			LogUtil.log(tag, "phone" + unbindPhoneView.phoneView.getText());
			break;

		case 50002:
			popPage();
			break;

		case 50001: {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}
			Editable checkEdit = unbindPhoneView.codeInput.getText();
			pendingPhone = unbindPhoneView.phoneView.getText().toString();
			// Unlike the code requests, this dialog gets no cancel listener.
			loadingDialog = DialogFactory.showDialog(this, "", true);
			requestParams = new BindCheckPojo();
			requestParams.noteVcCode = checkEdit.toString().trim();
			requestParams.tel = pendingPhone;
			requestParams.noteVcType = 2;
			// Sends the trimmed code as type 2 to request 10.
			new BindMobileThread(this, requestParams, 10, 50001).start();
		}
			break;

		case 10001:
			bindPhoneInputView = new BindPhoneInputView(this);
			bindPhoneInputView.setClickListener(this);
			pushPage(bindPhoneInputView);
			break;
		case 20001: {
			Editable phoneText = bindPhoneView.phoneInput.getText();
			if (checkPhoneNumber(phoneText)) {
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
					return;
				}
				bindPhoneView.setButtonEnabled(false);
				loadingDialog = DialogFactory.showDialog(this, "正在获取中...", true);
				loadingDialog.setOnCancelListener(new CodeCancelListener(this));
				// Reuses an existing requestParams, so values set earlier stay in it.
				if (requestParams == null) {
					requestParams = new BindCheckPojo();
				}
				requestParams.tel = phoneText.toString();
				requestParams.noteVcType = 1;
				new BindMobileThread(this, requestParams, 9, 1)
						.start();
			}
		}
			break;

		case 20002: {
			Editable phoneText = bindPhoneView.phoneInput.getText();
			Editable checkEdit = bindPhoneView.codeInput.getText();
			if (checkPhoneNumber(phoneText)) {
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
					return;
				}
				// The code field is not checked locally; it goes to request 8 as typed, untrimmed.
				pendingPhone = bindPhoneView.phoneInput.getText().toString();
				loadingDialog = DialogFactory.showDialog(this, "", true);
				if (requestParams == null) {
					requestParams = new BindCheckPojo();
				}
				requestParams.tel = phoneText.toString();
				requestParams.noteVcCode = checkEdit.toString();
				requestParams.noteVcType = 1;
				new BindMobileThread(this, requestParams, 8, 2)
						.start();
			}
		}
			break;

		case 30001: {
			Editable phoneText = verifyPhoneView.mobileInput.getText();
			// Unlike 20001 and 40001, no number format check runs here, only the network test.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}
			currentView.setButtonEnabled(false);
			loadingDialog = DialogFactory.showDialog(this, "正在获取中...", true);
			loadingDialog.setOnCancelListener(new CodeCancelListener(this));
			requestParams = new BindCheckPojo();
			requestParams.tel = phoneText.toString();
			requestParams.noteVcType = 2;
			new BindMobileThread(this, requestParams, 9, 1)
					.start();
			LogUtil.log(tag, "phone" + verifyPhoneView.mobileInput.getText());
		}
			break;

		case 30002: {
			Editable editable = verifyPhoneView.mobileInput.getText();
			Editable checkEdit = verifyPhoneView.codeInput.getText();

			// The format is checked before the network, so a bad number never triggers the network
			// toast.
			if (!checkPhoneNumber(editable)) {
				return;
			}

			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}
			loadingDialog = DialogFactory.showDialog(this, "", true);
			requestParams = new BindCheckPojo();
			requestParams.tel = editable.toString().trim();
			requestParams.noteVcCode = checkEdit.toString();
			requestParams.noteVcType = 2;
			new BindMobileThread(this, requestParams, 11, 3).start();
		}
			break;
		case 16: {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}

			String newPassword = changePasswordView.newPasswordField.getText().toString();
			String oldPassword = changePasswordView.passwordField.getText().toString();
			// The same-password test needs a non-empty new password, so an empty one falls through
			// to the "请输入密码" toast below.
			if (newPassword.length() > 0 && newPassword.equals(oldPassword)) {
				ZenravexSdkUtil.showToast(this, "新密码不能与旧密码相同");
				return;
			}

			if ((newPassword == null || newPassword.length() == 0)) {
				ZenravexSdkUtil.showToast(this, "请输入密码");
				return;
			} else {
				// validatePassword returns a pair: first holds the verdict, second the message
				// shown when it fails.
				Pair<Boolean, String> pair = ZenravexSdkUtil.validatePassword(newPassword);
				if (!pair.first) {
					ZenravexSdkUtil.showToast(this, pair.second);
					return;
				}
				changePasswordView.setButtonEnabled(false);
				// Locks the field while the request runs.
				changePasswordView.newPasswordField.setFocusable(false);
				loadingDialog = DialogFactory.showDialog(this, "正在获取中...", true);
				// Uses KeyCancelListener here, not CodeCancelListener.
				loadingDialog.setOnCancelListener(new KeyCancelListener(this));
				requestParams = new BindCheckPojo();
				// Only the phone from phoneField is set; neither password is placed in this
				// request.
				requestParams.tel = changePasswordView.phoneField.getText().toString();
				new BindMobileThread(this, requestParams, 9,
						1).start();
			}
		}
			break;
		case 70: {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}

			String newPassword = changePasswordView.newPasswordField.getText().toString();
			if (newPassword.length() > 0 && newPassword.equals(changePasswordView.passwordField.getText().toString())) {
				ZenravexSdkUtil.showToast(this, "新密码不能与旧密码相同");
				return;
			}

			Pair<Boolean, String> pair = ZenravexSdkUtil.validatePassword(newPassword);
			if (!pair.first) {
				ZenravexSdkUtil.showToast(this, pair.second);
				return;
			}
			// 没有显示验证码输入时直接提交修改
			if (changePasswordView.smsContainer.getVisibility() == View.GONE) {
				new ChangePasswordTask(this, newPassword, this, requestParams).execute(new Void[0]);
				return;
			}
			Editable codeText = changePasswordView.smsCodeField.getText();
			if (checkVerifyCode(codeText)) {
				// A null bindMobile becomes "" before the task runs; a null session is left as it
				// is.
				if (ZenraVexAppService.session != null && ZenraVexAppService.session.bindMobile == null) {
					ZenraVexAppService.session.bindMobile = "";
				}
				if (requestParams == null) {
					requestParams = new BindCheckPojo();
				}
				// The code is stored untrimmed, as typed.
				requestParams.noteVcCode = codeText.toString();
				new ChangePasswordTask(this, newPassword, this, requestParams).execute(new Void[0]);
			}
		}
			break;
		case 40001: {
			Editable mobile = newPhoneView.newMobileInput.getText();
			if (checkPhoneNumber(mobile)) {
				if (!NetworkUtil.isNetworkAvailable(this)) {
					ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
					return;
				}
				newPhoneView.setButtonEnabled(false);
				loadingDialog = DialogFactory.showDialog(this, "正在获取中...", true);
				loadingDialog.setOnCancelListener(new CodeCancelListener(this));
				requestParams = new BindCheckPojo();
				requestParams.noteVcType = 1;
				requestParams.tel = mobile.toString().trim();
				new BindMobileThread(this, requestParams, 9, 1)
						.start();
			}
		}
			break;
		case 40002: {
			Editable mobile1 = newPhoneView.newMobileInput.getText();
			Editable codeEdit = newPhoneView.codeInput.getText();
			if (!checkPhoneNumber(mobile1)) {
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(this)) {
				ZenravexSdkUtil.showToast(this, "网络连接失败，请检查网络设置");
				return;
			}
			loadingDialog = DialogFactory.showDialog(this, "", true);
			requestParams = new BindCheckPojo();
			// The trimmed number is kept as pendingPhone and sent to request 11 as type 1.
			pendingPhone = mobile1.toString().trim();
			requestParams.tel = pendingPhone;
			requestParams.noteVcCode = codeEdit.toString().trim();
			requestParams.noteVcType = 1;
			new BindMobileThread(this, requestParams, 11, 2)
					.start();
		}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The animations are built before any page is pushed.
		initAnimations();
		pageType = getIntent().getIntExtra("type", 0);
		// The "day" extra is only logged, with 7 as its default.
		LogUtil.log(tag, "day" + getIntent().getIntExtra("day", 7));

		requestParams = new BindCheckPojo();
		if (pageType == 0) {
			// Type 0, which is also the result when the extra is missing, closes the activity; a
			// value above 5 leaves it with no page.
			finish();
		} else if (pageType == 1) {
			bindSuggestView = new BindPhoneSuggestView(this);
			bindSuggestView.setClickListener(this);
			pushPage(bindSuggestView);
		} else if (pageType == 2) {
			verifyPhoneView = new VerifyPhoneView(this);
			verifyPhoneView.setClickListener((View.OnClickListener) this);
			pushPage(verifyPhoneView);
		} else if (pageType == 3) {
			bindPhoneView = new BindPhoneView(this);
			bindPhoneView.setButtonListeners(this);
			pushPage(bindPhoneView);
		} else if (pageType == 4) {
			unbindPhoneView = new UnbindPhoneView(this);
			unbindPhoneView.setClickListener((View.OnClickListener) this);
			// Fills the unbind page with the session's account and bound phone.
			unbindPhoneView.setBindInfo(ZenraVexAppService.session.userAccount, ZenraVexAppService.session.bindMobile);
			pushPage(unbindPhoneView);
		} else if (pageType == 5) {
			changePasswordView = new ChangePasswordView(this);
			changePasswordView.setClickListener(this);
			pushPage(changePasswordView);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(tag, "BindMobilePhoneActivity destroy");
	}

	/*
	 * 点击设备的back键时弹出当前页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling; popPage closes the activity itself when
		// only one page is left.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			popPage();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 从视图栈中弹出一个对象，并显示弹出后的下一个对象，返回新显示的对象
	 * 
	 */
	private View popPage() {
		View shownView;
		// With one page or none left, the activity finishes and null is returned.
		if (pageStack.size() > 1) {
			View oldView = (View) pageStack.pop();
			oldView.clearFocus();
			currentView = (BindPhonePageView) pageStack.peek();
			setContentView(currentView);
			currentView.requestFocus();
			// Clears the wait and the code, and restores the button to "获取验证码", so the page shown
			// next can fetch a new code right away.
			if (codeInfo != null) {
				codeInfo.nextTime = 0;
				codeInfo.authCode = "";
				currentView.setButtonEnabled(true);
				currentView.setButtonText("获取验证码");
			}
			shownView = currentView;
		} else {
			this.finish();
			shownView = null;
		}
		return shownView;
	}

}
