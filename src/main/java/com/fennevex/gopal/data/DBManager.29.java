package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Data-access helper over the app's SQLite database. Each method gets the database from this
 * helper and leaves it open, so only cursors and transactions are closed here. Read methods never
 * return null, and only the delete method passes errors on to its caller.
 */
public class DBManager extends SQLiteOpenHelper {

	/*
	 * This method inserts discount history rows in one transaction.
	 */
	public boolean insertIntoOrderComboDiscountHistoryTable(List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList) {

		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			long rowId;
			ContentValues values;

			// An empty list writes nothing but still opens and commits a transaction.
			for (OrderComboDiscountHistoryDAO mOrderComboDiscountHistory : mOrderComboDiscountHistoryList) {

				values = new ContentValues();
				values.put("order_combo_discount_history_server_details_id", mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
				values.put("order_combo_discount_history_server_order_id", mOrderComboDiscountHistory.getServerOrderId());
				values.put("order_combo_discount_history_discount_id", mOrderComboDiscountHistory.getDiscountId());
				values.put("order_combo_discount_history_item_id", mOrderComboDiscountHistory.getItemId());
				values.put("order_combo_discount_history_accepted_item_id", mOrderComboDiscountHistory.getAcceptedItemId());
				values.put("order_combo_discount_history_discount_type", mOrderComboDiscountHistory.getDiscountType());
				values.put("order_combo_discount_history_discount_amount", mOrderComboDiscountHistory.getDiscountAmount());
				values.put("order_combo_discount_history_discount_percentage", mOrderComboDiscountHistory.getDiscountPercentage());
				values.put("order_combo_discount_history_free_item_id", mOrderComboDiscountHistory.getFreeItemId());
				values.put("order_combo_discount_history_free_item_quantity", mOrderComboDiscountHistory.getTotalFreeQuantity());
				values.put("order_combo_discount_history_discount_desc", mOrderComboDiscountHistory.getDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_desc", mOrderComboDiscountHistory.getAcceptedDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_id", mOrderComboDiscountHistory.getAcceptedDiscountId());
				values.put("order_combo_discount_history_accepted_discount_type", mOrderComboDiscountHistory.getAcceptedDiscountType());
				values.put("order_combo_discount_history_accepted_discount_amount", mOrderComboDiscountHistory.getAcceptedDiscountAmount());
				values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountHistory.getAcceptedDiscountPercentage());
				values.put("order_combo_discount_history_accepted_free_item_id", mOrderComboDiscountHistory.getAcceptedFreeItemId());
				values.put("order_combo_discount_history_accepted_free_item_quantity", mOrderComboDiscountHistory.getAcceptedTotalFreeQuantity());
				values.put("order_combo_discount_history_total_value_of_items", mOrderComboDiscountHistory.getTotalValueOfItems());
				values.put("order_combo_discount_history_accepted_total_value_of_items", mOrderComboDiscountHistory.getAcceptedTotalValueOfItems());
				values.put("order_combo_discount_history_status", mOrderComboDiscountHistory.getStatus());

				// insertOrThrow throws on a constraint failure, whereas insert would just return
				// -1. The throw leaves the loop before setTransactionSuccessful, so all rows from
				// this call are rolled back together, not only the failing one.
				rowId = db.insertOrThrow("order_combo_discount_history", null, values);
				Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTable RowId= " + rowId + " ORDER_ID " + mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());

			}

			// This is reached only when every row in the list was written. Without this call,
			// endTransaction rolls back the whole batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			// db is still null only when getWritableDatabase threw, and then no transaction was
			// begun. Calling endTransaction in that case would fail, hence the check.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Stop");
		}

