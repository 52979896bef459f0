/*
 * Checks the splash screen against StoreServer. The splash obtains a member id and opens the store
 * with its list of stores, and the store then builds one header and one gallery row per catalog
 * category. With the SingleStoreView setting on, the splash instead opens the single-store screen,
 * only while it is resumed and only once. tearDown resets the settings so that this flag does not
 * carry into other tests.
 */
package net.meldelio.library.gui.start;

import static net.meldelio.library.TestSupport.hold;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import net.meldelio.library.R;
import net.meldelio.library.TestSupport;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.gui.singlestore.SingleStoreActivity;
import net.meldelio.library.gui.store.StoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import storestub.StoreServer;

/**
 * Runs under Robolectric; every test starts StoreServer itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		// The second test turns on SingleStoreView, so the settings are reset after each test.
		TestSupport.resetSettings();
	}

	@Test
	public void splashGetsAMemberIdAndOpensTheStoreWithItsCatalog() throws Exception {
		StoreServer server = StoreServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The id the splash stores is the last one the server handed out.
		assertEquals(server.memberIds.get(server.memberIds.size() - 1), UtilUDID.getUDID(splash));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
		// The store list travels to StoreActivity as the "stores" parcelable list, and its first
		// entry is "Deutschland".
		StoreSwitchResult first = next.<StoreSwitchResult>getParcelableArrayListExtra("stores").get(0);
		assertEquals("Deutschland", first.getString());

		StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
		LinearLayout content = store.findViewById(R.id.llContent);
		// Headers and gallery rows alternate, so four children mean two categories: "Magazin" at 0
		// with its row at 1, and "Sonderhefte" at 2.
		waitFor(() -> content.getChildCount() == 4);
		assertEquals("Magazin", ((TextView) content.getChildAt(0).findViewById(R.id.tvHeader)).getText());
		Gallery row = content.getChildAt(1).findViewById(R.id.rowGallery);
		assertEquals(2, row.getAdapter().getCount());
		// This adapter hands out ready-built item views as its items, so the title, date and
		// button label can be read straight from them.
		android.view.View item = (android.view.View) row.getAdapter().getItem(1);
		assertEquals("Kiosk Magazin 2/2026", ((TextView) item.findViewById(R.id.tvTitle)).getText());
		assertEquals("15.02.2026", ((TextView) item.findViewById(R.id.tvDate)).getText());
		assertEquals("Details", ((TextView) item.findViewById(R.id.btAction)).getText());
		assertEquals("Sonderhefte", ((TextView) content.getChildAt(2).findViewById(R.id.tvHeader)).getText());
	}

	@Test
	public void withSingleStoreViewTheSplashOpensTheSingleStoreOnceWhenShownAgain() throws Exception {
		StoreServer.start();
		TestSupport.setting("SingleStoreView", "yes");
		// the store list loads only once the splash is left
		CountDownLatch hold = hold(AsyncTask.SERIAL_EXECUTOR);
		// The splash is paused right after setup and the store list is released while it is
		// paused, so nothing may be started until resume.
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup().pause();
		SplashActivity splash = controller.get();
		hold.countDown();
		idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
		controller.resume();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(SingleStoreActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Idling again after the first start confirms that no second SingleStoreActivity is
		// opened.
		idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Lets background work finish and three seconds pass on the main thread. */
	private static void idle() throws InterruptedException {
		// 60 rounds of 50 ms advance the main looper by 3 s, and the 20 ms sleeps give background
		// threads about 1.2 s of real time.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}
}
