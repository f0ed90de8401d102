/*
 * Carries a scheme applied at invoice level: the discount type, amount and percentage, a free item
 * and its total quantity, two descriptions, the discount id, the invoice total and the distributor
 * id. Every field is a String with no initializer, so each reads as null until set, and no value
 * is parsed or checked.
 */
package com.fennevex.gopal.dao;

public class InvoiceSchemeBean {
	/**
	 * Here discountType is a String, while DistributorOrderDetailsBean keeps its discountType as
	 * an int, so moving a value between the two needs a conversion.
	 */
	private String discountType;
	
	private String discountAmount;
	
	private String discountPercentage;
	
	private String freeItemId;
	
	private String totalFreeQuantity;
	
	private String discountDesc;
	
	private String userSchemeDesc;
	
	private String discountId;
	
	/**
	 * The invoice total is stored as given; nothing here applies the discount amount or percentage
	 * to it.
	 */
	private String totalInvoiceAmount;
	
	private String distributorId;
	
	public String getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}

	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}
	
	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}


}
