/*
 * Drives the personal-center screen for its Activity. onCreate shows a waiting dialog and runs
 * MenuTask, and screens are swapped through a view stack whose top is set as the Activity's
 * content view. Web pages load through showUrlPage, which adds encoded device and session data to
 * each URL and records it in urlList for in-page back navigation. Static start methods launch
 * PersonalcenterActivity either with charge extras or with a menu list. The back key and view id
 * 10001 pop the stack, and the Activity finishes when one view is left.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.PersonalcenterActivity;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.dialog.WaitingDialog;
import com.zenravex.sdk.model.AppInfo;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.task.MenuTask;
import com.zenravex.sdk.ui.ClickForwardLayout;
import com.zenravex.sdk.ui.ContentFrameView;
import com.zenravex.sdk.ui.DownloadItemView;
import com.zenravex.sdk.ui.WebNavigationBar;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalcenterActivityImpl implements View.OnClickListener {
    private static String CLASS_NAME = PersonalcenterActivity.class.getSimpleName();
    /**
     * 服务器编号
     */
    private static final String EXTRA_SERVERID = "serverID";

    /**
     * 角色编号
     */
    private static final String EXTRA_ROLEID = "roleID";

    /**
     * 角色名称
     */
    private static final String EXTRA_ROLE = "roleName";


    /**
     * 支付金额
     */
    private static final String EXTRA_AMOUNT = "amount";

    /**
     * 回调信息
     */
    private static final String EXTRA_CALLBACKINFO = "callBackInfo";

    private static final String EXTRA_TYPE = "type";


    /**
     * 回调地址
     */
    private static final String EXTRA_CALLBACKURL = "callBackURL";

    private static final String EXTRA_WHAT_CALLBACK = "whatCallBack";
    private ClickForwardLayout personalcenterView;
    private View mCurrentView;
    /**
     * Views in display order, with the top shown as content; popViewFromStack never removes the
     * last view and finishes the Activity instead.
     */
    private Stack mViewStack = new Stack();
    /**
     * 0 makes onConfigurationChanged choose h5_Url by orientation, and makes the JavaScript bridge
     * serialize the global session directly for user info.
     */
    public int type;
    private DownloadItemView mBoutiqueDetailView;

    private PaymentCallbackInfo mPaymentCallbackInfo = null;
    private int mCallBackWhat = 0;

    public Activity mActivity;
    public WindowManager wm;
    private Dialog mDialog;
    public String h5_Url;

    public ChargeData mChargeData;
    public ContentFrameView webViewPage;
    /**
     * URLs opened by showUrlPage, in order; view id 123 drops the last one and reloads the one
     * before it.
     */
    List urlList = new ArrayList();
    private WebNavigationBar navigationBar;

    private AppInfo mAppInfo;
    public int mPayType;

    public static final String EXTRA_URL_TYPE = "url_Type";

    public PersonalcenterActivityImpl(Activity mActivity) {
        this.mActivity = mActivity;
    }


    private void showMessage(String text) {
        // Null or empty text is replaced by a default notice.
        if (text == null || "".equals(text))
            text = "网站正在升级中，敬请关注...";
        ZenravexSdkUtil.showToast(mActivity, text);
    }

    public static void start(Context context, String serverId,
                             String roleId, String roleName,
                             String callBackInfo, int amount, int type, String callBackURL) {

        Intent intent = new Intent(context.getApplicationContext(), PersonalcenterActivity.class);
        intent.putExtra(EXTRA_SERVERID, serverId);
        intent.putExtra(EXTRA_ROLEID, roleId);
        intent.putExtra(EXTRA_ROLE, roleName);
        intent.putExtra(EXTRA_CALLBACKINFO, callBackInfo);
        intent.putExtra(EXTRA_AMOUNT, amount);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CALLBACKURL, callBackURL);
        intent.putExtra(EXTRA_URL_TYPE, 1);
        // Needed so the launch works when the passed context is not an Activity; the extras also
        // set url type 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, List menulist) {
        Intent intent = new Intent(context.getApplicationContext(), PersonalcenterActivity.class);
        // menulist must really be an ArrayList of Parcelable, or the cast throws; no NEW_TASK flag
        // is added, so the context is expected to be an Activity.
        intent.putParcelableArrayListExtra("extar_menu", (ArrayList<? extends Parcelable>) menulist);
        context.startActivity(intent);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Result is url + "?data=" + the URL-encoded Encrypt2 output of {a: device info, b: session} +
     * "&a=2". If a step throws before data is assigned, data stays "" and the result is url +
     * "&a=2" with no "?".
     */
    public String getUrl(String url) {
        JSONObject json = new JSONObject();
        String data = "";
        try {
            json.put("a", ApiClient.getInstance(mActivity).deviceInfo.toJson());
            json.put("b", ZenraVexAppService.session
                    .toJson());
            data = Encrypt2.encode(json.toString(),
                    String.valueOf(2));
            data = "?data=" + URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        data = data + "&a=2";
        LogUtil.log("GetMenuTask", "menu url----------》" + url + data);
        return url + data;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 10001:
                popViewFromStack();
                break;
            case 123:
                // Example: with [A, B], one click leaves [A] and reloads A without adding it
                // again; a second click leaves [] and pops the web screen.
                urlList.remove(urlList.size() - 1);
                if (urlList.size() > 0) {
                    webViewPage.setContent((String) urlList.get(urlList.size() - 1));
                } else {
                    popViewFromStack();
                }
                break;
            default:
                break;
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only type 0 switches the H5 address, choosing between the landscape and portrait pages.
        if (type == 0) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                h5_Url = "http://h5-server.example:9090/sdk/p/main2";
            } else {
                h5_Url = "http://h5-server.example:9090/sdk/p/main";
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {

        // A null intent finishes the Activity, but the menu task below still starts.
        if (mActivity.getIntent() == null) {
            mActivity.finish();
        }

        WaitingDialog.showInstance(mActivity);
        MenuTask mTask = new MenuTask(mActivity, this);
        mTask.execute();
    }

    @SuppressWarnings("deprecation")
    public void onDestroy() {
        LogUtil.log(CLASS_NAME, "PersonalcenterActivity  onDestroy-->");
        mCurrentView = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key is consumed by returning true, but only the back key pops the stack.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            popViewFromStack();
        }
        return true;
    }

    public void onNewIntent(Intent intent) {

    }

    public void onPause() {
    }

    protected void onRestart() {

    }

    public void onResume() {
        LogUtil.log(CLASS_NAME, "onResume------->");
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    public boolean onTouchEvent(MotionEvent event) {

        // A touch-down hides the soft keyboard if a focused view has a window token; the event is
        // always reported as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                if (mActivity.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public void popViewFromStack() {
        Log.v(CLASS_NAME, "------->popViewFromStack");
        // With two or more views, the top is removed, a DownloadItemView is reset, and the new top
        // is shown and focused; with zero or one view, the Activity finishes.
        if (mViewStack.size() > 1) {
            View v = (View) mViewStack.pop();
            v.clearFocus();
            if (v instanceof DownloadItemView) {
                ((DownloadItemView) v).removeAllViews();
                mBoutiqueDetailView = null;
                ((DownloadItemView) v).refreshGallery();
            }
            // The peek is valid because size was above 1 before the pop.
            v = (View) mViewStack.peek();
            v.invalidate();
            mActivity.setContentView(v);
            v.requestFocus();
            mCurrentView = v;
        } else {
            mActivity.finish();
        }
    }

    public void pushView2Stack(View v) {
        // The previous top loses focus before the new view replaces it as content.
        if (mViewStack.size() > 0) {
            View vi = (View) mViewStack.peek();
            vi.clearFocus();
        }
        mViewStack.push(v);
        mActivity.setContentView(v);
        mCurrentView = v;
        v.requestFocus();

        if (mViewStack.size() > 1) {

        }
    }

    public void showUrlPage(ContentFrameView browser, Menu menu) {
        // Remembers the browser so view id 123 can reload earlier URLs into it; the view itself is
        // not pushed here.
        this.webViewPage = browser;
        String url = getUrl(menu.pageUrl);
        urlList.add(url);
        browser.setTitle(menu.title);
        browser.setContent(url);


    }

    public void updateViewUserview(Configuration newConfig) {
        if (personalcenterView != null) {
            // Landscape hides the content area and portrait shows it; nothing happens before
            // personalcenterView exists.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtil.log(CLASS_NAME, "Configuration横屏");
                personalcenterView.content.setVisibility(View.GONE);
            } else {
                personalcenterView.content.setVisibility(View.VISIBLE);
            }
        }
    }
}
