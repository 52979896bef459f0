/*
 * Receives a selected page number; SearchResultDialog passes the tapped result's page through it.
 */
package net.meldelio.library.gui.detail.interfaces;

public interface PageSelectInterface {
	
	public void onEditionPageSelected(int number);

}
