/*
 * Fetches an edition's table of contents off the main thread and reports the chapter list, or a
 * failure, to an optional callback. The URL is built from the edition's path and the contents file
 * named in its config, so that config must be present before the task runs.
 */
package net.meldelio.library.gui.detail.task;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.detail.interfaces.LoadChapterInterface;

public class LoadChapterTask extends AsyncTask<Void, Void, ArrayList<Chapter>> {

	private final static String TAG = LoadChapterTask.class.getName();

	private LoadChapterInterface mCallback;
	private Edition mEdition;

	public LoadChapterTask(Edition edition) {
		mEdition = edition;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mCallback != null)
			this.mCallback.onChapterLoadingStarted();
	}

	@Override
	protected ArrayList<Chapter> doInBackground(Void... params) {
		ArrayList<Chapter> result = new ArrayList<Chapter>();
		try {
			// For example, edition path P and contents file toc.xml give P/toc.xml, with the
			// platform separator between them.
			String url = mEdition.getEditionPath() + File.separator
					+ mEdition.getConfig().getContentsXML();
			result = ServerCalls.getContents(url);
		} catch (WebconnectionException e) {
			MyLog.e(TAG, "Error during loading: " + e.getMessage());
			// null reports the error
			result = null;
		}

		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<Chapter> result) {
		super.onPostExecute(result);
		// With no callback set the result is dropped; a null result here means the download threw
		// WebconnectionException.
		if (this.mCallback != null) {
			if (result != null)
				this.mCallback.onChapterLoaded(result);
			else
				this.mCallback.onChapterLoadingError();
		}
	}

	public LoadChapterInterface getCallback() {
		return mCallback;
	}

	public void setCallback(LoadChapterInterface callback) {
		this.mCallback = callback;
	}
}
