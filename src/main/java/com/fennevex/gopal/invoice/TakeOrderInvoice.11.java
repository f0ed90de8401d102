package com.fennevex.gopal.invoice;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.adapter.CategoryListAdatper;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ComboSchemeBean;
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

public class TakeOrderInvoice extends Activity {

	int priceType;

	String selDisId;
	String cityId, retailerId, salesmanId;
	public String selectedDistributorId;

	List<CategoryBean> mCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
	List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;

	CategoryListAdatper mCategoryListAdapter = null;
	SoloApplication app;

	RetailerToDistriburorMapDao mRetailer = null;

	ListView listviewCategory;
	int tempCount = 0;
	boolean checkForAllCategory;
	String selectedDistributorIdForAllCategory = "", selectedCategoryId = "";
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String retailerDistributorId = "";
	String checkId = "";
	List<DiscountDAO> discountDAOList;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	public int colorType = 2;
	boolean isSmallLayoutActivated = false;
	boolean confirmOrderScreenShouldOpen = true;
	TextView inputPrice;
	EditText inputItemQty;
	String selectedCategoryName;
	AutoCompleteTextView inputItemCode, inputItemName;
	int countforOrder = 0;

	HashMap<String, Boolean> configurableParameters = new LinkedHashMap<String, Boolean>();
	DBManager db = null;
	Button inputBtnColor;

