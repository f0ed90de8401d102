/*
 * Reacts to connectivity broadcasts by asking ConnectivityManager for the WiFi and mobile network
 * states and logging whether each is connected or connecting. When the active network is fully
 * connected, it starts the Upload service and passes the network's type name in the "NETWORK"
 * extra. If the connectivity service is missing, or no active network is connected, it only logs,
 * or does nothing.
 */
package com.fennevex.gopal.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;

public class ConnectionChangeReceiver extends BroadcastReceiver {
	
	public static final String TAG = "Broadcast receiver";


	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		Log.d(TAG, "Internet connection state changed");
		if (cm != null) {

			boolean isWifiConn = false;
			boolean isMobileConn = false;

			// a device may lack a radio of either type, in which case no info is returned
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// isConnectedOrConnecting counts a link that is still coming up; this is used only for
			// the log lines below.
			isWifiConn = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
			isMobileConn = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
			if (isWifiConn) {
				Log.d(TAG, "Connected by WiFi");
			} else {
				Log.d(TAG, "Disconnected by WiFi");
			}

			if (isMobileConn) {
				Log.d(TAG, "Connected by Mobile Data");
			} else {
				Log.d(TAG, "Disconnected by Mobile Data");
			}
			
			// getActiveNetworkInfo returns null when there is no default network, so the null
			// check must come before isConnected.
			if((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isConnected()){
				// Stays empty when no type name is available, so the service always gets a
				// non-null string extra.
				String netWork="";
				NetworkInfo info = cm.getActiveNetworkInfo();
				if(info!=null)
				{
					if(info.getTypeName()!=null)
						netWork=info.getTypeName();
				}

				Intent serviceIntent = new Intent(context, Upload.class);
				serviceIntent.putExtra("NETWORK", netWork);
				// Called on every qualifying broadcast, so repeated reconnects send the Upload
				// service repeated start intents.
				context.startService(serviceIntent);
				
			}


		}
	}
}
