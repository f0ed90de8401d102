/*
 * Shows, read-only, the reason and comment of an order-history entry that was not an order, taken
 * from the launching Intent under KEY_REASON and KEY_COMMENTS. Every screen size uses the same
 * layout; only the forced orientation differs.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.juju.R;

public class NoOrderHistory extends Activity {

	private static final String TAG = "No Order";
	EditText txtComment;
	TextView txtReason;
	/**
	 * Intent extra keys; OrderHistoryActivity fills them from the tapped entry's comments and tag
	 * value.
	 */
	public static final String KEY_COMMENTS="comments";
	public static final String KEY_REASON="reason";

	@Override
	public void onCreate(Bundle savedInstanceState){
		// Masking screenLayout leaves only the size class. Large and any unmatched size lock to
		// landscape; normal and small lock to portrait.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		default:
			setContentView(R.layout.no_order_history);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		super.onCreate(savedInstanceState);
		txtReason=(TextView)findViewById(R.id.no_order_history_reason);
		txtComment=(EditText)findViewById(R.id.no_order_history_comment);
		Intent intent = getIntent();
		String comments = intent.getStringExtra(KEY_COMMENTS);
		String reason = intent.getStringExtra(KEY_REASON);
		txtReason.setText(reason);
		txtComment.setText(comments);

		// Disabling the box keeps the passed comment visible but not editable on this screen.
		txtComment.setEnabled(false);
	}

}
