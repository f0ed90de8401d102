package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Each write method runs its whole list in one transaction. endTransaction in the finally block
 * commits only when setTransactionSuccessful was reached, so any exception rolls back every row
 * written in that call.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    // This function for Inserting into ot_order_details_temp
    public boolean insertIntoOrderDetailsTempTable(List<OrderDetailsTempDAO> mOrderDetailsTempList) {

        Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            // The transaction is opened before the loop, so either all rows of the list are stored
            // or none are. An empty list commits nothing and still returns true.
            db.beginTransaction();

            for (OrderDetailsTempDAO mOrderDetailsTemp : mOrderDetailsTempList) {

                ContentValues values = new ContentValues();
                values.put("details_order_id", mOrderDetailsTemp.getOrderId());
                values.put("item_id", mOrderDetailsTemp.getItemId());
                values.put("free_item_id", mOrderDetailsTemp.getFreeItemId());
                values.put("quantity", mOrderDetailsTemp.getQuantity());
                values.put("price", mOrderDetailsTemp.getPriceValue());
                values.put("total", mOrderDetailsTemp.getTotal());
                values.put("status", mOrderDetailsTemp.getStatus());
                values.put("discount_desc", mOrderDetailsTemp.getDisDescription());
                values.put("color_id", mOrderDetailsTemp.getColorId());
                values.put("color_type", mOrderDetailsTemp.getColorType());
                values.put("type", mOrderDetailsTemp.getType());
                values.put("price_type", mOrderDetailsTemp.getPriceType());
                values.put("free_item_id", mOrderDetailsTemp.getFreeItemId());
                values.put("user_scheme_desc",
                        mOrderDetailsTemp.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsTemp.getDiscountId());
                values.put("discount_type", mOrderDetailsTemp.getDiscountType());
                values.put("discount_amount", mOrderDetailsTemp.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsTemp.getDiscountPercentage());
                values.put("total_free_quantity", mOrderDetailsTemp.getTotalFreeQuantity());
                values.put("norms", mOrderDetailsTemp.getItemNorms());
                values.put("stocks", mOrderDetailsTemp.getItemStocks());
                values.put("category_id", mOrderDetailsTemp.getCategoryId());
                values.put("distributor_id", mOrderDetailsTemp.getDistributorId());
                values.put("item_code", mOrderDetailsTemp.getItemCode());
                values.put("item_name", mOrderDetailsTemp.getItemName());

                // insertOrThrow raises on a constraint violation instead of returning -1. The
                // catch block then skips setTransactionSuccessful, and earlier rows of the batch
                // are rolled back too.
                long rowId = db.insertOrThrow("ot_order_details_temp", null, values);
                Log.d("DBManager", "insertIntoOrderDetailsTempTable RowId= " + rowId
                        + " ORDER_ID " + mOrderDetailsTemp.getOrderId());
            }

            // This must stay the last step inside try. Anything that throws after it would still
            // commit.
            db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Stop");
        }
        return true;

    }

    /**
     * Applies the distributor's response to history rows matched by order_server_details_id. Each
     * colour entry updates its own row. An item with a non-empty discount id then updates one more
     * row, keyed by the item-level server id.
     */
    public boolean UpdateOrderDetailsHistoryTableByDistributor(
            List<DistributorOrderDetailsBean> mDistributorOrderDetailsList) {

        Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;
        // The date is read once, so every row touched in this call gets the same lstUpdateDate.
        String currentdate = utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            for (int i = 0; i < mDistributorOrderDetailsList.size(); i++) {

                // This is reset for each item. The discount block below overwrites it with the
                // item-level id, so the colour loop and the discount update never share a key.
                String serverOrderDetailsId = "";
                int updRow = 0;

                // An item with an empty colour list writes no colour rows. It can still reach the
                // discount update below.
                for (int j = 0; j < mDistributorOrderDetailsList.get(i).getColor().size(); j++) {

                    ContentValues values = new ContentValues();

                    serverOrderDetailsId = mDistributorOrderDetailsList.get(i).getColor().get(j).getServerOrderDetailsId();

                    values.put("lstUpdateDate", currentdate);

                    // For colour types 1 and 2, every colour row gets the item-level accepted
                    // quantity and total. Only type 3 uses per-colour figures. Any other type sets
                    // just lstUpdateDate and the cleared discount fields.
                    if (mDistributorOrderDetailsList.get(i).getItemColorType() == 1) {

                        values.put("acceptedQty", mDistributorOrderDetailsList
                                .get(i).getItemQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getItemTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());
                        values.put("status",
                                mDistributorOrderDetailsList.get(i).getStatus());

                    } else if (mDistributorOrderDetailsList.get(i).getItemColorType() == 2) {

                        values.put("acceptedQty", mDistributorOrderDetailsList
                                .get(i).getItemQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getItemTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());
                        values.put("status",
                                mDistributorOrderDetailsList.get(i).getStatus());

                    } else if (mDistributorOrderDetailsList.get(i).getItemColorType() == 3) {

                        values.put("acceptedQty",
                                mDistributorOrderDetailsList.get(i).getColor().get(j)
                                        .getColorQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getColorWiseTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());

                        // A colour with accepted quantity "0" is forced to status "3" whatever the
                        // item status is. For example, item status "2" with colour quantities "5"
                        // and "0" gives rows with status "2" and "3". The comparison is on the
                        // string, so "00" or "0.0" does not match.
                        if (mDistributorOrderDetailsList.get(i).getColor().get(j)
                                .getColorQuantityAccepted().equals("0")) {
                            values.put("status", "3");
                        } else {
                            values.put("status",
                                    mDistributorOrderDetailsList.get(i).getStatus());
                        }
                    }

                    // Colour rows always have their discount columns blanked. Discount data lives
                    // only on the row written by the discount block below.
                    values.put("free_item_id", "");
                    values.put("discount_id", "");
                    values.put("discount_type", "");
                    values.put("discount_amount", "");
                    values.put("discount_percentage", "");
                    values.put("total_free_quantity", "");
                    // If no row has this id, update returns 0 and nothing is inserted. The result
                    // is only logged.
                    updRow = db.update("ot_order_details_history", values,
                            "order_server_details_id = ?",
                            new String[]{serverOrderDetailsId});

                    Log.d("DBManager",
                            "UpdateOrderDetailsHistoryTableByDistributor RowId= "
                                    + updRow);
                }

                // Both null and "" skip the discount update.
                if (mDistributorOrderDetailsList.get(i).getDiscountId() != null
                        && !mDistributorOrderDetailsList.get(i).getDiscountId()
                        .equals("")) {
                    ContentValues values = new ContentValues();

                    serverOrderDetailsId = mDistributorOrderDetailsList.get(i)
                            .getServerOrderDetailsId();
                    values.put("lstUpdateDate", currentdate);
                    // On the discount row, acceptedQty holds the free item quantity and
                    // acceptedTotal holds the discount amount, not the ordered quantity or price.
                    values.put("acceptedQty", mDistributorOrderDetailsList.get(i)
                            .getFreeItemTotalQuantity());
                    values.put("acceptedTotal", mDistributorOrderDetailsList
                            .get(i).getTotalDiscountAmount());
                    values.put("free_item_id", mDistributorOrderDetailsList.get(i)
                            .getFreeItemId());
                    values.put("discount_id", mDistributorOrderDetailsList.get(i)
                            .getDiscountId());
                    values.put("discount_type", String
                            .valueOf(mDistributorOrderDetailsList.get(i)
                                    .getDiscountType()));
                    values.put("discount_amount", mDistributorOrderDetailsList.get(i)
                            .getDiscountAmount());
                    values.put("discount_percentage", mDistributorOrderDetailsList
                            .get(i).getDiscountPercentage());

                    // Discount status "4" keeps the free quantity and "5" stores "0". Any other
                    // status leaves total_free_quantity unchanged in the row.
                    if (mDistributorOrderDetailsList.get(i).getDiscountStatus()
                            .equals("4")) {
                        values.put("total_free_quantity",
                                mDistributorOrderDetailsList.get(i)
                                        .getFreeItemTotalQuantity());
                    } else if (mDistributorOrderDetailsList.get(i).getDiscountStatus()
                            .equals("5")) {
                        values.put("total_free_quantity", "0");
                    }

                    values.put("tagId", "");
                    // The row status takes the discount status, so here it is "4" or "5" rather
                    // than the item status.
                    values.put("status", mDistributorOrderDetailsList.get(i)
                            .getDiscountStatus());

                    updRow = db.update("ot_order_details_history", values,
                            "order_server_details_id = ?",
                            new String[]{serverOrderDetailsId});
                    Log.d("DBManager", "Row Updated: RowId= " + updRow);
                }

            }

            db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {

            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Stop");
        }

        return true;

    }

    /**
     * Plain insert of history rows. A row whose unique key already exists makes insertOrThrow
     * throw, and the whole list is rolled back.
     */
    public boolean insertIntoOrderDetailsHistoryTable(
            List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {

        Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Start");
        SQLiteDatabase db = null;
        String currentdate = utility.getCurrentDate();
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (OrderDetailsHistoryDAO mOrderDetailsHistory : mOrderDetailsHistoryList) {

                ContentValues values = new ContentValues();
                // Every row in the batch gets the same lstUpdateDate, taken once before the loop.
                values.put("lstUpdateDate", currentdate);
                values.put("order_server_details_id",
                        mOrderDetailsHistory.getServerOrderDetailsId());
                values.put("details_server_order_id",
                        mOrderDetailsHistory.getServerOrderId());
                values.put("item_id", mOrderDetailsHistory.getItemId());
                values.put("free_item_id", mOrderDetailsHistory.getFreeItemId());
                values.put("quantity", mOrderDetailsHistory.getQuantity());
                values.put("acceptedQty", mOrderDetailsHistory.getAcceptedQty());
                values.put("price", mOrderDetailsHistory.getPriceValue());
                values.put("total", mOrderDetailsHistory.getTotal());
                values.put("acceptedTotal", mOrderDetailsHistory.getAcceptedTotal());
                values.put("status", mOrderDetailsHistory.getStatus());
                values.put("discount_desc", mOrderDetailsHistory.getDisDescription());
                values.put("color_id", mOrderDetailsHistory.getColorId());
                values.put("color_type", mOrderDetailsHistory.getColorType());
                values.put("type", mOrderDetailsHistory.getType());
                values.put("price_type", mOrderDetailsHistory.getPriceType());
                values.put("user_scheme_desc",
                        mOrderDetailsHistory.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsHistory.getDiscountId());
                values.put("discount_type", mOrderDetailsHistory.getDiscountType());
                values.put("discount_amount", mOrderDetailsHistory.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsHistory.getDiscountPercentage());
                values.put("total_free_quantity",
                        mOrderDetailsHistory.getTotalFreeQuantity());
                values.put("last_update_status",
                        mOrderDetailsHistory.getLastUpdateStatus());
                values.put("norms", mOrderDetailsHistory.getItemNorms());
                values.put("stocks", mOrderDetailsHistory.getItemStocks());
                values.put("retailer_id", mOrderDetailsHistory.getRetailerId());

                long rowId = db.insertOrThrow("ot_order_details_history", null,
                        values);
                Log.d("DBManager", "insertIntoOrderDetailsHistoryTable RowId= "
                        + rowId + " SERVER_ORDER_ID "
                        + mOrderDetailsHistory.getServerOrderId());

            }
            db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Stop");
        }
        return true;

    }

    /**
     * Upsert variant used for sync. Each row is updated by order_server_details_id if one exists,
     * otherwise it is inserted, so re-running the same list does not duplicate rows that match.
     */
    public boolean insertIntoOrderDetailsHistoryTableSync(
            List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {

        Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Start");
        SQLiteDatabase db = null;
        String currentdate = utility.getCurrentDate();
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int updRow = 0;

            for (OrderDetailsHistoryDAO mOrderDetailsHistory : mOrderDetailsHistoryList) {

                ContentValues values = new ContentValues();
                values.put("lstUpdateDate", currentdate);
                values.put("order_server_details_id",
                        mOrderDetailsHistory.getServerOrderDetailsId());
                values.put("details_server_order_id",
                        mOrderDetailsHistory.getServerOrderId());
                values.put("item_id", mOrderDetailsHistory.getItemId());
                values.put("free_item_id", mOrderDetailsHistory.getFreeItemId());
                values.put("quantity", mOrderDetailsHistory.getQuantity());
                values.put("acceptedQty", mOrderDetailsHistory.getAcceptedQty());
                values.put("price", mOrderDetailsHistory.getPriceValue());
                values.put("total", mOrderDetailsHistory.getTotal());
                values.put("acceptedTotal", mOrderDetailsHistory.getAcceptedTotal());
                values.put("status", mOrderDetailsHistory.getStatus());
                values.put("discount_desc", mOrderDetailsHistory.getDisDescription());
                values.put("color_id", mOrderDetailsHistory.getColorId());
                values.put("color_type", mOrderDetailsHistory.getColorType());
                values.put("type", mOrderDetailsHistory.getType());
                values.put("price_type", mOrderDetailsHistory.getPriceType());
                values.put("user_scheme_desc",
                        mOrderDetailsHistory.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsHistory.getDiscountId());
                values.put("discount_type", mOrderDetailsHistory.getDiscountType());
                values.put("discount_amount", mOrderDetailsHistory.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsHistory.getDiscountPercentage());
                values.put("total_free_quantity",
                        mOrderDetailsHistory.getTotalFreeQuantity());
                values.put("last_update_status",
                        mOrderDetailsHistory.getLastUpdateStatus());
                values.put("norms", mOrderDetailsHistory.getItemNorms());
                values.put("stocks", mOrderDetailsHistory.getItemStocks());
                values.put("retailer_id", mOrderDetailsHistory.getRetailerId());

                // Update the existing row first; insert only when none matched
                updRow = db.update("ot_order_details_history", values,
                        "order_server_details_id = ?",
                        new String[]{mOrderDetailsHistory.getServerOrderDetailsId()});

                // updRow counts every row that matched. Any non-zero value means the update stood
                // in for the insert.
                if (updRow != 0) {
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync updated: RowId= "
                                    + updRow + " SERVER_ORDER_ID "
                                    + mOrderDetailsHistory.getServerOrderId());
                } else {
                    // The same values, including order_server_details_id, are used for the insert.
                    // A later sync of this id then takes the update path.
                    long rowId = db.insertOrThrow("ot_order_details_history", null,
                            values);
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync Inserted: RowId= "
                                    + rowId + " SERVER_ORDER_ID "
                                    + mOrderDetailsHistory.getServerOrderId());
                }
            }
            db.setTransactionSuccessful();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Stop");
        }
        return true;

    }

    /**
     * Returns "" when no retailer matches or when the query fails. If several rows match, the
     * value from the last row read wins.
     */
    public String getServerRetailerIdByRetailerId(String retailerId) {

        Log.i("DBManager", "getServerRetailerIdByRetailerId :: Start");
        Cursor cursor = null;
        String serverRetailerId = "";
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            cursor = db.query("ot_retailers",
                    new String[]{"server_retailer_id"}, "retailer_id=?",
                    new String[]{retailerId}, null, null, null);

            // The loop keeps overwriting the result, so only the final row's value is returned.
            while (cursor.moveToNext()) {

                serverRetailerId = cursor.getString(cursor
                        .getColumnIndex("server_retailer_id"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed on every path, including after an exception. The database
            // itself stays open for reuse by the helper.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getServerRetailerIdByRetailerId :: Stop");
        }

        return serverRetailerId;
    }

    /**
     * Lists retailer ids that appear on routes but have no row in ot_retailers yet. DISTINCT gives
     * each id once. Returns an empty list on no match or on error.
     */
    public List<String> getNewRetailerId() {

        Log.i("DBManager", "getNewRetailerId :: Start");

        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            // In SQL, if the subquery yields a NULL retailer_id, NOT IN is never true and the
            // result is empty. A NULL retailer_id in ot_route_retailer is also excluded.
            String query = " select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  "
                    + "(select retailer_id from ot_retailers )";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor
                        .getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        return newRetailerList;
    }

    /**
     * Returns every distinct retailer id on any route, whether or not it exists in ot_retailers.
     * On error the rows read so far are returned.
     */
    public List<String> getAllRetailerId() {

        Log.i("DBManager", "getNewRetailerId :: Start");

        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            String query = " select distinct retailer_id from ot_route_retailer";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor
                        .getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        return newRetailerList;
    }

    /**
     * Lists city ids used by retailers that have no entry in ot_price_city_applicable. A NULL
     * city_id in the subquery makes NOT IN match nothing, so the list comes back empty.
     */
    public List<String> getNewCityid() {
        Log.i("DBManager", "getNewCityid :: Start");

        Cursor cursor = null;
        List<String> newCityList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            String query = " select distinct city_id from ot_retailers where city_id not in "
                    + "(select distinct city_id from ot_price_city_applicable )";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
                newCityList.add(cityId);
            }

        } catch (Exception e) {
            Log.e("DBManager.java :: getNewCityid() :: ", e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewCityid :: Stop");
        }

        return newCityList;
    }
}
