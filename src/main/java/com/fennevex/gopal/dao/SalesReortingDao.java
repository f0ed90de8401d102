/*
 * Holds an id and a name as Strings. Both fields have package access, so code in the same package
 * can set them without the setters.
 */
package com.fennevex.gopal.dao;

public class SalesReortingDao {
	String salesReportingId;
	String salesReportingName;

	public String getSalesReportingId() {
		return salesReportingId;
	}

	public void setSalesReportingId(String salesReportingId) {
		this.salesReportingId = salesReportingId;
	}

	public String getSalesReportingName() {
		return salesReportingName;
	}

	public void setSalesReportingName(String salesReportingName) {
		this.salesReportingName = salesReportingName;
	}
}
