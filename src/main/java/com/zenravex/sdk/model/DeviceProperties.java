package com.zenravex.sdk.model;

import android.content.Context;
import android.provider.Settings;

import com.zenravex.sdk.base.JsonModel;

import org.json.JSONObject;

/**
 * Device identity sent with every request under type key "a".
 */
public class DeviceProperties extends JsonModel {

    private static String TAG = DeviceProperties.class.getSimpleName();
    // 设备ID（Settings.Secure.ANDROID_ID）
    public String douId;

    /**
     * For JsonMapper and for reading the model back with parseJson; douId stays null.
     */
    public DeviceProperties() {
    }

    public DeviceProperties(Context context) {
        // getString returns null when the setting is absent, and toJson then leaves key a out.
        douId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getTypeKey() {
        return "a";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // A null object keeps douId, which stays null after the no-argument constructor.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            douId = readString("a");
        }
    }

    /**
     * Only string fields, and putString never throws, so there is no JSONException to catch here.
     * An empty or null douId is left out, giving {}.
     */
    public JSONObject toJson() {
        jsonObject = new JSONObject();
        putString("a", douId);
        return jsonObject;
    }

    @Override
    public String toString() {
        return "DeviceProperties [douId=" + douId + "]";
    }
}
