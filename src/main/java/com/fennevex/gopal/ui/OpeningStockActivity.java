/*
 * Lets the user build an opening-stock list for the current retailer and save it with a location
 * fix. Startup chains three background loads. FetchCategoryList fills the category pane,
 * FetchSubCategoryList builds the item arrays and the two autocomplete adapters, and
 * FetchOrderListOfParticularCategory shows the lines already stored in the temporary table with
 * their total. Adding, editing or deleting a line writes through DBManager and then repeats a
 * load, so the list is redrawn from the database after each change. Confirming opens a dialog of
 * all stored lines; sending picks a location, copies the lines into a header-and-details record of
 * type OP, empties the temporary table and starts the Upload service.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.adapter.CategoryListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Most state lives in package-private fields shared by the listeners and the inner AsyncTask
 * classes. Tasks reassign list fields such as mOrderOfParticularCategory in doInBackground and
 * read them back in onPostExecute on the UI thread. On small and normal screens the three panes
 * are shown one at a time through setLayoout.
 */
public class OpeningStockActivity extends Activity {

	SoloApplication app;
	Connection con;
	String retailerId;
	boolean connected;
	String retailerName;

	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;

	TextView inputPrice;
	EditText inputItemQty;
	Button inputBtnAdd;

	String salesmanId;
	String cityId;
	String stateId;

	Button btnConfirmAndSend;

	TextView txtRetailerName;
	TextView txtTotalInvoiceAmount;
	TextView txtBillAmount;
	TextView txtTotalDiscountPrice;
	TextView txtBillAmountAfterDiscount;

	ConnectivityManager connectivityManager;

	LinearLayout mainLayout;

	String isSalesReturnTransactionDataAvailable;
	/**
	 * Lines loaded when the confirm dialog is built. The send button and both insert methods read
	 * it, and a null or empty list makes them write no header or detail rows.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;

	public final String IS_NEW_RETAILER_OS = "new_retailer";
	public final String NEW_RETAILER_ID_OS = "new_retailerId";

	private final String TAG = "OpeningStock";

	public final int COLOR_TYPE_NO_COLOR_OS = 1;
	public final int COLOR_TYPE_ASSORTED_OS = 2;
	public final int COLOR_TYPE_MULTI_COLOR_OS = 3;
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_OS;

	public final int ITEM_TYPE_NORMAL_OS = 1;
	public final int ITEM_TYPE_FREE_OS = 2;
	public final String ITEM_NEW_OS = "new";
	public final String ITEM_EXISTING_OS = "existing";

	public final String DISCOUNT_TYPE_PERCENTAGE_OS = "1";
	public final String DISCOUNT_TYPE_CASH_OS = "2";
	public final String DISCOUNT_TYPE_FOC_OS = "3";
	public final String DISCOUNT_TYPE_EXCLUSIVE_OS = "1";
	public final String DISCOUNT_TYPE_NON_EXCLUSIVE_OS = "2";
	/**
	 * One map per loaded item, keyed ITEM_NAME, ITEM_CODE, ITEM_PRICE, ITEM_ID, CATEGORY_ID and
	 * ITEM_OBJECT_NUMBER. Both autocomplete adapters share it, and their click listeners read the
	 * picked row back as one of these maps.
	 */
	List<HashMap<String, String>> hashMapList;
	List<HashMap<String, String>> hashMapSelectedColorList;
	SimpleAdapter adapterItemCode;
	SimpleAdapter adapterItemName;
	boolean itemNameExists;
	boolean itemCodeExists;
	/**
	 * Parallel arrays filled by FetchSubCategoryList: index i in each array describes the same
	 * item, and itemObjectNumber[i] is just i as a string so it can later index mSubCategoryList.
	 * They stay null until the first item load.
	 */
	String[] itemName;
	String[] itemCode;
	String[] itemPrice;
	String[] itemId;
	String[] categoryId;
	String[] itemObjectNumber;

	/**
	 * Details of the item currently picked in the entry row, set by the autocomplete listeners and
	 * the code lookups. getSelectedItemDetails copies them into the bean that gets stored.
	 */
	String selectedItemName;
	String selectedItemCode;
	String selectedPrice;
	String selecteditemId;
	String selectedCategoryId = "";
	String selectedCategoryName;
	String selectedTotalPrice;
	String selectedObjectNumberOfSubCategory;
	int selectedItemQuantity;

	String defaultDistributorId;
	String selectedDistributorId;
	String selectedDistributorIdOfOrder;
	String selectedDistributorIdOfDialog;

	/**
	 * True while the synthetic All category (id "0") is selected. It is passed to the insert
	 * methods and picks the distributor lookup in UpdateSelectedItemInDB.
	 */
	boolean checkForAllCategory;
	String selectedDistributorIdForAllCategory = "";

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

	LinearLayout comboSchemesLayout;
	ListView comboSchemesList;
	boolean isEnteredQuantity;
	int positionOfdefaultDistributorId;

	Dialog dialogOrderConfirm;

	String selectedOrderNo;
	/**
	 * Totals of the shown list; no discount is subtracted anywhere here, so net ends up equal to
	 * gross.
	 */
	double totalNetPrice;
	double totalGrossPrice;

	RelativeLayout middleLayout;

	int totalColorOfParticularItem;

	/**
	 * Price type for the retailer's city, read in FetchCategoryList. It stays 0 if the category
	 * list is empty or the load throws, and 0 makes the screen show a sync prompt and close.
	 */
	int priceType;
	int colorType = 2;

	ArrayList<String> mReasonMasterList;

	List<CategoryBean> mCategoryList = null;
	List<SubCategoryBean> mSubCategoryList = null;
	/**
	 * Lines shown in the main list. FetchOrderListOfParticularCategory,
	 * FetchOrderListOfParticularDistributor and the confirm task each replace it, and the row edit
	 * and delete handlers trim it in place, so it holds whichever list was loaded last.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorMasterBean> mDistributorMasterList = null;
	List<DiscountDAO> mDiscountDAOItemWiseList = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	OrderOfParticularCategoryBean mOrder = null;
	List<DistributorCategoryBean> mDistributorCategory = null;

	CategoryListAdatper mCategoryListAdapter = null;

	ListView listviewCategory;
	ListView OrderCategoryList;
	/**
	 * True while the confirm dialog is up. After an add or a row edit it makes the code rebuild
	 * that dialog instead of reloading the main list, and the dialog's dismiss listener clears it.
	 */
	boolean dialogOpenOrNot;

	int selectedPositionOfInvoiceScheme;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx;
	List<DiscountDAO> discountDAOListComboWise;
	int selectedPositionOfItemScheme;
	boolean firstTimeSpinner = true;
	ListView listviewConfirmOrderItemList;
	TextView txtConfirmOrderRetailerName;
	TextView txtConfirmOrderDistributorName;
	Button btnSchemes;
	Spinner spinnerChangeDistributor;
	TextView txtItemName;
	TextView txtItemQuantity;
	TextView txtItemColor;
	TextView txtItemCode;
	
	Button sendOrder;

