/*
 * Builds a dashboard screen as a grid of action tiles, handles taps on tiles and options-menu
 * items, and runs background tasks for syncing, today's report, logout and update download.
 * onCreate wires the update button, then calls initalised (session, location, preference and
 * daily-sync checks), initConfiguraton (fills parameters and derives activeEntries) and initView
 * (reads activeEntries to lay out tiles), so the last two must run in that order. Each AsyncTask
 * keeps its ProgressDialog in an outer field, and several acquire the shared wake lock wl. Result
 * codes become dialogs or ErrorScreen launches; when a "notok" server status is parsed, DailySync
 * chains into LogoutTask.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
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

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.XMLparsers.FennevexServerTestHandler;
import com.fennevex.gopal.application.NativeHelper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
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
import java.util.Map;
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
 * Activity that also serves as the click listener for tiles; the tile tag set during layout is
 * what onClick dispatches on.
 */
public class Dashboardold extends Activity implements View.OnClickListener {

	private static final String TAG = "Dashboardold";

	/**
	 * Table that receives one row per tile or one row per pair of tiles; it is looked up in
	 * initView before any adjustViewFor* method adds rows.
	 */
	TableLayout dashboardTable;

	/**
	 * Action keys: each is a key in parameters, the canonical ValueHolder.action and the view tag
	 * that onClick compares against, so all three must stay identical strings.
	 */
	final String ROUTE = "ROUTE";

	final String ADD_RETAILER = "ADD_RETAILER";

	final String ADHOC_ORDER = "ADHOC_ORDER";

	final String MESSAGES = "MESSAGES";

	final String ATTENDANCE = "ATTENDANCE";

	final String DISCIPLINARY_DEVIATION = "DISCIPLINARY_DEVIATION";

	final String TARGET = "TARGET";

	final String TADA = "TADA";

	final String FILES = "FILES";

	final String DISTRIBUTOR_LOGIN = "DISTRIBUTOR_LOGIN";

	/**
	 * Set in onCreate before initView, which inflates every tile and row through it.
	 */
	LayoutInflater inflater;

	/**
	 * Assigned at the start of initalised; the dialogs, menu handlers and tasks all read it, so
	 * nothing that uses app may run before initalised.
	 */
	SoloApplication app;

	TextView appVersion;

	/**
	 * The preference EnableDisableLog2 stores one of these two titles; onPrepareOptionsMenu shows
	 * the stored title and onOptionsItemSelected flips between them.
	 */
	public static final String MENU_TITLE_LOG_DISABLE = "Log Enabled";
	public static final String MENU_TITLE_LOG_ENABLE = "Log Disabled";
	public static final String MENU_TITLE_SEND_ERROR_REPORT = "Send Error Report";
	
	/**
	 * Filled in onPrepareOptionsMenu; the log branch of onOptionsItemSelected edits through it, so
	 * that branch relies on the menu having been prepared first.
	 */
	SharedPreferences sp;
	/** String constant to handle logout redirect flows. */
	public static final String REDIRECT_LOGIN = "LOGOUT";

	/** Sync id that starts a full sync from the first task. */
	private static final int SYNC_ID_FOR_FULL_SYNC = 1;

	/** Class name of Location Tracking Service. */
	public static final String LOCATION_SERVICE_CLASS_NAME = "com.fennevex.soloordertaking.service.LocationTrackingService";

	/**
	 * Each dialog is created and owned by one task class; they are kept in fields so onPostExecute
	 * can dismiss them and DailySync and ManualSync can pass theirs to SyncManager.
	 */
	ProgressDialog pdDailySync, pdMannualSync, pdTroubleTicketsSync, pdTargetsAndIncentivesSync, pdGcmMessagesSync;

	// for update current version
	ProgressDialog mProgressDialog;

	/**
	 * Created in initalised; DailySync uses it for the server-status request and LogoutTask for
	 * the logout request.
	 */
	Connection con;

	/** Wake lock held while syncing. */
	PowerManager.WakeLock wl;

	/**
	 * Result of the most recent startFindingLocation on the main location object; false leads to
	 * dialogNoProvider.
	 */
	boolean checkProviderMain;

	ConnectivityManager connectivityManager;

	/**
	 * Registered with app so removeUpdatesOfAllLocationListeners can stop it later.
	 */
	MyLocationAppMain myLocationMain;
	/**
	 * Hidden by default; showSyncStatusDialog reveals it when app reports a new version, and
	 * tapping it offers the download.
	 */
	Button btnNewVersionAvailable;

	boolean connected = false;
	/**
	 * Written by DailySync on its background thread and read in its onPostExecute; mStatusFennevex
	 * stays null until one parse succeeds.
	 */
	FennevexServerTestHandler mFennevexServerResponse;
	ResponseStatus mStatusFennevex = null;

	/**
	 * Filled by FetchTodayReport.doInBackground and read in its onPostExecute on the UI thread.
	 */
	List<OrderHistoryDAO> mOrderHistory;
	String totalProductiveCalls, totalVisitsOrCalls;

	/**
	 * Sets up the header views, then runs the three init steps in a fixed order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView adds content, or the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newdashboard);

		inflater = getLayoutInflater();
		appVersion = (TextView) findViewById(R.id.hearder_app_version);
		btnNewVersionAvailable = (Button) findViewById(R.id.header_new_version_available);
		// The header update button checks connectivity first, then offers the version and URL that
		// app holds.
		btnNewVersionAvailable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Offline taps only show a toast; no dialog or download is started.
				if (NativeHelper.isDataConnectionAvailable(Dashboardold.this)) {
					showDialogUpdate("New Version " + app.getLatestApkVersionDetailsOfDownloadingVersion() + " Available.\n\n" + "Do you want to download it?",
							app.getLatestApkVersionDetailsOfDownloadingUrl());
				} else {
					Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		
		// The version label is made visible unconditionally.
		appVersion.setVisibility(View.VISIBLE);
		
		// initalised may call finish() when REDIRECT_LOGIN is present, but finish only schedules
		// closing, so initConfiguraton and initView still run afterwards.
		initalised();
		initConfiguraton();
		initView();
		
	}

	/**
	 * Initialize the logical design of dashboard keeping in mind the number of buttons
	 * */
	void initView() {
		// Chooses a layout from the number of active actions: one gives a single full-height tile,
		// two gives two stacked rows, and any other count, including zero or more than two, goes
		// to adjustViewForRest, which puts two tiles per row.
		dashboardTable = (TableLayout) findViewById(R.id.dashboard_table);

		// With all ten keys enabled by initConfiguraton this is 10, so the default branch runs.
		int AVAILABLE_ACTIONS = activeEntries.size();

		switch (AVAILABLE_ACTIONS) {
		case 1:// when only one active action to display
			// activeEntries comes from getActiveActions as a LinkedHashSet, so iteration follows
			// the insertion order of parameters and tiles appear in that order.
			Iterator<Map.Entry<String, Boolean>> iterator = activeEntries.iterator();
			ValueHolder holder = getPreparedHolder(iterator.next().getKey());
			adjustViewForOne(holder);
			break;
		case 2:// when only two actions are active to display
			iterator = activeEntries.iterator();
			ArrayList<ValueHolder> values = new ArrayList<Dashboardold.ValueHolder>();
			while (iterator.hasNext()) {
				values.add(getPreparedHolder(iterator.next().getKey()));
			}
			adjustViewForTwo(values);
			break;
		// With zero active actions this branch runs with an empty list and the table stays empty.
		default:// for rest of the cases
			iterator = activeEntries.iterator();
			values = new ArrayList<Dashboardold.ValueHolder>();
			while (iterator.hasNext()) {
				values.add(getPreparedHolder(iterator.next().getKey()));
			}
			adjustViewForRest(values);


			break;
		}

	}

