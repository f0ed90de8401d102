/*
 * Stand-in for GCMBaseIntentService of Google's push library (com.google.android.gcm), which is
 * not served anywhere this project is built. It has only the members that the app's
 * GCMIntentService overrides or calls. The stand-in GCMRegistrar never hands out a registration,
 * so no registration callback ever comes; a push message that reaches the service (action
 * com.google.android.c2dm.intent.RECEIVE) is passed to onMessage, as the library does.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/**
	 * The sender ids matter only to a registration, which never happens here.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onDeletedMessages(Context context, int total);

	protected abstract void onError(Context context, String errorId);

	/**
	 * True lets the library try the registration again later.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(getApplicationContext(), intent);
		}
	}
}
