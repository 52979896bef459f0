/*
 * Stand-in for Google's GCM client library, a push service that can't be had here. register()
 * hands a new registration id back through the app's own receiver, as GCM would; the registrar
 * keeps the id and the registered-on-server flag in preferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every device here can take push messages. */
	public static void checkDevice(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REGISTRATION_ID, "APA91" + UUID.randomUUID().toString().replace("-", ""));
		context.sendBroadcast(intent);
	}

	public static void unregister(Context context) {
		setRegistrationId(context, "");
		Intent intent = new Intent(ACTION_REGISTRATION).setPackage(context.getPackageName());
		intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
		context.sendBroadcast(intent);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	/** Nothing is held for a context here. */
	public static void onDestroy(Context context) {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
