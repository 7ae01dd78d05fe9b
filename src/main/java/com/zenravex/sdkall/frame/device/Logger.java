/*
 * Every method forwards straight to LogUtil.log. info, debug and error without a tag all use the
 * same default tag, so the level name does not change where or how a message is logged.
 */
package com.zenravex.sdkall.frame.device;

import com.zenravex.sdk.util.LogUtil;

/**
 * The aggregator's log, written under the tag "sydarix" or the one given.
 */
public class Logger {
	private static final String TAG = "sydarix";

	public static void info(String msg) {
		LogUtil.log(TAG, msg);
	}

	public static void info(String tag, String msg) {
		LogUtil.log(tag, msg);
	}

	public static void debug(String msg) {
		LogUtil.log(TAG, msg);
	}

	public static void debugWithTag(String tag, String msg) {
		LogUtil.log(tag, msg);
	}

	public static void error(String msg) {
		LogUtil.log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		LogUtil.log(tag, msg);
	}
}
