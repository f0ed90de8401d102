package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Process;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.gopal.dao.TargetIncentiveMasterDAO;
import com.fennevex.gopal.dao.TargetsIncentivesShowDAO;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class DBManager deals with all columns and rows of tables and perform all
 * database operation like insert,update,delete,retrieve
 */
public class DBManager extends SQLiteOpenHelper {

    SoloApplication app;

    Utility utility;

    /**
     * Counts the rows in ot_current_opning_transaction_temp by reading every row of the table. It
     * returns 0 both when the table is empty and when the query throws, so a caller cannot tell
     * the two apart.
     */
    public int getCurrentOpeningStockTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cur = null;
        try {
            db = this.getWritableDatabase();
            cur = db.query("ot_current_opning_transaction_temp", null,
                    null, null, null, null, null);
            // moveToFirst is false on an empty cursor, and the count is read only when at least
            // one row exists.
            if (cur.moveToFirst()) {
                return cur.getCount();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Errors are logged and swallowed here. The declared throws Exception is never reached
            // from this catch.
            return 0;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            Log.i("DBManager", "getCurrentOpeningStockTransactionTemp :: Stop");
        }
    }

    /**
     * Creates Targets Incentives Master table.
     *
     * @param db the db
     */
    void createTargetsIncentivesMasterTable(final SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Start");
        String createTargetsIncentivesMasterTable = "create table "
                + "table_targets_incentives_master" + "("
                + "targets_incentives_master_target_incentive_id" + " text,"
                + "targets_incentives_master_type" + " text,"
                + "targets_incentives_master_short_desc" + " text,"
                + "targets_incentives_master_long_desc" + " text,"
                + "targets_incentives_master_duration_id" + " text,"
                + "targets_incentives_master_salesman_id" + " text,"
                + "targets_incentives_master_minimum_value" + " text,"
                + "targets_incentives_master_duration" + " text,"
                + "targets_incentives_master_start_date" + " text,"
                + "targets_incentives_master_end_date" + " text,"
                + "targets_incentives_master_reward_amount" + " text,"
                + "targets_incentives_master_date" + " text" + ");";
        db.execSQL(createTargetsIncentivesMasterTable);
        Log.i("DBManager", "createTargetsIncentivesMasterTable :: Stop");
    }

    /**
     * Creates Targets Incentives Achieved Master table.
     *
     * @param db the db
     */
    void createTargetsIncentivesAchievedMasterTable(final SQLiteDatabase db) {
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Start");
        String createTargetsIncentivesAchievedMasterTable = "create table "
                + "table_targets_incentives_achieved_master" + "("
                + "targets_incentives_achieved_master_target_incentive_id"
                + " text,"
                + "targets_incentives_achieved_master_duration_id"
                + " text,"
                + "targets_incentives_achieved_master_salesman_id"
                + " text,"
                + "targets_incentives_achieved_master_ach_value"
                + " text,"
                + "targets_incentives_achieved_master_date" + " text" + ");";
        db.execSQL(createTargetsIncentivesAchievedMasterTable);
        Log.i("DBManager", "createTargetsIncentivesAchievedMasterTable :: Stop");
    }

    /**
     * Insert into targets incentives master table.
     *
     * @param mTargetIncentiveMasterList the target incentive master list
     * @return true, also when the insert failed
     */
    public boolean insertIntoTargetsIncentivesMasterTable(
            final List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList) {
        Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All rows in the list go into one transaction. If any insertOrThrow fails, the
            // transaction is never marked successful, and endTransaction rolls back every row of
            // this batch, not just the failing one.
            db.beginTransaction();
            long row = 0;
            for (TargetIncentiveMasterDAO mTargetIncentiveMaster : mTargetIncentiveMasterList) {
                ContentValues values = new ContentValues();
                values.put("targets_incentives_master_target_incentive_id",
                        mTargetIncentiveMaster.getTargetIncentiveId());
                values.put("targets_incentives_master_type",
                        mTargetIncentiveMaster.getType());
                values.put("targets_incentives_master_short_desc",
                        mTargetIncentiveMaster.getShortDesc());
                values.put("targets_incentives_master_long_desc",
                        mTargetIncentiveMaster.getLongDesc());
                values.put("targets_incentives_master_duration_id",
                        mTargetIncentiveMaster.getDurationId());
                values.put("targets_incentives_master_salesman_id",
                        mTargetIncentiveMaster.getSalesmanId());
                values.put("targets_incentives_master_minimum_value",
                        mTargetIncentiveMaster.getMinimumValue());
                values.put("targets_incentives_master_duration",
                        mTargetIncentiveMaster.getDuration());
                values.put("targets_incentives_master_start_date",
                        mTargetIncentiveMaster.getStartDate());
                values.put("targets_incentives_master_end_date",
                        mTargetIncentiveMaster.getEndDate());
                values.put("targets_incentives_master_reward_amount",
                        mTargetIncentiveMaster.getRewardAmount());
                values.put("targets_incentives_master_date",
                        mTargetIncentiveMaster.getDate());

                // insertOrThrow is used so that a failed row raises an exception and aborts the
                // whole batch. A plain insert would return -1 and let the loop continue.
                row = db.insertOrThrow("table_targets_incentives_master", null,
                        values);
                Log.d("DBManager", "insertIntoTargetsIncentivesMasterTable RowId= "
                        + row + " TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID "
                        + mTargetIncentiveMaster.getTargetIncentiveId());
            }
            // This must stay the last statement in the try. Anything that throws after it would
            // still let endTransaction commit.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // The result is true on failure as well, so callers cannot use it to detect a
            // rolled-back batch. The stack trace in the log is the only trace of the failure.
            return true;
        } finally {
            if (db != null) {
                // endTransaction runs on both paths. It commits only if setTransactionSuccessful
                // was reached, and otherwise rolls back. The db null check covers
                // getWritableDatabase throwing before any transaction was begun.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTargetsIncentivesMasterTable :: Stop");
        }
    }

