/*
 * Lists StoreSwitchResult entries for the store picker, each row showing an icon chosen by the
 * store's name and the entry's text.
 */
package net.meldelio.library.gui.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.Util;
import net.meldelio.library.entities.StoreSwitchResult;

public class StoreSwitchAdapter extends BaseAdapter {

	private ArrayList<StoreSwitchResult> mDataset;
	private Context mContext;

	public StoreSwitchAdapter(Context context) {
		this.mDataset = new ArrayList<StoreSwitchResult>();
		this.mContext = context;
	}

	/**
	 * Keeps the given list rather than copying it, so the caller's later changes to it appear here
	 * after the next notifyDataSetChanged.
	 */
	public void setDataset(ArrayList<StoreSwitchResult> dataset) {
		this.mDataset = dataset;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mDataset.size();
	}

	@Override
	public StoreSwitchResult getItem(int position) {
		return this.mDataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not reused.
		View v = View.inflate(this.mContext, R.layout.dialog_store_switch, null);

		TextView tvName = (TextView) v.findViewById(R.id.tvStoreName);
		ImageView ivStore = (ImageView) v.findViewById(R.id.ivStoreImage);
		StoreSwitchResult item = this.mDataset.get(position);

		// The icon comes from Util.getSwitchDrawable with the store's name and a false flag, while
		// the label comes from getString, not getName.
		ivStore.setImageDrawable(Util.getSwitchDrawable(this.mContext,
				item.getName(), false));
		tvName.setText(item.getString());

		return v;
	}

}
