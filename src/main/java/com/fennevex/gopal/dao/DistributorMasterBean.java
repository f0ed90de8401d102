package com.fennevex.gopal.dao;

/**
 * One distributor of the distributor master: id, name, address, city and state, status and
 * location. All values are Strings as received.
 */
public class DistributorMasterBean {

	private String distributorId;
	private String name;
	private String address;
	private String address2;
	private String city;
	private String stateId;
	private String status;
	private String distributorLocation;
	private String lastUpdatedStatus;

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDistributorLocation() {
		return distributorLocation;
	}

	public void setDistributorLocation(String distributorLocation) {
		this.distributorLocation = distributorLocation;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