	/**
	 * An imageResourceId of -1 selects the caption-only layout; any other value, including 0,
	 * selects the image-and-caption layout and sets that resource on the image.
	 */
	LinearLayout getPreparedView(ValueHolder value) {
		LinearLayout parentLayout;
		if (value.imageResourceId == -1) {
			// Inflated with a null parent, so the layout params come from the later addView call
			// of the adjustViewFor* method.
			parentLayout = (LinearLayout) inflater.inflate(R.layout.layout_with_caption, null);

			TextView caption = (TextView) parentLayout.findViewById(R.id.caption);
			caption.setText(value.text);
		}
		else {
			parentLayout = (LinearLayout) inflater.inflate(R.layout.layout_with_image_and_caption, null);

			TextView caption = (TextView) parentLayout.findViewById(R.id.caption);
			ImageView image = (ImageView) parentLayout.findViewById(R.id.image);

			caption.setText(value.text);
			image.setImageResource(value.imageResourceId);

		}

		return parentLayout;
	}

	/**
	 * Matches the key case-insensitively and fills the canonical constant, drawable and label. A
	 * key matching none of the branches returns a holder with null action and text and
	 * imageResourceId 0, which getPreparedView treats as an image tile.
	 */
	ValueHolder getPreparedHolder(String action) {
		ValueHolder holder = new ValueHolder();

		if (action.equalsIgnoreCase(ROUTE)) {
			holder.action = ROUTE;
			holder.imageResourceId = R.drawable.route_icon;
			holder.text = "Route";

		}
		else if (action.equalsIgnoreCase(ADD_RETAILER)) {
			holder.action = ADD_RETAILER;
			holder.imageResourceId = R.drawable.add_retailer;
			holder.text = "Add Retailer";

		}
		else if (action.equalsIgnoreCase(ADHOC_ORDER)) {
			holder.action = ADHOC_ORDER;
			holder.imageResourceId = R.drawable.phone;
			holder.text = "Adhoc order";

		}
		else if (action.equalsIgnoreCase(MESSAGES)) {
			holder.action = MESSAGES;
			holder.imageResourceId = R.drawable.message;
			holder.text = "Messages";

		}
		else if (action.equalsIgnoreCase(ATTENDANCE)) {
			holder.action = ATTENDANCE;
			// Text-only tiles get -1 so getPreparedView picks the caption layout; the same holds
			// for the next three actions.
			holder.imageResourceId = -1;
			holder.text = "Attendance";

		}
		else if (action.equalsIgnoreCase(DISCIPLINARY_DEVIATION)) {
			holder.action = DISCIPLINARY_DEVIATION;
			holder.imageResourceId = -1;
			holder.text = "Disciplinary deviation";

		}
		else if (action.equalsIgnoreCase(TARGET)) {
			holder.action = TARGET;
			holder.imageResourceId = -1;
			holder.text = "Target";

		}
		else if (action.equalsIgnoreCase(TADA)) {
			holder.action = TADA;
			holder.imageResourceId = -1;
			holder.text = "Ta / Da";

		}
		else if (action.equalsIgnoreCase(FILES)) {
			holder.action = FILES;
			holder.imageResourceId = R.drawable.btn_files;
			holder.text = "Files";

		}
		else if (action.equalsIgnoreCase(DISTRIBUTOR_LOGIN)) {
			holder.action = DISTRIBUTOR_LOGIN;
			holder.imageResourceId = R.drawable.distributor_login_icon;
			holder.text = "Distributor Login";

		}
		return holder;

	}

	/**
	 * When only one action is allowed to show only one view will be added to the table
	 * 
	 * @param values
	 */
	void adjustViewForOne(ValueHolder values) {

		// A weight sum of 1 with a row weight of 1 lets the single row take the full table height.
		dashboardTable.setWeightSum(1f);

		TableRow tableRow = (TableRow) inflater.inflate(R.layout.row, null);
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT);
		tableParams.weight = 1.0f;

		// Only side margins of 5 are applied to the single row.
		tableParams.setMargins(5, 0, 5, 0);
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
		rowParams.weight = 1.0f;

		LinearLayout parentLayout = getPreparedView(values);
		// Index 0 maps to the blue background in getColor_2.
		parentLayout.setBackgroundResource(getColor_2(0));
		// The tag is the canonical action string that onClick compares against.
		parentLayout.setTag(values.action);

