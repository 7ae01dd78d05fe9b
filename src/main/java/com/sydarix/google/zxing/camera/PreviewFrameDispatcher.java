/*
 * Each call to setPreviewHandler arms a single delivery. The next preview frame is posted to that
 * handler, and the handler is then cleared. To receive further frames, the caller must call
 * setPreviewHandler again before each one. The resolution is read from CameraManager per frame,
 * not cached.
 */
package com.sydarix.google.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 预览数据回调。将一帧图像数据连同相机分辨率发送给已设置的处理器，每次设置只发送一次。
 */
public class PreviewFrameDispatcher implements Camera.PreviewCallback {

	private static final String TAG = PreviewFrameDispatcher.class
			.getSimpleName();

	private final CameraManager cameraManager;
	private Handler previewHandler;
	private int previewMessage;

	public PreviewFrameDispatcher(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void setPreviewHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = cameraManager.getCameraResolution();
		// Reads the field once, so the null check and the send use the same handler even if the
		// field is reassigned meanwhile.
		Handler thePreviewHandler = previewHandler;
		if (cameraResolution != null && thePreviewHandler != null) {
			// arg1 is the resolution width, arg2 the height, and obj is the frame byte array
			// itself.
			Message message = thePreviewHandler.obtainMessage(previewMessage,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// 清空对应的hander，阻止重复回调
			previewHandler = null;
		} else {
			// Frames that arrive while no handler is armed, or before a resolution is known, are
			// dropped.
			Log.d(TAG, "Got preview callback, but no handler or resolution available");
		}
	}

}
