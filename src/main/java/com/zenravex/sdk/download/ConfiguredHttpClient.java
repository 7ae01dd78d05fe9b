package com.zenravex.sdk.download;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * HttpClient built from the parameters prepared by NetworkUtils.createHttpClient.
 */
public class ConfiguredHttpClient extends DefaultHttpClient {

	/**
	 * The parameters are passed to DefaultHttpClient unchanged.
	 */
	public ConfiguredHttpClient(HttpParams params) {
		super(params);
	}
}
