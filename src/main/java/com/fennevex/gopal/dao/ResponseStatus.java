/*
 * Carries a numeric status code and a separate String code. A fresh instance reports statusCode 0,
 * which equals STATUS_SUCCESS until setStatusCode changes it.
 */
package com.fennevex.gopal.dao;

public class ResponseStatus {
	public static final int STATUS_SUCCESS = 0;
	
	private int statusCode;
	private String statusCodeFennevex;
	
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getStatusCodeFennevex(){
		return statusCodeFennevex;
	}
	public void setStatusCodeFennevex(String statusCodeFennevex) {
		this.statusCodeFennevex = statusCodeFennevex;
	}
}
