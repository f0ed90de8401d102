package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fennevex.gopal.XMLparsers.FeaturesParser;
import com.fennevex.gopal.XMLparsers.LoginHandler;
import com.fennevex.gopal.XMLparsers.FennevexServerTestHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LoginBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Login extends Activity {

	Button login;

	EditText userId;

	EditText password;

	SoloApplication app;

	Connection con;

	DBManager db;

	private static int flag = 0;

	String returnXML = null;

	LoginHandler mLoginHandler;

	FennevexServerTestHandler mFennevexServerResponse;

	ProgressDialog pd;

	private String deviceId;

	ConnectivityManager connectivityManager;
	boolean connected = false;

	/**
	 * if screen is large then activity orientation will be landscape or else it
	 * will be portrait
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masks off everything in screenLayout except the size bucket, so the switch sees only
		// SMALL, NORMAL, LARGE or a larger bucket; anything not small or normal falls to the
		// landscape default.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:

			setContentView(R.layout.activity_login);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// The layout is set and orientation requested before super.onCreate, so the views below
		// exist by the time they are looked up.
		super.onCreate(savedInstanceState);

		login = (Button) findViewById(R.id.login);
		userId = (EditText) findViewById(R.id.user_id);
		password = (EditText) findViewById(R.id.password);

		// Key events arrive as both ACTION_DOWN and ACTION_UP, so only the down event starts
		// login, otherwise one press would start two login tasks.
		password.setOnKeyListener(new View.OnKeyListener() {
			// log in when enter or d-pad center key is pressed if password
			// field is focused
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

		app = (SoloApplication) getApplication();
		con = new Connection(app);
		db = app.getDbManager();
		// Tracking services are stopped whenever the login screen is created, so no tracking runs
		// until a new login succeeds.
		app.stopLocationTrackingService();
		app.stopDistanceTrackingService();
		login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				login();
			}
		});

		TelephonyManager telephonyManager = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE));
		// Device id is tried in order: telephony id, then the "ro.gsm.imei" system property read
		// by reflection, then the Wi-Fi MAC address. If every step fails it stays null and is
		// still sent with the login request.
		deviceId = telephonyManager.getDeviceId();
		if (deviceId == null) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				// SystemProperties.get is static, so the first argument to invoke is ignored; any
				// reflection failure is logged and leaves deviceId as it was.
				deviceId = (String) (get.invoke(c, "ro.gsm.imei"));
				if (deviceId == null || deviceId.length() == 0) {
					WifiManager wifiMan = (WifiManager) this
							.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInf = wifiMan.getConnectionInfo();
					String ID = wifiInf.getMacAddress();
					deviceId = ID;
				}

			} catch (SecurityException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}

		RelativeLayout rel_login_screen = (RelativeLayout) findViewById(R.id.rel_login_screen);
		rel_login_screen.setBackgroundColor(getResources().getColor(
				R.color.bg_color));

	}

	/**
	 * This function will hide soft keyboard while use it
	 */
	private void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userId.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
	}

	/**
	 * This function checks that username and password are filled in and then
	 * starts the login task
	 */
	void login() {
		// The flag is static and reset on every attempt, so one earlier failed validation never
		// blocks a later one.
		flag = 0;
		// Only the first empty field gets an error; the password is not checked while the user id
		// is blank.
		if (userId.getText().length() == 0) {
			userId.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		} else if (password.getText().length() == 0) {
			password.setError(getErrorString("Required fields can not be left blank"));
			flag = 1;
		}
		if (flag == 0) {
			hideSoftKeyboard();
			new LoginTask().execute();
		}
	}

	/**
	 * @param title
	 * @return error style string builder
	 */
	SpannableStringBuilder getErrorString(String title) {
		// The span covers the whole message in black so the setError popup text stays readable
		// against its background.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);

		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	// This method is used for checking network connectivity
	public boolean IsInternetAvailable(final Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			final android.net.NetworkInfo network = connectivityManager
					.getActiveNetworkInfo();
			// No active network, an unavailable one, or one that is neither connected nor
			// connecting all count as offline.
			if (((network == null) || !network.isAvailable())
					|| !network.isConnectedOrConnecting()) {
				connected = false;
			} else {
				connected = true;
			}

		} catch (final Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}

	/**
	 * This is async task which is used for login to server and checking
	 * username and password with server otherwise show login failed screen
	 * 
	 */
	class LoginTask extends AsyncTask<Void, Void, ResponseStatus> {

		ProgressDialog pd;

		/**
		 * This is a pre execute method which is used before calling login
		 * webservice and it will show progress screen till login web service is
		 * completed
		 */
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Login.this);
			pd.setTitle("Connecting to Server");
			pd.setMessage("Please wait....Authenticating");
			pd.show();
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			super.onPreExecute();
		}

		/**
		 * This onInbackground is used for logging into server with username and
		 * password with the help of web service call
		 * 
		 * @return status parsed from the login response, or null if the server
		 *         could not be reached or the login request was not made
		 */
		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				ResponseStatus mStatusFennevex = null;
				// The server reachability check runs before credentials are sent; when offline the
				// task starts the error screen itself and returns null, so onPostExecute shows
				// nothing more.
				if (!IsInternetAvailable(Login.this)) {
					Intent intent = new Intent(Login.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					return null;
				}
				// Network failures in the reachability call start the error screen here, and the
				// null status check below starts it a second time, so two error screens can open
				// for one failure.
				try {
					String responseFennevexXml = con.getFennevexServerResponse();
					System.out.println("Response is" + responseFennevexXml);
					/* get a factory */
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					/* get a new SAXParser from factory */
					SAXParser saxP = saxPF.newSAXParser();
					/* get XML reader from SaxParser */
					XMLReader xmlR = saxP.getXMLReader();
					/* set our own Handler for XMLReader */
					mFennevexServerResponse = new FennevexServerTestHandler();
					xmlR.setContentHandler(mFennevexServerResponse);

					/*
					 * parse our response content to our own implemented Handler
					 */
					xmlR.parse(new InputSource(new StringReader(
							responseFennevexXml)));

					/* get the parsed data from Handler */
					mStatusFennevex = mFennevexServerResponse.getStatus();

					// A handler that returns a status with a null code makes this line throw; the
					// catch below swallows it and the status is still used.
					Log.i("Login Verify status ",
							mStatusFennevex.getStatusCodeFennevex());
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(Login.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();
					Log.printStackTrack(e);
					Intent intent = new Intent(Login.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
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

				if (mStatusFennevex == null) {
					Intent intent = new Intent(Login.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra("description",
							"Looks like your internet connection is not working.");
					intent.putExtra("savedCode", "");
					startActivity(intent);
					return null;
				}

				else if (mStatusFennevex != null) {

					// Credentials are sent only when the test server answers "ok"; any other code
					// falls through to the final return null, so the dialog closes and no screen
					// opens.
					if (mStatusFennevex.getStatusCodeFennevex().equalsIgnoreCase(
							"ok")) {
						/*
						 * get the response content of login web service
						 */
						String responseXML = con.getLoginXML(userId.getText()
								.toString(), password.getText().toString(),
								deviceId);

						/* get a factory */
						SAXParserFactory saxPF = SAXParserFactory.newInstance();

						/* get a new SAXParser from factory */
						SAXParser saxP = saxPF.newSAXParser();

						/* get XML reader from SaxParser */
						XMLReader xmlR = saxP.getXMLReader();

						/* set our own Handler for XMLReader */
						mLoginHandler = new LoginHandler();
						xmlR.setContentHandler(mLoginHandler);

						/*
						 * parse our response content to our own implemented
						 * Handler
						 */

						xmlR.parse(new InputSource(new StringReader(
								responseXML)));

						/* get the parsed data from Handler */
						ResponseStatus mStatus = mLoginHandler.getStatus();

						// request for syncing features
						try {
							// Features are fetched only once per application state and only after
							// a login with status code 0, using the salesman and session id that
							// login just returned.
							if (!app.isFeatureAlreadySync() && (mStatus != null)
									&& (mStatus.getStatusCode() == 0)) {

								String response = con
										.getFeatureListXML(
												mLoginHandler.getLoginList()
														.getSalesmanId(),
												mLoginHandler.getLoginList()
														.getSessionId());
								// get a factory
								SAXParserFactory saxPF1 = SAXParserFactory
										.newInstance();
								// get a new SAXParser from factory
								SAXParser saxP1 = saxPF1.newSAXParser();
								// get XML reader from SaxParser
								XMLReader xmlR1 = saxP1.getXMLReader();
								// set our own Handler for XMLReader
								FeaturesParser featureHandler = new FeaturesParser();

								xmlR1.setContentHandler(featureHandler);

								// parse our response content to our own
								// implemented Handler
								xmlR1.parse(new InputSource(new StringReader(
										response)));

								// get the parsed data from Handler
								ResponseStatus status = featureHandler
										.getStatus();
								// The feature table is filled and marked synced only on status
								// code 0; any exception in this block is printed and ignored, so
								// login still succeeds without features.
								if ((status != null)
										&& (status.getStatusCode() == 0)) {
									DBManager db = app.getDbManager();
									db.insertIntoViewConfigurationTable(featureHandler
											.getFeatureList());
									app.setFeatureListSynced(true);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The login status is returned even when the feature sync failed or was
						// skipped.
						return mStatus;
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Login.this, ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Login.this, ErrorScreen.class);
				intent.putExtra("title", "");
				intent.putExtra("description",
						"Looks like your internet connection is not working.");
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

		/**
		 * This method is called just after login is done. If the returned
		 * status code is 0 the session data is stored and the dashboard is
		 * opened, otherwise the error screen is shown with the matching error
		 * message
		 * 
		 * @param mStatus
		 *            status returned by the login call
		 * 
		 */
		@Override
		protected void onPostExecute(ResponseStatus mStatus) {
			// The dialog may already be gone or its window detached, so dismissal is guarded and
			// any exception is only logged.
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Log.printStackTrack(e);
					}
				}
			}
			// A null status means an error screen was already started, or nothing is shown, so no
			// further UI is opened here.
			if (mStatus != null) {
				if (mStatus.getStatusCode() == 0) {

					// Relies on mLoginHandler having been filled in the same task run that
					// produced a status code of 0.
					LoginBean loginResult = mLoginHandler.getLoginList();

					app.setSalesmanId(loginResult.getSalesmanId());
					app.setSalesmanName(loginResult.getSalesmanName());
					app.setSalesmanPhoneNumber(loginResult
							.getSalesmanPhoneNumber());
					app.setSessionId(loginResult.getSessionId());

					/* initialise the Sync Manager */
					SyncManager sync = SyncManager.getInstance();
					// Session fields are set on the application before the sync manager is
					// initialised and the user is marked logged in.
					sync.initialize((SoloApplication) getApplication());

					app.setSalesmanLoggedIn(true);
					Intent intent = new Intent(Login.this, Dashboard.class);
					startActivity(intent);
					// The login screen is finished only on success, so back from the dashboard
					// does not return to it; after a failure it stays beneath the error screen.
					finish();
				} else {
					ErrorCode errorCode = new ErrorCode();
					// A non-zero status code is turned into the message shown under
					// "Authentication Failed".
					String errorMessage = errorCode.getErrorString(mStatus
							.getStatusCode());
					Intent intent = new Intent(Login.this, ErrorScreen.class);
					intent.putExtra("title", "Authentication Failed");
					intent.putExtra("description", errorMessage);
					intent.putExtra("savedCode", "");
					startActivity(intent);

				}
			}
		}
	}
}
