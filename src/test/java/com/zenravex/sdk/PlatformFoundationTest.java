package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformFoundationTest {

	@AfterClass
	public static void stopServer() {
		PlatformServer.stop();
	}

	@Test
	public void onlineReportFillsBasicDataAndServiceContact() throws Exception {
		PlatformServer server = PlatformServer.start();
		server.servicePhone = "010-66668888";
		server.serviceQq = "12345678";

		ApiClient.getInstance(RuntimeEnvironment.getApplication()).reportOnline();

		assertEquals("010-66668888", ZenraVexAppService.loginListener.servicePhone);
		assertEquals("12345678", ZenraVexAppService.loginListener.serviceQq);
		assertEquals("010-66668888", ContactInfo.phone);
		assertEquals("12345678", ContactInfo.qq);
		assertEquals(1, server.onlineDevices.size());
	}

	@Test
	public void savedAccountsAreMostRecentFirstOnePerAccountAndSurviveARestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SessionStore store = SessionStore.getInstance(context);
		store.save(session("alice01", "pw1111"));
		store.save(session("bobby02", "pw2222"));
		Session again = session("alice01", "pw3333");
		again.birthday = "1990-05-06";
		again.isShowBind = 1;
		store.save(again);
		store.save(session("carol03", "pw4444"));
		store.removeAccount("carol03");

		restart();
		ZenraVexAppService.restoreSession(context);

		Session[] sessions = ZenraVexAppService.sessions;
		assertEquals(2, sessions.length);
		assertEquals("alice01", ZenraVexAppService.session.userAccount);
		assertEquals("pw3333", ZenraVexAppService.session.password);
		assertEquals("1990-05-06", ZenraVexAppService.session.birthday);
		assertEquals(1, ZenraVexAppService.session.isShowBind);
		assertEquals("bobby02", sessions[1].userAccount);
		assertEquals(2, SessionStore.getInstance(context).getAccounts().size());
	}

	@Test
	public void withAnEmptyStoreTheLastSavedAccountBecomesTheSession() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ZenravexSdkUtil.saveAccount("dave04", "pw5555");

		restart();
		ZenraVexAppService.restoreSession(context);

		assertEquals("dave04", ZenraVexAppService.session.userAccount);
		assertEquals("pw5555", ZenraVexAppService.session.password);
		assertEquals("dave04", SessionStore.getInstance(context).loadSessions()[0].userAccount);
	}

	private static Session session(String account, String password) {
		Session session = new Session();
		session.userAccount = account;
		session.password = password;
		return session;
	}

	/** What a new process starts with: no session in memory, the store opened again. */
	private static void restart() throws Exception {
		ZenraVexAppService.session = null;
		ZenraVexAppService.sessions = null;
		Field instance = SessionStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}
}
