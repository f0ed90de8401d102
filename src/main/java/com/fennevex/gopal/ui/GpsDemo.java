/*
 * Lets a user capture a retailer's coordinates and either verify them or queue them for upload. On
 * resume, MyLocation listens to GPS and, when enabled, network fixes, writing the latest fix and
 * the best (lowest-accuracy-value) fix into the shared LocationData. The save button copies the
 * latest fix into the user-saved fields. The send button compares the best fix with the user-saved
 * one and asks the user to choose if they differ. The chosen fix is copied into a
 * RetailerLocationBean and stored in the database only if its accuracy is below 50; the user then
 * opens VerifyLocation or starts the Upload service.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.LocationData;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.Upload;
import com.fennevex.juju.R;

public class GpsDemo  extends Activity
{
	private WebView _load_map;
	private Button send_location;
	private EditText location,locationPaste;
	private SoloApplication app;
	private String webUrl;	
	/**
	 * Created once in onCreate and restarted on every onResume, so its listeners keep feeding the
	 * same locationBean across pauses.
	 */
	private MyLocation myLoc;
	/**
	 * Holds three fix sets: the latest fix, the best (smallest accuracy) fix and the user-saved
	 * fix, all as strings; the listeners write it and the send logic reads it.
	 */
	private LocationData locationBean;
	private String retailerId;
	ConnectivityManager connectivityManager;
	/**
	 * Last connectivity result; it persists between calls so that a failed check returns the
	 * previous answer.
	 */
	boolean connected = false;
	private Connection con;
	private DBManager db;
	/**
	 * Index picked in the accuracy choice dialog, 0 for the best fix and 1 for the user-saved fix;
	 * it starts at 0 and keeps its value between dialogs.
	 */
	int selectedItem;
	/**
	 * The single record that insertDataInRetailerBean fills and stores, and that is handed to the
	 * application before VerifyLocation starts.
	 */
	private RetailerLocationBean _retailerbean;
	/**
	 * One dialog per page load; it is created on page start only when null and nulled again on
	 * finish, so reloads do not stack dialogs.
	 */
	ProgressDialog progressDialog;
	
	private Button saveLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_gps);
		location=(EditText) findViewById(R.id.location);
		locationPaste=(EditText) findViewById(R.id.locationPaste);
		send_location=(Button) findViewById(R.id.send_location);
		saveLocation=(Button) findViewById(R.id.save);
		_load_map = (WebView) findViewById(R.id.load_map);
		// JavaScript is enabled because the embedded map page needs it to render.
		_load_map.getSettings().setJavaScriptEnabled(true);		
		_load_map.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				// Returning true after loading the URL here keeps link navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
			
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				if(progressDialog == null)
				{
					try
					{
						progressDialog  = new ProgressDialog(GpsDemo.this);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage("Loading map...");
						progressDialog.show();

					}catch(Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e); 
					}
				}

				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url)
			{
				if(progressDialog != null && progressDialog.isShowing())
				{   
					try
					{
						progressDialog.dismiss();
						// Clearing the reference lets the next page start create a fresh dialog,
						// because a dismissed one is not reused.
						progressDialog = null;
					}catch(Exception e)
					{
						e.printStackTrace();
						Log.printStackTrack(e); 
					}
				} 
			}
		});
		
		// Map URLs are built by appending a query with latitude and longitude separated by a
		// comma, zoom 18 and the embed output flag.
		webUrl="https://maps.google.com/maps?";
		app = (SoloApplication) getApplication();
		retailerId=app.getRetailerId();
		myLoc=new MyLocation();
		locationBean=new LocationData();
		// Tags every fix set with the current retailer so insertDataInRetailerBean can copy the id
		// later.
		locationBean.setRetailerId(retailerId);
		con=new Connection(getApplication());
		db=app.getDbManager();
		// Reused for every send attempt, so each insert overwrites the previous selection's
		// values.
		_retailerbean=new RetailerLocationBean();
		send_location.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) {
					
				// Online path: after a successful insert, the user is asked whether to verify or
				// send.
				if( IsInternetAvailable(getApplicationContext()))
				{
					// A null best accuracy means no fix has arrived since the activity was
					// created, so nothing can be sent yet.
					if(locationBean.getMinAccuracy()!=null)
					{
						if(locationBean.getUserSavedAccuracy()!=null)
				          {
						    // Accuracies are compared as strings. For example, a best value of
						    // "8.0" and a saved value of "15.0" differ, so the user must choose.
						    // Equal strings mean the saved fix is the best one, so it is used
						    // directly.
						    if(!locationBean.getMinAccuracy().equals(locationBean.getUserSavedAccuracy()))
						     {
			                	   showDialog(locationBean); 
						     }
						     else
	                           {
	                         	  boolean dataInserted=insertDataInRetailerBean("user","pending");
	                         	  if(dataInserted)
	                         	  {
	                         	   startAsyntaskForlocation();
	                         	  }
	                         	  else
	                         	  {
	                         		 showingNoLocationDialog();
	                         	  }
	                     		}
				        }
						else
						{
							// With no user-saved fix, the best fix found by the listeners is used.
							boolean dataInserted=insertDataInRetailerBean("app","pending");
		                  	  if(dataInserted)
		                  	  {
		                  	   startAsyntaskForlocation();
		                  	  }
		                  	  else
		                  	  {
		                  		 showingNoLocationDialog();
		                  	  }
						}
					}
					else
					{
						Toast.makeText(GpsDemo.this,"Fetching location is in progress...\nPlease wait...", Toast.LENGTH_SHORT).show();
					}
			}				
				else
				{
					// Offline path: the user can still store the location locally and skip
					// verification.
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(GpsDemo.this); 
					alertDialog.setTitle("Internet is not working...");
					alertDialog.setMessage("You can not verify this location.\n Do you want to save anyway?");
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog,int which) 
					{	
						if(locationBean.getMinAccuracy()!=null)
						{
						if(locationBean.getUserSavedAccuracy()!=null)
					     {
				        if(!locationBean.getMinAccuracy().equals(locationBean.getUserSavedAccuracy()))
				          {
		            	   showDialog(locationBean); 
				          }
				        else
		                   {
		                 	  // Unlike the online path, an inserted user-saved fix here ends with
		                 	  // a success message and closes the activity instead of offering
		                 	  // verification.
		                 	  boolean dataInserted=insertDataInRetailerBean("user","pending");
		                 	  if(dataInserted)
		                 	  {
		                 		 AlertDialog.Builder builder = new AlertDialog.Builder(GpsDemo.this);
		                 			builder.setTitle("Success...");
		                 		      builder.setMessage("Location Saved Successfully")
		                 		     	   .setCancelable(false)
		                 		     	   .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		                 		     	   {
		                 		     	       public void onClick(final DialogInterface dialog, final int id) 
		                 		     	       {
		                 		     	    	   dialog.dismiss();
		                 		     	    	GpsDemo.this.finish();
		                 		     	       }
		                 		        	});
		                 		      AlertDialog alert = builder.create();
		                 		      alert.show();
		                 		
		                 	   		}
		                 	  else
		                 	  {
		                 		 showingNoLocationDialog();
		                 	  }
		               		}
			              }
				      else
				       {
						// With no user-saved fix, this branch still goes to the verify-or-send
						// dialog, as in the online path.
						boolean dataInserted=insertDataInRetailerBean("app","pending");
	                  	  if(dataInserted)
	                  	  {
	                  	   startAsyntaskForlocation();
	                  	  }
	                  	  else
	                  	  {
	                  		 showingNoLocationDialog();
	                  	  }
				       }
						}
					}});
					alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() 
					{
					public void onClick(DialogInterface dialog, int which)
					{
					dialog.cancel();
					}
					});
					
					alertDialog.show();
				}
			}
		});
		
		saveLocation.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Snapshots the latest fix into the user-saved fields first, so the map and text
				// below show what was just saved.
				myLoc.setUserSavedLocationData();
				setValueOfUserSavedData();			
			}
		});
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Returns false only when GPS is off; in that case no listener is registered, not even the
		// network one, and the user is offered the settings screen.
		boolean gpsenable=myLoc.startFindingLocation(this);
		if(!gpsenable)
		buildAlertMessageNoGps();
	}
	/**
	 * Shows the latest fix, whether it came from GPS or the network, in the upper text field.
	 */
	private void setValueOnTextView()
	{
		LocationData locdata=myLoc.getLocationData();
		String Text=" current location is: \n" +
				"Latitude = "+ locdata.getLatitude()
				+",\n"+ "Longitude = "+ locdata.getLongitude()
				+",\n"+ "Accuracy = "+ locdata.getAccuracy()
				+",\n"+"Mode = " + locdata.getMode();
		location.setText(Text);
	}
	private void setValueOfUserSavedData()
	{
		LocationData locdata=myLoc.getLocationData();
		// The map centres on the user-saved coordinates, not on the latest fix.
		String url=webUrl+"q="+locdata.getUserSavedLatitude()+","+locdata.getUserSavedLongitude()+"&z=18&iwloc=1&output=embed";
		_load_map.loadUrl(url);
		// The check is made on the latest-fix coordinates; when it passes, the user-saved values
		// go into locationPaste, and otherwise a not-found message goes into the other field.
		if(locdata.getLatitude()!=null&&locdata.getLongitude()!=null)
		{

		String Text=" current location is: \n" +
				"Latitude = "+ locdata.getUserSavedLatitude()
				+",\n"+ "Longitude = "+ locdata.getUserSavedLongitude()
				+",\n"+ "Accuracy = "+ locdata.getUserSavedAccuracy()
				+",\n"+"Mode = " + locdata.getUserSavedMode();
		locationPaste.setText(Text);
		}
		else
		{
			String Text=" Current Location Not Found";
			location.setText(Text);
		}
	}
	@Override
	public void onBackPressed() 
	{
		// Location updates are stopped before leaving, so the listeners do not keep writing to the
		// shared bean after the screen closes.
		if(myLoc!=null)
			myLoc.removeUpdates();
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() 
	{
		// removeUpdates skips the manager calls once the manager has been cleared, so a second
		// call after onBackPressed does nothing with the manager.
		if(myLoc!=null)
			myLoc.removeUpdates();
		super.onDestroy();
	}
	private void buildAlertMessageNoGps()
	{
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
	    		     .setCancelable(false)
	    		     .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    		          public void onClick(final DialogInterface dialog, final int id) 
	    		          {
	    		               // Opens the system location settings; when the user returns,
	    		               // onResume checks GPS again.
	    		               startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	    		          }
	    		     })
	    		     .setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		          public void onClick(final DialogInterface dialog, final int id) 
	    		          {
	    		               dialog.cancel();
	    		          }
	    		     });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}
	/**
	 * Shown when the best and the user-saved accuracies differ; the user picks one, then either
	 * verifies it (the activity stays open) or sends it (the activity closes).
	 */
	private void showDialog(LocationData locdata)
	{
		// The item order matters: index 0 is the best fix and index 1 is the user-saved fix, which
		// matches how selectedItem is read below.
		final CharSequence[] items = {locdata.getMinAccuracy()+" (Best Accuracy Found)", locdata.getUserSavedAccuracy()+" (User Saved Accuracy)"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       builder.setTitle("Choose Accuracy Level")
	       .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener()
	                          {
	                              public void onClick(DialogInterface dialog, int which) 
	                              {
	                                 
	                                  // Both branches store the same index; tapping an item only
	                                  // records which fix will be used.
	                                  if(which==0)
	                              	  {
	                              		   selectedItem=which;
	                              	  }
	                                  else
	                                  {
	                                  	 selectedItem=which;
	                                  }
	                              }
	                          }).setPositiveButton("Verify Location", new DialogInterface.OnClickListener() 
	                                   {          
	                                       public void onClick(DialogInterface dialog, int id)
	                                       {
	                                           // Passing -1 to setSingleChoiceItems means nothing
	                                           // is preselected, so pressing a button without
	                                           // tapping an item uses the previous selectedItem,
	                                           // which is 0 on first use.
	                                           if(selectedItem==0)
	                                           {         
	                                        	   boolean dataInserted= insertDataInRetailerBean("app","pending");  
	                                        	   if(dataInserted)
	                                        	   {
	                                        		   startAsyntaskForlocation2();
	                                        	   }
	                                        	   else
	                                        	   {
	                                        		   showingNoLocationDialog();
	                                        	   }
	                                           }
	                                           else if(selectedItem==1)
	                                           {                           
	                                        	   boolean dataInserted= insertDataInRetailerBean("user","pending");  	                                        	   
	                                        	    if(dataInserted)
	                                        	    {
	                                        	    	startAsyntaskForlocation2();
	                                        	    }
	                                        	    else
	                                        	    {
	                                        	    	showingNoLocationDialog();
	                                        	    }
	                                             }
	                                           // The dialog closes even when the insert failed and
	                                           // the accuracy message is shown.
	                                           dialog.cancel();
	                                       }
	                                   }).setNegativeButton("Confirm And Send", new DialogInterface.OnClickListener() 
		                                  {
		                                      public void onClick(DialogInterface dialog, int id) 
		                                      {
		                                          // The row is inserted as pending; the Upload service
		                                          // is started only when the insert succeeded.
		                                          dialog.cancel();
		                                          boolean dataInserted= false; 
		                                    	  if(selectedItem==0)
		                                          {
		                                    		  dataInserted= insertDataInRetailerBean("app","pending");                         	                  		
		                                          }
		                                          else if(selectedItem==1)
		                                          {
		                                        	  dataInserted= insertDataInRetailerBean("user","pending"); 
		                                          } 
		                                         if(dataInserted)
		                                         {
		               						    	// Starts Upload with no extras, after this path's
		               						    	// selected fix has been inserted as a pending row.
		               						    	Intent service = new Intent(GpsDemo.this, Upload.class);     
		               						    	startService(service);
		               						    	Toast.makeText(GpsDemo.this, "Location has been sent", Toast.LENGTH_LONG).show();
		               						    	GpsDemo.this.finish();
		                                         }
		                                         else
		                                         {
		                                        	  showingNoLocationDialog();
		                                         }
		                                      }
		                                  });	    
	       AlertDialog d = builder.create();
	       d.show();
	 }
	/**
	 * Used after an automatic or matching choice; only the confirm dialog is shown and nothing
	 * else runs here.
	 */
	private void startAsyntaskForlocation()
	{     
		  showConfirmDialog();
	}
	/**
	 * Publishes the filled bean through the application object, which is how this flow hands it to
	 * VerifyLocation; this activity stays open in the back stack.
	 */
	private void startAsyntaskForlocation2()
	{        
		  app.setRetailerlocationdata(_retailerbean);
		  Intent intent = new Intent(this, VerifyLocation.class);			
			startActivity(intent);
	}
	
	// Only accuracies below 50 may be saved
	private boolean checkAccuracyLevel()
	{
		// The bean holds accuracy as text such as "12.0", so it is parsed before comparing. For
		// example, 49.9 passes and 50.0 fails.
		Double accuracy=Double.parseDouble(_retailerbean.getAccuracy());
		Log.i("Accuracy Level to Send==",""+accuracy);
		if(accuracy>=50)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	/**
	 * Shown whenever an insert is refused because the accuracy is 50 or more.
	 */
	private void showingNoLocationDialog()
	{
		AlertDialog alertDialog=new AlertDialog.Builder(GpsDemo.this).create();
		alertDialog.setTitle("Message");
		alertDialog.setMessage("You need accuracy level less than 50. Please try again.");
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{

		public void onClick(DialogInterface dialog, int which)
		{

			// Calling onResume directly resets the first-fix flags and registers the listeners
			// again, so the search continues; the best fix found so far is kept.
			GpsDemo.this.onResume();
		}

		});
		alertDialog.show();

		return;
	}

	/**
	 * saveStatus "app" copies the best fix and "user" copies the user-saved fix; any other value
	 * leaves the previous contents. The database row is written only after the accuracy check
	 * passes, and the result tells the caller whether to continue.
	 */
	private boolean insertDataInRetailerBean(String saveStatus,String sendStatus)	
	{	
		if(saveStatus.equalsIgnoreCase("app"))
		{
			_retailerbean.setAccuracy(locationBean.getMinAccuracy());
			_retailerbean.setLatitude(locationBean.getMinLatitude());
			_retailerbean.setLongitude(locationBean.getMinLongitude());
			_retailerbean.setMode(locationBean.getMinMode());
			_retailerbean.setRetailerId(locationBean.getRetailerId());
			// The server-side id is looked up from the local retailer id each time, so it always
			// matches the current retailer.
			_retailerbean.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));	
			_retailerbean.setStatus(sendStatus); 
			
		}
		else if(saveStatus.equalsIgnoreCase("user"))
		{
			_retailerbean.setAccuracy(locationBean.getUserSavedAccuracy());
			_retailerbean.setLatitude(locationBean.getUserSavedLatitude());
			_retailerbean.setLongitude(locationBean.getUserSavedLongitude());
			_retailerbean.setMode(locationBean.getUserSavedMode());
			_retailerbean.setRetailerId(locationBean.getRetailerId());
			_retailerbean.setServerRetailerId(db.getServerRetailerIdByRetailerId(retailerId));	
			_retailerbean.setStatus(sendStatus); 
		}
		// On failure the bean keeps the copied values, but nothing reaches the database.
		if(checkAccuracyLevel())
		{		
		    db.insertIntoRetailerLocationTable(_retailerbean);
		    return true;
		}
		else
		 return false;
	}
	//=========================================Internet==============================================
	public boolean IsInternetAvailable(Context con1) 
	{
        try 
        {
                // The service is read from the Context passed in, and the manager is cached in a
                // field.
                connectivityManager = (ConnectivityManager) con1.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        
                // Reports connected only when a network exists, is available and is connected or
                // connecting; all three must hold.
                if (networkInfo != null && networkInfo.isAvailable()
                                && networkInfo.isConnectedOrConnecting()) 
                {
                        connected = true;
                } 
                else
                {
                        connected = false;
                }
        } 
        catch (Exception e) 
        {
                // keeps the last known state
                Log.d("connectivity", e.toString());
        }
        
        return connected;
	}
	
	/**
	 * Wraps the LocationManager and two listeners. Each provider treats its first fix after a
	 * start specially and tracks the best fix in the outer locationBean. Its helpers turn the
	 * double values into strings for the bean.
	 */
	public class MyLocation
	{
		public static final String TAG = "My Location";
		Context mContext;
		/**
		 * Provider states are read again on every startFindingLocation call, so a provider
		 * switched on in settings is picked up on resume.
		 */
		boolean gps_enabled = false;
		boolean network_enabled = false;
		/**
		 * Raw values of the latest GPS fix, copied into the bean by setLocationData; a later fix
		 * overwrites them.
		 */
		double GPS_LATITUDE,GPS_LONGITUDE,GPS_ACCURACY;
		boolean GPS_FIRST_TIME;
		long GPS_TIME;
		
		double NETWORK_LATITUDE,NETWORK_LONGITUDE,NETWORK_ACCURACY;
		boolean NETWORK_FIRST_TIME;
		long NETWORK_TIME;
		LocationManager lm;
		
		/**
		 * Resets both first-fix flags so the next fix of each provider reloads or refreshes the
		 * display, then registers listeners for the enabled providers.
		 */
		public boolean startFindingLocation(final Context context)
		{
			mContext=context;
			
			GPS_FIRST_TIME=true;
			NETWORK_FIRST_TIME=true;
			// The manager is fetched only once; removeUpdates clears it so a later start fetches
			// it again.
			if(lm==null)
	        lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	        
	        try {
				gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch (Exception ex) {
				Log.e("my location ", " gps network error "+ex.getMessage());
			}
	        try {
	        	network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	        } catch (Exception ex)
			{
	        	Log.e("my location ", "network error "+ex.getMessage());
			}
	        
         	// When GPS is off, the method returns before the network listener is registered.
         	if(!gps_enabled){
	            return false;
	        }
	        else if(gps_enabled){
	        	// A minimum time and distance of 0 deliver every fix the provider produces.
	        	lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
			}
	        if(network_enabled){
	        	lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
	        }
	        return true;
		}
		
		LocationListener locationListenerGps = new LocationListener() {
			public void onLocationChanged(Location location) 
			{
				// The first GPS fix after a start always becomes the latest fix and reloads the
				// map; it replaces the best fix only if there is none yet or it is strictly more
				// accurate.
				if(GPS_FIRST_TIME)
				{
					GPS_LATITUDE=location.getLatitude();
					GPS_LONGITUDE=location.getLongitude();
					GPS_ACCURACY=location.getAccuracy();
					GPS_TIME=location.getTime();
					GPS_FIRST_TIME=false;
					setLocationData();
					String url=webUrl+"q="+GPS_LATITUDE+","+GPS_LONGITUDE+"&z=18&iwloc=1&output=embed";
					_load_map.loadUrl(url);
					// A null best accuracy means this is the first fix since the activity was
					// created.
					if(locationBean.getMinAccuracy()==null)
					{
						setMinimumAccuracyData();
					}
					else if(locationBean.getMinAccuracy()!=null)
					{
						// The stored best accuracy is parsed back from text. For example, "20.0"
						// becomes 20.0, and a new fix with accuracy 12 replaces it.
						float minAccuracy=Float.parseFloat(locationBean.getMinAccuracy());
						if(location.getAccuracy()<minAccuracy)
						{
							setMinimumAccuracyData();
						}
					}
					setValueOnTextView();
				}
				else
				{
					
					// No null check is needed here, because the first GPS fix always leaves a best
					// accuracy set. Both branches update the latest fix; only the better one also
					// becomes the best fix.
					float minAccuracy=Float.parseFloat(locationBean.getMinAccuracy());
					if(location.getAccuracy()<minAccuracy)
					{
						GPS_LATITUDE=location.getLatitude();
						GPS_LONGITUDE=location.getLongitude();
						GPS_ACCURACY=location.getAccuracy();
						GPS_TIME=location.getTime();
						setLocationData();
						setMinimumAccuracyData();
						setValueOnTextView();
					
					}
				    else
				    {
				    	GPS_LATITUDE=location.getLatitude();
						GPS_LONGITUDE=location.getLongitude();
						GPS_ACCURACY=location.getAccuracy();
						GPS_TIME=location.getTime();
						setLocationData();
						setValueOnTextView();
				    }
					
				}
			}
			public void onProviderDisabled(String provider) {}
			  
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {}
			  
			@Override
			public void onProviderEnabled(String provider) {}
		};
		
		/**
		 * Mirrors the GPS listener for network fixes, except that it never reloads the map and
		 * sets its first-fix flag only after the display update.
		 */
		LocationListener locationListenerNetwork = new LocationListener()
		{
			public void onLocationChanged(Location location)
			{

			// As with GPS, the first network fix becomes the latest fix and replaces the best fix
			// only if there is none yet or it is more accurate.
			if(NETWORK_FIRST_TIME)
			{
				NETWORK_LATITUDE=location.getLatitude();
				NETWORK_LONGITUDE=location.getLongitude();
				NETWORK_ACCURACY=location.getAccuracy();
				NETWORK_TIME=location.getTime();
				setLocationDataFromNetwork();
				if(locationBean.getMinAccuracy()==null)
				{
				setMinimumAccuracyDataFromNetwork();
				}
				else if(locationBean.getMinAccuracy()!=null)
				{
					float minAccuracy=Float.parseFloat(locationBean.getMinAccuracy());
					if(location.getAccuracy()<minAccuracy)
					{
						setMinimumAccuracyDataFromNetwork();
					}
				}
				setValueOnTextView();
				NETWORK_FIRST_TIME=false;
			}
			else
			{
				// Defaults to 0 when the best accuracy is null or empty; since no accuracy is
				// below 0, such a fix updates only the latest values and never the best fix.
				float minAccuracy=0;
				if(locationBean.getMinAccuracy()!=null && 
						!locationBean.getMinAccuracy().equals(""))
				{
                  minAccuracy=Float.parseFloat(locationBean.getMinAccuracy());
				}
				// Example: with a best accuracy of "30.0", a network fix of 25 becomes both the
				// latest and the best fix with mode "network", while a fix of 40 becomes only the
				// latest fix.
				if(location.getAccuracy()<minAccuracy)
				{
					NETWORK_LATITUDE=location.getLatitude();
					NETWORK_LONGITUDE=location.getLongitude();
					NETWORK_ACCURACY=location.getAccuracy();
					NETWORK_TIME=location.getTime();
					setLocationDataFromNetwork();
					setMinimumAccuracyDataFromNetwork();
					setValueOnTextView();
				}
				else{
					NETWORK_LATITUDE=location.getLatitude();
					NETWORK_LONGITUDE=location.getLongitude();
					NETWORK_ACCURACY=location.getAccuracy();
					NETWORK_TIME=location.getTime();
					setLocationDataFromNetwork();
					setValueOnTextView();
				}
			}
			}
			public void onProviderDisabled(String provider) {}
			  
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {}
			  
			@Override
			public void onProviderEnabled(String provider) {}
			};
		
		/**
		 * Values are stored as strings by concatenation. For example, 12.5 becomes "12.5", which
		 * the send logic later parses again.
		 */
		private void setLocationDataFromNetwork()
		{
			locationBean.setLatitude(""+NETWORK_LATITUDE);
			locationBean.setLongitude(""+NETWORK_LONGITUDE);
			locationBean.setAccuracy(""+NETWORK_ACCURACY);
			locationBean.setMode("network");
		}
		/**
		 * Records the mode as "network" so the saved row shows which provider produced the best
		 * fix.
		 */
		private void setMinimumAccuracyDataFromNetwork()
		{
			locationBean.setMinLatitude(""+NETWORK_LATITUDE);
			locationBean.setMinLongitude(""+NETWORK_LONGITUDE);
			locationBean.setMinAccuracy(""+NETWORK_ACCURACY);
			locationBean.setMinMode("network");
		}
		private void setLocationData()
		{
			locationBean.setLatitude(""+GPS_LATITUDE);
			locationBean.setLongitude(""+GPS_LONGITUDE);
			locationBean.setAccuracy(""+GPS_ACCURACY);
			locationBean.setMode("gps");
		}
		private void setMinimumAccuracyData()
		{
			locationBean.setMinLatitude(""+GPS_LATITUDE);
			locationBean.setMinLongitude(""+GPS_LONGITUDE);
			locationBean.setMinAccuracy(""+GPS_ACCURACY);
			locationBean.setMinMode("gps");
		}
		/**
		 * Copies whatever the latest fix currently is; if no fix has arrived yet, the user-saved
		 * fields receive the bean's unset values.
		 */
		private void setUserSavedLocationData()
		{
			locationBean.setUserSavedLatitude(locationBean.getLatitude());
			locationBean.setUserSavedLongitude(locationBean.getLongitude());
			locationBean.setUserSavedAccuracy(locationBean.getAccuracy());		
			locationBean.setUserSavedMode(locationBean.getMode());
		}
		/**
		 * Unregisters both listeners, then drops the manager and the listener references; setting
		 * both first-fix flags to false marks the search as stopped.
		 */
		public void removeUpdates()
		{
			if(lm!=null)
			{
				lm.removeUpdates(locationListenerGps);
				lm.removeUpdates(locationListenerNetwork);
				lm=null;
			}
			if(locationListenerGps!=null)
			{
					locationListenerGps=null;
			}
			if(locationListenerNetwork!=null)
			{
				locationListenerNetwork=null;
			}
			NETWORK_FIRST_TIME=false;
			GPS_FIRST_TIME=false;
		}
		
		/**
		 * Returns the outer activity's shared bean, not a copy, so callers see later listener
		 * updates.
		 */
		public LocationData getLocationData()
		{
			return locationBean;
		}

	}
	
   //===========================================Alert Boxes===========================================
	void showSuccessDialog()
	{
		// Shows a non-cancellable success message; pressing Ok closes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle("Success");
      builder.setMessage("Successfully Saved Retailer Location")
     	   .setCancelable(false)
     	   .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
     	   {
     	       public void onClick(final DialogInterface dialog, final int id) 
     	       {
     	    	  dialog.dismiss();
     	    	 GpsDemo.this.finish();
     	       }
        	});
      AlertDialog alert = builder.create();
      alert.show();
	}
	/**
	 * Last step after a successful insert: Verify passes the bean to VerifyLocation, Send starts
	 * the Upload service, and both close this activity.
	 */
	private void showConfirmDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       builder.setTitle("Do you want to verify location")
	    
	       .setPositiveButton("Verify Location", new DialogInterface.OnClickListener()
	                                       {
	                                           public void onClick(final DialogInterface dialog, final int id)
	                                           {
	                                         	 	 // The bean must be stored in the application before
	                                         	 	 // VerifyLocation starts, because this is how the
	                                         	 	 // flow hands it over.
	                                         	 	 app.setRetailerlocationdata(_retailerbean);							
	     	                                    	 dialog.dismiss();
	     	                                    	 Intent intent = new Intent(GpsDemo.this, VerifyLocation.class);			
	     	 										 startActivity(intent);
	     	 										 GpsDemo.this.finish();
	                                           		}
	                                                         }).setNegativeButton("Confirm And Send", new DialogInterface.OnClickListener()
	                                                 {
	                                              	   
	                                                     public void onClick(final DialogInterface dialog, final int id)
	                                                     {
	                                                   	    dialog.dismiss();
	                                                	    // The stored row is already marked pending; the
	                                                	    // service is started without extras, and the
	                                                	    // activity closes right after.
	                                                	    Intent service = new Intent(GpsDemo.this, Upload.class);
	    						    						startService(service);
	    						    						Toast.makeText(GpsDemo.this, "Location has been sent", Toast.LENGTH_LONG).show();
	    						    						GpsDemo.this.finish();
	                                                     }
	                                                 });
	       Dialog d = builder.create();
	       d.show();
	       
	 }

}
