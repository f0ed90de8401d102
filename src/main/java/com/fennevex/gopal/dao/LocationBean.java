package com.fennevex.gopal.dao;

/**
 * One location fix: coordinates, accuracy, provider ("Gps" or "Network"), and the fix time and
 * tablet time in epoch milliseconds, all as Strings.
 */
public class LocationBean {

	private String latitude;
	private String longitude;
	/**
	 * Starts as "0.0", the value callers read as "no fix": a bean that no fix was copied into is taken
	 * as having no location.
	 */
	private String accuracy = "0.0";
	private String locationProvider;
	private String timeOfGPS;
	private String timeOfTablet;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	public String getLocationProvider() {
		return locationProvider;
	}

	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}

	public String getTimeOfGPS() {
		return timeOfGPS;
	}

	public void setTimeOfGPS(String timeOfGPS) {
		this.timeOfGPS = timeOfGPS;
	}

	public String getTimeOfTablet() {
		return timeOfTablet;
	}

	public void setTimeOfTablet(String timeOfTablet) {
		this.timeOfTablet = timeOfTablet;
	}
}
