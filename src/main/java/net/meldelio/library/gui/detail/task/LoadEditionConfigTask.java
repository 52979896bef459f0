/*
 * Downloads an edition's configuration file in the background and passes the parsed config, or a
 * failure, to an optional callback on the main thread. The chapter, link and index loaders in this
 * package read their file names from Edition.getConfig().
 */
package net.meldelio.library.gui.detail.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.gui.detail.interfaces.LoadEditionConfigInterface;

public class LoadEditionConfigTask extends AsyncTask<Void, Void, EditionConfig> {

	private final static String TAG = LoadEditionConfigTask.class.getName();

	private LoadEditionConfigInterface mCallback;
	private Edition mEdition;
	private Context mActivity;

	public LoadEditionConfigTask(Context activity, Edition edition) {
		this.mEdition = edition;
		this.mActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mCallback != null)
			this.mCallback.onEditionConfigLoadingStarted();
	}

	@Override
	protected EditionConfig doInBackground(Void... params) {
		EditionConfig cfg = null;

		try {
			// The file name is fixed as config.xml under the edition path, unlike the other files,
			// whose names come from the config itself.
			cfg = ServerCalls.getConfig(mEdition.getEditionPath()
					+ File.separator + "config.xml");
		} catch (WebconnectionException e) {
			e.printStackTrace();
		}

		return cfg;
	}

	@Override
	protected void onPostExecute(EditionConfig result) {
		super.onPostExecute(result);
		if (this.mCallback != null) {
			if (result != null)
				this.mCallback.onEditionConfigLoaded(result);
			else
				this.mCallback.onEditionConfigLoadingError();
		}
	}

	public LoadEditionConfigInterface getCallback() {
		return mCallback;
	}

	public void setCallback(LoadEditionConfigInterface callback) {
		this.mCallback = callback;
	}

}
