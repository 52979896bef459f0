package net.meldelio.library.gui.singlestore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import net.meldelio.library.R;
import net.meldelio.library.backend.billing.IabHelper;
import net.meldelio.library.backend.billing.IabResult;
import net.meldelio.library.backend.billing.Inventory;
import net.meldelio.library.backend.billing.Purchase;
import net.meldelio.library.backend.billing.SkuDetails;
import net.meldelio.library.backend.billing.StoreItemTask;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilInfo;
import net.meldelio.library.entities.Category;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.gui.MainActivity;
import net.meldelio.library.gui.all.CustomActionItemHelper;
import net.meldelio.library.gui.start.task.StorePushIDTask;
import net.meldelio.library.gui.store.task.LoadEditionsTask;

/**
 * Activity class is used to list the contents of the available magazines of the current customer.
 * IN-App Billing is also stored in this class.
 * Sub classes are responsible for the view of the store.
 */
public abstract class StoreBaseActivity extends MainActivity {
	private static final String TAG = StoreBaseActivity.class.getName();

	private static final int DIALOG_INFO = 1;
	
	private static final int MENU_INFO = 11;
	protected String mCurrentSwitchValue = null;

	protected Editions mDataset;

	protected boolean mIsBillingSupported;			// is this device ready for IAP?
	protected IabHelper mIabHelper;
	protected Inventory mInventory;					// list of available Edition IDs (remote call)
	private boolean mIsRestoreRequest;				// is the inventory query a restore request?
	private boolean mUsesInAppBilling;

	protected Edition mSelectedEdition;
	

	
	/** Build the basic structure of the activity */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Read before startLoading because onLoadFinished checks it to decide on the inventory
		// query.
		mUsesInAppBilling = ProjectProperties.getInstance().getBooleanProperty("UsesInAppBilling");
		
		// load data
		if (mDataset == null) {		// not loaded yet
			startLoading();
		} else {
			buildList(mDataset);
		}
		
