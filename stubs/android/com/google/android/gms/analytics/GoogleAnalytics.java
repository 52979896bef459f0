/*
 * Stand-in for Google Play services analytics, a tracking service that can't be had here: its
 * trackers log each hit they are sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setLocalDispatchPeriod(int seconds) {
	}

	/** The tracker of that id, the same one each time. */
	public synchronized Tracker newTracker(String trackingId) {
		if (!mTrackers.containsKey(trackingId)) {
			mTrackers.put(trackingId, new Tracker(trackingId));
		}
		return mTrackers.get(trackingId);
	}
}
