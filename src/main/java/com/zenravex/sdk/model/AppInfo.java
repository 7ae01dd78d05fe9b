/*
 * Maps a recommended app to and from JSON with one-letter keys "a" to "f", nested under type key
 * "m" through JsonModel. parseJson keeps the source object and fills fields with readInt and
 * readString; toJson replaces the stored object with a new one built from the current fields. A
 * null argument to parseJson leaves every field unchanged.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recommended app to download (type key "m").
 */
public class AppInfo extends JsonModel {

    private static String TAG = AppInfo.class.getSimpleName();
    // 产品ID（也用作下载任务ID）
    public int productId;
    // 产品名称
    public String productName;
    // 应用包名
    public String packageName;
    // 版本号
    public int versionCode;
    // 图标地址（DownloadItemView 也用它作为 APK 下载地址）
    public String iconUrl;
    // 下载地址（作为下载任务的标签）
    public String downloadUrl;

    @Override
    public String getTypeKey() {
        return "m";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Null input is ignored, keeping earlier values.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            // Missing ids and versions read as 0.
            productId = readInt("a", 0);
            productName = readString("b");
            packageName = readString("c");
            versionCode = readInt("d", 0);
            iconUrl = readString("e");
            downloadUrl = readString("f");
        }
    }

    /**
     * Overwrites the jsonObject that parseJson stored; the keys must stay the same as parseJson's.
     */
    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putInt("a", productId);
            putString("b", productName);
            putString("c", packageName);
            putInt("d", versionCode);
            putString("e", iconUrl);
            putString("f", downloadUrl);
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        // Reached only when a put threw, so callers must handle null.
        return null;
    }

    @Override
    public String toString() {
        return "AppInfo [productId=" + productId + ", productName=" + productName
                + ", packageName=" + packageName + ", versionCode=" + versionCode
                + ", iconUrl=" + iconUrl + ", downloadUrl=" + downloadUrl + "]";
    }
}
