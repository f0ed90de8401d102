/*
 * Runs one retailer photo survey. Six slot buttons open CameraActivity, and each returned image is
 * Base64-encoded off the UI thread, then kept in an in-memory list holding one entry per tag id.
 * On save, the best location reading from two trackers shared through the application object sets
 * the survey's timestamp and coordinates. The survey and its photos are then written to the local
 * database and an upload service is started. The photo list survives activity recreation through
 * the saved instance state, while cancel, back and logout each confirm before discarding state or
 * calling the server.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.XMLparsers.LogoutHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationBean;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.ErrorCode;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.juju.R;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.ClientProtocolException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds the survey state for one retailer visit; salesmanId and retailerId are copied from the
 * application in onCreate and stamped on every photo and on the survey row.
 */
public class Survey extends Activity {

	static final String TAG = "Survey";
	/**
	 * Request codes for the six photo slots; SavePhotoInList maps each to the tag id saved with
	 * the photo: front 1, inner left 2, inner right 13, other 15, visiting card 14, outer 3.
	 */
	static final int CAMERA_PIC_FRONTVIEW = 2500;
	static final int CAMERA_PIC_INNERLEFT = 2501;
	static final int CAMERA_PIC_INNERRIGHT = 2502;
	static final int CAMERA_PIC_OTHERVIEW = 2503;
	static final int CAMERA_PIC_VISITINGCARD = 2504;
	static final int CAMERA_PIC_OUTERVIEW = 2505;
	/**
	 * Request code of the latest camera result, kept so SavePhotoInList.onPostExecute, which runs
	 * later on the UI thread, can tell which slot the encoded photo belongs to.
	 */
	int requestCode;
	String salesmanId = "",retailerId="";
	/**
	 * Photos taken in this visit, with at most one per tag id; saved in onSaveInstanceState, then
	 * written to the database and cleared by SaveSurvey.
	 */
	private List<PhotoDAO> surveyPhotoList = new ArrayList<PhotoDAO>();
	SoloApplication app;
	/**
	 * locationBean is the reading chosen by setFinalLocationBean; the other two hold the latest
	 * details from the survey tracker and the app-wide tracker it chooses between.
	 */
	LocationBean locationBean,locationBeanLocal,locationBeanMain;
	
	/**
	 * Selects photo type "4" when true and "3" when false in addToSurveyPhotoList.
	 */
	boolean isNewRetailer=false;

	TextView txtRetailerName;
	Button home,logout;

	Connection con;
	/**
	 * Base64 text of the last captured photo, written by SavePhotoInList on the background thread
	 * and read back in its onPostExecute.
	 */
	String img_str_base64;
	
	MyLocation locationLocal;
	MyLocationAppMain locationMain;

	ConnectivityManager connectivityManager;
	
	/**
	 * Last result of IsInternetAvailable; it is also what that method returns when the
	 * connectivity lookup throws, so it is false until a check has succeeded.
	 */
	boolean connected = false;

	/**
	 * Request code for the system location settings screen; onActivityResult does nothing with its
	 * result.
	 */
	static final int GPS_SETTING = 1001;

	protected void onCreate(Bundle savedInstanceState) {
		Log.e("onCreate", "onCreate");
		// Masks out the screen size class. Small and normal screens are locked to portrait, while
		// large and every other size, such as xlarge or undefined, are locked to landscape. The
		// layout is the same in all cases.
		int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.survey_take_photo);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		
		app = (SoloApplication) getApplication();
		con = new Connection(app);
		home = (Button)findViewById(R.id.home);
		logout = (Button)findViewById(R.id.logout);
		
		locationBean = new LocationBean();
		
