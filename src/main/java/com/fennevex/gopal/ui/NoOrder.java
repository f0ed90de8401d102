/*
 * Activity where a salesman records why a retailer visit produced no order, by choosing a reason
 * from a spinner loaded from the local database, writing a comment and optionally taking a photo.
 * On submit the values are gathered into a NoOrderDAO. A location fix is then chosen from two
 * trackers kept on the application object, and the record is written to the order temp table, and
 * to the photo table when allowed, before an Upload service is started. If no fix is available,
 * the user is sent back to RouteRetailer while a Timer polls every 2 seconds for up to 5 minutes
 * and then saves with or without location. The selected tag and comment are carried across
 * activity recreation through saved instance state.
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
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.NoOrderDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.gopal.validation.CharacterValidation;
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

/**
 * Holds UI and submission state across callbacks; noOrderDAO is built by submitNoOrderData or
 * onActivityResult and read later by the insert methods, possibly from the Timer thread after the
 * activity has finished.
 */
public class NoOrder extends Activity {

	private static final String TAG = "No Order";
	private static final String KEY_VALUE_TAG_ID = "selectedTagId";
	private static final String KEY_VALUE_TAG_DESC = "selectedTagDesc";
	private static final String KEY_VALUE_COMMENTS = "savedComments";

	/**
	 * Tag type passed to DBManager.getTagByType to load the no-order reasons.
	 */
	private static final String TagType = "3";
	LinearLayout mainLayout;
	Spinner spinnerReason;
	EditText edComments;
	Button btnSubmit, btnTakePhoto;
	NoOrderDAO noOrderDAO;
	/**
	 * Replaced by the background load; spinner positions index straight into it, so the adapter
	 * must be built from this same list.
	 */
	List<TagDAO> mTagList = null;
	String salesmanId, retailerId;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * locationBean is the fix chosen by setFinalLocationBean and read by the accuracy checks, the
	 * timer and both insert methods.
	 */
	LocationBean locationBeanLocal, locationBeanMain, locationBean;
	String latitude, longitude, accuracy, locationProvider, date, sendStartTime, sendEndTime, sendRetailerId;
	OrderTempDAO orderTempDAO;
	String img_str_base64 = null;
	SoloApplication app;
	long INTERVAL = 2000; // INTERVAL FOR TIMER
	long TIMEOUT = 5*60*1000; // 5 MINUTES TIME LIMIT
	/**
	 * Milliseconds counted by timer ticks; it reaches TIMEOUT after 150 ticks of INTERVAL.
	 */
	long elapsed = 0;
	/**
	 * Replaced in onCreate by the configuration flags for this screen.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Set from configuration flag "20"; when false no photo row is written even if a photo was
	 * taken.
	 */
	private boolean _ischeckphotoornot = false;
	/**
	 * Request code used when starting the camera activity.
	 */
	final static int CAMERA_PIC_NO_ORDER = 101;

	/** to get activity state variables after killing activity **/
	String selectedSavedTagId;
	/**
	 * Like selectedSavedTagId, empty on a fresh start; after a restore a non-empty value overrides
	 * the live selection at submit until FetchTagList clears both.
	 */
	String selectedSavedTagDesc;
	String savedComments;
	/**
	 * Live selection written by the spinner listener; stays null until the listener fires.
	 */
	String selectedTagId;
	String selectedTagDesc;
	/******************************************************/

	/** for setting size of layout **/
	boolean isSmallLayout = false;
	/*****************************************/

