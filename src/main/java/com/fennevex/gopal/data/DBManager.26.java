package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite access for order history sync, GCM messages and attendance. Each method catches and
 * logs its own exceptions instead of propagating them.
 */
public class DBManager extends SQLiteOpenHelper {
    Utility utility;

    /**
     * This method is use for get Retailer Id from ot_route_retailer and We use this retailerid for
     * order history download and upload Data
     */
    public List<String> getRetailerIdForOrderHistorySync() {
        Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Start");
        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            // Reads retailer_id from every route retailer row without filtering or de-duplication.
            // The list keeps the cursor's order and may hold repeated ids. On any error, the ids
            // read so far are returned.
            cursor = db.query("ot_route_retailer", new String[]{"retailer_id"}, null, null,
                    null, null, null);
            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor.getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Diagnostics for lock contention: logs whether this thread holds the database
                // lock and the thread id.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The cursor is closed in every path, including when the query threw after the cursor
            // was opened.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Stop");
        }
        return newRetailerList;
    }

    /**
     * This method is use for delete Order History and Order Details of a retailer from the local DB.
     */
    public boolean deleteOrderHistoryAndDetailsForRetailerId(String mRetailerId) {
        Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Start");
        SQLiteDatabase db = null;
        boolean dbsuccessful = true;

        try {
            String serverOrderId;
            db = this.getWritableDatabase();
            // This cursor is closed only on the success path. If getString throws, the cursor
            // stays open.
            Cursor c = db.query("ot_order_history", new String[]{"server_order_id"},
                    "retailer_id" + " = ?", new String[]{mRetailerId}, null, null, null);
            // Only the first order row found for the retailer supplies serverOrderId. Detail rows
            // are deleted for that one server order id, while the second delete removes every
            // history row of the retailer. If the retailer has no orders, getString on the empty
            // cursor throws, nothing is deleted and false is returned.
            c.moveToFirst();
            serverOrderId = c.getString(c.getColumnIndex("server_order_id"));
            c.close();
            // Details are removed before the history rows, because the server order id is read
            // from the history table above.
            db.delete("ot_order_details_history", "details_server_order_id" + "= ? ",
                    new String[]{serverOrderId});
            // Delete order history
            db.delete("ot_order_history", "retailer_id" + "= ? ", new String[]{mRetailerId});

        } catch (Exception e) {
            dbsuccessful = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Stop");
        }
        return dbsuccessful;

    }

    /**
     * Inserts or replaces local order history rows from the given list, matching on server order
     * id.
     */
    public void updateOrderHistoryRetailerWise(List<OrderHistoryDAO> mOrderHistoryList) {
        Log.i("DBManager", "updateOrderHistoryRetailerWise :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            OrderHistoryDAO mOrderHistory = null;
            ContentValues values = null;
            long rowId;
            // One timestamp is taken before the loop, so every order in this batch gets the same
            // lstUpdateDate. utility must be set before this call, otherwise the
            // NullPointerException is only logged and nothing is written.
            String currentdate = utility.getCurrentDate();
            // All rows of the list are written in one transaction. A failure on any order leaves
            // the table as it was before the call, and one commit is cheaper than one per row.
            db.beginTransaction();

            for (OrderHistoryDAO order : mOrderHistoryList) {
                mOrderHistory = order;

                values = new ContentValues();

                values.put("lstUpdateDate", currentdate);
                values.put("server_order_id", mOrderHistory.getServerOrderId());
                values.put("salesman_id", mOrderHistory.getSalesmanId());
                values.put("distributor_id", mOrderHistory.getDistributorId());
                values.put("retailer_id", mOrderHistory.getRetailerId());
                values.put("date_of_order", mOrderHistory.getDateOfOrder());
                values.put("time_of_order", mOrderHistory.getTimeOfOrder());
                values.put("comments", mOrderHistory.getComments());
                values.put("type", mOrderHistory.getOrderType());
                values.put("status", mOrderHistory.getStatus());
                values.put("tag_value", mOrderHistory.getTagValue());
                values.put("tag_id", mOrderHistory.getTagId());
                values.put("total_invoice_amount", mOrderHistory.getTotalInvoiceAmount());
                values.put("discount_type", mOrderHistory.getDisType());
                values.put("discount_amount", mOrderHistory.getDisAmount());
                values.put("discount_percentage", mOrderHistory.getDisPercentage());
                values.put("free_item_id", mOrderHistory.getFreeItemId());
                values.put("free_item_quantity", mOrderHistory.getFreeItemQty());
                values.put("discount_desc", mOrderHistory.getDisDescription());
                values.put("discount_id", mOrderHistory.getDiscountId());
                values.put("last_update_status", mOrderHistory.getLastUpdatedStatus());
                values.put("accdisAmt", mOrderHistory.getAccDisAmt());
                values.put("accdisId", mOrderHistory.getAccDisId());
                values.put("accdisPer", mOrderHistory.getAccDisPer());
                values.put("accdisType", mOrderHistory.getAccDisType());
                values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
                values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
                values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());

                // Upsert keyed on server_order_id. The update runs first so that an order already
                // stored locally is overwritten in place rather than duplicated. The returned
                // count of affected rows decides whether an insert follows.
                rowId = db.update("ot_order_history", values, "server_order_id" + "=?",
                        new String[]{mOrderHistory.getServerOrderId()});

                if (rowId < 1) {
                    // No row matched the server order id, so the order is new on this device and
                    // is inserted with the same values. insertOrThrow raises on a constraint
                    // failure, which lands in the catch block before setTransactionSuccessful, so
                    // the whole batch is rolled back.
                    rowId = db.insertOrThrow("ot_order_history", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back. db is null only when getWritableDatabase itself threw, and then no
            // transaction was begun.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "updateOrderHistoryRetailerWise :: Stop");
        }

    }

    /**
     * this method is used to insert gcm message into gcm messages table
     */
    public boolean insertIntoGcmMessageTable(List<GcmMessageDAO> mGcmMessageList) {
        Log.i("DBManager", " insertIntoGcmMessagesTable:: Start");
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            GcmMessageDAO mGcmMessage = null;
            db.beginTransaction();
            for (GcmMessageDAO messageDAO : mGcmMessageList) {
                mGcmMessage = messageDAO;
                ContentValues values = new ContentValues();
                values.put("gcm_message_id", mGcmMessage.getMessageId());
                values.put("gcm_messages_salesman_id", mGcmMessage.getSalesmanId());
                values.put("gcm_messages_date", mGcmMessage.getDate());
                values.put("gcm_messages_time", mGcmMessage.getTime());
                values.put("gcm_messages_subject", mGcmMessage.getSubject());
                values.put("gcm_messages_message", mGcmMessage.getMessage());
                values.put("gcm_messages_take_photo_status",
                        mGcmMessage.getTakePhotoOfSampleBagStatus());
                values.put("gcm_messages_status", mGcmMessage.getStatus());

                // The reply columns are written only when the incoming message carries a non-empty
                // reply. It is then marked "uploaded", because it came from the server. Otherwise
                // the update leaves any locally stored reply and its status untouched.
                if (mGcmMessage.getReplyMessage() != null
                        && !mGcmMessage.getReplyMessage().equals("")) {
                    values.put("gcm_messages_reply_message", mGcmMessage.getReplyMessage());
                    values.put("gcm_messages_reply_message_status", "uploaded");
                }
                String strWhere = "gcm_message_id" + "=? and " + "gcm_messages_salesman_id"
                        + "=?";
                String[] strArgs = new String[]{mGcmMessage.getMessageId(),
                        mGcmMessage.getSalesmanId()};

                // Status "I" removes the message from the local table instead of upserting it. The
                // delete matches on message id alone, so rows with that id are removed for every
                // salesman. The update below matches on message id and salesman id together.
                if (mGcmMessage.getStatus().equals("I")) {
                    // if status is I than deleting that gcm message from local db
                    db.delete("gcm_messages", "gcm_message_id" + "=?",
                            new String[]{mGcmMessage.getMessageId()});
                } else {
                    long rowId = db.update("gcm_messages", values, strWhere, strArgs);
                    Log.d("DBManager", "  UpdateIntoGcmMessageTable Message ID = "
                            + mGcmMessage.getMessageId());
                    // Zero rows updated means this message id and salesman pair is not stored yet,
                    // so the same values are inserted. An insert failure rolls back every message
                    // in the list.
                    if (rowId < 1) {
                        rowId = db.insertOrThrow("gcm_messages", null, values);
                        Log.d("DBManager", "  insertIntoGcmMessageTable Message ID = "
                                + mGcmMessage.getMessageId());
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Both this path and the normal path return true, so callers cannot tell from the
            // result whether the batch was committed.
            return true;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoGcmMessagesTable:: Stop");
        }
        return true;

    }

    /**
     * this method is used to get list of gcm messages
     */
    public List<GcmMessageDAO> getGcmMessagesList(String salesmanId) {
        Log.i("DBManager", " getGcmMessagesList:: Start");
        List<GcmMessageDAO> mGcmMessagesList = new ArrayList<GcmMessageDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?"
                    + " order by " + "gcm_messages_date" + " desc," + "gcm_messages_time"
                    + " desc";
            cursor = db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()) {
                GcmMessageDAO object = new GcmMessageDAO();
                object.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_salesman_id")));
                object.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                object.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                object.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
                object.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
                object.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                object.setReplyMessageStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message_status")));
                object.setTakePhotoOfSampleBagStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_take_photo_status")));
                mGcmMessagesList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }
        return mGcmMessagesList;
    }

    /**
     * Loads the reply fields of one message for the given salesman and message id.
     */
    public GcmMessageDAO getGcmMessagesDetailsByMessageId(String salesmanId, String messageId) {
        Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Start");
        GcmMessageDAO mGcmMessages = new GcmMessageDAO();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?" + " and "
                    + "gcm_message_id" + " = ?";
            cursor = db.rawQuery(query, new String[]{salesmanId, messageId});
            // Exactly one row is expected for the salesman and message id pair. If none exists,
            // getString throws, the exception is logged, and an empty GcmMessageDAO with all
            // fields unset is returned, never null. Only id, salesman, reply and reply status are
            // filled.
            cursor.moveToFirst();
            mGcmMessages.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
            mGcmMessages.setSalesmanId(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_salesman_id")));
            mGcmMessages.setReplyMessage(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_reply_message")));
            mGcmMessages.setReplyMessageStatus(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_reply_message_status")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Stop");
        }
        return mGcmMessages;
    }

    /**
     * this method is used get the latest gcm messages which have take photo of sample bag = yes tag value
     */
    public GcmMessageDAO getLatestGcmMessages(String salesmanId) {
        Log.i("DBManager", " getLatestGcmMessages:: Start");
        GcmMessageDAO mGcmMessages = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?" + " and "
                    + "gcm_messages_take_photo_status" + " = '" + "Yes"
                    + "' order by " + "gcm_messages_date" + " desc," + "gcm_messages_time"
                    + " desc LIMIT 0, 1";
            cursor = db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()) {
                mGcmMessages = new GcmMessageDAO();
                mGcmMessages.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                mGcmMessages.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_salesman_id")));
                mGcmMessages.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                mGcmMessages.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                mGcmMessages.setSubject(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_subject")));
                mGcmMessages.setMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_message")));

                mGcmMessages.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                mGcmMessages.setReplyMessageStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message_status")));
                mGcmMessages.setTakePhotoOfSampleBagStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_take_photo_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }
        return mGcmMessages;
    }

    /**
     * this method is used to insert the reply messgae into gcm messages table
     */
    public boolean insertReplyMessageIntoGcmMessageTable(GcmMessageDAO mGcmMessage) {
        Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Start");
        SQLiteDatabase db = null;
        boolean dbsuccess = true;
        try {
            db = this.getWritableDatabase();
            long rowId = -1;
            ContentValues values = new ContentValues();
            values.put("gcm_messages_reply_message", mGcmMessage.getReplyMessage());
            values.put("gcm_messages_reply_message_status",
                    mGcmMessage.getReplyMessageStatus());

            String strWhere = "gcm_message_id" + "=? and " + "gcm_messages_salesman_id" + "=?";
            String[] strArgs = new String[]{mGcmMessage.getMessageId(),
                    mGcmMessage.getSalesmanId()};
            // Only the reply text and its status are changed, and only for an existing row. If no
            // row matches, nothing is inserted and the method still returns true, since dbsuccess
            // is never set to false.
            rowId = db.update("gcm_messages", values, strWhere, strArgs);
            Log.d("DBManager",
                    "  UpdateReplyMessageIntoGcmMessageTable Message ID = "
                            + mGcmMessage.getMessageId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Stop");
        }
        return dbsuccess;
    }

    /**
     * this method is used to get pending reply message for current gcm messages
     */
    public List<GcmMessageDAO> getPendingReplyMessagesFromGcmMessagesList() {
        Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Start");
        List<GcmMessageDAO> mGcmMessagesList = new ArrayList<GcmMessageDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_reply_message_status" + " = 'pending'";
            // Pending replies are collected across all salesmen, not filtered by one. Only message
            // id and reply text are filled in each returned object.
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                GcmMessageDAO object = new GcmMessageDAO();
                object.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                object.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                mGcmMessagesList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Stop");
        }
        return mGcmMessagesList;
    }

    /**
     * Marks a reply as sent after it has been uploaded. Returns false only if the update threw.
     */
    public boolean updateGcmReplyMessageStatus(String gcmMessageId) {
        Log.i("DBManager", "updateGcmReplyMessageStatus :: Start");
        boolean dbsuccessfull = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("gcm_messages_reply_message_status", "uploaded");
            // The status is set to "uploaded" for every row with this message id, regardless of
            // salesman.
            int rowAffect = db.update("gcm_messages", values, "gcm_message_id" + "=?",
                    new String[]{gcmMessageId});
            Log.i("DBManager", "Gcm messages table updated messageId : " + gcmMessageId
                    + ", Reply message status : uploaded");
        } catch (Exception e) {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateGcmReplyMessageStatus :: Stop");
        }
        return dbsuccessfull;

    }

    /**
     * this method is used to insert attendace into attendance table
     */
    public boolean insertIntoAttendanceTable(AttendanceDAO mAttendance) {
        Log.i("DBManager", " insertIntoAttendanceTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // A single insert runs inside a transaction so that endTransaction in finally rolls it
            // back on any failure. The method returns true whether or not the row was stored.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The key "attendace_latitude" is kept as spelled. It must match the column name in
            // the attendance table.
            values.put("attendace_latitude", mAttendance.getLatitude());
            values.put("attendance_longitude", mAttendance.getLongitude());
            values.put("attendance_accuracy", mAttendance.getAccuracy());
            values.put("attendance_location_provider", mAttendance.getLocationProvider());
            values.put("attendance_date", mAttendance.getDate());
            values.put("attendance_time", mAttendance.getTime());
            values.put("attendance_base64", mAttendance.getBase64());
            values.put("attendance_type", mAttendance.getType());
            long rowId = db.insertOrThrow("attendance", null, values);
            Log.d("DBManager", "  insert into attendance table: attendance ID = " + rowId);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoAttendanceTable:: Stop");
        }
        return true;
    }
}
