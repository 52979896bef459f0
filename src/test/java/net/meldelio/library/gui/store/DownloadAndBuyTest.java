/*
 * Uses the store screen against StoreServer and the payments object that IabHelper reads from its
 * static field. The tests cover a free download through EditionDownloadService and checking its
 * files, a failed download being cleaned up, a detail request that ends after the store is gone,
 * unpaid and paid purchases reported as orders to the server, a refund deleting the local edition,
 * and a restore reporting owned items again. Tests swap in Paid where payment must succeed, and
 * tearDown puts back UNPAID because the field is static.
 */
package net.meldelio.library.gui.store;

import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.hold;
import static net.meldelio.library.TestSupport.item;
import static net.meldelio.library.TestSupport.openDialog;
import static net.meldelio.library.TestSupport.openStore;
import static net.meldelio.library.TestSupport.press;
import static net.meldelio.library.TestSupport.runDownload;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.startStore;
import static net.meldelio.library.TestSupport.startedDownload;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import net.meldelio.library.R;
import net.meldelio.library.backend.billing.IabHelper;
import net.meldelio.library.backend.billing.Purchase;
import net.meldelio.library.backend.download.EditionDownloadService;
import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.archive.ArchiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import storestub.StoreServer;

/** Downloading and buying editions from the store, against the store and billing stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAndBuyTest {

	/** Payments made in the tests alone: every purchase is paid. */
	private static class Paid implements IabHelper.Payments {
		/**
		 * Tests may add purchases here before the store opens; restore and refund read them
		 * through owned().
		 */
		final List<Purchase> owned = new ArrayList<Purchase>();

		public Purchase pay(String sku, String developerPayload) {
			// Order ids count up from the list size, so the first purchase is "order-1". State 0
			// is what the server then receives as purchasestate "0".
			Purchase p = new Purchase(sku, "order-" + (owned.size() + 1), developerPayload, 0, System.currentTimeMillis());
			owned.add(p);
			return p;
		}

		public List<Purchase> owned() {
			// Returns the live list, not a copy, so purchases added later also show up here.
			return owned;
		}
	}

	private StoreServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server keeps the orders it received, which the purchase tests compare before and
		// after.
		server = startApp();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		IabHelper.sPayments = IabHelper.UNPAID;
		deleteDownloads();
	}

	private static String action(View item) {
		TextView action = item.findViewById(R.id.btAction);
		// A hidden button counts as empty text, so waiting for "Lesen" or "Laden" never matches a
		// label that is not shown.
		return action.getVisibility() == View.VISIBLE ? action.getText().toString() : "";
	}

	@Test
	public void aFreeEditionDownloadsCompletely() throws Exception {
		StoreActivity store = openStore();
		View item = item(store, "101");
		AlertDialog dialog = openDialog(item);
		WebView text = dialog.findViewById(R.id.web);
		// The description HTML is loaded asynchronously, so the test waits until the WebView has
		// received it.
		waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Ausgabe 101"));
		// A free edition's buy button reads "Gratis".
		assertEquals("Gratis", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		press(dialog);
		// a second start while the first download still runs leaves its files alone
		Intent started = startedDownload();
		ServiceController<EditionDownloadService> service = Robolectric.buildService(EditionDownloadService.class, started).create();
		// The hold blocks executeCommand. The first command starts and writes metadata.xml, then
		// the second start (id 2) arrives while the first is still running, and only then are both
		// released.
		CountDownLatch hold = hold(EditionDownloadService::executeCommand);
		service.startCommand(0, 1);
		String path = Constants.LOCAL_PATH + "/1/101/";
		waitFor(() -> new File(path + "metadata.xml").isFile());
		service.startCommand(0, 2);
		hold.countDown();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 uses the custom progress layout.
		assertEquals(R.layout.custom_notification, shadowOf(nm).getNotification(1).contentView.getLayoutId());
		waitFor(() -> action(item).equals("Lesen"));
		assertTrue(((ProgressBar) item.findViewById(R.id.progress)).getProgress() >= 2);
		// Checks each kind of file the download writes: config, PDF, links, a thumbnail, the
		// preview, gallery and media files.
		for (String file : new String[] { "config.xml", "content.pdf", "links.xml", "thumbs/thumb_0003.jpg", "preview.png",
				"gallery/bild3.jpg", "media/clip.mp4" }) {
			assertTrue(file, new File(path + file).isFile());
		}
		assertEquals("Magazin", ServerCalls.getMetadata(path).getCategoryName());
		assertEquals("101", ServerCalls.getConfig(path + "config.xml").getId());
		assertEquals("101", ((MyApplication) app).getArchiveEditions().get(0).getID());
		// The last broadcast tells the archive that an item changed.
		assertEquals(Constants.BROADCAST_ARCHIVE_ITEM_CHANGED,
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	public void aFailedDownloadRemovesTheEdition() throws Exception {
		StoreActivity store = openStore();
		View item = item(store, "102");
		((Edition) item.findViewById(R.id.btAction).getTag()).getFile().get(0).setUrl("files/reader/missing.pdf");
		press(openDialog(item));
		runDownload(startedDownload());

		waitFor(() -> "Die Ausgabe konnte nicht geladen werden.".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> action(item).equals("Laden"));
		// The partly written folder is removed, and the button falls back to "Laden".
		assertFalse(new File(Constants.LOCAL_PATH + "/2/102").exists());
	}

	@Test
	public void aDetailThatFailsOnceTheStoreIsGoneIsDropped() throws Exception {
		ActivityController<StoreActivity> store = startStore();
		View item = item(store.get(), "101");
		((Edition) item.findViewById(R.id.btAction).getTag()).setID("999");
		// The serial executor runs tasks in order. While it is held, the detail fetch queued by
		// openDialog comes before the marker task, so once the marker has run, the fetch has
		// finished, after the store was destroyed.
		CountDownLatch hold = hold(AsyncTask.SERIAL_EXECUTOR);
		boolean[] fetched = new boolean[1];
		openDialog(item);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched[0] = true);
		store.pause().stop().destroy();
		hold.countDown();
		waitFor(() -> fetched[0]);
		ShadowLooper.idleMainLooper();
		// A failure that arrives after the store is destroyed shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnpaidPurchaseBuysNothing() throws Exception {
		StoreActivity store = openStore();
		AlertDialog dialog = openDialog(item(store, "103"));
		// A paid edition shows IabHelper.PRICE, and with UNPAID payments pressing it neither
		// downloads nor reports an order.
		assertEquals(IabHelper.PRICE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		int orders = server.orders.size();
		press(dialog);
		ShadowLooper.idleMainLooper();
		assertNull(startedDownload());
		assertEquals(orders, server.orders.size());
	}

	@Test
	public void aPaidPurchaseIsReportedAndDownloaded() throws Exception {
		IabHelper.sPayments = new Paid();
		StoreActivity store = openStore();
		View item = item(store, "103");
		int orders = server.orders.size();
		press(openDialog(item));
		// The payment is reported to the server as an order map keyed by field name.
		waitFor(() -> server.orders.size() > orders);
		Map<String, String> order = server.orders.get(orders);
		assertEquals("103", order.get("editionid"));
		assertEquals("edition_103", order.get("productid"));
		assertEquals("0", order.get("purchasestate"));
		// A one-element array lets the lambda hand the intent out.
		Intent[] download = new Intent[1];
		waitFor(() -> (download[0] = startedDownload()) != null);
		runDownload(download[0]);
		waitFor(() -> action(item).equals("Lesen"));
		assertEquals("103", ServerCalls.getConfig(Constants.LOCAL_PATH + "/1/103/config.xml").getId());
		assertEquals("Magazin", ServerCalls.getMetadata(Constants.LOCAL_PATH + "/1/103/").getCategoryName());

		// the archive lists it under its category
		shadowOf(store).clickMenuItem(10);
		ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
		GridView grid = archive.findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		archive.onCategorySelected("Magazin");
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void aRefundDeletesTheEdition() throws Exception {
		Paid payments = new Paid();
		// A purchase seeded with state 1, together with an edition folder on disk, is what the
		// refund path acts on.
		payments.owned.add(new Purchase("edition_103", "order-7", "1-103-inapp", 1, 1000L));
		IabHelper.sPayments = payments;
		File edition = new File(Constants.LOCAL_PATH + "/1/103");
		edition.mkdirs();
		new File(edition, "config.xml").createNewFile();
		StoreActivity store = openStore();

		// Menu item 14 checks the owned purchases. For the refunded one it deletes the folder,
		// reports purchasestate "1", and resets the button to "Laden".
		shadowOf(store).clickMenuItem(14);
		waitFor(() -> !edition.exists());
		assertEquals("1", server.orders.get(server.orders.size() - 1).get("purchasestate"));
		assertEquals("Laden", action(item(store, "103")));
	}

	@Test
	public void restoreReportsEachOwnedItemAgain() throws Exception {
		Paid payments = new Paid();
		// An owned purchase with state 0 is reported once more under its original order id, and
		// its edition is downloaded again.
		payments.owned.add(new Purchase("edition_103", "order-8", "1-103-inapp", 0, 1000L));
		IabHelper.sPayments = payments;
		StoreActivity store = openStore();
		int orders = server.orders.size();

		shadowOf(store).clickMenuItem(14);
		waitFor(() -> server.orders.size() == orders + 1);
		assertEquals("order-8", server.orders.get(orders).get("orderid"));
		Intent[] download = new Intent[1];
		waitFor(() -> (download[0] = startedDownload()) != null);
		assertEquals("103", download[0].<Edition>getParcelableExtra(EditionDownloadService.EDITION).getID());
	}
}