	/** for comments validation **/
	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
	/**************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start uses empty strings, meaning "use the live values"; a restore reads the
		// keys written by onSaveInstanceState, which may be null if nothing had been selected.
		if (savedInstanceState == null) {
			selectedSavedTagId = "";
			selectedSavedTagDesc = "";
			savedComments = "";
		} else {
			selectedSavedTagId = savedInstanceState.getString(KEY_VALUE_TAG_ID);
			selectedSavedTagDesc = savedInstanceState.getString(KEY_VALUE_TAG_DESC);
			savedComments = savedInstanceState.getString(KEY_VALUE_COMMENTS);
		}

		// The layout is the same for every size; only orientation and isSmallLayout differ. Normal
		// and small screens lock portrait and use the app's own spinner item layouts, all others
		// landscape with the platform ones.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			isSmallLayout = true;
			break;
		default:
			setContentView(R.layout.no_order);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		mainLayout = (LinearLayout) findViewById(R.id.no_order_main_layout);
		spinnerReason = (Spinner) findViewById(R.id.no_order_spinner_reason);
		edComments = (EditText) findViewById(R.id.no_order_ed_comment);
		btnSubmit = (Button) findViewById(R.id.no_order_btn_submit);
		btnSubmit.setEnabled(true);
		btnTakePhoto = (Button) findViewById(R.id.take_photo);

		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();

		mTagList = new ArrayList<TagDAO>();

		DBManager db = app.getDbManager();
		// 10004 selects this screen's configuration rows; key "20" decides whether photos are
		// saved.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10004);
		if (parameters.get("20")){
			_ischeckphotoornot = true;
		}
		/** for comments validation **/
		edComments.setFilters(new InputFilter[] { new CharacterValidation(pattern) });
		// From here savedComments is always empty, so submission reads the text from the comment
		// field.
		savedComments = "";
		/**************************************/

