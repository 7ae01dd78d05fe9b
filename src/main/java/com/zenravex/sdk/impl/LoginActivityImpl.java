/*
 * Runs an Android login screen on behalf of a host activity. It keeps a stack of full-screen views
 * (login, register, password recovery, security centre) and swaps the activity's content as views
 * are pushed and popped. Clicks from those views arrive in onClick and are dispatched by numeric
 * view id. Network work runs as AsyncTasks through a TaskRunner, each behind a cancellable
 * LoginDialog. start parks the caller's Handler in a static field and launches the activity, and
 * onCreate moves it into an instance field. The outcome goes back once as a Message carrying a
 * LoginCallbackInfo, either from onPostLogin on success or when the last view is popped.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.zenravex.sdk.BindMobilePhoneActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.adapter.AccountAdapter;
import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.executor.runner.TaskRunner;
import com.zenravex.sdk.executor.runner.TaskRunnerFactory;
import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.task.AutoLoginTask;
import com.zenravex.sdk.task.BindCodeTask;
import com.zenravex.sdk.task.FindPasswordTask;
import com.zenravex.sdk.task.LoginNoticeTask;
import com.zenravex.sdk.task.QuickLoginTask;
import com.zenravex.sdk.task.RegisterTask;
import com.zenravex.sdk.task.ResetPasswordTask;
import com.zenravex.sdk.ui.AccountRecoveryView;
import com.zenravex.sdk.ui.DialogFactory;
import com.zenravex.sdk.ui.ForgotPasswordView;
import com.zenravex.sdk.ui.InputFieldView;
import com.zenravex.sdk.ui.LoginView;
import com.zenravex.sdk.ui.ModifyPasswordView;
import com.zenravex.sdk.ui.RegisterPanel;
import com.zenravex.sdk.ui.RetrievePasswordView;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.SecurityCenterLayout;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.util.List;
import java.util.Stack;

/**
 * Not an Activity itself: onCreate, onPause, onKeyDown, onTouchEvent and the other lifecycle-named
 * methods only run when the hosting activity calls them.
 */
public class LoginActivityImpl implements View.OnClickListener {
	/**
	 * Static, so every instance shares it and the latest constructor call wins.
	 */
	public static Activity mActivity;
	/**
	 * Assigned only in start; several onClick branches use it for toasts and intents, so it is
	 * null if the activity was launched some other way.
	 */
	public static Context mContext;
	public static final int ID_LOGIN_EXIT = 10001;
	private View mCurrentView;
	/**
	 * The top element is always the view currently set as the activity's content; pushView2Stack
	 * and popViewFromStack keep it that way.
	 */
	private Stack mViewStack = new Stack();
	public InputFieldView forgetpwdLayout;
	public LoginView loginLayout;
	public RegisterPanel registLayout;
	AccountRecoveryView retrievePasswordLayout;
	public RetrievePasswordView findPassword;
	public SecurityCenterLayout usercenterLayout;
	public LoginDialog autoDialog;
	LoginNoticeTask getNoticetask;
	AutoCountdown autoCountdown;
	/**
	 * Copied into every result Message as its what field, so the receiving Handler can tell this
	 * result apart.
	 */
	private int mWhatCallback;
	private Handler mHandlerCallBack;
	TaskRunner mAsyncTaskExecInterface;
	/**
	 * Handoff slot between the static start and the instance's onCreate, which copies it and
	 * clears it so each handler is consumed by one screen.
	 */
	private static Handler mCallback;
	/**
	 * Starts as STATUS_CLOSE_VIEW, so leaving the screen without logging in reports that status.
	 */
	private LoginCallbackInfo lbi;
	private String CLASS_NAME = LoginActivityImpl.class.getSimpleName();

