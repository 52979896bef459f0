/*
 * Runs the store screen: it turns a loaded catalogue of editions into rows of item views and keeps
 * each row's action button in step with downloads, purchases and refunds. buildList clears and
 * rebuilds the content, either as one grid built from the first category or as a header plus
 * horizontal gallery for every non-empty category, and it registers every item view in a
 * ViewHolderHelper keyed by edition ID. That helper is the shared state through which the download
 * callbacks and the bought and refunded receivers find the row to update. Clicks open a download
 * or buy dialog, and the dialog calls back into onDownloadSelected or onBuySelected. The options
 * menu adds archive, reload, store switching, member-ID and restore entries, some of them only
 * when a project property enables them.
 */
package net.meldelio.library.gui.store;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import net.meldelio.library.R;
import net.meldelio.library.backend.billing.IabHelper;
import net.meldelio.library.backend.billing.IabResult;
import net.meldelio.library.backend.billing.Purchase;
import net.meldelio.library.backend.billing.StoreItemTask;
import net.meldelio.library.backend.download.EditionDownloader;
import net.meldelio.library.backend.download.IDownloadCallback;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.classes.util.EditionUtil;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.Util;
import net.meldelio.library.classes.util.UtilIntent;
import net.meldelio.library.classes.util.UtilTime;
import net.meldelio.library.classes.util.UtilUDID;
import net.meldelio.library.entities.Category;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.Editions;
import net.meldelio.library.entities.InteractiveBanner;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.all.CustomActionItemHelper;
import net.meldelio.library.gui.archive.ArchiveActivity;
import net.meldelio.library.gui.archive.tasks.DeleteEditionTask;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.detail.WebViewActivity;
import net.meldelio.library.gui.singlestore.StoreBaseActivity;
import net.meldelio.library.gui.store.adapter.RowAdapter;
import net.meldelio.library.gui.store.fragments.ExtendedDownloadDialogFragment;
import net.meldelio.library.gui.store.fragments.SimpleDownloadDialogFragment;
import net.meldelio.library.gui.store.fragments.StoreSwitchDialogFragment;
import net.meldelio.library.gui.store.helper.ViewHolderHelper;
import net.meldelio.library.gui.store.interfaces.DialogDownloadInterface;
import net.meldelio.library.gui.store.task.SaveUDIDTask;
import net.meldelio.library.gui.store.views.StoreActivityViews;

/**
 * The DialogDownloadInterface methods are the return path from the download dialogs; both act on
 * mSelectedEdition, which the download click listener or the buy receiver sets first.
 */
public class StoreActivity extends StoreBaseActivity implements DialogDownloadInterface {
    
    private static final String TAG = StoreActivity.class.getName();
    
    /**
     * One entry per category gallery in the extended layout, filled by renderItems and read once
     * by updateGalleryMargins after layout; buildList recreates it on each rebuild.
     */
    private ArrayList<Gallery> mGalleries;
    
    /**
     * Menu item IDs for the options menu; onOptionsItemSelected switches on these values.
     */
    private static final int MENU_ARCHIVE = 10;
    private static final int MENU_SEND_UDID = 12;
    private static final int MENU_ADD_UDID = 13;
    private static final int MENU_RESTORE_TRANSACTIONS = 14;
    private static final int MENU_RELOAD = 15;
    private static final int MENU_STORE_SWITCH = 16;
    
    
    /**
     * ID for the managed dialog that asks for a code, created in onCreateDialog.
     */
    private static final int DIALOG_UDID = 2;
    
    private StoreActivityViews views;
    
    /**
     * Adapter for the simple grid; it exists only after buildList runs with the SimpleStore
     * property set, and renderItems with isSimple true writes into it.
     */
    private RowAdapter mGridAdapter;
    /**
     * Maps edition IDs to their item views and tracks which editions are downloading; it is
     * cleared on each rebuild and consulted by every callback below.
     */
    private ViewHolderHelper mViewHelper;
    /**
     * Store switch menu entry; it stays null until onCreateOptionsMenu adds it, so
     * setStoreMenuIcon checks for null first.
     */
    private MenuItem mMenuStoreSwitch;
    private StoreSwitchDialogFragment mStoreSwitchDialog;
    
    /**
     * Banner data kept from the last buildList so a touch on the small banner can open its large
     * variant.
     */
    private InteractiveBanner mInteractiveBannerData;
    /**
     * Stores passed in the starting intent under the "stores" extra; null or empty disables store
     * switching everywhere.
     */
    private ArrayList<StoreSwitchResult> mAvailableStores;
    private SharedPreferences mPrefs;
    
