/*
 * Maps one retailer id to one distributor id under its own id. All three are Strings that start
 * null and are stored without checks.
 */
package com.fennevex.gopal.dao;

public class RetailerToDistriburorMapDao {
	private String id;
	private String retId;
	private String dstId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRetId() {
		return retId;
	}

	public void setRetId(String retId) {
		this.retId = retId;
	}

	public String getDstId() {
		return dstId;
	}

	public void setDstId(String dstId) {
		this.dstId = dstId;
	}
}
