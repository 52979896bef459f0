package com.artifex.mupdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.meldelio.library.Notes;
import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.links.BaseLinkAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The page views' overlays and the reader's page turning, on the stand-in's PDF (400 x 600 points). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderViewTest {

	private final List<Integer> moves = new ArrayList<Integer>();
	private ReaderView reader;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MuPDFCore core = new MuPDFCore(activity, "stubs/data/files/reader/content.pdf");
		reader = new ReaderView(activity) {
			@Override
			protected void onMoveToChild(int i) {
				moves.add(i);
			}
		};
		reader.setAdapter(new MuPDFPageAdapter(activity, null, core));
		activity.setContentView(reader);
		reader.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		reader.layout(0, 0, 400, 600);
	}

	@After
	public void tearDown() {
		ReaderView.mShowNotes = true;
		DataHolder.getInstance().setActionLinks(null);
		DataHolder.getInstance().setNotes(new HashMap<Integer, ArrayList<Notes>>());
	}

	@Test
	public void pageViewLaysOutLinksAndNotesInNoteUnits() {
		reader.setDisplayedViewIndex(1);
		reader.layout(0, 0, 400, 600);
		MuPDFPageView page = (MuPDFPageView) reader.getDisplayedView();
		assertEquals(1, page.getPageNumber());
		assertEquals(400, page.getWidth());

		Link link = new Link();
		link.setX(10);
		link.setY(20);
		link.setWidth(30);
		link.setHeight(30);
		BaseLinkAction action = new BaseLinkAction() {
			public void execute() {
			}
		};
		action.setLink(link);
		action.setIconFilename("stubs/data/files/reader/web/link.png");
		HashMap<Integer, ArrayList<BaseLinkAction>> links = new HashMap<Integer, ArrayList<BaseLinkAction>>();
		links.put(2, new ArrayList<BaseLinkAction>(List.of(action)));
		DataHolder.getInstance().setActionLinks(links);
		Notes note = new Notes(null, "101", 2, 100, 150, "");
		DataHolder.getInstance().addNote(2, note);

		// 400 px show 200 units: 2 px a unit
		Bitmap shown = draw(page);
		assertEquals(new Rect(20, 40, 80, 100), DataHolder.getInstance().getClickCoordRects().get(1).get(0));
		assertEquals(new Rect(200, 300, 260, 360), DataHolder.getInstance().getNotesClickCoordRects().get(2).get(0));
		assertEquals(0xFFFDD835, shown.getPixel(203, 303));

		ReaderView.mShowNotes = false;
		Bitmap hidden = draw(page);
		assertNull(DataHolder.getInstance().getNotesClickCoordRects().get(2));
		assertTrue(hidden.getPixel(203, 303) != 0xFFFDD835);
	}

	@Test
	public void swipeAndSetDisplayedViewIndexMoveToTheNewPage() {
		long t = SystemClock.uptimeMillis();
		reader.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 350, 300, 0));
		reader.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 250, 300, 0));
		reader.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 150, 300, 0));
		reader.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 150, 300, 0));
		assertEquals(List.of(1), moves);
		assertEquals(1, reader.getDisplayedViewIndex());

		reader.setDisplayedViewIndex(2);
		reader.setDisplayedViewIndex(3);
		assertEquals(List.of(1, 2), moves);
		ShadowLooper.idleMainLooper();
		assertFalse(reader.getDisplayedViewIndex() == 3);
	}

	private static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
