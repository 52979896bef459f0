/*
 * Lets a listener be told which page was chosen, passed as an int.
 */
package com.artifex.mupdf;

public interface OnPageSelectedInterface {
	public void onPageSelected(int pageChosen);

}
