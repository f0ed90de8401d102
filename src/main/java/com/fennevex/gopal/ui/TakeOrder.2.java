package com.fennevex.gopal.ui;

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

public class TakeOrder extends Activity {

	String salesmanId;
	String retailerId;
	String sendRetailerId;

	List<DistributorMasterCategoryBean> distinctDistributorDataListOfOrder;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;

	List<DiscountDAO> mDiscountDAOItemWiseList = null;


	String selectedCategoryId = "";

    List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
    List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;


	int priceType;

	DBManager db = null;
    MyLocation locationLocal;
    
    SoloApplication app;

	String selectedItemName;
	String selectedItemCode;


	/**
	 * Writes one order header per distinct distributor in the current order, then its item rows
	 * and combo discounts, and finally clears the working order table.
	 */
	public void insertIntoOrderTempTableWithoutLocationInfo() {

		Log.d("TakeOrder", "Order saved without location information.");
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm").format(now);
		String startTimeOfAddOrder = app.getTimeOfTakeOrderStart();

		// Location updates are stopped first, since this path stores empty latitude, longitude and
		// accuracy instead of waiting for a fix.
		locationLocal.removeUpdates();

        // Order saved here, one per distributor
        for(int i = 0 ; i < distinctDistributorDataListOfOrder.size() ; i++){

        	int position = 0;

	        for(int j = 0 ; j < invoiceSchemeListForAllOrderToSend.size() ; j++) {

		        if (distinctDistributorDataListOfOrder.get(i).getDistributorId().equals(invoiceSchemeListForAllOrderToSend.get(j).getDistributorId())) {

	                position = j;
			        break;
		        }
	        }


	        OrderTempDAO mOrderTemp = new OrderTempDAO();

	        mOrderTemp.setSalesmanId(salesmanId);
	        mOrderTemp.setDistributorId(distinctDistributorDataListOfOrder.get(i).getDistributorId());
	        mOrderTemp.setRetailerId(sendRetailerId);
	        mOrderTemp.setDateOfOrder(date);
	        mOrderTemp.setTimeOfOrder(time);
	        mOrderTemp.setStartTimeOfOrder(startTimeOfAddOrder);
	        mOrderTemp.setLatitude("");
	        mOrderTemp.setLongitude("");
	        mOrderTemp.setAccuracyLevel("");
	        mOrderTemp.setComments("");
	        // A route type of "2" is stored as "Adhoc"; every other value, including a
	        // new-retailer order, is stored as "Yes".
	        if(app.getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder().equals("2")){
		        mOrderTemp.setOrderType("Adhoc");
	        } else {
		        mOrderTemp.setOrderType("Yes");
	        }
	        mOrderTemp.setStatus("");
	        mOrderTemp.setLocationProvider("");
	        mOrderTemp.setTagId("");
	        mOrderTemp.setTagValue("");

	        // If no invoice scheme matches this distributor, position stays 0 and the first
	        // entry's totals and discounts are used; an empty list throws here.
	        mOrderTemp.setTotalInvoiceAmount(invoiceSchemeListForAllOrderToSend.get(position).getTotalInvoiceAmount());
	        mOrderTemp.setDisType(invoiceSchemeListForAllOrderToSend.get(position).getDiscountType());
	        mOrderTemp.setDisAmount(invoiceSchemeListForAllOrderToSend.get(position).getDiscountAmount());
	        mOrderTemp.setDisPercentage(invoiceSchemeListForAllOrderToSend.get(position).getDiscountPercentage());
	        mOrderTemp.setDisDescription(invoiceSchemeListForAllOrderToSend.get(position).getDiscountDesc());
	        mOrderTemp.setFreeItemId(invoiceSchemeListForAllOrderToSend.get(position).getFreeItemId());
	        mOrderTemp.setFreeItemQty(invoiceSchemeListForAllOrderToSend.get(position).getTotalFreeQuantity());
	        mOrderTemp.setDiscountId(invoiceSchemeListForAllOrderToSend.get(position).getDiscountId());
		
			mOrderTemp.setServerRetailerId(db.getServerRetailerIdByRetailerId(sendRetailerId));

	        db.insertIntoOrderTempTable(mOrderTemp);

	        // The order id is read back as the last inserted row, so the details and combo rows
	        // below must be written before any other insert into the order temp table.
	        String lastOrderId = db.getLastOrderIdFromOrderTempList();

	        insertIntoOrderDetailsTempTable(lastOrderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());

	        insertIntoOrderComboDiscountTempTable(lastOrderId, distinctDistributorDataListOfOrder.get(i).getDistributorId());
        }

        // The current-order temp rows are cleared only after every distributor's order has been
        // copied, because the detail inserts read them through getOrderListByDistributorId.
        try{
            db.deleteAllRowOfCurrentOrderTemp();
        }catch(Exception e){
            e.printStackTrace();
        }


	}

