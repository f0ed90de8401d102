package com.fennevex.gopal.location_tracking_supported_class;

import android.location.Location;

/**
 * Receives location fixes from the GPS manager; the argument may be null, so implementations
 * should check it.
 */
public interface GPSCallback {

	public abstract void onGPSUpdate(Location location);
}
