/*
 * Checks that the app's statistics reach their two sinks: Countly requests land in the
 * StoreServer's events list, and analytics hits land in the Tracker built for the configured
 * tracking ID. Counts are taken before each action and compared afterwards, because events and
 * hits from earlier work in the same run stay in both. setUp halts Countly so each test begins
 * without a session. tearDown restores settings and removes downloads, since the second test
 * switches statistics off and the first downloads an edition.
 */
package net.meldelio.library.classes.statistics;

import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.runDownload;
import static net.meldelio.library.TestSupport.setting;
import static net.meldelio.library.TestSupport.startStore;
import static net.meldelio.library.TestSupport.startedDownload;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.meldelio.library.R;
import net.meldelio.library.TestSupport;
import net.meldelio.library.gui.start.SplashActivity;
import net.meldelio.library.gui.store.StoreActivity;

import ly.count.android.api.Countly;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import storestub.StoreServer;

/** Countly's requests reach the statistics host, analytics hits reach the tracker. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	@Before
	public void setUp() {
		// Countly as it is when the app's process starts: earlier tests leave activities started
		Countly.sharedInstance().halt();
	}

	@After
	public void tearDown() {
		TestSupport.resetSettings();
		deleteDownloads();
	}

	private static Tracker tracker() throws Exception {
		// Built anew on each call from the configured tracking ID; the tests only read its getHits
		// list.
		return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker(StoreServer.setting("GoogleAnalyticsTrackingID"));
	}

	private static List<String> countly(StoreServer server, String key) {
		List<String> values = new ArrayList<String>();
		// Iterates over a copy of events, so entries added meanwhile by the server don't disturb
		// the loop.
		for (Map<String, String> request : new ArrayList<Map<String, String>>(server.events)) {
			if (request.containsKey(key)) {
				values.add(request.get(key));
			}
		}
		return values;
	}

	@Test
	public void sessionsScreensAndTheDownloadAndOpeningOfAnEditionAreRecorded() throws Exception {
		StoreServer server = StoreServer.start();
		int sessions = countly(server, "begin_session").size();
		int hits = tracker().getHits().size();
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// A begin_session request appears once the splash screen starts a session, and its app_key
		// must be the configured StatisticsAppKey.
		waitFor(() -> countly(server, "begin_session").size() > sessions);
		assertEquals(StoreServer.setting("StatisticsAppKey"), server.events.get(server.events.size() - 1).get("app_key"));
		assertEquals("SplashScreen", tracker().getHits().get(hits).get("&cd"));
		splash.pause().stop().destroy();

		ActivityController<StoreActivity> started = startStore();
		StoreActivity store = started.get();
		LinearLayout content = store.findViewById(R.id.llContent);
		// Item 0 of content row 1 is the edition whose download and opening the test records.
		View item = (View) ((Gallery) content.getChildAt(1).findViewById(R.id.rowGallery)).getAdapter().getItem(0);
		TextView action = item.findViewById(R.id.btAction);
		action.performClick();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		runDownload(startedDownload());
		// The action button reads Lesen once the download is complete, and clicking it then opens
		// the edition.
		waitFor(() -> action.getText().toString().equals("Lesen"));
		action.performClick();
		started.pause().stop();

		// Countly sends its events as JSON, with the slash escaped
		waitFor(() -> countly(server, "events").toString().contains("\"key\":\"Kiosk Magazin 1\\/2026\""));
		// The download is recorded under the same edition name with a DL: prefix.
		assertTrue(countly(server, "events").toString().contains("\"key\":\"DL: Kiosk Magazin 1\\/2026\""));
		List<Map<String, String>> sent = tracker().getHits();
		assertTrue(sent.toString().contains("&ea=download") && sent.toString().contains("&ea=open"));
		assertTrue(sent.toString().contains("&cd=StoreScreen"));
	}

	@Test
	public void nothingIsSentWhileTheSwitchesAreOff() throws Exception {
		StoreServer server = StoreServer.start();
		// Both switches are read from the shared settings, so setting them before the splash
		// screen starts keeps every later step from sending.
		setting("EnableStatistics", "no");
		setting("EnableGoogleAnalytics", "no");
		int requests = server.events.size();
		int hits = tracker().getHits().size();
		Robolectric.buildActivity(SplashActivity.class).setup().pause().stop();
		StatisticsWrapper.recordEventOpen("Kiosk Magazin 1/2026");
		// When nothing is sent there is nothing to wait for, so the test sleeps and then idles the
		// looper before comparing the counts.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertEquals(requests, server.events.size());
		assertEquals(hits, tracker().getHits().size());
	}
}
