/*
 * Logs each broadcast to the SD card log, checks whether DistanceTrackingService is among the
 * running services and, if it is not, starts it with the submitting interval read from the default
 * shared preferences. onReceive stores the context in a field before
 * isDistanceTrackingServiceServiceRunning reads it, so the running check must come after that
 * assignment.
 */
package com.fennevex.gopal.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.gopal.distance_tracking.DistanceTrackingService;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.utility.Utility;

/**
 * Starts DistanceTrackingService with the stored submitting interval
 * if the service is not already running.
 */
public class DistanceTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {

	/**
	 * Set at the start of each onReceive; the running check uses it to reach the activity manager.
	 */
	private Context context;
	private SharedPreferences mSharedPreferences;
	WriteToSdCard mWriteToSdCard;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		mWriteToSdCard = new WriteToSdCard(context);
		if(mWriteToSdCard!=null) {
			// Logged on every broadcast, whether or not the service then gets started.
			mWriteToSdCard.writeToSdCard("Out side condition  DistanceTrackingServiceStartReceiverTimeBased is called  ",Utility.getCurrentTime(),Utility.getTodayDate());
		}
		if(!isDistanceTrackingServiceServiceRunning()) { 
			
			if(mWriteToSdCard!=null) {
				mWriteToSdCard.writeToSdCard("Inside condition DistanceTrackingServiceStartReceiverTimeBased is called  ",Utility.getCurrentTime(),Utility.getTodayDate());
			}
			
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			
			Intent service1 = new Intent(context, DistanceTrackingService.class);
			// The value is copied from preferences into an extra under the same key; if the
			// preference was never stored, the service receives an empty string.
			service1.putExtra("distance_submittimg_interval_time",
					mSharedPreferences.getString("distance_submittimg_interval_time",""));
			context.startService(service1);
		}
		else {
			System.out.println("DistanceTrackingServiceStartReceiverTimeBased else part is called");
		}
	} 
	
	public boolean isDistanceTrackingServiceServiceRunning() {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE puts no cap on the list size; each running service's class name is
	    // compared with the canonical name, and false is returned only when none match.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
}
