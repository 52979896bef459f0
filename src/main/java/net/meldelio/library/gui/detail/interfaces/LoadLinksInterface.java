/*
 * Callbacks for link loading: a start notice, then either link actions grouped in lists under
 * integer keys, or an error signal.
 */
package net.meldelio.library.gui.detail.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

import net.meldelio.library.gui.detail.links.BaseLinkAction;

public interface LoadLinksInterface {
	
	public void onLinksLoadingStarted();
	public void onLinksLoaded(HashMap<Integer, ArrayList<BaseLinkAction>> hashMap);
	public void onLinksLoadingError();

}
