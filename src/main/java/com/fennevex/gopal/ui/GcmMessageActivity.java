/*
 * Shows a message whose id, subject, body and photo flag arrive as intent extras, and lets the
 * salesman type a reply of up to 1000 filtered characters. A confirmed reply is saved to the local
 * database as "pending", after which the Upload service is started. A sample bag photo can also be
 * taken through CameraActivity; it is stored base64-encoded in the photo table and the Upload
 * service is started. On every resume a background lookup of the stored reply decides whether the
 * editor is locked or open. Both save paths end in showMessage, which replaces this screen with
 * ErrorScreen.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

public class GcmMessageActivity extends Activity {
	TextView lblSubject, lblMessage;
	TextView txtReplyMessage;
	EditText edReplyMessage;
	Button sendReplyMessage;
	/**
	 * Holds 1000 minus the current reply length, recomputed after every edit; 950 typed characters
	 * give 50.
	 */
	int totalRemainingCharacters;
	/**
	 * Written on the background thread by FetchGcmReplyMessagesDetails and read in its
	 * onPostExecute; it stays null until the first lookup finishes.
	 */
	GcmMessageDAO mGcmMessageDAO;
	/**
	 * Comes from the launching intent and keys three things: the saved reply row, the reply lookup
	 * and the photo's ref id.
	 */
	String messageId;
	String salesmanId;
	ImageView cancel;
	Button btnTakePhotoOfSampleBag;
	public static final int CAMERA_PIC_TAKE_PHOTO_OF_SAMPLE_BAG = 102;
	SoloApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Masking keeps only the size bits of screenLayout. Large and any other size (such as
		// xlarge) lock landscape, while normal and small lock portrait. Every branch inflates the
		// same layout.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.activity_gcm_msg);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.activity_gcm_msg);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.activity_gcm_msg);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.activity_gcm_msg);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplication();
		salesmanId = app.getSalesmanId();
		lblSubject = (TextView) findViewById(R.id.lblGcmSubject);
		lblMessage = (TextView) findViewById(R.id.lblGcmMessage);
		lblMessage.setMovementMethod(new ScrollingMovementMethod());
		txtReplyMessage = (TextView) findViewById(R.id.gcm_message_reply_msg_textview);
		edReplyMessage = (EditText) findViewById(R.id.gcm_message_reply_edittext);
		sendReplyMessage = (Button) findViewById(R.id.gcm_message_reply_message_send);
		final Intent intent = getIntent();
		messageId = intent.getStringExtra("GCM_MESSAGE_ID");
		String gcmSubject = intent.getStringExtra("GCM_SUBJECT");
		String gcmMessage = intent.getStringExtra("GCM_MESSAGE");
		String gcmTakePhotoOfSampleBagStatus = intent
				.getStringExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS");

		lblSubject.setText(gcmSubject);
		lblMessage.setText(gcmMessage);

		cancel = (ImageView) findViewById(R.id.gcm_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnTakePhotoOfSampleBag = (Button) findViewById(R.id.gcm_message_take_photo_of_sample_bag);
		// Visibility changes only for "Yes" or "No", ignoring case; a missing or other value keeps
		// the layout's default visibility.
		if (gcmTakePhotoOfSampleBagStatus != null) {
			if (gcmTakePhotoOfSampleBagStatus.toString().equalsIgnoreCase("Yes")) {
				btnTakePhotoOfSampleBag.setVisibility(View.VISIBLE);
			} else if (gcmTakePhotoOfSampleBagStatus.toString().equalsIgnoreCase("No")) {
				btnTakePhotoOfSampleBag.setVisibility(View.GONE);
			}
		}
		// Always false; it is passed to CameraActivity under its resize key.
		final boolean isPhotoResized = false;
		btnTakePhotoOfSampleBag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent viewIntent = new Intent(GcmMessageActivity.this,
						CameraActivity.class);
				viewIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
						isPhotoResized);
				startActivityForResult(viewIntent,
						CAMERA_PIC_TAKE_PHOTO_OF_SAMPLE_BAG);
			}
		});

		// restrict special characters (allowed --->
		// alphabet, numeric, -, /, comma, white space, .)
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// The match runs only on the inserted text (source), not on the whole field. If
				// any inserted character falls outside the pattern, returning "" drops the entire
				// insertion, while null accepts it unchanged. Pasting "ok!" therefore inserts
				// nothing.
				String regex = "^[a-zA-Z0-9\\s-/,.]*$";
				if (!source.toString().matches(regex))
					return "";
				return null;
			}
		};

		edReplyMessage.setFilters(new InputFilter[] { filter });
		edReplyMessage.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				try {
					// calculate the remaining
					totalRemainingCharacters = 1000
							- edReplyMessage.getText().length();
					// A value from 0 to 1000 just updates the counter. Going over the limit (a
					// paste reaching 1005 gives -5) cuts the text to its first 1000 characters and
					// puts the cursor at the end. That setText fires this watcher again, which
					// then shows 0 remaining.
					if (totalRemainingCharacters <= 1000
							&& totalRemainingCharacters > -1) {
						txtReplyMessage.setText(totalRemainingCharacters
								+ " characters remaining (max:1000)");
					} else {
						edReplyMessage.setText(edReplyMessage.getText()
								.toString().substring(0, 1000));
						edReplyMessage.setSelection(edReplyMessage.getText()
								.length());
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}

			}
		});

		sendReplyMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is trimmed first, so a reply of only whitespace is rejected with an
				// error instead of opening the dialog.
				if (edReplyMessage.getText().toString().trim().equals("")
						&& edReplyMessage.getText().toString().trim()
								.length() == 0) {

					edReplyMessage.setError("Mandatory field");
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							GcmMessageActivity.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to send?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											try {
												String replyMessage = edReplyMessage
														.getText().toString();
												// get DBManager
												DBManager db = app
														.getDbManager();
												GcmMessageDAO mGcmMessage = new GcmMessageDAO();
												mGcmMessage
														.setMessageId(messageId);
												mGcmMessage
														.setSalesmanId(salesmanId);
												mGcmMessage
														.setReplyMessage(replyMessage);
												mGcmMessage
														.setReplyMessageStatus("pending");
												// The row is saved as "pending" before anything
												// else. showMessage then finishes this activity, yet
												// the service start on the following lines still
												// runs, because finish() does not stop this method.
												db.insertReplyMessageIntoGcmMessageTable(mGcmMessage);

												showMessage(
														"Your reply has been saved",
														"100");

												sendReplyMessageToServer();

											} catch (Exception e) {
												e.printStackTrace();
												Log.printStackTrack(e);
											}
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning from the camera reloads the stored reply state.
		new FetchGcmReplyMessagesDetails().execute();
		super.onResume();
	}

	/**
	 * Starts the Upload service with no extras, exactly as sendPhotoToServerFunction does.
	 */
	public void sendReplyMessageToServer() {
		Intent myIntent = new Intent(this, Upload.class);
		startService(myIntent);
	}

	/**
	 * The progress dialog is shown on the UI thread, the database lookup runs in doInBackground,
	 * and the widgets are updated in onPostExecute once the lookup is done.
	 */
	class FetchGcmReplyMessagesDetails extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(GcmMessageActivity.this);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			// Sets the activity field from the worker thread; onPostExecute reads it only after
			// doInBackground has returned.
			mGcmMessageDAO = db.getGcmMessagesDetailsByMessageId(
					app.getSalesmanId(), messageId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss progress dialog
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// A non-empty stored reply is shown read-only, with sending disabled and the counter
			// hidden. A row with no reply leaves the editor open.
			if (mGcmMessageDAO != null) {
				if (mGcmMessageDAO.getReplyMessage() != null
						&& !mGcmMessageDAO.getReplyMessage().equals("")) {
					edReplyMessage.setText(mGcmMessageDAO.getReplyMessage());
					edReplyMessage.setFocusable(false);
					sendReplyMessage.setEnabled(false);
					txtReplyMessage.setVisibility(View.GONE);
				} else {
					edReplyMessage.setFocusableInTouchMode(true);
					sendReplyMessage.setEnabled(true);
					txtReplyMessage.setVisibility(View.VISIBLE);

					// TYPE_NULL keeps the keyboard from appearing until the field is touched. The
					// touch listener then switches to multi-line text, forwards the event itself
					// and returns true to consume it.
					edReplyMessage
							.setInputType(InputType.TYPE_NULL);

					edReplyMessage.setOnTouchListener(new OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							edReplyMessage
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
							edReplyMessage.onTouchEvent(event);
							return true;
						}
					});
				}
			} else {
				// With no row found, only focus and the send button are re-enabled; the input type
				// and counter visibility stay as they are.
				edReplyMessage.setFocusableInTouchMode(true);
				sendReplyMessage.setEnabled(true);
			}

			super.onPostExecute(result);
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && data.getExtras() != null) {
			// Expects the photo as a byte array under "data". Flag 0 is Base64.DEFAULT, which
			// inserts line breaks into the encoded string. If any step throws, the exception is
			// caught and logged, so nothing is saved and no message is shown.
			byte[] byte_arr = (byte[]) data.getExtras().get("data");
			try {
				String img_str_base64 = Base64.encodeToString(byte_arr, 0);
				insertIntoPhotoTable(img_str_base64);
				// start the upload service for the stored photo
				sendPhotoToServerFunction();
				// show popup - photo successfully saved
				showMessage("Photo is successfully saved", "100");
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		} else {
			// A result without data or extras, such as a cancelled capture, re-enables the photo
			// button.
			btnTakePhotoOfSampleBag.setEnabled(true);
		}
	}

	public void insertIntoPhotoTable(String photoBase64) {
		// Date and time come from two separate Date objects, formatted as yyyy-MM-dd and HH:mm.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String date = sdfDate.format(new Date());
		String time = sdfTime.format(new Date());
		PhotoDAO photoDetails = new PhotoDAO();
		photoDetails.setRefId(messageId);
		photoDetails.setSalesmanId(salesmanId);
		photoDetails.setPhotoDate(date);
		// Type "5" and status "101" are fixed codes stored as given, and the tag id is left empty.
		// The ref id ties the photo to this message.
		photoDetails.setPhotoType("5");
		photoDetails.setPhotoStatus("101");
		photoDetails.setPhotoTime(time);
		photoDetails.setBase64(photoBase64);
		photoDetails.setTagId("");
		// get DB manager
		DBManager db = app.getDbManager();
		db.insertIntoMessagePhotoTable(photoDetails);
	}

	public void sendPhotoToServerFunction() {
		Intent myIntent = new Intent(this, Upload.class);
		startService(myIntent);
	}

	/**
	 * Opens ErrorScreen with a fixed title, the given text and the code, then finishes this
	 * activity. Every caller therefore leaves this screen, though statements after the call in the
	 * caller still run.
	 */
	public void showMessage(String message, String code) {
		Intent intent = new Intent(this, ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
