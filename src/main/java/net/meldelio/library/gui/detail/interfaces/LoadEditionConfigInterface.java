/*
 * Callbacks for edition config loading: a start notice, then either the config or an error signal.
 */
package net.meldelio.library.gui.detail.interfaces;

import net.meldelio.library.entities.EditionConfig;

public interface LoadEditionConfigInterface {
	
	public void onEditionConfigLoadingStarted();
	public void onEditionConfigLoaded(EditionConfig config);
	public void onEditionConfigLoadingError();

}
