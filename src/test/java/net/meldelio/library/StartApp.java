/*
 * Runs the app from SplashActivity the way a device would, pumping until nothing new has been
 * started for forty rounds in a row. It then prints the text of the final screen and renders that
 * screen to a PNG. Each round first takes a started activity, from the application or else from
 * the current activity, and builds it as the new screen. Otherwise it runs one started service.
 * Any start resets the quiet count.
 */
package net.meldelio.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.meldelio.library.gui.start.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import storestub.StoreServer;

/**
 * The start command (README): starts the store stand-in and runs the app from its launcher
 * activity as a device would, following the activities it starts and running the services it
 * starts; then prints the screen it reached and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StoreServer.start();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// waitFor with a condition that is already true just idles the main looper once for 50 ms,
		// so each round lets posted and delayed work run before the queues are read.
		for (int quiet = 0; quiet < 40; ) {
			TestSupport.waitFor(() -> true);
			Intent activity = shadowOf(screen.getApplication()).getNextStartedActivity();
			Intent service = shadowOf(screen.getApplication()).getNextStartedService();
			if (activity == null) {
				activity = shadowOf(screen).getNextStartedActivity();
			}
			if (activity != null) {
				screen = Robolectric.buildActivity((Class<Activity>) Class.forName(activity.getComponent().getClassName()), activity)
						.setup().get();
				quiet = 0;
			} else if (service != null) {
				Class<?> cls = Class.forName(service.getComponent().getClassName());
				// An IntentService handles its intent through handleIntent; a plain service gets
				// onStartCommand with flags 0 and start id 1.
				if (IntentService.class.isAssignableFrom(cls)) {
					Robolectric.buildIntentService((Class<IntentService>) cls, service).create().handleIntent();
				} else {
					Robolectric.buildService((Class<Service>) cls, service).create().startCommand(0, 1);
				}
				quiet = 0;
			} else {
				quiet++;
			}
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " - " + screen.getActionBar().getTitle());
		print(root, "  ");
		// Lays out the view tree at a fixed 720 by 1280 size, so that the drawing has a defined
		// size matching the bitmap below.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/screen.png");
	}

	private static void print(View v, String indent) {
		// Views that are invisible or gone are skipped together with their whole subtree; children
		// keep the same indent, so the printed text is flat.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
