package com.fennevex.gopal.network;
import android.content.SharedPreferences;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.gopal.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.gopal.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.RetailerRequestXMLSerializer;
import java.util.List;

// This file shows part of the SyncManager class. It holds the sync routines that run the
// daily and manual transactions and the helpers that fetch server XML and store it locally.
// Members used here but declared in other parts of the class:
//   int syncItemColor(String reqCategoryXml) throws Exception
//   int syncDistributorCategory(List<String> categoryId) throws Exception
//   int syncDistributorMaster() throws Exception
//   int syncColorMaster() throws Exception
//   int syncDiscountMaster(String lastUpdatedDate) throws Exception
//   int syncDiscountDetail(List<String> discountId, String updatedStatus) throws Exception
//   int syncFocDetail(List<String> focIdList) throws Exception
//   int syncDiscountItem(List<String> discountId) throws Exception
//   int syncDiscountParty(List<String> discountId, String updatedStatus) throws Exception
//   private int setRoute(String resultXML)
//   private int setRouteRetailer(String resultXML)
//   private int setRetailer(String resultXML, String syncType)
//   private int setCategory(String resultXML, String syncType)
//   private int setNewItem(String resultXML)
//   private int setItem(String resultXML, String synType)
//   private int setSalesmanCategory(String resultXML)
//   private int setPriceMaster(String resultXML)
//   private int setPriceMasterManual(String resultXML)
//   private int setPtrDetails(String resultXML)
//   private int setPTRDetailsManual(String resultXML)
//   private int setPriceCityApplicable(String resultXML, String syncType)
//   private int setItemColor(String resultXML, String syncType)
//   private int setItemColorforNewItem(String resultXML)
//   private int setDistributorMaster(String resultXML, String syncType)
//   private int setDistributorMasterStateWise(String resultXML)
//   private int setDistributorCategory(String resultXML, String syncType)
//   private int setDistributorRetailerCategory(String resultXML, String synType)
//   private int setTag(String tag_xml)
//   int syncRetailerMargins(List<String> retId) throws Exception
//   int syncRetailerDueAmount() throws Exception
//   public int syncAttendanceReportList() throws Exception
public class SyncManager {

    private String salesmanId = null;
    Connection con;
    SoloApplication app;
    DBManager dbMgr;
    Utility utility;
    SharedPreferences sharedpref;

    /**
     * Syncs the discount master and then the detail, FOC, party and item tables, first for "New"
     * discounts and then for "Update" ones. Any code other than 0 or 1005 is returned at once. The
     * starting value 1007 is returned only if an exception is thrown before any sync call assigns
     * a code.
     */
    private int synDailySchemeTransactionalUpdate() throws Exception {
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::start");
        int resultCode = 1007;

        DBManager dbmanager = app.getDbManager();
        String lastUpdatedDate = sharedpref.getString("SchemelastUpdateddate",
                "");

        try {
            // The date comes from preferences with "" as the default. Nothing in this method
            // writes that key back.
            resultCode = syncDiscountMaster(lastUpdatedDate);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Both id lists are read after the master sync, so they include rows that
            // syncDiscountMaster has just recorded in the transaction discount table.
            List<String> newDisId = dbmanager
                    .getValueFromTransactionDiscount("New");
            List<String> updatedDisId = dbmanager
                    .getValueFromTransactionDiscount("Update");
            if (newDisId != null && newDisId.size() > 0) {
                resultCode = syncDiscountDetail(newDisId, "New");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> focIdlist = dbmanager
                        .focIdforOrderBean("New");
                resultCode = syncFocDetail(focIdlist);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisparty = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_party", "New");
                resultCode = syncDiscountParty(newdisparty, "New");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisitem = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_item", "New");
                resultCode = syncDiscountItem(newdisitem);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                // The "New" temp rows are cleared only after all four dependent syncs pass. A
                // failure keeps them so the next run retries the same ids.
                dbmanager
                        .clearDataFromTempTransactionDiscount("New");
            }
            if (updatedDisId != null && updatedDisId.size() > 0) {
                resultCode = syncDiscountDetail(updatedDisId, "Update");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> focIdlist = dbmanager
                        .focIdforOrderBean("Update");
                resultCode = syncFocDetail(focIdlist);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisparty = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_party", "Update");
                resultCode = syncDiscountParty(newdisparty,
                        "Update");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisitem = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_item", "Update");
                resultCode = syncDiscountItem(newdisitem);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                dbmanager
                        .clearDataFromTempTransactionDiscount("Update");
            }
        } catch (Exception e) {
            Log.e("SyncManager.java :: synDailySchemeTransactionalUpdate() :: ",
                    e.toString());
        }
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::stop");
        return resultCode;
    }

