/*
 * Describes one SMS charging option, read from the server as JSON with keys "a" to "g" under type
 * key "k". Its fields are copied into a ChargeData before the order that sends the SMS. isShowMsg
 * and showMsg decide whether a confirmation text is shown first.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SMS (phone bill) charge option, type key "k". SMSChannelItemListen copies serverType, isFmm,
 * price, spCode and command into ChargeData, so their types match the ChargeData fields.
 */
public class NoteChannels extends JsonModel {

    private static String TAG = NoteChannels.class.getSimpleName();
    // 上行指令（复制到 ChargeData.cmdUp）
    public String command;
    // 支付码
    public String spCode;
    // 价格（复制到 ChargeData.money）
    public int price;
    // 服务器类型
    public String serverType;
    // 是否FMM
    public int isFmm;
    // 是否先显示确认信息：1 显示
    public int isShowMsg;
    // 确认信息（HTML）
    public String showMsg;

    @Override
    public String getTypeKey() {
        return "k";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            command = readString("a");
            spCode = readString("b");
            // Read as an int with default 0 so it can be copied straight into ChargeData.money.
            price = readInt("c", 0);
            serverType = readString("d");
            isFmm = readInt("e", 0);
            // Only the value 1 means the confirmation is shown; a missing key reads as 0.
            isShowMsg = readInt("f", 0);
            showMsg = readString("g");
        }
    }

    /**
     * Rebuilds jsonObject from the fields, keeping the same keys as parseJson.
     */
    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putString("a", command);
            putString("b", spCode);
            putInt("c", price);
            putString("d", serverType);
            putInt("e", isFmm);
            putInt("f", isShowMsg);
            putString("g", showMsg);
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        // Null only when a put threw.
        return null;
    }

    @Override
    public String toString() {
        return "NoteChannels [command=" + command + ", spCode=" + spCode + ", price=" + price
                + ", serverType=" + serverType + ", isFmm=" + isFmm
                + ", isShowMsg=" + isShowMsg + ", showMsg=" + showMsg + "]";
    }
}
