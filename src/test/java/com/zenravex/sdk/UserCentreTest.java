/*
 * Drives the user centre end to end against the stub platform server. Each test builds a game
 * activity, gets the SDK manager and waits for its base data (sdk), registers an account through
 * ApiClient, opens the centre (userCentre) and moves through its menu by tapping grid rows matched
 * on Menu.id (openMenu). These helpers must run in that order, because showUserCenter starts
 * nothing until an account is registered. Tests then check the screens started, the latest toast,
 * the content view swapped into each activity, and what the server recorded in accounts, smsCodes
 * and feedback.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenravex.sdk.adapter.ThumbnailView;
import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.ui.AboutPanel;
import com.zenravex.sdk.ui.AccountSafetyView;
import com.zenravex.sdk.ui.AccountSecurityView;
import com.zenravex.sdk.ui.ChangePasswordView;
import com.zenravex.sdk.ui.ContentFrameView;
import com.zenravex.sdk.ui.CentreModifyPasswordView;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.CacheDirectory;
import com.zenravex.sdk.util.SharedPrefsUtil;

import java.io.File;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;

public class UserCentreTest extends SdkTestCase {

	/**
	 * Hands the SDK a plain, set-up activity as the game, then waits until
	 * ZenraVexAppService.baseData is filled, so later calls find the SDK ready.
	 */
	private ZenraVexSDKManager sdk() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		ZenraVexSDKManager sdk = ZenraVexSDKManager.getInstance(game);
		waitUntil(() -> ZenraVexAppService.baseData != null);
		return sdk;
	}

	/** Logged in as the account, the user centre open on its menu. */
	private PersonalcenterActivity userCentre(String account, String password) throws Exception {
		ZenraVexSDKManager sdk = sdk();
		// A result code of 0 is success. Registering is also what lets showUserCenter open the
		// centre; theSdkManagerStartsAndOpensTheScreens shows nothing starts before it.
		assertEquals(0, ApiClient.getInstance(app).register(account, password).resultCode);
		sdk.showUserCenter();
		PersonalcenterActivity centre = startedActivity(PersonalcenterActivity.class);
		// The centre starts on another view and swaps in AboutPanel once its menu has loaded, so
		// callers can read gridView right away.
		waitUntil(() -> content(centre) instanceof AboutPanel);
		return centre;
	}

	/**
	 * Rows are matched by Menu.id rather than by position, so the server's menu order does not
	 * matter. If no row has the id, nothing is tapped and the test's next check fails instead.
	 */
	private void openMenu(PersonalcenterActivity centre, int id) {
		AdapterView<?> menu = ((AboutPanel) content(centre)).gridView;
		for (int i = 0; i < menu.getCount(); i++) {
			if (((com.zenravex.sdk.model.Menu) menu.getItemAtPosition(i)).id == id) {
				tapItem(menu, i);
			}
		}
	}

	@Test
	public void theSdkManagerStartsAndOpensTheScreens() throws Exception {
		ZenraVexSDKManager sdk = sdk();
		// Getting the manager starts the app service, and the server then counts exactly one
		// online device.
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, server.onlineDevices.size());

		// Unlike the centre, the login screen opens at once, with no account needed.
		sdk.showLoginView(gameHandler, 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// An amount of 60000 is refused with a toast whose text names a 50000 cap, and no charge
		// screen starts.
		sdk.showPaymentView("s1", "role1", "Hero", "", 60000, 0, gameHandler, 3, "", "");
		assertEquals("充值金额不能大于50000", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		// The active network is saved, then cleared to look offline, so a valid 60 payment is
		// refused for the network alone. It is restored before the third call.
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		sdk.showPaymentView("s1", "role1", "Hero", "", 60, 0, gameHandler, 3, "", "");
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(network).setActiveNetworkInfo(connected);
		sdk.showPaymentView("s1", "role1", "Hero", "", 60, 0, gameHandler, 3, "", "");
		assertEquals(ChargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// Before any account exists, the call starts nothing; after register, the same call starts
		// the centre.
		sdk.showUserCenter();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, ApiClient.getInstance(app).register("kate011", "pw1111").resultCode);
		sdk.showUserCenter();
		assertEquals(PersonalcenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// recycle clears the logged-in flag, the session and the stored login flag, and stops the
		// service that getInstance started.
		sdk.recycle();
		assertFalse(ZenraVexAppService.loggedIn);
		assertNull(ZenraVexAppService.session);
		assertFalse(SharedPrefsUtil.getBoolean(app, "dq", "cmge_isLogin"));
		assertEquals(ZenraVexAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void theMenuWithItsPicturesAndEnterGame() throws Exception {
		PersonalcenterActivity centre = userCentre("liam012", "pw1212");
		AdapterView<?> menu = ((AboutPanel) content(centre)).gridView;
		// The stub server serves four menu items unless a test adds more.
		assertEquals(4, menu.getCount());
		android.view.View item = menu.getAdapter().getView(0, null, menu);
		assertNotNull(findText(item, "修改密码"));
		// The thumbnail loads in the background, so the cell first shows something else. The wait
		// ends once a bitmap 72 pixels wide is in place.
		waitUntil(() -> {
			ImageView picture = ((com.zenravex.sdk.adapter.ThumbnailView) item).thumbnail;
			return picture.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 72;
		});

		// Button 10001 leaves the centre for the game by finishing the activity.
		click(centre, 10001);
		assertTrue(centre.isFinishing());
	}

	@Test
	public void withTheServerDownTheCentreSaysSoAndCloses() throws Exception {
		ZenraVexSDKManager sdk = sdk();
		assertEquals(0, ApiClient.getInstance(app).register("rita018", "pw1818").resultCode);
		// The server is stopped after registering, so only the centre's own menu fetch fails. The
		// centre then finishes itself and shows the network-failure toast.
		PlatformServer.stop();
		sdk.showUserCenter();
		PersonalcenterActivity centre = startedActivity(PersonalcenterActivity.class);
		waitUntil(() -> centre.isFinishing());
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReusedCellShowsThePictureOfItsNewItem() throws Exception {
		// External storage is mounted and the static base directory cleared before the centre
		// opens, because opening it is what starts the picture downloads into the cache checked
		// below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clearStatic(CacheDirectory.class, "baseDir");
		PersonalcenterActivity centre = userCentre("sara019", "pw1919");
		AdapterView<?> menu = ((AboutPanel) content(centre)).gridView;
		// The wait ensures the second item's picture is already cached before any cell is reused
		// for it.
		File second = CacheDirectory.getCacheFile(((Menu) menu.getItemAtPosition(1)).imgHDUrl);
		menu.getAdapter().getView(1, null, menu);
		waitUntil(() -> second.exists());
		// a cell still loading the first picture is scrolled to the second item, whose picture is stored
		CacheDirectory.getCacheFile(((Menu) menu.getItemAtPosition(0)).imgHDUrl).delete();
		// With its file deleted, item 0 must be downloaded again, so this cell is still loading
		// when it is handed back for item 1.
		ThumbnailView cell = (ThumbnailView) menu.getAdapter().getView(0, null, menu);
		menu.getAdapter().getView(1, cell, menu);
		// a picture downloaded after it shows once the first download has ended
		CacheDirectory.getCacheFile(((Menu) menu.getItemAtPosition(2)).imgHDUrl).delete();
		// A fresh cell whose download starts after the first one, used to tell when item 0's
		// download has ended.
		ThumbnailView later = (ThumbnailView) menu.getAdapter().getView(2, null, menu);
		waitUntil(() -> ((BitmapDrawable) later.thumbnail.getDrawable()).getBitmap().getWidth() == 72);
		// Item 0's picture is fetched straight from its URL. The reused cell must not show it,
		// even though that download ended after the cell moved to item 1.
		Bitmap first = BitmapFactory.decodeStream(new URL(((Menu) menu.getItemAtPosition(0)).imgHDUrl).openStream());
		assertFalse(first.sameAs(((BitmapDrawable) cell.thumbnail.getDrawable()).getBitmap()));
	}

	@Test
	public void aWebPageMenuShowsItsPageAndOpensItsPhoneLinks() throws Exception {
		// A menu item with a pageUrl, reusing the first item's picture, is added before the centre
		// loads its menu, so id 7 is in the grid.
		Menu page = new Menu();
		page.id = 7;
		page.title = "活动";
		page.imgHDUrl = server.menus.get(0).imgHDUrl;
		page.pageUrl = "http://h5-server.example:9090/sdk/p/main";
		server.menus.add(page);
		PersonalcenterActivity centre = userCentre("tina020", "pw2020");
		openMenu(centre, 7);
		WebView web = ((ContentFrameView) content(centre)).contentView.webView;
		// The page is loaded with a data query appended to pageUrl, not at the bare URL.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page.pageUrl + "?data="));

		// A tel: link from the page becomes an ACTION_VIEW intent carrying the same URI.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:020-11112222");
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals("tel:020-11112222", call.getDataString());
	}

	@Test
	public void changeThePassword() throws Exception {
		PersonalcenterActivity centre = userCentre("mary013", "pw1313");
		// Id 1 swaps a view into the centre itself instead of starting another activity.
		openMenu(centre, 1);
		assertTrue(content(centre) instanceof CentreModifyPasswordView);
		// The account record is kept because a restarted server starts without it. It is put back
		// before the second submit.
		Session account = server.accounts.get("mary013");
		PlatformServer.stop();
		// The fields in order are the old password, then the new one.
		type(centre, "pw1313", "new1313");
		click(centre, 20);
		// With the server down, submit button 20 shows a failure toast and leaves the form open
		// for a retry.
		waitUntil(() -> "密码修改失败,请重新再试。".equals(ShadowToast.getTextOfLatestToast()));
		server = PlatformServer.start();
		server.accounts.put("mary013", account);
		click(centre, 20);
		waitUntil(() -> content(centre) instanceof AboutPanel);
		// Logging in with the new password succeeding proves the change reached the server.
		assertEquals(0, ApiClient.getInstance(app).login("mary013", "new1313", 1).resultCode);
	}

	@Test
	public void bindAPhoneThenUnbindIt() throws Exception {
		PersonalcenterActivity centre = userCentre("nick014", "pw1414");
		// Id 2 opens a separate activity instead of a view in the centre.
		openMenu(centre, 2);
		AccountsSecurityActivity security = startedActivity(AccountsSecurityActivity.class);
		assertTrue(content(security) instanceof AccountSecurityView);
		// Button 102 asks for an SMS code; the server keeps the code it sent, keyed by phone
		// number, and the next step reads it.
		type(security, "13512345678");
		click(security, 102);
		// The bind form shows the phone and the code fields, in that order. Button 103 binds,
		// after which the view switches to AccountSafetyView.
		type(security, "13512345678", server.smsCodes.get("13512345678"));
		click(security, 103);
		assertTrue(content(security) instanceof AccountSafetyView);
		assertEquals("13512345678", server.accounts.get("nick014").bindMobile);

		// Buttons 101 and 105 lead to the unbind form, which takes only the code. Button 106
		// unbinds, leaving bindMobile empty and the bind view back on screen.
		click(security, 101);
		click(security, 105);
		type(security, server.smsCodes.get("13512345678"));
		click(security, 106);
		assertTrue(content(security) instanceof AccountSecurityView);
		assertEquals("", server.accounts.get("nick014").bindMobile);
	}

	@Test
	public void noticesOpenAndBackCloses() throws Exception {
		PersonalcenterActivity centre = userCentre("olga015", "pw1515");
		openMenu(centre, 4);
		NoticeActivity notices = startedActivity(NoticeActivity.class);
		// Button 105 is the back button, and it finishes the notices screen.
		click(notices, 105);
		assertTrue(notices.isFinishing());
	}

	@Test
	public void feedbackNeedsContentAndContact() throws Exception {
		PersonalcenterActivity centre = userCentre("paul016", "pw1616");
		openMenu(centre, 6);
		SuggestionFeedbackActivity feedback = startedActivity(SuggestionFeedbackActivity.class);
		// Empty content and then an empty contact are each refused with their own toast, and
		// nothing reaches the server until both are filled.
		type(feedback, "", "qq 123456");
		click(feedback, 110);
		assertEquals("请在这里写下您的建议和意见……", ShadowToast.getTextOfLatestToast());
		type(feedback, "more servers please", "");
		click(feedback, 110);
		assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());
		assertTrue(server.feedback.isEmpty());

		type(feedback, "more servers please", "qq 123456");
		click(feedback, 110);
		waitUntil(() -> "感谢您的反馈,您的意见和建议是我们进步的动力！！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("more servers please", server.feedback.get(0).content);
		assertEquals("qq 123456", server.feedback.get(0).contact);
	}

	@Test
	public void serviceContactShowsAndDials() throws Exception {
		// The phone and QQ are set before the centre opens, so AboutPanel shows them in its texts.
		server.servicePhone = "020-11112222";
		server.serviceQq = "55556666";
		PersonalcenterActivity centre = userCentre("quin017", "pw1717");
		assertNotNull(findText(content(centre), "客服QQ：55556666"));

		// Tapping the phone text shows a confirm dialog. Its button 10002 dials with ACTION_DIAL,
		// whereas a web page's tel: link uses ACTION_VIEW.
		findText(content(centre), "客服电话：020-11112222").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CallConfirmDialog);
		dialog.findViewById(10002).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-11112222", dial.getDataString());
	}

	@Test
	public void passwordsAreMaskedAndAForgottenOneCanStillBeChanged() throws Exception {
		PersonalcenterActivity centre = userCentre("rose018", "pw1818");
		openMenu(centre, 1);
		// Every text field on the password form masks its input.
		for (EditText field : all(content(centre), EditText.class)) {
			assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
		}

		// The forgotten-password link opens a form with a single masked field and no old password.
		// Button 70 submits it and the screen finishes.
		findText(content(centre), "如原密码忘记").performClick();
		BindMobilePhoneActivity recovery = startedActivity(BindMobilePhoneActivity.class);
		ChangePasswordView form = (ChangePasswordView) content(recovery);
		assertTrue(form.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
		type(recovery, "new1818");
		click(recovery, 70);
		waitUntil(() -> recovery.isFinishing());
		assertEquals(0, ApiClient.getInstance(app).login("rose018", "new1818", 1).resultCode);
	}
}
