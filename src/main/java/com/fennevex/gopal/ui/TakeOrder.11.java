package com.fennevex.gopal.ui;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.adapter.CategoryListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TakeOrder extends Activity {

	SoloApplication app;
	boolean checkForAllCategory;

	String cityId;
	int priceType;
	String salesmanId;
	String selDisId;
	String retailerId;

	Button inputBtnColor;
	ListView listviewCategory;

	TextView inputPrice;

	EditText inputItemQty;

	AutoCompleteTextView inputItemName;
	AutoCompleteTextView inputItemCode;

	List<CategoryBean> mCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;

	CategoryListAdatper mCategoryListAdapter = null;

	RetailerToDistriburorMapDao mRetailer = null;

	String selectedDistributorId;

	int tempCount = 0;

	String selectedDistributorIdForAllCategory = "";
	String selectedCategoryId = "";
	String selectedCategoryName;

	String retailerDistributorId = "";
	String checkId = "";
	int colorType = 2;

	boolean isSmallLayoutActivated = false;

	boolean confirmOrderScreenShouldOpen = true;

	List<DiscountDAO> discountDAOList;
	int countforOrder = 0;
	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();

	class DistributorAdapter extends
			ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int textViewResourceId,
				List<DistributorMasterCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row view is reused; only its text is reset for the new position.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_item, null);
			}

			final DistributorMasterCategoryBean distributor = getItem(position);

			TextView txtSmall = (TextView) convertView;

			txtSmall.setText(distributor.getDistributorName());

			return convertView;

		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// The small layout uses the app's own drop-down item; otherwise the platform one
				// is used. Both are cast to TextView below.
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_dropdown_item,
							null);
				}

			}

			final DistributorMasterCategoryBean distributor = getItem(position);

			TextView txtSmall = (TextView) convertView;

			txtSmall.setText(distributor.getDistributorName());

			return convertView;

		}

	}

	DBManager db = null;

	class FetchCategoryList extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute runs.
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// This local app shadows the activity field for the rest of this method.
				SoloApplication app = (SoloApplication) getApplication();

				mCategoryList = new ArrayList<CategoryBean>();

				List<CategoryBean> tempList;

				// Key "11" of configurableParameters picks the lookup: with it set, categories are
				// filtered by the app's parent category id; otherwise only the salesman id is
				// used.
				if (configurableParameters.get("11")) {

					tempList = db.getCategoryListForShow(
							salesmanId, app.getParentCategoryId());
				} else {
					tempList = db
							.getNewCategoryListForShow(salesmanId);
				}

				// An empty result leaves mCategoryList empty, so onPostExecute shows the "Unable
				// to get category" message instead of building the list.
				if (tempList != null && tempList.size() == 0) {

				} else {
					// A synthetic "All" entry with id "0" always goes first; every later check for
					// id "0" treats it as the all-categories choice.
					CategoryBean defaultObject = new CategoryBean();
					defaultObject.setCategoryId("0");
					defaultObject.setName("All");

					mCategoryList.add(defaultObject);
					mCategoryList.addAll(tempList);

					// way by getting from master data
					priceType = db.getPriceTypeByCityId(cityId);

					// A city with no price type stored yields 0 here; it falls back to price type
					// 1.
					if (priceType == 0)
						priceType = 1;

				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// A failure while dismissing is logged and not rethrown, so the rest of onPostExecute
			// still runs.
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			if (mCategoryList.size() == 0) {
				showDialog("Message",
						"Unable to get category.\nContact Administrator.");

			} else if (priceType == 0) {
				showDialog("Please Sync Again...",
						"Unable to get price type.\nContact Administrator.");

			} else {
				if (mCategoryList != null && mCategoryList.size() != 0) {
					// adapter for showing category
					mCategoryListAdapter = new CategoryListAdatper(
							TakeOrder.this, R.layout.category_list_item,
							mCategoryList);
					listviewCategory.setAdapter(mCategoryListAdapter);

					// The first entry is selected by default, which is "All" whenever the list was
					// built above.
					selectedCategoryId = mCategoryList.get(0)
							.getCategoryId();
					selectedCategoryName = mCategoryList.get(0).getName();

					if (selectedCategoryId.equals("0")) {
						checkForAllCategory = true;

					} else {
						checkForAllCategory = false;
					}
					listviewCategory
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View arg1, int position,
										long arg3) {

									selectedCategoryId = mCategoryList.get(position)
											.getCategoryId();
									selectedCategoryName = mCategoryList.get(position)
											.getName();

									if (selectedCategoryId.equals("0")) {
										checkForAllCategory = true;

									} else {
										checkForAllCategory = false;
									}

									// Choosing "All" restores the distributor remembered for the
									// all-categories case.
									if (checkForAllCategory) {
										selectedDistributorId = selectedDistributorIdForAllCategory;
									}

									inputItemName.setText("");
									inputItemCode.setText("");
									inputPrice.setText("0");
									inputItemQty.setText("");

									inputBtnColor.setEnabled(false);

									// Switching category discards the items collected so far and
									// resets the order counter, so the confirm screen starts from
									// an empty order.
									mOrderOfParticularCategory.clear();

									confirmOrderScreenShouldOpen = true;
									countforOrder = 0;

									setOrderCategoryListAdapter();

									mCategoryListAdapter
											.setSelectedPosition(position);

									// The distributor spinner is refilled before the sub-category
									// fetch for the newly chosen category starts.
									fillSpinner();

									new FetchSubCategoryList()
											.execute(mCategoryList.get(
													position)
													.getCategoryId());

									try {
										tempCount = db
												.getCurrentTransactionTemp();

									} catch (Exception e) {
										e.printStackTrace();
									}

									// When temporary transaction rows exist, the small layout gets
									// color type 2 and then layout 3; otherwise only color type 2.
									if (tempCount != 0) {

										if (isSmallLayoutActivated) {

											colorType = 2;
											setLayoout(colorType);
											setLayoout(3);

										}
									} else {

										if (isSmallLayoutActivated) {

											colorType = 2;
											setLayoout(colorType);
										}
									}

								}
							});

					fillSpinner();
					new FetchSubCategoryList()
							.execute(selectedCategoryId);

				} else {
					listviewCategory.setAdapter(new ArrayAdapter<String>(
							TakeOrder.this,
							android.R.layout.simple_list_item_1,
							new String[] { "No Category" }));

					showErrorDialog();
				}
				super.onPostExecute(result);

			}// end of finding price type
		}

	}

	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {

				mDefaultDistributorCategoryList = db
						.getdefaultDistributorIdForCategoryIdByRetailerId(
								retailerId, salesmanId);

				// The "N" test is covered by the "not AD" test, so this branch runs for any
				// non-null checkId other than "AD"; null and "AD" go to the else branch.
				if ((checkId != null)
						&& (checkId.equals("N") || !checkId
								.equals("AD"))) {
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(retailerDistributorId);

				} else {

					mRetailer = db.getDistributorId(retailerId);
					String disId = mRetailer.getDstId();

					if (checkId != null
							&& checkId.equals("AD")) {
						// For "AD" the retailer's mapped distributor is replaced by
						// retailerDistributorId when loading the master list.
						disId = retailerDistributorId;
					}
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(disId);

				}

				// mRetailer is assigned only in the else branch above; in the first branch this
				// reads whatever an earlier run left in it.
				selDisId = mRetailer.getDstId();

				try {
					// delete all row of temporary order
					db.deleteAllRowOfCurrentOrderTemp();

				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// Loading is chained: distributor data first, then the category list, which in turn
			// starts the sub-category fetch.
			new FetchCategoryList().execute();

			super.onPostExecute(result);
		}

	}

	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setTitle("Fetching Schemes ...");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected List<String> doInBackground(String... params) {

			DiscountEngine disEng = new DiscountEngine(
					(SoloApplication) getApplication());
			// This local list shadows the field of the same name, so the field is not updated
			// here. If the lookup throws, null is passed on to the description builder.
			List<DiscountDAO> discountDAOList = null;
			try {

				if (checkForAllCategory) {
					// In the all-categories case the scheme lookup covers every listed category
					// id, including the "All" entry's "0".
					selectedCategoryId = "0";
					String salesmanCategoryArray[] = new String[mCategoryList
							.size()];
					for (int i = 0; i < mCategoryList.size(); i++) {
						salesmanCategoryArray[i] = mCategoryList.get(i)
								.getCategoryId();
					}
					discountDAOList = disEng.getSchemeOnCategory(
							salesmanCategoryArray, app.getStateId(),
							app.getCityId(), retailerId);

				} else {
					discountDAOList = disEng.getSchemeOnCategory(
							new String[] { selectedCategoryId },
							app.getStateId(), app.getCityId(), retailerId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return generateUserSchemeDescriptionOfCategory(discountDAOList);
		}

		@Override
		protected void onPostExecute(List<String> result) {
			if (pd != null && pd.isShowing()) {
				try {

					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			showAllSchemeDialog(result);

			super.onPostExecute(result);
		}

	}

}
