package com.fennevex.gopal.dao;

/**
 * One target of a salesman: its description and the start and end dates, kept as Strings.
 */
public class TargetDAO {
	private String id;
	private String description;
	private String startDate;
	private String endDate;
	private String salesmanId;

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
}
