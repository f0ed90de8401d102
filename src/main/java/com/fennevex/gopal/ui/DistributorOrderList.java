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

public class DistributorOrderList extends Activity {

	private static final String TAG = "DistributorOrderList";

	private static final String TagType = "2";

	public static final String ITEM_STATUS_NEW = "1";

	public static final String ITEM_STATUS_ACCEPT = "2";

	public static final String ITEM_STATUS_REJECT = "3";

	public static final String STATUS_DISCOUNT_APPLICABLE = "4";

	public static final String STATUS_DISCOUNT_NOT_APPLICABLE = "5";

	public static final int ITEM_TYPE_NORMAL = 1;
	
	public static final int ITEM_TYPE_FREE = 2;

	private static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	
	private static final String DISCOUNT_TYPE_CASH = "2";
	
	private static final String DISCOUNT_TYPE_FOC = "3";
	
	private static final String ORDER_TYPE_NORMAL = "1";
	
	private static final String ORDER_TYPE_DISCOUNT = "2";
	
	public static final int COLOR_TYPE_NO_COLOR = 1;
	
	public static final int COLOR_TYPE_ASSORTED = 2;
	
	public static final int COLOR_TYPE_MULTI_COLOR = 3;
	
	ListView mLvOrder;

	ListView mLvOrderDetails;

	TextView txtNetTotalPrice, txtGrandTotalPrice;

	List<OrderHistoryDAO> mOrderList;

	List<DistributorOrderDetailsBean> mOrderDetailsList;

	String mDistributor_id;

	private static final String DISTRIBUTOR_ID = "dist_Id";

	List<TagDAO> mTagList = null;

	OrderListAdapter mOrderListAdapter;

	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;

	EditText orderSearch;
	
	
	SoloApplication app;

	LinearLayout firstLayout;

	RelativeLayout twoLayout;

	ProgressDialog pd;

	Button btnSave;

	String mRetName = "", mRetPhone = "" , mRetAddr = "";

	TextView txtRetAddr, txtRetName, txtRetPhone;

	String selectedRetailerCityId, selectedRetailerStateId;

	String selectedRetailerId;

	RetailerBean mSelectedRet;

	Boolean isOrderSelected = true;

	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;

	int whichLayoutOpen;

	boolean isSmallLayoutActivated = false;

	TextView txtFreeItemName,txtFreeItemCode,txtFreeItemQuantity,txtSchemeTotalPrice;

	LinearLayout layoutComboSchemes;

	String[] disapproveComments;

	String selectedDiscountId;
	
	String selectedCategoryId;

	List<DiscountDAO> mDiscountDAOCategoryWiseList;

	List<DiscountDAO> mDiscountDAOInvoiceWiseList;
	
	List<DiscountDAO> mDiscountDAOItemWiseList;

	List<DiscountDAO> mComboDiscountDAOList;

	String selectedDiscountIdOfTotalInvoiceAmount;

	String selectedItemId;
	
	String selectedCategoryID;
	
	String selectedItemQuantity;

	String selectedOrderId;

	int selectedListItemIdOfOrderList;

	int positionOfCategoryItem;
	
	String selectedTagId;
	
	String selectedTagDesc;

	ListView mLvOrderComboDiscountDetails;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		  // Only normal and small screens get the two-pane switch and portrait lock; every other
		  // size, including unknown ones, is locked to landscape with firstLayout and twoLayout
		  // left null.
		  int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK; 
	        
	        
		   switch(screenSize)
	        {
	        case Configuration.SCREENLAYOUT_SIZE_LARGE :
	           setContentView(R.layout.distributor_order_list);
	           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	           break;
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

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the selection flag before confirming means the flag stays false even
				// when the user answers NO.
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
													// Accepting in the dialog starts the send; on small
													// and normal screens the view then returns to the
													// first pane.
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
		// Save stays disabled until something else enables it, so nothing can be sent before an
		// order is loaded.
		btnSave.setEnabled(false);

		txtRetAddr = (TextView)findViewById(R.id.distributor_order_details_list_txtRetAddr);
		txtRetName = (TextView)findViewById(R.id.distributor_order_details_list_txtRetName);
		txtRetPhone = (TextView)findViewById(R.id.distributor_order_details_list_txtRetPhone);

		orderSearch = (EditText) findViewById(R.id.distributor_order_search);
		orderSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The adapter is built only after data loads; text typed before that is not
				// filtered.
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
		// The tag list loads in the background, so mTagList starts empty rather than null for code
		// that reads it before the load ends.
		new FetchTagList().execute();


		// super.onCreate runs after the views and the fetch are set up; the background lookup
		// below then expects R.id.lin_dis_order_list in the layout.
		super.onCreate(savedInstanceState);
		
		LinearLayout lin_dis_order_list=(LinearLayout) findViewById(R.id.lin_dis_order_list);
		lin_dis_order_list.setBackgroundColor(getResources().getColor(R.color.bg_color));
    	
	}

