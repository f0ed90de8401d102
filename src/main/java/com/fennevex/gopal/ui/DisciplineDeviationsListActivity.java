/*
 * Lists the current salesman's disciplinary deviation records from the local database. onCreate
 * loads the layout, locks the orientation by screen size and wires the close icon. Every onResume
 * starts FetchTroubleTicketsList, which shows a progress dialog, reads the records on a background
 * thread into mTroubleTicketsList, and then on the UI thread either binds them to the ListView
 * through TroubleTicketsListAdatper or shows an alert that closes the activity when there are
 * none.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.gopal.adapter.TroubleTicketsListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.List;

public class DisciplineDeviationsListActivity extends Activity {

	/**
	 * Assigned by the background task and read in onPostExecute; it is replaced on each resume.
	 */
	List<TroubleTicketsDAO> mTroubleTicketsList = null;
	ListView listviewDisciplineDeviations;
	ImageView cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Small and normal screens lock portrait, while larger or unrecognised sizes lock
		// landscape; the layout is the same in every case.
		final int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
		default:
			setContentView(R.layout.trouble_tickets_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);

		listviewDisciplineDeviations = (ListView) findViewById(R.id.trouble_tickets_listview);
		cancel = (ImageView) findViewById(R.id.trouble_tickets_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DisciplineDeviationsListActivity.this.finish();

			}
		});
		LinearLayout lin_trouble_tickets_list = (LinearLayout) findViewById(R.id.lin_trouble_tickets_list);
		lin_trouble_tickets_list.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

	}

	@Override
	protected void onResume() {
		// Reloading on each resume makes changes saved while another screen was on top show up
		// when this one returns.
		new FetchTroubleTicketsList().execute();
		super.onResume();
	}

	class FetchTroubleTicketsList extends AsyncTask<String, Void, Void> {

		/**
		 * A new progress dialog is created for each run of the task.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DisciplineDeviationsListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			// Runs off the UI thread, so only the field is set here and the views are touched in
			// onPostExecute.
			mTroubleTicketsList = db.getTroubleTicketsList(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// A failure to dismiss is logged and ignored, so the list is still shown or the empty
			// alert still appears.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// A null or empty list both lead to the alert; it cannot be cancelled, so only OK
			// closes it, and OK also finishes the activity.
			if (mTroubleTicketsList == null || mTroubleTicketsList.size() == 0) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						DisciplineDeviationsListActivity.this).create();
				alertDialog.setTitle("Message");
				alertDialog
						.setMessage("Disciplinary deviations not available...");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								DisciplineDeviationsListActivity.this.finish();
							}
						});

				alertDialog.show();
			} else {

				listviewDisciplineDeviations
						.setAdapter(new TroubleTicketsListAdatper(
								DisciplineDeviationsListActivity.this,
								R.layout.trouble_tickets_list_item,
								mTroubleTicketsList));
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onBackPressed() {
		// Back simply finishes this screen.
		finish();
	}
}
