/*
 * Mutable holder linking a target incentive id to a reference id and a salesman id, all kept as
 * Strings behind plain getters and setters with no validation.
 */
package com.fennevex.gopal.dao;

public class TargetIncentiveTypeDAO {
private String targetIncentiveId;
private String refId;
private String salesmanId;


public String getTargetIncentiveId() {
	return targetIncentiveId;
}
public void setTargetIncentiveId(String targetIncentiveId) {
	this.targetIncentiveId = targetIncentiveId;
}
public String getRefId() {
	return refId;
}
public void setRefId(String refId) {
	this.refId = refId;
}
public String getSalesmanId() {
	return salesmanId;
}
public void setSalesmanId(String salesmanId) {
	this.salesmanId = salesmanId;
}




}
