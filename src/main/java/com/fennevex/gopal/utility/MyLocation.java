/*
 * Collects a location fix from the GPS and network providers and hands the better one out as a
 * LocationBean. startFindingLocation must run first: it gets the LocationManager, checks which
 * providers are on and registers the listeners. Each listener fills its own set of fields with the
 * first fix after a start, then with any fix that has a smaller accuracy radius.
 * getLocationDetails reads those shared fields at any time, and removeUpdates unregisters both
 * listeners and drops the manager.
 */
package com.fennevex.gopal.utility;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.log.Log;

import java.util.Calendar;
import java.util.List;

public class MyLocation {

	public static final String TAG = "My Location";

	boolean gps_enabled = false;
    boolean network_enabled = false;
    LocationManager lm;
    LocationBean locationBean;
	Context mContext;
	/**
	 * Set true by startFindingLocation so each listener takes its next fix whatever its accuracy,
	 * and cleared after that fix and by removeUpdates.
	 */
	boolean GPS_FIRST_TIME, NETWORK_FIRST_TIME;
	/**
	 * Zero until a listener stores a fix; getLocationDetails treats an accuracy of 0.0 as no fix
	 * from that provider.
	 */
	double GPS_LATITUDE, GPS_LONGITUDE, NETWORK_LATITUDE, NETWORK_LONGITUDE,
			GPS_ACCURACY, NETWORK_ACCURACY;
	/**
	 * GPS_TIME and NETWORK_TIME hold the fix time from the Location, while the _TABLET fields hold
	 * the device clock in milliseconds when the fix was stored.
	 */
	long GPS_TIME, NETWORK_TIME, GPS_TIME_TABLET, NETWORK_TIME_TABLET;
	String UPDATED_LATITUDE, UPDATED_LONGITUDE, UPDATED_TIME, UPDATED_ACCURACY,TABLET_TIME;
	boolean hasGps;

