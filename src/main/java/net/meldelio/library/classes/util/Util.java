/*
 * Small Android helpers that load switch_ drawables from resources, optionally scaled to a fixed
 * 30dp height, read the device language and check network connectivity. getSwitchDrawable resolves
 * a resource id by name and hands it to transformDrawable, which loads and scales it.
 */
package net.meldelio.library.classes.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;

public class Util {

	private static final String TAG = Util.class.getName();

	/** 
	 * load's the drawable resource named "switch_" + name, or null if there is none
	 */
    public static Drawable getSwitchDrawable(Context context, String name, boolean resize) {
        String identifier = "switch_" + name;
        // getIdentifier returns 0 when no drawable has that name. For example, name on looks up
        // switch_on, and a 0 becomes a null result instead of a load.
        int resid = context.getResources().getIdentifier(identifier, "drawable",
                context.getPackageName());
        return resid == 0 ? null : transformDrawable(context, resid, resize);
    }

    /**
     * load's a bitmap drawable resource, optionally scaled to a height of 30dp
     */
    public static Drawable transformDrawable(
            Context context, int resid, boolean resize) {

        Drawable myIcon = context.getResources().getDrawable( resid );

        // The cast needs a bitmap resource; other drawable types, such as shapes or vectors, throw
        // ClassCastException here.
        Bitmap b = ((BitmapDrawable)myIcon).getBitmap();

        BitmapDrawable drawable = null;
        if(resize) {
            float origWidth = b.getWidth(), origHeight = b.getHeight();
            int newHeight, newWidth;

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();

            // fixed height, width will grow depending on image ratio
            newHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, metrics);
            newWidth = (int) (newHeight * origWidth / origHeight);

            // Passing false turns off bilinear filtering, so scaling uses nearest-neighbour
            // sampling.
            Bitmap bitmapResized = Bitmap.createScaledBitmap(
                    b,
                    newWidth,
                    newHeight,
                    false);
            drawable = new BitmapDrawable(context.getResources(), bitmapResized);
        }
        else {
            drawable = new BitmapDrawable(context.getResources(), b);
        }

        return drawable;
    }

	public static String getLanguageString() {
		// Returns the default locale's language code, such as de or en, which UtilInfo uses to
		// pick an asset file.
		String lang = Locale.getDefault().getLanguage().trim();
		MyLog.d(TAG, "language string: " + lang);
		return lang;
	}

	/**
	 * Returns false for a null context, when there is no active network, or when that network is
	 * not both available and connected.
	 */
	public static boolean isOnline(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {
				result = true;
			} else {
				MyLog.i(TAG, "Internet Connection not Present");
				result = false;
			}
		}
		return result;
	}
}