		// The result is true in every case, including a rolled-back batch, so callers cannot learn
		// of a failure from it. An empty list commits an empty transaction, and a null list fails
		// inside the try and is only logged.
		return true;
	}

	/*
	 * This method upserts discount history rows by their server details id.
	 */
	public boolean insertIntoOrderComboDiscountHistoryTableSync(List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList) {

		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Start");

		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			long rowId;
			ContentValues values;
			int updRow;

			// Each row is handled independently inside one transaction. An exception on any row
			// abandons the rest of the list and undoes the rows before it.
			for (OrderComboDiscountHistoryDAO mOrderComboDiscountHistory : mOrderComboDiscountHistoryList) {

				values = new ContentValues();
				values.put("order_combo_discount_history_server_details_id", mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
				values.put("order_combo_discount_history_server_order_id", mOrderComboDiscountHistory.getServerOrderId());
				values.put("order_combo_discount_history_discount_id", mOrderComboDiscountHistory.getDiscountId());
				values.put("order_combo_discount_history_item_id", mOrderComboDiscountHistory.getItemId());
				values.put("order_combo_discount_history_accepted_item_id", mOrderComboDiscountHistory.getAcceptedItemId());
				values.put("order_combo_discount_history_discount_type", mOrderComboDiscountHistory.getDiscountType());
				values.put("order_combo_discount_history_discount_amount", mOrderComboDiscountHistory.getDiscountAmount());
				values.put("order_combo_discount_history_discount_percentage", mOrderComboDiscountHistory.getDiscountPercentage());
				values.put("order_combo_discount_history_free_item_id", mOrderComboDiscountHistory.getFreeItemId());
				values.put("order_combo_discount_history_free_item_quantity", mOrderComboDiscountHistory.getTotalFreeQuantity());
				values.put("order_combo_discount_history_discount_desc", mOrderComboDiscountHistory.getDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_desc", mOrderComboDiscountHistory.getAcceptedDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_id", mOrderComboDiscountHistory.getAcceptedDiscountId());
				values.put("order_combo_discount_history_accepted_discount_type", mOrderComboDiscountHistory.getAcceptedDiscountType());
				values.put("order_combo_discount_history_accepted_discount_amount", mOrderComboDiscountHistory.getAcceptedDiscountAmount());
				values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountHistory.getAcceptedDiscountPercentage());
				values.put("order_combo_discount_history_accepted_free_item_id", mOrderComboDiscountHistory.getAcceptedFreeItemId());
				values.put("order_combo_discount_history_accepted_free_item_quantity", mOrderComboDiscountHistory.getAcceptedTotalFreeQuantity());
				values.put("order_combo_discount_history_total_value_of_items", mOrderComboDiscountHistory.getTotalValueOfItems());
				values.put("order_combo_discount_history_accepted_total_value_of_items", mOrderComboDiscountHistory.getAcceptedTotalValueOfItems());
				values.put("order_combo_discount_history_status", mOrderComboDiscountHistory.getStatus());

				// Insert only when no existing row was updated
				updRow = db.update("order_combo_discount_history", values, "order_combo_discount_history_server_details_id = ?", new String[]{mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId()});
				// A zero count means no row has this id yet, so the same values are inserted as a
				// new row. Running the sync twice with the same list therefore leaves one row per
				// id, not two.
				if (updRow == 0) {
					rowId = db.insertOrThrow("order_combo_discount_history", null, values);
					Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTableSync RowId= " + rowId + " ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID " + mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// Same rule as the plain insert. The transaction is committed only if
			// setTransactionSuccessful ran, otherwise every update and insert from this call is
			// undone.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Stop");
		}

		// Always true, for the same reasons as the plain insert, whether rows were updated,
		// inserted or rolled back.
		return true;
	}

	/*
	 * This method reads discount temp rows for one order.
	 */
	public List<OrderComboDiscountTempDAO> getOrderComboDiscountTempListByOrderId(String orderId) {

		Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Start");

		// The list is created up front, so a failed query returns it empty or partly filled, never
		// null. Callers cannot tell "no rows" apart from an error.
		List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// A null orderId cannot be bound as a selection argument, so the query fails, the
			// exception is logged, and an empty list is returned.
			cursor = db.query("order_combo_discount_temp", null, "order_combo_discount_temp_order_id" + " = ?", new String[]{orderId}, null, null, null);
			while (cursor.moveToNext()) {
				OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
				// The temp table's own row id is placed in the details id field, so this value is
				// a local row id, not a server id.
				object.setOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_id")));
				object.setOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_desc")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_total_value_of_items")));

				mOrderComboDiscountTempList.add(object);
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
			// The cursor is closed on every path, including after an exception part-way through
			// the loop. The database itself stays open for the helper to reuse.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Stop");
		}
		return mOrderComboDiscountTempList;
	}

	/*
	 * This method reads discount history rows for one order, skipping status 5,
	 * with the free item's name and code.
	 */
	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryListByOrderId(String serverOrderId) {

		Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Start");

		List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// The left join keeps discount rows whose free item id has no match in ot_item; name
			// and code are then null. Status is compared as text, so a stored '5' is skipped, and
			// a row whose status is NULL is also skipped, because NULL != '5' is not true in SQL.
			String query = "select ocdh.*, itm.name , itm.code from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" + " where ocdh.order_combo_discount_history_server_order_id = ?" + " and ocdh.order_combo_discount_history_status != '5'" ;

			cursor = db.rawQuery(query, new String[]{serverOrderId});
			while (cursor.moveToNext()) {
				OrderComboDiscountHistoryDAO object = new OrderComboDiscountHistoryDAO();
				object.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
				object.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
				object.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
				object.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
				object.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
				object.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
				object.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
				object.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
				object.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
				object.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
				object.setStatus(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_status")));

				// The "name" and "code" columns come from ot_item through the join. They are null
				// when no item matched, for example when the free item id is empty.
				object.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				object.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));

				mOrderComboDiscountHistoryList.add(object);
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
			// Same cursor cleanup as the temp read: it runs on success and on failure.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Stop");
		}
		return mOrderComboDiscountHistoryList;
	}

	/*
	 * This method reads the same rows as getOrderComboDiscountHistoryListByOrderId
	 * but sets status "4" on each of them.
	 */
	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountListByOrderId(String serverOrderId) {

		Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Start");

		List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// This is the same query as the history read, so the same rows are returned, status
			// '5' still excluded, with the same null handling for the joined item.
			String query = "select ocdh.*, itm.name , itm.code from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" + " where ocdh.order_combo_discount_history_server_order_id = ?" + " and ocdh.order_combo_discount_history_status != '5'" ;

			cursor = db.rawQuery(query, new String[]{serverOrderId});
			while (cursor.moveToNext()) {
				OrderComboDiscountHistoryDAO object = new OrderComboDiscountHistoryDAO();
				object.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
				object.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
				object.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
				object.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
				object.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
				object.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
				object.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
				object.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
				object.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
				object.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
				// The stored status is discarded and every returned row is marked "4", whatever it
				// holds in the table. Rows with status 5 have already been filtered out by the
				// query.
				object.setStatus("4");

				object.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				object.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));

				mOrderComboDiscountHistoryList.add(object);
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
			// Same cursor cleanup as the other reads.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Stop");
		}
		return mOrderComboDiscountHistoryList;
	}

	/*
	 * This method removes discount temp rows for one order.
	 */
	public void deleteOrderComboDiscountTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// This is a single statement without an explicit transaction. Deleting zero rows, for
			// an unknown order id, is not an error.
			db.delete("order_combo_discount_temp", "order_combo_discount_temp_order_id=?", new String[]{orderId});

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the other methods, the failure is passed on to the caller after logging, so a
			// caller that relies on the rows being gone can react.
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Stop");
		}
	}

}
