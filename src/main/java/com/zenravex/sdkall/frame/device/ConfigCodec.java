/*
 * Reads a key=value test config file from external storage and parses it into a map. readConfig
 * returns the file as UTF-8 text, with a newline after each line, or an empty string when the file
 * does not exist. parse turns that text into entries.
 */
package com.zenravex.sdkall.frame.device;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Debug/test switch file on external storage (sydarix/sdk_test.cfg), one key=value a line.
 */
public class ConfigCodec {
	public static final String TEST_KEY = "testMode";
	private static final String CONFIG_FILE = "sydarix/sdk_test.cfg";

	/** The file text; empty when there is no file. */
	public static String readConfig() throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), CONFIG_FILE);
		StringBuilder text = new StringBuilder();
		if (!file.exists()) {
			return text.toString();
		}
		// Open and read errors are not caught here; they reach the caller as IOException.
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}

	public static HashMap<String, String> parse(String text) {
		HashMap<String, String> map = new HashMap<String, String>();
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			int index = lines[i].indexOf('=');
			// Lines with no '=', or that start with '=', are skipped. The split is at the first
			// '=', so "a=b=c" gives key a and value b=c. A later line with the same key overwrites
			// the earlier one.
			if (index > 0) {
				map.put(lines[i].substring(0, index).trim(), lines[i].substring(index + 1).trim());
			}
		}
		return map;
	}
}
