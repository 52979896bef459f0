/*
 * Callbacks for bookmark loading: a start notice, then either the loaded list or an error signal.
 */
package net.meldelio.library.gui.detail.interfaces;

import java.util.List;

import net.meldelio.library.Bookmark;

public interface LoadBookmarkInterface {
	
	public void onBookmarksLoadingStarted();
	public void onBookmarksLoaded(List<Bookmark> bookmarksList);
	public void onBookmarksLoadingError();

}
