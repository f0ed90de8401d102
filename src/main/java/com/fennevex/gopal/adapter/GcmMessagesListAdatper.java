/*
 * Lists received push messages with their time, date, subject and text, and opens a detail screen
 * when a row is tapped. getView fills a recycled row and attaches a click listener. The listener
 * copies the message's fields into Intent extras for GcmMessageDetailsActivity.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.ui.GcmMessageDetailsActivity;
import com.fennevex.juju.R;

import java.util.List;

public class GcmMessagesListAdatper extends ArrayAdapter<GcmMessageDAO> {

	Context context;
	int resource;
	/**
	 * Scratch fields that each getView call overwrites; they carry no state between rows.
	 */
	String message;
	String date;
	String time;
	String subject;

	public GcmMessagesListAdatper(Context context, int resource,
			List<GcmMessageDAO> mGcmMessges) {
		super(context, resource, mGcmMessges);
		this.context = context;
		this.resource = resource;
	}

	/**
	 * position is final so the click listener can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(resource, parent, false);
			holder.llRoot = (LinearLayout) convertView
					.findViewById(R.id.gcm_message_list_item_root);
			holder.txtTime = (TextView) convertView
					.findViewById(R.id.gcm_message_time);
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.gcm_message_date);
			holder.txtSubject = (TextView) convertView
					.findViewById(R.id.gcm_message_subject);
			holder.txtMessage = (TextView) convertView
					.findViewById(R.id.gcm_message_msg);
			convertView.setTag(holder);
		} 
		time = getItem(position).getTime();
		date = getItem(position).getDate();
		subject = getItem(position).getSubject();
		message = getItem(position).getMessage();
	
		// Reads the holder from the tag for both newly inflated and recycled rows.
		holder = (ViewHolder) convertView.getTag();
		holder.txtTime.setText(time);
		holder.txtDate.setText(date);
		holder.txtSubject.setText(subject);
		holder.txtMessage.setText(message);
		// A new listener is set on each bind and replaces the one left on a recycled row, so a tap
		// opens the item at the row's current position. The item is looked up again with
		// getItem(position) when the tap happens.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, GcmMessageDetailsActivity.class);
				intent.putExtra("GCM_MESSAGE_ID", getItem(position).getMessageId());
				intent.putExtra("GCM_DETAILS_DATE", getItem(position).getDate());
				intent.putExtra("GCM_DETAILS_TIME", getItem(position).getTime());
				intent.putExtra("GCM_DETAILS_SUBJECT", getItem(position).getSubject());
				intent.putExtra("GCM_DETAILS_MESSAGE", getItem(position).getMessage());
				// Every extra is read from the item at tap time, including the photo status and
				// reply message fields.
				intent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", getItem(position).getTakePhotoOfSampleBagStatus());
				intent.putExtra("GCM_DETAILS_REPLY_MESSAGE", getItem(position).getReplyMessage());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		public TextView txtTime, txtDate, txtSubject, txtMessage;
		public LinearLayout llRoot;
	}

}
