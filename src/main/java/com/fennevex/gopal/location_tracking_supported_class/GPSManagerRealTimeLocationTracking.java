package com.fennevex.gopal.location_tracking_supported_class;

import android.location.LocationManager;

/**
 * Listens for fixes for RealTimeLocationTrackingService and hands each one to the GPSCallback set
 * on it. The service keeps only the position of the latest fix (and the provider's name), so both
 * the GPS and the network provider are asked: where GPS has no fix, the network's still places
 * the salesman.
 */
public class GPSManagerRealTimeLocationTracking extends GPSManager {

	@Override
	protected String[] providers() {
		return new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
	}
}
