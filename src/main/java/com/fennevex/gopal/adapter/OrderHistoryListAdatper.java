package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.juju.R;

import java.util.List;

/**
 * Order history data adapter.
 * 
 */
public class OrderHistoryListAdatper extends ArrayAdapter<OrderHistoryDAO> {
	/* context */
	Context context;
	/* resource id */
	int resource;
	/* order date */
	String orderDate = null;
	/* order time */
	String orderTime = null;

	/**
	 * Order history adapter.
	 * 
	 * @param context
	 *            - the activity context.
	 * @param resource
	 *            - order history list view item resource id.
	 * @param orderHistoryDAO
	 *            - the list of orders.
	 */
	public OrderHistoryListAdatper(Context context, int resource, List<OrderHistoryDAO> orderHistoryDAO) {
		super(context, resource, orderHistoryDAO);

		this.context = context;
		this.resource = resource;

	}

	/**
	 * getContext() must be an Activity, or the cast below throws.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			/* create the view for a single row */
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);

			/* find the view elements in the view */
			holder.txtOrderId = (TextView) convertView.findViewById(R.id.order_history_order_id);
			holder.txtOrderDate = (TextView) convertView.findViewById(R.id.order_history_date);
			holder.txtOrderTime = (TextView) convertView.findViewById(R.id.order_history_time);
			holder.txtNoOrder = (TextView) convertView.findViewById(R.id.order_history_no_order);
			holder.noOrderText = holder.txtNoOrder.getText();

			/* associate the view holder with the view as tag */
			convertView.setTag(holder);
		}

		/* initiate the view with data */
		String orderId = "Order No: " + getItem(position).getServerOrderId();
		SpannableString spannableOrderId = new SpannableString(orderId);

		/* color the "Order No: " prefix */
		if (resource == R.layout.order_history_list_item)
			spannableOrderId.setSpan(new ForegroundColorSpan(context.getResources()
					.getColor(R.color.txt_color_white)), 0, 10, 0);
		else
			spannableOrderId.setSpan(new ForegroundColorSpan(-8408315), 0, 10, 0);

		orderDate = getItem(position).getDateOfOrder();
		orderTime = getItem(position).getTimeOfOrder();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.txtOrderId.setText(spannableOrderId);
		holder.txtOrderDate.setText(orderDate);
		holder.txtOrderTime.setText(orderTime);
		// An order type outside the four below leaves the row's visibility and text as they were
		// on the recycled view; a null type throws.
		if (getItem(position).getOrderType().equals("Yes")) {
			holder.txtNoOrder.setVisibility(View.GONE);
		} else if (getItem(position).getOrderType().equals("No")) {
			// For "No" the text is restored to the layout's original text.
			holder.txtNoOrder.setVisibility(View.VISIBLE);
			holder.txtNoOrder.setText(holder.noOrderText);
		} else if (getItem(position).getOrderType().equals("Adhoc")) {
			holder.txtNoOrder.setVisibility(View.VISIBLE);
			holder.txtNoOrder.setText("Adhoc Order");
		} else if (getItem(position).getOrderType().equals("Delivery")) {
			holder.txtNoOrder.setVisibility(View.VISIBLE);
			holder.txtNoOrder.setText("Delivery");
		}
		return convertView;
	}

	/**
	 * The view holder to hold the views of the single list element.
	 */
	static class ViewHolder {
		/* order id */
		public TextView txtOrderId;
		/* order date */
		public TextView txtOrderDate;
		/* order time */
		public TextView txtOrderTime;
		public TextView txtNoOrder;
		/* text of the no order label as inflated from the layout */
		public CharSequence noOrderText;
	}

}
