package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.base.JsonModel;
import com.zenravex.sdk.model.BaseData;
import com.zenravex.sdk.model.DeviceProperties;
import com.zenravex.sdk.model.Result;
import com.zenravex.sdk.util.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
	public String servicePhone = "020-38765432";
	public String serviceQq = "800123456";
	/** device ids that reported online (request 1) */
	public final List<String> onlineDevices = new ArrayList<String>();

	public static synchronized PlatformServer start() throws IOException {
		if (running == null) {
			PlatformServer platform = new PlatformServer();
			platform.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			platform.server.createContext("/", platform);
			platform.server.start();
			running = platform;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
		}
		String type = query.get("a");
		try {
			String body = new String(ApiClient.gunzip(exchange.getRequestBody()), "UTF-8");
			JSONObject request = new JSONObject(Encrypt2.decode(body, type));
			JSONObject reply = answer(Integer.parseInt(query.get("requestId")), request);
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

	synchronized JSONObject answer(int requestId, JSONObject request) throws JSONException {
		switch (requestId) {
		case 1: // 上线
			DeviceProperties device = read(new DeviceProperties(), request);
			onlineDevices.add(device.douId);
			BaseData basic = new BaseData();
			basic.servicePhone = servicePhone;
			basic.serviceQq = serviceQq;
			return reply(0, "", basic);
		default:
			return reply(-1, "unknown request " + requestId);
		}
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
