package net.meldelio.library.gui.archive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import net.meldelio.library.R;
import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.statistics.StatisticsWrapper;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.gui.MainActivity;
import net.meldelio.library.gui.MyApplication;
import net.meldelio.library.gui.all.CustomActionItemHelper;
import net.meldelio.library.gui.archive.adapter.ArchiveAdapter;
import net.meldelio.library.gui.archive.fragments.CategoryFragmentDialog;
import net.meldelio.library.gui.archive.fragments.YesNoDialogFragment;
import net.meldelio.library.gui.archive.tasks.DeleteEditionTask;
import net.meldelio.library.gui.archive.tasks.ReadArchivedEditionsTask;
import net.meldelio.library.gui.archive.views.ArchiveActivityViews;
import net.meldelio.library.gui.detail.DetailActivity;
import net.meldelio.library.gui.store.StoreActivity;

/**
 * Grid of downloaded editions, filterable by category, where each edition can be opened or
 * deleted. The data comes from the shared list in MyApplication.
 */
public class ArchiveActivity extends MainActivity implements CategoryFragmentDialog.CategorySelectedInterface,
		YesNoDialogFragment.DialogChoiceInterface {
	private boolean				doFinishOnly	= false;

	private static final int	MENU_STORE		= 101;
	private static final int	MENU_CATEGORY	= 102;

	private MenuItem			mMenuCategory;

	private ArchiveActivityViews views;
	private ArchiveAdapter		mAdapter;

	private Edition				mSelectedEdition;

	/**
	 * Only registered between onResume and onPause, so archive changes made while this screen is
	 * paused do not trigger renderUI.
	 */
	private BroadcastReceiver	mArchiveItemChangedReceiver	= new BroadcastReceiver() {

																@Override
																public void onReceive(Context context, Intent intent) {
																	renderUI();
																}
															};

	/**
	 * on filter click show a fragment dialog for category selection
	 */
	private View.OnClickListener	onFilterClickListener		= new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	// show dialog for category
																	// selection
																	CategoryFragmentDialog newFragment = CategoryFragmentDialog
																			.newInstance(mMenuCategory.getTitle().toString(), ((MyApplication) getApplication())
																					.getArchiveEditions());
																	// Hands the dialog the current filter title and the
																	// full archive list, not the adapter's filtered one.
																	newFragment.show(getFragmentManager(), "dialog");
																}
															};

	/**
	 * callback for delete edition task. on start make progress bar visible, on finish make it
	 * invisible and check if any item is left in list, if not show empty TextView
	 */
	private DeleteEditionTask.DeleteEditionInterface	deleteEditionCallback		= new DeleteEditionTask.DeleteEditionInterface() {

																	@Override
																	public void onDeleteStart() {
																		setProgressBarIndeterminateVisibility(true);
																	}

																	@Override
																	public void onDeleteFinished() {
																		setProgressBarIndeterminateVisibility(false);

																		// check filter, disable it
																		// if only one item left
																		setCategoryMenu();

																		showCorrectUI();
																	}
																};

	/**
	 * open click button. open a new detail activity with selected edition
	 */
	private View.OnClickListener	mOnOpenClickListener		= new View.OnClickListener() {

																	@Override
																	public void onClick(View view) {

																		// Adapter item views must carry their position as an
																		// Integer tag, or this cast fails.
																		Edition ed = mAdapter.getItem((Integer) view.getTag());

																		StatisticsWrapper.recordEventOpen(ed.getTitle());

																		Intent detailIntent = new Intent(ArchiveActivity.this, DetailActivity.class);
																		detailIntent.putExtra(Constants.EXTRA_EDITION_OBJECT, ed);
																		startActivity(detailIntent);
																	}
																};

	/**
	 * delete click button. when clicked, shows a confirmation dialog. callback given to dialog
	 */
	private View.OnClickListener	mOnDeleteClickListener		= new View.OnClickListener() {

																	@Override
																	public void onClick(View v) {
																		YesNoDialogFragment newFragment = YesNoDialogFragment.newInstance(getString(R.string.delete_item),
																				getString(R.string.really_delete_item), getString(R.string.delete_item), getString(R.string.cancel));
																		newFragment.show(getFragmentManager(), "yesnodialog");

																		// The dialog's answer arrives only after this
																		// handler returns, so mSelectedEdition is set in
																		// time for onYesSelected.
																		mSelectedEdition = mAdapter.getItem((Integer) v.getTag());
																	}
																};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		// the delete question outlives a rotation, and so does the edition it asks about
		if (savedInstanceState != null) {
			mSelectedEdition = savedInstanceState.getParcelable("selected_edition");
		}

		views = new ArchiveActivityViews(this);

		// When started with finishOnly, the Store item closes this screen instead of opening a new
		// StoreActivity.
		doFinishOnly = getIntent().getBooleanExtra("finishOnly", false);

		// init values
		readArchivedEditions();

		// setValues creates mAdapter, which renderUI and showCorrectUI depend on.
		setValues();

		// init actionbar
		setActionbar();

		StatisticsWrapper.recordScreenOpen("ArchiveScreen");
	}

	/**
	 * execute task to read the archived editions
	 */
	private void readArchivedEditions() {

		ReadArchivedEditionsTask task = new ReadArchivedEditionsTask(this);
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// register broadcast receiver, so we can track when an archive item changes.
		registerReceiver(mArchiveItemChangedReceiver, new IntentFilter(Constants.BROADCAST_ARCHIVE_ITEM_CHANGED));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("selected_edition", mSelectedEdition);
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

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume. Each unregister must match one registration,
		// or Android throws IllegalArgumentException.
		unregisterReceiver(mArchiveItemChangedReceiver);
	}

	/**
	 * renders the UI with the archived editions
	 */
	public void renderUI() {

		// A null category shows every archived edition.
		mAdapter.setDataset(((MyApplication) getApplication()).getArchiveEditions(), null);
		setCategoryMenu();
		showCorrectUI();
	}

	/**
	 * checks if any items in list. if not show empty text, if any items show the grid
	 */
	public void showCorrectUI() {
		// Decided by the adapter's count rather than by the archive list size.
		if (mAdapter.getCount() == 0) {
			views.tvEmpty.setVisibility(View.VISIBLE);
			views.grid.setVisibility(View.GONE);
		} else {
			views.tvEmpty.setVisibility(View.GONE);
			views.grid.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initialize values
	 */
	private void setValues() {

		setProgressBarIndeterminateVisibility(false);

		mAdapter = new ArchiveAdapter(this);
		mAdapter.setOnDeleteClick(mOnDeleteClickListener);
		mAdapter.setOnOpenClick(mOnOpenClickListener);

		views.grid.setAdapter(mAdapter);

	}

	/**
	 * initialize actionbar
	 */
	private void setActionbar() {
		getActionBar().setTitle(R.string.archive);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// add category filter item
		mMenuCategory = CustomActionItemHelper.addCustomActionItem(menu, MENU_CATEGORY, 1, R.drawable.flat_filter, "", onFilterClickListener);
		// Stays hidden until setCategoryMenu sees more than one archived edition.
		mMenuCategory.setVisible(false);

		// Order 0 places Store before the filter item, which has order 1.
		menu.add(0, MENU_STORE, 0, R.string.store).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		setCategoryMenu();
		return true;
	}

	/**
	 * when there are more than one item for selection, show the category filter
	 */
	public void setCategoryMenu() {
		// mMenuCategory is null until onCreateOptionsMenu runs, so earlier calls do nothing. The
		// count covers the whole archive list, not the filtered adapter.
		if (mMenuCategory != null) {
			if (((MyApplication) getApplication()).getArchiveEditions().size() > 1) {
				mMenuCategory.setVisible(true);
			} else {
				mMenuCategory.setVisible(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_STORE:

			// if only finishing was requested, finish, else
			// open store
			if (doFinishOnly) {
				finish();
			} else {
				Intent intStore = new Intent(this, StoreActivity.class);
				startActivity(intStore);
			}

			return true;
		// Shows the same dialog as onFilterClickListener; keep the two in step.
		case MENU_CATEGORY:
			// show category filter dialog
			CategoryFragmentDialog newFragment = CategoryFragmentDialog.newInstance(mMenuCategory.getTitle().toString(),
					((MyApplication) getApplication()).getArchiveEditions());
			newFragment.show(getFragmentManager(), "dialog");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * on category filter select, give adapter new category, to only show item of that category
	 */
	@Override
	public void onCategorySelected(String categoryName) {
		// Matched against the localized all-categories string. Any other name is passed to the
		// adapter as the filter.
		if (categoryName.equals(getString(R.string.all_cat))) {
			mAdapter.setDataset(((MyApplication) getApplication()).getArchiveEditions(), null);
			mMenuCategory.setTitle(R.string.all_cat);
		} else {
			mAdapter.setDataset(((MyApplication) getApplication()).getArchiveEditions(), categoryName);
			mMenuCategory.setTitle(categoryName);
		}
	}

	/**
	 * on yes delete, delete this edition from this and the helper list, and execute a delete
	 * task. callback interface is also given to this task.
	 */
	@Override
	public void onYesSelected() {
		// A selection kept over a rotation is a copy: take the archive's own entry of that edition.
		for (Edition ed : ((MyApplication) getApplication()).getArchiveEditions()) {
			if (ed.getID().equals(mSelectedEdition.getID())) {
				mSelectedEdition = ed;
			}
		}
		// Removed from the adapter and the shared list before the task runs, so the grid updates
		// at once. onDeleteFinished then re-evaluates the filter item and the empty view.
		mAdapter.removeItem(mSelectedEdition);
		((MyApplication) getApplication()).removeArchivedEdition(mSelectedEdition);

		DeleteEditionTask task = new DeleteEditionTask();
		task.setCallback(deleteEditionCallback);
		task.execute(mSelectedEdition);
	}

	@Override
	public void onNoSelected() {

	}
}
