/*
 * Opens WebViewActivity with a URL taken from the link value: the whole value when it has no
 * semicolon, or else the third of exactly three semicolon-separated parts.
 */
package net.meldelio.library.gui.detail.links;

import android.content.Intent;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.gui.detail.WebViewActivity;

public class LayerLinkAction extends BaseLinkAction {
	
	private static final String TAG = LayerLinkAction.class.getName();
	private String mPath;

	public LayerLinkAction(String editionBasePath) {
		mResID = R.drawable.web;
		mPath = editionBasePath;
	}

	@Override
	public void execute() {
		
		String value = mLink.getValue();
		String[] values = value.split(";");
		
		String url = "";
		
		// Two parts, or four or more, return without opening anything.
		if(values.length > 1){
			if(values.length != 3){
				return;
			}else if(values.length == 3){
				url = values[2];
			}
		}else{
			url = value;
		}

		url = url.replace(";", "");
		
		if(url.startsWith("file://")){
			url = url.replace("file://", "file://" + this.mPath + File.separator);
		}

		Intent web = new Intent(mContext, WebViewActivity.class);
		web.putExtra(Constants.EXTRA_URL, url);
		mContext.startActivity(web);
	}

}
