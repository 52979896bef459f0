/*
 * Single-edition store screen: tapping opens the first edition of the loaded dataset in the detail
 * screen, or offers it for download when it is not yet available, and shows download progress in a
 * bar. The base store's onCreate loads the dataset and later calls buildList, which here only
 * stops the title-bar spinner. Project properties decide whether push registration runs and
 * whether the ad is shown. The download callback is bound to the downloader on each resume and
 * also handed over when a download starts.
 */
package net.meldelio.library.gui.singlestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.backend.download.EditionDownloader;
import net.meldelio.library.backend.download.IDownloadCallback;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.classes.util.EditionUtil;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.singlestore.views.SingleStoreActivityViews;
import net.meldelio.library.gui.store.fragments.SimpleDownloadDialogFragment;
import net.meldelio.library.gui.store.interfaces.DialogDownloadInterface;

public class SingleStoreActivity extends StoreBaseActivity implements DialogDownloadInterface{
	private static final String TAG = SingleStoreActivity.class.getName();

	private SingleStoreActivityViews views;


	private boolean mUsesInAppBilling;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, and the base onCreate may start
		// loading, which turns on this indeterminate spinner.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_store);
		// Views are looked up only after the layout is set; buildList touches no field of views,
		// so base callbacks arriving earlier stay harmless.
		views = new SingleStoreActivityViews(this);
		
		setActionbar();


		// InApp Billing
		mUsesInAppBilling = ProjectProperties.getInstance().getBooleanProperty("UsesInAppBilling");

		// push
		if(ProjectProperties.getInstance().getBooleanProperty("UsesPushNotifications")) {
			registerPush();
		}
		

		// google ad
		if (ProjectProperties.getInstance().getBooleanProperty("ShowSingleStoreAd")) {
			loadAd();
		} else {
			// With the ad disabled the whole ad area is removed from layout instead of leaving an
			// empty gap.
			views.llAd.setVisibility(View.GONE);
		}
		
		// statistics
		StatisticsWrapper.recordScreenOpen("StoreScreen");
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebinding on every resume makes downloads already running report to this instance's
		// progress bar again.
		EditionDownloader.bindCallback(downloadCallback, this);
	}

	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		views.adView.setVisibility(View.VISIBLE);
		views.adView.loadAd(adRequest);
	}



	private IDownloadCallback downloadCallback = new IDownloadCallback() {
		
		@Override
		public void onError(String edition_id, int errorCode) {
			MyLog.d(TAG, "errorCode: " + errorCode);
			
			// The view changes are posted with runOnUiThread so they run on the UI thread
			// whichever thread reports.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(SingleStoreActivity.this, R.string.error_download, Toast.LENGTH_LONG).show();
					views.progress.setVisibility(View.INVISIBLE);
				}
			});
		}

		@Override
		public void onDownloadPartComplete(String edition_id, final int curPage) {
			MyLog.d(TAG, "page finished: " + edition_id + " - " + curPage);
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
            		// Progress is set to the finished page count, e.g. curPage 3 moves the bar to
            		// 3.
            		views.progress.setProgress(curPage);
            		views.progress.setVisibility(View.VISIBLE);
				}
			});
		}

		@Override
		public void onDownloadFinished(String edition_id) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
            		views.progress.setVisibility(View.INVISIBLE);
				}
			});
		}
		
		@Override
		public void onBindCallbackFinished() {
			MyLog.d(TAG, "bindCallbackFinished");
		}
	};
	
	
	
	public void onEditionClicked (View v) {
		
		// Only the first edition of the dataset is used; a null dataset, null or empty list, or
		// null first entry triggers a reload instead.
		if ((mDataset != null) && (mDataset.getEdition() != null) && (mDataset.getEdition().size() > 0) && (mDataset.getEdition().get(0) != null)) {
			mSelectedEdition = mDataset.getEdition().get(0);
			
			if (EditionUtil.isEditionAvailable(mSelectedEdition)) {
				openDetail();
				
			} else {
				// The dialog's choice returns through onBuySelected or onDownloadSelected, which
				// rely on mSelectedEdition set just above.
				showDownloadDialog();
			}
			
		} else {
			startLoading();			// reload data
		}
	}

	private void setActionbar() {
		getActionBar().setTitle(R.string.app_name);
	}

	private void openDetail() {
		Intent detailIntent = new Intent(getApplicationContext(), DetailActivity.class);
		detailIntent.putExtra(Constants.EXTRA_EDITION_OBJECT, mSelectedEdition);
		startActivity(detailIntent);
	}


	private void showDownloadDialog() {
        // Create the fragment and show it as a dialog.
		SimpleDownloadDialogFragment newFragment = SimpleDownloadDialogFragment.newInstance(mSelectedEdition.getTitle(), getString(R.string.download_item));
        newFragment.show(getFragmentManager(), "downloadDialog");
	}

	
	
	@Override
	public void buildList(Editions editions) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Loading is finished when the list arrives, so only the spinner started by
				// onLoadStart is stopped; the single store shows no list.
				setProgressBarIndeterminateVisibility(false);
			}
		});
	}


	@Override
	public void onBuySelected() {
		// nothing to do
	}


	@Override
	public void onDownloadSelected() {
		// start downloading the edition in background
		EditionDownloader.startDownloadEdition(downloadCallback, this, mSelectedEdition);
	}







	
}
