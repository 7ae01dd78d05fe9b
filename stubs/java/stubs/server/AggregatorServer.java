package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK aggregator's server (sdk.example:9090/sdk/sdkInterface, type "1"), served by
 * PlatformServer's listener for requests whose Host is sdk.example. The aggregator's JSON keys are
 * hidden blanks, so it keeps each request body as it arrives and answers requests 1, 2, 5 and 7 with
 * the result code 0 under the same blank key.
 */
public class AggregatorServer {
	/** request bodies as they arrived, with their requestId */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	JSONObject answer(int requestId, JSONObject request) throws JSONException {
		requests.add(requestId + " " + request);
		switch (requestId) {
		case 1: // 平台信息
		case 2: // 订单号
		case 5: // 角色信息
		case 7: // 扫码登录
			return new JSONObject().put("", 0);
		default:
			return new JSONObject().put("", -1);
		}
	}

	/** How many requests with this id arrived. */
	public int count(int requestId) {
		int count = 0;
		synchronized (requests) {
			for (String request : requests) {
				if (request.startsWith(requestId + " ")) {
					count++;
				}
			}
		}
		return count;
	}
}
