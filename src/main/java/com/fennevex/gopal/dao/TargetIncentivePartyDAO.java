package com.fennevex.gopal.dao;

/**
 * Links a target incentive to a party, salesman, state and city. Every id is a String and is null
 * until set; no field is checked against the others.
 */
public class TargetIncentivePartyDAO {
	private String targetIncentiveId;
	private String partyId;
	private String salesmanId;
	private String stateId;
	private String cityId;
	
	
	
	/**
	 * @return the partyId
	 */
	public String getPartyId() {
		return partyId;
	}
	/**
	 * @param partyId the partyId to set
	 */
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	/**
	 * @return the salesmanId
	 */
	public String getSalesmanId() {
		return salesmanId;
	}
	/**
	 * @param salesmanId the salesmanId to set
	 */
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	/**
	 * @return the targetIncentiveId
	 */
	public String getTargetIncentiveId() {
		return targetIncentiveId;
	}
	/**
	 * @param targetIncentiveId the targetIncentiveId to set
	 */
	public void setTargetIncentiveId(String targetIncentiveId) {
		this.targetIncentiveId = targetIncentiveId;
	}
	
	
	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * @return the stateId
	 */
	public String getStateId() {
		return stateId;
	}
	/**
	 * @param stateId the stateId to set
	 */
	public void setStateId(String stateId) {
		this.stateId = stateId;
	}
	
	

}
