/*
 * Runs a form screen that collects a new retailer's details, checks them, stores them through
 * DBManager and then moves on to NewRetailerDetail. The spinners drive a chain of background
 * loads. LoadStateListData fills the state spinner, and a state selection runs LoadCityListData. A
 * city selection then runs FetchDataForDistributor, FetchRouteList, LoadLocationListData and
 * FetchMasterChannelList, each starting the next from its onPostExecute. Saving goes through
 * validateAndSaveRetailer, which copies the inputs into the m* fields, checks them, rejects
 * duplicates and starts SaveNewRetailer. That task picks a location with setFinalLocationBean,
 * inserts the RetailerBean, starts the Upload service and opens the detail screen. The selected
 * state, city, route, channel and distributor live in fields that the spinner listeners write and
 * the save path reads.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.adapter.ChannelTypeAdapter;
import com.fennevex.gopal.adapter.DistributorAdapter;
import com.fennevex.gopal.adapter.NewRetailerRouteAdapter;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Activity holding the retailer form; its inner AsyncTasks share the activity's fields and the
 * SoloApplication object rather than passing results as parameters.
 */
public class AddNewRetailer extends Activity {

	/**
	 * Request code given to showDialog by the date button and matched in onCreateDialog to build
	 * the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;
	RadioButton radioYesNoButton;
	EditText etName,etMobile,etAddress,etPincode,etContName,etContPhone,etEmail,etLandline1,etLandline2,etWalkingOrderNo,etContName2,etContPhone2;
	Button btnSave,btnDob;
	AutoCompleteTextView etMarket;
	/**
	 * locationBean is the fix written into the saved retailer; locationBeanLocal and
	 * locationBeanMain are the snapshots read from the two trackers by setFinalLocationBean.
	 */
	LocationBean locationBean,locationBeanLocal,locationBeanMain;
	/**
	 * Trackers kept on SoloApplication so later saves can reuse them; the local one is stopped and
	 * cleared after each save.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * Last route chosen in the route spinner; it stays null until the spinner reports a selection,
	 * and SaveNewRetailer reads its id.
	 */
	RouteBean routeBean;
	ConnectivityManager connectivityManager;
	Connection con;
	SoloApplication app;
	RadioGroup radioDisplayOutletGroup;
	NewRetailerRouteAdapter routeAdapter;
	ChannelTypeAdapter channelTypeAdapter;
	/**
	 * Starts as an empty bean and is replaced by the channel spinner's selection.
	 */
	ChannelMasterDao mChannelMaster = new ChannelMasterDao();
	DistributorAdapter distributorAdapter;
	/**
	 * Starts as an empty bean; FetchDataForDistributor sets it to the first distributor of a new
	 * list or back to an empty bean, and validateAndSaveRetailer refuses to save while its id is
	 * null or empty.
	 */
	DistributorMasterBean mDistributorMaster = new DistributorMasterBean();
	/**
	 * Accepts a local part of letters, digits, underscore, hyphen or plus with optional
	 * dot-separated pieces, then @, a host with optional dotted labels, and a final dot plus at
	 * least two letters. An address whose host has no such suffix fails.
	 */
	private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Set by the save button to the first character of the checked radio button's label, for
	 * example "Y" from a label starting with Y; it stays empty if no button is checked.
	 */
	String displayOutletYN = "";


	/**
	 * Snapshot of the form taken by validateAndSaveRetailer; SaveNewRetailer reads these later on
	 * its background thread and in onPostExecute.
	 */
	String mName,mAddress,mPincode,mMobile,mEmail,mContName,mContPhone,mDob,mMarket,mLandline1,mLandline2,mWalkingOrderNo,mContName2,mContPhone2;
	ScrollView scrollView;
	/**
	 * These lists back the route, channel and distributor adapters, so the loaders clear and
	 * refill them in place and then notify the adapters instead of replacing the lists.
	 */
	List<RouteBean> mRouteList = new ArrayList<RouteBean>();
	List<ChannelMasterDao> mChannelTypeList = new ArrayList<ChannelMasterDao>();
	List<DistributorMasterBean> mDistributorMasterList = new ArrayList<DistributorMasterBean>();
	Spinner spnRoute,spnChannelMaster,spnDistributor,spnCity,spnState;
	/**
	 * Read by FetchDataForDistributor to query distributors for the current city and state.
	 */
	String selectedCityId,selectedStateId;

