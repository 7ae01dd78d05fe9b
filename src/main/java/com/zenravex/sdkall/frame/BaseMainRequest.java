/*
 * Connects a game's SDK calls to a platform-specific target SDK, which subclasses supply through
 * the abstract methods. init first gets platform info (from the server, or with no request for
 * platform 101), may show a splash dialog, and then starts the target SDK. login, pay and logout
 * go ahead only once the matching state flags are set. Target-SDK results come back through the
 * one TargetSdkListener, which updates those flags and posts result codes to the game's
 * OnSDKListener on the UI thread. Most UI work casts context to Activity, so context must be an
 * Activity when these methods run.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenravex.sdkall.frame.config.AppConfig;
import com.zenravex.sdkall.frame.request.SdkRequestBase;
import com.zenravex.sdk.ui.LoadingDialog;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdk.util.SharedPrefsUtil;
import com.zenravex.sdkall.frame.dialog.SplashDialog;
import com.zenravex.sdkall.frame.device.ConfigUtil;
import com.zenravex.sdkall.frame.device.DeviceIdUtil;
import com.zenravex.sdkall.frame.device.DeviceStore;
import com.zenravex.sdkall.frame.util.ApkDownloader;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.PayParam;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;

import java.io.File;
import java.util.List;

public  abstract class BaseMainRequest implements SdkRequestBase {

	/**
	 * Reassigned by setContext and by every resumeOrPause call, so UI posts go to the activity
	 * that last resumed or paused.
	 */
	public Context context;
	protected SDKInitInfo sdkInitInfo;
	PlatformInfo platformInfo;
	SdkApi manager;
	public OnSDKListener listener;
	private boolean landscape;
	private GameRoleInfo gameRoleInfo;
	/**
	 * Set true only by TargetSdkListener.onInitSuccess and cleared on init failure and by
	 * ReleaseRunnable; login answers -21 while it is false.
	 */
	boolean targetSdkInited;
	/**
	 * Set through setLoggedIn and cleared by the listener's onLogout and onExit and by
	 * ReleaseRunnable; pay, logout and openUserCenter check it.
	 */
	boolean loggedIn;
	PayParam pendingPayInfo;
	ProgressDialog progressDialog;
	boolean showSplash = true;
	/**
	 * True while a splash dialog is up; initTargetSdkOrSplash takes no step during that time.
	 */
	boolean splashShowing;
	boolean splashDone;
	public static int shareGameStatus = 0;
	/**
	 * Becomes true when platform info is available: at once for platform 101, otherwise in
	 * PlatformInfoCallback.onResult.
	 */
	boolean platformReady;
	public static int productId = -1;
	LoadingDialog loadingDialog;
	DeviceStore deviceStore;
	ApkDownloader downloader;
	
	/**
	 * The constructor calls the abstract getSdkVersionName before the subclass's field
	 * initialisers have run, so implementations must not rely on subclass instance fields.
	 */
	public BaseMainRequest(Context ctx) {
		this.context = ctx;
		manager = SdkManager.getInstance(ctx);
		landscape = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		loadingDialog = new LoadingDialog(ctx);
		logVersion(getSdkVersionName());
		SdkManager.getInstance(ctx).setPlatformVersion(getSdkVersionName());
		// The xx_splash meta-data value replaces the default of true, and every later splash
		// decision follows it.
		showSplash=DeviceIdUtil.getMetaDataBoolean(context, "xx_splash");

		Log.e("sydarix","isshowsplashFrist:"+showSplash);
	}

	/**
	 * Synchronized so that concurrent calls can't interleave storing pendingPayInfo and starting
	 * doPay; pauseSdk runs before the subclass receives the order.
	 */
	synchronized void startPay(SDKPaymentInfo payInfo, PayParam p) {
		pendingPayInfo = p;
		this.resumeOrPause((Activity) context, false);
		doPay(payInfo, p, sdkCallbackListener);
	}

	void installApk(File pkg) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(pkg), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	Handler handler = new ProgressHandler(this);

	/**
	 * Copies the game's payment request into a ChargeData, shows the loading dialog and asks the
	 * server for an order id; OrderIdCallback gets the answer together with the original payInfo.
	 */
	private void buildAndSubmitOrder(SDKPaymentInfo payInfo) {
		ChargeData p = new ChargeData();
		p.callBackInfo = payInfo.getCallBackStr();
		// The game's amount is multiplied by 100 before sending, so 6 becomes 600.
		p.money = payInfo.getMoney() * 100;
		p.roleId = payInfo.getRoleId();
		p.syncGameUrl = payInfo.getNoticeUrl();
		p.roleName = payInfo.getRoleName();
		p.paymentId = 22;
		p.cmdNotify = payInfo.getExStr();
		p.cmdReturn = payInfo.getCpOrderId();
		try {
			// serverId comes from the last sendRoleInfo call; if there was none, the field keeps
			// ChargeData's default.
			if(null!=gameRoleInfo){
				p.serverId =gameRoleInfo.getServerId();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		p.serverType = payInfo.getProductName();
		showLoadingOnUi("");
		Logger.info("begin to get orderID");
		manager.requestOrderId(platformInfo, p,
				new OrderIdCallback(this, payInfo));

	}

	private void logVersion(String version) {
		Log.d("sydarix", "--------->sdk_version_name=" + version);
	}

	/**
	 * With splash disabled, hides loading and starts the target SDK directly. With splash enabled,
	 * it posts TargetSdkInitRunnable once platform info is ready and no splash is showing. Before
	 * platform info arrives it shows the loading dialog, and while a splash is showing it does
	 * nothing.
	 */
	final void initTargetSdkOrSplash() {
		if (!showSplash) {
			Logger
					.info("begin to init targetSdk");
			dismissLoadingOnUi();
			initTargetSdk(sdkCallbackListener);
		} else {
			if (platformReady && !splashShowing) {
				((Activity) context).runOnUiThread(new TargetSdkInitRunnable(this));
			} else {
				if (!platformReady && !splashShowing) {
					AppConfig.getInstance();
					showLoadingOnUi("");
				}
			}
		}
	}

	/**
	 * Marks the splash as showing before reading the picture list, so initTargetSdkOrSplash holds
	 * off meanwhile; when the dialog closes, splashDismissListener is called.
	 */
	final void showSplashDialog() {
		Log.e("sydarix", "showSplash()");
		splashShowing = true;
		List<String> assetspics=ConfigUtil.getSplashPics(context);
		Log.e("sydarix", "showSplash()  assetspics:"+assetspics);
		if(assetspics!=null && assetspics.size()>0){
			
			try {
				Log.e("sydarix", "showSplash()  assetspics.size():"+String.valueOf(assetspics.size()));
				dismissLoadingOnUi();
				String configString = ConfigUtil.getConfigString(context, "splashtime");
				// The default is 2500 ms when splashtime is missing or empty; a non-numeric value
				// makes parseInt throw, which leads to the catch below.
				int splashtime = 2500;
				if(configString!=null && !"".equals(configString)){
					splashtime = Integer.parseInt(configString);
				}
				Log.e("sydarix", "showSplash()  splashtime:"+configString);
				SplashDialog splashDialog = new SplashDialog(context, assetspics,splashtime);
				splashDialog.setOnDismissListener(splashDismissListener);
				splashDialog.show();
			} catch (Exception e) {
				// Any failure clears splashShowing, so a splash that never appeared does not block
				// initTargetSdkOrSplash.
				splashShowing = false;
				Logger.info(e.getMessage());
			}
		
		}else{
			// With no pictures the flag is cleared, and when splash is enabled the flow goes on at
			// once as if the splash had finished.
			splashShowing = false;
			Logger.info("there is not splash pic ");
			//直接没有闪屏
			if(showSplash){
				initTargetSdkOrSplash();
			}
		}
	}

	DialogInterface.OnDismissListener splashDismissListener = new SplashDismissListener(this);

	/**
	 * Stores the int under the names token_refersh_time and repeat_time; PlatformInfoCallback
	 * passes the server's refreshTime here.
	 */
	public void saveRepeatTime(int t) {
		SharedPrefsUtil.saveInt(context, "token_refersh_time", "repeat_time", t);
	}

	SdkCallbackListener sdkCallbackListener = new TargetSdkListener(this);

	@Override
	public void setContext(Activity act) {
		context = act;
	}

	@Override
	public void onActivityResult(Activity act, int requestCode,
			int resultCode, Intent data) {
	}
	@Override
	public void onNewIntent(Activity act, Intent intent) {
		
	}

	public void resumeOrPause(Activity act, boolean isResume) {
		this.context = act;
		if (isResume) {
			resumeSdk(act);
		} else {
			pauseSdk(act);
		}
	}

	public void setPlatformInfo(PlatformInfo info) {
		this.platformInfo = info;
	}


	/**
	 * Keeps the latest role info of any type for later orders, but uploads it only for info types
	 * 1 and 3; a null info is only logged.
	 */
	@Override
	public void sendRoleInfo(GameRoleInfo info) {
		Log.d("sydarix", "BaseMainRequest : game call sdkRoleInfo()");
		if(info!=null){
			Logger.info("gameinfo Type = "+info.getInfoType());
			this.gameRoleInfo=info;
			if(info.getInfoType()==1 || info.getInfoType()==3){
				
				Logger.info("sdkrole", info.toString());
				RoleInfo roleInfo = new RoleInfo();
				roleInfo.roleId = info.getRoleId();
				roleInfo.roleName = info.getRoleName();
				roleInfo.roleLevel = info.getRoleLevel();
				roleInfo.serverId = info.getServerId();
				roleInfo.serverName = info.getServerName();
				roleInfo.infoType = info.getInfoType();
				manager.uploadRoleInfo(roleInfo, platformInfo);
				
			}
		}else{
			Logger.info("gameinfo为空");
		}
	}

	/**
	 * 初始化接口
	 */
	@Override
	public void init(SDKInitInfo sdkInitInfo, OnSDKListener listener) {
		prepareInit();
		// With a null listener, init stops after the log: nothing is stored and no platform
		// request is made.
		if (listener == null) {
			Logger.error("OnSDKListener is null");
		} else {
			this.sdkInitInfo = sdkInitInfo;
			this.listener = listener;
						
				// Platform info is requested before the splash shows. For platform 101 this
				// already sets platformReady and posts target-SDK init, because no splash is
				// showing yet.
				if (showSplash) {
					requestPlatformInfo(listener);	
					if (!splashDone) {
						showSplashDialog();
					}
				} else {
					requestPlatformInfo(listener);
				}

	}

	}

	/**
	 * 充值接口
	 */
	@Override
	public void pay(SDKPaymentInfo payInfo) {
		// The check order decides the code. It returns -31 when the notice URL, role id, role name
		// or game gold is empty, -32 when the notice URL is not http or https, and -33 when not
		// logged in.
		Log.d("sydarix", "BaseMainRequest : game call sdkPay()");
		if (!TextUtils.isEmpty(payInfo.getNoticeUrl()) && !TextUtils.isEmpty(payInfo.getRoleId())
				&& !TextUtils.isEmpty(payInfo.getRoleName()) && !TextUtils.isEmpty(payInfo.getGameGold())) {
			if(!payInfo.getNoticeUrl().matches("^http[s]{0,1}://.*?")){
				Log.d("sydarix", "回调地址格式错误");
				listener.onPay(-32);
				return;
			}
		}else{
			Log.d("sydarix", "提交的订单参数不足 必须参数没有找到");

			Logger.info("payInfo  ", " " + payInfo.toString());
			listener.onPay(-31);
			return;
		}
		
		
		Logger.info("mCtx  ", " "
				+ ((Activity) context).getLocalClassName());
		Logger.info("payInfo  ", " " + payInfo.toString());
		if (!loggedIn) {
			listener.onPay(-33);
			return;
		}
		buildAndSubmitOrder(payInfo);
	}
	
	public abstract void doPay(SDKPaymentInfo orderInfo, final PayParam pm, SdkCallbackListener listener);

	/**
	 * Builds a PlatformInfo from meta-data and package data. It then either fetches the real one
	 * from the server or, for platform 101, marks the platform ready without a request.
	 */
	public void requestPlatformInfo(OnSDKListener listener) {
		String version = DeviceIdUtil.getMetaDataString(context, "xx_version");
		Logger.info("xx_version",version);
		// An xx_version of "-1" throws a NullPointerException that escapes init.
		boolean show = "-1".equals(version);
		if (show) {
			throw new NullPointerException("未在配置文件中配置xx_version");
		}
		String packageName = context.getPackageName();
		PlatformInfo info = new PlatformInfo();
		info.appId = DeviceIdUtil.getMetaDataTrimmed(context, "xx_game_id");
		try {
			info.curGameVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
			info.curGameVersionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			info.curGameVersionCode = "";
			info.curGameVersionName = "";
			e.printStackTrace();
		}
		info.platformId = getPlatformId();	
		// A platform id of 0 from the subclass ends init with -10, before any loading or network
		// check.
		if (info.platformId == 0) {
			Logger.info("");
			listener.onInit(-10);
			return;
		}
		if (!((Activity) context).isFinishing()) {
			showLoadingOnUi("");
		}
		
			Logger.info("begin to get PlatformInfo from SdkServe");
			// No network ends init with -110 after hiding loading; PlatformInfoCallback.onCancel
			// reports the same code.
			if (!NetworkUtil.isNetworkAvailable(context)) {
				Logger.error("No network ");
				Toast.makeText(context,"", 1000).show();
				dismissLoadingOnUi();
				listener.onInit(-110);

				return;
			}
			if (getPlatformId() == 101) {
				platformReady = true;
				initTargetSdkOrSplash();
			} else {
				PlatformInfoCallback callback = new PlatformInfoCallback(this, listener);
				manager.requestPlatformInfo(info, callback);
			}
	}

	
	public abstract void  initTargetSdk(SdkCallbackListener sdkCallbackListener);

	

	protected void showLoadingOnUi(String msg) {
		((Activity) (context)).runOnUiThread(new ShowDialogRunnable(this,msg));
	}

	/**
	 * Besides the toast, it logs the user out through sdkCallbackListener and restarts the app
	 * after duration ms (1500 when 0). new Handler() binds to the calling thread's Looper, so the
	 * call must come from a thread that has one, such as the UI thread.
	 */
	public void showToast(String msg, int duration) {
		if (duration == 0) {
			duration = 1500;
		}
		sdkCallbackListener.onLogout();

		((Activity) (context)).runOnUiThread(new ToastRunnable(this,msg));
		new Handler().postDelayed(new RestartRunnable(this), duration);
	}

	
	/**
	 * The only place in this class where loggedIn can become true.
	 */
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	
	public void prepareInit() {

	}

	
	@Override
	public void onResume(Activity act) {
		Log.e("sydarix", "BaseMainRequest:onResume()");
		resumeOrPause(act, true);
	}

	public void checkGameUpdate(PlatformInfo platformInfo) {
		Log.e("sydarix", "BaseMainRequest:checkGameUpdate()");
		// 是否有新版本
		if (platformInfo.isGameHasNewVersion == 1) {
			showUpdateDialog(platformInfo);
		}
	}

	public abstract void loginTargetSdk(SdkCallbackListener sdkCallbackListener);

	public void showToastDefault(String content) {
		showToast(content, 1500);
	}

	protected void dismissLoadingOnUi() {
		((Activity) (context)).runOnUiThread(new DismissDialogRunnable(this));
	}

	
	@Override
	public void onPause(Activity act) {
		resumeOrPause(act, false);

	}

	/**
	 * Builds the dialog from platformInfo's gameNewVersionInfo and hands gameNewVersionUrl to
	 * ApkUrlClickListener on the negative button.
	 */
	public void showUpdateDialog(PlatformInfo platformInfo) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(platformInfo.gameNewVersionInfo);
		builder.setTitle("");
		final String apkUrl = platformInfo.gameNewVersionUrl;
		platformInfo.isGameNeedForceUpdate=1;
		if (platformInfo.isGameNeedForceUpdate == 1) {
			builder.setPositiveButton("",new ExitTargetSdkClickListener(this));
			builder.setNegativeButton("", new ApkUrlClickListener(this,apkUrl));
		} else {
			builder.setPositiveButton("",new DismissClickListener(this));
			builder.setNegativeButton("", new ApkUrlClickListener(this,apkUrl));
		}

		AlertDialog dif = builder.create();
		// Not cancelable, so back or an outside tap cannot close it and a button must be pressed.
		dif.setCancelable(false);
		dif.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
		dif.show();
	}

	public abstract void logoutTargetSdk(SdkCallbackListener sdkCallbackListener);

	/**
	 * Shows a non-cancelable horizontal progress dialog, kept in progressDialog, and starts
	 * ApkDownloadThread for path with a MessageSender bound to this request.
	 */
	public void showProgress(String path) {
		MessageSender sender = new MessageSender(this);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setCancelable(false);
		progressDialog.show();

		new ApkDownloadThread(this,sender, path).start();

	}

	public abstract int getPlatformId();

	public abstract void resumeSdk(Activity act);

	public abstract void exitTargetSdk(SdkCallbackListener sdkCallbackListener);

	@Override
	public void login() {
		Log.d("sydarix", "BaseMainRequest: game call sdkLogin()");
		// Only a successful target-SDK init sets targetSdkInited, so logging in before that
		// reports -21.
		if (!targetSdkInited) {
			listener.onLogin("", -21);
		} else {
			// 强制更新后版本未变化时重启游戏
			if (getPlatformInfo() != null && getPlatformInfo().isGameHasNewVersion == 1
					&& getPlatformInfo().isGameNeedForceUpdate == 1) {
				String packageName = context.getPackageName();
				try {
					String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
					String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
					// A version mismatch calls showToastDefault, which logs out and schedules a
					// restart 1500 ms later, while login still goes on to loginTargetSdk.
					if (!versionCode.equals(getPlatformInfo().curGameVersionCode)
							|| !versionName.equals(getPlatformInfo().curGameVersionName)) {
						showToastDefault("游戏未更新完成，正在重启游戏");
					}
				} catch (PackageManager.NameNotFoundException e) {
					// If the package lookup fails, login stops after the toast and the game gets
					// no callback.
					Toast.makeText(context, "", Toast.LENGTH_LONG).show();
					e.printStackTrace();
					return;
				}
			}
			Logger.info("begin to login sdk");
			Log.d("sydarix", "sdkLogin() targetsdkLogin()");
			loginTargetSdk(sdkCallbackListener);
		}
	}

	public abstract void pauseSdk(Activity act);

	@Override
	public void logout() {
		Log.d("sydarix", "BaseMainRequest : game call sdkLogout()");
		if (!loggedIn) {
			Logger.info("is not login");
			listener.onLogout(-1);
			return;
		}
		logoutTargetSdk(sdkCallbackListener);
	}

	
	@Override
	public void onStart(Activity act) {
	}

	@Override
	public void exit() {
		Log.e("sydarix", "BaseMainRequest : game call sdkExit()");
		// When the subclass handles exit itself, the call is forwarded; otherwise a non-cancelable
		// dialog asks first, and cancelling reports -37.
		if (isExitEnabled()) {
			exitTargetSdk(sdkCallbackListener);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("大神，您是否确定退出？");
			builder.setTitle("");
			builder.setPositiveButton("",new ExitTargetSdkClickListener(this));
			builder.setNegativeButton("",new CancelExitClickListener(this));

			AlertDialog dif = builder.create();
			dif.setCancelable(false);
			dif.show();
		}
	}

	
	@Override
	public void onStop(Activity act) {
	}

	public abstract boolean isExitEnabled();

	@Override
	public void openUserCenter() {
		// Does nothing unless logged in; a null luntanUrl shows a toast, otherwise the URL opens
		// through ACTION_VIEW.
		if (loggedIn) {
			if (this.platformInfo.luntanUrl == null) {
				Toast.makeText(context, "抱歉，该功能尚未开放", 1000).show();
			} else {
				Uri uri = Uri.parse(this.platformInfo.luntanUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				context.startActivity(intent);
			}
		}
	}

	
	public abstract String getSdkVersionName();

	@Override
	public void destroy() {
		Logger.info("进行sdkDestroy");
		((Activity) (context)).runOnUiThread(new ReleaseRunnable(this));
	}

	public SdkCallbackListener getSdkListener() {
		return sdkCallbackListener;
	}
	
	public PlatformInfo getPlatformInfo() {
		return this.platformInfo;
	}
}
