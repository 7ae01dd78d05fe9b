package com.zenravex.encrypt;

import android.util.Base64;

import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Wire encoding of the platform ("2") and aggregator ("1") protocols: the type names the key that
 * the UTF-8 bytes are mixed with before Base64, and compress writes the gzip body that the
 * replies are read back from. Both ends of the protocol use this class.
 */
public class Encrypt2 {

	public static String encode(String data, String type) throws Exception {
		return Base64.encodeToString(mix(data.getBytes("UTF-8"), type), Base64.NO_WRAP);
	}

	public static String decode(String data, String type) throws Exception {
		return new String(mix(Base64.decode(data, Base64.NO_WRAP), type), "UTF-8");
	}

	public static void compress(OutputStream out, String data, String type) throws Exception {
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(data.getBytes("UTF-8"));
		// finish writes the gzip trailer but leaves out open; the caller closes it.
		gzip.finish();
	}

	/**
	 * XOR in place with the repeating key, so applying it twice restores the input; e.g. type "2"
	 * gives a 9-byte key, and byte 10 uses key[1].
	 */
	private static byte[] mix(byte[] data, String type) throws Exception {
		byte[] key = ("zenravex" + type).getBytes("UTF-8");
		for (int i = 0; i < data.length; i++) {
			data[i] ^= key[i % key.length];
		}
		return data;
	}
}
