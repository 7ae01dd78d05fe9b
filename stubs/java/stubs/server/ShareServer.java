package stubs.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Stand-in for the game-share server (http://data.example/share/info.do, port 80, served by
 * PlatformServer's start): it takes the share parameters as plain JSON and answers the share page's
 * address with its QR picture (a PNG, Base64 under "qrdata").
 */
public class ShareServer implements HttpHandler {
	/** the share requests as they arrived */
	public final List<JSONObject> shares = Collections.synchronizedList(new ArrayList<JSONObject>());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			shares.add(new JSONObject(body.toString("UTF-8")));
			String url = "http://data.example/share/" + shares.size();
			byte[] reply = new JSONObject().put("url", url).put("urlCode", String.valueOf(shares.size()))
					.put("qrdata", qrPicture(url)).toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	/** The text as a QR code, a black-on-white PNG, in Base64. */
	static String qrPicture(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}
