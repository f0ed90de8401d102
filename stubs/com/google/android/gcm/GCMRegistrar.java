/*
 * Stand-in for GCMRegistrar of Google's push library (com.google.android.gcm), which is not
 * served anywhere this project is built. It has only the members that the app calls. It never
 * hands out a registration: there is no push service here to ask, so register sends nothing and
 * getRegistrationId answers "", the library's answer for a device that is not registered.
 */
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	/**
	 * The library checks that the device carries Google's push service; there is none to check
	 * for here, and nothing is ever registered with it.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * The library checks the manifest's push permission and receiver; nothing is received here.
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * Always "": no registration is ever handed out here.
	 */
	public static String getRegistrationId(Context context) {
		return "";
	}

	/**
	 * The library asks the push service for a registration, which comes back later to the app's
	 * GCMBaseIntentService. Here there is no push service, so nothing is asked and nothing comes
	 * back.
	 */
	public static void register(Context context, String... senderIds) {
		Log.i(TAG, "No push service on this device: no registration for " + senderIds.length + " sender(s)");
	}

	/**
	 * The library lets go of what register set up; register sets up nothing here.
	 */
	public static void onDestroy(Context context) {
	}
}
