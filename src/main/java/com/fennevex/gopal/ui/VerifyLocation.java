/*
 * Shows the retailer location held by the application object on an embedded map page in a WebView
 * and lets the user confirm or cancel it. Confirming starts the Upload service, shows a toast and
 * closes the screen; cancelling only closes it. The map URL is built in onResume from the bean's
 * latitude and longitude, with a progress dialog shown from page start to page finish.
 * IsInternetAvailable reports connectivity and keeps the last result in fields.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.juju.R;

public class VerifyLocation extends Activity {
	private DBManager db;
	private String retailerId;
	private SoloApplication app;

	private WebView _load_map;
	private RetailerLocationBean _retailerbean;

	/**
	 * Base address; onResume appends the query, zoom and embed parameters.
	 */
	private String weburl = "https://maps.google.com/maps?";
	ConnectivityManager connectivityManager;
	boolean connected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_location);

		getIntent();
		app = (SoloApplication) getApplication();
		_retailerbean = app.getRetailerlocationdata();
		retailerId = app.getRetailerId();
		db = app.getDbManager();

		_load_map = (WebView) findViewById(R.id.verify_map);
		// The map page loads with JavaScript enabled.
		_load_map.getSettings().setJavaScriptEnabled(true);

		findViewById(R.id.verify_and_send).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The toast is shown as soon as the service is started, not after any
						// upload completes, and the activity closes right away.
						Intent i = new Intent(VerifyLocation.this,
								Upload.class);
						startService(i);
						Toast.makeText(VerifyLocation.this,
								"location has been sent", Toast.LENGTH_LONG)
								.show();
						finish();

					}
				});

		findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	/**
	 * Shared by onPageStarted and onPageFinished; null means no dialog is showing, so redirects
	 * during one load do not stack dialogs.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onResume() {
		String url = weburl + "q=" + _retailerbean.getLatitude() + ","
				+ _retailerbean.getLongitude() + "&z=18&iwloc=1&output=embed";

		_load_map.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load inside this WebView instead of handing off to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (progressDialog == null) {
					try {
						progressDialog = new ProgressDialog(VerifyLocation.this);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("Loading map...");
						progressDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
	
						Log.printStackTrack(e);
					}
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();

						Log.printStackTrack(e);
					}
					// Reset so the next page start creates a new dialog.
					progressDialog = null;
				}
			}
		});
		_load_map.loadUrl(url);
		super.onResume();

	}

	/**
	 * Connected only when an active network exists and is both available and connected or
	 * connecting; if the lookup throws, it logs and returns the previous stored value, which
	 * starts as false.
	 */
	public boolean IsInternetAvailable(Context con) {
		NetworkInfo info;
		try {
			this.connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = this.connectivityManager.getActiveNetworkInfo();
			this.connected = info != null && info.isAvailable()
					&& info.isConnectedOrConnecting();
			return this.connected;
		} catch (Exception e) {
			Log.d("connectivity", e.toString());
		}
		return this.connected;

	}

}
