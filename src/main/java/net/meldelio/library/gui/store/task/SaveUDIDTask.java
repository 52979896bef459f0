package net.meldelio.library.gui.store.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import net.meldelio.library.R;
import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.entities.SaveUDIDResult;

/**
 * Sends an old and a new UDID to the server in the background while a progress dialog blocks the
 * screen. When it finishes, it shows the server's response in an alert or a short error toast. The
 * dialog is built in the constructor, shown before the call and dismissed after it.
 */
public class SaveUDIDTask extends AsyncTask<String, Void, SaveUDIDResult> {

	private Context mContext;

	private ProgressDialog progress;

	/**
	 * The dialog is created here, so the context must be one that can show dialogs, such as an
	 * activity.
	 */
	public SaveUDIDTask(Context context) {
		mContext = context;
		progress = new ProgressDialog(mContext);
		progress.setMessage(mContext.getString(R.string.please_wait));

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// start dialog progress
		progress.show();

	}

	@Override
	protected SaveUDIDResult doInBackground(String... params) {

		// Needs at least two strings, old UDID then new UDID. With fewer, it returns null and the
		// error toast is shown.
		if (params.length > 1) {
			// lets get the parameters
			String oldUDID = params[0];
			String newUDID = params[1];
			try {
				return ServerCalls.saveUDID(oldUDID, newUDID);
			} catch (WebconnectionException e) {
				// The failure is only printed, and the null return below reaches onPostExecute.
				e.printStackTrace();
			}

		}

		return null;
	};

	@Override
	protected void onPostExecute(SaveUDIDResult result) {
		super.onPostExecute(result);
		// dismiss dialog
		progress.dismiss();

		// A null result means the code could not be checked, and the user is told so.
		if (result != null) {

			AlertDialog.Builder diag = new AlertDialog.Builder(mContext)
					.setTitle(R.string.udid_dialog_header)
					.setMessage(result.getResponse())
					.setPositiveButton(android.R.string.ok, null);

			diag.show();

		} else {
			Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
		}

	}

}
