package com.fennevex.gopal.invoice;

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
import com.fennevex.gopal.ui.RouteRetailer;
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

public class TakeOrderInvoice extends Activity {

	protected static final String TAG = "TakeOrder";
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	LinearLayout mainLayout;
	boolean itemCodeExists, checkForAllCategory, itemNameExists;
	AutoCompleteTextView inputItemCode, inputItemName;
	EditText inputItemQty, inputItemNorms, inputItemStocks;
	SimpleAdapter adapterItemCode, adapterItemName;
	Button inputBtnAdd, inputBtnColor;
	List<HashMap<String, String>> hashMapList;
	List<HashMap<String, String>> hashMapSelectedColorList;
	ListView OrderCategoryList;
	TextView inputPrice, txtTotalInvoiceAmount, txtTotalDiscountPrice,
			txtBillAmount, txtBillAmountAfterDiscount;
	Button takeOrderBtnAddMore, takeOrderBtnConfirm, btnSchemes, sendOrder,
			btnConfirmAndSend;
	String selectedObjectNumberOfSubCategory, selectedPrice;
	public String selectedDistributorId;
	int selectedItemQuantity, priceType, totalColorOfParticularItem;
	double totalGrossPrice, totalNetPrice;
	String selectedTotalPrice;
	DecimalFormat decimalFormatter;
	SoloApplication app;
	List<DiscountDAO> discountDAOList;
	String salesmanId, sendRetailerId;
	String selectedDistributorIdOfOrder;
	String selectedDistributorIdOfDialog;
	String defaultDistributorId;
	int positionOfdefaultDistributorId;
	String itemCode[], itemName[], itemPrice[], itemObjectNumber[], itemId[];
	public static final String COMBO_SCHEME_STATUS_APPLY = "1";
	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";
	public static final String IS_OPEN_SCHEME = "1";
	public static final String IS_NOT_OPEN_SCHEME = "2";
	public static final String IS_NEW_RETAILER = "new_retailer";
	public static final String NEW_RETAILER_ID = "new_retailerId";
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String ITEM_NEW = "new";
	public static final String ITEM_EXISTING = "existing";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_OPEN = "4";
	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";
	TextView txtItemCode, txtItemName, txtItemQuantity, txtItemColor,
			txtRetailerName;
	String city, cityId, retailerId, retailerName, stateId;
	Connection con;
	String selectedItemCode, selectedItemName;
	ListView listviewCategory, listviewConfirmOrderList,
			listviewConfirmOrderItemList, comboSchemesList;
	public static List<OrderOfParticularCategoryBean> lastSalesReturnTempTableData;
	Spinner spinnerChangeDistributor;
	String[] categoryId;
	String selectedCategoryName, selectedOrderNo;
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	List<DiscountDAO> tempDiscountDaoForId;
	String market;
	LinearLayout comboSchemesLayout;
	String selDisId;
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	TextView txtConfirmOrderDistributorName;
	TextView txtConfirmOrderRetailerName;
	Dialog dialogOrderConfirm;
	HorizontalListView horiz_listview_small_screen;
	public boolean is_Color_dialog_open_or_not = true;
	public boolean color_dialog_state = false;
	public boolean iscallFromConfirm = false;
	ConnectivityManager connectivityManager;
	protected String MULTI_COLOR_SIZE = "Multi Package quantity not equal to total quantity";
	protected boolean isDialogOpenFirstTime = true;
	private int confirmorder_selectd_distributor_position = 0;

	/**
	 * List To contain Category
	 */
	List<CategoryBean> mCategoryList = null;

	/**
	 * To Contain Sub category Data
	 */
	List<SubCategoryBean> mSubCategoryList = null;

	/**
	 * To Contain OrderOfParticularCategory Details
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	/**
	 * To Contain Distributor Master Category List
	 */
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;

	/**
	 * To Contain Distributor Master Category List Of particular category
	 */
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;

	/**
	 * To Contain Default Distributor MasterCategoryList
	 */
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;

	/**
	 * To Contain Distributor Master Details
	 */
	List<DistributorMasterBean> mDistributorMasterList = null;

	/**
	 * To Contain Item Wise Discount
	 */
	List<DiscountDAO> mDiscountDAOItemWiseList = null;

