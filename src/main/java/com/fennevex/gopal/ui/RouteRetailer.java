/*
 * Lists the retailers a salesman can visit, either those on the current route or, for adhoc
 * orders, all of the salesman's retailers. It then starts visit actions for the picked retailer:
 * order, no order, survey, opening stock, sales return, payment, history, map and contact editing.
 * onCreate loads a flag map that decides which buttons show, then initView wires them. Each
 * onResume runs loadAndRefreshRetailerList, whose AsyncTask reads the list from the database and
 * then binds the adapter and restores the selection on the UI thread. Row taps, the adapter's
 * selected row and the fetch tasks copy the chosen retailer into SoloApplication. On normal and
 * small screens setLayoutVisibility swaps the list and detail panes.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.invoice.TakeOrderColorDialogManageInvoice;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RouteRetailer extends Activity{
	/**
	 * Request code for the Survey screen. When that screen returns, onActivityResult sets the
	 * back-navigation flag and reloads the list if the result code is 0.
	 */
	private static final int SURVEY_REQUESTCODE = 100090;
	private static final String TAG = "Route retailer";	
	private Button _retailerCommfeed=null;
	private Button _retailerMarketIntelligence=null;
	/**
	 * Points to the most recently created instance, assigned in onCreate, so it stays null until
	 * the first onCreate has run.
	 */
	private static RouteRetailer routeRetailer;
	/**
	 * Holds the current order type, which is one of the three codes declared below.
	 * loadAndRefreshRetailerList also uses its current value as the extra name when it reads the
	 * launching intent, and then overwrites it with the value it found, either in the intent or in
	 * SoloApplication.
	 */
	public static String TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER;
	/**
	 * The three order-type codes, compared with equals against the type read in
	 * loadAndRefreshRetailerList. "1" loads the route's retailers, "2" loads every retailer of the
	 * salesman, and "3" closes this screen and opens NewRetailerDetail.
	 */
	public static final String ROUTE_ORDER="1";
	public static final String ADHOC_ORDER="2";
	public static final String ADD_NEW_RETAILER_ORDER="3";
	/**
	 * A static flag that makes setLayoutVisibility(1) show the detail pane instead of the list.
	 * onActivityResult and showMapFromCurrentLocationToRetailerLocation set it to true; initView,
	 * the home button and onBackPressed clear it.
	 */
	public static boolean isBackPressedCalledFromParentCategoryList=false;
	/**
	 * Shared request code for NoOrder, OpeningStockActivity, SalesReturn and PaymentCollection.
	 * Whichever of them returns, onActivityResult handles it the same way as a survey result.
	 */
	private static final int RESULT_CODE_REDIRCT=10001;
	Button home,logout;
	
	/**
	 * Set to true by initView for large and unrecognised screen sizes, and reset in onCreate. When
	 * it is true, the map method skips the handler message that reopens the detail pane, because
	 * the large layout shows the list and the detail pane side by side.
	 */
	public static boolean isScreenIsLarge=false;
	
	MyLocation loc;
	private String webUrl;
	TextView txtRoute;
	TextView txtretailerContName;
	TextView txtretailerContPhn1;
	TextView txtretailerContPhn2;
	TextView txtretailerEmail;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerPhn1;
	TextView txtretailerPhn2;
	TextView txtretailerlandline;
	Button takeOrder;
	Button noOrder;
	Button survey;
	Button OrderHistory;
	
	Button showOnMap;
	Button openingStock;
	Button paymentCollection;
	Button salesRetrun;
	Button btnEditDetails;
	ProgressDialog pdLocation;
	Dialog dialogEditRetailer;
	LocationBean locationDetails;
	/**
	 * Index into mRetailerList of the last tapped row, and 0 until a row is tapped. The order
	 * launches read the retailer distributor id from this index, not from the adapter's selected
	 * position.
	 */
	int pos=0;
	
	SoloApplication app;
	DBManager db;
	Connection con;
	
	LinearLayout mainLayout;
	TableRow retailerDueRow;
	TextView retailerDueText;
	ListView listview;
	String selectedRetailerAddress;
	
	String selectedRetailerLatitude;
	String selectedRetailerLongitude;
	String selectedRetailerMarket;
	String selectedRetailerCity;
	String selectedRetailerState;
	EditText retailerSearch;
	/**
	 * Maps a configuration key string to whether its feature is enabled; initConfiguraton replaces
	 * the initial empty map. Every parameters.get(key) in this class is unboxed to a boolean, so
	 * each key looked up must be present, or the unboxing throws a NullPointerException.
	 */
	HashMap<String,Boolean>parameters=new LinkedHashMap<String,Boolean>();
	/**
	 * Holds only the entries of parameters whose value is true, in their original order, as built
	 * by getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries=new HashSet<Map.Entry<String, Boolean>>();
	/**
	 * The retailer list most recently loaded by one of the fetch tasks. It is written on their
	 * background threads and read on the UI thread, after onPostExecute has run. List clicks and
	 * the saved selection positions index into it.
	 */
	List<RetailerBean> mRetailerList=null;
	RetailerBean mSelectedRetailerForDisplay;
	String routeId=null;
	String routeName=null;
	RetailersListAdatper mRetailersListAdatper=null;
	/**
	 * Set to true when the adhoc branch of loadAndRefreshRetailerList runs, and cleared only in
	 * initView. While it is true, survey status handling and the ten-digit phone check before an
	 * order are both skipped.
	 */
	boolean isAdhocOrder=false;
	/**
	 * Records that an order launch was stopped by the phone-number check. After a successful edit,
	 * showEditResponse reads it to continue straight into the order screen instead of reloading
	 * the list. Reset in initView and in loadAndRefreshRetailerList.
	 */
	boolean isTakeOrderClicked=false;
	/**
	 * The last result of IsInternetAvailable, which that method returns as is if the connectivity
	 * lookup throws.
	 */
	boolean connected=false;
	/**
	 * Timing for the show-on-map location poll. The TimerTask adds INTERVAL to elapsed on each
	 * 2000 ms tick, and at 30000 ms it stops waiting for a fix. That is the fifteenth tick, since
	 * 15 × 2000 = 30000.
	 */
	long INTERVAL=2000, TIMEOUT=30000;
	long elapsed=0;
	
	ConnectivityManager connectivityManager;
	LinearLayout list_and_select_retailer;
	ScrollView scroll_retailer_detail;
	LinearLayout layout_big_retailer_detail;
	/**
	 * Turned on by the first call to setLayoutVisibility, which initView makes only for normal and
	 * small screens. It then selects the single-pane behaviour in onBackPressed, the list click
	 * and the reload methods.
	 */
	boolean isLayoutSmall=false;
	
	/**
	 * True while the detail pane fills a small screen. onBackPressed reads it to decide between
	 * returning to the list and leaving the activity.
	 */
	boolean isLayoutDetaileOpen=false;
	int whichLayoutOpened;
	/**
	 * Used both as the Message.what value that NavigationHandler acts on and as a value stored in
	 * whichLayoutOpened.
	 */
	final int SHOW_RETAILER_DETAIL_FLAG=1;
	
	/**
	 * Requires a local part of letters, digits, underscore, hyphen or plus, optionally followed by
	 * dot-separated groups. After the @ it requires domain labels and a final dot with at least
	 * two letters. The edit dialog checks the trimmed email against this only when the field is
	 * not empty.
	 */
	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	
	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity,
	 * and messages sent to it are handled on that thread.
	 */
	NavigationHandler handler=new NavigationHandler();
	/**
	 * Initialised to true. initView reads it once to decide whether the retailer due row is shown.
	 */
	boolean isRetailerDue=true;
	
	/**
	 * Returns the instance stored by onCreate, or null if no instance has been created yet.
	 */
	public static RouteRetailer getInstance(){
		return routeRetailer;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these steps matters. db must be assigned before initConfiguraton reads the
		// view configuration, and parameters must be loaded before initView, because initView
		// unboxes the flag values to set button visibility.
		super.onCreate(savedInstanceState);
		
		app=(SoloApplication)getApplication();
		con=new Connection(app);
		db = app.getDbManager();
		routeRetailer=this;
		isScreenIsLarge=false;
		
		initConfiguraton();
		initView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes are handled alike: the detail pane is kept on small screens, and a
		// result code of 0 triggers a reload. onResume runs after this callback and also calls
		// loadAndRefreshRetailerList.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==SURVEY_REQUESTCODE){
			isBackPressedCalledFromParentCategoryList=true;
			if(resultCode==0){
				loadAndRefreshRetailerList();
			}
		}
		else if(requestCode==RESULT_CODE_REDIRCT){
			isBackPressedCalledFromParentCategoryList=true;
			if(resultCode==0){
				loadAndRefreshRetailerList();
			}
		}
	}
	
	/**
	 * Builds the screen. Large and unrecognised sizes get landscape with side-by-side panes;
	 * normal and small sizes get portrait with the list pane first. It then attaches a click
	 * handler to every action button and sets each button's visibility from its flag.
	 */
	private void initView()
	{
		isBackPressedCalledFromParentCategoryList=false;
		// Masking screenLayout leaves only the size bucket, which is one of the small, normal,
		// large or xlarge constants. Xlarge, and any other value, falls to the default branch and
		// is treated like large.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize){
		
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge=true;
			list_and_select_retailer=(LinearLayout)findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail=(LinearLayout)findViewById(R.id.layout_big_retailer_detail);
			// Every size branch calls buttonClickListener, because loadAndRefreshRetailerList
			// later changes the visibility of the buttons it assigns, and would fail on a null
			// reference if they were not found first.
			buttonClickListener();
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list_and_select_retailer=(LinearLayout)findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail=(ScrollView)findViewById(R.id.scroll_retailer_detail);
			// The back-navigation flag was cleared above, so this first call shows the list pane
			// and turns on isLayoutSmall.
			setLayoutVisibility(1);
			buttonClickListener();
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			list_and_select_retailer=(LinearLayout)findViewById(R.id.list_and_select_retailer);
			scroll_retailer_detail=(ScrollView)findViewById(R.id.scroll_retailer_detail);
			setLayoutVisibility(1);
			buttonClickListener();
			break;
		default:
			setContentView(R.layout.route_retailer_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			isScreenIsLarge=true;
			list_and_select_retailer=(LinearLayout)findViewById(R.id.list_and_select_retailer);
			layout_big_retailer_detail=(LinearLayout)findViewById(R.id.layout_big_retailer_detail);
			buttonClickListener();
		}
		isTakeOrderClicked=false;
		
		home=(Button)findViewById(R.id.home);
		logout=(Button)findViewById(R.id.logout);
		webUrl="https://maps.google.com/maps?";
		// Returns to the Dashboard with CLEAR_TOP, which removes the activities above an existing
		// Dashboard instance in the task.
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isBackPressedCalledFromParentCategoryList=false;
				Intent intent=new Intent(RouteRetailer.this,Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
			}
		});
		
		logout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Logout needs a network connection, since LogoutTask fetches the logout response
				// from the server. Offline, only a toast is shown.
				if(IsInternetAvailable(RouteRetailer.this)){
					AlertDialog.Builder alertDialog=new AlertDialog.Builder(RouteRetailer.this);
					alertDialog.setTitle("Confirm...");
					alertDialog.setMessage("Are you sure want to logout?");
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();
						}
					});
					
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertDialog.show();
				}else{
					Toast.makeText(RouteRetailer.this,"No Internet Connection Available . Please Check Internet Setting.",Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		// Read only here, so the route used by FetchRetailerListByRouteId is fixed when the
		// activity is created.
		routeId=app.getRouteId();
		
		mainLayout=(LinearLayout)findViewById(R.id.route_retailer_main_layout);
		txtretailerName=(TextView)findViewById(R.id.retailer_details_name);
		txtretailerAddress=(TextView) findViewById(R.id.retailer_details_address);
		txtretailerPhn1=(TextView) findViewById(R.id.retailer_details_phone_number);
		txtretailerPhn2=(TextView) findViewById(R.id.retailer_details_phone_number2);
		txtretailerlandline=(TextView) findViewById(R.id.retailer_details_landline_number);
		txtRoute=(TextView) findViewById(R.id.retailer_details_route);
		txtretailerContName=(TextView) findViewById(R.id.retailer_details_contPhnName);
		txtretailerContPhn1=(TextView) findViewById(R.id.retailer_details_contPhn_number1);
		txtretailerContPhn2=(TextView) findViewById(R.id.retailer_details_contPhn_number2);
		txtretailerEmail=(TextView) findViewById(R.id.retailer_details_email);
		_retailerCommfeed = (Button) findViewById(R.id.retailer_comm);
		_retailerMarketIntelligence = (Button) findViewById(R.id.market_intell);
		
		_retailerCommfeed.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
               
             startActivity(new Intent(RouteRetailer.this,CommFeed.class));

				
				
			}
			
		});
		_retailerMarketIntelligence.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(RouteRetailer.this,MarketingIntelligence.class)); 
				
				
			}
			
		});
		

		// Show Hide Retailer due
		
		retailerDueRow=(TableRow)findViewById(R.id.retailer_due_panel);
		// 8 and 0 are the values of View.GONE and View.VISIBLE.
		if(!isRetailerDue){
			retailerDueRow.setVisibility(8);
		}else{
			retailerDueRow.setVisibility(0);
		}
		
		retailerDueText=(TextView)findViewById(R.id.retailer_details_dues);
		
		
		
		// With a route name, the name gets a zero-width, weight-5 cell so it shares the row with
		// its label. Without one, the label and separator are hidden and the cell shows a bold,
		// centred "Adhoc Order" title instead.
		if(app.getRouteName()!=null && !app.getRouteName().equals("")){
			txtRoute.setText(app.getRouteName());
			TableRow.LayoutParams param = new TableRow.LayoutParams(
					  0,
					  TableRow.LayoutParams.WRAP_CONTENT	);
			param.weight = 5;
			txtRoute.setLayoutParams(param);
			txtRoute.requestLayout();
		}else{
			TextView routeLable = (TextView)findViewById(R.id.route_label);
			TextView routeSaparator = (TextView)findViewById(R.id.route_label_separator);
			routeLable.setVisibility(View.GONE);
			routeSaparator.setVisibility(View.GONE);
			txtRoute.setTypeface(Typeface.DEFAULT_BOLD);
			txtRoute.setGravity(Gravity.CENTER_HORIZONTAL);
			txtRoute.requestLayout();
			txtRoute.setText("Adhoc Order");
		}
		
		takeOrder=(Button)findViewById(R.id.take_order);
		noOrder=(Button)findViewById(R.id.no_order);
		survey=(Button)findViewById(R.id.survey);
		OrderHistory=(Button)findViewById(R.id.order_history);
		showOnMap=(Button)findViewById(R.id.showOnMap);
		
		//Show on Map
		if(parameters.get("43")){
			showOnMap.setVisibility(Button.VISIBLE);
		}else{
			showOnMap.setVisibility(Button.GONE);
		}

		
		showOnMap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Order of checks: network first, then a location provider, then a selected
				// retailer. Only after all three pass are a destination and a current location
				// gathered.
				if(IsInternetAvailable(RouteRetailer.this)){
					loc=new MyLocation();
					final boolean checkProvider=loc.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						// The toast appears only when the stored retailer id is non-null and
						// empty, which is what updateRetailerDetailsView(null) leaves after a
						// search edit. A null id goes on to the destination code.
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}else{
							// The destination is chosen in this order: "lat,lng" when both are
							// non-empty, otherwise address, market, city and state joined by
							// commas, otherwise just market, city and state. For example, latitude
							// "12.9" and longitude "77.6" give "12.9,77.6". These fields are
							// filled by a row tap or by FetchRetailerListByRouteId and must be
							// non-null here.
							String destAddr = null;
							if (!RouteRetailer.this.selectedRetailerLatitude.equals("")
									&& !RouteRetailer.this.selectedRetailerLongitude.equals("")) {
								destAddr = RouteRetailer.this.selectedRetailerLatitude
										+ ","
										+ RouteRetailer.this.selectedRetailerLongitude;
							} else if (!RouteRetailer.this.selectedRetailerAddress
									.equals("")) {
								destAddr = RouteRetailer.this.selectedRetailerAddress
										+ "," + RouteRetailer.this.selectedRetailerMarket + ","
										+ RouteRetailer.this.selectedRetailerCity + ","
										+ RouteRetailer.this.selectedRetailerState;
							} else {
								destAddr = RouteRetailer.this.selectedRetailerMarket + ","
										+ RouteRetailer.this.selectedRetailerCity + ","
										+ RouteRetailer.this.selectedRetailerState;
							}
							pdLocation=new ProgressDialog(RouteRetailer.this);
							pdLocation.setTitle("Getting your location");
							pdLocation.setMessage("Please Wait");
							pdLocation.setCanceledOnTouchOutside(false);
							pdLocation.show();
							locationDetails=loc.getLocationDetails();
							// An accuracy string equal to Double.toString(0.0), which is "0.0", is
							// treated as having no fix yet. In that case the code polls; any other
							// value uses the current latitude and longitude at once.
							if(locationDetails.getAccuracy().equals(Double.toString(0.0))){
								Log.d("Show on map", "Timer starts");
								final String s = destAddr;
								// Runs on the Timer's own thread. Each tick adds 2000 ms to
								// elapsed, and the first positive accuracy opens the map from that
								// fix. If ticks 1 to 14 find none, tick 15 reaches 30000 and opens
								// the map with whatever is available, or with an empty source.
								// Every exit resets elapsed to 0, dismisses the dialog, removes
								// location updates and cancels the task.
								TimerTask task = new TimerTask() {
									
									@Override
									public void run() {
										elapsed += INTERVAL;
										if (elapsed >= TIMEOUT) {
											locationDetails = loc.getLocationDetails();
											if (locationDetails.getAccuracy().equals(Double.toString(0.0)))
											{
												elapsed = 0;
												String sourceAddr = "";
												// An empty source makes
												// showMapFromCurrentLocationToRetailerLocation fall
												// back to a destination-only view when the maps app
												// is missing.
												showMapFromCurrentLocationToRetailerLocation(sourceAddr,s);
											}else{
												elapsed = 0;
												String sourceAddr = locationDetails.getLatitude()+","+locationDetails.getLongitude();
												showMapFromCurrentLocationToRetailerLocation(sourceAddr,s);
											}
											if(pdLocation!=null && pdLocation.isShowing()){
												try{
													pdLocation.dismiss();
												}catch(Exception e){
												}
											}
											if(loc!=null){
												loc.removeUpdates();
											}
											cancel();
										}else{
											locationDetails=loc.getLocationDetails();
											// The accuracy string is parsed as a double here, so a
											// value that is not numeric would throw
											// NumberFormatException inside the timer task.
											if(Double.parseDouble(locationDetails.getAccuracy().toString())>0.0){
												elapsed = 0;
												String sourceAddr = locationDetails.getLatitude()+","+locationDetails.getLongitude();
												showMapFromCurrentLocationToRetailerLocation(sourceAddr,s);
												if(pdLocation!=null && pdLocation.isShowing()){
													try{
														pdLocation.dismiss();
													}catch(Exception e){
													}
												}
												if(loc!=null){
													loc.removeUpdates();
												}
												cancel();
											}
										}
									}
								};
								Timer timer = new Timer();
								// Starts a new Timer on every click. The first check happens one
								// INTERVAL after the click, and further checks follow at the same
								// fixed rate.
								timer.scheduleAtFixedRate(task, INTERVAL,INTERVAL);
							}else{
								String sourceAddr = locationDetails.getLatitude()+","+locationDetails.getLongitude();
								showMapFromCurrentLocationToRetailerLocation(sourceAddr,destAddr);
								if(pdLocation!=null && pdLocation.isShowing()){
									try{
										pdLocation.dismiss();
									}catch(Exception e){
									}
								}if(loc!=null){
									loc.removeUpdates();
								}
							}
						}
					}else{
						// startFindingLocation returned false, so the user is offered the system
						// location settings instead of a map.
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}else{
					Toast.makeText(RouteRetailer.this,"Looks Like Your Internet Connection is not Working... Please Check", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		btnEditDetails=(Button) findViewById(R.id.retailer_details_btnEditRet);
		//edit details
		if(parameters.get("45")){
			btnEditDetails.setVisibility(Button.VISIBLE);
		}else{
			btnEditDetails.setVisibility(Button.GONE);
		}
		btnEditDetails.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Here equals is called on the stored retailer id directly, so this click expects
				// the id to be non-null. An empty id means no retailer is selected.
				if(RouteRetailer.this.app.getRetailerId().equals("")){
					Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
				}else{
					showEditDetailsDialog();
				}
			}
			});
		
		retailerSearch=(EditText)findViewById(R.id.retailer_search);
		isAdhocOrder=false;
		retailerSearch.addTextChangedListener(new TextWatcher() {


			// Any edit to the search box clears the detail pane and the stored retailer id, then
			// filters the rows by name or location. As a result, every retailer action reports
			// that no retailer is selected until a row is tapped again.
			public void afterTextChanged(Editable s) {
				if(mRetailersListAdatper!=null){
					updateRetailerDetailsView(null);
					mRetailersListAdatper.setSelectedPosition(-1);
					mRetailersListAdatper.getFilter().filter(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		
		if(parameters.get("40")){
			takeOrder.setVisibility(Button.VISIBLE);
		}else{
			takeOrder.setVisibility(Button.GONE);
		}
		
		// Starts an order. It is blocked while an earlier order timer is pending, and it records
		// the start time and location first. It requires a location provider and a selected
		// retailer, and, for route orders, at least one ten-character phone number. Finally it
		// clears the temporary order rows and opens the screen chosen by the "11" flag.
		takeOrder.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RouteRetailer.this.app.setRetailerName(txtretailerName.getText().toString());
				
				Calendar calendar = Calendar.getInstance();
				long thisTime=calendar.getTimeInMillis();
				long timerStartTime=app.getOrderTimerStartTime();
				// The remaining wait is the stored timer start minus now. Days, hours, minutes and
				// seconds are split off only when the remainder is strictly greater than each
				// unit. For example, 3,725,000 ms gives "1 hours 2 minutes 5 seconds ", and
				// exactly 3,600,000 ms gives "60 minutes ". A zero or negative difference adds
				// nothing to the text.
				long ms=(timerStartTime-thisTime);
				if(timerStartTime!=0){
					StringBuffer text=new StringBuffer("");
					if(ms>1000L*60L*60L*24L){
						text.append(ms/(1000L*60L*60L*24L)).append(" days ");
						ms=ms%(1000L*60L*60L*24L);
					}if(ms>1000L*60L*60L){
						text.append(ms/(1000L*60L*60L)).append(" hours ");
						ms=ms%(1000L*60L*60L);
					}if(ms>1000L*60L){
						text.append(ms/(1000L*60L)).append(" minutes ");
						ms=ms%(1000L*60L);
					}if(ms>1000L){
						text.append(ms/(1000L)).append(" seconds ");
						ms=ms%(1000L);
					}
					Intent intent=new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Try after "+text);
					intent.putExtra("description", "last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}else{
					long miliseconds = Calendar.getInstance().getTimeInMillis();
					// The start time and a MyLocation object are stored in SoloApplication before
					// the provider and retailer checks, so they are recorded even when the flow
					// stops at one of those checks.
					app.setTimeInMillisecondsOfTakeOrderStart(miliseconds);
					
					Date now = new Date();
					String time = new SimpleDateFormat("HH:mm").format(now);
					app.setTimeOfTakeOrderStart(time);

					MyLocation object = new MyLocation();
					app.setTakeOrderLocation(object);
					boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}
						else{
							// Blocks a route order when a retailer is shown and none of its four
							// numbers is exactly 10 characters long. For example, mobile "98765",
							// an empty second phone and empty contact numbers all fail, so the
							// edit prompt opens. A single ten-character number lets the order
							// through. The flag set here lets a successful edit continue into the
							// order screen.
							if(!isAdhocOrder && mSelectedRetailerForDisplay!=null && mSelectedRetailerForDisplay.getPhoneNumber().length()!=10 && mSelectedRetailerForDisplay.getPhoneNumber2().length()!=10
									&& mSelectedRetailerForDisplay.getContactPersonPhoneNumber().length()!=10 && mSelectedRetailerForDisplay.getContactPersonPhoneNumber2().length()!=10){
								isTakeOrderClicked=true;
								showUpdateMobileDialog("Retailer Mobile Number Not Found or Incorrect",
										"You need to edit retailer mobile number to continue");
							}else{
								
								try
								{
									// Clears the temporary order table before a new order starts.
									// A failure here is only printed, and the launch still goes
									// ahead.
									app.getDbManager().deleteAllRowOfCurrentOrderTemp();
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								
								if(parameters.get("11")){
									Intent intent=new Intent(RouteRetailer.this,ParentCategoryList.class);
									startActivity(intent);
								}else{
									Intent intent=new Intent(RouteRetailer.this,TakeOrderColorDialogManage.class);
									try{
										// Reads the distributor id from the last tapped index.
										// When it is non-empty, "checkId"="AD" and the id are
										// added to the intent. Any exception here is swallowed,
										// and the screen then starts without those extras.
										String retailerDistributorId=mRetailerList.get(pos).getRetailerDistributorId();
										if(retailerDistributorId!=null && !retailerDistributorId.equals("")){

											intent.putExtra("checkId", "AD");
											intent.putExtra("retDistributorId", retailerDistributorId);
										}
									}catch(Exception e){
									}
									startActivity(intent);
								}
							}
						}
					}else{
						try{
						dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}
			}
		});
		
		if(parameters.get("41")){
			noOrder.setVisibility(Button.VISIBLE);
		}else{
			noOrder.setVisibility(Button.GONE);
		}
		
		// Same timer, start-time and location steps as take order, using the no-order timer. It
		// skips the phone check and opens NoOrder for a result, so onActivityResult can refresh
		// the list afterwards.
		noOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Calendar calendar = Calendar.getInstance();
				long thisTime=calendar.getTimeInMillis();
				long timerStartTime=app.getNoOrderTimerStartTime();
				long ms=(timerStartTime-thisTime);
				if(timerStartTime!=0){
					StringBuffer text=new StringBuffer("");
					if(ms>1000L*60L*60L*24L){
						text.append(ms/(1000L*60L*60L*24L)).append(" days ");
						ms=ms%(1000L*60L*60L*24L);
					}if(ms>1000L*60L*60L){
						text.append(ms/(1000L*60L*60L)).append(" hours ");
						ms=ms%(1000L*60L*60L);
					}if(ms>1000L*60L){
						text.append(ms/(1000L*60L)).append(" minutes ");
						ms=ms%(1000L*60L);
					}if(ms>1000L){
						text.append(ms/(1000L)).append(" seconds ");
						ms=ms%(1000L);
					}
					Intent intent=new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Try after "+text);
					intent.putExtra("description", "last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}else{

					long miliseconds = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfNoOrderStart(miliseconds);
					
					Date now = new Date();
					String time = new SimpleDateFormat("HH:mm").format(now);
					app.setTimeOfNoOrderStart(time);

					MyLocation object = new MyLocation();
					app.setNoOrderLocation(object);
					boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}
						else{
							Intent intent=new Intent(RouteRetailer.this,NoOrder.class);			
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						}
					}else{
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}
			}
		});
			
		
		if(parameters.get("15")){
			survey.setVisibility(Button.VISIBLE);
		}else{
			// The survey button uses INVISIBLE rather than GONE, so it keeps its space in the row
			// even when it is disabled by the "15" flag.
			survey.setVisibility(Button.INVISIBLE);
		}
		
		survey.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The survey location object is stored in SoloApplication before the checks. If no
				// provider is enabled, the settings prompt appears; otherwise Survey opens for a
				// result once a retailer is selected.
				MyLocation object = new MyLocation();
				app.setSurveyLocation(object);
				boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
				if(checkProvider){
					if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
						Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
					}else{
						Intent intent=new Intent(RouteRetailer.this,Survey.class);
						startActivityForResult(intent, SURVEY_REQUESTCODE);
					}
				}else{
					try{
						dialogNoProvider();
					}catch(Exception e){
						e.printStackTrace();
						com.fennevex.gopal.log.Log.printStackTrack(e);
					}
				}
			}
		});
		
		if(parameters.get("42")){
			OrderHistory.setVisibility(Button.VISIBLE);
		}else{
			OrderHistory.setVisibility(Button.GONE);
		}
		
		OrderHistory.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Order history needs only a selected retailer. It skips the network and location
				// checks and does not use the timer.
				if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
					Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
				}else{
					Intent intent=new Intent(RouteRetailer.this,OrderHistoryActivity.class);
					startActivity(intent);
				}
			}
		});
		
		listview = (ListView)findViewById(R.id.listView_route_retailer);
		listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				app.setSelectedRetailerPosition(postion);
				pos=postion;
				mSelectedRetailerForDisplay=mRetailerList.get(postion);
				txtretailerName.setText(mRetailerList.get(postion).getName());
				txtretailerAddress.setText(mRetailerList.get(postion).getAddress());
				txtretailerContPhn1.setText(mRetailerList.get(postion).getContactPersonPhoneNumber());
				txtretailerContPhn2.setText(mRetailerList.get(postion).getContactPersonPhoneNumber2());
				txtretailerContName.setText(mRetailerList.get(postion).getContactPersonName());
				txtretailerPhn1.setText(mRetailerList.get(postion).getPhoneNumber());
				txtretailerPhn2.setText(mRetailerList.get(postion).getPhoneNumber2());
				txtretailerlandline.setText(mRetailerList.get(postion).getLandline());
				txtretailerEmail.setText(mRetailerList.get(postion).getEmail());
				// The due amount is read from the database using the retailer's local id. A null
				// or empty result is shown as "0".
				String retailerDueAmount=db.getRetailerDueAmount(mRetailerList.get(postion).getRetailerId());
				
				if(retailerDueAmount!=null && retailerDueAmount.length()>0){
					retailerDueText.setText(retailerDueAmount);
				}else{
					retailerDueText.setText("0");
				}

				
				selectedRetailerLatitude=mRetailerList.get(postion).getLatitude();
				selectedRetailerLongitude=mRetailerList.get(postion).getLongitude();
				selectedRetailerAddress=mRetailerList.get(postion).getAddress();
				selectedRetailerMarket=mRetailerList.get(postion).getLocation();
				selectedRetailerCity=mRetailerList.get(postion).getCityName();
				selectedRetailerState=mRetailerList.get(postion).getStateName();
				mRetailersListAdatper.setSelectedPosition(postion);
				// For route orders, survey status "C" hides the survey button. Status "I", "N", ""
				// or a null status shows it with the green background when the "15" flag is on.
				// Any other status leaves the button as it was. updateRetailerDetailsView and
				// FetchRetailerListByRouteId repeat this rule.
				if(!isAdhocOrder){
					if(mRetailerList.get(postion).getSurveyStatus()!=null )
					{
						
						if(mRetailerList.get(postion).getSurveyStatus().toString().equals("C"))
						{
							survey.setVisibility(Button.INVISIBLE);
						}
						else if(mRetailerList.get(postion).getSurveyStatus().toString().equals("I"))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
						}
						else if(mRetailerList.get(postion).getSurveyStatus().toString().equals("N"))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
						}
						else if(mRetailerList.get(postion).getSurveyStatus().toString().equals(""))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
							
						}
					}
					else
					{
						
						if(parameters.get("15")){
							survey.setVisibility(Button.VISIBLE);
							survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
						}else{
							survey.setVisibility(Button.INVISIBLE);
						}
					}
				}
				// SoloApplication's retailer id is set to the server retailer id, while the
				// selected retailer id holds the local retailer id. The two are separate values.
				app.setCityId(mRetailerList.get(postion).getCityId());
				app.setStateId(mRetailerList.get(postion).getStateId());
				app.setRetailerId(mRetailerList.get(postion).getServerRetailerId());
				app.setRetailerName(mRetailerList.get(postion).getName());
				app.setRetailerAddress(mRetailerList.get(postion).getAddress());
				app.setRetailerContactPhone(mRetailerList.get(postion).getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(postion).getLocation());
				app.setSelectedRetailerId(mRetailerList.get(postion).getRetailerId());
				// On single-pane screens, a tap switches from the list pane to the detail pane.
				if(isLayoutSmall)
					setLayoutVisibility(2);
					
			}

		});
		
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		Button invoiceBtn=(Button)findViewById(R.id.invoice);
		
		invoiceBtn.setVisibility(Button.GONE);
		
		// Follows the take-order steps, but checks the delivery timer and opens
		// TakeOrderColorDialogManageInvoice. It reuses the take-order start-time and location
		// setters, and it always opens the invoice screen without consulting the "11" flag.
		invoiceBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RouteRetailer.this.app.setRetailerName(txtretailerName.getText().toString());
				
				Calendar calendar = Calendar.getInstance();
				long thisTime=calendar.getTimeInMillis();
				long timerStartTime=app.getDeliveryOrderTimerStartTime();
				long ms=(timerStartTime-thisTime);
				if(timerStartTime!=0){
					StringBuffer text=new StringBuffer("");
					if(ms>1000L*60L*60L*24L){
						text.append(ms/(1000L*60L*60L*24L)).append(" days ");
						ms=ms%(1000L*60L*60L*24L);
					}if(ms>1000L*60L*60L){
						text.append(ms/(1000L*60L*60L)).append(" hours ");
						ms=ms%(1000L*60L*60L);
					}if(ms>1000L*60L){
						text.append(ms/(1000L*60L)).append(" minutes ");
						ms=ms%(1000L*60L);
					}if(ms>1000L){
						text.append(ms/(1000L)).append(" seconds ");
						ms=ms%(1000L);
					}
					Intent intent=new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Try after "+text);
					intent.putExtra("description", "last delivery is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}else{

					long miliseconds = Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfTakeOrderStart(miliseconds);
					
					Date now = new Date();
					String time = new SimpleDateFormat("HH:mm").format(now);
					app.setTimeOfTakeOrderStart(time);

					MyLocation object = new MyLocation();
					app.setTakeOrderLocation(object);
					boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}
						else{
							if(!isAdhocOrder && mSelectedRetailerForDisplay!=null && mSelectedRetailerForDisplay.getPhoneNumber().length()!=10 && mSelectedRetailerForDisplay.getPhoneNumber2().length()!=10
									&& mSelectedRetailerForDisplay.getContactPersonPhoneNumber().length()!=10 && mSelectedRetailerForDisplay.getContactPersonPhoneNumber2().length()!=10){
								isTakeOrderClicked=true;
								showUpdateMobileDialog("Retailer Mobile Number Not Found or Incorrect",
										"You need to edit retailer mobile number to continue");
							}else{
								
								try
								{
									app.getDbManager().deleteAllRowOfCurrentOrderTemp();
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								
								Intent intent = new Intent(RouteRetailer.this,
										TakeOrderColorDialogManageInvoice.class);
								try {
									String retailerDistributorId = mRetailerList.get(
											pos).getRetailerDistributorId();
									if (retailerDistributorId != null
											&& !retailerDistributorId.equals("")) {

										intent.putExtra("checkId", "AD");
										intent.putExtra("retDistributorId",
												retailerDistributorId);
									}
								} catch (Exception e) {
								}
								startActivity(intent);
							}
						}
					}else{
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}
			}
		});
	}

	/**
	 * PackageManager.getPackageInfo throws NameNotFoundException for a package that is not
	 * installed, so the catch is what produces false.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager packageManager = getApplicationContext().getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	
	/**
	 * With a known source, it builds a directions query from webUrl with saddr and daddr, pinned
	 * to the maps app when that app is installed. With an empty source, the maps app still gets an
	 * empty saddr, but a browser gets a destination query at zoom 18 instead. Both paths set the
	 * back-navigation flag and, on non-large screens, post a message that makes the detail pane
	 * visible.
	 */
	public void showMapFromCurrentLocationToRetailerLocation(String sourceAddr,String destAddr){
		if(!sourceAddr.equals("")){
			String url=webUrl+"saddr="+sourceAddr+"&daddr="+destAddr;
			Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (isAppInstalled("com.google.android.apps.maps")) {
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			} 
			startActivity(intent);
			isBackPressedCalledFromParentCategoryList=true;
			if(!isScreenIsLarge)
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
		}else{
			if (isAppInstalled("com.google.android.apps.maps")) {
				String url=webUrl+"saddr="+sourceAddr+"&daddr="+destAddr;
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				startActivity(intent);
			}else{
				String url=webUrl+"q="+destAddr+"&z=18&iwloc=1&output=embed";
				Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
			isBackPressedCalledFromParentCategoryList=true;
			if(!isScreenIsLarge)
				handler.sendEmptyMessage(SHOW_RETAILER_DETAIL_FLAG);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadAndRefreshRetailerList();
	}

	@Override
	public void onBackPressed() {

		// The location dialog may still be up from a show-on-map request, so it is dismissed
		// first; a failure there is only logged.
		if (pdLocation != null && pdLocation.isShowing()) {
			try {
				pdLocation.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
		}

		
		// On single-pane screens, back from the detail pane returns to the list; both inner
		// branches end with the flag cleared and the list shown. Otherwise the saved row position
		// is reset to 0 and the activity closes.
		if(isLayoutSmall){
			if(isLayoutDetaileOpen){
				if(isBackPressedCalledFromParentCategoryList){
					isBackPressedCalledFromParentCategoryList=false;
					setLayoutVisibility(1);
				}else{
					setLayoutVisibility(1);
				}
			}else{
				app.setSelectedRetailerPosition(0);
				super.onBackPressed();
			}
		}else{
			app.setSelectedRetailerPosition(0);
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Scans mRetailerList for the first retailer whose getRetailerId equals the id stored in
	 * SoloApplication, and returns 0 when none matches. mRetailerList must be non-null.
	 */
	public int getSelectedPositionByRetailerId(){
		int position=0;
		for(int i=0;i<mRetailerList.size();i++){
			if(mRetailerList.get(i).getRetailerId().equals(app.getRetailerId())){
				position=i;
				break;
			}
		}
		return position;
	}
	
	/**
	 * Adapter for the retailer rows. It keeps originalList as the unfiltered rows and retailerList
	 * as the rows currently shown. selectedPos picks the highlighted row, and drawing that row
	 * also pushes it into the detail pane.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean>{
		String retailerName,retailerAddress,retailerLocation;
		Context context;
		int resource;
		private ArrayList<RetailerBean> retailerList;
		private ArrayList<RetailerBean> originalList;
		private int selectedPos = 0;

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> retailerBean) {
			super(context, resource, retailerBean);

			this.context = context;
			this.resource = resource;
			this.retailerList = new ArrayList<RetailerBean>();
			this.retailerList.addAll(retailerBean);
			this.originalList = new ArrayList<RetailerBean>();
			this.originalList.addAll(retailerList);
		}

		/**
		 * Passing -1, as the search watcher does, leaves no row highlighted, since no position
		 * ever equals -1. notifyDataSetChanged redraws the rows so the highlight moves.
		 */
		public void setSelectedPosition(int pos){ 
			selectedPos = pos;

			// inform the view of this change
			notifyDataSetChanged();
		}

		public int getSelectedPosition(){
			return selectedPos;
		}
		/**
		 * Reuses convertView and its ViewHolder tag when one is given, and inflates a new row
		 * otherwise. The selected row gets the highlight colour and white text, and also calls
		 * updateRetailerDetailsView, so redrawing it refreshes the detail pane and
		 * SoloApplication's retailer fields.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if(convertView==null){
				holder = new ViewHolder();
				LayoutInflater inflater =((Activity)getContext()).getLayoutInflater();
				convertView=inflater.inflate(resource, parent, false);
				holder.txtRetailerName=(TextView)convertView.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress=(TextView)convertView.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation=(TextView)convertView.findViewById(R.id.retailer_location);
				holder.root =(RelativeLayout)convertView.findViewById(R.id.retailer_list_item_root);

				// Store the holder with the view.
				convertView.setTag(holder);

			}	
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			retailerName=retailerList.get(position).getName();
			retailerAddress=retailerList.get(position).getAddress();
			retailerLocation=retailerList.get(position).getLocation();

			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			if(selectedPos == position){
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_selected));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color_white));
				updateRetailerDetailsView(retailerList.get(position));
			}else{
				holder.root.setBackgroundColor(context.getResources().getColor(R.color.color_list_item_normal));
				holder.txtRetailerName.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerAddress.setTextColor(context.getResources().getColor(R.color.txt_color));
				holder.txtRetailerLocation.setTextColor(context.getResources().getColor(R.color.txt_color));
			}

			return convertView;
		}
		/**
		 * Created on first use and then reused, so the same CustomerFilter serves every search.
		 */
		@Override
		public Filter getFilter() {
			if (filter == null)
				filter = new CustomerFilter();
			return filter;
		}
		private CustomerFilter filter;

		@SuppressWarnings("unchecked")
		private class CustomerFilter extends Filter {

			@Override
			protected Filter.FilterResults performFiltering(CharSequence constraint) {

				constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();

				if(constraint != null && constraint.toString().length() > 0)
				{ 
					ArrayList<RetailerBean> filteredItems = new ArrayList<RetailerBean>();

					for(int i = 0, l = originalList.size(); i < l; i++)
					{
						RetailerBean retailerBean = originalList.get(i);
						if(retailerBean.getName().toLowerCase().contains(constraint)){
							filteredItems.add(retailerBean);
						}else if(retailerBean.getLocation().toLowerCase().contains(constraint)){
							filteredItems.add(retailerBean);
						}						
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				}else{
					synchronized(this)
					{
						result.values = originalList;
						result.count = originalList.size();
					}
				}
				return result;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				retailerList= (ArrayList<RetailerBean>)results.values;
				notifyDataSetChanged();
				clear();
				for(int i = 0, l = retailerList.size(); i < l; i++)
					add(retailerList.get(i));
				notifyDataSetInvalidated();
			}
		} 
		/**
		 * Caches the row's child views so getView can skip findViewById when a recycled row is
		 * reused.
		 */
		class ViewHolder {	
			public RelativeLayout root;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public TextView txtRetailerName;
		}
	}

	/**
	 * Cannot be dismissed with Back or by tapping outside. "Yes" opens the system location source
	 * settings; "No" only closes the dialog.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\nDo you want to enable it?")
		.setCancelable(false)
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						final Intent callGPSSettingIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int id) {
				dialog.cancel();
			}
		});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Resets the session fields in SoloApplication: name, session id, retailer id, both attendance
	 * values and the logged-in flag. LogoutTask calls it after a successful logout.
	 */
	public void clearSharedPreferences()
	{
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn( false);
	}
	
	/**
	 * Returns true only when there is an active network that is available and connected or
	 * connecting. The result is also stored in connected, which is returned as is if the lookup
	 * throws.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {   
			connectivityManager = (ConnectivityManager)con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isAvailable() && netInfo.isConnectedOrConnecting()) {
				return connected = true;
			} else
				return connected = false;
		} catch (Exception e) {                  
			Log.d("connectivity", e.toString());
		}
		return connected;		
	}
	
	/**
	 * Builds and shows a full-screen edit dialog for mSelectedRetailerForDisplay, with typing
	 * filters on each field. The fields are prefilled and marked with errors, and on save they are
	 * validated, packed into a new RetailerBean and passed to SaveEditedRetailerDetails. When no
	 * retailer is shown, only an attention alert appears.
	 */
	public void showEditDetailsDialog(){
		if (mSelectedRetailerForDisplay != null) {
			dialogEditRetailer = new Dialog(this,
					android.R.style.Theme_Light_NoTitleBar);
			dialogEditRetailer
					.setContentView(R.layout.edit_retailer_details_dialog);
			LinearLayout lin_edit_retailer_detail = (LinearLayout) dialogEditRetailer
					.findViewById(R.id.lin_edit_retailer_detail);
			lin_edit_retailer_detail.setBackgroundColor(getResources()
					.getColor(R.color.bg_color));
			dialogEditRetailer.setTitle("Edit Retailer Contact Details");
			dialogEditRetailer.setCanceledOnTouchOutside(false);
			dialogEditRetailer.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			TextView etName = (TextView) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtname);
			final EditText etEmail = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edEmail);
			final EditText etAddress = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edAddress);
			
			InputFilter retAddressFilter=new InputFilter() {
				
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
					if (!source.toString().matches(pattern)) {
						return "";
					}
					return null;
				}
			};
			etAddress.setFilters(new InputFilter[]{retAddressFilter});
			
			final TextView etContName = (TextView) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtContactPersonName);
			final EditText etContName2 = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtContactPersonName2);
			final EditText etContPhone = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edContactPersonPhone);
			final EditText etContPhone2 = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edContactPersonPhone2);
			final EditText etMobile = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edphoneNo);
			final EditText etLandline1 = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edphoneNo2);
			final EditText etLandline2 = (EditText) dialogEditRetailer
					.findViewById(R.id.edit_retailer_edlandline);
			final TextView etPincode = (TextView) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtPincode);
			final TextView txtMarket = (TextView) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtMarket);
			final TextView txtDob = (TextView) dialogEditRetailer
					.findViewById(R.id.edit_retailer_txtDob);
			
			etContName.setEnabled(false);
			
			InputFilter retLandLineFilter=new InputFilter(){
				
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String pattern = "^[0-9\\s-]*$";
					if(source.toString().matches(pattern) && dest.length()<=10){
						return null;
					}else{
						return "";
					}
				}
			};
			
			etLandline1.setFilters(new InputFilter[]{retLandLineFilter});
			etLandline2.setFilters(new InputFilter[]{retLandLineFilter});

			// Digits only. Together with LengthFilter(10) on the three phone fields, this caps
			// each of them at ten digits.
			InputFilter retMobileNumber=new InputFilter(){
				
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String pattern = "^[0-9]*$";
					if (!source.toString().matches(pattern)) {
						return "";
					}
					return null;
				}
			};

			InputFilter name_filter=new InputFilter(){
				
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
					if (!source.toString().matches(pattern)) {
						return "";
					}
					return null;
				}
			};
			etContName2.setFilters(new InputFilter[]{name_filter});
			
			etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),retMobileNumber});
			etContPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),retMobileNumber});
			etContPhone2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10),retMobileNumber});
			
			// Letters, digits, dot, underscore and @ only. Characters such as hyphen or plus,
			// which EMAIL_REGEX allows, cannot be typed into the field.
			InputFilter retEmailFilter=new InputFilter() {
				
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					String pattern = "^[a-zA-Z0-9\\._@]*$";
					if (!source.toString().matches(pattern)) {
						return "";
					}
					return null;
				}
			};
			etEmail.setFilters(new InputFilter[]{retEmailFilter});

			etName.setText(mSelectedRetailerForDisplay.getName());
			etEmail.setText(mSelectedRetailerForDisplay.getEmail());
			etMobile.setText(mSelectedRetailerForDisplay.getPhoneNumber());
			etLandline1.setText(mSelectedRetailerForDisplay.getPhoneNumber2());
			etLandline2.setText(mSelectedRetailerForDisplay.getLandline());
			etAddress.setText(mSelectedRetailerForDisplay.getAddress());
			etPincode.setText(mSelectedRetailerForDisplay.getPincode());
			etContName.setText(mSelectedRetailerForDisplay
					.getContactPersonName());
			etContName2.setText(mSelectedRetailerForDisplay
					.getContactPersonName2());
			txtMarket.setText(mSelectedRetailerForDisplay.getLocation());
			etContPhone.setText(mSelectedRetailerForDisplay
					.getContactPersonPhoneNumber());
			etContPhone2.setText(mSelectedRetailerForDisplay
					.getContactPersonPhoneNumber2());
			txtDob.setText(mSelectedRetailerForDisplay.getDob());
			
			// A snapshot of the mobile number as loaded, used only to flag the field before the
			// user edits anything.
			final String mMobile = etMobile.getText().toString();

			// When the contact phone starts out empty or "0", each change to the mobile number is
			// copied into the contact phone, replacing its whole text. This keeps the contact
			// phone, which is mandatory on save, filled.
			if (etContPhone.getText().toString().equals("")
					|| etContPhone.getText().toString().equals("0")) {
				etMobile.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (etMobile.getError() != null) {
							etMobile.setError(null);
						}
						if(s!=null){
							etContPhone.setText(s.toString());
						}
					}
				});
			}

			// These three checks run in order, and each later setError replaces the earlier one.
			// An empty number therefore ends up showing "Please enter exactly 10 digits". A
			// nine-digit number shows the same message, and "Invalid Number" wins only when the
			// text has characters that are not digits.
			if (mMobile.length() == 0) {
				etMobile.setError(getErrorString("Mandatory Field"));
			}

			if (!(mMobile.length() == 10)) {
				etMobile.setError(getErrorString("Please enter exactly 10 digits"));
			}

			if (!mMobile.toString().matches("^[0-9]*$")) {
				etMobile.setError(getErrorString("Invalid Number"));
			}

			Button btnSave = (Button) dialogEditRetailer
					.findViewById(R.id.edit_retailer_btnSave);
			btnSave.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All fields are re-read when Save is tapped, and every check runs so that
					// every invalid field gets its own error. Nothing is saved unless all of them
					// pass.
					final String patternLandline = "^[0-9\\s-]*$";
					String mEmail = etEmail.getText().toString();
					String mContPhone = etContPhone.getText().toString();
					final String mContPhone2 = etContPhone2.getText()
							.toString();
					final String mMobile = etMobile.getText().toString();
					final String mLandline1 = etLandline1.getText().toString();
					final String mLandline2 = etLandline2.getText().toString();
					String mContectPersonSec = etContName2.getText().toString();

					if (mContectPersonSec.equals(""))
						mContectPersonSec = "";

					boolean allInputValid = true;

					if (mMobile.length() == 0) {
						etMobile.setError(getErrorString("Mandatory Field"));
						allInputValid = false;
					}

					if (!(mMobile.length() == 10)) {
						etMobile.setError(getErrorString("Please enter exactly 10 digits"));
						allInputValid = false;
					}

					if (!mMobile.toString().matches("^[0-9]*$")) {
						etMobile.setError(getErrorString("Invalid Number"));
						allInputValid = false;
					}

					if (!mLandline1.toString().matches(patternLandline)) {
						etLandline1.setError(getErrorString("Invalid Number"));
						allInputValid = false;
					}

					if (!mLandline2.toString().matches(patternLandline)) {
						etLandline2.setError(getErrorString("Invalid Number"));
						allInputValid = false;
					}
					mEmail = mEmail.trim();

					if (!mEmail.equals("")
							&& !Pattern.matches(EMAIL_REGEX, mEmail)) {
						etEmail.setError(getErrorString("Invalid email address"));
						allInputValid = false;
					}
					
					// The contact phone is mandatory and must be exactly 10 digits. The second
					// contact phone is optional, and when filled in it is held to the same rule.
					if (mContPhone.length() == 0) {
						etContPhone
								.setError(getErrorString("Mandatory Field"));
						allInputValid = false;
					}
					if (!mContPhone.toString().matches("^[0-9]*$")) {
						etContPhone.setError(getErrorString("Invalid Number"));
						allInputValid = false;
					}

					if (!(mContPhone.length() == 10)) {
						etContPhone
								.setError(getErrorString("Please enter exactly 10 digits"));
						allInputValid = false;
					}

					if (!(mContPhone2.equals("")) && (!mContPhone2.toString().matches("^[0-9]*$"))) {
						etContPhone2.setError(getErrorString("Invalid Number"));
						allInputValid = false;
					}

					if ((!mContPhone2.equals("")) && !(mContPhone2.length() == 10)) {
						etContPhone2
								.setError(getErrorString("Please enter exactly 10 digits"));
						allInputValid = false;
					}

					if (allInputValid) {

						// The bean carries only the editable fields, plus the salesman id and the
						// server retailer id that identify the record. The field named etLandline1
						// is saved as phone number 2, and etLandline2 as the landline.
						RetailerBean retailerEditedDetails = new RetailerBean();
						retailerEditedDetails.setAddress(etAddress.getText()
								.toString());
						retailerEditedDetails
								.setContactPersonPhoneNumber(etContPhone
										.getText().toString());
						retailerEditedDetails.setPhoneNumber(etMobile.getText()
								.toString());
						retailerEditedDetails.setEmail(etEmail.getText()
								.toString());
						retailerEditedDetails
								.setContactPersonPhoneNumber2(etContPhone2
										.getText().toString());
						retailerEditedDetails.setLandline(etLandline2.getText()
								.toString());
						retailerEditedDetails.setPhoneNumber2(etLandline1
								.getText().toString());
						retailerEditedDetails.setAddedBySalesmanId(app
								.getSalesmanId());
						retailerEditedDetails.setServerRetailerId(mSelectedRetailerForDisplay.getServerRetailerId());
						retailerEditedDetails.setContactPersonName2(mContectPersonSec);
						new SaveEditedRetailerDetails().execute(retailerEditedDetails);
					} else {
						Toast.makeText(RouteRetailer.this,
								"Invalid Inputs Please check red icons...",
								Toast.LENGTH_LONG).show();
					}
				}
			});

			Button btnCancel = (Button) dialogEditRetailer
					.findViewById(R.id.edit_retailer_btnCancel);
			btnCancel.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialogEditRetailer!=null)
					dialogEditRetailer.dismiss();
				}
			});
			dialogEditRetailer.show();
		} else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Attention");
			alertDialog.setMessage("No Retailer selected");

			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog,
						final int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}
	
	/**
	 * With isFinish set, OK closes both dialogs. It then continues into the order screen if the
	 * edit began from a blocked order, otherwise it reloads the retailers with
	 * FetchRetailerListByRouteId, and on single-pane screens it returns to the list pane. Without
	 * isFinish, only this alert closes, so the edit dialog stays open for another try.
	 */
	void showEditResponse(String title,String msg,final boolean isFinish){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);

		alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				if(isFinish){
					dialog.dismiss();
					if(dialogEditRetailer!=null && dialogEditRetailer.isShowing()){
						dialogEditRetailer.dismiss();
					}
					if(isTakeOrderClicked){

						// This routing mirrors the take-order button: the "11" flag picks
						// ParentCategoryList, and otherwise the distributor extras are read from
						// the last tapped index.
						if(parameters.get("11")){
							Intent intent=new Intent(RouteRetailer.this,ParentCategoryList.class);
							startActivity(intent);
						}else{
							Intent intent=new Intent(RouteRetailer.this,TakeOrderColorDialogManage.class);
							try{
								String retailerDistributorId=mRetailerList.get(pos).getRetailerDistributorId();
								if(retailerDistributorId!=null && !retailerDistributorId.equals("")){

									intent.putExtra("checkId", "AD");
									intent.putExtra("retDistributorId", retailerDistributorId);
								}
							}catch(Exception e){
							}
							startActivity(intent);
						}
					}else{
						new FetchRetailerListByRouteId().execute();
					}
					if(isLayoutSmall)
						setLayoutVisibility(1);
				}else{
					dialog.dismiss();
				}
			}
		});

		alertDialog.show();
	}
	
	/**
	 * Cannot be cancelled, and its only button opens the edit dialog. The user must therefore go
	 * through editing the contact details, or cancel that dialog, before trying the order again.
	 */
	void showUpdateMobileDialog(String title,String msg){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);

		alertDialog.setPositiveButton("Update Details", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				showEditDetailsDialog();
			}
		});
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
	
	/**
	 * Wraps the text in a black foreground span over its full length, so setError popups draw it
	 * in black.
	 */
	SpannableStringBuilder getErrorString(String title){
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}
	
	/**
	 * Saves an edited retailer through DBManager.editRetailer on a background thread, with a
	 * progress dialog shown meanwhile. A result of exactly 1 is treated as success: it starts the
	 * Upload service and shows the success alert that continues the flow. Any other result shows
	 * the retry alert.
	 */
	class SaveEditedRetailerDetails extends AsyncTask<RetailerBean,Void, Long>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(RouteRetailer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(RetailerBean... retailerDetail) {
			DBManager dbMgr=app.getDbManager();
			long result=dbMgr.editRetailer(retailerDetail[0]);
			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
			if(pd !=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					com.fennevex.gopal.log.Log.printStackTrack(e);
				}
			}
			if (result == 1) {
				Intent service = new Intent(RouteRetailer.this, Upload.class);
				startService(service);
				showEditResponse("Successfully Updated","Details of "+mSelectedRetailerForDisplay.getName()+" updated successfully", true);
			} else {
				showEditResponse("Failed","Some problem occured.. Please try again later", false);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Passing null clears every detail view, empties SoloApplication's retailer id and hides the
	 * survey button, which makes each action report that no retailer is selected. A retailer fills
	 * the views, applies the survey status rule and copies its fields into SoloApplication. The
	 * map destination fields and the selected local retailer id are left unchanged.
	 */
	void updateRetailerDetailsView(RetailerBean retailerDetails){
		mSelectedRetailerForDisplay=retailerDetails;

		if(retailerDetails==null){
			txtretailerName.setText("Please Select a Retailer");
			txtretailerAddress.setText("");
			txtretailerContPhn1.setText("");
			txtretailerContPhn2.setText("");
			txtretailerContName.setText("");
			txtretailerPhn1.setText("");
			txtretailerPhn2.setText("");
			txtretailerlandline.setText("");
			txtretailerEmail.setText("");
			retailerDueText.setText("");
			app.setRetailerId("");
			survey.setVisibility(Button.INVISIBLE);
		}else{
			txtretailerName.setText(retailerDetails.getName());
			txtretailerAddress.setText(retailerDetails.getAddress());
			txtretailerContPhn1.setText(retailerDetails.getContactPersonPhoneNumber());
			txtretailerContPhn2.setText(retailerDetails.getContactPersonPhoneNumber2());
			txtretailerContName.setText(retailerDetails.getContactPersonName());
			txtretailerPhn1.setText(retailerDetails.getPhoneNumber());
			txtretailerPhn2.setText(retailerDetails.getPhoneNumber2());
			txtretailerlandline.setText(retailerDetails.getLandline());
			txtretailerEmail.setText(retailerDetails.getEmail());
			String retailerDueAmount=db.getRetailerDueAmount(retailerDetails.getRetailerId());
			if(retailerDueAmount!=null && retailerDueAmount.length()>0){
				retailerDueText.setText(retailerDueAmount);
			}else{
				retailerDueText.setText("0");
			}
		if(!isAdhocOrder){
		if(retailerDetails.getSurveyStatus()!=null )
		{
			
			if(retailerDetails.getSurveyStatus().toString().equals("C"))
			{
				survey.setVisibility(Button.INVISIBLE);
			}
			else if(retailerDetails.getSurveyStatus().toString().equals("I"))
			{
				if(parameters.get("15")){
					survey.setVisibility(Button.VISIBLE);
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				}else{
					survey.setVisibility(Button.INVISIBLE);
				}
			}
			else if(retailerDetails.getSurveyStatus().toString().equals("N"))
			{
				if(parameters.get("15")){
					survey.setVisibility(Button.VISIBLE);
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				}else{
					survey.setVisibility(Button.INVISIBLE);
				}
			}
			else if(retailerDetails.getSurveyStatus().toString().equals(""))
			{
				if(parameters.get("15")){
					survey.setVisibility(Button.VISIBLE);
					survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
				}else{
					survey.setVisibility(Button.INVISIBLE);
				}
				
			}
		}
		else
		{
			if(parameters.get("15")){
				survey.setVisibility(Button.VISIBLE);
				survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
			}else{
				survey.setVisibility(Button.INVISIBLE);
			}
		}
		}
			app.setCityId(retailerDetails.getCityId());
			app.setStateId(retailerDetails.getStateId());
			app.setRetailerId(retailerDetails.getServerRetailerId());
			app.setRetailerName(retailerDetails.getName());
			app.setRetailerAddress(retailerDetails.getAddress());
			app.setRetailerContactPhone(retailerDetails.getContactPersonPhoneNumber());
			app.setRetailerMarket(retailerDetails.getLocation());
		}
	}

	// Reads the order type from the intent, or from the application when the intent has none,
	// then loads the matching retailer list and shows the buttons allowed for that type.
	private void loadAndRefreshRetailerList(){
		// Single-pane screens go back to the list pane, or to the detail pane if the
		// back-navigation flag is set. Focus then moves from the search box to the main layout.
		if(isLayoutSmall)
			setLayoutVisibility(1);
		isTakeOrderClicked=false;
		retailerSearch.clearFocus();
		mainLayout.requestFocus();
		Intent intent=getIntent();
		// An order type in the launching intent takes priority. Route orders load the route's
		// retailers and set each button from its flag; adhoc orders load all of the salesman's
		// retailers and hide the buttons that only apply to routes. An intent value other than "1"
		// or "2" loads nothing.
		if(intent.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER)!=null){
			TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER=intent.getStringExtra(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER);
			if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ROUTE_ORDER)){
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
				// The task's onPostExecute runs on this same UI thread, so it cannot start until
				// this method returns, and the button visibility set below is in place before the
				// list is bound.
				new FetchRetailerListByRouteId().execute();
				if(parameters.get("40")){
					takeOrder.setVisibility(Button.VISIBLE);
				}else{
					takeOrder.setVisibility(Button.GONE);
				}
				if(parameters.get("41")){
					noOrder.setVisibility(Button.VISIBLE);
				}else{
					noOrder.setVisibility(Button.GONE);
				}
				if(parameters.get("42")){
					OrderHistory.setVisibility(Button.VISIBLE);
				}else{
					OrderHistory.setVisibility(Button.GONE);
				}
				if(parameters.get("43")){
					showOnMap.setVisibility(Button.VISIBLE);
				}else{
					showOnMap.setVisibility(Button.GONE);
				}
				if(parameters.get("44")){
					openingStock.setVisibility(Button.VISIBLE);
				}else{
					openingStock.setVisibility(Button.GONE);
				}
				if(parameters.get("33")){
					paymentCollection.setVisibility(Button.VISIBLE);
				}else{
					paymentCollection.setVisibility(Button.GONE);
				}
				if(parameters.get("35")){
					salesRetrun.setVisibility(Button.VISIBLE);
				}else{
					salesRetrun.setVisibility(Button.GONE);
				}
				if(parameters.get("51")){
					_retailerCommfeed.setVisibility(Button.VISIBLE);
				}else{
					_retailerCommfeed.setVisibility(Button.GONE);
				}
				if(parameters.get("52")){
					_retailerMarketIntelligence.setVisibility(Button.VISIBLE);
				}else{
					_retailerMarketIntelligence.setVisibility(Button.GONE);
				}
			}else if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADHOC_ORDER)){
				app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADHOC_ORDER);
				new FetchRetailerList().execute();
				if(parameters.get("40")){
					takeOrder.setVisibility(Button.VISIBLE);
				}else{
					takeOrder.setVisibility(Button.GONE);
				}
				if(parameters.get("42")){
					OrderHistory.setVisibility(Button.VISIBLE);
				}else{
					OrderHistory.setVisibility(Button.GONE);
				}
				noOrder.setVisibility(Button.GONE);
				survey.setVisibility(Button.INVISIBLE);
				btnEditDetails.setVisibility(Button.GONE);
				showOnMap.setVisibility(Button.GONE);
				openingStock.setVisibility(Button.GONE);
				paymentCollection.setVisibility(Button.GONE);
				salesRetrun.setVisibility(Button.GONE);
				_retailerCommfeed.setVisibility(Button.GONE);
				_retailerMarketIntelligence.setVisibility(Button.GONE);
				isAdhocOrder=true;
			}
		}else{
			// Without an intent value, the type saved in SoloApplication is used. This branch
			// handles route and adhoc orders like the intent branch, but leaves the comm-feed and
			// market-intelligence buttons as they were. Code "3" closes this screen and opens
			// NewRetailerDetail instead. A null saved type loads nothing.
			TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER=app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder();
			if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER!=null){
				if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ROUTE_ORDER)){
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ROUTE_ORDER);
					new FetchRetailerListByRouteId().execute();
					if(parameters.get("40")){
						takeOrder.setVisibility(Button.VISIBLE);
					}else{
						takeOrder.setVisibility(Button.GONE);
					}
					if(parameters.get("41")){
						noOrder.setVisibility(Button.VISIBLE);
					}else{
						noOrder.setVisibility(Button.GONE);
					}
					if(parameters.get("42")){
						OrderHistory.setVisibility(Button.VISIBLE);
					}else{
						OrderHistory.setVisibility(Button.GONE);
					}
					if(parameters.get("43")){
						showOnMap.setVisibility(Button.VISIBLE);
					}else{
						showOnMap.setVisibility(Button.GONE);
					}
					if(parameters.get("44")){
						openingStock.setVisibility(Button.VISIBLE);
					}else{
						openingStock.setVisibility(Button.GONE);
					}
					if(parameters.get("33")){
						paymentCollection.setVisibility(Button.VISIBLE);
					}else{
						paymentCollection.setVisibility(Button.GONE);
					}
					if(parameters.get("35")){
						salesRetrun.setVisibility(Button.VISIBLE);
					}else{
						salesRetrun.setVisibility(Button.GONE);
					}
				}else if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADHOC_ORDER)){
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADHOC_ORDER);
					new FetchRetailerList().execute();
					if(parameters.get("40")){
						takeOrder.setVisibility(Button.VISIBLE);
					}else{
						takeOrder.setVisibility(Button.GONE);
					}
					if(parameters.get("42")){
						OrderHistory.setVisibility(Button.VISIBLE);
					}else{
						OrderHistory.setVisibility(Button.GONE);
					}
					noOrder.setVisibility(Button.GONE);
					survey.setVisibility(Button.INVISIBLE);
					btnEditDetails.setVisibility(Button.GONE);
					showOnMap.setVisibility(Button.GONE);
					openingStock.setVisibility(Button.GONE);
					paymentCollection.setVisibility(Button.GONE);
					salesRetrun.setVisibility(Button.GONE);
					isAdhocOrder=true;
				}else if(TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER.equals(ADD_NEW_RETAILER_ORDER)){
					app.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(ADD_NEW_RETAILER_ORDER);
					// finish is called before the new screen starts, so this activity is not kept
					// on the back stack behind NewRetailerDetail.
					finish();
					Intent i=new Intent(this,NewRetailerDetail.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				}
			}
		}
	}

	/**
	 * Loads the current route's retailers into mRetailerList on a background thread. On the UI
	 * thread it then restores the selected row, binds a new adapter and fills the detail views,
	 * due amount, map fields and SoloApplication from that row. An empty or null list shows a
	 * message whose OK button closes the activity.
	 */
	class FetchRetailerListByRouteId extends AsyncTask<String,Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(RouteRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String...params) {
			SoloApplication app=(SoloApplication)getApplication();
			DBManager db=app.getDbManager();
			mRetailerList=db.getRetailerListByRouteIdForShow(routeId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(pd !=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					com.fennevex.gopal.log.Log.printStackTrack(e);
				}
			}
			// With no search text, the position saved in SoloApplication is reused; otherwise the
			// position is found by retailer id. Either way it must be smaller than the list size,
			// because it indexes mRetailerList directly.
			int selectedRetailerPos;
			if(mRetailerList!=null && mRetailerList.size()!=0){

				if(retailerSearch.getText().toString().equals("")){
					selectedRetailerPos=RouteRetailer.this.app.getSelectedRetailerPosition();
				}else{
					selectedRetailerPos=getSelectedPositionByRetailerId();
				}
				mSelectedRetailerForDisplay=mRetailerList.get(selectedRetailerPos);
				mRetailersListAdatper=new RetailersListAdatper(RouteRetailer.this,R.layout.route_retailer_list_item,mRetailerList);
				listview.setSelected(true);
				// The stored selected retailer id is taken from the restored position.
				app.setSelectedRetailerId(mRetailerList.get(selectedRetailerPos).getRetailerId());
				listview.setAdapter(mRetailersListAdatper);
				mRetailersListAdatper.setSelectedPosition(selectedRetailerPos);
				listview.setSelection(selectedRetailerPos);
				txtretailerName.setText(mRetailerList.get(selectedRetailerPos).getName());
				txtretailerAddress.setText(mRetailerList.get(selectedRetailerPos).getAddress());
				txtretailerContPhn1.setText(mRetailerList.get(selectedRetailerPos).getContactPersonPhoneNumber());
				txtretailerContPhn2.setText(mRetailerList.get(selectedRetailerPos).getContactPersonPhoneNumber2());
				txtretailerContName.setText(mRetailerList.get(selectedRetailerPos).getContactPersonName());
				txtretailerPhn1.setText(mRetailerList.get(selectedRetailerPos).getPhoneNumber());
				txtretailerPhn2.setText(mRetailerList.get(selectedRetailerPos).getPhoneNumber2());
				txtretailerlandline.setText(mRetailerList.get(selectedRetailerPos).getLandline());
				txtretailerEmail.setText(mRetailerList.get(selectedRetailerPos).getEmail());

				String retailerDueAmount=db.getRetailerDueAmount(mRetailerList.get(selectedRetailerPos).getRetailerId());
				
				if(retailerDueAmount!=null && retailerDueAmount.length()>0){
					retailerDueText.setText(retailerDueAmount);
				}else{
					retailerDueText.setText("0");
				}
				
				app.setCityId(mRetailerList.get(selectedRetailerPos).getCityId());
				app.setStateId(mRetailerList.get(selectedRetailerPos).getStateId());
				app.setRetailerId(mRetailerList.get(selectedRetailerPos).getServerRetailerId());
				app.setRetailerName(mRetailerList.get(selectedRetailerPos).getName());
				app.setRetailerAddress(mRetailerList.get(selectedRetailerPos).getAddress());
				app.setRetailerContactPhone(mRetailerList.get(selectedRetailerPos).getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(selectedRetailerPos).getLocation());
				selectedRetailerLatitude=mRetailerList.get(selectedRetailerPos).getLatitude();
				selectedRetailerLongitude=mRetailerList.get(selectedRetailerPos).getLongitude();
				selectedRetailerAddress=mRetailerList.get(selectedRetailerPos).getAddress();
				selectedRetailerMarket=mRetailerList.get(selectedRetailerPos).getLocation();
				selectedRetailerCity=mRetailerList.get(selectedRetailerPos).getCityName();
				selectedRetailerState=mRetailerList.get(selectedRetailerPos).getStateName();
				// For route orders, the "15" flag first sets the survey button, and then the
				// retailer's status adjusts it. Unlike the row-tap handler, an unrecognised status
				// here keeps the visibility set by the flag.
				if(!isAdhocOrder){
					if(parameters.get("15")){
					survey.setVisibility(Button.VISIBLE);
				}else{
					survey.setVisibility(Button.INVISIBLE);
				}
					if(mRetailerList.get(selectedRetailerPos).getSurveyStatus()!=null )
					{
						
						if(mRetailerList.get(selectedRetailerPos).getSurveyStatus().toString().equals("C"))
						{
							survey.setVisibility(Button.INVISIBLE);
						}
						else if(mRetailerList.get(selectedRetailerPos).getSurveyStatus().toString().equals("I"))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
						}
						else if(mRetailerList.get(selectedRetailerPos).getSurveyStatus().toString().equals("N"))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
						}
						else if(mRetailerList.get(selectedRetailerPos).getSurveyStatus().toString().equals(""))
						{
							if(parameters.get("15")){
								survey.setVisibility(Button.VISIBLE);
								survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
							}else{
								survey.setVisibility(Button.INVISIBLE);
							}
						}
					}
					else
					{
						if(parameters.get("15")){
							survey.setVisibility(Button.VISIBLE);
							survey.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_bg));
						}else{
							survey.setVisibility(Button.INVISIBLE);
						}
					}
				}
				// With search text present, the filter is applied again. Filter.filter runs
				// asynchronously, so the saved position is highlighted first, and the filtered
				// rows replace the list once publishResults runs.
				if(!retailerSearch.getText().toString().equals("")){
					if(mRetailersListAdatper!=null){
						mRetailersListAdatper.getFilter().filter(retailerSearch.getText().toString());
					}
					int position = app.getSelectedRetailerPosition();
					listview.setSelected(true);
					mRetailersListAdatper.setSelectedPosition(position);
					listview.setSelection(position);
				}
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(RouteRetailer.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("No retailer in this route");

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

	/**
	 * Loads every retailer of the logged-in salesman for adhoc orders. It selects and binds the
	 * same way as the route task, but fills only the name, the address and the first contact view,
	 * which gets the retailer's own phone number. It does not set the due amount, the map fields
	 * or the survey button.
	 */
	class FetchRetailerList extends AsyncTask<String,Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd=new ProgressDialog(RouteRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String...params) {
			SoloApplication app=(SoloApplication)getApplication();
			DBManager db=app.getDbManager();
			mRetailerList=db.getRetailerListForShow(app.getSalesmanId());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(pd !=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					com.fennevex.gopal.log.Log.printStackTrack(e);
				}
			}
			int selectedRetailerPos;
			if(mRetailerList != null && mRetailerList.size()!=0){
				if(retailerSearch.getText().toString().equals("")){
					selectedRetailerPos=RouteRetailer.this.app.getSelectedRetailerPosition();
				}else{
					selectedRetailerPos=getSelectedPositionByRetailerId();
				}
				mSelectedRetailerForDisplay=mRetailerList.get(selectedRetailerPos);
				mRetailersListAdatper=new RetailersListAdatper(RouteRetailer.this,R.layout.route_retailer_list_item,mRetailerList);
				listview.setSelected(true);
				listview.setAdapter(mRetailersListAdatper);
				mRetailersListAdatper.setSelectedPosition(selectedRetailerPos);
				listview.setSelection(selectedRetailerPos);
				txtretailerName.setText(mRetailerList.get(selectedRetailerPos).getName());
				txtretailerAddress.setText(mRetailerList.get(selectedRetailerPos).getAddress());
				txtretailerContPhn1.setText(mRetailerList.get(selectedRetailerPos).getPhoneNumber());
				app.setCityId(mRetailerList.get(selectedRetailerPos).getCityId());
				app.setStateId(mRetailerList.get(selectedRetailerPos).getStateId());
				app.setRetailerId(mRetailerList.get(selectedRetailerPos).getServerRetailerId());
				app.setRetailerName(mRetailerList.get(selectedRetailerPos).getName());
				app.setRetailerAddress(mRetailerList.get(selectedRetailerPos).getAddress());
				app.setRetailerContactPhone(mRetailerList.get(selectedRetailerPos).getContactPersonPhoneNumber());
				app.setRetailerMarket(mRetailerList.get(selectedRetailerPos).getLocation());
				if(!retailerSearch.getText().toString().equals("")){
					if(mRetailersListAdatper!=null){
						mRetailersListAdatper.getFilter().filter(retailerSearch.getText().toString());
					}
					int position = app.getSelectedRetailerPosition();
					listview.setSelected(true);
					mRetailersListAdatper.setSelectedPosition(position);
					listview.setSelection(position);
				}
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(RouteRetailer.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("No retailer");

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

	
	/**
	 * Fetches the logout response from the server and parses it with LogoutHandler into a
	 * ResponseStatus. Protocol and I/O failures open ErrorScreen directly from the background
	 * thread and return null, and a null status only dismisses the progress dialog. Status 0 ends
	 * the session; any other code is shown through ErrorCode.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {			
			pd=new ProgressDialog(RouteRetailer.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try{
				String responseXML=con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				LogoutHandler mLogoutHandler=new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				return mLogoutHandler.getStatus();
			}catch(ClientProtocolException e){
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
				Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}catch(IOException e){
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
				Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			}catch(ParserConfigurationException e){
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}catch(SAXException e){
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			catch(Exception e){
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus mStatus) {

			if(pd !=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					com.fennevex.gopal.log.Log.printStackTrack(e);
				}
			}

			if(mStatus!=null){
				if(mStatus.getStatusCode()==0){
					// Dashboard is started with the LOGOUT extra before this activity finishes.
					// The daily sync checkpoint table and the session fields in SoloApplication
					// are also cleared.
					Intent intent=new Intent(RouteRetailer.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);					
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				}else{
					ErrorCode errorCode=new ErrorCode();
					String message=errorCode.getErrorString(mStatus.getStatusCode());
					Intent intent = new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}
	
	
	/**
	 * Makes one of the two panes fill the row by giving it weight 10 and hiding the other with
	 * weight 0. Case 1 shows the list unless the back-navigation flag asks for the detail pane;
	 * case 2 always shows the detail pane. Because it turns isLayoutSmall on, it belongs only to
	 * layouts where scroll_retailer_detail was found, which are the normal and small screens.
	 */
	private void setLayoutVisibility(int layoutNo){
		isLayoutSmall=true;
		switch(layoutNo){
		case 1:
			if(isBackPressedCalledFromParentCategoryList){
				list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				list_and_select_retailer.setVisibility(View.GONE);
				scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
				scroll_retailer_detail.setVisibility(View.VISIBLE);
				whichLayoutOpened=SHOW_RETAILER_DETAIL_FLAG;
			}else{
				list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
				list_and_select_retailer.setVisibility(View.VISIBLE);
				scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
				scroll_retailer_detail.setVisibility(View.GONE);
				isLayoutDetaileOpen=false;
				whichLayoutOpened=1;
			}
			break;
		case 2:
			list_and_select_retailer.setVisibility(View.GONE);
			list_and_select_retailer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0));
			scroll_retailer_detail.setVisibility(View.VISIBLE);
			scroll_retailer_detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10));
			isLayoutDetaileOpen=true;
			whichLayoutOpened=2;
			break;
		}
	}
	
	/**
	 * Processes SHOW_RETAILER_DETAIL_FLAG by making the detail scroll view visible. It does not
	 * change pane weights or isLayoutDetaileOpen.
	 */
	class NavigationHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case SHOW_RETAILER_DETAIL_FLAG:
				if (scroll_retailer_detail != null) {
					scroll_retailer_detail.setVisibility(ScrollView.VISIBLE);
				}
				break;
			}
		}
	}
	
	/**
	 * Returns the detail scroll view, which is null on large and unrecognised screen sizes because
	 * initView does not look it up there.
	 */
	public ScrollView getScroll_retailer_detail(){
		return scroll_retailer_detail;
	}
	
	/**
	 * Shows an alert telling the user they are not authorized for this module; its OK button only
	 * closes the alert.
	 */
	private void contactToAdmin(){
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Pepup Sales...");
		alertDialog.setMessage("You are not authorized for this module.Please contact your Admin.");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();	
			}
			
		});
		alertDialog.show();
		
	}
	
	/**
	 * Finds the opening-stock, payment-collection and sales-return buttons and attaches their
	 * click handlers. initView calls it in every size branch before the flag-driven visibility
	 * code touches these buttons.
	 */
	private void buttonClickListener(){
		openingStock = (Button) findViewById(R.id.opening_stock);	
		paymentCollection=(Button) findViewById(R.id.payment_collection);
		salesRetrun=(Button) findViewById(R.id.sales_return);
		// Follows the same timer, start-time, location and retailer checks as take order, using
		// the opening-stock timer. It then clears the temporary opening stock table and opens
		// OpeningStockActivity for a result.
		openingStock.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				Calendar calendar = Calendar.getInstance();
				long thisTime=calendar.getTimeInMillis();
				long timerStartTime=app.getOpeningStockTimerStartTime();
				long ms=(timerStartTime-thisTime);
				if(timerStartTime!=0){
					StringBuffer text=new StringBuffer("");
					if(ms>1000L*60L*60L*24L){
						text.append(ms/(1000L*60L*60L*24L)).append(" days ");
						ms=ms%(1000L*60L*60L*24L);
					}if(ms>1000L*60L*60L){
						text.append(ms/(1000L*60L*60L)).append(" hours ");
						ms=ms%(1000L*60L*60L);
					}if(ms>1000L*60L){
						text.append(ms/(1000L*60L)).append(" minutes ");
						ms=ms%(1000L*60L);
					}if(ms>1000L){
						text.append(ms/(1000L)).append(" seconds ");
						ms=ms%(1000L);
					}
					Intent intent=new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Try after "+text);
					intent.putExtra("description", "last opening stock is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}else{

					long miliseconds=Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfOpeningStockStart(miliseconds);
					Date now=new Date();
					String time=new SimpleDateFormat("HH:mm").format(now);
					app.setTimeOfOpeningStockStart(time);
					
					MyLocation object=new MyLocation();
					app.setOpeningStockLocation(object);
					boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}
						else{
							
							try
							{
								app.getDbManager().deleteAllRowOfCurrentOpeningStockTemp();
							}catch(Exception e)
							{
								e.printStackTrace();
							}

							Intent intent=new Intent(RouteRetailer.this,OpeningStockActivity.class);			
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						}
					}else{
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}
			}
		});
		// Opens PaymentCollection for a result without the timer, location or selected-retailer
		// checks.
		paymentCollection.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					Intent paymentCollectionIntent=new Intent(RouteRetailer.this,PaymentCollection.class);
					startActivityForResult(paymentCollectionIntent,RESULT_CODE_REDIRCT);
			}
		});
		// Follows the same timer, start-time, location and retailer checks as take order, using
		// the sales-return timer. It then clears the temporary sales return table and opens
		// SalesReturn for a result.
		salesRetrun.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Calendar calendar = Calendar.getInstance();
				long thisTime=calendar.getTimeInMillis();
				long timerStartTime=app.getSalesReturnTimerStartTime();
				long ms=(timerStartTime-thisTime);
				if(timerStartTime!=0){
					StringBuffer text=new StringBuffer("");
					if(ms>1000L*60L*60L*24L){
						text.append(ms/(1000L*60L*60L*24L)).append(" days ");
						ms=ms%(1000L*60L*60L*24L);
					}if(ms>1000L*60L*60L){
						text.append(ms/(1000L*60L*60L)).append(" hours ");
						ms=ms%(1000L*60L*60L);
					}if(ms>1000L*60L){
						text.append(ms/(1000L*60L)).append(" minutes ");
						ms=ms%(1000L*60L);
					}if(ms>1000L){
						text.append(ms/(1000L)).append(" seconds ");
						ms=ms%(1000L);
					}
					Intent intent=new Intent(RouteRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Try after "+text);
					intent.putExtra("description", "last sales return is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}else{
					
					long miliseconds=Calendar.getInstance().getTimeInMillis();
					app.setTimeInMillisecondsOfSalesReturnStart(miliseconds);
					Date now=new Date();
					String time=new SimpleDateFormat("HH:mm").format(now);				
					app.setTimeOfSalesReturnStart(time);
					
					MyLocation object = new MyLocation();
					app.setSalesReturnLocation(object);
					boolean checkProvider=object.startFindingLocation(RouteRetailer.this);
					if(checkProvider){
						if(RouteRetailer.this.app.getRetailerId()!=null && RouteRetailer.this.app.getRetailerId().equals("")){
							Toast.makeText(RouteRetailer.this, "Please Select a Retailer", Toast.LENGTH_LONG).show();
						}
						else{
							try
							{
								app.getDbManager().deleteAllRowOfCurrentSalesReturnTemp();
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
							Intent intent=new Intent(RouteRetailer.this,SalesReturn.class);			
							startActivityForResult(intent, RESULT_CODE_REDIRCT);
						}
					}else{
						try{
							dialogNoProvider();
						}catch(Exception e){
							e.printStackTrace();
							com.fennevex.gopal.log.Log.printStackTrack(e);
						}
					}
				}
			
				
			}
			
		});

	}
	
	/**
	 * Builds the flag map from the stored view configuration by calling ProjectUtil.getScreenIds
	 * with the screen id 10002. It then keeps the enabled entries, and it needs db to be assigned
	 * first.
	 */
	void initConfiguraton()
	{
		parameters=ProjectUtil.getScreenIds(db.getViewConfiguration(),10002);
		activeEntries=getActiveActions();
	}
	/**
	 * Collects, in the map's iteration order, the entries whose value is true. A null value would
	 * throw when it is unboxed in the test.
	 */
	Set<Map.Entry<String,Boolean>> getActiveActions()
	{
		HashMap<String,Boolean> activeActions=new LinkedHashMap<String,Boolean>();
		Set<Map.Entry<String, Boolean>> entries=parameters.entrySet();
		Set<Map.Entry<String, Boolean>> activeEntries=new LinkedHashSet<Map.Entry<String, Boolean>>();

		for(Map.Entry<String, Boolean> val:entries){
			if(val.getValue()){
				activeEntries.add(val);
				activeActions.put(val.getKey(), val.getValue());
			}
		}			
		return activeEntries;
	}
}
