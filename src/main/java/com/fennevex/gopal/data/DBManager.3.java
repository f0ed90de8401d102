package com.fennevex.gopal.data;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.utility.Utility;

/**
 * SQLiteOpenHelper subclass for the on-device database "order_taking.db". It holds table and
 * column names and CREATE TABLE statements as strings, and exposes one shared instance through
 * getInstance.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * The single quotes are part of the value, so these can be concatenated straight into SQL text
     * as string literals. For example, "sts = " + STATUS_ACTIVE gives sts = 'A'. Do not pass them
     * as bound arguments, or the quotes become part of the compared value.
     */
    public static final String STATUS_ACTIVE = "'A'";
    /**
     * Same quoting rule as STATUS_ACTIVE: the value already carries its own SQL quotes.
     */
    public static final String STATUS_IN_ACTIVE = "'I'";
    static DBManager helper;
    /**
     * The string "0", used as a private constant.
     */
    private static final String mystatus = "0";
    public static final String STATUS_UPDATE = "Update";
    public static final String STATUS_PENDING = "New";
    public static final String STATUS_DELETE = "Delete";
    public static final String STATUS_DELETED = "Deleted";
    public static final String STATUS_DOWNLOADED = "downloaded";
    public static final String STATUS_CHECKPOINT_COMPLETED = "completed";
    public static final String STATUS_CHECKPOINT_PENDING = "incomplete";
    public static final String TAG = "DBManager";
    // Tables Names
    public static final String TABLE_ITEM = "ot_item";
    public static final String TABLE_CATEGORY = "ot_category";
    public static final String TABLE_ORDER_COMBO_DISCOUNT_TEMP = "order_combo_discount_temp";
    public static final String TABLE_ORDER_COMBO_DISCOUNT_HISTORY = "order_combo_discount_history";
    public static final String TABLE_ROUTE = "ot_route";
    public static final String TABLE_RETAILERS = "ot_retailers";
    public static final String TABLE_ROUTE_RETAILER = "ot_route_retailer";
    public static final String TABLE_ORDER_DETAILS_TEMP = "ot_order_details_temp";
    public static final String TABLE_ORDER_TEMP = "ot_order_temp";
    public static final String TABLE_PRICE_MASTER = "ot_price";
    public static final String TABLE_PRICE_CITY_APPLICABLE = "ot_price_city_applicable";
    public static final String TABLE_PTR_DETAILS = "ot_ptr_details";
    public static final String TABLE_ORDER_DETAILS_HISTORY = "ot_order_details_history";
    public static final String TABLE_ORDER_HISTORY = "ot_order_history";
    public static final String TABLE_CITY = "city";
    public static final String TABLE_SALES_RETURN_TEMP = "sr_table";
    public static final String TABLE_SALES_RETURN_DETAIL_TEMP = "sr_detail_table";
    public static final String TABLE_PHOTO = "ot_photo";
    public static final String TABLE_SALESMAN_CATEGORY = "ot_salesman_category";
    public static final String TABLE_STATE = "state";
    public static final String TABLE_DISTRIBUTOR_MASTER = "ot_distributor_master";
    public static final String TABLE_DISTRIBUTOR_RETAILER_CATEGORY_WISE = "ot_distributor_retailer_category_wise";
    public static final String TABLE_DISTRIBUTOR_CATEGORY = "ot_distributor_category";
    public static final String TABLE_PAYMENT_COLLECTION = "pay_table";
    public static final String TABLE_RATAILER_MARGIN = "tbl_ret_mrgin";
    public static final String TABLE_MATER_RETAILER_DUE_AMOUNT = "tbl_mst_ret_due_amt";
    public static final String TABLE_MATER_CATEGORY_MARGIN = "tbl_mst_cat_mrgin";
    public static final String TABLE_DISCOUNT = "discount";
    public static final String TABLE_DISCOUNT_ITEM = "discount_item";
    public static final String TABLE_DISCOUNT_DETAIL = "discount_detail";
    public static final String TABLE_DISCOUNT_PARTY = "discount_party";
    public static final String TABLE_GCM_MESSAGES = "gcm_messages";
    public static final String TABLE_STOCK = "stock_ndc_dis";
    public static final String TABLE_TAG = "tag";
    public static final String TABLE_TEMP_TRANSACTION_ID = "temp_transaction";
    public static final String TABLE_FOC_DETAIL = "foc_detail";
    public static final String TABLE_TEMP_TRANSACTION_DISCOUNT = "manual_temp_transaction_discount";
    public static final String TABLE_ALW_TYPE = "alw_type";
    public static final String TABLE_ITEM_COLOR = "ot_item_color";
    public static final String TABLE_ITEM_COLOR_MASTER = "ot_item_color_master";
    public static final String TABLE_FOR_ALL_IMAGE = "img_cheque_table";
    public static final String TABLE_TROUBLE_TICKETS = "trouble_tickets";
    public static final String TABLE_DISTANCE_TRACKING = "distance_tracking";
    public static final String TABLE_LOCATION_TRACKER = "location_tracker";
    public static final String TABLE_ATTENDANCE = "attendance";
    public static final String TABLE_LOCATION_TRACKING = "location_tracking";
    public static final String TABLE_SALESMAN_JOINT_WORK = "table_joint_work";
    public static final String TABLE_TARGETS_INCENTIVES_MASTER = "table_targets_incentives_master";
    public static final String TABLE_TARGETS_INCENTIVES_ACHIEVED_MASTER = "table_targets_incentives_achieved_master";
    public static final String TABLE_CHECK_POINT_MANUAL_SYNC = "checkpoint_manual_sync";
    public static final String TABLE_CHECK_POINT_DAILY_SYNC = "checkpoint_daily_sync";
    public static final String TABLE_RETAILER_LOCATION = "retailer_location";
    public static final String TABLE_CURRENT_ORDER_TRANSACTION_TEMP = "ot_current_order_transaction_temp";
    public static final String TABLE_RETAILER_TO_DISTRIBUTOR = "retailer_to_distributor_map";
    public static final String TABLE_CURRENT_SALES_RETURN_TRANSACTION_TEMP = "ot_current_sales_transaction_temp";
    public static final String TABLE_CURRENT_OPENING_STOCK_TRANSACTION_TEMP = "ot_current_opning_transaction_temp";
    public static final String TABLE_TADA = "ta_da";
    public static final String TABLE_FILES = "table_files";
    public static final String TABLE_FILE_CATEGORY = "table_file_category";
    public static final String TABLE_SURVEY = "survey";

    /**
     * Column names are shared across tables. For example, SURVEY_STATUS and TAG_STATUS are both
     * "status", so joins selecting both need aliases.
     */
    public static final String STOCK_ROW_ID = "row_id";
    public static final String STOCK_TOTAL = "stc_ttl";

    public static final String STATUS = "sts";
    public static final String UPLOADED_USER_ID = "uploaded_user_id";
    public static final String UPLOADED_BY = "uploaded_by";

    public static final String SIZE_ID = "size_id";
    public static final String START_DATE = "str_dt";
    public static final String STATE_ID = "stateId";
    public static final String STATE_NAME = "stateName";
    public static final String TIME = "time";

    // Survey columns
    public static final String SURVEY_ACCURACY = "accuracy";
    public static final String SURVEY_DATE = "survey_date";
    public static final String SURVEY_ID = "survey_id";
    public static final String SURVEY_LAT = "lat";
    public static final String SURVEY_LOCATION_PROVIDER = "survey_location_provider";
    /**
     * "long" is used as a plain column name. It is not an SQLite keyword, so it needs no quoting.
     */
    public static final String SURVEY_LONG = "long";
    public static final String SURVEY_RETAILER_ID = "retailer_id";
    public static final String SURVEY_SALESMAN_ID = "salesman_id";
    public static final String SURVEY_SERVER_ID = "server_survey_id";
    public static final String SURVEY_SERVER_RETAILER_ID = "server_retailer_id";
    public static final String SURVEY_STATUS = "status";
    public static final String SURVEY_TIME = "survey_time";

    // Tag columns
    public static final String TAG_DESC = "description";
    public static final String TAG_ID = "tagId";
    public static final String TAG_STATUS = "status";
    public static final String TAG_TYPE = "tagType";

    // Targets and incentives columns
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_ACH_VALUE = "targets_incentives_achieved_master_ach_value";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DATE = "targets_incentives_achieved_master_date";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_DURATION_ID = "targets_incentives_achieved_master_duration_id";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_SALESMAN_ID = "targets_incentives_achieved_master_salesman_id";
    public static final String TARGETS_INCENTIVES_ACHIEVED_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_achieved_master_target_incentive_id";
    public static final String TARGETS_INCENTIVES_MASTER_DATE = "targets_incentives_master_date";
    public static final String TARGETS_INCENTIVES_MASTER_DURATION = "targets_incentives_master_duration";
    public static final String TARGETS_INCENTIVES_MASTER_DURATION_ID = "targets_incentives_master_duration_id";
    public static final String TARGETS_INCENTIVES_MASTER_END_DATE = "targets_incentives_master_end_date";
    public static final String TARGETS_INCENTIVES_MASTER_LONG_DESC = "targets_incentives_master_long_desc";
    public static final String TARGETS_INCENTIVES_MASTER_MINIMUM_VALUE = "targets_incentives_master_minimum_value";
    public static final String TARGETS_INCENTIVES_MASTER_REWARD_AMOUNT = "targets_incentives_master_reward_amount";
    public static final String TARGETS_INCENTIVES_MASTER_SALESMAN_ID = "targets_incentives_master_salesman_id";
    public static final String TARGETS_INCENTIVES_MASTER_SHORT_DESC = "targets_incentives_master_short_desc";
    public static final String TARGETS_INCENTIVES_MASTER_START_DATE = "targets_incentives_master_start_date";
    public static final String TARGETS_INCENTIVES_MASTER_TARGET_INCENTIVE_ID = "targets_incentives_master_target_incentive_id";
    public static final String TARGETS_INCENTIVES_MASTER_TYPE = "targets_incentives_master_type";

    // Temp transaction columns
    public static final String TEMP_TRANSACTION_DISCOUNT_ID = "temp_transaction_discount_id";
    public static final String TEMP_TRANSACTION_DISCOUNT_STATUS = "temp_transaction_discount_status";
    public static final String TEMP_TRANSACTION_ID = "temp_transaction_id";
    public static final String TEMP_TRANSACTION_TYPE = "temp_transaction_type";

    // Transaction types
    public static final String TRANSACTION_TYPE_CATEGORY = "4";
    public static final String TRANSACTION_TYPE_CITY = "2";
    public static final String TRANSACTION_TYPE_DISTRIBUTOR = "3";
    public static final String TRANSACTION_TYPE_ITEM = "5";
    public static final String TRANSACTION_TYPE_RET = "1";
    public static final String TRANSACTION_TYPE_TARGETS_AND_INCENTIVES = "6";

    // Trouble ticket columns
    public static final String TROUBLE_TICKET_DATE = "trouble_ticket_date";
    public static final String TROUBLE_TICKET_ID = "trouble_ticket_id";
    public static final String TROUBLE_TICKET_MESSAGE = "trouble_ticket_message";
    public static final String TROUBLE_TICKET_REPLY_MESSAGE = "trouble_ticket_reply_message";
    public static final String TROUBLE_TICKET_REPLY_MESSAGE_STATUS = "trouble_ticket_reply_message_status";
    public static final String TROUBLE_TICKET_SALESMAN_ID = "trouble_ticket_salesman_id";
    public static final String TROUBLE_TICKET_STATUS = "trouble_ticket_status";

    // Column lists for discount queries
    String column = " d.discount_id , d.isopen_type , d.exclusive , d.mode , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
    /**
     * Same shape as column but without the di alias, so it fits queries that do not join the alias
     * di. d.isopen_type comes after d.mode here, so index-based cursor reads differ from column.
     */
    String columnforinvoice = " d.discount_id , d.exclusive , d.mode , d.isopen_type , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code";
    /**
     * Extends the discount select list with d.item_type and a second item join aliased ot. ot.name
     * and ot.code are renamed to itemname and itemcode so they do not clash with it.name and
     * it.code in the result.
     */
    String columnforcategory = " d.discount_id , d.isopen_type , d.exclusive , d.mode , d.item_type , di.item_id as itemid  , di.category_id , ddt.discount_type , ddt.discount_desc , ddt.discount_percentage , ddt.discount_amount , ddt.minimum_value , ddt.foc_id , fd.free_item_id as freeItemId  , fd.free_item_quantity , it.name , it.code , ot.name as itemname  , ot.code as itemcode ";
    Context context;
    SoloApplication app;
    Utility utility;
    /**
     * The status column name comes from STATUS ("sts"), so renaming that constant changes this
     * table's schema for new installs only.
     */
    String sql_create_table_ta_da = "create table " + TABLE_TADA + "(id integer primary key autoincrement,allowanceType text ,amount text ,comment text ," + STATUS + " text )";
    /**
     * Parent table for allowances; allowance_id is the autoincrement key.
     */
    String sql_create_table_allowance =
            "create table allowance_table(" +
                    "allowance_id integer primary key autoincrement," +
                    "allowance_sr_id text ," +
                    "allowance_comment text ," +
                    "allowance_app_date text ," +
                    "allowance_app_time text ," +
                    "allowance_city_id text ," +
                    "allowance_city_name text ," + "server_Id text ," +
                    "allowance_status text )";
    /**
     * allowance_id here is text, not integer, so comparisons against allowance_table.allowance_id
     * rely on SQLite type affinity rather than matching declared types.
     */
    String sql_create_table_allowance_detail =
            "create table allowance_detail_table(" +
                    "allowance_detail_id integer primary key autoincrement," +
                    "allowance_id text ," +
                    "allowanceType text ," +
                    "allwns_cat_id text ," +
                    "is_allowance_default text ," +
                    "allowance_amt text ," +
                    "remarks_bill text )";
    /**
     * The temp variant drops allowance_id and remarks_bill, so rows copied from it into
     * allowance_detail_table need those two values supplied.
     */
    String sql_create_table_allowance_detail_temp =
            "create table allowance_detail_table_temp(" +
                    "allowance_detail_id integer primary key autoincrement," +
                    "allowanceType text ," +
                    "allwns_cat_id text ," +
                    "is_allowance_default text ," +
                    "allowance_amt text" +
                    ")";
    private final String TABLE_VIEW_CONFIGURATION = "view_config_table";
    private final String FEATURE_LOGICAL_ID = "view_logical_id";
    private final String STATUS_TO_SHOW = "status_to_show";
    String TABLE_MASTER_CHANNEL_TYPE = "table_channel_master";
    /**
     * Two column-name constants are declared on one line.
     */
    String COL_CHANNEL_NAME = "channelName", COL_CHANNEL_STATUS = "channelStatus";
    String sql_create_table_comm = "create table comm_table(" +
            "comm_id integer primary key autoincrement," +
            "message text ," + "date text ," + "type text ," + "reason text ," + "sub_reason text ," + "ret_sal_id text ," + "time text )";
    /**
     * The key column is named comm_id, the same name as in comm_table, even though this is a
     * separate table.
     */
    String sql_create_table_market_intell = "create table market_Inte_table(" +
            "comm_id integer primary key autoincrement," +
            "desc text ," + "date text ," + "company text ," + "category text ," + "sub_cat text ," + "ret_id text ," + "time text )";
    String TABLE_MASTER_SALES_REPORTING = "table_sales_reporting", COL_SALES_REPORTING_ID = "salId", COL_SALES_REPORTING_NAME = "salName";
    String TABLE_ATTENDANCE_REPORT = "table_attendance_report", COL_ATTENDANCE_DATE = "attendanceDate", COL_ATTENDANCE_MORNING_TIME = "morningTime", COL_ATTENDANCE_EVENING_TIME = "eveningTime", COL_ATTENDANCE_LEAVE_TIME = "leaveTime";
    String COL_SERVER_ATTENDANCE_MORNING_TIME = "servermorningTime", COL_SERVER_ATTENDANCE_EVENING_TIME = "servereveningTime";

    public DBManager(SoloApplication context) {

        // Schema version 30 is passed to SQLiteOpenHelper. Raising it makes SQLiteOpenHelper call
        // onUpgrade on devices that already have an older database file. Lowering it makes opening
        // an existing file fail with a downgrade error unless onDowngrade is overridden. Changing
        // the file name leaves the old database behind and starts a new, empty one.
        super(context, "order_taking.db", null, 30);
        app = context;
        utility = new Utility(app);

    }

    /**
     * Returns the single process-wide helper, creating it on the first call. The method is
     * synchronized, so two threads racing on the first call cannot build two helpers over the same
     * file. Later calls ignore their argument and return the helper built from the first one.
     */
    public static synchronized DBManager getInstance(SoloApplication context) {

        // The null check happens inside the synchronized method, so only one thread at a time can
        // see null here.
        if (helper == null) {
            helper = new DBManager(context);
        }

        return helper;
    }

}
