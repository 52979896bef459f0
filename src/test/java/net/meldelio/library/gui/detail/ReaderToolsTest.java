/*
 * Exercises the reader's tools on edition "101": the contents dialog, bookmarks saved in
 * BookmarkDao that survive closing and reopening the reader, notes in NotesDao that are added,
 * edited, moved, hidden and deleted, and an index list filtered by typed text. showPage turns to a
 * page and waits for its layout. drawnPage and noteRect draw that page so that DataHolder fills in
 * where notes can be tapped, and they read those rectangles back. storedNotes queries the database
 * directly, so assertions check what was actually saved and not only what the screen shows.
 */
package net.meldelio.library.gui.detail;

import static net.meldelio.library.TestSupport.clickActionItem;
import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.download;
import static net.meldelio.library.TestSupport.findView;
import static net.meldelio.library.TestSupport.openReader;
import static net.meldelio.library.TestSupport.pages;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.touch;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.artifex.mupdf.DataHolder;
import com.artifex.mupdf.MuPDFPageView;
import com.artifex.mupdf.ReaderView;

import java.time.Duration;
import java.util.List;

import net.meldelio.library.BookmarkDao;
import net.meldelio.library.Notes;
import net.meldelio.library.NotesDao;
import net.meldelio.library.R;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** Contents, bookmarks, notes and index search in the reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderToolsTest {

	/**
	 * Fetched fresh in setUp for every test.
	 */
	private Edition edition;
	/**
	 * Reassigned when a test reopens the reader; the helpers always act on the current one.
	 */
	private DetailActivity reader;

	@Before
	public void setUp() throws Exception {
		// The app is started before the download, as every test expects.
		startApp();
		edition = download("101");
	}

	@After
	public void tearDown() {
		// mShowNotes is a static flag, so it is reset here in case a test hid the notes and did
		// not show them again, which would leak into later tests.
		ReaderView.mShowNotes = true;
		deleteDownloads();
	}

	/** Turns to the page and lets the reader lay it out. */
	private void showPage(int index) {
		pages(reader).setDisplayedViewIndex(index);
		// Turning the page is not enough; the test waits until the page view exists and has a
		// width, because note positions and bitmaps are derived from that width.
		waitFor(() -> pages(reader).getDisplayedView() != null && pages(reader).getDisplayedView().getWidth() > 0);
	}

	private static View dialogView(Class<?> type) {
		// Idling first lets a dialog opened by the previous click be created and shown before its
		// views are searched.
		ShadowLooper.idleMainLooper();
		return findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
	}

	@Test
	public void aContentsEntryOpensItsPage() {
		reader = openReader(edition);
		// Action item 5 opens the contents as an expandable list with two groups, the second
		// already expanded.
		clickActionItem(reader, 5);
		ExpandableListView chapters = (ExpandableListView) dialogView(ExpandableListView.class);
		assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
		assertTrue(chapters.isGroupExpanded(1));
		// flat positions: Aktuell, Editorial, Titelgeschichte, Service, Rätsel
		chapters.performItemClick(null, 2, 0);
		assertEquals(1, pages(reader).getDisplayedViewIndex());
	}

	@Test
	public void aBookmarkIsAddedListedAfterReopeningOpensItsPageAndIsDeleted() {
		reader = openReader(edition);
		// Index 2 is the third page, so the suggested bookmark name is "Seite 3" and the saved
		// page is 3: bookmark pages are stored one-based.
		showPage(2);
		shadowOf(reader).clickMenuItem(3);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("Seite 3", ((EditText) dialog.findViewById(R.id.etNewBookmark)).getText().toString());
		// One button adds the entry and the other saves it; the list then fills in asynchronously.
		dialog.findViewById(R.id.btNewBookmark).performClick();
		dialog.findViewById(R.id.btSaveBookmark).performClick();
		ListView list = dialog.findViewById(R.id.bookmarkList);
		waitFor(() -> list.getAdapter().getCount() == 1);
		BookmarkDao bookmarks = ((MyApplication) reader.getApplication()).getDaoSession().getBookmarkDao();
		assertEquals(3, (int) bookmarks.loadAll().get(0).getPage());
		reader.finish();

		// Turning the closing reader back to index 0 makes the reopened one start at page 0, so
		// jumping to the bookmark at index 2 is a real page change.
		showPage(0);
		reader = openReader(edition);
		assertEquals(0, pages(reader).getDisplayedViewIndex());
		shadowOf(reader).clickMenuItem(3);
		ListView reopened = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.bookmarkList);
		waitFor(() -> reopened.getAdapter().getCount() == 1);
		reopened.performItemClick(null, 0, 0);
		assertEquals(2, pages(reader).getDisplayedViewIndex());

		// The delete button is taken from a freshly built row view; clicking it removes the
		// bookmark from both the list and the database.
		reopened.getAdapter().getView(0, null, reopened).findViewById(R.id.deleteBookmark).performClick();
		waitFor(() -> reopened.getAdapter().getCount() == 0);
		assertEquals(0, bookmarks.count());
	}

	/** Draws the page that is shown, as the screen does, and returns it. */
	private MuPDFPageView drawnPage() {
		// The cast assumes the displayed view is a MuPDF page, which is what the reader shows.
		MuPDFPageView page = (MuPDFPageView) pages(reader).getDisplayedView();
		page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
		return page;
	}

	private void notesMenu(int item) {
		// Menu item 2 opens the notes popup, whose listener is called directly with the item
		// looked up by id.
		shadowOf(reader).clickMenuItem(2);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	/** Taps the reader at a place of the page, in page view pixels. */
	private void tapPage(int x, int y) {
		MuPDFPageView page = (MuPDFPageView) pages(reader).getDisplayedView();
		// The page's left and top offsets are added so that callers can give positions relative to
		// the page view, not the whole reader.
		touch(pages(reader), MotionEvent.ACTION_DOWN, page.getLeft() + x, page.getTop() + y);
		touch(pages(reader), MotionEvent.ACTION_UP, page.getLeft() + x, page.getTop() + y);
		ShadowLooper.idleMainLooper();
	}

	private Rect noteRect() {
		drawnPage();
		// The notes map is keyed by one-based page number, hence index + 1. The method returns a
		// copy of the first rectangle, or null when the page has no note area.
		List<Rect> rects = DataHolder.getInstance().getNotesClickCoordRects().get(pages(reader).getDisplayedViewIndex() + 1);
		return rects == null || rects.isEmpty() ? null : new Rect(rects.get(0));
	}

	private List<Notes> storedNotes() {
		return ((MyApplication) reader.getApplication()).getDaoSession().getNotesDao().queryBuilder()
				.where(NotesDao.Properties.EditionID.eq("101")).list();
	}

	@Test
	public void aNoteIsAddedEditedMovedHiddenAndDeleted() {
		reader = openReader(edition);
		showPage(2);
		// Adding a note on index 2 stores it for page 3 at (100, 150) in page units.
		notesMenu(R.id.addNote);
		assertEquals(1, storedNotes().size());
		assertEquals(3, (int) storedNotes().get(0).getPage());
		assertEquals(100, (int) storedNotes().get(0).getXcoord());
		assertEquals(150, (int) storedNotes().get(0).getYcoord());
		Rect rect = noteRect();
		// The page is 200 units wide, so for a view 600 px wide pixelPerUnit is 3, and a note at x
		// 100 starts at pixel 300.
		double pixelPerUnit = pages(reader).getDisplayedView().getWidth() / 200.0;
		assertEquals((int) (100 * pixelPerUnit), rect.left);

		// Tapping 2 px inside the note's rectangle opens its dialog.
		tapPage(rect.left + 2, rect.top + 2);
		Dialog noteDialog = ShadowDialog.getLatestDialog();
		((EditText) noteDialog.findViewById(R.id.etNotesText)).setText("Termin am Montag");
		noteDialog.findViewById(R.id.btSave).performClick();
		assertEquals("Termin am Montag", storedNotes().get(0).getText());

		MuPDFPageView page = (MuPDFPageView) pages(reader).getDisplayedView();
		// Holding a press for one second of looper time before releasing is a long press, which
		// picks the note up; the next tap drops it there.
		touch(pages(reader), MotionEvent.ACTION_DOWN, page.getLeft() + rect.left + 2, page.getTop() + rect.top + 2);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(pages(reader), MotionEvent.ACTION_UP, page.getLeft() + rect.left + 2, page.getTop() + rect.top + 2);
		tapPage(20, 40);
		// The new position is stored as pixels divided by pixelPerUnit and truncated, so with
		// pixelPerUnit 3 a tap at x 20 stores 6. The save happens asynchronously, so the test
		// waits for it.
		waitFor(() -> storedNotes().get(0).getXcoord() == (int) (20 / pixelPerUnit));
		assertEquals((int) (40 / pixelPerUnit), (int) storedNotes().get(0).getYcoord());
		assertEquals((int) (storedNotes().get(0).getXcoord() * pixelPerUnit), noteRect().left);

		// While notes are hidden, drawing records no note area; showing them again brings the
		// rectangle back at the moved position.
		notesMenu(R.id.hideNotes);
		assertNull(noteRect());
		notesMenu(R.id.showNotes);
		Rect moved = noteRect();

		tapPage(moved.left + 2, moved.top + 2);
		// Deleting from the dialog removes the row from the database, and the page no longer draws
		// an area for it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btDelete).performClick();
		assertEquals(0, storedNotes().size());
		assertNull(noteRect());
	}

	@Test
	public void theIndexIsFilteredByTheTextTyped() {
		reader = openReader(edition);
		// Action item 6 opens the index, a dialog with a list and a text box. The list starts with
		// three entries once they have loaded.
		clickActionItem(reader, 6);
		ListView entries = (ListView) dialogView(ListView.class);
		EditText box = (EditText) dialogView(EditText.class);
		waitFor(() -> entries.getAdapter().getCount() == 3);
		// Each text change filters the list right away: "DO" leaves one entry, "zebra" leaves
		// none, and empty text brings back all three.
		box.setText("DO");
		assertEquals(1, entries.getAdapter().getCount());
		box.setText("zebra");
		assertEquals(0, entries.getAdapter().getCount());
		box.setText("");
		assertEquals(3, entries.getAdapter().getCount());
		// Choosing an entry turns to its page but leaves the index dialog open.
		entries.performItemClick(null, 2, 0);
		assertEquals(2, pages(reader).getDisplayedViewIndex());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
