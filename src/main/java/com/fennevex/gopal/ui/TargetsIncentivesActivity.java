/*
 * Hosts two tabs, Targets and Incentives, each running TargetIncentiveListActivity with the type
 * extra set to KEY_TARGETS or KEY_INCENTIVES. That activity reads the extra to pick its query and
 * heading. The tab indicators are plain TextViews kept in fields so the tab change listener can
 * recolour them, with the selected tab blue and the other gray. The constants here are the
 * contract shared with the list activity.
 */
package com.fennevex.gopal.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.fennevex.juju.R;

public class TargetsIncentivesActivity extends TabActivity {
	
	TabHost tabHost;
	
	TextView targets;
	TextView incentives;
	
	/**
	 * Intent extra name under which the tab type is passed; TargetIncentiveListActivity reads the
	 * same literal string.
	 */
	public static final String KEY_TARGET_INCENTIVE_TYPE="targets_incentive_type";
	
	/**
	 * Values of that extra: "1" selects targets and "2" selects incentives.
	 */
	public static final String KEY_TARGETS="1";
	public static final String KEY_INCENTIVES="2";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Device Checking
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
					setContentView(R.layout.targets_incentives_tab_layout);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					setContentView(R.layout.targets_incentives_tab_layout);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
					setContentView(R.layout.targets_incentives_tab_layout);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
		default:
					setContentView(R.layout.targets_incentives_tab_layout);
					setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;		
		}
     	
		super.onCreate(savedInstanceState);
		
		tabHost = getTabHost();
		
		// Tab for Targets
		targets = new TextView(this);
		targets.setText("Targets");
		targets.setTextColor(getResources().getColor(R.color.txt_color_white));
		targets.setTextSize(25);
		targets.setTypeface(null, Typeface.BOLD);
		targets.setGravity(Gravity.CENTER);
		// Targets starts blue because tab 0 becomes the current tab once the tabs are added.
		targets.setBackgroundColor(getResources().getColor(R.color.color_blue));
		
		
		//Tab for Incentives
		incentives = new TextView(this);
		incentives.setText("Incentives");
		incentives.setTextColor(getResources().getColor(R.color.txt_color_white));
		incentives.setTextSize(25);
		incentives.setTypeface(null, Typeface.BOLD);
		incentives.setGravity(Gravity.CENTER);
		incentives.setBackgroundColor(getResources().getColor(R.color.color_gray));

		TabHost.TabSpec targetSpec = tabHost.newTabSpec("Targets").setIndicator(targets);
	    
		 /** Create an Intent to launch an Activity for the tab */
	    Intent targetIntent = new Intent(this, TargetIncentiveListActivity.class);
	    // Each tab launches its own instance of the list activity, and the two differ only in this
	    // extra.
	    targetIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_TARGETS);
	    targetSpec.setContent(targetIntent);
	    
	    
	    TabHost.TabSpec incentiveSpec = tabHost.newTabSpec("Incentives").setIndicator(incentives);
	    
	    /** Create an Intent to launch an Activity for the tab */
	    Intent incentiveIntent = new Intent(this, TargetIncentiveListActivity.class);
	    incentiveIntent.putExtra(KEY_TARGET_INCENTIVE_TYPE, KEY_INCENTIVES);
	    incentiveSpec.setContent(incentiveIntent);

	    // Adding all TabSpec to TabHost
	    tabHost.addTab(targetSpec);// Adding targets tab
	    tabHost.addTab(incentiveSpec); // Adding incentives tab
	    
	    // Indices 0 and 1 follow the addTab order above, so adding or reordering tabs must keep
	    // these in step; the height is in pixels.
	    tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
	    tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
	    
	    tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String arg0) {
				// Colouring goes by index rather than the tag argument, so any tab other than
				// index 0 is treated as Incentives.
				int txt_id = tabHost.getCurrentTab();
				if (txt_id == 0) {
					targets.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
					incentives.setBackgroundColor(getResources().getColor(
							R.color.color_gray));
				} else {
					targets.setBackgroundColor(getResources().getColor(
							R.color.color_gray));
					incentives.setBackgroundColor(getResources().getColor(
							R.color.color_blue));
				}
			}
		});

	}

}
