/*
 * Restarts the app: it schedules the package's launch intent through AlarmManager and then ends
 * the current process.
 */
package com.zenravex.sdkall.frame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class RestartRunnable implements Runnable {
	final BaseMainRequest request;

	RestartRunnable(BaseMainRequest request) {
		this.request = request;
	}

	@Override
	public void run() {
		Intent intent = request.context.getPackageManager().getLaunchIntentForPackage(
				request.context.getPackageName());
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 123456, so
		// repeated restarts schedule a single launch.
		PendingIntent pi = PendingIntent.getActivity(request.context,
				123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) request.context
				.getSystemService(Context.ALARM_SERVICE);
		// 一秒后重新拉起应用，然后结束当前进程
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pi);
		System.exit(0);
	}
}
