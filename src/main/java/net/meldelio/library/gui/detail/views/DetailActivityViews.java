/*
 * Holds the views of the detail screen, looked up by id from the given activity as soon as it is
 * constructed, so it must be created after the activity's layout is set or the lookups find
 * nothing.
 */
package net.meldelio.library.gui.detail.views;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import net.meldelio.library.R;
import net.meldelio.library.gui.all.ShareSelectionAreaView;
import net.meldelio.library.gui.detail.DetailActivity;

public class DetailActivityViews {
	
	public DetailActivity activity;
	
	public RelativeLayout rlMain;
	
	public ShareSelectionAreaView shareView;
	
	
	public RelativeLayout flVideo;
	public VideoView video;
	public Button btCloseVideo;
	
	
	public DetailActivityViews(DetailActivity aActivity) {
		activity = aActivity;
		initViewComponents();
	}
	
	/**
	 * Fills every field from the activity's current layout; calling it again refreshes them after
	 * a layout change.
	 */
	public void initViewComponents() {
		rlMain = (RelativeLayout) activity.findViewById(R.id.rlMain);
		
		shareView = (ShareSelectionAreaView) activity.findViewById(R.id.shareView);
		
		flVideo = (RelativeLayout) activity.findViewById(R.id.flVideo);
		video = (VideoView) activity.findViewById(R.id.video);
		btCloseVideo = (Button) activity.findViewById(R.id.btCloseVideo);
	}
}
