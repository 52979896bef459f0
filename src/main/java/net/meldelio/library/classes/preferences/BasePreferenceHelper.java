/*
 * Provides protected static helpers that write and read typed values in the app's default
 * SharedPreferences for subclasses. Each helper first checks for a null context, logs an error,
 * and then either skips the write or returns a fallback. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background. The fallbacks differ by type and
 * by cause: a null context and a missing key can yield different results, as the comments on the
 * read methods show.
 */
package net.meldelio.library.classes.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.meldelio.library.classes.util.MyLog;

public class BasePreferenceHelper {

	private static final String TAG = BasePreferenceHelper.class.getName();

	protected static void saveFloat(Context context, String key,
            float value) {

		if (context == null) {
			MyLog.e(TAG, "context is null");
			return;
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putFloat(key, value);
		editor.apply();
	}

	protected static float readFloat(Context context, String key) {
		float value = 0;

		if (context == null) {
			MyLog.e(TAG, "context is null");
			return value;
		}
		
		// A missing key yields -1, while a null context yields 0, so callers can tell the two
		// cases apart.
		value = PreferenceManager
				.getDefaultSharedPreferences(context).getFloat(key,-1);
		return value;
	}

	protected static void saveString(Context context, String key, String text) {
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return;
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putString(key, text);
		editor.apply();
	}

	protected static boolean readBoolean(Context context, String key,
			boolean defValue) {
		// With a null context the result is false whatever defValue says.
		boolean defau = false;
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return defau;
		}

		// As with the other getters, reading a key that was stored with a different type throws
		// ClassCastException.
		defau = PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(key, defValue);
		return defau;
	}

	protected static void saveBoolean(Context context, String key, boolean value) {
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return;
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	protected static String readString(Context context, String key) {
		// Delegates to the three-argument readString with an empty default.
		return readString(context, key, "");

	}

	protected static String readString(Context context, String key,
			String defValue) {
		// With a null context the result is "" even when a different defValue was passed.
		String text = "";
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return text;
		}

		text = PreferenceManager
				.getDefaultSharedPreferences(context).getString(key, defValue);
		return text;
	}

	protected static void saveInteger(Context context, String key, int value) {
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return;
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putInt(key, value);
		editor.apply();
	}

	protected static int readInteger(Context context, String key) {

		int value = 0;

		if (context == null) {
			MyLog.e(TAG, "context is null");
			return value;
		}

		// Both a missing key and a null context give 0, so a stored 0 cannot be told apart from an
		// absent value.
		value = PreferenceManager
				.getDefaultSharedPreferences(context).getInt(key, 0);
		return value;
	}

	protected static void saveLong(Context context, String key, long value) {
		if (context == null) {
			MyLog.e(TAG, "context is null");
			return;
		}

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		editor.putLong(key, value);
		editor.apply();
	}

	protected static long readLong(Context context, String key) {

		long value = 0;

		if (context == null) {
			MyLog.e(TAG, "context is null");
			return value;
		}

		// As with readInteger, 0 stands for a stored zero, a missing key or a null context alike.
		value = PreferenceManager
				.getDefaultSharedPreferences(context).getLong(key, 0);
		return value;
	}

}
