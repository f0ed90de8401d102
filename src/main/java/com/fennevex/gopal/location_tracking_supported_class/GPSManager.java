package com.fennevex.gopal.location_tracking_supported_class;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Listens to the GPS provider for DistanceTrackingService and hands every fix to the GPSCallback
 * set on it. The service adds up distance from the speed of each fix, which only the GPS provider
 * reports, so no other provider is asked.
 */
public class GPSManager {

	/** Asks for every fix the provider has: each one is a speed sample. */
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
	 * The providers asked for fixes: GPS only here.
	 */
	protected String[] providers() {
		return new String[] { LocationManager.GPS_PROVIDER };
	}

	/**
	 * Starts the updates of every provider of providers() that the device has; they arrive on the
	 * calling thread's looper.
	 */
	public void startListening(Context context) {
		if (locationManager == null) {
			locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		}
		for (String provider : providers()) {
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
