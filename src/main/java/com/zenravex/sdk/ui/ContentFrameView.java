/*
 * Title-bar frame whose inherited bodyContainer holds one WebPageView filling it. setContent and
 * setFooter both hand their argument to that same view, as a URL or as HTML text.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class ContentFrameView extends TitleBarLayout {

    public WebPageView contentView;

    public ContentFrameView(Context context) {
        super(context);
        // Relies on the superclass constructor having set context and bodyContainer; calling
        // initContent again would add a second view and repoint contentView.
        initContent();
    }

    public void initContent() {
        contentView = new WebPageView(context);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        bodyContainer.addView(contentView, layParams);
    }

    public void setContent(String url) {
        contentView.loadUrl(url);
    }

    public void setFooter(String data) {
        contentView.loadHtml(data);
    }

}
