package com.zenravex.encrypt;

/**
 * Base64 text of a string's bytes in the given charset.
 */
public class Base64 {

	public static String encodeString(String s, String charset) throws Exception {
		// NO_WRAP gives a single line; an unknown charset name throws
		// UnsupportedEncodingException.
		return android.util.Base64.encodeToString(s.getBytes(charset), android.util.Base64.NO_WRAP);
	}
}
