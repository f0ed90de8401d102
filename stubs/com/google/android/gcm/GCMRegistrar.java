/*
 * Stand-in for GCMRegistrar of Google's push library (com.google.android.gcm), which is not
 * served anywhere this project is built. It has only the members that the app calls. It never
 * hands out a registration: there is no push service here to ask, so register sends nothing and
 * getRegistrationId answers "", the library's answer for a device that is not registered. The
 * two checks look at the device and the manifest the way the library's do and throw as it does.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	/** The Google Services Framework, which carries the push service on a device. */
	private static final String GSF_PACKAGE = "com.google.android.gsf";

	/**
	 * Throws UnsupportedOperationException when the device has no Google Services Framework.
	 */
	public static void checkDevice(Context context) {
		try {
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		} catch (NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
		}
	}

	/**
	 * Throws IllegalStateException when the app does not define the permission that guards its
	 * push messages, named after its package: PACKAGE.permission.C2D_MESSAGE.
	 */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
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
