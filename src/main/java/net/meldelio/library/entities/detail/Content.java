/*
 * Plain holder for one edition's content: its edition id, an int free value, the Iapid string, a
 * preview and the text, each with a getter and setter and no checks.
 */
package net.meldelio.library.entities.detail;

public class Content {
	private String	mEditionId;
	/**
	 * Stored as an int rather than a boolean, and no range is enforced here.
	 */
	private int		mFree;
	private String	mIapid;
	private String	mPreview;
	private String	mText;

	public String getEditionId() {
		return mEditionId;
	}

	public void setEditionId(String editionId) {
		mEditionId = editionId;
	}

	public int getFree() {
		return mFree;
	}

	public void setFree(int free) {
		mFree = free;
	}

	public String getIapid() {
		return mIapid;
	}

	public void setIapid(String iapid) {
		mIapid = iapid;
	}

	public String getPreview() {
		return mPreview;
	}

	public void setPreview(String preview) {
		mPreview = preview;
	}

	public String getText() {
		return mText;
	}

	public void setText(String text) {
		mText = text;
	}
}
