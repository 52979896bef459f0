/*
 * Stand-in for Google Play services ads, an ad service that can't be had here: the ad view shows
 * a plain placeholder once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Anzeige");
	}
}
