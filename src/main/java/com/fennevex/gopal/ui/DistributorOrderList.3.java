package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.juju.R;
import java.util.List;

public class DistributorOrderList extends Activity {

	SoloApplication app;
	String selectedOrderId;
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<DiscountDAO> mDiscountDAOItemWiseList;
	List<TagDAO> mTagList = null;
	List<DiscountDAO> mDiscountDAOCategoryWiseList;
	String selectedTagId, selectedTagDesc;
	String selectedRetailerId, selectedRetailerStateId,
			selectedRetailerCityId;
	boolean isSmallLayoutActivated = false;
	String[] disapproveComments;
	LinearLayout layoutComboSchemes, firstLayout;
	RelativeLayout twoLayout;
	ListView mLvOrderComboDiscountDetails;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	ProgressDialog pd;
	String selectedItemId, selectedItemQuantity,
			selectedDiscountId, selectedCategoryID;
	int positionOfCategoryItem;
	String selectedCategoryId;
	int whichLayoutOpen;

	private void checkSchemesOfItem(int positionOfOrderDetailsList) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		DBManager db = app.getDbManager();
		selectedCategoryId = db.getCategoryIdByItemId(selectedItemId);
		DiscountEngine disEng = new DiscountEngine(app);
		try {
			mDiscountDAOItemWiseList = disEng.getSchemeOnItem(selectedItemId,
					selectedRetailerStateId, selectedRetailerCityId,
					selectedRetailerId, selectedCategoryId,
					selectedItemQuantity, true);
			Log.d("DistributorOrderList", selectedDiscountId);

			if (mDiscountDAOItemWiseList != null
					&& mDiscountDAOItemWiseList.size() > 0) {

				// Status 4 is set as soon as any scheme exists for the item, before checking that
				// the stored discount is among them; the else branch below overwrites it with 5
				// when it is not.
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setDiscountStatus("4");

				int positionOfSelectedDiscount = 0;
				boolean itemSchemeAvailableOnAcceptedItemQuantity = false;
				for (int i = 0; i < mDiscountDAOItemWiseList.size(); i++) {
					// Only the discount already chosen for this line counts; a list of other
					// schemes still ends as status 5 with zero discount.
					if (mDiscountDAOItemWiseList.get(i).getDiscountId()
							.equals(selectedDiscountId)) {
						positionOfSelectedDiscount = i;
						itemSchemeAvailableOnAcceptedItemQuantity = true;
						break;
					}
				}

				if (itemSchemeAvailableOnAcceptedItemQuantity) {
					if (mDiscountDAOItemWiseList.get(positionOfSelectedDiscount)
							.getDiscountType().equals("1")) { // discount type
						// is 1 means
						// discount on
						// percentage
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setDiscountPercentage(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountPercentage());
						// Percentage discount is item total price times percentage over 100, e.g.
						// a total of 250 at 10 gives 25.0; both values are strings and must parse
						// as numbers.
						double percentageDiscountAmount = (Double
								.parseDouble(mOrderDetailsList.get(
										positionOfOrderDetailsList)
										.getItemTotalPrice()) * Double
								.parseDouble(mOrderDetailsList.get(
										positionOfOrderDetailsList)
										.getDiscountPercentage())) / 100;
						mOrderDetailsList.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount(
										String.valueOf(percentageDiscountAmount));

					} else if (mDiscountDAOItemWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2")) { // discount type is 2 means discount
						// on amount
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setDiscountAmount(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountAmount());
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount(
										mDiscountDAOItemWiseList.get(
												positionOfSelectedDiscount)
												.getTotalDiscountAmount());
					} else if (mDiscountDAOItemWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("3")) { // discount type is 3 means foc
						// For a free-of-cost scheme only the first entry of the free item list is
						// used, and the money discount is zeroed.
						mOrderDetailsList
								.get(positionOfOrderDetailsList)
								.setFreeItemTotalQuantity(
										mDiscountDAOItemWiseList
												.get(positionOfSelectedDiscount)
												.getFocDetailObjList().get(0)
												.getTotalFreeQty());
						mOrderDetailsList.get(positionOfOrderDetailsList)
								.setTotalDiscountAmount("0");
					}
				} else {
					// item discount is exist but it is not satisfy quantity
					// range
					mOrderDetailsList
							.get(positionOfOrderDetailsList)
							.setDiscountStatus("5"); // status is set to 5, this
					// shows item-wise scheme is
					// not applicable on item
					// quantity
					mOrderDetailsList.get(positionOfOrderDetailsList)
							.setDiscountAmount("0");
					mOrderDetailsList.get(positionOfOrderDetailsList)
							.setTotalDiscountAmount("0");

				}

			} else {
				// scheme is not available on item
				mOrderDetailsList
						.get(positionOfOrderDetailsList)
						.setDiscountStatus("5"); // status is set to 5, this
				// shows item-wise scheme is not
				// applicable on item quantity
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setDiscountAmount("0");
				mOrderDetailsList.get(positionOfOrderDetailsList)
						.setTotalDiscountAmount("0");
			}

		} catch (Exception e) {
			// Any failure, including a parse error or a missing free item entry, is only printed,
			// so the line may be left with status 4 and partly updated fields.
			e.printStackTrace();
		}

	}

	SpannableStringBuilder getErrorString(String title) {
		ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
		String estring = title;
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		// The whole title is painted black so it stays readable whatever the dialog theme colours
		// are.
		ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		return ssbuilder;
	}

	void showDisapproveDialog(final int position) {
		new AlertDialog.Builder(DistributorOrderList.this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								// The checked position indexes mTagList, so disapproveComments
								// must list the tags in the same order and with the same count as
								// mTagList.
								int selectedPosition = ((AlertDialog) dialog)
										.getListView()
										.getCheckedItemPosition();
								selectedTagId = mTagList.get(selectedPosition)
										.getTagId();
								selectedTagDesc = mTagList.get(selectedPosition)
										.getTagDesc();

								// The chosen rejection tag is copied onto every colour of the
								// item; an item with no colours keeps no tag.
								if (mOrderDetailsList.get(position).getColor() != null
										&& mOrderDetailsList.get(position)
												.getColor().size() > 0) {

									for (int i = 0; i < mOrderDetailsList
											.get(position).getColor().size(); i++) {

										mOrderDetailsList.get(position)
												.getColor().get(i)
												.setAcceptedTagId(selectedTagId);
										mOrderDetailsList
												.get(position)
												.getColor()
												.get(i)
												.setAcceptedTagValue(
														selectedTagDesc);
									}
								}
								return;
							}
						}).setCancelable(false).show();
	}

	void showDisapproveDialogForAcceptedQuantityIsZero(final int itemPosition,
			final int colorPosition) {
		new AlertDialog.Builder(DistributorOrderList.this)
				.setSingleChoiceItems(disapproveComments, 0, null)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								int selectedPosition = ((AlertDialog) dialog)
										.getListView()
										.getCheckedItemPosition();
								selectedTagId = mTagList.get(selectedPosition)
										.getTagId();
								selectedTagDesc = mTagList.get(selectedPosition)
										.getTagDesc();
								// Only the one colour whose accepted quantity was set to zero
								// receives the rejection tag.
								mOrderDetailsList.get(itemPosition).getColor()
										.get(colorPosition)
										.setAcceptedTagId(selectedTagId);
								mOrderDetailsList.get(itemPosition).getColor()
										.get(colorPosition)
										.setAcceptedTagValue(selectedTagDesc);
							}
						}).setCancelable(false).show();
	}

	void showErrorDialog(String title, String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				DistributorOrderList.this);
		builder.setTitle(title);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Closing this dialog always ends the whole screen, so it suits
								// only errors after which the screen cannot continue.
								DistributorOrderList.this.finish();
							}
						});

		AlertDialog alert = builder.create();
		alert.show();
	}

	public boolean IsInternetAvailable(Context con) {
		boolean connected = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// Counts as connected only with an active network that is both available and connected
			// or connecting; any exception leaves the result false.
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnectedOrConnecting()) {
				connected = true;
			} else {
				connected = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			com.fennevex.gopal.log.Log.printStackTrack(e);
		}
		return connected;
	}

	/**
	 * Shows one of the two panes at full weight and hides the other; values other than 1 or 2
	 * still set the small-layout flag but change no pane.
	 */
	public void setLayoout(int layout) {
		isSmallLayoutActivated = true;
		switch (layout) {
		case 1:
			whichLayoutOpen = layout;
			firstLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			firstLayout.setVisibility(View.VISIBLE);
			twoLayout.setVisibility(View.GONE);
			break;
		case 2:
			whichLayoutOpen = layout;
			twoLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			twoLayout.setVisibility(View.VISIBLE);
			firstLayout.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// In the small layout, back from pane 2 returns to pane 1 and only back from pane 1 leaves
		// the screen.
		if (isSmallLayoutActivated) {
			if (whichLayoutOpen == 1) {
				super.onBackPressed();
			}
			if (whichLayoutOpen == 2) {
				setLayoout(1);
			}
		} else {
			super.onBackPressed();
		}
	}

	public boolean isSelectedItemExistInCategoryWiseList(String itemId) {
		boolean schemeExist = false;
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			// A comma in the item id marks a combined entry of several item ids; only such entries
			// are searched, and the first one whose id text contains the given id wins.
			if (mOrderDetailsList.get(i).getItemId().contains(",")) {
				// This is a substring test on the joined id list, so an id such as 12 also matches
				// an entry holding 112; positionOfCategoryItem is left unchanged when nothing
				// matches.
				if (mOrderDetailsList.get(i).getItemId().contains(itemId)) {
					schemeExist = true;
					positionOfCategoryItem = i;
					break;
				}

			}
		}

		return schemeExist;
	}

	public void chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(
			String itemId) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		DBManager db = app.getDbManager();
		String itemsId = "";
		int itemsQunatity = 0;
		String selectedCategoryIds;
		selectedCategoryID = db.getCategoryIdByItemId(itemId);
		// collect the items of the selected category that are not combo
		// items, not rejected and have no scheme applied yet
		for (int i = 0; i < mOrderDetailsList.size(); i++) {
			// item id without comma is not a combo item
			if (!mOrderDetailsList.get(i).getItemId().contains(",")) {
				// status 3 means the item is rejected
				if (!mOrderDetailsList.get(i).getStatus().equals("3")) {
					if (mOrderDetailsList.get(i).getDiscountId() == null
							|| mOrderDetailsList.get(i).getDiscountId()
									.equals("")) {
						// item which not have scheme
						selectedCategoryIds = db
								.getCategoryIdByItemId(mOrderDetailsList.get(i)
										.getItemId());
						if (selectedCategoryIds.equals(selectedCategoryID)) {
							// category of other item is same as selected
							// category
							if (itemsId.equals("")) {
								itemsId += mOrderDetailsList.get(i).getItemId();
							} else {
								itemsId += "," + mOrderDetailsList.get(i).getItemId();
							}
							// Accepted quantities are summed as integers, so one blank or
							// non-numeric accepted quantity throws NumberFormatException and
							// nothing is checked for the whole category.
							itemsQunatity += Integer.parseInt(mOrderDetailsList
									.get(i).getItemQuantityAccepted());
						}

					}

				}

			}

		}
		// The category scheme is looked up only when at least one unschemed, non-rejected item of
		// the same category was found and their accepted quantities sum to more than zero; with
		// nothing collected no call is made and no status changes.
		if (!itemsId.equals("") && itemsQunatity != 0) {
			checkCategoryWiseScheme(itemsId, itemsQunatity + "",
					selectedCategoryID);

		}

	}

	public void checkCategoryWiseScheme(String itemId, String itemQuantity,
			String selectedCategory) {
		SoloApplication app = ((SoloApplication) DistributorOrderList.this
				.getApplication());
		app.getDbManager();
		DiscountEngine disEng = new DiscountEngine(app);
		try {
			// A single id with no comma never gets a category scheme here and falls through to
			// status 5 with zero discount.
			if (itemId.contains(",")) {
				mDiscountDAOCategoryWiseList = disEng.getSchemeOnItem(itemId,
						selectedRetailerStateId, selectedRetailerCityId,
						selectedRetailerId, selectedCategory, itemQuantity,
						true);
			} else {
				mDiscountDAOCategoryWiseList = null;
			}
			if (mDiscountDAOCategoryWiseList != null
					&& mDiscountDAOCategoryWiseList.size() > 0) {

				// The result is written to the row at positionOfCategoryItem, so
				// isSelectedItemExistInCategoryWiseList must have set that position for this same
				// entry beforehand.
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus(
						"4");

				int positionOfSelectedDiscount = 0;
				boolean itemSchemeAvailableOnAcceptedItemQuantity = false;
				for (int i = 0; i < mDiscountDAOCategoryWiseList.size(); i++) {
					// The scheme to apply is the one whose id equals the discount already stored
					// on the category row; other schemes returned for the quantity are ignored.
					if (mDiscountDAOCategoryWiseList
							.get(i)
							.getDiscountId()
							.equals(mOrderDetailsList.get(
									positionOfCategoryItem).getDiscountId())) {
						positionOfSelectedDiscount = i;
						itemSchemeAvailableOnAcceptedItemQuantity = true;
						break;
					}
				}

				if (itemSchemeAvailableOnAcceptedItemQuantity) {
					if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("1")) { // discount type is 1 means discount
											// on percentage
						mOrderDetailsList.get(positionOfCategoryItem).setDiscountPercentage(
								mDiscountDAOCategoryWiseList.get(
										positionOfSelectedDiscount)
										.getDiscountPercentage());
						double percentageDiscountAmount = (Double
								.parseDouble(mOrderDetailsList.get(
										positionOfCategoryItem)
										.getItemTotalPrice()) * Double
								.parseDouble(mOrderDetailsList.get(
										positionOfCategoryItem)
										.getDiscountPercentage())) / 100;
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										String.valueOf(percentageDiscountAmount));

					} else if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2")) { // discount type is 2 means discount
											// on amount
						mOrderDetailsList.get(positionOfCategoryItem)
								.setDiscountAmount(
										mDiscountDAOCategoryWiseList.get(
												positionOfSelectedDiscount)
												.getDiscountAmount());
						mOrderDetailsList
								.get(positionOfCategoryItem)
								.setTotalDiscountAmount(
										mDiscountDAOCategoryWiseList.get(
												positionOfSelectedDiscount)
												.getTotalDiscountAmount());
					} else if (mDiscountDAOCategoryWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("3")) { // discount type is 3 means foc
						mOrderDetailsList
								.get(positionOfCategoryItem)
								.setFreeItemTotalQuantity(
										mDiscountDAOCategoryWiseList
												.get(positionOfSelectedDiscount)
												.getFocDetailObjList().get(0)
												.getTotalFreeQty());
						mOrderDetailsList.get(positionOfCategoryItem)
								.setTotalDiscountAmount("0");
					}
				} else {
					mOrderDetailsList
							.get(positionOfCategoryItem)
							.setDiscountStatus("5"); // status is set to 5, this
														// shows item-wise
														// scheme is not
														// applicable on item
														// quantity
					mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount(
							"0");
					mOrderDetailsList.get(positionOfCategoryItem)
							.setTotalDiscountAmount("0");
				}

			} else {
				// status is set to 5, this shows item-wise scheme is not
				// applicable on item quantity
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountStatus("5");
				mOrderDetailsList.get(positionOfCategoryItem).setDiscountAmount("0");
				mOrderDetailsList.get(positionOfCategoryItem).setTotalDiscountAmount(
						"0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** EditTextWatcher for item accepted quantity */
	private class EditTextWatcher implements TextWatcher {
		int itemPosition, colorPosition;

		public EditTextWatcher(int itemPosition, int colorPosition) {
			this.itemPosition = itemPosition;
			this.colorPosition = colorPosition;
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Only an exact "0" triggers the confirmation; text such as "00" or an empty field
			// does not.
			if (s.toString().equals("0")) {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(DistributorOrderList.this);

				// Setting Dialog Title
				alertDialog.setTitle("Confirm...");

				// Setting Dialog Message
				alertDialog.setMessage("Do you want to reject this item");

				// Setting Positive "Yes" Button
				alertDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAlert,
									int which) {
								showDisapproveDialogForAcceptedQuantityIsZero(
										itemPosition, colorPosition);
							}
						});

				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAlert,
									int which) {
								// restore the last accepted quantity
								s.clear();

								s.append(mOrderDetailsList.get(itemPosition)
										.getColor().get(colorPosition).getColorQuantityAccepted());
								dialogAlert.cancel();
							}
						});

				// Showing Alert Message
				alertDialog.show();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}

	class FetchComboSchemesDetailsListByOrderId extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... params) {
			DBManager db = app.getDbManager();
			// The list is read on the worker thread but only touched on the UI thread in
			// onPostExecute, after the work has finished.
			mOrderComboDiscountList = db
					.getOrderComboDiscountListByOrderId(selectedOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// stopping the progress dialog
			if (pd != null) {
				if (pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						com.fennevex.gopal.log.Log.printStackTrack(e);
					}
				}
			}

			// A null result leaves the combo section as it was; an empty list hides it.
			if (mOrderComboDiscountList != null) {
				if (mOrderComboDiscountList.size() > 0) {
					layoutComboSchemes.setVisibility(View.VISIBLE);
					orderComboDiscountDetailsListAdapter = new OrderComboDiscountDetailsListAdapter(
							DistributorOrderList.this,
							R.layout.distributor_order_details_combo,
							mOrderComboDiscountList);
					mLvOrderComboDiscountDetails
							.setAdapter(orderComboDiscountDetailsListAdapter);
					// Resizes the list view to its items, as the combo list is shown inside
					// another scrolling layout.
					Helper.getListViewSize(mLvOrderComboDiscountDetails);
				} else {
					layoutComboSchemes.setVisibility(View.GONE);
				}
			}

			super.onPostExecute(result);
		}

	}

}
