package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper that creates the app's local tables and wraps their inserts, updates, reads and
 * deletes. Each write method opens the writable database, and most run inside a transaction that
 * is ended in a finally block.
 */
public class DBManager extends SQLiteOpenHelper {

    Utility utility;

    /**
     * @param mOrderComboDiscountDetailsList
     * @return boolean
     * @description: update order combo discount history rows by their server details id
     */
    public boolean UpdateOrderComboDiscountHistoryTableByDistributor(
            List<OrderComboDiscountHistoryDAO> mOrderComboDiscountDetailsList) {
        Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // An empty list runs no updates, commits an empty transaction and still returns true.
            for (int i = 0; i < mOrderComboDiscountDetailsList.size(); i++) {
                // This id is read before the values are built because it is only used as the WHERE
                // argument and is not written back into the row.
                String serverOrderComboDetailsId = mOrderComboDiscountDetailsList
                        .get(i).getServerOrderComboDiscountDetailsId();
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_discount_id",mOrderComboDiscountDetailsList.get(i).getDiscountId());
                values.put("order_combo_discount_history_item_id",mOrderComboDiscountDetailsList.get(i).getItemId());
                values.put("order_combo_discount_history_accepted_item_id",mOrderComboDiscountDetailsList.get(i).getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type",mOrderComboDiscountDetailsList.get(i).getDiscountType());
                values.put("order_combo_discount_history_discount_amount",mOrderComboDiscountDetailsList.get(i).getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage",mOrderComboDiscountDetailsList.get(i).getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id",mOrderComboDiscountDetailsList.get(i).getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity",mOrderComboDiscountDetailsList.get(i).getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc",mOrderComboDiscountDetailsList.get(i).getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_id",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id",mOrderComboDiscountDetailsList.get(i).getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity",mOrderComboDiscountDetailsList.get(i).getAcceptedTotalFreeQuantity());
                values.put("order_combo_discount_history_total_value_of_items",mOrderComboDiscountDetailsList.get(i).getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items",mOrderComboDiscountDetailsList.get(i).getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status",mOrderComboDiscountDetailsList.get(i).getStatus());
                // Rows are matched by the server details id, not the local row id. An id that
                // matches no row updates nothing and does not throw, so updRow is then 0. Note
                // that update returns a count of affected rows, not a row id.
                int updRow = db.update(
                        "order_combo_discount_history",
                        values,
                        "order_combo_discount_history_server_details_id"
                                + " = ?",
                        new String[] { serverOrderComboDetailsId });
                Log.d("DBManager", "Row Updated: RowId= " + updRow);
            }

            // The transaction commits only if every update in the loop ran without throwing; one
            // failing row rolls back the whole batch when endTransaction runs in the finally
            // block.
            db.setTransactionSuccessful();
            return true;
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
            return true;
        } finally {
            // endTransaction must run on every path after beginTransaction. Without
            // setTransactionSuccessful having been reached, it rolls back all work done since
            // beginTransaction.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Stop");
        }
    }




	/*-----------Start -> Payment collection table---------------*/
    private void createPaymentCollectionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPaymentCollectionTable :: Start");
        // py_id is an autoincrement key, so ids of deleted rows are not reused. Every other
        // column, including amounts and counts per note value, is stored as text.
        String sql_create_table_payment_collection = "create table pay_table(py_id integer primary key autoincrement,py_rt_id text,py_ths text,py_fiv_hund text,py_hund text,py_fif text,py_twn text,py_ten text,py_fiv text,py_two text,py_one text,py_dt text,py_tim text,py_sal_id text,py_dis_id text,py_status text,py_chq_amount text,py_bnk_nam text,py_chq_no text,py_type text);";
        db.execSQL(sql_create_table_payment_collection);
        Log.i("DBManager", "createPaymentCollectionTable :: Stop");
    }

