package com.fennevex.gopal.ui;
import android.app.Activity;
import android.widget.EditText;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TakeOrder extends Activity {

	EditText inputItemQty;
	EditText inputItemNorms;
	EditText inputItemStocks;

	DBManager db = null;

	List<SubCategoryBean> mSubCategoryList = null;
	List<StockBean> mSelectedItemStockList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	String selectedObjectNumberOfSubCategory;
	String selectedDistributorId;
	boolean checkForAllCategory;
	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	String selecteditemId = null;
	String selectedItemName;
	String selectedItemCode;
	String selectedPrice;
	String selectedTotalPrice;
	int priceType;
	List<HashMap<String, String>> hashMapSelectedColorList;

	/**
	 * Method for setting user selected item's desired amount of all the colors
	 * and storing it in list.
	 */
	public void getSelectedItemDetails() {
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());
		mOrder.setItemNorms(inputItemNorms.getText().toString());
		mOrder.setItemStocks(inputItemStocks.getText().toString());

		/* Checking for the colors */

		if (mSubCategoryList
				.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
				.getColor() != null) {
			List<SubCategoryBean.Color> totalColorOfItem = mSubCategoryList
					.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor();

			if (totalColorOfItem != null) {

				// Type 2 means the item has colors but none are selected yet, and type 1 means an
				// empty color list. Neither is the final value when the loop below finds a
				// selection.
				if (totalColorOfItem.size() > 0) {
					// if size is greater than zero that means that their exists
					// colors
					mOrder.setItemColorType(2);
				} else if (totalColorOfItem.size() == 0) {
					// if size is zero that means their does'nt exist any colors
					mOrder.setItemColorType(1);
				}

				// color load loop
				List<OrderOfParticularCategoryBean.Color> mColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
				for (int i = 0; i < totalColorOfItem.size(); i++) {

					boolean flag = true;

					OrderOfParticularCategoryBean.Color mColorQuantity = new OrderOfParticularCategoryBean.Color();

					// hashmapselectedcolor loop
					for (int j = 0; j < hashMapSelectedColorList.size(); j++) {

						// Throws if a selected color map has no "ITEM_COLOR_ID" entry, since
						// equals is called on the looked-up value.
						if (hashMapSelectedColorList
								.get(j)
								.get("ITEM_COLOR_ID")
								.equals(totalColorOfItem.get(i).getColorId())) {
							mColorQuantity
									.setColorId(hashMapSelectedColorList
											.get(j)
											.get("ITEM_COLOR_ID"));
							mColorQuantity
									.setColorCode(hashMapSelectedColorList
											.get(j)
											.get("ITEM_COLOR_CODE"));
							mColorQuantity
									.setColorQuantity(hashMapSelectedColorList
											.get(j)
											.get("ITEM_COLOR_QUANTITY"));

							// Loop for setting values of stock for corresponding color
							for (int j2 = 0; j2 < mSelectedItemStockList.size(); j2++) {
								if (mColorQuantity
										.getColorCode()
										.equalsIgnoreCase(
												mSelectedItemStockList.get(j2)
														.getSizeCodeStock())) {
									mColorQuantity
											.setSizeIdStock(mSelectedItemStockList
													.get(j2).getSizeIdStock());
									mColorQuantity
											.setSizeCodeStock(mSelectedItemStockList
													.get(j2).getSizeCodeStock());
									mColorQuantity
											.setDistributorStockQuantity(mSelectedItemStockList
													.get(j2)
													.getDistributorStockQuantity());
									mColorQuantity
											.setNdcStockQunatity(mSelectedItemStockList
													.get(j2)
													.getNdcStockQunatity());
									mColorQuantity
											.setStockTotalQuantity(mSelectedItemStockList
													.get(j2)
													.getStockTotalQuantity());
								}
							}

							// Color type 3 marks that at least one color has a user entered
							// quantity. It overrides the 2 set above, and stays 3 for the whole
							// item once any color matches.
							mOrder.setItemColorType(3);
							flag = false;
							break;
						}
					} // end of hashmapselectedcolor loop

					// Loop for setting values of stock for corresponding color
					if (flag) {
						mColorQuantity.setColorId(totalColorOfItem
								.get(i).getColorId());
						mColorQuantity.setColorCode(totalColorOfItem
								.get(i).getColorCode());
						mColorQuantity.setColorQuantity("");

						for (int j2 = 0; j2 < mSelectedItemStockList.size(); j2++) {
							if (mColorQuantity
									.getColorCode()
									.equalsIgnoreCase(
											mSelectedItemStockList.get(j2)
													.getSizeCodeStock())) {
								mColorQuantity
										.setSizeIdStock(mSelectedItemStockList
												.get(j2).getSizeIdStock());
								mColorQuantity
										.setSizeCodeStock(mSelectedItemStockList
												.get(j2).getSizeCodeStock());
								mColorQuantity
										.setDistributorStockQuantity(mSelectedItemStockList
												.get(j2)
												.getDistributorStockQuantity());
								mColorQuantity
										.setNdcStockQunatity(mSelectedItemStockList
												.get(j2).getNdcStockQunatity());
								mColorQuantity
										.setStockTotalQuantity(mSelectedItemStockList
												.get(j2).getStockTotalQuantity());
							}
						}
					}
					mColor.add(mColorQuantity);
					// The same list object is set again on each pass, so after the loop the order
					// holds every color in catalog order.
					mOrder.setColor(mColor);
				} // end of color load loop

			}
		}

		// The selections are consumed here and cleared even when the item has no color list. The
		// next item starts with no selected colors.
		hashMapSelectedColorList.clear();
	}

	/**
	 * Builds one temp order row per color of the current item, or a single colorless row, and
	 * inserts them in one call. Requires getSelectedItemDetails to have run first so that mOrder
	 * is filled.
	 */
	public void insertSelectedItemInDB() {
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

		// Check whether the colors exist
		if (mOrder.getColor() != null) { 
			for (int j = 0; j < mOrder.getColor().size(); j++) {
				CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
				mCurrentOrderTemp.setCategoryId(selectedCategoryId);
				mCurrentOrderTemp.setItemId(mOrder.getItemId());
				mCurrentOrderTemp.setItemName(mOrder.getItemName());
				mCurrentOrderTemp.setItemCode(mOrder.getItemCode());
				mCurrentOrderTemp.setColorId(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorId());
				mCurrentOrderTemp.setColorCode(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorCode());
				mCurrentOrderTemp.setColorQuantity(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity());
				mCurrentOrderTemp.setColorType(String.valueOf(mOrder.getItemColorType()));
				mCurrentOrderTemp.setSizeIdStock(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getSizeIdStock());
				mCurrentOrderTemp.setSizeCodeStock(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getSizeCodeStock());
				mCurrentOrderTemp.setNdcStockQunatity(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getNdcStockQunatity());
				mCurrentOrderTemp.setDistributorStockQuantity(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getDistributorStockQuantity());
				mCurrentOrderTemp.setStockTotalQuantity(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getStockTotalQuantity());
				// An unselected color has an empty quantity, so its line total stays empty.
				// Otherwise total = unit price times quantity, e.g. a price of 12.5 and a quantity
				// of 4 give 50.0. A quantity that is not an integer throws.
				if(!((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().equals("")){
					mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf((Double.parseDouble(mOrder.getItemPrice().toString())
							* Integer.parseInt(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().toString()))));
				} else {
					mCurrentOrderTemp.setColorWiseTotalPrice("");
				}
				mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));
				mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				mCurrentOrderTemp.setType(1); //1 for new order placed by user
				// In all-category mode, the distributor mapped to the category is used, and
				// selectedDistributorIdForAllCategory is the fallback. "0" serves as the not-found
				// marker, so a mapping whose distributor id is literally "0" also falls back.
				if(checkForAllCategory){
					String distributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
							distributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					if(!distributorId.equals("0")){
						mCurrentOrderTemp.setDistributorId(distributorId);
					} else {
						mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {
					if(!selectedDistributorId.equals("0")){
						String distributorId = "0";
						for (int m = 0; m < mDistributorCategory.size(); m++) {
							if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
								distributorId = mDistributorCategory.get(m).getDistributorId();
								break;
							}
						}
						mCurrentOrderTemp.setDistributorId(distributorId);
					} else {
						mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
					}
				}
				// Discount fields stay empty on an item row. Scheme details are written as
				// separate rows of type 2.
				mCurrentOrderTemp.setDiscountDesc("");
				mCurrentOrderTemp.setFreeItemId("");
				mCurrentOrderTemp.setDiscountId("");
				mCurrentOrderTemp.setUserSchemeDesc("");
				mCurrentOrderTemp.setDiscountType("");
				mCurrentOrderTemp.setDiscountAmount("");
				mCurrentOrderTemp.setDiscountPercentage("");
				mCurrentOrderTemp.setFreeQuantity("");
				mCurrentOrderTemp.setTotalFreeQuantity("");
				mCurrentOrderTempList.add(mCurrentOrderTemp);
			}

		} else {
			CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
			mCurrentOrderTemp.setCategoryId(selectedCategoryId);
			mCurrentOrderTemp.setItemId(mOrder.getItemId());
			mCurrentOrderTemp.setItemName(mOrder.getItemName());
			mCurrentOrderTemp.setItemCode(mOrder.getItemCode());
			mCurrentOrderTemp.setColorId("");
			mCurrentOrderTemp.setColorCode("");
			mCurrentOrderTemp.setColorQuantity("");
			mCurrentOrderTemp.setColorType(String.valueOf(mOrder.getItemColorType()));
			mCurrentOrderTemp.setColorWiseTotalPrice("");
			mCurrentOrderTemp.setTotalColorsOfParticularItem("");
			mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());
			mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
			mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
			mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
			mCurrentOrderTemp.setType(1); //1 for new order placed by user
			mCurrentOrderTemp.setItemNorms(mOrder.getItemNorms());
			mCurrentOrderTemp.setItemStocks(mOrder.getItemStocks());

			if(checkForAllCategory){
				String distributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
						distributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0")){
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else {
				if(!selectedDistributorId.equals("0")){
					String distributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
							distributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
			mCurrentOrderTemp.setDiscountDesc("");
			mCurrentOrderTemp.setFreeItemId("");
			mCurrentOrderTemp.setDiscountId("");
			mCurrentOrderTemp.setUserSchemeDesc("");
			mCurrentOrderTemp.setDiscountType("");
			mCurrentOrderTemp.setDiscountAmount("");
			mCurrentOrderTemp.setDiscountPercentage("");
			mCurrentOrderTemp.setFreeQuantity("");
			mCurrentOrderTemp.setTotalFreeQuantity("");

			mCurrentOrderTempList.add(mCurrentOrderTemp);
		}

		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);

	}

	/**
	 * Writes one type 2 scheme row for the scheme at the given position. "new" takes the category
	 * and item from the current selection, while "existing" takes them from the arguments. The
	 * percentage amount always uses selectedTotalPrice, even for an existing item.
	 */
	public void insertSchemesForSelectedItemInDB(int position,
			String itemNewOrExisting, String itemId, String categoryId) {
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

		// Compared with ==, so only a String instance that is the same object as the "new" literal
		// (for example another "new" literal) matches. Any other value, or an equal string built
		// at run time, leaves category and item id unset.
		if (itemNewOrExisting == "new") {
			mCurrentOrderTemp.setCategoryId(selectedCategoryId);
			mCurrentOrderTemp.setItemId(selecteditemId);
		} else if (itemNewOrExisting == "existing") {
			mCurrentOrderTemp.setCategoryId(categoryId);
			mCurrentOrderTemp.setItemId(itemId);
		}

		// Only the first entry of the scheme's free item list is read, so a scheme with an empty
		// list throws here. Any further free items are ignored.
		mCurrentOrderTemp.setItemName(((FocDetailData) mDiscountDAOItemWiseList.get(position)
				.getFocDetailObjList().get(0)).getFreeItemName());
		mCurrentOrderTemp.setItemCode(((FocDetailData) mDiscountDAOItemWiseList.get(position)
				.getFocDetailObjList().get(0)).getFreeItemCode());
		mCurrentOrderTemp.setColorId("");
		mCurrentOrderTemp.setColorCode("");
		mCurrentOrderTemp.setColorQuantity("");
		mCurrentOrderTemp.setColorType("");
		mCurrentOrderTemp.setColorWiseTotalPrice("");
		mCurrentOrderTemp.setTotalColorsOfParticularItem("");
		mCurrentOrderTemp.setTotalQuantity("");
		mCurrentOrderTemp.setPrice("");
		mCurrentOrderTemp.setTotalPrice("");
		mCurrentOrderTemp.setPriceType("");
		mCurrentOrderTemp.setType(2); // 2 for discount available on order
										// placed by user

		mCurrentOrderTemp.setDiscountDesc(mDiscountDAOItemWiseList.get(
				position).getDiscountDesc());
		mCurrentOrderTemp.setUserSchemeDesc(mDiscountDAOItemWiseList.get(
				position).getUserSchemeDescription());

		// Uses the same reference comparison as above; when neither branch matches, no distributor
		// id is set on the row.
		if(itemNewOrExisting == "new"){
			if(checkForAllCategory){
				String distributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
						distributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0")){
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else {
				if(!selectedDistributorId.equals("0")){
					String distributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if(mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)){
							distributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		} else if(itemNewOrExisting == "existing"){
			if(checkForAllCategory){
				String distributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if(mDistributorCategory.get(m).getCategoryId().equals(categoryId)){
						distributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if(!distributorId.equals("0")){
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else {
				if(!selectedDistributorId.equals("0")){
					String distributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if(mDistributorCategory.get(m).getCategoryId().equals(categoryId)){
							distributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					mCurrentOrderTemp.setDistributorId(distributorId);
				} else {
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			}
		}

		mCurrentOrderTemp.setFreeItemId(((FocDetailData) mDiscountDAOItemWiseList.get(position)
				.getFocDetailObjList().get(0)).getFreeItemId());
		mCurrentOrderTemp
				.setDiscountId(mDiscountDAOItemWiseList.get(position)
						.getDiscountId());
		mCurrentOrderTemp.setDiscountType(mDiscountDAOItemWiseList
				.get(position).getDiscountType());
		
		mCurrentOrderTemp.setDiscountPercentage(mDiscountDAOItemWiseList
				.get(position).getDiscountPercentage());
		mCurrentOrderTemp
				.setFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position)
						.getFocDetailObjList().get(0)).getFreeQty());

		mCurrentOrderTemp
				.setTotalFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position)
						.getFocDetailObjList().get(0)).getTotalFreeQty());

		/*
		 * Store the discount type, exclusive type and amount separately.
		 */

		mCurrentOrderTemp
				.setDiscountExNonExType(mDiscountDAOItemWiseList.get(position)
						.getExclusiveType());
		
		// Discount type "1" is percentage based. The amount is derived from selectedTotalPrice,
		// e.g. a total of 500 at 10 percent gives 50.0, stored as both the discount and the total
		// discount.
		if(mDiscountDAOItemWiseList.get(position).getDiscountType().equals("1")){
			double totalPrice = Double.parseDouble(selectedTotalPrice);
			double discountAmount = totalPrice * Double.parseDouble(mDiscountDAOItemWiseList.get(position).getDiscountPercentage()) / 100;
			mCurrentOrderTemp.setDiscountAmount(String.valueOf(discountAmount));
			mCurrentOrderTemp.setTotalDiscountAmount(String.valueOf(discountAmount));
		} else {
			mCurrentOrderTemp.setDiscountAmount(mDiscountDAOItemWiseList.get(position).getDiscountAmount());
			mCurrentOrderTemp.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(position).getTotalDiscountAmount());
		}

		mCurrentOrderTempList.add(mCurrentOrderTemp);

		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}
}
