/*
 * Performs HTTPS GET requests against one fixed host on port 443 and hands back the response body
 * stream. The constructor builds a wrapped client with timeouts and fixes the target host. doGet
 * checks connectivity, then getEntity executes the request and keeps the entity only on status
 * 200. closeConnection shuts the client down, after which the helper can no longer be used.
 */
package net.meldelio.library.backend.download;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import net.meldelio.library.backend.web.HttpsClient;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.Util;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ConnectionHelper {

	private static final String TAG = ConnectionHelper.class.getName();
	private static final String PROTOCOL = "https";
	// Port 443 for secure connection
	private static final int TARGET_PORT = 443;

	private DefaultHttpClient client;
	private HttpHost targetHost;

	private Context context = null;

	/**
	 * Kept private so that every helper gets a client and a target host from the public
	 * constructor.
	 */
	private ConnectionHelper() {
	}
	
	public ConnectionHelper(String baseUrl, Context applicationContext) {
		client = HttpsClient.getInstance().wrapClient(new DefaultHttpClient(), PROTOCOL, TARGET_PORT);
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, new Integer(M_Constants.CONNECTION_TIMEOUT));
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(M_Constants.SOCKET_TIMEOUT_AT_CONNECTION));
		context = applicationContext;
		// The base URL is used as the host name; each request's path comes from the string passed
		// to doGet.
		targetHost = new HttpHost(baseUrl, TARGET_PORT, PROTOCOL);
	}

	/**
	 * Returns null when the device is offline, when the status is not 200 or when a protocol error
	 * occurs; otherwise the caller owns the returned stream and must read and close it.
	 */
	public InputStream doGet(String get_code) throws IOException {
		InputStream content = null;
		if (!Util.isOnline(context)) {
			return null;
		}
		HttpEntity entity = getEntity(get_code);
		if(entity != null) {
			try {
				content = entity.getContent();
				MyLog.i(TAG, "Response content length: "+ entity.getContentLength());
			} catch (IllegalStateException e) {
				MyLog.printStackTrace(e);
			}
		}
		return content;
	}

	/**
	 * Executes the GET request and returns the response entity, or null if
	 * the status is not OK.
	 * 
	 * @param get_code
	 * @return
	 */
	private HttpEntity getEntity(String get_code) throws IOException {
		HttpGet httpget = new HttpGet(get_code);
    	// Replaces the socket timeout set in the constructor, for this request and all later ones
    	// on the client.
    	client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(M_Constants.SOCKET_TIMEOUT_GET));
		MyLog.i(TAG, "executing request: " + httpget.getRequestLine());

		HttpEntity entity = null;
		try {
			HttpResponse response = client.execute(targetHost, httpget);
			entity = response.getEntity();

			MyLog.i(TAG, "----------------------------------------");
			MyLog.i(TAG, response.getStatusLine().toString());

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// the body is read to its end, so the connection is released
				if (entity != null) {
					entity.consumeContent();
				}
				entity = null;
			}

		} catch (ClientProtocolException e) {
			// A ClientProtocolException is logged and leads to a null result, while other
			// IOExceptions leave through the throws clause.
			MyLog.printStackTrace(e);
		}
		return entity;
	}
	
	/**
	 * Closes all connections
	 */
	public void closeConnection() {
		// Afterwards client is null, so any later doGet on this helper fails.
		client.getConnectionManager().shutdown();
		client = null;
		targetHost = null;
	}
}
