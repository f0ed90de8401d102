/*
 * Shows the file categories delivered by FileCategorySync, which receives this activity as both
 * its context and its TaskListener. The listener's onPreExecute shows a spinner and its
 * onPostExecute closes it. A non-null result is stored and turned into a list by initView: an
 * empty list gives a dialog that closes the screen, and a tap on a row opens ShowFilesActivity for
 * that category. The spinner helpers share one ProgressDialog field, which is either reused or
 * rebuilt depending on how it was stopped.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.gopal.adapter.FileCategoryListAdatper;
import com.fennevex.gopal.adapter.FileCategorySync;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.juju.R;
import com.fennevex.juju.TaskListener;

import java.util.ArrayList;

public class FileCategories extends Activity implements TaskListener {
	ListView categoryList;
	FileCategoryListAdatper fileCategoryListAdapter;
	SoloApplication app;
	ArrayList<FileCategoryDAO> files;
	private ProgressDialog _mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
		this.app = (SoloApplication) getApplication();
		
		
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		
		switch(screenSize) {
	    case Configuration.SCREENLAYOUT_SIZE_SMALL:
	    	
	    	
	        //small screen layout
		setContentView(R.layout.file_category_dashboard);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        break;
	    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
	    	
	        //normal screen layout
	    	setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	break;
	    case Configuration.SCREENLAYOUT_SIZE_LARGE:
	    	
	        //large screen layout
	    	setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	    	break;

	    default:
	    	
	        //other screen sizes
	    	setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        break;
	}

		LinearLayout lin_file_cat_dashboard = (LinearLayout) findViewById(R.id.lin_file_cat_dashboard);
		 lin_file_cat_dashboard.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// The same activity is passed twice: once as the Context and once as the TaskListener that
		// gets the callbacks.
		new FileCategorySync(this, this).execute();
	}
	
	
	@Override
	public void onPreExecute() {
		startSppiner();
	}
	 
	 /**
	  * The result is cast to a list without checking. A null result only stops the spinner;
	  * initView is not called, so neither a list nor the "no data" dialog appears.
	  */
	 @SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		 forceStopSpinner();
		 if(result != null){
			 this.files = (ArrayList<FileCategoryDAO>) result;
			 initView();
		 }
	}

	/**
	 * A null or empty list shows a dialog whose OK button finishes the activity. The click
	 * listener is attached either way, but with no adapter there are no rows to click.
	 */
	void initView() {

		categoryList = (ListView) findViewById(R.id.file_category_list);
		if (files != null && files.size() > 0) {
			fileCategoryListAdapter = new FileCategoryListAdatper(this,
					R.layout.file_category_list_item, files);
			categoryList.setAdapter(fileCategoryListAdapter);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Sorry! no data to show");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			builder.show();
		}

		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				// Both values come from the adapter's item at the clicked position: the
				// description becomes CATNAME and the id becomes CATID.
				String catName = ((FileCategoryDAO) parent
						.getItemAtPosition(position)).getfCatDesc();
				String catId = ((FileCategoryDAO) parent
						.getItemAtPosition(position)).getfCatId();

				Intent intent = new Intent(FileCategories.this,
						ShowFilesActivity.class);
				intent.putExtra("CATNAME", catName);
				intent.putExtra("CATID", catId);
				startActivity(intent);
			}
		});

	}

	
	// Progress Dialog start
	public void startSppiner(View view, String titleTxt,
			String bodyText, boolean isCancelable) { 
		// The dialog is created only when the field is null. Later calls reuse it, keeping its
		// original title, text and view, and only show it again if it is hidden.
		if (_mProgressDialog == null) {
			_mProgressDialog = ProgressDialog.show(this, titleTxt,
					bodyText, true);
			_mProgressDialog.setCancelable(isCancelable);
			_mProgressDialog.setCanceledOnTouchOutside(false);
			_mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			if(view != null)
				_mProgressDialog.setView(view);
		}
		if (!_mProgressDialog.isShowing())
			_mProgressDialog.show();
	}

	public void startSppiner(String titleTxt,
			String bodyText, boolean isCancelable) {
		startSppiner(null, titleTxt, bodyText, isCancelable);
		
	}

	/**
	 * Dismisses the dialog but keeps it, so the next startSppiner shows the same dialog again with
	 * its earlier text.
	 */
	public void stopSppiner() {
		if (_mProgressDialog != null) {
			_mProgressDialog.dismiss();
		}

	}
	
	public void startSppiner() {
		// Default spinner: empty title, a loading message, and the user may cancel it.
		startSppiner("", "Loading please wait...",
				true);
	}

	/**
	 * Clearing the field as well makes the next startSppiner build a new dialog with the new title
	 * and text.
	 */
	protected void forceStopSpinner() {
		if (_mProgressDialog != null) {
			_mProgressDialog.dismiss();
		}
		_mProgressDialog = null;

	}
	// Progress Dialog end

}
