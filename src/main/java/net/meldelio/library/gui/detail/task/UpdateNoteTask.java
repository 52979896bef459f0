/*
 * Saves changes to an existing note through its DAO on a background thread.
 */
package net.meldelio.library.gui.detail.task;

import android.os.AsyncTask;

import net.meldelio.library.Notes;
import net.meldelio.library.NotesDao;

public class UpdateNoteTask extends AsyncTask<Notes, Void, Void> {

	private NotesDao mNotesDao;

	public UpdateNoteTask(NotesDao dao) {
		mNotesDao = dao;
	}

	@Override
	protected Void doInBackground(Notes... params) {
		// Only the first note passed is updated; any extras are ignored.
		if(params.length > 0 ) {
			mNotesDao.update(params[0]);
		}
		return null;
	}

}
