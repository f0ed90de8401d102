package com.fennevex.gopal.dao;

/**
 * A city that can be picked for an allowance claim: its id and its name.
 */
public class AllowanceDetailCityDao {

	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
