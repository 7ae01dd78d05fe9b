/*
 * Static entry point that games call for init, login, pay, share, lifecycle events and exit.
 * sdkInit stores the Activity and then, while no backend exists, builds ZenraVexManager by
 * reflection, whose constructor fills the shared sdkReuqest. Most later calls check that shared
 * backend and forward to it, throwing IllegalStateException while it is null. sdkDestroy clears
 * the backend; the next onPause or onStop then also clears instance, so onResume and onStart
 * return early. The share window, assistant dialogs and QR scan use the stored Activity directly
 * instead of the backend.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.zenravex.sdkall.frame.request.SdkRequestBase;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用的sdk入口基类
 * 例如支付，登录，退出等
 * 
 * 具体业务类继承此
 */
public class IXXwanSdkAllManager {
	
	/**
	 * Set by the protected constructor, so building ZenraVexManager replaces any earlier instance.
	 */
	protected static IXXwanSdkAllManager instance = null;
	/**
	 * Activity taken from the init info and shared by every manager instance; the dialogs and the
	 * scan intent are built on it.
	 */
	protected static Activity mCtx;
	/**
	 * Backend shared by all instances; it is null before sdkInit and after sdkDestroy, and a
	 * non-null value is what the guarded methods require.
	 */
	protected static SdkRequestBase sdkReuqest;

	public static  int  platformId = -1;

	protected IXXwanSdkAllManager() {
		super();
		instance = this;
	}

	/**
	 * When no instance exists, this builds a plain base manager, and its constructor stores it as
	 * instance, so repeated calls return that same object until sdkInit's reflection replaces it.
	 */
	public  static IXXwanSdkAllManager getInstance() {
		if (instance == null) {
			return new IXXwanSdkAllManager();
		}
		return instance;
	}

	/**
	 * 游戏初始化方法
	 * @param SDKInitInfo
	 * @param paramSDKListener
	 */
	public  static void sdkInit(SDKInitInfo SDKInitInfo, OnSDKListener paramSDKListener) {
		// A missing init info or listener is only logged, and no listener is told; a missing
		// context is reported through onInit with -13.
		if (SDKInitInfo == null){
			Log.d("sydarix", "initInfo == null ");
			return;
		}
		if (paramSDKListener == null){
			Log.d("sydarix", "sdkListener == null ");
			return;
		}
		if (SDKInitInfo.getmCtx() == null){
			paramSDKListener.onInit(-13);
			Log.d("sydarix", "initInfo's context == null ");
			return;
		}
		// The context must be an Activity, or this cast throws ClassCastException.
		mCtx = (Activity) SDKInitInfo.getmCtx();
		// The reflective build runs only while no backend exists, so a second sdkInit reuses the
		// current backend, and a call after sdkDestroy builds a new one.
		if (sdkReuqest == null) {
			try {
				// 通过反射创建子类实例，由其构造方法设置sdkReuqest
				Class<?> localClass = Class.forName("com.zenravex.sdkall.ZenraVexManager");
				// getDeclaredConstructor and setAccessible are needed because ZenraVexManager's
				// constructor is private.
				Constructor<?> localConstructor = localClass.getDeclaredConstructor();
				localConstructor.setAccessible(true);
				localConstructor.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				// Reflection failures use the same -13 code as a missing context.
				paramSDKListener.onInit(-13);
				Log.d("sydarix", "Exception in init ZenraVexManager");
				Log.d("sydarix", "Exception in init ZenraVexManager = " + e.getMessage());
				return;
			}
		}
		// Reached when the constructor ran but left the backend unset.
		if (sdkReuqest == null) {
			throw new NullPointerException("sdkReuqest == null because " +
				" please newinstance sdkReqest in ZenraVexManager()");

		}
		sdkReuqest.init(SDKInitInfo, paramSDKListener);
	}

	/**
	 * 游戏销毁方法
	 */
	public void sdkDestroy() {
		// Clearing the reference is what lets a later onPause or onStop reset instance.
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.destroy();
		sdkReuqest = null;
	}

	public void onActivityResult(Activity activity, int paramInt1, int paramInt2, Intent paramIntent) {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}

