/*
 * Lists the retailers the current salesman visited on the last daily sync date and shows a
 * productive-calls tally. onCreate sets the layout, starts FetchTodayCalls and wires row clicks.
 * The task reads the checkpoint date, then the productive call count, the ids of retailers called
 * that day, the retailer rows for those ids, and the day's order history. onPostExecute binds the
 * retailer rows and fills the tally, or, when nothing was visited, shows a dialog that closes the
 * screen. Tapping a row opens TodayOrderHistoryActivity for that retailer.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.adapter.VisitedRetailersListAdapter;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.List;

public class TodayCalls extends Activity {

	ListView listView;
	TextView productiveCalls;
	List<RetailerBean> mRetailerList = null;
	
	VisitedRetailersListAdapter mRetailersListAdatper = null;
	List<OrderHistoryDAO> order_history_ret_id = new ArrayList<OrderHistoryDAO>();
	/**
	 * Backs the list adapter and is also indexed by the click handler, so list positions map
	 * directly onto it.
	 */
	ArrayList<OrderHistoryDAO> order_history_ret_name = new ArrayList<OrderHistoryDAO>();
	List<OrderHistoryDAO> mOrderHistory;

	SoloApplication app;
	String totalProductiveCalls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Device Checking
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.today_calls);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.today_calls);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.today_calls);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		default:
					setContentView(R.layout.today_calls);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;		
		}

		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		productiveCalls = (TextView) findViewById(R.id.ttl_productive_calls);

		// Runs once per creation, so returning from the order history screen does not reload the
		// data.
		new FetchTodayCalls().execute();

		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {

				Intent intent = new Intent(TodayCalls.this,
						TodayOrderHistoryActivity.class);

				// position indexes the same list the adapter was built from, so row n maps to the
				// n-th visited retailer.
				intent.putExtra("retailerId",
						order_history_ret_name.get(position).getRetailerId());

				startActivity(intent);

			}
		});

	}

	class FetchTodayCalls extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Show loading dialog
			pd = new ProgressDialog(TodayCalls.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();

			// Every query below uses the date of the last daily sync rather than the device clock.
			String checkpoint_date = db
					.getDateOfSync("checkpoint_daily_sync");

			// salesman_id
			String salesman_id = app.getSalesmanId();

			totalProductiveCalls = db
					.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(
							salesman_id, checkpoint_date);

			order_history_ret_id = db
					.getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(
							salesman_id, checkpoint_date);

			// The cast requires the DB method to return an ArrayList at runtime; any other List
			// type would throw ClassCastException.
			order_history_ret_name = (ArrayList<OrderHistoryDAO>) db
					.getVisitedRetailersOrderHistoryListByRetailerId(order_history_ret_id);

			mOrderHistory = db
					.getOrderHistoryListBySalesmanIdByTodayDate(salesman_id, checkpoint_date);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Disable loading dialog
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (order_history_ret_name != null
					&& order_history_ret_name.size() != 0) {

				mRetailersListAdatper = new VisitedRetailersListAdapter(
						TodayCalls.this, R.layout.route_retailer_list_item,
						order_history_ret_name);
				listView.setAdapter(mRetailersListAdatper);

				// The tally is written only when order history exists; otherwise the label keeps
				// its layout text. With totalProductiveCalls "3" and five orders it reads "Today
				// Productive Calls : 3 / 5".
				if (mOrderHistory != null && mOrderHistory.size() != 0) {

					int totalOrders = mOrderHistory.size();

					productiveCalls
							.setText("Today Productive Calls : "
									+ totalProductiveCalls + " / "
									+ totalOrders);
				}

			} else {

				// With no visited retailers, the alert's OK button finishes the activity, so the
				// user never sees an empty list.
				AlertDialog alertDialog = new AlertDialog.Builder(
						TodayCalls.this).create();
				alertDialog.setTitle("Message");
				alertDialog
						.setMessage("Today Visited Retailer is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								finish();
							}
						});

				alertDialog.show();

			}

			super.onPostExecute(result);
		}

	}
}