    /**
     * Insert into targets incentives achieved master table.
     *
     * @param mTargetIncentiveAchievedMasterList the target incentive achieved master list
     * @return true, also when the insert failed
     */
    public boolean insertIntoTargetsIncentivesAchievedMasterTable(
            final List<TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList) {
        Log.i("DBManager",
                "insertIntoTargetsIncentivesAchievedMasterTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // This follows the same all-or-nothing batch rule as the targets master insert. An
            // empty list commits an empty transaction and returns true.
            db.beginTransaction();
            long row = 0;
            for (TargetIncentiveAchievedMasterDAO mTargetIncentiveAchievedMaster : mTargetIncentiveAchievedMasterList) {
                ContentValues values = new ContentValues();
                values.put(
                        "targets_incentives_achieved_master_target_incentive_id",
                        mTargetIncentiveAchievedMaster.getTargetIncentiveId());
                values.put(
                        "targets_incentives_achieved_master_duration_id",
                        mTargetIncentiveAchievedMaster.getDurationId());
                values.put(
                        "targets_incentives_achieved_master_salesman_id",
                        mTargetIncentiveAchievedMaster.getSalesmanId());
                values.put(
                        "targets_incentives_achieved_master_ach_value",
                        mTargetIncentiveAchievedMaster.getAchVal());
                values.put(
                        "targets_incentives_achieved_master_date",
                        mTargetIncentiveAchievedMaster.getDate());

                row = db.insertOrThrow(
                        "table_targets_incentives_achieved_master", null, values);
                Log.d("DBManager",
                        "insertIntoTargetsIncentivesAchievedMasterTable RowId= "
                                + row
                                + " TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID "
                                + mTargetIncentiveAchievedMaster
                                .getTargetIncentiveId());
            }
            // Marks the batch for commit only after every row was inserted without an exception.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Returns true even though the transaction will roll back in finally.
            return true;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTargetsIncentivesAchievedMasterTable :: Stop");
        }
    }

