package net.meldelio.library.gui.detail.links;

import android.content.Intent;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.gui.detail.WebViewActivity;

/**
 * Opens the link value in WebViewActivity.
 */
public class UrlLinkAction extends BaseLinkAction {
	
	private static final String TAG = UrlLinkAction.class.getName();
	private String mPath;

	public UrlLinkAction(String editionBasePath) {
		mResID = R.drawable.web;
		mPath = editionBasePath;
	}

	@Override
	public void execute() {
		
		String url = mLink.getValue();
		
		// local files are resolved relative to the edition folder
		if(url.startsWith("file://")){
			url = url.replace("file://", "file://" + this.mPath + File.separator);
		}
		
		Intent web = new Intent(mContext, WebViewActivity.class);
		web.putExtra(Constants.EXTRA_URL, url);
		mContext.startActivity(web);
	}

}
