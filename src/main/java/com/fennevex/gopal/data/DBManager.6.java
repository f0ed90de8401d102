package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.dao.SalesmanCategoryBean;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

public class DBManager extends SQLiteOpenHelper {

	// Attributes
	SoloApplication app;

	Utility utility;

	/**
	 * Looks up the name in sqlite_master, which lists tables, indexes, views and triggers by
	 * tbl_name. Returns true when at least one entry matches. The name is bound as a parameter, so
	 * it is not pasted into the SQL.
	 */
	public boolean isTableExists(String tableName, SQLiteDatabase mDatabase) {
		Cursor cursor = mDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
				new String[]{String.valueOf(tableName)});
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		return false;
	}

	// Alw type table
	void createAlwnTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTagTable :: Start");

		StringBuilder create_table = new StringBuilder();
		create_table.append("create table alw_type");

		create_table.append("(tagId text,");
		create_table.append("description text,");
		create_table.append("tagType text,");
		create_table.append("status text);");
		db.execSQL(create_table.toString());

		Log.i("DBManager", "createTagTable :: Stop");
	}

	// ot_route: Insert Route
	public boolean insertIntoRouteTable(List<RouteBean> mRouteList) {
		Log.i("DBManager", " insertIntoRouteTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Everything between beginTransaction and endTransaction is committed only if
			// setTransactionSuccessful was reached. An exception skips that call, so
			// endTransaction rolls everything back.
			db.beginTransaction();
			// A null list throws here. The exception is caught, nothing is written, and the method
			// still returns true.
			for (RouteBean mRoute : mRouteList) {
				ContentValues values = new ContentValues();
				values.put("route_id", mRoute.getRouteId());
				values.put("name", mRoute.getName());
				values.put("date", mRoute.getDate());
				// salesman_id comes from the application, not from the bean, so every route in the
				// batch is stored under the current salesman.
				values.put("salesman_id", app.getSalesmanId());
				db.insertOrThrow("ot_route", null, values);
				Log.d("DBManager", "  insertIntoRouteTable " + "Route ID =  " + mRoute.getRouteId() + " Route Name = "
						+ mRoute.getName() + " ROUTE_DATE " + mRoute.getDate());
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		Log.i("DBManager", " insertIntoRouteTable:: Stop");
		return true;
	}

	// ot_route_retailer: Insert Route Retailer
	public boolean insertIntoRouteRetailerTable(List<RouteRetailerBean> mRouteRetailerList) {
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RouteRetailerBean mRouteRetailer : mRouteRetailerList) {
				ContentValues values = new ContentValues();
				values.put("route_id", mRouteRetailer.getRouteId());
				values.put("retailer_id", mRouteRetailer.getRetailerId());
				db.insertOrThrow("ot_route_retailer", null, values);
				Log.d("DBManager", "  insertIntoRouteRetailerTable " + "Route ID =  " + mRouteRetailer.getRouteId()
						+ " Retailer Id = " + mRouteRetailer.getRetailerId());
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
		}
		Log.i("DBManager", " insertIntoRouteRetailerTable:: Stop");
		return true;
	}

	// ot_retailers: Inserting Retailer List
	/**
	 * Stops at the first retailer with status "New": it is inserted and its row id is returned.
	 * Other retailers are updated by server retailer id, or inserted when no row matches.
	 * @return the row id of the new retailer, or -1 when none was added
	 */
	public long insertIntoRetailerTable(List<RetailerBean> mRetailerList) {
		Log.i("DBManager", "insertIntoRetailerTable :: Start");
		SQLiteDatabase db = null;
		// The date is read once, so every row in this batch gets the same last_updated_date.
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RetailerBean mRetailer : mRetailerList) {
				ContentValues values = new ContentValues();
				values.put("retailer_id", mRetailer.getRetailerId());
				values.put("server_retailer_id", mRetailer.getServerRetailerId());
				values.put("date_of_birth", mRetailer.getDob());
				values.put("address", mRetailer.getAddress());
				values.put("address2", mRetailer.getAddress2());
				values.put("city_name", mRetailer.getCityName());
				values.put("state_name", mRetailer.getStateName());
				values.put("city_id", mRetailer.getCityId());
				values.put("state_id", mRetailer.getStateId());
				values.put("provider", mRetailer.getProvider());
				values.put("contact_person_name", mRetailer.getContactPersonName());
				values.put("contact_person_phone_number", mRetailer.getContactPersonPhoneNumber());
				values.put("contact_person_name2", mRetailer.getContactPersonName2());
				values.put("contact_person_phone_number2", mRetailer.getContactPersonPhoneNumber2());
				values.put("name", mRetailer.getName());
				values.put("phone_number", mRetailer.getPhoneNumber());
				values.put("phone_number2", mRetailer.getPhoneNumber2());
				values.put("pincode", mRetailer.getPincode());
				values.put("latitude", mRetailer.getLatitude());
				values.put("longitude", mRetailer.getLongitude());
				values.put("location", mRetailer.getLocation());
				values.put("last_updated_date", currentDate);
				values.put("landline", mRetailer.getLandline());
				values.put("email", mRetailer.getEmail());
				values.put("status", mRetailer.getStatus());
				values.put("survey_status", mRetailer.getSurveyStatus());
				values.put("retailer_channel_id", mRetailer.getRetailerChannelId());
				values.put("retailer_display_outlet", mRetailer.getRetailerDisplayOutlet());
				values.put("retailer_route_id", mRetailer.getRetailerRouteId());
				values.put("retailer_walking_order_no", mRetailer.getRetailerWalkingOrderNo());
				// Checked before any row is written, so a "New" retailer ends the loop: it is
				// inserted, the transaction is marked successful and the method returns. Retailers
				// later in the list are never processed. A null status throws here, and the whole
				// batch is rolled back.
				if (mRetailer.getStatus().equalsIgnoreCase("New")) {
					values.put("accuracy", mRetailer.getAccuracy());
					values.put("provider", mRetailer.getProvider());
					values.put("retailer_distributor_id", mRetailer.getRetailerDistributorId());
					values.put("added_by_salesmanid", mRetailer.getAddedBySalesmanId());
					long rowId = db.insertOrThrow("ot_retailers", null, values);
					Log.d("DBManager", "Added New Retailer:New Row Inserted: RowId= " + rowId + " RETAILER_NAME "
							+ mRetailer.getName());
					// Use the new row id as the retailer id of the inserted row.
					values.clear();
					values.put("retailer_id", rowId);
					// Uses the SQLite row id from the insert as this row's retailer_id, so later
					// lookups by retailer_id find the new row. For example, rowId 57 sets
					// retailer_id to 57 where retailerLocalId is 57.
					db.update("ot_retailers", values, "retailerLocalId=?", new String[]{String.valueOf(rowId)});
					// Must come before the return. The finally block still runs endTransaction,
					// and without this call the insert and every earlier row in the batch would be
					// rolled back.
					db.setTransactionSuccessful();
					// returns the unique rowId in ot_retailers table
					return rowId;
				} else {
					// The key from getRetailerId is compared against the server_retailer_id
					// column. A row is inserted only when no stored row matches.
					int noOfRows = db.update("ot_retailers", values, "server_retailer_id=?",
							new String[]{mRetailer.getRetailerId()});
					if (noOfRows == 0) {
						db.insertOrThrow("ot_retailers", null, values);
						Log.d("DBManager", "  insertIntoRetailerTable " + "Retailer ID =  " + mRetailer.getRetailerId()
								+ " Retailer Name = " + mRetailer.getName());
					}
				}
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		// Reached when no "New" retailer was found or an exception rolled the batch back; both
		// cases return -1.
		return -1L;
	}

	// ot_retailers: Update Survey Status
	public void UpdateSurveyStatusInRetailerTableByRetailerId(String retailerId) {
		Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("survey_status", "C");
			db.update("ot_retailers", values, "retailer_id=?", new String[]{retailerId});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "UpdateSurveyStatusInRetailerTableByRetailerId :: Stop");
		}
	}

	// ot_retailers: Insert or update Retailer List
	/**
	 * Status "I" is stored as "pending" and status "D" as "D"; other statuses are not written.
	 */
	public void insertIntoRetailerNew(List<RetailerBean> mRetailerList, String salesmanId) {
		Log.i("DBManager", "insertIntoRetailerNew :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (RetailerBean mRetailer : mRetailerList) {
				ContentValues values = new ContentValues();
				values.put("retailer_id", mRetailer.getRetailerId());
				values.put("server_retailer_id", mRetailer.getServerRetailerId());
				values.put("date_of_birth", mRetailer.getDob());
				values.put("address", mRetailer.getAddress());
				values.put("address2", mRetailer.getAddress2());
				values.put("city_name", mRetailer.getCityName());
				values.put("state_name", mRetailer.getStateName());
				values.put("city_id", mRetailer.getCityId());
				values.put("state_id", mRetailer.getStateId());
				values.put("provider", mRetailer.getProvider());
				values.put("contact_person_name", mRetailer.getContactPersonName());
				values.put("contact_person_phone_number", mRetailer.getContactPersonPhoneNumber());
				values.put("contact_person_name2", mRetailer.getContactPersonName2());
				values.put("contact_person_phone_number2", mRetailer.getContactPersonPhoneNumber2());
				values.put("name", mRetailer.getName());
				values.put("phone_number", mRetailer.getPhoneNumber());
				values.put("phone_number2", mRetailer.getPhoneNumber2());
				values.put("pincode", mRetailer.getPincode());
				values.put("latitude", mRetailer.getLatitude());
				values.put("longitude", mRetailer.getLongitude());
				values.put("location", mRetailer.getLocation());
				values.put("last_updated_date", currentDate);
				values.put("added_by_salesmanid", salesmanId);
				values.put("survey_status", mRetailer.getSurveyStatus());
				// Any status other than "I" or "D" leaves the status column out. An update then
				// keeps the stored status, and an insert leaves the column to its default.
				if (mRetailer.getStatus().equals("I")) {
					values.put("status", "pending");
				} else if (mRetailer.getStatus().equals("D")) {
					values.put("status", "D");
				}
				// Upsert keyed on server_retailer_id. It works as one update-or-insert only
				// because the batch runs inside a single transaction.
				int noOfRows = db.update("ot_retailers", values, "server_retailer_id=?",
						new String[]{mRetailer.getRetailerId()});
				if (noOfRows == 0) {
					db.insertOrThrow("ot_retailers", null, values);
					Log.d("DBManager", "  insertIntoRetailerTable " + "Retailer ID =  " + mRetailer.getRetailerId()
							+ " Retailer Name = " + mRetailer.getName());
				}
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerNew :: Stop");
		}
	}

	/**
	 * The name is compared case-insensitively; phone, city and state must match exactly. Returns
	 * false when a query error occurs, and the same false when no match is found.
	 */
	public boolean checkRetailerExistOrNot(String retailerName, String phoneNumber, String stateId, String cityId) {
		Log.i("DBManager", "check retailer exists or not :: Start");
		boolean checkExistOrNot = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// Only reads from the database, so no transaction is opened; only the cursor needs
			// closing.
			db = this.getWritableDatabase();
			String query = "select * from ot_retailers where name COLLATE NOCASE  = ? COLLATE NOCASE  and phone_number = ?"
					+ " and city_id = ? and state_id = ?";
			// String.valueOf turns a null argument into the text "null", so a null parameter
			// matches only rows storing that literal text, never SQL NULL.
			cursor = db.rawQuery(query, new String[]{String.valueOf(retailerName), String.valueOf(phoneNumber),
					String.valueOf(cityId), String.valueOf(stateId)});
			if (cursor.getCount() >= 1) {
				checkExistOrNot = true;
			} else {
				checkExistOrNot = false;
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
			Log.i("DBManager", "check retailer exists or not :: Stop");
		}
		return checkExistOrNot;
	}

	// ot_category Insert category list
	public boolean insertIntoCategoryTable(List<CategoryBean> mCategoryList) {
		Log.i("DBManager", "insertIntoCategoryTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			// Read inside the try, so a failure here is caught and rolls back like any row
			// failure.
			String currentDate = utility.getCurrentDate();
			for (CategoryBean mCategory : mCategoryList) {
				ContentValues values = new ContentValues();
				values.put("category_id", mCategory.getCategoryId());
				values.put("category_name", mCategory.getName());
				values.put("status", mCategory.getStatus());
				values.put("category_code", mCategory.getCatCode());
				values.put("category_last_updated_date", currentDate);
				values.put("prn_cat_id", mCategory.getParentCatId());
				int noOfRows = db.update("ot_category", values, "category_id=?",
						new String[]{mCategory.getCategoryId()});
				Log.d("DBManager", "  Update : insertIntoCategoryTable " + "CATEGORY_ID = " + mCategory.getCategoryId()
						+ "CATEGORY_NAME = " + mCategory.getName());
				if (noOfRows == 0) {
					db.insertOrThrow("ot_category", null, values);
					Log.d("DBManager", "  insertIntoCategoryTable " + "CATEGORY_ID = " + mCategory.getCategoryId()
							+ "CATEGORY_NAME = " + mCategory.getName());
				}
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoCategoryTable :: Stop");
		}
		return true;
	}

	// ot_item Insert only items not yet stored; returns their ids
	public List<String> insertNewItemIntoItemTable(List<ItemBean> mItemlist) {
		Log.i("DBManager", "insertNewItemIntoItemTable :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		// The initial capacity of 2 only sizes the list at the start; it grows as items are added.
		List<String> newItemList = new ArrayList<String>(2);
		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (ItemBean mItem : mItemlist) {
				String query = " select name from ot_item where item_id = ?";
				// This inner catch keeps a failed item from aborting the loop. The failed item is
				// skipped, is not added to the returned list, and the rest of the batch still
				// commits.
				try {
					cursor = db.rawQuery(query, new String[]{String.valueOf(mItem.getItemId())});
					// Only item ids with no stored row are inserted. Existing items are never
					// updated here; insertIntoItemTable updates them.
					if (cursor.getCount() == 0) {
						ContentValues values = new ContentValues();
						values.put("item_id", mItem.getItemId());
						values.put("category_id", mItem.getCategoryId());
						values.put("name", mItem.getName());
						values.put("code", mItem.getCode());
						values.put("itemSize", mItem.getItemSize());
						values.put("status", mItem.getStatus());
						values.put("lastUpdatedDate", currentDate);
						db.insertOrThrow("ot_item", null, values);
						Log.d("DBManager", "Inserted ITEM NAME = " + mItem.getName() + " ITEM ID =  " + mItem.getItemId());
						newItemList.add(mItem.getItemId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
			db.setTransactionSuccessful();
			// Returning from inside the try still runs the finally block, so endTransaction
			// commits before the caller gets the list.
			return newItemList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertNewItemIntoItemTable :: Stop");
		}
		// Reached only after the outer catch. The transaction was rolled back, but the list keeps
		// any ids added before the failure.
		return newItemList;
	}

	// ot_item Insert Item list
	public boolean insertIntoItemTable(List<ItemBean> mItemList) {
		Log.i("DBManager", "insertIntoItemTable :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (ItemBean mItem : mItemList) {
				ContentValues values = new ContentValues();
				values.put("item_id", mItem.getItemId());
				values.put("category_id", mItem.getCategoryId());
				values.put("name", mItem.getName());
				values.put("code", mItem.getCode());
				values.put("itemSize", mItem.getItemSize());
				values.put("status", mItem.getStatus());
				values.put("lastUpdatedDate", currentDate);
				values.put("prn_cat_id", mItem.getParentCatId());
				int noOfRows = db.update("ot_item", values, "item_id=?", new String[]{mItem.getItemId()});
				if (noOfRows == 0) {
					db.insertOrThrow("ot_item", null, values);
					Log.d("DBManager", "Inserted ITEM NAME = " + mItem.getName() + " ITEM ID =  " + mItem.getItemId());
				}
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoItemTable :: Stop");
		}
		return true;
	}

	// ot_salesman_category: Insert Salesman category list
	public boolean insertIntoSalesmanCategoryTable(List<SalesmanCategoryBean> mSalesmanCategoryList) {
		Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (SalesmanCategoryBean mSalesmanCategory : mSalesmanCategoryList) {
				ContentValues values = new ContentValues();
				values.put("salesman_id", mSalesmanCategory.getSalesmanId());
				values.put("category_id", mSalesmanCategory.getCategoryId());
				db.insertOrThrow("ot_salesman_category", null, values);
				Log.d("DBManager", "  insertIntoSalesmanCategoryTable " + "SALESMAN_CATEGORY_SALESMAN_ID = "
						+ mSalesmanCategory.getSalesmanId() + "SALESMAN_CATEGORY_CATEGORY_ID = "
						+ mSalesmanCategory.getCategoryId());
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
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoSalesmanCategoryTable:: Stop");
		}
		return true;
	}

}
