/*
 * Keeps at most three page views from the adapter as children: the current page and one on each
 * side. They sit side by side, one view width apart, shifted by the swipe offset. Touches go to
 * the pinch detector first, and to the gesture detector only while no pinch runs. Scrolling adds
 * to mXScroll, and when the finger lifts the offset either turns the page or snaps back to zero.
 * Leaving a page runs onUnsettle, and after a layout that leaves a new page at rest, onSettle runs
 * once for it.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows one page of its adapter at a time across its width, with the neighbours beside it. A
 * swipe past a quarter of the width or a sideways fling turns the page; a pinch zooms the page,
 * and while it is zoomed a swipe moves it instead.
 */
public class ReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	/** Whether pages show their notes. */
	public static boolean mShowNotes = true;
	/** Whether pages show their link icons. */
	public static boolean mShowAdditionalActions = true;

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 5f;

	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleGestureDetector;
	/**
	 * Child views keyed by page number; onLayout keeps only the pages within one of mCurrent.
	 */
	private final SparseArray<View> mChildViews = new SparseArray<View>();
	private Adapter mAdapter;
	private int mCurrent;
	/**
	 * The page last handed to onSettle, or -1 for none, so the next layout at rest settles the
	 * current page.
	 */
	private int mSettled = -1;
	/**
	 * Horizontal swipe offset in pixels; it is negative while the finger moves left, toward the
	 * next page.
	 */
	private int mXScroll;
	private boolean mScrolling;
	private float mScale = MIN_SCALE;

	public ReaderView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, this);
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mChildViews.clear();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return getDisplayedView();
	}

	@Override
	public void setSelection(int position) {
		setDisplayedViewIndex(position);
	}

	public View getDisplayedView() {
		return mChildViews.get(mCurrent);
	}

	public int getDisplayedViewIndex() {
		return mCurrent;
	}

	/** Shows page i (zero-based), when the adapter has it. */
	public void setDisplayedViewIndex(int i) {
		if (mAdapter != null && i >= 0 && i < mAdapter.getCount()) {
			View old = getDisplayedView();
			// Only a real change of page resets the old view's zoom and pan and unsettles it.
			if (old != null && i != mCurrent) {
				resetScale(old);
				onUnsettle(old);
			}
			mCurrent = i;
			mXScroll = 0;
			onMoveToChild(i);
			requestLayout();
		}
	}

	/** Sets every page view up again through onChildSetup. */
	public void resetupChildren() {
		for (int i = 0; i < mChildViews.size(); i++) {
			onChildSetup(mChildViews.keyAt(i), mChildViews.valueAt(i));
		}
	}

	/** Whether a swipe turns the page: not while the page is zoomed. */
	public boolean isScrollEnabled() {
		return mScale == MIN_SCALE;
	}

	protected void onMoveToChild(int i) {
	}

	protected void onChildSetup(int i, View v) {
	}

	protected void onSettle(View v) {
	}

	protected void onUnsettle(View v) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleGestureDetector.onTouchEvent(event);
		// Skipping the gesture detector during a pinch keeps the fingers' motion from also
		// scrolling or turning the page.
		if (!mScaleGestureDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScrolling) {
			mScrolling = false;
			// With a width of 400 the threshold is 100, so an offset of -150 turns to the next
			// page and 60 snaps back. setDisplayedViewIndex ignores indices out of range, so at
			// the first or last page the view snaps back.
			if (mXScroll < -getWidth() / 4) {
				setDisplayedViewIndex(mCurrent + 1);
			} else if (mXScroll > getWidth() / 4) {
				setDisplayedViewIndex(mCurrent - 1);
			}
			mXScroll = 0;
			requestLayout();
		}
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		View v = getDisplayedView();
		if (isScrollEnabled()) {
			// The first scroll step of a swipe unsettles the page that starts moving.
			if (!mScrolling && v != null) {
				onUnsettle(v);
			}
			mScrolling = true;
			// distanceX is the old position minus the new one, so subtracting it makes the pages
			// follow the finger.
			mXScroll -= distanceX;
			requestLayout();
		} else if (v != null) {
			v.setTranslationX(v.getTranslationX() - distanceX);
			v.setTranslationY(v.getTranslationY() - distanceY);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (isScrollEnabled() && Math.abs(velocityX) > Math.abs(velocityY)) {
			// The gesture detector calls this before onTouchEvent checks ACTION_UP. Clearing the
			// flag here stops that check from turning the page a second time.
			mScrolling = false;
			// A fling to the left has a negative velocityX and shows the next page.
			setDisplayedViewIndex(mCurrent + (velocityX < 0 ? 1 : -1));
			mXScroll = 0;
			requestLayout();
			return true;
		}
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// The pinch's step factor is multiplied in and the result is clamped to 1 through 5, so
		// the equality in isScrollEnabled can hold. For example, 4 times 1.5 gives 6, which is
		// held at 5.
		mScale = Math.min(Math.max(mScale * detector.getScaleFactor(), MIN_SCALE), MAX_SCALE);
		View v = getDisplayedView();
		if (v != null) {
			v.setScaleX(mScale);
			v.setScaleY(mScale);
			if (mScale == MIN_SCALE) {
				// At full size the pan is cleared too, so the page is centred again.
				resetScale(v);
			}
		}
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		View v = getDisplayedView();
		if (v != null) {
			onSettle(v);
		}
	}

	private void resetScale(View v) {
		mScale = MIN_SCALE;
		v.setScaleX(MIN_SCALE);
		v.setScaleY(MIN_SCALE);
		v.setTranslationX(0);
		v.setTranslationY(0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		int width = right - left, height = bottom - top;
		for (int i = mChildViews.size() - 1; i >= 0; i--) {
			int page = mChildViews.keyAt(i);
			if (Math.abs(page - mCurrent) > 1) {
				removeViewInLayout(mChildViews.valueAt(i));
				mChildViews.removeAt(i);
			}
		}
		// Missing neighbours are added within the adapter's range; with no pages the range is
		// empty and no view is made.
		for (int page = Math.max(mCurrent - 1, 0); page <= Math.min(mCurrent + 1, mAdapter.getCount() - 1); page++) {
			View v = mChildViews.get(page);
			if (v == null) {
				v = mAdapter.getView(page, null, this);
				addViewInLayout(v, 0, generateDefaultLayoutParams(), true);
				mChildViews.put(page, v);
				onChildSetup(page, v);
			}
			// AT_MOST lets each page view choose a size within the reader that keeps its
			// proportions.
			v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			// With a width of 400 and mXScroll at -100, page mCurrent+1 starts at 300 plus half of
			// its unused width.
			int x = (page - mCurrent) * width + mXScroll + (width - v.getMeasuredWidth()) / 2;
			int y = (height - v.getMeasuredHeight()) / 2;
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
		final View current = getDisplayedView();
		// onSettle is posted, not called, so it runs after this layout pass has finished.
		if (!mScrolling && current != null && mSettled != mCurrent) {
			mSettled = mCurrent;
			post(new Runnable() {
				public void run() {
					onSettle(current);
				}
			});
		}
		if (mScrolling) {
			// Clearing mSettled while swiping makes the page settle again once the swipe ends,
			// even when the page stays the same.
			mSettled = -1;
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
