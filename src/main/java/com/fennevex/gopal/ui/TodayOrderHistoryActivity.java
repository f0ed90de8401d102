/*
 * Lists today's orders and no-order visits for one retailer, taken from the "retailerId" intent
 * extra, in a grid whose column count and orientation follow the screen size class.
 * FetchOrderHistoryListByRetailerId reads the rows from the local database in the background and
 * binds them to the grid, or shows a dialog that closes the screen when there are none. The sync
 * button runs SyncOrderHistory, which downloads the retailer's history from the server and, on
 * success, starts a new fetch. Tapping a row reads mOrderHistoryList by position and opens either
 * the order details screen, with totals and scheme extras, or the no-order screen. The list is
 * written only by the fetch task and read by the click handler.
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

public class TodayOrderHistoryActivity extends Activity {

	/**
	 * Order type values. The click handler compares against the literals "Yes" and "Adhoc", which
	 * equal TYPE_ORDER and TYPE_ADHOC_ORDER; any other type, "No" included, opens the no-order
	 * screen.
	 */
	public static final String TYPE_ADHOC_ORDER = "Adhoc";
	public static final String TYPE_ORDER = "Yes";
	public static final String TYPE_NO_ORDER = "No";

	SoloApplication app;
	GridView gridview;
	int resource;
	ProgressDialog pd;

	/**
	 * Replaced wholesale by each fetch and null until the first one finishes; the click handler
	 * indexes it with the grid position, so it must be the same list the adapter was built from.
	 */
	List<OrderHistoryDAO> mOrderHistoryList = null;
	String retailerId = null;
	Button btnSyncOrderHistory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();

		// Null if the caller omits the extra; the value is passed both to the local query and to
		// the server sync.
		retailerId = getIntent().getStringExtra("retailerId");

		/**
		 * Setup content view supported for all types of screens
		 **/

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// Screen size classes 1 (small) and 2 (normal) get portrait and one column; 3 (large) and
		// everything else, including xlarge and undefined, get landscape and two columns.
		switch (screenSize) {
		case 1:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case 2:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(1);
			break;
		case 3:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		default:
			setContentView(R.layout.order_history_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.order_history_gridview);
			gridview.setNumColumns(2);
			break;
		}

		// Row layout handed to OrderHistoryListAdatper when the fetch completes.
		resource = R.layout.order_history_list_item;

		btnSyncOrderHistory = (Button) findViewById(R.id.order_history_btnSync);
		btnSyncOrderHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh task is needed on every tap because an AsyncTask instance can run only
				// once.
				new SyncOrderHistory().execute();
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (mOrderHistoryList.get(position).getOrderType().equals("Yes")
						|| mOrderHistoryList.get(position).getOrderType()
								.equals("Adhoc")) {
					
					Intent intent = new Intent(TodayOrderHistoryActivity.this,
							OrderDetailsHistoryActivity.class);
					intent.putExtra("order_id", mOrderHistoryList.get(position)
							.getServerOrderId());
					intent.putExtra("distributor_name",mOrderHistoryList.get(position).getDistributorName());
					
					// Three cases set the extras: a null discount id sends totals of "0.0" and
					// empty scheme fields; an empty id sends the invoice amount as both net and
					// grand total; any other id adds the scheme data and the free-item lookup.
					if(mOrderHistoryList.get(position).getDiscountId()!=null){
						if (!mOrderHistoryList.get(position).getDiscountId().equals("")) {
							
							double netTotalPrice;
							
							if (mOrderHistoryList.get(position).getAccDisAmt() != null && !mOrderHistoryList.get(position).getAccDisAmt().toString().equals("")) {
								// Net is the invoice amount plus the discount amount, for example
								// invoice 450 and discount 50 give net_total_price "500.0";
								// without a discount amount net equals the invoice amount.
								netTotalPrice = Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString()) + Double.parseDouble(mOrderHistoryList.get(position).getAccDisAmt().toString());
							} else {
								netTotalPrice = Double.parseDouble(mOrderHistoryList.get(position).getAcctotalInvoiceAmt().toString());
							}
							intent.putExtra("net_total_price",String.valueOf(netTotalPrice));
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price", mOrderHistoryList.get(position).getAccDisAmt());
							intent.putExtra("scheme_item_quantity", mOrderHistoryList.get(position).getAccFreeItmQty());
							intent.putExtra("scheme_type", mOrderHistoryList.get(position).getAccDisType());
							intent.putExtra("scheme_percentage", mOrderHistoryList.get(position).getAccDisPer());
							
							// The free item is looked up in the local item table by id; when there
							// is no id or no match, name and code are sent as empty strings so the
							// details screen always receives both keys.
							DBManager db = app.getDbManager();
							ItemBean mItem = null;
							if (mOrderHistoryList.get(position).getAccFreeItmId() != null && !mOrderHistoryList.get(position).getAccFreeItmId().equals("")) {
								mItem = db.getItemListByItemId(mOrderHistoryList.get(position).getAccFreeItmId().toString());	
							}
							if (mItem != null) {
								intent.putExtra("scheme_item_name", mItem.getName());
								intent.putExtra("scheme_item_code", mItem.getCode());	
							} else {
								intent.putExtra("scheme_item_name", "");
								intent.putExtra("scheme_item_code", "");
							}
							
						} else {
							intent.putExtra("net_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("grand_total_price", mOrderHistoryList.get(position).getAcctotalInvoiceAmt());
							intent.putExtra("scheme_total_price", "");
							intent.putExtra("scheme_item_quantity", "");
							intent.putExtra("scheme_type", "");
							intent.putExtra("scheme_percentage", "");
							intent.putExtra("scheme_item_name", "");
							intent.putExtra("scheme_item_code", "");
						}
					}else{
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

				} else {
					// No-order visits carry only the visit's comments and its tag value, sent as
					// "reason".
					Intent intent = new Intent(TodayOrderHistoryActivity.this,
							NoOrderHistory.class);
					intent.putExtra("comments", mOrderHistoryList.get(position)
							.getComments().toString());
					intent.putExtra("reason", mOrderHistoryList.get(position)
							.getTagValue().toString());
					startActivity(intent);
				}
			}
		});

		RelativeLayout rel_order_history_activity = (RelativeLayout) findViewById(R.id.rel_order_history_activity);
		rel_order_history_activity.setBackgroundColor(getResources().getColor(R.color.bg_color));

		// Initial load; the grid stays empty until this task's onPostExecute binds the adapter.
		new FetchOrderHistoryListByRetailerId().execute();
	}
	
	@Override
	public void onBackPressed() {
		// Sets RouteRetailer's flag and, on screens that are not large, makes its retailer detail
		// scroll view visible again before this screen closes; the no-data dialog repeats the same
		// steps before finish().
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
			}
		}
		super.onBackPressed();
	}	

	class FetchOrderHistoryListByRetailerId extends
			AsyncTask<String, Void, Void> {

		/**
		 * Its own dialog, separate from the activity's pd field that SyncOrderHistory uses, so a
		 * reload started from a sync does not replace the sync's dialog reference.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TodayOrderHistoryActivity.this);
			pd.setMessage("Please wait...");;
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// "Today" is the date stored with the daily sync checkpoint rather than the device
			// clock, so the query matches the day the data was last synced.
			String todayDate = db.getDateOfSync("checkpoint_daily_sync");
			// Filtered by retailer, the logged-in salesman from the application object, and that
			// date.
			mOrderHistoryList = db.getTodayOrderHistoryListByRetailerId(retailerId,app.getSalesmanId(),todayDate);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss is guarded and wrapped because the dialog's window may already be gone if
			// the activity was closed while the query ran.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A null or empty result shows a dialog instead of an empty grid; its OK button
			// restores RouteRetailer's state and finishes, so the user cannot stay on an empty
			// screen.
			if (mOrderHistoryList != null && mOrderHistoryList.size() != 0) {
				gridview.setAdapter(new OrderHistoryListAdatper(
						TodayOrderHistoryActivity.this, resource,
						mOrderHistoryList));
			} else {
				AlertDialog.Builder _alertDialog = new AlertDialog.Builder(
						TodayOrderHistoryActivity.this);
				_alertDialog.setTitle("Message");
				_alertDialog.setMessage("No data available");
				_alertDialog.setCancelable(false);
				_alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								if (!RouteRetailer.isScreenIsLarge) {
									if (RouteRetailer.getInstance() != null) {
										RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
									}
								}
								finish();
							}
						});
				AlertDialog alert = _alertDialog.create();
				alert.show();
				// Neither back nor a touch outside can close the dialog, so OK is the only way out
				// and finish() always runs.
				alert.setCancelable(false);
				alert.setCanceledOnTouchOutside(false);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Downloads order history from the server for the retailerId extra read in onCreate. A null
	 * result means the sync threw. Any non-null value is reported as success.
	 */
	class SyncOrderHistory extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			// Stored in the activity's pd field rather than a task field.
			pd = new ProgressDialog(TodayOrderHistoryActivity.this);
			pd.setTitle("Please wait...");
			pd.setMessage("Downloading Order History...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Stays null when the sync throws, which onPostExecute reports as the error case.
			Integer syncResult = null;
			try {
				syncResult = SyncManager.getInstance()
						.syncOrderHistoryTableRetailerWise(
								retailerId);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return syncResult;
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
			AlertDialog alertDialog = new AlertDialog.Builder(
					TodayOrderHistoryActivity.this).create();

			if (result == null) {
				alertDialog.setTitle("Error... Please try again later");
				alertDialog
						.setMessage("Problem occured while download retailer order summary ...");
			} else {
				alertDialog.setTitle("Success..");
				alertDialog
						.setMessage("Order Summary Downloaded from server successfully");
				// The reload runs while the success dialog is visible and shows its own progress
				// dialog, then rebinds the grid from the local database.
				new FetchOrderHistoryListByRetailerId().execute();
			}

			// OK only closes the dialog; the screen stays open in both outcomes.
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			alertDialog.show();

			super.onPostExecute(result);
		}
	}

}
