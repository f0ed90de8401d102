package com.fennevex.gopal.dao;

/**
 * The salesman details returned by a successful login. All fields start as null.
 */
public class LoginBean {

	private String salesmanId;
	private String salesmanName;
	private String salesmanPhoneNumber;
	private String sessionId;

	public String getSalesmanId() {
		return salesmanId;
	}

	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}

	public String getSalesmanName() {
		return salesmanName;
	}

	public void setSalesmanName(String salesmanName) {
		this.salesmanName = salesmanName;
	}

	public String getSalesmanPhoneNumber() {
		return salesmanPhoneNumber;
	}

	public void setSalesmanPhoneNumber(String salesmanPhoneNumber) {
		this.salesmanPhoneNumber = salesmanPhoneNumber;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
