package com.zenravex.sdk.ui;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that forwards its own clicks to clickListener; nothing in this class ever sets
 * that field, so clicks do nothing until it is set.
 */
public class ClickForwardLayout extends LinearLayout implements View.OnClickListener {
	public View content;
	private View.OnClickListener clickListener;

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	protected ClickForwardLayout() {
		// A null Context is passed to the superclass, so this constructor is only reachable from
		// subclasses.
		super(null);
	}

}
