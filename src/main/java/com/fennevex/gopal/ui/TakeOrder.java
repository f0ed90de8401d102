/*
 * Runs order entry for one retailer: items are picked by code or name from the chosen category,
 * each line is written to a temporary current-order table through the DBManager, and item, combo
 * and invoice schemes come from DiscountEngine. At start-up a chain of AsyncTasks loads
 * distributors, then categories, then the item lists, then the current order lines. Confirming
 * totals each distributor's lines, subtracts item and combo discounts, applies an invoice scheme
 * and keeps the results in two shared lists. Sending finds a location, copies every distributor's
 * lines into the order temp tables and starts the Upload service. Listeners and tasks read and
 * overwrite the same fields, so the order in which they run matters.
 */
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
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.utility.DiscountEngine;
import java.util.ArrayList;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.juju.R;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import android.content.Context;
import android.net.NetworkInfo;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;
import java.io.Serializable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import com.fennevex.gopal.utility.ProjectUtil;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.utility.ErrorCode;
import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Activity for taking an order: order validation, item lookup, layout
 * switching and saving state.
 */
public class TakeOrder extends Activity {

	public static final String NEW_RETAILER_ID = "new_retailerId";
	public static final String IS_NEW_RETAILER = "new_retailer";

	/**
	 * Same text as the "existing" marker handed to InsertSelectedItemInDataBase as its first
	 * parameter, which routes the work to UpdateSelectedItemInDB and then reads the item id and
	 * category id from the next two parameters.
	 */
	public static final String ITEM_EXISTING = "existing";
	/**
	 * Same text as the "new" marker that validateAndAddOrder passes through
	 * CheckSchemesAndSaveInDB; on that path InsertSelectedItemInDataBase builds the line with
	 * getSelectedItemDetails and writes it with insertSelectedItemInDB.
	 */
	public static final String ITEM_NEW = "new";

	/**
	 * Tag for most Log calls in this class; a few calls pass the literal "TakeOrder" instead,
	 * which gives the same tag.
	 */
	protected static final String TAG = "TakeOrder";

	/**
	 * The three panes of the screen. They are looked up only by layoutRegisterForHideAndShow,
	 * which initView calls for small and normal screens, so on large screens these fields stay
	 * null and setLayoout is never reached from initView. Pane 1 is item entry, pane 2 the
	 * category's order list, pane 3 is opened by the category click handler when lines exist and
	 * by the confirm task.
	 */
	RelativeLayout firstLayout, thirdLayout, middleLayout;

	/**
	 * btnConfirmAndSend opens the confirm dialog; sendOrder lives inside that dialog and is looked
	 * up again every time the dialog is rebuilt; takeOrderBtnConfirm is bound only on small and
	 * normal screens.
	 */
	Button takeOrderBtnAddMore, takeOrderBtnConfirm, sendOrder, btnConfirmAndSend;

	/**
	 * Retailer record used only as a holder for the field below in the shown code.
	 */
	RetailerBean mRetailerItem;

	/**
	 * Retailer-to-distributor record loaded by FetchDataForDistributor; its distributor id seeds
	 * selDisId, and on the non-"AD" branch of that task it also picks which distributor master
	 * list is loaded.
	 */
	RetailerToDistriburorMapDao mRetailer = null;

	/**
	 * Confirm dialog built by FetchDistinctDistributorDataListOfOrder. The Send button sets it
	 * back to null, and a row delete dismisses it while dialogOpenOrNot is true so the dialog can
	 * be rebuilt with fresh data.
	 */
	Dialog dialogOrderConfirm;

	/**
	 * Distributor id read from the "retDistributorId" intent extra; FetchDataForDistributor loads
	 * the distributor master list for this id when checkId is present and not "AD", or when
	 * checkId is "AD".
	 */
	String retailerDistributorId = "";

	/**
	 * Intent extra that steers FetchDataForDistributor. Any non-null value other than "AD" loads
	 * distributors by retailerDistributorId; "AD" starts from the retailer's own distributor and
	 * then overrides it with retailerDistributorId; null uses the retailer's own distributor only.
	 */
	String checkId = "";
	String checkId1 = "";

	/**
	 * One map per item of the current category, with keys ITEM_NAME, ITEM_CODE, ITEM_PRICE,
	 * ITEM_ID, CATEGORY_ID and ITEM_OBJECT_NUMBER. FetchSubCategoryList rebuilds it, and both
	 * autocomplete adapters read from it, so a pick in either box yields the whole map.
	 */
	List<HashMap<String, String>> hashMapList;

	/**
	 * True while the confirm dialog is showing. Item inserts, scheme deletes and row deletes check
	 * it: when true they recompute all distributors (or rebuild the dialog), otherwise they just
	 * reload the category's list.
	 */
	boolean dialogOpenOrNot = false;

	// To keep the index of selected scheme user has choose on Invoice
	int selectedPositionOfInvoiceScheme = 0;

	// Temp Discount Object for checking ExType
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;

	/**
	 * Combo schemes that DiscountEngine.getComboScheme returned for the distributor being
	 * processed; insertComboSchemeInBean copies them into ComboSchemeBean objects tagged with that
	 * distributor.
	 */
	List<DiscountDAO> discountDAOListComboWise = null;

	// List get to maintain scheme on invoice for all the orders under
	// every distributor if order contains.
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;

	// List get to maintain combo scheme for each distributor for sending on
	// server.
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	/**
	 * Index of the item scheme chosen in the "Choose Item Scheme" dialog. It is reset to 0 and row
	 * 0 is pre-checked when the dialog opens, so pressing OK without tapping keeps the first
	 * scheme.
	 */
	int selectedPositionOfItemScheme = 0;

	/**
	 * Set to true at the start of every fillSpinner call.
	 */
	boolean firstTimeSpinner = true;

	/**
	 * Per-colour quantities chosen for the item being entered, one map each with keys
	 * ITEM_COLOR_ID, ITEM_COLOR_CODE and ITEM_COLOR_QUANTITY. getSelectedItemDetails reads and
	 * then clears it, and both item pickers clear it so colours never carry over to another item.
	 */
	List<HashMap<String, String>> hashMapSelectedColorList;

	/**
	 * Quantity box of the entry form. Its text is parsed by validateAndAddOrder, multiplied by the
	 * price into selectedTotalPrice, and stored as the line quantity by getSelectedItemDetails.
	 */
	EditText inputItemQty = null;

	/**
	 * Distributor picker for the selected category. fillSpinner rebuilds its list, and choosing an
	 * entry rewrites the category's distributor both in memory and in the temp table before the
	 * list reloads.
	 */
	Spinner spinnerChangeDistributor;

	/**
	 * Horizontal distributor list of the confirm dialog, used on small and normal screens; it
	 * stays null when the vertical layout is used, and the adapter code picks whichever list is
	 * non-null.
	 */
	HorizontalListView horiz_listview_small_screen;

	/**
	 * Percentage typed into the open discount dialog; insertInvoiceSchemeInBean records it as the
	 * invoice discount percentage when the "Percentage" radio button was chosen.
	 */
	double openPercentageEnter = 0.0;

	/**
	 * Sum of the item total prices of the lines being totalled; each fetch task resets it to 0.0
	 * before summing.
	 */
	double totalGrossPrice;

	/**
	 * Line total for the item being entered, kept as a string: price "12.5" with quantity "4"
	 * gives "50.0". It becomes the line's total price and the base for a percentage item discount
	 * in insertSchemesForSelectedItemInDB.
	 */
	String selectedTotalPrice = null;

	/**
	 * Distributor chosen for the selected category. "0" is the placeholder id, and the distributor
	 * lookups below treat it as "not chosen" and fall back to selectedDistributorIdForAllCategory.
	 */
	String selectedDistributorId;

	/**
	 * Unit price of the item being entered, copied from the picked map or the parallel price
	 * array.
	 */
	String selectedPrice;

	/**
	 * Gross total minus item discounts; the confirm flow also subtracts combo discounts before
	 * checking invoice schemes against it.
	 */
	double totalNetPrice;

	// variables for location

	MyLocation locationLocal;

	/**
	 * Snapshot from the take-order location listener, refreshed on every setFinalLocationBean
	 * call.
	 */
	LocationBean locationBeanLocal;

	/**
	 * Location listener shared through SoloApplication with the rest of the app; its GPS fix is
	 * the second choice in setFinalLocationBean.
	 */
	MyLocationAppMain locationMain;

	/**
	 * Snapshot from the shared listener, refreshed on every setFinalLocationBean call.
	 */
	LocationBean locationBeanMain;

	/**
	 * Application object holding session values such as salesman, retailer, city and state ids,
	 * the shared location listeners and the DBManager.
	 */
	SoloApplication app = null;

	/**
	 * Polling for a late location: the timer adds INTERVAL (2000 ms) to elapsed on each tick and
	 * gives up once elapsed reaches TIMEOUT (300,000 ms, five minutes), that is after 150 ticks.
	 */
	long INTERVAL = 2000, TIMEOUT = 1000 * 60 * 5, elapsed = 0;

	/**
	 * Location chosen for the order. An accuracy of "0.0" is taken to mean that no fix was found.
	 */
	LocationBean locationBean;

	// ends variable for location

	int colorType = 2;

	/**
	 * Colour type 1: the item has no colours. getSelectedItemDetails sets it when the colour list
	 * is empty, and insertIntoOrderDetailsTempTable writes a single row for such a line.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;

	/**
	 * Colour type 2: the item has colours but no per-colour quantity was entered, so the line is
	 * stored with one row for its whole quantity.
	 */
	public static final int COLOR_TYPE_ASSORTED = 2;

	/**
	 * Colour type 3: at least one colour got its own quantity; the order details then get one row
	 * per colour whose quantity is not empty.
	 */
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	/**
	 * Row type 1 marks an ordered line in the temp tables (setType(1)).
	 */
	public static final int ITEM_TYPE_NORMAL = 1;

	/**
	 * Row type 2 marks the discount or free-item row stored next to an ordered line (setType(2)).
	 */
	public static final int ITEM_TYPE_FREE = 2;

	/**
	 * Discount type "1": the scheme gives a percentage off; the code multiplies the base amount by
	 * the percentage and divides by 100.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";

	/**
	 * Discount type "2": the scheme gives a fixed amount off, read from the total discount amount.
	 */
	public static final String DISCOUNT_TYPE_CASH = "2";

	/**
	 * Discount type "3": the scheme gives free items, described by the first FocDetailData entry;
	 * it takes nothing off the amount.
	 */
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Discount type "4" for open schemes; the shown code instead checks getIsOpenType against "1"
	 * to spot open schemes.
	 */
	public static final String DISCOUNT_TYPE_OPEN = "4";

	/**
	 * Value of getIsOpenType for a scheme with a fixed, predefined discount.
	 */
	public static final String IS_NOT_OPEN_SCHEME = "2";

	/**
	 * Value of getIsOpenType for an open scheme, where the salesman types the percentage or cash
	 * amount in showOpenDiscountDialog.
	 */
	public static final String IS_OPEN_SCHEME = "1";

	/**
	 * Exclusive-type "1": CheckInvoiceSchemes drops such invoice schemes when any item or combo
	 * discount already applies.
	 */
	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";

	/**
	 * Exclusive-type "2": these invoice schemes stay available even when item or combo discounts
	 * are present.
	 */
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";

	/**
	 * Combo bean status "1": the combo is applied, shown and saved; insertComboSchemeInBean always
	 * creates beans with it.
	 */
	public static final String COMBO_SCHEME_STATUS_APPLY = "1";

	/**
	 * Combo bean status "2": set by the delete button of ComboSchemesListAdatper; such beans are
	 * skipped by the totals, the list and the saver.
	 */
	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";

	/**
	 * Number of colours of the item being entered; 0 disables the colour button and labels it "No
	 * Color".
	 */
	int totalColorOfParticularItem;

	boolean isNewRetailer = false;

	/**
	 * Root layout, whose background initView sets, and the confirm-dialog block that shows combo
	 * schemes only when the chosen distributor has some.
	 */
	LinearLayout mainLayout, comboSchemesLayout;

	// controls

	TextView txtRetailerName, txtItemName, txtItemCode, txtItemColor, txtItemQuantity,

			txtPkd, txtConfirmOrderRetailerName, txtConfirmOrderDistributorName, txtBillAmount,

			txtBillAmountAfterDiscount, txtTotalDiscountPrice, txtTotalInvoiceAmount;

	/**
	 * Category list; FetchCategoryList fills it and its click handler switches the whole screen to
	 * the tapped category.
	 */
	ListView listviewCategory;

	/**
	 * Vertical distributor list of the confirm dialog, used on large screens and as the fallback
	 * layout.
	 */
	ListView listviewConfirmOrderList;

	/**
	 * Main list of the current order's lines for the selected category, backed by the shared
	 * mOrderOfParticularCategory list.
	 */
	ListView OrderCategoryList;

	/**
	 * Line list inside the confirm dialog for the distributor picked there.
	 */
	ListView listviewConfirmOrderItemList;

	/**
	 * Combo schemes of the chosen distributor inside the confirm dialog.
	 */
	ListView comboSchemesList;

	/**
	 * Colour, add and scheme-overview buttons of the entry form.
	 */
	Button inputBtnColor, inputBtnAdd, btnSchemes;

	/**
	 * Filled by IsInternetAvailable.
	 */
	ConnectivityManager connectivityManager;

	/**
	 * Server connection built in initView from the application; LogoutTask asks it for the logout
	 * response.
	 */
	Connection con;

	/**
	 * Result of the last IsInternetAvailable call; an exception leaves the previous value in
	 * place.
	 */
	boolean connected = false;

	/**
	 * Session values and the item arrays built by FetchSubCategoryList. itemName, itemCode,
	 * itemPrice, itemId, categoryId and itemObjectNumber are parallel: index i describes one item,
	 * and itemObjectNumber[i] is String.valueOf(i), the item's index in mSubCategoryList.
	 */
	String market, stateId, salesmanId, retailerId, cityId, city,

			itemName[], itemCode[], itemObjectNumber[], itemId[], itemPrice[],

			selectedItemName, selectedItemCode,

			selectedObjectNumberOfSubCategory, categoryId[],

			selectedCategoryName, retailerName, selectedOrderNo;

	/**
	 * Distributor id from the retailer record, later overwritten by every spinner selection;
	 * insertSuggestiveOrder stamps it on each suggested line.
	 */
	String selDisId;

	/**
	 * Distributor whose lines the confirm dialog currently shows; invoice and combo results for
	 * the dialog are stored under this id.
	 */
	String selectedDistributorIdOfDialog;

	String selectedDistributorIdOfOrder;

	/**
	 * Total of the per-colour quantities; validateAndAddOrder compares it with the quantity box
	 * when colorType is 3, and resets it to 0 after a save.
	 */
	int selectedItemQuantity=0;

	/**
	 * Price type for the retailer's city, loaded by FetchCategoryList; 0 is replaced by 1 and the
	 * value is stored on every ordered row.
	 */
	int priceType;

	/**
	 * True when the "All" category (id "0") is selected. It switches distributor resolution to the
	 * category mapping with selectedDistributorIdForAllCategory as fallback, and is passed to the
	 * DBManager when rows are inserted or read.
	 */
	boolean checkForAllCategory;

    /**
     * Set by the item checks when the typed code matches an entry of itemCode, ignoring case.
     */
    boolean itemCodeExists = false;

	/**
	 * Set by the item checks when the typed name matches an entry of itemName, ignoring case and
	 * surrounding spaces.
	 */
	boolean itemNameExists = false;

	/**
	 * Autocomplete boxes for item code and name; both start suggesting after one typed character
	 * and are backed by the same map list.
	 */
	AutoCompleteTextView inputItemCode, inputItemName;

	/**
	 * Norms and stocks boxes of the entry form; their text is copied onto the new line.
	 */
	EditText inputItemNorms, inputItemStocks;

	/**
	 * Shows the unit price of the picked item; all the total-price calculations parse this text.
	 */
	TextView inputPrice = null;

	/**
	 * Format with at least two decimals, used for scheme minimum values: 1500 becomes "1500.00".
	 */
	DecimalFormat decimalFormatter;

	List<DiscountDAO> discountDAOList;

	/**
	 * Open-type invoice schemes from the last CheckInvoiceSchemes run, in engine order. The dialog
	 * lists only the first one, while showOpenDiscountDialog and insertInvoiceSchemeInBean look at
	 * the first two to find a scheme whose discount type matches the chosen radio button.
	 */
	List<DiscountDAO> tempDiscountDaoForId;

	// Dialog items

	SimpleAdapter adapterItemCode, adapterItemName;

	/**
	 * Guard against opening two quantity or colour dialogs at once: a row button sets it to false
	 * before opening a dialog, and every new OrderCategoryListAdatper sets it back to true.
	 */
	public boolean is_Color_dialog_open_or_not = true;

	/**
	 * Colours per row in the colour dialog: 1 on small layouts, 4 otherwise; each row button sets
	 * it before opening a dialog.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;

	public boolean color_dialog_state = false;

	public boolean iscallFromConfirm = false;

	protected String MULTI_COLOR_SIZE = "Multi color quantity not equal to total quantity";

	/**
	 * Set to false by a row delete outside the confirm dialog, so that an empty reload on a small
	 * screen shows "No order to send"; that alert sets it back to true.
	 */
	protected boolean isDialogOpenFirstTime = true;

	private int confirmorder_selectd_distributor_position = 0;

	/**
	 * Categories shown in the list, with a synthetic "All" entry (id "0") always first when any
	 * exist.
	 */
	List<CategoryBean> mCategoryList = null;

	/**
	 * Items of the selected category with their colours; itemObjectNumber values index into it.
	 */
	List<SubCategoryBean> mSubCategoryList = null;

	/**
	 * Order lines the screen is working on. Several tasks overwrite it: with the category's lines,
	 * with one distributor's lines for the confirm dialog, or, during the all-distributor pass,
	 * with each distributor's lines in turn. Adapters built from it share the same list object.
	 */
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	/**
	 * Distributors available to this retailer, loaded by FetchDataForDistributor and saved in
	 * onSaveInstanceState.
	 */
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;

	/**
	 * Backing list of the distributor spinner, rebuilt by fillSpinner; the confirm task also reads
	 * distributor names from it.
	 */
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;

	/**
	 * Retailer's default distributor per category. fillSpinner adds a placeholder entry with
	 * distributor "0" for a missing retailer and category pair, and spinner selections overwrite
	 * the matching entry.
	 */
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;

	/**
	 * Starts empty in initView; the confirm dialog searches it to show the selected distributor's
	 * name.
	 */
	List<DistributorMasterBean> mDistributorMasterList = null;

	/**
	 * Item schemes found for the last item added: one scheme is applied directly, several open a
	 * chooser.
	 */
	List<DiscountDAO> mDiscountDAOItemWiseList = null;

	/**
	 * Invoice schemes returned for the last invoice total that was checked.
	 */
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;

	/**
	 * Line being built for the item on the form; getSelectedItemDetails fills it and
	 * insertSelectedItemInDB reads it, both on the insert task's background thread.
	 */
	OrderOfParticularCategoryBean mOrder = null;

	/**
	 * Category-to-distributor mapping. updateDistributorId leaves exactly one entry (the selected
	 * category) in it, and the insert and update methods search it for the line's category.
	 */
	List<DistributorCategoryBean> mDistributorCategory = null;

	/**
	 * Adapter of the category list; its selected position is moved on every category tap.
	 */
	CategoryListAdatper mCategoryListAdapter = null;

	// The total amount on which invoice discounts will be applied
	double tempNetPrice = 0.0;

	/**
	 * Open discount computed by showOpenDiscountDialog: a percentage of tempNetPrice or the typed
	 * cash amount.
	 */
	double tempDis = 0.0;

	/**
	 * tempNetPrice minus tempDis, shown as the bill after an open discount.
	 */
	double tempGrndPrice = 0.0;

	/**
	 * Count of current temp rows, read when a category is tapped to decide whether a small screen
	 * jumps to pane 3.
	 */
	int tempCount = 0;

	/**
	 * Distributor chosen while "All" was selected; it is the fallback for categories with no
	 * mapped distributor.
	 */
	String selectedDistributorIdForAllCategory = "";

	/**
	 * Selected category id, "0" for "All". A pick in either item box overwrites it with the picked
	 * item's own category.
	 */
	String selectedCategoryId = "";

	/**
	 * Item picked in the entry form; row buttons also overwrite it with the tapped row's item.
	 */
	String selecteditemId = null;

	/**
	 * Set to true by setLayoout, which initView calls only for small and normal screens; it
	 * switches back-button handling and some layouts to the one-pane mode.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Pane shown by the last setLayoout call: 1, 2 or 3.
	 */
	int whichLayoutOpen = 1;

