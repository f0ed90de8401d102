package com.fennevex.gopal.dao;

/**
 * Links a distributor to a category (and the category's parent) that it supplies.
 */
public class DistributorCategoryBean {

	private String distributorId;
	private String categoryId;
	private String parentCatId;

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getParentCatId() {
		return parentCatId;
	}

	public void setParentCatId(String parentCatId) {
		this.parentCatId = parentCatId;
	}
}
