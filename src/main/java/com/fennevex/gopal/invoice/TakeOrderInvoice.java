/*
 * Android activity where a salesman builds a delivery order for one retailer and sends it. It
 * loads distributors, categories and items from the local database through a chain of AsyncTasks.
 * Each entered item, with its quantity and optional split into packages (colours), goes into a
 * current-order temp table, and the current category's lines are listed back. Item, combo and
 * invoice schemes from DiscountEngine are attached either as extra scheme rows or as entries in
 * two in-memory lists keyed by distributor. Confirming opens a dialog with one order per
 * distributor, showing totals net of item and combo discounts plus a chosen invoice scheme.
 * Sending waits for a location reading, writes order, detail and combo rows per distributor,
 * lowers package stock, empties the current-order table and starts the Upload service.
 */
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
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;
import java.io.Serializable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import com.fennevex.gopal.utility.ProjectUtil;
import android.annotation.SuppressLint;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.ui.Dashboard;
import com.fennevex.gopal.utility.ErrorCode;
import java.io.IOException;
import java.io.StringReader;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import android.view.View.OnClickListener;

/**
 * Single activity that keeps the whole order session in fields: the pickers and list on the main
 * screen, the confirm dialog rebuilt on every confirm, and the scheme lists that tasks and dialog
 * callbacks read and rewrite. Most work starts from a click or from a task's onPostExecute, so the
 * fields carry data from one step to the next. The methods assume the loading chain started in
 * initView has already filled them.
 */
public class TakeOrderInvoice extends Activity {

	/**
	 * Log tag for this screen; some log calls below pass the same text as a literal instead of
	 * this constant.
	 */
	protected static final String TAG = "TakeOrder";
	/**
	 * Three panes of the take_order layout, numbered 1 to 3 by setLayoout. On small and normal
	 * screens only one of them is visible at a time; on other screen sizes they stay as the layout
	 * places them.
	 */
	RelativeLayout firstLayout, middleLayout, thirdLayout;
	// All Widget's
	// -----------------------------------------------------------------------------------
	LinearLayout						mainLayout;
	/**
	 * itemCodeExists and itemNameExists are reset and then set by each validation pass.
	 * checkForAllCategory is true while the category with id "0" is selected, which is the "All"
	 * entry FetchCategoryList puts first, and it changes how the distributor of every new temp row
	 * is chosen.
	 */
	boolean itemCodeExists, checkForAllCategory, itemNameExists;
	/**
	 * Auto-complete boxes for item name and item code. FetchSubCategoryList gives them
	 * SimpleAdapters over hashMapList with a one-character threshold, and their click and text
	 * listeners copy the chosen item into the selected* fields.
	 */
	AutoCompleteTextView inputItemCode, inputItemName;
	/**
	 * Quantity, norms and stocks entry boxes. getSelectedItemDetails copies all three texts into
	 * the new order bean, and InsertSelectedItemInDataBase clears them after each save so the next
	 * item starts empty.
	 */
	EditText inputItemQty, inputItemNorms, inputItemStocks;
	SimpleAdapter adapterItemCode, adapterItemName;
	/**
	 * inputBtnColor opens the package-quantity layout; its label reads "No Pkd" for items without
	 * colours and "Pkd" otherwise, and it is reset to "Pkd" after each save.
	 */
	Button inputBtnAdd, inputBtnColor;
	// Hash Map
	List<HashMap<String, String>> hashMapList;
	/**
	 * Package choices for the item being entered, each map holding ITEM_COLOR_ID, ITEM_COLOR_CODE
	 * and ITEM_COLOR_QUANTITY. getSelectedItemDetails matches them against the item's colours and
	 * then clears the list, and picking another item clears it as well, so choices do not carry
	 * over to the next item.
	 */
	List<HashMap<String, String>> hashMapSelectedColorList;
	/**
	 * Main-screen list of the current category's order lines, bound through
	 * OrderCategoryListAdatper by setOrderCategoryListAdapter.
	 */
	ListView OrderCategoryList;
	/**
	 * txtTotalInvoiceAmount belongs to the main screen. The other four are looked up inside the
	 * confirm dialog each time FetchDistinctDistributorDataListOfOrder builds it, so they refer to
	 * views of that dialog and are only meaningful while it exists.
	 */
	TextView inputPrice, txtTotalInvoiceAmount, txtTotalDiscountPrice,
			txtBillAmount, txtBillAmountAfterDiscount;
	Button takeOrderBtnAddMore, takeOrderBtnConfirm, btnSchemes, sendOrder,
			btnConfirmAndSend;
	/**
	 * Index into mSubCategoryList kept as text, because it travels through the auto-complete maps
	 * under ITEM_OBJECT_NUMBER; every use parses it back with Integer.parseInt before reading the
	 * item's colours.
	 */
	String selectedObjectNumberOfSubCategory, selectedPrice;
	/**
	 * Distributor chosen in the spinner for the current category. The value "0" means no
	 * distributor, and several branches then fall back to selectedDistributorIdForAllCategory when
	 * building rows.
	 */
	public String selectedDistributorId;
	/**
	 * priceType is read with db.getPriceTypeByCityId and a value of 0 makes FetchCategoryList stop
	 * with a sync message. totalColorOfParticularItem is the colour count of the selected item and
	 * drives the Pkd or No Pkd label. selectedItemQuantity is compared with the typed quantity
	 * when colorType is 3.
	 */
	int selectedItemQuantity, priceType, totalColorOfParticularItem;
	/**
	 * Running totals rebuilt from zero by each fetch task: gross is the sum of line totals, and
	 * net is gross minus item discounts and then minus combo discounts.
	 */
	double totalGrossPrice, totalNetPrice;
	/**
	 * Typed quantity times unit price kept as the string form of a double; for price 12.5 and
	 * quantity 4 it holds "50.0". The quantity watcher and the pickers recompute it, and
	 * percentage item schemes use it as their base.
	 */
	String selectedTotalPrice;
	/**
	 * Pattern "##.00" used in scheme texts for floored minimum values, so a minimum of 1500.75
	 * prints as "1500.00".
	 */
	DecimalFormat decimalFormatter;
	SoloApplication app;
	List<DiscountDAO> discountDAOList;
	/**
	 * sendRetailerId is copied from retailerId when sending starts, and every order row written to
	 * the temp tables uses this copy rather than the live field.
	 */
	String salesmanId, sendRetailerId;
	String selectedDistributorIdOfOrder;
	/**
	 * Distributor whose order the confirm dialog is showing. It is the key when invoice scheme
	 * entries are stored and the filter when combo entries are summed and listed.
	 */
	String selectedDistributorIdOfDialog;
	/**
	 * defaultDistributorId is read from the retailer-category defaults in fillSpinner, and
	 * positionOfdefaultDistributorId is its index in the spinner list; the index keeps its
	 * previous value when no entry matches.
	 */
	String defaultDistributorId;
	int positionOfdefaultDistributorId;
	/**
	 * Parallel arrays over the loaded items: one index i gives the name, code, price, id, category
	 * and the text form of i in every array. Lookups by code or name scan itemName or itemCode and
	 * then read the other arrays at the same index.
	 */
	String[] itemName, itemCode, itemPrice, itemId, itemObjectNumber, categoryId;
	/**
	 * Status values of a ComboSchemeBean. Entries are stored with "1"; the delete button in
	 * ComboSchemesListAdatper sets "2", and from then on totals, display and saving skip that
	 * entry.
	 */
	public static final String COMBO_SCHEME_STATUS_APPLY = "1";
	public static final String COMBO_SCHEME_STATUS_NOT_APPLY = "2";
	/**
	 * Compared with DiscountDAO.getIsOpenType(); an open scheme lets the user type the discount as
	 * a percentage or a cash amount in the open-discount dialog.
	 */
	public static final String IS_OPEN_SCHEME = "1";
	public static final String IS_NOT_OPEN_SCHEME = "2";
	public static final String IS_NEW_RETAILER = "new_retailer";
	public static final String NEW_RETAILER_ID = "new_retailerId";
	/**
	 * Package mode of an order line as set by getSelectedItemDetails: 1 when the item has no
	 * colours, 2 when it has colours but none got a quantity, 3 when at least one colour received
	 * a quantity.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	/**
	 * Row type written with setType: 1 for an ordered item row, 2 for the scheme row that carries
	 * discount or free goods for that item.
	 */
	public static final int ITEM_TYPE_NORMAL = 1;
	public static final int ITEM_TYPE_FREE = 2;
	/**
	 * Discount type codes; the scheme code compares with the literals "1" percentage, "2" cash and
	 * "3" free goods. DISCOUNT_TYPE_EXCLUSIVE shares the value "1" but belongs to
	 * getExclusiveType, where "2" marks a scheme that may stack with item discounts.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	/**
	 * Mode strings for InsertSelectedItemInDataBase and insertSchemesForSelectedItemInDB. Those
	 * checks compare with ==, so the value passed must be this same literal and not a string built
	 * at run time.
	 */
	public static final String ITEM_NEW = "new";
	public static final String ITEM_EXISTING = "existing";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";
	public static final String DISCOUNT_TYPE_OPEN = "4";
	public static final String DISCOUNT_TYPE_EXCLUSIVE = "1";
	public static final String DISCOUNT_TYPE_NON_EXCLUSIVE = "2";
	/**
	 * Invoice scheme row of the confirm dialog: name, code, package and quantity of the applied
	 * scheme or free item. txtItemName turns into a link back to the open-discount dialog when an
	 * open scheme is chosen.
	 */
	TextView txtItemCode, txtItemName, txtItemQuantity, txtItemColor,
			txtRetailerName;
	/**
	 * Retailer and area ids read from the application object in initView; stateId, salesmanId and
	 * retailerId are also saved and restored when the activity is recreated.
	 */
	String city, cityId, retailerId, retailerName, stateId;
	/**
	 * Server connection, used only by LogoutTask to fetch the logout response.
	 */
	Connection con;
	String selectedItemCode, selectedItemName;
	/**
	 * listviewConfirmOrderList or horiz_listview_small_screen lists one entry per distributor in
	 * the confirm dialog, depending on which layout the dialog received;
	 * listviewConfirmOrderItemList and comboSchemesList show that distributor's lines and combos.
	 */
	ListView listviewCategory, listviewConfirmOrderList,
			listviewConfirmOrderItemList, comboSchemesList;
	public static List<OrderOfParticularCategoryBean> lastSalesReturnTempTableData;
	Spinner spinnerChangeDistributor;
	/**
	 * selectedCategoryName fills the "any item of" and category parts of scheme texts when a
	 * scheme has no item id of its own.
	 */
	String selectedCategoryName, selectedOrderNo;
	/**
	 * locationBean is the reading chosen by setFinalLocationBean; locationBeanLocal and
	 * locationBeanMain hold the latest reads from the two location finders.
	 */
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Set to 1 in one-pane mode and to 4 otherwise by the row buttons of the order list.
	 */
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	/**
	 * Open-type invoice schemes found by the last CheckInvoiceSchemes call. The open-discount
	 * dialog and insertInvoiceSchemeInBean read index 0 and, when present, index 1 to pick a
	 * scheme whose type matches the chosen percentage or cash mode.
	 */
	List<DiscountDAO> tempDiscountDaoForId;
	String market;
	LinearLayout comboSchemesLayout;
	/**
	 * Distributor id for suggestive-order rows; set from the retailer's mapping in
	 * FetchDataForDistributor and again on every spinner selection.
	 */
	String selDisId;
	/**
	 * One entry per distributor that has rows in the current-order table. The confirm dialog, the
	 * totals and the save loops all walk it, and saving writes one order row per entry.
	 */
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	TextView txtConfirmOrderDistributorName;
	TextView txtConfirmOrderRetailerName;
	/**
	 * Confirm dialog, built anew by FetchDistinctDistributorDataListOfOrder and set to null once
	 * the send button has been handled.
	 */
	Dialog dialogOrderConfirm;
	HorizontalListView horiz_listview_small_screen;
	/**
	 * Set true on each OrderCategoryListAdatper construction; the row buttons test it but do not
	 * change its value.
	 */
	public boolean is_Color_dialog_open_or_not = true;
	public boolean color_dialog_state = false;
	public boolean iscallFromConfirm = false;
	ConnectivityManager connectivityManager;
	protected String MULTI_COLOR_SIZE = "Multi Package quantity not equal to total quantity";
	/**
	 * Stays true until an item is deleted from the main list; FetchOrderListOfParticularCategory
	 * shows "No order to send" on one-pane layouts only when it is false.
	 */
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

	/**
	 * Bean for the item being added, built by getSelectedItemDetails and read right after by
	 * insertSelectedItemInDB within the same background task.
	 */
	OrderOfParticularCategoryBean mOrder = null;

	/**
	 * List to Contain Subcategory data of particular item
	 */
	List<DistributorCategoryBean> mDistributorCategory = null;

	/**
	 * Category list adapter; its highlighted position is updated on every category click.
	 */
	CategoryListAdatper mCategoryListAdapter = null;
	RetailerBean mRetailerItem = null;
	/**
	 * Retailer-to-distributor mapping read in FetchDataForDistributor; getDstId gives the
	 * retailer's own distributor.
	 */
	RetailerToDistriburorMapDao mRetailer = null;
	/**
	 * Open-discount arithmetic: tempNetPrice is the bill before the invoice scheme, tempDis the
	 * discount in rupees and tempGrndPrice their difference. For a net of 2000 and 10 percent,
	 * tempDis becomes 200 and tempGrndPrice 1800.
	 */
	double tempNetPrice = 0.0;
	double tempDis = 0.0;
	double tempGrndPrice = 0.0;
	/**
	 * Count of rows in the current-order temp table, read on category clicks to choose which pane
	 * to show next.
	 */
	int tempCount = 0;
	/**
	 * Distributor chosen while the All category is selected; used for new rows whenever no
	 * category-specific distributor is known.
	 */
	String selectedDistributorIdForAllCategory = "";
	/**
	 * Category of the selected item or list; "0" stands for the All entry.
	 */
	String								selectedCategoryId						= "";	// Set
	/**
	 * Id of the item being entered or last touched on a list row; saved across recreation under
	 * "selecteditemId".
	 */
	String selecteditemId = null;
	/**
	 * Values from the intent extras retDistributorId, checkId and checkId1.
	 * FetchDataForDistributor decides from checkId and retDistributorId which distributor list to
	 * load.
	 */
	String retailerDistributorId = "";
	String checkId = "";
	String checkId1 = "";
	/**
	 * True while the confirm dialog is open. Saves, deletions and scheme removals read it to
	 * refresh either all distributors for the dialog or only the current category.
	 */
	boolean dialogOpenOrNot = false;
	/**
	 * Index into discountDAOListInvoiceWiseAfterCheckingExNonEx; reset to 0 when a scheme list is
	 * built and changed by taps in the scheme dialog.
	 */
	int selectedPositionOfInvoiceScheme = 0;
	/**
	 * Invoice schemes still eligible after the exclusivity filter; CheckInvoiceSchemes also
	 * reduces its open-type schemes to a single entry at the end.
	 */
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	/**
	 * Combo schemes from the last DiscountEngine.getComboScheme call; insertComboSchemeInBean
	 * copies them into comboSchemeListForAllOrderToSend.
	 */
	List<DiscountDAO> discountDAOListComboWise = null;
	/**
	 * Invoice scheme results keyed by distributor id. insertInvoiceSchemeInBean keeps one entry
	 * per distributor, the blank-entry paths append. The list is cleared whenever the confirm
	 * dialog opens or closes and is read when the order rows are written.
	 */
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	/**
	 * Combo scheme results for all distributors, each tagged with its distributor id and status;
	 * cleared together with the invoice list.
	 */
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	/**
	 * Index of the chosen item scheme when more than one applies to a new item.
	 */
	int selectedPositionOfItemScheme = 0;
	boolean firstTimeSpinner = true;
	/**
	 * Percentage typed in the open-discount dialog; stored as the scheme percentage when
	 * Percentage mode is confirmed.
	 */
	double openPercentageEnter = 0.0;
	/**
	 * Package mode of the entry form; reset to 2 on every item pick and tested for 3 by
	 * validateAndAddOrder.
	 */
	public int colorType = 2;
	boolean isNewRetailer = false;
	/**
	 * Last answer of IsInternetAvailable; returned again when the check throws.
	 */
	boolean connected = false;
	/**
	 * Becomes true on the first setLayoout call, so it marks that the one-pane mode is in use from
	 * then on.
	 */
	boolean isSmallLayoutActivated = false;
	/**
	 * Text of the radio button last confirmed in the open-discount dialog, "Percentage" or "Cash";
	 * empty until the first confirm.
	 */
	String dialogRadioButtonSelected = "";
	/**
	 * Value last typed in the open-discount dialog; shown again when the dialog reopens and
	 * cleared when an open scheme is chosen anew.
	 */
	String openDialogTextValue = "";
	/**
	 * Stock rows per package for the item being entered; loaded for the selected distributor and
	 * loaded again for distributor "0" when that returns an empty list.
	 */
	List<StockBean> mSelectedItemStockList = null;
	/**
	 * Stock rows for an item already on the order list, loaded per row by the adapter and by the
	 * row buttons with the same retry on distributor "0".
	 */
	List<StockBean> mSelectedItemModifyStockList = null;
	/**
	 * Set false by the list adapter when a row asks for more than the stock; the confirm button
	 * then repeats the stock message instead of continuing. Each list refresh sets it true again
	 * before redrawing.
	 */
	boolean confirmOrderScreenShouldOpen = true;
	/**
	 * Count of over-stock rows drawn since the last refresh; the stock error screen opens only
	 * while it is 0, so one redraw opens it once.
	 */
	int countforOrder = 0;
	/**
	 * Screen parameters from ProjectUtil.getScreenIds keyed by id strings. Values are Boolean
	 * objects, so reading an absent key unboxes null and throws NullPointerException; the keys
	 * "11" and "14" read in this class must be present.
	 */
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<>();
	/**
	 * True when parameter "14" is on; the list adapter then does not mark rows whose package
	 * quantity exceeds stock.
	 */
	boolean isOpenOrder = false;
	/**
	 * Passed to the package dialogs; initView sets it true unconditionally.
	 */
	private boolean _isStockApplicable = false;

	/**
	 * Rejects any inserted text that contains a non-digit: returning "" drops the whole inserted
	 * chunk and null keeps it. Typing 7 passes, while pasting "1a" inserts nothing. Deletions pass
	 * because their source is empty, which the pattern matches.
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
	 * Filters handed to the package dialogs: the digit filter above and a nine-character limit, so
	 * a typed quantity stays at most 999999999 and fits an int.
	 */
	InputFilter[] filters = new InputFilter[2];

	/**
	 * Pane currently shown in one-pane mode, 1 to 3; onBackPressed steps back through it.
	 */
	int whichLayoutOpen = 1;
	/**
	 * Database manager from the application object, set in initView before any task starts.
	 */
	DBManager db = null;
    /**
     * Index of the distributor shown in the confirm dialog; reset to 0 on confirm and clamped to
     * the list size when the dialog is rebuilt.
     */
    int mSelectedDistributorForConfirmDialog = 0;

	/**
	 * Installs both quantity filters before initView runs, because the package dialogs receive the
	 * filters array and expect both slots to be filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Title of the package dialog with the remaining and total quantities; for remains "3" and
		// total "10" it reads "Fill Quantity Package Wise", three tabs, " Remains: 3", a tab and "
		// Total: 10".
		String title = "Fill Quantity Package Wise" + "\t\t\t" + " Remains" + ": " + remains
				+ "\t Total" + ": " + total;
		return title;
	}

	/**
	 * Puts the cursor back in the item code box each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		inputItemCode.requestFocus();
	}

	/**
	 * Restores the three ids written in onSaveInstanceState; a missing key leaves the value that
	 * initView set.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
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

	/**
	 * Chooses locationBean by priority: a GPS reading from MyLocation first; then a GPS reading
	 * from MyLocationAppMain whose accuracy is not "0.0" and which is at most 30 minutes old; then
	 * a network reading from MyLocation. If none qualifies, locationBean keeps whatever it held
	 * before the call.
	 */
	private void setFinalLocationBean() {
		try {

			// Both finders are read on every call, so repeated calls from the timer see their
			// latest data.
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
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
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& (Double.parseDouble(String
							.valueOf(currentTimeInmiliseconds)) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS()) <= timeLimit)) {
				// Age test is now minus getTimeOfGPS, both in milliseconds. A reading taken 20
				// minutes ago gives 1200000, inside the 1800000 limit; one taken 40 minutes ago
				// gives 2400000 and falls through to the network check.
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			// Any failure, such as a finder with no details yet, leaves locationBean as it was;
			// callers then judge that bean by its accuracy.
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/** This is for GPS */
	long INTERVAL = 2000; // 2 seconds
	/**
	 * TIMEOUT divided by INTERVAL gives 150 polls before the order is saved without waiting any
	 * longer.
	 */
	long TIMEOUT = 300000; // 5 minutes
	/**
	 * Shared by all ticks of the timer task and not reset anywhere in this class, so it counts
	 * from the first tick of the first timer this activity starts.
	 */
	long elapsed = 0;

	/**
	 * Saves the order once a location is known. Finders already stored in the application object
	 * are reused so their listeners keep running across screens; otherwise new ones start and are
	 * stored. With a usable reading the rows are written at once and uploading starts; without one
	 * the user goes back to the route screen while a timer keeps polling for up to five minutes
	 * before writing the rows.
	 */
	public void checkGPSAndSaveInLocally() {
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

		// A fresh bean is in place before the choice, so a failed choice is judged on this bean
		// and not on a reading left from an earlier send.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// Copied now because the timer path writes the rows after this screen has already
		// finished.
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
			// Accuracy "0.0" is read as no usable reading, the same test setFinalLocationBean
			// applies to the second finder.
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Remember when the 5 minute location wait ends
					Calendar calendar = Calendar.getInstance();
					// Stores the moment the five-minute wait ends, now plus 300000 ms, in the
					// application object; the timer sets it back to 0 once the order is written.
					long miliseconds = calendar.getTimeInMillis();
					app.setDeliveryOrderTimerStartTime(miliseconds
							+ 300000L);
					// The activity finishes before the route screen opens, but the timer task
					// below still holds this instance and its order lists and writes the rows from
					// them later.
					finish();

					Intent intent = new Intent(TakeOrderInvoice.this,
							RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TakeOrderInvoice.this.startActivity(intent);

					Log.d(TAG, "Timer starts");
					// Poll for a location every INTERVAL; on TIMEOUT save the
					// order without location information
					TimerTask task = new TimerTask() {

						@Override
						public void run() {

							// Each tick adds 2000 ms; on the 150th tick elapsed reaches 300000 and
							// the timeout branch runs.
							elapsed += INTERVAL;
							if (elapsed >= TIMEOUT) {
								// Last attempt at a reading before giving up; the branch then
								// writes rows with or without location depending on the accuracy
								// it gets.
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

								// Stops the timer so the rows are written only once.
								this.cancel();
							} else {
								// Before the timeout, rows are written as soon as the chosen
								// reading reports an accuracy above zero.
								setFinalLocationBean();

								if (Double.parseDouble(locationBean
										.getAccuracy().toString()) > 0) {
									insertIntoOrderTempTableWithLocationInfo();
									showMessage(
											"Last delivery is successfully saved",
											"");
									sendOrderToServerFunction();

									app.setDeliveryOrderTimerStartTime(Long
											.parseLong("0"));

									// Cancels after a successful write so that no later tick
									// writes the same order again.
									this.cancel();
								}
							}
						}
					};

					// Polling starts one INTERVAL after scheduling and repeats every INTERVAL on
					// the timer's own thread.
					Timer timer = new Timer();
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
				}
			});

