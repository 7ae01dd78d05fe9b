/*
 * Collects properties of the running device and game when constructed from a Context: device and
 * SIM ids, screen size and density, package and version data, network type and a hashed device
 * string. The constructor starts a LocationThread that later writes latitude and longitude into
 * this same instance, so both can still be 0.0 if toJsonObject runs first. area is not set by the
 * constructor. setArea or a direct assignment must give it a non-empty value before toJsonObject
 * is called, or toJsonObject throws NullPointerException.
 */
package com.zenravex.sdkall.frame.eneity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zenravex.sdkall.frame.base.JsonEntity;
import com.zenravex.sdkall.frame.device.DeviceIdUtil;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdk.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备属性类
 * 
 */
public class DeviceProperties extends JsonEntity {
	public String phoneModel = Build.MODEL; // 设备型号名称
	public String uuid;
	public String phoneMac = "";
	public String sysVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);// 手机操作系统版本号
	public String imei;
	public String gameVersionName;// 版本名称
	public String gameVersionNo; // 游戏版本号
	public int densityDpi; // 屏幕密度
	public int displayScreenWidth; // 手机屏幕宽度
	public int displayScreenHeight; // 手机屏幕高度
	public double latitude; // 纬度
	public double longitude; // 经度
	public String area; // 地域
	public String networkInfo;// 网络信息
	public String gameId; // 游戏id
	public String packageName;// 应用程序包名
	public String deviceParams; // 设备参数
	public String imsi; // SIM卡唯一标识
	public String gameIdText; // 游戏id
	
	public DeviceProperties(Context ctx) {
		imei = DeviceIdUtil.getDeviceId(ctx);
		// This local imsi shadows the field of the same name and only decides uuid; the field
		// itself is filled later from TelephonyManager.
		String imsi = DeviceIdUtil.getImsi(ctx);
		if (imsi != null && !"".equals(imsi)) {
			// Example: a 60-character value is over 50, so uuid becomes its first 49 characters. A
			// 20-character value is used whole, and a null or empty value falls back to imei.
			if (imsi.length() > 50) {
				this.uuid = imsi.substring(0, 49);
			} else {
				this.uuid = imsi;
			}
		} else {
			this.uuid = imei;
		}
		//获取用户SIM卡的IMSI
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		this.imsi = tm.getSubscriberId();
		Log.d("sydarix", "");
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.densityDpi = dm.densityDpi;
		
		Log.d("sydarix", "orientation----->" + ctx.getResources().getConfiguration().orientation);
		Log.d("sydarix", "orientation_portrait----->" + Configuration.ORIENTATION_PORTRAIT);
		
		//宽取较短边，高取较长边
		if (dm.widthPixels > dm.heightPixels) {
			this.displayScreenWidth = dm.heightPixels;
			this.displayScreenHeight = dm.widthPixels;
		}else{
			this.displayScreenWidth = dm.widthPixels;
			this.displayScreenHeight = dm.heightPixels;
		}
		packageName = ctx.getPackageName();
		
		Log.d("sydarix","应用程序包名-->"+packageName);
		
		PackageManager pm = ctx.getPackageManager();
		// If the package lookup throws NameNotFoundException, both version fields, gameId and
		// gameIdText stay null and construction goes on.
		try {
			//获取应用程序的信息，包括版本，名称
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			this.gameVersionName = pi.versionName;
			this.gameVersionNo = String.valueOf(pi.versionCode);
			this.gameId = String.valueOf(DeviceIdUtil.getMetaDataInt(ctx, "ZENRAVEX_GAME_ID"));
			this.gameIdText = String.valueOf(DeviceIdUtil.getMetaDataInt(ctx, "ZENRAVEX_GAME_ID"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		//获取玩家设备的手机mac地址
		this.phoneMac = NetworkUtil.getMacAddress(ctx);
		//获取玩家设备的网络信息
		this.networkInfo = NetworkUtil.getNetworkName(ctx);
		// A null network name is replaced with unknown, so the field ends up non-null.
		if (this.networkInfo == null) {
				this.networkInfo = "unknown";
		}
		
		//获取经纬度
		new LocationThread(this,ctx).start();
		this.deviceParams = buildDeviceParams(ctx);
		
		Logger.log("sdkVersion", "2.0.0");
		Logger.log("phoneModel", this.phoneModel);
		Logger.log("uuid", this.uuid);
		Logger.log("phoneMac", this.phoneMac);
		Logger.log("sysVersion", this.sysVersion);
		Logger.log("networkInfo", this.networkInfo);
	}
	//返回玩家设备的标识
	private String buildDeviceParams(Context context) {
		// The string is imei followed by the Wi-Fi MAC when one can be read, and it is hashed with
		// md5Base64 rather than returned as is. A null imei is appended by StringBuilder as the
		// text null.
		StringBuilder deviceParams = new StringBuilder();
		deviceParams.append(imei);

		WifiInfo wifiInfo = null;
		WifiManager wifiMgr = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr != null)
			wifiInfo = wifiMgr.getConnectionInfo();

		if (wifiInfo != null) {
			String wifiMac = wifiInfo.getMacAddress();
			if (wifiMac != null) {
				deviceParams.append(wifiMac);
			}
		}

		String result = DeviceIdUtil.md5Base64(deviceParams.toString());
		return result;
	}

	@Override
	public String toString() {
		return "DeviceProperties [sdkVersion=" + "2.0.0" + ", phoneModel="
				+ phoneModel + ", uuid=" + uuid + ", imei=" + imei
				+ ", gameVersionName " + gameVersionName
				+ ", gameVersionNo=" + gameVersionNo + ", densityDpi=" + densityDpi
				+ ", displayScreenWidth=" + displayScreenWidth
				+ ", displayScreenHeight=" + displayScreenHeight
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", area=" + area + ", networkInfo=" + networkInfo + ""
				+ gameId + ", packageName=" + packageName + ", deviceParams="
				+ deviceParams + ", currentUUID=" + imsi + ""
				+ gameIdText + ", sdkType=" + "0"
				+ ", sysVersion=" + sysVersion + "phoneMac=" + phoneMac + "]";
	}
	public JSONObject toJsonObject() {
		// area is public and can be set without going through setArea, so the same non-empty check
		// is repeated here before anything is written.
		if(area == null || "".equals(area)){
			throw new NullPointerException("第三方平台的版本号没有设置");
		}
		try {
			jsonObject = new JSONObject();
			put("","2.0.0");
			put("",phoneModel);
			put("",uuid);
			put("",imei);
			put("",gameVersionName);
			put("",gameVersionNo);
			put("",densityDpi);
			put("",displayScreenWidth);
			put("",displayScreenHeight);
			put("",latitude);
			put("",longitude);
			put("",area);
			put("",networkInfo);
			put("",gameId);
			put("",packageName);
			put("",deviceParams);
			put("",imsi);
			put("",gameIdText);
			put("","0");
			put("",sysVersion);
			put("",phoneMac);
			Logger.log("area", area);
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Parsing does nothing; instances are built only from a Context.
	 */
	@Override
	public void parseJson(JSONObject x) {
		
	}
	@Override
	public String getShortName() {
		return "";
	}
	public void setArea(String area) {
		if(area == null || "".equals(area)){
			throw new NullPointerException("第三方平台的版本号没有设置");
		}
		this.area = area;
	}
}
