/*
 * Holds one tracking record as eleven text fields: latitude, longitude, date, time, GPS accuracy
 * and provider, total distance, salesman id, tracking type, tracking id and a send-to-server
 * marker. Each field is reached through a plain getter and setter pair. No field is parsed or
 * checked, so coordinates and distance stay in whatever string form the caller supplies, and
 * callers must convert them before using them as numbers.
 */
package com.fennevex.gopal.dao;

public class DistanceAndLocationTrackingDataBean 
{
	/**
	 * Every field starts as an empty string rather than null, so a getter called before its setter
	 * returns ""; a setter given null stores it, and the getter then returns null.
	 */
	private String str_lat="";
	private String str_lng="";
	private String str_current_date="";
	private String str_curr_time="";
	private String str_gps_accuracy="";
	private String str_gps_provider="";
	/**
	 * Nothing in this class computes the distance from the coordinates; it holds only the string
	 * the setter was last given.
	 */
	private String str_tot_distance_traveled="";
	private String str_salesman_id="";
	private String str_tracking_type="";
	private String str_tracking_id="";
	private String str_data_send_to_server="";
	
	public String getStr_data_send_to_server() {
		return str_data_send_to_server;
	}
	public void setStr_data_send_to_server(String str_data_send_to_server) {
		this.str_data_send_to_server = str_data_send_to_server;
	}
	public String getStr_tracking_id() {
		return str_tracking_id;
	}
	public void setStr_tracking_id(String str_tracking_id) {
		this.str_tracking_id = str_tracking_id;
	}
	public String getStr_tracking_type() {
		return str_tracking_type;
	}
	public void setStr_tracking_type(String str_tracking_type) {
		this.str_tracking_type = str_tracking_type;
	}
	public String getStr_salesman_id() {
		return str_salesman_id;
	}
	public void setStr_salesman_id(String str_salesman_id) {
		this.str_salesman_id = str_salesman_id;
	}
	public String getStr_lat() {
		return str_lat;
	}
	public void setStr_lat(String str_lat) {
		this.str_lat = str_lat;
	}
	public String getStr_lng() {
		return str_lng;
	}
	public void setStr_lng(String str_lng) {
		this.str_lng = str_lng;
	}
	public String getStr_current_date() {
		return str_current_date;
	}
	public void setStr_current_date(String str_current_date) {
		this.str_current_date = str_current_date;
	}
	public String getStr_curr_time() {
		return str_curr_time;
	}
	public void setStr_curr_time(String str_curr_time) {
		this.str_curr_time = str_curr_time;
	}
	public String getStr_gps_accuracy() {
		return str_gps_accuracy;
	}
	public void setStr_gps_accuracy(String str_gps_accuracy) {
		this.str_gps_accuracy = str_gps_accuracy;
	}
	public String getStr_gps_provider() {
		return str_gps_provider;
	}
	public void setStr_gps_provider(String str_gps_provider) {
		this.str_gps_provider = str_gps_provider;
	}
	public String getStr_tot_distance_traveled() {
		return str_tot_distance_traveled;
	}
	public void setStr_tot_distance_traveled(String str_tot_distance_traveled) {
		this.str_tot_distance_traveled = str_tot_distance_traveled;
	}
}