	/**
	 * Builds the form: it picks an orientation, looks up the views, attaches input filters and
	 * listeners, and ends by starting LoadStateListData, which begins the data-loading chain.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Every size uses the same layout. Only orientation changes: small and normal screens are
		// forced to portrait, while large screens and any other size value are forced to
		// landscape.
		int mSize = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		switch (mSize){
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.new_retailer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.new_retailer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;

			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				setContentView(R.layout.new_retailer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				setContentView(R.layout.new_retailer);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}
		super.onCreate(savedInstanceState);


        app = (SoloApplication) getApplicationContext();
        // The Connection built here is used by LogoutTask to fetch the logout response.
        con = new Connection(app);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		// Touching the scroll area drops focus from the seven listed fields. Address, pincode,
		// email and the second contact fields are not cleared here.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (etName.hasFocus()){
					etName.clearFocus();
				}

				if (etMobile.hasFocus()){
					etMobile.clearFocus();
				}
				if (etMarket.hasFocus()){
					etMarket.clearFocus();
				}
				if (etContName.hasFocus()){
					etContName.clearFocus();
				}
				if (etContPhone.hasFocus()){
					etContPhone.clearFocus();
				}
				if (etLandline1.hasFocus()){
					etLandline1.clearFocus();
				}
				if (etLandline2.hasFocus()){
					etLandline2.clearFocus();
				}
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
				return false;
			}
		});
		spnCity = (Spinner) findViewById(R.id.new_retailer_spnCityList);
		spnCity.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int arg2, long arg3) {
				// mCity is read later by the duplicate check and by SaveNewRetailer, so a city
				// must have been selected before saving.
				mCity = (CityDAO) adapter.getSelectedItem();
				SoloApplication app = (SoloApplication) getApplicationContext();
				// LoadLocationListData reads the city id back from the application, not from this
				// activity.
				app.setCityId(mCity.getCityId());
				// Clears any market typed for the previous city before that city's suggestions are
				// replaced.
				etMarket.setText("");
				selectedCityId = mCity.getCityId();
				// Each city change restarts the whole distributor, route, market and channel
				// chain.
				new FetchDataForDistributor().execute();

			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		spnState = (Spinner) findViewById(R.id.new_retailer_spnStateList);
		spnState.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int arg2, long arg3) {
				mState = (StateDAO) adapter.getSelectedItem();
				SoloApplication app = (SoloApplication) getApplicationContext();
				// LoadCityListData queries with app.getStateId(), so this value must be stored
				// before the task runs.
				app.setStateId(mState.getStateId());
				selectedStateId = mState.getStateId();
				// A new state loads its cities, and selecting one of those cities triggers the
				// city listener above.
				new LoadCityListData(mState.getStateId()).execute();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spnChannelMaster = (Spinner) findViewById(R.id.new_retailer_spnRetailerChannelList);
		spnChannelMaster.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,int arg2, long arg3) {
				// The chosen bean supplies the channel id stored by SaveNewRetailer.
				mChannelMaster = (ChannelMasterDao) adapter.getSelectedItem();
				mChannelMaster.getChannelId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		spnDistributor = (Spinner) findViewById(R.id.new_retailer_spnDistributorList);
		spnDistributor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,int arg2, long arg3) {
				// Replaces the first-distributor default chosen by FetchDataForDistributor with
				// the user's pick.
				mDistributorMaster = (DistributorMasterBean) adapter.getSelectedItem();
				mDistributorMaster.getDistributorId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});

		radioDisplayOutletGroup = (RadioGroup) findViewById(R.id.radio_display_outlet);

		// The adapter wraps mChannelTypeList itself, which is empty until FetchMasterChannelList
		// fills it.
		channelTypeAdapter = new ChannelTypeAdapter(this,
				android.R.layout.simple_list_item_1, mChannelTypeList);
		spnChannelMaster.setAdapter(channelTypeAdapter);

		distributorAdapter = new DistributorAdapter(this,
				android.R.layout.simple_list_item_1, mDistributorMasterList);

		spnDistributor.setAdapter(distributorAdapter);


		spnRoute = (Spinner) findViewById(R.id.new_retailer_spnRoute);
		spnRoute.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,int arg2, long arg3) {
				// Stores the selected route for SaveNewRetailer; getSelectedItem returns an item
				// from mRouteList.
				routeBean = (RouteBean) adapter.getSelectedItem();
				routeBean.getRouteId();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		routeAdapter = new NewRetailerRouteAdapter(this,
				android.R.layout.simple_list_item_1, mRouteList);

		spnRoute.setAdapter(routeAdapter);


		etName = (EditText) findViewById(R.id.new_retailer_name);
		etContName = (EditText) findViewById(R.id.new_retailer_edContactPersonName);
		etContName2 = (EditText) findViewById(R.id.new_retailer_edContactPersonName2);
        // Shared by the retailer name and both contact names. Returning an empty string throws
        // away the whole inserted chunk, and returning null keeps it.
        InputFilter retNameFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[a-zA-Z0-9\\s]*$";
            	if(!source.toString().matches(pattern)){
                    // A chunk with any character outside letters, digits and whitespace is dropped
                    // whole, so pasting a text that contains one symbol inserts nothing.
                    return "";
                }
            	return null;
            }

        };
        // AllCaps runs first, so the pattern check sees upper-cased text; typing "ab1" shows
        // "AB1".
        InputFilter[] filtersName = new InputFilter[2];
        filtersName[0] = new InputFilter.AllCaps();
        filtersName[1] = retNameFilter;

        etName.setFilters(filtersName);
        etContName.setFilters(filtersName);
        etContName2.setFilters(filtersName);

        etEmail = (EditText) findViewById(R.id.new_retailer_edEmail);
		// Lets only letters, digits, dot, underscore and @ be typed; the full format is checked
		// later against EMAIL_REGEX.
		InputFilter retEmailFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[a-zA-Z0-9\\._@]*$";
            	if(!source.toString().matches(pattern)){
                    return "";
                }
            	return null;
            }

        };

        etEmail.setFilters(new InputFilter[]{retEmailFilter});

        etAddress = (EditText) findViewById(R.id.new_retailer_edAddress);

		// Drops inserted text with characters outside the address pattern; the typed address gets
		// no further check in validateAndSaveRetailer.
		InputFilter retAddressFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[a-zA-Z0-9\\s-/,.]*$";
            	if(!source.toString().matches(pattern)){
                    return "";
                }
            	return null;
            }

        };
        etAddress.setFilters(new InputFilter[]{retAddressFilter});

        etContPhone = (EditText) findViewById(R.id.new_retailer_edContactPersonPhone);
        etContPhone2 = (EditText) findViewById(R.id.new_retailer_edContactPersonPhone2);
        etMobile = (EditText) findViewById(R.id.new_retailer_phoneNo);
        // Digit-only check shared by the mobile field and both contact phone fields.
        InputFilter retMobileNumber = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[0-9]*$";
            	if(!source.toString().matches(pattern)){
                    return "";
                }
            	return null;
            }

        };
        InputFilter[] filtersMobile = new InputFilter[2];
        // The length cap runs before the digit check, so a field never holds more than 10
        // characters; validateAndSaveRetailer then requires at least 10.
        filtersMobile[0] = new InputFilter.LengthFilter(10);
        filtersMobile[1] = retMobileNumber;
        etMobile.setFilters(filtersMobile);
        etContPhone.setFilters(filtersMobile);
        etContPhone2.setFilters(filtersMobile);

        etLandline1 = (EditText) findViewById(R.id.new_retailer_phoneNo2);
        etLandline2 = (EditText) findViewById(R.id.new_retailer_landline);

		etPincode = (EditText) findViewById(R.id.new_retailer_edPincode);
		etWalkingOrderNo = (EditText) findViewById(R.id.new_retailer_walking_order_no);
		// The walking order number starts at "0" and is saved as typed, without validation.
		etWalkingOrderNo.setText("0");
		// Pincode accepts digits only but has no length limit and no check at save time.
		InputFilter retPinCodeFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[0-9]*$";
            	if(!source.toString().matches(pattern)){
                    return "";
                }
            	return null;
            }

        };

        etPincode.setFilters(new InputFilter[]{retPinCodeFilter});
		etMarket = (AutoCompleteTextView) findViewById(R.id.new_retailer_edMarket);
		Color color = new Color();
		// Sets the market text to opaque black.
		etMarket.setTextColor(color.parseColor("#000000"));

		InputFilter retMarketFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            	String pattern = "^[a-zA-Z0-9\\s-(){}/,.]*$";
            	if(!source.toString().matches(pattern)){
                    return "";
                }
            	return null;
            }

        };

        etMarket.setFilters(new InputFilter[]{retMarketFilter});

        // Shared by both landline fields. Besides the digit, space and hyphen check, it rejects
        // any insertion once the field already holds more than 10 characters, so typing one
        // character at a time stops at 11. Deletions still work because their source is already
        // empty.
        InputFilter retLandLineFilter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				String pattern = "^[0-9\\s-]*$";
				if(!(source.toString().matches(pattern))|| dest.length()>10){
					return "";
				}
				return null;
			}
		};

		etLandline1.setFilters(new InputFilter[]{retLandLineFilter});
		etLandline2.setFilters(new InputFilter[]{retLandLineFilter});

		btnDob = (Button) findViewById(R.id.new_retailer_btnDob);
		// The button and mDob both start at today's date in yyyy-MM-dd form, so saving without
		// opening the picker stores today.
		btnDob.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		mDob = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		// Suggestions from LoadLocationListData appear after the first typed character.
		etMarket.setThreshold(1);
		etMarket.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Next key on the market field moves focus to the contact name.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etContName.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });

		etPincode.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // Acting only on ACTION_DOWN keeps Enter from saving twice, once on press and once
		        // on release. Unlike the save button, this path does not read the radio group, so
		        // displayOutletYN keeps whatever value it last had.
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {
		            switch (keyCode) {
		            case KeyEvent.KEYCODE_DPAD_CENTER:
		            case KeyEvent.KEYCODE_ENTER:
		            	validateAndSaveRetailer();
		                return true;
		            default:
		                break;
		            }
		        }
		        return false;
		    }
		});
		btnDob.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the managed dialog built in onCreateDialog.
				showDialog(DATE_DIALOG_ID);
			}
		});

		// This watcher and the ones below clear a field's error mark as soon as its text changes,
		// so old errors vanish while the user edits.
		etName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(etName.getError()!=null){
					if(etName.getError()!=null){
						etName.setError(null);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,

					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etMobile.getError()!=null){
					etMobile.setError(null);
				}
				// the mobile number is mirrored into the contact phone field
				 if(s != null){
					 // setText replaces anything typed into the contact phone and fires that
					 // field's own watcher, which clears its error.
					 etContPhone.setText(s.toString());
				 }

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,

					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etMarket.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etMarket.getError()!=null){
					etMarket.setError(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,

					int after) {


			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etContName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etContName.getError()!=null){
					etContName.setError(null);
				}

			}

			@Override

			public void beforeTextChanged(CharSequence s, int start, int count,

					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etContPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etContPhone.getError()!=null){
					etContPhone.setError(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		etLandline1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etLandline1.getError()!=null){
					etLandline1.setError(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		etLandline2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,

					int count) {
				if(etLandline2.getError()!=null){
					etLandline2.setError(null);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		btnSave = (Button) findViewById(R.id.new_retailer_btnRegister);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCheckedRadioButtonId returns -1 when nothing is checked, so the positive-id
				// check leaves displayOutletYN unchanged in that case.
				int selectedId = radioDisplayOutletGroup.getCheckedRadioButtonId();
			 	if (selectedId > 0){
			 		radioYesNoButton = (RadioButton) findViewById(selectedId);
			 		// Only the first character of the label is kept, for example "N" from a label
			 		// starting with N.
			 		displayOutletYN = String.valueOf(radioYesNoButton.getText().toString().substring(0,1));
			 	}
				validateAndSaveRetailer();

			}
		});

		// Starts the load chain; nothing else can be chosen until states arrive and one is
		// selected.
		new LoadStateListData().execute();

		LinearLayout lin_new_retailer = (LinearLayout) findViewById(R.id.lin_new_retailer);
		lin_new_retailer.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}


	/**
	 * Returns false at the first character that is not a letter, digit, space, hyphen or comma. An
	 * empty string returns true; "A-1, B" passes and "A.B" fails.
	 */
	boolean validateInput(String input){
		for (int k = 0; k < input.length(); k++) {
			if (!(Character.isLetterOrDigit(input.charAt(k))) && (input.charAt(k)!=' ') && (input.charAt(k)!='-') && (input.charAt(k)!=','))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies every field, then runs all checks without stopping early, so every bad field is
	 * marked in one pass. A later setError on the same field replaces an earlier one.
	 */
	void validateAndSaveRetailer(){
		mName = etName.getText().toString();
		mEmail = etEmail.getText().toString();
		mAddress = etAddress.getText().toString();
		mPincode = etPincode.getText().toString();
		mContName = etContName.getText().toString();
		mContName2 = etContName2.getText().toString();
		mContPhone = etContPhone.getText().toString();
		mContPhone2 = etContPhone2.getText().toString();
        mMobile = etMobile.getText().toString();
        mLandline1 = etLandline1.getText().toString();
        mLandline2 = etLandline2.getText().toString();
        mMarket = etMarket.getText().toString();
        mWalkingOrderNo = etWalkingOrderNo.getText().toString();

        String pattern = "^[0-9]*$";
        String patternChars = "^[a-zA-Z0-9\\s]*$";
        String patternLandline = "^[0-9\\s-]*$";
        String patternMarket = "^[a-zA-Z0-9\\s-(){}_/,.]*$";

        // Any failed check clears this flag; it only decides between saving and the toast at the
        // end.
        boolean allInputValid = true;
        
        if (mName.length() == 0) {
        	etName.setError(getErrorString("Mandatory Field"));
        	allInputValid = false;
        }

        if (mMobile.length() == 0) {
        	etMobile.setError(getErrorString("Mandatory Field"));
        	allInputValid = false;
        }

        // An empty mobile fails both this check and the one above. This message is set last, so
        // the field shows "Please enter 10 digits" rather than "Mandatory Field".
        if (mMobile.length() < 10) {
        	etMobile.setError(getErrorString("Please enter 10 digits"));
        	allInputValid = false;
        }

        if(!mMobile.toString().matches(pattern)){
        	etMobile.setError(getErrorString("Invalid Number"));
        	allInputValid = false;
        }

        if(!mLandline1.toString().matches(patternLandline)){
        	etLandline1.setError(getErrorString("Invalid Number"));
        	allInputValid = false;
        }

        if(!mLandline2.toString().matches(patternLandline)){
        	etLandline2.setError(getErrorString("Invalid Number"));
        	allInputValid = false;
        }

        // Trimming happens before the check, and the trimmed value is what SaveNewRetailer stores.
        mEmail = mEmail.trim();

		// Email is optional; it is matched against EMAIL_REGEX only when non-empty.
		if(!mEmail.equals("")){
			if(!Pattern.matches(EMAIL_REGEX, mEmail)){
				etEmail.setError(getErrorString("Invalid email address"));
				allInputValid = false;
			}
		}

		// The market must be non-empty and may only hold the characters in patternMarket.
		if (mMarket.length() == 0) {
			etMarket.setError(getErrorString("Mandatory Field"));
			allInputValid = false;
		}

		if (!mMarket.matches(patternMarket)) {
			etMarket.setError(getErrorString("Special characters not allowed"));
			allInputValid = false;
		}

        if (mContName.length() == 0) {
        	etContName.setError(getErrorString("Mandatory Field"));
        	allInputValid = false;
            if(!mContName.matches(patternChars)){
                etContName.setError(getErrorString("Special characters not allowed"));
                allInputValid = false;
            }

            if(mContName2.length()!=0){
                if(!mContName2.matches(patternChars)){
                    etContName2.setError(getErrorString("Special characters not allowed"));
                    allInputValid = false;
                }
            }
        }

        // The contact phone gets the same three checks as the mobile number; it normally already
        // holds the mobile number because of the mirroring watcher.
        if (mContPhone.length() == 0) {
        	etContPhone.setError(getErrorString("Mandatory Field"));
        	allInputValid = false;
        }

        if (mContPhone.length() < 10) {
        	etContPhone.setError(getErrorString("Please enter 10 digits"));
        	allInputValid = false;
        }

        if(!mContPhone.toString().matches(pattern)){
        	etContPhone.setError(getErrorString("Invalid Number"));
        	allInputValid = false;
        }


        // The second contact phone is optional and must be all digits when given.
        if (!mContPhone2.equals("")){
            if(!mContPhone2.toString().matches(pattern)){
                etContPhone2.setError(getErrorString("Invalid Number"));
                allInputValid = false;
            }
        }

        if (allInputValid) {
        	// Without a distributor for the selected city and state, FetchDataForDistributor
        	// leaves an empty bean and this branch shows the contact-administrator alert instead
        	// of saving.
        	if (mDistributorMaster.getDistributorId()!=null && !(mDistributorMaster.getDistributorId().equals(""))){
            DBManager dbMgr = app.getDbManager();
            // The duplicate check compares name, mobile, state id and city id, so mState and mCity
            // must already be set by the spinners.
            boolean checkRetailerExistOrNot = dbMgr.checkRetailerExistOrNot(mName,mMobile,mState.getStateId(),mCity.getCityId());
            if (checkRetailerExistOrNot){
            	AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Message");
                builder.setMessage("This retailer is already exist").setCancelable(
                        false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id){
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }else{
            	// Reuses the tracker kept on the application if one exists; otherwise it starts
            	// one and stores it so the next save can find it.
            	if (app.getNewRetailerLocation() != null){
            		locationLocal = app.getNewRetailerLocation();
            	}else{
            		locationLocal = new MyLocation();
            		locationLocal.startFindingLocation(AddNewRetailer.this);
                	app.setNewRetailerLocation(locationLocal);
            	}

            	// The main tracker follows the same reuse-or-start rule, but SaveNewRetailer never
            	// clears it, so it stays on the application after the save.
            	if (app.getAppMainLocation() != null){
            		locationMain = app.getAppMainLocation();
            	}else{
            		locationMain = new MyLocationAppMain();
            		locationMain.startFindingLocation(AddNewRetailer.this);
            		app.setAppMainLocation(locationMain);
            	}

            	// Both trackers are assigned before this task starts, because setFinalLocationBean
            	// reads them on the background thread.
            	new SaveNewRetailer().execute();

            }
        	}else{
        		AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Please Contact Admininstrator");
                builder.setMessage("No Distributor found").setCancelable(
                        false).setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id){
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
        	}
		}else{
			// Shown when any check fails; the individual fields already carry their error marks.
			Toast.makeText(AddNewRetailer.this, "Invalid Inputs Please check red icons...", Toast.LENGTH_LONG).show();
		}
	}

	// Prefers the local GPS fix, then a recent accurate GPS fix of the main tracker, then the local network fix
	private void setFinalLocationBean(){
		try {
			locationBeanLocal = locationLocal.getLocationDetails();
			locationBeanMain = locationMain.getLocationDetails();
			Calendar cal = Calendar.getInstance();
			long currentTimeInmiliseconds = cal.getTimeInMillis();
			// 30 minutes in milliseconds, 30*60*1000 = 1,800,000. The main tracker's GPS fix is
			// used only if it is no older than this; for example a fix taken 1,200,000 ms ago (20
			// minutes) qualifies.
			long timeLimit = 30*60*1000;
			if (locationBeanLocal.getLocationProvider().equals("Gps")){
				locationBean = locationBeanLocal;
			}else if (locationBeanMain.getLocationProvider().equals("Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String.valueOf(currentTimeInmiliseconds)) - Double.parseDouble(locationBeanMain.getTimeOfGPS()) <= timeLimit){
				// The main fix also needs an accuracy string other than "0.0", and its time is
				// compared as a millisecond count parsed from getTimeOfGPS.
				locationBean = locationBeanMain;
			}else if(locationBeanLocal.getLocationProvider().equals("Network")){
				locationBean = locationBeanLocal;
			}
			
		} catch (Exception e) {
			 // Any exception, such as a provider or time value that cannot be compared, is logged,
			 // and locationBean keeps its value at that moment.
			 e.printStackTrace();
			 Log.printStackTrack(e);
		}
		
		
	}
	/**
	 * Called for managed dialogs started by showDialog; the framework builds the dialog on the
	 * first request for an id and reuses it afterwards. The picker starts at the current date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			Calendar cal = Calendar.getInstance();
			return new DatePickerDialog(this, datePickerListener,cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}

	/**
	 * The month from DatePicker is zero-based, hence the +1. mDob becomes year-month-day and the
	 * button shows day-month-year with a trailing space, neither zero-padded, unlike the initial
	 * yyyy-MM-dd value.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mDob = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
			btnDob.setText(new StringBuilder().append(selectedDay).append("-").append((selectedMonth + 1)).append("-").append(selectedYear).append(" "));
		}
	};


	/**
	 * Resets the salesman session fields on the application object; LogoutTask calls it after a
	 * successful logout.
	 */
	public void clearSharedPreferences(){
		
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Holds the last result of IsInternetAvailable; if the check throws, the method returns this
	 * earlier value.
	 */
	boolean connected = false;

	/**
	 * Reports true only when an active network exists and is available and connected or
	 * connecting; no active network gives false.
	 */
	public boolean IsInternetAvailable(Context con1) {
		try {
			connectivityManager = (ConnectivityManager) con1
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	
	/**
	 * Asks for confirmation only when a retailer name has been typed; with an empty name, Back
	 * behaves normally.
	 */
	@Override
	public void onBackPressed() {
		mName = etName.getText().toString();
		if (mName != null && (!(mName.equals("")))){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddNewRetailer.this);
			alertDialog.setTitle("Confirm...");
			alertDialog.setMessage("Are you sure want to leave without adding retailer ?");
			alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog.show();
		}else{
			super.onBackPressed();
		}
	}



	/**
	 * Wraps the message in a black foreground span covering the whole text, so error popups draw
	 * it in black.
	 */
	SpannableStringBuilder getErrorString(String title){
		// Generate foreground color span
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        String estring = title;
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
        ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
        return ssbuilder;
	}

	/**
	 * Returns false for null; otherwise it uses Android's Patterns.EMAIL_ADDRESS, which is
	 * separate from the EMAIL_REGEX used by validateAndSaveRetailer.
	 */
	boolean isEmailValid(String target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
	
	/**
	 * Market suggestions for the selected city; each city load replaces it.
	 */
	List<String> locationList;


	List<CityDAO> cityList;
	List<StateDAO> stateList;
	/**
	 * Set by the city and state spinner listeners and null until they fire; the duplicate check
	 * and SaveNewRetailer read them.
	 */
	CityDAO mCity;
	StateDAO mState;

	/**
	 * Shows state names in the spinner. Each call inflates a new view and ignores convertView. The
	 * cast works because the inflated framework layouts have a TextView root and the adapter is
	 * built with this Activity as its context.
	 */
	class StateAdapter extends ArrayAdapter<StateDAO>{
		
		public StateAdapter(Context context, int textViewResourceId,
				List<StateDAO> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			StateDAO state = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater()
					.inflate(android.R.layout.simple_list_item_1,
							parent, false);

			((TextView) view).setText(state.getStateName());
			return view;
		}
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			StateDAO state = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater()
					.inflate(android.R.layout.simple_spinner_dropdown_item,
							parent, false);

			((TextView) view).setText(state.getStateName());

			return view;
		}
		
	}
	
	/**
	 * City counterpart of StateAdapter, showing getCityName in both the closed spinner and the
	 * dropdown.
	 */
	class CityAdapter extends ArrayAdapter<CityDAO>{
		
		public CityAdapter(Context context, int textViewResourceId,
				List<CityDAO> objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityDAO city = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater()
					.inflate(android.R.layout.simple_list_item_1,
							parent, false);

			((TextView) view).setText(city.getCityName());
			return view;
		}
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			CityDAO city = getItem(position);

			View view = ((Activity) getContext()).getLayoutInflater()
					.inflate(android.R.layout.simple_spinner_dropdown_item,
							parent, false);

			((TextView) view).setText(city.getCityName());

			return view;
		}
		
	}

	/**
	 * Logs the salesman out on the server. The response XML is parsed with LogoutHandler into a
	 * ResponseStatus. Every failure returns null, so onPostExecute then only closes the progress
	 * dialog.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// The network call runs on the background thread; the SAX reader below gets an
				// entity resolver that answers every external entity with empty input.
				String responseXML = con.getLogoutXML();
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				// external entities are never loaded
				xmlR.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));
				
				return mLogoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				// ClientProtocolException is an IOException subtype, so its catch has to come
				// before the IOException one. Both open the same connection error screen straight
				// from the background thread.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(AddNewRetailer.this,ErrorScreen.class);
                intent.putExtra("title", "Unable to Connect to Server");
                intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
                intent.putExtra("savedCode", "");
                startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(AddNewRetailer.this,ErrorScreen.class);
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
			} catch (Exception e){
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			// Reached only after an exception; a null result tells onPostExecute that no status
			// arrived.
			return null;
		}
		
		@Override
		protected void onPostExecute(ResponseStatus mStatus) {
			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					 e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}
			if (mStatus!=null){
				// Status code 0 means success; any other code is turned into a message through
				// ErrorCode and shown on ErrorScreen.
				if (mStatus.getStatusCode()==0){
					Intent intent = new Intent(AddNewRetailer.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					// The daily sync checkpoint table is cleared after the Dashboard is started.
					// The LOGOUT extra goes with clear-top and new-task flags.
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					// Runs after finish(); finish only schedules the close, so the session fields
					// are still reset.
					clearSharedPreferences();
				}else{
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus.getStatusCode());
					Intent intent = new Intent(AddNewRetailer.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Loads distributors for selectedCityId and selectedStateId into the shared list, then starts
	 * FetchRouteList. The progress dialog cannot be cancelled, which blocks input until the load
	 * ends.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void,Void>{
		ProgressDialog pd;
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}
		
		
		@Override
		protected Void doInBackground(String... params) {
			try {
				DBManager dbMgr = app.getDbManager();
				// Clearing and refilling in place keeps distributorAdapter bound to the same list
				// object.
				mDistributorMasterList.clear();
				mDistributorMasterList.addAll(dbMgr.getAllDistributorMasterList(selectedCityId,selectedStateId));
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				 }
			}
			
			// An empty result leaves the adapter unnotified. mDistributorMaster is then reset to
			// an empty bean; otherwise it takes the first distributor of the new list.
			if (mDistributorMasterList!=null && mDistributorMasterList.size()!=0){
				distributorAdapter.notifyDataSetChanged();
				spnDistributor.setSelection(0);
				mDistributorMaster = mDistributorMasterList.get(0);
			}else{
				mDistributorMaster = new DistributorMasterBean();
			}
			
			super.onPostExecute(result);
			// Chains to the route load whatever the distributor result was.
			new FetchRouteList().execute();
		}
	}

	/**
	 * Refills the channel list and notifies its adapter only when the new list is non-empty; it is
	 * the last task in the chain.
	 */
	class FetchMasterChannelList extends AsyncTask<Void, Void, Void>{
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null){
				dialog = new ProgressDialog(AddNewRetailer.this);
				dialog.setMessage("Please wait...");
				dialog.show();
			}
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			
			try {
				DBManager dbMgr = app.getDbManager();
				mChannelTypeList.clear();
				// If this query throws, the exception is swallowed and the list stays cleared.
				mChannelTypeList.addAll(dbMgr.getAllMasterChannelType());
			} catch (Exception e) {
				
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog!=null && dialog.isShowing()){
				dialog.dismiss();
			}
			if (mChannelTypeList!=null && mChannelTypeList.size()!=0){
				channelTypeAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Loads the list returned by db.getRouteList() into mRouteList; an empty result shows an alert
	 * whose OK button closes the screen.
	 */
	class FetchRouteList extends AsyncTask<String, Void, Void>{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Uses the application from getApplication(), which shadows the activity's app field
			// inside this method.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			mRouteList.clear();
			mRouteList.addAll(db.getRouteList());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					 e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}

			if (mRouteList!=null && mRouteList.size()!=0){
				routeAdapter.notifyDataSetChanged();
			}else{
				AlertDialog alertDialog = new AlertDialog.Builder(AddNewRetailer.this).create();
		        alertDialog.setTitle("Message");
		        alertDialog.setMessage("Today Route is not available...");
		        // The OK button finishes the activity, so no retailer can be added without a
		        // route.
		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		           @Override
					public void onClick(DialogInterface dialog, int which) {
		        	   finish();
					}
		        });
		        alertDialog.show();
			}

			// Runs in both branches, so market suggestions still load while the no-route alert is
			// showing.
			new LoadLocationListData().execute();
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the states for the spinner; a null list leaves the spinner without an adapter, so no
	 * city, distributor or route loads follow.
	 */
	class LoadStateListData extends AsyncTask<Void,Void,Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbMgr = app.getDbManager();
			// The list is assigned on the background thread and only read after onPostExecute
			// starts.
			stateList = dbMgr.getStateListFromRetailer();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}

			// A new adapter is built on every load instead of refilling a shared list.
			if(stateList!=null){
				spnState.setAdapter(new StateAdapter(AddNewRetailer.this,
						android.R.layout.simple_list_item_1, stateList));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads market names for the city stored on the application and sets them as etMarket's
	 * suggestions, then starts FetchMasterChannelList.
	 */
	class LoadLocationListData extends AsyncTask<Void,Void,Void>{
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbMgr = app.getDbManager();
			// app.getCityId() was set by the city spinner listener before this chain started.
			locationList = dbMgr.getLocationListFromRetailer(app.getCityId());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {

			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					 e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}

			if(locationList!=null){
				// Each load installs a new ArrayAdapter, replacing the previous city's
				// suggestions.
				etMarket.setAdapter(new ArrayAdapter<String>(AddNewRetailer.this,
						android.R.layout.simple_list_item_1, locationList));
			}
			super.onPostExecute(result);
			new FetchMasterChannelList().execute();
		}
	}
	
	class LoadCityListData extends AsyncTask<Void,Void,Void>{
		ProgressDialog pd;
		/**
		 * Kept from the constructor, but the query below reads the state id from the application,
		 * which the state listener set to the same value just before starting this task.
		 */
		String stateID;
		public LoadCityListData(String stateId) {
			this.stateID = stateId;
		}
		
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Loading... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			DBManager dbMgr = app.getDbManager();
			// Replaces cityList; a null result leaves the city spinner's old adapter in place.
			cityList = dbMgr.getCityListFromRetailer(app.getStateId());
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			
			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					 e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}
			
			if(cityList!=null){
				spnCity.setAdapter(new CityAdapter(AddNewRetailer.this,
						android.R.layout.simple_list_item_1, cityList));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds the RetailerBean from the m* snapshot, the spinner selections and the chosen
	 * location, then inserts it. Afterwards it starts the Upload service and opens
	 * NewRetailerDetail.
	 */
	class SaveNewRetailer extends AsyncTask<Void,Void,Long>{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(AddNewRetailer.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Long doInBackground(Void... params) {
			// Resetting locationBean first means a fix from an earlier save is never reused; if no
			// provider qualifies, the retailer is saved with this empty bean's values.
			locationBean = new LocationBean();
			// Reads both trackers here on the background thread, after validateAndSaveRetailer has
			// made sure both exist.
			setFinalLocationBean();
			
			RetailerBean retailerDetail = new RetailerBean();
			retailerDetail.setAddress(mAddress);
			retailerDetail.setCityId(mCity.getCityId());
			retailerDetail.setCityName(mCity.getCityName());
			retailerDetail.setContactPersonName(mContName);
			retailerDetail.setContactPersonPhoneNumber(mContPhone);
			retailerDetail.setDob(mDob.toString());
			retailerDetail.setLocation(mMarket);
			retailerDetail.setLatitude(locationBean.getLatitude());
			retailerDetail.setLongitude(locationBean.getLongitude());
			retailerDetail.setAccuracy(locationBean.getAccuracy());
			retailerDetail.setName(mName);
			retailerDetail.setPhoneNumber(mMobile);
			retailerDetail.setPincode(mPincode);
			retailerDetail.setStateId(mState.getStateId());
			retailerDetail.setStateName(mState.getStateName());
			retailerDetail.setProvider(locationBean.getLocationProvider());
			retailerDetail.setStatus("New");
			retailerDetail.setServerRetailerId("");
			retailerDetail.setAddedBySalesmanId(app.getSalesmanId());
			retailerDetail.setEmail(mEmail);
			retailerDetail.setContactPersonName2(mContName2);
			retailerDetail.setContactPersonPhoneNumber2(mContPhone2);
			// etLandline2 is stored as the landline and etLandline1 as the second phone number.
			retailerDetail.setLandline(mLandline2);
			retailerDetail.setPhoneNumber2(mLandline1);
			// Survey status "I" is stored on the retailer here and on the application in
			// onPostExecute.
			retailerDetail.setSurveyStatus("I");
			// The channel is saved from whatever bean is selected; unlike the distributor, it is
			// not checked for an empty id.
			retailerDetail.setRetailerChannelId(mChannelMaster.getChannelId());
			retailerDetail.setRetailerDistributorId(mDistributorMaster.getDistributorId());
			retailerDetail.setRetailerDisplayOutlet(displayOutletYN);
			// routeBean comes from the route spinner listener and must be non-null at this point.
			retailerDetail.setRetailerRouteId(routeBean.getRouteId());
			retailerDetail.setRetailerWalkingOrderNo(mWalkingOrderNo);
			DBManager dbMgr = app.getDbManager();
			// The returned id is handed to onPostExecute; -1 is treated there as a failed insert.
			return dbMgr.addNewRetailer(retailerDetail);
		}
		@Override
		protected void onPostExecute(Long result) {

			if (pd!=null && pd.isShowing()){
				try{
					pd.dismiss();
				}catch(Exception e){
					e.printStackTrace();
					 Log.printStackTrack(e);
				 }
			}
			// After a failed insert the application keeps its previous retailer id, but the steps
			// below still run.
			if (result != -1){
				app.setRetailerId(String.valueOf(result));
			}
			
			// Only the local tracker is stopped and dropped from the application, so the next
			// save starts a new one. The main tracker stays on the application for reuse.
			locationLocal.removeUpdates();
			app.setNewRetailerLocation(null);
			
			// The Upload service is started after every save attempt.
			Intent service = new Intent(AddNewRetailer.this, Upload.class);
			startService(service);
			
			Intent i = new Intent(AddNewRetailer.this, NewRetailerDetail.class);
			// These application fields carry the new retailer's survey status, name, address,
			// phone, market and distributor past this activity, which finishes right after.
			app.setNewRetailerSurveyStatus("I");
			app.setRetailerName(mName);
			app.setRetailerAddress(mAddress);
			app.setRetailerContactPhone(mContPhone);
			app.setRetailerMarket(mMarket);
			app.setRetailerDistributorId(mDistributorMaster.getDistributorId());
			startActivity(i);
			// The keyboard is hidden before finish() so it does not stay open over the next
			// screen.
			ProjectUtil.hideSoftKeyboard(AddNewRetailer.this);
			finish();
			super.onPostExecute(result);
		}
	}
}
