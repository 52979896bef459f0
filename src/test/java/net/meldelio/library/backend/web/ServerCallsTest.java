/*
 * Runs ServerCalls against the StoreServer. getEditions must return the store's catalog, keep
 * returning it when the store URL points at a closed port, and still return it when no network is
 * active. tearDown rereads settings.properties because the test changes StoreUrl in the shared
 * ProjectProperties.
 */
package net.meldelio.library.backend.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import net.meldelio.library.TestSupport;
import net.meldelio.library.entities.Editions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storestub.StoreServer;

/** ServerCalls against the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		StoreServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TestSupport.resetSettings();
	}

	@Test
	public void getEditionsLoadsTheStoreAndFallsBackToTheCachedCopy() throws Exception {
		Editions at = ServerCalls.getEditions(context, "at");
		assertEquals("Magazin Österreich", at.getCategory().get(0).getName());
		assertEquals("201", at.getCategory().get(0).getEdition().get(0).getID());
		// Banner URLs come back absolute, prefixed with the configured store URL.
		assertTrue(at.getIss().getBanner_small().startsWith(StoreServer.setting("StoreUrl")));

		// the network is up and the store server doesn't answer
		TestSupport.setting("StoreUrl", "http://127.0.0.1:1/store/");
		// Two calls in a row, so the fallback must hold on a repeated failure too, not just on the
		// first one.
		for (int i = 0; i < 2; i++) {
			assertEquals("201", ServerCalls.getEditions(context, "de").getCategory().get(0).getEdition().get(0).getID());
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the call must still yield the same catalog.
		shadowOf(cm).setActiveNetworkInfo(null);
		Editions cached = ServerCalls.getEditions(context, "de");
		assertEquals("201", cached.getCategory().get(0).getEdition().get(0).getID());
	}

	@Test
	public void anUnknownEditionHasNoDetail() throws Exception {
		assertNull(ServerCalls.getEditionDetail(context, "999"));
	}
}
