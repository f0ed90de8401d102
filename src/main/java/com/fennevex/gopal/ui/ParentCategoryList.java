/*
 * Lists the parent categories for the retailer currently selected in the application and lets the
 * user adjust a margin per category before moving on to order taking. When the screen is created,
 * the layout, orientation and grid column count are chosen by screen size, and a
 * view-configuration flag decides whether margin buttons appear. A background task then loads the
 * categories and pre-fills marginChangedValue with stored margins above zero for that retailer.
 * Rows show each category with its effective margin and allow editing it in a dialog. Tapping a
 * row stores the category id and margin in the application and opens TakeOrderColorDialogManage.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ParentCategoryList extends Activity {

	/**
	 * Application object that supplies the selected retailer and DBManager, and receives the
	 * chosen parent category id and margin when a row is tapped.
	 */
	SoloApplication app;
	/**
	 * Filled on the background thread in doInBackground, then read on the UI thread by
	 * onPostExecute and by every adapter built from it; list positions form the margin override
	 * keys.
	 */
	List<MasterCategoryMarginDao> categoryMasterList;
	GridView gridview;
	Connection con;
	/**
	 * Margin overrides keyed by KEY_NAME plus list position, e.g. position 3 uses "margin3". A
	 * present entry takes precedence over the category's own margin for the button label, the
	 * dialog prefill and the margin passed on row tap.
	 */
	HashMap<String, String> marginChangedValue;
	String routeName;
	String KEY_NAME = "margin";
	String selectedRetailerId;
	/**
	 * Replaced in onCreate by the flags returned for screen id 10006.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * While true the margin button is hidden on every row; it becomes false only when flag "34" is
	 * true.
	 */
	private boolean _ischeckphotoornot = true;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Masks screenLayout down to its size bucket. Small and normal give a portrait single
		// column; large and any other bucket, such as xlarge, give a landscape grid of two
		// columns.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) ParentCategoryList.this
					.findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			gridview = (GridView) ParentCategoryList.this
					.findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(1);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) ParentCategoryList.this
					.findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);
			break;

		default:
			setContentView(R.layout.parent_category);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			gridview = (GridView) ParentCategoryList.this
					.findViewById(R.id.parent_cat_list);
			gridview.setNumColumns(2);
		}

		super.onCreate(savedInstanceState);
		app = (SoloApplication) getApplicationContext();
		con = new Connection(app);
		selectedRetailerId = app.getSelectedRetailerId();
		marginChangedValue = new HashMap<String, String>();

		DBManager db=app.getDbManager();
		parameters=ProjectUtil.getScreenIds(db.getViewConfiguration(), 10006);
		// Flag "34" of screen 10006 turns margin editing on.
		if(parameters.get("34"))
			_ischeckphotoornot=false;
		
		
		
		
		LinearLayout take_order_main_layout = (LinearLayout) findViewById(R.id.take_order_main_layout);
		take_order_main_layout.setBackgroundColor(getResources().getColor(
				R.color.bg_color));
		// Loading runs off the UI thread, so the grid stays empty until onPostExecute sets the
		// adapter.
		new FetchParentCategoryList().execute();
	}

	@Override
	public void onBackPressed() {
		// Static flag that tells RouteRetailer the return came from this screen.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		
		
		// On screens that are not large, the retailer detail scroll view is made visible again,
		// but only while a RouteRetailer instance exists.
		if(!RouteRetailer.isScreenIsLarge && RouteRetailer.getInstance() != null)
			RouteRetailer.getInstance().getScroll_retailer_detail().setVisibility(View.VISIBLE);

		super.onBackPressed();
	}

	/**
	 * Binds each category to a row showing its name and a margin button, and wires the edit dialog
	 * and the row tap that leads to order taking.
	 */
	public class CategoryListAdapter extends ArrayAdapter<MasterCategoryMarginDao> {
		Context mContext;
		int mResources;
		String cateName;

		public CategoryListAdapter(Context context, int resource,
				List<MasterCategoryMarginDao> categoryListBean) {
			super(context, resource, categoryListBean);
			mContext = context;
			mResources = resource;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call; recycled views are not reused

			if (true) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(mResources, parent, false);
				holder.textCategoryName = (TextView) convertView
						.findViewById(R.id.route_name);
				holder.root = (RelativeLayout) convertView
						.findViewById(R.id.route_list_item_root);
				holder.btnMargin = (Button) convertView
						.findViewById(R.id.margin);
				convertView.setTag(holder);
			}

			// cateName is an adapter field overwritten on every getView call, so it only holds the
			// most recently bound row's name.
			cateName = getItem(position).getParentCatName();

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.textCategoryName.setText(cateName);
			if (marginChangedValue.get(KEY_NAME + position) != null) {
				holder.btnMargin.setText("Margin("
						+ marginChangedValue.get(KEY_NAME + position) + ")");
			} else {
				holder.btnMargin.setText("Margin("
						+ getItem(position).getMarginValue() + ")");
			}
			// Only the visibility depends on the flag; the click listener below is attached either
			// way.
			if(_ischeckphotoornot)
			{
			
			holder.btnMargin.setVisibility(View.GONE);
			}
			holder.btnMargin.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// Dialog for editing the margin, pre-filled with the override if one exists,
					// otherwise the category's own margin.
					final Dialog dialog = new Dialog(ParentCategoryList.this);
					dialog.setContentView(R.layout.margin_per_dialog);
					dialog.setTitle("Fill Margin");

					final EditText marginEditText = (EditText) dialog
							.findViewById(R.id.margin_et);

					if (marginChangedValue.get(KEY_NAME + position) != null) {
						marginEditText.setText(marginChangedValue.get(KEY_NAME
								+ position));
					} else {
						marginEditText.setText(getItem(position)
								.getMarginValue());
					}
					Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
					okButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {

							if (marginChangedValue != null) {
								// Stores the entered text as-is, empty text included, so from then
								// on this position shows and passes on that text instead of the
								// category's margin.
								marginChangedValue.put(KEY_NAME + position,
										marginEditText.getText().toString());
								if (marginChangedValue.get(KEY_NAME + position) != null) {
									marginEditText.setText("Margin("
											+ marginChangedValue.get(KEY_NAME
													+ position) + ")");
								} else {
									marginEditText.setText("Margin("
											+ getItem(position)
													.getMarginValue() + ")");
								}

							}

							// A new adapter over the same list redraws every row, which is how the
							// edited margin reaches the button label.
							gridview.setAdapter(new CategoryListAdapter(
									ParentCategoryList.this,
									R.layout.category_margin_list,
									categoryMasterList));

							if (dialog != null && dialog.isShowing())
								dialog.dismiss();

						}
					});
					dialog.show();
				}
			});

			holder.root.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// Category id and effective margin are written into the application before the
					// next activity starts.
					app.setParentCategoryId(getItem(position).getParentCatId()
							.toString());
					if (marginChangedValue.get(KEY_NAME + position) != null) {
						app.setCategoryMargin(marginChangedValue.get(KEY_NAME
								+ position));
					} else {
						app.setCategoryMargin(getItem(position)
								.getMarginValue());
					}
					Intent intent = new Intent(ParentCategoryList.this,
							TakeOrderColorDialogManage.class);

					startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView textCategoryName;
			public Button btnMargin;
			public RelativeLayout root;
		}
	}

	/**
	 * Loads categories and retailer-specific margins in the background, then either fills the grid
	 * or reports that no category exists.
	 */
	class FetchParentCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		protected void onPreExecute() {
			pd = new ProgressDialog(ParentCategoryList.this);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Local app shadows the activity field but refers to the same application object.
			SoloApplication app = (SoloApplication) getApplication();
			DBManager db = app.getDbManager();
			categoryMasterList = db.getMasterCategoryList();
			// The loop index equals the adapter position, which keeps the stored margin keys
			// matched to the rows built from the same list.
			for (int index = 0; index < categoryMasterList.size(); index++) {

				String catid = categoryMasterList.get(index).getParentCatId();
				String tempMargin = db.getRetailerMarginByRetIdAndMasterCatID(
						selectedRetailerId, catid);

				// Only non-empty margins that parse above zero are kept; for example "0" or ""
				// leave no entry, so the row falls back to the category's margin, while "2.5" at
				// index 1 is stored as "margin1".
				if ((null != tempMargin && tempMargin.length() > 0)
						&& Double.parseDouble(tempMargin) > 0) {

					marginChangedValue.put(KEY_NAME + index, tempMargin);
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// A failed dismiss is logged instead of stopping the rest of onPostExecute.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}
			// A null or empty list shows an alert whose OK button closes this screen.
			if (categoryMasterList != null && categoryMasterList.size() != 0) {

				gridview.setAdapter(new CategoryListAdapter(
						ParentCategoryList.this,
						R.layout.category_margin_list, categoryMasterList));
			} else {
				AlertDialog alertDialog = new AlertDialog.Builder(
						ParentCategoryList.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Category is not available...");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ParentCategoryList.this.finish();
							}
						});
				alertDialog.show();

			}
		}
	}

}
