package com.fennevex.gopal.dao;

import java.util.List;

/**
 * One combo scheme: the discount it points to, the ids of the items that make up the combo and
 * the minimum purchase amount, as a String, that the combo items must reach together.
 */
public class ComboDAO {

	private String discountID;
	private List<String> itemList;
	private String minimumDiscountAmount;

	public String getDiscountID() {
		return discountID;
	}

	public void setDiscountID(String discountID) {
		this.discountID = discountID;
	}

	public List<String> getItemList() {
		return itemList;
	}

	public void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}

	public String getMinimumDiscountAmount() {
		return minimumDiscountAmount;
	}

	public void setMinimumDiscountAmount(String minimumDiscountAmount) {
		this.minimumDiscountAmount = minimumDiscountAmount;
	}
}
