/*
 * Camera-backed QR scanner screen whose layout is built entirely in code. onResume creates a
 * CameraManager and, once the preview surface exists (either already or later through
 * surfaceCreated), opens the camera, starts the preview and asks for a single frame delivered to
 * decodeHandler. handleMessage decodes that frame with a ZXing QRCodeReader. A miss requests the
 * next frame, and a hit starts ScanFinishActivity with the text under "result" and finishes.
 * hasSurface records whether the surface is alive across pause and resume, which decides which of
 * the two paths opens the camera.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydarix.google.zxing.camera.CameraManager;

import java.io.IOException;

/**
 * 二维码扫描页：相机预览加提示框，逐帧解码，扫到后把内容交给 ScanFinishActivity。
 * 帧的请求、解码和重新请求都在 UI 线程上进行。
 */
public class ScanQrcodeActivity extends Activity implements SurfaceHolder.Callback,
		Handler.Callback {

	private static final String TAG = ScanQrcodeActivity.class.getSimpleName();
	/**
	 * The what code of frame messages; handleMessage returns false for any other code.
	 */
	private static final int DECODE = 1;

	private CameraManager cameraManager;
	private SurfaceView surfaceView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it can outlive a pause, so onResume can
	 * open the camera at once instead of waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Created in onCreate on the UI thread with this activity as its callback, so every frame is
	 * decoded on the main thread.
	 */
	private Handler decodeHandler;
	/**
	 * One reader is reused for every frame and reset after each decode attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 相机预览默认为横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		decodeHandler = new Handler(this);

		FrameLayout rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		surfaceView = new SurfaceView(this);
		rootLayout.addView(surfaceView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		//中间取景框
		GradientDrawable frameDrawable = new GradientDrawable();
		frameDrawable.setColor(Color.TRANSPARENT);
		frameDrawable.setStroke(4, Color.parseColor("#2196F3"));
		View frameView = new View(this);
		frameView.setBackgroundDrawable(frameDrawable);
		// 240dp converted to pixels, e.g. 480 px at density 2.0; the box is only a visual guide,
		// because handleMessage reads the whole frame.
		int frameSize = (int) (240 * getResources().getDisplayMetrics().density);
		rootLayout.addView(frameView, new FrameLayout.LayoutParams(frameSize, frameSize,
				Gravity.CENTER));

		//底部提示
		TextView hintTv = new TextView(this);
		hintTv.setText("将二维码放入框内，即可自动扫描");
		hintTv.setTextColor(Color.WHITE);
		hintTv.setTextSize(16);
		hintTv.setPadding(20, 20, 20, 40);
		rootLayout.addView(hintTv, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

		setContentView(rootLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager on each resume, since onPause closed the driver of the previous one.
		cameraManager = new CameraManager();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Needed before API 11 for the camera to draw into the surface.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// surfaceCreated is not called again for a surface that survived the pause, so the camera
		// has to be opened here.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		// Drops a frame message that is already queued, so it is not decoded after the camera
		// below is closed.
		decodeHandler.removeMessages(DECODE);
		cameraManager.stopPreview();
		cameraManager.closeDriver();
		// Only while still waiting for the surface; otherwise the callback stays registered so
		// surfaceDestroyed can clear hasSurface.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	/**
	 * Any failure (no back camera, camera in use, surface error) is logged and closes the screen.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			cameraManager.openDriver(surfaceHolder);
			cameraManager.startPreview();
			// Only one frame is asked for, and handleMessage asks for the next one, so at most one
			// frame is pending or being decoded at a time.
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		} catch (IOException e) {
			Log.e(TAG, "open camera fail", e);
			finish();
		} catch (RuntimeException e) {
			Log.e(TAG, "open camera fail", e);
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what != DECODE) {
			return false;
		}
		byte[] data = (byte[]) message.obj;
		int width = message.arg1;
		int height = message.arg2;
		// NV21 starts with the width*height luminance plane, so the whole frame is used with no
		// crop and no horizontal mirroring (last argument false).
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result rawResult = null;
		try {
			rawResult = reader.decode(bitmap);
		} catch (ReaderException re) {
			// 没有扫到，继续下一帧
		} finally {
			// Reset in finally so the reader's state from this frame, whether found or not, does
			// not carry into the next one.
			reader.reset();
		}
		if (rawResult == null) {
			// No code found, so another single frame is requested; the loop continues until a hit
			// or onPause.
			cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		} else {
			Intent intent = new Intent(this, ScanFinishActivity.class);
			intent.putExtra("result", rawResult.getText());
			startActivity(intent);
			finish();
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera a second time if onResume already did it for a live
		// surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
