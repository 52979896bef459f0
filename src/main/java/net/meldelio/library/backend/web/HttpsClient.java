package net.meldelio.library.backend.web;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Registers the secure scheme on the client that HttpConnection uses.
 */
public class HttpsClient {

	private static HttpsClient instance = null;

	public static HttpsClient getInstance() {
		if (instance == null) {
			instance = new HttpsClient();
		}
		return instance;
	}

	/**
	 * Registers protocol at port on the client's connection manager and returns the same client.
	 */
	public DefaultHttpClient wrapClient(DefaultHttpClient client, String protocol, int port) {
		client.getConnectionManager().getSchemeRegistry()
				.register(new Scheme(protocol, SSLSocketFactory.getSocketFactory(), port));
		return client;
	}
}
