/*
 * Holds one discount scheme: its id, target item, exclusivity, type, description, percentage or
 * amount, minimum value, mode, free-of-charge detail list, combo items, and display name and code.
 * Constants give the string codes for a discount's item scope and kind; the class stores
 * discountType as given and never checks it against them. DISCOUNT_ITEM_TYPE_ALL and
 * DISCOUNT_TYPE_PERCENTAGE share the value "1", so a code has meaning only within its own field.
 * getItemId, getItemName and getItemCode adjust the stored value before returning it, while the
 * other accessors pass values through unchanged.
 */
package com.fennevex.gopal.dao;

import java.util.List;

/**
 * 
 *This class is used to hold discount data for every item
 * */
public class DiscountDAO {



	public static final String DISCOUNT_ITEM_TYPE_ALL = "1";
	public static final String DISCOUNT_ITEM_TYPE_SELECTED_CATEGORY = "2";
	public static final String DISCOUNT_ITEM_TYPE_SELECTEDITEM = "3";

	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_AMOUNT = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_COMBO = "4";


	private String discountId;
	/**
	 * Fields that start as "" stay "" after the no-argument constructor; discountId,
	 * exclusiveType, discountType, discountDesc, mode, the lists, userSchemeDescription and
	 * isOpenType start as null.
	 */
	private String itemId="";
	private String exclusiveType;
	private String discountType;
	private String discountDesc;
	private String discountPercentage="";
	private String discountAmount	="";
	private String minimumValue	="";
	private String mode;
	private String itemName="";
	private String itemCode="";
	private String discountApplicableOn="";
	private String totalValue="";
	private String totalDiscountAmount="";
	private List<FocDetailData> focDetailObjList;
	private String userSchemeDescription;



	private String isOpenType;



	private  List<ComboItemList> comboitemList;



	public String getIsOpenType() {
		return isOpenType;
	}

	public void setIsOpenType(String isOpenType) {
		this.isOpenType = isOpenType;
	}

	public List<ComboItemList> getComboitemList() {
		return comboitemList;
	}

	public void setComboitemList(List<ComboItemList> comboitemList) {
		this.comboitemList = comboitemList;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getDiscountId() {
		return discountId;
	}

	public void setDiscountId(String discountId) {
		this.discountId = discountId;
	}

	public String getItemId() {
		// A stored "0" is returned as null: after setItemId("0"), getItemId() gives null, while ""
		// or any other id comes back unchanged.
		if(itemId != null &&  itemId.equals("0")){
			return null;
 		}else {
			return itemId;
		}
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getExclusiveType() {
		return exclusiveType;
	}

	public void setExclusiveType(String exclusiveType) {
		this.exclusiveType = exclusiveType;
	}

	public String getDiscountType() {
		return discountType;
	}

	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}

	public String getDiscountDesc() {
		return discountDesc;
	}

	public void setDiscountDesc(String discountDesc) {
		this.discountDesc = discountDesc;
	}

	public String getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(String discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}

	public String getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}

	public String getTotalDiscountAmount() {
		return totalDiscountAmount;
	}

	public void setTotalDiscountAmount(String totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}

	public DiscountDAO(){

	}
	public List<FocDetailData> getFocDetailObjList() {
		return focDetailObjList;
	}

	public void setFocDetailObjList(List<FocDetailData> focDetailObjList) {
		this.focDetailObjList = focDetailObjList;
	}

	public String getUserSchemeDescription() {
		return userSchemeDescription;
	}

	public void setUserSchemeDescription(String userSchemeDescription) {
		this.userSchemeDescription = userSchemeDescription;
	}

	
	public String getItemName() {
		// A null name is returned as "", so callers can concatenate or display it without a null
		// check.
		return this.itemName != null ? this.itemName  : "";
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemCode() {
		// As with the name, a null code is returned as "".
		return this.itemCode != null ? this.itemCode : "";
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	
	public String getDiscountApplicableOn() {
		return discountApplicableOn;
	}

	public void setDiscountApplicableOn(String discountApplicableOn) {
		this.discountApplicableOn = discountApplicableOn;
	}

	/**
	 * Sets the core scheme fields. itemName, itemCode, discountApplicableOn, totalValue and
	 * totalDiscountAmount keep their "" initializers, and comboitemList, isOpenType and
	 * userSchemeDescription stay null.
	 */
	public DiscountDAO(
			String discountId, 
			String itemId, 
			String exclusiveType, 
			String discountType, 
			String discountDesc, 
			String discountpercentage,
			String discountAmount, 
			String minimumValue, 
			String mode,
			FocDetailData  object,List<FocDetailData> focDetailList
			) {

		this.discountId = discountId;
		this.itemId = itemId;
		this.exclusiveType = exclusiveType;
		this.discountType = discountType;
		this.discountDesc = discountDesc;
		this.discountPercentage = discountpercentage;
		this.discountAmount = discountAmount;
		this.minimumValue = minimumValue;
		
		// The list reference is stored through the setter as passed, so later changes the caller
		// makes to that list are seen here.
		this.setFocDetailObjList(focDetailList);
		this.mode=mode;
	}



}
