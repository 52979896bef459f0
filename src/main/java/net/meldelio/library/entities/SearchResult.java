/*
 * Records one text search hit on a page: the searched text, the page number and the rectangles
 * marking the matches.
 */
package net.meldelio.library.entities;

import android.graphics.RectF;

public class SearchResult
{
	public SearchResult(String text, int page, RectF[] searchBoxes)
	{
		mSearchText = text;
		mPageNumber = page;
		mSearchBoxes = searchBoxes;
	}
	
	public String getSearchText()
	{
		return mSearchText;
	}
	public void setSearchText(String searchText)
	{
		this.mSearchText = searchText;
	}
	public int getPageNumber()
	{
		return this.mPageNumber;
	}
	public void setPageNumber(int pageNumber)
	{
		this.mPageNumber = pageNumber;
	}
	public RectF[] getSearchBoxes()
	{
		return this.mSearchBoxes;
	}
	public void setSearchBoxes(RectF[] searchBoxes)
	{
		this.mSearchBoxes = searchBoxes;
	}

	private String mSearchText;
	/**
	 * Public because SearchTaskResult reads it directly as its map key; changing it after the
	 * result is stored does not move the entry.
	 */
	public int mPageNumber;
	private RectF[] mSearchBoxes;
}