		spinnerReason.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes mTagList directly, which matches because the adapter wraps that
				// same list.
				selectedTagId = mTagList.get(position).getTagId();
				selectedTagDesc = mTagList.get(position).getTagDesc();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Stays disabled until the location alert is cancelled or an activity result
				// arrives; on the other paths the activity finishes.
				btnSubmit.setEnabled(false);
				submitNoOrderData();
			}
		});

		btnTakePhoto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				btnTakePhoto.setEnabled(false);
				// The keyboard is hidden before the camera opens; the photo comes back through
				// onActivityResult.
				hideSoftKeyboard();
				Intent cameraIntent = new Intent(NoOrder.this, CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
				startActivityForResult(cameraIntent, CAMERA_PIC_NO_ORDER);
			}
		});

		mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));

		new FetchTagList().execute();
	}

	/**
	 * Builds a fresh NoOrderDAO, then hands off to checkGPSAndSaveInLocally. For tag id, tag
	 * description and comment, a null saved value leaves the field unset, an empty one uses the
	 * live value and a non-empty one wins. Any exception reports failure through showMessage with
	 * an empty code, which finishes the activity.
	 */
	void submitNoOrderData() {
		try {
			noOrderDAO = new NoOrderDAO();
			noOrderDAO.setRetailerId(retailerId);

			noOrderDAO.setSalesmanId(salesmanId);

			if(selectedSavedTagId != null) {
				if(selectedSavedTagId.equals("")) {
					noOrderDAO.setTagId(selectedTagId);
				} else {
					noOrderDAO.setTagId(selectedSavedTagId);
				}
			}

			if(selectedSavedTagDesc != null) {
				if(selectedSavedTagDesc.equals("")) {
					noOrderDAO.setTagDesc(selectedTagDesc);
				} else {
					noOrderDAO.setTagDesc(selectedSavedTagDesc);
				}
			}

			if(savedComments != null) {
				if(savedComments.equals("")) {
					noOrderDAO.setComments(edComments.getText().toString());
				} else {
					noOrderDAO.setComments(savedComments);
				}
			}

			noOrderDAO.setOrderType("No");
			// img_str_base64 is non-null only after a camera result has been encoded.
			noOrderDAO.setBase64(img_str_base64);

			checkGPSAndSaveInLocally();

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			showMessage("Last no order is not saved successfully\nPlease try again...","");
		}
	}

	/**
	 * Loads the reasons off the UI thread behind a progress dialog, then fills the spinner and
	 * reapplies a restored selection.
	 */
	class FetchTagList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(NoOrder.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			// Assigns the shared field from the worker thread; onPostExecute reads it on the UI
			// thread after this returns.
			mTagList = db.getTagByType(TagType);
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

			// On a null or empty list the spinner stays empty and the saved values are kept.
			if (mTagList != null && mTagList.size() != 0) {
				if(isSmallLayout) {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this, R.layout.simple_spinner_item,
							mTagList));
				} else {
					spinnerReason.setAdapter(new TagAdapter(NoOrder.this, android.R.layout.simple_spinner_item,
							mTagList));
				}
				// Scans every tag and selects the position whose id equals the saved id; an id
				// with no match leaves the spinner's default.
				for (int i = 0; i < mTagList.size(); i++) {
					if (selectedSavedTagId != null && selectedSavedTagId.equals(mTagList.get(i).getTagId())) {
						spinnerReason.setSelection(i);
					}
				}
				// Cleared so that submission uses the live selection from now on, which the
				// spinner listener keeps up to date.
				selectedSavedTagId = "";
				selectedSavedTagDesc = "";
			}

			super.onPostExecute(result);
		}
	}

	/**
	 * Shows each TagDAO by its description in both the closed spinner and the drop-down, choosing
	 * app or platform item layouts by isSmallLayout.
	 */
	class TagAdapter extends ArrayAdapter<TagDAO> {

		public TagAdapter(Context context, int textViewResourceId, List<TagDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// In this case we are recycling previously inflated views
			if (convertView == null) {
				// The cast to TextView below requires the inflated layout's root to be a TextView,
				// as the platform simple_spinner_item is.
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				if(isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
				}
			}

			// Get the Object corresponding the selected position
			TagDAO tag = getItem(position);

			// Set its value
			((TextView) convertView).setText(tag.getTagDesc());

			return convertView;
		}

		/**
		 * Same as getView, but with the drop-down item layouts.
		 */
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// In this case we are recycling previously inflated views
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				if(isSmallLayout) {
					convertView = inflater.inflate(R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
				}
			}

			// Get the Object corresponding the selected position
			TagDAO tag = getItem(position);

			// Set its value
			((TextView) convertView).setText(tag.getTagDesc());

			return convertView;
		}

	}

	/**
	 * Handles the camera result and a result for request code 10001. Any result carrying extras is
	 * treated as a photo: the DAO is rebuilt as in submitNoOrderData and the bytes under "data"
	 * are Base64 encoded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {
			if (data.getExtras() != null) {
				byte[] byteArray = (byte[]) data.getExtras().get("data");

				try {
					noOrderDAO = new NoOrderDAO();
					noOrderDAO.setRetailerId(retailerId);

					noOrderDAO.setSalesmanId(salesmanId);

					if(selectedSavedTagId != null) {
						if(selectedSavedTagId.equals("")) {
							noOrderDAO.setTagId(selectedTagId);
						} else {
							noOrderDAO.setTagId(selectedSavedTagId);
						}
					}

					if(selectedSavedTagDesc != null) {
						if(selectedSavedTagDesc.equals("")) {
							noOrderDAO.setTagDesc(selectedTagDesc);
						} else {
							noOrderDAO.setTagDesc(selectedSavedTagDesc);
						}
					}

					if(savedComments != null) {
						if(savedComments.equals("")) {
							noOrderDAO.setComments(edComments.getText().toString());
						} else {
							noOrderDAO.setComments(savedComments);
						}
					}

					noOrderDAO.setOrderType("No");

					// Flag 0 is Base64.DEFAULT. The string is kept in img_str_base64 so a later
					// submit, which builds a new DAO, still carries the photo.
					img_str_base64 = Base64.encodeToString(byteArray, 0);
					noOrderDAO.setBase64(img_str_base64);

				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
		}

		// Result code 0 is RESULT_CANCELED; for request 10001 this activity passes it on and
		// closes, while every other request, the camera included, re-enables submit.
		if (requestCode == 10001) {
			if (resultCode == 0) {
				setResult(0);
				finish();
			}

		} else {

			btnSubmit.setEnabled(true);

		}
	}

	/** to get content of activity state variables before killing activity **/
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// These are the live values. onCreate reads them back as the "saved" values, which are
		// then applied to the spinner and comment field.
		savedInstanceState.putString(KEY_VALUE_TAG_ID, selectedTagId);
		savedInstanceState.putString(KEY_VALUE_TAG_DESC, selectedTagDesc);
		savedInstanceState.putString(KEY_VALUE_COMMENTS, edComments.getText().toString());
	}
	/*****************************************************************************************/

	@Override
	protected void onResume() {
		super.onResume();

		// Moves focus off the comment field onto the main layout each time the screen resumes.
		edComments.clearFocus();
		mainLayout.requestFocus();


	}

	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Any view attached to the window supplies a usable token; the submit button is used here.
		imm.hideSoftInputFromWindow(btnSubmit.getWindowToken(), 0);
	}

	/**
	 * Chooses the fix to save, in this order: local GPS; main-screen GPS with non-zero accuracy no
	 * older than 30 minutes; local network. If none qualifies or an exception is thrown,
	 * locationBean keeps its previous value.
	 */
	private void setFinalLocationBean(){
		try{
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();

			Calendar cal= Calendar.getInstance();
			long currentTimeInmiliseconds=cal.getTimeInMillis();
			long timeLimit = 30*60*1000; // 30 minutes

			/** to check which one has the better location info **/
			if(locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			} 
			else if(locationBeanMain.getLocationProvider().equals("Gps") && !locationBeanMain.getAccuracy().equals("0.0") && 
					(Double.parseDouble(String.valueOf(currentTimeInmiliseconds)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= timeLimit){
				locationBean = locationBeanMain;
			}
			else if(locationBeanLocal.getLocationProvider().equals("Network")){
				locationBean = locationBeanLocal;
			} 
		}
		catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/** to check GPS status and save locally if the accuracy is 0.0 **/
	public void checkGPSAndSaveInLocally(){

		// Trackers stored on the application are reused, so a search started here keeps running
		// for the timer and later visits; a new tracker is started and stored only when none
		// exists.
		if(app.getNoOrderLocation()!= null) {
			locationLocal = app.getNoOrderLocation();
		} else {	
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(NoOrder.this);
			app.setNoOrderLocation(locationLocal);
		}

		/** for get the location from main screen **/
		if(app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {		
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(NoOrder.this);
			app.setAppMainLocation(locationMain);
		}
		/*****************************************************/

		locationBean = new LocationBean();
		setFinalLocationBean();
		// The insert methods look up the server retailer id with this value.
		sendRetailerId = retailerId;

		// An accuracy of "0.0" means no usable fix: the user is told, and pressing OK defers the
		// save to a background timer.
		if(locationBean.getAccuracy().equals("0.0")){ 
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Location not found");
			alertDialog.setMessage("Please enable data connection or \ngo to open air");
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					btnSubmit.setEnabled(true);
				}
			});
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Calendar calendar =  Calendar.getInstance();
					// Stored end of the 5-minute wait; the timer resets it to 0 once it saves.
					long miliseconds = calendar.getTimeInMillis() + (5*60*1000); // Add timeout value
					app.setNoOrderTimerStartTime(miliseconds);

					// This activity finishes and the route screen opens, but the timer below keeps
					// running and still uses this activity's fields.
					finish();
					Intent intent = new Intent(NoOrder.this, RouteRetailer.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Log.d(TAG,"Timer starts");
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							// Each tick adds INTERVAL; after 150 ticks (300000 ms) the timeout
							// branch saves whatever is available.
							elapsed +=INTERVAL;
							if(elapsed >=TIMEOUT){

								setFinalLocationBean();

								app.setNoOrderTimerStartTime(Long.parseLong("0"));

								// At timeout with still no fix, the row is saved with empty
								// location fields and the device clock.
								if(locationBean.getAccuracy().equals("0.0")){ 
									insertIntoOrderTempTableWithoutLocationInfo();
									showMessage("Last no order is successfully saved","10001");
									sendOrderToServerFunction();
								} else {
									insertIntoOrderTempTableWithLocationInfo();	
									showMessage("Last no order is successfully saved","10001");
									sendOrderToServerFunction();
								}
								cancel();

							} else {

								setFinalLocationBean();

								// Before timeout the record is saved as soon as any positive
								// accuracy appears; otherwise the next tick tries again.
								if(Double.parseDouble(locationBean.getAccuracy().toString()) > 0.0) {
									insertIntoOrderTempTableWithLocationInfo();	
									showMessage("Last no order is successfully saved","10001");
									sendOrderToServerFunction();
									app.setNoOrderTimerStartTime(Long.parseLong("0"));
									cancel();
								}
							}

						}
					};		
					Timer timer = new Timer();
					// First run after 2 seconds, then every 2 seconds, on the Timer's own thread
					// rather than the UI thread.
					timer.scheduleAtFixedRate(task,INTERVAL,INTERVAL);

				}
			});
			alertDialog.show();

		}else{
			// A fix was found at once: save, start the upload, then show success with code
			// "10001", which finishes this activity.
			insertIntoOrderTempTableWithLocationInfo();	
			sendOrderToServerFunction();
			showMessage("Last no order is successfully saved","10001");

		}	

	}


	/**
	 * Starts the Upload service with no extras; the saved row is not passed to it directly.
	 */
	public void sendOrderToServerFunction(){

		Intent service = new Intent(NoOrder.this, Upload.class);
		startService(service); 

	}	

	/**
	 * Writes the no-order row with the chosen fix and corrected times. It needs noOrderDAO,
	 * locationBean and sendRetailerId to be set by the submit path first.
	 */
	public void insertIntoOrderTempTableWithLocationInfo(){

		// Stops the local tracker's updates now that a fix is being used.
		locationLocal.removeUpdates();

		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

		// The date comes from the GPS fix time, in milliseconds.
		Date d = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
		date = sdfDate.format(d);

		long timeOfGPS = Long.parseLong(locationBean.getTimeOfGPS());
		long timeOfTablet = Long.parseLong(locationBean.getTimeOfTablet());

		// time difference between GPS and Tablet time 
		long startTime = app.getTimeInMillisecondsOfNoOrderStart();
		long actualStartTime = startTime;

		// to get the current time of tablet
		Calendar cal= Calendar.getInstance();
		long miliseconds=cal.getTimeInMillis();
		long endTime = miliseconds;
		long actualEndTime = endTime;

		// Shifts the device start and end times by the gap between GPS time and device time in the
		// fix. Example: GPS 30000 ms ahead of the tablet turns a start of 9:50:00 and an end of
		// 10:05:00 into 9:50:30 and 10:05:30, saved as "09:50" and "10:05".
		if(timeOfGPS > timeOfTablet){
			long diffBetweenGpsAndTabletTime = timeOfGPS - timeOfTablet;
			actualStartTime = startTime + diffBetweenGpsAndTabletTime;
			actualEndTime = endTime + diffBetweenGpsAndTabletTime;
		} else if(timeOfGPS < timeOfTablet){	
			long diffBetweenGpsAndTabletTime = timeOfTablet - timeOfGPS;
			actualStartTime = startTime - diffBetweenGpsAndTabletTime;
			actualEndTime = endTime - diffBetweenGpsAndTabletTime;
		}// Time difference between GPS and Tablet time ends here.. 	

		Date d1 = new Date(actualStartTime);
		sendStartTime = sdfTime.format(d1);
		Date d2 = new Date(actualEndTime);
		sendEndTime = sdfTime.format(d2); //Actual time in military format	

		latitude = locationBean.getLatitude();
		longitude = locationBean.getLongitude();
		accuracy = locationBean.getAccuracy();
		locationProvider = locationBean.getLocationProvider(); // to save location provider in table  

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		// Fields that apply only to real orders are left blank for a no-order row.
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(sendEndTime);
		orderTempDAO.setStartTimeOfOrder(sendStartTime);
		orderTempDAO.setLatitude(latitude);
		orderTempDAO.setLongitude(longitude);
		orderTempDAO.setAccuracyLevel(accuracy);
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setLocationProvider(locationProvider);
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());
		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");
		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");
		DBManager db = app.getDbManager();

		/** For setting server retailer id**/
		orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));


		// The returned row id links the photo row to this order.
		long noOrderId = db.insertIntoOrderTempTable(orderTempDAO);

		insertIntoPhotoTable(date, sendEndTime, String.valueOf(noOrderId));

	}	

	/**
	 * Fallback used at timeout without a fix: date and end time come from the device clock, the
	 * start time is the stored string as is, and the location fields are blank.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo(){

		locationLocal.removeUpdates();
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String endTime = new SimpleDateFormat("HH:mm").format(now);
		String startTime = app.getTimeOfNoOrderStart();

		orderTempDAO = new OrderTempDAO();
		orderTempDAO.setSalesmanId(noOrderDAO.getSalesmanId());
		orderTempDAO.setDistributorId("");
		orderTempDAO.setRetailerId(noOrderDAO.getRetailerId());
		orderTempDAO.setDateOfOrder(date);
		orderTempDAO.setTimeOfOrder(endTime);
		orderTempDAO.setStartTimeOfOrder(startTime);
		orderTempDAO.setLatitude("");
		orderTempDAO.setLongitude("");
		orderTempDAO.setAccuracyLevel("");
		orderTempDAO.setComments(noOrderDAO.getComments());
		orderTempDAO.setOrderType(noOrderDAO.getOrderType());
		orderTempDAO.setLocationProvider("");
		orderTempDAO.setTagValue(noOrderDAO.getTagDesc());
		orderTempDAO.setTagId(noOrderDAO.getTagId());
		orderTempDAO.setStatus("");
		orderTempDAO.setTotalInvoiceAmount("");
		orderTempDAO.setDisType("");
		orderTempDAO.setDisAmount("");
		orderTempDAO.setDisPercentage("");
		orderTempDAO.setDisDescription("");
		orderTempDAO.setFreeItemId("");
		orderTempDAO.setFreeItemQty("");
		orderTempDAO.setDiscountId("");
		DBManager db = app.getDbManager();
		/** For setting server retailer id**/
		orderTempDAO.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

		long noOrderId = db.insertIntoOrderTempTable(orderTempDAO);

		insertIntoPhotoTable(date, endTime, String.valueOf(noOrderId));

	}	


	/**
	 * Stores the photo only when configuration flag "20" allowed photos and one was taken; refId
	 * ties it to the order temp row.
	 */
	public void insertIntoPhotoTable(String date, String time, String noOrderId){
		if (_ischeckphotoornot){
			String img_base_64 = noOrderDAO.getBase64();

			if(img_base_64 != null){
				PhotoDAO photoDetails;
				photoDetails = new PhotoDAO();
				photoDetails.setRefId(noOrderId);
				photoDetails.setSalesmanId(noOrderDAO.getSalesmanId());
				photoDetails.setPhotoDate(date);
				photoDetails.setPhotoType("2");
				photoDetails.setPhotoStatus("102");
				photoDetails.setPhotoTime(time);
				photoDetails.setBase64(img_base_64);
				photoDetails.setTagId("");

				DBManager db = app.getDbManager();
				db.insertIntoNoOrderPhotoTable(photoDetails);
			}
		}
	}

	/**
	 * Opens ErrorScreen with the text and code, then finishes this activity; callers pass "10001"
	 * after a save and "" after a failure.
	 */
	public void showMessage(String message, String code){
		Intent intent = new Intent(NoOrder.this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Stops the no-order tracker's updates, if one exists, before leaving the screen.
		MyLocation myLocation = app.getNoOrderLocation();
		if(myLocation != null) {
			myLocation.removeUpdates();
		}
		
		// Sets a static flag on RouteRetailer before going back; on screens it marks as not large,
		// its retailer detail scroll view is made visible again when an instance exists.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge){
			if(RouteRetailer.getInstance()!= null){
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
				System.out.println("RouteRetailer.getInstance() is not null");
			}
			else{
				System.out.println("RouteRetailer.getInstance() is null");
			}
		}
		super.onBackPressed();
	}


}
