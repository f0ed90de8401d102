/*
 * Holds a pairing of a city id with a price type, plus the last update status and date, all as
 * Strings with no parsing or validation. Every field starts null until its setter is called after
 * the implicit no-argument constructor.
 */
package com.fennevex.gopal.dao;

public class PriceCityApplicable {
	private String cityId;
	private String priceType;
	private String lastUpdatedStatus;
	private String lastUpdatedDate;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}

	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}

	public String getLastUpdatedDate() {
		return lastUpdatedDate;
	}

	public void setLastUpdatedDate(String lastUpdatedDate) {
		this.lastUpdatedDate = lastUpdatedDate;
	}
}
