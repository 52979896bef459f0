package com.artifex.mupdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import net.meldelio.library.Notes;
import net.meldelio.library.R;
import net.meldelio.library.entities.Link;
import net.meldelio.library.gui.detail.links.BaseLinkAction;

/**
 * A page of the MuPDF core with its link icons and notes. The page's width spans pageWidth / 2
 * units, the units of the links' and notes' places. Each time the overlays are laid out, their
 * click rects in view pixels go to DataHolder: link rects under the zero-based page, note rects
 * under the one-based page, each in the order of its list there.
 */
public class MuPDFPageView extends PageView {

	/** Width and height of a note's icon, in units. */
	public static final int NOTE_SIZE = 30;

	private final MuPDFCore mCore;
	private final Paint mSelectedPaint = new Paint();

	public MuPDFPageView(Context context, MuPDFCore core) {
		super(context);
		mCore = core;
		mSelectedPaint.setColor(Color.RED);
		mSelectedPaint.setStyle(Paint.Style.STROKE);
		mSelectedPaint.setStrokeWidth(4);
	}

	@Override
	protected Bitmap drawPage(int width, int height) {
		return mCore.drawPage(mPageNumber, width, height);
	}

	/** Lays the overlays out anew and redraws the page. */
	public void invalidateViews() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		double pixelPerPoint = getWidth() / (mCore.pageWidth / 2);
		DataHolder dh = DataHolder.getInstance();

		ArrayList<BaseLinkAction> links = dh.getActionLinks() == null ? null : dh.getActionLinks().get(mPageNumber + 1);
		if (ReaderView.mShowAdditionalActions && links != null) {
			ArrayList<Rect> rects = new ArrayList<Rect>();
			for (BaseLinkAction action : links) {
				Link link = action.getLink();
				Rect rect = toPixels(link.getX(), link.getY(), link.getWidth(), link.getHeight(), pixelPerPoint);
				rects.add(rect);
				Drawable icon = action.loadFileFromResources() ? getResources().getDrawable(action.getIconResourceId())
						: Drawable.createFromPath(action.getIconFilename());
				if (icon != null) {
					icon.setBounds(rect);
					icon.draw(canvas);
				}
			}
			dh.getClickCoordRects().put(mPageNumber, rects);
		} else {
			dh.getClickCoordRects().remove(mPageNumber);
		}

		ArrayList<Notes> notes = dh.getNotes().get(mPageNumber + 1);
		if (ReaderView.mShowNotes && notes != null) {
			ArrayList<Rect> rects = new ArrayList<Rect>();
			Drawable icon = getResources().getDrawable(R.drawable.note);
			for (Notes note : notes) {
				Rect rect = toPixels(note.getXcoord(), note.getYcoord(), NOTE_SIZE, NOTE_SIZE, pixelPerPoint);
				rects.add(rect);
				icon.setBounds(rect);
				icon.draw(canvas);
				if (note.isSelected()) {
					canvas.drawRect(rect, mSelectedPaint);
				}
			}
			dh.getNotesClickCoordRects().put(mPageNumber + 1, rects);
		} else {
			dh.getNotesClickCoordRects().remove(mPageNumber + 1);
		}
	}

	private static Rect toPixels(int x, int y, int width, int height, double pixelPerPoint) {
		return new Rect((int) (x * pixelPerPoint), (int) (y * pixelPerPoint), (int) ((x + width) * pixelPerPoint),
				(int) ((y + height) * pixelPerPoint));
	}
}
