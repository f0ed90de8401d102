package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for trouble tickets, payment collections, cheque images and order combo
 * discounts. Every public method catches its own exceptions, logs the lock state and thread id,
 * and returns a value instead of throwing.
 */
public class DBManager extends SQLiteOpenHelper
{
    /**
     * Writes tickets received for a salesman, updating a row that matches both ticket id and
     * salesman id and inserting one when none matches. All rows go in one transaction, so a
     * failure on any ticket rolls back the whole batch.
     */
    public boolean insertIntoTroubleTicketsTable(List<TroubleTicketsDAO> mTroubleTicketsList)
    {
        Log.i("DBManager", " insertIntoTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            // Work done after this point is kept only if setTransactionSuccessful runs. The
            // finally block always ends the transaction, which commits or rolls back.
            db.beginTransaction();

            for(TroubleTicketsDAO mTroubleTicket : mTroubleTicketsList)
            {
                ContentValues values = new ContentValues();
                values.put("trouble_ticket_id", mTroubleTicket.getTroubleTicketId());
                values.put("trouble_ticket_salesman_id", mTroubleTicket.getSalesmanId());
                values.put("trouble_ticket_date", mTroubleTicket.getDate());
                values.put("trouble_ticket_message", mTroubleTicket.getMessage());
                values.put("trouble_ticket_status", mTroubleTicket.getStatus());

                // Reply columns are written only when the reply is non-null and non-empty. An
                // update for a ticket with no reply therefore leaves any stored reply and its
                // status unchanged.
                if(mTroubleTicket.getReplyMessage() != null && !mTroubleTicket.getReplyMessage().equals(""))
                {
                    values.put("trouble_ticket_reply_message", mTroubleTicket.getReplyMessage());
                    // A reply arriving in this list is marked uploaded, so
                    // getPendingReplyMessagesFromTroubleTicketsList never picks it up again.
                    values.put("trouble_ticket_reply_message_status", "uploaded");
                }


                // Tickets are keyed by ticket id and salesman id together, so the same ticket id
                // under two salesmen is kept as two rows.
                String whereClause = "trouble_ticket_id=? and trouble_ticket_salesman_id=?";
                String selectionArgs[] = { mTroubleTicket.getTroubleTicketId(),mTroubleTicket.getSalesmanId()};
                // Update the existing ticket first; insert it when no row matched
                long rowId = db.update("trouble_tickets", values, whereClause, selectionArgs);

                Log.d("DBManager", "  UpdateIntoTroubleTicketsTable TroubleTicket ID = "+mTroubleTicket.getTroubleTicketId());

                if(rowId < 1)
                {
                    // insertOrThrow raises on a constraint failure instead of returning -1. That
                    // exception leaves the loop, skips setTransactionSuccessful, and rolls back
                    // tickets already written in this call.
                    db.insertOrThrow("trouble_tickets", null, values);
                    Log.d("DBManager", "  insertIntoTroubleTicketsTable TroubleTicket ID = "+mTroubleTicket.getTroubleTicketId());
                }
            }
            
            // Must stay after the loop so the batch commits only when every ticket was written.
            db.setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return true;
        }
        finally
        {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoTroubleTicketsTable:: Stop");
        }
    }


