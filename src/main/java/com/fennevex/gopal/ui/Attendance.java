/*
 * Lets the user mark a morning (start) and an evening (end) attendance once per day, optionally
 * with a front-camera photo, and stores a location-stamped row in the local database before
 * starting the Upload service. onCreate enables each button from today's saved rows, and onResume
 * disables them again from the dates kept on the application object, allowing evening only after
 * morning. A confirmed click starts or stops tracking services according to shared preferences,
 * then either opens CameraActivity (finished in onActivityResult) or calls
 * checkGpsAndSaveInLocally directly. That method picks a fix through setFinalLocationBean from two
 * location finders shared on the application object; with no fix it returns to the Dashboard and
 * polls every 2 seconds for up to 5 minutes before saving anyway. The chosen fix, the photo and
 * the timer count live in fields, so the click handlers, the timer task and the save step all read
 * the same state.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.LocationTrackingService;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The location finders and the chosen fix are kept in fields so that the background timer task and
 * insertIntoAttendanceTable both read whatever setFinalLocationBean chose last.
 */
public class Attendance extends Activity {
	Button btnEveningAttendance, btnMorningAttendance, btnTakePhotoOfSampleBag;
	ImageView cancel;
	private static final String TAG = "Attendance";
	LocationBean locationBean, locationBeanLocal, locationBeanMain;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	ResponseStatus mStatusAttendance;
	boolean connected = false;
	ConnectivityManager connectivityManager;
	private SharedPreferences mSharedPreferences;
	/**
	 * START_ATTENDANCE and END_ATTENDANCE are passed to checkGpsAndSaveInLocally and become row
	 * type "1" or "2"; START_ATTENDANCE (1) is also the only camera result code onActivityResult
	 * acts on, for morning and evening alike.
	 */
	public static final int START_ATTENDANCE = 1;
	public static final int END_ATTENDANCE = 2;
	GcmMessageDAO mLatestGcmMessage = null;
	/**
	 * Replaced in onCreate by the screen configuration map; its value under key "24" switches the
	 * photo step on.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * When true, confirming opens the camera first and the saved row carries photoBase64; when
	 * false the row's photo is saved as an empty string.
	 */
	private boolean _ischeckphotoornot = false;
	SoloApplication app;
	AttendanceDAO mAttendanceDAO;
	/**
	 * insertIntoAttendanceTable builds a fresh AttendanceDAO, so this field, not the DAO made in
	 * onActivityResult, is what carries the photo into the saved row.
	 */
	String photoBase64 = null; // Attendance captured image in base 64 format
	static final int CAMERA_PIC_ATTENDANCE_MORNING = 103; // Request code start
															// of morning
															// attendance
	static final int CAMERA_PIC_ATTENDANCE_EVENING = 104; // Request code start
															// of evening
															// attendance

	/*********************** Timer params ************/
	long INTERVAL = 2000; // 2 sec
	/**
	 * With INTERVAL 2000 and TIMEOUT 300000 the polling task runs at most 150 ticks (300000 /
	 * 2000) before it saves without waiting any longer.
	 */
	long TIMEOUT = 300000; // 5 min
	/**
	 * Milliseconds counted by the polling task; it is a field, so every tick of the task adds to
	 * the same total.
	 */
	long elapsed = 0;

