/*
 * Entry point for the host game. A lazily created singleton starts ZenraVexAppService and a
 * background online report on first use. It then opens the login, payment and user-center screens
 * on request, holding only the application context of the first activity passed in. Login either
 * restores a stored session and shows the login screen, or runs a LoginTask, depending on a stored
 * flag. recycle tears down login state, stops the service and clears the singleton, so the next
 * getInstance builds a fresh manager.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zenravex.sdk.impl.ChargeActivityImlp;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.util.LogUtil;
import com.zenravex.sdk.util.LoginTask;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdk.util.ZenravexSdkUtil;

public class ZenraVexSDKManager {
    private static ZenraVexSDKManager instance = null;
    public static final String CLASS_NAME = ZenraVexSDKManager.class
            .getSimpleName();
    Context mContext;
    public static String WX_APPID;
    private String staticLoginFlag;

    /**
     * Keeps the application context rather than the activity, starts ZenraVexAppService, then begins
     * background init.
     */
    private ZenraVexSDKManager(Activity gmActivity) {
        MyApplication.getInstance().addActivity(gmActivity);

        mContext = gmActivity.getApplicationContext();

        Intent intent = new Intent(mContext, ZenraVexAppService.class);
        mContext.startService(intent);

        // init must come after mContext is set, because InitRunnable reads it on the new thread.
        init();
    }

    public static ZenraVexSDKManager getInstance(Activity gmActivity) {
        // Only the first call's activity is registered and used; later arguments are ignored until
        // recycle clears instance.
        if (instance == null) {
            instance = new ZenraVexSDKManager(gmActivity);
        }
        return instance;
    }

    private void init() {
        (new Thread(new InitRunnable(this))).start();
    }

    /**
     * 调用登录接口
     */
    public void showLoginView(Handler handler, int requestCode) {
    	
        // The static_login value picks the path: null, empty or "0" opens the login screen, and
        // any other value logs in through LoginTask.
        staticLoginFlag = SharedPrefsUtil.getString(mContext, "dq", "static_login");
        if(staticLoginFlag == null || staticLoginFlag.equals("") || staticLoginFlag.equals("0")){
        	Log.e("zenravex", "client user call interface  showLoginView");
        	// restoreSession runs first so ZenraVexAppService.session is filled from storage
        	// before LoginActivityImpl starts.
        	ZenraVexAppService.restoreSession(mContext);
            LoginActivityImpl.start(mContext, handler, requestCode);
        }else{
        	LoginTask loginTask = new LoginTask(mContext, handler, requestCode);
            loginTask.execute();
        }
    }
    

    /**
     * 调用充值界面
     */
    public void showPaymentView(String productId, String gmServerId, String productName, String productDesc,
    		int productPrice, int buyAmounts, Handler handler, int requestCode,
    		String gmUid, String extra) {
        Log.e("zenravex", "client user call interface  showPaymentView");
        // Network availability is checked first; the later checks reject bad input with a toast
        // and skip starting the payment screen.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ZenravexSdkUtil.showToast(mContext, "网络连接失败，请检查网络设置");
            return;
        } else if (!(TextUtils.isEmpty(productDesc) || productDesc.length() <= 255)) {
            ZenravexSdkUtil.showToast(mContext, "商品描述不能超过255个字符");
        } else if (productPrice > 50000) {
            ZenravexSdkUtil.showToast(mContext, "充值金额不能大于50000");
        } else {
            ChargeActivityImlp.start(mContext, "" + productId, "" + gmServerId,
                    productName, productDesc, productPrice, buyAmounts,
                    handler, requestCode, gmUid, extra);
        }

    }
    

    /**
     * 调用个人中心界面
     */
    public void showUserCenter() {
        Log.e("zenravex", "client user call interface  showUserCenter");
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ZenravexSdkUtil.showToast(mContext, "网络连接失败，请检查网络设置");
            return;
        }

        // Reads the static flag directly; when it is false the call opens nothing.
        if (ZenraVexAppService.loggedIn) {
            Intent intent = new Intent(mContext.getApplicationContext(),
                    PersonalcenterActivity.class);
            intent.putExtra("url_Type", 0);
            // NEW_TASK is required because the activity is started from an application context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Teardown order: remove the floating controller, clear the persisted and in-memory login
     * flags and the session, stop the service, then drop the singleton.
     */
    public void recycle() {
        ControllerViewImpl.getInstance(mContext).removeControllerView();
        
        SharedPrefsUtil.saveBoolean(mContext, "dq", "cmge_isLogin", false);
        ZenraVexAppService.loggedIn = false;
        ZenraVexAppService.session = null;
        

        Intent intent = new Intent(mContext, ZenraVexAppService.class);
        mContext.stopService(intent);
        LogUtil.log(CLASS_NAME, "退出后---》");
        // With instance null, the next getInstance builds a new manager, which starts the service
        // and init again.
        instance = null;
    }

    public void showFloatView(Activity activity, int width, int height) {
        Log.e("zenravex", "client user call interface  showFloatView");

    }

    public void removeFloatView() {
        Log.e("zenravex", "client user call interface  removeFloatView");
    }
}
