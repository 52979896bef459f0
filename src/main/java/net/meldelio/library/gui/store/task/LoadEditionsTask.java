/*
 * Loads the store's editions from the server off the UI thread and hands them, grouped and sorted
 * by category, to an optional listener. The caller sets the switch value and callback first and
 * then calls execute(). onPreExecute reports the start, doInBackground fetches and normalises the
 * result, and onPostExecute delivers it or reports an error. With no callback set, the task still
 * runs but tells no one.
 */
package net.meldelio.library.gui.store.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Category;
import net.meldelio.library.entities.Editions;

public class LoadEditionsTask extends AsyncTask<Void, String, Editions> {

	private static final String TAG = LoadEditionsTask.class.getName();

	/**
	 * Read on the UI thread at start and finish, so it must be set before execute() to hear
	 * onLoadStart.
	 */
	private OnLoadEditionsInterface mCallback;

	/**
	 * Passed as-is to ServerCalls.getEditions, so it must be set before execute().
	 */
	private String mSwitchValue;

	private Context mContext;

	public LoadEditionsTask(Context context) {
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (mCallback != null) {
			mCallback.onLoadStart();
		}

	}

	@Override
	protected Editions doInBackground(Void... params) {
		try {
			Editions result = ServerCalls.getEditions(mContext, mSwitchValue);

			// A response with no category list gets one synthetic Category holding all its
			// editions, so listeners can always iterate categories.
			if (result.getCategory() != null) {
				Collections.sort(result.getCategory());
			} else {

				Category cat = new Category();
				cat.setEdition(result.getEdition());
				ArrayList<Category> catList = new ArrayList<Category>();
				catList.add(cat);

				result.setCategory(catList);
				// Sorting uses Category's natural ordering.
				Collections.sort(result.getCategory());

			}

			for (Category cat : result.getCategory()) {
				
				MyLog.d(TAG, "cat: " + cat.getID() );
				
			}

			return result;
		} catch (WebconnectionException e) {

			MyLog.d(TAG, "Error: " + e.getMessage());
			// onPostExecute reports the failure to onError once, on the UI thread.
			return null;

		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// Forwards the first published progress string to onError on the UI thread.
		if (mCallback != null) {
			mCallback.onError(values[0]);
		}

	}

	@Override
	protected void onPostExecute(Editions result) {
		super.onPostExecute(result);

		if (mCallback != null) {

			if (result != null) {

				mCallback.onLoadFinished(result);

			} else {

				mCallback.onError("result is null");

			}

			

		}

	}

	public OnLoadEditionsInterface getCallback() {
		return mCallback;
	}

	public void setCallback(OnLoadEditionsInterface callback) {
		this.mCallback = callback;
	}

	public String getSwitchValue() {
		return mSwitchValue;
	}

	public void setSwitchValue(String switchValue) {
		this.mSwitchValue = switchValue;
	}

	public interface OnLoadEditionsInterface {

		public void onLoadStart();

		public void onLoadFinished(Editions result);

		public void onError(String msg);
	}

}
