/*
 * Shows channel names in a spinner, using the platform's simple list layout for the closed spinner
 * and its dropdown layout for the open list.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennevex.gopal.dao.ChannelMasterDao;

import java.util.List;

public class ChannelTypeAdapter extends ArrayAdapter<ChannelMasterDao> {
	List<ChannelMasterDao> channelType;
	Context context;
	int textViewResourceId;
	

	public ChannelTypeAdapter(Context context, int textViewResourceId,
			List<ChannelMasterDao> channelType) {
		super(context, textViewResourceId, channelType);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.channelType = channelType;
	}

	/**
	 * Inflates a fresh row on every call instead of reusing convertView. The root of
	 * simple_list_item_1 is itself a TextView, which makes the cast valid. The context must be an
	 * Activity because of the inflater cast.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelMasterDao listData = getItem(position);
		convertView = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, parent, false);
		TextView textView = (TextView) convertView;
		textView.setText(listData.getChannelName());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		ChannelMasterDao listData = getItem(position);
		convertView = ((Activity) context).getLayoutInflater().inflate(
				android.R.layout.simple_spinner_dropdown_item, parent, false);
		TextView textView = (TextView) convertView;
		// Adds a left inset of 10 pixels and 5 on the other sides to dropdown entries.
		textView.setPadding(10, 5, 5, 5);
		textView.setText(listData.getChannelName());
		return convertView;
	}

}
