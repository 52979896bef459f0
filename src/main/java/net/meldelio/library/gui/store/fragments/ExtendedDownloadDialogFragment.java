/*
 * Dialog that shows one edition before it is downloaded or bought: cover image, title, release
 * date and an HTML description fetched from the server. onCreateDialog reads the edition from the
 * arguments, builds the view, starts LoadWebDataTask and returns the dialog. The task hides the
 * web view behind the progress bar, loads the detail in the background, then either fills the web
 * view or shows an error and closes. The positive button tells the host activity to download a
 * free edition or buy a paid one.
 */
package net.meldelio.library.gui.store.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import net.meldelio.library.R;
import net.meldelio.library.backend.web.ServerCalls;
import net.meldelio.library.backend.web.WebconnectionException;
import net.meldelio.library.classes.ProjectProperties;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilTime;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.detail.EditionDetail;
import net.meldelio.library.gui.store.interfaces.DialogDownloadInterface;

public class ExtendedDownloadDialogFragment extends DialogFragment {
	private static final String TAG = ExtendedDownloadDialogFragment.class.getName();

	private WebView mWeb;
	private ImageView mImage;
	private ProgressBar mProgress;
	private Edition mCurrentEdition;
	/**
	 * Set in onAttach, and null when the host activity does not implement DialogDownloadInterface.
	 * It is also cast to Activity and used as the context for the detail request.
	 */
	private DialogDownloadInterface mCallback;
	/**
	 * Both callbacks undo what onPreExecute did, so a failed page load still shows the web view
	 * instead of leaving the spinner up.
	 */
	private WebViewClient webClient = new WebViewClient() {
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			mProgress.setVisibility(View.GONE);
			mWeb.setVisibility(View.VISIBLE);
		};

		public void onPageFinished(WebView view, String url) {
			mProgress.setVisibility(View.GONE);
			mWeb.setVisibility(View.VISIBLE);
		};
	};
	
	/**
	 * The edition goes into the arguments as a Parcelable. The arguments survive re-creation of
	 * the fragment, so onCreateDialog reads the edition from there and not from a field.
	 */
	public static ExtendedDownloadDialogFragment newInstance(Edition edition, String buttonText) {
		ExtendedDownloadDialogFragment f = new ExtendedDownloadDialogFragment();

		Bundle args = new Bundle();
		args.putParcelable("edition", edition);
		args.putString("text", buttonText);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (DialogDownloadInterface) activity;
		} catch (ClassCastException e) {
			mCallback = null;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mCurrentEdition = getArguments().getParcelable(
				"edition");
		// A non-null price becomes the button label, and a null price falls back to the
		// download_item text.
		String buttonText = mCurrentEdition.getPrice();
		if (buttonText == null) {
			buttonText = getString(R.string.download_item);
		}
		View contentView = View.inflate(getActivity(),
				R.layout.dialog_extended_download, null);
		this.mImage = (ImageView) contentView.findViewById(R.id.ivImage);
		TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
		TextView tvDate = (TextView) contentView.findViewById(R.id.tvDate);
		this.mWeb = (WebView) contentView.findViewById(R.id.web);
		this.mProgress = (ProgressBar) contentView.findViewById(R.id.progress);
		this.mWeb.setWebViewClient(webClient);
		
		// For dark stores only the web view background is changed, and the rest of the layout
		// stays as inflated.
		boolean useDark = ProjectProperties.getInstance().getBooleanProperty("UsesDarkStoreView");
		if(useDark) {
			mWeb.setBackgroundColor(Color.BLACK);
		}

		tvTitle.setText(mCurrentEdition.getTitle());
		tvDate.setText(UtilTime.getFormattedDate(
				mCurrentEdition.getReleaseDate(), UtilTime.DATE_FORMAT_DATE_ONLY));
		UrlImageViewHelper.setUrlDrawable(
				mImage,
				ProjectProperties.getInstance().getStringProperty(
						"StoreUrl")
						+ mCurrentEdition.getPreview(),
				R.drawable.waiting_preview);
		
		// execute runs onPreExecute at once on this thread, and it touches mProgress and mWeb, so
		// both must be assigned above this line.
		new LoadWebDataTask().execute();

		return new AlertDialog.Builder(getActivity())
				.setTitle(mCurrentEdition.getTitle()).setView(contentView)
				.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (mCallback != null) {
							// isFree picks the path: free editions go to onDownloadSelected,
							// others to onBuySelected. The dialog is dismissed even when no
							// callback is set.
							if (mCurrentEdition.isFree()) {
								mCallback.onDownloadSelected();
							} else {
								mCallback.onBuySelected();
							}
						}
						dismiss();
					}
				}).create();
	}
	
	/**
	 * As an inner class it reaches the fragment's fields and holds the fragment until it finishes.
	 */
	private class LoadWebDataTask extends
			AsyncTask<Void, Void, EditionDetail> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress.setVisibility(View.VISIBLE);
			mWeb.setVisibility(View.GONE);
		}

		@Override
		protected EditionDetail doInBackground(Void... params) {
			// Stays null when a WebconnectionException is caught, which sends onPostExecute down
			// the error path.
			EditionDetail editionDetail = null;
			try {
				editionDetail = ServerCalls.getEditionDetail(
						(Activity) mCallback, mCurrentEdition.getID());

			} catch (WebconnectionException e) {
				e.printStackTrace();
			}
			return editionDetail;
		}

		@Override
		protected void onPostExecute(EditionDetail result) {
			super.onPostExecute(result);
			if (null != result) {
				MyLog.d(TAG, "html data: " + result.getContent().getText());
				// The HTML is loaded as UTF-8 with no base or history URL. When the page finishes,
				// webClient hides the progress bar and shows the web view.
				mWeb.loadDataWithBaseURL(null, result.getContent().getText(), "text/html", "UTF-8", null);
			} else {
				// The activity can be gone by the time the fetch ends. The detached dialog then has
				// nothing to show or dismiss.
				if(ExtendedDownloadDialogFragment.this.getActivity() != null) {
					Toast.makeText(ExtendedDownloadDialogFragment.this.getActivity(), R.string.product_error, Toast.LENGTH_SHORT).show();
					ExtendedDownloadDialogFragment.this.dismiss();
				}
			}
		}
	}
}
