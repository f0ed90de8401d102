package com.fennevex.gopal.ui;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrder extends Activity {

	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	ListView OrderCategoryList;
	String selectedDistributorId, selDisId;
	TextView txtRetailerName, txtTotalInvoiceAmount;
	String retailerId, salesmanId, stateId, cityId, retailerDistributorId;
	String checkId, checkId1;
	String selectedDistributorIdForAllCategory = "";
	Spinner spinnerChangeDistributor;
	Connection con;
	SoloApplication app;
	String retailerName;
	LinearLayout mainLayout;
	String selectedCategoryId = "";
	ListView listviewCategory;
	AutoCompleteTextView inputItemName, inputItemCode;

	Button inputBtnColor, inputBtnAdd, takeOrderBtnAddMore;
	TextView inputPrice;
	EditText inputItemQty, inputItemNorms, inputItemStocks;
	Button btnConfirmAndSend;
	Button btnSchemes;
	String selecteditemId = null;
	String selectedItemName, selectedItemCode;
	String selectedPrice, selectedTotalPrice;
	String[] itemId, itemName, itemCode, itemPrice, categoryId,
			itemObjectNumber;
	String selectedObjectNumberOfSubCategory;
	boolean checkForAllCategory;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	int colorType = 2;

	int totalColorOfParticularItem;

	List<HashMap<String, String>> hashMapSelectedColorList;

	boolean isSmallLayoutActivated = false;
	List<StockBean> mSelectedItemStockList = null;

	boolean confirmOrderScreenShouldOpen = true;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	boolean isOpenOrder = false;
	private boolean _isStockApplicable = false;
	DBManager db = null;
	int mSelectedDistributorForConfirmDialog = 0;

	DecimalFormat decimalFormatter;

	// Sets up the order-entry screen: picks a layout for the screen size, binds the views,
	// and attaches the listeners for distributor, item, quantity and confirm/scheme actions.
	protected void initView(Bundle savedInstanceState) {
		// Small and normal screens are locked to portrait and get the extra hide/show registration
		// and layout mode 1; large and bigger screens are locked to landscape and skip both. Every
		// branch inflates the same take_order layout.
		switch (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.take_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// Runs after setContentView, so the content view is already inflated when the superclass
		// onCreate runs with the saved state.
		super.onCreate(savedInstanceState);

		// Two fixed decimals with no forced leading integer digit, so 5 formats as "5.00" and 0.5
		// as ".50".
		decimalFormatter = new DecimalFormat("##.00");

		// Restores the item that was selected before the activity was recreated, so a later
		// distributor change can reload stock for that item.
		if (savedInstanceState != null)
			selecteditemId = savedInstanceState.getString("selecteditemId");
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		// Screen 10003 flags are looked up by string key. get() returns null for a key that is not
		// present, and unboxing null in the if below throws, so keys "14" and "29" must be in the
		// map.
		configurableParameters = ProjectUtil.getScreenIds(
				db.getViewConfiguration(), 10003);

		if (configurableParameters.get("14"))
			isOpenOrder = true;

		if (configurableParameters.get("29"))
			_isStockApplicable = true;

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		Intent intent = getIntent();
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		// The task starts before the lists below are created. Any part of it that touches those
		// lists must run after this method returns, or it will see null.
		new FetchDataForDistributor().execute();

		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();
		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();

		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		inputBtnColor.setVisibility(View.GONE);
		findViewById(R.id.txt_color).setVisibility(View.GONE);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputItemNorms = (EditText) findViewById(R.id.input_ed_item_norms);
		inputItemStocks = (EditText) findViewById(R.id.input_ed_item_stocks);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		takeOrderBtnAddMore = (Button) findViewById(R.id.take_order_btn_add_more);
		inputItemQty.setText("");

		// When the route name is empty, the plain retailer name is shown. When retailerName is
		// null in the route case, only the bracketed route appears.
		if (app.getRouteName() != null && app.getRouteName().equals("") == false) {
			if (retailerName != null)
				txtRetailerName.setText(retailerName + " ("
						+ app.getRouteName() + ")");
			else
				txtRetailerName.setText(" (" + app.getRouteName() + ")");
		} else {
			if (retailerName != null)
				txtRetailerName.setText(retailerName);
			else
				txtRetailerName.setText(retailerName);
		}

		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button) findViewById(R.id.take_order_btn_schemes);
		spinnerChangeDistributor = (Spinner) findViewById(R.id.take_order_spinner_change_distributor);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);
		inputBtnColor.setEnabled(false);

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		spinnerChangeDistributor
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// The spinner position is used as an index into
						// mDistributorMasterCategoryListOfParticularCategory. The spinner's
						// adapter must stay in the same order as that list, and the list must be
						// loaded before the first selection event.
						selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory
								.get(position).getDistributorId();
						selDisId = mDistributorMasterCategoryListOfParticularCategory
								.get(position).getDistributorId();
						// The chosen distributor is stored against every default-list row for the
						// current category, so later lookups by category return it.
						for (int i = 0; i < mDefaultDistributorCategoryList
								.size(); i++) {
							if (mDefaultDistributorCategoryList.get(i)
									.getCategoryId()
									.equals(selectedCategoryId)) {
								mDefaultDistributorCategoryList.get(i)
										.setDistributorId(selectedDistributorId);

							}
						}

						// In all-category mode only the shared id is stored. In single-category
						// mode the id is pushed through updateDistributorId().
						if (checkForAllCategory == true)
							selectedDistributorIdForAllCategory = selectedDistributorId;
						else
							updateDistributorId();

						if (checkForAllCategory == false) {
							// Distributor id "0" means the category goes back to the all-category
							// distributor. Only the first mDistributorCategory row with this
							// category is reset, and the database is pointed at
							// selectedDistributorIdForAllCategory.
							if (selectedDistributorId.equals("0")) {
								for (int m = 0; m < mDistributorCategory.size(); m++) {

									if (mDistributorCategory.get(m)
											.getCategoryId()
											.equals(selectedCategoryId)) {
										mDistributorCategory.get(m)
												.setDistributorId("0");
										break;
									}
								}
								db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(
										selectedCategoryId,
										selectedDistributorIdForAllCategory);
							} else {
								db.updateDistributorIdByCategoryId(
										selectedCategoryId,
										selectedDistributorId,
										checkForAllCategory);
							}
						} else
							db.updateDistributorIdByCategoryId(
									selectedCategoryId,
									selectedDistributorIdForAllCategory,
									checkForAllCategory);

						try {
							// Stock is reloaded for the new distributor. If that distributor has
							// no rows for the item, the code falls back to the rows stored under
							// distributor "0". A null result is kept as null with no fallback.
							if (selecteditemId != null
									&& !selecteditemId.equals("")) {
								mSelectedItemStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId,
												selectedDistributorId);
								if (mSelectedItemStockList != null
										&& mSelectedItemStockList.size() == 0)
									mSelectedItemStockList = db
											.getStockListByItemIdAndDistributorId(
													selecteditemId, "0");
								Log.i("getStock", "" + mSelectedItemStockList);
							}
						} catch (Exception e) {
						}
						try {
							// The category's order list is refreshed after the distributor update
							// above, so the fetch reads the new assignment.
							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);
						} catch (Exception e) {
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		inputItemName
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Colour choices belong to the previous item and are cleared before a new
						// item is taken.
						hashMapSelectedColorList.clear();
						HashMap<String, String> hm = (HashMap<String, String>) arg0
								.getAdapter().getItem(position);

						inputPrice.setText(hm.get("ITEM_PRICE"));

						inputItemCode.setText(hm.get("ITEM_CODE"));
						selecteditemId = hm.get("ITEM_ID");
						selectedItemName = hm.get("ITEM_NAME");
						selectedItemCode = hm.get("ITEM_CODE");
						selectedPrice = hm.get("ITEM_PRICE");
						selectedCategoryId = hm.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = hm
								.get("ITEM_OBJECT_NUMBER");

						colorType = 2;

						// The guard checks mCategoryList but dereferences mSubCategoryList.
						// ITEM_OBJECT_NUMBER is parsed as an index into mSubCategoryList, so it
						// must be a decimal string within that list's bounds.
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {

							totalColorOfParticularItem = mSubCategoryList.get(
									Integer.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
							// Stock is loaded only for items that have colours, using the same
							// distributor-then-"0" fallback as the spinner handler.
							if (totalColorOfParticularItem != 0) {
								mSelectedItemStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId,
												selectedDistributorId);
								if (mSelectedItemStockList != null
										&& mSelectedItemStockList.size() == 0)
									mSelectedItemStockList = db
											.getStockListByItemIdAndDistributorId(
													selecteditemId, "0");
								Log.i("getStock", "" + mSelectedItemStockList);
							}

							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}

						}
						// Line total is price times an int quantity. For example, price "12.50"
						// and qty "4" give 50.0. A quantity outside int range or a non-numeric
						// price shows the error screen and clears the quantity. The total is still
						// stored as "0.0" in that case.
						if (!inputItemQty.getText().toString().equals("")) {
							double totalPrice = 0;
							try {
								totalPrice = Double.parseDouble(inputPrice
										.getText().toString())
										* Integer.parseInt(inputItemQty
												.getText().toString());
							} catch (Exception e) {
								inputItemQty.setText("");
								Intent intent = new Intent(TakeOrder.this,
										ErrorScreen.class);
								intent.putExtra("title", "");
								intent.putExtra("description",
										"Quantity too large to process");
								intent.putExtra("savedCode", "");
								startActivity(intent);
							}
							selectedTotalPrice = String.valueOf(totalPrice);
						}

						// After an item is picked, focus moves to quantity so the next step is
						// entering the amount.
						changeFocusToQtyBox();
					}
				});

		inputItemCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean flag = false;
				// Every edit of the code box first clears the name, so a code with no exact match
				// leaves the name empty.
				inputItemName.setText("");
				inputItemName.setError(null);
				// Matching is a linear, case-sensitive exact comparison against itemCode, and only
				// the first match is used. All the parallel item arrays must have at least
				// itemId.length entries.
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText()
								.toString())) {
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							flag = true;
							break;
						}
					}
				}
				if (flag == true) {

					if (mCategoryList != null
							&& mSubCategoryList.size() != 0) {
						// Unlike the click handlers, a null colour list leaves
						// totalColorOfParticularItem at its previous value instead of failing.
						// Typing a code labels the button "Color", while picking from the dropdown
						// labels it "Assorted".
						if (mSubCategoryList.get(
								Integer.parseInt(selectedObjectNumberOfSubCategory))
								.getColor() != null)
							totalColorOfParticularItem = mSubCategoryList.get(
									Integer.parseInt(selectedObjectNumberOfSubCategory))
									.getColor().size();
						if (totalColorOfParticularItem == 0) {
							inputBtnColor.setText("No Color");
							inputBtnColor.setEnabled(false);
						} else {
							inputBtnColor.setText("Color");
							inputBtnColor.setEnabled(true);
						}
					}

					if (!inputItemQty.getText().toString().equals("")) {
						double totalPrice = 0;
						try {
							totalPrice = Double.parseDouble(inputPrice
									.getText().toString())
									* Integer.parseInt(inputItemQty.getText()
											.toString());
						} catch (Exception e) {
							inputItemQty.setText("");
							Intent intent = new Intent(TakeOrder.this,
									ErrorScreen.class);
							intent.putExtra("title", "");
							intent.putExtra("description",
									"Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
						selectedTotalPrice = String.valueOf(totalPrice);
					}
				}

			}
		});

		inputItemCode
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						hashMapSelectedColorList.clear();
						HashMap<String, String> hm = (HashMap<String, String>) arg0
								.getAdapter().getItem(position);
						inputPrice.setText(hm.get("ITEM_PRICE"));
						inputItemName.setText(hm.get("ITEM_NAME"));
						colorType = 2;
						selecteditemId = hm.get("ITEM_ID");
						selectedItemName = hm.get("ITEM_NAME");
						selectedItemCode = hm.get("ITEM_CODE");
						selectedPrice = hm.get("ITEM_PRICE");
						selectedCategoryId = hm.get("CATEGORY_ID");
						selectedObjectNumberOfSubCategory = hm
								.get("ITEM_OBJECT_NUMBER");

						// Same guard and index rule as the name dropdown. Here a null colour list
						// is skipped, so the count from the previous item is kept.
						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {
							if (mSubCategoryList.get(Integer
									.parseInt(selectedObjectNumberOfSubCategory))
									.getColor() != null) {
								totalColorOfParticularItem = mSubCategoryList
										.get(Integer
												.parseInt(selectedObjectNumberOfSubCategory))
										.getColor().size();

								if (totalColorOfParticularItem != 0) {
									mSelectedItemStockList = db
											.getStockListByItemIdAndDistributorId(
													selecteditemId,
													selectedDistributorId);
									if (mSelectedItemStockList != null
											&& mSelectedItemStockList.size() == 0)
										mSelectedItemStockList = db
												.getStockListByItemIdAndDistributorId(
														selecteditemId, "0");
									Log.i("getStock", ""
											+ mSelectedItemStockList);
								}
							}

							if (totalColorOfParticularItem == 0) {
								inputBtnColor.setText("No Color");
								inputBtnColor.setEnabled(false);
							} else {
								inputBtnColor.setText("Assorted");
								inputBtnColor.setEnabled(true);
							}

						}
						if (!inputItemQty.getText().toString().equals("")) {
							double totalPrice = 0;
							try {
								totalPrice = Double.parseDouble(inputPrice
										.getText().toString())
										* Integer.parseInt(inputItemQty
												.getText().toString());
							} catch (Exception e) {
								inputItemQty.setText("");
								Intent intent = new Intent(TakeOrder.this,
										ErrorScreen.class);
								intent.putExtra("title", "");
								intent.putExtra("description",
										"Quantity too large to process");
								intent.putExtra("savedCode", "");
								startActivity(intent);
							}
							selectedTotalPrice = String.valueOf(totalPrice);
						}

						changeFocusToQtyBox();
					}
				});

		inputItemCode.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the key action is not DOWN return false;
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;

				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					// Focus is cleared before the lookup, and the lookup runs before focus moves
					// to quantity, so the boxes are filled when the quantity box gets focus.
					inputItemCode.clearFocus();
					getItemNameAndUpdateEditBoxes();
					changeFocusToQtyBox();
					return true;
				default:
					break;
				}
				return false;
			}
		});

		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The colour or size layout opens only when an item is selected for a quantity
				// change.
				if (isItemSelectedForQuantityChange()) {
					setMultiSizeLayout();

				}
			}
		});

		inputItemQty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recalculates only when both quantity and price are present. An unparseable
				// quantity, such as one outside int range, is cleared, and "Number Error" is
				// shown.
				if (!inputItemQty.getText().toString().equals("")
						&& !inputPrice.getText().toString().equals("")) {
					double totalPrice = 0;
					try {

						totalPrice = Double.parseDouble(inputPrice.getText()
								.toString())
								* Integer.parseInt(inputItemQty.getText()
										.toString());
						selectedTotalPrice = String.valueOf(totalPrice);

					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrder.this,
								ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Number Error");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}

			}
		});

		inputItemQty.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the key action is not DOWN return false;
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;

				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					// Enter in the quantity box adds the line, and returning true keeps the key
					// from being handled again.
					validateAndAddOrder();
					return true;
				default:
					break;
				}
				return false;
			}
		});

		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This flag is false while some quantity is over stock, and confirming is then
				// blocked with the stock error. When it is allowed, the confirm-dialog distributor
				// index resets to 0, and the small layout goes back to mode 2 before the
				// distributor list is fetched.
				if (confirmOrderScreenShouldOpen == true) {
					mSelectedDistributorForConfirmDialog = 0;
					if (isSmallLayoutActivated) {
						colorType = 2;
						setLayoout(2);
					}
					new FetchDistinctDistributorDataListOfOrder().execute();
				} else {
					Intent intent = new Intent(TakeOrder.this,
							ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Quantity entered is more than available stock"
									+ "\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		});

		btnSchemes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new FetchAllSchemes().execute();
			}
		});

		// Saved ids override the values read from the application and intent above. Null entries
		// are skipped, so the earlier values stay.
		if (savedInstanceState != null) {
			if (savedInstanceState.getString("stateID") != null)
				stateId = savedInstanceState.getString("stateID");
			if (savedInstanceState.getString("salesmanId") != null)
				salesmanId = savedInstanceState.getString("salesmanId");
			if (savedInstanceState.getString("retailerID") != null)
				retailerId = savedInstanceState.getString("retailerID");
		}
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
}