	public class ComboSchemesListAdatper extends
			ArrayAdapter<ComboSchemeBean> {
		Context context;
		int resource;

		public ComboSchemesListAdatper(Context context, int resource,
				List<ComboSchemeBean> mComboSchemeBean) {
			super(context, resource, mComboSchemeBean);
			this.context = context;
			this.resource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A holder is made only for a newly inflated row; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				holder.layoutNormal = (LinearLayout) convertView
						.findViewById(R.id.layout_normal);
				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);
				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.layoutNormal.setVisibility(View.GONE);

			// Only schemes with status "1" are shown; the delete button below marks a scheme "2",
			// which hides it on the next redraw.
			if (getItem(position).getStatus().equals("1")) {

				holder.layoutScheme.setVisibility(View.VISIBLE);

				// Discount type "1" is a percentage of the items' total value. For example, a
				// total of 500 at 10 gives 500 * 10 / 100 = 50, shown as "-50.00".
				if (String
						.valueOf(getItem(position).getDiscountType())
						.equals("1")) {
					double totalDiscountAmount, discountPercentage;
					totalDiscountAmount = Double.parseDouble(getItem(position)
							.getTotalValueOfItems());
					discountPercentage = Double.parseDouble(getItem(position)
							.getDiscountPercentage());
					// The percentage variable is reused to hold the computed amount, so after this
					// line it is no longer a percentage.
					discountPercentage = totalDiscountAmount
							* discountPercentage / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
							"%.2f",
							Double.valueOf(Double.parseDouble(String
									.valueOf(discountPercentage)))));

				} else if (String.valueOf(
						getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "
							+ String.format(
							"%.2f",
							Double.valueOf(Double
									.parseDouble(getItem(position)
											.getDiscountAmount()
											.toString()))) + " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format(
							"%.2f",
							Double.valueOf(Double
									.parseDouble(getItem(position)
											.getDiscountAmount()
											.toString()))));
				} else if (String.valueOf(
						getItem(position).getDiscountType())
						.equals("3")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getTotalFreeQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}

			} else {
				holder.layoutScheme.setVisibility(View.GONE);
			}

			holder.btnSchemeDelete
					.setOnClickListener(new Button.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Only the first scheme with a matching discount id is marked "2". The
							// list is then reloaded for that scheme's distributor so the change
							// shows.
							for (int i = 0; i < comboSchemeListForAllOrderToSend
									.size(); i++) {

								if (comboSchemeListForAllOrderToSend.get(i)
										.getDiscountId()
										.equals(getItem(position)
												.getDiscountId())) {
									comboSchemeListForAllOrderToSend.get(i)
											.setStatus("2");
									break;
								}
							}

							new FetchOrderListOfParticularDistributor()
									.execute(getItem(position)
											.getDistributorId());

						}
					});

			return convertView;
		}

		class ViewHolder {

			public LinearLayout layoutNormal, layoutScheme;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
			public Button btnSchemeDelete;

		}
	}

	class DistributorAdapter extends ArrayAdapter<DistributorMasterCategoryBean> {

		public DistributorAdapter(Context context, int textViewResourceId,
				List<DistributorMasterCategoryBean> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						android.R.layout.simple_spinner_item, null);
			}
			DistributorMasterCategoryBean distributor = getItem(position);
			((TextView) convertView).setText(distributor.getDistributorName());
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// The layout is chosen only when a row is first inflated. Recycled rows keep whichever
			// layout was in force when they were created.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (isSmallLayoutActivated) {
					convertView = inflater.inflate(
							R.layout.simple_spinner_dropdown_item, null);
				} else {
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_dropdown_item, null);
				}

			}
			DistributorMasterCategoryBean distributor = getItem(position);
			((TextView) convertView).setText(distributor.getDistributorName());
			return convertView;
		}
	}

	class FetchCategoryList extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
        protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);

			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
        protected Void doInBackground(String... params) {
			try {

				SoloApplication app = (SoloApplication) getApplication();

				mCategoryList = new ArrayList<CategoryBean>();
				List<CategoryBean> tempList;

				// Config key "11" chooses between the category list filtered by the parent
				// category and the newer list. If the key is absent, unboxing throws; the catch
				// below then leaves the list empty.
				if (configurableParameters.get("11"))
				{
					tempList = db.getCategoryListForShow(salesmanId,
							app.getParentCategoryId());
				} else {
					tempList = db.getNewCategoryListForShow(salesmanId);
				}

				// When the query returns no categories, nothing is added, so onPostExecute sees an
				// empty list and shows the "Unable to get category" message.
				if (tempList != null && tempList.size() == 0) {
					return null;
				}

				// A synthetic "All" entry with id "0" is always placed first. Elsewhere, id "0" is
				// what sets checkForAllCategory.
				CategoryBean defaultObject = new CategoryBean();
				defaultObject.setCategoryId("0");
				defaultObject.setName("All");
				mCategoryList.add(defaultObject);

				// A null list throws here; the exception is caught and the list keeps only the
				// "All" entry.
				mCategoryList.addAll(tempList);

				// A price type of 0 is treated in onPostExecute as missing data, and the screen
				// then stops loading.
				priceType = db.getPriceTypeByCityId(cityId);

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
			// The empty-list check comes before the price-type check, so a missing category list
			// is reported even when the price type is also 0.
			if (mCategoryList.size() == 0) {
				showDialog("Message",
						"Unable to get category.\nContact Administrator.");
				return;
			} else if (priceType == 0) {
				showDialog("Please Sync Again...",
						"Unable to get price type.\nContact Administrator.");
				return;
			}

			if (mCategoryList == null || mCategoryList.size() == 0) {
				listviewCategory.setAdapter(new ArrayAdapter<String>(
						TakeOrderInvoice.this,
						android.R.layout.simple_list_item_1, new String[] { "No Category" }));
				showErrorDialog();

				super.onPostExecute(result);
				return;
			}

			mCategoryListAdapter = new CategoryListAdatper(
					TakeOrderInvoice.this, R.layout.category_list_item,
					mCategoryList);

			listviewCategory.setAdapter(mCategoryListAdapter);

			// The first entry, normally "All", is selected by default, so the screen opens in
			// all-category mode.
			selectedCategoryId = mCategoryList.get(0).getCategoryId();

			selectedCategoryName = mCategoryList.get(0).getName();

			if (selectedCategoryId.equals("0")) {
				checkForAllCategory = true;
			} else {
				checkForAllCategory = false;
			}

			listviewCategory
					.setOnItemClickListener(new ListView.OnItemClickListener() {

						@Override
                        public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {
							selectedCategoryId = mCategoryList.get(position)
									.getCategoryId();

							selectedCategoryName = mCategoryList.get(position)
									.getName();

							if (selectedCategoryId.equals("0")) {
								checkForAllCategory = true;
							} else {
								checkForAllCategory = false;
							}

							// In all-category mode, the distributor chosen for "All" replaces the
							// current distributor selection.
							if (checkForAllCategory) {
								selectedDistributorId = selectedDistributorIdForAllCategory;
							}

							// Changing category clears the item inputs and the pending order list,
							// and resets the order counter before the new sub-categories load.
							inputItemName.setText("");
							inputItemCode.setText("");
							inputPrice.setText("0");

							inputItemQty.setText("");
                            inputBtnColor.setEnabled(true);

							mOrderOfParticularCategory.clear();
							confirmOrderScreenShouldOpen = true;
                            countforOrder = 0;

							setOrderCategoryListAdapter();
							mCategoryListAdapter.setSelectedPosition(position);

							fillSpinner();

							new FetchSubCategoryList().execute(mCategoryList
									.get(position).getCategoryId());

							try {
								tempCount = db.getCurrentTransactionTemp();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// When rows are already in the current transaction table, the small
							// layout also applies layout 3 on top of layout 2.
							if (tempCount != 0) {

								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);
									setLayoout(3);
								}
							} else {

								if (isSmallLayoutActivated) {
									colorType = 2;
									setLayoout(2);

								}
							}

						}
					});

			fillSpinner();

			new FetchSubCategoryList().execute(selectedCategoryId);

			super.onPostExecute(result);
		}
	}

	/*
	 * Loads the distributor data for the retailer, then starts loading the
	 * category list.
	 */
	class FetchDataForDistributor extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
        protected void onPreExecute() {
			// The dialog cannot be dismissed by the user, so the screen stays blocked until
			// onPostExecute runs.
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);

			pd.setMessage("Please wait...");
			pd.show();
			super.onPreExecute();
		}

		@Override
        protected Void doInBackground(String... params) {
			try {
				// The default distributor per category is loaded first, then the master list, for
				// the distributor chosen by checkId.
				mDefaultDistributorCategoryList = db
						.getdefaultDistributorIdForCategoryIdByRetailerId(
								retailerId, salesmanId);

				if (checkId != null) {
					// This branch runs for every checkId other than "AD", and lists the
					// distributor held in retailerDistributorId.
					if (checkId.equals("N") || !checkId.equals("AD")) {
						if (mDistributorMasterCategoryList != null) {
							mDistributorMasterCategoryList.clear();
						}
						mDistributorMasterCategoryList = db
								.getDistributorMasterList(retailerDistributorId);
					} else {
						// This branch runs only when checkId is "AD", so the retailer's own
						// distributor id is always replaced by retailerDistributorId.
						mRetailer = db.getDistributorId(retailerId);
						String disId = mRetailer.getDstId();
						if (checkId != null) {
							if (checkId.equals("AD")) {
								disId = retailerDistributorId;
							}
						}

						if (mDistributorMasterCategoryList != null) {
							mDistributorMasterCategoryList.clear();
						}
						mDistributorMasterCategoryList = db
								.getDistributorMasterList(disId);
					}
				} else {
					// With no checkId, the retailer's mapped distributor is used.
					mRetailer = db.getDistributorId(retailerId);
					if (mDistributorMasterCategoryList != null) {
						mDistributorMasterCategoryList.clear();
					}
					mDistributorMasterCategoryList = db
							.getDistributorMasterList(mRetailer.getDstId());
				}

				// selDisId always comes from mRetailer, which the first branch does not reload.
				selDisId = mRetailer.getDstId();

				try {
					// Pending rows of the current order are cleared whenever distributor data is
					// reloaded. A failure here is logged only, so loading carries on.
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
			// Categories load only after the distributor lists are ready, because their click
			// handling relies on distributor selection.
			new FetchCategoryList().execute();
			super.onPostExecute(result);
		}
	}

	class FetchDistinctDistributorDataListOfOrder extends
			AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
        protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");

			if (pd != null)
				pd.show();
			super.onPreExecute();
		}

		@Override
        protected Void doInBackground(String... params) {
			try {

				SoloApplication application = (SoloApplication) getApplication();

				distinctDistributorDataListOfOrder = db
						.GetDistinctDistributorDataOfOrder();

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}
	}

	class FetchAllSchemes extends AsyncTask<String, Void, List<String>> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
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
			List<DiscountDAO> discountDAOList = null;
			try {

				// For "All", the scheme lookup covers every listed category id, including the
				// synthetic "0", and selectedCategoryId is forced back to "0".
				if (checkForAllCategory) {
					selectedCategoryId = "0";
					String[] salesmanCategoryArray = new String[mCategoryList
							.size()];

					for (int i = 0; i < mCategoryList.size(); i++) {
						salesmanCategoryArray[i] = mCategoryList.get(i)
								.getCategoryId();
					}
					discountDAOList = disEng.getSchemeOnCategory(
							salesmanCategoryArray, app.getStateId(),
							app.getCityId(), retailerId);
				} else {
					// Otherwise, only the selected category is queried for schemes in the app's
					// state and city for this retailer.
					discountDAOList = disEng.getSchemeOnCategory(new String[] { selectedCategoryId },
							app.getStateId(),
							app.getCityId(), retailerId);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			List<String> userSchemeDescriptionOfCategoryList = generateUserSchemeDescriptionOfCategory(discountDAOList);

			return userSchemeDescriptionOfCategoryList;
		}

		@Override
        protected void onPostExecute(List<String> userSchemeDescriptionList) {
			if (pd != null && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					Log.printStackTrack(e);
				}
			}

			// The scheme dialog is shown even when no descriptions were produced.
			showAllSchemeDialog(userSchemeDescriptionList);

			super.onPostExecute(userSchemeDescriptionList);
		}
	}
}
