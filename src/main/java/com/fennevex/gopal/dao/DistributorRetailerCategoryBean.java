package com.fennevex.gopal.dao;

/**
 * Links a retailer and a category to the distributor that supplies it. All fields start as null.
 */
public class DistributorRetailerCategoryBean {

	private String retailerId;
	private String categoryId;
	private String distributorId;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
}