			alertDialog.show();
		} else {
			// Reading available: write the rows first, then start the upload service, then show
			// the confirmation screen, which also finishes this activity.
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
		// Opens ErrorScreen with the given text and finishes this screen; the same screen carries
		// both errors and success messages here.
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
		// Starts the Upload service; it sends what is already in the temp tables, so it has to run
		// after the insert methods.
		Intent intent = new Intent(TakeOrderInvoice.this, Upload.class);
		startService(intent);
	}

	/**
	 * Saves the order with its location information in the temp tables
	 */
	public void insertIntoOrderTempTableWithLocationInfo() {
		// Writes one order row per distributor with times corrected by the GPS clock, then that
		// order's detail rows, package stock and combo rows, and finally empties the current-order
		// table.
		Log.d(TAG, "Order saved with location information.");

		// Format the date as per the need
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		// The order date comes from the reading's own timestamp, parsed as milliseconds.
		Date gpsDate = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		String date = sdfDate.format(gpsDate);

		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		// Start and end times are moved by the gap between GPS time and tablet time. With GPS time
		// 1000000 and tablet time 999400 the gap is 600 ms and both times move 600 ms later; a
		// tablet clock ahead of GPS moves them earlier instead.
		long startTime = app.getTimeInMillisecondsOfTakeOrderStart();
		long actualStartTime = 0;
		long miliseconds = Calendar.getInstance().getTimeInMillis();
		long endTime = miliseconds;
		long actualEndTime = 0;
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
		// Stops location updates from MyLocation once its reading has been used.
		locationLocal.removeUpdates();

		// For each distributor, finds its invoice scheme entry by distributor id; with no match,
		// position stays 0 and the first entry's amounts are used.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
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
			// Either branch leaves today's device date: the GPS date is kept only when it already
			// equals today.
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
			// Order type "2" from the application marks an adhoc order; every other value is saved
			// as Delivery.
			String orderType = app
					.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();

			if (orderType.equals("2")) {
				orderTempDAO.setOrderType("Adhoc");
			} else {
				orderTempDAO.setOrderType("Delivery");
			}
			orderTempDAO.setStatus("");
			orderTempDAO.setLocationProvider(locationProvider);
			orderTempDAO.setTagId("");
			orderTempDAO.setTagValue("");
			// Totals and discount fields come from the entry found above, so CheckInvoiceSchemes
			// or CheckInvoiceSchemesAll must have filled invoiceSchemeListForAllOrderToSend before
			// sending.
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
			// Server-side retailer id looked up from the local one and stored on the order row.
			orderTempDAO.setServerRetailerId(db
					.getServerRetailerIdByRetailerId(sendRetailerId));

			db.insertIntoOrderTempTable(orderTempDAO);

			// The new order's id is read back as the last order id, so each order's details and
			// combos must be inserted before the next distributor's order row.
			String lastOrderId = db.getLastOrderIdFromOrderTempList();

			// Now insert all the item information into the order details
			// temp table
			insertIntoOrderDetailsTempTable(
					lastOrderId,distinctDistributorDataListOfOrder
							.get(i).getDistributorId());
			
			// Runs right after the details insert, which reloaded mOrderOfParticularCategory with
			// this distributor's lines; the stock update walks that reloaded list.
			updateStockValueForPackage();

			insertIntoOrderComboDiscountTempTable(lastOrderId,distinctDistributorDataListOfOrder.get(i).getDistributorId());

		}

		try {
			// Emptied only after every distributor's rows are written; a failure here is logged
			// and the rows already written stay in place.
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same row layout as the located version, but latitude, longitude, accuracy and provider are
	 * empty, the order time is the device's current date and time, and the start time is the text
	 * kept by the application.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {

		Log.d("TakeOrder", "Order saved without location information.");

		Date currentDate = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String currentDateStr = sdfDate.format(currentDate);
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String currentTimeStr = sdfTime.format(currentDate);
		// Start time stored as text when order taking began; used as is since no clock correction
		// is possible without a reading.
		String StartTimeOfTheTakeOrder = app.getTimeOfTakeOrderStart();

		locationLocal.removeUpdates();
		// Same distributor loop as the located version: the invoice entry is matched by
		// distributor id, defaulting to index 0.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			int k = 0;
			for (int j = 0; j < invoiceSchemeListForAllOrderToSend.size(); j++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(j)
								.getDistributorId())) {

					k = j;
					break;
				}

			}

			OrderTempDAO orderTempData = new OrderTempDAO();
			orderTempData.setSalesmanId(salesmanId);
			orderTempData.setDistributorId(distinctDistributorDataListOfOrder
					.get(i).getDistributorId());
			orderTempData.setRetailerId(sendRetailerId);
			orderTempData.setDateOfOrder(currentDateStr);
			orderTempData.setTimeOfOrder(currentTimeStr);
			orderTempData.setStartTimeOfOrder(StartTimeOfTheTakeOrder);
			orderTempData.setLatitude("");
			orderTempData.setLongitude("");
			orderTempData.setAccuracyLevel("");
			orderTempData.setComments("");
			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2"))
			{
				orderTempData.setOrderType("Adhoc");
			}
			else
			{
				orderTempData.setOrderType("Delivery");
			}
				
			orderTempData.setStatus("");
			orderTempData.setLocationProvider("");
			orderTempData.setTagId("");
			orderTempData.setTagValue("");

			orderTempData
					.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend
							.get(k).getTotalInvoiceAmount());
			orderTempData.setDisType(invoiceSchemeListForAllOrderToSend.get(k)
					.getDiscountType());
			orderTempData.setDisAmount(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountAmount());
			orderTempData.setDisPercentage(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountPercentage());
			orderTempData.setDisDescription(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountDesc());
			orderTempData.setFreeItemId(invoiceSchemeListForAllOrderToSend
					.get(k).getFreeItemId());
			orderTempData.setFreeItemQty(invoiceSchemeListForAllOrderToSend
					.get(k).getTotalFreeQuantity());
			orderTempData.setDiscountId(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountId());

			orderTempData
					.setServerRetailerId(db
							.getServerRetailerIdByRetailerId(sendRetailerId));
			// Order row first, then its details, stock and combos, all keyed by the id read back
			// below.
			db.insertIntoOrderTempTable(orderTempData);

			
			// get last order id
			String lastOrderId = db.getLastOrderIdFromOrderTempList();

			insertIntoOrderDetailsTempTable(lastOrderId,
					distinctDistributorDataListOfOrder.get(i)
							.getDistributorId());
			updateStockValueForPackage();
			insertIntoOrderComboDiscountTempTable(lastOrderId,
					distinctDistributorDataListOfOrder.get(i)
							.getDistributorId());
		}

		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns one distributor's current-order lines into detail rows for one order id and inserts
	 * them in a single batch. Each line gives item rows by package mode and, when it carries a
	 * discount id, one type 2 scheme row with free item, free quantity and discount amount. An
	 * item with 10 units under a free-goods scheme yields a type 1 row of 10 and a type 2 row
	 * holding the free quantity.
	 */
	public void insertIntoOrderDetailsTempTable(String lastOrderId,
			String disributorId) {
		List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

		// Reloads the lines from the database for this distributor and replaces the shared field,
		// which the stock step of the save loop reads next.
		mOrderOfParticularCategory = db
				.getOrderListByDistributorId(disributorId);
		for (int k = 0; k < mOrderOfParticularCategory.size(); k++) {

			// Mode 1: one row with the line's quantity, price, total, norms and stocks.
			if (mOrderOfParticularCategory.get(k).getItemColorType() == 1) {
				OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
				mOrderDetails.setOrderId(lastOrderId);
				mOrderDetails
						.setItemId(mOrderOfParticularCategory.get(k)
								.getItemId());
				mOrderDetails.setFreeItemId("");
				mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k)
						.getItemQuantity());

				mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k)
						.getItemPrice());
				mOrderDetails.setTotal(mOrderOfParticularCategory.get(k)
						.getItemTotalPrice());
				mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k)
						.getItemNorms());
				mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k)
						.getItemStocks());

			
				mOrderDetails.setCategoryId(mOrderOfParticularCategory.get(k)
						.getCategoryId());
				mOrderDetails.setDistributorId(mOrderOfParticularCategory.get(k)
						.getDistributorId());
				mOrderDetails.setItemCode(mOrderOfParticularCategory.get(k)
						.getItemCode());
				mOrderDetails.setItemName(mOrderOfParticularCategory.get(k)
						.getItemName());
				mOrderDetails.setUserSchemeDesc("");
				mOrderDetails.setDisDescription("");
				mOrderDetails.setStatus("");
				mOrderDetails.setColorId("");
				mOrderDetails.setColorType(String
						.valueOf(mOrderOfParticularCategory.get(k)
								.getItemColorType()));

				mOrderDetails.setType(String.valueOf(1));
				mOrderDetails.setPriceType(String.valueOf(priceType));

				mOrderDetails.setDiscountId("");
				mOrderDetails.setDiscountType("");
				mOrderDetails.setDiscountAmount("");
				mOrderDetails.setDiscountPercentage("");
				mOrderDetails.setTotalFreeQuantity("");

				// A line with quantity 0 gives no item row, though its scheme row below is still
				// written. A quantity that is not an integer throws NumberFormatException out of
				// this method.
				if (Integer.valueOf(mOrderOfParticularCategory.get(k)
						.getItemQuantity()) > 0) {
					mOrderDetailsTempList.add(mOrderDetails);
				}

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					// A scheme row has no unit price; its total is the line's total discount
					// amount and its quantity is the total free quantity.
					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount.setDiscountType(String
							.valueOf(mOrderOfParticularCategory.get(k)
									.getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount
			} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 2) {

				// Mode 2: one row for the whole quantity, written even when that quantity is 0.
				OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
				mOrderDetails.setOrderId(lastOrderId);
				mOrderDetails
						.setItemId(mOrderOfParticularCategory.get(k)
								.getItemId());
				mOrderDetails.setFreeItemId("");
				mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k)
						.getItemQuantity());

				mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k)
						.getItemPrice());
				mOrderDetails.setTotal(mOrderOfParticularCategory.get(k)
						.getItemTotalPrice());
				mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k)
						.getItemNorms());
				mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k)
						.getItemStocks());
				
				mOrderDetails.setUserSchemeDesc("");
				mOrderDetails.setDisDescription("");
				mOrderDetails.setStatus("");
				mOrderDetails.setColorId("");
				mOrderDetails.setColorType(String
						.valueOf(mOrderOfParticularCategory.get(k)
								.getItemColorType()));
				
				mOrderDetails.setType(String.valueOf(1));
				mOrderDetails.setPriceType(String.valueOf(priceType));

				mOrderDetails.setDiscountId("");
				mOrderDetails.setDiscountType("");
				mOrderDetails.setDiscountAmount("");
				mOrderDetails.setDiscountPercentage("");
				mOrderDetails.setTotalFreeQuantity("");

				
				mOrderDetailsTempList.add(mOrderDetails);

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount
							.setDiscountType(String.valueOf(mOrderOfParticularCategory
									.get(k).getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount
			} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {
				// Mode 3: one row per package that has a quantity; packages left blank are
				// skipped, and a null package list gives no item rows at all.
				if (mOrderOfParticularCategory.get(k).getColor() != null) {

					for (int l = 0; l < mOrderOfParticularCategory.get(k)
							.getColor().size(); l++) {

						if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor()
								.get(l)).getColorQuantity().equals("")) {
							OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
							mOrderDetails.setOrderId(lastOrderId);
							mOrderDetails.setItemId(mOrderOfParticularCategory
									.get(k).getItemId());
							mOrderDetails.setFreeItemId("");
							mOrderDetails.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
									.get(k).getColor().get(l)).getColorQuantity());

							mOrderDetails
									.setPriceValue(mOrderOfParticularCategory
											.get(k).getItemPrice());
							// Row total is the package's own total, not the line total.
							mOrderDetails
									.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k)
											.getColor().get(l))
											.getColorWiseTotalPrice());

							// set norms and stock same for all color of a item
							// so that we not add double value of norms and stock
							if (l == 0) {
								mOrderDetails
										.setItemNorms(mOrderOfParticularCategory
												.get(k).getItemNorms());
								mOrderDetails
										.setItemStocks(mOrderOfParticularCategory
												.get(k).getItemStocks());
							} else {
								mOrderDetails.setItemNorms("0");
								mOrderDetails.setItemStocks("0");
							}
							

							mOrderDetails.setUserSchemeDesc("");
							mOrderDetails.setDisDescription("");
							mOrderDetails.setStatus("");
							mOrderDetails
									.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(
											k).getColor().get(l)).getColorId());
							mOrderDetails.setColorType(String
									.valueOf(mOrderOfParticularCategory.get(k)
											.getItemColorType()));

							mOrderDetails.setType(String.valueOf(1));
							mOrderDetails.setPriceType(String
									.valueOf(priceType));

							mOrderDetails.setDiscountId("");
							mOrderDetails.setDiscountType("");
							mOrderDetails.setDiscountAmount("");
							mOrderDetails.setDiscountPercentage("");
							mOrderDetails.setTotalFreeQuantity("");

							mOrderDetailsTempList.add(mOrderDetails);

						}
					}

				}

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount.setDiscountType(String
							.valueOf(mOrderOfParticularCategory.get(k)
									.getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount

			}

		}

		// One batch insert per order; the list may be empty when no line produced a row.
		db.insertIntoOrderDetailsTempTable(mOrderDetailsTempList);

	}

	/**
	 * Writes the applied combo schemes of one distributor for one order id. Entries with status
	 * "2" and entries of other distributors are skipped, and a null list writes nothing.
	 */
	public void insertIntoOrderComboDiscountTempTable(String lastOrderId,
			String disributorId) {
		if (comboSchemeListForAllOrderToSend == null) {
			return;
		}
		List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<OrderComboDiscountTempDAO>();
		for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
			if (comboSchemeListForAllOrderToSend.get(i).getDistributorId()
					.equals(disributorId)
					&& comboSchemeListForAllOrderToSend.get(i).getStatus()
							.equals("1")) {
				OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
				object.setOrderId(lastOrderId);
				object.setDiscountId(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountId());
				object.setItemId(comboSchemeListForAllOrderToSend.get(i)
						.getItemId());
				object.setDiscountType(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountType());
				object.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountAmount());
				object.setDiscountPercentage(comboSchemeListForAllOrderToSend
						.get(i).getDiscountPercentage());
				object.setFreeItemId(comboSchemeListForAllOrderToSend.get(i)
						.getFreeItemId());
				object.setTotalFreeQuantity(comboSchemeListForAllOrderToSend
						.get(i).getTotalFreeQuantity());
				object.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountDesc());
				// Value of the combo's items, the base for percentage combos.
				object.setTotalValueOfItems(comboSchemeListForAllOrderToSend
						.get(i).getTotalValueOfItems());

				mOrderComboDiscountTempList.add(object);
			}
		}
		db.insertIntoOrderComboDiscountTempTable(mOrderComboDiscountTempList);
	}

	/**
	 * Looks up item schemes for the entered quantity, builds their display texts, then starts the
	 * background insert. The engine call reads the field selectedCategoryId, while the parameter
	 * of the same name goes to the insert task. A failed lookup leaves mDiscountDAOItemWiseList as
	 * it was, and the task's onPostExecute decides from that list whether to add a scheme row.
	 */
	public void CheckSchemesAndSaveInDB(String selectedItemId,
			String itemQuantity, String VARIABLE_FOR_CHECKING, String selectedCategoryId)
	{

		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			mDiscountDAOItemWiseList=disEng.getSchemeOnItem(selectedItemId, app.getStateId(), app.getCityId(), retailerId, this.selectedCategoryId, itemQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Fills each scheme's user description, which the scheme choice dialog shows.
		generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList,selectedItemName,selectedItemCode);

		new InsertSelectedItemInDataBase()
		.execute(VARIABLE_FOR_CHECKING,

		selectedItemId,
		selectedCategoryId);
		
	}
	
	/**
	 * Starts the insert task with no scheme lookup, for edits to a stored line; the task's
	 * onPostExecute still reads the current mDiscountDAOItemWiseList.
	 */
	public void updateDataForNormsStockSaveInDB(String selectedItemId, String VARIABLE_FOR_CHECKING, String selectedCategoryId)
	{
		new InsertSelectedItemInDataBase()
		.execute(VARIABLE_FOR_CHECKING,

		selectedItemId,
		selectedCategoryId);
	}
	/**
	 * Picks the invoice scheme for the distributor shown in the confirm dialog. With no eligible
	 * scheme it stores a blank entry holding only the net total. Otherwise it shows a
	 * single-choice dialog whose OK fills the scheme row and grand total and stores the entry.
	 * Percentage takes net times percent over 100, cash subtracts the scheme's total discount, and
	 * free goods leave the total unchanged.
	 */
	public void CheckInvoiceSchemes(final String totalNetPriceForInvoiceScheme){
		
		
		
			DiscountEngine disEng=new DiscountEngine((SoloApplication) getApplication());
			try{
				// A failed lookup keeps the previous list; the checks below treat null or empty as
				// no scheme.
				mDiscountDAOInvoiceWiseList= disEng.getSchemeOnInvoice( totalNetPriceForInvoiceScheme,app.getStateId(),app.getCityId(),retailerId);
			}
			catch(Exception e){e.printStackTrace();}

			
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

			
			if(mDiscountDAOInvoiceWiseList==null ||  mDiscountDAOInvoiceWiseList.size()==0){
				// Blanks the dialog's scheme row before storing the empty entry.
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				InvoiceSchemeBean object=new InvoiceSchemeBean();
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
				
				// Stored even without a scheme so the saver finds a total for this distributor;
				// this path appends rather than replacing an existing entry.
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			else{

					boolean checkAnyDiscountAppliedOnItems=false;
			// Any line with a discount id, or any combo of this distributor not set to status "2",
			// counts as an existing discount.
			for(int i=0; i<mOrderOfParticularCategory.size(); i++){
				if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
					checkAnyDiscountAppliedOnItems=true;
					break;
				}
			}
			
			
			if(!checkAnyDiscountAppliedOnItems && comboSchemeListForAllOrderToSend != null){
				for(int i=0; i<comboSchemeListForAllOrderToSend.size(); i++){
				
					if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(selectedDistributorIdOfDialog)
							&& !comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2") ){
						checkAnyDiscountAppliedOnItems=true;
						break;
					}
				}
			}
			

			// With an existing discount only exclusive type "2" schemes remain; otherwise every
			// scheme remains. The list is rebuilt from scratch on each call.
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
				
			if(checkAnyDiscountAppliedOnItems){
					for(int i=0; i<mDiscountDAOInvoiceWiseList.size(); i++){
						if(mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")){
							DiscountDAO discountDAO=new DiscountDAO();
							discountDAO=mDiscountDAOInvoiceWiseList.get(i);
							discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
						}
							
					}
				}else{
					discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
				}
				
			if(discountDAOListInvoiceWiseAfterCheckingExNonEx==null  ||  discountDAOListInvoiceWiseAfterCheckingExNonEx.size()==0){
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				
				InvoiceSchemeBean object=new InvoiceSchemeBean();
				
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
				return;
			}
			
			
				final Dialog dialog = new Dialog(this);
				dialog.setContentView(R.layout.schemes_dialog);
				dialog.setTitle("Choose Invoice Scheme");
				dialog.setCancelable(false);
				ListView schemesListview=(ListView) dialog.findViewById(R.id.schemes_listview);
				
				// Open-type schemes are collected, taken out of the list, and only the first is
				// put back at the end, so the dialog offers one open entry after the fixed ones.
				// The full collection stays in tempDiscountDaoForId for mode matching later.
				tempDiscountDaoForId = new ArrayList<DiscountDAO>();
				for(int i=0; i<discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); i++){
					DiscountDAO discountDAO=discountDAOListInvoiceWiseAfterCheckingExNonEx.get(i);
					
					if(discountDAO.getIsOpenType().equals("1")){
						tempDiscountDaoForId.add(discountDAO);
					}
				}
				// Open-type schemes are moved to the end; only the first one is kept
				for(int i=0; i<tempDiscountDaoForId.size(); i++){
					if(discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(i))){
						discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(i));
					}
				}
				if(tempDiscountDaoForId.size()>0){
					discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
				}
				

				schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrderInvoice.this,
					android.R.layout.simple_list_item_single_choice,discountDAOListInvoiceWiseAfterCheckingExNonEx));
				// The first entry is checked and selected by default, so pressing OK without a tap
				// applies it.
				schemesListview.setItemChecked(0, true);
				selectedPositionOfInvoiceScheme=0;

				
				schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
							selectedPositionOfInvoiceScheme = position;
						
				}
				
				});

				
				
				Button btnOk=(Button) dialog.findViewById(R.id.schemes_btn_ok);
				btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						dialog.dismiss();
						
						// Net total before the invoice scheme; also kept in tempNetPrice for the
						// open dialog's arithmetic.
						txtBillAmount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))	));
						tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
						// Tapping the scheme name reopens the open-discount dialog; below, the
						// name is made clickable only for open schemes.
						txtItemName.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showOpenDiscountDialog();
							}
						});
			
						// Open schemes take their amount from the user; the dialog's OK computes
						// it and stores the entry.
						if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")){
							openDialogTextValue = "";
							showOpenDiscountDialog();
							txtItemName.setClickable(true);
							txtItemName.setTextColor(Color.BLUE);
						}else{
							txtItemName.setClickable(false);
							txtItemName.setTextColor(Color.WHITE);
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								
								//CHECKING FOR DISCOUNT TYPE(PERCENTAGE, AMOUNT OR FOC).....
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
							txtItemName.setText(""+discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()+"% Off");
							txtItemCode.setText("-");
							txtItemColor.setText("-");
							txtItemQuantity.setText("-");
							
							// Example: net 333.33 at 3 percent gives 9.9999, shown as 10.00; the
							// grand total subtracts that rounded text and gives 323.33.
							double totalNetPrice=Double.parseDouble(totalNetPriceForInvoiceScheme);
							double percentageDiscountAmount = (totalNetPrice*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
							txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	));
							
							
								double totalAmountAfterDiscount=(Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(  String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	)   ));
								txtBillAmountAfterDiscount.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalAmountAfterDiscount))	));
								
									insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(totalAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
							
							}
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
							txtItemName.setText("Rs. "+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())))+" Off");
							txtItemCode.setText("-");
							txtItemColor.setText("-");
							txtItemQuantity.setText("-");
							txtTotalDiscountPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount())	))	);
							
							// Cash: a net of 1000 with a total discount of 75 leaves 925.00.
							double totalAmountAfterDiscount= Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
							txtBillAmountAfterDiscount .setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,String.valueOf(totalAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							}
							
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
							// Free goods: the first free item's name, code and total quantity fill
							// the row and the discount shown is 0.
							txtItemColor.setText("-");
							
							txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
							txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
							txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
							txtTotalDiscountPrice.setText("-"+"0");
							txtBillAmountAfterDiscount .setText(""+String.format("%.2f",Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
							insertInvoiceSchemeInBean(selectedDistributorIdOfDialog,totalNetPriceForInvoiceScheme,String.valueOf(0));
							}
								
								}
						}

					
							Log.d("",""+invoiceSchemeListForAllOrderToSend);
					
				}
				
				});

				dialog.show();
	
			}

	}



	/**
	 * Background variant used while the confirm dialog loads all distributors. It applies the same
	 * eligibility rules without a dialog and takes the first eligible scheme automatically. Here
	 * any combo entry of the distributor counts as a discount whatever its status, and open
	 * schemes keep their place in the list.
	 */
	public void CheckInvoiceSchemesAll(final String totalNetPriceForInvoiceScheme, String distributorId){
		
		
		
		DiscountEngine disEng=new DiscountEngine((SoloApplication) getApplication());
		try{
			mDiscountDAOInvoiceWiseList= disEng.getSchemeOnInvoice( totalNetPriceForInvoiceScheme,app.getStateId(),app.getCityId(),retailerId);
		}
		catch(Exception e){e.printStackTrace();}

		
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		
		// No scheme: store a blank entry with the net total for this distributor.
		if(mDiscountDAOInvoiceWiseList==null ||  mDiscountDAOInvoiceWiseList.size()==0){
			
			
			InvoiceSchemeBean object=new InvoiceSchemeBean();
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
		else{

				boolean checkAnyDiscountAppliedOnItems=false;
		// mOrderOfParticularCategory holds this distributor's lines at this point, loaded by
		// FetchOrderListOfAllDistributor just before the call.
		for(int i=0; i<mOrderOfParticularCategory.size(); i++){
			if(mOrderOfParticularCategory.get(i).getDiscountId()!=null && !mOrderOfParticularCategory.get(i).getDiscountId().equals("")){
				checkAnyDiscountAppliedOnItems=true;
				break;
			}
		}
		
		
		
		if(!checkAnyDiscountAppliedOnItems && comboSchemeListForAllOrderToSend != null){
			for(int i=0; i<comboSchemeListForAllOrderToSend.size(); i++){
			
				if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)){
					checkAnyDiscountAppliedOnItems=true;
					break;
				}
			}
		}
		

		discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			
		if(checkAnyDiscountAppliedOnItems){
				for(int i=0; i<mDiscountDAOInvoiceWiseList.size(); i++){
					if(mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")){
						DiscountDAO discountDAO=new DiscountDAO();
						discountDAO=mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(discountDAO);
					}
						
				}
			}else{
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			
		if(discountDAOListInvoiceWiseAfterCheckingExNonEx==null  ||  discountDAOListInvoiceWiseAfterCheckingExNonEx.size()==0){
			
			InvoiceSchemeBean object=new InvoiceSchemeBean();
			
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
		


		// The first eligible scheme is applied; insertInvoiceSchemeInBean reads the same index.
		selectedPositionOfInvoiceScheme=0;
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)!=null){
								
								//CHECKING FOR DISCOUNT TYPE(PERCENTAGE, AMOUNT OR FOC).....
							if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("1")){
							
							
							// Percentage: a net of 1200 at 5 percent gives 60.00 and a stored
							// total of 1140.0.
							double totalNetPrice=Double.parseDouble(totalNetPriceForInvoiceScheme);
							double percentageDiscountAmount = (totalNetPrice*Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage()))/100;
							
							
								double totalAmountAfterDiscount=(Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(  String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount))	)   ));
								
									insertInvoiceSchemeInBean(distributorId,String.valueOf(totalAmountAfterDiscount),String.valueOf(String.format("%.2f",Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
							
							}
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("2")){
							
							
							double totalAmountAfterDiscount= Double.parseDouble(totalNetPriceForInvoiceScheme)-Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
					
							insertInvoiceSchemeInBean(distributorId,String.valueOf(totalAmountAfterDiscount),String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							}
							
							else if(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType().equals("3")){
							
							
							// Free goods leave the total unchanged and store a discount of 0.
							insertInvoiceSchemeInBean(distributorId,totalNetPriceForInvoiceScheme,String.valueOf(0));
							}
								
								}
						}

	}
	
	/**
	 * Collects lines without a discount id as combo candidates, asks DiscountEngine for combo
	 * schemes over them, then stores the result for the distributor through
	 * insertComboSchemeInBean. The first argument is not read. After an exception the store still
	 * runs with whatever discountDAOListComboWise then holds.
	 */
	public void checkComboSchemesAll(String totalNetPriceForInvoiceScheme,final String distributorId) {

		// discount engine backed by the application object
		DiscountEngine disEng = new DiscountEngine(
				(SoloApplication) getApplication());

		try {

			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderList : mOrderOfParticularCategory) {

					// A line is treated as discounted as soon as its discount id is non-null, even
					// when that id is empty.
					if (orderList.getDiscountId() != null) {

						// already invoice scheme applied

					} else {
						// no invoice scheme applied.so we can apply combo
						// scheme here
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}

			// check combo scheme wise
			discountDAOListComboWise = disEng.getComboScheme(
					app.getStateId(), app.getCityId(), retailerId,
					purchasedOrderList);

			// generate user scheme description of the invoice schemes
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		insertComboSchemeInBean(distributorId);
	}

	/**
	 * Replaces the combo entries of one distributor with fresh copies of discountDAOListComboWise,
	 * each with status "1". When the distributor has no entries the copies are appended; when it
	 * has some they are removed first, so a rebuild also brings back any entry the user removed.
	 * Percentage entries store their amount: 5 percent of a combo value of 2400 is "120.00".
	 */
	public void insertComboSchemeInBean(String selectedDistributorIdOfDialog) {
		if(comboSchemeListForAllOrderToSend.size()==0)
		{
			if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

				for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

					ComboSchemeBean object = new ComboSchemeBean();
					object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

					if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

						// Combo item ids joined with commas, such as "12,15,19", with no trailing
						// comma.
						StringBuilder comboItemList=new StringBuilder();
						for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
							{
								comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
							}else
							{
								comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
							}
						}
						object.setItemId(comboItemList.toString());

					} else {

						object.setItemId("");
					}

					object.setDistributorId(selectedDistributorIdOfDialog);
					object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
					if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
						double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
						double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
						object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

					} else {

						object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

					if (this.discountDAOListComboWise.get(i)
							.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

						// Only the first free-goods entry is kept; its name and code are copied
						// only when that entry exists.
						object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

					} else {

						object.setFreeItemId("");
						object.setTotalFreeQuantity("");
					}
					object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
					object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
					object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
					object.setStatus("1");
					comboSchemeListForAllOrderToSend.add(object);
				}
			}
		}else if(comboSchemeListForAllOrderToSend.size()>0)
		{
			boolean isNewObject=true;
			for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++)
			{
				if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
				{
					isNewObject=false;
					break;
				}
			}
			if(isNewObject)
			{

				if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

					for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

						ComboSchemeBean object = new ComboSchemeBean();
						object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

						if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

							StringBuilder comboItemList=new StringBuilder();
							for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							}
							object.setItemId(comboItemList.toString());

						} else {

							object.setItemId("");
						}

						object.setDistributorId(selectedDistributorIdOfDialog);
						object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
						if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
							double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
							object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

						} else {

							object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

						if (this.discountDAOListComboWise.get(i)
								.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

							object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

						} else {

							object.setFreeItemId("");
							object.setTotalFreeQuantity("");
						}
						object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
						object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
						object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
						object.setStatus("1");
						comboSchemeListForAllOrderToSend.add(object);
					}
				}
			}else
			{
				for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++)
				{
					if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
					{
						// Removal shifts later entries down, so the index steps back to recheck
						// the same position.
						comboSchemeListForAllOrderToSend.remove(j);
						j=j-1;
					}
				}
				
				if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

					for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

						ComboSchemeBean object = new ComboSchemeBean();
						object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

						if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

							StringBuilder comboItemList=new StringBuilder();
							for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							}
							object.setItemId(comboItemList.toString());

						} else {

							object.setItemId("");
						}

						object.setDistributorId(selectedDistributorIdOfDialog);
						object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
						if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
							double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
							object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

						} else {

							object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

						if (this.discountDAOListComboWise.get(i)
								.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

							object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

						} else {

							object.setFreeItemId("");
							object.setTotalFreeQuantity("");
						}
						object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
						object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
						object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
						object.setStatus("1");
						comboSchemeListForAllOrderToSend.add(object);
					}
				}
			}
		
		}
	}
	
	/**
	 * Stores or updates the invoice scheme entry of one distributor from the scheme at
	 * selectedPositionOfInvoiceScheme. An existing entry for the distributor is overwritten in
	 * place; otherwise a new one is appended. Open schemes take percentage and discount id from
	 * the mode confirmed in the open dialog; others take the scheme's percentage. Every scheme
	 * reaching this method needs a non-empty free-goods list, since its first element is read for
	 * every type.
	 */
	public void insertInvoiceSchemeInBean(String selectedDistributorIdOfDialog,String totalInvoiceAmount,String totalInvoiceDiscountAmount) {
		// inserting invoice in bean class
		// if an entry for the same distributor id already exists,
		// update that entry in place; otherwise add a new one
		if(invoiceSchemeListForAllOrderToSend.size()==0)
		{

			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(selectedDistributorIdOfDialog);
			object.setTotalInvoiceAmount(totalInvoiceAmount);
			object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
			object.setDiscountAmount(totalInvoiceDiscountAmount);
			// Open scheme in Percentage mode: the percentage is the typed value and the id comes
			// from the first open scheme if it is a percentage scheme, else from the second when
			// there is one. Cash mode stores percentage "0" and matches type "2" the same way.
			if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
				if (dialogRadioButtonSelected.equals("Percentage")) {
					object.setDiscountPercentage(String.valueOf(openPercentageEnter));
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
						object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					} else if (tempDiscountDaoForId.size() > 1) {
						object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
					}
				} else if (dialogRadioButtonSelected.equals("Cash")) {

					// percantage=0
					object.setDiscountPercentage("0");
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

						object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

					} else if (tempDiscountDaoForId.size() > 1) {

						object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

					}
				}

			} else {

				object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
			}
			object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
			object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
			object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
			invoiceSchemeListForAllOrderToSend.add(object);
		}else if(invoiceSchemeListForAllOrderToSend.size()>0)
		{
			// Linear search by distributor id; the first match is the entry that gets updated.
			boolean isNewObject=true;
			int index=0;
			for(int j=0;j<invoiceSchemeListForAllOrderToSend.size();j++)
			{
				if(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
				{
					index=j;
					isNewObject=false;
					break;
				}
			}
			if(isNewObject)
			{
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalInvoiceAmount);
				object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				object.setDiscountAmount(totalInvoiceDiscountAmount);
				if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
					if (dialogRadioButtonSelected.equals("Percentage")) {
						object.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						} else if (tempDiscountDaoForId.size() > 1) {
							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					} else if (dialogRadioButtonSelected.equals("Cash")) {

						// percantage=0
						object.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

						} else if (tempDiscountDaoForId.size() > 1) {

							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

						}
					}

				} else {

					object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
				invoiceSchemeListForAllOrderToSend.add(object);
				
			}else
			{
				// Updates the stored object itself; the set call below puts back the same
				// reference.
				InvoiceSchemeBean object = invoiceSchemeListForAllOrderToSend.get(index);
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalInvoiceAmount);
				object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				object.setDiscountAmount(totalInvoiceDiscountAmount);
				if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
					if (dialogRadioButtonSelected.equals("Percentage")) {
						object.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						} else if (tempDiscountDaoForId.size() > 1) {
							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					} else if (dialogRadioButtonSelected.equals("Cash")) {

						// percantage=0
						object.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

						} else if (tempDiscountDaoForId.size() > 1) {

							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

						}
					}

				} else {

					object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

				invoiceSchemeListForAllOrderToSend.set(index,object);
				
			}
		
		}
	}

	/**
	 * Builds mOrder from the selected fields and the typed values. For items with colours it makes
	 * one package per colour: colours chosen in hashMapSelectedColorList keep their quantity and
	 * switch the line to mode 3, the rest get an empty quantity. Each package also copies stock
	 * figures from mSelectedItemStockList where the package code equals the stock size code,
	 * ignoring case.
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

		// The colour list comes from the loaded item at selectedObjectNumberOfSubCategory.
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
						if (hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID").equals(totalColorOfItem.get(i).getColorId())) {
							mColorQuantity.setColorId(hashMapSelectedColorList.get(j).get("ITEM_COLOR_ID"));
							mColorQuantity.setColorCode(hashMapSelectedColorList.get(j).get("ITEM_COLOR_CODE"));
							mColorQuantity.setColorQuantity(hashMapSelectedColorList.get(j).get("ITEM_COLOR_QUANTITY"));

							// All stock rows are scanned; when several match, the last one's
							// figures remain.
							for (int j2 = 0; j2 < mSelectedItemStockList.size(); j2++) {
								if (mColorQuantity.getColorCode().equalsIgnoreCase(mSelectedItemStockList.get(j2).getSizeCodeStock())) {
									mColorQuantity.setSizeIdStock(mSelectedItemStockList.get(j2).getSizeIdStock());
									mColorQuantity.setSizeCodeStock(mSelectedItemStockList.get(j2).getSizeCodeStock());
									mColorQuantity.setDistributorStockQuantity(mSelectedItemStockList.get(j2).getDistributorStockQuantity());
									mColorQuantity.setNdcStockQunatity(mSelectedItemStockList.get(j2).getNdcStockQunatity());
									mColorQuantity.setStockTotalQuantity(mSelectedItemStockList.get(j2).getStockTotalQuantity());
								}
							}
							mOrder.setItemColorType(3);
							flag = false;
							break;
						}
					}
					// Unchosen colour: the package is kept with an empty quantity so later steps
					// can tell it was left blank.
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
					// Sets the same list on every pass, so the bean ends up holding all packages.
					mOrder.setColor(mColor);
				}
			}
		}
		// Cleared so the next item starts with no package choices.
		hashMapSelectedColorList.clear();
	}

	/**
	 * Turns mOrder into current-order temp rows: one per package when the item has packages,
	 * otherwise one plain row. Each row carries the line data, empty scheme fields and a
	 * distributor taken from the category mapping, and all rows are inserted together with the
	 * checkForAllCategory flag.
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

				// Package total is unit price times package quantity, so 12.5 and 4 give "50.0";
				// blank packages store an empty total.
				if (!((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().equals("")) {
					mCurrentOrderTemp.setColorWiseTotalPrice(String.valueOf(Double.parseDouble(mOrder.getItemPrice().toString())
									* Integer.parseInt(((OrderOfParticularCategoryBean.Color) mOrder.getColor().get(j)).getColorQuantity().toString())));
				} else {
					mCurrentOrderTemp.setColorWiseTotalPrice("");
				}

				mCurrentOrderTemp.setTotalColorsOfParticularItem(String.valueOf(mOrder.getColor().size()));
				mCurrentOrderTemp.setTotalQuantity(mOrder.getItemQuantity());
				mCurrentOrderTemp.setPrice(mOrder.getItemPrice());
				mCurrentOrderTemp.setTotalPrice(mOrder.getItemTotalPrice());
				mCurrentOrderTemp.setPriceType(String.valueOf(priceType));
				mCurrentOrderTemp.setType(1);
				// Distributor choice: in All mode, the distributor mapped to the item's category
				// if any, else the All-mode distributor; with a specific distributor chosen, the
				// category's mapped distributor or "0"; with "0" chosen, the All-mode distributor.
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
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

	/**
	 * Writes the type 2 scheme row for an item: new items use the selected ids, existing items the
	 * ids passed in. Name, code and free quantities come from the scheme's first free-goods entry,
	 * so that list must be non-empty. Percentage schemes compute the amount from
	 * selectedTotalPrice, so 10 percent of 480.0 gives 48.0; other types copy the scheme's
	 * amounts.
	 */
	public void insertSchemesForSelectedItemInDB(int position, String itemNewOrExisting, String existingCurrentOrderTempTableItemId,
			String existingCurrentOrderTempTableCateogryId) {

		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();
		CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
		// Reference comparison with the literals "new" and "existing"; any other value leaves
		// category and item id unset.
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
		// The distributor is resolved as for item rows, using the existing row's category for
		// existing items.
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
		mCurrentOrderTemp.setFreeItemId(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeItemId());
		mCurrentOrderTemp.setDiscountId(mDiscountDAOItemWiseList.get(position).getDiscountId());
		mCurrentOrderTemp.setDiscountType(mDiscountDAOItemWiseList.get(position).getDiscountType());
		mCurrentOrderTemp.setDiscountPercentage(mDiscountDAOItemWiseList.get(position).getDiscountPercentage());
		mCurrentOrderTemp.setFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getFreeQty());
		mCurrentOrderTemp.setTotalFreeQuantity(((FocDetailData) mDiscountDAOItemWiseList.get(position).getFocDetailObjList().get(0)).getTotalFreeQty());

		// The exclusive type is stored so later invoice checks can tell whether the item scheme
		// stacks with invoice schemes.
		mCurrentOrderTemp.setDiscountExNonExType(mDiscountDAOItemWiseList.get(position).getExclusiveType());
		// Discount type "1" is a percentage of the item's total price
		if (mDiscountDAOItemWiseList.get(position).getDiscountType().equals("1")) {
			double totalPriceValueWithoutDiscount = Double.parseDouble(selectedTotalPrice);
			double discountPercentage = Double.parseDouble(mDiscountDAOItemWiseList.get(position).getDiscountPercentage());
			double totalPriceDiscount = (totalPriceValueWithoutDiscount * discountPercentage) / 100;
			mCurrentOrderTemp.setDiscountAmount(String.valueOf(totalPriceDiscount));
			mCurrentOrderTemp.setTotalDiscountAmount(String.valueOf(totalPriceDiscount));
		} else {
			mCurrentOrderTemp.setDiscountAmount(mDiscountDAOItemWiseList.get(position).getDiscountAmount());
			mCurrentOrderTemp.setTotalDiscountAmount(mDiscountDAOItemWiseList.get(position).getTotalDiscountAmount());
		}
		mCurrentOrderTempList.add(mCurrentOrderTemp);
		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList, checkForAllCategory);
	}

    /**
     * Rewrites the temp rows of a line already in mOrderOfParticularCategory, after
     * updateDistributorId maps the current category. The line is found by item id, and if none
     * matches the first line is used. Package rows get fresh package totals and empty scheme
     * fields before the batch insert.
     */
    public void UpdateSelectedItemInDB(int itemId, String categoryId) {
        updateDistributorId();
        int UpdateId = 0;

        if (mOrderOfParticularCategory != null
                && mOrderOfParticularCategory.size() != 0) {
            // The int id is turned back into text for the comparison with each line's item id.
            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
                if (mOrderOfParticularCategory.get(i).getItemId()
                        .equals(String.valueOf(itemId))) {
                    UpdateId = i;
                    break;
                }
            }

            List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

            if (mOrderOfParticularCategory.get(UpdateId)
                    .getColor() != null) {

                // one temp row per colour of the item
                for (int k = 0; k < mOrderOfParticularCategory
                        .get(UpdateId).getColor().size(); k++) {

                        CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

                        mCurrentOrderTemp.setCategoryId(categoryId);
                        mCurrentOrderTemp
                                .setItemId(mOrderOfParticularCategory.get(
                                        UpdateId).getItemId());

                        mCurrentOrderTemp.setItemName(mOrderOfParticularCategory
                                .get(UpdateId).getItemName());

                        mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory
                                .get(UpdateId).getItemCode());

                        mCurrentOrderTemp.setColorId(mOrderOfParticularCategory
                                .get(UpdateId).getColor().get(k).getColorId());

                        mCurrentOrderTemp
                                .setColorCode(mOrderOfParticularCategory
                                        .get(UpdateId).getColor().get(k)
                                        .getColorCode());

                        // colorquantity and colortotalprice
                        mCurrentOrderTemp
                                .setColorQuantity(mOrderOfParticularCategory
                                        .get(UpdateId).getColor().get(k)
                                        .getColorQuantity());

                        mCurrentOrderTemp.setColorType(String
                                .valueOf(mOrderOfParticularCategory.get(
                                        UpdateId).getItemColorType()));



                        // A null package quantity and a blank one both store an empty package
                        // total; otherwise the total is price times quantity.
                        if (mOrderOfParticularCategory.get(UpdateId)
                                .getColor().get(k).getColorQuantity() == null) {
                            mCurrentOrderTemp
                            .setColorWiseTotalPrice("");
                        } else if (!mOrderOfParticularCategory.get(UpdateId)
                                .getColor().get(k).getColorQuantity()
                                .equals("")) {
                            mCurrentOrderTemp
                                    .setColorWiseTotalPrice(String
                                            .valueOf(Double.parseDouble(mOrderOfParticularCategory
                                                    .get(UpdateId)
                                                    .getItemPrice().toString())
                                                    * Integer.parseInt(mOrderOfParticularCategory
                                                            .get(UpdateId)
                                                            .getColor()
                                                            .get(k)
                                                            .getColorQuantity()
                                                            .toString())));
                        } else {

                            mCurrentOrderTemp
                                    .setColorWiseTotalPrice("");
                        }


                        mCurrentOrderTemp.setTotalColorsOfParticularItem(String
                                .valueOf(mOrderOfParticularCategory.get(
                                        UpdateId).getColor().size()));

                        mCurrentOrderTemp
                                .setTotalQuantity(mOrderOfParticularCategory
                                        .get(UpdateId).getItemQuantity());

                        mCurrentOrderTemp
                                .setItemNorms(mOrderOfParticularCategory.get(
                                        UpdateId).getItemNorms());

                        mCurrentOrderTemp
                                .setItemStocks(mOrderOfParticularCategory.get(
                                        UpdateId).getItemStocks());

                        mCurrentOrderTemp.setPrice(mOrderOfParticularCategory
                                .get(UpdateId).getItemPrice());

                        mCurrentOrderTemp
                                .setTotalPrice(mOrderOfParticularCategory.get(
                                        UpdateId).getItemTotalPrice());

                        mCurrentOrderTemp.setPriceType(String
                                .valueOf(priceType));                       

                        mCurrentOrderTemp.setType(1);

                        // The rule matches insertSelectedItemInDB, but here a null All-mode
                        // distributor leaves the row's distributor unset.
                        if (checkForAllCategory) {
                            String distributorId = "0";
                            for (int m = 0; m < mDistributorCategory
                                    .size(); m++) {
                                if (mDistributorCategory.get(m)
                                        .getCategoryId().equals(categoryId)) {
                                    distributorId = mDistributorCategory.get(m)
                                            .getDistributorId();
                                    break;
                                }
                            }
                            if (!distributorId.equals("0")) {
                                mCurrentOrderTemp.setDistributorId(distributorId);
                            } else if (selectedDistributorIdForAllCategory != null) {
                                mCurrentOrderTemp
                                        .setDistributorId(selectedDistributorIdForAllCategory);
                            }
                        } else {
                            if (!selectedDistributorId.equals("0")) {
                                String distributorId = "0";
                                for (int m = 0; m < mDistributorCategory
                                        .size(); m++) {
                                    if (mDistributorCategory.get(m)
                                            .getCategoryId()
                                            .equals(selectedCategoryId)) {
                                        distributorId = mDistributorCategory.get(m)
                                                .getDistributorId();
                                        break;
                                    }
                                }
                                mCurrentOrderTemp
                                        .setDistributorId(distributorId);
                            } else if (selectedDistributorIdForAllCategory != null) {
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

            } else {
                CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

                mCurrentOrderTemp.setCategoryId(categoryId);
                mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(
                        UpdateId).getItemId());

                mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(
                        UpdateId).getItemName());

                mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(
                        UpdateId).getItemCode());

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

                mCurrentOrderTemp.setPrice(mOrderOfParticularCategory
                        .get(UpdateId).getItemPrice());

                mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory
                        .get(UpdateId).getItemTotalPrice());

                mCurrentOrderTemp.setPriceType(String.valueOf(priceType));

                mCurrentOrderTemp.setType(1);

                if (checkForAllCategory) {
                    String distributorId = "0";
                    for (int m = 0; m < mDistributorCategory.size(); m++) {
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
                        if (selectedDistributorIdForAllCategory != null){}
                        mCurrentOrderTemp
                                .setDistributorId(selectedDistributorIdForAllCategory);
                    }
                } else {
                    if (!selectedDistributorId.equals("0")) {
                        String distributorId = "0";
                        for (int m = 0; m < mDistributorCategory.size(); m++) {
                            if (mDistributorCategory.get(m).getCategoryId()
                                    .equals(selectedCategoryId)) {
                                distributorId = mDistributorCategory.get(m)
                                        .getDistributorId();
                                break;
                            }
                        }
                        mCurrentOrderTemp.setDistributorId(distributorId);
                    } else {
                        if (selectedDistributorIdForAllCategory != null){}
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

            db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,
                    checkForAllCategory);
        }
    }

    /**
     * Fills the distributor spinner for the selected category and selects a default. It first
     * ensures mDefaultDistributorCategoryList has a row for this retailer and category, with
     * distributor "0" when new. In All mode the list starts from mDistributorMasterList, otherwise
     * from the master entries of this category, and every master entry is then appended after that
     * block. The default is the All-mode distributor or the category's stored default.
     */
    public void fillSpinner() {

        try {
            // firstTimeSpinner is reset on each fill.
            firstTimeSpinner = true;
            if (mDistributorMasterCategoryList != null
                    && mDistributorMasterCategoryList.size() != 0) {

                mDistributorMasterCategoryListOfParticularCategory = new ArrayList<DistributorMasterCategoryBean>();

                DistributorMasterCategoryBean objectForDefaultDistributorCategory = new DistributorMasterCategoryBean();

                objectForDefaultDistributorCategory.setDistributorId("0");
                objectForDefaultDistributorCategory
                        .setDistributorName("Select Distributor");
                objectForDefaultDistributorCategory.setDistributorAddress("");

                boolean doAddNewRow = true;
                // Any existing default row for this retailer and category means no new row is
                // added.
                if ((mDefaultDistributorCategoryList != null && mDefaultDistributorCategoryList
                        .size() != 0)) {
                    for (int i = 0; i < mDefaultDistributorCategoryList.size(); i++) {
                        if (mDefaultDistributorCategoryList.get(i)
                                .getRetailerId().equals(retailerId)
                                && mDefaultDistributorCategoryList.get(i)
                                        .getCategoryId()
                                        .equals(selectedCategoryId)) {
                            doAddNewRow = false;
                        }
                    }
                }

                else {

                    DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory = new DistributorRetailerCategoryBean();

                    objectForDefaultDistributorRetailerCategory
                            .setRetailerId(retailerId);
                    objectForDefaultDistributorRetailerCategory
                            .setCategoryId(selectedCategoryId);
                    objectForDefaultDistributorRetailerCategory
                            .setDistributorId("0");

                    mDefaultDistributorCategoryList
                            .add(objectForDefaultDistributorRetailerCategory);
                }

                if (doAddNewRow) {
                    DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory = new DistributorRetailerCategoryBean();

                    objectForDefaultDistributorRetailerCategory
                            .setRetailerId(retailerId);
                    objectForDefaultDistributorRetailerCategory
                            .setCategoryId(selectedCategoryId);
                    objectForDefaultDistributorRetailerCategory
                            .setDistributorId("0");

                    mDefaultDistributorCategoryList
                            .add(objectForDefaultDistributorRetailerCategory);
                }
                if (checkForAllCategory) {
                    if (mDistributorMasterList != null
                            && mDistributorMasterList.size() != 0) {
                        for (int i = 0; i < mDistributorMasterList.size(); i++) {
                            DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();

                            object.setDistributorId(mDistributorMasterList
                                    .get(i).getDistributorId());
                            object.setDistributorName(mDistributorMasterList
                                    .get(i).getName());
                            object.setDistributorAddress(mDistributorMasterList
                                    .get(i).getAddress());

                            mDistributorMasterCategoryListOfParticularCategory
                                    .add(object);
                        }
                    }
                } else {
                    // Only entries of the selected category; an empty category id selects nothing
                    // here.
                    for (int i = 0; i < mDistributorMasterCategoryList.size(); i++) {

                        if (!selectedCategoryId.equals("")
                                && mDistributorMasterCategoryList.get(i)
                                        .getCategoryId() != null
                                && mDistributorMasterCategoryList.get(i)
                                        .getCategoryId()
                                        .equals(selectedCategoryId)) {
                            DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();

                            object.setDistributorId(mDistributorMasterCategoryList
                                    .get(i).getDistributorId());
                            object.setDistributorName(mDistributorMasterCategoryList
                                    .get(i).getDistributorName());
                            object.setDistributorAddress(mDistributorMasterCategoryList
                                    .get(i).getDistributorAddress());

                            mDistributorMasterCategoryListOfParticularCategory
                                    .add(object);

                        }
                    }
                }

                // Appends all master entries after the filtered ones, so the spinner lists the
                // category's own distributors first.
                for (int i = 0; i < mDistributorMasterCategoryList.size(); i++) {

                    mDistributorMasterCategoryListOfParticularCategory
                            .add(mDistributorMasterCategoryList.get(i));

                }

                // A new adapter on every fill; its dropdown layout depends on whether pane mode is
                // active.
                spinnerChangeDistributor
                        .setAdapter(new DistributorAdapter(
                                this,
                                android.R.layout.simple_spinner_item,
                                mDistributorMasterCategoryListOfParticularCategory));

                if (checkForAllCategory) {
                    // In All mode the selection follows the All-mode distributor.
                    selectedDistributorId = selectedDistributorIdForAllCategory;

                    for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory
                            .size(); k++) {
                        if (mDistributorMasterCategoryListOfParticularCategory
                                .get(k).getDistributorId()
                                .equals(selectedDistributorId)) {
                            positionOfdefaultDistributorId = k;
                            break;
                        }
                    }
                    spinnerChangeDistributor
                            .setSelection(positionOfdefaultDistributorId);
                } else {

                    // When several default rows exist for the category, the last one wins.
                    for (int j = 0; j < mDefaultDistributorCategoryList.size(); j++) {
                        if (mDefaultDistributorCategoryList.get(j)
                                .getCategoryId().equals(selectedCategoryId)) {
                            defaultDistributorId = mDefaultDistributorCategoryList
                                    .get(j).getDistributorId();

                            selectedDistributorId = defaultDistributorId;
                        }
                    }

                    for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory
                            .size(); k++) {
                        if (mDistributorMasterCategoryListOfParticularCategory
                                .get(k).getDistributorId()
                                .equals(defaultDistributorId)) {
                            positionOfdefaultDistributorId = k;
                            break;
                        }
                    }
                }
                // Setting the selection lets the spinner's item-selected listener in initView
                // store the distributor and reload the category's lines.
                spinnerChangeDistributor
                        .setSelection(positionOfdefaultDistributorId);
            } else {
                // No distributors for this retailer: show a message and keep the screen open.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        this);
                alertDialog.setTitle("Please contact administrator");
                alertDialog.setMessage("No distributor found");
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                    final int which) {
                                try {
                                    dialog.dismiss();
                                } catch (final Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        });
                alertDialog.show();
            }
        } catch (final Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);
        }

    }

    /**
     * Message dialog whose OK closes this activity; used when categories or price type are
     * missing.
     */
    public void showDialog(final String title, final String message) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        try {
                            finish();
                        } catch (final Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * In pane mode Back moves from pane 3 to pane 2 and from 2 to 1, and from pane 1 asks to
     * discard the order; without panes it asks straight away.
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
	
	/**
	 * Builds readable texts for category schemes and also stores each text on its DAO, where
	 * adapters read it later. Item-mode schemes (mode "1") read "Buy N qty of X"; other modes read
	 * "On total invoice of Rs. N". Cash, percentage and free-goods types each get their own
	 * wording, and other types add nothing. A null list gives an empty result.
	 */
	private List<String> generateUserSchemeDescriptionOfCategory(List<DiscountDAO> discountDAOList )
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						// Applicable-on codes: "2" any item of the category (or the item id when
						// set), "1" any item, "3" the category or the named item, "" the item
						// being entered.
						if (d.getDiscountApplicableOn().equals("2"))
						{
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						}
						else if (d.getDiscountApplicableOn().equals("1")) {
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals(""))
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
						if (d.getDiscountType().equals("2"))  //cash
						  {
							// Html.fromHtml turns the stored title into plain text. Title
							// "Summer", minimum 10, any item and amount 50 give "Scheme Title :
							// Summer \nDetails: Buy 10 qty of any item and you get Rs 50 less on
							// total value."
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
						else if (d.getDiscountType().equals("1")) //percentage
							{
								desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										// Free items are joined with ", and ", so two entries read
										// like "2 Soap, and 1 Brush".
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						String applicableOn="";
						StringBuilder builder=new StringBuilder();
						// Code "4" marks a combo; its items are listed one per line as a number, a
						// tab, the code, a tab and the name.
						if(d.getDiscountApplicableOn().equals("4"))
							{
								List<ComboItemList> comboItemList=d.getComboitemList();
								builder.append(", on purchasing of these items:- \n\n");
							
								for(int i=0;i<comboItemList.size();i++)
									{
										builder.append(i+1+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");
									}
								applicableOn=builder.toString();
							}
						if (d.getDiscountType().equals("2"))  //cash
									{
										// The minimum is floored and then formatted with "##.00",
										// so 1500.75 appears as 1500.00.
										desc.append("Scheme Title : ")
													.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
								else if (d.getDiscountType().equals("1"))  //percentage
												{
													desc.append("Scheme Title : ")
																.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
								else if (d.getDiscountType().equals("3"))  //free
									{
								desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
											.append(" \nDetails: On total invoice of Rs. ")
												.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
											.append(" ")
											.append(applicableOn)
											.append("\n")
											.append("and you will get ");
								boolean firstFoc = true;
								if(d.getFocDetailObjList() != null)
									for (FocDetailData foc : d.getFocDetailObjList()) 
										{
											if (firstFoc) 
												{											
													desc.append(foc.getFreeQty()).append(" ").append(foc.getFreeItemName());
													firstFoc = false;
												} 
											else 
												{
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
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * Invoice version of the same texts, built before scheme dialogs open. Item-mode cash amounts
	 * print with two decimals; non-item modes print the minimum from getTotalValue without
	 * rounding, cash prints the total discount amount, and free goods print total free quantities.
	 */
	private List<String> generateUserSchemeDescriptionOfInvoice( List<DiscountDAO> discountDAOList)
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		String minimumValue;
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						if (d.getDiscountApplicableOn().equals("2"))
						{
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						} else if (d.getDiscountApplicableOn().equals("1")) {
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals("")) 
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
					
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: Buy ")
												.append(d.getMinimumValue())
												.append(" qty of ")
												.append(applicableOn)
												.append(" and you will get Rs ")
												.append(String.format("%.2f",Double.parseDouble(String.valueOf(d.getDiscountAmount()))))
												.append(" less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								}
						else if (d.getDiscountType().equals("1"))  //percentage
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						String applicableOn = "";
						StringBuilder builder=new StringBuilder();
						// The minimum shown for invoice and combo schemes is the scheme's total
						// value.
						minimumValue=d.getTotalValue(); 
						if(d.getDiscountApplicableOn().equals("4"))
							{
								List<ComboItemList> comboItemList=d.getComboitemList();
								builder.append(", on purchasing of these items:- \n\n");
							
								for(int i=0;i<comboItemList.size();i++)
									{
										builder.append(i+1+")\t"+comboItemList.get(i).getItemCode()+"\t"+comboItemList.get(i).getItemName()+"\n");
									}
								applicableOn=builder.toString();
								minimumValue=d.getTotalValue();
							}
						
						if (d.getDiscountType().equals("2"))  //cash
							{
								desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
											.append(" \nDetails: On total invoice of Rs. ")
											.append(minimumValue)
											.append(" ")
											.append(applicableOn)
											.append("\n")
											.append("and you will get Rs ")
											.append(String.format("%.2f",Double.parseDouble(String.valueOf(d.getTotalDiscountAmount()))))
											.append(" less on total value.");
								d.setUserSchemeDescription(desc.toString());
								userSchemeDescriptionList.add(d.getUserSchemeDescription());
							} 
						else if (d.getDiscountType().equals("1"))  //percentage
										{
											desc.append("Scheme Title : ")
														.append(Html.fromHtml(d.getDiscountDesc()).toString())
														.append(" \nDetails: On total invoice of Rs. ")
														.append(minimumValue)
														.append(" ")
														.append(applicableOn)
														.append("\n")
														.append("and you will get ")
														.append(d.getDiscountPercentage())
														.append("% less on total value.");
											d.setUserSchemeDescription(desc.toString());
											userSchemeDescriptionList.add(d.getUserSchemeDescription());
										}
						else if (d.getDiscountType().equals("3"))  //free
							{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
													.append(minimumValue)
												.append(" ")
												.append(applicableOn)
												.append("\n")
												.append("and you will get ");
									boolean firstFoc = true;
									if(d.getFocDetailObjList() != null)
										for (FocDetailData foc : d.getFocDetailObjList()) 
											{
												if (firstFoc) 
													{											
														// Both branches print the same text, so combos and
														// invoices alike show the total free quantity.
														if(d.getDiscountApplicableOn().equals("4"))
															{
																desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														else
															{
																desc.append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														firstFoc = false;
													} 
												else 
													{
														if(d.getDiscountApplicableOn().equals("4"))
															{
																desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
														else
															{
																desc.append(", and ").append(foc.getTotalFreeQty()).append(" ").append(foc.getFreeItemName());
															}
													}
											}
						
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
							  }	
						}
				}
				return userSchemeDescriptionList;
			}
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * Item version, taking the entered item's name and code as parameters for schemes without an
	 * applicable-on code; non-item modes here leave out the combo item list.
	 */
	private List<String> generateUserSchemeDescriptionOfItem(List<DiscountDAO> discountDAOList,String selectedItemName,String selectedItemCode )
	{
		List<String > userSchemeDescriptionList=new ArrayList<String >();
		if(discountDAOList != null)
			{
				for (DiscountDAO d : discountDAOList)
				{
					StringBuilder desc = new StringBuilder();
					if (d.getMode().equals("1")) //item
					{
						String applicableOn = "";
						if (d.getDiscountApplicableOn().equals("2"))
						{
							applicableOn = "any item of " + (d.getItemId() == null ? selectedCategoryName : d.getItemId());
						} else if (d.getDiscountApplicableOn().equals("1"))
						{
							applicableOn = "any item";
						}
						else if (d.getDiscountApplicableOn().equals("3")) {
							if (d.getItemId() == null) {
								applicableOn = selectedCategoryName;
							}
							else {
								applicableOn = d.getItemName();
							}
						}
						else if (d.getDiscountApplicableOn().equals(""))
							{
								applicableOn = selectedItemName + " (" + selectedItemCode + ")";
							}
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
											.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
						else if (d.getDiscountType().equals("1"))  //percentage
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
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
						else if (d.getDiscountType().equals("3"))  //free
							{
							desc.append("Scheme Title : ")
										.append(Html.fromHtml(d.getDiscountDesc()).toString())
										.append(" \nDetails: Buy ")
										.append(d.getMinimumValue())
										.append(" qty of ")
										.append(applicableOn)
										.append(" and you will get ");
							boolean firstFoc = true;  //only for comma that appear before each foc
							if(d.getFocDetailObjList() != null)
								for (FocDetailData foc : d.getFocDetailObjList()) 
									{							
										if (firstFoc) 
											{
												desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
												firstFoc = false;
											}
										else 
											{
												desc.append(", and ").append(foc.getFreeQty())
															.append(" ").append(foc.getFreeItemName());
											}
									}
							d.setUserSchemeDescription(desc.toString());
							userSchemeDescriptionList.add(d.getUserSchemeDescription());
						}
					}
					else
					{
						if (d.getDiscountType().equals("2"))  //cash
								{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
													.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
												.append(" you get Rs ")
												.append(d.getDiscountAmount())
												.append(" less on total value.");
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
								} 
						else if (d.getDiscountType().equals("1"))  //percentage
										{
											desc.append("Scheme Title : ")
														.append(Html.fromHtml(d.getDiscountDesc()).toString())
														.append(" \nDetails: On total invoice of Rs. ")
														.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
														.append(" you get Rs ")
														.append(d.getDiscountPercentage())
														.append("% less on total value.");
											d.setUserSchemeDescription(desc.toString());
											userSchemeDescriptionList.add(d.getUserSchemeDescription());
										}
						else if (d.getDiscountType().equals("3"))  //free
							{
									desc.append("Scheme Title : ")
												.append(Html.fromHtml(d.getDiscountDesc()).toString())
												.append(" \nDetails: On total invoice of Rs. ")
												.append(decimalFormatter.format(Math.floor(Double.parseDouble(d.getMinimumValue()))))
												.append(" and you will get ");
									boolean firstFoc = true;
									if(d.getFocDetailObjList() != null)
										for (FocDetailData foc : d.getFocDetailObjList()) 
											{
												if (firstFoc) 
													{
														desc.append(foc.getFreeQty()).append(" ")
															.append(foc.getFreeItemName());
														firstFoc = false;
													} 
												else 
													{
														desc.append(", and ").append(foc.getFreeQty())
														.append(" ").append(foc.getFreeItemName());
													}
											}
									d.setUserSchemeDescription(desc.toString());
									userSchemeDescriptionList.add(d.getUserSchemeDescription());
							  }	
					}
				}
				return userSchemeDescriptionList;
			}
		else
			return userSchemeDescriptionList;
	}
	
	/**
	 * Shows scheme texts in a dialog; an empty list gets the line "No Scheme Available" added to
	 * it, which also changes the caller's list.
	 */
	void showAllSchemeDialog(List<String> userSchemeDescriptionList)
	{
		final Dialog dialog=new Dialog(TakeOrderInvoice.this);
		dialog.setTitle("View All Schemes");
		dialog.setContentView(R.layout.scheme_details_dialog);
		ListView lvScheme=(ListView)dialog.findViewById(R.id.scheme_details_dialog_listview);
		
		if(userSchemeDescriptionList.size() == 0)
			userSchemeDescriptionList.add("No Scheme Available");
		lvScheme.setAdapter(new ArrayAdapter<String>(this,R.layout.layout_customized_textview,userSchemeDescriptionList));
	
		Button btnOk=(Button)dialog.findViewById(R.id.scheme_details_dialog_btnOk);
		btnOk.setTextAppearance(this, R.style.blue_button_style);
		btnOk.setBackgroundResource(R.drawable.blue_button_bg);
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Clears session values in the application object; LogoutTask calls it after a successful
	 * logout.
	 */
	public void clearSharedPreferences() 
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}
	/**
	 * Checks the active network through ConnectivityManager and keeps the answer in connected; if
	 * the check throws, the previous answer is returned.
	 */
	public boolean IsInternetAvailable(Context con)
	{
			try
			{
				connectivityManager = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				connected = info != null && info.isAvailable() && info.isConnectedOrConnecting();
			}
			catch(Exception ex)
			{
				Log.d("connectivity",ex.toString());
			}
			return connected;
	}
	
	
	/**
	 * Non-cancelable message for a salesman without categories; OK closes the screen.
	 */
	void showErrorDialog()
	{
		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(TakeOrderInvoice.this);
			dialog.setTitle("Please Contact Admininstrator");
			dialog.setMessage("No Category Assigned to you");
			dialog.setCancelable(false);
			dialog.setCancelable(false)
			.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface lf_dialog, int id) 
				{
					lf_dialog.cancel();
					finish();
				}
			});
			AlertDialog alertDialog = dialog.create();
			alertDialog.show();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
		
	/**
	 * Makes the quantity box focusable and focuses it after an item has been chosen.
	 */
	protected void changeFocusToQtyBox()
	{
		inputItemQty.setFocusableInTouchMode(true);
		inputItemQty.setFocusable(true);
		inputItemQty.requestFocus();
		com.fennevex.gopal.log.Log.i("TakeOrder","current "+inputItemQty.findFocus());
		com.fennevex.gopal.log.Log.i("TakeOrder","qty "+inputItemQty.toString());
	}
	
	/**
	 * Validates the entry form and starts the save when it passes. The checks run in order: code,
	 * name and quantity present, quantity non-zero, then name and code each found in the loaded
	 * arrays (name trimmed, both ignoring case). An item already in the list opens an error
	 * screen. Returns true only when the save starts with the success toast; in package mode
	 * without a required total the save starts but false is returned.
	 */
	boolean validateAndAddOrder() {
		

		int inputedQuantity = 0;
		boolean isNextScreenOpen = false;

		itemNameExists=false;
		itemCodeExists=false;

		try {
			// An empty or non-numeric quantity leaves inputedQuantity at 0, which then fails as
			// Invalid quantity.
			inputedQuantity = Integer.parseInt(inputItemQty.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);			
		}

		if (inputItemCode.getText().toString().equals(""))
		{
			inputItemCode.setError(getErrorString("Select item code"));
			isNextScreenOpen = false;
		}
		else if (inputItemName.getText().toString().equals(""))
		{
			inputItemName.setError(getErrorString("Select item name"));
			isNextScreenOpen = false;
		}
		else if (inputItemQty.getText().toString().equals(""))
		{
			inputItemQty.setError(getErrorString("Please fill quantity"));
			isNextScreenOpen = false;
		}
		else if (inputedQuantity == 0)
		{
			inputItemQty.setError(getErrorString("Invalid quantity"));
			isNextScreenOpen = false;
		}
		else if(!inputItemName.getText().toString().equals("") && !inputItemCode.getText().toString().equals(""))
		{
			// Name and code are looked up separately; the ids saved later come from the selected*
			// fields set by the pickers.
			for(int i=0;itemName != null && i<itemName.length; i++) {
				if(itemName[i].trim().equalsIgnoreCase(inputItemName.getText().toString().trim())) {
					itemNameExists = true;
					break;
				}				
			}
			
			for(int i=0;itemCode != null && i<itemCode.length; i++) {
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					itemCodeExists = true;
					break;
				}				
			}
			
			if(!itemNameExists) {				
				inputItemName.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
			
			else if(!itemCodeExists) {
				inputItemCode.setError(getErrorString("Item name does not exists"));
				isNextScreenOpen = false;
			}
		}
		
		if(itemNameExists && itemCodeExists) {
			
			boolean checkExistingItem=true;
			
			if(mOrderOfParticularCategory!=null && mOrderOfParticularCategory.size()!=0) {
				
				for(int i=0;i<mOrderOfParticularCategory.size();i++)
				{
					// Compared with the item's id, so one item can appear in the order only once.
					if(mOrderOfParticularCategory.get(i).getItemId().equals(selecteditemId))
					{
						checkExistingItem=false;
						Intent intent = new Intent(this,ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description", "You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
						isNextScreenOpen=false;
					}
				}
			}
	
			if(checkExistingItem){
				
				// Package mode: when a required total is set and the typed quantity differs, the
				// user has to redo the package split and nothing is saved.
				if(colorType == 3) {
					
					if(selectedItemQuantity!=0) {
						
						
						if(!inputItemQty.getText().toString().equals(String.valueOf(selectedItemQuantity))) {
							
							Toast.makeText(TakeOrderInvoice.this, "Please select again color quantity", 0).show();
							
						}
						else if(selecteditemId!=null) {
							
							// Package mode and required total are reset before saving so the next
							// item starts clean.
							colorType=2;
							selectedItemQuantity=0;
							CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
							Toast.makeText(TakeOrderInvoice.this, "Item info successfully saved!", 0).show();
							isNextScreenOpen = true;
						}
					}
					
					else if(selecteditemId!=null) {
						colorType=2;
						selectedItemQuantity=0;
						CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
					}
					
				} else {
					
					selectedItemQuantity=0;
					CheckSchemesAndSaveInDB(selecteditemId, inputItemQty.getText().toString(), "new", selectedCategoryId);
					Toast.makeText(TakeOrderInvoice.this, "Item info successfully saved!", 0).show();
					isNextScreenOpen = true;
				}

				// Clears error marks and returns to the code box for the next item.
				inputItemName.setError(null);
				inputItemCode.setError(null);
				inputItemQty.setError(null);
				inputItemCode.requestFocus();
				}
		}
		return isNextScreenOpen;
	}
	
	/**
	 * Enter-key lookup by item code, ignoring case: fills name and price, copies the item into the
	 * selected* fields, sets the package label from the colour count, and recomputes the line
	 * total when a quantity is present.
	 */
	private void getItemNameAndUpdateEditBoxes() {
		
		boolean itemIdFound=false;
		
		inputItemName.setText("");
		inputItemName.setError(null);
		if(itemId!=null)
		{
			for(int i=0;i<itemId.length; i++)
			{
				if(itemCode[i].equalsIgnoreCase(inputItemCode.getText().toString())) {
					inputPrice.setText(itemPrice[i]);
					inputItemName.setText(itemName[i]);
					selecteditemId = itemId[i];
					selectedItemName=itemName[i];
					selectedItemCode=itemCode[i];
					selectedPrice=itemPrice[i];
					selectedCategoryId=categoryId[i];
					selectedObjectNumberOfSubCategory=itemObjectNumber[i];
					itemIdFound=true;
					break;
				}				
			}
		}

		if(itemIdFound)
		{
			if(mCategoryList!=null && mSubCategoryList.size()!=0) {
				totalColorOfParticularItem=mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();
				
				if(totalColorOfParticularItem==0) {
					inputBtnColor.setText("No Pkd");
					inputBtnColor.setEnabled(true);

				}
				else {
					inputBtnColor.setText("Pkd");
					inputBtnColor.setEnabled(true);

				}
			}
			
			if(!inputItemQty.getText().toString().equals("")) {
				double totalPrice=0;
				try {
						// Unit price times quantity; a price text that does not parse clears the
						// quantity and opens the error screen, and the total stays 0.
						totalPrice=Double.parseDouble(inputPrice.getText().toString())*Integer.parseInt(inputItemQty.getText().toString());
				}catch (Exception e) {
					inputItemQty.setText("");
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description", "Quantity entered is more than available stock");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					
				}
				selectedTotalPrice=String.valueOf(totalPrice);
			}
		}		
	}

	/**
	 * Black foreground span over the whole message, used for setError popups.
	 */
	SpannableStringBuilder getErrorString(String threadName) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = threadName;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}
	
	public void layoutRegisterForHideAndShow() {
		
		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);
		middleLayout = (RelativeLayout) findViewById(R.id.middleLayout);
		thirdLayout = (RelativeLayout) findViewById(R.id.thirdLayout);
		takeOrderBtnConfirm = (Button) findViewById(R.id.take_order_btn_confirm);
		
	}

	/**
	 * Shows one pane at full weight and hides the other two; any call also switches the screen
	 * into pane mode through isSmallLayoutActivated.
	 */
	public void setLayoout(int layoutNumber) {
		isSmallLayoutActivated=true;
		switch (layoutNumber) {
		case 1:
			whichLayoutOpen=layoutNumber;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			firstLayout.setVisibility(View.VISIBLE);
			middleLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 2:
			whichLayoutOpen=layoutNumber;
			middleLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			middleLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			break;

		case 3:
			whichLayoutOpen=layoutNumber;
			thirdLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,10f));
			thirdLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			middleLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * True when code, name and quantity are all non-empty; equals(null) is false for any string,
	 * so the empty checks decide the result.
	 */
	public boolean isAllFieldValidToConfirm() {
		boolean checkNextEnabledOrNot = false;

		checkNextEnabledOrNot =(((!inputItemCode.getText().toString().equals(""))&&(!inputItemCode.getText().toString().equals(null))))
				&& (((!inputItemName.getText().toString().equals("")) && (!inputItemName.getText().toString().equals(null))))
				&& (((!inputItemQty.getText().toString().equals("")) && (!inputItemQty.getText().toString().equals(null))));
				
				return checkNextEnabledOrNot;
	}

	/**
	 * True when the code or the name is empty.
	 */
	protected boolean ischeckField() {
		boolean checkNextEnabledOrNot = false;
		checkNextEnabledOrNot = (inputItemCode.getText().toString().equals(""))||(inputItemCode.getText().toString().equals(null))
				|| (inputItemName.getText().toString().equals(""))|| (inputItemName.getText().toString().equals(null));
				return checkNextEnabledOrNot;
	}
	
	/**
	 * Leaves the order screen. With rows in the current-order table the user confirms first;
	 * either way the table is emptied, MyLocation updates stop and the screen finishes.
	 */
	private void destroyTempOrder() {
		int tempCount=0;
		try {
			tempCount=db.getCurrentTransactionTemp();
		}   catch (Exception e) {
			e.printStackTrace();
		}
		if(tempCount!=0)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			// Setting Dialog Title
			alertDialog.setTitle("Confirm...");

			// Setting Dialog Message
			alertDialog.setMessage("Your order will be destroyed...");

			// Setting YES Button
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {


				public void onClick(DialogInterface dialog, int which) {

					try{
						db.deleteAllRowOfCurrentOrderTemp();
						MyLocation object = app.getTakeOrderLocation();
						if(object!=null)
							object.removeUpdates();

					}catch (Exception e) {
						e.printStackTrace();
					}

					finish();
				}});


			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {


				public void onClick(DialogInterface dialog, int which) {

					dialog.cancel();

				}


			});


			// Showing Alert Message
			alertDialog.show();


		}else
		{

			try{
				db.deleteAllRowOfCurrentOrderTemp();
			}catch (Exception e) {
				e.printStackTrace();
			}
			MyLocation object = app.getTakeOrderLocation();
			if(object!=null)
				object.removeUpdates();
			finish();


		}

	}
	/**
	 * Saves the ids and the distributor list; the list is cast to Serializable, which throws
	 * ClassCastException if its type is not serializable.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    outState.putString("selecteditemId", selecteditemId);
	    outState.putString("stateID", stateId);
	    outState.putString("salesmanId", salesmanId);
	    outState.putString("retailerID",retailerId);
	    outState.putSerializable("distributormastercategorylist", (Serializable) mDistributorMasterCategoryList);
	    super.onSaveInstanceState(outState);
	    
	}
	
	/**
	 * Opens the package-quantity layout through ColorDialogControllerInvoice, passing the fields
	 * it reads and the quantity box it fills.
	 */
	public void setMultiSizeLayout() {
		
		new ColorDialogControllerInvoice().setMultiSizeLayout(this, db, filters, isSmallLayoutActivated, inputItemQty, inputBtnColor,
				_isStockApplicable, mSelectedItemModifyStockList, mSubCategoryList, selectedObjectNumberOfSubCategory, isOpenOrder);
	}

	/**
	 * Sets layout and orientation by screen size, reads configuration and session ids, starts the
	 * loading chain, then wires every widget listener and restores saved ids. The chain runs
	 * FetchDataForDistributor, then FetchCategoryList, then FetchSubCategoryList, then
	 * FetchOrderListOfParticularCategory, each started from the previous task's onPostExecute.
	 */
	protected void initView(Bundle savedInstanceState)
	{
		// Small and normal screens use portrait and pane mode starting on pane 1; large and other
		// sizes use landscape with every pane shown.
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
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
			{
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}
				break;
			default:
				setContentView(R.layout.take_order);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
		super.onCreate(savedInstanceState);

		decimalFormatter = new DecimalFormat("##.00");

		if (savedInstanceState != null)
		{
			// Only the item id is restored here; the other three ids are restored at the end of
			// this method.
			selecteditemId = savedInstanceState.getString("selecteditemId");
			
		}
		
		// save app instance
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		

		// fetch configuration parameters values from DB
		configurableParameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10003);
		if (configurableParameters.get("14"))
		{
			isOpenOrder=true;
		}
		_isStockApplicable = true;
		

		

		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		retailerName = app.getRetailerName();
		cityId = app.getCityId();
		stateId = app.getStateId();
		
		Intent intent = getIntent();
		// Extras that decide which distributor list loads; each may be null when the starting
		// intent did not supply it.
		retailerDistributorId = intent.getStringExtra("retDistributorId");
		checkId = intent.getStringExtra("checkId");
		checkId1 = intent.getStringExtra("checkId1");

		// Started before the lists below exist; its onPostExecute runs on this thread after
		// initView returns, so the lists are in place by then, and its background part touches
		// only database-loaded fields.
		new FetchDataForDistributor().execute();

		// Empty lists so code running before the first load finds no nulls.
		mOrderOfParticularCategory = new ArrayList<OrderOfParticularCategoryBean>();
		mDistributorMasterList = new ArrayList<DistributorMasterBean>();
		mDistributorCategory = new ArrayList<DistributorCategoryBean>();

		hashMapSelectedColorList = new ArrayList<HashMap<String, String>>();
		// Scheme lists live for the whole screen and are cleared, not replaced, when the confirm
		// dialog opens or closes.
		invoiceSchemeListForAllOrderToSend = new ArrayList<InvoiceSchemeBean>();
		comboSchemeListForAllOrderToSend = new ArrayList<ComboSchemeBean>();
		// All Widget's Events

		OrderCategoryList = (ListView) findViewById(R.id.order_category_list);
		mainLayout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		txtRetailerName = (TextView) findViewById(R.id.take_order_retailer_name);

		inputItemName = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_name);
		inputItemCode = (AutoCompleteTextView) findViewById(R.id.input_atxt_item_code);
		inputBtnColor = (Button) findViewById(R.id.input_btn_color);
		inputBtnColor.setVisibility(View.VISIBLE);
		inputPrice = (TextView) findViewById(R.id.input_txt_item_price);
		inputItemQty = (EditText) findViewById(R.id.input_ed_item_qty);
		inputItemNorms = (EditText) findViewById(R.id.input_ed_item_norms);
		inputItemStocks = (EditText) findViewById(R.id.input_ed_item_stocks);

		inputBtnAdd = (Button) findViewById(R.id.input_btn_add);
		takeOrderBtnAddMore = (Button) findViewById(R.id.take_order_btn_add_more);

		inputItemQty.setText("");

		// Update Retailer Name

		if (app.getRouteName() != null && !app.getRouteName().equals(""))
		{
			// The retailer name gets the route name in brackets when a route name exists.
			if (retailerName != null)
			{
				txtRetailerName.setText(retailerName + " (" + app.getRouteName() + ")");
			}
			else
			{
				txtRetailerName.setText(" (" + app.getRouteName() + ")");
			}
		}
		else
		{
			if (retailerName != null)
			{
				txtRetailerName.setText(retailerName);
			}
			else
			{
				txtRetailerName.setText(retailerName);
			}
		}
		// The prefix marks the screen as a delivery order.
		txtRetailerName.setText("Delivery : " + txtRetailerName.getText());

		btnConfirmAndSend = (Button) findViewById(R.id.take_order_btn_confirm_and_send);
		btnSchemes = (Button) findViewById(R.id.take_order_btn_schemes);

		spinnerChangeDistributor = (Spinner) findViewById(R.id.take_order_spinner_change_distributor);
		txtTotalInvoiceAmount = (TextView) findViewById(R.id.take_order_total_invoice_amount);

		inputBtnColor.setEnabled(true);
		// Category_list

		listviewCategory = (ListView) findViewById(R.id.listView_category);

		// On each distributor choice: record it in the retailer-category defaults, update the
		// All-mode distributor or the category mapping, write it into the category's temp rows,
		// reload stock for the selected item and reload the category's lines.
		spinnerChangeDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				selectedDistributorId = mDistributorMasterCategoryListOfParticularCategory.get(arg2).getDistributorId();
				selDisId = mDistributorMasterCategoryListOfParticularCategory.get(arg2).getDistributorId();

				// For updating new distributor changes in
				// mDefaultDistributorCategoryList
				for (int i = 0; i < mDefaultDistributorCategoryList.size(); i++)
				{
					if (mDefaultDistributorCategoryList.get(i).getCategoryId().equals(selectedCategoryId))
					{
						mDefaultDistributorCategoryList.get(i).setDistributorId(selectedDistributorId);

					}
				}

				if (checkForAllCategory)
				{
					selectedDistributorIdForAllCategory = selectedDistributorId;
				}
				else
				{
					updateDistributorId();
				}
				// For second parameter, put checkForAllCategory flag
				if (!checkForAllCategory)
				{
					// Choosing "0" for a specific category resets its mapping and moves its temp
					// rows to the All-mode distributor.
					if (selectedDistributorId.equals("0"))
					{
						for (int k = 0; k < mDistributorCategory.size(); k++)
						{
							if (mDistributorCategory.get(k).getCategoryId().equals(selectedCategoryId))
							{
								mDistributorCategory.get(k).setDistributorId("0");
								break;
							}
						}
						db.updateDistributorIdByCategoryIdWhenParticularChangedToAll(selectedCategoryId, selectedDistributorIdForAllCategory);
					}
					else
					{

						db.updateDistributorIdByCategoryId(selectedCategoryId, selectedDistributorId, checkForAllCategory);
					}

				}
				else
				{
					db.updateDistributorIdByCategoryId(selectedCategoryId, selectedDistributorIdForAllCategory, checkForAllCategory);
				}

				try
				{
					if (selecteditemId != null && !selecteditemId.equals(""))
					{
						// Stock for the selected item under the new distributor, retried with "0"
						// when the result is empty.
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

						if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
						}
						Log.i("getStock", "" + mSelectedItemStockList);
					}
				}
				catch (Exception e)
				{

				}
				try
				{
					// The reload also recomputes the net total shown on the main screen.
					new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
				}
				catch (Exception e)
				{

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});

		// Picking by name copies the chosen map into the selected* fields, resets package mode and
		// choices, loads stock for items with colours, sets the package label, recomputes the
		// total and moves focus to quantity.
		inputItemName.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View parentView, int position, long id)
			{
				hashMapSelectedColorList.clear();
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);
				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemCode.setText(hm.get("ITEM_CODE"));
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");

				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				colorType = 2;
				if (mCategoryList == null || mSubCategoryList.size() == 0)
				{

				}
				else
				{

					// ------------------------ Logic for colour -Quantity Start

					totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

					// Stock is loaded only for items that have packages.
					if (totalColorOfParticularItem != 0)
					{
						mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

						if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
						}
						Log.i("getStock", "" + mSelectedItemStockList);
					}
					// ------------------------ Logic for colour -Quantity End

					if (totalColorOfParticularItem == 0)
					{
						inputBtnColor.setText("No Pkd");
						inputBtnColor.setEnabled(true);

					}
					else
					{
						inputBtnColor.setText("Pkd");
						inputBtnColor.setEnabled(true);

					}
				}

				if (inputItemQty.getText().toString().equals(""))
				{

				}
				else
				{

					double totalPrice = 0.00;
					try
					{
						totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();
			}
		});

		// Typing a code looks for an exact, case-sensitive match. Each change first clears the
		// name, so the name reappears only when the code matches; unlike the pickers, typing does
		// not reload stock.
		inputItemCode.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				boolean isItemCodePresent = false;

				inputItemName.setText("");
				inputItemName.setError(null);

				if (itemId != null)
					for (int i = 0; i < itemId.length; i++)
					{
						if ((itemCode[i]).equals(inputItemCode.getText().toString()))
						{
							inputPrice.setText(itemPrice[i]);
							inputItemName.setText(itemName[i]);

							selecteditemId = itemId[i];
							selectedItemName = itemName[i];
							selectedItemCode = itemCode[i];
							selectedPrice = itemPrice[i];
							selectedCategoryId = categoryId[i];

							selectedObjectNumberOfSubCategory = itemObjectNumber[i];
							isItemCodePresent = true;
							break;
						}
					}
				if (isItemCodePresent)
				{

					if (mCategoryList == null || mSubCategoryList.size() == 0)
					{

					}
					else
					{
						// A null colour list keeps the previous colour count and label.
						if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() == null)
						{

						}
						else
						{
							totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

						}

						if (totalColorOfParticularItem == 0)
						{
							inputBtnColor.setText("No Pkd");
							inputBtnColor.setEnabled(true);

						}
						else
						{
							inputBtnColor.setText("Pkd");
							inputBtnColor.setEnabled(true);

						}
					}

					if (inputItemQty.getText().toString().equals(""))
					{

					}
					else
					{

						double totalPrice = 0.00;
						try
						{
							totalPrice = Double.parseDouble(inputPrice.getText().toString())
									* Integer.parseInt(inputItemQty.getText().toString());
						}
						catch (Exception e)
						{
							inputItemQty.setText("");
							Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
							intent.putExtra("title", "");
							intent.putExtra("description", "Quantity entered is more than available stock");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}
						selectedTotalPrice = String.valueOf(totalPrice);

					}
				}
			}
		});

		

		// Picking by code mirrors picking by name; a null colour list keeps the previous count.
		inputItemCode.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View parentView, int position, long id)
			{
				hashMapSelectedColorList.clear();
				HashMap<String, String> hm = (HashMap<String, String>) parent.getAdapter().getItem(position);

				inputPrice.setText(hm.get("ITEM_PRICE"));
				inputItemName.setText(hm.get("ITEM_NAME"));
				colorType = 2;
				selecteditemId = hm.get("ITEM_ID");
				selectedItemName = hm.get("ITEM_NAME");
				selectedItemCode = hm.get("ITEM_CODE");
				selectedPrice = hm.get("ITEM_PRICE");
				selectedCategoryId = hm.get("CATEGORY_ID");

				selectedObjectNumberOfSubCategory = hm.get("ITEM_OBJECT_NUMBER");

				if (mCategoryList == null || mSubCategoryList.size() == 0)
				{

				}
				else
				{

					if (mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor() == null)
					{

					}
					else
					{
						totalColorOfParticularItem = mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().size();

						if (totalColorOfParticularItem != 0)
						{
							mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributorId);

							if (mSelectedItemStockList != null && mSelectedItemStockList.size() == 0)
							{
								mSelectedItemStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
							}
							Log.i("getStock", "" + mSelectedItemStockList);
						}

					}
					if (totalColorOfParticularItem == 0)
					{
						inputBtnColor.setText("No Pkd");
						inputBtnColor.setEnabled(true);

					}
					else
					{
						inputBtnColor.setText("Pkd");
						inputBtnColor.setEnabled(true);

					}
				}

				if (inputItemQty.getText().toString().equals(""))
				{

				}
				else
				{

					double totalPrice = 0.00;
					try
					{
						totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity too large to process");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
					selectedTotalPrice = String.valueOf(totalPrice);
				}

				changeFocusToQtyBox();
			}
		});

		// Enter or D-pad centre in the code box runs the case-insensitive lookup and moves to
		// quantity; the key is consumed.
		inputItemCode.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							// Get Item Name
							inputItemCode.clearFocus();
							getItemNameAndUpdateEditBoxes();
							changeFocusToQtyBox();

							return true;
					}
				}
				return false;
			}

		});

		// Put Color & Qty Button
		inputBtnColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Opens the package layout only when the entry validates and the item is not
				// already in the order.
				if (isItemSelectedForQuantityChange())
				{
					setMultiSizeLayout();
				}
			}
		});

		// OnChange & Key Press listener for Qty field to check Enter Pressed
		inputItemQty.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

				// The total needs both a quantity and a price; a parse failure clears the quantity
				// and shows an error screen.
				if (inputItemQty.getText().toString().equals("") || inputPrice.getText().toString().equals(""))
				{

				}
				else
				{
					try
					{
						double totalPrice = Double.parseDouble(inputPrice.getText().toString())
								* Integer.parseInt(inputItemQty.getText().toString());

						selectedTotalPrice = String.valueOf(totalPrice);
					}
					catch (Exception e)
					{
						inputItemQty.setText("");
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Number Error");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}
		});

		// Enter in the quantity box saves the item like the Add button.
		inputItemQty.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event)
			{
				if (event.getAction() == KeyEvent.ACTION_DOWN)
				{
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							validateAndAddOrder();

							return true;
					}
				}
				return false;
			}
		});

		inputBtnAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				validateAndAddOrder();
			}
		});
		// Confirm button: when every row is within stock it checks package totals and opens the
		// confirm flow; otherwise it repeats the stock message.
		btnConfirmAndSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (confirmOrderScreenShouldOpen)
				{
					// The confirm dialog always opens on the first distributor.
					mSelectedDistributorForConfirmDialog = 0;
					validationForMultiPackageQuantity();
				}
				else
					{
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title", "");
						intent.putExtra("description", "Quantity entered is more than available stock\n Please check RED quantity Button");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
			}

			// Adds package quantities of mode 3 lines, blanks counted as 0, into one running sum
			// and compares it with each line's quantity in turn. A match switches to pane 2 in
			// pane mode and starts FetchDistinctDistributorDataListOfOrder; the first mismatch
			// shows an alert naming that item and stops the loop.
			private void validationForMultiPackageQuantity()
			{
				int itemColorTotalQty = 0;
				String lColor;
				for (int j = 0; j < mOrderOfParticularCategory.size(); j++)
				{
					if (mOrderOfParticularCategory.get(j).getItemColorType() == 3)
					{
						if (mOrderOfParticularCategory.get(j).getColor() != null)
						{
							for (int k = 0; k < mOrderOfParticularCategory.get(j).getColor().size(); k++)
							{
								lColor = mOrderOfParticularCategory.get(j).getColor().get(k).getColorQuantity();
								if (lColor.equals(""))
								{
									lColor = "0";
								}
								itemColorTotalQty += Integer.parseInt(lColor);
							}
						}
					}
					if (itemColorTotalQty == Integer.parseInt(mOrderOfParticularCategory.get(j).getItemQuantity()))
					{
						if (isSmallLayoutActivated)
						{
							colorType = 2;
							setLayoout(colorType);
						}
						new FetchDistinctDistributorDataListOfOrder().execute();
					}
					else
					{
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Message");
						alertDialog.setMessage("Multi Pkg quantity \ncan not be blank or not less then to total item quantity " + "\n" + "Item Name : "
								+ mOrderOfParticularCategory.get(j).getItemName());
						alertDialog.setCancelable(false);
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{

							}
						});
						alertDialog.show();
						break;
					}
				}
			}
		});

		// Loads the category's scheme texts in the background and lists them in a dialog.
		btnSchemes.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new FetchAllSchemes().execute();
			}
		});

		// Restore the values on state change
		if (savedInstanceState != null)
		{
			// Saved ids replace the values read from the application object.
			if (savedInstanceState.getString("stateID") != null)
			{
				stateId = savedInstanceState.getString("stateID");
			}
			if (savedInstanceState.getString("salesmanId") != null)
			{
				salesmanId = savedInstanceState.getString("salesmanId");
			}
			if (savedInstanceState.getString("retailerID") != null)
			{
				retailerId = savedInstanceState.getString("retailerID");
			}
		}

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
	}

	/**
	 * Rebinds the main list to the current mOrderOfParticularCategory; a new adapter each time
	 * makes a replaced list visible.
	 */
	protected void setOrderCategoryListAdapter() {

		OrderCategoryList.setAdapter(new OrderCategoryListAdatper(this,
				R.layout.take_order_list_item, mOrderOfParticularCategory));
	}

	/**
	 * Same adapter on the confirm dialog's item list, which exists only while that dialog does.
	 */
	protected void setConfirmOrderListAdapter() {

		listviewConfirmOrderItemList.setAdapter(new OrderCategoryListAdatper(
				this, R.layout.take_order_list_item, mOrderOfParticularCategory));
	}

	public void setTakeOrderListitemBackgrond(final View convertView) {
		final LinearLayout linearLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_main);
		linearLayout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	/**
	 * Function for simple quantity change of selected attribute. It will check
	 * the condition like attribute is selected ,quantity validation
	 * */
	boolean isItemSelectedForQuantityChange() {
		// Returns true when the entry names a known item not yet in the order. With a quantity of
		// 0, filled name and code are treated as found without a lookup, so the package layout can
		// still open to set quantities.
		boolean checkExistingItem = false;
		itemNameExists = false;
		itemCodeExists = false;
		int enteredQuantity = 0;
		try {
			enteredQuantity = Integer.parseInt(inputItemQty.getText()
					.toString());

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		if (inputItemCode.getText().toString().equals("")) {
			inputItemCode.setError(getErrorString("Select item code"));
		} else if (inputItemName.getText().toString().equals("")) {
			inputItemName.setError(getErrorString("Select item name"));
		} else if (inputItemQty.getText().toString().equals("")) {
			inputItemQty.setError(getErrorString("Please fill quantity"));
		} else if (enteredQuantity == 0) {
			inputItemQty.setError(getErrorString("Invalid quantity"));

			if (!inputItemName.getText().toString().equals("")
					&& !inputItemCode.getText().toString().equals("")) {

				itemNameExists = true;
				itemCodeExists = true;
			}
		} else {
			if (!inputItemName.getText().toString().equals("")
					&& !inputItemCode.getText().toString().equals("")) {
				for (int i = 0; itemName != null && i < itemName.length; i++) {

					if (itemName[i].trim().equalsIgnoreCase(
							inputItemName.getText().toString().trim())) {
						itemNameExists = true;
						break;
					}
				}

				for (int i = 0; itemCode != null && i < itemCode.length; i++) {

					if (itemCode[i].equalsIgnoreCase(inputItemCode.getText()
							.toString())) {
						itemCodeExists = true;
						break;
					}
				}

				if (!itemNameExists) {
					inputItemName.setError(getErrorString("Item name does not exists"));
				} else if (!itemCodeExists) {
					inputItemCode.setError(getErrorString("Item name does not exists"));
				}
			}
		}
		if (itemNameExists == true && itemCodeExists == true) {
			checkExistingItem = true;
			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemId()
							.equals(selecteditemId)) {
						checkExistingItem = false;
						Intent intent = new Intent(this, ErrorScreen.class);
						intent.putExtra("title", "Not saved");
						intent.putExtra("description",
								"You have already added this item.");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}

		}

		return checkExistingItem;
	}

	/**
	 * Leaves mDistributorCategory with exactly one mapping, selectedCategoryId to
	 * selectedDistributorId: the list is cleared first, so the search finds nothing and the new
	 * mapping is always added.
	 */
	public void updateDistributorId() {
		DistributorCategoryBean object = new DistributorCategoryBean();
		object.setCategoryId(selectedCategoryId);
		object.setDistributorId(selectedDistributorId);
		mDistributorCategory.clear();
		boolean flag = true;
		if (mDistributorCategory != null) {
			for (int i = 0; i < mDistributorCategory.size(); i++) {
				if (mDistributorCategory.get(i).getCategoryId()
						.equals(selectedCategoryId)) {
					flag = false;
					break;
				}
			}

		}

		if (flag) {
			mDistributorCategory.add(object);
		}
	}

	/**
	 * Function to show the open discount and the Grand Amount after it.
	 * */
	void calculateGrandAmtOnOpen(String string) {
		// Fills the scheme row from tempDis and tempGrndPrice, which the caller sets first; the
		// label is the typed value with "%" or "Rs " in front.
		txtItemColor.setText("-");
		txtItemName.setText(string + " Off ");
		txtItemCode.setText("");
		txtItemQuantity.setText("");
		txtTotalDiscountPrice.setText("-"
				+ String.format("%.2f",
						Double.parseDouble(String.valueOf(tempDis))));

		txtBillAmountAfterDiscount.setText(String.format("%.2f",
				Double.parseDouble(String.valueOf(tempGrndPrice))));

	}

	/**
	 * Function to show the open discount Dialog Box.
	 * */
	@SuppressLint("NewApi")
	void showOpenDiscountDialog() {
		// Open-discount dialog. The radio choice follows the last confirmed mode; with none
		// confirmed and a single open scheme, its type is preselected and the other button is
		// greyed out and made unclickable.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_open_scheme);
		dialog.setTitle("Discount...");
		final RadioGroup group = (RadioGroup) dialog
				.findViewById(R.id.radio_grup);
		final TextView valueText = (TextView) dialog
				.findViewById(R.id.txt_open_per);
		final RadioButton b1 = (RadioButton) dialog
				.findViewById(R.id.rb_persentage);
		final RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rb_cash);
		if (dialogRadioButtonSelected.equals("Percentage")) {
			b1.setChecked(true);
			valueText.setText("Discount %");
		} else if (dialogRadioButtonSelected.equals("Cash")) {
			b2.setChecked(true);
			valueText.setText("Discount Rs.");
		}
		// if only 1 scheme available
		else if (tempDiscountDaoForId.size() == 1) {
			if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
				b1.setChecked(true);
				valueText.setText("Discount %");
				b2.setClickable(false);
				b2.setAlpha((float) 0.5);
			} else if (tempDiscountDaoForId.get(0).getDiscountType()
					.equals("2")) {
				b2.setChecked(true);
				valueText.setText("Discount Rs.");
				b1.setClickable(false);
				b1.setAlpha((float) 0.5);
			}
		}
		final EditText enter_value_text = (EditText) dialog
				.findViewById(R.id.open_value);
		enter_value_text.setText(openDialogTextValue);
		final Button dialogOKbtn = (Button) dialog.findViewById(R.id.btn_open_ok);
		// Switching mode re-enables input, then disables it with a toast when no open scheme of
		// that type exists, that is, the first is another type and there is no second.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				enter_value_text.setEnabled(true);
				dialogOKbtn.setEnabled(true);
				if (checkedId == R.id.rb_persentage) {
					valueText.setText("Discount %");
					if (!tempDiscountDaoForId.get(0).getDiscountType()
							.equals("1")) {
						if (tempDiscountDaoForId.size() <= 1) {
							enter_value_text.setEnabled(false);
							dialogOKbtn.setEnabled(false);
							Toast.makeText(getApplicationContext(),
									"No Scheme for Percentage", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else if (checkedId == R.id.rb_cash) {
					valueText.setText("Discount Rs.");
					if (!tempDiscountDaoForId.get(0).getDiscountType()
							.equals("2")) {
						if (tempDiscountDaoForId.size() <= 1) {
							enter_value_text.setEnabled(false);
							dialogOKbtn.setEnabled(false);
							Toast.makeText(getApplicationContext(),
									"No Scheme for Cash", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			}
		});

		dialogOKbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// get selected radio button from radioGroup
				int selectedId = group.getCheckedRadioButtonId();
				// find the radiobutton by returned id
				RadioButton dialogRadioBtn = (RadioButton) dialog
						.findViewById(selectedId);
				// Mode is read from the button text, so the layout labels must read exactly
				// "Percentage" and "Cash".
				dialogRadioButtonSelected = dialogRadioBtn.getText().toString();
				openDialogTextValue = enter_value_text.getText()
						+ "";
				// if Percentage is selected in dialog
				if (dialogRadioButtonSelected.equals("Percentage")) {
					try {
						// Integer.valueOf accepts whole numbers only: "12.5" throws, the catch
						// logs it and the dialog stays open. Ten percent on a net of 2000 gives a
						// discount of 200 and a grand total of 1800.
						if (Integer.valueOf(openDialogTextValue) <= 100) {
							openPercentageEnter = Double
									.valueOf(openDialogTextValue.toString());
							tempDis = tempNetPrice * openPercentageEnter / 100;
							tempGrndPrice = tempNetPrice - tempDis;
							calculateGrandAmtOnOpen(openDialogTextValue
									.toString() + "%");
							insertInvoiceSchemeInBean(
									selectedDistributorIdOfDialog,
									String.valueOf(tempGrndPrice),
									String.valueOf(tempDis));
							dialog.dismiss();

						} else {
							Toast.makeText(getApplicationContext(),
									"Discount Not Applied >100",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// if Cash is selected in dialog
				else if (dialogRadioButtonSelected.equals("Cash")) {
					try {
						// Cash must not exceed the net total; 150 on 2000 leaves 1850.
						if (Integer.valueOf(openDialogTextValue) <= tempNetPrice) {
							tempDis = Double.valueOf(openDialogTextValue
									.toString());
							tempGrndPrice = tempNetPrice - tempDis;
							calculateGrandAmtOnOpen("Rs " + tempDis);
							insertInvoiceSchemeInBean(
									selectedDistributorIdOfDialog,
									String.valueOf(tempGrndPrice),
									String.valueOf(tempDis));
							dialog.dismiss();
						} else {
							Toast.makeText(getApplicationContext(),
									"Discount Not Applied >Net Price",
									Toast.LENGTH_LONG).show();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Builds suggestive rows from the retailer's delivery history: one mode 3 row per package of
	 * each past item, with norms averaged over the number of history rows and rounded up. Average
	 * norms 7 across 3 history rows give ceil(2.33) = 3. Quantity uses the same average norms
	 * value, and the total is quantity times the history price, so 3 at 25.5 gives 76.5.
	 */
	private void insertSuggestiveOrder() {
		String type = "Delivery";

		DBManager db = app.getDbManager();
		List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = db
				.getOrderDetailsHistoryListByRetailerId(retailerId, type);

		List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

		for (int j = 0; j < mOrderDetailsHistoryList.size(); j++) {

			ArrayList<OrderOfParticularCategoryBean.Color> color = db
					.getsugestiveOrderColor(mOrderDetailsHistoryList.get(j)
							.getItemId());
			for (int k = 0; k < color.size(); k++) {
				CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();
				mCurrentOrderTemp.setColorType(mOrderDetailsHistoryList.get(j)
						.getColorType());
				mCurrentOrderTemp.setColorQuantity("");
				mCurrentOrderTemp.setDistributorId(selDisId);
				mCurrentOrderTemp.setItemCode(mOrderDetailsHistoryList.get(j)
						.getItemCode());
				mCurrentOrderTemp.setItemId(mOrderDetailsHistoryList.get(j)
						.getItemId());
				mCurrentOrderTemp.setItemName(mOrderDetailsHistoryList.get(j)
						.getItemName());
				mCurrentOrderTemp.setItemStocks("0");
				mCurrentOrderTemp.setPriceType(mOrderDetailsHistoryList.get(j)
						.getPriceType());
				mCurrentOrderTemp.setType(1);
				ItemBean mItemBean = new ItemBean();
				String itemId = mOrderDetailsHistoryList.get(j).getItemId();
				// Category comes from the item record, since history rows are read without it.
				mItemBean = db.getItemDetailByItemId(itemId);
				String categoryId = mItemBean.getCategoryId();
				mCurrentOrderTemp.setCategoryId(categoryId);
				String avgNorms = mOrderDetailsHistoryList.get(j)
						.getAverageItemNorms();

				double dblAvgNorms = Double
						.parseDouble(avgNorms);

				double dblMathAvgNorms = Math.ceil((dblAvgNorms)
						/ mOrderDetailsHistoryList.size());
				Double d = new Double(dblMathAvgNorms);
				int intAvgNorms = d.intValue();
				String finalAvgNorms = String.valueOf(intAvgNorms);

				mCurrentOrderTemp.setItemNorms(finalAvgNorms);
				String priceValue = mOrderDetailsHistoryList.get(j)
						.getPriceValue();

				String avgQuantity = mOrderDetailsHistoryList.get(j)
						.getAverageItemNorms();
				double dblAvgQuantity = Double.parseDouble(avgQuantity);

				double dblMathAvgQuantity = Math.ceil((dblAvgQuantity)
						/ mOrderDetailsHistoryList.size());

				Double dq = new Double(dblMathAvgQuantity);

				int avgQty = dq.intValue();

				float itemPrice = Float.parseFloat(priceValue);
				float itemPriceValue = avgQty * itemPrice;
				String itemTotalPrice = String.valueOf(itemPriceValue);
				mCurrentOrderTemp.setPrice(mOrderDetailsHistoryList.get(j)
						.getPriceValue());
				mCurrentOrderTemp.setTotalQuantity(String.valueOf(avgQty));
				mCurrentOrderTemp.setTotalPrice(itemTotalPrice);
				mCurrentOrderTemp.setColorId(color.get(k).getColorId());
				mCurrentOrderTemp.setColorCode(color.get(k).getColorCode());
				// Package mode set to 3, replacing the value copied from history above.
				mCurrentOrderTemp.setColorType(String.valueOf(3));
				mCurrentOrderTempList.add(mCurrentOrderTemp);

			}

		}

		db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,
				checkForAllCategory);
	}

	/**
	 * For every package of mode 3 lines, lowers the stored package stock by the ordered quantity:
	 * stock 40 with 6 ordered writes 34. The distributor used is selectedDistributorId, not the
	 * line's own. If stock or quantity does not parse, "0" is written.
	 */
	private void updateStockValueForPackage() {
		for (int k = 0; k < mOrderOfParticularCategory.size(); k++) {
			if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {
				if (mOrderOfParticularCategory.get(k).getColor() != null) {
					for (int l = 0; l < mOrderOfParticularCategory.get(k)
							.getColor().size(); l++) {
						DBManager db = app.getDbManager();
						String stock = db.getStockDetail(mOrderOfParticularCategory
								.get(k).getItemId(),
								((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
										.get(k).getColor().get(l)).getColorId(),
								selectedDistributorId);
						String strockRemain = "0";
						try {
							int stoc = Integer.parseInt(stock);
							String quy = ((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
									.get(k).getColor().get(l)).getColorQuantity();
							if (quy==null||quy.equals("")) {
								quy = "0";
							}
							int colorquy = Integer.parseInt(quy);
							strockRemain = String.valueOf(stoc - colorquy);

						} catch (Exception e) {
							e.printStackTrace();
						}
						db.updateStockBasedOnPackage(mOrderOfParticularCategory
								.get(k).getItemId(),
								((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
										.get(k).getColor().get(l)).getColorId(),
								strockRemain, selectedDistributorId);

					}
				}
			}
		}

	}

	/**
	 * Rows for the combo schemes of the dialog's distributor. Entries with status "1" show their
	 * discount and the others hide the scheme area. Delete marks the first entry with the same
	 * discount id as status "2" and reloads that distributor's view, which drops it from the
	 * totals and the list.
	 */
	public class ComboSchemesListAdatper extends
			ArrayAdapter<ComboSchemeBean> {
		Context context;
		int resource;

		public ComboSchemesListAdatper(Context context, int resource,
				List<ComboSchemeBean> mComboSchemeBean) {
			super(context, resource, mComboSchemeBean);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Holder views are looked up once per inflated row and reused afterwards.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.layoutNormal = (LinearLayout) convertView
						.findViewById(R.id.layout_normal);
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

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// The normal item area is hidden; these rows show scheme data only.
			holder.layoutNormal.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("1")) {

				holder.layoutScheme.setVisibility(View.VISIBLE);

				if (String
						.valueOf(getItem(position).getDiscountType())
						.equals("1")) {
					// Percentage: value of the items times percent over 100, so 2400 at 5 shows
					// -120.00.
					double totalDiscountAmount, discountPercentage;
					totalDiscountAmount = Double.parseDouble(getItem(position)
							.getTotalValueOfItems());
					discountPercentage = Double.parseDouble(getItem(position)
							.getDiscountPercentage());
					discountPercentage = totalDiscountAmount
							* discountPercentage / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
							"%.2f",
							Double.valueOf(Double.parseDouble(String
									.valueOf(discountPercentage)))));

				} else if (String.valueOf(
						getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "
							+ String.format(
							"%.2f",
							Double.valueOf(Double
									.parseDouble(getItem(position)
											.getDiscountAmount()
											.toString()))) + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
							"%.2f",
							Double.valueOf(Double
									.parseDouble(getItem(position)
											.getDiscountAmount()
											.toString()))));
				} else if (String.valueOf(
						getItem(position).getDiscountType())
						.equals("3")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}

			} else {
				holder.layoutScheme.setVisibility(View.GONE);
			}

			// The handler is set on each draw, so it always refers to the row's current position.
			holder.btnSchemeDelete
					.setOnClickListener(new Button.OnClickListener() {

						@Override
						public void onClick(View v) {

							for (int i = 0; i < comboSchemeListForAllOrderToSend
									.size(); i++) {

								if (comboSchemeListForAllOrderToSend.get(i)
										.getDiscountId()
										.equals(getItem(position)
												.getDiscountId())) {
									comboSchemeListForAllOrderToSend.get(i)
											.setStatus("2");
									break;
								}
							}

							new FetchOrderListOfParticularDistributor()
									.execute(getItem(position)
											.getDistributorId());

						}
					});

			return convertView;
		}

		class ViewHolder {

			public LinearLayout layoutNormal, layoutScheme;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnSchemeDelete;

		}
	}

	/**
	 * Spinner adapter showing distributor names; the dropdown uses the app's own layout in pane
	 * mode and the platform layout otherwise.
	 */
	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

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
			DistributorMasterCategoryBean distributor = getItem(position);
			((TextView) convertView).setText(distributor.getDistributorName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_dropdown_item, null);
				}

			}
			DistributorMasterCategoryBean distributor = getItem(position);
			((TextView) convertView).setText(distributor.getDistributorName());
			return convertView;
		}
	}

	/**
	 * Loads categories in the background, puts the All entry (id "0") first and reads the price
	 * type, then shows the list, selects All, fills the spinner and loads items. Clicking a
	 * category resets the entry form and reloads everything for it.
	 */
	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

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

				SoloApplication app = (SoloApplication) getApplication();

				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> tempList;

				// Parameter "11" chooses the parent-category query.
				if (configurableParameters.get("11"))
				{
					tempList = db.getCategoryListForShow(salesmanId,
							app.getParentCategoryId());
				} else {
					tempList = db.getNewCategoryListForShow(salesmanId);
				}

				// An empty result leaves mCategoryList empty, which onPostExecute reports.
				if (tempList != null && tempList.size() == 0) {
					return null;
				}

				CategoryBean defaultObject = new CategoryBean();
				defaultObject.setCategoryId("0");
				defaultObject.setName("All");
				mCategoryList.add(defaultObject);

				mCategoryList.addAll(tempList);

				priceType = db.getPriceTypeByCityId(cityId);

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
			// An empty list or price type 0 shows a dialog that closes the screen on OK.
			if (mCategoryList.size() == 0) {
				showDialog("Message",
						"Unable to get category.\nContact Administrator.");
				return;
			} else if (priceType == 0) {
				showDialog("Please Sync Again...",
						"Unable to get price type.\nContact Administrator.");
				return;
			}

			if (mCategoryList == null || mCategoryList.size() == 0) {
				listviewCategory.setAdapter(new ArrayAdapter<String>(
						TakeOrderInvoice.this,
						android.R.layout.simple_list_item_1, new String[] { "No Category" }));
				showErrorDialog();

				super.onPostExecute(result);
				return;
			}

			mCategoryListAdapter = new CategoryListAdatper(
					TakeOrderInvoice.this, R.layout.category_list_item,
					mCategoryList);

			listviewCategory.setAdapter(mCategoryListAdapter);

			selectedCategoryId = mCategoryList.get(0).getCategoryId();

			selectedCategoryName = mCategoryList.get(0).getName();

			// All is first in the list, so the screen starts in All mode.
			if (selectedCategoryId.equals("0")) {
				checkForAllCategory = true;
			} else {
				checkForAllCategory = false;
			}

			listviewCategory
					.setOnItemClickListener(new ListView.OnItemClickListener() {

						@Override
                        public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {
							selectedCategoryId = mCategoryList.get(position)
									.getCategoryId();

							selectedCategoryName = mCategoryList.get(position)
									.getName();

							if (selectedCategoryId.equals("0")) {
								checkForAllCategory = true;
							} else {
								checkForAllCategory = false;
							}

							// All mode reuses the distributor last chosen for All.
							if (checkForAllCategory) {
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}

							inputItemName.setText("");
							inputItemCode.setText("");
							inputPrice.setText("0");

							inputItemQty.setText("");
                            inputBtnColor.setEnabled(true);

							// The previous category's lines are cleared and stock flags reset
							// before the reload.
							mOrderOfParticularCategory.clear();
							confirmOrderScreenShouldOpen = true;
                            countforOrder = 0;

							setOrderCategoryListAdapter();
							mCategoryListAdapter.setSelectedPosition(position);

							fillSpinner();

							new FetchSubCategoryList().execute(mCategoryList
									.get(position).getCategoryId());

							try {
								tempCount = db.getCurrentTransactionTemp();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// Pane mode: with rows in the temp table the screen ends on pane 3,
							// otherwise on pane 2.
							if (tempCount != 0) {

								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);
									setLayoout(3);
								}
							} else {

								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);

								}
							}

						}
					});

			fillSpinner();

			new FetchSubCategoryList().execute(selectedCategoryId);

			super.onPostExecute(result);
		}
	}

	/*
	 * Loads the distributor data for the retailer, then starts loading the
	 * category list.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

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
			// checkId decides the distributor list: any value other than "AD" loads the list for
			// retDistributorId; "AD" reads the retailer mapping and also loads for
			// retDistributorId; null loads the list for the retailer's mapped distributor.
			try {
				mDefaultDistributorCategoryList = db
						.getdefaultDistributorIdForCategoryIdByRetailerId(
								retailerId, salesmanId);

				if (checkId != null) {
					if (checkId.equals("N") || !checkId.equals("AD")) {
						if (mDistributorMasterCategoryList != null) {
							mDistributorMasterCategoryList.clear();
						}
						mDistributorMasterCategoryList = db
								.getDistributorMasterList(retailerDistributorId);
					} else {
						mRetailer = db.getDistributorId(retailerId);
						String disId = mRetailer.getDstId();
						if (checkId != null) {
							if (checkId.equals("AD")) {
								disId = retailerDistributorId;
							}
						}

						if (mDistributorMasterCategoryList != null) {
							mDistributorMasterCategoryList.clear();
						}
						mDistributorMasterCategoryList = db
								.getDistributorMasterList(disId);
					}
				} else {
					mRetailer = db.getDistributorId(retailerId);
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(mRetailer.getDstId());
				}

				// selDisId takes the retailer's mapped distributor.
				selDisId = mRetailer.getDstId();

				try {
					// Empties the current-order table so each visit starts without leftover rows.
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
			// Next link in the loading chain.
			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Opens the confirm dialog. Every distributor in the current order needs a real id (not null,
	 * empty or "0"), else a toast asks for one. Large and other screens get a vertical distributor
	 * list; normal and small get a horizontal one, falling back to vertical on error. It lists
	 * "Order n" per distributor, shows the selected one, clears the scheme lists and starts
	 * FetchOrderListOfAllDistributor.
	 */
	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
        protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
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

            if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                boolean flag = true;

                for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

                    // The first distributor without an id stops the check and no dialog opens.
                    if (distinctDistributorDataListOfOrder.get(i).getDistributorId() == null
                            || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("")
                            || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")) {
                        Toast.makeText(TakeOrderInvoice.this, "Please select distributor", Toast.LENGTH_LONG).show();
                        flag = false;
                        break;
                    }
                }

                if (flag) {

                    dialogOpenOrNot = true;


                    if (!isSmallLayoutActivated) {


                        dialogOrderConfirm = new Dialog(TakeOrderInvoice.this, android.R.style.Theme_Light_NoTitleBar);
                    } else {
                        dialogOrderConfirm = new Dialog(TakeOrderInvoice.this, android.R.style.Theme_Light_NoTitleBar);
                    }


                    // Screen size picks the dialog layout and which distributor list receives
                    // clicks.
                    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                    switch (screenSize) {
                        case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                            dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            break;
                        }
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                            // Falls back to the vertical layout if the horizontal one cannot be set up
                            try {

                                // Horizontal list for smaller screens; any exception switches to
                                // the vertical layout.
                                dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.d("", "" + position);

                                        mSelectedDistributorForConfirmDialog = position;
                                        if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                            return;
                                        }
                                        selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                                        if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                                            for (int m = 0; m < mDistributorMasterList.size(); m++) {
                                                if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                                    txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                                                }
                                            }
                                        }
                                        new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
                                    }
                                });


                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                                LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            }
                            break;
                        case Configuration.SCREENLAYOUT_SIZE_SMALL:
                            try {

                                dialogOrderConfirm.setContentView(R.layout.horizontal_take_order_confirm);

                                horiz_listview_small_screen = (HorizontalListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                horiz_listview_small_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.d("", "" + position);

                                        mSelectedDistributorForConfirmDialog = position;
                                        if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                            return;
                                        }
                                        selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                                        if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                                            for (int m = 0; m < mDistributorMasterList.size(); m++) {
                                                if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                                    txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                                                }
                                            }
                                        }
                                        new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
                                    }
                                });


                                LinearLayout lin_horiz_take_order_confirm = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_horiz_take_order_confirm);
                                lin_horiz_take_order_confirm.setBackgroundColor(getResources().getColor(R.color.bg_color));

                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("catch block is calledddddddddddddddd");
                                dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                                listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                                listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                                LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                                lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            }
                            break;
                        default: {
                            dialogOrderConfirm.setContentView(R.layout.take_order_confirm);
                            listviewConfirmOrderList = (ListView) dialogOrderConfirm.findViewById(R.id.listView_confirm_order);
                            listviewConfirmOrderList.setOnItemClickListener(new VerticalListItemClickListener());
                            LinearLayout lin_take_order_configurable = (LinearLayout) dialogOrderConfirm.findViewById(R.id.lin_take_order_configurable);
                            lin_take_order_configurable.setBackgroundColor(getResources().getColor(R.color.bg_color));
                            break;
                        }
                    }


                    // These views exist only inside this dialog and are looked up again each time
                    // it is built.
                    txtConfirmOrderRetailerName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_retailer_name);
                    txtConfirmOrderDistributorName = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_order_distributor_name);
                    listviewConfirmOrderItemList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_confirm_order_item);
                    comboSchemesList = (ListView) dialogOrderConfirm.findViewById(R.id.listview_combo_schemes);
                    comboSchemesLayout = (LinearLayout) dialogOrderConfirm.findViewById(R.id.combo_schemes_layout);
                    txtBillAmount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_net_total_price);
                    txtBillAmountAfterDiscount = (TextView) dialogOrderConfirm.findViewById(R.id.confirm_take_order_grand_total);

                    txtItemName = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_name);
                    txtItemCode = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_code);
                    txtItemColor = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_color);
                    txtItemQuantity = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_quantity);
                    txtTotalDiscountPrice = (TextView) dialogOrderConfirm.findViewById(R.id.invoice_scheme_item_total_scheme_price);


                    txtConfirmOrderRetailerName.setText(retailerName);

                    sendOrder = (Button) dialogOrderConfirm.findViewById(R.id.confirm_order_btn_send);

                    // Closing the dialog forgets all scheme choices and reloads the category view.
                    dialogOrderConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogOpenOrNot = false;

                            comboSchemeListForAllOrderToSend.clear();
                            invoiceSchemeListForAllOrderToSend.clear();

                            new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

                        }
                    });


                    // Send: every line must have a quantity above 0 and package totals must match;
                    // then location handling saves and uploads, and the button is disabled against
                    // a second send.
                    sendOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (distinctDistributorDataListOfOrder == null || distinctDistributorDataListOfOrder.size() == 0) {
                                return;
                            }

                            boolean flag = true;
                            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                                // Integer.valueOf of the line quantity; the first zero line shows
                                // an alert and stops.
                                if (Integer.valueOf(mOrderOfParticularCategory.get(i).getItemQuantity()) > 0) {
                                    flag = true;

                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);

                                    // Setting Dialog Title
                                    alertDialog.setTitle("Message");

                                    // Setting Dialog Message
                                    alertDialog.setMessage("Order quantity \ncan not be 0 ");

                                    alertDialog.setCancelable(false);

                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                    flag = false;
                                    break;
                                }
                            }


                            if (flag) {
                                // Package totals are checked only after every quantity passed.
                                Boolean valid = validationForFinalOrderMultiPackage();
                                if (valid) {
                                    checkGPSAndSaveInLocally();
                                    sendOrder.setEnabled(false);
                                }

                            }

                            // The dialog reference is dropped after the click, whether or not the
                            // send went ahead.
                            if (dialogOrderConfirm != null) {
                                dialogOpenOrNot = false;
                                dialogOrderConfirm = null;
                            }
                        }

                        // Same running-sum package check as the confirm button; it switches to
                        // pane 3 on each match and returns false at the first mismatch.
                        private Boolean validationForFinalOrderMultiPackage() {
                            Boolean valid = null;
                            int itemColorTotalQty = 0;
                            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

                                if (mOrderOfParticularCategory.get(i).getItemColorType() == 3) {
                                    if (mOrderOfParticularCategory.get(i).getColor() != null) {
                                        for (int l = 0; l < mOrderOfParticularCategory.get(i).getColor().size(); l++) {
                                            String colorQty = ((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(i).getColor().get(l)).getColorQuantity();
                                            if (colorQty.equals(""))
                                                colorQty = "0";
                                            itemColorTotalQty = itemColorTotalQty + Integer.parseInt(colorQty);
                                        }
                                    }
                                }

                                if (itemColorTotalQty == Integer.parseInt(mOrderOfParticularCategory.get(i).getItemQuantity())) {
                                    valid = true;
                                    if (isSmallLayoutActivated) {
                                        setLayoout(3);
                                    }

                                } else {
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);

                                    // Setting Dialog Title
                                    alertDialog.setTitle("Message");

                                    // Setting Dialog Message
                                    alertDialog.setMessage("Multi Pkg quantity \ncan not be blank or not less then to total item quantity \nItem Name : " + mOrderOfParticularCategory.get(i).getItemName());

                                    alertDialog.setCancelable(false);

                                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    // Showing Alert Message
                                    alertDialog.show();
                                    valid = false;
                                    break;
                                }
                            }
                            return valid;
                        }


                    });
                    dialogOrderConfirm.show();


                    List<String> listOfOrderDistributorWise = new ArrayList<>();

                    String distributorName = null;


                    // Each label is "Order n" plus the distributor name found in the spinner list;
                    // with no match the previous label's name is reused.
                    for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
                        for (int j = 0; j < mDistributorMasterCategoryListOfParticularCategory.size(); j++) {
                            if (mDistributorMasterCategoryListOfParticularCategory.get(j).getDistributorId().equals(distinctDistributorDataListOfOrder.get(i).getDistributorId())) {
                                distributorName = mDistributorMasterCategoryListOfParticularCategory.get(j).getDistributorName();
                            }
                        }

                        String appendedString = "Order " + (i + 1) + "\n" + distributorName;
                        listOfOrderDistributorWise.add(appendedString);
                    }


                    if (listviewConfirmOrderList != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this, R.layout.confirm_order_distributor, listOfOrderDistributorWise);
                        listviewConfirmOrderList.setAdapter(arrayAdapter);
                    } else if (horiz_listview_small_screen != null) {
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this, R.layout.horizontal_confirm_order_distributor, listOfOrderDistributorWise);
                        horiz_listview_small_screen.setAdapter(arrayAdapter);
                    }


                    // Keeps the remembered index inside the list after items were removed.
                    if (mSelectedDistributorForConfirmDialog > (distinctDistributorDataListOfOrder.size() - 1)) {
                        mSelectedDistributorForConfirmDialog = 0;
                    }

                    // The dialog's distributor decides which invoice entry and combos the display
                    // uses.
                    selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(mSelectedDistributorForConfirmDialog).getDistributorId();

                    if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                        for (int m = 0; m < mDistributorMasterList.size(); m++) {
                            if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                                txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());
                            }
                        }
                    }

                    // Scheme lists are cleared so the all-distributor task rebuilds them from
                    // scratch.
                    comboSchemeListForAllOrderToSend.clear();

                    invoiceSchemeListForAllOrderToSend.clear();

                    new FetchOrderListOfAllDistributor().execute();

                }
            } else {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
                // Setting Dialog Title
                alertDialog.setTitle("Message.");
                // Setting Dialog Message
                alertDialog.setMessage("No order to send");

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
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

	/**
	 * Loads scheme texts for the selected category, or for every category id when All is selected,
	 * which also sets selectedCategoryId to "0", and shows them.
	 */
	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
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
					selectedCategoryId = "0";
					// Every loaded category id, including the All entry's "0", is sent to the
					// engine.
					String[] salesmanCategoryArray = new String[mCategoryList
							.size()];

					for (int i = 0; i < mCategoryList.size(); i++) {
						salesmanCategoryArray[i] = mCategoryList.get(i)
								.getCategoryId();
					}
					discountDAOList = disEng.getSchemeOnCategory(
							salesmanCategoryArray, app.getStateId(),
							app.getCityId(), retailerId);
				} else {
					discountDAOList = disEng.getSchemeOnCategory(new String[] { selectedCategoryId },
							app.getStateId(),
							app.getCityId(), retailerId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			List<String> userSchemeDescriptionOfCategoryList = generateUserSchemeDescriptionOfCategory(discountDAOList);

			return userSchemeDescriptionOfCategoryList;
		}

		@Override
        protected void onPostExecute(List<String> userSchemeDescriptionList) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			showAllSchemeDialog(userSchemeDescriptionList);

			super.onPostExecute(userSchemeDescriptionList);
		}
	}

	
	/**
	 * Checks distributor ids like the confirm task and, when all are set, switches to pane 3
	 * instead of opening a dialog.
	 */
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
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
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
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
			if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
				// CHECK EREY DISTRIBUTOR LIST
				boolean flag = true;
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
					if (distinctDistributorDataListOfOrder.get(i).getDistributorId() == null || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("") || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")) {
						Toast.makeText(TakeOrderInvoice.this, "Please select distributor", Toast.LENGTH_LONG).show();
						flag = false;
						break;
					}
				}
				if (flag)
					setLayoout(3);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
				alertDialog.setTitle("Message.");
				alertDialog.setMessage("No order to send");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Recomputes every distributor's totals for the confirm dialog: gross, minus item discounts,
	 * then combo lookup and combo discounts, then the automatic invoice scheme. Lines of 800 and
	 * 200 with a cash item discount of 50 and 10 percent on the 200 line give 1000 − 70 = 930; a
	 * combo cash discount of 30 leaves 900, on which the invoice scheme is chosen.
	 */
	class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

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
				SoloApplication soloApplication = (SoloApplication) getApplication();
				for (int m = 0; m < distinctDistributorDataListOfOrder.size(); m++) {
					// Replaces the shared line list for each distributor; the combo and invoice
					// checks read it.
					mOrderOfParticularCategory = db.getOrderListByDistributorId(distinctDistributorDataListOfOrder.get(m).getDistributorId());
					// Calculate Invoice Amount
					if ( mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

						totalGrossPrice = 0;
						totalNetPrice = 0;
						double totalDiscountValue = 0;
						double totalDiscountAmountOforder = 0;
						for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
							
							// Discount types: "2" adds the line's total discount amount, "1" adds
							// total times percent over 100, "3" adds nothing.
							if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
								if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
									totalGrossPrice = totalGrossPrice+Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
									
								
								// Chk Order Discount
								if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2"))  //Amount Type
									totalDiscountAmountOforder = totalDiscountAmountOforder+Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
								else if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3"))
									totalDiscountAmountOforder = totalDiscountAmountOforder+0;
								else if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1"))  //Percent type
								{	
									double itemTOtalPriceForOrderDiscount=Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice());
									totalDiscountValue=(Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage())*itemTOtalPriceForOrderDiscount)/100;				
									totalDiscountAmountOforder = totalDiscountAmountOforder+totalDiscountValue;
								}
							}
						}
						totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;
	
						//Caluclate Combo Details
						checkComboSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(m).getDistributorId());
						
						//CaLCULATE dISCOUNT Value
						double totalComboDiscountValue=0;
						double totalDiscountAmountOfComboOrder=0;
						if (comboSchemeListForAllOrderToSend != null) {
							for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
								// Every combo entry of this distributor is summed, whatever its
								// status.
								if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distinctDistributorDataListOfOrder.get(m).getDistributorId())) {
									if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("2"))  //Amount Type
										totalDiscountAmountOfComboOrder=totalDiscountAmountOfComboOrder+Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
									else if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("3"))
										totalDiscountAmountOfComboOrder = totalDiscountAmountOfComboOrder+0;
									else if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("1"))  //Percent type
									{
										double itemTotalPriceForComboScheme=Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());
										totalComboDiscountValue=(Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage())*itemTotalPriceForComboScheme)/100;
										totalDiscountAmountOfComboOrder=totalDiscountAmountOfComboOrder+totalComboDiscountValue;
									}			
								}
							}
						}
						// Combo discounts come off after item discounts and before the invoice
						// check.
						totalNetPrice=totalNetPrice-totalDiscountAmountOfComboOrder;
							
						
						//CHECK INVOICE SCHEME
						CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(m).getDistributorId());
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
			// Shows the dialog's distributor, which also runs the invoice scheme dialog.
			new FetchOrderListOfParticularDistributor().execute(selectedDistributorIdOfDialog);
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * Loads the lines of one category, or of all in All mode, redraws the main list and shows the
	 * net total after item discounts.
	 */
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication soloApplication = (SoloApplication) getApplication();
				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory);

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
			// A refresh resets the stock flags before the adapter redraws the rows.
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				// Adapter Defined For order of particular Category
				setOrderCategoryListAdapter();

				// Calculate Invoice Amount
				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscountValue = 0;
				double totalDiscountAmountOforder = 0;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice()
											.toString());

						// Chk Order Discount
						if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2")) // Amount
																												// Type
							totalDiscountAmountOforder = totalDiscountAmountOforder
									+ Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3"))
							totalDiscountAmountOforder = totalDiscountAmountOforder + 0;
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")) // Percent
																													// type
						{
							double itemTOtalPriceForOrderDiscount = Double.parseDouble(mOrderOfParticularCategory.get(i)
									.getItemTotalPrice());
							totalDiscountValue = (Double.parseDouble(mOrderOfParticularCategory.get(i)
									.getDiscountPercentage()) * itemTOtalPriceForOrderDiscount) / 100;
							totalDiscountAmountOforder = totalDiscountAmountOforder + totalDiscountValue;
						}
					}
				}
				// Calculation Net amount of order
				totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;

				// Display in Order page
				txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			} else { // No Order Confirm Found

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				// In pane mode on pane 2 or 3, an empty category shows a disabled placeholder row.
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {
					String category[] = { "No item is added for this category" };
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this,
							android.R.layout.simple_list_item_1, category) {
						@Override
						public boolean isEnabled(int position) {
							return false;
						}
					};
					OrderCategoryList.setAdapter(dataAdapter);

				} else {
					setOrderCategoryListAdapter();
				}

				// Display in Order page
				txtTotalInvoiceAmount.setText("0");

				// If Category Data doesnt find then order pop up menu shd come
				if (isDialogOpenFirstTime == false) {

					if (isSmallLayoutActivated) {
						// Shown only after an item deletion emptied the list; OK returns to pane
						// 2.
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Message.");
						alertDialog.setMessage("No order to send");
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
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
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Loads one distributor's lines into the confirm dialog, adds up item discounts and applied
	 * combos, lists the combos, shows the bill amount and then runs CheckInvoiceSchemes, whose
	 * dialog sets the grand total.
	 */
	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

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
			if (pd != null)
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			if (mOrderOfParticularCategory != null
					&& mOrderOfParticularCategory.size() != 0) {

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				setConfirmOrderListAdapter();
				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscountAmountOforder = 0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals("")) {
							totalGrossPrice += Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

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
							totalDiscountAmountOforder += Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice())
									* Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage())
									/ 100.00;
						}

					}
				}
				totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;

				// COMBO SCHEME AMOUNT
				double totalDiscountAmountOfComboSchemes = 0;

				if (comboSchemeListForAllOrderToSend != null) {
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {

						// Only applied combos of the dialog's distributor count.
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
					// The combo section is hidden when this distributor has no applied combo.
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

				totalNetPrice = totalNetPrice
						- totalDiscountAmountOfComboSchemes;

				txtBillAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));
				// Until a scheme is chosen, the grand total equals the net.
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount
						.setText(String.format("%.2f", Double
								.parseDouble(String.valueOf(totalNetPrice))));

				// Runs on the main thread here, so it may show the scheme choice dialog.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the category's items for today's date and price type, builds the parallel arrays and
	 * the maps for both auto-complete adapters, then reloads the category's lines.
	 * ITEM_OBJECT_NUMBER is each item's list index as text.
	 */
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
				SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = s.format(now);
				// Same parameter "11" switch as the category load.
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
				// Passes the loaded list to getItemColorCodeListByItemId2 before the screen reads
				// item colours.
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

			hashMapList = new ArrayList<HashMap<String, String>>();
			// A null or empty list gives adapters over the empty map list and a toast.
			if (mSubCategoryList != null && mSubCategoryList.size() != 0) {

				int noOfItems = mSubCategoryList.size();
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
					// The index stored as text lets a picked map lead back to its item in
					// mSubCategoryList.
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
			// Suggestions start after one typed character.
			inputItemName.setThreshold(1);
			inputItemCode.setThreshold(1);

			inputItemName.setAdapter(adapterItemName);
			inputItemCode.setAdapter(adapterItemCode);

			// Last link of the loading chain, so the list appears after the item pickers are
			// ready.
			new FetchOrderListOfParticularCategory()
					.execute(new String[] { selectedCategoryId });

			super.onPostExecute(result);
		}
	}
	

	/**
	 * Adapter for displaying list size and quantity according to color
	 */		
	@SuppressWarnings("hiding")
	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends ArrayAdapter<OrderOfParticularCategoryBean>{
		
		Dialog dialog=null;
		
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;
		Context context;
		int resource;
		
		
		public OrderCategoryListAdatper(Context context, int resource,
				List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean) {
			
			
			super(context, resource, mOrderOfParticularCategoryBean);
			
			this.context=context;
			this.resource=resource;
			this.mOrderOfParticularCategoryBean=mOrderOfParticularCategoryBean;
			
			Log.e("TakeOrder", "in parent");
			
			is_Color_dialog_open_or_not =true;
				
		}

		class ViewHolder
		{
			
			public Button btnDelete;
			public Button btnItemColor;
			public Button btnItemQty;
			public Button btnSchemeDelete;
			public Button btnItemNorms;
			public Button btnItemStocks;
			public TextView txtItemCode;
			public TextView txtItemName;
			public TextView txtItemTotalPrice;
			
			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			
			public TextView txtColor;
			
			public LinearLayout layoutScheme;
		}
		
		
		/**
		 * Draws one order line. Each draw reloads stock for the line's item and distributor,
		 * checks every package against it and paints the quantity red when any package exceeds
		 * stock, which blocks confirm. It also shows the attached scheme and wires the row buttons
		 * for scheme removal, packages, quantity, norms, stocks and deletion.
		 */
		@SuppressLint("ResourceAsColor") public View getView(final int position, View convertView, ViewGroup parent) {						
			
			ViewHolder holder = null;
			if (convertView == null)
			{				
				holder = new ViewHolder();					
				LayoutInflater inflater = ((Activity) this.getContext()).getLayoutInflater();
				convertView=inflater.inflate(resource, parent, false);
								
				holder.txtItemName=(TextView) convertView.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode=(TextView) convertView.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor=(Button) convertView.findViewById(R.id.list_item_btn_color);
				holder.btnItemColor.setVisibility(View.VISIBLE);
				holder.btnItemQty=(Button) convertView.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice=(TextView) convertView.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete=(Button) convertView.findViewById(R.id.list_item_btn_delete);	
				
				holder.txtFreeItemName=(TextView) convertView.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode=(TextView) convertView.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity=(TextView) convertView.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice=(TextView) convertView.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete=(Button) convertView.findViewById(R.id.free_list_item_btn_delete);
				
				holder.layoutScheme=(LinearLayout) convertView.findViewById(R.id.layout_scheme);
				
				holder.btnItemNorms = (Button) convertView.findViewById(R.id.list_item_btn_norms);
				holder.btnItemNorms.setVisibility(View.GONE);
				holder.btnItemStocks = (Button) convertView.findViewById(R.id.list_item_btn_stocks);
				holder.txtColor=(TextView) convertView.findViewById(R.id.txt_color);
				convertView.setTag(holder);
				setTakeOrderListitemBackgrond(convertView);
				
			}
			 holder=(ViewHolder) convertView.getTag();
			 
			 try
			 {
				 // Stock for the row's distributor, retried with "0" when empty; errors are
				 // ignored and the previous list stays.
				 mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(mOrderOfParticularCategoryBean.get(position).getItemId(), mOrderOfParticularCategoryBean.get(position).getDistributorId());
				
				 if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
				 {
					 mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(mOrderOfParticularCategoryBean.get(position).getItemId(), "0");
				 }
				 Log.i("Adapter", ""+mSelectedItemModifyStockList);
			 }
			 catch (Exception e) {
			}
			 
			
			  holder.txtItemName.setText(mOrderOfParticularCategoryBean.get(position).getItemName());
			  holder.txtItemCode.setText(mOrderOfParticularCategoryBean.get(position).getItemCode());	
					  
			  boolean isColorQuantityExceedToTotalStock = false;  
			  
			  if(mOrderOfParticularCategoryBean.get(position).getColor() !=null)
			  {
				  // A package exceeds when its quantity is above the stock row with the same size
				  // id; a package with no stock row gets a zero-stock row added and exceeds when
				  // its quantity is above 0. Open orders skip both marks, and unparsable
				  // quantities are ignored.
				  for (int i = 0; i < mOrderOfParticularCategoryBean.get(position).getColor().size(); i++)
				  {
					  boolean isStockAvailable = false; 
					  if(mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() !=0)
					  {
						  for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) 
						  {
							try {
								if(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId().equals(mSelectedItemModifyStockList.get(j).getSizeIdStock()))
								  {
									  isStockAvailable = true;
									  
									  if(isOpenOrder==false)
									  {
										  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > Integer.parseInt(mSelectedItemModifyStockList.get(j).getStockTotalQuantity()))
										  {
											  isColorQuantityExceedToTotalStock =  true;
										  }
									  }
									  
								  }
							} catch (Exception e) {
							}
						  }
						  if(isStockAvailable == false)
						  {
							  StockBean object = new StockBean();
							  object.setDistributorIdStock(mOrderOfParticularCategoryBean.get(position).getDistributorId());
							  object.setItemIdStock(mOrderOfParticularCategoryBean.get(position).getItemId());
							  object.setCategoryIdStock(mOrderOfParticularCategoryBean.get(position).getCategoryId());
							  object.setSizeIdStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId());
							  object.setSizeCodeStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
							  object.setNdcStockQunatity("0");
							  object.setDistributorStockQuantity("0");
							  object.setStockTotalQuantity("0");
							  
							  mSelectedItemModifyStockList.add(object);
							  
							  try {
								
								
								  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) != 0  && Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > 0 && isOpenOrder==false)
								  {
									 isColorQuantityExceedToTotalStock =  true;
									 
								  }
							} catch (Exception e) {
							}
						  }   
					  }
					  else
					  {
						  StockBean object = new StockBean();
						  object.setDistributorIdStock(mOrderOfParticularCategoryBean.get(position).getDistributorId());
						  object.setItemIdStock(mOrderOfParticularCategoryBean.get(position).getItemId());
						  object.setCategoryIdStock(mOrderOfParticularCategoryBean.get(position).getCategoryId());
						  object.setSizeIdStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorId());
						  object.setSizeCodeStock(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorCode());
						  object.setNdcStockQunatity("0");
						  object.setDistributorStockQuantity("0");
						  object.setStockTotalQuantity("0");
						  
						  mSelectedItemModifyStockList.add(object); 
						  
						  try {
								
								
							  if(Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) != 0  && Integer.parseInt(mOrderOfParticularCategoryBean.get(position).getColor().get(i).getColorQuantity()) > 0 && isOpenOrder==false)
							  {
								 isColorQuantityExceedToTotalStock =  true;
								 
							  }
						} catch (Exception e) {
						}
					  }	  
				  }
			  }

			  
			  // Red quantity button and confirm blocked; the stock error screen opens only for the
			  // first over-stock row since the last refresh.
			  if (isColorQuantityExceedToTotalStock) 
			  {
					holder.btnItemQty.setBackgroundColor(Color.RED);
					// The pattern strips leading zeros but keeps a lone zero: "007" shows 7 and
					// "0" stays 0.
					holder.btnItemQty.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));//code for trim leading zero	
					
					if(mOrderOfParticularCategoryBean.get(position).getItemNorms().equals("") == true)
					{
						mOrderOfParticularCategoryBean.get(position).setItemNorms("0");
						holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					else
					{
						holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					
					if(mOrderOfParticularCategoryBean.get(position).getItemStocks().equals("") == true)
					{
						mOrderOfParticularCategoryBean.get(position).setItemStocks("0");
						holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					else
					{
						holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero
					}
					
					
					confirmOrderScreenShouldOpen = false;	
					if (countforOrder == 0)
					{
						Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
						intent.putExtra("title","");
						intent.putExtra("description","Quantity entered is more than available stock\n Please check RED quantity Button");
						intent.putExtra("savedCode","");
						startActivity(intent);
					}
					countforOrder++;
			 } 
			 else 
			 {			
				  holder.btnItemQty.setText(mOrderOfParticularCategoryBean.get(position).getItemQuantity().replaceFirst("^0+(?!$)", ""));//code for trim leading zero														 
			 }
			  
			if(mOrderOfParticularCategoryBean.get(position).getItemNorms() != null && mOrderOfParticularCategoryBean.get(position).getItemNorms().equals("") == false)
			{
				holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			else
			{
				mOrderOfParticularCategoryBean.get(position).setItemNorms("0");
				holder.btnItemNorms.setText(mOrderOfParticularCategoryBean.get(position).getItemNorms().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			
			if(mOrderOfParticularCategoryBean.get(position).getItemStocks() != null && mOrderOfParticularCategoryBean.get(position).getItemStocks().equals("") == false)
			{
				holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}
			else
			{
				mOrderOfParticularCategoryBean.get(position).setItemStocks("0");
				holder.btnItemStocks.setText(mOrderOfParticularCategoryBean.get(position).getItemStocks().replaceFirst("^0+(?!$)", ""));//code for trim leading zero				
			}  
							
			if(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice().equals("")==false)
			{    			  	
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice().toString())));	
			}
			
			// A null discount id hides the scheme area; percentage schemes show total times
			// percent over 100, so 480 at 10 shows -48.00.
			if(mOrderOfParticularCategoryBean.get(position).getDiscountId()==null)
			{
				holder.layoutScheme.setVisibility(View.GONE);
			}
			else
			{
				holder.layoutScheme.setVisibility(View.VISIBLE);
				if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("1"))
				{
					double totalAmount=Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getItemTotalPrice());
					double discountPercentage=Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getDiscountPercentage());
					double discountAmount=(totalAmount*discountPercentage)/100;
					holder.txtFreeItemCode.setText(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountPercentage()+"% Off"));
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(String.valueOf(discountAmount))));
				}
				else if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("2"))
				{
					holder.txtFreeItemCode.setText("Rs. "+mOrderOfParticularCategoryBean.get(position).getTotalDiscountAmount()+" Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(mOrderOfParticularCategoryBean.get(position).getTotalDiscountAmount().toString())));
				}
				else if(String.valueOf(mOrderOfParticularCategoryBean.get(position).getDiscountType()).equals("3"))
				{
					holder.txtFreeItemName.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemName());
					holder.txtFreeItemCode.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(mOrderOfParticularCategoryBean.get(position).getFreeItemTotalQuantity());
					
					holder.txtFreeItemTotalPrice.setText("-");				
				}
			}
			
			// Removes the item's scheme rows and refreshes either all distributors for the open
			// dialog or the current category.
			holder.btnSchemeDelete.setOnClickListener(new OnClickListener() 
			{					
				@Override
				public void onClick(View v) 
				{  
					try
					{
						db.deleteSchemeOfParticularItemByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
					}
					catch (Exception e)
					{
						 e.printStackTrace();	
					}

					if(dialogOpenOrNot==true)
					{
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					}
					else
					{
						new FetchOrderListOfParticularCategory().execute(new String[]{selectedCategoryId});
					}
					
				}
			});
				
			// Label of the colour button by colour type
			if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 1) 
			{
				holder.btnItemColor.setText("No Pkd");
			} 
			else if (mOrderOfParticularCategoryBean.get(position).getItemColorType() == 2) 
			{
				holder.btnItemColor.setText("Pkd");
			} 
			else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 3) 
			{
				holder.btnItemColor.setText("Multi Pkd");
			}
							
			// Package button: loads stock for the row's distributor, then opens the dialog for the
			// line's mode; modes 2 and 3 share the multi-package dialog.
			holder.btnItemColor.setOnClickListener(new OnClickListener() 
			{								
				@Override
				public void onClick(View v) 
				{	
					try 
					{
						selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
						
						// Get list of modify stock
						String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
						
						// The row's distributor becomes the selected one, which the package dialog
						// and stock writes read.
						selectedDistributorId = mOrderOfParticularCategoryBean.get(position).getDistributorId();
						
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);		
						
						if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
				   		{
							mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
				   		}
						
						if(is_Color_dialog_open_or_not == false)
						{
							is_Color_dialog_open_or_not = false;
						}
						
						Log.i("getStock", ""+mSelectedItemModifyStockList);
						
						if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 1) 
						{	
							new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
						} 
						else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 2) 
						{	
							
							new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderInvoice.this,db, position,position, mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated, inputItemQty, OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
							
						} 
						else if (mOrderOfParticularCategoryBean.get(position) .getItemColorType() == 3) 
						{	
							new ColorDialogControllerInvoice().showMultiColorDialog(TakeOrderInvoice.this,db, position,position, mOrderOfParticularCategoryBean,filters,isSmallLayoutActivated, inputItemQty, OrderCategoryListAdatper.this,_isStockApplicable,mSelectedItemModifyStockList,mSubCategoryList,selectedObjectNumberOfSubCategory,selecteditemId,selectedCategoryId,selectedDistributorId,isOpenOrder);
						}
						
						
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			// Quantity button always opens the no-package dialog for the row after loading its
			// stock.
			holder.btnItemQty.setOnClickListener(new OnClickListener() 
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					new ColorDialogControllerInvoice().showNoColorDialog(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			
// Norms button opens the norms dialog for the row after loading its stock.
holder.btnItemNorms.setOnClickListener(new OnClickListener() 
			
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					new ColorDialogControllerInvoice().showNoColorDialogForNorms(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			

// Stocks button opens the stocks dialog for the row after loading its stock.
holder.btnItemStocks.setOnClickListener(new OnClickListener() 
			
			{								
				@Override
				public void onClick(View v) 
				{	
					if(is_Color_dialog_open_or_not == false)
					{
						is_Color_dialog_open_or_not = false;
					}
					
					if(isSmallLayoutActivated)
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
					}
					else
					{
						TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
					}
					
					
					selecteditemId = mOrderOfParticularCategoryBean.get(position).getItemId();
					
					// Set updated stock
					
					String selectedDistributor = mOrderOfParticularCategoryBean.get(position).getDistributorId();
					mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, selectedDistributor);
					
					if(mSelectedItemModifyStockList !=null && mSelectedItemModifyStockList.size() == 0)
			   		{
						mSelectedItemModifyStockList = db.getStockListByItemIdAndDistributorId(selecteditemId, "0");
			   		}
					
					Log.i("getStock", ""+mSelectedItemModifyStockList);
								
					new ColorDialogControllerInvoice().showNoColorDialogForStocks(TakeOrderInvoice.this,db, position, mOrderOfParticularCategoryBean,filters);
				
				}
			});
			// Deletes the item from the current order after confirmation
			holder.btnDelete.setOnClickListener(new OnClickListener() 
			{					
			@Override
		public void onClick(View v) 
		{
						//show alert for confirm delete	
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Confirm Delete...");
						alertDialog.setMessage("Are you sure want to delete ?");				
						alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
						{						 
				   			public void onClick(DialogInterface dialog, int which)
				   			{			   		
				   				try 
				   				{
				   					// Deletes the temp rows, removes the line from the shared list
				   					// and redraws. With the dialog open it closes and rebuilds it;
				   					// otherwise it reloads the category with isDialogOpenFirstTime
				   					// false so an emptied list is reported.
				   					db.deleteCurrentOrderTempByItemId(mOrderOfParticularCategoryBean.get(position).getItemId());
								} 
				   				catch (Exception e)
								{
				   					e.printStackTrace();	
								}								
				   				
			   				// removing the selected item from background bean		   			
				   				mOrderOfParticularCategory.remove(position);	
				   				
			   				notifyDataSetChanged();	
			   				
			   				if(dialogOpenOrNot==true)
		    				{
		    					//FOR OPEN DISTRIBUTOR ORDER
		    					dialogOrderConfirm.dismiss();
		    					new FetchDistinctDistributorDataListOfOrder().execute(new String[]{});
		    				}
		    				else
		    				{
		    					//FOR PARTICULAR CATEGORY
		    					isDialogOpenFirstTime=false;
		    					new FetchOrderListOfParticularCategory().execute(new String[]{selectedCategoryId});
		    				}
								}
		   			});
		   			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
		   			{			   		 
		   				public void onClick(DialogInterface dialog, int which)
		   				{
		   					dialog.cancel();
		   				}			   		
		   			});
							alertDialog.show();	
		
					}
				});
			
			return convertView;			
		}	

		
	}// end of cutomladapter class
	
	
	/**
	 * Background save of one item. Parameters are mode ("new" or "existing"), item id and category
	 * id, passed back unchanged to onPostExecute. New items are built and inserted, existing ones
	 * rewritten. Afterwards the form is cleared and the item schemes decide the next step: none
	 * refreshes, one is attached directly, several open a choice dialog.
	 */
	class InsertSelectedItemInDataBase extends AsyncTask<String, Void, String[]>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			
			
			super.onPreExecute();
		}
		@Override
		protected String[] doInBackground(String... params) {

			try{
				// Reference comparison with the literal, so callers pass the literal string
				// itself.
				if(params[0]=="new"){
					
					getSelectedItemDetails();
					insertSelectedItemInDB();
				
				}else if(params[0]=="existing"){
					
					UpdateSelectedItemInDB(Integer.parseInt(params[1]),params[2]);
				
				}
				
			}catch(Exception e){
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			
			return params;
		}
		@Override
		protected void onPostExecute(final String[] result) {
			if((pd!=null)&&(pd.isShowing())){ 
    			try{
    				pd.dismiss();
    			}
    			catch(Exception e){
    				e.printStackTrace();
    				Log.printStackTrack(e);
    			}
    		}
			
			
			// Form reset happens before any scheme dialog, so the next item can be typed at once.
			inputItemName.setText("");
			inputItemCode.setText("");
			
			
			inputPrice.setText("0");
			inputItemQty.setText("");
			inputBtnColor.setText("Pkd");
			inputBtnColor.setEnabled(true);
	        inputItemNorms.setText("");
	        inputItemStocks.setText("");
			
		
				// Refresh target follows dialogOpenOrNot: all distributors for the open dialog,
				// else the current category.
				if((mDiscountDAOItemWiseList==null)||(mDiscountDAOItemWiseList.size()==0)){
					if(dialogOpenOrNot){
						
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
						
					}else{
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
					}
				
				}
				
				else if(mDiscountDAOItemWiseList.size()==1){
					// A single scheme is attached without asking.
					insertSchemesForSelectedItemInDB(0,result[0],result[1],result[2]);
					if(dialogOpenOrNot){
						
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
						
					}else{
						new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
					}
					
				}else if(mDiscountDAOItemWiseList.size()>1){

					//show Dialog
					final Dialog dialog=new Dialog(TakeOrderInvoice.this);
					// The choice dialog cannot be cancelled, so one scheme is always attached.
					dialog.setContentView(R.layout.schemes_dialog);
					dialog.setTitle("Choose Item Scheme");
					
					final ListView schemesListview=(ListView)dialog.findViewById(R.id.schemes_listview);
					schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrderInvoice.this,android.R.layout.simple_list_item_single_choice,mDiscountDAOItemWiseList));
					selectedPositionOfItemScheme = 0;
					schemesListview.setItemChecked(0, true);
					
					
					
					schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							selectedPositionOfItemScheme = position;
							
						}
					});
					
					Button btnOk=(Button)dialog.findViewById(R.id.schemes_btn_ok);
					btnOk.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							insertSchemesForSelectedItemInDB(selectedPositionOfItemScheme,result[0],result[1],result[2]);
							if(dialogOpenOrNot){
								
								comboSchemeListForAllOrderToSend.clear();
								invoiceSchemeListForAllOrderToSend.clear();
								new FetchOrderListOfAllDistributor().execute();
								
							}else{
								new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
							}
						}
					});
					
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				
				
				}
			
			

			
			super.onPostExecute(result);
		}
		
		
	}

	
	/**
	 * Logs out on the server: fetches the response XML, reads the status with LogoutHandler, and
	 * on status 0 opens the dashboard with LOGOUT set, finishes and clears the session; other
	 * codes show their message. Network failures show an error screen and return null, after which
	 * nothing more happens.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			
			pd=new ProgressDialog(TakeOrderInvoice.this); 
			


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
				// Do not resolve external entities from the server response; ignored where the parser does not support it
				try {
					// External entities are turned off; a parser that lacks these features still
					// parses after logging the failure.
					saxPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
					saxPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception featureException) {
					featureException.printStackTrace();
				}
		        SAXParser saxP = saxPF.newSAXParser(); 
		        XMLReader xmlR = saxP.getXMLReader();
		        
		        LogoutHandler mLogoutHandler =new LogoutHandler();		        
		        
		        xmlR.setContentHandler(mLogoutHandler);
		        xmlR.parse(new InputSource(new StringReader(responseXML))); 
		        return mLogoutHandler.getStatus();
		        
		        
			} catch (ClientProtocolException e ) {
				e.printStackTrace();	
				Intent intent = new Intent(TakeOrderInvoice.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Intent intent = new Intent(TakeOrderInvoice.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		
		}
		
		@Override
		protected void onPostExecute(ResponseStatus mStatus) {
			
			if((pd!=null)&&(pd.isShowing())){ try{pd.dismiss();}
    			catch(Exception e){
    				e.printStackTrace();
    				Log.printStackTrack(e);
    			}}
			
			if(mStatus!=null){
				if(mStatus.getStatusCode()==0){
					
					Intent intent = new Intent(TakeOrderInvoice.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					finish();
					// The session is cleared after the dashboard has been started.
					clearSharedPreferences();
				}else{
					ErrorCode errorCode = new ErrorCode();
					final String message = errorCode.getErrorString(mStatus.getStatusCode());
					Intent intent = new Intent(TakeOrderInvoice.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);					
				}
				
			}
		}
		
	}

    /**
     * Shows all the schemes on the invoice.
     */
    class SchemesOnInvoiceAdapter extends ArrayAdapter<DiscountDAO> {

        public SchemesOnInvoiceAdapter(Context context, int textViewResourceId, List<DiscountDAO> objects) {
            super(context, textViewResourceId, objects);

        }

        /**
         * Each row shows the stored scheme text, or "Open Scheme." for open schemes; the text must
         * have been filled by one of the describe methods first.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View v = convertView;

            if (v == null) {
                LayoutInflater vi;

                vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi.inflate(R.layout.layout_customized_textview, null);
                v = vi.inflate(android.R.layout.simple_list_item_single_choice, null);
            }


            DiscountDAO schemesOnInvoiceBean = getItem(position);


            TextView txtView = (TextView) v;
            txtView.setText(schemesOnInvoiceBean.getUserSchemeDescription());

            //Show Text for the Open Type Scheme
            if (schemesOnInvoiceBean.getIsOpenType().equals("1")) {
                txtView.setText("Open Scheme.");
            }
            txtView.setTextColor(getResources().getColor(R.color.txt_color));
            return v;


        }
    }

    /**
     * Vertical distributor list clicks: remember the index, show the distributor's name and load
     * its lines into the dialog.
     */
    private class VerticalListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            com.fennevex.gopal.log.Log.d("", "" + position);
            mSelectedDistributorForConfirmDialog = position;

            if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
                selectedDistributorIdOfDialog = distinctDistributorDataListOfOrder.get(position).getDistributorId();

                //Show the name of the selected distributor
                if (mDistributorMasterList != null && mDistributorMasterList.size() != 0) {
                    for (int m = 0; m < mDistributorMasterList.size(); m++) {

                        if (mDistributorMasterList.get(m).getDistributorId().equals(selectedDistributorIdOfDialog)) {
                            txtConfirmOrderDistributorName.setText(mDistributorMasterList.get(m).getName());

                        }

                    }
                }
                new FetchOrderListOfParticularDistributor().execute(distinctDistributorDataListOfOrder.get(position).getDistributorId());
            }
        }
    }

	

}
