package com.fennevex.gopal.dao;

import java.util.List;

/**
 * One item line on the order screens, with its discount, free item and per-colour quantities.
 * String fields start as null and int fields at 0.
 */
public class OrderOfParticularCategoryBean {

	private String categoryId;
	private String itemId;
	private String itemName;
	private String itemCode;
	private String itemQuantity;
	private String itemPrice;
	private String itemTotalPrice;
	/**
	 * 1 for an item without colours, 2 for an item with colours but no colour quantity given
	 * (assorted), 3 once a quantity is given for a colour.
	 */
	private int itemColorType;
	private int itemType;
	private String distributorId;
	private String itemNorms;
	private String itemStocks;
	private String userSchemeDesc;
	private String freeItemId;
	private String freeItemName;
	private String freeItemCode;
	private String freeItemTotalQuantity;
	private String discountId;
	private String discountAmount;
	private String discountDesc;
	private String discountPercentage;
	/**
	 * 1 for a percentage discount, 2 for an amount off, 3 for a free item.
	 */
	private int discountType;
	private String totalDiscountAmount;
	private String discountExNonExType;
	/**
	 * Stays null until setColor is called; the list is stored and returned as given.
	 */
	private List<Color> color;
	private String retailerId;
	private String reasonType;
	private String commentForSalesRetrun;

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

	public String getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}

	public int getItemColorType() {
		return itemColorType;
	}

	public void setItemColorType(int itemColorType) {
		this.itemColorType = itemColorType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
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

	public String getUserSchemeDesc() {
		return userSchemeDesc;
	}

	public void setUserSchemeDesc(String userSchemeDesc) {
		this.userSchemeDesc = userSchemeDesc;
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

	public String getFreeItemTotalQuantity() {
		return freeItemTotalQuantity;
	}

	public void setFreeItemTotalQuantity(String freeItemTotalQuantity) {
		this.freeItemTotalQuantity = freeItemTotalQuantity;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public void setDiscountExNonExType(String discountExNonExType) {
		this.discountExNonExType = discountExNonExType;
	}

	public List<Color> getColor() {
		return color;
	}

	public void setColor(List<Color> color) {
		this.color = color;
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

	/**
	 * Quantity ordered of one colour (size) of the item, with the stock known for that size.
	 */
	public static class Color {

		private String colorId;
		private String colorCode;
		private String colorQuantity;
		private String colorWiseTotalPrice;
		private String sizeIdStock;
		private String sizeCodeStock;
		private String ndcStockQunatity;
		private String distributorStockQuantity;
		private String stockTotalQuantity;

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

		public String getColorQuantity() {
			return colorQuantity;
		}

		public void setColorQuantity(String colorQuantity) {
			this.colorQuantity = colorQuantity;
		}

		public String getColorWiseTotalPrice() {
			return colorWiseTotalPrice;
		}

		public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
			this.colorWiseTotalPrice = colorWiseTotalPrice;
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

		public String getStockTotalQuantity() {
			return stockTotalQuantity;
		}

		public void setStockTotalQuantity(String stockTotalQuantity) {
			this.stockTotalQuantity = stockTotalQuantity;
		}
	}
}