    /**
     * Handles the bought-item broadcast: the intent carries the bought edition, which becomes
     * mSelectedEdition, and the download starts at once without another dialog.
     */
    private BroadcastReceiver mBuyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.d(TAG, "product buyed - start the download");
            mSelectedEdition = intent.getParcelableExtra("edition");
            // The row is looked up by edition ID, so the edition must have been rendered by the
            // latest buildList for currentItem to be found.
            View currentItem = mViewHelper.getView(mSelectedEdition.getID());
            ProgressBar progress = (ProgressBar) currentItem.findViewById(R.id.progress);
            // The progress maximum is the number of files, matching the per-part page count that
            // onDownloadPartComplete later reports as progress.
            progress.setMax(mSelectedEdition.getFile().size());
            onDownloadSelected();
        }
    };

    /**
     * Handles the refunded-item broadcast by turning the row back into a download button and
     * deleting the edition's local copy in the background.
     */
    private BroadcastReceiver mRefundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            MyLog.d(TAG, "product refunden - delete the edition");
            mSelectedEdition = intent.getParcelableExtra("edition");
            View currentItem = mViewHelper.getView(mSelectedEdition.getID());
            TextView btAction = ((TextView) currentItem.findViewById(R.id.btAction));
            // The button is reset only when the row has one; the delete task runs in either case.
            if(btAction != null) {
                btAction.setText(R.string.download_item);
                btAction.setOnClickListener(onDownloadClickListener);
            }
            DeleteEditionTask task = new DeleteEditionTask();
            task.setCallback(deleteEditionCallback);
            task.execute(mSelectedEdition);
        }
    };
    
    /**
     * Shows the window's indeterminate progress spinner, enabled in onCreate, while a
     * refund-triggered delete is running.
     */
    private DeleteEditionTask.DeleteEditionInterface deleteEditionCallback = new DeleteEditionTask.DeleteEditionInterface() {
        
        @Override
        public void onDeleteStart() {
            setProgressBarIndeterminateVisibility(true);
        }
        
        @Override
        public void onDeleteFinished() {
            setProgressBarIndeterminateVisibility(false);
        }
    };
    
    /**
     * Called by the store switch dialog: it records the chosen store name, updates the menu icon
     * from it and reloads the catalogue for that store.
     */
    private StoreSwitchDialogFragment.IStoreSwitched storeSwitchCallback = new StoreSwitchDialogFragment.IStoreSwitched() {
        
        @Override
        public void onStoreSwitch(StoreSwitchResult newStore) {
            mCurrentSwitchValue = newStore.getName();
            setStoreMenuIcon(Util.getSwitchDrawable(StoreActivity.this, mCurrentSwitchValue, true));
            startLoading();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this comes first
        // in onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The store list and switch dialog are set up before super.onCreate runs, so
        // mCurrentSwitchValue already holds the saved or default store by then.
        mAvailableStores = getIntent().getParcelableArrayListExtra("stores");
        setAvailableStores();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        views = new StoreActivityViews(this);
        
        // Restores the dataset saved by onSaveInstanceState under the same "data" key.
        if(savedInstanceState != null)
        {
            mDataset = savedInstanceState.getParcelable("data");
        }
        setActionbar();
        
        setValues();
        
        // Push registration happens only when the project enables push notifications.
        if (ProjectProperties.getInstance().getBooleanProperty("UsesPushNotifications"))
        {
            registerPush();
        }
        
        MyLog.d(TAG, "register receivers: " + Constants.RECEIVER_ITEM_BOUGHT);
        // Both receivers stay registered for the whole life of the activity and are unregistered
        // in onDestroy, so broadcasts also arrive while the screen is in the background.
        registerReceiver(mBuyReceiver, new IntentFilter(Constants.RECEIVER_ITEM_BOUGHT));
        registerReceiver(mRefundReceiver, new IntentFilter(Constants.RECEIVER_ITEM_REFUNDED));
        
        StatisticsWrapper.recordScreenOpen("StoreScreen");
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
    
    /**
     * Each resume drops stale in-download markers and binds the shared downloader to this
     * activity's callback; onBindCallbackFinished then refreshes every button state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mViewHelper.deleteEditionsInDownload();
        EditionDownloader.bindCallback(downloadCallback, this);
    }
    
    /**
     * A visible store switch dialog is dismissed when the activity pauses, found by the tag used
     * when it was shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(getFragmentManager().findFragmentByTag("store_switch_dialog") != null)
        {
            mStoreSwitchDialog.dismiss();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBuyReceiver);
        unregisterReceiver(mRefundReceiver);
    }
    
    private void setActionbar() {
        getActionBar().setTitle(R.string.store);
    }
    
    /**
     * Creates the view helper and the project properties, which buildList, the menu and the click
     * listeners read later.
     */
    private void setValues() {
        mViewHelper = new ViewHolderHelper();
        ProjectProperties.getInstance().init(this);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    }
    
    /**
     * Does nothing when no stores were passed in, so mStoreSwitchDialog stays null and no switch
     * menu entry is added.
     */
    public void setAvailableStores() {
        if(isStoreSwitchAvailable()){
            mCurrentSwitchValue = getCurrentStore();
            mStoreSwitchDialog = new StoreSwitchDialogFragment();
            mStoreSwitchDialog.setCallback(storeSwitchCallback);
            mStoreSwitchDialog.setDataset(mAvailableStores);
        }
    }
    
    /**
     * Returns the store saved in preferences, or the first store's name if none is saved; the list
     * must be non-empty, and both callers check isStoreSwitchAvailable first.
     */
    private String getCurrentStore()
    {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(
                Constants.PREFS_SELECTED_STORE, mAvailableStores.get(0).getName());
    }
    
    private boolean isStoreSwitchAvailable()
    {
        return (mAvailableStores != null && mAvailableStores.size() > 0);
    }
    
    /**
     * Adds a header row to the extended layout; a category without a name still gets a header,
     * with the layout's default text.
     */
    private void renderCategoryRow(Category cat) {
        MyLog.d(TAG, "renderCategoryRow");
        View row = View.inflate(this, R.layout.row_store_header, null);
        TextView title = (TextView) row.findViewById(R.id.tvHeader);
        
        if (cat.getName() != null) {
            title.setText(cat.getName());
            MyLog.d(TAG, "category name: " + cat.getName());
        }
        views.llContent.addView(row);

    }

    private void renderItemsSimple(Category cat) {
        renderItems(cat, true);
    }

    private void renderItemsExtended(Category cat) {
        renderItems(cat, false);
    }

    /**
     * Builds one item view per edition of the category and either appends them to the shared grid
     * adapter (simple) or gives them to a new gallery row appended to the content (extended).
     */
    private void renderItems(Category cat, boolean isSimple) {
        View row = View.inflate(this, R.layout.row_store_items, null);
        Gallery itemRow = (Gallery) row.findViewById(R.id.rowGallery);
        ArrayList<View> viewItems = new ArrayList<View>();
        if (cat.getEdition() != null) {
            // Sorts the category's own list in place using Edition's natural order, so the stored
            // dataset is reordered too.
            Collections.sort(cat.getEdition());
            MyLog.d(TAG, "cat " + cat.getName() + " size: " + cat.getEdition().size());
            for (Edition edition : cat.getEdition()) {
                MyLog.d(TAG, "edition detail");
                MyLog.d(TAG, "category id: " + cat.getID());
                // Each edition is stamped with its category so later screens opened from this row
                // know where it came from.
                edition.setCategoryID(cat.getID());
                edition.setCategoryName(cat.getName());
                View itemView = View.inflate(this, R.layout.row_item, null);

                TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                TextView tvDate = (TextView) itemView.findViewById(R.id.tvDate);
                ImageView view = (ImageView) itemView.findViewById(R.id.ivItem);
                Button btShare = (Button) itemView.findViewById(R.id.btShare);
                TextView btAction = (TextView) itemView.findViewById(R.id.btAction);
                ProgressBar progress = (ProgressBar) itemView.findViewById(R.id.progress);
                // Editions without a file list get a maximum of zero, so their bar shows no
                // progress until the buy receiver sets the maximum.
                if(edition.getFile() != null)
                {
                    progress.setMax(edition.getFile().size());
                }
                else
                {
                    progress.setMax(0);
                }
                progress.setProgress(0);

                // Rows rebuilt during a running download show the progress bar instead of the
                // button, so the user cannot start a second download of the same edition.
                if (mViewHelper.isEditionInDownload(edition.getID())) {
                    progress.setVisibility(View.VISIBLE);
                    btAction.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.GONE);
                    btAction.setVisibility(View.VISIBLE);
                }

                // The edition is tagged on the button because both click listeners read it back
                // from the clicked view.
                btAction.setTag(edition);
                // Three button states: a locally available edition opens details, a free one
                // offers a download, a paid one shows details; the last two share the download
                // listener, which opens the download or buy dialog.
                if (EditionUtil.isEditionAvailable(edition)) {
                    btAction.setText(R.string.view_item);
                    btAction.setOnClickListener(onOpenDetailClickListener);
                    MyLog.d(TAG, "add to archive list");
                } else {
                    MyLog.d(TAG, "isFree: " + edition.isFree());
                    if (edition.isFree()) {
                        btAction.setText(R.string.download_item);
                    } else {
                        btAction.setText(R.string.details);
                    }
                    btAction.setOnClickListener(onDownloadClickListener);
                }
                setShareButton(edition, btShare);

                tvTitle.setText(edition.getTitle());
                tvDate.setText(UtilTime.getFormattedDate(edition.getReleaseDate(), UtilTime.DATE_FORMAT_DATE_ONLY));
                // The row itself is also tagged, which updateListView and the download callbacks
                // rely on to get the edition back from a view.
                itemView.setTag(edition);
                // Registering the view by edition ID is what lets the receivers and download
                // callbacks update this row later.
                mViewHelper.addView(edition.getID(), itemView);
                viewItems.add(itemView);
            }
        }

        // Simple mode adds items to the one grid adapter; extended mode creates a row per category
        // and records its gallery for the later margin pass.
        if (isSimple) {
            mGridAdapter.addAll(viewItems);

        } else {
            RowAdapter adapter = new RowAdapter(this);
            adapter.setData(viewItems);
            itemRow.setAdapter(adapter);
            mGalleries.add(itemRow);
            views.llContent.addView(row);
        }
    }
    
    /**
     * The share button is always hidden for every edition, both on first render and after a
     * download finishes.
     */
    public void setShareButton(Edition edition, Button btShare)
    {
        btShare.setVisibility(View.GONE);
    }
    
    /**
     * Archive and reload are always added; the store switch entry needs a non-empty store list,
     * and the remaining entries each depend on a boolean project property.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ARCHIVE, 0, R.string.archive).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        
        setReloadMenu(menu);
        
        if(isStoreSwitchAvailable())
        {
            // The entry has an empty title; the current store's drawable is its only visible
            // content.
            mMenuStoreSwitch = menu.add(0, MENU_STORE_SWITCH, 2, "");
            mMenuStoreSwitch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setStoreMenuIcon(Util.getSwitchDrawable(this, getCurrentStore(), true)); 
        }
        //show set device id menu if property is set
        if(ProjectProperties.getInstance().getBooleanProperty("ShowDeviceIdMenu"))
        {
            menu.add(0, MENU_SEND_UDID, 1, R.string.send_memberid_button).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_NEVER);
        }
        
        //show code if property is set
        if(ProjectProperties.getInstance().getBooleanProperty("ShowCode"))
        {
            menu.add(0, MENU_ADD_UDID, 1, R.string.input_code_button).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_NEVER);
        }
        
        
        if(ProjectProperties.getInstance().getBooleanProperty("ShowRestorePurchase")){
            menu.add(0, MENU_RESTORE_TRANSACTIONS, 2, R.string.restore_transactions).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        
        return super.onCreateOptionsMenu(menu);
    }
    
    private void setReloadMenu(Menu menu){
        CustomActionItemHelper.addCustomActionItem(menu, MENU_RELOAD, 1, R.drawable.flat_refresh, "",
                onReloadClickListener);
    }
    
    /**
     * A null icon falls back to the first store's drawable; calls made before the menu exists are
     * ignored because mMenuStoreSwitch is still null.
     */
    private void setStoreMenuIcon(Drawable icon)
    {
        if(mMenuStoreSwitch != null)
        {
            if(icon == null)
            {
                if(isStoreSwitchAvailable()){
                    mMenuStoreSwitch.setIcon(Util.getSwitchDrawable(this, mAvailableStores.get(0).getName(), true));
                }
            }
            else
            {
                mMenuStoreSwitch.setIcon(icon);
            }
        }
    }
    
    /**
     * Clears any pending asynchronous billing flag before reloading the inventory, since the
     * billing helper refuses to start a new operation while one is marked as running.
     */
    private void restoreTransactions()
    {
        mIabHelper.flagEndAsync();
        loadInventory(true);
    }
    
    /**
     * Item 100 is handled here and in onCreateDialog as a push ID display, but onCreateOptionsMenu
     * never adds it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MyLog.d(TAG, "options item: " + item.getItemId());
        boolean handled = true;
        switch (item.getItemId()) {
            case MENU_ARCHIVE: {
                Intent intArchive = new Intent(this, ArchiveActivity.class);
                // The "finishOnly" extra is passed to the archive screen along with the request to
                // open it.
                intArchive.putExtra("finishOnly", true);
                startActivity(intArchive);
            }
            break;
            case MENU_ADD_UDID: {
                showDialog(DIALOG_UDID);
            }
            break;
            case MENU_SEND_UDID: {
                // Builds a share chooser whose subject is the member ID title and whose body is
                // that title followed by this device's UDID.
                String text = getString(R.string.member_id_title) + " " + UtilUDID.getUDID(this);
                Intent udidMail = new Intent(android.content.Intent.ACTION_SEND);
                udidMail.setType("text/html");
                udidMail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.member_id_title));
                udidMail.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(udidMail, ""));
            }
            break;
            case MENU_RESTORE_TRANSACTIONS: {
                restoreTransactions();
            }
            break;
            case MENU_STORE_SWITCH: {
                mStoreSwitchDialog.show(getFragmentManager(),"store_switch_dialog");
            }
            break;
            case MENU_RELOAD: {
                startLoading();
            }
            break;
            case 100: {
                showDialog(100);
            }
            break;
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }
    
    /**
     * Managed dialogs are built once per ID by this method and reused on later showDialog calls,
     * which is why the code field is cleared after use.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_UDID: {
                final EditText etUDID = new EditText(this);
                dialog = new AlertDialog.Builder(this).setTitle(R.string.input_code_button)
                        .setView(etUDID)
                        .setPositiveButton(R.string.input_code_button,
                                new DialogInterface.OnClickListener() {
                                    
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String newUdid = etUDID.getText().toString();
                                        // Empty input leaves the stored ID unchanged and only
                                        // shows a toast.
                                        if (newUdid.length() > 0) {
                                            dismissDialog(DIALOG_UDID);
                                            String oldUdid = UtilUDID.getUDID(StoreActivity.this);
                                            MyLog.d(TAG, "udid: " + URLEncoder.encode(newUdid));
                                            // SaveUDIDTask receives the old ID first and the new
                                            // one second; the URL-encoded form is used only in the
                                            // log line above.
                                            new SaveUDIDTask(StoreActivity.this).execute(oldUdid, newUdid);
                                            etUDID.setText("");
                                        } else {
                                            Toast.makeText(StoreActivity.this,
                                                    R.string.no_udid_entered, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }

                                }).create();
            }
            break;
            case 100: {
                // Shows the push registration ID in an editable field inside the dialog.
                String message = "Push ID: " + GCMRegistrar.getRegistrationId(this);
                EditText et = new EditText(this);
                et.setText(message);
                dialog = new AlertDialog.Builder(this).setTitle(R.string.push_id).setView(et)
                        .create();
                
            }
            break;
            default: {
                dialog = super.onCreateDialog(id);
            }
        }
        return dialog;
    }
    
    /**
     * Resets every registered row's button from the current availability of its edition, the same
     * three-way choice renderItems makes; it runs after the downloader callback is bound.
     */
    private void updateListView() {
        TextView btAction;
        Edition edition = null;
        for (View v : mViewHelper.getViews()) {
            edition = (Edition) v.getTag();
            btAction = (TextView) v.findViewById(R.id.btAction);
            if (EditionUtil.isEditionAvailable(edition)) {
                btAction.setText(R.string.view_item);
                btAction.setOnClickListener(onOpenDetailClickListener);
            } else {
                if (edition.isFree()) {
                    btAction.setText(R.string.download_item);
                } else {
                    btAction.setText(R.string.details);
                }
                btAction.setOnClickListener(onDownloadClickListener);
            }
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", mDataset);
    }
    
    /**
     * The reload action item reloads the catalogue, the same as a store switch does.
     */
    private View.OnClickListener onReloadClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View arg0) {
            
            startLoading();
        }
    };
    
    /**
     * click listener for details button
     */
    protected View.OnClickListener onOpenDetailClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Edition ed = (Edition) v.getTag();
            StatisticsWrapper.recordEventOpen(ed.getTitle());
            Intent detailIntent = new Intent(getApplicationContext(), DetailActivity.class);
            detailIntent.putExtra(Constants.EXTRA_EDITION_OBJECT, ed);
            startActivity(detailIntent);
        }
    };
    
    /**
     * onclicklistener for the download button
     */
    protected View.OnClickListener onDownloadClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            mSelectedEdition = (Edition) v.getTag();
            boolean useSimple = ProjectProperties.getInstance().getBooleanProperty(
                    "UsesSimpleDownloadDialog");
            if (useSimple) {
                DialogFragment newFragment = SimpleDownloadDialogFragment.newInstance(
                        mSelectedEdition.getTitle(), getString(R.string.download_item));
                newFragment.show(getFragmentManager(), "downloadDialog");
            } else {
                MyLog.d(TAG, "edition is free: " + mSelectedEdition.isFree());
                String buttonTitle = getString(R.string.download_item);
                // For a paid edition the price shown comes from the inventory's SKU details for
                // its in-app ID, so the inventory must already hold that SKU; free editions show
                // the download label as their price instead.
                if(!mSelectedEdition.isFree())
                {
                    buttonTitle = getString(R.string.buy);
                    mSelectedEdition.setPrice(mInventory.getSkuDetails(mSelectedEdition.getIApID())
                            .getPrice());
                }
                else
                {
                    mSelectedEdition.setPrice(getString(R.string.download));
                }
                DialogFragment newFragment = ExtendedDownloadDialogFragment.newInstance(
                        mSelectedEdition, buttonTitle);
                newFragment.show(getFragmentManager(), "downloadDialog");
            }
        }
        
    };
    
    /**
     * Receives download progress for all editions from the shared downloader; view changes are
     * posted with runOnUiThread, so these methods do not need to be called on the main thread.
     */
    private IDownloadCallback downloadCallback = new IDownloadCallback() {
        
        @Override
        public void onError(String edition_id, int error_code) {
            MyLog.d(TAG, "errorCode: " + error_code);
            // A download whose row is not on screen (for example after a rebuild without it) still
            // has its in-download marker removed below.
            final View currentItem = mViewHelper.getView(edition_id);
            if (currentItem != null) {
                MyLog.d(TAG, "view item: " + currentItem);
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Toast.makeText(StoreActivity.this, R.string.error_download,
                                Toast.LENGTH_LONG).show();
                        Edition edition = (Edition) currentItem.getTag();
                        TextView btAction = ((TextView) currentItem.findViewById(R.id.btAction));
                        btAction.setVisibility(View.VISIBLE);
                        if (edition.isFree()) {
                            btAction.setText(R.string.download_item);
                        } else {
                            btAction.setText(R.string.details);
                        }
                        btAction.setOnClickListener(onDownloadClickListener);
                        ((ProgressBar) currentItem.findViewById(R.id.progress))
                                .setVisibility(View.GONE);
                    }
                });
            }
            mViewHelper.removeEditionInDownload(edition_id);
        }
        
        @Override
        public void onDownloadPartComplete(String edition_id, final int curPage) {
            MyLog.d(TAG, "page finished: " + edition_id + " - " + curPage);
            mViewHelper.addEditionInDownload(edition_id);
            final View currentItem = mViewHelper.getView(edition_id);
            if (currentItem != null) {
                MyLog.d(TAG, "view item: " + currentItem);
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        ((TextView) currentItem.findViewById(R.id.btAction))
                                .setVisibility(View.GONE);
                        final Edition edition = (Edition) currentItem.getTag();
                        ((MyApplication) getApplication()).removeArchivedEdition(edition);
                        final ProgressBar progress = (ProgressBar) currentItem
                                .findViewById(R.id.progress);
                        progress.setProgress(curPage);
                        progress.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                MyLog.e(TAG, "currentItem is null");
            }
        }
        
        @Override
        public void onDownloadFinished(String edition_id) {
            MyLog.d(TAG, "download finished: " + edition_id);
            // The row is looked up before the marker is removed; the archive update and broadcast
            // happen only when the row is found.
            final View currentItem = mViewHelper.getView(edition_id);
            mViewHelper.removeEditionInDownload(edition_id);
            if (currentItem != null) {
                final Edition ed = (Edition) currentItem.getTag();
                // The preview path is set to preview.png inside the downloaded edition's folder
                // before the edition joins the archive list.
                ed.setPreview(ed.getEditionPath() + "/preview.png");
                ((MyApplication) getApplication()).addArchivedEdition(ed);
                StatisticsWrapper.recordEventDownload(ed.getTitle());
                // Tells other screens, such as the archive, that the archived set changed.
                UtilIntent.sendBroadcast(StoreActivity.this,
                        Constants.BROADCAST_ARCHIVE_ITEM_CHANGED);
                MyLog.d(TAG, "view item: " + currentItem);
                runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        TextView btAction = ((TextView) currentItem.findViewById(R.id.btAction));
                        btAction.setVisibility(View.VISIBLE);
                        btAction.setText(R.string.view_item);
                        // Clears any color filter left on the button's background so it shows its
                        // normal state again.
                        btAction.getBackground().clearColorFilter();
                        btAction.setOnClickListener(onOpenDetailClickListener);
                        Button btShare = (Button) currentItem.findViewById(R.id.btShare);
                        setShareButton(mSelectedEdition, btShare);
                        ((ProgressBar) currentItem.findViewById(R.id.progress))
                                .setVisibility(View.GONE);
                    }
                });
            } else {
                MyLog.e(TAG, "currentItem is null");
            }
        }

        @Override
        public void onBindCallbackFinished() {
            MyLog.d(TAG, "bindCallbackFinished");
            updateListView();
        }
        
    };
    
    /**
     * Deferred margin pass, posted by buildList after rendering.
     */
    private Runnable updateGalleries = new Runnable() {
        
        public void run() {
            
            updateGalleryMargins();
        };
    };
    
    /**
     * Rebuilds the whole store from the loaded catalogue: it clears all views, galleries and view
     * registrations, renders the categories and banner, and keeps the content invisible until the
     * delayed margin pass has run.
     */
    @Override
    public void buildList(Editions result) {
        setProgressBarIndeterminateVisibility(false);
        mGalleries = new ArrayList<Gallery>();
        MyLog.d(TAG, "onLoadFinished");
        views.llContent.removeAllViews();
        mGalleries.clear();
        mViewHelper.clear();
        if (result.getCategory() != null) {
            MyLog.d(TAG, "cat count: " + result.getCategory().size());

            boolean simpleStore = ProjectProperties.getInstance().getBooleanProperty(
                    "SimpleStore");
            MyLog.d(TAG, "simplestore: " + simpleStore);
            // Simple mode uses only the first category; any other categories are ignored.
            if (simpleStore) {
                views.simpleGrid.setVisibility(View.VISIBLE);
                views.extendedScroller.setVisibility(View.GONE);
                mGridAdapter = new RowAdapter(this);
                views.simpleGrid.setAdapter(mGridAdapter);
                
                Category cat = result.getCategory().get(0);
                renderItemsSimple(cat);
                
            } else {
                views.simpleGrid.setVisibility(View.GONE);
                views.extendedScroller.setVisibility(View.VISIBLE);
                
                // Headers are always rendered; categories with a null or empty edition list get
                // neither a header nor a row.
                boolean renderRowHeaders = true;
                for (Category cat : result.getCategory()) {
                    if (cat.getEdition() != null && cat.getEdition().size() > 0) {
                        if (renderRowHeaders) {
                            renderCategoryRow(cat);
                        }
                        renderItemsExtended(cat);
                    }
                }
            }
        }
        renderInteractiveBanner(result.getIss());
        
        // Views have no width until they are laid out, so the content stays invisible and the
        // margin pass is posted 100 ms later to read real gallery and item widths.
        views.llContent.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(updateGalleries, 100);
    }
    
    /**
     * JavaScript is enabled for the banner page; the SuppressLint annotation silences the lint
     * warning about that setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void renderInteractiveBanner(InteractiveBanner bannerData) {
        // The banner container is hidden first and shown again only by onPageFinished, so a failed
        // or absent banner leaves no empty area.
        if (views.webBanner != null) {
            views.llBanner.setVisibility(View.GONE);
        }
        
        if (views.webBanner != null && bannerData != null) {
            mInteractiveBannerData = bannerData;
            views.webBanner.getSettings().setJavaScriptEnabled(true);
            views.webBanner.setWebViewClient(webClient);
            // The listener returns true for every touch, so the WebView gets no touch events of
            // its own; any touch down on the banner opens the large banner screen.
            views.webBanner.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.webBanner) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            openBannerDetail();
                        }
                    }
                    return true;
                }
            });
            views.webBanner.loadUrl(bannerData.getBanner_small());
            views.webBanner.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Returning true from shouldOverrideUrlLoading stops the banner from following links, so it
     * stays on the small banner page.
     */
    private WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            views.llBanner.setVisibility(View.VISIBLE);
        }
        
    };
    
    /**
     * Uses the first adapter item's measured width for each gallery; the display metrics are read
     * but not used in this method.
     */
    private void updateGalleryMargins() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        for (Gallery gallery : mGalleries) {
            MyLog.d(TAG, "gallery2:" + gallery);
            final SpinnerAdapter adapter = gallery.getAdapter();
            final View v = (View) adapter.getItem(0);
            
            alignGalleryToLeft(gallery, v.getWidth());
        }
        views.llContent.setVisibility(View.VISIBLE);
    }
    
    /**
     * With gallery width 720 and item width 200, offset is 520 and the left margin becomes -520;
     * with gallery 150 and item 200, offset is 75 - 100 = -25 and the left margin becomes 25.
     */
    private void alignGalleryToLeft(Gallery gallery, int itemWidth) {
        final int galleryWidth = gallery.getWidth();
        final int spacing = 0;
        final int offset;
        if (galleryWidth <= itemWidth) {
            offset = galleryWidth / 2 - itemWidth / 2 - spacing;
        } else {
            offset = galleryWidth - itemWidth + spacing;
        }
        // now change the margin so the first element will be aligned to the left of the gallery
        final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        mlp.setMargins(-offset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        gallery.setLayoutParams(mlp);
    }
    
    /**
     * Called by the download dialog or the buy receiver; the same callback object is used as for
     * binding, so progress reaches the rows above.
     */
    @Override
    public void onDownloadSelected() {
        EditionDownloader.startDownloadEdition(downloadCallback, this, mSelectedEdition);
    }
    
    @Override
    public void onBuySelected() {
        MyLog.d(TAG, "start buying");
        startBuying(mSelectedEdition);
    }
    
    /**
     * Starts the billing purchase flow for the edition's in-app ID with request code 1001 and the
     * edition's billing payload; if billing is unsupported, only a long toast is shown.
     */
    private void startBuying(Edition edition) {
        MyLog.d(TAG, "startBuying: " + edition.getIApID());
        if (mIsBillingSupported) {
            mIabHelper.flagEndAsync();
            // The product type is set from the InAppItemType property before the purchase starts.
            edition.setProductType(ProjectProperties.getInstance().getStringProperty(
                    "InAppItemType"));
            mIabHelper.launchPurchaseFlow(this, edition.getIApID(), 1001, mPurchaseFinishedListener,
                    edition.getBillingPayload());
        } else {
            Toast.makeText(this,"Leider sind InApp Eink\u221a\u00a7ufe auf Ihrem Ger\u221a\u00a7t nicht m\u221a\u2202glich", Toast.LENGTH_LONG).show();
        }
        
    }
    
    /**
     * Opens the large banner URL in the web view screen with the "store" extra set, using the
     * overview-in animation.
     */
    private void openBannerDetail() {
        Intent web = new Intent(this, WebViewActivity.class);
        web.putExtra(Constants.EXTRA_URL, mInteractiveBannerData.getBanner_big());
        web.putExtra("store", true);
        startActivity(web);
        overridePendingTransition(R.anim.overview_in, R.anim.hold);
    }
    
    /**
     * Failed purchases are only logged. For successful ones, the payload is split on dashes: when
     * the third part is "unmanaged" (for a payload like "a-b-unmanaged") the purchase is consumed,
     * and otherwise StoreItemTask receives the payload, state, SKU, order ID and purchase time.
     */
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                MyLog.d(TAG, "error: " + result.getMessage());
            } else {
                if (mIabHelper != null) {
                    String payload = purchase.getDeveloperPayload();
                    String[] parts = payload.split("-");
                    if (parts[2].equals("unmanaged")) {
                        mIabHelper.consumeAsync(purchase, onConsumeAsyncListener);
                    } else {
                        new StoreItemTask(StoreActivity.this, payload, purchase.getPurchaseState(),
                                purchase.getSku(), purchase.getOrderId(), purchase.getPurchaseTime())
                                .execute();
                    }
                }
                
            }
            
        }

    };
    
}
