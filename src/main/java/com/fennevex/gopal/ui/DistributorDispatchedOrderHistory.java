/*
 * Shows a distributor's dispatched orders as a selectable list beside an invoice summary and a
 * per-item detail table, all read from the local database. onCreate picks the layout and starts
 * GetOrderList, which loads mOrderList off the UI thread, attaches OrderListAdapter and preselects
 * the first order. Each selection stores mSelectedServerOrderId, fills the invoice totals through
 * updateInvoiceUI and starts FetchOrderDetailsHistoryListByOrderId, which reads that id and
 * refills the shared item and combo-discount lists drawn by orderBaseAdapter. On normal and small
 * screens only one pane shows at a time, and setLayoout and onBackPressed switch between the order
 * list and the details.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DistributorDispatchedOrderHistory extends Activity {
	private static final int DATE_DIALOG_ID = 0;

	public static final String KEY_ORDER_ID = "order_id";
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
	 * Labels shown for the item status codes held in ORDER_STATUS_NEW, ORDER_STATUS_ACCEPTED and
	 * ORDER_STATUS_REJECTED; getView maps "1", "2" and "3" to these same texts.
	 */
	public static final String SHOW_ORDER_STATUS_NEW = "New";
	public static final String SHOW_ORDER_STATUS_ACCEPTED = "Accepted";
	public static final String SHOW_ORDER_STATUS_REJECTED = "REJECTED";

	public static final String SHOW_ITEM_COLOR_NO_COLOR = "No Color";
	public static final String SHOW_ITEM_COLOR_ASSORTED = "Assorted";

	/**
	 * Status codes as stored on detail rows; getView compares getStatus() against these literal
	 * strings.
	 */
	public static final String ORDER_STATUS_NEW = "1";
	public static final String ORDER_STATUS_ACCEPTED = "2";
	public static final String ORDER_STATUS_REJECTED = "3";

	/**
	 * Discount type codes compared as strings against detail rows, combo rows and the order's
	 * scheme type: "1" shows a percentage, "2" a cash amount and "3" a free item.
	 */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	public static final String DISCOUNT_TYPE_CASH = "2";
	public static final String DISCOUNT_TYPE_FOC = "3";

	/**
	 * Colour type codes parsed from a detail row's getColorType(); a null colour type is treated
	 * as COLOR_TYPE_NO_COLOR.
	 */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	public static final int COLOR_TYPE_ASSORTED = 2;
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	SoloApplication app;
	private String billDate;
	EditText etRetailerFilter;
	TextView txtNetTotalPrice;

	TextView txtSchemeTotalPrice;
	TextView txtFreeItemName;
	TextView txtFreeItemCode;
	TextView txtFreeItemQuantity;
	TextView txtGrandTotalPrice;
	ListView listview;
	int resource;
	String mDistributor_id;
	/**
	 * Both lists stay null until the first FetchOrderDetailsHistoryListByOrderId finishes; after
	 * that the same list objects are cleared and refilled for each selected order, so
	 * orderBaseAdapter always reads the current order's rows.
	 */
	List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = null;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = null;
	List<OrderHistoryDAO> mOrderList;
	orderBaseAdapter mOrderBaseAdapter;
	/**
	 * Id of the order whose details are fetched next; it must be set before
	 * FetchOrderDetailsHistoryListByOrderId runs because doInBackground reads this field, not its
	 * arguments.
	 */
	String mSelectedServerOrderId = null;
	OrderListAdapter mOrderListAdapter;
	ListView mLvOrder;

	EditText etBillNo;
	Button btnBillDate;
	Button btnDispatch;

	LinearLayout firstLayout;
	RelativeLayout twoLayout;

	/**
	 * Last values computed by updateInvoiceUI for the selected order; they are overwritten on
	 * every selection and are only read inside that method.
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
	 * Which pane is visible on small and normal screens: 1 for the order list, 2 for the details;
	 * set only by setLayoout.
	 */
	int whichLayoutOpen;
	/**
	 * True only after setLayoout has run, which onCreate does just for normal and small screens;
	 * onBackPressed uses it to decide whether back switches panes or leaves.
	 */
	boolean isSmallLayoutActivated;

	/**
	 * Every screen size uses the same layout, but normal and small screens are locked to portrait
	 * and start in single-pane mode on the order list, while large and other sizes are locked to
	 * landscape with no pane switching.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSmallLayoutActivated = false;

		app = (SoloApplication) getApplication();
		mDistributor_id = app.getDistributorId();

		// Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size class bits, so the
		// switch can compare against the SCREENLAYOUT_SIZE_* constants.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			firstLayout = (LinearLayout) findViewById(R.id.layout_first);
			twoLayout = (RelativeLayout) findViewById(R.id.layout_two);
			// Must run after firstLayout and twoLayout are looked up, since setLayoout changes
			// their layout params and visibility.
			setLayoout(1);
			break;
		default:
			setContentView(R.layout.distributor_dispatched_order_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Row layout inflated by orderBaseAdapter for every detail and combo row.
		resource = R.layout.distributor_order_details_history_list_item;
		listview = (ListView) findViewById(R.id.distributor_process_list_large);
		mLvOrder = (ListView) findViewById(R.id.distributor_process_order_list);

		txtNetTotalPrice = (TextView) findViewById(R.id.distributor_process_net_total_price);
		txtGrandTotalPrice = (TextView) findViewById(R.id.distributor_process_grand_total);

		txtFreeItemName = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_name);
		txtFreeItemCode = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_code);
		txtFreeItemQuantity = (TextView) findViewById(R.id.distributor_process_invoice_scheme_item_quantity);
		txtSchemeTotalPrice = (TextView) findViewById(R.id.distributor_process_total_scheme_price);

		btnBillDate = (Button) findViewById(R.id.distributor_processed_btnBillDate);
		etBillNo = (EditText) findViewById(R.id.distributor_processed_etBillno);

		etRetailerFilter = (EditText) findViewById(R.id.distributor_dispatch_order_search);
		etRetailerFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Filtering runs only once GetOrderList has created the adapter; text typed before the
			// orders load is not applied until the next edit.
			@Override
			public void afterTextChanged(Editable s) {
				if (mOrderListAdapter != null)
					mOrderListAdapter.getFilter().filter(s.toString());
			}
		});

		LinearLayout lin_dist_dispatch_order = (LinearLayout) findViewById(R.id.lin_dist_dispatch_order);
		lin_dist_dispatch_order.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		// Loads the orders on a background thread; everything that depends on mOrderList is set up
		// in its onPostExecute.
		new GetOrderList().execute();
	}

	/**
	 * Draws one table of item and scheme-discount rows followed by the order's combo-discount
	 * rows. Positions below mOrderDetailsHistoryList.size() index that list, and later positions
	 * index mOrderComboDiscountHistoryList after subtracting that size. It reads the activity's
	 * shared lists directly, so changes appear after notifyDataSetChanged.
	 */
	public class orderBaseAdapter extends BaseAdapter {

		class ViewHolder {

			public TextView txtItemName;
			public TextView txtItemColor;
			public TextView txtItemCode;
			public TextView txtItemStatus;
			public TextView txtItemPrice;
			public TextView txtItemQuantity;
			public TextView txtItemQuantityAccepted;
			public TextView txtItemTotal;
			public LinearLayout llRoot;
			public TextView txtComboSchemes;
		}

		/**
		 * Count is detail rows plus combo rows, for example 5 items and 2 combos give 7. The
		 * detail list is not null-checked because this adapter is only created after a fetch has
		 * filled it.
		 */
		@Override
		public int getCount() {

			int size = 0;

			if (mOrderComboDiscountHistoryList != null) {

				size += mOrderComboDiscountHistoryList.size();
			}

			size += mOrderDetailsHistoryList.size();

			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Row views are recycled, so every branch sets text colour and text again instead of
		 * relying on what the recycled view held.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflates a fresh row, paints its root with the background colour and caches the
			// child views in a ViewHolder stored as the tag, so recycled rows skip findViewById.
			if (convertView == null) {

				holder = new ViewHolder();
				LayoutInflater inflater = getLayoutInflater();

				convertView = inflater.inflate(resource, parent, false);
				
				LinearLayout lin_dist_process_order_listView = (LinearLayout) convertView.findViewById(R.id.lin_dist_process_order_listView);
				lin_dist_process_order_listView.setBackgroundColor(getResources().getColor(R.color.bg_color));

				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.order_details_history_item_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.order_details_history_item_code);
				holder.txtItemColor = (TextView) convertView
						.findViewById(R.id.order_details_history_item_color);

				holder.txtItemPrice = (TextView) convertView
						.findViewById(R.id.order_details_history_item_price);
				holder.txtItemQuantity = (TextView) convertView
						.findViewById(R.id.order_details_history_item_quantity);
				holder.txtItemQuantityAccepted = (TextView) convertView
						.findViewById(R.id.order_details_history_item_quantity_accepted);
				holder.txtItemTotal = (TextView) convertView
						.findViewById(R.id.order_details_history_item_total);

				holder.txtItemStatus = (TextView) convertView
						.findViewById(R.id.order_details_history_item_status);

				holder.txtComboSchemes = (TextView) convertView
						.findViewById(R.id.order_details_history_combo_txt);

				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			// Item View

			if (position < mOrderDetailsHistoryList.size()) {
				// Detail rows hide the combo-section header; only the first combo row turns it on.
				holder.txtComboSchemes.setVisibility(View.GONE);

				// Translates the status code to a label; any code other than "1", "2" or "3"
				// leaves it null, which then sets empty text on item rows.
				String statusValue = null;
				if (mOrderDetailsHistoryList.get(position).getStatus()
						.equals("1")) {
					statusValue = "New";
				} else if (mOrderDetailsHistoryList.get(position).getStatus()
						.equals("2")) {
					statusValue = "Accepted";
				} else if (mOrderDetailsHistoryList.get(position).getStatus()
						.equals("3")) {
					statusValue = "REJECTED";

				}

				// Type "2" marks a scheme-discount row, drawn entirely in red, and type "1" an
				// ordinary item drawn in the normal text colour; rows of any other type keep
				// whatever colours and texts the recycled view had, apart from price and quantity.
				if (mOrderDetailsHistoryList.get(position).getType()
						.toString().equals(String.valueOf(2))) { // Scheme
																	// Discount
					holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemStatus
							.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemPrice
							.setTextColor(Color.parseColor("#FF0000"));
					holder.txtItemQuantity.setTextColor(Color
							.parseColor("#FF0000"));
					holder.txtItemQuantityAccepted.setTextColor(Color
							.parseColor("#FF0000"));
					holder.txtItemTotal
							.setTextColor(Color.parseColor("#FF0000"));

					// Each discount case prefers the accepted total and falls back to the ordered
					// total when the accepted value is null or empty, then shows it negated with
					// two decimals; for example an accepted total of "12.5" shows as "-12.50".
					if (String.valueOf(
							mOrderDetailsHistoryList.get(position)
									.getDiscountType()).equals(
							DISCOUNT_TYPE_PERCENTAGE)) {
						// discount type - percentage
						holder.txtItemColor.setText("-");
						holder.txtItemName
								.setText(mOrderDetailsHistoryList
										.get(position).getDiscountPercentage()
										+ "% Off");
						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						} else {
							holder.txtItemTotal.setText("-"
									+ String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						}

					} else if (String.valueOf(
							mOrderDetailsHistoryList.get(position)
									.getDiscountType()).equals(
							DISCOUNT_TYPE_CASH)) {
						// discount type - cash
						holder.txtItemColor.setText("-");

						// Cash discount names the amount without formatting, so an accepted total
						// of "50" shows "Rs. 50 Off" while the total column shows "-50.00".
						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemName.setText("Rs. "
									+ mOrderDetailsHistoryList.get(position)
											.getAcceptedTotal() + " Off");
						} else {
							holder.txtItemName.setText("Rs. "
									+ mOrderDetailsHistoryList.get(position)
											.getTotal() + " Off");
						}

						holder.txtItemCode.setText("-");
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal
									.setText("-"
											+ String.format(
													"%.2f",
													Double.parseDouble(mOrderDetailsHistoryList
															.get(position)
															.getAcceptedTotal())));
						} else {
							holder.txtItemTotal
									.setText("-"
											+ String.format(
													"%.2f",
													Double.parseDouble(mOrderDetailsHistoryList
															.get(position)
															.getTotal())));
						}

					} else if (String.valueOf(
							mOrderDetailsHistoryList.get(position)
									.getDiscountType()).equals(
							DISCOUNT_TYPE_FOC)) {
						// discount type - FOC
						holder.txtItemColor.setText("-");
						// A free-of-charge discount shows the free item's name and code in place
						// of the dash used by the other discount types.
						holder.txtItemName.setText(mOrderDetailsHistoryList
								.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList
								.get(position).getItemCode());
						holder.txtItemStatus.setText("-");

						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal
									.setText("-"
											+ String.format(
													"%.2f",
													Double.parseDouble(mOrderDetailsHistoryList
															.get(position)
															.getAcceptedTotal())));
						} else {
							holder.txtItemTotal
									.setText("-"
											+ String.format(
													"%.2f",
													Double.parseDouble(mOrderDetailsHistoryList
															.get(position)
															.getTotal())));
						}
					}

				} else if (mOrderDetailsHistoryList.get(position).getType()
						.toString().equals(String.valueOf(1))) { // Item

					holder.txtItemColor.setTextColor(getResources().getColor(
							R.color.txt_color));
					holder.txtItemName.setTextColor(getResources().getColor(
							R.color.txt_color));
					holder.txtItemCode.setTextColor(getResources().getColor(
							R.color.txt_color));
					holder.txtItemStatus.setTextColor(getResources().getColor(
							R.color.txt_color));
					holder.txtItemPrice.setTextColor(getResources().getColor(
							R.color.txt_color));
					holder.txtItemQuantity.setTextColor(getResources()
							.getColor(R.color.txt_color));
					holder.txtItemQuantityAccepted.setTextColor(getResources()
							.getColor(R.color.txt_color));
					holder.txtItemTotal.setTextColor(getResources().getColor(
							R.color.txt_color));

					// Default colour type 1 covers rows whose colour type is null; a non-numeric
					// value would make parseInt throw here.
					int color_type = 1;
					if (mOrderDetailsHistoryList.get(position).getColorType() != null) {
						color_type = Integer
								.parseInt(mOrderDetailsHistoryList.get(position)
										.getColorType());
					}

					// The three colour types differ only in the colour column: a fixed "No Color"
					// or "Assorted" label, or the item's own colour name for multi-colour items.
					if (color_type == COLOR_TYPE_NO_COLOR) {

						holder.txtItemColor.setText(SHOW_ITEM_COLOR_NO_COLOR);
						holder.txtItemName.setText(mOrderDetailsHistoryList
								.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList
								.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);
						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						} else {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						}

					} else if (color_type == COLOR_TYPE_ASSORTED) {

						holder.txtItemColor.setText(SHOW_ITEM_COLOR_ASSORTED);
						holder.txtItemName.setText(mOrderDetailsHistoryList
								.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList
								.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);
						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						} else {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						}

					} else if (color_type == COLOR_TYPE_MULTI_COLOR) {
						holder.txtItemColor.setText(mOrderDetailsHistoryList
								.get(position).getItemColorName());
						holder.txtItemName.setText(mOrderDetailsHistoryList
								.get(position).getItemName());
						holder.txtItemCode.setText(mOrderDetailsHistoryList
								.get(position).getItemCode());
						holder.txtItemStatus.setText(statusValue);
						if (mOrderDetailsHistoryList.get(position)
								.getAcceptedTotal() != null
								&& !mOrderDetailsHistoryList.get(position)
										.getAcceptedTotal().equals("")) {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position)
													.getAcceptedTotal())));
						} else {
							holder.txtItemTotal
									.setText(String.format(
											"%.2f",
											Double.parseDouble(mOrderDetailsHistoryList
													.get(position).getTotal())));
						}

					}

				}

				// Price and ordered quantity are filled for every detail row, scheme rows
				// included, after the type-specific branches.
				holder.txtItemPrice.setText(mOrderDetailsHistoryList.get(
						position).getPriceValue());
				holder.txtItemQuantity.setText(mOrderDetailsHistoryList.get(
						position).getQuantity());

				// The accepted-quantity column falls back to the ordered quantity when nothing was
				// accepted, so an item ordered 10 with no accepted quantity shows 10 in both
				// columns.
				if (mOrderDetailsHistoryList.get(position).getType()
						.equals(String.valueOf(1))) {
					// Item view
					if (mOrderDetailsHistoryList.get(position).getAcceptedQty() != null
							&& !mOrderDetailsHistoryList.get(position)
									.getAcceptedQty().equals("")) {
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getAcceptedQty());
					} else {
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getQuantity());
					}
				} else if (mOrderDetailsHistoryList.get(position).getType()
						.equals(String.valueOf(2))) {
					// Scheme View
					if (mOrderDetailsHistoryList.get(position)
							.getTotalFreeQuantity() != null
							&& !mOrderDetailsHistoryList.get(position)
									.getTotalFreeQuantity().equals("")) {
						// Scheme rows show the free quantity in the accepted column, falling back
						// to the row's quantity when the free quantity is null or empty.
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getTotalFreeQuantity());
					} else {
						holder.txtItemQuantityAccepted
								.setText(mOrderDetailsHistoryList.get(position)
										.getQuantity());
					}
				}

			}

			else { // combo scheme
				// Converts the list position to a combo index; with 5 detail rows, position 5
				// becomes combo 0 and position 6 combo 1.
				int pos = position - mOrderDetailsHistoryList.size();

				// The first combo row turns on the header label that separates combo schemes from
				// the item rows above.
				if (pos == 0)
					holder.txtComboSchemes.setVisibility(View.VISIBLE);

				// All combo rows are drawn in red like scheme-discount rows, and most columns show
				// "-" because a combo discount has no single item, price or quantity.
				holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
				holder.txtItemQuantityAccepted.setTextColor(Color
						.parseColor("#FF0000"));
				holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

				// Like item discounts, each combo case prefers the accepted discount amount and
				// falls back to the ordered discount amount when the accepted one is null or
				// empty.
				if (String.valueOf(
						mOrderComboDiscountHistoryList.get(pos)
								.getDiscountType()).equals(
						DISCOUNT_TYPE_PERCENTAGE)) {
					// discount type - percentage
					holder.txtItemColor.setText("-");
					holder.txtItemName
							.setText(mOrderComboDiscountHistoryList.get(pos)
									.getDiscountPercentage() + "% Off");
					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					if (mOrderComboDiscountHistoryList.get(pos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(pos)
									.getAcceptedDiscountAmount().equals("")) {
						holder.txtItemTotal
								.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getAcceptedDiscountAmount())));
					} else {
						holder.txtItemTotal
								.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getDiscountAmount())));
					}

				} else if (String.valueOf(
						mOrderComboDiscountHistoryList.get(pos)
								.getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {
					// discount type - cash
					holder.txtItemColor.setText("-");

					holder.txtItemCode.setText("-");
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");
					holder.txtItemQuantity.setText("-");
					holder.txtItemQuantityAccepted.setText("-");

					// Cash combos format the amount in both the name and total columns, so an
					// amount of "50" reads "Rs.50.00 Off" and "-50.00".
					if (mOrderComboDiscountHistoryList.get(pos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(pos)
									.getAcceptedDiscountAmount().equals("")) {
						holder.txtItemName
								.setText("Rs."
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getAcceptedDiscountAmount()))
										+ " Off");
						holder.txtItemTotal
								.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getAcceptedDiscountAmount())));
					} else {
						holder.txtItemName.setText("Rs."
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(pos).getDiscountAmount()))
								+ " Off");
						holder.txtItemTotal.setText("-"
								+ String.format(
										"%.2f",
										Double.parseDouble(mOrderComboDiscountHistoryList
												.get(pos)
												.getDiscountAmount())));
					}

				} else if (String.valueOf(
						mOrderComboDiscountHistoryList.get(pos)
								.getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
					// discount type - FOC
					holder.txtItemColor.setText("-");
					// Free-item combos show the free item's name and code and keep the quantity
					// columns for the free quantities instead of dashes.
					holder.txtItemName
							.setText(mOrderComboDiscountHistoryList.get(pos)
									.getFreeItemName());
					holder.txtItemCode
							.setText(mOrderComboDiscountHistoryList.get(pos)
									.getFreeItemCode());
					holder.txtItemStatus.setText("-");
					holder.txtItemPrice.setText("-");

					if (mOrderComboDiscountHistoryList.get(pos)
							.getAcceptedDiscountAmount() != null
							&& !mOrderComboDiscountHistoryList.get(pos)
									.getAcceptedDiscountAmount().equals("")) {
						holder.txtItemTotal
								.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getAcceptedDiscountAmount())));
					} else {
						holder.txtItemTotal
								.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(mOrderComboDiscountHistoryList
														.get(pos)
														.getDiscountAmount())));
					}

					// Accepted free quantity falls back to the ordered free quantity, while the
					// ordered quantity column always shows the ordered free quantity.
					if (mOrderComboDiscountHistoryList.get(pos)
							.getAcceptedTotalFreeQuantity() != null
							&& !mOrderComboDiscountHistoryList.get(pos)
									.getAcceptedTotalFreeQuantity().equals("")) {
						holder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(pos)
										.getAcceptedTotalFreeQuantity());
					} else {
						holder.txtItemQuantityAccepted
								.setText(mOrderComboDiscountHistoryList.get(pos)
										.getTotalFreeQuantity());
					}

					holder.txtItemQuantity.setText(mOrderComboDiscountHistoryList
							.get(pos).getTotalFreeQuantity());

				}

			}

			return convertView;
		}

	}

	/**
	 * Shows a dialog that cannot be dismissed by touching outside or pressing back; its only
	 * button closes the dialog and finishes the activity, so it is used when the screen has
	 * nothing to show.
	 */
	void showErrorDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Problem.. Try Again Later");
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								DistributorDispatchedOrderHistory.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Same as the one-argument form but with a caller-supplied title; GetOrderList uses it for the
	 * empty-list message.
	 */
	void showErrorDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								DistributorDispatchedOrderHistory.this.finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Order list adapter with selection highlighting and filtering by retailer name. originalList
	 * is a separate copy of the orders taken at construction, so every filter searches the full
	 * set however much the visible list has been narrowed.
	 */
	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		String retailerName;
		/**
		 * Only selectedPos is read, by getView to highlight the chosen row; setSelectedPosition is
		 * its only writer.
		 */
		private int selectedOrderPos = 0;
		private int selectedPos = 0;
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private ArrayList<OrderHistoryDAO> originalList;

		private CustomerFilter filter;

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtOrderDateTime;
			public TextView txtOrderNo;
			public TextView txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		/**
		 * Redraws the list so the previously selected row returns to normal colours and the new
		 * one is highlighted.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		/**
		 * Copies the orders into orderList and again into originalList before any filtering
		 * happens.
		 */
		public OrderListAdapter(Context context, int resource,
				List<OrderHistoryDAO> objects) {
			super(context, resource, objects);
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		/**
		 * Rows inflated here pass a null parent, so the row's root layout params are not taken
		 * from the ListView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getLayoutInflater();
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.distributor_order_list_item, null);

				holder = new ViewHolder();
				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_retailer_name);
				holder.txtOrderDateTime = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_datetime);
				holder.txtOrderNo = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_orderno);
				holder.txtOrderStatus = (TextView) convertView
						.findViewById(R.id.distributor_order_list_item_order_status);
				holder.rlRoot = (RelativeLayout) convertView
						.findViewById(R.id.distributor_order_list_item_rlRoot);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getItem reads from the adapter's current, possibly filtered, contents, so positions
			// here follow what the user sees.
			OrderHistoryDAO order = getItem(position);

			String dateTime = order.getDateOfOrder() + " "
					+ order.getTimeOfOrder();
			retailerName = getItem(position).getRetailerName();
			holder.txtOrderDateTime.setText("Date : " + dateTime);
			holder.txtOrderNo.setText("Order No : " + order.getServerOrderId());

			// Order status letters map to labels: "A" New, "I" Processed, "D" Dispatched; any
			// other letter leaves the recycled view's previous status text in place.
			if (order.getStatus().equals("A")) {
				holder.txtOrderStatus.setText("Status : New");
			} else if (order.getStatus().equals("I")) {
				holder.txtOrderStatus.setText("Status : Processed");
			} else if (order.getStatus().equals("D")) {
				holder.txtOrderStatus.setText("Status : Dispatched");
			}

			holder.txtRetailerName.setText("Retailer : "
					+ order.getRetailerName());

			// The selected row gets the selected background and white text; all other rows are
			// reset to normal colours because recycled views may have been the selected one.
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
		 * Creates the filter lazily and reuses it, so repeated text changes share one
		 * CustomerFilter.
		 */
		public Filter getFilter() {
			if (filter == null) {
				filter = new CustomerFilter();
			}
			return filter;
		}

		private class CustomerFilter extends Filter {

			/**
			 * Runs on the filter's worker thread and matches the lowercased text as a substring of
			 * each lowercased retailer name; for example "sha" matches "Sharma Stores". Empty text
			 * returns the whole original list.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();

				if (constraint != null
						&& constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();
					int listSize = originalList.size();
					for (int i = 0; i < listSize; i++) {
						OrderHistoryDAO order = originalList.get(i);
						if (order.getRetailerName().toLowerCase()
								.contains(constraint))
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

			/**
			 * Runs on the UI thread with the results from performFiltering and replaces the
			 * adapter's contents with them.
			 */
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Keeps the result list in orderList, then rebuilds the adapter's contents from it
				// with clear and add.
				orderList = (ArrayList<OrderHistoryDAO>) results.values;
				notifyDataSetChanged();
				clear();
				int listSize = orderList.size();
				for (int i = 0; i < listSize; i++) {
					add(orderList.get(i));
				}
				notifyDataSetInvalidated();

			}

		}

	}

	/**
	 * Reports whether the active network is available and connected or connecting; a missing
	 * network or any exception while querying returns false.
	 */
	public boolean IsInternetAvailable(Context context) {
		boolean connected = false;
		try {

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		return connected;
	}

	/**
	 * Fills the invoice summary for the order at pos in mOrderList. Orders with a discount id
	 * compute the net total as invoice amount plus discount, using accepted values when an
	 * accepted invoice amount exists; orders without one show the invoice amount as both net and
	 * grand total. The scheme type then selects how the discount line is shown.
	 */
	void updateInvoiceUI(int pos) {

		// Clears every summary field first so no value from the previously selected order remains
		// if a branch below leaves it unset.
		txtFreeItemName.setText("");
		txtFreeItemCode.setText("");
		txtFreeItemQuantity.setText("");
		txtSchemeTotalPrice.setText("");
		txtNetTotalPrice.setText("");
		txtGrandTotalPrice.setText("");

		// A non-empty discount id means a scheme applied; the discount id and accepted invoice
		// amount are expected to be non-null, since equals is called on them directly.
		if (!mOrderList.get(pos).getDiscountId().equals("")) {
			DBManager db = app.getDbManager();
			ItemBean mItem = null;
			double netTotalPriceD;
			// An empty accepted invoice amount means the ordered figures are used. For example an
			// invoice amount of "900" and discount "100" give a net of 1000.0, a grand total of
			// "900" and a scheme total of "100".
			if (mOrderList.get(pos).getAcctotalInvoiceAmt().equals("")) {
				netTotalPriceD = Double.parseDouble(mOrderList.get(pos)
						.getTotalInvoiceAmount())
						+ Double.parseDouble(mOrderList.get(pos)
								.getDisAmount());
				grandTotalPrice = mOrderList.get(pos).getTotalInvoiceAmount();

				schemeTotalPrice = mOrderList.get(pos).getDisAmount();
				freeItemQuantity = mOrderList.get(pos).getFreeItemQty();

				schemeType = mOrderList.get(pos).getDisType();
				schemePercentage = mOrderList.get(pos).getDisPercentage();

				// The free item's name and code are looked up in the local database by id; an
				// empty or null id, or an id with no match, leaves both blank.
				if (mOrderList.get(pos).getFreeItemId() != null
						&& !mOrderList.get(pos).getFreeItemId().equals("")) {
					mItem = db.getItemListByItemId(mOrderList.get(pos)
							.getFreeItemId().toString());
				}

				if (mItem != null) {
					freeItemName = mItem.getName();
					freeItemCode = mItem.getCode();
				}

				else {
					freeItemName = "";
					freeItemCode = "";
				}
			} else {

				// An accepted discount that is empty or null makes the net total equal to the
				// accepted invoice alone.
				if (mOrderList.get(pos).getAccDisAmt() == null
						|| mOrderList.get(pos).getAccDisAmt().equals(""))
					netTotalPriceD = Double.parseDouble(mOrderList.get(pos)
							.getAcctotalInvoiceAmt());
				else
					netTotalPriceD = Double.parseDouble(mOrderList.get(pos)
							.getAcctotalInvoiceAmt())
							+ Double.parseDouble(mOrderList.get(pos)
									.getAccDisAmt());
				// Accepted figures are used here; for example an accepted invoice of "850" with an
				// empty accepted discount gives net 850.0, grand "850" and scheme total "0", the
				// "0" keeping the later parse from failing.
				grandTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();

				schemeTotalPrice = (mOrderList.get(pos).getAccDisAmt() == null || mOrderList.get(pos).getAccDisAmt().equals("")) ? "0" : mOrderList.get(pos).getAccDisAmt();
				freeItemQuantity = mOrderList.get(pos).getAccFreeItmQty();

				schemeType = mOrderList.get(pos).getAccDisType();
				schemePercentage = mOrderList.get(pos).getAccDisPer();

				if (mOrderList.get(pos).getAccFreeItmId() != null
						&& !mOrderList.get(pos).getAccFreeItmId().equals("")) {
					mItem = db.getItemListByItemId(mOrderList.get(pos)
							.getAccFreeItmId().toString());
				}

				if (mItem != null) {
					freeItemName = mItem.getName();
					freeItemCode = mItem.getCode();
				}

				else {
					freeItemName = "";
					freeItemCode = "";
				}

			}
			// The net total is stored through String.valueOf, so 1000 becomes "1000.0" and is
			// reformatted to "1000.00" when displayed.
			netTotalPrice = String.valueOf(netTotalPriceD);

		} else {
			// Without a discount the net and grand totals are equal, taken from the accepted
			// invoice amount when present and the ordered amount otherwise.
			if (mOrderList.get(pos).getAcctotalInvoiceAmt().equals("")) {
				netTotalPrice = mOrderList.get(pos).getTotalInvoiceAmount();
				grandTotalPrice = netTotalPrice;
			}

			else {
				netTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();
				grandTotalPrice = mOrderList.get(pos).getAcctotalInvoiceAmt();
			}

			// Clearing the scheme fields makes the display step below take the no-scheme branch
			// that shows dashes.
			schemeTotalPrice = "";
			freeItemQuantity = "";

			schemeType = "";
			schemePercentage = "";

			freeItemName = "";
			freeItemCode = "";
		}

		// A non-empty scheme type shows all three totals with two decimals; schemeTotalPrice must
		// then be numeric or parseDouble throws.
		if (schemeType != null && !schemeType.equals("")) {

			txtNetTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(netTotalPrice)));
			txtSchemeTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(schemeTotalPrice)));
			txtGrandTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(grandTotalPrice)));

			// The discount line depends on the type: percentage shows for example "10% Off", cash
			// shows the formatted scheme total such as "Rs. 100.00 Off", and free-of-charge shows
			// the free item's name, code and quantity.
			if (schemeType.equals(DISCOUNT_TYPE_PERCENTAGE)) {
				txtFreeItemName.setText(schemePercentage + "% Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			} else if (schemeType.equals(DISCOUNT_TYPE_CASH)) {
				txtFreeItemName.setText("Rs. "
						+ String.format("%.2f",
								Double.parseDouble(schemeTotalPrice)) + " Off");
				txtFreeItemCode.setText("-");
				txtFreeItemQuantity.setText("-");
			} else if (schemeType.equals(DISCOUNT_TYPE_FOC)) {
				txtFreeItemName.setText(freeItemName);
				txtFreeItemCode.setText(freeItemCode);
				txtFreeItemQuantity.setText(freeItemQuantity);
			}

		} else {

			// Without a scheme only the net and grand totals are numeric; the scheme total and
			// free-item fields show "-".
			txtNetTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(netTotalPrice)));

			txtSchemeTotalPrice.setText("-");

			txtGrandTotalPrice.setText(String.format("%.2f",
					Double.parseDouble(grandTotalPrice)));

			txtFreeItemName.setText("-");
			txtFreeItemCode.setText("-");
			txtFreeItemQuantity.setText("-");

		}
	}

	/**
	 * Shows pane 1 (order list) or pane 2 (details) and hides the other, giving the visible one
	 * zero width with weight 1 so it fills the row. Any call, even with another value, turns on
	 * single-pane back handling, though other values change no pane.
	 */
	public void setLayoout(int layout) {
		isSmallLayoutActivated = true;
		switch (layout) {
		case 1:
			whichLayoutOpen = layout;
			firstLayout
					.setLayoutParams(new LinearLayout.LayoutParams(0,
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

		default:
			break;
		}
	}

	/**
	 * In single-pane mode, back from the details pane returns to the order list and back from the
	 * order list leaves the activity; other layouts always leave.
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
		} else
			super.onBackPressed();
	}

	/**
	 * Loads the dispatched orders for the current distributor and salesman on a background thread
	 * while a progress dialog is shown, then builds the order list and preselects the first order
	 * on the UI thread.
	 */
	class GetOrderList extends AsyncTask<Void, Void, Void> {

		private static final String TAG = "Distributor:GetOrderList";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setTitle("Loading  Orders... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Writes mOrderList from the background thread; it is read only in onPostExecute,
			// which runs after this completes.
			DBManager db = app.getDbManager();
			mOrderList = db.getOrderHistoryDispatchedList(mDistributor_id,
					app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismiss is wrapped in a try so a failure there, logged and swallowed, does not stop
			// the list from being built.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Three outcomes: a non-empty list is shown, an empty list shows a message, and a null
			// result shows an error; both dialogs finish the activity when closed.
			if (mOrderList != null && mOrderList.size() > 0) {

				mOrderListAdapter = new OrderListAdapter(
						DistributorDispatchedOrderHistory.this,
						R.layout.distributor_order_list_item, mOrderList);
				mLvOrder.setAdapter(mOrderListAdapter);
				
				// On a click, highlight the row, remember its server order id, show its bill
				// number and date, fill the invoice summary, then fetch its details; the id must
				// be stored before the fetch starts because the task reads it from the field.
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int pos, long l) {
						mOrderListAdapter.setSelectedPosition(pos);

						OrderHistoryDAO order = (OrderHistoryDAO) adapterView
								.getItemAtPosition(pos);
						mSelectedServerOrderId = order.getServerOrderId();

						try {
							etBillNo.setText(order.getBillNo());
							// Parses and reformats the bill date with the same yyyy-MM-dd pattern;
							// an unparsable date is shown as stored and a null date leaves the
							// button blank.
							btnBillDate.setText(new SimpleDateFormat("yyyy-MM-dd").format((new SimpleDateFormat("yyyy-MM-dd").parse(order.getBillDate()))));
						} catch (ParseException e) {
							e.printStackTrace();
							btnBillDate.setText(order.getBillDate());
						} catch (NullPointerException e) {
							e.printStackTrace();
							btnBillDate.setText("      ");
						}

						// The invoice summary is taken from mOrderList at the clicked position,
						// while the order id above comes from the adapter's item at that position.
						updateInvoiceUI(pos);
						new FetchOrderDetailsHistoryListByOrderId().execute();

						// On single-pane screens a click also switches to the details pane.
						if (isSmallLayoutActivated)
							setLayoout(2);

					}
				});

				// update invoice view for first item as soon as activity is
				// loaded

				try {
					// Preselection mirrors the click handler for order 0, except the bill date is
					// shown as dd-MM-yyyy after parsing yyyy-MM-dd.
					etBillNo.setText(mOrderList.get(0).getBillNo());
					btnBillDate.setText(new SimpleDateFormat("dd-MM-yyyy")
							.format(new SimpleDateFormat("yyyy-MM-dd")
									.parse(mOrderList.get(0).getBillDate())));
				} catch (ParseException e) {
					e.printStackTrace();
					btnBillDate.setText(mOrderList.get(0).getBillDate());
				} catch (NullPointerException e) {
					e.printStackTrace();
					btnBillDate.setText("      ");
				}

				// The adapter's selectedPos starts at 0, so the highlighted row matches the order
				// whose invoice and details are loaded here.
				updateInvoiceUI(0);
				mSelectedServerOrderId = mOrderList.get(0).getServerOrderId();
				new FetchOrderDetailsHistoryListByOrderId().execute();

			} else if (mOrderList != null && mOrderList.size() == 0)
				showErrorDialog("Message", "No Dispatched Order found");

			else
				showErrorDialog("Unable to fetch order list");

			super.onPostExecute(result);
		}
	}

	/**
	 * Reads the selected order's item rows and combo-discount rows on a background thread, then
	 * copies them into the shared lists and attaches or refreshes orderBaseAdapter on the UI
	 * thread.
	 */
	class FetchOrderDetailsHistoryListByOrderId extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;
		/**
		 * Results are held here until onPostExecute so the shared lists drawn by orderBaseAdapter
		 * change only on the UI thread.
		 */
		List<OrderDetailsHistoryDAO> tempOrderDetailsHistoryList;
		List<OrderComboDiscountHistoryDAO> tempOrderComboDiscountHistoryList;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDispatchedOrderHistory.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... arg0) {

			DBManager db = app.getDbManager();
			// Both queries use mSelectedServerOrderId as it stands when the task runs, so a newer
			// selection made before this point is the one loaded.
			tempOrderDetailsHistoryList = db
					.getOrderDetailsHistoryListByOrderId(mSelectedServerOrderId);
			tempOrderComboDiscountHistoryList = db
					.getOrderComboDiscountHistoryListByOrderId(mSelectedServerOrderId);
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

			// The shared lists are refilled in place once created, so an existing adapter keeps
			// pointing at the same list objects.
			if (mOrderDetailsHistoryList != null) {
				mOrderDetailsHistoryList.clear();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			} else {
				mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
				mOrderDetailsHistoryList.addAll(tempOrderDetailsHistoryList);
			}

			if (mOrderComboDiscountHistoryList != null) {
				mOrderComboDiscountHistoryList.clear();
				mOrderComboDiscountHistoryList
						.addAll(tempOrderComboDiscountHistoryList);
			} else {
				mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
				mOrderComboDiscountHistoryList
						.addAll(tempOrderComboDiscountHistoryList);
			}

			// Combo rows are displayed only when the order has at least one item row; with no item
			// rows the placeholder is shown instead.
			if (mOrderDetailsHistoryList != null
					&& mOrderDetailsHistoryList.size() != 0) {
				// An existing adapter is refreshed and reattached if the placeholder replaced it;
				// the first order with items creates it.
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

				// This replaces the list's adapter while mOrderBaseAdapter is still kept. A later
				// order with items puts that adapter back on the list.
				listview.setAdapter(new ArrayAdapter<String>(
						DistributorDispatchedOrderHistory.this,
						android.R.layout.simple_list_item_1, new String[] { "No Item Found" }));
			}
			super.onPostExecute(result);
		}

	}
}
