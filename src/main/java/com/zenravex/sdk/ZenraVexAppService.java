/*
 * Sticky background service whose static fields hold process-wide SDK state: the current session,
 * stored sessions, base data, login notice, SDK key and login flags. restoreSession sets session
 * to the first entry from SessionStore. If there is none, it builds a session from a saved account
 * and password and stores it. isLoggedIn caches a true login flag read from shared preferences.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Pair;

import com.zenravex.sdk.model.BaseData;
import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.SessionStore;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public final class ZenraVexAppService extends Service
{
  private static String logTag = ZenraVexAppService.class.getSimpleName();
  /**
   * Static state shared across the process; recycle in ZenraVexSDKManager clears session and
   * loggedIn.
   */
  public static Session session = null;
  public static Session[] sessions = null;

  public static BaseData baseData;
  public static Notice loginNotice;
  public static String sdkKey;
  public static boolean loggedIn = false;
  public static boolean sessionRestored = false;
  public static boolean serviceRunning = false;

  @Override
  public IBinder onBind(Intent arg0)
  {
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();

  }

  @Override
  public void onDestroy()
  {
    // Passing false drops foreground status without removing any posted notification.
    stopForeground(false);
    LogUtil.log(logTag, "CmgeAppService onDestroy");
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    refresh();
    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  void refresh()
  {
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    refresh();
  }

  protected static void restoreSession(Context context)
  {
    Context ctx = context.getApplicationContext();
    SessionStore store = SessionStore.getInstance(ctx);
    // sessions is replaced on every call, even when the store returns nothing.
    sessions = store.loadSessions();
    if ((sessions != null) && (sessions.length > 0))
    {
      session = sessions[0];
      LogUtil.log(logTag, "mSession----------->" + session.toString());
    }

    // Reached when no sessions were stored; a session already set by an earlier call is kept, and
    // the account fallback runs only if it is still null.
    if (session == null)
    {
      Pair accountPwdPair = ZenravexSdkUtil.readAccount();
      if (accountPwdPair != null)
      {
        session = new Session();
        session.userAccount = ((String) accountPwdPair.first);
        session.password = ((String) accountPwdPair.second);

        store.save(session);
      }
    }
  }
  
  public static boolean  isLoggedIn(Context context) {
	  // Only a false flag triggers the preference read, so once true it is kept until recycle in
	  // ZenraVexSDKManager resets it.
	  if (loggedIn == false) {
		  loggedIn = SharedPrefsUtil.getBoolean(context, "dq", "cmge_isLogin");
	  }
	  return loggedIn;
  }
}
