package com.fennevex.gopal.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.juju.ConnectionDetector;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The salesman's location tracker of the working day: Attendance and Dashboard start it while
 * SoloApplication says it should run (isLocationServiceStart, set at the morning attendance and
 * cleared at the evening one) and it is not running. Every location submitting interval it stores
 * the best fix MyLocation found in that interval in the location_tracker table and, when a network
 * is there, has WithoutProgressDataUpload send the stored points. Its TimerTask is kept on the
 * application, where the screens cancel it before they start the service again; it stops itself
 * once the flag is cleared or the session has ended.
 */
public class LocationTrackingService extends Service {

	public static final String TAG = "LocationTrackingService";

	private SoloApplication app;
	private DBManager db;
	private MyLocation myLocation;
	private Timer timer;
	private int update_interval = 60000;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		myLocation = new MyLocation();
		myLocation.startFindingLocation(getApplicationContext());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The interval is kept in seconds, as a string, like the other tracking intervals.
		update_interval = Integer.parseInt(sp.getString(
				DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL, "60")) * 1000;
		if (app.getTimerTask() != null) {
			app.getTimerTask().cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		// The points are stored on the main thread, where the Handler is made.
		final Handler handler = new Handler();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							storeLocation();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
				});
			}
		};
		app.setTimerTask(task);
		timer = new Timer();
		// The first point is taken one interval after the start, when the providers have had time
		// for a fix.
		timer.schedule(task, update_interval, update_interval);
		return START_STICKY;
	}

	private void storeLocation() {
		if (!app.isLocationServiceStart() || app.getSessionId().equals("")) {
			Log.i(TAG, "Location tracking is no longer wanted: stopping");
			stopSelf();
			return;
		}
		LocationBean location = myLocation.getLocationDetails();
		// MyLocation keeps the most accurate fix it has seen, so each interval gets a new one: the
		// point stored is the best fix of that interval, not of the day.
		myLocation.removeUpdates();
		myLocation = new MyLocation();
		myLocation.startFindingLocation(getApplicationContext());
		// MyLocation reports accuracy 0.0 until one of its providers has given a fix.
		if (Double.parseDouble(location.getAccuracy()) == 0.0) {
			return;
		}
		db.insertIntoLocationTrackerTable(location.getLatitude(), location.getLongitude(),
				Utility.getCurrentTime(), Utility.getTodayDate(), location.getAccuracy(),
				location.getLocationProvider(), app.getSalesmanId());
		if (new ConnectionDetector(this).isConnectingToInternet()) {
			startService(new Intent(this, WithoutProgressDataUpload.class));
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (app.getTimerTask() != null) {
			app.getTimerTask().cancel();
			app.setTimerTask(null);
		}
		myLocation.removeUpdates();
		super.onDestroy();
	}
}
