/*
 * Callbacks for a dialog's two choices, buying or downloading.
 */
package net.meldelio.library.gui.store.interfaces;

public interface DialogDownloadInterface {
	public void onBuySelected();
	public void onDownloadSelected();

}
