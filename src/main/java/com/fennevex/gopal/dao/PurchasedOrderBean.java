package com.fennevex.gopal.dao;

/**
 * One item line of the order being taken, as handed to the combo scheme check. itemTotalPrice is
 * the line total as a String that the discount engine parses as a float.
 */
public class PurchasedOrderBean {
	private String itemId;
	private String itemCode;
	private String itemName;
	private String itemTotalPrice;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemTotalPrice() {
		return itemTotalPrice;
	}

	public void setItemTotalPrice(String itemTotalPrice) {
		this.itemTotalPrice = itemTotalPrice;
	}
}
