/*
 * Confirmation dialog with a title and one button that reports onDownloadSelected and closes. The
 * callback comes from setDownloadCallback or from onAttach. onAttach replaces it when the host
 * activity implements DialogDownloadInterface and keeps the setter's value when the cast fails.
 */
package net.meldelio.library.gui.store.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import net.meldelio.library.R;
import net.meldelio.library.gui.store.interfaces.DialogDownloadInterface;

public class SimpleDownloadDialogFragment extends DialogFragment {
	private DialogDownloadInterface mCallback;

	public void setDownloadCallback(DialogDownloadInterface callback) {
		this.mCallback = callback;
	}

	/**
	 * The public no-argument constructor lets the system re-create the fragment. The title and
	 * label live in the arguments so they come back with it.
	 */
	public SimpleDownloadDialogFragment() {
	}

	public static SimpleDownloadDialogFragment newInstance(String title,
			String buttonText) {
		SimpleDownloadDialogFragment f = new SimpleDownloadDialogFragment();

		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("text", buttonText);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			this.mCallback = (DialogDownloadInterface) activity;
		} catch (ClassCastException e) {
			// do nothing
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		String buttonText = getArguments().getString("text");
		// Null when newInstance got a null buttonText, in which case the default download_item
		// label is used.
		if (buttonText == null) {
			buttonText = getString(R.string.download_item);
		}

		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setPositiveButton(buttonText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (SimpleDownloadDialogFragment.this.mCallback != null) {
									SimpleDownloadDialogFragment.this.mCallback
											.onDownloadSelected();
								}
								dismiss();
							}
						}).create();
	}
}
