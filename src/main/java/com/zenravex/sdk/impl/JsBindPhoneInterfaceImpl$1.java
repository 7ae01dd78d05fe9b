package com.zenravex.sdk.impl;

import android.os.Handler;
import android.os.Message;

class JsBindPhoneInterfaceImpl$1 extends Handler {
    final JsBindPhoneInterfaceImpl outer;

    JsBindPhoneInterfaceImpl$1(JsBindPhoneInterfaceImpl impl) {
        super();
        outer = impl;
    }

    @Override
    public void handleMessage(Message message) {
        int isEncrypt = message.arg1;
        this.outer.getDeviceProperties(isEncrypt);
    }
}
