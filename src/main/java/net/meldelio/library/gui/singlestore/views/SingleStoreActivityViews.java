/*
 * Looks up the single-store screen's views by id and keeps them in public fields for other code to
 * use. The constructor does the lookups, so the activity must already have its content view set
 * when this object is built, or the fields come back null.
 */
package net.meldelio.library.gui.singlestore.views;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import net.meldelio.library.R;
import net.meldelio.library.gui.singlestore.SingleStoreActivity;

public class SingleStoreActivityViews {
	public LinearLayout llMain;
	public FrameLayout flContent;
	public ImageView ivEdition;
	public ProgressBar progress;
	public AdView adView;
	public LinearLayout llAd;
	public SingleStoreActivity activity;

	public SingleStoreActivityViews(SingleStoreActivity activity) {
		this.activity = activity;
		this.initViewComponents();
	}

	/**
	 * Each cast assumes the layout declares that id with that widget type. Calling it again
	 * refreshes the fields after the activity's layout changes.
	 */
	public void initViewComponents() {
		this.llMain = (LinearLayout) this.activity.findViewById(R.id.llMain);
		this.flContent = (FrameLayout) this.activity
				.findViewById(R.id.flContent);
		this.ivEdition = (ImageView) this.activity.findViewById(R.id.ivEdition);
		this.progress = (ProgressBar) this.activity.findViewById(R.id.progress);
		this.llAd = (LinearLayout) this.activity.findViewById(R.id.llAd);
		this.adView = (AdView) this.activity.findViewById(R.id.adView);
	}
}
