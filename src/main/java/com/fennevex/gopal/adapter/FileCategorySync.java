package com.fennevex.gopal.adapter;

import android.content.Context;
import android.os.AsyncTask;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.juju.TaskListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Downloads the file categories and then the files off the UI thread, and hands the stored
 * categories of the salesman to the listener. The listener gets null when the sync throws, for
 * example without a connection.
 */
public class FileCategorySync extends AsyncTask<Void, Void, ArrayList<FileCategoryDAO>> {
	private static final String TAG = "FileCategorySync";
	private Context context;
	private TaskListener listener;

	public FileCategorySync(Context context, TaskListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onPreExecute();
	}

	@Override
	protected ArrayList<FileCategoryDAO> doInBackground(Void... params) {
		ArrayList<FileCategoryDAO> categories = null;
		SyncManager sync = SyncManager.getInstance();
		try {
			SoloApplication app = (SoloApplication) context.getApplicationContext();
			sync.initialize(app);
			Log.i(TAG, "FileCategorySync TStart: " + Calendar.getInstance().getTime().toString());
			int resultCode = sync.syncFileCategory();
			// The files are asked for only once their categories came through.
			if (resultCode == 0 || resultCode == 1005) {
				resultCode = sync.syncFile();
			}
			Log.i(TAG, "FileCategorySync TStop: " + Calendar.getInstance().getTime().toString() + " code " + resultCode);
			categories = app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return categories;
	}

	@Override
	protected void onPostExecute(ArrayList<FileCategoryDAO> result) {
		super.onPostExecute(result);
		listener.onPostExecute(result);
	}
}
