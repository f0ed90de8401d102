package com.fennevex.gopal.invoice;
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

/*
 * Gathers the selected item and its colour quantities into an order,
 * and writes order lines and scheme (free item) lines into the temporary order table.
 */
public class TakeOrderInvoice extends Activity {
	
	// For Take Order
	boolean					checkForAllCategory;
	List<HashMap<String, String>> hashMapSelectedColorList;
	EditText				inputItemNorms;
	EditText				inputItemQty;
	EditText				inputItemStocks;
	int						priceType;
	public String			selectedDistributorId;
	String					selectedItemCode;
	String					selectedItemName;
	String					selectedObjectNumberOfSubCategory;
	String					selectedPrice;
	String					selectedTotalPrice;
	List<SubCategoryBean>	mSubCategoryList						= null;
	List<DiscountDAO>		mDiscountDAOItemWiseList				= null;
	OrderOfParticularCategoryBean mOrder						= null;
	List<DistributorCategoryBean> mDistributorCategory				= null;
	String					selectedDistributorIdForAllCategory		= "";
	String					selectedCategoryId						= "";
	String					selecteditemId							= null;
	List<StockBean>			mSelectedItemStockList					= null;
	DBManager				db										= null;

	/**
	 * Builds the pending order from the current selection fields; it must run before
	 * insertSelectedItemInDB, which reads the order it creates.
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

		// The selected index is parsed from a string, so it must be a valid decimal index into the
		// sub-category list or this throws before any colour is read.
		if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() != null) {
			List<SubCategoryBean.Color> totalColorOfItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor();
			if (totalColorOfItem != null) {
				// Colour type: 1 = no colours, 2 = all colours, 3 = some colours selected
				if (totalColorOfItem.size() > 0) {
					mOrder.setItemColorType(2);
				} else if (totalColorOfItem.size() == 0) {
					mOrder.setItemColorType(1);
				}
				List<OrderOfParticularCategoryBean.Color> mColor = new ArrayList<OrderOfParticularCategoryBean.Color>();
				for (int i = 0; i < totalColorOfItem.size(); i++) {
					boolean flag = true;
					OrderOfParticularCategoryBean.Color mColorQuantity = new OrderOfParticularCategoryBean.Color();
					for (int j = 0; j < hashMapSelectedColorList.size(); j++) {
						// A selected colour matches an item colour by exact id equality; each item
						// colour takes only the first matching selection because of the break
						// below.
						if (hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID").equals(totalColorOfItem.get(i).getColorId())) {
							mColorQuantity.setColorId(hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID"));
							mColorQuantity.setColorCode(hashMapSelectedColorList.get(j).get("ITEM_COLOR_CODE"));
							mColorQuantity.setColorQuantity(hashMapSelectedColorList.get(j).get("ITEM_COLOR_QUANTITY"));

							for (int j2 = 0; j2 < mSelectedItemStockList.size(); j2++) {
								// Stock rows are matched on colour code against the stock size
								// code, ignoring case; if several rows match, the last one wins
								// because the loop does not stop.
								if (mColorQuantity.getColorCode().equalsIgnoreCase(mSelectedItemStockList.get(j2).getSizeCodeStock())) {
									mColorQuantity.setSizeIdStock(mSelectedItemStockList.get(j2).getSizeIdStock());
									mColorQuantity.setSizeCodeStock(mSelectedItemStockList.get(j2).getSizeCodeStock());
									mColorQuantity.setDistributorStockQuantity(mSelectedItemStockList.get(j2).getDistributorStockQuantity());
									mColorQuantity.setNdcStockQunatity(mSelectedItemStockList.get(j2).getNdcStockQunatity());
									mColorQuantity.setStockTotalQuantity(mSelectedItemStockList.get(j2).getStockTotalQuantity());
								}
							}
							// Once any colour has a selected quantity the type becomes 3 and stays
							// 3 for the whole item, even if other colours were not selected.
							mOrder.setItemColorType(3);
							flag = false;
							break;
						}
					}
					// Colours with no selection are still added, with an empty quantity, so the
					// order keeps one entry per colour of the item.
					if (flag) {
						mColorQuantity.setColorId(totalColorOfItem.get(i).getColorId());
						mColorQuantity.setColorCode(totalColorOfItem.get(i).getColorCode());
						mColorQuantity.setColorQuantity("");

						for (int j2 = 0; j2 < mSelectedItemStockList.size(); j2++) {
							if (mColorQuantity.getColorCode().equalsIgnoreCase(mSelectedItemStockList.get(j2).getSizeCodeStock())) {
								mColorQuantity.setSizeIdStock(mSelectedItemStockList.get(j2).getSizeIdStock());
								mColorQuantity.setSizeCodeStock(mSelectedItemStockList.get(j2).getSizeCodeStock());
								mColorQuantity.setDistributorStockQuantity(mSelectedItemStockList.get(j2).getDistributorStockQuantity());
								mColorQuantity.setNdcStockQunatity(mSelectedItemStockList.get(j2).getNdcStockQunatity());
								mColorQuantity.setStockTotalQuantity(mSelectedItemStockList.get(j2).getStockTotalQuantity());
							}
						}
					}
					mColor.add(mColorQuantity);
					mOrder.setColor(mColor);
				}
			}
		}
		// The selection list is cleared after every call so the next item starts with no chosen
		// colours; it is cleared even when the item has no colour list.
		hashMapSelectedColorList.clear();
	}

	/**
	 * Writes one type 1 line per colour of the pending order, or a single line with empty colour
	 * fields when the order has no colour list.
	 */
	public void insertSelectedItemInDB() {
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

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

				if (!((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().equals("")) {
					// Colour total is unit price times colour quantity, for example price 12.5 and
					// quantity 4 give 50.0; the quantity must parse as a whole number.
					mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrder.getItemPrice().toString())
									* Integer.parseInt(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().toString())));
				} else {
					// An unselected colour keeps an empty total instead of zero, matching its
					// empty quantity.
					mCurrentOrderTemp.setColorWiseTotalPrice("");
				}

				mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));
				mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				mCurrentOrderTemp.setType(1);
				// Distributor rule: in all-category mode use the distributor mapped to the
				// category, falling back to the all-category distributor when none is mapped
				// ("0").
				if (checkForAllCategory) {
					String selectedCateogoryDistributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
							selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					if (!selectedCateogoryDistributorId.equals("0")) {
						mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
					} else {
						if (selectedDistributorIdForAllCategory != null) {}
						mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else if (!selectedDistributorId.equals("0")) {
					String selectedCateogoryDistributorId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
							selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
				} else {
					if (selectedDistributorIdForAllCategory != null) {}
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
				// Order lines carry empty discount and free-item fields; those are filled only on
				// the type 2 scheme lines.
				mCurrentOrderTemp.setDiscountDesc("");
				mCurrentOrderTemp.setFreeItemId("");
				mCurrentOrderTemp.setDiscountId("");
				mCurrentOrderTemp.setUserSchemeDesc("");
				mCurrentOrderTemp.setDiscountType("");
				mCurrentOrderTemp.setDiscountAmount("");
				mCurrentOrderTemp.setDiscountPercentage("");
				mCurrentOrderTemp.setFreeQuantity("");
				mCurrentOrderTemp.setTotalFreeQuantity("");

				mCurrentOrderTemp.setItemNorms(mOrder.getItemNorms());
				mCurrentOrderTemp.setItemStocks(mOrder.getItemStocks());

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
			mCurrentOrderTemp.setType(1);

			mCurrentOrderTemp.setItemNorms(mOrder.getItemNorms());
			mCurrentOrderTemp.setItemStocks(mOrder.getItemStocks());

			if (checkForAllCategory) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if (!selectedCateogoryDistributorId.equals("0")) {
					mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
				} else {
					if (selectedDistributorIdForAllCategory != null) {}
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else if (!selectedDistributorId.equals("0")) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
			} else {
				if (selectedDistributorIdForAllCategory != null) {}
				mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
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
		// The list is handed to the database together with the all-category flag, which the insert
		// receives with every batch.
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

	/**
	 * Writes one type 2 scheme line for the discount at the given position, linked either to the
	 * item being added now or to an item already in the temporary table.
	 */
	public void insertSchemesForSelectedItemInDB(int position, String itemNewOrExisting, String existingCurrentOrderTempTableItemId,
			String existingCurrentOrderTempTableCateogryId) {

		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
		// The check compares references, not contents, so only a string literal or interned value
		// for "new" or "existing" matches; any other value sets no category, item or distributor
		// id on the scheme line.
		if (itemNewOrExisting == "new") {
			mCurrentOrderTemp.setCategoryId(selectedCategoryId);
			mCurrentOrderTemp.setItemId(selecteditemId);
		} else if (itemNewOrExisting == "existing") {
			mCurrentOrderTemp.setCategoryId(existingCurrentOrderTempTableCateogryId);
			mCurrentOrderTemp.setItemId(existingCurrentOrderTempTableItemId);
		}
		mCurrentOrderTemp.setItemName(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeItemName());
		mCurrentOrderTemp.setItemCode(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeItemCode());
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
		mCurrentOrderTemp.setType(2);
		mCurrentOrderTemp.setDiscountDesc(mDiscountDAOItemWiseList.get(position).getDiscountDesc());
		mCurrentOrderTemp.setUserSchemeDesc(mDiscountDAOItemWiseList.get(position).getUserSchemeDescription());
		if (itemNewOrExisting == "new") {
			if (checkForAllCategory) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if (!selectedCateogoryDistributorId.equals("0")) {
					mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
				} else {
					if (selectedDistributorIdForAllCategory != null) {}
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else if (!selectedDistributorId.equals("0")) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
			} else {
				if (selectedDistributorIdForAllCategory != null) {}
				mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
			}
		} else if (itemNewOrExisting == "existing") {
			if (checkForAllCategory) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(existingCurrentOrderTempTableCateogryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				if (!selectedCateogoryDistributorId.equals("0")) {
					mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
				} else {
					if (selectedDistributorIdForAllCategory != null) {}
					mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
				}
			} else if (!selectedDistributorId.equals("0")) {
				String selectedCateogoryDistributorId = "0";
				for (int m = 0; m < mDistributorCategory.size(); m++) {
					if (mDistributorCategory.get(m).getCategoryId().equals(existingCurrentOrderTempTableCateogryId)) {
						selectedCateogoryDistributorId = mDistributorCategory.get(m).getDistributorId();
						break;
					}
				}
				mCurrentOrderTemp.setDistributorId(selectedCateogoryDistributorId);
			} else {
				if (selectedDistributorIdForAllCategory != null) {}
				mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
			}
		}
		// Every free-item field comes from the first entry of the FOC detail list at this
		// position, so that list must hold at least one entry and any further entries are ignored
		// here.
		mCurrentOrderTemp.setFreeItemId(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeItemId());
		mCurrentOrderTemp.setDiscountId(mDiscountDAOItemWiseList.get(position).getDiscountId());
		mCurrentOrderTemp.setDiscountType(mDiscountDAOItemWiseList.get(position).getDiscountType());
		mCurrentOrderTemp.setDiscountPercentage(mDiscountDAOItemWiseList.get(position).getDiscountPercentage());
		mCurrentOrderTemp.setFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeQty());
		mCurrentOrderTemp.setTotalFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getTotalFreeQty());

		mCurrentOrderTemp.setDiscountExNonExType(mDiscountDAOItemWiseList.get(position).getExclusiveType());
		// Discount type "1" is a percentage of the item's total price
		if (mDiscountDAOItemWiseList.get(position).getDiscountType().equals("1")) {
			double totalPriceValueWithoutDiscount = Double.parseDouble(selectedTotalPrice);
			double discountPercentage = Double.parseDouble(mDiscountDAOItemWiseList.get(position).getDiscountPercentage());
			double totalPriceDiscount = (totalPriceValueWithoutDiscount * discountPercentage) / 100;
			mCurrentOrderTemp.setDiscountAmount(String.valueOf(totalPriceDiscount));
			mCurrentOrderTemp.setTotalDiscountAmount(String.valueOf(totalPriceDiscount));
		} else {
			// Other discount types store the amounts supplied with the discount unchanged.
			mCurrentOrderTemp.setDiscountAmount(mDiscountDAOItemWiseList.get(position).getDiscountAmount());
			mCurrentOrderTemp.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(position).getTotalDiscountAmount());
		}
		mCurrentOrderTempList.add(mCurrentOrderTemp);
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}
}
