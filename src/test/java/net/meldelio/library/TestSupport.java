package net.meldelio.library;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import net.meldelio.library.classes.ProjectProperties;

import org.robolectric.RuntimeEnvironment;

/** Lets the app's background work and the main looper run until a condition holds. */
public class TestSupport {

	/** Gives a switch of settings.properties another value, until resetSettings. */
	public static void setting(String key, String value) throws Exception {
		Field properties = ProjectProperties.class.getDeclaredField("mProperties");
		properties.setAccessible(true);
		((Properties) properties.get(ProjectProperties.getInstance())).setProperty(key, value);
	}

	/** Reads settings.properties again. */
	public static void resetSettings() {
		ProjectProperties.getInstance().releaseProperties();
		ProjectProperties.getInstance().init(RuntimeEnvironment.getApplication());
	}

	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not reached");
	}
}
