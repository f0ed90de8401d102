/*
 * Lets the user pick a reason and a sub-reason from two spinners, type a comment, optionally take
 * a photo through CameraActivity, and save the record to the local database. Choosing a reason
 * refills the sub-reason spinner from the subtype row at the same index. Submit checks that a
 * reason and a comment are present, then runs SendData. SendData builds a CommunicationDao from
 * the form and a PhotoDAO from the captured image. It passes both to
 * DBManager.insertIntoCommTable, starts the Upload service, and reports the insert result.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CommunicationDao;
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

public class CommFeed extends Activity implements OnClickListener,OnItemSelectedListener{

	/**
	 * Serves both as the camera request code and as the photo button's view tag; the submit button
	 * is tagged REQ_CODE+1 so onClick can tell the two apart.
	 */
	private static final int REQ_CODE=1001;
	private EditText _comment=null;
	private Button _takePhoto=null,_submit=null;
	private Spinner _resontag=null,_resonsubtag=null;
	private String[][] subtype;
	/**
	 * Base64 text of the last photo that was captured; it stays empty until onActivityResult
	 * stores an image.
	 */
	private String _img_str_base641="";
	
	SoloApplication app=null;
	DBManager dbmanager=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Masks out the screen-size bits. Small and normal screens are locked to portrait; large
		// screens and any other value, such as xlarge or undefined, are locked to landscape. Every
		// case uses the same layout.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.commfeed);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.commfeed);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		default:
			setContentView(R.layout.commfeed);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}
		Resources reso=getResources();

		// Row 0 holds only the placeholder and matches reason position 0; rows 1 to 4 come from
		// resources. setSubTag indexes this table by the reason spinner's position, so the entries
		// of the coplaint array must line up with these rows.
		subtype=new String[][]{{"--Select--"},reso.getStringArray(R.array.network),reso.getStringArray(R.array.payouts),reso.getStringArray(R.array.visibility),reso.getStringArray(R.array.rhd)};
		
		_comment=(EditText)findViewById(R.id.commfeed_ed_comment);
		_takePhoto=(Button)findViewById(R.id.commfeed_btn_takephoto);
		_submit=(Button)findViewById(R.id.commfeed_btn_submit);
		_resontag=(Spinner)findViewById(R.id.spinner_tags);
		_resonsubtag=(Spinner)findViewById(R.id.spinner_sub_tags);

		app =  (SoloApplication) this.getApplication();
		dbmanager=new DBManager(app);

		// onClick switches on these tags, so every view routed to it needs an Integer tag set
		// here.
		_takePhoto.setTag(REQ_CODE);
		_submit.setTag(REQ_CODE+1);
		_takePhoto.setOnClickListener(this);
		_submit.setOnClickListener(this);

		LinearLayout rel_distributer_login = (LinearLayout) this.findViewById(R.id.no_order_main_layout);
		rel_distributer_login.setBackgroundColor(this.getResources().getColor(R.color.bg_color));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CommFeed.this, R.layout.simplexml_list_spinner,getResources().getStringArray(R.array.coplaint));
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_resontag.setAdapter(dataAdapter);
		_resontag.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {

		// Unboxes the Integer tag set in onCreate; a view without a tag would fail here.
		int tag=(Integer)v.getTag();
		switch (tag) {
		case REQ_CODE:
			cameraStart(REQ_CODE);
			break;

		case (REQ_CODE+1):
			// The reason is treated as unselected when its text starts with the placeholder
			// prefix, as row 0 does.
			if(_resontag.getSelectedItem().toString().startsWith("--Select")){
				Toast.makeText(getApplicationContext(), "please select reason", Toast.LENGTH_LONG).show();
			}else if(_comment.getText().toString().trim().length()==0){
				Toast.makeText(getApplicationContext(), "please enter comment", Toast.LENGTH_LONG).show();
			}else {
				// The photo is optional, so only the reason and the comment are checked before
				// saving.
				new SendData().execute();
			}
			break;
		default:
			break;
		}
	}
	private void cameraStart(int requestcode){
		Intent cameraIntent =null;
		cameraIntent=new Intent(CommFeed.this,CameraActivity.class);
		// Asks CameraActivity for a resized photo.
		cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(cameraIntent,requestcode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 1 for this request is handled. The "data" extra is cast to a byte
		// array and Base64-encoded with flags 0. If that throws, for example because data is null,
		// the error is logged and the earlier photo string is kept.
		if(REQ_CODE==requestCode  && resultCode == 1 ){
			try{
				_img_str_base641 =  Base64.encodeToString((byte[])data.getExtras().get("data"),0);		
				// Changes the button background to show that a photo is now held.
				_takePhoto.setBackgroundResource(R.drawable.button_gradient_pressed);
			}catch (Exception err) {
				err.printStackTrace();
				Log.printStackTrack(err);
			}			
		}
	}


	/**
	 * Shows a modal progress dialog on the UI thread, runs the insert and starts the Upload
	 * service on a worker thread, then dismisses the dialog and shows the outcome.
	 */
	class SendData extends AsyncTask<Void, Void, Long>{

		private ProgressDialog pSendAllowance=null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pSendAllowance = new ProgressDialog(CommFeed.this);
			pSendAllowance.setMessage("Please wait....... ");
			// The dialog cannot be dismissed by touch or back, so the user cannot leave while the
			// save is running.
			pSendAllowance.setCanceledOnTouchOutside(false);
			pSendAllowance.setCancelable(false);
			pSendAllowance.show();
		}
		@Override
		protected Long doInBackground(Void... params) {
			long result;
			// Both branches pass a PhotoDAO; only the boolean flag differs, true when a photo
			// string has been captured.
			if(_img_str_base641!=""){
				result=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),true);
				
			}else{
				result=getDataFromEdittext(comDao(),addPhoto(_img_str_base641),false);
			}
			
			// The Upload service is started after every insert attempt, whatever the result.
			Intent intent = new Intent(CommFeed.this,Upload.class);
			startService(intent);
			return result;
		}
		@Override
		protected void onPostExecute(Long result) {
			super.onPostExecute(result);
			if(pSendAllowance!=null){
				if(pSendAllowance.isShowing()){
					try{
						pSendAllowance.dismiss();
					}catch(Exception err){
						err.printStackTrace();
						Log.printStackTrack(err);
					}
				}
			}
			// A result of 0 from insertIntoCommTable is reported as a failure; any other value
			// counts as saved.
			if(result!=0){
				AlertDialogManager.showSyncStatusDialog("Message", "Successfully saved...", CommFeed.this);
			}else{
				AlertDialogManager.showSyncStatusDialog("Message", "Saved failed", CommFeed.this);
			}

		}
	}

	public PhotoDAO addPhoto(String imgBase64){
		// Both the date ("yyyy-MM-dd") and the time ("HH:mm") are formatted from one Date, so they
		// always describe the same moment.
		Date now = new Date();
		PhotoDAO photoDetails = new PhotoDAO();
		String date = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(now);
		String endTime = new SimpleDateFormat("HH:mm",Locale.getDefault()).format(now);
		photoDetails.setBase64(imgBase64);
		photoDetails.setSalesmanId(app.getSalesmanId());
		photoDetails.setPhotoDate(date);
		photoDetails.setPhotoTime(endTime);
		photoDetails.setPhotoType("12");
		photoDetails.setPhotoStatus("102");
		return photoDetails;
	}
	public CommunicationDao comDao(){
		// Copies the current form values: the comment text, the selected reason and sub-reason,
		// today's date and time, the retailer id from the application, and the fixed type "R".
		CommunicationDao comDao=new CommunicationDao();
		comDao.setMsg(_comment.getText().toString());
		comDao.setDate(Utility.getTodayDate());
		comDao.setTime(Utility.getCurrentTime());
		comDao.setId(app.getRetailerId());
		comDao.setReason(_resontag.getSelectedItem().toString());
		comDao.setSubReason(_resonsubtag.getSelectedItem().toString());
		comDao.setType("R");
		return comDao;
	}
	public long getDataFromEdittext(CommunicationDao cmd,PhotoDAO dao,boolean phot){
		String retailerid=app.getRetailerId();
		if(retailerid.equals("")){

		}
		// Returns the insert result unchanged; SendData treats 0 as a failure.
		long resp=dbmanager.insertIntoCommTable(cmd,dao,phot);

		return resp;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		setSubTag(position);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	/**
	 * Builds a new adapter on each selection, so the sub-reason resets to the first entry of its
	 * row. At position 0 the row holds only the placeholder and the spinner is made non-clickable.
	 */
	private void setSubTag(int position) {
		ArrayAdapter<String> subdataAdapter = new ArrayAdapter<String>(CommFeed.this, R.layout.simplexml_list_spinner,subtype[_resontag.getSelectedItemPosition()]);
		subdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_resonsubtag.setAdapter(subdataAdapter);

		if(position==0){
			_resonsubtag.setClickable(false);
		}else {
			_resonsubtag.setClickable(true);
		}
	}
	@Override
	public void onBackPressed() {
		// Sets RouteRetailer's static flag before closing. On screens that are not large, it also
		// shows RouteRetailer's retailer detail scroll view again when that instance exists.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if(!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);
		super.onBackPressed();
	}
}
