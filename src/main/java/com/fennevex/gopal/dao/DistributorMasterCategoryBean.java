package com.fennevex.gopal.dao;

import java.io.Serializable;

/**
 * A distributor that serves a category: its id, name and address. Serializable because the order
 * screens keep a list of these in their saved instance state. All fields start as null.
 */
public class DistributorMasterCategoryBean implements Serializable {

	private String distributorId;
	private String distributorName;
	private String distributorAddress;
	private String categoryId;

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getDistributorName() {
		return distributorName;
	}

	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	public String getDistributorAddress() {
		return distributorAddress;
	}

	public void setDistributorAddress(String distributorAddress) {
		this.distributorAddress = distributorAddress;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
