/*
 * Wraps the platform's default X509 trust manager so certificate checks use the device's installed
 * CA store. The constructor initializes the default TrustManagerFactory with a null keystore and
 * keeps the first X509TrustManager it returns. It throws KeyStoreException if there is none, and
 * every check method then delegates to the kept manager.
 */
package com.zenravex.sdk.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	// platform trust manager that all checks are handed to
	private X509TrustManager systemTrustManager;

	SystemTrustManager(TlsSocketFactory factory)
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore selects the system's default trust anchors.
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				systemTrustManager = (X509TrustManager) tm;
				break;
			}
		}
		if (systemTrustManager == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	/**
	 * Throws CertificateException when the server chain does not lead to a system-trusted root,
	 * which aborts the handshake.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
