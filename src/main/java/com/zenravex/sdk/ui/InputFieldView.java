/*
 * Wraps an EditText and returns its current text. On a click, it first forwards to an optional
 * listener and then clears the field when the clicked view's id is 142.
 */
package com.zenravex.sdk.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputFieldView extends LinearLayout implements View.OnClickListener {

	public EditText inputEdit;
	private View.OnClickListener clickListener;

	public String getInputText() {
		return inputEdit.getText().toString();
	}

	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
		switch (v.getId()) {
		
		// clear button
		case 142:
			inputEdit.setText("");
			break;
		}
	}

	protected InputFieldView() {
		super(null);
	}
}
