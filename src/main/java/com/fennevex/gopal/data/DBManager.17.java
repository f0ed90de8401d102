package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	public void deleteRowOfItemColor(List<String> itemId) throws Exception {
		Log.i("DBManager", "deleteRowOfItemColor :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			List<String> deletedItem = new ArrayList<String>(2);
			String id = "0";
			// Only consecutive repeats are skipped, because each item is compared with the one
			// kept just before it. A sorted list therefore gives one delete per id. Any repeat
			// that is not removed just runs a delete that matches no rows.
			for (int i = 0; i < itemId.size(); i++) {
				String item = itemId.get(i);
				if (!item.equals(id)) {
					deletedItem.add(item);
					id = item;
				}
			}
			String[] array = new String[deletedItem.size()];
			String[] array1 = deletedItem.toArray(array);
			for (int j = 0; j < array1.length; j++) {
				// Each delete is its own statement outside a transaction, so a failure partway
				// leaves the earlier ids already deleted.
				db.delete("ot_item_color", "item_id=?", new String[] { array1[j] });
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// The exception is logged with the lock state and thread id and then rethrown, so
			// callers still see the failure.
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfItemColor :: Stop");
		}
	}

	public void deleteAllRowOfDistributorMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause deletes every row in the table.
			db.delete("ot_distributor_master", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Stop");
		}
	}

	public void deleteRowOfDistributorCategory(List<String> distributorId) throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorCategory :: Start");
		SQLiteDatabase db = null;
		String[] ss = distributorId.toArray(new String[distributorId.size()]);
		List<String> deletedItem = new ArrayList<String>(2);
		try {
			db = getWritableDatabase();
			String id = "0";
			// As in deleteRowOfItemColor, only consecutive duplicate distributor ids are
			// collapsed.
			for (int i = 0; i < distributorId.size(); i++) {
				String item = distributorId.get(i);
				if (!item.equals(id)) {
					deletedItem.add(item);
					id = item;
				}
			}
			String[] array = new String[deletedItem.size()];
			String[] array1 = deletedItem.toArray(array);
			for (int j = 0; j < array1.length; j++) {
				// Deletes run one by one with no transaction, so a thrown error keeps the rows
				// already removed.
				db.delete("ot_distributor_category", "distributor_id=?", new String[] { array1[j] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDistributorCategory :: Stop");
		}
	}

	public void deleteRowOfDistributorRetailerCategory(List<DistributorRetailerCategoryBean> mDistributorList)
			throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			List<String> deletedRet = new ArrayList<String>(2);
			for (int i = 0; i < mDistributorList.size(); i++) {
				String retId = mDistributorList.get(i).getRetailerId();
				// collect each retailer id once
				if (!deletedRet.contains(retId)) {
					deletedRet.add(retId);
				}
			}

			String[] array = new String[deletedRet.size()];
			String[] array1 = deletedRet.toArray(array);

			for (int j = 0; j < array1.length; j++) {
				// Rows are deleted by retailer id only, so every category row of that retailer
				// goes, whatever distributor appears in the bean.
				db.delete("ot_distributor_retailer_category_wise", "retailer_id=?", new String[] { array1[j] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Stop");
		}
	}

	public void deleteAllRowOfCurrentOrderTemp() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Clears the whole temporary current-order table.
			db.delete("ot_current_order_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Stop");
		}
	}

	public void deleteSchemeOfParticularItemByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only rows with type 2 for this item are removed. deleteCurrentOrderTempByItemId
			// removes the item's rows of every type. The item id is bound as a parameter; the type
			// is a fixed literal.
			String query = "delete from ot_current_order_transaction_temp where item_id=?"
					+ " and type=" + String.valueOf(2);
			db.execSQL(query, new Object[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Stop");
		}
	}

	public void deleteCurrentOrderTempByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Removes all rows for the item, regardless of type.
			db.delete("ot_current_order_transaction_temp", "item_id=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Stop");
		}
	}

	public void deleteOrderTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only the order header row is removed. Its detail rows are in ot_order_details_temp
			// and are removed by deleteOrderDetailsTempByOrderId.
			db.delete("ot_order_temp", "order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderTempByOrderId :: Stop");
		}
	}

	public void deleteOrderDetailsTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Detail rows are keyed by details_order_id, the order id they belong to.
			db.delete("ot_order_details_temp", "details_order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Stop");
		}
	}

	public void deleteAttendanceByAttendanceId(String attendanceId) throws Exception {
		Log.i("DBManager", "deleteAttendanceByAttendanceId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("attendance", "attendance_id=?", new String[] { attendanceId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAttendanceByAttendanceId :: Stop");
		}
	}

	/**
	 * This method is given the database by its caller and creates both tables with plain "create
	 * table", so it fails if either already exists. It does not open or close the database itself.
	 */
	public void createCheckPointTable(SQLiteDatabase db) {
		Log.i("DBManager", "createCheckPointTable :: Start");
		String create_table_daily_sync_check_points = "create table checkpoint_daily_sync("
                + "taskId integer primary key autoincrement,date_time"
                + " text,taskName text,download_status text);";
		db.execSQL(create_table_daily_sync_check_points);

		String create_table_manual_sync_check_points = "create table checkpoint_manual_sync("
                + "taskId_manual_sync integer primary key autoincrement,date_manual_sync"
                + " text,taskName_manual_sync text,download_status_manual_sync text);";
		db.execSQL(create_table_manual_sync_check_points);

		// Each table is seeded with one row per sync task. The four data tasks start as
		// "incomplete", and a final summary row ("dailysync" / "manual_sync") starts with an empty
		// status. With autoincrement keys on new tables, the rows get ids 1 to 5 in this insert
		// order.
		try {
			ContentValues values = new ContentValues();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Retailer");
			db.insert("checkpoint_daily_sync", null, values);
			// values is reused between inserts, so it is cleared each time to stop columns
			// carrying over into the next row.
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Category");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Scheme");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Tag");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "");
			values.put("taskName", "dailysync");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			// The manual-sync table has its own column names, so the keys differ from the daily
			// rows even though the task list is the same.
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Retailer");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Category");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Scheme");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Tag");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "");
			values.put("taskName_manual_sync", "manual_sync");
			db.insert("checkpoint_manual_sync", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "createCheckPointTable :: Stop");
		}

	}

	/************************************** DISCOUNT TABLE OPERATIONS ***********************************************************/
	public boolean inserIntoDiscountTable(List<Discount> mDiscountList) {
		Log.i("DBManager", "inserIntoDiscountTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows are written in one transaction: either every discount in the list is stored
			// or none is. The matching endTransaction is in finally.
			db.beginTransaction();
			for (Discount mdiscount : mDiscountList) {
				ContentValues values = new ContentValues();
				// The columns written are the same for every row, so values holds the full
				// discount record for both the update and any insert.
				values.put("discount_id", mdiscount.getDiscountId());
				values.put("exclusive", mdiscount.getExclusiveType());
				values.put("party_type", mdiscount.getPartyType());
				values.put("item_type", mdiscount.getItemType());
				values.put("mode", mdiscount.getMode());
				values.put("start_date", mdiscount.getStartDate());
				values.put("end_date", mdiscount.getEndDate());
				values.put("status", mdiscount.getStatus());
				values.put("updatedStatus", mdiscount.getLastUpdateStatus());
				values.put("isopen_type", mdiscount.getIsOpenType());
				// "New", "Update" and "Delete" are each handled as an upsert: update by
				// discount_id and insert only if no row matched. A "Delete" record therefore stays
				// in the table, carrying that status in updatedStatus. Rows with any other status
				// are skipped but still count toward a committed transaction.
				if (mdiscount.getLastUpdateStatus().equals("New")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable Updated: = " + noOfRow);
					if (noOfRow == 0) {
						// insertOrThrow makes a failed insert throw, which skips
						// setTransactionSuccessful so the whole batch rolls back in finally.
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable: RowId= " + rowId);
					}
				} else if (mdiscount.getLastUpdateStatus().equals("Update")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable (UPDATE)No of Row Updated: = " + noOfRow);
					if (noOfRow == 0) {
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable Inserted: RowId= " + rowId);
					}
				} else if (mdiscount.getLastUpdateStatus().equals("Delete")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable(DELETE)No of Row Updated: = " + noOfRow);
					if (noOfRow == 0) {
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable RowId= " + rowId);
					}
				}

			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in Discount Table**************Discount");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			// endTransaction runs only once getWritableDatabase has succeeded. If the batch failed
			// before setTransactionSuccessful, it rolls back every row of this call.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoDiscountTable :: Stop");
		}
	}

	/**************************************** DISCOUNT_DETAIL TABLE OPERATIONS ****************************************/
	public boolean insertIntoDiscountDetailtable(List<DiscountDetailData> mDiscountDetailList) {
		Log.i("DBManager", "insertIntoDiscountDetailtable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (DiscountDetailData mdiscountdetail : mDiscountDetailList) {
				ContentValues values = new ContentValues();
				values.put("discount_id", mdiscountdetail.getDiscountId());
				values.put("foc_id", mdiscountdetail.getFocId());
				values.put("discount_amount", mdiscountdetail.getDiscountAmount());
				values.put("discount_desc", mdiscountdetail.getDiscountDesc());
				values.put("discount_percentage", mdiscountdetail.getDiscountPercentage());
				values.put("discount_type", mdiscountdetail.getDiscountType());
				values.put("minimum_value", mdiscountdetail.getMinimumValue());
				// The match is on discount_id alone, so one incoming detail overwrites every
				// detail row with that discount_id. Several details with the same id in one list
				// leave only the last one's values.
				int noOfRow = db.update("discount_detail", values, "discount_id=?",
						new String[] { mdiscountdetail.getDiscountId() });
				Log.d("DBManager", "No of Row Updated: = " + noOfRow);
				if (noOfRow == 0) {
					long rowId = db.insertOrThrow("discount_detail", null, values);
					Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in DiscountDetail Table**************DiscountDetail");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountDetailtable :: Stop");
		}
	}

	public boolean updateIntoDiscountDetailTable(List<DiscountDetailData> mDiscountDetailList) {
		Log.i("DBManager", "updateIntoDiscountDetailTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction covers the list, so all the description changes commit together.
			db.beginTransaction();
			int noOfRows = 0;
			for (DiscountDetailData mdiscountdetail : mDiscountDetailList) {
				ContentValues values = new ContentValues();
				values.put("discount_desc", mdiscountdetail.getDiscountDesc());
				// Only discount_desc is changed. Ids with no row are not inserted, and noOfRows
				// keeps only the count from the last item.
				noOfRows = db.update("discount_detail", values, "discount_id=? ",
						new String[] { mdiscountdetail.getDiscountId() });
				Log.d("DBManager", "updateIntoDiscountDetailTable No of  Rows updated = " + noOfRows);
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoDiscountDetailTable :: Stop");
		}
	}

	/**************************************** FOC TABLE OPERATIONS ****************************************************/
	public boolean inserIntoFocTable(List<FocDetailData> mFocDetailList) {
		Log.i("DBManager", "inserIntoFocTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Same upsert-in-one-transaction pattern as the discount tables: any thrown insert
			// rolls the whole list back.
			db.beginTransaction();
			for (FocDetailData mfocdetail : mFocDetailList) {
				ContentValues values = new ContentValues();
				values.put("foc_id", mfocdetail.getFocId());
				values.put("free_item_id", mfocdetail.getFreeItemId());
				values.put("free_item_quantity", mfocdetail.getFreeQty());
				// The match is on foc_id alone, so each foc_id keeps one free item. A later entry
				// with the same foc_id in the list replaces an earlier one.
				int noOfRow = db.update("foc_detail", values, "foc_id=?",
						new String[] { mfocdetail.getFocId() });
				Log.d("DBManager", "inserIntoFocTable No of Row Updated: = " + noOfRow);
				if (noOfRow == 0) {
					long rowId = db.insertOrThrow("foc_detail", null, values);
					Log.d("DBManager", "inserIntoFocTable New Row Inserted: RowId= " + rowId);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in FocTable Table**************FocTable");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoFocTable :: Stop");
		}
	}


}
