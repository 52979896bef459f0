/*
 * Static bridge between the UI and EditionDownloadService: startDownloadEdition starts the service
 * with the edition as an extra, and the on* methods relay service events to one static callback.
 * Only the last registered callback gets events, and events arriving while none is set are
 * dropped.
 */
package net.meldelio.library.backend.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import net.meldelio.library.classes.Constants;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Edition;

public class EditionDownloader {
	
	static final private String TAG = EditionDownloader.class.getName();
	
	static public void bindCallback(IDownloadCallback thecallback, Context context){
		callback = thecallback;
		EditionDownloadService.status();
		callback.onBindCallbackFinished();
	}
	
	static public void startDownloadEdition(IDownloadCallback thecallback, Context context, Edition edition) {
		MyLog.d(TAG, "start the download");
		
		callback = thecallback;
		
		Intent i = new Intent(context, EditionDownloadService.class);
		i.putExtra(EditionDownloadService.EDITION, edition);
		context.startService(i);

		// Reports page 0 at once so the listener sees the edition as started before the service
		// has run.
		onDownloadPageComplete(edition.getID(), 0);
	}

	static public void removeCallback(){	
		callback = null;
	}
	
	private static IDownloadCallback callback;

	public static void onDownloadFinished(String edition) {
		MyLog.d(TAG, "download finished: " + edition);
		if (callback!=null){
			callback.onDownloadFinished(edition);
		}
	}
	public static void onError(String edition, String categoryId) {		
		// Deletes the edition's folder under LOCAL_PATH/categoryId/edition before reporting error
		// code 0.
		UtilFile.deleteDirectory(new File(Constants.LOCAL_PATH + File.separator + categoryId + File.separator + edition));

		MyLog.d(TAG, "error occured in " + edition + "/" + categoryId);
		if (callback!=null){
			callback.onError(edition, 0);
		}
	}
	
	public static void onDownloadPageComplete(String edition, int pageCount) {
		MyLog.d(TAG, "page " + pageCount + " from " + edition + " completed");
		if (callback != null) {
			callback.onDownloadPartComplete(edition, pageCount);
		}
	}
}
