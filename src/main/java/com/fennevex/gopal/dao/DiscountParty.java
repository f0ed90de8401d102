package com.fennevex.gopal.dao;

/**
 * Links a discount to the parties it applies to: a state, a city and a retailer.
 */
public class DiscountParty {

	private String discountId;
	private String stateId;
	private String cityId;
	private String retailerId;

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
}
