/*
 * Common state for link actions: the link, the launching activity, an icon resource id that each
 * subclass constructor sets, and an optional icon file path. Subclasses implement execute, which
 * reads mLink and mContext, so setLink and setContext have to be called first, as
 * ActionLinksFactory does.
 */
package net.meldelio.library.gui.detail.links;

import android.app.Activity;

import java.io.File;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Link;

public abstract class BaseLinkAction {
	
	private static final String TAG = BaseLinkAction.class.getName();

	protected int mResID;
	
	protected Activity mContext;
	
	protected Link mLink;

	protected String mFileName;
	
	/**
	 * Stays true until setIconFilename runs, so an action never given an icon path reports the
	 * resource icon mResID.
	 */
	protected boolean mFileFromResources = true;
	
	
	public abstract void execute();
	
	
	public Link getLink() {
		return mLink;
	}

	public void setLink(Link link) {
		this.mLink = link;
	}

	public Activity getContext() {
		return mContext;
	}

	public void setContext(Activity context) {
		this.mContext = context;
	}

	public String getIconFilename() {
		return mFileName;
	}

	public boolean loadFileFromResources() {
		return mFileFromResources;
	}

	public int getIconResourceId() {
		return mResID;
	}
	
	public void setIconFilename(String file) {
		File iconFile = new File(file);
		// fall back to the bundled resource icon if the edition has no icon file
		mFileFromResources = !iconFile.exists();
		MyLog.d(TAG, "filename: " + file);
		MyLog.d(TAG, "load file from resources: " + mFileFromResources);
		mFileName = file;
	}
	

}
