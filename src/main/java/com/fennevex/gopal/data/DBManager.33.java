package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDAO;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DBManager extends SQLiteOpenHelper {

	String sql_create_table_allowance = "create table allowance_table(allowance_id integer primary key autoincrement," +
	"allowance_sr_id text ," +
	"allowance_comment text ," +
	"allowance_app_date text ," +
	"allowance_app_time text ," +
	"allowance_city_id text ," +
	"allowance_city_name text ," +
	"server_Id text ," +
	"allowance_status text )";


	String sql_create_table_allowance_detail = "create table allowance_detail_table(allowance_detail_id integer primary key autoincrement," +
	"allowance_id text ," +
	"allowanceType text ," +
	"allwns_cat_id text ," +
	"is_allowance_default text ," +
	"allowance_amt text ," +
	"remarks_bill text )";



	String sql_create_table_allowance_detail_temp = "create table allowance_detail_table_temp(allowance_detail_id integer primary key autoincrement," +
	"allowanceType text ," +
	"allwns_cat_id text ," +
	"is_allowance_default text ," +
	"allowance_amt text)";


	SoloApplication app;
	Utility utility;

	/**
	 * Any failure is logged and rethrown, so callers must handle it; the delete runs without an
	 * explicit transaction.
	 */
	public void deleteAllRowOfCategoryMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("tbl_mst_cat_mrgin", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());

			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCategoryMaster :: Stop");
		}
	}

	public List<MasterCategoryMarginDao> getMasterCategoryList() {
		Log.i("DBManager", "getMasterCategoryList :: Start");
		List<MasterCategoryMarginDao> mMasterCategoryList = new ArrayList<MasterCategoryMarginDao>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// Only active margin rows (sts = 'A') are returned; on error the rows read so far are
			// returned with no sign of failure.
			String query = "select * from tbl_mst_cat_mrgin where sts = 'A'";
			cursor = db.rawQuery(query, null);
			while (cursor.moveToNext()) {
				MasterCategoryMarginDao mMasterCategoryMarginDao = new MasterCategoryMarginDao();
				mMasterCategoryMarginDao.setParentCatId(cursor.getString(cursor.getColumnIndex("prnt_cat_id")));
				mMasterCategoryMarginDao.setParentCatName(cursor.getString(cursor.getColumnIndex("prnt_cat_name")));
				mMasterCategoryMarginDao.setMarginId(cursor.getString(cursor.getColumnIndex("mrg_id")));
				mMasterCategoryMarginDao.setMarginValue(cursor.getString(cursor.getColumnIndex("mrg_val")));
				mMasterCategoryList.add(mMasterCategoryMarginDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getMasterCategoryList :: Stop");
		}
		return mMasterCategoryList;
	}


	private void createFileCategoryTable(SQLiteDatabase db){

		Log.i("DBManager", "createFileCategoryTable :: Start");


		String sql_create_table_file_category = "create table table_file_category(file_category_id text," +
		"file_category_name text," +
		"last_update_date text," +
		"last_update_status text," +
		"salesman_id text," +
		"status text" + ");";

		db.execSQL(sql_create_table_file_category);

		Log.i("DBManager", "createFileCategoryTable :: Stop");
	}

	private void createFileTable(SQLiteDatabase db){

		String sql_create_table_file = "create table table_files(file_id text," +
		"file_category_id text," +
		"uploaded_by text," +
		"uploaded_user_id text," +
		"file_description text," +
		"file_name text," +
		"file_type text," +
		"file_extension text," +
		"file_size text," +
		"download_link text," +
		"last_updated_date text," +
		"last_updated_status text," +
		"salesman_id text," +
		"status text" + ");";

		db.execSQL(sql_create_table_file);
	}

	public void insertOrUpdateIntoFileCategory(ArrayList<FileCategoryDAO> fileCategories){

		Log.i("DBManager", "TABLE_FILE_CATEGORY :: start");

		SQLiteDatabase db = this.getWritableDatabase();

		// All rows in one call share the same last_update_date.
		String currentDate = utility.getCurrentDate();

		long updatedRow;

		try{
			db.beginTransaction();

			for(FileCategoryDAO fileCategory: fileCategories){

				ContentValues values = new ContentValues();

				values.put("file_category_id", fileCategory.getfCatId());
				values.put("file_category_name", fileCategory.getfCatDesc());
				values.put("last_update_date", currentDate);
				values.put("last_update_status", fileCategory.getLstUpdtSts());
				values.put("status", fileCategory.getSts());
				values.put("salesman_id", app.getSalesmanId());

				String[] where = new String[]{fileCategory.getfCatId()};

				// Upsert by file_category_id: update first, insert only when no row matched.
				// Duplicate ids in the input list collapse into one row, with the last entry's
				// values.
				updatedRow = db.update("table_file_category", values, "file_category_id=?", where);

				// updatedRow holds a count of changed rows after update but a row id after insert,
				// so the log below mixes the two.
				if(updatedRow==0)
				updatedRow = db.insertOrThrow("table_file_category", null, values);

				Log.i("DBManager", "update row id:"+updatedRow);
			}

			db.setTransactionSuccessful();
		}catch(SQLException e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}finally{
			if(db!=null)
			db.endTransaction();

			Log.i("DBManager", "TABLE_FILE_CATEGORY :: end");
		}
	}

	public ArrayList<FileCategoryDAO> getFileCategoriesForSalesman(String salesmanId){

		Log.i("DBManager", "fetch TABLE_FILES :: start");

		ArrayList<FileCategoryDAO> files = new ArrayList<FileCategoryDAO>();

		SQLiteDatabase db = this.getReadableDatabase();

		// The salesmanId argument is not used; every active category is returned whatever
		// salesman_id it was stored under.
		Cursor cursor = db.query("table_file_category", null, "status=?",  new String[]{"A"}, null, null,null);

		while(cursor!=null && cursor.moveToNext()){

			FileCategoryDAO fileCat = new FileCategoryDAO();

			fileCat.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
			fileCat.setfCatDesc(cursor.getString(cursor.getColumnIndex("file_category_name")));
			fileCat.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_update_status")));
			fileCat.setSts(cursor.getString(cursor.getColumnIndex("status")));
			files.add(fileCat);
		}
		if(cursor!=null)
		cursor.close();

		Log.i("DBManager", "fetch TABLE_FILES :: end");

		return files;
	}

	public void insertOrUpdateIntoFile(ArrayList<FileDAO> files){

		Log.i("DBManager", "TABLE_FILES :: start");

		SQLiteDatabase db = this.getWritableDatabase();

		String currentDate = utility.getCurrentDate();

		long updatedRow;

		try{
			db.beginTransaction();

			for(FileDAO file: files){

				ContentValues values = new ContentValues();

				values.put("file_id", file.getFileId());
				values.put("file_category_id", file.getfCatId());
				values.put("file_description", file.getFileDesc());
				values.put("file_name", file.getFileName());
				values.put("file_extension", file.getFileExt());
				values.put("download_link", file.getFileUrl());
				values.put("last_updated_date", currentDate);
				values.put("last_updated_status", file.getLstUpdtSts());
				values.put("salesman_id", app.getSalesmanId());
				values.put("status", file.getSts());

				String[] where = new String[]{file.getFileId()};

				// Same upsert pattern as the file categories, keyed by file_id; all rows commit or
				// roll back together.
				updatedRow = db.update("table_files", values, "file_id=?", where);

				if(updatedRow==0)
				updatedRow = db.insertOrThrow("table_files", null, values);

				Log.i("DBManager", "update row id:"+updatedRow);
			}

			db.setTransactionSuccessful();
		}catch(SQLException e){
			e.printStackTrace();
			Log.printStackTrack(e);
		}finally{
			if(db!=null)
			db.endTransaction();

			Log.i("DBManager", "TABLE_FILES :: end");
		}

	}

	public void changeFileDownloadStatus(String fileId, String status, String lstUpdtSts){

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("last_updated_status", lstUpdtSts);

		String[] where = new String[]{fileId};

		long id;
		try {
			// The returned row count is ignored; an unknown fileId changes nothing and reports
			// nothing.
			id = db.update("table_files", values, "file_id=?", where);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public ArrayList<FileDAO> getFilesForCategoryId(String catId){

		Log.i("DBManager", "fetch TABLE_FILES :: start");

		ArrayList<FileDAO> files = new ArrayList<FileDAO>();

		SQLiteDatabase db = this.getReadableDatabase();

		// Only rows with status "A" come back, so changeFileDownloadStatus with any other status
		// hides a file from this list.
		Cursor cursor = db.query("table_files", null, "file_category_id=? AND status=?",  new String[]{catId, "A"}, null, null,null);

		while(cursor!=null && cursor.moveToNext()){

			FileDAO file = new FileDAO();

			file.setFileId(cursor.getString(cursor.getColumnIndex("file_id")));
			file.setfCatId(cursor.getString(cursor.getColumnIndex("file_category_id")));
			file.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
			file.setFileDesc(cursor.getString(cursor.getColumnIndex("file_description")));
			file.setFileExt(cursor.getString(cursor.getColumnIndex("file_extension")));
			file.setFileUrl(cursor.getString(cursor.getColumnIndex("download_link")));
			file.setLstUpdtSts(cursor.getString(cursor.getColumnIndex("last_updated_status")));
			file.setSts(cursor.getString(cursor.getColumnIndex("status")));

			files.add(file);
		}
		if(cursor!=null)
		cursor.close();

		Log.i("DBManager", "fetch TABLE_FILES :: end");

		return files;
	}



	public boolean insertIntoPhotoTable(PhotoDAO photo){
		Log.i("DBManager", "insertIntoPhotoTable :: Start");
		SQLiteDatabase db = null;
		boolean dbsuccessfull=true;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			// A null or empty base64 string skips the insert but still commits the empty
			// transaction and returns true.
			if(photo.getBase64()!=null && photo.getBase64().length()>0){
				ContentValues values = new ContentValues();
				values.put("base_64", photo.getBase64());
				values.put("date", photo.getPhotoDate());
				values.put("ref_id", photo.getRefId());
				values.put("tag_id", photo.getTagId());
				values.put("time", photo.getPhotoTime());
				values.put("type", photo.getPhotoType());
				values.put("status", photo.getPhotoStatus());
				values.put("salesman_id", photo.getSalesmanId());
				// allowance photos (type 10) are stored with status 102
				if(photo.getPhotoType().equals("10"))
				{
					values.put("status", "102");
				}

				db.insertOrThrow("ot_photo", null, values);
			}
			Log.i("DBManager", "insertIntoPhotoTable PHOTO_TIME "+photo.getPhotoTime());


			db.setTransactionSuccessful();
		} catch (Exception e) {
			dbsuccessfull=false;
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
		return dbsuccessfull;
	}



	public long insert_tada(AllowanceDAO ado,String salesmenId)
	{
		long rowId=0;
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
		final String endTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now);
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("allowanceType", ado.getAllowanceType());
			values.put("amount", ado.getAmount());
			values.put("comment", ado.getComment());
			values.put("sts", ado.getSts());
			rowId = db.insertOrThrow("ta_da", null, values);

			// The != comparison tests string identity, not content, so only the literal "" itself
			// is skipped; insertOrThrow never returns 0 on success, so rowId 0 only means the
			// insert threw.
			if(rowId!=0 && ado.getTakephoto()!="")
			{
				PhotoDAO photo=new PhotoDAO();
				photo.setRefId(String.valueOf(rowId));
				photo.setBase64(ado.getTakephoto());
				photo.setPhotoType("10");
				photo.setPhotoStatus("0");
				photo.setSalesmanId(salesmenId);
				photo.setPhotoDate(date);
				photo.setPhotoTime(endTime);
				// The photo's ref_id is the new ta_da row id; its returned success flag is ignored
				// here.
				insertIntoPhotoTable(photo);
			}
		}
		catch(Exception e)
		{
			Log.e("exception",e.toString());
		}
		return  rowId;
	}

	public List<AllowanceDAO> getTADA()
	{
		List<AllowanceDAO> listAdo=new ArrayList<>();
		try
		{
			String query = "select * from ta_da";
			// This cursor is never closed, on success or on error.
			Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
			// getCount is never negative, so moveToFirst alone decides whether the loop runs; an
			// empty table gives an empty list.
			if(cursor.getCount()>=0 && cursor.moveToFirst())
			{
				do
				{
					AllowanceDAO ado=new AllowanceDAO();
					ado.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
					ado.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
					ado.setComment(cursor.getString(cursor.getColumnIndex("comment")));
					ado.setSts(cursor.getString(cursor.getColumnIndex("sts")));
					// The id column is read as int and handed back as a string, the form
					// deleteAllowanceRow expects.
					int id=cursor.getInt(cursor.getColumnIndex("id"));
					ado.setId(id+"");
					listAdo.add(ado);
				}while(cursor.moveToNext());
			}

		}
		catch(Exception e)
		{
			Log.e("exception",e.toString());
		}
		return listAdo;
	}

	/**
	 * A dataid that matches no row deletes nothing and only logs zero rows.
	 */
	public void deleteAllowanceRow(String dataid) {
		Log.i("DBManager", "deletePhotoRow :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			int noOfRows = db.delete("ta_da", "id=?", new String[]{dataid});
			Log.d("DBManagerTABLE_PHOTO", "Deleted:" + dataid + ":Rows:" + noOfRows);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}
	}

	public void updatePhoto(String id,String RefId)
	{
		ContentValues values=new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		values.put("ref_id",RefId);
		values.put("status","101");
		// Rows are matched by their old ref_id, the local allowance row id, and re-pointed to
		// RefId; only photos still at status "102" and type "10" change, so a second call with the
		// same id does nothing.
		db.update("ot_photo",values,"ref_id= ? And status= ? And type = ?",
		new String[]{id,"102","10"});
		// Closing here closes the helper's shared connection; later calls reopen it through
		// getWritableDatabase or getReadableDatabase.
		db.close();
	}

	public boolean insertIntoallownceTable(List<TagDAO> mTagList) {
		Log.i("DBManager", "insertIntoTagTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (TagDAO mTag : mTagList) {
				ContentValues values = new ContentValues();
				values.put("tagId", mTag.getTagId());
				values.put("description", mTag.getTagDesc());
				values.put("tagType", mTag.getTagType());
				values.put("status", mTag.getTagStatus());
				// Upsert by tagId, as with the file tables; a duplicate tagId in the list ends
				// with the last entry's values.
				int noOfRows = db.update("alw_type", values, "tagId=?", new String[]{mTag.getTagId()});
				if (noOfRows == 0) {
					db.insertOrThrow("alw_type", null, values);
					Log.d("DBManager", "tag Inserted: RowId= " + mTag.getTagId());
				}
				Log.d("DBManager", "tag Row Updated: RowId= " + mTag.getTagId());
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
			// True is returned even after a failure, so callers cannot tell that the whole batch
			// was rolled back.
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTagTable :: Stop");
		}
		return true;
	}

	public List<TagDAO> getTagallownType(String tagType) {
		Log.i("DBManager", "getTagByType :: Start");
		List<TagDAO> survey = new ArrayList<TagDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// The tagType argument is ignored; all active allowance types are returned.
			String query = "select * from alw_type where status='A'";
			cursor = db.rawQuery(query, null);
			// The dumped string is discarded; the call still walks the cursor, which must be left
			// before the first row for the loop below to read all rows.
			DatabaseUtils.dumpCursorToString(cursor);
			while (cursor.moveToNext()) {
				TagDAO object = new TagDAO();
				object.setTagDesc(cursor.getString(cursor.getColumnIndex("description")));
				object.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
				object.setTagStatus(cursor.getString(cursor.getColumnIndex("status")));
				object.setTagType(cursor.getString(cursor.getColumnIndex("tagType")));
				survey.add(object);
			}
			// On an exception the method falls through to return null rather than an empty list,
			// so callers must check for null.
			return survey;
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
			Log.i("DBManager", "getTagByType :: Stop");
		}
		return null;
	}

	public void deleteAllRowOfAllown() throws Exception {
		Log.i("DBManager", "deleteAllRowOfTag :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("alw_type", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::"+android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfTag :: Stop");
		}
	}

	/**
	 * Uses plain create table with no if-not-exists, so calling this on a database that already
	 * has these tables throws.
	 */
	public void createAllowanceRelatedTables(SQLiteDatabase db){
		db.execSQL(sql_create_table_allowance);
		db.execSQL(sql_create_table_allowance_detail);
		db.execSQL(sql_create_table_allowance_detail_temp);
	}

	public long insertIntoAllowanceTable(AllowanceDAONew allowance,ArrayList<PhotoDAO> al){
		// rowId starts at 1007 and is returned as is if getWritableDatabase succeeds but an
		// exception fires before insert assigns it; a failed insert returns -1, not 0, so the
		// else-if branch still runs with rowId -1.
		long rowId=1007;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("allowance_sr_id", allowance.getSalesmanId());
			values.put("allowance_comment", allowance.getComment());
			values.put("allowance_app_date", allowance.getAppDate());
			values.put("allowance_app_time", allowance.getAppTime());
			values.put("allowance_status", allowance.getSts());
			values.put("allowance_city_id", allowance.getSelectedCityId());
			values.put("allowance_city_name", allowance.getSelectedCityName());
			values.put("server_Id", allowance.getParentID());
			rowId=db.insert("allowance_table", null, values);
			// with a server id the details go under that id, otherwise under the new local row
			if(allowance.getParentID()!=null && !allowance.getParentID().equals(""))
			{
				// Integer.valueOf throws NumberFormatException on a non-numeric server id; the
				// catch below then skips setTransactionSuccessful, so the allowance row is rolled
				// back.
				int id=Integer.valueOf(allowance.getParentID());
				insertIntoAllowanceDetail(allowance.getDetails(),id);
			}
			else if(rowId!=0){
				if(al!=null){
					for(PhotoDAO photoDAO: al){
						photoDAO.setRefId(String.valueOf(rowId));
						// insertIntoPhotoTable opens its own transaction on the same connection,
						// which nests inside this one; the photo rows commit or roll back with the
						// allowance row.
						insertIntoPhotoTable(photoDAO);
					}
				}
				insertIntoAllowanceDetail(allowance.getDetails(),rowId);
			}


			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

			}
		} finally {
			// The inTransaction check guards endTransaction so it is only called while a
			// transaction is open on this connection.
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
		return rowId;
	}

}
