package net.meldelio.library.backend.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Map;

import net.meldelio.library.TestSupport;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.entities.detail.EditionDetail;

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

	private StoreServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = StoreServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TestSupport.resetSettings();
	}

	@Test
	public void getUDIDStoresANewMemberId() {
		ServerCalls.getUDID(context);
		String udid = UtilUDID.getUDID(context);
		assertEquals(server.memberIds.get(server.memberIds.size() - 1), udid);
	}

	@Test
	public void getEditionsLoadsTheStoreAndFallsBackToTheCachedCopy() throws Exception {
		Editions at = ServerCalls.getEditions(context, "at");
		assertEquals("Magazin Österreich", at.getCategory().get(0).getName());
		assertEquals("201", at.getCategory().get(0).getEdition().get(0).getID());
		assertTrue(at.getIss().getBanner_small().startsWith(StoreServer.setting("StoreUrl")));

		// the network is up and the store server doesn't answer
		TestSupport.setting("StoreUrl", "http://127.0.0.1:1/store/");
		for (int i = 0; i < 2; i++) {
			assertEquals("201", ServerCalls.getEditions(context, "de").getCategory().get(0).getEdition().get(0).getID());
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Editions cached = ServerCalls.getEditions(context, "de");
		assertEquals("201", cached.getCategory().get(0).getEdition().get(0).getID());
	}

	@Test
	public void editionDetailOfAKnownAndAnUnknownEdition() throws Exception {
		EditionDetail detail = ServerCalls.getEditionDetail(context, "103");
		assertEquals("edition_103", detail.getContent().getIapid());
		assertEquals(0, detail.getContent().getFree());
		assertTrue(detail.getContent().getText().contains("<b>Reportagen"));
		assertNull(ServerCalls.getEditionDetail(context, "999"));
	}

	@Test
	public void storeListAndActivationCodes() throws Exception {
		ArrayList<StoreSwitchResult> stores = ServerCalls.loadStoreSwitch("m1");
		assertEquals("de", stores.get(0).getName());
		assertEquals("Österreich", stores.get(1).getString());

		assertEquals("Ihr Abonnement ist freigeschaltet.", ServerCalls.saveUDID("m1", "KIOSK2026").getResponse());
		assertEquals("Der Code ist nicht gültig.", ServerCalls.saveUDID("m1", "FALSCH").getResponse());
		Map<String, String> activation = server.activations.get(server.activations.size() - 1);
		assertEquals("m1", activation.get("udid"));
		assertEquals("KIOSK2026", activation.get("code"));
	}

	@Test
	public void pushIdAndPurchaseAreRecorded() throws Exception {
		UtilUDID.setUDID(context, "m2");
		assertTrue(ServerCalls.storePushId("token-1", "m2"));
		assertEquals("token-1", server.devices.get(server.devices.size() - 1).get("devtoken"));
		assertEquals(false, ServerCalls.storePushId("", "m2"));

		Editions bought = ServerCalls.storeIAPItem(context, "103", "order-1", "edition_103", 1000L, 0);
		assertEquals("103", bought.getEdition().get(0).getID());
		assertEquals(2, bought.getEdition().get(0).getFile().size());
		Map<String, String> order = server.orders.get(server.orders.size() - 1);
		assertEquals("m2", order.get("memberid"));
		assertEquals("order-1", order.get("orderid"));
	}
}
