/*
 * Loads key-value settings from the "settings.properties" asset into one lazily created shared
 * instance and answers string and yes/no lookups from it, plus the device's Android ID. Callers
 * get the instance through getInstance and must call init with a Context first; before that,
 * strings come back empty, booleans false and the ID empty. init reads the asset only while no
 * Properties object is held, so releaseProperties followed by init forces a fresh read.
 */
package net.meldelio.library.classes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import net.meldelio.library.classes.util.MyLog;

public class ProjectProperties {

	private static final String TAG = ProjectProperties.class.getName();

	private static final String FILENAME = "settings.properties";

	private static ProjectProperties instance = null;
	private Properties mProperties;
	private Context mContext;

	private ProjectProperties() {
	}

	public static ProjectProperties getInstance() {
		if (instance == null) {
			instance = new ProjectProperties();
		}

		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// The context is replaced on every call, but the file is read only when nothing is loaded
		// yet.
		if (mProperties == null) {
			mProperties = new Properties();
			try {

				AssetManager am = mContext.getAssets();
				InputStream in = am.open(FILENAME);
				try {
					mProperties.load(in);
				} finally {
					in.close();
				}

			} catch (IOException e) {
				// On failure the empty Properties object stays in place, so lookups return
				// defaults and later init calls do not retry until releaseProperties clears it.
				MyLog.d(TAG, "Error opening asset: " + e.getMessage());
			}
		}
	}

	public void releaseProperties() {
		mProperties = null;
	}

	public String getStringProperty(String key) {
		String value = "";
		if (mProperties != null)
			value = mProperties.getProperty(key, "");
		return value;

	}

	/**
	 * Only the value "yes" in any case is true, so "true" or "1" yields false; a missing key
	 * defaults to "no".
	 */
	public boolean getBooleanProperty(String key) {
		boolean ret = false;
		if (mProperties != null) {
			String value = mProperties.getProperty(key, "no").toLowerCase(
					Locale.GERMANY);
			if (value.equalsIgnoreCase("yes")) {
				ret = true;
			}
		}
		return ret;
	}

	public String getAnroidID() {
		String deviceID = "";

		if (mContext != null) {
			ContentResolver cr = mContext.getContentResolver();
			deviceID = Settings.Secure.getString(cr,
					Settings.Secure.ANDROID_ID);
		} else {
			MyLog.d(TAG, "no context - no android-id");
		}
		return deviceID;
	}

}
