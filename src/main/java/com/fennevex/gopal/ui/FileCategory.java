/*
 * Lists the current salesman's file categories, read from the local database through DBManager.
 * The read runs in a FetchFileCategory task that survives a configuration change:
 * onRetainNonConfigurationInstance detaches the task and hands it over, and the next onCreate
 * attaches it again. When the task finishes, or on reattach after it has finished, onTaskCompleted
 * reloads the data on the main thread and builds the list with the inner FileCategoryListAdatper.
 * A tap on a row opens ShowFilesActivity with that category's description and id.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.List;

public class FileCategory extends Activity {
	ListView categoryList;
	FileCategoryListAdatper fileCategoryListAdapter;
	SoloApplication app;
	ArrayList<FileCategoryDAO> files;
	FetchFileCategory fetchFileCategory = null;
	private static final String TAG = FileCategory.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app = (SoloApplication) getApplication();

		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			// small screen layout
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			// normal screen layout
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			// large screen layout
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;

		default:
			// other screen sizes
			setContentView(R.layout.file_category_dashboard);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		LinearLayout lin_file_cat_dashboard = (LinearLayout) findViewById(R.id.lin_file_cat_dashboard);
		 lin_file_cat_dashboard.setBackgroundColor(getResources().getColor(R.color.bg_color));
		// After a rotation the earlier task is reattached instead of a new load being started;
		// attach refreshes the list through onTaskCompleted once the task has completed.
		Object retained = getLastNonConfigurationInstance();
		if (retained instanceof FetchFileCategory) {
			Log.i(TAG, "Reclaiming previous background task.");
			this.fetchFileCategory = (FetchFileCategory) getLastNonConfigurationInstance();
			fetchFileCategory.attach(this);
		} else {
			Log.i(TAG, "Creating new background task.");
			fetchFileCategory = new FetchFileCategory();
			fetchFileCategory.attach(this);
			fetchFileCategory.execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the task's dialog when the activity pauses, for example before a rotation. The
		// task's onPostExecute also closes it if it is still showing.
		if (fetchFileCategory != null && fetchFileCategory.progress.isShowing()
				&& fetchFileCategory.progress != null) {
			fetchFileCategory.progress.dismiss();
		}
	}

	/**
	 * Called during a configuration change. The task is detached first, so a completion that
	 * arrives while no activity exists is only recorded in its completed flag and delivered on the
	 * next attach.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// notify the task that the activity is destroyed
		fetchFileCategory.detach();
		return this.fetchFileCategory;
	}

	/**
	 * On an exception the error is printed and files keeps its previous value. On a first load
	 * that value is null, so initView shows the "no data" dialog.
	 */
	void initData() {
		try {

			DBManager db = this.app.getDbManager();
			this.files = db.getFileCategoriesForSalesman(app.getSalesmanId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on completion or on reattach after completion: it reloads from the database, rebuilds
	 * the list and closes any dialog left showing.
	 */
	private void onTaskCompleted() {
		Log.i(TAG, "Activity " + this + " has been notified the task is complete.");
		initData();
		initView();
		// The dialog may still be showing when this runs from attach on a new activity, so it is
		// closed here as well.
		if (fetchFileCategory != null
				&& fetchFileCategory.progress.isShowing()
				&& fetchFileCategory.progress != null) {
			fetchFileCategory.progress.dismiss();
		}
	}

	/**
	 * Holds a reference to the attached activity, separate from the outer instance that created
	 * it. The reference is null between detach and the next attach, and notifications are dropped
	 * during that time unless completed is already set.
	 */
	class FetchFileCategory extends AsyncTask<Void, Void, Void> {
		ProgressDialog progress;
		FileCategory fileCategory;
		/**
		 * completed is set in onPostExecute and read in attach.
		 */
		private boolean completed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is tied to the activity that created the task, not to an activity
			// attached later.
			if (progress == null) {
				progress = new ProgressDialog(FileCategory.this);
				progress.setMessage("Please wait");
				progress.show();
			}
		}

		/**
		 * Calling this after completion triggers onTaskCompleted at once, which is how a recreated
		 * activity gets its list.
		 */
		private void attach(FileCategory fileCategory) {
			this.fileCategory = fileCategory;
			if (completed) {
				notifyActivityTaskCompleted();
			}
		}

		void detach() {
			this.fileCategory = null;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// initData here fills the files field of the activity that created the task. The
			// attached activity then reads the database again in its own onTaskCompleted, so each
			// completion queries the database twice.
			initData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			// The flag is set before notifying, so an activity that attaches later still receives
			// the completion.
			completed = true;
			// Only the currently attached activity is notified.
			notifyActivityTaskCompleted();
		}

		private void notifyActivityTaskCompleted() {
			if (null != this.fileCategory) {
				this.fileCategory.onTaskCompleted();
			}
		}
	}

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

				String catName = ((FileCategoryDAO) parent
						.getItemAtPosition(position)).getfCatDesc();
				String catId = ((FileCategoryDAO) parent
						.getItemAtPosition(position)).getfCatId();

				Intent intent = new Intent(FileCategory.this,
						ShowFilesActivity.class);
				intent.putExtra("CATNAME", catName);
				intent.putExtra("CATID", catId);
				startActivity(intent);

			}
		});

	}

	/**
	 * Inner adapter that builds each category row from the given layout resource. It uses the
	 * outer activity's resources for the row background and text colours.
	 */
	public class FileCategoryListAdatper extends ArrayAdapter<FileCategoryDAO> {
		Context context;
		int resource;

		public FileCategoryListAdatper(Context context, int resource,
				List<FileCategoryDAO> fileCategoryBean) {
			super(context, resource, fileCategoryBean);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row is inflated only when there is no recycled view. Its views are stored in a
			// ViewHolder tag, and the background and colours are set once. A recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();

				// getContext() must be an Activity; here the adapter is always built with this
				// activity.
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.txtCategoryName = (TextView) convertView
						.findViewById(R.id.category_name);

				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.category_list_item_root);

				convertView.setTag(holder);
				
				holder.root.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.row_selector));
				
				// If the colour state list cannot be loaded, the error is ignored and the text
				// keeps its default colour.
				try {
					XmlResourceParser parser = getResources().getXml(
							R.drawable.text_color);
					ColorStateList colors = ColorStateList.createFromXml(
							getResources(), parser);
					holder.txtCategoryName.setTextColor(colors);
				} catch (Exception er) {
				}

				

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// The category description is set on every call, because a recycled row still shows
			// the previous item's text.
			String catName = ((FileCategoryDAO) getItem(position))
					.getfCatDesc();

			holder.txtCategoryName.setText(catName);
			return convertView;
		}

		class ViewHolder {
			public TextView txtCategoryName;
			public RelativeLayout root;
		}
	}

}
