/*
 * Drives the reader activity under Robolectric with native graphics, on edition "101", which setUp
 * fetches after starting the app. Each test opens the reader and checks one behaviour: resuming at
 * the stored page and turning pages, removing an edition whose PDF is missing, full-text search
 * with highlighted hits, a toast for a word with no hits, sharing a marked area as a JPEG, and
 * handing the PDF to mail and viewer apps. The reader keeps search hits in the SearchTaskResult
 * singleton and the last page in the default shared preferences, and the tests read both directly.
 */
package net.meldelio.library.gui.detail;

import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.download;
import static net.meldelio.library.TestSupport.findView;
import static net.meldelio.library.TestSupport.openReader;
import static net.meldelio.library.TestSupport.pages;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.touch;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.SearchView;

import com.artifex.mupdf.ReaderView;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.SearchTaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The reader on an edition downloaded from the store stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {

	/**
	 * Fetched fresh in setUp, so every test reads the same edition "101".
	 */
	private Edition edition;
	/**
	 * Assigned by each test when it opens the reader; searchView() depends on it.
	 */
	private DetailActivity reader;

	@Before
	public void setUp() throws Exception {
		// The app is started before the download, and every test relies on both having run.
		startApp();
		edition = download("101");
	}

	@After
	public void tearDown() {
		// As an @After method it runs even when a test fails, so downloaded files do not pile up
		// across tests.
		deleteDownloads();
	}

	private SearchView searchView() {
		// The search box is the action view of the first options-menu item, so this only works
		// once the reader has built its menu.
		return (SearchView) shadowOf(reader).getOptionsMenu().getItem(0).getActionView();
	}

	@Test
	public void opensAtTheStoredPageTurnsAndATapShowsTheThumbnails() {
		// The key is "lastshownpage" followed by the edition id, so storing 1 here makes the
		// reader open at page index 1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("lastshownpage101", 1).commit();
		reader = openReader(edition);
		ReaderView pages = pages(reader);
		assertEquals(1, pages.getDisplayedViewIndex());
		assertEquals("Kiosk Magazin", reader.getActionBar().getTitle());

		// A drag from x 250 to x 20, 230 px to the left, turns one page forward (index 1 to 2),
		// and the reader writes the new index back under the same key.
		touch(pages, MotionEvent.ACTION_DOWN, 250, 200);
		touch(pages, MotionEvent.ACTION_MOVE, 150, 200);
		touch(pages, MotionEvent.ACTION_MOVE, 20, 200);
		touch(pages, MotionEvent.ACTION_UP, 20, 200);
		assertEquals(2, pages.getDisplayedViewIndex());
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(reader).getInt("lastshownpage101", -1));

		// The action bar starts hidden; a tap with no movement between down and up brings it back
		// together with the thumbnail strip, once the main looper has run the posted work.
		assertFalse(reader.getActionBar().isShowing());
		touch(pages, MotionEvent.ACTION_DOWN, 160, 300);
		touch(pages, MotionEvent.ACTION_UP, 160, 300);
		ShadowLooper.idleMainLooper();
		assertTrue(reader.getActionBar().isShowing());
		Gallery thumbs = reader.findViewById(R.id.gridThumbs);
		assertEquals(View.VISIBLE, thumbs.getVisibility());
		// There is one thumbnail per page of the three-page edition, and clicking the first one
		// jumps back to index 0.
		assertEquals(3, thumbs.getAdapter().getCount());
		thumbs.performItemClick(thumbs.getAdapter().getView(0, null, thumbs), 0, 0);
		assertEquals(0, pages.getDisplayedViewIndex());
	}

	@Test
	public void aBrokenPdfRemovesTheEdition() throws Exception {
		// Without content.pdf the edition cannot be opened. The activity is built directly from an
		// intent carrying the edition, and the test waits for it to finish on its own.
		new File(edition.getEditionPath(), "content.pdf").delete();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("extra_edition_object", edition);
		reader = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		waitFor(() -> reader.isFinishing());
		assertEquals("Die Ausgabe ist beschädigt und wurde entfernt.", ShadowToast.getTextOfLatestToast());
		// Besides the toast, the reader deletes the whole edition folder.
		assertFalse(new File(edition.getEditionPath()).exists());
	}

	@Test
	public void fullTextSearchListsTheHitsAndJumpsToTheirPage() {
		reader = openReader(edition);
		ReaderView pages = pages(reader);
		// Passing true submits the query and starts the search, which shows its hits in a dialog
		// once they are found.
		searchView().setQuery("donauwelle", true);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null);
		// The search finds a single result, looked up under key 1, and it has one match box.
		assertEquals(1, SearchTaskResult.getInstance().getResults().size());
		assertEquals(1, SearchTaskResult.getInstance().getSearchResult(1).getSearchBoxes().length);
		ListView hits = (ListView) findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(1, hits.getAdapter().getCount());
		// Choosing the only hit turns the reader to page index 1.
		hits.performItemClick(null, 0, 0);
		assertEquals(1, pages.getDisplayedViewIndex());

		// the hit is highlighted on its page until the search is closed
		waitFor(() -> pages.getDisplayedView() != null && pages.getDisplayedView().getWidth() > 0);
		View page = pages.getDisplayedView();
		Bitmap highlighted = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(highlighted));
		// Clearing the results and rebuilding the children redraws the same page without hits, so
		// any pixel difference between the two drawings comes from the highlight.
		SearchTaskResult.getInstance().clear();
		pages.resetupChildren();
		Bitmap plain = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(plain));
		assertFalse(highlighted.sameAs(plain));
	}

	@Test
	public void aWordThatIsNowhereIsToasted() {
		reader = openReader(edition);
		// "Zebra" occurs nowhere in the edition, so the reader shows the "0 Treffer" toast and
		// keeps no results.
		searchView().setQuery("Zebra", true);
		waitFor(() -> "0 Treffer".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(SearchTaskResult.getInstance().hasResults());
	}

	@Test
	public void aMarkedAreaIsSharedAsJpeg() throws Exception {
		reader = openReader(edition);
		// the device's Downloads folder
		Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
		// Menu item 4 shows the overlay for marking a share area.
		shadowOf(reader).clickMenuItem(4);
		View area = reader.findViewById(R.id.shareView);
		assertEquals(View.VISIBLE, area.getVisibility());
		// a tap marks nothing; a drag up and left marks the area it spans
		touch(area, MotionEvent.ACTION_DOWN, 10, 20);
		touch(area, MotionEvent.ACTION_UP, 10, 20);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowDialog.getLatestDialog());
		// This drag spans from (110, 70) to (10, 20), a box 100 wide and 50 high, which is the
		// size the shared JPEG must have.
		touch(area, MotionEvent.ACTION_DOWN, 110, 70);
		touch(area, MotionEvent.ACTION_MOVE, 10, 20);
		touch(area, MotionEvent.ACTION_UP, 10, 20);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		Intent share = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The image is decoded from the file path inside the stream Uri.
		Bitmap image = BitmapFactory.decodeFile(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
		assertEquals(100, image.getWidth());
		assertEquals(50, image.getHeight());
		// After sharing, the marking overlay is hidden again.
		assertEquals(View.GONE, area.getVisibility());
	}

	@Test
	public void thePdfIsMailedAndShown() {
		reader = openReader(edition);
		// Menu item 7 starts its intent asynchronously and wraps the actual mail intent in
		// EXTRA_INTENT, the way a chooser does.
		shadowOf(reader).clickMenuItem(7);
		waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
		Intent mail = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("application/pdf", mail.getType());
		// Both the mail and the view intent point at the edition's own content.pdf, not at a copy.
		String pdf = new File(edition.getEditionPath(), "content.pdf").getPath();
		assertEquals(pdf, mail.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());

		// Menu item 8 goes through the same wrapping, this time with an ACTION_VIEW intent whose
		// data is the PDF.
		shadowOf(reader).clickMenuItem(8);
		waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
		Intent show = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, show.getAction());
		assertEquals("application/pdf", show.getType());
		assertEquals(pdf, show.getData().getPath());
	}
}
