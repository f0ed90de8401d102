/*
 * Form for a single allowance entry, identified by tagID, with an amount, remarks, and an optional
 * photo. When the view is created, it is prefilled from a record that SetDataForTADA already holds
 * for the tag. Otherwise it is filled from DBManager: the allowance table for the TADA date when
 * the application has a server id, or the temp table when it does not. Save checks that both
 * fields are filled, writes the entry through SetDataForTADA.saveDataForAllownace, and goes back
 * unless the device is in landscape.
 */
package com.fennevex.gopal.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDetailDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import com.fennevex.juju.SetDataForTADA;

public class DetailFragment  extends Fragment implements OnClickListener{
	public static  final int REQ_CODE=1001;
	String type;
	private Button photo=null,saveDetail=null;
	private EditText _amount=null,_remarks=null;
	/**
	 * Replaced by the "tagID" argument in onCreateView.
	 */
	private String tagID="-1";

	SoloApplication app=null;
	DBManager db=null;

	/**
	 * Base64 photo text, taken either from a saved SetDataForTADA entry or from the camera result.
	 */
	String  img_str_base641="";
	Bundle restoredState_=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		View view=null;
		view=inflater.inflate(R.layout.details_fragement,container,false);
		// The fragment needs arguments that carry "type" and "tagID", as DetailActivity supplies.
		type=this.getArguments().getString("type");
		tagID=this.getArguments().getString("tagID");

		TextView header=(TextView)view.findViewById(R.id.setheder);

		photo=(Button)view.findViewById(R.id.photo);
		saveDetail=(Button)view.findViewById(R.id.savedetail);
		_amount=(EditText)view.findViewById(R.id.ed_amt);
		_remarks=(EditText)view.findViewById(R.id.ed_remarks);

		app =  (SoloApplication) this.getActivity().getApplication();
		db=app.getDbManager();

		photo.setOnClickListener(this);
		saveDetail.setOnClickListener(this);

		// Fills the fields before the header text is set.
		checkDataFromServer();
		header.setText(type);