	/**
	 * The selected order is marked "I" before sending. selectedListItemIdOfOrderList must index
	 * mOrderList, and every detail row must have a non-null status.
	 */
	private void sendOrderApprovalToServer() {
		
		mOrderList.get(selectedListItemIdOfOrderList).setStatus("I");

		// Items still new are accepted on save
		if (mOrderDetailsList != null ) {
			for (int i = 0; i < mOrderDetailsList.size(); i++) {
				if (mOrderDetailsList.get(i).getStatus().equals("1"))
					mOrderDetailsList.get(i).setStatus("2");
			}

		}
		
		new SendOrderUpdation().execute();
	}
	/**
	 * Order, detail rows and combo schemes are written to the local database in that order. Any
	 * failure is only logged, so the earlier writes stay in place.
	 */
	private void updateOrderHistory() {
		try {
			DBManager db = app.getDbManager();

			db.updateOrderHistoryTableByDistributor(mOrderList
					.get(selectedListItemIdOfOrderList));
			db.UpdateOrderDetailsHistoryTableByDistributor(mOrderDetailsList);
			db.UpdateOrderComboDiscountHistoryTableByDistributor(mOrderComboDiscountList);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

	}

	/**
	 * "-" marks an empty scheme field; showInvoiceAmountAndSchemes resets every field to it first
	 * so values from the previous order never remain.
	 */
	private void clearInvoiceAmountTextView() {
		
		txtFreeItemName.setText("-");
		txtFreeItemCode.setText("-");
		txtFreeItemQuantity.setText("-");
		txtSchemeTotalPrice.setText("-");
		
	}

	private void showInvoiceAmountAndSchemes(int position) {
		
		clearInvoiceAmountTextView();
		
		
		Log.d("TAG", ""+String.valueOf(mOrderList.get(position)));
		
		String totalNetInvoiceAmt="",grandTotalInvoiceAmt="",totalDiscountAmount="", freeItemQty="",
				freeItemName="", discountType="", discountAmt="", freeItemCode="";

		// Only a non-null, non-empty accepted discount id shows discount details; both other
		// branches fill identical net and grand totals with the discount fields empty.
		if(mOrderList.get(position).getAccDisId() != null){
			if(!mOrderList.get(position).getAccDisId().equals("")){
				
				// Net total is the invoice amount before the accepted discount
				double totalNetInvoiceAmountDouble = Double.parseDouble(mOrderList.get(position).getAcctotalInvoiceAmt().toString())+Double.parseDouble(mOrderList.get(position).getAccDisAmt().toString());
			totalNetInvoiceAmt = String.valueOf(totalNetInvoiceAmountDouble);
			grandTotalInvoiceAmt= mOrderList.get(position).getAcctotalInvoiceAmt();
			totalDiscountAmount= mOrderList.get(position).getAccDisAmt();
			freeItemQty= mOrderList.get(position).getAccFreeItmQty();
			discountType= mOrderList.get(position).getAccDisType();
			discountAmt= mOrderList.get(position).getAccDisPer();
			

			DBManager db = app.getDbManager();

			
			ItemBean mItem = null;
			
			// Free item name and code fall back to empty when there is no free item id or no
			// matching item.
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
			
		// An empty discount type shows the scheme amount as "-". The three type codes pick the
		// label: percentage shows the percent, cash the discount sum, free-of-cost the free item's
		// name, code and quantity.
		if(discountType != null && !discountType.equals("")){
		txtNetTotalPrice
		.setText(String.format("%.2f",Double.parseDouble(totalNetInvoiceAmt)));
	txtSchemeTotalPrice.setText("-"+String.format("%.2f",Double.parseDouble(totalDiscountAmount)));
	txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(grandTotalInvoiceAmt)));
		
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
		
			txtNetTotalPrice
			.setText(String.format("%.2f",Double.parseDouble(totalNetInvoiceAmt)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(grandTotalInvoiceAmt)));
		}
	}

	private void recalculateTotalQuantityAndTotalPriceOfItems() {

		String prevItemId = "0";
		double totalPriceOfParticularItemActual = 0;
		int totalQuantityOfParticularItemActual = 0;
		double totalPriceOfParticularItemAccepted = 0;
		int totalQuantityOfParticularItemAccepted = 0;
		
		// Rows sharing an itemId are assumed to be adjacent: only the first row of each run is
		// totalled and updated, later rows with the same id are skipped. prevItemId starts at "0",
		// so an item whose id is "0" is never totalled.
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			
			if (!prevItemId
					.equals(mOrderDetailsList.get(i).getItemId())) {
				
				prevItemId = mOrderDetailsList.get(i)
						.getItemId();

				for (int j = 0; j < mOrderDetailsList.get(i).getColor()
						.size(); j++) {
					
					// Ordered quantity is summed over every color whatever the status; price and
					// accepted quantity depend on status. Example: colors with quantities 3 and 2
					// give an item quantity of 5.
					totalQuantityOfParticularItemActual += Integer
							.parseInt(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i).getColor()
									.get(j)).getColorQuantity());
					
					// Status "1" (new) uses the ordered color prices, "2" (accepted) the accepted
					// color prices and quantities; any other status adds no price.
					if (mOrderDetailsList.get(i).getStatus().equals("1")) {
						
						totalPriceOfParticularItemActual += Double
								.parseDouble(((DistributorOrderDetailsBean.Color) mOrderDetailsList.get(i)
										.getColor().get(j))
										.getColorWiseTotalPrice());
					} else if (mOrderDetailsList.get(i).getStatus()
							.equals("2")) {
						
						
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
				
				// A new item reports its ordered quantity as accepted, matching the save step that
				// turns every new item into accepted. A rejected item ("3") drops to 0.00 price
				// and 0 quantity.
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
				
				// The four running totals are reset only after an item has been written, so the
				// next distinct item starts from zero.
				totalPriceOfParticularItemActual = 0;
				totalQuantityOfParticularItemActual = 0;
				totalPriceOfParticularItemAccepted = 0;
				totalQuantityOfParticularItemAccepted = 0;
				
			}
		}

	}

