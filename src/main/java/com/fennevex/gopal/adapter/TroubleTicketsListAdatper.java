/*
 * Binds a list of trouble-ticket records to list rows that show each ticket's date, message and
 * status, and opens a details screen when a row is tapped. getView creates a holder of view
 * references only for a new row and stores it in the row's tag, so recycled rows reuse it.
 * changedDateFormat turns the stored year-month-day text into day-month-year, both for display and
 * for the date passed to the details screen. The context given to the constructor must be an
 * Activity, because inflation casts it to one.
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

import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.ui.DisciplineDeviationsDetailsActivity;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TroubleTicketsListAdatper extends ArrayAdapter<TroubleTicketsDAO> {
	/**
	 * Kept so the click handler can build the details intent and start it.
	 */
	Context context;
	int resource;
	/**
	 * Scratch values that each getView call overwrites; they are shared by all rows and hold
	 * meaning only during one call.
	 */
	String date, message, status;

	public TroubleTicketsListAdatper(Context _context, int _resource, List<TroubleTicketsDAO> mTroubleTickets) {
		super(_context, _resource, mTroubleTickets);
		this.context = _context;
		this.resource = _resource;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Only a new row is inflated and searched for its views; a recycled convertView already
		// carries its holder in its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			// attachToRoot is false because the list itself adds the returned row to the parent.
			convertView = inflater.inflate(resource, parent, false);
			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.discipline_deviations_list_item_root);
			holder.txtDate 		= 	
					(TextView) convertView.findViewById(R.id.trouble_tickets_date);
			holder.txtMessage 		= 	
					(TextView) convertView.findViewById(R.id.trouble_tickets_message);
			holder.txtStatus		=
					(TextView) convertView.findViewById(R.id.trouble_tickets_status);

			convertView.setTag(holder);
		}

		// Reset on every bind, so a ticket with a null or empty date shows a blank date instead of
		// the previous row's value.
		date = "";
		if (getItem(position).getDate() != null && !getItem(position).getDate().equals("")) {
			date = changedDateFormat(getItem(position).getDate());
		}
		message = getItem(position).getMessage();
		status = getItem(position).getStatus();

		holder = (ViewHolder) convertView.getTag();
		holder.txtDate.setText(date);
		holder.txtMessage.setText(message);
		holder.txtStatus.setText(status);
		// A new listener is set on each bind, so a recycled row opens the ticket now at its
		// position, which the final parameter captures.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A local date is rebuilt when the row is clicked, because by then the shared date
				// field may hold another row's value.
				String date = "";
				
				Intent intent = new Intent(context, DisciplineDeviationsDetailsActivity.class);
				intent.putExtra("trouble_ticket_id", getItem(position).getTroubleTicketId());
				if (getItem(position).getDate() != null && !getItem(position).getDate().equals("")) {
					date = changedDateFormat(getItem(position).getDate());
				}
				intent.putExtra("trouble_ticket_date",date);
				intent.putExtra("trouble_ticket_message", getItem(position).getMessage());
				intent.putExtra("trouble_ticket_reply_message", getItem(position).getReplyMessage());
				intent.putExtra("trouble_ticket_status", getItem(position).getStatus());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * This class is used to set the view to the holder
	 * 
	 * */
	static class ViewHolder {
		public TextView txtDate, txtMessage, txtStatus;
		public LinearLayout llRoot;
		
	}
	/**
	 * Parses yyyy-MM-dd and formats the result as dd-MM-yyyy, so the same day, month and year come
	 * back in reverse order. If parsing fails, the exception is logged and an empty string is
	 * returned, which leaves the row's date blank.
	 */
	private String changedDateFormat(String date) {
		String returnDate = "";
		SimpleDateFormat inputFormat;
		SimpleDateFormat outputFormat;
		try {
			inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date dateFormat = inputFormat.parse(date);
			outputFormat = new SimpleDateFormat("dd-MM-yyyy");
			returnDate = outputFormat.format(dateFormat);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return returnDate;
	}
}
