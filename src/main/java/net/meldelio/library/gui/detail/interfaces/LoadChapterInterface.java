/*
 * Callbacks for chapter loading: a start notice, then either the loaded chapters or an error
 * signal.
 */
package net.meldelio.library.gui.detail.interfaces;

import java.util.ArrayList;

import net.meldelio.library.entities.Chapter;

public interface LoadChapterInterface {
	
	public void onChapterLoadingStarted();
	public void onChapterLoaded(ArrayList<Chapter> chapter);
	public void onChapterLoadingError();

}
