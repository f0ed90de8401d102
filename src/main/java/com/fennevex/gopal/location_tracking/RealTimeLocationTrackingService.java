package com.fennevex.gopal.location_tracking;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.gopal.location_tracking_supported_class.GPSCallback;
import com.fennevex.gopal.location_tracking_supported_class.GPSManagerRealTimeLocationTracking;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.juju.ConnectionDetector;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background service that samples the latest GPS fix and, every update_interval ms, stores it
 * locally and uploads it when online.
 */
public class RealTimeLocationTrackingService extends Service implements
		GPSCallback, GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener

{
	private DBManager db;
	// variables for getting location details
	private GPSManagerRealTimeLocationTracking gpsManager = null;
	/**
	 * Fallback total distance stored with each row when the shared preference holds no value.
	 */
	private String tot_distance_travel_in_format_ = "0.0";
	private float gps_accuracy = 0;
	private String loaction_provider_name = "None";
	private double lat = 0;
	private double lon = 0;
	private SharedPreferences mSharedPreferences;
	// intervals time

	private int update_interval = 1000 * 60;
	/**
	 * Makes the first timer tick a no-op, so nothing is stored before the GPS has had a full
	 * interval to produce a fix.
	 */
	private boolean isCalledFirstTime = true;
	private SoloApplication app;
	private Timer timer;
	private TimerTask doAsynchronousTask;

	public String getTot_distance_travel_in_format_() {
		return tot_distance_travel_in_format_;
	}

	public RealTimeLocationTrackingService() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// onCreate runs on a fresh instance, so these guards only matter if the fields were
		// already set.
		if (gpsManager != null) {
			gpsManager.stopListening();

			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (doAsynchronousTask != null)
			doAsynchronousTask.cancel();
		if (timer != null)
			timer.cancel();

		gpsManager = new GPSManagerRealTimeLocationTracking();
		gpsManager.startListening(getApplicationContext());
		gpsManager.setGPSCallback(this);
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		app = (SoloApplication) getApplication();
		db = app.getDbManager();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The interval arrives as a string of seconds, e.g. "30" gives 30000 ms; a non-numeric
		// value throws NumberFormatException here.
		if (intent != null
				&& intent.hasExtra(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL))

		{
			update_interval = Integer
					.parseInt(intent
							.getStringExtra(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL)) * 1000;

			// Each start command schedules a new Timer and overwrites the old references, so the
			// earlier timer keeps running uncancelled.
			submitSalesmanTraveledLatLong();
		} else {
			// else derive value from shared preferences
			update_interval = Integer.parseInt(mSharedPreferences.getString(
					DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL,
					"60")) * 1000;// 60sec= 60000 ms

			submitSalesmanTraveledLatLong();
		}
		// START_STICKY asks the system to restart the service after it is killed; the restart
		// intent is null, so the preference branch runs.
		return START_STICKY;
	}

	@Override
	public void onConnectionFailed(ConnectionResult arg0) {
		Toast.makeText(this, "Connection Failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConnected(Bundle arg0) {

	}

	@Override
	public void onDisconnected() {

	}

	// set location details

	@Override
	public void onGPSUpdate(Location location) {

		// Only the most recent fix is kept; the timer reads these fields later, so a missed update
		// just repeats the previous point.
		if (location != null) {
			gps_accuracy = location.getAccuracy();
			loaction_provider_name = location.getProvider();
			lat = location.getLatitude();
			lon = location.getLongitude();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (timer != null)
			timer.cancel();
		if (doAsynchronousTask != null)
			doAsynchronousTask.cancel();

	}

	private void getDistanceTraveledResult(String latest_prev_location) {

	}

	// Periodically stores the latest location; the first tick is skipped
	public void submitSalesmanTraveledLatLong() {
		final Handler handler = new Handler();
		timer = new Timer();
		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {

						try {

							if (isCalledFirstTime) {
								isCalledFirstTime = false;
							} else {
								// Skips ticks until some fix has arrived, since lat and lon start
								// at 0.
								if (lat != 0 || lon != 0) {

									insertLocationTrackingDataToLocalDataBase();

								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		timer.schedule(doAsynchronousTask, 0, // no initial delay
				update_interval); // period

	}

	public void insertLocationTrackingDataToLocalDataBase() {

		// Stricter than the caller's check: a fix lying exactly on the equator or prime meridian,
		// or with zero accuracy, is never stored.
		if (lat != 0 && lon != 0 && gps_accuracy != 0) {
			Log.i("DistanceTrakingService",
					"insertLocationTrackingDataToLocalDataBase");

			DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean = new DistanceAndLocationTrackingDataBean();

			distance_and_location_tracking_dataBean.setStr_curr_time(getCurrentTime());
			distance_and_location_tracking_dataBean.setStr_current_date(getCurrentDate());
			distance_and_location_tracking_dataBean.setStr_gps_accuracy(""+ gps_accuracy);
			distance_and_location_tracking_dataBean.setStr_gps_provider(loaction_provider_name);
			distance_and_location_tracking_dataBean.setStr_lat("" + lat);
			distance_and_location_tracking_dataBean.setStr_lng("" + lon);
			distance_and_location_tracking_dataBean.setStr_salesman_id(app
					.getSalesmanId());
			// "L" marks the row as location tracking.
			distance_and_location_tracking_dataBean.setStr_tracking_type("L");
			distance_and_location_tracking_dataBean
					.setStr_tot_distance_traveled(mSharedPreferences
							.getString(
									DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING,
									tot_distance_travel_in_format_));

			// The row is written locally first, so it is kept even when no connection is available
			// for the upload.
			db.insertIntoLocationTrackingTable(distance_and_location_tracking_dataBean);

			if (new ConnectionDetector(this).isConnectingToInternet()) {
				sendLocationTrackingDetailsToServer();
			}
		}

	}

	/**
	 * 
	 * @return :returns Current time.
	 */
	public String getCurrentTime() {

		String Value = null;

		try {
			Calendar cal = Calendar.getInstance();
			int sec = cal.get(Calendar.SECOND);
			int min = cal.get(Calendar.MINUTE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			Value = String.format("%02d", hour) + ":"
					+ String.format("%02d", min) + ":"
					+ String.format("%02d", sec);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Value;
	}

	public String getCurrentDate() {

		String Value = null;

		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added; e.g. March gives 2 + 1 = 3 and the date
		// reads 2024-03-05 style.
		int mMonth = c.get(Calendar.MONTH) + 1;
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		Value = "" + mYear + "-" + String.format("%02d", mMonth) + "-"
				+ String.format("%02d", mDay);

		return Value;
	}

	public void sendLocationTrackingDetailsToServer() {

		Log.i("DistanceTrakingService", "sendLocationTrackingDetailsToServer upload");
		
		SyncManager.getInstance().sendLocationTrackingData();
	}


	/**
	 * Stops GPS and the timer when the user swipes the app away from recent tasks.
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {

		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (doAsynchronousTask != null)
			doAsynchronousTask.cancel();
		if (timer != null)
			timer.cancel();
	}

}
