package com.fennevex.gopal.dao;

/**
 * One travel allowance (TA/DA) row of the older ta_da table, as stored by insert_tada and read
 * back by getTADA. Every value, the amount included, is kept as a String. takephoto holds the
 * Base64 photo of the bill; it starts as the literal "" that insert_tada compares against, so no
 * photo row is written while it is unset.
 */
public class AllowanceDAO {

	private String id;
	private String allowanceType;
	private String amount;
	private String comment;
	private String sts;
	private String frmdate;
	private String todate;
	private String takephoto = "";

	public void setId(String id) {
		this.id = id;
	}

	public String getAllowanceType() {
		return allowanceType;
	}

	public void setAllowanceType(String allowanceType) {
		this.allowanceType = allowanceType;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getFrmdate() {
		return frmdate;
	}

	public String getTodate() {
		return todate;
	}

	public String getTakephoto() {
		return takephoto;
	}
}
