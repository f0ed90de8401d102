/*
 * Hosts a single DetailFragment in R.id.detail_Fragment and passes the intent's "type" and "tagID"
 * extras to it as arguments. When the activity is recreated, it takes the fragment back from the
 * saved state under "mContent" instead of building a new one; onSaveInstanceState writes it under
 * that key. Nothing is attached when the intent has no extras.
 */
package com.fennevex.gopal.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fennevex.juju.R;

public class DetailActivity extends FragmentActivity{
	public static String  type = "";
	DetailFragment detailfragment= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Uses the same screen-size rule as CommFeed: portrait for small and normal screens,
		// landscape otherwise.
		int screenSize = getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK;
		switch(screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.details);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.details);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.details);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.details);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
		Bundle extras=getIntent().getExtras();
		if(extras!=null){
			String name=extras.getString("type");	
			String tagID=extras.getString("tagID");	

			if (savedInstanceState != null) {
				// Reuses the fragment instance that onSaveInstanceState stored under "mContent".
				detailfragment = (DetailFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
			}else{
				detailfragment=new DetailFragment();
				Bundle bundle=new Bundle();
				bundle.putString("type", name);
				bundle.putString("tagID", tagID);
				// The fragment is retained across configuration changes, so its fields, such as
				// the photo string, live on with it.
				detailfragment.setRetainInstance(true);
				detailfragment.setArguments(bundle);
			}
			FragmentManager fragmentManager=getSupportFragmentManager();
			FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.detail_Fragment,detailfragment);
			// The commit still goes through after the activity state has been saved, though the
			// change may then be lost if the state is restored.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(detailfragment != null) {
			getSupportFragmentManager().putFragment(outState, "mContent", detailfragment);
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);


	}

	
}
