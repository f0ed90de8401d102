package com.fennevex.gopal.dao;

/**
 * The result of a distributor login: the id of the distributor who logged in.
 */
public class DistributorLoginBean {

	private String distributorId;

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
}
