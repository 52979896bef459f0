/*
 * Startup screen that decides which store screen to open and when. On resume it either fetches the
 * store list in the background, if a StoreSwitchUrl is configured, or goes straight on. In both
 * paths the ShowSplash property chooses between starting at once and posting a delayed message,
 * which the handler turns into startApp. startApp opens the single-store or multi-store activity,
 * passes along any stores loaded, and finishes this screen, while onPause drops the fetch and any
 * pending message.
 */
package net.meldelio.library.gui.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.gui.MainActivity;
import net.meldelio.library.gui.singlestore.SingleStoreActivity;
import net.meldelio.library.gui.start.task.LoadStoresTask;
import net.meldelio.library.gui.store.StoreActivity;

public class SplashActivity extends MainActivity {
	protected static final String TAG = SplashActivity.class.getName();
	private static final int MSG = 1;
	/**
	 * Runs on the main thread after LoadStoresTask finishes. result is null when the fetch failed,
	 * and startApp treats null like an empty list.
	 */
	private LoadStoresTask.IStoreCallback mStoreCallback = new LoadStoresTask.IStoreCallback() {

		@Override
		public void onStoresLoaded(ArrayList<StoreSwitchResult> result) {
			mAvailableStores = result;
			if (!ProjectProperties.getInstance().getBooleanProperty(
					"ShowSplash")) {
				MyLog.d(TAG, "do not show splash");
				startApp();
			} else {
				// The hasMessages check keeps at most one delayed start pending at a time, so
				// startApp is not queued twice.
				if (!handler.hasMessages(MSG)) {
					handler.sendEmptyMessageDelayed(MSG, Constants.SPLASH_DELAY_MS);
				}
				MyLog.d(TAG, "show splash");
			}

		}
	};

	/**
	 * Delivers the delayed start on the thread that created the activity. Only the MSG code
	 * triggers startApp.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if (msg.what == MSG) {
				startApp();
			}
		};
	};

	private ArrayList<StoreSwitchResult> mAvailableStores;
	private LoadStoresTask mLoadStoresTask;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ProjectProperties.getInstance().init(this);

		// Nothing here waits for the background id request, so the store fetch in onResume may run
		// before that thread finishes.
		this.getUDID();

		// init statistics
		this.initStatistics();
		// record screen open
		StatisticsWrapper.recordScreenOpen("SplashScreen");
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatisticsWrapper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		StatisticsWrapper.onStop(this);
	}

	/** init the statistic tools */
	private void initStatistics() {
		StatisticsWrapper.initStatistics(this);
	}

	/**
	 * get the original udid from the server, if one is needed
	 */
	private void getUDID() {
		// The server is asked for an id only when UtilUDID returns an empty string. The call runs
		// on a plain thread to keep the network off the main thread.
		if (UtilUDID.getUDID(this).equals("")) {
			new Thread() {

				public void run() {
					ServerCalls.getUDID(SplashActivity.this);
				};
			}.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.isStoresUrlAvailable()) {
			// do this in the background
			mLoadStoresTask = new LoadStoresTask(mStoreCallback, this);
			mLoadStoresTask.execute();
		} else {
			// start the app, after two seconds if the splash is shown
			if (!ProjectProperties.getInstance().getBooleanProperty(
					"ShowSplash")) {
				MyLog.d(TAG, "do not show splash");
				this.startApp();
			} else {
				if (!handler.hasMessages(MSG)) {
					handler.sendEmptyMessageDelayed(MSG, Constants.SPLASH_DELAY_MS);
				}
			}
		}
	}

	/**
	 * Treats an empty StoreSwitchUrl as not configured. Calling length() relies on
	 * getStringProperty returning a non-null string.
	 */
	private boolean isStoresUrlAvailable() {
		String storesUrl = ProjectProperties.getInstance().getStringProperty(
				"StoreSwitchUrl");
		return storesUrl.length() > 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen drops the store loading and the pending start. The next onResume
		// starts both again.
		if (mLoadStoresTask != null) {
			mLoadStoresTask.cancel(false);
		}
		handler.removeMessages(MSG);
	}

	/**
	 * A true SingleStoreView property gives SingleStoreActivity, and anything else gives
	 * StoreActivity.
	 */
	public Class<?> getCorrectStoreView() {
		return ProjectProperties.getInstance().getBooleanProperty(
				"SingleStoreView") ? SingleStoreActivity.class
				: StoreActivity.class;
	}

	/**
	 * private helper method to start the application
	 */
	private void startApp() {
		Intent start = new Intent(this, getCorrectStoreView());
		// The stores extra is added only for a non-empty list, so the store screen gets no extra
		// both when the fetch failed and when it returned nothing.
		if (null != mAvailableStores && mAvailableStores.size() > 0) {
			start.putParcelableArrayListExtra("stores", mAvailableStores);
		}
		startActivity(start);
		// Finishing removes the splash from the back stack, so Back from the store screen does not
		// return here.
		finish();
	}
}