	/**
	 * Text of the radio button confirmed in the open discount dialog, "Percentage" or "Cash";
	 * empty until OK has been pressed once, and used to preselect the button next time.
	 */
	String dialogRadioButtonSelected = "";

	/**
	 * Value last typed in the open discount dialog; it is put back in the box when the dialog
	 * reopens, and cleared before the dialog opens for a newly chosen open scheme.
	 */
	String openDialogTextValue = "";

	/**
	 * Stock rows of the item on the form for the selected distributor; when that query returns an
	 * empty list the rows stored under distributor "0" are used instead.
	 */
	List<StockBean> mSelectedItemStockList = null;

	/**
	 * Stock rows of an item in the list. Each getView and row button reloads it for that row, so
	 * it always holds the most recently touched row.
	 */
	List<StockBean> mSelectedItemModifyStockList = null;

	/**
	 * Set to false when the list adapter finds a colour quantity above stock; the confirm button
	 * then shows an error instead of opening the dialog. Every list reload resets it to true
	 * before the adapter runs again.
	 */
	boolean confirmOrderScreenShouldOpen = true;

	/**
	 * Number of over-stock rows met since the last reload; the error screen opens only while it is
	 * 0, so one reload shows it once.
	 */
	int countforOrder = 0;

	/**
	 * Flags for screen 10003, loaded in initView: key "14" sets isOpenOrder, "29" sets
	 * _isStockApplicable, and "11" switches the category and item queries to the parent-category
	 * variants.
	 */
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();

	/**
	 * When true, stock checks in the list adapter never mark a quantity as exceeding stock.
	 */
	boolean isOpenOrder = false;

	/**
	 * Passed to the colour dialogs; set from configuration key "29".
	 */
	private boolean _isStockApplicable = false;