	/**
	 * Builds the detail rows for one distributor's order. Each item gives type 1 rows for the
	 * ordered quantity and, when it carries a discount id, one extra type 2 row holding the free
	 * item and discount totals. All rows go to the database in a single call at the end.
	 */
	public void insertIntoOrderDetailsTempTable(String lastOrderId, String distributorId) {

            List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

            mOrderOfParticularCategory = db.getOrderListByDistributorId(distributorId);

			for (int k = 0 ; k < mOrderOfParticularCategory.size(); k++) {

				if (mOrderOfParticularCategory.get(k).getItemColorType() == 1) {
					OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

					mOrderDetails.setOrderId(lastOrderId);
					mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
					mOrderDetails.setFreeItemId("");
					mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k).getItemQuantity());
					mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
					mOrderDetails.setTotal(mOrderOfParticularCategory.get(k).getItemTotalPrice());
					mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
					mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
					mOrderDetails.setCategoryId(mOrderOfParticularCategory.get(k).getCategoryId());
					mOrderDetails.setDistributorId(mOrderOfParticularCategory.get(k).getDistributorId());
					mOrderDetails.setItemCode(mOrderOfParticularCategory.get(k).getItemCode());
					mOrderDetails.setItemName(mOrderOfParticularCategory.get(k).getItemName());
					mOrderDetails.setUserSchemeDesc("");
					mOrderDetails.setDisDescription("");
					mOrderDetails.setStatus("");
					mOrderDetails.setColorId("");
					mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
					mOrderDetails.setType(String.valueOf(1));
					mOrderDetails.setPriceType(String.valueOf(priceType));
					mOrderDetails.setDiscountId("");
					mOrderDetails.setDiscountType("");
					mOrderDetails.setDiscountAmount("");
					mOrderDetails.setDiscountPercentage("");
					mOrderDetails.setTotalFreeQuantity("");

					// Colour type 1 items with zero quantity get no quantity row, but their
					// discount row below is still added. A quantity that is not an integer string
					// throws NumberFormatException.
					if(Integer.valueOf(mOrderOfParticularCategory.get(k).getItemQuantity()) > 0){
					    mOrderDetailsTempList.add(mOrderDetails);
					}

					// A discount row is added only when the discount id is neither null nor empty.
					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 2) {
					// Colour type 2 rows are added whatever the quantity, and unlike type 1 they
					// set no category, distributor, item code or name.
					OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

					mOrderDetails.setOrderId(lastOrderId);
					mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
					mOrderDetails.setFreeItemId("");
					mOrderDetails.setQuantity(mOrderOfParticularCategory.get(k).getItemQuantity());
					mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
					mOrderDetails.setTotal(mOrderOfParticularCategory.get(k).getItemTotalPrice());
					mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
					mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
					mOrderDetails.setUserSchemeDesc("");
					mOrderDetails.setDisDescription("");
					mOrderDetails.setStatus("");
					mOrderDetails.setColorId("");
					mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
					mOrderDetails.setType(String.valueOf(1));
					mOrderDetails.setPriceType(String.valueOf(priceType));
					mOrderDetails.setDiscountId("");
					mOrderDetails.setDiscountType("");
					mOrderDetails.setDiscountAmount("");
					mOrderDetails.setDiscountPercentage("");
					mOrderDetails.setTotalFreeQuantity("");

					mOrderDetailsTempList.add(mOrderDetails);

					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				} else if (mOrderOfParticularCategory.get(k).getItemColorType() == 3) {

					// Colour type 3 items produce one row per colour with a non-empty quantity,
					// each carrying its own colour id and colour-wise total; the item price is
					// shared.
					if (mOrderOfParticularCategory.get(k).getColor() != null) {
						for (int l = 0; l < mOrderOfParticularCategory.get(k).getColor().size(); l++) {

							if (!((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorQuantity().equals("")) {

								OrderDetailsTempDAO mOrderDetails = new OrderDetailsTempDAO();

								mOrderDetails.setOrderId(lastOrderId);
								mOrderDetails.setItemId(mOrderOfParticularCategory.get(k).getItemId());
								mOrderDetails.setFreeItemId("");
								mOrderDetails.setQuantity(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorQuantity());
								mOrderDetails.setPriceValue(mOrderOfParticularCategory.get(k).getItemPrice());
								mOrderDetails.setTotal(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorWiseTotalPrice());

								// Norms and stocks are only recorded on the first color row
								if (l == 0) {
									mOrderDetails.setItemNorms(mOrderOfParticularCategory.get(k).getItemNorms());
									mOrderDetails.setItemStocks(mOrderOfParticularCategory.get(k).getItemStocks());
								} else {
									mOrderDetails.setItemNorms("0");
									mOrderDetails.setItemStocks("0");
								}

								mOrderDetails.setUserSchemeDesc("");
								mOrderDetails.setDisDescription("");
								mOrderDetails.setStatus("");
								mOrderDetails.setColorId(((OrderOfParticularCategoryBean.Color) mOrderOfParticularCategory.get(k).getColor().get(l)).getColorId());
								mOrderDetails.setColorType(String.valueOf(mOrderOfParticularCategory.get(k).getItemColorType()));
								mOrderDetails.setType(String.valueOf(1));
								mOrderDetails.setPriceType(String.valueOf(priceType));

								mOrderDetails.setDiscountId("");
								mOrderDetails.setDiscountType("");
								mOrderDetails.setDiscountAmount("");
								mOrderDetails.setDiscountPercentage("");
								mOrderDetails.setTotalFreeQuantity("");

								mOrderDetailsTempList.add(mOrderDetails);
							}

						}

					}

					// For colour type 3 the discount row is written once per item, not once per
					// colour.
					if (!(mOrderOfParticularCategory.get(k).getDiscountId() == null || mOrderOfParticularCategory.get(k).getDiscountId().equals(""))) {
						OrderDetailsTempDAO mOrderDetailsOfDiscount = new OrderDetailsTempDAO();

						mOrderDetailsOfDiscount.setOrderId(lastOrderId);
						mOrderDetailsOfDiscount.setItemId(mOrderOfParticularCategory.get(k).getItemId());
						mOrderDetailsOfDiscount.setFreeItemId(mOrderOfParticularCategory.get(k).getFreeItemId());
						mOrderDetailsOfDiscount.setQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());
						mOrderDetailsOfDiscount.setPriceValue("");
						mOrderDetailsOfDiscount.setTotal(mOrderOfParticularCategory.get(k).getTotalDiscountAmount());
						mOrderDetailsOfDiscount.setUserSchemeDesc(mOrderOfParticularCategory.get(k).getUserSchemeDesc());
						mOrderDetailsOfDiscount.setDisDescription(mOrderOfParticularCategory.get(k).getDiscountDesc());
						mOrderDetailsOfDiscount.setStatus("");
						mOrderDetailsOfDiscount.setColorId("");
						mOrderDetailsOfDiscount.setColorType("");
						mOrderDetailsOfDiscount.setType(String.valueOf(2));
						mOrderDetailsOfDiscount.setPriceType("");
						mOrderDetailsOfDiscount.setDiscountId(mOrderOfParticularCategory.get(k).getDiscountId());
						mOrderDetailsOfDiscount.setDiscountType(String.valueOf(mOrderOfParticularCategory.get(k).getDiscountType()));
						mOrderDetailsOfDiscount.setDiscountAmount(mOrderOfParticularCategory.get(k).getDiscountAmount());
						mOrderDetailsOfDiscount.setDiscountPercentage(mOrderOfParticularCategory.get(k).getDiscountPercentage());
						mOrderDetailsOfDiscount.setTotalFreeQuantity(mOrderOfParticularCategory.get(k).getFreeItemTotalQuantity());

						mOrderDetailsTempList.add(mOrderDetailsOfDiscount);
					}

				}

			}

