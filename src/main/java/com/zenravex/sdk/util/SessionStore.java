/*
 * Keeps a most-recent-first list of saved sessions as one JSON array string under "accounts" in a
 * private preferences file. Every operation reads the whole list, changes it in memory, and writes
 * the whole list back with commit. save first drops every entry with the same userAccount and then
 * inserts the new session at index 0, so after save that account appears exactly once, at the
 * front.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenravex.sdk.model.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 保存登录过的帐号：每个帐号一条，最近登录的在前
 */
public class SessionStore {

	private static final String TAG = SessionStore.class.getSimpleName();
	private static SessionStore instance;
	private final SharedPreferences prefs;

	private SessionStore(Context context) {
		// The application context is used so the singleton does not hold on to an Activity.
		prefs = context.getApplicationContext().getSharedPreferences("sessions", Context.MODE_PRIVATE);
	}

	/**
	 * The first caller's context opens the preferences file; contexts passed in later calls are
	 * ignored.
	 */
	public static SessionStore getInstance(Context context) {
		if (instance == null) {
			instance = new SessionStore(context);
		}
		return instance;
	}

	public boolean save(Session session) {
		List<Session> sessions = getAccounts();
		removeFrom(sessions, session.userAccount);
		sessions.add(0, session);
		return write(sessions);
	}

	public Session[] loadSessions() {
		List<Session> sessions = getAccounts();
		return sessions.toArray(new Session[sessions.size()]);
	}

	public List<Session> getAccounts() {
		List<Session> sessions = new ArrayList<Session>();
		try {
			// A missing key reads as "[]", which gives an empty list. If an entry fails to parse,
			// the entries before it are kept and the rest are dropped.
			JSONArray array = new JSONArray(prefs.getString("accounts", "[]"));
			for (int i = 0; i < array.length(); i++) {
				Session session = new Session();
				session.parseJson(array.getJSONObject(i));
				sessions.add(session);
			}
		} catch (JSONException e) {
			LogUtil.log(TAG, e);
		}
		return sessions;
	}

	public boolean removeAccount(String userAccount) {
		List<Session> sessions = getAccounts();
		removeFrom(sessions, userAccount);
		return write(sessions);
	}

	private static void removeFrom(List<Session> sessions, String userAccount) {
		// Walking backwards lets remove(i) run without skipping the element that shifts into
		// place, so every match is removed.
		for (int i = sessions.size() - 1; i >= 0; i--) {
			if (sessions.get(i).userAccount.equals(userAccount)) {
				sessions.remove(i);
			}
		}
	}

	private boolean write(List<Session> sessions) {
		JSONArray array = new JSONArray();
		for (Session session : sessions) {
			array.put(session.toJson());
		}
		// commit writes synchronously, and its success flag becomes the return value of save and
		// removeAccount.
		return prefs.edit().putString("accounts", array.toString()).commit();
	}
}
