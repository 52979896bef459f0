/*
 * Feeds an expandable list in which groups are chapter titles and children are each chapter's
 * entries. setData turns the chapters into an ordered title list and a title-to-entries map. Every
 * lookup goes from group position to title to list, so the two structures must stay in step.
 */
package net.meldelio.library.gui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.meldelio.library.R;
import net.meldelio.library.entities.Chapter;
import net.meldelio.library.entities.Entry;

public class ChapterAdapter extends BaseExpandableListAdapter {

	private static final String TAG = ChapterAdapter.class.getName();
	private Context mContext;
	/**
	 * Keyed by title, so two chapters with the same title share one list. For example, two
	 * chapters titled "Intro" with 2 and 3 entries give two headers that each show all 5 entries.
	 */
	private HashMap<String, ArrayList<Entry>> dataset;
	private ArrayList<String> colors;
	private ArrayList<String> header;

	public ChapterAdapter(Context context) {
		this.mContext = context;
		this.dataset = new HashMap<String, ArrayList<Entry>>();
		this.header = new ArrayList<String>();
		this.colors = new ArrayList<String>();
	}

	public void setData(ArrayList<Chapter> data) {
		colors.clear();
		header.clear();
		dataset.clear();

		for (Chapter chapter : data) {

			header.add(chapter.getTitle());

			// A chapter with null entries still gets a header but no map key, so getChildrenCount
			// reports 0 for it.
			if(chapter.getEntry() != null){
			for (Entry entry : chapter.getEntry()) {

				// The list is fetched and put back for every entry; the first entry creates it and
				// later puts store the same list again.
				ArrayList<Entry> list = dataset.get(chapter.getTitle());
				if (list == null) {
					list = new ArrayList<Entry>();
				}
				list.add(entry);

				dataset.put(chapter.getTitle(), list);
			}
			}

		}

		notifyDataSetChanged();
	}

	/**
	 * This relies on the group having a list, which holds for any child position below
	 * getChildrenCount.
	 */
	@Override
	public Entry getChild(int groupPosition, int childPosition) {
		return dataset.get(header.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v = View.inflate(mContext, R.layout.adapter_content, null);

		TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		TextView tvPage = (TextView) v.findViewById(R.id.tvPage);

		Entry entry = getChild(groupPosition, childPosition);
		tvTitle.setText(entry.getTitle());
		tvPage.setVisibility(View.VISIBLE);
		tvPage.setText("" + entry.getPage());

		return v;
	}

	/**
	 * A title with no map key, such as a chapter whose entries were null, counts as having 0
	 * children instead of throwing.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return dataset.get(header.get(groupPosition)) != null ? dataset
				.get(header.get(groupPosition)).size() : 0;
	}

	@Override
	public String getGroup(int groupPosition) {
		return header.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return header.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		View v = View.inflate(mContext, R.layout.adapter_content_group, null);
		TextView tv = (TextView) v.findViewById(R.id.tvGroupName);

		String title = header.get(groupPosition);
		tv.setText(title);

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
