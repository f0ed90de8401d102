/*
 * Stops the real-time location tracking service when a broadcast arrives, but only if it is found
 * among the running services, and then resets the stored tracking preferences through the settings
 * helper.
 */
package com.fennevex.gopal.location_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.gopal.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.gopal.location_tracking_supported_class.DistanceAndLocationTrackingSettings;

public class LocationTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (isLocationTrackingServiceServiceRunning()) {
			Intent mIntent = new Intent(context, RealTimeLocationTrackingService.class);
			context.stopService(mIntent);
			// The reset happens only after a running service was asked to stop, so a broadcast
			// while the service is down leaves the preferences untouched.
			DistanceAndLocationTrackingSettings.resetLocationTrackingPrefValue(context);
			System.out.println("LocationTrackingServiceStopReceiverTimeBased if part is called");
					}
		else
		{System.out.println("LocationTrackingServiceStopReceiverTimeBased else part is called");
	}
	}
    public boolean isLocationTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No cap on the returned list, so every running service is compared by fully qualified
        // class name.
        int Max = Integer.MAX_VALUE;
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Max)) {

            if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                return true;
            }
       
       
        }
  return false;
    }
}
