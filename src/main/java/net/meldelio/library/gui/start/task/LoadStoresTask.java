/*
 * Fetches the store list off the main thread for this device's id, sorts it by the natural order
 * of StoreSwitchResult, and hands it to the callback on the main thread. A WebconnectionException
 * is printed and becomes a null result, so callbacks must accept null.
 */
package net.meldelio.library.gui.start.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.StoreSwitchResult;

public class LoadStoresTask extends
		AsyncTask<Void, Void, ArrayList<StoreSwitchResult>> {
	private static final String TAG = LoadStoresTask.class.getName();
	private IStoreCallback mCallback;
	private Context mContext;

	public LoadStoresTask(IStoreCallback callback, Context context) {
		this.mCallback = callback;
		this.mContext = context;
	}

	@Override
	protected ArrayList<StoreSwitchResult> doInBackground(Void... params) {
		ArrayList<StoreSwitchResult> result = null;
		try {
			result = ServerCalls.loadStoreSwitch(UtilUDID
					.getUDID(this.mContext));
			Collections.sort(result);
		} catch (WebconnectionException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<StoreSwitchResult> result) {
		super.onPostExecute(result);
		if (mCallback != null) {
			mCallback.onStoresLoaded(result);
		}
	}

	/**
	 * Called from onPostExecute on the main thread. AsyncTask skips onPostExecute when the task
	 * was cancelled, so a cancelled load never reaches it.
	 */
	public interface IStoreCallback {
		public void onStoresLoaded(ArrayList<StoreSwitchResult> result);
	}
}
