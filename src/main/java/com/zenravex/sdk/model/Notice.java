/*
 * Carries a notice request or a returned notice, mapped to and from JSON with keys "a" to "e"
 * under type key "g". ControllerViewImpl.addMenuView shows a notice's title and content.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice request and notice (type key "g"); the server returns notices as {"g": [ {...} ]}.
 */
public class Notice extends JsonModel {

    private static String TAG = Notice.class.getSimpleName();
    // 公告类型：1 登录公告，3 轮询（游戏内）公告
    public int type;
    // 公告ID
    public int noticeId;
    // 公告标题
    public String title;
    // 公告内容
    public String content;
    // 公告日期
    public String date;

    @Override
    public String getTypeKey() {
        return "g";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            type = readInt("a", 0);
            noticeId = readInt("b", 0);
            // Content sits under "c" and title under "d", the opposite of the field order, so
            // toJson must keep the same pairing.
            content = readString("c");
            title = readString("d");
            date = readString("e");
        }
    }

    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            // Missing type or id in parseJson become 0; here 0 is written back as a real value.
            putInt("a", type);
            putInt("b", noticeId);
            putString("c", content);
            putString("d", title);
            putString("e", date);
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
        return "Notice [type=" + type + ", noticeId=" + noticeId + ", title=" + title + ", content=" + content + ", date=" + date + "]";
    }
}
