package com.fennevex.gopal.invoice;
import android.app.Activity;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.DiscountEngine;
import com.fennevex.gopal.utility.MyLocation;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakeOrderInvoice extends Activity {

	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	List<DiscountDAO> mDiscountDAOItemWiseList=null;
	SoloApplication app;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	DBManager db = null;
	MyLocation locationLocal;
	String retailerId;
	String selectedCategoryId = "";
	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	String sendRetailerId;
	String salesmanId;
	String selectedItemCode;
	String selectedItemName;
	int priceType;

	public void insertIntoOrderTempTableWithoutLocationInfo() {

		Log.d("TakeOrder", "Order saved without location information.");

		// One timestamp is shared by every distributor's order in this batch, so all of them carry
		// the same date and time.
		Date currentDate = new Date();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		String currentDateStr = sdfDate.format(currentDate);
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		String currentTimeStr = sdfTime.format(currentDate);
		String StartTimeOfTheTakeOrder = app.getTimeOfTakeOrderStart();

		// Location updates stop before saving because this path stores empty latitude, longitude
		// and accuracy.
		locationLocal.removeUpdates();
		// Writes one order header per distinct distributor. Each header gets its own detail rows
		// and combo rows before the next distributor starts.
		for (int i = 0; i < distinctDistributorDataListOfOrder.size(); i++) {
			// Stays 0 when no invoice scheme entry has this distributor's id, so the first entry's
			// totals and discount are used.
			int k = 0;
			for (int j = 0; j < invoiceSchemeListForAllOrderToSend.size(); j++) {
				if (distinctDistributorDataListOfOrder.get(i).getDistributorId()
						.equals(invoiceSchemeListForAllOrderToSend.get(j)
								.getDistributorId())) {

					// Takes the first matching entry only. Later entries for the same distributor
					// are ignored.
					k = j;
					break;
				}

			}

			OrderTempDAO orderTempData = new OrderTempDAO();
			orderTempData.setSalesmanId(salesmanId);
			orderTempData.setDistributorId(distinctDistributorDataListOfOrder
					.get(i).getDistributorId());
			orderTempData.setRetailerId(sendRetailerId);
			orderTempData.setDateOfOrder(currentDateStr);
			orderTempData.setTimeOfOrder(currentTimeStr);
			orderTempData.setStartTimeOfOrder(StartTimeOfTheTakeOrder);
			orderTempData.setLatitude("");
			orderTempData.setLongitude("");
			orderTempData.setAccuracyLevel("");
			orderTempData.setComments("");
			// The value "2" marks an ad hoc order. Every other value, including a new-retailer
			// order, is saved as "Delivery".
			if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2"))
			{
				orderTempData.setOrderType("Adhoc");
			}
			else
			{
				orderTempData.setOrderType("Delivery");
			}
				
			orderTempData.setStatus("");
			orderTempData.setLocationProvider("");
			orderTempData.setTagId("");
			orderTempData.setTagValue("");

			orderTempData
					.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend
							.get(k).getTotalInvoiceAmount());
			orderTempData.setDisType(invoiceSchemeListForAllOrderToSend.get(k)
					.getDiscountType());
			orderTempData.setDisAmount(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountAmount());
			orderTempData.setDisPercentage(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountPercentage());
			orderTempData.setDisDescription(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountDesc());
			orderTempData.setFreeItemId(invoiceSchemeListForAllOrderToSend
					.get(k).getFreeItemId());
			orderTempData.setFreeItemQty(invoiceSchemeListForAllOrderToSend
					.get(k).getTotalFreeQuantity());
			orderTempData.setDiscountId(invoiceSchemeListForAllOrderToSend
					.get(k).getDiscountId());

			// The server-side retailer id is looked up again for each distributor, although
			// sendRetailerId is the same for all of them.
			orderTempData
					.setServerRetailerId(db
							.getServerRetailerIdByRetailerId(sendRetailerId));
			db.insertIntoOrderTempTable(orderTempData);

			
			// get last order id
			String lastOrderId = db.getLastOrderIdFromOrderTempList();

			// Detail rows are inserted before the stock update and the combo rows. Each step runs
			// once per distributor.
			insertIntoOrderDetailsTempTable(lastOrderId,
					distinctDistributorDataListOfOrder.get(i)
							.getDistributorId());
			updateStockValueForPackage();
			insertIntoOrderComboDiscountTempTable(lastOrderId,
					distinctDistributorDataListOfOrder.get(i)
							.getDistributorId());
		}

		// Runs once, after every distributor has been processed. A failure here is only printed,
		// so the saved orders stay in place.
		try {
			db.deleteAllRowOfCurrentOrderTemp();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds all detail rows for one distributor's items and inserts them in a single batch call.
	 * Type "1" rows hold the ordered item. Type "2" rows hold the discount or free goods attached
	 * to that item.
	 */
	public void insertIntoOrderDetailsTempTable(String lastOrderId,
			String disributorId) {
		List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

		// Replaces the shared field, so after this call it holds only the last distributor's
		// items.
		mOrderOfParticularCategory = db
				.getOrderListByDistributorId(disributorId);
		for (int k = 0; k < mOrderOfParticularCategory.size(); k++) {

			// Colour type 1 is a plain item. Type 2 is saved the same way but also keeps
			// zero-quantity rows. Type 3 is split into one row per colour. Items of any other
			// colour type produce no rows.
			if (mOrderOfParticularCategory.get(k).getItemColorType() == 1) {
				OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
				mOrderDetails.setOrderId(lastOrderId);
				mOrderDetails
						.setItemId(mOrderOfParticularCategory.get(k)
								.getItemId());
				mOrderDetails.setFreeItemId("");
				mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k)
						.getItemQuantity());

				mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k)
						.getItemPrice());
				mOrderDetails.setTotal(mOrderOfParticularCategory.get(k)
						.getItemTotalPrice());
				mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k)
						.getItemNorms());
				mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k)
						.getItemStocks());

			
				mOrderDetails.setCategoryId(mOrderOfParticularCategory.get(k)
						.getCategoryId());
				mOrderDetails.setDistributorId(mOrderOfParticularCategory.get(k)
						.getDistributorId());
				mOrderDetails.setItemCode(mOrderOfParticularCategory.get(k)
						.getItemCode());
				mOrderDetails.setItemName(mOrderOfParticularCategory.get(k)
						.getItemName());
				mOrderDetails.setUserSchemeDesc("");
				mOrderDetails.setDisDescription("");
				mOrderDetails.setStatus("");
				mOrderDetails.setColorId("");
				mOrderDetails.setColorType(String
						.valueOf(mOrderOfParticularCategory.get(k)
								.getItemColorType()));

				mOrderDetails.setType(String.valueOf(1));
				mOrderDetails.setPriceType(String.valueOf(priceType));

				mOrderDetails.setDiscountId("");
				mOrderDetails.setDiscountType("");
				mOrderDetails.setDiscountAmount("");
				mOrderDetails.setDiscountPercentage("");
				mOrderDetails.setTotalFreeQuantity("");

				// Integer.valueOf throws NumberFormatException for an empty or non-numeric
				// quantity. A quantity of 0 or less drops the item row, but its discount row below
				// is still added.
				if (Integer.valueOf(mOrderOfParticularCategory.get(k)
						.getItemQuantity()) > 0) {
					mOrderDetailsTempList.add(mOrderDetails);
				}

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					// Type "2" marks a discount row. Price, colour and price type stay empty
					// because they apply only to item rows.
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount.setDiscountType(String
							.valueOf(mOrderOfParticularCategory.get(k)
									.getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount
			} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 2) {

				OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
				mOrderDetails.setOrderId(lastOrderId);
				mOrderDetails
						.setItemId(mOrderOfParticularCategory.get(k)
								.getItemId());
				mOrderDetails.setFreeItemId("");
				mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k)
						.getItemQuantity());

				mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k)
						.getItemPrice());
				mOrderDetails.setTotal(mOrderOfParticularCategory.get(k)
						.getItemTotalPrice());
				mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k)
						.getItemNorms());
				mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k)
						.getItemStocks());
				
				mOrderDetails.setUserSchemeDesc("");
				mOrderDetails.setDisDescription("");
				mOrderDetails.setStatus("");
				mOrderDetails.setColorId("");
				mOrderDetails.setColorType(String
						.valueOf(mOrderOfParticularCategory.get(k)
								.getItemColorType()));
				
				mOrderDetails.setType(String.valueOf(1));
				mOrderDetails.setPriceType(String.valueOf(priceType));

				mOrderDetails.setDiscountId("");
				mOrderDetails.setDiscountType("");
				mOrderDetails.setDiscountAmount("");
				mOrderDetails.setDiscountPercentage("");
				mOrderDetails.setTotalFreeQuantity("");

				
				mOrderDetailsTempList.add(mOrderDetails);

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount
							.setDiscountType(String.valueOf(mOrderOfParticularCategory
									.get(k).getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount
			} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {
				// A type 3 item with no colour list adds no item rows, but its discount row below
				// can still be written.
				if (mOrderOfParticularCategory.get(k).getColor() != null) {

					for (int l = 0; l < mOrderOfParticularCategory.get(k)
							.getColor().size(); l++) {

						// Colours with an empty quantity string are skipped. A colour whose
						// quantity is "0" is still saved.
						if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor()
								.get(l)).getColorQuantity().equals("")) {
							OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();
							mOrderDetails.setOrderId(lastOrderId);
							mOrderDetails.setItemId(mOrderOfParticularCategory
									.get(k).getItemId());
							mOrderDetails.setFreeItemId("");
							mOrderDetails.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory
									.get(k).getColor().get(l)).getColorQuantity());

							mOrderDetails
									.setPriceValue(mOrderOfParticularCategory
											.get(k).getItemPrice());
							// The total is taken per colour, while the price is the item's single
							// price.
							mOrderDetails
									.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k)
											.getColor().get(l))
											.getColorWiseTotalPrice());

							// set norms and stock same for all color of a item
							// so that we not add double value of norms and stock
							if (l == 0) {
								mOrderDetails
										.setItemNorms(mOrderOfParticularCategory
												.get(k).getItemNorms());
								mOrderDetails
										.setItemStocks(mOrderOfParticularCategory
												.get(k).getItemStocks());
							} else {
								mOrderDetails.setItemNorms("0");
								mOrderDetails.setItemStocks("0");
							}
							

							mOrderDetails.setUserSchemeDesc("");
							mOrderDetails.setDisDescription("");
							mOrderDetails.setStatus("");
							mOrderDetails
									.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(
											k).getColor().get(l)).getColorId());
							mOrderDetails.setColorType(String
									.valueOf(mOrderOfParticularCategory.get(k)
											.getItemColorType()));

							mOrderDetails.setType(String.valueOf(1));
							mOrderDetails.setPriceType(String
									.valueOf(priceType));

							mOrderDetails.setDiscountId("");
							mOrderDetails.setDiscountType("");
							mOrderDetails.setDiscountAmount("");
							mOrderDetails.setDiscountPercentage("");
							mOrderDetails.setTotalFreeQuantity("");

							mOrderDetailsTempList.add(mOrderDetails);

						}
					}

				}

				// for Discount
				if (mOrderOfParticularCategory.get(k).getDiscountId() != null
						&& !mOrderOfParticularCategory.get(k).getDiscountId()
								.equals("")) {

					OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();
					mOrderDetailsOfDiscount.setOrderId(lastOrderId);
					mOrderDetailsOfDiscount
							.setItemId(mOrderOfParticularCategory.get(k)
									.getItemId());
					mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory
							.get(k).getFreeItemId());
					mOrderDetailsOfDiscount
							.setQuantity(mOrderOfParticularCategory.get(k)
									.getFreeItemTotalQuantity());

					mOrderDetailsOfDiscount.setPriceValue("");
					mOrderDetailsOfDiscount
							.setTotal(mOrderOfParticularCategory.get(k)
									.getTotalDiscountAmount());
					mOrderDetailsOfDiscount
							.setUserSchemeDesc(mOrderOfParticularCategory.get(k)
									.getUserSchemeDesc());
					mOrderDetailsOfDiscount
							.setDisDescription(mOrderOfParticularCategory.get(k)
									.getDiscountDesc());

					mOrderDetailsOfDiscount.setStatus("");
					mOrderDetailsOfDiscount.setColorId("");
					mOrderDetailsOfDiscount.setColorType("");
					mOrderDetailsOfDiscount.setType(String.valueOf(2));
					mOrderDetailsOfDiscount.setPriceType("");

					mOrderDetailsOfDiscount
							.setDiscountId(mOrderOfParticularCategory.get(k)
									.getDiscountId());
					mOrderDetailsOfDiscount.setDiscountType(String
							.valueOf(mOrderOfParticularCategory.get(k)
									.getDiscountType()));
					mOrderDetailsOfDiscount
							.setDiscountAmount(mOrderOfParticularCategory
									.get(k).getDiscountAmount());
					mOrderDetailsOfDiscount
							.setDiscountPercentage(mOrderOfParticularCategory
									.get(k).getDiscountPercentage());
					mOrderDetailsOfDiscount
							.setTotalFreeQuantity(mOrderOfParticularCategory
									.get(k).getFreeItemTotalQuantity());

					mOrderDetailsTempList.add(mOrderDetailsOfDiscount);

				}
				// end Discount

			}

		}

		// Called even when the list is empty, for example when the distributor has no items.
		db.insertIntoOrderDetailsTempTable(mOrderDetailsTempList);

	}

	/**
	 * Copies the active combo schemes for one distributor into rows that point to the given order
	 * id.
	 */
	public void insertIntoOrderComboDiscountTempTable(String lastOrderId,
			String disributorId) {
		// A null list means no combo schemes were computed, so nothing is inserted for any
		// distributor.
		if (comboSchemeListForAllOrderToSend == null) {
			return;
		}
		List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<OrderComboDiscountTempDAO>();
		for (int i = 0; i < comboSchemeListForAllOrderToSend.size(); i++) {
			// Only schemes with status "1" are stored. Every scheme is checked against this
			// distributor, so the whole list is scanned once per order.
			if (comboSchemeListForAllOrderToSend.get(i).getDistributorId()
					.equals(disributorId)
					&& comboSchemeListForAllOrderToSend.get(i).getStatus()
							.equals("1")) {
				OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
				object.setOrderId(lastOrderId);
				object.setDiscountId(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountId());
				object.setItemId(comboSchemeListForAllOrderToSend.get(i)
						.getItemId());
				object.setDiscountType(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountType());
				object.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountAmount());
				object.setDiscountPercentage(comboSchemeListForAllOrderToSend
						.get(i).getDiscountPercentage());
				object.setFreeItemId(comboSchemeListForAllOrderToSend.get(i)
						.getFreeItemId());
				object.setTotalFreeQuantity(comboSchemeListForAllOrderToSend
						.get(i).getTotalFreeQuantity());
				object.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i)
						.getDiscountDesc());
				object.setTotalValueOfItems(comboSchemeListForAllOrderToSend
						.get(i).getTotalValueOfItems());

				mOrderComboDiscountTempList.add(object);
			}
		}
		// Called even when no scheme matched, in which case it receives an empty list.
		db.insertIntoOrderComboDiscountTempTable(mOrderComboDiscountTempList);
	}

	/**
	 * Works out the schemes for one item, builds their user-facing description, then saves the
	 * item in the background.
	 */
	public void CheckSchemesAndSaveInDB(String selectedItemId,
			String itemQuantity, String VARIABLE_FOR_CHECKING, String selectedCategoryId)
	{

		// The engine is built from the current application object each time this method is called.
		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());
		try {
			// The scheme lookup uses the field this.selectedCategoryId, not the selectedCategoryId
			// parameter. The parameter is passed only to the background insert. If the lookup
			// throws, the stack trace is printed and the list keeps its value from an earlier
			// call.
			mDiscountDAOItemWiseList=disEng.getSchemeOnItem(selectedItemId, app.getStateId(), app.getCityId(), retailerId, this.selectedCategoryId, itemQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs with whatever list the lookup left, including null when no call has succeeded yet.
		generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList,selectedItemName,selectedItemCode);

		// The arguments are passed in this order: check flag, item id, category id. Changing the
		// order would break the background task that reads them by position.
		new InsertSelectedItemInDataBase()
		.execute(VARIABLE_FOR_CHECKING,

		selectedItemId,
		selectedCategoryId);
		
	}
	
	/**
	 * Saves the item without running the discount engine, for changes that touch only norms or
	 * stock.
	 */
	public void updateDataForNormsStockSaveInDB(String selectedItemId, String VARIABLE_FOR_CHECKING, String selectedCategoryId)
	{
		new InsertSelectedItemInDataBase()
		.execute(VARIABLE_FOR_CHECKING,

		selectedItemId,
		selectedCategoryId);
	}
}
