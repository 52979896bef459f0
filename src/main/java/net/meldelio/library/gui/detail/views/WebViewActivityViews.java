/*
 * Looks up the web view of the given activity by id on construction, so it is built after the
 * layout is set.
 */
package net.meldelio.library.gui.detail.views;

import android.webkit.WebView;

import net.meldelio.library.R;
import net.meldelio.library.gui.detail.WebViewActivity;

public class WebViewActivityViews {
	
	public WebViewActivity activity;

	public WebView web;
	
	
	public WebViewActivityViews(WebViewActivity aActivity) {
		activity = aActivity;
		initViewComponents();
	}
	
	public void initViewComponents() {
		web = (WebView) activity.findViewById(R.id.web);
	}
}
