/*
 * Parses a serialized nine-patch chunk in native byte order: a flag byte, three count bytes, eight
 * skipped bytes, four padding ints (left, right, top, bottom), four more skipped bytes, then x
 * divs, y divs and colors. Returns null when the flag is 0.
 */
package com.zenravex.sdk.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class NinePatchChunk{
	
	public Rect padding = new Rect();
	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;
	
	public static NinePatchChunk decode(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

		byte wasSerialized = buffer.get();
		if (wasSerialized == 0)
			return null;

		NinePatchChunk data = new NinePatchChunk();

		// Counts are signed bytes, so a value above 127 gives a negative size and
		// NegativeArraySizeException.
		data.xDivs = new int[buffer.get()];
		data.yDivs = new int[buffer.get()];
		data.colors = new int[buffer.get()];

		checkDivCount(data.xDivs.length);
		checkDivCount(data.yDivs.length);

		// skip 8 bytes
		buffer.getInt();
		buffer.getInt();

		data.padding.left = buffer.getInt();
		data.padding.right = buffer.getInt();
		data.padding.top = buffer.getInt();
		data.padding.bottom = buffer.getInt();
		// skip 4 bytes
		buffer.getInt();

		readInts(data.xDivs, buffer);
		readInts(data.yDivs, buffer);
		readInts(data.colors, buffer);

		return data;
	}

	private static void checkDivCount(int length) {
		// Div counts must be even and non-zero: 2 or 4 pass, while 0 or 3 throws.
		if (length == 0 || (length & 0x01) != 0) {
			throw new RuntimeException("invalid nine-patch: " + length);
		}
	}

	private static void readInts(int[] dest, ByteBuffer buffer) {
		for (int i = 0, n = dest.length; i < n; i++) {
			dest[i] = buffer.getInt();
		}
	}

}
