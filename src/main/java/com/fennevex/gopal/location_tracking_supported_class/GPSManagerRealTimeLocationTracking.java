package com.fennevex.gopal.location_tracking_supported_class;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Listens for fixes for RealTimeLocationTrackingService and hands each one to the GPSCallback set
 * on it. The service keeps only the position of the latest fix (and the provider's name), so both
 * the GPS and the network provider are asked: where GPS has no fix, the network's still places
 * the salesman.
 */
public class GPSManagerRealTimeLocationTracking {

	private static final long MIN_TIME_BETWEEN_UPDATES = 0;
	private static final float MIN_DISTANCE_BETWEEN_UPDATES = 0;

	private LocationManager locationManager = null;
	private GPSCallback gpsCallback = null;

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			if (gpsCallback != null) {
				gpsCallback.onGPSUpdate(location);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public void setGPSCallback(GPSCallback gpsCallback) {
		this.gpsCallback = gpsCallback;
	}

	/**
	 * Starts the updates of every provider of the two that the device has; they arrive on the
	 * calling thread's looper.
	 */
	public void startListening(Context context) {
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (locationManager.getAllProviders().contains(provider)) {
				locationManager.requestLocationUpdates(provider,
						MIN_TIME_BETWEEN_UPDATES, MIN_DISTANCE_BETWEEN_UPDATES, locationListener);
			}
		}
	}

	public void stopListening() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		locationManager = null;
	}
}
