/*
 * Lets a salesman build a sales return for the retailer held in SoloApplication. Items are picked
 * from the selected category by code or name, stored one by one in the current sales return temp
 * table through DBManager, and listed with quantity edit and delete. Startup runs
 * FetchCategoryList, which starts FetchSubCategoryList, which starts
 * FetchOrderListOfParticularCategory; adding an item runs InsertSelectedItemInDataBase and ends in
 * the same list reload. Confirming opens a dialog that lists the rows and takes up to three
 * photos; on send it saves a header row, detail rows and image rows with location and corrected
 * times, then starts the Upload service. The tasks and UI callbacks share the activity's fields,
 * chiefly the selected* item fields, mOrderOfParticularCategory, the photo strings and the
 * isConfirmNext and isOpennedCameraActivity_ flags, which decide what each list reload does next.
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
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.fennevex.gopal.dao.ChequeImageBean;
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
 * All screen state is kept in fields that the view listeners, the inner AsyncTask classes and the
 * list adapter read and overwrite. The doInBackground methods assign lists such as
 * mOrderOfParticularCategory and getOrderFromTempTable, and the matching onPostExecute reads them
 * back on the main thread.
 */
public class SalesReturn extends Activity {

	/**
	 * Copied from SoloApplication in onCreate. retailerId is copied again into sendRetailerId just
	 * before a save, and that copy is what the header row and the server retailer lookup use.
	 */
	String salesmanId, retailerId, cityId, stateId, retailerName;

	ConnectivityManager connectivityManager;

	LinearLayout mainLayout;

	TextView txtRetailerName;

	Connection con;

	SoloApplication app;

	/**
	 * Free-text comment for the item being added. onCreate attaches an input filter to it,
	 * insertSelectedItemInDB stores its text with the row, and the insert task clears it
	 * afterwards.
	 */
	EditText txtComment;
	Spinner sppinerReason;
	/**
	 * Reason texts shown by sppinerReason; the spinner position is used directly as an index into
	 * this list.
	 */
	ArrayList<String> mReasonMasterList;
	/**
	 * Text of the reason last reported by the spinner listener; it stays null until the first
	 * selection callback.
	 */
	String txtReason;
	/**
	 * Shows the rows of mOrderOfParticularCategory; every reload sets a new
	 * OrderCategoryListAdatper instead of refreshing the old one.
	 */
	ListView OrderCategoryList;

	AutoCompleteTextView inputItemName, inputItemCode;

	TextView inputPrice;

	EditText inputItemQty;

	Button inputBtnAdd;

	/**
	 * itemName, itemCode, itemPrice, itemId, categoryId and itemObjectNumber are parallel arrays
	 * rebuilt together by FetchSubCategoryList, so index i in each describes the same item. They
	 * keep their previous contents when a category loads with no items.
	 */
	String[] itemName;

	String[] itemCode;

	String[] itemPrice;

	String[] itemId;

	String[] categoryId;

	/**
	 * Holds String.valueOf(i) for entry i, so parsing it gives the position of the item in
	 * mSubCategoryList.
	 */
	String[] itemObjectNumber;

	/**
	 * Both adapters wrap the same hashMapList and differ only in which key fills text1, so a
	 * suggestion picked from either box yields the same HashMap.
	 */
	SimpleAdapter adapterItemName;

	SimpleAdapter adapterItemCode;

	LocationBean locationBean, locationBeanLocal, locationBeanMain;

	/**
	 * Reset and set by validateAndAddOrder; an item is added only when both end up true.
	 */
	boolean itemNameExists, itemCodeExists;

	TextView txtBillAmount;

	TextView txtBillAmountAfterDiscount;

	TextView txtTotalDiscountPrice;

	TextView txtTotalInvoiceAmount;

	Button btnConfirmAndSend;

	Dialog dialogOrderConfirm;

	ListView listviewCategory;

	List<CategoryBean> mCategoryList = null;

	List<SubCategoryBean> mSubCategoryList = null;

	/**
	 * Rows currently listed. Several tasks and the adapter replace or edit this field, so its
	 * content is whatever the most recent task or action left.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;

	List<DistributorMasterBean> mDistributorMasterList = null;

	List<DiscountDAO> mDiscountDAOItemWiseList = null;

	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;

	OrderOfParticularCategoryBean mOrder = null;

	List<DistributorCategoryBean> mDistributorCategory = null;

	CategoryListAdatper mCategoryListAdapter = null;

	String selectedItemName, selectedItemCode, selectedPrice,
			selectedTotalPrice;

	String selectedDistributorId, selectedDistributorIdOfDialog,
			selectedDistributorIdOfOrder;

	/**
	 * Fallback distributor id used by UpdateSelectedItemInDB; it is also copied into
	 * selectedDistributorId when the All category is clicked.
	 */
	String selectedDistributorIdForAllCategory = "";

	/**
	 * A selectedCategoryId of "0" stands for the All entry that FetchCategoryList puts first.
	 * selecteditemId stays null until an item is picked.
	 */
	String selectedCategoryId = "", selecteditemId = null;

	String selectedCategoryName;

	/**
	 * True when the selected category id is "0". It is passed to the temp table inserts and
	 * chooses how a distributor id is looked up.
	 */
	boolean checkForAllCategory;

	/**
	 * True from the moment the confirm dialog is built until it is dismissed or a send is
	 * accepted; the adapter uses it to dismiss that dialog before reloading.
	 */
	boolean dialogOpenOrNot = false;

	int positionOfdefaultDistributorId;

	String defaultDistributorId;

	int selectedPositionOfInvoiceScheme = 0;

	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;

	List<DiscountDAO> discountDAOListComboWise = null;

	int selectedItemQuantity;

	int totalColorOfParticularItem;

	int selectedPositionOfItemScheme = 0;

	/**
	 * Rows loaded by FetchDistinctDistributorDataListOfOrder when the confirm dialog opens. The
	 * send button and both insert methods work from this snapshot, not from
	 * mOrderOfParticularCategory.
	 */
	List<OrderOfParticularCategoryBean> getOrderFromTempTable;

	boolean firstTimeSpinner = true;

	/**
	 * Tick period in milliseconds of the location retry timer started in checkGPSAndSaveInLocally.
	 */
	long INTERVAL = 2000;

	/**
	 * Retry limit in milliseconds. With 2000 ms ticks, elapsed reaches 300000 on the 150th tick,
	 * about five minutes after the timer starts.
	 */
	long TIMEOUT = 300000;

	/**
	 * Only the timer task increases this; it starts at 0 with each new activity instance.
	 */
	long elapsed = 0;

	MyLocation locationLocal;

	MyLocationAppMain locationMain;

	TextView txtConfirmOrderRetailerName, txtConfirmOrderDistributorName;

	ListView listviewConfirmOrderItemList;

	TextView txtItemName, txtItemQuantity, txtItemCode, txtItemColor;

	Button sendOrder, btnPhotoOne, btnPhotoTwo, btnPhotoThree;

	List<HashMap<String, String>> hashMapList;

	List<HashMap<String, String>> hashMapSelectedColorList;

	ListView comboSchemesList;

	String selectedObjectNumberOfSubCategory;

	Spinner spinnerChangeDistributor;

	/**
	 * whichLayoutOpen names the visible panel (1 to 3) on small screens. priceType is read for the
	 * city in FetchCategoryList, and a value of 0 there stops the screen.
	 */
	int whichLayoutOpen = 1, priceType;

	RelativeLayout firstLayout, middleLayout, thirdLayout;

	Button takeOrderBtnConfirm;

	/**
	 * Set by setLayoout, which onCreate calls only on normal and small screens. On other sizes,
	 * the panel switching in onBackPressed and the confirm tasks is skipped.
	 */
	boolean isSmallLayoutActivated = false;

	Button btnSchemes;

	LinearLayout comboSchemesLayout;

	boolean connected = false;

	String selectedOrderNo;

	private final String TAG = "SalesReturn";

	boolean isNewRetailer = false;

	public final String IS_NEW_RETAILER_SR = "new_retailer";

	public final String NEW_RETAILER_ID_SR = "new_retailerId";

	String sendRetailerId;

	/**
	 * When true, the next FetchOrderListOfParticularCategory result starts
	 * FetchDistinctDistributorDataListOfOrderConfirm, and that task sets it back to false.
	 */
	boolean isConfirmNext = false;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

	String isSalesReturnTransactionDataAvailable;

	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG_SR;

	int colorType = 2;

	/**
	 * Running sums reset by the list reload tasks; totalGrossPrice receives the sum of the listed
	 * item totals.
	 */
	double totalGrossPrice;

