package com.fennevex.gopal.dao;

/**
 * One note about a competitor made at a retailer: company, category, sub-category and message.
 * tab_id is the local row id. All fields start as null.
 */
public class MarketIntelliGenceDao {

	private String msg;
	private String date;
	private String time;
	private String tab_id;
	private String category;
	private String company;
	private String sub_cat;
	private String ret_id;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTab_id() {
		return tab_id;
	}

	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getSub_cat() {
		return sub_cat;
	}

	public void setSub_cat(String sub_cat) {
		this.sub_cat = sub_cat;
	}

	public String getRet_id() {
		return ret_id;
	}

	public void setRet_id(String ret_id) {
		this.ret_id = ret_id;
	}
}
