/*
 * Holds two banner strings, a small and a big variant, set and read through plain getters and
 * setters with no checks.
 */
package net.meldelio.library.entities;

public class InteractiveBanner
{
	public String getBanner_small()
	{
		return mBanner_small;
	}

	public void setBanner_small(String banner_small)
	{
		this.mBanner_small = banner_small;
	}

	public String getBanner_big()
	{
		return mBanner_big;
	}

	public void setBanner_big(String banner_big)
	{
		this.mBanner_big = banner_big;
	}

	private String mBanner_small;
	private String mBanner_big;
}