	public LoginActivityImpl(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(mActivity);
		// Defaults to 0 when the intent carries no "what" extra.
		mWhatCallback = mActivity.getIntent().getIntExtra("what", 0);
		mHandlerCallBack = mCallback;
		mCallback = null;
		lbi = new LoginCallbackInfo();
		lbi.statusCode = LoginCallbackInfo.STATUS_CLOSE_VIEW;

		loginLayout = new LoginView(mActivity);
		loginLayout.setLoginClickListener(this);
		ZenravexSdkUtil.bindTextWatcher(loginLayout.clearPasswordButton,
				loginLayout.passwordInput);
		// In onCreate the login form is the first view pushed, so it sits at the bottom of the
		// stack.
		pushView2Stack(loginLayout);

		mAsyncTaskExecInterface = new TaskRunnerFactory().create();

		// A previous session prefills the form with its account and password; without a network it
		// only warns and does not log in.
		if (ZenraVexAppService.session != null) {// 是否有登录过
			mUserAccount = ZenraVexAppService.session.userAccount;
			mPassword = ZenraVexAppService.session.password;
			loginLayout.setAccount(mUserAccount);
			loginLayout.setPassword(mPassword);
			if (NetworkUtil.isNetworkAvailable(mActivity)) {// 是否网络可用
			} else {
				ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as an application context start the
	 * screen.
	 */
	public static void start(Context context, Handler callback, int what) {
		mCallback = callback;
		mContext = context;
		Intent intent = new Intent();
		intent.putExtra("what", what);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Cancelling stops AutoCountdown.onFinish from starting the auto-login task after the screen
	 * has gone.
	 */
	public void onDestroy() {
		if (autoCountdown != null) {
			autoCountdown.cancel();
		}
	}

	/**
	 * The login tasks are cancelled with interruption; for the notice task only the dialog is
	 * hidden.
	 */
	public void onPause() {
		if (getNoticetask != null) {
			if (!getNoticetask.isCancelled()) {
				hideDialog();
				LogUtil.log(CLASS_NAME, "getNoticetask cancel--------->");
			}

		}
		if (quickTask != null) {
			if (!quickTask.isCancelled()) {
				quickTask.cancel(true);
				LogUtil.log(CLASS_NAME, "quickTask cancel--------->");
			}

		}
		if (loginTask != null) {
			if (!loginTask.isCancelled()) {
				loginTask.cancel(true);
				LogUtil.log(CLASS_NAME, "loginTask cancel--------->");
			}

		}
	}

	public void onResume() {

	}

	private boolean hasSecurityData() {
		return ZenraVexAppService.baseData != null
				&& ZenraVexAppService.baseData.securityAnswer != null
				&& ZenraVexAppService.baseData.securityQuestion != null
				&& ZenraVexAppService.baseData.recoveryQuestion != null
				&& ZenraVexAppService.baseData.recoveryAnswer != null;
	}

	private AutoLoginTask loginTask;
	private QuickLoginTask quickTask;

	public String mUserAccount;
	public String mPassword;

	/**
	 * Does anything only when flag is true and the form's isAutoLogin is set. It shows a dialog,
	 * starts the delayed login and hides the notice; cancelling the dialog shows the notice again
	 * and stops the countdown.
	 */
	public void AutoLogin(boolean flag) {
		if (flag) {
			if (loginLayout.isAutoLogin) {
				autoDialog = new LoginDialog(mActivity, mUserAccount);
				showDialog();
				Notice req = new Notice();
				req.type = 1;
				getNoticetask = new LoginNoticeTask(this, req);
				autoLogin();// 自动登录
				loginLayout.noticeView.setVisibility(View.GONE);// 屏蔽notice
				// 登录框点取消，关闭自动登录
				autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						loginLayout.noticeView.setVisibility(View.VISIBLE);
						if (!getNoticetask.isCancelled()) {
							getNoticetask.cancel(true);
							if (autoCountdown != null) {
								autoCountdown.cancel();
							}
						}

					}
				});
			}
		}
	}

	private void showDialog() {
		if (autoDialog != null) {
			autoDialog.show();
		}
	}

	public void hideDialog() {
		if (autoDialog != null) {
			if (autoDialog.isShowing()) {
				autoDialog.cancel();
			}
		}
	}

	public void autoLogin() {
		loginTask = new AutoLoginTask(this, loginLayout);
		// With 2000 ms total and a 1000 ms interval, onTick does nothing, and onFinish hands
		// loginTask to the runner after about two seconds.
		autoCountdown = new AutoCountdown(this, 2000L, 1000L, loginTask, autoDialog);
		autoCountdown.start();

	}

	/**
	 * Always reports the event as consumed; only ACTION_DOWN does work, hiding the keyboard when a
	 * view has focus.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			final InputMethodManager inputMethodManager = (InputMethodManager) mActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()
					&& mActivity.getCurrentFocus() != null) {
				LogUtil.log("loginActivityImpl", "onTouchEvent---------");
				inputMethodManager.hideSoftInputFromWindow(mActivity
						.getCurrentFocus().getWindowToken(), 0);
			}
			break;
		}
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// With more than one view this goes back one view; with one view popViewFromStack
			// closes the screen.
			popViewFromStack();
			handled = true;
			break;
		}
		return handled;
	}

	/**
	 * Checks run in order: empty account, empty password, the password rule, then network. The
	 * first failure shows a toast and returns false. validatePassword returns a Pair of (Boolean
	 * ok, String message). For example, account "abc" with an empty password stops at the second
	 * check and never reaches the rule or the network test.
	 */
	public boolean checkAccountAndPwd(String username, String passwrod) {
		if (null == username || username.length() == 0) {
			toast("请输入帐号");
			return false;
		} else if (null == passwrod || passwrod.length() == 0) {
			toast("请输入密码");
			return false;
		} else {
			Pair result = ZenravexSdkUtil.validatePassword(passwrod);
			if (!(Boolean) result.first) {
				toast((String) result.second);
				return false;
			}
			if (NetworkUtil.isNetworkAvailable(mActivity)) {
				return true;
			} else {
				toast("网络连接失败，请检查网络设置");
				return false;
			}
		}

	}

	/**
	 * Applies only the password rule, with no empty or network checks; onClick case 30002 uses it
	 * for the new password.
	 */
	public boolean checkPassword(String password) {
		ZenravexSdkUtil.validatePassword(password);
		Pair result2 = ZenravexSdkUtil.validatePassword(password);
		if (!(Boolean) result2.first) {
			toast((String) result2.second);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * validateAccount sees the raw string, but the digit test runs on the trimmed one, so " 12345
	 * " passes the first check and is then rejected as all digits.
	 */
	public boolean checkRegisteAndAccount(String username) {
		Pair result = ZenravexSdkUtil.validateAccount(username);
		if (!(Boolean) result.first) {
			toast((String) result.second);
			return false;
		} else if (username.trim().matches("^[0-9]+$")) {
			toast("帐号不能为纯数字");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * With a bound mobile, the session becomes the global one, which cases 30001 and 30002 later
	 * read. Otherwise, including a null session, ForgotPasswordView is shown with the session as
	 * given.
	 */
	public void findPassword(Session session) {
		if (session != null && !TextUtils.isEmpty(session.bindMobile)) {
			ZenraVexAppService.session = session;
			findPassword = new RetrievePasswordView(mActivity,
					session.userAccount, session.bindMobile);
			findPassword.setClickListener(this);
			ZenravexSdkUtil.bindTextWatcher(findPassword.clearButton,
					findPassword.newPasswordField);
			pushView2Stack(findPassword);
		} else {
			// no bound mobile phone, so the code-based reset is not offered
			ForgotPasswordView unboundView = new ForgotPasswordView(mActivity, session);
			unboundView.setClickListener(this);
			pushView2Stack(unboundView);
		}
	}

	/**
	 * Each call replaces autoDialog, so a later hideDialog closes this task's dialog. The task is
	 * handed to the runner before the dialog appears, and cancelling the dialog cancels the task
	 * with interruption.
	 */
	private void startTask(AsyncTask task, String tipMessage, Object[] params) {
		autoDialog = new LoginDialog(mActivity);
		mAsyncTaskExecInterface.execute2(task, params);
		autoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}
		});
		showDialog();
	}

	private void toast(String msg) {
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isShowSafeCenterAfterLogin = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Login button: validates the form, then logs in through AutoLoginTask.
		case 101:
			if (checkAccountAndPwd(loginLayout.getAccount(),
					loginLayout.getPassword())) {// 表单验证
				startTask(new AutoLoginTask(this, loginLayout), "正在登录...",
						new Void[0]);
			}
			break;
		// Opens the registration view on top of the login form.
		case 104:// 注册
			loginLayout.clearFocus();
			registLayout = new RegisterPanel(mActivity);
			registLayout.setClickListener(this);
			ZenravexSdkUtil.bindTextWatcher(registLayout.clearButton,
					registLayout.usernameEdit);
			pushView2Stack(registLayout);
			break;
		// Starts password recovery for the account typed in the login form.
		case 102:
			if (TextUtils.isEmpty(loginLayout.getAccount())) {
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtil.isNetworkAvailable(mActivity)) {
					startTask(
							new FindPasswordTask(this, loginLayout.getAccount()),
							"", new Void[0]);
				} else {
					ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
				}
			}
			break;
		// showWindon true means the next click opens the account dropdown; dismissPopupWin sets it
		// back to true.
		case 105:
			if (showWindon) {
				showPopupwindow();
				showWindon = false;
			} else {
				dismissPopupWin();
			}
			break;
		// Registration requires the stored service-agreement flag and a network. Because &&
		// short-circuits, the account rules run only after checkAccountAndPwd passes.
		case 121:// 注册界面
			if (SharedPrefsUtil
					.getBoolean(mActivity, "service", "isReadService")) {
				boolean flag = NetworkUtil.isNetworkAvailable(mActivity);
				if (flag) {
					String account = registLayout.getUsername();
					String password = registLayout.getPassword();
					if (checkAccountAndPwd(account, password)
							&& checkRegisteAndAccount(account)) {
						startTask(new RegisterTask(this, account, password),
								"正在注册...", new Void[0]);
					}
				} else {
					ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
				}
			} else {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
			}
			break;
		case 123:
			popViewFromStack();
			break;
		// Both ids open the same user-agreement dialog.
		case 107:
		case 120:
			UserAgreementDialog dialog = new UserAgreementDialog(mActivity, 1);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("用户协议");
			dialog.loadUrl("http://sdk.example/protocol.html");
			dialog.show();
			break;
		// Same as case 102, but the account comes from forgetpwdLayout's input.
		case 141:// 忘记密码
			if (TextUtils.isEmpty(forgetpwdLayout.getInputText())) {
				Toast.makeText(mContext, "请输入帐号", Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtil.isNetworkAvailable(mActivity)) {
					startTask(
							new FindPasswordTask(this, forgetpwdLayout.getInputText()),
							"", new Void[0]);
				} else {
					ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
				}
			}
			break;
		case 140:
			popViewFromStack();
			break;
		case 20001:
			popViewFromStack();
			break;
		case 130:
			pushView2Stack(new ModifyPasswordView(mActivity, this));
			break;
		case 132:
			// Requires ZenraVexAppService.session to be non-null, as do cases 131, 134, 30001 and
			// 30002.
			startTask(new FindPasswordTask(this, ZenraVexAppService.session.userAccount), "", new Void[0]);
			break;
		// The BindMobilePhoneActivity "type" extra is 4 when a mobile is already bound and 3 when
		// none is.
		case 131:

			Intent it = new Intent(mContext, BindMobilePhoneActivity.class);
			if (ZenraVexAppService.session.bindMobile != null
					&& !"".equals(ZenraVexAppService.session.bindMobile)) {
				it.putExtra("type", 4);

			} else {
				it.putExtra("type", 3);
			}
			mActivity.startActivity(it);

			break;
		// Drops the top view unconditionally and pushes a freshly built login form. loginLayout
		// now points at the new form, and onPostLogin and the dropdown use that reference.
		case 133:
			mViewStack.pop();
			isShowSafeCenterAfterLogin = false;
			loginLayout = new LoginView(mActivity);
			loginLayout.setLoginClickListener(this);
			ZenravexSdkUtil.bindTextWatcher(loginLayout.clearPasswordButton,
					loginLayout.passwordInput);
			pushView2Stack(loginLayout);

			if (ZenraVexAppService.session != null) {// 是否有登录过
				mUserAccount = ZenraVexAppService.session.userAccount;
				mPassword = ZenraVexAppService.session.password;
				loginLayout.setAccount(mUserAccount);
				loginLayout.setPassword(mPassword);
			}
			break;

		// Opens BindMobilePhoneActivity with type 2 only when a mobile is bound; otherwise it asks
		// the user to bind one first.
		case 134:
			if (ZenraVexAppService.session.bindMobile != null
					&& !"".equals(ZenraVexAppService.session.bindMobile)) {
				Intent intent = new Intent(mContext, BindMobilePhoneActivity.class);
				intent.putExtra("type", 2);
				mActivity.startActivity(intent);
			} else {
				Toast.makeText(mActivity, "您还未绑定手机,请先绑定手机", Toast.LENGTH_SHORT).show();
			}
			break;
		// Requests a verification code for the bound mobile. The BindCheckPojo stored here is what
		// case 30002 requires before it will reset the password.
		case 30001:
			if (NetworkUtil.isNetworkAvailable(mActivity)) {
				bindCheckPojo = new BindCheckPojo();
				bindCheckPojo.tel = ZenraVexAppService.session.bindMobile;
				bindCheckPojo.noteVcType = 3;
				startTask(new BindCodeTask(this, bindCheckPojo), null,
						new Void[0]);
			} else {
				ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
			}
			break;
		// The code must be non-empty and at least 6 characters, so "12345" is rejected. The new
		// password must then pass the rule, and a code must already have been requested. Only then
		// is the typed code copied into bindCheckPojo and the reset started.
		case 30002:
			String checkCode = findPassword.verifyCodeField.getText()
					.toString();
			String newPassword = findPassword.newPasswordField.getText()
					.toString();

			if (TextUtils.isEmpty(checkCode)) {
				Toast.makeText(mContext, "校验码不能为空", Toast.LENGTH_SHORT).show();
			} else if (checkCode.length() < 6) {
				Toast.makeText(mContext, "校验码不能少于6位", Toast.LENGTH_SHORT).show();
			} else {
				if (checkPassword(newPassword)) {
					if (bindCheckPojo != null) {
						if (NetworkUtil.isNetworkAvailable(mActivity)) {
							LogUtil.log(CLASS_NAME, "bindCheckPojo--------->"
									+ bindCheckPojo.toString());
							bindCheckPojo.noteVcCode = checkCode;
							startTask(new ResetPasswordTask(this,
									ZenraVexAppService.session.userAccount,
									newPassword, bindCheckPojo), null,
									new Void[0]);
						} else {
							ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
						}
					} else {
						Toast.makeText(mContext, "请获取校验码", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		// Like case 101, but it first sets the flag that makes onPostLogin open the security
		// centre. The flag is set even when validation fails and stays set afterwards.
		case 111:
			isShowSafeCenterAfterLogin = true;
			if (checkAccountAndPwd(loginLayout.getAccount(),
					loginLayout.getPassword())) {// 表单验证
				startTask(new AutoLoginTask(this, loginLayout), "正在登录...",
						new Void[0]);
			}
			break;
		// Quick login needs the same agreement flag and network check as registration.
		case 127:
			boolean flag3 = SharedPrefsUtil.getBoolean(
					mActivity, "service", "isReadService");
			if (flag3) {
				boolean flag2 = NetworkUtil.isNetworkAvailable(mActivity);
				if (flag2) {
					startTask(new QuickLoginTask(this), "正在注册...", new Void[0]);
				} else {
					ZenravexSdkUtil.showToast(mActivity, "网络连接失败，请检查网络设置");
				}
			} else {
				Toast.makeText(mActivity, "请勾选服务协议", Toast.LENGTH_SHORT).show();
			}
			break;
		case ID_LOGIN_EXIT:
			popViewFromStack();
			break;
		}

	}

	/**
	 * Lists the accounts from SessionStore; nothing appears when the list is null. The popup width
	 * is the account row minus its icon and drop button, and it is shifted right by the icon plus
	 * 15 dp. For example, a 600 px row with a 60 px icon and a 60 px button gives a 480 px popup
	 * starting at 60 px plus 15 dp.
	 */
	public void showPopupwindow() {
		ListView list = new ListView(mActivity);
		List accounts = getallaccount();
		if (accounts != null) {
			adapter = new AccountAdapter(accounts, this, loginLayout);
			list.setAdapter(adapter);
			list.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);// 不抢焦点
			list.setDivider(BitmapCache.getInstance().loadDrawable(mActivity,
					"login_listview_divide.jpg"));
			list.setOnItemClickListener(new AccountPickListener(this, accounts));
			pWindow = new PopupWindow(list, loginLayout.accountLayout.getWidth()
					- loginLayout.accountIcon.getWidth() - loginLayout.accountDropButton.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pWindow.setOutsideTouchable(true);
			pWindow.setBackgroundDrawable(new BitmapDrawable());// 背景
			pWindow.showAsDropDown(loginLayout.accountLayout,
					loginLayout.accountIcon.getWidth() + DensityUtil.dp2px(mActivity, 15), 0);
			// Any key event on the list closes the popup and is consumed.
			list.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					dismissPopupWin();
					return true;
				}
			});
		}

	}

	private boolean showWindon = true;

	/**
	 * Resets showWindon even when no popup is showing, so the next toggle click opens it.
	 */
	public void dismissPopupWin() {
		if (pWindow != null && pWindow.isShowing()) {
			pWindow.setFocusable(false);
			pWindow.dismiss();
		}
		showWindon = true;
	}

	/*--------------------------------账号管理------------------------------*/
	private AccountAdapter adapter;

	public List getallaccount() {
		return SessionStore.getInstance(mActivity).getAccounts();
	}

	public PopupWindow pWindow;

	/**
	 * Clears focus on the previous top view, pushes, then makes the new view the activity's
	 * content and focuses it.
	 */
	public void pushView2Stack(View view) {
		if (mViewStack.size() > 0) {
			View tmpView = (View) mViewStack.peek();
			tmpView.clearFocus();
		}
		mViewStack.push(view);
		mCurrentView = view;
		mActivity.setContentView(mCurrentView);
		mCurrentView.requestFocus();
	}

	/**
	 * Hides the keyboard first; with one view or fewer left, reports the result (unless a login,
	 * which was reported when it happened) and finishes instead of popping.
	 */
	public void popViewFromStack() {
		final InputMethodManager inputMethodManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager.isActive()
				&& mActivity.getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(mActivity
					.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// With two or more views it reveals the one below. With one, it ends the screen, sending
		// the result unless onPostLogin already sent a success.
		int size = mViewStack.size();
		if (size > 1) {
			View currentView = (View) mViewStack.pop();
			currentView.clearFocus();
			currentView = (View) mViewStack.peek();
			mCurrentView = currentView;
			mActivity.setContentView(mCurrentView);
			mCurrentView.requestFocus();
		} else {
			if (lbi.statusCode != LoginCallbackInfo.STATUS_SUCCESS) {
				sendCallbackInfo();
			}
			mActivity.finish();
		}
	}

	public void onWindowFocusChanged() {
		while (showWindon == false) {
			showWindon = true;
		}
	}

	/**
	 * Shows the notice content in a UserAgreementDialog of type 2 and makes the notice view
	 * visible again.
	 */
	public void showNotice(Notice req) {
		loginLayout.noticeView.setVisibility(View.VISIBLE);
		UserAgreementDialog dialog = new UserAgreementDialog(mActivity, 2);
		dialog.setTitle("公告");
		dialog.setContentText(req.content);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	public void onNewIntent(Intent intent) {
	}

	/**
	 * Any returned result ends the screen and sends lbi with whatever status it holds at that
	 * moment.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log(CLASS_NAME, "resultCode------------->" + resultCode);
		sendCallbackInfo();
		mActivity.finish();
	}

	/**
	 * Sends the login result to the callback handler.
	 */
	private void sendCallbackInfo() {
		// Sends nothing when no handler was passed to start. Message.obtain takes the Message from
		// Android's pool instead of allocating one.
		if (lbi != null && mHandlerCallBack != null) {
			Log.e("examplesdk", "examplesdk sdk 117 login callback to game:"
					+ lbi.toString());
			Message msg = Message.obtain();
			msg.obj = lbi;
			msg.what = mWhatCallback;
			LogUtil.log(CLASS_NAME, "lbi---->" + lbi.toString());
			mHandlerCallBack.sendMessage(msg);
		}
	}

	/**
	 * A success counts only when a handler and a global session both exist; otherwise it is
	 * recorded and handled as a failure. sessionId is filled from the session's tokenId, the same
	 * value as tokenId.
	 */
	public void onPostLogin(boolean loginSuccess) {
		if (loginSuccess && mHandlerCallBack != null
				&& ZenraVexAppService.session != null) {
			lbi.userName = ZenraVexAppService.session.userAccount;
			lbi.timestamp = ZenraVexAppService.session.loginTime;
			lbi.statusCode = LoginCallbackInfo.STATUS_SUCCESS;
			lbi.sign = ZenraVexAppService.session.sign;
			lbi.tokenId = ZenraVexAppService.session.tokenId;
			lbi.productId = ZenraVexAppService.session.productId;
			lbi.sessionId = ZenraVexAppService.session.tokenId;
			lbi.gmUid = ZenraVexAppService.session.gmUid;
			lbi.isEnableShareGame = ZenraVexAppService.session.isEnableShareGame;
		} else {
			lbi.statusCode = LoginCallbackInfo.STATUS_FAILURE;
			loginSuccess = false;
		}

		if (loginLayout != null) {
			if (!loginSuccess) {
				loginLayout.noticeView.setVisibility(View.VISIBLE);
			} else {
				loginLayout.setVisibility(View.INVISIBLE);
				loginLayout.noticeView.setVisibility(View.GONE);
			}

		}
		// This is the one place a success is sent. popViewFromStack checks for STATUS_SUCCESS so
		// it does not send it again.
		if (loginSuccess) {
			sendCallbackInfo();
		}

		// login success
		if (loginSuccess == true) {
			if (isShowSafeCenterAfterLogin) {
				Log.e("isLogin", "------------------>>>>>>>>>>>>>>>>>>>");
				loginLayout.clearFocus();
				// The centre takes the hidden form's place: leaving it never shows a blank screen.
				mViewStack.remove(loginLayout);
				usercenterLayout = new SecurityCenterLayout(mActivity);
				usercenterLayout.setInnerClickListener(this);
				pushView2Stack(usercenterLayout);
			} else {
				mActivity.finish();
			}
		}
	}

	public BindCheckPojo bindCheckPojo;

	/**
	 * A static nested class with an explicit outer reference. Its only action is to run the
	 * prepared task on the outer runner when the timer finishes.
	 */
	static class AutoCountdown extends CountDownTimer {
		private AsyncTask task;
		private LoginDialog dialog;
		final LoginActivityImpl outer;

		public AutoCountdown(LoginActivityImpl impl, long millisInFuture, long countDownInterval, AsyncTask task, LoginDialog dialog)
		{
			super(millisInFuture, countDownInterval);
			outer = impl;
			this.task = task;
			this.dialog = dialog;
		}

		public void onFinish()
		{
			outer.mAsyncTaskExecInterface.execute2(task, new Void[0]);
		}

		public void onTick(long millisUntilFinished)
		{
		}
	}

	/**
	 * Fills the login form with the Session at the tapped position. Its list is the same one given
	 * to the adapter, so positions match.
	 */
	static class AccountPickListener
		implements AdapterView.OnItemClickListener
	{
		List list;
		final LoginActivityImpl outer;
		public AccountPickListener(LoginActivityImpl impl, List list)
		{
			super();
			outer = impl;
			this.list = list;

		}

		public void onItemClick(AdapterView parent, View view, int position, long id)
		{
			Session session = (Session)list.get(position);
			outer.loginLayout.setAccount(session.userAccount);
			outer.loginLayout.setPassword(session.password);
			outer.dismissPopupWin();
		}
	}

	/**
	 * The "please wait" dialog is shown in the constructor, so it appears as soon as the task
	 * object is created, before execute.
	 */
	static class BasicDataCheckTask extends AsyncTask<Void, Void, Boolean> {
		final LoginActivityImpl outer;
		private Dialog myDialog;
		private Context mcontext;

		public BasicDataCheckTask(LoginActivityImpl impl, Context context)
		{
			super();
			outer = impl;
			mcontext = context;
			myDialog = DialogFactory.showDialog(mcontext, "请稍等...", true);
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (myDialog != null)
			{
				if (myDialog.isShowing())
				{
					myDialog.dismiss();
				}
			}
			if (result == true)
			{
				outer.retrievePasswordLayout = new AccountRecoveryView(mcontext, ZenraVexAppService.baseData.recoveryQuestion, ZenraVexAppService.baseData.recoveryAnswer);
				outer.retrievePasswordLayout.setClickListener(outer);
				myDialog.cancel();
				outer.pushView2Stack(outer.retrievePasswordLayout);
			} else
			{
				ZenravexSdkUtil.showToast(mcontext, "请稍后重试..");
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			// The result is true only when the fetch returns resultCode 0 and all four baseData
			// security fields are non-empty. A null result or a nonzero code gives false.
			Result result = ApiClient.getInstance(mcontext).fetchBasicData();
			Boolean flag = false;
			if (result != null)
			{
				if (result.resultCode == 0)
				{
					try
					{
						flag = ZenraVexAppService.baseData != null && !TextUtils.isEmpty(ZenraVexAppService.baseData.securityQuestion)
								&& !TextUtils.isEmpty(ZenraVexAppService.baseData.securityAnswer) && !TextUtils.isEmpty(ZenraVexAppService.baseData.recoveryQuestion)
								&& !TextUtils.isEmpty(ZenraVexAppService.baseData.recoveryAnswer) ? Boolean.TRUE : Boolean.FALSE;
					} catch (Exception e)
					{
						flag = Boolean.FALSE;
					}
				} else
				{
					flag = Boolean.FALSE;
				}

			}
			return flag;
		}

	}

}
