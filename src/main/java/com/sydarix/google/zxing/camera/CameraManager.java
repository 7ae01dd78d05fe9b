package com.sydarix.google.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * 相机管理。打开后置相机并选用面积最大的预览尺寸，开关预览，按需取一帧预览数据。
 */
public class CameraManager {

	private Camera camera;
	private Point cameraResolution;
	private AutoFocusManager autoFocusManager;
	private final PreviewFrameDispatcher previewCallback = new PreviewFrameDispatcher(this);

	/**
	 * Opens the back camera, shows its preview on the holder's surface and sets the largest
	 * supported preview size, which getCameraResolution() then returns.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// Camera.open() returns null when there is no back camera; the NPE that follows is the
		// caller's to catch, as is the RuntimeException when the camera is in use.
		camera = Camera.open();
		camera.setPreviewDisplay(holder);

		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Collections.sort(sizes, new PreviewSizeComparator(this));
		// An empty size list makes get(0) throw, which the caller catches as a RuntimeException.
		Camera.Size size = sizes.get(0);
		parameters.setPreviewSize(size.width, size.height);
		camera.setParameters(parameters);
		cameraResolution = new Point(size.width, size.height);
	}

	/**
	 * Does nothing when already closed, so onPause may call it after a failed open.
	 */
	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			cameraResolution = null;
		}
	}

	/**
	 * Requires openDriver first; each call starts a fresh focus loop.
	 */
	public void startPreview() {
		camera.startPreview();
		autoFocusManager = new AutoFocusManager(camera);
		autoFocusManager.start();
	}

	public void stopPreview() {
		if (autoFocusManager != null) {
			autoFocusManager.stop();
			autoFocusManager = null;
		}
		if (camera != null) {
			camera.stopPreview();
		}
	}

	/**
	 * 请求一帧预览数据，送到 handler 的 what 消息：obj 为 NV21 数据，arg1 为宽，arg2 为高。
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		previewCallback.setPreviewHandler(handler, what);
		// One-shot: only the next frame is delivered, and the handler and what set above replace
		// earlier ones.
		camera.setOneShotPreviewCallback(previewCallback);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}
}
