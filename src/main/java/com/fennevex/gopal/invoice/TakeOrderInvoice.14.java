package com.fennevex.gopal.invoice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.juju.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrderInvoice extends Activity {

	List<SubCategoryBean> mSubCategoryList = null;
	SoloApplication app;
	SimpleAdapter adapterItemName;
	SimpleAdapter adapterItemCode;
	AutoCompleteTextView inputItemName, inputItemCode;
	TextView txtBillAmountAfterDiscount;
	int priceType;
	LinearLayout comboSchemesLayout;
	ListView comboSchemesList;
	ListView listviewConfirmOrderItemList;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	// Parallel arrays
	String[] itemName;
	String[] itemCode;
	String[] itemPrice;
	String[] itemId;
	String[] itemObjectNumber;
	String[] categoryId;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	TextView txtTotalDiscountPrice;

	// Hash Map
	List<HashMap<String, String>> hashMapList;
	TextView txtBillAmount;
	String salesmanId, cityId;
	String selectedDistributorIdOfDialog;
	String selectedCategoryId = "";
	double totalGrossPrice;
	double totalNetPrice;
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	DBManager db = null;

	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		/**
		 * The dialog cannot be cancelled, which blocks input until the fetch finishes.
		 */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication application = (SoloApplication) getApplication();

				mOrderOfParticularCategory = db
						.getOrderListByDistributorId(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// dismiss() can throw if the activity's window is already gone, so its failure is only
			// logged.
			if (pd != null)
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			// An empty or null order list leaves the totals, labels and combo panel as they were.
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {

				// The counter and flag are reset on every load so that a previous order does not
				// carry over.
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				setConfirmOrderListAdapter();
				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscountAmountOforder = 0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// A line with a null total price is skipped entirely, discount included. An
					// empty price adds nothing to gross, but its discount branch still runs.
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals("")) {
							totalGrossPrice += Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

						// Discount type "2" is a flat amount, "1" is a percentage of the line
						// total, and "3" adds nothing. Any other value also adds nothing.
						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {
							totalDiscountAmountOforder += Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalDiscountAmountOforder += 0.00;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {
							// Percentage discount example: a line total of 200 at 5 percent gives
							// 200 * 5 / 100 = 10.
							totalDiscountAmountOforder += Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
									* Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage())
									/ 100.00;
						}

					}
				}
				// This is the net after line discounts only. Combo scheme discounts are subtracted
				// further down.
				totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;

				// COMBO SCHEME AMOUNT
				double totalDiscountAmountOfComboSchemes = 0;

				if (comboSchemeListForAllOrderToSend != null) {
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {

						// Only active schemes (status "1") of the selected distributor count. The
						// same filter is repeated below for the list display, so keep the two in
						// step.
						if (comboSchemeListForAllOrderToSend
								.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							if (String
									.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
									.equals("2")) {

								totalDiscountAmountOfComboSchemes += Double
										.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getDiscountAmount());
							}

							else if (String
									.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
									.equals("3")) {
								totalDiscountAmountOfComboSchemes += 0.00;
							}

							else if (String
									.valueOf(
											comboSchemeListForAllOrderToSend
													.get(i).getDiscountType())
									.equals("1")) {
								// A percentage combo discount applies to the scheme's total item
								// value, not to the bill.
								totalDiscountAmountOfComboSchemes += Double
										.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getTotalValueOfItems())
										* Double.parseDouble(comboSchemeListForAllOrderToSend
												.get(i)
												.getDiscountPercentage())
										/ 100.00;
							}
						}
					}
				}

				if (comboSchemeListForAllOrderToSend != null) {

					List<ComboSchemeBean> mComboSchemeListDistributorWise = new ArrayList<ComboSchemeBean>();

					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
						if (comboSchemeListForAllOrderToSend
								.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							mComboSchemeListDistributorWise
									.add(comboSchemeListForAllOrderToSend
											.get(i));
						}

					}
					// The combo panel is hidden when no scheme matches. When the scheme list is
					// null, its visibility is left untouched.
					if (mComboSchemeListDistributorWise.size() > 0) {
						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(
								TakeOrderInvoice.this,
								R.layout.take_order_list_item,
								mComboSchemeListDistributorWise));
						Helper.getListViewSize(comboSchemesList);
					} else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
				}

				// Example: gross 1000, line discounts 50 and combo discounts 30 give a net of 920.
				totalNetPrice = totalNetPrice
						- totalDiscountAmountOfComboSchemes;

				// Both the bill amount and the after-discount label start out showing the same
				// two-decimal net.
				txtBillAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount
						.setText(String.format("%.2f", Double
								.parseDouble(String.valueOf(totalNetPrice))));

				// Invoice-level schemes are checked against the net after both line and combo
				// discounts.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
			}

			super.onPostExecute(result);
		}

	}

	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app = (SoloApplication) getApplication();
				Date now = new Date();
				// Today's date is passed as yyyy-MM-dd to the item queries.
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = s.format(now);
				// Parameter "11" picks the query that is also filtered by the parent category.
				if (configurableParameters.get("11")) {
					mSubCategoryList = db
							.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(
									params[0], priceType, cityId,
									todayDate.toString(), salesmanId,
									app.getParentCategoryId());
				} else {
					mSubCategoryList = db
							.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(
									params[0], priceType, cityId,
									todayDate.toString(), salesmanId);
				}
				Log.i("TakeOrder", "start" + Calendar.getInstance().getTime()
						+ mSubCategoryList.toString());
				// This is called with the list just fetched, before it is used on the UI thread.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder", "stop" + Calendar.getInstance().getTime());

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null)
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			// The list is rebuilt on every run, so the adapters are empty when the category has no
			// items.
			hashMapList = new ArrayList<HashMap<String, String>>();
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {

				int noOfItems = mSubCategoryList.size();
				// These arrays run in parallel: index i in each refers to the same entry of
				// mSubCategoryList.
				itemName = new String[noOfItems];
				itemCode = new String[noOfItems];
				itemPrice = new String[noOfItems];
				itemId = new String[noOfItems];
				categoryId = new String[noOfItems];
				itemObjectNumber = new String[noOfItems];

				String[] from_item_name;
				int[] to;
				String[] from_item_code;
				for (int i = 0; i < noOfItems; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					// The object number is the item's position in mSubCategoryList, so a
					// suggestion can be mapped back to its bean.
					itemObjectNumber[i] = String.valueOf(i);

				}
				for (int i = 0; i < noOfItems; i++) {
					HashMap<String, String> hm = new HashMap<String, String>();
					hm.put("ITEM_NAME", itemName[i]);
					hm.put("ITEM_CODE", itemCode[i]);
					hm.put("ITEM_PRICE", itemPrice[i]);
					hm.put("ITEM_ID", itemId[i]);
					hm.put("CATEGORY_ID", categoryId[i]);
					hm.put("ITEM_OBJECT_NUMBER", itemObjectNumber[i]);
					hashMapList.add(hm);
				}
				from_item_name = new String[] { "ITEM_NAME" };
				from_item_code = new String[] { "ITEM_CODE" };

				// Both adapters bind their one field to the same text view of the built-in row
				// layout.
				to = new int[] { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from_item_code, to);

			} else {
				String[] from_item_name;
				int[] to;
				String[] from_item_code;

				from_item_name = new String[] { "ITEM_NAME" };
				from_item_code = new String[] { "ITEM_CODE" };

				to = new int[] { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(),
						hashMapList, android.R.layout.simple_list_item_1,
						from_item_code, to);
				Toast.makeText(TakeOrderInvoice.this,
						"No item in this category", Toast.LENGTH_SHORT).show();
			}
			// Suggestions appear after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// The order list for the category is fetched only after the item adapters are set, so
			// both loads run one after the other.
			new FetchOrderListOfParticularCategory()
					.execute(new String[] { selectedCategoryId });

			super.onPostExecute(result);
		}
	}

}
