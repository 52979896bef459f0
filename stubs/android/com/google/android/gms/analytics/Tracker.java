/*
 * Stand-in for Google Play services analytics (see GoogleAnalytics): logs and keeps each hit it is
 * sent, with the screen name set at the time.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final String mTrackingId;
	private String mScreenName;
	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("&tid", mTrackingId);
		if (mScreenName != null) {
			sent.put("&cd", mScreenName);
		}
		mHits.add(sent);
		Log.i("Tracker", "hit " + sent);
	}

	/** The hits sent so far, oldest first. */
	public List<Map<String, String>> getHits() {
		return mHits;
	}
}
