/*
 * Starts and stops a repeating AlarmManager alarm that launches the given service class. Both
 * methods build an Intent for the same class with request code 0. The PendingIntent that stop
 * builds therefore matches the one start registered, so cancel removes that alarm.
 */
package com.zenravex.sdk.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 网络轮询和停止轮询的调用类
 *
 */
public class PollingUtils {

	/**
	 * 轮询操作
	 * */
	public static void startPollingService(Context context, int seconds, Class<?> clazz,
			String getpkgName) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, clazz);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for this service, so calling
		// start again resets the schedule.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);

		// The first run fires right away on the elapsed-realtime clock, which ignores wall-clock
		// changes and does not wake the device.
		long triggerAtTime = SystemClock.elapsedRealtime();
		LogUtil.log("PollingUtils", "startPollingService-------->");
		// 闹钟间隔
		int INTERVAL = seconds * 1000;
		// seconds is turned into milliseconds: 30 gives 30000 ms between runs.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime,
				INTERVAL, pendingIntent);
	}

	/**
	 * 停止轮询
	 * **/
	public static void stopPollingService(Context context, Class<?> clazz, String getpkgName) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, clazz);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		LogUtil.log("PollingUtils", "stopPollingService-------->");
		// Stopping the running instance alone would let the next alarm start it again, so the
		// alarm is cancelled as well.
		context.stopService(i);
		manager.cancel(pendingIntent);
	}
}
