/*
 * Builds Apache HTTP clients for the SDK and answers questions about the device's current
 * connection. Both client builders set timeouts, a 100 KB socket buffer and UTF-8. When the active
 * network is not Wi-Fi, they route through the system default proxy if one is set. The secure
 * builder checks certificates through TlsSocketFactory and falls back to the plain builder if any
 * setup step throws.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class NetworkUtil {

	public static HttpClient createHttpClient(Context context) {
		HttpParams params = new BasicHttpParams();
		// 30 s to connect and 30 s waiting for data; the secure builder uses 15 s for both.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpConnectionParams.setSocketBufferSize(params, 102400);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpClientParams.setRedirecting(params, true);

		// Only off Wi-Fi is the system default proxy consulted; a proxy host reported with port -1
		// is used on port 80.
		if (!isWifiConnected(context)) {
			String proxyHost = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			LogUtil.log("NetworkImpl", "port-->" + port);
			if (!TextUtils.isEmpty(proxyHost)) {
				if (port == -1) {
					port = 80;
				}
				LogUtil.log("NetworkImpl", "portStr-->" + proxyHost);
				LogUtil.log("NetworkImpl", "port-->" + port);
				HttpHost host = new HttpHost(proxyHost, port);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
			}
		}
		return new DefaultHttpClient(params);
	}

	public static HttpClient createSecureHttpClient(Context context) {
		HttpClient result = null;
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore
					.getDefaultType()); // Get the default instance of the
										// specified type keystore
			keyStore.load(null, null);
			TlsSocketFactory socketFactory;
			socketFactory = new TlsSocketFactory(keyStore);
			socketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry scheme = new SchemeRegistry();
			// Plain http on 80 and TLS on 443 share one thread-safe connection manager, so one
			// client can serve several threads.
			scheme.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			scheme.register(new Scheme("https", socketFactory, 443));

			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					params, scheme);
			HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
			HttpConnectionParams.setSoTimeout(params, 15 * 1000);
			HttpConnectionParams.setSocketBufferSize(params, 100 * 1024);

			result = new DefaultHttpClient(manager, params);

			if (!isWifiConnected(context)) {
				String proxyHost = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				LogUtil.log("NetworkImpl", "port-->" + port);
				if (!TextUtils.isEmpty(proxyHost)) {
					if (port == -1) {
						port = 80;
					}
					LogUtil.log("NetworkImpl", "portStr-->" + proxyHost);
					LogUtil.log("NetworkImpl", "port-->" + port);
					HttpHost host = new HttpHost(proxyHost, port);
					params.setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
				}
			}
		} catch (Exception e) {
			// Any exception during setup yields the plain client from createHttpClient instead, so
			// a client is still returned.
			LogUtil.log("NetworkImpl", "portStr-->" + e.getStackTrace());
			result = createHttpClient(context);
		}
		return result;
	}

	public static String getNetworkName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		String result;
		if (networkInfo == null) {
			result = null;
		} else {
			// Extra info, such as an access point name, is preferred; when it is empty the type
			// name is returned, and null means no active network.
			result = networkInfo.getExtraInfo();
			if (result == null || result.length() <= 0)
				result = networkInfo.getTypeName();
		}
		return result;
	}

	/**
	 * The Wi-Fi MAC address, or null when there is no Wi-Fi.
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
		// A connection still being set up also counts as available.
		return activeInfo != null && activeInfo.isConnectedOrConnecting();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null) {
			// Only TYPE_WIFI returns true; mobile, any other type and no network all return false.
			if (network.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
			else if (network.getType() == ConnectivityManager.TYPE_MOBILE)
				return false;
		}
		return false;
	}

}
