package com.fennevex.gopal.dao;

/**
 * A retailer location captured on the phone, waiting to be sent to the server. primaryKeyId is the
 * _id of its row in retailer_location, used to delete the row once sent. Coordinates and accuracy
 * are Strings; accuracy is parsed as a double by the capture screen.
 */
public class RetailerLocationBean {
	private String primaryKeyId;
	private String retailerId;
	private String serverRetailerId;
	private String latitude;
	private String longitude;
	private String accuracy;
	private String mode;
	private String status;

	public String getPrimaryKeyId() {
		return primaryKeyId;
	}

	public void setPrimaryKeyId(String primaryKeyId) {
		this.primaryKeyId = primaryKeyId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getServerRetailerId() {
		return serverRetailerId;
	}

	public void setServerRetailerId(String serverRetailerId) {
		this.serverRetailerId = serverRetailerId;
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

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
