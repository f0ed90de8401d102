/*
 * Shows routes by name in a spinner, with one platform layout for the closed spinner and another
 * for the dropdown list.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.gopal.dao.RouteBean;

import java.util.List;

public class NewRetailerRouteAdapter extends ArrayAdapter<RouteBean> {
	List<RouteBean> route;
	Context context;
	int textViewResourceId;

	public NewRetailerRouteAdapter(Context context, int textViewResourceId,
			List<RouteBean> mRouteList) {
		super(context, textViewResourceId, mRouteList);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.route = mRouteList;
	}

	/**
	 * Inflates a new simple_list_item_1 row on each call instead of reusing convertView, then sets
	 * the route name on it. The context must be an Activity.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteBean listData = getItem(position);
		convertView = ((Activity) context)
				.getLayoutInflater()
				.inflate(android.R.layout.simple_list_item_1, parent, false);
		TextView textView = (TextView) convertView;
		textView.setText(listData.getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		RouteBean listData = getItem(position);
		convertView = ((Activity) context)
				.getLayoutInflater()
				.inflate(android.R.layout.simple_spinner_dropdown_item, parent,
						false);
		TextView textView = (TextView) convertView;
		// Indents dropdown entries 10 px on the left, with 5 px on the other sides.
		textView.setPadding(10, 5, 5, 5);
		textView.setText(listData.getName());
		return convertView;
	}

}
