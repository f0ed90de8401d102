package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.CommunicationDao;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Table and column names used both in the CREATE TABLE strings and in the queries, so the DDL and
 * the reads always agree.
 */
public class DBManager extends SQLiteOpenHelper {

	String TABLE_MASTER_CHANNEL_TYPE;
	String COL_CHANNEL_NAME;
	String COL_CHANNEL_STATUS;

	String TABLE_MASTER_SALES_REPORTING;
	String COL_SALES_REPORTING_ID;
	String COL_SALES_REPORTING_NAME;

	/**
	 * Select distinct distributor id from Retailer to distributor table
	 * @return list of distinct distributor ids
	 */
	public List<RetailerToDistriburorMapDao> getAllDistinctDistributorMasterList() {
		// Each result carries only a distributor id, because the query returns one column.
		List<RetailerToDistriburorMapDao> mDistributorList = new ArrayList<RetailerToDistriburorMapDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select distinct distributor_id from retailer_to_distributor_map;";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				RetailerToDistriburorMapDao mDistributor = new RetailerToDistriburorMapDao();
				mDistributor.setDstId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				mDistributorList.add(mDistributor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor before the database, since the cursor reads from that connection.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mDistributorList;

	}

	/**
	 * Returns active distributors of one state, sorted by name; an empty list means no match or a
	 * failed query.
	 */
	public List<DistributorMasterBean> getAllDistributorMasterList(
			String cityID, String stateID) {
		
		Log.i("DBManager", "GetDistributorMasterList :: Start");
		
		List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			
			// Keeps rows whose status is not 'I' or is the empty string; rows with a NULL status
			// pass neither test and are left out.
			String queryState = "select * from ot_distributor_master where state_id=?"
					+ " and (status != 'I' or status = '' ) order by name asc ";

			if (mDistributorList.size() <= 0) {
				// The state id is a bound argument, so a quote inside it is read as data, not as
				// SQL.
				cursor = db.rawQuery(queryState, new String[] { stateID });

				while (cursor.moveToNext()) {
					DistributorMasterBean mDistributor = new DistributorMasterBean();
					mDistributor.setDistributorId(cursor.getString(cursor
							.getColumnIndex("distributor_id")));
					mDistributor.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					mDistributorList.add(mDistributor);
				}

				return mDistributorList;
			}
		} catch (Exception e) {
			// Errors are logged and swallowed; callers get whatever rows were read before the
			// failure.
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "GetDistributorMasterList :: Stop");
		}