	// allows only digits in quantity fields
	InputFilter quantityFilter = new InputFilter() {

		// Accepts an inserted chunk only if every character is a digit; returning null keeps the
		// input as typed, returning "" discards the whole chunk, so pasting "12a" inserts nothing.
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
				int dstart, int dend) {
			if (source.toString().matches("^[0-9]*$")) {
				return null;
			}
			return "";
		}
	};

	/**
	 * Two filters, filled in onCreate: digits only and at most nine characters. Nine digits (at
	 * most 999,999,999) keep the quantity within int range for the Integer.parseInt calls.
	 */
	InputFilter[] filters = new InputFilter[2];

	// Object which perform the DB operations.
	DBManager db = null;

	/**
	 * Position of the distributor selected in the confirm dialog's list. Confirm resets it to 0,
	 * and the confirm task sets it back to 0 if it points past the end of a shorter list.
	 */
	int mSelectedDistributorForConfirmDialog = 0;

	/**
	 * Builds the colour dialog title; remains "3" and total "10" give "Fill Quantity Color Wise",
	 * tabs, "Remains: 3", a tab, "Total: 10".
	 */
	protected String getColorDialogTitle(String remains, String total) {
		String per = "Fill Quantity Color Wise\t\t\t Remains: " + remains + "\t Total: "
				+ total;

		return per;
	}

	/**
	 * Default distributor found by fillSpinner for the selected category; when several entries
	 * match the category, the last one wins.
	 */
	String defaultDistributorId;

	/**
	 * Spinner position of the default distributor. It keeps its previous value when fillSpinner
	 * finds no match, so the spinner can land on an older selection.
	 */
	int positionOfdefaultDistributorId;

	/**
	 * Copy of retailerId taken when sending starts; the savers write it into every order row,
	 * including rows saved later by the location timer.
	 */
	String sendRetailerId;

	/**
	 * Fills the quantity filters before initView so the dialogs that receive the array get both
	 * filters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// First filter: digits only.
		filters[0] = quantityFilter;	
		// Second filter: at most nine characters.
		filters[1] = new InputFilter.LengthFilter(9);			

		initView(savedInstanceState);
	}

	/**
	 * Puts the cursor in the item code box whenever the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		inputItemCode.requestFocus();
	}

	/**
	 * Only non-null saved values replace the ids that initView read from the application, so a
	 * missing key keeps the session value.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore UI state from the savedInstanceState.
		super.onRestoreInstanceState(savedInstanceState);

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
		// Picks the order location in this order: a local fix from provider "Gps"; otherwise the
		// shared listener's "Gps" fix when its accuracy is not "0.0" and it is at most 30 minutes
		// old; otherwise a local "Network" fix. If none applies, locationBean keeps its previous
		// value. Any exception, such as a null provider, is logged and also leaves it unchanged.
		try {
			locationBeanLocal = locationLocal.getLocationDetails();

			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();

			// Current tablet time, compared with the shared listener's GPS time.
			long currentTimeInmiliseconds = cal.getTimeInMillis();

			// 30 × 60 × 1000 = 1,800,000 ms. A shared GPS fix taken at 10:00 is accepted up to
			// 10:30 and rejected at 10:31.
			long timeLimit = 30 * 60 * 1000;

			// A local GPS fix wins regardless of its age.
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
				// A network fix is used only when neither GPS fix qualified.
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			// A failure leaves the earlier locationBean in place.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * to check there is GPS or we should start timer method As data connectivity is inside this
	 **/
	public void checkGPSAndSaveInLocally() {
		// Reuses the listener kept in the application so it keeps running between screens; only
		// the first call starts a new one and stores it back.
		if (app.getTakeOrderLocation() != null) {
			locationLocal = app.getTakeOrderLocation();
		} else {
			// New take-order listener, started and stored so destroyTempOrder and later sends can
			// find it.
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setTakeOrderLocation(locationLocal);
		}

		// Same reuse for the shared listener.
		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		// Starts from a fresh bean, so a location from an earlier send is never reused; if
		// setFinalLocationBean finds no candidate, this fresh bean's accuracy decides the branch
		// below.
		locationBean = new LocationBean();
		setFinalLocationBean();
		// Captured before any wait, because the timer may save the order after the screen is gone.
		sendRetailerId = retailerId;

		// No usable fix: the order is not saved yet. After OK the screen closes and a background
		// timer retries for up to five minutes before saving without location.
		if (locationBean.getAccuracy().equals("0.0")) {

			// no location found, so start the timer

			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			// Tells the user the order is waiting for a location.
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			// The wait starts only after OK is pressed.
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					// Current tablet time, used as the base for the deadline stored below.
					Calendar c1 = Calendar.getInstance();
					long t = c1.getTimeInMillis();

					// Stores now plus 300,000 ms (five minutes) in the application as the end of
					// the wait.
					app.setOrderTimerStartTime(t + (1000 * 60 * 5));
					// The screen closes at once; the order data stays in the activity fields and
					// the temp table until the timer saves it.
					TakeOrder.this.finish();

					// Returns to the route's retailer list, clearing the activity stack above it.
					Intent routeIntent = new Intent(TakeOrder.this, RouteRetailer.class);
					routeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					routeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(routeIntent);
					Log.d(TAG, "Timer starts");
					// Runs every 2 seconds on the Timer's own thread, not on the main thread.
					TimerTask updateTask = new TimerTask() {

						@Override
						public void run() {

							// Counts time by ticks instead of reading the clock: 150 ticks of 2000
							// ms reach the 300,000 ms limit.
							elapsed += INTERVAL;

							// Time is up: one last location check decides whether the order is
							// saved with or without location, then the timer stops.
							if (elapsed >= TIMEOUT) {

								// Last chance to pick up a fix that arrived during the wait.
								setFinalLocationBean();

								// Clears the stored deadline, marking the wait as finished.
								app.setOrderTimerStartTime(Long.parseLong("0"));

								// Still no fix, so the rows are saved with empty location fields
								// and tablet time.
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
									// Starts the upload right after the rows are written.
									sendOrderToServerFunction();

								} else {// when location is found after 5 mins
										// then save with location information.

									insertIntoOrderTempTableWithLocationInfo();
									// Confirmation message shown after the rows are written.
									showMessage("Last order is successfully saved", "");
									sendOrderToServerFunction();
								}

								// Stops the timer so the order is saved only once.
								cancel();

							} else {// check on every interval, if a location
									// is found then use it, otherwise wait
									// until 5 mins are gone

								setFinalLocationBean();
								// A fix appeared before the limit: save with location at once and
								// stop polling.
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

									// Upload runs as soon as the rows exist.
									sendOrderToServerFunction();

									// Clears the deadline as in the timeout case.
									app.setOrderTimerStartTime(Long.parseLong("0"));
									// Stops the timer so the order is saved only once.
									cancel();
								}
							}
						}
					};

					// Each wait gets its own Timer.
					Timer updateTimer = new Timer();
					// First run after 2000 ms, then every 2000 ms.
					updateTimer.scheduleAtFixedRate(updateTask, INTERVAL, INTERVAL);

				}

			});
			// Shows the "Location not found" prompt.
			alertDialog.show();
		} else {

			// save with location
			insertIntoOrderTempTableWithLocationInfo();
			// A fix was found at once: save with location, start the upload, then show the
			// confirmation, which also closes this screen.
			sendOrderToServerFunction();

			showMessage("Last order is successfully saved", "");

		}

	}

	/**
	 * Shows the message on ErrorScreen with the title "Message" and closes this screen, so any
	 * caller after it is leaving the activity.
	 */
	public void showMessage(String message, String code) {

		Intent intent = new Intent(TakeOrder.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		// Closing here is why every save path ends on this screen being gone.
		finish();
	}

	/**
	 * Starts the Upload service, which is expected to send the saved temp orders.
	 */
	public void sendOrderToServerFunction() {
		Intent intent = new Intent(TakeOrder.this, Upload.class);

		startService(intent);
	}

	/**
	 * to insert the order of each distributor with location
	 **/
	public void insertIntoOrderTempTableWithLocationInfo() {

		// Writes one OrderTempDAO per distributor of the order, then its detail and combo rows,
		// then empties the current-order temp table.
		Log.d(TAG, "Order saved with location information.");

		// Order end time and date.
		String currentDate = "", currentTime = "";// for Order time
		String startTime = "";// for Order start time
		String locationProvider = "";// Location provider
		String latitude = "";
		String longitude = "";
		String accuracyLevel = "";

		// Order date format, for example 2024-01-31 style.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Time format, hours and minutes in 24-hour form.
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		// order date from the GPS time
		Date currentDateValue = new Date(Long.parseLong(locationBean.getTimeOfGPS()));

		// Date taken from the location's GPS time; the loop below may replace it with the tablet
		// date.
		currentDate = dateFormat.format(currentDateValue);

		// Both clocks as milliseconds, parsed from the bean's strings.
		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		// Tablet time at which taking this order started, kept by the application.
		long currentMiliseconds = app.getTimeInMillisecondsOfTakeOrderStart();

		// Tablet time now, taken as the order end.
		long dateTimeInmiliSecondsTillEditable2 = Calendar.getInstance().getTimeInMillis();

		// start and end time, corrected by the difference between GPS and tablet time
		long dateTimeInmiliseconds = currentMiliseconds,
				dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2;

		// Shifts start and end by the gap between the GPS and tablet clocks so both follow GPS
		// time. With GPS at 10:05:00 and tablet at 10:00:00 the gap is 300,000 ms, so a 09:30
		// start is stored as 09:35.
		if (timeOfGPS > timeOfTablet) {

			// GPS ahead of the tablet, so both times move forward.
			long difference = (timeOfGPS - timeOfTablet);

			dateTimeInmiliseconds = currentMiliseconds + difference;

			dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2 + difference;

		} else if (timeOfGPS < timeOfTablet) {
			// Tablet ahead of GPS, so both times move back; equal clocks leave them unchanged.
			long difference = (timeOfTablet - timeOfGPS);// difference time
															// between gps and
															// tablet time

			dateTimeInmiliseconds = currentMiliseconds - difference;

			dateTimeInmiliSecondsTillEditable = dateTimeInmiliSecondsTillEditable2 - difference;

		}

		// Corrected start time.
		Date d1 = new Date(dateTimeInmiliseconds);

		// Formatted start time, such as "09:35".
		startTime = timeFormat.format(d1);

		// Corrected end time.
		d1 = new Date(dateTimeInmiliSecondsTillEditable);

		// Formatted end time.
		currentTime = timeFormat.format(d1);

		// begin get location from bean
		latitude = locationBean.getLatitude();
		// Location fields are copied as strings from the chosen bean.
		longitude = locationBean.getLongitude();
		accuracyLevel = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();
		// end get location from bean

		locationLocal.removeUpdates();

		// One order header per distributor that has lines in the current order.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

			// Index of this distributor's invoice bean; 0 stays when none matches, so the first
			// bean's values are used.
			int position = 0;
			// First bean whose distributor id matches wins.
			for (int j = 0; j < invoiceSchemeListForAllOrderToSend.size(); j++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId())) {
					position = j;
					break;
				}

			}

			// Data inserting

			OrderTempDAO orderTempDAO = new OrderTempDAO();
			// Header fields that are the same for every distributor.
			orderTempDAO.setSalesmanId(salesmanId);
			orderTempDAO.setDistributorId(distinctDistributorDataListOfOrder.get(i)
					.getDistributorId());
			// Retailer captured when sending started.
			orderTempDAO.setRetailerId(sendRetailerId);
			// Tablet's current date, compared with the GPS-derived date.
			java.util.Date currentDateFormat = new java.util.Date();
			SimpleDateFormat dateDateFoCurrentDatemat = new SimpleDateFormat("yyyy-MM-dd");
			String orderDate = dateDateFoCurrentDatemat.format(currentDateFormat);
			// Either branch stores the tablet's current date: when it equals the GPS date the GPS
			// string is kept, otherwise the tablet date replaces it, and that replacement carries
			// into later distributors' rows.
			if (orderDate.equals(currentDate)) {
				currentDate = dateFormat.format(currentDateValue);
			} else {
				currentDate = orderDate;
			}

			// Date, end time and start time computed above.
			orderTempDAO.setDateOfOrder(currentDate);
			orderTempDAO.setTimeOfOrder(currentTime);

			// Corrected start time and location values.
			orderTempDAO.setStartTimeOfOrder(startTime);
			orderTempDAO.setLatitude(latitude);
			orderTempDAO.setLongitude(longitude);
			orderTempDAO.setAccuracyLevel(accuracyLevel);

			// Get the Order comments

			orderTempDAO.setComments("");
			// Get type of order route order or adhoc order or new retailer added
			// order
			String typeOfOrder = app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();
			// Order type "2" from the application is stored as "Adhoc"; every other value is
			// stored as "Yes".
			if (typeOfOrder.equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Yes");
			}
			// Status and tag fields start empty.
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");

			// Invoice wise value
			orderTempDAO
					.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(position)
							.getTotalInvoiceAmount());
			// Invoice scheme values of this distributor: discount type, amount, percentage,
			// description, free item and discount id.
			orderTempDAO.setDisType(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountType());
			orderTempDAO.setDisAmount(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountAmount());
			orderTempDAO.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountPercentage());
			orderTempDAO.setDisDescription(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountDesc());
			// Free item and quantity from the invoice scheme; both are empty strings when no
			// scheme applied.
			orderTempDAO
					.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(position).getFreeItemId());
			orderTempDAO
					.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(position)
							.getTotalFreeQuantity());
			// Discount id of the chosen invoice scheme, empty when none.
			orderTempDAO.setDiscountId(invoiceSchemeListForAllOrderToSend.get(position)
					.getDiscountId());
			
			//Distributor specific Retailer id
			orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));
			
			// The header is inserted first because the detail and combo rows need its id.
			db.insertIntoOrderTempTable(orderTempDAO);
			// The id is read back as the last id in the order temp table, which relies on no other
			// insert in between.
			String orderID = db.getLastOrderIdFromOrderTempList();
			// Order details(item wise value),combo

			insertIntoOrderDetailsTempTable(orderID, distinctDistributorDataListOfOrder.get(i)
					.getDistributorId());

			// Combo rows go in after the details; only applied combos (status "1") of this
			// distributor are written.
			insertIntoOrderComboDiscountTempTable(orderID, distinctDistributorDataListOfOrder
					.get(i).getDistributorId());

		}

		// The current order is cleared only after every distributor is saved; a failure here is
		// only printed.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Distributors that have lines in the current order, one entry each; loaded by the
	 * distinct-distributor tasks and read by the savers and the confirm dialog.
	 */
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;


	/**
	 * Same rows as the located variant, but with tablet date and time, the start time string kept
	 * by the application, and empty latitude, longitude, accuracy and provider.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {

		Log.d("TakeOrder", "Order saved without location information.");
		// Tablet date and time are used directly.
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm").format(now);
		// Start time string kept by the application for this order.
		String startTimeOfAddOrder = app.getTimeOfTakeOrderStart();

		// Stops the take-order location listener because the wait is over.
		locationLocal.removeUpdates();

        // Order saved here, one per distributor
        for(int i = 0 ; i < distinctDistributorDataListOfOrder.size() ; i++){

        	// Index of this distributor's invoice bean, or 0 when none matches.
        	int position = 0;

	        // First matching bean wins, as in the located variant.
	        for(int j = 0 ; j < invoiceSchemeListForAllOrderToSend.size() ; j++) {

		        if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId())) {

	                position = j;
			        break;
		        }
	        }


	        // Header for this distributor.
	        OrderTempDAO mOrderTemp = new OrderTempDAO();

	        mOrderTemp.setSalesmanId(salesmanId);
	        mOrderTemp.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
	        mOrderTemp.setRetailerId(sendRetailerId);
	        // Date and time from the tablet clock.
	        mOrderTemp.setDateOfOrder(date);
	        mOrderTemp.setTimeOfOrder(time);
	        // Start time from the application string.
	        mOrderTemp.setStartTimeOfOrder(startTimeOfAddOrder);
	        // Location fields left empty to mark a save without a fix.
	        mOrderTemp.setLatitude("");
	        mOrderTemp.setLongitude("");
	        mOrderTemp.setAccuracyLevel("");
	        mOrderTemp.setComments("");
	        // Same order-type rule: "2" becomes "Adhoc", anything else "Yes".
	        if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")){
		        mOrderTemp.setOrderType("Adhoc");
	        } else {
		        mOrderTemp.setOrderType("Yes");
	        }
	        mOrderTemp.setStatus("");
	        mOrderTemp.setLocationProvider("");
	        mOrderTemp.setTagId("");
	        mOrderTemp.setTagValue("");

	        // Invoice scheme values of this distributor.
	        mOrderTemp.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(position).getTotalInvoiceAmount());
	        mOrderTemp.setDisType(invoiceSchemeListForAllOrderToSend.get(position).getDiscountType());
	        mOrderTemp.setDisAmount(invoiceSchemeListForAllOrderToSend.get(position).getDiscountAmount());
	        mOrderTemp.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(position).getDiscountPercentage());
	        mOrderTemp.setDisDescription(invoiceSchemeListForAllOrderToSend.get(position).getDiscountDesc());
	        mOrderTemp.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(position).getFreeItemId());
	        mOrderTemp.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(position).getTotalFreeQuantity());
	        mOrderTemp.setDiscountId(invoiceSchemeListForAllOrderToSend.get(position).getDiscountId());
		
			// Server-side retailer id for the stored retailer, looked up through the DBManager.
			mOrderTemp.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

	        // Header first, then its id is read back for the child rows.
	        db.insertIntoOrderTempTable(mOrderTemp);

	        // Relies on this insert being the latest one in the table.
	        String lastOrderId = db.getLastOrderIdFromOrderTempList();

	        // Detail rows for this distributor's lines.
	        insertIntoOrderDetailsTempTable(lastOrderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());

	        // Applied combos of this distributor.
	        insertIntoOrderComboDiscountTempTable(lastOrderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
        }

        // Empties the current order after all distributors are written.
        try{
            db.deleteAllRowOfCurrentOrderTemp();
        }catch(Exception e){
            e.printStackTrace();
        }


	}

	/**
	 * Rebuilds this distributor's lines from the temp table (overwriting the shared
	 * mOrderOfParticularCategory) and turns them into detail rows, all inserted in one call at the
	 * end.
	 */
	public void insertIntoOrderDetailsTempTable(String lastOrderId, String distributorId) {

            // Collected first so the DBManager gets the whole order in one call.
            List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

            // Overwrites the shared line list with this distributor's lines.
            mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);

			// Each line yields one or more ordered rows plus, when it carries a discount id, one
			// discount row.
			for (int k = 0 ; k < mOrderOfParticularCategory.size(); k++) {

				// No colours: one row for the whole quantity.
				if (mOrderOfParticularCategory.get(k).getItemColorType() == 1) {
					OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

					mOrderDetails.setOrderId(lastOrderId);
					mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
					mOrderDetails.setFreeItemId("");
					// Quantity, unit price and line total copied as stored.
					mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k).getItemQuantity());
					mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
					mOrderDetails.setTotal(mOrderOfParticularCategory.get(k).getItemTotalPrice());
					mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
					mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
					mOrderDetails.setCategoryId(mOrderOfParticularCategory.get(k).getCategoryId());
					mOrderDetails.setDistributorId(mOrderOfParticularCategory.get(k).getDistributorId());
					mOrderDetails.setItemCode(mOrderOfParticularCategory.get(k).getItemCode());
					mOrderDetails.setItemName(mOrderOfParticularCategory.get(k).getItemName());
					mOrderDetails.setUserSchemeDesc("");
					mOrderDetails.setDisDescription("");
					mOrderDetails.setStatus("");
					mOrderDetails.setColorId("");
					mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
					// Row type 1: ordered goods.
					mOrderDetails.setType(String.valueOf(1));
					// Price type loaded for the city.
					mOrderDetails.setPriceType(String.valueOf(priceType));
					mOrderDetails.setDiscountId("");
					mOrderDetails.setDiscountType("");
					mOrderDetails.setDiscountAmount("");
					mOrderDetails.setDiscountPercentage("");
					mOrderDetails.setTotalFreeQuantity("");

					// For this colour type a zero quantity adds no ordered row, though a discount
					// row below can still be written.
					if(Integer.valueOf(mOrderOfParticularCategory.get(k).getItemQuantity()) > 0){
					    mOrderDetailsTempList.add(mOrderDetails);
					}

					// Discount row only for lines whose discount id is neither null nor empty.
					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						// Free quantity and discount total of the line's scheme.
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						// Total is the discount amount.
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						// Row type 2: the scheme row for the line.
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						// Discount type copied as text, for example "1" for percentage.
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 2) {
					OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

					mOrderDetails.setOrderId(lastOrderId);
					mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
					mOrderDetails.setFreeItemId("");
					mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k).getItemQuantity());
					mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
					mOrderDetails.setTotal(mOrderOfParticularCategory.get(k).getItemTotalPrice());
					mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
					mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
					mOrderDetails.setUserSchemeDesc("");
					mOrderDetails.setDisDescription("");
					mOrderDetails.setStatus("");
					mOrderDetails.setColorId("");
					mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
					mOrderDetails.setType(String.valueOf(1));
					mOrderDetails.setPriceType(String.valueOf(priceType));
					mOrderDetails.setDiscountId("");
					mOrderDetails.setDiscountType("");
					mOrderDetails.setDiscountAmount("");
					mOrderDetails.setDiscountPercentage("");
					mOrderDetails.setTotalFreeQuantity("");

					// Added without a quantity check, unlike colour type 1.
					mOrderDetailsTempList.add(mOrderDetails);

					// Same discount row as for colour type 1.
					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {

					// A null colour list yields no ordered rows, only the optional discount row.
					if (mOrderOfParticularCategory.get(k).getColor() != null) {
						for (int l = 0; l < mOrderOfParticularCategory.get(k).getColor().size(); l++) {

							// Colours whose quantity text is empty are skipped: with quantities
							// "4", "" and "2" two rows are written.
							if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorQuantity().equals("")) {

								OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

								mOrderDetails.setOrderId(lastOrderId);
								mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
								mOrderDetails.setFreeItemId("");
								mOrderDetails.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorQuantity());
								mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
								// Colour total stored with the colour row.
								mOrderDetails.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorWiseTotalPrice());

								// Norms and stocks are only recorded on the first color row
								if (l == 0) {
									// First colour row carries the line's norms and stocks.
									mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
									mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
								} else {
									// Later colour rows get "0" so the line's norms and stocks are
									// counted once.
									mOrderDetails.setItemNorms("0");
									mOrderDetails.setItemStocks("0");
								}

								mOrderDetails.setUserSchemeDesc("");
								mOrderDetails.setDisDescription("");
								mOrderDetails.setStatus("");
								// Colour id of the row.
								mOrderDetails.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorId());
								mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
								mOrderDetails.setType(String.valueOf(1));
								mOrderDetails.setPriceType(String.valueOf(priceType));

								mOrderDetails.setDiscountId("");
								mOrderDetails.setDiscountType("");
								mOrderDetails.setDiscountAmount("");
								mOrderDetails.setDiscountPercentage("");
								mOrderDetails.setTotalFreeQuantity("");

								mOrderDetailsTempList.add(mOrderDetails);
							}

						}

					}

					// One discount row per line, not per colour.
					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				}

			}

            // Inserts every collected row for this order id in one call.
            db.insertIntoOrderDetailsTempTable(mOrderDetailsTempList);

	}

	/**
	 * Writes this order's combo rows from the shared combo list, keeping only beans of the given
	 * distributor with status "1", so combos removed in the dialog are not saved. Nothing happens
	 * when the list is null.
	 */
	public void insertIntoOrderComboDiscountTempTable(String lastOrderId , String distributorId){
		if(comboSchemeListForAllOrderToSend != null){

			List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<OrderComboDiscountTempDAO>();

			for(int i = 0 ; i < comboSchemeListForAllOrderToSend.size() ; i++){

				// Distributor must match and the combo must still be applied.
				if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId) && comboSchemeListForAllOrderToSend.get(i).getStatus().equals("1")){

					OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
					object.setOrderId(lastOrderId);
					object.setDiscountId(comboSchemeListForAllOrderToSend.get(i).getDiscountId());
					object.setItemId(comboSchemeListForAllOrderToSend.get(i).getItemId());
					object.setDiscountType(comboSchemeListForAllOrderToSend.get(i).getDiscountType());
					object.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
					object.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage());
					object.setFreeItemId(comboSchemeListForAllOrderToSend.get(i).getFreeItemId());
					object.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(i).getTotalFreeQuantity());
					object.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i).getDiscountDesc());
					object.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());

					mOrderComboDiscountTempList.add(object);

				}
			}

			// Inserts the matching combo rows in one call.
			db.insertIntoOrderComboDiscountTempTable(mOrderComboDiscountTempList);
		}

	}
	
	/**
	 * Looks up item schemes for the entered quantity on the calling (main) thread, then hands the
	 * insert to a background task whose completion applies the schemes. A failed lookup is only
	 * printed, and the list keeps its previous value.
	 */
	public void CheckSchemesAndSaveInDB(String itemId , String itemQuantity , String itemNewOrExisting , String categoryId) {

		// A new engine per call, built on the application.
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());

		try {
			mDiscountDAOItemWiseList = disEng.getSchemeOnItem(itemId, app.getStateId(), app.getCityId(), retailerId
					, selectedCategoryId, itemQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Descriptions are built now because the scheme chooser shows getUserSchemeDescription of
		// each entry.
		generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList , selectedItemName , selectedItemCode);

		// Parameters are new-or-existing, item id and category id, read back in onPostExecute.
		new InsertSelectedItemInDataBase().execute(itemNewOrExisting, itemId, categoryId);

	}

	/**
	 * Reruns the insert task for an existing line; its completion applies whatever
	 * mDiscountDAOItemWiseList currently holds.
	 */
	public void updateDataForNormsStockSaveInDB(String itemId , String itemNewOrExisting , String categoryId) {
		new InsertSelectedItemInDataBase().execute(itemNewOrExisting, itemId, categoryId);
	}

	/**
	 * Method to check invoice schemes of particular distributor when user click
	 * on Checkout Button for Proceed To Billing
	 * 
	 * @param totalNetPriceForInvoiceScheme
	 */
	public void CheckInvoiceSchemes(final String totalNetPriceForInvoiceScheme) {
		// Invoice schemes for the chosen distributor's net amount, checked on the main thread.
		// Exclusive schemes are dropped when any item or combo discount applies; if none remain a
		// blank bean is appended, otherwise the user picks one in a dialog.
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			// Engine call with the net total and the session's state, city and retailer.
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(),
					app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Descriptions are needed by the scheme list adapter.
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		// Invoice schemes exist for this amount.
		if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
			boolean checkAnyDiscountAppliedOnItems = false;
			// Any line with a discount id counts as an item discount.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					checkAnyDiscountAppliedOnItems = true;
					break;
				}
			}
			// User check own combo schemes without taking schemes regarding any
			// item.
			if (checkAnyDiscountAppliedOnItems == false && comboSchemeListForAllOrderToSend != null) {
				// With no item discount, an applied combo (status other than "2") of the dialog's
				// distributor counts instead.
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId()
							.equals(selectedDistributorIdOfDialog)) {
						if (!comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2")) {
							checkAnyDiscountAppliedOnItems = true;
							break;
						}
					}
				}
			}
			// Rebuilt on every call.
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			// When another discount applies, only non-exclusive ("2") schemes stay; otherwise all
			// stay.
			if (checkAnyDiscountAppliedOnItems) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {
					DiscountDAO tempDiscount;
					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")) {
						tempDiscount = new DiscountDAO();
						tempDiscount = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscount);
					}
				}
			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			// Nothing left: the invoice area is cleared and a blank bean carrying the undiscounted
			// total is appended.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx == null
					|| discountDAOListInvoiceWiseAfterCheckingExNonEx.size() == 0) {
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				// The blank bean is appended even if one for this distributor already exists; the
				// savers use the first match.
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			// Chooser for the remaining schemes; it cannot be cancelled, so OK must be pressed.
			final Dialog dialog = new Dialog(TakeOrder.this);
			dialog.setContentView(R.layout.schemes_dialog);
			dialog.setTitle("Choose Invoice Scheme");
			dialog.setCancelable(false);
			final ListView schemesListview = (ListView) dialog.findViewById(R.id.schemes_listview);
			// Collects the open schemes before they are moved.
			tempDiscountDaoForId = new ArrayList<DiscountDAO>();
			for (int d = 0; d < discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); d++) {
				DiscountDAO discountDAO = discountDAOListInvoiceWiseAfterCheckingExNonEx.get(d);
				if (discountDAO.getIsOpenType().equals("1")) {
					tempDiscountDaoForId.add(discountDAO);
				}
			}
			// Removes every open scheme from the list.
			for (int e = 0; e < tempDiscountDaoForId.size(); e++) {
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(e))) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(e));
				}
			}
			// Puts back only the first open scheme, at the end. [cash A, open P, open C] becomes
			// [cash A, open P], while tempDiscountDaoForId still holds P and C for the open
			// dialog.
			if (tempDiscountDaoForId.size() > 0) {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
			}
			// Each row shows the scheme description, or "Open Scheme." for open ones.
			schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this,
					android.R.layout.simple_list_item_single_choice, discountDAOListInvoiceWiseAfterCheckingExNonEx));
			// First row pre-checked and matching index 0, so OK alone applies it.
			schemesListview.setItemChecked(0, true);
			selectedPositionOfInvoiceScheme = 0;
			schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					selectedPositionOfInvoiceScheme = position;
				}
			});
			// Applying happens only on OK.
			Button btnOk = (Button) dialog.findViewById(R.id.schemes_btn_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Bill amount before the invoice discount, two decimals.
					txtBillAmount.setText(String.format(
							"%.2f",
							Double.parseDouble(String.valueOf(Double.parseDouble(String
									.valueOf(totalNetPriceForInvoiceScheme))))));
					// Base for the open discount calculation.
					tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
					// Clicking the item name reopens the open discount dialog
					txtItemName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showOpenDiscountDialog();
						}
					});
					// Open scheme: the amount dialog opens now and the item name turns into a blue
					// link that reopens it.
					if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
							.getIsOpenType().equals("1")) {
						// Clears the previous amount for a fresh open scheme.
						openDialogTextValue = "";
						showOpenDiscountDialog();
						txtItemName.setClickable(true);
						txtItemName.setTextColor(Color.BLUE);
					} else {
						// Fixed scheme: the link is switched off and its text turned white.
						txtItemName.setClickable(false);
						txtItemName.setTextColor(Color.WHITE);
						if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme) != null) {
							// Percentage: net 2000 at 5 percent gives 100.00 off and 1900.00 to
							// pay.
							if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
									.getDiscountType().equals("1")) {
								txtItemName
										.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
												.get(selectedPositionOfInvoiceScheme).getDiscountPercentage() + "% Off");
								txtItemCode.setText("-");
								txtItemColor.setText("-");
								txtItemQuantity.setText("-");
								// Percentage amount from the net total.
								double discountedPercentageAmount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										* Double
												.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
														selectedPositionOfInvoiceScheme).getDiscountPercentage())
										/ 100;
								txtTotalDiscountPrice.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String.valueOf(discountedPercentageAmount))))));
								// Subtracts the rounded discount so the shown figures add up.
								double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										- Double.parseDouble(String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String.valueOf(discountedPercentageAmount))))));
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
								// Stores the amount after discount and the rounded discount.
								insertInvoiceSchemeInBean(
										selectedDistributorIdOfDialog,
										String.valueOf(totalAmountAfterDiscount),
										String.valueOf(String.format("%.2f",
												Double.parseDouble(String.valueOf(discountedPercentageAmount)))));
							} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountType().equals("2")) {
								// Cash scheme: the engine's total discount amount is taken off.
								txtItemName.setText("Rs. "
										+ String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String
																.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																		.get(selectedPositionOfInvoiceScheme)
																		.getTotalDiscountAmount())))))
										+ " Off");
								txtItemCode.setText("-");
								txtItemColor.setText("-");
								txtItemQuantity.setText("-");
								txtTotalDiscountPrice
										.setText("-"
												+ String.format(
														"%.2f",
														Double.parseDouble(String.valueOf(Double
																.parseDouble(String
																		.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																				.get(selectedPositionOfInvoiceScheme)
																				.getTotalDiscountAmount()))))));
								// Net minus the cash discount.
								double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										- Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
												selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
								// Stores the result for this distributor.
								insertInvoiceSchemeInBean(
										selectedDistributorIdOfDialog,
										String.valueOf(totalAmountAfterDiscount),
										String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
												selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountType().equals("3")) {
								// Free item: the first free item's name, code and quantity are
								// shown, nothing is taken off.
								txtItemColor.setText("-");
								txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
								txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
								txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
								txtTotalDiscountPrice.setText("-0");
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
								// Stores the undiscounted total with discount "0".
								insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, totalNetPriceForInvoiceScheme,
										String.valueOf(0));
							}
						}
					}
					Log.d("", "" + invoiceSchemeListForAllOrderToSend);
				}
			});
			// Shown after all listeners are attached.
			dialog.show();
		} else {
			// No invoice scheme for this amount: the invoice area is cleared and a blank bean is
			// appended.
			txtItemName.setText("");
			txtItemCode.setText("");
			txtItemColor.setText("");
			txtItemQuantity.setText("");
			txtTotalDiscountPrice.setText("");
			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(selectedDistributorIdOfDialog);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(object);
		}
	}

	/**
	 * Method to check invoice schemes of particular distributor when user
	 * click on Checkout Button Proceed To Billing
	 * 
	 * @param totalNetPriceForInvoiceScheme
	 * @param distributorId
	 */
	public void CheckInvoiceSchemesAll(final String totalNetPriceForInvoiceScheme, final String distributorId) {
		// Background variant used while totalling every distributor: same filtering, but no dialog
		// and no view updates; the first remaining scheme is applied automatically and open
		// schemes are not moved.
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			// Same engine call with this distributor's net total.
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(),
					app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Descriptions end up in the saved beans.
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
			boolean checkAnyDiscountAppliedOnItems = false;
			// Any line with a discount id counts as an item discount.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					checkAnyDiscountAppliedOnItems = true;
					break;
				}
			}
			// Any combo bean of this distributor counts, whatever its status.
			if (checkAnyDiscountAppliedOnItems == false && comboSchemeListForAllOrderToSend != null) {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
						checkAnyDiscountAppliedOnItems = true;
						break;
					}
				}
			}
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			// Only non-exclusive schemes stay when another discount applies.
			if (checkAnyDiscountAppliedOnItems) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {
					DiscountDAO tempDiscount;
					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")) {
						tempDiscount = new DiscountDAO();
						tempDiscount = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscount);
					}
				}
			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			// Nothing left: a blank bean with the undiscounted total.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx == null
					|| discountDAOListInvoiceWiseAfterCheckingExNonEx.size() == 0) {
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(distributorId);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			// The first applicable scheme is applied without asking the user
			selectedPositionOfInvoiceScheme = 0;
			// First remaining scheme is applied without asking.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme) != null) {
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("1")) {
					// Percentage of the net total, for example 3000 at 2 percent gives 60.00 off
					// and 2940.00 to pay.
					double discountedPercentageAmount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							* Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountPercentage()) / 100;
					double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							- Double.parseDouble(String.format("%.2f",
									Double.parseDouble(String.valueOf(discountedPercentageAmount))));
					insertInvoiceSchemeInBean(distributorId, String.valueOf(totalAmountAfterDiscount),
							String.valueOf(String.format("%.2f", Double.parseDouble(String.valueOf(discountedPercentageAmount)))));
				} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("2")) {
					// Cash amount taken off.
					double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							- Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
					insertInvoiceSchemeInBean(distributorId, String.valueOf(totalAmountAfterDiscount),
							String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
				} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("3")) {
					// Free-item scheme: amount unchanged, discount "0".
					insertInvoiceSchemeInBean(distributorId, totalNetPriceForInvoiceScheme, String.valueOf(0));
				}
			}
		} else {
			// No scheme for this amount: a blank bean.
			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(distributorId);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(object);
		}
	}
	
	public void checkComboSchemesAll(String totalNetPriceForInvoiceScheme, String distributorId) { 
		
		// Collects this distributor's lines that carry no item scheme (null discount id), asks the
		// engine for matching combos and stores them under the distributor id. Storing runs even
		// if the engine call fails, with whatever combo list it held.
		DiscountEngine disEng = new DiscountEngine(
				(SoloApplication) getApplication());
		
		try {
			// Lines with a null discount id are the only ones sent to the combo check.
			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();
			
			// Only ordered items without an item-level discount take part in combo schemes
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderList : mOrderOfParticularCategory) {
					if (orderList.getDiscountId() == null) {
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}
			// Combos for the session's state, city and retailer over the collected lines.
			discountDAOListComboWise = disEng.getComboScheme(
						app.getStateId(), app.getCityId(), retailerId,purchasedOrderList);
			
			
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs outside the try block, so it always executes.
		insertComboSchemeInBean(distributorId);
	}
	
	/**
	 * Inserts the selected configuration of selected combo scheme in to bean
	 * @param selectedDistributorIdOfDialog distributor the combo schemes belong to
	 */
	public void insertComboSchemeInBean(String selectedDistributorIdOfDialog){
		
		// Three cases: empty list, all combos are added; no bean for this distributor, they are
		// added; beans exist, that distributor's beans are removed and re-added. Every new bean
		// has status "1", so a combo removed in the dialog (status "2") comes back when the whole
		// set is recomputed.
		if(comboSchemeListForAllOrderToSend.size()==0){
		
		// Adds nothing when the engine returned no combos.
		if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
			for (int i = 0; i < discountDAOListComboWise.size(); i++) {
				
				// One bean per combo scheme.
				ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
				comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
		
				/**
				 * Setting Items Ids
				 */
				if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
						StringBuilder sb=new StringBuilder();
						for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
								sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
							}else{
								sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
							}
						
						}
					comboSchemeObject.setItemId(sb.toString());		
				} else {
					comboSchemeObject.setItemId("");
				}
				
				comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
				
				comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
				
				
				/**
				 * Calculating Discount Amount by Discount Percentage
				 */
				if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
					double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
					double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
					amount=amount/100;
					double total=Double.parseDouble(String.valueOf(amount));
					String formatted = String.format("%.2f", total);
					comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
				}else{
					// Cash and free-item combos keep the engine's total discount amount.
					comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
				}
				
				comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
			
				
				/**
				 * Setting Foc Details 
				 */
				if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
					
					comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
					comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
					comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
					comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
				}else {
					
					comboSchemeObject.setFreeItemId("");
					comboSchemeObject.setTotalFreeQuantity("");
				}
				
				/**
				 * Setting Discount Decription 
				 */
				comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
				// Description shown in the dialog.
				comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
				
				/**
				 * Getting total value of items
				 */
				comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
				// Applied until the user removes it.
				comboSchemeObject.setStatus("1");
				
				comboSchemeListForAllOrderToSend.add(comboSchemeObject);
			}
	
		}
	}else if (comboSchemeListForAllOrderToSend.size() > 0) {
		// Stays true when no bean of this distributor exists yet.
		boolean flag=true;
		
		for(int i=0;i<comboSchemeListForAllOrderToSend.size();i++){
			if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)){
				flag=false;
				break;
			}
		}
		
		/**
		 * Checking, combo Scheme object already have in array list, based on distributor
		 */
		if(flag){
			/**
			 * Adding new bean in array list
			 */
			if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
				// Same bean construction as the first case.
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					
					ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
					comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
			
					/**
					 * Setting Items Ids
					 */
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder sb=new StringBuilder();
							for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else{
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							
							}
						comboSchemeObject.setItemId(sb.toString());		
					} else {
						comboSchemeObject.setItemId("");
					}
					
					comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
					
					comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					
					
					/**
					 * Calculating Discount Amount by Discount Percentage
					 */
					if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
						double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
						double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
						amount=amount/100;
						double total=Double.parseDouble(String.valueOf(amount));
						String formatted = String.format("%.2f", total);
						comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
					}else{
						comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					
					comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
				
					
					/**
					 * Setting Foc Details 
					 */
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						
						comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					}else {
						
						comboSchemeObject.setFreeItemId("");
						comboSchemeObject.setTotalFreeQuantity("");
					}
					
					/**
					 * Setting Discount Decription 
					 */
					comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					
					/**
					 * Getting total value of items
					 */
					comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					comboSchemeObject.setStatus("1");
					
					comboSchemeListForAllOrderToSend.add(comboSchemeObject);
				}
		
			}
		}else{
			/**
			 * Removing old bean and adding new bean in array list
			 */
			
			for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++){
				if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog)){
					comboSchemeListForAllOrderToSend.remove(j);
					j--;
				}
					
			}
			
			// Then adds fresh beans for the new combos.
			if(discountDAOListComboWise!=null && discountDAOListComboWise.size()!=0){
				for (int i = 0; i < discountDAOListComboWise.size(); i++) {
					
					ComboSchemeBean comboSchemeObject = new ComboSchemeBean();
					comboSchemeObject.setDiscountId(discountDAOListComboWise.get(i).getDiscountId());
			
					/**
					 * Setting Items Ids
					 */
					if (discountDAOListComboWise.get(i).getComboitemList() != null && discountDAOListComboWise.get(i).getComboitemList().size() != 0) {
							StringBuilder sb=new StringBuilder();
							for(int j = 0; j < discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==discountDAOListComboWise.get(i).getComboitemList().size() - 1){
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else{
									sb.append(((ComboItemList) discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							
							}
						comboSchemeObject.setItemId(sb.toString());		
					} else {
						comboSchemeObject.setItemId("");
					}
					
					comboSchemeObject.setDistributorId(selectedDistributorIdOfDialog);
					
					comboSchemeObject.setDiscountType(discountDAOListComboWise.get(i).getDiscountType());
					
					
					/**
					 * Calculating Discount Amount by Discount Percentage
					 */
					if(discountDAOListComboWise.get(i).getDiscountType().equals("1")){
						double totalAmount=Double.parseDouble(discountDAOListComboWise.get(i).getTotalValue());
						double amount= totalAmount* Double.parseDouble(discountDAOListComboWise.get(i).getDiscountPercentage());
						amount=amount/100;
						double total=Double.parseDouble(String.valueOf(amount));
						String formatted = String.format("%.2f", total);
						comboSchemeObject.setDiscountAmount(String.valueOf(formatted));
					}else{
						comboSchemeObject.setDiscountAmount(discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					
					comboSchemeObject.setDiscountPercentage(discountDAOListComboWise.get(i).getDiscountPercentage());
				
					
					/**
					 * Setting Foc Details 
					 */
					if (discountDAOListComboWise.get(i).getFocDetailObjList() != null && discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {
						
						comboSchemeObject.setFreeItemId(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						comboSchemeObject.setTotalFreeQuantity(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						comboSchemeObject.setFreeItemName(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						comboSchemeObject.setFreeItemCode(((FocDetailData) discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());
					}else {
						
						comboSchemeObject.setFreeItemId("");
						comboSchemeObject.setTotalFreeQuantity("");
					}
					
					/**
					 * Setting Discount Decription 
					 */
					comboSchemeObject.setDiscountDesc(discountDAOListComboWise.get(i).getDiscountDesc());
					comboSchemeObject.setUserSchemeDesc(discountDAOListComboWise.get(i).getUserSchemeDescription());
					
					/**
					 * Getting total value of items
					 */
					comboSchemeObject.setTotalValueOfItems(discountDAOListComboWise.get(i).getTotalValue());
					comboSchemeObject.setStatus("1");
					
					comboSchemeListForAllOrderToSend.add(comboSchemeObject);
				}
		
			}
		}
		
		
	}
		
	}
	
	
	/**
	 * Inserts the selected configuration of selected invoice scheme in to bean
	 * @param selectedDistributorIdOfDialog distributor the invoice scheme belongs to
	 * @param totalInvoiceAmount total amount of the invoice
	 * @param totalInvoiceDiscountAmount total discount amount of the invoice
	 */
	public void insertInvoiceSchemeInBean(String selectedDistributorIdOfDialog,String totalInvoiceAmount,String totalInvoiceDiscountAmount){
		
		
		// Stores the invoice scheme chosen at selectedPositionOfInvoiceScheme of
		// discountDAOListInvoiceWiseAfterCheckingExNonEx, so both must be set by the caller. A
		// missing distributor gets a new bean; an existing one is updated in place.
		if(invoiceSchemeListForAllOrderToSend.size()==0){
			
			InvoiceSchemeBean invoiceSchemeBean = new InvoiceSchemeBean();
			invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
			invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
			// Discount type of the chosen scheme.
			invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
			invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
			
			// Open schemes take the discount id from tempDiscountDaoForId by radio type. With
			// [cash scheme, percent scheme] and "Percentage", index 0 is type "2", so index 1's id
			// is used; with a single mismatching entry no id is set.
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
				if(dialogRadioButtonSelected.equals("Percentage")){
					invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
					if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
						invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					}else{
						if(tempDiscountDaoForId.size()>1){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					}
					
					
				}else if(dialogRadioButtonSelected.equals("Cash")){
					// Cash open discount records percentage "0".
					invoiceSchemeBean.setDiscountPercentage("0");
					if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
						invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					}else{
						if(tempDiscountDaoForId.size()>1){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					}
				}
				
				
			}else{
				// Fixed schemes keep the scheme's own percentage.
				invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
			}
			
			// The first FocDetailData is read for every scheme type, so the chosen scheme needs at
			// least one entry there.
			invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
			invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
			
			invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
			invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
			
		}else if(invoiceSchemeListForAllOrderToSend.size() > 0){
			// isPresent stays true when no bean of this distributor exists; count holds the index
			// of the first match.
			boolean isPresent=true;
			int count=0;
			for(int i=0;i<invoiceSchemeListForAllOrderToSend.size();i++){
				if(invoiceSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)){
					isPresent=false;
					count=i;
					break;
				}
			}
			
			/**
			 * Adding new bean in array list
			 */
			if(isPresent){
				// New bean for a distributor not yet stored.
				InvoiceSchemeBean invoiceSchemeBean = new InvoiceSchemeBean();
				invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
				invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
				invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
				
				if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
					if(dialogRadioButtonSelected.equals("Percentage")){
						invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						}else{
							if(tempDiscountDaoForId.size()>1){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
							}
						}
						
						
					}else if(dialogRadioButtonSelected.equals("Cash")){
						invoiceSchemeBean.setDiscountPercentage("0");
						if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
							invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						}else{
							if(tempDiscountDaoForId.size()>1){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
							}
						}
					}
					
					
				}else{
					invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				
				invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				
				invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
				invoiceSchemeListForAllOrderToSend.add(invoiceSchemeBean);
				}else{
					
					/**
					 * Updating the existing bean of this distributor in array list
					 */
					
					InvoiceSchemeBean invoiceSchemeBean = invoiceSchemeListForAllOrderToSend.get(count);
					// Existing bean updated field by field, then written back at the same index.
					invoiceSchemeBean.setDistributorId(selectedDistributorIdOfDialog);
					invoiceSchemeBean.setTotalInvoiceAmount(totalInvoiceAmount);
					invoiceSchemeBean.setDiscountType(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
					invoiceSchemeBean.setDiscountAmount(totalInvoiceDiscountAmount);
					
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
						if(dialogRadioButtonSelected.equals("Percentage")){
							invoiceSchemeBean.setDiscountPercentage(String.valueOf(openPercentageEnter));
							if(tempDiscountDaoForId.get(0).getDiscountType().equals("1")){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
							}else{
								if(tempDiscountDaoForId.size()>1){
									invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
								}
							}
							
							
						}else if(dialogRadioButtonSelected.equals("Cash")){
							invoiceSchemeBean.setDiscountPercentage("0");
							if(tempDiscountDaoForId.get(0).getDiscountType().equals("2")){
								invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
							}else{
								if(tempDiscountDaoForId.size()>1){
									invoiceSchemeBean.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
								}
							}
						}
						
						
					}else{
						invoiceSchemeBean.setDiscountPercentage(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
					}
					
					
					invoiceSchemeBean.setFreeItemId(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
					invoiceSchemeBean.setTotalFreeQuantity(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
						
					invoiceSchemeBean.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
					invoiceSchemeBean.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
					// Writes the updated bean back.
					invoiceSchemeListForAllOrderToSend.set(count, invoiceSchemeBean);
				
				}
			
			
		}
		
	}

	/**
	 * Method for setting user selected item's desired amount of all the colors
	 * and storing it in list.
	 */
	public void getSelectedItemDetails() {
		// Builds the line for the item on the form from the selection fields and the entry boxes.
		// Colour type starts as 2 when the item has colours, 1 when it has none, and becomes 3
		// once any colour has a chosen quantity.
		mOrder = new OrderOfParticularCategoryBean();
		mOrder.setItemId(selecteditemId);
		mOrder.setItemName(selectedItemName);
		mOrder.setItemCode(selectedItemCode);
		mOrder.setItemPrice(selectedPrice);
		mOrder.setItemTotalPrice(selectedTotalPrice);
		// Quantity, norms and stocks copied as typed.
		mOrder.setItemQuantity(inputItemQty.getText().toString());
		mOrder.setItemNorms(inputItemNorms.getText().toString());
		mOrder.setItemStocks(inputItemStocks.getText().toString());

		/* Checking for the colors */

		if (mSubCategoryList
				.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
				.getColor() != null) {
			// Colours of the selected item, found by its index in mSubCategoryList.
			List<SubCategoryBean.Color> totalColorOfItem = mSubCategoryList
					.get(Integer.parseInt(selectedObjectNumberOfSubCategory))
					.getColor();

			if (totalColorOfItem != null) {

				// Starting type from the number of colours.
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
				// One colour entry per item colour, in the item's own order.
				for (int i = 0; i < totalColorOfItem.size(); i++) {

					// Stays true when no quantity was chosen for this colour.
					boolean flag = true;

					OrderOfParticularCategoryBean.Color mColorQuantity = new OrderOfParticularCategoryBean.Color();

					// hashmapselectedcolor loop
					for (int j = 0; j < hashMapSelectedColorList.size(); j++) {

						// A chosen quantity matched by colour id.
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
								// Stock data matched by colour code against the stock size code,
								// ignoring case; with several matches the last one wins.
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

							// A chosen quantity makes this a multi-colour line.
							mOrder.setItemColorType(3);
							flag = false;
							break;
						}
					} // end of hashmapselectedcolor loop

					// Loop for setting values of stock for corresponding color
					if (flag) {
						// Colour without a chosen quantity gets an empty quantity text.
						mColorQuantity.setColorId(totalColorOfItem
								.get(i).getColorId());
						mColorQuantity.setColorCode(totalColorOfItem
								.get(i).getColorCode());
						mColorQuantity.setColorQuantity("");

						// Stock data for the colour, matched the same way.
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
					// The same list object is set on the line after each colour.
					mColor.add(mColorQuantity);
					mOrder.setColor(mColor);
				} // end of color load loop

			}
		}

		// Cleared so the next item starts without colour choices.
		hashMapSelectedColorList.clear();
	}

	public void insertSelectedItemInDB() {
		// Writes mOrder to the current-order temp table: one row per colour, or one row without
		// colour data. Each row's distributor comes from the category mapping, with
		// selectedDistributorIdForAllCategory as fallback.
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

		// Check whether the colors exist
		if (mOrder.getColor() != null) { 
			// One row per colour entry, including colours without a quantity.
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
				// Colour total is unit price times colour quantity: 12.5 × 4 gives "50.0"; an
				// empty quantity gives "".
				if(!((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().equals("")){
					mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf((Double.parseDouble(mOrder.getItemPrice().toString())
							* Integer.parseInt(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().toString()))));
				} else {
					mCurrentOrderTemp.setColorWiseTotalPrice("");
				}
				// Number of colours and the line totals repeated on every colour row.
				mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));
				mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				mCurrentOrderTemp.setType(1); //1 for new order placed by user
				// "All": the category's mapped distributor, or the "All" distributor when no
				// mapping exists.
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
					// Specific category: with a chosen distributor the mapping is used ("0" if
					// none); otherwise the "All" distributor.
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
				// Discount fields start empty; a scheme is stored as its own row.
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
			// Line without colours: one row with empty colour fields.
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
			// Norms and stocks are stored only on this colourless row.
			mCurrentOrderTemp.setItemNorms(mOrder.getItemNorms());
			mCurrentOrderTemp.setItemStocks(mOrder.getItemStocks());

			// Same distributor resolution as for colour rows.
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

		// The flag is passed so the DBManager can handle category-wide inserts.
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);

	}

	public void insertSchemesForSelectedItemInDB(int position,
			String itemNewOrExisting, String itemId, String categoryId) {
		// Writes the scheme at the given position of mDiscountDAOItemWiseList as a type-2 row tied
		// to the item, with item name and code taken from the scheme's first free-item entry.
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

		// A new line uses the form's selection; an existing one the ids passed in.
		if (itemNewOrExisting == "new") {
			mCurrentOrderTemp.setCategoryId(selectedCategoryId);
			mCurrentOrderTemp.setItemId(selecteditemId);
		} else if (itemNewOrExisting == "existing") {
			mCurrentOrderTemp.setCategoryId(categoryId);
			mCurrentOrderTemp.setItemId(itemId);
		}

		// The first FocDetailData is read here for every scheme type, so it must exist.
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
		// Row type 2 marks the scheme row.
		mCurrentOrderTemp.setType(2); // 2 for discount available on order
										// placed by user

		mCurrentOrderTemp.setDiscountDesc(mDiscountDAOItemWiseList.get(
				position).getDiscountDesc());
		mCurrentOrderTemp.setUserSchemeDesc(mDiscountDAOItemWiseList.get(
				position).getUserSchemeDescription());

		// Distributor resolved as for the ordered row: by the form's category for new lines, by
		// the passed category for existing ones.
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

		// Free item id and quantities from the first free-item entry.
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
		
		// Percentage schemes turn into an amount on selectedTotalPrice: 480.0 at 5 percent gives
		// 24.0.
		if(mDiscountDAOItemWiseList.get(position).getDiscountType().equals("1")){
			double totalPrice = Double.parseDouble(selectedTotalPrice);
			double discountAmount = totalPrice * Double.parseDouble(mDiscountDAOItemWiseList.get(position).getDiscountPercentage()) / 100;
			mCurrentOrderTemp.setDiscountAmount(String.valueOf(discountAmount));
			mCurrentOrderTemp.setTotalDiscountAmount(String.valueOf(discountAmount));
		} else {
			// Other schemes keep the engine's amounts.
			mCurrentOrderTemp.setDiscountAmount(mDiscountDAOItemWiseList.get(position).getDiscountAmount());
			mCurrentOrderTemp.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(position).getTotalDiscountAmount());
		}

		mCurrentOrderTempList.add(mCurrentOrderTemp);

		// Inserted as a one-row list.
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

	
	public void UpdateSelectedItemInDB(int itemId, String categoryId) {

			// Resets the category mapping to the current category and distributor first.
			updateDistributorId();
			
			// Index of the line to rewrite; it stays 0 when no line matches, so the first line is
			// used.
			int UpdateId=0;
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// Item ids are compared as text.
					if (mOrderOfParticularCategory.get(i).getItemId().equals(String.valueOf(itemId))) {
						UpdateId = i;
						break;
					}
				}

				List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
				// Rewrites the line as colour rows or as a single row, like
				// insertSelectedItemInDB.
				if (mOrderOfParticularCategory.get(UpdateId).getColor() != null) {
					for (int j = 0; j < mOrderOfParticularCategory.get(UpdateId).getColor().size(); j++) {
						CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

						mCurrentOrderTemp.setCategoryId(categoryId);
						mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(UpdateId).getItemId());
						mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(UpdateId).getItemName());
						mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(UpdateId).getItemCode());
						mCurrentOrderTemp.setColorId(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorId());
						mCurrentOrderTemp.setColorCode(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorCode());
						mCurrentOrderTemp.setColorQuantity(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity());
						mCurrentOrderTemp.setColorType(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getItemColorType()));

						// A null or empty colour quantity gives an empty colour total.
						if (mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity() == null) {
							mCurrentOrderTemp.setColorWiseTotalPrice("");
						} else {
							if (!mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity().equals("")) {
								// Unit price times colour quantity.
								mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrderOfParticularCategory.get(UpdateId).getItemPrice().toString()) * Integer.parseInt(mOrderOfParticularCategory.get(UpdateId).getColor().get(j).getColorQuantity().toString())));
							} else {
								mCurrentOrderTemp.setColorWiseTotalPrice("");
							}
						}

						mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrderOfParticularCategory.get(UpdateId).getColor().size()));
						mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory.get(UpdateId).getItemQuantity());
						mCurrentOrderTemp.setItemNorms(mOrderOfParticularCategory.get(UpdateId).getItemNorms());
						mCurrentOrderTemp.setItemStocks(mOrderOfParticularCategory.get(UpdateId).getItemStocks());

						mCurrentOrderTemp.setPrice(mOrderOfParticularCategory.get(UpdateId).getItemPrice());
						mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory.get(UpdateId).getItemTotalPrice());
						mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
						mCurrentOrderTemp.setType(1);

						// Distributor from the mapping for the passed category, or the "All"
						// distributor when that is not null.
						if (checkForAllCategory) {
							String distributorId = "0";
							for (int m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
									distributorId = mDistributorCategory.get(m).getDistributorId();
									break;
								}

							}
							if (!distributorId.equals("0")) {
								mCurrentOrderTemp.setDistributorId(distributorId);
							} else {
								if (selectedDistributorIdForAllCategory != null) {
									mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
								}
							}

						} else {
							// Specific category with a chosen distributor: mapping for the
							// selected category.
							if (!selectedDistributorId.equals("0")) {
								String distributorId = "0";
								for (int m = 0; m < mDistributorCategory.size(); m++) {
									if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
										distributorId = mDistributorCategory.get(m).getDistributorId();
										break;
									}

								}
								mCurrentOrderTemp.setDistributorId(distributorId);
							} else {
								if (selectedDistributorIdForAllCategory != null) {
									mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
								}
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
					// Line without colours.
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
					mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
					mCurrentOrderTemp.setType(1);

					// Same distributor resolution.
					if (checkForAllCategory) {
						String distributorId = "0";
						for (int m = 0; m < mDistributorCategory.size(); m++) {
							if (mDistributorCategory.get(m).getCategoryId().equals(categoryId)) {
								distributorId = mDistributorCategory.get(m).getDistributorId();
								break;
							}

						}
						if (!distributorId.equals("0")) {
							mCurrentOrderTemp.setDistributorId(distributorId);
						} else {
							if (selectedDistributorIdForAllCategory != null) {
							}
							mCurrentOrderTemp.setDistributorId(selectedDistributorIdForAllCategory);
						}

					} else {
						if (!selectedDistributorId.equals("0")) {
							String distributorId = "0";
							for (int m = 0; m < mDistributorCategory.size(); m++) {
								if (mDistributorCategory.get(m).getCategoryId().equals(selectedCategoryId)) {
									distributorId = mDistributorCategory.get(m).getDistributorId();
									break;
								}

							}
							mCurrentOrderTemp.setDistributorId(distributorId);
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
				// The rewritten rows are handed to the same insert call as new lines.
				db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
			}
	}

   
	public void fillSpinner() {
		// Rebuilds the distributor spinner for the selected category and selects its default
		// distributor; when no distributors exist an alert is shown instead.
		try {
			// Reset on every rebuild.
			firstTimeSpinner = true;
			if (mDistributorMasterCategoryList!=null && mDistributorMasterCategoryList.size()!=0) {
				
				mDistributorMasterCategoryListOfParticularCategory = new ArrayList<DistributorMasterCategoryBean>();

				// set blank object
				DistributorMasterCategoryBean objectForDefaultDistributorCategory = new DistributorMasterCategoryBean();
				objectForDefaultDistributorCategory.setDistributorId("0");
				objectForDefaultDistributorCategory.setDistributorName("Select Distributor");
				objectForDefaultDistributorCategory.setDistributorAddress("");
				boolean flag=true;
				// Adds a placeholder entry with distributor "0" when the retailer and category
				// pair has no default yet.
				if(mDefaultDistributorCategoryList!=null && mDefaultDistributorCategoryList.size()!=0)
				{
				for(int i=0;i<mDefaultDistributorCategoryList.size();i++)
				{
					if(mDefaultDistributorCategoryList.get(i).getRetailerId().equals(retailerId) && mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						flag=false;
					}
				}
				
				}
				else
				{
					// An empty or null default list gets the placeholder directly.
					if(mDefaultDistributorCategoryList==null)
					{
						mDefaultDistributorCategoryList=new ArrayList<DistributorRetailerCategoryBean>();
					}
					DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory=new DistributorRetailerCategoryBean();
					objectForDefaultDistributorRetailerCategory.setRetailerId(retailerId);
					objectForDefaultDistributorRetailerCategory.setCategoryId(selectedCategoryId);
					objectForDefaultDistributorRetailerCategory.setDistributorId("0");
					
					mDefaultDistributorCategoryList.add(objectForDefaultDistributorRetailerCategory);
				}
				
				// Placeholder for a pair missing from a non-empty list.
				if(flag)
				{
					DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory=new DistributorRetailerCategoryBean();
					objectForDefaultDistributorRetailerCategory.setRetailerId(retailerId);
					objectForDefaultDistributorRetailerCategory.setCategoryId(selectedCategoryId);
					objectForDefaultDistributorRetailerCategory.setDistributorId("0");
					
					mDefaultDistributorCategoryList.add(objectForDefaultDistributorRetailerCategory);
					
				}

				// "All": every distributor of the master list.
				if(checkForAllCategory)
		    	   {
					if(mDistributorMasterList!=null && mDistributorMasterList.size()!=0)
					{
		    		   for(int i=0;i<mDistributorMasterList.size();i++)
		    		   {
		    			   DistributorMasterCategoryBean obj=new DistributorMasterCategoryBean();
		    			   obj.setDistributorId(mDistributorMasterList.get(i).getDistributorId());
		    			   obj.setDistributorName(mDistributorMasterList.get(i).getName());
		    			   obj.setDistributorAddress(mDistributorMasterList.get(i).getAddress());
		    			   mDistributorMasterCategoryListOfParticularCategory.add(obj);

		    		   }
					}
		    	   }
		    	   else
		    	   {
		    		   // Specific category: only entries tied to the selected category.
		    		   for(int i=0;i<mDistributorMasterCategoryList.size();i++)
		    		   {
		    		  if(!selectedCategoryId.equals(""))
		    		  {
		    		   if(mDistributorMasterCategoryList.get(i).getCategoryId()!=null)
		    		   {
		     		  if(mDistributorMasterCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
		     		  {
		     			 DistributorMasterCategoryBean obj=new DistributorMasterCategoryBean();
		    			 obj.setDistributorId(mDistributorMasterCategoryList.get(i).getDistributorId());
		    			 obj.setDistributorName(mDistributorMasterCategoryList.get(i).getDistributorName());
		    			 obj.setDistributorAddress(mDistributorMasterCategoryList.get(i).getDistributorAddress());
		    			 mDistributorMasterCategoryListOfParticularCategory.add(obj);   
		    			 
		     		  }
		     		  }
		               }
		               }

		    	   }
				// Every entry of the distributor list is then appended after those built above;
				// the position searches below stop at the first match.
				for(int i=0;i<mDistributorMasterCategoryList.size();i++)
	    		   {
	    			 mDistributorMasterCategoryListOfParticularCategory.add(mDistributorMasterCategoryList.get(i));   
	    		   }
		    	   
				// Custom adapter showing distributor names.
				spinnerChangeDistributor.setAdapter(new DistributorAdapter(this, android.R.layout.simple_spinner_item, mDistributorMasterCategoryListOfParticularCategory));
				

					// "All" selects the "All" distributor.
					if (checkForAllCategory) {
						selectedDistributorId=selectedDistributorIdForAllCategory;
						
						for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory.size(); k++) {
							if (mDistributorMasterCategoryListOfParticularCategory.get(k).getDistributorId().equals(selectedDistributorId)) {
								positionOfdefaultDistributorId = k;
								break;
							}
						}
						spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
						
					} else {
					// Specific category: the last default entry for the category gives the
					// distributor, and it also becomes the selection.
					for (int j = 0; j < mDefaultDistributorCategoryList.size(); j++) {
					   if (mDefaultDistributorCategoryList.get(j).getCategoryId().equals(selectedCategoryId)) 
					   {
						   defaultDistributorId = mDefaultDistributorCategoryList.get(j).getDistributorId();
						   selectedDistributorId=defaultDistributorId;
					   }
				    }
						
					// First spinner position with that distributor.
					for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory.size(); k++) {
						if (mDistributorMasterCategoryListOfParticularCategory.get(k).getDistributorId().equals(defaultDistributorId)) {
						    positionOfdefaultDistributorId = k;
							break;
						}
					}
					// Selecting triggers the spinner listener, which stores the choice and reloads
					// the list.
					spinnerChangeDistributor.setSelection(positionOfdefaultDistributorId);
					
				}

			} else {
				// No distributors for this retailer.
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setTitle("Please contact administrator");
				alertDialog.setMessage("No distributor found");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				alertDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Message dialog whose OK closes the screen; used for category and price-type failures.
	 */
	public void showDialog(String title, String Message) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(Message);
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
	}

	/**
	 * On one-pane screens back steps from pane 3 to 2 and 2 to 1; from pane 1, or on large
	 * screens, it discards the order after asking.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated) {
			
			if (whichLayoutOpen == 1) {
				destroyTempOrder();

			} else if (whichLayoutOpen == 2) {
				
				setLayoout(1);
				

			} else if (whichLayoutOpen == 3) {
				
				setLayoout(2);

			}
		} else {
			destroyTempOrder();

		}
		
	}

	private List<String> generateUserSchemeDescriptionOfCategory(List<DiscountDAO> discountDAOList)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{

			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				// Mode "1" texts are built from the minimum quantity.
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					// "2" gives "any item of" plus the category name or item id, "1" gives "any
					// item", "3" the category or item name, "" the item on the form.
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					// Amount type: "and you get Rs 50 less on total value."
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you get Rs ")
						.append(d.getDiscountAmount())
						.append(" less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						// Percentage type, using the scheme's percentage.
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						// Free items joined with ", and ": "2 Pen, and 1 Bag".
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else
				{
					// Other modes: invoice-value texts.
					StringBuilder applicableOn= new StringBuilder();
					// Combo ("4"): numbered list of code and name, such as "1)", tab, code, tab,
					// name, newline.
					if(d.getDiscountApplicableOn().equals("4"))
					{
						List<ComboItemList> comboItemList=null;
						comboItemList=d.getComboitemList();
						applicableOn.append(", on purchasing of these items:- \n\n");
						for(int i=0; i<comboItemList.size();i++ )
						{
							applicableOn.append((i+1)+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");

						}
					}
					if(d.getDiscountType().equals("2"))//amount
					{
						// Minimum value rounded down and formatted: "1499.75" gives "1499.00".
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get Rs ")
						.append(d.getDiscountAmount())
						.append(" less on total value.");						
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
			}
		}
		return userSchemeDescriptionList;
	}

	private List<String> generateUserSchemeDescriptionOfInvoice(List<DiscountDAO> discountDAOList)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{
			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get Rs ")
						.append(String.format("%.2f", Double.parseDouble(String.valueOf(d.getDiscountAmount()))))
						.append(" less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else
				{
					String minimumValue="";
					StringBuilder applicableOn= new StringBuilder();
					
					// Total value used as the minimum in every case.
					minimumValue=d.getTotalValue();
					if(d.getDiscountApplicableOn().equals("4"))
					{
						List<ComboItemList> comboItemList=null;
						comboItemList=d.getComboitemList();
						applicableOn.append(", on purchasing of these items:- \n\n");
						for(int i=0; i<comboItemList.size();i++ )
						{
							applicableOn.append((i+1)+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");

						}
						minimumValue=d.getTotalValue();
					}else{
						minimumValue=d.getTotalValue();
					}
					if(d.getDiscountType().equals("2"))//amount
					{
						// Cash text with the total discount amount, two decimals.
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get Rs ")
						.append(String.format("%.2f", Double.parseDouble(String.valueOf(d.getTotalDiscountAmount()))))
						.append(" less on total value.");						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: On total invoice of Rs. ")
						.append((minimumValue))
						.append(" ")
						.append(applicableOn)
						.append("\n")
						.append("and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									// Both branches write the total free quantity.
									if(d.getDiscountApplicableOn().equals("4"))
										desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									else
										desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;	
								}
								else
								{
									if(d.getDiscountApplicableOn().equals("4"))
										desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
									else
										desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
								}
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
			}
		}
		return userSchemeDescriptionList;
	}

	private List<String> generateUserSchemeDescriptionOfItem(List<DiscountDAO> discountDAOList,String selectedItemName,String selectedItemCode)
	{
		List<String> userSchemeDescriptionList=new ArrayList<String>(); 	
		if(discountDAOList!=null)
		{
			for(DiscountDAO d:discountDAOList)
			{
				StringBuilder desc=new StringBuilder();
				if(d.getMode().equals("1"))
				{
					String applicableOn="";
					if(d.getDiscountApplicableOn().equals("2"))
						applicableOn="any item of "+(d.getItemId()==null?selectedCategoryName:d.getItemId());
					else if(d.getDiscountApplicableOn().equals("1"))
						applicableOn="any item";
					else if(d.getDiscountApplicableOn().equals("3")){
						if(d.getItemId()==null)
							applicableOn=selectedCategoryName;
						else
							applicableOn=d.getItemName();
					}
					else if(d.getDiscountApplicableOn().equals(""))
						applicableOn=selectedItemName+" ("+selectedItemCode+")";
					if(d.getDiscountType().equals("2"))//amount
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you get Rs ")
						.append(d.getDiscountAmount())
						.append(" less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("1"))//percentage
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you get ")
						.append(d.getDiscountPercentage())
						.append("% less on total value.");
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
					else if(d.getDiscountType().equals("3"))//free item
					{
						desc
						.append("Scheme Title : ")
						.append(Html.fromHtml((d.getDiscountDesc())).toString())
						.append(" \nDetails: Buy ")
						.append(d.getMinimumValue())
						.append(" qty of ")
						.append(applicableOn)
						.append(" and you will get ");
						boolean firstFoc=true;
						if(d.getFocDetailObjList()!=null){
							for(FocDetailData foc:d.getFocDetailObjList()){
								if(firstFoc){
									desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
									firstFoc=false;
								}
								else
									desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
							}
						}
						d.setUserSchemeDescription(desc.toString());
						userSchemeDescriptionList.add(d.getUserSchemeDescription());
					}
				}
				else if(d.getDiscountType().equals("2"))//amount
				{
					// Other modes without a combo list, using the rounded-down minimum.
					desc
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" you get Rs ")
					.append(d.getDiscountAmount())
					.append(" less on total value.");
					d.setUserSchemeDescription(desc.toString());
					userSchemeDescriptionList.add(d.getUserSchemeDescription());
				}
				else if(d.getDiscountType().equals("1"))//percentage
				{
					desc
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" you get Rs ")
					.append(d.getDiscountPercentage())
					.append("% less on total value.");
					d.setUserSchemeDescription(desc.toString());
					userSchemeDescriptionList.add(d.getUserSchemeDescription());
				}
				else if(d.getDiscountType().equals("3"))//free item
				{
					desc 
					.append("Scheme Title : ")
					.append(Html.fromHtml((d.getDiscountDesc())).toString())
					.append(" \nDetails: On total invoice of Rs. ")
					.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
					.append(" and you will get ");
					boolean firstFoc=true;
					if(d.getFocDetailObjList()!=null){
						for(FocDetailData foc:d.getFocDetailObjList()){
							if(firstFoc){
								desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
								firstFoc=false;

							}
							else
								desc.append(", and ").append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
						}
					}

					d.setUserSchemeDescription(desc.toString());
					userSchemeDescriptionList.add(d.getUserSchemeDescription());
				}
			}
		}
		return userSchemeDescriptionList;
	}

	void showAllSchemeDialog(List<String> userSchemeDescriptionList)
	{
		// Lists the given texts in a dialog; an empty list gets "No Scheme Available" added to it
		// first.
		final Dialog dialog=new Dialog(this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		final ListView lvScheme=(ListView)dialog.findViewById(R.id.scheme_details_dialog_listview);
		if(userSchemeDescriptionList.size()==0)
			userSchemeDescriptionList.add("No Scheme Available");
		lvScheme.setAdapter(new ArrayAdapter(this, R.layout.layout_customized_textview, userSchemeDescriptionList));

		Button btnOk=(Button)dialog.findViewById(R.id.scheme_details_dialog_btnOk);
		btnOk.setTextAppearance(TakeOrder.this, R.style.blue_button_style);
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void clearSharedPreferences()
	{
		// Blanks the session values kept in the application and marks the salesman as logged out.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/** Checks if network's available for use */
	public boolean IsInternetAvailable(Context con) {
		// True only with an active network that is available and connected or connecting.
		try
		{
			connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable() &&  networkInfo.isConnectedOrConnecting();
		}
		catch(Exception e)
		{
			Log.d("connectivity", e.toString());
		}

		return connected;
	}



	void showErrorDialog()
    {

		AlertDialog.Builder dialog;

		try {

			dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Please Contact Admininstrator");
			dialog.setMessage("No Category Assigned to you");

			dialog.setCancelable(false);
			dialog.setCancelable(false).setPositiveButton(

					"Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface lf_dialog,
								int id) {

							lf_dialog.cancel();

							finish();
							
						}

					});

			AlertDialog alertDialog = dialog.create();
			// show alert
			alertDialog.show();

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);
		}

    }
	
	protected void changeFocusToQtyBox() {
		// Moves the cursor to the quantity box after an item is picked.
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		
		Log.i("TakeOrder", "current " + inputItemQty.findFocus());
		
		Log.i("TakeOrder", "qty " + inputItemQty.toString());
	}

	/**
	 * validate items
	 * 
	 * @return true if the item was saved
	 */
	boolean validateAndAddOrder() {
		// Checks run in order and only the first failure gets an error mark: code, name, quantity,
		// non-zero quantity, then known name and code. A known item already in the list opens an
		// error screen; otherwise the item is saved. Returns true only on the save paths that show
		// a toast.
		itemNameExists = false;
		itemCodeExists = false;
		boolean isNextScreenOpen = false;
		int enteredQuantity=0;
		// Blank or non-numeric quantity leaves 0.
		try{
			enteredQuantity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		}else if(inputItemQty.getText().toString().equals("")){
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		}else if(enteredQuantity==0){
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		} else if (!inputItemName.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals("")) {
			// check if entered item is available in the item lists or not.
			 for (int i = 0; itemName != null && i < itemName.length; i++) {

	                // Names compared ignoring case and outer spaces.
	                if (itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
	                    itemNameExists = true;
	                    break;
	                }
	            }
	            for (int i = 0; itemCode != null && i < itemCode.length; i++) {

	                // Codes compared ignoring case.
	                if (itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
	                    itemCodeExists = true;
	                    break;
	                }
	            }

	            if (!itemNameExists) {
	            	inputItemName.setError(getErrorString("Item name does not exists"));
	            	isNextScreenOpen = false;
	            }else if (!itemCodeExists) {
	            	inputItemCode.setError(getErrorString("Item name does not exists"));
	            	isNextScreenOpen = false;
	            }

		}

		if (itemNameExists && itemCodeExists) {
			boolean checkExistingItem = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				// An item already in the list opens the error screen once per matching line.
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					// check if item has already added in the list
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {
						checkExistingItem = false;

						// open error screen
						Intent intent = new Intent(TakeOrder.this,
								ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen = false;
					}
				}
			}
			if (checkExistingItem) {
				// Multi-colour entry: the quantity box must equal the colour total, otherwise a
				// toast asks for the colours again.
				if (colorType == 3) {
					if (selectedItemQuantity != 0){
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))){
							Toast.makeText(TakeOrder.this, "Please select again color quantity", Toast.LENGTH_SHORT).show();
						}else{
							// Add color
							if (selecteditemId != null){
								// Resets colour state before saving.
								colorType=2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,inputItemQty.getText().toString(), "new", selectedCategoryId);
							    Toast.makeText(TakeOrder.this,"Item info successfully saved!", Toast.LENGTH_SHORT).show();
							    isNextScreenOpen = true;
								 }
						}
					} 
				else {
							// Multi-colour without a colour total: saved, but without a toast and
							// with false returned.
							if (selecteditemId != null){
								colorType=2;
								selectedItemQuantity = 0;
								CheckSchemesAndSaveInDB(selecteditemId,
										inputItemQty.getText().toString(), "new", selectedCategoryId);
							}
				}
				
				} else {
				// add the item to the list and do processing of schemes.
					selectedItemQuantity = 0;
					// Other colour types are saved directly.
					CheckSchemesAndSaveInDB(selecteditemId,
							inputItemQty.getText().toString(), "new", selectedCategoryId);
				    Toast.makeText(TakeOrder.this,"Item info successfully saved!", Toast.LENGTH_SHORT).show();
				    isNextScreenOpen = true;
				}
				// Error marks are cleared and the cursor returns to the code box.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
			}

		}
		return isNextScreenOpen;
	}

	private void getItemNameAndUpdateEditBoxes() {
		// Fills the form from a typed code, matched ignoring case; called when Enter is pressed in
		// the code box.
		boolean flag = false;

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
					selectedCategoryId =categoryId[i];
					selectedObjectNumberOfSubCategory=itemObjectNumber[i];
					flag = true;
					break;
				}
			}
		}

		if (flag) {
			// Colour button state for the matched item.
			if(mCategoryList!=null&&mSubCategoryList.size()!=0){
			totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
			if(totalColorOfParticularItem==0){
				inputBtnColor.setText("No Color");
				inputBtnColor.setEnabled(false);
			}else{
				inputBtnColor.setText("Color");
				inputBtnColor.setEnabled(true);
			}
			}

			
			// Recomputes the line total when a quantity is present.
			if (!inputItemQty.getText().toString().equals("")) {
				double totalPrice = 0;
				try {
					totalPrice = Double.parseDouble(inputPrice.getText()
							.toString())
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

	SpannableStringBuilder getErrorString(String message) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = message;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

		return ssbuilder;
	}

	public void layoutRegisterForHideAndShow() {
		// Looks up the three panes; only small and normal screens call it.
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);

	}

	public void setLayoout(int layoutId) {
		// Marks the screen as one-pane and shows only the requested pane at full weight.
		isSmallLayoutActivated = true;

		switch (layoutId) {

		case 1:
			whichLayoutOpen = layoutId;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen = layoutId;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;
		case 3:
			whichLayoutOpen = layoutId;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT,
					10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);

			break;

		}

	}

	public boolean isAllFieldValidToConfirm() {
		// True when code, name and quantity all have text.
		boolean isValid = (!inputItemCode.getText().toString().equals("")
				&& !inputItemCode.getText().toString().equals(null)
				&& !inputItemName.getText().toString().equals("")
				&& !inputItemName.getText().toString().equals(null)
				&& !inputItemQty.getText().toString().equals("") && !inputItemQty
				.getText().toString().equals(null));
		return isValid;
	}

	protected boolean ischeckField() {

		// True when code or name is empty.
		boolean isValid = ((inputItemCode.getText().toString().equals("")
				|| inputItemCode.getText().toString().equals(null)
				|| inputItemName.getText().toString().equals("") 
				|| inputItemName.getText().toString().equals(null))) ;
		return isValid;
	}

	private void destroyTempOrder() {
		// With rows in the current-order temp table the user must confirm; confirming or an empty
		// order clears the table, stops the take-order listener and closes the screen.
		int tempCount = 0;
		try {
			tempCount = db.getCurrentTransactionTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (tempCount != 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Your order will be destroyed...");
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							try {
								db.deleteAllRowOfCurrentOrderTemp();
								// Stop location listener.
								MyLocation object = app.getTakeOrderLocation();
								if (object != null) {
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
						public void onClick(final DialogInterface dialog,
								final int which) {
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

			// Stop location listener.
			MyLocation object = app.getTakeOrderLocation();
			if (object != null) {
				object.removeUpdates();
			}
			finish();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the selection, ids and distributor list.
		outState.putString("selecteditemId", selecteditemId);
		outState.putString("stateID", stateId);
		outState.putString("salesmanId", salesmanId);
		outState.putString("retailerID", retailerId);
		outState.putSerializable("distributormastercategorylist",
				(Serializable) mDistributorMasterCategoryList);

		super.onSaveInstanceState(outState);
	}
    /*********************** Color Integration ***********************************************/
	
	public void setMultiSizeLayout(){
		// Opens the colour dialog with the current form state.
		new ColorDialogController().setMultiSizeLayout(TakeOrder.this,db,filters,isSmallLayoutActivated,inputItemQty,inputBtnColor,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,isOpenOrder);
	}

	// Sets up the order-entry screen: picks a layout for the screen size, binds the views,
	// and attaches the listeners for distributor, item, quantity and confirm/scheme actions.
	protected void initView(Bundle savedInstanceState) {
		// Layout and orientation depend on screen size: one-pane portrait on small and normal
		// screens, landscape otherwise.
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

		super.onCreate(savedInstanceState);

		// Format for scheme minimum values.
		decimalFormatter = new DecimalFormat("##.00");

		if (savedInstanceState != null)
			selecteditemId = savedInstanceState.getString("selecteditemId");
		// Session, connection and DBManager from the application.
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();

		// Flags for screen 10003.
		configurableParameters = ProjectUtil.getScreenIds(
				db.getViewConfiguration(), 10003);

		if (configurableParameters.get("14"))
			isOpenOrder = true;

		if (configurableParameters.get("29"))
			_isStockApplicable = true;

		// Ids of the current salesman, retailer, city and state.
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		// Extras that choose how distributors are loaded.
		Intent intent = getIntent();
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		// Starts the loading chain; its completion steps run on the main thread after this method
		// returns, when the lists below exist.
		new FetchDataForDistributor().execute();

		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();
		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();

		// Collect the scheme results of the confirm flow.
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();
		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);
		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		// Colour controls hidden on this screen.
		inputBtnColor.setVisibility(View.GONE);
		findViewById(R.id.txt_color).setVisibility(View.GONE);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputItemNorms = (EditText) findViewById(R.id.input_ed_item_norms);
		inputItemStocks = (EditText) findViewById(R.id.input_ed_item_stocks);
		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		takeOrderBtnAddMore = (Button) findViewById(R.id.take_order_btn_add_more);
		inputItemQty.setText("");

		// Retailer name with the route name in brackets when there is one.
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

		// A new distributor choice updates the category's default and mapping, writes the choice
		// to the temp table, reloads stock for the form item and reloads the list.
		spinnerChangeDistributor
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory
								.get(position).getDistributorId();
						selDisId = mDistributorMasterCategoryListOfParticularCategory
								.get(position).getDistributorId();
						for (int i = 0; i < mDefaultDistributorCategoryList
								.size(); i++) {
							if (mDefaultDistributorCategoryList.get(i)
									.getCategoryId()
									.equals(selectedCategoryId)) {
								mDefaultDistributorCategoryList.get(i)
										.setDistributorId(selectedDistributorId);

							}
						}

						// "All" remembers the distributor; a specific category rebuilds the
						// mapping.
						if (checkForAllCategory == true)
							selectedDistributorIdForAllCategory = selectedDistributorId;
						else
							updateDistributorId();

						if (checkForAllCategory == false) {
							// Placeholder chosen: the category falls back to the "All"
							// distributor.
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
								// Specific distributor written for the category.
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
							// Stock for the form item from the new distributor, falling back to
							// distributor "0".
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
						// Reloads the category's lines.
						try {
							new FetchOrderListOfParticularCategory()
									.execute(selectedCategoryId);
						} catch (Exception e) {
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Picking a name fills code, price and selection fields, refreshes colour state and stock,
		// recomputes the total and moves to quantity.
		inputItemName
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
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

						// Back to the default colour state.
						colorType = 2;

						if (mCategoryList != null
								&& mSubCategoryList.size() != 0) {

							totalColorOfParticularItem = mSubCategoryList.get(
									Integer.parseInt(selectedObjectNumberOfSubCategory))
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
								Log.i("getStock", "" + mSelectedItemStockList);
							}

							// "No Color" disables the colour button, otherwise it reads
							// "Assorted".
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

		// Every change clears the name and fills the form when the code matches exactly, case
		// included.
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
				inputItemName.setText("");
				inputItemName.setError(null);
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

		// Picking a code fills the form like a name pick.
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

		// Enter or centre key fills the form from the typed code and moves to quantity.
		inputItemCode.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the key action is not DOWN return false;
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;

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
				return false;
			}
		});

		// Colour dialog only for a valid item not yet in the list.
		inputBtnColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (isItemSelectedForQuantityChange()) {
					setMultiSizeLayout();

				}
			}
		});

		// Keeps the line total up to date as the quantity changes.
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

		// Enter in the quantity box validates and saves.
		inputItemQty.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the key action is not DOWN return false;
				if (event.getAction() != KeyEvent.ACTION_DOWN)
					return false;

				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					validateAndAddOrder();
					return true;
				default:
					break;
				}
				return false;
			}
		});

		// Confirm opens the dialog unless a row exceeds stock.
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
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

		// Loads and shows the schemes of the selected category.
		btnSchemes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new FetchAllSchemes().execute();
			}
		});

		// Restores saved ids over the session values.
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


	protected void setOrderCategoryListAdapter()
	{
		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this, R.layout.take_order_list_item,mOrderOfParticularCategory));
	}

	protected void setConfirmOrderListAdapter()
	{
		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(this, R.layout.take_order_list_item,mOrderOfParticularCategory));
	}
	public void setTakeOrderListitemBackgrond(View convertView)
	{
		LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_main);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	boolean isItemSelectedForQuantityChange()
	{
		itemNameExists = false;
		itemCodeExists = false;
		int enteredQuantity = 0;
		try{
			enteredQuantity = Integer.parseInt(inputItemQty.getText().toString());
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		if(inputItemCode.getText().toString().equals(""))
		{
			inputItemCode.setError(getErrorString("Select item code"));
		}
		else if(inputItemName.getText().toString().equals(""))
		{
			inputItemName.setError(getErrorString("Select item name"));
		}
		else if(inputItemQty.getText().toString().equals(""))
		{
			inputItemQty.setError(getErrorString("Please fill quantity"));
		}
		else if(enteredQuantity == 0)
		{
			inputItemQty.setError(getErrorString("Invalid quantity"));
			if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
			{
				itemNameExists = true;
				itemCodeExists = true;
			}
		}
		else
		{
			if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
			{
				for(int i = 0;itemName != null && i<itemName.length;i++)
				{
					if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim()))
					{
						itemNameExists = true;
						break;
					}
				}
				for(int i = 0;itemCode != null && i<itemCode.length;i++)
				{
					if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString()))
					{
						itemCodeExists = true;
						break;
					}
				}
				if(!itemNameExists)
				{
					inputItemName.setError(getErrorString("Item name does not exists"));
				}
				else if(!itemCodeExists)
				{
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}

		boolean checkExistingItem = false;
		if(itemNameExists==true && itemCodeExists==true)
		{
			checkExistingItem = true;
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0)
			{
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
					{
						checkExistingItem = false;
						Intent errorIntent = new Intent(TakeOrder.this,ErrorScreen.class);
						errorIntent.putExtra("title", "Not saved");
						errorIntent.putExtra("description", "You have already added this item.");
						errorIntent.putExtra("savedCode","");
						startActivity(errorIntent);
					}
				}
			}
		}
		return checkExistingItem;
	}

	public void updateDistributorId()
	{
		DistributorCategoryBean object = new DistributorCategoryBean();
		object.setCategoryId(selectedCategoryId);
		object.setDistributorId(selectedDistributorId);
		mDistributorCategory.clear();

		boolean flag = true;
		if(mDistributorCategory!=null)
		{
			for(int i=0;i<mDistributorCategory.size();i++)
			{
				if(mDistributorCategory.get(i).getCategoryId().equals(selectedCategoryId))
				{
					flag = false;
					break;
				}
			}
		}
		if(flag == true)
			mDistributorCategory.add(object);
	}

	void calculateGrandAmtOnOpen(String type) {
		// Shows an open discount in the invoice area.
		txtItemColor.setText("-");
		txtItemName.setText(type+" Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");
		txtTotalDiscountPrice.setText("-" + String.format("%.2f",Double.parseDouble(String.valueOf(tempDis))));
		txtBillAmountAfterDiscount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(tempGrndPrice))));
	}


	@SuppressLint("NewApi")
	void showOpenDiscountDialog()
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");
		final RadioGroup group=(RadioGroup) dialog.findViewById(R.id.radio_grup);
		final TextView valueText=(TextView) dialog.findViewById(R.id.txt_open_per);
		RadioButton b1=(RadioButton) dialog.findViewById(R.id.rb_persentage);
		RadioButton b2=(RadioButton) dialog.findViewById(R.id.rb_cash);
		if(dialogRadioButtonSelected.equals("Percentage"))
		{
			b1.setChecked(true);
			valueText.setText("Discount %");
		}
		else if(dialogRadioButtonSelected.equals("Cash"))
		{
			b2.setChecked(true);
			valueText.setText("Discount Rs.");
		}
		else
		{
			if(tempDiscountDaoForId.size()==1)
			{
				if(tempDiscountDaoForId.get(0).getDiscountType().equals("1"))
				{
					b1.setChecked(true);
					valueText.setText("Discount %");
					b2.setClickable(false); 
					b2.setAlpha((float) 0.5);
				}
				else if(tempDiscountDaoForId.get(0).getDiscountType().equals("2"))
				{
					b2.setChecked(true);
					valueText.setText("Discount Rs.");
					b1.setClickable(false); 
					b1.setAlpha((float) 0.5);
				}
			}
		}
		final EditText enter_value_text=(EditText) dialog.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);
		// Switching type disables entry when the only open scheme is of the other type.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				if(checkedId==R.id.rb_persentage){
					valueText.setText("Discount %");
					if(((tempDiscountDaoForId.get(0).getDiscountType().equals("1")) == false) && (tempDiscountDaoForId.size()<=1))
					{
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(), "No Scheme for Percentage",Toast.LENGTH_LONG).show();
					}
				}
				else if(checkedId==R.id.rb_cash){
					valueText.setText("Discount Rs.");
					if((tempDiscountDaoForId.get(0).getDiscountType().equals("2") == false) && (tempDiscountDaoForId.size()<=1))
					{
						enter_value_text.setEnabled(false);
						dialogOKbtn.setEnabled(false);
						Toast.makeText(getApplicationContext(), "No Scheme for Cash", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// OK validates the value and stores the discount.
		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				int selectedId=group.getCheckedRadioButtonId();
				RadioButton dialogRadioBtn= (RadioButton) dialog.findViewById(selectedId);
				dialogRadioButtonSelected = dialogRadioBtn.getText().toString();
				openDialogTextValue = String.valueOf(enter_value_text.getText());
				if(dialogRadioButtonSelected.equals("Percentage"))
				{
					try
					{
						// Percentage up to 100: net 1200 at 10 gives 120 off and 1080 to pay.
						// Decimal text fails to parse and leaves the dialog open.
						if(Integer.valueOf(openDialogTextValue)<=100)
						{
							openPercentageEnter=(Double.valueOf((openDialogTextValue.toString())));
							tempDis=(tempNetPrice*openPercentageEnter)/100;
							tempGrndPrice=(tempNetPrice-tempDis);
							calculateGrandAmtOnOpen(openDialogTextValue.toString()+"%");
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice),String.valueOf(tempDis));
							dialog.dismiss();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >100", Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
					}
				}
				else if(dialogRadioButtonSelected.equals("Cash"))
				{
					try
					{
						// Cash up to the net amount.
						if(Integer.valueOf(openDialogTextValue)<=tempNetPrice)
						{
							tempDis=Double.valueOf((openDialogTextValue.toString()));
							tempGrndPrice=(tempNetPrice-tempDis);
							calculateGrandAmtOnOpen("Rs "+tempDis);

							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(tempGrndPrice),String.valueOf(tempDis));
							dialog.dismiss();
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Discount Not Applied >Net Price", Toast.LENGTH_LONG).show();
						}
					}
					catch(Exception exp)
					{
						exp.printStackTrace();
					}
				}
			}
		});
		dialog.show();
	}


	// Builds temporary order rows from the retailer's frequent order history.
	private void insertSuggestiveOrder() {
		// Suggests lines from frequent history.
		String doesFrequent = "Yes";
		List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = db.getOrderDetailsHistoryListByRetailerId(retailerId,doesFrequent);
		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		for(int j=0; j<mOrderDetailsHistoryList.size(); j++)
		{
			CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
			mCurrentOrderTemp.setColorType(mOrderDetailsHistoryList.get(j).getColorType());
			mCurrentOrderTemp.setColorQuantity("");
			mCurrentOrderTemp.setDistributorId(selDisId);
			mCurrentOrderTemp.setItemCode(mOrderDetailsHistoryList.get(j).getItemCode());
			mCurrentOrderTemp.setItemId(mOrderDetailsHistoryList.get(j).getItemId());
			mCurrentOrderTemp.setItemName(mOrderDetailsHistoryList.get(j).getItemName());
			mCurrentOrderTemp.setItemStocks("0");
			mCurrentOrderTemp.setPriceType(mOrderDetailsHistoryList.get(j).getPriceType());
			mCurrentOrderTemp.setType(1);

			ItemBean detailsPerItem = new ItemBean();
			String itemIdPerItem = mOrderDetailsHistoryList.get(j).getItemId();
			detailsPerItem = db.getItemDetailByItemId(itemIdPerItem);
			String itemCategoryId = detailsPerItem.getCategoryId();

			mCurrentOrderTemp.setCategoryId(itemCategoryId);
			// Average norms rounded up: sum "7" over 3 history rows gives 3.
			String sumAvgNorms = mOrderDetailsHistoryList.get(j).getAverageItemNorms();
			double test5 = Double.parseDouble(sumAvgNorms);
			double test6 = (test5)/(mOrderDetailsHistoryList.size());
			double test7 = Math.ceil(test6);
			Double test8 = new Double(test7);
			int test9 = test8.intValue();
			String finalAvgNorms = String.valueOf(test9);
			mCurrentOrderTemp.setItemNorms(finalAvgNorms);
			String priceValueForPerItem = mOrderDetailsHistoryList.get(j).getPriceValue();
			String sumavgQuantity = mOrderDetailsHistoryList.get(j).getAverageItemNorms();
			double test = Double.parseDouble(sumavgQuantity);
			double test1 = (test)/(mOrderDetailsHistoryList.size());
			double test2 = Math.ceil(test1);
			Double ns1 = new Double(test2);
			int ns2 = ns1.intValue();
			// Total is that quantity times the price: 3 × 45.5 gives 136.5.
			float test3 = Float.parseFloat(priceValueForPerItem);
			float test4 = ns2*test3;
			String itemTotalPrice = String.valueOf(test4);
			mCurrentOrderTemp.setPrice(mOrderDetailsHistoryList.get(j).getPriceValue());
			mCurrentOrderTemp.setTotalQuantity(String.valueOf(ns2));
			mCurrentOrderTemp.setTotalPrice(itemTotalPrice);
			mCurrentOrderTempList.add(mCurrentOrderTemp);
		}
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,checkForAllCategory);
	}


	/**
	 * Combo rows in the confirm dialog.
	 */
	public class ComboSchemesListAdatper extends ArrayAdapter<ComboSchemeBean>{
		Context context;
		int resource;
		public ComboSchemesListAdatper(Context context,	int resource,
				List<ComboSchemeBean> mComboSchemeBean) {
			super(context, resource, mComboSchemeBean);
			this.context = context;
			this.resource = resource;
		}

		class ViewHolder {
			public LinearLayout layoutNormal,layoutScheme;
			public TextView txtFreeItemCode, txtFreeItemName, txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnSchemeDelete;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null)
			{
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity)  getContext()).getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.layoutNormal = (LinearLayout) convertView.findViewById(R.id.layout_normal);
				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.layout_scheme);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			holder.layoutNormal.setVisibility(View.GONE);
			// Only applied combos are shown.
			if(getItem(position).getStatus().equals("1"))
			{
				holder.layoutScheme.setVisibility(View.VISIBLE);
				if(String.valueOf(getItem(position).getDiscountType()).equals("1"))
				{
					// Percentage combo amount from the value of its items.
					double tempPrice = Double.parseDouble(getItem(position).getTotalValueOfItems());
					double preentageDiscountAmt = ((Double.parseDouble(getItem(position).getDiscountPercentage()))*tempPrice)/100;
					holder.txtFreeItemCode.setText(String.valueOf(getItem(position).getDiscountPercentage())+"% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f",Double.parseDouble(String.valueOf(preentageDiscountAmt))));
				}
				else if(String.valueOf(getItem(position).getDiscountType()).equals("2"))
				{
					holder.txtFreeItemCode.setText("Rs. " + String.format("%.2f",Double.parseDouble(getItem(position).getDiscountAmount().toString()))+" Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(getItem(position).getDiscountAmount().toString())));
				}
				else if(String.valueOf(getItem(position).getDiscountType()).equals("3"))
				{
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			else
			{
				holder.layoutScheme.setVisibility(View.GONE);
			}

			// Removing sets status "2" on the first bean with this discount id and reloads the
			// distributor's lines, which recomputes totals without it.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{	
					{
						for(int i=0;i<comboSchemeListForAllOrderToSend.size();i++)
						{
							if(comboSchemeListForAllOrderToSend.get(i).getDiscountId().equals(getItem(position).getDiscountId()))
							{
								comboSchemeListForAllOrderToSend.get(i).setStatus("2");
								break;
							}
						}
						new FetchOrderListOfParticularDistributor().execute(getItem(position).getDistributorId());
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Distributor names in the spinner.
	 */
	class DistributorAdapter extends
			ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int textViewResourceId,
				List<DistributorMasterCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_item, null);
			}

			final DistributorMasterCategoryBean distributor = getItem(position);

			TextView txtSmall = (TextView) convertView;

			txtSmall.setText(distributor.getDistributorName());

			return convertView;

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Smaller dropdown rows on one-pane screens.
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_dropdown_item,
							null);
				}

			}

			final DistributorMasterCategoryBean distributor = getItem(position);

			TextView txtSmall = (TextView) convertView;

			txtSmall.setText(distributor.getDistributorName());

			return convertView;

		}

	}

	/**
	 * Loads categories and the price type, then builds the category list.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication app = (SoloApplication) getApplication();

				mCategoryList = new ArrayList<CategoryBean>();

				List<CategoryBean> tempList;

				// Flag "11" uses the parent-category query.
				if (configurableParameters.get("11")) {

					tempList = db.getCategoryListForShow(
							salesmanId, app.getParentCategoryId());
				} else {
					tempList = db
							.getNewCategoryListForShow(salesmanId);
				}

				if (tempList != null && tempList.size() == 0) {

				} else {
					// "All" always comes first.
					CategoryBean defaultObject = new CategoryBean();
					defaultObject.setCategoryId("0");
					defaultObject.setName("All");

					mCategoryList.add(defaultObject);
					mCategoryList.addAll(tempList);

					// way by getting from master data
					priceType = db.getPriceTypeByCityId(cityId);

					if (priceType == 0)
						priceType = 1;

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

			// No categories: message dialog that closes the screen.
			if (mCategoryList.size() == 0) {
				showDialog("Message",
						"Unable to get category.\nContact Administrator.");

			} else if (priceType == 0) {
				showDialog("Please Sync Again...",
						"Unable to get price type.\nContact Administrator.");

			} else {
				if (mCategoryList != null && mCategoryList.size() != 0) {
					// adapter for showing category
					mCategoryListAdapter = new CategoryListAdatper(
							TakeOrder.this, R.layout.category_list_item,
							mCategoryList);
					listviewCategory.setAdapter(mCategoryListAdapter);

					// Starts on the first entry, "All".
					selectedCategoryId = mCategoryList.get(0)
							.getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();

					if (selectedCategoryId.equals("0")) {
						checkForAllCategory = true;

					} else {
						checkForAllCategory = false;
					}
					// A tap switches category, resets the form and reloads distributors and items.
					listviewCategory
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View arg1, int position,
										long arg3) {

									selectedCategoryId = mCategoryList.get(position)
											.getCategoryId();
									selectedCategoryName = mCategoryList.get(position)
											.getName();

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

									inputBtnColor.setEnabled(false);

									mOrderOfParticularCategory.clear();

									confirmOrderScreenShouldOpen = true;
									countforOrder = 0;

									setOrderCategoryListAdapter();

									mCategoryListAdapter
											.setSelectedPosition(position);

									fillSpinner();

									new FetchSubCategoryList()
											.execute(mCategoryList.get(
													position)
													.getCategoryId());

									try {
										tempCount = db
												.getCurrentTransactionTemp();

									} catch (Exception e) {
										e.printStackTrace();
									}

									// Existing rows on a one-pane screen jump to pane 3, otherwise
									// pane 2.
									if (tempCount != 0) {

										if (isSmallLayoutActivated) {

											colorType = 2;
											setLayoout(colorType);
											setLayoout(3);

										}
									} else {

										if (isSmallLayoutActivated) {

											colorType = 2;
											setLayoout(colorType);
										}
									}

								}
							});

					fillSpinner();
					new FetchSubCategoryList()
							.execute(selectedCategoryId);

				} else {
					listviewCategory.setAdapter(new ArrayAdapter<String>(
							TakeOrder.this,
							android.R.layout.simple_list_item_1,
							new String[] { "No Category" }));

					showErrorDialog();
				}
				super.onPostExecute(result);

			}// end of finding price type
		}

	}

	/**
	 * Loads distributors for the retailer, clears the current-order temp table, then starts
	 * category loading.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				mDefaultDistributorCategoryList = db
						.getdefaultDistributorIdForCategoryIdByRetailerId(
								retailerId, salesmanId);

				// Any checkId except null and "AD" uses retailerDistributorId.
				if ((checkId != null)
						&& (checkId.equals("N") || !checkId
								.equals("AD"))) {
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(retailerDistributorId);
					mRetailer = db.getDistributorId(retailerId);

				} else {

					mRetailer = db.getDistributorId(retailerId);
					String disId = mRetailer.getDstId();

					if (checkId != null
							&& checkId.equals("AD")) {
						disId = retailerDistributorId;
					}
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(disId);

				}

				// mRetailer is assigned in both branches above.
				selDisId = mRetailer.getDstId();

				// Every visit starts with an empty current order.
				try {
					// delete all row of temporary order
					db.deleteAllRowOfCurrentOrderTemp();

				} catch (Exception e) {
					e.printStackTrace();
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

			new FetchCategoryList().execute();

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads scheme texts for the selected category, or every category for "All".
	 */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... params) {

			DiscountEngine disEng = new DiscountEngine(
					(SoloApplication) getApplication());
			List<DiscountDAO> discountDAOList = null;
			try {

				if (checkForAllCategory) {
					// "All" uses every category id.
					selectedCategoryId = "0";
					String salesmanCategoryArray[] = new String[mCategoryList
							.size()];
					for (int i = 0; i < mCategoryList.size(); i++) {
						salesmanCategoryArray[i] = mCategoryList.get(i)
								.getCategoryId();
					}
					discountDAOList = disEng.getSchemeOnCategory(
							salesmanCategoryArray, app.getStateId(),
							app.getCityId(), retailerId);

				} else {
					discountDAOList = disEng.getSchemeOnCategory(
							new String[] { selectedCategoryId },
							app.getStateId(), app.getCityId(), retailerId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return generateUserSchemeDescriptionOfCategory(discountDAOList);
		}

		@Override
		protected void onPostExecute(List<String> result) {
			if (pd != null && pd.isShowing()) {
				try {

					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			showAllSchemeDialog(result);

			super.onPostExecute(result);
		}

	}

    /**
     * Finds the order's distributors and builds the confirm dialog.
     */
    class FetchDistinctDistributorDataListOfOrder extends
            AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(TakeOrder.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.setMessage("Please wait...");
            if (pd != null)
                pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {

                SoloApplication application = (SoloApplication) getApplication();

                distinctDistributorDataListOfOrder = db
                        .GetDistinctDistributorDataOfOrder();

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

            if (distinctDistributorDataListOfOrder != null
                    && distinctDistributorDataListOfOrder.size() != 0) {
                boolean orderReadytoSend = true;

                // A line without a chosen distributor blocks the dialog.
                for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
                    if (distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId() == null
                            || distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId().equals("")
                            || distinctDistributorDataListOfOrder.get(i)
                            .getDistributorId().equals("0")) {
                        Toast.makeText(TakeOrder.this, "Please select distributor", Toast.LENGTH_LONG).show();
                        orderReadytoSend = false;
                        break;
                    }
                }
                if (orderReadytoSend) {

                    // Marks the dialog as open.
                    dialogOpenOrNot = true;


                    if (isSmallLayoutActivated) {
                        dialogOrderConfirm = new Dialog(TakeOrder.this,
                                android.R.style.Theme_Light_NoTitleBar);
                    } else {
                        dialogOrderConfirm = new Dialog(TakeOrder.this,
                                android.R.style.Theme_Light_NoTitleBar);
                    }

                    int screenSize = getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK;

                    // Small and normal screens use the horizontal distributor list,
                    // falling back to the vertical layout if it cannot be set up.
                    switch (screenSize) {
                        case Configuration.SCREENLAYOUT_SIZE_LARGE:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;

                        case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;
                        // Horizontal list on small screens, vertical as fallback.
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:

                            try {
                                dialogOrderConfirm
                                        .setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);

                                horiz_listview_small_screen
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                Log.d("", "" + position);

                                                mSelectedDistributorForConfirmDialog = position;

                                                if (distinctDistributorDataListOfOrder != null
                                                        && distinctDistributorDataListOfOrder
                                                        .size() != 0) {
                                                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                                                            .get(position)
                                                            .getDistributorId();

                                                    if (mDistributorMasterList != null
                                                            && mDistributorMasterList
                                                            .size() != 0) {
                                                        for (int m = 0; m < mDistributorMasterList
                                                                .size(); m++) {
                                                            if (mDistributorMasterList
                                                                    .get(m)
                                                                    .getDistributorId()
                                                                    .equals(selectedDistributorIdOfDialog)) {
                                                                txtConfirmOrderDistributorName
                                                                        .setText(mDistributorMasterList
                                                                                .get(m)
                                                                                .getName());
                                                            }
                                                        }
                                                    }

                                                    new FetchOrderListOfParticularDistributor()
                                                            .execute(distinctDistributorDataListOfOrder
                                                                    .get(position)
                                                                    .getDistributorId());
                                                }
                                            }
                                        });

                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm
                                        .setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("catch block is calledddddddddddddddd");
                                dialogOrderConfirm
                                        .setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList
                                        .setOnItemClickListener(new VerticalListItemClickListener());

                                lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));
                            }
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                            try {
                                dialogOrderConfirm
                                        .setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);

                                horiz_listview_small_screen
                                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent,
                                                    View view, int position,
                                                    long id) {
                                                Log.d("", "" + position);

                                                mSelectedDistributorForConfirmDialog = position;

                                                if (distinctDistributorDataListOfOrder != null
                                                        && distinctDistributorDataListOfOrder
                                                        .size() != 0) {
                                                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                                                            .get(position)
                                                            .getDistributorId();

                                                    if (mDistributorMasterList != null
                                                            && mDistributorMasterList
                                                            .size() != 0) {
                                                        for (int m = 0; m < mDistributorMasterList
                                                                .size(); m++) {
                                                            if (mDistributorMasterList
                                                                    .get(m)
                                                                    .getDistributorId()
                                                                    .equals(selectedDistributorIdOfDialog)) {
                                                                txtConfirmOrderDistributorName
                                                                        .setText(mDistributorMasterList
                                                                                .get(m)
                                                                                .getName());
                                                            }
                                                        }
                                                    }

                                                    new FetchOrderListOfParticularDistributor()
                                                            .execute(distinctDistributorDataListOfOrder
                                                                    .get(position)
                                                                    .getDistributorId());
                                                }
                                            }
                                        });

                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                dialogOrderConfirm
                                        .setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                        .findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList
                                        .setOnItemClickListener(new VerticalListItemClickListener());

                                lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                        .findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable
                                        .setBackgroundColor(getResources().getColor(
                                                R.color.bg_color));
                            }
                            break;

                        default:

                            dialogOrderConfirm
                                    .setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm
                                    .findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList
                                    .setOnItemClickListener(new VerticalListItemClickListener());

                            lin_take_order_configurable = (LinearLayout) dialogOrderConfirm
                                    .findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.bg_color));

                            break;
                    }

                    // Binds the dialog views.
                    txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_retailer_name);
                    txtPkd = (TextView) dialogOrderConfirm
                            .findViewById(R.id.txt_pkd);
                    txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_distributor_name);
                    listviewConfirmOrderItemList = (ListView) dialogOrderConfirm
                            .findViewById(R.id.listview_confirm_order_item);
                    comboSchemesList = (ListView) dialogOrderConfirm
                            .findViewById(R.id.listview_combo_schemes);
                    comboSchemesLayout = (LinearLayout) dialogOrderConfirm
                            .findViewById(R.id.combo_schemes_layout);
                    txtBillAmount = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_take_order_net_total_price);
                    txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm
                            .findViewById(R.id.confirm_take_order_grand_total);
                    txtItemName = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_name);
                    txtItemCode = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_code);
                    txtItemColor = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_color);
                    txtItemQuantity = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_quantity);
                    txtTotalDiscountPrice = (TextView) dialogOrderConfirm
                            .findViewById(R.id.invoice_scheme_item_total_scheme_price);


                    txtConfirmOrderRetailerName.setText(retailerName);


                    sendOrder = (Button) dialogOrderConfirm
                            .findViewById(R.id.confirm_order_btn_send);


                    // Closing clears scheme results and reloads the category list.
                    dialogOrderConfirm
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    dialogOpenOrNot = false;
                                    comboSchemeListForAllOrderToSend.clear();
                                    invoiceSchemeListForAllOrderToSend.clear();
                                    new FetchOrderListOfParticularCategory()
                                            .execute(selectedCategoryId);
                                }
                            });

                    // Send saves the order when every line has quantity above 0.
                    sendOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (distinctDistributorDataListOfOrder != null
                                    && distinctDistributorDataListOfOrder.size() != 0) {
                                boolean orderEligibleToSend = true;
                                // Every item in the order needs a quantity above zero.
                                for (int i = 0; i < mOrderOfParticularCategory
                                        .size(); i++) {
                                    if (Integer
                                            .valueOf(
                                                    mOrderOfParticularCategory
                                                            .get(i)
                                                            .getItemQuantity())
                                            .intValue() > 0) {
                                        orderEligibleToSend = true;
                                    } else {
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                                TakeOrder.this);
                                        alertDialog.setTitle("Message");
                                        alertDialog
                                                .setMessage("Order quantity \ncan not be 0 ");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                    }
                                                });
                                        alertDialog.show();
                                        orderEligibleToSend = false;
                                        break;
                                    }
                                }

                                if (orderEligibleToSend) {

                                    checkGPSAndSaveInLocally();

                                    // Disabled after one press.
                                    sendOrder.setEnabled(false);
                                }
                                if (dialogOrderConfirm != null) {
                                    dialogOpenOrNot = false;
                                    dialogOrderConfirm = null;
                                }
                            }
                        }
                    });

                    dialogOrderConfirm.show();

                    // Labels such as "Order 1" with the distributor name.
                    List<String> listOfOrderDistributorWise = new ArrayList<String>();
                    String distributorName = null;
                    for (int i = 0; i < distinctDistributorDataListOfOrder
                            .size(); i++) {
                        for (int j = 0; j < mDistributorMasterCategoryListOfParticularCategory
                                .size(); j++) {
                            if (mDistributorMasterCategoryListOfParticularCategory
                                    .get(j)
                                    .getDistributorId()
                                    .equals(distinctDistributorDataListOfOrder
                                            .get(i).getDistributorId())) {
                                distributorName = mDistributorMasterCategoryListOfParticularCategory
                                        .get(j).getDistributorName();
                            }
                        }

                        String appendedString = "Order " + (i + 1) + "\n"
                                + distributorName;
                        listOfOrderDistributorWise.add(appendedString);
                    }

                    if (listviewConfirmOrderList != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                TakeOrder.this,
                                R.layout.confirm_order_distributor,
                                listOfOrderDistributorWise);
                        listviewConfirmOrderList
                                .setAdapter(arrayAdapter);
                    } else if (horiz_listview_small_screen != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                TakeOrder.this,
                                R.layout.horizontal_confirm_order_distributor,
                                listOfOrderDistributorWise);

                        horiz_listview_small_screen
                                .setAdapter(arrayAdapter);
                    }

                    // Resets an index past the list end.
                    if (mSelectedDistributorForConfirmDialog > distinctDistributorDataListOfOrder
                            .size() - 1) {
                        mSelectedDistributorForConfirmDialog = 0;
                    }

                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
                            .get(mSelectedDistributorForConfirmDialog)
                            .getDistributorId();

                    if (mDistributorMasterList != null
                            && mDistributorMasterList.size() != 0) {
                        for (int m = 0; m < mDistributorMasterList.size(); m++) {
                            if (mDistributorMasterList.get(m)
                                    .getDistributorId()
                                    .equals(selectedDistributorIdOfDialog)) {
                                txtConfirmOrderDistributorName
                                        .setText(mDistributorMasterList.get(
                                                        m)
                                                .getName());
                            }
                        }
                    }

                    // Cleared before totals are recomputed.
                    comboSchemeListForAllOrderToSend.clear();
                    invoiceSchemeListForAllOrderToSend.clear();

                    new FetchOrderListOfAllDistributor().execute();
                }
            } else {

                // No lines: message instead of the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        TakeOrder.this);
                alertDialog.setTitle("Message.");

                alertDialog.setMessage("No order to send");

                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                if (isSmallLayoutActivated) {

                                    setLayoout(1);
                                }
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = alertDialog.create();

                if (isSmallLayoutActivated) {
                    alert.setCanceledOnTouchOutside(false);
                }

                alert.show();

            }
            super.onPostExecute(result);
        }
    }

	// -----------------Task to fetch all order which is requested to
	// confirm
	// order------------------------------------

	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		/**
		 * Same distributor check, switching a one-pane screen to pane 3.
		 */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (null != pd) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				// getting list of distinct distributor of all orders created.

				distinctDistributorDataListOfOrder = db
						.GetDistinctDistributorDataOfOrder();

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (null != pd && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
                    Log.printStackTrack(e);
				}
			}

			if (null != distinctDistributorDataListOfOrder
					&& distinctDistributorDataListOfOrder.size() != 0) {

				boolean areAllDistributorsSelected = true;

				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

					if (distinctDistributorDataListOfOrder.get(i)
							.getDistributorId() == null
							|| distinctDistributorDataListOfOrder.get(i)
									.getDistributorId().equals("")
							|| distinctDistributorDataListOfOrder.get(i)
									.getDistributorId().equals("0")) {

						Toast.makeText(TakeOrder.this,
								"Please select distributor", Toast.LENGTH_LONG)
								.show();

						areAllDistributorsSelected = false;
						break;
					}
				}

				if (areAllDistributorsSelected) {

					setLayoout(3);
				}
			}

			else {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						TakeOrder.this);

				alertDialog.setTitle("Message.");

				alertDialog.setMessage("No order to send");

				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}

			super.onPostExecute(result);
		}
	}

	// -----------------Task to fetch all order which is going to
	// send------------------------------------
  
	class FetchOrderListOfAllDistributor extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd ;  

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this); 
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// For each distributor: gross total, item discounts, combos, then the invoice scheme,
			// on the background thread.
			try {

				SoloApplication app = (SoloApplication) getApplication();

				for (int m = 0; m < distinctDistributorDataListOfOrder.size(); m++) {

					mOrderOfParticularCategory = db
							.getOrderListByDistributorId(distinctDistributorDataListOfOrder
									.get(m).getDistributorId());

					/**
					 * Calculating total amount of order of particular
					 * distributor.
					 */
					if (null != mOrderOfParticularCategory
							&& mOrderOfParticularCategory.size() != 0) {

						totalGrossPrice = 0.0;
						totalNetPrice = 0.0;

						double totalItemDiscountAmount = 0.0;

						for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
							
							if (mOrderOfParticularCategory.get(i)
									.getItemTotalPrice() != null) {
								
								if (!(mOrderOfParticularCategory.get(i)
										.getItemTotalPrice().equals(""))) {
									totalGrossPrice = totalGrossPrice
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i).getItemTotalPrice()
													.toString());
								}

								if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("2")) {

									totalItemDiscountAmount = totalItemDiscountAmount
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i).getTotalDiscountAmount());
								}
								
								else if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("3")) {
									totalItemDiscountAmount = totalItemDiscountAmount + 0;
								}
								else if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("1")) {
									double itemTotalPrice = Double.parseDouble(
											mOrderOfParticularCategory.get(i)
													.getItemTotalPrice());
									totalItemDiscountAmount = totalItemDiscountAmount
											+ (Double.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage()) * itemTotalPrice) / 100;
								}
							}
						}

						// getting net total price of all order going to send
						totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

						// Note :- here we have to check combo scheme
						// then
						// call invoice scheme with total discounted
						// amount
						// calculated by combo scheme

						checkComboSchemesAll(String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(m)
										.getDistributorId());

						// This distributor's combos were just rebuilt with status "1".
						double totalComboSchemeAmount = 0.0;

						if (null != comboSchemeListForAllOrderToSend) {

							for (int i = 0; i < comboSchemeListForAllOrderToSend
									.size(); i++) {

								if (comboSchemeListForAllOrderToSend.get(i)
										.getDistributorId()
										.equals(distinctDistributorDataListOfOrder
												.get(m).getDistributorId())) {

									if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("2")) {
										totalComboSchemeAmount = totalComboSchemeAmount
												+ Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i).getDiscountAmount());
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("3")) {
										totalComboSchemeAmount = totalComboSchemeAmount + 0;
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("1")) {
										double totalValueOfItems = Double
												.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getTotalValueOfItems());
										totalComboSchemeAmount = totalComboSchemeAmount
												+ (Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getDiscountPercentage())
														* totalValueOfItems) / 100;
									}
								}
							}
						}

						totalNetPrice = totalNetPrice - totalComboSchemeAmount;

						/**
						 * Check invoice schemes against the net amount after
						 * item and combo scheme discounts.
						 */
						CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(m)
										.getDistributorId());
					}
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

			// Shows the dialog's distributor.
			new FetchOrderListOfParticularDistributor()
					.execute(selectedDistributorIdOfDialog); 

			super.onPostExecute(result);
		}
	}

	// Task which helps to fetch order of particular category, or of all
	// categories.-----------------------------
	class FetchOrderListOfParticularCategory extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				SoloApplication app = (SoloApplication) getApplication();

				// Lines of a category, or all for "All".
				mOrderOfParticularCategory = db.getOrderListByCategoryId(
						params[0], checkForAllCategory);

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				if (null != pd && pd.isShowing()) {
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

			if (null != mOrderOfParticularCategory
					&& mOrderOfParticularCategory.size() != 0) {

				// Reset before the adapter checks stock again.
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				setOrderCategoryListAdapter();

				totalGrossPrice = 0.0;
				totalNetPrice = 0.0;

				double totalItemDiscountAmount = 0.0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {

						if (!(mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {

							totalItemDiscountAmount = totalItemDiscountAmount
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						}

						else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalItemDiscountAmount = totalItemDiscountAmount + 0;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {
							double itemTotalPrice = Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice());
							totalItemDiscountAmount = totalItemDiscountAmount
									+ (Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage()) * itemTotalPrice) / 100;
						}
					}
				}

				// getting total amount of order
				totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

				// Net total shown under the list.
				txtTotalInvoiceAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));

			}

			else {

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				// When order items are not present and small screen layout is
				// open second time, the item list shows a "no item" message.
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {

					String[] strNoitemMsg = new String[1];
					strNoitemMsg[0] = "No item is added for this category";

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							TakeOrder.this,
							android.R.layout.simple_list_item_1, strNoitemMsg) {

						@Override
						public boolean isEnabled(int position) {
							return false;
						}
					};

					OrderCategoryList.setAdapter(adapter);
				}

				else {
					setOrderCategoryListAdapter();
				}

				txtTotalInvoiceAmount.setText("0");
				
				if (isDialogOpenFirstTime == false && isSmallLayoutActivated == true) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							TakeOrder.this);

					alertDialog.setTitle("Message.");

					alertDialog.setMessage("No order to send");

					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									isDialogOpenFirstTime = true;

									if (isSmallLayoutActivated) {
										setLayoout(2);
									}
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}

			super.onPostExecute(result);
		}

	}

	// -------------Task to fetch order details of particular
	// distributor--------------------------------
	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		/**
		 * Loads one distributor's lines, totals them, shows combos and checks invoice schemes.
		 */
		@Override
		protected Void doInBackground(String... params) {

			try {

				SoloApplication app = (SoloApplication) getApplication();

				// getting particular order according to the distributor.
				mOrderOfParticularCategory = db.getOrderListByDistributorId(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (null != pd && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
                    Log.printStackTrack(e);
				}
			}

			// set particular order which is request to confirm order.
			if (null != mOrderOfParticularCategory
					&& mOrderOfParticularCategory.size() != 0) {

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				setConfirmOrderListAdapter();

				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalGrossPrice = 0.0;
				totalNetPrice = 0.0;

				double totalItemDiscountAmount = 0.0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					// get discount value

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {

						if (!(mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {

							totalItemDiscountAmount = totalItemDiscountAmount
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalItemDiscountAmount = totalItemDiscountAmount + 0;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {

							totalItemDiscountAmount = totalItemDiscountAmount
									+ (Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()) * Double
											.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage())) / 100;
						}
					}
				}

				totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

				// getting discount of all combo schemes applied to the selected
				// distributor.
				double totalDiscountAmountOfCombos = 0.0;
				
				if (null != comboSchemeListForAllOrderToSend) {
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {

						// comboSchemeListForAllOrderToSend.get(i).getDiscountType
						// 1 = discount percentage,
						// 2 = discount amount,
						// 3 = free item
						if (comboSchemeListForAllOrderToSend.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("2")) {
								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos
										+ Double.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getDiscountAmount());
							}

							else if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("3")) {

								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos + 0;

							} else if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("1")) {
								double totalValueOfItems = Double
										.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getTotalValueOfItems());
								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos
										+ (Double.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getDiscountPercentage()) * totalValueOfItems) / 100;
							}
						}
					}
				}

				// Set combo scheme list assigned to this particular order.

				if (null != comboSchemeListForAllOrderToSend) {

					List<ComboSchemeBean> mComboSchemeListDistributorWise = new ArrayList<ComboSchemeBean>();

					for (int i = 0; i < comboSchemeListForAllOrderToSend
							.size(); i++) {

						if (comboSchemeListForAllOrderToSend.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							mComboSchemeListDistributorWise.add(comboSchemeListForAllOrderToSend
									.get(i));

						}
					}

					if (mComboSchemeListDistributorWise.size() > 0) {

						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(
								TakeOrder.this,
								R.layout.take_order_list_item,
								mComboSchemeListDistributorWise));

						Helper.getListViewSize(comboSchemesList);
					}

					else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
				}

				// getting final amount after reduced discounted
				totalNetPrice = totalNetPrice - totalDiscountAmountOfCombos;

				txtBillAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));
				
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				// check invoice schemes against the final amount.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));

			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads items of a category and builds the autocomplete lists.
	 */
	class FetchSubCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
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

				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdf.format(d);

				// parameter "11" switches to the parent-category item lookup
				if (configurableParameters.get("11")) {

					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(params[0], priceType,
							cityId, todayDate.toString(), salesmanId, app.getParentCategoryId());
				} else {
					mSubCategoryList = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(params[0], priceType,
							cityId, todayDate.toString(), salesmanId);
				}
				Log.i("TakeOrder", "start" + Calendar.getInstance().getTime()
						+ mSubCategoryList.toString());

				// Colours filled into the items.
				db.getItemColorCodeListByItemId2(mSubCategoryList);
				Log.i("TakeOrder",
						"stop" + Calendar.getInstance().getTime());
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

			if(mSubCategoryList != null && mSubCategoryList.size() != 0 )
			{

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
					// Index into the item list.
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
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_name, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_code, to);

			}
			else
			{
				String[] from_item_name = { "ITEM_NAME" };
				String[] from_item_code = { "ITEM_CODE" };
				int[] to = { android.R.id.text1 };
				adapterItemName = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_name, to);

				adapterItemCode = new SimpleAdapter(getBaseContext(), hashMapList,
						android.R.layout.simple_list_item_2, from_item_code, to);

				Toast.makeText(TakeOrder.this, "No item in this category", Toast.LENGTH_SHORT).show();

			}

			// Suggestions start after one character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);

			inputItemCode.setAdapter(adapterItemCode);

			// Then reloads the category's lines.
			new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

			super.onPostExecute(result);

		}

	}

	/**
	 * Inserts or rewrites a line in the background, then applies item schemes.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		// params[0] is "new" or "existing"; for "existing", params[1] is the item id and params[2] the category id
		@Override
		protected String[] doInBackground(String... params) {

			try {
				if (params[0] == "new") {

					getSelectedItemDetails();

					insertSelectedItemInDB();

				}

				else if (params[0]== "existing") {

					UpdateSelectedItemInDB(Integer.parseInt(params[1]), params[2]);

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// Parameters returned for the completion step.
			return params;
		}

		@Override
		protected void onPostExecute(final String[] result) {

			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}

			// Clears the form.
			inputItemName.setText("");
			inputItemCode.setText("");
			inputPrice.setText("0");

			inputItemQty.setText("");
			inputBtnColor.setText("Color");
			inputBtnColor.setEnabled(false);

			inputItemNorms.setText("");
			inputItemStocks.setText("");

			// One scheme applied directly, several offer a chooser.
			if(mDiscountDAOItemWiseList != null && mDiscountDAOItemWiseList.size() != 0)
			{

					if(mDiscountDAOItemWiseList.size()==1)
					{
						insertSchemesForSelectedItemInDB(0, result[0], result[1], result[2]);

						if(dialogOpenOrNot)
						  {

							  comboSchemeListForAllOrderToSend.clear();
							  invoiceSchemeListForAllOrderToSend.clear();

							  new FetchOrderListOfAllDistributor().execute();

						  }
						  else
						  {

							  new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
						  }

				}

					else if(mDiscountDAOItemWiseList.size()>1)
					{

						final Dialog dialog = new Dialog(TakeOrder.this);
						dialog.setContentView(R.layout.schemes_dialog);
						dialog.setTitle("Choose Item Scheme");

						ListView schemesListview = (ListView) dialog.findViewById(R.id.schemes_listview);
						schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this,
								android.R.layout.simple_list_item_single_choice, mDiscountDAOItemWiseList));

						selectedPositionOfItemScheme = 0;
						schemesListview.setItemChecked(0, true);

						schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {

								selectedPositionOfItemScheme = position;

							}
						});

						final Button btnOk = (Button) dialog.findViewById(R.id.schemes_btn_ok);
						btnOk.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								dialog.dismiss();

								insertSchemesForSelectedItemInDB(selectedPositionOfItemScheme, result[0], result[1], result[2]);

								  if(dialogOpenOrNot)
								  {

									  comboSchemeListForAllOrderToSend.clear();
									  invoiceSchemeListForAllOrderToSend.clear();

									  new FetchOrderListOfAllDistributor().execute();

								  }
								  else
								  {

									  new FetchOrderListOfParticularCategory()
										.execute(selectedCategoryId);
								  }

						}

					});

					dialog.setCancelable(false);
						dialog.setCanceledOnTouchOutside(false);

						dialog.show();
					}

				}
			else
			{

				  if(dialogOpenOrNot)
				  {

					  comboSchemeListForAllOrderToSend.clear();
					  invoiceSchemeListForAllOrderToSend.clear();

					  new FetchOrderListOfAllDistributor().execute();

				  }
				  else
				  {

					  new FetchOrderListOfParticularCategory()
						.execute(selectedCategoryId);
				  }

			}

			super.onPostExecute(result);

		}

	}

	/**
	 * Logs out through the server response.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(TakeOrder.this);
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
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				// external entities in the response are never resolved
				xmlR.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});

				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				return mLogoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();

				final Intent errorPage = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorPage.putExtra("title",
						"Unable to Connect to Server");

				errorPage
						.putExtra(
								"description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorPage.putExtra("savedCode", "");
				startActivity(errorPage);
			} catch (IOException e) {
				e.printStackTrace();

				final Intent errorPage = new Intent(TakeOrder.this,
						ErrorScreen.class);
				errorPage.putExtra("title",
						"Unable to Connect to Server");

				errorPage
						.putExtra(
								"description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errorPage.putExtra("savedCode", "");
				startActivity(errorPage);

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

				// Status 0 goes to the dashboard and clears the session.
				if (mStatus.getStatusCode() == 0) {

					Intent login = new Intent(TakeOrder.this,
							Dashboard.class);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.putExtra("LOGOUT", true);
					startActivity(login);
					finish();

					clearSharedPreferences();
				} else {

					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());

					Intent errorPage = new Intent(TakeOrder.this,
							ErrorScreen.class);
					errorPage.putExtra("title", "Message");

					errorPage.putExtra("description", message);
					errorPage.putExtra("savedCode", "");
					startActivity(errorPage);

				}

			}

		}

	}

	/**
	 * Rows of the current order with stock checks and row buttons.
	 */
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {

		Context context;
		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		Dialog dialog = null;
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {

			super(context, resource, mOrderOfParticularCategoryBean);
			this.context = context;
			this.resource = resource;
			this.mOrderOfParticularCategoryBean = mOrderOfParticularCategoryBean;
			Log.e("TakeOrder", "in parent");
			// Unblocks row dialogs on every rebuild.
			is_Color_dialog_open_or_not = true;
		}

		class ViewHolder {
			public TextView txtItemName;

			public TextView txtItemCode;

			public Button btnItemColor;

			public Button btnItemQty;

			public TextView txtItemTotalPrice;

			public Button btnDelete;

			public Button btnItemNorms;

			public Button btnItemStocks;

			public TextView txtFreeItemName;

			public TextView txtFreeItemCode;

			public TextView txtFreeItemTotalQuantity;

			public TextView txtFreeItemTotalPrice;

			public Button btnSchemeDelete;
			public LinearLayout layoutScheme;
			public TextView txtColor;
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				// set item widget
				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemColor.setVisibility(View.GONE);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);

				// set free item widget
				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);

				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				holder.btnItemNorms = (Button) convertView
						.findViewById(R.id.list_item_btn_norms);
				holder.btnItemStocks = (Button) convertView
						.findViewById(R.id.list_item_btn_stocks);
				holder.btnItemStocks.setVisibility(View.GONE);

				holder.txtColor = (TextView) convertView
						.findViewById(R.id.txt_color);

				holder.txtColor.setVisibility(View.GONE);

				convertView.setTag(holder);

				setTakeOrderListitemBackgrond(convertView);
			}

			holder = (ViewHolder) convertView.getTag();

			try {
				// Row stock for its distributor, falling back to distributor "0".
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());

				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {
					// no stock for this distributor: fall back to common stock
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}

				Log.i("Adapter", "" + mSelectedItemModifyStockList);

			} catch (Exception e) {
			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			boolean isColorQuantityExceedToTotalStock = false;
			if (getItem(position).getColor() != null) {
				/* colour loop for the selected item: check each colour against stock */
				for (int i = 0; i < getItem(position).getColor().size(); i++) {
					boolean isStockAvailable = false;

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() != 0) {

						/*
						 * stock rows exist for this item; match each colour
						 * against them
						 */
						for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
							// Colour matched by id against the stock size id.
							if (getItem(position)
									.getColor()
									.get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(j)
											.getSizeIdStock())) {
								isStockAvailable = true;
								try {

									if (!isOpenOrder) {
										if (Integer
												.parseInt(getItem(position)
														.getColor().get(i)
														.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(j)
														.getStockTotalQuantity()))
										{
											isColorQuantityExceedToTotalStock = true;
										}
									}
								} catch (Exception e) {
								}
							}
						}
						// Missing stock row: a zero-stock placeholder, and any positive quantity
						// exceeds it.
						if (!isStockAvailable) {

							StockBean object = new StockBean();

							object.setDistributorIdStock(getItem(position)
									.getDistributorId());

							object.setItemIdStock(getItem(position).getItemId());
							object.setCategoryIdStock(getItem(position)
									.getCategoryId());
							object.setSizeIdStock(getItem(position).getColor()
									.get(i).getColorId());
							object.setSizeCodeStock(getItem(position)
									.getColor().get(i).getColorCode());
							object.setNdcStockQunatity("0");
							object.setDistributorStockQuantity("0");
							object.setStockTotalQuantity("0");
							mSelectedItemModifyStockList.add(object);

							try {
								if ((Integer.parseInt(getItem(position).getColor()
										.get(i).getColorQuantity()) != 0)
										&& Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > 0 && !isOpenOrder) {
									isColorQuantityExceedToTotalStock = true;
								}

							} catch (Exception e) {
							}
						}

					} else {

						StockBean object = new StockBean();

						object.setDistributorIdStock(getItem(position)
								.getDistributorId());

						object.setItemIdStock(getItem(position).getItemId());
						object.setCategoryIdStock(getItem(position)
								.getCategoryId());
						object.setSizeIdStock(getItem(position).getColor()
								.get(i).getColorId());
						object.setSizeCodeStock(getItem(position).getColor()
								.get(i).getColorCode());
						object.setNdcStockQunatity("0");
						object.setDistributorStockQuantity("0");
						object.setStockTotalQuantity("0");
						mSelectedItemModifyStockList.add(object);

						try {
							if ((Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) != 0)
									&& Integer.parseInt(getItem(position)
											.getColor().get(i)
											.getColorQuantity()) > 0 && !isOpenOrder) {
								isColorQuantityExceedToTotalStock = true;
							}

						} catch (Exception e) {
						}
					}
				}
			}
			// Over stock: red button, confirm blocked, error shown once per reload.
			if (isColorQuantityExceedToTotalStock) {
				holder.btnItemQty.setBackgroundColor(Color.RED);

				// Leading zeros removed: "007" becomes "7", "000" becomes "0".
				holder.btnItemQty.setText(getItem(position).getItemQuantity()
						.replaceFirst("^0+(?!$)", ""));
				if (getItem(position).getItemNorms().equals("")) {

					getItem(position).setItemNorms("0");
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				}
				if (getItem(position).getItemStocks().equals("")) {
					getItem(position).setItemStocks("0");
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				}
				confirmOrderScreenShouldOpen = false;
				if (countforOrder == 0) {
					Intent intent = new Intent(TakeOrder.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra(
							"description",
							"Quantity entered is more than available stock\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				}
				countforOrder++;
			} else {
				holder.btnItemQty.setText(getItem(position).getItemQuantity()
						.replaceFirst("^0+(?!$)", ""));
				if (getItem(position).getItemNorms() == null
						|| getItem(position).getItemNorms().equals("")) {
					getItem(position).setItemNorms("0");
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				}
				if (getItem(position).getItemStocks() != null
						&& !getItem(position).getItemStocks().equals("")) {
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				} else {
					getItem(position).setItemStocks("0");
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				}
			}

			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double
						.parseDouble(getItem(position).getItemTotalPrice()
								.toString())));
			}
			/* set for scheme display */
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);

			} else {
				/* And Display Scheme against particular Item */
				holder.layoutScheme.setVisibility(View.VISIBLE);

				// Percentage discount shown from the line total.
				if (String.valueOf(getItem(position).getDiscountType())
						.equals("1")) {
					double parseDouble = Double.parseDouble(getItem(position)
							.getItemTotalPrice());
					double parseDouble2 = Double.parseDouble(getItem(position)
							.getDiscountPercentage());
					double percentageDiscountAmount = (parseDouble * parseDouble2) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(String
											.valueOf(percentageDiscountAmount))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position).getTotalDiscountAmount()
							+ " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getTotalDiscountAmount()
											.toString())));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			// Deletes the line's scheme row and refreshes.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(
								position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (dialogOpenOrNot) {
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					} else {

						new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
					}

				}
			});

			/* take particular item order */
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color");
			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted");
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor");
			}

			holder.btnItemColor
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							selecteditemId = getItem(position).getItemId();
							String selectedDistributor = getItem(position)
									.getDistributorId();
							selectedDistributorId = getItem(position)
									.getDistributorId();
							/* GET STOCKLIST HERE */

							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId,
											selectedDistributor);

							if (mSelectedItemModifyStockList != null
									&& mSelectedItemModifyStockList.size() == 0) {
								mSelectedItemModifyStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId, "0");
							}

							// Only one dialog at a time.
							if (is_Color_dialog_open_or_not) {
								is_Color_dialog_open_or_not = false;

								Log.i("getStock",
										"" + mSelectedItemModifyStockList);

								/* here we check for color type */
								if (getItem(position).getItemColorType() == 1) {
									/*
									 * here quantity edittext for entering
									 * quantity against no color
									 */
									new ColorDialogController()
											.showNoColorDialog(TakeOrder.this,
													db, position,
													mOrderOfParticularCategoryBean,
													filters);
								} else if (getItem(position).getItemColorType() == 2) {
									/* assorted color dialog show */
									new ColorDialogController()
											.showAssortedDialog(
													TakeOrder.this,
													db,
													position,
													position,
													mOrderOfParticularCategoryBean,
													filters,
													isSmallLayoutActivated,
													inputItemQty,
													OrderCategoryListAdatper.this,
													_isStockApplicable,
													mSelectedItemModifyStockList,
													mSubCategoryList,
													selectedObjectNumberOfSubCategory,
													isOpenOrder);
								} else if (getItem(position).getItemColorType() == 3) {
									/* multi color dialog show */
									new ColorDialogController()
											.showMultiColorDialog(
													TakeOrder.this,
													db,
													position,
													position,
													mOrderOfParticularCategoryBean,
													filters,
													isSmallLayoutActivated,
													inputItemQty,
													OrderCategoryListAdatper.this,
													_isStockApplicable,
													mSelectedItemModifyStockList,
													mSubCategoryList,
													selectedObjectNumberOfSubCategory,
													selecteditemId,
													selectedCategoryId,
													selectedDistributorId,
													isOpenOrder);
								}
							}

						}
					});
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering quantity
							 * against no color
							 */
							new ColorDialogController().showNoColorDialog(
									TakeOrder.this, db, position,
									mOrderOfParticularCategoryBean, filters);
						} else if (getItem(position).getItemColorType() == 2) {
							/* assorted color dialog show */
							new ColorDialogController().showAssortedDialog(
									TakeOrder.this,
									db,
									position,
									position,
									mOrderOfParticularCategoryBean,
									filters,
									isSmallLayoutActivated,
									inputItemQty,
									OrderCategoryListAdatper.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									isOpenOrder);
						} else if (getItem(position).getItemColorType() == 3) {
							/* multi color dialog show */
							new ColorDialogController().showMultiColorDialog(
									TakeOrder.this,
									db,
									position,
									position,
									mOrderOfParticularCategoryBean,
									filters,
									isSmallLayoutActivated,
									inputItemQty,
									OrderCategoryListAdatper.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									selecteditemId, selectedCategoryId,
									selectedDistributorId, isOpenOrder);
						}

					}

				}
			});

			/* take particular item norms */

			holder.btnItemNorms.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering norms
							 * against no color
							 */
							new ColorDialogController()
									.showNoColorDialogForNorms(TakeOrder.this,
											db, position,
											mOrderOfParticularCategoryBean,
											filters);
						}

					}

				}
			});

			/* take particular item stock */

			holder.btnItemStocks.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}
						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering stock
							 * against no color
							 */
							new ColorDialogController()
									.showNoColorDialogForStocks(TakeOrder.this,
											db, position,
											mOrderOfParticularCategoryBean,
											filters);
						}

					}

				}
			});

			// Delete removes the line from the temp table and the list, then refreshes.
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							TakeOrder.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									try {
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}

									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();

									// With the dialog open it is closed and rebuilt.
									if (dialogOpenOrNot) {
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder()
												.execute();
									} else {

										isDialogOpenFirstTime = false;
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}
								}
							});
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									dialog.cancel();

								}
							});
					alertDialog.show();

				}
			});

			return convertView;
		}

	}
	
	/**
	 * Scheme rows showing descriptions.
	 */
	class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {
		
		public SchemesOnInvoiceAdapter(Context context, int textViewResourceId,
				List<DiscountDAO> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				layoutInflater.inflate(R.layout.layout_customized_textview, null);
				row = layoutInflater.inflate(
						android.R.layout.simple_list_item_single_choice, null);
			}
			
			DiscountDAO currentItem = getItem(position);
			
			TextView schemeDescription = (TextView) row;
			schemeDescription.setText(currentItem.getUserSchemeDescription());
			// Open schemes read "Open Scheme.".
			if (currentItem.getIsOpenType().equals("1")) {
				schemeDescription.setText("Open Scheme.");
			}
			schemeDescription.setTextColor(getResources().getColor(R.color.txt_color));
			return row;
		}
	}

	/**
	 * Distributor selection in the vertical confirm list.
	 */
	private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int selectedDistributorPosition, long arg3) {
			Log.d("", "" + selectedDistributorPosition);
			mSelectedDistributorForConfirmDialog = selectedDistributorPosition;
			if (distinctDistributorDataListOfOrder == null
					|| distinctDistributorDataListOfOrder.size() == 0) {
				return;
			}

			selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder
					.get(selectedDistributorPosition).getDistributorId();
			if (mDistributorMasterList != null
					&& mDistributorMasterList.size() != 0) {
				for (int i = 0; i < mDistributorMasterList.size(); i++) {
					if (mDistributorMasterList.get(i).getDistributorId()
							.equals(selectedDistributorIdOfDialog)) {
						txtConfirmOrderDistributorName
								.setText(mDistributorMasterList.get(i)
										.getName());
					}
				}
			}

			// Loads the picked distributor's lines.
			new FetchOrderListOfParticularDistributor()
					.execute(distinctDistributorDataListOfOrder.get(
							selectedDistributorPosition).getDistributorId());

		}
	}

}
