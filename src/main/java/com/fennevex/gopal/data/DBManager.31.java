package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

  /**
   * Inserts one sales return header row inside its own transaction and returns its row id. On any
   * failure the transaction rolls back and 0 is returned, so callers should treat 0 as "nothing
   * stored".
   */
  public long insertIntoSalesReturnTempTable(OrderTempDAO mOrderTemp) {
    Log.i("DBManager", "insertIntoSalesReturnTempTable :: Start");
    long rowid = 0;
    SQLiteDatabase db = null;
    try {
      // getWritableDatabase() can throw, which leaves db null; the finally block checks for that
      // before ending the transaction.
      db = getWritableDatabase();
      db.beginTransaction();

      ContentValues newValues = new ContentValues();
      newValues.put("sr_slsmn_id", mOrderTemp.getSalesmanId());
      newValues.put("sr_retailer_id", mOrderTemp.getRetailerId());
      // The server retailer id is stored as given. getSalesRetrunTempList() skips rows whose value
      // here is empty, so such a return stays out of that list until
      // updateRetailerSalesReturnRetailerId() fills it in.
      newValues.put("sr_server_retailer_id", mOrderTemp.getServerRetailerId());
      newValues.put("sr_dt", mOrderTemp.getDateOfOrder());
      newValues.put("sr_tim", mOrderTemp.getTimeOfOrder());
      newValues.put("sr_start_time", mOrderTemp.getStartTimeOfOrder());
      newValues.put("sr_lat", mOrderTemp.getLatitude());
      newValues.put("sr_long", mOrderTemp.getLongitude());
      newValues.put("sr_acc", mOrderTemp.getAccuracyLevel());
      newValues.put("sr_cmt", mOrderTemp.getComments());
      // The status always starts as an empty string for a new row.
      newValues.put("sr_sts", "");
      newValues.put("sr_loc_prv", mOrderTemp.getLocationProvider());
      // The type is stored as text so it matches the string argument that getSalesRetrunTempList()
      // binds against sr_type.
      newValues.put("sr_type", mOrderTemp.getType() + "");

      // Insert the row into your table
      rowid = db.insertOrThrow("sr_table", null, newValues);
      Log.d("DBManager",
          "insertIntoSalesReturnTempTable RowId= " + rowid + " DATE "
              + mOrderTemp.getDateOfOrder() + " TIME " + mOrderTemp.getTimeOfOrder());
      // Only after this call does endTransaction() commit. If insertOrThrow throws first, the row
      // is rolled back.
      db.setTransactionSuccessful();

    } catch (Exception e) {
      e.printStackTrace();
      rowid = 0;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      if (db != null) {
        // This always runs, so the transaction is closed on both the success path and the failure
        // path.
        db.endTransaction();
      }
      Log.i("DBManager", "insertIntoSalesReturnTempTable :: Stop");
    }
    return rowid;
  }

  /**
   * Writes every detail line under one sales return id in a single transaction, so either all
   * lines are stored or none are. An empty list inserts nothing and returns true.
   */
  public boolean insertIntoSalesReturnDetailsTempTable(String salesReturnId,
      List<OrderOfParticularCategoryBean> getOrderFromTempTable) {
    Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      db.beginTransaction();

      for (OrderOfParticularCategoryBean mOrderDetailsTemp : getOrderFromTempTable) {
        ContentValues newValues = new ContentValues();
        // Every line is linked to the header through sr_sr_id.
        // getSalesReturnDetailsTempListBySalesReturnId() and
        // deleteSalesReturnDetailsTempBySalesReturnId() look lines up by this same column.
        newValues.put("sr_sr_id", salesReturnId);
        newValues.put("sr_itm_id", mOrderDetailsTemp.getItemId());
        newValues.put("sr_qnt", mOrderDetailsTemp.getItemQuantity());
        newValues.put("sr_rsn", mOrderDetailsTemp.getReasonType());
        newValues.put("sr_cmt", mOrderDetailsTemp.getCommentForSalesRetrun());
        // Insert the row into your table
        long rowid = db.insertOrThrow("sr_detail_table", null, newValues);
        Log.d("DBManager",
            "insertIntoSalesReturnDetailsTempTable RowId= " + rowid + " SALES_RETURN_ID "
                + rowid);
      }
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = true;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      if (db != null) {
        db.endTransaction();
      }
      Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * update the server retailer id of the sales returns of a local retailer
   */
  public boolean updateRetailerSalesReturnRetailerId(String retailerId,
      String serverRetailerId) {
    Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Start");
    boolean dbsuccessfull = true;
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("sr_server_retailer_id", serverRetailerId);
      db.update("sr_table", values, "sr_retailer_id" + "=?",
          new String[] { retailerId });
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = false;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Stop");
    }
    return dbsuccessfull;
  }



  /**
   * get listOfSalesRetrun Temp Data From SalesRetrun Table
   */
  public List<OrderTempDAO> getSalesRetrunTempList(String type) {
    Log.i("DBManager", "getSalesRetrunTempList :: Start");
    List<OrderTempDAO> mOrderTempList = new ArrayList<OrderTempDAO>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      // Values are read by column name, so a missing column makes getColumnIndex return -1 and the
      // read throws into the catch below.
      db = getWritableDatabase();
      cursor =
          db.query("sr_table", null, "sr_server_retailer_id" + "!=?" + " AND "
              + "sr_type" + "=?", new String[] { "", type }, null, null, null);
      while (cursor.moveToNext()) {
        OrderTempDAO object = new OrderTempDAO();
        object.setOrderId(cursor
            .getString(cursor.getColumnIndex("sr_id")));
        object.setSalesmanId(cursor.getString(cursor
            .getColumnIndex("sr_slsmn_id")));
        object.setRetailerId(cursor.getString(cursor
            .getColumnIndex("sr_retailer_id")));
        object.setServerRetailerId(cursor.getString(cursor
            .getColumnIndex("sr_server_retailer_id")));
        object.setDateOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_dt")));
        object.setTimeOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_tim")));
        object.setStartTimeOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_start_time")));
        object.setLatitude(cursor.getString(cursor
            .getColumnIndex("sr_lat")));
        object.setLongitude(cursor.getString(cursor
            .getColumnIndex("sr_long")));
        object.setAccuracyLevel(cursor.getString(cursor
            .getColumnIndex("sr_acc")));
        object.setComments(cursor.getString(cursor
            .getColumnIndex("sr_cmt")));
        object.setLocationProvider(cursor.getString(cursor
            .getColumnIndex("sr_loc_prv")));
        mOrderTempList.add(object);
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
      // The cursor is closed here whether or not reading succeeded.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "getSalesRetrunTempList :: Stop");
    }
    return mOrderTempList;
  }

  /**
   * get SalesReturn Details Temp Data From Sales Return Details Table By Sales Return Id
   */
  public List<OrderDetailsTempDAO> getSalesReturnDetailsTempListBySalesReturnId(String orderId) {
    Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Start");
    List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = getWritableDatabase();
      cursor =
          db.query("sr_detail_table", null, "sr_sr_id"
              + " = ?", new String[] { orderId }, null, null, null);
      while (cursor.moveToNext()) {
        OrderDetailsTempDAO object = new OrderDetailsTempDAO();
        object.setOrderDetailsId(cursor
            .getString(cursor.getColumnIndex("sr_d_id")));
        object.setOrderId(cursor.getString(cursor
            .getColumnIndex("sr_sr_id")));
        object.setItemId(cursor.getString(cursor
            .getColumnIndex("sr_itm_id")));
        object.setQuantity(cursor.getString(cursor
            .getColumnIndex("sr_qnt")));
        object.setReasonType(cursor.getString(cursor
            .getColumnIndex("sr_rsn")));
        object.setCommentWithReason(cursor.getString(cursor
            .getColumnIndex("sr_cmt")));
        mOrderDetailsTempList.add(object);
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
      Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Stop");
    }
    return mOrderDetailsTempList;
  }

  /**
   * delete sales return temp data by sales return id
   */
  public void deleteSalesReturnTempBySalesReturnId(String orderId) throws Exception {
    Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("sr_table", "sr_id" + "=?", new String[] { orderId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // The exception is rethrown after logging, so callers can stop before deleting related rows.
      throw e;
    } finally {
      Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Stop");
    }
  }

  /**
   * delete sales return details temp data by Sales Return Id
   */
  public void deleteSalesReturnDetailsTempBySalesReturnId(String orderId) throws Exception {
    Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("sr_detail_table", "sr_sr_id" + "=?",
          new String[] { orderId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Stop");
    }
  }

  /**
   * update the cart quantity
   */
  public boolean updateItemQuantity(String itemId, String currentQuntity, String currentTotalPric) {
    Log.i("DBManager", "updateItemQuantity :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("t_ttl_qty", currentQuntity);
      values.put("t_ttl_prc", currentTotalPric);
      long rowId =
          db.update("ot_current_opning_transaction_temp", values, "t_itm_id"
              + "=?", new String[] { itemId });
      Log.i("UpdateQunatity", "" + rowId);
    } catch (Exception e) {
      dbsuccessfull = false;
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateItemQuantity :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * update the sales return cart quantity
   */
  public boolean updateSalesReturnItemQuantity(String itemId, String currentQuntity, String currentTotalPric) {
    Log.i("DBManager", "updateItemQuantity :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("t_ttl_qty", currentQuntity);
      values.put("t_ttl_prc", currentTotalPric);
      long rowId =
          db.update("ot_current_sales_transaction_temp", values, "t_itm_id"
              + "=?", new String[] { itemId });
      Log.i("UpdateQunatity", "" + rowId);
    } catch (Exception e) {
      dbsuccessfull = false;
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateItemQuantity :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * Apart from the autoincrement key, every column is text, so quantities and prices come back as
   * strings and compare as text in SQL.
   */
  private void createOpeningStockCurrentTransactionTable(SQLiteDatabase db) {
    Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Start");
    String sql_create_table_current_opening_stock_temp =
        "create table ot_current_opning_transaction_temp(t_sr_id integer primary key autoincrement,t_cat_id text,t_itm_id text,t_itm_nm_id text,t_itm_cd text,t_ttl_qty text,t_prc text,t_ttl_prc text,t_typ text,t_reas text,t_cmt text,t_ret_id text);";
    db.execSQL(sql_create_table_current_opening_stock_temp);
    Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Stop");
  }

  /**
   * Inserts every cart line in one transaction, so a failure on any line rolls back the whole
   * batch.
   */
  public boolean insertIntoCurrentOpeningStockTempTable(
      List<CurrentOrderTempBean> mCurrentOrderTempList, Boolean checkForAllCategory) {
    Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Start");
    SQLiteDatabase db = null;
    int cursorCount = 0;
    Cursor cursor = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      db.beginTransaction();
      for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {
        ContentValues newFlatValues = new ContentValues();
        newFlatValues.put("t_cat_id", mCurrentOrderTemp.getCategoryId());
        newFlatValues.put("t_itm_id", mCurrentOrderTemp.getItemId());
        newFlatValues.put("t_itm_nm_id", mCurrentOrderTemp.getItemName());
        newFlatValues.put("t_itm_cd", mCurrentOrderTemp.getItemCode());
        newFlatValues.put("t_ttl_qty", mCurrentOrderTemp.getTotalQuantity());
        newFlatValues.put("t_prc", mCurrentOrderTemp.getPrice());
        newFlatValues.put("t_ttl_prc", mCurrentOrderTemp.getTotalPrice());
        // t_typ has text affinity, so SQLite stores this integer as text.
        newFlatValues.put("t_typ", Integer.valueOf(mCurrentOrderTemp.getType()));
        // t_ret_id, t_reas and t_cmt are also read back by getOpeningStockList().
        newFlatValues.put("t_ret_id", mCurrentOrderTemp.getRetailerId());
        newFlatValues.put("t_reas", mCurrentOrderTemp.getReasonType());
        newFlatValues.put("t_cmt", mCurrentOrderTemp.getCommentForSalesRetrun());
        // Insert the row into your table
        long rowId =
            db.insertOrThrow("ot_current_opning_transaction_temp", null, newFlatValues);
        Log.d("DBManager", "insertIntoCurrentOpeningStockTempTable  RowId= " + rowId);

      }
      // Nothing is committed until every line has been inserted.
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = true;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      if (cursorCount != 0 && !cursor.isClosed()) {
        cursor.close();
      }
      if (db != null) {
        db.endTransaction();
      }
      Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * get Opening Stock List, of all categories or of the given one
   */
  public List<OrderOfParticularCategoryBean> getOpeningStockList(String categoryId,
      boolean checkForAllCatagory) {
    Log.i("DBManager", "getOpeningStockList :: Start");

    List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList =
        new ArrayList<OrderOfParticularCategoryBean>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    int cursorCount = 0;
    Cursor cursorColor = null;
    try {
      db = getWritableDatabase();
      String query;
      // Stays null for the unfiltered query because it has no placeholder. rawQuery accepts null
      // when there are no arguments.
      String[] queryArgs = null;
      if (checkForAllCatagory) {
        query = "select * from ot_current_opning_transaction_temp";
      } else {
        query = "select * from ot_current_opning_transaction_temp where t_cat_id=?";
        // The category id is bound as an argument rather than concatenated into the SQL, so quotes
        // in it cannot change the query.
        queryArgs = new String[] { categoryId };
      }

      cursor = db.rawQuery(query, queryArgs);
      while (cursor.moveToNext()) {
        OrderOfParticularCategoryBean mSingleItem = new OrderOfParticularCategoryBean();
        mSingleItem.setCategoryId(cursor.getString(cursor
            .getColumnIndex("t_cat_id")));
        mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("t_itm_id")));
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
      if (cursorCount != 0 && !cursor.isClosed()) {
        cursorColor.close();
      }
      Log.i("DBManager", "getOpeningStockList :: Stop");
    }

    return mOrderOfParticularCategoryList;
  }

  /**
   * delete all row of Current Opening Stock Temp
   */
  public void deleteAllRowOfCurrentOpeningStockTemp() throws Exception {
    Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("ot_current_opning_transaction_temp", null, null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // The exception is rethrown so the caller knows the cart was not cleared.
      throw e;
    } finally {
      Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Stop");
    }

  }

  /**
   * delete Current Opening Stock Temp By ItemId
   */
  public void deleteCurrentOpeningStockTempByItemId(String itemId) throws Exception {
    Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("ot_current_opning_transaction_temp", "t_itm_id" + "=?",
          new String[] { itemId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Stop");
    }
  }

}
