/*
 * Holds one allowance detail: ids, type, amount, category id and bill remarks, all kept as
 * unparsed strings, plus a default flag. Fields are package-private, and every accessor stores or
 * returns a value without checking it.
 */
package com.fennevex.gopal.dao;

public class AllowanceDetailDAO {
	String detailId, allowanceId, allowanceType, amt, allwns_cat_id, remarksBill;

	public String getRemarksBill() {
		return remarksBill;
	}
	public void setRemarksBill(String remarksBill) {
		this.remarksBill = remarksBill;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public String getAllowanceId() {
		return allowanceId;
	}
	public void setAllowanceId(String allowanceId) {
		this.allowanceId = allowanceId;
	}
	public String getAllowanceType() {
		return allowanceType;
	}
	public void setAllowanceType(String allowanceType) {
		this.allowanceType = allowanceType;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}

	boolean isDefault;

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public String getAllwns_cat_id() {
		return allwns_cat_id;
	}
	public void setAllwns_cat_id(String allwns_cat_id) {
		this.allwns_cat_id = allwns_cat_id;
	}

	/**
	 * The flag is set to false explicitly, so each new detail counts as non-default until
	 * setDefault(true) is called.
	 */
	public AllowanceDetailDAO() {
		isDefault = false;
	}

}
