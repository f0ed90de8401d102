package com.fennevex.gopal.dao;

/**
 * The amount a retailer still owes, as sent by the server. The amount is kept as the raw String.
 */
public class RetailerDueAmountDao {
	private String retailerId;
	private String dueAmount;

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}
}
