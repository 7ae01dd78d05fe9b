package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone number and SMS verification code of a bind/check request (type key "d"); the reply
 * carries the code's validity and the wait before another code may be requested.
 */
public class BindCheckPojo extends JsonModel {

    private static String TAG = BindCheckPojo.class.getSimpleName();
    // 手机号
    public String tel;
    // 短信验证码
    public String noteVcCode;
    // 验证码类型：1 绑定（新）手机，2 已绑定手机，3 找回密码
    public int noteVcType;
    // 验证码有效期（秒）
    public int noteVcTime;
    // 再次获取验证码的等待时间（秒）
    public int noteVcInterval;

    @Override
    public String getTypeKey() {
        return "d";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // There is no key "e". The keys are wire names and must not be renumbered.
            tel = readString("a");
            noteVcCode = readString("b");
            // A missing type reads as 0, which is none of the types 1 to 3.
            noteVcType = readInt("c", 0);
            noteVcTime = readInt("d", 0);
            // "f" is also read directly by AccountsSecurityActivity.
            noteVcInterval = readInt("f", 0);
        }
    }

    /**
     * Writes the same keys as parseJson. Returns null if a put throws JSONException.
     */
    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putString("a", tel);
            putString("b", noteVcCode);
            putInt("c", noteVcType);
            putInt("d", noteVcTime);
            putInt("f", noteVcInterval);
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
        return "BindCheckPojo [tel=" + tel + ", noteVcCode=" + noteVcCode
                + ", noteVcType=" + noteVcType + ", noteVcTime=" + noteVcTime
                + ", noteVcInterval=" + noteVcInterval + "]";
    }
}
