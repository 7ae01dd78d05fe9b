/*
 * Tests the platform layer below the screens: the online report, the saved-account store and the
 * password change. Saved data is checked across newProcess to show it survives a restart, and the
 * server stub can be stopped to simulate a lost connection.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.ContactInfo;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import org.junit.Test;

import stubs.server.PlatformServer;

public class PlatformFoundationTest extends SdkTestCase {

	@Test
	public void onlineReportFillsBasicDataAndServiceContact() throws Exception {
		server.servicePhone = "010-66668888";
		server.serviceQq = "12345678";

		ApiClient.getInstance(app).reportOnline();

		assertEquals("010-66668888", ZenraVexAppService.baseData.servicePhone);
		assertEquals("12345678", ZenraVexAppService.baseData.serviceQq);
		assertEquals("010-66668888", ContactInfo.phone);
		assertEquals("12345678", ContactInfo.qq);
		// One report registers one online device on the server.
		assertEquals(1, server.onlineDevices.size());
	}

	@Test
	public void savedAccountsAreMostRecentFirstOnePerAccountAndSurviveARestart() throws Exception {
		// Worked example: saving a, b, a again, c, then removing c. The result is a newest-first
		// list [a, b] with one entry per account, and a keeps the values from its last save.
		SessionStore store = SessionStore.getInstance(app);
		store.save(session("alice01", "pw1111"));
		store.save(session("bobby02", "pw2222"));
		Session again = session("alice01", "pw3333");
		again.birthday = "1990-05-06";
		again.isShowBind = 1;
		store.save(again);
		store.save(session("carol03", "pw4444"));
		store.removeAccount("carol03");

		newProcess();
		ZenraVexAppService.restoreSession(app);

		Session[] sessions = ZenraVexAppService.sessions;
		assertEquals(2, sessions.length);
		assertEquals("alice01", ZenraVexAppService.session.userAccount);
		assertEquals("pw3333", ZenraVexAppService.session.password);
		assertEquals("1990-05-06", ZenraVexAppService.session.birthday);
		assertEquals(1, ZenraVexAppService.session.isShowBind);
		assertEquals("bobby02", sessions[1].userAccount);
	}

	@Test
	public void withAnEmptyStoreTheLastSavedAccountBecomesTheSession() throws Exception {
		// Saved through the older utility path while the store is empty; on restart it becomes the
		// session and is copied into the store.
		ZenravexSdkUtil.saveAccount("dave04", "pw5555");

		newProcess();
		ZenraVexAppService.restoreSession(app);

		assertEquals("dave04", ZenraVexAppService.session.userAccount);
		assertEquals("pw5555", ZenraVexAppService.session.password);
		assertEquals("dave04", SessionStore.getInstance(app).loadSessions()[0].userAccount);
	}

	@Test
	public void aPasswordChangeCutOffOnTheWayKeepsThePasswordForTheNextTry() throws Exception {
		assertEquals(0, ApiClient.getInstance(app).register("erin005", "pw5555").resultCode);
		Session account = server.accounts.get("erin005");
		PlatformServer.stop();

		// With the server down the call returns null and the stored password is unchanged, so a
		// retry still sends the current one.
		assertNull(ApiClient.getInstance(app).modifyPassword("new555", new BindCheckPojo()));
		assertEquals("pw5555", ZenraVexAppService.session.password);

		server = PlatformServer.start();
		// The new server starts empty, so the account record from before is put back.
		server.accounts.put("erin005", account);
		assertEquals(0, ApiClient.getInstance(app).modifyPassword("new555", new BindCheckPojo()).resultCode);
		assertEquals(0, ApiClient.getInstance(app).login("erin005", "new555", 1).resultCode);
	}

	private static Session session(String account, String password) {
		Session session = new Session();
		session.userAccount = account;
		session.password = password;
		return session;
	}
}
