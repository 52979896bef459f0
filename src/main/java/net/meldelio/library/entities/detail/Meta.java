/*
 * Carries a return code and return text pair; the code reads 0 until setReturnCode is called.
 */
package net.meldelio.library.entities.detail;

public class Meta {
	private int		mReturnCode;
	private String	mReturnText;

	public int getReturnCode() {
		return mReturnCode;
	}

	public void setReturnCode(int returnCode) {
		mReturnCode = returnCode;
	}

	public String getReturnText() {
		return mReturnText;
	}

	public void setReturnText(String returnText) {
		mReturnText = returnText;
	}
}
