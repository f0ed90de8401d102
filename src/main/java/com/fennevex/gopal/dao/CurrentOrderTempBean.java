/*
 * Holds one line of an order in progress: item, category, retailer and distributor ids, colour and
 * size breakdown, quantities, prices, discount and free-item details, stock figures, and a reason
 * and comment for a sales return. Every value except type is a String, and each accessor stores or
 * returns its field exactly as given, with no parsing or validation. Numeric values such as
 * quantities and prices must be parsed by callers and may be null when unset.
 */
package com.fennevex.gopal.dao;

/**
 * 
 * This class is used to hold data of an order item
 **/

public class CurrentOrderTempBean {
	/**
	 * These fields have no initializers, so each one is null until its setter is called.
	 */
	private String itemNorms,itemStocks,retailerId,reasonType,commentForSalesRetrun,categoryId,
	itemId,itemName,itemCode,colorId,colorCode,colorQuantity,
	totalColorsOfParticularItem,totalQuantity,price,totalPrice,priceType,
	colorType,colorWiseTotalPrice;
	/**
	 * Defaults to 0 until setType is called.
	 */
	private int type;
	/**
	 * Discount, free-item, size and stock fields, all stored as text and null until set.
	 */
	private String discountId,discountDesc,userSchemeDesc,discountType,discountAmount,discountPercentage,freeQuantity,totalFreeQuantity,totalDiscountAmount,discountExNonExType,distributorId,freeItemId,sizeIdStock,sizeCodeStock,ndcStockQunatity,distributorStockQuantity,stockTotalQuantity;
	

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

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public String getReasonType() {
		return reasonType;
	}

	public void setReasonType(String reasonType) {
		this.reasonType = reasonType;
	}

	public String getCommentForSalesRetrun() {
		return commentForSalesRetrun;
	}

	public void setCommentForSalesRetrun(String commentForSalesRetrun) {
		this.commentForSalesRetrun = commentForSalesRetrun;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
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

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	/**
	 * Holds the quantity for the colour given by colorId and colorCode, as stored text.
	 */
	public String getColorQuantity() {
		return colorQuantity;
	}

	public void setColorQuantity(String colorQuantity) {
		this.colorQuantity = colorQuantity;
	}

	
	public String getTotalColorsOfParticularItem() {
		return totalColorsOfParticularItem;
	}

	public void setTotalColorsOfParticularItem(String totalColorsOfParticularItem) {
		this.totalColorsOfParticularItem = totalColorsOfParticularItem;
	}

	public String getColorType() {
		return colorType;
	}

	public void setColorType(String colorType) {
		this.colorType = colorType;
	}

	/**
	 * Returned as stored; it is never computed from colorQuantity and price, so whoever sets these
	 * values must keep them consistent.
	 */
	public String getColorWiseTotalPrice() {
		return colorWiseTotalPrice;
	}

	public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
		this.colorWiseTotalPrice = colorWiseTotalPrice;
	}

	public String getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(String totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Not derived from price and totalQuantity; the stored text is returned unchanged, even when
	 * it no longer matches those fields.
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	
	/**
	 * Returns the int code given to setType, or 0 if it was never set.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}



	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	
	public String getFreeItemId() {
		return freeItemId;
	}

	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}

	
	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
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

	/**
	 * The free quantity for one unit of the scheme; totalFreeQuantity is a separate stored value,
	 * and the class does not keep the two in step.
	 */
	public String getFreeQuantity() {
		return freeQuantity;
	}

	public void setFreeQuantity(String freeQuantity) {
		this.freeQuantity = freeQuantity;
	}

	public String getTotalFreeQuantity() {
		return totalFreeQuantity;
	}

	public void setTotalFreeQuantity(String totalFreeQuantity) {
		this.totalFreeQuantity = totalFreeQuantity;
	}

	/**
	 * Set independently of discountAmount and discountPercentage; no arithmetic joins them here.
	 */
	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public String getDiscountExNonExType() {
		return discountExNonExType;
	}

	public void setDiscountExNonExType(String discountExNonExType) {
		this.discountExNonExType = discountExNonExType;
	}

	
	public String getSizeIdStock() {
		return sizeIdStock;
	}

	public void setSizeIdStock(String sizeIdStock) {
		this.sizeIdStock = sizeIdStock;
	}

	public String getSizeCodeStock() {
		return sizeCodeStock;
	}

	public void setSizeCodeStock(String sizeCodeStock) {
		this.sizeCodeStock = sizeCodeStock;
	}

	public String getNdcStockQunatity() {
		return ndcStockQunatity;
	}

	public void setNdcStockQunatity(String ndcStockQunatity) {
		this.ndcStockQunatity = ndcStockQunatity;
	}

	public String getDistributorStockQuantity() {
		return distributorStockQuantity;
	}

	public void setDistributorStockQuantity(String distributorStockQuantity) {
		this.distributorStockQuantity = distributorStockQuantity;
	}

	/**
	 * Not summed from ndcStockQunatity and distributorStockQuantity; callers store the total
	 * themselves.
	 */
	public String getStockTotalQuantity() {
		return stockTotalQuantity;
	}

	public void setStockTotalQuantity(String stockTotalQuantity) {
		this.stockTotalQuantity = stockTotalQuantity;
	}

		
}
