/*
 * Lists the routes from the local database in a grid and starts RouteRetailer for the chosen
 * route. onCreate sets the orientation and column count from screen size, wires the home button,
 * the logout button and grid taps, and starts FetchRouteList. FetchRouteList fills mRouteList off
 * the UI thread, then either installs RouteListAdatper or shows a dialog that closes the screen
 * when no routes exist. Logout checks connectivity and asks for confirmation first. LogoutTask
 * then calls the server, parses the XML reply, and on success returns to Dashboard and resets
 * session state.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.adapter.RouteListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RouteActivity extends Activity {

	GridView gridview;
	SoloApplication app;
	Connection con;
	Button home, logout;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	LinearLayout lin_rought_list_;

	/**
	 * Null until FetchRouteList finishes. Grid taps index into it by position, which lines up
	 * because the adapter is built from this same list.
	 */
	List<RouteBean> mRouteList = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Small and normal screens get portrait with one column. Large, xlarge and any other size
		// get landscape with two columns, so a device reporting SIZE_LARGE shows routes two per
		// row.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;
		default:
			setContentView(R.layout.route_list);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) findViewById(R.id.route_list);
			gridview.setNumColumns(2);
			break;
		}
		super.onCreate(savedInstanceState);

		// The application context is cast to SoloApplication, and the Connection built from it is
		// the one LogoutTask later uses for the logout request.
		this.app = (SoloApplication) getApplicationContext();
		this.con = new Connection(app);

		home = (Button) findViewById(R.id.home);
		logout = (Button) findViewById(R.id.logout);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RouteActivity.this, Dashboard.class);
				// CLEAR_TOP brings an existing Dashboard in the task to the front and removes the
				// activities above it, instead of stacking another copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the confirmation dialog appears. Without a
				// network only a toast is shown and LogoutTask never runs.
				if (IsInternetAvailable(RouteActivity.this)) {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							RouteActivity.this);
					adb.setTitle("Confirm...");
					adb.setMessage("Are you sure want to logout?");
					adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new LogoutTask().execute();
						}
					});
					adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					adb.show();
				} else {
					Toast.makeText(
							RouteActivity.this,
							"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View v,
					int position, long id) {
				// Resets the selected retailer position to 0 and stores the tapped route's id and
				// name in the application object. RouteRetailer then starts with "1" under its
				// order-type key.
				app.setSelectedRetailerPosition(0);
				app.setRouteId(mRouteList.get(position).getRouteId());
				app.setRouteName(mRouteList.get(position).getName());
				Intent intent = new Intent(RouteActivity.this,
						RouteRetailer.class);
				intent.putExtra(
						RouteRetailer.TYPE_ROUTE_ORDER_OR_ADHOC_ORDER_OR_ADD_NEW_RETAILER_ORDER,
						"1");
				startActivity(intent);
			}
		});

		lin_rought_list_ = (LinearLayout) findViewById(R.id.lin_rought_list_);
		lin_rought_list_.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		// The routes load once per creation, not on resume, so the grid keeps the list that was
		// read when the screen was built.
		new FetchRouteList().execute();

	}

	/**
	 * Reads all routes from DBManager in the background, then on the UI thread dismisses the
	 * progress dialog and fills the grid or reports that no route is available.
	 */
	class FetchRouteList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) RouteActivity.this
					.getApplication();
			DBManager db = app.getDbManager();
			// getRouteList takes no salesman or date argument here. The result is stored in the
			// field for onPostExecute and for the grid click listener.
			mRouteList = db.getRouteList();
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

			// Null or empty shows a dialog whose OK button finishes the activity, so confirming it
			// leaves this screen. Otherwise the grid gets RouteListAdatper with route_list_item
			// rows.
			if (null == mRouteList || mRouteList.size() == 0) {
				AlertDialog a1 = new AlertDialog.Builder(RouteActivity.this)
						.create();
				a1.setTitle("Message");
				a1.setMessage("Today Route is not available...");
				a1.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						RouteActivity.this.finish();
					}
				});
				a1.show();
			} else
				gridview.setAdapter(new RouteListAdatper(RouteActivity.this,
						R.layout.route_list_item, mRouteList));
			super.onPostExecute(result);
		}
	}

	/**
	 * Ends the server session. The server's reply decides whether the app returns to Dashboard
	 * logged out or shows an error screen.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RouteActivity.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// The logout reply is read as one string and parsed by a SAX reader using
				// LogoutHandler. The handler's status becomes the value passed to onPostExecute.
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				LogoutHandler mLogoutHandler = new LogoutHandler();

				xmlR.setContentHandler(mLogoutHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				return mLogoutHandler.getStatus();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(RouteActivity.this, ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(RouteActivity.this, ErrorScreen.class);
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
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Null means doInBackground failed and already logged the problem or showed
			// ErrorScreen.
			if (mStatus != null) {
				// Status 0 means success. Dashboard starts with CLEAR_TOP, NEW_TASK and the LOGOUT
				// extra, the daily sync checkpoint table is cleared, and this activity finishes
				// before the session fields are reset.
				if (mStatus.getStatusCode() == 0) {
					Intent intent = new Intent(RouteActivity.this, Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Nonzero codes are converted to text by ErrorCode and shown on ErrorScreen
					// under the title "Message".
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());
					Intent intent = new Intent(RouteActivity.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Empties the salesman name, session id, retailer id and both attendance values on
	 * SoloApplication, then marks the salesman as logged out.
	 */
	public void clearSharedPreferences() {
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");

		app.setSalesmanLoggedIn(false);
	}

	/**
	 * True only when an active network exists, is available, and is connected or connecting. If
	 * the system lookup throws, the last stored value of connected is returned, which is false
	 * until a check succeeds.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {
			this.connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			this.connected = (networkInfo != null && networkInfo.isAvailable() && networkInfo
					.isConnectedOrConnecting());
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return this.connected;
	}

}
