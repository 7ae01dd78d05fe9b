/*
 * Takes the Result that CentreModifyPasswordThread posts as message 32 and acts on it on the
 * handler's thread. It closes the loading dialog, then on resultCode 0 shows a success toast and
 * pops the view off the activity's stack; otherwise it shows a failure toast.
 */
package com.zenravex.sdk.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ZenravexSdkUtil;

/**
 * 线程执行完后，通过Handler来处理结果
 *
 */
class CentreModifyPasswordHandler extends Handler{
	final CentreModifyPasswordView owner;
	CentreModifyPasswordHandler(CentreModifyPasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Result r = null;
		switch (msg.what) {
		case 32:
			owner.loadingDialog.dismiss();
			r = (Result) msg.obj;
			if(r != null && r.resultCode == 0){
				Log.v("zenravexSDK","modifyPassword success");
				ZenravexSdkUtil.showToast(owner.context, "密码修改成功");
				//退回到个人中心
				owner.activity.popViewFromStack();
			}else{
				ZenravexSdkUtil.showToast(owner.context, "密码修改失败,请重新再试。");
			}
			break;
		default:
			break;
		}
	}
}
