package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.juju.R;

import java.util.List;

/**
 * Order details history data adapter.
 * 
 */
public class OrderDetailsHistoryListAdatper extends ArrayAdapter<OrderDetailsHistoryDAO> {
	/* context */
	Context context;
	/* resource id */
	int resource;
	/** constant to check weather the discount is by percentage */
	public static final String DISCOUNT_TYPE_PERCENTAGE = "1";
	/** constant to check weather the discount is by cash */
	public static final String DISCOUNT_TYPE_CASH = "2";
	/** constant to check weather the discount is FOC */
	public static final String DISCOUNT_TYPE_FOC = "3";
	/** constant integer to check weather color type is no color */
	public static final int COLOR_TYPE_NO_COLOR = 1;
	/** constant integer to check weather color type is assorted */
	public static final int COLOR_TYPE_ASSORTED = 2;
	/** constant integer to check weather color type is multi color */
	public static final int COLOR_TYPE_MULTI_COLOR = 3;

	/**
	 * Order details adapter.
	 * 
	 * @param context
	 *            - the activity context.
	 * @param resource
	 *            - the order_details list view item resource id.
	 * @param orderDetailsHistoryDAO
	 *            - the list of products.
	 */
	public OrderDetailsHistoryListAdatper(Context context, int resource,
			List<OrderDetailsHistoryDAO> orderDetailsHistoryDAO) {
		super(context, resource, orderDetailsHistoryDAO);

		this.context = context;
		this.resource = resource;
	}

	/**
	 * Rows are recycled, so every branch below must set each colour and text it touches, or a
	 * reused row keeps values from the item it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			/* create the view for a single row */
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

			convertView = inflater.inflate(resource, parent, false);

