/*
 * Stores and reads an identifier string in the app's default shared preferences under the key
 * prefs_udid.
 */
package net.meldelio.library.classes.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UtilUDID {

	private static final String PREFS_UDID = "prefs_udid";

	/**
	 * Returns an empty string when context is null or no value has been saved yet.
	 */
	public static String getUDID(Context context) {
		String result = "";
		if (context == null) {
			return result;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null) {
			result = prefs.getString(PREFS_UDID, "");
		}
		return result;
	}

	public static void setUDID(Context context, String udid) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (prefs != null) {
			// commit writes to storage before returning, and its boolean result is not checked.
			prefs.edit().putString(PREFS_UDID, udid).commit();
		}
	}
}
