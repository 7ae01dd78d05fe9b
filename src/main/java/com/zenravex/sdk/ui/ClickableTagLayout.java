/*
 * Layout hosted in a window manager that sends each child click to two places in turn: first the
 * listener stored through setOnClickListener, then a ViewTagClickListener held in the clicked
 * view's tag.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class ClickableTagLayout extends LinearLayout implements View.OnClickListener{

	private WindowManager windowManager;
	private OnClickListener clickListener;
	

	public void dismiss() {
		// The layout must have been added to this window manager; removeView throws otherwise.
		windowManager.removeView(this);
	}
	
	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		Object o = v.getTag();
		if (o instanceof ViewTagClickListener) {
			((ViewTagClickListener)o).onTagClick(v);
		}
	}

	/**
	 * Stores the listener instead of registering it on the layout, so it runs only for child views
	 * that use this layout as their click listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

	protected ClickableTagLayout(Context context) {
		super(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
