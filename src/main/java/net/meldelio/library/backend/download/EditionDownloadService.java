/*
 * Runs edition downloads as an Android started service whose state lives in static fields shared
 * with download commands and EditionDownloader. onStartCommand clears the edition directory,
 * records its progress in statusMap and hands an EditionDownloadPreparer to a one-thread init
 * executor. The preparer queues the file commands on a one-thread download executor, so files
 * download one at a time. Commands report back through the static status, failure and cancel
 * methods, which forward events to EditionDownloader and stop the service once statusMap is empty.
 */
package net.meldelio.library.backend.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.classes.util.UtilFile;
import net.meldelio.library.entities.Edition;

/**
 * A started service that keeps its download state in static fields. The static methods reach the
 * running instance through the static instance field, so they assume onCreate has already run.
 */
public class EditionDownloadService extends Service {

	private static final String TAG = EditionDownloadService.class.getName();
	
	// key values for edition download service
	static public final String CATEGORY_ID = "category";
	static public final String EDITION_TITLE = "edition_title";
	static public final String PAGE_COUNT = "page_count";
	static public final String HOST = "host";
	static public final String EDITION = "edition";
	
	private static EditionDownloadService instance = null;
	private static ExecutorService downloadExecutor = null;
	private static ExecutorService initExecutor = null;
	/**
	 * Maps edition id to {last completed page, page count}; as a plain HashMap it is guarded by
	 * the class lock, which the synchronized static methods also take.
	 */
	private static Map<String, int[]> statusMap = null;
	/**
	 * Concurrent maps read without the lock: canceledMap holds cancel requests, hasCanceledMap the
	 * editions that went through downloadCanceled.
	 */
	private static Map<String, Boolean> canceledMap = null;	
	private static Map<String, Boolean> hasCanceledMap = null;
	
	
	private ServiceNotificationManager notifyManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		MyLog.d(TAG, "onCreate");
		
		notifyManager = new ServiceNotificationManager(this);
		
		statusMap = new HashMap<String, int[]>();
		canceledMap = new ConcurrentHashMap<String, Boolean>();		
		hasCanceledMap = new ConcurrentHashMap<String, Boolean>();
		EditionDownloadService.instance = this;
		MyLog.d(TAG, "Service created...");
		downloadExecutor = Executors.newFixedThreadPool(1);
		initExecutor = Executors.newFixedThreadPool(1);
		