		_remarks.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches the window to pan mode so the keyboard moves the window instead of
				// resizing it; the focus listener below does the same.
				getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			}
		});
		_remarks.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				}							
			}
		});
		return view;
	}
	public void setTextData(String tag){
		// Integer.valueOf throws a NumberFormatException if the tag is not numeric.
		int id=Integer.valueOf(tag);
		AllowanceDetailDAO add;
		String todayDate=SetDataForTADA.getTadaDate(getActivity());
		// Picks the table with the same server-id test as checkDataFromServer.
		if(app.getServerID()!=null&&app.getServerID().trim().length()!=0){
			add=db.getDataFromAllowancetable(todayDate, String.valueOf(id));
		}else{
			add=db.getDataFromAllowanceTemptable(String.valueOf(id));
		}
		// isDefault true becomes "A" and false becomes "I". checkExsitance reads these codes back
		// and enables the amount only for "I".
		SetDataForTADA.saveDataForAllownace(getActivity(), id, _amount.getText().toString() , _remarks.getText().toString(),add.getAllwns_cat_id(), add.isDefault() ?"A":"I", img_str_base641);
		Toast.makeText(getActivity(), "Saved Successfully save another allownace", Toast.LENGTH_LONG).show();
		
		int orientation = getResources().getConfiguration().orientation;
		// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the form stays on
		// screen, otherwise the activity goes back.
		if(orientation == 2){
		}else{
			getActivity().onBackPressed();
		}
	}

	private void checkExsitance(String id) {
		// A nonzero result means SetDataForTADA already holds an entry for this id, so its amount,
		// remarks and photo replace the form contents.
		int exsitance=SetDataForTADA.getTagId(getActivity(), id);
		if(exsitance!=0){
			String text=SetDataForTADA.getTagamount(getActivity(), id);
			String remarks = SetDataForTADA.getTagremark(getActivity(), id);
			img_str_base641=SetDataForTADA.getTagphoto(getActivity(), id);
			String uomid
			=SetDataForTADA.getCatId(getActivity(), id);
			String isDefault = SetDataForTADA.getIsDefault(getActivity(),id);
			_amount.setText(text);
			_remarks.setText(remarks);

			// The comparison ignores case, so "i" also enables editing; any other code locks the
			// amount.
			if(isDefault.equalsIgnoreCase("I")){
				_amount.setEnabled(true);
			}else {
				_amount.setEnabled(false);
			}
		}
	}
	private void checkDataFromServer() {

		// The server-id test only chooses where the data is read from. Both branches first prefer
		// an entry that SetDataForTADA already holds.
		if(app.getServerID()!=null&&app.getServerID().trim().length()!=0){//check data from server

			int exsitance=SetDataForTADA.getTagId(getActivity(), tagID);
			if(exsitance!=0){

				checkExsitance(tagID);

			}else {
				String todayDate=SetDataForTADA.getTadaDate(getActivity());

				AllowanceDetailDAO add=db.getDataFromAllowancetable(todayDate,tagID);

				// The server branch fills both the amount and the remarks; the temp-table branch
				// below fills only the amount.
				_amount.setText(add.getAmt());
				_remarks.setText(add.getRemarksBill());

				if(!add.isDefault()){
					_amount.setEnabled(true);
				}else {

					_amount.setEnabled(false);
				}
			}
		}else{//check data from sql

			int exsitance=SetDataForTADA.getTagId(getActivity(), tagID);
			if(exsitance!=0){

				checkExsitance(tagID);

			}else {
				AllowanceDetailDAO add=db.getDataFromAllowanceTemptable(tagID);

				_amount.setText(add.getAmt());
				if(!add.isDefault()){
					_amount.setEnabled(true);
				}else {
					_amount.setEnabled(false);
				}
			}
		}


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.photo:


			// Hides the keyboard before the camera activity opens.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow (v.getApplicationWindowToken(), 0);
			cameraStart(REQ_CODE);
			break;
		
		case R.id.savedetail:			
			// Amount is checked before remarks, so only the first empty field gets an error; both
			// messages use getErrorString's black text.
			if(_amount.getText().toString().trim().length()==0){
				_amount.setError(getErrorString("please enter amount"));
			}else if(_remarks.getText().toString().trim().length()==0){
				_remarks.setError(getErrorString("Please fill remark of bill "));
			}else {
				setTextData(tagID);

			}				
			break;
		default:
			break;
		}
	}
	private void cameraStart(int requestcode){
		Intent cameraIntent =null;
		cameraIntent=new Intent(getActivity(),CameraActivity.class);
		cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, true);
		startActivityForResult(cameraIntent,requestcode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reads the result only when the intent carries extras; like CommFeed, it treats a result
		// code of 1 as success.
		if(data!=null&&data.getExtras()!=null){
			if(REQ_CODE==requestCode  && resultCode == 1 ){
				byte[] bitmapArray=(byte[]) data.getExtras().get("data");
				try{
					img_str_base641 =  Base64.encodeToString(bitmapArray, 0);
					photo.setBackgroundColor(Color.LTGRAY);
				}catch (Exception err) {
					err.printStackTrace();
					Log.printStackTrack(err);
				}
			}
		}
	}

	SpannableStringBuilder getErrorString(String title){
		// Colours the whole message black. For "please enter amount" the span covers positions 0
		// to 19.
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	/**
	 * Returning null from filter accepts each edit unchanged.
	 */
	private class CheckEmpty implements InputFilter {
		private EditText edittext;

		public CheckEmpty(EditText edittext) {
			this.edittext = edittext;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			if(dest.length() == 0) {
				edittext.setError("");
			}
			return null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(savedInstanceState != null){
			//Store the restore Bundle for later use
			restoredState_ = savedInstanceState;
			// Restores the type and the photo only when the saved tag equals the current tagID.
			if(tagID.equals(savedInstanceState.getString("tagId"))){
				tagID = savedInstanceState.getString("tagId");
				type = savedInstanceState.getString("type");

				img_str_base641 = savedInstanceState.getString("image");

			}
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		
		
		// Saves the tag, type and photo, plus the trimmed amount and remarks.
		outState.putString("tagId", tagID);		
		outState.putString("type", type);
		outState.putString("image", img_str_base641);
		outState.putString("amount", _amount.getText().toString().trim());
		outState.putString("remark", _remarks.getText().toString().trim());
	}
}
