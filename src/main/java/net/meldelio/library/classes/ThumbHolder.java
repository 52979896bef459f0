/*
 * Loads page thumbnails for an edition from image files under the edition's thumbs folder and
 * caches the decoded bitmaps by page number through soft references. The garbage collector may
 * clear cached bitmaps under memory pressure, and they are decoded again on the next request. init
 * must run before getThumb, because it builds the folder path that getThumb reads.
 */
package net.meldelio.library.classes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;

public class ThumbHolder {

	private static final String TAG = ThumbHolder.class.getName();
	private HashMap<Integer, SoftReference<Bitmap>> mThumbs;

	private Edition mEdition;
	private String mPath;

	public ThumbHolder() {
		mThumbs = new HashMap<Integer, SoftReference<Bitmap>>();
	}

	public void init(Edition edition) {
		this.mEdition = edition;
		// The path joins the edition path and the configured thumbs path, for example
		// "<editionPath>/<thumbsPath>".
		this.mPath = this.mEdition.getEditionPath() + File.separator + edition.getConfig().getThumbsPath();
	}

	public Bitmap getThumb(int number) {
		Bitmap img = null;
		// A cached bitmap is reused only while both the map entry and its referent are non-null;
		// otherwise the file is decoded again.
		if (mThumbs.get(number) != null && mThumbs.get(number).get() != null) {
			img = mThumbs.get(number).get();
		} else {
			String url = mPath + File.separator + getThumbImageName(number);
			MyLog.d(TAG, "url: " + url);
			// decodeFile returns null when the file is missing or unreadable. That null is wrapped
			// and cached, so the next call finds an empty referent and tries the file again.
			img = BitmapFactory.decodeFile(url);
			mThumbs.put(number, new SoftReference<Bitmap>(img));
		}
		return img;
	}

	// builds the file name "thumb_" + index zero-padded to four digits + ".jpg"
	private String getThumbImageName(int index) {

		StringBuffer name = new StringBuffer("thumb_");

		String tname = Integer.toString(index);

		// The loop pads the number with zeros up to four digits, so 7 gives "thumb_0007.jpg".
		// Numbers of four or more digits get no padding, so 12345 gives "thumb_12345.jpg".
		for (int i = 4; i > tname.length(); i--) {
			name.append("0");
		}

		name.append(tname);
		name.append(".jpg");

		return name.toString();
	}
}
