/*
 * Builds an AlertDialog whose title, message and button labels come from the fragment's arguments.
 * A tap on either button goes to the host activity when that activity implements
 * DialogChoiceInterface.
 */
package net.meldelio.library.gui.archive.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A question with a yes and a no button; the host activity gets the answer through
 * DialogChoiceInterface.
 */
public class YesNoDialogFragment extends DialogFragment {

	private DialogChoiceInterface mCallback;

	/**
	 * The texts go into the arguments Bundle, not into fields, so a fragment the framework
	 * recreates, for example after rotation, still finds them in onCreateDialog.
	 */
	public static YesNoDialogFragment newInstance(String title, String message, String yes, String no) {
		YesNoDialogFragment f = new YesNoDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("message", message);
		args.putString("yes", yes);
		args.putString("no", no);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface leaves mCallback null, so both buttons
			// only dismiss the dialog.
			mCallback = (DialogChoiceInterface) activity;
		} catch (ClassCastException e) {
			mCallback = null;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getString("title"))
				.setMessage(args.getString("message"))
				.setPositiveButton(args.getString("yes"), new DialogInterface.OnClickListener() {
					// AlertDialog dismisses itself after either button's listener returns.
					public void onClick(DialogInterface dialog, int which) {
						if (mCallback != null)
							mCallback.onYesSelected();
					}
				})
				.setNegativeButton(args.getString("no"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mCallback != null)
							mCallback.onNoSelected();
					}
				}).create();
	}

	public static interface DialogChoiceInterface {
		public void onYesSelected();

		public void onNoSelected();
	}
}
