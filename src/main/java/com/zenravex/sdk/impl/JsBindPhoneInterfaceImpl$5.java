package com.zenravex.sdk.impl;

class JsBindPhoneInterfaceImpl$5 implements Runnable {

    JsBindPhoneInterfaceImpl$5(JsBindPhoneInterfaceImpl impl) {
        super();
        outer = impl;
    }
    final JsBindPhoneInterfaceImpl outer;

    @Override
    public void run() {

        if (outer.type == 1) {
            outer.chargeActivityImpl.setpayEndding();
            outer.chargeActivityImpl.mActivity.finish();

        } else {
            outer.mActivityImlp.popViewFromStack();
        }
    }
}
