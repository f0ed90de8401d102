package com.fennevex.gopal.invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import java.util.List;

/*
 * Order-confirmation flow: loading distributors, totalling order and scheme
 * discounts, and filling the category list and total amount. Members used
 * here but declared elsewhere in the class:
 *   public void CheckInvoiceSchemesAll(String totalNetPriceForInvoiceScheme, String distributorId)
 *   public void checkComboSchemesAll(String totalNetPriceForInvoiceScheme, String distributorId)
 *   public void setLayoout(int i)
 *   protected void setOrderCategoryListAdapter()
 *   class FetchOrderListOfParticularDistributor extends AsyncTask<String, Void, Void>
 */
public class TakeOrderInvoice extends Activity {
	ListView OrderCategoryList;
	boolean checkForAllCategory;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String selectedDistributorIdOfDialog;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;

	
	double totalGrossPrice,totalNetPrice;
	TextView txtTotalInvoiceAmount;
	protected boolean isDialogOpenFirstTime = true;
	boolean isSmallLayoutActivated = false;
	int whichLayoutOpen = 1;
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;

	DBManager db = null;

	
	class FetchDistinctDistributorDataListOfOrderConfirm extends AsyncTask<String, Void, Void> {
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
				// An exception here is only logged, so the list keeps its earlier value, or null
				// on a first run, and onPostExecute decides from that.
				distinctDistributorDataListOfOrder = db.GetDistinctDistributorDataOfOrder();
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
			// A null list (the query threw) and an empty list both end in the "No order to send"
			// dialog instead of opening layout 3.
			if (distinctDistributorDataListOfOrder != null && distinctDistributorDataListOfOrder.size() != 0) {
				// CHECK EREY DISTRIBUTOR LIST
				boolean flag = true;
				for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
					if (distinctDistributorDataListOfOrder.get(i).getDistributorId() == null || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("") || distinctDistributorDataListOfOrder.get(i).getDistributorId().equals("0")) {
						Toast.makeText(TakeOrderInvoice.this, "Please select distributor", Toast.LENGTH_LONG).show();
						flag = true;
						break;
					}
				}
				if (flag)
					setLayoout(3);
			} else {
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
				alertDialog.setTitle("Message.");
				alertDialog.setMessage("No order to send");
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
			super.onPostExecute(result);
		}
	}

	class FetchOrderListOfAllDistributor extends AsyncTask<String, Void, Void> {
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
				// The cast checks that the application object is a SoloApplication; the result is
				// not used.
				SoloApplication soloApplication = (SoloApplication) getApplication();
				// Works through distributors in list order and reuses mOrderOfParticularCategory
				// and the total fields, so after the loop they hold only the last distributor that
				// had orders.
				for (int m = 0; m < distinctDistributorDataListOfOrder.size(); m++) {
					mOrderOfParticularCategory = db.getOrderListByDistributorId(distinctDistributorDataListOfOrder.get(m).getDistributorId());
					// Calculate Invoice Amount
					if ( mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {

						// Totals restart for each distributor so one distributor's discounts never
						// carry into the next.
						totalGrossPrice = 0;
						totalNetPrice = 0;
						double totalDiscountValue = 0;
						double totalDiscountAmountOforder = 0;
						for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
							
							// A null item price skips the line's discount as well; an empty price
							// still falls through to the discount branch, where a percent type
							// then fails to parse.
							if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
								if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
									totalGrossPrice = totalGrossPrice+Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice().toString());
									
								
								// Chk Order Discount
								if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2"))  //Amount Type
									totalDiscountAmountOforder = totalDiscountAmountOforder+Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
								else if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3"))
									totalDiscountAmountOforder = totalDiscountAmountOforder+0;
								else if(String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1"))  //Percent type
								{	
									// Percent discount is taken on the line price, e.g. price 500
									// at percentage 10 gives 500 * 10 / 100 = 50 off.
									double itemTOtalPriceForOrderDiscount=Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice());
									totalDiscountValue=(Double.parseDouble(mOrderOfParticularCategory.get(i).getDiscountPercentage())*itemTOtalPriceForOrderDiscount)/100;				
									totalDiscountAmountOforder = totalDiscountAmountOforder+totalDiscountValue;
								}
							}
						}
						// Net price is gross minus line discounts, e.g. gross 1000 with 50 and 30
						// off gives 920; this is the value the combo schemes are checked against.
						totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;
	
						//Caluclate Combo Details
						checkComboSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(m).getDistributorId());
						
						//CaLCULATE dISCOUNT Value
						double totalComboDiscountValue=0;
						double totalDiscountAmountOfComboOrder=0;
						if (comboSchemeListForAllOrderToSend != null) {
							for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
								// Combo schemes for every distributor share one list, so only
								// entries carrying this distributor's id are summed here.
								if (comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distinctDistributorDataListOfOrder.get(m).getDistributorId())) {
									if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("2"))  //Amount Type
										totalDiscountAmountOfComboOrder=totalDiscountAmountOfComboOrder+Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
									else if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("3"))
										totalDiscountAmountOfComboOrder = totalDiscountAmountOfComboOrder+0;
									else if(String.valueOf(comboSchemeListForAllOrderToSend.get(i).getDiscountType()).equals("1"))  //Percent type
									{
										// Combo percent discounts apply to the scheme's total item
										// value, not to the order net, e.g. items worth 400 at 5
										// gives 20 off.
										double itemTotalPriceForComboScheme=Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());
										totalComboDiscountValue=(Double.parseDouble(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage())*itemTotalPriceForComboScheme)/100;
										totalDiscountAmountOfComboOrder=totalDiscountAmountOfComboOrder+totalComboDiscountValue;
									}			
								}
							}
						}
						// Invoice schemes are checked against the net after both line and combo
						// discounts, e.g. 920 - 20 = 900.
						totalNetPrice=totalNetPrice-totalDiscountAmountOfComboOrder;
							
						
						//CHECK INVOICE SCHEME
						CheckInvoiceSchemesAll(String.valueOf(totalNetPrice),distinctDistributorDataListOfOrder.get(m).getDistributorId());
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
			// The per-distributor fetch only begins after all distributors are totalled; it starts
			// even if the loop above failed.
			new FetchOrderListOfParticularDistributor().execute(selectedDistributorIdOfDialog);
			super.onPostExecute(result);
		}
	}
	
	
	class FetchOrderListOfParticularCategory extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(TakeOrderInvoice.this);
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(false);
			pd.setMessage("Please wait...fetch order list of particular category");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				SoloApplication soloApplication = (SoloApplication) getApplication();
				// checkForAllCategory is passed through to choose between one category and all
				// categories.
				mOrderOfParticularCategory = db.getOrderListByCategoryId(params[0], checkForAllCategory);

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// Dismissing can throw once the activity is gone, so this is guarded before the
				// list and total are updated.
				if (pd != null && pd.isShowing()) {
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
			// A non-empty result opens the adapter and recomputes the total for this category with
			// the same line-discount rules used per distributor, without combo or invoice schemes.
			if (mOrderOfParticularCategory != null && mOrderOfParticularCategory.size() != 0) {
				confirmOrderScreenShouldOpen = true;
				// Both branches reset these two fields the same way, so reopening the screen
				// starts from a clean state.
				countforOrder = 0;

				// Adapter Defined For order of particular Category
				setOrderCategoryListAdapter();

				// Calculate Invoice Amount
				totalGrossPrice = 0;
				totalNetPrice = 0;
				double totalDiscountValue = 0;
				double totalDiscountAmountOforder = 0;
				for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {

					if (mOrderOfParticularCategory.get(i).getItemTotalPrice() != null) {
						if (!mOrderOfParticularCategory.get(i).getItemTotalPrice().equals(""))
							totalGrossPrice = totalGrossPrice
									+ Double.parseDouble(mOrderOfParticularCategory.get(i).getItemTotalPrice()
											.toString());

						// Chk Order Discount
						if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("2")) // Amount
																												// Type
							totalDiscountAmountOforder = totalDiscountAmountOforder
									+ Double.parseDouble(mOrderOfParticularCategory.get(i).getTotalDiscountAmount());
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("3"))
							totalDiscountAmountOforder = totalDiscountAmountOforder + 0;
						else if (String.valueOf(mOrderOfParticularCategory.get(i).getDiscountType()).equals("1")) // Percent
																													// type
						{
							double itemTOtalPriceForOrderDiscount = Double.parseDouble(mOrderOfParticularCategory.get(i)
									.getItemTotalPrice());
							totalDiscountValue = (Double.parseDouble(mOrderOfParticularCategory.get(i)
									.getDiscountPercentage()) * itemTOtalPriceForOrderDiscount) / 100;
							totalDiscountAmountOforder = totalDiscountAmountOforder + totalDiscountValue;
						}
					}
				}
				// Calculation Net amount of order
				totalNetPrice = totalGrossPrice - totalDiscountAmountOforder;

				// Display in Order page
				txtTotalInvoiceAmount.setText(String.format("%.2f", Double.parseDouble(String.valueOf(totalNetPrice))));
			} else { // No Order Confirm Found

				confirmOrderScreenShouldOpen = true;
				countforOrder = 0;
				// The small layout beyond its first screen gets a single row that cannot be tapped
				// in place of the normal adapter.
				if (isSmallLayoutActivated && whichLayoutOpen > 1) {
					String category[] = { "No item is added for this category" };
					ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TakeOrderInvoice.this,
							android.R.layout.simple_list_item_1, category) {
						@Override
						public boolean isEnabled(int position) {
							return false;
						}
					};
					OrderCategoryList.setAdapter(dataAdapter);

				} else {
					setOrderCategoryListAdapter();
				}

				// Display in Order page
				txtTotalInvoiceAmount.setText("0");

				// If Category Data doesnt find then order pop up menu shd come
				if (isDialogOpenFirstTime == false) {

					if (isSmallLayoutActivated) {
						AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderInvoice.this);
						alertDialog.setTitle("Message.");
						alertDialog.setMessage("No order to send");
						alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Pressing OK resets the first-time flag, so the next empty result
								// will not show the alert again until it is cleared once more.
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
			}

			super.onPostExecute(result);
		}
	}

	
}