	long INTERVAL = 2000; // location check interval in milliseconds
	long TIMEOUT = 300000; // stop waiting for a location after this many milliseconds
	/**
	 * Milliseconds counted by the location polling timer, growing by INTERVAL on each tick; with
	 * 2000 and 300000 the forced save happens on the 150th tick.
	 */
	long elapsed = 0;

	/**
	 * Candidate fixes from this screen's tracker and the app-wide tracker. setFinalLocationBean
	 * copies one of them into locationBean, which is the fix that gets saved.
	 */
	LocationBean locationBeanLocal;
	LocationBean locationBeanMain;
	LocationBean locationBean;

	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	boolean isNewRetailer = false;

	/**
	 * Pane shown on single-pane screens (1, 2 or 3), kept by setLayoout and read by onBackPressed.
	 */
	int whichLayoutOpen = 1;

	String sendRetailerId;

	RelativeLayout firstLayout;
	RelativeLayout thirdLayout;
	Button takeOrderBtnConfirm;
	/**
	 * Set by any setLayoout call. Every such call is made only on normal or small screens or
	 * behind this flag, so it is true only where panes are shown one at a time.
	 */
	boolean isSmallLayoutActivated = false;
	
	String TYPE = "SR";
	
    /**
     * When true, the next completed FetchOrderListOfParticularCategory goes on to the confirm
     * step. The add button and Enter in the quantity box clear it, and the single-pane confirm
     * button sets it.
     */
    boolean isConfirmNext = false;
	/**
	 * Large screens and unknown sizes are locked to landscape. Normal and small screens are locked
	 * to portrait with single-pane switching, starting on pane 2. layoutRegisterForHideAndShow
	 * must run before setLayoout, because setLayoout changes the panes it looks up. The method
	 * ends by starting the category load that begins the load chain.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			break;
		default:
			setContentView(R.layout.opning_stock);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		con = new Connection(app);

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();

		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);

		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);

		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);

		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);

		if (app.getRouteName() != null && !app.getRouteName().equals(""))
			txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
		else
			txtRetailerName.setText(retailerName);

		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);

		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		// Picking a suggested name fills the price and code from the picked map. Setting the code
		// text fires the code TextWatcher below, which clears the name and refills it and the
		// selected fields from the arrays by exact code match. The final state therefore follows
		// the first item with that code.
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);

				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemCode.setText(hm.get("ITEM_CODE"));
				
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				// Total = price × quantity; for example, price "12.5" and quantity "4" give 50.0,
				// stored as "50.0". If either parse throws (for example a quantity above
				// 2147483647), the quantity is cleared, an error screen opens and
				// selectedTotalPrice becomes "0.0".
				if (!inputItemQty.getText().toString().equals("")) {
					double qty = 0;
					double totalPrice = 0;
					try {
						qty = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = qty;
					} catch (Exception nfe) {
						inputItemQty.setText("");
						Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						intentErrorScreen.putExtra("title", "Number error");
						intentErrorScreen.putExtra("description", "Quantity too large to process");
						intentErrorScreen.putExtra("savedCode", "");
						startActivity(intentErrorScreen);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		// Runs on every edit of the code box. It first empties the name box, then looks for an
		// item whose code equals the text exactly (case matters here, unlike in
		// getItemNameAndUpdateEditBoxes), so a partial code leaves the name empty.
		inputItemCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				boolean isFound = false;

				try {
					if (!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				} catch (Exception e) {

				}

				// itemId is null before the first item load, so no match is possible then.
				if (itemId != null) {
					for (int i = 0; i < itemId.length; i++) {
						if (itemCode[i].equals(inputItemCode.getText().toString())) {
							
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);
							
							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];
							selectedObjectNumberOfSubCategory = itemObjectNumber[i];

							isFound = true;
							break;
						}
					}
				}

				// The total is recalculated only on a match; otherwise selectedTotalPrice keeps
				// its previous value.
				if (isFound && !inputItemQty.getText().toString().equals("")) {
					double qty = 0;
					double totalPrice = 0;
					try {
						qty = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = qty;
					} catch (Exception nfe) {
						inputItemQty.setText("");
						Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						intentErrorScreen.putExtra("title", "Number error");
						intentErrorScreen.putExtra("description", "Quantity too large to process");
						intentErrorScreen.putExtra("savedCode", "");
						startActivity(intentErrorScreen);
					}

					selectedTotalPrice = String.valueOf(totalPrice);
				}

			}
		});

		// Fills the name, price and selected fields from the map picked in the code dropdown, then
		// recalculates the total the same way as the name listener does.
		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);

				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemName.setText(hm.get("ITEM_NAME"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");
				if (!inputItemQty.getText().toString().equals("")) {
					double qty = 0;
					double totalPrice = 0;
					try {
						qty = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
						totalPrice = qty;
					} catch (Exception nfe) {
						inputItemQty.setText("");
						Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						intentErrorScreen.putExtra("title", "Number error");
						intentErrorScreen.putExtra("description", "Quantity too large to process");
						intentErrorScreen.putExtra("savedCode", "");
						startActivity(intentErrorScreen);
					}

					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();
			}
		});

		// Enter or the D-pad centre in the code box looks the item up ignoring case and moves
		// focus to the quantity box. Returning true consumes the key so the field does not also
		// act on it.
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						inputItemCode.clearFocus();
						
						getItemNameAndUpdateEditBoxes();
						
						changeFocusToQtyBox();
						return true;

					default:
						break;
					}
				}
				return false;
			}
		});

		// Recalculates the line total whenever the quantity changes and a price is shown. Clearing
		// the box after a parse failure fires this watcher again, but the empty text skips the
		// calculation, so it does not repeat.
		inputItemQty.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!inputItemQty.getText().toString().equals("") && !inputPrice.getText().toString().equals("")) {
					try {
						double qty = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
						selectedTotalPrice = String.valueOf(qty);
					} catch (Exception nfe) {
						inputItemQty.setText("");
						Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						intentErrorScreen.putExtra("title", "Number error");
						intentErrorScreen.putExtra("description", "Quantity too large to process");
						intentErrorScreen.putExtra("savedCode", "");
						startActivity(intentErrorScreen);
					}
				}
			}
		});

		// Enter in the quantity box adds the line without going on to the confirm step.
		inputItemQty.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						isConfirmNext = false;
						validateAndAddOrder();
						return true;

					default:
						break;
					}
				}
				return false;
			}
		});

		inputBtnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				isConfirmNext = false;
				validateAndAddOrder();
			}
		});

		
		// Opens the confirm dialog listing every stored line, or a notice when there is none.
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new FetchDistinctDistributorDataListOfOrder().execute();
			}
		});

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Starts the chain: categories, then the items of the first category, then the stored
		// lines.
		new FetchCategoryList().execute();
	}

	/**
	 * A result code of 0 (Activity.RESULT_CANCELED) for request 10001 closes this screen as well
	 * and passes the same code back to its caller.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10001 && resultCode == 0) {
			setResult(0);
			finish();
		}
	}

	/**
	 * Gives each newly inflated list row the theme background; the adapter calls it once per new
	 * row view.
	 */
	private void setBackground(View view) {
		/* Match background color with theme */
		LinearLayout orderCategoryList = (LinearLayout) view.findViewById(R.id.sales_return_item);
		orderCategoryList.setBackgroundColor(getResources().getColor(R.color.bg_color));

	}

