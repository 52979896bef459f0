/*
 * Checks the archive screen over editions downloaded through the download service. It covers
 * listing, the category filter, opening an edition in the reader and deleting one. It also covers
 * a rotation while the delete question is open, and an archive opened from the store that picks up
 * a download finishing while it is shown. openArchive builds the activity and waits for the grid
 * to hold the given number of editions; the item, title and delete helpers act on that grid.
 * tearDown removes every downloaded edition, so the next test starts with an empty archive.
 */
package net.meldelio.library.gui.archive;

import static net.meldelio.library.TestSupport.clickActionItem;
import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.download;
import static net.meldelio.library.TestSupport.findView;
import static net.meldelio.library.TestSupport.openDialog;
import static net.meldelio.library.TestSupport.openStore;
import static net.meldelio.library.TestSupport.press;
import static net.meldelio.library.TestSupport.runDownload;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.startedDownload;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.TestSupport;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.store.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	private ActivityController<ArchiveActivity> controller;
	private ArchiveActivity archive;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		startApp();
	}

	@After
	public void tearDown() {
		deleteDownloads();
	}

	private void openArchive(int editions) {
		controller = Robolectric.buildActivity(ArchiveActivity.class).setup();
		archive = controller.get();
		grid = archive.findViewById(R.id.grid);
		// The grid fills after setup rather than during it, so the helper waits until the adapter
		// count reaches the expected number.
		waitFor(() -> grid.getAdapter().getCount() == editions);
	}

	private View item(int position) {
		// Each call asks the adapter for a new view of the position, with no view to reuse.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String title(View item) {
		return ((TextView) item.findViewById(R.id.tvTitle)).getText().toString();
	}

	/** Taps delete on the first item and answers the question with the button. */
	private void delete(int button) {
		item(0).findViewById(R.id.btDelete).performClick();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void downloadedEditionsAreListedFilteredOpenedAndDeleted() throws Exception {
		download("101");
		Edition special = download("102");
		openArchive(2);
		assertEquals(View.GONE, archive.findViewById(R.id.tvEmpty).getVisibility());
		assertTrue(title(item(0)).startsWith("Kiosk Magazin") || title(item(1)).startsWith("Kiosk Magazin"));

		// Action item 102 opens a dialog listing the category names, with Sonderhefte at position
		// 2.
		clickActionItem(archive, 102);
		ShadowLooper.idleMainLooper();
		ListView categories = (ListView) findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("Sonderhefte", categories.getAdapter().getItem(2));
		// Picking that category leaves only the special edition in the grid.
		categories.performItemClick(null, 2, 0);
		ShadowLooper.idleMainLooper();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Sonderheft Reisen", title(item(0)));

		item(0).findViewById(R.id.btAction).performClick();
		Intent open = shadowOf(archive).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("102", open.<Edition>getParcelableExtra("extra_edition_object").getID());
		// The edition handed to the reader carries the category ID that download copied onto it,
		// as the store's rows do.
		assertEquals("2", open.<Edition>getParcelableExtra("extra_edition_object").getCategoryID());

		delete(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> !new File(special.getEditionPath()).exists());
		assertEquals(0, grid.getAdapter().getCount());
		// One edition remains in the application's archive list: the first download, which the
		// filter only hid.
		assertEquals(1, ((MyApplication) archive.getApplication()).getArchiveEditions().size());
	}

	@Test
	public void noKeepsTheEditionAndYesAfterARotationDeletesIt() throws Exception {
		Edition edition = download("101");
		openArchive(1);
		// Answering no leaves both the grid entry and the edition's config.xml on disk.
		delete(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, grid.getAdapter().getCount());
		assertTrue(new File(edition.getEditionPath(), "config.xml").isFile());

		item(0).findViewById(R.id.btDelete).performClick();
		ShadowLooper.idleMainLooper();
		// The activity is recreated while the question is open; the latest dialog is then answered
		// yes, and the edition must still be deleted.
		archive = controller.recreate().get();
		grid = archive.findViewById(R.id.grid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !new File(edition.getEditionPath()).exists());
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void theArchiveOpenedFromTheStoreListsADownloadFinishedWhileShownAndGoesBack() throws Exception {
		StoreActivity store = openStore();
		press(openDialog(TestSupport.item(store, "101")));
		// The download is taken off the queue now and run only after the archive is shown, so it
		// finishes while the archive is on screen.
		Intent download = startedDownload();
		// Menu item 10 of the store starts the archive activity, which is then built from that
		// started intent.
		shadowOf(store).clickMenuItem(10);
		archive = Robolectric.buildActivity(ArchiveActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
		grid = archive.findViewById(R.id.grid);
		assertEquals(View.VISIBLE, archive.findViewById(R.id.tvEmpty).getVisibility());
		assertEquals("Sie haben noch keine Ausgaben geladen.", ((TextView) archive.findViewById(R.id.tvEmpty)).getText());

		runDownload(download);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertFalse(archive.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);

		// Menu item 101 finishes the archive without starting another activity, returning to the
		// store.
		shadowOf(archive).clickMenuItem(101);
		assertTrue(archive.isFinishing());
		assertNull(shadowOf(archive).getNextStartedActivity());
	}
}
