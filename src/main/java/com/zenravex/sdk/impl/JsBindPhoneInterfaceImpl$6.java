package com.zenravex.sdk.impl;

import com.zenravex.sdk.ui.WebPageView;

class JsBindPhoneInterfaceImpl$6 implements Runnable {
    final JsBindPhoneInterfaceImpl outer;

    JsBindPhoneInterfaceImpl$6(JsBindPhoneInterfaceImpl impl) {
        super();
        outer = impl;
    }

    @Override
    public void run() {
        WebPageView webPageView = new WebPageView(this.outer.mActivityImlp.getActivity());
        webPageView.bindJsBridge(this.outer);
        this.outer.mActivityImlp.pushView2Stack(webPageView);
    }
}
