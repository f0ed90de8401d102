package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.dao.ColorMasterBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.ItemColorBean;
import com.fennevex.gopal.dao.PriceCityApplicable;
import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.PtrDetails;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.List;

/**
 * Helper whose write methods each upsert one list of records into one table inside a single
 * transaction. The tables are ot_price, ot_ptr_details, ot_price_city_applicable,
 * ot_item_color_master, ot_item_color, ot_distributor_master and ot_distributor_category.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * Must be set before any method that stamps a date is called. Its getCurrentDate() runs
	 * outside the try block, so a failure there reaches the caller rather than the catch.
	 */
	Utility utility;

	// Update PriceMaster Table
	public boolean updateIntoPriceMaster(List<PriceMaster> mPriceMasterList) {
		Log.i("DBManager", "updateIntoPriceMaster :: Start");
		SQLiteDatabase db = null;
		// Read once per batch, so every row written in this call gets the same
		// price_last_updated_date.
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			// All rows in the list commit together or not at all. Any exception skips
			// setTransactionSuccessful, and endTransaction in finally then rolls back every row
			// already written in this call.
			db.beginTransaction();
			for (PriceMaster mPriceMaster : mPriceMasterList) {

				ContentValues values = new ContentValues();
				values.put("price_id", mPriceMaster.getPriceId());
				values.put("item_id", mPriceMaster.getItemId());
				values.put("price_mrp", mPriceMaster.getPriceMRP());
				values.put("price_dp", mPriceMaster.getPriceDP());
				values.put("start_date", mPriceMaster.getStartDate());
				values.put("end_date", mPriceMaster.getEndDate());
				values.put("status", mPriceMaster.getStatus());
				values.put("price_last_updated_date", currentDate);

				// Only records whose status is "New" or "Update" are written; any other status
				// leaves the row untouched. A null status throws here, and the catch rolls back
				// the batch.
				if (mPriceMaster.getLastUpdatedStatus().toString().equals("New")) {
					// Upsert: update by price_id first, and insert only when no row matched.
					// Running a "New" record twice therefore updates the existing row instead of
					// adding a duplicate.
					int noOfRows = db.update("ot_price",
							values, "price_id=?",
							new String[] { mPriceMaster.getPriceId() });
					if (noOfRows == 0) {
						// insertOrThrow raises SQLException if the row breaks a table constraint,
						// which ends the loop and discards the whole batch.
						db.insertOrThrow("ot_price", null, values);
						Log.d("DBManager","  insertIntoPriceMaster Table PRICE_ID = "+ mPriceMaster.getPriceId());
					} else {
						Log.d("DBManager","  Update : IntoPriceMaster Table PRICE_ID = "+ mPriceMaster.getPriceId());
					}
				} else if (mPriceMaster.getLastUpdatedStatus().toString().equals("Update")) {
					int noOfRows = db.update("ot_price",
							values, "price_id=?",
							new String[] { mPriceMaster.getPriceId() });
					if (noOfRows == 0) {
						db.insertOrThrow("ot_price", null, values);
						Log.d("DBManager","  insertIntoPriceMaster Table PRICE_ID = "+ mPriceMaster.getPriceId());
					} else {
						Log.d("DBManager","  Update : IntoPriceMaster Table PRICE_ID = "+ mPriceMaster.getPriceId());
					}

				}
			}
			// Marks the batch for commit. The commit itself happens in endTransaction in the
			// finally block.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				// Logs whether this thread still holds the database lock, to help trace lock
				// contention when a write fails.
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			// Skipped when getWritableDatabase threw, since no transaction was begun on a null
			// handle.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "updateIntoPriceMaster :: Stop");
		}

	}

	/**
	 * Same upsert as updateIntoPriceMaster, but it writes every record regardless of its
	 * last-updated status. An empty list commits an empty transaction and returns true.
	 */
	public boolean insertIntoPriceMasterTable(List<PriceMaster> mPriceMasterList) {
		Log.i("DBManager", "insertIntoPriceMasterTable :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (PriceMaster mPriceMaster : mPriceMasterList) {

				ContentValues values = new ContentValues();
				values.put("price_id", mPriceMaster.getPriceId());
				values.put("item_id", mPriceMaster.getItemId());
				values.put("price_mrp", mPriceMaster.getPriceMRP());
				values.put("price_dp", mPriceMaster.getPriceDP());
				values.put("start_date", mPriceMaster.getStartDate());
				values.put("end_date", mPriceMaster.getEndDate());
				values.put("status", mPriceMaster.getStatus());
				values.put("price_last_updated_date", currentDate);

				// Keyed on price_id. For example, with two records for price_id "7", the first
				// inserts the row and the second overwrites it, so the later record wins.
				int noOfRows = db.update("ot_price", values,
						"price_id=?",
						new String[] { mPriceMaster.getPriceId() });
				if (noOfRows == 0) {
					db.insertOrThrow("ot_price", null, values);
					Log.d("DBManager",
							"  insertIntoPriceMaster Table PRICE_ID = "
									+ mPriceMaster.getPriceId());
				} else {
					Log.d("DBManager",
							"  Update : IntoPriceMaster Table PRICE_ID = "
									+ mPriceMaster.getPriceId());
				}
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoPriceMasterTable :: Stop");
		}

	}

	// Update into PtrDetails Table
	public boolean updateIntoPtrDetailsTable(List<PtrDetails> mPtrDetailsList) {
		Log.i("DBManager", "updateIntoPtrDetailsTable :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (PtrDetails mPtrDetails : mPtrDetailsList) {

				ContentValues values = new ContentValues();

				values.put("ptr_id", mPtrDetails.getPtrId());
				values.put("item_id", mPtrDetails.getItemId());
				values.put("price", mPtrDetails.getPrice());
				values.put("city_id", mPtrDetails.getCityId());
				values.put("start_date", mPtrDetails.getStartDate());
				values.put("end_date", mPtrDetails.getEndDate());
				values.put("status", mPtrDetails.getStatus());
				values.put("lastUpdatedDate", currentdate);

				// A null status throws here and rolls back every PTR row written so far in this
				// call.
				if (mPtrDetails.getLastUpdatedStatus().toString()
						.equals("New")) {
					int noOfRows = db.update("ot_ptr_details",
							values, "ptr_id=?",
							new String[] { mPtrDetails.getPtrId() });
					if (noOfRows == 0) {
						db.insertOrThrow("ot_ptr_details", null, values);
						Log.d("DBManager","insert PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
					} else {
						Log.d("DBManager","Update PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
					}
				} else if (mPtrDetails.getLastUpdatedStatus().toString().equals("Update")) {
					// Matched rows are overwritten in full, including city_id and the start and
					// end dates.
					int noOfRows = db.update("ot_ptr_details", values, "ptr_id=?", new String[] { mPtrDetails.getPtrId() });
					if (noOfRows == 0) {
						db.insertOrThrow("ot_ptr_details", null, values);
						Log.d("DBManager","insert PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
					} else {
						Log.d("DBManager","Update PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
					}

				}

			}

			db.setTransactionSuccessful();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		}

		finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "updateIntoPtrDetailsTable :: Stop");
		}
	}

	/**
	 * Writes every PTR record regardless of status, using the same update-then-insert on ptr_id.
	 */
	public boolean insertIntoPtrDetailsTable(List<PtrDetails> mPtrDetailsList) {
		Log.i("DBManager", "insertIntoPtrDetailsTable :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (PtrDetails mPtrDetails : mPtrDetailsList) {

				ContentValues values = new ContentValues();

				values.put("ptr_id", mPtrDetails.getPtrId());
				values.put("item_id", mPtrDetails.getItemId());
				values.put("price", mPtrDetails.getPrice());
				values.put("city_id", mPtrDetails.getCityId());
				values.put("start_date", mPtrDetails.getStartDate());
				values.put("end_date", mPtrDetails.getEndDate());
				values.put("status", mPtrDetails.getStatus());
				values.put("lastUpdatedDate", currentdate);

				int noOfRows = db.update("ot_ptr_details", values, "ptr_id=?", new String[] { mPtrDetails.getPtrId() });
				if (noOfRows == 0) {
					db.insertOrThrow("ot_ptr_details", null, values);
					Log.d("DBManager","insert PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
				} else {
					Log.d("DBManager","Update PTR Details : PTR_ID  = "+ mPtrDetails.getPtrId());
				}

			}

			db.setTransactionSuccessful();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		}

		finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoPtrDetailsTable :: Stop");
		}
	}

	// Update into PriceCityApplicable Table
	public boolean insertIntoPriceCityApplicableTable(List<PriceCityApplicable> mPriceCityApplicableList) {
		Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Start");
		SQLiteDatabase db = null;
		String currentDate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (PriceCityApplicable mPriceCityApplicable : mPriceCityApplicableList) {

				ContentValues values = new ContentValues();

				values.put("city_id", mPriceCityApplicable.getCityId());
				values.put("price_type",mPriceCityApplicable.getPriceType());
				values.put("lastupdateddate", currentDate);

				// When several records share a city_id, the first inserts the row and each later
				// one updates it within the same transaction.
				int noOfRows = db.update("ot_price_city_applicable", values, "city_id=?", new String[] { mPriceCityApplicable.getCityId() });
				if (noOfRows == 0) {
					db.insertOrThrow("ot_price_city_applicable", null, values);
					Log.d("DBManager","insertIntoPriceCityApplicableTable : CITY_ID = "+ mPriceCityApplicable.getCityId());
				} else {
					Log.d("DBManager","Update : insertIntoPriceCityApplicableTable : CITY_ID = "+ mPriceCityApplicable.getCityId());
				}

			}

			db.setTransactionSuccessful();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		}

		finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoPriceCityApplicableTable :: Stop");
		}
	}

	/**
	 * APPLICATION DATA Tables:
	 *************************************************** Update into
	 * ItemColorMaster Table
	 ********************************************************************/

	public boolean insertIntoColorMasterTable(List<ColorMasterBean> mColorList) {
		Log.i("DBManager", "insertIntoColorMasterTable :: Start");
		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (ColorMasterBean mColor : mColorList) {

				ContentValues values = new ContentValues();

				values.put("color_id", mColor.getColorId());
				values.put("color_code", mColor.getColorCode());
				values.put("color_desc", mColor.getColorDesc());

				// "New" colors go straight to insert without checking for an existing row. Any
				// constraint violation throws and rolls back the whole color batch.
				if (mColor.getLastUpdatedStatus().toString().equals("New")) {
					db.insertOrThrow("ot_item_color_master", null,values);
					Log.d("DBManager","insertIntoColorMasterTable: COLOR-ID = "+ mColor.getColorId());

				} else if (mColor.getLastUpdatedStatus().toString().equals("Update")) {
					// "Update" colors fall back to insert when no row has that color_id.
					int noOfRows = db.update("ot_item_color_master", values, "color_id=?", new String[] { mColor.getColorId() });
					if (noOfRows == 0) {
						db.insertOrThrow("ot_item_color_master", null,values);
						Log.d("DBManager","insertIntoColorMasterTable: COLOR-ID = "+ mColor.getColorId());

					} else {
						Log.d("DBManager","Update : insertIntoColorMasterTable: COLOR-ID = "+ mColor.getColorId());
					}

				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoColorMasterTable :: Stop");
		}
	}

	/**
	 * Rows are keyed on the item_id and color_id pair, so one item can hold many colors.
	 */
	public boolean insertIntoItemColorTable(List<ItemColorBean> mItemColorList) {
		Log.i("DBManager", "insertIntoItemColorTable :: Start");
		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (ItemColorBean mItemColor : mItemColorList) {

				ContentValues values = new ContentValues();

				values.put("item_id", mItemColor.getItemId());
				values.put("color_id", mItemColor.getColorId());
				// The value stored in quantity is whatever getColorId returns.
				values.put("quantity", mItemColor.getColorId());

				// A matched row is rewritten with the same values and is not logged; only new
				// inserts are logged with their row id.
				int noOfRows = db.update("ot_item_color", values, "item_id=? and color_id=?",
						new String[] { mItemColor.getItemId(),mItemColor.getColorId() });
				if (noOfRows == 0) {
					long rowId = db.insertOrThrow("ot_item_color",
							null, values);
					Log.d("DBManager",
							"TABLE_ITEM_COLOR: New Row Inserted: RowId= "
									+ rowId);
				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoItemColorTable :: Stop");
		}
	}

	// Update Distributor into Distributor Master Table
	public boolean updateIntoDistributorMasterTable(List<DistributorMasterBean> mDistributorList) {
		Log.i("DBManager", "updateIntoDistributorMasterTable :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (DistributorMasterBean mDistributor : mDistributorList) {

				ContentValues values = new ContentValues();

				values.put("distributor_id",mDistributor.getDistributorId());
				values.put("name", mDistributor.getName());
				values.put("address", mDistributor.getAddress());
				values.put("address2", mDistributor.getAddress2());
				values.put("city", mDistributor.getCity());
				values.put("distributor_last_updated_date",	currentdate);
				values.put("state_id", mDistributor.getStateId());
				values.put("status", mDistributor.getStatus());
				values.put("distributor_location",	mDistributor.getDistributorLocation());

				// Every column is overwritten on match, including status and distributor_location.
				int noOfRows = db.update("ot_distributor_master",
						values, "distributor_id=?",
						new String[] { mDistributor.getDistributorId() });
				if (noOfRows == 0) {
					long rowId = db.insertOrThrow(
							"ot_distributor_master", null, values);
					Log.d("DBManager",
							"TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= "
									+ rowId);
				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "updateIntoDistributorMasterTable :: Stop");
		}
	}

	/**
	 * Performs the same upsert on the same table and key as updateIntoDistributorMasterTable.
	 */
	public boolean insertIntoDistributorMasterTable(List<DistributorMasterBean> mDistributorList) {
		Log.i("DBManager", " insertIntoDistributorMasterTable:: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (DistributorMasterBean mDistributor : mDistributorList) {

				ContentValues values = new ContentValues();

				values.put("distributor_id",mDistributor.getDistributorId());
				values.put("name", mDistributor.getName());
				values.put("address", mDistributor.getAddress());
				values.put("address2", mDistributor.getAddress2());
				values.put("city", mDistributor.getCity());
				values.put("distributor_last_updated_date",	currentdate);
				values.put("state_id", mDistributor.getStateId());
				values.put("status", mDistributor.getStatus());
				values.put("distributor_location",mDistributor.getDistributorLocation());

				// Two records with the same distributor_id give one row holding the values of the
				// later record.
				int noOfRows = db.update("ot_distributor_master", values, "distributor_id=?", new String[] { mDistributor.getDistributorId() });
				if (noOfRows == 0) {
					long rowId = db.insertOrThrow("ot_distributor_master", null, values);
					Log.d("DBManager", "TABLE_DISTRIBUTOR_MASTER:New Row Inserted: RowId= "+ rowId);
				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", " insertIntoDistributorMasterTable:: Stop");
		}
	}

	/**
	 * Maps distributors to categories, one row per distributor_id and category_id pair. No date
	 * column is written.
	 */
	public boolean insertIntoDistributorCategoryTable(List<DistributorCategoryBean> mDistributorCategoryList) {

		Log.i("DBManager", "insertIntoDistributorCategoryTable :: Start");
		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			for (DistributorCategoryBean mDistributorCategory : mDistributorCategoryList) {

				ContentValues values = new ContentValues();

				values.put("distributor_id",mDistributorCategory.getDistributorId());
				values.put("category_id",mDistributorCategory.getCategoryId());
				values.put("prn_cat_id", mDistributorCategory.getParentCatId());

				// On a match, only prn_cat_id changes, because the two key columns are rewritten
				// with the values they already hold.
				int noOfRows = db.update("ot_distributor_category",
						values, "distributor_id=? and category_id=?",
						new String[] { mDistributorCategory.getDistributorId(),
								mDistributorCategory.getCategoryId() });
				if (noOfRows == 0) {
					long rowId = db.insertOrThrow(
							"ot_distributor_category", null, values);
					Log.d("DBManager",
							"TABLE_DISTRIBUTOR_CATEGORY: New Row Inserted: RowId= "
									+ rowId);
				}

			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoDistributorCategoryTable :: Stop");
		}
	}
}