    /**
     * Returns the salesman's tickets newest first. The list is empty when there are none, and it
     * holds the rows read so far if reading fails part way.
     */
    public List<TroubleTicketsDAO> getTroubleTicketsList(String salesmanId)
    {
        Log.i("DBManager", " getTroubleTicketList:: Start");
        
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<>();
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try
        {
            db = this.getReadableDatabase();
            
            // The date is ordered as stored text, so newest first holds only when stored dates
            // sort lexically in time order.
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc";
            
            // The id is bound as a parameter, not concatenated into the SQL. String.valueOf turns
            // a null id into the text "null".
            cursor = db.rawQuery(query, new String[]{ String.valueOf(salesmanId) });
            
            while(cursor.moveToNext())
            {
                TroubleTicketsDAO object = new TroubleTicketsDAO();
                object.setTroubleTicketId( cursor.getString(cursor.getColumnIndex("trouble_ticket_id")) );
                object.setSalesmanId( cursor.getString(cursor.getColumnIndex("trouble_ticket_salesman_id")) );
                object.setDate( cursor.getString(cursor.getColumnIndex("trouble_ticket_date")) );
                object.setMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_message")) );
                object.setReplyMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")) );
                object.setStatus( cursor.getString(cursor.getColumnIndex("trouble_ticket_status")) );
                mTroubleTicketsList.add(object);
            }

            return mTroubleTicketsList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return mTroubleTicketsList;
        }
        finally
        {
            // The cursor is closed here on both the normal and the exception path. The database
            // itself is left open.
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", "getTroubleTicketList:: Stop");
        }
    }


