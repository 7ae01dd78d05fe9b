/*
 * Provides the blocking HTTP plumbing for the background tasks. postRequest encodes and compresses
 * a string body with Encrypt2, POSTs it and returns the body stream of the first 200 response.
 * readDecodedString reverses the process by gunzipping the stream, reading it as UTF-8 and
 * decoding it with Encrypt2. Subclasses call the two in that order from their background thread,
 * since both block on network or stream I/O.
 */
package com.zenravex.sdkall.frame.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.device.Logger;
import com.zenravex.sdk.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public abstract class BaseHttpTask extends AsyncTask{

	/**
	 * Reads the whole stream through a 1 KB buffer. Returns null for a null stream or on any
	 * IOException. Closing the GZIPInputStream also closes the stream passed in.
	 */
	public static byte[] gunzip(InputStream compressed) {
		if(compressed == null) {
			return null;
		}
		try {
			GZIPInputStream is = new GZIPInputStream(compressed);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len = -1;
			while((len = is.read(buff)) > 0) {
				out.write(buff, 0, len);
			}
			is.close();
			out.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	protected InputStream postRequest(Context context, String url, String data) {
		// With no network no attempt is made and null is returned, which callers treat like a
		// failed request.
		if(!NetworkUtil.isNetworkAvailable(context)) {
			Logger.error("No network ");
			return null;
		}

		HttpClient client = NetworkUtil.createHttpClient(context);;
		if(client == null || TextUtils.isEmpty(url)) {
			Logger.error("Get clinet fail");
			return null;
		}
		
		HttpPost post = new HttpPost(url);
		post.setHeader("Content-Type", "text/json");
		if(data != null) {
			try {
				String encode = Encrypt2.encode(data, "1");
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				Encrypt2.compress(bos, encode, "1");
				byte[] b = bos.toByteArray();
				// The byteslength header carries the size of the compressed body; for example, 312
				// compressed bytes send "312".
				post.setHeader("byteslength", String.valueOf(b.length));
				post.setEntity(new ByteArrayEntity(b));
			} catch (Exception e) {
				Logger.error("e-->" + e.getMessage());
				e.printStackTrace();
				return null;
			} 
		}
		
		// up to two attempts, pausing 500 ms after each failed one
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);
				int status = response.getStatusLine().getStatusCode();
				Logger.info("status == " + status);
				if(status == 200) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Logger.error("e-->ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				Logger.error("e-->IOException");
				e.printStackTrace();
			} 
			// The pause also follows the second failed attempt, so a fully failed request takes at
			// least one second before returning null.
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				Logger.error("e-->InterruptedException");
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected String readDecodedString(InputStream is) {
		if(is != null) {
			byte[] bytes = gunzip(is);
			// An empty or unreadable body gives null, which PostTask counts as a failed pass.
			if(bytes != null && bytes.length > 0) {
				String content = null;
				try {
					content = new String(bytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					return Encrypt2.decode(content, "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
}
