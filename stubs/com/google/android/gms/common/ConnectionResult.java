/*
 * Stand-in for ConnectionResult of Google Play services (com.google.android.gms), which is not
 * served anywhere this project is built. The app only receives it in
 * GooglePlayServicesClient.OnConnectionFailedListener.onConnectionFailed and reads nothing from
 * it, so it has no members.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
