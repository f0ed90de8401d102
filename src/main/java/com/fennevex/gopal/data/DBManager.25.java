package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

// This file is an excerpt of the DBManager class. It holds database methods for temporary
// transaction ids and discounts, retailer locations, order history and retailer edits.
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns null on failure but an empty list when nothing matches, so callers must check for
	 * both.
	 */
	public List<String> getTransactionTempId(String transactionType) {
		Log.i("DBManager", "getTransactionTempId :: Start");
		List<String> tempTransactionIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = getReadableDatabase();
			cr = db.query("temp_transaction",
					new String[] { "temp_transaction_id" },
					"temp_transaction_type = ?", new String[] { transactionType },
					null, null, null);
			while (cr.moveToNext()) {
				tempTransactionIdList.add(cr.getString(0));
			}
			return tempTransactionIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Lock state and thread id are logged so that failures caused by database lock
			// contention can be traced.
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getTransactionTempId :: Stop");

		}
		return null;
	}

	public void insertIntoTransactionTempDiscount(List<String[]> data) {
		Log.i("DBManager", "insertIntoTransactionTempDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows are inserted in one transaction. If any row fails, setTransactionSuccessful
			// is never reached and endTransaction rolls back every row in this batch.
			db.beginTransaction();
			ContentValues val = null;
			// Each array needs at least two entries: index 0 is the discount id and index 1 is its
			// status. A shorter array throws, and the whole batch is rolled back.
			for (String[] tempId : data) {
				val = new ContentValues();
				val.put("temp_transaction_discount_id",
						tempId[0]
								.toString());
				val.put("temp_transaction_discount_status",
						tempId[1]
								.toString());
				db.insertOrThrow("manual_temp_transaction_discount", null,
						val);

			}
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
			// endTransaction must run on every path that called beginTransaction, or the database
			// stays locked for other callers. A null db means beginTransaction was never reached.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempDiscount :: Stop");
		}
	}

	/**
	 * Unlike getTransactionTempId, this returns the list, possibly partly filled, on failure
	 * instead of null.
	 */
	public List<String> getValueFromTransactionDiscount(String discountStatus) {
		Log.i("DBManager", "getValueFromTransactionDiscount :: Start");
		SQLiteDatabase db = null;
		Cursor cr = null;
		List<String> temp_transaction_discount_List = new ArrayList<String>();
		try {
			db = getReadableDatabase();
			cr = db.query("manual_temp_transaction_discount", null,
					"temp_transaction_discount_status=?",
					new String[] { discountStatus }, null, null, null);
			while (cr.moveToNext()) {
				// Reads the column by name because the query selects all columns, so its position
				// is not fixed.
				String tempTransationDiscountId = cr
						.getString(cr
								.getColumnIndex("temp_transaction_discount_id"));
				temp_transaction_discount_List.add(tempTransationDiscountId);
			}
			return temp_transaction_discount_List;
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getValueFromTransactionDiscount :: Stop");
		}
		return temp_transaction_discount_List;

	}

	/**
	 * Deletes every discount row with the given status.
	 */
	public void clearDataFromTempTransactionDiscount(String discountStatus) {
		Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("manual_temp_transaction_discount",
					"temp_transaction_discount_status=?",
					new String[] { discountStatus });
		} catch (Exception e) {
			e.printStackTrace();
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
			Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Stop");
		}
	}

	public void insertIntoTransactionTempId(List<String> tempIdList,
			String TransactionType) {
		Log.i("DBManager", "insertIntoTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction for the whole list. For example, with three ids where the third
			// insert fails, none of the three rows is kept.
			db.beginTransaction();
			ContentValues val = null;
			// Every id in the list is stored under the same TransactionType. An empty list commits
			// an empty transaction and changes nothing.
			for (String tempId : tempIdList) {
				val = new ContentValues();
				val.put("temp_transaction_id", tempId);
				val.put("temp_transaction_type", TransactionType);
				db.insertOrThrow("temp_transaction", null, val);
			}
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
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempId :: Stop");
		}
	}

	/**
	 * Removes every temp id stored for this transaction type.
	 */
	public void clearTransactionTempId(String tempTransactionType) {
		Log.i("DBManager", "clearTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("temp_transaction", "temp_transaction_type=?",
					new String[] { tempTransactionType });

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
			Log.i("DBManager", "clearTransactionTempId :: Stop");
		}
	}

	// get distinct state list from retailer table
	public List<String> getStateListFromRetailer_String() {
		Log.i("DBManager", "getStateListFromRetailer_String :: Start");
		List<String> stateName = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.query(true, "ot_retailers",
					new String[] { "state_id" }, null, null, null,
					null, null, null);
			while (cr.moveToNext()) {
				stateName.add(cr.getString(0));
			}
			return stateName;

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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getStateListFromRetailer_String :: Stop");
		}

		return null;
	}

	public List<String> getDistinctDistributorId() {
		Log.i("DBManager", "getDistinctDistributorId :: Start");
		List<String> selectedDistrIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			// Returns distributor ids that have category rows but no row in ot_distributor_master.
			// If ot_distributor_master holds a NULL distributor_id, NOT IN matches nothing and the
			// list is empty.
			String query = "select distinct "
					+ "distributor_id"
					+ " from "
					+ "ot_distributor_category"
					+ " "
					+ " where " + "distributor_id"
					+ " not in ( select " + "distributor_id" + " from "
					+ "ot_distributor_master" + " )";
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				selectedDistrIdList.add(cr.getString(0));
			}
			return selectedDistrIdList;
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}

		return null;
	}

	/**
	 * Returns every distinct distributor id in ot_distributor_category, whether or not it is in
	 * the master table.
	 */
	public List<String> getDistinctDistributorIdfor() {
		List<String> distributorlist = new ArrayList<String>();
		SQLiteDatabase db = null;
		String query = "SELECT DISTINCT distributor_id " + " FROM "
				+ "ot_distributor_category";
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				distributorlist.add(cr.getString(0));
			}
			return distributorlist;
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}
		return null;
	}

	// for getting order id and last update date of orders that are not
	// deactivated from order history table
	public List<String[]> getOrder_NewAndProcessed() {
		Log.i("DBManager", "getOrder_NewAndProcessed :: Start");
		SQLiteDatabase db = null;
		List<String[]> orderlist = new ArrayList<String[]>();
		String[] field = new String[] { "server_order_id",
				"lstUpdateDate" };
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.query("ot_order_history", field, "status"
					+ " != ? ", new String[] { "D" },
					null, null, null);
			while (cr.moveToNext()) {
				// Each entry is {server_order_id, lstUpdateDate}, in that order.
				String[] values = new String[] { cr.getString(0),
						cr.getString(1) };
				orderlist.add(values);
			}
			return orderlist;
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getOrder_NewAndProcessed :: Stop");
		}

		return null;
	}

	public List<String> getRetailerIdNotInOrderHistoryTable() {
		Cursor cr = null;
		Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Start");
		List<String> retIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// Lists retailer ids that appear in order history but not in ot_retailers. A NULL
			// server_retailer_id in ot_retailers makes NOT IN match nothing.
			String query = " select distinct " + "retailer_id"
					+ " from " + "ot_order_history" + " where "
					+ "retailer_id" + " NOT IN " + " (select "
					+ "server_retailer_id" + " from " + "ot_retailers"
					+ " )";
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				String retId = cr.getString(cr
						.getColumnIndex("retailer_id"));
				retIdList.add(retId);
			}
			return retIdList;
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Stop");
		}
		return retIdList;
	}

	public void deletePhotoRow(String idPhoto) {
		Log.i("DBManager", "deletePhotoRow :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// The delete is wrapped in a transaction, so it only takes effect once
			// setTransactionSuccessful has run before endTransaction.
			db.beginTransaction();
			int rowId = db.delete("ot_photo", "photo_id" + "=?",
					new String[] { idPhoto });
			// rowId here is the number of deleted rows, not a row id. It is 0 when no photo has
			// this id.
			Log.d("DBManagerTABLE_PHOTO", "Deleted:" + idPhoto + ":Rows:" + rowId);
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
				db.endTransaction();
			}
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}

	}

	public boolean insertIntoRetailerLocationTable(
			RetailerLocationBean mLocationList) {
		Log.i("DBManager", "insertIntoRetailerLocationTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues val = new ContentValues();
			val.put("retailer_id", mLocationList.getRetailerId());
			val.put("server_retailer_id",
					mLocationList.getServerRetailerId());
			val.put("accuracy", mLocationList.getAccuracy());
			val.put("latitude",
					mLocationList.getLatitude());
			val.put("mode",
					mLocationList.getMode());
			val.put("location_status",
					mLocationList.getStatus());
			val.put("longitude", mLocationList.getLongitude());
			// insertOrThrow raises on a constraint failure, so control goes to the catch block and
			// endTransaction rolls the insert back.
			long rowId = db.insertOrThrow("retailer_location", null, val);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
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
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerLocationTable :: Stop");
		}

		// Always returns true, even when the insert threw and the transaction was rolled back.
		return true;
	}

	// the sent location row is deleted rather than marked as sent
	public boolean updateRetailerLocationTable(String id) {
		Log.i("DBManager", "updateRetailerLocationTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// These values are never written; the method only deletes.
			ContentValues args = new ContentValues();
			args.put("location_status", "sent");

			// The row is removed by its _id, so a location that has been sent leaves the table and
			// is not picked up again by getRetailerLocationData.
			db.delete("retailer_location", "_id" + "=?",
					new String[] { id });
			// Returns true whether or not a row matched the id, and also after an exception, so
			// callers cannot tell from the result if anything was deleted.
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
		} finally {
			Log.i("DBManager", "updateRetailerLocationTable :: Stop");
		}

		return true;

	}

	public List<RetailerLocationBean> getRetailerLocationData() {
		Log.i("DBManager", "getRetailerLocationData :: Start");
		List<RetailerLocationBean> retailerLocationList = new ArrayList<RetailerLocationBean>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			// Only rows with a non-empty server_retailer_id are returned. Rows whose
			// server_retailer_id is NULL are also left out, because NULL != '' is not true in SQL.
			cr = db.query("retailer_location", null,
					"server_retailer_id" + "!=?", new String[] { "" },
					null, null, null);
			while (cr.moveToNext()) {
				RetailerLocationBean retailerLocationBeanItem = new RetailerLocationBean();
				retailerLocationBeanItem.setPrimaryKeyId(cr.getString(cr
						.getColumnIndex("_id")));
				retailerLocationBeanItem.setRetailerId(cr.getString(cr
						.getColumnIndex("retailer_id")));
				retailerLocationBeanItem.setServerRetailerId(cr.getString(cr
						.getColumnIndex("server_retailer_id")));
				retailerLocationBeanItem.setLatitude(cr.getString(cr
						.getColumnIndex("latitude")));
				retailerLocationBeanItem.setLongitude(cr.getString(cr
						.getColumnIndex("longitude")));
				retailerLocationBeanItem.setAccuracy(cr.getString(cr
						.getColumnIndex("accuracy")));
				retailerLocationBeanItem.setMode(cr.getString(cr
						.getColumnIndex("mode")));
				retailerLocationBeanItem.setStatus(cr.getString(cr
						.getColumnIndex("location_status")));
				retailerLocationList.add(retailerLocationBeanItem);
			}
			return retailerLocationList;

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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getRetailerLocationData :: Stop");
		}

		return null;
	}

	// method for getting list of order id, last update date and status from
	// order history
	public List<String[]> getOrderHistoryOrderIdList(String salesmanId) {
		Log.i("DBManager", " getOrderHistoryOrderIdList:: Start");
		List<String[]> mOrderHistoryList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getWritableDatabase();
			// Uses a writable handle even though this method only reads; the rows come back as
			// {server_order_id, lstUpdateDate, status}.
			cr = db.query(
					"ot_order_history",
					new String[] { "server_order_id",
							"lstUpdateDate",
							"status" },
					"status='A' or status='I' and salesman_id=?",
					new String[] { salesmanId }, null, null, null);
			while (cr.moveToNext()) {
				String[] value = new String[] { cr.getString(0),
						cr.getString(1), cr.getString(2) };
				mOrderHistoryList.add(value);
			}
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
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", " getOrderHistoryOrderIdList:: Stop");
		}

		return mOrderHistoryList;
	}

	/**
	 * Sets edited to "y" on the retailer's row, matched by server_retailer_id. Returns the number
	 * of rows updated, which is 0 when no row matched or when an exception occurred.
	 */
	public long editRetailer(RetailerBean mRetailer) {
		Log.i("DBManager", "editRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			args.put("address", mRetailer.getAddress());
			args.put("contact_person_phone_number", mRetailer
					.getContactPersonPhoneNumber());
			args.put("contact_person_phone_number2", mRetailer
					.getContactPersonPhoneNumber2());
			args.put("phone_number", mRetailer.getPhoneNumber());
			args.put("phone_number2", mRetailer.getPhoneNumber2());
			args.put("landline", mRetailer.getLandline());
			args.put("email", mRetailer.getEmail());
			args.put("added_by_salesmanid",
					mRetailer.getAddedBySalesmanId());
			// The "y" flag records that the row has local changes.
			// editRetailerUploadedChangeStatus clears it.
			args.put("edited", "y");
			args.put("contact_person_name2",
					mRetailer.getContactPersonName2());
			return db.update("ot_retailers", args,
					"server_retailer_id" + "=?",
					new String[] { mRetailer.getServerRetailerId() });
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
			Log.i("DBManager", "editRetailer :: Stop");
		}

		return 0;
	}

	/**
	 * Resets edited to an empty string for the matching retailer. Returns the number of rows
	 * updated, or 0 on failure.
	 */
	public long editRetailerUploadedChangeStatus(RetailerBean mRetailer) {
		Log.i("DBManager", " editRetailerUploadedChangeStatus:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			args.put("edited", "");
			return db.update("ot_retailers", args,
					"server_retailer_id" + "=?",
					new String[] { mRetailer.getServerRetailerId() });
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
			Log.i("DBManager", " editRetailerUploadedChangeStatus:: Stop");
		}

		return 0;
	}

}
