package com.fennevex.gopal.location_tracking_supported_class;

/**
 * Shared preference keys and intent extra names for distance and location tracking, plus unit
 * conversion factors.
 */
public class DistanceTrackingConstants {

	public static final String PREF_KEY_IS_DISTANCE_TRACKING_ENABLE = "isDistanceTrackingEnable";
	public static final String PREF_KEY_IS_LOCATION_TRACKING_ENABLE = "isLocationTrackingEnable";
	public static final String PREF_KEY_IS_TRACKING_FEATURES_ENABLE = "isTrackingFeaturesEnable";
	public static final String PREF_KEY_IS_DISTANCE_TRACKING_SEND_TO_SERVER = "send_to_server";
	/**
	 * The value under these interval keys is read as a string of seconds.
	 */
	public static final String PREF_KEY_DISTANCE_SUBMIT_INTERVAL ="distance_submittimg_interval_time";
	public static final String PREF_KEY_LOCATION_SUBMIT_INTERVAL ="location_submittimg_interval_time";

	public static final String PREF_KEY_IS_DISTANCE_OR_LOCATION_TRACKING_START_BASED_ON_ATTENDANCE = "tracking_start_based_on_attendance";
	/**
	 * Time <=================================================>
	 */
	public static final String PREF_KEY_DISTANCE_TRACKING_START_TIME_ = "distance_start_time";
	public static final String PREF_KEY_DISTANCE_TRACKING_END_TIME_ = "distance_end_time";

	public static final String PREF_KEY_LOCATION_TRACKING_START_TIME_ = "location_start_time";
	public static final String PREF_KEY_LOCATION_TRACKING_END_TIME_ = "location_end_time";

	/**
	 * Tracking Types <=================================================>
	 */

	public static final String PREF_KEY_DISTANCE_TRACKING_BASED_ON = "attendance_or_time";
	public static final String PREF_KEY_LOCATION_TRACKING_BASED_ON = "time_or_attendance";

	public static final String PREF_KEY_LOCATION_TRACKING_TYPE = "location_type";
	public static final String PREF_KEY_DISTANCE_TRACKING_TYPE = "distance_type";

	public static final String PREF_KEY_TOT_DIS_TRAVEL_IN_DISTANCE_TRACKING = "tot_dis_travel_service_distance_tracking";
	public static final String PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING = "tot_dis_travel_service_location_tracking";
	
	public static final String PREF_KEY_PRESERVE_SESSION_ID = "preserve_session_id";

	/**
	 * which type of units
	 */
	// Kilometers
	public static final int INDEX_KM = 0;
	// Miles
	public static final int INDEX_MILES = 1;
	/**
	 * Seconds in one hour, for converting per-second rates to per-hour rates.
	 */
	public static final int HOUR_MULTIPLIER = 60 * 60;
	// Conversion units with formats
	public static final double[] UNIT_MULTIPLIERS = {
	/* KILOMETERS: */0.001,
	/* MILES: */0.000621371192 };

}
