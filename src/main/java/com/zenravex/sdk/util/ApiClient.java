/*
 * Sends the SDK's account, payment, reporting and lookup requests to a server through one shared
 * client, and returns what the server sends back. Each request is a JSON object built from the
 * device data, usually the current session, and one request-specific model. It is posted to one of
 * two endpoints, with a numeric requestId in the query string. The body is encoded with Encrypt2
 * and compressed; replies are gunzipped and decoded back to JSON, and JsonMapper then picks out
 * the named Result, Session or BaseData sections. The session field is shared state: login-style
 * calls replace it and, on success, copy it into ZenraVexAppService and persist it through
 * saveSession, while ensureSession fills it in for payment calls.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.model.BaseData;
import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.DeviceProperties;
import com.zenravex.sdk.model.Notice;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.model.Suggestion;
import com.zenravex.sdk.model.UserAction;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Tag used by every LogUtil call in this class.
	 */
	private static String TAG = ApiClient.class.getSimpleName();

	/** 客户端会话 */
	public Session session = null;
	/**  设备信息 */
	public DeviceProperties deviceInfo;
	/** 上下文对象 */
	private Context context;

	/**
	 * Created lazily by getInstance; later calls return the same object and ignore the context
	 * they pass.
	 */
	private static ApiClient instance;

	/***
	 * 实例化ApiClient
	 * 
	 * @param context
	 */
	private ApiClient(final Context context) {
		// The application context is kept rather than the caller's context; it is later handed to
		// the HTTP client factory, the login check and the session store.
		this.context = context.getApplicationContext();
		// 读取设备信息
		deviceInfo = new DeviceProperties(context);
		LogUtil.log(TAG, "mDeviceProperties---->" + deviceInfo.toJson().toString());
	}

	public static ApiClient getInstance(final Context context) {
		if (instance == null) {
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/***
	 * 构建请求URL
	 * 
	 * @param url
	 * @param requestId
	 * @return
	 */
	private String buildUrl(String url, int requestId) {
		// Every request carries requestId plus the fixed pairs a=2 and b=1. The order follows
		// HashMap iteration, so requestId 5 adds something like "?requestId=5&a=2&b=1". The first
		// pair gets "?" and each later pair gets "&".
		final HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("requestId", requestId);
		params.put("a", 2);
		params.put("b", 1);
		if (params != null) {
			StringBuffer param = null;
			for (final String name : params.keySet()) {
				final int value = params.get(name);
				if (param == null) {
					param = new StringBuffer();
					param.append("?");
				} else {
					param.append("&");
				}
				param.append(name).append("=").append(value);
			}
			url = url + param.toString();
		}
		LogUtil.log(TAG , "请求URL------->"+url);
		return url;
	}
	
	/***
	 * Data read form a GZIPInputStream
	 * 
	 * @param in
	 * @return
	 */
	public static byte[] gunzip(InputStream in) {
		// Returns the inflated bytes, read in 1024-byte chunks. An input that inflates to nothing
		// gives an empty array; a null input or a read failure gives null.
		byte[] bRet = null;
		if (in != null) {
			GZIPInputStream gis = null;
			try {
				gis = new GZIPInputStream(in);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int count;
				byte data[] = new byte[1024];
				while ((count = gis.read(data)) > 0) {
					bos.write(data, 0, count);
				}
				bos.close();
				bRet = bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closing the gzip wrapper also closes the stream it wraps. If building the
				// wrapper failed, the raw stream is closed instead, so a non-null input is closed
				// in every case.
				try {
					(gis != null ? gis : in).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bRet;
	}

	/**
	 * HttpPost
	 * 
	 * @param url
	 *            请求地址
	 * @param json
	 *            json字串
	 * @return
	 */
	private InputStream post(String url, String json) {
		// Returns the body stream of the first response with status 200. It returns null if no
		// client was created, the URL is empty, or both attempts fail. The caller owns the stream;
		// decodeResponse closes it through gunzip.
		InputStream ret = null;
		HttpClient client = NetworkUtil.createSecureHttpClient(context);
		if (client != null && !TextUtils.isEmpty(url)) {
			HttpPost post = new HttpPost(url);
			LogUtil.log(TAG, "--->" + url);
			post.setHeader("Content-Type", "text/json");
			if (null != json) {
				LogUtil.log(TAG, "请求json--->" + json);// 打印发送Json 字段
				try {
					// The JSON is encoded first and then compressed into the bytes sent as the
					// body; decodeResponse undoes the matching steps for replies.
					String code = Encrypt2.encode(json, String.valueOf(2));
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					Encrypt2.compress(out, code, "1");
					ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
					post.setEntity(entity);
				} catch (Exception e) {
					LogUtil.log(TAG, e.getMessage());
					// If encoding fails, the request is still sent without a body, and the
					// exception message travels in this header.
					post.setHeader("zenravexEx", e.getMessage());
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				}
			}
			// At most two attempts are made. A 200 breaks out at once; any other status or an I/O
			// error is logged and followed by a 500 ms pause, including after the second attempt.
			for (int i = 0; i < 2; i++) {
				try {
					HttpResponse response = client.execute(post);
					int status = response.getStatusLine().getStatusCode();
					LogUtil.log(TAG, "status == " + status);
					if (status == HttpStatus.SC_OK) {
						ret = response.getEntity().getContent();
						break;
					}
				} catch (ClientProtocolException e) {
					LogUtil.log(TAG, "e-->ClientProtocolException");
					LogUtil.log(TAG, e.getMessage());
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					LogUtil.log(TAG, e.getMessage());
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				}
				try {
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					LogUtil.log(TAG, "e-->InterruptedException");
					LogUtil.log(TAG, e.getMessage());
					if (LogUtil.enabled) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	/***
	 * 解密和解压缩
	 * 
	 * @param in
	 * @return
	 */
	private String decodeResponse(InputStream in) {
		// Undoes the reply format in three steps: gunzip, read the bytes as UTF-8, then
		// Encrypt2.decode. A null stream, an empty body or a decode failure yields null, and
		// callers treat null as a failed request.
		String json = null;
		if (in != null) {
			// 解压缩
			byte[] data = gunzip(in);
			if (data != null && data.length > 0) {
				String code = null;
				try {
					code = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					 if (LogUtil.enabled) {
					 e1.printStackTrace();
					 }
				}

				try {
					json = Encrypt2.decode(code, String.valueOf(2));
				} catch (Exception e) {
					 if (LogUtil.enabled) {
						 e.printStackTrace();
					 }
				}
			}
		}
		return json;
	}

	/***
	 * 构建BaseDate实体BaseDate信息
	 * 
	 * @return
	 */
	private JSONObject buildDeviceJson() {
		// Holds only the device section, keyed by the device model's type key. Calls that need no
		// session, such as reportOnline, quickLogin and fetchMenuList, use it.
		JSONObject json = new JSONObject();
		try {
			json.put(deviceInfo.getTypeKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/***
	 * 建立Session会话对象
	 * 
	 * @return
	 */
	private JSONObject buildSessionJson() {
		// The session section is added only when a session exists, so before any login or
		// ensureSession call the body carries device data alone.
		JSONObject json = new JSONObject();
		try {
			if (session != null) {
				json.put(session.getTypeKey(), session.toJson());
			}
			json.put(deviceInfo.getTypeKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (LogUtil.enabled) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/***
	 * 充值返回的结果
	 * @param payResult
	 * @return
	 */
	public Result recharge(PayResult payResult) {
		// Sends the pay result with session and device data as request 15 on the pay endpoint. It
		// returns null if the pay result cannot be serialised, the request fails, or the reply has
		// no result section.
		Result r = null;
		JSONObject jsonObject = buildSessionJson();
		try {
			jsonObject.put(payResult.getTypeKey(), payResult.toJson());
		} catch (JSONException e) {
			return r;
		}
		
		LogUtil.log(TAG , "jsonObject-->" + jsonObject.toString());
		String url = buildUrl("http://api.example:9090/pay/payInterface", 15);
		InputStream in = post(url, jsonObject.toString());
		if (in != null) {
			String json = decodeResponse(in);
			r = (Result) JsonMapper.parseNamedBean(Result.class, json);
			LogUtil.log(TAG , "发送充值结果---------->"+json);
		}
		return r;
	}
	
	/***
	 * 修改玩家密码
	 * @param password 新密码
	 * @param bindCheckPojo 验证码匹配手机号
	 * @return
	 */
	public Result modifyPassword(String password, BindCheckPojo bindCheckPojo) {
		Result r = null;
		// Makes sure the local session exists before it is written below;
		// ZenraVexAppService.session is read directly, so it has to be non-null here.
		ensureSession(null);
		// The plain old password is kept so it can be put back if the change does not succeed.
		final String oldPass = ZenraVexAppService.session.password;
		// Both the old and the new password are sent as md5Base64 hashes; the session holds a
		// plain password again only after success or restore.
		session.password = ZenravexSdkUtil.md5Base64(ZenraVexAppService.session.password);
		session.newPassword = ZenravexSdkUtil.md5Base64(password);
		JSONObject jsonObject = buildSessionJson();
		try {
			jsonObject.put(bindCheckPojo.getTypeKey(), bindCheckPojo.toJson());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 7);

		InputStream in = post(url, jsonObject.toString());
		if (in != null) {
			String json = decodeResponse(in);
			LogUtil.log(TAG,"modify password json ----> "+json);
			if (json != null) {
				r = (Result) JsonMapper.parseNamedBean(Result.class, json);
				// On resultCode 0, the new plain password replaces the old one in both session
				// objects and is persisted.
				if (r != null && r.resultCode == 0) {
					ZenraVexAppService.session.password = password;
					session.password = password;
					saveSession();
				}
			}
		}
		// This covers every failure path, including a null stream or an unparsable reply, so the
		// session never keeps the hashed value.
		if (r == null || r.resultCode != 0) {
			session.password = oldPass;
		}
		return r;
	}
	
	/***
	 * 账号注册
	 * 
	 * @param userAccount
	 *            账号
	 * @param password
	 *            密码
	 * @return
	 */
	public Result register(String userAccount, String password) {
		LogUtil.log(TAG , "userAccount -> "+ userAccount);
		// The user is marked logged out first, so a failed registration leaves the SDK logged out.
		ZenraVexAppService.loggedIn = false;
		session = new Session();
		session.userAccount = userAccount;
		// Only the hash goes out; after success the plain password is put back into the session so
		// that saveSession stores it.
		session.password = ZenravexSdkUtil.md5Base64(password);

		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 4);
		InputStream in = post(url, buildSessionJson().toString());
		String json = decodeResponse(in);
		LogUtil.log(TAG , "register json -> "+ json);
		// Null means the request or the decoding failed; callers cannot tell this apart from a
		// reply without a result section.
		if (json == null) {
			return null;
		}
		Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);
		if (r == null) {
			return null;
		}
		
		Session s = (Session) JsonMapper.parseNamedBean(Session.class, json);
		LogUtil.log(TAG , "register session -> " + s);
		// Success needs both a result with code 0 and a session section. The server's session then
		// becomes the shared one, is marked logged in and is saved.
		if (s != null && r.resultCode == 0) {
			session = s;
			session.password = password;
			ZenraVexAppService.session = session;
			ZenraVexAppService.loggedIn = true;
			saveSession();
		}
		return r;
	}

	/***
	 * 账号登录
	 * 
	 * @param userAccount
	 *            账号
	 * @param password
	 *            密码
	 * @return
	 */
	public Result login(String userAccount, String password,int loginMethod) {
		// Same flow as register, but as request 5. The user is logged out first and the hashed
		// password is sent; on success the returned session takes the plain password and is saved.
		ZenraVexAppService.loggedIn = false;
		session = new Session();
		session.userAccount = userAccount;
		session.password = ZenravexSdkUtil.md5Base64(password);
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 5);
		InputStream in = post(url, buildSessionJson().toString());
		
		String json = decodeResponse(in);
		LogUtil.log(TAG , "login json -> "+ json);
		if (json == null) {
			return null;
		}
		Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);
		if (r == null) {
			return null;
		}

		Session s = (Session) JsonMapper.parseNamedBean(Session.class, json);
		if (s != null && r.resultCode == 0) {
			session = s;
			session.password = password;
			ZenraVexAppService.session = session;
			ZenraVexAppService.loggedIn = true;
			saveSession();
		}
		return r;
	}

	/***
	 * 找回密码
	 * 
	 * @param newPassword
	 *            新密码
	 * @param bindCheckPojo
	 *            验证码匹配手机号
	 * @return
	 */
	public Result resetPassword(String userAccount, String newPassword,BindCheckPojo bindCheckPojo) {

		// Any existing session is replaced by one holding only the account and the hashed new
		// password. It is sent with the phone verification data as request 21.
		session = new Session();
		session.userAccount = userAccount;
		session.newPassword = ZenravexSdkUtil.md5Base64(newPassword);
		JSONObject jsonObject = buildSessionJson();
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 21);
		try {
			jsonObject.put(bindCheckPojo.getTypeKey(), bindCheckPojo.toJson());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		InputStream in = post(url, jsonObject.toString());
		String json = decodeResponse(in);
		LogUtil.log(TAG, "findPasswordReset -> "+ json);
		if (json == null) {
			return null;
		}

		Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);
		if (r == null) {
			return null;
		}

		Session s = (Session) JsonMapper.parseNamedBean(Session.class, json);
		// A successful reset also logs the user in with the new password, the same way login does.
		if (s != null && r.resultCode == 0) {
			session = s;
			session.password = newPassword;
			ZenraVexAppService.session = session;
			ZenraVexAppService.loggedIn = true;
			saveSession();
		}
		return r;
	}

	/***
	 * 带手机号和验证码的请求：发送验证码、绑定、解绑、更换绑定手机
	 * 
	 * @param requestId
	 * @return
	 */
	public String sendPhoneRequest(int requestId, BindCheckPojo bindCheckPojo) {
		// requestId chooses the operation, so one method serves several phone-verification calls.
		// It returns the raw decoded JSON for the caller to parse, or null on any failure.
		String ret = null;
		JSONObject jsonObject = buildSessionJson();
		try {
			jsonObject.put(bindCheckPojo.getTypeKey(), bindCheckPojo.toJson());
		} catch (JSONException e1) {
			return ret;
		}
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", requestId);
		InputStream in = post(url, jsonObject.toString());
		String json = decodeResponse(in);
		if (json != null) {
			LogUtil.log(TAG , "找回密码获取验证码----->" + json);
			ret = json;
		}
		return ret;
	}

	/***
	 * 生成充值订单
	 * 
	 * @param chargeData
	 *            充值数据
	 * @return
	 */
	public String createRechargeOrder(ChargeData chargeData) {
		String ret = null;
		// Makes sure a session goes into the body; without a login this is a guest session built
		// from the role id.
		ensureSession(chargeData.roleId);
		JSONObject jsonObject = buildSessionJson();
		try {
			// Both amounts are multiplied by 100 only while being serialised and are divided back
			// right after. For example, money 6 is sent as 600 and reads 6 again afterwards.
			chargeData.money *= 100;
			chargeData.moneyType *= 100;
			jsonObject.put(chargeData.getTypeKey(), chargeData.toJson());
			chargeData.money /= 100;
			chargeData.moneyType /= 100;
		} catch (JSONException e) {
			e.printStackTrace();
			return ret;
		}
		LogUtil.log(TAG , "jsonObject-->" + jsonObject.toString());
		String url = buildUrl("http://api.example:9090/pay/payInterface", 14);
		InputStream in = post(url, jsonObject.toString());
		if (in != null) {
			ret = decodeResponse(in);
			LogUtil.log(TAG , "充值生成订单json"+ ret);
		}
		return ret;
	}

	/***
	 * 未实现，始终返回null
	 * 
	 * @param n
	 * @return
	 */
	public String submitExtra(Notice n) {
		return null;
	}

	/***
	 * 意见反馈
	 * 
	 * @param s
	 *            反馈内容
	 * @return
	 */
	public String submitFeedback(Suggestion s) {
		JSONObject json = buildSessionJson();
		try {
			// The suggestion is stored under the fixed key "n" rather than under a type key.
			json.put("n", s.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 23);
		InputStream in = post(url, json.toString());

		String ret = null;
		String jsonStr = decodeResponse(in);
		if (jsonStr != null) {
			ret = jsonStr;
			LogUtil.log(TAG, "意见反馈------> "+ret);
		}
		return ret;
	}

	/***
	 * 查询充值结果
	 * @param roleId
	 *            角色ID
	 * @return
	 */
	public String queryPayResult(String roleId) {
		// Request 13 on the pay endpoint sends only session and device data, so the role id
		// matters only when no user is logged in.
		ensureSession(roleId);
		String url = buildUrl("http://api.example:9090/pay/payInterface", 13);
		InputStream in = post(url, buildSessionJson().toString());
		String json = null;
		if (in != null) {
			json = decodeResponse(in);
		} else {
			return null;
		}
		return json;
	}

	/***
	 * 上线
	 */
	public void reportOnline() {
		// Request 1 sends device data only. On result 0 with a base-data section, the shared base
		// data is replaced. The service phone and serviceQq contacts are overwritten only by
		// non-empty values, so older values survive blanks.
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 1);
		InputStream in = post(url, buildDeviceJson().toString());
		if (in != null) {
			String json = decodeResponse(in);
			LogUtil.log(TAG , "online json -> " + json);
			if (json != null) {
				Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);
				LogUtil.log(TAG , "result--->" + r);
				if (r != null && r.resultCode == 0) {
					BaseData basicDate = (BaseData) JsonMapper.parseNamedBean(BaseData.class, json);
					if (basicDate != null) {
						LogUtil.log(TAG , "basicDate--->" + basicDate);
						ZenraVexAppService.baseData = basicDate;//基础数据保存到baseData
						if (!TextUtils.isEmpty(basicDate.servicePhone)) {
							ContactInfo.phone = basicDate.servicePhone;
						}
						if (!TextUtils.isEmpty(basicDate.serviceQq)) {
							ContactInfo.qq = basicDate.serviceQq;
						}
					}
				}
			}
		}
	}

	/***
	 * 上报用户行为
	 * 
	 * @param ua
	 *            上报用户行为数据
	 */
	public void reportUserAction(UserAction ua) {
		// A null action still sends session and device data; a serialisation failure drops the
		// report entirely.
		JSONObject json = buildSessionJson();
		if (ua != null) {
			try {
				json.put(ua.getTypeKey(), ua.toJson());
			} catch (JSONException e) {
				return;
			}
		}
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 17);
		InputStream in = post(url, json.toString());
		if (in != null) {
			String s = decodeResponse(in);
			LogUtil.log(TAG , "user action json -> " + s);
		}
	}

	/***
	 * 获取基础数据
	 * 
	 * @return
	 */
	public Result fetchBasicData() {
		// Request 2 sends device data only. Like reportOnline it stores base data on success, but
		// it leaves the contact info alone and returns the parsed result.
		Result r = null;
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 2);
		InputStream in = post(url, buildDeviceJson().toString());

		if (in != null) {
			String json = decodeResponse(in);
			LogUtil.log(TAG , "getBasicData -> " + json);
			if (json != null) {
				r = (Result) JsonMapper.parseNamedBean(Result.class, json);
				LogUtil.log(TAG , "result--->" + r);
				if (r != null && r.resultCode == 0) {
					BaseData basicDate = (BaseData) JsonMapper.parseNamedBean(BaseData.class, json);
					if (basicDate != null) {
						LogUtil.log(TAG , "basicDate--->" + basicDate);
						ZenraVexAppService.baseData = basicDate;
					}
				}
			}
		}
		return r;
	}

	/***
	 * 保证游戏session
	 * 
	 * @param roleId
	 *            角色id
	 * @return
	 */
	public Session ensureSession(String roleId) {
		// There are three cases. Without a login, a fresh guest session gets userId 0, noLoginPay
		// 1 and account "mx"+roleId+"mx", so role "42" gives "mx42mx". When logged in with no
		// local session, the service session is adopted with noLoginPay 0. When logged in with a
		// local session, that session is kept unchanged.
		if (!ZenraVexAppService.isLoggedIn(context)) {//判断未登陆时
			session = new Session();
			session.userId = 0;
			session.userAccount = "mx" + roleId + "mx";
			session.noLoginPay = 1;
		} else if (session == null) {
			session = ZenraVexAppService.session;
			session.noLoginPay = 0;
		}
		LogUtil.log(TAG, "session----->"+session.toString());
		return session;
	}

	/***
	 * 快速登录
	 * 
	 * @return
	 */
	public Result quickLogin() {
		// Request 3 needs only device data. The session the server returns becomes shared state
		// and is saved, with no local password set.
		Result r = null;
		ZenraVexAppService.loggedIn = false;
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 3);
		InputStream in = post(url, buildDeviceJson().toString());

		if (in != null) {
			String json = decodeResponse(in);
			LogUtil.log(TAG , "quick login json ----> " + json);
			if (json != null) {
				r = (Result) JsonMapper.parseNamedBean(Result.class, json);
				Session s = (Session) JsonMapper.parseNamedBean(Session.class, json);
				if (r != null && r.resultCode == 0 && s != null) {
					ZenraVexAppService.session = s;
					ZenraVexAppService.loggedIn = true;

					session = s;
					saveSession();
				}
			}
		}
		return r;
	}

	/***
	 * 查询手机号是否绑定
	 */
	public String checkBindPhone(String userAccount) {
		// Starts a fresh session holding only the account, so request 20 carries just the account
		// and device data.
		String json = null;
		session = new Session();
		session.userAccount = userAccount;
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 20);
		InputStream in = post(url, buildSessionJson().toString());
		json = decodeResponse(in);
		LogUtil.log(TAG, "isBindPhone json -> " + json);
		if (json == null) {
			return null;
		} else {
			LogUtil.log("IsBindPhone", "查看帐号是否绑定---->"+json.toString());
		}
		Result r = (Result) JsonMapper.parseNamedBean(Result.class, json);

		Session s = (Session) JsonMapper.parseNamedBean(Session.class, json);
		// A successful reply with a session updates the shared session but neither marks the user
		// logged in nor saves it. The raw JSON is returned even when parsing fails.
		if (s != null && r != null && r.resultCode == 0) {
			session = s;
			ZenraVexAppService.session = session;
		}
		return json;
	}

	/****
	 * 获取支持易宝的充值商家
	 * 
	 * @param queryString
	 *            所需参数
	 * @return
	 */
	public List fetchMerchantList(String queryString) {
		// Fetches a merchant list from an outside service with a GET and returns one list entry
		// per body line. An empty body gives an empty list; a non-200 status or an I/O error gives
		// null.
		final String act = "https://www.yeepay.com/app-merchant-proxy/command.action?" + queryString;

		List list = new ArrayList();
		HttpClient http = NetworkUtil.createSecureHttpClient(context);
		if (http != null) {
			HttpGet get = new HttpGet(act);
			try {
				HttpResponse resp = http.execute(get);
				int status = resp.getStatusLine().getStatusCode();
				LogUtil.log(TAG , "status == " + status);
				if (status == HttpStatus.SC_OK) {
					BufferedReader br = new BufferedReader(new InputStreamReader(resp.getEntity().getContent()));
					String line = null;
					try {
						while ((line = br.readLine()) != null) {
							list.add(line);
						}
					} finally {
						// Closing the reader in finally releases the response body even if a read
						// fails midway.
						br.close();
					}
					LogUtil.log(TAG , "易宝list----->" + list.toString());
					return list;
				}
			} catch (ClientProtocolException e) {
				LogUtil.log(TAG , act+ e.getMessage(), e);
			} catch (IOException e) {
				LogUtil.log(TAG , act + e.getMessage(), e);
			}
		}
		return null;
	}

	/***
	 * 保存session
	 * 
	 * @return
	 */
	public boolean saveSession() {
		// Needs a non-null session. The account and password are stored through ZenravexSdkUtil,
		// then the whole session goes to SessionStore, and its result is returned.
		SessionStore store = SessionStore.getInstance(context);
		ZenravexSdkUtil.saveAccount(session.userAccount, session.password);
		return store.save(session);
	}

	/***
	 * 打开URL的输入流
	 * 
	 * @param url
	 *            需要请求的URL
	 * @return InputStream
	 */
	public InputStream openUrlStream(String url) {
		// Opens a plain URLConnection without the secure client or any encoding. It returns null
		// on a bad URL or an I/O failure, and the caller must close the stream.
		InputStream in = null;
		try {
			URL u = new URL(url);
			URLConnection conn;
			conn = u.openConnection();
			in = conn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * 获取菜单列表
	 * 
	 * @return 返回json
	 */
	public String fetchMenuList() {
		String json = null;
		// Request 25 sends device data only and returns the raw decoded JSON, or null on failure.
		String url = buildUrl("http://api.example:9090/sdk/sdkInterface", 25);
		InputStream in = post(url, buildDeviceJson().toString());

		json = decodeResponse(in);

		if (json == null) {
			return null;
		} else {
			LogUtil.log(TAG , "获取菜单列表------> "+ json );
		}

		return json;
	}
	
}
