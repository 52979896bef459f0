/*
 * Sends HTTPS GET requests with URL-encoded query values and returns the response body as a
 * stream, and has a helper that reads a stream into one string. doHttpGet turns a non-2xx status,
 * an I/O failure or a missing body into a WebconnectionException. A normal return therefore always
 * carries a stream, which the caller then owns and must close.
 */
package net.meldelio.library.backend.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.meldelio.library.classes.util.MyLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpConnection {

    private static final String LOG_TAG = HttpConnection.class
            .getSimpleName();
	private static final String TAG = HttpConnection.class.getName();
	
	private static final int TARGET_PORT = 443;
	private static final String PROTOCOL = "https";

	/**
	 * Joins lines with no separator, so "a\nb" becomes "ab". A null stream or a read error gives
	 * an empty string, and a non-null stream is closed in every case.
	 */
	public static String getString(InputStream is) {
		String resp = "", line;
		if (is == null)
			return "";
		try {
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				resp += line;
			}
		} catch (IOException e) { 
			e.printStackTrace();
			resp = "";
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resp;
	}

	

	public static InputStream doHttpGet(String url, HashMap<String, String> values) throws WebconnectionException {
		try {
			String query = url;
			
			// A null map sends the url unchanged. Only values are encoded and keys go in as given,
			// and HashMap iteration decides the parameter order; for example {id=7, q=a b} may
			// give url?id=7&q=a+b.
			if(values != null) {
				boolean first = true;
				Set<Map.Entry<String, String>> vals = values.entrySet();
				for(Map.Entry<String, String> e : vals){
					MyLog.d(TAG, "key: " + e.getKey() + 
					", value: " + URLEncoder.encode(e.getValue(), "UTF-8"));
					if(first){
						query += "?" + e.getKey() + "=" + URLEncoder.encode(e.getValue(), "UTF-8");
						first = false;
					} else {
						query += "&" + e.getKey() + "=" + URLEncoder.encode(e.getValue(), "UTF-8");
					}
				}
			}
			
			// Create a new HttpClient and GET request
			DefaultHttpClient hc = HttpsClient.getInstance().wrapClient(new DefaultHttpClient(), PROTOCOL, TARGET_PORT);
			HttpUriRequest hget = new HttpGet(query);
	
			MyLog.d(LOG_TAG, "called url: " + query);
			HttpResponse resp = hc.execute(hget); // Connect to server
	
			StatusLine sl = resp.getStatusLine();
	        MyLog.d(LOG_TAG, "responce status: " +  sl.toString());
	        // Integer division picks the status class: 404/100 is 4, so any status outside 200 to
	        // 299 is rejected.
	        if(sl.getStatusCode()/100 != 2) {
	        	// releases the connection that holds the unread answer
	        	hc.getConnectionManager().shutdown();
	        	throw new WebconnectionException(WebconnectionException.RESULT_ERROR);
	        }
	        
			HttpEntity entity = resp.getEntity();
	
			if (entity != null) {
				return entity.getContent();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an IOException or when the response has no entity.
		throw new WebconnectionException(WebconnectionException.NETWORK_ERROR);
	}

}
