/*
 * Shows today's sales for the logged-in salesman: a background task reads the day's order headers
 * and order line details from the local database, using the daily sync checkpoint date as "today".
 * The line details fill the list, and the headers' invoice amounts are summed into a grand total
 * shown to two decimals. When there are no detail rows, a dialog is shown, the grand-total row is
 * hidden, and OK closes the screen.
 */
package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.adapter.OrderSalesAdapter;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.List;

public class TotalSales extends Activity {

	SoloApplication app;

	ListView listView;
	int resource;
	TextView grandInvoiceTotal;
	ProgressDialog pd;
	LinearLayout llGrandTotal;
	OrderSalesAdapter mOrderSalesAdatper = null;

	/**
	 * Order headers, used only to sum the grand total; mOrderDetailsHistoryList supplies the list
	 * rows.
	 */
	List<OrderHistoryDAO> mOrderHistory;
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();

		/**
		 * Setup content view supported for all types of screens
		 **/

		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Every size class uses the same layout; only orientation differs, portrait for small and
		// normal, landscape for large and above.
		switch (screenSize) {
		case 1:
			setContentView(R.layout.today_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 2:
			setContentView(R.layout.today_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 3:
			setContentView(R.layout.today_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.today_sales);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		listView = (ListView) findViewById(R.id.listView_visited_retailer);
		grandInvoiceTotal = (TextView) findViewById(R.id.order_details_history_grand_total);
		llGrandTotal = (LinearLayout) findViewById(R.id.row_invoice_grand_total);
		resource = R.layout.order_sales_details;

		new FetchOrderDetailsHistoryList().execute();
	}

	/**
	 * String.format below uses the default locale, so the total's decimal separator follows the
	 * device settings.
	 */
	@SuppressLint("DefaultLocale")
	class FetchOrderDetailsHistoryList extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TotalSales.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			String todayDate = db.getDateOfSync("checkpoint_daily_sync");

			String salesmanId = app.getSalesmanId();
			// Headers are filtered by salesman and date, while the details query below is filtered
			// by date only.
			mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todayDate);
			mOrderDetailsHistoryList = db.getOrderDetailsHistoryListForSales(todayDate);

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

			// The list and total depend on the details list; if details exist but headers are
			// empty, the total text keeps whatever the layout sets.
			if (mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0) {
				mOrderSalesAdatper = new OrderSalesAdapter(TotalSales.this, resource, mOrderDetailsHistoryList);

				listView.setAdapter(mOrderSalesAdatper);

				if (mOrderHistory != null && mOrderHistory.size() != 0) {

					double totalInvoiceAmount = 0;

					for (int i = 0; i < mOrderHistory.size(); i++) {
						// Null or empty amounts are skipped; for example "120.5", "" and "79.5"
						// sum to 200.0 and are shown as "200.00".
						if (mOrderHistory.get(i).getAcctotalInvoiceAmt() != null && !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals("")) {
							totalInvoiceAmount = totalInvoiceAmount + Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
						}
					}
					String grandTotal = String.format("%.2f", totalInvoiceAmount);
					grandInvoiceTotal.setText(grandTotal);
				}
			} else {
				// The dialog's OK button finishes the activity, and hiding llGrandTotal keeps an
				// empty total row from showing behind it.
				AlertDialog alertDialog = new AlertDialog.Builder(TotalSales.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Today total sales is not available...");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				alertDialog.show();
				llGrandTotal.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

}
