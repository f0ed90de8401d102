package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.ComboDAO;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/**
	 * Returns one ComboDAO per row of the scheme query, each carrying the item ids from
	 * discount_item. Only the number of checkStatus arguments matters, never their values; any
	 * argument drops the date and status filter. All three ids are bound, so each must be
	 * non-null.
	 */
	public List<ComboDAO> getAllComboScheme(String stateId,String cityId,String retailerId,Boolean... checkStatus) throws Exception{
		try {
		SQLiteDatabase db = null;
		Cursor c=null;Cursor c1=null;
		List<ComboDAO> combolist =null;
		List<String> discountlist=new ArrayList<>();
		List<String> minimumValueList=new ArrayList<>();
		List<String> itemIDList=null;
		try {
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			
			String currentDate = sdf.format(new Date());
			db = getReadableDatabase();
			String query="";
			// without a status flag only active schemes valid today are returned
			if(checkStatus.length==0){
				
			// The date is comparable with BETWEEN only because yyyy-MM-dd strings sort in date
			// order, e.g. '2024-03-05' lies between '2024-03-01' and '2024-03-31'. start_date and
			// end_date must be stored in the same format, and both ends are inclusive.
			query=" select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp."+"city_id"+" = ? or tdp."+"retailer_id"+" = ? )) and '"+currentDate+"' between "+"td."+"start_date"+" and td."+"end_date"+" and td."+"status"+" = "+" 'A' ";
			}else{
				// party_type '1' matches every party; other schemes match when any one of state,
				// city or retailer matches. The joins can give one scheme several rows, one per
				// detail row and per matching party row, so a discount id may repeat in the
				// result.
				query=" select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp."+"city_id"+" = ? or tdp."+"retailer_id"+" = ? )) ";
			}
			 c=db.rawQuery(query, new String[] { stateId, cityId, retailerId }); 
			 // Sized from the first query's row count, which equals the number of ComboDAO objects
			 // added below.
			 combolist=new ArrayList<>(c.getCount());
			while(c.moveToNext()){
				String discountID=c.getString(0);
				String minimumValue=c.getString(1);
				// discountlist and minimumValueList are filled together, so index i in one belongs
				// to index i in the other.
				discountlist.add(discountID);
				minimumValueList.add(minimumValue);
			}
			
			for (int i = 0; i < discountlist.size(); i++) {
				ComboDAO combo=new ComboDAO();
				 // A new list per scheme, so no scheme shares or inherits another's items. A
				 // scheme with no discount_item rows gets an empty list.
				 itemIDList=new ArrayList<>();
				 combo.setDiscountID(discountlist.get(i));
				 combo.setMinimumDiscountAmount(minimumValueList.get(i));
				 String itemquery=" select item_id from discount_item where discount_id = ?";
				 c1=db.rawQuery(itemquery, new String[] { discountlist.get(i) });
				 while(c1.moveToNext()){
					 String itemid=c1.getString(0);
					 itemIDList.add(itemid);
				 }
				combo.setItemList(itemIDList);
				combolist.add(combo);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			
			}
			throw e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (c1 != null && !c1.isClosed()) {
				c1.close();
			}
		}
		return combolist;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	
	String columnforinvoice = " d.discount_id"
			+ " , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , "
			+ "ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value "
			+ ", ddt.foc_id , fd.free_item_id as freeItemId  "
			+ ", fd.free_item_quantity , it.name , it.code"
		
			;
	
	/**
	 * Loads one discount with its detail, FOC and free item data. Every row overwrites the same
	 * fields and replaces the FOC list, so the result holds the values of the last row read. Never
	 * returns null: if no row matches, or an error occurs, the object is returned with whatever
	 * was set so far.
	 */
	public DiscountDAO getDiscountDetailForComboScheme(String discountId) {
		SQLiteDatabase db = null;
		Cursor DiscountCursor = null;
		   DiscountDAO tempData = new DiscountDAO();
		try {
			db = getReadableDatabase();
			// The transaction only wraps a read. setTransactionSuccessful is reached only on
			// success, and endTransaction in finally closes it either way.
			db.beginTransaction();
			// free_item_id is aliased to freeItemId, and that alias is the name looked up below.
			// The left joins keep discounts that have no FOC, giving null FOC fields.
			String query = "select "+columnforinvoice+" from discount as d " +
					" inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
					"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
					"left join ot_item as it on it.item_id = fd.free_item_id "+
					"where d.discount_id = ?";

			DiscountCursor = db.rawQuery(query, new String[] { discountId });
			
			while(DiscountCursor.moveToNext()){
				
				// Recreated on every row, so the list stored on tempData always holds exactly one
				// FocDetailData.
				List<FocDetailData> focdataList=new ArrayList<>();
				FocDetailData focdata=new FocDetailData();
				
				focdata.setFocId(DiscountCursor.getString(DiscountCursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(DiscountCursor.getString(DiscountCursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(DiscountCursor.getString(DiscountCursor.getColumnIndex("name")));
				focdata.setFreeItemCode(DiscountCursor.getString(DiscountCursor.getColumnIndex("code")));
				focdata.setFreeQty(DiscountCursor.getString(DiscountCursor.getColumnIndex("free_item_quantity")));
				
				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);
				tempData.setDiscountAmount(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_type")));
				tempData.setExclusiveType(DiscountCursor.getString(DiscountCursor.getColumnIndex("exclusive")));
				tempData.setMinimumValue(DiscountCursor.getString(DiscountCursor.getColumnIndex("minimum_value")));
				tempData.setMode(DiscountCursor.getString(DiscountCursor.getColumnIndex("mode")));
				tempData.setIsOpenType(DiscountCursor.getString(DiscountCursor.getColumnIndex("isopen_type")));
				
				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = " + tempData.getDiscountDesc()
						+ " focData :::: FocId = " + focdata.getFocId() + " freeitemid = " + focdata.getFreeItemId()
						+ " freeitemname = " + focdata.getFreeItemName() + " freeItemQty = " + focdata.getFreeQty(); 
				Log.i("Discount =========", msg);
				
			}
			
			db.setTransactionSuccessful();
			return tempData;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return tempData;
		} finally {
			if (DiscountCursor != null && !DiscountCursor.isClosed()) {
				DiscountCursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Lists tasks whose download_status is 'incomplete', ordered by taskId. Returns an empty list,
	 * not null, when none match or the query fails.
	 */
	public List<ContentValues> getPendingTaskofDailySync() {
		Log.i("DBManager", "getPendingTaskofDailySync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		ContentValues object;
		List<ContentValues> taskList = new ArrayList<ContentValues>();
		try {
			db = getReadableDatabase();
			c = db.query("checkpoint_daily_sync", null,
					"download_status = 'incomplete'", null, null, null,"taskId asc ");
			while (c.moveToNext()) {
				object = new ContentValues();
				object.put("date_time", c.getString(c.getColumnIndex("date_time")));
				object.put("download_status", c.getString(c.getColumnIndex("download_status")));
				object.put("taskId", c.getString(c.getColumnIndex("taskId")));
				object.put("taskName", c.getString(c.getColumnIndex("taskName")));
				taskList.add(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getPendingTaskofDailySync :: Stop");
		}
		return taskList;
	}

	/**
	 * Marks the four download tasks incomplete with an empty date, then blanks the status and date
	 * of the dailysync row. getDateOfSync reads that row, so afterwards it returns an empty
	 * string.
	 */
	public void clearDailySyncCheckPointTable() {

		Log.i("DBManager", "clearDailySyncCheckPointTable :: Start");
		this.updateCheckPointofDailySync("Retailer","incomplete","");
		this.updateCheckPointofDailySync("Category","incomplete","");
		this.updateCheckPointofDailySync("Scheme","incomplete","");
		this.updateCheckPointofDailySync("Tag","incomplete","");
		this.updateCheckPointofDailySync("dailysync","","");
		Log.i("DBManager", "clearDailySyncCheckPointTable :: Stop");
	}

	/**
	 * Only updates existing rows whose taskName equals task; if no row has that name, nothing is
	 * written and no row is added. Errors are logged and swallowed, so callers cannot tell a
	 * failed update.
	 */
	public void updateCheckPointofDailySync(String task, String state, String date) {
		Log.i("DBManager", "updateCheckPointofDailySync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("date_time", date);
			values.put("download_status", state);
			values.put("taskName", task);
			
			db.update("checkpoint_daily_sync", values, "taskName"
							+ "=?", new String[] { task });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCheckPointofDailySync :: Stop");
		}
	}
	
	/**
	 * Accepts only "checkpoint_daily_sync" or "checkpoint_manual_sync". Any other name leaves c
	 * null, and the resulting exception is caught, so null is returned. It also returns null when
	 * the task row is missing.
	 */
	public String getDateOfSync(String syncTable) {
		Log.i("DBManager", "getDateOfSync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		String date = null;
		try {
			db = getWritableDatabase();
			
			if (syncTable.equals("checkpoint_daily_sync")) {
				c = db.query("checkpoint_daily_sync",new String[] {"date_time"}, "taskName"
								+ "=?", new String[] { "dailysync" }, null, null,
						null);
			} else if (syncTable.equals("checkpoint_manual_sync")) {
				c = db.query("checkpoint_manual_sync",
						new String[] { "date_manual_sync" },
						"taskName_manual_sync" + "=?",
						new String[] { "manual_sync" }, null, null,
						null);
			}
			// Only the first matching row is read.
			if (c.moveToNext()) {
				date = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getDateOfSync :: Stop");
		}
		return date;
	}
	
	/**
	 * Same contract as getPendingTaskofDailySync, on the manual sync table and its suffixed column
	 * names.
	 */
	public List<ContentValues> getPendingTaskofManualSync() {
		Log.i("DBManager", "getPendingTaskofManualSync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		ContentValues object;
		List<ContentValues> taskList = new ArrayList<ContentValues>();
		try {
			db = getReadableDatabase();
			c = db.query("checkpoint_manual_sync", null,
					"download_status_manual_sync ='incomplete'", null, null,
					null, "taskId_manual_sync asc ");
			while (c.moveToNext()) {
				object = new ContentValues();
				object.put("date_manual_sync", c.getString(c.getColumnIndex("date_manual_sync")));
				object.put("download_status_manual_sync", c.getString(c.getColumnIndex("download_status_manual_sync")));
				object.put("taskId_manual_sync", c.getString(c.getColumnIndex("taskId_manual_sync")));
				object.put("taskName_manual_sync", c.getString(c.getColumnIndex("taskName_manual_sync")));
				taskList.add(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getPendingTaskofManualSync :: Stop");
		}
		return taskList;
	}

	/**
	 * Mirrors clearDailySyncCheckPointTable; the manual_sync row is the one getDateOfSync reads
	 * for this table.
	 */
	public void clearManualSyncCheckPointTable() {

		Log.i("DBManager", "clearManualSyncCheckPointTable :: Start");
		this.updateCheckPointofManualSync("Retailer","incomplete","");
		this.updateCheckPointofManualSync("Category","incomplete","");
		this.updateCheckPointofManualSync("Scheme","incomplete","");
		this.updateCheckPointofManualSync("Tag","incomplete","");
		this.updateCheckPointofManualSync("manual_sync","","");
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Stop");
	}
	public void updateCheckPointofManualSync(String task, String state, String date) {
		Log.i("DBManager", "updateCheckPointofManualSync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("date_manual_sync", date);
			values.put("download_status_manual_sync", state);
			values.put("taskName_manual_sync", task);
			db.update("checkpoint_manual_sync", values, "taskName_manual_sync"
							+ "=?", new String[] { task });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCheckPointofManualSync :: Stop");
		}
	}

	/**
	 * Flag "1" marks rows using one distributor for all categories, "2" a distributor chosen for a
	 * single category. A null checkForAllCategory throws on unboxing, and that exception is caught
	 * and logged.
	 */
	public void updateDistributorIdByCategoryId(String categoryId,
			String distributorId,Boolean checkForAllCategory) {
		Log.i("DBManager", "updateDistributorIdByCategoryId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			if(checkForAllCategory){//1
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "1");
				
				// Matches on the flag, not the category, so only rows already flagged "1" get the
				// new distributor. categoryId is ignored in this branch.
				db.update("ot_current_order_transaction_temp", values, "flag_for_distributor_id"
								+ "=?", new String[] { "1" });
			}
			else{//2
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "2");
				
				// Changes every row of the category and marks them "2", which takes them out of
				// later all-category updates.
				db.update("ot_current_order_transaction_temp", values, "category_id"
								+ "=?", new String[] { categoryId });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryId :: Stop");
		}
	}
	
	/**
	 * Sets the category's rows back to flag "1", so the next all-category update in
	 * updateDistributorIdByCategoryId includes them again.
	 */
	public void updateDistributorIdByCategoryIdWhenParticularChangedToAll(String categoryId,
			String distributorId) {
		Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "1");
				
				db.update("ot_current_order_transaction_temp", values, "category_id"
								+ "=?", new String[] { categoryId });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Stop");
		}
	}
	
	void createAttendanceTable(SQLiteDatabase db) {
		Log.i("DBManager", "createAttendanceTable :: Start");
		// Every column except the key is text, so the location, date and time values are stored
		// and compared as strings.
		String sql = "create table attendance(attendance_id integer primary key autoincrement,attendace_latitude text,attendance_longitude text,attendance_accuracy text,attendance_location_provider text,attendance_date text,attendance_time text,attendance_base64 text,attendance_type text);";
		db.execSQL(sql);
		Log.i("DBManager", "createAttendanceTable :: Stop");
	}

	void createSurveyTable(SQLiteDatabase db) {
		Log.i("DBManager", "createSurveyTable :: Start");
		// The column named long is a plain identifier in SQLite; queries name it as it stands.
		String sql = "create table survey(survey_id integer primary key autoincrement,retailer_id text,server_retailer_id text,salesman_id text,survey_date text,survey_time text,lat text,long text,survey_location_provider text,status text,server_survey_id text,accuracy text);";
		db.execSQL(sql);
		Log.i("DBManager", "createSurveyTable :: Stop");
	}

	void createTagTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTagTable :: Start");
		// No primary key or unique constraint, so the same tagId can be inserted more than once.
		String sql = "create table tag(tagId text,description text,tagType text,status text);";
		db.execSQL(sql);
		Log.i("DBManager", "createTagTable :: Stop");
	}

	/**
	 * No key column; rows are identified only by the stored gcm_message_id text.
	 */
	void createGcmMessagesTable(SQLiteDatabase db) {
		Log.d("DBManager", "createGcmMessagesTable :: Start");
		String sql = "create table gcm_messages(gcm_message_id text,gcm_messages_salesman_id text," +
				"gcm_messages_date text,gcm_messages_time text,gcm_messages_subject text," +
				"gcm_messages_message text,gcm_messages_take_photo_status text,gcm_messages_reply_message text," +
				"gcm_messages_reply_message_status text,gcm_messages_status text);";
		db.execSQL(sql);
		Log.d("DBManager", "createGcmMessagesTable :: Stop");
	}

	void createLocationTrackerTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackerTable :: Start");
		String sql = "create table location_tracker(loc_track_id integer primary key autoincrement,loc_track_lat text," +
				"loc_track_long text,loc_track_mode text,loc_track_date text,loc_track_time text," +
				"loc_track_salesman_id text,loc_track_accuracy text);";
		db.execSQL(sql);
		Log.i("DBManager", "createLocationTrackerTable :: Stop");
	}

	void createDistanceTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createDistanceTrackingTable :: Start");
		String sql = "create table distance_tracking(dis_track_id integer primary key autoincrement," +
				"dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text," +
				"dis_track_gps_accuracy text,dis_track_gps_provider text,dis_send_to_server text,dis_track_distance_traveled text);";
		db.execSQL(sql);
		Log.i("DBManager", "createDistanceTrackingTable :: Stop");
	}
	void createLocationTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackingTable :: Start");
		// Same columns as distance_tracking except dis_send_to_server, so rows here carry no send
		// state.
		String sql = "create table location_tracking(dis_track_id integer primary key autoincrement," +
				"dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text," +
				"dis_track_gps_accuracy text,dis_track_gps_provider text,dis_track_distance_traveled text);";
		db.execSQL(sql);
		Log.i("DBManager", "createLocationTrackingTable :: Stop");
	}
	
}
