/*
 * Robolectric tests that drive the store screens against a local StoreServer, which startApp
 * starts anew for each test. Each test opens the store, single-store or web-view activity and
 * works its menu, dialogs or views. It then checks the views, toasts, started intents and saved
 * preferences, and the requests the server recorded. Work that finishes later is awaited with
 * waitFor, which polls a condition. tearDown resets the settings and deletes downloads so that no
 * test's choices or files carry into the next.
 */
package net.meldelio.library.gui.store;

import static net.meldelio.library.TestSupport.clickActionItem;
import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.findView;
import static net.meldelio.library.TestSupport.openStore;
import static net.meldelio.library.TestSupport.press;
import static net.meldelio.library.TestSupport.runDownload;
import static net.meldelio.library.TestSupport.setting;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.startedDownload;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.meldelio.library.R;
import net.meldelio.library.TestSupport;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.detail.WebViewActivity;
import net.meldelio.library.gui.singlestore.SingleStoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import storestub.StoreServer;

/** The store's jobs against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	/**
	 * The server from startApp, kept so tests can read the requests it recorded (catalogRequests,
	 * activations) as maps of request parameters.
	 */
	private StoreServer server;

	@Before
	public void setUp() throws Exception {
		server = startApp();
	}

	@After
	public void tearDown() {
		TestSupport.resetSettings();
		deleteDownloads();
	}

	/**
	 * Gives the header label of the row-th section in the store's content layout. The store-switch
	 * test reads row 0 to tell which store's catalog is showing.
	 */
	private static String header(StoreActivity store, int row) {
		LinearLayout content = store.findViewById(R.id.llContent);
		return ((TextView) content.getChildAt(row).findViewById(R.id.tvHeader)).getText().toString();
	}

	@Test
	public void simpleStoreShowsTheFirstCategoryInAGrid() throws Exception {
		// Set before the activity is built, because the grid is expected as soon as the activity
		// is set up.
		setting("SimpleStore", "yes");
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		GridView grid = store.findViewById(R.id.simpleGrid);
		// The grid's adapter is filled once the catalog has loaded, so the wait is for both a
		// non-null adapter and its two items. Its items are the item views themselves, hence the
		// cast below.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, grid.getVisibility());
		View first = (View) grid.getAdapter().getItem(0);
		assertEquals("Kiosk Magazin 1/2026", ((TextView) first.findViewById(R.id.tvTitle)).getText());
	}

	@Test
	public void reloadLoadsTheCatalogAgain() throws Exception {
		StoreActivity store = openStore();
		// Counted before the click, so the wait passes only once action item 15 has sent exactly
		// one more catalog request.
		int requests = server.catalogRequests.size();
		clickActionItem(store, 15);
		waitFor(() -> server.catalogRequests.size() == requests + 1);
	}

	@Test
	public void aCatalogThatCantBeLoadedIsToasted() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// With no active network the catalog load has to fail, which should give the German error
		// toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(StoreActivity.class).setup();
		waitFor(() -> "Der Kiosk konnte nicht geladen werden.".equals(ShadowToast.getTextOfLatestToast()));
		// Running the main looper after the first toast lets any queued toasts appear, so a count
		// of 1 shows the failure is toasted just once.
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theStoreSwitchKeepsTheChoiceAndLoadsThatStore() throws Exception {
		StoreActivity store = openStore();
		assertEquals("Magazin", header(store, 0));
		shadowOf(store).clickMenuItem(16);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ListView stores = (ListView) findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The store list is built from the dialog's adapter. Row 1 must be the Austrian store
		// before it is clicked.
		assertEquals("Österreich", ((TextView) stores.getAdapter().getView(1, null, stores).findViewById(R.id.tvStoreName)).getText());
		stores.performItemClick(null, 1, 0);
		// The switch is only complete when the reloaded catalog's first header changes. Only then
		// are the saved preference and the last request's switch parameter checked.
		waitFor(() -> header(store, 0).equals("Magazin Österreich"));
		assertEquals("at", PreferenceManager.getDefaultSharedPreferences(store).getString("prefs_selected_store", null));
		assertEquals("at", server.catalogRequests.get(server.catalogRequests.size() - 1).get("switch"));
	}

	@Test
	public void theActivationCodeShowsTheServersAnswerAndAnEmptyCodeIsToasted() throws Exception {
		StoreActivity store = openStore();
		shadowOf(store).clickMenuItem(13);
		AlertDialog codeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The code field is still empty here, so the positive button must give a toast rather than
		// a server call.
		codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Bitte geben Sie einen Code ein.", ShadowToast.getTextOfLatestToast());

		EditText code = (EditText) findView(codeDialog.getWindow().getDecorView(), EditText.class);
		code.setText("KIOSK2026");
		codeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The server's answer arrives in a second AlertDialog. The wait skips the code dialog and
		// any dialog not yet showing.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != codeDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& "Ihr Abonnement ist freigeschaltet.".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		assertEquals("KIOSK2026", server.activations.get(server.activations.size() - 1).get("code"));
	}

	@Test
	public void theMemberIdIsShared() throws Exception {
		StoreActivity store = openStore();
		// The id is set before sharing, so the shared text must end with exactly this id.
		UtilUDID.setUDID(store, "member-42");
		shadowOf(store).clickMenuItem(12);
		// Sharing goes through a chooser, so the send intent is read from its EXTRA_INTENT extra.
		Intent chooser = shadowOf(store).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" member-42"));
	}

	@Test
	public void theInfoDialogShowsTheInfoPage() throws Exception {
		StoreActivity store = openStore();
		clickActionItem(store, 11);
		WebView info = ShadowDialog.getLatestDialog().findViewById(R.id.webInfo);
		// The info page is loaded as data with a base URL rather than from a URL, so its HTML is
		// checked through that call's data.
		assertTrue(shadowOf(info).getLastLoadDataWithBaseURL().data.contains("<h2>Impressum</h2>"));
	}

	@Test
	public void theBannerOpensTheBigBanner() throws Exception {
		StoreActivity store = openStore();
		WebView banner = store.findViewById(R.id.webBanner);
		assertEquals(StoreServer.setting("StoreUrl") + "files/banner_small.html", shadowOf(banner).getLastLoadedUrl());
		long t = SystemClock.uptimeMillis();
		// A single down touch on the small banner must be enough to start WebViewActivity with the
		// big banner's URL.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent web = shadowOf(store).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(StoreServer.setting("StoreUrl") + "files/banner_big.html", web.getStringExtra("extra_url"));
	}

	@Test
	public void theWebViewGoesBackForwardReloadsAndShares() throws Exception {
		String url = StoreServer.setting("StoreUrl") + "files/banner_big.html";
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("extra_url", url)).setup().get();
		WebView web = activity.findViewById(R.id.web);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// the user follows a link on the page
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(url + "#mehr");
		clickActionItem(activity, 1);
		clickActionItem(activity, 2);
		clickActionItem(activity, 4);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// Action item 3 opens a popup menu; its entries are then invoked directly through
		// onMenuItemClick.
		clickActionItem(activity, 3);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		activity.onMenuItemClick(popup.getMenu().findItem(R.id.copyURL));
		// The last pushed history entry, so copy, open and send must use the current page and not
		// the starting URL.
		String page = url + "#mehr";
		assertEquals(page, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		activity.onMenuItemClick(popup.getMenu().findItem(R.id.openURL));
		// Like sharing, opening goes through a chooser, so the view intent is its EXTRA_INTENT.
		Intent open = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(page, open.getDataString());
		activity.onMenuItemClick(popup.getMenu().findItem(R.id.sendURL));
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(page, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void theSingleStoreDownloadsTheEditionAndOpensIt() throws Exception {
		setting("SingleStoreView", "yes");
		SingleStoreActivity single = Robolectric.buildActivity(SingleStoreActivity.class).setup().get();
		// The single-store view is expected to show the ad view.
		assertEquals(View.VISIBLE, single.findViewById(R.id.adView).getVisibility());
		View edition = single.findViewById(R.id.ivEdition);
		// The click is repeated inside the wait because the edition only answers once its data has
		// loaded. The download dialog fragment showing up is the sign that it did.
		waitFor(() -> {
			edition.performClick();
			return single.getFragmentManager().findFragmentByTag("downloadDialog") != null;
		});
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Kiosk Magazin 1/2026", shadowOf(dialog).getTitle());
		press(dialog);
		// Pressing the dialog starts the download; runDownload then carries that started download
		// through.
		runDownload(startedDownload());
		ProgressBar progress = single.findViewById(R.id.progress);
		// A progress above zero on a hidden bar marks the finished download.
		waitFor(() -> progress.getProgress() > 0 && progress.getVisibility() == View.INVISIBLE);

		// With the edition downloaded, the same click now opens DetailActivity instead of the
		// download dialog. The edition it passes points to the local path 1/101.
		edition.performClick();
		Intent open = shadowOf(single).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Constants.LOCAL_PATH + "/1/101", open.<Edition>getParcelableExtra("extra_edition_object").getEditionPath());
	}
}
