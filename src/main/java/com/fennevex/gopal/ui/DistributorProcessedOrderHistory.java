/*
 * Lists processed orders for the current distributor and salesman from the local database, shows
 * the chosen order's item rows, combo discount rows and invoice totals, and dispatches it with a
 * bill number and bill date. GetOrderList loads the orders in the background, fills mOrderList and
 * the order adapter, selects the first order, fills the invoice totals and starts
 * FetchOrderDetailsHistoryListByOrderId, which refills the two detail lists that orderBaseAdapter
 * reads. mSelectedServerOrderId is the shared key: a selection sets it, and both the detail fetch
 * and the dispatch task read it. SendDispatchOrderDetails posts the dispatch, marks the local
 * order on status 0 and reloads the list. On normal and small screens only one pane shows at a
 * time, and setLayoout and onBackPressed switch between them.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.XMLparsers.DistributorOrderHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.xmlserializer.OrderDistributorXMLSerializer;
import com.fennevex.juju.R;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Activity for picking a processed order and dispatching it. Its state lives in the fields below
 * and is shared by the inner AsyncTasks and adapters, whose onPostExecute steps run on the main
 * thread.
 */
public class DistributorProcessedOrderHistory extends Activity {

	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
	public static final String KEY_NET_TOTAL_PRICE = "net_total_price";
	public static final String KEY_GRAND_TOTAL_PRICE = "grand_total_price";
	public static final String KEY_SCHEME_ITEM_CODE = "scheme_item_code";
	public static final String KEY_SCHEME_ITEM_NAME = "scheme_item_name";
	public static final String KEY_SCHEME_ITEM_QUANTITY = "scheme_item_quantity";
	public static final String KEY_SCHEME_TOTAL_PRICE = "scheme_total_price";
	public static final String KEY_SCHEME_TYPE = "scheme_type";
	public static final String KEY_SCHEME_PERCENTAGE = "scheme_percentage";

	/**
	 * Status codes held by detail rows as strings. They are compared with getStatus() in
	 * isRejectedOrder and in the detail adapter, and mapped to the SHOW_ORDER_STATUS labels for
	 * display.
	 */
	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";
	/**
	 * Discount type codes. Row values pass through String.valueOf before being compared with
	 * these, and updateInvoiceUI compares schemeType with them directly.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Color type codes parsed from a detail row's getColorType(). A null color type is treated as
	 * COLOR_TYPE_NO_COLOR.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	/**
	 * Labels the detail adapter shows in the status column for codes "1", "2" and "3".
	 */
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";

	/**
	 * Text shown in the color column for items of color type 1 and 2. Multi-color items show their
	 * own color name instead.
	 */
	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Size";
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

	/**
	 * mLvOrder shows the orders and listview shows the rows of the selected order.
	 */
	ListView mLvOrder, listview;
	TextView txtNetTotalPrice, txtGrandTotalPrice, txtFreeItemName, txtFreeItemCode, txtFreeItemQuantity, txtSchemeTotalPrice;
	Button btnDispatch, btnBillDate;
	EditText etBillNo, etRetailerFilter;

	/**
	 * Row layout that orderBaseAdapter inflates, assigned in onCreate before any adapter can be
	 * created.
	 */
	int resource;

	/**
	 * Order rows for the current load. The same object backs OrderListAdapter, so filtering
	 * changes its contents, and updateInvoiceUI reads it by the list position that was clicked.
	 */
	List<OrderHistoryDAO> mOrderList;
	/**
	 * Item rows of the selected order. The detail task refills them in place, and orderBaseAdapter
	 * reads them directly, so they must be non-null before that adapter is attached.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	OrderListAdapter mOrderListAdapter;

	/**
	 * Created once on the first non-empty detail load and reused on later loads.
	 */
	orderBaseAdapter mOrderBaseAdapter;

	/**
	 * Server id of the selected order. It is set on the first load and on each click, and read
	 * later by the detail fetch and by the dispatch task.
	 */
	String mSelectedServerOrderId = null;

	/**
	 * The strings below are computed by updateInvoiceUI for the selected order and then parsed and
	 * formatted into the invoice TextViews.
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

	SoloApplication app;
	String mDistributor_id;

	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the bill date picker.
	 */
	private static final int DATE_DIALOG_ID = 0;
	/**
	 * Bill date sent to the server as year-month-day. It defaults to today in onCreate and is
	 * replaced when a date is picked.
	 */
	private String billDate;

	/**
	 * True when the selected order has no accepted regular item. It is recomputed on every detail
	 * load and drives the Dispatch controls and the rejected-order alert.
	 */
	boolean mRejectedOrder = false;

