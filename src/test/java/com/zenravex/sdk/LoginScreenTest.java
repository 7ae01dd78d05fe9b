/*
 * Drives the login screen through Robolectric against the stub platform server from SdkTestCase,
 * checking both what the user sees and what reaches the game. Each test opens the screen with
 * openLogin, acts through type and click on view ids, and reads results from toasts, the shown
 * content view, the server's records and the messages in received. Replies to network requests
 * arrive asynchronously, so those outcomes are awaited with waitUntil or waitForToast. Local input
 * checks are asserted at once. Results for the game arrive as what-1 messages carrying
 * LoginCallbackInfo.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Message;
import android.content.Intent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.dialog.UserAgreementDialog;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.ui.BindSuccessView;
import com.zenravex.sdk.ui.ForgotPasswordView;
import com.zenravex.sdk.ui.LoginView;
import com.zenravex.sdk.ui.NewPhoneView;
import com.zenravex.sdk.ui.RegisterPanel;
import com.zenravex.sdk.ui.RetrievePasswordView;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.SecurityCenterLayout;
import com.zenravex.sdk.util.SessionStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginScreenTest extends SdkTestCase {

	private LoginActivity openLogin() throws Exception {
		// Reports online and restores saved sessions before the screen starts, so the form can
		// prefill the last saved account.
		ApiClient.getInstance(app).reportOnline();
		ZenraVexAppService.restoreSession(app);
		LoginActivityImpl.start(app, gameHandler, 1);
		return startedActivity(LoginActivity.class);
	}

	/**
	 * Reads only the newest message and fails unless it is a login result (what 1).
	 */
	private LoginCallbackInfo lastCallback() {
		Message msg = received.get(received.size() - 1);
		assertEquals(1, msg.what);
		return (LoginCallbackInfo) msg.obj;
	}

	private void registerOnServer(String account, String password, String phone) {
		// Registration goes through the client, which is why the static session state is cleared
		// afterwards: each test starts with no session and not logged in.
		assertEquals(0, ApiClient.getInstance(app).register(account, password).resultCode);
		// Sets the bound phone directly on the server record; an empty string means no phone,
		// which decides the forgot-password path.
		server.accounts.get(account).bindMobile = phone;
		ZenraVexAppService.session = null;
		ZenraVexAppService.loggedIn = false;
	}

	private static void back(LoginActivity login) {
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs the work the key press posted to the main looper before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private void waitForToast(final String text) throws Exception {
		// Polls rather than reads once, because these toasts follow a server reply.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void opensWithTheLastSavedAccount() throws Exception {
		Session saved = new Session();
		saved.userAccount = "tom0001";
		saved.password = "pw1234";
		SessionStore.getInstance(app).save(saved);

		// Only the session store is filled, with nothing on the server, so the prefill comes from
		// restoreSession alone.
		LoginView form = (LoginView) content(openLogin());

		assertEquals("tom0001", form.getAccount());
		assertEquals("pw1234", form.getPassword());
	}

	@Test
	public void logInWithAccountAndPassword() throws Exception {
		registerOnServer("alice01", "secret1", "");
		LoginActivity login = openLogin();

		type(login, "alice01", "wrong12");
		click(login, 101);
		// A wrong password only shows a toast: the screen stays open and the game gets nothing.
		waitForToast("帐号或密码错误");
		assertFalse(login.isFinishing());
		assertTrue(received.isEmpty());

		type(login, "alice01", "secret1");
		click(login, 101);
		waitUntil(() -> !received.isEmpty());
		LoginCallbackInfo info = lastCallback();
		assertEquals(0, info.statusCode);
		assertEquals("alice01", info.userName);
		// The token, sign and time must match what the server issued for this account, proving the
		// callback carries the server's reply unchanged.
		assertEquals(server.accounts.get("alice01").tokenId, info.tokenId);
		assertEquals(server.accounts.get("alice01").sign, info.sign);
		assertEquals(server.accounts.get("alice01").loginTime, info.timestamp);
		assertTrue(login.isFinishing());
	}

	/**
	 * Accounts are saved oldest to newest and listed newest first, so position 0 is the last saved
	 * and position 1 the middle one. Deleting row 0 removes the newest, which leaves the middle
	 * one at 0 and the first saved at 1.
	 */
	@Test
	public void pickAndDeleteSavedAccounts() throws Exception {
		for (String account : new String[] {"bob0002", "carl003", "dan0004"}) {
			Session saved = new Session();
			saved.userAccount = account;
			saved.password = "pw" + account;
			SessionStore.getInstance(app).save(saved);
		}
		LoginActivity login = openLogin();
		LoginView form = (LoginView) content(login);

		click(login, 105);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		assertEquals("carl003", form.getAccount());
		assertEquals("pwcarl003", form.getPassword());

		click(login, 105);
		list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		android.view.View row = list.getAdapter().getView(0, null, list);
		((android.view.ViewGroup) ((android.view.ViewGroup) row).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(2, SessionStore.getInstance(app).getAccounts().size());
		list.performItemClick(null, 1, 1);
		assertEquals("bob0002", form.getAccount());
	}

	@Test
	public void registerUnderTheAccountRules() throws Exception {
		registerOnServer("erin005", "pw5555", "");
		LoginActivity login = openLogin();
		click(login, 104);
		assertTrue(content(login) instanceof RegisterPanel);

		// Each rule is asserted without waiting, so these checks run locally before any request.
		// The cases are an account starting with a digit, an account of 5 characters, a password
		// of 3 characters, and a password containing a hyphen.
		type(login, "7frank", "pw6666");
		click(login, 121);
		assertEquals("请输入以字母开头的6-10个字符", ShadowToast.getTextOfLatestToast());
		type(login, "frank", "pw6666");
		click(login, 121);
		assertEquals("请输入以字母开头的6-10个字符", ShadowToast.getTextOfLatestToast());
		type(login, "frank06", "pw6");
		click(login, 121);
		assertEquals("请输入密码6-20字符", ShadowToast.getTextOfLatestToast());
		type(login, "frank06", "pw-666");
		click(login, 121);
		assertEquals("密码只能是字母或数字", ShadowToast.getTextOfLatestToast());

		// Correct format but already taken on the server: rejected by the server's reply, with no
		// callback.
		type(login, "erin005", "pw6666");
		click(login, 121);
		waitForToast("该帐号已被注册");
		assertTrue(received.isEmpty());

		type(login, "frank06", "pw6666");
		click(login, 121);
		waitUntil(() -> !received.isEmpty());
		assertEquals(0, lastCallback().statusCode);
		assertEquals("frank06", lastCallback().userName);
		// Proves the account now exists on the server with the typed password.
		assertEquals(0, ApiClient.getInstance(app).login("frank06", "pw6666", 1).resultCode);
	}

	@Test
	public void guestPlayOnlyWithTheAgreementTicked() throws Exception {
		LoginActivity login = openLogin();
		click(login, 104);
		// Two taps on the same control: after the first, play is refused with the agreement toast;
		// after the second, it goes through, so the control toggles the agreement.
		click(login, 125);
		click(login, 127);
		assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());

		click(login, 125);
		click(login, 127);
		waitUntil(() -> !received.isEmpty());
		LoginCallbackInfo info = lastCallback();
		assertEquals(0, info.statusCode);
		assertTrue(server.accounts.containsKey(info.userName));
		// The guest account is made on the server and stored first among the saved sessions.
		assertEquals(info.userName, SessionStore.getInstance(app).loadSessions()[0].userAccount);
	}

	@Test
	public void userAgreementOpensFromLoginAndRegister() throws Exception {
		LoginActivity login = openLogin();
		click(login, 107);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UserAgreementDialog);
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		click(login, 104);
		click(login, 120);
		assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgotPasswordResetsItWithAnSmsCode() throws Exception {
		// An account with a bound phone takes the SMS reset path; compare the next test, where
		// there is none.
		registerOnServer("gina007", "old777", "13912345678");
		LoginActivity login = openLogin();
		type(login, "gina007");
		click(login, 102);
		waitUntil(() -> content(login) instanceof RetrievePasswordView);
		RetrievePasswordView form = (RetrievePasswordView) content(login);
		// Moving focus between the fields must not reveal the new password.
		form.newPasswordField.requestFocus();
		form.verifyCodeField.requestFocus();
		assertTrue(form.newPasswordField.getTransformationMethod() instanceof PasswordTransformationMethod);

		click(login, 30001);
		// Waits for the progress dialog of the code request to close before typing the code the
		// server recorded.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		type(login, server.smsCodes.get("13912345678"), "new777");
		click(login, 30002);
		waitUntil(() -> !received.isEmpty());

		assertEquals(0, lastCallback().statusCode);
		assertEquals("gina007", lastCallback().userName);
		// A successful reset also logs the user in and closes the screen.
		assertTrue(login.isFinishing());
		assertEquals(0, ApiClient.getInstance(app).login("gina007", "new777", 1).resultCode);
	}

	@Test
	public void forgotPasswordWithoutAPhoneOffersACallToSupport() throws Exception {
		registerOnServer("hank008", "pw8888", "");
		LoginActivity login = openLogin();
		type(login, "hank008");
		click(login, 102);
		waitUntil(() -> content(login) instanceof ForgotPasswordView);

		click(login, 20002);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CallConfirmDialog);
		dialog.findViewById(10002).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent uses the server's service number, which the online report delivered.
		assertEquals("tel:" + server.servicePhone, dial.getDataString());
	}

	@Test
	public void registerPasswordHiddenAndShownAgainStaysATextField() throws Exception {
		LoginActivity login = openLogin();
		click(login, 104);
		RegisterPanel form = (RegisterPanel) content(login);
		click(login, 124);
		assertTrue(form.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
		// The second tap shows the password again; the check is that the field's keyboard input
		// type stays visible-password text.
		click(login, 124);

		EditorInfo keyboard = new EditorInfo();
		form.passwordEdit.onCreateInputConnection(keyboard);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, keyboard.inputType);
	}

	@Test
	public void closingTheScreenTellsTheGame() throws Exception {
		// Back from the register panel returns to the login form without telling the game. The
		// 10001 close control reports -2 and finishes.
		LoginActivity login = openLogin();
		click(login, 104);
		back(login);
		assertTrue(content(login) instanceof LoginView);
		assertFalse(login.isFinishing());
		click(login, 10001);
		assertEquals(-2, lastCallback().statusCode);
		assertTrue(login.isFinishing());

		received.clear();
		login = openLogin();
		type(login, "nobody9", "pw9999");
		click(login, 101);
		waitForToast("帐号或密码错误");
		// After a failed login, back reports -1 instead.
		back(login);
		assertEquals(-1, lastCallback().statusCode);
	}

	/** Logs in through "登录并进入安全中心" and returns the login screen showing the security centre. */
	private LoginActivity securityCentre(String account, String password) throws Exception {
		// Unlike a normal login, the screen stays open on the security centre after the game has
		// already received a status-0 callback.
		LoginActivity login = openLogin();
		type(login, account, password);
		click(login, 111);
		waitUntil(() -> content(login) instanceof SecurityCenterLayout);
		assertEquals(0, lastCallback().statusCode);
		return login;
	}

	/**
	 * Two security-centre logins yield exactly two messages: neither leaving by back nor by
	 * returning and closing adds a third, since the game was already told.
	 */
	@Test
	public void leavingTheSecurityCentreNeverShowsABlankScreen() throws Exception {
		registerOnServer("kate011", "pw1111", "");
		LoginActivity login = securityCentre("kate011", "pw1111");
		back(login);
		assertTrue(login.isFinishing());

		LoginActivity again = securityCentre("kate011", "pw1111");
		click(again, 133);
		assertTrue(content(again) instanceof LoginView);
		click(again, 10001);
		assertTrue(again.isFinishing());
		assertEquals(2, received.size());
	}

	@Test
	public void changePasswordInTheSecurityCentre() throws Exception {
		registerOnServer("ivan009", "pw9999", "");
		LoginActivity login = securityCentre("ivan009", "pw9999");
		click(login, 130);

		type(login, "wrong9", "new999");
		click(login, 20);
		// Asserted without waiting, so the old password is checked on the device before any
		// request.
		assertEquals("原密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		type(login, "pw9999", "new999");
		click(login, 20);
		waitForToast("密码修改成功");

		// The server accepts the new password, and control 168 returns to the security centre.
		assertEquals(0, ApiClient.getInstance(app).login("ivan009", "new999", 1).resultCode);
		click(login, 168);
		assertTrue(content(login) instanceof SecurityCenterLayout);
	}

	/** Taps the get-code button and reads the SMS code as the phone shows it. */
	private String codeSentTo(android.app.Activity screen, int button, String phone) throws Exception {
		// Cleared first because every code request shows the same toast; without the reset, the
		// wait could match the previous request's toast.
		ShadowToast.reset();
		click(screen, button);
		waitForToast("您的验证码已经发出，请注意查收信息!");
		return server.smsCodes.get(phone);
	}

	@Test
	public void bindChangeAndUnbindAPhoneInTheSecurityCentre() throws Exception {
		registerOnServer("jack010", "pw1010", "");
		LoginActivity login = securityCentre("jack010", "pw1010");

		click(login, 131);
		BindMobilePhoneActivity bind = startedActivity(BindMobilePhoneActivity.class);
		type(bind, "13700001111");
		String code = codeSentTo(bind, 20001, "13700001111");
		type(bind, "000000");
		// A code the server did not send is refused; the real one then binds the number on the
		// server.
		click(bind, 20002);
		waitForToast("验证码不正确");
		type(bind, code);
		click(bind, 20002);
		waitUntil(() -> content(bind) instanceof BindSuccessView);
		assertEquals("13700001111", server.accounts.get("jack010").bindMobile);

		click(login, 134);
		BindMobilePhoneActivity change = startedActivity(BindMobilePhoneActivity.class);
		// Changing the number first confirms a code sent to the currently bound phone, then moves
		// to the new-phone form.
		type(change, codeSentTo(change, 30001, "13700001111"));
		click(change, 30002);
		waitUntil(() -> content(change) instanceof NewPhoneView);
		// The phone is typed alone first because the code request reads it from the field; the
		// second call then fills phone and code together.
		type(change, "13600002222");
		type(change, "13600002222", codeSentTo(change, 40001, "13600002222"));
		click(change, 40002);
		waitUntil(() -> content(change) instanceof BindSuccessView);
		assertEquals("13600002222", server.accounts.get("jack010").bindMobile);

		click(login, 131);
		BindMobilePhoneActivity unbind = startedActivity(BindMobilePhoneActivity.class);
		// Unbinding needs a code sent to the current number and leaves an empty bound phone on the
		// server.
		type(unbind, codeSentTo(unbind, 50003, "13600002222"));
		click(unbind, 50001);
		waitUntil(() -> content(unbind) instanceof BindSuccessView);
		assertEquals("", server.accounts.get("jack010").bindMobile);
	}
}
