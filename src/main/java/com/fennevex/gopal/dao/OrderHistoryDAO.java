/*
 * Holds one order record as String properties: salesman, retailer and distributor, date and time,
 * invoice total and discount, and status and bill details. A parallel acc-prefixed group holds the
 * accepted values. It has no behavior beyond getters and setters, used after the implicit
 * no-argument constructor. Every field starts null except billNo and billDate, which start as
 * empty strings, so callers must handle null for the rest.
 */
package com.fennevex.gopal.dao;

public class OrderHistoryDAO {
	/**
	 * Three distinct one-character status codes. Compare them to status with equals, because
	 * String == compares references and would miss equal values read from elsewhere.
	 */
	public static final String ORDER_HISTORY_STATUS_NEW = "A";
	public static final String ORDER_HISTORY_STATUS_PROCESSED = "I";
	public static final String ORDER_HISTORY_STATUS_DISPATCHED = "D";
	
	private String serverOrderId;
	private String salesmanId;
	private String retailerId;
	private String retailerLocation;
	private String distributorId;
	private String orderType;
	/**
	 * Date and time are kept as separate Strings with no format enforced here. Any sorting or
	 * comparison depends on the format callers put in.
	 */
	private String dateOfOrder;
	private String timeOfOrder;
	private String comments;
	private String tagId;
	private String tagValue;
	/**
	 * Money and discount values are Strings that this class neither parses nor totals. A value
	 * like "12.50" stays text until a caller converts it.
	 */
	private String totalInvoiceAmount;
	private String disType;
	private String disAmount;
	private String disPercentage;
	private String disDescription;
	private String freeItemId;
	private String freeItemQty;
	private String discountId;
	/**
	 * status and lastUpdatedStatus are separate fields with no link between them, so setting one
	 * does not change the other.
	 */
	private String status;
	private String lastUpdatedStatus;
	private String distributorName;
	
	/**
	 * The acc* fields pair with totalInvoiceAmount, disType, disAmount, disPercentage, freeItemId,
	 * freeItemQty and discountId. disDescription has no acc counterpart. The two groups are stored
	 * independently.
	 */
	private String acctotalInvoiceAmt;
	private String accDisType;
	private String accDisAmt;
	private String accDisPer;
	private String accFreeItmId;
	private String accFreeItmQty;
	private String accDisId;
	private String retailerName;
	/**
	 * Initialized to an empty string so getBillNo and getBillDate return "" rather than null
	 * before any setter runs. The setters still accept null, which replaces that default.
	 */
	private String billNo="";
	private String billDate="";
	



	public String getRetailerLocation() {
		return retailerLocation;
	}
	public void setRetailerLocation(String retailerLocation) {
		this.retailerLocation = retailerLocation;
	}
	public String getSalesmanId() {
		return salesmanId;
	}
	public void setSalesmanId(String salesmanId) {
		this.salesmanId = salesmanId;
	}
	public String getDistributorId() {
		return distributorId;
	}
	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}
	public String getRetailerId() {
		return retailerId;
	}
	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}
	public String getDateOfOrder() {
		return dateOfOrder;
	}
	public void setDateOfOrder(String dateOfOrder) {
		this.dateOfOrder = dateOfOrder;
	}
	public String getTimeOfOrder() {
		return timeOfOrder;
	}
	public void setTimeOfOrder(String timeOfOrder) {
		this.timeOfOrder = timeOfOrder;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getServerOrderId() {
		return serverOrderId;
	}
	public void setServerOrderId(String serverOrderId) {
		this.serverOrderId = serverOrderId;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTagValue() {
		return tagValue;
	}
	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
	public String getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}
	public void setTotalInvoiceAmount(String totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}
	public String getDisType() {
		return disType;
	}
	public void setDisType(String disType) {
		this.disType = disType;
	}
	public String getDisAmount() {
		return disAmount;
	}
	public void setDisAmount(String disAmount) {
		this.disAmount = disAmount;
	}
	public String getDisPercentage() {
		return disPercentage;
	}
	public void setDisPercentage(String disPercentage) {
		this.disPercentage = disPercentage;
	}
	public String getDisDescription() {
		return disDescription;
	}
	public void setDisDescription(String disDescription) {
		this.disDescription = disDescription;
	}
	public String getFreeItemId() {
		return freeItemId;
	}
	public void setFreeItemId(String freeItemId) {
		this.freeItemId = freeItemId;
	}
	public String getFreeItemQty() {
		return freeItemQty;
	}
	public void setFreeItemQty(String freeItemQty) {
		this.freeItemQty = freeItemQty;
	}
	public String getDiscountId() {
		return discountId;
	}
	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}
	public String getLastUpdatedStatus() {
		return lastUpdatedStatus;
	}
	public void setLastUpdatedStatus(String lastUpdatedStatus) {
		this.lastUpdatedStatus = lastUpdatedStatus;
	}
	public String getDistributorName() {
		return distributorName;
	}
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	/**
	 * The getter keeps the lowercase "total" of its field acctotalInvoiceAmt. JavaBeans
	 * introspection therefore sees the property as acctotalInvoiceAmt, unlike the capitalized
	 * accDisType style.
	 */
	public String getAcctotalInvoiceAmt() {
		return acctotalInvoiceAmt;
	}
	public void setAcctotalInvoiceAmt(String acctotalInvoiceAmt) {
		this.acctotalInvoiceAmt = acctotalInvoiceAmt;
	}
	public String getAccDisType() {
		return accDisType;
	}
	public void setAccDisType(String accDisType) {
		this.accDisType = accDisType;
	}
	public String getAccDisAmt() {
		return accDisAmt;
	}
	public void setAccDisAmt(String accDisAmt) {
		this.accDisAmt = accDisAmt;
	}
	public String getAccDisPer() {
		return accDisPer;
	}
	public void setAccDisPer(String accDisPer) {
		this.accDisPer = accDisPer;
	}
	public String getAccFreeItmId() {
		return accFreeItmId;
	}
	public void setAccFreeItmId(String accFreeItmId) {
		this.accFreeItmId = accFreeItmId;
	}
	public String getAccFreeItmQty() {
		return accFreeItmQty;
	}
	public void setAccFreeItmQty(String accFreeItmQty) {
		this.accFreeItmQty = accFreeItmQty;
	}
	public String getAccDisId() {
		return accDisId;
	}
	public void setAccDisId(String accDisId) {
		this.accDisId = accDisId;
	}
	public String getRetailerName() {
		return retailerName;
	}
	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}
	public String getBillNo() {
		return billNo;
	}
	/**
	 * Passing null here replaces the empty-string default, after which getBillNo returns null.
	 */
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getBillDate() {
		return billDate;
	}
	/**
	 * As with setBillNo, null overwrites the empty-string default for billDate.
	 */
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	
}
