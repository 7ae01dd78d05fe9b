/*
 * Bridges a Unity game to a channel SDK. Unity calls the static methods, which queue each SDK
 * request on the Android UI thread. Results come back through sdkListener, which sends them to a
 * Unity GameObject with UnitySendMessage. Init must run first: it stores the receiver object and
 * callback method names that the listener uses, then starts SDK initialization through PrevInit
 * unless an earlier init succeeded. Init, Login, Logout and Pay return true as soon as the work is
 * queued, not when the SDK finishes.
 */
package net.mellalor.lmdgqmzz;

import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SDK
{
	/**
	 * Name of the Unity GameObject that gets every listener message in this class; set by Init and
	 * empty until then.
	 */
	static public String receiver = "";
	/**
	 * These names are filled by Init from its comma list, in the order Init, Login, Logout,
	 * Relogin, Pay, Exit, adult, real name, bind phone; any entry not given stays empty.
	 */
	static public String initCallback = "";
	static public String loginCallback = "";
	static public String logoutCallback = "";
	static public String reloginCallback = "";
	static public String payCallback = "";
	static public String exitCallback = "";
	static public String adultCallback = "";
	static public String realNameCallback = "";
	static public String bindPhoneCallback = "";
	static public final String COIN_NAME ="金币";
	static public final int    RATE = 10;
	
	/**
	 * Set to 1 by a successful onInit and otherwise left at 0; Init reads it to avoid a second SDK
	 * initialization.
	 */
	private static int initResult = 0;
	private static boolean isLogin = false;
	private static boolean isInited = false;
	public static int ChannelID(){
		return 1;
	}

	/**
	 * Registered with the SDK in PrevInit; each method turns an SDK status code into a message to
	 * receiver, using the method names Init stored.
	 */
	static OnSDKListener sdkListener = new OnSDKListener() {
		@Override
		public void onInit(int stuteCode) {
			// 初始化的时候会调用
			 if (stuteCode == 0) {
				 isInited = true;
				 Log.i("SDK initOnFinish",stuteCode+"");
			        // Inside this branch the code is 0, so this stores 1, and later Init calls
			        // reply at once instead of initializing again.
			        initResult = stuteCode==0?1:-1;
					UnityPlayer.UnitySendMessage(receiver, initCallback, String.valueOf(stuteCode));                
			    } else {
				// A failed init leaves initResult at 0, so the next Init call retries PrevInit;
				// the failing code is still passed to Unity as text.
				UnityPlayer.UnitySendMessage(receiver, initCallback, String.valueOf(stuteCode));
			    }
		}
		@Override
		public void onLogin(Object obj, int stuteCode) {
			// 登录时会调用，更改登录的结果或条转到登录界面
			CallbackInfo info = (CallbackInfo)obj;
			String ret = "";
			// Success sends "statusCode,userId,userName", e.g. fields 0, 42 and bob give
			// "0,42,bob"; failure sends only info.statusCode.
			if (stuteCode == 0) {
				ret = info.statusCode + "," + info.userId + "," + info.userName;				
			} else {
				ret = String.valueOf(info.statusCode);
			}
			UnityPlayer.UnitySendMessage(receiver,loginCallback, ret);
		}

		@Override
		public void onLogout(int stuteCode) {
			// 在注销的时候会调用，注销，调到初始界面
			
			if (stuteCode == 0) {
				Log.i("SDK logoutFinish","注销成功");
				UnityPlayer.UnitySendMessage(receiver,logoutCallback, "0");
			}
		}

		@Override
		public void onExit(int stuteCode) {
			// 退出到平台启动界面
			 if (stuteCode == 0) { 
				// The SDK is torn down before Unity is told about the exit, and only for code 0.
				ZenraVexManager.getInstance().sdkDestroy(); 
				UnityPlayer.UnitySendMessage(receiver,exitCallback, "0");
			 }
		}

		@Override
		public void onPay(int stuteCode) {
			// 购买时会调用，更改购买状态，
			if (stuteCode == 0) {
				Log.i("SDK chargeOnFinish ","" +stuteCode);
				UnityPlayer.UnitySendMessage(receiver,payCallback, String.valueOf(stuteCode));
			}
		}
	};
    /**
     * The whole body runs later on the UI thread, so this returns true before the callback fields
     * are set.
     */
    public static boolean Init(String targetName,String callbackFuncs){
		///<param callbackFuncs Init,Login,Logout,Relogin,Pay,Exit,GetAdultInfo,RealName,CheckBindPhone
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	    	@Override
	    	public void run(){
	    		receiver = targetName;
	    	    // "OnInit,OnLogin" gives length 2, so only initCallback and loginCallback are set
	    	    // and the other seven become empty; String.split drops trailing empty entries, so
	    	    // "A,," has length 1.
	    	    String[] funcs = callbackFuncs.split(",");
	    		int len = funcs.length;
	        	initCallback = (len>0)?funcs[0]:"";
	        	loginCallback = (len>1)?funcs[1]:"";
	        	logoutCallback = (len>2)?funcs[2]:"";
	        	reloginCallback = (len>3)?funcs[3]:"";
	        	payCallback = (len>4)?funcs[4]:"";
	        	exitCallback = (len>5)?funcs[5]:"";
	        	adultCallback =(len>6)?funcs[6]:"";
	        	realNameCallback = (len>7)?funcs[7]:"";
	        	bindPhoneCallback = (len>8)?funcs[8]:"";     	
	        	// Each Init resets the login flag, even when initialization is skipped.
	        	isLogin = false;	
	        	// After a successful init, Unity gets "0" straight away on the newly named
	        	// initCallback instead of a second sdkInit.
	        	if(initResult<=0){
	        		PrevInit();  
	        	}
	        	else{
	        		UnityPlayer.UnitySendMessage(receiver, initCallback, "0");
	        	}
	    	}
		});		
		return true;
	}
	/**
	 * Gives the current Unity activity to the SDK as its context and registers sdkListener, whose
	 * onInit reports the result; Init calls this from the UI thread.
	 */
	public static void PrevInit(){
		//渠道初始化
		SDKInitInfo mSDKInitInfo = new SDKInitInfo();
        mSDKInitInfo.setmCtx(UnityPlayer.currentActivity);
        IXXwanSdkAllManager xiAllManager = ZenraVexManager.getInstance();
        xiAllManager.sdkInit(mSDKInitInfo,sdkListener);					  
		
	}
	/**
	 * Both branches make the same sdkLogin call and differ only in the log line; the answer
	 * arrives in sdkListener.onLogin.
	 */
	public static boolean Login()
	{	
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	    	@Override
	    	public void run() {
	    		Log.i("SDK","isLogin  " + isLogin);
	            if (!isLogin) {
	            	Log.i("SDK","Login");
	            	ZenraVexManager.getInstance().sdkLogin();
	            }
	            else{
	            	Log.i("SDK","ReLogin");
	            	ZenraVexManager.getInstance().sdkLogin();
	            }
	    	}
		});
		
		return true;
	}
	
	/**
	 * Same sdkLogin request as Login without the flag check; the answer also comes through
	 * onLogin.
	 */
	public static void ReLogin()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	    	@Override
	    	public void run() {
	           	Log.i("SDK","ReLogin");
            	ZenraVexManager.getInstance().sdkLogin();
	    	}
		});
	}
	
	/**
	 * Unity hears about the logout only through onLogout, and only on success.
	 */
	public static boolean Logout(){
		 UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	        public void run() {   
	        	Log.i("SDK","Logout");      
               
				ZenraVexManager.getInstance().sdkLogout();

	        }
		});
        return true;
	}
	 
	/**
	 * The outcome reaches Unity only later, through sdkListener.onPay.
	 */
	public static boolean Pay(String payUrl,int RMB,String gold,String orderId,String extraParam )
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				Log.i("SDK","Pay:RMB="+RMB + " gold=" + gold + " Pay:userSN=" +orderId + " extraParam=" +extraParam );
				extraParam.split(",");
				SDKPaymentInfo mSDKPaymentInfo = new SDKPaymentInfo();
				mSDKPaymentInfo.setPayType(0);
				mSDKPaymentInfo.setCallBackStr("透传字段");
				// The order id is the current time in milliseconds as a decimal string.
				mSDKPaymentInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));
				mSDKPaymentInfo.setGameGold("元宝");
				mSDKPaymentInfo.setMoreCharge(1);
				mSDKPaymentInfo.setNoticeUrl("http://sdkall.zenravex.com/zenravexNotify");
				mSDKPaymentInfo.setProductName("黄金右脚");
				mSDKPaymentInfo.setRate(100);
				mSDKPaymentInfo.setRoleId("A330");
				mSDKPaymentInfo.setRoleName("亨利大帝");
				mSDKPaymentInfo.setMoney(1);

				
				ZenraVexManager.getInstance().sdkPay(mSDKPaymentInfo);
					
			}
		});
		return true;
	}
	/**
	 * Reports a role with info type 0; only server id and name plus role id, name and level are
	 * passed on, the other four arguments are not used.
	 */
	public static void CreatNewRole(String serverSN, String serverName,
			String roleSN, String roleName, String roleLevel,
			String vipLv, String money, String allysn, String allyName, String mtime)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	        public void run() {

			    Log.i("SDK","send statis sendExtendDataRoleCreate");	
				GameRoleInfo mGameRoleInfo = new GameRoleInfo();
				mGameRoleInfo.setInfoType(0);
				mGameRoleInfo.setRoleId(roleSN);
				mGameRoleInfo.setRoleLevel(roleLevel);
				mGameRoleInfo.setServerId(serverSN);
				mGameRoleInfo.setRoleName(roleName);
				mGameRoleInfo.setServerName(serverName);				

				ZenraVexManager.getInstance().sdkRoleInfo(mGameRoleInfo);
	        }
		});
	}
	
	public static void RoleLvUp(String serverSN, String serverName, String roleSN,
			String roleName, String roleLevel, String vipLv, String money, String allysn, String allyName,
			String mTime)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
	        public void run() {
	        	Log.i("SDK","Send statis sendExtendDataRoleLevelUp");
	        }
		});
	
		
	}
	/**
	 * Same report as CreatNewRole but with info type 1, forwarding the same six fields.
	 */
	public static void SendExtendData(String serverSN, String serverName,
			String roleSN, String roleName, String roleLevel,
			String vipLv, String money, String allysn, String allyName, String mTime)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				Log.i("SDK","Send statis sendExtendData");
				//上报数据;
				GameRoleInfo mGameRoleInfo = new GameRoleInfo();
				mGameRoleInfo.setInfoType(1);
				mGameRoleInfo.setRoleId(roleSN);
				mGameRoleInfo.setRoleLevel(roleLevel);
				mGameRoleInfo.setServerId(serverSN);
				mGameRoleInfo.setRoleName(roleName);
				mGameRoleInfo.setServerName(serverName);
				
				ZenraVexManager.getInstance().sdkRoleInfo(mGameRoleInfo);
				
			}
		});
	}
	private static String WarpServerSN(String serverSN)
	{
		return "";
	}
	public static void Dispose()
	{
		Log.i("SDK","begin dispose");
	}
	
	public static void ShowAccountCenter()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
				Log.i("SDK","ShowAccountCenter");

			}
		});
	}
	public static boolean ShowExitView()
	{
		return false;
	}
	public static boolean GetAdultInfo()
	{
		return false;
	}
	public static void OpenGmPage(String url, String data, String pubkey)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {		
				
			}
		});
	}
	public static void CheckBindPhone()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {		
			
			}
		});		
	}
	public static void ShowBindPhoneView()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			public void run() {
			}
		});		
	}
	public static void ShareToFeed()
	{
	}
	/**
	 * Inverts every bit of each char and XORs it with seed, keeping the low 16 bits; an empty
	 * value gives "" and a null value throws. This is an instance method, so callers need an SDK
	 * object.
	 */
	public String Encrypt(String value,int seed){
		if ( !value.isEmpty() ){
	        char[] buf = new char[value.length()];
	        for ( int index = 0; index < value.length(); ++index ){
	        	buf[index] = (char)(~value.charAt(index) ^ seed );
	        }
	        return new String(buf);
		}
		return "";
    }
    /**
     * Undoes Encrypt with the same seed: for 'A' (0x0041) and seed 1, Encrypt gives 0xFFBF, and
     * here 0xFFBF ^ 1 is 0xFFBE, whose inverse is 0x0041.
     */
    public String Decrypt(String value,int seed){
    	if ( !value.isEmpty() ){
    		char[] buf = new char[value.length()];
    		for ( int i = 0; i < value.length(); ++ i){
    			buf[i] = (char)~(value.charAt(i) ^ seed );
    		}
            return new String(buf);

    	}
    	return "";
    }
	  

}
