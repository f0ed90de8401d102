package com.fennevex.gopal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper over the app's SQLite database. Each reader opens its own cursors, closes them in
 * finally, logs start and stop, and returns an empty or partial result instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * @return order items of all categories, each with its colors and scheme data
     */
    public List<OrderOfParticularCategoryBean> getOrderListOfAllCategory() {
        Log.i("DBManager", "getOrderListOfAllCategory :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursorColor = null;
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        try {
            db = getReadableDatabase();
            query = "select * from ot_current_order_transaction_temp";
            cursor = db.rawQuery(query, null);
            // "0" is a starting value that no real item id is expected to match. If the first
            // row's item_id is "0", that row is treated as already handled and no entry is created
            // for it.
            String lastItemId = "0";
            while (cursor.moveToNext()) {
                // Rows are merged per item only while they arrive one after another. The outer
                // query has no ORDER BY, so this relies on all rows of one item being stored next
                // to each other. If an item's rows are split up, a second entry for the same item
                // is added.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    OrderOfParticularCategoryBean mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();
                    // Header fields such as quantity, price and type come from whichever row of
                    // the item the outer cursor reaches first. That row may be a color row or a
                    // scheme row.
                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    // "order by type" puts the type 1 color rows ahead of rows with a higher type.
                    // Then all colors are collected before the break on the first non-color row.
                    // Any type below 1 sorts first and ends the loop before any color is read.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Rows of type 1 are colors; the first row of any other type carries the scheme and discount data
                    while (cursorColor.moveToNext()) {
                        // The type is compared as text against "1". A value stored as "1.0" or "
                        // 1" is treated as a non-color row.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();
                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));
                            mColorsOfSingleItem.add(mColor);
                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // On the scheme row, item_name and item_code are read as the free
                            // item's name and code, not the ordered item's.
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an entry, with an empty color list.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }
            }
            return mOrderOfParticularCategoryList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose errors raised while the
                // database is held by another thread.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mOrderOfParticularCategoryList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if ((cursorColor != null) && !cursorColor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getOrderListOfAllCategory :: Stop");
        }
    }

    /**
     * Reads every row of ot_order_details_temp with no filter or ordering. On error, it returns
     * the rows read so far.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempList() {
        Log.i("DBManager", "getOrderDetailsTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();
        try {
            db = getReadableDatabase();
            // Passing null for the column list selects all columns, so every getColumnIndex lookup
            // below must name a column that exists. A missing name makes getColumnIndex return -1,
            // and the read then ends in the catch block.
            cursor = db.query("ot_order_details_temp", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO object = new OrderDetailsTempDAO();
                object.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                object.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                mOrderDetailsTempList.add(object);
            }
            return mOrderDetailsTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            return mOrderDetailsTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempList :: Stop");
        }
    }

    /**
     * Returns the detail rows for one order. An id with no matching rows gives an empty list.
     * Unlike getOrderDetailsTempList, it also reads the norms, stocks, category, distributor and
     * item name/code columns.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderDetailsTempListByOrderId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String whereClause;
        String[] whereArgs;
        List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

        try {
            // A writable handle is requested although this method only reads.
            db = getWritableDatabase();
            whereClause = "details_order_id = ?";
            whereArgs = new String[]{orderId};
            // The order id is bound as an argument rather than placed in the SQL text, so quotes
            // in the id need no escaping.
            cursor = db.query("ot_order_details_temp", null, whereClause, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO object = new OrderDetailsTempDAO();
                object.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                object.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                object.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                mOrderDetailsTempList.add(object);
            }
            return mOrderDetailsTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            return mOrderDetailsTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempListByOrderId :: Stop");
        }
    }

    /**
     * @return orders that have a server retailer id
     */
    public List<OrderTempDAO> getOrderTempList() {
        Log.i("DBManager", "getOrderTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String whereClause;
        String[] whereArgs;
        List<OrderTempDAO> mOrderTempList = new ArrayList<OrderTempDAO>();
        try {
            db = getWritableDatabase();
            // In SQL, comparing NULL with != is never true. So rows whose server_retailer_id is
            // NULL are left out along with rows holding an empty string.
            whereClause = "server_retailer_id!=?";
            whereArgs = new String[]{""};
            cursor = db.query("ot_order_temp", null, whereClause, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                OrderTempDAO object = new OrderTempDAO();
                object.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                object.setStartTimeOfOrder(cursor.getString(cursor.getColumnIndex("start_time_of_order")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                object.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                object.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                mOrderTempList.add(object);
            }
            return mOrderTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mOrderTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderTempList :: Stop");
        }
    }

    /**
     * Returns how many rows the transaction table holds. Despite the throws clause, errors are
     * caught and logged rather than passed to the caller.
     */
    public int getCurrentTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query("ot_current_order_transaction_temp", null, null, null, null, null, null);
            // moveToFirst fails on an empty result, so an empty table gives 0 here without reading
            // the count.
            if (cursor.moveToFirst()) {
                return cursor.getCount();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCurrentTransactionTemp :: Stop");
        }
        // This is reached only after an exception, so failure and an empty table both return 0.
        return 0;
    }

    /**
     * @return distributor list who have order
     */
    public List<DistributorMasterCategoryBean> GetDistinctDistributorDataOfOrder() {
        Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterCategoryBean> mDistributorList = new ArrayList<DistributorMasterCategoryBean>();

        try {
            db = getReadableDatabase();
            // DISTINCT removes repeated distributors. Rows of other types are not consulted, so a
            // distributor with only scheme rows is not listed.
            query = "select distinct distributor_id from ot_current_order_transaction_temp where type=1";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean mDistributor = new DistributorMasterCategoryBean();
                mDistributor.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                mDistributorList.add(mDistributor);
            }
            return mDistributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mDistributorList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Stop");
        }
    }

    /**
     * @param stateId
     * @return distributor list
     */
    public List<DistributorMasterBean> GetDistributorMasterList(String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        try {
            db = getReadableDatabase();
            // Rows with an empty status are kept explicitly. A NULL status fails both tests,
            // because NULL compared with != or = is not true, so those rows are excluded.
            query = "select * from ot_distributor_master where state_id = ? and (status != 'I' or status = '')";
            cursor = db.rawQuery(query, new String[]{stateId});
            while (cursor.moveToNext()) {
                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                mDistributor.setName(cursor.getString(cursor.getColumnIndex("name")));
                mDistributor.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                mDistributorList.add(mDistributor);
            }
            return mDistributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mDistributorList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
    }

    /**
     * Fills a single bean with the city, state and location of one retailer. If no row matches,
     * the bean is returned with those fields unset.
     */
    public RetailerBean getRetailerListForStateCityMarket(String retailerId) {
        Log.i("DBManager", "getRetailerListForStateCityMarket :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        RetailerBean object = new RetailerBean();
        try {
            db = getReadableDatabase();
            String query = "select * from ot_retailers where retailer_id=?";
            cursor = db.rawQuery(query, new String[]{retailerId});
            // If several rows share the retailer id, each one overwrites the previous values, so
            // the last row read wins.
            while (cursor.moveToNext()) {
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return object;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerListForStateCityMarket :: Stop");
        }
    }
}
