/*
 * Bundles the Android Context and a server id for SDK initialization; the demo sets only the
 * Context, so the server id stays null there.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import android.content.Context;

/**
 * 初始化SDK需要的参数
 *
 */
public class SDKInitInfo {
	private Context mCtx;
	private String platfromserverId;//服务器Id

	public String getPlatfromserverId() {
		return platfromserverId;
	}

	public Context getmCtx() {
		return mCtx;
	}

	public void setPlatfromserverId(String platfromserverId) {
		this.platfromserverId = platfromserverId;
	}

	public void setmCtx(Context mCtx) {
		this.mCtx = mCtx;
	}
	
	
}
