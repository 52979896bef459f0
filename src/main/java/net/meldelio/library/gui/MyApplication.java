package net.meldelio.library.gui;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import net.meldelio.library.DaoMaster;
import net.meldelio.library.DaoSession;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.entities.Edition;

public class MyApplication extends Application {
	/**
	 * this app's static instance
	 */
	private static MyApplication	mInstance;

	/**
	 * list of downloaded editions
	 */
	private ArrayList<Edition>		mArchiveEditions;

	/**
	 * database session
	 */
	private DaoSession				mDaoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getContext and getApplication work for anything the init steps below call.
		// Both return null before onCreate runs.
		mInstance = this;

		// initialize properties
		ProjectProperties.getInstance().init(getApplicationContext());

		// initialize archive list
		setArchiveEditions(new ArrayList<Edition>());

		// initialize database
		initDB();
	}

	/**
	 * initialize the database
	 */
	private void initDB() {
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "notes-db", null);
		// Opens the database, creating it if needed, on the calling thread, which during onCreate
		// is the main thread.
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		mDaoSession = daoMaster.newSession();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Android does not call onTerminate on real devices, so this release cannot be relied on.
		ProjectProperties.getInstance().releaseProperties();
	}

	/**
	 * returns the application context
	 * 
	 * @return
	 */
	public static Context getContext() {
		return mInstance;
	}

	/**
	 * returns the application itself
	 * 
	 * @return
	 */
	public static MyApplication getApplication() {
		return mInstance;
	}

	/**
	 * returns the archived editions
	 * 
	 * @return
	 */
	public ArrayList<Edition> getArchiveEditions() {
		return mArchiveEditions;
	}

	/**
	 * set archived editions
	 * 
	 * @param archiveEditions
	 */
	public void setArchiveEditions(ArrayList<Edition> archiveEditions) {
		// The list is kept by reference, so later adds and removes act on the caller's list.
		this.mArchiveEditions = archiveEditions;
	}

	/**
	 * add to archived editions list if not already in list
	 * 
	 * @param ed
	 */
	public void addArchivedEdition(Edition ed) {
		// check if its already in list
		for (Edition e : mArchiveEditions) {
			// Duplicates are matched by ID, so ed must have a non-null ID.
			if (ed.getID().equals(e.getID()))
				return;
		}

		// its not in list, add it
		mArchiveEditions.add(ed);
	}

	/**
	 * removes edition from list
	 * 
	 * @param ed
	 */
	public void removeArchivedEdition(Edition ed) {
		// Unlike addArchivedEdition, this matches through Edition.equals, not by ID.
		mArchiveEditions.remove(ed);
	}

	/**
	 * clears the archived editions list
	 */
	public void clearArchivedEditionsList() {
		mArchiveEditions.clear();
	}

	/**
	 * returns the database session, initializes it first if it was not initialized before
	 * 
	 * @return
	 */
	public DaoSession getDaoSession() {
		// Recreates the session when it is missing, covering callers that arrive before initDB has
		// run.
		if (mDaoSession == null)
			initDB();
		return mDaoSession;
	}
}
