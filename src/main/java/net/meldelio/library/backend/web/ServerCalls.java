/*
 * Wraps each store, push and activation request by building a parameter map, fetching through
 * HttpConnection.doHttpGet and parsing the XML body with an XMLProcessor bound to a result class
 * and root element name. A second group parses XML files already on disk in the same way. Failure
 * handling differs per method: some let WebconnectionException through, while others swallow
 * request errors and return null or false. Every parse that yields null throws RESULT_ERROR.
 * getEditions also caches the editions XML in internal storage so it can work offline.
 */
package net.meldelio.library.backend.web;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import net.meldelio.library.backend.web.xml.XMLProcessor;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.Util;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.entities.Link;
import net.meldelio.library.entities.Metadata;
import net.meldelio.library.entities.SaveUDIDResult;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.entities.detail.EditionDetail;
import net.meldelio.library.entities.detail.IndexObject;
import net.meldelio.library.gui.MyApplication;

public class ServerCalls {

	private static final String TAG = ServerCalls.class.getName();

	/**
	 * Concatenates lines without separators and returns an empty string on an IOException; close
	 * is reached only after a full read. A null stream makes the InputStreamReader constructor
	 * throw NullPointerException.
	 */
	public static String getString(InputStream is) {
		String resp = "", line;
		try {
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				resp += line;
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			resp = "";
		}
		return resp;
	}

