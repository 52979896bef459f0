/*
 * Plays a linked video in a VideoView when its link is triggered, with the inherited link value
 * naming the file under a base folder, and shows the view's RelativeLayout parent above its
 * siblings.
 */
package net.meldelio.library.gui.detail.links;

import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;

public class VideoLinkAction extends BaseLinkAction {

	private final static String TAG = VideoLinkAction.class.getName();

	private VideoView myVideoView;
	private String mPath;
	private MediaController mController;

	public VideoLinkAction(VideoView view, String videoPath,
			MediaController controller) {
		mPath = videoPath;
		mController = controller;
		myVideoView = view;
		this.mResID = R.drawable.play;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void execute() {
		MyLog.d(TAG, "video: " + this.mLink.getValue());
		String link = this.mLink.getValue();

		// The path joins the base folder and the link value, so base P and value clip.mp4 give
		// P/clip.mp4; mLink must be set before execute.
		myVideoView.setVideoPath(mPath + File.separator + link);
		myVideoView.setMediaController(mController);
		myVideoView.setVisibility(View.VISIBLE);
		myVideoView.requestFocus();
		myVideoView.start();

		// The parent must be a RelativeLayout or this cast throws; it is made visible and raised
		// above its siblings.
		RelativeLayout rl = (RelativeLayout) myVideoView.getParent();
		rl.setVisibility(View.VISIBLE);
		rl.bringToFront();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);

	}

}