		// Returns to the dashboard, clearing the activities above it so this survey screen leaves
		// the stack.
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Survey.this, Dashboard.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
			
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirmation dialog and the server call happen only with an active network;
				// otherwise only a toast is shown.
				if (IsInternetAvailable(Survey.this)) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Survey.this);
					alertDialog.setTitle("Confirm...");
					alertDialog.setMessage("Are you sure want to logout?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							new LogoutTask().execute();
						}
					});

					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					});
					alertDialog.show();
				} else {
					Toast.makeText(Survey.this,
									"No Internet Connection Available . Please Check Internet Setting.",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		
		txtRetailerName = (TextView) findViewById(R.id.survey_retailer_name);
		// Shows "retailer (route)" when a non-empty route name is set, e.g. retailer Shop and
		// route R1 give "Shop (R1)"; otherwise it shows only the retailer name.
		if(app.getRouteName()!=null && !app.getRouteName().equals("")){
			txtRetailerName.setText(app.getRetailerName()+" ("
					+app.getRouteName()+")");
		}else{
			txtRetailerName.setText(app.getRetailerName());
		}
		
		
		
		salesmanId = app.getSalesmanId();
		retailerId = app.getRetailerId();
		
		// Each slot button opens CameraActivity for an unresized photo with its own request code,
		// which onActivityResult stores and SavePhotoInList later turns into that slot's tag id.
		findViewById(R.id.survey_btnFrontView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_FRONTVIEW);
			}
		});
		
		findViewById(R.id.survey_btnOuterView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_OUTERVIEW);
			}
		});
		
		findViewById(R.id.survey_btnInnerLeft).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_INNERLEFT);
			}
		});
		findViewById(R.id.survey_btnInnerRight).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_INNERRIGHT);
			}
		});
		findViewById(R.id.survey_btnOtherView).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_OTHERVIEW);
			}
		});
		findViewById(R.id.survey_btnVisitingCard).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(Survey.this,CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
				startActivityForResult(cameraIntent, CAMERA_PIC_VISITINGCARD);
			}
		});
		findViewById(R.id.survey_btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With photos taken, leaving asks for confirmation first; with none, the screen
				// closes right away.
				if(surveyPhotoList != null && surveyPhotoList.size() != 0) {
					showCancelDialog();
				} else {
					finish();
				}
			}
		});
		findViewById(R.id.survey_btnPreview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoPreview(surveyPhotoList);				
			}
		});
		findViewById(R.id.survey_btnSave).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty list only shows a notice. Otherwise, after confirmation, the two
				// location trackers are reused from the application or created, started and
				// stored, so SaveSurvey has readings to choose from.
				if (surveyPhotoList != null && surveyPhotoList.size() == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Survey.this);
					builder.setTitle("Attention");
					builder.setMessage("No Photo taken to save...")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Survey.this);
					builder.setTitle("Confirm...");
					builder.setMessage("Do you want to save survey?")
							.setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											if (app.getSurveyLocation() != null) {
												locationLocal = app.getSurveyLocation();
											} else {
												locationLocal = new MyLocation();
												locationLocal.startFindingLocation(Survey.this);
												app.setSurveyLocation(locationLocal);
											}

											if (app.getAppMainLocation() != null) {
												locationMain = app.getAppMainLocation();
											} else {
												locationMain = new MyLocationAppMain();
												locationMain.startFindingLocation(Survey.this);
												app.setAppMainLocation(locationMain);
											}
											
											new SaveSurvey().execute();
										}
									})
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
		super.onCreate(savedInstanceState);
		
		
		RelativeLayout rel_survay = (RelativeLayout)findViewById(R.id.rel_survay);
		rel_survay.setBackgroundColor(getResources().getColor(R.color.bg_color));
	}

	/**
	 * The cast works because the field starts as an ArrayList and is only replaced by the
	 * ArrayList read back from the bundle; putParcelableArrayList requires PhotoDAO to be
	 * Parcelable.
	 */
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelableArrayList("surveyPhotoList", (ArrayList<PhotoDAO>) surveyPhotoList);
		Log.e("onSaveInstanceState", "onSaveInstanceState");
	};

	protected void onResume() {
		super.onResume();
		Log.e("onResume", "onResume");
	};

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Replaces the list with the one saved in onSaveInstanceState, keeping the photos taken
		// before the activity was recreated.
		surveyPhotoList = savedInstanceState.getParcelableArrayList("surveyPhotoList");
		Log.e("onRestoreInstanceState", "onRestoreInstanceState");
	};

	protected void onPause() {
		super.onPause();
		Log.e("onPause", "onPause");
	};

	protected void onStart() {
		super.onStart();
		Log.e("onStart", "onStart");
	};

	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart", "onRestart");
	};

	protected void onStop() {
		super.onStop();
		Log.e("onStop", "onStop");
	};

	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	};

	/**
	 * This function is responsible capturing photo of the retailer
	 */
	public void onTakePhoto(View view) {
		// startFindingLocation reports whether a location provider could be started. Only then is
		// the system camera opened with the front-view request code; otherwise the user is offered
		// the location settings.
		MyLocation location = new MyLocation();
		SoloApplication application = (SoloApplication) getApplication();
		boolean checkProvider = location.startFindingLocation(getBaseContext());
		if (checkProvider) {
			// ****** Open Camera Activity *********/
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT, false);
			startActivityForResult(cameraIntent, CAMERA_PIC_FRONTVIEW);
		} else {
			// **** Check GPS here and ask user to turn that on **/
			dialogNoProvider();
		}
	}

	/**
	 * {@link android.app.Activity#onActivityResult(int, int, Intent)}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the location settings screen are not processed. For other codes, only
		// result code 1 with data starts encoding, and the request code is kept first; the
		// parameter shadows the field, hence this.requestCode.
		if (requestCode == GPS_SETTING) {
		} else {
			this.requestCode = requestCode;
			if (resultCode == 1 && data != null) {
				new SavePhotoInList().execute(data);			
			}
		}
	}
	/**
	 * Chooses a reading in priority order: the survey tracker's GPS reading, then the app-wide
	 * tracker's GPS reading if its accuracy is not "0.0" and it is at most 30 minutes old, then
	 * the survey tracker's network reading. If none match or anything throws, locationBean keeps
	 * its previous value, which after onCreate is an empty LocationBean.
	 */
	private void setFinalLocationBean() {
		try {
			
		
		locationBeanLocal = locationLocal.getLocationDetails();
		locationBeanMain = locationMain.getLocationDetails();
		Calendar cal = Calendar.getInstance();
		long currentTimeInmiliseconds = cal.getTimeInMillis();
	       // Worked example: with now at 10,000,000 ms and a reading time of 8,500,000 ms, the age
	       // is 1,500,000 ms, within the 1,800,000 ms limit; a reading at 8,000,000 ms is
	       // 2,000,000 ms old and is skipped.
	       long timeLimit=(60 * 30 * 1000); // half an hour in milli seconds
		// Provider names are compared case-sensitively, so only exactly "Gps" or "Network" match.
		if (locationBeanLocal.getLocationProvider().equals("Gps")) {
			locationBean = locationBeanLocal;
		} else if (locationBeanMain.getLocationProvider().equals("Gps") &&
				!locationBeanMain.getAccuracy().equals("0.0") &&
				Double.parseDouble(String.valueOf(currentTimeInmiliseconds))
	  			- Double.parseDouble(locationBeanMain.getTimeOfGPS()) <=timeLimit ) {

			locationBean = locationBeanMain;
		} else if (locationBeanLocal.getLocationProvider().equals("Network")) {
			locationBean = locationBeanLocal;
		}
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
	}

	/**
	 * Reuses the trackers stored in the application, or creates, starts and stores them so that
	 * SaveSurvey and later screens read the same instances. It then stamps the photo with the
	 * chosen reading's time and adds it to the list.
	 */
	private void checkGPSAndSaveInLocally(String img_str_base64, int tagId) {

		if (app.getSurveyLocation() != null) {
			locationLocal = app.getSurveyLocation();
		} else {
			locationLocal = new MyLocation();
			locationLocal.startFindingLocation(Survey.this);
			app.setSurveyLocation(locationLocal);
		}

		if (app.getAppMainLocation() != null) {
			locationMain = app.getAppMainLocation();
		} else {
			locationMain = new MyLocationAppMain();
			locationMain.startFindingLocation(Survey.this);
			app.setAppMainLocation(locationMain);
		}
		

		String date;
		String time;

		// Must run after both trackers are assigned, since setFinalLocationBean reads
		// locationLocal and locationMain.
		setFinalLocationBean();
		
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		// With accuracy "0.0" the device clock supplies the date and time. Otherwise getTimeOfGPS
		// is parsed as epoch milliseconds and formatted as yyyy-MM-dd and HH:mm.
		if (locationBean.getAccuracy().equals("0.0")) {
		
			date = sdfDate.format(new Date());
			
			time = sdfTime.format(new Date());
			
		} else {

			Date d = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
			date = sdfDate.format(d);

			Date d1 = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
			time = sdfTime.format(d1);

		}
			
		addToSurveyPhotoList(date, time, img_str_base64, tagId);

		showMessage("Image is successfully saved", "100");
	}

	/**
	 * function to add the photo entry in surveyPhotoList
	 *
	 * @param date
	 * @param time
	 * @param imgBase64
	 * @param tagId
	 */

	public void addToSurveyPhotoList(String date, String time,
			String imgBase64, int tagId) {
		// Every entry gets status "102", the current salesman and retailer ids, and the tag id as
		// a string.
		PhotoDAO photoDetails = new PhotoDAO();
		photoDetails.setRefId(retailerId);
		photoDetails.setSalesmanId(salesmanId);
		photoDetails.setPhotoDate(date);
		if (!isNewRetailer) {
			photoDetails.setPhotoType("3");
		} else {
			photoDetails.setPhotoType("4");
		}

		photoDetails.setPhotoStatus("102");
		photoDetails.setPhotoTime(time);
		photoDetails.setBase64(imgBase64);
		photoDetails.setTagId(String.valueOf(tagId));

		// Entries are unique per tag. A matching tag, compared ignoring case, is overwritten in
		// place: with tags [1, 15], adding tag 15 replaces index 1 and the size stays 2. A new tag
		// is appended.
		int photoAlreadyExistsAtPosition = -1;
		for (int i = 0; i < surveyPhotoList.size(); i++) {
			if (surveyPhotoList.get(i).getTagId()
					.equalsIgnoreCase(String.valueOf(tagId))) {
				photoAlreadyExistsAtPosition = i;
				break;
			}
		}

		if (photoAlreadyExistsAtPosition != -1) {
			surveyPhotoList.set(photoAlreadyExistsAtPosition, photoDetails);
		} else
			surveyPhotoList.add(photoDetails);
	}

	/**
	 * If location services are disabled, this dialog displays and asks the
	 * user to enable them.
	 */
	private void dialogNoProvider() {
		// The Yes choice opens the system location settings with GPS_SETTING, whose result
		// onActivityResult skips.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Your location services seems to be disabled.\nFor better location accuracy, please enable all the options of the location services.\n"
						+ "Do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivityForResult(callGPSSettingIntent,
										GPS_SETTING);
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

	public void showMessage(String message,String code) {
	}

	/**
	 * Asks the user to confirm cancelling the survey and discards the taken
	 * photos when confirmed.
	 */
	void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Confirm : Cancel Survey");
		builder.setMessage("Do you want to cancel, your survey details will get lose")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Stops the survey location updates before discarding the photos;
								// the tracker object itself stays in the application.
								MyLocation surveyLocation = app.getSurveyLocation();
								if (surveyLocation != null) {
									surveyLocation.removeUpdates();
								}
								surveyPhotoList.clear();
								dialog.dismiss();
								
								// Flags RouteRetailer that this screen was left through cancel. On
								// non-large screens, when a RouteRetailer instance exists, its
								// retailer detail scroll view is shown again.
								RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
								
								if(RouteRetailer.isScreenIsLarge==false  && RouteRetailer.getInstance()!=null)
									RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);

								finish();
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
	
	/**
	 * Same save path as the Save button's confirmation: the dialog is dismissed, both trackers are
	 * reused or started, then SaveSurvey runs.
	 */
	void showSurveyForgotSaveDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please Save Survey otherwise survey will get lost");
		builder.setMessage("Do you want to save survey")
				.setCancelable(false)
				.setPositiveButton("Save",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
				if (app.getSurveyLocation() != null) {
					locationLocal = app.getSurveyLocation();
				} else {
					locationLocal = new MyLocation();
					locationLocal.startFindingLocation(Survey.this);
					app.setSurveyLocation(locationLocal);
				}

				if (app.getAppMainLocation() != null) {
					locationMain = app.getAppMainLocation();
				} else {
					locationMain = new MyLocationAppMain();
					locationMain.startFindingLocation(Survey.this);
					app.setAppMainLocation(locationMain);
				}
				
				new SaveSurvey().execute();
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

	@Override
	public void onBackPressed() {
		// Like cancel: with photos, the confirmation dialog handles cleanup and finishing. With
		// none, survey location updates stop, RouteRetailer is updated the same way, and the
		// default back handling closes the activity.
		if(surveyPhotoList != null && surveyPhotoList.size() != 0) {
			showCancelDialog();
		} else {
			MyLocation surveyLocation = app.getSurveyLocation();
			if (surveyLocation != null) {
				surveyLocation.removeUpdates();
			}
			RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
			if(RouteRetailer.isScreenIsLarge==false  && RouteRetailer.getInstance()!=null)
				RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);


			super.onBackPressed();
		}
	}

	/**
	 * This function clears the session values stored in the application
	 */
	public void clearSharedPreferences() {
		// Blanks the session and identity values and marks the salesman logged out; LogoutTask
		// calls it after a successful logout.
		app.setSalesmanName("");
		app.setSessionId("");
		app.setRetailerId("");
		app.setMorningAttendance("");
		app.setEveningAttendance("");
		app.setSalesmanLoggedIn(false);
	}

	/**
	 * Logout operation and redirection to the dashboard
	 *
	 */
	class LogoutTask extends AsyncTask<Void, Void, ResponseStatus> {

		/**
		 * Shown from onPreExecute until onPostExecute, whatever the outcome.
		 */
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Logout...");
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected ResponseStatus doInBackground(Void... params) {
			try {
				// Fetches the logout reply through Connection and parses it with LogoutHandler,
				// whose status becomes the task result; any failure returns null.
				String responseXML = con.getLogoutXML();

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				try {
					// Turns off external general and parameter entities so that entity references
					// in the reply are not resolved from outside sources; if the parser does not
					// support these features, the SAXException is ignored.
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
					// parser does not support these features
				}

				LogoutHandler mLogoutHandler = new LogoutHandler();
				xmlR.setContentHandler(mLogoutHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				return mLogoutHandler.getStatus();

			} catch (ClientProtocolException e) {
				// Connection failures open ErrorScreen directly from doInBackground with an empty
				// savedCode, while parse failures are only logged; both paths end with a null
				// result.
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Survey.this,
						ErrorScreen.class);
				intent.putExtra("title",
						"Unable to Connect to Server");
				intent.putExtra(
						"description",
						"Looks Like Your Internet Connection is not Working... Please Check");
				intent.putExtra("savedCode", "");
				startActivity(intent);
			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
				Intent intent = new Intent(Survey.this, ErrorScreen.class);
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
			// The progress dialog is dismissed first; a null status, from any failure in
			// doInBackground, ends here with no further action.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			if (mStatus != null) {
				// Status 0 means success: Dashboard is started with CLEAR_TOP and the LOGOUT
				// extra, the daily sync checkpoint table is cleared, the activity finishes and the
				// session values are reset. Any other code is turned into text by ErrorCode and
				// shown on ErrorScreen.
				if (mStatus.getStatusCode() == 0) {
					Intent intent = new Intent(Survey.this,
							Dashboard.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("LOGOUT", true);
					startActivity(intent);

					// *********** delete the local daily
					// sync checkpoint
					// ***//
					app.getDbManager().clearDailySyncCheckPointTable();
					// ****** set LoginStatus false *************//
					finish();
					clearSharedPreferences();
				} else {
					ErrorCode errorCode = new ErrorCode();
					String message = errorCode.getErrorString(mStatus.getStatusCode());
					Intent intent = new Intent(Survey.this, ErrorScreen.class);
					intent.putExtra("title", "Message");
					intent.putExtra("description" ,message);
					intent.putExtra("savedCode", "");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * This function check Internet availability
	 *
	 * @param con
	 * @return
	 */
	public boolean IsInternetAvailable(Context con) {
		 
			try {

				// Connected means an active network exists that is both available and connected or
				// connecting; the outcome is also stored in the connected field.
				connectivityManager = (ConnectivityManager) con
						.getSystemService(CONNECTIVITY_SERVICE);

				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();

				connected = (networkInfo != null && networkInfo
						.isAvailable() && networkInfo.isConnectedOrConnecting());

			} catch (Exception e) {
				Log.d("connectivity", e.toString());
			}
			return connected;
	}

	/**
	 * Grid adapter for the preview dialog: each cell decodes its photo's Base64 text into a
	 * downsampled bitmap and labels it by tag id.
	 */
	class PhotoGripAdapter extends ArrayAdapter<PhotoDAO> {

		public PhotoGripAdapter(Context context, int textViewResourceId,
				List<PhotoDAO> objects) {
			super(context, textViewResourceId, objects);
		}

		class ViewHolder {
			ImageView img;
			TextView txtTitle;
		}
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// View holder pattern: a recycled cell keeps its image and title views in its tag, so
			// findViewById runs only when a cell is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.dialog_photo_grid_item, parent, false);
				holder.img = (ImageView) convertView.findViewById(R.id.dialog_photo_grid_item_img);
				holder.txtTitle = (TextView) convertView.findViewById(R.id.dialog_photo_grid_item_title);

				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			try {
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of the width and height, e.g. 2000x1600
					// becomes 500x400, one sixteenth of the pixels.
					options.inSampleSize = 4;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length, options);
					holder.img.setImageBitmap(decodedByte);
				}
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the decode is retried once with sample size 5; an error in
				// the retry is not caught here.
				e.printStackTrace();
				System.gc();
				if (getItem(position).getBase64() != null
						&& !getItem(position).getBase64().equals("")) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 5;
					byte[] decodedString = Base64.decode(getItem(position).getBase64(), Base64.DEFAULT);
					Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length, options);
					holder.img.setImageBitmap(decodedByte);
				}
			}

			String title = "PHOTO_OTHER_VIEW";

			// The default of 15 covers an unparsable tag id, and unknown ids also keep the
			// PHOTO_OTHER_VIEW title. The cases mirror the tag ids assigned in SavePhotoInList.
			int tag=15;
			try{
				tag=Integer.parseInt(getItem(position).getTagId());
			}catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			switch (tag) {
			case 1:
				title = "PHOTO_FRONT_VIEW";
				break;
			case 2:
				title = "PHOTO_INNER_LEFT_VIEW";
				break;
			case 3:
				title = "PHOTO_OUTER_VIEW";
				break;
			case 13:
				title = "PHOTO_INNER_RIGHT_VIEW";
				break;
			case 14:
				title = "PHOTO_VISITING_CARD";
				break;
			case 15:
				title = "PHOTO_OTHER_VIEW";
				break;
			default:
				break;
			}
			holder.txtTitle.setText(title);
			return convertView;
		}
	}//class end

	/**
	 * This function displays the photos taken for this survey.
	 *
	 * @param surveyPhotoList
	 */
	void showPhotoPreview(List<PhotoDAO> surveyPhotoList) {
		// Opens a full-screen grid dialog of the photos, or, for an empty list, a single disabled
		// column with one text row. Errors while building it, including OutOfMemoryError, are only
		// printed.
		try {
			if (surveyPhotoList.size() != 0) {
				Dialog previewDialog = new Dialog(Survey.this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				previewDialog.setContentView(R.layout.dialog_photo_grid);
				GridView grdPhoto = (GridView) previewDialog
						.findViewById(R.id.dialog_photo_gridView1);
				grdPhoto.setAdapter(new PhotoGripAdapter(Survey.this,
						R.layout.dialog_photo_grid_item, surveyPhotoList));
				previewDialog.show();
			} else {

				Dialog previewDialog = new Dialog(Survey.this,
						android.R.style.Theme_Light_NoTitleBar_Fullscreen);
				previewDialog.setContentView(R.layout.dialog_photo_grid);
				GridView grdPhoto = (GridView) previewDialog
						.findViewById(R.id.dialog_photo_gridView1);
				grdPhoto.setNumColumns(1);
				grdPhoto.setClickable(false);
				grdPhoto.setEnabled(false);
				grdPhoto.setAdapter(new ArrayAdapter<String>(Survey.this,
						android.R.layout.simple_list_item_1,
						new String[] { "No Photo taken to display" }));
				previewDialog.show();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the survey: it chooses a location reading and timestamp, stops survey location
	 * updates, inserts the survey row, attaches the photos under its id, then updates the
	 * retailer's survey status.
	 */
	class SaveSurvey extends AsyncTask<Void, Void, Void>{
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Saving... Please Wait");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			DBManager db = app.getDbManager();
			SurveyDAO survey = new SurveyDAO();

			String date = "";
			String time = "";

			// Location field default values
			String accuracy = "";
			String latitude = "";
			String longitude = "";
			String locationProvider = "";

			setFinalLocationBean();
			
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
			if (locationBean.getAccuracy().equals("0.0")) {

				date = sdfDate.format(new Date());

				time = sdfTime.format(new Date());

			} else {

				Date d = new Date(Long.parseLong(locationBean.getTimeOfGPS()));
				date = sdfDate.format(d);

				Date d1 = new Date(Long.parseLong(locationBean
						.getTimeOfGPS()));
				time = sdfTime.format(d1);

				// Location Data
				accuracy = locationBean.getAccuracy();
				latitude = locationBean.getLatitude();
				longitude = locationBean.getLongitude();
				locationProvider = locationBean.getLocationProvider();
			}

			MyLocation surveyLocation = app.getSurveyLocation();
			if (surveyLocation != null) {
				surveyLocation.removeUpdates();
			}

			survey.setAccuracy(accuracy);
			survey.setLatitude(latitude);
			survey.setLongtitude(longitude);
			survey.setLocationProvider(locationProvider);
			survey.setRetailerId(retailerId);
			survey.setSalesmanId(salesmanId);
			survey.setSurveyDate(date);
			survey.setSurveyTime(time);
			survey.setStatus("");
			survey.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));
			// insertIntoSurveyTable returns the new row id that links each photo row to this
			// survey, so the photos must be inserted after it.
			long surveyId = db.insertIntoSurveyTable(survey);
			
			db.insertIntoPhotoTable(surveyPhotoList, surveyId);
			
			// Clearing the list here lets onPostExecute show the success dialog, and stops back or
			// cancel from asking to discard photos that are already stored.
			surveyPhotoList.clear();
			
			db.UpdateSurveyStatusInRetailerTableByRetailerId(retailerId);
			// Records "C" as the new-retailer survey status in the application.
			app.setNewRetailerSurveyStatus("C");
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			
			super.onPostExecute(result);

			// The list is empty once doInBackground has completed. OK then sets result 0, starts
			// the Upload service and finishes the activity.
			if (surveyPhotoList.size() == 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(
						Survey.this);
				builder.setTitle("Success...");

				builder.setMessage("Survey Saved Successfully")
						.setCancelable(false)
						.setPositiveButton(
								"Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										dialog.dismiss();
										setResult(0);
										Intent service = new Intent(
												Survey.this,
												Upload.class);
										startService(service);
										finish();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}

	}

	/**
	 * Encodes the camera result off the UI thread, then, back on the UI thread, maps requestCode
	 * to a tag id and saves the photo through checkGPSAndSaveInLocally.
	 */
	class SavePhotoInList extends AsyncTask<Intent, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(Survey.this);
			pd.setTitle("Saving Photo... Please Wait");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Intent... params) {
			Intent data = params[0];
			if (data != null) { // Taking PHOTO
				if (data.getExtras() != null) {
					Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());

					// The photo arrives as a byte array under the "data" extra. Base64 flag 0 is
					// DEFAULT, which breaks the output into lines of 76 characters.
					byte[] byteArray = (byte[]) data.getExtras().get("data");

					try {
						System.gc();
						img_str_base64 = Base64.encodeToString(byteArray,0);
						Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(pd!=null && pd.isShowing())
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			// Request codes other than the six slot codes fall through without saving anything.
			switch (requestCode) {
			case CAMERA_PIC_FRONTVIEW:
				Log.i("Bitmap:Start", Calendar.getInstance().getTime().toString());
				checkGPSAndSaveInLocally(img_str_base64, 1);
				Log.i("Bitmap:End", Calendar.getInstance().getTime().toString());
				break;
			case CAMERA_PIC_INNERLEFT:
				checkGPSAndSaveInLocally(img_str_base64, 2);
				break;
			case CAMERA_PIC_INNERRIGHT:
				checkGPSAndSaveInLocally(img_str_base64, 13);
				break;
			case CAMERA_PIC_OTHERVIEW:
				checkGPSAndSaveInLocally(img_str_base64, 15);
				break;
			case CAMERA_PIC_VISITINGCARD:

				checkGPSAndSaveInLocally(img_str_base64, 14);
				break;
				case CAMERA_PIC_OUTERVIEW:
					checkGPSAndSaveInLocally(img_str_base64, 3);
					break;
				}

			super.onPostExecute(result);
		}
	}
	
}