		tableRow.addView(parentLayout, rowParams);
		tableRow.requestLayout();
		dashboardTable.addView(tableRow, tableParams);

	}

	/**
	 * when only two actions are allowed to show views will be split 50-50 in terms of height
	 * 
	 * @param values
	 */
	void adjustViewForTwo(ArrayList<ValueHolder> values) {
		// A weight sum of 2 with each row at weight 1 gives each of the two rows half the height.
		dashboardTable.setWeightSum(2f);
		int index = 0;
		for (ValueHolder val : values) {
			TableRow tableRow = (TableRow) inflater.inflate(R.layout.row, null);
			TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
					TableLayout.LayoutParams.FILL_PARENT);
			tableParams.weight = 1.0f;

			// A top margin of 5 separates the two stacked rows.
			tableParams.setMargins(0, 5, 0, 0);

			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
			rowParams.weight = 1.0f;
			rowParams.setMargins(5, 0, 5, 0);

			LinearLayout parentLayout = getPreparedView(val);
			// Index 0 gives blue and index 1 gives gray, so the two rows differ in colour.
			parentLayout.setBackgroundResource(getColor_2(index));
			parentLayout.setTag(val.action);

			tableRow.addView(parentLayout, rowParams);
			tableRow.requestLayout();
			dashboardTable.addView(tableRow, tableParams);
			index++;
		}

	}

	/**
	 * Lays out the actions two per row; used when the action count is neither one nor two
	 * 
	 * @param values
	 */
	void adjustViewForRest(ArrayList<ValueHolder> values) {
		// The table weight sum is the tile count and each row gets weight 2, so a full row takes
		// 2/size of the height; for example 10 tiles give 5 rows, each 2/10 of the height.
		float size = values.size();

		dashboardTable.setWeightSum(size);


		TableRow tableRow = null;

		for (int i = 0; i < values.size(); i++) {
			// Width 0 with weight 1 makes the tiles in a row share the width equally; a lone tile
			// in the last row of an odd count fills the whole row.
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT);
			rowParams.weight = 1.0f;
			rowParams.setMargins(5, 0, 0, 0);
			// Each even index starts a new row. Index 0 always creates one, so tableRow is never
			// null when an odd index adds to it.
			if (i % 2 == 0) {
				TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.FILL_PARENT);
				tableParams.weight = 2.0f;
				tableParams.setMargins(0, 5, 3, 0);

				tableRow = (TableRow) inflater.inflate(R.layout.row, null);
				dashboardTable.addView(tableRow, tableParams);
			}

			LinearLayout parentLayout = getPreparedView(values.get(i));
			parentLayout.setTag(values.get(i).action);
			// Colours follow getColor_2 by position: row 0 is blue|gray, row 1 gray|blue, row 2
			// blue|gray, giving a checker pattern over two columns.
			parentLayout.setBackgroundResource(getColor_2(i));
			tableRow.addView(parentLayout, rowParams);
			// Tiles laid out here are wired to this Activity's onClick.
			parentLayout.setOnClickListener(this);

		}

		

	}

	/**
	 * Initializing actions and their status
	 */
	void initConfiguraton() {
		// Every action is enabled here; setting a value to false would drop that tile in
		// getActiveActions. Insertion order into the LinkedHashMap fixes the tile order.
		parameters.put(ROUTE, true);
		parameters.put(ADD_RETAILER, true);
		parameters.put(ADHOC_ORDER, true);
		parameters.put(MESSAGES, true);
		parameters.put(ATTENDANCE, true);
		parameters.put(DISCIPLINARY_DEVIATION, true);
		parameters.put(TARGET, true);
		parameters.put(TADA, true);
		parameters.put(FILES, true);
		parameters.put(DISTRIBUTOR_LOGIN, true);

		// Must run before initView, which only reads activeEntries.
		activeEntries = getActiveActions();
	}

	/**
	 * Declared as HashMap but created as LinkedHashMap, which keeps insertion order for
	 * getActiveActions.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Placeholder until initConfiguraton replaces it with the ordered set from getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();

	/**
	 * 
	 * @return List of actions that are allowed to show
	 */
	Set<Map.Entry<String, Boolean>> getActiveActions() {

		// Keeps the entries of parameters whose value is true, in their original order. Each value
		// is unboxed, so a null value would throw here.
		HashMap<String, Boolean> activeActions = new LinkedHashMap<String, Boolean>();
		Set<Map.Entry<String, Boolean>> entries = parameters.entrySet();
		Set<Map.Entry<String, Boolean>> activeEntries = new LinkedHashSet<Map.Entry<String, Boolean>>();
		for (Map.Entry<String, Boolean> val : entries) {
			if (val.getValue()) {
				activeEntries.add(val);
				activeActions.put(val.getKey(), val.getValue());
			}
		}

		return activeEntries;

	}

	/**
	 * Maps tile position 0..9 to the pattern blue, gray, gray, blue, blue, gray, gray, blue, blue,
	 * gray, which gives alternating colours across two columns. Any other index returns 0, and
	 * setBackgroundResource(0) removes the background.
	 */
	private int getColor_2(int i) {

		int color = R.drawable.dashboard_item_bg_blue;
		switch (i) {
		case 0:
			color = R.drawable.dashboard_item_bg_blue;
			break;

		case 1:
			color = R.drawable.dashboard_item_bg_gray;
			break;

		case 2:
			color = R.drawable.dashboard_item_bg_gray;
			break;

		case 3:
			color = R.drawable.dashboard_item_bg_blue;
			break;

		case 4:
			color = R.drawable.dashboard_item_bg_blue;
			break;

		case 5:
			color = R.drawable.dashboard_item_bg_gray;
			break;

		case 6:
			color = R.drawable.dashboard_item_bg_gray;
			break;

		case 7:
			color = R.drawable.dashboard_item_bg_blue;
			break;

		case 8:
			color = R.drawable.dashboard_item_bg_blue;
			break;

		case 9:
			color = R.drawable.dashboard_item_bg_gray;
			break;

		default:
			color = 0;
			break;
		}
		return color;

	}

	/**
	 * Compares the tag case-sensitively with each key; the tags are the canonical constants set in
	 * getPreparedHolder. Every action except TARGET only shows a toast with its key.
	 */
	public void onClick(View v) {
		if (v.getTag().equals(ROUTE)) {

			Toast.makeText(getApplicationContext(), "ROUTE", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(ADD_RETAILER)) {

			Toast.makeText(getApplicationContext(), "ADD_RETAILER", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(ADHOC_ORDER)) {

			Toast.makeText(getApplicationContext(), "ADHOC_ORDER", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(MESSAGES)) {

			Toast.makeText(getApplicationContext(), "MESSAGES", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(ATTENDANCE)) {

			Toast.makeText(getApplicationContext(), "ATTENDANCE", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(DISCIPLINARY_DEVIATION)) {

			Toast.makeText(getApplicationContext(), "DISCIPLINARY_DEVIATION", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(TARGET)) {

			// Online, TargetsAndIncentivesSync downloads first and opens TargetsIncentivesActivity
			// from onPostExecute on success; offline, the activity is opened directly without
			// syncing.
			if (NativeHelper.isDataConnectionAvailable(this)) {
				new TargetsAndIncentivesSync().execute();
			}
			else {
				Intent intent = new Intent(this, TargetsIncentivesActivity.class);
				startActivity(intent);
			}
			
		}
		else if (v.getTag().equals(TADA)) {

			Toast.makeText(getApplicationContext(), "TADA", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(FILES)) {

			Toast.makeText(getApplicationContext(), "FILES", Toast.LENGTH_LONG).show();

		}
		else if (v.getTag().equals(DISTRIBUTOR_LOGIN)) {

			Toast.makeText(getApplicationContext(), "DISTRIBUTOR_LOGIN", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Initializes Activity elements
	 */
	private void initalised() {
		// Runs first in onCreate. It sets app, restarts location tracking for an existing session,
		// handles the logout redirect, and otherwise prepares the wake lock, preferences,
		// connection, location search and the once-a-day sync.
		Intent i = getIntent();
		app = (SoloApplication) getApplication();
		// if a session exists, make sure the location service is running
		if (!app.getSessionId().toString().equals("")) {
			isLocationServiceRunning();
		}
		// With the REDIRECT_LOGIN extra the screen hands over to SplashActivity and closes; wl,
		// con and myLocationMain stay unset in that case.
		boolean redirectLogin = i.hasExtra(REDIRECT_LOGIN);
		if (redirectLogin) {

			Intent intent = new Intent(Dashboardold.this, SplashActivity.class);
			startActivity(intent);
			removeUpdatesOfAllLocationListeners();
			finish();

		}
		else {
			/*
			 * Get an instance of the PowerManager, a system service, which can be used to
			 * control power usage in the device. A screen dim wake lock keeps the screen
			 * on during data synchronization.
			 */
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// A screen-dim wake lock created once here; the sync tasks acquire it and the result
			// handlers release it.
			wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.fennevex.soloordertaking");

			SharedPreferences sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
			// The flag defaults to true, so on the first run the five last-update keys are emptied
			// and the flag is stored as false; later launches skip this block.
			boolean clearLastUpdate = sharedpref.getBoolean("clearLastUpdate", true);
			if (clearLastUpdate) {
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate", "");
				editor.putString("lstupdateDistributorStateWise2", "");
				editor.putString("lstupdateColormaster", "");
				editor.putString("TaglastUpdateddate", "");
				editor.putString("alwnclastUpdateddate", "");
				editor.putBoolean("clearLastUpdate", false);
				// commit writes synchronously, so the cleared values are stored before any sync
				// starts below.
				editor.commit();

				Log.i(TAG, "Preferences Cleared");
			}

			con = new Connection(getApplication());

			DBManager db = app.getDbManager();

			// The main location object is registered with app before the search starts, so the
			// back-press cleanup can find it.
			myLocationMain = new MyLocationAppMain();
			app.setAppMainLocation(myLocationMain);
			checkProviderMain = myLocationMain.startFindingLocation(this);
			// No available provider only shows the settings prompt; startup continues either way.
			if (!checkProviderMain) {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			Date now = new Date();
			// The phone date as yyyy-MM-dd is compared as a string with the stored daily-sync
			// checkpoint date.
			SimpleDateFormat formatterMobile = new SimpleDateFormat("yyyy-MM-dd");
			// Get date current according to phone

			String mobileDate = formatterMobile.format(now);
			// Null on the first ever run, which counts as a new day.
			String dbDate = db.getDateOfSync("checkpoint_daily_sync");

			// daily sync is start only if it is first running today
			if (dbDate == null || !dbDate.equals(mobileDate)) {
				// update check point table with today date
				db.updateCheckPointofDailySync("dailysync", "", mobileDate);
				// Each sync step is stored as incomplete under today's date, together with the
				// dailysync row written just before.
				db.updateCheckPointofDailySync("Retailer", "incomplete", mobileDate);
				db.updateCheckPointofDailySync("Category", "incomplete", mobileDate);
				db.updateCheckPointofDailySync("Scheme", "incomplete", mobileDate);
				db.updateCheckPointofDailySync("Tag", "incomplete", mobileDate);

				if (NativeHelper.isDataConnectionAvailable(this)) {

					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
					// Defaults to true: the first time, a full ManualSync runs instead of
					// DailySync and the flag is stored as false; after that a new day starts
					// DailySync from task 1.
					boolean distributorStatusUpdate = sp.getBoolean("distributorStatusUpdate", true);
					if (distributorStatusUpdate) {
						new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);

						SharedPreferences.Editor ed = sp.edit();
						ed.putBoolean("distributorStatusUpdate", false);
						ed.commit();
					} else {
						new DailySync().execute(SYNC_ID_FOR_FULL_SYNC);
					}

				} else {
					// With no connection on a new day, ErrorScreen is shown with an empty
					// savedCode.
					Intent intent = new Intent(this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode","");
					startActivity(intent);
				}
			}

			// Runs on every launch, not only on a new day. On a new day with a connection the
			// block above has already stored the flag as false, so nothing more starts here.
			if (NativeHelper.isDataConnectionAvailable(this)) {

				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
				boolean distributorStatusUpdate = sp.getBoolean("distributorStatusUpdate", true);
				if (distributorStatusUpdate) {
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);

					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean("distributorStatusUpdate", false);
					ed.commit();
				}

			} else {
				Intent intent = new Intent(this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);
			}

		}
	}

	/**
	 * Method when back button is pressed.
	 */
	@Override
	public void onBackPressed() {
		// Location listeners are stopped before the Activity leaves the screen.
		removeUpdatesOfAllLocationListeners();
		super.onBackPressed();
	}

	/**
	 * Removing updates from all the location listeners.
	 */
	private void removeUpdatesOfAllLocationListeners() {
		// Each location object is checked for null because app only holds the ones that other
		// screens have created.
		MyLocation objectTakeOrder = app.getTakeOrderLocation();
		if (objectTakeOrder != null) {
			objectTakeOrder.removeUpdates();
		}

		MyLocation objectNoOrder = app.getNoOrderLocation();
		if (objectNoOrder != null) {
			objectNoOrder.removeUpdates();
		}

		MyLocation objectSurvey = app.getSurveyLocation();
		if (objectSurvey != null) {
			objectSurvey.removeUpdates();
		}

		MyLocation objectNewRetailer = app.getNewRetailerLocation();
		if (objectNewRetailer != null) {
			objectNewRetailer.removeUpdates();
		}

		MyLocation objectDistributor = app.getDistributorLocation();
		if (objectDistributor != null) {
			objectDistributor.removeUpdates();
		}

		MyLocation objectAttendance = app.getAttendanceLocation();
		if (objectAttendance != null) {
			objectAttendance.removeUpdates();
		}
		MyLocationAppMain objectAppMain = app.getAppMainLocation();
		if (objectAppMain != null) {
			objectAppMain.removeUpdates();
		}
	}

	/**
	 * Checks whether attendance is already running
	 * and starts Attendance activity accordingly.
	 */
	private void getAttandence() {
		// A timerStartTime of 0 means no attendance timer. Otherwise ms = start - now is split
		// into whole units; for example ms = 90,061,000 gives "1 days 1 hours 1 minutes ", and the
		// last 1,000 ms is dropped because the checks use a strict >.
		Calendar calendar = Calendar.getInstance();
		long thisTime = calendar.getTimeInMillis();
		long timerStartTime = app.getAttendanceTimerStartTime();
		long ms = timerStartTime - thisTime;

		// If attendance timer is running
		if (timerStartTime != 0) {
			StringBuffer text = new StringBuffer("");
			// The strict > means an exact multiple such as 3,600,000 gives an empty text, and so
			// does a start time in the past, where ms is negative.
			if (ms > 1000 * 60 * 60 * 24) {
				text.append(ms / (1000 * 60 * 60 * 24)).append(" days ");
				ms %= 1000 * 60 * 60 * 24;
			}
			if (ms > 1000 * 60 * 60) {
				text.append(ms / (1000 * 60 * 60)).append(" hours ");
				ms %= 1000 * 60 * 60;
			}
			if (ms > 1000 * 60) {
				text.append(ms / (1000 * 60)).append(" minutes ");
				ms %= 1000 * 60;
			}
			if (ms > 1000) {
				text.append(ms / 1000).append(" seconds ");
				ms %= 1000;
			}
			Intent intent = new Intent(this, ErrorScreen.class);
			intent.putExtra("title", "Try after " + text);
			intent.putExtra("description", "Attendance already running");
			intent.putExtra("savedCode","");
			startActivity(intent);
		}
		// If attendance timer is not running
		else {
			// Sets the instance of MyLocation object in application class Object
			MyLocation attendanceLocation = new MyLocation();
			// Registered with app before the search starts, so removeUpdatesOfAllLocationListeners
			// can stop it.
			app.setAttendanceLocation(attendanceLocation);
			boolean checkProvider = attendanceLocation.startFindingLocation(this);
			// The main location search is restarted as well; Attendance opens only when both
			// searches found a provider.
			checkProviderMain = myLocationMain.startFindingLocation(this);
			if (checkProvider && checkProviderMain) {
				Intent intent = new Intent(this, Attendance.class);
				startActivity(intent);
			}
			// a dialog will be displayed if not turned on
			else {
				try {
					dialogNoProvider();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		}
	}

	/**
	 * Inflates dashboard_menu; the titles are adjusted later in onPrepareOptionsMenu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dashboard_menu, menu);
		
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Also stores the preferences in sp for onOptionsItemSelected.
		sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		String logTitle = sp.getString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
		// Index 1 is taken as the log toggle item, so reordering the menu resource changes which
		// item gets this title.
		MenuItem logMenu = menu.getItem(1);
		logMenu.setTitle(logTitle);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles manual sync, the log toggle, sending the log file, today's report and database
		// export; it returns true for every item.
		DBManager db = app.getDbManager();

		if (item.getItemId() == R.id.dashbard_menu_mannualsync) {

			// A pending daily sync only produces a toast; the manual sync below still runs.
			int syncId = checkDailySyncStatus(db);
			if (syncId != 0) {
				Toast.makeText(this, "Daily Sync Not Completed.", Toast.LENGTH_LONG).show();
			}

			Date now = new Date();
			SimpleDateFormat formatterMobile = new SimpleDateFormat("yyyy-MM-dd");
			// Get date current according to phone

			String mobileDate = formatterMobile.format(now);
			// The manual-sync checkpoint date is kept apart from the daily one, so the two are
			// reset independently.
			String dbDate = db.getDateOfSync("checkpoint_manual_sync");

			// manual sync check points are reset only on the first run today
			if (dbDate == null || !dbDate.equals(mobileDate)) {
				// update check-point table with today date
				db.updateCheckPointofManualSync("manual_sync", "", mobileDate);
				// The same four steps as the daily sync are reset to incomplete for today.
				db.updateCheckPointofManualSync("Retailer", "incomplete", mobileDate);
				db.updateCheckPointofManualSync("Category", "incomplete", mobileDate);
				db.updateCheckPointofManualSync("Scheme", "incomplete", mobileDate);
				db.updateCheckPointofManualSync("Tag", "incomplete", mobileDate);

				if (NativeHelper.isDataConnectionAvailable(this)) {
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				} else {
					Intent intent = new Intent(this, ErrorScreen.class);
					intent.putExtra("title", "Unable to Connect to Server");
					intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
					intent.putExtra("savedCode","");
					startActivity(intent);
				}
			} else {
				// On the same day, an unfinished manual sync resumes from its first pending task
				// id; when none is pending the checkpoints are cleared and a full sync from task 1
				// starts.
				int syncIdManual = checkManualSyncStatus(db);

				if (syncIdManual != 0) {
					Toast.makeText(this, "Resumed Manual Sync.", Toast.LENGTH_LONG).show();
					new ManualSync().execute(syncIdManual);
				}
				// if no pending task, start full manual sync
				else {
					app.getDbManager().clearManualSyncCheckPointTable();
					new ManualSync().execute(SYNC_ID_FOR_FULL_SYNC);
				}
			}
		}
		else if(item.getItemId()==R.id.dashbard_menu_log){
			SharedPreferences.Editor ed = sp.edit();
			// The title shows the current state: "Log Disabled" turns file logging on and stores
			// "Log Enabled", and any other title turns it off and stores "Log Disabled".
			if (item.getTitle().equals(MENU_TITLE_LOG_ENABLE)){
				Log.log_StateToFile = true;
				ed.putString("EnableDisableLog2", MENU_TITLE_LOG_DISABLE);
				ed.commit();
				item.setTitle(MENU_TITLE_LOG_DISABLE);
			}
			else{
				Log.log_StateToFile = false;
				ed.putString("EnableDisableLog2", MENU_TITLE_LOG_ENABLE);
				ed.commit();
				item.setTitle(MENU_TITLE_LOG_ENABLE);
			}
		}
		else if (item.getItemId()==R.id.dashbard_menu_send){
			try{
				// The log file is closed before it is attached; failures are only printed so the
				// mail is still composed.
				Log.endLogToSdcard();
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				// Targets an explicit mail compose activity; if this throws, the catch branch
				// builds the same intent without the component.
				emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
				emailIntent.setType("text/plain");
				// The recipient array holds one empty address, so the user fills in the recipient.
				emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Solo Error Report");
				emailIntent.putExtra(Intent.EXTRA_TEXT   , "PFA Error File");
				Log.v(this.getClass().getSimpleName(),"attachement file path =" + Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
			catch(Exception e){
				e.printStackTrace();
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{""});
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Solo Error Report");
				emailIntent.putExtra(Intent.EXTRA_TEXT   , "PFA Error File");
				Log.v(this.getClass().getSimpleName(),"attachement file path =" + Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ Environment.getExternalStorageDirectory() + "/" + Log.FILENAME));
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		}
		else if(item.getItemId()==R.id.dashbard_menu_today_report){
			// The report is read from the database off the UI thread and shown as a dialog.
			new FetchTodayReport().execute();
		}
		else if(item.getItemId()==R.id.dashbard_menu_exportDB) {
			// The export is done entirely by ProjectUtil.copyFile.
			ProjectUtil.copyFile(this);
		}

		return true;
	}

	/**
	 * Checks and return id of the incomplete daily sync.
	 * 
	 * @param db
	 *            Object of DBManager
	 * @return Id of the incomplete sync
	 */
	private int checkDailySyncStatus(DBManager db) {

		// Returns the taskId of the first pending row with a non-zero id, or 0 when there is none.
		// A null taskId throws while unboxing; the catch then returns the value held so far, which
		// is 0.
		int i = 0;
		try {
			List<ContentValues> pending_task_list = db.getPendingTaskofDailySync();
			for (ContentValues cv : pending_task_list) {
				if (i == 0)
					i = (Integer) cv.getAsInteger("taskId");

				Log.d("", " Pending Task : " + cv.get("taskName") + " with id = " + cv.get("taskId"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return i;
	}

	/**
	 * Checks and return id of the incomplete manual sync.
	 * 
	 * @param db
	 *            Object of DBManager
	 * @return Id of the incomplete sync
	 */
	private int checkManualSyncStatus(DBManager db) {

		// Same as checkDailySyncStatus, but it reads the manual-sync pending list and its
		// _manual_sync columns.
		int i = 0;

		try {
			List<ContentValues> pending_task_list = db.getPendingTaskofManualSync();
			for (ContentValues cv : pending_task_list) {
				if (i == 0)
					i = (Integer) cv.getAsInteger("taskId_manual_sync");

				Log.d("", " Pending Task : " + cv.get("taskName_manual_sync") + " with id = " + cv.get("taskId_manual_sync"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return i;
	}

	/**
	 * Clears the salesman session values kept by the application.
	 */
	public void clearSharedPreferences() {
		// Resets the session values held by app; no SharedPreferences are changed here.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/** Shows an Dialog Prompting NO Service Provider is ON. */
	private void dialogNoProvider() {
		// The dialog cannot be dismissed by back or outside taps. Yes opens the location settings
		// and No closes it; location is not checked again when the user returns.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
				.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					// Opens the location source settings
					public void onClick(DialogInterface dialog, int id) {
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
	 * Checks that Location Service is Running. If service is not running it will start it again.
	 * 
	 * @return <b>true</b> if service is running. <b>false</b> if service is not running.
	 */
	private boolean isLocationServiceRunning() {
		// Scans every running service for the class name string in LOCATION_SERVICE_CLASS_NAME and
		// returns true on the first match. Without a match, the service is started only when app
		// already reports that it was started, and the method returns false.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);		
		int count = 0;
		for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (LOCATION_SERVICE_CLASS_NAME.equals(info.service.getClassName())) {
				count++;
				Log.i("SERVICE RUNNING", "Location Tracker SERVICE");
				return true;
			}
		}
		if(count==0 && app.isLocationServiceStart()){
			try{
				// The app's stored TimerTask is cancelled before the service is started again; a
				// failure there is only printed.
				if(app.getTimerTask()!=null) {
					TimerTask timer = app.getTimerTask();
					timer.cancel();
				}
			}
			catch(Exception e){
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
	 * Shows the message with Download and Not Now buttons. Download passes the base APK URL and
	 * the link to DownloadAPK, which joins them.
	 */
	void showDialogUpdate(String msg, final String link) {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle("New Update");

		// Setting Dialog Message
		alertDialog.setMessage(msg);

		// Setting Icon to Dialog
		alertDialog.setIcon(R.drawable.download);

		// Setting Download Button
		alertDialog.setButton("Download", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				new DownloadAPK().execute(URLUtility.BASE_URL_APK, link);
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		alertDialog.setButton2("Not Now", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Showing Alert Message
		alertDialog.show();

	}

	/**
	 * Shows a cancelable dialog with fixed text and an OK button; it has no other effect.
	 */
	private void contactToAdmin() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Setting Dialog Title
		alertDialog.setTitle("Pepup Sales...");

		// Setting Dialog Message
		alertDialog.setMessage("You are not authorized for this module.Please contact your Admin.");

		// On pressing OK button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	/**
	 * Reads today's orders and call totals in the background, then shows them in a scrolling
	 * dialog, or a fixed all-zero report when there are no orders.
	 */
	class FetchTodayReport extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboardold.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = ((SoloApplication) getApplication());
			DBManager db = app.getDbManager();

			// "Today" is the date of the daily-sync checkpoint, not the phone date, so the report
			// covers the day of the last recorded daily sync.
			String todayDate = db.getDateOfSync("checkpoint_daily_sync");
			String salesmanId = app.getSalesmanId();

			// The results go to outer fields that onPostExecute reads on the UI thread.
			mOrderHistory = db.getOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todayDate);
			totalProductiveCalls = db.getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todayDate);
			totalVisitsOrCalls = db.getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(salesmanId, todayDate);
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
			// A null or empty history skips the counting and shows the all-zero text.
			if (mOrderHistory != null && !(mOrderHistory.size() == 0)) {
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboardold.this).create();

				int totalNoOrders = 0;
				int totalAdhocOrders = 0;
				double totalInvoiceAmount = 0.0;

				// Amounts are summed when present and must be numeric text, since parseDouble
				// throws otherwise. For types Yes, No, Adhoc, No with amounts "100.5", "", null,
				// "20" the result is 120.50, with 2 no-orders and 1 adhoc.
				for (int i = 0, list_size = mOrderHistory.size(); i < mOrderHistory.size(); i++) {
					if (mOrderHistory.get(i).getAcctotalInvoiceAmt() != null && !mOrderHistory.get(i).getAcctotalInvoiceAmt().equals("")) {
						totalInvoiceAmount = totalInvoiceAmount + Double.parseDouble(mOrderHistory.get(i).getAcctotalInvoiceAmt());
					}
					if (!mOrderHistory.get(i).getOrderType().equals("Yes")) {
						if (mOrderHistory.get(i).getOrderType().equals("Adhoc")) {
							totalAdhocOrders++;
						}
						else if (mOrderHistory.get(i).getOrderType().equals("No")) {
							totalNoOrders++;
						}
					}
				}

				// Order and retailer totals are the strings from the database; the amount is
				// formatted to two decimals in the default locale.
				String report = "Total orders = " + totalProductiveCalls + "\nTotal no orders = " + totalNoOrders
						+ "\nTotal number of retailers = " + totalVisitsOrCalls + "\nTotal invoice amount = "
						+ String.format("%.2f", totalInvoiceAmount);

				alertDialog.setTitle("Today's Activity");

				ScrollView s_view = new ScrollView(getApplicationContext());

				TextView t_view = new TextView(getApplicationContext());
				t_view.setText(report);
				// setTextSize(float) uses scaled pixels, so the text is 30sp.
				t_view.setTextSize(30);

				s_view.addView(t_view);

				alertDialog.setView(s_view);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				// Showing Alert Message
				alertDialog.show();
			} else {
				
				AlertDialog alertDialog = new AlertDialog.Builder(Dashboardold.this).create();
				String report = "Total orders = 0\nTotal no orders = 0\nTotal number of retailers = 0\nTotal invoice amount = 0";

				alertDialog.setTitle("Today's Activity");

				ScrollView s_view = new ScrollView(getApplicationContext());

				TextView t_view = new TextView(getApplicationContext());
				t_view.setText(report);
				t_view.setTextSize(30);

				s_view.addView(t_view);

				alertDialog.setView(s_view);

				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				// Showing Alert Message
				alertDialog.show();
				
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Downloads the trouble tickets through SyncManager with the wake lock held, and opens the
	 * list on success.
	 */
	class TroubleTicketsSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "TroubleTicketsSync";

		@Override
		protected void onPreExecute() {

			pdTroubleTicketsSync = new ProgressDialog(Dashboardold.this);
			pdTroubleTicketsSync.setTitle("Downloading disciplinary deviations");
			pdTroubleTicketsSync.setMessage("Please wait...");

			pdTroubleTicketsSync.setCanceledOnTouchOutside(false);
			pdTroubleTicketsSync.setCancelable(false);
			pdTroubleTicketsSync.show();
			// The wake lock is released here on success or session expiry, and otherwise by the OK
			// button of showSyncStatusDialog.
			wl.acquire();
			
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			SyncManager sync = SyncManager.getInstance();
			Integer res = null;

			try {
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Trouble Tickets Sync TStart: " + Calendar.getInstance().getTime().toString());

				res = sync.syncTroubleTickets();

				Log.i(TAG, "Trouble Tickets Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			// res stays null when initialize or the sync throws, and onPostExecute reports that as
			// a connection failure.
			return res;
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
			// Informs about sync failure due to no data connection
			if (resultCode == null) {
				Log.i(TAG, "Trouble tickets Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else if (resultCode == 0 || resultCode == 1005) {
				Intent intent = new Intent(Dashboardold.this, DisciplineDeviationsListActivity.class);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				startActivity(intent);
			} else if (resultCode == 1004 || resultCode == 1001) {
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				finish();
			}

			// Informs about error in sync
			else if (resultCode == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			// Today route is not assigned
			else if (resultCode == 1009) {
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");

			}
			else {
				showSyncStatusDialog("syncing not completed successfully", "");
			}

			super.onPostExecute(resultCode);
		}

	}

	/**
	 * Same result handling as TroubleTicketsSync, but it opens TargetsIncentivesActivity on
	 * success.
	 */
	class TargetsAndIncentivesSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "TargetsAndIncentivesSync";

		@Override
		protected void onPreExecute() {

			// This task never acquires the wake lock, so none of its branches release it.
			pdTargetsAndIncentivesSync = new ProgressDialog(Dashboardold.this);
			pdTargetsAndIncentivesSync.setTitle("Downloading targets and incentives list");
			pdTargetsAndIncentivesSync.setMessage("Please wait...");

			pdTargetsAndIncentivesSync.setCanceledOnTouchOutside(false);
			pdTargetsAndIncentivesSync.setCancelable(false);
			pdTargetsAndIncentivesSync.show();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			SyncManager sync = SyncManager.getInstance();
			Integer res = null;

			try {
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Targets and incentives Sync TStart: " + Calendar.getInstance().getTime().toString());

				res = sync.synTargetsAndIncentivesCurrentData();

				Log.i(TAG, "Targets and incentives Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return res;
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
			// Informs about sync failure due to no data connection
			if (resultCode == null) {
				Log.i(TAG, "Targets and incentives Sync not completed");
				showSyncStatusDialog("Targets and incenives Syncing Failed", "No Internet Connection ...");
			} else if (resultCode == 0 || resultCode == 1005) {
				Intent intent = new Intent(Dashboardold.this, TargetsIncentivesActivity.class);
				startActivity(intent);
			} else if (resultCode == 1004 || resultCode == 1001) {
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				finish();
			}

			// Informs about error in sync
			else if (resultCode == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			// Today route is not assigned
			else if (resultCode == 1009) {
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");

			}
			else {
				showSyncStatusDialog("Targets and incentives syncing not completed successfully", "");
			}

			super.onPostExecute(resultCode);
		}

	}

	/**
	 * Same pattern as TroubleTicketsSync for messages, opening GcmMessagesListActivity on success.
	 */
	class GcmMessagesSync extends AsyncTask<Integer, Integer, Integer>{

		private static final String TAG = "GcmMessagesSync";

		@Override
		protected void onPreExecute() {

			pdGcmMessagesSync = new ProgressDialog(Dashboardold.this);
			pdGcmMessagesSync.setTitle("Downloading messages");
			pdGcmMessagesSync.setMessage("Please wait...");

			pdGcmMessagesSync.setCanceledOnTouchOutside(false);
			pdGcmMessagesSync.setCancelable(false);
			pdGcmMessagesSync.show();
			// Acquired here; the success and session-expiry branches release it, and the other
			// branches leave that to the status dialog.
			wl.acquire();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			SyncManager sync = SyncManager.getInstance();
			Integer res = null;

			try {
				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Gcm Messages Sync TStart: " + Calendar.getInstance().getTime().toString());

				res = sync.syncGcmMessages();

				Log.i(TAG, "Gcm Messages Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return res;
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
			// Informs about sync failure due to no data connection
			if (resultCode == null) {
				Log.i(TAG, "Gcm Message Sync not completed");
				showSyncStatusDialog("Messages Syncing Failed", "No Internet Connection ...");
			}
			// Informs about sync successful
			else if (resultCode == 0 || resultCode == 1005) {
				Intent intent = new Intent(Dashboardold.this, GcmMessagesListActivity.class);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				startActivity(intent);
			}
			else if (resultCode == 1004 || resultCode == 1001) {
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				finish();
			}
			// Informs about error in sync
			else if (resultCode == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			// Today route is not assigned
			else if(resultCode==1009){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");

			}
			else {
				showSyncStatusDialog("Message syncing not completed successfully", "");
			}

			super.onPostExecute(resultCode);
		}

	}

	/**
	 * Runs a full or resumed daily sync after a server-status check. It shows the outcome, then
	 * logs out when the parsed status is "notok".
	 */
	class DailySync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "DailySync";

		@Override
		protected void onPreExecute() {

			pdDailySync = new ProgressDialog(Dashboardold.this);
			pdDailySync.setTitle("Downloading Data");
			// A horizontal bar with a maximum of 4; the same dialog is passed to sync.dailySync.
			pdDailySync.setMax(4);			
			pdDailySync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);			

			pdDailySync.setCanceledOnTouchOutside(false);
			pdDailySync.setCancelable(false);
			pdDailySync.show();
			wl.acquire();

			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// The task id to start from; SYNC_ID_FOR_FULL_SYNC starts at the first task.
			int syncId = params[0];

			SyncManager sync = SyncManager.getInstance();
			Integer res = null;

			try {
				sync.initialize((SoloApplication) getApplication());
				// Without a connection nothing runs and res stays null, which is reported as
				// "Syncing Failed".
				if (NativeHelper.isDataConnectionAvailable(Dashboardold.this)) {

					try {
						
						// The server-status XML is parsed with a SAX handler before any data is
						// downloaded.
						String responseFennevexXml = con.getFennevexServerResponse();

						SAXParserFactory saxPF = SAXParserFactory.newInstance();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();
						mFennevexServerResponse = new FennevexServerTestHandler();
						xmlR.setContentHandler(mFennevexServerResponse);
						xmlR.parse(new InputSource(new StringReader(responseFennevexXml)));
						// Kept in the outer field so onPostExecute can decide whether to log out.
						mStatusFennevex = mFennevexServerResponse.getStatus();
						android.util.Log.i("Daily sync Verify status ", mStatusFennevex.getStatusCodeFennevex());

						
					
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
					// Only a status of "ok", in any case, runs the sync. If parsing failed and no
					// earlier status exists, this line throws, and the outer catch leaves res
					// null.
					if(mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("ok")){

					Log.i(TAG, "Daily Sync TStart: " + Calendar.getInstance().getTime().toString());
					// SyncManager receives the progress dialog along with the start id.
					res = sync.dailySync(syncId,pdDailySync);
					Log.i(TAG, "Daily Sync TStop: " + Calendar.getInstance().getTime().toString());
					}
					
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return res;

		}

		
		/**
		 * Sets the bar to the first published value when the dialog exists.
		 */
		protected void onProgressUpdate(Integer... values) {
			if (pdDailySync != null){
			pdDailySync.setProgress(values[0]);
			}
		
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

			// Informs that sync not completed due to no Internet connection
			if (resultCode == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else if (resultCode == 0 || resultCode == 1005) {
				showSyncStatusDialog("Syncing Successful", "");
			} else if (resultCode == 1004 || resultCode == 1001) {
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				finish();
			}
			// Informs about error in sync
			else if (resultCode == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			// Today route is not assigned
			else if(resultCode==1009){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");

			}
			else {
				showSyncStatusDialog("Syncing not completed successfully", "");
			}
			// This check runs after the result dialog is shown, so for "notok" the result dialog
			// and the logout progress can both appear; a null status only produces the
			// no-connection toast.
			if(mStatusFennevex!=null) {
				if(mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase("notok")) {
				
					if (NativeHelper.isDataConnectionAvailable(Dashboardold.this)) {

						new LogoutTask().execute();

					} else {
						Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			else{
				Toast.makeText(Dashboardold.this, "No Internet Connection Available . Please Check Internet Setting.",
						Toast.LENGTH_LONG).show();
			}

			super.onPostExecute(resultCode);
		}

	}

	/**
	 * Runs a manual sync from the given task id through SyncManager, with the same result handling
	 * as DailySync but without the server-status check.
	 */
	class ManualSync extends AsyncTask<Integer, Integer, Integer> {

		private static final String TAG = "ManualSync";

		@Override
		protected void onPreExecute() {

			pdMannualSync = new ProgressDialog(Dashboardold.this);
			pdMannualSync.setTitle("Downloading Data");
			pdMannualSync.setMax(4);
			pdMannualSync.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pdMannualSync.setCanceledOnTouchOutside(false);
			pdMannualSync.setCancelable(false);

			pdMannualSync.show();
			wl.acquire();
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// Either SYNC_ID_FOR_FULL_SYNC or the resume id from checkManualSyncStatus.
			int syncId = params[0];

			SyncManager sync = SyncManager.getInstance();
			Integer res = null;

			try {

				sync.initialize((SoloApplication) getApplication());
				Log.i(TAG, "Daily Sync TStart: " + Calendar.getInstance().getTime().toString());

				// The dialog is passed along so SyncManager can move its bar.
				res = sync.mannualSync(syncId,pdMannualSync);

				Log.i(TAG, "Daily Sync TStop: " + Calendar.getInstance().getTime().toString());
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.printStackTrack(ex);
			}
			return res;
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
			if (resultCode == null) {
				Log.i(TAG, "Sync not completed");
				showSyncStatusDialog("Syncing Failed", "No Internet Connection ...");
			} else if (resultCode == 0 || resultCode == 1005) {
				showSyncStatusDialog("Syncing Successful", "");
			} else if (resultCode == 1004 || resultCode == 1001) {
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Your session has been expired.");
				intent.putExtra("savedCode", "102");
				intent.putExtra("errorButtonText", "Login Again");
				startActivity(intent);
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				finish();
			}
			// Informs about error in sync
			else if (resultCode == 1007) {
				showSyncStatusDialog("Error occured...\nPlease try again", "");
			}
			// Today route is not assigned
			else if(resultCode==1009){
				showSyncStatusDialog("Today route is not assigned", "Please contact administrator...");
			}
			else {
				showSyncStatusDialog("Syncing not completed successfully", "");
			}

			super.onPostExecute(resultCode);
		}

	}

	/**
	 * Shows a result dialog that only its Ok button closes. That button releases the wake lock if
	 * it is held and reveals the new-version button when app reports one, so that button appears
	 * only after a sync result is acknowledged.
	 */
	void showSyncStatusDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// not every sync acquires the wake lock
				if (wl != null && wl.isHeld()) {
					wl.release();
				}
				if (app.isNewVersionAvailable()) {
					btnNewVersionAvailable.setVisibility(View.VISIBLE);
				}

			}
		});

		AlertDialog alert = builder.create();
		alert.show();

	}

	// Logout task
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Dashboardold.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			ResponseStatus mLogoutStatus = null;

			try {

				// Connection builds and sends the request; the reply XML is parsed with
				// LogoutHandler.
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				mLogoutStatus = mLogoutHandler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);

				// Protocol and I/O failures open ErrorScreen straight from the background thread;
				// parser failures are only logged. In every failure case null is returned.
				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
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
			// A null status makes onPostExecute only dismiss the progress dialog.
			return mLogoutStatus;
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

				// On success, Login is started with CLEAR_TOP and NEW_TASK, the daily-sync
				// checkpoints are cleared, and the session values are reset.
				if (mStatus.getStatusCode() == 0) {
					// successful logout ,start Login activity

					Intent intent = new Intent(Dashboardold.this, Login.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					// clearing daily sync check points
					app.getDbManager().clearDailySyncCheckPointTable();

					finish();
					// This still runs after finish(), which only schedules the Activity to close.
					clearSharedPreferences();
				} else {

					ErrorCode errorCode = new ErrorCode();
					// ErrorCode turns the numeric status into the text shown on ErrorScreen.
					String message = errorCode.getErrorString(mStatus.getStatusCode());

					Intent intent = new Intent(Dashboardold.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode","");
					startActivity(intent);
				}

			}

		}

	}

	// Update
	class DownloadAPK extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(Dashboardold.this);
			mProgressDialog.setMessage("Downloading APP Version " + app.getLatestApkVersionDetailsOfDownloadingVersion());
			mProgressDialog.setTitle("Please wait");
			mProgressDialog.setIndeterminate(false);
			// 100 is only an initial maximum; onProgressUpdate replaces it with the content
			// length.
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();

			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... sUrl) {
			try {
				String mUrl = sUrl[0];
				String filePath = sUrl[1];
				// The base URL and link are joined as they are, and only spaces are encoded:
				// "apk/My App.apk" becomes "apk/My%20App.apk".
				mUrl = mUrl.concat(filePath);
				Log.d("APK", mUrl);
				mUrl = mUrl.replaceAll(" ", "%20");
				URL url = new URL(mUrl);
				URLConnection connection = url.openConnection();
				connection.connect();
				// this will be useful to display download percentage
				// might be -1: server did not report the length
				int fileLength = connection.getContentLength();
				// download the file
				InputStream input = new BufferedInputStream(url.openStream());

				// create a new directory if not present
				File file = new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK);
				// mkdirs creates every missing parent folder.
				if (!file.exists()) {
					file.mkdirs();
				}

				// give a name to downloading file
				String filename = getFilename(filePath);

				// The file is named after the last path segment of the link.
				OutputStream output = new FileOutputStream(new File(file, filename));

				byte data[] = new byte[1024];
				long total = 0;
				int count;
				// Reads in 1024-byte chunks and publishes the running total and the length; a
				// 2500-byte file publishes 1024, 2048 and 2500.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					publishProgress((int) total, fileLength);
					output.write(data, 0, count);
				}
				// close the stream
				output.flush();
				output.close();
				input.close();

				// Returns the bare file name; null from the catch path means the download failed.
				return filename;
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);

			}
			return null;
		}

		/**
		 * 
		 * @param link
		 *            of apk file
		 * @return file name from link, the part after the last slash
		 */
		String getFilename(String link) {
			// lastIndexOf gives -1 when there is no slash, so the whole link is returned;
			// "builds/app.apk" gives "app.apk".
			int start = link.lastIndexOf("/");
			return link.substring(start + 1, link.length());
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// progress[0] is the byte count, cast to int when published, and progress[1] becomes
			// the new maximum.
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

			// A null name ends the task without opening anything.
			if (fileName != null) {
				// The package-archive MIME type sends the saved file to the installer, using the
				// same folder constants as the download.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK + fileName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	}

	/**
	 * Per-tile data: the canonical action key, an icon resource or -1 for a text-only tile, and
	 * the caption.
	 */
	class ValueHolder {
		String action;
		int imageResourceId;
		String text;

	}
}
