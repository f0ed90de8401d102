package com.fennevex.gopal.dao;

/**
 * One stored location tracking point of a salesman, waiting to be uploaded. All fields start as
 * null.
 */
public class LocationTrackBean {

	private String rowId;
	private String locLat;
	private String locLong;
	private String locDate;
	private String locTime;
	private String locAccuracy;
	private String mode;
	private String locSalesmanId;
	private String address;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getLocLat() {
		return locLat;
	}

	public void setLocLat(String locLat) {
		this.locLat = locLat;
	}

	public String getLocLong() {
		return locLong;
	}

	public void setLocLong(String locLong) {
		this.locLong = locLong;
	}

	public String getLocDate() {
		return locDate;
	}

	public void setLocDate(String locDate) {
		this.locDate = locDate;
	}

	public String getLocTime() {
		return locTime;
	}

	public void setLocTime(String locTime) {
		this.locTime = locTime;
	}

	public String getLocAccuracy() {
		return locAccuracy;
	}

	public void setLocAccuracy(String locAccuracy) {
		this.locAccuracy = locAccuracy;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getLocSalesmanId() {
		return locSalesmanId;
	}

	public void setLocSalesmanId(String locSalesmanId) {
		this.locSalesmanId = locSalesmanId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
