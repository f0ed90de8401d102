/*
 * Holds a single discount id string through a plain getter and setter.
 */
package com.fennevex.gopal.dao;

public class DiscountOrderBean {


	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	private String discountId;


}