		// IAP setup
		setupBilling();
	}


	/** Releases the GCM registrar */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Called on every destroy, also when push notifications are disabled.
		GCMRegistrar.onDestroy(this);
	}
	
	/** Implemented by subclasses to build the view of the store */
	public abstract void buildList(Editions dataset);
	
	
	/**Method is used to initialize a successful BillingConnection, related to the BilingService */
	protected void setupBilling() {
		// Cleared before the asynchronous setup; a load finishing before setup succeeds skips the
		// inventory query, which is not retried.
		mIsBillingSupported = false;

		// The billing key comes from the PAI project property.
		mIabHelper = new IabHelper(this, ProjectProperties.getInstance().getStringProperty("PAI"));
		mIabHelper.enableDebugLogging(true);
		mIabHelper.startSetup(iabSetupFinishedListener);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result goes to the billing helper so a purchase flow it started can
		// finish; its boolean return is ignored.
		mIabHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	/** Sets up and registers push messages for GCM */
	protected void registerPush() {
		GCMRegistrar.checkDevice(this);
		String regId = GCMRegistrar.getRegistrationId(this);
		MyLog.d(TAG, "id: " + regId);
		
		// An empty id means the device is not registered yet; register() completes asynchronously,
		// so nothing is sent to the backend on this path. A known id is sent again each time.
		if (regId.equals("")) {
			MyLog.d(TAG, "register a push id");
			MyLog.d(TAG, "push project id: " + getString(R.string.c2dm_email));
			GCMRegistrar.register(this, getString(R.string.c2dm_email));
		} else {
			// register push notification id - here!
			new StorePushIDTask(this, true).execute(new String[] { regId });
		}
	}
	
	/** Loads the owned edition list */
	public void startLoading() {
		MyLog.d(TAG, "start loading");
		LoadEditionsTask task = new LoadEditionsTask(this);
		task.setCallback(loadCallback);
        task.setSwitchValue(mCurrentSwitchValue);
		task.execute();
	}

	/** Private class - Interface for IAB setup */
	private IabHelper.OnIabSetupFinishedListener iabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
		@Override
		
		public void onIabSetupFinished(IabResult result) {
			if(!result.isSuccess()) {
				// Oh noes, there was a problem.
				MyLog.e(TAG, "problem iab setup");
            } else {
				// Hooray, IAB is fully set up.
            	if (mIabHelper != null) {
					MyLog.d(TAG, "Setup successful.");
					mIsBillingSupported = true;

				}
	    	}
	    }
	};
	
	/** Queries the inventory: SKU details of the listed editions, or the user's own purchases */
	protected void loadInventory(boolean justMyOwn) {
		// Both query kinds share one listener, which reads this flag on completion; a second call
		// before the first finishes changes how the first result is handled.
		mIsRestoreRequest = justMyOwn;
		// Get the list of all items which are FOR SALE
		if (!justMyOwn) {
			// Editions sharing an IAP id are queried once; mDataset must already be loaded.
			ArrayList<String> skuList = new ArrayList<String> ();
			for (Category cat : mDataset.getCategory()) {
				for (Edition e : cat.getEdition()) {
					if (!skuList.contains(e.getIApID())) {
						skuList.add(e.getIApID());
					}
				}
			}
			// fetch current SKU prices
			mIabHelper.queryInventoryAsync(true, skuList, mGotInventoryListener);
			
		} else {
			mIabHelper.queryInventoryAsync(true, mGotInventoryListener);
		}
	}
	
	
	/** Interface for the inventory load complete process - result */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isFailure()) {
				// handle error
				MyLog.e(TAG, "problem query inventory");
			} else {
				MyLog.d(TAG, "queryInventoryFinished: " + inv.getAllSkuDetails().size());
				if (mIsRestoreRequest) {
					if ((inv != null) && (inv.getAllSkuDetails() != null)) {
						// Every SKU in the restore result is reported to the backend, one task per
						// purchase.
						for (SkuDetails s : inv.getAllSkuDetails()) {
							Purchase p = inv.getPurchase(s.getSku());
		
							// is this a consumable item?
							if (ProjectProperties.getInstance().getStringProperty("InAppItemType").equals("unmanaged")) {
								// consume the purchase first, the backend is told in the consume listener
								mIabHelper.consumeAsync(p, onConsumeAsyncListener);
							} else {
								// tell UPM Backend to note this download - just blindly
								new StoreItemTask(StoreBaseActivity.this, p.getDeveloperPayload(), p.getPurchaseState(), p.getSku(), p.getOrderId(), p.getPurchaseTime()).execute();
							}
						}
					}
				} else {
					// Only the for-sale query is kept; restore results are reported to the backend
					// instead.
					mInventory = inv;						// store Inventory object
				}
			}
		}
	};
	
	protected IabHelper.OnConsumeFinishedListener onConsumeAsyncListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isFailure()) {
				MyLog.d(TAG, "error: " + result.getMessage());
			} else {
				if (mIabHelper != null) {
					// tell UPM Backend to note this download
					new StoreItemTask(StoreBaseActivity.this, purchase.getDeveloperPayload(), purchase.getPurchaseState(), purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseTime()).execute();
				}
			}
		}
	};

	/** Interface methods for LoadEditionTask for status updates */
	private LoadEditionsTask.OnLoadEditionsInterface loadCallback = new LoadEditionsTask.OnLoadEditionsInterface() {

		@Override
		public void onLoadStart() {
			MyLog.d(TAG, "onLoadStart");
			setProgressBarIndeterminateVisibility(true);
		}

		@Override
		public void onLoadFinished(Editions result) {
			// Stored before buildList and loadInventory, which read mDataset.
			mDataset = result;
			buildList(mDataset);
			
			// Both must hold: the property enables billing, the flag is set only after a
			// successful setup.
			if ((mUsesInAppBilling) && (mIsBillingSupported)) {
				loadInventory(false);							// download possible Products
			}
		}

		@Override
		public void onError(String msg) {
			MyLog.d(TAG, "onError");

            // we don't need to *see* an error message, a toast is enough
			Toast.makeText(getApplicationContext(), R.string.error_refresh_store, Toast.LENGTH_LONG).show();
			setProgressBarIndeterminateVisibility(false);
		}
	};

	/** Build the options menu for the action bar (overflow) */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The info item is added only when the UseInfoButton property is set; otherwise the info
		// dialog has no entry in the menu.
		boolean useInfoButton = ProjectProperties.getInstance().getBooleanProperty("UseInfoButton");
		if (useInfoButton) {
			CustomActionItemHelper.addCustomActionItem(menu, MENU_INFO, 1, R.drawable.flat_imprint, "", onInfoClickListener);
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	private View.OnClickListener onInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Opens the managed dialog; the Bundle overload below forwards to onCreateDialog(int).
			showDialog(DIALOG_INFO, null);
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Both overloads build the same dialogs, so the bundle argument is ignored.
		return onCreateDialog(id);
	}

	/** Allows to create a regular Dialog view */
	@Override
	protected Dialog onCreateDialog(int id) {
		MyLog.d(TAG, "create dialog ");
		Dialog dialog;

		switch (id) {

		case DIALOG_INFO:
			View dialogView = View.inflate(this, R.layout.dialog_info, null);

			// insert data
			WebView web = (WebView) dialogView.findViewById(R.id.webInfo);
			web.loadDataWithBaseURL(null, UtilInfo.getInfoFileData(this), "text/html", "UTF-8", null);
			boolean useDark = ProjectProperties.getInstance().getBooleanProperty("UsesDarkStoreView");
			if (useDark) {
				web.setBackgroundColor(Color.BLACK);
			}

			MyLog.d(TAG, "return dialog");
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setView(dialogView)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// dismissDialog keeps the managed dialog cached, so this case runs once per
					// activity and the info HTML is not reloaded on later opens.
					dismissDialog(DIALOG_INFO);
				}
			})
			.create();
			break;


		default:
			// Unknown ids go to the framework.
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}
	

	
	
	
}
