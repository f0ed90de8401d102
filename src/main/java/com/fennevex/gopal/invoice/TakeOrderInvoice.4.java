package com.fennevex.gopal.invoice;

import android.app.Activity;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboItemList;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.PurchasedOrderBean;
import com.fennevex.gopal.utility.DiscountEngine;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that collects, per distributor, the combo and invoice schemes to be sent with an order.
 * Each list keeps at most one distributor's set of entries, keyed by distributor id.
 */
public class TakeOrderInvoice extends Activity {
	SoloApplication app;
	String retailerId;
	List<DiscountDAO> tempDiscountDaoForId;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DiscountDAO> mDiscountDAOInvoiceWiseList = null;
	int selectedPositionOfInvoiceScheme = 0;
	List<DiscountDAO> discountDAOListInvoiceWiseAfterCheckingExNonEx = null;
	List<DiscountDAO> discountDAOListComboWise = null;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	double openPercentageEnter = 0.0;
	String dialogRadioButtonSelected = "";
	
	/**
	 * Runs the combo scheme check only on lines that carry no invoice discount, then stores the
	 * result for the given distributor. If anything in the try block throws, the exception is only
	 * printed. The store step still runs with whatever discountDAOListComboWise held before, which
	 * may be null or the previous result.
	 */
	public void checkComboSchemesAll(String totalNetPriceForInvoiceScheme,final String distributorId) {

		// discount engine backed by the application object
		DiscountEngine disEng = new DiscountEngine(
				(SoloApplication) getApplication());

		try {

			List<PurchasedOrderBean> purchasedOrderList = new ArrayList<PurchasedOrderBean>();
			if (mOrderOfParticularCategory != null) {
				for (OrderOfParticularCategoryBean orderList : mOrderOfParticularCategory) {

					// A non-null discount id means an invoice scheme already covers this line.
					// Such lines are kept out of the combo check so one line is not discounted
					// twice.
					if (orderList.getDiscountId() != null) {

						// already invoice scheme applied

					} else {
						// no invoice scheme applied.so we can apply combo
						// scheme here
						PurchasedOrderBean order = new PurchasedOrderBean();
						// Only id, code, name and total price are copied. The combo check receives
						// no other field of the line.
						order.setItemId(orderList.getItemId());
						order.setItemCode(orderList.getItemCode());
						order.setItemName(orderList.getItemName());
						order.setItemTotalPrice(orderList.getItemTotalPrice());
						purchasedOrderList.add(order);
					}
				}
			}

			// check combo scheme wise
			discountDAOListComboWise = disEng.getComboScheme(
					app.getStateId(), app.getCityId(), retailerId,
					purchasedOrderList);

			// generate user scheme description of the invoice schemes
			generateUserSchemeDescriptionOfInvoice(mDiscountDAOInvoiceWiseList);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs outside the try, so a failed combo check still reaches the store step.
		insertComboSchemeInBean(distributorId);
	}

	/**
	 * comboSchemeListForAllOrderToSend must be initialised before this is called, since size() is
	 * called on it directly. A distributor seen for the first time gets its entries appended. For
	 * a known distributor, all of its old entries are removed first and the current combo results
	 * are added in their place. An empty or null result only adds nothing.
	 */
	public void insertComboSchemeInBean(String selectedDistributorIdOfDialog) {
		if(comboSchemeListForAllOrderToSend.size()==0)
		{
			if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

				for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

					ComboSchemeBean object = new ComboSchemeBean();
					object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

					if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

						// Joins the combo item ids with commas and no trailing comma, e.g. items
						// 12, 15 and 20 give "12,15,20".
						StringBuilder comboItemList=new StringBuilder();
						for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
							if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
							{
								comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
							}else
							{
								comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
							}
						}
						object.setItemId(comboItemList.toString());

					} else {

						object.setItemId("");
					}

					object.setDistributorId(selectedDistributorIdOfDialog);
					object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
					// Type "1" is a percentage combo, so the amount is worked out from the item
					// total: total "500" at percentage "10" gives 500 * 10 / 100 = 50.0, stored as
					// "50.00". Any other type takes the amount from the scheme as given. Both
					// strings must parse as numbers, or parseDouble throws.
					if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
						double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
						double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
						object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

					} else {

						object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
					}
					object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

