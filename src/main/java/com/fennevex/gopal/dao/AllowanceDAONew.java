package com.fennevex.gopal.dao;

import java.util.ArrayList;

/**
 * One allowance claim of a salesman with its detail lines, as kept in allowance_table and sent in
 * the allowance XML. id is the local row id; parentID is the id the server gave the claim and
 * stays null or "" until the server has answered. All values are Strings as received.
 */
public class AllowanceDAONew {

	private String id;
	private String salesmanId;
	private String comment;
	private String appDate;
	private String appTime;
	private String sts;
	private String selectedCityId;
	private String selectedCityName;
	private String parentID;
	private ArrayList<AllowanceDetailDAO> details;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getSelectedCityId() {
		return selectedCityId;
	}

	public void setSelectedCityId(String selectedCityId) {
		this.selectedCityId = selectedCityId;
	}

	public String getSelectedCityName() {
		return selectedCityName;
	}

	public void setSelectedCityName(String selectedCityName) {
		this.selectedCityName = selectedCityName;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public ArrayList<AllowanceDetailDAO> getDetails() {
		return details;
	}

	public void setDetails(ArrayList<AllowanceDetailDAO> details) {
		this.details = details;
	}
}
