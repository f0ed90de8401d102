/*
 * Lets a distributor review the orders stored locally for them, accept, reject or change the
 * quantity of each order line, and send the result to the server. Loading runs as a chain of
 * tasks: FetchTagList loads rejection reasons, GetOrderList the orders, GetOrderDetails the lines
 * and retailer of the chosen order, and FetchComboSchemesDetailsListByOrderId its combo schemes.
 * Every line change first updates that line's prices. It then rechecks the line's item scheme, the
 * category scheme of any joined line the item belongs to and the combo schemes, and last
 * recomputes the invoice total, which may reapply the order's invoice scheme. These steps share
 * state through fields: the loaded lists, the index of the edited order and the retailer's
 * location, which every DiscountEngine query needs. Save sends a captured copy of the order
 * through SendOrderUpdation and writes it to the database only after a success reply.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.utility.DiscountEngine;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.fennevex.gopal.utility.Helper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.WindowManager;
import android.widget.RadioButton;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import android.widget.Filter;
import com.fennevex.gopal.XMLparsers.DistributorOrderHandler;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.xmlserializer.OrderDistributorXMLSerializer;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Distributor order screen. Shows the order lines with accept, reject and
 * quantity dialogs, and refreshes the combo discount list and invoice total
 * after changes.
 */
@SuppressWarnings("rawtypes")
public class DistributorOrderList extends Activity {

	private static final String TAG = "DistributorOrderList";

	/**
	 * Matches the literal "2" that FetchTagList passes to getTagByType when loading rejection
	 * reasons, so the two must be changed together.
	 */
	private static final String TagType = "2";

	/**
	 * Line status values. The methods below compare statuses against the literals "1", "2" and "3"
	 * rather than these constants, so constants and literals must keep the same values. The detail
	 * adapter shows them as New, Acc and Rej.
	 */
	public static final String ITEM_STATUS_NEW = "1";

	public static final String ITEM_STATUS_ACCEPT = "2";

	public static final String ITEM_STATUS_REJECT = "3";

	/**
	 * Discount status values kept on detail lines and combo rows. "4" marks a scheme that holds
	 * for the current quantities and is deducted in calculateInvoiceAmount; "5" marks one that
	 * does not and hides its panel. The code writes them as literals, so these constants must keep
	 * the same values.
	 */
	public static final String STATUS_DISCOUNT_APPLICABLE = "4";

	public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";

	public static final int ITEM_TYPE_NORMAL = 1;
	
	public static final int ITEM_TYPE_FREE = 2;

	/**
	 * Discount type codes. showInvoiceAmountAndSchemes and calculateInvoiceAmount use these
	 * constants, while the scheme methods and adapters compare types against the literals "1", "2"
	 * and "3", so all of them must stay in step.
	 */
	private static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	
	private static final String DISCOUNT_TYPE_CASH = "2";
	
	private static final String DISCOUNT_TYPE_FOC = "3";
	
	private static final String ORDER_TYPE_NORMAL = "1";
	
	private static final String ORDER_TYPE_DISCOUNT = "2";
	
	/**
	 * Color type codes tested by the detail adapter: 1 gives one plain quantity field, 2 one
	 * assorted field and 3 one field per color entry. The adapter compares getItemColorType()
	 * against the literals 1, 2 and 3.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	
	public static final int COLOR_TYPE_ASSORTED = 2;
	
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	/**
	 * Left pane: the order list filled by GetOrderList and filtered through orderSearch.
	 */
	ListView mLvOrder;

	/**
	 * mLv-ListView for order details and order combo discount details
	 */
	ListView mLvOrderDetails, mLvOrderComboDiscountDetails;

	/**
	 * Totals of the selected order. Net is the amount before the invoice-wide scheme and grand is
	 * the amount after it. showInvoiceAmountAndSchemes, calculateInvoiceAmount and
	 * CheckInvoiceSchemes all rewrite both.
	 */
	TextView txtNetTotalPrice, txtGrandTotalPrice;

	/**
	 * Orders loaded by GetOrderList. selectedListItemIdOfOrderList indexes this list, and the
	 * scheme methods write the accepted-discount (Acc) fields of that entry in place.
	 * SendOrderUpdation later sends the same object.
	 */
	List<OrderHistoryDAO> mOrderList;

	/**
	 * List of distributor order details beans
	 */
	List<DistributorOrderDetailsBean> mOrderDetailsList;

	/**
	 * Distributor id read from the application in onCreate and passed, with the salesman id, to
	 * the order-history query.
	 */
	String mDistributor_id;

	private static final String DISTRIBUTOR_ID = "dist_Id";

	/**
	 * Rejection reasons. The field starts as an empty list so it is not null before FetchTagList
	 * replaces it. Index i here matches index i of disapproveComments, which the reason dialogs
	 * rely on.
	 */
	List<TagDAO> mTagList = null;

	/**
	 * Created by GetOrderList once orders exist. The search watcher checks it for null because the
	 * user can type before that.
	 */
	OrderListAdapter mOrderListAdapter;

	/**
	 * Built by FetchComboSchemesDetailsListByOrderId over mOrderComboDiscountList. After each line
	 * change the code sets it on the combo list again, so the rows re-bind with the updated combo
	 * statuses.
	 */
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;

	EditText orderSearch;
	
	
	/**
	 * Application object that supplies the database manager, the distributor id and the salesman
	 * id.
	 */
	SoloApplication app;

	/**
	 * Pane containers, looked up only on normal and small screens; on larger screens they stay
	 * null. Apart from the calls in onCreate's normal and small cases, every setLayoout call is
	 * guarded by isSmallLayoutActivated, and only setLayoout itself turns that flag on.
	 */
	LinearLayout firstLayout;

	RelativeLayout twoLayout;

	/**
	 * Progress dialog shared by two tasks: GetOrderDetails creates and shows it, and
	 * FetchComboSchemesDetailsListByOrderId, started at the end of GetOrderDetails, dismisses it.
	 * FetchTagList, GetOrderList and SendOrderUpdation use their own dialogs.
	 */
	ProgressDialog pd;

	/**
	 * Disabled until GetOrderDetails has loaded at least one line, and disabled again each time a
	 * new order starts loading.
	 */
	Button btnSave;

	/**
	 * Retailer name, phone and address of the selected order, copied from mSelectedRet and shown
	 * in the detail header.
	 */
	String mRetName = "", mRetPhone = "" , mRetAddr = "";

	TextView txtRetAddr, txtRetName, txtRetPhone;

	/**
	 * Location of the selected order's retailer, set in GetOrderDetails.onPostExecute. Every
	 * DiscountEngine query in this class passes these values, so scheme checks depend on the
	 * retailer details having loaded.
	 */
	String selectedRetailerCityId, selectedRetailerStateId;

	String selectedRetailerId;

	/**
	 * Retailer row read in GetOrderDetails' background step. When no row is found it is null, and
	 * the previous retailer's fields stay set.
	 */
	RetailerBean mSelectedRet;

	/**
	 * True after an order is picked and false once Save is pressed. On large screens, clicking
	 * another order while it is true first asks whether to save or discard. Single-pane mode does
	 * not consult it.
	 */
	Boolean isOrderSelected = true;

	/**
	 * Combo scheme rows of the selected order, loaded by FetchComboSchemesDetailsListByOrderId.
	 * CheckComboSchemes sets their status and accepted values, and calculateInvoiceAmount deducts
	 * the rows with status "4".
	 */
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;

	/**
	 * Holds 1 while the order list pane is shown and 2 while the detail pane is shown;
	 * onBackPressed reads it in single-pane mode.
	 */
	int whichLayoutOpen;

	/**
	 * Set true by setLayoout, which onCreate calls only for normal and small screens. It therefore
	 * marks the single-pane mode, where the list and the details are swapped instead of shown side
	 * by side.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Invoice-scheme summary. The name field holds the free item or a text such as "10% Off" or
	 * "Rs. 100.00 Off". Code and quantity are filled only for free-item schemes, and the scheme
	 * total holds the deducted amount. clearInvoiceAmountTextView resets all four to "-".
	 */
	TextView txtFreeItemName,txtFreeItemCode,txtFreeItemQuantity,txtSchemeTotalPrice;

	/**
	 * Container of the combo scheme list. It is shown while at least one combo row exists and,
	 * after a line change, only while at least one row has status "4".
	 */
	LinearLayout layoutComboSchemes;

	/**
	 * Reason texts for the single-choice rejection dialogs, built from mTagList in the same order.
	 * It stays null if no tags were loaded.
	 */
	String[] disapproveComments;

	/**
	 * Inputs of checkSchemesOfItem, which reads these fields instead of taking parameters. Each
	 * caller assigns all three right before the call.
	 */
	String selectedItemId = null, selectedItemQuantity = null,
			selectedDiscountId = null;
	
	/**
	 * Category of selectedItemId, looked up by checkSchemesOfItem and passed to the item scheme
	 * query.
	 */
	String selectedCategoryId;

	/**
	 * Schemes returned for a comma-joined list of same-category item ids in
	 * checkCategoryWiseScheme; null when only one id was collected.
	 */
	List<DiscountDAO> mDiscountDAOCategoryWiseList;

	/**
	 * Invoice-wide schemes returned for the recalculated net amount in CheckInvoiceSchemes.
	 */
	List<DiscountDAO> mDiscountDAOInvoiceWiseList;
	
	/**
	 * Item schemes returned for selectedItemId at selectedItemQuantity in checkSchemesOfItem.
	 */
	List<DiscountDAO> mDiscountDAOItemWiseList;

	/**
	 * Combo schemes the engine grants for the lines not covered by an applied item scheme; filled
	 * by CheckComboSchemes.
	 */
	List<DiscountDAO> mComboDiscountDAOList;

	// Variables if Discount is selected for Total Invoice Amount
	String selectedDiscountIdOfTotalInvoiceAmount;
	
	/**
	 * Category of the item passed to chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem.
	 * It is a separate field from selectedCategoryId, which checkSchemesOfItem uses.
	 */
	String selectedCategoryID;

	/**
	 * Server order id of the order whose lines are loaded. GetOrderDetails sets it in its
	 * background step, and FetchComboSchemesDetailsListByOrderId reads it to load the matching
	 * combo rows.
	 */
	String selectedOrderId;

	/**
	 * Index of the order being edited in mOrderList, not in the possibly filtered adapter.
	 * calculateInvoiceAmount, CheckInvoiceSchemes, sendOrderApprovalToServer and SendOrderUpdation
	 * all act on the order at this index.
	 */
	int selectedListItemIdOfOrderList = 0;

	/**
	 * Index in mOrderDetailsList of the joined-id line found by
	 * isSelectedItemExistInCategoryWiseList. checkCategoryWiseScheme writes its result to this
	 * line, so the search must run first.
	 */
	int positionOfCategoryItem;
	
	/**
	 * Reason id and text last picked in a rejection dialog, copied to the color entries of the
	 * rejected line.
	 */
	String selectedTagId;
	
