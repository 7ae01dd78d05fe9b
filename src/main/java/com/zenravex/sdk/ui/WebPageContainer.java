/*
 * Places a WebPageView inside the content area given by TitleBarLayout, with a centred, empty
 * loading layout stacked over it. Both fill a RelativeLayout that in turn fills contentRoot. The
 * loading layer is added second, so it is drawn on top of the page.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WebPageContainer extends TitleBarLayout {

	public WebPageView webView;

	public WebPageContainer(Context context) {
		super(context);
		// Relies on the superclass constructor having set context and contentRoot, since
		// buildLayout uses both.
		buildLayout();
	}
	
	public void buildLayout() {
		// root layout
		RelativeLayout customRoot = new RelativeLayout(context);
		LinearLayout.LayoutParams contentlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		contentRoot.addView(customRoot,contentlp);
		
		webView = new WebPageView(context);

		LinearLayout loadingLayout = new LinearLayout(context);
		loadingLayout.setGravity(Gravity.CENTER);
		customRoot.addView(webView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added after the web view, so in the RelativeLayout it sits on top of the page.
		customRoot.addView(loadingLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

}
