package com.fennevex.gopal.dao;

/**
 * Plain holder for one stock row, with no behaviour of its own. Every field, quantities included,
 * is a String that starts as null, so callers must parse and null-check any quantity before doing
 * arithmetic on it.
 */
public class StockBean {

	private String rowID;
	private String itemIdStock;
	private String itemCodeStock;
	private String sizeIdStock;
	private String sizeCodeStock;
	/**
	 * The misspelt "Qunatity" carries through to the getter and setter names, so renaming it means
	 * changing every caller as well.
	 */
	private String ndcStockQunatity;
	private String distributorIdStock;
	private String distributorStockQuantity;
	/**
	 * Nothing here keeps this total equal to the NDC and distributor quantities; the holder simply
	 * stores whatever value is set.
	 */
	private String stockTotalQuantity;
	private String categoryIdStock;
	/**
	 * Stored on its own beside categoryIdStock; the class never checks that the two ids agree.
	 */
	private String parentCategoryIdStock;

	/**
	 * @return the rowID
	 */
	public String getRowID() {
		return rowID;
	}

	/**
	 * @param rowID
	 *            the rowID to set
	 */
	public void setRowID(String rowID) {
		this.rowID = rowID;
	}

	/**
	 * @return the itemIdStock
	 */
	public String getItemIdStock() {
		return itemIdStock;
	}

	/**
	 * @param itemIdStock
	 *            the itemIdStock to set
	 */
	public void setItemIdStock(String itemIdStock) {
		this.itemIdStock = itemIdStock;
	}

	/**
	 * @return the itemCodeStock
	 */
	public String getItemCodeStock() {
		return itemCodeStock;
	}

	/**
	 * @param itemCodeStock
	 *            the itemCodeStock to set
	 */
	public void setItemCodeStock(String itemCodeStock) {
		this.itemCodeStock = itemCodeStock;
	}

	/**
	 * @return the sizeIdStock
	 */
	public String getSizeIdStock() {
		return sizeIdStock;
	}

	/**
	 * @param sizeIdStock
	 *            the sizeIdStock to set
	 */
	public void setSizeIdStock(String sizeIdStock) {
		this.sizeIdStock = sizeIdStock;
	}

	/**
	 * @return the sizeCodeStock
	 */
	public String getSizeCodeStock() {
		return sizeCodeStock;
	}

	/**
	 * @param sizeCodeStock
	 *            the sizeCodeStock to set
	 */
	public void setSizeCodeStock(String sizeCodeStock) {
		this.sizeCodeStock = sizeCodeStock;
	}

	/**
	 * @return the ndcStockQunatity
	 */
	public String getNdcStockQunatity() {
		return ndcStockQunatity;
	}

	/**
	 * @param ndcStockQunatity
	 *            the ndcStockQunatity to set
	 */
	public void setNdcStockQunatity(String ndcStockQunatity) {
		this.ndcStockQunatity = ndcStockQunatity;
	}

	/**
	 * @return the distributorIdStock
	 */
	public String getDistributorIdStock() {
		return distributorIdStock;
	}

	/**
	 * @param distributorIdStock
	 *            the distributorIdStock to set
	 */
	public void setDistributorIdStock(String distributorIdStock) {
		this.distributorIdStock = distributorIdStock;
	}

	/**
	 * @return the distributorStockQuantity
	 */
	public String getDistributorStockQuantity() {
		return distributorStockQuantity;
	}

	/**
	 * @param distributorStockQuantity
	 *            the distributorStockQuantity to set
	 */
	public void setDistributorStockQuantity(String distributorStockQuantity) {
		this.distributorStockQuantity = distributorStockQuantity;
	}

	/**
	 * @return the stockTotalQuantity
	 */
	public String getStockTotalQuantity() {
		return stockTotalQuantity;
	}

	/**
	 * @param stockTotalQuantity
	 *            the stockTotalQuantity to set
	 */
	public void setStockTotalQuantity(String stockTotalQuantity) {
		this.stockTotalQuantity = stockTotalQuantity;
	}

	/**
	 * @return the categoryIdStock
	 */
	public String getCategoryIdStock() {
		return categoryIdStock;
	}

	/**
	 * @param categoryIdStock
	 *            the categoryIdStock to set
	 */
	public void setCategoryIdStock(String categoryIdStock) {
		this.categoryIdStock = categoryIdStock;
	}

	/**
	 * @return the parentCategoryIdStock
	 */
	public String getParentCategoryIdStock() {
		return parentCategoryIdStock;
	}

	/**
	 * @param parentCategoryIdStock
	 *            the parentCategoryIdStock to set
	 */
	public void setParentCategoryIdStock(String parentCategoryIdStock) {
		this.parentCategoryIdStock = parentCategoryIdStock;
	}

}
