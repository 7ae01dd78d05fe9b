/*
 * Receives the clicked view; ClickableTagLayout calls it after its own listener.
 */
package com.zenravex.sdk.ui;

import android.view.View;

// 设置为View的Tag后，在ClickableTagLayout的onClick中被回调
public interface ViewTagClickListener {
	public void onTagClick(View view);
}
