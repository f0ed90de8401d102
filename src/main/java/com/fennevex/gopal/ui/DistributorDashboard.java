/*
 * Serves as the distributor's home screen. On creation it fixes the orientation by screen size,
 * wires three buttons to order list and history screens, and syncs the order history table in the
 * background behind a progress dialog. Pressing back asks for confirmation; with a network present
 * it reuses or starts two location trackers kept in the application object, then a logout task
 * picks one location reading, sends it with the distributor id and parses the XML reply. The
 * trackers must be assigned to the activity fields before the logout task runs, because
 * setFinalLocationBean reads them on the background thread.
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
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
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

/**
 * This is dashboard screen which acts as welcome screen for distributor
 * 
 */
public class DistributorDashboard extends Activity {

	Button btnNewOrder;

	Button btnProcessedOrders;

	Button btnDispatchedOrders;
	/**
	 * Assigned in onCreate; holds the distributor id and the location tracker objects that outlive
	 * this screen.
	 */
	SoloApplication app;
	ConnectivityManager connectivityManager;
	/**
	 * Last result of IsInternetAvailable; if the lookup throws, this previous value (false at
	 * first) is returned instead.
	 */
	boolean connected = false;
	/**
	 * Reading sent on logout; the logout task resets it to a new bean before setFinalLocationBean
	 * may replace it.
	 */
	LocationBean locationBean;
	private String deviceId;
	LocationBean locationBeanLocal, locationBeanMain;
	/**
	 * Both trackers are set in the back-press dialog and dereferenced later by
	 * setFinalLocationBean, so they must be non-null before LogoutDistributorTask starts.
	 */
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masking keeps only the size bucket; small and normal screens get portrait, while large
		// and any other value (xlarge or undefined) get landscape, all with the same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {

			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				setContentView(R.layout.distributor_dashboard);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				setContentView(R.layout.distributor_dashboard);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE: 
				setContentView(R.layout.distributor_dashboard);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;	
			default: 
				setContentView(R.layout.distributor_dashboard);
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		}

		// Must come after setContentView, since findViewById only finds views in the inflated
		// layout.
		app=(SoloApplication)getApplication();
		btnNewOrder = (Button) findViewById(R.id.distributor_btnNew);
		btnProcessedOrders = (Button) findViewById(R.id.distributor_btnProcessed);
		btnDispatchedOrders = (Button) findViewById(R.id.distributor_btnDispatched);

		btnNewOrder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(DistributorDashboard.this,DistributorOrderList.class);
				startActivity(intent);

			}
		});

		btnProcessedOrders.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(DistributorDashboard.this, DistributorProcessedOrderHistory.class);
				startActivity(intent);

			}
		});
		
		btnDispatchedOrders.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent(DistributorDashboard.this, DistributorDispatchedOrderHistory.class);
				startActivity(intent);

				
			}
		});
		
		// Runs each time onCreate runs, so the order history is synced whenever this screen is
		// created.
		new SyncOrderHistoryTask().execute();
		
		LinearLayout lin_dist_dashboard=(LinearLayout)findViewById(R.id.lin_dist_dashboard);
		lin_dist_dashboard.setBackgroundColor(getResources().getColor(R.color.bg_color));

		
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Saves the distributor id under "distID" so onRestoreInstanceState can put it back into
		// the application object.
		outState.putString("distID",app.getDistributorId());

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		app.setDistributorId(savedInstanceState.getString("distID"));

	}

	/**
	 * Colors the whole text black with one span from 0 to its length, e.g. "Error" gets a span
	 * over 0..5; a null title throws at length().
	 */
	SpannableStringBuilder getErrorString(String title) {

		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);

		return ssbuilder;

	}

	/**
	 * Asks the distributor to confirm, then logs out if the internet is available
	 */
	@Override
	public void onBackPressed() {
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorDashboard.this);
		alertDialog.setTitle("Confirm");
		alertDialog.setMessage("Do you want to exit/logout ?");
		alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogAlert, int which) {
				
				// Without a network the dialog closes after a toast and no logout is attempted.
				if(IsInternetAvailable(DistributorDashboard.this)){
					
					// Trackers stored in the app are reused so location gathering continues across
					// screens; new ones start searching and are stored for later use.
					if(app.getDistributorLocation()!=null){
						
						locationLocal=app.getDistributorLocation();
					}else{
						
						locationLocal=new MyLocation();
						locationLocal.startFindingLocation(DistributorDashboard.this);
						app.setDistributorLocation(locationLocal);
					}
					
					if(app.getAppMainLocation()!=null){
						
						locationMain=app.getAppMainLocation();
					}else{
						
						locationMain=new MyLocationAppMain();
						locationMain.startFindingLocation(DistributorDashboard.this);
						app.setAppMainLocation(locationMain);
					}
					
					// Runs after both trackers are assigned above, since the task reads them
					// through setFinalLocationBean.
					new LogoutDistributorTask().execute();
				}else{
					
					Toast.makeText(DistributorDashboard.this, "Internet not available" +"\n" +"Try again later", Toast.LENGTH_LONG).show();
					
				}
				
			}
		});
		alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogAlert, int which) {
				
				dialogAlert.dismiss();
			}
		});
		alertDialog.show();

	}
	
	/**
	 * True only when an active network exists that is both available and connected or connecting;
	 * a missing network gives false.
	 */
	public boolean IsInternetAvailable(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
			return connected;

		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return connected;
	}
	
	/**
	 * Picks the reading by priority: a local GPS fix first, then a recent main-tracker GPS fix,
	 * then a local network fix; if none matches, locationBean stays as set by the caller.
	 */
	private void setFinalLocationBean(){
		try{

			locationBeanLocal=locationLocal.getLocationDetails();
			locationBeanMain=locationMain.getLocationDetails();

			Calendar cal=Calendar.getInstance();
			long currentTimeInmiliseconds=cal.getTimeInMillis();

			// 60 * 30 * 1000 = 1,800,000 ms, a 30-minute age limit for the main tracker's GPS fix.
			long timeLimit= 60 * 30 * 1000;

			if (locationBeanLocal.getLocationProvider().equals("Gps")) {

				locationBean=locationBeanLocal;
			}else if(locationBeanMain.getLocationProvider().equals("Gps")&& !locationBeanMain.getAccuracy().equals("0.0")
					&&( (Double.parseDouble(String.valueOf(currentTimeInmiliseconds)) - Double.parseDouble(locationBeanMain.getTimeOfGPS())) <= timeLimit)){

				locationBean=locationBeanMain;
			}else if (locationBeanLocal.getLocationProvider().equals("Network")) {

				locationBean=locationBeanLocal;
			}	
		}catch(Exception e){

			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}
	

	class SyncOrderHistoryTask extends AsyncTask<Void, Void, Integer>{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDashboard.this);
			pd.setTitle("Please wait....");
			pd.setMessage("Updating Order History");
			pd.show();
			// Called after show; it stops taps outside the dialog from dismissing it while the
			// sync runs.
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {


			try{

				SyncManager sync=SyncManager.getInstance();
				// The integer status is handed to onPostExecute, which decides what the user sees.
				int mStatus=sync.syncOrderHistoryTable();

				return mStatus;
			}catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				// Connection failures open the error screen straight from the background thread,
				// then fall through to return null.
				Intent intent=new Intent(DistributorDashboard.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent=new Intent(DistributorDashboard.this,ErrorScreen.class);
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

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

			// Null marks a failure already handled or logged; onPostExecute then only dismisses
			// the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(Integer mStatus) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// Status 1004 or 1001 is treated as an expired session, as the message states: the
			// error screen opens in a new task with saved code "103" and the dashboard finishes.
			if((mStatus!=null) && (mStatus.intValue() == 1004 || mStatus.intValue() == 1001)){

				Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
				intent.putExtra("title", "Error");
				intent.putExtra("description", "Salesman session has been expired.");
				intent.putExtra("savedCode", "103");
				intent.putExtra("errorButtonText", "Salesman Login Again");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();

			}else if(mStatus!=null && (mStatus.intValue() != 0)){

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorDashboard.this);
				alertDialog.setTitle("Error");
				alertDialog.setMessage("Unable to sync order history table ... please try again");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface arg0, int arg1) {
						
						arg0.dismiss();
						finish();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show(); 
			}
		}
	}
	
	
	class LogoutDistributorTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(DistributorDashboard.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			// Not cancelable, so the user cannot dismiss it while the logout request is in flight.
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			try{

				Connection con=new Connection(app);
				
				// A fresh bean is the fallback used when setFinalLocationBean finds no matching
				// reading; its accuracy then decides which branch below runs.
				locationBean=new LocationBean();
				setFinalLocationBean();

					String distributorId=app.getDistributorId();

					SimpleDateFormat sdfDate=new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat sdfTime=new SimpleDateFormat("HH:mm");
					String date;
					String time;
					String accuracy,latitude,longitude,locationProvider;
					// Accuracy "0.0" counts as no usable fix: the current date and time are sent
					// with empty location fields.
					if(locationBean.getAccuracy().equals("0.0")){

						date=sdfDate.format(new Date());
						time=sdfTime.format(new Date());
						accuracy="";
						latitude="";
						longitude="";
						locationProvider="";
					}else{

						// The fix time is parsed as epoch milliseconds and formatted in the
						// device's default time zone, giving date as "yyyy-MM-dd" and time as
						// "HH:mm".
						Date d=new Date(Long.parseLong((locationBean.getTimeOfGPS())));
						date=sdfDate.format(d);

						Date d1=new Date(Long.parseLong((locationBean.getTimeOfGPS())));
						time=sdfTime.format(d1);
						accuracy=locationBean.getAccuracy();
						latitude=locationBean.getLatitude();
						longitude=locationBean.getLongitude();
						locationProvider=locationBean.getLocationProvider();
					}
				// The reply is XML; LogoutHandler collects the status through SAX callbacks while
				// xmlR.parse reads the string.
				String responseXML=con.getDistributorLogoutXML(distributorId,latitude,longitude,locationProvider,accuracy,time,date);

				javax.xml.parsers.SAXParserFactory spf = javax.xml.parsers.SAXParserFactory.newInstance();
				SAXParser sp = (SAXParser) spf.newSAXParser();
				XMLReader xmlR = sp.getXMLReader();
				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				InputSource myInput = new InputSource(new StringReader(
						responseXML));
				xmlR.parse(myInput);

				// The parsed status goes to onPostExecute; a parse failure falls into the catches
				// and yields null.
				return mLogoutHandler.getStatus();

			}catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent=new Intent(DistributorDashboard.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description", "Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent=new Intent(DistributorDashboard.this,ErrorScreen.class);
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
			if (mStatus != null) {

				// Status 0 is success: the distributor tracker stored in the app stops its updates
				// and the dashboard finishes.
				if (mStatus.getStatusCode() == 0) {

					MyLocation object=app.getDistributorLocation();
					
					if (object!= null) {
						object.removeUpdates();
					}
					
					finish();
					
				} else {
					// Other codes are turned into a message by ErrorCode and shown on the error
					// screen, while the dashboard stays open.
					ErrorCode errorCode=new ErrorCode();
					String message=errorCode.getErrorString(mStatus.getStatusCode());

					Intent intent = new Intent(DistributorDashboard.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description", message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}

			}

		}


	}
	
	
}