	/**
	 * To Contain Invoice Wise Discount
	 */
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;

	OrderOfParticularCategoryBean mOrder = null;

	/**
	 * List to Contain Subcategory data of particular item
	 */
	List<DistributorCategoryBean> mDistributorCategory = null;

	CategoryListAdatper mCategoryListAdapter = null;
	RetailerBean mRetailerItem = null;
	RetailerToDistriburorMapDao mRetailer = null;
	double tempNetPrice = 0.0;
	double tempDis = 0.0;
	double tempGrndPrice = 0.0;
	int tempCount = 0;
	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	String selecteditemId = null;
	String retailerDistributorId = "";
	String checkId = "";
	String checkId1 = "";
	boolean dialogOpenOrNot = false;
	int selectedPositionOfInvoiceScheme = 0;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	int selectedPositionOfItemScheme = 0;
	boolean firstTimeSpinner = true;
	double openPercentageEnter = 0.0;
	public int colorType = 2;
	boolean isNewRetailer = false;
	boolean connected = false;
	boolean isSmallLayoutActivated = false;
	String dialogRadioButtonSelected = "";
	String openDialogTextValue = "";
	List<StockBean> mSelectedItemStockList = null;
	List<StockBean> mSelectedItemModifyStockList = null;
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<>();
	boolean isOpenOrder = false;
	private boolean _isStockApplicable = false;

