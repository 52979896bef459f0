package com.artifex.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One page: its bitmap fitted into the space the parent offers, keeping the page's proportions,
 * with the hits of a search drawn over it. A quick bitmap at half resolution is drawn until the
 * page settles and gets its high quality bitmap.
 */
public abstract class PageView extends View {

	protected int mPageNumber;
	private float mPageWidth;
	private float mPageHeight;
	private Bitmap mEntire;
	private Bitmap mHq;
	private RectF[] mSearchBoxes;
	private final Paint mSearchPaint = new Paint();

	public PageView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		mSearchPaint.setColor(0x80FFD600);
	}

	/** Renders the page into a bitmap of the given size. */
	protected abstract Bitmap drawPage(int width, int height);

	/** Shows page (zero-based) of the given size in points. */
	public void setPage(int page, float pageWidth, float pageHeight) {
		mPageNumber = page;
		mPageWidth = pageWidth;
		mPageHeight = pageHeight;
		mEntire = null;
		mHq = null;
		mSearchBoxes = null;
		requestLayout();
		invalidate();
	}

	public int getPageNumber() {
		return mPageNumber;
	}

	/** The boxes of search hits in page points; null removes them. */
	public void setSearchBoxes(RectF[] searchBoxes) {
		mSearchBoxes = searchBoxes;
		invalidate();
	}

	/** Renders the page at its displayed size; with update false only when there is none yet. */
	public void updateHq(boolean update) {
		if (getWidth() > 0 && (update || mHq == null)) {
			float scale = Math.min(Math.max(getScaleX(), 1f), 2f);
			mHq = drawPage((int) (getWidth() * scale), (int) (getHeight() * scale));
			invalidate();
		}
	}

	public void removeHq() {
		mHq = null;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (mPageWidth > 0 && mPageHeight > 0) {
			if (width * mPageHeight / mPageWidth <= height) {
				height = (int) (width * mPageHeight / mPageWidth);
			} else {
				width = (int) (height * mPageWidth / mPageHeight);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		if (mHq == null && mEntire == null) {
			mEntire = drawPage(Math.max(getWidth() / 2, 1), Math.max(getHeight() / 2, 1));
		}
		Bitmap page = mHq != null ? mHq : mEntire;
		if (page != null) {
			canvas.drawBitmap(page, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		if (mSearchBoxes != null) {
			float scale = getWidth() / mPageWidth;
			for (RectF box : mSearchBoxes) {
				canvas.drawRect(box.left * scale, box.top * scale, box.right * scale, box.bottom * scale, mSearchPaint);
			}
		}
	}
}