	/**
	 * Request errors propagate from doHttpGet. The body is parsed as a list of StoreSwitchResult
	 * under "string" elements, and a null parse becomes RESULT_ERROR.
	 */
	public static ArrayList<StoreSwitchResult> loadStoreSwitch(String udid) throws WebconnectionException {
		
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("udid", udid);
		
		String url = ProjectProperties.getInstance().getStringProperty("StoreSwitchUrl");
		InputStream is = HttpConnection.doHttpGet(url, values);
		ArrayList<StoreSwitchResult> list = null;
		if (is != null) {
			XMLProcessor<StoreSwitchResult> p = new XMLProcessor<StoreSwitchResult>(
					StoreSwitchResult.class, "string");
			list = p.startListProcessing(is);
			if (list == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		}
		
		return list;
	}
	
	/**
	 * inserts a purchased edition with a given productid
	 * 
	 * @param context
	 *            Current context
	 * @param editionid
	 *            edition ID
	 * @param orderid
	 *            order ID
	 * @param productid
	 *            product ID
	 * @param purchasedate
	 *            purchase time
	 * @param purchasestate
	 *            purchase state
	 * @return the editions returned by the server
	 * @throws WebconnectionException
	 */
	public static Editions storeIAPItem(Context context, String editionid, String orderid, String productid, long purchasedate, int purchasestate) throws WebconnectionException {
		
		// Numbers are sent as decimal strings, e.g. purchasestate 0 becomes "0". memberid is the
		// UDID stored for this device.
		HashMap<String, String> values = new HashMap<String, String>();
		
		values.put("editionid", editionid);
		values.put("lang", Locale.getDefault().getLanguage());
		values.put("platform", "and");
		values.put("memberid", UtilUDID.getUDID(context));
		values.put("orderid", orderid);
		values.put("productid", productid);
		values.put("purchasetime", purchasedate + "");
		values.put("purchasestate", purchasestate + "");
		
		String url = ProjectProperties.getInstance().getStringProperty("StoreUrl") + "purchase_order.php";
		InputStream is = HttpConnection.doHttpGet(url, values);
		
		Editions retval = null;
		if (is != null) {
			XMLProcessor<Editions> p = new XMLProcessor<Editions>(
					Editions.class, "editions");
			// Parsed as Editions under the editions root; a null result becomes RESULT_ERROR.
			retval = p.startProcessing(is);
			if (retval == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		}
		return retval;
	}
	
	/**
	 * Returns true only when the whole body, with lines joined without separators, equals "ok"
	 * ignoring case, so "OK" passes and "ok done" fails. Any exception, including a
	 * WebconnectionException from a non-2xx status, gives false.
	 */
	public static boolean storePushId(String deviceId, String udid) {

		HashMap<String, String> values = new HashMap<String, String>();
		// ident carries the app package name, read from the application-wide context.
		values.put("ident", MyApplication.getContext().getPackageName());
		values.put("devtoken", deviceId);
		values.put("lang", Locale.getDefault().getLanguage());
		values.put("platform", "and");
		values.put("udid", udid);

		String url = ProjectProperties.getInstance().getStringProperty("PushServerUrl");
		
		try {
			InputStream is = HttpConnection.doHttpGet(url, values);

			BufferedReader r = new BufferedReader(new InputStreamReader(is));

			StringBuilder total = new StringBuilder();
			String line = null;
			try {
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} finally {
				// Closing in finally releases the response stream even when a read fails.
				r.close();
			}
			if (total.toString().equalsIgnoreCase("ok")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * request of the udid mapping
	 * 
	 * @param oldudid
	 *            the current udid
	 * @param newudid
	 *            the activation code
	 * @return the parsed server result, or null if the request failed
	 * @throws WebconnectionException
	 */
	public static SaveUDIDResult saveUDID(String oldudid, String newudid) throws WebconnectionException {

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("udid", oldudid);
		values.put("code", newudid);
		
		String url = ProjectProperties.getInstance().getStringProperty("StoreUrl") + "code_activate.php";
		// Any request failure is logged and leaves is null, so the method then returns null. Only
		// a body that parses to null throws RESULT_ERROR.
		InputStream is = null;
		try {
			is = HttpConnection.doHttpGet(url, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SaveUDIDResult retval = null;
		if (is != null) {
			XMLProcessor<SaveUDIDResult> p = new XMLProcessor<SaveUDIDResult>(
					SaveUDIDResult.class, "result");
			retval = p.startProcessing(is);
			if (retval == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		}
		return retval;
	}
	

	/**
	 * Asks the server for a fresh UDID with no query parameters and stores it through UtilUDID.
	 * Checked errors are only logged, so callers cannot tell whether it worked.
	 */
	public static void getUDID(Context context) {
		String url = ProjectProperties.getInstance().getStringProperty("StoreUrl") + "gen_udid.php";
		MyLog.d(TAG, "url: " + url);
		HashMap<String, String> values = new HashMap<String, String>();
	
		try {
			InputStream is = HttpConnection.doHttpGet(url, values);
	
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
	
			StringBuilder total = new StringBuilder();
			String line = null;
			try {
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} finally {
				r.close();
			}
			String udid = total.toString();
			// Accepts a body of 1 to 99 characters; an empty or longer reply leaves the stored
			// UDID unchanged.
			if(udid.length() > 0 && udid.length() < 100) {
				UtilUDID.setUDID(context, udid);
			}
		} catch (WebconnectionException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	public static Editions getEditions(Context context, String lastVisited)
			throws WebconnectionException {
		MyLog.d(TAG, "getEditions");

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("UDID", UtilUDID.getUDID(context));
		// The switch parameter is sent only for a non-empty lastVisited value.
		if(lastVisited != null && lastVisited.length() > 0)
			values.put("switch", lastVisited);

		
		String url = ProjectProperties.getInstance().getStringProperty("StoreUrl");
		String editionsFile = ProjectProperties.getInstance().getStringProperty("StoreEditionsFile");
		InputStream is = null;
		// Offline, the last cached editions file is the only source, and with no cache the call
		// fails with RESULT_ERROR.
		if (!Util.isOnline(context)) {
			MyLog.d(TAG, "load overview from file");
			is = UtilFile.readFromInternalFilePath(context, "xml", editionsFile);
			if (is == null) {
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
			}
		} else {
			// Online, the fresh response is written over the cache. A failed request is ignored,
			// so the older cached copy is used instead.
			try {
				is = HttpConnection.doHttpGet(url + editionsFile, values);
				UtilFile.writeToInternalFilePath(context, "xml", editionsFile, is);
			} catch (WebconnectionException e) {
			}
			is = UtilFile.readFromInternalFilePath(context, "xml", editionsFile);
			// Parsing always reads back from the cache file, so the write above must come first. A
			// null here means no cached file could be opened.
			if(is == null) {
				MyLog.e(TAG,"no data to load");
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
			}
		}
		XMLProcessor<Editions> p = new XMLProcessor<Editions>(Editions.class,
				"editions");
		// A body that parses to nothing is treated like a server error.
		Editions retval = p.startProcessing(is);
		if (retval == null)
			throw new WebconnectionException(WebconnectionException.RESULT_ERROR);
		return retval;
	}

	public static EditionDetail getEditionDetail(Context context, String editionID)
			throws WebconnectionException {

		HashMap<String, String> values = new HashMap<String, String>();
		values.put("UDID", UtilUDID.getUDID(context));
		values.put("lang", Locale.getDefault().getLanguage());
		values.put("platform", "and");
		values.put("editionid", editionID);

		String url = ProjectProperties.getInstance().getStringProperty("StoreUrl");
		String editionsDetailFile = ProjectProperties.getInstance().getStringProperty("StoreDetailsFile");
		InputStream is = null;
		// As in saveUDID, a failed request is logged and the method returns null, while a body
		// that cannot be parsed throws RESULT_ERROR.
		try {
			 is = HttpConnection.doHttpGet(url + editionsDetailFile, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		EditionDetail edition = null;
		if (is != null) {
			XMLProcessor<EditionDetail> p = new XMLProcessor<EditionDetail>(
					EditionDetail.class, "response");
			edition = p.startProcessing(is);
			if (edition == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		}
		return edition;
	}

	/**
	 * Reads links from a local XML file. A missing file is logged and the initial empty list is
	 * returned rather than null, while a parse that yields null throws RESULT_ERROR.
	 */
	public static ArrayList<Link> getLinks(String editionPath)
			throws WebconnectionException {

		ArrayList<Link> result = new ArrayList<Link>();
		try {
			InputStream is = new FileInputStream(editionPath);
			XMLProcessor<Link> p = new XMLProcessor<Link>(Link.class, "link");
			result = p.startListProcessing(is);
			if (result == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same pattern as getLinks for chapter elements: a missing file gives an empty list.
	 */
	public static ArrayList<Chapter> getContents(String editionPath)
			throws WebconnectionException {

		ArrayList<Chapter> result = new ArrayList<Chapter>();
		try {
			InputStream is = new FileInputStream(editionPath);
			XMLProcessor<Chapter> p = new XMLProcessor<Chapter>(Chapter.class,
					"chapter");
			result = p.startListProcessing(is);
			if (result == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same pattern for index entry elements; a missing file gives an empty list.
	 */
	public static ArrayList<IndexObject> getIndexData(String editionPath)
			throws WebconnectionException {

		ArrayList<IndexObject> result = new ArrayList<IndexObject>();
		try {
			InputStream is = new FileInputStream(editionPath);
			XMLProcessor<IndexObject> p = new XMLProcessor<IndexObject>(
					IndexObject.class, "entry");
			result = p.startListProcessing(is);
			if (result == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parses one EditionConfig under the edition root. A missing file returns a
	 * default-constructed EditionConfig instead of null.
	 */
	public static EditionConfig getConfig(String editionPath)
			throws WebconnectionException {

		EditionConfig result = new EditionConfig();

		try {
			InputStream is = new FileInputStream(editionPath);
			XMLProcessor<EditionConfig> p = new XMLProcessor<EditionConfig>(
					EditionConfig.class, "edition");
			result = p.startProcessing(is);
			if (result == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reads metadata.xml inside homePath, e.g. books/a gives books/a/metadata.xml. A missing file
	 * returns a default-constructed Metadata.
	 */
	public static Metadata getMetadata(String homePath) throws WebconnectionException {

		Metadata result = new Metadata();

		try {
			InputStream is = new FileInputStream(homePath + "/metadata.xml");
			XMLProcessor<Metadata> p = new XMLProcessor<Metadata>(
					Metadata.class, "metadata");
			result = p.startProcessing(is);
			if (result == null)
				throw new WebconnectionException(
						WebconnectionException.RESULT_ERROR);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return result;

	}

}
