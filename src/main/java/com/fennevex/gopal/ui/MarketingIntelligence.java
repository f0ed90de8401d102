/*
 * Collects a competitor report and stores it for upload. The user picks a competitor, category and
 * sub category from spinners, types a description, and can add a photo taken through
 * CameraActivity. On submit, the fields are checked, and the report and photo are written to the
 * local database on a background thread. The Upload service is then started and a dialog reports
 * the outcome. State is shared through imgStrBase64, which onActivityResult fills and submitData
 * reads, and through subtype, which onCreate builds before any spinner callback reads it.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.juju.AlertDialogManager;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MarketingIntelligence extends Activity implements
		AdapterView.OnItemSelectedListener {

	private Spinner spn_competitor_name = null;
	private Spinner spn_category_name = null;
	private Spinner spn_sub_category_name = null;
	private EditText edt_description = null;

	private Button btn_info_submit = null;
	private Button btn_takePhoto = null;
	SoloApplication app = null;
	/**
	 * Starts empty and holds the Base64 text of the last photo returned by the camera; submitData
	 * passes it on with the report.
	 */
	private String imgStrBase64 = "";
	/**
	 * One row per category position: row 0 holds only the placeholder, and row n is read when
	 * category position n is selected. The order of entries in the category resource array must
	 * match these rows.
	 */
	private String[][] subtype;
	/**
	 * Ties the request made in cameraStart to the check in onActivityResult.
	 */
	private static final int REQ_CODE = 1001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Small and normal screens lock to portrait; large and every other size, including
		// undefined, lock to landscape. All four branches load the same layout.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:

			setContentView(R.layout.activity_marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:

			setContentView(R.layout.activity_marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:

			setContentView(R.layout.activity_marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:

			setContentView(R.layout.activity_marketing_intelligence);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		super.onCreate(savedInstanceState);
		Resources reso = getResources();
		// sub category lists, indexed by the selected category position
		subtype = new String[][] {
				{ "--Select--" },
				reso.getStringArray(R.array.schemes),
				reso.getStringArray(R.array.activity),
				reso.getStringArray(R.array.visiblity),
				reso.getStringArray(R.array.salesteamvisit)
		};
		// subtype is built before init because the category listener indexes it as soon as the
		// spinner reports a selection.
		init();
	}

	public void init() {
		spn_competitor_name = (Spinner) findViewById(R.id.competitor_name);
		spn_category_name = (Spinner) findViewById(R.id.category_name);
		spn_sub_category_name = (Spinner) findViewById(R.id.sub_category_name);
		edt_description = (EditText) findViewById(R.id.description);

		btn_info_submit = (Button) findViewById(R.id.competitor_info__submit);
		btn_takePhoto = (Button) findViewById(R.id.mi_btn_takephoto);

		ArrayAdapter<String> competitoAdapter = new ArrayAdapter<String>(this,
				R.layout.simplexml_list_spinner, getResources()
						.getStringArray(R.array.competitor_name));
		competitoAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spn_competitor_name.setAdapter(competitoAdapter);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.simplexml_list_spinner, getResources()
						.getStringArray(R.array.competitor_category_name));
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_category_name.setAdapter(dataAdapter);

		// All three spinners share this activity as listener; onItemSelected tells them apart by
		// view id.
		spn_competitor_name.setOnItemSelectedListener(this);
		spn_category_name.setOnItemSelectedListener(this);
		spn_sub_category_name.setOnItemSelectedListener(this);
		
		// Set here because addPhoto reads this field rather than a local copy.
		app = (SoloApplication) getApplication();

		btn_info_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validateField()) {
					new SendDetailMI().execute();
				}
				
			} 
		});
		
		btn_takePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				cameraStart(REQ_CODE);

			}

		});

	}

	class SendDetailMI extends AsyncTask<Void, Void, Long> {
		private ProgressDialog pSendMIDetail = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pSendMIDetail = new ProgressDialog(MarketingIntelligence.this);
			pSendMIDetail.setMessage("Please wait....... ");
			pSendMIDetail.setCanceledOnTouchOutside(false);
			pSendMIDetail.setCancelable(false);
			pSendMIDetail.show();

		}

		@Override
		protected Long doInBackground(Void... params) {
			
			// Runs off the UI thread; the Upload service is started after the insert whatever its
			// result.
			long result = submitData();
			Intent intent = new Intent(MarketingIntelligence.this, Upload.class);
			startService(intent);
			return result;
		}

		@Override
		protected void onPostExecute(Long result) {
	            super.onPostExecute(result);
	            if (pSendMIDetail != null) {
	    			if (pSendMIDetail.isShowing()) {
	    				try {
	    					pSendMIDetail.dismiss();
	    				} catch (Exception e) {
	    					e.printStackTrace();
	    					Log.printStackTrack(e);
	    				}
	    			}
	    		}
	            // result is the value returned by insertIntoMarketIntelTable; any nonzero value is
	            // reported as saved and 0 as failed.
	            if (result != 0) {
	            	AlertDialogManager.showSyncStatusDialog("Message", "Successfully saved...", MarketingIntelligence.this);
	            }
	            else {
	            	AlertDialogManager.showSyncStatusDialog("Messsage", "Saved failed",MarketingIntelligence.this);

	            }
	    }
	}

	
	private void cameraStart(int requestcode) {
		
		Intent cameraIntent = new Intent(this, CameraActivity.class);
		// The extra asks CameraActivity to resize the photo before returning its bytes.
		cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(cameraIntent, requestcode);
		
	}
	
	private long submitData() {
		SoloApplication app = (SoloApplication)getApplication();
		DBManager db = app.getDbManager();
		
		app.getRetailerId().equals("");
		
		// The third argument records whether a photo was taken, which is true once
		// onActivityResult has replaced the initial empty string.
		if (imgStrBase64 != "") {
			return db.insertIntoMarketIntelTable(getDetail(), addPhoto(imgStrBase64), true);
		}
		
		else 
		{
			return db.insertIntoMarketIntelTable(getDetail(), addPhoto(imgStrBase64), false);
		}
		
	}
	
	/**
	 * Reads the current spinner selections; the sub category spinner only has items after
	 * setSubTag has given it an adapter.
	 */
	private MarketIntelliGenceDao getDetail() {
		
		SoloApplication app = (SoloApplication)getApplication();
		
			MarketIntelliGenceDao miDao = new MarketIntelliGenceDao();
			miDao.setCategory(spn_category_name.getSelectedItem().toString());
			miDao.setCompany(spn_competitor_name.getSelectedItem().toString());
			miDao.setSub_cat(spn_sub_category_name.getSelectedItem().toString());
			miDao.setDate(Utility.getTodayDate());
			miDao.setTime(Utility.getCurrentTime());
			miDao.setRet_id(app.getRetailerId());
			miDao.setMsg(edt_description.getText().toString());
			
			
			return miDao;
		
	}

	private boolean validateField() 
	{
		// Placeholder entries begin with "--Select". Only competitor, category and description are
		// required, so the sub category may stay on its placeholder.
		if (spn_competitor_name.getSelectedItem().toString().startsWith("--Select")) 
		{
			Toast.makeText(MarketingIntelligence.this, "Please select company name.",
					Toast.LENGTH_LONG).show();
			return false;
		}
		else if (spn_category_name.getSelectedItem().toString().startsWith("--Select")) 
		{
			Toast.makeText(MarketingIntelligence.this, "Please select category .",
					Toast.LENGTH_LONG).show();
			return false;
		}
		else if (edt_description.getText().toString().length() == 0) 
		{
			Toast.makeText(MarketingIntelligence.this, "Please fill description",
					Toast.LENGTH_LONG).show();
			return false;
		}
		else if (edt_description.getText().toString().length() == 0) 
		{
			Toast.makeText(MarketingIntelligence.this, "Please fill description",
					Toast.LENGTH_LONG).show();
			return false;
		}
		
		
		
		
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (REQ_CODE == requestCode) {
			// Only result code 1 stores a photo; any other code, cancel included, keeps the
			// previous photo string.
			if (resultCode == 1) {
				try {
					// The photo arrives as raw bytes in the "data" extra. If extras are missing,
					// the exception is logged and the previous photo is kept.
					byte[] bitmapResult = (byte[]) data.getExtras().get("data");
					imgStrBase64 = Base64.encodeToString(bitmapResult, Base64.DEFAULT);
					// The pressed-style background shows the user that a photo is attached.
					btn_takePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		} 
		
	}
	
	public PhotoDAO addPhoto(String imgBase64) 
	{
		// A single Date feeds both formats so the stored day and the 24-hour HH:mm time describe
		// the same moment.
		Date now = new Date();
		PhotoDAO photoDetails = new PhotoDAO();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
		String endTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now);

		photoDetails.setBase64(imgBase64);
		photoDetails.setSalesmanId(app.getSalesmanId());
		photoDetails.setPhotoDate(date);
		photoDetails.setPhotoTime(endTime);
		photoDetails.setPhotoType("20");
		photoDetails.setPhotoStatus("102");

		return photoDetails;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.competitor_name:
			// Choosing the competitor placeholder disables the category spinner and moves it back
			// to its first entry. If that changes the selection, the category branch runs and
			// reloads the sub categories.
			if (position == 0) {
				spn_category_name.setClickable(false);
				spn_category_name.setSelection(position);
			} 
			else 
			{
				spn_category_name.setClickable(true);
			}
			break;
		case R.id.category_name:
			
				// Each category change rebuilds the sub category list; for example, position 2
				// loads the activity array from subtype.
				setSubTag(position);
			break;

		default:
			break;
		}
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}
	

	// setting sub types
	private void setSubTag(int position) {
		// Indexes by the spinner's selected position, which equals the position argument when
		// called from onItemSelected.
		ArrayAdapter<String> subdataAdapter = new ArrayAdapter<String>(this,
				R.layout.simplexml_list_spinner,
				subtype[spn_category_name.getSelectedItemPosition()]);
		subdataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_sub_category_name.setAdapter(subdataAdapter);

		// The placeholder category leaves the sub category spinner disabled on its single
		// placeholder item.
		if (position == 0) {
			spn_sub_category_name.setClickable(false);
		} else {
			spn_sub_category_name.setClickable(true);

		}

	}

	@Override
	public void onBackPressed() {

		// Sets the static flag on RouteRetailer before this screen closes. On small screens it
		// also makes the retailer detail scroll view of the live RouteRetailer instance visible
		// again, if that instance exists.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;

		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
				}

		}
		super.onBackPressed();
	}

}
