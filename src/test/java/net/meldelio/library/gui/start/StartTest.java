package net.meldelio.library.gui.start;

import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import storestub.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		TestSupport.resetSettings();
	}

	@Test
	public void splashGetsAMemberIdAndOpensTheStoreWithItsCatalog() throws Exception {
		StoreServer server = StoreServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(server.memberIds.get(server.memberIds.size() - 1), UtilUDID.getUDID(splash));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
		StoreSwitchResult first = next.<StoreSwitchResult>getParcelableArrayListExtra("stores").get(0);
		assertEquals("Deutschland", first.getString());

		StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
		LinearLayout content = store.findViewById(R.id.llContent);
		waitFor(() -> content.getChildCount() == 4);
		assertEquals("Magazin", ((TextView) content.getChildAt(0).findViewById(R.id.tvHeader)).getText());
		Gallery row = content.getChildAt(1).findViewById(R.id.rowGallery);
		assertEquals(2, row.getAdapter().getCount());
		android.view.View item = (android.view.View) row.getAdapter().getItem(1);
		assertEquals("Kiosk Magazin 2/2026", ((TextView) item.findViewById(R.id.tvTitle)).getText());
		assertEquals("15.02.2026", ((TextView) item.findViewById(R.id.tvDate)).getText());
		assertEquals("Details", ((TextView) item.findViewById(R.id.btAction)).getText());
		assertEquals("Sonderhefte", ((TextView) content.getChildAt(2).findViewById(R.id.tvHeader)).getText());
	}

	@Test
	public void withSingleStoreViewTheSplashOpensTheSingleStore() throws Exception {
		StoreServer.start();
		TestSupport.setting("SingleStoreView", "yes");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(SingleStoreActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
