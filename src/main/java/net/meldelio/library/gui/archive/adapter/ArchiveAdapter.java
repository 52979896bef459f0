/*
 * Shows a list of Edition objects as rows with a title, a formatted release date, a preview image
 * and open and delete buttons, optionally limited to one category. setDataset replaces the list
 * and removeItem drops one entry, and both refresh the bound list view. getView binds rows and
 * reuses their child views through a ViewHolder kept in each row's tag. Clicks go to listeners set
 * from outside, which learn the clicked row from the position stored as the button's tag.
 */
package net.meldelio.library.gui.archive.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilTime;
import net.meldelio.library.entities.Edition;

public class ArchiveAdapter extends BaseAdapter {
	
	private static final String TAG = ArchiveAdapter.class.getName();
	public ArchiveAdapter(Context context) {
		super();
		mContext = context;
		mDataset = new ArrayList<Edition>();
	}

	/**
	 * Rows are read from this list; it starts empty, so getCount is zero before the first
	 * setDataset.
	 */
	private ArrayList<Edition> mDataset;
	private Context mContext;
	
	private View.OnClickListener mOnDeleteClick;
	private View.OnClickListener mOnOpenClick;
	

	/**
	 * A null cat keeps every edition; otherwise only editions whose category name equals cat are
	 * kept. The result is copied into a new list, so later changes to the caller's list do not
	 * reach the adapter.
	 */
	public void setDataset(ArrayList<Edition> data, String cat) {
		MyLog.d(TAG, "Adapter has " + data.size() + " items");

		ArrayList<Edition> ds = data;
		if(cat != null)
			ds = filterDataset(data, cat);
		
		mDataset = new ArrayList<Edition>(ds);

		MyLog.d(TAG, "Adapter has " + mDataset.size() + " items");
		notifyDataSetChanged();
	}


	/**
	 * Removes the first entry equal to ed; if none matches, the list stays as it is but the view
	 * still refreshes.
	 */
	public void removeItem(Edition ed) {
		mDataset.remove(ed);
		notifyDataSetChanged();
	}

	

	/**
	 * Starts from a full copy and removes mismatches while iterating the original, so the copy can
	 * change without disturbing the loop. Editions with a null category name are always dropped,
	 * since cat.equals(null) is false.
	 */
	private ArrayList<Edition> filterDataset(ArrayList<Edition> data, String cat) {
		ArrayList<Edition> filtered = new ArrayList<Edition>(data);
		for (Edition ed : data) {
			if(!cat.equals(ed.getCategoryName()))
				filtered.remove(ed);
		}
		return filtered;
	}

	/**
	 * Returns the live list, so edits made through it bypass notifyDataSetChanged.
	 */
	public ArrayList<Edition> getDataset() {
		return mDataset;
	}

	@Override
	public int getCount() {
		return mDataset.size();
	}

	@Override
	public Edition getItem(int position) {
		return mDataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder um in Variablen den Objekt-Index zu hinterlegen,
		ViewHolder holder;
		// Inflates the row and looks up its child views only for a new row; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.row_item, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
			holder.btAction = (TextView) convertView.findViewById(R.id.btAction);
			holder.btDelete = (TextView) convertView
					.findViewById(R.id.btDelete);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			holder.btShare = (Button) convertView.findViewById(R.id.btShare);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Edition item = mDataset.get(position);

		// Each bind resets text, visibility, tag and listener because a recycled row still carries
		// the previous item's state.
		holder.btAction.setText(R.string.view_item);
		holder.btAction.setVisibility(View.VISIBLE);
		// The click listener reads this position back from the view's tag to find which edition
		// was clicked.
		holder.btAction.setTag(position);
		if(mOnOpenClick != null)
			holder.btAction.setOnClickListener(mOnOpenClick);
		holder.btShare.setVisibility(View.GONE);
		
		holder.btDelete.setVisibility(View.VISIBLE);
		holder.btDelete.setTag(position);
		if( mOnDeleteClick != null)
			holder.btDelete.setOnClickListener(mOnDeleteClick);
		holder.progress.setVisibility(View.GONE);
		
		holder.tvTitle.setText(item.getTitle());
		holder.tvDate.setText(UtilTime.getFormattedDate(item.getReleaseDate(), UtilTime.DATE_FORMAT_DATE_ONLY));
		

		BitmapDrawable d  = new BitmapDrawable(mContext.getResources(), item.getPreview());
		holder.ivItem.setImageDrawable(d);

		return convertView;
	}

	// Belegung der View
	private class ViewHolder {
		public TextView btAction;
		public Button btShare;
		public ProgressBar progress;
		public TextView btDelete;
		public TextView tvDate;
		public TextView tvTitle;
		public ImageView ivItem;

	}

	public View.OnClickListener getOnDeleteClick() {
		return mOnDeleteClick;
	}

	public void setOnDeleteClick(View.OnClickListener onDeleteClick) {
		mOnDeleteClick = onDeleteClick;
	}

	public View.OnClickListener getOnOpenClick() {
		return mOnOpenClick;
	}

	public void setOnOpenClick(View.OnClickListener onOpenClick) {
		mOnOpenClick = onOpenClick;
	}
	
}
