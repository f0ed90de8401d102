/*
 * Holds one retailer margin record as five Strings behind plain getters and setters.
 */
package com.fennevex.gopal.dao;

public class RetailerMarginDAO {
	/**
	 * Fields have package access, so classes in this package can change them without going through
	 * the setters. retMarVal is stored as text and is never parsed here.
	 */
	String retMarId;
	String retId;
	String masCatId;
	String retMarVal;
	String retMarSts;

	public String getRetMarId() {
		return retMarId;
	}

	public void setRetMarId(String retMarId) {
		this.retMarId = retMarId;
	}

	public String getRetId() {
		return retId;
	}

	public void setRetId(String retId) {
		this.retId = retId;
	}

	public String getMasCatId() {
		return masCatId;
	}

	public void setMasCatId(String masCatId) {
		this.masCatId = masCatId;
	}

	public String getRetMarVal() {
		return retMarVal;
	}

	public void setRetMarVal(String retMarVal) {
		this.retMarVal = retMarVal;
	}

	public String getRetMarSts() {
		return retMarSts;
	}

	public void setRetMarSts(String retMarSts) {
		this.retMarSts = retMarSts;
	}
}
