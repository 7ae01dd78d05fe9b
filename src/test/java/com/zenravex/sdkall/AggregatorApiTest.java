/*
 * Checks the aggregator API through the demo screen and ZenraVexManager, using the stub server.
 * openDemo builds the demo and waits for its status line (view 3) to report the init. login goes
 * through the demo's login button and registers on LoginActivity, so any step that needs an
 * account must come after it. server.aggregator.count tells how many calls of a given number
 * reached the server. scan feeds the QR scanner a camera frame made from a generated QR code, then
 * returns the confirm screen the scanner starts.
 */
package com.zenravex.sdkall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydarix.google.zxing.activity.ScanFinishActivity;
import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.SdkTestCase;
import com.zenravex.sdk.ui.AmountPickerView;
import com.zenravex.sdk.ui.RechargeInputView;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.simple.activity.SDKDemoActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AggregatorApiTest extends SdkTestCase {

	/**
	 * Kept as a field so status() and login() read the demo built by openDemo.
	 */
	private ActivityController<SDKDemoActivity> demo;

	/** The demo screen, inited as it is on opening. */
	private SDKDemoActivity openDemo() throws Exception {
		demo = Robolectric.buildActivity(SDKDemoActivity.class).setup();
		waitUntil(() -> "初始化成功".equals(status()));
		return demo.get();
	}

	/**
	 * The demo writes each callback result into view 3.
	 */
	private String status() {
		return ((TextView) demo.get().findViewById(3)).getText().toString();
	}

	/** The demo's login button, registering a new account on the login screen. */
	private void login(String account) throws Exception {
		// Button 104 on the login screen leads to the form filled here, and button 121 submits it.
		// The password is "pw" plus the account, e.g. "pwwang023".
		click(demo.get(), 1);
		LoginActivity login = startedActivity(LoginActivity.class);
		click(login, 104);
		type(login, account, "pw" + account);
		click(login, 121);
		// The login callback reaches the demo only once the status line names the account.
		waitUntil(() -> status().contains(account));
	}

	@Test
	public void theDemoButtonsDoWhatTheySay() throws Exception {
		SDKDemoActivity screen = openDemo();
		login("wang023");
		// After one login, the server has recorded exactly one call counted under 5.
		assertEquals(1, server.aggregator.count(5));

		((TextView) screen.findViewById(8)).setText("6");
		((RadioButton) screen.findViewById(10)).setChecked(true);
		// Amount field 8 is set to "6" and radio 10 is picked before pay button 4 is pressed. The
		// charge screen then shows that amount, prefilled and still editable.
		click(screen, 4);
		ChargeActivity pay = startedActivity(ChargeActivity.class);
		waitUntil(() -> content(pay) instanceof AmountPickerView);
		RechargeInputView amount = (RechargeInputView) ((AmountPickerView) content(pay)).detailContainer.getChildAt(0);
		assertEquals("6", amount.amount.getText().toString());
		assertTrue(amount.amount.isFocusable());
		// The demo's result view 5 is checked only after the charge screen is destroyed, as the
		// activity ending is what reports the result.
		click(pay, 123);
		destroy(pay);
		assertEquals("支付失败或者退出支付页面", text(screen, 5));

		// Button 16 checks share support and shows a toast; button 7 logs out.
		click(screen, 16);
		assertEquals("当前平台支持分享", ShadowToast.getTextOfLatestToast());
		click(screen, 7);
		waitUntil(() -> "注销成功".equals(status()));
	}

	@Test
	public void payWithoutAWholeAmountAsksForOne() throws Exception {
		SDKDemoActivity screen = openDemo();
		// Both an empty amount and "1.5" are refused with the same toast. peekNextStartedActivity
		// does not consume the queue, so each pass checks nothing was started.
		for (String amount : new String[] {"", "1.5"}) {
			((TextView) screen.findViewById(8)).setText(amount);
			click(screen, 4);
			assertEquals("请输入整数金额", ShadowToast.getTextOfLatestToast());
			assertTrue(shadowOf(app).peekNextStartedActivity() == null);
		}
		((TextView) screen.findViewById(8)).setText("6");
		click(screen, 4);
		startedActivity(ChargeActivity.class);
	}

	@Test
	public void exitDialogButtonsLeadToExitOrStay() throws Exception {
		SDKDemoActivity screen = openDemo();
		// Button 6 shows the exit dialog, whose positive button has empty text. Its negative
		// button keeps the demo open. The back key shows the same dialog, and its positive button
		// finishes the demo.
		click(screen, 6);
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(screen.isFinishing());

		screen.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	@Test
	@SuppressWarnings("removal")
	public void switchUserLogsOutAndRestarts() throws Exception {
		SDKDemoActivity screen = openDemo();
		login("xena024");
		// Button 19 logs out and shows the restart toast. It then schedules a relaunch and exits
		// the process, which the security manager below intercepts.
		click(screen, 19);
		assertEquals("注销成功", status());
		assertEquals("注销成功,正在重新启动游戏", ShadowToast.getTextOfLatestToast());

		// The restart ends the process; here the end is stopped so the run can look at the alarm.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				// Turns the exit into an exception with the status in its text, thrown out of
				// idleFor to the catch below.
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
			// Reached only if no exit happened within 1.5 seconds of looper time.
			throw new AssertionError("no restart");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The manager is removed even on failure, so later tests can exit normally.
			System.setSecurityManager(null);
		}
		// The relaunch alarm's pending intent targets this app's own package.
		android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
		assertEquals(app.getPackageName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
				.getSavedIntent().getComponent().getPackageName());
	}

	@Test
	public void userCentreOpensAfterALogin() throws Exception {
		SDKDemoActivity screen = openDemo();
		// Before a login, the centre button starts nothing.
		click(screen, 2);
		assertTrue(shadowOf(app).peekNextStartedActivity() == null);
		login("yuki025");
		click(screen, 2);
		assertEquals(PersonalcenterActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareFetchesTheShareInfoAndItsQrPicture() throws Exception {
		// The share flag is set before the demo opens and is read back unchanged after login.
		server.enableShareGame = 0;
		SDKDemoActivity screen = openDemo();
		login("zoe0026");
		assertEquals(0, ZenraVexManager.getInstance().sdkIsEnableShareGame());

		// Button 15 shares. The server receives serverId and fnpid 101, the status starts with
		// "code:0", and the QR picture shown is 200 pixels wide.
		click(screen, 15);
		waitUntil(() -> status().startsWith("code:0"));
		JSONObject sent = server.share.shares.get(0);
		assertEquals("serverId", sent.getString("serverId"));
		assertEquals(101, sent.getInt("fnpid"));
		BitmapDrawable qr = (BitmapDrawable) all(content(screen), ImageView.class).get(0).getDrawable();
		assertEquals(200, qr.getBitmap().getWidth());
	}

	@Test
	public void theSmallerCalls() throws Exception {
		SDKDemoActivity screen = openDemo();
		ZenraVexManager sdk = (ZenraVexManager) ZenraVexManager.getInstance();
		ShareParam share = new ShareParam();
		share.setUid("u1");
		// With only a uid set the window is refused with -1; once role and server fields are set
		// it returns 0 and shows a dialog.
		assertEquals(-1, sdk.sdkOpenShareWindow(share));
		share.setRoleId("r1");
		share.setRoleName("Hero");
		share.setServerId("s1");
		share.setServerName("First");
		assertEquals(0, sdk.sdkOpenShareWindow(share));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		sdk.sdkShowGameAssistantUI();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// With arguments 3 and 8, the dialog message names the picture xx_head_8.png, carrying the
		// second number.
		sdk.sdkShowGameAssistantUI(3, 8);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("xx_head_8.png"));
		sdk.sdkDoCommon(4, new JSONObject().put("k", "v"));

		// The current context is moved to another activity before logging in, yet the logout
		// result still reaches the demo's status line.
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.setcurrentmCtx(other);
		login("ada0027");
		sdk.sdkLogout();
		waitUntil(() -> "注销成功".equals(status()));
	}

	@Test
	public void qrCodeLoginAfterALogin() throws Exception {
		SDKDemoActivity screen = openDemo();
		// Before any login, the confirm screen's login button only shows a toast. Close and cancel
		// each finish it, and no call counted under 7 reaches the server.
		ZenraVexManager.getInstance().sdkScanQrcodeToLogin();
		ScanFinishActivity confirm = scan("web-login-1234");
		click(confirm, "登    录");
		assertEquals("请先登录平台", ShadowToast.getTextOfLatestToast());
		click(confirm, "关闭");
		assertTrue(confirm.isFinishing());
		ZenraVexManager.getInstance().sdkScanQrcodeToLogin();
		ScanFinishActivity cancelled = scan("web-login-1234");
		click(cancelled, "取消登录");
		assertTrue(cancelled.isFinishing());
		assertEquals(0, server.aggregator.count(7));

		// After a login, the same confirm succeeds, shows a success toast and sends exactly one
		// call counted under 7.
		login("bea0028");
		ZenraVexManager.getInstance().sdkScanQrcodeToLogin();
		ScanFinishActivity again = scan("web-login-5678");
		click(again, "登    录");
		waitUntil(() -> again.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.aggregator.count(7));
	}

	/**
	 * Finds the view by the start of its text, as the scanner screens are matched by text rather
	 * than by id.
	 */
	private static void click(Activity screen, String text) {
		findText(content(screen), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points the scanner at a QR code of the text, the way the camera hands over a frame. */
	private ScanFinishActivity scan(String text) throws Exception {
		ScanQrcodeActivity scanner = startedActivity(ScanQrcodeActivity.class);
		// Robolectric makes no real surface, so the holder's callbacks are fired by hand before
		// the camera is read by reflection.
		SurfaceView surface = all(content(scanner), SurfaceView.class).get(0);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		// The camera sits in private fields, cameraManager and then its camera, reached by
		// reflection.
		Field managerField = ScanQrcodeActivity.class.getDeclaredField("cameraManager");
		managerField.setAccessible(true);
		Object manager = managerField.get(scanner);
		Field cameraField = manager.getClass().getDeclaredField("camera");
		cameraField.setAccessible(true);
		Camera camera = (Camera) cameraField.get(manager);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is 40 pixels shorter than the preview height, for a 20-pixel margin; e.g. a
		// 480-high preview gives a 440 by 440 code drawn from (20, 20).
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height - 40, size.height - 40);
		// A YUV 4:2:0 frame holds width times height luma bytes plus half as many chroma bytes,
		// e.g. 640 by 480 gives 460800. Only the luma part is drawn; the chroma bytes stay zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				boolean dark = x >= 20 && y >= 20 && x - 20 < code.getWidth() && y - 20 < code.getHeight()
						&& code.get(x - 20, y - 20);
				// Dark modules become luma 0 and everything else 255, so the code stands out on a
				// white field.
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		// The frame goes to the scanner's preview callback, and idling lets the decode result
		// post. The scanner then finishes and starts the confirm screen with the text as its
		// "result" extra.
		shadowOf(camera).invokePreviewCallback(frame);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scanner.isFinishing());
		ScanFinishActivity confirm = startedActivity(ScanFinishActivity.class);
		assertEquals(text, confirm.getIntent().getStringExtra("result"));
		return confirm;
	}
}
