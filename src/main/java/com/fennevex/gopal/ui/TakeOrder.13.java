package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Helper;
import com.fennevex.juju.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for taking orders. Holds background fetch tasks that total order and combo-scheme
 * amounts per distributor or category and update the order views.
 */
public class TakeOrder extends Activity {

	protected boolean isDialogOpenFirstTime = true;
	// Object which perform the DB operations.
	DBManager db = null;
	String selectedDistributorIdOfDialog;

	ListView OrderCategoryList, listviewConfirmOrderItemList;

	boolean checkForAllCategory;

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;

	TextView txtBillAmount, txtBillAmountAfterDiscount, txtTotalInvoiceAmount,
			txtTotalDiscountPrice;

	LinearLayout comboSchemesLayout;
	ListView comboSchemesList;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	double totalGrossPrice, totalNetPrice;

	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1;

	boolean confirmOrderScreenShouldOpen = true;

	int countforOrder = 0;

	// -----------------Task to fetch all order which is requested to
	// confirm
	// order------------------------------------

	class FetchDistinctDistributorDataListOfOrderConfirm extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled or dismissed by touch, which blocks the UI while the
			// background work writes the shared fields.
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			if (null != pd) {
				pd.show();
			}
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				// getting list of distinct distributor of all orders created.

				distinctDistributorDataListOfOrder = db
						.GetDistinctDistributorDataOfOrder();

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// dismiss can throw if the window is no longer attached, so it is wrapped in its own
			// try.
			if (null != pd && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
                    Log.printStackTrack(e);
				}
			}

			// A null or empty distributor list means no order exists, and the "No order to send"
			// alert is shown instead.
			if (null != distinctDistributorDataListOfOrder
					&& distinctDistributorDataListOfOrder.size() != 0) {

				boolean areAllDistributorsSelected = true;

				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {

					// A distributor id that is null, "" or "0" counts as no distributor selected
					// for that order.
					if (distinctDistributorDataListOfOrder.get(i)
							.getDistributorId() == null
							|| distinctDistributorDataListOfOrder.get(i)
									.getDistributorId().equals("")
							|| distinctDistributorDataListOfOrder.get(i)
									.getDistributorId().equals("0")) {

						Toast.makeText(TakeOrder.this,
								"Please select distributor", Toast.LENGTH_LONG)
								.show();

						areAllDistributorsSelected = true;
						break;
					}
				}

				if (areAllDistributorsSelected) {

					// Layout 3 is the confirm order screen.
					setLayoout(3);
				}
			}

			else {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						TakeOrder.this);

				alertDialog.setTitle("Message.");

				alertDialog.setMessage("No order to send");

				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				alertDialog.show();
			}

			super.onPostExecute(result);
		}
	}

	// -----------------Task to fetch all order which is going to
	// send------------------------------------
  
	class FetchOrderListOfAllDistributor extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd ;  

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

			// Any exception in the loop, including a NumberFormatException from parseDouble, lands
			// in this single catch. The remaining distributors are then skipped.
			try {

				SoloApplication app = (SoloApplication) getApplication();

				// Each pass overwrites the shared fields mOrderOfParticularCategory,
				// totalGrossPrice and totalNetPrice, so after the loop they hold only the last
				// distributor's values. The follow-up task recomputes them for the selected
				// distributor.
				for (int m = 0; m < distinctDistributorDataListOfOrder.size(); m++) {

					mOrderOfParticularCategory = db
							.getOrderListByDistributorId(distinctDistributorDataListOfOrder
									.get(m).getDistributorId());

					/**
					 * Calculating total amount of order of particular
					 * distributor.
					 */
					if (null != mOrderOfParticularCategory
							&& mOrderOfParticularCategory.size() != 0) {

						totalGrossPrice = 0.0;
						totalNetPrice = 0.0;

						double totalItemDiscountAmount = 0.0;

						for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
							
							// A row with a null item price is skipped entirely, discount included.
							// A row with an empty price skips only the gross sum, and its discount
							// branch still runs.
							if (mOrderOfParticularCategory.get(i)
									.getItemTotalPrice() != null) {
								
								if (!(mOrderOfParticularCategory.get(i)
										.getItemTotalPrice().equals(""))) {
									totalGrossPrice = totalGrossPrice
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i).getItemTotalPrice()
													.toString());
								}

								// String.valueOf lets getDiscountType be a number or null. A null
								// turns into "null", matches no branch and adds no discount.
								if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("2")) {

									totalItemDiscountAmount = totalItemDiscountAmount
											+ Double.parseDouble(mOrderOfParticularCategory
													.get(i).getTotalDiscountAmount());
								}
								
								else if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("3")) {
									totalItemDiscountAmount = totalItemDiscountAmount + 0;
								}
								else if (String.valueOf(
										mOrderOfParticularCategory.get(i)
												.getDiscountType()).equals("1")) {
									// Worked example: an item total of 500 at 10 percent adds 500
									// * 10 / 100 = 50 to the discount.
									double itemTotalPrice = Double.parseDouble(
											mOrderOfParticularCategory.get(i)
													.getItemTotalPrice());
									totalItemDiscountAmount = totalItemDiscountAmount
											+ (Double.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage()) * itemTotalPrice) / 100;
								}
							}
						}

						// getting net total price of all order going to send
						totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

						// Note :- here we have to check combo scheme
						// then
						// call invoice scheme with total discounted
						// amount
						// calculated by combo scheme

						checkComboSchemesAll(String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(m)
										.getDistributorId());

						double totalComboSchemeAmount = 0.0;

						if (null != comboSchemeListForAllOrderToSend) {

							for (int i = 0; i < comboSchemeListForAllOrderToSend
									.size(); i++) {

								// The combo list spans all distributors, so only entries for the
								// current distributor are summed here.
								if (comboSchemeListForAllOrderToSend.get(i)
										.getDistributorId()
										.equals(distinctDistributorDataListOfOrder
												.get(m).getDistributorId())) {

									if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("2")) {
										totalComboSchemeAmount = totalComboSchemeAmount
												+ Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i).getDiscountAmount());
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("3")) {
										totalComboSchemeAmount = totalComboSchemeAmount + 0;
									} else if (String.valueOf(
											comboSchemeListForAllOrderToSend.get(i)
													.getDiscountType()).equals("1")) {
										double totalValueOfItems = Double
												.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getTotalValueOfItems());
										// For type 1 the percentage applies to the combo's total
										// value of items, not to the order total. For example, 10
										// percent of 200 gives 20.
										totalComboSchemeAmount = totalComboSchemeAmount
												+ (Double.parseDouble(comboSchemeListForAllOrderToSend
														.get(i)
														.getDiscountPercentage())
														* totalValueOfItems) / 100;
									}
								}
							}
						}

						// Worked example: gross 1000, minus a fixed item discount of 50, minus a
						// combo of 10 percent of 200, gives a net of 930.
						totalNetPrice = totalNetPrice - totalComboSchemeAmount;

						/**
						 * Check invoice schemes against the net amount after
						 * item and combo scheme discounts.
						 */
						CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),
								distinctDistributorDataListOfOrder.get(m)
										.getDistributorId());
					}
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

			// This runs only after the totals above have finished, so the combo list is already
			// filled. selectedDistributorIdOfDialog must be set before this task starts.
			new FetchOrderListOfParticularDistributor()
					.execute(selectedDistributorIdOfDialog); 

			super.onPostExecute(result);
		}
	}

	// Task which helps to fetch order of particular category, or of all
	// categories.-----------------------------
	class FetchOrderListOfParticularCategory extends
			AsyncTask<String, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrder.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			try {

				SoloApplication app = (SoloApplication) getApplication();

				// checkForAllCategory selects between the orders of the category in params[0] and
				// the orders of every category.
				mOrderOfParticularCategory = db.getOrderListByCategoryId(
						params[0], checkForAllCategory);

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				if (null != pd && pd.isShowing()) {
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
                        Log.printStackTrack(e);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			if (null != mOrderOfParticularCategory
					&& mOrderOfParticularCategory.size() != 0) {

				confirmOrderScreenShouldOpen = true;
				// Each fetch starts the counter and the confirm flag over again.
				countforOrder = 0;

				setOrderCategoryListAdapter();

				totalGrossPrice = 0.0;
				totalNetPrice = 0.0;

				double totalItemDiscountAmount = 0.0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {

						if (!(mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {

							totalItemDiscountAmount = totalItemDiscountAmount
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						}

						else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalItemDiscountAmount = totalItemDiscountAmount + 0;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {
							double itemTotalPrice = Double
									.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice());
							totalItemDiscountAmount = totalItemDiscountAmount
									+ (Double.parseDouble(mOrderOfParticularCategory
											.get(i).getDiscountPercentage()) * itemTotalPrice) / 100;
						}
					}
				}

				// getting total amount of order
				totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

				// The value is shown with two decimals, so 930.456 is displayed as "930.46".
				txtTotalInvoiceAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));

			}

			else {

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				// When order items are not present and small screen layout is
				// open second time, the item list shows a "no item" message.
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {

					String[] strNoitemMsg = new String[1];
					strNoitemMsg[0] = "No item is added for this category";

					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							TakeOrder.this,
							android.R.layout.simple_list_item_1, strNoitemMsg) {

						// Disabling the row makes the placeholder message impossible to click.
						@Override
						public boolean isEnabled(int position) {
							return false;
						}
					};

					OrderCategoryList.setAdapter(adapter);
				}

				else {
					setOrderCategoryListAdapter();
				}

				txtTotalInvoiceAmount.setText("0");
				
				// The alert appears only after the first time and only on the small layout.
				// Pressing OK resets the first-time flag and returns to layout 2.
				if (isDialogOpenFirstTime == false && isSmallLayoutActivated == true) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							TakeOrder.this);

					alertDialog.setTitle("Message.");

					alertDialog.setMessage("No order to send");

					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									isDialogOpenFirstTime = true;

									if (isSmallLayoutActivated) {
										setLayoout(2);
									}
									dialog.dismiss();
								}
							});
					alertDialog.show();
				}
			}

			super.onPostExecute(result);
		}

	}

	// -------------Task to fetch order details of particular
	// distributor--------------------------------
	class FetchOrderListOfParticularDistributor extends
			AsyncTask<String, Void, Void> {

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

				SoloApplication app = (SoloApplication) getApplication();

				// getting particular order according to the distributor.
				mOrderOfParticularCategory = db.getOrderListByDistributorId(params[0]);

			} catch (Exception e) {
				e.printStackTrace();
                Log.printStackTrack(e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (null != pd && pd.isShowing()) {
				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
                    Log.printStackTrack(e);
				}
			}

			// set particular order which is request to confirm order.
			if (null != mOrderOfParticularCategory
					&& mOrderOfParticularCategory.size() != 0) {

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;

				setConfirmOrderListAdapter();

				// Helper.getListViewSize is called after the adapter is set, because it sizes the
				// list from its rows.
				Helper.getListViewSize(listviewConfirmOrderItemList);

				totalGrossPrice = 0.0;
				totalNetPrice = 0.0;

				double totalItemDiscountAmount = 0.0;

				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					// get discount value

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {

						if (!(mOrderOfParticularCategory.get(i)
								.getItemTotalPrice().equals(""))) {
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()
											.toString());
						}

						if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("2")) {

							totalItemDiscountAmount = totalItemDiscountAmount
									+ Double.parseDouble(mOrderOfParticularCategory
											.get(i).getTotalDiscountAmount());
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("3")) {
							totalItemDiscountAmount = totalItemDiscountAmount + 0;
						} else if (String.valueOf(
								mOrderOfParticularCategory.get(i)
										.getDiscountType()).equals("1")) {

							// This computes the same percentage as the other tasks: item total
							// times percentage, divided by 100.
							totalItemDiscountAmount = totalItemDiscountAmount
									+ (Double.parseDouble(mOrderOfParticularCategory
											.get(i).getItemTotalPrice()) * Double
											.parseDouble(mOrderOfParticularCategory
													.get(i).getDiscountPercentage())) / 100;
						}
					}
				}

				totalNetPrice = totalGrossPrice - (totalItemDiscountAmount);

				// getting discount of all combo schemes applied to the selected
				// distributor.
				double totalDiscountAmountOfCombos = 0.0;
				
				// If the combo list is null, the combo discount stays 0 and the combo layout
				// visibility is left unchanged.
				if (null != comboSchemeListForAllOrderToSend) {
					for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {

						// comboSchemeListForAllOrderToSend.get(i).getDiscountType
						// 1 = discount percentage,
						// 2 = discount amount,
						// 3 = free item
						if (comboSchemeListForAllOrderToSend.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("2")) {
								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos
										+ Double.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getDiscountAmount());
							}

							else if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("3")) {

								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos + 0;

							} else if (String.valueOf(
									comboSchemeListForAllOrderToSend.get(i)
											.getDiscountType()).equals("1")) {
								double totalValueOfItems = Double
										.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getTotalValueOfItems());
								totalDiscountAmountOfCombos = totalDiscountAmountOfCombos
										+ (Double.parseDouble(comboSchemeListForAllOrderToSend
												.get(i).getDiscountPercentage()) * totalValueOfItems) / 100;
							}
						}
					}
				}

				// Set combo scheme list assigned to this particular order.

				if (null != comboSchemeListForAllOrderToSend) {

					// This per-distributor copy is used only for display. The full list stays
					// intact for other distributors.
					List<ComboSchemeBean> mComboSchemeListDistributorWise = new ArrayList<ComboSchemeBean>();

					for (int i = 0; i < comboSchemeListForAllOrderToSend
							.size(); i++) {

						if (comboSchemeListForAllOrderToSend.get(i)
								.getDistributorId()
								.equals(selectedDistributorIdOfDialog)
								&& comboSchemeListForAllOrderToSend.get(i)
										.getStatus().equals("1")) {

							mComboSchemeListDistributorWise.add(comboSchemeListForAllOrderToSend
									.get(i));

						}
					}

					// With no matching combos, the combo section is hidden.
					if (mComboSchemeListDistributorWise.size() > 0) {

						comboSchemesLayout.setVisibility(View.VISIBLE);
						comboSchemesList.setAdapter(new ComboSchemesListAdatper(
								TakeOrder.this,
								R.layout.take_order_list_item,
								mComboSchemeListDistributorWise));

						Helper.getListViewSize(comboSchemesList);
					}

					else {
						comboSchemesLayout.setVisibility(View.GONE);
					}
				}

				// getting final amount after reduced discounted
				totalNetPrice = totalNetPrice - totalDiscountAmountOfCombos;

				txtBillAmount.setText(String.format("%.2f", Double
						.parseDouble(String.valueOf(totalNetPrice))));
				
				// The discount text is cleared here before the invoice schemes are checked below.
				txtTotalDiscountPrice.setText("");
				txtBillAmountAfterDiscount.setText(String.format("%.2f",
						Double.parseDouble(String.valueOf(totalNetPrice))));

				// check invoice schemes against the final amount.
				CheckInvoiceSchemes(String.valueOf(totalNetPrice));

			}

			super.onPostExecute(result);
		}
	}

}