	/**
	 * Returns false, with no listener registered, when the network provider is off or when a GPS
	 * provider exists but is off. With no GPS provider only the network listener is registered;
	 * with both on, both are. A minimum time and distance of 0 ask for every update the provider
	 * delivers.
	 */
	public boolean startFindingLocation(Context context) {

		boolean isStarting = false;
		mContext = context;
		GPS_FIRST_TIME = true;
		NETWORK_FIRST_TIME = true;

		if(lm==null)
		lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		// exceptions will be thrown if provider is not permitted.
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			Log.e("my location ", " gps network error " + ex.getMessage());
		}
		try {
			network_enabled = lm
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			Log.e("my location ", "network error " + ex.getMessage());
		}
		// If this throws, hasGps keeps its earlier value, false on the first call.
		try {
			hasGps = hasGpsProvider();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!network_enabled) {
			isStarting = false;
		} else if (!hasGps) {
			if (network_enabled) {

				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
						0, locationListenerNetwork);
			}
			isStarting = true;
		} else if (!gps_enabled) {
			isStarting = false;
		} else {
			if (gps_enabled)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
						locationListenerGps);
			if (network_enabled)
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
						0, locationListenerNetwork);
			isStarting = true;
		}
		return isStarting;
	}

	/**
	 * Builds a new bean on each call. A provider with accuracy 0.0 is skipped; otherwise the
	 * smaller radius wins and a tie goes to the network. Example: GPS 8.5 and network 30.0 give
	 * the GPS fix, while GPS 0.0 gives the network fix even if that is all zeros too.
	 */
	public LocationBean getLocationDetails() {

		locationBean = new LocationBean();
		
		if (GPS_ACCURACY == 0.0) {


			UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
			UPDATED_TIME = String.valueOf(NETWORK_TIME);
			TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
			locationBean.setLocationProvider("Network");

		} else if (NETWORK_ACCURACY == 0.0) {
			UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
			UPDATED_TIME = String.valueOf(GPS_TIME);
			TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
			locationBean.setLocationProvider("Gps");

		} else if (GPS_ACCURACY < NETWORK_ACCURACY) {

			UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
			UPDATED_TIME = String.valueOf(GPS_TIME);
			TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
			locationBean.setLocationProvider("Gps");

		} else {

			UPDATED_LATITUDE = String.valueOf(NETWORK_LATITUDE);
			UPDATED_LONGITUDE = String.valueOf(NETWORK_LONGITUDE);
			UPDATED_ACCURACY = String.valueOf(NETWORK_ACCURACY);
			UPDATED_TIME = String.valueOf(NETWORK_TIME);
			TABLET_TIME = String.valueOf(NETWORK_TIME_TABLET);
			locationBean.setLocationProvider("Network");
		}
		

		locationBean.setLatitude(UPDATED_LATITUDE);
		locationBean.setLongitude(UPDATED_LONGITUDE);
		locationBean.setAccuracy(UPDATED_ACCURACY);
		locationBean.setTimeOfGPS(UPDATED_TIME);
		locationBean.setTimeOfTablet(TABLET_TIME);

		return locationBean;
	}

	/**
	 * Unregisters the listeners; they are kept, so startFindingLocation can register them again.
	 */
	public void removeUpdates() {

		if (lm != null) {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
			// The next start fetches a new manager; stored coordinates stay, so until new fixes
			// arrive getLocationDetails returns the previous session's values.
			lm = null;
		}

		NETWORK_FIRST_TIME = false;
		GPS_FIRST_TIME = false;
	}

	// Get both providers and make listener for them with best accuracy.
	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(android.location.Location location) {

			// Later fixes replace the stored one only when their raw accuracy is below the stored
			// rounded value, so the best fix is kept, not the latest.
			if (GPS_FIRST_TIME) {
				GPS_LATITUDE = location.getLatitude();
				GPS_LONGITUDE = location.getLongitude();
				GPS_ACCURACY = roundOffNo((location.getAccuracy()));
				GPS_TIME = location.getTime();
				Calendar cal = Calendar.getInstance();
			    long miliseconds = cal.getTimeInMillis();
			    GPS_TIME_TABLET = miliseconds;

				GPS_FIRST_TIME = false;

			} else if (location.getAccuracy() < GPS_ACCURACY) {
				GPS_LATITUDE = location.getLatitude();
				GPS_LONGITUDE = location.getLongitude();
				GPS_ACCURACY = roundOffNo(location.getAccuracy());
				GPS_TIME = location.getTime();
				Calendar cal = Calendar.getInstance();
			    long miliseconds = cal.getTimeInMillis();
			    GPS_TIME_TABLET = miliseconds;
			}

		}

		public void onProviderDisabled(String provider) {

			Log.d(TAG, "GPS location listener disabled");

		}

		public void onProviderEnabled(String provider) {

			Log.d(TAG, "GPS location listener enabled");

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(android.location.Location location) {

			// Same keep-the-best rule as the GPS listener, writing only the network fields.
			if (NETWORK_FIRST_TIME) {
				NETWORK_LATITUDE = location.getLatitude();
				NETWORK_LONGITUDE = location.getLongitude();
				NETWORK_ACCURACY = roundOffNo(location.getAccuracy());
				NETWORK_TIME = location.getTime();
				Calendar cal = Calendar.getInstance();
			    long miliseconds = cal.getTimeInMillis();
			    NETWORK_TIME_TABLET = miliseconds;

				NETWORK_FIRST_TIME = false;

			} else if (location.getAccuracy() < NETWORK_ACCURACY) {
				NETWORK_LATITUDE = location.getLatitude();
				NETWORK_LONGITUDE = location.getLongitude();
				NETWORK_ACCURACY = roundOffNo(location.getAccuracy());
				NETWORK_TIME = location.getTime();
				Calendar cal = Calendar.getInstance();
			    long miliseconds = cal.getTimeInMillis();
			    NETWORK_TIME_TABLET = miliseconds;
			}

		}

		public void onProviderDisabled(String provider) {

			Log.d(TAG, "Network location listener disabled");

		}

		public void onProviderEnabled(String provider) {

			Log.d(TAG, "Network location listener enabled");

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	};

	/**
	 * Rounds to two decimals: 7.456 times 100 is 745.6, which rounds to 746 and divides back to
	 * 7.46.
	 */
	private double roundOffNo(double noIs) {
		return (Math.round((noIs) * 100.0)) / 100.0;
	}

	/**
	 * Looks among all known providers, enabled or not, for one named gps in any letter case; an
	 * empty list gives false. Needs lm already set.
	 */
	private boolean hasGpsProvider() {
		List<String> providers;
		providers = lm.getAllProviders();
		for (int i=0;i<providers.size();i++){
         if(providers.get(i).equalsIgnoreCase("gps"))
        	 return true;
		}
		return false;
	}

}
