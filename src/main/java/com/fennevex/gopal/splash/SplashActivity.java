/*
 * Picks the first real screen at app start. It locks orientation by screen size, checks device and
 * manifest support for GCM, and registers a message receiver. When a network is available and the
 * application object holds no registration id, it copies GCMRegistrar's id there and requests
 * registration if that id is empty. Every branch then opens Login when the stored session id is
 * empty, otherwise Dashboard, and finishes. The nested logout task posts a logout, parses the XML
 * reply with a SAX handler and, on status 0, returns to Login and wipes session data held in
 * SoloApplication.
 */
package com.fennevex.gopal.splash;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.ui.Login;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.ConnectionDetector;
import com.fennevex.juju.WakeLocker;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SplashActivity extends Activity {
	SoloApplication app;
	ConnectionDetector cd;
	ConnectivityManager connectivityManager;
	/**
	 * Last result of IsInternetAvailable. An exception there leaves it unchanged, so the previous
	 * value (initially false) is returned.
	 */
	boolean connected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		// Masking screenLayout keeps only the size bits. Large screens get landscape; normal,
		// small and any other size get portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
			
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
			
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
			
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
				
		}

		super.onCreate(savedInstanceState);

		app = (SoloApplication) getApplication();
		
		cd = new ConnectionDetector(getApplicationContext());

		try {
			// Failures of the GCM checks are only printed, so startup and routing still continue
			// on devices where they throw.
			GCMRegistrar.checkDevice(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unregistered in onDestroy. Since every branch below calls finish, the receiver lives
		// only until this activity is destroyed.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.fennevex.gopal.DISPLAY_MESSAGE"));

		// here we check for registration id
		// if no registration id then we will generate it
		// if already we have registration id then all good
		if (IsInternetAvailable(this)) {
			// GCMRegistrar is consulted only when the application holds no id. Its value is stored
			// even when empty, so a later launch with an empty id asks again.
			if (app.getRegistrationId().equals("")) {
				String regId = GCMRegistrar.getRegistrationId(this);
				app.setRegistrationId(regId);
				if (regId.equals("")) {
					// Automatically registers application on startup.
					GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				}

				// Only this path stops the location and distance tracking services before sending
				// a user without a session to Login.
				if (app.getSessionId().equals("")) {
					app.stopLocationTrackingService();
					app.stopDistanceTrackingService();
					Intent intent = new Intent(this, com.fennevex.gopal.ui.Login.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, com.fennevex.gopal.ui.Dashboard.class);
					startActivity(intent);
					finish();
				}

			} else {
				if (app.getSessionId().equals("")) {
					Intent intent = new Intent(this,
							com.fennevex.gopal.ui.Login.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this,
							com.fennevex.gopal.ui.Dashboard.class);
					startActivity(intent);
					finish();
				}
			}
		} else {
			// With no network, routing depends on the session id alone and no GCM work is done.
			if (app.getSessionId().equals("")) {
				Intent intent = new Intent(this, com.fennevex.gopal.ui.Login.class);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, com.fennevex.gopal.ui.Dashboard.class);
				startActivity(intent);
				finish();
			}
		}

	}

	// unregister the message receiver and release GCM resources
	@Override
	protected void onDestroy() {
		// Both calls share one try, so if unregistering throws, GCMRegistrar.onDestroy is skipped
		// and only the message is logged.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
		super.onDestroy();
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "message" extra, then acquires and at once releases a wake lock through
			// WakeLocker.
			String newMessage = intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};

	/**
	 * Logout round trip: onPreExecute shows a progress dialog on the UI thread, doInBackground
	 * fetches and parses the reply, onPostExecute acts on the parsed status.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(SplashActivity.this);
			pd.setTitle("");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try {
				Connection con = new Connection(getApplication());
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				javax.xml.parsers.SAXParser mParser = saxP;
				XMLReader xmlR = mParser.getXMLReader();

				// never resolve external entities from the server response
				xmlR.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});

				LogoutHandler mLogoutHandler = new LogoutHandler();

				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				// The handler's status is only meaningful after parse has finished consuming the
				// whole response.
				return mLogoutHandler.getStatus();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);

				Intent intent = new Intent(SplashActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(SplashActivity.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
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

			// Dismissal is guarded because the dialog may be gone or its window detached, and a
			// throw here must not stop the status handling below.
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

			if (mStatus != null) {
				// Status 0 is success: open Login, clear the daily sync checkpoint table, finish,
				// then wipe session fields. Any other code becomes a message via ErrorCode, shown
				// on ErrorScreen, and this activity stays open.
				if (mStatus.getStatusCode() == 0) {
					Intent intent = new Intent(SplashActivity.this, Login.class);
					startActivity(intent);

					app.getDbManager().clearDailySyncCheckPointTable();

					finish();

					// clear saved sharable data
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());

					Intent intent = new Intent(SplashActivity.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}

	}

	// clear stored variables
	public void clearSharedPreferences() {
		// Emptying the session id makes the next SplashActivity launch route to Login instead of
		// Dashboard.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Returns false when there is no active network or it is neither available nor
	 * connected-or-connecting. The result is also cached in the connected field.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Activity.CONNECTIVITY_SERVICE);

			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			if (info == null || !info.isAvailable()
					|| !info.isConnectedOrConnecting()) {
				connected = false;
			} else {
				connected = true;
			}
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}

		return connected;
	}

}
