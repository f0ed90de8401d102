/*
 * Shows each distributor by its name in a spinner, with one platform layout for the selected item
 * and another for the dropdown list.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.gopal.dao.DistributorMasterBean;

import java.util.List;

public class DistributorAdapter extends ArrayAdapter<DistributorMasterBean> {
	List<DistributorMasterBean> distributors;
	Context context;
	int textViewResourceId;

	public DistributorAdapter(Context context, int textViewResourceId,
			List<DistributorMasterBean> mDistributorMasterList) {
		super(context, textViewResourceId, mDistributorMasterList);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.distributors = mDistributorMasterList;
	}

	/**
	 * Each call inflates a new simple_list_item_1 TextView and does not reuse convertView. The
	 * context has to be an Activity because its layout inflater is used.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		DistributorMasterBean listData = getItem(position);
		convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent,false);
		TextView textView = (TextView) convertView;
		textView.setText(listData.getName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		DistributorMasterBean listData = getItem(position);
		convertView = ((Activity) context).getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		TextView textView = (TextView) convertView;
		// 10 px on the left and 5 px elsewhere, so dropdown names sit slightly indented.
		textView.setPadding(10, 5, 5, 5);
		textView.setText(listData.getName());
		return convertView;
	}

}
