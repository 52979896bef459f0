/*
 * Downloads an edition's link list off the main thread and turns each link into a page action
 * through ActionLinksFactory. It groups the actions by page number in a map handed to an optional
 * callback. The edition to load is passed to execute, while the constructor's edition is the one
 * given to the factory.
 */
package net.meldelio.library.gui.detail.task;

import android.os.AsyncTask;

import com.artifex.mupdf.ReaderView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.interfaces.LoadLinksInterface;
import net.meldelio.library.gui.detail.links.ActionLinksFactory;
import net.meldelio.library.gui.detail.links.BaseLinkAction;
import net.meldelio.library.gui.detail.views.DetailActivityViews;

public class LoadLinksTask
		extends
		AsyncTask<Edition, Void, HashMap<Integer, ArrayList<BaseLinkAction>>> {

	private final static String TAG = LoadLinksTask.class.getName();

	private DetailActivityViews mViews;
	private ActionLinksFactory mLinksFactory;
	private LoadLinksInterface mCallback;
	private Edition mEdition;

	public LoadLinksTask(DetailActivityViews views, ReaderView parent,
			Edition edition) {
		mViews = views;
		// The factory is built once per task from the activity held by the views and from the
		// reader view.
		mLinksFactory = new ActionLinksFactory(views.activity, parent);

		mEdition = edition;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.mCallback != null)
			this.mCallback.onLinksLoadingStarted();
	}

	@Override
	protected HashMap<Integer, ArrayList<BaseLinkAction>> doInBackground(
			Edition... params) {
		HashMap<Integer, ArrayList<BaseLinkAction>> result = null;
		// With no edition argument the result stays null and the callback gets the error call.
		if (params.length > 0) {
			result = new HashMap<Integer, ArrayList<BaseLinkAction>>();
			Edition ed = params[0];
			try {
				MyLog.d(TAG, "start links loading");
				ArrayList<Link> links = ServerCalls.getLinks(ed
						.getEditionPath()
						+ File.separator
						+ ed.getConfig().getLinksXML());
				MyLog.d(TAG, "links count: " + links.size());
				// group the link actions by page
				for (Link link : links) {
					int page = link.getPage();
					// Actions for one page collect in one list, so links on pages 3, 3 and 5 give
					// {3: [a, b], 5: [c]}.
					ArrayList<BaseLinkAction> pageActions = result.get(page);
					if (pageActions == null)
						pageActions = new ArrayList<BaseLinkAction>();
					BaseLinkAction action = mLinksFactory
							.getCorrectLinkActionClass(this.mViews, link,
									mEdition);
					// A link for which the factory returns null is dropped, and a page whose links
					// all give null gets no key in the map.
					if (action != null) {
						pageActions.add(action);
						result.put(page, pageActions);
					}
				}
			} catch (WebconnectionException e) {
				// A download failure leaves an empty map, not null, so the callback still gets
				// onLinksLoaded, with no pages.
				e.printStackTrace();
			}

			Iterator<Integer> it = result.keySet().iterator();
			int page = -1;
			while (it.hasNext()) {
				page = it.next();
				MyLog.d(TAG,
						"page " + page + " has " + result.get(page).size()
								+ "entries");
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(HashMap<Integer, ArrayList<BaseLinkAction>> result) {
		super.onPostExecute(result);
		if (this.mCallback != null) {
			if (result != null)
				this.mCallback.onLinksLoaded(result);
			else
				this.mCallback.onLinksLoadingError();
		}
	}

	public LoadLinksInterface getCallback() {
		return mCallback;
	}

	public void setCallback(LoadLinksInterface callback) {
		this.mCallback = callback;
	}

}
