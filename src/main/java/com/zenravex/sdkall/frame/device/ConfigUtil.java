/*
 * Reads settings from a properties file in the app's assets. getConfigString reloads the file on
 * every call and returns one key's value. getSplashPics splits the splashpics value on commas,
 * trims each name and drops empty ones, so " a.png, ,b.png" gives [a.png, b.png].
 */
package com.zenravex.sdkall.frame.device;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads assets/douwan_res/sdk_config.properties (key=value). "splashpics" is a comma-separated
 * list of splash image names under douwan_res/.
 */
public class ConfigUtil {
	private static final String CONFIG_FILE = "douwan_res/sdk_config.properties";

	public static List<String> getSplashPics(Context context) {
		List<String> pics = new ArrayList<String>();
		String value = getConfigString(context, "splashpics");
		if (value != null) {
			String[] names = value.split(",");
			for (int i = 0; i < names.length; i++) {
				String name = names[i].trim();
				if (name.length() > 0) {
					pics.add(name);
				}
			}
		}
		return pics;
	}

	/** Null when the file or the key is missing. */
	public static String getConfigString(Context context, String key) {
		Properties properties = new Properties();
		InputStream is = null;
		try {
			is = context.getAssets().open(CONFIG_FILE);
			properties.load(is);
		} catch (IOException e) {
			// A missing asset or a load error gives null instead of an exception; finally still
			// closes a stream that was opened.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return properties.getProperty(key);
	}
}
