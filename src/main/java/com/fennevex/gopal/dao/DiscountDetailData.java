package com.fennevex.gopal.dao;

/**
 * The detail of one discount scheme: its kind, amount or percentage, the free-item (FOC) id,
 * the minimum value and the description. All values are Strings as received.
 */
public class DiscountDetailData {

	private String discountId;
	private String focId;
	private String discountAmount;
	private String discountDesc;
	private String discountPercentage;
	private String discountType;
	private String minimumValue;

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getFocId() {
		return focId;
	}

	public void setFocId(String focId) {
		this.focId = focId;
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

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}
}