	/**
	 * Accepts an edit only when every inserted character is a digit; returning "" drops the whole
	 * insertion (a paste of "12a" adds nothing), and null keeps it as typed.
	 */
	InputFilter quantityFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String pattern = "^[0-9]*$";
			if (!source.toString().matches(pattern))
				return "";
			return null;
		}
	};
	/**
	 * Two slots filled in onCreate: the digit filter and a 9-character length cap, so a quantity
	 * of at most 999999999 still fits in an int.
	 */
	InputFilter[] filters = new InputFilter[2];

	int whichLayoutOpen = 1;
	DBManager db = null;
	int mSelectedDistributorForConfirmDialog = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filters must be set before initView so any field that uses this array gets both
		// entries rather than nulls.
		filters[0] = quantityFilter;
		filters[1] = new InputFilter.LengthFilter(9);
		initView(savedInstanceState);
	}

	/**
	 * Color Dialog Custom Title
	 * 
	 * @param remains
	 * @param total
	 * @return
	 */
	public String getColorDialogTitle(String remains, String total) {
		String title = "Fill Quantity Package Wise" + "\t\t\t" + " Remains" + ": " + remains
				+ "\t Total" + ": " + total;
		return title;
	}

	@Override
	protected void onResume() {
		super.onResume();
		inputItemCode.requestFocus();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each value is copied only when present, so a bundle without that key keeps the value
		// already set during creation.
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

	/**
	 * Picks locationBean by priority; when no branch matches, locationBean keeps whatever it held
	 * before, which is the empty bean set just before the call in checkGPSAndSaveInLocally.
	 */
	private void setFinalLocationBean() {
		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
			// 1800000 ms is 30 * 60 * 1000. The second-priority GPS fix from the main tracker is
			// used only if its GPS time is at most this old.
			long timeLimit = 1800000; // 30 mins time limit

			/**
			 * Here first we will check the top priority location which came
			 * from the GPS listener of MyLocation.java page, then if we do not
			 * have any data from GPS listener then we will check the next
			 * priority location which came from the GPS listener of
			 * MyLocationAppMain.java page second priority and last priority will
			 * go for the Network listener which is in MyLocation.java page
			 */
			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				// A GPS fix from the take-order tracker wins regardless of age or accuracy.
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String
							.valueOf(currentTimeInmiliseconds)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS()) <= timeLimit)) {
				// An accuracy of "0.0" marks a bean without a fix, so such a bean is never chosen
				// here.
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			// Any failure, such as a null tracker bean or an unparsable time string, leaves
			// locationBean unchanged instead of ending the activity.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/** This is for GPS */
	long INTERVAL = 2000; // 2 seconds
	/**
	 * The timer below polls every INTERVAL, so 300000 / 2000 gives up to 150 polls before saving
	 * without a location.
	 */
	long TIMEOUT = 300000; // 5 minutes
	/**
	 * Shared by the timer task and never reset here, so a second timer started in the same
	 * activity would begin with time already used.
	 */
	long elapsed = 0;

	public void checkGPSAndSaveInLocally() {
		// Trackers are reused from the application object so that fixes gathered earlier survive
		// across screens; a new tracker is started and stored only when none exists.
		if (app.getTakeOrderLocation() != null) {
			locationLocal = app.getTakeOrderLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(TakeOrderInvoice.this);
			app.setTakeOrderLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(TakeOrderInvoice.this);
			app.setAppMainLocation(locationMain);
		}

		// Reset before choosing, so a fix from an earlier order cannot carry over when no source
		// qualifies.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// Copied before the dialog so the delayed save uses the retailer in effect now.
		sendRetailerId = retailerId;
		/**
		 * If location is not found than we will show message that location is
		 * null
		 */
		if (locationBean.getAccuracy().equals("0.0")) {

			// Close the take order page, go to the route retailer page and keep
			// looking for a location for up to 5 minutes before saving the order
			AlertDialog alertDialog = new AlertDialog.Builder(
					TakeOrderInvoice.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Remember when the 5 minute location wait ends
					Calendar calendar = Calendar.getInstance();
					long miliseconds = calendar.getTimeInMillis();
					// 300000 ms matches TIMEOUT, so the stored value is the time by which the wait
					// ends; it is set back to 0 once the order is saved.
					app.setDeliveryOrderTimerStartTime(miliseconds
							+ 300000L);
					finish();

					Intent intent = new Intent(TakeOrderInvoice.this,
							RouteRetailer.class);
					// CLEAR_TOP brings an existing route retailer screen forward and removes
					// screens above it; NEW_TASK is added to the same start call.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TakeOrderInvoice.this.startActivity(intent);

					Log.d(TAG, "Timer starts");
					// Poll for a location every INTERVAL; on TIMEOUT save the
					// order without location information
					TimerTask task = new TimerTask() {

						@Override
						public void run() {

							// Runs on the Timer thread, not the UI thread. The first run comes
							// after one INTERVAL, so elapsed counts real waiting time.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								// One last location try at timeout; both branches save the order,
								// only with or without coordinates.
								setFinalLocationBean();

								app.setDeliveryOrderTimerStartTime(Long
										.parseLong("0"));
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage(
											"Last delivery is successfully saved",
											"");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last delivery is successfully saved",
											"");
									sendOrderToServerFunction();
								}

								// Stops future runs of this task; the Timer thread itself is not
								// cancelled here.
								this.cancel();
							} else {
								setFinalLocationBean();

								// Any positive accuracy counts as a fix, which saves the order
								// early and stops polling.
								if (Double.parseDouble(locationBean
										.getAccuracy().toString()) > 0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last delivery is successfully saved",
											"");
									sendOrderToServerFunction();

									app.setDeliveryOrderTimerStartTime(Long
											.parseLong("0"));

									this.cancel();
								}
							}
						}
					};

					Timer timer = new Timer();
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}
			});

			alertDialog.show();
		} else {
			insertIntoOrderTempTableWithLocationInfo();

			// Fire the service and in service operation will work
			sendOrderToServerFunction();

			showMessage("Last delivery is successfully saved", "");
		}
	}

	/**
	 * Pass the message to next activity
	 * 
	 * @param message
	 *            message of the message dialog
	 * @param code
	 *            saved code passed along with the message
	 */
	public void showMessage(String message, String code) {
		// Every save path ends here: the activity is finished after the message screen starts.
		Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	/**
	 * Fire service for uploading data from table
	 */
	public void sendOrderToServerFunction() {
		Intent intent = new Intent(TakeOrderInvoice.this, Upload.class);
		startService(intent);
	}

	/**
	 * Saves the order with its location information in the temp tables
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		Log.d(TAG, "Order saved with location information.");

		// Format the date as per the need
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		// GPS time is stored in milliseconds as a string; a non-numeric value throws before
		// anything is saved.
		Date gpsDate = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		String date = sdfDate.format(gpsDate);

		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		long startTime = app.getTimeInMillisecondsOfTakeOrderStart();
		long actualStartTime = 0;
		long miliseconds = Calendar.getInstance().getTimeInMillis();
		long endTime = miliseconds;
		long actualEndTime = 0;
		// Moves the session start and end times onto the GPS clock. Example: GPS 1000 ms ahead of
		// the tablet moves a start of 50000 to 51000. When the two clocks are equal, neither
		// branch runs and both times stay 0.
		if (timeOfGPS > timeOfTablet) {
			long diffBetweenGpsAndTabletTime = timeOfGPS - timeOfTablet;
			actualStartTime = startTime + diffBetweenGpsAndTabletTime;
			actualEndTime = endTime + diffBetweenGpsAndTabletTime;
		} else if (timeOfGPS < timeOfTablet) {
			long diffBetweenGpsAndTabletTime = timeOfTablet - timeOfGPS;
			actualStartTime = startTime - diffBetweenGpsAndTabletTime;
			actualEndTime = endTime - diffBetweenGpsAndTabletTime;
		}

		Date startDateTime = new Date(actualStartTime);
		String sendStartTime = sdfTime.format(startDateTime);

		Date endDateTime = new Date(actualEndTime);
		String sendEndTime = sdfTime.format(endDateTime);

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();

		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();
		// Location updates of the take-order tracker stop before saving, so the chosen fix is the
		// last one used.
		locationLocal.removeUpdates();

		// One order row is saved per distinct distributor, each with its own lastOrderId.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			// Defaults to entry 0 when no invoice scheme matches the distributor, so that
			// distributor gets the first entry's totals and discount.
			int position = 0;
			for (int j = 0; j < invoiceSchemeListForAllOrderToSend.size(); j++) {
				if (distinctDistributorDataListOfOrder
						.get(i)
						.getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(j)
								.getDistributorId())) {
					position = j;
					break;
				}

			}

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder
					.get(i).getDistributorId());
			orderTempDAO.setRetailerId(sendRetailerId);

			String todayAppDate = sdfDate.format(new Date());
			// The date is the GPS date only when it matches today's tablet date; otherwise today's
			// tablet date is used. Once replaced, later distributors keep today's date.
			if (todayAppDate.equals(date)) {
				date = sdfDate.format(gpsDate);
			} else {
				date = todayAppDate;
			}

			orderTempDAO.setDateOfOrder(date);
			orderTempDAO.setTimeOfOrder(sendEndTime);
			orderTempDAO.setStartTimeOfOrder(sendStartTime);

			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracy);
			orderTempDAO.setComments("");
			String orderType = app
					.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();

			// Type "2" is saved as Adhoc; any other value, including new-retailer orders, is saved
			// as Delivery.
			if (orderType.equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Delivery");
			}
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			orderTempDAO
					.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend
							.get(position).getTotalInvoiceAmount());
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(
					position).getDiscountType());
			orderTempDAO
					.setDisAmount(invoiceSchemeListForAllOrderToSend.get(
							position).getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend
					.get(position).getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend
					.get(position).getDiscountDesc());
			orderTempDAO.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(
					position).getFreeItemId());
			orderTempDAO
					.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(
							position).getTotalFreeQuantity());
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(
					position).getDiscountId());
			orderTempDAO.setServerRetailerId(db
					.getServerRetailerIdByRetailerId(sendRetailerId));

			db.insertIntoOrderTempTable(orderTempDAO);

			// Read right after the insert so the detail and combo rows point at this order; this
			// relies on no other insert coming in between.
			String lastOrderId = db.getLastOrderIdFromOrderTempList();

			// Now insert all the item information into the order details
			// temp table
			insertIntoOrderDetailsTempTable(
					lastOrderId,distinctDistributorDataListOfOrder
							.get(i).getDistributorId());
			
			// Runs once per distributor, inside the loop.
			updateStockValueForPackage();

			insertIntoOrderComboDiscountTempTable(lastOrderId,distinctDistributorDataListOfOrder.get(i).getDistributorId());

		}

		// The current-order temp rows are cleared only after every distributor is saved; a delete
		// failure is only printed and the saved orders remain.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

}
