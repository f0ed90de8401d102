/*
 * Plain mutable holder that pairs a target incentive id, a duration id and a salesman id with an
 * achieved value; all four are Strings read and written through getters and setters with no
 * checks.
 */
package com.fennevex.gopal.dao;

public class TargetIncentiveAchievedDAO {

	private String targetIncentiveId;
	private String durationId;
	private String salesmanId;
	/**
	 * Kept as text, so any numeric use must parse it; it stays null until set.
	 */
	private String achValue;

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

	public String getAchValue() {
		return achValue;
	}

	public void setAchValue(String achValue) {
		this.achValue = achValue;
	}

}
