package com.zenravex.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * Receives the modify-password Result on the main thread. It closes the loading dialog and tells
 * the user the outcome.
 */
class ModifyPasswordHandler extends Handler {
    final ModifyPasswordView owner;

    ModifyPasswordHandler(ModifyPasswordView modifyPasswordView) {
        super();
        owner = modifyPasswordView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 32:
            owner.loadingDialog.dismiss();
            // A resultCode of 0 means success. Any other code, or no result at all, gives the same
            // generic failure toast.
            if (msg.obj != null && ((Result) msg.obj).resultCode == 0) {
                Log.v("zenravexSDK", "modifyPassword success");
                ZenravexSdkUtil.showToast(owner.context, "密码修改成功");
            } else {
            	ZenravexSdkUtil.showToast(owner.context, "密码修改失败,请重新再试。");
            }
            break;
        }
    }
}