	double totalNetPrice;

	public final int COLOR_TYPE_NO_COLOR_SR = 1;

	public final int COLOR_TYPE_ASSORTED_SR = 2;

	public final int COLOR_TYPE_MULTI_COLOR_SR = 3;

	public final int ITEM_TYPE_NORMAL_SR = 1;

	public final int ITEM_TYPE_FREE_SR = 2;

	public final String ITEM_NEW_SR = "new";

	public final String ITEM_EXISTING_SR = "existing";

	public final String DISCOUNT_TYPE_PERCENTAGE_SR = "1";

	public final String DISCOUNT_TYPE_CASH_SR = "2";

	public final String DISCOUNT_TYPE_FOC_SR = "3";

	public final String DISCOUNT_TYPE_EXCLUSIVE_SR = "1";

	public final String DISCOUNT_TYPE_NON_EXCLUSIVE_SR = "2";

	/**
	 * Type code written on every saved sales return header row.
	 */
	String TYPE = "SR";

	/**
	 * Request codes for the three photo buttons; onActivityResult uses them to pick which photo
	 * slot to fill.
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_ONE = 201;

	/**
	 * Base64 text of the three photos. An empty string marks an empty slot, and
	 * insertAllImageIntoTable empties each slot after storing it.
	 */
	String img_str_base641 = "", img_str_base642 = "", img_str_base643 = "";

	public final int CAMERA_PIC_TAKE_PHOTO_TWO = 202;

	public final int CAMERA_PIC_TAKE_PHOTO_THREE = 203;

	/**
	 * Filled in onCreate with a 7-character length filter for the quantity dialog. This caps typed
	 * quantities at 9999999, which stays within int range.
	 */
	InputFilter[] filterArray = new InputFilter[1];

	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate.
	 */
	public final String KEY_FOR_PIC_1 = "key_for_pic_1";

	public final String KEY_FOR_PIC_2 = "key_for_pic_2";

	public final String KEY_FOR_PIC_3 = "key_for_pic_3";

	public final String KEY_FOR_CONFIRM_DIALOG_SHOWN = "key_for_confirm_dialog_shown";

	/**
	 * Set when a photo button launches the camera, and saved across recreation. The next list
	 * reload that sees it true, with isConfirmNext false, clears it and reopens the confirm
	 * dialog.
	 */
	public boolean isOpennedCameraActivity_ = false;

