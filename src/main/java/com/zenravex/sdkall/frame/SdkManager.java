/*
 * Singleton gateway to the SDK server. Each request method builds a URL from the configured server
 * address and a numeric request id, serialises its inputs plus device properties into a JSON
 * string, and hands both to a newly created requester that reports to the caller's listener. The
 * latest requester of each kind is kept so release can cancel it. Share information takes a
 * separate path: a blocking HTTP POST with one retry that reports numeric codes to a callback.
 */
package com.zenravex.sdkall.frame;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenravex.sdkall.frame.config.AppConfig;
import com.zenravex.sdkall.frame.eneity.ArgsInfo;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;
import com.zenravex.sdkall.frame.listener.ResponseListener;
import com.zenravex.sdkall.frame.http.ArgsLoader;
import com.zenravex.sdkall.frame.http.PlatformInfoRequester;
import com.zenravex.sdkall.frame.http.OrderIdRequester;
import com.zenravex.sdkall.frame.http.RoleInfoUploader;
import com.zenravex.sdkall.frame.http.TaskCanceller;
import com.zenravex.sdk.util.NetworkUtil;
import com.zenravex.sdkall.frame.util.ContextHolder;
import com.zenravex.sdkall.frame.device.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager implements SdkApi {
	private static SdkManager instance = null;
	private OrderIdRequester orderIdRequester;
	private PlatformInfoRequester platformInfoRequester;
	private TaskCanceller taskCanceller;
	private TaskCanceller taskHolder;
	private RoleInfoUploader roleInfoUploader;
	private AppConfig cacheManager;
	private Context context;

	public static PlatformInfo gameInfo = null;
	/**
	 * Device properties added to every request body under their own key; setPlatformVersion writes
	 * into them.
	 */
	public DeviceProperties sdkConfig;
	private ArgsLoader argsLoader;
	public static Session settings;

	/**
	 * Initialises ContextHolder with the context, which release later releases, and loads device
	 * properties and the shared AppConfig.
	 */
	private SdkManager(Context paramContext) {
		context = paramContext;
		ContextHolder.init(paramContext);
		sdkConfig = new DeviceProperties(paramContext);
		cacheManager = AppConfig.getInstance();

	}

	/**
	 * The context from the first call is the one kept; contexts passed on later calls are ignored
	 * until release clears the instance.
	 */
	public static SdkManager getInstance(Context paramContext) {
		if (instance == null)
			instance = new SdkManager(paramContext);
		return instance;
	}

	/**
	 * Puts argument info and platform info each under their own getKey() name, skipping nulls, and
	 * always adds device properties. On JSONException the partly filled object is still returned,
	 * with the trace printed only in test mode.
	 */
	private JSONObject buildScanLoginParams(ArgsInfo argsInfo, PlatformInfo gamePlatformInfo) {
		JSONObject params = new JSONObject();
		try {
			if (argsInfo != null)
				params.put(argsInfo.getKey(), argsInfo.toJsonObject());
			if (gamePlatformInfo != null)
				params.put(gamePlatformInfo.getKey(), gamePlatformInfo.toJsonObject());
			params.put(sdkConfig.getKey(), sdkConfig.toJsonObject());
		} catch (JSONException e) {
			if (AppConfig.getInstance().checkTestFlag()) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Same pattern as buildScanLoginParams with platform info and device properties only.
	 */
	private JSONObject buildBaseParams(PlatformInfo gamePlatformInfo) {
		JSONObject params = new JSONObject();
		try {
			if (gamePlatformInfo != null)
				params.put(gamePlatformInfo.getKey(), gamePlatformInfo.toJsonObject());
			params.put(sdkConfig.getKey(), sdkConfig.toJsonObject());
		} catch (JSONException e) {
			if (AppConfig.getInstance().checkTestFlag()) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Same pattern with platform info, charge data and device properties.
	 */
	private JSONObject buildChargeParams(PlatformInfo gamePlatformInfo, ChargeData chargeData) {
		JSONObject params = new JSONObject();
		try {
			if (gamePlatformInfo != null)
				params.put(gamePlatformInfo.getKey(), gamePlatformInfo.toJsonObject());
			if (chargeData != null)
				params.put(chargeData.getKey(), chargeData.toJsonObject());
			params.put(sdkConfig.getKey(), sdkConfig.toJsonObject());
		} catch (JSONException e) {
			if (AppConfig.getInstance().checkTestFlag()) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Same pattern with role info, platform info and device properties.
	 */
	private JSONObject buildUserParams(RoleInfo playerInfo, PlatformInfo gamePlatformInfo) {
		JSONObject params = new JSONObject();
		try {
			if (playerInfo != null)
				params.put(playerInfo.getKey(), playerInfo.toJsonObject());
			if (gamePlatformInfo != null)
				params.put(gamePlatformInfo.getKey(), gamePlatformInfo.toJsonObject());

			params.put(sdkConfig.getKey(), sdkConfig.toJsonObject());
		} catch (JSONException e) {
			if (AppConfig.getInstance().checkTestFlag()) {
				e.printStackTrace();
			}
		}
		return params;
	}

	/**
	 * Reads the stream as text in the platform default charset, ending each line with "\n"
	 * including the last, so "a\nb" returns "a\nb\n". The stream is closed in all cases, and on a
	 * read error the text read so far is returned.
	 */
	public String readStream(InputStream is) {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuilder out = new StringBuilder();
		String line;
		try {
			while ((line = in.readLine()) != null) {
				out.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return out.toString();
	}

	/**
	 * Appends requestId=type, a=1 and b=1 as a query string, in HashMap iteration order, so type 2
	 * may give base + "?a=1&b=1&requestId=2".
	 */
	public String appendQuery(String paramString, int type) {

		HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("requestId", type);
		params.put("a", 1);
		params.put("b", 1);
		if ((params != null)) {
			StringBuffer buf = null;
			String key;
			int value = 0;
			// The first key gets "?" and later ones "&"; the update clause appends each value
			// after the body has written "key=".
			for (Iterator<String> i = params.keySet().iterator(); i.hasNext(); buf.append(value)) {
				key = i.next();
				value = params.get(key);
				if (buf == null) {
					buf = new StringBuffer();
					buf.append("?");
				} else {
					buf.append("&");
				}
				buf.append(key);
				buf.append("=");
			}
			paramString = paramString + buf.toString();
		}
		return paramString;
	}

	/**
	 * Cancels the requesters still held, releases ContextHolder and resets the config, then nulls
	 * the fields and the singleton so the next getInstance builds a fresh manager.
	 */
	@Override
	public void release() {
		if (platformInfoRequester != null) {
			platformInfoRequester.cancelTask();
		}
		if (orderIdRequester != null) {
			orderIdRequester.cancelTask();
		}

		if (taskCanceller != null) {
			taskCanceller.cancelTask();
		}
		if (taskHolder != null) {
			taskHolder.cancelTask();
		}
		ContextHolder.getInstance().release();
		cacheManager.reset();
		platformInfoRequester = null;
		orderIdRequester = null;
		taskCanceller = null;
		taskHolder = null;
		instance = null;

	}

	/**
	 * Only appId, platformId, platformUserId and platformUsername are copied, so no other field of
	 * the caller's object is sent; platformInfo must not be null.
	 */
	public void requestScanLogin(ArgsInfo argsInfo, PlatformInfo platformInfo, ResponseListener onResponseListener) {
		PlatformInfo platformInfo1 = new PlatformInfo();
		platformInfo1.appId = platformInfo.appId;
		platformInfo1.platformId = platformInfo.platformId;
		platformInfo1.platformUserId = platformInfo.platformUserId;
		platformInfo1.platformUsername = platformInfo.platformUsername;
		String url = appendQuery(cacheManager.getServerUrl(), 7);
		Log.e("sydarix", url);
		String paramStr = buildScanLoginParams(argsInfo, platformInfo1).toString();
		argsLoader = ArgsLoader.create();
		argsLoader.load(context, url, paramStr, onResponseListener);
	}

	@Override
	public void requestOrderId(PlatformInfo platformInfo, ChargeData chargeData, ResponseListener onResponseListener) {

		// Each call replaces the stored requester, so release cancels only the latest one.
		String url = appendQuery(cacheManager.getServerUrl(), 2);
		Logger.debugWithTag("getOrderIdfromSdkServe===============================", url + "");
		String paramStr = buildChargeParams(platformInfo, chargeData).toString();
		orderIdRequester = OrderIdRequester.create();
		orderIdRequester.request(context, url, paramStr, onResponseListener);
	}

	@Override
	public void requestPlatformInfo(PlatformInfo platformInfo, ResponseListener onResponseListener) {

		Logger.debugWithTag("是否测试服务器  Debug ", cacheManager.isAvailable() + "");
		Logger.debugWithTag("是否为Log模式 ", cacheManager.checkTestFlag() + "");
		// In test mode every platform-info request shows a warning toast.
		if (cacheManager.checkTestFlag()) {
			Toast.makeText(context, "尚未关闭Log,请勿上线", Toast.LENGTH_SHORT).show();
		}
		String url = appendQuery(cacheManager.getServerUrl(), 1);
		String paramStr = buildBaseParams(platformInfo).toString();
		platformInfoRequester = PlatformInfoRequester.create();
		platformInfoRequester.request(context, url, paramStr, onResponseListener);
	}

	@Override
	public void uploadRoleInfo(RoleInfo playerInfo, PlatformInfo gamePlatformInfo) {

		// No listener is given, so the caller gets no result from this upload.
		String url = appendQuery(cacheManager.getServerUrl(), 5);
		String paramStr = buildUserParams(playerInfo, gamePlatformInfo).toString();
		roleInfoUploader = RoleInfoUploader.create();
		roleInfoUploader.upload(context, url, paramStr, null);
	}

	/**
	 * The value is stored through sdkConfig.setArea, so it is sent in the device section of every
	 * later request body.
	 */
	public void setPlatformVersion(String paramString) {
		Logger.debug("platfromVersion==" + paramString);
		sdkConfig.setArea(paramString);
	}

	/**
	 * Runs on the calling thread and reports codes to callBackShareGame: 0 with the parsed JSON, 1
	 * encoding failure, 2 no network, 3 empty share URL or params, 4 both attempts failed, 5 reply
	 * not a JSON object.
	 */
	public void fetchShareInfo(String paramStr, CallBackShareGame callBackShareGame) {
	  
		Log.v("zenravex", "getShareResult()");
    	Log.v("zenravex", "paramStr:" + paramStr);
    	if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.error("No network ");
            callBackShareGame.onCallback(2, "无法连接网络", null);
            return;
        }
        HttpClient httpClient = NetworkUtil.createHttpClient(context);
        String url = cacheManager.getShareUrl();
        Log.v("zenravex", "url:" + url);
        // Network is checked first, so with no network code 2 is reported even when the URL is
        // empty.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramStr)) {
            Logger.error("Get clinet fail");
            callBackShareGame.onCallback(3, "请求url为空或参数为空", null);
            return;
        }
        HttpPost localHttpPost = new HttpPost(url);
        // setHeader replaces a header of the same name, so the request goes out as
        // application/json.
        localHttpPost.setHeader("Content-Type", "text/json");
        localHttpPost.setHeader("Content-Type", "application/json");
        try {
            localHttpPost.setEntity(new ByteArrayEntity(paramStr.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
        	callBackShareGame.onCallback(1, "参数解析异常", null);
            e.printStackTrace();
            return;
        }
        // two attempts, half a second apart
        int i = 0;
        // Only status 200 ends the loop early; any other status or an I/O error counts as a failed
        // attempt.
        while (i < 2) {
            try {
            	HttpResponse response = httpClient.execute(localHttpPost);
                int j = response.getStatusLine().getStatusCode();
                Logger.debug("status == " + j);
                if (j == 200) {
                   String responseStr = readStream(response.getEntity().getContent());
                    Log.v("zenravex", "responseStr:" + responseStr);
                    // After a 200 the method returns without retrying, whether or not the body
                    // parses.
                    if (responseStr != null) {
                        try {
                        	JSONObject resultObject = new JSONObject(responseStr);
                        	callBackShareGame.onCallback(0, "获取分享信息成功", resultObject);
                        } catch (JSONException e) {
                        	e.printStackTrace();
                        	callBackShareGame.onCallback(5, "服务器返回结果错误", null);
                        }
                    } else {
                        callBackShareGame.onCallback(5, "服务器返回结果错误", null);
                    }
                    return;
                }
                // Consuming a non-200 reply's entity frees the connection for the next execute on
                // the same client.
                HttpEntity entity = response.getEntity();
                if (entity != null) entity.consumeContent();
            } catch (ClientProtocolException e) {
                Logger.error("e-->ClientProtocolException");
                e.printStackTrace();
            } catch (IOException e) {
                Logger.error("e-->IOException");
                e.printStackTrace();
            }
            // The sleep follows every failed attempt, the second included, so a total failure
            // sleeps about one second before code 4.
            i += 1;
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                Logger.error("e-->InterruptedException");
                e.printStackTrace();
            }
        }
        callBackShareGame.onCallback(4, "分享失败,网络异常", null);
	}
}
