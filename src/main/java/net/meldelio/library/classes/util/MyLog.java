/*
 * Forwards each call to the matching android.util.Log method only when Constants.DEBUG is true;
 * otherwise the call does nothing.
 */
package net.meldelio.library.classes.util;

import android.util.Log;

import net.meldelio.library.classes.Constants;

/**
 * Logging over android.util.Log, silent unless Constants.DEBUG is set.
 */
public class MyLog {

	public static void d(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" before it reaches Log.
		if (Constants.DEBUG)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (Constants.DEBUG)
			Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (Constants.DEBUG)
			Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (Constants.DEBUG)
			Log.v(tag, String.valueOf(msg));
	}

	public static void printStackTrace(Exception e) {
		// Logs under this class's name, with the exception's message and its stack trace.
		if (Constants.DEBUG)
			Log.e(MyLog.class.getName(), e.getMessage(), e);
	}
}
