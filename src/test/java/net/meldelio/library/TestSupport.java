package net.meldelio.library;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.artifex.mupdf.ReaderView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import net.meldelio.library.backend.download.EditionDownloadService;
import net.meldelio.library.backend.download.EditionDownloader;
import net.meldelio.library.backend.download.IDownloadCallback;
import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Category;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.store.StoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import storestub.StoreServer;

/** What the tests share: settings, the store screen, menus, views, and waiting for the app. */
public class TestSupport {

	/** Starts the store stand-in, and the statistics as the splash screen does when the app starts. */
	public static StoreServer startApp() throws Exception {
		StoreServer server = StoreServer.start();
		StatisticsWrapper.initStatistics(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Gives a switch of settings.properties another value, until resetSettings. */
	public static void setting(String key, String value) throws Exception {
		Field properties = ProjectProperties.class.getDeclaredField("mProperties");
		properties.setAccessible(true);
		((Properties) properties.get(ProjectProperties.getInstance())).setProperty(key, value);
	}

	/** Reads settings.properties again. */
	public static void resetSettings() {
		ProjectProperties.getInstance().releaseProperties();
		ProjectProperties.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/** The store as it shows the default store's catalog. */
	public static StoreActivity openStore() throws Exception {
		return startStore().get();
	}

	/** The store, started as the splash screen starts it, once it shows the default store's catalog. */
	public static ActivityController<StoreActivity> startStore() throws Exception {
		Intent intent = new Intent().putParcelableArrayListExtra("stores", ServerCalls.loadStoreSwitch("m1"));
		ActivityController<StoreActivity> store = Robolectric.buildActivity(StoreActivity.class, intent).setup();
		LinearLayout content = store.get().findViewById(R.id.llContent);
		waitFor(() -> content.getChildCount() == 4);
		return store;
	}

	/** The store's item of the edition. */
	public static View item(StoreActivity store, String editionId) {
		LinearLayout content = store.findViewById(R.id.llContent);
		for (int row = 0; row < content.getChildCount(); row++) {
			Gallery gallery = content.getChildAt(row).findViewById(R.id.rowGallery);
			for (int i = 0; gallery != null && i < gallery.getAdapter().getCount(); i++) {
				View item = (View) gallery.getAdapter().getItem(i);
				if (((Edition) item.getTag()).getID().equals(editionId)) {
					return item;
				}
			}
		}
		return null;
	}

	/** Taps the edition's button and returns the dialog it opens. */
	public static AlertDialog openDialog(View item) {
		item.findViewById(R.id.btAction).performClick();
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses the dialog's positive button. */
	public static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks a custom action item of the activity's options menu. */
	public static void clickActionItem(Activity activity, int itemId) {
		ShadowLooper.idleMainLooper();
		Menu menu = shadowOf(activity).getOptionsMenu();
		if (menu == null) {
			// the activity doesn't hand its menu on to Activity: build it as the action bar does
			menu = new RoboMenu(activity);
			activity.onCreateOptionsMenu(menu);
		}
		menu.findItem(itemId).getActionView().findViewById(R.id.tvCustomActionItem).performClick();
	}

	public static View findView(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findView(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Downloads an edition of the default store's catalog through the download service. */
	public static Edition download(String editionId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (Category cat : ServerCalls.getEditions(app, null).getCategory()) {
			for (Edition ed : cat.getEdition()) {
				if (ed.getID().equals(editionId)) {
					// as the store's rows do
					ed.setCategoryID(cat.getID());
					ed.setCategoryName(cat.getName());
					final boolean[] finished = new boolean[1];
					EditionDownloader.startDownloadEdition(new IDownloadCallback() {
						public void onDownloadFinished(String edition) {
							finished[0] = true;
						}

						public void onError(String edition, int errorCode) {
						}

						public void onDownloadPartComplete(String edition, int page) {
						}

						public void onBindCallbackFinished() {
						}
					}, app, ed);
					runDownload(startedDownload());
					waitFor(() -> finished[0]);
					EditionDownloader.removeCallback();
					return ed;
				}
			}
		}
		throw new AssertionError("no edition " + editionId);
	}

	/** Opens the reader on a downloaded edition and waits until it shows its page. */
	public static DetailActivity openReader(Edition edition) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("extra_edition_object", edition);
		DetailActivity reader = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitFor(() -> pages(reader) != null && pages(reader).getDisplayedView() != null
				&& pages(reader).getDisplayedView().getWidth() > 0);
		return reader;
	}

	/** The reader's page view, once it is there. */
	public static ReaderView pages(DetailActivity reader) {
		return (ReaderView) findView(reader.findViewById(R.id.rlMain), ReaderView.class);
	}

	/** A touch event on the view, at x and y in its coordinates. */
	public static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The next download the app started, passing over the other services it started; null: none. */
	public static Intent startedDownload() {
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (started != null && !started.getComponent().getClassName().equals(EditionDownloadService.class.getName()));
		return started;
	}

	/** Runs the download service with the intent the app started it with, as the device would. */
	public static void runDownload(Intent started) {
		Robolectric.buildService(EditionDownloadService.class, started).create().startCommand(0, 1);
	}

	/** Removes every downloaded edition. */
	public static void deleteDownloads() {
		UtilFile.deleteDirectory(new File(Constants.LOCAL_PATH));
	}

	/** Holds the queue of the executor until the returned latch counts down. */
	public static CountDownLatch hold(Executor executor) {
		CountDownLatch hold = new CountDownLatch(1);
		executor.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		return hold;
	}

	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached");
	}
}
