package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AllowanceDetailCityDao;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper{
	Utility utility;
	SoloApplication app;
	
	/**
	 * With categoryId "0" the items come from every category under parentCatId, otherwise from
	 * categoryId alone. Any priceType other than 1, 2 or 3 leaves query null, so rawQuery throws,
	 * the exception is caught and an empty list comes back.
	 */
	public List<SubCategoryBean>  getItemListByCategoryIdByPriceTypeByCityIdBySalesmanIdForParentCat(String categoryId,int priceType,String cityId,String todayDate,String salesmanId,String parentCatId){
		Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
		
		Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
		List<SubCategoryBean> mSubCategoryList=new ArrayList<SubCategoryBean>();
		
		SubCategoryBean object;
		String query = null;
		String[] queryArgs = null;
		SQLiteDatabase db =null;
		Cursor cursor=null;
		try {
			db = this.getReadableDatabase();
			
			//priceType 1 PRICE_MRP, for prduct list from  price table
			//priceType 2 PRICE_DP, for prduct list from  price table
			//priceType 3 PRICE_PTR, for prduct list from  ptr table
			
			if(categoryId.equals("0")){
				// The WHERE filters on p and s discard the rows the left joins would pad with
				// nulls, so only items with an active price valid on todayDate are listed.
				if (priceType == 1) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item as i left join ot_price"
							+" as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and s.salesman_id=?"+
							" and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					queryArgs = new String[]{todayDate, salesmanId, parentCatId};
					
				}else if (priceType == 2) {
					query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item as i left join ot_price"
							+" as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and s.salesman_id=?"+
							" and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					queryArgs = new String[]{todayDate, salesmanId, parentCatId};
					
					

				}
				else if (priceType == 3) {
					// This branch filters by cityId on the ptr rows and has no salesman_id
					// condition. ot_salesman_category is joined only to narrow categories to the
					// parent.
					query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item as i left join ot_ptr_details"
							+" as p on i.item_id = p.item_id left join ot_salesman_category as s on s.category_id= i.category_id where p.status='A' and i.status='A' and "
							+ "? between p.start_date and p.end_date and p.city_id=?"+
							" and s.category_id in (select category_id from ot_category where prn_cat_id=?)";
					queryArgs = new String[]{todayDate, cityId, parentCatId};
				}
				
			}else{
			
			
			if (priceType == 1) {
				// For a single category, the salesman's categories are checked with a subquery
				// instead of a join, so one item is not repeated once per matching salesman row.
				query = "select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price"
						+" p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and "
						+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
				queryArgs = new String[]{categoryId, todayDate, salesmanId};
				
			}else if (priceType == 2) {
				query = "select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price"
						+" p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and "
						+ "? between p.start_date and p.end_date and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
				queryArgs = new String[]{categoryId, todayDate, salesmanId};
				

			}
			else if (priceType == 3) {
				// Argument order must follow the placeholders: categoryId, todayDate, cityId,
				// salesmanId.
				query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details"
						+" p on i.item_id = p.item_id where i.category_id=? and p.status='A' and i.status='A' and "
						+ "? between p.start_date and p.end_date and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
				queryArgs = new String[]{categoryId, todayDate, cityId, salesmanId};

			}
			}
			
			// query and queryArgs must come from the same branch, because the placeholders are
			// positional.
			cursor = db.rawQuery(query, queryArgs);
			Log.d("Items", "test");
			while (cursor.moveToNext()) {
				object = new SubCategoryBean();
				object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
				object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
				object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
				// A null code makes toUpperCase throw. The catch then returns the items read
				// before that row.
				object.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());
				// The price column name depends on priceType and must match the column selected in
				// the query above.
				if (priceType == 1) {
					object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
				}
				else if(priceType == 2){
					object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
				}else if(priceType == 3){
					object.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
				}
				mSubCategoryList.add(object);
			}
			// This is an empty list, not null, when no rows match or when an error occurs.
			return mSubCategoryList;
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			
			Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
		}
		// Reached only after an exception, and it returns whatever was collected before it.
		return mSubCategoryList;
	}
	
	/**
	 * The table has no unique constraint on retailer_id. The insert method below prevents
	 * duplicates by updating first.
	 */
	public void createTableOfRetailerDueAmount(SQLiteDatabase db){
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Start");	
		
		String create_table_retailer_due_amount = "create table tbl_mst_ret_due_amt(due_amt_id integer primary key autoincrement,"+
		"retailer_id text,"+
		"due_amount text,"+
		"sts text);";
		
		db.execSQL(create_table_retailer_due_amount);
		
		Log.i("DBManager", "createTableOfRetailerDueAmount :: Stop");
	}
	
	/**
	 * Returns distinct retailer ids joined with commas, for example "12,15,20". It returns "" when
	 * there are none or when the query fails.
	 */
	public String getRetailerIdList(){
		Log.i("DBManager", "getRetailerIdList :: Start");
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String retailerIds = "";
		
		try{
			db = this.getReadableDatabase();
			
			String query = "select DISTINCT retailer_id from ot_route_retailer";
			cursor=db.rawQuery(query, null);
			
			while(cursor.moveToNext()){
				// The separator is skipped before the first id, so the string never starts with a
				// comma.
				if(retailerIds.equals("")){
					retailerIds +=cursor.getString(cursor.getColumnIndex("retailer_id"));
				}else{
					retailerIds +=","+ cursor.getString(cursor.getColumnIndex("retailer_id"));
				}
			}
			
			return retailerIds;
			
			
		}catch (Exception e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			Log.i("DBManager", "getRetailerIdList :: Stop");
		}
		return retailerIds;
	}
	
	/**
	 * With no stored last-update date, every entry is inserted as new. Otherwise each retailer is
	 * updated in place, and inserted only when no row matched. All rows share one transaction.
	 */
	public boolean insertIntoRetailerDueAmountTable(List<RetailerDueAmountDao> mRetailerDueAmountList){
		Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Start");
		
		SQLiteDatabase db= null;
		ContentValues values;
		String currentDate;
		String isLastUpdatDateAvailable;
		currentDate = utility.getCurrentDate();
		
		int numberOfRowsUpdate = 0;
		long rowId = -1;
		
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			
			isLastUpdatDateAvailable = app.getRetailerDueAmountLastUpdateDate();			
			
			for(RetailerDueAmountDao mRetailerDueAmount : mRetailerDueAmountList){
				
				values = new ContentValues();

				values.put("retailer_id", mRetailerDueAmount.getRetailerId());
				values.put("due_amount", mRetailerDueAmount.getDueAmount());					
				
				// The empty-string check assumes getRetailerDueAmountLastUpdateDate never returns
				// null. A null value would throw here and the whole batch would roll back.
				if(isLastUpdatDateAvailable.equals("")){					
					rowId = db.insertOrThrow("tbl_mst_ret_due_amt", null, values);
					app.setStockLastUpdateDate(currentDate);
					Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = "+mRetailerDueAmount.getRetailerId()+" rowID "+ rowId);
				}else{										
					numberOfRowsUpdate = db.update("tbl_mst_ret_due_amt", values, "retailer_id =?", new String[]{mRetailerDueAmount.getRetailerId()});

					// Zero updated rows means the retailer is new, so it gets its own row.
					if( numberOfRowsUpdate == 0)
					{
						rowId = db.insertOrThrow("tbl_mst_ret_due_amt", null, values);
						Log.d("DBManager", "insertIntoRetailerDueAmountTable : RETAILER_ID = "+mRetailerDueAmount.getRetailerId()+" rowID "+ rowId);
					}
					else
					{
						Log.d("DBManager", "Update : insertIntoRetailerDueAmountTable :  RETAILER_ID = "+mRetailerDueAmount.getRetailerId()+" rowID "+ numberOfRowsUpdate);
					}						
				}				
			}			
			// The date is stored in app preferences, not in the database, so it persists even if
			// the transaction below does not commit.
			app.setRetailerDueAmountLastUpdateDate(currentDate);
			db.setTransactionSuccessful();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if(db!=null){
				// endTransaction commits only if setTransactionSuccessful was reached. Otherwise
				// every insert and update in the batch is rolled back.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerDueAmountTable :: Stop");
		}
		return true;
	}
	
	
	/**
	 * Returns "" when the retailer has no row or the query fails.
	 */
	public String getRetailerDueAmount(String retailerId){
		Log.i("DBManager", "getRetailerDueAmount :: Start");
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String retailerDueAmount = "";
		
		try{
			db = this.getReadableDatabase();
			
			String query = "select * from tbl_mst_ret_due_amt where retailer_id = ?";
			cursor=db.rawQuery(query, new String[]{retailerId});
			
			// If several rows match, the last one read wins.
			while(cursor.moveToNext()){
				retailerDueAmount = cursor.getString(cursor.getColumnIndex("due_amount"));
			}
			
			return retailerDueAmount;
			
			
		}catch (Exception e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			Log.i("DBManager", "getRetailerDueAmount :: Stop");
		}
		return retailerDueAmount;
	}

	
	/**
	 * Lists each distinct city of the retailers on any route. Cities with a blank id or name are
	 * skipped.
	 */
	public ArrayList<AllowanceDetailCityDao> getCitiesForToday(){
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<AllowanceDetailCityDao> cities = new ArrayList<AllowanceDetailCityDao>();
		String sql ="select distinct(otr.city_id),otr.city_name from "+
		"ot_route as oru inner join ot_route_retailer as orr on orr.route_id=oru.route_id  inner  join "+
		"ot_retailers as otr on otr.retailer_id=orr.retailer_id";
		
		// No try/finally here, so an exception leaves the cursor open and reaches the caller.
		Cursor cursor = db.rawQuery(sql, null);
		
		while (cursor.moveToNext()) {
			AllowanceDetailCityDao cityDetail = new AllowanceDetailCityDao();
			cityDetail.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
			cityDetail.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
			// trim() throws if city_id or city_name is null.
			if(cityDetail.getCityId().trim().length()!=0 && cityDetail.getCityName().trim().length()!=0)
			{
				cities.add(cityDetail);
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		
		return cities;
	}
	void createCityTable(SQLiteDatabase db){
		Log.i("DBManager", "createCityTable :: Start");	
		
		String sql = "create table city("+
		"stateId text,"+
		"cityId text,"+
		"cityName text);";
		
		db.execSQL(sql);
		
		Log.i("DBManager", "createCityTable :: Stop");
	}
	void createStateTable(SQLiteDatabase db){
		Log.i("DBManager", "createStateTable :: Start");	
		
		String sql = "create table state("+
		"stateId text,"+
		"stateName text);";
		
		db.execSQL(sql);
		
		Log.i("DBManager", "createStateTable :: Stop");
	}

	
	
	/**
	 * Clears both tables with no transaction. If the second delete fails, the state rows are
	 * already gone.
	 */
	public void deleteDatastateCity(){
		SQLiteDatabase db = null;
		
		try{
			db = this.getWritableDatabase();
			
			db.delete("state", null, null);
			db.delete("city", null, null);
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			
			
			Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
		}
	}
	
	/**
	 * States are committed in their own transaction before any cities are written. A city failure
	 * therefore leaves the states in place. Returns the last state row id, or -1 for an empty
	 * list.
	 */
	public long insertIntoStateTable(List<StateDAO> mstateItemList,List<CityDAO>mCityItemList){
		Log.i("DBManager", "insertIntoSurveyTable :: Start");
		
		SQLiteDatabase db= null;
		ContentValues values;
		long stateid =-1;
		
		try {
			db = this.getWritableDatabase();
			
			db.beginTransaction();
			
			for(StateDAO state : mstateItemList){
				values = new ContentValues();

				values.put("stateId", state.getStateId());
				values.put("stateName", state.getStateName());

				stateid = db.insertOrThrow("state", null, values);
			}
			db.setTransactionSuccessful();
			// The transaction is ended here so that insertIntoCityTable opens its own, separate
			// transaction.
			db.endTransaction();

			// The city result and any city failure are not reflected in the returned value,
			// because insertIntoCityTable catches its own errors.
			insertIntoCityTable(mCityItemList);

			return stateid;
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			// the transaction may already have been ended inside the try block
			if(db!=null && db.inTransaction()){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoSurveyTable :: Stop");
		}
		return stateid;
	}


	
	
	/**
	 * Returns an empty list when the table is empty, and null only when the query fails.
	 */
	public List<StateDAO> getState () {
		Log.i("DBManager", "getSurvey :: Start");
		
		List<StateDAO> state = new ArrayList<StateDAO>();
		StateDAO states;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = this.getReadableDatabase();
			
			String query = "Select * from state";
			
			cursor=db.rawQuery(query, null);
			
			while (cursor.moveToNext()) {
				
				states = new StateDAO();
				states.setStateId(cursor.getString(cursor.getColumnIndex("stateId")));
				states.setStateName(cursor.getString(cursor.getColumnIndex("stateName")));
				
				
				
				state.add(states);
			}
			// Callers must tell the empty result apart from the null returned on error.
			return state;
		}catch (Exception e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			
			
			Log.i("DBManager", "getSurvey :: Stop");
		}
		return null;
	}
	
	/**
	 * Returns cities for one stateId. It returns an empty list if none match, or null on error.
	 */
	public List<CityDAO> getCity (String stateID) {
		Log.i("DBManager", "getSurvey :: Start");
		
		List<CityDAO> city = new ArrayList<CityDAO>();
		CityDAO citys;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = this.getReadableDatabase();
			
			String query = "Select * from city where stateId=?";
			
			cursor=db.rawQuery(query, new String[]{String.valueOf(stateID)});
			
			while (cursor.moveToNext()) {
				
				citys = new CityDAO();
				citys.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
				citys.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
				citys.setState_id(cursor.getString(cursor.getColumnIndex("stateId")));
				
				
				city.add(citys);
			}
			return city;
		}catch (Exception e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			
			
			Log.i("DBManager", "getSurvey :: Stop");
		}
		return null;
	}
	
	/**
	 * Inserts all cities atomically. Any failed insert rolls back the whole list. Returns the last
	 * row id, or -1 when the list is empty or the batch failed.
	 */
	public long insertIntoCityTable(List<CityDAO> mCityItemList){
		Log.i("DBManager", "insertIntoCityTable :: Start");
		
		SQLiteDatabase db= null;
		ContentValues values;

		long cityid = -1;
		
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			
			for(CityDAO city : mCityItemList){
				values = new ContentValues();

				values.put("stateId", city.getState_id());
				values.put("cityId", city.getCityId());
				values.put("cityName", city.getCityName());

				cityid = db.insertOrThrow("city", null, values);
			}
			db.setTransactionSuccessful();
			return cityid;
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if(db!=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoCityTable :: Stop");
		}
		return cityid;
	}
	
	/*---------retailer to distributor mapping----------*/
	
	void createRetailerToDistributorTable(SQLiteDatabase db){
		Log.i("DBManager", "createRetailerToDistributorTable :: Start");	
		
		String sql = "create table retailer_to_distributor_map("+
		"id integer primary key autoincrement,"+
		"retailer_id text,"+
		"distributor_id text);";
		
		db.execSQL(sql);
		
		Log.i("DBManager", "createRetailerToDistributorTable :: Stop");
	}
	
	/**
	 * Appends mappings without removing old ones. deleteRetailerToDistributorTable is meant to run
	 * first to avoid duplicate retailer rows. All inserts commit or roll back together.
	 */
	public void insertIntoRetailerToDistributorTable(List<RetailerToDistriburorMapDao> mRetailerDistributorList){
		Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Start");
		
		SQLiteDatabase db= null;
		ContentValues values;		
		long rowId=-1;
		
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			
			for(RetailerToDistriburorMapDao mRetailerDistributor : mRetailerDistributorList){
				values = new ContentValues();

				values.put("retailer_id", mRetailerDistributor.getRetId());
				values.put("distributor_id", mRetailerDistributor.getDstId());

				rowId = db.insertOrThrow("retailer_to_distributor_map", null, values);
				Log.d("DBManager", "New Row Inserted: RowId= "+rowId);
			}
			db.setTransactionSuccessful();

		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if(db!=null){
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerToDistributorTable :: Stop");
		}
		
	}

	/**
	 * Unlike the other methods, this one rethrows failures to the caller and closes the database
	 * afterwards. Later calls reopen it through the helper.
	 */
	public void deleteRetailerToDistributorTable() throws Exception{
		SQLiteDatabase db = null;
		
		try{
			
			db = this.getWritableDatabase();
			db.delete("retailer_to_distributor_map", null, null);
		}catch(Exception e){
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		}finally{
			if(db != null){
				db.releaseReference();
				db.close();
			}
		}
		
	}
	
/**
 * Never returns null. If no mapping exists, the returned object has no distributor id set. If
 * several exist, the last row read wins.
 */
public RetailerToDistriburorMapDao  getDistributorId ( String retailerId) {
		
		Log.i("DBManager", "getDistributorId :: Start");
		
		RetailerToDistriburorMapDao object = new RetailerToDistriburorMapDao ();
		
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = this.getReadableDatabase();
			
			String query = "select * from retailer_to_distributor_map where retailer_id=?";
			cursor=db.rawQuery(query, new String[]{retailerId});
			
			while (cursor.moveToNext()) {
				object.setDstId(cursor.getString(cursor.getColumnIndex("distributor_id")));
			}
			return object;
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		}finally{
			if (cursor != null) {
				if (!cursor.isClosed())
					cursor.close();
				cursor = null;
			}
			Log.i("DBManager", "getDistributorId :: Stop");
		}
		return object;
	}

	
}
