/*
 * Holds one payment collection as String properties. These cover identifiers for the payment,
 * retailer, salesman and distributor, fields named after cash denominations, date and time, and
 * cheque details with a type and status. It performs no calculation or validation. Callers create
 * it with the implicit no-argument constructor and populate it field by field, and all fields
 * start null.
 */
package com.fennevex.gopal.dao;

public class PaymentCollectionBean {
	private String paymentId;
	private String payRetailerId;
	/**
	 * One String per denomination name, from thousand down to one. This class offers no total, so
	 * any sum is computed by callers, who must parse each entry and handle null or empty values
	 * themselves.
	 */
	private String payThousand;
	private String payFiveHundred;
	private String payHundred;
	private String payFifty;
	private String payTwenty;
	private String payTen;
	private String payFive;
	private String payTwo;
	private String payOne;
	private String payDate;
	private String payTime;
	private String paySalesmanId;
	private String payDistributorId;
	/**
	 * payType, payBankName, payChequeNo and payChequeAmount are independent fields. Nothing here
	 * clears the cheque fields when payType changes, so earlier values stay until overwritten.
	 */
	private String payType;
	private String payBankName;
	private String payChequeNo;
	private String payStatus;
	private String payChequeAmount;
	
	/**
	 * The payChequeAmount accessors come first even though the field is declared last; accessor
	 * order has no effect on behavior.
	 */
	public String getPayChequeAmount() {
		return payChequeAmount;
	}
	public void setPayChequeAmount(String payChequeAmount) {
		this.payChequeAmount = payChequeAmount;
	}
	public String getPaymentId() {
		return paymentId;
	}
	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}
	public String getPayRetailerId() {
		return payRetailerId;
	}
	public void setPayRetailerId(String payRetailerId) {
		this.payRetailerId = payRetailerId;
	}
	/**
	 * Returns the stored reference unchanged, or null if it was never set.
	 */
	public String getPayThousand() {
		return payThousand;
	}
	public void setPayThousand(String payThousand) {
		this.payThousand = payThousand;
	}
	public String getPayFiveHundred() {
		return payFiveHundred;
	}
	public void setPayFiveHundred(String payFiveHundred) {
		this.payFiveHundred = payFiveHundred;
	}
	public String getPayHundred() {
		return payHundred;
	}
	public void setPayHundred(String payHundred) {
		this.payHundred = payHundred;
	}
	public String getPayFifty() {
		return payFifty;
	}
	public void setPayFifty(String payFifty) {
		this.payFifty = payFifty;
	}
	public String getPayTwenty() {
		return payTwenty;
	}
	public void setPayTwenty(String payTwenty) {
		this.payTwenty = payTwenty;
	}
	public String getPayTen() {
		return payTen;
	}
	public void setPayTen(String payTen) {
		this.payTen = payTen;
	}
	public String getPayFive() {
		return payFive;
	}
	public void setPayFive(String payFive) {
		this.payFive = payFive;
	}
	public String getPayTwo() {
		return payTwo;
	}
	public void setPayTwo(String payTwo) {
		this.payTwo = payTwo;
	}
	public String getPayOne() {
		return payOne;
	}
	public void setPayOne(String payOne) {
		this.payOne = payOne;
	}
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPaySalesmanId() {
		return paySalesmanId;
	}
	public void setPaySalesmanId(String paySalesmanId) {
		this.paySalesmanId = paySalesmanId;
	}
	public String getPayDistributorId() {
		return payDistributorId;
	}
	public void setPayDistributorId(String payDistributorId) {
		this.payDistributorId = payDistributorId;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getPayBankName() {
		return payBankName;
	}
	public void setPayBankName(String payBankName) {
		this.payBankName = payBankName;
	}
	public String getPayChequeNo() {
		return payChequeNo;
	}
	public void setPayChequeNo(String payChequeNo) {
		this.payChequeNo = payChequeNo;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
}
