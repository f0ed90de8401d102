/*
 * Stand-in for GooglePlayServicesClient of Google Play services (com.google.android.gms), which
 * is not served anywhere this project is built. It holds only the two callback interfaces that
 * the app's tracking services implement; nothing here connects to Play services, so no callback
 * is ever made by this stand-in.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	/**
	 * Told when a client has connected to Play services and when it has lost the connection.
	 */
	public interface ConnectionCallbacks {

		public void onConnected(Bundle connectionHint);

		public void onDisconnected();
	}

	/**
	 * Told when a client could not connect to Play services.
	 */
	public interface OnConnectionFailedListener {

		public void onConnectionFailed(ConnectionResult result);
	}
}
