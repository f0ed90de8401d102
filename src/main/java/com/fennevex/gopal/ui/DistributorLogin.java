/*
 * Runs the distributor login screen. It checks that both the id and the password are filled in,
 * and makes sure two location trackers are running and stored on the shared SoloApplication. It
 * then starts LoginTask. The task picks one location reading in setFinalLocationBean, sends it to
 * Connection along with the credentials and device id, and parses the XML reply with
 * DistributorLoginHandler. onPostExecute then opens the dashboard, a session-expired error screen
 * or an authentication error screen, depending on the returned status code. locationBean is
 * written from the background thread and read there only.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fennevex.gopal.XMLparsers.DistributorLoginHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistributorLoginBean;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DistributorLogin extends Activity {

	EditText edUserId;
	EditText password;
	Button btnLogin;
	SoloApplication app;
	private String deviceId;
	MyLocation locationLocal;
	MyLocationAppMain locationMain;
	/**
	 * locationBean is the reading that gets sent; it is reset to an empty LocationBean at the
	 * start of each login attempt. The other two hold the latest details from each tracker for the
	 * selection step.
	 */
	LocationBean locationBeanLocal, locationBeanMain, locationBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masking screenLayout leaves only the size bucket. Every branch inflates the same layout;
		// only the orientation differs. Small and normal screens are locked to portrait, while
		// large and any other bucket (xlarge or undefined) are locked to landscape.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			// small screen layout
			setContentView(R.layout.activity_distributor_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			// normal screen layout
			setContentView(R.layout.activity_distributor_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			// large screen layout
			setContentView(R.layout.activity_distributor_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			// other screen sizes
			setContentView(R.layout.activity_distributor_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		this.app = (SoloApplication) getApplication();
		// This id goes to the server with every login request, as the third argument to
		// getDistributorLoginXML.
		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		edUserId = (EditText) findViewById(R.id.distributor_edId);
		password = (EditText) findViewById(R.id.distributor_edPassword);

		// Enter or d-pad centre starts a login only on ACTION_DOWN, and the event is consumed. The
		// matching ACTION_UP and every other key return false, so normal typing in the password
		// field still works.
		password.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						login();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
		btnLogin = (Button) findViewById(R.id.distributor_btnLogin);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		super.onCreate(savedInstanceState);
		RelativeLayout rel_distributer_login = (RelativeLayout) findViewById(R.id.rel_distributer_login);
		 rel_distributer_login.setBackgroundColor(getResources().getColor(R.color.bg_color));
		
		 
	}

	
	
	/**
	 * Validation stops at the first empty field: if both are blank, only the id field shows the
	 * error. Nothing else runs until validation passes.
	 */
	private void login() {
		boolean flag = false;

		if (edUserId.getText().length() == 0) {
			edUserId
					.setError(getErrorString("Required fields can not be left blank"));
			flag = true;
		} else if (password.getText().length() == 0) {
			password
					.setError(getErrorString("Required fields can not be left blank"));
			flag = true;
		}

		if (flag == false) {

			// The trackers live on the application object. A repeated attempt, or another screen,
			// reuses the running tracker instead of starting a second one; a new tracker is
			// started and stored only when none exists yet.
			if (app.getDistributorLocation() != null) {
				this.locationLocal = this.app.getDistributorLocation();
			} else {
				this.locationLocal = new MyLocation();
				this.locationLocal.startFindingLocation(this);
				app.setDistributorLocation(locationLocal);
			}

			if (this.app.getAppMainLocation() != null) {
				locationMain = this.app.getAppMainLocation();
			} else {
				locationMain = new MyLocationAppMain();
				locationMain.startFindingLocation(this);
				app.setAppMainLocation(locationMain);
			}

			new LoginTask().execute();
		}
	}

	/**
	 * Picks one reading in a fixed order of preference. First is a local "Gps" fix. Next is a
	 * main-tracker "Gps" fix whose accuracy is not "0.0" and which is at most 30 minutes old. Last
	 * is a local "Network" fix. If none match, locationBean keeps the empty bean set by
	 * doInBackground. Each assignment is the last step of its branch, so an exception while
	 * testing the conditions also leaves it unchanged.
	 */
	private void setFinalLocationBean() {

		try {

			locationBeanLocal = this.locationLocal.getLocationDetails();
			locationBeanMain = this.locationMain.getLocationDetails();

			Calendar cal = Calendar.getInstance();
			// Milliseconds since January 1, 1970, 00:00:00.0 UTC
			long currentTimeInmiliseconds = cal.getTimeInMillis();

			// 30 × 60 × 1000 = 1,800,000 ms. A main reading taken 20 minutes ago (1,200,000 ms)
			// passes the check. One taken 40 minutes ago (2,400,000 ms) fails, and the local
			// "Network" test is tried instead.
			long timeLimit = 30 * 60 * 1000; // Half an hour

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {

				locationBean = locationBeanLocal;
			}

			else if (locationBeanMain.getLocationProvider().equals(
					"Gps")
					&& !locationBeanMain.getAccuracy().equals("0.0")
					&& Double.parseDouble(String
							.valueOf(currentTimeInmiliseconds))
							- Double.parseDouble(locationBeanMain
									.getTimeOfGPS()) <= timeLimit) {

				locationBean = locationBeanMain;
			}

			else if (locationBeanLocal.getLocationProvider().equals(
					"Network")) {

				locationBean = locationBeanLocal;
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.gopal.log.Log.printStackTrack(e);
		}
	}

	/**
	 * Builds the EditText error text with a black ForegroundColorSpan covering the whole message,
	 * from index 0 to its length.
	 */
	SpannableStringBuilder getErrorString(String title) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		SpannableStringBuilder ssbuilder;
		String estring = title;
		ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}
	
	@Override
   public void onBackPressed() {
		super.onBackPressed();
   }

	/**
	 * Performs the network login off the UI thread. It returns the parsed ResponseStatus, or null
	 * on any failure. mLoginHandler is kept as a field so that onPostExecute can read the login
	 * bean from the same parse.
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;
		DistributorLoginHandler mLoginHandler;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorLogin.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			// Touches outside the dialog do not close it while authentication is running.
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				Connection con = new Connection(DistributorLogin.this.app);
				// A fresh bean is set before selection, so a reading chosen in an earlier attempt
				// is never reused when no preference matches this time.
				locationBean = new LocationBean();

				setFinalLocationBean();

				SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

				String date;
				String time;
				String accuracy;
				String latitude;
				String longitude;
				String locationProvider;

				// An accuracy of "0.0" counts as "no fix". The date and time then come from the
				// current clock, and the four location strings are sent empty. Otherwise the date
				// and time come from the reading's own epoch-millisecond time, formatted in the
				// device's default time zone.
				if (locationBean.getAccuracy().equals("0.0")) {

					date = sdfDate.format(new Date());
					time = sdfTime.format(new Date());

					accuracy = "";
					latitude = "";
					longitude = "";
					locationProvider = "";
				} else {
					// If the stored time is not numeric, Long.parseLong throws; the final catch
					// logs it and the task returns null.
					Date d = new Date(Long
							.parseLong(locationBean.getTimeOfGPS()));
					date = sdfDate.format(d);

					Date d1 = new Date(Long
							.parseLong(locationBean.getTimeOfGPS()));
					time = sdfTime.format(d1);

					accuracy = locationBean.getAccuracy();
					latitude = locationBean.getLatitude();
					longitude = locationBean.getLongitude();
					locationProvider = locationBean.getLocationProvider();
				}
				// The argument order matters to Connection: id, password, device id, latitude,
				// longitude, provider, accuracy, time, date.
				String responseXML = con.getDistributorLoginXML(
						edUserId.getText().toString(), password.getText()
								.toString(), deviceId, latitude, longitude,
						locationProvider, accuracy, time, date);
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xmlR = sp.getXMLReader();
				// do not resolve external entities in the server response
				xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// The handler collects both the status and the DistributorLoginBean while parsing;
				// onPostExecute reads the bean from this same instance.
				mLoginHandler = new DistributorLoginHandler();
				xmlR.setContentHandler(mLoginHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				return mLoginHandler.getStatus();
			} catch (ClientProtocolException e1) {
				e1.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e1);
				Intent errIntent = new Intent(DistributorLogin.this,
						ErrorScreen.class);
				errIntent.putExtra("title", "Unable to Connect to Server");
				errIntent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errIntent.putExtra("savedCode", "");
				startActivity(errIntent);

			} catch (IOException e1) {
				// Covers all other I/O failures while fetching the response, including reading the
				// reply, with the same error screen.
				e1.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e1);
				Intent errIntent = new Intent(DistributorLogin.this,
						ErrorScreen.class);
				errIntent.putExtra("title", "Unable to Connect to Server");
				errIntent
						.putExtra("description",
								"Looks Like Your Internet Connection is not Working... Please Check");
				errIntent.putExtra("savedCode", "");
				startActivity(errIntent);


			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			// Reached only after a caught exception. A null result makes onPostExecute do nothing
			// beyond closing the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(ResponseStatus mStatus) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					com.fennevex.gopal.log.Log.printStackTrack(e);
				}
			}

			if (mStatus != null) {
				if (mStatus != null) {

					// Status 0 means success. The distributor id is saved on the application, the
					// dashboard opens, the keyboard is hidden, and this activity finishes so Back
					// does not return to the login form.
					if (mStatus.getStatusCode() == 0) {

						DistributorLoginBean loginResult = mLoginHandler
								.getLoginList();

						app.setDistributorId(loginResult.getDistributorId());
						Intent i = new Intent(new Intent(
								DistributorLogin.this, DistributorDashboard.class));
						startActivity(i);
						ProjectUtil.hideSoftKeyboard(DistributorLogin.this);
						DistributorLogin.this.finish();
					} else if (mStatus.getStatusCode() == 1004
							|| mStatus.getStatusCode() == 1001) {

						// Status codes 1004 and 1001 both lead to the session-expired screen,
						// which carries savedCode "103" and custom button text. This activity then
						// finishes.
						Intent errIntent = new Intent(DistributorLogin.this,
								ErrorScreen.class);
						errIntent.putExtra("title", "Error");
						errIntent.putExtra("description", "Salesman session has been expired.");
						errIntent.putExtra("savedCode", "103");
						errIntent.putExtra("errorButtonText", "Salesman Login Again");
						errIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						startActivity(errIntent);
						finish();
					} else {

						
						// Every other code is mapped to text by ErrorCode. The error screen opens
						// on top and this activity stays open underneath, so the user can try
						// again.
						if (mStatus != null) {
							ErrorCode errorCode = new ErrorCode();
							String errorMessage = errorCode
									.getErrorString(mStatus.getStatusCode());
							Intent errIntent = new Intent(
									DistributorLogin.this, ErrorScreen.class);
							errIntent.putExtra("title", "Authentication Failed");
							errIntent.putExtra("description", errorMessage);
							errIntent.putExtra("savedCode", "");
							startActivity(errIntent);
						}
					}
				}

			}
		}
	}
}
