/*
 * Reports whether an edition has a local folder at LOCAL_PATH/categoryID/ID; only whether the
 * folder exists is checked, not what it holds.
 */
package net.meldelio.library.classes.util;

import java.io.File;

import net.meldelio.library.classes.Constants;
import net.meldelio.library.entities.Edition;

public class EditionUtil {

	public static boolean isEditionAvailable(Edition edition) {
		String folderPath = Constants.LOCAL_PATH + File.separator + edition.getCategoryID() + File.separator + edition.getID();
		File folder = new File(folderPath);
		return folder.exists();
	}
}
