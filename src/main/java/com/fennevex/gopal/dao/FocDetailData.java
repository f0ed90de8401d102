/*
 * Holds one free-item entry as strings that start empty: the entry id, the free item's id, name
 * and code, and the free and total free quantities.
 */
package com.fennevex.gopal.dao;

public class FocDetailData {

	private String focId = "";

	private String freeItemId = "";
	private String freeItemName = "";
	private String freeItemCode = "";
	private String freeQty = "";
	private String totalFreeQty = "";

	/**
	 * Unlike the free-item getters below, this returns a stored null unchanged, as getFocId does.
	 */
	public String getTotalFreeQty() {
		return totalFreeQty;
	}
	public void setTotalFreeQty(String totalFreeQty) 
	{
		this.totalFreeQty = totalFreeQty;
	}
	public String getFocId() {
		return focId;
	}
	public void setFocId(String focId) {
		this.focId = focId;
	}
	/**
	 * This getter and those for the name, freeQty and code turn a stored null into "", so
	 * setFreeQty(null) followed by getFreeQty() gives "".
	 */
	public String getFreeItemId() {
		if(freeItemId!= null)
		return freeItemId;
		
		return "";
	}
	public void setFreeItemId(String freeItemId)
	{
		this.freeItemId = freeItemId;
	}
	public String getFreeItemName() {
		if(freeItemName != null)
		return freeItemName;
		
		return "";
	}
	public void setFreeItemName(String freeItemDetails)
	{
		this.freeItemName = freeItemDetails;
	}
	public String getFreeQty() 
	{
		if(freeQty != null)
		return freeQty;
		
		return "";
	}
	public void setFreeQty(String freeQty) 
	{
		this.freeQty = freeQty;
	}
	public String getFreeItemCode()
	{
		if(freeItemCode!= null)
		return freeItemCode;
		
		return "";
	}
	public void setFreeItemCode(String freeItemCode) {
		this.freeItemCode = freeItemCode;
	}

}
