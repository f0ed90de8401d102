package com.fennevex.gopal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the local order, item and route tables. Each method opens its own cursor
 * and closes it in finally. A failure is logged and never rethrown, so callers get whatever rows
 * were built before the failure, or an empty list.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * Returns one retailer's orders taken by one salesman on the given date, newest first.
     * todayDate must match the stored date_of_order text exactly, because the comparison is plain
     * string equality.
     */
    public List<OrderHistoryDAO> getTodayOrderHistoryListByRetailerId(String retailerId, String salesmanId, String todayDate) {
        Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            // The left join keeps orders whose distributor is missing from ot_distributor_master;
            // for those, "name" reads as null. The sort casts server_order_id to INTEGER so that,
            // for example, "10" sorts above "9"; as text, "9" would come first.
            String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id " +
                    "where oh.retailer_id = ? and " +
                    "oh.salesman_id = ? and " +
                    "oh.date_of_order = ? " +
                    "order by CAST( server_order_id AS INTEGER) desc";

            // The three arguments are bound in the order the placeholders appear: retailer,
            // salesman, then date.
            cursor = db.rawQuery(query, new String[]{retailerId, salesmanId, todayDate});

            // Each row becomes one object, and the list keeps the cursor's newest-first order.
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();

                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                // "name" comes from the distributor join, not from the order table.
                object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                object.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));

                object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));

                // The acc* columns hold the accepted-side discount values, kept apart from the
                // discount values ordered above.
                object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));

                mOrderHistoryList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                // Records whether this thread holds the database lock when the query failed, to
                // help trace locking problems.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Stop");
        }

        return mOrderHistoryList;
    }


    /**
     * Returns the detail lines of one order together with item name, code and color code. Lines
     * with status '5' are left out.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByOrderId(String serverOrderId) {
        Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //get order details specific to the orderId
            String query = "select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id " +
                    "left join ot_item_color_master as itcm on od.color_id = itcm.color_id " +
                    "where od.details_server_order_id = ? and od.status != '5'";

            cursor = db.rawQuery(query, new String[]{serverOrderId});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                // The same column feeds both the details id and the order id.
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                //Table -> Color Master
                object.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));


                // norms and stocks come from od.*, so they must be columns of
                // ot_order_details_history.
                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                // When the line type is not "1" and a free item id is present, the item name and
                // code are replaced by those of the free item. If the free item is not found, the
                // joined item's name and code stay.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    // This second cursor is opened per qualifying row, while the outer cursor is
                    // still open, and is closed before the next row.
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /**
     * Builds per-item totals over this retailer's two newest orders of the given type. The result
     * has one row per item_id, ordered by item_id.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByRetailerId(String serverRetailerId, String type) {
        Log.i("DBManager", "getOrderDetailsHistoryListByRetailerId :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {

            db = this.getReadableDatabase();

            //get order details specific to the retailerId and last two available Order Details
            String query = "select od.*,itm.name ,itm.code, sum(od.stocks+od.quantity) as avgNorms from ot_order_details_history as od " +
                    "left join ot_item as itm on od.item_id = itm.item_id where details_server_order_id In" +
                    " ( select server_order_id from ot_order_history as orh where " +
                    "retailer_id = ?" +
                    " and " +
                    "type= ?" +
                    " order by CAST( " +
                    "server_order_id AS INTEGER) DESC LIMIT 2)" +
                    " group by od.item_id order by od.item_id";

           // Bound in order: retailer id for retailer_id, then type for ot_order_history.type.
           cursor = db.rawQuery(query, new String[]{serverRetailerId, type});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                // avgNorms is the summed value described above, stored as-is.
                object.setAverageItemNorms(cursor.getString(cursor.getColumnIndex("avgNorms")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                // retailer_id comes from od.*, so it must exist on the details table.
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                // This is the same free-item rule used for a single order: a type other than "1"
                // with a free item id takes the free item's name and code.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListByRetailerId :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /***
     * For Sales load:  get all order details history for the day
     ***/
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListForSales( String todayDate) {
        // Returns every detail line of every order dated todayDate, across all retailers. Unlike
        // the single-order query, lines with status '5' are included.
        Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //get order details for the given order date
            String query = "select od.*, itm.name ,itm.code ,itcm.color_code ," +
                    "ord.date_of_order from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id " +
                    "left join ot_item_color_master as itcm on od.color_id = itcm.color_id " +
                    "left join ot_order_history as ord on od.details_server_order_id = ord.server_order_id " +
                    "where ord.date_of_order = ?";

            // todayDate must match the stored date text exactly.
            cursor = db.rawQuery(query, new String[]{todayDate});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                //Table -> Color Master
                object.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));

                // This is the free-item rule again: a type other than "1" with a free item id
                // takes the free item's name and code.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /**
     * Returns every row of ot_route in the table's natural order, with no filter by salesman or
     * date.
     */
    public List<RouteBean> getRouteList() {
        Log.i("DBManager", " getRouteList:: Start");
        List<RouteBean> mRouteList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                RouteBean object = new RouteBean();

                object.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDate(cursor.getString(cursor.getColumnIndex("date")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

                mRouteList.add(object);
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

            Log.i("DBManager", " getRouteList:: Stop");
        }

        return mRouteList;
    }

    /**
     * Returns the date of the first ot_route row the cursor yields. It returns null when the table
     * is empty or the query fails, so callers must handle null.
     */
    public String getRouteDate() {
        Log.i("DBManager", "getRouteDate :: Start");
        String date = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route", null, null, null, null, null, null);

            // Only the first row is read, so if routes carry different dates, the others are
            // ignored.
            if (cursor.moveToFirst()) {
                date = cursor.getString(cursor.getColumnIndex("date"));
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

            Log.i("DBManager", "getRouteDate :: Stop");
        }

        return date;
    }

    /**
     * Returns every route-to-retailer link in ot_route_retailer. A retailer on several routes
     * appears once per route.
     */
    public List<RouteRetailerBean> getRouteRetailerList() {
        Log.i("DBManager", " getRouteRetailerList:: Start");
        List<RouteRetailerBean> mRouteRetailerList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route_retailer", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                RouteRetailerBean object = new RouteRetailerBean();

                object.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                mRouteRetailerList.add(object);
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

            Log.i("DBManager", " getRouteRetailerList:: Stop");
        }

        // Empty when the table has no rows or the read failed before the first row.
        return mRouteRetailerList;
    }
}