		return mDistributorList;

	}

	public void createTableOfMasterChannelType(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterChannelType :: Start");
		// Column "id" is a literal name, while the other two come from fields; readers such as
		// getAllMasterChannelType look it up by the same literal.
		String sql = "create table " + TABLE_MASTER_CHANNEL_TYPE + "("
				+ "id text, " + COL_CHANNEL_NAME + " text, "
				+ COL_CHANNEL_STATUS + " text );";
		db.execSQL(sql);
		Log.i("DBManager", "createTableOfMasterChannelType :: Stop");
	}

	/**
	 * Empties the channel type table; unlike the readers, this rethrows so the caller learns the
	 * delete failed.
	 */
	public void deleteAllRowOfMasterChannelType() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_CHANNEL_TYPE, null, null);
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
			// Rethrown after logging; the finally block still closes the database.
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Stop");
		}
	}

	/**
	 * Inserts the given channel types in one transaction.
	 * 
	 * @param masterChannelTypeList
	 */
	public void insertIntoMasterChannelTable(
			List<ChannelMasterDao> masterChannelTypeList) {
		// Column order here must match the bind indexes 1 to 3 below.
		String query = "insert into " + TABLE_MASTER_CHANNEL_TYPE + "("
				+ "id, " + COL_CHANNEL_NAME + ", "
				+ COL_CHANNEL_STATUS + ") values (?,?,?);";
		// Batching every row in one transaction means one commit for the whole list instead of one
		// per insert.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			SQLiteStatement stmt = db.compileStatement(query);

			for (int i = 0; i < masterChannelTypeList.size(); i++) {
				ChannelMasterDao channelType = masterChannelTypeList.get(i);
				// A null field is stored as an empty string, since bindString does not take null.
				stmt.bindString(1, channelType.getChannelId() == null ? ""
						: channelType.getChannelId());
				stmt.bindString(2, channelType.getChannelName() == null ? ""
						: channelType.getChannelName());
				stmt.bindString(3, channelType.getSts() == null ? "" : channelType
						.getSts());
				stmt.executeInsert();
				// Clears the bindings so no value from this row carries into the next execution.
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			// Only reached when every insert ran; otherwise endTransaction rolls back and the
			// table keeps none of the list.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Reads all rows of the channel type table.
	 * 
	 * @return list of channel types
	 */
	public List<ChannelMasterDao> getAllMasterChannelType() {
		List<ChannelMasterDao> channelTypeList = new ArrayList<ChannelMasterDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from " + TABLE_MASTER_CHANNEL_TYPE + ";";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				ChannelMasterDao channelType = new ChannelMasterDao();
				channelType.setChannelId(cursor.getString(cursor
						.getColumnIndex("id")));
				channelType.setChannelName(cursor.getString(cursor
						.getColumnIndex(COL_CHANNEL_NAME)));
				channelType.setSts(cursor.getString(cursor
						.getColumnIndex(COL_CHANNEL_STATUS)));
				channelTypeList.add(channelType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return channelTypeList;
	}
	
	/**
	 * Returns the active distributor with the given id, with its name and address; the list holds
	 * at most the rows matching that id.
	 */
	public List<DistributorMasterCategoryBean> getDistributorMasterList(String disId) {

		Log.i("DBManager", "GetDistributorMasterList :: Start");

		List<DistributorMasterCategoryBean> mDistributorList = new ArrayList<DistributorMasterCategoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String query = "select * from ot_distributor_master where distributor_id = ? and (status != 'I' or status = '')";

			cursor = db.rawQuery(query, new String[] { disId });

			while (cursor.moveToNext()) {

				DistributorMasterCategoryBean mDistributor = new DistributorMasterCategoryBean();

				mDistributor.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				mDistributor.setDistributorName(cursor.getString(cursor
						.getColumnIndex("name")));
				mDistributor.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));

				mDistributorList.add(mDistributor);
			}

			return mDistributorList;

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "GetDistributorMasterList :: Stop");
		}

		return mDistributorList;

	}

	/**
	 * Inserts one communication row and, when val is true, a photo that points at it; returns the
	 * row id from insert, or 0 if an exception was thrown before it.
	 */
	public long insertIntoCommTable(CommunicationDao cd, PhotoDAO photoDAO,boolean val) {

		SQLiteDatabase dbm = null;
		long rc = 0;
		try {
			dbm = this.getWritableDatabase();

			dbm.beginTransaction();

			ContentValues commland = new ContentValues();
			commland.put("message", cd.getMsg());
			commland.put("date", cd.getDate());
			commland.put("time", cd.getTime());
			commland.put("type", cd.getType());
			commland.put("reason", cd.getReason());
			commland.put("sub_reason", cd.getSubReason());
			commland.put("ret_sal_id", cd.getId());


			// SQLite's insert returns the new row id, which becomes the photo's reference.
			rc = dbm.insert("comm_table", null, commland);
			if(rc != 0 && val)
			{
				// Linking example: if the new comm row gets id 42, the photo is saved with ref id
				// "42".
				photoDAO.setRefId(String.valueOf(rc));
				insertIntoPhotoTable(photoDAO);
			}

			// Without this call, endTransaction in the finally block rolls the comm row back.
			dbm.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbm != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// endTransaction runs whether or not an exception was thrown, so the transaction is
			// always finished.
			if (dbm != null) {
				dbm.endTransaction();
			}

			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		return rc;

	}

	/**
	 * Reads every communication row; comm_id is read back as the record's id so it can be passed
	 * to deleteCommById.
	 */
	public ArrayList<CommunicationDao> getAllComm() {
		SQLiteDatabase db = getReadableDatabase();
		String query = "select *  from comm_table";

		ArrayList<CommunicationDao> comm = new ArrayList<CommunicationDao>();
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			CommunicationDao comDao = new CommunicationDao();
			comDao.setMsg(cursor.getString(cursor.getColumnIndex("message")));
			comDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
			comDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
			comDao.setCommId(cursor.getString(cursor.getColumnIndex("comm_id")));
			comDao.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			comDao.setSubReason(cursor
					.getString(cursor.getColumnIndex("sub_reason")));
			comDao.setType(cursor.getString(cursor.getColumnIndex("type")));
			comDao.setId(cursor.getString(cursor.getColumnIndex("ret_sal_id")));

			comm.add(comDao);
		}
		return comm;
	}
	public void deleteCommById(String commId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("comm_table", "comm_id=?", new String[] { commId });
	}
	/**
	 * Moves photos from one reference to another: rows with ref id "id", status "102" and the
	 * given type get ref id RefId and status "101".
	 */
	public void updatePhoto(String id, String RefId,String photoType) {
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		values.put("ref_id", RefId);
		values.put("status", "101");
		// Example: updatePhoto("7", "42", "A") changes rows (ref_id 7, status 102, type A) to
		// (ref_id 42, status 101); other statuses or types are untouched.
		int rowId = db.update("ot_photo", values, "ref_id= ? And status= ? And type = ?",
				new String[] { id, "102",photoType });
		Log.e("row id", rowId + "");
		db.close();
	}
	/**
	 * Same flow as insertIntoCommTable, for market intelligence rows; the photo's ref id is the
	 * new row id.
	 */
	public long insertIntoMarketIntelTable(MarketIntelliGenceDao cd, PhotoDAO photoDAO,boolean val) {

		SQLiteDatabase dbm = null;
		long rc = 0;
		try {
			dbm = this.getWritableDatabase();

			dbm.beginTransaction();

			ContentValues commland = new ContentValues();
			commland.put("desc", cd.getMsg());
			commland.put("date", cd.getDate());
			commland.put("time", cd.getTime());
			commland.put("category", cd.getCategory());
			commland.put("sub_cat", cd.getSub_cat());
			commland.put("ret_id", cd.getRet_id());
			commland.put("company", cd.getCompany());

			// The photo insert runs before the commit, inside the same open transaction.
			rc = dbm.insert("market_Inte_table", null, commland);
			if(rc != 0 && val)
			{
				photoDAO.setRefId(String.valueOf(rc));
				insertIntoPhotoTable(photoDAO);
			}
			dbm.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbm != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (dbm != null) {
				dbm.endTransaction();
			}

			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		return rc;

	}
	/**
	 * The row id column is named comm_id in this table too, and is returned as the tab id used by
	 * deleteMarketIntellById.
	 */
	public ArrayList<MarketIntelliGenceDao> getAllMIDetail() {
		SQLiteDatabase db = getReadableDatabase();
		String query = "select *  from market_Inte_table";

		ArrayList<MarketIntelliGenceDao> comm = new ArrayList<MarketIntelliGenceDao>();
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			MarketIntelliGenceDao miDao = new MarketIntelliGenceDao();
			miDao.setMsg(cursor.getString(cursor.getColumnIndex("desc")));
			miDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
			miDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
			miDao.setTab_id(cursor.getString(cursor.getColumnIndex("comm_id")));
			miDao.setCategory(cursor.getString(cursor.getColumnIndex("category")));
			miDao.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			miDao.setSub_cat(cursor.getString(cursor.getColumnIndex("sub_cat")));
			miDao.setRet_id(cursor.getString(cursor.getColumnIndex("ret_id")));
			comm.add(miDao);
		}
		return comm;
	}

	public void deleteMarketIntellById(String commId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("market_Inte_table", "comm_id=?", new String[] { commId });
	}
	/**
	 * Overwrites the stored stock total with remainstock rather than adding to it; returns the
	 * number of rows changed, 0 when none match or an error occurs.
	 */
	public int updateStockBasedOnPackage(String ItemId, String pkd,
			String remainstock, String disId) {


		Log.i("DBManager", "updateStockBasedSalesReturn :: Start");
		SQLiteDatabase db = null;
		int noOfRows = 0;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("stc_ttl", remainstock);
			// Each row is keyed by item, size and distributor, so all three must match.
			noOfRows = db.update("stock_ndc_dis", values,
					"item_id=? and size_id=?  and dis_id=?", new String[] {
							ItemId, pkd, disId });
			Log.i("update Stock no:", "" + noOfRows);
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateStockBasedSalesReturn :: Stop");
		}
		return noOfRows;
	}

	/**
	 * Returns the stock total as text; "0" when no row matches, the value is null or empty, or the
	 * query fails.
	 */
	public String getStockDetail(String itemId, String packid, String disId) {

		Log.i("DBManager", " getStockDetail:: Start");

		Cursor cursor = null;
		String stockRemaing = "0";
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			String query = "select stc_ttl from stock_ndc_dis"
					+ " where item_id=? and size_id=?"
					+ " and " + "dis_id=?";
			cursor = db.rawQuery(query, new String[] { itemId, packid, disId });
			// If several rows match, the last one read wins.
			while (cursor.moveToNext()) {

				stockRemaing = cursor.getString(cursor.getColumnIndex("stc_ttl"));
				// Normalises a missing value to "0" so callers can parse the result as a number.
				if (stockRemaing == null || stockRemaing.isEmpty()) {
					stockRemaing = "0";
				}
			}
			return stockRemaing;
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
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getStockDetail:: Stop");
		}
		return stockRemaing;
	}
	/**
	 * Returns the colour id and code of every colour mapped to the item; an unmapped item gives an
	 * empty list.
	 */
	public ArrayList<OrderOfParticularCategoryBean.Color> getsugestiveOrderColor(String itemId) {

		Log.i("DBManager", " getsugestiveOrderColor:: Start");

		Cursor cursor = null;
		ArrayList<OrderOfParticularCategoryBean.Color> color = new ArrayList<OrderOfParticularCategoryBean.Color>();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// The subquery limits the colour master to ids linked to the item in ot_item_color.
			String query = "select * from ot_item_color_master where color_id in (select color_id from ot_item_color where item_id=? )";
			cursor = db.rawQuery(query, new String[] { itemId });
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean.Color col =new OrderOfParticularCategoryBean.Color();
				col.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
				col.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));

				color.add(col);
			}
			return color;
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
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getsugestiveOrderColor:: Stop");
		}
		return color;
	}

	/**
	 * Creates the sales reporting table, with two text columns named by the fields above.
	 */
	public void createTableOfMasterRetailerType(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterRetailerType :: Start");
		String sql = "create table " + TABLE_MASTER_SALES_REPORTING + "("
				+ COL_SALES_REPORTING_ID + " text, " + COL_SALES_REPORTING_NAME + " text );";
		db.execSQL(sql);
		Log.i("DBManager", "createTableOfMasterRetailerType :: Stop");
	}

	/**
	 * Empties the sales reporting table and rethrows any error after logging it.
	 */
	public void deleteAllRowOfMasterSalesReporting() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterSalesReporting :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_SALES_REPORTING, null, null);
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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterSalesReporting :: Stop");
		}
	}

	/**
	 * Inserts the given sales reporting entries in one transaction.
	 *
	 * @param masterSalesReportingList
	 */
	public void insertIntoMasterSalesReporting(
			List<SalesReortingDao> masterSalesReportingList) {
		// Column order must match bind indexes 1 and 2 below.
		String query = "insert into " + TABLE_MASTER_SALES_REPORTING + "("
				+ COL_SALES_REPORTING_ID + ", " + COL_SALES_REPORTING_NAME + ""
				+  ") values (?,?);";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			SQLiteStatement stmt = db.compileStatement(query);

			for (int i = 0; i < masterSalesReportingList.size(); i++) {
				SalesReortingDao retType = masterSalesReportingList.get(i);
				// Null id or name is stored as an empty string.
				stmt.bindString(1, retType.getSalesReportingId() == null ? ""
						: retType.getSalesReportingId());
				stmt.bindString(2, retType.getSalesReportingName() == null ? ""
						: retType.getSalesReportingName());

				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			// Commits only when every row was inserted; a SQLException leaves the table without
			// any of the list.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Reads all rows of the sales reporting table.
	 *
	 * @return list of sales reporting entries
	 */
	public List<SalesReortingDao> getAllMasterSalesReportingList() {
		// Reads every sales reporting row; returns an empty list if the table is empty or the read
		// fails.
		List<SalesReortingDao> salesReportingList = new ArrayList<SalesReortingDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from " + TABLE_MASTER_SALES_REPORTING + ";";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				SalesReortingDao retTypeDao = new SalesReortingDao();
				retTypeDao.setSalesReportingId(cursor
						.getString(cursor.getColumnIndex(COL_SALES_REPORTING_ID)));
				retTypeDao.setSalesReportingName(cursor.getString(cursor
						.getColumnIndex(COL_SALES_REPORTING_NAME)));

				salesReportingList.add(retTypeDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return salesReportingList;
	}
}
