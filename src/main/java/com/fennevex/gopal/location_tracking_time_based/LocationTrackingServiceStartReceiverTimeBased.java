/*
 * Starts the real-time location tracking service when a broadcast arrives, unless that service
 * already appears in the running-service list. onReceive stores the Context first, because the
 * running check reads it. Only when a start is needed does it read the default preferences and
 * pass the saved interval along to the service.
 */
package com.fennevex.gopal.location_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.fennevex.gopal.location_tracking.RealTimeLocationTrackingService;

public class LocationTrackingServiceStartReceiverTimeBased extends BroadcastReceiver {

	 private Context context;
	 private SharedPreferences mSharedPreferences;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (!isLocationTrackingServiceServiceRunning()) {
			
			mSharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
			
			Intent mIntent = new Intent(context, RealTimeLocationTrackingService.class);
			// The interval is forwarded as a string under the same key, and if the preference was
			// never saved the service receives an empty string.
			mIntent.putExtra("location_submittimg_interval_time", mSharedPreferences.getString("location_submittimg_interval_time", ""));
	        context.startService(mIntent);
	       System.out.println("LocationTrackingServiceStartReceiverTimeBased if part is called");
	        Log.d("DistanceTrakingService", "lllllllllllllllllllllllllllllllllllllllllllllllll");
	      
	    }
		else
		{System.out.println("LocationTrackingServiceStartReceiverTimeBased else part is called");
	}
	}
    public boolean isLocationTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list, and a match is made by comparing each entry's
        // component class name with the service's fully qualified name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                return true;
            }
       
       
        }
  return false;
    }
}
