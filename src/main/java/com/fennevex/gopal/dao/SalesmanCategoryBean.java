package com.fennevex.gopal.dao;

/**
 * Maps one category to one salesman.
 */
public class SalesmanCategoryBean {
	private String salesmanId;
	private String categoryId;

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
