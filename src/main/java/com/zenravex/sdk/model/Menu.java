/*
 * A personal-centre menu entry that travels two ways. JSON with keys "a" to "e" under type key "h"
 * fills it from the server. A Parcel lets a list of menus pass between components. parseJson and
 * the Parcel constructor each fill the same five fields. toJson and writeToParcel write them back,
 * and each pair must agree on key names or field order.
 */
package com.zenravex.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal-centre menu entry (type key "h"), returned as {"h": [ {...}, ... ]}. Parcelable so a
 * list of menus can travel in an Intent.
 */
public class Menu extends JsonModel implements Parcelable {

    private static String TAG = Menu.class.getSimpleName();
    // 菜单ID：1 修改密码，2 账户安全，4 公告，5 网页，6 意见反馈
    public int id;
    // 菜单类型：0 打开网页，1 本地功能
    public int type;
    // 标题
    public String title;
    // 高清图标地址
    public String imgHDUrl;
    // 页面地址
    public String pageUrl;

    /**
     * Leaves id and type at 0 and the strings null until parseJson or the fields set them.
     */
    public Menu() {
    }

    /**
     * Reads in the order writeToParcel writes: two ints, then three strings. Adding a field means
     * changing both methods at the same position, or later fields shift.
     */
    protected Menu(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        imgHDUrl = in.readString();
        pageUrl = in.readString();
    }

    /**
     * Android finds this through the public static field named CREATOR when unparcelling, so the
     * name must not change.
     */
    public static final Parcelable.Creator<Menu> CREATOR = new Parcelable.Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            return new Menu(in);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors in the parcel, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(imgHDUrl);
        dest.writeString(pageUrl);
    }

    @Override
    public String getTypeKey() {
        return "h";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {
        // Null input keeps the current values; missing ids and types become 0.
        if (jsonObject != null) {
            this.jsonObject = jsonObject;
            id = readInt("a", 0);
            type = readInt("b", 0);
            title = readString("c");
            imgHDUrl = readString("d");
            pageUrl = readString("e");
        }
    }

    public JSONObject toJson() {
        try {
            jsonObject = new JSONObject();
            putInt("a", id);
            putInt("b", type);
            putString("c", title);
            putString("d", imgHDUrl);
            putString("e", pageUrl);
            return jsonObject;
        } catch (JSONException e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
        // Returned only when a put threw.
        return null;
    }

    @Override
    public String toString() {
        return "Menu [id=" + id + ", type=" + type + ", title=" + title
                + ", imgHDUrl=" + imgHDUrl + ", pageUrl=" + pageUrl + "]";
    }
}
