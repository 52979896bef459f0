/*
 * Reports one item per page of the MuPDFCore, uses the position as the item id, and binds a page
 * view to each position with the core's page size.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One MuPDFPageView per page of the core's document.
 */
public class MuPDFPageAdapter extends BaseAdapter {

	private final Context mContext;
	private final MuPDFCore mCore;

	public MuPDFPageAdapter(Context context, OnPageSelectedInterface onPageSelected, MuPDFCore core) {
		mContext = context;
		mCore = core;
	}

	@Override
	public int getCount() {
		return mCore.countPages();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled MuPDFPageView is reused, and setPage drops its old bitmaps and search boxes
		// before the new page is drawn.
		MuPDFPageView pageView = convertView instanceof MuPDFPageView ? (MuPDFPageView) convertView
				: new MuPDFPageView(mContext, mCore);
		pageView.setPage(position, mCore.pageWidth, mCore.pageHeight);
		return pageView;
	}
}
