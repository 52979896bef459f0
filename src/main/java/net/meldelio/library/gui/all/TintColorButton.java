/*
 * Image button tinted by a color filter read from its XML attributes; it switches to a pressed
 * filter while touched and back on release or cancel. Both filters are built once in
 * readAttributes, then init applies the normal one and registers the view as its own touch and
 * click listener.
 */
package net.meldelio.library.gui.all;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;

public class TintColorButton extends ImageView implements View.OnTouchListener, View.OnClickListener {
	private static final String	TAG			= TintColorButton.class.getName();
	private Context				mContext;
	private ColorFilter			mPressedFilter;
	private ColorFilter			mFilter;

	/**
	 * This constructor skips attribute reading and init, so no tint or touch switching is set up.
	 */
	public TintColorButton(Context context) {
		super(context);
	}

	public TintColorButton(Context context, AttributeSet attributes) {
		super(context, attributes);
		mContext = context;
		readAttributes(attributes);
		init();
	}

	private void readAttributes(AttributeSet attributes) {
		// Only attributes present in the XML are visited; an absent one leaves its filter null,
		// and setColorFilter(null) then shows the image untinted.
		TypedArray typedAttributes = mContext.obtainStyledAttributes(attributes, R.styleable.TintColorButton);

		final int N = typedAttributes.getIndexCount();

		for (int i = 0; i < N; ++i) {
			int attr = typedAttributes.getIndex(i);

			switch (attr) {
			case 0:
				// tint color
				int color = typedAttributes.getResourceId(attr, android.R.color.black);
				// The color serves as both multiply and add, so each channel becomes channel*c/255
				// + c, capped at 255; for example, c=128 turns 100 into 178.
				mFilter = new LightingColorFilter(getResources().getColor(color), getResources().getColor(color));
				break;
			case 1:
				// pressed tint color
				int pressedColor = typedAttributes.getResourceId(attr, android.R.color.white);
				mPressedFilter = new LightingColorFilter(getResources().getColor(pressedColor), getResources().getColor(pressedColor));
				break;
			}
		}
		typedAttributes.recycle();
	}

	private void init() {
		setOnClickListener(this);
		setOnTouchListener(this);
		setFilter(mFilter);
	}

	private void setFilter(ColorFilter filter) {
		setColorFilter(filter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		MyLog.d(TAG, "onTouch");
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			MyLog.d(TAG, "down");
			setColorFilter(mPressedFilter);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			MyLog.d(TAG, "up");
			setColorFilter(mFilter);
			break;
		}
		// Returning false passes the touch on to normal handling, so clicks still fire.
		return false;
	}
}
