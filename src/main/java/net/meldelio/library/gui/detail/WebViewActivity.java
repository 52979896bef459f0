/*
 * Shows one URL, passed as an intent extra, in an embedded WebView with back, forward, reload and
 * share action items, plus a share popup that copies, opens or sends the current URL. onCreate
 * finds the views, applies the WebView settings and clients, and loads the page only on a fresh
 * start; after recreation the page history returns through onRestoreInstanceState instead. The
 * page client shows or hides the title-bar spinner and refreshes back/forward visibility whenever
 * a page finishes or fails. The boolean "store" extra decides whether leaving the screen plays a
 * custom exit transition.
 */
package net.meldelio.library.gui.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.MainActivity;
import net.meldelio.library.gui.all.CustomActionItemHelper;
import net.meldelio.library.gui.detail.views.WebViewActivityViews;

public class WebViewActivity extends MainActivity implements
		PopupMenu.OnMenuItemClickListener {

	private static final String TAG = WebViewActivity.class.getName();
	private String mUrl;

	private WebViewActivityViews views;

	private MenuItem mMenuPrevious, mMenuForward, mMenuShare;
	private static final int MENU_PREVIOUS = 1, MENU_FORWARD = 2, MENU_SHARE = 3,
			MENU_RELOAD = 4;
	private boolean isFromStore = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before any content is set, so this call precedes
		// setContentView; the page client later toggles the spinner it enables.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		MyLog.d(TAG, "onCreate");
		setContentView(R.layout.activity_webview);

		views = new WebViewActivityViews(this);

		setupActionbar();
		setupWebview();

		// Read here but only consulted when leaving the screen, in doAnimationSetting.
		isFromStore = getIntent().getBooleanExtra("store", false);
		
		// When the activity is recreated the load is skipped, so a fresh load of mUrl does not
		// replace the state restored in onRestoreInstanceState.
		if (savedInstanceState == null) {
			loadPage();
		}

	}


	private void loadPage() {
		views.web.loadUrl(mUrl);
	}

	private void setupActionbar() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Loading is stopped and both clients are detached so page callbacks no longer reach this
		// activity, then the view is released.
		views.web.stopLoading();
		views.web.setWebViewClient(null);
		views.web.setWebChromeClient(null);
		views.web.destroy();

		views.web = null;
	}

	private void setupWebview() {
		// The EXTRA_URL key must match the caller's intent; a missing extra leaves mUrl null,
		// and loadPage still passes it on.
		mUrl = getIntent().getStringExtra(Constants.EXTRA_URL);

		MyLog.d(TAG, "load: " + mUrl);

		views.web.getSettings().setBuiltInZoomControls(true);
		views.web.getSettings().setJavaScriptEnabled(true);
		views.web.getSettings().setSupportZoom(true);
		views.web.getSettings().setAllowFileAccess(true);
		views.web.setVerticalScrollBarEnabled(false);
		views.web.setHorizontalScrollBarEnabled(false);
		views.web.getSettings().setDomStorageEnabled(true);
		views.web.getSettings().setAllowContentAccess(true);

		views.web.getSettings().setPluginState(WebSettings.PluginState.ON);

		views.web.setWebChromeClient(chromeClient);
		views.web.setWebViewClient(client);
	}

	/**
	 * Only routes page console messages to the log; the line number and source arguments are
	 * ignored.
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onConsoleMessage(String message, int lineNumber,
				String sourceID) {
			MyLog.d(TAG, "message: " + message);
		}
	};

	/**
	 * Page start shows the indeterminate spinner; finish and error both hide it and refresh the
	 * navigation items.
	 */
	private WebViewClient client = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			MyLog.d(TAG, "started");
			setProgressBarIndeterminateVisibility(true);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			MyLog.d(TAG, "finished");
			setProgressBarIndeterminateVisibility(false);
			updateMenu();
		}

		// A failed load also ends loading, so it gets the same cleanup as onPageFinished;
		// otherwise the spinner would keep turning.
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			setProgressBarIndeterminateVisibility(false);
			updateMenu();
		}

	};

	/**
	 * All four items are added with order 0 and empty titles. Only back, forward and share are
	 * kept in fields, because reload's visibility never changes.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		mMenuPrevious = CustomActionItemHelper.addCustomActionItem(menu,
				MENU_PREVIOUS, 0, R.drawable.flat_back, "",
				onBackClickListener);

		mMenuForward = CustomActionItemHelper
				.addCustomActionItem(menu, MENU_FORWARD, 0,
						R.drawable.flat_forward, "",
						onForwardClickListener);

		CustomActionItemHelper.addCustomActionItem(menu, MENU_RELOAD, 0,
				R.drawable.flat_refresh, "",
				onRefreshClickListener);

		mMenuShare = CustomActionItemHelper
				.addCustomActionItem(menu, MENU_SHARE, 0,
						R.drawable.flat_share, "",
						onShareClickListener);

		// The first page may finish before the menu exists, so the initial back/forward visibility
		// is set here as well as in the page callbacks.
		updateMenu();

		return true;
	}

	/**
	 * The null checks cover page callbacks that arrive before onCreateOptionsMenu has created the
	 * items. For example, on the first page canGoBack is false, so back is hidden; after one link
	 * is followed it becomes true and back is shown.
	 */
	private void updateMenu() {
		if (mMenuPrevious != null) {
			mMenuPrevious.setVisible(views.web.canGoBack());
		}
		if (mMenuForward != null) {
			mMenuForward.setVisible(views.web.canGoForward());
		}
	}

	private View.OnClickListener onForwardClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			views.web.goForward();
		}
	};

	private View.OnClickListener onBackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			views.web.goBack();
		}
	};

	private View.OnClickListener onRefreshClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			views.web.reload();
		}
	};

	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The view is found again by the clicked view's id so the popup is anchored to the
			// share action item on screen.
			View anchor = findViewById(v.getId());
			showPopup(anchor);
		}
	};

	/**
	 * Only the up/home item is handled, by closing the screen and applying the exit transition;
	 * any other item returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			doAnimationSetting();
			handled = true;
			break;
		}
		return handled;
	}

	public void showPopup(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.menu_web_share_actions, popup.getMenu());
		popup.show();
		popup.setOnMenuItemClickListener(this);
	}

	/**
	 * Maps the three items of menu_web_share_actions to their URL actions and returns false for
	 * any other id.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		MyLog.d(TAG, "item click: " + item.getItemId());
		boolean handled = true;

		if (item.getItemId() == R.id.copyURL) {
			copyUrlToClipboard();
		} else if (item.getItemId() == R.id.openURL) {
			openUrlInBrowser();
		} else if (item.getItemId() == R.id.sendURL) {
			sendUrl();
		} else {
			handled = false;
		}

		return handled;
	}
	
	/**
	 * Sends the WebView's current URL, which can differ from mUrl after navigation, as plain text
	 * through a chooser with an empty title.
	 */
	private void sendUrl(){
		Intent sharingIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(
				android.content.Intent.EXTRA_TEXT,
				views.web.getUrl());
		startActivity(Intent.createChooser(
				sharingIntent, ""));
	}

	/**
	 * Wrapping ACTION_VIEW in a chooser asks the user to pick an app each time, instead of going
	 * straight to a default browser.
	 */
	private void openUrlInBrowser(){
		startActivity(Intent.createChooser(new Intent(
				Intent.ACTION_VIEW, Uri
						.parse(views.web.getUrl())), ""));
	}

	/**
	 * Puts the current URL on the system clipboard as plain text under the label "Url".
	 */
	private void copyUrlToClipboard(){
		 ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		 ClipData clip = ClipData.newPlainText("Url", views.web.getUrl());
		 clipboard.setPrimaryClip(clip);
	}
	
	/**
	 * The WebView's back/forward history is written into the activity's own bundle;
	 * onRestoreInstanceState reads it back from the same bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		views.web.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		views.web.restoreState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		doAnimationSetting();
	}
	
	/**
	 * Runs after finish or super.onBackPressed, as overridePendingTransition requires. It only
	 * changes the transition when the screen was opened with store=true; otherwise the default
	 * transition plays.
	 */
	private void doAnimationSetting(){
		
		if(isFromStore){
			overridePendingTransition(R.anim.hold, R.anim.webview_out);
		}
	}
	
}
