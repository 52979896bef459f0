package net.meldelio.library.gui.archive.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YesNoDialogFragmentTest {

	public static class Host extends Activity implements YesNoDialogFragment.DialogChoiceInterface {
		final List<String> answers = new ArrayList<String>();

		public void onYesSelected() {
			answers.add("yes");
		}

		public void onNoSelected() {
			answers.add("no");
		}
	}

	@Test
	public void yesAndNoReachTheHost() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			YesNoDialogFragment.newInstance("Löschen", "Wirklich löschen?", "Ja", "Nein").show(host.getFragmentManager(), "yesno");
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			dialog.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(List.of("yes", "no"), host.answers);
	}
}