	/**
	 * Single-pane layouts used only on normal and small screens. whichLayoutOpen is 1 while the
	 * order list shows and 2 while the details show.
	 */
	LinearLayout firstLayout;
	RelativeLayout twoLayout;
	int whichLayoutOpen;
	/**
	 * Set by the first setLayoout call. It stays false on large and other screen sizes, where both
	 * panes stay visible.
	 */
	boolean isSmallLayoutActivated = false;
	private boolean isGetOrderList = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the distributor id before anything loads, because GetOrderList queries with it.
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();

		// Keeps only the size bits of screenLayout, so the switch sees SMALL, NORMAL, LARGE or
		// another size.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Large screens and any unlisted size lock to landscape with both panes. Normal and small
		// screens lock to portrait, find the two panes and start on the order list. Those pane
		// fields are only set here, so setLayoout must only run on normal and small screens.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			setLayoout(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			setLayoout(1);
			break;
		default:
			setContentView(R.layout.distributor_processed_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// Every detail row inflates this layout, including the combo discount rows.
		resource = R.layout.distributor_order_details_history_list_item;

		listview = (ListView) findViewById(R.id.distributor_process_list_large);
		mLvOrder = (ListView) findViewById(R.id.distributor_process_order_list);

		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);
		txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);

		btnDispatch = (Button) findViewById(R.id.distributor_processed_btnDispatch);
		// Dispatch stays disabled until the detail task finds an accepted regular item in the
		// selected order.
		btnDispatch.setEnabled(false);
		btnBillDate = (Button) findViewById(R.id.distributor_processed_btnBillDate);
		etBillNo = (EditText) findViewById(R.id.distributor_processed_etBillno);

		etRetailerFilter = (EditText) findViewById(R.id.distributor_process_order_search);
		// Filters the order list on every text change. The adapter only exists after a load that
		// returned orders, so input typed before that is ignored.
		etRetailerFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (mOrderListAdapter != null) {
					mOrderListAdapter.getFilter().filter(s.toString());
				}
			}
		});

		// The button shows day-month-year, while billDate holds year-month-day for the request.
		// Both start at the current date.
		btnBillDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
		btnBillDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});
		billDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		// Starts the first load. The order list, invoice totals and detail rows all follow from
		// its onPostExecute.
		new GetOrderList().execute();

		btnDispatch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Check bill no
				String billNo = etBillNo.getText().toString();
				// An empty bill number stops the dispatch, and OK puts focus back on the bill
				// number field.
				if (billNo.equals("")) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
					alertDialog.setTitle("Please update Bill No.");
					alertDialog.setMessage("Bill No. is blank");
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							etBillNo.requestFocus();
						}
					});
					alertDialog.show();

				} else {
					// Checks for a network before starting the request, so an offline attempt only
					// shows an alert and no task runs.
					if (IsInternetAvailable(DistributorProcessedOrderHistory.this) == true) {

						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						// The argument order is order id, bill date, bill number, which matches
						// params[0..2] in SendDispatchOrderDetails.
						new SendDispatchOrderDetails().execute(mSelectedServerOrderId, billDate, billNo);

						// On single-pane screens, returns to the order list at once while the
						// dispatch is still running.
						if (isSmallLayoutActivated == true) {
							setLayoout(1);
						}
					} else {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
						alertDialog.setTitle("Internet Not Available");
						alertDialog.setMessage("Try Again Later");
						alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						alertDialog.show();
					}
				}

			}
		});

		LinearLayout lin_dist_processed_order = (LinearLayout) findViewById(R.id.lin_dist_processed_order);
		lin_dist_processed_order.setBackgroundColor(getResources().getColor(R.color.bg_color));

	}

	/**
	 * Error dialog that cannot be cancelled. Close dismisses it and finishes the activity, so the
	 * user leaves this screen.
	 */
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DistributorProcessedOrderHistory.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Same as the one-argument form but with a caller-chosen title. GetOrderList uses it to report
	 * an empty order list, and that also finishes the activity.
	 */
	void showErrorDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DistributorProcessedOrderHistory.this.finish();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Loads the detail and combo discount rows of the selected order. It takes no arguments and
	 * reads mSelectedServerOrderId when doInBackground runs, so the id must be set before
	 * execute().
	 */
	class FetchOrderDetailsHistoryListByOrderId extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();

			// Both queries run off the main thread and land in temporary lists. The shared lists
			// are only touched in onPostExecute, on the main thread.
			tempOrderDetailsHistoryList = db.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			tempOrderComboDiscountHistoryList = db.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismisses the progress dialog only while it is showing. Any failure is logged rather
			// than thrown, so the rest of the update still runs.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Refills the existing list objects rather than replacing them, because
			// orderBaseAdapter reads these fields on every getView call.
			if (mOrderDetailsHistoryList != null) {
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			} else {
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}

			if (mOrderComboDiscountHistoryList != null) {
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			} else {
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList.addAll(tempOrderComboDiscountHistoryList);
			}

			// Enabling Dispatch Button
			mRejectedOrder = isRejectedOrder(mOrderDetailsHistoryList);

			// A fully rejected order disables dispatch, the bill number field and the date button
			// together.
			btnDispatch.setEnabled(!mRejectedOrder);
			etBillNo.setEnabled(!mRejectedOrder);
			btnBillDate.setEnabled(!mRejectedOrder);

			// On single-pane screens, the alert is shown only when the detail pane is open. A
			// click calls setLayoout(2) right after execute(), so whichLayoutOpen is already 2 by
			// the time this runs. The automatic first-order load happens with the list pane open
			// (1), so no alert appears.
			if (isSmallLayoutActivated == true) {
				mRejectedOrder &= (whichLayoutOpen == 2 ? true : false);
			}

			// Show Rejected Order Info
			if (mRejectedOrder) {
				AlertDialog.Builder builder = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				builder.setTitle("Can't Dispatch Rejected Order");
				builder.setMessage("All Items in this order are rejected").setCancelable(false).setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}

			// With rows present, an existing adapter is notified and put back if the "No Item
			// Found" placeholder had replaced it. Otherwise a new adapter is created.
			if (mOrderDetailsHistoryList != null && mOrderDetailsHistoryList.size() != 0) {

				if (mOrderBaseAdapter != null) {
					mOrderBaseAdapter.notifyDataSetInvalidated();
					mOrderBaseAdapter.notifyDataSetChanged();
					if (listview.getAdapter() != mOrderBaseAdapter)
						listview.setAdapter(mOrderBaseAdapter);
				} else {
					mOrderBaseAdapter = new orderBaseAdapter();
					listview.setAdapter(mOrderBaseAdapter);
				}

			} else {
				// Show No Item Message when No Item
				listview.setAdapter(new ArrayAdapter<String>(DistributorProcessedOrderHistory.this, android.R.layout.simple_list_item_1, new String[] { "No Item Found" }));
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Returns false as soon as an accepted regular row is found, and true otherwise. An empty list
	 * returns true. Example: rows (type 1, status 3) and (type 2, status 2) give true, because the
	 * accepted row is a scheme row.
	 */
	public boolean isRejectedOrder(List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {
		boolean status = true;
		Iterator<OrderDetailsHistoryDAO> iterator = mOrderDetailsHistoryList.iterator();
		while (iterator.hasNext()) {
			OrderDetailsHistoryDAO orderItems = iterator.next();

			// Any accepted regular item makes the order dispatchable
			if (orderItems.getType().equals(String.valueOf(1)) && orderItems.getStatus().equals(ORDER_STATUS_ACCEPTED)) {
				status = false;
				break;
			}
		}

		return status;
	}

	/**
	 * Order list adapter with a retailer-name filter. originalList is a copy taken at construction
	 * and refreshed on each reload, and is always the source the filter searches.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		private int selectedOrderPos;
		/**
		 * Row drawn with the selected colors. It starts at 0 and is changed by
		 * setSelectedPosition.
		 */
		private int selectedPos = 0;
		/**
		 * Working copy of the shown rows. publishResults replaces it with the filter result and
		 * then copies it into the adapter.
		 */
		private ArrayList<OrderHistoryDAO> orderList;
		private ArrayList<OrderHistoryDAO> originalList;
		private CustomerFilter filter;
		String retailerName;

		/**
		 * Stores the highlighted position and redraws, so getView repaints the old and new rows.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		public OrderListAdapter(Context context, int textViewResourceId, List<OrderHistoryDAO> objects) {
			// ArrayAdapter keeps this list object as its data, here mOrderList. clear() and add()
			// in publishResults therefore change mOrderList itself, which keeps click positions
			// matched to updateInvoiceUI.
			super(context, textViewResourceId, objects);
			selectedOrderPos = 0;
			orderList = new ArrayList<OrderHistoryDAO>();
			orderList.addAll(objects);

			// originalList gets its own copy of the rows, so clearing the shown rows during
			// filtering does not empty it.
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		class ViewHolder {
			public RelativeLayout rlRoot;
			public TextView txtRetailerName;
			public TextView txtOrderDateTime;
			public TextView txtOrderNo;
			public TextView txtOrderStatus;
		}

		/**
		 * Reuses a recycled row and its ViewHolder when one is given, so the findViewById calls
		 * happen once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			LayoutInflater inflater = getLayoutInflater();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.distributor_order_list_item, null);
				holder = new ViewHolder();
				holder.txtRetailerName = (TextView) convertView.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) convertView.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot = (RelativeLayout) convertView.findViewById(R.id.distributor_order_list_item_rlRoot);
				convertView.setTag(holder);
			}

			holder = (ViewHolder) convertView.getTag();

			OrderHistoryDAO order = (OrderHistoryDAO) getItem(position);

			String dateTime = order.getDateOfOrder() + " " + order.getTimeOfOrder();

			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + dateTime);
			holder.txtOrderNo.setText("Order No : " + order.getServerOrderId());
			if (order.getStatus().equals("A")) {
				holder.txtOrderStatus.setText("Status : New");
			} else if (order.getStatus().equals("I")) {
				holder.txtOrderStatus.setText("Status : Processed");
			} else if (order.getStatus().equals("D")) {
				holder.txtOrderStatus.setText("Status : Dispatched");
			}

			holder.txtRetailerName.setText("Retailer : " + order.getRetailerName());

			// Only the row at selectedPos gets the highlight background and white text. Every
			// other row is reset to the normal colors, because rows are recycled.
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

			return convertView;
		}

		/**
		 * Creates one filter lazily and returns the same one each time, so repeated text changes
		 * reuse it.
		 */
		public Filter getFilter() {
			if (filter == null) {
				filter = new CustomerFilter();
			}
			return filter;
		}

		private class CustomerFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName().toLowerCase().contains(constraint))
							filteredItems.add(order);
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

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				for (int i = 0, l = orderList.size(); i < l; i++)
					add(orderList.get(i));
				notifyDataSetInvalidated();

			}
		}
	}

	/**
	 * Loads the processed orders and drives the rest of the screen. On a non-empty result it wires
	 * up clicks, selects the first order, fills the totals and starts the detail fetch.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {
		private static final String TAG = "Distributor:GetOrderList";
		ProgressDialog pd;
		List<OrderHistoryDAO> tempOrderList = null;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Loading  Orders... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			DBManager db = app.getDbManager();

			// The query is keyed by the distributor id read in onCreate and the salesman id from
			// the application object.
			tempOrderList = db.getOrderHistoryProcessedList(mDistributor_id, app.getSalesmanId());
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

			// The same list object is refilled so the existing adapter is not replaced. This step
			// runs on the main thread.
			if (mOrderList != null) {
				mOrderList.clear();
				mOrderList.addAll(tempOrderList);
			} else {
				mOrderList = new ArrayList<OrderHistoryDAO>();
				mOrderList.addAll(tempOrderList);
			}

			if (mOrderList != null && mOrderList.size() > 0) {

				// On a reload, the adapter already shares mOrderList, so only the filter source
				// has to be refreshed from the new rows before notifying.
				if (mOrderListAdapter != null) {
					mOrderListAdapter.originalList.clear();
					mOrderListAdapter.originalList.addAll(mOrderList);
					mOrderListAdapter.notifyDataSetInvalidated();
					mOrderListAdapter.notifyDataSetChanged();
				} else {
					mOrderListAdapter = new OrderListAdapter(DistributorProcessedOrderHistory.this, R.layout.distributor_order_list_item, mOrderList);
					mLvOrder.setAdapter(mOrderListAdapter);
				}

				// Installed on every successful load. Each call replaces the previous listener on
				// the same ListView.
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
						mOrderListAdapter.setSelectedPosition(pos);
						// Reads the clicked order through the adapter, so the id matches the row
						// shown even while a filter is active.
						OrderHistoryDAO order = (OrderHistoryDAO) adapter.getItemAtPosition(pos);

						mSelectedServerOrderId = ((OrderHistoryDAO) order).getServerOrderId();

						// Set UI as per database, for selected order ID
						updateInvoiceUI(pos);

						isGetOrderList = true;
						new FetchOrderDetailsHistoryListByOrderId().execute();

						// On single-pane screens, a click opens the detail pane. The detail task
						// started above checks whichLayoutOpen after this switch.
						if (isSmallLayoutActivated == true) {
							setLayoout(2);
						}

					}
				});

				// by default select First Order
				mOrderListAdapter.setSelectedPosition(0);
				updateInvoiceUI(0);

				// by default select First Order Id
				mSelectedServerOrderId = mOrderList.get(0).getServerOrderId();

				// The detail fetch reads mSelectedServerOrderId, which is set on the line above.
				new FetchOrderDetailsHistoryListByOrderId().execute();

			} else if (mOrderList != null && mOrderList.size() == 0) {
				// With no processed orders, the message dialog's Close finishes the activity.
				showErrorDialog("Message", "No Processed Orders to Dispatch");
			} else {
				showErrorDialog("Unable to fetch order list");
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the dispatch for the selected order and returns the server status code, or -1 if any
	 * step throws.
	 */
	class SendDispatchOrderDetails extends AsyncTask<String, Void, Integer> {
		private static final String TAG = "Distributor:SendDispatchOrderDetails";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorProcessedOrderHistory.this);
			pd.setTitle("Updating server... Please Wait");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(String... params) {
			// Stays -1 if serialization, the network call or parsing throws. onPostExecute treats
			// -1 as a failed send.
			Integer integer = -1;

			Connection con = new Connection(app);

			// params holds order id, bill date and bill number. The fixed "D" is the letter
			// OrderListAdapter shows as Dispatched.
			String[] dispatchOrder = { params[0], params[1], params[2], "D" };

			try {
				// Serialize Order to XML Format
				String reqXml = OrderDistributorXMLSerializer.createOrderDispatchXML(dispatchOrder);
				Log.i(TAG, "Dispatch Order : Req :  " + reqXml);

				// Send XML Request

				String resXml = con.updateDispatchOrder(reqXml);
				Log.i(TAG, "Dispatch Order : Res :  " + resXml);

				// Parses the response with SAX into DistributorOrderHandler, whose ResponseStatus
				// supplies the status code checked below.
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				DistributorOrderHandler mOrderHandler = new DistributorOrderHandler();
				xmlR.setContentHandler(mOrderHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(resXml));

				xmlR.parse(is);

				// Get Response Status
				ResponseStatus mStatus = mOrderHandler.getStatus();
				int returnStatus = mStatus.getStatusCode();

				if (returnStatus == 0) {
					// If returnStatus == 0, then Update Local Database
					DBManager db = app.getDbManager();

					// Writes the bill date (params[1]) and bill number (params[2]) into the local
					// order row of the currently selected order id, but only after the server
					// reports 0.
					db.updateOrderHistoryTableStatusDispatch(mSelectedServerOrderId, params[1], params[2]);

				}
				integer = returnStatus;

				return returnStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return integer;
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

			// Status 0 shows a success dialog that cannot be cancelled. Its OK clears the bill
			// number and reloads the list, which selects the first order again.
			if (result == 0) {
				// If return status = 0, then confirm and reload the order list

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				alertDialog.setTitle("Success");
				alertDialog.setMessage("Order Dispatched and updated successfully");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						etBillNo.setText("");
						etBillNo.clearFocus();

						dialog.dismiss();

						new GetOrderList().execute();

					}
				});
				alertDialog.setCancelable(false);
				try {
					alertDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			} else if (result == 1004 || result == 1001) {
				Intent intent = new Intent(DistributorProcessedOrderHistory.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Salesman session has been expired.");
				intent.putExtra("savedCode", "103");
				intent.putExtra("errorButtonText", "Salesman Login Again");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				DistributorProcessedOrderHistory.this.startActivity(intent);
				finish();
			} else {
				// Otherwise show the error and stay on the same screen

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorProcessedOrderHistory.this);
				alertDialog.setTitle("Error");
				alertDialog.setMessage("Not successfully sent!\nPlease dispatch order again");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

						dialog.dismiss();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Detail list adapter. Positions 0..n-1 are item rows from mOrderDetailsHistoryList and later
	 * positions are combo rows. Example: 3 items and 2 combos give a count of 5, and position 4 is
	 * combo index 1.
	 */
	public class orderBaseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int comboCount = 0;
			if (mOrderComboDiscountHistoryList != null) {
				comboCount = mOrderComboDiscountHistoryList.size();
			}
			// The combo list may still be null, but the item list must exist, which holds because
			// this adapter is only set after a non-empty detail load.
			return mOrderDetailsHistoryList.size() + comboCount;
		}

		@Override
		public Object getItem(int position) {
			// Rows are drawn straight from the shared lists, so getItem and getItemId return
			// placeholders.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;

			// A new row is inflated with the parent for layout params but not attached. Its
			// background is set once here, and recycled rows keep it.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				LinearLayout lin_dist_process_order_listView = (LinearLayout) convertView.findViewById(R.id.lin_dist_process_order_listView);
				lin_dist_process_order_listView.setBackgroundColor(getResources().getColor(R.color.bg_color));

				holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);

				holder.txtItemCode = (TextView) convertView.findViewById(R.id.order_details_history_item_code);
				holder.txtItemColor = (TextView) convertView.findViewById(R.id.order_details_history_item_color);
				holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
				holder.txtItemQuantity = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
				holder.txtItemQuantityAccepted = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder.txtItemTotal = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
				holder.txtItemStatus = (TextView) convertView.findViewById(R.id.order_details_history_item_status);
				holder.txtComboSchemes = (TextView) convertView.findViewById(R.id.order_details_history_combo_txt);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			if (position < mOrderDetailsHistoryList.size()) {

				// Item rows hide the combo header, because a recycled row may have shown it as the
				// first combo row.
				holder.txtComboSchemes.setVisibility(View.GONE);

				// Maps status codes 1, 2 and 3 to labels. Any other code leaves statusValue null.
				String statusValue = null;
				if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_NEW))
					statusValue = SHOW_ORDER_STATUS_NEW;
				else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_ACCEPTED))
					statusValue = SHOW_ORDER_STATUS_ACCEPTED;
				else if (mOrderDetailsHistoryList.get(position).getStatus().equals(ORDER_STATUS_REJECTED))
					statusValue = SHOW_ORDER_STATUS_REJECTED;

				// Type 2 = scheme row, type 1 = regular item
				if (mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(2))) {
					holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

					// Percentage scheme: the name shows the percent, and the total is shown
					// negative, preferring the accepted total. Example: accepted total "12.5"
					// shows "-12.50".
					if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {

						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getDiscountPercentage() + "% Off");
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					} else if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {

						holder.txtItemColor.setText("-");

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemName.setText("Rs. " + mOrderDetailsHistoryList.get(position).getAcceptedTotal() + " Off");
						} else {
							holder.txtItemName.setText("Rs. " + mOrderDetailsHistoryList.get(position).getTotal() + " Off");
						}

						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					} else if (String.valueOf(mOrderDetailsHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {

						holder.txtItemColor.setText("-");
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText("-");

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					}

				} else if (mOrderDetailsHistoryList.get(position).getType().toString().equals(String.valueOf(1))) {
					// Regular rows (type 1) reset all text to the normal color, because recycled
					// rows may still be red.
					int txtColor = getResources().getColor(R.color.txt_color);

					holder.txtItemColor.setTextColor(txtColor);
					holder.txtItemName.setTextColor(txtColor);
					holder.txtItemCode.setTextColor(txtColor);
					holder.txtItemStatus.setTextColor(txtColor);
					holder.txtItemPrice.setTextColor(txtColor);
					holder.txtItemQuantity.setTextColor(txtColor);
					holder.txtItemQuantityAccepted.setTextColor(txtColor);
					holder.txtItemTotal.setTextColor(txtColor);

					// A null color type counts as no color. A non-null value must parse as an
					// integer.
					int color_type = COLOR_TYPE_NO_COLOR;
					if (mOrderDetailsHistoryList.get(position).getColorType() != null) {
						color_type = Integer.parseInt(mOrderDetailsHistoryList.get(position).getColorType());
					}

					// All three color types show the name, code, status and total, preferring the
					// accepted total. Only the color column differs: "No Size", "Assorted" or the
					// item's color name.
					if (color_type == COLOR_TYPE_NO_COLOR) {
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					} else if (color_type == COLOR_TYPE_ASSORTED) {
						holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					} else if (color_type == COLOR_TYPE_MULTI_COLOR) {
						holder.txtItemColor.setText(mOrderDetailsHistoryList.get(position).getItemColorName());
						holder.txtItemName.setText(mOrderDetailsHistoryList.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);

						// Check for accepted total
						if ((mOrderDetailsHistoryList.get(position).getAcceptedTotal() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText(String.format("%.2f", Double.parseDouble(mOrderDetailsHistoryList.get(position).getTotal())));
						}

					}

				}

				// Price and ordered quantity are set for every item row, whatever its type.
				holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(position).getPriceValue());
				holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(position).getQuantity());

				// Set Accepted Quantity
				if (mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(1))) {
					// Check for accepted qty
					if ((mOrderDetailsHistoryList.get(position).getAcceptedQty() != null) && !mOrderDetailsHistoryList.get(position).getAcceptedQty().equals("")) {
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getAcceptedQty());
					} else {
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}

				} else if (mOrderDetailsHistoryList.get(position).getType().equals(String.valueOf(2))) {

					// Check for accepted free qty
					if ((mOrderDetailsHistoryList.get(position).getTotalFreeQuantity() != null) && !mOrderDetailsHistoryList.get(position).getTotalFreeQuantity().equals("")) {
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getTotalFreeQuantity());
					} else {
						holder.txtItemQuantityAccepted.setText(mOrderDetailsHistoryList.get(position).getQuantity());
					}

				}

			} else {// code to show combo item
				// position greater than size of mOrderDetailsHistoryList >> that means we are going to show combo Items

				position = position - mOrderDetailsHistoryList.size();
				// The combo header is made visible on the first combo row only.
				if (position == 0) {
					holder.txtComboSchemes.setVisibility(View.VISIBLE);

				}

				// Combo rows are always red.
				holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

				// Percentage combo: only the name and total carry values, and the other columns
				// show "-". The total prefers the accepted discount amount. Example: "40" shows
				// "-40.00".
				if (String.valueOf(mOrderComboDiscountHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {

					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(position).getDiscountPercentage() + "% Off");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					// check for accepted total
					if ((mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount() != null) && !mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount().equals("")) {
						holder.txtItemTotal.setText("-"
								+ String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount())));
					} else {
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getDiscountAmount())));
					}

				} else if (String.valueOf(mOrderComboDiscountHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {

					holder.txtItemColor.setText("-");

					// Check for accepted total
					if ((mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount() != null) && !mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount().equals("")) {

						// Unlike item cash rows, the combo cash amount is formatted to two
						// decimals in the name.
						holder.txtItemName.setText("Rs."
								+ String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount())) + " Off");
					} else {
						holder.txtItemName.setText("Rs." + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getDiscountAmount())) + " Off");
					}

					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					// check for accepted total
					if ((mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount() != null) && !mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount().equals("")) {
						holder.txtItemTotal.setText("-"
								+ String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount())));
					} else {
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getDiscountAmount())));
					}

				} else if (String.valueOf(mOrderComboDiscountHistoryList.get(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {

					holder.txtItemColor.setText("-");
					holder.txtItemName.setText(mOrderComboDiscountHistoryList.get(position).getFreeItemName());
					holder.txtItemCode.setText(mOrderComboDiscountHistoryList.get(position).getFreeItemCode());
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");

					// check for accepted total
					if ((mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount() != null) && !mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount().equals("")) {
						holder.txtItemTotal.setText("-"
								+ String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getAcceptedDiscountAmount())));
					} else {
						holder.txtItemTotal.setText("-" + String.format("%.2f", Double.parseDouble(mOrderComboDiscountHistoryList.get(position).getDiscountAmount())));
					}

					// Check for accepted free qty
					if ((mOrderComboDiscountHistoryList.get(position).getAcceptedTotalFreeQuantity() != null) && !mOrderComboDiscountHistoryList.get(position).getAcceptedTotalFreeQuantity().equals("")) {
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(position).getAcceptedTotalFreeQuantity());
					} else {
						holder.txtItemQuantityAccepted.setText(mOrderComboDiscountHistoryList.get(position).getTotalFreeQuantity());
					}

					holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList.get(position).getTotalFreeQuantity());

				}

			}

			return convertView;
		}

		class ViewHolder {
			public LinearLayout llRoot;
			public TextView txtItemName;
			public TextView txtItemCode;
			public TextView txtItemColor;
			public TextView txtItemPrice;
			public TextView txtItemQuantity;
			public TextView txtItemQuantityAccepted;
			public TextView txtItemTotal;
			public TextView txtItemStatus;
			public TextView txtComboSchemes;

		}
	}

	/**
	 * Fills the invoice totals for mOrderList[pos]. It sets the shared price and scheme strings
	 * and then formats them into the TextViews. Once a value is accepted, the accepted amounts
	 * take priority over the ordered ones.
	 */
	void updateInvoiceUI(int pos) {
		// Clears every invoice field first, so no value from the previously selected order remains
		// if a later step throws.
		txtFreeItemName.setText("");
		txtFreeItemCode.setText("");
		txtFreeItemQuantity.setText("");
		txtSchemeTotalPrice.setText("");
		txtNetTotalPrice.setText("");
		txtGrandTotalPrice.setText("");

		// A non-empty discount id means the order carries a scheme, so the net total is the
		// invoice amount plus the discount.
		if (!mOrderList.get(pos).getDiscountId().equals("")) {

			double netTotalPriceD;
			ItemBean mItem = null;
			DBManager db = app.getDbManager();
			// No accepted invoice amount yet, so the ordered values are used. Example: invoice
			// "900" and discount "100" give net 1000.0, grand "900" and scheme "100".
			if (mOrderList.get(pos).getAcctotalInvoiceAmt().equals("")) {
				netTotalPriceD = Double.parseDouble(mOrderList.get(pos).getTotalInvoiceAmount()) + Double.parseDouble(mOrderList.get(pos).getDisAmount());
				grandTotalPrice = mOrderList.get(pos).getTotalInvoiceAmount();
				schemeTotalPrice = mOrderList.get(pos).getDisAmount();
				freeItemQuantity = mOrderList.get(pos).getFreeItemQty();
				schemeType = mOrderList.get(pos).getDisType();
				schemePercentage = mOrderList.get(pos).getDisPercentage();

				// Looks up the free item only when an id is present. Otherwise the name and code
				// become empty.
				if (mOrderList.get(pos).getFreeItemId() != null && !mOrderList.get(pos).getFreeItemId().equals("")) {
					mItem = db.getItemListByItemId(mOrderList.get(pos).getFreeItemId().toString());
				}

				if (mItem != null) {
					freeItemName = mItem.getName();
					freeItemCode = mItem.getCode();
				} else {
					freeItemName = "";
					freeItemCode = "";
				}

			} else {

				// Without an accepted discount amount the accepted invoice amount is the net total,
				// otherwise the net total is the accepted invoice amount plus the accepted discount amount
				if (mOrderList.get(pos).getAccDisAmt() == null || mOrderList.get(pos).getAccDisAmt().equals("")) {
					netTotalPriceD = Double.parseDouble(mOrderList.get(pos).getAcctotalInvoiceAmt());
				} else {
					netTotalPriceD = Double.parseDouble(mOrderList.get(pos).getAcctotalInvoiceAmt()) + Double.parseDouble(mOrderList.get(pos).getAccDisAmt());
				}

				grandTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();
				// With no accepted discount amount, the scheme total becomes "0", so the later
				// parse yields 0.00.
				schemeTotalPrice = (mOrderList.get(pos).getAccDisAmt() == null || mOrderList.get(pos).getAccDisAmt().equals("")) ? "0" : mOrderList.get(pos).getAccDisAmt();
				freeItemQuantity = mOrderList.get(pos).getAccFreeItmQty();
				schemeType = mOrderList.get(pos).getAccDisType();
				schemePercentage = mOrderList.get(pos).getAccDisPer();

				if (mOrderList.get(pos).getAccFreeItmId() != null && !mOrderList.get(pos).getAccFreeItmId().equals("")) {
					mItem = db.getItemListByItemId(mOrderList.get(pos).getAccFreeItmId().toString());
				}
				if (mItem != null) {
					freeItemName = mItem.getName();
					freeItemCode = mItem.getCode();
				} else {
					freeItemName = "";
					freeItemCode = "";
				}

			}

			// The sum becomes a string such as "1000.0". It is parsed again below and shown as
			// "1000.00".
			netTotalPrice = String.valueOf(netTotalPriceD);
		} else {

			// Without a scheme, the net and grand totals are the same amount, accepted first, and
			// all scheme fields are emptied.
			if (mOrderList.get(pos).getAcctotalInvoiceAmt().equals("")) {
				netTotalPrice = mOrderList.get(pos).getTotalInvoiceAmount();
				grandTotalPrice = mOrderList.get(pos).getTotalInvoiceAmount();
			} else {
				netTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();
				grandTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();
			}

			schemeTotalPrice = "";
			freeItemQuantity = "";
			schemeType = "";
			schemePercentage = "";
			freeItemName = "";
			freeItemCode = "";

		}

		// A scheme type shows all three totals with two decimals and fills the free-item fields
		// according to the type.
		if ((schemeType != null) && !schemeType.equals("")) {

			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f", Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));

			if (schemeType.equals(DistributorProcessedOrderHistory.DISCOUNT_TYPE_PERCENTAGE)) {

				txtFreeItemName.setText(schemePercentage + "% Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");

			} else if (schemeType.equals(DistributorProcessedOrderHistory.DISCOUNT_TYPE_CASH)) {

				// The cash scheme line reuses the scheme total. Example: "100" shows "Rs. 100.00
				// Off".
				txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(schemeTotalPrice)) + " Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");

			} else if (schemeType.equals(DistributorProcessedOrderHistory.DISCOUNT_TYPE_FOC)) {

				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);

			}
		} else {
			// Without a scheme type, only the net and grand totals show numbers, and every scheme
			// field shows "-".
			txtNetTotalPrice.setText(String.format("%.2f", Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText("-");
			txtGrandTotalPrice.setText(String.format("%.2f", Double.parseDouble(grandTotalPrice)));

			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");

		}
	}

	/**
	 * Builds the bill date picker for showDialog. The Activity keeps the created dialog, so it
	 * starts on the current date only the first time it opens.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_DIALOG_ID:
			Calendar cal = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			return datePickerDialog;
		}
		return null;
	}

	/**
	 * Takes the picked date and updates billDate and the button label.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@SuppressWarnings("deprecation")
		// called when a date is picked in the dialog
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// The month from the picker is zero-based, hence the +1, and neither part is
			// zero-padded. Example: month index 2 and day 5 give a billDate ending in "-3-5" and a
			// label starting "5-3-".
			billDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
			btnBillDate.setText(new StringBuilder().append(selectedDay).append("-").append(selectedMonth + 1).append("-").append(selectedYear).append(" "));

		}
	};

	/**
	 * Returns true only when an active network is available and connected or connecting. A missing
	 * network or any exception gives false.
	 */
	public boolean IsInternetAvailable(Context con) {
		boolean connected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return connected;

	}

	/**
	 * Shows one pane at full width and hides the other. Any call, even with an unknown value,
	 * marks single-pane mode as active.
	 */
	public void setLayoout(int layout) {
		isSmallLayoutActivated = true;
		switch (layout) {
		case 1:
			whichLayoutOpen = layout;
			// Width 0 with weight 1 lets the visible pane fill the row once its sibling is GONE.
			LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			firstLayout.setLayoutParams(linearparams);
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layout;
			LinearLayout.LayoutParams linearparams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
			twoLayout.setLayoutParams(linearparams2);
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;

		// Other values change nothing but the single-pane flag.
		default:
			break;
		}
	}

	/**
	 * In single-pane mode, Back from the detail pane returns to the order list, and only Back from
	 * the list leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		if (isSmallLayoutActivated == true) {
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
}