    /**
     * @param mPaymentCollection
     * @return long
     * @Description: to add Paymment
     */
    public long insertIntoPaymentCollectionTable(
            PaymentCollectionBean mPaymentCollection) {
        Log.i("DBManager", "insertIntoPaymentCollectionTable :: Start");
        SQLiteDatabase db = null;
        long new_insert_row_id = -1;
        utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("py_rt_id",
                    mPaymentCollection.getPayRetailerId());
            values.put("py_ths", mPaymentCollection.getPayThousand());
            values.put("py_fiv_hund",
                    mPaymentCollection.getPayFiveHundred());
            values.put("py_hund", mPaymentCollection.getPayHundred());
            values.put("py_fif", mPaymentCollection.getPayFifty());
            values.put("py_twn", mPaymentCollection.getPayTwenty());
            values.put("py_ten", mPaymentCollection.getPayTen());
            values.put("py_fiv", mPaymentCollection.getPayFive());
            values.put("py_two", mPaymentCollection.getPayTwo());
            values.put("py_one", mPaymentCollection.getPayOne());
            values.put("py_dt", mPaymentCollection.getPayDate());
            values.put("py_tim", mPaymentCollection.getPayTime());
            values.put("py_sal_id",
                    mPaymentCollection.getPaySalesmanId());
            values.put("py_dis_id",
                    mPaymentCollection.getPayDistributorId());
            values.put("py_type", mPaymentCollection.getPayType());
            values.put("py_bnk_nam",
                    mPaymentCollection.getPayBankName());
            values.put("py_chq_no",
                    mPaymentCollection.getPayChequeNo());
            values.put("py_chq_amount",
                    mPaymentCollection.getPayChequeAmount());
            // insertOrThrow raises an exception on a constraint failure instead of returning -1.
            // That sends control to the catch block, which returns -1L, so callers see -1 for any
            // failure.
            new_insert_row_id = db.insertOrThrow("pay_table", null, values);
            Log.d("DBManager",
                    "Added New Payment:New Row Inserted: RowId= "
                            + new_insert_row_id);
            // The transaction is marked successful only after the insert returned, so the row is
            // kept only on this path.
            db.setTransactionSuccessful();
            return new_insert_row_id;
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
            // The finally block still runs after this return and rolls back the uncommitted
            // transaction.
            return -1L;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoPaymentCollectionTable :: Stop");
        }
    }
    /*-----------Stop -> Payment collection table---------------*/

    /*-----------Start -> Cheque Image table---------------*/
    private void createChequeImageTable(SQLiteDatabase db) {
        Log.i("DBManager", "createChequeImageTable :: Start");
        // The image is held as base64 text in image_base, so each row carries the whole encoded
        // image.
        String sql_create_table_cheque_image = "create table img_cheque_table(image_id integer primary key autoincrement,image_ref_id text,image_date text,image_time text,image_base text,image_type text,image_status text);";
        db.execSQL(sql_create_table_cheque_image);
        Log.i("DBManager", "createChequeImageTable :: Stop");
    }

    /**
     * @param mChequeImage
     * @return long
     * @Description: to add a cheque image
     */
    public long insertIntoChequeImageTable(ChequeImageBean mChequeImage) {
        Log.i("DBManager", "insertIntoChequeImageTable :: Start");
        SQLiteDatabase db = null;
        long new_insert_row_id = -1;
        utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("image_ref_id",
                    mChequeImage.getImageTranId());
            values.put("image_date", mChequeImage.getImageDate());
            values.put("image_time",
                    mChequeImage.getImageTime());
            values.put("image_base",
                    mChequeImage.getImageBase64());
            // Every new cheque image row starts with status "0", whatever the bean holds.
            values.put("image_status", "0");
            values.put("image_type", mChequeImage.getImageType());
            // One row per call. The returned row id, or -1 on failure, is the only link the caller
            // gets to the new row.
            new_insert_row_id = db.insertOrThrow("img_cheque_table", null,
                    values);
            Log.d("DBManager",
                    "Added New ChequeImage:New Row Inserted: RowId= "
                            + new_insert_row_id);
            db.setTransactionSuccessful();
            return new_insert_row_id;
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
            return -1L;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoChequeImageTable :: Stop");
        }
    }
    /*-----------Stop -> Cheque Image table---------------*/


    /*-----------Start -> Sales return table---------------*/
    private void createSalesReturnTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnTable :: Start");
        String sql_create_table_sales_return = "create table sr_table(sr_id integer primary key autoincrement,sr_slsmn_id text,sr_retailer_id text,sr_server_retailer_id text,sr_dt text,sr_tim text,sr_lat text,sr_long text,sr_acc text,sr_cmt text,sr_sts text,sr_start_time text,sr_loc_prv text,sr_ttl_invoc_amnt text,sr_type text);";
        db.execSQL(sql_create_table_sales_return);
        Log.i("DBManager", "createSalesReturnTable :: Stop");
    }
    /*-----------Stop -> Sales return table---------------*/

    /*-----------Start -> Sales return Detail table---------------*/
    private void createSalesReturnDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnDetailTable :: Start");
        String sql_create_table_sales_return_detail = "create table sr_detail_table(sr_d_id integer primary key autoincrement,sr_sr_id text,prc_id text,sr_itm_id text,sr_qnt text,sr_ttl text,sr_start_time text,sr_typ text,sr_rsn text,sr_cmt text,sr_pr_typ text);";
        db.execSQL(sql_create_table_sales_return_detail);
        Log.i("DBManager", "createSalesReturnDetailTable :: Stop");
    }
    /*-----------Stop -> Sales return Detail table---------------*/

    /*-----------Start -> Sales return current transaction temp table---------------*/
    private void createSalesReturnCurrentTransactionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Start");
        String sql_create_table_current_sales_return_temp = "create table ot_current_sales_transaction_temp(t_sr_id integer primary key autoincrement,t_cat_id text,t_itm_id text,t_itm_nm_id text,t_itm_cd text,t_ttl_qty text,t_prc text,t_ttl_prc text,t_typ text,t_reas text,t_cmt text,t_ret_id text);";
        db.execSQL(sql_create_table_current_sales_return_temp);
        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Stop");
    }
    /*-----------Stop -> Sales return current transaction temp table---------------*/

    /**
     * @param mCurrentOrderTempList
     * @return boolean
     * @description: add items to the current sales return temp table
     */
    public boolean insertIntoCurrentSalesReturnTempTable(
            List<CurrentOrderTempBean> mCurrentOrderTempList, Boolean checkForAllCategory) {
        Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Start");
        SQLiteDatabase db = null;
        // The checkForAllCategory parameter is not read in this method.
        int type = 0;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            long new_insert_row_id = -1;
            // All items are inserted in one transaction, so a failure on any item leaves none of
            // the list stored.
            for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {
                ContentValues values = new ContentValues();
                values.put(
                        "t_cat_id",
                        mCurrentOrderTemp.getCategoryId());
                values.put(
                        "t_itm_id",
                        mCurrentOrderTemp.getItemId());
                values.put(
                        "t_itm_nm_id",
                        mCurrentOrderTemp.getItemName());
                values.put(
                        "t_itm_cd",
                        mCurrentOrderTemp.getItemCode());
                values.put(
                        "t_ttl_qty",
                        mCurrentOrderTemp.getTotalQuantity());
                values.put(
                        "t_prc",
                        mCurrentOrderTemp.getPrice());
                values.put(
                        "t_ttl_prc",
                        mCurrentOrderTemp.getTotalPrice());
                // t_typ is written as an Integer while the column is declared text, so SQLite
                // stores it as text under the column's affinity.
                values.put("t_typ",
                        Integer.valueOf(mCurrentOrderTemp.getType()));
                values.put(
                        "t_ret_id",
                        mCurrentOrderTemp.getRetailerId());
                values.put(
                        "t_reas",
                        mCurrentOrderTemp.getReasonType());
                values.put(
                        "t_cmt",
                        mCurrentOrderTemp.getCommentForSalesRetrun());
                // Each call appends rows and never replaces existing ones, so inserting the same
                // item twice gives two rows. deleteCurrentSalesReturnTempByItemId removes all rows
                // of that item at once.
                new_insert_row_id = db.insertOrThrow(
                        "ot_current_sales_transaction_temp",
                        null, values);
                Log.d("DBManager",
                        "insertIntoCurrentSalesReturnTempTable  RowId= "
                                + new_insert_row_id);
            }

            db.setTransactionSuccessful();
            return true;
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
            return true;
        } finally {
            // The type variable is set to 0 and never changed in this method, so this condition is
            // always false and the cursor, which is never assigned here, is not touched.
            if (type != 0 && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Stop");
        }
    }

    /**
     * @return String
     * @Description: row count of the current sales return temp table, as text
     */
    public String isSalesReturnTransactionDataIsAvaialable(
            ) {
        Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Start");

        SQLiteDatabase db = null;
        // The empty string is returned when the query throws, which is distinct from "0" for an
        // empty table.
        String isAvailable="";
        Cursor cursor = null;
        try {
            db = getWritableDatabase();

            String query = "select * from ot_current_sales_transaction_temp";
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            // The count is taken from the full result set, so moveToFirst above does not change
            // it. For example, three stored rows give the string "3".
            isAvailable=String.valueOf(cursor.getCount());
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
            return isAvailable;
        } finally {
            // Closing the cursor in finally releases it on both the normal and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Stop");
        }
        return isAvailable;
    }

    /**
     * @param categoryId
     * @param checkForAllCatagory
     * @return list of current sales return items
     * @description: return the current sales return items, all or of one category
     */
    public List<OrderOfParticularCategoryBean> getSalesReturnList(String categoryId, boolean checkForAllCatagory) {
        Log.i("DBManager", "getSalesReturnList :: Start");
        OrderOfParticularCategoryBean mSingleItem;
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null,cursorColor =null;
        int type=0;
        try {
            db = getWritableDatabase();
            String query;
            String[] selectionArgs = null;
            // When the flag is true, categoryId is ignored and every row of the temp table is
            // returned.
            if(checkForAllCatagory)
                query = "select * from ot_current_sales_transaction_temp";
            else {
                query = "select * from ot_current_sales_transaction_temp"
                        + " where "
                        + "t_cat_id"
                        + "=?";
                // The category id is bound as an argument instead of concatenated, so its value
                // cannot alter the query text.
                selectionArgs = new String[] { categoryId };
            }
            cursor = db.rawQuery(query, selectionArgs);
            // moveToNext on a fresh cursor moves to the first row, so an empty result leaves the
            // list empty and the method returns it rather than null.
            while (cursor.moveToNext()) {

                mSingleItem = new OrderOfParticularCategoryBean();
                // getColumnIndex looks columns up by name, so these reads do not depend on the
                // column order in the create statement.
                mSingleItem
                        .setCategoryId(cursor
                                .getString(cursor
                                        .getColumnIndex("t_cat_id")));
                mSingleItem.setItemId(cursor.getString(cursor
                        .getColumnIndex("t_itm_id")));
                mSingleItem.setItemName(cursor.getString(cursor
                        .getColumnIndex("t_itm_nm_id")));
                mSingleItem.setItemCode(cursor.getString(cursor
                        .getColumnIndex("t_itm_cd")));
                mSingleItem.setItemQuantity(cursor.getString(cursor
                        .getColumnIndex("t_ttl_qty")));
                mSingleItem.setItemPrice(cursor.getString(cursor
                        .getColumnIndex("t_prc")));
                mSingleItem.setItemTotalPrice(cursor.getString(cursor
                        .getColumnIndex("t_ttl_prc")));
                mSingleItem.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("t_ret_id")));
                mSingleItem.setReasonType(cursor.getString(cursor
                        .getColumnIndex("t_reas")));
                mSingleItem.setCommentForSalesRetrun(cursor.getString(cursor
                        .getColumnIndex("t_cmt")));
                mOrderOfParticularCategoryList.add(mSingleItem);
            }
            return mOrderOfParticularCategoryList;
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
            return mOrderOfParticularCategoryList;
        } finally {
            // The cursor is closed here before the list is returned. The beans hold copies of the
            // strings, so they remain usable afterwards.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The type variable stays 0, so this branch never runs, and cursorColor is never
            // assigned.
            if (type!=0 &&!cursor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getSalesReturnList :: Stop");
        }
    }

    /**
     * @return row count
     * @throws Exception
     * @Description: Get Row count of table Current_Sales_Return_Transaction_Temp
     */
    public int getCurrentSalesReturnTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query(
                    "ot_current_sales_transaction_temp",
                    null, null, null, null, null, null);
            // On an empty table moveToFirst returns false and the method returns 0. Otherwise it
            // returns the full row count.
            if (cursor.moveToFirst()) {
                return cursor.getCount();
            }
            return 0;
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
            // A failed query is reported as 0 rows rather than rethrown, despite the throws
            // clause.
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Stop");
        }
    }

    /**
     * @throws Exception
     * @Description: Delete all row of table
     * Current_Sales_Return_Transaction_Temp
     */
    public void deleteAllRowOfCurrentSalesReturnTemp() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // Passing a null where clause deletes every row of the table. This runs without an
            // explicit transaction, so the statement commits on its own.
            db.delete("ot_current_sales_transaction_temp", null, null);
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
            // Unlike the read methods, the delete methods rethrow after logging, so callers must
            // handle the failure.
            throw e;
        } finally {

            Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Stop");
        }
    }

    /**
     * @param itemId
     * @throws Exception
     * @Description: Delete the rows of the given item from table
     * Current_Sales_Return_Transaction_Temp
     */
    public void deleteCurrentSalesReturnTempByItemId(String itemId) throws Exception {
        Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // Removes every row for the item across all categories and retailers. An id with no
            // rows deletes nothing and does not throw.
            db.delete("ot_current_sales_transaction_temp",
                    "t_itm_id" + "=?",
                    new String[] {
                            itemId});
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
            throw e;
        } finally {

            Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Stop");
        }
    }

}
