package net.meldelio.library.entities.detail;

/**
 * One entry of an edition's index: its title and one-based page.
 */
public class IndexObject {
	private String	mTitle;
	private int		mPage;

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		mPage = page;
	}
}
