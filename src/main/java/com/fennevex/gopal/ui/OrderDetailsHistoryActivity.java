/*
 * Shows the details of one past order. onCreate reads the order id and the header values
 * (distributor name, totals, scheme details) from the launching Intent, picks the layout and
 * orientation by screen size, and fills the header views. It then starts
 * FetchOrderDetailsHistoryListByOrderId, which loads the order's item rows and combo discount rows
 * from DBManager on a background thread into two activity fields. When loading finishes, the task
 * attaches orderBaseAdapter. The adapter shows both lists as one list, item rows first and combo
 * rows after them. The adapter depends on resource, listview and both list fields being set before
 * it draws any row.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.List;

public class OrderDetailsHistoryActivity extends Activity 
{
	/**
	 * Intent extra keys used by the launching screen. onCreate reads each one, and every header
	 * value comes from these extras rather than from the database.
	 */
	public static final String KEY_ORDER_ID 	= "order_id";
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";
	
	/**
	 * Codes compared against schemeType and against each row's discount type to choose the
	 * wording: percentage off, cash amount off, or free item.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE ="1";
	public static final String DISCOUNT_TYPE_CASH ="2";
	public static final String DISCOUNT_TYPE_FOC ="3";
	
	/**
	 * Receives an orderBaseAdapter only after the background fetch has finished with at least one
	 * item row.
	 */
	ListView listview ;
	
	/**
	 * Created and shown in onPreExecute, then dismissed in onPostExecute if it is still showing.
	 */
	ProgressDialog pd;
	
	/**
	 * Both lists are assigned on the background thread in doInBackground and read on the UI thread
	 * by the adapter. The adapter is attached in onPostExecute, which runs after both assignments.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null ; 
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null ;
	
	/**
	 * The only key passed to the two database queries. It comes solely from the KEY_ORDER_ID
	 * extra.
	 */
	String serverOrderId = null ; 
	
	/**
	 * Header views filled once in onCreate from the Intent values. Nothing in the background fetch
	 * updates them.
	 */
	TextView txtDistributorName;
	TextView txtNetTotalPrice;
	TextView txtGrandTotalPrice;
	TextView txtSchemeTotalPrice;
	TextView txtFreeItemName;
	TextView txtFreeItemCode;
	TextView txtFreeItemQuantity;
	
	
	ScrollView scrollView;
	
	SoloApplication app;
	
	/**
	 * These start as empty strings, but getStringExtra replaces each one with null when its extra
	 * is absent.
	 */
	String distributorName = "";
	String netTotalPrice = "";
	String grandTotalPrice = "";
	String schemeTotalPrice = "";
	String freeItemName = "";
	String freeItemCode = "";
	String freeItemQuantity = "";
	String schemeType = "";
	String schemePercentage = "";
	
	/**
	 * Row layout that the adapter inflates. It is assigned in onCreate before the fetch starts, so
	 * it is set before the first getView call.
	 */
	int resource;
	
	private String check = "";
	
	/**
	 * Labels shown in a row's status column. The ORDER_STATUS codes below map to them in getView:
	 * "1" to New, "2" to Accepted, "3" to REJECTED.
	 */
	public static final String SHOW_ORDER_STATUS_NEW="New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED="Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED="REJECTED";
	
	// for fetched data from order item table
	// order status
	public static final String ORDER_STATUS_NEW 	 = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";
	
	/**
	 * Color labels for rows whose colorType is COLOR_TYPE_NO_COLOR or COLOR_TYPE_ASSORTED.
	 * Multi-color rows show the item's own color name instead.
	 */
	public static final String SHOW_ITEM_COLOR_NO_COLOR="No Color";
	public static final String SHOW_ITEM_COLOR_ASSORTED="Assorted";
	// for some itemcolor not available / multiple color available
	public static final int COLOR_TYPE_NO_COLOR	 = 1;
	public static final int COLOR_TYPE_ASSORTED	 = 2;
	public static final int COLOR_TYPE_MULTI_COLOR	 = 3;
	
	/**
	 * Reads the extras, sets up the layout and header, then starts the fetch. The views must exist
	 * before the fetch starts because onPostExecute writes to listview.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		
		app = (SoloApplication)getApplication();
		
		Intent intent = getIntent();
		
		if(null != intent )
		{
			serverOrderId = intent.getStringExtra(KEY_ORDER_ID);
			distributorName = intent.getStringExtra(KEY_DISTRIBUTOR_NAME);
			netTotalPrice = intent.getStringExtra(KEY_NET_TOTAL_PRICE);
			grandTotalPrice = intent.getStringExtra(KEY_GRAND_TOTAL_PRICE);
			schemeTotalPrice = intent.getStringExtra(KEY_SCHEME_TOTAL_PRICE);
			freeItemName	= intent.getStringExtra(KEY_SCHEME_ITEM_NAME);
			freeItemCode    = intent.getStringExtra(KEY_SCHEME_ITEM_CODE);
			freeItemQuantity= intent.getStringExtra(KEY_SCHEME_ITEM_QUANTITY);
			schemeType	= intent.getStringExtra(KEY_SCHEME_TYPE);
			schemePercentage= intent.getStringExtra(KEY_SCHEME_PERCENTAGE);
		}
		
		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so the switch
		// compares against the size constants alone. Every branch inflates the same layout; only
		// orientation differs. Small and normal screens get portrait; large, xlarge and any other
		// value get landscape.
		int screenSize = getResources().getConfiguration().screenLayout &  Configuration.SCREENLAYOUT_SIZE_MASK;
        switch(screenSize) 
        {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
		            	setContentView(R.layout.order_details_history_list);
		            	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		               break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            		    setContentView(R.layout.order_details_history_list);
            		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              		break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            		setContentView(R.layout.order_details_history_list);
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                	break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            		setContentView(R.layout.order_details_history_list);
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                	break;
            default:
            		setContentView(R.layout.order_details_history_list);
            		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                	break;
        }
		
				
		// The adapter's getView inflates this layout for every new row view.
		resource=R.layout.order_details_history_list_item;	
		listview=(ListView)findViewById(R.id.order_details_history_list_large);
		
		txtDistributorName = (TextView)findViewById(R.id.order_details_history_distributor_name);
		txtNetTotalPrice = (TextView)findViewById(R.id.order_details_history_net_total_price);
		txtGrandTotalPrice = (TextView)findViewById(R.id.order_details_history_grand_total);
		txtFreeItemName = (TextView)findViewById(R.id.order_details_history_invoice_scheme_item_name);
		txtFreeItemCode = (TextView)findViewById(R.id.order_details_history_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView)findViewById(R.id.order_details_history_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView)findViewById(R.id.order_details_history_total_scheme_price);
		
		// With no scheme type, the scheme total shows "-" and schemeTotalPrice is not parsed.
		// Prices always use two decimals, so a netTotalPrice of "1234.5" shows as "1234.50".
		if(schemeType == null || schemeType.equals(""))
		{
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
		}
		else
		{
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));
			
			// The scheme item name view also holds the discount wording. A percentage scheme of
			// "10" shows "10% Off". A cash scheme shows the scheme total, for example "50" as "Rs.
			// 50.00 Off". A free-item scheme fills the name, code and quantity of the free item.
			// Any other type leaves these three views as inflated.
			if(schemeType.equals(DISCOUNT_TYPE_PERCENTAGE))
			{
				txtFreeItemName.setText(schemePercentage+"% Off");
			}	
			else if(schemeType.equals(DISCOUNT_TYPE_CASH))
			{
				txtFreeItemName.setText("Rs. "+String.format("%.2f", Double.parseDouble(schemeTotalPrice))+" Off");
			}
			else if(schemeType.equals(DISCOUNT_TYPE_FOC))
			{
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}
		}
		
		// With an empty name, the header keeps the text from the layout.
		if(!distributorName.equals(""))
		{
			txtDistributorName.setText(distributorName);
		}	
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
			}
		});
		
		// Background color is applied in code from the bg_color resource.
		RelativeLayout rel_order_detail_history = (RelativeLayout)findViewById(R.id.rel_order_detail_history);
		rel_order_detail_history.setBackgroundColor(getResources().getColor(R.color.bg_color));
			
		new FetchOrderDetailsHistoryListByOrderId().execute();
		
	}
	
	
		
	/**
	 * Loads both lists for serverOrderId. onPreExecute shows the progress dialog on the UI thread,
	 * doInBackground runs the queries off it, and onPostExecute returns to the UI thread to
	 * dismiss the dialog and attach the adapter. execute() is called with no arguments.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void>
	{
		@Override
		protected void onPreExecute() 
		{
			pd = new ProgressDialog(OrderDetailsHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
	
		@Override
		protected Void doInBackground(String... params) 
		{
			// The results go into the activity's fields rather than being returned, so
			// onPostExecute and the adapter read them from there.
			DBManager db = app.getDbManager();
			
			mOrderDetailsHistoryList = db.getOrderDetailsHistoryListByOrderId(serverOrderId);
			mOrderComboDiscountHistoryList = db.getOrderComboDiscountHistoryListByOrderId(serverOrderId);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// The dismiss call is wrapped so that an exception from it is printed and logged, and
			// the adapter is still attached afterwards.
			if((pd != null) && (pd.isShowing())) 
			{
				try 
				{
					pd.dismiss();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			// A null or empty item list leaves listview without an adapter, so combo discount rows
			// are not shown either, even if some were loaded.
			if(mOrderDetailsHistoryList == null || mOrderDetailsHistoryList.size() == 0)
			{
				// No item found
			}
			else
			{
				listview.setAdapter(new orderBaseAdapter());
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Maps positions 0 to n-1 to mOrderDetailsHistoryList and positions n onward to
	 * mOrderComboDiscountHistoryList at position minus n. With 3 item rows and 2 combo rows,
	 * getCount is 5, and positions 3 and 4 show combo rows 0 and 1.
	 */
	public class orderBaseAdapter extends BaseAdapter 
	{
	      @Override
	      public View getView(final int position, View convertView, ViewGroup parent) 
	      {
	    	  ViewHolder holder;
	    	  // A new row view gets its children looked up once and cached with setTag; a recycled
	    	  // view gets the cached holder from getTag. Because views are recycled, each row kind
	    	  // sets its own text colors and header visibility instead of relying on the inflated
	    	  // defaults.
	    	  if (convertView == null) 
	    	  {
	    		    holder = new ViewHolder();
	    		 	
	    		 	LayoutInflater inflater = getLayoutInflater();
	    		    convertView = inflater.inflate(resource, parent, false); 
	    		    
	    		    LinearLayout lin_order_details_history_list_item = (LinearLayout)convertView.findViewById(R.id.lin_order_details_history_list_item);
	    		    // Every new row view gets the gradient_bg drawable as its background.
	    		    lin_order_details_history_list_item.setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_bg));  
	    		    
	    		    holder.llRoot = (LinearLayout) convertView.findViewById(R.id.order_details_history_root);
	    		    holder.txtItemName=(TextView)convertView.findViewById(R.id.order_details_history_item_name); 
	    		    holder.txtItemCode=(TextView)convertView.findViewById(R.id.order_details_history_item_code);
	    		    holder.txtItemColor=(TextView)convertView.findViewById(R.id.order_details_history_item_color);
	    		    holder.txtItemPrice=(TextView)convertView.findViewById(R.id.order_details_history_item_price);
	    		    holder.txtItemQuantity=(TextView)convertView.findViewById(R.id.order_details_history_item_quantity);
	    		    holder.txtItemQuantityAccepted=(TextView)convertView.findViewById(R.id.order_details_history_item_quantity_accepted);
	    		    holder.txtItemTotal=(TextView)convertView.findViewById(R.id.order_details_history_item_total);
	    		    holder.txtItemStatus=(TextView)convertView.findViewById(R.id.order_details_history_item_status);
	    		    
					holder.txtComboSchemes = (TextView)convertView.findViewById(R.id.order_details_history_combo_txt);
					
	    		    
	    		    holder.txtItemNorms=(TextView)convertView.findViewById(R.id.order_details_history_item_norms);
					// Norms are forced visible here, and every row then writes either an item
					// value or "-" into this view.
					holder.txtItemNorms.setVisibility(View.VISIBLE);
				    holder.txtItemStock=(TextView)convertView.findViewById(R.id.order_details_history_item_stock);
				    
				    convertView.setTag(holder);
	    	  }
	    	  else 
	    	  {
	    		    holder = (ViewHolder) convertView.getTag();
	    	  }
	    	  
	    	  // Positions below the item count are order item rows; the rest are combo discount
	    	  // rows.
	    	  if(position < mOrderDetailsHistoryList.size())
			  {
				  // Hides the combo heading because a recycled view may come from the first combo
				  // row, where it was made visible.
				  holder.txtComboSchemes.setVisibility(View.GONE);

				  // For a status other than "1", "2" or "3", statusValue stays null, and
				  // setText(null) on a TextView shows nothing.
				  String statusValue = null;
				  if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW))
					{
						statusValue = SHOW_ORDER_STATUS_NEW;
					}
					else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED))
					{
						statusValue = SHOW_ORDER_STATUS_ACCEPTED;
					}
					else if(mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED))
					{
						statusValue = SHOW_ORDER_STATUS_REJECTED;
					}

				  // item type 2: scheme row
				  if(mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(2)))
				  {
					  holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));

					  holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));

					  holder.txtItemNorms.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemStock.setTextColor(Color.parseColor("#FF0000"));

					  holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
					  holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

					  // String.valueOf turns the discount type into a string, so it can be
					  // compared with the string codes whatever type the getter returns.
					  if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE))
					  {
						  holder.txtItemColor.setText("-");
						  holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage()+"% Off");
						  holder.txtItemCode.setText("-");
						  holder.txtItemStatus.setText("-");

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }	
					  else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH))
					  {
						  // The name shows the amount string as stored, for example "Rs. 150 Off",
						  // while the total column formats it to "-150.00".
						  holder.txtItemColor.setText("-");

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getAcceptedTotal()+" Off");
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemName.setText("Rs. "+mOrderDetailsHistoryList.get(position).getTotal()+" Off");
  	    				  }
						  holder.txtItemCode.setText("-");
						  holder.txtItemStatus.setText("-");

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }	
					  else if(String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC))
					  {
						  // For a free-item scheme row, the name and code are those of the free
						  // item from the row itself.
						  holder.txtItemColor.setText("-");
						  holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						  holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						  holder.txtItemStatus.setText("-");

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }	
				  }
				  // item type 1: normal row
				  else if(mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(1)))
				  {
					  int txtColor = getResources().getColor(R.color.txt_color);
					  holder.txtItemColor.setTextColor(txtColor);
					  holder.txtItemName.setTextColor(txtColor);
					  holder.txtItemCode.setTextColor(txtColor);
					  holder.txtItemStatus.setTextColor(txtColor);
					 
					  holder.txtItemPrice.setTextColor(txtColor);
					  holder.txtItemQuantity.setTextColor(txtColor);
					  
					  holder.txtItemNorms.setTextColor(txtColor);
					  holder.txtItemStock.setTextColor(txtColor);
					  
					  holder.txtItemQuantityAccepted.setTextColor(txtColor);
					  holder.txtItemTotal.setTextColor(txtColor); 

					  // A null color type counts as no color. Any other value goes through
					  // Integer.parseInt, and only 1, 2 and 3 set the name, code, color, status
					  // and total below.
					  int color_type = COLOR_TYPE_NO_COLOR;

					  if(mOrderDetailsHistoryList.get(position).getColorType() != null)
					  {
						  color_type = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					  }

					  if(color_type == COLOR_TYPE_NO_COLOR)
					  {
						  holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						  holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						  holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						  holder.txtItemStatus.setText(statusValue);

						  // The accepted total is preferred whenever it is non-empty; otherwise
						  // the ordered total is shown, both to two decimals without a minus sign.
						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }
					  else if(color_type == COLOR_TYPE_ASSORTED)
					  {
						  holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						  holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						  holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						  holder.txtItemStatus.setText(statusValue);

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }
					  else if(color_type == COLOR_TYPE_MULTI_COLOR)
					  {
						  // Multi-color rows show the item's own color name instead of a fixed
						  // label.
						  holder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						  holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						  holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						  holder.txtItemStatus.setText(statusValue);

						  if((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")))
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
  	    				  }
  	    				  else
  	    				  {
  	    					  holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
  	    				  }
					  }
				  }				  

				  // Price, quantity, norms and stock are written for every item row, whichever
				  // type branch ran above.
				  holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());				  
				  holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());

				  holder.txtItemNorms.setText(mOrderDetailsHistoryList.get(position).getItemNorms());
				  holder.txtItemStock.setText(mOrderDetailsHistoryList.get(position).getItemStocks());
	    		  

	    		  // The accepted-quantity column depends on the row type. A normal row shows the
	    		  // accepted quantity, or the ordered quantity when that is empty; ordered "10"
	    		  // with accepted "" shows 10. A scheme row shows the total free quantity, or the
	    		  // quantity when that is empty.
	    		  if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1)))
	    		  {
	    			  if((mOrderDetailsHistoryList.get(position).getAcceptedQty() != null) && (!mOrderDetailsHistoryList.get(position).getAcceptedQty().equals("")))
	    			  {
	    				  holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
	    			  }
	    			  else
	    			  {
	    				  holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
	    			  }


	    		  }
	    		  else if(mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2)))
	    		  {
	    			  if((mOrderDetailsHistoryList.get(position).getTotalFreeQuantity() != null) && (!mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals("")))
	    			  {
	    				  holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
	    			  }
	    			  else
	    			  {
		    		      holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
	    			  }
	    		  }
			  }
			  else
			  {
				  // combo discount rows follow the order item rows
				  int pos = position - mOrderDetailsHistoryList.size();
				  
				  // Only the first combo row shows the combo heading. With 3 item rows, position 3
				  // gives pos 0 and shows it, and position 4 gives pos 1 and hides it.
				  if (pos == 0)
				  {
					  holder.txtComboSchemes.setVisibility(View.VISIBLE);	
				  }
				  else
				  {
					  holder.txtComboSchemes.setVisibility(View.GONE);
				  }
				  
				  // Combo rows always use red text, and norms and stock are always shown as "-".
				  holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				  holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				  holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				  holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));

				  holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				  holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));

				  holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				  holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

				  holder.txtItemNorms.setText("-");
				  holder.txtItemStock.setText("-");

				  // A percentage combo shows its percentage as the name, and a total of minus the
				  // accepted discount amount, or minus the discount amount when the accepted one
				  // is empty.
				  if(String.valueOf(mOrderComboDiscountHistoryList.get(pos).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE))
				  {
					  holder.txtItemColor.setText("-");
					  holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(pos).getDiscountPercentage()+"% Off");
					  holder.txtItemCode.setText("-");
					  holder.txtItemStatus.setText("-");

					  holder.txtItemPrice.setText("-");
					  holder.txtItemQuantity.setText("-");

					  holder.txtItemQuantityAccepted.setText("-");

					  if((mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount() != null) && (!mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount().equals("")))
		    		  {
		    			  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount())));
		    		  }
					  else
					  {
						  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getDiscountAmount())));
					  }
				  }	
				  else if(String.valueOf(mOrderComboDiscountHistoryList.get(pos).getDiscountType()).equals(DISCOUNT_TYPE_CASH))
				  {
					  // The name and the total both use the accepted discount amount when present,
					  // otherwise the discount amount. Both are formatted to two decimals, so "75"
					  // gives "Rs.75.00 Off" and "-75.00".
					  holder.txtItemColor.setText("-");
					  holder.txtItemCode.setText("-");
					  holder.txtItemStatus.setText("-");

					  holder.txtItemPrice.setText("-");
					  holder.txtItemQuantity.setText("-");

					  holder.txtItemQuantityAccepted.setText("-");

					  if((mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount() != null) && (!mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount().equals("")))
		    		  {
						  holder.txtItemName.setText("Rs."+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount()))+" Off");
						  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount())));
		    		  }
					  else
					  {
						  holder.txtItemName.setText("Rs."+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getDiscountAmount()))+" Off");
						  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getDiscountAmount())));
					  }
				  }	
				  else if(String.valueOf(mOrderComboDiscountHistoryList.get(pos).getDiscountType()).equals(DISCOUNT_TYPE_FOC))
				  {
					  // A free-item combo shows the free item's name and code. The total follows
					  // the same accepted-first rule as the other combo types.
					  holder.txtItemColor.setText("-");
					  holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(pos).getFreeItemName());
					  holder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(pos).getFreeItemCode());
					  holder.txtItemStatus.setText("-");

					  holder.txtItemPrice.setText("-");

					  if((mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount() != null) && (!mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount().equals("")))
		    		  {
		    			  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getAcceptedDiscountAmount())));
		    		  }
					  else
					  {
						  holder.txtItemTotal.setText("-"+String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(pos).getDiscountAmount())));
					  }

					  // The accepted column prefers the accepted free quantity. The ordered column
					  // always shows the total free quantity.
					  if((mOrderComboDiscountHistoryList.get(pos).getAcceptedTotalFreeQuantity() != null) && (!mOrderComboDiscountHistoryList.get(pos).getAcceptedTotalFreeQuantity().equals("")))
		    		  {
		    			  holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(pos).getAcceptedTotalFreeQuantity());
		    		  }
					  else
					  {
						  holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(pos).getTotalFreeQuantity());
					  }

					  holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList.get(pos).getTotalFreeQuantity());	 
					  
				  }	
			  }
			  // The returned view is the recycled or newly inflated one, with every field updated
			  // for this position.
			  return convertView; 
	      }
	      
	      /**
	       * Holds the row's child views so that getView looks them up only once per inflated view.
	       */
	      class ViewHolder
	      {
	    		public TextView txtItemName; 
	    		public TextView txtItemCode;
	    		public TextView txtItemColor;
	    		public TextView txtItemPrice;
	    		public TextView txtItemQuantity;
	    		public TextView txtItemQuantityAccepted;
	    		public TextView txtItemTotal;
	    		public TextView txtItemStatus;
				public TextView txtComboSchemes;
	    		public TextView txtItemNorms;
	    		public TextView txtItemStock;
	    		public LinearLayout llRoot;
	    }
	      
	      /**
	       * A null combo list counts as zero rows. The item list is non-null and non-empty here,
	       * because the adapter is only attached in that case.
	       */
	      @Override
	      public int getCount() {
	    	  int comboCount = 0;
	    	  if(mOrderComboDiscountHistoryList != null)
	    	  {
		    	  comboCount = mOrderComboDiscountHistoryList.size();
	    	  }
	    	  
	    	  return (mOrderDetailsHistoryList.size() + comboCount);
	      }

	      @Override
	      public Object getItem(int position) {
	    	  return null;
	      }

	      @Override
	      public long getItemId(int position) {
	    	  return 0;
	      }
	}
	
}
