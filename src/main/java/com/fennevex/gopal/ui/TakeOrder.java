package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.fennevex.gopal.adapter.CategoryListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TakeOrder extends Activity {

	public static final String NEW_RETAILER_ID = "new_retailerId";
	public static final String IS_NEW_RETAILER = "new_retailer";

	public static final String ITEM_EXISTING = "existing";
	public static final String ITEM_NEW = "new";

	protected static final String TAG = "TakeOrder";

	RelativeLayout firstLayout, thirdLayout, middleLayout;

	Button takeOrderBtnAddMore, takeOrderBtnConfirm, sendOrder, btnConfirmAndSend;

	RetailerBean mRetailerItem;

	RetailerToDistriburorMapDao mRetailer;

	Dialog dialogOrderConfirm;

	String retailerDistributorId = "";

	String checkId = "";
	String checkId1 = "";

	List<HashMap<String, String>> hashMapList;

	boolean dialogOpenOrNot = false;

	int selectedPositionOfInvoiceScheme = 0;

	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;

	List<DiscountDAO> discountDAOListComboWise = null;

	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	int selectedPositionOfItemScheme = 0;

	boolean firstTimeSpinner = true;

	List<HashMap<String, String>> hashMapSelectedColorList;

	EditText inputItemQty;

	Spinner spinnerChangeDistributor;

	HorizontalListView horiz_listview_small_screen;

	double openPercentageEnter = 0.0;

	double totalGrossPrice;

	String selectedTotalPrice;

	String selectedDistributorId;

	String selectedPrice;

	double totalNetPrice;

	// variables for location

	MyLocation locationLocal;

	LocationBean locationBeanLocal;

	MyLocationAppMain locationMain;

	LocationBean locationBeanMain;

	SoloApplication app;

	long INTERVAL = 2000, TIMEOUT = 1000 * 60 * 5, elapsed = 0;

	LocationBean locationBean;

	// ends variable for location

	int colorType = 2;

	public static final int COLOR_TYPE_NO_COLOR = 1;

	public static final int COLOR_TYPE_ASSORTED = 2;

	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	public static final int ITEM_TYPE_NORMAL = 1;

	public static final int ITEM_TYPE_FREE = 2;

	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";

	public static final String DISCOUNT_TYPE_CASH = "2";

	public static final String DISCOUNT_TYPE_FOC = "3";

	public static final String DISCOUNT_TYPE_OPEN = "4";

	public static final String IS_NOT_OPEN_SCHEME = "2";

	public static final String IS_OPEN_SCHEME = "1";

	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";

	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";

	public static final String COMBO_SCHEME_STATUS_APPLY = "1";

	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";

	int totalColorOfParticularItem;

	boolean isNewRetailer = false;

	LinearLayout mainLayout, comboSchemesLayout;

	// controls

	TextView txtRetailerName, txtItemName, txtItemCode, txtItemColor, txtItemQuantity,

			txtPkd, txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtBillAmount,

			txtBillAmountAfterDiscount, txtTotalDiscountPrice, txtTotalInvoiceAmount;

	ListView listviewCategory;

	ListView listviewConfirmOrderList;

	ListView OrderCategoryList;

	ListView listviewConfirmOrderItemList;

	ListView comboSchemesList;

	Button inputBtnColor, inputBtnAdd, btnSchemes;

	ConnectivityManager connectivityManager;

	Connection con;

	boolean connected = false;

	String market, stateId, salesmanId, retailerId, cityId, city,

			itemName[], itemCode[], itemObjectNumber[], itemId[], itemPrice[],

			selectedItemName, selectedItemCode,

			selectedObjectNumberOfSubCategory, categoryId[],

			selectedCategoryName, retailerName, selectedOrderNo;

	String selDisId;

	String selectedDistributorIdOfDialog;

	String selectedDistributorIdOfOrder;

	int selectedItemQuantity;

	int priceType;

	boolean checkForAllCategory;

	boolean itemCodeExists;

	boolean itemNameExists;

	AutoCompleteTextView inputItemCode, inputItemName;

	EditText inputItemNorms, inputItemStocks;

	TextView inputPrice;

	DecimalFormat decimalFormatter;

	List<DiscountDAO> discountDAOList;

	List<DiscountDAO> tempDiscountDaoForId;

	// Dialog items

	SimpleAdapter adapterItemCode, adapterItemName;

	public boolean is_Color_dialog_open_or_not = true;

	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

	public boolean color_dialog_state = false;

	public boolean iscallFromConfirm = false;

	protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";

	protected boolean isDialogOpenFirstTime = true;

	private int confirmorder_selectd_distributor_position = 0;

	List<CategoryBean> mCategoryList = null;

	List<SubCategoryBean> mSubCategoryList = null;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;

	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;

	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;

	List<DistributorMasterBean> mDistributorMasterList = null;

	List<DiscountDAO> mDiscountDAOItemWiseList = null;

	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;

	OrderOfParticularCategoryBean mOrder = null;

	List<DistributorCategoryBean> mDistributorCategory = null;

	CategoryListAdatper mCategoryListAdapter = null;

	double tempNetPrice = 0.0;

	double tempDis = 0.0;

	double tempGrndPrice = 0.0;

	int tempCount = 0;

	String selectedDistributorIdForAllCategory = "";

	String selectedCategoryId = "";

	String selecteditemId = null;

	boolean isSmallLayoutActivated = false;

	int whichLayoutOpen = 1;

	String dialogRadioButtonSelected = "";

	String openDialogTextValue = "";

	List<StockBean> mSelectedItemStockList = null;

	List<StockBean> mSelectedItemModifyStockList = null;

	boolean confirmOrderScreenShouldOpen = true;

	int countforOrder = 0;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();

	boolean isOpenOrder = false;

	private boolean _isStockApplicable = false;

	// allows only digits in quantity fields
	InputFilter quantityFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			// Accepts an edit only when every inserted character is a digit, and returns null to
			// keep it. Any other input is replaced by an empty string and dropped, so a paste with
			// one letter in it inserts nothing.
			if (source.toString().matches("^[0-9]*$")) {
				return null;
			}
			return "";
		}
	};

	InputFilter[] filters = new InputFilter[2];

	DBManager db = null;

	int mSelectedDistributorForConfirmDialog = 0;

	protected String getColorDialogTitle(String remains, String total) {
		String per = "Fill Quantity Color Wise\t\t\t Remains: " + remains + "\t Total: "
				+ total;

		return per;
	}

	String defaultDistributorId;

	int positionOfdefaultDistributorId;

	String sendRetailerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Digits only, at most 9 characters. A 9-digit quantity always fits in an int.
		filters[0] = quantityFilter;	
		filters[1] = new InputFilter.LengthFilter(9);			

		initView(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Puts focus on the item code field each time the screen comes back.
		inputItemCode.requestFocus();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore UI state from the savedInstanceState.
		super.onRestoreInstanceState(savedInstanceState);

		// Each value is restored only when it was saved. Otherwise the value set during creation
		// is kept.
		if (savedInstanceState.getString("stateID") != null) {
			stateId = savedInstanceState.getString("stateID");
		}
		if (savedInstanceState.getString("salesmanId") != null) {
			salesmanId = savedInstanceState.getString("salesmanId");
		}
		if (savedInstanceState.getString("retailerID") != null) {
			retailerId = savedInstanceState.getString("retailerID");
		}
	}

	// method to get final location bean out of two bean local and main

	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();

			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();

			long currentTimeInmiliseconds = cal.getTimeInMillis();

			long timeLimit = 30 * 60 * 1000;

			// Picks the location in this order. A local GPS fix wins. The route-level GPS fix is
			// used next, but only if its accuracy is nonzero and its fix time is within 30 minutes
			// of now. A local network fix is last. If none applies, the LocationBean set before
			// the call is kept. Any exception is logged and leaves the current bean.
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0") && Double.parseDouble(String
							.valueOf(currentTimeInmiliseconds))
					- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= timeLimit) {// means
																								// main(route)
																								// GPS
																								// time
																								// is
																								// within
																								// the
																								// time
																								// limit.
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * to check there is GPS or we should start timer method As data connectivity is inside this
	 **/
	public void checkGPSAndSaveInLocally() {
		// Location trackers are shared through the application object. They are created and
		// started only when none exists, so repeated orders reuse the running trackers.
		if (app.getTakeOrderLocation() != null) {
			locationLocal = app.getTakeOrderLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setTakeOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();
		setFinalLocationBean();
		// Keeps the retailer id for the saves below, including deferred ones run from the timer.
		sendRetailerId = retailerId;

		// An accuracy of "0.0" means no usable fix. Saving is then deferred to the timer;
		// otherwise the order is saved and uploaded at once.
		if (locationBean.getAccuracy().equals("0.0")) {

			// no location found, so start the timer

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					Calendar c1 = Calendar.getInstance();
					long t = c1.getTimeInMillis();

					// Stores the time 5 minutes from now as the order timer start. The timer code
					// resets it to 0 once the order is saved.
					app.setOrderTimerStartTime(t + (1000 * 60 * 5));
					// The activity finishes and routes back before the timer runs. The timer task
					// keeps using this instance's order data and db after that.
					TakeOrder.this.finish();

					Intent routeIntent = new Intent(TakeOrder.this, RouteRetailer.class);
					routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(routeIntent);
					Log.d(TAG, "Timer starts");
					TimerTask updateTask = new TimerTask() {

						@Override
						public void run() {

							// Runs every INTERVAL (2 s) after a first wait of INTERVAL. Once
							// elapsed reaches TIMEOUT (5 min), the order is saved with or without
							// location and the task cancels itself. Before that, it saves and
							// cancels as soon as a fix with accuracy above 0 appears.
							elapsed += INTERVAL;

							if (elapsed >= TIMEOUT) {

								setFinalLocationBean();

								app.setOrderTimerStartTime(Long.parseLong("0"));

								if (locationBean.getAccuracy().equals("0.0")) {// if
																				// accuracy
																				// is
																				// 0,
																				// then
																				// save
																				// data
																				// to
																				// local
																				// database
																				// with
																				// no
																				// location
																				// information.

									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage("Last order is successfully saved", "");
									sendOrderToServerFunction();

								} else {// when location is found after 5 mins
										// then save with location information.

									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last order is successfully saved", "");
									sendOrderToServerFunction();
								}

								cancel();

							} else {// check on every interval, if a location
									// is found then use it, otherwise wait
									// until 5 mins are gone

								setFinalLocationBean();
								if (Double
										.parseDouble(locationBean.getAccuracy().toString()) > 0) {

									insertIntoOrderTempTableWithLocationInfo();// location
																				// is
																				// not
																				// 0,
																				// so
																				// save
																				// normally
																				// to
																				// local
																				// db.

									showMessage("Last order is successfully saved", "");

									sendOrderToServerFunction();

									app.setOrderTimerStartTime(Long.parseLong("0"));
									cancel();
								}
							}
						}
					};

					Timer updateTimer = new Timer();
					updateTimer.scheduleAtFixedRate(updateTask, INTERVAL, INTERVAL);

				}

			});
			alertDialog.show();
		} else {

			// save with location
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();

			showMessage("Last order is successfully saved", "");

		}

	}

	/**
	 * Opens the message screen and finishes this activity, so the screen goes away after every
	 * save message.
	 */
	public void showMessage(String message, String code) {

		Intent intent = new Intent(TakeOrder.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	public void sendOrderToServerFunction() {
		// The upload itself runs in the Upload service. This only starts it.
		Intent intent = new Intent(TakeOrder.this, Upload.class);

		startService(intent);
	}

	/**
	 * to insert the order of each distributor with location
	 **/
	public void insertIntoOrderTempTableWithLocationInfo() {

		Log.d(TAG, "Order saved with location information.");

		String currentDate = "", currentTime = "";// for Order time
		String startTime = "";// for Order start time
		String locationProvider = "";// Location provider
		String latitude = "";
		String longitude = "";
		String accuracyLevel = "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		// order date from the GPS time
		Date currentDateValue = new Date(Long.parseLong(locationBean.getTimeOfGPS()));

		currentDate = dateFormat.format(currentDateValue);

		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		long currentMiliseconds = app.getTimeInMillisecondsOfTakeOrderStart();

		long dateTimeInmiliSecondsTillEditable2 = Calendar.getInstance().getTimeInMillis();

		// start and end time, corrected by the difference between GPS and tablet time
		long dateTimeInmiliseconds = currentMiliseconds,
				dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2;

		if (timeOfGPS > timeOfTablet) {

			long difference = (timeOfGPS - timeOfTablet);

			dateTimeInmiliseconds = currentMiliseconds + difference;

			dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2 + difference;

		} else if (timeOfGPS < timeOfTablet) {
			long difference = (timeOfTablet - timeOfGPS);// difference time
															// between gps and
															// tablet time

			dateTimeInmiliseconds = currentMiliseconds - difference;

			dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2 - difference;

		}

		Date d1 = new Date(dateTimeInmiliseconds);

		startTime = timeFormat.format(d1);

		d1 = new Date(dateTimeInmiliSecondsTillEditable);

		currentTime = timeFormat.format(d1);

		// begin get location from bean
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracyLevel = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		// end get location from bean

		locationLocal.removeUpdates();

		// Writes one order header per distinct distributor, each followed by its item rows and
		// combo discount rows under the id just inserted. Each order takes its invoice totals and
		// discount from the invoice scheme entry with the same distributor id.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

			// Stays 0 when no invoice scheme matches this distributor, so the first entry's
			// invoice values are used in that case.
			int position = 0;
			for (int j = 0; j < invoiceSchemeListForAllOrderToSend.size(); j++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId())) {
					position = j;
					break;
				}

			}

			// Data inserting

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i)
					.getDistributorId());
			orderTempDAO.setRetailerId(sendRetailerId);
			java.util.Date currentDateFormat = new java.util.Date();
			SimpleDateFormat dateDateFoCurrentDatemat = new SimpleDateFormat("yyyy-MM-dd");
			String orderDate = dateDateFoCurrentDatemat.format(currentDateFormat);
			if (orderDate.equals(currentDate)) {
				currentDate = dateFormat.format(currentDateValue);
			} else {
				currentDate = orderDate;
			}

			orderTempDAO.setDateOfOrder(currentDate);
			orderTempDAO.setTimeOfOrder(currentTime);

			orderTempDAO.setStartTimeOfOrder(startTime);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracyLevel);

			// Get the Order comments

			orderTempDAO.setComments("");
			// Get type of order route order or adhoc order or new retailer added
			// order
			String typeOfOrder = app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();
			// Type "2" is stored as "Adhoc"; every other type is stored as "Yes".
			if (typeOfOrder.equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");

			// Invoice wise value
			orderTempDAO
					.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(position)
							.getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountDesc());
			orderTempDAO
					.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(position).getFreeItemId());
			orderTempDAO
					.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(position)
							.getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountId());
			
			//Distributor specific Retailer id
			orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			
			db.insertIntoOrderTempTable(orderTempDAO);
			// The id is read back as the last order inserted, so the detail and combo inserts
			// below must follow this insert directly, with no other order insert in between.
			String orderID = db.getLastOrderIdFromOrderTempList();
			// Order details(item wise value),combo

			insertIntoOrderDetailsTempTable(orderID, distinctDistributorDataListOfOrder.get(i)
					.getDistributorId());

			insertIntoOrderComboDiscountTempTable(orderID, distinctDistributorDataListOfOrder
					.get(i).getDistributorId());

		}

		// The current order rows are cleared only after every distributor's order has been copied
		// into the temp tables; a failure while clearing is printed and ignored.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

}
