/*
 * Manages the service's status bar notifications. One ongoing notification under the fixed id 1
 * shows while the service runs and opens StoreActivity when tapped; removeNotification takes it
 * down. Per-edition notifications sit in notificationMap as Notifications holders keyed by edition
 * id. Finishing turns an entry into a success notice. The failure paths turn entries into error
 * notices, report each to EditionDownloader.onError and drop them from the map.
 */
package net.meldelio.library.backend.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import net.meldelio.library.R;
import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.store.StoreActivity;

public class ServiceNotificationManager {
	
	private static final String TAG = ServiceNotificationManager.class.getName();

	/**
	 * Static, so the count is shared by every instance in the process.
	 */
	private static int notifyCounter = 0;
	private NotificationManager notificationManager;
	private Service boundService;
	
	private Map<String, Notifications> notificationMap = null;
	
	public ServiceNotificationManager(Service bound_service) {
		this.boundService = bound_service;
		this.notificationMap = new HashMap<String, ServiceNotificationManager.Notifications>();
		this.notificationManager = (NotificationManager) this.boundService.getSystemService(Context.NOTIFICATION_SERVICE);
	}


	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context;
	 * with request code 0 and no flags, matching calls get the same PendingIntent back.
	 */
	private PendingIntent getPendingIntent() {
		Intent notificationIntent = new Intent(this.boundService, StoreActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  
		return PendingIntent.getActivity(this.boundService, 0, notificationIntent, 0);
	}

	public void addDownloadNotification() {
		int icon = android.R.drawable.stat_sys_download;
		CharSequence tickerText = "Es werden Dateien runtergeladen";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		
	    // The ongoing flag keeps the user from dismissing it while downloads run; the id passed to
	    // notify must stay 1 to match the cancel(1) in removeNotification.
	    notification.flags = Notification.FLAG_ONGOING_EVENT;
	    
		RemoteViews contentView = new RemoteViews(this.boundService.getPackageName(), R.layout.custom_notification);
		contentView.setTextViewText(R.id.status_text, "Es werden Dateien runtergeladen");
		notification.contentView = contentView;
		notification.contentIntent = this.getPendingIntent();		
		
		this.notificationManager.notify(1, notification);
		
		ServiceNotificationManager.notifyCounter++;
	}
	
	public void updateNotification(String edition_id, int progress, int page_count) {
		Notifications ns = this.notificationMap.get(edition_id);
		// An edition without an entry in notificationMap has no notification of its own.
		if (ns == null) {
			return;
		}
		// Re-posts the stored Notification under the edition's own id, replacing the one shown.
		Notification n = ns.getNotification();
		
		notificationManager.notify(ns.getNotifyId(), n);
	}
	
	public void removeNotification () {
		MyLog.d(ServiceNotificationManager.TAG, "remove the notification");
		notificationManager.cancel(1);
	}
	
	public void finishNotification(String edition_id) {
		Notifications ns = this.notificationMap.get(edition_id);
		if (ns == null) {
			return;
		}
		Notification n = ns.getNotification();
		String edition_name = ns.getEditionName();
		
		CharSequence contentTitle = "Herunterladen erfolgreich";
		
		CharSequence contentText = "Ausgabe " +
				edition_name + 
				" vollst√§ndig geladen!";
		
		n.icon = android.R.drawable.stat_sys_download_done;		
		n.tickerText = "Download der Ausgabe " + edition_name + " abgeschlossen";
		n.when = System.currentTimeMillis();
		
		n.setLatestEventInfo(this.boundService, contentTitle, contentText, this.getPendingIntent());
		
		// Auto-cancel dismisses the notice when the user taps it.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notificationManager.notify(ns.getNotifyId(), n);
		
		// Dropping the entry turns later update, finish or failure calls for this edition into
		// no-ops.
		this.notificationMap.remove(edition_id);
	}
	
	/**
	 * Leaves the map entry in place, so each caller removes or clears it afterwards;
	 * EditionDownloader.onError also deletes a folder and tells the callback.
	 */
	private void finishNotificationFailed(Notifications ns, String ticker_text, String content_title, String content_text) {
		
		Notification n = ns.getNotification();
		n.icon = android.R.drawable.stat_notify_error;		
		n.tickerText = ticker_text;
		n.when = System.currentTimeMillis();
		
		n.setLatestEventInfo(this.boundService, content_title, content_text, this.getPendingIntent());
		
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notificationManager.notify(ns.getNotifyId(), n);
		
		EditionDownloader.onError(ns.getEditionId(), "");
	}
	
	public void cancleDownloads() {
		
		for (String key : this.notificationMap.keySet()) {
			
			String ticker_text = "Download fehlgeschlagen";
			String content_title = ticker_text;
			String content_text = "Download der Ausgabe " + this.notificationMap.get(key).getEditionName() + " nicht m√∂glich";
			
			this.finishNotificationFailed(this.notificationMap.get(key), ticker_text, content_title, content_text);
		}

		// Clearing after the loop, not inside it, avoids a ConcurrentModificationException from
		// changing the HashMap during iteration.
		this.notificationMap.clear();
	}
	
	public void cancleDownloadsSdFull() {
		
		for (String key : this.notificationMap.keySet()) {
			
			String ticker_text = "Speicher voll";
			String content_title = ticker_text;
			String content_text = "Kein Speicher verf√ºgbar (" + this.notificationMap.get(key).getEditionName() + ")";
			
			this.finishNotificationFailed(this.notificationMap.get(key), ticker_text, content_title, content_text);
		}

		this.notificationMap.clear();
	}
	
	public void downloadNotComplete(String edition_id) {
		// Editions without an entry get no notice, and nothing is reported to EditionDownloader.
		if (!this.notificationMap.containsKey(edition_id)) {
			return;
		}
		String ticker_text = "Download unvollst√§ndig";
		String content_title = ticker_text;
		String content_text = "Download " + this.notificationMap.get(edition_id).getEditionName() + " nicht vollst√§ndig";
		
		this.finishNotificationFailed(this.notificationMap.get(edition_id), ticker_text, content_title, content_text);
		
		this.notificationMap.remove(edition_id);
	}
	
	/**
	 * Inner holder pairing an edition's Notification with the id it is posted under and with the
	 * edition name and id used in notice texts and error reports.
	 */
	private class Notifications {
		private int notifyId = 0;
		private Notification entityNotification = null;
		private String editionName = "";
		private String editionId = "";
		
		private Notifications(int notify_id, Notification entity_notification, String edition_name, String edition_id) {
			this.notifyId = notify_id;
			this.entityNotification = entity_notification;
			this.editionName = edition_name;
			this.editionId = edition_id;
		}
		
		
		private int getNotifyId() {
			return this.notifyId;
		}
		
		private Notification getNotification() {
			return this.entityNotification;
		}
		
		private String getEditionName() {
			return this.editionName;
		}
		
		private String getEditionId() {
			return this.editionId;
		}
		
	}
}
