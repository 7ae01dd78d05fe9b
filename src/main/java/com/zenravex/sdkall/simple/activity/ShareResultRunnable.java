/*
 * Shows a share result on the demo activity: code and message become the status text, and when
 * data is present, its qrdata entry is Base64-decoded into a bitmap for the QR image view.
 */
package com.zenravex.sdkall.simple.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultRunnable implements Runnable {
	private final ShareGameCallback owner;
	private final int code ;
	private final String message;
	private final JSONObject payload;

	ShareResultRunnable(ShareGameCallback owner, int code, String msg, JSONObject params) {
		this.owner = owner;
		this.code = code;
		this.message = msg;
		this.payload = params;
	}

	@Override
	public void run() {
		String text = "";
		text +=String.valueOf("code:"+code)+"\r\n";
		text +=String.valueOf("msg:"+ message)+"\r\n";
		// A missing qrdata key throws JSONException, which is printed and skips the image. The
		// status text is still set after the try.
		try {
			if (payload != null) {
				String src = payload.getString("qrdata");
				byte []byt = Base64.decode(src, Base64.DEFAULT);
				Bitmap bit = BitmapFactory.decodeByteArray(byt, 0,
						byt.length);
				owner.activity.qrImageView.setImageBitmap(bit);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.activity.statusView.setText(text);
	}
}
