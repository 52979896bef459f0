/*
 * Loads every stored bookmark whose edition ID matches the given edition on a background thread,
 * and hands the list to an optional callback on the main thread. The callback hears both when
 * loading starts and when it ends. It must be set before execute for both calls to reach it.
 */
package net.meldelio.library.gui.detail.task;

import android.app.Activity;
import android.os.AsyncTask;

import de.greenrobot.dao.query.Query;

import java.util.List;

import net.meldelio.library.Bookmark;
import net.meldelio.library.BookmarkDao;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.detail.interfaces.LoadBookmarkInterface;

public class LoadBookmarkTask extends AsyncTask<Void, Void, List<Bookmark>> {

	private final static String TAG = LoadBookmarkTask.class.getName();

	private LoadBookmarkInterface mCallback;
	private Edition mEdition;
	private Activity mActivity;

	public LoadBookmarkTask(Activity activity, Edition edition) {
		mEdition = edition;
		mActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mCallback != null)
			this.mCallback.onBookmarksLoadingStarted();
	}

	@Override
	protected List<Bookmark> doInBackground(Void... params) {
		// The DAO comes from the application's shared session, so the activity's application must
		// be a MyApplication or this cast throws.
		BookmarkDao dao = ((MyApplication) this.mActivity.getApplication()).getDaoSession().getBookmarkDao();
		Query<Bookmark> query = dao
				.queryBuilder()
				.where(BookmarkDao.Properties.EditionID.eq(this.mEdition.getID())).build();
		List<Bookmark> bookmarks = query.list();


		return bookmarks;
	}

	@Override
	protected void onPostExecute(List<Bookmark> result) {
		super.onPostExecute(result);
		// An empty list still counts as loaded; only a null result reaches the error callback, and
		// without a callback the result is dropped.
		if (this.mCallback != null) {
			if (result != null)
				this.mCallback.onBookmarksLoaded(result);
			else
				this.mCallback.onBookmarksLoadingError();
		}
	}

	public LoadBookmarkInterface getCallback() {
		return mCallback;
	}

	public void setCallback(LoadBookmarkInterface callback) {
		this.mCallback = callback;
	}

}
