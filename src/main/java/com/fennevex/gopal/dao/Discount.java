package com.fennevex.gopal.dao;

/**
 * One discount scheme header as sent by the server. lastUpdateStatus ("New", "Update" or
 * "Delete") tells the store what to do with the row. All values are Strings and may be null.
 */
public class Discount {

	private String discountId;
	private String exclusiveType;
	private String partyType;
	private String itemType;
	private String mode;
	private String startDate;
	private String endDate;
	private String status;
	private String lastUpdateStatus;
	private String isOpenType;

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getExclusiveType() {
		return exclusiveType;
	}

	public void setExclusiveType(String exclusiveType) {
		this.exclusiveType = exclusiveType;
	}

	public String getPartyType() {
		return partyType;
	}

	public void setPartyType(String partyType) {
		this.partyType = partyType;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLastUpdateStatus() {
		return lastUpdateStatus;
	}

	public void setLastUpdateStatus(String lastUpdateStatus) {
		this.lastUpdateStatus = lastUpdateStatus;
	}

	public String getIsOpenType() {
		return isOpenType;
	}

	public void setIsOpenType(String isOpenType) {
		this.isOpenType = isOpenType;
	}
}
