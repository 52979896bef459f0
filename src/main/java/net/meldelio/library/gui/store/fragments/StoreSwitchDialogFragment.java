/*
 * Dialog that lists stores to switch to. newInstance puts the list in a static field, shared by
 * all instances, and leaves the arguments bundle empty. Tapping a row, when a callback is set,
 * saves the store's name under PREFS_SELECTED_STORE, reports the chosen entry and closes the
 * dialog.
 */
package net.meldelio.library.gui.store.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import net.meldelio.library.classes.Constants;
import net.meldelio.library.entities.StoreSwitchResult;
import net.meldelio.library.gui.store.adapter.StoreSwitchAdapter;

public class StoreSwitchDialogFragment extends DialogFragment {
	/**
	 * Static, so each newInstance call replaces the list for every instance, including one already
	 * showing. A re-created fragment sees whatever list was set last.
	 */
	private static ArrayList<StoreSwitchResult> mDataset;
	/**
	 * Set only through setCallback and not kept in the arguments. While it is null, tapping a row
	 * does nothing, not even closing the dialog.
	 */
	private IStoreSwitched mCallback;

	public interface IStoreSwitched {
		public void onStoreSwitch(StoreSwitchResult result);
	}

	public static StoreSwitchDialogFragment newInstance(
			ArrayList<StoreSwitchResult> data) {
		StoreSwitchDialogFragment f = new StoreSwitchDialogFragment();

		Bundle args = new Bundle();
		f.setDataset(data);
		f.setArguments(args);

		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ListView list = new ListView(this.getActivity());
		list.setOnItemClickListener(onItemClickListener);

		StoreSwitchAdapter adapter = new StoreSwitchAdapter(this.getActivity());
		adapter.setDataset(this.getDataset());
		list.setAdapter(adapter);

		return new AlertDialog.Builder(this.getActivity()).setView(list)
				.create();
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (StoreSwitchDialogFragment.this.mCallback != null) {
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
						StoreSwitchDialogFragment.this.getActivity()).edit();
				edit.putString(Constants.PREFS_SELECTED_STORE, mDataset.get(
						position).getName());
				// commit writes synchronously before the callback runs, so the callback can
				// already read the new selection from preferences.
				edit.commit();
				StoreSwitchDialogFragment.this.mCallback
						.onStoreSwitch(mDataset.get(position));
				StoreSwitchDialogFragment.this.dismiss();
			}
		}
	};

	public ArrayList<StoreSwitchResult> getDataset() {
		return StoreSwitchDialogFragment.mDataset;
	}

	public void setDataset(ArrayList<StoreSwitchResult> dataset) {
		StoreSwitchDialogFragment.mDataset = dataset;
	}

	public IStoreSwitched getCallback() {
		return this.mCallback;
	}

	public void setCallback(IStoreSwitched callback) {
		this.mCallback = callback;
	}
}
