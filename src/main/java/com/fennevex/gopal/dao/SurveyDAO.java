package com.fennevex.gopal.dao;

/**
 * Holder for one survey record. All fields are Strings and start as null until set.
 */
public class SurveyDAO {
	/**
	 * Status value compared against status, which is itself a String, so comparisons must use
	 * equals rather than ==.
	 */
	public static final String SURVEY_STATUS_SENT = "2";
	private String surveyId;
	private String retailerId;
	private String serverRetailerId;
	private String salesmanId;
	private String surveyDate;
	private String latitude;
	/**
	 * The misspelt name is also used by getLongtitude and setLongtitude, so renaming it means
	 * changing every caller.
	 */
	private String longtitude;
	private String accuracy;
	private String surveyTime;
	private String status;
	/**
	 * Held separately from surveyId. It stays null until something sets it.
	 */
	private String surveyServerId;
	private String locationProvider;

	/**
	 * @return the surveyId
	 */
	public String getSurveyId() {
		return surveyId;
	}

	/**
	 * @param surveyId the surveyId to set
	 */
	public void setSurveyId(String surveyId) {
		this.surveyId = surveyId;
	}

	/**
	 * @return the retailerId
	 */
	public String getRetailerId() {
		return retailerId;
	}

	/**
	 * @param retailerId the retailerId to set
	 */
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	/**
	 * @return the serverRetailerId
	 */
	public String getServerRetailerId() {
		return serverRetailerId;
	}

	/**
	 * @param serverRetailerId the serverRetailerId to set
	 */
	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
	}

	/**
	 * @return the salesmanId
	 */
	public String getSalesmanId() {
		return salesmanId;
	}

	/**
	 * @param salesmanId the salesmanId to set
	 */
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	/**
	 * @return the surveyDate
	 */
	public String getSurveyDate() {
		return surveyDate;
	}

	/**
	 * @param surveyDate the surveyDate to set
	 */
	public void setSurveyDate(String surveyDate) {
		this.surveyDate = surveyDate;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude the latitude to set
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the longtitude
	 */
	public String getLongtitude() {
		return longtitude;
	}

	/**
	 * @param longtitude the longtitude to set
	 */
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	/**
	 * @return the accuracy
	 */
	public String getAccuracy() {
		return accuracy;
	}

	/**
	 * @param accuracy the accuracy to set
	 */
	public void setAccuracy(String accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * @return the surveyTime
	 */
	public String getSurveyTime() {
		return surveyTime;
	}

	/**
	 * @param surveyTime the surveyTime to set
	 */
	public void setSurveyTime(String surveyTime) {
		this.surveyTime = surveyTime;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the surveyServerId
	 */
	public String getSurveyServerId() {
		return surveyServerId;
	}

	/**
	 * @param surveyServerId the surveyServerId to set
	 */
	public void setSurveyServerId(String surveyServerId) {
		this.surveyServerId = surveyServerId;
	}

	/**
	 * @return the locationProvider
	 */
	public String getLocationProvider() {
		return locationProvider;
	}

	/**
	 * @param locationProvider the locationProvider to set
	 */
	public void setLocationProvider(String locationProvider) {
		this.locationProvider = locationProvider;
	}
	
	

}
