package net.meldelio.library.entities;

import java.util.ArrayList;

/**
 * One chapter of the table of contents with its entries.
 */
public class Chapter
{
	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public ArrayList<Entry> getEntry()
	{
		return mEntry;
	}

	public void setEntry(ArrayList<Entry> entry)
	{
		mEntry = entry;
	}

	private String mTitle;
	private ArrayList<Entry> mEntry;
}
