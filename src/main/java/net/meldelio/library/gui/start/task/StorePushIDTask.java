/*
 * Sends a push registration id to the server in the background and records in GCMRegistrar whether
 * the server accepted it. If the server refuses, the flag is cleared and, when the constructor
 * asked for it, the device is also unregistered from push. Only the first string argument is used,
 * and with no arguments nothing happens.
 */
package net.meldelio.library.gui.start.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gcm.GCMRegistrar;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.classes.util.UtilUDID;

public class StorePushIDTask extends AsyncTask<String, Void, Void> {

	private Context mContext;
	private boolean mDoUnregisteringOnFailure;

	public StorePushIDTask(Context context, boolean doUnregisteringOnFailure) {
		this.mContext = context;
		this.mDoUnregisteringOnFailure = doUnregisteringOnFailure;
	}

	@Override
	protected Void doInBackground(String... params) {
		if (params.length > 0) {
			String pushID = params[0];
			Boolean storePushID = ServerCalls.storePushId(pushID,
					UtilUDID.getUDID(mContext));
			if (storePushID) {
				GCMRegistrar.setRegisteredOnServer(mContext, true);
			} else {
				GCMRegistrar.setRegisteredOnServer(mContext, false);
				if (mDoUnregisteringOnFailure) {
					GCMRegistrar.unregister(mContext);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
