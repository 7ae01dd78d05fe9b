/*
 * Writes debug lines to Android's log under one fixed tag, with the caller's tag in brackets.
 * Arrays print one element per line, exceptions print their own stack trace, and the enabled flag
 * mutes both methods.
 */
package com.zenravex.sdk.util;

import android.util.Log;

import java.lang.reflect.Array;

public class LogUtil {
	
	/**
	 * Global switch checked by both log methods; false drops every call.
	 */
	public static boolean enabled = true;

	public static void log(String tag, Object msg) {

		if (enabled) {
			String result = "null";
			if (msg == null) {
				result = "null";
			} else if (msg.getClass().isArray()) {

				String prefix = "[ " + tag + " ]  ";
				int length = Array.getLength(msg);
				StringBuilder sb = new StringBuilder(prefix);
				for (int i = 0; i < length; i++) {
					if (i != 0)
						sb.append("\n");
					sb.append(Array.get(msg, i));
				}
				result = sb.toString();
			} else if (msg instanceof Exception) {
				((Exception) msg).printStackTrace();
				
				// Exceptions skip Log.d entirely, so their output goes only to standard error.
				return;
			} else {
				result = "[ " + tag + " ]  " + msg;
			}

			Log.d("zenravex_sdk", result);

		}
	}

	public static void log(String tag, String msg, Throwable e) {
		if (enabled) {
			if (e == null) {
				log(tag, msg);
			} else {

				Log.d("zenravex_sdk", msg, e);

			}
		}
	}

}
