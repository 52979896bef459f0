/*
 * Callbacks for index loading: a start notice, then either the loaded index objects or an error
 * signal.
 */
package net.meldelio.library.gui.detail.interfaces;

import java.util.ArrayList;

import net.meldelio.library.entities.detail.IndexObject;

public interface LoadIndexInterface {
	
	public void onIndexLoadingStarted();
	public void onIndexLoaded(ArrayList<IndexObject> indexObjects);
	public void onIndexLoadingError();

}
