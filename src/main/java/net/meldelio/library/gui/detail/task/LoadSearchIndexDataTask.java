/*
 * Loads an edition's search index entries in the background and reports the list, or a failure, to
 * an optional callback on the main thread. The index file name comes from the edition's config, so
 * that config must already be present when the task runs.
 */
package net.meldelio.library.gui.detail.task;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.detail.IndexObject;
import net.meldelio.library.gui.detail.interfaces.LoadIndexInterface;

public class LoadSearchIndexDataTask extends
		AsyncTask<Void, Void, ArrayList<IndexObject>> {

	private final static String TAG = LoadSearchIndexDataTask.class.getName();

	private LoadIndexInterface mCallback;
	private Edition mEdition;

	public LoadSearchIndexDataTask(Edition edition) {
		mEdition = edition;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mCallback != null)
			this.mCallback.onIndexLoadingStarted();
	}

	@Override
	protected ArrayList<IndexObject> doInBackground(Void... params) {
		// A failed load gives null, which reports an error.
		ArrayList<IndexObject> result = new ArrayList<IndexObject>();
		try {
			MyLog.d(TAG, "load search index ");
			// The URL joins the edition path and the index file name from the config, so P and
			// index.xml give P/index.xml.
			result = ServerCalls.getIndexData(mEdition.getEditionPath()
					+ File.separator + mEdition.getConfig().getIndexXML());
			MyLog.d(TAG, "search index count: " + result.size());
		} catch (WebconnectionException e) {
			MyLog.e(TAG, "Error during loading: " + e.getMessage());
			result = null;
		}

		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<IndexObject> result) {
		super.onPostExecute(result);
		// Without a callback the loaded entries are discarded. An empty index still goes to
		// onIndexLoaded, not to the error call.
		if (this.mCallback != null) {
			if (result != null)
				this.mCallback.onIndexLoaded(result);
			else
				this.mCallback.onIndexLoadingError();
		}
	}

	public LoadIndexInterface getCallback() {
		return mCallback;
	}

	public void setCallback(LoadIndexInterface callback) {
		this.mCallback = callback;
	}
}
