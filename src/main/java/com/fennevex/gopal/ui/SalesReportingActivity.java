/*
 * Lets a salesman pick who they did joint working with and save that record locally with a
 * location fix, then start the upload service. onCreate sets the layout and orientation, wires the
 * spinner and the submit button, and runs FetchTagList, which fills the shared mSalesreportingList
 * in the background and binds it to the spinner. Submit calls checkGPSAndSaveInLocally. It reuses
 * or starts location finders held on the application object and picks a fix through
 * setFinalLocationBean. It then either saves at once or, after the user confirms an alert, goes to
 * the dashboard and polls on a Timer until a fix arrives or TIMEOUT passes. Every save writes a
 * "pending" row, starts Upload and hands off to the message screen, which finishes this activity.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.JointWorkDao;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SalesReportingActivity extends Activity{
	private static final String TAG = "Sales Reporting";
	/**
	 * Backs the spinner directly, so a spinner position is also an index into this list; index 0
	 * is always the "Self" entry carrying the salesman's own id.
	 */
	List<SalesReortingDao> mSalesreportingList = null;
	Spinner spinnerReason;
	/**
	 * selectedJointWorkingId is set only by the spinner's selection callback and is what both
	 * insert methods store as the joint working id.
	 */
	String salesmanId,selectedJointWorkingId,sendStartTime,sendEndTime,date,latitude,longitude,accuracy,locationProvider;
	Button btnSubmit;
	SoloApplication app;
	String img_str_base64 = null;
	/**
	 * locationBean is the fix chosen for saving; locationBeanLocal comes from the joint working
	 * finder and locationBeanMain from the app-wide finder.
	 */
	LocationBean locationBean,locationBeanMain,locationBeanLocal;
	MyLocation locationLocal ;
	MyLocationAppMain locationMain ;
	/**
	 * Timer tick and limit in milliseconds: 300000 / 2000 gives 150 ticks, about five minutes,
	 * before the save falls back to whatever is available; elapsed accumulates across ticks.
	 */
	long INTERVAL    =   2000;
	long TIMEOUT     =   300000;
	long elapsed     =   0;
	HashMap<String,Boolean> parameters = new LinkedHashMap<String,Boolean>();
	JointWorkDao jointWorkDAO;
	private boolean _ischeckphotoornot = false;
	/** Uses the compact spinner layouts on small and normal screens. */
	boolean isSmallLayout = false;
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
	LinearLayout mainLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Masking keeps only the size bucket of screenLayout, dropping its other flag bits.
		int screenSize = getResources().getConfiguration().screenLayout
		        & Configuration.SCREENLAYOUT_SIZE_MASK;
	       
		// Every branch loads the same layout; large and unmatched sizes get landscape, while
		// normal and small get portrait plus the compact spinner item layouts via isSmallLayout.
		switch(screenSize) {
		    case Configuration.SCREENLAYOUT_SIZE_LARGE:
		    	setContentView(R.layout.joint_working);
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        break; 
		    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
		    	setContentView(R.layout.joint_working);
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    	isSmallLayout = true;
		        break;   
		    case Configuration.SCREENLAYOUT_SIZE_SMALL:
		    	setContentView(R.layout.joint_working);
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    	isSmallLayout = true;
		        break;  
		    default:
		    	setContentView(R.layout.joint_working);
		    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        break;  
		}
		mainLayout = (LinearLayout)findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner)findViewById(R.id.no_order_spinner_reason);
		btnSubmit = (Button)findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		
		app = (SoloApplication)getApplication();
		salesmanId = app.getSalesmanId();
		
		mSalesreportingList = new ArrayList<SalesReortingDao>();
		
		app.getDbManager();
		
		spinnerReason.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Valid because the adapter is built over mSalesreportingList itself, so positions
				// and list indices match one to one.
				selectedJointWorkingId = mSalesreportingList.get(position).getSalesReportingId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		btnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabled first so repeated taps cannot save twice; only cancelling the "Location
				// not found" alert turns it back on.
				btnSubmit.setEnabled(false);
				submitNoOrderData();
			}
		});
		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// Loads the spinner entries off the UI thread; until it completes the spinner has no
		// adapter and no selection.
		new FetchTagList().execute();
		
		
	}
	
	
	
	class FetchTagList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SalesReportingActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Runs on a worker thread and writes mSalesreportingList, which the spinner callback
			// reads, so the adapter is attached only in onPostExecute.
			SoloApplication app = (SoloApplication)getApplication();
			DBManager db = app.getDbManager();
			
			// Clearing before adding keeps "Self" at index 0 even if the task runs again.
			mSalesreportingList.clear();
			SalesReortingDao retTypeDao = new SalesReortingDao();
			retTypeDao.setSalesReportingId(salesmanId);
			retTypeDao.setSalesReportingName("Self");
			mSalesreportingList.add(retTypeDao);
			
			mSalesreportingList.addAll(db.getAllMasterSalesReportingList());
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss failures, for example when the window is already gone, are logged instead of
			// crashing the post-execute step.
			if (pd != null && pd.isShowing() == true) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			
			if (mSalesreportingList != null && mSalesreportingList.size() != 0) {
				
				// Chooses the app's own item layout on compact screens and the platform one
				// otherwise, matching the choice in TagAdapter.
				if(isSmallLayout){
					spinnerReason.setAdapter(new TagAdapter(SalesReportingActivity.this,
							R.layout.simple_spinner_item, mSalesreportingList));
				}else{
					spinnerReason.setAdapter(new TagAdapter(SalesReportingActivity.this,
							android.R.layout.simple_spinner_item, mSalesreportingList));
				}
			      
			}
			
			super.onPostExecute(result);
		}

	}
	
	
	/**
	 * Shows each entry's name in both the closed spinner and its drop-down; both views cast the
	 * row to TextView, so the inflated layouts must have a TextView as their root.
	 */
	class TagAdapter extends ArrayAdapter<SalesReortingDao>{

		public TagAdapter(Context context, int textViewResourceId,
				List<SalesReortingDao> objects) {
			super(context, textViewResourceId, objects);
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when there is no recycled row, then rebinds the text for the current
			// position.
			if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(isSmallLayout){
				convertView = inflater.inflate(R.layout.simple_spinner_item, null);
			}else{
				convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
			}
			}
			
			SalesReortingDao tag = getItem(position);
				
			((TextView)convertView).setText(tag.getSalesReportingName());
			
			return convertView;
		}
			
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(isSmallLayout){
				convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
			}else{
				convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
			}
			}
				
			SalesReortingDao tag = getItem(position);
				
			((TextView)convertView).setText(tag.getSalesReportingName());
			
			return convertView;
		}
	}
	
	
	/**
	 * Any exception thrown while finding a location or saving shows a failure message, and
	 * showMessage then finishes this screen.
	 */
	void submitNoOrderData(){
			try {
				checkGPSAndSaveInLocally();
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			showMessage("Last Joint Working is not saved successfully\nPlease try again...","");	
			}
	}
	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mainLayout.requestFocus();
	}
	
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}
	/**
	 * Chooses a fix in priority order: local GPS, then app-wide GPS if its accuracy is not "0.0"
	 * and it is at most 30 minutes old, then local Network. If none matches, locationBean keeps
	 * its previous value. Example: timeLimit is 1,800,000 ms, so a main GPS fix 20 minutes old
	 * (1,200,000 ms) is accepted and one 40 minutes old is not. Exceptions such as a null provider
	 * are logged and the previous bean is kept.
	 */
	private void setFinalLocationBean() {
		try{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain  = locationMain.getLocationDetails();
			Calendar cal= Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
			long timeLimit = 1000*60*30;
			
			if (locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			}
			else if(locationBeanMain.getLocationProvider().equals("Gps")&&(!locationBeanMain.getAccuracy().equals("0.0")) && 
					(Double.parseDouble(String.valueOf(currentTimeInmiliseconds)) - 
							Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= timeLimit) {
				locationBean = locationBeanMain;
			}
			else if (locationBeanLocal.getLocationProvider().equals("Network")){
				locationBean = locationBeanLocal;
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	/**
	 * checkGPSAndSaveInLocally: To check if a location is available or not.
	 * If not then show an alert, return to the dashboard and keep polling for
	 * a location until the timeout, then save the joint working with or
	 * without location. If a location is available then save the joint
	 * working locally and start the upload service.
	 */
	public void checkGPSAndSaveInLocally() {
	
	
			// Finders are stored on the application object, so polling keeps running after this
			// screen closes and a later visit reuses the same finder.
			if(app.getJointWorkingLocation()!=null){
				locationLocal = app.getJointWorkingLocation();
			}
			else{
				locationLocal = new MyLocation();
				locationLocal.startFindingLocation(this);
				app.setJointWorkingLocation(locationLocal);
			}
			if(app.getAppMainLocation()!=null){
				locationMain = app.getAppMainLocation();
			}
			else{
				locationMain = new MyLocationAppMain();
				locationMain.startFindingLocation(this);
				app.setAppMainLocation(locationMain);
			}
		
			// A fresh bean is set before the choice, so when setFinalLocationBean picks no source,
			// this new bean's accuracy is what the check below reads.
			locationBean = new LocationBean();
			setFinalLocationBean();
			
			if (locationBean.getAccuracy().equals("0.0")) {
		
			AlertDialog alertDialog = new AlertDialog.Builder(SalesReportingActivity.this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			// Cancelling with back leaves nothing saved and lets the user submit again; only OK
			// starts the background polling.
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	Calendar cal= Calendar.getInstance();
					long currentTimeInmiliseconds = cal.getTimeInMillis();
					// This screen closes before the timer starts, yet the task keeps referring to
					// this instance's fields and the application object.
					SalesReportingActivity.this.finish();
					Intent dashboardScreen =new Intent(SalesReportingActivity.this,Dashboard.class);
					dashboardScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dashboardScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(dashboardScreen);
					Log.d(TAG, "Timer starts");
					
					// Polls for a location every INTERVAL; once TIMEOUT is reached it saves with whatever is available.
					java.util.TimerTask task = new java.util.TimerTask() {
						public void run() {
							// Each tick adds 2000 ms; on the 150th tick elapsed reaches 300000 and
							// the forced save runs.
							elapsed +=  INTERVAL;
							if(elapsed >= TIMEOUT){
								setFinalLocationBean();
								// The stored timer start time is reset to zero once polling ends
								// in either branch.
								app.setJointWorkingTimerStartTime(Long.parseLong("0"));
								// At timeout, "0.0" accuracy means no usable fix, so the row is
								// saved with empty location fields.
								if(locationBean.getAccuracy().equals("0.0") ){
									insertIntoJointWorkingTableWithoutLocationInfo();	
									showMessage("Last Joint Working is successfully saved", "10001");	
									sendOrderToServerFunction();
								}
								else{	
									insertIntoJointWorkingTableTableWithLocationInfo();	
									showMessage("Last Joint Working is successfully saved","10001");	
									sendOrderToServerFunction();
								}
								this.cancel();
							}
							else{
								setFinalLocationBean();
								// Any positive accuracy counts as a fix found before the timeout,
								// so the row is saved with location and polling stops.
								if(Double.parseDouble(locationBean.getAccuracy().toString())>0){
									insertIntoJointWorkingTableTableWithLocationInfo();
									showMessage("Last Joint Working is successfully saved","10001");
									sendOrderToServerFunction();
									app.setJointWorkingTimerStartTime(Long.parseLong("0"));
									this.cancel();
								}
							}
						}
					};
					Timer timer    =   new Timer();
					// First run after 2 s, then every 2 s on the Timer's own thread rather than
					// the UI thread.
					timer.scheduleAtFixedRate(task,INTERVAL,INTERVAL);
			    }
			 });
			alertDialog.show();
		}
			else{
				
				// A fix is already available: save, start the upload, then show the success
				// message, which finishes this screen.
				insertIntoJointWorkingTableTableWithLocationInfo();	
				sendOrderToServerFunction();
				showMessage("Last Joint Working is successfully saved","10001");
			}
			
}

	/**
	 * Starts the Upload service, which sends pending rows; it runs after each save path.
	 */
	public void sendOrderToServerFunction() {
		Intent service=new Intent(SalesReportingActivity.this,Upload.class);
		startService(service);
	}

	/**
	 * insertIntoJointWorkingTableTableWithLocationInfo: To insert the joint
	 * working details with the location date, lat long, accuracy and provider
	 * in the database.
	 */
	public void insertIntoJointWorkingTableTableWithLocationInfo() {

		// Stops local location updates before saving so the finder does not keep running after the
		// record is written.
		locationLocal.removeUpdates();
		
		SimpleDateFormat sdfDate_while_order = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime_while_order = new SimpleDateFormat("HH:mm");
		// The date comes from the fix's timestamp, parsed as epoch milliseconds, while the time
		// comes from the current clock, so a stale fix can carry an earlier date.
		Date d1 = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		date = sdfDate_while_order.format(d1);
		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider();  
		
		Date now = new Date();
		String timeToBeSaved = sdfTime_while_order.format(now);
		
		jointWorkDAO = new JointWorkDao();
		jointWorkDAO.setSalesmanJointWorkingId(selectedJointWorkingId);
		jointWorkDAO.setAppDate(date);
		jointWorkDAO.setAppTime(timeToBeSaved);
		jointWorkDAO.setLatitude(latitude);
		jointWorkDAO.setLongitude(longitude);
		jointWorkDAO.setAccuracy_level(accuracy);
		jointWorkDAO.setNetwork_mode(locationProvider);
		jointWorkDAO.setJointWorkStatus("pending");
		DBManager db = app.getDbManager();
		db.insertIntoSalesmanJointWorkTable(jointWorkDAO);
	}
	
	/**
	 * insertIntoJointWorkingTableWithoutLocationInfo: To insert the joint
	 * working details with the current date and time and empty location
	 * fields in the database.
	 */
	public void insertIntoJointWorkingTableWithoutLocationInfo() {

		locationLocal.removeUpdates();
		
		// With no fix, both date and time come from the current clock and every location field is
		// stored as an empty string.
		Date now = new Date();
		SimpleDateFormat sdfDate_while_order = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime_while_order = new SimpleDateFormat("HH:mm");
		String dateToBeSaved = sdfDate_while_order.format(now);
		String timeToBeSaved = sdfTime_while_order.format(now);
				
		jointWorkDAO = new JointWorkDao();
		jointWorkDAO.setSalesmanJointWorkingId(selectedJointWorkingId);
		jointWorkDAO.setAppDate(dateToBeSaved);
		jointWorkDAO.setAppTime(timeToBeSaved);
		jointWorkDAO.setLatitude("");
		jointWorkDAO.setLongitude("");	
		jointWorkDAO.setAccuracy_level("");
		jointWorkDAO.setNetwork_mode("");
		jointWorkDAO.setJointWorkStatus("pending");
		DBManager db = app.getDbManager();
		db.insertIntoSalesmanJointWorkTable(jointWorkDAO);
	}	
	
	
	/**
	 * showMessage: To show a message on the message screen and close this screen.
	 * 
	 * @param description
	 *            the message text to show.
	 * @param savedCode
	 *            the code passed on to the message screen.
	 */
	public void showMessage(String description,String savedCode)
	{	
		 // ErrorScreen receives a fixed "Message" title, the text and the code; success paths pass
		 // "10001" and the failure path passes an empty code.
		 Intent errorScreenIntent = new Intent(SalesReportingActivity.this, ErrorScreen.class);
		 errorScreenIntent.putExtra("title", "Message");
		 errorScreenIntent.putExtra("description", description);
		 errorScreenIntent.putExtra("savedCode",savedCode);
		 startActivity(errorScreenIntent);
		 // Every save or failure route ends here, so this screen never stays open after a submit.
		 finish();
	}
	
	@Override
	public void onBackPressed() {
		// Backing out stops only the joint working finder; the app-wide finder keeps its updates.
		MyLocation object = app.getJointWorkingLocation();
		if (object != null) {
			object.removeUpdates();
		}
		super.onBackPressed();
	}

}
