package com.fennevex.gopal.dao;

/**
 * One duration of a target or incentive as parsed from the server. The values are kept as the raw
 * Strings.
 */
public class TargetIncentiveDurationDAO {
	private String durationId;
	private String salesmanId;
	private String targetIncentiveId;
	private String durationNumber;
	private String secondaryValues;
	private String primaryValues;
	private String rewardAmount;
	private String fromDate;
	private String toDate;
	private String status;

	public void setDurationId(String durationId) {
		this.durationId = durationId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}

	public void setDurationNumber(String durationNumber) {
		this.durationNumber = durationNumber;
	}

	public void setSecondaryValues(String secondaryValues) {
		this.secondaryValues = secondaryValues;
	}

	public void setPrimaryValues(String primaryValues) {
		this.primaryValues = primaryValues;
	}

	public void setRewardAmount(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