	/*********************** Timer params ************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Check device is Tablet or Mobile
		final int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Every case loads the same layout; only orientation differs: small and normal screens are
		// locked to portrait, large and any other size (for example xlarge) to landscape.
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
		    setContentView(R.layout.activity_attendance);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		DBManager db = app.getDbManager();
		// The returned map decides which optional features this screen shows; the photo
		// requirement below is read from it.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10008);

		// 10008 view id of Attendance view
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The Boolean is unboxed here, so the key must be present in the map returned above.
		if (parameters.get("24")) {
			this._ischeckphotoornot = true;
			// camera is allowed
		}

		cancel = (ImageView) findViewById(R.id.attendance_cancel);
		btnMorningAttendance = (Button) findViewById(R.id.attendance_morning);
		btnEveningAttendance = (Button) findViewById(R.id.attendance_evening);
		btnTakePhotoOfSampleBag = (Button) findViewById(R.id.take_photo_of_sample_bag);

		// INVISIBLE keeps the button's space in the layout, and an invisible view takes no clicks,
		// so the listener set below stays idle while it is hidden.
		btnTakePhotoOfSampleBag.setVisibility(View.INVISIBLE);
		btnTakePhotoOfSampleBag.setPadding(0, 0, 5, 2);

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = sdfDate.format(new Date());
		// Rows are looked up by the same "yyyy-MM-dd" string used everywhere here, and only the
		// first row is read; an empty morning time means morning attendance is still open.
		List<AttendanceDAO> savedTodayAttendanceList = db.getAllAttendanceReportBYDate(todayDate);
		String todayMorAttendStatus = "";
		if (savedTodayAttendanceList != null && savedTodayAttendanceList.size() > 0) {
			todayMorAttendStatus = savedTodayAttendanceList.get(0).getMorningAttendanceTime();
		}
		if (todayMorAttendStatus.equals("")) {
			btnMorningAttendance.setEnabled(true);
		} else {
			// Morning already given today: mark tracking as wanted and let
			// isLocationServiceRunning restart LocationTrackingService if it is not in the running
			// list.
			btnMorningAttendance.setEnabled(false);
			app.setLocationServiceStart(true);
			isLocationServiceRunning();
		}

		String todayEvenAttendStatus = "";
		if (savedTodayAttendanceList != null && savedTodayAttendanceList.size() > 0) {
			todayEvenAttendStatus = savedTodayAttendanceList.get(0).getEveningAttendanceTime();
		}
		if (todayEvenAttendStatus.equals("")) {
			btnEveningAttendance.setEnabled(true);
		} else {
			// Evening already given: clearing the flag stops isLocationServiceRunning from
			// restarting tracking later.
			btnEveningAttendance.setEnabled(false);
			app.setLocationServiceStart(false);
		}

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared attendance finder is told to remove its updates before the screen
				// closes; a null means none was created yet.
				MyLocation location = app.getAttendanceLocation();
				if (location != null) {
					location.removeUpdates();
				}
				finish();
			}
		});

		btnMorningAttendance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdfDate.format(new Date());
				// The application keeps the date of the last morning attendance; equal to today
				// means it was already sent, a second guard besides the disabled button.
				String savedMorningAttendanceDate = app.getMorningAttendance();

				if (todayDate.equals(savedMorningAttendanceDate)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Attendance.this);
					builder.setTitle("Message");
					builder.setMessage("You have already sent morning attendance").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Attendance.this);
					// Set Dialog Title
					alertDialog.setTitle("Confirm...");

					// Set Dialog Message
					alertDialog.setMessage("Do you want to send morning attendance?");

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

								// All three preferences must match, ignoring case, for
								// attendance-driven location tracking; a missing preference reads
								// as "" and skips the branch.
								if (mSharedPreferences.getString("isLocationTrackingEnable", "")
										.equalsIgnoreCase("A")
										&& mSharedPreferences.getString("location_type", "").equalsIgnoreCase("L")
										&& mSharedPreferences.getString("time_or_attendance", "")
												.equalsIgnoreCase("Attendence")) {
									// After starting tracking, an RTC_WAKEUP alarm is set 43200000
									// ms (12 hours) ahead to broadcast to
									// LocationTrackingServiceStopReceiverTimeBased; for example,
									// confirming at 08:00 sets it for 20:00.
									app.startLocationTrackingService();
									
									// Getting Calendar instance for time based
									// class
									Calendar calendar_stop_location_tracking_service = Calendar.getInstance();

									// 12hrs after we stop the service
									long mills_interval_to_stop_location_tracking_service_automatically = 43200000;
									
									// Getting and setting the time in
									// milliseconds format
									calendar_stop_location_tracking_service.setTimeInMillis(System.currentTimeMillis()
											+ mills_interval_to_stop_location_tracking_service_automatically);
									
									//AlarmManager is for manipulating with the time begavior
									AlarmManager alarmMgr_stop_location_tracking_service = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
									
									// for time based pass this class
									// LocationTrackingServiceStopReceiverTimeBased
									Intent intent_stop_location_tracking_service = new Intent(Attendance.this,
											LocationTrackingServiceStopReceiverTimeBased.class);

									// for time based pass this class
									// LocationTrackingServiceStopReceiverTimeBased
									PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent
											.getBroadcast(Attendance.this, 0, intent_stop_location_tracking_service, 0);

									// AlarmManager.set replaces an earlier alarm with an equal
									// PendingIntent (same component, request code 0), so
									// confirming twice moves the stop time rather than adding a
									// second alarm.
									alarmMgr_stop_location_tracking_service.set(AlarmManager.RTC_WAKEUP,
											calendar_stop_location_tracking_service.getTimeInMillis(),
											alarmIntent_stop_distance_tracking_service);
									System.out.println("Attendence location if part is called");
								} else {
									System.out.println("Attendence location else part is called");
								}

								// Distance tracking uses its own keys; note the third one is
								// "attendance_or_time", not "time_or_attendance" as in the
								// location check above.
								if (mSharedPreferences.getString("isDistanceTrackingEnable", "")
										.equalsIgnoreCase("A")
										&& mSharedPreferences.getString("distance_type", "").equalsIgnoreCase("D")
										&& mSharedPreferences.getString("attendance_or_time", "")
												.equalsIgnoreCase("Attendence")) {

									// Same 12-hour stop alarm, aimed at
									// DistanceTrackingServiceStopReceiverTimeBased; the component
									// differs, so this PendingIntent does not replace the location
									// one and both alarms stand.
									app.startDistanceTrackingService();
									
									// Getting Calendar instance for time based
									// class
									Calendar calendar_stop_distance_tracking_service = Calendar.getInstance();
									
									// 12hrs after we stop the service
									long mills_interval_to_stop_distance_tracking_service_automatically = 43200000;
									
									// Getting and setting the time in
									// milliseconds format
									calendar_stop_distance_tracking_service.setTimeInMillis(System.currentTimeMillis()
											+ mills_interval_to_stop_distance_tracking_service_automatically);
									
									//AlarmManager is for manipulating with the time begavior
									AlarmManager alarmMgr_stop_distance_tracking_service = (AlarmManager) getSystemService(Context.ALARM_SERVICE);  
									
									// for time based pass this class
									// DistanceTrackingServiceStopReceiverTimeBased
									Intent intent_stop_distance_tracking_service = new Intent(Attendance.this,
											DistanceTrackingServiceStopReceiverTimeBased.class);

									// for time based pass this class
									// DistanceTrackingServiceStopReceiverTimeBased
									PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent
											.getBroadcast(Attendance.this, 0, intent_stop_distance_tracking_service, 0);
									
									alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP,
											calendar_stop_distance_tracking_service.getTimeInMillis(),
											alarmIntent_stop_distance_tracking_service);
									System.out.println("Attendence distance if part is called");
								} else {
									System.out.println("Attendence distance else part is called");
								}

							// With photos required the save is deferred to onActivityResult with
							// the morning request code; otherwise the button is disabled, today's
							// date stored, tracking marked and checked, and the row saved at once.
							if (_ischeckphotoornot) {
								Intent cameraIntent = new Intent(Attendance.this, CameraActivity.class);
								cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
								cameraIntent
										.putExtra(CameraActivity.CAMERA_FACE, CameraActivity.CAMERA_FACE_FRONT);
								startActivityForResult(cameraIntent, CAMERA_PIC_ATTENDANCE_MORNING);
							} else {
								btnMorningAttendance.setEnabled(false);
								SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
								String date = sdfDate.format(new Date());
								app.setMorningAttendance(date);
								app.setLocationServiceStart(true);
								isLocationServiceRunning();
								checkGpsAndSaveInLocally(START_ATTENDANCE);
							}
						}
					});

					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					alertDialog.show();
				}
			}
		});

		// click listener for evening attendance
		btnEveningAttendance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdfDate.format(new Date());
				String savedEveningAttendanceDate = app.getEveningAttendance();

				if (todayDate.equals(savedEveningAttendanceDate)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Attendance.this);
					builder.setTitle("Message");
					builder.setMessage("You have already sent evening attendance").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Attendance.this);
					// Set Dialog Title
					alertDialog.setTitle("Confirm...");

					// Set Dialog Message
					alertDialog.setMessage("Do you want to send evening attendance?");

					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

								// Evening confirmation stops the services right away using the
								// same preference tests as the morning start.
								if (mSharedPreferences.getString("isLocationTrackingEnable", "")
										.equalsIgnoreCase("A")
										&& mSharedPreferences.getString("location_type", "").equalsIgnoreCase("L")
										&& mSharedPreferences.getString("time_or_attendance", "")
												.equalsIgnoreCase("Attendence")) {
									app.stopLocationTrackingService();
									System.out.println("Attendence location if part is called");
								} else {
									System.out.println("Attendence location else part is called");
								}

								if (mSharedPreferences.getString("isDistanceTrackingEnable", "")
										.equalsIgnoreCase("A")
										&& mSharedPreferences.getString("distance_type", "").equalsIgnoreCase("D")
										&& mSharedPreferences.getString("attendance_or_time", "")
												.equalsIgnoreCase("Attendence")) {
									app.stopDistanceTrackingService();
									System.out.println("Attendence distance if part is called");
								} else {
									System.out.println("Attendence distance else part is called");
								}

							// Same split as morning, but the tracking flag is cleared instead of
							// set, so isLocationServiceRunning is not called.
							if (_ischeckphotoornot) {
								Intent cameraIntent = new Intent(Attendance.this, CameraActivity.class);
								cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
								cameraIntent
										.putExtra(CameraActivity.CAMERA_FACE, CameraActivity.CAMERA_FACE_FRONT);
								startActivityForResult(cameraIntent, CAMERA_PIC_ATTENDANCE_EVENING);
							} else {
								btnEveningAttendance.setEnabled(false);
								SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
								String date = sdfDate.format(new Date());
								app.setEveningAttendance(date);
								app.setLocationServiceStart(false);
								checkGpsAndSaveInLocally(END_ATTENDANCE);
							}
						}
					});

					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					alertDialog.show();
				}
			}
		});

		// Click listener for take photo of sample bag
		btnTakePhotoOfSampleBag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Attendance location updates are removed first; the latest message is then loaded
				// off the UI thread by FetchLatestGcmMessages.
				MyLocation location = app.getAttendanceLocation();
				if (location != null) {
					location.removeUpdates();
				}
				new FetchLatestGcmMessages().execute();

			}
		});

		// The background colour comes from a resource and is applied in code after the layout is
		// loaded.
		LinearLayout lin_activity_attendence = (LinearLayout) findViewById(R.id.lin_activity_attendence);
		int bgcolor = getResources().getColor(R.color.bg_color);
		lin_activity_attendence.setBackgroundColor(bgcolor);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A returned photo is expected as a byte array under the "data" extra and encoded with
		// Base64.DEFAULT, which inserts line breaks in long output.
		if (data != null && data.getExtras() != null) {
			// Captured photo bytes returned by the camera screen
			byte[] photo = (byte[]) data.getExtras().get("data");
			try {
				photoBase64 = Base64.encodeToString(photo, Base64.DEFAULT);
				mAttendanceDAO = new AttendanceDAO();
				mAttendanceDAO.setBase64(photoBase64);
				if (requestCode == CAMERA_PIC_ATTENDANCE_MORNING) {
					// Each branch acts only when the camera screen returned result code 1; any
					// other code with data leaves the button and stored date as they were.
					if (resultCode == START_ATTENDANCE) {
						btnMorningAttendance.setEnabled(false);
						SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
						String date = sdfDate.format(new Date());
						app.setMorningAttendance(date);
						checkGpsAndSaveInLocally(START_ATTENDANCE);
						app.setLocationServiceStart(true);
						isLocationServiceRunning();
					}
				} else if (requestCode == CAMERA_PIC_ATTENDANCE_EVENING) {
					if (resultCode == START_ATTENDANCE) {
						btnEveningAttendance.setEnabled(false);
						SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
						String date = sdfDate.format(new Date());
						app.setEveningAttendance(date);
						checkGpsAndSaveInLocally(END_ATTENDANCE);
						app.setLocationServiceStart(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		} else {
			// No data means the camera screen returned without a photo, so the matching button is
			// re-enabled to let the user try again.
			Toast.makeText(this, "You can not give attendance without photo", Toast.LENGTH_LONG).show();
			if (requestCode == CAMERA_PIC_ATTENDANCE_MORNING) {
				btnMorningAttendance.setEnabled(true);
			} else if (requestCode == CAMERA_PIC_ATTENDANCE_EVENING) {
				btnEveningAttendance.setEnabled(true);
			}
		}

	}

	/********************************************************** set location final function call *********************************/

