package com.fennevex.gopal.ui;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class DistributorOrderList extends Activity
{
	List<DistributorOrderDetailsBean> mOrderDetailsList;
	List<OrderHistoryDAO> mOrderList;
	TextView txtNetTotalPrice;
	TextView txtSchemeTotalPrice;
	TextView txtFreeItemName;
	TextView txtFreeItemQuantity;
	TextView txtGrandTotalPrice;
	TextView txtFreeItemCode;
	int selectedListItemIdOfOrderList;
	String selectedRetailerId;

	List<DiscountDAO> mDiscountDAOInvoiceWiseList;
	List<DiscountDAO> mComboDiscountDAOList;
	List<OrderComboDiscountHistoryDAO> mOrderComboDiscountList;
	String selectedDiscountIdOfTotalInvoiceAmount;
	String selectedRetailerStateId;
	String selectedRetailerCityId;
	LinearLayout layoutComboSchemes;

	/**
	 * Recomputes the invoice level scheme for the selected order after its net amount changes, and
	 * writes the result into the order entry and the total text views. The argument must parse as
	 * a double.
	 */
	public void CheckInvoiceSchemes(String totalNetPriceForInvoiceScheme)
	{
		clearInvoiceAmountTextView();
		double percentageDiscountAmount, totalGrandAmount;
		String totalDiscountAmount, totalNetAmount, totalFreeItemQuantity;
		String totalFreeDiscountAmount;
		DiscountEngine disEng = new DiscountEngine(
				((SoloApplication) getApplication()));

		try
		{
			mDiscountDAOInvoiceWiseList = disEng.getSchemeOnInvoice(
					totalNetPriceForInvoiceScheme, selectedRetailerStateId,
					selectedRetailerCityId, selectedRetailerId, true);
			Log.d("DistributorOrderList",
					selectedDiscountIdOfTotalInvoiceAmount);
			if (mDiscountDAOInvoiceWiseList == null
					|| mDiscountDAOInvoiceWiseList.size() <= 0)
			{
				mOrderList.get(selectedListItemIdOfOrderList)
						.setAcctotalInvoiceAmt(
								String.format(
										"%.2f",
										Double.parseDouble(
												String.valueOf(totalNetPriceForInvoiceScheme))));
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccDisType("");
				mOrderList.get(selectedListItemIdOfOrderList)
						.setAccFreeItmId("");
				mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
						"");
			}
			else
			{
				boolean invoiceSchemeAvailableOnNewInvoiceAmount = false;
				int positionOfSelectedDiscount = 0;
				for (int i = 0; i < mDiscountDAOInvoiceWiseList.size(); i++)
				{
					// The scheme the order already carries is kept only if its id is still offered
					// for the new amount. The search stops at the first match, so with duplicate
					// ids the earliest one wins.
					if (mDiscountDAOInvoiceWiseList.get(i).getDiscountId()
							.equals(selectedDiscountIdOfTotalInvoiceAmount))
					{
						positionOfSelectedDiscount = i;
						invoiceSchemeAvailableOnNewInvoiceAmount = true;
						break;
					}
				}
				// If the previous scheme is not offered any more, the order falls back to the
				// plain net amount with no discount, the same as when no scheme is returned at
				// all.
				if (!invoiceSchemeAvailableOnNewInvoiceAmount)
				{
					mOrderList.get(selectedListItemIdOfOrderList)
							.setAcctotalInvoiceAmt(
									String.format(
											"%.2f",
											Double.parseDouble(
													String.valueOf(totalNetPriceForInvoiceScheme))));
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
							"");
					mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
							"");
				}
				else
				{
					// The type codes are compared as strings. "1" is a percentage discount, "2" is
					// a flat amount from getTotalDiscountAmount, and "3" is a free item read from
					// the first FocDetailData entry. Any other type leaves the order entry and
					// text views as clearAvailable left them.
					if (mDiscountDAOInvoiceWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("1"))
					{
						// When the discount applies on "4", the percentage is taken on the
						// scheme's own getTotalValue, not on the invoice amount. For example, a
						// total value of 800 at 10 gives 80, even if the invoice is 1000.
						if (mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getDiscountApplicableOn().equals("4"))
						{
							percentageDiscountAmount = (Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getTotalValue()) * Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getDiscountPercentage())) / 100;
						}
						else
						{
							// Otherwise the percentage is taken on the full net amount. For
							// example, 1000 at 5 gives 50.00 off and a grand total of 950.00.
							percentageDiscountAmount = (Double.parseDouble(totalNetPriceForInvoiceScheme) * Double
									.parseDouble(mDiscountDAOInvoiceWiseList
											.get(positionOfSelectedDiscount)
											.getDiscountPercentage())) / 100;
						}

						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalGrandAmount = Double
								.parseDouble(totalNetPriceForInvoiceScheme)
								- percentageDiscountAmount;

						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", percentageDiscountAmount));
						// The discount id, percentage, type and free item fields are copied from
						// the order entry's own current values, not from the matched scheme. Only
						// the amounts come from the scheme.
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty()); 

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice
								.setText(String.format("%.2f", Double
										.parseDouble(String
												.valueOf(percentageDiscountAmount))));
						txtGrandTotalPrice
								.setText(String.format("%.2f", Double
										.parseDouble(String
												.valueOf(totalGrandAmount))));
						txtFreeItemName
								.setText(mOrderList
										.get(selectedListItemIdOfOrderList)
										.getDisPercentage() + "" + "% Off");
					}
					else if (mDiscountDAOInvoiceWiseList
							.get(positionOfSelectedDiscount).getDiscountType()
							.equals("2"))
					{
						totalDiscountAmount = mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getTotalDiscountAmount();
						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalGrandAmount = Double
								.parseDouble(totalNetPriceForInvoiceScheme)
								- Double.parseDouble(mDiscountDAOInvoiceWiseList
										.get(positionOfSelectedDiscount)
										.getTotalDiscountAmount());
						
						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", Double.parseDouble(totalDiscountAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemQty());  

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalDiscountAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f",Double.parseDouble(String.valueOf(totalGrandAmount))));
						txtFreeItemName.setText("Rs. "+ String.format("%.2f",Double.parseDouble(totalDiscountAmount)) + " Off");
					}
					else if (mDiscountDAOInvoiceWiseList.get(positionOfSelectedDiscount).getDiscountType().equals("3"))
					{
						totalNetAmount = totalNetPriceForInvoiceScheme;
						totalFreeDiscountAmount = "0";
						// A free item scheme leaves the grand total equal to the net amount and
						// stores the discount amount as 0.00.
						totalGrandAmount = Double.parseDouble(totalNetPriceForInvoiceScheme);
						// Only the first FocDetailData entry is read. An empty list throws here,
						// and the catch then leaves the earlier fields unchanged.
						totalFreeItemQuantity = ((FocDetailData) mDiscountDAOInvoiceWiseList
								.get(positionOfSelectedDiscount)
								.getFocDetailObjList().get(0)).getTotalFreeQty();

						mOrderList.get(selectedListItemIdOfOrderList)
								.setAcctotalInvoiceAmt(
										String.format("%.2f", totalGrandAmount));
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisAmt(
								String.format("%.2f", Double.parseDouble(totalFreeDiscountAmount)));
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmQty(
								totalFreeItemQuantity);
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisId(
								mOrderList.get(selectedListItemIdOfOrderList).getDiscountId());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisPer(
								mOrderList.get(selectedListItemIdOfOrderList).getDisPercentage());
						mOrderList.get(selectedListItemIdOfOrderList).setAccDisType(
								mOrderList.get(selectedListItemIdOfOrderList).getDisType());
						mOrderList.get(selectedListItemIdOfOrderList).setAccFreeItmId(
								mOrderList.get(selectedListItemIdOfOrderList).getFreeItemId());

						txtNetTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalNetAmount)));
						txtSchemeTotalPrice.setText(String.format("%.2f",Double.parseDouble(totalFreeDiscountAmount)));
						txtGrandTotalPrice.setText(String.format("%.2f",totalGrandAmount));
						txtFreeItemQuantity.setText(totalFreeItemQuantity);
						txtFreeItemName
								.setText(((FocDetailData) mDiscountDAOInvoiceWiseList
										.get(positionOfSelectedDiscount).getFocDetailObjList().get(0)).getFreeItemName());
						txtFreeItemCode.setText(((FocDetailData) mDiscountDAOInvoiceWiseList.get(positionOfSelectedDiscount).getFocDetailObjList().get(0)).getFreeItemCode());
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Re-evaluates combo schemes against the order lines that are free of other discounts. It
	 * updates the status and accepted values of each combo on the order, and whether the combo
	 * layout is visible.
	 */
	public void CheckComboSchemes()
	{
		DiscountEngine disEng = new DiscountEngine(((SoloApplication) getApplication()));

		try
		{
			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();

			if (mOrderDetailsList != null)
			{
				for (DistributorOrderDetailsBean orderList : mOrderDetailsList)
				{
					// Only lines with no discount id, or with discount status "5", are offered to
					// the combo check. Lines tied to another active discount are left out. Note
					// that getDiscountStatus is called on every line that has a discount id.
					if (orderList.getDiscountId() == null)
					{
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
					else if (orderList.getDiscountStatus().equals("5"))
					{
						PurchasedOrderBean order = new PurchasedOrderBean();
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}

			mComboDiscountDAOList = disEng.getComboScheme(
					selectedRetailerStateId, selectedRetailerCityId,
					selectedRetailerId, purchasedOrderList, true);
			if (mComboDiscountDAOList != null
					&& mComboDiscountDAOList.size() > 0)
			{
				// Each combo already on the order is matched by discount id against the schemes
				// that still qualify. A match marks it status "4" and a missing one marks it "5".
				// If several schemes share an id, the last match overwrites the earlier ones.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					boolean checkDiscountAppliedOrNot = false;
					for (int j = 0; j < mComboDiscountDAOList.size(); j++)
					{
						if (mComboDiscountDAOList.get(j).getDiscountId()
								.equals(mOrderComboDiscountList.get(i)
										.getDiscountId()))
						{
							// The accepted item ids are stored as a comma-joined list with no
							// trailing comma, for example "12,15,20". A missing or empty item list
							// stores "".
							if (mComboDiscountDAOList.get(j).getComboitemList() != null && mComboDiscountDAOList.get(j).getComboitemList().size() != 0)
							{
								StringBuilder comboItemList = new StringBuilder();
								for (int k = 0; k < mComboDiscountDAOList
										.get(j).getComboitemList().size(); k++)
								{
									if (k == mComboDiscountDAOList.get(j)
											.getComboitemList().size() - 1)
									{
										comboItemList.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId());
									}
									else
									{
										comboItemList.append(((ComboItemList) mComboDiscountDAOList.get(j).getComboitemList().get(k)).getItemId()).append(",");
									}
								}
								mOrderComboDiscountList.get(i).setAcceptedItemId(comboItemList.toString());
							}
							else
							{
								mOrderComboDiscountList.get(i).setAcceptedItemId("");
							}
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountId(mComboDiscountDAOList
											.get(j).getDiscountId());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountPercentage(mComboDiscountDAOList
											.get(j).getDiscountPercentage());
							mOrderComboDiscountList.get(i)
									.setAcceptedDiscountDesc(
											mComboDiscountDAOList.get(j)
													.getDiscountDesc());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedDiscountType(mComboDiscountDAOList
											.get(j).getDiscountType());
							// Every matched combo reads the first free item detail, whatever its
							// type, so the scheme must carry at least one entry.
							mOrderComboDiscountList
									.get(i)
									.setAcceptedFreeItemId(((FocDetailData) mComboDiscountDAOList
											.get(j).getFocDetailObjList().get(0))
											.getFreeItemId());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedTotalFreeQuantity(((FocDetailData) mComboDiscountDAOList
											.get(j).getFocDetailObjList().get(0))
											.getTotalFreeQty());
							mOrderComboDiscountList
									.get(i)
									.setAcceptedTotalValueOfItems(
											mComboDiscountDAOList.get(j)
													.getTotalValue());

							// A percentage combo is applied to the combo's total value. For
							// example, 500 at 4 gives "20.00". Any other type uses the scheme's
							// flat total discount amount.
							if (mComboDiscountDAOList.get(j).getDiscountType()
									.equals("1"))
							{
								double percentageDiscountAmount = (Double
										.parseDouble(mComboDiscountDAOList
												.get(j).getTotalValue()) * Double
										.parseDouble(mComboDiscountDAOList
												.get(j).getDiscountPercentage())) / 100;

								mOrderComboDiscountList
										.get(i)
										.setAcceptedDiscountAmount(
												String.format("%.2f", Double.parseDouble(String.valueOf(percentageDiscountAmount))));
							}
							else
							{
								mOrderComboDiscountList
										.get(i)
										.setAcceptedDiscountAmount(
												String.format("%.2f", Double.parseDouble(mComboDiscountDAOList
														.get(j).getTotalDiscountAmount().toString())));
							}
							mOrderComboDiscountList.get(i).setStatus("4");
							checkDiscountAppliedOrNot = true;
						}
					}
					if (!checkDiscountAppliedOrNot)
					{
						mOrderComboDiscountList.get(i).setStatus("5");
						mOrderComboDiscountList.get(i)
								.setAcceptedDiscountAmount("0");
						mOrderComboDiscountList.get(i)
								.setAcceptedTotalFreeQuantity("0");
					}
				}
			}
			else
			{
				// With no qualifying combos at all, every existing combo is marked rejected, with
				// a zero amount and zero free quantity.
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					mOrderComboDiscountList.get(i).setStatus("5");
					mOrderComboDiscountList.get(i)
							.setAcceptedDiscountAmount("0");
					mOrderComboDiscountList.get(i)
							.setAcceptedTotalFreeQuantity("0");
				}
			}

			// This null check comes after the loops above, which already dereference
			// mOrderComboDiscountList.
			if (mOrderComboDiscountList != null
					&& mOrderComboDiscountList.size() != 0)
			{
				boolean comboApplied = false;
				for (int i = 0; i < mOrderComboDiscountList.size(); i++)
				{
					if (mOrderComboDiscountList.get(i).getStatus().equals("4"))
					{
						comboApplied = true;
						break;
					}
				}
				// The combo section is shown only while at least one combo has status "4". With no
				// combos on the order, its visibility is left unchanged.
				if (!comboApplied)
				{
					layoutComboSchemes.setVisibility(View.GONE);
				}
				else
				{
					layoutComboSchemes.setVisibility(View.VISIBLE);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
