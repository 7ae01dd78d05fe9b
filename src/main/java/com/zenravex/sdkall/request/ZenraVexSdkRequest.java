/*
 * Adapter from the shared request base to ZenraVexSDKManager. init either shows a splash dialog,
 * whose dismissal reports init success, or goes straight to requestPlatformInfo. Login and payment
 * open platform views that report back through sdkHandler, a LoginPayHandler, with codes 1 and 3.
 * destroy posts ManagerRecycler to the UI thread before the base teardown.
 */
package com.zenravex.sdkall.request;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.config.AppConfig;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.device.ConfigUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.PayParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;

import java.util.List;

/**
 * Bridges the shared request base to ZenraVexSDKManager; the context must be an Activity or the casts
 * below throw ClassCastException.
 */
public class ZenraVexSdkRequest extends BaseMainRequest {
	Context localContext;
	private String serverId;
	ZenraVexSDKManager sdkManager;

	/**
	 * The context comes from ZenraVexManager's constructor, which passes the static mCtx that
	 * sdkInit sets just before the reflective build.
	 */
	public ZenraVexSdkRequest(Context context) {
		super(context);
		localContext = context;
		AppConfig.getInstance().loadDebugFlag(false);
		AppConfig.getInstance().loadTestFlag(false);
		sdkManager = ZenraVexSDKManager.getInstance((Activity) context);
	}

	@Override
	public String getSdkVersionName() {
		return "1.1.7";
	}

	@Override
	public void sendRoleInfo(GameRoleInfo activatedInfo) {
		super.sendRoleInfo(activatedInfo);
		if (activatedInfo != null) {
			// The saved serverId is what pay sends; before any role info arrives, pay passes null.
			serverId = activatedInfo.getServerId();//保存游戏传来的serverId
		}
	}

	@Override
	public void init(SDKInitInfo initInfo, OnSDKListener sdkListener) {
		Log.d("sydarix", "ZenraVexSdkRequest : game call sdkInited()");
		this.sdkInitInfo = initInfo;
		listener = sdkListener;
		sdkManager = ZenraVexSDKManager.getInstance((Activity) context);
		List list = ConfigUtil.getSplashPics(context);
		// With splash pictures, init completes when the splash is dismissed; without them,
		// requestPlatformInfo runs at once.
		if (list != null && list.size() > 0) {
			try {
				dismissLoadingOnUi();
				// Default 2500 unless the config "splashtime" is non-empty; for example, "4000"
				// gives 4000. A non-numeric value throws, and the catch reports
				// onInitFail("slapshError", -12).
				int spaltTime = 2500;
				String time = ConfigUtil.getConfigString(context, "splashtime");
				if (time != null && !"".equals(time)) {
					spaltTime = Integer.parseInt(time);
				}
				SplashDialog splashDialog = new SplashDialog(context, list, spaltTime);
				splashDialog.setOnDismissListener(dismissListener);
				splashDialog.show();
			} catch (Exception e) {
				Logger.error(e.getMessage());
				getSdkListener().onInitFail("slapshError", -12);
			}
		} else {
			requestPlatformInfo(sdkListener);
		}
	}

	@Override
	public void pay(SDKPaymentInfo paymentInfo) {
		Log.d("sydarix", "ZenraVexSdkRequest : game call sdkPay()");
		// isPaying stays true until LoginPayHandler handles code 3.
		isPaying = true;
		this.pauseSdk((Activity) context);
		// payType 0 sends 1 to the platform view and any other payType sends 0; both use result
		// code 3.
		if(paymentInfo.getPayType() == 0){
			sdkManager.showPaymentView(serverId, paymentInfo.getRoleId(),
					paymentInfo.getRoleName(), paymentInfo.getCallBackStr(),
					paymentInfo.getMoney(), 1 , sdkHandler, 3 , paymentInfo.getNoticeUrl() , "");
		}else{
			sdkManager.showPaymentView(serverId, paymentInfo.getRoleId(),
					paymentInfo.getRoleName(), paymentInfo.getCallBackStr(),
					paymentInfo.getMoney(), 0, sdkHandler, 3 , paymentInfo.getNoticeUrl() , "");
		}
	}

	@Override
	public void doPay(SDKPaymentInfo paymentInfo, PayParam payParam,
			SdkCallbackListener sdkCallbackListener) {
	}

	@Override
	public void initTargetSdk(SdkCallbackListener sdkCallbackListener) {
		// Init success is reported at once; SplashDismissListener sends the same event on the
		// splash path.
		getSdkListener().onInitSuccess();
	}

	@Override
	public void loginTargetSdk(SdkCallbackListener sdkCallbackListener) {
		sdkManager.showLoginView(sdkHandler, 1);
	}

	@Override
	public void logoutTargetSdk(SdkCallbackListener sdkCallbackListener) {
		// Reports only onLogout; no platform logout call is made here.
		sdkCallbackListener.onLogout();
	}

	@Override
	public int getPlatformId() {
		return 101;
	}

	@Override
	public void resumeSdk(Activity activity) {
	}

	@Override
	public void exitTargetSdk(SdkCallbackListener sdkCallbackListener) {
		sdkCallbackListener.onExit();
	}

	@Override
	public void pauseSdk(Activity activity) {
		Logger.debug("removeToolFloat-----------------------------");
	}

	@Override
	public boolean isExitEnabled() {
		// Always false.
		return false;
	}

	@Override
	public void openUserCenter() {
		// Fetches the manager singleton instead of using the sdkManager field, which
		// ManagerRecycler sets to null.
		ZenraVexSDKManager.getInstance((Activity)context).showUserCenter();
	}

	@Override
	public void destroy() {
		Log.d("sydarix", "ZenraVexSdkRequest : game call sdkDestroy()");
		((Activity) context).runOnUiThread(new ManagerRecycler(this));
		super.destroy();
	}

	/**
	 * A no-arg Handler binds to the Looper of the thread that builds this request, so login and
	 * payment results are handled on that thread.
	 */
	Handler sdkHandler = new LoginPayHandler(this);
	boolean isPaying;
	DialogInterface.OnDismissListener dismissListener = new SplashDismissListener(this);
	
	@Override
	public int getShareGameStatus() {
		return shareGameStatus;
	}
	
	/**
	 *用户切换账号的方法
	 */
	@Override
	public void switchUser(){
		Log.e("zenravex", "ZenraVexSdkRequest->sdkSwitchUser()");
		// Logs out through the game listener and shows a toast; no new login is started here.
		logoutTargetSdk(getSdkListener());
		showToastDefault("注销成功,正在重新启动游戏");
	}
}
