/*
 * Opens or shares an edition's content PDF. The show and share entry points record the mode and
 * run LoadEditionConfigTask. Its callback then builds the PDF path from the loaded config and
 * starts a chooser. The mode field is shared with the callback, so it must be set before loading
 * starts. Used as a click listener, the helper shares.
 */
package net.meldelio.library.gui.all;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import net.meldelio.library.R;
import net.meldelio.library.entities.Edition;
import net.meldelio.library.entities.EditionConfig;
import net.meldelio.library.gui.detail.interfaces.LoadEditionConfigInterface;
import net.meldelio.library.gui.detail.task.LoadEditionConfigTask;

public class SharingHelper implements View.OnClickListener {
	private Context		mContext;
	private Edition		mSelectedEdition;
	private boolean		mShowPDF;

	/**
	 * callback for on loading the edition config file. It starts a view or share intent
	 */
	private LoadEditionConfigInterface	editionConfigCallback	= new LoadEditionConfigInterface() {

																	@Override
																	public void onEditionConfigLoadingStarted() {

																	}

																	@Override
																	public void onEditionConfigLoadingError() {
																		// A loading failure only shows a toast, and no
																		// intent is started.
																		Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
																	}

																	@Override
																	public void onEditionConfigLoaded(EditionConfig result) {
																		// The config is stored on the edition first because
																		// the PDF name is read back from it below; for
																		// example, edition path /data/ed7 and content PDF
																		// c.pdf give /data/ed7/c.pdf.
																		mSelectedEdition.setConfig(result);
																		// show or share the PDF of edition
																		String completeFilename = mSelectedEdition.getEditionPath() + File.separator +
																				mSelectedEdition.getConfig().getContentPDF();
																		File file = new File(completeFilename);
																		Uri fileUri = Uri.fromFile(file);
																		Intent shareIntent;

																		// Viewing puts the file URI in the intent data along
																		// with the PDF type; sharing sets only the type and
																		// passes the URI as the EXTRA_STREAM extra.
																		if (mShowPDF) {
																			shareIntent = new Intent(Intent.ACTION_VIEW);
																			shareIntent.setDataAndType(fileUri, "application/pdf");

																		} else {
																			shareIntent = new Intent(Intent.ACTION_SEND);
																			shareIntent.setType("application/pdf");
																			shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
																		}
																		// Always goes through a chooser with an empty title,
																		// started from the constructor's context.
																		mContext.startActivity(Intent.createChooser(shareIntent, ""));
																	}
																};

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param ed
	 */
	public SharingHelper(Context context, Edition ed) {
		this.mContext = context;
		this.mSelectedEdition = ed;
	}

	/**
	 * Start open PDF
	 */
	public void startPDFShowing() {
		// Set before the task starts because the callback reads it only when loading finishes, so
		// a second call before then also changes the mode of the pending load.
		mShowPDF = true;
		startLoading();
	}

	/**
	 * Start PDF sharing
	 */
	public void startPDFSharing() {
		mShowPDF = false;
		startLoading();
	}

	/**
	 * Starts the loading task with the selected edition
	 */
	private void startLoading() {
		// Each call creates a new task, and every task reports to the same callback.
		LoadEditionConfigTask task = new LoadEditionConfigTask(mContext, mSelectedEdition);
		task.setCallback(editionConfigCallback);
		task.execute();
	}

	@Override
	public void onClick(View view) {
		// As a click listener, the helper always shares rather than shows.
		startPDFSharing();
	}
}
