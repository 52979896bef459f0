package net.meldelio.library.entities;

/**
 * One link on a page: its one-based page, its type and value, its icon file and its place on the
 * page in note units.
 */
public class Link
{
	public int getPage()
	{
		return mPage;
	}

	public void setPage(int page)
	{
		mPage = page;
	}

	public String getType()
	{
		return mType;
	}

	public void setType(String type)
	{
		mType = type;
	}

	public String getValue()
	{
		return mValue;
	}

	public void setValue(String value)
	{
		mValue = value;
	}

	public String getIcon()
	{
		return mIcon;
	}

	public void setIcon(String icon)
	{
		mIcon = icon;
	}

	public int getX()
	{
		return mX;
	}

	public void setX(int x)
	{
		mX = x;
	}

	public int getY()
	{
		return mY;
	}

	public void setY(int y)
	{
		mY = y;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public void setWidth(int width)
	{
		mWidth = width;
	}

	public int getHeight()
	{
		return mHeight;
	}

	public void setHeight(int height)
	{
		mHeight = height;
	}

	private int mPage;
	private String mType;
	private String mValue;
	private String mIcon;
	private int mX;
	private int mY;
	private int mWidth;
	private int mHeight;
}