		sdkReuqest.onActivityResult(activity, paramInt1, paramInt2, paramIntent);
	}

	public void onNewIntent(Activity activity, Intent paramIntent) {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.onNewIntent(activity, paramIntent);
	}

	/**
	 * 程序暂停
	 * @param paramActivity
	 */
	public void onPause(Activity paramActivity) {
		
		// After sdkDestroy this clears instance, so onResume and onStart become no-ops and
		// getInstance builds a fresh base manager.
		if(sdkReuqest == null){
			Log.d("sydarix", "onPause---- After sdkDestroy ");
			instance=null;
		}
		else
			sdkReuqest.onPause(paramActivity);
	}

	/**
	 * 程序恢复
	 */
	public void onResume(Activity activity) {
		// Lifecycle calls that arrive after teardown are ignored instead of throwing.
		if (instance == null) {
			Log.d("sydarix", "instance == null");
			return;
		}
		if (sdkReuqest != null)
			sdkReuqest.onResume(activity);
	}

	/**
	 * 程序开始运行
	 * @param activity
	 */
	public void onStart(Activity activity) {
		if (instance == null) {
			Log.d("sydarix", "instance == null");
			return;
		}
		if (sdkReuqest != null)
			sdkReuqest.onStart(activity);
		
	}

	/**
	 * Mirrors onPause: after sdkDestroy it clears instance rather than forwarding.
	 */
	public void onStop(Activity activity) {
		if (sdkReuqest == null) {
			Log.d("sydarix", "onStop---- After sdkDestroy ");
			instance = null;
		}
		else
			sdkReuqest.onStop(activity);
	}

	/**
	 * 角色更新接口，游戏在需要更新角色的时候调用
	 * @param roleParam
	 */
	public void sdkRoleInfo(GameRoleInfo roleParam) {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.sendRoleInfo(roleParam);
	}
	
	/**
	 * 参数不完整时返回-1，否则弹出提示并返回0
	 */
	public int sdkOpenShareWindow(ShareParam shareParam){
		int result = -1;
		if(shareParam==null || shareParam.getUid()==null ||
				shareParam.getRoleId()==null ||
				shareParam.getRoleName()==null ||
				shareParam.getServerId()==null|| shareParam.getServerName()==null){
			return result;
		}

		result = 0;
		// The dialog only confirms the call; the backend is not involved, and the stored mCtx from
		// sdkInit is used.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mCtx);
		dialog.setMessage("分享窗口调用成功");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
		
		return result;
	}
	
	/**
	 * 分享游戏接口
	 * @param context
	 * @param params
	 * @param callback
	 */
	public void sdkShareGame(Activity context, ShareParam params, CallBackShareGame callback){


		// The share payload gets productId and fnpid from state that a successful login stores in
		// BaseMainRequest and SdkManager. A JSON error is reported to the callback as code 1 with
		// the message, and no thread is started. Otherwise ShareGameThread does the work off the
		// calling thread.
		String strParams;
		try {
			JSONObject object = params.getJsonObject();
			object.put("productId", BaseMainRequest.productId);
			if(SdkManager.gameInfo != null){
				object.put("fnpid", SdkManager.gameInfo.platformId);
			}
			strParams = object.toString();
		} catch (JSONException e) {
			callback.onCallback(1, "参数格式不对", null);
			e.printStackTrace();
			return;
		}
		ShareGameThread thread = new ShareGameThread(this, context, strParams, callback);
		thread.start();
	}        

	/**
	 * 游戏登录的方法,可调用此方法拉起登录界面
	 */
	public void sdkLogin() {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.login();
	}
	/**
	 * 游戏注销的方法
	 */
	public void sdkLogout() {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.logout();
	}
	
	/**
	 * 二维码扫描登录
	 */
	public void sdkScanQrcodeToLogin() {
		// Opens the QR scan screen from mCtx without checking the backend.
		Intent intent = new Intent(mCtx,ScanQrcodeActivity.class);
		mCtx.startActivity(intent);
	}
	
	/**
	 * 精灵ui
	 */
	public void sdkShowGameAssistantUI(){
		// Shows a confirmation dialog only.
		AlertDialog.Builder dialog = new AlertDialog.Builder(mCtx);
		dialog.setMessage("精灵接口调用成功");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}
	
	
	/**
	 * 精灵ui
	 */
	public void sdkShowGameAssistantUI(int aa,int bb){
		AlertDialog.Builder dialog = new AlertDialog.Builder(mCtx);
		// The two ints go straight into the file names; for example, aa=3 and bb=7 show
		// xx_head_3.png and xx_head_7.png.
		dialog.setMessage("精灵接口调用成功,gm头像:\nxx_head_" + aa + ".png\n用户头像:\nxx_head_" + bb + ".png");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}

	/**
	 * 游戏中支付的方法,在需要充值时调用该方法
	 * @param paymentInfo
	 */
	public void sdkPay(SDKPaymentInfo paymentInfo) {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.pay(paymentInfo);
	}
	/**
	 * 打开用户中心
	 */
	public void showUserCenter() {
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.openUserCenter();
	}
	/**
	 * 游戏中退出的方法
	 */
	public void sdkExit(){
		if(sdkReuqest==null){
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.exit();
	}
	
	/**
	 * 是否开放分享游戏
	 */
	public int  sdkIsEnableShareGame() {
		// For the ZenraVex backend this returns the shareGameStatus that LoginPayHandler stores on
		// each login message.
		return sdkReuqest.getShareGameStatus();
	}  
	
	public void sdkDoCommon(int paramInt, JSONObject paramJSONObject) {
		// Only logs the interface id and JSON; nothing is forwarded.
		Log.e("sydarix", "sdkDoCommon()");
		Log.e("sydarix", "interfaceId:" + String.valueOf(paramInt));
		Log.e("sydarix", "jsonParamjObject:" + paramJSONObject.toString());
	}
	
	/**
	 * 游戏内切换账号
	 */
	public void sdkSwitchUser(){
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		Log.e("zenravex", "IXXwanSdkAllManager->sdkSwitchUser()");
		sdkReuqest.switchUser();
	};
	
	/**
	 * 设置当前Activity
	 * @param activity
	 */
	public void setcurrentmCtx(Activity activity){
		// Changes only the backend's context; the static mCtx used for dialogs is left unchanged.
		if (sdkReuqest == null) {
			throw new IllegalStateException("please init instance frist ");
		}
		sdkReuqest.setContext(activity);
	};
	
}
