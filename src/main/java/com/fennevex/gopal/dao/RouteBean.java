package com.fennevex.gopal.dao;

/**
 * One route of the salesman: its id, name and date.
 */
public class RouteBean {
	private String routeId;
	private String name;
	private String date;
	private String salesmanId;

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
}
