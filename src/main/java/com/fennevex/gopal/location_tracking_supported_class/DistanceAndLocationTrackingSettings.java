package com.fennevex.gopal.location_tracking_supported_class;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Clears the preference values a tracking run leaves behind once the time-based stop receivers
 * have stopped its service, as SoloApplication does when it stops a service itself: the
 * attendance flag that lets ReceiverForDistanceAndLocationTracking start tracking again, and the
 * run's total distance.
 */
public class DistanceAndLocationTrackingSettings {

	public static void resetDistanceTrackingPrefValue(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit()
				.putBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE, false)
				.remove(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_DISTANCE_TRACKING)
				.commit();
	}

	public static void resetLocationTrackingPrefValue(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit()
				.putBoolean(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE, false)
				.remove(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING)
				.commit();
	}
}
