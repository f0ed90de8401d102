/*
 * Describes one order line: the ordered item with its price, total price and quantities, an
 * optional list of per-color breakdowns in the nested Color class, and the discount or free-item
 * scheme applied to it. Every value is a plain field behind a getter and setter with no
 * arithmetic, so totals such as itemTotalPrice or totalDiscountAmount hold whatever the caller
 * computed. Quantities and prices are strings, while itemColorType, itemType and discountType are
 * ints, so callers convert between them themselves.
 */
package com.fennevex.gopal.dao;

import java.util.List;

public class DistributorOrderDetailsBean {
	
	/**
	 * None of the String fields in the outer class has an initializer, so each getter returns null
	 * until its setter has run.
	 */
	private String discountDesc;
	
	private String userSchemeDesc;
	
	private String discountExNonExType;
	
	private String freeItemName;
	
	private String freeItemCode;
	
	private String freeItemTotalQuantity;
	
	/**
	 * Stored alongside discountAmount and discountPercentage; nothing here keeps these three
	 * consistent with each other or with the item quantity.
	 */
	private String totalDiscountAmount;
	
	private String discountPercentage;
	
	private String discountAmount;
	
	private String itemPrice;
	private String itemTotalPrice;
	private String itemName;
	private String itemCode;
	
	private String itemId;
	
	private String itemQuantity;
	
	/**
	 * The list is stored and returned by reference, so later changes to the list a caller passed
	 * in or got back are seen through this bean; it stays null until setColor is called.
	 */
	private List<Color> color;
	
	private String categoryId;
	
	/**
	 * The three int fields default to 0 when never set, so a stored 0 cannot be told apart from an
	 * unset value.
	 */
	private int itemColorType;
	
	private int itemType;
	
	private String freeItemId;
	
	private String discountId;
	
	private int discountType;
	
	private String discountStatus;
	
	/**
	 * Separate from the field of the same name inside Color; setting one does not set the other.
	 */
	private String serverOrderDetailsId;
	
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

	public String getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public List<Color> getColor() {
		return color;
	}

	public void setColor(List<Color> color) {
		this.color = color;
	}

	public int getItemColorType() {
		return itemColorType;
	}

	public void setItemColorType(int itemColorType) {
		this.itemColorType = itemColorType;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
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

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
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
	
	/**
	 * Static nested class, so a Color can be built without an outer instance; it holds one color's
	 * quantity and price, each both as ordered and as accepted.
	 */
	public static class Color{
		
		private String colorId;
		private String colorCode;
		private String colorQuantity;
		private String colorQuantityAccepted;
		private String colorWiseTotalPrice;
		private String colorWiseTotalPriceAccepted;
		
		private String serverOrderDetailsId;
		
		/**
		 * Unlike the other Color fields, the two tag fields start as empty strings, so their
		 * getters return "" rather than null when never set.
		 */
		private String acceptedTagId = "";
		private String acceptedTagValue = "";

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

		public String getColorQuantityAccepted() {
			return colorQuantityAccepted;
		}

		public void setColorQuantityAccepted(String colorQuantityAccepted) {
			this.colorQuantityAccepted = colorQuantityAccepted;
		}

		public String getColorWiseTotalPrice() {
			return colorWiseTotalPrice;
		}

		public void setColorWiseTotalPrice(String colorWiseTotalPrice) {
			this.colorWiseTotalPrice = colorWiseTotalPrice;
		}
		
		public String getServerOrderDetailsId() {
			return serverOrderDetailsId;
		}

		public void setServerOrderDetailsId(String serverOrderDetailsId) {
			this.serverOrderDetailsId = serverOrderDetailsId;
		}

		public String getColorWiseTotalPriceAccepted() {
			return colorWiseTotalPriceAccepted;
		}

		public void setColorWiseTotalPriceAccepted(String colorWiseTotalPriceAccepted) {
			this.colorWiseTotalPriceAccepted = colorWiseTotalPriceAccepted;
		}

		public String getAcceptedTagId() {
			return acceptedTagId;
		}

		public void setAcceptedTagId(String acceptedTagId) {
			this.acceptedTagId = acceptedTagId;
		}

		public String getAcceptedTagValue() {
			return acceptedTagValue;
		}

		public void setAcceptedTagValue(String acceptedTagValue) {
			this.acceptedTagValue = acceptedTagValue;
		}
	}

	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public String getDiscountExNonExType() {
		return discountExNonExType;
	}

	/**
	 * The parameter is named discountExType, but it sets discountExNonExType.
	 */
	public void setDiscountExNonExType(String discountExType) {
		this.discountExNonExType = discountExType;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemColorQuantity() {
		return itemColorQuantity;
	}

	public void setItemColorQuantity(String itemColorQuantity) {
		this.itemColorQuantity = itemColorQuantity;
	}

	/**
	 * Declared after the methods that use it; Java allows fields anywhere in the class body, so
	 * this order has no effect.
	 */
	private String itemColorQuantity;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getItemQuantityAccepted() {
		return itemQuantityAccepted;
	}

	public void setItemQuantityAccepted(String itemQuantityAccepted) {
		this.itemQuantityAccepted = itemQuantityAccepted;
	}
	
	/**
	 * These two fields are also declared late and default to null like the other String fields;
	 * itemQuantityAccepted sits beside itemQuantity the way colorQuantityAccepted sits beside
	 * colorQuantity in Color.
	 */
	private String status;
	private String itemQuantityAccepted;

	public String getDiscountStatus() {
		return discountStatus;
	}

	public void setDiscountStatus(String discountStatus) {
		this.discountStatus = discountStatus;
	}

	public String getServerOrderDetailsId() {
		return serverOrderDetailsId;
	}

	public void setServerOrderDetailsId(String serverOrderDetailsId) {
		this.serverOrderDetailsId = serverOrderDetailsId;
	}
	
	
}