	/**
	 * Builds the screen, wires the entry boxes and buttons, restores photo state and starts the
	 * category load. The layout is the same for every size; only orientation and the small-screen
	 * panel setup differ.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Masking screenLayout keeps only the size bucket, so the switch compares it against the
		// SCREENLAYOUT_SIZE constants.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.sales_return);
			// Large and unknown sizes run in landscape with all panels visible; normal and small
			// sizes run in portrait and show one panel at a time.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// The position indexes mReasonMasterList. An index outside the list is
							// caught and only printed, leaving txtReason unchanged.
							int index = arg0.getSelectedItemPosition();
							try {
								txtReason = mReasonMasterList.get(index)
										.toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			// Fills mReasonMasterList with the fixed reasons and binds it to the spinner.
			setSpinnerListAddapter();
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Must run before setLayoout, which uses the three panel fields this call assigns;
			// panel 2 is shown first.
			layoutRegisterForHideAndShow();
			setLayoout(2);
			txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int index = arg0.getSelectedItemPosition();
							try {
								txtReason = mReasonMasterList.get(index)
										.toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			setSpinnerListAddapter();
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			layoutRegisterForHideAndShow();
			setLayoout(2);
			txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int index = arg0.getSelectedItemPosition();
							try {
								txtReason = mReasonMasterList.get(index)
										.toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			setSpinnerListAddapter();
			break;
		default:
			setContentView(R.layout.sales_return);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			txtComment = (EditText) findViewById(R.id.TakeOrder_EditText_Comment);
			sppinerReason = (Spinner) findViewById(R.id.TakeOrder_Spinner_Reason);
			sppinerReason
					.setOnItemSelectedListener(new OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							int index = arg0.getSelectedItemPosition();
							try {
								txtReason = mReasonMasterList.get(index)
										.toString();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {
						}
					});
			setSpinnerListAddapter();
		}

		// The application fields are read only after this point, so the size branches above must
		// not use app.
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();

		// Accepts an edit only when all inserted text matches the pattern (letters, digits,
		// whitespace and a few punctuation marks). Returning an empty string drops the whole
		// insertion, while returning null keeps it as typed. Pasting "ok@1" is dropped as a whole
		// because of the '@'.
		InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
				if (!source.toString().matches(pattern)) {
					return "";
				}
				return null;
			}
		};
		txtComment.setFilters(new InputFilter[] { filter });

		// Starts empty so the category click handler can clear it before the first fetch returns.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);

		// The route name is shown in brackets after the retailer, e.g. "Shop (North)"; a null or
		// empty route shows the retailer name alone.
		if (app.getRouteName() != null && !app.getRouteName().equals("")) {
			txtRetailerName.setText(retailerName + " (" + app.getRouteName()
					+ ")");
		} else {
			txtRetailerName.setText(retailerName);
		}

		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);
		listviewCategory = (ListView) findViewById(R.id.listView_category);

		// The clicked item is the HashMap built in FetchSubCategoryList, and all selected* fields
		// are copied from it. Setting the code box here also fires the code watcher, which clears
		// the name and refills it from the first array entry with that exact code.
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				HashMap<String, String> hm = (HashMap<String, String>) ((Adapter) arg0.getAdapter()).getItem(position);
				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemCode.setText(hm.get("ITEM_CODE"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				if(!inputItemQty.getText().toString().equals("")) {
					double totalPrice = 0;
					try {
						// Price times quantity: "12.5" and "4" give 50.0, stored as "50.0". A
						// quantity that does not parse as an int clears the box and opens the
						// error screen; totalPrice then stays 0 and "0.0" is stored.
						totalPrice = Double.parseDouble(inputPrice.getText()
								.toString())
								* Integer.parseInt(inputItemQty.getText()
										.toString());
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		// Any change to the code box, including setText calls from other handlers and the reset
		// after an insert, first clears the name box. It then looks for an exact, case-sensitive
		// code match in the arrays.
		inputItemCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean flag = false;
				try {
					if (!inputItemName.getText().toString().equals("")) {
						inputItemName.setText("");
						inputItemName.setError(null);
					}
				} catch (Exception e) {

				}
				// The first match wins, so with duplicate codes the earlier item in the category
				// is selected. With no match, the selected* fields keep their old values.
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

				// The total is recomputed only when a match was found and a quantity is present.
				if (flag) {
					if (!inputItemQty.getText().toString().equals("")) {
						double totalPrice = 0;
						try {
							totalPrice = Double.parseDouble(inputPrice
									.getText().toString())
									* Integer.parseInt(inputItemQty.getText()
											.toString());
						} catch (Exception e) {
							inputItemQty.setText("");
							Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description", "Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
						selectedTotalPrice = String.valueOf(totalPrice);
					}
				}
			}
		});

		// Same copy as the name click, but this one writes the name box instead of the code box.
		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				HashMap<String, String> hm = (HashMap<String, String>) ((Adapter) arg0.getAdapter()).getItem(position);
				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemName.setText(hm.get("ITEM_NAME"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");
				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");
				if (!inputItemQty.getText().toString().equals("")) {
					double totalPrice = 0;
					try {
						totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}
				changeFocusToQtyBox();
			}
		});

		// On key down, Enter or the D-pad centre resolves the typed code case-insensitively and
		// moves to the quantity box, consuming the key. Key-up events and other keys are left to
		// the default handling.
		inputItemCode.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						inputItemCode.clearFocus();
						getItemNameAndUpdateEditBoxes();
						changeFocusToQtyBox();
						return true;
					}
				} else {
					return false;
				}
				return false;
			}
		});

		// Keeps selectedTotalPrice in step with every quantity edit while a price is shown. After
		// an insert the price box holds "0", so the total becomes "0.0".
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
						double totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
						selectedTotalPrice = String.valueOf(totalPrice);
					} catch (Exception e) {
						inputItemQty.setText("");
						Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
						intent.putExtra("title", "Number error");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}
		});

		// Enter in the quantity box adds the item just like the Add button. isConfirmNext is
		// cleared so the list reload that follows does not start the confirm flow.
		inputItemQty.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						isConfirmNext = false;
						validateAndAddOrder();
						return true;
					}
				} else {
					return false;
				}
				return false;
			}
		});

		inputBtnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isConfirmNext = false;
				validateAndAddOrder();
			}
		});

		// Opens the confirm dialog for the selected category's stored rows, or an alert when there
		// are none.
		btnConfirmAndSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new FetchDistinctDistributorDataListOfOrder().execute(new String[] {});
			}
		});

		// Only the quantity dialog in OrderCategoryListAdatper applies this array.
		filterArray[0] = new InputFilter.LengthFilter(7);
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Restores the photos and the camera flag after recreation, so the first list reload of
		// the startup chain can reopen the confirm dialog.
		if (savedInstanceState != null) {
			img_str_base641 = savedInstanceState.getString(KEY_FOR_PIC_1);
			img_str_base642 = savedInstanceState.getString(KEY_FOR_PIC_2);
			img_str_base643 = savedInstanceState.getString(KEY_FOR_PIC_3);
			isOpennedCameraActivity_ = savedInstanceState
					.getBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN);
		}
		// Starts the load chain: categories, then the items of the first category, then the stored
		// rows of that category.
		new FetchCategoryList().execute(new String[] {});
	}

	/**
	 * Row views from the adapter must contain sales_return_item; otherwise findViewById returns
	 * null and the colour call throws.
	 */
	private void setBackground(View view) {
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.sales_return_item);
		layout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * The quantity dialog must likewise contain quantity_dialog.
	 */
	private void setBackgrounOfDialog(Dialog dialog) {
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.quantity_dialog);
		layout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the return from the camera, puts the cursor back in the code
		// box.
		inputItemCode.requestFocus();
	}

	/**
	 * Chooses locationBean in priority order. First comes a GPS fix from the local tracker. Next
	 * is a GPS fix from the app-wide tracker whose accuracy is not "0.0" and whose fix time is at
	 * most 30 minutes old. Last is a network fix from the local tracker. If none applies, or any
	 * getter or parse throws, locationBean keeps the value it had before the call.
	 */
	private void setFinalLocationBean() {
		try {

			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();

			// Age check example: with now at 10:00:00 and an app-wide fix at 09:45:00, the age is
			// 900000 ms, within 1800000, so the fix is used. A fix at 09:20:00 gives 2400000 ms
			// and is skipped.
			long timeLimit = 1800000; // 30 minutes in milliseconds

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				// setting current location details from local and
				// locationBean
				// is the final object
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double
							.parseDouble((String.valueOf(currentTimeInmiliseconds)))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= timeLimit) {
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				// setting current location details from local and
				// locationBean
				// is the final object
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Reuses the location trackers stored in SoloApplication, or starts new ones and stores them,
	 * then picks a fix and saves the return. With a fix it saves and uploads at once. Without one,
	 * after an alert, it closes the screen and lets a timer keep trying.
	 */
	public void checkGPSAndSaveInLocally() {
		// Get app object if exists
		if (app.getSalesReturnLocation() != null) {
			locationLocal = app.getSalesReturnLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(SalesReturn.this);
			app.setSalesReturnLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(SalesReturn.this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean is set before the selection, so a bean left from an earlier save is never
		// reused. If no source qualifies, the accuracy check below reads this fresh bean.
		locationBean = new LocationBean();

		setFinalLocationBean();

		sendRetailerId = retailerId;

		// An accuracy of "0.0" is treated as no usable location.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(
					SalesReturn.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog
					.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Calendar calendar = Calendar.getInstance();
					long miliseconds = calendar.getTimeInMillis();
					// Stores in the app a time 300000 ms (five minutes) ahead, matching TIMEOUT;
					// both timer exits reset it to 0.
					app.setSalesReturnTimerStartTime(miliseconds
							+ 300000L);
					// The screen is finished and the route list opened before the timer starts, so
					// the timer's save runs after this activity has closed.
					finish();
					Intent intent = new Intent(SalesReturn.this,
							RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					com.fennevex.gopal.log.Log.d(TAG, "Timer starts");
					// Runs on the Timer thread every INTERVAL ms. Before the limit, it saves with
					// location on the first tick whose fix has accuracy above 0, then cancels.
					// Once elapsed reaches TIMEOUT, it saves with location if one appeared,
					// otherwise without, and cancels in either case.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								app.setSalesReturnTimerStartTime(Long
										.parseLong("0"));
								// In this last-chance branch, an accuracy still at "0.0" means
								// device-clock times and empty coordinates are saved.
								if (locationBean.getAccuracy().equals("0.0")) {
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage(
											"Last sales retrun is successfully saved",
											"10001");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last sales retrun is successfully saved",
											"10001");
									sendOrderToServerFunction();
								}
								cancel();
							} else {
								setFinalLocationBean();
								// Accuracy is compared numerically here, so any positive value
								// such as "12.0" ends the wait.
								if (Double.parseDouble(locationBean
										.getAccuracy().toString()) > 0.0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last sales retrun is successfully saved",
											"10001");
									sendOrderToServerFunction();
									app.setSalesReturnTimerStartTime(Long
											.parseLong("0"));
									cancel();
								}
							}
						}
					};
					Timer timer = new Timer();
					// The first run comes after one INTERVAL, then one follows every INTERVAL.
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}
			});
			alertDialog.show();
		} else {
			// The save and the upload start before showMessage, which finishes the activity.
			insertIntoOrderTempTableWithLocationInfo();
			sendOrderToServerFunction();
			showMessage("Last sales retrun is successfully saved",
					"10001");
		}
	}

	/**
	 * Opens ErrorScreen with the given text and code and closes this screen, so any code after a
	 * call to it runs on a finishing activity.
	 */
	public void showMessage(String message, String code) {
		Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	/**
	 * The intent carries no extras; the service gets nothing from this screen beyond the start
	 * request.
	 */
	public void sendOrderToServerFunction() {
		Intent service = new Intent(SalesReturn.this, Upload.class);
		startService(service);
	}

	/**
	 * Saves with fix data. The date comes from the GPS fix time, and the start and finish times
	 * are shifted by the GPS-minus-tablet clock gap. For example, GPS time 10:05 and tablet time
	 * 10:00 give a gap of +5 min, so a start of 09:50 becomes 09:55 and a finish of 10:02 becomes
	 * 10:07. Equal clocks leave both times at 0, which formats as the clock time of epoch zero in
	 * the device time zone.
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		Log.d(TAG, "Order saved with location information.");
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		Date d = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		String date = sdfDate.format(d);

		long timeOfGPS = Long.parseLong(locationBean
				.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean
				.getTimeOfTablet());
		long startTime_Take_Order = app
				.getTimeInMillisecondsOfSalesReturnStart();
		long actuatStartTime_Take_Order = 0;
		Calendar c_Take_Order = Calendar.getInstance();
		long finishTime_Take_Order = c_Take_Order.getTimeInMillis();
		long actuatFinishTime_Take_Order = 0;

		if (timeOfGPS > timeOfTablet) { // increace local time
			long diffBetweenGpsAndTabletTime = timeOfGPS - timeOfTablet;
			actuatStartTime_Take_Order = startTime_Take_Order
					+ diffBetweenGpsAndTabletTime;
			actuatFinishTime_Take_Order = finishTime_Take_Order
					+ diffBetweenGpsAndTabletTime;
		} else if (timeOfGPS < timeOfTablet) { // decrease local time
			long diffBetweenGpsAndTabletTime = timeOfTablet - timeOfGPS;
			actuatStartTime_Take_Order = startTime_Take_Order
					- diffBetweenGpsAndTabletTime;
			actuatFinishTime_Take_Order = finishTime_Take_Order
					- diffBetweenGpsAndTabletTime;
		}

		Date d_Take_Order_Start = new Date(actuatStartTime_Take_Order);
		String sendStartTime = sdfTime.format(d_Take_Order_Start);

		Date d_Take_Order_End = new Date(actuatFinishTime_Take_Order);
		String sendEndTime = sdfTime.format(d_Take_Order_End);

		String latitude = locationBean.getLatitude();
		String longitude = locationBean.getLongitude();
		String accuracy = locationBean.getAccuracy();
		String locationProvider = locationBean.getLocationProvider();
		// Stops the local tracker before writing; checkGPSAndSaveInLocally sets locationLocal
		// before either of its paths reaches this method.
		locationLocal.removeUpdates();
		// Nothing is written when the confirm snapshot is null or empty. The header insert returns
		// the new row id, which links the detail rows and the image rows to it.
		if (getOrderFromTempTable != null && !(getOrderFromTempTable.size() == 0)) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(date);
			orderTempDAO.setTimeOfOrder(sendEndTime);
			orderTempDAO.setStartTimeOfOrder(sendStartTime);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracy);
			orderTempDAO.setComments("");
			orderTempDAO.setType(TYPE);
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);

			DBManager db = app.getDbManager();
			orderTempDAO
					.setServerRetailerId(db
							.getServerRetailerIdByRetailerId(sendRetailerId));

			long lastSalesReturnId = db.insertIntoSalesReturnTempTable(orderTempDAO);

			db.insertIntoSalesReturnDetailsTempTable(String.valueOf(lastSalesReturnId),getOrderFromTempTable);

			insertAllImageIntoTable(String.valueOf(lastSalesReturnId), date,
					sendEndTime, db);
		}

		// The current sales return rows are cleared whether or not anything was written; a failure
		// here is only printed.
		try {
			app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fallback save without a fix. The date and finish time come from the device clock, the start
	 * time is the string kept in the app, and coordinates, accuracy and provider are empty.
	 * Otherwise it follows the same header, detail, image and clean-up steps as the located save.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {
		Log.d(TAG, "Order saved without location information.");
		Date now = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String date = sdfDate.format(now);
		String endTime = sdfTime.format(now);
		String startTime = app.getTimeOfSalesReturnStart();
		locationLocal.removeUpdates();
		if (getOrderFromTempTable != null && !(getOrderFromTempTable.size() == 0)) {
			OrderTempDAO orderTempDAO = new OrderTempDAO();
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setRetailerId(sendRetailerId);
			orderTempDAO.setDateOfOrder(date);
			orderTempDAO.setTimeOfOrder(endTime);
			orderTempDAO.setStartTimeOfOrder(startTime);
			orderTempDAO.setLatitude("");
			orderTempDAO.setLongitude("");
			orderTempDAO.setAccuracyLevel("");
			orderTempDAO.setComments("");
			orderTempDAO.setType(TYPE);
			orderTempDAO.setLocationProvider("");
			orderTempDAO.setStatus("");

			DBManager db = app.getDbManager();

			orderTempDAO
					.setServerRetailerId(db
							.getServerRetailerIdByRetailerId(sendRetailerId));

			long lastSalesReturnId = db.insertIntoSalesReturnTempTable(orderTempDAO);

			db.insertIntoSalesReturnDetailsTempTable(String.valueOf(lastSalesReturnId),getOrderFromTempTable);

			insertAllImageIntoTable(String.valueOf(lastSalesReturnId), date,
					endTime, db);
		}
		try {
			DBManager db = app.getDbManager();
			db.deleteAllRowOfCurrentSalesReturnTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The task receives new-or-existing, item id and category id, in that order. itemQuantity is
	 * not forwarded, since the task reads the quantity box itself when it runs.
	 */
	public void CheckSchemesAndSaveInDB(String itemId, String itemQuantity, String itemNewOrExisting, String categoryId) {
		new InsertSelectedItemInDataBase().execute(new String[] { itemNewOrExisting, itemId, categoryId });
	}

	/**
	 * Builds mOrder from the selected* fields and the quantity box. It is called from the insert
	 * task's background thread, so it sees the box text as of that moment.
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
	 * Writes one row for the item in mOrder, with the selected category, reason and comment and
	 * type 0, through insertIntoCurrentSalesReturnTempTable.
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
		// String concatenation turns a null reason into the text "null".
		mCurrentOrderTemp.setReasonType(txtReason + "");
		mCurrentOrderTemp.setCommentForSalesRetrun(txtComment.getText().toString() + "");
		mCurrentOrderTemp.setType(0);
		mCurrentOrderTempList.add(mCurrentOrderTemp);
		DBManager db = app.getDbManager();
		db.insertIntoCurrentSalesReturnTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

	// Update Selected item after taking orders
	public void UpdateSelectedItemInDB(int itemId, String categoryId) {
		// Rebuilds temp rows for one listed item. UpdateId stays 0 when no listed row has the
		// given item id, so the first row is used in that case.
		int i, UpdateId = 0;
		if (mOrderOfParticularCategory != null && !(mOrderOfParticularCategory.size() == 0)) {
			for (i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(itemId))) {
					UpdateId = i;
					break;
				}
			}
			// Builds one row per colour entry when the item has a colour list, otherwise a single
			// row with empty colour fields.
			List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
			if (mOrderOfParticularCategory.get(UpdateId).getColor() != null) {
				for (int j = 0; j < mOrderOfParticularCategory.get(UpdateId).getColor().size(); j++) {
					CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
					mCurrentOrderTemp.setCategoryId(categoryId);
					mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(
							UpdateId).getItemId());
					mCurrentOrderTemp.setItemName(mOrderOfParticularCategory
							.get(UpdateId).getItemName());
					mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory
							.get(UpdateId).getItemCode());
					mCurrentOrderTemp.setColorId(mOrderOfParticularCategory
							.get(UpdateId).getColor().get(j).getColorId());
					mCurrentOrderTemp.setColorCode(mOrderOfParticularCategory
							.get(UpdateId).getColor().get(j).getColorCode());
					mCurrentOrderTemp.setColorQuantity(mOrderOfParticularCategory
							.get(UpdateId).getColor().get(j).getColorQuantity());
					mCurrentOrderTemp.setColorType(String
							.valueOf(mOrderOfParticularCategory.get(UpdateId)
									.getItemColorType()));
					if (!(mOrderOfParticularCategory.get(UpdateId).getColor()
							.get(j).getColorQuantity().equals(""))) {
						// The colour-wise total is colour quantity times item price: "3" and
						// "20.0" give "60.0". An empty colour quantity gives an empty total.
						double parseDouble = Double
								.parseDouble(mOrderOfParticularCategory.get(
										UpdateId).getItemPrice().toString());
						mCurrentOrderTemp.setColorWiseTotalPrice(String
								.valueOf(Integer.parseInt(mOrderOfParticularCategory
										.get(UpdateId).getColor().get(j)
										.getColorQuantity().toString())
										* parseDouble));
					} else {
						mCurrentOrderTemp.setColorWiseTotalPrice("");
					}
					mCurrentOrderTemp.setTotalColorsOfParticularItem(String
							.valueOf(mOrderOfParticularCategory.get(UpdateId)
									.getColor().size()));
					mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory
							.get(UpdateId).getItemQuantity());
					mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(
							UpdateId).getItemPrice());
					mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory
							.get(UpdateId).getItemTotalPrice());
					mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
					mCurrentOrderTemp
							.setType(1);

					// For All, the distributor comes from the mapping of the passed category,
					// falling back to selectedDistributorIdForAllCategory when none is found (id
					// "0"). Otherwise, when selectedDistributorId is not "0", it comes from the
					// mapping of selectedCategoryId, and "0" is kept if none is found.
					if (checkForAllCategory) {
						int m;
						String distributorId = "0";
						for (m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId()
									.equals(categoryId)) {
								distributorId = mDistributorCategory.get(m)
										.getDistributorId();
								break;
							}
						}
						if (!distributorId.equals("0")) {
							mCurrentOrderTemp.setDistributorId(distributorId);
						} else {
							mCurrentOrderTemp
									.setDistributorId(selectedDistributorIdForAllCategory);
						}
					} else {
						if (!selectedDistributorId.equals("0")) {
							int m;
							String distributorId = "0";
							for (m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId()
										.equals(selectedCategoryId)) {
									distributorId = mDistributorCategory.get(
											m).getDistributorId();
									break;
								}
							}
							mCurrentOrderTemp.setDistributorId(distributorId);
						} else {
							mCurrentOrderTemp
									.setDistributorId(selectedDistributorIdForAllCategory);
						}
					}

					// Scheme and discount fields are written empty.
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
				mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(
						UpdateId).getItemId());
				mCurrentOrderTemp.setItemName(mOrderOfParticularCategory
						.get(UpdateId).getItemName());
				mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory
						.get(UpdateId).getItemCode());
				mCurrentOrderTemp.setColorId("");
				mCurrentOrderTemp.setColorCode("");
				mCurrentOrderTemp.setColorQuantity("");
				mCurrentOrderTemp.setColorType(String
						.valueOf(mOrderOfParticularCategory.get(UpdateId)
								.getItemColorType()));
				mCurrentOrderTemp.setColorWiseTotalPrice("");
				mCurrentOrderTemp.setTotalColorsOfParticularItem("");
				mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory
						.get(UpdateId).getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(
						UpdateId).getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory
						.get(UpdateId).getItemTotalPrice());
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				mCurrentOrderTemp.setType(1);
				if (checkForAllCategory) {
					int m;
					String distributorId = "0";
					for (m = 0; m < mDistributorCategory.size(); m++) {
						if (mDistributorCategory.get(m).getCategoryId()
								.equals(categoryId)) {
							distributorId = mDistributorCategory.get(m)
									.getDistributorId();
							break;
						}
					}
					if (!distributorId.equals("0")) {
						mCurrentOrderTemp.setDistributorId(distributorId);
					} else {
						mCurrentOrderTemp
								.setDistributorId(selectedDistributorIdForAllCategory);
					}
				} else {
					if (!selectedDistributorId.equals("0")) {
						int m;
						String distributorId = "0";
						for (m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId()
									.equals(selectedCategoryId)) {
								distributorId = mDistributorCategory.get(m)
										.getDistributorId();
								break;
							}
						}
						mCurrentOrderTemp.setDistributorId(distributorId);
					} else {
						mCurrentOrderTemp
								.setDistributorId(selectedDistributorIdForAllCategory);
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
			// Unlike insertSelectedItemInDB, these rows go through
			// insertIntoCurrentOrderTempTable.
			DBManager db = app.getDbManager();
			db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,
					checkForAllCategory);
		}
	}

	/**
	 * On small screens the back key steps from the confirm panel (3) back to the entry panel (2).
	 * From panels 1 and 2, and on other screen sizes, it goes to destroyTempOrder.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) {
				destroyTempOrder();
			} else if (whichLayoutOpen == 2) {
				destroyTempOrder();
			} else if (whichLayoutOpen == 3) {
				setLayoout(2);
			}
		} else {
			destroyTempOrder();
		}
	}

	/**
	 * Resets the session fields held by SoloApplication; LogoutTask calls it after a successful
	 * logout.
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
	 * Also stores the result in the connected field. If the lookup throws, the method returns
	 * whatever connected held from an earlier call, which is false at first.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting();
			return connected;
		} catch (Exception e) {
			com.fennevex.gopal.log.Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * Non-cancelable alert shown when no category is available; OK closes the screen.
	 */
	void showErrorDialog() {
		try {

			AlertDialog.Builder dialog = new AlertDialog.Builder(SalesReturn.this);
			dialog.setTitle("Please Contact Admininstrator");

			dialog.setMessage("No Category Assigned to you");

			dialog.setCancelable(false);
			dialog.setCancelable(false).setPositiveButton("Ok",
					new android.content.DialogInterface.OnClickListener() {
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
	 * Makes the quantity box focusable before asking for focus, then logs the focused view.
	 */
	void changeFocusToQtyBox() {
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		com.fennevex.gopal.log.Log.i(TAG, "current " + inputItemQty.findFocus());
		com.fennevex.gopal.log.Log.i(TAG, "qty " + inputItemQty.toString());
	}

	/**
	 * Validates the entry boxes in a fixed order and sets the error on the first one that fails:
	 * code empty, name empty, quantity empty, quantity zero or unparsable, name not in the list,
	 * code not in the list. Name and code are each searched across the whole list on their own,
	 * and the row saved is built from the selected* fields. Returns true only when an insert task
	 * was started.
	 */
	boolean validateAndAddOrder() {
		itemNameExists = false;
		itemCodeExists = false;
		boolean isNextScreenOpen = false;
		int i, itemQtyToInt = 0;
		try {
			// An unparsable quantity leaves itemQtyToInt at 0, so a non-empty box then fails as
			// "Invalid quantity"; "0" gives the same error.
			itemQtyToInt = Integer.parseInt(inputItemQty.getText().toString());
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
		} else if (itemQtyToInt == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		}  else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// The item arrays are filled only after a non-empty subcategory load; until then no
			// item matches.
			for (i = 0; itemName != null && i < itemName.length; i++) {
				if (itemName[i].equalsIgnoreCase(inputItemName.getText()
						.toString().trim())) {
					itemNameExists = true;
					break;
				}
			}
			for (i = 0; itemCode != null && i < itemCode.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
						.toString())) {
					itemCodeExists = true;
					break;
				}
			}
			if (!itemNameExists) {
				inputItemName.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			} else if (!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
		}
		if (itemNameExists && itemCodeExists)
		{
			boolean checkExistingItem = true;
			// An item id that is already listed blocks the add and opens one error screen per
			// matching row.
			if (mOrderOfParticularCategory != null && !(mOrderOfParticularCategory.size() == 0)) {
				for (i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId)) {
						checkExistingItem = false;
						Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen = false;
					}
				}
			}
			if (checkExistingItem) {
				selectedItemQuantity = 0;
				// Passes the ITEM_NEW_SR constant itself, which the task compares by reference.
				CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), ITEM_NEW_SR, selectedCategoryId);
				isNextScreenOpen = true;
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				// Focus returns to the code box for the next item while the insert task runs.
				inputItemCode.requestFocus();
			}
		}
		return isNextScreenOpen;
	}

	/**
	 * Enter-key counterpart of the code watcher. It clears the name, then matches the code
	 * ignoring case, so "ab12" finds "AB12". On a match it refills the boxes and selected* fields
	 * and recomputes the total.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		boolean flag = false;
		inputItemName.setText("");
		inputItemName.setError(null);
		if (itemId != null) {
			for (int i = 0; i < itemId.length; i++) {
				if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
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
		if (flag) {

			// itemObjectNumber holds the list position, so parsing it indexes mSubCategoryList
			// directly to count the item's colours.
			if (!(mCategoryList == null) && !(mSubCategoryList.size() == 0))
				totalColorOfParticularItem = mSubCategoryList.get(
						Integer.parseInt(selectedObjectNumberOfSubCategory))
						.getColor().size();
			if (!inputItemQty.getText().toString().equals("")) {
				double totalPrice = 0;
				try {
					totalPrice = Double.parseDouble(inputPrice.getText()
							.toString())
							* Integer.parseInt(inputItemQty.getText()
									.toString());
				} catch (Exception e) {
					inputItemQty.setText("");
					Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
					intent.putExtra("title", "Number error");
					intent.putExtra("description",
							"Quantity too large to process");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
				selectedTotalPrice = String.valueOf(totalPrice);
			}
		}
	}

	/**
	 * SpannableStringBuilder to make colored text
	 * 
	 * @param title
	 */
	SpannableStringBuilder getErrorString(String title) {
		// The span covers the whole text, from 0 to its length, so setError shows all of it in
		// black.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	/**
	 * When configuration is small screen then this function is used to show and
	 * hide the three layout
	 */
	public void layoutRegisterForHideAndShow() {

		// Finds the three panels used by setLayoout and wires the small-screen confirm button.
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);

		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		takeOrderBtnConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no items loaded, the button first tries to add the entry with isConfirmNext
				// set. After a successful insert, the list reload then goes on to the confirm
				// check; if validation fails, the flag stays set for the next reload.
				int size = itemCode == null ? 0 : itemCode.length;
				System.out.println(size);
				if (size == 0) {
					boolean isValid = isAllFieldValidToConfirm();
					if (isValid) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else {
						isConfirmNext = true;
						validateAndAddOrder();
					}
				} else {
					// With items loaded, any filled box takes the same add-then-confirm path. Only
					// with all three boxes empty does it go straight to the confirm check.
					// equals(null) on a String is always false, so each of these tests reduces to
					// a non-empty check.
					boolean isValid = isAllFieldValidToConfirm();
					if (isValid) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else if (!inputItemCode.getText().toString().equals("")
							&& !inputItemCode.getText().toString().equals(null)) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else if (!inputItemName.getText().toString().equals("")
							&& !inputItemName.getText().toString()
									.equals(null)) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else if (!inputItemQty.getText().toString().equals("")
							&& !inputItemQty.getText().toString().equals(null)) {
						isConfirmNext = true;
						validateAndAddOrder();
					} else {
						new FetchDistinctDistributorDataListOfOrderConfirm()
								.execute(new String[] {});
					}
				}
			}
		});
	}

	/**
	 * This is used for hide and show three layout
	 * 
	 * @param i
	 *            When configuration is small screen
	 */
	public void setLayoout(int i) {
		// The flag is set for any argument, but only 1, 2 and 3 change the panels. The chosen
		// panel gets width 0 and weight 10, and the other two are hidden.
		isSmallLayoutActivated = true;
		switch (i) {
		case 1:
			whichLayoutOpen = i;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 10));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = i;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 10));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = i;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 10));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * return false data is not properly filled,but return true data is properly
	 * filled
	 * 
	 * @return isValid
	 */
	public boolean isAllFieldValidToConfirm() {
		// True only when the code, name and quantity boxes are all non-empty; whether they name a
		// real item is left to validateAndAddOrder.
		boolean isValid = false;
		if (inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)) {
			isValid = false;
		} else if (inputItemName.getText().toString().equals("")
				|| inputItemName.getText().toString().equals(null)) {
			isValid = false;
		} else if (inputItemQty.getText().toString().equals("")
				|| inputItemQty.getText().toString().equals(null)) {
			isValid = false;
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Asks before discarding an unsent sales return, then clears the temp
	 * data and closes the screen
	 */
	private void destroyTempOrder() {
		// With pending rows, YES clears them, stops the sales return tracker and closes, while NO
		// keeps the screen. With none pending, it clears the current order temp table, stops the
		// tracker and closes at once. A failed count is treated as none pending.
		DBManager db = app.getDbManager();

		int tempCount = 0;
		try {
			tempCount = db.getCurrentSalesReturnTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (tempCount != 0) {

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					SalesReturn.this);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Your sales return will be destroyed...");
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								db.deleteAllRowOfCurrentSalesReturnTemp();
								MyLocation object = app.getSalesReturnLocation();
								if(object != null) {
									object.removeUpdates();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							finish();
						}
					});

			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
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
			MyLocation object = app.getSalesReturnLocation();
			if(object != null) {
				object.removeUpdates();
			}
			finish();
		}
	}

	/**
	 * Two fixed reasons; the text of the selected one is stored with each added item.
	 */
	private void setSpinnerListAddapter() {
		mReasonMasterList = new ArrayList<String>();
		mReasonMasterList.add("Replacements");
		mReasonMasterList.add("Issue with retailers");
		ArrayAdapter<String> dataAdapterReason = new ArrayAdapter<String>(
				SalesReturn.this, android.R.layout.simple_spinner_item,
				mReasonMasterList);
		dataAdapterReason
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sppinerReason.setAdapter(dataAdapterReason);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code fills its own photo slot from the byte array in the "data" extra and
		// greys its button. Results without extras change nothing.
		if (data != null && data.getExtras() != null) {
			if (CAMERA_PIC_TAKE_PHOTO_ONE == requestCode) {
				byte[] bitmap = (byte[]) data.getExtras().get("data");
				try {
					img_str_base641 = Base64.encodeToString(bitmap,
							Base64.DEFAULT);
					btnPhotoOne.setBackgroundColor(Color.LTGRAY);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (CAMERA_PIC_TAKE_PHOTO_TWO == requestCode) {
				byte[] bitmap = (byte[]) data.getExtras().get("data");
				try {
					img_str_base642 = Base64.encodeToString(bitmap,
							Base64.DEFAULT);
					btnPhotoTwo.setBackgroundColor(Color.LTGRAY);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (CAMERA_PIC_TAKE_PHOTO_THREE == requestCode) {
				byte[] bitmap = (byte[]) data.getExtras().get("data");
				try {
					img_str_base643 = Base64.encodeToString(bitmap,
							Base64.DEFAULT);
					btnPhotoThree.setBackgroundColor(Color.LTGRAY);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}

		// A result of 0, the value of RESULT_CANCELED, for request 10001 passes the same result to
		// this screen's caller and closes it.
		if (requestCode == 10001 && resultCode == 0) {
			setResult(0);
			finish();
		}
	}

	/**
	 * At least one of the three slots must hold a photo before a send; otherwise a toast asks for
	 * one.
	 */
	private boolean isAnyImageCapture() {
		if (img_str_base641.equals("") && img_str_base642.equals("")
				&& img_str_base643.equals("")) {

			Toast.makeText(SalesReturn.this, "Please take photo..",
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Writes one image row per filled slot, linked to the header row id and stamped with the save
	 * date and time. It then empties that slot, so a later call cannot store it twice.
	 */
	private void insertAllImageIntoTable(String rowId, String date,
			String time, DBManager db) {

		if (!img_str_base641.equals("")) {
			ChequeImageBean mChequeImageBean = new ChequeImageBean();
			mChequeImageBean.setImageTranId(rowId + "");
			mChequeImageBean.setImageDate(date + "");
			mChequeImageBean.setImageTime(time + "");
			mChequeImageBean.setImageBase64(img_str_base641 + "");
			mChequeImageBean
					.setImageType("8");

			db.insertIntoChequeImageTable(mChequeImageBean);
			img_str_base641 = "";
		}
		if (!img_str_base642.equals("")) {
			ChequeImageBean mChequeImageBean = new ChequeImageBean();
			mChequeImageBean.setImageTranId(rowId + "");
			mChequeImageBean.setImageDate(date + "");
			mChequeImageBean.setImageTime(time + "");
			mChequeImageBean.setImageBase64(img_str_base642 + "");
			mChequeImageBean
					.setImageType("8");

			db.insertIntoChequeImageTable(mChequeImageBean);
			img_str_base642 = "";
		}
		if (!img_str_base643.equals("")) {
			ChequeImageBean mChequeImageBean = new ChequeImageBean();
			mChequeImageBean.setImageTranId(rowId + "");
			mChequeImageBean.setImageDate(date + "");
			mChequeImageBean.setImageTime(time + "");
			mChequeImageBean.setImageBase64(img_str_base643 + "");
			mChequeImageBean
					.setImageType("8");

			db.insertIntoChequeImageTable(mChequeImageBean);
			img_str_base643 = "";
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the photos and the camera flag so that a recreation while the camera is open does
		// not lose them.
		super.onSaveInstanceState(outState);
		outState.putString(KEY_FOR_PIC_1, img_str_base641);
		outState.putString(KEY_FOR_PIC_2, img_str_base642);
		outState.putString(KEY_FOR_PIC_3, img_str_base643);
		outState.putBoolean(KEY_FOR_CONFIRM_DIALOG_SHOWN,
				isOpennedCameraActivity_);
	}

	/*
	 * Class name FetchCategoryList Description Background asyntask of fetching Category list from database
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Blocking progress dialog that cannot be cancelled by touch or back.
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// get price type by cityId
				SoloApplication app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> tempList = db
						.getNewCategoryListForShow(salesmanId);

				// Adds the All entry (id "0") at position 0, ahead of the salesman's categories,
				// so three categories give a list of four. A null result makes addAll throw, the
				// catch logs it, and the list keeps only All. An empty result leaves the list
				// empty and priceType unread.
				if (tempList == null || tempList.size() != 0) {
					CategoryBean defaultObject = new CategoryBean();
					defaultObject.setCategoryId("0");
					defaultObject.setName("All");
					mCategoryList.add(defaultObject);
					mCategoryList.addAll(tempList);

					priceType = db.getPriceTypeByCityId(cityId);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A priceType still at 0 closes the screen after an alert. The null and empty category
			// results never read priceType, so they end here too, before the No Category branch.
			if (priceType == 0) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						SalesReturn.this);
				alertDialog.setTitle("Please Sync Again...");
				alertDialog
						.setMessage("Unable to get price type.\nContact Administrator.");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				alertDialog.show();
				return;
			}

			if (!(mCategoryList == null) && !(mCategoryList.size() == 0)) {
				mCategoryListAdapter = new CategoryListAdatper(
						SalesReturn.this, R.layout.category_list_item,
						mCategoryList);
				listviewCategory.setAdapter(mCategoryListAdapter);
				// The first entry is selected by default; it is All whenever categories exist.
				selectedCategoryId = mCategoryList.get(0).getCategoryId();
				selectedCategoryName = mCategoryList.get(0).getName();

				if (selectedCategoryId.equals("0")) {
					checkForAllCategory = true;
				} else {
					checkForAllCategory = false;
				}

				listviewCategory
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View arg1, int position, long arg3) {
								// A click resets the entry boxes and the list, highlights the row,
								// reloads the items of that category and, on small screens,
								// returns to panel 2.
								selectedCategoryId = mCategoryList
										.get(position).getCategoryId();
								selectedCategoryName = mCategoryList
										.get(position).getName();

								if (selectedCategoryId.equals("0")) {
									checkForAllCategory = true;
								} else {
									checkForAllCategory = false;
								}

								// For All, selectedDistributorId takes the fallback id.
								if (checkForAllCategory == true) {
									selectedDistributorId = selectedDistributorIdForAllCategory;
								}
								inputItemName.setText("");
								inputItemCode.setText("");
								inputPrice.setText("0");
								inputItemQty.setText("");
								// The list is cleared and rebound at once, so old rows disappear
								// before the reload finishes.
								mOrderOfParticularCategory.clear();
								OrderCategoryList
										.setAdapter(new OrderCategoryListAdatper(
												SalesReturn.this,
												R.layout.sales_return_list_item,
												mOrderOfParticularCategory));
								mCategoryListAdapter
										.setSelectedPosition(position);

								new FetchSubCategoryList()
										.execute(new String[] { mCategoryList
												.get(position).getCategoryId() });

								if (isSmallLayoutActivated) {
									setLayoout(2);
								}
							}
						});

				new FetchSubCategoryList()
						.execute(new String[] { selectedCategoryId });
			} else {

				listviewCategory.setAdapter(new ArrayAdapter<String>(
						SalesReturn.this, android.R.layout.simple_list_item_1,
						new String[] { "No Category" }));
				showErrorDialog();
			}

			super.onPostExecute(result);
		}
	}

	/*
	 * Class name FetchSubCategoryList Description Background asyntask of fetching sub category list from database
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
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
				DBManager db = app.getDbManager();
				// Today's date is passed to the item query.
				final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

				mSubCategoryList = db
						.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(
								params[0], priceType,
								cityId, date.toString(), salesmanId);
				Log.i("SalesReturn", "start"+Calendar.getInstance().getTime());
				// Called with the loaded list; its return value is not kept.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("SalesReturn", "stop"+Calendar.getInstance().getTime());

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			hashMapList = new ArrayList<HashMap<String, String>>();
			// Rebuilds the parallel arrays and one HashMap per item, using the keys that the
			// suggestion click handlers read.
			if (!(mSubCategoryList == null) && !(mSubCategoryList.size() == 0)) {
				int noOfItems = mSubCategoryList.size();
				int i;

				itemName = new String[noOfItems];
				itemCode = new String[noOfItems];
				itemPrice = new String[noOfItems];
				itemId = new String[noOfItems];
				categoryId = new String[noOfItems];
				itemObjectNumber = new String[noOfItems];

				for (i = 0; i < noOfItems; i++) {
					itemName[i] = mSubCategoryList.get(i).getItemName();
					itemCode[i] = mSubCategoryList.get(i).getItemCode();
					itemPrice[i] = mSubCategoryList.get(i).getItemPrice();
					itemId[i] = mSubCategoryList.get(i).getItemId();
					categoryId[i] = mSubCategoryList.get(i).getCategoryId();
					itemObjectNumber[i] = String.valueOf(i);
				}

				for (i = 0; i < noOfItems; i++) {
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

				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_2, from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_2, from_item_code, to);
			}
			else {
				// With no items, empty adapters replace the suggestions, while the parallel arrays
				// keep the previous category's items.
				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_2, from_item_name, to);
				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList, android.R.layout.simple_list_item_2, from_item_code, to);
				Toast.makeText(SalesReturn.this, "No item in this category", Toast.LENGTH_SHORT).show();
			}
			// Suggestions appear after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);
			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);
			// Continues the chain with the stored rows of selectedCategoryId; a category click
			// changes this field before starting the sub-category task.
			new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
			super.onPostExecute(result);
		}
	}

	/*
	 * Class name InsertSelectedItemInDataBase Description Background asyntask of inserting a new item into the current sales return temp table or updating an existing one
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected String[] doInBackground(String... params) {
			try {
				// == compares references, so only the ITEM_NEW_SR and ITEM_EXISTING_SR constants
				// themselves match, which is what CheckSchemesAndSaveInDB passes on; any other
				// value does nothing.
				if (params[0] == ITEM_NEW_SR) {
					getSelectedItemDetails();
					insertSelectedItemInDB();
				} else if (params[0] == ITEM_EXISTING_SR) {
					// Here params[1] is the item id and must parse as an int; params[2] is the
					// category id.
					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// Returns the arguments unchanged; onPostExecute does not use them.
			return params;
		}

		@Override
		protected void onPostExecute(String[] result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Clearing the code box fires its watcher, which also clears the name box; the price
			// box is reset to "0".
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");
			inputItemQty.setText("");
			txtComment.setText("");
			// This reload is what carries on a confirm started with isConfirmNext.
			new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
			super.onPostExecute(result);
		}
	}

	/*
	 * Class name LogoutTask Description Background asyntask of fetching logout from server
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// Fetches the logout response through Connection and parses it with LogoutHandler.
				// Any failure returns null, and a null status makes onPostExecute only close the
				// progress dialog.
				String responseXML = con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				return mLogoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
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
				// Status 0 opens the dashboard with the LOGOUT extra over a cleared stack, closes
				// this screen and resets the session. Any other code is turned into a message by
				// ErrorCode.
				if (mStatus.getStatusCode() == 0) {
					Intent intent = new Intent(SalesReturn.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());
					Intent intent = new Intent(SalesReturn.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/*
	 * Class name FetchOrderListOfParticularCategory Description Fetches the items of the selected category from the current sales return temp table and calculates their total price
	 */
	class FetchOrderListOfParticularCategory extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app;
				app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();

				// Loads the stored rows of the given category; every caller in this class passes
				// true as the second argument.
				mOrderOfParticularCategory = db.getSalesReturnList(params[0],
						true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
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
			if (!(mOrderOfParticularCategory == null)
					&& !(mOrderOfParticularCategory.size() == 0)) {

				OrderCategoryList
						.setAdapter(new OrderCategoryListAdatper(
								SalesReturn.this,
								R.layout.sales_return_list_item,
								mOrderOfParticularCategory));

				// Sums the item totals, skipping empty ones: "50.0" and "12.5" give 62.5. The sum
				// is kept in totalGrossPrice, and the invoice text view is written only in the
				// empty case, with "0".
				totalGrossPrice = 0;
				totalNetPrice = 0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null
							&& !mOrderOfParticularCategory.get(i)
									.getItemTotalPrice().equals("")) {
						totalGrossPrice += Double
								.parseDouble(mOrderOfParticularCategory.get(i)
										.getItemTotalPrice().toString());
					}
				}

			} else {
				OrderCategoryList
						.setAdapter(new OrderCategoryListAdatper(
								SalesReturn.this,
								R.layout.sales_return_list_item,
								mOrderOfParticularCategory));
				txtTotalInvoiceAmount.setText("0");
			}

			// The confirm check runs after the rows are shown, so an add or delete with
			// isConfirmNext set ends on panel 3 or on the no-return alert.
			if (isConfirmNext) {
				new FetchDistinctDistributorDataListOfOrderConfirm()
						.execute(new String[] {});
			}

			// reopen the confirm dialog after returning from the camera
			if(!isConfirmNext && isOpennedCameraActivity_) {
				// The flag is cleared first so the dismiss reload of the reopened dialog does not
				// reopen it again.
				isOpennedCameraActivity_ = false;
				new FetchDistinctDistributorDataListOfOrder().execute(new String[] {});
			}

			super.onPostExecute(result);
		}
	}

	/*
	 * Class name FetchDistinctDistributorDataListOfOrderConfirm Description Checks whether any sales return item exists and, on small screens, switches to the confirm layout
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Cleared in the background so that a later reload does not repeat the check.
				isConfirmNext = false;
				SoloApplication app;
				app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				// Loads with the fixed argument "12" rather than the selected category.
				mOrderOfParticularCategory = db.getSalesReturnList("12", true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// On large screens nothing visible follows either result. On small screens, an empty
			// list shows an alert that returns to panel 2, and a non-empty one switches to panel
			// 3.
			if (mOrderOfParticularCategory == null
					|| mOrderOfParticularCategory.size() == 0) {
				if (isSmallLayoutActivated) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							SalesReturn.this);
					alertDialog.setTitle("Message.");
					alertDialog.setMessage("No sales return to send");
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (isSmallLayoutActivated) {
										setLayoout(2);
									}
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			} else {
				if (isSmallLayoutActivated) {
					setLayoout(3);
				}
			}
			super.onPostExecute(result);
		}
	}

	/*
	 * Class name FetchDistinctDistributorDataListOfOrder Description Fetches the sales return items and shows them in the confirm dialog
	 */
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (pd != null) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app;
				app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				getOrderFromTempTable = new ArrayList<OrderOfParticularCategoryBean>();
				// This is the snapshot that the send button checks and the insert methods save.
				getOrderFromTempTable = db.getSalesReturnList(selectedCategoryId, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			boolean flag = true;
			if (flag == true) {
				if(getOrderFromTempTable == null || getOrderFromTempTable.size() == 0) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(SalesReturn.this);
					alertDialog.setTitle("Message.");
					alertDialog.setMessage("No sales return to send");
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (isSmallLayoutActivated) {
								setLayoout(2);
							}
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else {
					dialogOpenOrNot = true;
					// Full-screen light theme on small screens; a plain untitled dialog otherwise.
					if (isSmallLayoutActivated) {
						dialogOrderConfirm = new Dialog(SalesReturn.this,
								android.R.style.Theme_Light_NoTitleBar);
					} else {
						dialogOrderConfirm = new Dialog(SalesReturn.this);
						dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
					}

					dialogOrderConfirm.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							// Back closes the dialog and clears the camera flag, so the dismiss
							// reload does not reopen it.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								isOpennedCameraActivity_ = false;
								dialogOrderConfirm.dismiss();
								return true;
							}
							return false;
						}
					});
					dialogOrderConfirm.setContentView(R.layout.sales_return_confirm);
					txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
					txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
					listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
					txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
					txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);

					txtConfirmOrderRetailerName.setText(retailerName);
					sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

					btnPhotoOne = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_one);
					btnPhotoTwo = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_two);
					btnPhotoThree = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_three);

					btnPhotoOne.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sets the camera flag, which is saved across recreation, so a later
							// list reload reopens this dialog. The KEY_PHOTO_RESIZED_OR_NOT extra
							// is set to true.
							isOpennedCameraActivity_ = true;
							Intent cameraIntent = new Intent(SalesReturn.this,
							CameraActivity.class);
							cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(cameraIntent,
							CAMERA_PIC_TAKE_PHOTO_ONE);
						}
					});

					btnPhotoTwo.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							isOpennedCameraActivity_ = true;
							Intent cameraIntent = new Intent(SalesReturn.this,
							CameraActivity.class);
							cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(cameraIntent,
							CAMERA_PIC_TAKE_PHOTO_TWO);
						}
					});

					btnPhotoThree.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							isOpennedCameraActivity_ = true;
							Intent cameraIntent = new Intent(SalesReturn.this,
							CameraActivity.class);
							cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
							startActivityForResult(cameraIntent,
								CAMERA_PIC_TAKE_PHOTO_THREE);
						}
					});

					// Every dismissal, including the one from the back key, reloads the list of
					// the selected category.
					dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogOpenOrNot = false;
							new FetchOrderListOfParticularCategory().execute(new String[] { selectedCategoryId });
						}
					});

					sendOrder.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends only with at least one photo and a non-empty snapshot.
							// checkGPSAndSaveInLocally either saves now or, after its alert, hands
							// over to a timer. Afterwards the button is disabled and
							// dialogOpenOrNot is cleared.
							if (isAnyImageCapture() && !(getOrderFromTempTable == null) && !(getOrderFromTempTable.size() == 0)) {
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

					// Fills the dialog's item list in a separate task with the fixed argument "1".
					new FetchOrderListOfParticularDistributor().execute(new String[] { "1" });
				}
			}
			super.onPostExecute(result);
		}
	}

	class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>
	{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReturn.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app;
				app = (SoloApplication) getApplication();
				DBManager db = app.getDbManager();
				// Loads with the argument given by the caller and writes the shared
				// mOrderOfParticularCategory, which the screen list also uses.
				mOrderOfParticularCategory = db.getSalesReturnList(params[0], true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (!(mOrderOfParticularCategory == null) && !(mOrderOfParticularCategory.size() == 0)) {
				// Binds the rows into the confirm dialog and calls Helper.getListViewSize on that
				// list; totals are reset to 0 here.
				listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(SalesReturn.this, R.layout.sales_return_list_item, mOrderOfParticularCategory));
				Helper.getListViewSize(listviewConfirmOrderItemList);
				totalGrossPrice = 0;
				totalNetPrice = 0;
			} else {
				// With no rows, small screens go back to panel 2 while the dialog stays open.
				if (isSmallLayoutActivated) {
					setLayoout(2);
				}
			}
			super.onPostExecute(result);
		}
	}

	/*
	 * Class name OrderCategoryListAdatper
	 * Description Shows the sales return items with quantity edit and delete buttons
	 */
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {
		Context context;
		int resource;

		/**
		 * Rows use the layout passed in. getView keeps a ViewHolder as the view tag, so recycled
		 * views skip the findViewById calls.
		 */
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			super(context, resource, mOrderOfParticularCategoryBean);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			ViewHolder holder = null;
			// Only freshly inflated views get a holder and the background; a recycled view already
			// carries both.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				view = inflater.inflate(resource, parent, false);
				holder.txtItemName = (TextView) view
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) view
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemQty = (Button) view
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) view
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) view
						.findViewById(R.id.list_item_btn_delete);
				view.setTag(holder);
				setBackground(view);
			}

			holder = (ViewHolder) view.getTag();
			holder.txtItemName.setText(getItem(position)
					.getItemName());
			holder.txtItemCode.setText(getItem(position)
					.getItemCode());

			// The quantity is parsed as an int and shown again, so "007" displays as "7".
			holder.btnItemQty
					.setText(""
							+ String.valueOf(Integer
									.parseInt(getItem(
											position).getItemQuantity())));

			try {
				if (!getItem(position)
						.getItemTotalPrice().equals("")) {
					// The total is shown with two decimals, e.g. "62.5" as "62.50". An empty total
					// leaves the text view as it was, and a parse failure is only printed.
					holder.txtItemTotalPrice
							.setText(String.format("%.2f", Double
									.valueOf(Double
											.parseDouble(getItem(position)
													.getItemTotalPrice()
													.toString()))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.btnItemQty.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The quantity dialog starts with the current quantity and the 7-character
					// filter.
					final Dialog dialog = new Dialog(SalesReturn.this);
					dialog.setContentView(R.layout.quantity_dialog);
					dialog.setTitle("Fill Quantity");
					setBackgrounOfDialog(dialog);
					final EditText edQuantity = (EditText) dialog
							.findViewById(R.id.quantity_et);
					edQuantity
							.setText(""
									+ String.valueOf(Integer
											.parseInt(getItem(position)
													.getItemQuantity())));
					edQuantity.setFilters(filterArray);
					Button btnNoColorOk = (Button) dialog
							.findViewById(R.id.btn_ok);
					btnNoColorOk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (edQuantity.getText().toString().trim()
									.equals("")) {
								edQuantity.setError("Please enter quantity");
							} else if (Integer.parseInt(edQuantity.getText()
									.toString().trim()) == 0) {
								edQuantity
										.setError("Please enter correct quantity");
							} else {
								// Stores the new quantity and total on the row object, e.g. price
								// "20.0" and quantity "3" give "60.0", then writes both to the
								// database by item id.
								getItem(position)
										.setItemQuantity(
												""
														+ String.valueOf(Integer
																.parseInt(edQuantity
																		.getText()
																		.toString())));

								double quantity = Integer.parseInt(edQuantity
										.getText().toString());
								getItem(position)
										.setItemTotalPrice(
												String.valueOf(Double
														.parseDouble(getItem(position)
																.getItemPrice()
																.toString())
														* quantity));

								getItem(position).getCategoryId();

								DBManager db = app.getDbManager();

								try {
									db.updateSalesReturnItemQuantity(
											getItem(
													position).getItemId(),
											edQuantity.getText().toString(),
											getItem(
													position)
													.getItemTotalPrice());
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Drops the row from the shared list and reloads from the
								// database, so the displayed rows and totals come from what was
								// stored. If the confirm dialog is open it is dismissed first, and
								// its dismiss listener starts another reload.
								mOrderOfParticularCategory.remove(position);
								notifyDataSetChanged();
								if (dialogOpenOrNot) {
									dialogOrderConfirm.dismiss();
									new FetchOrderListOfParticularCategory()
											.execute(new String[] { selectedCategoryId });
								} else {
									new FetchOrderListOfParticularCategory()
											.execute(new String[] { selectedCategoryId });
								}

								dialog.dismiss();
							}
						}
					});
					dialog.show();
				}
			});

			holder.btnDelete.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					android.app.AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							SalesReturn.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									DBManager db = app.getDbManager();
									try {
										// Deletes the stored rows for this item id. isConfirmNext
										// is set on both paths below, so the reload goes on to the
										// confirm check.
										db.deleteCurrentSalesReturnTempByItemId(getItem(position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();
									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										isConfirmNext = true;
										new FetchOrderListOfParticularCategory()
												.execute(new String[] { selectedCategoryId });
									} else {
										isConfirmNext = true;
										new FetchOrderListOfParticularCategory()
												.execute(new String[] { selectedCategoryId });
									}
								}
							});

					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});

					alertDialog.show();
				}
			});
			return view;
		}

		/**
		 * Holds the row's child views, found once at inflation.
		 */
		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public Button btnItemQty;
			public TextView txtItemTotalPrice;
			public Button btnDelete;
			public Button btnItemColor;
		}
	}
}
