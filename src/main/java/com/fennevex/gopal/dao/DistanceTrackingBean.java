/*
 * Carries one tracking schedule as six strings (tracking type, what it is based on, start time,
 * end time, interval value and status), each with a getter and setter and no parsing or
 * validation.
 */
package com.fennevex.gopal.dao;

public class DistanceTrackingBean 
{
	/**
	 * The fields have no access modifier, so classes in this package can read or write them
	 * directly without the setters; each starts as an empty string.
	 */
	String str_tracking_type="";
	String str_tracking_based_on="";
	String str_start_time="";
	String str_ends_time="";
	String str_time_interval_val="";
	String str_status="";
	
	public String getStr_tracking_type() {
		return str_tracking_type;
	}
	public void setStr_tracking_type(String str_tracking_type) {
		this.str_tracking_type = str_tracking_type;
	}
	public String getStr_tracking_based_on() {
		return str_tracking_based_on;
	}
	public void setStr_tracking_based_on(String str_tracking_based_on) {
		this.str_tracking_based_on = str_tracking_based_on;
	}
	public String getStr_start_time() {
		return str_start_time;
	}
	public void setStr_start_time(String str_start_time) {
		this.str_start_time = str_start_time;
	}
	public String getStr_ends_time() {
		return str_ends_time;
	}
	public void setStr_ends_time(String str_ends_time) {
		this.str_ends_time = str_ends_time;
	}
	public String getStr_time_interval_val() {
		return str_time_interval_val;
	}
	public void setStr_time_interval_val(String str_time_interval_val) {
		this.str_time_interval_val = str_time_interval_val;
	}
	public String getStr_status() {
		return str_status;
	}
	public void setStr_status(String str_status) {
		this.str_status = str_status;
	}
	
}
