package com.fennevex.gopal.distance_tracking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.location_tracking_supported_class.GPSCallback;
import com.fennevex.gopal.location_tracking_supported_class.GPSManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.ui.Dashboard;
import com.fennevex.juju.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started service that adds up the distance travelled from GPS speed samples and, on a fixed
 * timer, stores the latest fix and total in the local database.
 */
public class DistanceTrackingService extends Service implements
		GPSCallback,GooglePlayServicesClient.ConnectionCallbacks,GooglePlayServicesClient.OnConnectionFailedListener {

	/** Logger tag for this type. */
	public static final String TAG = "DistanceTrakingService";

	/** The GPS manager. */
	private GPSManager gpsManager = null;
	/** Total traveled distance. */
	private double tot_distance_travel = 0.0;
	/** Total time spended in traveling. */
	private double tot_taken_time = 0.0;
	/** Current time. */
	private double current_time = 0.0;
	/** Prev time. */
	private static double prev_time = 0.0;
	/** Speed of the salesman while traveling. */
	private double speed = 0.0;
	/** Total traveled distance in formatted. */
	private String tot_distance_travel_in_format_ = "0.0";
	private float gps_accuracy = 0.0f;
	private String loaction_provider_name = "None";
	private double lat = 0.0, lon = 0.0;
	/** Single application instance. */
	private SoloApplication app;
	/** Local database manager. */
	private DBManager db;
	private Timer timer;
	private TimerTask doAsynchronousTask;
	private int update_interval = 60000;
	/** Manages the network sync process. */
	private SyncManager mSyncManager;

	private WriteToSdCard mWriteToSdCard;
	private boolean isCalledFirstTime = true;
	private SharedPreferences mSharedPreferences;
	public static int NOTIFICATION_ID = 10;
	/**
	 * Distance already stored for this salesman, read once in onCreate as the starting total.
	 */
	private double saved_distanceTravel_in_db = 0;
	private String speedString = "";
	double avg_speed = 0;
	boolean connected = false;
    private String date_and_time_gps_update = "";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		gpsManager = new GPSManager();
		gpsManager.startListening(getApplicationContext());
		gpsManager.setGPSCallback(this);
		// Starts the first time interval here, so the first GPS sample counts the time since the
		// service was created.
		prev_time = System.currentTimeMillis();
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		mSyncManager = SyncManager.getInstance();
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		saved_distanceTravel_in_db = db.getTotalTraveledDistance(app.getSalesmanId());
		// Seeds the running total from the database so a restarted service continues the stored
		// distance instead of starting at zero.
		tot_distance_travel = tot_distance_travel + saved_distanceTravel_in_db;
		// The application object holds the shared running total; later samples add to that value,
		// not to this field.
		app.setTot_distance_travel(tot_distance_travel);
		mWriteToSdCard = new WriteToSdCard(this);
		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard("Distance Tracking Service has been created. Total travel Distance is " +tot_distance_travel+" Saved Total travel Distance is "+saved_distanceTravel_in_db,getCurrentTime(),getCurrentDate());
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		com.fennevex.gopal.log.Log.d(TAG, "onStartCommand called");
		if (gpsManager == null) {
			lat = 0.0;
			lon = 0.0;
			prev_time = System.currentTimeMillis();
			gpsManager = new GPSManager();
			gpsManager.startListening(getApplicationContext());
			gpsManager.setGPSCallback(this);
		}
		// With START_STICKY the system may restart the service with a null intent; the else branch
		// then reads the interval from preferences.
		if (intent != null && intent.hasExtra("distance_submittimg_interval_time")) {
			if (mWriteToSdCard != null) {
				mWriteToSdCard.writeToSdCard("Distance Tracking onStartCommand else part is called Total travel Distance is " +tot_distance_travel+" Saved Total travel Distance is "+saved_distanceTravel_in_db,getCurrentTime(),getCurrentDate());
			}
			// The extra holds seconds as a string, for example "30" becomes 30000 ms. Text that is
			// not a number throws NumberFormatException.
			update_interval = Integer.parseInt(intent
					.getStringExtra("distance_submittimg_interval_time")) * 1000;
			System.out.println("DIstance interval is:" + update_interval);
			submitSalesmanTraveledDistance();
		} else {
			if (mWriteToSdCard != null) {
				mWriteToSdCard.writeToSdCard("Distance Tracking onStartCommand else part is called Total travel Distance is " +tot_distance_travel+" Saved Total travel Distance is "+saved_distanceTravel_in_db,getCurrentTime(),getCurrentDate());
			}
			// Preference default is "60", so the timer fires every 60000 ms unless changed.
			int interval =  Integer.parseInt(mSharedPreferences.getString("distance_submittimg_interval_time","60"));
			update_interval = interval * 1000;
			submitSalesmanTraveledDistance();
			System.out.println("DIstance interval is intent is null:");
		}
		
		return START_STICKY;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Toast.makeText(this, "Connection Failed", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
	}

	@Override
	public void onDisconnected() {
		
	}

    @Override
    public void onGPSUpdate(Location location) {
        com.fennevex.gopal.log.Log.d(TAG, "on gps update");
        if (location != null) {
            speed = (double) location.getSpeed();
            gps_accuracy = location.getAccuracy();
            loaction_provider_name = location.getProvider();
            lat = location.getLatitude();
            lon = location.getLongitude();
            // Speed is rounded to two decimals in km/h and passed on as text, so distance uses the
            // rounded value.
            speedString = "" + roundDecimal(convertSpeed(speed), 2);
            date_and_time_gps_update = getCurrentDate() + " " + getCurrentTime();
            getDistanceTraveledResult(speedString);
        }
    }

	/** Converts meters per second to kilometers per hour. */
	private double convertSpeed(double speed){
        // For example, 10 m/s gives 3600 * 10 * 0.001 = 36 km/h.
        return ((3600 * speed) * 0.001);
    }

    private double roundDecimal(double value, final int decimalPlace) {
        // Built from the exact binary double, so HALF_UP applies to that exact value, not to its
        // printed form.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }


	
	@Override
	public void onDestroy() {
		
		if (mWriteToSdCard == null) {
			mWriteToSdCard = new WriteToSdCard(this);
		}
		
		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard("Distance Tracking Service has been Destroied",getCurrentTime(),getCurrentDate());
		}
		
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Adds distance as speed (km/h) times hours elapsed since the previous sample. An empty
	 * session id stops tracking and the service instead.
	 */
	private void getDistanceTraveledResult(String text_speed) {
		com.fennevex.gopal.log.Log.d(TAG, "get distance travel result");
		if (!app.getSessionId().equals("")) {
			
			current_time = System.currentTimeMillis();
			avg_speed = Double.parseDouble(text_speed);
			// Each sample assumes the current speed held over the whole gap since the previous
			// sample.
			tot_taken_time = getTimeInHour(current_time - prev_time);
			// For example, 36 km/h over 3,600,000 ms gives 36 * 1.0008 = 36.0288 km added.
			tot_distance_travel = app.getTot_distance_travel()+(avg_speed * tot_taken_time);
			app.setTot_distance_travel(tot_distance_travel);
			tot_distance_travel_in_format_ = ""
					+ String.format("%.2f", tot_distance_travel);
			// Moves the interval start forward only after a sample is counted, so no time is
			// counted twice.
			prev_time = current_time;
		} else {
			// Session has ended: stop tracking
			if (gpsManager != null) {
				gpsManager.stopListening();
				gpsManager.setGPSCallback(null);
				gpsManager = null;
			}
			if (timer != null) {
				timer.cancel();
			}
			if (doAsynchronousTask != null) {
				doAsynchronousTask.cancel();
			}
			stopSelf();
		}
	}
	
	/** Converts milliseconds to hours. */
	private double getTimeInHour(double time_diff) {
		// 2.78E-7 approximates 1/3,600,000, so one hour of milliseconds gives 1.0008 rather than
		// exactly 1.
		double res = (time_diff) * 2.78E-7;
		double result = Double.parseDouble(BigDecimal.valueOf(res)
				.toPlainString());
		return result;
	}
	public void submitSalesmanTraveledDistance() {
		// The Handler binds to the calling thread's looper, so the database insert runs on that
		// thread rather than on the Timer thread.
		final Handler handler = new Handler();

		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();

		doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							com.fennevex.gopal.log.Log.d(TAG, "Async task");
							// The timer fires at once with delay 0; that first tick is skipped, so
							// the first insert happens one interval later.
							if (isCalledFirstTime) {
								isCalledFirstTime = false;
							} else {
								insertDistanceTrackingDataToLocalDataBase();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};

		// A new Timer and task are created on every start command, each running at
		// update_interval.
		timer.schedule(doAsynchronousTask, 0, update_interval);

	}
	
	/**
	 * Insert distance tracking data to local data base and
	 * calls service to send data to server
	 */
	private void insertDistanceTrackingDataToLocalDataBase() {
		// A fix is stored only once latitude, longitude and accuracy are all nonzero, which skips
		// ticks before any GPS update arrives.
		if (lat != 0.0 && lon != 0.0 && gps_accuracy != 0.0f) {
			com.fennevex.gopal.log.Log.d(TAG, "insert distance tracking data");
			Log.i("insert distance tracking",
					"insertDistanceTrackingDataToLocalDataBase");
			DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean = new DistanceAndLocationTrackingDataBean();
			distance_and_location_tracking_dataBean
					.setStr_curr_time(getCurrentTime());
			distance_and_location_tracking_dataBean
					.setStr_current_date(getCurrentDate());
			distance_and_location_tracking_dataBean.setStr_gps_accuracy(""
					+ gps_accuracy);
			distance_and_location_tracking_dataBean
					.setStr_gps_provider(loaction_provider_name);
			distance_and_location_tracking_dataBean.setStr_lat("" + lat);
			distance_and_location_tracking_dataBean.setStr_lng("" + lon);
			distance_and_location_tracking_dataBean.setStr_salesman_id(app
					.getSalesmanId());
			// Rows are marked as type "D" and "N" for not yet sent; the sync step picks up unsent
			// rows.
			distance_and_location_tracking_dataBean.setStr_tracking_type("D");
			distance_and_location_tracking_dataBean.setStr_data_send_to_server("N");
			distance_and_location_tracking_dataBean
					.setStr_tot_distance_traveled(tot_distance_travel_in_format_);
			db.insertIntoDistanceTrackingTable(distance_and_location_tracking_dataBean);

			mWriteToSdCard
					.writeToSdCard("Inserting Distance Tracking Data is. "
							+ tot_distance_travel_in_format_ + " Gps accuracy:"
							+ gps_accuracy + " Provider:"+loaction_provider_name+" Lat" + lat
							+ " lng:" + lon+" Last GPS Update Date Time:"+date_and_time_gps_update,getCurrentTime(),
							getCurrentDate());
			// Rows stay stored locally when offline and are sent on a later tick that finds a
			// connection.
			if (IsInternetAvailable()) {
				sendDistanceTrackingDetailsToServer();
			}
		}

	}
	
	/**
	 * Gets the current time.
	 * 
	 * @return the current time in HH:mm:ss format
	 */
	public String getCurrentTime() {
		// Returns null if building the string throws.
		String str_current_time = null;
		try {
			Calendar cal = Calendar.getInstance();
			int second = cal.get(Calendar.SECOND);
			int minute = cal.get(Calendar.MINUTE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			str_current_time = String.format("%02d", hour) + ":"
					+ String.format("%02d", minute) + ":"
					+ String.format("%02d", second);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str_current_time;
	}
	
	/** Returns the current date in YYYY-MM-DD format. */
	public String getCurrentDate() {
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // current year
		// Calendar.MONTH counts from 0, hence the + 1.
		int mMonth = c.get(Calendar.MONTH) + 1; // current month
		int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
		

		return mYear + "-" + String.format("%02d", mMonth) + "-"
				+ String.format("%02d", mDay);

	}
	
	/**
	 * Sends tracking details to server.
	 */
	public void sendDistanceTrackingDetailsToServer() {
		com.fennevex.gopal.log.Log.i(TAG, "sendDistanceTrackingDetailsToServer");
		if (mSyncManager != null) {
			mSyncManager.sendDistanceTrackingData();
			mWriteToSdCard
					.writeToSdCard(
							"Distance Tracking data is sending to server",getCurrentTime(),
							getCurrentDate());
		}
	}
	
	/** Returns the current network connectivity status. */
	public boolean IsInternetAvailable() {
		boolean outcome = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// True if any network interface reports connected, regardless of its type.
		NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		for (NetworkInfo tempNetworkInfo : networkInfos) {
			if (tempNetworkInfo.isConnected()) {
				outcome = true;
				break;
			}
		}
		return outcome;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		
		// onTaskRemoved can run without onCreate state in place, so the writer is created if
		// missing.
		if (mWriteToSdCard == null) {
			mWriteToSdCard = new WriteToSdCard(this);
		}
		
		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard("Distance Tracking Service onTaskRemoved is called",getCurrentTime(),getCurrentDate());
		}
		
		// Stops GPS and the timer when the app's task is swiped away; the service itself is not
		// stopped here.
		if (gpsManager != null) {
			gpsManager.stopListening();
			gpsManager.setGPSCallback(null);
			gpsManager = null;
		}
		
		if (doAsynchronousTask != null) {
			doAsynchronousTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}
	
	private void notifyMe(String title, int id) {
		 NotificationCompat.Builder builder = new NotificationCompat.Builder(
		   this).setSmallIcon(R.drawable.app_icon).setContentTitle(title);
		
		 // Creates an explicit intent for an Activity in your app
		 Intent targetIntent = new Intent(this, Dashboard.class);
		 // FLAG_ONE_SHOT makes the pending intent usable only once, so opening the notification
		 // works a single time.
		 PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
		   targetIntent, PendingIntent.FLAG_ONE_SHOT);
		 builder.setContentIntent(contentIntent);
		
		 Notification note = builder.getNotification();
		 note.flags |= Notification.FLAG_AUTO_CANCEL;
		 note.defaults |= Notification.DEFAULT_VIBRATE;
		 note.defaults |= Notification.DEFAULT_SOUND;
		
		 NotificationManager nManager = (NotificationManager) this
		   .getSystemService(Context.NOTIFICATION_SERVICE);
		
		 builder.setAutoCancel(true);
		
		 nManager.notify(id, builder.getNotification());
		}

}
