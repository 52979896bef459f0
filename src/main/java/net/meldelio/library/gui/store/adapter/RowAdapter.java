/*
 * Adapter over rows built elsewhere: each row is a ready View whose tag holds its Edition. getView
 * hands back that same view instead of reusing convertView, and it starts the preview image load
 * the first time a row is shown.
 */
package net.meldelio.library.gui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.entities.Edition;

public class RowAdapter extends BaseAdapter {
	private static final String TAG = RowAdapter.class.getName();
	private ArrayList<View> mDataset;
	private Context mContext;

	public RowAdapter(Context context) {
		this.mContext = context;
		mDataset = new ArrayList<View>();
	}

	/**
	 * addAll appends to the current list. setData instead keeps the caller's list object itself,
	 * so later changes to that list show up here after the next notifyDataSetChanged.
	 */
	public void addAll(ArrayList<View> v) {
		this.mDataset.addAll(v);
		notifyDataSetChanged();
	}

	public void setData(ArrayList<View> data) {
		this.mDataset = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mDataset.size();
	}

	@Override
	public View getItem(int position) {
		return this.mDataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = this.mDataset.get(position);
		ImageView ivItem = (ImageView) v.findViewById(R.id.ivItem);
		// A null drawable marks a row whose image was never requested. Once the placeholder or the
		// image is set, the check fails, so each row view starts its download at most once.
		if (ivItem.getDrawable() == null) {
			Edition edition = (Edition) v.getTag();
			// The image URL is the StoreUrl property with the edition's preview path appended.
			UrlImageViewHelper.setUrlDrawable(ivItem,
					ProjectProperties.getInstance().getStringProperty(
							"StoreUrl")
							+ edition.getPreview(), R.drawable.waiting_preview);
		}
		return v;
	}
}