	private void setBackgrounOfDialog(Dialog dialog) {
		/* Match background color with theme */
		LinearLayout LinearLayout = (LinearLayout) dialog.findViewById(R.id.quantity_dialog);
		LinearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * Each return to the screen puts the cursor back in the code box, ready for the next item.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		inputItemCode.requestFocus();
	}

	/**
	 * Picks the fix to save, in this order. First comes this screen's tracker if its provider is
	 * Gps. Next comes the app tracker if it is Gps, its accuracy is not "0.0" and its fix is at
	 * most 1800000 ms (30 minutes) old; a fix taken 20 minutes ago gives 1200000 and passes. Last
	 * comes this screen's tracker if its provider is Network. If none applies, locationBean keeps
	 * its previous value. Any exception, such as equals on a null provider, is printed and
	 * swallowed.
	 */
	private void setFinalLocationBean() {
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
			long timeLimit = 1800000;

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(currentTimeInmiliseconds))
							- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= timeLimit) {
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
	 * Called by the send button. The trackers are kept on the application object, so one started
	 * by an earlier visit keeps running and is reused rather than started again. A fresh
	 * LocationBean is set before choosing, so a fix left from an earlier call is not reused. With
	 * a usable fix the lines are saved and uploaded at once. With accuracy "0.0" the user is told,
	 * the screen closes to RouteRetailer, and a timer keeps trying.
	 */
	public void checkGPSAndSaveInLocally() {

		// setting up local gps thread
		if (app.getOpeningStockLocation() != null) {
			locationLocal = app.getOpeningStockLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setOpeningStockLocation(locationLocal);
		}

		// setting up main gps thread
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		locationBean = new LocationBean();

		setFinalLocationBean();

		sendRetailerId = retailerId;

		if (locationBean.getAccuracy().equals("0.0")) {

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");

			// Stores the deadline (now + TIMEOUT) on the application, closes this screen and opens
			// RouteRetailer with the activities above it cleared.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Calendar calendar = Calendar.getInstance();
					long miliseconds = calendar.getTimeInMillis();
					app.setOpeningStockTimerStartTime(miliseconds + TIMEOUT);
					finish();

					Intent route = new Intent(OpeningStockActivity.this, RouteRetailer.class);
					route.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					route.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(route);
					Log.d(TAG, "Timer starts");

					// keep polling for a location and save the opening stock once found or on timeout
					TimerTask repeatedTask = new TimerTask() {

						@Override
						public void run() {
							// Ticks start after 2000 ms and repeat every 2000 ms, so elapsed
							// reaches 300000 on the 150th tick, about five minutes after OK.
							// Before that, a tick saves only when the fresh fix has accuracy above
							// 0.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {

								setFinalLocationBean();
								app.setOpeningStockTimerStartTime(Long.parseLong("0"));

								// At the timeout the lines are saved even without a fix, with
								// empty location fields. Either way the deadline is reset to 0 and
								// the task cancels itself so it does not run again.
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
								}
								cancel();
							} else {
								setFinalLocationBean();

								if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0.0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage("Last opening stock is successfully saved.", "10001");
									sendOrderToServerFunction();
									app.setOpeningStockTimerStartTime(Long.parseLong("0"));
									cancel();
								}

							}
						}
					};
					Timer timer = new Timer();
					timer.scheduleAtFixedRate(repeatedTask, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			// With a usable fix, save with location, start the upload service and show the success
			// screen, which also finishes this activity.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last opening stock is successfully saved.", "10001");
		}
		

	}

	/**
	 * Opens ErrorScreen with the given text and savedCode, then finishes this activity. When
	 * called from the timer, the activity has already been finished by the dialog's OK handler.
	 */
	public void showMessage(String msg, String code) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", msg);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	/**
	 * Starts the Upload service with a plain intent carrying no extras.
	 */
	public void sendOrderToServerFunction() {
		Intent i = new Intent(this, Upload.class);
		startService(i);
	}

	/**
	 * Writes one header row of type OP and its detail rows from getOrderFromTempTable, stamped
	 * with the chosen fix. It then empties the current opening-stock table even when nothing was
	 * written. The date comes from the GPS time, and the start and end times are device times
	 * shifted onto the GPS clock and formatted HH:mm.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {

		Log.d(TAG, "Order saved with location information.");

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		Date d = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		String date = sdfDate.format(d);

		String sendStartTime;
		String sendEndTime;

		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		long startTime = app.getTimeInMillisecondsOfOpeningStockStart();
		long actualStartTime = 0;

		long miliseconds = Calendar.getInstance().getTimeInMillis();
		long endTime = miliseconds;
		long actualEndTime = 0;

		// shift the device times by the difference between GPS and device clock
		if (timeOfGPS > timeOfTablet) {
			// For example, GPS time 1000600 and device time 1000000 give a 600 ms offset that is
			// added to both start and end; a later device clock subtracts the gap instead, and
			// equal clocks leave both unchanged.
			long diffBetweenGpsAndTabletTime = timeOfGPS - timeOfTablet;
			actualStartTime = startTime + diffBetweenGpsAndTabletTime;
			actualEndTime = endTime + diffBetweenGpsAndTabletTime;
		} else if (timeOfGPS < timeOfTablet) {
			long diffBetweenGpsAndTabletTime = timeOfTablet - timeOfGPS;
			actualStartTime = startTime - diffBetweenGpsAndTabletTime;
			actualEndTime = endTime - diffBetweenGpsAndTabletTime;
		} else {
			actualStartTime = startTime;
			actualEndTime = endTime;
		}

		Date d1 = new Date(actualStartTime);
		sendStartTime = sdfTime.format(d1);

		Date d2 = new Date(actualEndTime);
		sendEndTime = sdfTime.format(d2);

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();

		// Stops this screen's tracker, since its fix has now been used.
		locationLocal.removeUpdates();
		if (getOrderFromTempTable != null && getOrderFromTempTable.size() != 0) {
			OrderTempDAO orderTemp = new OrderTempDAO();
			orderTemp.setSalesmanId(salesmanId);
			orderTemp.setRetailerId(sendRetailerId);
			orderTemp.setDateOfOrder(date);
			orderTemp.setTimeOfOrder(sendEndTime);
			orderTemp.setStartTimeOfOrder(sendStartTime);
			orderTemp.setLatitude(latitude);
			orderTemp.setLongitude(longitude);
			orderTemp.setAccuracyLevel(accuracy);
			orderTemp.setComments("");
			orderTemp.setType("OP");
			orderTemp.setStatus("");
			orderTemp.setLocationProvider(locationProvider);

			DBManager db = app.getDbManager();
			orderTemp.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

			// The id returned for the header row is what links each detail row to it.
			long lastSalesReturnId = db.insertIntoSalesReturnTempTable(orderTemp);

			db.insertIntoSalesReturnDetailsTempTable(String.valueOf(lastSalesReturnId), getOrderFromTempTable);
		}

		// Runs whether or not rows were written, so the working table starts empty next time; a
		// failure here is only printed.
		try {

			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentOpeningStockTemp();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same record as above but with empty latitude, longitude, accuracy and provider. The date and
	 * end time come from the device clock now, and the start time is the stored string from
	 * app.getTimeOfOpeningStockStart().
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {

		Log.d(TAG, "Order saved without location information.");

		String date;
		String endTime;
		String startTime;
		Date now = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		date = sdfDate.format(now);
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		endTime = sdfTime.format(now);
		startTime = app.getTimeOfOpeningStockStart();

		locationLocal.removeUpdates();

		if (getOrderFromTempTable != null && getOrderFromTempTable.size() != 0) {
			OrderTempDAO orderTemp = new OrderTempDAO();
			orderTemp.setSalesmanId(salesmanId);
			orderTemp.setRetailerId(sendRetailerId);
			orderTemp.setDateOfOrder(date);
			orderTemp.setTimeOfOrder(endTime);
			orderTemp.setStartTimeOfOrder(startTime);
			orderTemp.setLatitude("");
			orderTemp.setLongitude("");
			orderTemp.setAccuracyLevel("");
			orderTemp.setComments("");
			orderTemp.setType("OP");
			orderTemp.setLocationProvider("");
			orderTemp.setStatus("");

			DBManager db = app.getDbManager();
			orderTemp.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

			long lastSalesReturnId = db.insertIntoSalesReturnTempTable(orderTemp);

			db.insertIntoSalesReturnDetailsTempTable(String.valueOf(lastSalesReturnId), getOrderFromTempTable);
		}

		try {

			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentOpeningStockTemp();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Queues InsertSelectedItemInDataBase with the mode first, then the item id and the category
	 * id, the order in which doInBackground reads them.
	 */
	public void CheckSchemesAndSaveInDB(String itemId, String itemQuantity, String itemNewOrExisting,
			String categoryId) {
		new InsertSelectedItemInDataBase().execute(itemNewOrExisting, itemId, categoryId);
	}

	/**
	 * Writes one added or edited line off the UI thread behind a modal progress dialog. It then
	 * clears the entry row and redraws either the confirm dialog or the main list.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected String[] doInBackground(String... arg0) {

			try {
				// The mode strings are compared by reference. validateAndAddOrder passes the
				// literal "new", which is the same interned string as the one here, so the new
				// branch is taken. In the existing branch the item id must parse as an int.
				if (arg0[0] == "new") {
					getSelectedItemDetails();
					insertSelectedItemInDB();
				} else if (arg0[0] == "existing") {
					UpdateSelectedItemInDB(Integer.parseInt(arg0[1]), arg0[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// A failure is logged and the post step still runs, so the inputs are cleared even
			// when nothing was stored.
			return arg0;
		}

		protected void onPostExecute(String[] result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			inputItemName.setText("");
			inputItemCode.setText("");
			// The price is reset to "0" rather than emptied, so until an item is picked the
			// quantity watcher computes totals of 0.
			inputPrice.setText("0");
			inputItemQty.setText("");

			if (dialogOpenOrNot) {
				new FetchDistinctDistributorDataListOfOrder().execute();
			} else {
				new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Builds mOrder from the selected fields and the current quantity text. It must run after a
	 * lookup has set those fields, and validateAndAddOrder checks this before queuing the task.
	 */
	public void getSelectedItemDetails() {
		mOrder = new OrderOfParticularCategoryBean();

		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);

		mOrder.setItemPrice(selectedPrice);

		mOrder.setItemTotalPrice(selectedTotalPrice);
		mOrder.setItemQuantity(inputItemQty.getText().toString());
	}

	/**
	 * Stores mOrder as a single row of type 0 in the current opening-stock table, passing
	 * checkForAllCategory along. getSelectedItemDetails must run first because it creates mOrder.
	 */
	public void insertSelectedItemInDB() {
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

		mCurrentOrderTemp.setCategoryId(selectedCategoryId);

		mCurrentOrderTemp.setItemId(mOrder.getItemId());
		mCurrentOrderTemp.setItemName(mOrder.getItemName());
		mCurrentOrderTemp.setItemCode(mOrder.getItemCode());

		mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());

		mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
		mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
		mCurrentOrderTemp.setRetailerId(app.getSalesmanId());
		mCurrentOrderTemp.setReasonType("");
		mCurrentOrderTemp.setCommentForSalesRetrun("");
		mCurrentOrderTemp.setType(0);

		mCurrentOrderTempList.add(mCurrentOrderTemp);

		DBManager db = app.getDbManager();
		db.insertIntoCurrentOpeningStockTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

	/**
	 * Rewrites the stored rows of one item in the shown list. The item is found by id, and index 0
	 * is used when none matches. An item with a colour list gives one row per colour; otherwise it
	 * gives one colourless row. Each row carries type 1, the price type, blank discount fields and
	 * a distributor id chosen as described below.
	 */
	public void UpdateSelectedItemInDB(int itemId, String categoryId) {

		int UpdateId = 0;

		if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(itemId))) {
					UpdateId = i;
					break;
				}
			}

			List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

			if (mOrderOfParticularCategory.get(UpdateId).getColor() != null) {

				for (int element = 0; element < mOrderOfParticularCategory.get(UpdateId).getColor().size(); element++) {
					CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
					mCurrentOrderTemp.setCategoryId(categoryId);

					mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(UpdateId).getItemId());
					mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(UpdateId).getItemName());
					mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(UpdateId).getItemCode());

					mCurrentOrderTemp.setColorId(mOrderOfParticularCategory.get(UpdateId).getColor().get(element).getColorId());
					mCurrentOrderTemp.setColorCode(mOrderOfParticularCategory.get(UpdateId).getColor().get(element)
							.getColorCode());
					mCurrentOrderTemp.setColorQuantity(mOrderOfParticularCategory.get(UpdateId).getColor().get(element)
							.getColorQuantity());
					mCurrentOrderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getItemColorType()));
					// Colour total = colour quantity × item price; for example, 3 and "12.5" give
					// "37.5". An empty colour quantity leaves the colour total empty.
					if (!mOrderOfParticularCategory.get(UpdateId).getColor().get(element).getColorQuantity().equals("")) {
						double price = Double.parseDouble(mOrderOfParticularCategory.get(UpdateId).getItemPrice()
								.toString());

						mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf(Integer.parseInt(mOrderOfParticularCategory.get(UpdateId)
												.getColor().get(element).getColorQuantity().toString())
										* price));
					} else {
						mCurrentOrderTemp.setColorWiseTotalPrice("");
					}
					mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getColor().size()));
					mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory.get(UpdateId).getItemQuantity());
					mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(UpdateId).getItemPrice());
					mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory.get(UpdateId).getItemTotalPrice());

					// SETTING UP PRICE TYPE INTO CURRENT ORDER TEMP TABLE
					// STARTS
					mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
					// SETTING UP PRICE TYPE INTO CURRENT ORDER TEMP TABLE ENDS

					mCurrentOrderTemp.setType(1);

					// Under the All category, the mapping for this row's category is used, and "0"
					// (no mapping) falls back to selectedDistributorIdForAllCategory. Otherwise, a
					// selectedDistributorId other than "0" uses the mapping for
					// selectedCategoryId, which may itself come out as "0". A
					// selectedDistributorId of "0" falls back as before.
					if (checkForAllCategory) {
						String distId = "0";
						for (int m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
								distId = mDistributorCategory.get(m).getDistributorId();
								break;
							}
						}
						if (!distId.equals("0")) {
							mCurrentOrderTemp.setDistributorId(distId);
						} else {
							if (selectedDistributorIdForAllCategory != null) {
							}
							mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
						}
					} else {
						if (!selectedDistributorId.equals("0")) {
							String distId = "0";
							for (int m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
									distId = mDistributorCategory.get(m).getDistributorId();
									break;
								}
							}

							mCurrentOrderTemp.setDistributorId(distId);
						} else {
							if (selectedDistributorIdForAllCategory != null) {
							}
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
			} else {
				CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
				mCurrentOrderTemp.setCategoryId(categoryId);

				mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(UpdateId).getItemId());
				mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(UpdateId).getItemName());
				mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(UpdateId).getItemCode());

				mCurrentOrderTemp.setColorId("");
				mCurrentOrderTemp.setColorCode("");
				mCurrentOrderTemp.setColorQuantity("");
				mCurrentOrderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getItemColorType()));
				mCurrentOrderTemp.setColorWiseTotalPrice("");
				mCurrentOrderTemp.setTotalColorsOfParticularItem("");
				mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory.get(UpdateId).getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(UpdateId).getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory.get(UpdateId).getItemTotalPrice());

				// SETTING UP PRICE TYPE INTO CURRENT ORDER TEMP TABLE STARTS
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				// SETTING UP PRICE TYPE INTO CURRENT ORDER TEMP TABLE ENDS

				mCurrentOrderTemp.setType(1);

				if (checkForAllCategory) {
					String distId = "0";
					for (int m = 0; m < mDistributorCategory.size(); m++) {
						if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
							distId = mDistributorCategory.get(m).getDistributorId();
							break;
						}
					}
					if (!distId.equals("0")) {
						mCurrentOrderTemp.setDistributorId(distId);
					} else {
						if (selectedDistributorIdForAllCategory != null) {
						}
						mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {
					if (!selectedDistributorId.equals("0")) {
						String distId = "0";
						for (int m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
								distId = mDistributorCategory.get(m).getDistributorId();
								break;
							}
						}

						mCurrentOrderTemp.setDistributorId(distId);
					} else {
						if (selectedDistributorIdForAllCategory != null) {
						}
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

			DBManager db = app.getDbManager();

			db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);

		}
	}

	/**
	 * On single-pane screens, Back from pane 3 returns to pane 2. From panes 1 and 2, and on large
	 * screens, it asks before discarding the stored lines and then closes.
	 */
	@Override
	public void onBackPressed() {
		
		if(isSmallLayoutActivated){
			if (whichLayoutOpen == 1) {
				destroyTempOrder();
			}else if(whichLayoutOpen == 2){
				destroyTempOrder();
			}else if(whichLayoutOpen == 3){
				setLayoout(2);
			}
		}else{
			destroyTempOrder();	
		}
		
	}

	/**
	 * Loads the salesman's categories, puts a synthetic All entry with id "0" at the top, and
	 * reads the price type for the city.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();

				List<CategoryBean> tempList = db.getNewCategoryListForShow(salesmanId);
				if (tempList == null || tempList.size() != 0) {
					CategoryBean c = null;
					c = new CategoryBean();
					c.setCategoryId(String.valueOf(0));
					c.setName("All");
					mCategoryList.add(c);
					mCategoryList.addAll(tempList);

					// SETTING UP PRICE TYPE STARTS
					priceType = db.getPriceTypeByCityId(cityId);
					// SETTING UP PRICE TYPE ENDS
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// The item query needs the price type, so without one the user is asked to sync and
			// the screen closes.
			if (priceType == 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);

				alertDialog.setTitle("Please Sync Again...");
				alertDialog.setMessage("Unable to get price type.\nContact Administrator.");

				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						try {
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				alertDialog.show();

			} else {

				if (mCategoryList != null && mCategoryList.size() != 0) {
					mCategoryListAdapter = new CategoryListAdatper(OpeningStockActivity.this,
							R.layout.category_list_item, mCategoryList);

					listviewCategory.setAdapter(mCategoryListAdapter);

					// The first entry is the synthetic All, so it starts selected and
					// checkForAllCategory starts true.
					selectedCategoryId = mCategoryList.get(0).getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();

					if (selectedCategoryId.equals("0")) {
						checkForAllCategory = true;
					} else {
						checkForAllCategory = false;
					}

					listviewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

							// Switching category clears the entry row and the shown lines before
							// the item load, which in turn reloads the lines. Under All, the
							// distributor falls back to the All-category choice.
							selectedCategoryId = mCategoryList.get(position).getCategoryId();
							selectedCategoryName = mCategoryList.get(position).getName();

							if (selectedCategoryId.equals("0")) {
								checkForAllCategory = true;
							} else {
								checkForAllCategory = false;
							}

							if (checkForAllCategory) {
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}

							inputItemName.setText("");
							inputItemCode.setText("");
							inputPrice.setText("0");
							inputItemQty.setText("");

							mOrderOfParticularCategory.clear();
							OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item,
									mOrderOfParticularCategory));

							mCategoryListAdapter.setSelectedPosition(position);
							new FetchSubCategoryList().execute(mCategoryList.get(position).getCategoryId());

							if(isSmallLayoutActivated)
								setLayoout(2);
						}

					});

					new FetchSubCategoryList().execute(selectedCategoryId);
				} else {
					listviewCategory.setAdapter(new ArrayAdapter<String>(OpeningStockActivity.this,
							android.R.layout.simple_list_item_1, new String[] { "No Category" }));
					showErrorDialog();
				}
			}

			super.onPostExecute(unused);
		}

	}

	/**
	 * Shows a non-cancelable notice that no category is assigned; its only button closes the
	 * screen.
	 */
	void showErrorDialog() {
		try {

			AlertDialog.Builder dialog = new AlertDialog.Builder(OpeningStockActivity.this);
			dialog.setTitle("Please Contact Admininstrator");

			dialog.setMessage("No Category Assigned to you");

			dialog.setCancelable(false);
			dialog.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface lf_dialog, int id) {

					lf_dialog.cancel();
					finish();

				}

			});
			AlertDialog alertDialog = dialog.create();

			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Loads the items of one category for the price type, city, today's date (yyyy-MM-dd) and
	 * salesman, and passes the list to the colour-code lookup. It then turns the result into the
	 * parallel arrays and the two autocomplete adapters.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...SubCategory");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();

				Date now = new Date();
				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdfDate.format(now);
				mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(arg0[0], priceType, cityId,
						todayDate.toString(), salesmanId);

				Log.i(TAG, "start" + Calendar.getInstance().getTime());

				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i(TAG, "stop" + Calendar.getInstance().getTime());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A new empty map list is built on every run, so an empty category gives adapters with
			// no suggestions instead of the previous category's items.
			hashMapList = new ArrayList<HashMap<String, String>>();

			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {

				int noOfItems = mSubCategoryList.size();

				itemName = new String[noOfItems];
				itemCode = new String[noOfItems];
				itemPrice = new String[noOfItems];
				itemId = new String[noOfItems];
				categoryId = new String[noOfItems];
				itemObjectNumber = new String[noOfItems];

				for (int i = 0; i < noOfItems; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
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

				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from_item_code, to);

			} else {
				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };

				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_1,
						from_item_code, to);
				Toast.makeText(OpeningStockActivity.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}

			// Suggestions start appearing after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// Passes selectedCategoryId rather than this task's argument; both callers set that
			// field before starting this task.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
			super.onPostExecute(unused);
		}

	}

	/**
	 * Reloads the stored lines with checkAll true, shows them and totals them. When isConfirmNext
	 * is set, it continues to the confirm step.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();

				boolean checkAll = true;
				mOrderOfParticularCategory = db.getOpeningStockList(arg0[0], checkAll);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			try {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

				OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item,
						mOrderOfParticularCategory));

				totalNetPrice = 0;
				totalGrossPrice = 0;
				double totalDiscountAmountOforder = 0;
				if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

					// Gross = sum of the non-empty line totals; for example, "50.0" and "12.25"
					// give 62.25, shown as "62.25".
					for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
						// GROSS PRICE
						if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null
								&& (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))) {

							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
						}

					}

					totalNetPrice = (totalGrossPrice - totalDiscountAmountOforder);

					txtTotalInvoiceAmount.setText(String.format("%.2f",
							Double.parseDouble(String.valueOf(totalNetPrice))));

				}
			} else {
				// A null or empty result still replaces the adapter so deleted lines disappear,
				// and the total shows 0.
				OrderCategoryList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this, R.layout.sales_return_list_item,
						mOrderOfParticularCategory));

				txtTotalInvoiceAmount.setText("0");
			}

			if(isConfirmNext){
				new FetchDistinctDistributorDataListOfOrderConfirm().execute();
			}
			super.onPostExecute(unused);

		}

	}

	/**
	 * Shows one stored line per row with a quantity button and a delete button. Both the main list
	 * and the confirm dialog's list use it. Edits write straight to the database, and the list is
	 * reloaded afterwards.
	 */
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean> {
		Context context;
		int resource;

		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, resource, mOrderOfParticularCategoryBean);

			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// New row views are inflated and given a ViewHolder once, and recycled views reuse it.
			// The click listeners below are set again on every call so they act on the current
			// position.
			if (convertView == null) {

				ViewHolder holder;

				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

				convertView = inflater.inflate(resource, parent, false);

				holder = new ViewHolder();

				holder.txtItemName = (TextView) convertView.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.list_item_txt_code);

				holder.btnItemQty = (Button) convertView.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.list_item_txt_total_price);

				holder.btnDelete = (Button) convertView.findViewById(R.id.list_item_btn_delete);

				convertView.setTag(holder);
				setBackground(convertView);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());

			// The quantity is parsed and printed again, so a stored "007" shows as 7.
			holder.btnItemQty.setText(""
					+ String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));
			if(!getItem(position).getItemTotalPrice().equals("")){
				holder.txtItemTotalPrice.setText(String.format("%.2f",
						Double.parseDouble(getItem(position).getItemTotalPrice().toString())));
			}

			// UPDATE QUANTITY IN DATABASE STARTS
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog d = new Dialog(OpeningStockActivity.this);
					d.setContentView(R.layout.quantity_dialog);
					d.setTitle("Fill Quantity");

					setBackgrounOfDialog(d);

					final EditText edQuantity = (EditText) d.findViewById(R.id.quantity_et);
					edQuantity.setText(""
							+ String.valueOf(Integer.parseInt(getItem(position).getItemQuantity())));
					// The seven-character limit keeps a digit entry at most 9999999, well inside
					// int range, so Integer.parseInt below does not overflow.
					edQuantity.setFilters(new InputFilter[] { filter });

					Button btnNoColorOk = (Button) d.findViewById(R.id.btn_ok);
					btnNoColorOk.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (edQuantity.getText().toString().trim().equals("")) {

								edQuantity.setError("Please enter quantity");

							} else if (Integer.parseInt(edQuantity.getText().toString()) == 0) {

								edQuantity.setError("Please enter correct quantity");
							} else {
								edQuantity.setError(null);

								// For example, quantity 4 and price "12.5" set the line total to
								// "50.0" before the database row is updated with both values.
								getItem(position).setItemQuantity("" + String.valueOf(Integer.parseInt(edQuantity.getText().toString())));

								double itemPrice = Integer.parseInt(edQuantity.getText().toString());
								getItem(position)
										.setItemTotalPrice(
												String.valueOf(Double.parseDouble(getItem(position).getItemPrice().toString())
														* itemPrice));
								getItem(position).getCategoryId();

								DBManager db = app.getDbManager();
								try {
									db.updateItemQuantity(getItem(position).getItemId(), edQuantity.getText().toString(), getItem(position).getItemTotalPrice());
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The row is dropped from memory and the list is reloaded from the
								// database, which brings it back with the new values. With the
								// confirm dialog open, dismissing it fires its reload listener,
								// and the dialog is then rebuilt.
								mOrderOfParticularCategory.remove(position);

								notifyDataSetChanged();

								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchDistinctDistributorDataListOfOrder().execute();
								} else {
									new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
								}

								d.dismiss();
							}
						}

					});
					d.show();
				}
			});

			// UPDATE QUANTITY IN DATABASE ENDS

			// DELETE ITEM FROM DATABASE STARTS
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							DBManager db = app.getDbManager();
							try {
								db.deleteCurrentOpeningStockTempByItemId(getItem(position).getItemId());
							} catch (Exception e) {
								e.printStackTrace();
							}

							mOrderOfParticularCategory.remove(position);

							notifyDataSetChanged();

							// The total shows 0 until the reload recomputes it. With isConfirmNext
							// set, the reload then runs the confirm step, which shows pane 3 on
							// single-pane screens or a notice when no lines remain.
							txtTotalInvoiceAmount.setText("0");

							if (dialogOpenOrNot) {

								dialogOrderConfirm.dismiss();

								if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() > 0) {
									isConfirmNext = true;

								} else {
									isConfirmNext = false;
								}

								new FetchDistinctDistributorDataListOfOrder().execute();

							} else {
								isConfirmNext = true;
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
							}

						}
					});

					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					alertDialog.show();
				}
			});
			// DELETE ITEM FROM DATABASE ENDS

			return convertView;

		}

		/**
		 * Caches a row's views so findViewById runs only when the row is first inflated.
		 */
		class ViewHolder {

			public TextView txtItemName;
			public TextView txtItemCode;
			public Button btnItemQty;
			public Button btnDelete;
			public TextView txtItemTotalPrice;
			public Button btnItemColor;

		}

	}

	/**
	 * Returns true when an active network exists, is available, and is connected or connecting.
	 * The result is also kept in the connected field, and if the lookup throws, the last stored
	 * value is returned.
	 */
	public boolean IsInternetAvailable(Context con) {

		try {
			connectivityManager = (ConnectivityManager) con.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();

			return connected;

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * A single filter shared by every quantity dialog.
	 */
	InputFilter filter = new InputFilter.LengthFilter(7);

	/**
	 * Asks the server to log out and parses the XML reply with LogoutHandler. On status 0 it
	 * returns to Dashboard with LOGOUT set and clears the session fields; any other status shows
	 * the message ErrorCode gives for it.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected ResponseStatus doInBackground(Void... arg0) {

			try {

				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = mLogoutHandler.getStatus();

				return mStatus;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
				intentErrorScreen.putExtra("title", "Unable to Connect to Server");
				intentErrorScreen.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intentErrorScreen.putExtra("savedCode", "");
				startActivity(intentErrorScreen);

			} catch (IOException e) {
				e.printStackTrace();
				Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
				intentErrorScreen.putExtra("title", "Unable to Connect to Server");
				intentErrorScreen.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intentErrorScreen.putExtra("savedCode", "");
				startActivity(intentErrorScreen);

			} catch (ParserConfigurationException e) {
				e.printStackTrace();

			} catch (SAXException e) {
				e.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(ResponseStatus mStatus) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (mStatus != null) {
				if (mStatus.getStatusCode() == 0) {

					Intent returnIntent = new Intent(OpeningStockActivity.this, Dashboard.class);
					returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					returnIntent.putExtra("LOGOUT", true);
					startActivity(returnIntent);
					finish();
					clearSharedPreferences();

				} else {
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus.getStatusCode());

					Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
					intentErrorScreen.putExtra("title", "Message");
					intentErrorScreen.putExtra("description", message);
					intentErrorScreen.putExtra("savedCode", "");
					startActivity(intentErrorScreen);
				}
			}
		}

	}

	/**
	 * Blanks the session fields held by the application and marks the salesman as logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Wraps a message in a black foreground span covering the whole text, for use as setError
	 * text.
	 */
	SpannableStringBuilder getErrorString(String msg) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = msg;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);

		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	/**
	 * Checks the entry row and, if it passes, queues the new line. Fields are checked in the order
	 * code, name, quantity (empty, then zero), and only the first failure is flagged; both texts
	 * must then match a loaded item. It returns true only when the line was queued, and the
	 * caller's isConfirmNext decides what follows the save.
	 */
	boolean validateAndAddOrder() {

		itemNameExists = false;
		itemCodeExists = false;
		isEnteredQuantity = false;

		boolean isNextScreenOpen = false;

		try {
			Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		} else if (inputItemQty.getText().toString().trim().equals("")
				|| Integer.valueOf(inputItemQty.getText().toString()) == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			inputItemQty.setText("");
			isNextScreenOpen = false;
			isEnteredQuantity = false;
		} else {
			isEnteredQuantity = true;
		}

		// The name match ignores case and surrounding spaces; the code match ignores case only.
		if (!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals("")) {

			// itemName and itemCode are null until the first sub-category load; until then no
			// item matches.
			for (int i = 0; itemName != null && i < itemName.length; i++) {
				if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}
			}

			for (int i = 0; itemCode != null && i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}
			}

			if (itemNameExists == false) {
				inputItemName.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;

			} else if (itemCodeExists == false) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
		}

		// A line already in the shown list with the same item id is refused with an error screen,
		// one for each matching row, and nothing is queued.
		if (itemNameExists && itemCodeExists && isEnteredQuantity == true) {
			boolean checkExistingItem = true;
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

				for (int setCheck = 0; setCheck < mOrderOfParticularCategory.size(); setCheck++) {
					if (mOrderOfParticularCategory.get(setCheck).getItemId().equals(selecteditemId)) {
						checkExistingItem = false;
						Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
						intentErrorScreen.putExtra("title", "Not saved");
						intentErrorScreen.putExtra("description", "You have already added this item.");
						intentErrorScreen.putExtra("savedCode", "");
						startActivity(intentErrorScreen);
						isNextScreenOpen = false;
					}

				}
			}

			// selectedItemQuantity is reset, the field errors are cleared, and focus returns to
			// the code box for the next item.
			if (checkExistingItem) {

				selectedItemQuantity = 0;
				CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
				isNextScreenOpen = true;

				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}
		}

		return isNextScreenOpen;

	}

	/**
	 * True only when code, name and quantity are all non-empty; it does not check that they match
	 * a loaded item.
	 */
	public boolean isAllFieldValidToConfirm() {

		return (!inputItemCode.getText().toString().equals("") && !inputItemCode.getText().toString().equals(null)
				&& !inputItemName.getText().toString().equals("") && !inputItemName.getText().toString().equals(null)
				&& !inputItemQty.getText().toString().equals("") && !inputItemQty.getText().toString().equals(null));

	}

	

	/**
	 * Loads every stored line into getOrderFromTempTable. If there are any, it builds and shows
	 * the confirm dialog: full-screen with no title bar on single-pane screens, and an untitled
	 * dialog otherwise. FetchOrderListOfParticularDistributor fills the dialog's item list
	 * afterwards.
	 */
	class FetchDistinctDistributorDataListOfOrder extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();

				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
				getOrderFromTempTable = db.getOpeningStockList(selectedCategoryId, true);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (getOrderFromTempTable != null && getOrderFromTempTable.size() != 0) {
				boolean checkToShowDialog = true;

				if (checkToShowDialog) {
					dialogOpenOrNot = true;
					if(isSmallLayoutActivated)
						dialogOrderConfirm = new Dialog(OpeningStockActivity.this, android.R.style.Theme_Light_NoTitleBar);
					else{
						dialogOrderConfirm = new Dialog(OpeningStockActivity.this);
						dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					}
					dialogOrderConfirm.setContentView(R.layout.opening_stock_confirm);

					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);

					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);

					txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
					txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);

					txtConfirmOrderRetailerName.setText(retailerName);

					sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

					// Closing the dialog in any way clears dialogOpenOrNot and reloads the main
					// list, so edits made in the dialog show up there.
					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogOpenOrNot = false;
							new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
						}
					});

					sendOrder.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Send acts only when lines are loaded. The button is disabled at once
							// so a second tap cannot start another save, and the dialog state is
							// cleared so later reloads refresh the main list.
							if (getOrderFromTempTable != null && getOrderFromTempTable.size() != 0) {
								checkGPSAndSaveInLocally();
								sendOrder.setEnabled(false);
								if (dialogOrderConfirm != null) {
									dialogOpenOrNot = false;
									dialogOrderConfirm = null;
								}
							}
						}

					});

					dialogOrderConfirm.show();

					new FetchOrderListOfParticularDistributor().execute("1");
				}
			} else {
				// With no stored lines, a notice is shown, and single-pane screens go back to pane
				// 2.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
				alertDialog.setTitle("Message.");

				alertDialog.setMessage("No opening stock to send");

				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(isSmallLayoutActivated)
							setLayoout(2);
						dialog.dismiss();
					}
				});
				alertDialog.show();

			}

			super.onPostExecute(unused);
		}

	}

	
	/**
	 * Runs after a reload that had isConfirmNext set. It reloads the stored lines into
	 * mOrderOfParticularCategory and switches single-pane screens to pane 3 when there are some;
	 * with none, it shows a notice.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null)
				pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {

			try {
				
				// The flag is cleared first so the next list reload does not come back here.
				isConfirmNext = false;
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				mOrderOfParticularCategory = db.getOpeningStockList("12", true);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				
				if(isSmallLayoutActivated)
					setLayoout(3);
			}else{
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
				alertDialog.setTitle("Message.");

				alertDialog.setMessage("No opening stock to send");

				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(isSmallLayoutActivated)
							setLayoout(2);
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
			
			super.onPostExecute(unused);
		}

	}
	
	
	/**
	 * Looks up the typed code ignoring case and fills the name, price and selected fields from the
	 * first match. It also records how many colours that item has. The name is cleared first, so
	 * an unknown code leaves it empty.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		boolean isFound = false;

		
		inputItemName.setText("");
		inputItemName.setError(null);

		if (itemId != null) {
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					
					selecteditemId = itemId[i];
					selectedItemName = itemName[i];
					selectedItemCode = itemCode[i];
					selectedPrice = itemPrice[i];
					selectedCategoryId = categoryId[i];
					selectedObjectNumberOfSubCategory = itemObjectNumber[i];

					isFound = true;
					break;
				}
			}
		}

		if (isFound) {

			if (mCategoryList != null && mSubCategoryList.size() != 0) {

				// selectedObjectNumberOfSubCategory holds the item's index in mSubCategoryList;
				// for example, "3" selects the fourth item, and that item's colour count is kept.
				totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
						.getColor().size();
				
			}

			if (!inputItemQty.getText().toString().equals("")) {
				double qty = 0;
				double totalPrice = 0;

				try {
					qty = Double.parseDouble(inputPrice.getText().toString())
							* Integer.parseInt(inputItemQty.getText().toString());
					totalPrice = qty;
				} catch (Exception nfe) {
					inputItemQty.setText("");
					Intent intentErrorScreen = new Intent(OpeningStockActivity.this, ErrorScreen.class);
					intentErrorScreen.putExtra("title", "Number error");
					intentErrorScreen.putExtra("description", "Quantity too large to process");
					intentErrorScreen.putExtra("savedCode", "");
					startActivity(intentErrorScreen);
				}

				selectedTotalPrice = String.valueOf(totalPrice);
			}

		}
	}
	
	
	/**
	 * Makes the quantity box focusable, including in touch mode, before requesting focus, so the
	 * request is not refused; the log lines only record which view has focus.
	 */
	void changeFocusToQtyBox(){
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		Log.i(TAG, "current " + inputItemQty.findFocus());
		Log.i(TAG, "qty " + inputItemQty.toString());
	}
	
	/**
	 * Finds the three panes and wires the confirm button used on single-pane screens. It must run
	 * before setLayoout, which changes those panes.
	 */
	public void layoutRegisterForHideAndShow() {

		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);

		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);

		takeOrderBtnConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Before any sub-category load has set itemCode, no item can be found.
				int length = itemCode == null ? 0 : itemCode.length;

				System.out.println(length);
				// With no items loaded, the button always goes through validateAndAddOrder, which
				// finds no matching item and adds nothing; isConfirmNext stays set for the next
				// reload.
				if (length == 0) {
					
					boolean isValid = isAllFieldValidToConfirm();
					if(isValid){
						isConfirmNext = true;
						validateAndAddOrder();
					}
					else{
						isConfirmNext = true;
						validateAndAddOrder();
					}

				} else {
					
					// With items loaded, if any entry field has text, the row is validated and
					// added first and the confirm step follows the reload. With all three fields
					// empty, it goes straight to the confirm step.
					final boolean isValid = isAllFieldValidToConfirm();
					if(isValid){
						isConfirmNext = true;
						validateAndAddOrder();
					}else if(!inputItemCode.getText().toString().equals("") && 
							 !inputItemCode.getText().toString().equals(null)){
						isConfirmNext = true;
						validateAndAddOrder();
					}else if(!inputItemName.getText().toString().equals("") && 
							 !inputItemName.getText().toString().equals(null)){
						isConfirmNext = true;
						validateAndAddOrder();
					}else if(!inputItemQty.getText().toString().equals("") && 
							 !inputItemQty.getText().toString().equals(null)){
						
						isConfirmNext = true;
						validateAndAddOrder();
					}else{
						new FetchDistinctDistributorDataListOfOrderConfirm().execute();
					}

				}

			}

		});

	}
	
	/**
	 * Shows one of the three panes with zero width and weight 10 inside the row, and hides the
	 * other two. Values other than 1 to 3 change only isSmallLayoutActivated, which every call
	 * sets.
	 */
	public void setLayoout(int i) {
		isSmallLayoutActivated = true;
		switch (i) {
		case 1:
			whichLayoutOpen = i;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = i;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = i;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Fills the confirm dialog's list. It loads the stored lines with checkAll true into
	 * mOrderOfParticularCategory, binds them with the row adapter and passes the list to
	 * Helper.getListViewSize. The dialog must already exist, since listviewConfirmOrderItemList is
	 * set only when it is built.
	 */
	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		protected void onPreExecute() {

			pd = new ProgressDialog(OpeningStockActivity.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			
			try {
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();

				boolean checkAll = true;

				mOrderOfParticularCategory = db.getOpeningStockList(arg0[0], checkAll);	

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			return null;
		}

		protected void onPostExecute(Void unused) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

				listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(OpeningStockActivity.this,
						R.layout.sales_return_list_item, mOrderOfParticularCategory));
				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalNetPrice = 0;
				totalGrossPrice = 0;

			}else if(isSmallLayoutActivated){
				// With no lines, single-pane screens go back to pane 2.
				setLayoout(2);
			}

			super.onPostExecute(unused);
		}

	}
	
	
	/**
	 * With stored lines, it asks before deleting them all, stopping this screen's tracker and
	 * closing. Without any, it clears the current order table, stops the tracker and closes at
	 * once. The RouteRetailer updates at the end run immediately in both cases, before any answer
	 * to the dialog.
	 */
	private void destroyTempOrder() {
		DBManager db = app.getDbManager();

		int tempCount = 0;
		try {
			tempCount = db.getCurrentOpeningStockTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tempCount != 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(OpeningStockActivity.this);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Your opening stock will be destroyed...");
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						db.deleteAllRowOfCurrentOpeningStockTemp();
						MyLocation object = app.getOpeningStockLocation();
						if (object != null)
							object.removeUpdates();
					} catch (Exception e) {
						e.printStackTrace();
					}
					finish();
				}
			});
			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertDialog.show();
		} else {
			try {
				db.deleteAllRowOfCurrentOrderTemp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation object = app.getOpeningStockLocation();
			if (object != null)
				object.removeUpdates();
			finish();
		}

		// Sets a static flag on RouteRetailer. When RouteRetailer.isScreenIsLarge is false and an
		// instance exists, it also makes that screen's retailer detail scroll view visible again.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			} else {
				System.out.println("RouteRetailer.getInstance() is null");
			}
		}

	}
	
}
