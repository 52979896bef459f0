package net.meldelio.library.gui.detail.links;

import android.content.Intent;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.gui.detail.gallery.GalleryPager;

public class GalleryLinkAction extends BaseLinkAction {
	
	private static final String TAG = GalleryLinkAction.class.getName();
	private String mPath;

	public GalleryLinkAction(String path) {
		mResID = R.drawable.gallery;
		mPath = path;
	}

	@Override
	public void execute() {
		Intent gallery = new Intent(mContext, GalleryPager.class);
		
		// The link value is a folder below the edition path. GalleryPager reads it as EXTRA_PATH
		// and lists the images in it.
		gallery.putExtra(Constants.EXTRA_PATH, mPath + File.separator + mLink.getValue());
		mContext.startActivity(gallery);
		
	}

}
