/*
 * Deletes one edition's directory on a background thread, with optional callbacks on the UI thread
 * before and after the deletion. The callback must be set before execute to receive onDeleteStart.
 */
package net.meldelio.library.gui.archive.tasks;

import android.os.AsyncTask;

import java.io.File;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Edition;

public class DeleteEditionTask extends AsyncTask<Edition, Void, Void> {

	private DeleteEditionInterface mCallback;

	/**
	 * Interface to get Callback about deleting an edition
	 * 
	 */
	public interface DeleteEditionInterface {
		public void onDeleteStart();

		public void onDeleteFinished();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallback != null)
			mCallback.onDeleteStart();

	}

	@Override
	protected Void doInBackground(Edition... params) {
		// Exactly one edition is handled; with zero or several nothing is deleted, yet both
		// callbacks still run.
		if (params.length == 1) {
			Edition editionToDelete = params[0];
			MyLog.d("asdf", "delete from: " + editionToDelete.getEditionPath());
			File path = new File(editionToDelete.getEditionPath());
			UtilFile.deleteDir(path);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (mCallback != null)
			mCallback.onDeleteFinished();
	}

	public DeleteEditionInterface getCallback() {
		return mCallback;
	}

	public void setCallback(DeleteEditionInterface callback) {
		mCallback = callback;
	}
}
