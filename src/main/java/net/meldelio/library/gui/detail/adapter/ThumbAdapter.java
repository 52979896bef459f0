/*
 * Backs a grid with mImageCount page thumbnails, where position 0 is page 1. Each item and id is
 * simply its position, and the bitmap is fetched from the shared ThumbHolder by 1-based page
 * number. Rows are recycled through a ViewHolder kept in the view tag.
 */
package net.meldelio.library.gui.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.meldelio.library.R;
import net.meldelio.library.classes.ThumbHolder;

public class ThumbAdapter extends BaseAdapter {

	private Context mContext;
	private ThumbHolder mThumbHolder;
	private int mImageCount;
	private String mPath;

	private static final String TAG = ThumbAdapter.class.getName();

	public ThumbAdapter(Context ctx, ThumbHolder thumbHolder, int imageCount) {
		mContext = ctx;
		mThumbHolder = thumbHolder;
		mImageCount = imageCount;
	}

	@Override
	public int getCount() {
		return mImageCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Thumbnails and labels are 1-based: position 0 is shown as page 1.
		int currPosition = position + 1;

		// A new view and holder are created only when there is none to recycle; otherwise the
		// holder saved in the tag skips the lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_thumb, null);
			
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivPage);
			holder.page = (TextView) convertView.findViewById(R.id.tvPage);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Bitmap bitmap = mThumbHolder.getThumb(currPosition);
		// The bitmap is set even when it is null, which clears whatever image a recycled view
		// still showed.
		holder.image.setImageBitmap(bitmap);
		holder.page.setText("" + currPosition);
		
		return convertView;
	}

	private class ViewHolder {
		public ImageView image;
		public TextView page;
	}

}