					// Only the first free-item entry is recorded. When there is none, the free
					// item id and quantity become empty strings and the name and code are left
					// unset.
					if (this.discountDAOListComboWise.get(i)
							.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

						object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
						object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
						object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
						object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

					} else {

						object.setFreeItemId("");
						object.setTotalFreeQuantity("");
					}
					object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
					object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
					object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
					// Every stored combo entry is written with status "1".
					object.setStatus("1");
					comboSchemeListForAllOrderToSend.add(object);
				}
			}
		}else if(comboSchemeListForAllOrderToSend.size()>0)
		{
			boolean isNewObject=true;
			for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++)
			{
				// The first matching distributor id is enough to decide between append and
				// replace. Existing entries must have a non-null distributor id, since equals is
				// called on it.
				if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
				{
					isNewObject=false;
					break;
				}
			}
			if(isNewObject)
			{

				if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

					for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

						ComboSchemeBean object = new ComboSchemeBean();
						object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

						if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

							StringBuilder comboItemList=new StringBuilder();
							for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							}
							object.setItemId(comboItemList.toString());

						} else {

							object.setItemId("");
						}

						object.setDistributorId(selectedDistributorIdOfDialog);
						object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
						if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
							double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
							object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

						} else {

							object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

						if (this.discountDAOListComboWise.get(i)
								.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

							object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

						} else {

							object.setFreeItemId("");
							object.setTotalFreeQuantity("");
						}
						object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
						object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
						object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
						object.setStatus("1");
						comboSchemeListForAllOrderToSend.add(object);
					}
				}
			}else
			{
				// Removes every entry of this distributor, not only the first one. The replacement
				// set is then added below.
				for(int j=0;j<comboSchemeListForAllOrderToSend.size();j++)
				{
					if(comboSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
					{
						// After remove the later entries shift left by one, so j is stepped back.
						// Without that, the entry that moved into slot j would be skipped.
						comboSchemeListForAllOrderToSend.remove(j);
						j=j-1;
					}
				}
				
				if (this.discountDAOListComboWise != null&& this.discountDAOListComboWise.size() != 0) {

					for (int i = 0; i < this.discountDAOListComboWise.size(); i++) {

						ComboSchemeBean object = new ComboSchemeBean();
						object.setDiscountId(this.discountDAOListComboWise.get(i).getDiscountId());

						if (this.discountDAOListComboWise.get(i).getComboitemList() != null&& this.discountDAOListComboWise.get(i).getComboitemList().size() != 0) {

							StringBuilder comboItemList=new StringBuilder();
							for (int j = 0; j < this.discountDAOListComboWise.get(i).getComboitemList().size(); j++) {
								if(j==this.discountDAOListComboWise.get(i).getComboitemList().size()-1)
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId());
								}else
								{
									comboItemList.append(((ComboItemList) this.discountDAOListComboWise.get(i).getComboitemList().get(j)).getItemId()).append(",");
								}
							}
							object.setItemId(comboItemList.toString());

						} else {

							object.setItemId("");
						}

						object.setDistributorId(selectedDistributorIdOfDialog);
						object.setDiscountType(this.discountDAOListComboWise.get(i).getDiscountType());
						if (this.discountDAOListComboWise.get(i).getDiscountType().equals("1")) {
							double d1 = Double.parseDouble(this.discountDAOListComboWise.get(i).getTotalValue());
							double d2 = Double.parseDouble(this.discountDAOListComboWise.get(i).getDiscountPercentage()) * d1 / 100;
							object.setDiscountAmount(String.format("%.2f",Double.parseDouble(String.valueOf(d2))));

						} else {

							object.setDiscountAmount(this.discountDAOListComboWise.get(i).getTotalDiscountAmount());
						}
						object.setDiscountPercentage(this.discountDAOListComboWise.get(i).getDiscountPercentage());

						if (this.discountDAOListComboWise.get(i)
								.getFocDetailObjList() != null&& this.discountDAOListComboWise.get(i).getFocDetailObjList().size() != 0) {

							object.setFreeItemId(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemId());
							object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getTotalFreeQty());
							object.setFreeItemName(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemName());
							object.setFreeItemCode(((FocDetailData) this.discountDAOListComboWise.get(i).getFocDetailObjList().get(0)).getFreeItemCode());

						} else {

							object.setFreeItemId("");
							object.setTotalFreeQuantity("");
						}
						object.setDiscountDesc(this.discountDAOListComboWise.get(i).getDiscountDesc());
						object.setUserSchemeDesc(this.discountDAOListComboWise.get(i).getUserSchemeDescription());
						object.setTotalValueOfItems(this.discountDAOListComboWise.get(i).getTotalValue());
						object.setStatus("1");
						comboSchemeListForAllOrderToSend.add(object);
					}
				}
			}
		
		}
	}
	
	/**
	 * Keeps one invoice scheme entry per distributor. A new distributor gets an appended entry,
	 * and an existing one has its first matching entry overwritten. The scheme is read from
	 * discountDAOListInvoiceWiseAfterCheckingExNonEx at selectedPositionOfInvoiceScheme, so that
	 * index must be valid. The chosen scheme also needs at least one free-item entry, because
	 * get(0) is called on that list unconditionally.
	 */
	public void insertInvoiceSchemeInBean(String selectedDistributorIdOfDialog,String totalInvoiceAmount,String totalInvoiceDiscountAmount) {
		// inserting invoice in bean class
		// if an entry for the same distributor id already exists,
		// update that entry in place; otherwise add a new one
		if(invoiceSchemeListForAllOrderToSend.size()==0)
		{

			InvoiceSchemeBean object = new InvoiceSchemeBean();
			object.setDistributorId(selectedDistributorIdOfDialog);
			object.setTotalInvoiceAmount(totalInvoiceAmount);
			object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
			object.setDiscountAmount(totalInvoiceDiscountAmount);
			// An open type scheme ("1") takes its value from the dialog rather than the scheme.
			// For "Percentage", the percentage is openPercentageEnter. For "Cash", the percentage
			// is "0". With any other radio value, neither the percentage nor the id is set here.
			if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
				if (dialogRadioButtonSelected.equals("Percentage")) {
					object.setDiscountPercentage(String.valueOf(openPercentageEnter));
					// The id comes from whichever of the first two entries in tempDiscountDaoForId
					// matches the chosen kind: type "1" for percentage, "2" for cash. If index 0
					// does not match and there is no index 1, no id is set. tempDiscountDaoForId
					// must hold at least one entry.
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
						object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
					} else if (tempDiscountDaoForId.size() > 1) {
						object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
					}
				} else if (dialogRadioButtonSelected.equals("Cash")) {

					// percantage=0
					object.setDiscountPercentage("0");
					// Cash mode looks for type "2" at index 0 and otherwise falls back to index 1
					// when present.
					if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

						object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

					} else if (tempDiscountDaoForId.size() > 1) {

						object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

					}
				}

			} else {

				// Non-open schemes copy their fixed percentage and leave the discount id as the
				// bean's default.
				object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
			}
			// Only the first free-item entry of the chosen scheme is recorded.
			object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
			object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
			object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
			object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
			invoiceSchemeListForAllOrderToSend.add(object);
		}else if(invoiceSchemeListForAllOrderToSend.size()>0)
		{
			boolean isNewObject=true;
			int index=0;
			for(int j=0;j<invoiceSchemeListForAllOrderToSend.size();j++)
			{
				// The search stops at the first entry for this distributor. That entry's position
				// is what gets overwritten below.
				if(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId().equals(selectedDistributorIdOfDialog))
				{
					index=j;
					isNewObject=false;
					break;
				}
			}
			if(isNewObject)
			{
				InvoiceSchemeBean object = new InvoiceSchemeBean();
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalInvoiceAmount);
				object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				object.setDiscountAmount(totalInvoiceDiscountAmount);
				if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
					if (dialogRadioButtonSelected.equals("Percentage")) {
						object.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						} else if (tempDiscountDaoForId.size() > 1) {
							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					} else if (dialogRadioButtonSelected.equals("Cash")) {

						// percantage=0
						object.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

						} else if (tempDiscountDaoForId.size() > 1) {

							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

						}
					}

				} else {

					object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());
				invoiceSchemeListForAllOrderToSend.add(object);
				
			}else
			{
				// The existing bean is updated in place. Fields that a branch below does not set,
				// such as the id when no match is found, keep their earlier values.
				InvoiceSchemeBean object = invoiceSchemeListForAllOrderToSend.get(index);
				object.setDistributorId(selectedDistributorIdOfDialog);
				object.setTotalInvoiceAmount(totalInvoiceAmount);
				object.setDiscountType(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountType());
				object.setDiscountAmount(totalInvoiceDiscountAmount);
				if (this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getIsOpenType().equals("1")) {
					if (dialogRadioButtonSelected.equals("Percentage")) {
						object.setDiscountPercentage(String.valueOf(openPercentageEnter));
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("1")) {
							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());
						} else if (tempDiscountDaoForId.size() > 1) {
							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());
						}
					} else if (dialogRadioButtonSelected.equals("Cash")) {

						// percantage=0
						object.setDiscountPercentage("0");
						if (tempDiscountDaoForId.get(0).getDiscountType().equals("2")) {

							object.setDiscountId(tempDiscountDaoForId.get(0).getDiscountId());

						} else if (tempDiscountDaoForId.size() > 1) {

							object.setDiscountId(tempDiscountDaoForId.get(1).getDiscountId());

						}
					}

				} else {

					object.setDiscountPercentage(this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountPercentage());
				}
				object.setFreeItemId(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getFreeItemId());
				object.setTotalFreeQuantity(((FocDetailData) this.discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getFocDetailObjList().get(0)).getTotalFreeQty());
				object.setDiscountDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getDiscountDesc());
				object.setUserSchemeDesc(discountDAOListInvoiceWiseAfterCheckingExNonEx.get(selectedPositionOfInvoiceScheme).getUserSchemeDescription());

				// This stores the same object back at its own index, so the list order and size do
				// not change.
				invoiceSchemeListForAllOrderToSend.set(index,object);
				
			}
		
		}
	}
	
}