	private void calculateInvoiceAmount() {
		
		double totalInvoiceAmount = 0;
		double totalNetInvoiceAmount = 0;
		
		double totalDiscountAmount = 0;
		
		// Every row's item total is parsed, so each must hold a number. An item's own discount
		// counts only when its discount status is "4" (applicable) and an amount is present.
		for(int i=0;i<mOrderDetailsList.size();i++){
			
			totalInvoiceAmount += Double.parseDouble(mOrderDetailsList.get(i).getItemTotalPrice());
			
			if (mOrderDetailsList.get(i).getTotalDiscountAmount() != null )
				if(mOrderDetailsList.get(i).getDiscountStatus().equals("4"))
				totalDiscountAmount += Double.parseDouble(mOrderDetailsList.get(i).getTotalDiscountAmount());
		}
		
			totalNetInvoiceAmount = totalInvoiceAmount-totalDiscountAmount;

		// Deduct the accepted combo scheme discounts
			double totalDiscountAmountOfComboSchemes = 0;
			

			// Only combo schemes with status "4" reduce the total. Cash schemes subtract their
			// accepted amount, free-of-cost schemes subtract nothing, percentage schemes subtract
			// value times percentage / 100; example: 2000 of items at 5 gives 100.
			if(mOrderComboDiscountList != null)
			if(mOrderComboDiscountList.size()!= 0)
					
					for(int indexOfComboSchemes=0;indexOfComboSchemes<mOrderComboDiscountList.size();indexOfComboSchemes++){
						
						if(mOrderComboDiscountList.get(indexOfComboSchemes).getStatus().equals("4")){

							if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_CASH)){
								

									totalDiscountAmountOfComboSchemes += Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountAmount());
									
								
							}else if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_FOC)){
								
								totalDiscountAmountOfComboSchemes += 0;
								
								
							}else if(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountType().equals(DISCOUNT_TYPE_PERCENTAGE)){
								
								
								totalDiscountAmountOfComboSchemes += ((Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedTotalValueOfItems())*Double.parseDouble(mOrderComboDiscountList.get(indexOfComboSchemes).getAcceptedDiscountPercentage()))/100);
								
							}
						
						}
						
					}
		
			totalNetInvoiceAmount -= totalDiscountAmountOfComboSchemes;
			
		// The recomputed net amount is written back to the selected order, so updateOrderHistory
		// later stores this figure as its accepted invoice total.
		mOrderList.get(selectedListItemIdOfOrderList).setAcctotalInvoiceAmt(
				String.valueOf(totalNetInvoiceAmount));

		// Net and grand total show the same figure here: all discounts are already deducted.
		txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetInvoiceAmount))));
		txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetInvoiceAmount))));
		
		
		
		// The invoice-level scheme is checked again only when one was selected, since the new
		// total may change which scheme applies.
		if (selectedDiscountIdOfTotalInvoiceAmount != null)
			if (!selectedDiscountIdOfTotalInvoiceAmount.equals(""))

			CheckInvoiceSchemes(String.valueOf(totalNetInvoiceAmount));
		
		
	}
	
}
