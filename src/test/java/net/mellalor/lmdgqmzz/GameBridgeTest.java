package net.mellalor.lmdgqmzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.unity3d.player.UnityPlayer;
import com.zenravex.sdk.ChargeActivity;
import com.zenravex.sdk.LoginActivity;
import com.zenravex.sdk.SdkTestCase;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ui.AmountPickerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class GameBridgeTest extends SdkTestCase {

	/**
	 * Holds the launcher's lifecycle controller so that tests can pause, resume or destroy it; it
	 * stays null until startAndInit runs.
	 */
	private ActivityController<UnityActivity> game;

	@After
	public void nothingPaid() {
		PayTask.paid = false;
	}

	/** The app starts, the launcher opens and the game's scripts init the SDK. */
	private void startAndInit() throws Exception {
		game = Robolectric.buildActivity(UnityActivity.class).setup();
		// Names the callback object and a comma-separated list of its methods; the replies then
		// arrive as "GameManager.Method(args)" texts.
		SDK.Init("GameManager", "OnInit,OnLogin,OnLogout,OnRelogin,OnPay,OnExit");
		// Waits instead of asserting at once, because the answer to Init can arrive after the call
		// returns.
		waitUntil(() -> UnityPlayer.messages.contains("GameManager.OnInit(0)"));
	}

	private String lastMessage() {
		// Throws if nothing has been recorded yet, so call it only once a message is expected.
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	/** Registers a new account on the login screen that SDK.Login opened. */
	private void loginAs(String account) throws Exception {
		LoginActivity login = startedActivity(LoginActivity.class);
		click(login, 104);
		type(login, account, "pw" + account);
		click(login, 121);
		// Accepts any result code here; each caller checks the exact OnLogin text itself.
		waitUntil(() -> lastMessage().startsWith("GameManager.OnLogin("));
	}

	@Test
	public void theAppStartsAndTheLauncherReachesTheSdk() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
		startAndInit();
		// setup() has run onCreate, so the launcher must already be the activity UnityPlayer
		// holds.
		assertTrue(UnityPlayer.currentActivity == game.get());
		game.pause();
		game.resume();
		// Pausing and resuming must not report the device online a second time.
		assertEquals(1, server.onlineDevices.size());
	}

	@Test
	public void initAnswersZeroAndAgainOnASecondInit() throws Exception {
		startAndInit();
		SDK.Init("Lobby", "Ready");
		// Runs what was posted to the main looper, so the second Init's answer is recorded before
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Lobby.Ready(0)", lastMessage());
		// A repeated Init answers again but does not report the device online again.
		assertEquals(1, server.onlineDevices.size());
	}

	@Test
	public void loginReloginAndClosing() throws Exception {
		startAndInit();
		SDK.Login();
		loginAs("sara019");
		assertEquals("GameManager.OnLogin(0,sara019,sara019)", lastMessage());

		SDK.ReLogin();
		LoginActivity login = startedActivity(LoginActivity.class);
		click(login, 10001);
		// Clicking view 10001 on the screen that ReLogin opened produces OnLogin(-2), not a new
		// login.
		assertEquals("GameManager.OnLogin(-2)", lastMessage());
	}

	@Test
	public void logoutAfterALogin() throws Exception {
		startAndInit();
		SDK.Login();
		loginAs("tina020");
		SDK.Logout();
		waitUntil(() -> "GameManager.OnLogout(0)".equals(lastMessage()));
	}

	@Test
	public void payHearsOnlyWhatWasPaidAndCarriesTheReportedServer() throws Exception {
		startAndInit();
		SDK.Login();
		loginAs("ugo0021");
		SDK.SendExtendData("s7", "Seventh", "r9", "Knight", "12", "0", "0", "", "", "");
		// Request 5 reaching the aggregator exactly once shows that the role report went out.
		waitUntil(() -> server.aggregator.count(5) == 1);

		SDK.Pay("", 1, "gold", "o1", "a,b");
		ChargeActivity pay = startedActivity(ChargeActivity.class);
		waitUntil(() -> content(pay) instanceof AmountPickerView);
		click(pay, 123);
		destroy(pay);
		assertTrue(lastMessage().startsWith("GameManager.OnLogin("));

		PayTask.paid = true;
		SDK.Pay("", 1, "gold", "o2", "a,b");
		ChargeActivity paid = startedActivity(ChargeActivity.class);
		waitUntil(() -> content(paid) instanceof AmountPickerView);
		click(paid, 30001);
		// Waits until the app has reported a payment result (request 15) before reading the saved
		// order.
		waitUntil(() -> !server.payResults.isEmpty());
		// The order the server stored carries the server id that SendExtendData reported.
		assertEquals("s7", server.orders.get("20001").serverId);
		click(paid, 123);
		destroy(paid);
		assertEquals("GameManager.OnPay(0)", lastMessage());
	}

	@Test
	public void memoryWarningsReachTheGame() throws Exception {
		startAndInit();
		game.get().onLowMemory();
		// A low-memory call is sent as level 100.
		assertEquals("GameManager.OnMemoryWarning(100)", lastMessage());
		game.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		// A trim call sends its level: TRIM_MEMORY_RUNNING_LOW is 10.
		assertEquals("GameManager.OnMemoryWarning(10)", lastMessage());
	}

	@Test
	public void helpersTheGameCalls() throws Exception {
		// These helpers need no Init or activity.
		SDK sdk = new SDK();
		String hidden = sdk.Encrypt("金币 100", 0x5a5a);
		assertFalse("金币 100".equals(hidden));
		// Decrypting with the same key gives the original text back, and empty text stays empty.
		assertEquals("金币 100", sdk.Decrypt(hidden, 0x5a5a));
		assertEquals("", sdk.Encrypt("", 7));

		assertEquals("7", JsonUtil.GetKey("{\"level\":7}", "level"));
		// A key that is missing reads as "", not null.
		assertEquals("", JsonUtil.GetKey("{\"level\":7}", "gold"));
		// Reads "name" from JSON that is stored as a string value under "scene".
		assertEquals("lobby", JsonUtil.GetKey2("{\"scene\":\"{\\\"name\\\":\\\"lobby\\\"}\"}", "scene", "name"));

		SharedPre.setSharedPreferences(app, "music", "off", "settings");
		assertEquals("off", SharedPre.getSharedPreferences(app, "music", "settings"));
		// A preference that was never set reads as "".
		assertEquals("", SharedPre.getSharedPreferences(app, "sound", "settings"));
	}

	@Test
	public void destroyingTheLauncherTearsThePlatformDown() throws Exception {
		startAndInit();
		SDK.Login();
		loginAs("vera022");
		game.pause().stop().destroy();
		// Teardown is posted to the main looper, so it runs before the checks that the platform
		// logged out and stopped its service.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ZenraVexAppService.loggedIn);
		assertEquals(ZenraVexAppService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
