package com.fennevex.gopal.distance_tracking;

import android.content.Context;

/**
 * Holds the context passed in; callers pass the service itself.
 */
public class WriteToSdCard {
	
	private Context mContext;
	
	public WriteToSdCard(Context context){
		mContext = context;
	}

	public void writeToSdCard(String str,String time,String date){
	}
	public void appendLog(String text)
	{       
	}
}
