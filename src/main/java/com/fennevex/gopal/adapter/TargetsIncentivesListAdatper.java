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

import com.fennevex.gopal.dao.TargetsIncentivesShowDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.ui.TargetsIncentivesDetailsActivity;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The targets and incentives data adapter.
 * 
 */
public class TargetsIncentivesListAdatper extends ArrayAdapter<TargetsIncentivesShowDAO> {
	Context context;
	int resource;

	/**
	 * The targets and incentives adapter.
	 * 
	 * @param context
	 *            - the context.
	 * @param resource
	 *            - the list view item resource.
	 * @param mTargetsIncentives
	 *            - the targets incentives details.
	 */
	public TargetsIncentivesListAdatper(Context context, int resource,
			List<TargetsIncentivesShowDAO> mTargetsIncentives) {
		super(context, resource, mTargetsIncentives);

		this.context = context;
		this.resource = resource;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();

			/* create the view for a single row */
			LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

			convertView = inflater.inflate(resource, parent, false);

			// The gradient background is set once, when the row is inflated, so recycled rows keep
			// it.
			LinearLayout target_incentive_root = (LinearLayout) convertView
					.findViewById(R.id.target_incentive_root);
			target_incentive_root.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.gradient_bg));

			/* find the view elements in the view */
			holder.llRoot = (LinearLayout) convertView.findViewById(R.id.target_incentive_root);
			holder.txtNumber = (TextView) convertView.findViewById(R.id.target_incentive_number);
			holder.txtDesc = (TextView) convertView.findViewById(R.id.target_incentive_desc);
			holder.txtMinimumValue = (TextView) convertView.findViewById(R.id.target_incentive_minimum_value);
			holder.txtAchievedValue = (TextView) convertView.findViewById(R.id.target_incentive_achieved_value);
			holder.txtIncentiveAmount = (TextView) convertView.findViewById(R.id.target_incentive_incentive_amount);
			holder.txtLastDate = (TextView) convertView.findViewById(R.id.target_incentive_last_date);

			/* tag the view holder with the view */
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		// A type other than "1" or "2" leaves the incentive amount with whatever visibility and
		// text the recycled row had.
		if(getItem(position).getType().equals("1")){
			holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			// Type "1" clears the amount so a recycled row does not show another item's reward.
			holder.txtIncentiveAmount.setText("");
		} else if(getItem(position).getType().equals("2")){
			holder.txtIncentiveAmount.setVisibility(View.VISIBLE);
			holder.txtIncentiveAmount.setText(getItem(position).getRewardAmount());
		}
		
		/* set the data to the view elements */
		holder.txtNumber.setText(getItem(position).getNumber());
		holder.txtDesc.setText(getItem(position).getShortDesc());
		holder.txtMinimumValue.setText(getItem(position).getMinimumValue());
		holder.txtAchievedValue.setText(getItem(position).getAchievedValue());
		// An empty or missing end date shows an empty last date instead of being parsed.
		String date = "";
		if (getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals(""))
			date = changedDateFormat(getItem(position).getEndDate());

		holder.txtLastDate.setText(date);

		// A new listener is set on every bind, so it replaces the one from the item this recycled
		// row showed before.
		holder.llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/* set the data to the intent */
				Intent intent = new Intent(context, TargetsIncentivesDetailsActivity.class);
				// The extras are read from the item when the row is clicked, not when it is bound.
				intent.putExtra("targets_incentives_short_description", getItem(position).getShortDesc());
				intent.putExtra("targets_incentives_long_description", getItem(position).getLongDesc());
				// Date extras are added only when present, so the details screen gets no from or
				// to date for empty values.
				if (getItem(position).getStartDate() != null && !getItem(position).getStartDate().equals(""))
					intent.putExtra("targets_incentives_from_date",
							changedDateFormat(getItem(position).getStartDate()));
				if (getItem(position).getEndDate() != null && !getItem(position).getEndDate().equals(""))
					intent.putExtra("targets_incentives_to_date", changedDateFormat(getItem(position).getEndDate()));
				intent.putExtra("targets_incentives_duration", getItem(position).getDuration());

				/* start the targets and incentives details activity */
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * date converter.
	 * 
	 * @param date
	 *            - the date in yyyy-MM-dd format.
	 * @return the date in dd-MM-yyyy format, or an empty string if it cannot be parsed.
	 */
	private String changedDateFormat(String date) {
		// Stays empty when parsing fails, so a bad date shows blank rather than throwing.
		String returnDate = "";

		try {
			// "2024-03-05" in yyyy-MM-dd becomes "05-03-2024" in dd-MM-yyyy.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date dateFormat = inputFormat.parse(date);

			SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

			/* set the date */
			returnDate = outputFormat.format(dateFormat);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return returnDate;
	}

	/**
	 * The view holder to hold the views of the single list element.
	 */
	static class ViewHolder {
		public LinearLayout llRoot;
		public TextView txtNumber;
		public TextView txtDesc;
		public TextView txtMinimumValue;
		public TextView txtAchievedValue;
		public TextView txtIncentiveAmount;
		public TextView txtLastDate;
	}

}
