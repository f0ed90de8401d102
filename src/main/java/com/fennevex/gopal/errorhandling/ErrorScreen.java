/*
 * Shows an error title and description passed in as intent extras, and uses a saved code string to
 * decide what happens when the user taps OK, presses back or the screen pauses. Code 102 sends the
 * user to Login, clears the daily sync checkpoint table and blanks the session values held by the
 * application. Code 103 opens Dashboard with a LOGOUT flag and blanks the session. Other codes
 * just close the screen. LogoutTask fetches logout XML on a background thread and parses it into a
 * ResponseStatus; on status 0 it opens Dashboard the same way as code 103.
 */
package com.fennevex.gopal.errorhandling;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.ui.Dashboard;
import com.fennevex.gopal.ui.Login;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ErrorScreen extends Activity{

	/**
	 * Extra keys that callers use to fill this screen; LogoutTask passes the same key strings as
	 * literals. The saved code selects the OK, back and pause behaviour.
	 */
	public final static String ERROR_TITLE		 	= 		"title";
	public final static String ERROR_DESCRIPTION 	= 		"description";
	public final static String ERROR_SAVED_CODE		= 		"savedCode";
	public final static String ERROR_BUTTON_TEXT	= 		"errorButtonText";
	
	TextView txtTitle,txtDescription;
	String title, description, savedCode, btnText;

	Button btnOK;
	LinearLayout ll_background;
	SoloApplication app;
	Connection con;
	/**
	 * Saved code that makes OK finish with RESULT_CANCELED, so a caller that started this screen
	 * for a result receives a cancel.
	 */
	public static final String RESULT_CODE_REDIRCT = "10001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set layout kind
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		// Every size uses the error_screen_large layout; only the orientation differs: landscape
		// for large, extra-large and unrecognised sizes, portrait for normal and small.
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.error_screen_large);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			// Set layout
			setContentView(R.layout.error_screen_large);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.error_screen_large);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			setContentView(R.layout.error_screen_large);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.error_screen_large);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// Item call from intent
		Intent calledIntent 		= 		getIntent();
		// Callers are expected to supply title and savedCode, because both are compared with
		// equals below.
		this.title 					= 		calledIntent.getStringExtra(ERROR_TITLE);
		this.description 			= 		calledIntent.getStringExtra(ERROR_DESCRIPTION);
		this.savedCode	 			= 		calledIntent.getStringExtra(ERROR_SAVED_CODE);
		this.btnText				= 		calledIntent.getStringExtra(ERROR_BUTTON_TEXT);

		con		=	new Connection(getApplication());

		app		=	(SoloApplication)getApplication();

		ll_background=(LinearLayout)findViewById(R.id.error_screen_background);

		// Only code 102 switches the background to bg_color.
		if(savedCode.equals("102")){
			ll_background.setBackgroundColor(getResources().getColor(R.color.bg_color));
		}
		// Showing error report
		this.txtTitle			=	(TextView)findViewById(R.id.error_title);
		this.txtDescription		=	(TextView)findViewById(R.id.error_description);
		//If title is not passed
		if (title.equals("")) {
			txtTitle.setVisibility(View.GONE);
		} else {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(title);
		}
		
		txtDescription.setText(description);

		Button btnOK		=	(Button) findViewById(R.id.error_ok);
		
		// Without a button text extra, the button keeps the label from the layout.
		if (btnText != null) {
			btnOK.setText(btnText);
		}
		
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 100 closes this screen and returns to whatever lies beneath it in the stack.
				if(savedCode.equals("100")){
					finish();
				}
				else if(savedCode.equals("101")){
					// 101 opens Login with CLEAR_TOP, which removes activities above an existing
					// Login. Unlike 102, it neither finishes this screen nor blanks the session.
					Intent intent= new Intent(ErrorScreen.this,Login.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				else if(savedCode.equals("102")){

					// 102 opens Login, clears the daily sync checkpoint table, finishes, and then
					// blanks the session values. onPause and onBackPressed repeat this path.
					Intent intent= new Intent(ErrorScreen.this,Login.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				}
				else if(savedCode.equals("103")){

					// 103 passes LOGOUT=true to Dashboard, blanks the session and clears the daily
					// sync checkpoint table.
					Intent intent= new Intent(ErrorScreen.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					clearSharedPreferences();
					app.getDbManager().clearDailySyncCheckPointTable();
				}
				else  if(savedCode.equals(RESULT_CODE_REDIRCT)){
					ErrorScreen.this.setResult(RESULT_CANCELED); 
					ErrorScreen.this.finish();
				}
				else{
					finish();
				}

			}
		});
		// super.onCreate runs after the views are set up; the soft keyboard is then kept hidden
		// for this window.
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}


	@Override
	protected void onPause() {

		try {

			// Pausing with code 102 or 103 leads to the same Login or Dashboard redirect and
			// session reset as tapping OK; other codes pause normally.
			if(savedCode.equals("102")){
				Intent intent= new Intent(ErrorScreen.this,Login.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				app.getDbManager().clearDailySyncCheckPointTable();
				finish();
				clearSharedPreferences();
			}
			else if(savedCode.equals("103")){
				Intent intent= new Intent(ErrorScreen.this,Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("LOGOUT", true);
				startActivity(intent);
				finish();
				clearSharedPreferences();
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.gopal.log.Log.printStackTrack(e);
		}
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back follows the same 102 and 103 paths; for any other code it performs the default back
		// action, which closes this screen.
		if(savedCode.equals("102")){
			Intent intent= new Intent(ErrorScreen.this,Login.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			app.getDbManager().clearDailySyncCheckPointTable();
			finish();
			clearSharedPreferences();
		}
		else if(savedCode.equals("103")){
			Intent intent= new Intent(ErrorScreen.this,Dashboard.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("LOGOUT", true);
			startActivity(intent);
			finish();
			clearSharedPreferences();
		}
		else{
			super.onBackPressed();
		}
	}


	/**
	 * Blanks five string values held by the application (salesman name, session id, retailer id,
	 * morning and evening attendance) through its setters, and marks the salesman as logged out.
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
	 * Shows a progress dialog, fetches and parses the logout reply off the main thread, and hands
	 * the resulting status to onPostExecute.
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus>{

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// Show dialog
			pd	=	new ProgressDialog(ErrorScreen.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {

			ResponseStatus mStatus	= null;

			try{

				// Failures from this request go to the ClientProtocolException and IOException
				// handlers below.
				String responseXML = con.getLogoutXML();

				// Perform the parsing
				SAXParserFactory	saxPF	=	SAXParserFactory.newInstance();
				SAXParser			saxP	=	saxPF.newSAXParser();
				XMLReader			xmlR	=	saxP.getXMLReader();

				// LogoutHandler receives the SAX callbacks; once parse returns, getStatus gives
				// the ResponseStatus it built.
				LogoutHandler mLogoutHandler			=	new LogoutHandler();
				// Set the reader
				xmlR.setContentHandler(mLogoutHandler);
				// Send the obtained data to reader
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				//Get the ResponseStatus object
				mStatus	=	mLogoutHandler.getStatus();

			}catch (ClientProtocolException e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
				// On a connection failure a new ErrorScreen opens with an empty savedCode, so its
				// OK button simply closes it. mStatus stays null, and onPostExecute does nothing
				// further.
				Intent intent = new Intent(ErrorScreen.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);
			}catch(IOException e){		

				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
				Intent intent = new Intent(ErrorScreen.this,ErrorScreen.class);
				intent.putExtra("title", "Unable to Connect to Server");
				intent.putExtra("description","Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode","");
				startActivity(intent);

			}catch (ParserConfigurationException e) {
				// Parser and other failures are only logged, leaving mStatus null.
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			catch (SAXException e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			catch (Exception e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}


			return mStatus;
		}

		@Override
		protected void onPostExecute(ResponseStatus mStatus) {

			try {

				// The dialog is dismissed first; a failure while dismissing it is caught, so the
				// status is still handled.
				if(pd!=null){
					if(pd.isShowing()){
						pd.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				com.fennevex.gopal.log.Log.printStackTrack(e);
			}
			// A null status means the request or the parse failed, and that was already reported
			// or logged in doInBackground.
			if (mStatus != null) {

				// Status code
				if (mStatus.getStatusCode() == 0 ) {
					// Logout succeeded: return to the Dashboard page.
					Intent intent= new Intent(ErrorScreen.this,Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);
					app.getDbManager().clearDailySyncCheckPointTable();
					finish();
					clearSharedPreferences();
				} else {
					// Status is an error
					ErrorCode  mErrorScreen = new ErrorCode();
					// ErrorCode maps the numeric status to a message. The message is shown in a
					// fresh ErrorScreen whose empty savedCode makes OK simply close it.
					String statusError 			= 		mErrorScreen.getErrorString(mStatus.getStatusCode());

					// Show error report
					Intent intent = new Intent(ErrorScreen.this,ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description",statusError);
					intent.putExtra("savedCode","");
					startActivity(intent);

				}
			}

		}

	}
}
