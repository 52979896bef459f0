/*
 * Records purchase flags as booleans in the default preferences, using the SKU string itself as
 * the key. A function counts as available when its flag is set or when its SKU is "free" in any
 * letter case.
 */
package net.meldelio.library.classes.preferences;

import android.content.Context;

import net.meldelio.library.classes.util.MyLog;

public class PurchasePreferenceHelper extends BasePreferenceHelper {

	private static final String TAG = PurchasePreferenceHelper.class.getName();

	public static void setPurchaseStatus(Context context, String sku,
			boolean status) {
		// The SKU is used directly as the preference key, so it shares one namespace with every
		// other key in the default preferences.
		saveBoolean(context, sku, status);
	}

	public static boolean getPurchaseStatus(Context context, String sku) {

		boolean status = readBoolean(context, sku, false);

		return status;
	}

	public static boolean isFunctionAvailable(Context context, String sku) {

		boolean isSKUAvailable = getPurchaseStatus(context, sku);

		// The comparison ignores case, so "FREE" matches too. A null sku throws
		// NullPointerException here, after the preference read.
		final boolean isFree = sku.equalsIgnoreCase("free") ? true
				: false;
		MyLog.d(TAG, "sku: " + isSKUAvailable);
		MyLog.d(TAG, "isFree: " + isFree);
		return (isSKUAvailable || isFree);
	}

}
