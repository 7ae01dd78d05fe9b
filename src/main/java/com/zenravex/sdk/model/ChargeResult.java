package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;

import org.json.JSONObject;

/**
 * Order created by the server (type key "l"): its id and the channel-specific order string
 * (Alipay order info, UnionPay serial, Payeco JSON or the Yeepay query string).
 */
public class ChargeResult extends JsonModel {

    private static String TAG = ChargeResult.class.getSimpleName();
    // 订单号
    public String orderId;
    // 支付渠道所需的订单串
    public String resultStr;

    @Override
    public String getTypeKey() {
        return "l";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // Both are read as strings, even when a channel puts JSON in resultStr.
            orderId = readString("a");
            resultStr = readString("b");
        }
    }

    /**
     * Only string fields, and putString never throws, so there is no JSONException to catch here.
     */
    public JSONObject toJson() {
        // Fresh object, so only a and b are written back.
        jsonObject = new JSONObject();
        putString("a", orderId);
        putString("b", resultStr);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "ChargeResult [orderId=" + orderId + ", resultStr=" + resultStr + "]";
    }
}
