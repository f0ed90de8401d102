/*
 * Displays target entries, each with a description and start and end dates, in a list with
 * alternating row colours. onCreate looks up the list and a month spinner, selects the current
 * month and hides the spinner. TargetAdapter binds TargetDAO items to rows and reuses each row's
 * child views through a ViewHolder stored as the row's tag.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TargetDAO;
import com.fennevex.juju.R;

import java.util.Calendar;
import java.util.List;

public class TargetDetails extends Activity {

	ListView lvTarget;
	Spinner spnMonth;
	SoloApplication app;
	List<TargetDAO> targetList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.target_details);

		app = (SoloApplication) getApplication();
		lvTarget = (ListView) findViewById(R.id.target_details_lvTarget);
		spnMonth = (Spinner) findViewById(R.id.target_details_spnMonth);

		// Calendar.MONTH runs from 0 for January to 11 for December and is used directly as the
		// spinner position; for example, March selects position 2.
		spnMonth.setSelection(getCurrentMonth());
		spnMonth.setVisibility(View.GONE);

		super.onCreate(savedInstanceState);
	}

	private int getCurrentMonth() {

		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		return month;
	}

	class TargetAdapter extends ArrayAdapter<TargetDAO> {

		public TargetAdapter(Context context, int textViewResourceId,
				List<TargetDAO> objects) {
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Child views are looked up only when a row is inflated; recycled rows get the same
			// holder back from their tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.target_details_list_item, null);

				ViewHolder holder = new ViewHolder();
				holder.txtDesc = (TextView) convertView.findViewById(R.id.target_details_item_desc);
				holder.txtSdate = (TextView) convertView.findViewById( R.id.target_details_item_sdate);
				holder.txtEdate = (TextView) convertView.findViewById(R.id.target_details_item_edate);
				holder.llRoot = (LinearLayout) convertView.findViewById(R.id.target_details_item_root);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// Position 0 is even and position 1 odd. The colour is set on every bind because a
			// recycled row keeps its previous background.
			if (position % 2 != 0) {
				holder.llRoot.setBackgroundColor(getResources().getColor(
						R.color.list_odd_background));
			} else {
				holder.llRoot.setBackgroundColor(getResources().getColor(
						R.color.list_even_background));
			}

			// The item at this position is drawn from the list handed to the constructor.
			TargetDAO target = getItem(position);

			holder.txtDesc.setText(target.getDescription());
			holder.txtSdate.setText(target.getStartDate());
			holder.txtEdate.setText(target.getEndDate());

			return convertView;
		}

		class ViewHolder {
			public LinearLayout llRoot;
			public TextView txtDesc, txtSdate, txtEdate;
		}

	}
}
