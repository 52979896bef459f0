/*
 * Reads a folder path from the launching intent, lists its image files and adds one ImageFragment
 * tab per file to a TabsAdapter bound to the pager, each tab getting the file's full path as
 * EXTRA_FILE. The action bar title counts pages from one and is refreshed by onPageSelected, while
 * the home button finishes the activity. A missing or empty path, or a folder that cannot be
 * listed, ends the activity.
 */
package net.meldelio.library.gui.detail.gallery;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.detail.gallery.views.GalleryPagerViews;

/**
 * Shows every image file in the folder passed as EXTRA_PATH, one pager tab per file, with the
 * title "current/total".
 */
public class GalleryPager extends FragmentActivity implements ViewPager.OnPageChangeListener {
	
	private static final String TAG = GalleryPager.class.getName();
	private TabsAdapter mAdapter;
	private GalleryPagerViews views;
	private String mPath;
	private int mFilesCount;
	
	private FileFilter filter = new FileFilter() {
		
		@Override
		public boolean accept(File pathname) {
			// A fixed locale keeps the lower-casing independent of the device locale.
			String filename = pathname.getName().toLowerCase(Locale.GERMANY);
			// Matches on contains, not on the suffix: "photo.JPG" and "a.png.txt" both pass.
			return (filename.contains(".png") || filename.contains(".jpg") || filename.contains(".gif") || filename.contains(".jpeg"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		
		// Must come after setContentView, because its constructor looks up the pager.
		views = new GalleryPagerViews(this);
		mPath = getIntent().getStringExtra(Constants.EXTRA_PATH);
		if(mPath == null || mPath.length() == 0){
			MyLog.e(TAG, "please provide a path to gallery");
			// finish does not return from onCreate; the else branch is what keeps setValues from
			// running.
			finish();
		}else{
			setValues();
		}
	}
	
	private void setValues() {
		// The pager goes first because setupActionbar builds the title from mFilesCount, which is
		// set there.
		setupPager();
		setupActionbar();
	}
	
	private void setupActionbar() {
		// getCurrentItem is zero-based; adding one gives "1/5" for the first of five files.
		setPageTitle(views.pager.getCurrentItem()+1);
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void setupPager() {
		mAdapter = new TabsAdapter(this, getActionBar(), views.pager);
		views.pager.setOnPageChangeListener(this);
		
		File folder = new File(mPath);
		MyLog.d(TAG, "path: " + mPath);
		
		// listFiles returns null when the path is not a listable folder; an empty folder gives an
		// empty array and so no tabs.
		File[] files = folder.listFiles(filter);
		
		if(files != null){
			mFilesCount = files.length;
			MyLog.d(TAG, "filesCount: " + mFilesCount);
			for (int i = 0; i < mFilesCount; i++) {
				// Built from mPath plus the file name, so each path keeps the form passed in the
				// intent.
				String filePath = mPath + File.separator + files[i].getName();
				Bundle fileArgs = new Bundle();
				fileArgs.putString(Constants.EXTRA_FILE, filePath);
				ActionBar.Tab tab = this.getActionBar().newTab();
				mAdapter.addTab(tab, ImageFragment.class, fileArgs);
			}
		}else{
			Toast.makeText(GalleryPager.this, R.string.file_not_found_message, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void setPageTitle(int curPage) {
		this.getActionBar().setTitle(curPage + "/" + mFilesCount);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean eventHandled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			eventHandled = true;
			break;
		default:
			eventHandled = super.onOptionsItemSelected(item);
			break;
		}
		return eventHandled;
	}
	

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, hence the plus one.
		setPageTitle(position+1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

}
