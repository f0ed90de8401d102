/*
 * Stand-in for GCMBroadcastReceiver of Google's push library (com.google.android.gcm), which is
 * not served anywhere this project is built. The manifest declares it for the push service's
 * broadcasts; it only hands each one on to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClassName(context, context.getPackageName() + ".GCMIntentService"));
	}
}
