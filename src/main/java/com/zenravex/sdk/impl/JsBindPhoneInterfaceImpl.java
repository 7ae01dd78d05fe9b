/*
 * Bridges JavaScript in an SDK web page to the screen that hosts it, which is either a charge
 * screen or a personal-center screen; each constructor sets only one of chargeActivityImpl and
 * mActivityImlp, and the other stays null. JSDataToClient dispatches on a numeric type. Some
 * branches return a JSON string, while others post work to mHandler or to the host activity's UI
 * thread. Returned payloads pass through encryptData, which fills the single shared jsData object
 * and serializes it. Phone, SMS, bind-mobile and password requests act on the global session held
 * by the app service.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.zenravex.encrypt.Base64;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.CallConfirmDialog;
import com.zenravex.sdk.model.JSphone;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.ui.WebPageView;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.JsonMapper;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBindPhoneInterfaceImpl {
    static final String CLASS_NAME = JsBindPhoneInterfaceImpl.class.getSimpleName();
    /**
     * Host when built by the charge-screen constructor; in that case mActivityImlp is null.
     */
    ChargeActivityImlp chargeActivityImpl;
    /**
     * Host when built by the personal-center constructor; in that case chargeActivityImpl is null,
     * and getActivity and the charge-data lookups fall back to it.
     */
    PersonalcenterActivityImpl mActivityImlp;
    /**
     * One reply object reused by every call; JSDataToClient sets its type and isEncrypt before
     * encryptData fills data and builds the JSON.
     */
    private JSData jsData;
    /**
     * Read only by CloseAction, where 1 finishes the charge activity and any other value pops the
     * personal-center stack; the personal-center constructor leaves it at 0.
     */
    int type;

    private int count = 0;

    public JsBindPhoneInterfaceImpl(ChargeActivityImlp chargeActivityImpl, int type) {
        this.chargeActivityImpl = chargeActivityImpl;
        this.type = type;
        jsData = getInstance();
    }

    public JsBindPhoneInterfaceImpl(PersonalcenterActivityImpl mActivityImlp) {
        this.mActivityImlp = mActivityImlp;
        jsData = getInstance();
    }

    /**
     * Runs the close through mHandler instead of on the calling bridge thread.
     */
    public void Close() {
        LogUtil.log(CLASS_NAME, "进入游戏------->");
        mHandler.post(new CloseAction(this));
    }

    /**
     * 方法说明：js调用接口
     *
     * @param type     type 标注本数据块的类型，其取值范围如下
     *                 (1)取得设备信息；
     *                 (2)取得当前登录用户信息；
     *                 (3)关闭当前页；
     *                 (4)(9)(10)处理电话、短信及绑定手机；
     *                 (5)更新密码；
     *                 (6)将data封装为返回数据；
     *                 (7)直接返回data；
     *                 (12)充值数据；
     *                 (13)返回编码后的密码（与(2)中相同），加密时再经过Base64编码；
     *                 (14)关闭键盘；
     *                 (17)打开网页；
     *                 (18)返回上一页
     * @param isSync   标注(4)(5)(9)(10)中data是否是加密过的，取1表示加密
     * @param isEncode 标注返回的数据是否需要加密，取1表示加密
     * @param data     请求的json数据
     */
    @JavascriptInterface
    public String JSDataToClient(int type, int isSync, int isEncode, String data) {
        // Stays null for action-only types (3, 4, 5, 9, 10, 14, 17, 18), for unknown types and for
        // empty data, so JavaScript receives null in those cases.
        String result = null;
        // Every type needs non-empty data, even those that ignore it such as 1, 2 and 12;
        // otherwise nothing runs.
        if (TextUtils.isEmpty(data)) {
            LogUtil.log(CLASS_NAME, "json为空-------------->");
        } else {
            if (jsData == null)
                jsData = getInstance();
            // Stored before dispatch so the JSON built later by encryptData reports this call's
            // type and flag as keys a and b.
            jsData.type = type;
            jsData.isEncrypt = isEncode;
            LogUtil.log(CLASS_NAME, "js调用接口-------------->" + type);
            switch (type) {
                case 1:
                    result = this.getDeviceProperties(isEncode);
                    break;
                case 2:
                    result = this.getUserInfo(isEncode);
                    break;
                case 3:
                    this.Close();
                    break;
                case 4:
                    this.phone(data, isSync);
                    break;
                case 5:
                    this.updatePwdInfo(data, isSync);
                    break;
                case 6:
                    // Types 6 and 7 pass 0, so data is wrapped or returned unchanged whatever
                    // isEncode says.
                    result = this.encryptData(data, 0);
                    break;
                case 7:
                    result = this.decodeData(data, 0);
                    break;
                case 9:
                    this.phone(data, isSync);
                    break;
                case 10:
                    this.phone(data, isSync);
                    break;
                case 12:
                    result = getChargeData(isEncode);
                    break;
                case 13:
                    result = getEncodePassword(isEncode);
                    break;
                case 14:
                    LogUtil.log(CLASS_NAME, "关闭键盘-------------->");
                    closeKeyboard();
                    break;
                case 17:
                    // Type 17 works only with the personal-center host; data must be JSON with
                    // title and url keys, which UrlPageOpener parses on the UI thread.
                    if (mActivityImlp == null) {
                        LogUtil.log(CLASS_NAME, "-----------> js 17 mActivityImlp == null");
                    } else {
                        mActivityImlp.mActivity.runOnUiThread(new UrlPageOpener(this, data));
                    }
                    break;
                case 18:
                    LogUtil.log(CLASS_NAME, "------------>Onclick----popViewFromStack");
                    // Type 18 works only with the charge host and pops that screen's view stack on
                    // its UI thread.
                    if (chargeActivityImpl == null) {
                        LogUtil.log(CLASS_NAME, "-----------> js 18 chargeActivityImpl == null");
                    } else {
                        chargeActivityImpl.mActivity.runOnUiThread(new ChargePageBack(this));
                    }

                    break;
            }
        }
        return result;
    }

    /**
     * Runs on the calling thread, unlike the posted actions, and hides the keyboard only when a
     * view currently has focus.
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // 检查软键盘是否正在显示
        if (imm.isActive()) {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 方法说明：为js提供的解密方法
     */
    public String decodeData(String inputData, int errorNum) {
        // With errorNum 1 the input is decoded by Encrypt2 with type string "2", and the result
        // stays null if decoding throws; any other value returns the input unchanged.
        String outputData = null;
        int decodeType = 2;
        if (errorNum == 1) {
            try {
                outputData = Encrypt2.decode(inputData, decodeType + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            outputData = inputData;
        }

        return outputData;
    }

    /**
     * 方法说明：为js提供的加密方法
     */
    public String encryptData(String inputData, int errorNum) {
        // With errorNum 1 the input is encoded before storing; if encoding throws, jsData.data
        // keeps the value left by an earlier call. The return value is the JSON {a: type, b:
        // isEncrypt, c: data}.
        int encodeType = 2;
        if (errorNum == 1) {
            try {
                jsData.data = Encrypt2.encode(inputData, encodeType + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            jsData.data = inputData;
        }

        LogUtil.log(CLASS_NAME, "提交的数据----->" + jsData.buildJson().toString());
        return jsData.buildJson().toString();
    }

    /**
     * @description 传入支付数据给js调用
     */
    public String getChargeData(int isEncrypt) {
        // Takes the charge data from the personal-center host when it is set, otherwise from the
        // charge host.
        String data = (mActivityImlp == null ? chargeActivityImpl.mChargeData : mActivityImlp.mChargeData).toJson().toString();
        LogUtil.log(CLASS_NAME, "getChargeData------------->" + data);
        return this.encryptData(data, isEncrypt);
    }

    /**
     * 方法说明：获取设备相关性质
     */
    public String getDeviceProperties(int isEncrypt) {

        String s = this.encryptData(ApiClient.getInstance(getActivity()).deviceInfo.toJson().toString(), isEncrypt);

        System.out.println("encryptData:" + s);
        return s;
    }

    /**
     * 方法说明：获取编码后的密码字符，不返回明文密码
     */
    public String getEncodePassword(int isEncrypt) {
        // Returns the bare string rather than JSData JSON: the md5Base64 digest of the session
        // password when isEncrypt is 0, otherwise that digest Base64-encoded as UTF-8, or null if
        // that encoding throws.
        String info = null;
        if (isEncrypt == 0) {
            LogUtil.log(CLASS_NAME, "getEncodePassword--------->");
            info = ZenravexSdkUtil.md5Base64(ZenraVexAppService.session.password);
        } else {
            try {
                info = Base64.encodeString(ZenravexSdkUtil.md5Base64(ZenraVexAppService.session.password), "utf-8");
                LogUtil.log(CLASS_NAME, "getEncodePassword--------->");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * 方法说明：取得js数据对象，为空时创建
     */
    public JSData getInstance() {
        // 单例
        if (jsData == null)
            jsData = new JSData(this);
        return jsData;
    }


    /**
     * 方法说明：获取用户相关信息接口
     */
    public String getUserInfo(int isEncrypt) {

        String password = null;
        // While logged in, the session password is swapped for its md5Base64 digest so any session
        // JSON taken below carries the digest; it is restored after serialization.
        if (ZenraVexAppService.loggedIn) {
            // 暂时换成编码后的密码，取得信息后再恢复
            password = ZenraVexAppService.session.password;
            ZenraVexAppService.session.password = ZenravexSdkUtil.md5Base64(ZenraVexAppService.session.password);

        }

        String info = null;
        // The personal-center host with type 0 serializes the global session directly; every other
        // case asks ApiClient.ensureSession with the role id from the host's charge data.
        if (mActivityImlp != null && mActivityImlp.type == 0)
            info = ZenraVexAppService.session.toJson().toString();
        else
            info = ApiClient.getInstance(getActivity()).ensureSession((mActivityImlp == null ? chargeActivityImpl.mChargeData : mActivityImlp.mChargeData).roleId).toJson().toString();

        // The restore runs only when logged in, matching the swap above; otherwise the password
        // was never touched.
        if (ZenraVexAppService.loggedIn) {

            LogUtil.log(CLASS_NAME, "mSession----->" + ZenraVexAppService.session.toJson().toString());
            ZenraVexAppService.session.password = password;
            LogUtil.log(CLASS_NAME, "getUserInfo----->" + info);
        }

        return this.encryptData(info, isEncrypt);

    }

    public void phone(String data, int isEncode) {
        LogUtil.log(CLASS_NAME, "phone-------------->" + data);
        // If decoding throws, the raw string is parsed as-is.
        if (isEncode == 1) {
            try {
                data = Encrypt2.decode(data, String.valueOf(2));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        JSphone phone = (JSphone) JsonMapper.parseBean(JSphone.class, data);
        LogUtil.log(CLASS_NAME, phone);
        // Data that does not map to JSphone yields null, and then nothing is posted.
        if (phone == null) {
            return;
        }
        mHandler.post(new PhoneAction(this, phone));
    }

    /**
     * 方法说明：将密码修改，并持久化存入手机
     */
    public void updatePwdInfo(String data, int isEncode) {
        LogUtil.log(CLASS_NAME, "修改密码------>");
        // A decode failure aborts without changing the password.
        if (isEncode == 1) {
            try {
                data = Encrypt2.decode(data, 2 + "");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // An empty or null result leaves the session as it is; otherwise the new password is put
        // on the session and saved through ApiClient.
        if (!TextUtils.isEmpty(data)) {
            ZenraVexAppService.session.password = data;
            ApiClient client = ApiClient.getInstance(getActivity());
            client.session = ZenraVexAppService.session;
            client.saveSession();
        }

    }

    /**
     * 方法说明：取得承载网页的界面（个人中心或充值界面）
     */
    public Activity getActivity() {
        // The personal-center host wins when set; otherwise the charge host's activity is used.
        return mActivityImlp == null ? chargeActivityImpl.mActivity : mActivityImlp.mActivity;
    }

    /**
     * Posts WebPageOpener, which requires the personal-center host.
     */
    public void openDeal(String url) {
        count++;
        mHandler.post(new WebPageOpener(this));

    }

    /**
     * Built during construction with Handler's no-arg constructor, so it is bound to the looper of
     * the constructing thread, and every post from this class runs there.
     */
    private Handler mHandler = new DeviceInfoHandler(this);

    public void makeCall(String url) {
    }

    /**
     * Messages sent to this handler carry the encryption flag in arg1 and only recompute device
     * properties, whose result is discarded; posted Runnables run as usual.
     */
    private static class DeviceInfoHandler extends Handler {
        final JsBindPhoneInterfaceImpl outer;

        DeviceInfoHandler(JsBindPhoneInterfaceImpl impl) {
            super();
            outer = impl;
        }

        @Override
        public void handleMessage(Message message) {
            int isEncrypt = message.arg1;
            this.outer.getDeviceProperties(isEncrypt);
        }
    }

    private static class UrlPageOpener implements Runnable {
        final JsBindPhoneInterfaceImpl outer;
        final String json;

        UrlPageOpener(JsBindPhoneInterfaceImpl impl, String s) {
            super();
            outer = impl;
            json = s;
        }

        @Override
        public void run() {
            // If the JSON is malformed or lacks a key, the error is printed and the page still
            // opens with whatever title and url were set before the failure.
            Menu menu = new Menu();
            try {
                JSONObject obj = new JSONObject(this.json);
                menu.title = obj.getString("title");
                menu.pageUrl = obj.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.outer.mActivityImlp.showUrlPage(this.outer.mActivityImlp.webViewPage, menu);
        }
    }

    private static class ChargePageBack implements Runnable {
        final JsBindPhoneInterfaceImpl outer;

        ChargePageBack(JsBindPhoneInterfaceImpl impl) {
            super();
            outer = impl;
        }

        @Override
        public void run() {
            this.outer.chargeActivityImpl.popViewFromStack();
        }
    }

    private static class PhoneAction implements Runnable {
        final JsBindPhoneInterfaceImpl outer;
        final JSphone phone;

        PhoneAction(JsBindPhoneInterfaceImpl iface, JSphone iphone) {
            super();
            outer = iface;
            phone = iphone;
        }

        @Override
        public void run() {
            // Type 1 shows the call confirmation dialog, 2 opens an SMS composer addressed to tel
            // with msgs as the body, 3 stores tel as the bound mobile, and 4 clears it; other
            // values do nothing.
            switch (this.phone.type) {
                case 1:
                    try {
                        CallConfirmDialog mCallConfirmDialog = new CallConfirmDialog(outer.getActivity());
                        mCallConfirmDialog.show();
                        return;
                    } catch (Exception e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                case 2:
                    try {
                        Uri smsToUri = Uri.parse("smsto:" + this.phone.tel);
                        Intent mIntent = new Intent(
                                Intent.ACTION_VIEW, smsToUri);
                        mIntent.putExtra("sms_body", this.phone.msgs);
                        this.outer.getActivity().startActivity(mIntent);
                        return;
                    } catch (Exception e) {
                        if (LogUtil.enabled) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                case 3:
                    // With a null session, control falls into case 4, whose own null check also
                    // skips.
                    if (ZenraVexAppService.session != null) {
                        ZenraVexAppService.session.bindMobile = this.phone.tel;
                        LogUtil.log(JsBindPhoneInterfaceImpl.CLASS_NAME, "bindPhone----->" + ZenraVexAppService.session.toJson().toString());
                        return;
                    }

                case 4:
                    if (ZenraVexAppService.session != null) {
                        ZenraVexAppService.session.bindMobile = "";
                    }

                default:
                    break;
            }
        }
    }

    private static class CloseAction implements Runnable {

        CloseAction(JsBindPhoneInterfaceImpl impl) {
            super();
            outer = impl;
        }
        final JsBindPhoneInterfaceImpl outer;

        @Override
        public void run() {

            // The charge host is marked as finished with payment before its activity closes; any
            // other type pops the personal-center stack, which finishes the activity once only one
            // view is left.
            if (outer.type == 1) {
                outer.chargeActivityImpl.setpayEndding();
                outer.chargeActivityImpl.mActivity.finish();

            } else {
                outer.mActivityImlp.popViewFromStack();
            }
        }
    }

    private static class WebPageOpener implements Runnable {
        final JsBindPhoneInterfaceImpl outer;

        WebPageOpener(JsBindPhoneInterfaceImpl impl) {
            super();
            outer = impl;
        }

        @Override
        public void run() {
            // The new page view is bound to this same bridge object, so its JavaScript shares
            // jsData and the host.
            WebPageView webPageView = new WebPageView(this.outer.mActivityImlp.getActivity());
            webPageView.bindJsBridge(this.outer);
            this.outer.mActivityImlp.pushView2Stack(webPageView);
        }
    }

    /**
     * Reply envelope that JavaScript receives; buildJson maps type, isEncrypt and data to keys a,
     * b and c.
     */
    public static class JSData {
        final JsBindPhoneInterfaceImpl outer;
        public String data;

        public int isEncrypt;

        public int type;

        public JSData(JsBindPhoneInterfaceImpl iface) {
            super();
            outer = iface;
        }

        /**
         * 方法说明：将JSData对象转化为被js识别的json数据
         */
        public JSONObject buildJson() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("a", type);
                obj.put("b", isEncrypt);
                // JSONObject.put with a null value removes the key, so a null data leaves c out of
                // the JSON.
                obj.put("c", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }
}
