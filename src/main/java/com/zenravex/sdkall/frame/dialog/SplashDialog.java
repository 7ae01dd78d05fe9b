/*
 * A non-cancelable full-screen dialog whose only view is one ImageView. show() posts the nextPic
 * runnable, which loads the image at index through BitmapCache, advances index and reposts itself
 * after millis. Once index reaches the list size, it dismisses the dialog.
 */
package com.zenravex.sdkall.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.zenravex.sdk.util.BitmapCache;

import java.util.List;

/**
 * Full-screen splash: shows each asset image (douwan_res/<name>) for the given time in turn, then
 * dismisses itself.
 */
public class SplashDialog extends Dialog {
	private List<String> pics;
	private int millis;
	private int index;
	private ImageView imageView;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that builds the
	 * dialog.
	 */
	private Handler handler = new Handler();

	public SplashDialog(Context context, List<String> pics, int millis) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.pics = pics;
		this.millis = millis;
		setCancelable(false);
		imageView = new ImageView(context);
		setContentView(imageView);
	}

	@Override
	public void show() {
		super.show();
		handler.post(nextPic);
	}

	private Runnable nextPic = new Runnable() {
		public void run() {
			// An empty list dismisses on the first run, before any image is shown.
			if (index < pics.size()) {
				imageView.setImageDrawable(BitmapCache.getInstance().loadDrawable(getContext(), pics.get(index)));
				index++;
				handler.postDelayed(this, millis);
			} else {
				dismiss();
			}
		}
	};
}
