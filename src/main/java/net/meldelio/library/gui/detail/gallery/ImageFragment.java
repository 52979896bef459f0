/*
 * Inflates fragment_image and sets its ivImage to the bitmap decoded from the path in the
 * arguments. When the file is missing or can't be decoded, decodeFile returns null and the image
 * stays empty.
 */
package net.meldelio.library.gui.detail.gallery;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;

/**
 * Shows the image file named by the EXTRA_FILE argument.
 */
public class ImageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_image, container, false);
		ImageView image = (ImageView) v.findViewById(R.id.ivImage);
		image.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(Constants.EXTRA_FILE)));
		return v;
	}
}
