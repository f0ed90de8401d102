/*
 * Runs a daily allowance entry screen: the user picks a date (today by default, with the picker
 * capped at the current day) and a city, reviews per-type allowance details and submits them to
 * the local database. Each date or city change clears the app's server id and starts an
 * AllowanceSync task, whose reply reaches handler with arg1 1001 (fills the comment and may fix a
 * single city) or 1005 (finishes the screen for a past date, otherwise loads today's cities
 * through updateCityList). Details for one allowance type open in a DetailFragment on large
 * screens or in DetailActivity on smaller ones, through Message. Submitting runs
 * SaveAllowanceData, which gathers the per-type values held by SetDataForTADA, writes header,
 * details and photos through DBManager, then starts the Upload service.
 */
package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.gopal.adapter.AllowanceSync;
import com.fennevex.gopal.adapter.ScreenTest;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.AllowanceDetailCityDao;
import com.fennevex.gopal.dao.AllowanceDetailDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.CustomSpinner;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.juju.AlertDialogManager;
import com.fennevex.juju.R;
import com.fennevex.juju.SetDataForTADA;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the allowance type list and the detail pane, and receives list selections through Message
 * and screen callbacks through ScreenTest.
 */
public class AllowanceDetail extends FragmentActivity implements
		AllowanceList.OnItemSelectedListener, View.OnClickListener, ScreenTest {
	private EditText _comment = null;
	private Button _date = null, _submit = null;
	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	private static final int DATE_DIALOG_ID = 998;
	private SoloApplication app = null;
	private DBManager db = null;
	List<PhotoDAO> surveyPhotoList = null;
	/**
	 * Allowance types loaded once in onCreate; index 0 is the default type shown after each sync,
	 * and the list order decides which entries getAllowanceDetailDAO collects.
	 */
	List<TagDAO> _alwntype;
	private CustomSpinner citySelector = null;
	LayoutInflater inflater = null;
	/**
	 * True for normal and small screens, which use single-pane portrait mode and open details in a
	 * separate activity instead of a fragment.
	 */
	boolean isSmallDevice = false;
	private int count = 0;
	/**
	 * Despite its name, this is a two-step switch for updateCityList: false means the next call
	 * rebuilds the city spinner, true means it selects the first allowance type instead; a new
	 * date resets it to false.
	 */
	boolean isAlreadyGotError = false;
	/**
	 * Fragment last shown in the detail pane; it is saved under "mContent" so Message can reuse it
	 * after recreation.
	 */
	DetailFragment detailfragment_ = null;
	/**
	 * Kept until clearState so that Message reuses the saved fragment instead of building a new
	 * one.
	 */
	Bundle savedInstanceState_ = null;
	private int mSelectedCityPos_ = -1;
	/**
	 * While true, Message does not launch DetailActivity on small screens, so the automatic
	 * selection of the first type after a sync does not open a new screen; clearState sets it
	 * false and a city selection sets it true again.
	 */
	boolean isFirstTimeOpened = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedInstanceState_ = savedInstanceState;

		isFirstTimeOpened = getIntent().getBooleanExtra("isFirstTimeStarted",
				false);
		// Masking screenLayout leaves only the size bucket; large and any other unlisted bucket
		// get landscape two-pane mode, normal and small get portrait single-pane mode, and all use
		// the same layout.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			isSmallDevice = false;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			isSmallDevice = true;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			isSmallDevice = true;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		default:
			isSmallDevice = false;
			setContentView(R.layout.main_ta_da);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		}

		inflater = getLayoutInflater();
		app = (SoloApplication) getApplication();
		db = app.getDbManager();
		_comment = (EditText) findViewById(R.id.ed_comment);
		_date = (Button) findViewById(R.id.btn_date);
		_submit = (Button) findViewById(R.id.btn_saveallData);
		citySelector = (CustomSpinner) findViewById(R.id.city_selector);
		_date.setOnClickListener(this);
		_submit.setOnClickListener(this);
		surveyPhotoList = new ArrayList<PhotoDAO>();
		app = (SoloApplication) getApplication();

		_alwntype = db.getTagallownType("");

		// Drops per-type amounts, remarks and photos held from an earlier visit, so they cannot be
		// picked up by getAllowanceDetailDAO on this screen's submit.
		SetDataForTADA.clearSavedAllownace(AllowanceDetail.this);

		if (savedInstanceState_ != null) {
			String dob = savedInstanceState_.getString("date");
			if (dob != null && !dob.equals("")) {
				if (_date != null) {
					// only continue when the stored date parses
					try {
						SimpleDateFormat formater = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						SimpleDateFormat formater90 = new SimpleDateFormat(
								"dd-MM-yyyy");
						formater90.format(formater.parse(dob));
						mDob = dob;
						_date.setText(mDob);
						performTask(mDob, "");
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
		} else {
			// The button shows dd-MM-yyyy while mDob keeps yyyy-MM-dd for the sync and the
			// database, so day 5 of month 3 shows as 05-03-year and is stored as year-03-05.
			_date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
			mDob = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			try {
				SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
				performTask(mDob, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Without a stored allowance date there is nothing to submit against, so the submit button
		// is hidden.
		if (SetDataForTADA.getTadaDate(AllowanceDetail.this) == null) {
			_submit.setVisibility(View.GONE);
		}

		// Switching to adjust-resize when the comment is touched or focused makes the window
		// shrink above the soft keyboard instead of the keyboard covering the field.
		_comment.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				AllowanceDetail.this.getWindow().setSoftInputMode(
						LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		});
		_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					AllowanceDetail.this.getWindow().setSoftInputMode(
							LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}
		});

		LinearLayout rel_distributer_login = (LinearLayout) findViewById(R.id.lin_main_ta_da);
		rel_distributer_login.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

	}

	@Override
	public void Message(final String type, final String tagID) {
		// On large screens the detail pane is filled in place; replacing the fragment keeps only
		// one detail fragment in the container.
		if (!isSmallDevice) {
			if (savedInstanceState_ == null) {
				detailfragment_ = new DetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("tagID", tagID);
				detailfragment_.setArguments(bundle);
				detailfragment_.setRetainInstance(true);
			} else {
				detailfragment_ = (DetailFragment) getSupportFragmentManager()
						.getFragment(savedInstanceState_, "mContent");
			}
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.detail_Fragment, detailfragment_);
			// Allowing state loss lets the commit go through when this is reached from handler
			// callbacks after the activity has already saved its state.
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			if (!isFirstTimeOpened) {

				Intent intent = new Intent(this, DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("tagID", tagID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * On its first call after a new date, fills the spinner with today's cities; on later calls it
	 * selects the first allowance type in the list fragment (large screens) and shows its details.
	 */
	void updateCityList() {

		ArrayList<AllowanceDetailCityDao> cities = db.getCitiesForToday();
		if (!isAlreadyGotError) {
			isAlreadyGotError = true;
			CityAdapter adapter = new CityAdapter(AllowanceDetail.this,
					android.R.layout.simple_list_item_1, cities);
			citySelector.setAdapter(adapter);
		} else {

			if (_alwntype != null && _alwntype.size() > 0) {
				if (!isSmallDevice) {
					FragmentManager fm = AllowanceDetail.this
							.getSupportFragmentManager();
					Fragment fragment = fm
							.findFragmentById(R.id.list_Fragment);
					((AllowanceList) fragment).setSelection(0);
				}
				Message(_alwntype.get(0).getTagDesc(), _alwntype.get(0)
						.getTagId());
			}

		}

		// A city selection resets the detail state, shows the first allowance type and runs a new
		// sync for that city; if its reply reaches updateCityList again, the flag set above sends
		// it to the other branch instead of rebuilding the spinner.
		citySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onNothingSelected(AdapterView<?> arg0) {
			}

			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				isFirstTimeOpened = true;
				SetDataForTADA.clearSavedAllownace(app);
				if (_alwntype != null && _alwntype.size() > 0) {
					Message(_alwntype.get(0).getTagDesc(),
							_alwntype.get(0).getTagId());
				}
				performTask(
						mDob,
						((AllowanceDetailCityDao) citySelector
								.getSelectedItem()).getCityId());
			}
		});
	}

	/**
	 * Clears the server id before each sync, so checkToSaveDataToServer takes its update path only
	 * if a server id is set again after this point; the sync's reply is delivered to handler.
	 */
	private void performTask(String mDob, String cityId) {

		app.clearServerID();
		for (int i = 0; i < _alwntype.size(); i++) {
			String item = _alwntype.get(i).getTagId();

		}

		new AllowanceSync(AllowanceDetail.this, mDob, cityId, handler)
				.execute();
	}

	int minYear, minMonth, minDay;

	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;
		GregorianCalendar calendar = new GregorianCalendar();
		Calendar currentCal = Calendar.getInstance();
		int cyear = currentCal.get(Calendar.YEAR);
		int cmonth = currentCal.get(Calendar.MONTH);
		int cday = currentCal.get(Calendar.DAY_OF_MONTH);
		DatePicker mDatePickerInstance = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(AllowanceDetail.this,
					datePickerListener, cyear, cmonth, cday);
			try {
				// Reflection reads the dialog's private mDatePicker field to reach the picker
				// widget and restrict it.
				Field mDatePickerField = dialog.getClass()
						.getDeclaredField("mDatePicker");
				mDatePickerField.setAccessible(true);
				mDatePickerInstance = (DatePicker) mDatePickerField
						.get(dialog);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Setting the max date to the current time blocks picking any future day.
				mDatePickerInstance.setMaxDate(new Date().getTime());
			} else {
				// For API < 11 restrict date range manually...
				minYear = calendar.get(Calendar.YEAR);
				minMonth = calendar.get(Calendar.MONTH);
				minDay = calendar.get(Calendar.DAY_OF_MONTH);
				// On older platforms the picker starts at today and any change to a later day is
				// reset to today by re-initialising it with the same listener.
				mDatePickerInstance
						.init(minYear, minMonth, minDay,
								new DatePicker.OnDateChangedListener() {

									public void onDateChanged(
											DatePicker view, int year,
											int month, int day) {
										Calendar newDate = Calendar
												.getInstance();
										newDate.set(year, month, day);
										if (calendar.before(newDate)) {
											view.init(minYear, minMonth,
													minDay, this);
										}
									}
								});
				Log.w("",
						"API Level < 11 so not restricting date range...");
			}
			break;
		}
		return dialog;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// called when a date has been picked in the dialog
		public void onDateSet(DatePicker view, final int selectedYear,
				int selectedMonth, final int selectedDay) {
			// The picker's month is zero-based, so month index 2 and day 7 become "03" and "07",
			// giving mDob year-03-07 and the button text 07-03-year.
			String month = String.valueOf((selectedMonth + 1));
			if (month.length() == 1) {
				month = "0" + month;
			}
			String day = String.valueOf(selectedDay);
			if (day.length() == 1) {
				day = "0" + day;
			}
			mDob = selectedYear + "-" + month + "-" + day;
			SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);

			_date.setText(day + "-" + month + "-" + selectedYear + " ");
			SetDataForTADA.setTadaDate(AllowanceDetail.this, mDob);
			// A new date clears the comment, shows submit again and resets isAlreadyGotError so
			// that the reply to this sync rebuilds the city spinner for that date.
			_comment.setText("");
			_submit.setVisibility(View.VISIBLE);

			try {
				isAlreadyGotError = false;
				performTask(mDob, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_date:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.btn_saveallData:
			// An empty spinner reports a negative position, for example after a past date came
			// back with no data, so submission is refused in that case.
			if (citySelector.getSelectedItemPosition() >= 0) {
				new SaveAllowanceData().execute();
			} else {
				ProjectUtil.showDilaog(
						AllowanceDetail.this,
						"",
						"You can't submit allowance details.");
			}
			break;
		}
	}

	/**
	 * Receives AllowanceSync results on the main thread; the outer catch keeps a failure in either
	 * branch from crashing the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				count = 0;
				String text = msg.getData().getString("cmt");
				if (msg.arg1 == 1001) {

					_comment.setText(text);
					String cityId = msg.getData().getString("city_id");
					// When the sync returns a city, the spinner is limited to that one city and
					// its listener removed, so it cannot start another sync; the first allowance
					// type is then shown in landscape.
					if (cityId != null && cityId.length() > 0) {
						String cityName = msg.getData().getString("city_name");
						AllowanceDetailCityDao city = new AllowanceDetailCityDao();
						city.setCityId(cityId);
						city.setCityName(cityName);
						ArrayList<AllowanceDetailCityDao> cities = new ArrayList<AllowanceDetailCityDao>();
						cities.add(city);
						CityAdapter adapter = new CityAdapter(
								AllowanceDetail.this,
								android.R.layout.simple_list_item_1, cities);
						citySelector.setAdapter(adapter);
						citySelector.setOnItemSelectedListener(null);
						if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
							if (!isSmallDevice) {
								FragmentManager fm = AllowanceDetail.this
										.getSupportFragmentManager();
								Fragment fragment = fm
										.findFragmentById(R.id.list_Fragment);
								((AllowanceList) fragment).setSelection(0);
							}
							// This query shadows the _alwntype field with a freshly loaded list
							// and takes its first entry.
							List<TagDAO> _alwntype = db.getTagallownType("");
							Message(_alwntype.get(0).getTagDesc(), _alwntype
									.get(0).getTagId());
						}
					} else {
						updateCityList();
					}
				}
				// Formatting and re-parsing both dates as yyyy-MM-dd drops the time of day, so
				// today compares equal to the current date and only earlier days count as past.
				if (msg.arg1 == 1005) {
					try {
						SimpleDateFormat formater = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						String date = formater.format(formater.parse(mDob));
						Date selectedDate = formater.parse(date);
						Date currentDate = formater.parse(formater
								.format(new Date()));
						// For a past day with no data, the user can only close the screen, and the
						// spinner is emptied so submit is refused; today goes on to load cities.
						if (selectedDate.before(currentDate)) {
							_comment.setText(text);
							ProjectUtil.showDilaog(
									AllowanceDetail.this, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface arg0, int arg1) {
											AllowanceDetail.this.finish();
										}
									},
									"",
									"Data not found. You can't submit details.");
							ArrayList<AllowanceDetailCityDao> cities = new ArrayList<AllowanceDetailCityDao>();
							CityAdapter adapter = new CityAdapter(
									AllowanceDetail.this,
									android.R.layout.simple_list_item_1,
									cities);
							citySelector.setAdapter(adapter);
						} else {
							updateCityList();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Saves the entered allowance behind a non-cancelable progress dialog, then reports the
	 * outcome: null means an exception, 0 means the database write failed, anything else means
	 * success.
	 */
	public class SaveAllowanceData extends AsyncTask<Void, Void, Long> {

		private ProgressDialog pSendAllowance = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pSendAllowance = new ProgressDialog(AllowanceDetail.this);
			pSendAllowance.setMessage("Please wait....... ");
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();
		}

		@Override
		protected Long doInBackground(Void... params) {
			try {
				long result = checkToSaveDataToServer();
				Intent service = new Intent(AllowanceDetail.this, Upload.class);
				// The Upload service is started only after the local save returns, so it runs
				// after the new rows are written.
				startService(service);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			if (pSendAllowance != null && pSendAllowance.isShowing()) {
				try {
					pSendAllowance.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (result == null) {
				AlertDialogManager.showSyncStatusDialog("", "Error Occured...",
						AllowanceDetail.this);
			} else {
				if (result != 0) {
					AlertDialogManager.showSyncStatusDialog("",
							"Successfully saved...", AllowanceDetail.this);
				} else {
					AlertDialogManager.showSyncStatusDialog("", "Saved failed",
							AllowanceDetail.this);
				}
			}
		}

	}

	/**
	 * Returns the row id from insert or the count from update, and 0 when nothing was written.
	 */
	private long checkToSaveDataToServer() {
		long data = 0;
		AllowanceDAONew adn = new AllowanceDAONew();
		ArrayList<AllowanceDetailDAO> add = getAllowanceDetailDAO();
		ArrayList<AllowanceDetailDAO> temp = new ArrayList<AllowanceDetailDAO>();
		// With a server id set or any entered values, only the values entered on this screen are
		// saved; otherwise rows come from the allowance temp table, where an entered value with
		// the same type (case-insensitive) replaces that row's amount and remark and an unmatched
		// one is appended.
		if ((app.getServerID() != null && !app.getServerID().equals(""))
				|| (add != null && add.size() > 0)) {
			temp.addAll(add);
		} else {
			temp.addAll(db.getDataFromAllAllowanceTemptable());
			for (int i = 0; i < add.size(); i++) {
				boolean isChanged = false;
				for (int j = 0; j < temp.size(); j++) {
					if (add.get(i).getAllowanceType()
							.equalsIgnoreCase(temp.get(j).getAllowanceType())) {
						isChanged = true;
						temp.get(j).setAmt(add.get(i).getAmt());
						temp.get(j).setRemarksBill(add.get(i).getRemarksBill());
						break;
					}
				}
				if (!isChanged) {
					temp.add(add.get(i));
				}
			}
		}

		Utility utility = new Utility(app);
		String appDate = utility.getCurrentDate();
		String appTime = Utility.getCurrentTime();
		adn.setAppDate(appDate);
		adn.setAppTime(appTime);
		adn.setComment(_comment.getText().toString());
		adn.setSalesmanId(app.getSalesmanId());
		adn.setSts("A");
		adn.setSelectedCityId(((AllowanceDetailCityDao) citySelector
				.getSelectedItem()).getCityId());
		adn.setDetails(temp);
		// A server id marks a record already known to the server, so it is updated under that
		// parent id; otherwise all of the salesman's allowance rows are deleted before the new
		// insert, leaving one local record.
		if (!app.getServerID().equals("")) {
			adn.setParentID(app.getServerID());
			int respo = db.updateAllowanceTable(adn, (ArrayList<PhotoDAO>) surveyPhotoList);
			data = Long.valueOf(respo);
		} else {
			db.deleteAllAllowancesOfSalesman(app.getSalesmanId());
			data = db.insertIntoAllowanceTable(adn, (ArrayList<PhotoDAO>) surveyPhotoList);

		}
		
		return data;
	}

	/**
	 * Builds one detail per allowance type that has a non-zero tag id stored in SetDataForTADA, in
	 * _alwntype order, and adds each type's photo to surveyPhotoList.
	 */
	private ArrayList<AllowanceDetailDAO> getAllowanceDetailDAO() {
		ArrayList<AllowanceDetailDAO> add = null;
		try {
			add = new ArrayList<AllowanceDetailDAO>();
			for (int i = 0; i < _alwntype.size(); i++) {
				AllowanceDetailDAO ado = new AllowanceDetailDAO();
				String item = _alwntype.get(i).getTagId();
				if (SetDataForTADA.getTagId(AllowanceDetail.this, item) != 0) {
					ado.setAllowanceType(_alwntype.get(i).getTagId());
					ado.setAmt((SetDataForTADA.getTagamount(
							AllowanceDetail.this, item)));
					ado.setRemarksBill((SetDataForTADA.getTagremark(
							AllowanceDetail.this, item)));
					add.add(ado);
					// Integer.valueOf needs a numeric tag id; a non-numeric one throws into the
					// catch below, and the list built so far is returned.
					addToSurveyPhotoList(SetDataForTADA.getTagphoto(
							AllowanceDetail.this, item), Integer.valueOf(item));
				}

			}

			return add;
		} catch (Exception e) {
			Log.printStackTrack(e);
		}

		return add;
	}

	/**
	 * Records one photo per tag with the current date and time; a second call for the same tag
	 * replaces the earlier entry instead of adding a duplicate, so saving twice with tag 3 still
	 * leaves one photo for "3".
	 */
	public void addToSurveyPhotoList(String imgBase64, int tagId) {
		Date now = new Date();
		PhotoDAO photoDetails = new PhotoDAO();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(now);
		String endTime = new SimpleDateFormat("HH:mm", Locale.getDefault())
				.format(now);
		photoDetails.setBase64(imgBase64);
		photoDetails.setTagId(String.valueOf(tagId));
		photoDetails.setSalesmanId(app.getSalesmanId());
		photoDetails.setPhotoDate(date);
		photoDetails.setPhotoTime(endTime);
		photoDetails.setPhotoType("10");
		photoDetails.setPhotoStatus("102");
		int photoAlreadyExistsAtPosition = -1;
		// Tag ids are compared as strings ignoring case, matching the String.valueOf form stored
		// in setTagId.
		for (int i = 0; i < surveyPhotoList.size(); i++) {
			if (surveyPhotoList.get(i).getTagId()
					.equalsIgnoreCase(String.valueOf(tagId))) {
				photoAlreadyExistsAtPosition = i;
				break;
			}
		}
		if (photoAlreadyExistsAtPosition != -1) {
			surveyPhotoList.set(photoAlreadyExistsAtPosition, photoDetails);
		} else {
			surveyPhotoList.add(photoDetails);
		}
	}

	/**
	 * Shows each city by name; every call inflates a new row, and city_name_container must be a
	 * TextView because its root is cast to one.
	 */
	class CityAdapter extends ArrayAdapter<AllowanceDetailCityDao> {
		ArrayList<AllowanceDetailCityDao> cities;

		public CityAdapter(Context context, int textViewResourceId,
				ArrayList<AllowanceDetailCityDao> objects) {

			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row;
			AllowanceDetailCityDao city = getItem(position);
			row = inflater.inflate(R.layout.city_name_container, parent, false);
			((TextView) row).setText(city.getCityName());
			return row;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View row;
			AllowanceDetailCityDao city = getItem(position);
			row = inflater.inflate(R.layout.city_name_container, parent, false);
			((TextView) row).setText(city.getCityName());
			// The drop-down row carries its position as its tag.
			row.setTag(position);
			return row;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void performTask() {
		_submit.setVisibility(View.GONE);
	}

	/**
	 * Selected date in yyyy-MM-dd, used by every sync and saved across recreation under "date".
	 */
	String mDob;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("date", mDob);
		outState.putString("comment", _comment.getText().toString().trim());
		outState.putInt("selected_pos", mSelectedCityPos_);
		// The fragment is stored under "mContent", the key Message reads back when
		// savedInstanceState_ is set.
		if (detailfragment_ != null)
			getSupportFragmentManager().putFragment(outState, "mContent",
					detailfragment_);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		initData(savedInstanceState);
	}

	/**
	 * Restores the button text in dd-MM-yyyy from the saved yyyy-MM-dd date, and the comment;
	 * getInt returns 0 when "selected_pos" is absent, and a saved -1 leaves mSelectedCityPos_
	 * unchanged.
	 */
	void initData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			String dob = savedInstanceState.getString("date");
			String comment = savedInstanceState.getString("comment");
			int pos = savedInstanceState.getInt("selected_pos");
			if (dob != null && !dob.equals("")) {
				if (_date != null) {
					// date format conversion
					try {
						SimpleDateFormat formater = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.getDefault());
						SimpleDateFormat formater90 = new SimpleDateFormat(
								"dd-MM-yyyy");
						String date = formater90.format(formater.parse(dob));
						_date.setText(date);
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
			if (comment != null && _comment != null) {
				_comment.setText(comment);
			}
			if (pos != -1 && citySelector != null) {
				mSelectedCityPos_ = pos;
			}
		}

	}

	@Override
	public void clearState() {
		if (savedInstanceState_ != null)
			savedInstanceState_.clear();
		savedInstanceState_ = null;
		isFirstTimeOpened = false;
	}
}
