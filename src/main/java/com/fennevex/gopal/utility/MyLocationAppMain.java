/*
 * Tracks the device position from the GPS provider alone and hands out the most recent fix as a
 * LocationBean. startFindingLocation must run first to register the listener, getLocationDetails
 * reads the fields that listener writes, and removeUpdates stops it.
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

public class MyLocationAppMain {

	public static final String TAG = "My Location main";

	boolean gps_enabled = false;
	boolean network_enabled = false;
	LocationManager lm;
	LocationBean locationBean;
	Context mContext;
	boolean GPS_FIRST_TIME, NETWORK_FIRST_TIME;
	double GPS_LATITUDE, GPS_LONGITUDE, NETWORK_LATITUDE, NETWORK_LONGITUDE,
			GPS_ACCURACY, NETWORK_ACCURACY;
	long GPS_TIME, NETWORK_TIME, GPS_TIME_TABLET, NETWORK_TIME_TABLET;
	String UPDATED_LATITUDE, UPDATED_LONGITUDE, UPDATED_TIME, UPDATED_ACCURACY,
			TABLET_TIME;
	boolean hasGps;
	/**
	 * Minimum gap asked between GPS updates, in milliseconds: 1000 * 15 = 15000, about one fix
	 * every 15 seconds at most.
	 */
	long minTime= 1000*15;

	/**
	 * Returns false when the network provider is off, or when a GPS provider exists but is off.
	 * With no GPS provider it returns true without registering anything, so the GPS fields keep
	 * their earlier values, zero before any fix.
	 */
	public boolean startFindingLocation(Context context) {

		boolean isStarting = false;
		mContext = context;
		GPS_FIRST_TIME = true;
		NETWORK_FIRST_TIME = true;

		if (lm == null)
			lm = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);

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
		try {
			hasGps = hasGpsProvider();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!network_enabled) {
			isStarting = false;
		} else if (!hasGps) {
			isStarting = true;
		} else if (!gps_enabled) {
			isStarting = false;
		} else {
			if (gps_enabled)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						minTime, 0, locationListenerGps);
			isStarting = true;
		}
		return isStarting;
	}

	/**
	 * Always reports the GPS fields and labels the provider Gps; before any fix every value is
	 * zero.
	 */
	public LocationBean getLocationDetails() {

		locationBean = new LocationBean();

		UPDATED_LATITUDE = String.valueOf(GPS_LATITUDE);
		UPDATED_LONGITUDE = String.valueOf(GPS_LONGITUDE);
		UPDATED_ACCURACY = String.valueOf(GPS_ACCURACY);
		UPDATED_TIME = String.valueOf(GPS_TIME);
		TABLET_TIME = String.valueOf(GPS_TIME_TABLET);
		locationBean.setLocationProvider("Gps");

		locationBean.setLatitude(UPDATED_LATITUDE);
		locationBean.setLongitude(UPDATED_LONGITUDE);
		locationBean.setAccuracy(UPDATED_ACCURACY);
		locationBean.setTimeOfGPS(UPDATED_TIME);
		locationBean.setTimeOfTablet(TABLET_TIME);

		return locationBean;
	}

	public void removeUpdates() {

		if (lm != null) {
			lm.removeUpdates(locationListenerGps);
			// The next startFindingLocation fetches a new manager; stored values remain until the
			// next fix overwrites them.
			lm = null;
		}

		NETWORK_FIRST_TIME = false;
		GPS_FIRST_TIME = false;
	}

	LocationListener locationListenerGps = new LocationListener() {
		// Every fix overwrites the stored one whatever its accuracy, so the bean holds the latest
		// reading rather than the best.
		public void onLocationChanged(android.location.Location location) {

			GPS_LATITUDE = location.getLatitude();
			GPS_LONGITUDE = location.getLongitude();
			GPS_ACCURACY = roundOffNo(location.getAccuracy());
			GPS_TIME = location.getTime();
			Calendar cal = Calendar.getInstance();
			long miliseconds = cal.getTimeInMillis();
			GPS_TIME_TABLET = miliseconds;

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

	

	private double roundOffNo(double noIs) {
		return (Math.round((noIs) * 100.0)) / 100.0;
	}

	/**
	 * Case-insensitive search for a provider named gps among every known provider; an empty list
	 * gives false.
	 */
	private boolean hasGpsProvider() {
		List<String> providers;
		providers = lm.getAllProviders();
		for (int i = 0; i < providers.size(); i++) {
			if (providers.get(i).equalsIgnoreCase("gps"))
				return true;
		}
		return false;
	}

}
