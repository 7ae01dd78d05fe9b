/*
 * Builds a single shared floating icon view and a notice window, and links them. The icon view
 * holds the left arrow, the logo button and the right arrow in that order, with both arrows hidden
 * at first. addMenuView fills and shows a notice, locks touch on the icon and reveals the arrows.
 * Clicking the icon closes a showing notice and unlocks touch. removeControllerView closes both
 * windows.
 */
package com.zenravex.sdk.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.ui.DraggableIconView;
import com.zenravex.sdk.ui.NoticeWindowView;
import com.zenravex.sdk.util.BitmapCache;

/**
 * 悬浮图标和游戏公告窗口：图标两侧的提示在公告显示时可见，点击图标关闭公告
 */
public class ControllerViewImpl {
	/**
	 * Created lazily by getInstance; not synchronized, so it is meant to be called from one
	 * thread.
	 */
	private static ControllerViewImpl instance;

	public DraggableIconView controllerView;
	public NoticeWindowView noticeLayout;
	public ImageView imageButton;
	public ImageView imageLeft;
	public ImageView imageRight;
	public View.OnClickListener iconOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			if (noticeLayout.isShowing()) {
				noticeLayout.dismiss();
				noticeLayout.setShowing(false);
				controllerView.setTouchLocked(false);
			}
		}
	};

	/**
	 * controllerView must exist before icon runs, because icon adds each image to it.
	 */
	private ControllerViewImpl(Context context) {
		controllerView = new DraggableIconView(context, this);
		imageLeft = icon(context, "jiantou_less.png");
		imageButton = icon(context, "logo_personal.png");
		imageRight = icon(context, "jiantou_more.png");
		imageLeft.setVisibility(View.INVISIBLE);
		imageRight.setVisibility(View.INVISIBLE);
		noticeLayout = new NoticeWindowView(context, this);
	}

	private ImageView icon(Context context, String name) {
		ImageView image = new ImageView(context);
		image.setImageDrawable(BitmapCache.getInstance().loadDrawable(context, name));
		controllerView.addView(image);
		return image;
	}

	public static ControllerViewImpl getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold an Activity alive.
			instance = new ControllerViewImpl(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 在悬浮窗中显示游戏公告
	 */
	public void addMenuView(Context context, Notice notice) {
		noticeLayout.setTitle(notice.title);
		noticeLayout.setContent(notice.content);
		noticeLayout.setWindowParams(noticeLayout.getWindowParams());
		noticeLayout.setShowing(true);
		// Touch stays locked until iconOnClick closes the notice.
		controllerView.setTouchLocked(true);
		imageLeft.setVisibility(View.VISIBLE);
		imageRight.setVisibility(View.VISIBLE);
	}

	/**
	 * 移除悬浮图标和公告窗口
	 */
	public void removeControllerView() {
		if (noticeLayout.isShowing()) {
			noticeLayout.dismiss();
			noticeLayout.setShowing(false);
		}
		// Only dismisses the icon while it is attached to a window, that is, while its window
		// token is not null.
		if (controllerView.getWindowToken() != null) {
			controllerView.dismiss();
		}
	}
}
