/*
 * Binds visited-retailer order-history records to rows that show each retailer's name and
 * location, and reuses a holder kept in each row view's tag. Rows are read by position from the
 * list passed to the constructor, which the adapter also keeps as its own field. A selected
 * position starts at 0; setSelectedPosition stores a new value and redraws the list, and
 * getSelectedPosition returns it to callers. The context must be an Activity, because inflation
 * casts it to one.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.juju.R;

import java.util.ArrayList;

public class VisitedRetailersListAdapter extends 
ArrayAdapter<OrderHistoryDAO> {
	Context context;
	int resource;
	String retailerName,retailerLocation;
	private int selectedPos = 0; 
	/**
	 * The same list reference that the superclass was given; getView indexes it directly, so it
	 * must stay the list the adapter was built with.
	 */
	private ArrayList<OrderHistoryDAO> retailerList;
	public VisitedRetailersListAdapter(Context _context, int resource, ArrayList<OrderHistoryDAO> retailerName) {
		super(_context, resource, retailerName);
		this.context = _context;
		this.resource = resource;
		this.retailerList = retailerName;
		
	}
	/**
	 * notifyDataSetChanged makes the list call getView again for visible rows after the position
	 * changes.
	 */
	public void setSelectedPosition(int pos){
		selectedPos =pos;
		notifyDataSetChanged();
	}
	public int getSelectedPosition() {
		return selectedPos;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Views are inflated and looked up only for a new row; a recycled row gets its holder from
		// the tag further down.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			holder.txtRetailerName = 	
					(TextView) convertView.findViewById(R.id.retailer_name);
			holder.txtRetailerLocation = 	
					(TextView) convertView.findViewById(R.id.retailer_location);
			holder.root=(RelativeLayout)convertView.findViewById(R.id.retailer_list_item_root);
			convertView.setTag(holder);
		}

		// position must lie within retailerList's size, or get throws IndexOutOfBoundsException.
		retailerName  =  retailerList.get(position).getRetailerName();
		retailerLocation  =  retailerList.get(position).getRetailerLocation();

		// The tag holds the holder for both new and recycled rows, so text is always set on this
		// row's own views.
		holder = (ViewHolder) convertView.getTag();
		holder.txtRetailerName.setText(retailerName);
		holder.txtRetailerLocation.setText(retailerLocation);
		
		return convertView;
	}

	/**
	 * This class is used to set the view to the holder
	 * 
	 * */
	class ViewHolder {
		public TextView txtRetailerName,txtRetailerLocation,
		txtRetailerAddress;
		public RelativeLayout root;
		
	}

}