	String selectedTagDesc;
	/**
	 * Picks the orientation and pane mode from the screen size class, binds the views, and wires
	 * the Save button and the search box. It then starts FetchTagList, which goes on to load the
	 * orders and the first order's details. Large, extra large and other sizes get landscape with
	 * both panes; normal and small screens get portrait with one pane at a time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		  // Keeps only the size-class bits of screenLayout (small, normal, large or xlarge); other
		  // flags in the same value are dropped.
		  int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK; 
	        
	        
		   switch(screenSize)
	        {
	        case Configuration.SCREENLAYOUT_SIZE_LARGE :
	           setContentView(R.layout.distributor_order_list);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	           break;
	        // Single-pane mode: both containers are looked up and the list pane is shown first.
	        // setLayoout also turns on isSmallLayoutActivated here.
	        case Configuration.SCREENLAYOUT_SIZE_NORMAL :
	           setContentView(R.layout.distributor_order_list);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	           
	           firstLayout = (LinearLayout)findViewById(R.id.layout_first);
	   		twoLayout = (RelativeLayout)findViewById(R.id.layout_two);
	   		
	   		setLayoout(1);
	           
	           break;
	        case Configuration.SCREENLAYOUT_SIZE_SMALL :
	           setContentView(R.layout.distributor_order_list);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	           
	           firstLayout = (LinearLayout)findViewById(R.id.layout_first);
	   		twoLayout = (RelativeLayout)findViewById(R.id.layout_two);
	   		
	   		setLayoout(1);
	           
	           break;
	        case Configuration.SCREENLAYOUT_SIZE_XLARGE :
	       setContentView(R.layout.distributor_order_list);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;   
	       // Any other size class, including an undefined one, is treated like a large screen.
	       default :
	           setContentView(R.layout.distributor_order_list);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        }
	     
		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();
		mTagList = new ArrayList<TagDAO>();
		
		
		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_order_list_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_order_list_grand_total);
		
		txtFreeItemName = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_order_list_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_order_list_total_scheme_price);
		
		mLvOrder = (ListView) findViewById(R.id.distributor_order_list);
		mLvOrderDetails = (ListView) findViewById(R.id.distributor_order_details_list);
		mLvOrderComboDiscountDetails = (ListView) findViewById(R.id.distributor_order_details_list_combo_schemes_details);
		
		layoutComboSchemes = (LinearLayout) findViewById(R.id.distributor_order_details_combo_scheme_list_layout);

		btnSave = (Button) findViewById(R.id.distributor_order_details_list_btnSave);

		// Save first checks connectivity. With a network it asks for confirmation and sends only
		// on SAVE, so declining changes nothing on the server.
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before the connectivity check, so even when offline or when the dialog
				// is declined, a later order click on large screens no longer asks to save.
				isOrderSelected = false;
				
				if (IsInternetAvailable(DistributorOrderList.this)) {
									
									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											DistributorOrderList.this);
									alertDialog.setTitle("Confirm");
									alertDialog.setMessage("Do you want to save this order?");
									alertDialog.setPositiveButton("SAVE",
											new AlertDialog.OnClickListener() {
												
												public void onClick(
														DialogInterface dialogAlert, int which) {
													// Sends the order at selectedListItemIdOfOrderList.
													// In single-pane mode the view then returns to the
													// order list while the upload runs.
													sendOrderApprovalToServer();

													if (isSmallLayoutActivated) {
														setLayoout(1);
													}
												}
											});
									alertDialog.setNegativeButton("NO",
											new AlertDialog.OnClickListener() {
												public void onClick(
														DialogInterface dialogAlert, int which) {
													dialogAlert.dismiss();
												}
											});
									alertDialog.show();
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							DistributorOrderList.this);

					// Setting Dialog Title
					alertDialog.setTitle("Internet Not Available");

					// Setting Dialog Message
					alertDialog.setMessage("Try Again Later");

					alertDialog.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}
		});
		// No lines are loaded yet; GetOrderDetails enables the button once the selected order has
		// at least one line.
		btnSave.setEnabled(false);

		txtRetAddr = (TextView)findViewById(R.id.distributor_order_details_list_txtRetAddr);
		txtRetName = (TextView)findViewById(R.id.distributor_order_details_list_txtRetName);
		txtRetPhone = (TextView)findViewById(R.id.distributor_order_details_list_txtRetPhone);

		orderSearch = (EditText) findViewById(R.id.distributor_order_search);
		// Each text change filters the order list by retailer name through OrderListAdapter's
		// CustomerFilter.
		orderSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (mOrderListAdapter != null) {
					mOrderListAdapter.getFilter().filter(s.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Starts the load chain: tags, then orders, then the first order's lines and combo rows.
		// Each task starts the next one from its onPostExecute.
		new FetchTagList().execute();


		super.onCreate(savedInstanceState);
		
		LinearLayout lin_dis_order_list=(LinearLayout) findViewById(R.id.lin_dis_order_list);
		lin_dis_order_list.setBackgroundColor(getResources().getColor(R.color.bg_color));
    	
	}

	/**
	 * Marks the edited order "I", which the order list shows as Processed, turns every line still
	 * at "1" into accepted "2", and starts the upload. These changes happen in memory before the
	 * server answers; they reach the database only after a success reply. Example: lines with
	 * statuses 1, 3 and 2 are sent as 2, 3 and 2.
	 */
	private void sendOrderApprovalToServer() {
		
		mOrderList.get(selectedListItemIdOfOrderList).setStatus("I");

		// Items still new are accepted on save
		if (mOrderDetailsList != null ) {
			// Rejected ("3") and already accepted ("2") lines keep their status.
			for (int i = 0; i < mOrderDetailsList.size(); i++) {
				if (mOrderDetailsList.get(i).getStatus().equals("1"))
					mOrderDetailsList.get(i).setStatus("2");
			}

		}
		
		// The task's onPreExecute runs inside execute on this thread. It therefore captures the
		// order, lines and combo rows as they are at this moment, before any caller moves the
		// selection.
		new SendOrderUpdation().execute();
	}
	/**
	 * Writes the sent order, its lines and its combo rows to the three history tables in that
	 * order. An exception is logged and stops the remaining writes; the writes already done stay
	 * in place.
	 */
	private void updateOrderHistory(OrderHistoryDAO order, List<DistributorOrderDetailsBean> orderDetailsList,
			List<OrderComboDiscountHistoryDAO> orderComboDiscountList) {
		try {
			DBManager db = app.getDbManager();

			db.updateOrderHistoryTableByDistributor(order);
			db.UpdateOrderDetailsHistoryTableByDistributor(orderDetailsList);
			db.UpdateOrderComboDiscountHistoryTableByDistributor(orderComboDiscountList);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * Resets the four invoice-scheme fields to "-", so values from an earlier scheme do not remain
	 * when the new one fills fewer fields.
	 */
	private void clearInvoiceAmountTextView() {
		
		txtFreeItemName.setText("-");
		txtFreeItemCode.setText("-");
		txtFreeItemQuantity.setText("-");
		txtSchemeTotalPrice.setText("-");
		
	}

	/**
	 * Shows the stored totals of the order at position without recomputing any scheme. With an
	 * accepted discount id, net is the accepted invoice amount plus the accepted discount, the
	 * scheme row shows that discount and grand shows the accepted amount. Example: accepted amount
	 * "900" and discount "100" give net 1000.00, scheme -100.00 and grand 900.00. Without such an
	 * id, net and grand show the same accepted amount.
	 */
	private void showInvoiceAmountAndSchemes(int position) {
		
		clearInvoiceAmountTextView();
		
		
		Log.d("TAG", ""+String.valueOf(mOrderList.get(position)));
		
		String totalNetInvoiceAmt="",grandTotalInvoiceAmt="",totalDiscountAmount="", freeItemQty="",
				freeItemName="", discountType="", discountAmt="", freeItemCode="";

		if(mOrderList.get(position).getAccDisId() != null){
			if(!mOrderList.get(position).getAccDisId().equals("")){
				
				// Net total is the invoice amount before the accepted discount
				double totalNetInvoiceAmountDouble = Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt().toString())+Double.parseDouble(mOrderList.get(position).getAccDisAmt().toString());
			totalNetInvoiceAmt = String.valueOf(totalNetInvoiceAmountDouble);
			grandTotalInvoiceAmt= mOrderList.get(position).getAcctotalInvoiceAmt();
			totalDiscountAmount= mOrderList.get(position).getAccDisAmt();
			// Free quantity, percentage and type are also read from the accepted fields, so they
			// describe the scheme as last applied.
			freeItemQty= mOrderList.get(position).getAccFreeItmQty();
			discountType= mOrderList.get(position).getAccDisType();
			discountAmt= mOrderList.get(position).getAccDisPer();
			

			DBManager db = app.getDbManager();

			
			ItemBean mItem = null;
			
			// The free item's name and code are looked up only when an accepted free item id is
			// present; otherwise both stay empty.
			if(mOrderList.get(position).getAccFreeItmId() != null)
			if(!mOrderList.get(position).getAccFreeItmId().equals("")){
				mItem = db.getItemListByItemId(mOrderList.get(position).getAccFreeItmId().toString());
			}
			
			if(mItem != null){
				freeItemName = mItem.getName();
				freeItemCode = mItem.getCode();
			}else{
				freeItemName = "";
				freeItemCode = "";
			}
			
			
			}else{
				// An empty accepted discount id means no invoice scheme applies: net and grand
				// show the same amount and the other fields stay empty.
				totalNetInvoiceAmt = mOrderList.get(position).getAcctotalInvoiceAmt();
	
				grandTotalInvoiceAmt= mOrderList.get(position).getAcctotalInvoiceAmt();
				totalDiscountAmount= "";
				freeItemQty="";
				discountType="";
				discountAmt="";
				freeItemName="";
				freeItemCode="";
				
				}
		}else{
totalNetInvoiceAmt = mOrderList.get(position).getAcctotalInvoiceAmt();
	
	grandTotalInvoiceAmt= mOrderList.get(position).getAcctotalInvoiceAmt();
	totalDiscountAmount= "";
	freeItemQty="";
	discountType="";
	discountAmt="";
	freeItemName="";
	freeItemCode="";	
		}
			
		// The scheme row is filled only when an accepted discount type exists. The amount strings
		// must then parse as numbers, since String.format is applied to them.
		if(discountType != null && !discountType.equals("")){
		txtNetTotalPrice
		.setText(String.format("%.2f",Double.parseDouble(totalNetInvoiceAmt)));
	txtSchemeTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(totalDiscountAmount)));
	txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(grandTotalInvoiceAmt)));
		
		// Percentage schemes show the stored percentage, e.g. "10% Off". Cash schemes show the
		// amount, e.g. "Rs. 100.00 Off". Free-item schemes show the item's name, code and
		// quantity.
		if(discountType.equals(DISCOUNT_TYPE_PERCENTAGE)){
			txtFreeItemName.setText(discountAmt + "% Off");
		}else if(discountType.equals(DISCOUNT_TYPE_CASH)){
			txtFreeItemName.setText("Rs. "+String.format("%.2f",Double.parseDouble(totalDiscountAmount))+" Off");
		}
		else if(discountType.equals(DISCOUNT_TYPE_FOC)){
			txtFreeItemName.setText(freeItemName);
			txtFreeItemCode.setText(freeItemCode);
			txtFreeItemQuantity.setText(freeItemQty);
		}
		}
		else{
		
			// Without a discount type, the scheme row shows only "-".
			txtNetTotalPrice
			.setText(String.format("%.2f",Double.parseDouble(totalNetInvoiceAmt)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(grandTotalInvoiceAmt)));
		}
	}

	/**
	 * Recomputes each line's ordered quantity, accepted quantity and total price from its color
	 * entries, processing only the first row of each run of rows with equal item ids. Ordered
	 * quantity counts every color. For status "1" the price is the sum of the color totals and the
	 * accepted quantity equals the ordered one. For "2" both come from the accepted color fields,
	 * and for "3" they are "0.00" and "0". Example: an accepted line with 3 and 2 ordered, 3 and 1
	 * accepted and accepted totals 30 and 10 gets quantity 5, accepted 4 and price 40.0.
	 */
	private void recalculateTotalQuantityAndTotalPriceOfItems() {

		// Holds the id of the last processed row, so consecutive rows with the same id are handled
		// only once.
		String prevItemId = "0";
		double totalPriceOfParticularItemActual = 0;
		int totalQuantityOfParticularItemActual = 0;
		double totalPriceOfParticularItemAccepted = 0;
		int totalQuantityOfParticularItemAccepted = 0;
		
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			
			if (!prevItemId
					.equals(mOrderDetailsList.get(i).getItemId())) {
				
				prevItemId = mOrderDetailsList.get(i)
						.getItemId();

				for (int j = 0; j < mOrderDetailsList.get(i).getColor()
						.size(); j++) {
					
					// Ordered quantity is summed for every status, rejected lines included.
					totalQuantityOfParticularItemActual += Integer
							.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor()
									.get(j)).getColorQuantity());
					
					if (mOrderDetailsList.get(i).getStatus().equals("1")) {
						
						totalPriceOfParticularItemActual += Double
								.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i)
										.getColor().get(j))
										.getColorWiseTotalPrice());
					} else if (mOrderDetailsList.get(i).getStatus()
							.equals("2")) {
						
						
						// Accepted lines use the accepted color totals and quantities that the
						// quantity dialogs write.
						totalPriceOfParticularItemAccepted+=Double
								.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i)
										.getColor().get(j))
										.getColorWiseTotalPriceAccepted());
						
						totalQuantityOfParticularItemAccepted += Integer
								.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor()
										.get(j)).getColorQuantityAccepted());
						
						
					} 

				
				}
				mOrderDetailsList.get(i).setItemQuantity(
						String.valueOf(totalQuantityOfParticularItemActual));
				
				if (mOrderDetailsList.get(i).getStatus().equals("1")) {

					mOrderDetailsList.get(i).setItemTotalPrice(
							String.valueOf(totalPriceOfParticularItemActual));
					
					mOrderDetailsList.get(i).setItemQuantityAccepted(
							String.valueOf(totalQuantityOfParticularItemActual));
				} else if (mOrderDetailsList.get(i).getStatus().equals("2")) {

					mOrderDetailsList.get(i).setItemTotalPrice(
							String.valueOf(totalPriceOfParticularItemAccepted));
					
					mOrderDetailsList.get(i).setItemQuantityAccepted(
							String.valueOf(totalQuantityOfParticularItemAccepted));
				} else if (mOrderDetailsList.get(i).getStatus().equals("3")) {
					mOrderDetailsList.get(i).setItemTotalPrice(
							"0.00");
					
					mOrderDetailsList.get(i).setItemQuantityAccepted(
							"0");
				}
				
				// The sums are reset only after a processed row, so each processed row starts from
				// zero.
				totalPriceOfParticularItemActual = 0;
				totalQuantityOfParticularItemActual = 0;
				totalPriceOfParticularItemAccepted = 0;
				totalQuantityOfParticularItemAccepted = 0;
				
			}
		}

	}

	/**
	 * Recomputes the invoice total of the edited order from its lines and combo rows. It takes the
	 * sum of line totals, subtracts the total discount of each line with discount status "4", then
	 * subtracts the discount of each combo row with status "4". The result becomes the order's
	 * accepted invoice amount and is shown as both net and grand. If the order has an invoice
	 * discount id, CheckInvoiceSchemes then applies that scheme on top. Example: lines of 500 and
	 * 300, a line discount of 50 and a cash combo of 20 give 730.
	 */
	private void calculateInvoiceAmount() {
		
		double totalInvoiceAmount = 0;
		double totalNetInvoiceAmount = 0;
		
		double totalDiscountAmount = 0;
		
		for(int i=0;i<mOrderDetailsList.size();i++){
			
			// Rejected lines hold "0.00" here and add nothing; every line total must be a
			// parseable number.
			totalInvoiceAmount += Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
			
			// A line discount counts only when the line has a total discount and its scheme status
			// is "4".
			if (mOrderDetailsList.get(i).getTotalDiscountAmount() != null )
				if(mOrderDetailsList.get(i).getDiscountStatus().equals("4"))
				totalDiscountAmount += Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
		}
		
			totalNetInvoiceAmount = totalInvoiceAmount-totalDiscountAmount;

		// Deduct the accepted combo scheme discounts
			double totalDiscountAmountOfComboSchemes = 0;
			

			if(mOrderComboDiscountList != null)
			if(mOrderComboDiscountList.size()!= 0)
					
					for(int indexOfComboSchemes=0;indexOfComboSchemes<mOrderComboDiscountList.size();indexOfComboSchemes++){
						
						// Combo rows that CheckComboSchemes marked "5" are skipped.
						if(mOrderComboDiscountList.get(indexOfComboSchemes).getStatus().equals("4")){

							if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_CASH)){
								

									totalDiscountAmountOfComboSchemes += Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountAmount());
									
								
							}else if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_FOC)){
								
								// Free-item combos deduct no amount; their free quantity is
								// carried in the row's accepted fields.
								totalDiscountAmountOfComboSchemes += 0;
								
								
							}else if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_PERCENTAGE)){
								
								
								// Percentage combos deduct that percentage of the row's accepted
								// total value. Example: a value of 400 at 5 percent deducts 20.
								totalDiscountAmountOfComboSchemes += ((Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedTotalValueOfItems())*Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountPercentage()))/100);
								
							}
						
						}
						
					}
		
			totalNetInvoiceAmount -= totalDiscountAmountOfComboSchemes;
			
		// Stored without formatting here; CheckInvoiceSchemes overwrites it with a two-decimal
		// string when it runs.
		mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(
				String.valueOf(totalNetInvoiceAmount));

		txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetInvoiceAmount))));
		txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetInvoiceAmount))));
		
		
		
		// Invoice schemes are rechecked only for orders that arrived with an invoice discount id.
		// Without one, the net total stays the final amount.
		if (selectedDiscountIdOfTotalInvoiceAmount != null)
			if (!selectedDiscountIdOfTotalInvoiceAmount.equals(""))

			CheckInvoiceSchemes(String.valueOf(totalNetInvoiceAmount));
		
		
	}

	/**
	 * Reapplies the order's invoice scheme to a new net amount. The engine lists the invoice
	 * schemes valid for that amount and retailer. If none is listed, or the order's discount id is
	 * not among them, the accepted discount fields are cleared and the amount is stored unchanged.
	 * Otherwise the matching scheme sets the grand total, discount and free item. Example: net
	 * 1000 with a 10 percent scheme gives discount 100.00 and grand 900.00. An exception is
	 * printed, and any fields already written stay as they are.
	 */
	public void CheckInvoiceSchemes(String totalNetPriceForInvoiceScheme)
	{
		clearInvoiceAmountTextView();
		double percentageDiscountAmount, totalGrandAmount;
		String totalDiscountAmount, totalNetAmount, totalFreeItemQuantity;
		String totalFreeDiscountAmount;
		DiscountEngine disEng = new DiscountEngine(
				((SoloApplication) getApplication()));

		try
		{
			// Passes the amount as a string together with the retailer's state, city and id, which
			// GetOrderDetails must already have set.
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(
					totalNetPriceForInvoiceScheme, selectedRetailerStateId,
					selectedRetailerCityId, selectedRetailerId, true);
			Log.d("DistributorOrderList",
					selectedDiscountIdOfTotalInvoiceAmount);
			if (mDiscountDAOInvoiceWiseList == null
					|| mDiscountDAOInvoiceWiseList.size() <= 0)
			{
				// No scheme is offered at this amount: the order keeps the amount with two
				// decimals and loses every accepted discount field, so showInvoiceAmountAndSchemes
				// later shows no scheme.
				mOrderList.get(selectedListItemIdOfOrderList)
						.setAcctotalInvoiceAmt(
								String.format(
										"%.2f",
										Double.parseDouble(
												String.valueOf(totalNetPriceForInvoiceScheme))));
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
				mOrderList.get(selectedListItemIdOfOrderList)
						.setAccFreeItmId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
						"");
			}
			else
			{
				boolean invoiceSchemeAvailableOnNewInvoiceAmount = false;
				int positionOfSelectedDiscount = 0;
				// Looks for the order's original invoice discount id among the schemes offered
				// now; the first match is used.
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++)
				{
					if (mDiscountDAOInvoiceWiseList.get(i).getDiscountId()
							.equals(selectedDiscountIdOfTotalInvoiceAmount))
					{
						positionOfSelectedDiscount = i;
						invoiceSchemeAvailableOnNewInvoiceAmount = true;
						break;
					}
				}
				if (!invoiceSchemeAvailableOnNewInvoiceAmount)
				{
					mOrderList.get(selectedListItemIdOfOrderList)
							.setAcctotalInvoiceAmt(
									String.format(
											"%.2f",
											Double.parseDouble(
													String.valueOf(totalNetPriceForInvoiceScheme))));
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
							"");
				}
				else
				{
					// Percentage scheme. The base is the scheme's total value when its
					// applicable-on code is "4"; otherwise it is the net amount passed in.
					if (mDiscountDAOInvoiceWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("1"))
					{
						if (mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getDiscountApplicableOn().equals("4"))
						{
							percentageDiscountAmount = (Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getTotalValue()) * Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getDiscountPercentage())) / 100;
						}
						else
						{
							percentageDiscountAmount = (Double.parseDouble(totalNetPriceForInvoiceScheme) * Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getDiscountPercentage())) / 100;
						}

						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalGrandAmount = Double
								.parseDouble(totalNetPriceForInvoiceScheme)
								- percentageDiscountAmount;

						// Accepted id, percentage, type and free item are copied from the order's
						// original scheme fields, so the stored scheme stays the one the order
						// came with; only the amounts change.
						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", percentageDiscountAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty()); 

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice
								.setText(String.format("%.2f", Double
										.parseDouble(String
												.valueOf(percentageDiscountAmount))));
						txtGrandTotalPrice
								.setText(String.format("%.2f", Double
										.parseDouble(String
												.valueOf(totalGrandAmount))));
						// The label uses the order's original percentage, the same value just
						// stored as the accepted percentage.
						txtFreeItemName
								.setText(mOrderList
										.get(selectedListItemIdOfOrderList)
										.getDisPercentage() + "" + "% Off");
					}
					else if (mDiscountDAOInvoiceWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2"))
					{
						// Cash scheme: the scheme's total discount amount is subtracted as it is.
						// Example: 1000 minus 150 gives 850.00.
						totalDiscountAmount = mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getTotalDiscountAmount();
						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalGrandAmount = Double
								.parseDouble(totalNetPriceForInvoiceScheme)
								- Double.parseDouble(mDiscountDAOInvoiceWiseList
										.get(positionOfSelectedDiscount)
										.getTotalDiscountAmount());
						
						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", Double.parseDouble(totalDiscountAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());  

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalDiscountAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalGrandAmount))));
						txtFreeItemName.setText("Rs. "+ String.format("%.2f",Double.parseDouble(totalDiscountAmount)) + " Off");
					}
					else if (mDiscountDAOInvoiceWiseList.get(positionOfSelectedDiscount).getDiscountType().equals("3"))
					{
						// Free-item scheme: grand equals net, the discount is 0.00, and the free
						// quantity, name and code come from the scheme's first free-item entry.
						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalFreeDiscountAmount = "0";
						totalGrandAmount = Double.parseDouble(totalNetPriceForInvoiceScheme);
						totalFreeItemQuantity = ((FocDetailData) mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getFocDetailObjList().get(0)).getTotalFreeQty();

						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", Double.parseDouble(totalFreeDiscountAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								totalFreeItemQuantity);
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalFreeDiscountAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f",totalGrandAmount));
						txtFreeItemQuantity.setText(totalFreeItemQuantity);
						txtFreeItemName
								.setText(((FocDetailData) mDiscountDAOInvoiceWiseList
										.get(positionOfSelectedDiscount).getFocDetailObjList().get(0)).getFreeItemName());
						txtFreeItemCode.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(positionOfSelectedDiscount).getFocDetailObjList().get(0)).getFreeItemCode());
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Matches the order's combo rows against the combo schemes the engine grants for the current
	 * lines. Only lines without a discount id, or whose item scheme has status "5", are passed to
	 * the engine. A combo row whose discount id is among the returned schemes takes that scheme's
	 * items, percentage, type, free item and amount, and gets status "4". Every other row gets "5"
	 * with zero amount and zero free quantity. The combo panel is then shown only if some row has
	 * "4".
	 */
	public void CheckComboSchemes()
	{
		DiscountEngine disEng = new DiscountEngine(((SoloApplication) getApplication()));

		try
		{
			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();

			if (mOrderDetailsList != null)
			{
				for (DistributorOrderDetailsBean orderList : mOrderDetailsList)
				{
					// Lines without any scheme are passed on; rejected lines are among them, with
					// a total of 0.00.
					if (orderList.getDiscountId() == null)
					{
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
					else if (orderList.getDiscountStatus().equals("5"))
					{
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}

			// The combo schemes are recomputed from scratch on each call, so a combo lost by
			// lowering or rejecting a line is dropped here and one regained is restored.
			mComboDiscountDAOList = disEng.getComboScheme(
					selectedRetailerStateId, selectedRetailerCityId,
					selectedRetailerId, purchasedOrderList, true);
			if (mComboDiscountDAOList != null
					&& mComboDiscountDAOList.size() > 0)
			{
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					boolean checkDiscountAppliedOrNot = false;
					for (int j = 0; j < mComboDiscountDAOList.size(); j++)
					{
						// Rows and schemes are paired by discount id. If several returned schemes
						// share an id, each one writes the row in turn and the last one's values
						// stay.
						if (mComboDiscountDAOList.get(j).getDiscountId()
								.equals(mOrderComboDiscountList.get(i)
										.getDiscountId()))
						{
							if (mComboDiscountDAOList.get(j).getComboitemList() != null && mComboDiscountDAOList.get(j).getComboitemList().size() != 0)
							{
								// Joins the scheme's item ids with commas and no trailing comma.
								// Example: items 7, 9 and 12 give "7,9,12".
								StringBuilder comboItemList = new StringBuilder();
								for (int k = 0; k < mComboDiscountDAOList
										.get(j).getComboitemList().size(); k++)
								{
									if (k == mComboDiscountDAOList.get(j)
											.getComboitemList().size() - 1)
									{
										comboItemList.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId());
									}
									else
									{
										comboItemList.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId()).append(",");
									}
								}
								mOrderComboDiscountList.get(i).setAcceptedItemId(comboItemList.toString());
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedItemId("");
							}
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountId(mComboDiscountDAOList
											.get(j).getDiscountId());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountPercentage(mComboDiscountDAOList
											.get(j).getDiscountPercentage());
							mOrderComboDiscountList.get(i)
									.setAcceptedDiscountDesc(
											mComboDiscountDAOList.get(j)
													.getDiscountDesc());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountType(mComboDiscountDAOList
											.get(j).getDiscountType());
							// For every type, the free item and free quantity are read from the
							// scheme's first free-item entry.
							mOrderComboDiscountList
									.get(i)
									.setAcceptedFreeItemId(((FocDetailData) mComboDiscountDAOList
											.get(j).getFocDetailObjList().get(0))
											.getFreeItemId());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedTotalFreeQuantity(((FocDetailData) mComboDiscountDAOList
											.get(j).getFocDetailObjList().get(0))
											.getTotalFreeQty());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedTotalValueOfItems(
											mComboDiscountDAOList.get(j)
													.getTotalValue());

							// Percentage combos store that percentage of the scheme value as the
							// amount, e.g. 600 at 10 percent gives "60.00". Other types store the
							// engine's total discount amount with two decimals.
							if (mComboDiscountDAOList.get(j).getDiscountType()
									.equals("1"))
							{
								double percentageDiscountAmount = (Double
										.parseDouble(mComboDiscountDAOList
												.get(j).getTotalValue()) * Double
										.parseDouble(mComboDiscountDAOList
												.get(j).getDiscountPercentage())) / 100;

								mOrderComboDiscountList
										.get(i)
										.setAcceptedDiscountAmount(
												String.format("%.2f", Double.parseDouble(String.valueOf(percentageDiscountAmount))));
							}
							else
							{
								mOrderComboDiscountList
										.get(i)
										.setAcceptedDiscountAmount(
												String.format("%.2f", Double.parseDouble(mComboDiscountDAOList
														.get(j).getTotalDiscountAmount().toString())));
							}
							mOrderComboDiscountList.get(i).setStatus("4");
							checkDiscountAppliedOrNot = true;
						}
					}
					if (!checkDiscountAppliedOrNot)
					{
						mOrderComboDiscountList.get(i).setStatus("5");
						mOrderComboDiscountList.get(i)
								.setAcceptedDiscountAmount("0");
						mOrderComboDiscountList.get(i)
								.setAcceptedTotalFreeQuantity("0");
					}
				}
			}
			else
			{
				// No combo is granted at all, so every row is marked as not applicable.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					mOrderComboDiscountList.get(i).setStatus("5");
					mOrderComboDiscountList.get(i)
							.setAcceptedDiscountAmount("0");
					mOrderComboDiscountList.get(i)
							.setAcceptedTotalFreeQuantity("0");
				}
			}

			// Panel visibility follows the statuses just set: it is hidden when no row has "4".
			if (mOrderComboDiscountList != null
					&& mOrderComboDiscountList.size() != 0)
			{
				boolean comboApplied = false;
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					if (mOrderComboDiscountList.get(i).getStatus().equals("4"))
					{
						comboApplied = true;
						break;
					}
				}
				if (!comboApplied)
				{
					layoutComboSchemes.setVisibility(View.GONE);
				}
				else
				{
					layoutComboSchemes.setVisibility(View.VISIBLE);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Rechecks the item scheme of one line at the quantity in selectedItemQuantity, reading the
	 * three selected fields the caller has just set. If the engine returns schemes, the line's
	 * discount status becomes "4" and the scheme with the line's discount id sets the discount.
	 * Type 1 is a percentage of the line total, type 2 a fixed amount, and type 3 a free quantity
	 * with amount 0. If that id is missing, or nothing is returned, the status becomes "5" with
	 * zero amounts. The Accept and Reject paths overwrite the status afterwards; the
	 * partial-quantity paths keep it unless the full quantity was accepted.
	 */
	private void checkSchemesOfItem(int positionOfOrderDetailsList) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		DBManager db = app.getDbManager();
		// The item's category is looked up first because the scheme query takes it as an argument.
		selectedCategoryId = db.getCategoryIdByItemId(selectedItemId);
		DiscountEngine disEng = new DiscountEngine(app);
		try {
			mDiscountDAOItemWiseList = disEng.getSchemeOnItem(selectedItemId,
					selectedRetailerStateId, selectedRetailerCityId,
					selectedRetailerId, selectedCategoryId,
					selectedItemQuantity, true);
			Log.d("DistributorOrderList", selectedDiscountId);

			if (mDiscountDAOItemWiseList != null
					&& mDiscountDAOItemWiseList.size() > 0) {

				// Set before the id match; the branches below turn it back to "5" when the line's
				// own scheme is not among those returned.
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setDiscountStatus("4");

				int positionOfSelectedDiscount = 0;
				boolean itemSchemeAvailableOnAcceptedItemQuantity = false;
				for (int i = 0; i < mDiscountDAOItemWiseList.size(); i++) {
					if (mDiscountDAOItemWiseList.get(i).getDiscountId()
							.equals(selectedDiscountId)) {
						positionOfSelectedDiscount = i;
						itemSchemeAvailableOnAcceptedItemQuantity = true;
						break;
					}
				}

				if (itemSchemeAvailableOnAcceptedItemQuantity) {
					if (mDiscountDAOItemWiseList.get(positionOfSelectedDiscount)
							.getDiscountType().equals("1")) { // discount type
						// is 1 means
						// discount on
						// percentage
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setDiscountPercentage(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountPercentage());
						// Example: a line total of 2000 at 5 percent stores "100.0". The line
						// total must already reflect the accepted quantity.
						double percentageDiscountAmount = (Double
								.parseDouble(mOrderDetailsList.get(
										positionOfOrderDetailsList)
										.getItemTotalPrice()) * Double
								.parseDouble(mOrderDetailsList.get(
										positionOfOrderDetailsList)
										.getDiscountPercentage())) / 100;
						mOrderDetailsList.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount(
										String.valueOf(percentageDiscountAmount));

					} else if (mDiscountDAOItemWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2")) { // discount type is 2 means discount
						// on amount
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setDiscountAmount(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountAmount());
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getTotalDiscountAmount());
					} else if (mDiscountDAOItemWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("3")) { // discount type is 3 means foc
						// The free quantity comes from the first free-item entry, and the amount
						// deducted is 0.
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setFreeItemTotalQuantity(
										mDiscountDAOItemWiseList
												.get(positionOfSelectedDiscount)
												.getFocDetailObjList().get(0)
												.getTotalFreeQty());
						mOrderDetailsList.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount("0");
					}
				} else {
					// item discount is exist but it is not satisfy quantity
					// range
					mOrderDetailsList
							.get(positionOfOrderDetailsList)
							.setDiscountStatus("5"); // status is set to 5, this
					// shows item-wise scheme is
					// not applicable on item
					// quantity
					mOrderDetailsList.get(positionOfOrderDetailsList)
							.setDiscountAmount("0");
					mOrderDetailsList.get(positionOfOrderDetailsList)
							.setTotalDiscountAmount("0");

				}

			} else {
				// scheme is not available on item
				mOrderDetailsList
						.get(positionOfOrderDetailsList)
						.setDiscountStatus("5"); // status is set to 5, this
				// shows item-wise scheme is not
				// applicable on item quantity
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setDiscountAmount("0");
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setTotalDiscountAmount("0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wraps the whole text in a black foreground span; the quantity fields use the result as their
	 * setError message.
	 */
	SpannableStringBuilder getErrorString(String title) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	/**
	 * Shows the rejection reasons with the first one preselected, and copies the picked reason id
	 * and text to every color entry of the line. The dialog cannot be cancelled, so OK is the only
	 * way out. Callers do not wait for it: the code after showDisapproveDialog runs at once, and
	 * the reason is stored later, when OK is tapped.
	 */
	void showDisapproveDialog(final int position) {
		new AlertDialog.Builder(DistributorOrderList.this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								// The checked row index equals the index in mTagList, because
								// disapproveComments was built from mTagList in the same order.
								int selectedPosition = ((AlertDialog) dialog)
										.getListView()
										.getCheckedItemPosition();
								selectedTagId = mTagList.get(selectedPosition)
										.getTagId();
								selectedTagDesc = mTagList.get(selectedPosition)
										.getTagDesc();

								if (mOrderDetailsList.get(position).getColor() != null
										&& mOrderDetailsList.get(position)
												.getColor().size() > 0) {

									for (int i = 0; i < mOrderDetailsList
											.get(position).getColor().size(); i++) {

										mOrderDetailsList.get(position)
												.getColor().get(i)
												.setAcceptedTagId(selectedTagId);
										mOrderDetailsList
												.get(position)
												.getColor()
												.get(i)
												.setAcceptedTagValue(
														selectedTagDesc);
									}
								}
								return;
							}
						}).setCancelable(false).show();
	}

	/**
	 * The same reason picker, but the reason goes only to the one color entry whose quantity was
	 * typed as 0.
	 */
	void showDisapproveDialogForAcceptedQuantityIsZero(final int itemPosition,
			final int colorPosition) {
		new AlertDialog.Builder(DistributorOrderList.this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								int selectedPosition = ((AlertDialog) dialog)
										.getListView()
										.getCheckedItemPosition();
								selectedTagId = mTagList.get(selectedPosition)
										.getTagId();
								selectedTagDesc = mTagList.get(selectedPosition)
										.getTagDesc();
								mOrderDetailsList.get(itemPosition).getColor()
										.get(colorPosition)
										.setAcceptedTagId(selectedTagId);
								mOrderDetailsList.get(itemPosition).getColor()
										.get(colorPosition)
										.setAcceptedTagValue(selectedTagDesc);
							}
						}).setCancelable(false).show();
	}

	/**
	 * Shows a message whose Close button also finishes the activity; it is used when there is
	 * nothing left to process.
	 */
	void showErrorDialog(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				DistributorOrderList.this);
		builder.setTitle(title);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								DistributorOrderList.this.finish();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns true only when an active network exists and is both available and connected or
	 * connecting. Any exception yields false.
	 */
	public boolean IsInternetAvailable(Context con) {
		boolean connected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.gopal.log.Log.printStackTrack(e);
		}
		return connected;
	}

	/**
	 * Shows one pane and hides the other: 1 is the order list, 2 is the details. Every call also
	 * sets isSmallLayoutActivated, and any value other than 1 or 2 changes nothing else.
	 */
	public void setLayoout(int layout) {
		isSmallLayoutActivated = true;
		switch (layout) {
		case 1:
			whichLayoutOpen = layout;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layout;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * In single-pane mode, back from the details returns to the list and back from the list leaves
	 * the screen. With both panes shown, back leaves at once.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) {
				super.onBackPressed();
			}
			if (whichLayoutOpen == 2) {
				setLayoout(1);
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Searches the comma-joined lines for one containing itemId and, on a match, records that
	 * line's index in positionOfCategoryItem for checkCategoryWiseScheme. Example: id 12 and a
	 * line "7,12,30" give true.
	 */
	public boolean isSelectedItemExistInCategoryWiseList(String itemId) {
		boolean schemeExist = false;
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			// A comma in the item id marks a combined entry of several item ids; only such entries
			// are searched, and the first one whose ids include the given id wins.
			if (mOrderDetailsList.get(i).getItemId().contains(",")) {
				// Each id of the joined list is compared whole, so an id such as 12 does not match
				// an entry holding 112; positionOfCategoryItem is left unchanged when nothing
				// matches.
				if (("," + mOrderDetailsList.get(i).getItemId() + ",").contains("," + itemId + ",")) {
					schemeExist = true;
					positionOfCategoryItem = i;
					break;
				}

			}
		}

		return schemeExist;
	}

	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
			String itemId) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		DBManager db = app.getDbManager();
		String itemsId = "";
		int itemsQunatity = 0;
		String selectedCategoryIds;
		selectedCategoryID = db.getCategoryIdByItemId(itemId);
		// collect the items of the selected category that are not combo
		// items, not rejected and have no scheme applied yet
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			// item id without comma is not a combo item
			if (!mOrderDetailsList.get(i).getItemId().contains(",")) {
				// status 3 means the item is rejected
				if (!mOrderDetailsList.get(i).getStatus().equals("3")) {
					// Lines with their own item scheme are left out of the category group.
					if (mOrderDetailsList.get(i).getDiscountId() == null
							|| mOrderDetailsList.get(i).getDiscountId()
									.equals("")) {
						// item which not have scheme
						selectedCategoryIds = db
								.getCategoryIdByItemId(mOrderDetailsList.get(i)
										.getItemId());
						if (selectedCategoryIds.equals(selectedCategoryID)) {
							// category of other item is same as selected
							// category
							if (itemsId.equals("")) {
								itemsId += mOrderDetailsList.get(i).getItemId();
							} else {
								itemsId += "," + mOrderDetailsList.get(i).getItemId();
							}
							// The accepted quantity, not the ordered one, decides the category
							// scheme, so lowering a quantity can drop the scheme.
							itemsQunatity += Integer.parseInt(mOrderDetailsList
									.get(i).getItemQuantityAccepted());
						}

					}

				}

			}

		}
		if (!itemsId.equals("") && itemsQunatity != 0) {
			checkCategoryWiseScheme(itemsId, itemsQunatity + "",
					selectedCategoryID);

		}

	}

	/**
	 * Applies the category scheme of a group of items to the joined line at
	 * positionOfCategoryItem. Only a comma-joined id list is queried; a single id leaves the list
	 * null, which marks the line "5" with zero amounts. Otherwise the logic follows
	 * checkSchemesOfItem. Any returned scheme marks the line "4", and the scheme whose id equals
	 * the joined line's discount id sets the percentage, amount or free quantity. If none matches,
	 * the line is marked "5".
	 */
	public void checkCategoryWiseScheme(String itemId, String itemQuantity,
			String selectedCategory) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		app.getDbManager();
		DiscountEngine disEng = new DiscountEngine(app);
		try {
			if (itemId.contains(",")) {
				mDiscountDAOCategoryWiseList = disEng.getSchemeOnItem(itemId,
						selectedRetailerStateId, selectedRetailerCityId,
						selectedRetailerId, selectedCategory, itemQuantity,
						true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}
			if (mDiscountDAOCategoryWiseList != null
					&& mDiscountDAOCategoryWiseList.size() > 0) {

				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus(
						"4");

				int positionOfSelectedDiscount = 0;
				boolean itemSchemeAvailableOnAcceptedItemQuantity = false;
				for (int i = 0; i < mDiscountDAOCategoryWiseList.size(); i++) {
					if (mDiscountDAOCategoryWiseList
							.get(i)
							.getDiscountId()
							.equals(mOrderDetailsList.get(
									positionOfCategoryItem).getDiscountId())) {
						positionOfSelectedDiscount = i;
						itemSchemeAvailableOnAcceptedItemQuantity = true;
						break;
					}
				}

				if (itemSchemeAvailableOnAcceptedItemQuantity) {
					if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("1")) { // discount type is 1 means discount
											// on percentage
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(
								mDiscountDAOCategoryWiseList.get(
										positionOfSelectedDiscount)
										.getDiscountPercentage());
						// The percentage is applied to the joined line's own total. Example: 1200
						// at 5 percent stores "60.0".
						double percentageDiscountAmount = (Double
								.parseDouble(mOrderDetailsList.get(
										positionOfCategoryItem)
										.getItemTotalPrice()) * Double
								.parseDouble(mOrderDetailsList.get(
										positionOfCategoryItem)
										.getDiscountPercentage())) / 100;
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										String.valueOf(percentageDiscountAmount));

					} else if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2")) { // discount type is 2 means discount
											// on amount
						mOrderDetailsList.get(positionOfCategoryItem)
								.setDiscountAmount(
										mDiscountDAOCategoryWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountAmount());
						mOrderDetailsList
								.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										mDiscountDAOCategoryWiseList.get(
												positionOfSelectedDiscount)
												.getTotalDiscountAmount());
					} else if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("3")) { // discount type is 3 means foc
						mOrderDetailsList
								.get(positionOfCategoryItem)
								.setFreeItemTotalQuantity(
										mDiscountDAOCategoryWiseList
												.get(positionOfSelectedDiscount)
												.getFocDetailObjList().get(0)
												.getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount("0");
					}
				} else {
					mOrderDetailsList
							.get(positionOfCategoryItem)
							.setDiscountStatus("5"); // status is set to 5, this
														// shows item-wise
														// scheme is not
														// applicable on item
														// quantity
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(
							"0");
					mOrderDetailsList.get(positionOfCategoryItem)
							.setTotalDiscountAmount("0");
				}

			} else {
				// status is set to 5, this shows item-wise scheme is not
				// applicable on item quantity
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(
						"0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** EditTextWatcher for item accepted quantity */
	private class EditTextWatcher implements TextWatcher {
		/**
		 * Index of the line in mOrderDetailsList, and of the color in that line's color list,
		 * whose field this watcher observes.
		 */
		int itemPosition, colorPosition;

		public EditTextWatcher(int itemPosition, int colorPosition) {
			this.itemPosition = itemPosition;
			this.colorPosition = colorPosition;
		}

		/**
		 * Only a text of exactly "0" opens the prompt; other values are stored only when the
		 * dialog's OK is pressed. YES asks for a rejection reason for this color, and NO puts back
		 * the accepted quantity last stored for it. Clearing and appending re-enter this watcher,
		 * but neither the empty text nor a restored non-zero value is "0".
		 */
		@Override
		public void afterTextChanged(final Editable s) {
			if (s.toString().equals("0")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);

				// Setting Dialog Title
				alertDialog.setTitle("Confirm...");

				// Setting Dialog Message
				alertDialog.setMessage("Do you want to reject this item");

				// Setting Positive "Yes" Button
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAlert,
									int which) {
								showDisapproveDialogForAcceptedQuantityIsZero(
										itemPosition, colorPosition);
							}
						});

				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAlert,
									int which) {
								// restore the last accepted quantity
								s.clear();

								s.append(mOrderDetailsList.get(itemPosition)
										.getColor().get(colorPosition).getColorQuantityAccepted());
								dialogAlert.cancel();
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	/**
	 * Loads the combo rows of selectedOrderId in the background, then closes the shared progress
	 * dialog that GetOrderDetails opened and shows the rows. A null result leaves the panel and
	 * adapter as they were, and an empty list hides the panel.
	 */
	class FetchComboSchemesDetailsListByOrderId extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// Runs off the UI thread and replaces the shared list; from then on CheckComboSchemes
			// and calculateInvoiceAmount use the new list.
			mOrderComboDiscountList = db
					.getOrderComboDiscountListByOrderId(selectedOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// stopping the progress dialog
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.gopal.log.Log.printStackTrack(e);
					}
				}
			}

			if (mOrderComboDiscountList != null) {
				if (mOrderComboDiscountList.size() > 0) {
					layoutComboSchemes.setVisibility(View.VISIBLE);
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(
							DistributorOrderList.this,
							R.layout.distributor_order_details_combo,
							mOrderComboDiscountList);
					mLvOrderComboDiscountDetails
							.setAdapter(orderComboDiscountDetailsListAdapter);
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				} else {
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Loads the rejection reasons (tag type "2") behind its own progress dialog and builds
	 * disapproveComments from them. It then starts GetOrderList whether or not any tags came back.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			mTagList = db.getTagByType("2");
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
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = (mTagList.get(i).getTagDesc());
				}
			}
			// Started from onPostExecute, so the order list loads only after the reasons are
			// ready.
			new GetOrderList().execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the orders for this distributor and salesman, fills the list, wires the order clicks
	 * and opens the first order. An empty result shows a message and a null one shows an error;
	 * both dialogs finish the activity when closed. The task also runs again after a successful
	 * send, to show the updated orders.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "GetOrderList";

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager db = app.getDbManager();
			mOrderList = db.getOrderHistoryList(mDistributor_id, app.getSalesmanId());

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

			if (mOrderList != null && mOrderList.size() > 0) {
				// The adapter works on its own copies, so filtering never removes entries from
				// mOrderList.
				mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this, R.layout.distributor_order_list_item, mOrderList);
				mLvOrder.setAdapter(mOrderListAdapter);
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {
						// pos is the row in the shown, possibly filtered list; orderPos is the
						// same order in mOrderList.
						final int orderPos = mOrderList.indexOf(adapter.getItemAtPosition(pos));
						// Single-pane mode: the order opens at once and the detail pane is shown.
						// The new order's lines are read fresh from the database by
						// GetOrderDetails.
						if (isSmallLayoutActivated == true) {
							isOrderSelected = true;
							mOrderListAdapter.setSelectedPosition(pos);
							OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
							showInvoiceAmountAndSchemes(orderPos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(orderPos).getDiscountId();
							// Set before GetOrderDetails runs, so later recalculations and the
							// next Save act on this order.
							selectedListItemIdOfOrderList = orderPos;

							// Add Layout setup
							if (isSmallLayoutActivated == true) {
								setLayoout(2);
							}

							new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());

						} else if (isOrderSelected == true) {
							// Large screens: picking an order while isOrderSelected is true first
							// asks whether to save the current order.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);

							// Setting Dialog Title
							alertDialog.setTitle("Your last changes is not saved till now");

							// Setting Dialog Message
							alertDialog.setMessage("Do you want to save this order?");

							// On pressing SAVE button
							alertDialog.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogAlert, int which) {
									isOrderSelected = true;
									// Sent before the selection moves, so the upload carries the
									// order being left; its task captures that order in
									// onPreExecute during this call.
									sendOrderApprovalToServer();
									mOrderListAdapter.setSelectedPosition(pos);
									OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
									showInvoiceAmountAndSchemes(orderPos);
									selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(orderPos).getDiscountId();
									selectedListItemIdOfOrderList = orderPos;
									new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
								}
							});

							// On pressing NO button
							alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogAlert, int which) {
									isOrderSelected = true;

									dialogAlert.cancel();

									// Discard unsaved changes
									mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(mOrderList.get(selectedListItemIdOfOrderList).getTotalInvoiceAmount());
									// These resets run while selectedListItemIdOfOrderList still
									// points to the order being left, so its accepted fields go
									// back to the values it arrived with. Its lines need no reset,
									// because lines are read again from the database whenever an
									// order is opened.
									mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(mOrderList.get(selectedListItemIdOfOrderList).getDisAmount());
									mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
									mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
									mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(mOrderList.get(selectedListItemIdOfOrderList).getDisType());
									mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
									mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());

									mOrderListAdapter.setSelectedPosition(pos);
									OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
									showInvoiceAmountAndSchemes(orderPos);
									selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(orderPos).getDiscountId();
									selectedListItemIdOfOrderList = orderPos;
									new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
								}
							});

							// Showing Alert Message
							alertDialog.show();

						} else {
							// The last order went through Save, so the new order opens without
							// asking.
							isOrderSelected = true;

							mOrderListAdapter.setSelectedPosition(pos);
							OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
							showInvoiceAmountAndSchemes(orderPos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(orderPos).getDiscountId();
							selectedListItemIdOfOrderList = orderPos;
							new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
						}
					}
				});

				// Showing first order on page load
				showInvoiceAmountAndSchemes(0);
				// The first order opens by default; the adapter highlights row 0 from the start,
				// which matches this.
				selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(0).getDiscountId();
				selectedListItemIdOfOrderList = 0;
				new GetOrderDetails().execute(mOrderList.get(0).getServerOrderId(), mOrderList.get(0).getRetailerId());

			} else if (mOrderList != null && mOrderList.size() == 0) {
				showErrorDialog("Message", "No new Order to process");
			} else {
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order list");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the lines and retailer of one order; the parameters are the server order id and the
	 * retailer id. It disables Save and opens the shared progress dialog, then reads and totals
	 * the lines off the UI thread. Afterwards it shows the retailer and lines, enables Save and
	 * starts FetchComboSchemesDetailsListByOrderId, which closes the dialog. With no lines, or
	 * when loading fails, Save stays disabled and an error dialog that closes the screen is shown.
	 */
	class GetOrderDetails extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			btnSave.setEnabled(false);
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... orderNo) {
			DBManager db = app.getDbManager();
			mOrderDetailsList = db.getOrderListByOrderId(orderNo[0]);

			selectedOrderId = orderNo[0];

			// Totals are rebuilt from the color entries before the adapter first shows them; this
			// runs off the UI thread on the list just read.
			recalculateTotalQuantityAndTotalPriceOfItems();

			// The second parameter is the retailer id.
			mSelectedRet = db.getRetailerDetail(orderNo[1]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The retailer fields are updated only when a retailer row was found.
			if (mSelectedRet != null) {
				selectedRetailerId = mSelectedRet.getRetailerId();
				selectedRetailerCityId = mSelectedRet.getCityId();
				selectedRetailerStateId = mSelectedRet.getStateId();

				mRetAddr = mSelectedRet.getAddress();
				mRetName = mSelectedRet.getName();
				mRetPhone = mSelectedRet.getPhoneNumber();

				txtRetAddr.setText(mRetAddr);
				txtRetName.setText(mRetName);
				txtRetPhone.setText(mRetPhone);
			}

			if (mOrderDetailsList != null && mOrderDetailsList.size() > 0) {
				mLvOrderDetails.setAdapter(new OrderDetailsListAdapter(DistributorOrderList.this, R.layout.distributor_order_details_item, mOrderDetailsList));
				Helper.getListViewSize(mLvOrderDetails);
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {
						// Clicking a single-item line reloads the whole order from the database,
						// so line edits not yet sent are replaced by the stored values. Clicking a
						// joined-id line does nothing.
						if (!mOrderDetailsList.get(pos).getItemId().contains(",")) {
							new GetOrderDetails().execute(mOrderList.get(selectedListItemIdOfOrderList).getServerOrderId(), mOrderList.get(selectedListItemIdOfOrderList).getRetailerId());
						}
					}
				});
				btnSave.setEnabled(true);

				new FetchComboSchemesDetailsListByOrderId().execute(new String[0]);
			} else if (mOrderDetailsList != null && mOrderDetailsList.size() == 0) {
				btnSave.setEnabled(false);
				showErrorDialog("Message", "No order details to process");
			} else {
				btnSave.setEnabled(false);
				showErrorDialog("Problem.. Try Again Later", "Unable to fetch order details list");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Adapter for the order detail rows.
	 */
	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		Context context;
		int resource;

		public OrderDetailsListAdapter(Context context, int resource, List<DistributorOrderDetailsBean> mOrderDetailsList) {
			super(context, resource, mOrderDetailsList);
			this.context = context;
			this.resource = resource;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtStatus,
					txtItemTotalPrice;
			public Button btnItemColor, btnItemAccQty, btnAccept, btnReject;
			public LinearLayout layoutScheme;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
		}

		/**
		 * Builds a new row view on every call without reusing convertView, so listeners are
		 * attached fresh for the current position each time. The row shows the name, code,
		 * accepted quantity, status, ordered quantity by color type, total and item scheme panel.
		 * It also wires Accept, Reject and the quantity button.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View view = inflater.inflate(resource, parent, false);
			holder.txtItemName = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtitemname);
			holder.txtItemCode = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtitemcode);
			holder.btnItemColor = (Button) view
					.findViewById(R.id.distributor_order_details_item_btn_color);
			holder.btnItemAccQty = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnApprQty);
			holder.txtItemTotalPrice = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txt_total_price);
			holder.txtStatus = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtstatus);
			holder.btnAccept = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnAccept);
			holder.btnReject = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnReject);

			holder.txtFreeItemName = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisItemname);
			holder.txtFreeItemCode = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
			holder.txtFreeItemTotalQuantity = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisqty);
			holder.txtFreeItemTotalPrice = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);

			holder.layoutScheme = (LinearLayout) view
					.findViewById(R.id.distributor_order_details_layout_scheme);
			view.setTag(holder);

			holder.txtItemName.setText(getItem(position)
					.getItemName());
			holder.txtItemCode.setText(getItem(position)
					.getItemCode());
			// The quantity button's label is the accepted quantity; tapping it opens the quantity
			// editor for the line's color type.
			holder.btnItemAccQty
					.setText(getItem(position)
							.getItemQuantityAccepted());

			if (getItem(position).getStatus().equals("1")) {
				holder.txtStatus.setText("New");
			} else if (getItem(position).getStatus().equals("2")) {
				holder.txtStatus.setText("Acc");
			} else if (getItem(position).getStatus().equals("3")) {
				holder.txtStatus.setText("Rej");
			}

			// For all three types, the color button shows the ordered quantity and is disabled;
			// quantities are edited through the accepted-quantity button instead.
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			}

			if (getItem(position).getItemTotalPrice() != null
					&& !getItem(position).getItemTotalPrice()
							.equals("")) {
				holder.txtItemTotalPrice
						.setText(String
								.format(
										"%.2f",
										Double
												.valueOf(Double
														.parseDouble(getItem(position)
																.getItemTotalPrice()
																.toString()))));
			}

			// The scheme panel is hidden for rejected lines and for lines without a discount id.
			// It is shown with the scheme's values for status "4" and hidden for "5". Any other
			// status keeps the visibility the layout was inflated with.
			if (getItem(position).getStatus().equals("3")) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else if (getItem(position).getDiscountId() != null
					&& !getItem(position).getDiscountId()
							.equals("")) {
				if (getItem(position).getDiscountStatus().equals(
						"4")) {
					holder.layoutScheme.setVisibility(View.VISIBLE);
					if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("1")) {
						double percentageDiscountAmount = 0;
						try {
							// Example: a total of 800 at 2.5 percent shows "-20.00". A parse error
							// leaves the amount at 0 and shows "-0.00".
							percentageDiscountAmount = (Double
									.parseDouble(getItem(position)
											.getItemTotalPrice())
									* Double
											.parseDouble(getItem(position)
													.getDiscountPercentage()) / 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
						holder.txtFreeItemCode.setText("-");
						holder.txtFreeItemName.setText((getItem(
								position).getDiscountPercentage() + "% Off"));
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"
								+ String.format("%.2f", Double
										.valueOf(Double
												.parseDouble(String
														.valueOf(percentageDiscountAmount)))));
					} else if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("2")) {
						holder.txtFreeItemCode.setText("-");
						holder.txtFreeItemName.setText("Rs. "
								+ getItem(position)
										.getTotalDiscountAmount() + " Off");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"
								+ String.format("%.2f", Double
										.valueOf(Double
												.parseDouble(getItem(position)
														.getTotalDiscountAmount()
														.toString()))));
					} else if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("3")) {
						holder.txtFreeItemName.setText(getItem(
								position).getFreeItemName());
						holder.txtFreeItemCode.setText(getItem(
								position).getFreeItemCode());
						holder.txtFreeItemTotalQuantity
								.setText(getItem(position)
										.getFreeItemTotalQuantity());
						holder.txtFreeItemTotalPrice.setText("-");
					}
				} else if (getItem(position).getDiscountStatus()
						.equals("5")) {
					holder.layoutScheme.setVisibility(View.GONE);
				}
			} else {
				holder.layoutScheme.setVisibility(View.GONE);
			}

			// Accept on a rejected line restores it in full. Every color's accepted quantity goes
			// back to the ordered one, prices are recomputed from the unit price and the reasons
			// are cleared. All scheme checks and the invoice total then run again. Accept on any
			// other line only sets status "2" and keeps its quantities and totals as they are.
			holder.btnAccept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItem(position).getStatus().equals("3")) {
						getItem(position).setStatus("2");

						double totalPriceOfParticularItem = 0;
						// Example: 4 ordered at a unit price of 25.5 gives a total of 102.0.
						totalPriceOfParticularItem = (Integer.parseInt(getItem(
								position).getItemQuantity()) * Double
								.parseDouble(getItem(position).getItemPrice()));
						getItem(position).setItemTotalPrice(
								String.valueOf(totalPriceOfParticularItem));

						getItem(position).setItemQuantityAccepted(
								getItem(position).getItemQuantity());

						double colorWiseTotalPrice = 0;
						for (int i = 0; i < getItem(position).getColor()
								.size(); i++) {
							colorWiseTotalPrice = (Double.parseDouble(getItem(
									position).getItemPrice()) * Integer
									.parseInt(getItem(position).getColor()
											.get(i).getColorQuantity()));
							getItem(position).getColor().get(i)
									.setColorWiseTotalPrice(
											String.valueOf(colorWiseTotalPrice));
							getItem(position)
									.getColor()
									.get(i)
									.setColorQuantityAccepted(
											getItem(position).getColor().get(i)
													.getColorQuantity());
							getItem(position).getColor().get(i)
									.setAcceptedTagId("");
							getItem(position).getColor().get(i)
									.setAcceptedTagValue("");

						}

						// The item scheme is rechecked at the full ordered quantity, then marked
						// applicable whatever the check decided.
						if (getItem(position).getDiscountId() != null
								&& !getItem(position).getDiscountId().equals(
										"")) {
							selectedItemId = getItem(position).getItemId();
							selectedItemQuantity = getItem(position)
									.getItemQuantity();
							selectedDiscountId = getItem(position)
									.getDiscountId();

							checkSchemesOfItem(position);
							getItem(position).setDiscountStatus("4");
						}

						// If the item also belongs to a joined category line, that line's category
						// scheme is rechecked with this item back in the group.
						if (isSelectedItemExistInCategoryWiseList(getItem(
								position).getItemId()) == true) {
							chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
									position).getItemId());
						}
						// Order matters here. Combo rows depend on which lines have an item
						// scheme, and the invoice total depends on both. So combos run after the
						// item and category checks, and calculateInvoiceAmount runs last.
						CheckComboSchemes();
						mLvOrderComboDiscountDetails
								.setAdapter(orderComboDiscountDetailsListAdapter);
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderComboDiscountDetails);
						calculateInvoiceAmount();
						notifyDataSetChanged();
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderDetails);
					} else {
						getItem(position).setStatus("2");
						notifyDataSetChanged();
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderDetails);
					}
				}
			});

			// Reject zeroes the line total and every color total, zeroes the accepted quantities
			// and asks for a reason. It then reruns the item, category and combo checks and the
			// invoice total. For multi-color lines each color's accepted quantity is zeroed as
			// well; for the other types only the line's accepted quantity is.
			holder.btnReject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getItem(position).setStatus("3");
					getItem(position).setItemTotalPrice("0.00");

					if (getItem(position).getColor() != null
							&& getItem(position).getColor().size() > 0) {
						for (int i = 0; i < getItem(position).getColor()
								.size(); i++) {
							getItem(position).getColor().get(i)
									.setColorWiseTotalPrice("0.00");
						}
					}

					if (getItem(position).getItemColorType() == 1) {
						getItem(position).setItemQuantityAccepted("0");
					} else if (getItem(position).getItemColorType() == 2) {
						getItem(position).setItemQuantityAccepted("0");
					} else if (getItem(position).getItemColorType() == 3) {
						int totalColorOfParticularItem = getItem(position)
								.getColor().size();
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							getItem(position).setItemQuantityAccepted("0");
							getItem(position).getColor().get(i)
									.setColorQuantityAccepted("0");
						}
					}

					// The reason dialog is not awaited: the recalculations below run at once, and
					// the reason is written when OK is tapped.
					showDisapproveDialog(position);
					if (getItem(position).getDiscountId() != null
							&& !getItem(position).getDiscountId().equals("")) {
						selectedItemId = getItem(position).getItemId();
						selectedItemQuantity = getItem(position)
								.getItemQuantity();
						selectedDiscountId = getItem(position).getDiscountId();

						// Rechecked with the ordered quantity, then forced to "5", so the rejected
						// line's scheme is neither shown nor deducted.
						checkSchemesOfItem(position);
						getItem(position).setDiscountStatus("5");
					}

					if (isSelectedItemExistInCategoryWiseList(getItem(position)
							.getItemId()) == true) {
						chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
								position).getItemId());
					}
					CheckComboSchemes();
					mLvOrderComboDiscountDetails
							.setAdapter(orderComboDiscountDetailsListAdapter);
					com.fennevex.gopal.utility.Helper
							.getListViewSize(mLvOrderComboDiscountDetails);
					calculateInvoiceAmount();
					notifyDataSetChanged();
					com.fennevex.gopal.utility.Helper.getListViewSize(mLvOrderDetails);
				}
			});

			// Opens the quantity editor for the line's color type: 3 gives one field per color, 2
			// one assorted field and 1 one plain field. A rejected line gets an accept prompt
			// instead, which restores the full ordered quantities.
			holder.btnItemAccQty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItem(position).getItemColorType() == 3) {
						if (!getItem(position).getStatus().equals("3")) {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity Color Wise");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.GONE);
							layoutMultiColor.setVisibility(View.VISIBLE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							// One label and one digits-only field per color entry; the arrays are
							// indexed by color position.
							final int totalColorOfParticularItem = getItem(
									position).getColor().size();

							final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
							final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(
										CharSequence source, int start,
										int end, Spanned dest, int dstart,
										int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};

							try {
								edItemColorQuantity[totalColorOfParticularItem]
										.setFilters(new InputFilter[] { quantity });
							} catch (Exception e1) {

							}

							// Groups the color fields into vertical containers inside
							// layoutMultiColor, and the first four colors share one container. On
							// large screens later colors also go in groups of four (4-7, 8-11 and
							// so on), because the limit grows to 8, 12 and so on. On small screens
							// the limit grows to 2, 3 and so on, which stays below the index, so
							// each later color gets its own container. Each container is added
							// once, when it is full or holds the last color.
							int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

							LinearLayout layoutForMultiColor = null;
							int multiplicationDigitAccToColorsInSingleRow = 2;
							boolean firstTimeForColorDialogRow = true;
							boolean isColorInNewRow = true;
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								layout[i] = new LinearLayout(
										DistributorOrderList.this);
								layout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								LinearLayout.LayoutParams dpi;
								// Label widths are plain pixel values: 150 in single-pane mode and
								// 80 otherwise, with a 20 pixel left margin.
								if (isSmallLayoutActivated) {
									dpi = new LinearLayout.LayoutParams(
											150,
											LinearLayout.LayoutParams.WRAP_CONTENT);// width,height
								} else {
									dpi = new LinearLayout.LayoutParams(
											80,
											LinearLayout.LayoutParams.WRAP_CONTENT);// width,height
								}
								dpi.setMargins(20, 0, 0, 0);// left, top, right,
															// bottom
								txtItemColorName[i] = new TextView(
										DistributorOrderList.this);
								txtItemColorName[i].setLayoutParams(dpi);
								if (isSmallLayoutActivated) {
									txtItemColorName[i].setTextSize(15);
								} else {
									txtItemColorName[i].setTextSize(20);
								}

								edItemColorQuantity[i] = new EditText(
										DistributorOrderList.this);
								edItemColorQuantity[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								// Opens the phone keypad; the filter set below admits digits only.
								edItemColorQuantity[i]
										.setRawInputType(InputType.TYPE_CLASS_PHONE);
								edItemColorQuantity[i].setSingleLine();
								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								// digits only
								InputFilter itemQuantity = new InputFilter() {
									@Override
									public CharSequence filter(
											CharSequence source, int start,
											int end, Spanned dest,
											int dstart, int dend) {
										String pattern = "^[0-9]*$";
										if (!source.toString().matches(pattern)) {
											return "";
										} else {
											return null;
										}
									}
								};

								edItemColorQuantity[i]
										.setFilters(new InputFilter[] { itemQuantity });

								// The label shows the color code followed by the ordered quantity
								// in brackets; a color ordered 6 times ends in "(6)".
								txtItemColorName[i]
										.setText(getItem(position).getColor()
												.get(i).getColorCode()
												+ "("
												+ getItem(position).getColor()
														.get(i)
														.getColorQuantity() + ")");
								// Prefilled with the accepted quantity stored for this color.
								edItemColorQuantity[i].setText(getItem(
										position).getColor().get(i)
										.getColorQuantityAccepted());

								layout[i].addView(txtItemColorName[i]);
								layout[i].addView(edItemColorQuantity[i]);

								// start the container for the color rows
								if (firstTimeForColorDialogRow) {
									// focus the first edit text of the dialog
									edItemColorQuantity[0].requestFocus();
									layoutForMultiColor = new LinearLayout(
											DistributorOrderList.this);
									layoutForMultiColor
											.setLayoutParams(new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
									layoutForMultiColor
											.setOrientation(LinearLayout.VERTICAL);
									firstTimeForColorDialogRow = false;
								}

								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									layoutForMultiColor
											.addView(layout[i]);

									isColorInNewRow = true;
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										layoutMultiColor
												.addView(layoutForMultiColor);
										isColorInNewRow = false;
									}

									if ((i == (totalColorOfParticularItem - 1))
											&& isColorInNewRow == true) {
										layoutMultiColor
												.addView(layoutForMultiColor);
									}

								} else {
									layoutForMultiColor = new LinearLayout(
											DistributorOrderList.this);
									layoutForMultiColor
											.setLayoutParams(new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
									layoutForMultiColor
											.setOrientation(LinearLayout.VERTICAL);
									layoutForMultiColor
											.addView(layout[i]);
									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
									}
									multiplicationDigitAccToColorsInSingleRow++;
									// Containers after the first are added right away in
									// single-pane mode; on large screens they are added here only
									// if this color is the last.
									if (isSmallLayoutActivated || i == (totalColorOfParticularItem - 1)) {
										layoutMultiColor
												.addView(layoutForMultiColor);
									}
								}

								// The watcher is added after the prefill, so a stored 0 does not
								// open the reject prompt when the dialog opens.
								final int index = i;
								edItemColorQuantity[i]
										.addTextChangedListener(new EditTextWatcher(
												position, index));
							}

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);

							// Validates every field, then stores each color's accepted quantity
							// and price and adds them up. An empty field, or a value above the
							// color's ordered quantity, marks that field and stops the check. A
							// zero total asks whether to reject the line. Otherwise the line's
							// accepted quantity and price are updated and the schemes and invoice
							// total are recalculated. Example: unit price 50 with 2 and 3 accepted
							// gives color totals 100.0 and 150.0, accepted quantity 5 and total
							// 250.0.
							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int i;
									boolean colorValid = true;

									// Errors left from the previous tap are cleared first.
									for (i = 0; i < totalColorOfParticularItem; i++) {
										edItemColorQuantity[i].setError(null);
									}

									for (i = 0; i < totalColorOfParticularItem; i++) {
										if (edItemColorQuantity[i].getText()
												.toString().equals("")) {
											edItemColorQuantity[i]
													.setError(getErrorString("Pls fill quantity or 0"));
											colorValid = false;
											break;
										}
										try {
											int actualQuantity = Integer
													.parseInt(getItem(position)
															.getColor().get(i)
															.getColorQuantity());
											if (Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString()) > actualQuantity) {
												edItemColorQuantity[i]
														.setError(getErrorString("Quantity greater than total quantity"));
												colorValid = false;
												break;
											}

										} catch (Exception e) {
											// A number that does not parse, such as one with more
											// digits than an int holds, opens the error screen;
											// the loop then continues with the next color.
											Intent intent = new Intent(
													DistributorOrderList.this,
													ErrorScreen.class);
											intent.putExtra("title",
													"Number error");
											intent
													.putExtra("description",
															"Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}

									if (colorValid == true) {
										int totalAcceptedQuantityOfParticularItem = 0;
										for (i = 0; i < totalColorOfParticularItem; i++) {
											if (edItemColorQuantity[i]
													.getText().toString()
													.equals("")) {
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																"0");
											} else {
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																edItemColorQuantity[i]
																		.getText()
																		.toString());
											}

											double colorWiseTotalPrice = (Integer
													.parseInt(getItem(position)
															.getColor().get(i)
															.getColorQuantityAccepted()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.getColor()
													.get(i)
													.setColorWiseTotalPrice(
															String
																	.valueOf(colorWiseTotalPrice));
											totalAcceptedQuantityOfParticularItem = totalAcceptedQuantityOfParticularItem
													+ Integer
															.parseInt(getItem(
																	position)
																	.getColor()
																	.get(i)
																	.getColorQuantityAccepted());
										}

										// All colors are at 0, so the user is asked before the
										// line is rejected; on NO the quantity dialog stays open.
										if (totalAcceptedQuantityOfParticularItem == 0) {
											AlertDialog.Builder alertDialog = new AlertDialog.Builder(
													DistributorOrderList.this);
											alertDialog
													.setTitle("Confirm...");
											alertDialog
													.setMessage("Do you want to reject this item");
											alertDialog
													.setPositiveButton(
															"YES",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialogAlert,
																		int which) {

																	// YES rejects the line the way the Reject button
																	// does: status "3", zero totals and quantities, a
																	// reason dialog, and the scheme rechecks.
																	mOrderDetailsList
																			.get(position)
																			.setStatus(
																					"3");
																	mOrderDetailsList
																			.get(position)
																			.setItemTotalPrice(
																					"0.00");

																	for (int i = 0; i < getItem(
																			position)
																			.getColor()
																			.size(); i++) {
																		getItem(
																				position)
																				.getColor()
																				.get(
																						i)
																				.setColorWiseTotalPrice(
																						"0.00");
																	}
																	int totalColorOfParticularItem = getItem(
																			position)
																			.getColor()
																			.size();
																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");
																		getItem(
																				position)
																				.getColor()
																				.get(
																						i)
																				.setColorQuantityAccepted(
																						"0");
																	}

																	showDisapproveDialog(position);
																	if (getItem(
																			position)
																			.getDiscountId() != null
																			&& !getItem(
																					position)
																					.getDiscountId()
																					.equals(
																							"")) {
																		selectedItemId = getItem(
																				position)
																				.getItemId();
																		selectedItemQuantity = getItem(
																				position)
																				.getItemQuantity();
																		selectedDiscountId = getItem(
																				position)
																				.getDiscountId();

																		checkSchemesOfItem(position);
																		getItem(
																				position)
																				.setDiscountStatus(
																						"5");
																	}

																	CheckComboSchemes();
																	mLvOrderComboDiscountDetails
																			.setAdapter(orderComboDiscountDetailsListAdapter);
																	com.fennevex.gopal.utility.Helper
																			.getListViewSize(mLvOrderComboDiscountDetails);
																	calculateInvoiceAmount();
																	notifyDataSetChanged();
																	com.fennevex.gopal.utility.Helper
																			.getListViewSize(mLvOrderDetails);
																	dialog
																			.dismiss();
																}
															});

											alertDialog
													.setNegativeButton(
															"NO",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialogAlert,
																		int which) {
																	dialogAlert
																			.cancel();
																}
															});
											alertDialog.show();
										} else {
											// Partial acceptance: the line's status is not changed
											// here, and its total is the unit price times the
											// summed accepted quantity.
											getItem(position)
													.setItemQuantityAccepted(
															String
																	.valueOf(totalAcceptedQuantityOfParticularItem));
											double itemPrice = Double
													.parseDouble(getItem(
															position)
															.getItemPrice()
															.toString());

											double totalPriceOfItem = (itemPrice * Integer
													.parseInt(getItem(position)
															.getItemQuantityAccepted()));
											getItem(position).setItemTotalPrice(
													String
															.valueOf(totalPriceOfItem));

											selectedItemId = getItem(position)
													.getItemId();
											selectedItemQuantity = String
													.valueOf(totalAcceptedQuantityOfParticularItem);
											selectedDiscountId = getItem(
													position).getDiscountId();
											// Only the item scheme is rechecked here, and its
											// result alone sets the discount status.
											if (selectedDiscountId != null
													&& !selectedDiscountId
															.equals("")) {
												checkSchemesOfItem(position);
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
											dialog.dismiss();
										}
									}
								}
							});
							dialog.show();
						} else {
							// Rejected multi-color line: YES accepts it with every color at its
							// ordered quantity, as the Accept button does.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer.parseInt(getItem(
													position).getItemQuantity()) * Double.parseDouble(getItem(
													position).getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");

											}

											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();

												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											if (isSelectedItemExistInCategoryWiseList(getItem(
													position).getItemId()) == true) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
														position).getItemId());
											}
											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						}
					} else if (getItem(position).getItemColorType() == 2) {
						// Assorted line: one field holds the whole quantity.
						if (!getItem(position).getStatus().equals("3")) {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.VISIBLE);
							layoutMultiColor.setVisibility(View.GONE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							// Label width is 180 pixels in single-pane mode and 150 otherwise.
							final TextView txtAssortedColorName = new TextView(
									DistributorOrderList.this);
							if (isSmallLayoutActivated) {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												180,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(15);
							} else {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												150,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(20);
							}
							txtAssortedColorName.setText("Assorted("
									+ getItem(position).getItemQuantity()
											.toString() + ")");
							txtAssortedColorName.setTextColor(Color.BLACK);
							final EditText edAssortedColorQuantity = new EditText(
									DistributorOrderList.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity
									.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edAssortedColorQuantity.setSingleLine();
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantityAccepted()
											.toString());

							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(CharSequence source,
										int start, int end, Spanned dest,
										int dstart, int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};
							edAssortedColorQuantity
									.setFilters(new InputFilter[] { quantity });
							layoutAssorted.addView(txtAssortedColorName);
							layoutAssorted.addView(edAssortedColorQuantity);

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										int actualQuantity = Integer
												.parseInt(getItem(position)
														.getItemQuantity()
														.toString());
										// -1 marks an empty field. It passes the greater-than
										// check but matches neither 0 nor a positive value, so
										// only the error on the field is shown and nothing is
										// stored.
										int totalAcceptedQuantityOfParticularItem = -1;
										if (edAssortedColorQuantity.getText()
												.toString().equals("")) {
											edAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalAcceptedQuantityOfParticularItem = Integer
													.parseInt(edAssortedColorQuantity
															.getText()
															.toString());
										}
										// Example: 12 entered against 10 ordered marks the field
										// and keeps the dialog open.
										if (totalAcceptedQuantityOfParticularItem > actualQuantity) {
											edAssortedColorQuantity
													.setError(getErrorString("Quantity greater than total quantity"));
										} else {
											if (totalAcceptedQuantityOfParticularItem == 0) {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														DistributorOrderList.this);
												alertDialog.setTitle("Confirm...");
												alertDialog
														.setMessage("Do you want to reject this item");
												alertDialog
														.setPositiveButton(
																"YES",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {

																		mOrderDetailsList
																				.get(
																						position)
																				.setStatus(
																						"3");
																		mOrderDetailsList
																				.get(
																						position)
																				.setItemTotalPrice(
																						"0.00");

																		for (int i = 0; i < getItem(
																				position)
																				.getColor()
																				.size(); i++) {
																			getItem(
																					position)
																					.getColor()
																					.get(
																							i)
																					.setColorWiseTotalPrice(
																							"0.00");

																		}
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");
																		showDisapproveDialog(position);
																		if (getItem(
																				position)
																				.getDiscountId() != null
																				&& !getItem(
																						position)
																						.getDiscountId()
																						.equals(
																								"")) {
																			selectedItemId = getItem(
																					position)
																					.getItemId();
																			selectedItemQuantity = getItem(
																					position)
																					.getItemQuantity();
																			selectedDiscountId = getItem(
																					position)
																					.getDiscountId();
																			checkSchemesOfItem(position);
																			getItem(
																					position)
																					.setDiscountStatus(
																							"5");
																		}

																		CheckComboSchemes();
																		mLvOrderComboDiscountDetails
																				.setAdapter(orderComboDiscountDetailsListAdapter);
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderComboDiscountDetails);
																		calculateInvoiceAmount();
																		notifyDataSetChanged();
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderDetails);
																		dialog
																				.dismiss();
																	}
																});

												alertDialog
														.setNegativeButton(
																"NO",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {
																		dialogAlert
																				.cancel();
																	}
																});
												alertDialog.show();
											} else {
												// Example: a unit price of 12.5 with 4 accepted
												// gives a total of 50.0.
												if (totalAcceptedQuantityOfParticularItem > 0) {
													getItem(position)
															.setItemQuantityAccepted(
																	String
																			.valueOf(totalAcceptedQuantityOfParticularItem));
													double itemPrice = Double
															.parseDouble(getItem(
																	position)
																	.getItemPrice()
																	.toString());
													int itemQuantityAccepted = Integer
															.parseInt(getItem(
																	position)
																	.getItemQuantityAccepted());
													double totalPriceOfItem = (itemPrice * itemQuantityAccepted);
													getItem(position)
															.setItemTotalPrice(
																	String
																			.valueOf(totalPriceOfItem));
													selectedItemId = getItem(
															position).getItemId();
													selectedItemQuantity = String
															.valueOf(totalAcceptedQuantityOfParticularItem);
													selectedDiscountId = getItem(
															position)
															.getDiscountId();
													if (selectedDiscountId != null
															&& !selectedDiscountId
																	.equals("")) {
														checkSchemesOfItem(position);

														// After the item recheck, the scheme is forced to
														// applicable only when the accepted quantity reaches
														// or exceeds the ordered one. A partial quantity
														// keeps whatever checkSchemesOfItem decided.
														if (getItem(position)
																.getItemQuantity() != null
																&& !getItem(
																		position)
																		.getItemQuantity()
																		.equals(
																				"")
																&& getItem(
																		position)
																		.getItemQuantityAccepted() != null
																&& !getItem(
																		position)
																		.getItemQuantityAccepted()
																		.equals(
																				"")
																&& Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantity()) <= Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantityAccepted())) {
															getItem(position)
																	.setDiscountStatus(
																			"4");
														}
													}

													if (isSelectedItemExistInCategoryWiseList(getItem(
															position).getItemId()) == true) {
														chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																position)
																.getItemId());
													}
													CheckComboSchemes();
													mLvOrderComboDiscountDetails
															.setAdapter(orderComboDiscountDetailsListAdapter);
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderComboDiscountDetails);
													calculateInvoiceAmount();
													notifyDataSetChanged();
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderDetails);
													dialog.dismiss();
												}
											}
										}
									} catch (Exception e) {
										// A parse failure, such as a typed value larger than an
										// int like 99999999999, opens the error screen and leaves
										// the line unchanged.
										Intent intent = new Intent(
												DistributorOrderList.this,
												ErrorScreen.class);
										intent.putExtra("title",
												"Number error");
										intent
												.putExtra("description",
														"Quantity too large to process");
										intent.putExtra("savedCode", "");
										startActivity(intent);
									}
								}

							});
							dialog.show();
						} else {
							// Rejected assorted line: YES accepts it at the full ordered quantity.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer
													.parseInt(getItem(position)
															.getItemQuantity()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String
																	.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");
											}

											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();
												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						}
					} else if (getItem(position).getItemColorType() == 1) {
						// Plain line: the rejected case is checked first here, with the same
						// accept prompt as the other types.
						if (getItem(position).getStatus().equals("3")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer
													.parseInt(getItem(position)
															.getItemQuantity()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String
																	.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");
											}

											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();
												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											if (isSelectedItemExistInCategoryWiseList(getItem(
													position).getItemId()) == true) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
														position).getItemId());
											}
											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						} else {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.VISIBLE);
							layoutMultiColor.setVisibility(View.GONE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							final TextView txtAssortedColorName = new TextView(
									DistributorOrderList.this);
							if (isSmallLayoutActivated) {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												180,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(15);
							} else {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												150,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(20);
							}
							// The label reads Quantity with the ordered amount in brackets.
							txtAssortedColorName.setText("Quantity("
									+ getItem(position).getItemQuantity()
											.toString() + ")");
							txtAssortedColorName.setTextColor(Color.BLACK);
							final EditText edAssortedColorQuantity = new EditText(
									DistributorOrderList.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity
									.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edAssortedColorQuantity.setSingleLine();
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantityAccepted()
											.toString());

							// digits only
							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(CharSequence source,
										int start, int end, Spanned dest,
										int dstart, int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};
							edAssortedColorQuantity
									.setFilters(new InputFilter[] { quantity });

							layoutAssorted.addView(txtAssortedColorName);
							layoutAssorted.addView(edAssortedColorQuantity);

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);
							// The same checks as the assorted dialog, including the -1 marker for
							// an empty field.
							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										int actualQuantity = Integer
												.parseInt(getItem(position)
														.getItemQuantity()
														.toString());
										int totalAcceptedQuantityOfParticularItem = -1;
										if (edAssortedColorQuantity.getText()
												.toString().equals("")) {
											edAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalAcceptedQuantityOfParticularItem = Integer
													.parseInt(edAssortedColorQuantity
															.getText()
															.toString());
										}
										if (totalAcceptedQuantityOfParticularItem > actualQuantity) {
											edAssortedColorQuantity
													.setError(getErrorString("Quantity greater than total quantity"));
										} else {
											if (totalAcceptedQuantityOfParticularItem == 0) {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														DistributorOrderList.this);
												alertDialog.setTitle("Confirm...");
												alertDialog
														.setMessage("Do you want to reject this item");
												alertDialog
														.setPositiveButton(
																"YES",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {

																		mOrderDetailsList
																				.get(
																						position)
																				.setStatus(
																						"3");
																		mOrderDetailsList
																				.get(
																						position)
																				.setItemTotalPrice(
																						"0.00");

																		for (int i = 0; i < getItem(
																				position)
																				.getColor()
																				.size(); i++) {
																			getItem(
																					position)
																					.getColor()
																					.get(
																							i)
																					.setColorWiseTotalPrice(
																							"0.00");
																		}
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");

																		showDisapproveDialog(position);
																		if (getItem(
																				position)
																				.getDiscountId() != null
																				&& !getItem(
																						position)
																						.getDiscountId()
																						.equals(
																								"")) {
																			selectedItemId = getItem(
																					position)
																					.getItemId();
																			selectedItemQuantity = getItem(
																					position)
																					.getItemQuantity();
																			selectedDiscountId = getItem(
																					position)
																					.getDiscountId();
																			checkSchemesOfItem(position);
																			getItem(
																					position)
																					.setDiscountStatus(
																							"5");
																		}

																		if (isSelectedItemExistInCategoryWiseList(getItem(
																				position)
																				.getItemId()) == true) {
																			chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																					position)
																					.getItemId());
																		}
																		CheckComboSchemes();
																		mLvOrderComboDiscountDetails
																				.setAdapter(orderComboDiscountDetailsListAdapter);
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderComboDiscountDetails);
																		calculateInvoiceAmount();
																		notifyDataSetChanged();
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderDetails);
																		dialog
																				.dismiss();
																	}
																});

												alertDialog
														.setNegativeButton(
																"NO",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {
																		dialogAlert
																				.cancel();
																	}
																});
												alertDialog.show();
											} else {
												if (totalAcceptedQuantityOfParticularItem > 0) {
													getItem(position)
															.setItemQuantityAccepted(
																	String
																			.valueOf(totalAcceptedQuantityOfParticularItem));
													double itemPrice = Double
															.parseDouble(getItem(
																	position)
																	.getItemPrice()
																	.toString());
													int itemQuantityAccepted = Integer
															.parseInt(getItem(
																	position)
																	.getItemQuantityAccepted());
													double totalPriceOfItem = (itemPrice * itemQuantityAccepted);
													getItem(position)
															.setItemTotalPrice(
																	String
																			.valueOf(totalPriceOfItem));
													selectedItemId = getItem(
															position).getItemId();
													selectedItemQuantity = String
															.valueOf(totalAcceptedQuantityOfParticularItem);
													selectedDiscountId = getItem(
															position)
															.getDiscountId();
													if (selectedDiscountId != null
															&& !selectedDiscountId
																	.equals("")) {
														checkSchemesOfItem(position);

														if (getItem(position)
																.getItemQuantity() != null
																&& !getItem(
																		position)
																		.getItemQuantity()
																		.equals(
																				"")
																&& getItem(
																		position)
																		.getItemQuantityAccepted() != null
																&& !getItem(
																		position)
																		.getItemQuantityAccepted()
																		.equals(
																				"")
																&& Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantity()) <= Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantityAccepted())) {
															getItem(position)
																	.setDiscountStatus(
																			"4");
														}
													}
													if (isSelectedItemExistInCategoryWiseList(getItem(
															position).getItemId()) == true) {
														chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																position)
																.getItemId());
													}
													CheckComboSchemes();
													mLvOrderComboDiscountDetails
															.setAdapter(orderComboDiscountDetailsListAdapter);
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderComboDiscountDetails);
													calculateInvoiceAmount();
													notifyDataSetChanged();
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderDetails);
													dialog.dismiss();
												}
											}
										}
									} catch (Exception e) {
										Intent intent = new Intent(
												DistributorOrderList.this,
												ErrorScreen.class);
										intent.putExtra("title",
												"Number error");
										intent
												.putExtra("description",
														"Quantity too large to process");
										intent.putExtra("savedCode", "");
										startActivity(intent);
									}
								}
							});

							dialog.show();
						}
					}
				}
			});
			return view;
		}

	}

	/**
	 * Shows the order's combo rows, filling only each row's scheme panel. A row with status "4"
	 * shows its accepted percentage, amount or free quantity according to the row's discount type;
	 * any other status hides the panel.
	 */
	public class OrderComboDiscountDetailsListAdapter extends ArrayAdapter<OrderComboDiscountHistoryDAO> {

		Context context;
		int resource;

		public OrderComboDiscountDetailsListAdapter(Context context, int resource, List<OrderComboDiscountHistoryDAO> mOrderComboDiscountDetailsList) {
			super(context, resource, mOrderComboDiscountDetailsList);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Views are looked up once per inflated row and kept in the row's tag for reuse.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();

				LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

				convertView = inflater.inflate(resource, parent, false);

				holder.txtItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemname);
				holder.txtItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtitemcode);
				holder.btnItemColor = (Button) convertView.findViewById(R.id.distributor_order_details_item_btn_color);
				holder.btnItemAccQty = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnApprQty);
				holder.txtItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txt_total_price);
				holder.txtStatus = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtstatus);
				holder.btnAccept = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnAccept);
				holder.btnReject = (Button) convertView.findViewById(R.id.distributor_order_details_item_btnReject);

				// Scheme Details - Start
				holder.txtFreeItemName = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemname);
				holder.txtFreeItemCode = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
				holder.txtFreeItemTotalQuantity = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisqty);
				holder.txtFreeItemTotalPrice = (TextView) convertView.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);
				holder.layoutScheme = (LinearLayout) convertView.findViewById(R.id.distributor_order_details_layout_scheme);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Reset first, so a reused row does not keep the panel of the row it showed before.
			holder.layoutScheme.setVisibility(View.GONE);

			if (getItem(position).getStatus().equals("4")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// The type is read from the row's original discount type, while the values come
				// from its accepted fields.
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
					holder.txtFreeItemName.setText(getItem(position).getAcceptedDiscountPercentage() + "% Off"); // Percentage Discount
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {
					holder.txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))) + " Off"); // Amount Discount
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			} else if (getItem(position).getStatus().equals("5")) {
				holder.layoutScheme.setVisibility(View.GONE);
			}
			// Scheme Details - End

			return convertView;
		}

		class ViewHolder {
			public TextView txtItemName;
			public TextView txtItemCode;
			public Button btnItemColor;
			public Button btnItemAccQty;
			public TextView txtItemTotalPrice;
			public TextView txtStatus;
			public Button btnAccept;
			public Button btnReject;

			public TextView txtFreeItemName;
			public TextView txtFreeItemCode;
			public TextView txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;
			public LinearLayout layoutScheme;
		}
	}

	/**
	 * Order list adapter with a retailer-name filter. It keeps an unfiltered copy for the filter
	 * and highlights the row at selectedPos, which is a position in the list as shown.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		class ViewHolder {
			public TextView txtOrderDateTime, txtOrderNo, txtRetailerName, txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		private int selectedOrderPos = 0;
		private int selectedPos = 0;
		/**
		 * Last filter result; publishResults replaces the adapter's contents from it.
		 */
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private CustomerFilter filter;
		/**
		 * Every order as loaded. Each filter run starts from this full set, so both narrowing and
		 * widening the search work.
		 */
		private ArrayList<OrderHistoryDAO> originalList;
		String retailerName;

		public OrderListAdapter(Context context, int resource, List<OrderHistoryDAO> objects) {
			// The superclass gets a new list, so the clear and add calls made while filtering
			// change only that copy and leave mOrderList and originalList intact.
			super(context, resource, new ArrayList<OrderHistoryDAO>(objects));
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		/**
		 * Stores the highlighted position and redraws the rows.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

		/**
		 * Reuses convertView and its holder. Texts and colors are set on every bind, so a reused
		 * row takes the highlight state of its new position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			View row = convertView;
			if (row == null) {
				row = inflater.inflate(R.layout.distributor_order_list_item, null);
				ViewHolder holder = new ViewHolder();

				holder.txtRetailerName = (TextView) row.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) row.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) row.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) row.findViewById(R.id.distributor_order_list_item_order_status);

				holder.rlRoot = (RelativeLayout) row.findViewById(R.id.distributor_order_list_item_rlRoot);
				row.setTag(holder);
			}

			ViewHolder holder = (OrderListAdapter.ViewHolder) row.getTag();
			OrderHistoryDAO order = getItem(position);
			String dateTime = order.getDateOfOrder() + " " + order.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + dateTime);
			holder.txtOrderNo.setText("Order No" + " : " + order.getServerOrderId());
			if (order.getStatus().equals("A"))
				holder.txtOrderStatus.setText("Status : New");
			else if (order.getStatus().equals("I"))
				holder.txtOrderStatus.setText("Status : Processed");
			else if (order.getStatus().equals("D"))
				holder.txtOrderStatus.setText("Status : Dispatched");
			holder.txtRetailerName.setText("Retailer : " + order.getRetailerName());

			if (selectedPos == position) {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_selected));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color_white));
			} else {
				holder.rlRoot.setBackgroundColor(getResources().getColor(R.color.color_list_item_normal));
				holder.txtOrderDateTime.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderNo.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtOrderStatus.setTextColor(getResources().getColor(R.color.txt_color));
				holder.txtRetailerName.setTextColor(getResources().getColor(R.color.txt_color));
			}
			return row;
		}

		/**
		 * Creates the filter on first use and reuses it afterwards.
		 */
		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new CustomerFilter();
			return filter;
		}

		private class CustomerFilter extends Filter {
			/**
			 * Lowercases the search text and keeps the orders whose lowercased retailer name
			 * contains it; for example "mart" matches City Mart. Orders without a retailer name
			 * are left out. Empty text returns the full original list.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName() != null) {
							if (order.getRetailerName().toLowerCase().contains(constraint))
								filteredItems.add(order);
						}
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					synchronized (this) {
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			/**
			 * Notify about filtered list to ui
			 * 
			 * @param constraint
			 *            text
			 * @param results
			 *            filtered result
			 */
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Replaces the adapter's contents with the filtered orders. Positions in the list
				// change as a result, which is why order clicks map back to mOrderList by object.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = orderList.size(); i < l; i++)
					add((OrderHistoryDAO) orderList.get(i));
				notifyDataSetInvalidated();
			}
		}

	}

	/**
	 * Sends the edited order to the server. onPreExecute captures the order, its lines and its
	 * combo rows. The background step serializes them to XML, posts the XML, parses the reply and
	 * returns its status code, or null on any exception. onPostExecute reports the result: 0
	 * stores the captured data in the database once OK is tapped and reloads the orders, 1001 or
	 * 1004 sends the user to the error screen to log in again, and any other code asks for another
	 * try. The in-memory status changes made before sending stay in every case.
	 */
	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {

		private static final String TAG = "Send Order Updation";
		ProgressDialog pd;
		// The order and its lists as they stood when the send started
		OrderHistoryDAO sentOrder;
		List<DistributorOrderDetailsBean> sentDetails;
		List<OrderComboDiscountHistoryDAO> sentCombos;

		@Override
		protected void onPreExecute() {
			// Captured before the background step, so a later order click, which changes the
			// selection index and the shared lists, cannot change what is sent or saved.
			sentOrder = mOrderList.get(selectedListItemIdOfOrderList);
			sentDetails = mOrderDetailsList;
			sentCombos = mOrderComboDiscountList;
			pd = new ProgressDialog(DistributorOrderList.this);
			// Not cancelable, so the screen stays blocked until the reply arrives.
			pd.setCancelable(false);
			pd.setTitle("Sending... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			Connection con;
			try {
				OrderDistributorXMLSerializer object = new OrderDistributorXMLSerializer();
				// The order sent is the one selected when this task started, together with the
				// detail and combo discount lists it had then.
				String sendingXML = object.writeUsingXMLSerializer(sentOrder, sentDetails, sentCombos);
				Log.d(TAG, sendingXML);

				con = new Connection(getApplication());
				// Blocking network call on the background thread; the reply is parsed as XML
				// below.
				String response = con.sendOrderUpdateByDistributorAndGetResponse(sendingXML);
				Log.d("Distributor Order response xml", "" + response);
				// 1. get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				// 2. get a saxParser from the factory
				SAXParser saxP = saxPF.newSAXParser();
				// 3. get the reader
				XMLReader xmlR = saxP.getXMLReader();
				// never resolve external entities of the response
				xmlR.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Returns an empty source for every external entity, so such a reference
						// in the reply expands to nothing and nothing outside the reply is read.
						return new InputSource(new StringReader(""));
					}
				});
				// 4. create a contenthandler and pass it to reader
				DistributorOrderHandler mOrderHandler = new DistributorOrderHandler();
				xmlR.setContentHandler(mOrderHandler);

				// create our own input source from string
				InputSource is = new InputSource();
				// The reply string is parsed straight from memory.
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
				ResponseStatus mStatus = mOrderHandler.getStatus();
				// The handler's status code is returned as it is; if getStatus returns null, this
				// call throws and the catch below yields null.
				int returnStatus = mStatus.getStatusCode();
				return returnStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			try {
				// Null means either the send or the parse failed.
				if (result == null) {
					// error in server
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);
					alertDialog.setTitle("Server Error");
					alertDialog.setMessage("Problem occured while communication with server\n Please try again later");
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();

				} else if (result == 0) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);
					alertDialog.setTitle("Message");
					alertDialog.setMessage("Successfully sent");
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The database is written only when this dialog's OK is tapped. The
							// dialog is not cancelable, so that tap is the only way onward.
							updateOrderHistory(sentOrder, sentDetails, sentCombos);
							dialog.dismiss();
							// call to get orders once again
							new GetOrderList().execute();
						}
					});
					alertDialog.show();
				} else if (result == 1004 || result == 1001) {

					// launch another activity actually to get sales id and password once again as failed previous
					Intent intent = new Intent(DistributorOrderList.this, ErrorScreen.class);
					// Extras passed to ErrorScreen: a title, a description, savedCode "103" and
					// the button label. The activity finishes after starting it.
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Salesman session has been expired.");
					intent.putExtra("savedCode", "103");
					intent.putExtra("errorButtonText", "Salesman Login Again");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					finish();
				} else {
					// Any other code: nothing is stored, but the in-memory edits remain, so the
					// user can press Save again.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);
					alertDialog.setTitle("Error");
					alertDialog.setMessage("Not successfully sent!\n" + "Please approve order again");
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			super.onPostExecute(result);
		}

	}
	
}
