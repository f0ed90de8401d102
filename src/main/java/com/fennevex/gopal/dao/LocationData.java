/*
 * Holds location readings for the retailer named by retailerId in three groups, each with
 * latitude, longitude, accuracy and mode: the plain fields, the min-prefixed fields and the
 * userSaved-prefixed fields. All are strings with no initializer, so each getter returns null
 * until set. No group is filled from another inside this class.
 */
package com.fennevex.gopal.dao;

public class LocationData {

	private String latitude;
	private String longitude;
	private String accuracy;
	
	/**
	 * The min-prefixed group is separate storage: setting latitude does not change minLatitude,
	 * and minMode is held apart from mode.
	 */
	private String minLatitude;
	private String minLongitude;
	private String minAccuracy;
	
	private String minMode;
	private String mode;
	
	/**
	 * The userSaved group is likewise changed only through its own setters.
	 */
	private String userSavedLatitude;
	private String userSavedLongitude;
	private String userSavedAccuracy;
	private String userSavedMode;
	
	/**
	 * Null until setRetailerId runs; the class does not tie it to any of the readings.
	 */
	private String retailerId;
	
	public String getMinMode() {
		return minMode;
	}
	public void setMinMode(String minMode) {
		this.minMode = minMode;
	}
	public String getUserSavedLatitude() {
		return userSavedLatitude;
	}
	public void setUserSavedLatitude(String userSavedLatitude) {
		this.userSavedLatitude = userSavedLatitude;
	}
	public String getUserSavedLongitude() {
		return userSavedLongitude;
	}
	public void setUserSavedLongitude(String userSavedLongitude) {
		this.userSavedLongitude = userSavedLongitude;
	}
	public String getUserSavedAccuracy() {
		return userSavedAccuracy;
	}
	public void setUserSavedAccuracy(String userSavedAccuracy) {
		this.userSavedAccuracy = userSavedAccuracy;
	}
	public String getUserSavedMode() {
		return userSavedMode;
	}
	public void setUserSavedMode(String userSavedMode) {
		this.userSavedMode = userSavedMode;
	}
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
	public String getMinLatitude() {
		return minLatitude;
	}
	public void setMinLatitude(String minLatitude) {
		this.minLatitude = minLatitude;
	}
	public String getMinLongitude() {
		return minLongitude;
	}
	public void setMinLongitude(String minLongitude) {
		this.minLongitude = minLongitude;
	}
	public String getMinAccuracy() {
		return minAccuracy;
	}
	public void setMinAccuracy(String minAccuracy) {
		this.minAccuracy = minAccuracy;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	
	
}
