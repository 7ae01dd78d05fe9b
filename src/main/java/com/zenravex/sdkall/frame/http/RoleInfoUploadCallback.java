/*
 * Default callback for role-info uploads, and it only logs. Success is logged when resultCode is
 * 0, a null string is routed to onFailure, and other outcomes pass silently.
 */
package com.zenravex.sdkall.frame.http;

import com.zenravex.sdkall.frame.device.JsonUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.StringResultListener;

/**
 * 角色信息上传回调
 *
 */
class RoleInfoUploadCallback implements StringResultListener{
	final RoleInfoUploader owner;
	
	RoleInfoUploadCallback(RoleInfoUploader owner) {
		this.owner = owner;
	}
	@Override
	public void onFailure() {
		Logger.info("上传角色信息失败");
	}

	@Override
	public void onSuccess(String result) {
		Logger.info("" + result);
		if(result != null ) {				
			Result resultM = JsonUtil.fromJson(Result.class, result);
					if(resultM != null && resultM.resultCode == 0) {
						Logger.info("上传角色信息成功");
					}		
		}else {
			onFailure();
		}
	}

}
