/*
 * Drives push handling through Robolectric. Registration is started either by the store screen or
 * by a direct GCMRegistrar.register call. runPushService then runs each GCMIntentService start
 * that the receiver queued, and the StoreServer's devices list records what reached the push
 * server. setUp starts the server and fixes the device UDID before any test, so the stored entries
 * can be checked against it. Tests read the newest device entry at index size minus one, so they
 * rely on entries being appended in order.
 */
package net.meldelio.library;

import static net.meldelio.library.TestSupport.openStore;
import static net.meldelio.library.TestSupport.startApp;
import static net.meldelio.library.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.gui.start.task.StorePushIDTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import storestub.StoreServer;

/** Push registration and messages, from the store through GCM's receiver to the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private StoreServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = startApp();
		app = RuntimeEnvironment.getApplication();
		UtilUDID.setUDID(app, "member-9");
	}

	/** Runs the push service for each intent that GCM's receiver handed on, as the device would. */
	private void runPushService() {
		// Idling the main looper first delivers queued broadcasts, so GCM's receiver has queued
		// its service starts before the loop drains them; starts of other services are taken off
		// the queue and dropped.
		ShadowLooper.idleMainLooper();
		for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
			if (started.getComponent().getClassName().equals(GCMIntentService.class.getName())) {
				Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
			}
		}
	}

	@Test
	public void theStoreRegistersAndTheIdIsStoredOnThePushServer() throws Exception {
		openStore();
		runPushService();
		// Registration completes through the service's own work, so the test polls until the
		// registrar reports it instead of asserting at once.
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		String regId = GCMRegistrar.getRegistrationId(app);
		assertEquals(regId, server.devices.get(server.devices.size() - 1).get("devtoken"));
		assertEquals("member-9", server.devices.get(server.devices.size() - 1).get("udid"));
		assertEquals(app.getPackageName(), server.devices.get(server.devices.size() - 1).get("ident"));
	}

	@Test
	public void aKnownIdIsSentAgainWhenTheStoreStarts() throws Exception {
		GCMRegistrar.register(app, "sender");
		runPushService();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		String regId = GCMRegistrar.getRegistrationId(app);
		int devices = server.devices.size();

		openStore();
		// Starting the store sends the already-known id again, which shows up as exactly one new
		// device entry at index devices.
		waitFor(() -> server.devices.size() == devices + 1);
		assertEquals(regId, server.devices.get(devices).get("devtoken"));
		assertEquals(regId, GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void aRefusedIdIsUnregistered() throws Exception {
		GCMRegistrar.register(app, "sender");
		runPushService();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));

		// the push server refuses an empty device token
		new StorePushIDTask(app, true).execute("");
		// the task marks the refusal, then unregisters, on its own thread
		waitFor(() -> !GCMRegistrar.isRegisteredOnServer(app) && GCMRegistrar.getRegistrationId(app).isEmpty());
	}

	@Test
	public void aMessageIsShownAsANotification() {
		// The broadcast carries the GCM receive action and is limited to the app's package, so
		// only the app's own receiver gets it.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", "Heft 2 ist da"));
		runPushService();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification, carrying the message text and an intent to open when it is
		// tapped.
		assertEquals(1, shadowOf(nm).size());
		assertEquals("Heft 2 ist da", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		assertFalse(shadowOf(nm).getAllNotifications().get(0).contentIntent == null);
	}
}
