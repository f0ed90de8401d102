package com.fennevex.gopal.dao;

/**
 * Maps one retailer to one route.
 */
public class RouteRetailerBean {
	private String routeId;
	private String retailerId;

	public String getRouteId() {
		return routeId;
	}

	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
}
