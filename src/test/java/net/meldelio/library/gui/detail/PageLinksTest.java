/*
 * Exercises each link type on the first two pages of a downloaded edition inside the reader, plus
 * link values that the factory rejects or can't parse. setUp downloads edition 101 and opens the
 * reader on it, so every test starts on page 0 with fresh files. tearDown stops any sound and
 * removes the download. tapLink draws the shown page as the screen does, reads link i's rectangle
 * from DataHolder's click rects for that page and taps just inside it. started then reads the
 * activity the reader launched as a result.
 */
package net.meldelio.library.gui.detail;

import static net.meldelio.library.TestSupport.deleteDownloads;
import static net.meldelio.library.TestSupport.download;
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

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.artifex.mupdf.DataHolder;
import com.artifex.mupdf.MuPDFPageView;

import java.lang.reflect.Field;

import net.meldelio.library.R;
import net.meldelio.library.classes.MediaPlayerHelper;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.gallery.GalleryPager;
import net.meldelio.library.gui.detail.links.ActionLinksFactory;
import net.meldelio.library.gui.detail.links.BaseLinkAction;
import net.meldelio.library.gui.detail.views.DetailActivityViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The links of the edition's pages (links.xml: url, layer, mail, inlinelink, video on page 1; gallery, map, contact, audio on page 2). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLinksTest {

	private Edition edition;
	private DetailActivity reader;

	@Before
	public void setUp() throws Exception {
		startApp();
		edition = download("101");
		reader = openReader(edition);
	}

	@After
	public void tearDown() {
		MediaPlayerHelper.getInstance().stopSound();
		deleteDownloads();
	}

	/** Shows the page (zero-based), draws it as the screen does, and taps its link number i; returns the link's click rect. */
	private Rect tapLink(int page, int i) {
		// Switches pages only when needed, then waits until the shown page view is laid out with a
		// nonzero width.
		if (pages(reader).getDisplayedViewIndex() != page) {
			pages(reader).setDisplayedViewIndex(page);
		}
		waitFor(() -> pages(reader).getDisplayedView() != null && pages(reader).getDisplayedView().getWidth() > 0);
		MuPDFPageView view = (MuPDFPageView) pages(reader).getDisplayedView();
		// Draws into a throwaway bitmap of the view's size to run the page's draw pass, after
		// which the rect for link i is read.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		// A copy of the rect, returned to the caller, for example to tap the same icon again at
		// its other corner.
		Rect rect = new Rect(DataHolder.getInstance().getClickCoordRects().get(page).get(i));
		// Two pixels in from the top-left corner, so the tap lands inside the rect.
		tap(rect.left + 2, rect.top + 2);
		return rect;
	}

	/** Taps the shown page at x and y in its coordinates. */
	private void tap(int x, int y) {
		View view = pages(reader).getDisplayedView();
		// Coordinates are shifted by the page view's left and top, because the touch goes to the
		// ReaderView that holds the page.
		touch(pages(reader), MotionEvent.ACTION_DOWN, view.getLeft() + x, view.getTop() + y);
		touch(pages(reader), MotionEvent.ACTION_UP, view.getLeft() + x, view.getTop() + y);
		ShadowLooper.idleMainLooper();
	}

	private Intent started() {
		return shadowOf(reader).getNextStartedActivity();
	}

	@Test
	public void urlAndLayerOpenTheirPageInTheEdition() {
		String page = "file://" + edition.getEditionPath() + "/web/page.html";
		tapLink(0, 0);
		Intent url = started();
		assertEquals(WebViewActivity.class.getName(), url.getComponent().getClassName());
		assertEquals(page, url.getStringExtra("extra_url"));
		tapLink(0, 1);
		// The layer link resolves to the same file URL inside the edition's directory.
		assertEquals(page, started().getStringExtra("extra_url"));
	}

	@Test
	public void mailWritesToTheValue() {
		tapLink(0, 2);
		// The started intent is a chooser wrapping the send intent, which is read from
		// EXTRA_INTENT.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("redaktion@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void anInlineLinkOpensItsPage() {
		tapLink(0, 3);
		// The inline link jumps to page index 2, the third page.
		assertEquals(2, pages(reader).getDisplayedViewIndex());
	}

	@Test
	public void aVideoPlaysOverThePageUntilBackOrClose() {
		VideoView video = reader.findViewById(R.id.video);
		View frame = reader.findViewById(R.id.flVideo);
		tapLink(0, 4);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertTrue(video.isPlaying());
		assertEquals(edition.getEditionPath() + "/media/clip.mp4", shadowOf(video).getVideoPath());
		// Back hides the video frame; the second round closes it with the button instead, which
		// also stops playback.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, frame.getVisibility());

		tapLink(0, 4);
		assertEquals(View.VISIBLE, frame.getVisibility());
		reader.findViewById(R.id.btCloseVideo).performClick();
		assertEquals(View.GONE, frame.getVisibility());
		assertFalse(video.isPlaying());
	}

	@Test
	public void aGalleryPagesThroughItsImages() {
		tapLink(1, 0);
		Intent intent = started();
		assertEquals(edition.getEditionPath() + "/gallery", intent.getStringExtra("extra_path"));
		GalleryPager gallery = Robolectric.buildActivity(GalleryPager.class, intent).setup().get();
		// The title shows the position as current/total: 1/3 at first, and 3/3 after moving to
		// index 2.
		assertEquals("1/3", gallery.getActionBar().getTitle());
		ViewPager pager = gallery.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		assertEquals("3/3", gallery.getActionBar().getTitle());
		ImageView image = gallery.findViewById(R.id.ivImage);
		assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aMapShowsThePlace() {
		tapLink(1, 1);
		Intent map = started();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The map intent uses a geo URI with coordinates at six decimals, zoom 15 and a label.
		assertEquals("geo:48.208200,16.373800?z=15&q=48.208200,16.373800 (Wien)", map.getDataString());
	}

	@Test
	public void aContactIsInserted() {
		tapLink(1, 2);
		Intent contact = started();
		assertEquals("android.intent.action.INSERT", contact.getAction());
		assertEquals("Anna Muster", contact.getStringExtra("name"));
		assertEquals("+43 1 234567", contact.getStringExtra("phone"));
		assertEquals("Kiosk Verlag", contact.getStringExtra("company"));
	}

	@Test
	public void audioPlaysStopsOnASecondTapAndWhenThePageTurns() throws Exception {
		// the device knows the sound: a quarter of a second
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(edition.getEditionPath() + "/media/sound.wav"),
				new ShadowMediaPlayer.MediaInfo(250, 0));
		// mPlayer is read by reflection: it holds a playing player while the sound runs, and is
		// null once the sound has stopped.
		Field player = MediaPlayerHelper.class.getDeclaredField("mPlayer");
		player.setAccessible(true);
		Rect icon = tapLink(1, 3);
		assertTrue(((android.media.MediaPlayer) player.get(MediaPlayerHelper.getInstance())).isPlaying());
		// the second tap at another point of the icon
		tap(icon.right - 2, icon.bottom - 2);
		assertNull(player.get(MediaPlayerHelper.getInstance()));

		tapLink(1, 3);
		// Turning to page index 2 also stops the sound.
		pages(reader).setDisplayedViewIndex(2);
		assertNull(player.get(MediaPlayerHelper.getInstance()));
	}

	/** A link of the given type and value, as the factory builds it for the reader. */
	private BaseLinkAction action(String type, String value) {
		// Builds the link directly rather than from links.xml, so malformed values reach the
		// factory.
		Link link = new Link();
		link.setType(type);
		link.setValue(value);
		return new ActionLinksFactory(reader, pages(reader)).getCorrectLinkActionClass(new DetailActivityViews(reader), link, edition);
	}

	@Test
	public void linkValuesThatCantBeUsed() {
		// The factory returns null for a layer value without a size part and for an unknown type.
		assertNull(action("layer", "popup;file://web/page.html"));
		assertNull(action("unknown", "x"));

		// Map and contact values that can't be parsed still yield an action, but executing it
		// shows a toast and starts no activity.
		action("map", "Nord;Ost;Wien").execute();
		assertEquals("Der Ort konnte nicht gelesen werden.", ShadowToast.getTextOfLatestToast());
		action("contact", "Anna;Muster;Kiosk Verlag").execute();
		assertEquals("Der Kontakt konnte nicht gelesen werden.", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		// With the size part in place, the layer resolves the file URL against the edition's
		// directory.
		BaseLinkAction layer = action("layer", "popup;400x300;file://web/page.html");
		layer.execute();
		assertEquals("file://" + edition.getEditionPath() + "/web/page.html", started().getStringExtra("extra_url"));
	}
}
