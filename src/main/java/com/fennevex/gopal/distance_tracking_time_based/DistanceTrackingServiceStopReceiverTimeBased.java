/*
 * Logs each broadcast and, when DistanceTrackingService is among the running services, stops it
 * and then resets the distance tracking preference values through
 * DistanceAndLocationTrackingSettings. When the service is not found, nothing is stopped or reset.
 * The context field is assigned in onReceive before the running check reads it.
 */
package com.fennevex.gopal.distance_tracking_time_based;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennevex.gopal.distance_tracking.DistanceTrackingService;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.location_tracking_supported_class.DistanceAndLocationTrackingSettings;
import com.fennevex.gopal.utility.Utility;

/**
 * Stops DistanceTrackingService if it is running and resets the
 * distance tracking preference values.
 */
public class DistanceTrackingServiceStopReceiverTimeBased extends BroadcastReceiver {

	WriteToSdCard mWriteToSdCard;
	/**
	 * Assigned at the start of each onReceive; the running check needs it to get the activity
	 * manager.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		mWriteToSdCard = new WriteToSdCard(context);
		this.context = context;

		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard("Out side condition DistanceTrackingServiceStopReceiverTimeBased is called  ",Utility.getCurrentTime(), Utility.getTodayDate());
		}
		// Both the stop and the preference reset depend on this check, so the preferences are left
		// untouched while the service is not running.
		if (isDistanceTrackingServiceServiceRunning()) {

			if (mWriteToSdCard != null) {
				mWriteToSdCard.writeToSdCard("Inside condition DistanceTrackingServiceStopReceiverTimeBased is called  ",Utility.getCurrentTime(),Utility.getTodayDate());
			}
			Intent service1 = new Intent(context, DistanceTrackingService.class);	
			// stopService matches by component, so a plain Intent naming the class is enough and
			// no extras are needed.
			context.stopService(service1);
			DistanceAndLocationTrackingSettings.resetDistanceTrackingPrefValue(context);
			System.out.println("DistanceTrackingServiceStopReceiverTimeBased if part is called");
		}
		else {
			System.out.println("DistanceTrackingServiceStopReceiverTimeBased else part is called");
		}
	}

	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Same scan as the start receiver: returns true as soon as any running service has the
		// canonical class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
}
