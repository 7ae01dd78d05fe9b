/*
 * Bounds the bitmap cache in bytes, counting each bitmap as row bytes times height, and recycles a
 * bitmap only when it is evicted for space, not when it is replaced or removed.
 */
package com.zenravex.sdk.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
	final BitmapCache outer;

	BitmapLruCache(BitmapCache outer, int memClass) {
		super(memClass);
		this.outer = outer;
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}

	/**
	 * 当bitmap从cache中删除将其从内存中移除
	 */
	protected void recycleEvicted(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		//evicted为true则表示为内存不足时自动移除,newValue为null则表示并非修改
		if (evicted && newValue == null && oldValue != null && !oldValue.isRecycled()) {
			// 从内存中移除的同时释放bitmap对象
			oldValue.recycle();
		}
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		// evicted is true only when the cache trims itself for size, and then newValue is null.
		recycleEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}
}
