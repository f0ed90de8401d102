/*
 * Lists the current retailer's order history from the local database and opens a detail screen for
 * the tapped entry. onCreate sets orientation and column count by screen size, wires the sync
 * button and item clicks, then starts FetchOrderHistoryListByRetailerId. That task fills
 * mOrderHistoryList in the background and binds it to the grid. SyncOrderHistory downloads this
 * retailer's history from the server and, on a non-null result, runs the fetch again so the grid
 * shows the refreshed rows. Entries of type Delivery, Yes or Adhoc go to
 * OrderDetailsHistoryActivity with price and scheme extras; any other type goes to NoOrderHistory
 * with its comment and reason.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.fennevex.gopal.adapter.OrderHistoryListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.juju.R;

import java.util.List;

public class OrderHistoryActivity extends Activity {

	GridView gridview;
	int resource;
	/**
	 * Shared by both tasks and the click listener and replaced whole by each fetch. The click
	 * position indexes straight into it, so it must hold the same rows, in the same order, as the
	 * adapter.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	/**
	 * Read once in onCreate; SyncOrderHistory instead reads app.getRetailerId() again when it
	 * runs.
	 */
	String retailerId = null;
	SoloApplication app;
	Button btnSyncOrderHistory;
	/**
	 * Progress dialog of SyncOrderHistory; the fetch task keeps its own field of the same name.
	 */
	ProgressDialog pd;
	/**
	 * Values matched against getOrderType(): Delivery, Yes and Adhoc open the details screen, and
	 * anything else, No included, opens NoOrderHistory.
	 */
	public static final String TYPE_DELIVERY_ORDER = "Delivery";
	public static final String TYPE_NO_ORDER = "No";
	public static final String TYPE_ORDER = "Yes";
	public static final String  TYPE_ADHOC_ORDER="Adhoc";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		retailerId = app.getRetailerId();

		// Large and unmatched sizes get landscape with two columns; normal and small get portrait
		// with one.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		default:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		}
		// Row layout handed to OrderHistoryListAdatper when the fetch binds the list.
		resource = R.layout.order_history_list_item;

		btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);
		btnSyncOrderHistory.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new task is created per click because an AsyncTask instance can be executed
				// only once.
				new SyncOrderHistory().execute();
			}
		});

		gridview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				if(mOrderHistoryList.get(position).getOrderType().equals(TYPE_DELIVERY_ORDER) || 
						mOrderHistoryList.get(position).getOrderType().equals(TYPE_ORDER)  || mOrderHistoryList.get(position).getOrderType().equals(TYPE_ADHOC_ORDER))
				{
					Intent intent = new Intent(OrderHistoryActivity.this,OrderDetailsHistoryActivity.class);
					intent.putExtra("order_id", mOrderHistoryList.get(position).getServerOrderId());
					intent.putExtra("distributor_name", mOrderHistoryList.get(position).getDistributorName());
					// There are three cases by discount id. A null id sends zero totals and blank
					// scheme fields. An empty id sends the invoice amount as both net and grand
					// total. Any other id adds the scheme discount back to get the net total and
					// fills in the scheme extras.
					if(mOrderHistoryList.get(position).getDiscountId()!=null){
						if(!mOrderHistoryList.get(position).getDiscountId().equals(""))
						{
							double netTotalPrice;
							if(mOrderHistoryList.get(position).getAccDisAmt()!=null &&
									!mOrderHistoryList.get(position).getAccDisAmt().toString().equals(""))
							{

								// Net total is invoice amount plus discount; for example, invoice
								// 950.0 and discount 50.0 give 1000.0. Both are parsed with
								// Double.parseDouble, so a non-numeric amount throws
								// NumberFormatException.
								netTotalPrice=Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString())
										+Double.parseDouble(mOrderHistoryList.get(position).getAccDisAmt().toString()) ;
							}
							else{
								netTotalPrice=Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString());
							}
							// Net total is sent as a String built from the double, while grand
							// total and the scheme values are passed through as the DAO returns
							// them.
							intent.putExtra("net_total_price", String.valueOf(netTotalPrice));
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price", mOrderHistoryList.get(position).getAccDisAmt());
							intent.putExtra("scheme_item_quantity", mOrderHistoryList.get(position).getAccFreeItmQty());
							intent.putExtra("scheme_type", mOrderHistoryList.get(position).getAccDisType());
							intent.putExtra("scheme_percentage", mOrderHistoryList.get(position).getAccDisPer());

							DBManager db = app.getDbManager();
							ItemBean mItem =null;
							// The free item is looked up in the local database only when its id is
							// set. With no id or no matching item, name and code go out as empty
							// strings.
							if(mOrderHistoryList.get(position).getAccFreeItmId() !=null && !mOrderHistoryList.get(position).getAccFreeItmId().equals("")){
								mItem = db.getItemListByItemId(mOrderHistoryList.get(position).getAccFreeItmId().toString());
							}
							if(mItem!=null)
							{
								intent.putExtra("scheme_item_name", mItem.getName());
								intent.putExtra("scheme_item_code", mItem.getCode());


							}
							else{
								intent.putExtra("scheme_item_name", "");
								intent.putExtra("scheme_item_code", "");
							}
						}
						else{
							intent.putExtra("net_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price", "");
							intent.putExtra("scheme_item_quantity", "");
							intent.putExtra("scheme_type", "");
							intent.putExtra("scheme_percentage", "");
							intent.putExtra("scheme_item_name", "");
							intent.putExtra("scheme_item_code", "");
						}
					}
					else{
						intent.putExtra("net_total_price", "0.0");
						intent.putExtra("grand_total_price", "0.0");
						intent.putExtra("scheme_total_price", "");
						intent.putExtra("scheme_item_quantity", "");
						intent.putExtra("scheme_type", "");
						intent.putExtra("scheme_percentage", "");
						intent.putExtra("scheme_item_name", "");
						intent.putExtra("scheme_item_code", "");
					}
					startActivity(intent);
				}
				else {
					// toString() is called on the comment and the tag value, so both must be
					// non-null for this path.
					Intent intent=new Intent(OrderHistoryActivity.this , NoOrderHistory.class);
					intent.putExtra(NoOrderHistory.KEY_COMMENTS, mOrderHistoryList.get(position).getComments().toString());
					intent.putExtra(NoOrderHistory.KEY_REASON	, mOrderHistoryList.get(position).getTagValue().toString());
					startActivity(intent);
				}

			}
		});

		RelativeLayout rel_order_history_activity = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		rel_order_history_activity.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// The initial load reads only the local database; the server is contacted only through the
		// sync button.
		new FetchOrderHistoryListByRetailerId().execute();
	}
	
	@Override
	public void onBackPressed() {
		// Sets the static flag on RouteRetailer and, on non-large screens, shows the retailer
		// detail scroll view of the live RouteRetailer again before leaving. The OK button of the
		// empty-list dialog does the same.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge){
			if(RouteRetailer.getInstance()!=null){
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}

	/**
	 * Reads the retailer's history for the current salesman from DBManager off the UI thread, then
	 * either binds it or, when the list is null or empty, shows a dialog whose OK button closes
	 * the screen.
	 */
	class FetchOrderHistoryListByRetailerId extends AsyncTask<String, Void, Void>
	{
		/**
		 * Kept separate from the activity's pd, which SyncOrderHistory owns.
		 */
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// Assigns the activity field from the worker thread; onPostExecute reads it afterwards
			// on the UI thread.
			mOrderHistoryList = db.getOrderHistoryListByRetailerId(retailerId,app.getSalesmanId());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Dismiss failures are logged and ignored, so the result is still bound or reported.
			if(pd!=null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Only a non-empty list gets a new adapter; when a fetch after a sync finds no rows,
			// the earlier adapter stays on the grid under the dialog.
			if(mOrderHistoryList != null && mOrderHistoryList.size()!=0){
				gridview.setAdapter(new OrderHistoryListAdatper(OrderHistoryActivity.this, resource,mOrderHistoryList));
			}else {
				AlertDialog.Builder _alertDialog = new AlertDialog.Builder(OrderHistoryActivity.this);
				_alertDialog.setTitle("Message");
				_alertDialog.setMessage("No data available");
				_alertDialog.setCancelable(false);
				_alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
						if(!RouteRetailer.isScreenIsLarge){
							if(RouteRetailer.getInstance()!=null){
								RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
							}
						}
						finish();
					}
				});

				AlertDialog alert = _alertDialog.create();
				alert.show();
				// Cancel is off on both builder and dialog, and outside touches are ignored, so OK
				// is the only way out.
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Downloads the retailer's order history through SyncManager. A null result, whether from a
	 * thrown exception or from the call itself, is shown as an error; any other value, zero
	 * included, counts as success.
	 */
	class SyncOrderHistory extends AsyncTask<Void, Void, Integer>{
		@Override
		protected void onPreExecute() {
			// Writes the activity-level pd field, which onPostExecute then dismisses.
			pd = new ProgressDialog(OrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Order History...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			Integer success= null;
			try {
				success = SyncManager.getInstance().syncOrderHistoryTableRetailerWise(app.getRetailerId());
			} catch (Exception e) {
				e.printStackTrace();	
				Log.printStackTrack(e);
			}
			return success;
		}
		@Override
		protected void onPostExecute(Integer result) {
			if(pd!=null && pd.isShowing()){
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			AlertDialog alertDialog = new AlertDialog.Builder(OrderHistoryActivity.this).create();
			if(result == null){
				alertDialog.setTitle("Error... Please try again later");
				alertDialog.setMessage("Problem occured while download retailer order summary ...");
			}else {
				alertDialog.setTitle("Success..");
				alertDialog.setMessage("Order Summary Downloaded from server successfully");
				// A successful download starts a fresh local fetch so the grid shows the new rows;
				// its own progress dialog runs behind this alert.
				new FetchOrderHistoryListByRetailerId().execute();
			}
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
			super.onPostExecute(result);
		}
	}
}
