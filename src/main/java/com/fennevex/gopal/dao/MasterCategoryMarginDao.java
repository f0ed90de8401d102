/*
 * Holds a margin entry for a parent category as strings that start null: the category id and name,
 * the margin id, the margin value and a status.
 */
package com.fennevex.gopal.dao;

public class MasterCategoryMarginDao {
	
	private String parentCatId;
	private String parentCatName;
	private String marginId;
	/**
	 * The margin value is kept as text; nothing here parses it or limits its range, so callers
	 * convert it before doing arithmetic.
	 */
	private String marginValue;
	private String status;
	
	public String getParentCatId() {
		return parentCatId;
	}
	public void setParentCatId(String parentCatId) {
		this.parentCatId = parentCatId;
	}
	public String getParentCatName() {
		return parentCatName;
	}
	public void setParentCatName(String parentCatName) {
		this.parentCatName = parentCatName;
	}
	public String getMarginId() {
		return marginId;
	}
	public void setMarginId(String marginId) {
		this.marginId = marginId;
	}
	public String getMarginValue() {
		return marginValue;
	}
	public void setMarginValue(String marginValue) {
		this.marginValue = marginValue;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
