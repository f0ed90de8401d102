package com.fennevex.gopal.data;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.fennevex.gopal.log.Log;

/**
 * Local SQLite store: onCreate builds every table the app reads and writes, so a table added here
 * reaches existing installs only through whatever upgrade path the helper runs, not through this
 * method.
 */
public class DBManager extends SQLiteOpenHelper {
    /**
     * The ta_da table is built from this field rather than inline; it is run at line 127 alongside
     * the other allowance-related tables, after createAllowanceRelatedTables.
     */
    String sql_create_table_ta_da="create table ta_da(" +
            "id integer primary key autoincrement," +
            "allowanceType text ," +
            "amount text ," +
            "comment text ," +
            "sts text )";
    String sql_create_table_comm;
    String sql_create_table_market_intell;


    /**
     * Runs once, when the database file is first created. Every statement runs in order against
     * the same handle; if any one throws, the tables after it are never created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DBManager"," onCreate:: Start");

        // Route tables carry no keys, so a route or route-retailer pair inserted twice is stored
        // twice; callers must avoid duplicates themselves.
        String sql_create_table_route="create table ot_route(route_id text,salesman_id text,name text,date text);";
        db.execSQL(sql_create_table_route);

        String sql_create_table_route_retailer="create table ot_route_retailer(route_id text,retailer_id text);";
        db.execSQL(sql_create_table_route_retailer);

        createAllowanceRelatedTables(db);


        // retailerLocalId is the local autoincrement key; retailer_id and server_retailer_id are
        // separate text columns, so a retailer can exist locally before any server id is known.
        String sql_create_table_retailers = "create table ot_retailers(retailerLocalId integer primary key autoincrement,retailer_id text ,name text,address text,address2 text,date_of_birth text,phone_number text,phone_number2 text,location text,city_name text,state_name text,city_id text,state_id text,provider text,latitude text,longitude text,accuracy text,pincode text,contact_person_name text,contact_person_phone_number text,contact_person_name2 text,contact_person_phone_number2 text,last_updated_date text,server_retailer_id text,added_by_salesmanid text,landline text,email text,edited text,survey_status text,status text,retailer_channel_id text,retailer_distributor_id text,retailer_display_outlet text,retailer_route_id text,retailer_walking_order_no text);";
        db.execSQL(sql_create_table_retailers);

        // Category and item ids are text primary keys, so inserting an id that already exists
        // fails instead of adding a second row.
        String sql_create_table_category = "create table ot_category(category_id text primary key,"
                + "category_name text," + "category_code text," + "category_last_updated_date text, prn_cat_id text, status text);";

        db.execSQL(sql_create_table_category);

        String sql_create_table_item = "create table ot_item(item_id text primary key,category_id text,"
                + "name text," + "code text," + "itemSize text," + "lastUpdatedDate text,prn_cat_id text,status text);";
        db.execSQL(sql_create_table_item);

        // Prices have no primary key; several rows for one item_id can coexist, distinguished by
        // start_date and end_date, so lookups have to pick the row whose range applies.
        String sql_create_table_price = "create table ot_price(price_id text,item_id text,"
                + "price_mrp text," + "price_dp text," + "start_date text," + "end_date text,"
                + "price_last_updated_date text , status text);";
        db.execSQL(sql_create_table_price);

        String sql_create_table_ptr_details ="create table ot_ptr_details(ptr_id text primary key,item_id text," +
                "city_id text,price text,start_date text,end_date text,lastUpdatedDate text,status text);";
        db.execSQL(sql_create_table_ptr_details);

        // One row per city_id because it is the primary key; price_type records which price scheme
        // applies to that city.
        String sql_create_table_price_city_applicable = "create table ot_price_city_applicable(city_id text primary key,"
                + "lastupdateddate text,price_type text);";
        db.execSQL(sql_create_table_price_city_applicable);

        String sql_create_table_item_color = "create table ot_item_color(item_id text,color_id text,quantity text);";
        db.execSQL(sql_create_table_item_color);
        // Index on item_id because color rows are looked up per item and the table has no key of
        // its own.
        db.execSQL("CREATE INDEX index_color ON ot_item_color (item_id)");

        String sql_create_table_item_color_master ="create table ot_item_color_master(color_id text primary key,"
                + "color_desc text," + "color_code text);";
        db.execSQL(sql_create_table_item_color_master);

        // Photos keep their image as base_64 text in the row itself, so each row can be large;
        // ref_id and tag_id link a photo to the record it belongs to.
        String sql_create_table_photo = "create table ot_photo(photo_id integer primary key autoincrement,ref_id text,date text,"
                + "time text," + "tag_id text," + "base_64 text," + "type text,status text,salesman_id text);";
        db.execSQL(sql_create_table_photo);

        // Temp order tables hold orders being built locally with autoincrement ids; the history
        // tables hold server-side ids as text and have no primary key, so re-syncing the same
        // order can duplicate rows unless it is cleared first.
        String sql_create_table_order_details = "create table ot_order_details_temp(order_details_id integer primary key autoincrement," +
                "details_order_id text,price text,item_id text,quantity text,total text,status text" +
                ",discount_desc text,color_id text,color_type text,type text,price_type text,free_item_id text,user_scheme_desc text,discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text,norms text,stocks text,category_id text,distributor_id text,item_code text,item_name text" +
                ");";

        db.execSQL(sql_create_table_order_details);

        String sql_create_table_order_details_history = "create table ot_order_details_history(order_server_details_id text," +
                "details_server_order_id text,price text,item_id text,free_item_id text,quantity text,total text,status text" +
                ",discount_desc text,color_id text,color_type text,type text,price_type text,user_scheme_desc text," +
                "discount_id text,discount_type text,discount_amount text,discount_percentage text,total_free_quantity text,lstUpdateDate text,acceptedQty text,tagId text,tagValue text,acceptedTotal text," +
                "last_update_status text,norms text,stocks text,retailer_id text" +
                ");";
        db.execSQL(sql_create_table_order_details_history);

        String sql_create_table_order = "create table ot_order_temp(order_id integer primary key autoincrement," +
                "salesman_id text,distributor_id text,retailer_id text,server_retailer_id text,date_of_order text," +
                "time_of_order text," +
                "start_time_of_order text," +
                "lat text," +
                "long text,"
                + "accuracy_level text,location_provider text,comments text,type text,status text," +
                "tag_id text," +
                "tag_value text,total_invoice_amount text,discount_type text," +
                "discount_amount text," +
                "discount_percentage text,free_item_id text,free_item_quantity text,discount_id text,discount_desc text"
                + ");";
        db.execSQL(sql_create_table_order);

        String sql_create_table_order_history = "create table ot_order_history(server_order_id text," +
                "salesman_id text,distributor_id text,retailer_id text,date_of_order text,time_of_order text,comments text,type text,status text" +
                ",tag_value text" +
                ",tag_id text,total_invoice_amount text,discount_type text,discount_amount text,discount_percentage text,free_item_id text,free_item_quantity text,discount_desc text" +
                ",discount_id text,lstUpdateDate text,accepted_invoice_total text,accdisAmt text,accdisId text,accdisPer text,accdisType text,accfrItmQty text,accfrItmId text,bill_date text,bill_no text,last_update_status text" +
                ");";
        db.execSQL(sql_create_table_order_history);

        String sql_create_table_current_order_temp = "create table ot_current_order_transaction_temp(order_temp_id integer primary key autoincrement," +
                "category_id text,item_id text,item_name text,item_code text,color_id text,color_code text,color_quantity text,color_type text,color_wise_total_price text," +
                "total_colors_of_particular_item text,total_quantity text,price text,total_price text,price_type text,type text,discount_desc text,distributor_id text," +
                "free_item_id text,discount_id text,user_scheme_desc text,discount_type text,discount_amount text,discount_percentage text,free_quantity text," +
                "total_free_quantity text,total_discount_amount text,exclusive_non_exclusive_type text,size_stk text,size_cod_stk text,ndc_qunt_stk text,dis_qnt_stk text,ttl_qnt_stk text," +
                "norms text,stocks text,retailer_id text,flag_for_distributor_id text" +
                ");";
        db.execSQL(sql_create_table_current_order_temp);

        String sql_create_table_discount = "create table discount(discount_id text,exclusive text,party_type text,item_type text," +
                "mode text,isopen_type text,start_date text,end_date text,updatedStatus text,status text );";
        db.execSQL(sql_create_table_discount);

        // minimum_value is the only numeric column in these tables, so comparisons on it are
        // numeric; every other amount is text and compares as a string, for example "9" > "10".
        String sql_create_table_discount_detail = "create table discount_detail(discount_id text," +
                "foc_id text,discount_type text,discount_desc text ,discount_percentage text," +
                "discount_amount text,minimum_value numeric );";
        db.execSQL(sql_create_table_discount_detail);

        // foc_detail is joined to discount_detail through foc_id to find the free item and its
        // quantity for a discount.
        String sql_create_table_foc_detail = "create table foc_detail(foc_id text," +
                "free_item_id text,free_item_quantity text);";
        db.execSQL(sql_create_table_foc_detail);

        db.execSQL(sql_create_table_ta_da);

        // A discount's applicability is spread across discount_party (city, retailer, state) and
        // discount_item (item, category); both link back through discount_id.
        String sql_create_table_discount_party = "create table discount_party(discount_id text," +
                "city_id text," +
                "retailer_id text," +
                "state_id text);";
        db.execSQL(sql_create_table_discount_party);

        String sql_create_table_discount_item = "create table discount_item(discount_id text," +
                "item_id text," +
                "category_id text );";
        db.execSQL(sql_create_table_discount_item);

        String sql_create_table_salesman_category = "create table ot_salesman_category(salesman_id text," +
                "category_id text);";
        db.execSQL(sql_create_table_salesman_category);

        String sql_create_table_distributor_category = "create table ot_distributor_category(distributor_id text," +
                "prn_cat_id text," +
                "category_id text);";
        db.execSQL(sql_create_table_distributor_category);

        String sql_create_table_distributor_retailer_category_wise = "create table ot_distributor_retailer_category_wise(retailer_id text," +
                "category_id text," +
                "distributor_id text," +
                "salesman_id text);";
        db.execSQL(sql_create_table_distributor_retailer_category_wise);

        String sql_create_table_distributor_master = "create table ot_distributor_master(distributor_id text primary key," +
                "name text," +
                "address2 text," +
                "city text," +
                "distributor_last_updated_date text," +
                "address text," +
                "status text," +
                "state_id text," +
                "distributor_location text" +
                ");";
        db.execSQL(sql_create_table_distributor_master);

        // temp_transaction and manual_temp_transaction_discount store id and type or status pairs
        // only, with no keys, so repeated inserts pile up.
        String sql_create_table_temp_transaction = " create table temp_transaction (temp_transaction_id text,temp_transaction_type text );";
        db.execSQL(sql_create_table_temp_transaction);
        String sql_create__manual_table_temp_transaction = " create table manual_temp_transaction_discount (temp_transaction_discount_id text,temp_transaction_discount_status text );";
        db.execSQL(sql_create__manual_table_temp_transaction);
        // retailer_location keeps location captures apart from ot_retailers, with location_status
        // marking each capture's state.
        String sql_create_table_retailer_location = "create table retailer_location(_id integer primary key autoincrement,retailer_id text,server_retailer_id text,latitude text,accuracy text,mode text,location_status text,longitude text );";
        db.execSQL(sql_create_table_retailer_location);
        // The remaining tables are built by helper methods; their order here is the only creation
        // order, so a helper that depends on another's table has to be called after it.
        createSurveyTable(db);
        createTagTable(db);
        createAlwnTable(db);
        createCheckPointTable(db);
        createGcmMessagesTable(db);
        createAttendanceTable(db);
        createLocationTrackerTable(db);
        createTroubleTicketTable(db);
        createOrderComboDiscountTempTable(db);
        createOrderComboDiscountHistoryTable(db);
        createPaymentCollectionTable(db);
        createChequeImageTable(db);
        createSalesReturnCurrentTransactionTable(db);
        createSalesReturnTable(db);
        createSalesReturnDetailTable(db);
        createOpeningStockCurrentTransactionTable(db);
        createTargetsIncentivesMasterTable(db);
        createTargetsIncentivesAchievedMasterTable(db);
        createTableOfStockOfNdcAndDistributor(db);
        createTableOfMasterCategoryMargins(db);
        createTableOfRetailerMargins(db);
        createFileCategoryTable(db);
        createFileTable(db);
        createDistanceTrackingTable(db);
        createLocationTrackingTable(db);
        createViewConfigurationTable(db);
        createTableOfRetailerDueAmount(db);
        createStateTable(db);
        createCityTable(db);
        createRetailerToDistributorTable(db);
        createTableOfMasterChannelType(db);
        // These two statements come from fields that are only declared here; execSQL needs a
        // non-null SQL string, so both must hold their create statements before onCreate runs or
        // table creation stops at this point.
        db.execSQL(sql_create_table_comm);
        db.execSQL(sql_create_table_market_intell);
        createTableOfMasterRetailerType(db);
        createSalesmanJointWorkTable(db);
        createTableOfAttendanceReport(db);
    }

}