	private void setFinalLocationBean() {
		// Picks a fix by priority: the local finder's GPS fix with no age or accuracy test; else
		// the main finder's GPS fix if its accuracy is not "0.0" and it is at most 1800000 ms (30
		// minutes) old; else the local network fix. Example: a main fix taken 20 minutes ago
		// (1200000 ms) is accepted, one 40 minutes ago (2400000 ms) is not. If nothing matches, or
		// parsing throws, locationBean keeps its previous value.
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
			long timeLimit = 1800000;

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {
				/**********
				 * Local (MyLocation.java) got past fix GPS
				 ***********/
				locationBean = locationBeanLocal;
			} else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& ((Double.parseDouble(String.valueOf(currentTimeInmiliseconds))) - Double
							.parseDouble(locationBeanMain.getTimeOfGPS())) <= timeLimit) {

				/********** Main (MyLocationAppMain.java) got present fix GPS ********/
				locationBean = locationBeanMain;
			} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
				/********** Local (MyLocation.java) got Network ********/
				locationBean = locationBeanLocal;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/********************************************************** check the gps is on or off *********************************/

	public void checkGpsAndSaveInLocally(final int attendance) {

		// The finders are reused from the application object when present; otherwise one is
		// created, started and stored there so later calls and other screens share it.
		if (app.getAttendanceLocation() != null) {
			locationLocal = app.getAttendanceLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(this);
			app.setAttendanceLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(this);
			app.setAppMainLocation(locationMain);
		}

		// A fresh bean is set before choosing, so a fix chosen on an earlier call is not reused;
		// an accuracy of "0.0" is then read as no fix.
		locationBean = new LocationBean();
		setFinalLocationBean();

		// No fix yet: on OK the application gets a deadline 300000 ms (5 minutes) from now, this
		// screen closes, the Dashboard is brought up with CLEAR_TOP, and a polling timer is
		// started.
		if (locationBean.getAccuracy().equals("0.0")) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setCancelable(false);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Calendar calendar = Calendar.getInstance();
					long miliseconds = calendar.getTimeInMillis();
					app.setAttendanceTimerStartTime(300000 + miliseconds);

					finish();
					Intent intent = new Intent(Attendance.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					Log.d(TAG, "Timer starts");
					// ///////// This is timer part

					final TimerTask task = new TimerTask() {

						@Override
						public void run() {
							// Every tick adds 2000 ms; before the timeout the row is saved as soon
							// as the re-chosen fix has accuracy above 0.0, and on tick 150
							// (elapsed 300000) it is saved with whatever fix there is.
							elapsed += INTERVAL;

							if (elapsed >= TIMEOUT) {
								setFinalLocationBean();
								// The stored deadline is reset to 0 once the attendance is saved.
								app.setAttendanceTimerStartTime(Long.parseLong("0"));
								if (attendance == START_ATTENDANCE) {
									insertIntoAttendanceTable("1");
									sendAttendanceToServerFunction();

									showMessage("Morning attendance is successfully saved", "100");
								} else if (attendance == END_ATTENDANCE) {
									// With no fix, insertIntoAttendanceTable falls back to the
									// device clock and empty location fields.
									insertIntoAttendanceTable("2");
									sendAttendanceToServerFunction();
									showMessage("Evening attendance is successfully saved", "100");
								}
								// Cancelling the task stops further ticks, so the row is inserted
								// only once per timer.
								cancel();
							} else {
								setFinalLocationBean();
								if (Double.parseDouble(locationBean.getAccuracy().toString()) > 0.0) {
									app.setAttendanceTimerStartTime(Long.parseLong("0"));
									if (attendance == START_ATTENDANCE) {
										insertIntoAttendanceTable("1");
										sendAttendanceToServerFunction();
										showMessage("Morning attendance is successfully saved", "100");
									} else if (attendance == END_ATTENDANCE) {
										insertIntoAttendanceTable("2");
										sendAttendanceToServerFunction();
										showMessage("Evening attendance is successfully saved", "100");
									}
									cancel();
								}
							}

						}
					};
					Timer timer = new Timer();
					timer.scheduleAtFixedRate(task, INTERVAL, INTERVAL);
					// ///////// This is timer End
				}
			});
			alertDialog.show();
		} else {
			// A fix is already available, so the row is saved, the upload started and the success
			// screen shown without waiting.
			if (attendance == START_ATTENDANCE) {
				insertIntoAttendanceTable("1");
				sendAttendanceToServerFunction();
				showMessage("Morning attendance is successfully saved", "100");
			} else if (attendance == END_ATTENDANCE) {
				insertIntoAttendanceTable("2");
				sendAttendanceToServerFunction();
				showMessage("Evening attendance is successfully saved", "100");
			}
		}
	}

	/**************************************************** Save latitude and longitude in table ****************************/
	public void insertIntoAttendanceTable(String type) {
		// A new DAO is built for each save, and updates from the attendance finder are removed
		// because the fix has been chosen.
		mAttendanceDAO = new AttendanceDAO();
		MyLocation location = app.getAttendanceLocation();
		if (location != null) {
			location.removeUpdates();
		}
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String date, time, accuracy = "", latitude = "", longitude = "", locationProvider = "";
		// With no fix the date and time come from the device clock and every location field stays
		// an empty string.
		if (locationBean.getAccuracy().equals("0.0")) {
			date = sdfDate.format(new Date());
			time = sdfTime.format(new Date());
		} else {
			// With a fix, date and time come from the fix's epoch-millisecond time in the device
			// time zone, so a fix taken at 09:05 is stored as "09:05" even if the row is saved
			// later.
			Date gpsDate = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
			date = sdfDate.format(gpsDate);
			Date gpsTime = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
			time = sdfTime.format(gpsTime);

			accuracy = locationBean.getAccuracy();
			latitude = locationBean.getLatitude();
			longitude = locationBean.getLongitude();
			locationProvider = locationBean.getLocationProvider();

		}
		mAttendanceDAO.setLatitude(latitude);
		mAttendanceDAO.setLongitude(longitude);
		mAttendanceDAO.setAccuracy(accuracy);
		mAttendanceDAO.setLocationProvider(locationProvider);
		mAttendanceDAO.setDate(date);
		mAttendanceDAO.setTime(time);
		mAttendanceDAO.setType(type);
		// The photo follows the screen setting: an empty string when photos are off, otherwise the
		// encoded photo kept from onActivityResult.
		if (!_ischeckphotoornot) {
			mAttendanceDAO.setBase64("");
		} else {
			mAttendanceDAO.setBase64(photoBase64);
		}

		DBManager db = app.getDbManager();
		db.insertIntoAttendanceTable(mAttendanceDAO);

	}

	/****************************************************** sent attendence data to server *****************************************/

	public void sendAttendanceToServerFunction() {
		// The intent only names Upload and carries no extras.
		Intent service = new Intent(this, Upload.class);
		startService(service);
	}

	/****************************************************** Show dialog for error code *******************************************/
	public void showMessage(String message, String code) {
		// Callers pass "100" as the code for a saved attendance; finishing here means Back from
		// the message does not return to this screen.
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	/********************************************* check the connecivity ********************************************/
	public boolean IsInternetAvailable(Context con) {
		// Returns true only when an active network exists and is available and connected or
		// connecting; the result is also kept in connected, which is returned unchanged if the
		// lookup throws.
		try {

			connectivityManager = (ConnectivityManager) con.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
			return connected;

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	@Override
	public void onBackPressed() {
		// Same cleanup as the cancel icon, so leaving by Back also removes the attendance finder's
		// updates.
		MyLocation location = app.getAttendanceLocation();
		if (location != null) {
			location.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Shows a progress dialog, reads the latest message for the current salesman id on a worker
	 * thread, then on the UI thread opens its details or reports that none exists; the result
	 * travels through the mLatestGcmMessage field, not the return value.
	 */
	class FetchLatestGcmMessages extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Attendance.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// This local app shadows the activity field and is taken from the same application
			// object.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			mLatestGcmMessage = db.getLatestGcmMessages(app.getSalesmanId());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissal is wrapped so an exception from it does not stop the navigation below.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Each message field is passed as its own extra for GcmMessageDetailsActivity.
			if (mLatestGcmMessage != null) {

				Intent intent = new Intent(Attendance.this, GcmMessageDetailsActivity.class);
				intent.putExtra("GCM_MESSAGE_ID", mLatestGcmMessage.getMessageId());
				intent.putExtra("GCM_DETAILS_DATE", mLatestGcmMessage.getDate());
				intent.putExtra("GCM_DETAILS_TIME", mLatestGcmMessage.getTime());
				intent.putExtra("GCM_DETAILS_SUBJECT", mLatestGcmMessage.getSubject());
				intent.putExtra("GCM_DETAILS_MESSAGE", mLatestGcmMessage.getMessage());
				intent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS",
						mLatestGcmMessage.getTakePhotoOfSampleBagStatus());
				intent.putExtra("GCM_DETAILS_REPLY_MESSAGE",
						mLatestGcmMessage.getReplyMessage());
				startActivity(intent);
			} else {
				// Without a message the user gets a dialog, and OK closes this screen.
				AlertDialog alertDialog = new AlertDialog.Builder(Attendance.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Message not available where you can take photo of sample bag");
				alertDialog.setCancelable(false);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
				alertDialog.show();
			}

			super.onPostExecute(result);
		}

	}

	private boolean isLocationServiceRunning() {
		// Returns true as soon as a running service's class name equals
		// Dashboard.LOCATION_SERVICE_CLASS_NAME; getRunningServices with Integer.MAX_VALUE asks
		// for the whole list.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		int i = 0;
		for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (Dashboard.LOCATION_SERVICE_CLASS_NAME
					.equals(service.service.getClassName())) {
				Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
				return true;
			}
		}

		// Not running while the application flag says tracking is wanted: the application's stored
		// TimerTask is cancelled and LocationTrackingService is started again.
		if (i == 0 && app.isLocationServiceStart()) {

			try {
				if (app.getTimerTask() != null) {
					TimerTask timer = app.getTimerTask();
					timer.cancel();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent(this, LocationTrackingService.class);
			startService(intent);
			app.setLocationServiceStart(true);
			Log.i("SERVICE AGAIN RUNNING", "Attendance");
		}
		return false;
	}

	@Override
	public void onResume() {
		// Runs after onCreate and on every return, for example from the camera, so the dates
		// stored on the application object override what onCreate set from the database.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String todayDate = sdfDate.format(new Date());
		String savedMorningAttendanceDate = app.getMorningAttendance();
		String savedEveningAttendanceDate = app.getEveningAttendance();

		if (todayDate.equals(savedMorningAttendanceDate)) {
			btnMorningAttendance.setEnabled(false);
		}
		if (todayDate.equals(savedEveningAttendanceDate)) {
			btnEveningAttendance.setEnabled(false);
		}

		// Evening stays disabled while morning is still open, so evening attendance can only
		// follow a morning one.
		if (btnMorningAttendance.isEnabled()) {
			btnEveningAttendance.setEnabled(false);
		}
		super.onResume();
	}
}
