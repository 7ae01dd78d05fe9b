package stubs.server;

import android.text.TextUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.model.BaseData;
import com.zenravex.sdk.model.BindCheckPojo;
import com.zenravex.sdk.model.ChargeData;
import com.zenravex.sdk.model.ChargeResult;
import com.zenravex.sdk.model.DeviceProperties;
import com.zenravex.sdk.model.Menu;
import com.zenravex.sdk.model.NoteChannels;
import com.zenravex.sdk.model.PayChannelList;
import com.zenravex.sdk.model.PayResult;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.model.Session;
import com.zenravex.sdk.model.Suggestion;
import com.zenravex.sdk.util.ApiClient;
import com.zenravex.sdk.util.ZenravexSdkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the platform's sign-in and billing server (api.example:9090, /sdk/sdkInterface and
 * /pay/payInterface, reached through stubs/hosts). It reads and writes the app's wire format
 * (Encrypt2 under the type of the URL's "a", gzip) and answers each requestId from state kept in
 * memory, through the project's own model classes.
 */
public class PlatformServer implements HttpHandler {
	public static final int PORT = 9090;
	private static PlatformServer running;

	private HttpServer server;
	private HttpServer shareServer;
	/** the game-share server, on port 80 */
	public final ShareServer share = new ShareServer();
	public String servicePhone = "020-38765432";
	public String serviceQq = "800123456";
	public int enableShareGame = 1;
	/** the aggregator's server, on the same port under another host name */
	public final AggregatorServer aggregator = new AggregatorServer();
	/** device ids that reported online (request 1) */
	public final List<String> onlineDevices = Collections.synchronizedList(new ArrayList<String>());
	/** accounts by name, the password as the app sends it (md5Base64) */
	public final Map<String, Session> accounts = Collections.synchronizedMap(new HashMap<String, Session>());
	/** the last SMS code sent to each phone, as the phone would show it */
	public final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
	/** payment channels offered (request 13) and the amounts of the phone-bill channel */
	public final List<PayChannelList> channels = new ArrayList<PayChannelList>(Arrays.asList(
			channel(13, 2, "支付宝", "1000,5000,10000"), channel(15, 4, "银联支付", "1000,5000,10000"),
			channel(30, 16, "微信支付", "1000,5000,10000"), channel(29, 15, "易联支付", "1000,5000,10000"),
			channel(23, 11, "移动充值卡", "1000,3000,5000,10000"), channel(24, 11, "联通充值卡", "2000,3000,5000"),
			channel(25, 11, "电信充值卡", "5000,10000"), channel(17, 6, "话费支付", "")));
	public final List<NoteChannels> noteChannels = new ArrayList<NoteChannels>(Arrays.asList(
			smsAmount(10, "ZF10", 0), smsAmount(20, "ZF20", 1)));
	/** the user centre's menu (request 25) and the feedback sent (request 23) */
	public final List<Menu> menus = new ArrayList<Menu>(Arrays.asList(menu(1, "修改密码"), menu(2, "帐号安全"),
			menu(4, "公告"), menu(6, "意见反馈")));
	public final List<Suggestion> feedback = Collections.synchronizedList(new ArrayList<Suggestion>());
	/** orders by id (request 14), as the app sent them, money in fen */
	public final Map<String, ChargeData> orders = Collections.synchronizedMap(new HashMap<String, ChargeData>());
	/** payment results the app reported (request 15), by order id */
	public final Map<String, PayResult> payResults = Collections.synchronizedMap(new HashMap<String, PayResult>());
	private int nextOrderId = 20000;
	/** accounts whose bound phone was verified for a change (request 11, type 2) */
	private final Set<String> changingPhone = new HashSet<String>();
	private int nextUserId = 10000;
	private final Random random = new Random();

	public static synchronized PlatformServer start() throws IOException {
		if (running == null) {
			PlatformServer platform = new PlatformServer();
			platform.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			platform.server.createContext("/", platform);
			platform.server.start();
			platform.shareServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			platform.shareServer.createContext("/share/info.do", platform.share);
			platform.shareServer.start();
			running = platform;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running.shareServer.stop(0);
			running = null;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (exchange.getRequestURI().getPath().startsWith("/menu/")) {
			servePicture(exchange);
			return;
		}
		Map<String, String> query = query(exchange);
		String type = query.get("a");
		try {
			String body = new String(ApiClient.gunzip(exchange.getRequestBody()), "UTF-8");
			JSONObject request = new JSONObject(Encrypt2.decode(body, type));
			int requestId = Integer.parseInt(query.get("requestId"));
			JSONObject reply = exchange.getRequestHeaders().getFirst("Host").startsWith("sdk.example")
					? aggregator.answer(requestId, request) : answer(requestId, request);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Encrypt2.compress(bytes, Encrypt2.encode(reply.toString(), type), type);
			exchange.sendResponseHeaders(200, bytes.size());
			OutputStream out = exchange.getResponseBody();
			bytes.writeTo(out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	/** The request's query parameters, decoded. */
	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		return query;
	}

	/** The menu's pictures, from stubs/menu/. */
	private void servePicture(HttpExchange exchange) throws IOException {
		File picture = new File("stubs", exchange.getRequestURI().getPath());
		if (!picture.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, picture.length());
		OutputStream out = exchange.getResponseBody();
		Files.copy(picture.toPath(), out);
		out.close();
	}

	synchronized JSONObject answer(int requestId, JSONObject request) throws JSONException {
		Session sent = request.isNull("b") ? new Session() : read(new Session(), request);
		Session account = accounts.get(sent.userAccount);
		BindCheckPojo code = request.isNull("d") ? null : read(new BindCheckPojo(), request);
		switch (requestId) {
		case 1: // 上线
			onlineDevices.add(read(new DeviceProperties(), request).douId);
			return reply(0, "", basicData());
		case 2: // 基础数据
			return reply(0, "", basicData());
		case 3: // 游客
			String password = String.valueOf(100000 + random.nextInt(900000));
			Session guest = login(newAccount("guest" + (nextUserId + 1), ZenravexSdkUtil.md5Base64(password)));
			guest.password = password;
			return reply(0, "", guest);
		case 4: // 注册
			if (account != null) {
				return reply(1, "该帐号已被注册");
			}
			return reply(0, "注册成功", login(newAccount(sent.userAccount, sent.password)));
		case 5: // 登录
			if (account == null || !account.password.equals(sent.password)) {
				return reply(1, "帐号或密码错误");
			}
			return reply(0, "登录成功", login(account));
		case 7: // 修改密码
			if (account == null || !account.password.equals(sent.password)) {
				return reply(1, "原密码错误");
			}
			account.password = sent.newPassword;
			return reply(0, "密码修改成功");
		case 9: // 发送短信验证码
			if (!code.tel.matches("^1\\d{10}")) {
				return reply(1, "手机号码格式不正确");
			}
			if ((code.noteVcType == 2 || code.noteVcType == 3) && (account == null || !code.tel.equals(account.bindMobile))) {
				return reply(1, "该手机号码不是帐号绑定的手机");
			}
			if (code.noteVcType == 1 && boundTo(code.tel) != null) {
				return reply(1, "该手机号码已绑定其他帐号");
			}
			smsCodes.put(code.tel, String.valueOf(100000 + random.nextInt(900000)));
			BindCheckPojo sentCode = new BindCheckPojo();
			sentCode.tel = code.tel;
			sentCode.noteVcType = code.noteVcType;
			sentCode.noteVcTime = 300;
			sentCode.noteVcInterval = 60;
			return reply(0, "验证码已发送", sentCode);
		case 8: // 绑定手机
		case 10: // 解除绑定
		case 11: // 更换绑定手机：先验证原手机（类型2），再绑定新手机（类型1）
			if (account == null || !account.tokenId.equals(sent.tokenId)) {
				return reply(1, "请先登录");
			}
			boolean boundPhone = requestId == 10 || code.noteVcType == 2;
			if (boundPhone && !code.tel.equals(account.bindMobile)) {
				return reply(1, "该手机号码不是帐号绑定的手机");
			}
			if (requestId == 8 && !TextUtils.isEmpty(account.bindMobile)) {
				return reply(1, "该帐号已绑定手机");
			}
			if (!boundPhone && boundTo(code.tel) != null) {
				return reply(1, "该手机号码已绑定其他帐号");
			}
			if (requestId == 11 && !boundPhone && !changingPhone.contains(account.userAccount)) {
				return reply(1, "请先验证原手机");
			}
			if (!useCode(code.tel, code.noteVcCode)) {
				return reply(1, "验证码不正确");
			}
			if (requestId == 10) {
				account.bindMobile = "";
				return reply(0, "您的帐号" + account.userAccount + "已解除与手机" + code.tel + "的绑定");
			}
			if (boundPhone) {
				changingPhone.add(account.userAccount);
				return reply(0, "");
			}
			changingPhone.remove(account.userAccount);
			account.bindMobile = code.tel;
			return reply(0, "您的帐号" + account.userAccount + "已成功绑定手机" + code.tel);
		case 20: // 查询帐号绑定的手机
			if (account == null) {
				return reply(1, "帐号不存在");
			}
			Session bound = new Session();
			bound.userId = account.userId;
			bound.userAccount = account.userAccount;
			bound.bindMobile = account.bindMobile;
			return reply(0, "", bound);
		case 21: // 短信验证码重置密码
			if (account == null || TextUtils.isEmpty(account.bindMobile) || !useCode(account.bindMobile, code.noteVcCode)) {
				return reply(1, "验证码不正确");
			}
			account.password = sent.newPassword;
			return reply(0, "密码重置成功", login(account));
		case 13: // 支付渠道
			JSONObject channelList = reply(0, "");
			channelList.getJSONObject("r").put("c", "{\"a\":\"充值说明\",\"b\":\"1元可兑换10元宝\"}");
			return channelList.put("j", toArray(channels));
		case 14: // 生成订单
			return order(read(new ChargeData(), request));
		case 23: // 意见反馈
			feedback.add(read(new Suggestion(), request));
			return reply(0, "感谢您的反馈");
		case 25: // 个人中心菜单
			return reply(0, "").put("h", toArray(menus));
		case 15: // 支付结果
			PayResult payResult = read(new PayResult(), request);
			payResults.put(payResult.orderId, payResult);
			return reply(0, "");
		default:
			return reply(-1, "unknown request " + requestId);
		}
	}

	/** A new order for the channel of the charge, with what that channel's payment needs. */
	private JSONObject order(ChargeData charge) throws JSONException {
		int paymentType = 0;
		for (PayChannelList channel : channels) {
			if (channel.paymentId == charge.paymentId) {
				paymentType = channel.paymentType;
			}
		}
		if (paymentType == 6 && TextUtils.isEmpty(charge.spCode)) {
			JSONObject amounts = reply(0, "");
			amounts.getJSONObject("r").put("c", "话费支付由运营商代收，资费以短信提示为准");
			return amounts.put("k", toArray(noteChannels));
		}
		String orderId = String.valueOf(++nextOrderId);
		orders.put(orderId, charge);
		ChargeResult order = new ChargeResult();
		order.orderId = orderId;
		String yuan = String.valueOf(charge.money / 100);
		switch (paymentType) {
		case 2: // 支付宝
			order.resultStr = "out_trade_no=" + orderId + "&total_fee=" + yuan;
			break;
		case 4: // 银联：交易流水号
			order.resultStr = "tn" + orderId;
			break;
		case 15: // 易联
			order.resultStr = new JSONObject().put("RetCode", "0000").put("RetMsg", "下单成功")
					.put("MerchOrderId", orderId).put("Amount", yuan).toString();
			break;
		case 16: // 微信：预支付信息放在结果的"e"中
			JSONObject prepay = new JSONObject().put("a", "wxstandin").put("n", UUID.randomUUID().toString())
					.put("o", "prepay" + orderId).put("p", "1000000001").put("s", ZenravexSdkUtil.md5Base64(orderId))
					.put("t", String.valueOf(System.currentTimeMillis() / 1000)).put("x", orderId);
			JSONObject wx = reply(0, "", order);
			wx.getJSONObject("r").put("e", prepay);
			return wx;
		case 11: // 充值卡：卡类网关的请求参数
			order.resultStr = "order=" + orderId + "&amount=" + yuan + "&cardAmount=" + charge.moneyType / 100
					+ "&cardNo=" + charge.yeepayAccount + "&cardPwd=" + charge.yeepayPwd + "&cardType=" + charge.paymentId;
			return reply(0, "充值卡订单" + orderId + "已提交：面值" + charge.moneyType / 100 + "元，充值" + yuan + "元", order);
		case 6: // 话费：订单号放在resultDescr中
			JSONObject sms = reply(0, orderId);
			sms.getJSONObject("r").put("c", "话费支付" + yuan + "元");
			return sms;
		default:
			return reply(1, "不支持的支付方式");
		}
		return reply(0, "", order);
	}

	private static JSONArray toArray(List<? extends JsonModel> models) {
		JSONArray array = new JSONArray();
		for (JsonModel model : models) {
			array.put(model.toJson());
		}
		return array;
	}

	private static PayChannelList channel(int paymentId, int paymentType, String name, String amounts) {
		PayChannelList channel = new PayChannelList();
		channel.paymentId = paymentId;
		channel.paymentType = paymentType;
		channel.paymentName = name;
		channel.amounts = amounts;
		return channel;
	}

	private static Menu menu(int id, String title) {
		Menu menu = new Menu();
		menu.id = id;
		menu.type = 1;
		menu.title = title;
		menu.imgHDUrl = "http://api.example:" + PORT + "/menu/" + id + ".png";
		return menu;
	}

	private static NoteChannels smsAmount(int price, String command, int isShowMsg) {
		NoteChannels amount = new NoteChannels();
		amount.price = price;
		amount.command = command;
		amount.spCode = "10658000";
		amount.serverType = "1";
		amount.isShowMsg = isShowMsg;
		amount.showMsg = "您将通过短信支付" + price + "元话费，是否确认？";
		return amount;
	}

	/** The account that the phone is bound to, or null. */
	public synchronized Session boundTo(String tel) {
		for (Session account : accounts.values()) {
			if (tel.equals(account.bindMobile)) {
				return account;
			}
		}
		return null;
	}

	private BaseData basicData() {
		BaseData basic = new BaseData();
		basic.servicePhone = servicePhone;
		basic.serviceQq = serviceQq;
		return basic;
	}

	private Session newAccount(String userAccount, String passwordHash) {
		Session account = new Session();
		account.userId = ++nextUserId;
		account.userAccount = userAccount;
		account.password = passwordHash;
		account.bindMobile = "";
		accounts.put(userAccount, account);
		return account;
	}

	/** A new token for the account, returned as the session the app keeps. */
	private Session login(Session account) {
		account.tokenId = UUID.randomUUID().toString().replace("-", "");
		account.loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		account.sign = ZenravexSdkUtil.md5Base64(account.userId + account.tokenId + account.loginTime);
		Session session = new Session();
		session.parseJson(account.toJson());
		session.password = "";
		session.isEnableShareGame = enableShareGame;
		return session;
	}

	/** A code is good once, for the phone it was sent to. */
	private boolean useCode(String tel, String code) {
		if (code != null && code.equals(smsCodes.get(tel))) {
			smsCodes.remove(tel);
			return true;
		}
		return false;
	}

	private static <T extends JsonModel> T read(T model, JSONObject request) throws JSONException {
		model.parseJson(request.getJSONObject(model.getTypeKey()));
		return model;
	}

	private static JSONObject reply(int code, String text, JsonModel... models) throws JSONException {
		Result result = new Result();
		result.resultCode = code;
		result.resultDescr = text;
		JSONObject reply = new JSONObject();
		reply.put(result.getTypeKey(), result.toJson());
		for (JsonModel model : models) {
			reply.put(model.getTypeKey(), model.toJson());
		}
		return reply;
	}
}
