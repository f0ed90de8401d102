/*
 * Opens a local SQLite database through SQLiteOpenHelper and, when the file is first created,
 * builds three all-text tables for discounts, discount details and FOC details.
 * insertIntoDiscountTable writes one fixed row and showAllValues logs every row of a named table;
 * each opens its own handle and closes it in finally. getTodayDateFormatted supplies the current
 * date as text.
 */
package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DBHandler_old extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "SoloOrderTaking.db";
	/**
	 * onCreate runs only when no database file exists; with the version fixed at 1 and an empty
	 * onUpgrade, an installed database keeps the tables it already has.
	 */
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_DISCOUNT_TABLE = "discount_table";
	public static final String TABLE_DISCOUNT_DETAIL_TABLE = "discount_detail_table";
	public static final String TABLE_FOC_DETAIL = "foc_detail_table";

	// discount_table
	private static final String COL_DISCOUNT_ID = "discount_id";
	private static final String COL_ITEM_ID = "item_id";
	private static final String COL_EXCLUSIVE = "exclusive";

	// discount_detail_table
	// discount_id -- do --
	private static final String COL_FOC_ID = "FOCId";
	private static final String COL_DISCOUNT_TYPE = "DiscountType";
	private static final String COL_DISCOUNT_TITLE = "DiscountTitle";
	private static final String COL_DISCOUNT_PERCENTAGE = "DiscountPercentage";
	private static final String COL_INVOICE_AMOUNT = "InvoiceAmount";
	private static final String COL_MIN_QTY_SLAB = "MinimumQtySlab";
	private static final String COL_START_DATE = "StartDate";
	private static final String COL_END_DATE = "EndDate";
	private static final String COL_COMBO_ID = "comboId";

	// foc_detail_table
	// FOCId -- do --
	private static final String COL_FREE_ITEM_ID = "FreeItemId";
	private static final String COL_FREE_ITEM_NAME = "FreeItemName";
	private static final String COL_FREE_QTY = "FreeQty";

	public DBHandler_old(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Create Table for discount
		String sql_query = "create table " + TABLE_DISCOUNT_TABLE + "( "
				+ COL_DISCOUNT_ID + " text, " + COL_ITEM_ID + " text, "
				+ COL_EXCLUSIVE + " text);";

		db.execSQL(sql_query);

		// Create Table for discount for details
		sql_query = "create table " + TABLE_DISCOUNT_DETAIL_TABLE + "( "
				+ COL_DISCOUNT_ID + " text, " + COL_FOC_ID + " text, "
				+ COL_DISCOUNT_TYPE + " text, " + COL_DISCOUNT_TITLE
				+ " text, " + COL_DISCOUNT_PERCENTAGE + " text, "
				+ COL_INVOICE_AMOUNT + " text, " + COL_MIN_QTY_SLAB
				+ " text, " + COL_START_DATE + " date, " + COL_END_DATE
				+ " date, " + COL_COMBO_ID + " text" + ");";

		// StartDate and EndDate are declared date, which SQLite gives NUMERIC affinity; a
		// yyyy-MM-dd string stays stored as text, and for that format text order matches calendar
		// order.
		db.execSQL(sql_query);

		// Create Table for FOC details
		sql_query = "create table " + TABLE_FOC_DETAIL + "( " + COL_FOC_ID
				+ " text, " + COL_FREE_ITEM_ID + " text, " + COL_FREE_ITEM_NAME
				+ " text, " + COL_FREE_QTY + " text);";

		// FOCId is the column shared with discount_detail_table; no key or constraint links them.
		db.execSQL(sql_query);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Inserts discount id 1 with item id 1001, leaving exclusive null; any exception is printed
	 * and logged, not rethrown.
	 */
	public void insertIntoDiscountTable() {
		SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put(COL_DISCOUNT_ID, "1");
			cv.put(COL_ITEM_ID, "1001");

			db.insert(TABLE_DISCOUNT_TABLE, null, cv);

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} finally {
			if (db != null) {
				// Closing here shuts the handle the helper hands out, so a caller must not keep
				// using a database from this helper across this call.
				db.close();
			}
		}
	}

	public void showAllValues(String table_name) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cur = null;
		try {
			// Null columns select every column; an unknown table name throws, the empty catch
			// swallows it and nothing is logged.
			cur = db.query(table_name, null, null, null, null, null, null);

			while (cur.moveToNext()) {
				String row = "";
				for (int k = 0; k < cur.getColumnCount(); k++) {
					// A row with 1, 1001 and a null exclusive logs as "1 : 1001 : null : ".
					row += cur.getString(k) + " : ";
				}
				Log.i("Row: ", "" + row);
			}
		} catch (Exception e) {
			// query errors are ignored; resources are closed below
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	static String getTodayDateFormatted() {

		// A new formatter is made on each call, so none is shared between threads; it uses the
		// device's default time zone.
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
		String format = s.format(new Date());

		return format;

	}

}
