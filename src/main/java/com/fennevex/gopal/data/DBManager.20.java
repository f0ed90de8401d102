package com.fennevex.gopal.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * The aliases itemid and freeItemId are read back by name through getColumnIndex, so renaming
	 * either alias here breaks every row mapping below.
	 */
	String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

	/**
	 * This is the same as column but without di.item_id and di.category_id, because the invoice
	 * queries never join discount_item. Reading "itemid" from an invoice cursor would find no such
	 * column.
	 */
	String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";

	/*
	 * Get the Discount Data of Scheme for all parties based on Item. Any
	 * checkStatus argument skips the date and status filter.
	 */

	public List<DiscountDAO> getSchemeOnItemForAllParties(String categoryId, String itemId, String minimumValue,
			Boolean... checkStatus) throws Exception {

		Log.i("DBManager", "getSchemeOnItemForAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnItemforAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			String query;
			String currentDate;
			db = this.getReadableDatabase();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			// When no checkStatus argument is passed, the query adds the
			// today-between-start-and-end and status 'A' filters. Passing any value, even false,
			// drops both filters, because only the length of the varargs array is tested.
			if (checkStatus.length == 0) {

				// currentDate is pasted into the SQL as a zero-padded yyyy-MM-dd string and
				// compared with BETWEEN as text. This orders correctly only if start_date and
				// end_date are stored in the same format.
				query = "select " + column
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where "
						+ "(d.mode =  '1'  and d.party_type =  '1' ) and (ddt.minimum_value <= ?"
						+ ") and (d.item_type =  '1'  or  di.item_id = ? or "
						+ "(di.category_id = ? and di.item_id= '0')) and '" + currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";
			} else {
				query = "select " + column
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where "
						+ "(d.mode =  '1' "
						+ " and d.party_type =  '1' ) and (ddt.minimum_value <= ?"
						+ ") and (d.item_type =  '1'  or " + " di.item_id = ? or (di.category_id = ? and di.item_id= '0')) ";
			}
			// The order must match the placeholders: minimum_value, item_id, category_id.
			// String.valueOf on a null String yields the text "null", not SQL NULL, so a null
			// argument matches nothing rather than everything.
			String[] args = { String.valueOf(minimumValue), String.valueOf(itemId), String.valueOf(categoryId) };
			cursor = db.rawQuery(query, args);

			// Each joined row becomes its own DiscountDAO with exactly one FocDetailData. A
			// discount with several free items, or several discount_item rows, is returned several
			// times with the same discount_id.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				// The foc_detail and ot_item joins are left joins, so these fields are null for
				// discounts without a free item. The FocDetailData is still created and added.
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);

				String item_id = cursor.getString(cursor.getColumnIndex("itemid"));
				String category_id = cursor.getString(cursor.getColumnIndex("category_id"));

				// When both values are null, there is no discount_item row, which matches through
				// item_type '1'. The requested itemId is used so that the result is tied to the
				// item being priced.
				if (item_id == null && category_id == null) {
					tempData.setItemId(itemId);
				} else if ((item_id != null && item_id.length() != 0) || category_id == null
						|| category_id.length() <= 0) {
					// The row's own item_id wins whenever it is non-empty, including the value '0'
					// from a category row. The else branch runs only when item_id is null or empty
					// and category_id is non-empty.
					tempData.setItemId(item_id);
				} else {
					tempData.setItemId(itemId);
				}
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				tempSchemeListOnItemforAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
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
            // The cursor is closed on both the success and failure paths. The database itself is
            // left open for the helper to manage.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			Log.i("DBManager", "getSchemeOnItemForAllParties :: Stop");
		}

		return tempSchemeListOnItemforAllParties;

	}

	/*
	 * Get the Discount Data of Scheme for other than all parties based on
	 * Item. Any checkStatus argument skips the date and status filter.
	 */

	public List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String categoryId,
			String itemId, String qty, String stateId, String cityId, String retailerId, Boolean... checkStatus)
            throws Exception {
		Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnItemOtherThanAllParties = new ArrayList<DiscountDAO>();

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String query;
			String currentDate;
			db = this.getReadableDatabase();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			// Same rule as the all-parties method: any checkStatus argument removes the date and
			// status filters.
			if (checkStatus.length == 0) {
				// The inner join on discount_party means a discount is returned only if it has at
				// least one party row. It matches when city, state or retailer equals the given
				// value, so one discount can appear once per matching party row.
				query = "select " + column
						+ " from discount as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id inner join" + " discount_party as dp "
						+ "on d.discount_id = dp.discount_id " + " inner join " + " discount_detail "
						+ "as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on" + " it.item_id = fd.free_item_id " + "where " + "(d.mode =  '1' "
						+ " and d.party_type !=  '1'  ) and  ( ddt.minimum_value <= ?"
						+ " ) and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) and (d.item_type =  '1'  or "
						+ "di.item_id =  ? "
						+ "or (di.category_id = ? and di.item_id= '0' )) and '" + currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";

			} else {
				query = "select " + column
						+ " from discount as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id inner join" + " discount_party as dp "
						+ "on d.discount_id = dp.discount_id " + " inner join " + " discount_detail"
						+ " as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "(d.mode =  '1' "
						+ " and d.party_type !=  '1'  ) and  ( ddt.minimum_value <= "
						+ "?" + " ) and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) and (d.item_type =  '1'  or"
						+ " di.item_id =  ?"
						+ " or (di.category_id = ? and di.item_id= '0' ))";
			}
			// The order must match the placeholders: qty, cityId, stateId, retailerId, itemId,
			// categoryId. The parameter list declares stateId before cityId, so a reorder here
			// silently swaps the filters.
			String[] args = { String.valueOf(qty), String.valueOf(cityId), String.valueOf(stateId), String.valueOf(retailerId),
					String.valueOf(itemId), String.valueOf(categoryId) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);
				// This is the same item-id selection as in getSchemeOnItemForAllParties. Both
				// copies must be changed together.
				String item_id = cursor.getString(cursor.getColumnIndex("itemid"));
				String category_id = cursor.getString(cursor.getColumnIndex("category_id"));

				if (item_id == null && category_id == null) // this condition
					// for combo.
					tempData.setItemId(itemId);
				else if ((item_id != null && item_id.length() != 0)
						|| category_id == null || category_id.length() <= 0)
					// this condition for
					// item item and
					// category item both
					// with item_id != 0
					tempData.setItemId(item_id);
				else
					// this condition for category item when item_id equal
					// to '0'
					tempData.setItemId((itemId));
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));

				tempSchemeListOnItemOtherThanAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Stop");
		}
		return tempSchemeListOnItemOtherThanAllParties;

	}

	/**
	 * Returns invoice-level schemes (mode '2') for all parties whose minimum_value is at most
	 * invoiceAmount. Combos marked with item_type 4 are excluded.
	 */
	public List<DiscountDAO> getSchemeOnInvoiceForAllParties(String invoiceAmount,
			Boolean... checkStatus) throws Exception {
		Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnInvoiceForAllParty = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String query;
			String currentDate;

			db = this.getReadableDatabase();
			// The read runs inside a transaction. endTransaction in finally commits only if
			// setTransactionSuccessful was reached, which is always the case for a completed read.
			db.beginTransaction();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			if (checkStatus.length == 0) {
				// item_type != 4 leaves out discounts that setItemTypeCombo has flagged. Those
				// flagged discounts therefore never reach the invoice results, unless that update
				// has not run yet.
				query = "select " + columnforinvoice
						+ " from discount as d "
						+ "inner join discount_detail as ddt on ddt.discount_id" + " = d.discount_id " + "left join "
						+ "foc_detail as fd on fd.foc_id = ddt.foc_id" + " left join ot_item as it "
						+ "on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= ?"
						+ " and d.party_type =  '1' " + " and d.mode =  '2'  and '" + currentDate
						+ "' between d.start_date " + "and d.end_date and d.status =  'A' and d.item_type != 4";
			} else {
				query = "select " + columnforinvoice
						+ " from discount as d "
						+ "inner join discount_detail as ddt on ddt.discount_id" + " = d.discount_id " + "left join "
						+ "foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id" + " = fd.free_item_id " + "where "
						+ "ddt.minimum_value <= ?" + " and d.party_type =  '1' "
						+ " and d.mode =  '2'"
						+ "  and d.item_type != 4";
			}

			// This is the single placeholder, for ddt.minimum_value.
			String[] args = { String.valueOf(invoiceAmount) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeListOnInvoiceForAllParty.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}

			db.setTransactionSuccessful();

			// Returning here still runs the finally block, which closes the cursor and ends the
			// transaction before the list reaches the caller.
			return tempSchemeListOnInvoiceForAllParty;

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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			// The db null check covers a failure in getReadableDatabase. In that case
			// beginTransaction never ran and endTransaction must not be called.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Stop");
		}

	}

	/**
	 * Returns invoice-level schemes (mode '2') for specific parties, matched by retailer, city or
	 * state through discount_party. As with the item version, a discount appears once per matching
	 * party row.
	 */
	public List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String invoiceAmount,
			String stateId, String cityId, String retailerId, Boolean... checkStatus)
            throws Exception {
		Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnInvoiceOtherThanAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String query;
			String currentDate;

			db = this.getReadableDatabase();
			db.beginTransaction();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			if (checkStatus.length == 0) {
				query = "select " + columnforinvoice
						+ " from discount as d" + " inner join discount_party as dp " + "on dp.discount_id =" + " d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id " + "= d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= "
						+ "?" + " and " + " d.mode =  '2' "
						+ " and d.party_type !=  '1' "
						+ " and (dp.retailer_id = ?"
						+ " or dp.city_id = ? or dp.state_id = ?"
						+ " ) and '" + currentDate + "' between d.start_date "
						+ "and d.end_date and d.status =  'A'  and d.item_type != 4";
			} else {
				query = "select " + columnforinvoice
						+ " from discount as d" + " inner join discount_party as dp " + "on dp.discount_id =" + " d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id " + "= d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= "
						+ "?" + " and " + " d.mode =  '2' "
						+ " and d.party_type !=  '1' "
						+ " and (dp.retailer_id = ? or"
						+ " dp.city_id = ? or dp.state_id = ? ) "
						+ " and d.item_type != 4";
			}
			// The order differs from the item query: invoiceAmount, retailerId, cityId, stateId.
			// It must follow the placeholder order in this query, not the parameter order.
			String[] args = { String.valueOf(invoiceAmount), String.valueOf(retailerId), String.valueOf(cityId),
					String.valueOf(stateId) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeListOnInvoiceOtherThanAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
			// This call is reached only if every row mapped without an exception. After a throw,
			// endTransaction rolls back, which has no effect on a read.
			db.setTransactionSuccessful();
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			if (db != null) {
				db.endTransaction();
			}
		}

		// This stop log sits outside finally, so it is written only when the method returns
		// normally.
		Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Stop");
		return tempSchemeListOnInvoiceOtherThanAllParties;

	}

	/**
	 * Flags every mode '2' discount that has at least one discount_item row as item_type 4. The
	 * invoice queries then skip those discounts. Errors are printed and swallowed, and the method
	 * returns true either way.
	 */
	public boolean setItemTypeCombo() {
		SQLiteDatabase db;
		try {
			// getWritableDatabase is needed because this is an update. It can throw if the
			// database cannot be opened for writing, and that case is also caught below.
			db = this.getWritableDatabase();
			String updatequery = "update discount set " + "item_type = 4"
					+ " where " + "mode=  '2'  " + "and discount_id in ( select discount_id from " + "discount_item )";

			db.execSQL(updatequery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

}
