package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a request, sent under type key "r" next to the payload of the reply.
 */
public class Result extends JsonModel {

    private static String TAG = Result.class.getSimpleName();
    // 结果码：0 表示成功，其它值表示失败；缺省为 1，即缺少结果码按失败处理
    public int resultCode = 1;
    // 返回消息
    public String resultDescr;
    // 支付返回消息（充值通道提示，JSON 字符串：a 标题，b 副标题）
    public String chargeDescr;

    @Override
    public String getTypeKey() {
        return "r";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // With a null object resultCode keeps its default 1, so an absent result counts as a
        // failure.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // A missing or null code reads as 1, so it never counts as success.
            resultCode = readInt("a", 1);
            resultDescr = readString("b");
            chargeDescr = readString("c");
        }
    }

    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            // Written as is, so a Result never parsed serialises with code 1.
            putInt("a", resultCode);
            putString("b", resultDescr);
            putString("c", chargeDescr);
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
        return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr
                + ", chargeDescr=" + chargeDescr + "]";
    }
}
