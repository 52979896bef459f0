/*
 * Lists index entries by title and page, using the search-result row layout with its thumbnail
 * hidden. setData replaces the contents and refreshes the view.
 */
package net.meldelio.library.gui.detail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.meldelio.library.R;
import net.meldelio.library.entities.detail.IndexObject;

public class SearchIndexAdapter extends BaseAdapter {

	private static final String TAG = SearchIndexAdapter.class.getName();
	private Activity mActivity;
	private ArrayList<IndexObject> dataset;

	public SearchIndexAdapter(Activity activity) {
		this.mActivity = activity;
		dataset = new ArrayList<IndexObject>();
	}

	public void setData(List<IndexObject> data) {
		dataset.clear();
		dataset.addAll(data);

		notifyDataSetChanged();
	}
	/**
	 * Returns the adapter's own list, not a copy; changes made through it are not announced until
	 * notifyDataSetChanged is called.
	 */
	public ArrayList<IndexObject> getData(){
		return dataset;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = View.inflate(mActivity, R.layout.adapter_search_result, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		TextView tvPage = (TextView) v.findViewById(R.id.tvPage);
		ImageView ivThumb = (ImageView) v.findViewById(R.id.ivThumb);

		IndexObject indexEntry = getItem(position);
		tvTitle.setText(indexEntry.getTitle());
		tvPage.setVisibility(View.VISIBLE);
		tvPage.setText("" + indexEntry.getPage());

		// The thumbnail slot of the shared layout is collapsed, because index entries have no
		// image.
		ivThumb.setVisibility(View.GONE);
		
		return v;
	}

	@Override
	public int getCount() {
		return dataset.size();
	}

	@Override
	public IndexObject getItem(int position) {
		return dataset.get(position);
	}

	/**
	 * All rows report id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

}
