/*
 * Only stores the Context passed to its constructor; it has no other members.
 */
package com.fennevex.gopal.utility;

import android.content.Context;

public class LocateRetailer {
	Context mContext;
	
	public LocateRetailer(Context context) {
		mContext = context;
	}
}
