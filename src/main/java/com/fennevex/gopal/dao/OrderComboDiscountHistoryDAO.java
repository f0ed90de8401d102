/*
 * Holds one combo-discount record for an order as plain String properties. It pairs a set of
 * discount fields with a parallel set of accepted* fields and has no logic beyond getters and
 * setters. Callers create it with the implicit no-argument constructor, fill it through the
 * setters and read it back through the getters. Every field stays null until set. Nothing ties the
 * two sets together, so copying values from one set to the other is left to callers.
 */
package com.fennevex.gopal.dao;

public class OrderComboDiscountHistoryDAO {
	/**
	 * A String status code compared against the status field. It must be matched with equals
	 * rather than ==, because a "1" read from elsewhere need not be the same object as this
	 * constant.
	 */
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS_NEW = "1";
	
	/**
	 * Identifies this record itself, while serverOrderId holds the order it belongs to. Both are
	 * free-form Strings.
	 */
	private String serverOrderComboDiscountDetailsId;
	private String serverOrderId;
	private String discountId;
	private String itemId;
	private String discountType;
	/**
	 * Amounts, percentages and quantities here are Strings, so any arithmetic requires the caller
	 * to parse them. A null or non-numeric value surfaces only at that point, not in the setter.
	 */
	private String discountAmount;
	private String discountPercentage;
	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String totalFreeQuantity;
	private String discountDesc;
	private String totalValueOfItems;
	
	/**
	 * The accepted* fields mirror the discount fields above minus freeItemName and freeItemCode.
	 * They are independent storage, so setting discountAmount leaves acceptedDiscountAmount
	 * unchanged.
	 */
	private String acceptedDiscountId;
	private String acceptedItemId;
	private String acceptedDiscountType;
	private String acceptedDiscountAmount;
	private String acceptedDiscountPercentage;
	private String acceptedFreeItemId;
	private String acceptedTotalFreeQuantity;
	private String acceptedDiscountDesc;
	private String acceptedTotalValueOfItems;
	/**
	 * Starts null, because nothing here assigns ORDER_COMBO_DISCOUNT_HISTORY_STATUS_NEW by
	 * default. A fresh record reports null until setStatus is called.
	 */
	private String status;
	
	public String getServerOrderComboDiscountDetailsId() {
		return serverOrderComboDiscountDetailsId;
	}
	/**
	 * Stores the argument as given with no check, as every setter in this class does, so null or
	 * empty values are accepted.
	 */
	public void setServerOrderComboDiscountDetailsId(
			String serverOrderComboDiscountDetailsId) {
		this.serverOrderComboDiscountDetailsId = serverOrderComboDiscountDetailsId;
	}
	public String getServerOrderId() {
		return serverOrderId;
	}
	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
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
	public String getFreeItemName() {
		return freeItemName;
	}
	public void setFreeItemName(String freeItemName) {
		this.freeItemName = freeItemName;
	}
	public String getFreeItemCode() {
		return freeItemCode;
	}
	public void setFreeItemCode(String freeItemCode) {
		this.freeItemCode = freeItemCode;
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
	public String getTotalValueOfItems() {
		return totalValueOfItems;
	}
	public void setTotalValueOfItems(String totalValueOfItems) {
		this.totalValueOfItems = totalValueOfItems;
	}
	public String getAcceptedDiscountId() {
		return acceptedDiscountId;
	}
	public void setAcceptedDiscountId(String acceptedDiscountId) {
		this.acceptedDiscountId = acceptedDiscountId;
	}
	public String getAcceptedItemId() {
		return acceptedItemId;
	}
	public void setAcceptedItemId(String acceptedItemId) {
		this.acceptedItemId = acceptedItemId;
	}
	public String getAcceptedDiscountType() {
		return acceptedDiscountType;
	}
	public void setAcceptedDiscountType(String acceptedDiscountType) {
		this.acceptedDiscountType = acceptedDiscountType;
	}
	public String getAcceptedDiscountAmount() {
		return acceptedDiscountAmount;
	}
	public void setAcceptedDiscountAmount(String acceptedDiscountAmount) {
		this.acceptedDiscountAmount = acceptedDiscountAmount;
	}
	public String getAcceptedDiscountPercentage() {
		return acceptedDiscountPercentage;
	}
	public void setAcceptedDiscountPercentage(String acceptedDiscountPercentage) {
		this.acceptedDiscountPercentage = acceptedDiscountPercentage;
	}
	public String getAcceptedFreeItemId() {
		return acceptedFreeItemId;
	}
	public void setAcceptedFreeItemId(String acceptedFreeItemId) {
		this.acceptedFreeItemId = acceptedFreeItemId;
	}
	public String getAcceptedTotalFreeQuantity() {
		return acceptedTotalFreeQuantity;
	}
	public void setAcceptedTotalFreeQuantity(String acceptedTotalFreeQuantity) {
		this.acceptedTotalFreeQuantity = acceptedTotalFreeQuantity;
	}
	public String getAcceptedDiscountDesc() {
		return acceptedDiscountDesc;
	}
	public void setAcceptedDiscountDesc(String acceptedDiscountDesc) {
		this.acceptedDiscountDesc = acceptedDiscountDesc;
	}
	public String getAcceptedTotalValueOfItems() {
		return acceptedTotalValueOfItems;
	}
	public void setAcceptedTotalValueOfItems(String acceptedTotalValueOfItems) {
		this.acceptedTotalValueOfItems = acceptedTotalValueOfItems;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
