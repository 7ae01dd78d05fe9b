/*
 * Wraps the Alipay PayTask client to report whether a quick-pay account exists, to log the
 * client's version, and to read a payment result string as success or failure.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.zenravex.sdk.util.LogUtil;

public class PayHelper {

    public static final String CLASS_NAME = PayHelper.class.getSimpleName();

    /**
     * @return 是否具有快捷支付的条件 返回false说明不符合调用条件
     */
    public static boolean checkAlipayFast(Activity context) {
        // A second PayTask is created only to log the version.
        boolean AlipayFastSDKExist = new PayTask(context).checkAccountIfExist();
        PayHelper.getAlipayFastSDKVersion(context);
        LogUtil.log(CLASS_NAME, "AlipayFastSDKExist = " + AlipayFastSDKExist);
        return AlipayFastSDKExist;
    }

    /**
     * 方法说明：打印快捷支付SDK的版本信息
     */
    public static void getAlipayFastSDKVersion(Activity context) {
        PayTask payTask = new PayTask(context);
        String version = payTask.getVersion();
        LogUtil.log(CLASS_NAME, "AlipayFastSDKVersion = " + version);
    }

    /**
     * @Description: 判断快捷支付是否支付成功 false 代表支付失败
     */
    public static boolean isAlipayFastSuccess(String result) {
        boolean tag = false;
        if (result != null && !"".equals(result)) {
            // Example: "resultStatus={9000};memo={};result={...}" becomes
            // "resultStatus=9000;memo=;result=..." after the braces are stripped, and the segment
            // "resultStatus=9000" splits to "9000", giving true.
            result = result.replace("{", "").replace("}", "");
            // 结果以 ; 分隔，其中 resultStatus=9000 表示支付成功
            String[] fast = result.split(";");
            LogUtil.log(CLASS_NAME, result);
            for (int i = 0; i < fast.length; i++) {
                if (fast[i].contains("resultStatus")) {
                    String[] status = fast[i].split("=");
                    // Once set, tag is never reset, so any matching segment makes the result true.
                    if (status[1] != null && "9000".equals(status[1])) {
                        tag = true;
                    }
                }
            }

        }
        return tag;
    }
}
