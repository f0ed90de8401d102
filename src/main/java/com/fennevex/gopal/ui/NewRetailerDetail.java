/*
 * Shows one newly added retailer, whose details are read from the shared application object, and
 * offers Take Order, No Order and Survey actions. Each button's visibility comes from a flag map
 * loaded from the database view configuration. onCreate must load that map before building the
 * view, because initView reads flags "40", "41" and "15" directly. Take Order and No Order each
 * refuse to go on while a stored timer start time is nonzero. Otherwise they record a start time
 * and a location lookup on the application, then open the next screen or ask the user to enable
 * location. onResume rebuilds a one-row list and recolours the survey button from the stored
 * survey status.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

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

// Details screen for a new retailer
public class NewRetailerDetail extends Activity {
	SoloApplication app;
	DBManager db;
	/**
	 * Maps a screen control id to its enabled flag; replaced in initConfiguraton. Every key looked
	 * up later must be present, since get(...).booleanValue() is called on the result with no null
	 * check.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Holds only the entries of parameters whose flag is true, in the map's iteration order, as
	 * built by getActiveActions.
	 */
	Set<Map.Entry<String, Boolean>> activeEntries = new HashSet<Map.Entry<String, Boolean>>();
	ListView listview;

	/**
	 * Rebuilt in onResume with exactly one bean; the list item click handler indexes into it by
	 * position.
	 */
	List<RetailerBean> mRetailerList = null;
	/**
	 * These retailer values are copied from the application in initView and reused by onResume to
	 * reset the labels and build the list row.
	 */
	String retailerName = "";
	String retailerAddress = "";
	String retailerContact = "";
	String retailerLocation = "";
	String retailerId = "";
	String retailerDistributorId = "";
	/**
	 * Recreated on every onResume, so its highlighted position starts again at 0.
	 */
	RetailersListAdatper mRetailersListAdatper = null;

	EditText retailerSearch;
	Button takeOrder;
	Button noOrder;
	Button survey;
	TextView txtretailerName;
	TextView txtretailerAddress;
	TextView txtretailerContact;
	public static final String RETAILER_NAME = "RetailerName";
	public static final String RETAILER_ADRESS = "RetailerAddress";
	public static final String RETAILER_CONTACT = "RetailerContact";
	public static final String RETAILER_LOCATION = "RetailerLocation";
	public static final String RETAILER_ID = "RetailerID";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailerDistributorId";
	String surveyStatus;
	public static final String KEY_SURVEY_STATUS = "survey_status";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app = (SoloApplication) this.getApplication();
		this.app
				.setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder("3");
		this.db = this.app.getDbManager();
		// Order matters: initView reads parameters, which holds the loaded flags only after
		// initConfiguraton has run.
		this.initConfiguraton();
		this.initView();
	}

	void initView() {
		// Masking screenLayout leaves only the size bucket. The same layout is used for every
		// size; small and normal force portrait, while large and any other value, such as xlarge
		// or undefined, force landscape.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {

		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.new_retailer_details_list);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		default:
			setContentView(R.layout.new_retailer_details_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		this.getIntent();

		// Reference of the three buttons.
		takeOrder = (Button) this.findViewById(R.id.take_order);
		noOrder = (Button) this.findViewById(R.id.no_order);
		survey = (Button) this.findViewById(R.id.survey);

		// Retailer data comes from the application object, not from intent extras.
		retailerId = this.app.getRetailerId();
		retailerName = this.app.getRetailerName();
		retailerAddress = this.app.getRetailerAddress();
		retailerContact = this.app.getRetailerContactPhone();
		retailerLocation = this.app.getRetailerMarket();
		retailerDistributorId = this.app.getRetailerDistributorId();

		txtretailerName = ((TextView) this
				.findViewById(R.id.retailer_details_name));
		txtretailerAddress = ((TextView) this
				.findViewById(R.id.retailer_details_address));
		txtretailerContact = ((TextView) this
				.findViewById(R.id.retailer_details_phone_number));

		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);
		retailerSearch = (EditText) findViewById(R.id.retailer_search);

		// If the permission is given to see the "Take Order" button, then
		// display.
		if (parameters.get("40")
				.booleanValue()) {
			takeOrder.setVisibility(View.VISIBLE);
		} else {
			takeOrder.setVisibility(View.GONE);
		}
		// Only has an effect if some view already holds focus; see hideSoftKeyboard.
		hideSoftKeyboard();
		takeOrder.setOnClickListener(new Button.OnClickListener() {

			public void onClick(View v) {
				setTakeOrder();
			}
		});

		// If the permission is given to see the "No Order" button, then
		// display.
		if (parameters.get("41")
				.booleanValue()) {
			noOrder.setVisibility(View.VISIBLE);
		} else {
			noOrder.setVisibility(View.GONE);
		}

		noOrder.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Calendar cal1 = Calendar.getInstance();

				long thisTime = cal1.getTimeInMillis();

				long timerStartTime = app.getNoOrderTimerStartTime();

				// The difference is start time minus now; only the nonzero check below decides
				// whether the action is blocked, and the difference only shapes the message.
				long remainTime = timerStartTime - thisTime;
				// A nonzero stored start time blocks a new no-order. The user is sent to the error
				// screen with a "Try after" title, and nothing new is recorded.
				if (timerStartTime != 0) {
					StringBuffer strBuff = new StringBuffer("");
					// Each unit is appended only when the remainder is strictly larger than it.
					// For example, 3,725,000 ms gives "1 hours ", leaving 125,000; then "2 minutes
					// ", leaving 5,000; then "5 seconds ". A remainder of exactly 60,000 skips
					// minutes and shows "60 seconds ".
					if (remainTime > 86400000L) {
						strBuff.append(remainTime / 86400000L)
								.append(" days ");
						remainTime = remainTime % 86400000L;
					}

					if (remainTime > 3600000L) {
						strBuff.append(remainTime / 3600000L)
								.append(" hours ");
						remainTime = remainTime % 3600000L;
					}

					if (remainTime > 60000L) {
						strBuff.append(remainTime / 60000L)
								.append(" minutes ");
						remainTime = remainTime % 60000L;
					}

					if (remainTime > 1000L) {
						strBuff.append(remainTime / 1000L)
								.append(" seconds ");
						remainTime = remainTime % 1000L;
					}
					Intent intent = new Intent(NewRetailerDetail.this,
							ErrorScreen.class);
					intent.putExtra("title", "Try after "
							+ strBuff);
					intent.putExtra("description",
							"last order is not saved till now");
					intent.putExtra("savedCode", "");
					startActivity(intent);

					return;
				}
				// Look for the location service and set it in the application.
				long miliseconds = Calendar.getInstance().getTimeInMillis();
				// The start time in milliseconds and as an HH:mm string are stored before the
				// location lookup, so they stay set even when no provider is found.
				app.setTimeInMillisecondsOfNoOrderStart(miliseconds);

				Date today = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
				String dateString = formatter.format(today);

				app.setTimeOfNoOrderStart(dateString);

				MyLocation myLocation = new MyLocation();
				// The MyLocation object is stored on the application before its lookup starts. A
				// false return from startFindingLocation shows the enable-location dialog instead
				// of opening NoOrder.
				app.setNoOrderLocation(myLocation);

				if (myLocation.startFindingLocation(NewRetailerDetail.this)) {
					Intent i = new Intent(NewRetailerDetail.this, NoOrder.class);
					startActivity(i);
				} else {
					try {
						// A failure while showing the dialog is printed and logged, not rethrown,
						// so the click handler returns normally.
						dialogNoProvider();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}

			}
		});

		// If the permission is given to see the "Survey" button, then
		// display.
		if (parameters.get("15")
				.booleanValue()) {
			survey.setVisibility(View.VISIBLE);
		} else {
			survey.setVisibility(View.GONE);
		}

		survey.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Survey has no timer check; it only needs a location provider before opening the
				// Survey screen.
				MyLocation myLocation = new MyLocation();
				app.setSurveyLocation(myLocation);
				final boolean locationProvider = myLocation
						.startFindingLocation(NewRetailerDetail.this);
				if (locationProvider) {
					Intent intent = new Intent(NewRetailerDetail.this,
							Survey.class);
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
		});

		listview = (ListView) findViewById(R.id.listView_route_retailer);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> retailersList, View view,
					int postion, long row) {
				// Shows the tapped bean's details in the header labels, then moves the highlight.
				// With the one-row list, the position is always 0.
				txtretailerName.setText(mRetailerList.get(postion).getName());
				txtretailerAddress.setText(mRetailerList.get(postion)
						.getAddress());
				txtretailerContact.setText(mRetailerList.get(postion)
						.getPhoneNumber());
				mRetailersListAdatper.setSelectedPosition(postion);
			}

		});
		final LinearLayout lin_new_retailer_detail_list = (LinearLayout) findViewById(
				R.id.lin_new_retailer_detail_list);
		lin_new_retailer_detail_list.setBackgroundColor(getResources()
				.getColor(R.color.bg_color));

	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSoftKeyboard();

		// Resets the header labels to the values copied from the application, undoing any change
		// made by a list tap.
		txtretailerName.setText(retailerName);
		txtretailerAddress.setText(retailerAddress);
		txtretailerContact.setText(retailerContact);

		// The list bean gets name, address, phone, market (as location) and distributor id, but no
		// retailer id.
		RetailerBean newRetailerBean = new RetailerBean();
		newRetailerBean.setName(retailerName);
		newRetailerBean.setAddress(retailerAddress);
		newRetailerBean.setPhoneNumber(retailerContact);
		newRetailerBean.setLocation(retailerLocation);
		newRetailerBean.setRetailerDistributorId(retailerDistributorId);

		// A fresh list and adapter replace the previous ones each time the activity resumes.
		mRetailerList = new ArrayList<RetailerBean>(1);
		mRetailerList.add(newRetailerBean);
		mRetailersListAdatper = new RetailersListAdatper(this,
				R.layout.route_retailer_list_item, mRetailerList);
		listview.setAdapter(mRetailersListAdatper);

		// Status "C" hides the survey button whatever flag "15" says. "I", "" and null show it per
		// flag "15" with a green background, and "N" does the same with a red one. Any other value
		// leaves the button as initView set it.
		surveyStatus = this.app.getNewRetailerSurveyStatus();

		if (surveyStatus != null) {
			if (surveyStatus.equals("C")) {
				survey.setVisibility(View.GONE);
			} else if (surveyStatus.equals("I")) {
				if (parameters
						.get("15")
						.booleanValue()) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}

				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));

			} else if (surveyStatus.equals("N")) {
				if (parameters
						.get("15")
						.booleanValue()) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.red_button_bg));
			} else if (surveyStatus
					.equals("")) {
				if (parameters
						.get("15")
						.booleanValue()) {
					survey.setVisibility(View.VISIBLE);
				} else {
					survey.setVisibility(View.GONE);
				}
				survey.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.green_button_bg));
			}
		} else {
			if (parameters
					.get("15")
					.booleanValue()) {
				survey.setVisibility(View.VISIBLE);
			} else {
				survey.setVisibility(View.GONE);
			}
			survey.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.green_button_bg));
		}

	}

	/**
	 * The dialog cannot be dismissed by tapping outside it. "Yes" opens the system location
	 * settings and "No" just closes it; in neither case is the original action retried.
	 */
	private void dialogNoProvider() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(
				"Your location services seems to be disabled."
						+ "\n"
						+ "For better location accuracy, please enable all the options of the location services."
						+ "\n" + "Do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Open the location settings
						Intent callGPSSettingIntent = new Intent(
								android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(callGPSSettingIntent);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setTakeOrder() {

		// The displayed name is written to the application first, even when the timer check below
		// then blocks the order.
		app.setRetailerName(txtretailerName.getText().toString());

		Calendar cal1 = Calendar.getInstance();

		long thisTime = cal1.getTimeInMillis();

		long timerStartTime = app.getOrderTimerStartTime();

		long remainTime = timerStartTime - thisTime;
		// Same blocking rule as No Order, but against the order timer start time, with the same
		// unit breakdown for the message.
		if (timerStartTime != 0) {
			StringBuffer strBuff = new StringBuffer("");
			if (remainTime > 86400000L) {
				strBuff.append(remainTime / 86400000L).append(
						" days ");
				remainTime = remainTime % 86400000L;
			}

			if (remainTime > 3600000L) {
				strBuff.append(remainTime / 3600000L).append(
						" hours ");
				remainTime = remainTime % 3600000L;
			}

			if (remainTime > 60000L) {
				strBuff.append(remainTime / 60000L).append(
						" minutes ");
				remainTime = remainTime % 60000L;
			}

			if (remainTime > 1000L) {
				strBuff.append(remainTime / 1000L).append(
						" seconds ");
				remainTime = remainTime % 1000L;
			}
			Intent intent = new Intent(NewRetailerDetail.this,
					ErrorScreen.class);
			intent.putExtra("title", "Try after " + strBuff);
			intent.putExtra("description",
					"last order is not saved till now");
			intent.putExtra("savedCode", "");
			startActivity(intent);

			return;
		}
		// Look for the location service and set it in the application.
		long miliseconds = Calendar.getInstance().getTimeInMillis();
		// Start time and location are recorded on the application before the lookup result is
		// known, matching the No Order path.
		app.setTimeInMillisecondsOfTakeOrderStart(miliseconds);

		Date today = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		String dateString = formatter.format(today);

		app.setTimeOfTakeOrderStart(dateString);

		MyLocation myLocation = new MyLocation();
		app.setTakeOrderLocation(myLocation);

		if (myLocation.startFindingLocation(NewRetailerDetail.this)) {
			// Only a non-null empty retailer id stops the order with a toast; a null id passes on
			// to the order screens.
			if (app.getRetailerId() != null
					&& app.getRetailerId().equals("")) {
				Toast.makeText(NewRetailerDetail.this,
						"Please Select a Retailer", Toast.LENGTH_LONG).show();
			} else {

				try {
					// Clears the temporary current-order rows before a new order starts. A failure
					// here is only printed, and navigation still goes ahead.
					app.getDbManager().deleteAllRowOfCurrentOrderTemp();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Flag "11" chooses the category list screen. Otherwise the color dialog screen
				// opens with the distributor id and checkId "N" as extras.
				if (parameters.get("11")
						.booleanValue()) {
					Intent intent = new Intent(NewRetailerDetail.this,
							ParentCategoryList.class);

					startActivity(intent);

				} else {
					Intent intent = new Intent(NewRetailerDetail.this,
							TakeOrderColorDialogManage.class);
					intent.putExtra("retDistributorId", retailerDistributorId);
					intent
							.putExtra(
									"checkId",
									"N");
					startActivity(intent);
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

	void initConfiguraton() {
		// Replaces the initial empty map with the flags returned for screen id 10009 from the
		// stored view configuration.
		parameters = ProjectUtil.getScreenIds(this.db.getViewConfiguration(),
				10009);

		this.activeEntries = this.getActiveActions();
	}

	/**
	 * Walks the flags in map order and keeps each entry whose value is true in an
	 * insertion-ordered set, which becomes the result.
	 */
	Set<Map.Entry<String, Boolean>> getActiveActions() {
		HashMap<String, Boolean> activeActions = new LinkedHashMap<String, Boolean>();
		Set<Map.Entry<String, Boolean>> entries = this.parameters.entrySet();
		Set<Map.Entry<String, Boolean>> activeEntries = new LinkedHashSet<Map.Entry<String, Boolean>>();
		for (Map.Entry<String, Boolean> val : entries) {
			if (val.getValue().booleanValue()) {
				activeEntries.add(val);
				activeActions.put(val.getKey(), val.getValue());
			}
		}
		return activeEntries;
	}

	// ************** Hiding Keyboard
	// *************************************************************//
	public void hideSoftKeyboard() {
		// Without a focused view there is no window token to pass, so the keyboard is left as is.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * Draws each retailer row with name, address and location, and highlights the row at
	 * selectedPos.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {
		Context context;
		int resource;
		String retailerAddress;
		String retailerName;
		String retailerLocation;
		private int selectedPos;

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> retailerBean) {
			super(context, resource, retailerBean);
			this.context = context;
			this.resource = resource;
			// Starts at 0, so the first row is highlighted until setSelectedPosition is called.
			selectedPos = 0;
		}

		/**
		 * notifyDataSetChanged makes the list call getView again, so the new highlight shows at
		 * once.
		 */
		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is offered for reuse; its child views are
			// cached in a ViewHolder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflator = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflator.inflate(resource, parent, false);
				holder.txtRetailerName = (TextView) convertView
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) convertView
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) convertView
						.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.retailer_list_item_root);
				convertView.setTag(holder);
			}
			// These are the adapter's own fields, overwritten on each getView call with the
			// current row's values.
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();

			holder = (ViewHolder) convertView.getTag();
			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);

			// Both branches set every colour because a reused row view keeps the colours from its
			// last use; setting only the selected state would leave stale highlights.
			if (selectedPos == position) {
				holder.root.setBackgroundColor(context.getResources().getColor(
						R.color.color_list_item_selected));
				holder.txtRetailerName.setTextColor(context.getResources()
						.getColor(R.color.txt_color_white));
				holder.txtRetailerAddress.setTextColor(context.getResources()
						.getColor(R.color.txt_color_white));
				holder.txtRetailerLocation.setTextColor(context.getResources()
						.getColor(R.color.txt_color_white));

			} else {
				holder.root.setBackgroundColor(context.getResources().getColor(
						R.color.color_list_item_normal));
				holder.txtRetailerName.setTextColor(context.getResources()
						.getColor(R.color.txt_color));
				holder.txtRetailerAddress.setTextColor(context.getResources()
						.getColor(R.color.txt_color));
				holder.txtRetailerLocation.setTextColor(context.getResources()
						.getColor(R.color.txt_color));
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
		 */
		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}
	}

}
