/*
 * A LinearLayout that acts as its own click listener and passes each click on to clickListener
 * whenever that field is non-null.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ClickForwardLayout extends LinearLayout implements View.OnClickListener {
	public View content;
	private View.OnClickListener clickListener;

	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

	protected ClickForwardLayout(Context context) {
		super(context);
	}

}
