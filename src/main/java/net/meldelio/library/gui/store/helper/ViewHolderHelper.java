package net.meldelio.library.gui.store.helper;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps views keyed by tag plus the ids of editions whose download is running. Every method is
 * synchronized on this instance, so threads see one consistent state.
 */
public class ViewHolderHelper {

	private static final String TAG = ViewHolderHelper.class.getName();

	private HashMap<String, View> mViews = new HashMap<String, View>();
	private Vector<String> mEditionDownloadRunning = new Vector<String>();

	/**
	 * add a view to list
	 * 
	 * @param tag
	 *            Tag
	 */
	public synchronized void addView(String tag, View view) {
		// The first view stored for a tag wins; a later add with the same tag is ignored, so call
		// removeView first to replace it.
		if (!mViews.containsKey(tag)) {
			mViews.put(tag, view);
		}

	}

	/**
	 * remove a view from list
	 * 
	 * @param id
	 *            target id
	 */
	public synchronized void removeView(String id) {
		mViews.remove(id);
	}

	/**
	 * get a specific view
	 * 
	 * @param id
	 *            id to view
	 * @return null or view
	 */
	public synchronized View getView(String id) {
		return mViews.get(id);
	}

	/**
	 * 
	 * @return all stored views
	 */
	public synchronized ArrayList<View> getViews() {

		ArrayList<View> vList = new ArrayList<View>();

		// The list follows HashMap key order, not insertion order, and is a new list, so changing
		// it leaves the stored views untouched.
		Iterator<String> iter = mViews.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			vList.add(mViews.get(key));
				
		}

		return vList;

	}

	/**
	 * clear the list
	 */
	public synchronized void clear() {
		mViews.clear();
	}

	public synchronized void addEditionInDownload(String editionId) {
		// Duplicates are skipped, so a single removeEditionInDownload clears the id.
		if (!mEditionDownloadRunning.contains(editionId)) {

			mEditionDownloadRunning.add(editionId);
			
		}
	}

	public synchronized void removeEditionInDownload(String editionId) {
		mEditionDownloadRunning.remove(editionId);
	}

	public synchronized boolean isEditionInDownload(String editionId) {
		return mEditionDownloadRunning.contains(editionId);
	}
	
	public synchronized void deleteEditionsInDownload() {
		mEditionDownloadRunning.clear();
	}

}
