/*
 * An ImageView with no added behaviour, which can be inflated from layout XML.
 */
package net.meldelio.library.gui.all;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The store's banner image.
 */
public class Banner extends ImageView {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
