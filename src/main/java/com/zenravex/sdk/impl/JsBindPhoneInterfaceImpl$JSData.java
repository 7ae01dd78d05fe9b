package com.zenravex.sdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBindPhoneInterfaceImpl$JSData {
    final JsBindPhoneInterfaceImpl outer;
    public String data;

    public int isEncrypt;

    public int type;

    public JsBindPhoneInterfaceImpl$JSData(JsBindPhoneInterfaceImpl iface) {
        super();
        outer = iface;
    }

    /**
     * 方法说明：将JSData对象转化为被js识别的json数据
     */
    public JSONObject buildJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("a", type);
            obj.put("b", isEncrypt);
            obj.put("c", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
