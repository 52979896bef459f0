/*
 * Holds the gallery activity and its pager view; the constructor does the lookup, so it has to be
 * built after the activity's setContentView, as GalleryPager.onCreate does.
 */
package net.meldelio.library.gui.detail.gallery.views;

import android.support.v4.view.ViewPager;

import net.meldelio.library.R;
import net.meldelio.library.gui.detail.gallery.GalleryPager;

public class GalleryPagerViews {
	
	public ViewPager pager;
	public GalleryPager activity;

	public GalleryPagerViews(GalleryPager activity) {
		this.activity = activity;
		initViewComponents();
	}

	
	public void initViewComponents() {
		this.pager = (ViewPager) this.activity.findViewById(R.id.pager);
	}
	

}
