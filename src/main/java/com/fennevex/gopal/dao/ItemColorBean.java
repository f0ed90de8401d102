package com.fennevex.gopal.dao;

/**
 * One colour (size) available for an item, as sent by the server. All fields start as null.
 */
public class ItemColorBean {

	private String itemId;
	private String colorId;
	private String quantity;
	private String lastUpdatedStatus;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
}
