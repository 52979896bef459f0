/*
 * Lays a ReaderView over a MuPDFPageAdapter at 400 by 600 pixels and shows page index 1. It then
 * puts one link in DataHolder under the one-based key 2 and checks the click rect that drawing the
 * page stores under the zero-based key 1.
 */
package com.artifex.mupdf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.links.BaseLinkAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The page views' link overlays, on the stand-in's PDF (400 x 600 points). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderViewTest {

	private ReaderView reader;

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MuPDFCore core = new MuPDFCore(activity, "stubs/data/files/reader/content.pdf");
		reader = new ReaderView(activity);
		reader.setAdapter(new MuPDFPageAdapter(activity, null, core));
		activity.setContentView(reader);
		reader.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		reader.layout(0, 0, 400, 600);
	}

	@After
	public void tearDown() {
		// DataHolder is a shared singleton, so the links a test sets are cleared to keep them out
		// of the next test.
		DataHolder.getInstance().setActionLinks(null);
	}

	@Test
	public void pageViewLaysOutLinksInNoteUnits() {
		reader.setDisplayedViewIndex(1);
		// Lays the reader out again right away, so page 1 sits at x 0 with its measured width of
		// 400.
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
		// Links are keyed by one-based page, so key 2 is the displayed page index 1.
		links.put(2, new ArrayList<BaseLinkAction>(List.of(action)));
		DataHolder.getInstance().setActionLinks(links);

		// 400 px show 200 units: 2 px a unit
		page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
		// Doubling x 10 to 40 and y 20 to 50 gives the rect 20, 40, 80, 100, which is stored under
		// the zero-based page 1.
		assertEquals(new Rect(20, 40, 80, 100), DataHolder.getInstance().getClickCoordRects().get(1).get(0));
	}
}
