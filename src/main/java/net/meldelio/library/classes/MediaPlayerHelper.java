package net.meldelio.library.classes;

import android.media.MediaPlayer;

import java.io.IOException;

import net.meldelio.library.classes.util.MyLog;

/**
 * Plays one sound at a time. init names the sound; playOrStopSound starts it, or stops it while it
 * plays.
 */
public class MediaPlayerHelper {

	private static final String TAG = MediaPlayerHelper.class.getName();

	private static MediaPlayerHelper instance = null;

	private MediaPlayer mPlayer;
	private String mPath;

	public static MediaPlayerHelper getInstance() {
		if (instance == null) {
			instance = new MediaPlayerHelper();
		}
		return instance;
	}

	/** Names the sound to play; another sound than the current one stops the current one. */
	public void init(String path) {
		if (!path.equals(mPath)) {
			stopSound();
			mPath = path;
		}
	}

	public void playOrStopSound() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			stopSound();
			return;
		}
		stopSound();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(mPath);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			MyLog.e(TAG, "can't play " + mPath + ": " + e.getMessage());
			stopSound();
		}
	}

	public void stopSound() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.release();
			mPlayer = null;
		}
	}
}
