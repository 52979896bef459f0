/*
 * Handles the GCM callbacks. A new registration id is passed on through StorePushIDTask, and each
 * message's "message" extra becomes a status bar notification that opens SplashActivity when
 * tapped. Unregistration and errors are only logged through MyLog.
 */
package net.meldelio.library;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import net.meldelio.library.classes.util.MyLog;
import net.meldelio.library.gui.start.SplashActivity;
import net.meldelio.library.gui.start.task.StorePushIDTask;

/**
 * Handles the GCM intents that GCMReceiver hands on: a new registration is stored on the push
 * server, a message is shown as a notification that opens the app.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = GCMIntentService.class.getName();

	private static int notifyCounter = 0;

	@Override
	protected void onRegistered(Context context, String registrationId) {
		MyLog.d(TAG, "registered: " + registrationId);
		// Runs the task with the registration id as its only parameter.
		new StorePushIDTask(context, false).execute(registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		MyLog.d(TAG, "unregistered: " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		MyLog.d(TAG, "message: " + message);

		Intent notificationIntent = new Intent(context, SplashActivity.class);
		// The flag is needed because the context here is a service, not an activity.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Notification notification = new Notification(R.drawable.ic_launcher, message, System.currentTimeMillis());
		notification.setLatestEventInfo(context, context.getString(R.string.app_name), message, pendingIntent);
		// The notification goes away once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pre-incrementing gives the ids 1, 2, 3 in turn, so each message adds a notification
		// instead of replacing the last one.
		nm.notify(++notifyCounter, notification);
	}

	@Override
	protected void onError(Context context, String errorId) {
		MyLog.e(TAG, "error: " + errorId);
	}
}
