package net.meldelio.library.classes.util;

import net.meldelio.library.classes.ProjectProperties;

public class AdUtils {

	private static final String TAG = AdUtils.class.getName();

	/**
	 * decodes the hex encoded ad code and drops its first four characters
	 */
	public static String getAdCode() {
		String adCode = ProjectProperties.getInstance().getStringProperty(
				"AdCode");

		StringBuilder output = new StringBuilder();
		for (int i = 0; i < adCode.length(); i += 2) {
			int iASCII = Integer.parseInt(adCode.substring(i, i + 2), 16);

			output.append((char) iASCII);
		}
		return output.toString().substring(4);
	}
}
