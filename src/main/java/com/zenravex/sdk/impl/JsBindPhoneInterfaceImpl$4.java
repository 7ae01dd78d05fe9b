package com.zenravex.sdk.impl;

import android.content.Intent;
import android.net.Uri;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.model.JSphone;
import com.zenravex.sdk.util.LogUtil;

class JsBindPhoneInterfaceImpl$4 implements Runnable {
    final JsBindPhoneInterfaceImpl outer;
    final JSphone phone;

    JsBindPhoneInterfaceImpl$4(JsBindPhoneInterfaceImpl iface, JSphone iphone) {
        super();
        outer = iface;
        phone = iphone;
    }

    @Override
    public void run() {
        switch (this.phone.type) {
            case 1:
                try {
                    CallConfirmDialog mCallConfirmDialog = new CallConfirmDialog(outer.getActivity());
                    mCallConfirmDialog.show();
                    return;
                } catch (Exception e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
            case 2:
                try {
                    Uri smsToUri = Uri.parse("smsto:" + this.phone.tel);
                    Intent mIntent = new Intent(
                            Intent.ACTION_VIEW, smsToUri);
                    mIntent.putExtra("sms_body", this.phone.msgs);
                    this.outer.getActivity().startActivity(mIntent);
                    return;
                } catch (Exception e) {
                    if (LogUtil.enabled) {
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
            case 3:
                if (ZenraVexAppService.session != null) {
                    ZenraVexAppService.session.bindMobile = this.phone.tel;
                    LogUtil.log(JsBindPhoneInterfaceImpl.CLASS_NAME, "bindPhone----->" + ZenraVexAppService.session.toJson().toString());
                    return;
                }

            case 4:
                if (ZenraVexAppService.session != null) {
                    ZenraVexAppService.session.bindMobile = "";
                }

            default:
                break;
        }
    }
}
