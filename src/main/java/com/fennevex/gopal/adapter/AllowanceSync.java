/*
 * Downloads allowance data for one date and city on a background thread behind a blocking progress
 * dialog, then turns the numeric result into UI actions. onPreExecute shows the dialog,
 * doInBackground runs the SyncManager call, and onPostExecute closes the dialog. It then either
 * posts a Message to the caller's Handler or shows an error dialog or screen. The context is cast
 * to Activity when it is finished and to SoloApplication through getApplicationContext, so it must
 * be an Activity of that application.
 */
package com.fennevex.gopal.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.SetDataForTADA;

import java.util.Calendar;

public class AllowanceSync extends AsyncTask<Integer, Integer, Integer> {
	private static final String TAG = "AllowanceSync";
	private Context context;
	private Handler handler;
	private String date;
	private String cityId;

	private ProgressDialog pd;

	/**
	 * date and cityId go unchanged to the sync call; handler receives the success and
	 * inactive-allowance messages.
	 */
	public AllowanceSync(Context context, String date , String cityId, Handler handler) {
		this.context = context;
		this.date = date;
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(context);
		pd.setTitle("Downloading allwonce detail");
		pd.setMessage("Please wait...");
		pd.setCanceledOnTouchOutside(false);
		// Neither back nor an outside touch closes the dialog, so it stays until onPostExecute
		// dismisses it.
		pd.setCancelable(false);
		pd.show();
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		// Stays null if the sync throws, and onPostExecute reports null as a failed sync.
		Integer response = null;
		SyncManager sync = SyncManager.getInstance();
		try {
			sync.initialize((SoloApplication) context.getApplicationContext());
			Log.i(TAG, "AllowanceSync TStart: " + Calendar.getInstance().getTime().toString());
			response = sync.syncAllowanclistData(date,cityId);
			Log.i(TAG, "AllowanceSync TStop: " + Calendar.getInstance().getTime().toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return response;
	}

	@Override
	protected void onPostExecute(Integer resultCode) {
		super.onPostExecute(resultCode);
		if (pd != null && pd.isShowing()) {
			try {
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		if (resultCode == null) {
			Log.i(TAG, "Reports Sync not completed");
			ProjectUtil.showDilaog(context, "Reports Syncing Failed", "No Internet Connection ...");
		} else {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			// Result 0 marks the allowance feature active and sends arg1 1001 with the stored
			// comment and selected city. Result 1005 marks it inactive and sends arg1 1005 with an
			// empty comment. Here arg1 1001 means success, while result code 1001 further down
			// means an expired session.
			if (resultCode == 0 || resultCode == 1005) {
				if (resultCode == 1005) {
					SetDataForTADA.setActive(context, false);
					bundle.putString("cmt", "");
					msg.setData(bundle);
					msg.arg1 = 1005;
					handler.sendMessage(msg);
				} else {
					SetDataForTADA.setActive(context, true);
					// The row is read and the handler notified only when the flag reads back as
					// active.
					if (SetDataForTADA.isActive(context)) {
						SoloApplication solo = (SoloApplication) context.getApplicationContext();
						DBManager db = solo.getDbManager();
						// Loads the allowance parent row keyed by the current server ID.
						AllowanceDAONew ad = db.getDataFromAllowanceparenttable(solo.getServerID());
						bundle.putString("cmt", ad.getComment());
						bundle.putString("city_id",ad.getSelectedCityId());
						bundle.putString("city_name",ad.getSelectedCityName());
						msg.setData(bundle);
						msg.arg1 = 1001;
						handler.sendMessage(msg);
					}
				}
			} else if (resultCode == 1004 || resultCode == 1001) {

				// Result 1004 or 1001 opens the error screen with a login-again button and
				// finishes the current activity.
				Intent i = new Intent(context, ErrorScreen.class);
				i.putExtra("title", "Error");
				i.putExtra("description", "Your session has been expired.");
				i.putExtra("savedCode", "102");
				i.putExtra("errorButtonText", "Login Again");
				context.startActivity(i);
				((Activity) (context)).finish();
			} else if (resultCode == 1007) {
				ProjectUtil.showDilaog(context, "Error occured...", "Please try again");
			} else if (resultCode == 1009) {
				ProjectUtil.showDilaog(context, "Today route is not assigned", "Please contact administrator...");
			} else {
				ProjectUtil.showDilaog(context, "", "Reports syncing not completed successfully");
			}
		}
	}
}
