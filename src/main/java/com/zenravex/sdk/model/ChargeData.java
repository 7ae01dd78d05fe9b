/*
 * Maps a charge order to and from JSON with one-letter keys "a" to "o", nested under type key "e".
 * It covers role and server data, the amounts, the payment id, the callback and signature, the
 * Yeepay card fields and the SMS channel fields. PayOrderTask reads spCode and cmdUp from it to
 * send the charging text message. parseJson keeps the source object; toJson replaces it with one
 * built from the fields, so both methods must use the same key for each field.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charge order data sent under type key "e". ApiClient.createRechargeOrder multiplies money and
 * moneyType by 100 around toJson, so on the wire they are in fen, here in yuan.
 */
public class ChargeData extends JsonModel {

    private static String TAG = ChargeData.class.getSimpleName();
    // 角色ID
    public String roleId;
    // 角色名
    public String roleName;
    // 服务器ID
    public String serverId;
    // 充值金额（元）
    public int money;
    // 充值卡面额（元）
    public int moneyType;
    // 充值计费点（支付方式ID）
    public int paymentId;
    // 开发商透传信息
    public String callBackInfo;
    // 支付结果回调通知地址
    public String syncGameUrl;
    // 签名
    public String sign;
    // 易宝支付卡号
    public String yeepayAccount;
    // 易宝支付密码
    public String yeepayPwd;
    // 短信通道：服务器类型
    public String serverType;
    // 短信通道：是否FMM
    public int isFmm;
    // 短信通道：支付码
    public String spCode;
    // 短信通道：上行指令
    public String cmdUp;

    @Override
    public String getTypeKey() {
        return "e";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null argument leaves every field as it was.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            roleId = readString("a");
            roleName = readString("b");
            serverId = readString("c");
            // Missing numbers read as 0, so an absent money or paymentId becomes 0, not an error.
            money = readInt("d", 0);
            moneyType = readInt("e", 0);
            paymentId = readInt("f", 0);
            callBackInfo = readString("g");
            syncGameUrl = readString("h");
            sign = readString("i");
            yeepayAccount = readString("j");
            yeepayPwd = readString("k");
            serverType = readString("l");
            // isFmm is an int flag, copied as is from NoteChannels.isFmm.
            isFmm = readInt("m", 0);
            spCode = readString("n");
            cmdUp = readString("o");
        }
    }

    public JSONObject toJson() {
        try {
            // A new object each call, so repeated calls do not keep keys from earlier calls.
            jsonObject = new JSONObject();
            putString("a", roleId);
            putString("b", roleName);
            putString("c", serverId);
            // Written as the int held here; any conversion to fen is done by the caller before
            // this runs.
            putInt("d", money);
            putInt("e", moneyType);
            putInt("f", paymentId);
            putString("g", callBackInfo);
            putString("h", syncGameUrl);
            putString("i", sign);
            putString("j", yeepayAccount);
            putString("k", yeepayPwd);
            putString("l", serverType);
            putInt("m", isFmm);
            putString("n", spCode);
            putString("o", cmdUp);
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        // Only reached if a put threw; the caller gets null instead of a partial object.
        return null;
    }

    @Override
    public String toString() {
        // The result includes yeepayPwd in plain text.
        return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
                + ", serverId=" + serverId + ", money=" + money
                + ", moneyType=" + moneyType + ", paymentId=" + paymentId
                + ", callBackInfo=" + callBackInfo + ", syncGameUrl=" + syncGameUrl
                + ", sign=" + sign + ", yeepayAccount=" + yeepayAccount
                + ", yeepayPwd=" + yeepayPwd + ", serverType=" + serverType
                + ", isFmm=" + isFmm + ", spCode=" + spCode + ", cmdUp=" + cmdUp + "]";
    }
}