    /**
     * Deletes all row of targets Incentives Master table.
     *
     * @throws Exception the exception
     */
    public void deleteAllRowOfTargetIncentiveMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTargetIncentiveMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // A null where clause deletes every row of the table.
            db.delete("table_targets_incentives_master", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Unlike the insert and query methods, delete failures are rethrown to the caller
            // after logging.
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfTargetIncentiveMaster :: Stop");
        }
    }

    /**
     * Delete all list of targets Incentives Achieved Master table.
     *
     * @throws Exception the exception
     */
    public void deleteAllRowOfTargetIncentiveAchievedMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTargetIncentiveAchievedMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("table_targets_incentives_achieved_master", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager",
                    "deleteAllRowOfTargetIncentiveAchievedMaster :: Stop");
        }
    }

    /**
     * Gets Target Incentive List by salesman id.
     *
     * @param salesmanId the salesman id
     * @param date       the date
     * @param type       the type
     * @return the target incentive list by salesman id
     */
    public List<TargetsIncentivesShowDAO> getTargetIncentiveListBySalesmanId(
            String salesmanId, String date, String type) {
        Log.i("DBManager", "getTargetIncentiveListBySalesmanId :: Start");
        List<TargetsIncentivesShowDAO> mTargetsIncentivesList = new ArrayList<TargetsIncentivesShowDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            // This is a left join, so every master row for the salesman, date and type is returned
            // even when no achieved row exists. In that case ach_value is null. The join matches
            // only on duration_id and salesman_id, not on target_incentive_id. If several achieved
            // rows share a duration and salesman, each master row appears once per such row.
            String query = "select tim.*, tiam."
                    + "targets_incentives_achieved_master_ach_value"
                    + " from "
                    + "table_targets_incentives_master"
                    + " as tim left join "
                    + "table_targets_incentives_achieved_master"
                    + " as tiam on tim."
                    + "targets_incentives_master_duration_id"
                    + " = tiam."
                    + "targets_incentives_achieved_master_duration_id"
                    + " and tim."
                    + "targets_incentives_master_salesman_id"
                    + " = tiam."
                    + "targets_incentives_achieved_master_salesman_id"
                    + " where tim." + "targets_incentives_master_salesman_id"
                    + " = ? and tim."
                    + "targets_incentives_master_date" + " = ?"
                    + " and tim." + "targets_incentives_master_type" + " = ?";
            // The arguments are bound in the order of the three placeholders: salesmanId, date,
            // then type. All columns are text, so the date must match the stored string exactly.
            cursor = db.rawQuery(query, new String[]{salesmanId, date, type});
            while (cursor.moveToNext()) {
                TargetsIncentivesShowDAO object = new TargetsIncentivesShowDAO();
                object.setShortDesc(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_short_desc")));
                object.setLongDesc(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_long_desc")));
                object.setType(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_type")));
                object.setMinimumValue(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_minimum_value")));
                object.setRewardAmount(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_reward_amount")));
                object.setStartDate(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_start_date")));
                object.setEndDate(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_end_date")));
                // This can be null for master rows with no matching achieved row, because of the
                // left join.
                object.setAchievedValue(cursor
                        .getString(cursor
                                .getColumnIndex("targets_incentives_achieved_master_ach_value")));
                object.setDuration(cursor.getString(cursor
                        .getColumnIndex("targets_incentives_master_duration")));
                mTargetsIncentivesList.add(object);
            }
            return mTargetsIncentivesList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // On error, the rows read before the failure are still returned, so a partial list is
            // possible.
            return mTargetsIncentivesList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTargetIncentiveListBySalesmanId :: Stop");
        }
    }

    /**
     * Creates table of stock of NDC and distributor.
     *
     * @param db the db
     */
    public void createTableOfStockOfNdcAndDistributor(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Start");
        // row_id is the only key. Nothing in the schema stops duplicate item_id, dis_id and
        // size_id rows. Uniqueness of that triple is kept only by the update-then-insert logic in
        // insertIntoStockTable.
        String create_table_stock = "create table " + "stock_ndc_dis"
                + "("
                + "row_id" + " integer primary key autoincrement,"
                + "item_id" + " text," + "code"
                + " text," + "size_id" + " text,"
                + "size_code" + " text,"
                + "ndc_stc_vl" + " text,"
                + "dis_stc_vl" + " text,"
                + "dis_id" + " text,"
                + "stc_ttl" + " text,"
                + "l_up_date" + " text,"
                + "category_id" + " text,"
                + "prn_cat_id" + " text" + ");";
        db.execSQL(create_table_stock);
        Log.i("DBManager", "createTableOfStockOfNdcAndDistributor :: Stop");
    }

    /**
     * Inserts values into stock table.
     *
     * @param mStockList the stock list
     * @return true, also when the insert failed
     */
    public boolean insertIntoStockTable(List<StockBean> mStockList) {
        Log.i("DBManager", "insertIntoStockTable :: Start");
        SQLiteDatabase db = null;
        // The date is taken once, so every row written in this call gets the same l_up_date.
        String currentDate = utility.getCurrentDate();
        int noOfRows;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            long rowId;
            // An empty last-update date is treated as meaning the table has never been filled.
            // This value is read once before the loop, so it selects the branch for the whole
            // batch, even though the loop sets the date.
            String isLastUpdatDateAvailable = app.getStockLastUpdateDate();
            for (StockBean mStock : mStockList) {
                ContentValues values = new ContentValues();
                values.put("item_id", mStock.getItemIdStock());
                values.put("code", mStock.getItemCodeStock());
                values.put("size_id", mStock.getSizeIdStock());
                values.put("size_code", mStock.getSizeCodeStock());
                values.put("ndc_stc_vl",
                        mStock.getNdcStockQunatity());
                values.put("dis_stc_vl",
                        mStock.getDistributorStockQuantity());
                values.put("dis_id",
                        mStock.getDistributorIdStock());
                values.put("stc_ttl",
                        mStock.getStockTotalQuantity());
                values.put("l_up_date", currentDate);
                values.put("category_id", mStock.getCategoryIdStock());
                values.put("prn_cat_id",
                        mStock.getParentCategoryIdStock());
                // First fill: rows are inserted without checking for an existing match. If the
                // table already holds rows while the stored date is empty, this path can create
                // duplicate item, distributor and size rows.
                if (isLastUpdatDateAvailable.equals("")) {
                    rowId = db.insertOrThrow("stock_ndc_dis", null, values);
                    // This stores the date in the application object, not in the database. An
                    // endTransaction rollback does not undo it.
                    app.setStockLastUpdateDate(currentDate);
                    Log.d("DBManager", "insertIntoStockTable : ITEM_ID = "
                            + mStock.getItemIdStock() + " rowID " + rowId);
                } else {
                    // Upsert keyed on item_id, dis_id and size_id together. The update rewrites
                    // every column, including l_up_date. It can touch more than one row if
                    // duplicates of the triple exist.
                    noOfRows = db.update("stock_ndc_dis", values,
                            "item_id"
                                    + " =? and "
                                    + "dis_id"
                                    + " =? and "
                                    + "size_id"
                                    + " =? ",
                            new String[]{mStock.getItemIdStock(),
                                    mStock.getDistributorIdStock(),
                                    mStock.getSizeIdStock()});
                    // Zero updated rows means the item, distributor and size combination is new,
                    // so it is inserted instead.
                    if (noOfRows == 0) {
                        rowId = db.insertOrThrow("stock_ndc_dis", null, values);
                        Log.d("DBManager", "insertIntoStockTable : ITEM_ID = "
                                + mStock.getItemIdStock() + " rowID " + rowId);
                    } else {
                        Log.d("DBManager", "Update : insertIntoStockTable :  ITEM_ID = "
                                + mStock.getItemIdStock() + " rowID " + noOfRows);
                    }
                }
            }
            // This is set before the commit. If setTransactionSuccessful or a later step fails,
            // the stored date still says the stock was updated.
            app.setStockLastUpdateDate(currentDate);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Returns true on failure too. The stock rows roll back, but the last-update date
            // already set on the application object stays.
            return true;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoStockTable :: Stop");
        }
    }

    /**
     * Deletes all stocks.
     *
     * @throws Exception the exception
     */
    public void deleteStock() throws Exception {
        // The database is opened outside the try, so a failure to open propagates without the lock
        // diagnostics below.
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("DBManager", "deleteAll Stocks :: Start");
        try {
            db.delete("stock_ndc_dis", null, null);
            // The handle is closed only after a successful delete. On an exception, it stays open
            // and the error is rethrown.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAll Stocks :: Stop");
        }
    }

    /**
     * Gets the stock list by item id and distributor id.
     *
     * @param itemId        the item id
     * @param distributorId the distributor id
     * @return the stock list by item id and distributor id
     */
    public List<StockBean> getStockListByItemIdAndDistributorId(String itemId,
                                                                String distributorId) {
        Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Start");
        List<StockBean> mStockList = new ArrayList<StockBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Filters on item and distributor only. Each size of the item comes back as a separate
            // bean. l_up_date and row_id are not copied into the bean.
            cursor = db
                    .query("stock_ndc_dis", null, "item_id" + "=? and "
                                    + "dis_id" + "=?",
                            new String[]{itemId, distributorId}, null, null,
                            null);
            // An empty list is returned when no row matches.
            while (cursor.moveToNext()) {
                StockBean mStockBean = new StockBean();
                mStockBean.setItemIdStock(cursor.getString(cursor
                        .getColumnIndex("item_id")));
                mStockBean.setItemCodeStock(cursor.getString(cursor
                        .getColumnIndex("code")));
                mStockBean.setSizeIdStock(cursor.getString(cursor
                        .getColumnIndex("size_id")));
                mStockBean.setSizeCodeStock(cursor.getString(cursor
                        .getColumnIndex("size_code")));
                mStockBean.setNdcStockQunatity(cursor.getString(cursor
                        .getColumnIndex("ndc_stc_vl")));
                mStockBean.setDistributorIdStock(cursor.getString(cursor
                        .getColumnIndex("dis_id")));
                mStockBean.setDistributorStockQuantity(cursor.getString(cursor
                        .getColumnIndex("dis_stc_vl")));
                mStockBean.setStockTotalQuantity(cursor.getString(cursor
                        .getColumnIndex("stc_ttl")));

                mStockBean
                        .setCategoryIdStock(cursor.getString(cursor
                                .getColumnIndex("category_id")));
                mStockBean
                        .setParentCategoryIdStock(cursor.getString(cursor
                                .getColumnIndex("prn_cat_id")));
                mStockList.add(mStockBean);
            }
            return mStockList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // On error, the beans read so far are returned, so the list may be partial.
            return mStockList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getStockListByItemIdAndDistributorId :: Stop");
        }
    }

    /**
     * Creates table of master category margins.
     *
     * @param db the db
     */
    public void createTableOfMasterCategoryMargins(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfMasterCategoryMargins :: Start");
        // prnt_cat_id is an integer primary key, so it is the table's rowid. The parent category
        // id from the DAO must convert to an integer, and each id can occur once. str_dt and
        // end_dt are not written by insertIntoMasterCategoryTable.
        String create_table_master_category_margin = "create table "
                + "tbl_mst_cat_mrgin" + "("
                + "prnt_cat_id"
                + " integer primary key ,"
                + "prnt_cat_name" + " text,"
                + "mrg_id" + " text,"
                + "mrg_val" + " text,"
                + "str_dt" + " text,"
                + "end_dt" + " text,"
                + "sts" + " text" + ");";
        db.execSQL(create_table_master_category_margin);
        Log.i("DBManager", "createTableOfMasterCategoryMargins :: Stop");
    }

    public void createTableOfRetailerMargins(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfRetailerMargins :: Start");
        // rt_mrg_id is a text primary key, so inserting an existing retailer margin id fails with
        // a constraint error.
        String create_table_retailer_margin = "create table "
                + "tbl_ret_mrgin" + "("
                + "rt_mrg_id"
                + " text primary key ,"
                + "retailer_id" + " text,"
                + "category_id" + " text,"
                + "mrg_val" + " text,"
                + "sts" + " text" + ");";
        db.execSQL(create_table_retailer_margin);
        Log.i("DBManager", "createTableOfRetailerMargins :: Stop");
    }

    /**
     * Inserts values into master category margin table.
     *
     * @param mMasterCategoryMarginList the master category margin list
     * @return true, also when the insert failed
     */
    public boolean insertIntoMasterCategoryTable(
            List<MasterCategoryMarginDao> mMasterCategoryMarginList) {
        Log.i("DBManager", "insertIntoMasterCategoryTable :: Start");
        SQLiteDatabase db = null;
        int noOfRows;
        String currentDate = utility.getCurrentDate();
        try {
            db = this.getWritableDatabase();
            // All categories go in one transaction. A failed insert rolls back the updates already
            // made in this call.
            db.beginTransaction();
            app.getStockLastUpdateDate();
            for (MasterCategoryMarginDao mMasterCategoryMargin : mMasterCategoryMarginList) {
                ContentValues values = new ContentValues();
                values.put("prnt_cat_id",
                        mMasterCategoryMargin.getParentCatId());
                values.put("prnt_cat_name",
                        mMasterCategoryMargin.getParentCatName());
                values.put("mrg_id",
                        mMasterCategoryMargin.getMarginId());
                values.put("mrg_val",
                        mMasterCategoryMargin.getMarginValue());
                values.put("sts",
                        mMasterCategoryMargin.getStatus());

                // Upsert keyed on prnt_cat_id. Because that column is the primary key, at most one
                // row is updated.
                noOfRows = db.update("tbl_mst_cat_mrgin", values,
                        "prnt_cat_id" + " =?",
                        new String[]{mMasterCategoryMargin.getParentCatId()});
                // No existing row for this parent category means it is inserted. insertOrThrow
                // aborts the batch on a constraint error.
                if (noOfRows == 0) {
                    db.insertOrThrow("tbl_mst_cat_mrgin",
                            null, values);
                    Log.d("DBManager", "insertIntoMasterCategoryTable : PARENT_CATEGORY_ID = "
                            + mMasterCategoryMargin.getParentCatId());
                } else {
                    Log.d("DBManager", "Update : insertIntoMasterCategoryTable :  ITEM_ID = "
                            + mMasterCategoryMargin.getParentCatId());
                }
            }
            // This is recorded in the application object before the commit, and a later rollback
            // does not undo it.
            app.setMasterCategoryLastUpdateDate(currentDate);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Returns true even when the batch was rolled back.
            return true;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoMasterCategoryTable :: Stop");
        }
    }

}
