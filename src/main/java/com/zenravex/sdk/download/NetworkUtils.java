/*
 * Static helpers for the download code: reading the active network, building an Apache HttpClient
 * suited to it, and measuring, deleting or preparing local files. createHttpClient returns null
 * when there is no active network, so callers must check the result before use.
 */
package com.zenravex.sdk.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetworkUtils {  
    private static String logTag = "android__log";  
    private  static boolean enabled = true;

    public static long getFileLength(File file) {  
        // Null, missing files and directories all give 0.
        long length = 0L;  
        if (file != null) {  
            if (file.exists() && file.isFile()) {  
                length = file.length();  
            }  
        }  
        return length;  
    }  
  
    
    public static HttpClient createHttpClient(Context context) {  
        HttpClient client = null;  
        String networkType = getNetworkType(context);  
        if (networkType == null) {  
            client = null;  
        } else {  
            HttpParams params = new BasicHttpParams();  
            // Waits 20 seconds to connect and 60 seconds between reads, and follows redirects.
            HttpConnectionParams.setConnectionTimeout(params, 1000 * 20);  
            HttpConnectionParams.setSoTimeout(params, 1000 * 60);  
            HttpConnectionParams.setSocketBufferSize(params, 8192);  
            HttpClientParams.setRedirecting(params, true);  
  
            // When not on Wi-Fi, the platform default proxy is applied if a host is set, using
            // port 80 when its port is -1.
            if (!isWifiConnected(context)) {  
                String defaultHost = Proxy.getDefaultHost();  
                int defaultPort = Proxy.getDefaultPort();  
                if (!TextUtils.isEmpty(defaultHost)) {  
                    if (defaultPort == -1) {  
                        defaultPort = 80;  
                    }  
                    params.setParameter(ConnRoutePNames.DEFAULT_PROXY,  
                            new HttpHost(defaultHost, defaultPort));  
                }  
            }  
            client = new ConfiguredHttpClient(params);  
        }  
        return client;  
    }  
  
    
    public static boolean isWifiConnected(Context context) {  
        boolean connected = false;  
        ConnectivityManager connManager = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();  
        // Only an active Wi-Fi connection gives true; mobile, other types and no network all give
        // false.
        if (netInfo != null) {  
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {  
                connected = true;  
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {  
                connected = false;  
            }  
        }  
        return connected;  
    }  
  
    
    public static boolean deleteFile(File file) {  
        // A missing file or a directory returns true without deleting anything.
        boolean delete = true;  
        if (file.exists() && file.isFile()) {  
            delete = file.delete();  
        }  
        return delete;  
    }  
  
    
    public static String getNetworkType(Context context) {  
        String netType = null;  
        ConnectivityManager connManager = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();  
        //if have no network  
        if (netInfo == null) {  
            netType = null;  
        } else {  
            // Uses the network's extra info and falls back to its type name when that is null or
            // empty.
            netType = netInfo.getExtraInfo();  
            if (netType == null || netType.length() <= 0) {  
                netType = netInfo.getTypeName();  
            }  
        }  
        return netType;  
    }  
  
    
    public static boolean ensureParentDirectory(File file) {  
        boolean result = true;  
        if (file == null) {  
            result = false;  
        } else if (!file.exists()) {  
            File parent = file.getParentFile();  
            // mkdirs is also tried when the parent path names a regular file; that attempt fails
            // and false is returned.
            if (!parent.exists() || !parent.isDirectory()) {  
                result = parent.mkdirs();  
            }  
        } else {  
            result = true;  
        }  
        return result;  
    }  
    
}
