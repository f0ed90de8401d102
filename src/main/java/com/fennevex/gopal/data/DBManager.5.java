package com.fennevex.gopal.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.log.Log;

public class DBManager extends SQLiteOpenHelper {

    String sql_create_table_comm;
    String sql_create_table_market_intell;

    String TABLE_MASTER_CHANNEL_TYPE;
    String TABLE_MASTER_SALES_REPORTING;
    String TABLE_ATTENDANCE_REPORT;

    /**
     * Brings an existing database up to date: adds any missing columns and creates any missing tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBManager", " onUpgrade:: Start");
        // Querying the whole table is only a way to read its column list; the cursor is closed
        // before any ALTER runs. The table itself must already exist, or the query throws and the
        // upgrade stops here.
        Cursor c = db.query("survey", null, null, null, null, null, null);
        int ci = c.getColumnIndex("server_survey_id");
        if (c != null && !c.isClosed()) {
            c.close();
        }
        // getColumnIndex returns -1 when the column is absent, so each ALTER runs only on
        // databases that lack the column; this keeps onUpgrade repeatable from any older version,
        // since SQLite rejects adding a column that already exists.
        if (ci < 0) {
            String ALTER_SURVEY_TABLE_COL_SURVEY_SERVER_ID = "ALTER TABLE survey ADD server_survey_id TEXT";
            db.execSQL(ALTER_SURVEY_TABLE_COL_SURVEY_SERVER_ID);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_SURVEY_TABLE_COL_SURVEY_SERVER_ID);
        }
        Cursor cRet = db.query("ot_retailers", null, null, null, null, null, null);
        ci = cRet.getColumnIndex("added_by_salesmanid");
        if (cRet != null && !cRet.isClosed()) {
            cRet.close();
        }
        if (ci < 0) {
            db.execSQL("ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " ALTER TABLE ot_retailers ADD added_by_salesmanid TEXT");
        }
        Cursor cRet2 = db.query("ot_retailers", null, null, null, null, null, null);
        ci = cRet2.getColumnIndex("email");
        if (cRet2 != null && !cRet2.isClosed()) {
            cRet2.close();
        }
        // Only the email column is checked, yet both email and landline are added. A database that
        // has email but lacks landline never gets landline here; one that has landline but lacks
        // email fails on the second ALTER.
        if (ci < 0) {
            String ALTER_RETAILER_TABLE= "ALTER TABLE ot_retailers ADD email TEXT";
            db.execSQL(ALTER_RETAILER_TABLE);
            ALTER_RETAILER_TABLE= "ALTER TABLE ot_retailers ADD landline TEXT";
            db.execSQL(ALTER_RETAILER_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_RETAILER_TABLE);
        }
        Cursor cRet3 = db.query("ot_retailers", null, null, null, null, null, null);
        ci = cRet3.getColumnIndex("edited");
        if (cRet3 != null && !cRet3.isClosed()) {
            cRet3.close();
        }
        if (ci < 0) {
            String ALTER_RETAILER_TABLE= "ALTER TABLE ot_retailers ADD edited TEXT";
            db.execSQL(ALTER_RETAILER_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_RETAILER_TABLE);
        }

        Cursor cRet4 = db.query("ot_order_history", null, null, null, null, null, null);
        ci = cRet4.getColumnIndex("accdisAmt");
        if (cRet4 != null && !cRet4.isClosed()) {
            cRet4.close();
        }
        // Only accdisAmt is probed; the five other columns are added alongside it on the
        // assumption that all six are present or absent together.
        if (ci < 0) {
            String ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accdisAmt TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
            ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accdisId TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
            ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accdisPer TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
            ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accdisType TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
            ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accfrItmQty TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
            ALTER_ORDER_HISTORY_TABLE= "ALTER TABLE ot_order_history ADD accfrItmId TEXT";
            db.execSQL(ALTER_ORDER_HISTORY_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_HISTORY_TABLE);
        }
        Cursor curOrderTemp = db.query("ot_order_temp", null, null, null, null, null, null);
        int c1 = curOrderTemp.getColumnIndex("start_time_of_order");
        if (curOrderTemp != null && !curOrderTemp.isClosed()) {
            curOrderTemp.close();
        }
        if (c1 < 0) {
            String ALTER_ORDER_TEMP_TABLE_COL_START_TIME_OF_ORDER = "ALTER TABLE ot_order_temp ADD start_time_of_order TEXT";
            db.execSQL(ALTER_ORDER_TEMP_TABLE_COL_START_TIME_OF_ORDER);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_ORDER_TEMP_TABLE_COL_START_TIME_OF_ORDER);
        }
        Cursor curSurvey = db.query("survey", null, null, null, null, null, null);
        int c2 = curSurvey.getColumnIndex("survey_location_provider");
        if (curSurvey != null && !curSurvey.isClosed()) {
            curSurvey.close();
        }
        if (c2 < 0) {
            String ALTER_SURVEY_TABLE_COL_LOCATION_PROVIDER = "ALTER TABLE survey ADD survey_location_provider TEXT";
            db.execSQL(ALTER_SURVEY_TABLE_COL_LOCATION_PROVIDER);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_SURVEY_TABLE_COL_LOCATION_PROVIDER);
        }
        Cursor curDisMas = db.query("ot_distributor_master", null, null, null, null, null, null);
        int c3 = curDisMas.getColumnIndex("status");
        if (curDisMas != null && !curDisMas.isClosed()) {
            curDisMas.close();
        }
        if (c3 < 0) {
            String ALTER_DISTRIBUTOR_MASTER_TABLE_COL_STATUS = "ALTER TABLE ot_distributor_master ADD status TEXT";
            db.execSQL(ALTER_DISTRIBUTOR_MASTER_TABLE_COL_STATUS);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_DISTRIBUTOR_MASTER_TABLE_COL_STATUS);

            // Runs only in the same pass that adds the status column, and blanks
            // distributor_last_updated_date on every distributor row.
            ContentValues cv = new ContentValues();
            cv.put("distributor_last_updated_date", "");
            db.update("ot_distributor_master", cv, null, null);
        }

        // sqlite_master has one row per schema object, so a count of zero means no table or index
        // named gcm_messages exists yet and it has to be created.
        Cursor curGcmMsg = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'gcm_messages'", null);
        if (curGcmMsg != null) {
            if (curGcmMsg.getCount() <= 0) {
                createGcmMessagesTable(db);
                Log.d("DBManager", "Gcm Messages table created");
            }
            if (curGcmMsg != null && !curGcmMsg.isClosed()) {
                curGcmMsg.close();
            }
        }
        Cursor curAttendance = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'attendance'", null);
        if (curAttendance != null) {
            if (curAttendance.getCount() <= 0) {
                createAttendanceTable(db);
                Log.d("DBManager", "Attendance table created");
            }
            if (curAttendance != null && !curAttendance.isClosed()) {
                curAttendance.close();
            }
        }
        Cursor curRet = db.query("ot_retailers", null, null, null, null, null, null);
        int c4 = curRet.getColumnIndex("survey_status");
        if (curRet != null && !curRet.isClosed()) {
            curRet.close();
        }
        if (c4 < 0) {
            String ALTER_RETAILER_TABLE= "ALTER TABLE ot_retailers ADD survey_status TEXT";
            db.execSQL(ALTER_RETAILER_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_RETAILER_TABLE);
        }
        // Unlike the checks above, this step is gated on the stored version, not on schema state.
        // Any database below version 12 has last_updated_date blanked on every retailer row, and
        // later upgrades leave the column alone.
        if (oldVersion < 12) {
            ContentValues values = new ContentValues();
            values.put("last_updated_date", "");
            db.update("ot_retailers", values, null, null);
        }
        Cursor curLocationTracker = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracker'", null);
        if (curLocationTracker != null) {
            if (curLocationTracker.getCount() <= 0) {
                createLocationTrackerTable(db);
                Log.d("DBManager", "Location tracker table created");
            }
            if (curLocationTracker != null && !curLocationTracker.isClosed()) {
                curLocationTracker.close();
            }
        }
        // This must come after the gcm_messages existence check above. On a database that lacked
        // the table, the query would otherwise throw; when the table was just created, the probe
        // finds out whether createGcmMessagesTable already includes the reply columns.
        Cursor curGcmMessages = db.query("gcm_messages", null, null, null, null, null, null);
        int c5 = curGcmMessages.getColumnIndex("gcm_messages_reply_message");
        if (curGcmMessages != null && !curGcmMessages.isClosed()) {
            curGcmMessages.close();
        }
        // Both reply columns are keyed on the first one only. The log line records just the second
        // ALTER.
        if (c5 < 0) {
            String ALTER_GCM_MESSAGES_TABLE= "ALTER TABLE gcm_messages ADD gcm_messages_reply_message TEXT";
            db.execSQL(ALTER_GCM_MESSAGES_TABLE);
            ALTER_GCM_MESSAGES_TABLE= "ALTER TABLE gcm_messages ADD gcm_messages_reply_message_status TEXT";
            db.execSQL(ALTER_GCM_MESSAGES_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_GCM_MESSAGES_TABLE);
        }
        Cursor curTroubleTickets = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'trouble_tickets'", null);
        if (curTroubleTickets != null) {
            if (curTroubleTickets.getCount() <= 0) {
                createTroubleTicketTable(db);
                Log.d("DBManager", "Trouble Tickets table created");
            }
            if (curTroubleTickets != null && !curTroubleTickets.isClosed()) {
                curTroubleTickets.close();
            }
        }
        Cursor curOrderComboDiscountTemp = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_temp'", null);
        if (curOrderComboDiscountTemp != null) {
            if (curOrderComboDiscountTemp.getCount() <= 0) {
                createOrderComboDiscountTempTable(db);
                Log.d("DBManager", "Order combo discount temp table created");
            }
            if (curOrderComboDiscountTemp != null && !curOrderComboDiscountTemp.isClosed()) {
                curOrderComboDiscountTemp.close();
            }
        }

        Cursor curOrderComboDiscountHistory = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'order_combo_discount_history'", null);
        if (curOrderComboDiscountHistory != null) {
            if (curOrderComboDiscountHistory.getCount() <= 0) {
                createOrderComboDiscountHistoryTable(db);
                Log.d("DBManager", "Order combo discount history table created");
            }
            if (curOrderComboDiscountHistory != null && !curOrderComboDiscountHistory.isClosed()) {
                curOrderComboDiscountHistory.close();
            }
        }

        Cursor curPaymentCollection = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'pay_table'", null);
        if (curPaymentCollection != null) {
            if (curPaymentCollection.getCount() <= 0) {
                createPaymentCollectionTable(db);
                Log.d("DBManager", "Payment Collection table created");
            }
            if (curPaymentCollection != null && !curPaymentCollection.isClosed()) {
                curPaymentCollection.close();
            }
        }
        Cursor curChequeImage = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'img_cheque_table'", null);
        if (curChequeImage != null) {
            if (curChequeImage.getCount() <= 0) {
                createChequeImageTable(db);
                Log.d("DBManager", "cheque image table created");
            }
            if (curChequeImage != null && !curChequeImage.isClosed()) {
                curChequeImage.close();
            }
        }

        Cursor curSalesReturn = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_table'", null);
        if (curSalesReturn != null) {
            if (curSalesReturn.getCount() <= 0) {
                createSalesReturnTable(db);
                Log.d("DBManager", "SalesReturn table created");
            }
            if (curSalesReturn != null && !curSalesReturn.isClosed()) {
                curSalesReturn.close();
            }
        }

        Cursor curSalesReturnDetaile = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'sr_detail_table'", null);
        if (curSalesReturnDetaile != null) {
            if (curSalesReturnDetaile.getCount() <= 0) {
                createSalesReturnDetailTable(db);
                Log.d("DBManager", "SalesReturn Detail table created");
            }
            if (curSalesReturnDetaile != null && !curSalesReturnDetaile.isClosed()) {
                curSalesReturnDetaile.close();
            }
        }

        Cursor curSalesReturnTransaction = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_sales_transaction_temp'", null);
        if (curSalesReturnTransaction != null) {
            if (curSalesReturnTransaction.getCount() <= 0) {
                createSalesReturnCurrentTransactionTable(db);
                Log.d("DBManager", "SalesReturn Transaction table created");
            }
            if (curSalesReturnTransaction != null && !curSalesReturnTransaction.isClosed()) {
                curSalesReturnTransaction.close();
            }
        }

        Cursor curOpeningStockTransaction = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'ot_current_opning_transaction_temp'", null);
        if (curOpeningStockTransaction != null) {
            if (curOpeningStockTransaction.getCount() <= 0) {
                createOpeningStockCurrentTransactionTable(db);
                Log.d("DBManager", "curOpeningStockTransaction  table created");
            }
            if (curOpeningStockTransaction != null && !curOpeningStockTransaction.isClosed()) {
                curOpeningStockTransaction.close();
            }
        }

        Cursor curTargetsIncentivesMaster = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_master'", null);
        if (curTargetsIncentivesMaster != null) {
            if (curTargetsIncentivesMaster.getCount() <= 0) {
                createTargetsIncentivesMasterTable(db);
                Log.d("DBManager", "Targets incentives master table created");
            }
            if (curTargetsIncentivesMaster != null && !curTargetsIncentivesMaster.isClosed()) {
                curTargetsIncentivesMaster.close();
            }
        }

        Cursor curTargetsIncentivesAchievedMaster = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'table_targets_incentives_achieved_master'", null);
        if (curTargetsIncentivesAchievedMaster != null) {
            if (curTargetsIncentivesAchievedMaster.getCount() <= 0) {
                createTargetsIncentivesAchievedMasterTable(db);
                Log.d("DBManager", "Targets incentives achieved master table created");
            }
            if (curTargetsIncentivesAchievedMaster != null && !curTargetsIncentivesAchievedMaster.isClosed()) {
                curTargetsIncentivesAchievedMaster.close();
            }
        }

        Cursor curStock = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'stock_ndc_dis'", null);
        if (curStock != null) {
            if (curStock.getCount() <= 0) {
                createTableOfStockOfNdcAndDistributor(db);
                Log.d("DBManager", "Stock table created");
            }
            if (curStock != null && !curStock.isClosed()) {
                curStock.close();
            }
        }

        Cursor curcategoryMargin = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_cat_mrgin'", null);
        if (curcategoryMargin != null) {
            if (curcategoryMargin.getCount() <= 0) {
                createTableOfMasterCategoryMargins(db);
                Log.d("DBManager", "category Margin table created");
            }
            if (curcategoryMargin != null && !curcategoryMargin.isClosed()) {
                curcategoryMargin.close();
            }
        }

        Cursor curRetailerMargin = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_ret_mrgin'", null);
        if (curRetailerMargin != null) {
            if (curRetailerMargin.getCount() <= 0) {
                createTableOfRetailerMargins(db);
                Log.d("DBManager", "Retailer Mangin table created");
            }
            if (curRetailerMargin != null && !curRetailerMargin.isClosed()) {
                curRetailerMargin.close();
            }
        }

        Cursor curViewConfiguration = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'view_config_table'", null);
        if (curViewConfiguration != null) {
            if (curViewConfiguration.getCount() <= 0) {
                createViewConfigurationTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (curViewConfiguration != null && !curViewConfiguration.isClosed()) {
                curViewConfiguration.close();
            }
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);
        Cursor curDistanceTracking = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'distance_tracking'", null);
        if (curDistanceTracking != null) {
            // Unlike the other table checks, an existing distance_tracking table is also probed
            // for dis_send_to_server. The column is added only when the table is already there, so
            // a freshly created table is never altered.
            if (curDistanceTracking.getCount() > 0) {
                Cursor cRet5 = db.query("distance_tracking", null, null, null, null, null, null);
                ci = cRet5.getColumnIndex("dis_send_to_server");
                if (cRet5 != null && !cRet5.isClosed()) {
                    cRet5.close();
                }
                if (ci < 0) {
                    String ALTER_DISTANCE_TRACKING_TABLE="ALTER TABLE distance_tracking ADD dis_send_to_server TEXT";
                    db.execSQL(ALTER_DISTANCE_TRACKING_TABLE);
                }

            } else {
                createDistanceTrackingTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (curDistanceTracking != null && !curDistanceTracking.isClosed()) {
                curDistanceTracking.close();
            }
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);
        Cursor curLocationTracking = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'location_tracking'", null);
        if (curLocationTracking != null) {
            if (curLocationTracking.getCount() <= 0) {
                createLocationTrackingTable(db);
                Log.d("DBManager", "View Configuration table created");
            }
            if (curLocationTracking != null && !curLocationTracking.isClosed()) {
                curLocationTracking.close();
            }
        }

        Cursor curRetailerDue = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'tbl_mst_ret_due_amt'", null);
        if (curRetailerDue != null) {
            if (curRetailerDue.getCount() <= 0) {
                createTableOfRetailerDueAmount(db);
                Log.d("DBManager", "retailer due table created");
            }
            if (curRetailerDue != null && !curRetailerDue.isClosed()) {
                curRetailerDue.close();
            }
        }

        // ot_item_color must already exist, since nothing in this method creates it.
        Cursor curItemColorTable = db.query("ot_item_color", null, null, null, null, null, null);
        int c6 = curItemColorTable.getColumnIndex("item_id");
        if (curItemColorTable != null && !curItemColorTable.isClosed()) {
            curItemColorTable.close();
        }

        // Index the item color table on item_id
        if (c6 >= 0) {
            String ALTER_COLOR_TABLE = "CREATE INDEX IF NOT EXISTS index_color ON ot_item_color (item_id)";
            db.execSQL(ALTER_COLOR_TABLE);
            Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + " " + ALTER_COLOR_TABLE);
        }

        Log.i("DBManager", "Onupgrade  oldVersion: " + oldVersion + "  New Version: " + newVersion);


        // From here on, existence is tested through isTableExists, not by querying sqlite_master
        // inline.
        boolean check_stateTable=    isTableExists("state",db);
        if(!check_stateTable){
            createStateTable(db);
        }

        boolean check_CityTable=    isTableExists("city",db);
        if(!check_CityTable){
            createCityTable(db);
        }

        boolean check_RetailerToDistributorTable=    isTableExists("retailer_to_distributor_map",db);
        if(!check_RetailerToDistributorTable){
            createRetailerToDistributorTable(db);
        }


        // The table name comes from the TABLE_MASTER_CHANNEL_TYPE field, and the next two checks
        // use fields the same way. Those fields, and the two SQL string fields, must be set before
        // onUpgrade runs; this method never assigns them.
        boolean check_MasterChannelType=    isTableExists(TABLE_MASTER_CHANNEL_TYPE,db);
        if(!check_MasterChannelType){
            createTableOfMasterChannelType(db);
        }

        boolean check_CommTable=    isTableExists("comm_table",db);
        if(!check_CommTable){
            // sql_create_table_comm is run as it stands. Whether this check and that statement
            // agree depends on the string naming the table comm_table.
            db.execSQL(sql_create_table_comm);
        }


        boolean check_MarketIntelligenceTable=    isTableExists("market_Inte_table",db);
        if(!check_MarketIntelligenceTable){
            // As with comm_table, the check looks for market_Inte_table and relies on
            // sql_create_table_market_intell creating a table of exactly that name. SQLite
            // compares table names without regard to case.
            db.execSQL(sql_create_table_market_intell);
        }


        boolean check_salesReorting=    isTableExists(TABLE_MASTER_SALES_REPORTING,db);
        if(!check_salesReorting){
            // The check uses TABLE_MASTER_SALES_REPORTING, but the create call is
            // createTableOfMasterRetailerType. The check passes on later upgrades only if that
            // method creates a table under the same name.
            createTableOfMasterRetailerType(db);
        }

        boolean check_salesman_jointwork=    isTableExists("table_joint_work",db);
        if(!check_salesman_jointwork){
            createSalesmanJointWorkTable(db);
        }

        // This is the last step. Because every step above tests schema state before changing it, a
        // failure partway can be followed by a rerun that picks up where it stopped, provided none
        // of the earlier changes were half applied.
        boolean check_AttendanceReport=    isTableExists(TABLE_ATTENDANCE_REPORT,db);
        if(!check_AttendanceReport){
            createTableOfAttendanceReport(db);
        }
        Log.i("DBManager"," onUpgrade:: Stop");
    }
}
