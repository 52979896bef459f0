package net.meldelio.library.entities;

/**
 * Position of one overlay on a page.
 */
public class Overlay
{
	public void setLeft(int left)
	{
		mLeft = left;
	}

	public void setTop(int top)
	{
		mTop = top;
	}

	private int mLeft;
	private int mTop;
}
