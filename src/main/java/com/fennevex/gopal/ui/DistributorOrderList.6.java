package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.XMLparsers.DistributorOrderHandler;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.xmlserializer.OrderDistributorXMLSerializer;
import com.fennevex.juju.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class DistributorOrderList extends Activity {

	List<OrderHistoryDAO> mOrderList;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	int selectedListItemIdOfOrderList = 0;

	public class OrderDetailsListAdapter extends ArrayAdapter<DistributorOrderDetailsBean> {
		class ViewHolder {
			public TextView txtItemName, txtItemCode;
			public Button btnItemColor, btnItemAccQty;
			public TextView txtItemTotalPrice;

			public LinearLayout layoutScheme;
			public TextView txtFreeItemName, txtFreeItemCode, txtFreeItemTotalQuantity;
			public TextView txtFreeItemTotalPrice;

			public TextView txtStatus;
			public Button btnAccept, btnReject;
		}
	}

	class OrderListAdapter extends ArrayAdapter<OrderHistoryDAO> {

		class ViewHolder {
			public TextView txtOrderDateTime, txtOrderNo, txtRetailerName, txtOrderStatus;
			public RelativeLayout rlRoot;
		}

		private int selectedOrderPos = 0;
		private int selectedPos = 0;
		private ArrayList<OrderHistoryDAO> orderList = new ArrayList<OrderHistoryDAO>();
		private CustomerFilter filter;
		private ArrayList<OrderHistoryDAO> originalList;
		String retailerName;

		/**
		 * Two copies of the orders are kept. orderList holds what is on display, and originalList
		 * keeps the full set for filtering.
		 */
		public OrderListAdapter(Context context, int resource, List<OrderHistoryDAO> objects) {
			super(context, resource, objects);
			orderList.addAll(objects);
			originalList = new ArrayList<OrderHistoryDAO>();
			originalList.addAll(orderList);
		}

		/**
		 * Changing the selection redraws the list so the highlight moves to the new row.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			// inform the view of this change
			notifyDataSetChanged();
		}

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

			// Rows are reused, so every field and color below is set on each call. Otherwise a
			// recycled row would keep old values.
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

			// Only the row at selectedPos is highlighted. The else branch resets the colors on
			// reused rows that were highlighted before.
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

		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new CustomerFilter();
			return filter;
		}

		private class CustomerFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is lowercased here and each retailer name is lowercased below, so
				// matching ignores case. For example, "ram" matches "Ram Stores".
				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<OrderHistoryDAO> filteredItems = new ArrayList<OrderHistoryDAO>();

					for (int i = 0, l = originalList.size(); i < l; i++) {
						OrderHistoryDAO order = originalList.get(i);
						// Orders with no retailer name never match a non-empty constraint.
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
				// The adapter is cleared and refilled from the result. Filtering always reads
				// originalList, so each new constraint searches all orders and not only the last
				// match.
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
	 * This task sends the distributor's update for the selected order and returns the status code
	 * from the server's reply.
	 */
	class SendOrderUpdation extends AsyncTask<Void, Void, Integer> {

		private static final String TAG = "Send Order Updation";
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorOrderList.this);
			// The progress dialog cannot be cancelled, so the user cannot act on the list until
			// onPostExecute closes it.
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
				// The order sent is the one at selectedListItemIdOfOrderList, together with the
				// current detail and combo discount lists, so those must still match that order
				// when this task runs.
				String sendingXML = object.writeUsingXMLSerializer(mOrderList.get(selectedListItemIdOfOrderList), mOrderDetailsList, mOrderComboDiscountList);
				Log.d(TAG, sendingXML);

				con = new Connection(getApplication());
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
						// An empty stream takes the place of every external entity, so the parser
						// reads no file or URL named in the response's DOCTYPE.
						return new InputSource(new StringReader(""));
					}
				});
				// 4. create a contenthandler and pass it to reader
				DistributorOrderHandler mOrderHandler = new DistributorOrderHandler();
				xmlR.setContentHandler(mOrderHandler);

				// create our own input source from string
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
				ResponseStatus mStatus = mOrderHandler.getStatus();
				int returnStatus = mStatus.getStatusCode();
				return returnStatus;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// A null result tells onPostExecute that the request, the parsing or the status lookup
			// threw, and it shows the server error dialog.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog is dismissed only while it is showing, and any exception from dismissing
			// is caught, so the result dialogs are still shown.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			try {
				// Result codes: null means an exception, 0 means success, 1004 and 1001 send the
				// user to the login error screen, and any other code means the order was not
				// accepted.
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
					// The success dialog cannot be cancelled, so its OK handler, which refreshes
					// the history and reloads the list, always runs.
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The local history is updated before the list is fetched again, so
							// the reloaded list reflects the order just sent.
							updateOrderHistory();
							dialog.dismiss();
							// call to get orders once again
							new GetOrderList().execute();
						}
					});
					alertDialog.show();
				} else if (result == 1004 || result == 1001) {

					// launch another activity actually to get sales id and password once again as failed previous
					Intent intent = new Intent(DistributorOrderList.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Salesman session has been expired.");
					intent.putExtra("savedCode", "103");
					intent.putExtra("errorButtonText", "Salesman Login Again");
					// The error screen starts in a new task and this activity finishes, so Back
					// does not return to an order list whose session has ended.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					finish();
				} else {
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