    /**
     * Runs the daily route sync steps in a fixed order and stops at the first step that returns
     * anything other than 0 or 1005, passing that code back. Exceptions are logged and rethrown,
     * so a caller sees either an error code or an exception and never a partial success.
     */
    private int synDailyRouteTransactionalUpdate() throws Exception {
        Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
        int resultCode = 0;
        DBManager dbmanager = app.getDbManager();

        try {
            resultCode = syncAttendanceReportList();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            resultCode = syncRouteModule();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            resultCode = syncRouteRetailer();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Retailer ids for type "1" are kept in a temp table, so an interrupted run reuses the
            // same list next time. The list is rebuilt only when the stored list is present but
            // empty.
            List<String> retailerId = dbmanager.getTransactionTempId("1");
            if (retailerId != null && retailerId.size() == 0) {
                retailerId = dbmanager.getNewRetailerId();
                dbmanager.insertIntoTransactionTempId(retailerId, "1");
            }
            // This dereferences the list without a null check, so it relies on
            // getTransactionTempId returning a non-null list.
            if (retailerId.size() != 0) {
                resultCode = syncRetailerDetails(retailerId);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }

                // The distributor-retailer categories are requested for the same retailer ids as
                // the details above, so both local tables describe the same set of retailers.
                resultCode = syncDistributorRetailerCategory(
                        retailerId, "1");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }

            resultCode = syncRetailerDueAmount();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Margins are fetched for every local retailer, not only the new ones. The
            // survey-status refresh below also covers all retailers.
            List<String> retailerIdForMar = dbmanager.getAllRetailerId();
            resultCode = syncRetailerMargins(retailerIdForMar);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }

