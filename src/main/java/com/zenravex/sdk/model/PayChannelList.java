/*
 * Describes one payment channel, with its id, type, name and allowed amounts, read from JSON keys
 * "a" to "d" under type key "j". PayOrderTask switches on paymentType of the channel stored in
 * ChargeActivityImlp.mCurrentChannel to pick the payment flow.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One payment channel of the list the server returns as {"j": [ {...}, ... ]}.
 */
public class PayChannelList extends JsonModel {

    private static String TAG = PayChannelList.class.getSimpleName();
    // 支付方式ID（决定图标，如 13 支付宝、15 银联、23/24/25 充值卡）
    public int paymentId;
    // 支付类型（如 2 支付宝、6 话费、9 快捷、11 充值卡）
    public int paymentType;
    // 支付方式名称
    public String paymentName;
    // 可选金额：以分为单位、逗号分隔，如 "1000,3000,5000"；
    // ZenravexSdkUtil.parseScaledValues 把它换算成元（"10","30","50"）
    public String amounts;
    // 界面选中状态，只在客户端使用，不参与 JSON
    public boolean selected;

    @Override
    public String getTypeKey() {
        return "j";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // selected is not touched here, so reparsing keeps the current UI choice.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            paymentId = readInt("a", 0);
            paymentType = readInt("b", 0);
            paymentName = readString("c");
            amounts = readString("d");
        }
    }

    /**
     * selected is left out, so it never reaches the server.
     */
    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putInt("a", paymentId);
            putInt("b", paymentType);
            putString("c", paymentName);
            putString("d", amounts);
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
        // Includes selected, though toJson does not write it.
        return "PayChannelList [paymentId=" + paymentId + ", paymentType=" + paymentType
                + ", paymentName=" + paymentName + ", amounts=" + amounts
                + ", selected=" + selected + "]";
    }
}
