package com.fennevex.gopal.data;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads order rows from the local SQLite tables and groups them into one bean per item, with that
 * item's color lines attached.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Builds one entry per item from the retailer's rows in ot_current_order_transaction_temp,
     * optionally narrowed to one category. Each entry gets its color rows and its scheme and
     * discount data attached. If checkForAllCatagory is true, categoryId is ignored. Any exception
     * is logged and swallowed, so the caller gets the entries built up to the failing row, or an
     * empty list.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByCategoryRetailerId(String categoryId, boolean checkForAllCatagory, String retailerId) {
        Log.i("DBManager", "getOrderListByCategoryRetailerId :: Start");

        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        OrderOfParticularCategoryBean mSingleItem;
        String query;
        String[] queryArgs;

        try {
            db = this.getWritableDatabase();
            if (checkForAllCatagory) {
                query = "select * from ot_current_order_transaction_temp where retailer_id=?";
                queryArgs = new String[]{retailerId};
            } else {
                query = "select * from ot_current_order_transaction_temp where category_id=? and retailer_id=?";
                queryArgs = new String[]{categoryId, retailerId};
            }
            cursor = db.rawQuery(query, queryArgs);

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";

            while (cursor.moveToNext()) {

                // Only the previous row is compared, so rows of the same item that are not
                // adjacent produce a second entry for that item. Because lastItemId starts as "0",
                // a first row whose item_id is "0" never starts an entry.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();

                    // The item-level fields come from whichever row of the item the main cursor
                    // meets first, whatever its type.
                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));
                    mSingleItem.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));

                    // This lookup filters on item_id only, so it sees that item's rows for every
                    // retailer and category in the table, not just the ones selected above.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Type 1 rows are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {

                        // Type is compared as text, so only a stored value that reads back as
                        // exactly "1" counts as a color. With order by type, the colors are
                        // gathered only until the first other row. A type that sorts below 1
                        // therefore ends the scan before any color is read.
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
                            // On the scheme row, item_name and item_code describe the free item,
                            // not the ordered one.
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
                            // Only the first non-color row is used; any later rows of the item are
                            // not read.
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an empty color list, never null.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByCategoryRetailerId :: Stop");
        }
        return mOrderOfParticularCategoryList;
    }

    /**
     * Same grouping as getOrderListByCategoryRetailerId, but selects the rows by distributor_id
     * and leaves retailerId unset on each entry. An exception ends the loop, and the partial list
     * is returned.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByDistributorId(String distributorId) {
        Log.i("DBManager", "getOrderListByDistributorId :: Start");

        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        OrderOfParticularCategoryBean mSingleItem;
        String query;

        try {
            db = this.getReadableDatabase();
            query = "select * from ot_current_order_transaction_temp where distributor_id=?";
            cursor = db.rawQuery(query, new String[]{distributorId});

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";

            while (cursor.moveToNext()) {

                // Grouping depends on rows of one item being adjacent in the result; a repeat that
                // is not adjacent gives a duplicate entry. An item_id of "0" on the first row is
                // never taken as new.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();

                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));

                    // This lookup is by item_id only, so it is not limited to distributorId.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Type 1 rows are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {

                        // Colors are collected only until the first row whose type is not "1", so
                        // the type ordering decides which rows become colors.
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
                    // An empty color list is set when the item has no type 1 rows.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByDistributorId :: Stop");
        }
        return mOrderOfParticularCategoryList;
    }

    /**
     * Builds one bean per item of a synced order from ot_order_details_history, for the given
     * details_server_order_id. Name and code come from ot_item through a left join, so they are
     * null when the item is missing there. Errors are logged and the entries built so far are
     * returned.
     */
    public List<DistributorOrderDetailsBean> getOrderListByOrderId(String serverOrderId) {
        Log.i("DBManager", "getOrderListByOrderId(String) :: Start");

        List<DistributorOrderDetailsBean> mOrderDetailsList = new ArrayList<DistributorOrderDetailsBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        DistributorOrderDetailsBean mSingleItem;
        String query;

        try {
            db = this.getReadableDatabase();
            // Both the outer query and the per-item query filter on the same serverOrderId, so
            // colors from other orders never mix in.
            query = "select od.*, itm.name ,itm.code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id where od.details_server_order_id = ?";
            cursor = db.rawQuery(query, new String[]{serverOrderId});

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {

                // Rows of one item must be adjacent, otherwise the item shows up more than once.
                // An item_id of "0" on the first row is skipped.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {

                    mSingleItem = new DistributorOrderDetailsBean();
                    List<DistributorOrderDetailsBean.Color> mColorsOfSingleItem = new ArrayList<DistributorOrderDetailsBean.Color>();

                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    // The left join to ot_item_color_master leaves color_code null when color_id
                    // has no match.
                    query = "select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id where od.item_id=" + lastItemId
                            + " and od.details_server_order_id = ? order by od.type";
                    cursorColor = db.rawQuery(query, new String[]{serverOrderId});
                    DatabaseUtils.dumpCursorToString(cursorColor);

                    while (cursorColor.moveToNext()) {

                        // The ordering by od.type places the type 1 color rows before the row that
                        // carries the scheme, as long as the other types sort after 1.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            DistributorOrderDetailsBean.Color mColor = new DistributorOrderDetailsBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("quantity")));
                            // Each color keeps the ordered and the accepted quantity and total
                            // side by side.
                            mColor.setColorQuantityAccepted(cursorColor.getString(cursorColor.getColumnIndex("acceptedQty")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("total")));
                            mColor.setColorWiseTotalPriceAccepted(cursorColor.getString(cursorColor.getColumnIndex("acceptedTotal")));
                            mColor.setServerOrderDetailsId(cursorColor.getString(cursorColor.getColumnIndex("order_server_details_id")));
                            mColorsOfSingleItem.add(mColor);

                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));

                            // An empty free_item_id means there is no free item, and name and code
                            // stay unset. A null value throws here, which is caught below and ends
                            // the whole read.
                            if (!mSingleItem.getFreeItemId().equals("")) {
                                query = "select name,code from ot_item where item_id=" + mSingleItem.getFreeItemId();
                                Cursor cursor1 = db.rawQuery(query, null);

                                // If the free item is not in ot_item, its name and code stay
                                // unset.
                                if (cursor1.moveToNext()) {
                                    mSingleItem.setFreeItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                                    mSingleItem.setFreeItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                                }
                                if (cursor1 != null && !cursor1.isClosed())
                                    cursor1.close();
                            }

                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            // On the scheme row, acceptedTotal holds the total discount amount.
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("acceptedTotal")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setServerOrderDetailsId(cursorColor.getString(cursorColor.getColumnIndex("order_server_details_id")));
                            // A stored status of "1" is shown as discount status "4"; every other
                            // status is passed through unchanged.
                            if (cursorColor.getString(cursorColor.getColumnIndex("status")).equals("1")) {
                                mSingleItem.setDiscountStatus("4");
                            } else {
                                mSingleItem.setDiscountStatus(cursorColor.getString(cursorColor.getColumnIndex("status")));
                            }
                            break;
                        }
                    }
                    // Items without color rows get an empty list.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderDetailsList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByOrderId(String) :: Stop");
        }
        return mOrderDetailsList;
    }

}
