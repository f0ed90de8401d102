package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.AllowanceDetailDAO;
import com.fennevex.gopal.dao.FeatureConfigurationDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.RetailerMarginDAO;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	/*---------------------------------------------------------------------------
	UPDATE : allowance by server id
	 ----------------------------------------------------------------------------*/
	public int updateAllowanceTable(AllowanceDAONew allowance, ArrayList<PhotoDAO> al) {
		SQLiteDatabase db = null;
		int response = 0;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("allowance_sr_id",allowance.getSalesmanId());
			values.put("allowance_comment",allowance.getComment());
			values.put("allowance_app_date",allowance.getAppDate());
			values.put("allowance_app_time",allowance.getAppTime());
			values.put("allowance_city_id",allowance.getSelectedCityId());
			values.put("allowance_status",allowance.getSts());
			response =  db.update("allowance_table",values,"server_Id=?",new String[] {allowance.getParentID()});

			// Each photo is re-pointed at the server id before insert, so photos of a synced
			// allowance share its key.
			for (PhotoDAO photoDAO : al) {
				photoDAO.setRefId(String.valueOf(allowance.getParentID()));
				insertIntoPhotoTable(photoDAO);
			}
			// Runs after the parent update inside the same outer transaction, so its own begin/end
			// nests and commits only with the outer one.
			updateIntoAllowanceDetail(allowance.getDetails(),allowance.getParentID());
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
			Log.i("DBManager", "insertIntoTagTable :: Stop");
		}
		return response;
	}

	/* --------------------------------------------------------------------------
	UPDATE or INSERT : Allowance detail list in Allowance
	 --------------------------------------------------------------------------*/
	public void updateIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allDetails,String id) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (AllowanceDetailDAO allDet : allDetails) {
				ContentValues values = new ContentValues();
				values.put("allowanceType",allDet.getAllowanceType());
				values.put("allowance_amt",allDet.getAmt());
				values.put("remarks_bill",allDet.getRemarksBill());
				long response = db.update("allowance_detail_table",values,"allowance_id=? and allowanceType=?",new String[]{id,allDet.getAllowanceType()});
				// Zero rows updated means this type is new for the allowance. The insert reuses
				// the same values plus the parent id.
				if (response==0){
					values.put("allowance_id",String.valueOf(id));
					values.put("allowanceType",allDet.getAllowanceType());
					values.put("allowance_amt",allDet.getAmt());
					values.put("remarks_bill",allDet.getRemarksBill());
					db.insert("allowance_detail_table",null,values);
				}

			}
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
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	/* --------------------------------------------------------------------------
	INSERT : Allowance detail list in Allowance
	 --------------------------------------------------------------------------*/
	public void insertIntoAllowanceDetail(ArrayList<AllowanceDetailDAO> allDetails,long id) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (AllowanceDetailDAO allDet : allDetails) {
				ContentValues values = new ContentValues();
				values.put("allowance_id",String.valueOf(id));
				values.put("allowanceType",allDet.getAllowanceType());
				values.put("allowance_amt",allDet.getAmt());
				values.put("allwns_cat_id",allDet.getAllwns_cat_id());
				values.put("remarks_bill",allDet.getRemarksBill());
				values.put("is_allowance_default", allDet.isDefault()? "A" : "I");
				int rowId = db.update("allowance_detail_table",values,"allowance_id=? and allowanceType=?",
						new String[]{String.valueOf(id),allDet.getAllowanceType()});
				// The update values already carry allowance_id, so the same ContentValues serve as
				// the insert row.
				if (rowId==0)
					db.insert("allowance_detail_table",null,values);
			}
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
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	/**
	 * Plain insert with no key check, so calling it twice duplicates every type. Callers clear the
	 * table first with deleteAllowanceDetailTemp when a fresh set is wanted.
	 */
	public void insertIntoAllowanceDetailTemp(ArrayList<AllowanceDetailDAO> allDetails){
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (AllowanceDetailDAO allDet : allDetails) {
				ContentValues values = new ContentValues();
				values.put("allowanceType",allDet.getAllowanceType());
				values.put("allowance_amt",allDet.getAmt());
				values.put("allwns_cat_id",allDet.getAllwns_cat_id());
				values.put("is_allowance_default",allDet.isDefault()? "A" : "I");
				db.insert("allowance_detail_table_temp",null,values);
			}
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
			Log.i("DBManager", "insertIntoPhotoTable :: Stop");
		}
	}

	//---------------------------------------------------------------------------
	public  AllowanceDetailDAO getDataFromAllowanceTemptable(String tagId) {
		AllowanceDetailDAO addo = new AllowanceDetailDAO();
		SQLiteDatabase db = this.getReadableDatabase();
		String query="select * from allowance_detail_table_temp where allowanceType=?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tagId)});
		while (cursor.moveToNext()) {
			addo.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
			addo.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
			addo.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowanceType")));
			addo.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
			// The flag is true only for "A", compared case-insensitively. A null column here
			// throws.
			addo.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return addo;
	}
	public  ArrayList<AllowanceDetailDAO> getDataFromAllAllowanceTemptable() {
		ArrayList<AllowanceDetailDAO> temp= new  ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		String query="select * from allowance_detail_table_temp";
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			AllowanceDetailDAO addo = new AllowanceDetailDAO();
			addo.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
			addo.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
			addo.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowanceType")));
			addo.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
			addo.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A"));
			temp.add(addo);
		}
		if (cursor != null) {
			cursor.close();
		}
		return temp;
	}
	//delete  all row from temp table
	public void deleteAllowanceDetailTemp(){
		SQLiteDatabase db = getWritableDatabase();
		db.delete("allowance_detail_table_temp",null,null);
	}

	/*---------------------------------------------------------------------------
	GET DATA FROM allowance by date
	 --------------------------------------------------------------------------*/

	public  AllowanceDetailDAO getDataFromAllowancetable(String date, String tagId) {
		AllowanceDetailDAO addo = new AllowanceDetailDAO();
		SQLiteDatabase db = this.getReadableDatabase();
		String query="SELECT ADT.*,TA.allowance_app_date  FROM allowance_table AS TA " +
				"LEFT OUTER JOIN allowance_detail_table AS ADT " +
				"ON ADT.allowance_id = TA.server_Id " +
				"WHERE TA.allowance_app_date = ? and ADT.allowanceType =?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(date), String.valueOf(tagId)});
		while (cursor.moveToNext()) {
			addo.setAmt(cursor.getString(cursor.getColumnIndex("allowance_amt")));
			addo.setRemarksBill(cursor.getString(cursor.getColumnIndex("remarks_bill")));
			addo.setAllowanceId(cursor.getString(cursor.getColumnIndex("allowance_id")));
			addo.setAllowanceType(cursor.getString(cursor.getColumnIndex("allowanceType")));
			addo.setAllwns_cat_id(cursor.getString(cursor.getColumnIndex("allwns_cat_id")));
			addo.setDefault(cursor.getString(cursor.getColumnIndex("is_allowance_default")).equalsIgnoreCase("A"));
		}
		if (cursor != null) {
			cursor.close();
		}
		return addo;
	}

	/*--------------------------------------------------------------------------
	GET Main allowance table DATA  by server id
	 ---------------------------------------------------------------------------*/
	public AllowanceDAONew getDataFromAllowanceparenttable(String serverid){
		AllowanceDAONew addo = new AllowanceDAONew();
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			if( serverid == null  || serverid.equalsIgnoreCase("")){
			}else{
				String query="select * from allowance_table where server_Id=?";
				Cursor cursor = db.rawQuery(query, new String[]{serverid});
				while (cursor.moveToNext()) {
					addo.setComment(cursor.getString(cursor.getColumnIndex("allowance_comment")));
					addo.setAppTime(cursor.getString(cursor.getColumnIndex("allowance_app_time")));
					addo.setAppDate(cursor.getString(cursor.getColumnIndex("allowance_app_date")));
					addo.setSelectedCityId(cursor.getString(cursor.getColumnIndex("allowance_city_id")) );
					addo.setSelectedCityName(cursor.getString(cursor.getColumnIndex("allowance_city_name")) );
				}
				if (cursor != null) {
					cursor.close();
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}

		return addo;
	}

	/**
	 * Deletes detail rows whose allowance_id matches the given id, then the parent row by its
	 * local allowance_id. Details hang off either the local id or the server id, so this removes
	 * only those stored under the local id.
	 */
	public void deleteAllowanceById(String allowanceId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("allowance_detail_table","allowance_id=?",new String[]{allowanceId});
		db.delete("allowance_table","allowance_id=?",new String[]{allowanceId});
	}

	/**
	 * The same value is used as the detail allowance_id and as the parent server_Id. This matches
	 * rows written by updateAllowanceTable, which keys details by the server id.
	 */
	public void deleteAllowanceByServerId(String allowanceId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("allowance_detail_table","allowance_id=?",new String[]{allowanceId});
		db.delete("allowance_table","server_Id=?",new String[]{allowanceId});
	}

	/**
	 * Detail rows are removed first, while the parent ids can still be read from allowance_table.
	 * Deleting the parents first would leave nothing to find their details by.
	 */
	public void deleteAllAllowancesOfSalesman(String salesmanId) {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query("allowance_table",new String[]{"allowance_id"},"allowance_sr_id=?",new String[]{salesmanId},null,null,null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(0);
			db.delete("allowance_detail_table","allowance_id=?",new String[]{id});
		}
		// Removes the parents only after every detail delete for them has run.
		db.delete("allowance_table","allowance_sr_id=?",new String[]{salesmanId});
		if (cursor!=null && !cursor.isClosed())
			cursor.close();
	}

	/**
	 * Clears both allowance tables outright, with no transaction and no salesman filter.
	 */
	public void deleteAllAllowances() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("allowance_table",null,null);
		db.delete("allowance_detail_table",null,null);
	}

	/*--------------------------------------------------------------------------------
	Fetch alowance by salesman ID
	 --------------------------------------------------------------------------------*/
	public ArrayList<AllowanceDAONew> getAllowancesBySalesmanId(String salesmanId) {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<AllowanceDAONew> allowances = new ArrayList<>();
		Cursor cursor = db.query("allowance_table",null,"allowance_sr_id=? and allowance_status=?",new String[]{salesmanId,"A"},null,null,null);
		while (cursor.moveToNext()) {
			AllowanceDAONew adn = new AllowanceDAONew();
			adn.setId(cursor.getString(cursor.getColumnIndex("allowance_id")));
			adn.setComment(cursor.getString(cursor.getColumnIndex("allowance_comment")));
			adn.setSalesmanId(cursor.getString(cursor.getColumnIndex("allowance_sr_id")));
			adn.setSts(cursor.getString(cursor.getColumnIndex("allowance_status")));
			adn.setAppDate(cursor.getString(cursor.getColumnIndex("allowance_app_date")));
			adn.setAppTime(cursor.getString(cursor.getColumnIndex("allowance_app_time")));
			adn.setSelectedCityId(cursor.getString(cursor.getColumnIndex("allowance_city_id")));
			adn.setParentID(cursor.getString(cursor.getColumnIndex("server_Id")));
			// Details are looked up by server id when the parent has a non-empty one, and by local
			// id otherwise. This mirrors how rows are written: updateAllowanceTable keys details
			// by the server id, while insertIntoAllowanceDetail takes whatever id the caller
			// passes.
			ArrayList<AllowanceDetailDAO> det = getAllowanceDetails((adn.getParentID()!=null && !adn.getParentID().equalsIgnoreCase(""))? adn.getParentID() : adn.getId());
			adn.setDetails(det);
			allowances.add(adn);
		}
		if (cursor!=null && !cursor.isClosed())
			cursor.close();
		return allowances;
	}

	/**
	 * Returns an empty list when no detail rows match. A failure reading the default flag is
	 * logged, and the flag is left at the DAO's own default.
	 */
	public ArrayList<AllowanceDetailDAO> getAllowanceDetails(String allId) {
		SQLiteDatabase db = getWritableDatabase();
		ArrayList<AllowanceDetailDAO> details = new ArrayList<>();
		Cursor cursor = db.query("allowance_detail_table",null,"allowance_id=?",new String[]{allId},null,null,null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("allowance_detail_id"));
			String parentId = cursor.getString(cursor.getColumnIndex("allowance_id"));
			String type = cursor.getString(cursor.getColumnIndex("allowanceType"));
			String amt = cursor.getString(cursor.getColumnIndex("allowance_amt"));
			String remakrs = cursor.getString(cursor.getColumnIndex("remarks_bill"));
			String allCatId = cursor.getString(cursor.getColumnIndex("allwns_cat_id"));
			AllowanceDetailDAO detail = new AllowanceDetailDAO();
			detail.setAllowanceId(parentId);
			detail.setAllowanceType(type);
			detail.setAmt(amt);
			detail.setRemarksBill(remakrs);
			detail.setDetailId(id);
			try{
				String isDef = cursor.getString(cursor.getColumnIndex("is_allowance_default"));
				detail.setDefault(isDef.equalsIgnoreCase("A"));
			}catch (Exception e){ e.printStackTrace(); }

			detail.setAllwns_cat_id(allCatId);
			details.add(detail);
		}
		if (cursor!=null && !cursor.isClosed())
			cursor.close();
		return details;
	}


	/**
	 * Upsert keyed by (retailer_id, category_id), all in one transaction. A later entry in the
	 * list for the same pair overwrites an earlier one.
	 */
	public void insertIntoRetailerMarginTable(List<RetailerMarginDAO> retailerMargins){
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		for (RetailerMarginDAO dao : retailerMargins) {
			ContentValues values = new ContentValues();
			values.put("rt_mrg_id",dao.getRetMarId());
			values.put("retailer_id",dao.getRetId());
			values.put("category_id",dao.getMasCatId());
			values.put("mrg_val",dao.getRetMarVal());
			values.put("sts",dao.getRetMarSts());
			int row = db.update("tbl_ret_mrgin",values,"retailer_id=? and category_id=?", new String[]{dao.getRetId(), dao.getMasCatId()});
			if (row==0){
				db.insert("tbl_ret_mrgin", null, values);
			}
			// Cleared so the next iteration starts from an empty row. A new ContentValues is
			// created each pass anyway.
			values.clear();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Only margins with status "A" are returned. An empty list means none are active for this
	 * retailer.
	 */
	public ArrayList<RetailerMarginDAO> getRetailerMarginById(String retailerId) {
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<RetailerMarginDAO> retMars = new ArrayList<>();
		Cursor cursor = db.query("tbl_ret_mrgin",null,"retailer_id=? and sts=?",new String[]{retailerId,"A"},null,null,null);
		while (cursor.moveToNext()) {
			String retMarId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
			String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
			String catId = cursor.getString(cursor.getColumnIndex("category_id"));
			String marValue = cursor.getString(cursor.getColumnIndex("mrg_val"));
			String status = cursor.getString(cursor.getColumnIndex("sts"));
			RetailerMarginDAO marginDao = new RetailerMarginDAO();
			marginDao.setRetMarId(retMarId);
			marginDao.setRetId(retId);
			marginDao.setMasCatId(catId);
			marginDao.setRetMarVal(marValue);
			marginDao.setRetMarSts(status);
			retMars.add(marginDao);
		}
		if (cursor!=null)
			cursor.close();
		return retMars;
	}

	public ArrayList<RetailerMarginDAO> getRetailerMarginByRetIdAndCatID(String retailerId,String masCatId) {
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<RetailerMarginDAO> retMars = new ArrayList<>();
		Cursor cursor = db.query("tbl_ret_mrgin",null,"retailer_id=? and sts=? and category_id=?",new String[]{retailerId,"A",masCatId},null,null,null);
		while (cursor.moveToNext()) {
			String retMarId = cursor.getString(cursor.getColumnIndex("rt_mrg_id"));
			String retId = cursor.getString(cursor.getColumnIndex("retailer_id"));
			String catId = cursor.getString(cursor.getColumnIndex("category_id"));
			String marValue = cursor.getString(cursor.getColumnIndex("mrg_val"));
			String status = cursor.getString(cursor.getColumnIndex("sts"));
			RetailerMarginDAO marginDao = new RetailerMarginDAO();
			marginDao.setRetMarId(retMarId);
			marginDao.setRetId(retId);
			marginDao.setMasCatId(catId);
			marginDao.setRetMarVal(marValue);
			marginDao.setRetMarSts(status);
			retMars.add(marginDao);
		}
		if (cursor!=null)
			cursor.close();
		return retMars;
	}
	/**
	 * Returns the margin of the last active row read, or "" when no active row exists for the
	 * retailer and category.
	 */
	public String getRetailerMarginByRetIdAndMasterCatID(String retailerId,String masCatId) {
		SQLiteDatabase db = getReadableDatabase();
		String retMars="";
		Cursor cursor = db.query("tbl_ret_mrgin",new String[]{"mrg_val"},"retailer_id=? and sts=? and category_id=?",new String[]{retailerId,"A",masCatId},null,null,null);
		while (cursor.moveToNext()) {
			String marValue = cursor.getString(cursor.getColumnIndex("mrg_val"));
			retMars=marValue;
		}
		if (cursor!=null)
			cursor.close();
		return retMars;
	}

	//table of view ids and whether each view is shown
	public void createViewConfigurationTable(SQLiteDatabase db){
		String sql_create_table_view_config = "create table view_config_table(view_logical_id text,status_to_show text);";
		db.execSQL(sql_create_table_view_config);
	}
	/**
	 * Maps each view id to true when its status is "1", case-insensitively, and to false for
	 * anything else. A LinkedHashMap keeps insertion order, and a repeated id keeps its first
	 * position but takes the later value. Read errors are logged and leave whatever was read so
	 * far.
	 */
	public HashMap<String, Boolean> getViewConfiguration() {
		HashMap<String, Boolean> viewMap = new LinkedHashMap<>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			cursor = db.query("view_config_table", null, null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String viewLogicalId = cursor.getString(cursor.getColumnIndex("view_logical_id"));
				String statusToShow = cursor.getString(cursor.getColumnIndex("status_to_show"));
				boolean status = statusToShow.equalsIgnoreCase("1");
				viewMap.put(viewLogicalId, status);
			}
		} catch (Exception exception) {
			if (db != null && db.isOpen()) {
				Log.e("exception", exception.toString());
			}
		}finally {
			try {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}catch(Exception e){}
		}
		//add some default ids
		viewMap.put("56", false);
		viewMap.put("55", true);
		return viewMap;
	}

	/**
	 * Inserts every entry in one transaction. insertOrThrow turns any failed row into an
	 * exception, so the whole batch rolls back. The handle is closed afterwards, so later calls
	 * reopen the database.
	 */
	public void insertIntoViewConfigurationTable(ArrayList<FeatureConfigurationDAO> configuration) {
		Log.i("DBManager", "inserting into view_config_table started");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (FeatureConfigurationDAO dao : configuration) {
				ContentValues values = new ContentValues();
				values.put("view_logical_id", dao.getViewLogicalId());
				values.put("status_to_show", dao.getViewVisibilityStatus());
				db.insertOrThrow("view_config_table", null, values);
				values.clear();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("insertIntoViewConfigurati" +
					"onTable", e.toString());
		}finally {
			// Always ends the transaction, committing only when setTransactionSuccessful was
			// reached.
			db.endTransaction();
			if (db!=null && db.isOpen()){
				db.close();
			}
		}
		Log.i("DBManager", "inserting into view_config_table end");

	}
}
