package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.dao.LocationTrackBean;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper around the app's SQLite database. Each accessor opens its own database handle, and every
 * failure is logged along with the lock state and the thread id.
 */
public class DBManager extends SQLiteOpenHelper {

	SoloApplication app;

	/**
	 * Reads every attendance row into a list. If a read fails partway, the rows collected so far
	 * are returned instead of an exception.
	 */
	public List<AttendanceDAO> getAttendanceList() {
		Log.i("DBManager", " getAttendanceList:: Start");

		List<AttendanceDAO> mAttendanceList = new ArrayList<>();
		SQLiteDatabase db = null;
		AttendanceDAO object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String query = "select * from attendance";
			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				object = new AttendanceDAO();
				// getColumnIndex returns -1 for an unknown name, and getString then throws. This
				// lands in the catch block and cuts the list short.
				object.setAttendanceId(cursor.getString(cursor.getColumnIndex("attendance_id")));
				// The column name is spelled this way to match the stored schema. Changing it here
				// alone would break the lookup.
				object.setLatitude(cursor.getString(cursor.getColumnIndex("attendace_latitude")));
				object.setLongitude(cursor.getString(cursor.getColumnIndex("attendance_longitude")));
				object.setAccuracy(cursor.getString(cursor.getColumnIndex("attendance_accuracy")));
				object.setLocationProvider(cursor.getString(cursor.getColumnIndex("attendance_location_provider")));
				object.setDate(cursor.getString(cursor.getColumnIndex("attendance_date")));
				object.setTime(cursor.getString(cursor.getColumnIndex("attendance_time")));
				object.setBase64(cursor.getString(cursor.getColumnIndex("attendance_base64")));
				object.setType(cursor.getString(cursor.getColumnIndex("attendance_type")));
				mAttendanceList.add(object);
			}
			return mAttendanceList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mAttendanceList;
		} finally {
			// The cursor is always released, even after a failure. The database handle is left
			// open for reuse by the helper.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", " getAttendanceList:: Stop");
		}
	}

	/**
	 * Reads all location_tracker rows. On error, it returns whatever was read before the failure.
	 */
	public List<LocationTrackBean> getLocTrackList() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<LocationTrackBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		LocationTrackBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query("location_tracker", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new LocationTrackBean();
				object.setRowId(cursor.getString(cursor.getColumnIndex("loc_track_id")));
				object.setLocLat(cursor.getString(cursor.getColumnIndex("loc_track_lat")));
				object.setLocLong(cursor.getString(cursor.getColumnIndex("loc_track_long")));
				object.setLocDate(cursor.getString(cursor.getColumnIndex("loc_track_date")));
				object.setLocTime(cursor.getString(cursor.getColumnIndex("loc_track_time")));
				object.setLocAccuracy(cursor.getString(cursor.getColumnIndex("loc_track_accuracy")));
				object.setMode(cursor.getString(cursor.getColumnIndex("loc_track_mode")));
				object.setLocSalesmanId(cursor.getString(cursor.getColumnIndex("loc_track_salesman_id")));

				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	/**
	 * Reads all distance_tracking rows. The dis_send_to_server flag is not copied into the bean.
	 */
	public List<DistanceAndLocationTrackingDataBean> getDistanceTrackingData() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		DistanceAndLocationTrackingDataBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query("distance_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new DistanceAndLocationTrackingDataBean();
				object.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				object.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				object.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				object.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				object.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				object.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				object.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				object.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				object.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				object.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	/**
	 * Same mapping as getDistanceTrackingData, but reading the location_tracking table.
	 */
	public List<DistanceAndLocationTrackingDataBean> getLocationTrackingData() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		DistanceAndLocationTrackingDataBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// Reads the location_tracking table, which is a different table from location_tracker
			// used by getLocTrackList.
			cursor = db.query("location_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new DistanceAndLocationTrackingDataBean();
				object.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				object.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				object.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				object.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				object.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				object.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				object.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				object.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				object.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				object.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	public boolean insertIntoLocationTrackerTable(String lat, String long_,
			String time, String date, String accuracy, String mode, String sales_man_id) {
		Log.i("DBManager", " insertIntoLocationTrackerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Each single insert gets its own transaction. endTransaction in finally commits only
			// if setTransactionSuccessful was reached.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("loc_track_lat", lat);
			values.put("loc_track_long", long_);
			values.put("loc_track_date", date);
			values.put("loc_track_time", time);
			values.put("loc_track_accuracy", accuracy);
			values.put("loc_track_mode", mode);
			values.put("loc_track_salesman_id", sales_man_id);
			// insertOrThrow raises on a constraint or SQL error, which routes control to the catch
			// block. Plain insert would return -1 instead.
			long rowId = db.insertOrThrow("location_tracker", null, values);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			// Only the transaction is ended here. The shared handle stays open for later calls.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoLocationTrackerTable:: Stop");
		}
	}

	public boolean insertIntoDistanceTrackingTable(DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id", distance_and_location_tracking_dataBean.getStr_salesman_id());
			values.put("dis_track_type", distance_and_location_tracking_dataBean.getStr_tracking_type());
			values.put("dis_track_app_date", distance_and_location_tracking_dataBean.getStr_current_date());
			values.put("dis_track_app_time", distance_and_location_tracking_dataBean.getStr_curr_time());
			values.put("dis_track_lat", distance_and_location_tracking_dataBean.getStr_lat());
			values.put("dis_track_lng", distance_and_location_tracking_dataBean.getStr_lng());
			values.put("dis_track_gps_accuracy", distance_and_location_tracking_dataBean.getStr_gps_accuracy());
			values.put("dis_track_gps_provider", distance_and_location_tracking_dataBean.getStr_gps_provider());
			values.put("dis_track_distance_traveled", distance_and_location_tracking_dataBean.getStr_tot_distance_traveled());
			values.put("dis_send_to_server", distance_and_location_tracking_dataBean.getStr_data_send_to_server());
			// This is an upsert keyed on salesman id and app date, so each salesman has at most
			// one distance row per day. Later calls overwrite that day's totals instead of adding
			// rows.
			int updateRow = db.update("distance_tracking", values,
					"dis_track_salesman_id=? and dis_track_app_date=?",
					new String[] { distance_and_location_tracking_dataBean.getStr_salesman_id(),distance_and_location_tracking_dataBean.getStr_current_date() });
			// A new row is inserted only when the update matched nothing, meaning this is the
			// first record for that salesman and date. Running both steps inside the transaction
			// keeps a concurrent writer from adding a second row for the same day.
			if (updateRow == 0) {
				long rowId = db.insertOrThrow("distance_tracking", null,
						values);
				Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			}
			// If anything above throws, this line is skipped, and endTransaction in the finally
			// block rolls back both the update and the insert.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			// The transaction is ended before the handle is closed. Closing first would leave the
			// transaction open on a closed database.
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
	}

	public double getTotalTraveledDistance(String str_salesman_id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String str = "0.0";
		try {
			db = this.getReadableDatabase();
			String query = "select dis_track_distance_traveled from distance_tracking"
							+ " where dis_track_salesman_id = ?";
			cursor = db.rawQuery(query, new String[] { str_salesman_id });

			// Only the last returned row is kept. For example, rows "1.5" and "3.2" for the
			// salesman give 3.2. With the daily upsert, there is normally one row per date.
			while (cursor.moveToNext()) {
				str= cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
			// Closing here means a later getReadableDatabase call reopens the database.
			if(db!=null){
				db.close();
			}
		}
		// Relies on the app field. The shown code never assigns it here.
		WriteToSdCard mWriteToSdCard = new WriteToSdCard(app);
		// Handles three cases: no rows, a NULL column, or an empty string. Each one falls back to
		// 0.0, so parseDouble always gets a numeric literal for these cases.
		if(str==null||str.equals("")){
			str="0.0";
			if(mWriteToSdCard!=null){
				mWriteToSdCard.writeToSdCard("str is null or blank.Salesman ID is: "+str_salesman_id+" Fetched Traveled distance from server is :"+str, Utility.getCurrentTime(), Utility.getTodayDate());
			}
		}
		if(mWriteToSdCard!=null){
			mWriteToSdCard.writeToSdCard("str has some value "+str_salesman_id+"  "+str, Utility.getCurrentTime(), Utility.getTodayDate());
		}
		// This parse runs outside the try block. A stored non-numeric string therefore throws
		// NumberFormatException to the caller instead of returning 0.0.
		return Double.parseDouble(str);
	}

	public boolean insertIntoLocationTrackingTable(DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id", distance_and_location_tracking_dataBean.getStr_salesman_id());
			values.put("dis_track_type", distance_and_location_tracking_dataBean.getStr_tracking_type());
			values.put("dis_track_app_date", distance_and_location_tracking_dataBean.getStr_current_date());
			values.put("dis_track_app_time", distance_and_location_tracking_dataBean.getStr_curr_time());
			values.put("dis_track_lat", distance_and_location_tracking_dataBean.getStr_lat());
			values.put("dis_track_lng", distance_and_location_tracking_dataBean.getStr_lng());
			values.put("dis_track_gps_accuracy", distance_and_location_tracking_dataBean.getStr_gps_accuracy());
			values.put("dis_track_gps_provider", distance_and_location_tracking_dataBean.getStr_gps_provider());
			values.put("dis_track_distance_traveled", distance_and_location_tracking_dataBean.getStr_tot_distance_traveled());
			// The row goes to location_tracking, which uses the same dis_track_ column names as
			// distance_tracking. Unlike the distance table, this one is appended to on every call
			// rather than upserted.
			long rowId = db.insertOrThrow("location_tracking", null, values);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
	}

	/**
	 * Removes one location_tracker row by its id. Errors are logged and then rethrown, so the
	 * caller decides how to recover.
	 */
	public void deleteLocationByLocTrackId(String locTrackId) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("location_tracker", "loc_track_id=?", new String[] { locTrackId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The exception is rethrown after logging. Callers see the failure, unlike with the
			// getters and inserts.
			throw e;
		} finally {
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	public void deleteDistanceTrackingTableRecord(String date) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Dates are compared as text. The "<" is chronological only if the stored format sorts
			// lexically, such as year-month-day. Rows dated exactly on the given date are kept,
			// and only the current salesman's rows are removed.
			int i = db.delete("distance_tracking", "dis_track_app_date < ? and dis_track_salesman_id=?", new String[] {date,app.getSalesmanId()});
			Log.e("cursor val", i+"");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db!=null) {
				db.close();
			}
		}
	}

	public void updateStatusSendDataToServerTrackId(String salesman_id) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cValues = new ContentValues();
			// Flags every distance row of this salesman as sent, across all dates, not just
			// today's.
			cValues.put("dis_send_to_server", "Y");
			db.update("distance_tracking", cValues, "dis_track_salesman_id=?",  new String[] { salesman_id });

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
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	public boolean isDistanceTrackingDataSendToServer() {
		Log.i("DBManager", " isDistanceTrackingDataSendToServer:: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String str = "";
		boolean isDataSendToServer = false;
		try {
			db = this.getReadableDatabase();
			String query = "select dis_send_to_server from distance_tracking"
							+ " where dis_track_salesman_id = ?";
			// Scoped to the salesman id held by the app object, not to a value passed in by the
			// caller.
			cursor = db.rawQuery(query, new String[] { app.getSalesmanId() });

			// Only the flag of the last returned row decides the result. No rows, a NULL value, or
			// anything other than "Y" or "y" all give false.
			while (cursor.moveToNext()) {
				str = cursor.getString(cursor.getColumnIndex("dis_send_to_server"));
			}
			if(str!=null){
				if(str.equalsIgnoreCase("Y")){
					isDataSendToServer = true;
				}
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
			// isOpen guards against closing a handle that another call has already closed.
			if (db != null && db.isOpen()) {
				db.close();
			}
			Log.i("DBManager", "isDistanceTrackingDataSendToServer:: Stop");
		}
		return isDataSendToServer;
	}

	/**
	 * Same as deleteLocationByLocTrackId, but targets location_tracking by dis_track_id.
	 */
	public void deleteLocationTrackingByTrackId(String locTrackId) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("location_tracking", "dis_track_id=?", new String[] { locTrackId });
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
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	/**
	 * Creates the trouble ticket table in the given database.
	 */
	void createTroubleTicketTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTroubleTicketTable :: Start");
		// Every column is text and there is no key, so duplicate rows are allowed. Plain CREATE
		// TABLE fails if the table already exists, so this must run only once per database.
		String sql = "create table trouble_tickets("
						+ "trouble_ticket_id text,"
						+ "trouble_ticket_salesman_id text,"
						+ "trouble_ticket_date text,"
						+ "trouble_ticket_message text,"
						+ "trouble_ticket_reply_message text,"
						+ "trouble_ticket_reply_message_status text,"
						+ "trouble_ticket_status text );";

		db.execSQL(sql);
		Log.i("DBManager", "createTroubleTicketTable :: Stop");
	}
}
