package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	//SURVEY TABLE
	public long insertIntoSurveyTable(SurveyDAO surveyDAO) {
		Log.i("DBManager","insertIntoSurveyTable :: Start");
		long _id = -1;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDAO.getAccuracy());
			values.put("survey_date", surveyDAO.getSurveyDate());
			values.put("lat", surveyDAO.getLatitude());
			values.put("long", surveyDAO.getLongtitude());
			values.put("retailer_id", surveyDAO.getRetailerId());
			values.put("server_retailer_id", surveyDAO.getServerRetailerId());
			values.put("salesman_id", surveyDAO.getSalesmanId());
			values.put("survey_time", surveyDAO.getSurveyTime());
			values.put("status", surveyDAO.getStatus());
			values.put("survey_location_provider", surveyDAO.getLocationProvider());
			// insertOrThrow throws instead of returning -1, so a constraint failure goes to the
			// catch block. _id then stays -1 and the transaction is rolled back.
			_id = db.insertOrThrow("survey", null, values);
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				// These lock and thread-id entries are only for diagnosing lock contention. They
				// do not affect the result.
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				// If setTransactionSuccessful was not reached, endTransaction rolls back. It must
				// run even after an exception, or the database stays locked by this thread.
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoSurveyTable :: Stop");
		}
		// -1 is the only failure signal. Exceptions are logged here and not passed to the caller.
		return _id;
	}

	/* Get all surveys of the salesman which are not sent to server */
	public List<SurveyDAO> getSurvey(String currentSalesmanId) {
		Log.i("DBManager","getSurvey :: Start");
		List<SurveyDAO> surveyDaoList = new ArrayList<SurveyDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// A row is returned only if it belongs to this salesman, has a non-empty
			// server_retailer_id and has not reached status "2". Under SQL rules a NULL
			// server_retailer_id also fails the != test, so such surveys are skipped until their
			// retailer id is filled in.
			cursor = db.query("survey", null,
                    "salesman_id = ? and server_retailer_id!=? and status!=?",
					new String[] { currentSalesmanId , ""
						,"2"}, null, null,
					null);
			while (cursor.moveToNext()) {
				SurveyDAO surveyDAO = new SurveyDAO();
				surveyDAO.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				surveyDAO.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				surveyDAO.setLongtitude(cursor.getString(cursor
						.getColumnIndex("long")));
				surveyDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				surveyDAO.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				surveyDAO.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				surveyDAO.setSurveyDate(cursor.getString(cursor
						.getColumnIndex("survey_date")));
				surveyDAO.setSurveyId(cursor.getString(cursor
						.getColumnIndex("survey_id")));
				surveyDAO.setSurveyTime(cursor.getString(cursor
						.getColumnIndex("survey_time")));
				surveyDAO.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				surveyDAO.setSurveyServerId(cursor.getString(cursor
						.getColumnIndex("server_survey_id")));
				
				surveyDAO.setLocationProvider(cursor.getString(cursor
                        .getColumnIndex("survey_location_provider")));
				surveyDaoList.add(surveyDAO);
			}
			// With no matching rows this returns an empty list. Callers get null only when the
			// query failed, so they must handle both cases.
			return surveyDaoList;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getSurvey :: Stop");
		}
		return null;
	}
	
	
	/**
	 * This returns false only when an exception was thrown. Updating zero rows still returns true.
	 */
	public boolean deleteSurveyRow(String serverSurveyID)
	{
		Log.i("DBManager"," deleteSurveyRow:: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// Rows are not removed. Status "2" is the value getSurvey and
			// updateSurveyStatusForPhoto filter out, so the rows stop being picked up while
			// staying in the table.
			values.put("status", "2");
			db.update("survey", values, "server_survey_id=?", new String[] {serverSurveyID});
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager"," deleteSurveyRow:: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updateSurveyServerId(String localSurveyId, String serverId)
	{
		Log.i("DBManager","updateSurveyServerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			// This is a single statement, so it runs without an explicit transaction.
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_survey_id", serverId);
			// update returns the number of rows changed, which is logged as "Status". A result of
			// 0 still returns true, so an unknown localSurveyId is not reported as a failure.
			int status = db.update("survey", values, "survey_id=?", new String[] {localSurveyId});

			Log.i("DBManager","Survey updated localId : " + localSurveyId + " serverSurveyId : " + serverId + "Status : " + status);
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateSurveyServerId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	/**
	 * Marks each unsent survey as status "2" once no photo refers to its server id. The result is
	 * false if any query or update threw, but updates already made before the error are kept,
	 * because no transaction wraps them.
	 */
	public boolean updateSurveyStatusForPhoto()
	{
		Log.i("DBManager","updateSurveyStatusForPhoto :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		Cursor cursor = null;
		Cursor cursorPhoto = null;
		try
		{
			db = getWritableDatabase();
			// Ids are collected into a list first so that the later queries and updates run only
			// after this cursor has been fully read.
			cursor = db.query("survey", new String[] {"server_survey_id"}, "status != ?", new String[] {"2"}, null, null, null);
			List<String> surveyIdList = new ArrayList<String>();
			while (cursor.moveToNext())
				surveyIdList.add(cursor.getString(0));
			
			// Surveys without any pending photo are marked as sent
			for (int i = 0; i < surveyIdList.size(); i++)
			{
				cursorPhoto = db.query("ot_photo", new String[] {"photo_id"}, "ref_id = ?", new String[] {surveyIdList.get(i)}, null, null, null);
				// A survey counts as finished here only when no ot_photo row still carries its
				// server_survey_id as ref_id. This relies on the photo ref_id having already been
				// switched to the server id by updatePhotoSurveyRowId.
				if (cursorPhoto.getCount() == 0)
				{
					ContentValues values = new ContentValues();
					values.put("status", "2");
					int status = db.update("survey", values, "server_survey_id=?", new String[] {surveyIdList.get(i)});

					Log.i("DBManager","Survey updated SENT : " + surveyIdList.get(i) + "   " + status);
				}
				// Each per-survey cursor is closed inside the loop. The finally block closes only
				// the last one, if an exception left it open.
				cursorPhoto.close();
			}
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();

			if (cursorPhoto != null && !cursorPhoto.isClosed())
				cursorPhoto.close();
			
			Log.i("DBManager","updateSurveyStatusForPhoto :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	/**
	 * Copies the server retailer id onto surveys with this local id, then updates the photo status
	 * for a matching survey. The result is true unless something threw.
	 */
	public boolean updateSurveyRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateSurveyRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		Cursor cursor = null;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// The server retailer id is copied onto every survey row that has this local
			// retailer_id.
			db.update("survey", values, "retailer_id=?", new String[] {localRetailerId});

			cursor = db.query("survey", new String[] {"survey_id"}, "retailer_id=?", new String[] {serverRetailerId}, null, null, null);
			if (cursor != null && cursor.moveToNext())
			{
				if (cursor.getCount() != 0)
				{
					String surveyId = cursor.getString(0);
					cursor.close();
					// The cursor is closed before the nested call opens its own transaction. The
					// finally block then sees it as closed and skips it.
					updatePhotoSurveyRetailerUpdated(surveyId);
				}
			}
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			
			Log.i("DBManager","updateSurveyRetailerId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updateOrderTempRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateOrderTempRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// Every ot_order_temp row with this local retailer id gets the server id. Matching no
			// rows still returns true.
			db.update("ot_order_temp", values, "retailer_id=?", new String[] {localRetailerId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateOrderTempRetailerId :: Stop");
		}
		return dbSuccessFull;
	}

	public boolean updateRetailerLocationRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateRetailerLocationRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// Every retailer_location row with this local retailer id gets the server id. Matching
			// no rows still returns true.
			db.update("retailer_location", values, "retailer_id=?", new String[] {localRetailerId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateRetailerLocationRetailerId :: Stop");
		}
		return dbSuccessFull;
	}

	/**
	 * This returns the photos whose status is not "102", or null if the query failed.
	 */
	public List<PhotoDAO> getPhotoRow() {
		Log.i("DBManager","getPhotoRow :: Start");
		List<PhotoDAO> photoDaoList = new ArrayList<PhotoDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Rows with status "102" are left out. Ordering by ref_id keeps the photos that share
			// a ref_id next to each other in the list.
			cursor = db.query("ot_photo", null,
					"status != ?",
					new String[] {"102"}, null, null, "ref_id");
			while (cursor.moveToNext()) {
				PhotoDAO photoDAO = new PhotoDAO();
				photoDAO.setPhotoId(cursor.getString(cursor.getColumnIndex("photo_id")));
				photoDAO.setBase64(cursor.getString(cursor.getColumnIndex("base_64")));
				photoDAO.setPhotoDate(cursor.getString(cursor.getColumnIndex("date")));
				photoDAO.setPhotoTime(cursor.getString(cursor.getColumnIndex("time")));
				photoDAO.setPhotoType(cursor.getString(cursor.getColumnIndex("type")));
				photoDAO.setRefId(cursor.getString(cursor.getColumnIndex("ref_id")));
				photoDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				photoDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
				photoDaoList.add(photoDAO);
			}
			return photoDaoList;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getPhotoRow :: Stop");
		}
		return null;
	}
	
	public String getCategoryIdByItemId(String itemId)
	{
		Log.i("DBManager","getCategoryIdByItemId :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String categoryId = "";
		try {
			db = getReadableDatabase();
			cursor = db.query("ot_item", null,
					"item_id =?",
					new String[] {itemId}, null, null, null);
			// If several rows match, the last one read wins.
			while (cursor.moveToNext()) {
				categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
			}
			// This returns "" when the item is not found and null only when the query threw, so
			// callers can tell a missing item from a failure.
			return categoryId;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getCategoryIdByItemId :: Stop");
		}
		return null;
	}
	
	
	public boolean deleteSurveyPhotoRow(String surveyId)
	{
		Log.i("DBManager","deleteSurveyPhotoRow :: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			// Every photo whose ref_id matches is removed. That can be zero rows, which still
			// counts as success.
			db.delete("ot_photo", "ref_id=?", new String[] { surveyId });
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","deleteSurveyPhotoRow :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	
	public boolean deleteUploadedPhotoRows()
	{
		Log.i("DBManager","deleteUploadedPhotoRows :: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			// This uses the same status filter as getPhotoRow, so it deletes every row that
			// getPhotoRow would have returned, not only those listed by one caller.
			db.delete("ot_photo", "status!=?", new String[] { "102" });
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","deleteUploadedPhotoRows :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updatePhotoSurveyRowId(String refId, String surveyServerId)
	{
		Log.i("DBManager","updatePhotoSurveyRowId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// ref_id is rewritten from the local id to the server id and status becomes "101".
			// Later lookups by ref_id, such as updateSurveyStatusForPhoto, must therefore use the
			// server id.
			values.put("ref_id", surveyServerId);
			values.put("status", "101");
			db.update("ot_photo", values, "ref_id=?", new String[] {refId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updatePhotoSurveyRowId :: Stop");
		}
		return dbSuccessFull;
	}


	
	public boolean updateNoOrderPhotoRowId(String refId, String serverNoOrderId)
	{
		Log.i("DBManager","updateNoOrderPhotoRowId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// This has the same effect as updatePhotoSurveyRowId: ref_id moves to the server id
			// and status becomes "101".
			values.put("ref_id", serverNoOrderId);
			values.put("status", "101");
			db.update("ot_photo", values, "ref_id=?", new String[] {refId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateNoOrderPhotoRowId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	
	public boolean updatePhotoSurveyRetailerUpdated(String surveyID)
	{
		Log.i("DBManager","updatePhotoSurveyRetailerUpdated :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", "101");
			// Only status changes here. ref_id is left as given, so the argument must match the
			// value currently stored in ot_photo.ref_id.
			db.update("ot_photo", values, "ref_id=?", new String[] {surveyID});
			db.setTransactionSuccessful();
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","updatePhotoSurveyRetailerUpdated :: Stop");
		}
		return dbSuccessFull;
	}
}
