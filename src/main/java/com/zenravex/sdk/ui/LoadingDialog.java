/*
 * Shows a modal spinner with one line of text on a translucent rounded panel. It is used to block
 * input while work runs. The layout is built once, at construction. showMessage then replaces the
 * text and shows the dialog. Callers must dismiss it themselves, because touches outside the
 * dialog and the back key are set not to close it.
 */
package com.zenravex.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DensityUtil;

/**
* 加载对话框，阻塞用户连续点击
*/
public class LoadingDialog extends Dialog {

	/**
	 * 显示消息文本
	 */
	public TextView messageText;
	/**
	 * Used only for dp conversion in initLayout.
	 */
	private Context hostContext;

	public LoadingDialog(Context context) {
		super(context);
		hostContext = context;
		initLayout();
	}

	private void initLayout() {
		int padding = DensityUtil.dip2px(hostContext, 30);
		// requestFeature must come before setContentView below or the framework throws; here it
		// removes the title bar.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background means only the layout's own rounded panel is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 背景
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(android.view.Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		// Both colors are the same partly transparent dark grey, alpha 0x77.
		layout.setBackgroundDrawable(BitmapCache.getInstance()
				.createGradientSelector(0x77333333, 0x77333333,
						7, 0));
		ProgressBar progressBar = new ProgressBar(getContext());
		messageText = new TextView(getContext());
		messageText.setTextSize(18);
		messageText.setTextColor(Color.WHITE);
		layout.addView(progressBar, new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),
				25), DensityUtil.dip2px(getContext(), 25)));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dip2px(getContext(), 10);
		layout.addView(messageText, params);
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// 不响应外面事件 ，显示对话框只能等待
		super.setCanceledOnTouchOutside(false);
	}

	/**
	 * 显示对话框提示消息
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		// The text is set before show, so reusing one dialog for several messages just replaces
		// the line.
		messageText.setText(message);
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	// 点击返回键未关闭
	@Override
	public void onBackPressed() {
	}

	// 屏蔽按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false and every other key returns true, so other keys are swallowed; with
		// onBackPressed empty, back does not dismiss the dialog.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}
		return true;
	}

}
