package net.meldelio.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import java.util.List;

import net.meldelio.library.classes.util.UtilUDID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storestub.StoreServer;

/** The push service that GCMReceiver names. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void aNewRegistrationIsStoredAndMarked() throws Exception {
		StoreServer server = StoreServer.start();
		Application app = RuntimeEnvironment.getApplication();
		UtilUDID.setUDID(app, "member-7");
		GCMRegistrar.register(app, "sender");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent registration = sent.get(sent.size() - 1);

		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();

		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(regId.length() > 0);
		assertEquals(regId, server.devices.get(server.devices.size() - 1).get("devtoken"));
		assertEquals("member-7", server.devices.get(server.devices.size() - 1).get("udid"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aMessageIsNotified() {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Die neue Ausgabe ist da");
		Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("Die neue Ausgabe ist da", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
	}
}
