/*
 * Shows either the target list or the incentive list for the current salesman, chosen by a type
 * string the caller puts in the intent. onCreate sets the orientation, reads the type, sets the
 * heading and captures today's date. onResume then starts FetchTargetOrIncentiveList, whose
 * background step queries DBManager by salesman id, that date and the type, and whose UI step
 * numbers the rows and binds them to the list. The fetched list lives in a field that the worker
 * thread writes and that is read only after it finishes, in onPostExecute.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.adapter.TargetsIncentivesListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TargetsIncentivesShowDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.juju.R;

import java.util.List;

public class TargetIncentiveListActivity extends Activity {

	ListView listviewTargetsIncentives;
	TextView txtTargetsIncentives, txtIncentiveAmount;
	Utility utility;
	/**
	 * date is read once in onCreate, so every later reload from onResume queries with the date the
	 * activity was created on.
	 */
	String target_incentive_type, date;

	List<TargetsIncentivesShowDAO> mTargetsIncentivesList = null;

	protected void onCreate(Bundle savedInstanceState) {
		// Device Checking
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.target_incentive_list);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.target_incentive_list);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.target_incentive_list);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		default:
					setContentView(R.layout.target_incentive_list);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;		
		}
     	
		super.onCreate(savedInstanceState);

		txtTargetsIncentives = (TextView) findViewById(R.id.txt_targets_incentives);

		utility = new Utility(TargetIncentiveListActivity.this);
		date = utility.getCurrentDate();

		// The extra must be present, since a null type would throw at the equals call below. A
		// value other than KEY_TARGETS ("1") or KEY_INCENTIVES ("2") leaves the heading as the
		// layout defines it.
		target_incentive_type = getIntent().getStringExtra(
				"targets_incentive_type");

		if (target_incentive_type.equals(TargetsIncentivesActivity.KEY_TARGETS)) {
			txtTargetsIncentives.setText("Targets");
		} else if (target_incentive_type
				.equals(TargetsIncentivesActivity.KEY_INCENTIVES)) {
			txtTargetsIncentives.setText("Incentives");
		}

		listviewTargetsIncentives = (ListView) findViewById(R.id.target_incentive_list);
		LinearLayout lin_targetIncentives = (LinearLayout) findViewById(R.id.lin_targetIncentives);
		lin_targetIncentives.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	protected void onResume() {
		// Fetching here rather than in onCreate reloads the list each time the tab or activity
		// comes back to the foreground.
		new FetchTargetOrIncentiveList().execute();
		super.onResume();
	}

	public void onBackPressed() {

		finish();
	}

	class FetchTargetOrIncentiveList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Show loading dialog
			pd = new ProgressDialog(TargetIncentiveListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Getting Salesman id
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();

			mTargetsIncentivesList = db
					.getTargetIncentiveListBySalesmanId(app.getSalesmanId(),
							date, target_incentive_type);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Disable loading dialog
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (mTargetsIncentivesList != null
					&& mTargetsIncentivesList.size() != 0) {

				for (int i = 0; i < mTargetsIncentivesList.size(); i++) {
					// Row numbers are one-based strings, so a list of three entries gets "1", "2"
					// and "3".
					mTargetsIncentivesList.get(i).setNumber((i + 1) + "");
				}

				listviewTargetsIncentives
						.setAdapter(new TargetsIncentivesListAdatper(
								TargetIncentiveListActivity.this,
								R.layout.target_incentive_list_item,
								mTargetsIncentivesList));

			} else {
				// A null or empty result replaces the adapter with a single row reading "No Data
				// Available".
				listviewTargetsIncentives.setAdapter(new ArrayAdapter<String>(
						TargetIncentiveListActivity.this,
						R.layout.customized_textview,
						new String[] { "No Data Available" }));
			}

			super.onPostExecute(result);
		}

	}
}
