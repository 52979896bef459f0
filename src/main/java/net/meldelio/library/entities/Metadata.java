/*
 * Pairs a category id with its category name; both are plain strings stored and returned
 * unchanged, with no validation.
 */
package net.meldelio.library.entities;

public class Metadata
{
	public String getCategoryId()
	{
		return mCategoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.mCategoryId = categoryId;
	}

	public String getCategoryName()
	{
		return mCategoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.mCategoryName = categoryName;
	}

	private String mCategoryId;
	private String mCategoryName;
}
