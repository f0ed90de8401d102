package com.fennevex.gopal.dao;

/**
 * One line of an order in history, holding the values as ordered and, in the accepted fields, as
 * accepted by the distributor. All values are Strings and start as null.
 */
public class OrderDetailsHistoryDAO {

	private String serverOrderDetailsId;
	private String serverOrderId;
	private String priceValue;
	private String itemId;
	private String freeItemId;
	private String quantity;
	private String acceptedQty;
	private String total;
	private String acceptedTotal;
	private String status;
	private String lastUpdateStatus;
	private String disDescription;
	private String colorId;
	private String colorType;
	private String type;
	private String priceType;
	private String userSchemeDesc;
	private String discountId;
	private String discountType;
	private String discountAmount;
	private String discountPercentage;
	private String totalFreeQuantity;
	private String itemName;
	private String itemCode;
	private String itemColorName;
	private String itemNorms;
	private String itemStocks;
	private String averageItemNorms;
	private String retailerId;
	private String acceptedTagId;

	public String getServerOrderDetailsId() {
		return serverOrderDetailsId;
	}

	public void setServerOrderDetailsId(String serverOrderDetailsId) {
		this.serverOrderDetailsId = serverOrderDetailsId;
	}

	public String getServerOrderId() {
		return serverOrderId;
	}

	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getAcceptedQty() {
		return acceptedQty;
	}

	public void setAcceptedQty(String acceptedQty) {
		this.acceptedQty = acceptedQty;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getAcceptedTotal() {
		return acceptedTotal;
	}

	public void setAcceptedTotal(String acceptedTotal) {
		this.acceptedTotal = acceptedTotal;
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

	public String getDisDescription() {
		return disDescription;
	}

	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorType() {
		return colorType;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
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

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemColorName() {
		return itemColorName;
	}

	public void setItemColorName(String itemColorName) {
		this.itemColorName = itemColorName;
	}

	public String getItemNorms() {
		return itemNorms;
	}

	public void setItemNorms(String itemNorms) {
		this.itemNorms = itemNorms;
	}

	public String getItemStocks() {
		return itemStocks;
	}

	public void setItemStocks(String itemStocks) {
		this.itemStocks = itemStocks;
	}

	public String getAverageItemNorms() {
		return averageItemNorms;
	}

	public void setAverageItemNorms(String averageItemNorms) {
		this.averageItemNorms = averageItemNorms;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public void setAcceptedTagId(String acceptedTagId) {
		this.acceptedTagId = acceptedTagId;
	}
}
