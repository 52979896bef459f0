/*
 * Dims its whole area with a translucent black background and lightens the rectangle passed to
 * setSelectedArea, redrawing after each change.
 */
package net.meldelio.library.gui.all;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ShareSelectionAreaView extends View {
	private Paint	mPaint;
	
	private RectF	mSelectedArea;

	public ShareSelectionAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		// DST_IN keeps the background already drawn, scaled by this paint's alpha, so inside the
		// rectangle the dimming is cut to about 100/255 of its strength.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setAntiAlias(true);
		// Must come after setColor, because setColor replaces the alpha as well.
		mPaint.setAlpha(100);
		setBackgroundColor(Color.BLACK);
		getBackground().setAlpha(80);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mSelectedArea != null)
			canvas.drawRect(mSelectedArea, mPaint);
	}
	
	public RectF getSelectedArea() {
		return mSelectedArea;
	}

	public void setSelectedArea(RectF selectedArea) {
		this.mSelectedArea = selectedArea;
		invalidate();
	}

}
