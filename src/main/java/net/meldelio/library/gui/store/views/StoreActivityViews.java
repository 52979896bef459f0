/*
 * Holds typed references to the store screen's widgets, looked up once from the given activity's
 * layout.
 */
package net.meldelio.library.gui.store.views;

import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.meldelio.library.R;
import net.meldelio.library.gui.all.Banner;
import net.meldelio.library.gui.store.StoreActivity;

public class StoreActivityViews {

	// components from xml view

	public LinearLayout llMain;
	public Banner ivBanner;
	public ScrollView extendedScroller;
	public LinearLayout llContent;
	public GridView simpleGrid;
	public LinearLayout llBanner;
	public WebView webBanner;



	public StoreActivity activity;

	/**
	 * Lookups run immediately, so the activity must already have its content view set, or every
	 * field will be null.
	 */
	public StoreActivityViews(StoreActivity activity) {
		this.activity = activity;
		initViewComponents();
	}

	/**
	 * look up the view components from the activity layout
	 */
	public void initViewComponents() {

		// Each cast assumes the layout's view type matches the field type. A mismatch throws
		// ClassCastException.
		llMain = (LinearLayout) activity.findViewById(R.id.llMain);
		ivBanner = (Banner) activity.findViewById(R.id.ivBanner);
		extendedScroller = (ScrollView) activity
				.findViewById(R.id.extendedScroller);
		llContent = (LinearLayout) activity.findViewById(R.id.llContent);
		simpleGrid = (GridView) activity.findViewById(R.id.simpleGrid);
		llBanner = (LinearLayout) activity.findViewById(R.id.llBanner);
		webBanner = (WebView) activity.findViewById(R.id.webBanner);


	};

}
