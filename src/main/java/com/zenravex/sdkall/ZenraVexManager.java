/*
 * Concrete manager that sdkInit builds by reflection; its private constructor installs the
 * ZenraVex request backend as the shared request.
 */
package com.zenravex.sdkall;

import com.zenravex.sdkall.request.ZenraVexSdkRequest;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;

public class ZenraVexManager extends IXXwanSdkAllManager {

	private ZenraVexManager() {
		sdkReuqest = new ZenraVexSdkRequest(mCtx);
	}
}
