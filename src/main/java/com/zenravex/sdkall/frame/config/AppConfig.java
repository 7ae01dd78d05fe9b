/*
 * Holds one shared configuration object. Its constructor reads a key-value map and parses it
 * through ConfigCodec. From that map it derives debug and test flags, and it hands out fixed
 * request URLs. The load methods must run before the flags mean anything; until then both stay
 * false.
 */
package com.zenravex.sdkall.frame.config;

import android.util.Log;

import com.zenravex.sdkall.frame.device.ConfigCodec;

import java.util.HashMap;

public class AppConfig {

	private String debugKey = "debugServer";
	private HashMap configMap;
	private boolean testFlag;
	private boolean debugFlag;

	public static AppConfig instance;

	private AppConfig() {
		try {
			configMap = ConfigCodec.parse(ConfigCodec.readConfig());
		} catch (Exception e) {
			Log.d("sdklog", "获取debug标示失败");
		}
	}
	public static AppConfig getInstance() {
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}
	/**
	 * Only the exact string "true" counts; "TRUE" or "1" under debugServer falls through to
	 * defaultFlag.
	 */
	public void loadDebugFlag(boolean defaultFlag) {
		if(configMap != null) {
			String v = (String)configMap.get(debugKey);
			if(v != null && "true".equals(v)) {
				debugFlag = true;
				return;
			}
		}
		debugFlag = defaultFlag;		
	}
	public void loadTestFlag(boolean defaultFlag) {
		if(configMap != null) {
			String v = (String)configMap.get(ConfigCodec.TEST_KEY);
			if(v != null && "true".equals(v)) {
				testFlag = true;
				return;
			}
		}
		testFlag = defaultFlag;		
	}
	
	
	public boolean isAvailable() {
		return true;
	}
	
	public boolean checkTestFlag() {
		if(configMap != null) {
			String v = (String)configMap.get(ConfigCodec.TEST_KEY);
			if(v != null && "true".equals(v)) {
				testFlag = true;
			}
		}
		return true;
	}
	
	public String getServerUrl() {
		if(debugFlag) {
		}
		return "http://sdk.example:9090/sdk/sdkInterface";
	}
	
	public String getShareUrl() {
		return "http://data.example/share/info.do";
	}
	
	/**
	 * Clears the shared instance so the next getInstance builds a new one and rereads the config.
	 */
	public void reset() {
		instance = null;
	}
	
}