            db.insertIntoOrderDetailsTempTable(mOrderDetailsTempList);

	}

	/**
	 * Copies the combo schemes of this distributor whose status is "1" into the combo discount
	 * table under the given order id. Nothing is written when the combo list is null; otherwise
	 * the insert is called even if no scheme matched.
	 */
	public void insertIntoOrderComboDiscountTempTable(String lastOrderId , String distributorId){
		if(comboSchemeListForAllOrderToSend != null){

			List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<OrderComboDiscountTempDAO>();

			for(int i = 0 ; i < comboSchemeListForAllOrderToSend.size() ; i++){

				if(comboSchemeListForAllOrderToSend.get(i).getDistributorId().equals(distributorId) && comboSchemeListForAllOrderToSend.get(i).getStatus().equals("1")){

					OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
					object.setOrderId(lastOrderId);
					object.setDiscountId(comboSchemeListForAllOrderToSend.get(i).getDiscountId());
					object.setItemId(comboSchemeListForAllOrderToSend.get(i).getItemId());
					object.setDiscountType(comboSchemeListForAllOrderToSend.get(i).getDiscountType());
					object.setDiscountAmount(comboSchemeListForAllOrderToSend.get(i).getDiscountAmount());
					object.setDiscountPercentage(comboSchemeListForAllOrderToSend.get(i).getDiscountPercentage());
					object.setFreeItemId(comboSchemeListForAllOrderToSend.get(i).getFreeItemId());
					object.setTotalFreeQuantity(comboSchemeListForAllOrderToSend.get(i).getTotalFreeQuantity());
					object.setDiscountDesc(comboSchemeListForAllOrderToSend.get(i).getDiscountDesc());
					object.setTotalValueOfItems(comboSchemeListForAllOrderToSend.get(i).getTotalValueOfItems());

					mOrderComboDiscountTempList.add(object);

				}
			}

			db.insertIntoOrderComboDiscountTempTable(mOrderComboDiscountTempList);
		}

	}
	
	/**
	 * Looks up the schemes for one item and quantity, builds the user-facing scheme description
	 * from them, then saves the item in the background.
	 */
	public void CheckSchemesAndSaveInDB(String itemId , String itemQuantity , String itemNewOrExisting , String categoryId) {

		DiscountEngine disEng = new DiscountEngine((SoloApplication) getApplication());

		// If the scheme lookup throws, the list keeps its earlier value, which may be null or
		// belong to a previous item, and is still passed on below.
		try {
			// The lookup uses the selectedCategoryId field, not the categoryId parameter, which is
			// only passed on to the save task.
			mDiscountDAOItemWiseList = disEng.getSchemeOnItem(itemId, app.getStateId(), app.getCityId(), retailerId
					, selectedCategoryId, itemQuantity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		generateUserSchemeDescriptionOfItem(mDiscountDAOItemWiseList , selectedItemName , selectedItemCode);

		new InsertSelectedItemInDataBase().execute(itemNewOrExisting, itemId, categoryId);

	}

	/**
	 * Saves the item again without rechecking schemes, for changes that only touch norms or stock.
	 */
	public void updateDataForNormsStockSaveInDB(String itemId , String itemNewOrExisting , String categoryId) {
		new InsertSelectedItemInDataBase().execute(itemNewOrExisting, itemId, categoryId);
	}
}
