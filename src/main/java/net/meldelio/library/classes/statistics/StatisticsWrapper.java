/*
 * Sends app statistics to two optional back ends, Countly and Google Analytics, each switched on
 * by a project property that is read again on every call. initStatistics must run first. It starts
 * the Countly shared instance and, for Google, fills the static tracker, which otherwise stays
 * null and turns every Google call into a no-op. Activity start and stop go only to Countly, and
 * Google gets screen views per activity from the tracker's auto activity tracking. The record
 * methods send each event to both back ends, and each back end is skipped on its own when its
 * property is false.
 */
package net.meldelio.library.classes.statistics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ly.count.android.api.Countly;

import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;

public class StatisticsWrapper {

	private static final String TAG = StatisticsWrapper.class.getName();

	/**
	 * Set only by initStatisticsGoogle when EnableGoogleAnalytics is true; every Google record
	 * method checks it for null before sending.
	 */
	private static Tracker mGoogleTracker = null;
	private static GoogleAnalytics mAnalytics = null;

	/* Statistics */
	public static void initStatistics(Context context) {
		initStatisticsCountly(context);
		initStatisticsGoogle(context);
	}

	private static void initStatisticsGoogle(Context context) {

		MyLog.d(TAG, "init analytics");
		boolean enableAnalyticsStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableGoogleAnalytics");
		if (enableAnalyticsStatistics) {
			String tracker = ProjectProperties.getInstance().getStringProperty(
					"GoogleAnalyticsTrackingID");
			MyLog.d(TAG, "tracker: " + tracker);

			// Obtain the shared GoogleAnalytics instance and create the tracker.
			mAnalytics = GoogleAnalytics.getInstance(context);
			// Hits are queued locally and dispatched every 5 seconds.
			mAnalytics.setLocalDispatchPeriod(5);
			mGoogleTracker = mAnalytics.newTracker(tracker);
			// With this on, the tracker sends a screen view for each activity start without
			// further calls from this class.
			mGoogleTracker.enableAutoActivityTracking(true);
		}
	}

	private static void initStatisticsCountly(Context context) {
		boolean enableCountlyStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableStatistics");
		if (enableCountlyStatistics) {
			String serverURL = ProjectProperties.getInstance()
					.getStringProperty("StatisticsHost");
			String appKey = ProjectProperties.getInstance().getStringProperty(
					"StatisticsAppKey");

			Countly.sharedInstance().init(context, serverURL, appKey);
		}
	}

	/**
	 * The activity argument is not used; Countly is told about the start only when
	 * EnableStatistics is true.
	 */
	public static void onStart(Activity act) {
		onStartCountly();
	}

	private static void onStartCountly() {
		boolean enableStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableStatistics");
		if (enableStatistics) {
			Countly.sharedInstance().onStart();
		}
	}

	/* Statistics */
	public static void onStop(Activity act) {
		onStopCountly();
	}

	private static void onStopCountly() {
		boolean enableStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableStatistics");
		if (enableStatistics) {
			Countly.sharedInstance().onStop();
		}
	}

	public static void recordEventDownload(String title) {
		// Downloads get a "DL: " prefix in Countly so they count apart from opens. For example,
		// title Guide gives Countly event "DL: Guide" and a Google event with category pdf, action
		// download and label Guide.
		recordEventCountly("DL: " + title);
		recordEventGoogle("pdf", "download", title);
	}

	public static void recordEventOpen(String title) {
		recordEventCountly(title);
		recordEventGoogle("pdf", "open", title);
	}

	public static void recordScreenOpen(String screen) {
		boolean enableAnalyticsStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableGoogleAnalytics");

		if (enableAnalyticsStatistics && mGoogleTracker != null) {
			// The screen name is kept on the tracker, so later hits from it also carry this name
			// until it is set again.
			mGoogleTracker.setScreenName(screen);
			mGoogleTracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	private static void recordEventGoogle(String category, String action,
			String label) {
		boolean enableAnalyticsStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableGoogleAnalytics");

		if (enableAnalyticsStatistics && mGoogleTracker != null) {

			MyLog.d(TAG, "record event google: " + label);
			mGoogleTracker.send(new HitBuilders.EventBuilder()
					.setCategory(category).setAction(action).setLabel(label)
					.build());
		}
	}

	private static void recordEventCountly(String title) {
		boolean enableStatistics = ProjectProperties.getInstance()
				.getBooleanProperty("EnableStatistics");
		if (enableStatistics) {
			// Each call adds a count of 1 to the Countly event keyed by this title.
			Countly.sharedInstance().recordEvent(title, 1);
		}
	}
}
