/*
 * Pairs an edition's Content with its Meta result block; it has only getters and setters, and both
 * fields stay null until set.
 */
package net.meldelio.library.entities.detail;

public class EditionDetail {

	private Content	mContent;
	private Meta	mMeta;

	public Meta getMeta() {
		return mMeta;
	}

	public void setMeta(Meta meta) {
		mMeta = meta;
	}

	public Content getContent() {
		return mContent;
	}

	public void setContent(Content content) {
		mContent = content;
	}
}
