/*
 * A lazily created singleton holding the application context of the first Context passed to init.
 * Later init calls are ignored until release clears both the context and the instance. getInstance
 * returns null before init and after release.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

/**
 * Holds the application context from init until release.
 */
public class ContextHolder {
	private static ContextHolder instance;
	private Context context;

	private ContextHolder(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new ContextHolder(context);
		}
	}

	public static ContextHolder getInstance() {
		return instance;
	}

	public void release() {
		context = null;
		instance = null;
	}
}
