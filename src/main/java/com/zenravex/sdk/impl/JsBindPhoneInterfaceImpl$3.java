package com.zenravex.sdk.impl;

class JsBindPhoneInterfaceImpl$3 implements Runnable {
    final JsBindPhoneInterfaceImpl outer;

    JsBindPhoneInterfaceImpl$3(JsBindPhoneInterfaceImpl impl) {
        super();
        outer = impl;
    }

    @Override
    public void run() {
        this.outer.chargeActivityImpl.popViewFromStack();
    }
}
