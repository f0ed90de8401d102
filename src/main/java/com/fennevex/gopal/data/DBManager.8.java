package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.List;

// Database helper methods that insert and update order, order history, item and distributor
// records in the local SQLite store.
public class DBManager extends SQLiteOpenHelper {
	Utility utility;

	/**
	 * Inserts one category link row per bean, all tagged with the given salesman id, inside a
	 * single transaction.
	 */
	public boolean insertIntoDistributorRetailerCategoryTable(
			List<DistributorRetailerCategoryBean> mDistributorRetailerCategoryList, String salesmanId) {
		Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (DistributorRetailerCategoryBean mDistributorRetailerCategory : mDistributorRetailerCategoryList) {
				ContentValues values = new ContentValues();
				values.put("distributor_id",
						mDistributorRetailerCategory.getDistributorId());
				values.put("retailer_id", mDistributorRetailerCategory
						.getRetailerId());
				values.put("category_id",
						mDistributorRetailerCategory.getCategoryId());
				values.put("salesman_id", salesmanId);

				// Inserting Row
				long rowId = db.insertOrThrow("ot_distributor_retailer_category_wise", null,
						values);
				Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The catch also returns true, so callers cannot tell a rolled-back batch from a
			// stored one; an empty list likewise returns true with nothing written.
			return true;
		} finally {
			if (db != null) {
				// Ending the transaction without setTransactionSuccessful rolls back every row of
				// the list, so one failing insert discards the whole batch.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Stop");
		}
	}

	/**
	 * Returns a new bean even when no row matches, with its fields left at their defaults; if
	 * several rows share the id, the last one read wins. Only category, name and code are copied.
	 */
	public ItemBean getItemDetailByItemId(String itemId) {
		ItemBean object = new ItemBean();
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from ot_item where item_id=?";
		// Passing the id as a bound argument keeps quotes in it from altering the query; a null id
		// becomes the text "null" through String.valueOf.
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(itemId) });
		while (cursor.moveToNext()) {
			object.setCategoryId(cursor.getString(cursor
					.getColumnIndex("category_id")));
			object.setName(cursor.getString(cursor.getColumnIndex("name")));
			object.setCode(cursor.getString(cursor.getColumnIndex("code")));
		}
		cursor.close();
		return object;
	}

	/**
	 * Inserts every bean into the current order temp table in one transaction and decides each
	 * row's distributor id and flag before insertion.
	 */
	public boolean insertIntoCurrentOrderTempTable(
			List<CurrentOrderTempBean> mCurrentOrderTempList,
			Boolean checkForAllCategory) {
		Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Start");
		SQLiteDatabase db = null;
		String distributorId = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {

				ContentValues values = new ContentValues();
				values.put("category_id", mCurrentOrderTemp.getCategoryId());
				values.put("item_id", mCurrentOrderTemp.getItemId());
				values.put("item_name", mCurrentOrderTemp.getItemName());
				values.put("item_code", mCurrentOrderTemp.getItemCode());
				values.put("color_id", mCurrentOrderTemp.getColorId());
				values.put("color_code", mCurrentOrderTemp.getColorCode());
				values.put("color_quantity",
						mCurrentOrderTemp.getColorQuantity());
				values.put("color_type", mCurrentOrderTemp.getColorType());
				values.put("color_wise_total_price",
						mCurrentOrderTemp.getColorWiseTotalPrice());
				values.put("total_colors_of_particular_item",
						mCurrentOrderTemp.getTotalColorsOfParticularItem());
				values.put("total_quantity",
						mCurrentOrderTemp.getTotalQuantity());
				values.put("price", mCurrentOrderTemp.getPrice());
				values.put("total_price", mCurrentOrderTemp.getTotalPrice());
				values.put("price_type", mCurrentOrderTemp.getPriceType());
				values.put("type", mCurrentOrderTemp.getType());
				values.put("discount_desc",
						mCurrentOrderTemp.getDiscountDesc());
				values.put("free_item_id",
						mCurrentOrderTemp.getFreeItemId());
				
				values.put("discount_id", mCurrentOrderTemp.getDiscountId());
				values.put("user_scheme_desc", mCurrentOrderTemp.getUserSchemeDesc());
				values.put("discount_type", mCurrentOrderTemp.getDiscountType());
				values.put("discount_amount", mCurrentOrderTemp.getDiscountAmount());
				values.put("discount_percentage", mCurrentOrderTemp.getDiscountPercentage());
				values.put("free_quantity", mCurrentOrderTemp.getFreeQuantity());
				values.put("total_free_quantity", mCurrentOrderTemp.getTotalFreeQuantity());
				values.put("total_discount_amount", mCurrentOrderTemp.getTotalDiscountAmount());
				values.put("exclusive_non_exclusive_type", mCurrentOrderTemp.getDiscountExNonExType());
				values.put("size_stk", mCurrentOrderTemp.getSizeIdStock());
				values.put("size_cod_stk", mCurrentOrderTemp.getSizeCodeStock());
				values.put("ndc_qunt_stk", mCurrentOrderTemp.getNdcStockQunatity());
				values.put("dis_qnt_stk", mCurrentOrderTemp.getDistributorStockQuantity());
				values.put("ttl_qnt_stk", mCurrentOrderTemp.getStockTotalQuantity());				values.put("norms", mCurrentOrderTemp.getItemNorms());
				values.put("stocks", mCurrentOrderTemp.getItemStocks());
				
				values.put("retailer_id", mCurrentOrderTemp.getRetailerId());

				// These three keys were already put above with the same getters, so the second put
				// leaves the row unchanged.
				values.put("color_id", mCurrentOrderTemp.getColorId());
				values.put("color_code", mCurrentOrderTemp.getColorCode());
				values.put("color_type", mCurrentOrderTemp.getColorType());
				
				// With the flag set, each row takes the distributor of the first existing temp row
				// whose flag is "2" and whose category matches; otherwise it falls back to the
				// bean's own distributor with flag "1". A list inserted earlier in this same
				// transaction is visible to this query, so later rows of one call can pick up a
				// distributor set by earlier ones.
				if (checkForAllCategory) {
					boolean particularCategoryExistOrNot = false;
					// The whole temp table is read again for every bean, so the cost grows with
					// rows already stored times list size. The cursor field is reassigned each
					// pass, and only the last cursor is closed in the finally block.
					cursor = db.query("ot_current_order_transaction_temp",
							null, null, null, null, null, null);
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						do {
							// A null flag or category column in any stored row makes this
							// comparison throw, which aborts the loop and rolls back every insert
							// of this call.
							if (cursor
									.getString(cursor
											.getColumnIndex("flag_for_distributor_id"))
									.equals("2")
									&& cursor
											.getString(
													cursor.getColumnIndex("category_id"))
											.equals(mCurrentOrderTemp
													.getCategoryId())) {
								distributorId = cursor
										.getString(cursor
												.getColumnIndex("distributor_id"));
								particularCategoryExistOrNot = true;
								break;
							} else {
								// Reset on every non-matching row, so the result reflects only
								// whether a match was found before the loop ended; the fallback
								// distributor comes from the bean, not the scanned row.
								particularCategoryExistOrNot = false;
								distributorId = mCurrentOrderTemp
										.getDistributorId();
							}
						} while (cursor.moveToNext());
					} else {
						distributorId = mCurrentOrderTemp.getDistributorId();
					}

					if (particularCategoryExistOrNot) {
						values.put("distributor_id", distributorId);
						values.put("flag_for_distributor_id", "2");
					} else {
						values.put("distributor_id", distributorId);
						values.put("flag_for_distributor_id", "1");
					}
				} else {
					// Without the category check, an empty or "0" distributor id is stored with
					// flag "1" and any other non-null id with flag "2". A null id also takes the
					// flag "2" branch, because the null test fails first.
					if (mCurrentOrderTemp.getDistributorId() != null
							&& (mCurrentOrderTemp.getDistributorId()
									.equals("") || mCurrentOrderTemp
									.getDistributorId().equals("0"))) {
						values.put("distributor_id", mCurrentOrderTemp
                            .getDistributorId());
						values.put("flag_for_distributor_id", "1");
					} else {
						values.put("distributor_id", mCurrentOrderTemp
								.getDistributorId());
						values.put("flag_for_distributor_id", "2");

					}
				}

				// Inserting Row
				long rowId = db.insertOrThrow("ot_current_order_transaction_temp",
						null, values);
				Log.d("DBManager",
						"insertIntoCurrentOrderTempTable  RowId= "
								+ rowId);
			}

			db.setTransactionSuccessful();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Failure still returns true after the transaction is rolled back in the finally
			// block.
			return true;
		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Stop");
		}
	}

	/**
	 * Inserts a single order header and returns its SQLite row id, or 0 when the insert fails and
	 * is rolled back.
	 */
	public long insertIntoOrderTempTable(OrderTempDAO mOrderTemp) {
		Log.i("DBManager", "insertIntoOrderTempTable :: Start");
		SQLiteDatabase db = null;
		long rowId;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("salesman_id", mOrderTemp.getSalesmanId());
			values.put("distributor_id", mOrderTemp.getDistributorId());
			values.put("retailer_id", mOrderTemp.getRetailerId());
			values.put("server_retailer_id", mOrderTemp.getServerRetailerId());

			values.put("date_of_order", mOrderTemp.getDateOfOrder());
			values.put("time_of_order", mOrderTemp.getTimeOfOrder());
			values.put("start_time_of_order", mOrderTemp.getStartTimeOfOrder());

			values.put("lat", mOrderTemp.getLatitude());
			values.put("long", mOrderTemp.getLongitude());
			values.put("accuracy_level", mOrderTemp.getAccuracyLevel());
			values.put("comments", mOrderTemp.getComments());
			values.put("type", mOrderTemp.getOrderType());
			values.put("status", mOrderTemp.getStatus());
			values.put("location_provider", mOrderTemp.getLocationProvider());
			values.put("tag_value", mOrderTemp.getTagValue());
			values.put("tag_id", mOrderTemp.getTagId());
			values.put("total_invoice_amount",
					mOrderTemp.getTotalInvoiceAmount());
			values.put("discount_type", mOrderTemp.getDisType());
			values.put("discount_amount", mOrderTemp.getDisAmount());
			values.put("discount_percentage", mOrderTemp.getDisPercentage());
			values.put("free_item_id", mOrderTemp.getFreeItemId());
			values.put("free_item_quantity", mOrderTemp.getFreeItemQty());
			values.put("discount_id", mOrderTemp.getDiscountId());
			values.put("discount_desc", mOrderTemp.getDisDescription());

			rowId = db.insertOrThrow("ot_order_temp", null, values);
			Log.d("DBManager", "insertIntoOrderTempTable RowId= "
					+ rowId
					+ " DATE "
					+ mOrderTemp.getDateOfOrder()
					+ " TIME "
					+ mOrderTemp.getTimeOfOrder()
					+ " TOTAL_INVOICE_AMOUNT "
					+ mOrderTemp.getTotalInvoiceAmount()
					+ " SERVER_RETAILER_ID " + mOrderTemp.getServerRetailerId());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The finally block still runs before this value reaches the caller, so the
			// transaction is closed either way.
			return 0;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoOrderTempTable :: Stop");
		}
		return rowId;
	}

	/**
	 * Overwrites the accepted bill and discount fields of every history row with the given server
	 * order id and stamps the current date. Runs without a transaction, so a single update
	 * statement is the unit of work.
	 */
	public boolean updateOrderHistoryTableByDistributor(OrderHistoryDAO mOrderHistory) {
		Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Start");
		SQLiteDatabase db = null;
		// The date is read before the try block, so a null utility field throws here rather than
		// being caught below.
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", currentdate);
			values.put("bill_date", mOrderHistory.getBillDate());
			values.put("bill_no", mOrderHistory.getBillNo());
			values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());
			values.put("accdisType", mOrderHistory.getAccDisType());
			values.put("accdisAmt", mOrderHistory.getAccDisAmt());
			values.put("accdisPer", mOrderHistory.getAccDisPer());
			values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
			values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
			values.put("accdisId", mOrderHistory.getAccDisId());
			values.put("status", mOrderHistory.getStatus());
			
			
			// Zero matching rows is not treated as an error; the count is only logged and the
			// method returns true.
			int updRow = db.update("ot_order_history", values, "server_order_id = ?", new String[] { mOrderHistory.getServerOrderId() });
			Log.d("DBManager", "Row Updated:ORDER_HISTORY RowId= " + updRow + " SERVER_ORDER_ID "+mOrderHistory.getServerOrderId());
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Stop");
		}
		return true;
	}

	/**
	 * Marks matching history rows as dispatched with status "D" and records the bill date and
	 * number; returns true whether or not a row matched or the update failed.
	 */
	public boolean updateOrderHistoryTableStatusDispatch(String serverOrderId, String billDate, String billNo) {
		Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", currentdate);
			values.put("status","D");
			values.put("bill_date", billDate);
			values.put("bill_no", billNo);
			int updRow = db.update("ot_order_history", values, "server_order_id = ?", new String[] { serverOrderId });
			Log.d("DBManager", "updateOrderHistoryTableStatusDispatch updated= "+ updRow + " SERVER_ORDER_ID "+ serverOrderId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Stop");
		}
		return true;
	}

	/**
	 * Inserts one history row in a transaction; a duplicate or constraint failure is caught,
	 * rolled back and still reported as true.
	 */
	public boolean insertIntoOrderHistoryTable(OrderHistoryDAO mOrderHistory) {
		Log.i("DBManager", " insertIntoOrderHistoryTable:: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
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
			values.put("discount_type",
					mOrderHistory.getDisType());
			values.put("discount_amount", mOrderHistory.getDisAmount());
			values.put("discount_percentage", mOrderHistory.getDisPercentage());
			values.put("free_item_id", mOrderHistory.getFreeItemId());
			values.put("free_item_quantity", mOrderHistory.getFreeItemQty());
			values.put("discount_desc", mOrderHistory.getDisDescription());
			values.put("discount_id", mOrderHistory.getDiscountId());
			values.put("last_update_status",mOrderHistory.getLastUpdatedStatus());
			
			values.put("accdisAmt", mOrderHistory.getAccDisAmt());
			values.put("accdisId", mOrderHistory.getAccDisId());
			values.put("accdisPer", mOrderHistory.getAccDisPer());
			values.put("accdisType", mOrderHistory.getAccDisType());
			values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
			values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
			values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());

			// Inserting Row
			long rowId = db.insertOrThrow("ot_order_history", null, values);
			Log.d("DBManager", "New Row Inserted:ORDER_HISTORY RowId= "+ rowId + " DATE " + mOrderHistory.getDateOfOrder()+ " TIME "+ mOrderHistory.getTimeOfOrder()
							+ " SERVER_ORDER_ID "+ mOrderHistory.getServerOrderId()+ " TOTAL_INVOICE_AMOUNT "+ mOrderHistory.getTotalInvoiceAmount());
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoOrderHistoryTable:: Stop");
		}
		return true;
	}

	// Updates each order by its server order id and inserts it when no row matched
	public boolean insertIntoOrderHistoryTableSync(List<OrderHistoryDAO> orderHistoryList) {
		Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (OrderHistoryDAO mOrderHistory : orderHistoryList) {
				ContentValues values = new ContentValues();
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
				values.put("discount_amount",mOrderHistory.getDisAmount());
				values.put("discount_percentage",mOrderHistory.getDisPercentage());
				values.put("free_item_id",mOrderHistory.getFreeItemId());
				values.put("free_item_quantity",mOrderHistory.getFreeItemQty());
				values.put("discount_desc",mOrderHistory.getDisDescription());
				values.put("discount_id",mOrderHistory.getDiscountId());
				values.put("last_update_status",mOrderHistory.getLastUpdatedStatus());
				values.put("accdisAmt", mOrderHistory.getAccDisAmt());
				values.put("accdisId", mOrderHistory.getAccDisId());
				values.put("accdisPer", mOrderHistory.getAccDisPer());
				values.put("accdisType", mOrderHistory.getAccDisType());
				values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
				values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
				values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());
				// Update first, then insert only when no row carries this server order id, so
				// re-syncing the same list does not add duplicates. If several rows already share
				// the id, all of them are overwritten.
				int updRow = db.update("ot_order_history", values,"server_order_id = ?",
						new String[] { mOrderHistory.getServerOrderId() });
				if (updRow == 0) {
					long rowId = db.insertOrThrow("ot_order_history",null, values);
					Log.d("DBManager", "insertIntoOrderHistoryTableSync RowId= "
							+ rowId
							+ " SERVER_ORDER_ID "
							+ mOrderHistory.getServerOrderId()
							+ " DATE "
							+ mOrderHistory.getDateOfOrder()
							+ " TIME "
							+ mOrderHistory.getTimeOfOrder());
				}
			}
			// Only reached when every update and insert succeeded; otherwise endTransaction rolls
			// the whole list back.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
		}
	}
}
