package com.fennevex.gopal.dao;

import java.util.List;

/**
 * One item of a category as offered on the order screens, with its price and the colours it comes
 * in. The price is a String; color stays null until a colour list is set.
 */
public class SubCategoryBean {
	private String categoryId;
	private String itemId;
	private String itemCode;
	private String itemName;
	private String itemPrice;
	private List<Color> color;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public List<Color> getColor() {
		return color;
	}

	public void setColor(List<Color> color) {
		this.color = color;
	}

	/**
	 * One colour of the item: its id and its code.
	 */
	public static class Color {
		private String colorId;
		private String colorCode;

		public String getColorId() {
			return colorId;
		}

		public void setColorId(String colorId) {
			this.colorId = colorId;
		}

		public String getColorCode() {
			return colorCode;
		}

		public void setColorCode(String colorCode) {
			this.colorCode = colorCode;
		}
	}
}
