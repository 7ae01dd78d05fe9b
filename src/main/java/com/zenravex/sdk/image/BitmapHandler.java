package com.zenravex.sdk.image;

import android.os.Handler;

/**
 * Handler of a view that shows images from BitmapLoader; BitmapLoader.removeHandler drops its
 * pending messages of one what.
 */
public class BitmapHandler extends Handler {
}
