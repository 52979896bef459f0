/*
 * Points the GCM library's broadcast receiver at the service class that handles incoming push
 * messages, named by its fully qualified string.
 */
package net.meldelio.library.backend.c2dm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    private static final String TAG = "GCMBroadcastReceiver";

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "net.meldelio.library.GCMIntentService";
    }
}
