/*
 * Shows the current salesman's newly added retailers in a list and sends taps either to the add
 * screen or to a detail screen. onCreate locks the orientation by screen size and wires the add
 * button. Each onResume starts FetchRetailerList, which reads the list from the local database off
 * the UI thread. When it finishes, it installs either a one-line placeholder adapter or
 * RetailersListAdatper. A row tap copies that retailer's fields into the shared SoloApplication
 * before opening NewRetailerDetail, and no retailer data travels in the intent itself. LogoutTask
 * follows a request, SAX parse, status-code navigation sequence.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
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

public class RecentNewRetDashboard extends Activity {
	ListView lvRecentRet;
	Button btnAddNewRet;
	SoloApplication app;
	Button home, logout;
	Connection con;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	/**
	 * Filled by FetchRetailerList on a background thread, then read on the UI thread in
	 * onPostExecute and in the row click listener. The listener indexes it by list position, so it
	 * must be the same list the adapter was built from.
	 */
	private List<RetailerBean> mRetailerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masks screenLayout down to its size class. Every case loads the same layout and only the
		// orientation differs: small and normal lock portrait, while large, xlarge and any other
		// value (for example an undefined size) lock landscape.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.new_retailer_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		this.lvRecentRet = (ListView) this
				.findViewById(R.id.new_ret_dashboard_recent_list);
		this.app = (SoloApplication) this.getApplication();
		// Clears any route name an earlier screen left in the shared application object.
		this.app.setRouteName("");
		this.btnAddNewRet = (Button) this
				.findViewById(R.id.new_ret_dashboard_addRet);

		this.btnAddNewRet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(RecentNewRetDashboard.this,
						AddNewRetailer.class));
			}
		});

		super.onCreate(savedInstanceState);
		LinearLayout lin_new_retailer_dashboard = (LinearLayout) findViewById(R.id.lin_new_retailer_dashboard);
		lin_new_retailer_dashboard.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume rather than once in onCreate, so changes made while another
		// screen was on top appear on return.
		new FetchRetailerList().execute();
	}

	/**
	 * Runs without parameters; the database read happens in doInBackground, and all view work is
	 * done in onPostExecute on the UI thread.
	 */
	class FetchRetailerList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setMessage("Please wait...");
			pd.setTitle("Fetching new retailers");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The query is filtered by the salesman id held in the application object. The result
			// goes into the activity field rather than the task's return value, so onPostExecute
			// and the click listener read it from there.
			SoloApplication app = (SoloApplication) RecentNewRetDashboard.this
					.getApplication();
			DBManager db = app.getDbManager();
			mRetailerList = db.getRetailerListNew(app.getSalesmanId());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dismiss is guarded and wrapped because the dialog may no longer be attached if
			// the activity went away during loading; a failure is only logged.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			ArrayAdapter<String> mRetailersListAdatper = null;
			// Null and empty are treated alike: a single placeholder row is shown and the click
			// listener is cleared, so tapping the placeholder never indexes into an empty list.
			if (null == mRetailerList || mRetailerList.size() == 0) {
				mRetailersListAdatper = new ArrayAdapter<String>(
						RecentNewRetDashboard.this,
						android.R.layout.simple_list_item_1, new String[] { "No Retailer Found" });
				lvRecentRet.setAdapter(mRetailersListAdatper);
				lvRecentRet.setOnItemClickListener(null);
			} else {
				final RetailersListAdatper retailerListAdapter = new RetailersListAdatper(
						RecentNewRetDashboard.this,
						R.layout.route_retailer_list_item, mRetailerList);
				lvRecentRet.setAdapter(retailerListAdapter);
				lvRecentRet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Copies the tapped retailer's fields into the application object. For
						// example, tapping position 2 stores the third retailer's name, address,
						// phone, location, city, state, ids and survey status before
						// NewRetailerDetail starts.
						app.setRetailerName(mRetailerList.get(position)
								.getName());
						app.setRetailerAddress(mRetailerList.get(position)
								.getAddress());
						app.setRetailerContactPhone(mRetailerList.get(position)
								.getContactPersonPhoneNumber());
						app.setRetailerMarket(mRetailerList.get(position)
								.getLocation());
						app.setCityId(mRetailerList.get(position).getCityId());
						app.setStateId(mRetailerList.get(position).getStateId());
						app.setRetailerId(mRetailerList.get(position)
								.getRetailerId());
						app.setRetailerDistributorId(mRetailerList
								.get(position).getRetailerDistributorId());
						String surveyStatus = mRetailerList.get(position)
								.getSurveyStatus();
						app.setNewRetailerSurveyStatus(surveyStatus);
						// Records the tapped row in the adapter; setSelectedPosition also calls
						// notifyDataSetChanged, which redraws the list.
						retailerListAdapter.setSelectedPosition(position);
						Intent intent = new Intent(RecentNewRetDashboard.this,
								NewRetailerDetail.class);
						startActivity(intent);
					}
				});
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Binds each RetailerBean to a row showing name, address and location, reusing row views
	 * through a ViewHolder kept in the view's tag.
	 */
	public class RetailersListAdatper extends ArrayAdapter<RetailerBean> {

		Context context;
		int resource;
		/**
		 * Tapped row index; it is 0 until setSelectedPosition is called.
		 */
		private int selectedPos = 0;
		/**
		 * These hold the values of whichever row getView bound last and are overwritten on every
		 * call.
		 */
		String retailerName, retailerAddress, retailerLocation;

		public void setSelectedPosition(int pos) {
			selectedPos = pos;
			notifyDataSetChanged();
		}

		public RetailersListAdatper(Context context, int resource,
				List<RetailerBean> retailerBean) {
			super(context, resource, retailerBean);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			// Only a freshly inflated row builds a holder. A recycled convertView already carries
			// one in its tag, so the findViewById lookups happen once per row view.
			if (rowView == null) {
				ViewHolder holder = new ViewHolder();
				// The context is cast to Activity to reach its inflater, so the adapter must be
				// constructed with an Activity context, as FetchRetailerList does.
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				// Passing the parent with attachToRoot false applies the parent's layout params
				// while leaving attachment to the ListView.
				rowView = inflater.inflate(resource, parent, false);

				holder.txtRetailerName = (TextView) rowView
						.findViewById(R.id.retailer_name);
				holder.txtRetailerAddress = (TextView) rowView
						.findViewById(R.id.retailer_address);
				holder.txtRetailerLocation = (TextView) rowView
						.findViewById(R.id.retailer_location);
				holder.root = (RelativeLayout) rowView
						.findViewById(R.id.retailer_list_item_root);
				rowView.setTag(holder);

			}
			retailerName = getItem(position).getName();
			retailerAddress = getItem(position).getAddress();
			retailerLocation = getItem(position).getLocation();
			ViewHolder holder = (ViewHolder) rowView.getTag();

			holder.txtRetailerName.setText(retailerName);
			holder.txtRetailerAddress.setText(retailerAddress);
			holder.txtRetailerLocation.setText(retailerLocation);
			return rowView;
		}

		class ViewHolder {
			public TextView txtRetailerName;
			public TextView txtRetailerAddress;
			public TextView txtRetailerLocation;
			public RelativeLayout root;
		}
	}

	/**
	 * Ends the server session. It fetches the logout reply, parses it with LogoutHandler, and on
	 * status 0 returns to Dashboard while clearing local checkpoint and session state.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(RecentNewRetDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// The whole reply is read as one string, then parsed by a SAX reader whose only
				// content handler is LogoutHandler. The status that handler collected becomes the
				// task result.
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
				Intent intent = new Intent(RecentNewRetDashboard.this,
						ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(RecentNewRetDashboard.this,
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
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Null means the request or the parse failed, and doInBackground has already handled
			// or logged it.
			if (mStatus != null) {
				// Status 0 means success. Dashboard is started with CLEAR_TOP, NEW_TASK and a
				// LOGOUT extra, then the daily sync checkpoint table is emptied, this activity
				// finishes, and the session fields are reset.
				if (mStatus.getStatusCode() == 0) {
					Intent intent = new Intent(RecentNewRetDashboard.this,
							Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Any nonzero code is turned into text by ErrorCode and shown on ErrorScreen
					// under the title "Message".
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus
							.getStatusCode());
					Intent intent = new Intent(RecentNewRetDashboard.this,
							ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// If the application object holds a location helper, its updates are stopped before the
		// default back handling closes this screen.
		MyLocation myLocation = app.getNewRetailerLocation();
		if (myLocation != null) {
			myLocation.removeUpdates();
		}
		super.onBackPressed();
	}

	/**
	 * Resets the name, session, retailer and attendance values on SoloApplication to empty strings
	 * and marks the salesman logged out; it works only through the application object's setters.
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
	 * Returns true only when an active network exists, is available, and is connected or
	 * connecting, and stores that result in connected. If the lookup throws, the exception is
	 * logged and the previously stored value is returned, which is false until a check succeeds.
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
