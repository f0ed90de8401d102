/*
 * Shows one pushed message passed in through intent extras, lets the user reply to it once, and
 * lets them photograph a sample bag for it. onCreate copies the extras into labels, then either
 * locks the reply field (a reply already exists) or arms it with a character filter and a
 * 1000-character counter. Confirming a reply stores it as pending through DBManager, opens
 * ErrorScreen via showMessage (which finishes this activity) and starts the Upload service. A
 * photo returned from CameraActivity is Base64-encoded, stored against messageId and followed by
 * the same Upload start. salesmanId and messageId are set in onCreate and read by both save paths.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GcmMessageDetailsActivity extends Activity {

	TextView lblSubject, lblDate, lblTime, lblMessage, txtReplyMessage;
	EditText edReplyMessage;
	ImageView cancel;
	SoloApplication app;
	Button sendReplyMessage;
	Button btnTakePhotoOfSampleBag;
	String salesmanId;
	String messageId;
	public static final String STATUS_GCM_REPLY_MESSAGE_PENDING = "pending";
	public static final String STATUS_GCM_REPLY_MESSAGE_UPLOADED = "uploaded";
	public static final int totalCharacterAllowedInReplyMessage = 1000;
	int totalRemainingCharacters;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Masking keeps only the size-class bits of screenLayout. Every branch loads the same
		// layout; only orientation differs: large, xlarge and unrecognised sizes go landscape,
		// normal and small go portrait.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
        switch(screenSize) {
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        	setContentView(R.layout.activity_gcm_msg_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        	setContentView(R.layout.activity_gcm_msg_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        	setContentView(R.layout.activity_gcm_msg_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        	setContentView(R.layout.activity_gcm_msg_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        default:
        	setContentView(R.layout.activity_gcm_msg_details);
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
        app = (SoloApplication) getApplication();
        salesmanId = app.getSalesmanId();
        lblDate = (TextView) findViewById(R.id.gcm_message_details_date);
		lblTime = (TextView) findViewById(R.id.gcm_message_details_time);
		lblSubject = (TextView) findViewById(R.id.gcm_message_details_subject);
		lblMessage = (TextView) findViewById(R.id.gcm_message_details_msg);
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		txtReplyMessage = (TextView) findViewById(R.id.gcm_message_details_reply_msg_textview);
		edReplyMessage = (EditText) findViewById(R.id.gcm_message_details_reply_edittext);
		sendReplyMessage = (Button) findViewById(R.id.gcm_message_details_reply_message_send);
		Intent intent = getIntent();
		// messageId keys the stored reply and is the reference id of any photo taken here.
		messageId = intent.getStringExtra("GCM_MESSAGE_ID");
		String gcmDate = intent.getStringExtra("GCM_DETAILS_DATE");
		String gcmTime = intent.getStringExtra("GCM_DETAILS_TIME");
		String gcmSubject = intent.getStringExtra("GCM_DETAILS_SUBJECT");
		String gcmMessage = intent.getStringExtra("GCM_DETAILS_MESSAGE");
		String gcmTakePhotoOfSampleBagStatus = intent.getStringExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS");
		String gcmReplyMessage = intent.getStringExtra("GCM_DETAILS_REPLY_MESSAGE");
		lblDate.setText(gcmDate);
		lblTime.setText(gcmTime);
		lblSubject.setText(gcmSubject);
		lblMessage.setText(gcmMessage);
		
		// A non-empty stored reply means the message was already answered, so the text is shown
		// read-only, sending is disabled and the counter is hidden.
		if(gcmReplyMessage!=null&&!gcmReplyMessage.equals(""))
		{
			edReplyMessage.setText(gcmReplyMessage);
			edReplyMessage.setFocusable(false);
			sendReplyMessage.setEnabled(false);
			txtReplyMessage.setVisibility(View.GONE);
		}
		else
		{
			edReplyMessage.setFocusableInTouchMode(true);
			sendReplyMessage.setEnabled(true);
			txtReplyMessage.setVisibility(View.VISIBLE);
			// No input type until the field is touched, so the keyboard does not open on start
			edReplyMessage.setInputType(InputType.TYPE_NULL);
			// On every touch the field switches to multi-line text input and the event is passed
			// on, so the cursor and keyboard still respond; returning true keeps the touch from
			// being handled a second time.
			edReplyMessage.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					edReplyMessage.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			        edReplyMessage.onTouchEvent(event);
					return true;
				}
			});
		}
		
		cancel = (ImageView) findViewById(R.id.gcm_messages_details_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		btnTakePhotoOfSampleBag = (Button)findViewById(R.id.gcm_message_details_take_photo_of_sample_bag);
		// Only "Yes" or "No", in any case, changes the button; a null or other value leaves the
		// visibility set by the layout.
		if(gcmTakePhotoOfSampleBagStatus!=null)
		{
			if(gcmTakePhotoOfSampleBagStatus.toString().equalsIgnoreCase("Yes"))
			{
				btnTakePhotoOfSampleBag.setVisibility(View.VISIBLE);
			}
			else if(gcmTakePhotoOfSampleBagStatus.toString().equalsIgnoreCase("No"))
			{
				btnTakePhotoOfSampleBag.setVisibility(View.GONE);
			}
		}
		btnTakePhotoOfSampleBag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(GcmMessageDetailsActivity.this, CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
		        // Request code 102 is not checked in onActivityResult, so any returned result is
		        // treated as this photo.
		        startActivityForResult(cameraIntent, 102);
			}
		});
		InputFilter filter = new InputFilter() {
	          
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				 // matches tests the whole inserted chunk, so returning "" drops all of it when
				 // any character falls outside the class: pasting "ok!" inserts nothing, not "ok".
				 // Returning null accepts the input unchanged.
				 String chars = "^[a-zA-Z0-9\\s-/,.]*$";
				 if(!source.toString().matches(chars))
	             {         
	                    return "";
	             }
	                   return null;
			}
	    };
	   edReplyMessage.setFilters(new InputFilter[]{filter});
	   edReplyMessage.addTextChangedListener(new TextWatcher() {					
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				try
				{
					// Remaining = 1000 minus current length; for example, 40 typed characters give
					// 960 remaining, while a paste reaching 1003 gives -3 and takes the truncating
					// branch.
					totalRemainingCharacters = totalCharacterAllowedInReplyMessage - edReplyMessage.getText().length();
					if(totalRemainingCharacters <= totalCharacterAllowedInReplyMessage && totalRemainingCharacters>-1)
					{							  
						txtReplyMessage.setText(totalRemainingCharacters+" characters remaining (max:"+totalCharacterAllowedInReplyMessage+")");
					}
					else
					{
						// Truncating to the first 1000 characters re-enters this watcher through
						// setText; that second pass sees 0 remaining and updates the label. The
						// cursor is moved to the end because setText resets it.
						edReplyMessage.setText(edReplyMessage.getText().toString().substring(0, totalCharacterAllowedInReplyMessage));
						edReplyMessage.setSelection(edReplyMessage.getText().length());
					}
				}catch(Exception e){
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
		});
		sendReplyMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and shows an error on the field instead of
				// the dialog.
				if(edReplyMessage.getText().toString().trim().equals(""))
				{
					edReplyMessage.setError("Mandatory field");
				}	
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(GcmMessageDetailsActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to send?").setCancelable(false)
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									try{
									// The untrimmed text is stored; trimming is only used for the
									// emptiness check.
									String replyMessage = edReplyMessage.getText().toString();
									DBManager db = app.getDbManager();
									GcmMessageDAO mGcmMessage = new GcmMessageDAO();
									mGcmMessage.setMessageId(messageId);
									mGcmMessage.setSalesmanId(salesmanId);
									mGcmMessage.setReplyMessage(replyMessage);
									mGcmMessage.setReplyMessageStatus(STATUS_GCM_REPLY_MESSAGE_PENDING);		
									db.insertReplyMessageIntoGcmMessageTable(mGcmMessage);
									// showMessage finishes this activity, but finish only asks for
									// it to close, so the next line still starts the upload.
									showMessage("Your reply has been saved","100");
									sendReplyMessageToServer();
									}catch(Exception e)
									{
										e.printStackTrace();
										Log.printStackTrack(e);
									}
								}
							})

							.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
			}
			}
		});
	}
	/**
	 * Starts Upload without extras; the service gets no reference to the reply just stored.
	 */
	public void sendReplyMessageToServer()
	{
		Intent intent;
		intent = new Intent(this, Upload.class); 
		startService(intent);
	}	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result carrying extras is processed whatever the result code; a result without data
		// re-enables the photo button. The "data" extra is expected to be a byte array.
		if(data!=null && data.getExtras()!=null)
		{
				byte[] b = (byte[]) data.getExtras().get("data");
		    
			    String img_str_base64 = null;
			    try{
			            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
			            img_str_base64 = Base64.encodeToString(b, 0);
			            String img_str = img_str_base64;
			            insertIntoPhotoTable(img_str);
			            sendPhotoToServerFunction();
			            // As with a reply, this opens ErrorScreen and finishes the activity after
			            // saving and starting the upload.
			            showMessage("Photo is successfully saved", "100");
					
			    	}catch(Exception e)
			    	{
					
			    		e.printStackTrace();
			    		Log.printStackTrack(e);
			    	}
		}		
		else
		{
			btnTakePhotoOfSampleBag.setEnabled(true);
		}
	}
	public void insertIntoPhotoTable(String photoBase64)
	{
		// Date and time are both formatted from the same instant, in the device's default time
		// zone, as "yyyy-MM-dd" and "HH:mm".
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		Date now = new Date();
		String date = sdfDate.format(now);
		String time = sdfTime.format(now);
		PhotoDAO photoDetails = new PhotoDAO();
		photoDetails.setRefId(messageId);		
		photoDetails.setSalesmanId(salesmanId);
		photoDetails.setPhotoDate(date);
		photoDetails.setPhotoType("5");
		photoDetails.setPhotoStatus("101");
		photoDetails.setPhotoTime(time);
		photoDetails.setBase64(photoBase64);
		photoDetails.setTagId("");
		DBManager db = app.getDbManager();
		db.insertIntoMessagePhotoTable(photoDetails);
	}
	public void sendPhotoToServerFunction()
	{
		Intent intent;
		intent = new Intent(this, Upload.class); 
		startService(intent);
		
	}
	/**
	 * Opens ErrorScreen with the fixed title "Message", the text and the caller's code, then
	 * finishes this activity so Back does not return to it.
	 */
	public void showMessage(String message, String code) {
		Intent errIntent = new Intent(this, ErrorScreen.class);
		errIntent.putExtra("title", "Message");
		errIntent.putExtra("description", message);
		errIntent.putExtra("savedCode", code);
		startActivity(errIntent);
		finish();
}
	@Override
	public void onBackPressed()
	{
		finish();
	}
}
