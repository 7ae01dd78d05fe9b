package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the prepaid-card payment gateway (https://www.yeepay.com/app-merchant-proxy/
 * command.action, reached through stubs/hosts): it takes a card charge as the query string that the
 * platform server put in the order, and answers lines of text whose r1_Code is 1 when the card
 * paid, -1 when it did not. It answers unpaid unless a test sets paid. Its key and certificate are
 * made by the build (target/gateway.p12), which the tests' JVM also trusts.
 */
public class CardGateway implements HttpHandler {
	private static CardGateway running;

	private HttpsServer server;
	public boolean paid;
	/** the charges asked for, as query parameters */
	public final List<Map<String, String>> charges = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public static synchronized CardGateway start() throws Exception {
		if (running == null) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
			keys.load(in, "changeit".toCharArray());
			in.close();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, "changeit".toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			CardGateway gateway = new CardGateway();
			gateway.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
			gateway.server.setHttpsConfigurator(new HttpsConfigurator(tls));
			gateway.server.createContext("/app-merchant-proxy/command.action", gateway);
			gateway.server.start();
			running = gateway;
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
		Map<String, String> charge = PlatformServer.query(exchange);
		charges.add(charge);
		byte[] reply = ("r0_Cmd=ChargeCardDirect\nr1_Code=" + (paid ? "1" : "-1") + "\nr6_Order=" + charge.get("order")
				+ "\n").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}
}
