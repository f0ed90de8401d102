package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that builds orders and settles invoice schemes per distributor; results pile up in
 * invoiceSchemeListForAllOrderToSend and comboSchemeListForAllOrderToSend, which must be created
 * before the scheme checks run, since both checks add to the invoice list without a null check.
 */
public class TakeOrder extends Activity {

	SoloApplication app;

	String retailerId;
	String selectedDistributorIdOfDialog;
	TextView txtItemName;
	TextView txtItemCode;
	TextView txtItemColor;
	TextView txtItemQuantity;
	TextView txtTotalDiscountPrice;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	// The total amount on which invoice discounts will be applied
	double tempNetPrice = 0.0;
	TextView txtBillAmount;
	TextView txtBillAmountAfterDiscount;
	// To keep the index of selected scheme user has choose on Invoice
	int selectedPositionOfInvoiceScheme = 0;
	// Temp Discount Object for checking ExType
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	// List get to maintain scheme on invoice for all the orders under
	// every distributor if order contains.
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	// List get to maintain combo scheme for each distributor for sending on
	// server.
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	List<DiscountDAO> tempDiscountDaoForId;
	String openDialogTextValue = "";

	/**
	 * Method to check invoice schemes of particular distributor when user click
	 * on Checkout Button for Proceed To Billing
	 * 
	 * @param totalNetPriceForInvoiceScheme
	 */
	public void CheckInvoiceSchemes(final String totalNetPriceForInvoiceScheme) {
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			// A failed lookup is only logged; the list then keeps whatever it held before this
			// call, which may be the result for an earlier distributor.
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(),
					app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
			boolean checkAnyDiscountAppliedOnItems = false;
			// Any order line carrying a non-empty discount id counts as a discount already applied
			// on items.
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					checkAnyDiscountAppliedOnItems = true;
					break;
				}
			}
			// User check own combo schemes without taking schemes regarding any
			// item.
			if (checkAnyDiscountAppliedOnItems == false && comboSchemeListForAllOrderToSend != null) {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId()
							.equals(selectedDistributorIdOfDialog)) {
						if (!comboSchemeListForAllOrderToSend.get(i).getStatus().equals("2")) {
							checkAnyDiscountAppliedOnItems = true;
							break;
						}
					}
				}
			}
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			// When any item or combo discount is already in place, only schemes with exclusive
			// type "2" stay on offer; otherwise every returned scheme is offered.
			if (checkAnyDiscountAppliedOnItems) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {
					DiscountDAO tempDiscount;
					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")) {
						tempDiscount = new DiscountDAO();
						tempDiscount = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscount);
					}
				}
			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			// All returned schemes were filtered out; an empty entry is still recorded so that
			// this distributor has an invoice scheme row to send.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx == null
					|| discountDAOListInvoiceWiseAfterCheckingExNonEx.size() == 0) {
				txtItemName.setText("");
				txtItemCode.setText("");
				txtItemColor.setText("");
				txtItemQuantity.setText("");
				txtTotalDiscountPrice.setText("");
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			// From here the recording happens only when OK is pressed, so this method returns
			// before the user's choice is stored.
			final Dialog dialog = new Dialog(TakeOrder.this);
			dialog.setContentView(R.layout.schemes_dialog);
			dialog.setTitle("Choose Invoice Scheme");
			// The dialog cannot be dismissed with Back; OK is the only way out, so every shown
			// dialog ends with a scheme being applied.
			dialog.setCancelable(false);
			final ListView schemesListview = (ListView) dialog.findViewById(R.id.schemes_listview);
			tempDiscountDaoForId = new ArrayList<DiscountDAO>();
			// Open-type schemes ("1") are pulled out and only the first is put back at the end, so
			// the dialog lists at most one open scheme and always as its last row.
			for (int d = 0; d < discountDAOListInvoiceWiseAfterCheckingExNonEx.size(); d++) {
				DiscountDAO discountDAO = discountDAOListInvoiceWiseAfterCheckingExNonEx.get(d);
				if (discountDAO.getIsOpenType().equals("1")) {
					tempDiscountDaoForId.add(discountDAO);
				}
			}
			for (int e = 0; e < tempDiscountDaoForId.size(); e++) {
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.contains(tempDiscountDaoForId.get(e))) {
					discountDAOListInvoiceWiseAfterCheckingExNonEx.remove(tempDiscountDaoForId.get(e));
				}
			}
			if (tempDiscountDaoForId.size() > 0) {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscountDaoForId.get(0));
			}
			schemesListview.setAdapter(new SchemesOnInvoiceAdapter(TakeOrder.this,
					android.R.layout.simple_list_item_single_choice, discountDAOListInvoiceWiseAfterCheckingExNonEx));
			// Row 0 is preselected and the index reset, so pressing OK without touching the list
			// applies the first scheme rather than one left from an earlier dialog.
			schemesListview.setItemChecked(0, true);
			selectedPositionOfInvoiceScheme = 0;
			schemesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					selectedPositionOfInvoiceScheme = position;
				}
			});
			Button btnOk = (Button) dialog.findViewById(R.id.schemes_btn_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					txtBillAmount.setText(String.format(
							"%.2f",
							Double.parseDouble(String.valueOf(Double.parseDouble(String
									.valueOf(totalNetPriceForInvoiceScheme))))));
					// Kept as the base amount for later invoice discounts, such as those from the
					// open discount dialog.
					tempNetPrice = Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme));
					// Clicking the item name reopens the open discount dialog
					txtItemName.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showOpenDiscountDialog();
						}
					});
					// The selected index points into the reordered list shown by the adapter, not
					// into mDiscountDAOInvoiceWiseList, so any change to the reordering above must
					// keep both in step.
					if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
							.getIsOpenType().equals("1")) {
						// An open scheme has no fixed value, so the previous entry is cleared and
						// the amount is asked for in a separate dialog.
						openDialogTextValue = "";
						showOpenDiscountDialog();
						txtItemName.setClickable(true);
						txtItemName.setTextColor(Color.BLUE);
					} else {
						txtItemName.setClickable(false);
						txtItemName.setTextColor(Color.WHITE);
						if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme) != null) {
							if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
									.getDiscountType().equals("1")) {
								txtItemName
										.setText(discountDAOListInvoiceWiseAfterCheckingExNonEx
												.get(selectedPositionOfInvoiceScheme).getDiscountPercentage() + "% Off");
								txtItemCode.setText("-");
								txtItemColor.setText("-");
								txtItemQuantity.setText("-");
								// Percentage off: for a net of 1250.00 at 10, the discount is
								// 125.00 and the bill after discount is 1125.00.
								double discountedPercentageAmount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										* Double
												.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
														selectedPositionOfInvoiceScheme).getDiscountPercentage())
										/ 100;
								txtTotalDiscountPrice.setText("-"
										+ String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String.valueOf(discountedPercentageAmount))))));
								// The discount is rounded to two places before it is subtracted,
								// so the shown discount and the shown bill add up to the net
								// price.
								double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										- Double.parseDouble(String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String.valueOf(discountedPercentageAmount))))));
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
								insertInvoiceSchemeInBean(
										selectedDistributorIdOfDialog,
										String.valueOf(totalAmountAfterDiscount),
										String.valueOf(String.format("%.2f",
												Double.parseDouble(String.valueOf(discountedPercentageAmount)))));
							} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountType().equals("2")) {
								txtItemName.setText("Rs. "
										+ String.format(
												"%.2f",
												Double.parseDouble(String.valueOf(Double
														.parseDouble(String
																.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																		.get(selectedPositionOfInvoiceScheme)
																		.getTotalDiscountAmount())))))
										+ " Off");
								txtItemCode.setText("-");
								txtItemColor.setText("-");
								txtItemQuantity.setText("-");
								txtTotalDiscountPrice
										.setText("-"
												+ String.format(
														"%.2f",
														Double.parseDouble(String.valueOf(Double
																.parseDouble(String
																		.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
																				.get(selectedPositionOfInvoiceScheme)
																				.getTotalDiscountAmount()))))));
								// Flat amount off: the scheme's total discount amount is
								// subtracted whole, so a net of 500 with 50 off gives 450.00.
								double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
										- Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
												selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalAmountAfterDiscount))));
								insertInvoiceSchemeInBean(
										selectedDistributorIdOfDialog,
										String.valueOf(totalAmountAfterDiscount),
										String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
												selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
							} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountType().equals("3")) {
								// Free-item scheme: only the first entry of the free-item list is
								// shown, the bill keeps its full amount and the recorded discount
								// is 0.
								txtItemColor.setText("-");
								txtItemName.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemName());
								txtItemCode.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemCode());
								txtItemQuantity.setText(((FocDetailData) discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
										selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
								txtTotalDiscountPrice.setText("-0");
								txtBillAmountAfterDiscount.setText(String.format("%.2f",
										Double.parseDouble(String.valueOf(totalNetPriceForInvoiceScheme))));
								insertInvoiceSchemeInBean(selectedDistributorIdOfDialog, totalNetPriceForInvoiceScheme,
										String.valueOf(0));
							}
						}
					}
					Log.d("", "" + invoiceSchemeListForAllOrderToSend);
				}
			});
			dialog.show();
		} else {
			txtItemName.setText("");
			txtItemCode.setText("");
			txtItemColor.setText("");
			txtItemQuantity.setText("");
			txtTotalDiscountPrice.setText("");
			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(selectedDistributorIdOfDialog);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(object);
		}
	}

	/**
	 * Method to check invoice schemes of particular distributor when user
	 * click on Checkout Button Proceed To Billing
	 * 
	 * @param totalNetPriceForInvoiceScheme
	 * @param distributorId
	 */
	public void CheckInvoiceSchemesAll(final String totalNetPriceForInvoiceScheme, final String distributorId) {
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(totalNetPriceForInvoiceScheme, app.getStateId(),
					app.getCityId(), retailerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);
		if (mDiscountDAOInvoiceWiseList != null && mDiscountDAOInvoiceWiseList.size() != 0) {
			boolean checkAnyDiscountAppliedOnItems = false;
			for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
				if (mOrderOfParticularCategory.get(i).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(i).getDiscountId().equals("")) {
					checkAnyDiscountAppliedOnItems = true;
					break;
				}
			}
			// Here any combo scheme for the distributor counts as an applied discount, whatever
			// its status.
			if (checkAnyDiscountAppliedOnItems == false && comboSchemeListForAllOrderToSend != null) {
				for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
					if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId)) {
						checkAnyDiscountAppliedOnItems = true;
						break;
					}
				}
			}
			discountDAOListInvoiceWiseAfterCheckingExNonEx = new ArrayList<DiscountDAO>();
			if (checkAnyDiscountAppliedOnItems) {
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++) {
					DiscountDAO tempDiscount;
					if (mDiscountDAOInvoiceWiseList.get(i).getExclusiveType().equals("2")) {
						tempDiscount = new DiscountDAO();
						tempDiscount = mDiscountDAOInvoiceWiseList.get(i);
						discountDAOListInvoiceWiseAfterCheckingExNonEx.add(tempDiscount);
					}
				}
			} else {
				discountDAOListInvoiceWiseAfterCheckingExNonEx.addAll(mDiscountDAOInvoiceWiseList);
			}
			// Nothing left on offer; an empty entry is recorded so that every distributor passed
			// in gets exactly one row from this method.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx == null
					|| discountDAOListInvoiceWiseAfterCheckingExNonEx.size() == 0) {
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(distributorId);
				object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
				object.setDiscountType("");
				object.setDiscountAmount("");
				object.setDiscountPercentage("");
				object.setFreeItemId("");
				object.setTotalFreeQuantity("");
				object.setDiscountDesc("");
				object.setUserSchemeDesc("");
				object.setDiscountId("");
				invoiceSchemeListForAllOrderToSend.add(object);
				return;
			}
			// The first applicable scheme is applied without asking the user
			selectedPositionOfInvoiceScheme = 0;
			// Open-type schemes are not moved to the end here, so the first entry may be of any
			// type; a type other than "1", "2" or "3" records nothing.
			if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme) != null) {
				if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("1")) {
					// Same rounding as in the dialog: the percentage discount is rounded to two
					// places before it is taken from the net total.
					double discountedPercentageAmount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							* Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getDiscountPercentage()) / 100;
					double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							- Double.parseDouble(String.format("%.2f",
									Double.parseDouble(String.valueOf(discountedPercentageAmount))));
					insertInvoiceSchemeInBean(distributorId, String.valueOf(totalAmountAfterDiscount),
							String.valueOf(String.format("%.2f", Double.parseDouble(String.valueOf(discountedPercentageAmount)))));
				} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("2")) {
					double totalAmountAfterDiscount = Double.parseDouble(totalNetPriceForInvoiceScheme)
							- Double.parseDouble(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(
									selectedPositionOfInvoiceScheme).getTotalDiscountAmount());
					insertInvoiceSchemeInBean(distributorId, String.valueOf(totalAmountAfterDiscount),
							String.valueOf(discountDAOListInvoiceWiseAfterCheckingExNonEx
									.get(selectedPositionOfInvoiceScheme).getTotalDiscountAmount()));
				} else if (discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme)
						.getDiscountType().equals("3")) {
					// Free-item scheme: the full net total is kept and the recorded discount is 0.
					insertInvoiceSchemeInBean(distributorId, totalNetPriceForInvoiceScheme, String.valueOf(0));
				}
			}
		} else {
			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(distributorId);
			object.setTotalInvoiceAmount(totalNetPriceForInvoiceScheme);
			object.setDiscountType("");
			object.setDiscountAmount("");
			object.setDiscountPercentage("");
			object.setFreeItemId("");
			object.setTotalFreeQuantity("");
			object.setDiscountDesc("");
			object.setUserSchemeDesc("");
			object.setDiscountId("");
			invoiceSchemeListForAllOrderToSend.add(object);
		}
	}
}
