package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.XMLparsers.FennevexServerTestHandler;
import com.fennevex.gopal.application.NativeHelper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.network.URLUtility;
import com.fennevex.gopal.service.LocationTrackingService;
import com.fennevex.gopal.splash.SplashActivity;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;
import com.fennevex.juju.SetDataForTADA;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Implements View.OnClickListener so every tile and the logout button share one onClick. It also
 * implements the tracking-data callback interface, so the activity itself can be handed to the
 * sync manager as the receiver of tracking settings.
 */
public class Dashboard extends Activity implements View.OnClickListener, IGetDistanceAndLocationData {
	
	private static final String TAG = "Dashboardold";

	/**
	 * Intent extra key. When the launching intent carries it, initalised sends the user to the
	 * splash screen and finishes, without creating the wake lock, starting location or starting
	 * any sync.
	 */
	public static final String REDIRECT_LOGIN = "LOGOUT";
	/**
	 * Start id passed to the sync tasks for a full run. checkDailySyncStatus also returns it when
	 * the last complete sync date is not today.
	 */
	private static final int SYNC_ID_FOR_FULL_SYNC = 1;
	/**
	 * Sentinel for tiles drawn with a caption only. getPreparedView picks the caption-only layout
	 * when it sees this value; generated resource ids are positive, so none can equal it.
	 */
	private static final int NO_IMAGE_ICON = -1 ;
	/**
	 * Compared with each running service's class name in isLocationServiceRunning to detect
	 * whether the tracking service is already up.
	 */
	public static final String LOCATION_SERVICE_CLASS_NAME = LocationTrackingService.class.getCanonicalName();
	/**
	 * Result of the latest startFindingLocation call on the main location helper. False means no
	 * provider could start, and callers then show dialogNoProvider instead of opening the
	 * requested screen.
	 */
	boolean checkProviderMain;
	Connection con;
	TextView appVersion;
	Button btnNewVersionAvailable;
	DBManager db;
	LayoutInflater inflater;
	SoloApplication app;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	TableLayout dashboardTable;
	FennevexServerTestHandler mFennevexServerResponse;
	ResponseStatus mStatusFennevex = null;
	/**
	 * Screen configuration for id 10001, mapping each action key to an enabled flag. Only the
	 * entries whose value is true become tiles.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Flag maps for ids 10011 and 10010, filled in initDistanceAndLocationTrackingInfo. Only keys
	 * 47 and 48 are consulted.
	 */
	HashMap<String, Boolean> parameters_distance_tracking = new LinkedHashMap<String, Boolean>();
	HashMap<String, Boolean> parameters_location_tracking = new LinkedHashMap<String, Boolean>();
	/**
	 * Enabled entries of parameters, kept in iteration order. Its size picks the layout branch in
	 * initView, and its keys become the tile tags.
	 */
	Set<Entry<String, Boolean>> activeEntries = new HashSet<Entry<String, Boolean>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Masking screenLayout isolates the size bucket. Small and normal screens lock to
		// portrait; large and any other value, such as xlarge or undefined, lock to landscape.
		// Every branch uses the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.newdashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		inflater = getLayoutInflater();
		initalised();
		con = new Connection(getApplication());
		mContext = this;
		appVersion = (TextView) findViewById(R.id.hearder_app_version);
		btnNewVersionAvailable = (Button) findViewById(R.id.header_new_version_available);
		// The button stays hidden until onResume or a sync status dialog finds a newer version. A
		// tap offers the download only when a data connection exists, and otherwise just shows a
		// toast.
		btnNewVersionAvailable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
					showDialogUpdate("New Version "
							+ app.getLatestApkVersionDetailsOfDownloadingVersion()
							+ " Available.\n\nDo you want to download it?", app.getLatestApkVersionDetailsOfDownloadingUrl());
				} else {
					Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
				}
			}
		});
		appVersion.setVisibility(View.VISIBLE);
		try {
			// The installed versionName is stored on the application object and shown in the
			// header. If the package cannot be found, the exception is logged and the header keeps
			// its layout text.
			String app_ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			app.setAppVerName(app_ver+"");
			appVersion.setText("Version: "+app_ver);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		// initConfiguraton must run before initView, because initView reads activeEntries to
		// decide the tile arrangement.
		initConfiguraton();
		initView();
}
	
	/**
	 * Sets the isTrackingFeaturesEnable preference to false only when key 47 of the 10011 map and
	 * key 48 of the 10010 map are both false; if either is true it is set to true. commit writes
	 * synchronously, so later readers of sp see the value at once.
	 */
	private void initDistanceAndLocationTrackingInfo(){
		db = app.getDbManager();
		parameters_distance_tracking = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10011);
		parameters_location_tracking = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10010);
		if(!parameters_distance_tracking.get("47") && !parameters_location_tracking.get("48"))
		{
			sp.edit().putBoolean("isTrackingFeaturesEnable", false).commit();
		}
		else
		{
			sp.edit().putBoolean("isTrackingFeaturesEnable", true).commit();
		}
	}

	
	/**
	 * Arms time-based distance tracking only when the stored preferences say status A, type D and
	 * basis Time. Otherwise the method returns without touching any alarm. Times are expected in
	 * HH:mm:ss form, and only the hours and minutes set the alarm instant.
	 */
	private void initDistanceTrackingBasedOnTime() {
		AlarmManager alarmMgr_start_distance_tracking_service;
		PendingIntent alarmIntent_start_distance_tracking_service;
		PendingIntent alarmIntent_stop_distance_tracking_service;
		AlarmManager alarmMgr_stop_distance_tracking_service;
		if(sp.getString("isDistanceTrackingEnable", "").equalsIgnoreCase("A") && sp.getString("distance_type", "").equalsIgnoreCase("D") && sp.getString("attendance_or_time", "").equalsIgnoreCase("Time"))
		{
			String start_time = sp.getString("distance_start_time", "");
			String end_time = sp.getString("distance_end_time", "");
			String[] split_start_time = null;
			String[] split_end_time = null;
			// An empty start or end time leaves nothing to schedule, so the method returns before
			// any split index is read.
			if(!start_time.equals("") && !end_time.equals(""))
			{
				 // split keeps every piece, so 09:30:00 yields 09, 30 and 00. Only the first two
				 // are used below, and parseInt accepts the leading zeros, giving 9 and 30.
				 split_start_time = start_time.split(":");
				 split_end_time = end_time.split(":");
			}
			else
			{
				return;
			}
			Calendar cal = Calendar.getInstance();
			int min = cal.get(Calendar.MINUTE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// hours that have already ended today are armed for tomorrow
			long day = getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) < System.currentTimeMillis() ? AlarmManager.INTERVAL_DAY : 0;
			// The start alarm is armed only when the end is later than the start on the same day.
			// For start 22:00:00 and end 06:00:00, getTimeDifference is false and only the stop
			// alarm is set.
			if(getTimeDifference(start_time,end_time))
			{
				alarmMgr_start_distance_tracking_service= (AlarmManager)getSystemService(ALARM_SERVICE);
				Intent intent_start_distance_tracking_service = new Intent(this, DistanceTrackingServiceStartReceiverTimeBased.class);
				// Request code 0 is shared with the stop intent, but the two intents target
				// different receiver classes, so they remain distinct PendingIntents.
				// AlarmManager.set replaces an earlier alarm for an equal PendingIntent, so
				// running this method again reschedules rather than adding alarms.
				alarmIntent_start_distance_tracking_service = PendingIntent.getBroadcast(this, 0, intent_start_distance_tracking_service, 0);

				// Set the alarm to start at a particular time
				alarmMgr_start_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_start_time[0]), Integer.parseInt(split_start_time[1])) + day, alarmIntent_start_distance_tracking_service);
			}
			// The stop alarm is armed whenever the preference gate holds, even when the start
			// alarm was skipped for a window that wraps midnight.
			alarmMgr_stop_distance_tracking_service= (AlarmManager)getSystemService(ALARM_SERVICE);
			Intent intent_stop_distance_tracking_service = new Intent(this, DistanceTrackingServiceStopReceiverTimeBased.class);
			alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(this, 0, intent_stop_distance_tracking_service, 0);

			// Set the alarm to stop at a particular time
			alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) + day, alarmIntent_stop_distance_tracking_service) ;
		}
		
	}

	/**
	 * Counterpart of initDistanceTrackingBasedOnTime for location tracking. The gate reads
	 * isLocationTrackingEnable A, location_type L and time_or_attendance Time, and the alarms
	 * target the location start and stop receivers.
	 */
	private void initLocationTrackingBasedOnTime() {
		AlarmManager alarmMgr_start_distance_tracking_service;
		PendingIntent alarmIntent_start_distance_tracking_service;
		PendingIntent alarmIntent_stop_distance_tracking_service;
		AlarmManager alarmMgr_stop_distance_tracking_service;
		if(sp.getString("isLocationTrackingEnable", "").equalsIgnoreCase("A") && sp.getString("location_type", "").equalsIgnoreCase("L") && sp.getString("time_or_attendance", "").equalsIgnoreCase("Time"))
		{
			String start_time = sp.getString("location_start_time", "");
			String end_time = sp.getString("location_end_time", "");
			String[] split_start_time = null;
			String[] split_end_time = null;
			// Both location times must be non-empty; otherwise nothing is scheduled and any
			// earlier location alarms stay as they were.
			if(!start_time.equals("") && !end_time.equals(""))
			{
				 split_start_time = start_time.split(":");
				 split_end_time = end_time.split(":");
			}
			else
			{
				return;
			}
			Calendar cal = Calendar.getInstance();
			int min = cal.get(Calendar.MINUTE);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			// hours that have already ended today are armed for tomorrow
			long day = getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) < System.currentTimeMillis() ? AlarmManager.INTERVAL_DAY : 0;
			// As with distance, a window that wraps midnight arms only the stop alarm below.
			if(getTimeDifference(start_time,end_time))
			{
				alarmMgr_start_distance_tracking_service= (AlarmManager)getSystemService(ALARM_SERVICE);
				Intent intent_start_distance_tracking_service = new Intent(this, LocationTrackingServiceStartReceiverTimeBased.class);
				alarmIntent_start_distance_tracking_service = PendingIntent.getBroadcast(this, 0, intent_start_distance_tracking_service, 0);

				// Set the alarm to start at a particular time
				alarmMgr_start_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_start_time[0]), Integer.parseInt(split_start_time[1])) + day, alarmIntent_start_distance_tracking_service);
			}
			alarmMgr_stop_distance_tracking_service= (AlarmManager)getSystemService(ALARM_SERVICE);
			Intent intent_stop_distance_tracking_service = new Intent(this, LocationTrackingServiceStopReceiverTimeBased.class);
			// These receiver classes differ from the distance ones, so these PendingIntents stay
			// separate from the distance alarms despite sharing request code 0.
			alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(this, 0, intent_stop_distance_tracking_service, 0);

			// Set the alarm to stop at a particular time
			alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) + day, alarmIntent_stop_distance_tracking_service) ;
		}
		
	}
	

	/**
	 * Returns true only when both strings parse as HH:mm:ss and the end is strictly later than the
	 * start, both on the same epoch day. 09:00:00 and 18:00:00 give a positive difference, so
	 * true; equal times, or 18:00:00 then 09:00:00, give false. A parse failure is printed and
	 * yields false instead of throwing.
	 */
	private boolean getTimeDifference(String start_time, String end_time) {
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		Date date1 = null;
		try {
		date1 = df.parse(start_time);
		} catch (ParseException e) {
		e.printStackTrace();
		}
		Date date2 = null;
		try {
		date2 = df.parse(end_time);
		} catch (ParseException e) {
		e.printStackTrace();
		}
		if(date1 == null || date2 == null) {
			return false;
		}
		if(date2.getTime()-date1.getTime()>0) {
			return true;
		}
		else 	
			return false;
	}
	
	/**
	 * Takes today's date from Calendar.getInstance and sets the given hour and minute with zero
	 * seconds. A time of day already past therefore returns a past instant, which callers correct
	 * with the day offset.
	 */
	private long getMillsForCalenderTime(int hour,int min) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		calendar.set(Calendar.SECOND, 00);
		return calendar.getTimeInMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(app.isNewVersionAvailable()) {
			btnNewVersionAvailable.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		while (wl != null && wl.isHeld())
			wl.release();
		super.onDestroy();
	}
	
	/**
	 * Chooses the tile arrangement by how many actions are enabled. One fills the table, two stack
	 * as full-width rows, and any other count goes to the two-column grid. That includes zero, for
	 * which the grid adds nothing.
	 */
	void initView() {
		dashboardTable = (TableLayout) findViewById(R.id.dashboard_table);
		int activeActionCount = activeEntries.size();
		switch (activeActionCount) {
		case 1 : {
			Iterator<Entry<String, Boolean>> iterator = activeEntries.iterator();
			ValueHolder holder = getPreparedHolder(iterator.next().getKey());
			adjustViewForOne(holder);	
			break;
		}
			
		case 2 : {
			Iterator<Entry<String, Boolean>> iterator = activeEntries.iterator();
			ArrayList<ValueHolder> holders = new ArrayList<ValueHolder>();
			while (iterator.hasNext()) {
				holders.add(getPreparedHolder(iterator.next().getKey()));
			}
			adjustViewForTwo(holders);			
			break;
		}
			
	
		default :{
			Iterator<Entry<String, Boolean>> iterator = activeEntries.iterator();
			ArrayList<ValueHolder> holders = new ArrayList<ValueHolder>();
			while (iterator.hasNext()) {
				holders.add(getPreparedHolder(iterator.next().getKey()));
			}
			adjustViewForRest(holders);
			break;
		}
		}
	}
	
	/**
	 * Inflates the caption-only layout for NO_IMAGE_ICON and the image-plus-caption layout for
	 * anything else. Both are inflated without a parent, so the caller's addView supplies the
	 * layout params, and the caller also sets the tag, background and click listener.
	 */
	LinearLayout getPreparedView(ValueHolder value) {
		LinearLayout parentLayout;
		if(value.imageResourceId==NO_IMAGE_ICON) {
			parentLayout = (LinearLayout) inflater.inflate(R.layout.layout_with_caption, null);
			TextView caption = (TextView) parentLayout.findViewById(R.id.caption);
			caption.setText(value.text);
		} else {
			parentLayout = (LinearLayout) inflater.inflate(R.layout.layout_with_image_and_caption, null);
			TextView caption = (TextView) parentLayout.findViewById(R.id.caption);
			ImageView image = (ImageView) parentLayout.findViewById(R.id.image);
			caption.setText(value.text);           
			image.setImageResource(value.imageResourceId);
		}
		
		return parentLayout;
	
	}
	
	/**
	 * Maps a configuration key to its tile tag, icon and caption; keys 5 to 9, 55 and 56 get no
	 * icon. The tag equals the key, which is what onClick compares against. A key not listed
	 * leaves action and text null and imageResourceId 0.
	 */
	ValueHolder getPreparedHolder(String action	) {
		ValueHolder holder = new ValueHolder();
		if(action.equalsIgnoreCase("1")) {
			holder.action="1";
			holder.imageResourceId = R.drawable.route_icon;
			holder.text = "Route";
		} else if(action.equalsIgnoreCase("2")) {
			holder.action="2";
			holder.imageResourceId = R.drawable.add_retailer;
			holder.text = "Add Retailer";
		}     
			else if(action.equalsIgnoreCase("3")) {
			holder.action="3";
			holder.imageResourceId = R.drawable.phone;
			holder.text = "Adhoc order";		
		}else if (action.equalsIgnoreCase("4")) {
			holder.action="4";
			holder.imageResourceId = R.drawable.message;
			holder.text = "Messages";		
		}else if (action.equalsIgnoreCase("5")) {
			holder.action="5";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Attendance";			
		}else if (action.equalsIgnoreCase("6")) {
			holder.action="6";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Disciplinary deviation";		
		}else if (action.equalsIgnoreCase("7")) {
			holder.action="7";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Target";		
		}else if (action.equalsIgnoreCase("8")) {
			holder.action="8";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Ta / Da";		
		}else if (action.equalsIgnoreCase("9")) {
			holder.action="9";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Files";		
		}else if (action.equalsIgnoreCase("10")) {
			holder.action="10";
			holder.imageResourceId = R.drawable.distributor_login_icon;
			holder.text = "Distributor Login";		
		}else if (action.equalsIgnoreCase("55")) {
			holder.action="55";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Report";		
		}else if (action.equalsIgnoreCase("56")) {
			holder.action="56";
			holder.imageResourceId = NO_IMAGE_ICON;
			holder.text = "Joint Working";		
		}
		return holder;
		
	}
	
	/**
	 * Single tile: table weightSum 1 and row weight 1 let the one row take the whole table height.
	 * The tile gets background index 0, which is blue.
	 */
	void adjustViewForOne(ValueHolder values) {
		dashboardTable.setWeightSum((float)1);
		TableRow tableRow = (TableRow) inflater.inflate(R.layout.row,null); 
		TableLayout.LayoutParams imageParams = new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		imageParams.weight = (float)1;
		imageParams.setMargins(5, 0, 5, 0);
		TableRow.LayoutParams imageParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		imageParams1.weight = (float) 1;
		LinearLayout parentLayout = getPreparedView(values);
		parentLayout.setBackgroundResource(getColor_2(0));
		parentLayout.setTag(values.action);
		parentLayout.setOnClickListener(this);
		tableRow.addView(parentLayout, imageParams1);
		tableRow.requestLayout();
		dashboardTable.addView(tableRow, imageParams);
		
	}
	
	/**
	 * Each of the two tiles gets its own row with weight 1 against weightSum 2, so they split the
	 * height evenly. Their backgrounds come from indexes 0 and 1, blue then gray.
	 */
	void adjustViewForTwo(ArrayList<ValueHolder> values) {
		int i = 0 ;
		dashboardTable.setWeightSum((float)2);
		for(ValueHolder val : values) {
			TableRow tableRow = (TableRow) inflater.inflate(R.layout.row,null); 
			TableLayout.LayoutParams imageParams = new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
			imageParams.weight = (float) 1;
			imageParams.setMargins(0, 5, 0, 0);
			TableRow.LayoutParams imageParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
			imageParams1.weight = (float) 1;
			imageParams1.setMargins(5, 0, 5, 0);
			LinearLayout parentLayout = getPreparedView(val);
			parentLayout.setBackgroundResource(getColor_2(i));
			parentLayout.setTag(val.action);
			parentLayout.setOnClickListener(this);
			tableRow.addView(parentLayout, imageParams1);
			tableRow.requestLayout();
			dashboardTable.addView(tableRow, imageParams);
			i++;
		}
	}
	
	/**
	 * Lays tiles out two to a row. An even index opens a new row, so five tiles fill rows of 2, 2
	 * and 1. Each cell has width 0 and weight 1, so the cells in a row share its width equally.
	 * The row is added to the table before its first cell.
	 */
	void adjustViewForRest(ArrayList<ValueHolder> values) {
		TableRow tableRow = null;
		for(int i =0 ; i < values.size(); i++) {
			TableRow.LayoutParams imageParams1 = new TableRow.LayoutParams(0 , TableRow.LayoutParams.FILL_PARENT);
			imageParams1.weight = (float) 1;
			imageParams1.setMargins(5, 0, 0, 0);
			imageParams1.gravity = Gravity.CENTER;
			if(i%2==0) {
				TableLayout.LayoutParams imageParams = new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
				imageParams.weight = (float) (double) 2;
				imageParams.setMargins(0, 5, 3, 0);
				tableRow = (TableRow) inflater.inflate(R.layout.row,null); 
				dashboardTable.addView(tableRow, imageParams);
			}
			
			LinearLayout parentLayout = getPreparedView(values.get(i));
			parentLayout.setTag(values.get(i).action);
			parentLayout.setBackgroundResource(getColor_2(i));
			tableRow.addView(parentLayout, imageParams1);
			parentLayout.setOnClickListener(this);
			
		}
	}
	
	/**
	 * Reads the configuration map for id 10001 and keeps its enabled entries. db must already be
	 * set, which initalised does.
	 */
	void initConfiguraton() {
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10001);
		activeEntries = getActiveActions();
	}
	
	/**
	 * Collects the entries whose value is true into a LinkedHashSet, so tiles keep the order in
	 * which parameters yields them. An entry with a false value drops that action from the
	 * dashboard.
	 */
	Set<Entry<String, Boolean>> getActiveActions() {
		HashMap<String, Boolean> activeActions = new LinkedHashMap<String, Boolean>();	
		Set<Entry<String, Boolean>> entries = parameters.entrySet();
		Set<Entry<String, Boolean>> activeEntries = new LinkedHashSet<Entry<String, Boolean>>();
		for(Entry<String, Boolean> val : entries) {
			if(val.getValue()) {
				activeEntries.add(val);
				activeActions.put(val.getKey(), val.getValue());
			}
		}
		
		return activeEntries;
	}
	
	/**
	 * Returns a background drawable by tile index. Indexes 1, 2, 5, 6, 9 and 11 are gray; 0, 3, 4,
	 * 7, 8 and 10 keep the default blue. In the two-column grid this gives a checkerboard: row one
	 * is blue then gray, and row two, indexes 2 and 3, is gray then blue.
	 */
	private int getColor_2(int i){
		int backgroundResId = R.drawable.dashboard_item_bg_blue;
		switch (i) {
		case 0:
		case 3:
		case 4:
		case 7:
		case 8:
		case 10:
			break;
		case 1:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;
		case 2:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;
		case 5:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;
		case 6:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;
		case 9:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;
		case 11:
			backgroundResId = R.drawable.dashboard_item_bg_gray;
			break;

		default:
			// no background beyond the twelfth item
			backgroundResId = 0;
			break;
		}
		return backgroundResId;

	}
	/**
	 * Wires app, db and the header buttons, refreshes the tracking flag and, when a session id is
	 * set, checks the tracking service. With the redirect extra it goes to the splash screen.
	 * Otherwise it creates the wake lock, clears some last-update dates once, starts the main
	 * location helper and chooses which sync to start.
	 */
	private void initalised() {

		Intent launchIntent = getIntent();
		// here access the global variable
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		home = (Button) findViewById(R.id.home);
		home.setText(app.getSalesmanName());
		logout = (Button) findViewById(R.id.logout);
		logout.setTag("LogOut");
		logout.setOnClickListener(this);
		initDistanceAndLocationTrackingInfo();
		// With an empty session id, both the tracking service check and its possible restart are
		// skipped.
		if(!app.getSessionId().toString().equals(""))
		isLocationServiceRunning();

		boolean redirectLogin = launchIntent.hasExtra(REDIRECT_LOGIN);
		if (redirectLogin) {
			Intent intent = new Intent(Dashboard.this, SplashActivity.class);
			startActivity(intent);
			// Location listeners are stopped before finishing, so none keep requesting updates for
			// a closed dashboard.
			removeUpdatesOfAllLocationListeners();
			finish();
		} else {

			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// The lock is only created here. Each sync task acquires it; showSyncStatusDialog, the
			// list-sync success paths or onDestroy release it.
			wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"com.fennevex.soloordertaking");

			// Clear Last Use Date once to get new data
			SharedPreferences sharedpref = PreferenceManager
					.getDefaultSharedPreferences(app);
			// clearLastUpdate defaults to true. On the first run the five last-update dates are
			// blanked and the flag is stored as false, so later launches skip this block.
			boolean clearLastUpdate = sharedpref.getBoolean("clearLastUpdate",
					true);
			if (clearLastUpdate == true) {
				Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate","");
				editor.putString("lstupdateDistributorStateWise2","");
				editor.putString("lstupdateColormaster","");
				editor.putString("TaglastUpdateddate","");
				editor.putString("alwnclastUpdateddate","");
				editor.putBoolean("clearLastUpdate", false);
				// Now commit the updated values
				editor.commit();
				Log.i(TAG, "Preferences Cleared");
			}

			con = new Connection(getApplication());
			
			myLocationMain = new MyLocationAppMain();
			app.setAppMainLocation(myLocationMain);
			// The helper is stored on the application object before it starts, so
			// removeUpdatesOfAllLocationListeners can stop it later.
			checkProviderMain = myLocationMain.startFindingLocation(this);
			if (checkProviderMain == false) {				
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Start Syncing according to Check Pont
			Date date = new Date();
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			String mobileDate = sdfDate.format(date);
			// The daily-sync checkpoint date is compared with today's yyyy-MM-dd. A null or
			// different date reseeds the checkpoint with four incomplete tasks and then starts a
			// sync when online, or opens the error screen when offline.
			String dbDate = db.getDateOfSync("checkpoint_daily_sync");
			if(dbDate == null || !dbDate.equals(mobileDate)) {
				db.updateCheckPointofDailySync("dailysync","",mobileDate);
				db.updateCheckPointofDailySync("Retailer","incomplete", mobileDate);
				db.updateCheckPointofDailySync("Category","incomplete", mobileDate);
				db.updateCheckPointofDailySync("Scheme","incomplete", mobileDate);
				db.updateCheckPointofDailySync("Tag","incomplete", mobileDate);					
				if(NativeHelper.isDataConnectionAvailable(this)) {
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
					 boolean distributorStatusUpdate = sp.getBoolean("distributorStatusUpdate",true);
					 // distributorStatusUpdate defaults to true. The first online run therefore
					 // does a full manual sync and clears the flag; later new days run DailySync
					 // instead.
					 if(distributorStatusUpdate) {
						 new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
						Editor ed = sp.edit();
						ed.putBoolean("distributorStatusUpdate", false);
						ed.commit();
						
					 }
					 else {
					new DailySync().execute(SYNC_ID_FOR_FULL_SYNC);
						 
					}
				} else {
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}

			}
			// This second check runs on every launch that does not redirect. If the block above
			// started a manual sync, it has already cleared distributorStatusUpdate, so no second
			// ManualSync starts here. This one fires only when the date matched and the flag is
			// still true. Offline, the error screen opens here too.
			if(NativeHelper.isDataConnectionAvailable(this)) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				 boolean distributorStatusUpdate = sp.getBoolean("distributorStatusUpdate",true);
				 if(distributorStatusUpdate) {
					 new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
					Editor ed = sp.edit();
					ed.putBoolean("distributorStatusUpdate", false);
					ed.commit();
					
				 }
			}
			else 
			{
				Intent intent = new Intent(this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}

		}
	}

	
	/**
	 * Stops every stored location helper before the default back handling closes the activity.
	 */
	public void onBackPressed() {

		removeUpdatesOfAllLocationListeners();
		super.onBackPressed();
	}
    
	/**
	 * Each helper is fetched from the application object and stopped only when present. Screens
	 * never visited leave nulls, which are skipped.
	 */
	private void removeUpdatesOfAllLocationListeners()
	{
		MyLocation objectTakeOrder = app.getTakeOrderLocation();
		if(objectTakeOrder!=null)
			objectTakeOrder.removeUpdates();
		
		MyLocation objectNoOrder = app.getNoOrderLocation();
		if(objectNoOrder!=null)
			objectNoOrder.removeUpdates();
		MyLocation objectSurvey = app.getSurveyLocation();
		if(objectSurvey!=null)
			objectSurvey.removeUpdates();
		
		MyLocation objectNewRetailer = app.getNewRetailerLocation();
		if(objectNewRetailer!=null)
			objectNewRetailer.removeUpdates();
		
		MyLocation objectDistributor = app.getDistributorLocation();
		if(objectDistributor!=null)
			objectDistributor.removeUpdates();
		
		MyLocation objectAttendance = app.getAttendanceLocation();
		if(objectAttendance!=null)
			objectAttendance.removeUpdates();
		MyLocation objectJointWorking = app.getJointWorkingLocation();
		if(objectJointWorking!=null)
			objectJointWorking.removeUpdates();
		MyLocationAppMain objectAppMain = app.getAppMainLocation();
		if(objectAppMain!=null)
			objectAppMain.removeUpdates();
	}
	
	/**
	 * If an attendance timer start time is stored, the time remaining until it is shown on an
	 * error screen. Otherwise a fresh attendance location helper is stored, and Attendance opens
	 * only when that helper and the main one both start a provider.
	 */
	private void getAttandence() {
		Calendar calendar = Calendar.getInstance();
        long thisTime = calendar.getTimeInMillis();
		long timerStartTime = app.getAttendanceTimerStartTime();
		// ms is the stored start time minus now. Each unit is appended only when ms is strictly
		// larger than it: 3,725,000 ms reads 1 hours 2 minutes 5 seconds, while exactly 3,600,000
		// ms reads 60 minutes. A start time already in the past makes ms negative and leaves the
		// text empty.
		long ms = timerStartTime - thisTime;
		if (timerStartTime != 0) {  
			StringBuffer text = new StringBuffer("");
			if (ms > DateUtils.DAY_IN_MILLIS) {
				text.append(ms / DateUtils.DAY_IN_MILLIS).append(" days ");
				ms %= DateUtils.DAY_IN_MILLIS;
			}
			if (ms > DateUtils.HOUR_IN_MILLIS) {
				text.append(ms / DateUtils.HOUR_IN_MILLIS).append(" hours ");
				ms %= DateUtils.HOUR_IN_MILLIS;
			}
			if (ms > DateUtils.MINUTE_IN_MILLIS) {
				text.append(ms / DateUtils.MINUTE_IN_MILLIS).append(" minutes ");
				ms %= DateUtils.MINUTE_IN_MILLIS;
			}
			if (ms > DateUtils.SECOND_IN_MILLIS) {
				text.append(ms / DateUtils.SECOND_IN_MILLIS).append(" seconds ");
				ms %= DateUtils.SECOND_IN_MILLIS;
			}
				
			Intent intent = new Intent(this,ErrorScreen.class);
			intent.putExtra("title", "Try after "+text);
			intent.putExtra("description", "Attendance already running");
			intent.putExtra("savedCode", "");
			startActivity(intent);
		} else {
			// The attendance helper is registered on the application object before it starts, so
			// removeUpdatesOfAllLocationListeners can stop it.
			MyLocation object = new MyLocation();
			app.setAttendanceLocation(object);
			boolean checkProvider = object.startFindingLocation(this);
			checkProviderMain = myLocationMain.startFindingLocation(this);
			if (checkProvider == true&& checkProviderMain==true) {
				Intent intent = new Intent(this, Attendance.class);
				startActivity(intent);
			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		return true;
	}

	/*
	 * Sets the title of the log menu item according to the stored log state.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		//start - Set Enable/Disable menu item name according to the current log status	

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The default is Log Enabled, so a device that never toggled the item shows logging as on.
		String logTitle = sp.getString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
		MenuItem logMenu = menu.getItem(1);	 //Log menu item is at index 1
		logMenu.setTitle(logTitle);

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Titles name the current state, and each constant is named for the action a tap then
	 * performs. For example, a title of Log Disabled means a tap enables logging.
	 */
	public static final String MENU_TITLE_LOG_DISABLE = "Log Enabled";
	public static final String MENU_TITLE_LOG_ENABLE = "Log Disabled";
	public static final String MENU_TITLE_SEND_ERROR_REPORT = "Send Error Report";


	
	/**
	 * Dispatches on the menu item id and always returns true, so every item is treated as handled
	 * here.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if(item.getItemId() == R.id.dashbard_menu_mannualsync) {
			// The toast only warns that daily sync is pending; the manual sync below still runs.
			int syncId = checkDailySyncStatus(db); 
			if(syncId!=0) {
				Toast.makeText(this, "Daily Sync Not Completed.", Toast.LENGTH_LONG).show();
			} 
			Date date = new Date();
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			String mobileDate = sdfDate.format(date);
			String dbDate = db.getDateOfSync("checkpoint_manual_sync");
			// A manual checkpoint dated today means a manual sync already ran today. The first
			// pending task is resumed; with none pending, the checkpoint table is cleared and a
			// full manual sync starts.
			if(dbDate !=null&&dbDate.equals(mobileDate)) {
				 syncId = checkManualSyncStatus(db);
				if(syncId!=0) {
					Toast.makeText(this, "Resumed Manual Sync.", Toast.LENGTH_LONG).show();
					new ManualSync().execute(syncId);
				} else {
					app.getDbManager().clearManualSyncCheckPointTable();
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				}
							
			} else {
				// Any other date seeds today's manual checkpoint with the same four incomplete
				// tasks the daily sync uses, then starts a full run if a connection exists.
				db.updateCheckPointofManualSync("manual_sync","",mobileDate);
				db.updateCheckPointofManualSync("Retailer","incomplete", mobileDate);
				db.updateCheckPointofManualSync("Category","incomplete", mobileDate);
				db.updateCheckPointofManualSync("Scheme","incomplete", mobileDate);
				db.updateCheckPointofManualSync("Tag","incomplete", mobileDate);					
				if(NativeHelper.isDataConnectionAvailable(this)) {
						new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				} else {
					Intent intent = new Intent(this,ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}

			}
		} 
		
		
		//start - toggle the log state with the log menu item
		else if(item.getItemId() == R.id.dashbard_menu_log){

			Editor ed = sp.edit();
			// The comparison uses the item's current title, which onPrepareOptionsMenu set from
			// the stored value. The preference and the title therefore flip together, and the
			// state survives restarts.
			if (item.getTitle().equals(MENU_TITLE_LOG_ENABLE)){
				Log.log_StateToFile = true;                                    //Enable the log system
				ed.putString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);				
				ed.commit();   
				item.setTitle(MENU_TITLE_LOG_DISABLE);         //change menu item name             
			} else {
				Log.log_StateToFile = false;                            //Disable the log system
				ed.putString("EnableDisableLog2", MENU_TITLE_LOG_ENABLE);
				ed.commit();  
				item.setTitle(MENU_TITLE_LOG_ENABLE);      //change menu item name 
			}   

		}

		//start - "Send Error Report" menu item: mail the log file

		else if(item.getItemId() == R.id.dashbard_menu_send){

			try {
				// Log output is ended before its file is attached. A failure is printed, and the
				// mail is still prepared.
				Log.endLogToSdcard();
	
			} catch (Exception e) {
			      e.printStackTrace();
			}
			try{

				/*goto Google Mail:*/

				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// The intent targets one mail app's compose activity by class name. The attachment
				// is the file named by Log.FILENAME at the root of external storage.
				emailIntent.setClassName("com.google.android.gm",  "com.google.android.gm.ComposeActivityGmail");
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  "Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "PFA Error File");

				//get attachement path:::

				Log.v(getClass().getSimpleName(), "attachement file path ="  +  Uri.parse("file://" + Environment.getExternalStorageDirectory() +  "/" + Log.FILENAME));
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + Log.FILENAME)); // Pass attachement file path.
				startActivity(Intent.createChooser(emailIntent,"Send mail..."));
			}
			catch(Exception e){
				// If the explicit intent throws, the same message is rebuilt without a class name,
				// so any app that accepts text/plain can send it.
				e.printStackTrace();	
				Intent emailIntent = new Intent(Intent.ACTION_SEND);		        	
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  "Error Report");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "PFA Error File");
				Log.v(getClass().getSimpleName(), "attachement file path ="  +  Uri.parse("file://" + Environment.getExternalStorageDirectory() +  "/" + Log.FILENAME));
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + Log.FILENAME)); // Pass attachement file path.
				startActivity(Intent.createChooser(emailIntent,"Send mail..."));


			}
		}
		
	else if(item.getItemId() == R.id.dashbard_menu_today_report){
			
			new FetchTodayReport().execute();
	}
	else if(item.getItemId() == R.id.dashbard_menu_exportDB){
		
		ProjectUtil.copyFile(this);
}
		return true;
	}
	 
	 /**
	  * Returns 0 only when the last complete sync date equals today and no daily task is pending.
	  * With today's date it returns the taskId of the first pending row, logging every row. With
	  * any other or null date it returns SYNC_ID_FOR_FULL_SYNC. An exception is printed and the
	  * current syncId is returned.
	  */
	 private int checkDailySyncStatus(DBManager db) {
		 int syncId = 0;
		 try {
			 List<ContentValues> pending_task_list = db.getPendingTaskofDailySync();
			 SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			 String mobileDate = sdfDate.format(new Date());
			 if(app.getLastCompleteSyncingDate() != null && app.getLastCompleteSyncingDate().equals(mobileDate)) {
				 for (ContentValues cv : pending_task_list) {
					 if(syncId == 0 ) {
						 syncId = cv.getAsInteger("taskId");
					 }
					 Log.d("", " Pending Task : "+cv.get("taskName")+" with id = "+cv.get("taskId"));                            
				 }
			 } else {
				 syncId = SYNC_ID_FOR_FULL_SYNC;
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
			 Log.printStackTrack(e);
		 }
		 return syncId;
	 }
	 
	 /**
	  * Returns the taskId_manual_sync of the first pending manual task, or 0 when none is pending
	  * or reading the list throws. Unlike the daily check, it does not look at dates.
	  */
	 private int checkManualSyncStatus(DBManager db) { 
		 int syncId = 0;
		 try {
			 List<ContentValues> pending_task_list = db.getPendingTaskofManualSync();
			 for (ContentValues cv : pending_task_list) {

				 if(syncId == 0 ) {
					 syncId = cv.getAsInteger("taskId_manual_sync");
				 }
				 Log.d("", " Pending Task : "+cv.get("taskName_manual_sync")+" with id = "+cv.get("taskId_manual_sync"));                            
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
			 Log.printStackTrack(e);
		 }
		 return syncId;
	 }

	/**
	 * Blanks the salesman name, session, retailer and both attendance values, and marks the
	 * salesman as logged out; all of these live on the application object.
	 */
	public void clearSharedPreferences(){
		// clear the logged-in salesman data

		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);

	}
	

	/**
	 * Main location helper created in initalised. Tile taps restart its provider search and
	 * require it to succeed before opening location-based screens.
	 */
	MyLocationAppMain myLocationMain;

	/**
	 * Default shared preferences, assigned in onCreate and reassigned in onPrepareOptionsMenu.
	 * They hold the tracking settings, the tracking feature flag and the log menu title.
	 */
	SharedPreferences sp;

	private Button home;
	private Button logout;


	/**
	 * Non-cancellable prompt. Yes opens the system location source settings; No only closes the
	 * prompt, and the requested action does not start.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
		.setCancelable(false).setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(callGPSSettingIntent); 
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Returns true as soon as a running service matches LocationTrackingService's class name. If
	 * none matches and the application flag says the service was started, the stored timer task is
	 * cancelled and the service is started again, but the method still returns false.
	 */
	private boolean isLocationServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE asks for every running service rather than a capped list.
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (LOCATION_SERVICE_CLASS_NAME.equals(service.service.getClassName())) {
	        	 Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
	            return true;
	           
	        }
	    }
	    if(app.isLocationServiceStart())
		{
			try
			{
			if(app.getTimerTask() != null)
			{
			// The stored timer task is cancelled before the service is started again. A failure
			// here is printed, and the restart still happens.
			TimerTask timer  = app.getTimerTask();
			timer.cancel();
			}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		Intent intent = new Intent(this, LocationTrackingService.class);			
		startService(intent);
		app.setLocationServiceStart(true);
		 Log.i("SERVICE AGAIN RUNNING", "Dashborad");
		}
	    return false;
	}
	
	/**
	 * Shows the update prompt. Download starts DownloadAPK with the base APK URL and the given
	 * relative link; Not Now only dismisses the prompt.
	 */
	void showDialogUpdate(String msg, final String link) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("New Update");
		alertDialog.setMessage(msg);
		alertDialog.setIcon(R.drawable.download);
		alertDialog.setButton("Download", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new DownloadAPK().execute(URLUtility.BASE_URL_APK, link);
				try {
				dialog.dismiss();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		alertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
				dialog.dismiss();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		alertDialog.show();
	}

	/**
	 * Single-button notice that the user may not use the module. OK just cancels the dialog.
	 */
	private void contactToAdmin() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Pepup Sales...");
		alertDialog.setMessage("You are not authorized for this module.Please contact your Admin.");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
	

	/**
	 * Activity context that showSyncStatusDialog checks before building a dialog.
	 */
	Context mContext;
	/**
	 * Progress dialog of the APK download, shared by its onPreExecute, onProgressUpdate and
	 * onPostExecute.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Downloads the APK on a background thread into the external storage APK folder and reports
	 * byte progress. It then hands the saved file to the package installer through ACTION_VIEW.
	 * Any failure returns null, and the install step is skipped.
	 */
	class DownloadAPK extends AsyncTask<String, Integer, String> {

		protected void onPreExecute()
		{
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Dashboard.this);
			mProgressDialog.setMessage("Downloading APP Version "+app.getLatestApkVersionDetailsOfDownloadingVersion());
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
		}
		
		@Override
		protected String doInBackground(String... sUrl) {
			try {
				// The link is appended to the base URL and spaces become %20, so a link of apk/app
				// v2.apk is requested as apk/app%20v2.apk.
				String mUrl = sUrl[0];
				String filePath = sUrl[1];
				mUrl = mUrl.concat(filePath);
				Log.d("APK", mUrl);
				mUrl = mUrl.replaceAll(" ", "%20");
				URL url = new URL(mUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful so that you can show a typical 0-100%
				// progress bar
				int fileLength = connection.getContentLength();
				// download the file
				
				InputStream input = new BufferedInputStream(url.openStream());
				// The folder is created on demand. The file takes the link's last path segment, so
				// apk/app v2.apk is saved as app v2.apk.
				File file = new File(URLUtility.SDCARD_BASE_URI+URLUtility.SDCARD_URI_APK);
				if (!file.exists()) {
					file.mkdirs();
				}
				String filename = getFilename(filePath);
				OutputStream output = new FileOutputStream(new File(file,filename));

				// Copies in 1 KB chunks. After each chunk it publishes the running total and the
				// reported content length, which URLConnection gives as -1 when the server sends
				// none.
				byte data[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
			
					publishProgress((int) total, fileLength);
					output.write(data, 0, count);
				}

				// Streams are closed only after the loop completes. The returned name is what
				// onPostExecute uses to build the install path.
				output.flush();
				output.close();
				input.close();
				return filename;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		/**
		 * Returns the substring after the last slash. A link without a slash gives lastIndexOf -1
		 * and is returned whole.
		 */
		String getFilename(String link) {
			String file_name = link;
			int start = link.lastIndexOf("/");
			file_name = link.substring(start + 1, link.length());
			return file_name;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setProgress(progress[0]);
			mProgressDialog.setMax(progress[1]);
		}

		@Override
		protected void onPostExecute(String fileName) {
			if (mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (fileName != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(URLUtility.SDCARD_BASE_URI+URLUtility.SDCARD_URI_APK+fileName)), "application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	}


	@Override
	public void getDistanceAndLocationData(
			DistanceAndLocationTrackFetchingDataHandler mDistanceTrackingHandler) {
		int index_position_zero = 0;
		int index_position_one = 1;
		if(mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_type().equals("L"))
		{
			System.out.println("L if part is called");
			// Each value is committed before initLocationTrackingBasedOnTime runs, because that
			// method reads these keys back from sp to decide whether and when to arm alarms.
			sp.edit().putString("location_type", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_type()).commit();
			sp.edit().putString("time_or_attendance", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_based_on()).commit();
			sp.edit().putString("location_start_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_start_time()).commit();
			sp.edit().putString("location_end_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_ends_time()).commit();
			sp.edit().putString("location_submittimg_interval_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_time_interval_val()).commit();
			sp.edit().putString("isLocationTrackingEnable", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_status()).commit();
			System.out.println("Tracking type" + sp.getString("location_type",""));
			System.out.println("Tracking based on" +  sp.getString("time_or_attendance", ""));
			System.out.println("Start time" + sp.getString("location_start_time", ""));
			System.out.println("End Time" +   sp.getString("location_end_time", ""));
			System.out.println("submit time" +   sp.getString("location_submittimg_interval_time", ""));
			System.out.println("Tracking enable" + sp.getString("isLocationTrackingEnable", ""));
			initLocationTrackingBasedOnTime();
			
		}
		else if(mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_type().equals("L"))
		{
			System.out.println("L else part is called");
			sp.edit().putString("location_type", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_type()).commit();
			sp.edit().putString("time_or_attendance", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_based_on()).commit();
			sp.edit().putString("location_start_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_start_time()).commit();
			sp.edit().putString("location_end_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_ends_time()).commit();
			sp.edit().putString("location_submittimg_interval_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_time_interval_val()).commit();
			sp.edit().putString("isLocationTrackingEnable", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_status()).commit();
			System.out.println("Tracking Type" +  sp.getString("location_type", ""));
			System.out.println("Tracking Based On" +  sp.getString("time_or_attendance",""));
			System.out.println("Start time" + sp.getString("location_start_time", ""));
			System.out.println("End Time" +   sp.getString("location_end_time", ""));
			System.out.println("Submit interval" + sp.getString("location_submittimg_interval_time", ""));
			System.out.println("Tracking Interval" +sp.getString("isLocationTrackingEnable","") );
			initLocationTrackingBasedOnTime();
		}
		
		
		// This check is independent of the location branch above, so one list can configure both
		// kinds, for example entry 0 of type L and entry 1 of type D.
		if(mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_type().equals("D"))
		{
			System.out.println("D if part is called");
			sp.edit().putString("distance_type", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_type()).commit();
			sp.edit().putString("attendance_or_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_tracking_based_on()).commit();
			sp.edit().putString("distance_start_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_start_time()).commit();
			sp.edit().putString("distance_end_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_ends_time()).commit();
			sp.edit().putString("distance_submittimg_interval_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_time_interval_val()).commit();
			sp.edit().putString("isDistanceTrackingEnable", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_zero).getStr_status()).commit();
			System.out.println("Tracking Type" +  sp.getString("distance_type", ""));
			System.out.println("Tracking Based on" + sp.getString("attendance_or_time", ""));
			System.out.println("start time" +   sp.getString("distance_start_time", ""));
			System.out.println("End time" + sp.getString("distance_end_time", ""));
			System.out.println("Submit interval" + sp.getString("distance_submittimg_interval_time", ""));
			System.out.println("tracking enable" + sp.getString("isDistanceTrackingEnable", ""));
			initDistanceTrackingBasedOnTime();
		}
		else if(mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_type().equals("D"))
		{
			System.out.println("D else part is called");
			sp.edit().putString("distance_type", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_type()).commit();
			sp.edit().putString("attendance_or_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_tracking_based_on()).commit();
			sp.edit().putString("distance_start_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_start_time()).commit();
			sp.edit().putString("distance_end_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_ends_time()).commit();
			sp.edit().putString("distance_submittimg_interval_time", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_time_interval_val()).commit();
			sp.edit().putString("isDistanceTrackingEnable", mDistanceTrackingHandler.getmDistanceAndLocationTrackingList().get(index_position_one).getStr_status()).commit();
			System.out.println("Tracking TYpe" +  sp.getString("distance_type", ""));
			System.out.println("Tracking Based on" + sp.getString("attendance_or_time", ""));
			System.out.println("Start time" + sp.getString("distance_start_time", ""));
			System.out.println("End Time" +   sp.getString("distance_end_time", ""));
			System.out.println("submit interval" + sp.getString("distance_submittimg_interval_time", ""));
			System.out.println("Tracking enable" +  sp.getString("isDistanceTrackingEnable", ""));
			initDistanceTrackingBasedOnTime();
		}
		
	}
	
	/**
	 * Runs the sync manager's manual sync from the given start id behind a four-step progress
	 * dialog, holding the wake lock. It then maps the result code to a dialog or screen.
	 */
	class ManualSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "ManualSync";

		@Override
		protected void onPreExecute() {
			System.out.println("Manual synn is called");
			// The dialog is created here on the UI thread and handed to the sync manager in
			// doInBackground. The wake lock acquired below is released from the status dialog's OK
			// button or in onDestroy.
			pdMannualSync = new ProgressDialog(Dashboard.this);
			pdMannualSync.setTitle("Downloading Data");
			pdMannualSync.setMax(4);
			pdMannualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdMannualSync.setCanceledOnTouchOutside(false);
			pdMannualSync.setCancelable(false);
			pdMannualSync.show();
			// prevent the phone device from sleep
			wl.acquire();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer resultCode = null;
			int syncId = params[0];
			SyncManager sync = SyncManager.getInstance();
			try {				
				sync.initialize((SoloApplication) getApplication());
				// Registers this activity with the sync manager as the receiver of tracking data
				// before the sync runs.
				sync.setOnGetDistanceAndLocationDataRegister(Dashboard.this);
				Log.i(TAG,
						"Daily Sync TStart: "
								+ Calendar.getInstance().getTime().toString());
				// Any exception leaves resultCode null, which onPostExecute reports as a
				// connection failure.
				resultCode = sync.mannualSync(syncId, pdMannualSync);
				Log.i(TAG,
						"Daily Sync TStop: "
								+ Calendar.getInstance().getTime().toString());
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (pdMannualSync != null && pdMannualSync.isShowing()) {
				try {
					pdMannualSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			// Null means the task failed or threw. Codes 0 and 1005 count as success and record
			// today as the last complete sync date, which checkDailySyncStatus compares later.
			// Codes 1004 and 1001 open the session-expired screen and finish without a dialog, so
			// the lock is then released only in onDestroy. Codes 1007, 1009 and 1015 get their own
			// messages; anything else gets a generic one.
			if (resultCode == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else {
				if ((resultCode == 0)||(resultCode == 1005)) {
					showSyncStatusDialog("Syncing Successful", "");
					SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
					String lastSyncDate = sdfDate.format(new Date());
					app.setLastCompleteSyncingDate(lastSyncDate);
				} else if ((resultCode == 1004) || (resultCode == 1001)) {
			
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (resultCode == 1007) {
					showSyncStatusDialog(
							"Error occured...\nPlease try again", "");
				} else if (resultCode == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else if (resultCode == 1015) {
					Log.i(TAG, "Syncing Failed: Please correct your device Date");
					showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
				} else {
					showSyncStatusDialog("Syncing not completed successfully",
							"");
				}
			}
			super.onPostExecute(resultCode);
		}
	}


	/**
	 * Like ManualSync, but it first needs a connection and a server status check, and runs the
	 * daily sync only when that check reports ok. Afterwards, a notok status logs the user out.
	 */
	class DailySync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "DailySync";

		@Override
		protected void onPreExecute() {
			System.out.println("Daily synn is called");
			pdDailySync = new ProgressDialog(Dashboard.this);
			pdDailySync.setTitle("Downloading Data");
			pdDailySync.setMax(4);
			pdDailySync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdDailySync.setCanceledOnTouchOutside(false);
			pdDailySync.setCancelable(false);
			pdDailySync.show();
			// prevent the phone device from sleep
			wl.acquire();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer resultCode = null;
			int syncId = params[0];
			SyncManager sync = SyncManager.getInstance();
			try {				
				sync.initialize((SoloApplication) getApplication());
				sync.setOnGetDistanceAndLocationDataRegister(Dashboard.this);
				// Without a connection the task returns null at once, which onPostExecute shows as
				// a failed sync.
				if(!NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
					return null;
				}
				try{
					// The server status XML is parsed with a SAX handler into the status field. A
					// failure is printed, and the field keeps its earlier value.
					String responseFennevexXml = con.getFennevexServerResponse();
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					mFennevexServerResponse = new FennevexServerTestHandler();// XML handler
					xmlR.setContentHandler(mFennevexServerResponse);
					xmlR.parse(new InputSource(new StringReader(responseFennevexXml))); // parsing
					mStatusFennevex = mFennevexServerResponse.getStatus();
					android.util.Log.i("Daily sync Verify status ", mStatusFennevex.getStatusCodeFennevex());
					Log.i("Daily sync Verify status ", mStatusFennevex.getStatusCodeFennevex());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				// Any status other than ok leaves resultCode null, so the failed-sync dialog
				// appears. If the status field is still null, this call throws into the outer
				// catch, with the same result.
				if (mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("ok")) {
					Log.i(TAG,"Daily Sync TStart: "+ Calendar.getInstance().getTime().toString()
							);
					resultCode = sync.dailySync(syncId, pdDailySync);
					Log.i(TAG,"Daily Sync TStop: "+ Calendar.getInstance().getTime().toString());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
			}
			return resultCode;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Moves the bar of the four-step dialog to the first published value.
			if (pdDailySync != null)
				pdDailySync.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (pdDailySync != null && pdDailySync.isShowing()) {
				try {
					pdDailySync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			if (resultCode == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else {
				// Same result mapping as ManualSync; the status check result is handled after it.
				if ((resultCode == 0)||(resultCode == 1005)) {
					showSyncStatusDialog("Syncing Successful", "");
					SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
					String lastSyncDate = sdfDate.format(new Date());
					app.setLastCompleteSyncingDate(lastSyncDate);
				} else if ((resultCode == 1004) || (resultCode == 1001)) {
			
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (resultCode == 1007) {
					showSyncStatusDialog(
							"Error occured...\nPlease try again", "");
				} else if (resultCode == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else if (resultCode == 1015) {
					Log.i(TAG, "Syncing Failed: Please correct your device Date");
					showSyncStatusDialog("Syncing Failed", "Please correct your device Date");
				} else {
					showSyncStatusDialog("Syncing not completed successfully",
							"");
				}
			}
			// A notok status starts LogoutTask when online. A null status, meaning the check never
			// produced one, shows the connection toast instead.
			if(mStatusFennevex!=null)
			{
				if (mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("notok")) {
					if(NativeHelper.isDataConnectionAvailable(Dashboard.this)) {
						new LogoutTask().execute();
					} 
					else {
						Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
					}
				} 
			}
			else {
				Toast.makeText(Dashboard.this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
			}
			
			
			super.onPostExecute(resultCode);
		}
	}
	
	/**
	 * Fetches targets and incentives behind an indeterminate dialog, then opens their list on
	 * codes 0 or 1005.
	 */
	class TargetsAndIncentivesSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "TargetsAndIncentivesSync";

		@Override
		protected void onPreExecute() {
			pdTargetsAndIncentivesSync = new ProgressDialog(Dashboard.this);
			pdTargetsAndIncentivesSync.setTitle("Downloading targets and incentives list");
			pdTargetsAndIncentivesSync.setMessage("Please wait...");
			pdTargetsAndIncentivesSync.setCanceledOnTouchOutside(false);
			pdTargetsAndIncentivesSync.setCancelable(false);
			pdTargetsAndIncentivesSync.show();
			// prevent the phone device from sleep
			wl.acquire();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer resultCode = null;
			SyncManager sync = SyncManager.getInstance();
			try {				
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Targets and incentives Sync TStart: " + Calendar.getInstance().getTime().toString());
				resultCode = sync.synTargetsAndIncentivesCurrentData();
				
				Log.i(TAG, "Targets and incentives Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (pdTargetsAndIncentivesSync != null && pdTargetsAndIncentivesSync.isShowing()) {
				try {
					pdTargetsAndIncentivesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			if (resultCode == null) {
				Log.i(TAG, "Targets and incentives Sync not completed");
				showSyncStatusDialog("Targets and incenives Syncing Failed", "No Internet Connection ...");
			} else {
				if ((resultCode == 0)||(resultCode == 1005)) {
					// Success opens another screen without a status dialog, so the wake lock is
					// released here instead of from the dialog's OK button.
					if (wl != null && wl.isHeld())
						wl.release();
					Intent intent = new Intent(Dashboard.this, TargetsIncentivesActivity.class);
					startActivity(intent);
		
				} else if ((resultCode == 1004) || (resultCode == 1001)) {
			
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (resultCode == 1007) {
					showSyncStatusDialog(
							"Error occured...\nPlease try again", "");
				} else if (resultCode == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else {
					showSyncStatusDialog("Targets and incentives syncing not completed successfully",
							"");
				}
			}
			super.onPostExecute(resultCode);
		}
	}

	/**
	 * Same pattern for disciplinary deviations: fetch them, then open
	 * DisciplineDeviationsListActivity on codes 0 or 1005.
	 */
	class TroubleTicketsSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "TroubleTicketsSync";

		@Override
		protected void onPreExecute() {
			pdTroubleTicketsSync = new ProgressDialog(Dashboard.this);
			pdTroubleTicketsSync.setTitle("Downloading disciplinary deviations");
			pdTroubleTicketsSync.setMessage("Please wait...");
			pdTroubleTicketsSync.setCanceledOnTouchOutside(false);
			pdTroubleTicketsSync.setCancelable(false);
			pdTroubleTicketsSync.show();
			// prevent the phone device from sleep
			wl.acquire();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer resultCode = null;
			SyncManager sync = SyncManager.getInstance();
			try {				
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Trouble Tickets Sync TStart: " + Calendar.getInstance().getTime().toString());
				resultCode = sync.syncTroubleTickets();
				Log.i(TAG, "Trouble Tickets Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (pdTroubleTicketsSync != null && pdTroubleTicketsSync.isShowing()) {
				try {
					pdTroubleTicketsSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			if (resultCode == null) {
				Log.i(TAG, "Trouble tickets Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else {
				if ((resultCode == 0)||(resultCode == 1005)) {
					// As in the targets sync, the lock is released here because this success path
					// shows no status dialog.
					if (wl != null && wl.isHeld())
						wl.release();
					Intent intent = new Intent(Dashboard.this, DisciplineDeviationsListActivity.class);
					startActivity(intent);
		
				} else if ((resultCode == 1004) || (resultCode == 1001)) {
			
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (resultCode == 1007) {
					showSyncStatusDialog(
							"Error occured...\nPlease try again", "");
				} else if (resultCode == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else {
					showSyncStatusDialog("syncing not completed successfully",
							"");
				}
			}
			super.onPostExecute(resultCode);
		}
	}

	/**
	 * Same pattern for messages, opening GcmMessagesListActivity on codes 0 or 1005.
	 */
	class GcmMessagesSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "GcmMessagesSync";

		@Override
		protected void onPreExecute() {
			pdGcmMessagesSync = new ProgressDialog(Dashboard.this);
			pdGcmMessagesSync.setTitle("Downloading messages");
			pdGcmMessagesSync.setMessage("Please wait...");
			pdGcmMessagesSync.setCanceledOnTouchOutside(false);
			pdGcmMessagesSync.setCancelable(false);
			pdGcmMessagesSync.show();
			// prevent the phone device from sleep
			wl.acquire();
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... params) {
			Integer resultCode = null;
			SyncManager sync = SyncManager.getInstance();
			try {				
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Gcm Messages Sync TStart: " + Calendar.getInstance().getTime().toString());
				resultCode = sync.syncGcmMessages();
				Log.i(TAG, "Gcm Messages Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				
			}
			return resultCode;
		}

		@Override
		protected void onPostExecute(Integer resultCode) {
			if (pdGcmMessagesSync != null && pdGcmMessagesSync.isShowing()) {
				try {
					pdGcmMessagesSync.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
			if (resultCode == null) {
				Log.i(TAG, "Gcm Message Sync not completed");
				showSyncStatusDialog("Messages Syncing Failed", "No Internet Connection ...");
			} else {
				if ((resultCode == 0)||(resultCode == 1005)) {
					// Released here for the same reason as the other list syncs: this success path
					// shows no dialog.
					if (wl != null && wl.isHeld())
						wl.release();
					Intent intent = new Intent(Dashboard.this, GcmMessagesListActivity.class);
					startActivity(intent);
		
				} else if ((resultCode == 1004) || (resultCode == 1001)) {
			
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Error");
					intent.putExtra("description", "Your session has been expired.");
					intent.putExtra("savedCode", "102");
					intent.putExtra("errorButtonText", "Login Again");
					startActivity(intent);
					finish();
				} else if (resultCode == 1007) {
					showSyncStatusDialog(
							"Error occured...\nPlease try again", "");
				} else if (resultCode == 1009) {
					showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
				} else {
					showSyncStatusDialog("Message syncing not completed successfully",
							"");
				}
			}
			super.onPostExecute(resultCode);
		}
	}

	/**
	 * Loads today's order history and call totals for the logged-in salesman off the UI thread,
	 * then shows them in a dialog. The date used is the daily-sync checkpoint date, not the device
	 * clock.
	 */
	class FetchTodayReport extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboard.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			String todayDate = db.getDateOfSync("checkpoint_daily_sync");
			String salesmanId = app.getSalesmanId();
			// Results go to activity fields that onPostExecute reads. The two totals arrive as
			// strings and are shown unchanged.
			mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todayDate);
			totalProductiveCalls = db
					.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(
							salesmanId, todayDate);
			totalVisitsOrCalls = db
					.getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(
							salesmanId, todayDate);
				return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (mOrderHistory != null && mOrderHistory.size() != 0) {
				//Variable declaration
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
				int totalAdhocOrders = 0,totalNoOrders = 0;
				double totalInvoiceAmount = 0.0;
				
				int size = mOrderHistory.size();
				
				// Example: amounts 120.5, empty and 79.5 sum to 200.00, since empty or null
				// amounts are skipped. Types Yes, Adhoc and No give one no-order; rows typed Yes
				// add only to the amount.
				for(int i=0;i<mOrderHistory.size();i++)
				{
					if(mOrderHistory.get(i).getAcctotalInvoiceAmt()!=null &&!mOrderHistory.get(i).getAcctotalInvoiceAmt().equals(""))
					{
						totalInvoiceAmount = totalInvoiceAmount + Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
					
					}
					if(!mOrderHistory.get(i).getOrderType().equals("Yes")) {
						
						if(mOrderHistory.get(i).getOrderType().equals("Adhoc")) {
							totalAdhocOrders++;
							
						}
						else if(mOrderHistory.get(i).getOrderType().equals("No")) {
							totalNoOrders++;
						}
					}
				}

				String report = "Total orders = "+totalProductiveCalls+"\nTotal no orders = "+totalNoOrders+"\nTotal number of retailers = "+totalVisitsOrCalls+"\nTotal invoice amount = "+String.format("%.2f", totalInvoiceAmount);
				
				alertDialog.setTitle("Today's Activity");
				
				// The report is placed in a scroll view, so the size-30 text can scroll when it
				// does not fit.
				ScrollView s_view = new ScrollView(
						   getApplicationContext());
						 TextView t_view = new TextView(
						   getApplicationContext());
						 t_view.setText(report);
						 t_view.setTextSize(30);
						 s_view.addView(t_view);
				alertDialog.setView(s_view);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			} else {
				//Variable declaration
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboard.this).create();
				// An empty or null history shows fixed zeros instead of the stored call totals.
				String report = "Total orders = 0\nTotal no orders = 0\nTotal number of retailers = 0\nTotal invoice amount = 0";
				
				alertDialog.setTitle("Today's Activity");
				
				ScrollView s_view = new ScrollView(
						   getApplicationContext());
						 TextView t_view = new TextView(
						   getApplicationContext());
						 t_view.setText(report);
						 t_view.setTextSize(30);
						 s_view.addView(t_view);
				alertDialog.setView(s_view);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();

				
			}

			super.onPostExecute(result);
		}

	}
	
	/**
	 * One progress dialog per task type. Each is created in that task's onPreExecute and dismissed
	 * in its onPostExecute.
	 */
	ProgressDialog pdDailySync, pdMannualSync,pdGcmMessagesSync,pdTroubleTicketsSync,pdTargetsAndIncentivesSync;
	/**
	 * Screen-dim wake lock created in initalised and shared by every sync task.
	 */
	PowerManager.WakeLock wl;
	String totalVisitsOrCalls, totalProductiveCalls;
	/**
	 * Today's order rows, written by FetchTodayReport in the background and read in its
	 * onPostExecute.
	 */
	List<OrderHistoryDAO> mOrderHistory;

	@Override
	public void onClick(View v) {
		if (v.getTag().equals("1")) {
			// Route needs the main location provider and a finished daily sync. A nonzero id
			// resumes DailySync from that task instead of opening the route list.
			checkProviderMain=    myLocationMain.startFindingLocation(this);
			if (checkProviderMain == true) {
				int syncId = checkDailySyncStatus(db);
				if(syncId == 0) {
					Intent intent = new Intent(this, RouteActivity.class);
					startActivity(intent);
				}  else  {
					Toast.makeText(this, "Your Data Not Sync Properly. Please Wait....", Toast.LENGTH_LONG).show();
					if(NativeHelper.isDataConnectionAvailable(this)) {			
					new DailySync().execute(syncId);	
	
					 } else {
							Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
						}
				}
						

			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
		else
		if (v.getTag().equals("2")) {
			// A fresh location helper for the new retailer is registered on the application
			// object. Both it and the main helper must find a provider.
			MyLocation object = new MyLocation();
			app.setNewRetailerLocation(object);
			boolean checkProvider = object.startFindingLocation(this);
			checkProviderMain=    myLocationMain.startFindingLocation(this);
			if (checkProvider == true&& checkProviderMain==true) {
				startActivity(new Intent(this, RecentNewRetDashboard.class));
			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		} else
			if (v.getTag().equals("3")) {
			checkProviderMain=    myLocationMain.startFindingLocation(this);
			if (checkProviderMain == true) {   
				
					// Route id and name are blanked on the application object before RouteRetailer
					// opens with type 2 under its type key.
					app.setRouteId("");
					app.setRouteName("");
					Intent intent = new Intent(this, RouteRetailer.class);
					intent.putExtra(RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,"2");
					startActivity(intent);
				
			} else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			}
			else if (v.getTag().equals("4")) {
				// Online, messages are fetched first and the list opens on success; offline, the
				// list opens straight away.
				if(NativeHelper.isDataConnectionAvailable(this)) {			
					new GcmMessagesSync().execute();
				} else {
					Intent intent = new Intent(this, GcmMessagesListActivity.class);
					startActivity(intent);
				}
			} else 
				if (v.getTag().equals("5")) {
					// Attendance is gated like Route: a pending daily task resumes DailySync
					// instead of opening attendance.
					int syncId = checkDailySyncStatus(db);
					if(syncId == 0) {
						
						getAttandence();
					} else {
						Toast.makeText(this, "Your Data Not Sync Properly. Please Wait....", Toast.LENGTH_LONG).show();
						if(NativeHelper.isDataConnectionAvailable(this)) {			
						new DailySync().execute(syncId);
						} else {
							Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
						}
						
					}
				}
				else if (v.getTag().equals("6")) {
					if(NativeHelper.isDataConnectionAvailable(this)) {			
						new TroubleTicketsSync().execute();
					} else {
						Intent intent = new Intent(this, DisciplineDeviationsListActivity.class);
						startActivity(intent);
					}
				}
				else if (v.getTag().equals("7")) {
					if(NativeHelper.isDataConnectionAvailable(this)) {			
						new TargetsAndIncentivesSync().execute();
					} else {
						Intent intent = new Intent(this, TargetsIncentivesActivity.class);
						startActivity(intent);
					}
				} 
				
				
				else if (v.getTag().equals("8")) {
					if(NativeHelper.isDataConnectionAvailable(this)) {
						// Online only: the stored server id and the TA/DA dates are cleared before
						// AllowanceDetail opens.
						app.clearServerID();
						SetDataForTADA.clearedDate(this);
						DBManager db = app.getDbManager();
						List<TagDAO> _alwntype = db.getTagallownType("");
						for (int i = 0; i < _alwntype.size(); i++) {
							TagDAO value = _alwntype.get(i);
							value.getTagId();
						}
						Intent intent = new Intent(this, AllowanceDetail.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(this,ErrorScreen.class);
						intent.putExtra("title", "Unable to Connect to Server");
						intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}else 
					if (v.getTag().equals("9")) {
						Intent intent = new Intent(this, FileCategory.class);
						startActivity(intent);
				}
					else if (v.getTag().equals("10")) {
				
						// Distributor login uses the same two-helper location check as Add
						// Retailer.
						MyLocation object = new MyLocation();
					app.setDistributorLocation(object);
					boolean checkProvider = object.startFindingLocation(this);
					checkProviderMain=    myLocationMain.startFindingLocation(this);
					if (checkProvider == true&& checkProviderMain==true) {
					
						Intent intent = new Intent(this, DistributorLogin.class);
						startActivity(intent);
					} else {
						try { 
							dialogNoProvider();
						} catch (Exception e) {
							e.printStackTrace();
							Log.printStackTrack(e);
						}
					}
			}
					//Report
					else if (v.getTag().equals("55")) {
						Intent intent = new Intent(this, TodayCalls.class);
						startActivity(intent);
					}
					
					//joint working
					
					else if (v.getTag().equals("56")) {
						
						// Same remaining-time rendering as getAttandence, but using the joint
						// working timer. A zero start time opens the reporting screen.
						long thisTime = Calendar.getInstance().getTimeInMillis();
						long timerStartTime = app.getJointWorkingTimerStartTime();
						long ms = timerStartTime - thisTime;
						if (timerStartTime != 0) {  
							StringBuffer text = new StringBuffer("");
							if (ms > DateUtils.DAY_IN_MILLIS) {
								text.append(ms / DateUtils.DAY_IN_MILLIS).append(" days ");
								ms %= DateUtils.DAY_IN_MILLIS;
							}
							if (ms > DateUtils.HOUR_IN_MILLIS) {
								text.append(ms / DateUtils.HOUR_IN_MILLIS).append(" hours ");
								ms %= DateUtils.HOUR_IN_MILLIS;
							}
							if (ms > DateUtils.MINUTE_IN_MILLIS) {
								text.append(ms / DateUtils.MINUTE_IN_MILLIS).append(" minutes ");
								ms %= DateUtils.MINUTE_IN_MILLIS;
							}
							if (ms > DateUtils.SECOND_IN_MILLIS) {
								text.append(ms / DateUtils.SECOND_IN_MILLIS).append(" seconds ");
								ms %= DateUtils.SECOND_IN_MILLIS;
							}
								
							Intent intent = new Intent(this,ErrorScreen.class);
							intent.putExtra("title", "Try after "+text);
							intent.putExtra("description", "Joint working running");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						} else {
							Intent intent = new Intent(this, SalesReportingActivity.class);
							startActivity(intent);
						}
					}
		
					else if (v.getTag().equals("LogOut")) {
						// Logout needs a connection. YES runs LogoutTask, and NO only closes the
						// dialog.
						if(NativeHelper.isDataConnectionAvailable(this)) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									Dashboard.this);
							alertDialog.setTitle("Confirm...");

							alertDialog.setMessage("Are you sure want to logout?");

							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										
											new LogoutTask().execute();
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.cancel();

										}
									});

							// Showing Alert Message
							alertDialog.show();
				
						}
						else {
							Toast.makeText(this, "No Internet Connection Available . Please Check Internet Setting." , Toast.LENGTH_LONG).show();
						}
						
						
						
			}

	}
		/**
		 * Skips the dialog once the activity is finishing. OK releases one wake-lock acquisition
		 * and shows the update button if a new version is known, so every sync that ends in this
		 * dialog gives up its lock here.
		 */
		void showSyncStatusDialog(String title,String msg) {
			if(mContext != null && !(((Activity) mContext).isFinishing())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(title);
				builder.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										if (wl != null && wl.isHeld())
											wl.release();
										if(app.isNewVersionAvailable()) {
											btnNewVersionAvailable.setVisibility(View.VISIBLE);
										}
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}

		
		/**
		 * Calls the logout service and parses its XML status off the UI thread. Any failure
		 * returns null, and onPostExecute then only closes the progress dialog.
		 */
		class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				pd = new ProgressDialog(Dashboard.this);
				pd.setTitle("Logout...");
				pd.setMessage("Please wait...");
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected ResponseStatus doInBackground(Void... params) {
				String responseXML;
				try {
					responseXML = con.getLogoutXML();
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					LogoutHandler mLogoutHandler = new LogoutHandler();
					xmlR.setContentHandler(mLogoutHandler);
					xmlR.parse(new InputSource(new StringReader(responseXML)));
					return mLogoutHandler.getStatus();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
					// Connection failures open the error screen directly from the background
					// thread, and the task still returns null.
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				} catch (SAXException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(ResponseStatus mStatus) {
				if (pd != null && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
				if (mStatus != null) {
					// Status 0 opens Login with CLEAR_TOP and NEW_TASK, clears the daily sync
					// checkpoints, finishes and then blanks the session fields. Any other code is
					// turned into a message by ErrorCode and shown on the error screen.
					if (mStatus.getStatusCode() == 0) {
						Intent intent = new Intent(Dashboard.this, Login.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						app.getDbManager().clearDailySyncCheckPointTable();
						finish();
						clearSharedPreferences();
					} else {
						ErrorCode errorCode = new ErrorCode();
						String message = errorCode.getErrorString(mStatus
								.getStatusCode());
						Intent intent = new Intent(Dashboard.this, ErrorScreen.class);
						intent.putExtra("title", "Message");
						intent.putExtra("description", message);
						intent.putExtra("savedCode", "");
						startActivity(intent);
					}
				}
			}

		}

	/**
	 * Per-tile data built by getPreparedHolder. action becomes the click tag, imageResourceId is a
	 * drawable or NO_IMAGE_ICON, and text is the caption.
	 */
	class ValueHolder {
		String action;
		int imageResourceId;
		String text;
	}

}