			/* find the view elements in the view */
			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.order_details_history_root);
			holder.txtItemName = (TextView) convertView.findViewById(R.id.order_details_history_item_name);
			holder.txtItemCode = (TextView) convertView.findViewById(R.id.order_details_history_item_code);
			holder.txtItemColor = (TextView) convertView.findViewById(R.id.order_details_history_item_color);
			holder.txtItemPrice = (TextView) convertView.findViewById(R.id.order_details_history_item_price);
			holder.txtItemQuantity = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity);
			holder.txtItemQuantityAccepted = (TextView) convertView.findViewById(R.id.order_details_history_item_quantity_accepted);
			holder.txtItemTotal = (TextView) convertView.findViewById(R.id.order_details_history_item_total);
			holder.txtItemStatus = (TextView) convertView.findViewById(R.id.order_details_history_item_status);

			/* associate the view holder with the view as tag */
			convertView.setTag(holder);
		}

		/* initialize the views with the data */
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		/* map the status code to its display text */
		String statusValue = null;
		// A status other than "1", "2" or "3" leaves statusValue null, and the normal-item
		// branches then show it as an empty status; a null status throws here.
		if(getItem(position).getStatus().equals("1"))
			statusValue = "New";
		else if(getItem(position).getStatus().equals("2"))
			statusValue = "Accepted";
		else if(getItem(position).getStatus().equals("3"))
			statusValue = "Rejected";
		
		/* check weather the item is normal order item or free item */
		if (getItem(position).getType().toString().equals(String.valueOf(2))) {
			/* if the order item is free item */

			/* set all the text color to red */
			holder.txtItemColor.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemName.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemCode.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemStatus.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemPrice.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemQuantity.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemQuantityAccepted.setTextColor(Color.parseColor("#FF0000"));
			holder.txtItemTotal.setTextColor(Color.parseColor("#FF0000"));

			// A free item whose discount type is not 1, 2 or 3 gets red text but keeps the name,
			// code, colour and total of the recycled row.
			if (String.valueOf(getItem(position).getDiscountType()).equals(DISCOUNT_TYPE_PERCENTAGE)) {
				/* set the data */
				holder.txtItemColor.setText("-");
				// With a discount percentage of 10 the name reads "10% Off".
				holder.txtItemName.setText(getItem(position).getDiscountPercentage() + "% Off");
				holder.txtItemCode.setText("-");
				holder.txtItemStatus.setText("-");
				// The accepted total wins over the ordered total whenever it is non-empty; a total
				// that is not numeric makes parseDouble throw and breaks the row.
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals("")){
					// Discounts show as negative with two decimals, so an accepted total of "12.5"
					// shows as "-12.50".
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				}
				else{
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
				}
			} else if (String.valueOf(getItem(position).getDiscountType()).equals(DISCOUNT_TYPE_CASH)) {
				/* set the data */
				holder.txtItemColor.setText("-");
				// The cash discount name shows the raw total string, unformatted, while the total
				// column below shows it with two decimals.
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemName.setText("Rs. " + getItem(position).getAcceptedTotal() + " Off");
				else
					holder.txtItemName.setText("Rs. " + getItem(position).getTotal() + " Off");

				holder.txtItemCode.setText("-");
				holder.txtItemStatus.setText("-");
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				else
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
			} else if (String.valueOf(getItem(position).getDiscountType()).equals(DISCOUNT_TYPE_FOC)) {
				
				/* set the data */
				holder.txtItemColor.setText("-");
				// Free-of-charge items keep their real name and code, unlike the percentage and
				// cash rows, which show "-".
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText("-");
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				else
					holder.txtItemTotal.setText("-" + String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
			}
		} else if (getItem(position).getType().toString().equals(String.valueOf(1))) {
			/* if the order item is normal item */

			/* set all the text color to the default text color */
			int txtColor = context.getResources().getColor(R.color.txt_color);

			holder.txtItemColor.setTextColor(txtColor);
			holder.txtItemName.setTextColor(txtColor);
			holder.txtItemCode.setTextColor(txtColor);
			holder.txtItemStatus.setTextColor(txtColor);
			holder.txtItemPrice.setTextColor(txtColor);
			holder.txtItemQuantity.setTextColor(txtColor);
			holder.txtItemQuantityAccepted.setTextColor(txtColor);
			holder.txtItemTotal.setTextColor(txtColor);

			// A missing colour type counts as no colour; a non-numeric value makes parseInt throw,
			// and a number outside 1 to 3 leaves the colour, name, code, status and total unset.
			int color_type = COLOR_TYPE_NO_COLOR;
			if (getItem(position).getColorType() != null)
				color_type = Integer.parseInt(getItem(position).getColorType());

			if (color_type == COLOR_TYPE_NO_COLOR) {
				/* set the data */
				holder.txtItemColor.setText("No Color");
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText(statusValue);
				// Normal items show totals without the leading minus that free items carry.
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				else
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
				
			} else if (color_type == COLOR_TYPE_ASSORTED) {
				/* set the data */
				holder.txtItemColor.setText("Assorted");
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText(statusValue);
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				else
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
			} else if (color_type == COLOR_TYPE_MULTI_COLOR) {
				/* set the data */
				holder.txtItemColor.setText(getItem(position).getItemColorName());
				holder.txtItemName.setText(getItem(position).getItemName());
				holder.txtItemCode.setText(getItem(position).getItemCode());
				holder.txtItemStatus.setText(statusValue);
				if (getItem(position).getAcceptedTotal() != null && !getItem(position).getAcceptedTotal().equals(""))
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getAcceptedTotal())));
				else
					holder.txtItemTotal.setText(String.format("%.2f",
							Double.parseDouble(getItem(position).getTotal())));
			}
		}

		/* set the values common to the order items */
		holder.txtItemPrice.setText(getItem(position).getPriceValue());
		// Price and quantity are set for every row whatever its type, so recycled rows never keep
		// old values here.
		holder.txtItemQuantity.setText(getItem(position).getQuantity());

		/* check weather the order item type is normal or free */
		if(getItem(position).getType().equals(String.valueOf(1))){
			/* normal item: show the accepted quantity */
			if (getItem(position).getAcceptedQty() != null && !getItem(position).getAcceptedQty().equals(""))
				holder.txtItemQuantityAccepted.setText(getItem(position).getAcceptedQty());
			else
				holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
		} else if(getItem(position).getType().equals(String.valueOf(2))){
			/* free item: show the total free quantity */
			if (getItem(position).getTotalFreeQuantity() != null && !getItem(position).getTotalFreeQuantity().equals(""))
				holder.txtItemQuantityAccepted.setText(getItem(position).getTotalFreeQuantity());
			else
				holder.txtItemQuantityAccepted.setText(getItem(position).getQuantity());
		}
		return convertView;
	}

	/**
	 * The view holder to hold the views of the single list element.
	 */
	static class ViewHolder {
		/* Root layout */
		public LinearLayout llRoot;
		/* order item name */
		public TextView txtItemName;
		/* order item code */
		public TextView txtItemCode;
		/* order item color */
		public TextView txtItemColor;
		/* order item price value */
		public TextView txtItemPrice;
		/* order item quantity */
		public TextView txtItemQuantity;
		/* accepted quantity */
		public TextView txtItemQuantityAccepted;
		/* order item total */
		public TextView txtItemTotal;
		/* order item status */
		public TextView txtItemStatus;
	}
}
