/*
 * Lists search hits, one row per page, showing the number of matches on that page, the page number
 * and a thumbnail when the ThumbHolder has one. Stored page numbers start at 0, while display and
 * thumbnail lookups use 1-based numbers.
 */
package net.meldelio.library.gui.detail.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.meldelio.library.R;
import net.meldelio.library.classes.ThumbHolder;
import net.meldelio.library.entities.SearchResult;

public class SearchResultAdapter extends BaseAdapter {

	private static final String TAG = SearchResultAdapter.class.getName();
	private Activity mActivity;
	private ArrayList<SearchResult> dataset;
	private ThumbHolder mThumbHolder;

	public SearchResultAdapter(Activity activity, ThumbHolder thumbHolder) {
		this.mActivity = activity;
		this.dataset = new ArrayList<SearchResult>();
		this.mThumbHolder = thumbHolder;
	}

	public void setData(List<SearchResult> data) {
		dataset.clear();
		dataset.addAll(data);

		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = View.inflate(mActivity, R.layout.adapter_search_result, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		TextView tvPage = (TextView) v.findViewById(R.id.tvPage);
		ImageView ivThumb = (ImageView) v.findViewById(R.id.ivThumb);

		SearchResult result = getItem(position);
		// The title is the count of search boxes on the page, formatted into the cnt_occurences
		// string resource.
		tvTitle.setText(String.format(
				mActivity.getString(R.string.cnt_occurences),
				result.getSearchBoxes().length));
		tvPage.setVisibility(View.VISIBLE);
		// Converts the 0-based page to 1-based: pageNumber 4 shows "5" and asks for thumb 5.
		tvPage.setText("" + (result.getPageNumber() + 1));

		Bitmap bitmap = mThumbHolder.getThumb(result.getPageNumber() + 1);
		// When no thumbnail is available the image view is collapsed with GONE, so the row has no
		// empty gap.
		if (bitmap != null) {
			ivThumb.setImageBitmap(bitmap);
			ivThumb.setVisibility(View.VISIBLE);
		} else {
			ivThumb.setVisibility(View.GONE);
		}

		return v;
	}

	@Override
	public int getCount() {
		return dataset.size();
	}

	@Override
	public SearchResult getItem(int position) {
		return dataset.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
