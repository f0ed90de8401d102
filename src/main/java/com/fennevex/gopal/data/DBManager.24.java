package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

    /**
     * Returns the active orders (status 'A') for this distributor and salesman, newest server
     * order id first. It returns null on any database error.
     */
    public List<OrderHistoryDAO> getOrderHistoryList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // The status filter on ret also drops every order with no matching retailer row,
            // because a missing retailer gives a NULL ret.status, which never equals 'A'. Only
            // orders whose retailer exists and is active are returned, even though the join is
            // written as a left join.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'A' and ret.status = 'A' order by CAST( server_order_id AS INTEGER) desc";

            // String.valueOf turns a null id into the text "null" instead of binding NULL. A null
            // argument therefore matches rows whose id is literally "null" and no others.
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                // getColumnIndex returns -1 for a column not in the result. getString(-1) then
                // throws, so renaming any of these columns in the schema makes the whole list fail
                // and return null.
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                 object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                // "name" here is ret.name from the join. The select names it explicitly, next to
                // oh.*, so the retailer's name is available in the result.
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));

                orderList.add(object);
            }
            // The method returns from inside the try, and finally still runs and closes the
            // cursor.
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // These logs record whether this thread holds the database lock, and which thread
                // it is, to help trace lock contention behind a failure.
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed whether the method succeeds or fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryList :: Stop");
        }
        // This is reached only after an exception, so null means the query failed. An empty list
        // means no rows matched. Callers must handle both cases.
        return null;
    }

    /**
     * Returns the processed orders (status 'I') for this distributor and salesman, numerically
     * descending by server order id. It returns null on error.
     */
    public List<OrderHistoryDAO> getOrderHistoryProcessedList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryProcessedList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // This query has no ret.status condition, so an order whose retailer is missing or
            // inactive is still returned. In that case its retailer name is null.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'I' order by CAST( server_order_id AS INTEGER) desc";
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));

                orderList.add(object);
            }
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryProcessedList :: Stop");
        }
        return null;
    }

    /**
     * Returns the dispatched orders (status 'D') with their bill date and number. It returns null
     * on error.
     */
    public List<OrderHistoryDAO> getOrderHistoryDispatchedList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryDispatchedList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // Dispatched orders have status 'D'. Like the processed list, this keeps orders whose
            // retailer is missing, with a null name, and sorts by server_order_id as a number.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'D' order by CAST( server_order_id AS INTEGER) desc";
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));
                // Only the dispatched list reads bill_date and bill_no. The active and processed
                // lists leave those fields unset on the DAO.
                object.setBillDate(cursor.getString(cursor
                        .getColumnIndex("bill_date")));
                object.setBillNo(cursor.getString(cursor
                        .getColumnIndex("bill_no")));
                orderList.add(object);
            }
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryDispatchedList :: Stop");
        }
        return null;
    }

    /**
     * Writes each detail's status back to ot_order_details_history by server details id. Errors
     * are logged and rolled back, not rethrown.
     */
    public void updateOrderDetailsHistory(List<OrderDetailsHistoryDAO> orderDetailsList) {
        Log.i("DBManager", "updateOrderDetailsHistory :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All status updates run in one transaction, so either every row in the list is
            // updated or none is.
            db.beginTransaction();
            // A null list throws inside the try and is only logged. An empty list commits an empty
            // transaction.
            for (OrderDetailsHistoryDAO orderDetails : orderDetailsList) {
                ContentValues values = new ContentValues();
                // Only the status column is changed. A server_order_details_id that matches no row
                // updates nothing and does not raise an error.
                values.put("status", orderDetails.getStatus());
                // updating row
                db.update("ot_order_details_history",
                        values,
                        "order_server_details_id"
                                + " = ?",
                        new String[]{orderDetails.getServerOrderDetailsId()});
            }
            // The commit happens only if the loop finishes without an exception. Any failure
            // leaves the transaction unmarked, and endTransaction then rolls back every update
            // made so far.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                // endTransaction runs whenever a database was obtained, including after a failure,
                // so the transaction is never left open. It is skipped when getWritableDatabase
                // itself threw, because no transaction was begun then.
                db.endTransaction();
            }
            Log.i("DBManager", "updateOrderDetailsHistory :: Stop");
        }
    }

    /**
     * Loads one retailer by its server id. It returns null if the retailer is not found or the
     * read fails.
     */
    public RetailerBean getRetailerDetail(String retailerId) {
        Log.i("DBManager", "getRetailerDetail :: Start");
        RetailerBean ret = new RetailerBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_retailers", null, "server_retailer_id"
                    + "= ? ", new String[]{retailerId}, null, null, null);

            // The result of moveToNext is not checked. If no retailer matches, the getString calls
            // below throw on the empty cursor. That exception is caught, and the method returns
            // null instead of an empty bean.
            cursor.moveToNext();
            ret.setAddress(cursor.getString(cursor
                    .getColumnIndex("address")));
            ret.setCityId(cursor.getString(cursor
                    .getColumnIndex("city_id")));
            ret.setCityName(cursor.getString(cursor
                    .getColumnIndex("city_name")));
            ret.setPhoneNumber(cursor.getString(cursor
                    .getColumnIndex("phone_number")));
            ret.setStateId(cursor.getString(cursor
                    .getColumnIndex("state_id")));
            ret.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ret.setRetailerId(cursor.getString(cursor
                    .getColumnIndex("retailer_id")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Every failure returns null, so callers must treat null as "lookup failed or no such
            // retailer". A partly filled bean is never returned.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerDetail :: Stop");
        }
        // This is reached only when the first matching row was read without error. If several rows
        // share the server_retailer_id, only the first row the cursor returns is used.
        return ret;
    }

    /**
     * Returns every category id assigned to the salesman, or null on error.
     */
    public List<String> getSalesmanAllCategoryId(String salesmanId) {
        Log.i("DBManager", "getSalesmanAllCategoryId :: Start");
        List<String> categoryIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_salesman_category",
                    new String[]{
                            "category_id"},
                    "salesman_id" + " = ?",
                    new String[]{salesmanId}, null, null, null);

            // Column 0 is category_id, the only column requested. There may be duplicate ids if
            // the table holds repeated rows for the salesman.
            while (cursor.moveToNext()) {
                categoryIdList.add(cursor.getString(0));
            }
            return categoryIdList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanAllCategoryId :: Stop");
        }
        return null;
    }

    public List<String> getSalesmanCategoryId(String salesmanId) {
        Log.i("DBManager", "getSalesmanCategoryId :: Start");
        List<String> categoryIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            // Only the salesman's category ids that do not yet exist in ot_category are returned.
            // These are the categories that still need to be fetched.
            String query = " select category_id from ot_salesman_category where salesman_id = ?"
                    + " and category_id not in ( select category_id from ot_category )";
            cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                categoryIdList.add(cursor.getString(0));
            }
            return categoryIdList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanCategoryId :: Stop");
        }
        return null;
    }

    /**
     * Builds the pairs of distributor id and last updated date, used to decide what to refresh. An
     * empty date marks a distributor not yet in the master table.
     */
    public List<String[]> getDistributorIdandDate() {
        Log.i("DBManager", "getDistributorIdandDate :: Start");
        List<String[]> distributorList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            db = this.getReadableDatabase();
            String query = " select distributor_id , distributor_last_updated_date from ot_distributor_master";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String distributorId = cursor.getString(0);
                String lastupdateddate = cursor.getString(1);
                String data[] = {distributorId, lastupdateddate};
                distributorList.add(data);
            }
            // Distributors that appear in the retailer mapping but not yet in the master table are
            // added with an empty date. This lets the caller request them in full, as if they had
            // never been fetched.
            String queryfornewdistributorid = "select distinct distributor_id from ot_distributor_retailer_category_wise where distributor_id not in ( select distributor_id from ot_distributor_master )";
            cursor1 = db.rawQuery(queryfornewdistributorid, null);
            while (cursor1.moveToNext()) {
                String distributorId = cursor1.getString(0);
                // The empty string marks "no last updated date". Master rows keep whatever date
                // they store, which may be null.
                String lastupdateddate = "";
                String data[] = {distributorId, lastupdateddate};
                distributorList.add(data);
            }


            // Master-table distributors always come before the new ones in the list. Each id
            // appears only once, because the second query excludes ids already in the master
            // table.
            return distributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            Log.i("DBManager", "getDistributorIdandDate :: Stop");
        }
        // On an exception this returns whatever rows were gathered before the failure, not null.
        // Callers get a partial list with no sign that an error happened.
        return distributorList;
    }

    /**
     * Builds the pairs of category id and last updated date from ot_category. It adds unseen ids
     * from items and discounts with an empty date.
     */
    public List<String[]> getCategoryIdandDate() {
        Log.i("DBManager", "getCategoryIdandDate :: Start");
        List<String[]> categoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            db = this.getReadableDatabase();
            String query = " select category_id , category_last_updated_date from ot_category";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String categoryid = cursor.getString(0);
                String lastupdateddate = cursor.getString(1);
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            // Categories referenced by items but absent from ot_category are added with an empty
            // date, so they are fetched fresh.
            String queryfornewcategoryid = "select distinct category_id from ot_item where category_id not in ( select category_id from ot_category )";
            cursor1 = db.rawQuery(queryfornewcategoryid, null);
            while (cursor1.moveToNext()) {
                String categoryid = cursor1.getString(0);
                String lastupdateddate = "";
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            // category_id '0' is left out of the discount lookup. Unlike the item query, this one
            // has no DISTINCT across sources, so an id missing from ot_category that appears in
            // both ot_item and discount_item is listed twice.
            String queryfornewcategoryidDiscount = "select distinct category_id from discount_item where category_id != '0' and category_id not in ( select category_id from ot_category )";
            cursor2 = db.rawQuery(queryfornewcategoryidDiscount, null);
            while (cursor2.moveToNext()) {
                String categoryid = cursor2.getString(0);
                String lastupdateddate = "";
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            return categoryList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            if (cursor2 != null && !cursor2.isClosed()) {
                cursor2.close();
            }
            Log.i("DBManager", "getCategoryIdandDate :: Stop");
        }
        // As with distributors, a failure partway through gives a partial list rather than null.
        return categoryList;
    }

}
