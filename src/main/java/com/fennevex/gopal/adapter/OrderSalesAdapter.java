package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.juju.R;

import java.util.List;

public class OrderSalesAdapter extends ArrayAdapter<OrderDetailsHistoryDAO>{
	
	private List<OrderDetailsHistoryDAO> retailerList;
	Context context;
	int resource;
	String retailerLocation;
	String itemName;
	String itemPrice;
	String itemQty;
	String totalPrice;
	/**
	 * Selected position starts at the first row; getView never reads it, so changing it only
	 * redraws the list.
	 */
	private int selectedPos = 0;
	
	public OrderSalesAdapter(Context mCtx, int mResource,
			List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {
		super(mCtx, mResource, mOrderDetailsHistoryList);
		/* initialize required data */
		context = mCtx;
		resource = mResource;
		this.retailerList = mOrderDetailsHistoryList;
	}
	
	public void setSelectedPosition(int pos){
		selectedPos = pos;
		// Redraws every row so the views pick up the new selection.
		notifyDataSetChanged();
	}
	
	public int getSelectedPosition(){
		return selectedPos;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			/* create the view for a single row */
			ViewHolder holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

			convertView = inflater.inflate(resource, parent, false);

			/* find the view elements in the view */
			holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
			holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
			holder.txtItemQty = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
			holder.txtTotalPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
			/* associate the view holder with the view as tag */
			convertView.setTag(holder);
		}
		/* initialize the views with the data */
		itemName = retailerList.get(position).getItemName();
		itemPrice = retailerList.get(position).getPriceValue();
		itemQty = retailerList.get(position).getQuantity();
		// The total is shown as stored, without the two-decimal formatting used in the order
		// details list.
		totalPrice = retailerList.get(position).getTotal();

		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		holder.txtItemName.setText(itemName);
		holder.txtItemPrice.setText(itemPrice);
		holder.txtItemQty.setText(itemQty);
		holder.txtTotalPrice.setText(totalPrice);
		
		return convertView;
	}

	/**
	 * The view holder to hold the views of the single list element.
	 */
	class ViewHolder {
		/* item name */
		public TextView txtItemName;
		/* item price */
		public TextView txtItemPrice;
		/* item quantity */
		public TextView txtItemQty;
		/* total price */
		public TextView txtTotalPrice;
		
	}

}
