/*
 * Six integer counters or flags for user actions, serialised under keys "a" to "f" by toJson.
 * Every value is written, including zeros.
 */
package com.zenravex.sdk.model;

import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAction extends JsonModel {

    private static String TAG = UserAction.class.getSimpleName();

    // 点击图标
    public int clickIcon;

    // 精品游戏列表
    public int boutiqueList;

    // 精品游戏详情
    public int boutiqueDetail;

    // 精品游戏下载
    public int boutiqueDownload;

    // 精品游戏下载成功
    public int boutiqueDownloadSuccess;
    //取消登陆
    public int cancelLogin;

    @Override
    public String getTypeKey() {
        return "i";
    }

    @Override
    public void parseJson(JSONObject jsonObject) {

    }

    public JSONObject toJson() {
        try {
            // Fresh object per call, so the result is a snapshot of the fields at this moment.
            jsonObject = new JSONObject();
            putInt("a", clickIcon);
            putInt("b", boutiqueList);
            putInt("c", boutiqueDetail);
            putInt("d", boutiqueDownload);
            putInt("e", boutiqueDownloadSuccess);
            putInt("f", cancelLogin);
            return jsonObject;
        } catch (JSONException e) {
            // Logs through LogUtil rather than printing, then falls through to return null.
            LogUtil.log(TAG, e.getStackTrace());
        }
        return null;
    }

    @Override
    public String toString() {
        return "UserAction [isClieckIcon=" + clickIcon
                + ", isBoutiqueList=" + boutiqueList
                + ", isBoutiqueDetail=" + boutiqueDetail
                + ", isBoutiqueDownload=" + boutiqueDownload
                + ", isBoutiqueDownloadsuccess=" + boutiqueDownloadSuccess
                + ", isCancelLogin=" + cancelLogin
                + "]";
    }
}
