package net.meldelio.library.classes;

import android.os.Environment;

import java.io.File;

import net.meldelio.library.gui.MyApplication;

/**
 * The package name, LOCAL_PATH and the receiver actions are computed once, when this class first
 * loads, from MyApplication.getContext(). That context must already exist at that point, or
 * loading this class fails.
 */
public class Constants {

	/**
	 * lets debug
	 */
	public static final boolean DEBUG = true;

	/**
	 * Current Apps Package Name
	 */
	public static final String APP_PACKAGE_NAME = MyApplication.getContext().getPackageName();

	/**
	 * Log Output Level
	 */
	public static final int LOG_LEVEL = 5;

	/**
	 * local path for download files
	 */
	public static final String LOCAL_PATH = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator
			+ APP_PACKAGE_NAME;

	/**
	 * The action is prefixed with the app's package name, so each package built on this library
	 * broadcasts its own action name.
	 */
	public static final String RECEIVER_ITEM_BOUGHT = APP_PACKAGE_NAME + ".ITEM_BOUGHT";

	public static final String RECEIVER_ITEM_REFUNDED = APP_PACKAGE_NAME + ".ITEM_REFUNDED";

	// Key to get the billing supported information in launch
	public static final String CHECK_BILLING_SUPPORTED = "CHECK_BILLING_SUPPORTED";

	// Key to get the restore transaction information in launch
	public static final String RESTORE_TRANSACTIONS = "RESTORE_TRANSACTIONS";

	// key version of billing service
	public static final String API_VERSION = "API_VERSION";

	// billing API version
	public static final int BILLING_API_VERSION = 2;

	// key for package name
	public static final String PACKAGE_NAME = "PACKAGE_NAME";

	// key to make purchase with given name
	public static final String REQUEST_PURCHASE = "REQUEST_PURCHASE";

	// key to inform that notification sent
	public static final String CONFIRM_NOTIFICATIONS = "CONFIRM_NOTIFICATIONS";

	/**
	 * 2000 ms is a two second splash.
	 */
	public static final int SPLASH_DELAY_MS = 2000;

	// key to reset purchases
	public static final String GET_PURCHASE_INFORMATION = "GET_PURCHASE_INFORMATION";

	// Key to send request to inApp billing service
	public static final String BILLING_REQUEST = "BILLING_REQUEST";

	// Preference key for the push id
	public static final String PREFS_PUSH_ID = "prefs_push_id";

	// Preference key for the selected store
	public static final String PREFS_SELECTED_STORE = "prefs_selected_store";

	// Intent extra for edition object
	public static final String EXTRA_EDITION_OBJECT = "extra_edition_object";

	// Intent extras for file, url and path
	public static final String EXTRA_FILE = "extra_file";
	public static final String EXTRA_URL = "extra_url";
	public static final String EXTRA_PATH = "extra_path";

	// Name for the link file
	public static final String LINKS_FILENAME = "links.xml";

	// switch for the InAppBilling debug procedure
	public static final boolean IA_DEBUG = false;

	// Name of the directory where the downloaded edition should be stored
	public static final String DATA_DIR = "edition_data";

	// broadcast action sent when an archive item changed
	public static final String BROADCAST_ARCHIVE_ITEM_CHANGED = "net.meldelio.library.ARCHIVE_ITEM_CHANGED";

}
