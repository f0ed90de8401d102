package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.juju.R;
import java.util.List;

/**
 * This class is used to display OrderList Details
 */
public class DistributorOrderList extends Activity {

	SoloApplication app;
	String mDistributor_id;

	List<TagDAO> mTagList = null;

	ListView mLvOrder;
	ListView mLvOrderDetails;

	List<OrderHistoryDAO> mOrderList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;

	String mRetName = "";
	String mRetPhone = "";
	String mRetAddr = "";

	TextView txtRetAddr;
	TextView txtRetName;
	TextView txtRetPhone;

	OrderListAdapter mOrderListAdapter;

	Button btnSave;
	String[] disapproveComments;
	RetailerBean mSelectedRet;
	ProgressDialog pd;

	Boolean isOrderSelected = true;
	boolean isSmallLayoutActivated = false;

	// Variables if Discount is selected for Total Invoice Amount
	String selectedDiscountIdOfTotalInvoiceAmount;
	String selectedOrderId;
	int selectedListItemIdOfOrderList;

	String selectedRetailerId;
	String selectedRetailerCityId;
	String selectedRetailerStateId;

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
			// This local app shadows the field, so this task works even if the activity field is
			// not yet assigned.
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
			// An empty or null tag list leaves disapproveComments unset, so anything reading it
			// later must handle null.
			if (mTagList != null && mTagList.size() != 0) {
				disapproveComments = new String[mTagList.size()];
				for (int i = 0; i < mTagList.size(); i++) {
					disapproveComments[i] = (mTagList.get(i).getTagDesc());
				}
			}
			// The order list is loaded only after the tags are fetched, so disapproveComments is
			// filled before any order can be shown.
			new GetOrderList().execute();
			super.onPostExecute(result);
		}
	}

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
			// The outer app field must be assigned before this task runs, or this line throws.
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

			// A null list means the query failed and an empty list means there is nothing to do.
			// Each case gets its own message below.
			if (mOrderList != null && mOrderList.size() > 0) {
				mOrderListAdapter = new OrderListAdapter(DistributorOrderList.this, R.layout.distributor_order_list_item, mOrderList);
				mLvOrder.setAdapter(mOrderListAdapter);
				mLvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {
						// In the small layout every tap switches orders straight away, with no
						// unsaved-changes prompt.
						if (isSmallLayoutActivated == true) {
							isOrderSelected = true;
							mOrderListAdapter.setSelectedPosition(pos);
							OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
							showInvoiceAmountAndSchemes(pos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos).getDiscountId();
							selectedListItemIdOfOrderList = pos;

							// Add Layout setup
							if (isSmallLayoutActivated == true) {
								// This repeats the outer check, so it always holds here and
								// switches the screen to layout 2.
								setLayoout(2);
							}

							new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());

						} else if (isOrderSelected == true) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);

							// Setting Dialog Title
							alertDialog.setTitle("Your last changes is not saved till now");

							// Setting Dialog Message
							alertDialog.setMessage("Do you want to save this order?");

							// On pressing SAVE button
							alertDialog.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogAlert, int which) {
									isOrderSelected = true;
									// The save is started before the new selection is made, while
									// the fields still describe the previous order.
									sendOrderApprovalToServer();
									mOrderListAdapter.setSelectedPosition(pos);
									OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
									showInvoiceAmountAndSchemes(pos);
									selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos).getDiscountId();
									selectedListItemIdOfOrderList = pos;
									new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
								}
							});

							// On pressing NO button
							alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogAlert, int which) {
									isOrderSelected = true;

									dialogAlert.cancel();

									// Discard unsaved changes
									mOrderList.get(pos).setAcctotalInvoiceAmt(mOrderList.get(pos).getTotalInvoiceAmount());
									mOrderList.get(pos).setAccDisAmt(mOrderList.get(pos).getDisAmount());
									mOrderList.get(pos).setAccDisId(mOrderList.get(pos).getDiscountId());
									mOrderList.get(pos).setAccDisPer(mOrderList.get(pos).getDisPercentage());
									mOrderList.get(pos).setAccDisType(mOrderList.get(pos).getDisType());
									mOrderList.get(pos).setAccFreeItmId(mOrderList.get(pos).getFreeItemId());
									mOrderList.get(pos).setAccFreeItmQty(mOrderList.get(pos).getFreeItemQty());

									mOrderListAdapter.setSelectedPosition(pos);
									OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
									showInvoiceAmountAndSchemes(pos);
									selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos).getDiscountId();
									selectedListItemIdOfOrderList = pos;
									new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
								}
							});

							// Showing Alert Message
							alertDialog.show();

						} else {
							isOrderSelected = true;

							mOrderListAdapter.setSelectedPosition(pos);
							OrderHistoryDAO selectedOrder = (OrderHistoryDAO) adapter.getItemAtPosition(pos);
							showInvoiceAmountAndSchemes(pos);
							selectedDiscountIdOfTotalInvoiceAmount = mOrderList.get(pos).getDiscountId();
							selectedListItemIdOfOrderList = pos;
							new GetOrderDetails().execute(selectedOrder.getServerOrderId(), selectedOrder.getRetailerId());
						}
					}
				});

				// Showing first order on page load
				showInvoiceAmountAndSchemes(0);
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

	class GetOrderDetails extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			// Save stays disabled until details arrive. It is turned on again only when the detail
			// list is non-empty, so an empty result or a failure leaves it off.
			btnSave.setEnabled(false);
			// This uses the activity-level pd field, not a local one, so a second details load
			// replaces the reference to the first dialog.
			pd = new ProgressDialog(DistributorOrderList.this);
			pd.setTitle("Loading... Order Details");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... orderNo) {
			DBManager db = app.getDbManager();
			mOrderDetailsList = db.getOrderListByOrderId(orderNo[0]);

			// Set before the recalculation so that step sees the order now being loaded.
			selectedOrderId = orderNo[0];

			recalculateTotalQuantityAndTotalPriceOfItems();

			// The second parameter is the retailer id. A call with only one parameter would fail
			// on this index.
			mSelectedRet = db.getRetailerDetail(orderNo[1]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// When no retailer is found, the previous retailer's text stays on screen.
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
				// Sizes the details list to its content, since it may sit inside another scroll.
				Helper.getListViewSize(mLvOrderDetails);
				mLvOrderDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int pos, long arg3) {
						// Item ids containing a comma are skipped and start no reload.
						if (!mOrderDetailsList.get(pos).getItemId().contains(",")) {
							new GetOrderDetails().execute(((OrderHistoryDAO) adapter.getItemAtPosition(pos)).getServerOrderId());
						}
					}
				});
				btnSave.setEnabled(true);

				// Combo scheme details are fetched only after the item details loaded
				// successfully.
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

	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {

		Context context;
		int resource;

		public OrderDetailsListAdapter(Context context, int resource, List<DistributorOrderDetailsBean> mOrderDetailsList) {
			super(context, resource, mOrderDetailsList);
			this.context = context;
			this.resource = resource;
		}

	}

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

			if (convertView == null) {
				ViewHolder holder = new ViewHolder();

				// The cast requires that this adapter is always built with an Activity context.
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

				// Lookups are done once per new row. Recycled rows reuse the same holder through
				// the tag.
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Reset first, because a recycled row may still show the scheme block from an earlier
			// item.
			holder.layoutScheme.setVisibility(View.GONE);

			// Status "4" rows show the accepted scheme. Status "5" rows and any other status keep
			// it hidden.
			if (getItem(position).getStatus().equals("4")) {
				holder.layoutScheme.setVisibility(View.VISIBLE);
				// Discount type "1" is a percentage, "2" is a fixed amount and "3" is a free item.
				// Other types leave the recycled text as it was.
				if (String.valueOf(getItem(position).getDiscountType()).equals("1")) {
					holder.txtFreeItemName.setText(getItem(position).getAcceptedDiscountPercentage() + "% Off"); // Percentage Discount
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					// The amount is formatted to two decimals with a leading minus, for example
					// 12.5 is shown as "-12.50". A value that is not numeric throws
					// NumberFormatException.
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType()).equals("2")) {
					holder.txtFreeItemName.setText("Rs. " + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))) + " Off"); // Amount Discount
					holder.txtFreeItemCode.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-" + String.format("%.2f", Double.parseDouble(String.valueOf(getItem(position).getAcceptedDiscountAmount()))));
				} else if (String.valueOf(getItem(position).getDiscountType()).equals("3")) {
					holder.txtFreeItemName.setText(getItem(position).getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position).getFreeItemCode());
					// The free quantity is shown as is, so its getter must return text and not a
					// resource id.
					holder.txtFreeItemTotalQuantity.setText(getItem(position).getAcceptedTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			} else if (getItem(position).getStatus().equals("5")) {
				holder.layoutScheme.setVisibility(View.GONE);
			}
			// Scheme Details - End

			return convertView;
		}

		/**
		 * Holds the looked-up views of one row. Fields not set in getView keep whatever an earlier
		 * bind left in them.
		 */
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
}
