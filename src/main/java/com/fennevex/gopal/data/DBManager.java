package com.fennevex.gopal.data;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the database name, schema version and shared column-name constants; it extends
 * SQLiteOpenHelper, so the platform compares DATABASE_VERSION with the version stored in the file
 * on open.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * A value rather than a column name, compared as the string "1", not the number 1.
     */
    public static final String ALL_CATEGORY = "1";

    public static final String DISTRIBUTOR_LAST_UPDATED_DATE = "distributor_last_updated_date";

    public static final String LAST_UPDATE_DATE = "l_up_date";

    /**
     * Shares the "ret_" prefix style with MARKET_RET_ID but is a separate column, "ret_sal_id".
     */
    public static final String COMM_RET_SAL_ID = "ret_sal_id";

    /**
     * @Item-color Table Constants
     */
    public static final String ITEM_COLOR_ITEM_ID = "item_id";

    /**
     * @Distance-Tracking Table Constants
     */
    public static final String DISTANCE_TRACKING_ID = "dis_track_id";
    public static final String DISTANCE_TRACKING_TYPE = "dis_track_type";
    public static final String DISTANCE_TRACKING_SALESMAN_ID = "dis_track_salesman_id";
    public static final String DISTANCE_TRACKING_LAT = "dis_track_lat";
    public static final String DISTANCE_TRACKING_LNG = "dis_track_lng";
    public static final String DISTANCE_TRACKING_APP_DATE = "dis_track_app_date";
    public static final String DISTANCE_TRACKING_APP_TIME = "dis_track_app_time";
    public static final String DISTANCE_TRACKING_GPS_ACCURACY = "dis_track_gps_accuracy";
    public static final String DISTANCE_TRACKING_GPS_PROVIDER = "dis_track_gps_provider";
    public static final String DISTANCE_TRACKING_DISTANCE_TRAVELED = "dis_track_distance_traveled";

    /**
     * Unlike the other distance-tracking names it uses the "dis_" prefix without "track", so
     * searches on "dis_track_" miss this column.
     */
    public static final String DISTANCE_TRACKING_DATA_SEND_TO_SERVER = "dis_send_to_server";

    /**
     * @Location-Tracker Table Constants
     */
    public static final String LOCATION_TRACKER_ID = "loc_track_id";
    public static final String LOCATION_TRACKER_MODE = "loc_track_mode";
    /**
     * The Java name drops an S, but the stored column is "loc_track_salesman_id".
     */
    public static final String LOCATION_TRACKER_SALEMAN_ID = "loc_track_salesman_id";
    public static final String LOCATION_TRACKER_LAT = "loc_track_lat";
    public static final String LOCATION_TRACKER_LONG = "loc_track_long";
    public static final String LOCATION_TRACKER_DATE = "loc_track_date";
    public static final String LOCATION_TRACKER_TIME = "loc_track_time";
    public static final String LOCATION_TRACKER_ACCURACY = "loc_track_accuracy";
    public static final String LOCATION_TRACKER_SERVER_TIME = "loc_track_server_time";

    /**
     * Private, and equal to COL_ID, so the public COL_ID is the name other classes see for the
     * "id" column.
     */
    private static final String DATA_ID = "id";

    private static final String AMOUNT = "amount";
    private static final String COMMENT = "comment";
    private static final String ALLOWANCE_TYPE = "allowanceType";
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String COL_DATE = "date_time";
    public static final String COL_DIS_ID = "distributor_id";
    public static final String COL_RET_ID = "retailer_id";

    /**
     * @All Category Table Constants
     */
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_CODE = "category_code";
    public static final String CATEGORY_LAST_UPDATED_DATE = "category_last_updated_date";
    public static final String CATEGORY_STATUS = "status";

    /**
     * Renaming this opens a different file, so previously stored rows are left behind in the old
     * one rather than migrated.
     */
    public static final String DATABASE_NAME = "order_taking.db";
    /**
     * Must only go up: SQLiteOpenHelper passes the stored and new numbers to onUpgrade when this
     * is raised (for example 30 to 31), and a lower number than the one on disk makes the open
     * fail.
     */
    public static final int DATABASE_VERSION = 30;

    /**
     * @Item Table Constants
     */
    public static final String ITEM_ID = "item_id";
    /**
     * Several tables reuse short names such as "code", "name" and "status", so in a join these
     * resolve ambiguously unless the query qualifies them with the table name.
     */
    public static final String ITEM_CODE = "code";
    public static final String ITEM_NAME = "name";
    public static final String ITEM_COLOR_QUANTITY = "quantity";
    public static final String ITEM_ITEM_SIZE = "itemSize";
    /**
     * Shares the value "status" with CATEGORY_STATUS, DISCOUNT_STATUS, FILE_STATUS,
     * FILE_CATEGORY_STATUS and DISTRIBUTOR_MASTER_STATUS; renaming it here does not rename the
     * others.
     */
    public static final String ITEM_STATUS = "status";
    public static final String ITEM_CATEGORY_ID = "category_id";
    public static final String ITEM_LAST_UPDATED_DATE = "lastUpdatedDate";

    /**
     * @Item-Color Table Constants
     */
    public static final String ITEM_COLOR_MASTER_COLOR_ID = "color_id";
    /**
     * Same column name as ITEM_COLOR_MASTER_COLOR_ID; changing one without the other makes code
     * that joins or copies color rows refer to two different columns.
     */
    public static final String ITEM_COLOR_COLOR_ID = "color_id";
    public static final String ITEM_COLOR_MASTER_COLOR_CODE = "color_code";
    public static final String ITEM_COLOR_MASTER_COLOR_DESC = "color_desc";

    /**
     * @Discount-Item Table Constants
     */
    public static final String DISCOUNT_ITEM_ID = "item_id";
    public static final String DISCOUNT_ITEM_TYPE = "item_type";
    public static final String DISCOUNT_ITEM_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_ITEM_CATEGORY_ID = "category_id";
    /**
     * Same value as DISCOUNT_ITEM_ID; both name one column, so either can be used in a query
     * against the discount-item table.
     */
    public static final String DISCOUNT_ITEM_ITEM_ID = "item_id";

    /**
     * @Discount Table Constants
     */
    public static final String DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_MODE = "mode";
    public static final String DISCOUNT_EXCLUSIVE = "exclusive";
    public static final String DISCOUNT_STATUS = "status";
    public static final String DISCOUNT_ISOPEN_TYPE = "isopen_type";

    /**
     * @Discount-Party Table Constants
     */
    public static final String DISCOUNT_PARTY_DISCOUNT_ID = "discount_id";
    public static final String DISCOUNT_PARTY_RETAILER_ID = "retailer_id";
    public static final String DISCOUNT_PARTY_STATE_ID = "state_id";
    public static final String DISCOUNT_PARTY_CITY_ID = "city_id";
    public static final String DISCOUNT_PARTY_TYPE = "party_type";

    /**
     * @Discount-Detail Table Constants
     */
    public static final String DISCOUNT_DETAIL_ID = "discount_id";
    public static final String DISCOUNT_DETAIL_FOC_ID = "foc_id";
    public static final String DISCOUNT_DETAIL_DISCOUNT_TYPE = "discount_type";
    public static final String DISCOUNT_DETAIL_DISCOUNT_AMOUNT = "discount_amount";
    public static final String DISCOUNT_DETAIL_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String DISCOUNT_DETAIL_MINIMUM_VALUE = "minimum_value";
    public static final String DISCOUNT_DETAIL_DISCOUNT_DESC = "discount_desc";

    /**
     * @FOC Table Constants
     */
    public static final String FOC_DETAIL_ID = "foc_id";
    public static final String FOC_DETAIL_FREE_ITEM_ID = "free_item_id";
    public static final String FOC_DETAIL_FREE_ITEM_NAME = "free_item_name";
    public static final String FOC_DETAIL_FREE_ITEM_QUANTITY = "free_item_quantity";

    /**
     * @Allowance Table Constants
     */
    public static final String ALLOWANCE_ID = "allowance_id";
    /**
     * Stored as "allwns_cat_id"; the abbreviation is part of the column name.
     */
    public static final String ALLOWANCE_CAT_ID = "allwns_cat_id";

    /**
     * @Allowance Detail Table Constants
     */
    public static final String ALLOWANCE_DETAIL_ID = "allowance_detail_id";
    public static final String ALLOWANCE_COMMENT = "allowance_comment";
    public static final String ALLOWANCE_AMT = "allowance_amt";
    public static final String ALLOWANCE_STATUS = "allowance_status";
    public static final String DUE_AMOUNT = "due_amount";
    public static final String DUE_AMOUNT_ID = "due_amt_id";
    public static final String END_DATE = "end_dt";
    // Current Order Temp
    public static final String CURRENT_ORDER_TEMP_ID = "order_temp_id";
    public static final String CURRENT_ORDER_TEMP_RETAILER_ID = "retailer_id";
    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
    public static final String CURRENT_ORDER_TEMP_PRICE_TYPE = "price_type";
    public static final String CURRENT_ORDER_TEMP_CATEGORY_ID = "category_id";
    public static final String CURRENT_ORDER_TEMP_ITEM_ID = "item_id";
    public static final String CURRENT_ORDER_TEMP_ITEM_NAME = "item_name";
    public static final String CURRENT_ORDER_TEMP_TYPE = "type";
    public static final String CURRENT_ORDER_TEMP_COLOR_ID = "color_id";
    public static final String CURRENT_ORDER_TEMP_COLOR_CODE = "color_code";
    public static final String CURRENT_ORDER_TEMP_COLOR_QUANTITY = "color_quantity";
    public static final String CURRENT_ORDER_TEMP_PRICE = "price";
    public static final String CURRENT_ORDER_TEMP_COLOR_TYPE = "color_type";
    public static final String CURRENT_ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
    public static final String CURRENT_ORDER_TEMP_FREE_QUANTITY = "free_quantity";
    public static final String CURRENT_ORDER_TEMP_ITEM_CODE = "item_code";
    public static final String CURRENT_ORDER_TEMP_NORMS = "norms";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_ID = "discount_id";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_EX_NONEX_TYPE = "exclusive_non_exclusive_type";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
    public static final String CURRENT_ORDER_TEMP_USER_SCHEME_DESC = "user_scheme_desc";
    public static final String CURRENT_ORDER_TEMP_TOTAL_PRICE = "total_price";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY = "total_quantity";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
    public static final String CURRENT_ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
    public static final String CURRENT_ORDER_TEMP_TOTAL_COLORS_OF_PARTICULAR_ITEM = "total_colors_of_particular_item";
    public static final String CURRENT_ORDER_TEMP_COLOR_WISE_TOTAL_PRICE = "color_wise_total_price";
    public static final String CURRENT_ORDER_TEMP_STOCKS = "stocks";
    public static final String CURRENT_ORDER_TEMP_DISTRIBUTOR_QUANTITY_STOCK = "dis_qnt_stk";
    public static final String CURRENT_ORDER_TEMP_TOTAL_QUANTITY_STOCK = "ttl_qnt_stk";
    /**
     * The stock columns here use short stored names; queries must use the constants, since the
     * Java names do not match the stored spelling.
     */
    public static final String CURRENT_ORDER_TEMP_SIZE_ID_STOCK = "size_stk";
    public static final String CURRENT_ORDER_TEMP_SIZE_CODE_STOCK = "size_cod_stk";
    public static final String CURRENT_ORDER_TEMP_NDC_QUANTITY_STOCK = "ndc_qunt_stk";
    public static final String CURRENT_ORDER_TEMP_FLAG_FOR_DISTRIBUTOR_ID = "flag_for_distributor_id";
    public static final String CURRENT_ORDER_TEMP_TOTAL_DISCOUNT_AMOUNT = "total_discount_amount";
    public static final String CURRENT_ORDER_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";

    // Current Opening Stock Temp
    public static final String CURRENT_OPENING_STOCK_TEMP_ID = "t_sr_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_OPENING_STOCK_TEMP_REASON = "t_reas";
    public static final String CURRENT_OPENING_STOCK_TEMP_PRICE = "t_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_OPENING_STOCK_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_OPENING_STOCK_TEMP_TYPE = "t_typ";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_OPENING_STOCK_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_OPENING_STOCK_TEMP_CATEGORY_ID = "t_cat_id";

    // Current Sales Return Temp
    public static final String CURRENT_SALES_RETURN_TEMP_ID = "t_sr_id";
    public static final String CURRENT_SALES_RETURN_TEMP_COMMENT = "t_cmt";
    public static final String CURRENT_SALES_RETURN_TEMP_REASON = "t_reas";
    public static final String CURRENT_SALES_RETURN_TEMP_PRICE = "t_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_RETAILER_ID = "t_ret_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_ID = "t_itm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_CODE = "t_itm_cd";
    public static final String CURRENT_SALES_RETURN_TEMP_ITEM_NAME = "t_itm_nm_id";
    public static final String CURRENT_SALES_RETURN_TEMP_TYPE = "t_typ";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_QUANTITY = "t_ttl_qty";
    public static final String CURRENT_SALES_RETURN_TEMP_TOTAL_PRICE = "t_ttl_prc";
    public static final String CURRENT_SALES_RETURN_TEMP_CATEGORY_ID = "t_cat_id";

    /**
     * Differs from LAST_FILE_UPDATED_DATE only by "update" versus "updated"; the two are separate
     * columns and must not be swapped.
     */
    public static final String LAST_UPDATED_DATE = "last_update_date";
    public static final String LAST_UPDATED_STATUS = "last_update_status";
    /**
     * Paired with LAST_UPDATED_DATE above; only the spelling of the stored name distinguishes
     * them.
     */
    public static final String LAST_FILE_UPDATED_DATE = "last_updated_date";
    public static final String LAST_FILE_UPDATED_STATUS = "last_updated_status";
    public static final String IS_ALLOWANCE_DEFAULT = "is_allowance_default";

    // Current Order Temp For Order Discount History Table
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_ID = "order_combo_discount_history_accepted_discount_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_ITEM_ID = "order_combo_discount_history_accepted_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_history_accepted_total_value_of_items";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_TYPE = "order_combo_discount_history_accepted_discount_type";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_PERCENTAGE = "order_combo_discount_history_accepted_discount_percentage";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_AMOUNT = "order_combo_discount_history_accepted_discount_amount";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_DISCOUNT_DESC = "order_combo_discount_history_accepted_discount_desc";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_ID = "order_combo_discount_history_accepted_free_item_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_ACCEPTED_FREE_ITEM_QUANTITY = "order_combo_discount_history_accepted_free_item_quantity";
    // Order Combo Discount History Table
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_ID = "order_combo_discount_history_discount_id";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_AMOUNT = "order_combo_discount_history_discount_amount";
    public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_DESC = "order_combo_discount_history_discount_desc";

    public static final String MARGIN_ID = "mrg_id";
    public static final String MARGIN_VALUE = "mrg_val";

    /* NEW OR UPDATED IN DISCOUNT TABLE */
    public static final String DISCOUNT_START_DATE = "start_date";
    public static final String DISCOUNT_END_DATE = "end_date";
    public static final String DISCOUNT_UPDATE_STATUS = "updatedStatus";
    /**
     * Stored values for DISCOUNT_UPDATE_STATUS rather than column names; comparisons against them
     * are exact and case-sensitive, so "new" does not match "New".
     */
    public static final String DISCOUNT_UPDATE_STATUS_NEW = "New";
    /**
     * Second allowed value of DISCOUNT_UPDATE_STATUS; see DISCOUNT_UPDATE_STATUS_NEW.
     */
    public static final String DISCOUNT_UPDATE_STATUS_UPDATE = "Update";

    public static final String GCM_MESSAGES_SALESMAN_ID = "gcm_messages_salesman_id";
    public static final String GCM_MESSAGES_ID = "gcm_message_id";
    public static final String GCM_MESSAGES_SUBJECT = "gcm_messages_subject";
    public static final String GCM_MESSAGES_MESSAGE = "gcm_messages_message";
    public static final String GCM_MESSAGES_REPLY_MESSAGE = "gcm_messages_reply_message";
    public static final String GCM_MESSAGES_REPLY_MESSAGE_STATUS = "gcm_messages_reply_message_status";
    public static final String GCM_MESSAGES_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS = "gcm_messages_take_photo_status";
    public static final String GCM_MESSAGES_STATUS = "gcm_messages_status";
    public static final String GCM_MESSAGES_TIME = "gcm_messages_time";
    public static final String GCM_MESSAGES_DATE = "gcm_messages_date";

    /**
     * @FILE TABLE
     */
    public static final String FILE_ID = "file_id";
    public static final String FILE_CATEGORY_ID = "file_category_id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_SIZE = "file_size";
    public static final String FILE_DESCRIPTION = "file_description";
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_EXTENSION = "file_extension";
    public static final String FILE_STATUS = "status";
    public static final String DOWNLOAD_LINK = "download_link";
    public static final String FILE_CATEGORY_NAME = "file_category_name";
    public static final String FILE_CATEGORY_STATUS = "status";

    // Image constants shared by all image types
    public static final String FOR_ALL_IMAGE_ID = "image_id";
    public static final String FOR_ALL_IMAGE_REF_ID = "image_ref_id";
    public static final String FOR_ALL_IMAGE_TYPE = "image_type";
    /**
     * The IMAGAE spelling is only in the Java names; the stored column names are "image_base",
     * "image_date", "image_time" and "image_status".
     */
    public static final String FOR_ALL_IMAGAE_BASE64 = "image_base";
    public static final String FOR_ALL_IMAGAE_DATE = "image_date";
    public static final String FOR_ALL_IMAGAE_TIME = "image_time";
    public static final String FOR_ALL_IMAGAE_STATUS = "image_status";

    /**
     * CONSTANTS FOR MARKET INTELLIGENCE TABLE
     */
    public static final String MARKET_INTELLIGENCE_TABLE = "market_Inte_table";
    /**
     * Stored as "comm_id", the same value as COMM_ID, so market-intelligence rows and
     * communication rows share a key column name.
     */
    public static final String MARKET_INTELL_ID = "comm_id";
    public static final String MARKET_RET_ID = "ret_id";
    public static final String MARKET_COMP = "company";
    public static final String MARKET_CAT = "category";
    public static final String MARKET_SUB_CAT = "sub_cat";
    /**
     * "desc" is an SQL keyword, so raw SQL that names this column must quote it, for example
     * "desc" in double quotes, or the statement fails to parse.
     */
    public static final String MARKET_DESC = "desc";

    public static final String ALLOWANCE_TABLE = "allowance_table";
    /**
     * "date" is also reused as a plain column name; it is not quoted here, so raw SQL naming it
     * should quote it as well.
     */
    public static final String DATE = "date";
    public static final String ALLOWANCE_DETAIL_TABLE = "allowance_detail_table";
    public static final String ALLOWANCE_DETAIL_TABLE_TEMP = "allowance_detail_table_temp";
    /**
     * Equal to ALLOWANCE_ID, so a detail row refers to its parent allowance through a column with
     * the same name as the parent's key.
     */
    public static final String ALLOWANCE_PARENT_ID = "allowance_id";
    public static final String ALLOWANCE_CITY_ID = "allowance_city_id";
    public static final String ALLOWANCE_CITY_NAME = "allowance_city_name";
    public static final String ALLOWANCE_SR_ID = "allowance_sr_id";
    public static final String ALLOWANCE_APP_DATE = "allowance_app_date";
    public static final String ALLOWANCE_APP_TIME = "allowance_app_time";

    public static final String COMM_TABLE = "comm_table";
    public static final String MESSAGE = "message";
    public static final String COMM_ID = "comm_id";
    public static final String COMM_TYPE = "type";
    public static final String COMM_REASON = "reason";
    public static final String COMM_SUB_REASON = "sub_reason";
    public static final String COL_TASK_ID = "taskId";
    public static final String COL_TASK_NAME = "taskName";
    public static final String COL_TASK_ID_MANUAL_SYNC = "taskId_manual_sync";
    public static final String COL_TASK_NAME_MANUAL_SYNC = "taskName_manual_sync";
    public static final String COL_ID = "id";
    public static final String COL_DATE_MANUAL_SYNC = "date_manual_sync";
    public static final String COL_DOWNLD_STATUS = "download_status";
    public static final String COL_DOWNLD_STATUS_MANUAL_SYNC = "download_status_manual_sync";

    public static final String ATTENDANCE_TIME = "attendance_time";
    public static final String ATTENDANCE_BASE64 = "attendance_base64";
    public static final String ATTENDANCE_LONGITUDE = "attendance_longitude";
    /**
     * The stored name is spelled "attendace_latitude"; existing data and any raw SQL depend on
     * that exact spelling, so changing it means migrating the column.
     */
    public static final String ATTENDANCE_LATITUDE = "attendace_latitude";
    public static final String ATTENDANCE_ID = "attendance_id";
    public static final String ATTENDANCE_DATE = "attendance_date";
    public static final String ATTENDANCE_TYPE = "attendance_type";
    public static final String ATTENDANCE_LOCATION_PROVIDER = "attendance_location_provider";
    public static final String ATTENDANCE_ACCURACY = "attendance_accuracy";

    public static final String JOINT_WORK_ID = "joint_work_id";
    public static final String JOINT_WORK_SALESMAN_WORKING_ID = "joint_work_salesman_id";
    public static final String JOINT_WORK_STATUS = "joint_work_status";
    public static final String JOINT_WORK_APP_TIME = "app_time";
    public static final String JOINT_WORK_APP_DATE = "app_date";
    public static final String JOINT_WORK_ACCURACY_LEVEL = "accuracy_level";
    public static final String JOINT_WORK_NETWORK_MODE = "network_mode";
    public static final String JOINT_WORK_LATITUDE = "latitude";
    public static final String JOINT_WORK_LONGITUDE = "longitude";

    /**
     * Stored as "dis_id", unlike DISTRIBUTOR_MASTER_DISTRIBUTOR_ID and COL_DIS_ID which use
     * "distributor_id"; the two are not interchangeable in queries.
     */
    public static final String DISTRIBUTOR_ID = "dis_id";
    /**
     * Shares "distributor_id" with COL_DIS_ID, CURRENT_ORDER_TEMP_DISTRIBUTOR_ID and the
     * distributor category constants, which lets those tables be joined on one name.
     */
    public static final String DISTRIBUTOR_MASTER_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_MASTER_STATUS = "status";
    public static final String DISTRIBUTOR_MASTER_NAME = "name";
    public static final String DISTRIBUTOR_MASTER_ADDRESS = "address";
    public static final String DISTRIBUTOR_MASTER_ADDRESS2 = "address2";
    public static final String DISTRIBUTOR_MASTER_CITY = "city";
    public static final String DISTRIBUTOR_MASTER_STATE_ID = "state_id";
    public static final String DISTRIBUTOR_MASTER_LOCATION = "distributor_location";

    public static final String DISTRIBUTOR_STOCK_VALUE = "dis_stc_vl";
    public static final String NDC_STOCK_VALUE = "ndc_stc_vl";

    public static final String DISTRIBUTOR_CATEGORY_DISTRIBUTOR_ID = "distributor_id";
    public static final String DISTRIBUTOR_CATEGORY_CATEGORY_ID = "category_id";

    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_RETAILER_ID = "retailer_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_SALESMAN_ID = "salesman_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_CATEGORY_ID = "category_id";
    public static final String DISTRIBUTOR_RETAILER_CATEGORY_WISE_DISTRIBUTOR_ID = "distributor_id";
}