		notifyManager.addDownloadNotification();
		
	}

	public static void executeCommand(Runnable command) {
		downloadExecutor.execute(command);
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Edition edition = intent.getParcelableExtra(EDITION);
		String edition_id = edition.getID();
		
		synchronized (EditionDownloadService.class) {
			// A repeated start for an edition still in statusMap is ignored, so its directory is
			// not wiped and no second set of downloads is queued.
			if (statusMap.containsKey(edition_id)) {
				return Service.START_REDELIVER_INTENT;
			}
		}
		
		MyLog.d(TAG, "clear directory: " + edition.getEditionPath());
		// Cleared before the preparer is queued, so the metadata file and the downloads land in an
		// empty directory.
		UtilFile.deleteDir(new File(edition.getEditionPath()));
		
		int pageCount = edition.getFile().size();
		
		addDownload(edition_id, pageCount);

		MyLog.d(TAG, "Service " + startId + " started.");
		MyLog.d(TAG, "pageCount: " + pageCount);
		
		EditionDownloadPreparer preparer = new EditionDownloadPreparer(this, edition);
		initExecutor.execute(preparer);
		
		return Service.START_REDELIVER_INTENT;
	}

	public static void status() {
		MyLog.d(TAG, "Status called...");
		
		synchronized (EditionDownloadService.class) {

			if (statusMap != null) {
				MyLog.d(TAG, "statusmap count: " + statusMap.size());
				for (String key : statusMap.keySet()) {
					MyLog.d(TAG, " status key: " + key);
					// Replays each running edition's last completed page, element 0, to the
					// current callback; EditionDownloader.bindCallback uses this to bring a new
					// listener up to date.
					EditionDownloader.onDownloadPageComplete(key, statusMap.get(key)[0]);
				}

			} else {
				MyLog.d(TAG, "statusMap == null");
			}
		}
	}

	private static void addDownload(String edition_id, int page_count) {
		synchronized (EditionDownloadService.class) {

			int[] v = new int[2];
			v[1] = page_count;

			statusMap.put(edition_id, v);
		}
	}

	public static void updateStatus(String edition_id, int page, int page_count) {
		synchronized (EditionDownloadService.class) {
			// a command that shutdown() let run on reports after onDestroy
			if (statusMap == null) {
				return;
			}

			int[] v = new int[2];
			v[0] = page;
			v[1] = page_count;

			// Example: after addDownload("e", 5) the entry is {0,5}; updateStatus("e", 3, 5)
			// reports page 3 and stores {3,5}; updateStatus("e", 5, 5) reports completion, removes
			// the entry and, if none remain, shuts both executors down and stops the service.
			if (page == page_count) {
				EditionDownloader.onDownloadFinished(edition_id);
				statusMap.remove(edition_id);
				
				if (statusMap.size() == 0) {
					initExecutor.shutdown();
					downloadExecutor.shutdown();
					
					EditionDownloadService.instance.stopSelf();
					
				}

			} else {
				EditionDownloader.onDownloadPageComplete(edition_id, page);
				// updates the status for every completed page
				statusMap.put(edition_id, v);
			}
		}
	}
	
	/**
	 * Fails every edition, not only edition_id: all edition notifications become error notices,
	 * and shutdownNow interrupts running commands and drops the queued ones.
	 */
	public static synchronized void downloadFaild(String edition_id, String category_id) {
		
		EditionDownloader.onError(edition_id, category_id);
		
		EditionDownloadService.instance.notifyManager.cancleDownloads();
		
		EditionDownloadService.instance.stopSelf();
		
		initExecutor.shutdownNow();
		downloadExecutor.shutdownNow();
	}
	
	public static synchronized void dowloadFaildSdFull() {
		EditionDownloadService.instance.notifyManager.cancleDownloadsSdFull();
		// gabs ein SD FULL Exception -> cancele alle Downloads & alles stopen
				
		EditionDownloadService.instance.stopSelf();
		
		initExecutor.shutdownNow();
		downloadExecutor.shutdownNow();		
	}
	
	/**
	 * When no edition remains, the executors get shutdown, which still runs commands already
	 * queued, whereas downloadCanceled uses shutdownNow.
	 */
	public static synchronized void dowloadNotComplete(String edition_id) {
		statusMap.remove(edition_id);
		EditionDownloadService.instance.notifyManager.downloadNotComplete(edition_id);
		
		if (statusMap.size() == 0) {
			initExecutor.shutdown();
			downloadExecutor.shutdown();
			
			EditionDownloadService.instance.stopSelf();			
		}		
	}

	public static synchronized void downloadCanceled(String edition_id) {

		statusMap.remove(edition_id);
		EditionDownloadService.instance.notifyManager.downloadNotComplete(edition_id);
		hasCanceledMap.put(edition_id, true);
		
		if (statusMap.size() == 0) {
			initExecutor.shutdownNow();
			downloadExecutor.shutdownNow();		
			
			EditionDownloadService.instance.stopSelf();			
		}
	}
	
	/**
	 * Removes and reports the edition but, unlike updateStatus, does not stop the service when the
	 * map becomes empty.
	 */
	public static void downloadFinished(String edition_id) {
		synchronized (EditionDownloadService.class) {
			if (statusMap == null) {
				return;
			}
			statusMap.remove(edition_id);
			EditionDownloader.onDownloadFinished(edition_id);
			MyLog.d(TAG, "statusmap size: " + statusMap.size());
		}
	}
	
	/**
	 * It only records the request in canceledMap; nothing here stops a running command.
	 */
	public static void cancelDownload(String edition_id) {
		
		EditionDownloadService.canceledMap.put(edition_id, true);
	}
	
	public static boolean isCanceled(String edition_id) {
		return EditionDownloadService.canceledMap.containsKey(edition_id);
	}
	
	public static boolean hasCanceled(String edition_id) {
		return EditionDownloadService.hasCanceledMap.containsKey(edition_id);
	}
	
	@Override
	public void onDestroy() {
		synchronized (EditionDownloadService.class) {
			// Nulling statusMap under the lock makes late updateStatus and downloadFinished calls
			// return early.
			statusMap.clear();
			statusMap = null;
		}
		MyLog.d(TAG, "service sucessfully shutdown...");
		
		instance.notifyManager.removeNotification();
	}
	
	


}
