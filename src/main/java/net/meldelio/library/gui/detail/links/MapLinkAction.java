/*
 * Parses latitude, longitude and a label from the link value and opens a geo URI with ACTION_VIEW,
 * or shows an error toast when the value does not parse.
 */
package net.meldelio.library.gui.detail.links;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;

public class MapLinkAction extends BaseLinkAction {

	private static final String TAG = MapLinkAction.class.getName();
	private double mLatitude;
	private double mLongitude;
	private String mLocationText;

	public MapLinkAction() {
		mResID = R.drawable.map;
	}

	@Override
	public void execute() {
		MyLog.d(TAG, "try to open map: " + mLink.getValue());
		boolean parsingOK = parseValue();
		if(parsingOK){
			// The English locale keeps a dot as the decimal separator: "48.1;11.5;Office" gives
			// "geo:48.100000,11.500000?z=15&q=48.100000,11.500000 (Office)".
			String uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=%d&q=%f,%f (%s)", mLatitude, mLongitude, 15, mLatitude, mLongitude, mLocationText);
			mContext.startActivity(new Intent(
					android.content.Intent.ACTION_VIEW, 
					Uri.parse(uri)));			
		}else{
			Toast.makeText(mContext, R.string.error_location_parsing, Toast.LENGTH_SHORT).show();
		}
	}

	// expected format: latitude;longitude;label
	private boolean parseValue() {
		String[] parts = mLink.getValue().split(";");
		// Parts past the third are ignored; a coordinate that is not a number fails the parse.
		if(parts.length >= 3){
			try{
				mLatitude = Double.parseDouble(parts[0]);
				mLongitude = Double.parseDouble(parts[1]);
			}catch(NumberFormatException e){
				MyLog.e(TAG, "NumberformatException: " + e.getMessage());
				return false;
			}
			mLocationText = parts[2];
			return true;
		}else{
			return false;
		}
	}

}
