/*
 * Holds only three private constants: a log tag and the C2DM register and unregister intent action
 * names.
 */
package net.meldelio.library.classes.util;

public class UtilPush {
	private final static String TAG = UtilPush.class.getName();
	private static final String REGISTER_ACTION = "com.google.android.c2dm.intent.REGISTER";
	private static final String UNREGISTER_ACTION = "com.google.android.c2dm.intent.UNREGISTER";
}
