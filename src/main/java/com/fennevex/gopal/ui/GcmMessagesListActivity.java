/*
 * Lists the stored pushed messages for the current salesman. Each onResume starts
 * FetchGcmMessagesList, which shows a progress dialog, reads the list from DBManager on a
 * background thread into mGcmMessagesList, then on the main thread dismisses the dialog and binds
 * the list to the ListView through GcmMessagesListAdatper. A null or empty result instead shows a
 * non-cancelable dialog whose OK button closes the activity. Because the query reruns on every
 * resume, changes saved while another screen was in front are picked up on return.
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

import com.fennevex.gopal.adapter.GcmMessagesListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.List;

public class GcmMessagesListActivity extends Activity {
	ListView listviewGcmMessages;
	List<GcmMessageDAO> mGcmMessagesList = null;
	ImageView cancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Same layout for every size class; large, xlarge and unrecognised sizes are landscape,
		// normal and small portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
        switch(screenSize) {
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.activity_gcm_msg_list);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.activity_gcm_msg_list);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	setContentView(R.layout.activity_gcm_msg_list);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        	setContentView(R.layout.activity_gcm_msg_list);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        default:
        	setContentView(R.layout.activity_gcm_msg_list);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
		super.onCreate(savedInstanceState);
		listviewGcmMessages = (ListView) findViewById(R.id.gcm_messages_listview);
		cancel = (ImageView) findViewById(R.id.gcm_list_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout lin_gcm_msg_list = (LinearLayout) findViewById(R.id.lin_gcm_msg_list);
		lin_gcm_msg_list.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}
	
	@Override
	protected void onResume()
	{
		// Runs on the first resume after onCreate too, so loading happens here rather than in
		// onCreate.
		new FetchGcmMessagesList().execute();
		super.onResume();
	}
	
	/**
	 * Shares mGcmMessagesList with the activity: doInBackground writes it and onPostExecute reads
	 * it after the background step has finished.
	 */
	class FetchGcmMessagesList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(GcmMessagesListActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			// Each run replaces the field entirely, so a reload never appends to an earlier
			// result.
			mGcmMessagesList = db.getGcmMessagesList(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			// Dismissal is guarded and wrapped because the dialog may already be closed or its
			// window gone by the time the query ends.
			if (pd != null) {
				if (pd.isShowing()) {
					try {

						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// A null list and a zero-size list are handled alike: no adapter is set and the user
			// can only leave the screen.
			if(mGcmMessagesList!=null&&mGcmMessagesList.size()!=0)
			{
				listviewGcmMessages.setAdapter(new GcmMessagesListAdatper(GcmMessagesListActivity.this, R.layout.activity_gcm_msg_list_item, mGcmMessagesList));
			}
			else
			{
				final AlertDialog alertDialog = new AlertDialog.Builder(
						GcmMessagesListActivity.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Messages not available...");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Finishing from the dialog means an empty inbox never leaves a
								// blank list on screen.
								finish();
								return;
							}
						});
				alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}
	@Override
	public void onBackPressed()
	{
		finish();
	}
}
