/*
 * Collects search results keyed by page number. A shared instance is created on the first
 * getInstance call, and the public constructor can also make separate collections.
 */
package net.meldelio.library.entities;

import java.util.HashMap;

public class SearchTaskResult
{
	private static SearchTaskResult instance = null;
	
	public SearchTaskResult()
	{
		this.mResults = new HashMap<Integer, SearchResult>();
	}
	
	public static SearchTaskResult getInstance()
	{
		if(instance == null)
			instance = new SearchTaskResult();
		
		return instance;
	}

	public void addSearchResult(SearchResult current)
	{
		// One entry per page: adding a second result for the same page replaces the first.
		this.mResults.put(current.mPageNumber, current);
	}
	
	public SearchResult getSearchResult(int pageNumber)
	{
		return this.mResults.get(pageNumber);
	}
	
	public boolean hasResults()
	{
		return this.mResults.size() > 0;
	}
	
	public void clear()
	{
		this.mResults.clear();
	}
	public HashMap<Integer,SearchResult> getResults()
	{
		return this.mResults;
	}
	private HashMap<Integer, SearchResult> mResults;
}
