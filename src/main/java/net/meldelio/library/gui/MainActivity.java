/*
 * Base activity that only forwards onCreate to Activity; ArchiveActivity extends it.
 */
package net.meldelio.library.gui;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
