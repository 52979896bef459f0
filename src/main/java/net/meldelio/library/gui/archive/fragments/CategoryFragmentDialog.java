/*
 * Single-choice dialog listing an "all" entry plus each distinct category name found in a list of
 * editions, sorted together, with the current category preselected. The editions and the current
 * category travel in the fragment arguments. onCreateDialog reads them and builds the choice list,
 * and a tap reports the chosen name to the hosting activity through CategorySelectedInterface,
 * then dismisses.
 */
package net.meldelio.library.gui.archive.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.entities.Edition;

public class CategoryFragmentDialog extends DialogFragment {

	protected static final String TAG = null;
	private CategorySelectedInterface mCallback;
	private ArrayList<Edition> mDataset;
	private String[] mCategories;

	/**
	 * Keeps the data in the arguments bundle so it is available again when the fragment is
	 * recreated.
	 */
	public static CategoryFragmentDialog newInstance(String currentCategory,
			ArrayList<Edition> dataset) {
		MyLog.d(TAG, "newInstance: " + dataset.size());
		CategoryFragmentDialog f = new CategoryFragmentDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList("data", dataset);
		args.putString("cat", currentCategory);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// An activity that does not implement the interface leaves the callback null, and a
			// tap then only dismisses the dialog.
			mCallback = (CategorySelectedInterface) activity;
		} catch (ClassCastException e) {
			mCallback = null;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDataset = getArguments().getParcelableArrayList("data");

		String selCat = getArguments().getString("cat");

		// getItems also fills mCategories, which the click handler indexes with which, so it must
		// run before the dialog is shown.
		String[] items = getItems();
		int position = getSelectedPosition(selCat, items);

		return new AlertDialog.Builder(getActivity())
				.setSingleChoiceItems(items, position,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (mCallback != null)
									mCallback
											.onCategorySelected(mCategories[which]);
								dismiss();
							}
						}).create();
	}

	/**
	 * Returns the index of selCat, or that of the "all" entry when it is null or not in the list.
	 */
	private int getSelectedPosition(String selCat, String[] items) {
		int position = 0;
		// A null selCat never matches here, so it falls through to the lookup of the all entry.
		for (String cat : items) {
			if (cat.equals(selCat))
				return position;
			position++;
		}
		position = Arrays.asList(items).indexOf(getString(R.string.all_cat));
		return position;
	}

	private String[] getItems() {
		Vector<String> cats = new Vector<String>();
		cats.add(getString(R.string.all_cat));

		// Editions without a category are skipped and each name is added once; the contains check
		// scans the whole vector on every edition.
		for (Edition edition : mDataset) {
			String cat = edition.getCategoryName();
			if (cat != null && !cats.contains(cat))
				cats.add(cat);
		}

		Collections.sort(cats);
		mCategories = new String[cats.size()];
		cats.toArray(mCategories);
		return mCategories;
	}

	public static interface CategorySelectedInterface {
		public void onCategorySelected(String category);
	}
}
