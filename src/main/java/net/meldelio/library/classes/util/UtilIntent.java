/*
 * Sends an implicit broadcast that carries only the given action, with no extras, data or target
 * component.
 */
package net.meldelio.library.classes.util;

import android.content.Context;
import android.content.Intent;

public class UtilIntent {

	public static void sendBroadcast(Context activity, String action) {
		Intent archiveIntent = new Intent();
		archiveIntent.setAction(action);
		activity.sendBroadcast(archiveIntent);
	}
}
