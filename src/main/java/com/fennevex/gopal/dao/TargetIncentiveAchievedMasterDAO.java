/*
 * Mutable holder for an achieved value tied to a target incentive id, a duration id and a salesman
 * id, plus a date; each field is a String with a plain getter and setter.
 */
package com.fennevex.gopal.dao;

public class TargetIncentiveAchievedMasterDAO {
	
	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	/**
	 * Named achVal here but achValue in TargetIncentiveAchievedDAO, so copying between the two
	 * must map the accessors by hand.
	 */
	private String achVal;
	/**
	 * Raw text; no date format is imposed or checked.
	 */
	private String date;
	
	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	public String getDurationId() {
		return durationId;
	}
	public void setDurationId(String durationId) {
		this.durationId = durationId;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getAchVal() {
		return achVal;
	}
	public void setAchVal(String achVal) {
		this.achVal = achVal;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	

}
