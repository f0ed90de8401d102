package com.fennevex.gopal.dao;

/**
 * One city of a state: the state's id, the city's id and its name.
 */
public class CityDAO {

	private String state_id;
	private String cityId;
	private String cityName;

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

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
