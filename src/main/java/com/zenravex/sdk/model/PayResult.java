/*
 * Holds the client-side outcome of one payment and converts it to and from JSON through helpers
 * inherited from JsonModel. parseJson and toJson use the same four keys, a to d, so an object
 * written by toJson reads back with the same values. getTypeKey supplies the tag f that identifies
 * this model.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client-side outcome of a payment, reported to the server under type key "f".
 */
public class PayResult extends JsonModel {

    private static String TAG = PayResult.class.getSimpleName();
    // 支付方式ID
    public int paymentId;
    // 订单号
    public String orderId;
    // 订单描述
    public String orderDescr;
    // 订单状态：1 支付流程完成，0 未完成
    public int orderStatus;

    @Override
    public String getTypeKey() {
        return "f";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null input is ignored, so the fields and the stored jsonObject keep their earlier
        // values.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            paymentId = readInt("a", 0);
            orderId = readString("b");
            orderDescr = readString("c");
            orderStatus = readInt("d", 0);
        }
    }

    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putInt("a", paymentId);
            putString("b", orderId);
            putString("c", orderDescr);
            putInt("d", orderStatus);
            return jsonObject;
        } catch (JSONException e) {
            // On JSONException the caller gets null, and the stack trace is printed only when
            // LogUtil.enabled is set.
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
                + ", orderDescr=" + orderDescr + ", orderStatus=" + orderStatus + "]";
    }
}
