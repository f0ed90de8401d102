/*
 * Shows one target or incentive in full, built entirely from five string extras the caller passes
 * under the KEY_ constants. A bold header, made from the short description and the effective
 * period, is followed by the long description, all in one scrollable TextView. The cancel image
 * closes the screen.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevex.juju.R;

public class TargetsIncentivesDetailsActivity extends Activity {
	
	/**
	 * These are the extra names a caller must use. Each is read with getStringExtra, so a missing
	 * one yields null.
	 */
	public static final String KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION="targets_incentives_short_description";
	public static final String KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION="targets_incentives_long_description";
	public static final String KEY_TARGETS_INCENTIVES_FROM_DATE="targets_incentives_from_date";
	public static final String KEY_TARGETS_INCENTIVES_TO_DATE="targets_incentives_to_date";
	public static final String KEY_TARGETS_INCENTIVES_DURATION="targets_incentives_duration";
	
	TextView txtLongDesc;
	ImageView cancel;
	String shortDesc,longDesc,fromDate,toDate,duration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Device Checking
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.targets_incentives_details);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.targets_incentives_details);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.targets_incentives_details);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		default:
					setContentView(R.layout.targets_incentives_details);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;		
		}
     	
		super.onCreate(savedInstanceState);
		
		txtLongDesc = (TextView) findViewById(R.id.txt_targets_incentives_description);
		// Lets the single TextView scroll when the long description is taller than the view.
		txtLongDesc.setMovementMethod(new ScrollingMovementMethod());
		
		Intent intent = getIntent();
		shortDesc = intent.getStringExtra(KEY_TARGETS_INCENTIVES_SHORT_DESCRIPTION);
		longDesc = intent.getStringExtra(KEY_TARGETS_INCENTIVES_LONG_DESCRIPTION);
		fromDate = intent.getStringExtra(KEY_TARGETS_INCENTIVES_FROM_DATE);
		toDate = intent.getStringExtra(KEY_TARGETS_INCENTIVES_TO_DATE);
		duration = intent.getStringExtra(KEY_TARGETS_INCENTIVES_DURATION);
		
		// Html.fromHtml strips markup from the short description, but appending it to a
		// StringBuilder keeps only its text, so its styling is dropped. With duration "monthly"
		// the second line reads "Effective from <from> to <to> on monthly basis." followed by a
		// blank line.
		StringBuilder description = new StringBuilder();
		description.append(Html.fromHtml(shortDesc)).append("\n")
		.append("Effective from ").append(fromDate).append(" to ").append(toDate)
		.append(" on ").append(duration).append(" basis.").append("\n\n");
		
		// longDesc must be non-null here, since split is called on it.
		String[] desc = this.longDesc.split(System.getProperty("line.separator"));
		String data = "";
		for(int i=0; i<desc.length; i++){
			data = data+desc[i]+"\n";
		}
		
		// Each "&amp;" is replaced by " & " with spaces around it, e.g. "A&amp;B" becomes "A & B".
		String secondWord = (this.longDesc.indexOf("&amp;") != -1) ? this.longDesc.replace("&amp;", " & ") : this.longDesc;
		
		Spannable spannable = new SpannableString(description + secondWord);
		// Bold covers exactly the header, from index 0 to the StringBuilder's length, so the long
		// description after it stays in normal weight.
		spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,description.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtLongDesc.setText(spannable);
		
		cancel = (ImageView) findViewById(R.id.targets_incentives_details_cancel);
		// Tapping the cancel image finishes the activity and returns to the previous screen.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	

}
