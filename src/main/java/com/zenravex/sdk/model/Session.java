/*
 * Account and login state held as a JsonModel whose fields map onto one-letter keys "a" to "v".
 * parseJson copies values from a JSON object into the public fields, using defaults for anything
 * absent, and toJson builds a fresh object from them. Strings that are null or empty are left out
 * of the output and come back as "" when parsed again. Int fields are always written, even when 0.
 */
package com.zenravex.sdk.model;

import android.util.Log;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends JsonModel {

    private static String TAG = Session.class.getSimpleName();
    //用户ID
    public int userId;
    // 用户名
    public String userAccount;
    // 密码
    public String password;
    // 用户余额
    public double money;
    // 上次登录时间
    public String loginTime;
    // 密钥
    public String sign;
    // 新密码
    public String newPassword;
    // 用户来源
    public int accountType;
    // 用户昵称
    public String nickName;
    // 用户性别
    public int sex;
    // 用户生日
    public String birthday;
    // 绑定手机
    public String bindMobile;
    // 绑定的邮箱
    public String bindEmail;
    // qq
    public String qq;
    // 是否是联盟用户
    public int isAgentPubeit;
    // 是否开通快捷支付
    public int isFastPay;
    // 是否开启免登陆支付功能
    public int noLoginPay;
    // 是否显示换绑定功能
    public int isShowBind;
    // TOKEN
    public String tokenId;
    // 游戏圈ID
    public String gmUid;
    // 产品ID
    public Integer productId;
    // 分享功能是否开启
    public int isEnableShareGame = 0;

    @Override
    public String getTypeKey() {
        return "b";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null argument leaves every field and the stored object unchanged.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            userId = readInt("a", 0);
            userAccount = readString("b");
            password = readString("c");
            money = readDouble("d", 0);
            loginTime = readString("e");
            sign = readString("f");
            newPassword = readString("g");
            accountType = readInt("h", 0);
            nickName = readString("i");
            sex = readInt("j", 0);
            birthday = readString("k");
            bindMobile = readString("l");
            bindEmail = readString("m");
            qq = readString("n");
            isAgentPubeit = readInt("o", 0);
            isFastPay = readInt("p", 0);
            noLoginPay = readInt("q", 0);
            isShowBind = readInt("r", 0);
            tokenId = readString("s");
            gmUid = readString("t");
            isEnableShareGame = readInt("v", 0);
            // readInt returns a primitive that is boxed here, so after parsing productId is never
            // null; an absent "u" gives 0.
            productId = readInt("u", 0);
            // Logs at error level on every parse, whatever LogUtil.enabled says.
            Log.e("zenravex","xxwansdk 117 parsejson session");
        }
    }

    public JSONObject toJson() {
        try {
            // A new object on each call, so keys from an earlier parse or toJson never carry over.
            jsonObject = new JSONObject();
            putInt("a", userId);
            putString("b", userAccount);
            putString("c", password);
            // A NaN or infinite money value makes put throw; the catch below then returns null
            // instead of a partial object.
            putDouble("d", money);
            putString("e", loginTime);
            putString("f", sign);
            putString("g", newPassword);
            putInt("h", accountType);
            putString("i", nickName);
            putInt("j", sex);
            putString("k", birthday);
            putString("l", bindMobile);
            putString("m", bindEmail);
            putString("n", qq);
            putInt("o", isAgentPubeit);
            putInt("p", isFastPay);
            putInt("q", noLoginPay);
            putInt("r", isShowBind);
            putString("s", tokenId);
            putInt("v", isEnableShareGame);
            if (gmUid != null) {
                putString("t", gmUid);
            }
            // Unboxing a null productId for putInt would throw NullPointerException, so the key is
            // omitted instead.
            if (productId != null) {
                putInt("u", productId);
            }
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        // Reached only after a JSONException, so callers must handle a null result.
        return null;
    }

    @Override
    public String toString() {
        // Lists every field as it stands, including the password, newPassword, sign and tokenId
        // values.
        return "Session [userId=" + userId + ", userAccount=" + userAccount
                + ", password=" + password + ", money=" + money
                + ", loginTime=" + loginTime + ", sign=" + sign
                + ", newPassword=" + newPassword + ", accountType="
                + accountType + ", nickName=" + nickName + ", sex="
                + sex + ", birthday=" + birthday + ", bindMobile=" + bindMobile
                + ", bindEmail=" + bindEmail + ", qq=" + qq + ", isAgentPubeit=" + isAgentPubeit + ", isfastPay=" + isFastPay
                + ", noLoginPay=" + noLoginPay + ", isShowBind=" + isShowBind + ", tokenId=" + tokenId + ", isEnableShareGame=" + isEnableShareGame
                + ", gmUid=" + gmUid + ", productId=" + productId + "]";
    }
}
