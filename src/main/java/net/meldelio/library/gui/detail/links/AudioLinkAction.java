/*
 * Plays or stops an audio file named by the link value, resolved under the edition path given at
 * construction, through the shared MediaPlayerHelper.
 */
package net.meldelio.library.gui.detail.links;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.classes.MediaPlayerHelper;

public class AudioLinkAction extends BaseLinkAction{
	
	private static final String TAG = AudioLinkAction.class.getName();
	private String mPath;

	public AudioLinkAction(String path) {
		mResID = R.drawable.audio;
		mPath = path;
	}

	@Override
	public void execute() {
		String link = mLink.getValue();
		String path = mPath + File.separator + link;
		
		// The file is handed to init before playOrStopSound is called on the same shared helper.
		MediaPlayerHelper.getInstance().init(path);
		MediaPlayerHelper.getInstance().playOrStopSound();
	}

}
