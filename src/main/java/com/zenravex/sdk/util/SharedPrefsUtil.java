package com.zenravex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Each call opens the preference file named by fileName in private mode. commit() writes
 * synchronously on the calling thread.
 */
public class SharedPrefsUtil {

	/**
	 * 保存键值对，值为空时不保存
	 */
	public static void saveString(Context context, String fileName, String key, String value) {
		// A null or empty value skips the write, so an older stored value stays unchanged.
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * 获取保存的键值对
	 */
	public static String getString(Context context, String fileName, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Returns "" when the key is absent, so callers cannot tell absent from stored empty.
		return sp.getString(key, "");
	}

	/**
	 * 保存Boolean键值对
	 * 
	 */
	public static void saveBoolean(Context context, String fileName, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 保存int键值对
	 */
	public static void saveInt(Context context, String fileName, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取保存Boolean的键值对
	 */
	public static boolean getBoolean(Context context, String fileName, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Returns false when the key is absent.
		return sp.getBoolean(key, false);
	}
}
