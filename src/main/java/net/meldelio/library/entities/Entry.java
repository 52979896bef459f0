package net.meldelio.library.entities;

/**
 * One entry of a chapter: its title and one-based page.
 */
public class Entry
{
	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public int getPage()
	{
		return mPage;
	}

	public void setPage(int page)
	{
		mPage = page;
	}

	private String mTitle;
	private int mPage;
}
