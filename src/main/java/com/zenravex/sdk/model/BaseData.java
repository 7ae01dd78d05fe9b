package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;

import org.json.JSONObject;

/**
 * Basic data from the server (type key "c"), kept in ZenraVexAppService.baseData.
 */
public class BaseData extends JsonModel {

    private static String TAG = BaseData.class.getSimpleName();
    // 客服电话
    public String servicePhone;
    // 客服QQ
    public String serviceQq;
    // 密保问题（只做非空检查）
    public String securityQuestion;
    // 密保答案（只做非空检查）
    public String securityAnswer;
    // 找回密码：接收短信的号码（AccountRecoveryView 的 phoneNum）
    public String recoveryQuestion;
    // 找回密码：短信内容（AccountRecoveryView 的 msg）
    public String recoveryAnswer;

    @Override
    public String getTypeKey() {
        return "c";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object leaves all fields unchanged.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // The keys a to f are the wire format and must stay in step with toJson.
            servicePhone = readString("a");
            serviceQq = readString("b");
            securityQuestion = readString("c");
            securityAnswer = readString("d");
            recoveryQuestion = readString("e");
            recoveryAnswer = readString("f");
        }
    }

    /**
     * Only string fields, and putString never throws, so there is no JSONException to catch here.
     */
    public JSONObject toJson() {
        // Discards the object kept by parseJson, so keys not listed here are not written back.
        jsonObject = new JSONObject();
        putString("a", servicePhone);
        putString("b", serviceQq);
        putString("c", securityQuestion);
        putString("d", securityAnswer);
        putString("e", recoveryQuestion);
        putString("f", recoveryAnswer);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "BaseData [servicePhone=" + servicePhone + ", serviceQq=" + serviceQq
                + ", securityQuestion=" + securityQuestion + ", securityAnswer=" + securityAnswer
                + ", recoveryQuestion=" + recoveryQuestion + ", recoveryAnswer=" + recoveryAnswer
                + "]";
    }
}
