package com.fennevex.gopal.dao;

/**
 * One joint working entry of a salesman: salesmanJointWorkingId is the joint working option chosen,
 * jointWorkingId the local row id, and jointWorkStatus is "pending" until the entry is uploaded.
 * Latitude, longitude, accuracy_level and network_mode give the location when it was made. All
 * fields start as null.
 */
public class JointWorkDao {

	private String jointWorkingId;
	private String salesmanJointWorkingId;
	private String appDate;
	private String appTime;
	private String latitude;
	private String longitude;
	private String accuracy_level;
	private String network_mode;
	private String jointWorkStatus;

	public String getJointWorkingId() {
		return jointWorkingId;
	}

	public void setJointWorkingId(String jointWorkingId) {
		this.jointWorkingId = jointWorkingId;
	}

	public String getSalesmanJointWorkingId() {
		return salesmanJointWorkingId;
	}

	public void setSalesmanJointWorkingId(String salesmanJointWorkingId) {
		this.salesmanJointWorkingId = salesmanJointWorkingId;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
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

	public String getAccuracy_level() {
		return accuracy_level;
	}

	public void setAccuracy_level(String accuracy_level) {
		this.accuracy_level = accuracy_level;
	}

	public String getNetwork_mode() {
		return network_mode;
	}

	public void setNetwork_mode(String network_mode) {
		this.network_mode = network_mode;
	}

	public String getJointWorkStatus() {
		return jointWorkStatus;
	}

	public void setJointWorkStatus(String jointWorkStatus) {
		this.jointWorkStatus = jointWorkStatus;
	}
}
