package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone action requested by a web page (type key "o"); parsed from the page's data at top level
 * with JsonMapper.parseBean, not wrapped under the type key.
 */
public class JSphone extends JsonModel {

    private static String TAG = JSphone.class.getSimpleName();
    // 操作类型：1 拨打客服电话，2 发短信，3 绑定手机，4 解绑手机
    public int type;
    // 手机号
    public String tel;
    // 短信内容
    public String msgs;

    @Override
    public String getTypeKey() {
        return "o";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // A missing type reads as 0, which matches none of the actions 1 to 4.
            type = readInt("a", 0);
            tel = readString("b");
            msgs = readString("c");
        }
    }

    /**
     * Writes the same keys as parseJson. Returns null only if a put throws JSONException.
     */
    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putInt("a", type);
            putString("b", tel);
            putString("c", msgs);
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "JSphone [type=" + type + ", tel=" + tel + ", msgs=" + msgs + "]";
    }
}