            List<String[]> retList = dbmanager
                    .getRetailerIdandDateforSurveyStatus();
            resultCode = syncRetailerDetailsManual(retList);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }

            // Type "2" follows the same resumable pattern for city ids. An empty stored list is
            // refilled from the new-city query and persisted before the price request.
            List<String> cityId = dbmanager
                    .getTransactionTempId("2");
            if (cityId != null
                    && cityId.size() == 0) {
                cityId = dbmanager
                        .getNewCityid();
                dbmanager
                        .insertIntoTransactionTempId(
                                cityId, "2");
            }
            if (cityId != null
                    && cityId.size() != 0) {
                resultCode = syncPriceCityApplicable(cityId);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }

            List<String> cityforptr = dbmanager
                    .getCityIdForPtr();
            if (cityforptr != null
                    && cityforptr.size() != 0) {
                resultCode = syncPTRDetails(cityforptr);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }
            // The temp lists are cleared only after every step has succeeded. An early return or
            // an exception leaves them in place for the next attempt.
            dbmanager
                    .clearTransactionTempId("1");
            dbmanager
                    .clearTransactionTempId("2");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        Log.i("SyncManager", "synDailyRouteTransactionalUpdate::stop");
        // On full completion this reports 0 even when the last step returned 1005.
        resultCode = 0;
        return resultCode;
    }

    /**
     * Runs the manual refresh: items, item colors, categories, prices, color master, distributors,
     * distributor categories and then the state-wise distributor list. Every step except the last
     * stops the run on a code other than 0 or 1005.
     */
    private int synManualCategoryTransactionUpdate() throws Exception {
        Log.i("SyncManager", "synManualCategoryTransactionUpdate::start");
        int resultCode = 0;
        List<String[]> item_list;
        List<String[]> category_id;
        List<String[]> pricelist;
        List<String[]> distributor_list;

        DBManager dbmanager = app.getDbManager();

        try {
            List<String> itemId = dbmanager.getTransactionTempId("5");
            // The item master is re-requested only when the type "5" temp list is empty. A
            // non-empty list skips that request, and the list is then cleared anyway.
            if (itemId != null && itemId.size() == 0) {
                item_list = dbmanager.getItemIdandDate();
                resultCode = syncItemMasterManual(item_list);
                if (resultCode != 0 && resultCode != 1005) {
                    return resultCode;
                }
                itemId = dbmanager.getTransactionTempId("5");
            }
            dbmanager.clearTransactionTempId("5");
            // Colors are requested for every local item, so items added by the master sync above
            // are included.
            itemId = dbmanager.getItemIdAll();
            resultCode = syncItemColorManual(itemId);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            category_id = dbmanager.getCategoryIdandDate();
            resultCode = syncCategoryManual(category_id);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            pricelist = dbmanager.getPriceIdandDate();
            resultCode = syncPriceMasterManual(pricelist);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            resultCode = syncColorMaster();
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            distributor_list = dbmanager.getDistributorIdandDate();
            resultCode = syncDistributorMasterManual(distributor_list);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            List<String> distributorlist = dbmanager.getTransactionTempId("3");
            if (distributorlist != null
                    && distributorlist.size() > 0) {
                resultCode = syncDistributorCategoryManual(distributorlist);
                if (resultCode != 0 && resultCode != 1005) {
                    return resultCode;
                }
                // This clears the list through the dbMgr field rather than the local dbmanager
                // used to read it.
                dbMgr.clearTransactionTempId("3");
            }
            // The result code of the state-wise distributor sync is ignored, so it cannot fail
            // this routine.
            syncDistributorMasterManualStateWise();

        } catch (Exception e) {
            Log.e("SyncManager.java :: synManualCategoryTransactionUpdate() :: ",
                    e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        Log.i("SyncManager", "synManualCategoryTransactionUpdate::stop");
        return resultCode;
    }

    /**
     * Fetches tag changes since the stored date. The date is advanced to the current date only
     * when the sync returns 0 or 1005, so a failed run asks again from the same point.
     */
    private int syncDailyTagTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int resultCode = 0;
        try {
            String lastUpdatedDate = sharedpref.getString("TaglastUpdateddate",
                    "");
            // The editor is created before the sync, but it is committed only on the success path.
            SharedPreferences.Editor editor = sharedpref.edit();
            resultCode = synTagTable(lastUpdatedDate);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            editor.putString("TaglastUpdateddate", utility.getCurrentDate()).commit();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");
        return resultCode;
    }

    int synTagTable(String lastUpdatedDate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String tag_xml = con.getTagTable(lastUpdatedDate);
        Log.i("SyncManager", "synTagTable::stop");
        return setTag(tag_xml);
    }

    /* sync routines */
    int syncNewItemColor(List<String> newItemid) throws Exception {
        Log.i("SyncManager", "syncNewItemColor::start");
        String sendingXml = new ItemColorManualXmlSerializer().writeUsingXMLSerializer(newItemid);
        String color_xml = con.getItemColor(sendingXml, "2");
        Log.i("SyncManager", "syncNewItemColor::stop");
        return setItemColorforNewItem(color_xml);
    }

    int syncNewItem(String sendingxml) throws Exception {
        Log.i("SyncManager", "syncNewItem::start");
        String resultXML = con.getItemXML(sendingxml, "1");
        Log.i("SyncManager", "syncNewItem::stop");
        return setNewItem(resultXML);
    }

    int syncPriceOfNewItems(List<String> newItemid) throws Exception {
        Log.i("SyncManager", "syncPriceOfNewItems::start");
        // The new item prices go through setPriceMaster, the same setter the category-based daily
        // price sync uses.
        String sendingxml = new PriceMasterManualXmlSerializer().buildPriceRequestXml(newItemid);
        String resultXML = con.getNewItemPriceXml(sendingxml);
        Log.i("SyncManager", "syncPriceOfNewItems::stop");
        return setPriceMaster(resultXML);
    }

    int syncRouteModule() throws Exception {
        Log.i("SyncManager", "syncRouteModule::start");
        String today_route_xml = con.getRouteXML();
        Log.i("SyncManager", "syncRouteModule::stop");
        return setRoute(today_route_xml);
    }

    int syncRouteRetailer() throws Exception {
        Log.i("SyncManager", "syncRouteRetailer::start");
        String today_route_retailer = con.getRouteRetailerXML();
        Log.i("SyncManager", "syncRouteRetailer::stop");
        return setRouteRetailer(today_route_retailer);
    }

    int syncRetailerDetails(List<String> retId) throws Exception {
        Log.i("SyncManager", "syncRetailerDetails::start");
        RetailerRequestXMLSerializer sr = new RetailerRequestXMLSerializer();
        String sendingRetailerXml = sr.writeUsingXMLSerializer(retId);
        // Type "1" is used for the daily request by retailer id. syncRetailerDetailsManual sends
        // type "2" with id/date pairs to the same endpoint.
        String newRetailerDetail = con.getRetailerXML(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncRetailerDetails::stop");
        return setRetailer(newRetailerDetail, "1");
    }

    int syncDistributorRetailerCategory(List<String> retId, String synType)
            throws Exception {
        Log.i("SyncManager", "syncDistributorRetailerCategory::start");
        RetailerRequestXMLSerializer sr = new RetailerRequestXMLSerializer();
        String sendingRetailerXml = sr.writeUsingXMLSerializer(retId);
        String dist_ret_cat = con.getDistributorRetailerCategory(sendingRetailerXml);
        Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
        return setDistributorRetailerCategory(dist_ret_cat, synType);
    }

    int syncPriceCityApplicable(List<String> cityId) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicable::start");
        PriceCityApplicableXMLSerializer pr = new PriceCityApplicableXMLSerializer();
        String sendingRetailerXml = pr.writeUsingXMLSerializer(cityId);
        String price_city_applicable = con.getPriceCityApplicable(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncPriceCityApplicable::stop");
        return setPriceCityApplicable(price_city_applicable, "1");
    }

    /**
     * PTR details use the same city request serializer as the price-city-applicable request. Only
     * the endpoint and the setter differ.
     */
    int syncPTRDetails(List<String> cityfotptr) throws Exception {
        Log.i("SyncManager", "syncPTRDetails::start");
        PriceCityApplicableXMLSerializer pr = new PriceCityApplicableXMLSerializer();
        String sendingRetailerXml = pr.writeUsingXMLSerializer(cityfotptr);
        String ptr_details = con.getPtrDetails(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncPTRDetails::stop");
        return setPtrDetails(ptr_details);
    }

    int syncRetailerDetailsManual(List<String[]> retList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetailsManual::start");
        RetailerRequestManualXmlSerializer rSerializer = new RetailerRequestManualXmlSerializer();
        String sendingXml = rSerializer.writeUsingXMLSerializer(retList);
        String updatedretailer = con.getRetailerXML(sendingXml, "2");
        Log.i("SyncManager", "syncRetailerDetailsManual::stop");
        return setRetailer(updatedretailer, "2");
    }

    int syncPriceCityApplicableManual(List<String[]> citylist) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        PriceCityApplicableManualXmlSerializer pmr = new PriceCityApplicableManualXmlSerializer();
        String sendingXml = pmr.writeUsingXMLSerializer(citylist);
        String price_city_xml = con.getPriceCityApplicable(sendingXml, "2");
        // The end-of-method log entry reads "start" rather than "stop".
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        return setPriceCityApplicable(price_city_xml, "2");
    }

    int synPTRDetailsManual(List<String[]> cityList) throws Exception {
        Log.i("SyncManager", "synPTRDetailsManual::start");
        PriceCityApplicableManualXmlSerializer cr = new PriceCityApplicableManualXmlSerializer();
        String sendingXml = cr.writeUsingXMLSerializer(cityList);
        String ptr_xml = con.getPtrDetails(sendingXml, "2");
        Log.i("SyncManager", "synPTRDetailsManual::stop");
        return setPTRDetailsManual(ptr_xml);
    }

    int syncItemMasterManual(List<String[]> itemList) throws Exception {
        Log.i("SyncManager", "syncItemMasterManual::start");
        ItemMasterManualXmlSerializer im = new ItemMasterManualXmlSerializer();
        String sendingXml = im.writeUsingXMLSerializer(itemList);
        String item_xml = con.getItemXML(sendingXml, "2");
        Log.i("SyncManager", "syncItemMasterManual::stop");
        return setItem(item_xml, "2");
    }

    int syncItemColorManual(List<String> itemId) throws Exception {
        Log.i("SyncManager", "syncItemColorManual::start");
        ItemColorManualXmlSerializer is = new ItemColorManualXmlSerializer();
        String sendingXml = is.writeUsingXMLSerializer(itemId);
        String color_xml = con.getItemColor(sendingXml, "2");
        Log.i("SyncManager", "syncItemColorManual::stop");
        return setItemColor(color_xml, "2");
    }

    int syncCategoryManual(List<String[]> categoryList) throws Exception {
        Log.i("SyncManager", "syncCategoryManual::start");
        String sendingXml = new CategoryRequestXMLSerializer().buildCategoryRequestManualXml(categoryList);
        String category_xml = con.getCategoryXML(sendingXml, "2");
        Log.i("SyncManager", "syncCategoryManual::stop");
        return setCategory(category_xml, "2");
    }

    int syncPriceMasterManual(List<String[]> pricexml) throws Exception {
        Log.i("SyncManager", "syncPriceMasterManual::start");
        PriceMasterManualXmlSerializer priceSerializer = new PriceMasterManualXmlSerializer();
        String sendingxml = priceSerializer.buildCategoryRequestXml(pricexml);
        String price_xml = con.getPriceXML(sendingxml, "2");
        Log.i("SyncManager", "syncPriceMasterManual::stop");
        return setPriceMasterManual(price_xml);
    }

    int syncDistributorMasterManual(List<String[]> distributorList)
            throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManual::start");
        CategoryRequestXMLSerializer distributor = new CategoryRequestXMLSerializer();
        String sendingxml = distributor
                .buildDistributorManualRequestXml(distributorList);
        String distributor_master_xml = con.getDistributorDetails( sendingxml, "2");
        Log.i("SyncManager", "syncDistributorMasterManual::stop");
        return setDistributorMaster(distributor_master_xml, "2");
    }


    /**
     * Requests distributors for the states of local retailers. The second serializer argument is
     * passed as "".
     */
    int syncDistributorMasterManualStateWise() throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
        List<String> stateList = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer distributor = new CategoryRequestXMLSerializer();
        String sendingxml = distributor.buildRetStateRequestXml(stateList, "");
        String distributor_master_xml = con.getDistributorDetailsStateWise( sendingxml);
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
        return setDistributorMasterStateWise(distributor_master_xml);
    }

    int syncDistributorCategoryManual(List<String> distributorList)
            throws Exception {
        Log.i("SyncManager", "syncDistributorCategoryManual::start");
        CategoryRequestXMLSerializer distriCatSerializer = new CategoryRequestXMLSerializer();
        String sending_xml = distriCatSerializer
                .buildDistributorCategoryManualRequestXml(distributorList);
        String distributor_category_xml = con.getDistributorCategory(sending_xml, "2");
        Log.i("SyncManager", "syncDistributorCategoryManual::stop");
        return setDistributorCategory(distributor_category_xml, "2");
    }

    /**
     * Category sync runs only when the salesman category sync returns 0 or 1005. Any other code is
     * returned unchanged.
     */
    private int synCategoryTransactionUpdate() throws Exception {
        Log.i("SyncManager", "synCategoryTransactionUpdate::start");
        int RESULT_CODE = syncSalesmanCategory();
        if (RESULT_CODE == 1005 || RESULT_CODE == 0) {
            // The type "4" temp list keeps category ids across interrupted runs. It is refilled
            // from the salesman's categories only when it is present but empty.
            List<String> categoryId = dbMgr.getTransactionTempId("4");
            if (categoryId != null && categoryId.size() == 0) {
                categoryId = dbMgr.getSalesmanCategoryId(salesmanId);
                dbMgr.insertIntoTransactionTempId(categoryId, "4");
            }
            // This dereferences the list without a null check, so it relies on a non-null result
            // from the temp-id query.
            if (categoryId.size() != 0) {
                CategoryRequestXMLSerializer cr = new CategoryRequestXMLSerializer();
                // One request XML is built from the category ids and reused for the category,
                // item, price and color endpoints, so all four cover the same categories.
                String reqCategoryXml = cr.buildCategoryRequestXml(categoryId);

                RESULT_CODE = syncCategory(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncItemMaster(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncPriceMaster(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncItemColor(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncDistributorCategory(categoryId);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }

            }
            // The state-wise and master distributor syncs run even when no category ids were
            // found. The state-wise result is ignored.
            syncDistributorMasterManualStateWise();
            RESULT_CODE = syncDistributorMaster();
            // The temp list is cleared and the result becomes 0 only when the distributor master
            // sync succeeds. The color master result is ignored.
            if (RESULT_CODE == 0 || RESULT_CODE == 1005) {
                syncColorMaster();
                dbMgr.clearTransactionTempId("4");
                // The log entry after a successful finish reads "start".
                Log.i("SyncManager", "synCategoryTransactionUpdate::start");
                RESULT_CODE = 0;
            }
        }
        return RESULT_CODE;
    }

    //CATEGORY_ID
    int syncCategory(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncCategory::start");
        String xml = con.getCategoryXML(categoryXml, "1");
        Log.i("SyncManager", "syncCategory::stop");
        return setCategory(xml, "1");
    }

    // CATEGORY_ID
    int syncItemMaster(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncItemMaster::start");
        String xml = con.getItemXML(categoryXml, "1");
        Log.i("SyncManager", "syncItemMaster::stop");
        return setItem(xml, "1");
    }

    //CATEGORY_ID
    int syncPriceMaster(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncPriceMaster::start");
        String xml = con.getPriceXML(categoryXml, "1");
        Log.i("SyncManager", "syncPriceMaster::stop");
        return setPriceMaster(xml);
    }

    int syncSalesmanCategory() throws Exception {
        Log.i("SyncManager", "syncSalesmanCategory::start");
        String xml = con.getSalesmanCategory();
        Log.i("SyncManager", "syncSalesmanCategory::stop");
        return setSalesmanCategory(xml);
    }

}
