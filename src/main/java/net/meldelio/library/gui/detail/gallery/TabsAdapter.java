/*
 * Keeps one fragment class and one argument Bundle per tab, at matching indices, and builds each
 * page's fragment from them when the pager asks. The constructor makes this adapter the pager's
 * adapter.
 */
package net.meldelio.library.gui.detail.gallery;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Pager adapter that shows one fragment per added tab, in the order the tabs were added.
 */
public class TabsAdapter extends FragmentPagerAdapter {

	private final FragmentActivity mActivity;
	private final ArrayList<Class<?>> mClasses = new ArrayList<Class<?>>();
	private final ArrayList<Bundle> mArgs = new ArrayList<Bundle>();

	public TabsAdapter(FragmentActivity activity, ActionBar actionBar, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
		pager.setAdapter(this);
	}

	public void addTab(ActionBar.Tab tab, Class<?> clss, Bundle args) {
		mClasses.add(clss);
		mArgs.add(args);
		// Tells the pager that the count has grown, so it can show the new page.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mClasses.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the manager holds no fragment for the position
		// yet.
		return Fragment.instantiate(mActivity, mClasses.get(position).getName(), mArgs.get(position));
	}
}