    /**
     * Updates the reply text, reply status and ticket status of one ticket matched by ticket id
     * and salesman id. No row is inserted when nothing matches.
     */
    public boolean insertReplyMessageIntoTroubleTicketsTable(TroubleTicketsDAO mTroubleTickets)
    {
        Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            
                ContentValues values = new ContentValues();
                values.put("trouble_ticket_reply_message", mTroubleTickets.getReplyMessage());
                values.put("trouble_ticket_reply_message_status", mTroubleTickets.getReplyMessageStatus());
                values.put("trouble_ticket_status", mTroubleTickets.getStatus());

                String whereClause = "trouble_ticket_id=? and trouble_ticket_salesman_id=?";
                String whereId[] = { mTroubleTickets.getTroubleTicketId(),mTroubleTickets.getSalesmanId()};

                // The count of changed rows is not checked, so a ticket that does not exist is
                // silently skipped.
                long rowId = db.update("trouble_tickets", values, whereClause, whereId );

                Log.d("DBManager", "  UpdateReplyMessageIntoTroubleTicketsTable Trouble Ticket ID = "+mTroubleTickets.getTroubleTicketId());

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return true;
        }
        finally
        {
            Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Stop");
        }
    }


    /**
     * Collects replies with status pending for upload. Only ticket id and reply message are filled
     * on each object; other fields keep their defaults.
     */
    public List<TroubleTicketsDAO> getPendingReplyMessagesFromTroubleTicketsList()
    {
        Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Start");
        
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<>();
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try
        {
            db = this.getReadableDatabase();
            
            // Matches the literal 'pending' exactly. Rows whose status is null or any other text
            // are excluded.
            String query = "select * from trouble_tickets where trouble_ticket_reply_message_status = 'pending'";
            
            cursor = db.rawQuery(query, null);
            
            while(cursor.moveToNext())
            {
                TroubleTicketsDAO object = new TroubleTicketsDAO();
                object.setTroubleTicketId( cursor.getString(cursor.getColumnIndex("trouble_ticket_id")) );
                object.setReplyMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")) );
                mTroubleTicketsList.add(object);
            }

            return mTroubleTicketsList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return mTroubleTicketsList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Stop");
        }
    }

    /**
     * Reads every row of pay_table with no filter or order. All amounts, dates and ids are read as
     * strings, whatever type the column holds.
     */
    public List<PaymentCollectionBean> getPaymentCollectionList()
    {
        Log.i("DBManager", " getPaymentCollectionList:: Start");

        List<PaymentCollectionBean> mPaymentCollectionList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            String query = "select * from pay_table";

            cursor = db.rawQuery(query, null);

            while(cursor.moveToNext())
            {
                PaymentCollectionBean object = new PaymentCollectionBean();
                object.setPaymentId( cursor.getString(cursor.getColumnIndex("py_id")) );
                object.setPayRetailerId( cursor.getString(cursor.getColumnIndex("py_rt_id")) );
                object.setPayThousand( cursor.getString(cursor.getColumnIndex("py_ths")));
                object.setPayFiveHundred( cursor.getString(cursor.getColumnIndex("py_fiv_hund")));
                object.setPayHundred( cursor.getString(cursor.getColumnIndex("py_hund")));
                object.setPayFifty( cursor.getString(cursor.getColumnIndex("py_fif")));
                object.setPayTwenty( cursor.getString(cursor.getColumnIndex("py_twn")));
                object.setPayTen( cursor.getString(cursor.getColumnIndex("py_ten")));
                object.setPayFive( cursor.getString(cursor.getColumnIndex("py_fiv")));
                object.setPayTwo( cursor.getString(cursor.getColumnIndex("py_two")));
                object.setPayOne( cursor.getString(cursor.getColumnIndex("py_one")));
                object.setPayDate( cursor.getString(cursor.getColumnIndex("py_dt")));
                object.setPayTime( cursor.getString(cursor.getColumnIndex("py_tim")));
                object.setPaySalesmanId( cursor.getString(cursor.getColumnIndex("py_sal_id")));
                object.setPayType( cursor.getString(cursor.getColumnIndex("py_type")));
                object.setPayBankName( cursor.getString(cursor.getColumnIndex("py_bnk_nam")));
                object.setPayChequeNo( cursor.getString(cursor.getColumnIndex("py_chq_no")));
                object.setPayChequeAmount( cursor.getString(cursor.getColumnIndex("py_chq_amount")));
                mPaymentCollectionList.add(object);
            }

            return mPaymentCollectionList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mPaymentCollectionList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getPaymentCollectionList:: Stop");
        }
    }

    /**
     * Lists cheque images with image_status "1", the status set by updateChequeImage. Only
     * image_id is filled; the full record comes from getChequeImageInfoList.
     */
    public List<ChequeImageBean> getChequeImageList()
    {
        Log.i("DBManager", " getChequeImageList:: Start");

        List<ChequeImageBean> mChequeImageList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            cursor = db.query("img_cheque_table", null, "image_status = ?",
                    new String[] { "1"}, null, null, null);

            while(cursor.moveToNext())
            {
                ChequeImageBean object = new ChequeImageBean();
                object.setImageId( cursor.getString(cursor.getColumnIndex("image_id")) );

                mChequeImageList.add(object);
            }

            return mChequeImageList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mChequeImageList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getChequeImageList:: Stop");
        }
    }

    /**
     * Returns the image with the given id. When no row matches, or on error, it returns a fresh
     * bean with nothing set, never null. Callers must check a field to tell "not found" from a
     * hit.
     */
    public ChequeImageBean getChequeImageInfoList(String id)
    {
        Log.i("DBManager", " getChequeImageInfoList:: Start");

        ChequeImageBean mChequeImageList = new ChequeImageBean();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            cursor = db.query("img_cheque_table", null, "image_id = ? ",
                    new String[] { id }, null, null, null);

            // If several rows share the id, each overwrites the bean, so the last row read wins.
            while(cursor.moveToNext())
            {
                mChequeImageList.setImageId( cursor.getString(cursor.getColumnIndex("image_id")) );
                mChequeImageList.setImageBase64( cursor.getString(cursor.getColumnIndex("image_base")) );
                mChequeImageList.setImageDate( cursor.getString(cursor.getColumnIndex("image_date")) );
                mChequeImageList.setImageTime( cursor.getString(cursor.getColumnIndex("image_time")) );
                mChequeImageList.setImageTranId( cursor.getString(cursor.getColumnIndex("image_ref_id")) );
               mChequeImageList.setImageType( cursor.getString(cursor.getColumnIndex("image_type")) );
            }

            return mChequeImageList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mChequeImageList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getChequeImageInfoList:: Stop");
        }
    }


    /**
     * Marks a reply as uploaded after it has been sent. It matches on ticket id alone, so rows
     * with that id under every salesman are changed.
     */
    public boolean updateTroubleTicketReplyMessageStatus(String troubleTicketId)
    {
        Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Start");
        
        SQLiteDatabase db = null;
        
        boolean dbsuccessfull = true;
        
        try
        {
            db = this.getWritableDatabase();
            
            ContentValues values = new ContentValues();
            values.put("trouble_ticket_reply_message_status", "uploaded");
            
            // Returns true even when no row matched; false only when the update throws.
            db.update("trouble_tickets", values, "trouble_ticket_id=?", new String[]{troubleTicketId});
            Log.i("DBManager", "Trouble Tickets table updated TroubleTicketId : "+troubleTicketId+", Reply message status : uploaded");
        }
        catch (Exception e)
        {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Stop");
        }
        
        return dbsuccessfull;
    }

    /**
     * Moves unconfirmed images of one type from the temporary reference rowId to the final
     * transaction id transId, and marks them status "1". For example, images stored with ref "12"
     * and type "cheque" become ref "T99", status "1", when called with ("T99", "12", "cheque").
     */
    public boolean updateChequeImage(String transId, String rowId, String type)
    {
        Log.i("DBManager", "updateChequeImageStatus :: Start");

        SQLiteDatabase db = null;

        boolean dbsuccessfull = true;

        try
        {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Appending "" turns a null transId into the text "null" instead of storing SQL NULL.
            values.put("image_ref_id", transId+"");
            values.put("image_status", "1");

            // The image_status!=1 filter stops images already linked from being re-pointed by a
            // later call with the same reference.
            db.update("img_cheque_table", values, "image_ref_id=? and image_status!=1 and image_type=?", new String[]{rowId, type});
            Log.i("DBManager", "CHEQUE IMAGE table updated refrenceIf : "+transId);
        }
        catch (Exception e)
        {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            Log.i("DBManager", "updateChequeImageStatus :: Stop");
        }

        return dbsuccessfull;
    }

    /**
     * This method queries the trouble tickets table and returns the latest
     * ticket date of the given salesman.
     */
    public String getLastUpdatedDateFromTroubleTicketsTable(String salesmanId)
    {
        Log.i("DBManager", " getLastUpdatedDateFromTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String lastUpdatedDate = "";
        
        try
        {
            db = this.getReadableDatabase();
            
            // LIMIT 0, 1 means skip 0 rows and take 1, so the loop runs at most once. The result
            // is "" when the salesman has no tickets or the query fails.
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc LIMIT 0, 1";            
            cursor = db.rawQuery(query, new String[]{ String.valueOf(salesmanId) });            
            while(cursor.moveToNext())
            {
                lastUpdatedDate = cursor.getString(cursor.getColumnIndex("trouble_ticket_date"));
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", "getLastUpdatedDateFromTroubleTicketsTable:: Stop");
        }
        
        return lastUpdatedDate;
    }
    
    /**
     * This method creates order combo discount temp table
     */
    void createOrderComboDiscountTempTable(SQLiteDatabase db)
    {
        Log.i("DBManager", "createOrderComboDiscountTempTable :: Start");

        // Every value column is text, so amounts, percentages and quantities are compared and
        // sorted as strings. The autoincrement id is the only numeric key.
        String sqlStatement = "create table order_combo_discount_temp"+
                "(order_combo_discount_temp_id integer primary key autoincrement," +
                "order_combo_discount_temp_order_id text,"+
                "order_combo_discount_temp_discount_id text,"+
                "order_combo_discount_temp_item_id text,"+
                "order_combo_discount_temp_discount_type text,"+
                "order_combo_discount_temp_discount_amount text,"+
                "order_combo_discount_temp_discount_percentage text,"+
                "order_combo_discount_temp_free_item_id text,"+
                "order_combo_discount_temp_free_item_quantity text,"+
                "order_combo_discount_temp_discount_desc text,"+
                "order_combo_discount_temp_total_value_of_items text);";
        db.execSQL(sqlStatement);

        Log.i("DBManager", "createOrderComboDiscountTempTable :: Stop");
    }
    
    /**
     * This method creates order combo discount history table
     */
    void createOrderComboDiscountHistoryTable(SQLiteDatabase db)
    {
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Start");
        
        // The accepted_* columns sit beside the offered discount columns, so one row holds both
        // what was offered and what was accepted.
        String sqlStatement = "create table order_combo_discount_history"+
                "(order_combo_discount_history_server_details_id text," +
                "order_combo_discount_history_server_order_id text,"+
                "order_combo_discount_history_discount_id text,"+
                "order_combo_discount_history_item_id text,"+
                "order_combo_discount_history_accepted_item_id text,"+
                "order_combo_discount_history_discount_type text,"+
                "order_combo_discount_history_discount_amount text,"+
                "order_combo_discount_history_discount_percentage text,"+
                "order_combo_discount_history_free_item_id text,"+
                "order_combo_discount_history_free_item_quantity text,"+
                "order_combo_discount_history_discount_desc text,"+
                "order_combo_discount_history_accepted_discount_desc text,"+
                "order_combo_discount_history_accepted_discount_id text,"+
                "order_combo_discount_history_accepted_discount_type text,"+
                "order_combo_discount_history_accepted_discount_amount text,"+
                "order_combo_discount_history_accepted_discount_percentage text,"+
                "order_combo_discount_history_accepted_free_item_id text,"+
                "order_combo_discount_history_accepted_free_item_quantity text,"+
                "order_combo_discount_history_total_value_of_items text,"+
                "order_combo_discount_history_accepted_total_value_of_items text,"+
                "order_combo_discount_history_status text);";
        
        db.execSQL(sqlStatement);
        
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Stop");
    }

    /**
     * This method inserts the list of discounts into order combo discount temp table
     */
    public boolean insertIntoOrderComboDiscountTempTable(List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList)
    {
        Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Start");
        
        SQLiteDatabase db = null;
        
        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for(OrderComboDiscountTempDAO mOrderComboDiscountTemp : mOrderComboDiscountTempList)
            {
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_temp_order_id", mOrderComboDiscountTemp.getOrderId());
                values.put("order_combo_discount_temp_discount_id", mOrderComboDiscountTemp.getDiscountId());
                values.put("order_combo_discount_temp_item_id", mOrderComboDiscountTemp.getItemId());
                values.put("order_combo_discount_temp_discount_type", mOrderComboDiscountTemp.getDiscountType());
                values.put("order_combo_discount_temp_discount_amount", mOrderComboDiscountTemp.getDiscountAmount());
                values.put("order_combo_discount_temp_discount_percentage", mOrderComboDiscountTemp.getDiscountPercentage());
                values.put("order_combo_discount_temp_free_item_id", mOrderComboDiscountTemp.getFreeItemId());
                values.put("order_combo_discount_temp_free_item_quantity", mOrderComboDiscountTemp.getTotalFreeQuantity());
                values.put("order_combo_discount_temp_discount_desc", mOrderComboDiscountTemp.getDiscountDesc());
                values.put("order_combo_discount_temp_total_value_of_items", mOrderComboDiscountTemp.getTotalValueOfItems());

                // insertOrThrow makes a failed row raise instead of returning -1. This is what
                // lets the catch path roll back the rows already inserted.
                long rowId = db.insertOrThrow("order_combo_discount_temp", null, values);
                
                Log.d("DBManager", "insertIntoOrderComboDiscountTempTable RowId= "+rowId+" ORDER_ID "+ mOrderComboDiscountTemp.getOrderId());
            }
            
            // Reached only after every insert succeeded; the finally block then commits.
            db.setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return true;
        }
        finally
        {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Stop");
        }
    }

}
