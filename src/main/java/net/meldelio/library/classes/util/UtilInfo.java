/*
 * Loads the info HTML page from the app assets in the device language and falls back to the de
 * file. The language code from Util.getLanguageString picks the file name, so en gives
 * info_en.html. If that asset cannot be opened, info_de.html is tried instead. The file is read as
 * UTF-8, line by line, into a single string.
 */
package net.meldelio.library.classes.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UtilInfo {

	private static final String TAG = UtilInfo.class.getName();

	/**
     * read informations from assets
     * assets -> info_de.html
     */
	public static String getInfoFileData(Context context) {

		InputStream is = null;
		String lang = Util.getLanguageString();

		MyLog.d(TAG, "lang: " + Util.getLanguageString());
		String filename = "info_" + lang + ".html";

		try {
			MyLog.d(TAG, "info: " + filename);
			is = context.getAssets().open(filename);
			MyLog.d(TAG, "istream: " + is);
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.d(TAG, "stream is null");
		}

		if (is == null)
		{
			try {
				MyLog.d(TAG, "stream is null2");
				filename = "info_de.html";
				is = context.getAssets().open(filename);
			} catch (IOException e) {
				e.printStackTrace();
				MyLog.d(TAG, "stream is null");
			}
		}

		MyLog.d("UtilInfo", "filename: " + filename);
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;

			try {
				// readLine drops line terminators, so each line gets a \n back. The result
				// therefore ends with a newline, and CRLF files come out with plain \n.
				while ((line = br.readLine()) != null) {
					text.append(line);
					text.append('\n');
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
