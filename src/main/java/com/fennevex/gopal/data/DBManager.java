package com.fennevex.gopal.data;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.Context;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.utility.Utility;
import android.database.sqlite.SQLiteDatabase;
import com.fennevex.gopal.log.Log;
import android.content.ContentValues;
import android.database.Cursor;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.dao.SalesmanCategoryBean;
import java.util.ArrayList;
import java.util.List;
import com.fennevex.gopal.dao.ColorMasterBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.ItemColorBean;
import com.fennevex.gopal.dao.PriceCityApplicable;
import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.PtrDetails;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import android.os.Process;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import android.database.DatabaseUtils;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.DiscountDAO;
import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.ComboDAO;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.dao.TagDAO;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.dao.LocationTrackBean;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.gopal.dao.TargetIncentiveMasterDAO;
import com.fennevex.gopal.dao.TargetsIncentivesShowDAO;
import android.database.SQLException;
import com.fennevex.gopal.dao.AllowanceDAO;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.FileDAO;
import java.util.Locale;
import com.fennevex.gopal.dao.AllowanceDetailDAO;
import com.fennevex.gopal.dao.FeatureConfigurationDAO;
import com.fennevex.gopal.dao.RetailerMarginDAO;
import java.util.HashMap;
import java.util.LinkedHashMap;
import com.fennevex.gopal.dao.AllowanceDetailCityDao;
import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import android.database.sqlite.SQLiteStatement;
import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.CommunicationDao;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.dao.JointWorkDao;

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


	/**
	 * Shared by every table that keeps the id assigned by the server, so it is not tied to one
	 * table prefix.
	 */
	public static final String SERVER_ID = "server_Id";

	/**
	 * Column names only need to be unique within one table. Several groups below reuse the same
	 * string, such as "status", "type", "discount_id" and "distributor_id". Take care when joining
	 * tables or reading a joined cursor by column name, because equal names can collide.
	 */
	public static final String ORDER_TEMP_ID = "order_id";
	public static final String ORDER_TEMP_SALESMAN_ID = "salesman_id";
	public static final String ORDER_TEMP_RETAILER_ID = "retailer_id";
	/**
	 * Stored next to the local retailer id, so an order can point at a retailer whether or not
	 * that retailer has a server id yet.
	 */
	public static final String ORDER_TEMP_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String ORDER_TEMP_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_TEMP_DATE_OF_ORDER = "date_of_order";
	public static final String ORDER_TEMP_TIME_OF_ORDER = "time_of_order";
	public static final String ORDER_TEMP_START_TIME_OF_ORDER = "start_time_of_order";
	public static final String ORDER_TEMP_LAT = "lat";
	/**
	 * The value is "long", not "longitude", unlike the retailer tables. Queries must use this
	 * constant rather than a literal.
	 */
	public static final String ORDER_TEMP_LONG = "long";
	public static final String ORDER_TEMP_LOCATION_PROVIDER = "location_provider";
	public static final String ORDER_TEMP_ACCURACY_LEVEL = "accuracy_level";
	public static final String ORDER_TEMP_DISCOUNT_ID = "discount_id";
	public static final String ORDER_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_TEMP_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_TEMP_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_TEMP_STATUS = "status";
	public static final String ORDER_TEMP_TYPE = "type";
	public static final String ORDER_TEMP_COMMENTS = "comments";
	public static final String ORDER_TEMP_TOTAL_INVOICE_AMOUNT = "total_invoice_amount";
	public static final String ORDER_TEMP_TAG_ID = "tag_id";
	public static final String ORDER_TEMP_TAG_VALUE = "tag_value";

	/**
	 * The detail row's own key. The link to its parent order is the next column, which is
	 * deliberately named differently from the parent's "order_id".
	 */
	public static final String ORDER_DETAILS_TEMP_ID = "order_details_id";
	public static final String ORDER_DETAILS_TEMP_ORDER_ID = "details_order_id";
	public static final String ORDER_DETAILS_TEMP_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_TEMP_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_TEMP_PRICE  = "price";
	public static final String ORDER_DETAILS_TEMP_ITEM_CODE  = "item_code";
	public static final String ORDER_DETAILS_TEMP_ITEM_NAME  = "item_name";
	public static final String ORDER_DETAILS_TEMP_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_TEMP_DISTRIBUTOR_ID = "distributor_id";
	public static final String ORDER_DETAILS_TEMP_CATEGORY_ID = "category_id";
	public static final String ORDER_DETAILS_TEMP_COLOR_TYPE = "color_type"; 
	public static final String ORDER_DETAILS_TEMP_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_ID = "discount_id"; 
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_PERCENTAGE  = "discount_percentage";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_TEMP_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_TEMP_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_TEMP_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_TEMP_TYPE = "type";
	public static final String ORDER_DETAILS_TEMP_TOTAL = "total";
	public static final String ORDER_DETAILS_TEMP_STATUS = "status";
	public static final String ORDER_DETAILS_TEMP_STOCKS = "stocks";
	public static final String ORDER_DETAILS_TEMP_NORMS = "norms";
	public static final String ORDER_DETAILS_TEMP_USER_SCHEME_DESC = "user_scheme_desc";

	/**
	 * History rows are keyed by the server's order id, unlike the temp tables, which use local
	 * ids.
	 */
	public static final String ORDER_HISTORY_SERVER_ORDER_ID = "server_order_id";
	public static final String ORDER_HISTORY_SALESMAN_ID = "salesman_id";
	public static final String ORDER_HISTORY_RETAILER_ID = "retailer_id";
	public static final String ORDER_HISTORY_DISTRIBUTOR_ID = "distributor_id"; 
	public static final String ORDER_HISTORY_DATE_OF_ORDER = "date_of_order"; 
	public static final String ORDER_HISTORY_TIME_OF_ORDER = "time_of_order"; 
	public static final String ORDER_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_HISTORY_DISCOUNT_DESC = "discount_desc"; 
	public static final String ORDER_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_HISTORY_FREE_ITEM_QUANTITY = "free_item_quantity";
	public static final String ORDER_HISTORY_STATUS = "status"; 
	public static final String ORDER_HISTORY_TYPE = "type"; 
	public static final String ORDER_HISTORY_BILL_NO = "bill_no"; 
	public static final String ORDER_HISTORY_BILL_DATE = "bill_date"; 
	public static final String ORDER_HISTORY_COMMENTS = "comments"; 
	public static final String ORDER_HISTORY_TOTAL_INVOICE_AMOUNT = "total_invoice_amount"; 
	public static final String ORDER_HISTORY_ACCEPTED_INVOICE_TOTAL = "accepted_invoice_total"; 
	public static final String ORDER_HISTORY_LAST_UPDATE_STATUS = "last_update_status"; 
	/**
	 * These accepted-value columns use camelCase names, while most columns in the file use
	 * snake_case. Always refer to them through the constants.
	 */
	public static final String ORDER_HISTORY_ACC_DIS_ID = "accdisId"; 
	public static final String ORDER_HISTORY_ACC_DIS_TYPE = "accdisType"; 
	public static final String ORDER_HISTORY_ACC_DIS_PER = "accdisPer"; 
	public static final String ORDER_HISTORY_ACC_DIS_AMT = "accdisAmt"; 
	public static final String ORDER_HISTORY_ACC_FREE_ITEMID = "accfrItmId"; 
	public static final String ORDER_HISTORY_ACC_FREE_ITEM_QTY = "accfrItmQty"; 
	public static final String ORDER_HISTORY_LST_UPD_DATE = "lstUpdateDate";
	public static final String ORDER_HISTORY_TAG_ID = "tag_id";
	public static final String ORDER_HISTORY_TAG_VALUE = "tag_value";
	

	/**
	 * Detail history links to its order through "details_server_order_id", which pairs with the
	 * server order id column above.
	 */
	public static final String ORDER_DETAILS_HISTORY_SERVER_DETAILS_ID ="order_server_details_id";
	public static final String ORDER_DETAILS_HISTORY_SERVER_ORDER_ID = "details_server_order_id";
	public static final String ORDER_DETAILS_HISTORY_PRICE_TYPE = "price_type";
	public static final String ORDER_DETAILS_HISTORY_ITEM_ID = "item_id";
	public static final String ORDER_DETAILS_HISTORY_PRICE = "price";
	public static final String ORDER_DETAILS_HISTORY_QUANTITY = "quantity";
	public static final String ORDER_DETAILS_HISTORY_RETAILER_ID = "retailer_id";
	public static final String ORDER_DETAILS_HISTORY_COLOR_TYPE = "color_type";
	public static final String ORDER_DETAILS_HISTORY_COLOR_ID = "color_id";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_ID = "discount_id";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_TYPE = "discount_type";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_PERCENTAGE = "discount_percentage";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_AMOUNT = "discount_amount";
	public static final String ORDER_DETAILS_HISTORY_DISCOUNT_DESC = "discount_desc";
	public static final String ORDER_DETAILS_HISTORY_FREE_ITEM_ID = "free_item_id";
	public static final String ORDER_DETAILS_HISTORY_TOTAL_FREE_QUANTITY = "total_free_quantity";
	public static final String ORDER_DETAILS_HISTORY_TYPE = "type";
	public static final String ORDER_DETAILS_HISTORY_TOTAL = "total";
	public static final String ORDER_DETAILS_HISTORY_STATUS = "status";
	public static final String ORDER_DETAILS_HISTORY_STOCKS = "stocks";
	public static final String ORDER_DETAILS_HISTORY_NORMS = "norms";
	public static final String ORDER_DETAILS_HISTORY_USER_SCHEME_DESC = "user_scheme_desc";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_QTY = "acceptedQty";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TOTAL = "acceptedTotal";
	public static final String ORDER_DETAILS_HISTORY_AVERAGE_NORMS = "avgNorms";
	public static final String ORDER_DETAILS_HISTORY_LAST_UPDATE_STATUS = "last_update_status";
	public static final String ORDER_DETAILS_HISTORY_LST_UPD_DATE = "lstUpdateDate";
	/**
	 * The constant names say ACCEPTED, but the stored columns are "tagId" and "tagValue". These
	 * differ from the "tag_id" and "tag_value" used by the order tables.
	 */
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_ID = "tagId";
	public static final String ORDER_DETAILS_HISTORY_ACCEPTED_TAG_VALUE = "tagValue";
	
	public static final String ROUTE_ID = "route_id";
	public static final String ROUTE_NAME = "name";
	public static final String ROUTE_DATE = "date";
	public static final String ROUTE_SALESMAN_ID = "salesman_id";

	/**
	 * Route and retailer link columns. A route and a retailer are related through pairs of
	 * retailer_id and route_id.
	 */
	public static final String ROUTE_RETAILER_RETAILER_ID = "retailer_id";
	public static final String ROUTE_RETAILER_ROUTE_ID = "route_id";

	
	public static final String SALESMAN_ID = "salesman_id"; 
	public static final String SALESMAN_CATEGORY_CATEGORY_ID = "category_id"; 
	public static final String SALESMAN_CATEGORY_SALESMAN_ID = "salesman_id"; 
	
	public static final String RETAILER_CHANNEL_ID = "retailer_channel_id";
	public static final String RETAILER_ROUTE_ID = "retailer_route_id";
	public static final String RETAILER_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String RETAILER_DISTRIBUTOR_ID = "retailer_distributor_id";
	/**
	 * A separate local id column that sits beside retailer_id and server_retailer_id in the same
	 * table.
	 */
	public static final String RETAILER_AUTO_LOCAL_ID = "retailerLocalId";
	public static final String RETAILER_ID = "retailer_id"; 
	public static final String RETAILER_NAME = "name"; 
	public static final String RETAILER_ADDRESS = "address"; 
	public static final String RETAILER_ADDRESS_2 = "address2"; 
	public static final String RETAILER_PHONE_NUMBER = "phone_number"; 
	public static final String RETAILER_PHONE_NUMBER_2 = "phone_number2"; 
	public static final String RETAILER_LATITUDE = "latitude"; 
	public static final String RETAILER_LONGITUTE = "longitude"; 
	public static final String RETAILER_CONTACT_PERSON_NAME = "contact_person_name"; 
	public static final String RETAILER_CONTACT_PERSON_NAME_2 = "contact_person_name2"; 
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER = "contact_person_phone_number"; 
	public static final String RETAILER_CONTACT_PERSON_PHONE_NUMBER_2 = "contact_person_phone_number2"; 
	public static final String RETAILER_CITY_NAME = "city_name"; 
	public static final String RETAILER_STATE_NAME = "state_name"; 
	public static final String RETAILER_LAST_UPDATED_DATE = "last_updated_date"; 
	public static final String RETAILER_CITY_ID = "city_id"; 
	public static final String RETAILER_STATE_ID = "state_id"; 
	public static final String RETAILER_LANDLINE = "landline"; 
	public static final String RETAILER_EMAIL = "email"; 
	public static final String RETAILER_DOB = "date_of_birth"; 
	public static final String RETAILER_PINCODE = "pincode"; 
	public static final String RETAILER_STATUS = "status"; 
	public static final String RETAILER_ACCURACY = "accuracy"; 
	public static final String RETAILER_START_DATE = "start_date"; 
	public static final String RETAILER_END_DATE = "end_date"; 
	public static final String RETAILER_SURVEY_STATUS = "survey_status"; 
	public static final String RETAILER_WALKING_ORDER_NO = "retailer_walking_order_no"; 
	public static final String RETAILER_LOCATION_MARKET = "retailer_market"; 
	public static final String RETAILER_PROVIDER = "provider"; 
	public static final String RETAILER_EDITED = "edited";
	public static final String RETAILER_MARGIN_ID = "rt_mrg_id";
	public static final String RETAILER_ADDED_BY = "added_by_salesmanid"; 
	/**
	 * This is a stored value, not a column name. It is the marker written to the "edited" column
	 * to flag a retailer row.
	 */
	public static final String RETAILER_EDITED_TRUE = "y";
	public static final String RETAILER_DISPLAY_OUTLET = "retailer_display_outlet";

	/**
	 * "_id" is the key column name that Android cursor adapters expect, so this table can be bound
	 * to them directly.
	 */
	public static final String RETAILER_LOCATION_ID = "_id";
	public static final String RETAILER_LOCATION_RETAILER_ID = "retailer_id";
	public static final String RETAILER_LOCATION_LATITUDE = "latitude";
	public static final String RETAILER_LOCATION_LONGITUTE = "longitude";
	public static final String RETAILER_LOCATION_ACCURACY = "accuracy";
	public static final String RETAILER_LOCATION_SERVER_RETAILER_ID = "server_retailer_id";
	public static final String RETAILER_LOCATION_MODE = "mode";
	public static final String RETAILER_LOCATION_STATUS = "location_status";
	public static final String RETAILER_LOCATION = "location";
	
	public static final String RETAILER_DISCOUNT_RETAILER_ID = "retailer_id";
	public static final String RETAILER_DISCOUNT_DISCOUNT_ID = "discount_id"; 

	/**
	 * A stored category value, not a column name. It is compared as the string "2", not as an int.
	 */
	public static final String PARTICULAR_CATEGORY = "2";
	public static final String PARENT_CATEGORY_NAME = "prnt_cat_name";
	public static final String PARENT_CATEGORY_ID = "prnt_cat_id";

	public static final String SIZE_CODE = "size_code";

	/**
	 * Price-type codes are stored as strings "1", "2" and "3" in the price_type columns. Readers
	 * compare them as text, so changing these values breaks rows that were already saved.
	 */
	public static final String PRICE_TYPE_MRP = "1";
	public static final String PRICE_TYPE_DP = "2";
	public static final String PRICE_TYPE_PTR = "3";
	
	public static final String PRICE_ID = "price_id";
	public static final String PRICE_ITEM_ID = "item_id";
	public static final String PRICE_DP = "price_dp";
	public static final String PRICE_MRP = "price_mrp";
	public static final String PRICE_START_DATE = "start_date";
	public static final String PRICE_END_DATE = "end_date";
	public static final String PRICE_STATUS = "status";
	public static final String PRICE_LAST_UPDATED_DATE = "price_last_updated_date";

	public static final String PRICE_CITY_APPLICABLE_PRICE_TYPE = "price_type";
	public static final String PRICE_CITY_APPLICABLE_CITY_ID = "city_id";
	/**
	 * All lowercase with no separators, unlike "lastUpdatedDate" in the ptr table and
	 * "price_last_updated_date" above.
	 */
	public static final String PRICE_CITY_APPLICABLE_LAST_UPDATED_DATE = "lastupdateddate";

	/**
	 * Sales return tables prefix their columns with "sr_", so their names do not clash with the
	 * order columns.
	 */
	public static final String SALES_RETURN_TEMP_ID = "sr_id";
	public static final String SALES_RETURN_TEMP_DATE = "sr_dt";
	public static final String SALES_RETURN_TEMP_SALESMAN_ID = "sr_slsmn_id";
	public static final String SALES_RETURN_TEMP_RETAILER_ID = "sr_retailer_id";
	public static final String SALES_RETURN_TEMP_SERVER_RETAILER_ID = "sr_server_retailer_id";
	public static final String SALES_RETURN_TEMP_LAT = "sr_lat";
	public static final String SALES_RETURN_TEMP_LONG = "sr_long";
	public static final String SALES_RETURN_TEMP_ACCURACY = "sr_acc";
	public static final String SALES_RETURN_TEMP_LOCATION_PROVIDER = "sr_loc_prv";
	public static final String SALES_RETURN_TEMP_TOTAL_INVOICE_AMOUNT = "sr_ttl_invoc_amnt";
	public static final String SALES_RETURN_TEMP_COMMENT = "sr_cmt";
	public static final String SALES_RETURN_TEMP_STATUS = "sr_sts";
	public static final String SALES_RETURN_TEMP_TYPE = "sr_type";
	public static final String SALES_RETURN_TEMP_TIME = "sr_tim";
	public static final String SALES_RETURN_TEMP_START_TIME = "sr_start_time";

	public static final String SALES_RETURN_DETAIL_TEMP_ID = "sr_d_id";
	/**
	 * The link from a detail row to its parent sales return header.
	 */
	public static final String SALES_RETURN_DETAIL_TEMP_SALES_RETURN_ID = "sr_sr_id"; 
	public static final String SALES_RETURN_DETAIL_TEMP_PRICE_TYPE = "sr_pr_typ";
	public static final String SALES_RETURN_DETAIL_ITEM_ID = "sr_itm_id";
	public static final String SALES_RETURN_DETAIL_TEMP_QUANTITY = "sr_qnt";
	public static final String SALES_RETURN_DETAIL_TEMP_PRICE_ID = "prc_id";
	public static final String SALES_RETURN_DETAIL_TEMP_TOTAL = "sr_ttl";
	public static final String SALES_RETURN_DETAIL_TEMP_TYPE = "sr_typ";
	public static final String SALES_RETURN_DETAIL_TEMP_REASON = "sr_rsn";
	/**
	 * Same string as the header comment column. Each lives in its own table.
	 */
	public static final String SALES_RETURN_DETAIL_TEMP_COMMENT = "sr_cmt";
	public static final String SALES_RETURN_DETAIL_TEMP_STATUS = "sr_start_time";

	
	/**
	 * PTR price rows are scoped per item and per city, with a start and end date.
	 */
	public static final String PTR_ID = "ptr_id";
	public static final String PTR_ITEM_ID = "item_id";
	public static final String PTR_CITY_ID = "city_id";
	public static final String PTR_START_DATE = "start_date";
	public static final String PTR_END_DATE = "end_date";
	public static final String PTR_PRICE = "price";
	public static final String PTR_STATUS = "status";
	public static final String PTR_LAST_UPDATED_DATE = "lastUpdatedDate";
	

	public static final String REMARKS_BILL = "remarks_bill";
	
	public static final String PARENT_CAT_ID = "prn_cat_id";

	/**
	 * Payment columns. The PAY_ONE through PAY_THOUSAND columns each hold a count or amount for
	 * one note or coin denomination. They are kept as separate columns rather than as rows.
	 */
	public static final String PAY_ID = "py_id";
	public static final String PAY_DATE = "py_dt";
	public static final String PAY_RETAILER_ID = "py_rt_id";
	public static final String PAY_SALEMAN_ID = "py_sal_id";
	public static final String PAY_DISTRIBUTOR_ID = "py_dis_id";
	public static final String PAY_STATUS = "py_status";
	public static final String PAY_TYPE = "py_type";
	public static final String PAY_BANK_NAME = "py_bnk_nam";
	public static final String PAY_CHEQUE_NO = "py_chq_no";
	public static final String PAY_TIME = "py_tim";
	public static final String PAY_CHEQUE_AMOUNT = "py_chq_amount";
	public static final String PAY_ONE = "py_one";
	public static final String PAY_TWO = "py_two";
	public static final String PAY_FIVE = "py_fiv";
	public static final String PAY_TEN = "py_ten";
	public static final String PAY_TWENTY = "py_twn";
	public static final String PAY_FIF = "py_fif";
	public static final String PAY_HUND = "py_hund";
	public static final String PAY_FIVE_HUND = "py_fiv_hund";
	public static final String PAY_THOUSAND = "py_ths";

	/**
	 * Combo discount column names are fully prefixed with the table name. This keeps them distinct
	 * from the plain "discount_id" and "item_id" columns when they are joined with order tables.
	 */
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ID = "order_combo_discount_temp_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ORDER_ID = "order_combo_discount_temp_order_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_ITEM_ID = "order_combo_discount_temp_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_ID = "order_combo_discount_temp_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_FREE_ITEM_QUANTITY = "order_combo_discount_temp_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_ID = "order_combo_discount_temp_discount_id";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_TYPE = "order_combo_discount_temp_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_PERCENTAGE = "order_combo_discount_temp_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_AMOUNT = "order_combo_discount_temp_discount_amount";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_DISCOUNT_DESC = "order_combo_discount_temp_discount_desc";
	public static final String ORDER_COMBO_DISCOUNT_TEMP_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_temp_total_value_of_items";
	
	/**
	 * The history variant is keyed by server ids, in the same way as the order history tables.
	 */
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID = "order_combo_discount_history_server_details_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_SERVER_ORDER_ID = "order_combo_discount_history_server_order_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_ITEM_ID = "order_combo_discount_history_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_ID = "order_combo_discount_history_free_item_id";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_FREE_ITEM_QUANTITY = "order_combo_discount_history_free_item_quantity";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_TYPE = "order_combo_discount_history_discount_type";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_DISCOUNT_PERCENTAGE = "order_combo_discount_history_discount_percentage";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_TOTAL_VALUE_OF_ITEMS = "order_combo_discount_history_total_value_of_items";
	public static final String ORDER_COMBO_DISCOUNT_HISTORY_STATUS = "order_combo_discount_history_status";
	
	
	public static final String PHOTO_ID = "photo_id";
	public static final String PHOTO_REF_ID = "ref_id";
	public static final String PHOTO_TYPE = "type";
	/**
	 * A stored value for the "type" column of photo rows, not a column name.
	 */
	public static final String PHOTOTYPE_TADA="10";
	public static final String PHOTO_DATE = "date";
	public static final String PHOTO_STATUS = "status";
	public static final String PHOTO_TIME = "time";
	/**
	 * The photo data is kept inline as base64 text in the row rather than as a file path.
	 */
	public static final String PHOTO_BASE_64 = "base_64";
	public static final String PHOTO_TAG_ID = "tag_id";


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
	// Attributes
	SoloApplication app;
	/**
	 * Must be set before any method that stamps a date is called. Its getCurrentDate() runs
	 * outside the try block, so a failure there reaches the caller rather than the catch.
	 */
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

	/**
	 * Inserts one category link row per bean, all tagged with the given salesman id, inside a
	 * single transaction.
	 */
	public boolean insertIntoDistributorRetailerCategoryTable(
			List<DistributorRetailerCategoryBean> mDistributorRetailerCategoryList, String salesmanId) {
		Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (DistributorRetailerCategoryBean mDistributorRetailerCategory : mDistributorRetailerCategoryList) {
				ContentValues values = new ContentValues();
				values.put("distributor_id",
						mDistributorRetailerCategory.getDistributorId());
				values.put("retailer_id", mDistributorRetailerCategory
						.getRetailerId());
				values.put("category_id",
						mDistributorRetailerCategory.getCategoryId());
				values.put("salesman_id", salesmanId);

				// Inserting Row
				long rowId = db.insertOrThrow("ot_distributor_retailer_category_wise", null,
						values);
				Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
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
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The catch also returns true, so callers cannot tell a rolled-back batch from a
			// stored one; an empty list likewise returns true with nothing written.
			return true;
		} finally {
			if (db != null) {
				// Ending the transaction without setTransactionSuccessful rolls back every row of
				// the list, so one failing insert discards the whole batch.
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDistributorRetailerCategoryTable :: Stop");
		}
	}

	/**
	 * Returns a new bean even when no row matches, with its fields left at their defaults; if
	 * several rows share the id, the last one read wins. Only category, name and code are copied.
	 */
	public ItemBean getItemDetailByItemId(String itemId) {
		ItemBean object = new ItemBean();
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from ot_item where item_id=?";
		// Passing the id as a bound argument keeps quotes in it from altering the query; a null id
		// becomes the text "null" through String.valueOf.
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(itemId) });
		while (cursor.moveToNext()) {
			object.setCategoryId(cursor.getString(cursor
					.getColumnIndex("category_id")));
			object.setName(cursor.getString(cursor.getColumnIndex("name")));
			object.setCode(cursor.getString(cursor.getColumnIndex("code")));
		}
		cursor.close();
		return object;
	}

	/**
	 * Inserts every bean into the current order temp table in one transaction and decides each
	 * row's distributor id and flag before insertion.
	 */
	public boolean insertIntoCurrentOrderTempTable(
			List<CurrentOrderTempBean> mCurrentOrderTempList,
			Boolean checkForAllCategory) {
		Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Start");
		SQLiteDatabase db = null;
		String distributorId = null;
		Cursor cursor = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();

			for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {

				ContentValues values = new ContentValues();
				values.put("category_id", mCurrentOrderTemp.getCategoryId());
				values.put("item_id", mCurrentOrderTemp.getItemId());
				values.put("item_name", mCurrentOrderTemp.getItemName());
				values.put("item_code", mCurrentOrderTemp.getItemCode());
				values.put("color_id", mCurrentOrderTemp.getColorId());
				values.put("color_code", mCurrentOrderTemp.getColorCode());
				values.put("color_quantity",
						mCurrentOrderTemp.getColorQuantity());
				values.put("color_type", mCurrentOrderTemp.getColorType());
				values.put("color_wise_total_price",
						mCurrentOrderTemp.getColorWiseTotalPrice());
				values.put("total_colors_of_particular_item",
						mCurrentOrderTemp.getTotalColorsOfParticularItem());
				values.put("total_quantity",
						mCurrentOrderTemp.getTotalQuantity());
				values.put("price", mCurrentOrderTemp.getPrice());
				values.put("total_price", mCurrentOrderTemp.getTotalPrice());
				values.put("price_type", mCurrentOrderTemp.getPriceType());
				values.put("type", mCurrentOrderTemp.getType());
				values.put("discount_desc",
						mCurrentOrderTemp.getDiscountDesc());
				values.put("free_item_id",
						mCurrentOrderTemp.getFreeItemId());
				
				values.put("discount_id", mCurrentOrderTemp.getDiscountId());
				values.put("user_scheme_desc", mCurrentOrderTemp.getUserSchemeDesc());
				values.put("discount_type", mCurrentOrderTemp.getDiscountType());
				values.put("discount_amount", mCurrentOrderTemp.getDiscountAmount());
				values.put("discount_percentage", mCurrentOrderTemp.getDiscountPercentage());
				values.put("free_quantity", mCurrentOrderTemp.getFreeQuantity());
				values.put("total_free_quantity", mCurrentOrderTemp.getTotalFreeQuantity());
				values.put("total_discount_amount", mCurrentOrderTemp.getTotalDiscountAmount());
				values.put("exclusive_non_exclusive_type", mCurrentOrderTemp.getDiscountExNonExType());
				values.put("size_stk", mCurrentOrderTemp.getSizeIdStock());
				values.put("size_cod_stk", mCurrentOrderTemp.getSizeCodeStock());
				values.put("ndc_qunt_stk", mCurrentOrderTemp.getNdcStockQunatity());
				values.put("dis_qnt_stk", mCurrentOrderTemp.getDistributorStockQuantity());
				values.put("ttl_qnt_stk", mCurrentOrderTemp.getStockTotalQuantity());				values.put("norms", mCurrentOrderTemp.getItemNorms());
				values.put("stocks", mCurrentOrderTemp.getItemStocks());
				
				values.put("retailer_id", mCurrentOrderTemp.getRetailerId());

				// These three keys were already put above with the same getters, so the second put
				// leaves the row unchanged.
				values.put("color_id", mCurrentOrderTemp.getColorId());
				values.put("color_code", mCurrentOrderTemp.getColorCode());
				values.put("color_type", mCurrentOrderTemp.getColorType());
				
				// With the flag set, each row takes the distributor of the first existing temp row
				// whose flag is "2" and whose category matches; otherwise it falls back to the
				// bean's own distributor with flag "1". A list inserted earlier in this same
				// transaction is visible to this query, so later rows of one call can pick up a
				// distributor set by earlier ones.
				if (checkForAllCategory) {
					boolean particularCategoryExistOrNot = false;
					// The whole temp table is read again for every bean, so the cost grows with
					// rows already stored times list size. The cursor field is reassigned each
					// pass, and only the last cursor is closed in the finally block.
					cursor = db.query("ot_current_order_transaction_temp",
							null, null, null, null, null, null);
					cursor.moveToFirst();
					if (cursor.getCount() > 0) {
						do {
							// A null flag or category column in any stored row makes this
							// comparison throw, which aborts the loop and rolls back every insert
							// of this call.
							if (cursor
									.getString(cursor
											.getColumnIndex("flag_for_distributor_id"))
									.equals("2")
									&& cursor
											.getString(
													cursor.getColumnIndex("category_id"))
											.equals(mCurrentOrderTemp
													.getCategoryId())) {
								distributorId = cursor
										.getString(cursor
												.getColumnIndex("distributor_id"));
								particularCategoryExistOrNot = true;
								break;
							} else {
								// Reset on every non-matching row, so the result reflects only
								// whether a match was found before the loop ended; the fallback
								// distributor comes from the bean, not the scanned row.
								particularCategoryExistOrNot = false;
								distributorId = mCurrentOrderTemp
										.getDistributorId();
							}
						} while (cursor.moveToNext());
					} else {
						distributorId = mCurrentOrderTemp.getDistributorId();
					}

					if (particularCategoryExistOrNot) {
						values.put("distributor_id", distributorId);
						values.put("flag_for_distributor_id", "2");
					} else {
						values.put("distributor_id", distributorId);
						values.put("flag_for_distributor_id", "1");
					}
				} else {
					// Without the category check, an empty or "0" distributor id is stored with
					// flag "1" and any other non-null id with flag "2". A null id also takes the
					// flag "2" branch, because the null test fails first.
					if (mCurrentOrderTemp.getDistributorId() != null
							&& (mCurrentOrderTemp.getDistributorId()
									.equals("") || mCurrentOrderTemp
									.getDistributorId().equals("0"))) {
						values.put("distributor_id", mCurrentOrderTemp
                            .getDistributorId());
						values.put("flag_for_distributor_id", "1");
					} else {
						values.put("distributor_id", mCurrentOrderTemp
								.getDistributorId());
						values.put("flag_for_distributor_id", "2");

					}
				}

				// Inserting Row
				long rowId = db.insertOrThrow("ot_current_order_transaction_temp",
						null, values);
				Log.d("DBManager",
						"insertIntoCurrentOrderTempTable  RowId= "
								+ rowId);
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
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Failure still returns true after the transaction is rolled back in the finally
			// block.
			return true;
		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoCurrentOrderTempTable :: Stop");
		}
	}

	/**
	 * Inserts a single order header and returns its SQLite row id, or 0 when the insert fails and
	 * is rolled back.
	 */
	public long insertIntoOrderTempTable(OrderTempDAO mOrderTemp) {
		Log.i("DBManager", "insertIntoOrderTempTable :: Start");
		SQLiteDatabase db = null;
		long rowId;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("salesman_id", mOrderTemp.getSalesmanId());
			values.put("distributor_id", mOrderTemp.getDistributorId());
			values.put("retailer_id", mOrderTemp.getRetailerId());
			values.put("server_retailer_id", mOrderTemp.getServerRetailerId());

			values.put("date_of_order", mOrderTemp.getDateOfOrder());
			values.put("time_of_order", mOrderTemp.getTimeOfOrder());
			values.put("start_time_of_order", mOrderTemp.getStartTimeOfOrder());

			values.put("lat", mOrderTemp.getLatitude());
			values.put("long", mOrderTemp.getLongitude());
			values.put("accuracy_level", mOrderTemp.getAccuracyLevel());
			values.put("comments", mOrderTemp.getComments());
			values.put("type", mOrderTemp.getOrderType());
			values.put("status", mOrderTemp.getStatus());
			values.put("location_provider", mOrderTemp.getLocationProvider());
			values.put("tag_value", mOrderTemp.getTagValue());
			values.put("tag_id", mOrderTemp.getTagId());
			values.put("total_invoice_amount",
					mOrderTemp.getTotalInvoiceAmount());
			values.put("discount_type", mOrderTemp.getDisType());
			values.put("discount_amount", mOrderTemp.getDisAmount());
			values.put("discount_percentage", mOrderTemp.getDisPercentage());
			values.put("free_item_id", mOrderTemp.getFreeItemId());
			values.put("free_item_quantity", mOrderTemp.getFreeItemQty());
			values.put("discount_id", mOrderTemp.getDiscountId());
			values.put("discount_desc", mOrderTemp.getDisDescription());

			rowId = db.insertOrThrow("ot_order_temp", null, values);
			Log.d("DBManager", "insertIntoOrderTempTable RowId= "
					+ rowId
					+ " DATE "
					+ mOrderTemp.getDateOfOrder()
					+ " TIME "
					+ mOrderTemp.getTimeOfOrder()
					+ " TOTAL_INVOICE_AMOUNT "
					+ mOrderTemp.getTotalInvoiceAmount()
					+ " SERVER_RETAILER_ID " + mOrderTemp.getServerRetailerId());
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
			// The finally block still runs before this value reaches the caller, so the
			// transaction is closed either way.
			return 0;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoOrderTempTable :: Stop");
		}
		return rowId;
	}

	/**
	 * Overwrites the accepted bill and discount fields of every history row with the given server
	 * order id and stamps the current date. Runs without a transaction, so a single update
	 * statement is the unit of work.
	 */
	public boolean updateOrderHistoryTableByDistributor(OrderHistoryDAO mOrderHistory) {
		Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Start");
		SQLiteDatabase db = null;
		// The date is read before the try block, so a null utility field throws here rather than
		// being caught below.
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", currentdate);
			values.put("bill_date", mOrderHistory.getBillDate());
			values.put("bill_no", mOrderHistory.getBillNo());
			values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());
			values.put("accdisType", mOrderHistory.getAccDisType());
			values.put("accdisAmt", mOrderHistory.getAccDisAmt());
			values.put("accdisPer", mOrderHistory.getAccDisPer());
			values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
			values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
			values.put("accdisId", mOrderHistory.getAccDisId());
			values.put("status", mOrderHistory.getStatus());
			
			
			// Zero matching rows is not treated as an error; the count is only logged and the
			// method returns true.
			int updRow = db.update("ot_order_history", values, "server_order_id = ?", new String[] { mOrderHistory.getServerOrderId() });
			Log.d("DBManager", "Row Updated:ORDER_HISTORY RowId= " + updRow + " SERVER_ORDER_ID "+mOrderHistory.getServerOrderId());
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
			return true;
		} finally {
			Log.i("DBManager", "updateOrderHistoryTableByDistributor :: Stop");
		}
		return true;
	}

	/**
	 * Marks matching history rows as dispatched with status "D" and records the bill date and
	 * number; returns true whether or not a row matched or the update failed.
	 */
	public boolean updateOrderHistoryTableStatusDispatch(String serverOrderId, String billDate, String billNo) {
		Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", currentdate);
			values.put("status","D");
			values.put("bill_date", billDate);
			values.put("bill_no", billNo);
			int updRow = db.update("ot_order_history", values, "server_order_id = ?", new String[] { serverOrderId });
			Log.d("DBManager", "updateOrderHistoryTableStatusDispatch updated= "+ updRow + " SERVER_ORDER_ID "+ serverOrderId);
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
			return true;
		} finally {
			Log.i("DBManager", "updateOrderHistoryTableStatusDispatch :: Stop");
		}
		return true;
	}

	/**
	 * Inserts one history row in a transaction; a duplicate or constraint failure is caught,
	 * rolled back and still reported as true.
	 */
	public boolean insertIntoOrderHistoryTable(OrderHistoryDAO mOrderHistory) {
		Log.i("DBManager", " insertIntoOrderHistoryTable:: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("lstUpdateDate", currentdate);
			values.put("server_order_id", mOrderHistory.getServerOrderId());
			values.put("salesman_id", mOrderHistory.getSalesmanId());
			values.put("distributor_id", mOrderHistory.getDistributorId());
			values.put("retailer_id", mOrderHistory.getRetailerId());
			values.put("date_of_order", mOrderHistory.getDateOfOrder());
			values.put("time_of_order", mOrderHistory.getTimeOfOrder());
			values.put("comments", mOrderHistory.getComments());
			values.put("type", mOrderHistory.getOrderType());
			values.put("status", mOrderHistory.getStatus());
			values.put("tag_value", mOrderHistory.getTagValue());
			values.put("tag_id", mOrderHistory.getTagId());
			
			values.put("total_invoice_amount", mOrderHistory.getTotalInvoiceAmount());
			values.put("discount_type",
					mOrderHistory.getDisType());
			values.put("discount_amount", mOrderHistory.getDisAmount());
			values.put("discount_percentage", mOrderHistory.getDisPercentage());
			values.put("free_item_id", mOrderHistory.getFreeItemId());
			values.put("free_item_quantity", mOrderHistory.getFreeItemQty());
			values.put("discount_desc", mOrderHistory.getDisDescription());
			values.put("discount_id", mOrderHistory.getDiscountId());
			values.put("last_update_status",mOrderHistory.getLastUpdatedStatus());
			
			values.put("accdisAmt", mOrderHistory.getAccDisAmt());
			values.put("accdisId", mOrderHistory.getAccDisId());
			values.put("accdisPer", mOrderHistory.getAccDisPer());
			values.put("accdisType", mOrderHistory.getAccDisType());
			values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
			values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
			values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());

			// Inserting Row
			long rowId = db.insertOrThrow("ot_order_history", null, values);
			Log.d("DBManager", "New Row Inserted:ORDER_HISTORY RowId= "+ rowId + " DATE " + mOrderHistory.getDateOfOrder()+ " TIME "+ mOrderHistory.getTimeOfOrder()
							+ " SERVER_ORDER_ID "+ mOrderHistory.getServerOrderId()+ " TOTAL_INVOICE_AMOUNT "+ mOrderHistory.getTotalInvoiceAmount());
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
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoOrderHistoryTable:: Stop");
		}
		return true;
	}

	// Updates each order by its server order id and inserts it when no row matched
	public boolean insertIntoOrderHistoryTableSync(List<OrderHistoryDAO> orderHistoryList) {
		Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Start");
		SQLiteDatabase db = null;
		String currentdate = utility.getCurrentDate();
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (OrderHistoryDAO mOrderHistory : orderHistoryList) {
				ContentValues values = new ContentValues();
				values.put("lstUpdateDate", currentdate);
				values.put("server_order_id", mOrderHistory.getServerOrderId());
				values.put("salesman_id", mOrderHistory.getSalesmanId());
				values.put("distributor_id", mOrderHistory.getDistributorId());
				values.put("retailer_id", mOrderHistory.getRetailerId());
				values.put("date_of_order", mOrderHistory.getDateOfOrder());
				values.put("time_of_order", mOrderHistory.getTimeOfOrder());
				values.put("comments", mOrderHistory.getComments());
				values.put("type", mOrderHistory.getOrderType());
				values.put("status", mOrderHistory.getStatus());
				values.put("tag_value", mOrderHistory.getTagValue());
				values.put("tag_id", mOrderHistory.getTagId());
				values.put("total_invoice_amount", mOrderHistory.getTotalInvoiceAmount());
				values.put("discount_type", mOrderHistory.getDisType());
				values.put("discount_amount",mOrderHistory.getDisAmount());
				values.put("discount_percentage",mOrderHistory.getDisPercentage());
				values.put("free_item_id",mOrderHistory.getFreeItemId());
				values.put("free_item_quantity",mOrderHistory.getFreeItemQty());
				values.put("discount_desc",mOrderHistory.getDisDescription());
				values.put("discount_id",mOrderHistory.getDiscountId());
				values.put("last_update_status",mOrderHistory.getLastUpdatedStatus());
				values.put("accdisAmt", mOrderHistory.getAccDisAmt());
				values.put("accdisId", mOrderHistory.getAccDisId());
				values.put("accdisPer", mOrderHistory.getAccDisPer());
				values.put("accdisType", mOrderHistory.getAccDisType());
				values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
				values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
				values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());
				// Update first, then insert only when no row carries this server order id, so
				// re-syncing the same list does not add duplicates. If several rows already share
				// the id, all of them are overwritten.
				int updRow = db.update("ot_order_history", values,"server_order_id = ?",
						new String[] { mOrderHistory.getServerOrderId() });
				if (updRow == 0) {
					long rowId = db.insertOrThrow("ot_order_history",null, values);
					Log.d("DBManager", "insertIntoOrderHistoryTableSync RowId= "
							+ rowId
							+ " SERVER_ORDER_ID "
							+ mOrderHistory.getServerOrderId()
							+ " DATE "
							+ mOrderHistory.getDateOfOrder()
							+ " TIME "
							+ mOrderHistory.getTimeOfOrder());
				}
			}
			// Only reached when every update and insert succeeded; otherwise endTransaction rolls
			// the whole list back.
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
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoOrderHistoryTableSync :: Stop");
		}
	}

    // This function for Inserting into ot_order_details_temp
    public boolean insertIntoOrderDetailsTempTable(List<OrderDetailsTempDAO> mOrderDetailsTempList) {

        Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            // The transaction is opened before the loop, so either all rows of the list are stored
            // or none are. An empty list commits nothing and still returns true.
            db.beginTransaction();

            for (OrderDetailsTempDAO mOrderDetailsTemp : mOrderDetailsTempList) {

                ContentValues values = new ContentValues();
                values.put("details_order_id", mOrderDetailsTemp.getOrderId());
                values.put("item_id", mOrderDetailsTemp.getItemId());
                values.put("free_item_id", mOrderDetailsTemp.getFreeItemId());
                values.put("quantity", mOrderDetailsTemp.getQuantity());
                values.put("price", mOrderDetailsTemp.getPriceValue());
                values.put("total", mOrderDetailsTemp.getTotal());
                values.put("status", mOrderDetailsTemp.getStatus());
                values.put("discount_desc", mOrderDetailsTemp.getDisDescription());
                values.put("color_id", mOrderDetailsTemp.getColorId());
                values.put("color_type", mOrderDetailsTemp.getColorType());
                values.put("type", mOrderDetailsTemp.getType());
                values.put("price_type", mOrderDetailsTemp.getPriceType());
                values.put("free_item_id", mOrderDetailsTemp.getFreeItemId());
                values.put("user_scheme_desc",
                        mOrderDetailsTemp.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsTemp.getDiscountId());
                values.put("discount_type", mOrderDetailsTemp.getDiscountType());
                values.put("discount_amount", mOrderDetailsTemp.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsTemp.getDiscountPercentage());
                values.put("total_free_quantity", mOrderDetailsTemp.getTotalFreeQuantity());
                values.put("norms", mOrderDetailsTemp.getItemNorms());
                values.put("stocks", mOrderDetailsTemp.getItemStocks());
                values.put("category_id", mOrderDetailsTemp.getCategoryId());
                values.put("distributor_id", mOrderDetailsTemp.getDistributorId());
                values.put("item_code", mOrderDetailsTemp.getItemCode());
                values.put("item_name", mOrderDetailsTemp.getItemName());

                // insertOrThrow raises on a constraint violation instead of returning -1. The
                // catch block then skips setTransactionSuccessful, and earlier rows of the batch
                // are rolled back too.
                long rowId = db.insertOrThrow("ot_order_details_temp", null, values);
                Log.d("DBManager", "insertIntoOrderDetailsTempTable RowId= " + rowId
                        + " ORDER_ID " + mOrderDetailsTemp.getOrderId());
            }

            // This must stay the last step inside try. Anything that throws after it would still
            // commit.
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsTempTable :: Stop");
        }
        return true;

    }

    /**
     * Applies the distributor's response to history rows matched by order_server_details_id. Each
     * colour entry updates its own row. An item with a non-empty discount id then updates one more
     * row, keyed by the item-level server id.
     */
    public boolean UpdateOrderDetailsHistoryTableByDistributor(
            List<DistributorOrderDetailsBean> mDistributorOrderDetailsList) {

        Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;
        // The date is read once, so every row touched in this call gets the same lstUpdateDate.
        String currentdate = utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            for (int i = 0; i < mDistributorOrderDetailsList.size(); i++) {

                // This is reset for each item. The discount block below overwrites it with the
                // item-level id, so the colour loop and the discount update never share a key.
                String serverOrderDetailsId = "";
                int updRow = 0;

                // An item with an empty colour list writes no colour rows. It can still reach the
                // discount update below.
                for (int j = 0; j < mDistributorOrderDetailsList.get(i).getColor().size(); j++) {

                    ContentValues values = new ContentValues();

                    serverOrderDetailsId = mDistributorOrderDetailsList.get(i).getColor().get(j).getServerOrderDetailsId();

                    values.put("lstUpdateDate", currentdate);

                    // For colour types 1 and 2, every colour row gets the item-level accepted
                    // quantity and total. Only type 3 uses per-colour figures. Any other type sets
                    // just lstUpdateDate and the cleared discount fields.
                    if (mDistributorOrderDetailsList.get(i).getItemColorType() == 1) {

                        values.put("acceptedQty", mDistributorOrderDetailsList
                                .get(i).getItemQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getItemTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());
                        values.put("status",
                                mDistributorOrderDetailsList.get(i).getStatus());

                    } else if (mDistributorOrderDetailsList.get(i).getItemColorType() == 2) {

                        values.put("acceptedQty", mDistributorOrderDetailsList
                                .get(i).getItemQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getItemTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());
                        values.put("status",
                                mDistributorOrderDetailsList.get(i).getStatus());

                    } else if (mDistributorOrderDetailsList.get(i).getItemColorType() == 3) {

                        values.put("acceptedQty",
                                mDistributorOrderDetailsList.get(i).getColor().get(j)
                                        .getColorQuantityAccepted());
                        values.put("acceptedTotal", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getColorWiseTotalPrice());
                        values.put("tagId", mDistributorOrderDetailsList
                                .get(i).getColor().get(j).getAcceptedTagId());

                        // A colour with accepted quantity "0" is forced to status "3" whatever the
                        // item status is. For example, item status "2" with colour quantities "5"
                        // and "0" gives rows with status "2" and "3". The comparison is on the
                        // string, so "00" or "0.0" does not match.
                        if (mDistributorOrderDetailsList.get(i).getColor().get(j)
                                .getColorQuantityAccepted().equals("0")) {
                            values.put("status", "3");
                        } else {
                            values.put("status",
                                    mDistributorOrderDetailsList.get(i).getStatus());
                        }
                    }

                    // Colour rows always have their discount columns blanked. Discount data lives
                    // only on the row written by the discount block below.
                    values.put("free_item_id", "");
                    values.put("discount_id", "");
                    values.put("discount_type", "");
                    values.put("discount_amount", "");
                    values.put("discount_percentage", "");
                    values.put("total_free_quantity", "");
                    // If no row has this id, update returns 0 and nothing is inserted. The result
                    // is only logged.
                    updRow = db.update("ot_order_details_history", values,
                            "order_server_details_id = ?",
                            new String[]{serverOrderDetailsId});

                    Log.d("DBManager",
                            "UpdateOrderDetailsHistoryTableByDistributor RowId= "
                                    + updRow);
                }

                // Both null and "" skip the discount update.
                if (mDistributorOrderDetailsList.get(i).getDiscountId() != null
                        && !mDistributorOrderDetailsList.get(i).getDiscountId()
                        .equals("")) {
                    ContentValues values = new ContentValues();

                    serverOrderDetailsId = mDistributorOrderDetailsList.get(i)
                            .getServerOrderDetailsId();
                    values.put("lstUpdateDate", currentdate);
                    // On the discount row, acceptedQty holds the free item quantity and
                    // acceptedTotal holds the discount amount, not the ordered quantity or price.
                    values.put("acceptedQty", mDistributorOrderDetailsList.get(i)
                            .getFreeItemTotalQuantity());
                    values.put("acceptedTotal", mDistributorOrderDetailsList
                            .get(i).getTotalDiscountAmount());
                    values.put("free_item_id", mDistributorOrderDetailsList.get(i)
                            .getFreeItemId());
                    values.put("discount_id", mDistributorOrderDetailsList.get(i)
                            .getDiscountId());
                    values.put("discount_type", String
                            .valueOf(mDistributorOrderDetailsList.get(i)
                                    .getDiscountType()));
                    values.put("discount_amount", mDistributorOrderDetailsList.get(i)
                            .getDiscountAmount());
                    values.put("discount_percentage", mDistributorOrderDetailsList
                            .get(i).getDiscountPercentage());

                    // Discount status "4" keeps the free quantity and "5" stores "0". Any other
                    // status leaves total_free_quantity unchanged in the row.
                    if (mDistributorOrderDetailsList.get(i).getDiscountStatus()
                            .equals("4")) {
                        values.put("total_free_quantity",
                                mDistributorOrderDetailsList.get(i)
                                        .getFreeItemTotalQuantity());
                    } else if (mDistributorOrderDetailsList.get(i).getDiscountStatus()
                            .equals("5")) {
                        values.put("total_free_quantity", "0");
                    }

                    values.put("tagId", "");
                    // The row status takes the discount status, so here it is "4" or "5" rather
                    // than the item status.
                    values.put("status", mDistributorOrderDetailsList.get(i)
                            .getDiscountStatus());

                    updRow = db.update("ot_order_details_history", values,
                            "order_server_details_id = ?",
                            new String[]{serverOrderDetailsId});
                    Log.d("DBManager", "Row Updated: RowId= " + updRow);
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());

            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " UpdateOrderDetailsHistoryTableByDistributor:: Stop");
        }

        return true;

    }

    /**
     * Plain insert of history rows. A row whose unique key already exists makes insertOrThrow
     * throw, and the whole list is rolled back.
     */
    public boolean insertIntoOrderDetailsHistoryTable(
            List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {

        Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Start");
        SQLiteDatabase db = null;
        String currentdate = utility.getCurrentDate();
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for (OrderDetailsHistoryDAO mOrderDetailsHistory : mOrderDetailsHistoryList) {

                ContentValues values = new ContentValues();
                // Every row in the batch gets the same lstUpdateDate, taken once before the loop.
                values.put("lstUpdateDate", currentdate);
                values.put("order_server_details_id",
                        mOrderDetailsHistory.getServerOrderDetailsId());
                values.put("details_server_order_id",
                        mOrderDetailsHistory.getServerOrderId());
                values.put("item_id", mOrderDetailsHistory.getItemId());
                values.put("free_item_id", mOrderDetailsHistory.getFreeItemId());
                values.put("quantity", mOrderDetailsHistory.getQuantity());
                values.put("acceptedQty", mOrderDetailsHistory.getAcceptedQty());
                values.put("price", mOrderDetailsHistory.getPriceValue());
                values.put("total", mOrderDetailsHistory.getTotal());
                values.put("acceptedTotal", mOrderDetailsHistory.getAcceptedTotal());
                values.put("status", mOrderDetailsHistory.getStatus());
                values.put("discount_desc", mOrderDetailsHistory.getDisDescription());
                values.put("color_id", mOrderDetailsHistory.getColorId());
                values.put("color_type", mOrderDetailsHistory.getColorType());
                values.put("type", mOrderDetailsHistory.getType());
                values.put("price_type", mOrderDetailsHistory.getPriceType());
                values.put("user_scheme_desc",
                        mOrderDetailsHistory.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsHistory.getDiscountId());
                values.put("discount_type", mOrderDetailsHistory.getDiscountType());
                values.put("discount_amount", mOrderDetailsHistory.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsHistory.getDiscountPercentage());
                values.put("total_free_quantity",
                        mOrderDetailsHistory.getTotalFreeQuantity());
                values.put("last_update_status",
                        mOrderDetailsHistory.getLastUpdateStatus());
                values.put("norms", mOrderDetailsHistory.getItemNorms());
                values.put("stocks", mOrderDetailsHistory.getItemStocks());
                values.put("retailer_id", mOrderDetailsHistory.getRetailerId());

                long rowId = db.insertOrThrow("ot_order_details_history", null,
                        values);
                Log.d("DBManager", "insertIntoOrderDetailsHistoryTable RowId= "
                        + rowId + " SERVER_ORDER_ID "
                        + mOrderDetailsHistory.getServerOrderId());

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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTable :: Stop");
        }
        return true;

    }

    /**
     * Upsert variant used for sync. Each row is updated by order_server_details_id if one exists,
     * otherwise it is inserted, so re-running the same list does not duplicate rows that match.
     */
    public boolean insertIntoOrderDetailsHistoryTableSync(
            List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList) {

        Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Start");
        SQLiteDatabase db = null;
        String currentdate = utility.getCurrentDate();
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int updRow = 0;

            for (OrderDetailsHistoryDAO mOrderDetailsHistory : mOrderDetailsHistoryList) {

                ContentValues values = new ContentValues();
                values.put("lstUpdateDate", currentdate);
                values.put("order_server_details_id",
                        mOrderDetailsHistory.getServerOrderDetailsId());
                values.put("details_server_order_id",
                        mOrderDetailsHistory.getServerOrderId());
                values.put("item_id", mOrderDetailsHistory.getItemId());
                values.put("free_item_id", mOrderDetailsHistory.getFreeItemId());
                values.put("quantity", mOrderDetailsHistory.getQuantity());
                values.put("acceptedQty", mOrderDetailsHistory.getAcceptedQty());
                values.put("price", mOrderDetailsHistory.getPriceValue());
                values.put("total", mOrderDetailsHistory.getTotal());
                values.put("acceptedTotal", mOrderDetailsHistory.getAcceptedTotal());
                values.put("status", mOrderDetailsHistory.getStatus());
                values.put("discount_desc", mOrderDetailsHistory.getDisDescription());
                values.put("color_id", mOrderDetailsHistory.getColorId());
                values.put("color_type", mOrderDetailsHistory.getColorType());
                values.put("type", mOrderDetailsHistory.getType());
                values.put("price_type", mOrderDetailsHistory.getPriceType());
                values.put("user_scheme_desc",
                        mOrderDetailsHistory.getUserSchemeDesc());
                values.put("discount_id", mOrderDetailsHistory.getDiscountId());
                values.put("discount_type", mOrderDetailsHistory.getDiscountType());
                values.put("discount_amount", mOrderDetailsHistory.getDiscountAmount());
                values.put("discount_percentage",
                        mOrderDetailsHistory.getDiscountPercentage());
                values.put("total_free_quantity",
                        mOrderDetailsHistory.getTotalFreeQuantity());
                values.put("last_update_status",
                        mOrderDetailsHistory.getLastUpdateStatus());
                values.put("norms", mOrderDetailsHistory.getItemNorms());
                values.put("stocks", mOrderDetailsHistory.getItemStocks());
                values.put("retailer_id", mOrderDetailsHistory.getRetailerId());

                // Update the existing row first; insert only when none matched
                updRow = db.update("ot_order_details_history", values,
                        "order_server_details_id = ?",
                        new String[]{mOrderDetailsHistory.getServerOrderDetailsId()});

                // updRow counts every row that matched. Any non-zero value means the update stood
                // in for the insert.
                if (updRow != 0) {
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync updated: RowId= "
                                    + updRow + " SERVER_ORDER_ID "
                                    + mOrderDetailsHistory.getServerOrderId());
                } else {
                    // The same values, including order_server_details_id, are used for the insert.
                    // A later sync of this id then takes the update path.
                    long rowId = db.insertOrThrow("ot_order_details_history", null,
                            values);
                    Log.d("DBManager",
                            "insertIntoOrderDetailsHistoryTableSync Inserted: RowId= "
                                    + rowId + " SERVER_ORDER_ID "
                                    + mOrderDetailsHistory.getServerOrderId());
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
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderDetailsHistoryTableSync :: Stop");
        }
        return true;

    }

    /**
     * Returns "" when no retailer matches or when the query fails. If several rows match, the
     * value from the last row read wins.
     */
    public String getServerRetailerIdByRetailerId(String retailerId) {

        Log.i("DBManager", "getServerRetailerIdByRetailerId :: Start");
        Cursor cursor = null;
        String serverRetailerId = "";
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            cursor = db.query("ot_retailers",
                    new String[]{"server_retailer_id"}, "retailer_id=?",
                    new String[]{retailerId}, null, null, null);

            // The loop keeps overwriting the result, so only the final row's value is returned.
            while (cursor.moveToNext()) {

                serverRetailerId = cursor.getString(cursor
                        .getColumnIndex("server_retailer_id"));
            }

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
            // The cursor is closed on every path, including after an exception. The database
            // itself stays open for reuse by the helper.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getServerRetailerIdByRetailerId :: Stop");
        }

        return serverRetailerId;
    }

    /**
     * Lists retailer ids that appear on routes but have no row in ot_retailers yet. DISTINCT gives
     * each id once. Returns an empty list on no match or on error.
     */
    public List<String> getNewRetailerId() {

        Log.i("DBManager", "getNewRetailerId :: Start");

        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            // In SQL, if the subquery yields a NULL retailer_id, NOT IN is never true and the
            // result is empty. A NULL retailer_id in ot_route_retailer is also excluded.
            String query = " select distinct retailer_id from ot_route_retailer where retailer_id NOT IN  "
                    + "(select retailer_id from ot_retailers )";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor
                        .getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }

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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        return newRetailerList;
    }

    /**
     * Returns every distinct retailer id on any route, whether or not it exists in ot_retailers.
     * On error the rows read so far are returned.
     */
    public List<String> getAllRetailerId() {

        Log.i("DBManager", "getNewRetailerId :: Start");

        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            String query = " select distinct retailer_id from ot_route_retailer";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor
                        .getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }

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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewRetailerId :: Stop");
        }

        return newRetailerList;
    }

    /**
     * Lists city ids used by retailers that have no entry in ot_price_city_applicable. A NULL
     * city_id in the subquery makes NOT IN match nothing, so the list comes back empty.
     */
    public List<String> getNewCityid() {
        Log.i("DBManager", "getNewCityid :: Start");

        Cursor cursor = null;
        List<String> newCityList = new ArrayList<String>();
        SQLiteDatabase db = null;

        try {
            db = getReadableDatabase();

            String query = " select distinct city_id from ot_retailers where city_id not in "
                    + "(select distinct city_id from ot_price_city_applicable )";

            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
                newCityList.add(cityId);
            }

        } catch (Exception e) {
            Log.e("DBManager.java :: getNewCityid() :: ", e.toString());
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewCityid :: Stop");
        }

        return newCityList;
    }


	/**
	 * This method returns the city id and last updated date of every row
	 * in ot_price_city_applicable.
	 */
	public List<String[]> getCityListFromPriceCityApplicable()
	{
		Log.i("DBManager","getCityListFromPriceCityApplicable :: Start");
		Cursor cursor = null;
		List<String[]> cityList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		try	{

			db = this.getReadableDatabase();

			String query = " select city_id , lastupdateddate from ot_price_city_applicable";

			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext())	{
				
				// Each entry holds two values: index 0 is city_id and index 1 is lastupdateddate,
				// in the order of the select list.
				String[] cityData = {cursor.getString(0),cursor.getString(1)};
				cityList.add(cityData);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				// The lock state and thread id are logged to help tell lock contention apart from
				// other query failures.
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally {
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getCityListFromPriceCityApplicable :: Stop");
		}
		return cityList;
	}
	
	/**
	 * This method returns the ids of cities with price type 3 that have no rows in ot_ptr_details yet.
	 */
	public List<String> getCityIdForPtr()
	{
	        Log.i("DBManager"," getCityIdForPtr:: Start");
	        Cursor cursor = null;
	        List<String> newCityforPtr = new ArrayList<String>();
		SQLiteDatabase db = null;
		try
		{
		    db = this.getReadableDatabase();

		    // Cities already present in ot_ptr_details are left out. If a city_id in that subquery
		    // were NULL, NOT IN would match no row at all.
		    String query =  " select city_id from ot_price_city_applicable where price_type = '3' and city_id not in ( select distinct city_id from ot_ptr_details )";
		    cursor = db.rawQuery(query, null);
		    while (cursor.moveToNext())
		    {
		        // The column is looked up by name. A misspelled name gives -1, and getString(-1)
		        // throws, so the result would be empty.
		        String cityId = cursor.getString(cursor.getColumnIndex("city_id"));
		        newCityforPtr.add(cityId);
		    }
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    Log.printStackTrack(e);
		    if(db != null)
		    {
		        Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
		        Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
		        Log.i("DBManager","Thread Id ::"+Process.myTid());
		    }
		}
		finally
		{
		    if (cursor != null && !cursor.isClosed())
		    {
		        cursor.close();
		    }
		    Log.i("DBManager"," getCityIdForPtr:: Stop");
		}
		return newCityforPtr;

	}
	
	
	/**
	 * This method returns the highest order id in the order temp table, or null if none is found.
	 * 
	 */
	public String getLastOrderIdFromOrderTempList()
	{
		Log.i("DBManager","getLastOrderIdFromOrderTempList :: Start");
		String lastOrderId = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
				db = this.getReadableDatabase();
				// The ORDER BY applies to the stored values of order_id, so "highest" follows
				// SQLite's ordering for that column's type, not a numeric cast.
				cursor = db.query("ot_order_temp", null, null, null, null, null, "order_id DESC");

				// An empty ot_order_temp makes moveToFirst() return false and getString() throw,
				// so the catch block runs and null is returned.
				cursor.moveToFirst();
				lastOrderId =  cursor.getString(cursor.getColumnIndex("order_id"));
		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getLastOrderIdFromOrderTempList :: Stop");
		}
		return lastOrderId;
	}
	
	/**
	 * This method returns the list of order history for the given Retailer Id.
	 * @param retailerId
	 * 
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String retailerId)
	{
		Log.i("DBManager","getOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			// The writable database is opened only to read. The same happens in the other order
			// history queries below.
			db = this.getWritableDatabase();

			// a null id is bound as the text "null", which matches no row
			String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ?";
			// String.valueOf turns a null retailerId into the text "null", so the query runs and
			// finds no rows instead of failing.
			cursor = db.rawQuery(query, new String[]{String.valueOf(retailerId)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				// "name" comes from ot_distributor_master. The order history columns come from
				// oh.*, so their names do not clash with it.
				object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns
				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			// Closing the cursor here also covers a row mapping that failed part-way, so an
			// exception never leaves a cursor open.
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getOrderHistoryListByRetailerId :: Stop");
		}
		return mOrderHistoryList;
	}
	/**
	 * This returns every order history row for the salesman on the given date. It maps the same
	 * columns as the retailer lookup except the distributor name, which needs the join.
	 */
	public List<OrderHistoryDAO> getOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager"," getOrderHistoryListBySalesmanIdByTodayDate:: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();      

			// date_of_order is matched as exact text, so todayDate must be in the same format as
			// the stored value.
			String query  = "select * from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns

				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager"," getOrderHistoryListBySalesmanIdByTodayDate:: Stop");
		}
		return mOrderHistoryList;
	}
	
	
	public String getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		// The empty string is returned only when the query fails, so callers can tell a failure
		// from a count of "0".
		String totalProductiveCalls = "";
		try	{
			db = this.getWritableDatabase();

			// A productive call is any order history row whose type is not 'No'. Rows with a NULL
			// type fail the != test and are not counted either.
			String query  = "select * from ot_order_history where salesman_id=? and date_of_order=? and type!='No'";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});
			cursor.moveToFirst();
			
			// The count is taken from the cursor, so every matching row is fetched just to be
			// counted. Zero matches gives "0"; a failure gives "".
			totalProductiveCalls = String.valueOf(cursor.getCount());

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalProductiveCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalProductiveCalls;
	}
	
	public String getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String totalCalls = "";
		try	{
			db = this.getWritableDatabase();

			String query  = "select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});
			cursor.moveToFirst();
			
			// This counts distinct retailers, not rows. For example, three orders for retailer A
			// and one for B give "2".
			totalCalls = String.valueOf(cursor.getCount());

		} 
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalCallsByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return totalCalls;
	}
	
/**
 * This returns one entry per distinct retailer the salesman visited on the date, with only the
 * retailer id filled in.
 */
public List<OrderHistoryDAO> getTotalCallByOrderHistoryListBySalesmanIdByTodayDate(String salesmanId,String todayDate)
	{
		Log.i("DBManager","getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();

			String query  = "select distinct retailer_id from ot_order_history where salesman_id=? and date_of_order=?";
			cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId), String.valueOf(todayDate)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO order_history_ret_id = new OrderHistoryDAO();

				order_history_ret_id.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				mOrderHistoryList.add(order_history_ret_id);
			}
		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getTotalCallByOrderHistoryListBySalesmanIdByTodayDate :: Stop");
		}
		return mOrderHistoryList;
	}

/**
 * This looks up the name and location of each retailer id in ret_id, one query per id, and keeps
 * the input order. An id with no ot_retailers row adds nothing to the result.
 */
public List<OrderHistoryDAO> getVisitedRetailersOrderHistoryListByRetailerId(List<OrderHistoryDAO> ret_id)
{
	Log.i("DBManager","getVisitedRetailersOrderHistoryListByRetailerId :: Start");
	List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
	SQLiteDatabase db = null;
	Cursor cursor = null;

	try	{
		db = this.getWritableDatabase();

		// A null ret_id throws here and the method returns an empty list. An exception in a later
		// iteration keeps the rows already added.
		for(int i=0; i<ret_id.size(); i++)
		{
			String query  = "select distinct name,location,retailer_id from ot_retailers where retailer_id=?";
			// close the previous retailer's cursor before opening the next one
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			// A null retailer id is bound as the text "null" and matches no retailer.
			cursor = db.rawQuery(query, new String[]{String.valueOf(ret_id.get(i).getRetailerId())});
			
			while (cursor.moveToNext())	{

				OrderHistoryDAO order_history_ret_id = new OrderHistoryDAO();

				order_history_ret_id.setRetailerName(cursor.getString(cursor.getColumnIndex("name")));

				order_history_ret_id.setRetailerLocation(cursor.getString(cursor.getColumnIndex("location")));

				order_history_ret_id.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				mOrderHistoryList.add(order_history_ret_id);
			}
		}
	}

	catch(Exception e)	{
		e.printStackTrace();
		Log.printStackTrack(e);
		if(db != null){
			Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
			Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
			Log.i("DBManager","Thread Id ::"+Process.myTid());
		}
	}finally	{
		// This closes the cursor from the last iteration, or the one open when an exception
		// happened.
		if (cursor != null && !cursor.isClosed())	{
			cursor.close();
		}
		Log.i("DBManager","getVisitedRetailersOrderHistoryListByRetailerId :: Stop");
	}
	return mOrderHistoryList;
}




	
	/**
	 * This overload also filters by salesman. It sorts newest first by server_order_id read as an
	 * integer, so "10" comes before "9".
	 */
	public List<OrderHistoryDAO> getOrderHistoryListByRetailerId(String retailerId, String salesmanId ){
		Log.i("DBManager","getOrderHistoryListByRetailerId :: Start");
		List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<OrderHistoryDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try	{
			db = this.getWritableDatabase();

			// The CAST gives numeric ordering. A plain text sort would put "9" above "10".
			String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id where oh.retailer_id = ? and oh.salesman_id = ? order by CAST( server_order_id AS INTEGER) desc";
			cursor = db.rawQuery(query, new String[]{String.valueOf(retailerId), String.valueOf(salesmanId)});

			while (cursor.moveToNext())	{

				OrderHistoryDAO object = new OrderHistoryDAO();

				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));

				object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

				object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
				object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));

				object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

				object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));

				object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));

				object.setComments(cursor.getString(cursor.getColumnIndex("comments")));

				object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));

				object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

				object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));

				object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));

				object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
				
				object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
				
				object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				
				object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
				
				object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
				
				object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
				
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

				object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
				
				//Accepted discount and its related columns
				
				object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
				
				object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
				
				object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
				
				object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
				
				object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
				
				object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
				
				object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));
				
				mOrderHistoryList.add(object);
			}

		}
		catch(Exception e)	{
			e.printStackTrace();
			Log.printStackTrack(e);
			if(db != null){
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+Process.myTid());
			}
		}finally	{
			if (cursor != null && !cursor.isClosed())	{
				cursor.close();
			}
			Log.i("DBManager","getOrderHistoryListByRetailerId :: Stop");
		}
		return mOrderHistoryList;
	}

    /**
     * Returns one retailer's orders taken by one salesman on the given date, newest first.
     * todayDate must match the stored date_of_order text exactly, because the comparison is plain
     * string equality.
     */
    public List<OrderHistoryDAO> getTodayOrderHistoryListByRetailerId(String retailerId, String salesmanId, String todayDate) {
        Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Start");
        List<OrderHistoryDAO> mOrderHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();

            // The left join keeps orders whose distributor is missing from ot_distributor_master;
            // for those, "name" reads as null. The sort casts server_order_id to INTEGER so that,
            // for example, "10" sorts above "9"; as text, "9" would come first.
            String query = "select oh.*, dm.name from ot_order_history as oh left join ot_distributor_master as dm on oh.distributor_id =  dm.distributor_id " +
                    "where oh.retailer_id = ? and " +
                    "oh.salesman_id = ? and " +
                    "oh.date_of_order = ? " +
                    "order by CAST( server_order_id AS INTEGER) desc";

            // The three arguments are bound in the order the placeholders appear: retailer,
            // salesman, then date.
            cursor = db.rawQuery(query, new String[]{retailerId, salesmanId, todayDate});

            // Each row becomes one object, and the list keeps the cursor's newest-first order.
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();

                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("server_order_id")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                // "name" comes from the distributor join, not from the order table.
                object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                object.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));

                object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setLastUpdatedStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));

                // The acc* columns hold the accepted-side discount values, kept apart from the
                // discount values ordered above.
                object.setAccDisType(cursor.getString(cursor.getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor.getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor.getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor.getColumnIndex("accfrItmId")));
                object.setAccDisId(cursor.getString(cursor.getColumnIndex("accdisId")));
                object.setAccFreeItmQty(cursor.getString(cursor.getColumnIndex("accfrItmQty")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor.getColumnIndex("accepted_invoice_total")));

                mOrderHistoryList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            if (db != null) {
                // Records whether this thread holds the database lock when the query failed, to
                // help trace locking problems.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            Log.i("DBManager", "getTodayOrderHistoryListByRetailerId :: Stop");
        }

        return mOrderHistoryList;
    }


    /**
     * Returns the detail lines of one order together with item name, code and color code. Lines
     * with status '5' are left out.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByOrderId(String serverOrderId) {
        Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //get order details specific to the orderId
            String query = "select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id " +
                    "left join ot_item_color_master as itcm on od.color_id = itcm.color_id " +
                    "where od.details_server_order_id = ? and od.status != '5'";

            cursor = db.rawQuery(query, new String[]{serverOrderId});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                // The same column feeds both the details id and the order id.
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                //Table -> Color Master
                object.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));


                // norms and stocks come from od.*, so they must be columns of
                // ot_order_details_history.
                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                // When the line type is not "1" and a free item id is present, the item name and
                // code are replaced by those of the free item. If the free item is not found, the
                // joined item's name and code stay.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    // This second cursor is opened per qualifying row, while the outer cursor is
                    // still open, and is closed before the next row.
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListByOrderId :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /**
     * Builds per-item totals over this retailer's two newest orders of the given type. The result
     * has one row per item_id, ordered by item_id.
     */
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListByRetailerId(String serverRetailerId, String type) {
        Log.i("DBManager", "getOrderDetailsHistoryListByRetailerId :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {

            db = this.getReadableDatabase();

            //get order details specific to the retailerId and last two available Order Details
            String query = "select od.*,itm.name ,itm.code, sum(od.stocks+od.quantity) as avgNorms from ot_order_details_history as od " +
                    "left join ot_item as itm on od.item_id = itm.item_id where details_server_order_id In" +
                    " ( select server_order_id from ot_order_history as orh where " +
                    "retailer_id = ?" +
                    " and " +
                    "type= ?" +
                    " order by CAST( " +
                    "server_order_id AS INTEGER) DESC LIMIT 2)" +
                    " group by od.item_id order by od.item_id";

           // Bound in order: retailer id for retailer_id, then type for ot_order_history.type.
           cursor = db.rawQuery(query, new String[]{serverRetailerId, type});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                // avgNorms is the summed value described above, stored as-is.
                object.setAverageItemNorms(cursor.getString(cursor.getColumnIndex("avgNorms")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                // retailer_id comes from od.*, so it must exist on the details table.
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                // This is the same free-item rule used for a single order: a type other than "1"
                // with a free item id takes the free item's name and code.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListByRetailerId :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /***
     * For Sales load:  get all order details history for the day
     ***/
    public List<OrderDetailsHistoryDAO> getOrderDetailsHistoryListForSales( String todayDate) {
        // Returns every detail line of every order dated todayDate, across all retailers. Unlike
        // the single-order query, lines with status '5' are included.
        Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Start");
        List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //get order details for the given order date
            String query = "select od.*, itm.name ,itm.code ,itcm.color_code ," +
                    "ord.date_of_order from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id " +
                    "left join ot_item_color_master as itcm on od.color_id = itcm.color_id " +
                    "left join ot_order_history as ord on od.details_server_order_id = ord.server_order_id " +
                    "where ord.date_of_order = ?";

            // todayDate must match the stored date text exactly.
            cursor = db.rawQuery(query, new String[]{todayDate});

            while (cursor.moveToNext()) {
                OrderDetailsHistoryDAO object = new OrderDetailsHistoryDAO();

                //Table -> Order Details
                object.setServerOrderDetailsId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setServerOrderId(cursor.getString(cursor.getColumnIndex("details_server_order_id")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setAcceptedQty(cursor.getString(cursor.getColumnIndex("acceptedQty")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setAcceptedTotal(cursor.getString(cursor.getColumnIndex("acceptedTotal")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLastUpdateStatus(cursor.getString(cursor.getColumnIndex("last_update_status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));

                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));

                //Table -> Item
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")));

                //Table -> Color Master
                object.setItemColorName(cursor.getString(cursor.getColumnIndex("color_code")));

                // This is the free-item rule again: a type other than "1" with a free item id
                // takes the free item's name and code.
                if (!object.getType().equals(String.valueOf(1)) && !object.getFreeItemId().equals("")) {
                    //get free item name and free item code
                    String query1 = "select name,code from ot_item where item_id=" + object.getFreeItemId();
                    Cursor cursor1 = db.rawQuery(query1, null);

                    if (cursor1.moveToNext()) {
                        object.setItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                        object.setItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                    }

                    if (cursor1 != null && !cursor1.isClosed()) {
                        cursor1.close();
                    }
                }

                mOrderDetailsHistoryList.add(object);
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

            Log.i("DBManager", "getOrderDetailsHistoryListForSales :: Stop");
        }

        return mOrderDetailsHistoryList;
    }

    /**
     * Returns every row of ot_route in the table's natural order, with no filter by salesman or
     * date.
     */
    public List<RouteBean> getRouteList() {
        Log.i("DBManager", " getRouteList:: Start");
        List<RouteBean> mRouteList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                RouteBean object = new RouteBean();

                object.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDate(cursor.getString(cursor.getColumnIndex("date")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));

                mRouteList.add(object);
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

            Log.i("DBManager", " getRouteList:: Stop");
        }

        return mRouteList;
    }

    /**
     * Returns the date of the first ot_route row the cursor yields. It returns null when the table
     * is empty or the query fails, so callers must handle null.
     */
    public String getRouteDate() {
        Log.i("DBManager", "getRouteDate :: Start");
        String date = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route", null, null, null, null, null, null);

            // Only the first row is read, so if routes carry different dates, the others are
            // ignored.
            if (cursor.moveToFirst()) {
                date = cursor.getString(cursor.getColumnIndex("date"));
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

            Log.i("DBManager", "getRouteDate :: Stop");
        }

        return date;
    }

    /**
     * Returns every route-to-retailer link in ot_route_retailer. A retailer on several routes
     * appears once per route.
     */
    public List<RouteRetailerBean> getRouteRetailerList() {
        Log.i("DBManager", " getRouteRetailerList:: Start");
        List<RouteRetailerBean> mRouteRetailerList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getReadableDatabase();

            //cursor that selects all
            cursor = db.query("ot_route_retailer", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                RouteRetailerBean object = new RouteRetailerBean();

                object.setRouteId(cursor.getString(cursor.getColumnIndex("route_id")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                mRouteRetailerList.add(object);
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

            Log.i("DBManager", " getRouteRetailerList:: Stop");
        }

        // Empty when the table has no rows or the read failed before the first row.
        return mRouteRetailerList;
    }


    public List<RetailerBean> getRetailerList() {
        Log.i("DBManager", "getRetailerList :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // A null column list selects every column. getColumnIndex returns -1 for a missing
            // column, and getString(-1) then throws, which ends the loop and leaves a partial
            // list.
            cursor = db.query("ot_retailers", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                mRetailerList.add(object);
            }
        } catch (Exception e) {
            // The error is logged and swallowed, so the caller still gets the list with the rows
            // read so far.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose lock contention. The
                // same line is logged twice.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The database is not closed here. Only the cursor is released, and the helper keeps
            // the connection open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerList :: Stop");
        }
        return mRetailerList;
    }

    /* Returns the distinct server retailer ids of the retailer table, each paired with its last updated date. */
    public List<String[]> getRetailerIdandDate() {
        Log.i("DBManager", "getRetailerIdandDate :: Start");

        SQLiteDatabase db = null;
        String[] columns = {"server_retailer_id", "last_updated_date"};
        List<String[]> retailerlist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            // The distinct flag applies to the pair, so one server retailer id can appear once for
            // each distinct last updated date.
            cursor = db.query(true, "ot_retailers", columns, null, null,
                    null, null, null, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String retId = cursor.getString(0);
                String lastUpdateddate = cursor.getString(1);
                data[0] = retId;
                data[1] = lastUpdateddate;
                retailerlist.add(data);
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
            Log.i("DBManager", "getRetailerIdandDate :: Stop");
        }
        return retailerlist;
    }

    public List<String[]> getRetailerIdandDateforSurveyStatus() {
        // The start and stop log lines reuse the getRetailerIdandDate tag, so the log cannot tell
        // these two methods apart.
        Log.i("DBManager", "getRetailerIdandDate :: Start");

        SQLiteDatabase db = null;
        List<String[]> retailerlist = new ArrayList<>();
        Cursor cursor = null;
        Date now = new Date();
        // The date is formatted in the device's default time zone, as for example "2024-03-05".
        // This only matches stored dates written in the same yyyy-MM-dd form.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(now);

        try {
            db = this.getReadableDatabase();
            // rrt is reference of table ot_route_retailer and rt is reference of table ot_retailers
            String query = "select rrt.retailer_id, rt.last_updated_date " +
                    "from ot_route_retailer as rrt " +
                    "inner join ot_retailers as rt " +
                    "on  rrt.retailer_id= rt.server_retailer_id " +
                    "where rt.last_updated_date!='" + todayDate + "'";
            cursor = db.rawQuery(query, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String retId = cursor.getString(0);
                String lastUpdateddate = cursor.getString(1);
                data[0] = retId;
                data[1] = lastUpdateddate;
                retailerlist.add(data);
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
            Log.i("DBManager", "getRetailerIdandDate :: Stop");
        }

        return retailerlist;
    }

    /* Returns the distinct item ids of the price table, each paired with its price last updated date. */
    public List<String[]> getPriceIdandDate() {
        Log.i("DBManager", " getPriceIdandDate:: Start");
        SQLiteDatabase db = null;
        String[] columns = {"item_id", "price_last_updated_date"};
        List<String[]> pricelist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The transaction covers a read only. endTransaction in finally must run on every path
            // once beginTransaction has succeeded, or the connection stays inside the transaction.
            db.beginTransaction();
            // The distinct flag removes only exact (item_id, date) duplicates. An item with two
            // different dates still yields two pairs.
            cursor = db.query(true, "ot_price", columns, null, null, null,
                    null, null, null);

            while (cursor.moveToNext()) {
                String data[] = new String[2];
                String itemId = cursor.getString(0);
                String lastUpdatedDate = cursor.getString(1);
                data[0] = itemId;
                data[1] = lastUpdatedDate;
                pricelist.add(data);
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " getPriceIdandDate:: Stop");
        }
        return pricelist;
    }

    /* Returns the item ids of the item table, each paired with its last updated date. */
    public List<String[]> getItemIdandDate() {
        Log.i("DBManager", "getItemIdandDate :: Start");
        SQLiteDatabase db = null;
        String[] columns = {"item_id", "lastUpdatedDate"};
        List<String[]> itemlist = new ArrayList<>();
        Cursor cursor = null, cursor1 = null;
        try {
            db = this.getReadableDatabase();
            // Unlike the retailer and price queries, this one is not distinct. Every item row is
            // returned, duplicates included.
            cursor = db.query("ot_item", columns, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String[] item = {cursor.getString(0), cursor.getString(1)};
                itemlist.add(item);
            }

      /*new item id added in discount table not found in item master so for getting that data we
       * are calling this query*/
            String queryfornewItemDiscount = "select distinct item_id from discount_item where item_id != '0' and item_id not in ( select item_id from ot_item )";
            cursor1 = db.rawQuery(queryfornewItemDiscount, null);
            while (cursor1.moveToNext()) {
                String[] item = new String[2];
                String itmid = cursor1.getString(0);
                item[0] = itmid;
                // These ids have no item row to take a date from, so an empty string stands in for
                // the date. Callers see "" rather than null in that slot.
                item[1] = "";
                itemlist.add(item);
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
            // Both cursors are closed on their own. The second may still be null if the first
            // query failed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            Log.i("DBManager", "getItemIdandDate :: Stop");
        }
        return itemlist;
    }

    public List<String[]> getCityIdAndDateFromPtr() {
        Log.i("DBManager", "getCityIdAndDateFromPtr :: Start");
        SQLiteDatabase db = null;
        String[] columns = {"city_id", "lastUpdatedDate"};
        List<String[]> citylist = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // Distinct pairs of city id and date from the ptr details table. A city with several
            // dates appears once per date.
            cursor = db.query(true, "ot_ptr_details", columns, null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                // The columns are read by name here; the other pair methods read them by position
                // 0 and 1, which relies on the order of the columns array.
                String[] cityData = {cursor.getString(cursor.getColumnIndex("city_id")), cursor.getString(cursor.getColumnIndex("lastUpdatedDate"))};
                citylist.add(cityData);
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
            Log.i("DBManager", "getCityIdAndDateFromPtr :: Stop");
        }
        return citylist;
    }

    public List<RetailerBean> getRetailerListByRouteIdForShow(String routeId) {
        Log.i("DBManager", "getRetailerListByRouteIdForShow :: Start");

        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // The transaction only wraps reads. It is opened here and always ended in finally; the
            // rows are only read, so committing or rolling back gives the same result.
            db.beginTransaction();
            // route id is bound as an argument; a missing id matches no route
            String[] routeArgs = routeId != null ? new String[]{routeId} : null;
            // The left join acts like an inner join here, because the where clause on b.route_id
            // drops every retailer that has no route row. A retailer linked to the same route
            // twice appears twice.
            cursor = db.rawQuery("select a.* from ot_retailers" +
                    " a left join ot_route_retailer b on a.retailer_id = b.retailer_id " +
                    " where b.route_id =" + (routeId != null ? "?" : "null") + " and a.status = 'A'", routeArgs);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                object.setLandline(cursor.getString(cursor.getColumnIndex("landline")));
                object.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                mRetailerList.add(object);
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "getRetailerListByRouteIdForShow :: Stop");
        }
        return mRetailerList;
    }

    public List<RetailerBean> getRetailerListForShow(String salesmanId) {
        Log.i("DBManager", "getRetailerListForShow :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            // salesman id is bound as an argument; a missing id matches no salesman
            String salesmanParam = salesmanId != null ? "?" : "null";
            // The id appears twice because the query has two placeholders, one for each of the
            // pending and New branches. Adding or removing a branch means changing this array to
            // match.
            String[] salesmanArgs = salesmanId != null ? new String[]{salesmanId, salesmanId} : null;
            // Rows with status 'A' are returned for every salesman. Only pending and New rows are
            // limited to the given salesman.
            String query = "select * from ot_retailers where (status='pending' and added_by_salesmanid=" + salesmanParam + ") or (status='New' and added_by_salesmanid=" + salesmanParam + ") or status='A'";
            cursor = db.rawQuery(query, salesmanArgs);
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                object.setLandline(cursor.getString(cursor.getColumnIndex("landline")));

                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
                mRetailerList.add(object);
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
            Log.i("DBManager", "getRetailerListForShow :: Stop");
        }
        return mRetailerList;
    }

    public List<RetailerBean> getRetailerListNew(String salesmanId) {
        Log.i("DBManager", "getRetailerListNew :: Start");
        List<RetailerBean> mRetailerList = new ArrayList<>();
        RetailerBean object;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            db.beginTransaction();
            // Only retailers added by this salesman with status exactly "New" or "pending" are
            // returned, sorted by name. The status match is case-sensitive, so "new" or "Pending"
            // are left out.
            cursor = db.query("ot_retailers", null, "added_by_salesmanid = ? and (status = ? or status = ? )",
                    new String[]{salesmanId, "New", "pending"}, null, null, "name");
            while (cursor.moveToNext()) {
                object = new RetailerBean();
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id"))); //retailer id
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phone_number")));
                object.setPhoneNumber2(cursor.getString(cursor.getColumnIndex("phone_number2")));
                object.setDob(cursor.getString(cursor.getColumnIndex("date_of_birth")));
                object.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setAddress2(cursor.getString(cursor.getColumnIndex("address2")));
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setCityId(cursor.getString(cursor.getColumnIndex("city_id")));
                object.setStateId(cursor.getString(cursor.getColumnIndex("state_id")));
                object.setProvider(cursor.getString(cursor.getColumnIndex("provider")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                object.setPincode(cursor.getString(cursor.getColumnIndex("pincode")));
                object.setContactPersonName(cursor.getString(cursor.getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor.getColumnIndex("contact_person_phone_number")));
                object.setContactPersonName2(cursor.getString(cursor.getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor.getColumnIndex("contact_person_phone_number2")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setSurveyStatus(cursor.getString(cursor.getColumnIndex("survey_status")));
                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex("retailer_distributor_id")));
                mRetailerList.add(object);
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // This is the only method here that closes the database afterwards. Any other method
            // that already holds the same database object sees it closed, so callers must reopen
            // through getReadableDatabase. The isOpen guard means endTransaction is skipped if the
            // database was closed elsewhere.
            if (db != null && db.isOpen()) {
                db.endTransaction();
                db.close();
            }
            Log.i("DBManager", "getRetailerListNew :: Stop");
        }
        return mRetailerList;
    }


    /**
     * Returns every category whose status is 'A', in whatever order the table yields. On any
     * failure the categories read before the error are returned, so callers never get null.
     */
    public List<CategoryBean> getCategoryList() {
        Log.i("DBManager", " getCategoryList:: Start");
        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            // The selection argument is bound rather than concatenated, so the status value is
            // matched as a literal.
            cursor=db.query("ot_category", null, "status = ? ", new String[]{"A"}, null, null, null);
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            // The exception is reported to both the standard stream and the app log, then
            // swallowed. Callers cannot tell a failed read from an empty table.
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose failures caused by
                // another thread holding the database.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            // The cursor is closed here on every path, including the early returns inside try and
            // catch.
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getCategoryList:: Stop");
        }
    }

    /**
     * Returns active categories under parentCategoryId that are assigned to salesmanId and have at
     * least one row in ot_item, sorted by name. A category with no items is never listed, even if
     * it is assigned.
     */
    public List<CategoryBean> getCategoryListForShow(String salesmanId, String parentCategoryId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");

        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();

            // Although this is a left join, the where clause tests sc.salesman_id. So only
            // categories with a matching ot_salesman_category row come back. The parameter order
            // must match the placeholders: parent category first, salesman second.
            String query="select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where c.prn_cat_id = ? and sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name";
            cursor=db.rawQuery(query, new String[]{parentCategoryId, salesmanId});
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                // With select * over two joined tables, the name category_id exists in both. Both
                // values are equal for every returned row because of the join condition.
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
    }

    /**
     * Same as getCategoryListForShow, but without the parent category filter, so categories at
     * every level are returned.
     */
    public List<CategoryBean> getNewCategoryListForShow(String salesmanId) {
        Log.i("DBManager", "getCategoryListForShow :: Start");

        List<CategoryBean> mCategoryList=new ArrayList<CategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();

            String query="select * from ot_category c left join ot_salesman_category sc on c.category_id = sc.category_id where sc.salesman_id = ? and c.category_id in ( select distinct category_id from ot_item) and c.status='A' order by c.category_name";
            cursor=db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()){
                CategoryBean object=new CategoryBean();
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("category_name")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setCatCode(cursor.getString(cursor.getColumnIndex("category_code")));
                mCategoryList.add(object);
            }
            return mCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCategoryListForShow :: Stop");
        }
    }

    /**
     * Returns every row of ot_item regardless of status. Inactive items are included.
     */
    public List<ItemBean> getItemList() {
        Log.i("DBManager", " getItemList:: Start");
        List<ItemBean> mItemList=new ArrayList<ItemBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try{
            db=getReadableDatabase();
            cursor=db.query("ot_item", null, null, null, null, null, null);
            while (cursor.moveToNext()){
                ItemBean object=new ItemBean();
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setCode(cursor.getString(cursor.getColumnIndex("code")));
                object.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                mItemList.add(object);
            }
            return mItemList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getItemList:: Stop");
        }
    }

    /**
     * Collects only the item ids of all ot_item rows, active or not.
     */
    public List<String> getItemIdAll() {

        Log.i("DBManager", "getItemIdAll :: Start");
        List<String> mItemList=new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            cursor=db.query("ot_item", null, null, null, null, null, null);

            while (cursor.moveToNext()){
                mItemList.add(cursor.getString(cursor.getColumnIndex("item_id")));
            }
            return mItemList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemIdAll :: Stop");
        }
    }

    /**
     * Never returns null. If no row matches, a bean with no fields set is returned. If several
     * rows share the id, the loop overwrites the bean each time, so the last row read wins.
     */
    public ItemBean getItemListByItemId(String itemId) {
        Log.i("DBManager", "getItemListByItemId :: Start");
        ItemBean mItemBean=new ItemBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            String query="select * from ot_item where item_id = ?";
            cursor=db.rawQuery(query, new String[]{itemId});

            while (cursor.moveToNext()){
                mItemBean.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                mItemBean.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mItemBean.setName(cursor.getString(cursor.getColumnIndex("name")));
                mItemBean.setCode(cursor.getString(cursor.getColumnIndex("code")));
                mItemBean.setItemSize(cursor.getString(cursor.getColumnIndex("itemSize")));
                mItemBean.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            }
            return mItemBean;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mItemBean;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByItemId :: Stop");
        }
    }

    /**
     * Reads the price type configured for a city. It returns 0 when the city has no row, when the
     * value is not numeric, or when the query fails. For example, a stored "2" yields 2. Only the
     * first matching row is used.
     */
    public int getPriceTypeByCityId(String cityId) {
        Log.i("DBManager", "getPriceTypeByCityId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();
            cursor=db.rawQuery("select price_type from ot_price_city_applicable where city_id=?", new String[]{cityId});
            if (cursor.moveToFirst()){
                return Integer.parseInt(cursor.getString(cursor.getColumnIndex("price_type")));
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getPriceTypeByCityId :: Stop");
        }
        return 0;
    }

    /**
     * Builds the priced item list for one category, or for all of the salesman's categories. The
     * price column depends on priceType: 1 reads price_mrp from ot_price, 2 reads price_dp from
     * ot_price, and 3 reads price from ot_ptr_details for the given city. Any other priceType
     * leaves query null, and the method then returns whatever the catch path yields.
     */
    public List<SubCategoryBean> getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId(String categoryId, int priceType, String cityId, String todayDate, String salesmanId) {

        Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Start");
        Log.i("Items", "getItemListByCategoryIdByPriceTypeByCityId");
        List<SubCategoryBean> mSubCategoryList=new ArrayList<SubCategoryBean>();
        String query = null;
        String[] args = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db=getReadableDatabase();

            // "0" selects items of all categories assigned to the salesman
            if(categoryId.equals("0")){
                // In every branch, the price row must be active and todayDate must fall within
                // start_date and end_date inclusive. The dates are compared as stored values, so
                // todayDate must use the same format as those columns.
                if(priceType==1){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==2){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==3) {
                    // Only price type 3 is city specific. cityId is bound here and is ignored for
                    // types 1 and 2.
                    query = "select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p " +
                            "on i.item_id = p.item_id where p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{String.valueOf(todayDate), cityId, salesmanId};
                }
            }
            else {
                // With a specific category, the item must both belong to that category and belong
                // to a category assigned to the salesman. A category that is not assigned
                // therefore yields an empty list.
                if(priceType==1){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_mrp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // The argument order mirrors the placeholder order: category, date, then
                    // salesman. Adding a condition means inserting its value at the matching
                    // position.
                    args = new String[]{categoryId, String.valueOf(todayDate), salesmanId};
                }
                else if(priceType==2){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price_dp from ot_item i left join ot_price p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    args = new String[]{categoryId, String.valueOf(todayDate), salesmanId};
                }
                else if (priceType==3){
                    query="select i.item_id,i.category_id,i.name,i.code,p.price from ot_item i left join ot_ptr_details p " +
                            "on i.item_id = p.item_id " +
                            "where i.category_id=? and p.status='A' and i.status='A' and ? between p.start_date and p.end_date " +
                            "and p.city_id=? and i.category_id in ( select category_id from ot_salesman_category where salesman_id = ? )";
                    // For type 3 the city sits between the date and the salesman, matching the
                    // placeholder sequence in the query above.
                    args = new String[]{categoryId, String.valueOf(todayDate), cityId, salesmanId};
                }
            }
            cursor=db.rawQuery(query, args);

            Log.d("Items", "test");

            while (cursor.moveToNext()){
                SubCategoryBean object=new SubCategoryBean();
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                // Item codes are upper-cased for display. A null code throws here, and the list
                // built so far is returned from the catch.
                object.setItemCode(cursor.getString(cursor.getColumnIndex("code")).toUpperCase());

                // These branches must stay in step with the query branches above, because each
                // query selects only its own price column.
                if(priceType==1){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_mrp")));
                }
                else if(priceType==2){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price_dp")));
                }
                else if (priceType==3){
                    object.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                }
                mSubCategoryList.add(object);
            }
            return mSubCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mSubCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId :: Stop");
        }
    }

    /**
     * Builds one order entry per item from the temporary order table, attaching its color rows and
     * its scheme and discount data. When checkForAllCatagory is true, categoryId is ignored and
     * every category is included.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByCategoryId(String categoryId, boolean checkForAllCatagory) {
        Log.i("DBManager", "getOrderListByCategoryId :: Start");
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList=new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursorColor = null;
        try{
            db=getWritableDatabase();
            String query;
            String[] args;
            if(checkForAllCatagory) {
                query = "select * from ot_current_order_transaction_temp";
                args = null;
            }
            else {
                query = "select * from ot_current_order_transaction_temp where category_id=?";
                args = new String[]{categoryId};
            }

            cursor=db.rawQuery(query,args);
            // The sentinel "0" makes the first row start a new entry. Grouping only merges
            // consecutive rows that share an item_id, and the outer query has no order clause.
            String lastItemId="0";
            while (cursor.moveToNext()){

                // When an item has several rows, only its first row found here produces an entry.
                // The header fields such as quantity and price come from that row.
                if(!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))){

                    OrderOfParticularCategoryBean mSingleItem=new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<>();

                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                    lastItemId=cursor.getString(cursor.getColumnIndex("item_id"));

                    // The per-item query is not limited to the category, so color rows of the item
                    // are gathered from every category in the table.
                    query = "select * from ot_current_order_transaction_temp where item_id=? order by type";
                    cursorColor = db.rawQuery(query,new String[]{lastItemId});

                    // rows of type 1 are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {
                        // The type value is compared as the text "1", so the stored type must read
                        // exactly as that string.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));

                            mColorsOfSingleItem.add(mColor);
                        }
                        else {

                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));

                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // Here the free item's name and code are read from the item_name and
                            // item_code columns of that non-color row.
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));

                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            // Only the first row that is not of type 1 supplies scheme and
                            // discount data. Because rows are ordered by type, any color rows that
                            // sort after it are not collected.
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an empty color list, never null.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }
            }
            return mOrderOfParticularCategoryList;
        }catch (Exception e){
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            return mOrderOfParticularCategoryList;
        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Only the last per-item cursor is still referenced at this point, so only that one is
            // closed here.
            if(cursorColor != null && !cursorColor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getOrderListByCategoryId :: Stop");
        }
    }


    /**
     * Builds one entry per item from the retailer's rows in ot_current_order_transaction_temp,
     * optionally narrowed to one category. Each entry gets its color rows and its scheme and
     * discount data attached. If checkForAllCatagory is true, categoryId is ignored. Any exception
     * is logged and swallowed, so the caller gets the entries built up to the failing row, or an
     * empty list.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByCategoryRetailerId(String categoryId, boolean checkForAllCatagory, String retailerId) {
        Log.i("DBManager", "getOrderListByCategoryRetailerId :: Start");

        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        OrderOfParticularCategoryBean mSingleItem;
        String query;
        String[] queryArgs;

        try {
            db = this.getWritableDatabase();
            if (checkForAllCatagory) {
                query = "select * from ot_current_order_transaction_temp where retailer_id=?";
                queryArgs = new String[]{retailerId};
            } else {
                query = "select * from ot_current_order_transaction_temp where category_id=? and retailer_id=?";
                queryArgs = new String[]{categoryId, retailerId};
            }
            cursor = db.rawQuery(query, queryArgs);

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";

            while (cursor.moveToNext()) {

                // Only the previous row is compared, so rows of the same item that are not
                // adjacent produce a second entry for that item. Because lastItemId starts as "0",
                // a first row whose item_id is "0" never starts an entry.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();

                    // The item-level fields come from whichever row of the item the main cursor
                    // meets first, whatever its type.
                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));
                    mSingleItem.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));

                    // This lookup filters on item_id only, so it sees that item's rows for every
                    // retailer and category in the table, not just the ones selected above.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Type 1 rows are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {

                        // Type is compared as text, so only a stored value that reads back as
                        // exactly "1" counts as a color. With order by type, the colors are
                        // gathered only until the first other row. A type that sorts below 1
                        // therefore ends the scan before any color is read.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));
                            mColorsOfSingleItem.add(mColor);

                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // On the scheme row, item_name and item_code describe the free item,
                            // not the ordered one.
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            // Only the first non-color row is used; any later rows of the item are
                            // not read.
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an empty color list, never null.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByCategoryRetailerId :: Stop");
        }
        return mOrderOfParticularCategoryList;
    }

    /**
     * Same grouping as getOrderListByCategoryRetailerId, but selects the rows by distributor_id
     * and leaves retailerId unset on each entry. An exception ends the loop, and the partial list
     * is returned.
     */
    public List<OrderOfParticularCategoryBean> getOrderListByDistributorId(String distributorId) {
        Log.i("DBManager", "getOrderListByDistributorId :: Start");

        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        OrderOfParticularCategoryBean mSingleItem;
        String query;

        try {
            db = this.getReadableDatabase();
            query = "select * from ot_current_order_transaction_temp where distributor_id=?";
            cursor = db.rawQuery(query, new String[]{distributorId});

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";

            while (cursor.moveToNext()) {

                // Grouping depends on rows of one item being adjacent in the result; a repeat that
                // is not adjacent gives a duplicate entry. An item_id of "0" on the first row is
                // never taken as new.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();

                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                    mSingleItem.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                    mSingleItem.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));

                    // This lookup is by item_id only, so it is not limited to distributorId.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Type 1 rows are colors; the first other row carries the scheme and discount data
                    while (cursorColor.moveToNext()) {

                        // Colors are collected only until the first row whose type is not "1", so
                        // the type ordering decides which rows become colors.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));
                            mColorsOfSingleItem.add(mColor);

                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            break;
                        }
                    }
                    // An empty color list is set when the item has no type 1 rows.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByDistributorId :: Stop");
        }
        return mOrderOfParticularCategoryList;
    }

    /**
     * Builds one bean per item of a synced order from ot_order_details_history, for the given
     * details_server_order_id. Name and code come from ot_item through a left join, so they are
     * null when the item is missing there. Errors are logged and the entries built so far are
     * returned.
     */
    public List<DistributorOrderDetailsBean> getOrderListByOrderId(String serverOrderId) {
        Log.i("DBManager", "getOrderListByOrderId(String) :: Start");

        List<DistributorOrderDetailsBean> mOrderDetailsList = new ArrayList<DistributorOrderDetailsBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null, cursorColor = null;
        DistributorOrderDetailsBean mSingleItem;
        String query;

        try {
            db = this.getReadableDatabase();
            // Both the outer query and the per-item query filter on the same serverOrderId, so
            // colors from other orders never mix in.
            query = "select od.*, itm.name ,itm.code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id where od.details_server_order_id = ?";
            cursor = db.rawQuery(query, new String[]{serverOrderId});

            // Rows of one item follow each other; only the first row of each item starts a new entry
            String lastItemId = "0";
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {

                // Rows of one item must be adjacent, otherwise the item shows up more than once.
                // An item_id of "0" on the first row is skipped.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {

                    mSingleItem = new DistributorOrderDetailsBean();
                    List<DistributorOrderDetailsBean.Color> mColorsOfSingleItem = new ArrayList<DistributorOrderDetailsBean.Color>();

                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));
                    mSingleItem.setStatus(cursor.getString(cursor.getColumnIndex("status")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    // The left join to ot_item_color_master leaves color_code null when color_id
                    // has no match.
                    query = "select od.*, itm.name ,itm.code ,itcm.color_code from ot_order_details_history as od left join ot_item as itm on od.item_id = itm.item_id left join ot_item_color_master as itcm on od.color_id = itcm.color_id where od.item_id=" + lastItemId
                            + " and od.details_server_order_id = ? order by od.type";
                    cursorColor = db.rawQuery(query, new String[]{serverOrderId});
                    DatabaseUtils.dumpCursorToString(cursorColor);

                    while (cursorColor.moveToNext()) {

                        // The ordering by od.type places the type 1 color rows before the row that
                        // carries the scheme, as long as the other types sort after 1.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            DistributorOrderDetailsBean.Color mColor = new DistributorOrderDetailsBean.Color();

                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("quantity")));
                            // Each color keeps the ordered and the accepted quantity and total
                            // side by side.
                            mColor.setColorQuantityAccepted(cursorColor.getString(cursorColor.getColumnIndex("acceptedQty")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("total")));
                            mColor.setColorWiseTotalPriceAccepted(cursorColor.getString(cursorColor.getColumnIndex("acceptedTotal")));
                            mColor.setServerOrderDetailsId(cursorColor.getString(cursorColor.getColumnIndex("order_server_details_id")));
                            mColorsOfSingleItem.add(mColor);

                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));

                            // An empty free_item_id means there is no free item, and name and code
                            // stay unset. A null value throws here, which is caught below and ends
                            // the whole read.
                            if (!mSingleItem.getFreeItemId().equals("")) {
                                query = "select name,code from ot_item where item_id=" + mSingleItem.getFreeItemId();
                                Cursor cursor1 = db.rawQuery(query, null);

                                // If the free item is not in ot_item, its name and code stay
                                // unset.
                                if (cursor1.moveToNext()) {
                                    mSingleItem.setFreeItemName(cursor1.getString(cursor1.getColumnIndex("name")));
                                    mSingleItem.setFreeItemCode(cursor1.getString(cursor1.getColumnIndex("code")));
                                }
                                if (cursor1 != null && !cursor1.isClosed())
                                    cursor1.close();
                            }

                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            // On the scheme row, acceptedTotal holds the total discount amount.
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("acceptedTotal")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setServerOrderDetailsId(cursorColor.getString(cursorColor.getColumnIndex("order_server_details_id")));
                            // A stored status of "1" is shown as discount status "4"; every other
                            // status is passed through unchanged.
                            if (cursorColor.getString(cursorColor.getColumnIndex("status")).equals("1")) {
                                mSingleItem.setDiscountStatus("4");
                            } else {
                                mSingleItem.setDiscountStatus(cursorColor.getString(cursorColor.getColumnIndex("status")));
                            }
                            break;
                        }
                    }
                    // Items without color rows get an empty list.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderDetailsList.add(mSingleItem);
                }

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
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (cursorColor != null && !cursorColor.isClosed())
                cursorColor.close();
            Log.i("DBManager", "getOrderListByOrderId(String) :: Stop");
        }
        return mOrderDetailsList;
    }


    /**
     * @return order items of all categories, each with its colors and scheme data
     */
    public List<OrderOfParticularCategoryBean> getOrderListOfAllCategory() {
        Log.i("DBManager", "getOrderListOfAllCategory :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursorColor = null;
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        try {
            db = getReadableDatabase();
            query = "select * from ot_current_order_transaction_temp";
            cursor = db.rawQuery(query, null);
            // "0" is a starting value that no real item id is expected to match. If the first
            // row's item_id is "0", that row is treated as already handled and no entry is created
            // for it.
            String lastItemId = "0";
            while (cursor.moveToNext()) {
                // Rows are merged per item only while they arrive one after another. The outer
                // query has no ORDER BY, so this relies on all rows of one item being stored next
                // to each other. If an item's rows are split up, a second entry for the same item
                // is added.
                if (!lastItemId.equals(cursor.getString(cursor.getColumnIndex("item_id")))) {
                    OrderOfParticularCategoryBean mSingleItem = new OrderOfParticularCategoryBean();
                    List<OrderOfParticularCategoryBean.Color> mColorsOfSingleItem = new ArrayList<OrderOfParticularCategoryBean.Color>();
                    // Header fields such as quantity, price and type come from whichever row of
                    // the item the outer cursor reaches first. That row may be a color row or a
                    // scheme row.
                    mSingleItem.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                    mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                    mSingleItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    mSingleItem.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                    mSingleItem.setItemQuantity(cursor.getString(cursor.getColumnIndex("total_quantity")));
                    mSingleItem.setItemPrice(cursor.getString(cursor.getColumnIndex("price")));
                    mSingleItem.setItemTotalPrice(cursor.getString(cursor.getColumnIndex("total_price")));
                    mSingleItem.setItemColorType(cursor.getInt(cursor.getColumnIndex("color_type")));
                    mSingleItem.setItemType(cursor.getInt(cursor.getColumnIndex("type")));

                    lastItemId = cursor.getString(cursor.getColumnIndex("item_id"));
                    // "order by type" puts the type 1 color rows ahead of rows with a higher type.
                    // Then all colors are collected before the break on the first non-color row.
                    // Any type below 1 sorts first and ends the loop before any color is read.
                    query = "select * from ot_current_order_transaction_temp where item_id=" + lastItemId + " order by type";
                    cursorColor = db.rawQuery(query, null);
                    // Rows of type 1 are colors; the first row of any other type carries the scheme and discount data
                    while (cursorColor.moveToNext()) {
                        // The type is compared as text against "1". A value stored as "1.0" or "
                        // 1" is treated as a non-color row.
                        if (cursorColor.getString(cursorColor.getColumnIndex("type")).equals(String.valueOf(1))) {
                            OrderOfParticularCategoryBean.Color mColor = new OrderOfParticularCategoryBean.Color();
                            mColor.setColorId(cursorColor.getString(cursorColor.getColumnIndex("color_id")));
                            mColor.setColorCode(cursorColor.getString(cursorColor.getColumnIndex("color_code")));
                            mColor.setColorQuantity(cursorColor.getString(cursorColor.getColumnIndex("color_quantity")));
                            mColor.setColorWiseTotalPrice(cursorColor.getString(cursorColor.getColumnIndex("color_wise_total_price")));
                            mColorsOfSingleItem.add(mColor);
                        } else {
                            mSingleItem.setUserSchemeDesc(cursorColor.getString(cursorColor.getColumnIndex("user_scheme_desc")));
                            mSingleItem.setFreeItemId(cursorColor.getString(cursorColor.getColumnIndex("free_item_id")));
                            // On the scheme row, item_name and item_code are read as the free
                            // item's name and code, not the ordered item's.
                            mSingleItem.setFreeItemName(cursorColor.getString(cursorColor.getColumnIndex("item_name")));
                            mSingleItem.setFreeItemCode(cursorColor.getString(cursorColor.getColumnIndex("item_code")));
                            mSingleItem.setFreeItemTotalQuantity(cursorColor.getString(cursorColor.getColumnIndex("total_free_quantity")));
                            mSingleItem.setDiscountId(cursorColor.getString(cursorColor.getColumnIndex("discount_id")));
                            mSingleItem.setDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("discount_amount")));
                            mSingleItem.setDiscountDesc(cursorColor.getString(cursorColor.getColumnIndex("discount_desc")));
                            mSingleItem.setDiscountPercentage(cursorColor.getString(cursorColor.getColumnIndex("discount_percentage")));
                            mSingleItem.setDiscountType(cursorColor.getInt(cursorColor.getColumnIndex("discount_type")));
                            mSingleItem.setTotalDiscountAmount(cursorColor.getString(cursorColor.getColumnIndex("total_discount_amount")));
                            mSingleItem.setDiscountExNonExType(cursorColor.getString(cursorColor.getColumnIndex("exclusive_non_exclusive_type")));
                            break;
                        }
                    }
                    // An item with no type 1 rows still gets an entry, with an empty color list.
                    mSingleItem.setColor(mColorsOfSingleItem);
                    mOrderOfParticularCategoryList.add(mSingleItem);
                }
            }
            return mOrderOfParticularCategoryList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // The lock state and thread id are logged to help diagnose errors raised while the
                // database is held by another thread.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mOrderOfParticularCategoryList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if ((cursorColor != null) && !cursorColor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getOrderListOfAllCategory :: Stop");
        }
    }

    /**
     * Reads every row of ot_order_details_temp with no filter or ordering. On error, it returns
     * the rows read so far.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempList() {
        Log.i("DBManager", "getOrderDetailsTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();
        try {
            db = getReadableDatabase();
            // Passing null for the column list selects all columns, so every getColumnIndex lookup
            // below must name a column that exists. A missing name makes getColumnIndex return -1,
            // and the read then ends in the catch block.
            cursor = db.query("ot_order_details_temp", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO object = new OrderDetailsTempDAO();
                object.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                object.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                mOrderDetailsTempList.add(object);
            }
            return mOrderDetailsTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            return mOrderDetailsTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempList :: Stop");
        }
    }

    /**
     * Returns the detail rows for one order. An id with no matching rows gives an empty list.
     * Unlike getOrderDetailsTempList, it also reads the norms, stocks, category, distributor and
     * item name/code columns.
     */
    public List<OrderDetailsTempDAO> getOrderDetailsTempListByOrderId(String orderId) {
        Log.i("DBManager", "getOrderDetailsTempListByOrderId :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String whereClause;
        String[] whereArgs;
        List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();

        try {
            // A writable handle is requested although this method only reads.
            db = getWritableDatabase();
            whereClause = "details_order_id = ?";
            whereArgs = new String[]{orderId};
            // The order id is bound as an argument rather than placed in the SQL text, so quotes
            // in the id need no escaping.
            cursor = db.query("ot_order_details_temp", null, whereClause, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                OrderDetailsTempDAO object = new OrderDetailsTempDAO();
                object.setOrderDetailsId(cursor.getString(cursor.getColumnIndex("order_details_id")));
                object.setOrderId(cursor.getString(cursor.getColumnIndex("details_order_id")));
                object.setItemId(cursor.getString(cursor.getColumnIndex("item_id")));
                object.setQuantity(cursor.getString(cursor.getColumnIndex("quantity")));
                object.setPriceValue(cursor.getString(cursor.getColumnIndex("price")));
                object.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                object.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
                object.setColorType(cursor.getString(cursor.getColumnIndex("color_type")));
                object.setType(cursor.getString(cursor.getColumnIndex("type")));
                object.setPriceType(cursor.getString(cursor.getColumnIndex("price_type")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setUserSchemeDesc(cursor.getString(cursor.getColumnIndex("user_scheme_desc")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("total_free_quantity")));
                object.setItemNorms(cursor.getString(cursor.getColumnIndex("norms")));
                object.setItemStocks(cursor.getString(cursor.getColumnIndex("stocks")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setItemCode(cursor.getString(cursor.getColumnIndex("item_code")));
                object.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                mOrderDetailsTempList.add(object);
            }
            return mOrderDetailsTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

            return mOrderDetailsTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderDetailsTempListByOrderId :: Stop");
        }
    }

    /**
     * @return orders that have a server retailer id
     */
    public List<OrderTempDAO> getOrderTempList() {
        Log.i("DBManager", "getOrderTempList :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String whereClause;
        String[] whereArgs;
        List<OrderTempDAO> mOrderTempList = new ArrayList<OrderTempDAO>();
        try {
            db = getWritableDatabase();
            // In SQL, comparing NULL with != is never true. So rows whose server_retailer_id is
            // NULL are left out along with rows holding an empty string.
            whereClause = "server_retailer_id!=?";
            whereArgs = new String[]{""};
            cursor = db.query("ot_order_temp", null, whereClause, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                OrderTempDAO object = new OrderTempDAO();
                object.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                object.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex("retailer_id")));
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex("server_retailer_id")));
                object.setDateOfOrder(cursor.getString(cursor.getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor.getColumnIndex("time_of_order")));
                object.setStartTimeOfOrder(cursor.getString(cursor.getColumnIndex("start_time_of_order")));
                object.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                object.setLongitude(cursor.getString(cursor.getColumnIndex("long")));
                object.setAccuracyLevel(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                object.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                object.setOrderType(cursor.getString(cursor.getColumnIndex("type")));
                object.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                object.setLocationProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                object.setTagValue(cursor.getString(cursor.getColumnIndex("tag_value")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
                object.setTotalInvoiceAmount(cursor.getString(cursor.getColumnIndex("total_invoice_amount")));
                object.setDisType(cursor.getString(cursor.getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor.getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                object.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                object.setDisDescription(cursor.getString(cursor.getColumnIndex("discount_desc")));
                mOrderTempList.add(object);
            }
            return mOrderTempList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mOrderTempList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderTempList :: Stop");
        }
    }

    /**
     * Returns how many rows the transaction table holds. Despite the throws clause, errors are
     * caught and logged rather than passed to the caller.
     */
    public int getCurrentTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query("ot_current_order_transaction_temp", null, null, null, null, null, null);
            // moveToFirst fails on an empty result, so an empty table gives 0 here without reading
            // the count.
            if (cursor.moveToFirst()) {
                return cursor.getCount();
            } else {
                return 0;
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
            Log.i("DBManager", "getCurrentTransactionTemp :: Stop");
        }
        // This is reached only after an exception, so failure and an empty table both return 0.
        return 0;
    }

    /**
     * @return distributor list who have order
     */
    public List<DistributorMasterCategoryBean> GetDistinctDistributorDataOfOrder() {
        Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterCategoryBean> mDistributorList = new ArrayList<DistributorMasterCategoryBean>();

        try {
            db = getReadableDatabase();
            // DISTINCT removes repeated distributors. Rows of other types are not consulted, so a
            // distributor with only scheme rows is not listed.
            query = "select distinct distributor_id from ot_current_order_transaction_temp where type=1";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                DistributorMasterCategoryBean mDistributor = new DistributorMasterCategoryBean();
                mDistributor.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                mDistributorList.add(mDistributor);
            }
            return mDistributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mDistributorList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistinctDistributorDataOfOrder :: Stop");
        }
    }

    /**
     * @param stateId
     * @return distributor list
     */
    public List<DistributorMasterBean> GetDistributorMasterList(String stateId) {
        Log.i("DBManager", "GetDistributorMasterList :: Start");
        String query;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        try {
            db = getReadableDatabase();
            // Rows with an empty status are kept explicitly. A NULL status fails both tests,
            // because NULL compared with != or = is not true, so those rows are excluded.
            query = "select * from ot_distributor_master where state_id = ? and (status != 'I' or status = '')";
            cursor = db.rawQuery(query, new String[]{stateId});
            while (cursor.moveToNext()) {
                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                mDistributor.setName(cursor.getString(cursor.getColumnIndex("name")));
                mDistributor.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                mDistributorList.add(mDistributor);
            }
            return mDistributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mDistributorList;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
    }

    /**
     * Fills a single bean with the city, state and location of one retailer. If no row matches,
     * the bean is returned with those fields unset.
     */
    public RetailerBean getRetailerListForStateCityMarket(String retailerId) {
        Log.i("DBManager", "getRetailerListForStateCityMarket :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        RetailerBean object = new RetailerBean();
        try {
            db = getReadableDatabase();
            String query = "select * from ot_retailers where retailer_id=?";
            cursor = db.rawQuery(query, new String[]{retailerId});
            // If several rows share the retailer id, each one overwrites the previous values, so
            // the last row read wins.
            while (cursor.moveToNext()) {
                object.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
                object.setStateName(cursor.getString(cursor.getColumnIndex("state_name")));
                object.setLocation(cursor.getString(cursor.getColumnIndex("location")));
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return object;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerListForStateCityMarket :: Stop");
        }
    }


	/**
	 * Returns active distributors at the given location. On any failure the rows read so far are
	 * returned, possibly none, and no exception reaches the caller.
	 */
	public List<DistributorMasterBean> getDistributorMasterMarketList(String distributorLoc) {

        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();
            query = "select * from ot_distributor_master where distributor_location = ? ";
            // A NULL status fails both comparisons, so distributors with no status are excluded.
            // An empty string passes, as does any value other than 'I'.
            query = query.concat("and (status != 'I' or status = '')");
            c = db.rawQuery(query, new String[]{distributorLoc});

            // The count is discarded. Asking for it makes the cursor run the query and fill its
            // window before the loop starts.
            c.getCount();

            while (c.moveToNext()) {

                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributor.setName(c.getString(c.getColumnIndex("name")));
                mDistributor.setAddress(c.getString(c.getColumnIndex("address")));
                mDistributor.setDistributorLocation(c.getString(c.getColumnIndex("distributor_location")));
                mDistributorList.add(mDistributor);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);

            // The lock and thread details are logged only when the database was opened, to help
            // trace failures that occur while another thread holds the connection.
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"
                        + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            // The cursor is closed in the finally block, so it is released whether the loop
            // finishes or throws.
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return mDistributorList;
    }

	/**
	 * Returns active distributors in the given city. On any failure the rows read so far are
	 * returned, possibly none, and no exception reaches the caller.
	 */
	public List<DistributorMasterBean> getDistributorMasterCityList(String city) {

        Log.i("DBManager", "GetDistributorMasterList :: Start");
        List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();
            query = "select * from ot_distributor_master where city = ? ";
            // A NULL status fails both comparisons, so distributors with no status are excluded.
            // An empty string passes, as does any value other than 'I'.
            query = query.concat("and (status != 'I' or status = '')");
            c = db.rawQuery(query, new String[]{city});

            // The count is discarded. Asking for it makes the cursor run the query and fill its
            // window before the loop starts.
            c.getCount();

            while (c.moveToNext()) {

                DistributorMasterBean mDistributor = new DistributorMasterBean();
                mDistributor.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributor.setName(c.getString(c.getColumnIndex("name")));
                mDistributor.setAddress(c.getString(c.getColumnIndex("address")));
                mDistributor.setCity(c.getString(c.getColumnIndex("city")));
                mDistributorList.add(mDistributor);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "GetDistributorMasterList :: Stop");
        }
        return mDistributorList;
    }

	/**
	 * Returns every retailer, category and distributor mapping stored for this retailer and
	 * salesman pair. There is no status filter. On failure the rows read so far are returned.
	 */
	public List<DistributorRetailerCategoryBean> getdefaultDistributorIdForCategoryIdByRetailerId(String retailerId, String salesmanId) {

        Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Start");
        List<DistributorRetailerCategoryBean> mDistributorCategoryList = new ArrayList<DistributorRetailerCategoryBean>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            query = "select * from ot_distributor_retailer_category_wise where retailer_id=?";
            query = query + " and salesman_id=?";

            c = db.rawQuery(query, new String[]{retailerId, salesmanId});

            while (c.moveToNext()) {

                DistributorRetailerCategoryBean object = new DistributorRetailerCategoryBean();
                object.setRetailerId(c.getString(c.getColumnIndex("retailer_id")));
                object.setCategoryId(c.getString(c.getColumnIndex("category_id")));
                object.setDistributorId(c.getString(c.getColumnIndex("distributor_id")));
                mDistributorCategoryList.add(object);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getdefaultDistributorIdForCategoryIdByRetailerId :: Stop");
        }
        return mDistributorCategoryList;
    }

	/**
	 * Only this reader is synchronized, so concurrent calls to it on one instance run one at a
	 * time, but it does not block the other methods of this class.
	 */
	public synchronized List<DistributorMasterCategoryBean> getDistributorMasterCategoryList(String stateId) {
        Log.i("DBManager", " getDistributorMasterCategoryList:: Start");
        List<DistributorMasterCategoryBean> mDistributorCategoryList = new ArrayList<DistributorMasterCategoryBean>();
        try {

            // The left join gives one row per distributor and category pair. A distributor with
            // several categories appears once for each of them, and one with no category row
            // appears once with a null category id. Callers that need distinct distributors must
            // group the results themselves.
            String query = "select dm.distributor_id,dm.name,dm.address,dc.category_id from ot_distributor_master dm left join ot_distributor_category dc on dm.distributor_id = dc.distributor_id where dm.state_id = ?";
            // In SQL a NULL status makes both comparisons unknown, so distributors whose status is
            // NULL are left out. Only non-null statuses other than 'I' pass this filter.
            query = query + " and (dm.status != 'I' or dm.status = '')";

            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(query, new String[]{stateId});

            while (cursor.moveToNext()) {

                DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();
                object.setDistributorId(cursor.getString(cursor.getColumnIndex("distributor_id")));
                object.setDistributorName(cursor.getString(cursor.getColumnIndex("name")));
                object.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));
                object.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                mDistributorCategoryList.add(object);
            }

            // This close runs only when the loop finishes. The catch below does not close the
            // cursor.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            Log.e("getDistributorMasterCategoryList", e.toString());

        } finally {
            Log.i("DBManager", " getDistributorMasterCategoryList:: Stop");
        }
        return mDistributorCategoryList;
    }

	/**
	 * Returns the colors of one item. The returned beans carry only the color id and code; the
	 * item id is selected but not stored.
	 */
	public List<SubCategoryBean.Color> getItemColorCodeListByItemId(String itemId) {

        Log.i("DBManager", "getItemColorCodeListByItemId :: Start");
        List<SubCategoryBean.Color> mItemColorList = new ArrayList<SubCategoryBean.Color>();
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            // The left join keeps an item color whose color_id has no master row. In that case the
            // color code comes back null.
            query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";

            c = db.rawQuery(query, new String[]{itemId});

            while (c.moveToNext()) {

                SubCategoryBean.Color object = new SubCategoryBean.Color();
                object.setColorId(c.getString(c.getColumnIndex("color_id")));
                object.setColorCode(c.getString(c.getColumnIndex("color_code")));
                mItemColorList.add(object);
            }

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
            if (c != null && !c.isClosed()) {
                c.close();
            }
            Log.i("DBManager", "getItemColorCodeListByItemId :: Stop");
        }
        return mItemColorList;
    }

	/**
	 * Fills the color list of every sub-category passed in, in place, with one query per item id.
	 * The returned list is the one built for the last item. It is null when the input list is
	 * empty or when the first query fails.
	 */
	public List<SubCategoryBean.Color> getItemColorCodeListByItemId2(List<SubCategoryBean> mSubCategoryList) {

        Log.i("DBManager", "getItemColorCodeListByItemId2 :: Start");
        List<SubCategoryBean.Color> mItemColorList = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        String query = null;
        try {

            db = getReadableDatabase();

            // This is the same query as the single-item lookup, prepared once and run for each
            // item.
            query = "select ic.item_id,ic.color_id,icm.color_code from ot_item_color ic left join ot_item_color_master icm on ic.color_id = icm.color_id where ic.item_id = ?";

            for (int i = 0; i < mSubCategoryList.size(); i++) {

                // A fresh list is created for each item so that no two sub-categories share a
                // color list.
                mItemColorList = new ArrayList<SubCategoryBean.Color>();
                String sql = mSubCategoryList.get(i).getItemId();

                c = db.rawQuery(query, new String[]{sql});

                while (c.moveToNext()) {

                    SubCategoryBean.Color object = new SubCategoryBean.Color();
                    object.setColorId(c.getString(c.getColumnIndex("color_id")));
                    object.setColorCode(c.getString(c.getColumnIndex("color_code")));
                    mItemColorList.add(object);
                }

                // Each cursor is closed before the next query reuses the variable. Without this,
                // every item would leave a cursor open.
                if (c != null && !c.isClosed()) {
                    c.close();
                }

                // This runs only after the item's query succeeds. If an exception occurs, the
                // items before it keep their colors and the remaining items are left as they were.
                mSubCategoryList.get(i).setColor(mItemColorList);
            }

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
            Log.i("DBManager", "getItemColorCodeListByItemId2 :: Stop");
        }
        return mItemColorList;
    }

	/**
	 * Empties ot_route. Unlike the readers, the delete methods log a failure and then rethrow it,
	 * so the caller sees the error.
	 */
	public void deleteAllRowOfRoute() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRoute :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // A null where clause removes every row of the table.
            db.delete("ot_route", null, null);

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
            // The exception is rethrown after logging so that a failed clear is not mistaken for a
            // successful one.
            throw e;

        } finally {
            // The stop line is logged on both paths, so every start entry in the log has a
            // matching stop entry.
            Log.i("DBManager", "deleteAllRowOfRoute :: Stop");
        }

    }

	public void deleteAllRowOfRouteRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_route_retailer", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfRouteRetailer :: Stop");
        }

    }

	public void deleteAllRowOfRetailer() throws Exception {
        Log.i("DBManager", "deleteAllRowOfRetailer :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_retailers", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfRetailer :: Stop");
        }

    }

	public void deleteAllRowOfCategory() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCategory :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_category", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfCategory :: Stop");
        }

    }

	public void deleteAllRowOfItem() throws Exception {
        Log.i("DBManager", "deleteAllRowOfItem :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_item", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfItem :: Stop");
        }

    }

	public void deleteAllRowOfSalesmanCategory() throws Exception {
        Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_salesman_category", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfSalesmanCategory :: Stop");
        }

    }

	public void deleteAllRowOfPriceMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPriceMaster :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_price", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPriceMaster :: Stop");
        }

    }

	public void deleteAllRowOfTag() throws Exception {
        Log.i("DBManager", "deleteAllRowOfTag :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("tag", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfTag :: Stop");
        }

    }

	public void deleteAllRowOfPtrDetails() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPtrDetails :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_ptr_details", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPtrDetails :: Stop");
        }

    }

	public void deleteAllRowOfPriceCityApplicable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_price_city_applicable", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfPriceCityApplicable :: Stop");
        }

    }

	public void deleteAllRowOfColorMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfColorMaster :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.delete("ot_item_color_master", null, null);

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
            throw e;

        } finally {
            Log.i("DBManager", "deleteAllRowOfColorMaster :: Stop");
        }

    }

	/**
	 * Despite the method name, this deletes only the pay_table rows whose py_id equals the given
	 * id. If no row matches, nothing changes and no error is raised.
	 */
	public void deleteAllRowOfPaymentCollection(String id) throws Exception {
        Log.i("DBManager", "delete RowOfPaymentcollection :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            db.delete("pay_table", "py_id=?", new String[]{id});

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

            throw e;

        } finally {

            Log.i("DBManager", "delete RowOfPaymentcollection :: Stop");
        }

    }

	/**
	 * Despite the method name, this deletes only the img_cheque_table rows whose image_id equals
	 * the given id.
	 */
	public void deleteAllRowOfChequeImage(String id) throws Exception {
        Log.i("DBManager", "delete deleteRowOfChequeImage :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            db.delete("img_cheque_table", "image_id=?", new String[]{id});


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

            throw e;

        } finally {

            Log.i("DBManager", "delete deleteRowOfChequeImage :: Stop");
        }

    }


	public void deleteRowOfItemColor(List<String> itemId) throws Exception {
		Log.i("DBManager", "deleteRowOfItemColor :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			List<String> deletedItem = new ArrayList<String>(2);
			String id = "0";
			// Only consecutive repeats are skipped, because each item is compared with the one
			// kept just before it. A sorted list therefore gives one delete per id. Any repeat
			// that is not removed just runs a delete that matches no rows.
			for (int i = 0; i < itemId.size(); i++) {
				String item = itemId.get(i);
				if (!item.equals(id)) {
					deletedItem.add(item);
					id = item;
				}
			}
			String[] array = new String[deletedItem.size()];
			String[] array1 = deletedItem.toArray(array);
			for (int j = 0; j < array1.length; j++) {
				// Each delete is its own statement outside a transaction, so a failure partway
				// leaves the earlier ids already deleted.
				db.delete("ot_item_color", "item_id=?", new String[] { array1[j] });
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			// The exception is logged with the lock state and thread id and then rethrown, so
			// callers still see the failure.
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfItemColor :: Stop");
		}
	}

	public void deleteAllRowOfDistributorMaster() throws Exception {
		Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// A null where clause deletes every row in the table.
			db.delete("ot_distributor_master", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfDistributorMaster :: Stop");
		}
	}

	public void deleteRowOfDistributorCategory(List<String> distributorId) throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorCategory :: Start");
		SQLiteDatabase db = null;
		String[] ss = distributorId.toArray(new String[distributorId.size()]);
		List<String> deletedItem = new ArrayList<String>(2);
		try {
			db = getWritableDatabase();
			String id = "0";
			// As in deleteRowOfItemColor, only consecutive duplicate distributor ids are
			// collapsed.
			for (int i = 0; i < distributorId.size(); i++) {
				String item = distributorId.get(i);
				if (!item.equals(id)) {
					deletedItem.add(item);
					id = item;
				}
			}
			String[] array = new String[deletedItem.size()];
			String[] array1 = deletedItem.toArray(array);
			for (int j = 0; j < array1.length; j++) {
				// Deletes run one by one with no transaction, so a thrown error keeps the rows
				// already removed.
				db.delete("ot_distributor_category", "distributor_id=?", new String[] { array1[j] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDistributorCategory :: Stop");
		}
	}

	public void deleteRowOfDistributorRetailerCategory(List<DistributorRetailerCategoryBean> mDistributorList)
			throws Exception {
		Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			List<String> deletedRet = new ArrayList<String>(2);
			for (int i = 0; i < mDistributorList.size(); i++) {
				String retId = mDistributorList.get(i).getRetailerId();
				// collect each retailer id once
				if (!deletedRet.contains(retId)) {
					deletedRet.add(retId);
				}
			}

			String[] array = new String[deletedRet.size()];
			String[] array1 = deletedRet.toArray(array);

			for (int j = 0; j < array1.length; j++) {
				// Rows are deleted by retailer id only, so every category row of that retailer
				// goes, whatever distributor appears in the bean.
				db.delete("ot_distributor_retailer_category_wise", "retailer_id=?", new String[] { array1[j] });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteRowOfDistributorRetailerCategory :: Stop");
		}
	}

	public void deleteAllRowOfCurrentOrderTemp() throws Exception {
		Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Clears the whole temporary current-order table.
			db.delete("ot_current_order_transaction_temp", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAllRowOfCurrentOrderTemp :: Stop");
		}
	}

	public void deleteSchemeOfParticularItemByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only rows with type 2 for this item are removed. deleteCurrentOrderTempByItemId
			// removes the item's rows of every type. The item id is bound as a parameter; the type
			// is a fixed literal.
			String query = "delete from ot_current_order_transaction_temp where item_id=?"
					+ " and type=" + String.valueOf(2);
			db.execSQL(query, new Object[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteSchemeOfParticularItemByItemId :: Stop");
		}
	}

	public void deleteCurrentOrderTempByItemId(String itemId) throws Exception {
		Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Removes all rows for the item, regardless of type.
			db.delete("ot_current_order_transaction_temp", "item_id=?", new String[] { itemId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteCurrentOrderTempByItemId :: Stop");
		}
	}

	public void deleteOrderTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Only the order header row is removed. Its detail rows are in ot_order_details_temp
			// and are removed by deleteOrderDetailsTempByOrderId.
			db.delete("ot_order_temp", "order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderTempByOrderId :: Stop");
		}
	}

	public void deleteOrderDetailsTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Detail rows are keyed by details_order_id, the order id they belong to.
			db.delete("ot_order_details_temp", "details_order_id=?", new String[] { orderId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderDetailsTempByOrderId :: Stop");
		}
	}

	public void deleteAttendanceByAttendanceId(String attendanceId) throws Exception {
		Log.i("DBManager", "deleteAttendanceByAttendanceId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("attendance", "attendance_id=?", new String[] { attendanceId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteAttendanceByAttendanceId :: Stop");
		}
	}

	/**
	 * This method is given the database by its caller and creates both tables with plain "create
	 * table", so it fails if either already exists. It does not open or close the database itself.
	 */
	public void createCheckPointTable(SQLiteDatabase db) {
		Log.i("DBManager", "createCheckPointTable :: Start");
		String create_table_daily_sync_check_points = "create table checkpoint_daily_sync("
                + "taskId integer primary key autoincrement,date_time"
                + " text,taskName text,download_status text);";
		db.execSQL(create_table_daily_sync_check_points);

		String create_table_manual_sync_check_points = "create table checkpoint_manual_sync("
                + "taskId_manual_sync integer primary key autoincrement,date_manual_sync"
                + " text,taskName_manual_sync text,download_status_manual_sync text);";
		db.execSQL(create_table_manual_sync_check_points);

		// Each table is seeded with one row per sync task. The four data tasks start as
		// "incomplete", and a final summary row ("dailysync" / "manual_sync") starts with an empty
		// status. With autoincrement keys on new tables, the rows get ids 1 to 5 in this insert
		// order.
		try {
			ContentValues values = new ContentValues();
			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Retailer");
			db.insert("checkpoint_daily_sync", null, values);
			// values is reused between inserts, so it is cleared each time to stop columns
			// carrying over into the next row.
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Category");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Scheme");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "incomplete");
			values.put("taskName", "Tag");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			values.put("date_time", "");
			values.put("download_status", "");
			values.put("taskName", "dailysync");
			db.insert("checkpoint_daily_sync", null, values);
			values.clear();

			// The manual-sync table has its own column names, so the keys differ from the daily
			// rows even though the task list is the same.
			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Retailer");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Category");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Scheme");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "incomplete");
			values.put("taskName_manual_sync", "Tag");
			db.insert("checkpoint_manual_sync", null, values);
			values.clear();

			values.put("date_manual_sync", "");
			values.put("download_status_manual_sync", "");
			values.put("taskName_manual_sync", "manual_sync");
			db.insert("checkpoint_manual_sync", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			Log.i("DBManager", "createCheckPointTable :: Stop");
		}

	}

	/************************************** DISCOUNT TABLE OPERATIONS ***********************************************************/
	public boolean inserIntoDiscountTable(List<Discount> mDiscountList) {
		Log.i("DBManager", "inserIntoDiscountTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows are written in one transaction: either every discount in the list is stored
			// or none is. The matching endTransaction is in finally.
			db.beginTransaction();
			for (Discount mdiscount : mDiscountList) {
				ContentValues values = new ContentValues();
				// The columns written are the same for every row, so values holds the full
				// discount record for both the update and any insert.
				values.put("discount_id", mdiscount.getDiscountId());
				values.put("exclusive", mdiscount.getExclusiveType());
				values.put("party_type", mdiscount.getPartyType());
				values.put("item_type", mdiscount.getItemType());
				values.put("mode", mdiscount.getMode());
				values.put("start_date", mdiscount.getStartDate());
				values.put("end_date", mdiscount.getEndDate());
				values.put("status", mdiscount.getStatus());
				values.put("updatedStatus", mdiscount.getLastUpdateStatus());
				values.put("isopen_type", mdiscount.getIsOpenType());
				// "New", "Update" and "Delete" are each handled as an upsert: update by
				// discount_id and insert only if no row matched. A "Delete" record therefore stays
				// in the table, carrying that status in updatedStatus. Rows with any other status
				// are skipped but still count toward a committed transaction.
				if (mdiscount.getLastUpdateStatus().equals("New")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable Updated: = " + noOfRow);
					if (noOfRow == 0) {
						// insertOrThrow makes a failed insert throw, which skips
						// setTransactionSuccessful so the whole batch rolls back in finally.
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable: RowId= " + rowId);
					}
				} else if (mdiscount.getLastUpdateStatus().equals("Update")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable (UPDATE)No of Row Updated: = " + noOfRow);
					if (noOfRow == 0) {
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable Inserted: RowId= " + rowId);
					}
				} else if (mdiscount.getLastUpdateStatus().equals("Delete")) {
					int noOfRow = db.update("discount", values, "discount_id=?",
							new String[] { mdiscount.getDiscountId() });
					Log.d("DBManager", "inserIntoDiscountTable(DELETE)No of Row Updated: = " + noOfRow);
					if (noOfRow == 0) {
						long rowId = db.insertOrThrow("discount", null, values);
						Log.d("DBManager", "inserIntoDiscountTable RowId= " + rowId);
					}
				}

			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in Discount Table**************Discount");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			// endTransaction runs only once getWritableDatabase has succeeded. If the batch failed
			// before setTransactionSuccessful, it rolls back every row of this call.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoDiscountTable :: Stop");
		}
	}

	/**************************************** DISCOUNT_DETAIL TABLE OPERATIONS ****************************************/
	public boolean insertIntoDiscountDetailtable(List<DiscountDetailData> mDiscountDetailList) {
		Log.i("DBManager", "insertIntoDiscountDetailtable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (DiscountDetailData mdiscountdetail : mDiscountDetailList) {
				ContentValues values = new ContentValues();
				values.put("discount_id", mdiscountdetail.getDiscountId());
				values.put("foc_id", mdiscountdetail.getFocId());
				values.put("discount_amount", mdiscountdetail.getDiscountAmount());
				values.put("discount_desc", mdiscountdetail.getDiscountDesc());
				values.put("discount_percentage", mdiscountdetail.getDiscountPercentage());
				values.put("discount_type", mdiscountdetail.getDiscountType());
				values.put("minimum_value", mdiscountdetail.getMinimumValue());
				// The match is on discount_id alone, so one incoming detail overwrites every
				// detail row with that discount_id. Several details with the same id in one list
				// leave only the last one's values.
				int noOfRow = db.update("discount_detail", values, "discount_id=?",
						new String[] { mdiscountdetail.getDiscountId() });
				Log.d("DBManager", "No of Row Updated: = " + noOfRow);
				if (noOfRow == 0) {
					long rowId = db.insertOrThrow("discount_detail", null, values);
					Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in DiscountDetail Table**************DiscountDetail");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoDiscountDetailtable :: Stop");
		}
	}

	public boolean updateIntoDiscountDetailTable(List<DiscountDetailData> mDiscountDetailList) {
		Log.i("DBManager", "updateIntoDiscountDetailTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction covers the list, so all the description changes commit together.
			db.beginTransaction();
			int noOfRows = 0;
			for (DiscountDetailData mdiscountdetail : mDiscountDetailList) {
				ContentValues values = new ContentValues();
				values.put("discount_desc", mdiscountdetail.getDiscountDesc());
				// Only discount_desc is changed. Ids with no row are not inserted, and noOfRows
				// keeps only the count from the last item.
				noOfRows = db.update("discount_detail", values, "discount_id=? ",
						new String[] { mdiscountdetail.getDiscountId() });
				Log.d("DBManager", "updateIntoDiscountDetailTable No of  Rows updated = " + noOfRows);
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "updateIntoDiscountDetailTable :: Stop");
		}
	}

	/**************************************** FOC TABLE OPERATIONS ****************************************************/
	public boolean inserIntoFocTable(List<FocDetailData> mFocDetailList) {
		Log.i("DBManager", "inserIntoFocTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// Same upsert-in-one-transaction pattern as the discount tables: any thrown insert
			// rolls the whole list back.
			db.beginTransaction();
			for (FocDetailData mfocdetail : mFocDetailList) {
				ContentValues values = new ContentValues();
				values.put("foc_id", mfocdetail.getFocId());
				values.put("free_item_id", mfocdetail.getFreeItemId());
				values.put("free_item_quantity", mfocdetail.getFreeQty());
				// The match is on foc_id alone, so each foc_id keeps one free item. A later entry
				// with the same foc_id in the list replaces an earlier one.
				int noOfRow = db.update("foc_detail", values, "foc_id=?",
						new String[] { mfocdetail.getFocId() });
				Log.d("DBManager", "inserIntoFocTable No of Row Updated: = " + noOfRow);
				if (noOfRow == 0) {
					long rowId = db.insertOrThrow("foc_detail", null, values);
					Log.d("DBManager", "inserIntoFocTable New Row Inserted: RowId= " + rowId);
				}
			}
			db.setTransactionSuccessful();
			Log.d("DBManager", "data inserted sucessfully in FocTable Table**************FocTable");

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
			return true;
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "inserIntoFocTable :: Stop");
		}
	}


    /**
     * Upserts every party link in one transaction, so either all rows land or none do. An empty
     * list commits nothing and still returns true.
     */
    public boolean insertIntoDiscountPartyTable(List<DiscountParty> mDiscountPartyist) {
        Log.i("DBManager", "insertIntoDiscountPartyTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (DiscountParty mDiscountParty : mDiscountPartyist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountParty.getDiscountId());
                values.put("city_id", mDiscountParty.getCityId());
                values.put("state_id", mDiscountParty.getStateId());
                values.put("retailer_id", mDiscountParty.getRetailerId());
                // The key is all four columns, and the update writes back the same four values. A
                // matching row is therefore left as it is, and a missing one is inserted.
                // Duplicates in the list never produce a second row.
                final String whereClause = "discount_id=? and city_id=? and state_id=? and retailer_id=?";
                final String whereArgs[] = {mDiscountParty.getDiscountId(), mDiscountParty.getCityId(), mDiscountParty.getStateId(), mDiscountParty.getRetailerId()};
                final int noOfRows = db.update("discount_party", values, whereClause, whereArgs);
                // A zero count means no row has this key yet. insertOrThrow throws on a constraint
                // failure, which skips setTransactionSuccessful and rolls back the whole batch.
                if (noOfRows == 0) {
                    long rowId = db.insertOrThrow("discount_party", null, values);
                    Log.d("DBManager", "insertIntoDiscountPartyTable New Row Inserted: RowId= " + rowId);
                }
            }
            // This must stay the last step in the try block. The finally block's endTransaction
            // commits only if this call was reached, and otherwise discards every update and
            // insert made above.
            db.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountParty Table**************DiscountParty");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Lock and thread details are logged to help tell lock contention apart from data
                // errors when a write fails.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            // endTransaction is guarded by the null check because getWritableDatabase can throw
            // before db is assigned. In that case no transaction was begun.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountPartyTable :: Stop");
        }
    }

    /**
     * Same upsert pattern as the party table. The difference is that category_id is resolved from
     * ot_item whenever the row names a specific item.
     */
    public boolean insertIntoDiscountItemTable(List<DiscountItem> mDiscountItemlist) {
        Log.i("DBManager", "insertIntoDiscountItemTable :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            for (DiscountItem mDiscountitem : mDiscountItemlist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountitem.getDiscountId());
                values.put("item_id", mDiscountitem.getItemId());
                values.put("category_id", mDiscountitem.getCategoryId());
                // An item_id of "0" marks a category-level row, and its incoming category_id is
                // kept. For any other item, the category comes from ot_item. If ot_item has no
                // such item, the incoming category_id is kept.
                if (!mDiscountitem.getItemId().equals("0")) {
                    final String query = " select category_id from ot_item where item_id = ?";
                    // The cursor is reassigned on each pass and closed at the end of that pass.
                    // The finally block only catches the one left open when an exception hits
                    // between rawQuery and close.
                    cursor = db.rawQuery(query, new String[]{mDiscountitem.getItemId()});
                    if (cursor.moveToNext()) {
                        final String categoryId = cursor.getString(0);
                        values.put("category_id", categoryId);
                    }
                    cursor.close();
                }
                final String whereClause = "discount_id=? and item_id=? and category_id=?";
                // The where args are read from values after the lookup, so the match uses the
                // resolved category rather than the one passed in.
                final String whereArgs[] = {values.getAsString("discount_id"), values.getAsString("item_id"), values.getAsString("category_id")};
                final int noOfRows = db.update("discount_item", values, whereClause, whereArgs);
                if (noOfRows == 0) {
                    long rowId = db.insertOrThrow("discount_item", null, values);
                    Log.d("DBManager", "insertIntoDiscountItemTable New Row Inserted: RowId= " + rowId);
                }
            }
            db.setTransactionSuccessful();
            Log.d("DBManager", "data inserted sucessfully in DiscountItem Table**************DiscountItem");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoDiscountItemTable :: Stop");
        }
    }

    /**
     * Re-derives category_id from ot_item for every item-specific row already in discount_item.
     * This lets rows stored before ot_item held the item pick up the right category.
     */
    public boolean updateDiscountItemCategoryIdForItem() {
        Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            List<DiscountItem> mDiscountItemlist = new ArrayList<>();
            // All rows are copied into a list first, so the updates below never run while this
            // cursor is still walking the same table.
            cursor1 = db.query("discount_item", null, "item_id != ?", new String[]{"0"}, null, null, null);
            while (cursor1.moveToNext()) {
                DiscountItem di = new DiscountItem();
                di.setCategoryId(cursor1.getString(cursor1.getColumnIndex("category_id")));
                di.setDiscountId(cursor1.getString(cursor1.getColumnIndex("discount_id")));
                di.setItemId(cursor1.getString(cursor1.getColumnIndex("item_id")));
                mDiscountItemlist.add(di);
            }
            for (DiscountItem mDiscountitem : mDiscountItemlist) {
                final ContentValues values = new ContentValues();
                values.put("discount_id", mDiscountitem.getDiscountId());
                values.put("item_id", mDiscountitem.getItemId());
                values.put("category_id", mDiscountitem.getCategoryId());
                // Always true here because the query already excludes item_id "0". It is kept in
                // line with insertIntoDiscountItemTable.
                if (!mDiscountitem.getItemId().equals("0")) {
                    final String query = " select category_id from ot_item where item_id = ?";
                    cursor = db.rawQuery(query, new String[]{mDiscountitem.getItemId()});
                    if (cursor.moveToNext()) {
                        final String categoryId = cursor.getString(0) ;
                        values.put("category_id", categoryId);
                    }
                    cursor.close();
                }
                // Only discount_id and item_id are matched, so every row for that pair gets the
                // resolved category_id, whatever category it held before.
                final String whereClause = "discount_id=? and item_id=? ";
                final String whereArgs[] = {values.getAsString("discount_id"), values.getAsString("item_id")};
                // A zero count is only logged. No row is inserted here, because every pair came
                // from the table itself.
                final int noOfRows = db.update("discount_item", values, whereClause, whereArgs);
                Log.d("DBManager", "DiscountItem Table Category updated**************DiscountItem:"+noOfRows);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateDiscountItemCategoryIdForItem() :: Stop");
        }
    }

    /**
     * Each delete below runs on its own with no transaction. When several are called in a row, a
     * failure leaves the earlier tables already emptied. Exceptions are rethrown to the caller.
     */
    public void deleteAllRowOfDiscountMaster() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountMaster :: Stop");
        }
    }

    public void deleteAllRowOfDiscountDetail() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount_detail", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountDetail :: Stop");
        }
    }

    public void deleteAllRowOfDiscountItem() throws Exception {
        Log.i("DBManager", "deleteAllRowOfDiscountItem :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("discount_item", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfDiscountItem :: Stop");
        }
    }

    /**
     * Deletes every discount_party row for each discount id found in the given list.
     */
    public void deleteRowOfDiscountParty(List<DiscountParty> discountparty) throws Exception {
        Log.i("DBManager", "deleteRowOfDiscountParty :: Start");
        // The 2 is only an initial capacity, and the list grows as needed.
        List<String> deletedItem = new ArrayList<String>(2);
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // Only a repeat of the immediately preceding id is skipped, so the list is assumed to
            // be grouped by discount id. Ungrouped repeats only cause extra deletes that remove
            // nothing. Because id starts at "0", a leading discount id of "0" is skipped. A null
            // discount id throws a NullPointerException.
            String id = "0";
            for (int i = 0; i < discountparty.size(); i++) {
                final String item = discountparty.get(i).getDiscountId();
                if (!item.equals(id)) {
                    deletedItem.add(item);
                    id = item;
                }
            }
            String[] array = new String[deletedItem.size()];
            array = deletedItem.toArray(array);
            for (int i = 0; i < array.length; i++) {
                // Each id gets a separate delete with no transaction. A failure partway leaves the
                // earlier ids already deleted.
                db.delete("discount_party", "discount_id=?", new String[]{array[i]});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteRowOfDiscountParty :: Stop");
        }
    }

    public void deleteAllRowOfFocTable() throws Exception {
        Log.i("DBManager", "deleteAllRowOfFocTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.delete("foc_detail", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            Log.i("DBManager", "deleteAllRowOfFocTable :: Stop");
        }
    }

    /**
     * tableName picks which kind of change to look for. Only "discount_detail", "discount_item"
     * and "discount_party" are recognised. For discount_detail, updatedStatus is matched against
     * discount.updatedStatus. For the other two, it is matched against the temp transaction
     * status, limited to discounts whose item_type or party_type is not '1'.
     */
    public List<String> fetchDiscountIdforServerRequest(String tableName, String updatedStatus) throws Exception {
        Log.i("DBManager", "fetchDiscountIdforServerRequest :: Start");
        String query = "";
        String[] selectionArgs = null;
        List<String> mOrderbean = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // A readable database is enough because this method only runs a select. The db
            // reference is kept only for the diagnostic logging.
            db = this.getReadableDatabase();
            if (tableName.equals("discount_detail")) {
                query = "select distinct discount_id from discount where updatedStatus = ?";
                selectionArgs = new String[]{updatedStatus};
            } else if (tableName.equals("discount_item")) {
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.item_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                selectionArgs = new String[]{updatedStatus};
            } else if (tableName.equals("discount_party")) {
                query = "select distinct discount_id from discount as d inner join manual_temp_transaction_discount as ttd on ttd.temp_transaction_discount_id = d.discount_id where d.party_type !=  '1'  and ttd.temp_transaction_discount_status = ?";
                selectionArgs = new String[]{updatedStatus};
            }
            cursor = db.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                final String discountId = cursor.getString(cursor.getColumnIndex("discount_id"));
                mOrderbean.add(discountId);
            }
            return mOrderbean;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "fetchDiscountIdforServerRequest :: Stop");
        }
    }

    /**
     * Returns the distinct foc_id values of type '3' discount details whose temp transaction has
     * the given status.
     */
    public List<String> focIdforOrderBean(String discountUpdateStatus) throws Exception {
        Log.i("DBManager", "focIdforOrderBean :: Start");
        List<String> focorderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            final String query = "select distinct foc_id from discount_detail as ddt inner join manual_temp_transaction_discount as dis on ddt.discount_id = dis.temp_transaction_discount_id where ddt.discount_type = '3' and dis.temp_transaction_discount_status = ?";
            cursor = db.rawQuery(query, new String[]{discountUpdateStatus});
            while (cursor.moveToNext()) {
                final String focId = cursor.getString(cursor.getColumnIndex("foc_id"));
                focorderList.add(focId);
            }
            return focorderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "focIdforOrderBean :: Stop");
        }
    }

    /**
     * Lists the active discounts that apply to all parties (party_type '1') whose date range
     * includes today. The selected columns come from columnforcategory, and the getColumnIndex
     * lookups below depend on them, including aliases such as freeItemId, itemid and itemname.
     */
    public List<DiscountDAO> getSchemeOnAllParties(String categoryId) throws Exception {
            Log.i("DBManager", "getSchemeOnAllParties :: Start");
            List<DiscountDAO> tempSchemeListofAllParties = new ArrayList<>();
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = this.getReadableDatabase();
                // The date is compared as text, for example "2023-04-05". This only works because
                // yyyy-MM-dd is zero-padded and sorts the same as real dates, so start_date and
                // end_date must be stored in the same format. BETWEEN is inclusive at both ends.
                // The date uses the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(new Date());
                String query = null;
                String[] selectionArgs = null;
                // A categoryId of "0" means no category filter. Otherwise a discount qualifies if
                // its mode is '2', it applies to all items (item_type '1'), or one of its items is
                // in the category.
                if (categoryId.equals("0")) {
                    // currentDate is built locally in a fixed format, which is why it is
                    // concatenated into the SQL rather than passed as an argument.
                    query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where d.party_type =  '1'  and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
                } else {
                    query = " select " + columnforcategory + " from discount as d left join discount_item as di on d.discount_id = di.discount_id left join ot_item as ot on ot.item_id = di.item_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where  d.party_type =  '1'  and (d.mode =  '2'  or (d.item_type =  '1'  or di.category_id = ? )) and '" + currentDate + "' between d.start_date and d.end_date and d.status =  'A' ";
                    selectionArgs = new String[]{categoryId};
                }

                cursor = db.rawQuery(query, selectionArgs);
                Log.d("Cursor Count =**********************", cursor.getCount() + "");
                // One DiscountDAO is built per joined row, not per discount. A discount with
                // several items or FOC rows shows up several times, each entry holding a
                // one-element FOC list. Because of the left joins, FOC and item fields may be
                // null.
                while (cursor.moveToNext()) {
                    DiscountDAO tempData = new DiscountDAO();
                    List<FocDetailData> focdataList = new ArrayList<>();
                    FocDetailData focdata = new FocDetailData();
                    focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
                    focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
                    focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
                    focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
                    focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));
                    focdataList.add(focdata);
                    tempData.setFocDetailObjList(focdataList);
                    tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
                    tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
                    tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
                    tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
                    tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
                    tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
                    tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
                    tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
                    tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
                    tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
                    tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
                    tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
                    tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
                    tempSchemeListofAllParties.add(tempData);
                    final String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode() + " disType = " + tempData.getDiscountType() + " disDesc = " + tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId() + " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName() + " freeItemQty = " + focdata.getFreeQty();
                    Log.i("Discount *************", msg);
                }
                return tempSchemeListofAllParties;
            } catch (Exception e) {
                e.printStackTrace();
                Log.printStackTrack(e);
                if (db != null) {
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                    Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
                }
                // Unlike the insert methods, read failures are rethrown, so the caller gets an
                // exception rather than an empty list.
                throw e;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                Log.i("DBManager", "getSchemeOnAllParties :: Stop");
            }
    }


	/**
	 * Get active discount schemes where party type is 1, filtered by the given
	 * categories. A first category of "0" means the remaining entries are used
	 * as a list of category ids.
	 * 
	 * @return list of matching schemes
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnAllPartieskad(String[] categoryId)
			throws Exception {
		// categoryId must hold at least one entry; an empty array fails with
		// ArrayIndexOutOfBoundsException on categoryId[0] before any query runs.
		Log.i("DBManager", "getSchemeOnAllPartieskad :: Start");
		List<DiscountDAO> tempSchemeListofAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			List<String> args = new ArrayList<String>();
			// The date is formatted in the device's default time zone and pasted into the SQL as a
			// literal. BETWEEN then compares text, so this only works while start_date and
			// end_date are stored in the same yyyy-MM-dd form, where text order matches date
			// order.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// A leading "0" switches to list mode: entries 1..n-1 become the IN list. Entry 0 is
			// only the flag and is never bound.
			if (categoryId[0].equals("0")) {
				// The parentheses around the item_type, category and mode tests are needed.
				// Without them the OR would escape the date, status and item_type filters that
				// follow.
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id"
						+ " = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id"
						+ " where d.party_type =  '1' "
						+ " and (d.item_type =  '1' "
						+ " or di.category_id in ( ");

				// This writes one "?," for every entry except the last, which gets the closing "?"
				// below. For {"0","5","7","9"} the list is "?,?,?" bound to 5, 7, 9. For {"0"} the
				// loop adds nothing and the single "?" is bound to "0" itself. Placeholders and
				// args must stay one-for-one.
				for (int i = 1; i < categoryId.length - 1; i++)
				{
					query += "?,";
					args.add(String.valueOf(categoryId[i]));
				}
				query += ("?"
						+ ")"
						+ " or d."
						+ "mode"
						+ " = "
						+ " '2' "
						+ ")"
						+ " and '"
						+ currentDate
						+ "' between d."
						+ "start_date"
						+ " and d."
						+ "end_date"
						+ " and d."
						+ "status"
						+ " = "
						+ " 'A' "
						+ " and d."
						+ "item_type"
						+ " != " + "4");
				// This binds the last entry to the closing "?". It must be added after the loop so
				// the argument order matches the placeholder order.
				args.add(String.valueOf(categoryId[categoryId.length - 1]));

			} else {

				// Here only categoryId[0] is bound and any further entries are ignored. Schemes
				// with mode '2' or item_type '1' match whatever the category is.
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id"
								+ " = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id"
								+ " where  d.party_type =  '1' ")
								+ " and (d.mode =  '2' "
								+ " or (d.item_type =  '1' "
								+ " or di.category_id = ? )) and '"
								+ currentDate + "' between"
								+ " d.start_date and d.end_date and d.status =  'A' "
								+ " and d.item_type != 4";
				args.add(categoryId[0]);

			}

			// Every left join can multiply rows, for example one per discount item and one per
			// free item. The same discount_id can therefore come back on several rows. The inner
			// join on discount_detail drops discounts that have no detail row.
			cursor = db.rawQuery(query, args.toArray(new String[0]));
			Log.d("Cursor Count =**********************", cursor.getCount()
					+ "");
			// Each row becomes its own DiscountDAO with a one-entry FOC list. Rows are not merged
			// by discount_id, so grouping is up to the caller.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				
				FocDetailData focdata = new FocDetailData();
				// getColumnIndex returns -1 for a name the select list lacks. The aliases read
				// here (freeItemId, name, code, itemid, itemname, itemcode and the rest) must all
				// be produced by columnforcategory.
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));
				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor
						.getColumnIndex("isopen_type")));

				tempSchemeListofAllParties.add(tempData);
				
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount *************", msg);
			}
			return tempSchemeListofAllParties; 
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
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getSchemeOnAllPartieskad :: Stop");
		}

	}
	
	/**
	 * Get active discount schemes where party type is not 1, for the given
	 * category and the given city, retailer or state.
	 * 
	 * @return list of matching schemes
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllParties(String category_id, String state_id,
			String city_id, String retailer_id)
			throws Exception {
		Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Start");
		List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			String[] args;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// A category of "0" drops the category test altogether, so every party-matched scheme
			// qualifies, whatever its item_type or mode.
			if (category_id.equals("0")) {
				query = " select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on"
						+ " fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it."
						+ "item_id = fd.free_item_id"
						+ " where (d.party_type !=  '1'  )"

						+ "  and (dp.city_id = ?"
						+ " or dp.retailer_id = ?"
						+ " or dp.state_id = ?) and '" + currentDate + "'"
						+ " between d.start_date and d.end_date"
						+ " and d.status =  'A' ";
				// The order must follow the placeholders: city, retailer, state. String.valueOf
				// turns a null id into the text "null", which is bound as an ordinary string.
				args = new String[] { String.valueOf(city_id),
						String.valueOf(retailer_id), String.valueOf(state_id) };

			} else {
				query = 
						" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id" +
						" inner join discount_detail as ddt" +
							" on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id" +
							" left join ot_item as it on it.item_id = fd.free_item_id" +
							" where (d.party_type !=  '1'  ) " +
							"and (( d.item_type =  '1'  or di.category_id"
							+ " = ? ) or d.mode =  '2'  ) " +
							
							" and (dp.city_id = ?" +
							" or dp.retailer_id = ? or " +
							"dp.state_id = ?) and '" + currentDate + "'" +
							" between d.start_date and d.end_date and d.status" +
							" = " + " 'A' ";
				// category_id is bound without String.valueOf, so a null here reaches rawQuery as
				// a null bind argument, unlike the three ids after it.
				args = new String[] { category_id, String.valueOf(city_id),
						String.valueOf(retailer_id), String.valueOf(state_id) };
			}
	

			cursor = db.rawQuery(query, args);
			Log.d("Cursor Count =**********************", cursor.getCount()+"");
			// The row-to-object mapping is the same as in getSchemeOnAllPartieskad. Duplicated
			// discount_ids from the joins are kept as separate entries.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));

				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));
				
				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeList.add(tempData);
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount =========", msg);
			}

			return tempSchemeList;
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
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}			
			Log.i("DBManager", "getSchemeOnOtherThenAllParties :: Stop");
			}			
	}
	
	
	
	/**
	 * Get active discount schemes where party type is not 1, for the given
	 * categories and the given city, retailer or state. A first category of
	 * "0" means the remaining entries are used as a list of category ids.
	 * 
	 * @return list of matching schemes
	 * 
	 * @throws Exception
	 */
	public List<DiscountDAO> getSchemeOnOtherThenAllPartiesKad(
			String[] category_id, String state_id, String city_id,
			String retailer_id) throws Exception {
		Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Start");
		List<DiscountDAO> tempSchemeList = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();

			String query = "";
			List<String> args = new ArrayList<String>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currentDate = sdf.format(new Date());

			// category_id must be non-empty. A leading "0" turns entries 1..n-1 into the IN list,
			// as in getSchemeOnAllPartieskad.
			if (category_id[0].equals("0")) {
				query = (" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt"
						+ " on ddt.discount_id = d.discount_id"
						+ " left join foc_detail"
						+ " as fd on"
						+ " fd.foc_id = ddt.foc_id"
						+ " left join ot_item"
						+ " as it on it.item_id = fd."
						+ "free_item_id where (d.party_type"
						+ " !=  '1'  )"

						+ " and (d.item_type =  '1' "
						+ " or di.category_id in ( ");

				// This writes one "?," for each middle entry, and the closing "?" takes the last
				// one. For {"0","3","8"} the list is "?,?" bound to 3 and 8.
				for (int i = 1; i < category_id.length - 1; i++) {
					query += "?,";
					args.add(String.valueOf(category_id[i]));
				}
				// The category placeholders come before the three party placeholders in the SQL.
				// Their arguments must be added in that same order.
				query += ("?"
						+ ")"
						+ " or d."
						+ "mode"
						+ " = "
						+ " '2' "
						+ ")"
						+ " and (dp."
						+ "city_id"
						+ " = ?"
						+ " or dp."
						+ "retailer_id"
						+ " = ?"
						+ " or dp."
						+ "state_id"
						+ " = ?"
						+ ") and '"
						+ currentDate
						+ "'"
						+ " between d."
						+ "start_date"
						+ " and d."
						+ "end_date"
						+ " and d."
						+ "status"
						+ " = "
						+ " 'A' "
						+ " and d."
						+ "item_type"
						+ " != " + "4");
				// The last category is added first, then city, retailer and state, matching the
				// order of the "?" marks. Moving these lines shifts every binding.
				args.add(String.valueOf(category_id[category_id.length - 1]));
				args.add(String.valueOf(city_id));
				args.add(String.valueOf(retailer_id));
				args.add(String.valueOf(state_id));
			} else {
				// Only category_id[0] is used; other entries are ignored. Apart from the item_type
				// != 4 filter, this query is the same as the one in
				// getSchemeOnOtherThenAllParties.
				query = 
						" select " + columnforcategory
						+ " from discount"
						+ " as d left join discount_item"
						+ " as di on di.discount_id = d.discount_id"
						+ " left join ot_item"
						+ " as ot on ot.item_id = di.item_id"
						+ " inner join discount_party as dp "
						+ "on dp.discount_id = d.discount_id"
						+ " inner join discount_detail as ddt" +
							" on ddt.discount_id = d.discount_id left join "
							+ "foc_detail"
							+ " as fd on fd.foc_id = " + 
							"ddt.foc_id left join ot_item"
							+ " as it on it.item_id = fd.free_item_id" +
							" where (d.party_type !=  '1'  ) " +
							"and (( d.item_type =  '1'  or di.category_id = ?"
							+ " ) or d.mode =  '2'  ) " +
							
							" and (dp.city_id = ?" +
							" or dp.retailer_id = ? or " +
							"dp.state_id = ?) and '" + currentDate + "'" +
							" between d.start_date and d.end_date and d.status" +
							" = " + " 'A' " + " and d.item_type != 4";
				args.add(category_id[0]);
				args.add(String.valueOf(city_id));
				args.add(String.valueOf(retailer_id));
				args.add(String.valueOf(state_id));
			}

			// Placeholder count here is the number of IN entries plus three. For {"0","3","8"}
			// that is 2 + 3 = 5 arguments.
			cursor = db.rawQuery(query, args.toArray(new String[0]));
			Log.d("Cursor Count =**********************", cursor.getCount()+"");
			
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor
						.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor
						.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor
						.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor
						.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor
						.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor
						.getColumnIndex("exclusive")));
				tempData.setItemId(cursor.getString(cursor.getColumnIndex("itemid")));
				tempData.setItemName(cursor.getString(cursor.getColumnIndex("itemname")));
				tempData.setItemCode(cursor.getString(cursor.getColumnIndex("itemcode")));

				tempData.setDiscountApplicableOn(cursor.getString(cursor.getColumnIndex("item_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeList.add(tempData);
				String msg ="disId = " +tempData.getDiscountId() 
						+ " mode = " 
						+ tempData.getMode() 
						+ " disType = " 
						+ tempData.getDiscountType() 
						+ " disDesc = " 
						+ tempData.getDiscountDesc() 
						+ " focData :::: FocId = " 
						+ focdata.getFocId() 
						+ " freeitemid = " 
						+ focdata.getFreeItemId() 
						+ " freeitemname = "
						+ focdata.getFreeItemName() 
						+ " freeItemQty = " 
						+ focdata.getFreeQty();
				
				Log.i("Discount =========", msg);

			}

			return tempSchemeList;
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
			throw e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", "getSchemeOnOtherThenAllPartiesKad :: Stop");
		}
	}

	/*
	 * Get the Discount Data of Scheme for all parties based on Item. Any
	 * checkStatus argument skips the date and status filter.
	 */

	public List<DiscountDAO> getSchemeOnItemForAllParties(String categoryId, String itemId, String minimumValue,
			Boolean... checkStatus) throws Exception {

		Log.i("DBManager", "getSchemeOnItemForAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnItemforAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			String query;
			String currentDate;
			db = this.getReadableDatabase();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			// When no checkStatus argument is passed, the query adds the
			// today-between-start-and-end and status 'A' filters. Passing any value, even false,
			// drops both filters, because only the length of the varargs array is tested.
			if (checkStatus.length == 0) {

				// currentDate is pasted into the SQL as a zero-padded yyyy-MM-dd string and
				// compared with BETWEEN as text. This orders correctly only if start_date and
				// end_date are stored in the same format.
				query = "select " + column
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where "
						+ "(d.mode =  '1'  and d.party_type =  '1' ) and (ddt.minimum_value <= ?"
						+ ") and (d.item_type =  '1'  or  di.item_id = ? or "
						+ "(di.category_id = ? and di.item_id= '0')) and '" + currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";
			} else {
				query = "select " + column
						+ " from discount as d left join discount_item as di on d.discount_id = di.discount_id inner join discount_detail as ddt on ddt.discount_id = d.discount_id left join foc_detail as fd on fd.foc_id = ddt.foc_id left join ot_item as it on it.item_id = fd.free_item_id where "
						+ "(d.mode =  '1' "
						+ " and d.party_type =  '1' ) and (ddt.minimum_value <= ?"
						+ ") and (d.item_type =  '1'  or " + " di.item_id = ? or (di.category_id = ? and di.item_id= '0')) ";
			}
			// The order must match the placeholders: minimum_value, item_id, category_id.
			// String.valueOf on a null String yields the text "null", not SQL NULL, so a null
			// argument matches nothing rather than everything.
			String[] args = { String.valueOf(minimumValue), String.valueOf(itemId), String.valueOf(categoryId) };
			cursor = db.rawQuery(query, args);

			// Each joined row becomes its own DiscountDAO with exactly one FocDetailData. A
			// discount with several free items, or several discount_item rows, is returned several
			// times with the same discount_id.
			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				// The foc_detail and ot_item joins are left joins, so these fields are null for
				// discounts without a free item. The FocDetailData is still created and added.
				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);

				String item_id = cursor.getString(cursor.getColumnIndex("itemid"));
				String category_id = cursor.getString(cursor.getColumnIndex("category_id"));

				// When both values are null, there is no discount_item row, which matches through
				// item_type '1'. The requested itemId is used so that the result is tied to the
				// item being priced.
				if (item_id == null && category_id == null) {
					tempData.setItemId(itemId);
				} else if ((item_id != null && item_id.length() != 0) || category_id == null
						|| category_id.length() <= 0) {
					// The row's own item_id wins whenever it is non-empty, including the value '0'
					// from a category row. The else branch runs only when item_id is null or empty
					// and category_id is non-empty.
					tempData.setItemId(item_id);
				} else {
					tempData.setItemId(itemId);
				}
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				tempSchemeListOnItemforAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;
		} finally {
            // The cursor is closed on both the success and failure paths. The database itself is
            // left open for the helper to manage.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			Log.i("DBManager", "getSchemeOnItemForAllParties :: Stop");
		}

		return tempSchemeListOnItemforAllParties;

	}

	/*
	 * Get the Discount Data of Scheme for other than all parties based on
	 * Item. Any checkStatus argument skips the date and status filter.
	 */

	public List<DiscountDAO> getSchemeOnItemOtherThanAllParties(String categoryId,
			String itemId, String qty, String stateId, String cityId, String retailerId, Boolean... checkStatus)
            throws Exception {
		Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnItemOtherThanAllParties = new ArrayList<DiscountDAO>();

		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			String query;
			String currentDate;
			db = this.getReadableDatabase();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			// Same rule as the all-parties method: any checkStatus argument removes the date and
			// status filters.
			if (checkStatus.length == 0) {
				// The inner join on discount_party means a discount is returned only if it has at
				// least one party row. It matches when city, state or retailer equals the given
				// value, so one discount can appear once per matching party row.
				query = "select " + column
						+ " from discount as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id inner join" + " discount_party as dp "
						+ "on d.discount_id = dp.discount_id " + " inner join " + " discount_detail "
						+ "as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on" + " it.item_id = fd.free_item_id " + "where " + "(d.mode =  '1' "
						+ " and d.party_type !=  '1'  ) and  ( ddt.minimum_value <= ?"
						+ " ) and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) and (d.item_type =  '1'  or "
						+ "di.item_id =  ? "
						+ "or (di.category_id = ? and di.item_id= '0' )) and '" + currentDate
						+ "' between d.start_date and d.end_date and d.status =  'A' ";

			} else {
				query = "select " + column
						+ " from discount as d left join discount_item"
						+ " as di on d.discount_id = di.discount_id inner join" + " discount_party as dp "
						+ "on d.discount_id = dp.discount_id " + " inner join " + " discount_detail"
						+ " as ddt on ddt.discount_id = d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "(d.mode =  '1' "
						+ " and d.party_type !=  '1'  ) and  ( ddt.minimum_value <= "
						+ "?" + " ) and (dp.city_id =  ? or dp.state_id =  ? or dp.retailer_id = ? ) and (d.item_type =  '1'  or"
						+ " di.item_id =  ?"
						+ " or (di.category_id = ? and di.item_id= '0' ))";
			}
			// The order must match the placeholders: qty, cityId, stateId, retailerId, itemId,
			// categoryId. The parameter list declares stateId before cityId, so a reorder here
			// silently swaps the filters.
			String[] args = { String.valueOf(qty), String.valueOf(cityId), String.valueOf(stateId), String.valueOf(retailerId),
					String.valueOf(itemId), String.valueOf(categoryId) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);
				// This is the same item-id selection as in getSchemeOnItemForAllParties. Both
				// copies must be changed together.
				String item_id = cursor.getString(cursor.getColumnIndex("itemid"));
				String category_id = cursor.getString(cursor.getColumnIndex("category_id"));

				if (item_id == null && category_id == null) // this condition
					// for combo.
					tempData.setItemId(itemId);
				else if ((item_id != null && item_id.length() != 0)
						|| category_id == null || category_id.length() <= 0)
					// this condition for
					// item item and
					// category item both
					// with item_id != 0
					tempData.setItemId(item_id);
				else
					// this condition for category item when item_id equal
					// to '0'
					tempData.setItemId((itemId));
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));
				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));
				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));

				tempSchemeListOnItemOtherThanAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;
		} finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			Log.i("DBManager", "getSchemeOnItemOtherThanAllParties :: Stop");
		}
		return tempSchemeListOnItemOtherThanAllParties;

	}

	/**
	 * Returns invoice-level schemes (mode '2') for all parties whose minimum_value is at most
	 * invoiceAmount. Combos marked with item_type 4 are excluded.
	 */
	public List<DiscountDAO> getSchemeOnInvoiceForAllParties(String invoiceAmount,
			Boolean... checkStatus) throws Exception {
		Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnInvoiceForAllParty = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String query;
			String currentDate;

			db = this.getReadableDatabase();
			// The read runs inside a transaction. endTransaction in finally commits only if
			// setTransactionSuccessful was reached, which is always the case for a completed read.
			db.beginTransaction();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			if (checkStatus.length == 0) {
				// item_type != 4 leaves out discounts that setItemTypeCombo has flagged. Those
				// flagged discounts therefore never reach the invoice results, unless that update
				// has not run yet.
				query = "select " + columnforinvoice
						+ " from discount as d "
						+ "inner join discount_detail as ddt on ddt.discount_id" + " = d.discount_id " + "left join "
						+ "foc_detail as fd on fd.foc_id = ddt.foc_id" + " left join ot_item as it "
						+ "on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= ?"
						+ " and d.party_type =  '1' " + " and d.mode =  '2'  and '" + currentDate
						+ "' between d.start_date " + "and d.end_date and d.status =  'A' and d.item_type != 4";
			} else {
				query = "select " + columnforinvoice
						+ " from discount as d "
						+ "inner join discount_detail as ddt on ddt.discount_id" + " = d.discount_id " + "left join "
						+ "foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id" + " = fd.free_item_id " + "where "
						+ "ddt.minimum_value <= ?" + " and d.party_type =  '1' "
						+ " and d.mode =  '2'"
						+ "  and d.item_type != 4";
			}

			// This is the single placeholder, for ddt.minimum_value.
			String[] args = { String.valueOf(invoiceAmount) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);
				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));

				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeListOnInvoiceForAllParty.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}

			db.setTransactionSuccessful();

			// Returning here still runs the finally block, which closes the cursor and ends the
			// transaction before the list reaches the caller.
			return tempSchemeListOnInvoiceForAllParty;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;
		} finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			// The db null check covers a failure in getReadableDatabase. In that case
			// beginTransaction never ran and endTransaction must not be called.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "getSchemeOnInvoiceForAllParties :: Stop");
		}

	}

	/**
	 * Returns invoice-level schemes (mode '2') for specific parties, matched by retailer, city or
	 * state through discount_party. As with the item version, a discount appears once per matching
	 * party row.
	 */
	public List<DiscountDAO> getSchemeOnInvoiceOtherThanAllParties(String invoiceAmount,
			String stateId, String cityId, String retailerId, Boolean... checkStatus)
            throws Exception {
		Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Start");
		List<DiscountDAO> tempSchemeListOnInvoiceOtherThanAllParties = new ArrayList<DiscountDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			String query;
			String currentDate;

			db = this.getReadableDatabase();
			db.beginTransaction();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			currentDate = sdf.format(new Date());

			if (checkStatus.length == 0) {
				query = "select " + columnforinvoice
						+ " from discount as d" + " inner join discount_party as dp " + "on dp.discount_id =" + " d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id " + "= d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id"
						+ " left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= "
						+ "?" + " and " + " d.mode =  '2' "
						+ " and d.party_type !=  '1' "
						+ " and (dp.retailer_id = ?"
						+ " or dp.city_id = ? or dp.state_id = ?"
						+ " ) and '" + currentDate + "' between d.start_date "
						+ "and d.end_date and d.status =  'A'  and d.item_type != 4";
			} else {
				query = "select " + columnforinvoice
						+ " from discount as d" + " inner join discount_party as dp " + "on dp.discount_id =" + " d.discount_id "
						+ "inner join discount_detail as ddt on ddt.discount_id " + "= d.discount_id"
						+ " left join foc_detail as fd on fd.foc_id = ddt.foc_id "
						+ "left join ot_item as it on it.item_id = fd.free_item_id " + "where " + "ddt.minimum_value <= "
						+ "?" + " and " + " d.mode =  '2' "
						+ " and d.party_type !=  '1' "
						+ " and (dp.retailer_id = ? or"
						+ " dp.city_id = ? or dp.state_id = ? ) "
						+ " and d.item_type != 4";
			}
			// The order differs from the item query: invoiceAmount, retailerId, cityId, stateId.
			// It must follow the placeholder order in this query, not the parameter order.
			String[] args = { String.valueOf(invoiceAmount), String.valueOf(retailerId), String.valueOf(cityId),
					String.valueOf(stateId) };
			cursor = db.rawQuery(query, args);

			while (cursor.moveToNext()) {
				DiscountDAO tempData = new DiscountDAO();
				List<FocDetailData> focdataList = new ArrayList<FocDetailData>();

				FocDetailData focdata = new FocDetailData();
				focdata.setFocId(cursor.getString(cursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(cursor.getString(cursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				focdata.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));
				focdata.setFreeQty(cursor.getString(cursor.getColumnIndex("free_item_quantity")));

				focdataList.add(focdata);

				// for free Items in discount data.
				tempData.setFocDetailObjList(focdataList);

				tempData.setDiscountAmount(cursor.getString(cursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(cursor.getString(cursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(cursor.getString(cursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("discount_percentage")));

				tempData.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));

				tempData.setExclusiveType(cursor.getString(cursor.getColumnIndex("exclusive")));

				tempData.setMinimumValue(cursor.getString(cursor.getColumnIndex("minimum_value")));

				tempData.setMode(cursor.getString(cursor.getColumnIndex("mode")));
				tempData.setIsOpenType(cursor.getString(cursor.getColumnIndex("isopen_type")));

				tempSchemeListOnInvoiceOtherThanAllParties.add(tempData);

				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = "
						+ tempData.getDiscountDesc() + " focData :::: FocId = " + focdata.getFocId()
						+ " freeitemid = " + focdata.getFreeItemId() + " freeitemname = " + focdata.getFreeItemName()
						+ " freeItemQty = " + focdata.getFreeQty();

				Log.i("Discount =========", msg);
			}
			// This call is reached only if every row mapped without an exception. After a throw,
			// endTransaction rolls back, which has no effect on a read.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

			throw e;
		} finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

			if (db != null) {
				db.endTransaction();
			}
		}

		// This stop log sits outside finally, so it is written only when the method returns
		// normally.
		Log.i("DBManager", "getSchemeOnInvoiceOtherThanAllParties :: Stop");
		return tempSchemeListOnInvoiceOtherThanAllParties;

	}

	/**
	 * Flags every mode '2' discount that has at least one discount_item row as item_type 4. The
	 * invoice queries then skip those discounts. Errors are printed and swallowed, and the method
	 * returns true either way.
	 */
	public boolean setItemTypeCombo() {
		SQLiteDatabase db;
		try {
			// getWritableDatabase is needed because this is an update. It can throw if the
			// database cannot be opened for writing, and that case is also caught below.
			db = this.getWritableDatabase();
			String updatequery = "update discount set " + "item_type = 4"
					+ " where " + "mode=  '2'  " + "and discount_id in ( select discount_id from " + "discount_item )";

			db.execSQL(updatequery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}


	/**
	 * Returns one ComboDAO per row of the scheme query, each carrying the item ids from
	 * discount_item. Only the number of checkStatus arguments matters, never their values; any
	 * argument drops the date and status filter. All three ids are bound, so each must be
	 * non-null.
	 */
	public List<ComboDAO> getAllComboScheme(String stateId,String cityId,String retailerId,Boolean... checkStatus) throws Exception{
		try {
		SQLiteDatabase db = null;
		Cursor c=null;Cursor c1=null;
		List<ComboDAO> combolist =null;
		List<String> discountlist=new ArrayList<>();
		List<String> minimumValueList=new ArrayList<>();
		List<String> itemIDList=null;
		try {
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			
			String currentDate = sdf.format(new Date());
			db = getReadableDatabase();
			String query="";
			// without a status flag only active schemes valid today are returned
			if(checkStatus.length==0){
				
			// The date is comparable with BETWEEN only because yyyy-MM-dd strings sort in date
			// order, e.g. '2024-03-05' lies between '2024-03-01' and '2024-03-31'. start_date and
			// end_date must be stored in the same format, and both ends are inclusive.
			query=" select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp."+"city_id"+" = ? or tdp."+"retailer_id"+" = ? )) and '"+currentDate+"' between "+"td."+"start_date"+" and td."+"end_date"+" and td."+"status"+" = "+" 'A' ";
			}else{
				// party_type '1' matches every party; other schemes match when any one of state,
				// city or retailer matches. The joins can give one scheme several rows, one per
				// detail row and per matching party row, so a discount id may repeat in the
				// result.
				query=" select td.discount_id, tdd.minimum_value from discount as td inner join discount_detail as tdd on td.discount_id = tdd.discount_id left join discount_party as tdp on tdp.discount_id = td.discount_id where td.item_type = 4 and td.mode =  '2'  and ( ( td.party_type =  '1'  ) or ( tdp.state_id = ? or tdp."+"city_id"+" = ? or tdp."+"retailer_id"+" = ? )) ";
			}
			 c=db.rawQuery(query, new String[] { stateId, cityId, retailerId }); 
			 // Sized from the first query's row count, which equals the number of ComboDAO objects
			 // added below.
			 combolist=new ArrayList<>(c.getCount());
			while(c.moveToNext()){
				String discountID=c.getString(0);
				String minimumValue=c.getString(1);
				// discountlist and minimumValueList are filled together, so index i in one belongs
				// to index i in the other.
				discountlist.add(discountID);
				minimumValueList.add(minimumValue);
			}
			
			for (int i = 0; i < discountlist.size(); i++) {
				ComboDAO combo=new ComboDAO();
				 // A new list per scheme, so no scheme shares or inherits another's items. A
				 // scheme with no discount_item rows gets an empty list.
				 itemIDList=new ArrayList<>();
				 combo.setDiscountID(discountlist.get(i));
				 combo.setMinimumDiscountAmount(minimumValueList.get(i));
				 String itemquery=" select item_id from discount_item where discount_id = ?";
				 c1=db.rawQuery(itemquery, new String[] { discountlist.get(i) });
				 while(c1.moveToNext()){
					 String itemid=c1.getString(0);
					 itemIDList.add(itemid);
				 }
				combo.setItemList(itemIDList);
				combolist.add(combo);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			
			}
			throw e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
			if (c1 != null && !c1.isClosed()) {
				c1.close();
			}
		}
		return combolist;
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
	
	/**
	 * Rethrows any throwable unchanged, checked or not, for methods that do not declare it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Loads one discount with its detail, FOC and free item data. Every row overwrites the same
	 * fields and replaces the FOC list, so the result holds the values of the last row read. Never
	 * returns null: if no row matches, or an error occurs, the object is returned with whatever
	 * was set so far.
	 */
	public DiscountDAO getDiscountDetailForComboScheme(String discountId) {
		SQLiteDatabase db = null;
		Cursor DiscountCursor = null;
		   DiscountDAO tempData = new DiscountDAO();
		try {
			db = getReadableDatabase();
			// The transaction only wraps a read. setTransactionSuccessful is reached only on
			// success, and endTransaction in finally closes it either way.
			db.beginTransaction();
			// free_item_id is aliased to freeItemId, and that alias is the name looked up below.
			// The left joins keep discounts that have no FOC, giving null FOC fields.
			String query = "select "+columnforinvoice+" from discount as d " +
					" inner join discount_detail as ddt on ddt.discount_id = d.discount_id " +
					"left join foc_detail as fd on fd.foc_id = ddt.foc_id " +
					"left join ot_item as it on it.item_id = fd.free_item_id "+
					"where d.discount_id = ?";

			DiscountCursor = db.rawQuery(query, new String[] { discountId });
			
			while(DiscountCursor.moveToNext()){
				
				// Recreated on every row, so the list stored on tempData always holds exactly one
				// FocDetailData.
				List<FocDetailData> focdataList=new ArrayList<>();
				FocDetailData focdata=new FocDetailData();
				
				focdata.setFocId(DiscountCursor.getString(DiscountCursor.getColumnIndex("foc_id")));
				focdata.setFreeItemId(DiscountCursor.getString(DiscountCursor.getColumnIndex("freeItemId")));
				focdata.setFreeItemName(DiscountCursor.getString(DiscountCursor.getColumnIndex("name")));
				focdata.setFreeItemCode(DiscountCursor.getString(DiscountCursor.getColumnIndex("code")));
				focdata.setFreeQty(DiscountCursor.getString(DiscountCursor.getColumnIndex("free_item_quantity")));
				
				focdataList.add(focdata);
				tempData.setFocDetailObjList(focdataList);
				tempData.setDiscountAmount(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_amount")));
				tempData.setDiscountDesc(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_desc")));
				tempData.setDiscountId(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_id")));
				tempData.setDiscountPercentage(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_percentage")));
				tempData.setDiscountType(DiscountCursor.getString(DiscountCursor.getColumnIndex("discount_type")));
				tempData.setExclusiveType(DiscountCursor.getString(DiscountCursor.getColumnIndex("exclusive")));
				tempData.setMinimumValue(DiscountCursor.getString(DiscountCursor.getColumnIndex("minimum_value")));
				tempData.setMode(DiscountCursor.getString(DiscountCursor.getColumnIndex("mode")));
				tempData.setIsOpenType(DiscountCursor.getString(DiscountCursor.getColumnIndex("isopen_type")));
				
				String msg = "disId = " + tempData.getDiscountId() + " mode = " + tempData.getMode()
						+ " disType = " + tempData.getDiscountType() + " disDesc = " + tempData.getDiscountDesc()
						+ " focData :::: FocId = " + focdata.getFocId() + " freeitemid = " + focdata.getFreeItemId()
						+ " freeitemname = " + focdata.getFreeItemName() + " freeItemQty = " + focdata.getFreeQty(); 
				Log.i("Discount =========", msg);
				
			}
			
			db.setTransactionSuccessful();
			return tempData;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
			return tempData;
		} finally {
			if (DiscountCursor != null && !DiscountCursor.isClosed()) {
				DiscountCursor.close();
			}
			if (db != null) {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Lists tasks whose download_status is 'incomplete', ordered by taskId. Returns an empty list,
	 * not null, when none match or the query fails.
	 */
	public List<ContentValues> getPendingTaskofDailySync() {
		Log.i("DBManager", "getPendingTaskofDailySync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		ContentValues object;
		List<ContentValues> taskList = new ArrayList<ContentValues>();
		try {
			db = getReadableDatabase();
			c = db.query("checkpoint_daily_sync", null,
					"download_status = 'incomplete'", null, null, null,"taskId asc ");
			while (c.moveToNext()) {
				object = new ContentValues();
				object.put("date_time", c.getString(c.getColumnIndex("date_time")));
				object.put("download_status", c.getString(c.getColumnIndex("download_status")));
				object.put("taskId", c.getString(c.getColumnIndex("taskId")));
				object.put("taskName", c.getString(c.getColumnIndex("taskName")));
				taskList.add(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getPendingTaskofDailySync :: Stop");
		}
		return taskList;
	}

	/**
	 * Marks the four download tasks incomplete with an empty date, then blanks the status and date
	 * of the dailysync row. getDateOfSync reads that row, so afterwards it returns an empty
	 * string.
	 */
	public void clearDailySyncCheckPointTable() {

		Log.i("DBManager", "clearDailySyncCheckPointTable :: Start");
		this.updateCheckPointofDailySync("Retailer","incomplete","");
		this.updateCheckPointofDailySync("Category","incomplete","");
		this.updateCheckPointofDailySync("Scheme","incomplete","");
		this.updateCheckPointofDailySync("Tag","incomplete","");
		this.updateCheckPointofDailySync("dailysync","","");
		Log.i("DBManager", "clearDailySyncCheckPointTable :: Stop");
	}

	/**
	 * Only updates existing rows whose taskName equals task; if no row has that name, nothing is
	 * written and no row is added. Errors are logged and swallowed, so callers cannot tell a
	 * failed update.
	 */
	public void updateCheckPointofDailySync(String task, String state, String date) {
		Log.i("DBManager", "updateCheckPointofDailySync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put("date_time", date);
			values.put("download_status", state);
			values.put("taskName", task);
			
			db.update("checkpoint_daily_sync", values, "taskName"
							+ "=?", new String[] { task });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCheckPointofDailySync :: Stop");
		}
	}
	
	/**
	 * Accepts only "checkpoint_daily_sync" or "checkpoint_manual_sync". Any other name leaves c
	 * null, and the resulting exception is caught, so null is returned. It also returns null when
	 * the task row is missing.
	 */
	public String getDateOfSync(String syncTable) {
		Log.i("DBManager", "getDateOfSync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		String date = null;
		try {
			db = getWritableDatabase();
			
			if (syncTable.equals("checkpoint_daily_sync")) {
				c = db.query("checkpoint_daily_sync",new String[] {"date_time"}, "taskName"
								+ "=?", new String[] { "dailysync" }, null, null,
						null);
			} else if (syncTable.equals("checkpoint_manual_sync")) {
				c = db.query("checkpoint_manual_sync",
						new String[] { "date_manual_sync" },
						"taskName_manual_sync" + "=?",
						new String[] { "manual_sync" }, null, null,
						null);
			}
			// Only the first matching row is read.
			if (c.moveToNext()) {
				date = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getDateOfSync :: Stop");
		}
		return date;
	}
	
	/**
	 * Same contract as getPendingTaskofDailySync, on the manual sync table and its suffixed column
	 * names.
	 */
	public List<ContentValues> getPendingTaskofManualSync() {
		Log.i("DBManager", "getPendingTaskofManualSync :: Start");
		SQLiteDatabase db = null;
		Cursor c = null;
		ContentValues object;
		List<ContentValues> taskList = new ArrayList<ContentValues>();
		try {
			db = getReadableDatabase();
			c = db.query("checkpoint_manual_sync", null,
					"download_status_manual_sync ='incomplete'", null, null,
					null, "taskId_manual_sync asc ");
			while (c.moveToNext()) {
				object = new ContentValues();
				object.put("date_manual_sync", c.getString(c.getColumnIndex("date_manual_sync")));
				object.put("download_status_manual_sync", c.getString(c.getColumnIndex("download_status_manual_sync")));
				object.put("taskId_manual_sync", c.getString(c.getColumnIndex("taskId_manual_sync")));
				object.put("taskName_manual_sync", c.getString(c.getColumnIndex("taskName_manual_sync")));
				taskList.add(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			if (c != null && c.isClosed() == false) {
				c.close();
			}
			Log.i("DBManager", "getPendingTaskofManualSync :: Stop");
		}
		return taskList;
	}

	/**
	 * Mirrors clearDailySyncCheckPointTable; the manual_sync row is the one getDateOfSync reads
	 * for this table.
	 */
	public void clearManualSyncCheckPointTable() {

		Log.i("DBManager", "clearManualSyncCheckPointTable :: Start");
		this.updateCheckPointofManualSync("Retailer","incomplete","");
		this.updateCheckPointofManualSync("Category","incomplete","");
		this.updateCheckPointofManualSync("Scheme","incomplete","");
		this.updateCheckPointofManualSync("Tag","incomplete","");
		this.updateCheckPointofManualSync("manual_sync","","");
		Log.i("DBManager", "clearManualSyncCheckPointTable :: Stop");
	}
	public void updateCheckPointofManualSync(String task, String state, String date) {
		Log.i("DBManager", "updateCheckPointofManualSync :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("date_manual_sync", date);
			values.put("download_status_manual_sync", state);
			values.put("taskName_manual_sync", task);
			db.update("checkpoint_manual_sync", values, "taskName_manual_sync"
							+ "=?", new String[] { task });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateCheckPointofManualSync :: Stop");
		}
	}

	/**
	 * Flag "1" marks rows using one distributor for all categories, "2" a distributor chosen for a
	 * single category. A null checkForAllCategory throws on unboxing, and that exception is caught
	 * and logged.
	 */
	public void updateDistributorIdByCategoryId(String categoryId,
			String distributorId,Boolean checkForAllCategory) {
		Log.i("DBManager", "updateDistributorIdByCategoryId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
			if(checkForAllCategory){//1
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "1");
				
				// Matches on the flag, not the category, so only rows already flagged "1" get the
				// new distributor. categoryId is ignored in this branch.
				db.update("ot_current_order_transaction_temp", values, "flag_for_distributor_id"
								+ "=?", new String[] { "1" });
			}
			else{//2
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "2");
				
				// Changes every row of the category and marks them "2", which takes them out of
				// later all-category updates.
				db.update("ot_current_order_transaction_temp", values, "category_id"
								+ "=?", new String[] { categoryId });
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryId :: Stop");
		}
	}
	
	/**
	 * Sets the category's rows back to flag "1", so the next all-category update in
	 * updateDistributorIdByCategoryId includes them again.
	 */
	public void updateDistributorIdByCategoryIdWhenParticularChangedToAll(String categoryId,
			String distributorId) {
		Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			
			ContentValues values = new ContentValues();
				values.put("distributor_id", distributorId);
				values.put("flag_for_distributor_id", "1");
				
				db.update("ot_current_order_transaction_temp", values, "category_id"
								+ "=?", new String[] { categoryId });
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" +db.isDbLockedByCurrentThread());
				Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateDistributorIdByCategoryIdWhenParticularChangedToAll :: Stop");
		}
	}
	
	void createAttendanceTable(SQLiteDatabase db) {
		Log.i("DBManager", "createAttendanceTable :: Start");
		// Every column except the key is text, so the location, date and time values are stored
		// and compared as strings.
		String sql = "create table attendance(attendance_id integer primary key autoincrement,attendace_latitude text,attendance_longitude text,attendance_accuracy text,attendance_location_provider text,attendance_date text,attendance_time text,attendance_base64 text,attendance_type text);";
		db.execSQL(sql);
		Log.i("DBManager", "createAttendanceTable :: Stop");
	}

	void createSurveyTable(SQLiteDatabase db) {
		Log.i("DBManager", "createSurveyTable :: Start");
		// The column named long is a plain identifier in SQLite; queries name it as it stands.
		String sql = "create table survey(survey_id integer primary key autoincrement,retailer_id text,server_retailer_id text,salesman_id text,survey_date text,survey_time text,lat text,long text,survey_location_provider text,status text,server_survey_id text,accuracy text);";
		db.execSQL(sql);
		Log.i("DBManager", "createSurveyTable :: Stop");
	}

	void createTagTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTagTable :: Start");
		// No primary key or unique constraint, so the same tagId can be inserted more than once.
		String sql = "create table tag(tagId text,description text,tagType text,status text);";
		db.execSQL(sql);
		Log.i("DBManager", "createTagTable :: Stop");
	}

	/**
	 * No key column; rows are identified only by the stored gcm_message_id text.
	 */
	void createGcmMessagesTable(SQLiteDatabase db) {
		Log.d("DBManager", "createGcmMessagesTable :: Start");
		String sql = "create table gcm_messages(gcm_message_id text,gcm_messages_salesman_id text," +
				"gcm_messages_date text,gcm_messages_time text,gcm_messages_subject text," +
				"gcm_messages_message text,gcm_messages_take_photo_status text,gcm_messages_reply_message text," +
				"gcm_messages_reply_message_status text,gcm_messages_status text);";
		db.execSQL(sql);
		Log.d("DBManager", "createGcmMessagesTable :: Stop");
	}

	void createLocationTrackerTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackerTable :: Start");
		String sql = "create table location_tracker(loc_track_id integer primary key autoincrement,loc_track_lat text," +
				"loc_track_long text,loc_track_mode text,loc_track_date text,loc_track_time text," +
				"loc_track_salesman_id text,loc_track_accuracy text);";
		db.execSQL(sql);
		Log.i("DBManager", "createLocationTrackerTable :: Stop");
	}

	void createDistanceTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createDistanceTrackingTable :: Start");
		String sql = "create table distance_tracking(dis_track_id integer primary key autoincrement," +
				"dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text," +
				"dis_track_gps_accuracy text,dis_track_gps_provider text,dis_send_to_server text,dis_track_distance_traveled text);";
		db.execSQL(sql);
		Log.i("DBManager", "createDistanceTrackingTable :: Stop");
	}
	void createLocationTrackingTable(SQLiteDatabase db) {
		Log.i("DBManager", "createLocationTrackingTable :: Start");
		// Same columns as distance_tracking except dis_send_to_server, so rows here carry no send
		// state.
		String sql = "create table location_tracking(dis_track_id integer primary key autoincrement," +
				"dis_track_salesman_id text,dis_track_type text,dis_track_app_time text,dis_track_app_date text,dis_track_lat text,dis_track_lng text," +
				"dis_track_gps_accuracy text,dis_track_gps_provider text,dis_track_distance_traveled text);";
		db.execSQL(sql);
		Log.i("DBManager", "createLocationTrackingTable :: Stop");
	}


	//SURVEY TABLE
	public long insertIntoSurveyTable(SurveyDAO surveyDAO) {
		Log.i("DBManager","insertIntoSurveyTable :: Start");
		long _id = -1;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("accuracy", surveyDAO.getAccuracy());
			values.put("survey_date", surveyDAO.getSurveyDate());
			values.put("lat", surveyDAO.getLatitude());
			values.put("long", surveyDAO.getLongtitude());
			values.put("retailer_id", surveyDAO.getRetailerId());
			values.put("server_retailer_id", surveyDAO.getServerRetailerId());
			values.put("salesman_id", surveyDAO.getSalesmanId());
			values.put("survey_time", surveyDAO.getSurveyTime());
			values.put("status", surveyDAO.getStatus());
			values.put("survey_location_provider", surveyDAO.getLocationProvider());
			// insertOrThrow throws instead of returning -1, so a constraint failure goes to the
			// catch block. _id then stays -1 and the transaction is rolled back.
			_id = db.insertOrThrow("survey", null, values);
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.printStackTrack(ex);
			if (db != null) {
				// These lock and thread-id entries are only for diagnosing lock contention. They
				// do not affect the result.
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				// If setTransactionSuccessful was not reached, endTransaction rolls back. It must
				// run even after an exception, or the database stays locked by this thread.
				db.endTransaction();
			}
			Log.i("DBManager","insertIntoSurveyTable :: Stop");
		}
		// -1 is the only failure signal. Exceptions are logged here and not passed to the caller.
		return _id;
	}

	/* Get all surveys of the salesman which are not sent to server */
	public List<SurveyDAO> getSurvey(String currentSalesmanId) {
		Log.i("DBManager","getSurvey :: Start");
		List<SurveyDAO> surveyDaoList = new ArrayList<SurveyDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// A row is returned only if it belongs to this salesman, has a non-empty
			// server_retailer_id and has not reached status "2". Under SQL rules a NULL
			// server_retailer_id also fails the != test, so such surveys are skipped until their
			// retailer id is filled in.
			cursor = db.query("survey", null,
                    "salesman_id = ? and server_retailer_id!=? and status!=?",
					new String[] { currentSalesmanId , ""
						,"2"}, null, null,
					null);
			while (cursor.moveToNext()) {
				SurveyDAO surveyDAO = new SurveyDAO();
				surveyDAO.setAccuracy(cursor.getString(cursor
						.getColumnIndex("accuracy")));
				surveyDAO.setLatitude(cursor.getString(cursor
						.getColumnIndex("lat")));
				surveyDAO.setLongtitude(cursor.getString(cursor
						.getColumnIndex("long")));
				surveyDAO.setRetailerId(cursor.getString(cursor
						.getColumnIndex("retailer_id")));
				surveyDAO.setServerRetailerId(cursor.getString(cursor
						.getColumnIndex("server_retailer_id")));
				surveyDAO.setSalesmanId(cursor.getString(cursor
						.getColumnIndex("salesman_id")));
				surveyDAO.setSurveyDate(cursor.getString(cursor
						.getColumnIndex("survey_date")));
				surveyDAO.setSurveyId(cursor.getString(cursor
						.getColumnIndex("survey_id")));
				surveyDAO.setSurveyTime(cursor.getString(cursor
						.getColumnIndex("survey_time")));
				surveyDAO.setStatus(cursor.getString(cursor
						.getColumnIndex("status")));
				surveyDAO.setSurveyServerId(cursor.getString(cursor
						.getColumnIndex("server_survey_id")));
				
				surveyDAO.setLocationProvider(cursor.getString(cursor
                        .getColumnIndex("survey_location_provider")));
				surveyDaoList.add(surveyDAO);
			}
			// With no matching rows this returns an empty list. Callers get null only when the
			// query failed, so they must handle both cases.
			return surveyDaoList;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getSurvey :: Stop");
		}
		return null;
	}
	
	
	/**
	 * This returns false only when an exception was thrown. Updating zero rows still returns true.
	 */
	public boolean deleteSurveyRow(String serverSurveyID)
	{
		Log.i("DBManager"," deleteSurveyRow:: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			// Rows are not removed. Status "2" is the value getSurvey and
			// updateSurveyStatusForPhoto filter out, so the rows stop being picked up while
			// staying in the table.
			values.put("status", "2");
			db.update("survey", values, "server_survey_id=?", new String[] {serverSurveyID});
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager"," deleteSurveyRow:: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updateSurveyServerId(String localSurveyId, String serverId)
	{
		Log.i("DBManager","updateSurveyServerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			// This is a single statement, so it runs without an explicit transaction.
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_survey_id", serverId);
			// update returns the number of rows changed, which is logged as "Status". A result of
			// 0 still returns true, so an unknown localSurveyId is not reported as a failure.
			int status = db.update("survey", values, "survey_id=?", new String[] {localSurveyId});

			Log.i("DBManager","Survey updated localId : " + localSurveyId + " serverSurveyId : " + serverId + "Status : " + status);
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateSurveyServerId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	/**
	 * Marks each unsent survey as status "2" once no photo refers to its server id. The result is
	 * false if any query or update threw, but updates already made before the error are kept,
	 * because no transaction wraps them.
	 */
	public boolean updateSurveyStatusForPhoto()
	{
		Log.i("DBManager","updateSurveyStatusForPhoto :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		Cursor cursor = null;
		Cursor cursorPhoto = null;
		try
		{
			db = getWritableDatabase();
			// Ids are collected into a list first so that the later queries and updates run only
			// after this cursor has been fully read.
			cursor = db.query("survey", new String[] {"server_survey_id"}, "status != ?", new String[] {"2"}, null, null, null);
			List<String> surveyIdList = new ArrayList<String>();
			while (cursor.moveToNext())
				surveyIdList.add(cursor.getString(0));
			
			// Surveys without any pending photo are marked as sent
			for (int i = 0; i < surveyIdList.size(); i++)
			{
				cursorPhoto = db.query("ot_photo", new String[] {"photo_id"}, "ref_id = ?", new String[] {surveyIdList.get(i)}, null, null, null);
				// A survey counts as finished here only when no ot_photo row still carries its
				// server_survey_id as ref_id. This relies on the photo ref_id having already been
				// switched to the server id by updatePhotoSurveyRowId.
				if (cursorPhoto.getCount() == 0)
				{
					ContentValues values = new ContentValues();
					values.put("status", "2");
					int status = db.update("survey", values, "server_survey_id=?", new String[] {surveyIdList.get(i)});

					Log.i("DBManager","Survey updated SENT : " + surveyIdList.get(i) + "   " + status);
				}
				// Each per-survey cursor is closed inside the loop. The finally block closes only
				// the last one, if an exception left it open.
				cursorPhoto.close();
			}
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();

			if (cursorPhoto != null && !cursorPhoto.isClosed())
				cursorPhoto.close();
			
			Log.i("DBManager","updateSurveyStatusForPhoto :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	/**
	 * Copies the server retailer id onto surveys with this local id, then updates the photo status
	 * for a matching survey. The result is true unless something threw.
	 */
	public boolean updateSurveyRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateSurveyRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		Cursor cursor = null;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// The server retailer id is copied onto every survey row that has this local
			// retailer_id.
			db.update("survey", values, "retailer_id=?", new String[] {localRetailerId});

			cursor = db.query("survey", new String[] {"survey_id"}, "retailer_id=?", new String[] {serverRetailerId}, null, null, null);
			if (cursor != null && cursor.moveToNext())
			{
				if (cursor.getCount() != 0)
				{
					String surveyId = cursor.getString(0);
					cursor.close();
					// The cursor is closed before the nested call opens its own transaction. The
					// finally block then sees it as closed and skips it.
					updatePhotoSurveyRetailerUpdated(surveyId);
				}
			}
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			
			Log.i("DBManager","updateSurveyRetailerId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updateOrderTempRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateOrderTempRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// Every ot_order_temp row with this local retailer id gets the server id. Matching no
			// rows still returns true.
			db.update("ot_order_temp", values, "retailer_id=?", new String[] {localRetailerId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateOrderTempRetailerId :: Stop");
		}
		return dbSuccessFull;
	}

	public boolean updateRetailerLocationRetailerId(String localRetailerId, String serverRetailerId)
	{
		Log.i("DBManager","updateRetailerLocationRetailerId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("server_retailer_id", serverRetailerId);
			// Every retailer_location row with this local retailer id gets the server id. Matching
			// no rows still returns true.
			db.update("retailer_location", values, "retailer_id=?", new String[] {localRetailerId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateRetailerLocationRetailerId :: Stop");
		}
		return dbSuccessFull;
	}

	/**
	 * This returns the photos whose status is not "102", or null if the query failed.
	 */
	public List<PhotoDAO> getPhotoRow() {
		Log.i("DBManager","getPhotoRow :: Start");
		List<PhotoDAO> photoDaoList = new ArrayList<PhotoDAO>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			// Rows with status "102" are left out. Ordering by ref_id keeps the photos that share
			// a ref_id next to each other in the list.
			cursor = db.query("ot_photo", null,
					"status != ?",
					new String[] {"102"}, null, null, "ref_id");
			while (cursor.moveToNext()) {
				PhotoDAO photoDAO = new PhotoDAO();
				photoDAO.setPhotoId(cursor.getString(cursor.getColumnIndex("photo_id")));
				photoDAO.setBase64(cursor.getString(cursor.getColumnIndex("base_64")));
				photoDAO.setPhotoDate(cursor.getString(cursor.getColumnIndex("date")));
				photoDAO.setPhotoTime(cursor.getString(cursor.getColumnIndex("time")));
				photoDAO.setPhotoType(cursor.getString(cursor.getColumnIndex("type")));
				photoDAO.setRefId(cursor.getString(cursor.getColumnIndex("ref_id")));
				photoDAO.setSalesmanId(cursor.getString(cursor.getColumnIndex("salesman_id")));
				photoDAO.setTagId(cursor.getString(cursor.getColumnIndex("tag_id")));
				photoDaoList.add(photoDAO);
			}
			return photoDaoList;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getPhotoRow :: Stop");
		}
		return null;
	}
	
	public String getCategoryIdByItemId(String itemId)
	{
		Log.i("DBManager","getCategoryIdByItemId :: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String categoryId = "";
		try {
			db = getReadableDatabase();
			cursor = db.query("ot_item", null,
					"item_id =?",
					new String[] {itemId}, null, null, null);
			// If several rows match, the last one read wins.
			while (cursor.moveToNext()) {
				categoryId = cursor.getString(cursor.getColumnIndex("category_id"));
			}
			// This returns "" when the item is not found and null only when the query threw, so
			// callers can tell a missing item from a failure.
			return categoryId;
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager","getCategoryIdByItemId :: Stop");
		}
		return null;
	}
	
	
	public boolean deleteSurveyPhotoRow(String surveyId)
	{
		Log.i("DBManager","deleteSurveyPhotoRow :: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			// Every photo whose ref_id matches is removed. That can be zero rows, which still
			// counts as success.
			db.delete("ot_photo", "ref_id=?", new String[] { surveyId });
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","deleteSurveyPhotoRow :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	
	public boolean deleteUploadedPhotoRows()
	{
		Log.i("DBManager","deleteUploadedPhotoRows :: Start");
		boolean dbSuccessFull = true;
		SQLiteDatabase db = null;
		try 
		{
			db = getWritableDatabase();
			db.beginTransaction();
			// This uses the same status filter as getPhotoRow, so it deletes every row that
			// getPhotoRow would have returned, not only those listed by one caller.
			db.delete("ot_photo", "status!=?", new String[] { "102" });
			db.setTransactionSuccessful();
		} catch (Exception exception) {
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","deleteUploadedPhotoRows :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	public boolean updatePhotoSurveyRowId(String refId, String surveyServerId)
	{
		Log.i("DBManager","updatePhotoSurveyRowId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// ref_id is rewritten from the local id to the server id and status becomes "101".
			// Later lookups by ref_id, such as updateSurveyStatusForPhoto, must therefore use the
			// server id.
			values.put("ref_id", surveyServerId);
			values.put("status", "101");
			db.update("ot_photo", values, "ref_id=?", new String[] {refId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updatePhotoSurveyRowId :: Stop");
		}
		return dbSuccessFull;
	}


	
	public boolean updateNoOrderPhotoRowId(String refId, String serverNoOrderId)
	{
		Log.i("DBManager","updateNoOrderPhotoRowId :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			ContentValues values = new ContentValues();
			// This has the same effect as updatePhotoSurveyRowId: ref_id moves to the server id
			// and status becomes "101".
			values.put("ref_id", serverNoOrderId);
			values.put("status", "101");
			db.update("ot_photo", values, "ref_id=?", new String[] {refId});
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			Log.i("DBManager","updateNoOrderPhotoRowId :: Stop");
		}
		return dbSuccessFull;
	}
	
	
	
	public boolean updatePhotoSurveyRetailerUpdated(String surveyID)
	{
		Log.i("DBManager","updatePhotoSurveyRetailerUpdated :: Start");
		SQLiteDatabase db = null;
		boolean dbSuccessFull = true;
		try
		{
			db = getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("status", "101");
			// Only status changes here. ref_id is left as given, so the argument must match the
			// value currently stored in ot_photo.ref_id.
			db.update("ot_photo", values, "ref_id=?", new String[] {surveyID});
			db.setTransactionSuccessful();
		}
		catch(Exception exception)
		{
			dbSuccessFull = false;
			exception.printStackTrace();
			Log.printStackTrack(exception);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + Process.myTid());
			}
		}
		finally
		{
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager","updatePhotoSurveyRetailerUpdated :: Stop");
		}
		return dbSuccessFull;
	}


    /**
     * Method used to insert data into tag table
     *
     * @param mTagList
     * @return boolean
     */
    public boolean insertIntoTagTable(List<TagDAO> mTagList) {
        Log.i("DBManager", "insertIntoTagTable :: Start");
        SQLiteDatabase db = null;
        try {
            // get write able database
            db = getWritableDatabase();
            db.beginTransaction();
            // An empty list still opens and commits an empty transaction and returns true.
            for (TagDAO mTag : mTagList) {
                ContentValues values = new ContentValues();
                values.put("tagId", mTag.getTagId());
                values.put("description", mTag.getTagDesc());
                values.put("tagType", mTag.getTagType());
                values.put("status", mTag.getTagStatus());
                // update if tag already exists.
                int noOfRows = db.update("tag", values,
                        "tagId=?",
                        new String[]{mTag.getTagId()});
                // Update first, then insert only when no row matched. This makes the loop an
                // upsert keyed on tagId, so a repeated tag in the list or a tag already stored
                // overwrites the existing row instead of adding a second one.
                if (noOfRows == 0) {// insert if not exist
                    // insertOrThrow throws rather than returning -1. The catch then runs before
                    // setTransactionSuccessful, so the whole batch is rolled back, not just this
                    // tag.
                    db.insertOrThrow("tag", null, values);
                    Log.d("DBManager", "tag Inserted: RowId= "
                            + mTag.getTagId());
                }

                Log.d("DBManager", "tag Row Updated: RowId= "
                        + mTag.getTagId());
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
            return true;
        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was reached. If any row
                // threw, every row written in this call is discarded.
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoTagTable :: Stop");
        }
        return true;
    }

    /**
     * Method used to get tag details based on tag type
     *
     * @param tagType
     * @return List<TagDAO>
     */
    public List<TagDAO> getTagByType(String tagType) {
        Log.i("DBManager", "getTagByType :: Start");
        List<TagDAO> survey = new ArrayList<TagDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Only active tags, status 'A', are returned. Rows with any other status stay in the
            // table but are never listed here.
            String query = "select * from tag where tagType=? and status='A'";
            // String.valueOf on a null tagType yields the text "null". The query then matches rows
            // whose tagType is literally "null" instead of failing.
            cursor = db.rawQuery(query, new String[]{String.valueOf(tagType)});
            DatabaseUtils.dumpCursorToString(cursor);
            while (cursor.moveToNext()) {
                TagDAO object = new TagDAO();
                object.setTagDesc(cursor.getString(cursor
                        .getColumnIndex("description")));
                object.setTagId(cursor.getString(cursor.getColumnIndex("tagId")));
                object.setTagStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setTagType(cursor.getString(cursor
                        .getColumnIndex("tagType")));
                survey.add(object);
            }
            // An empty list means no matching rows. A null return, further down, means the query
            // failed, so callers must check both.
            return survey;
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
            // The cursor is closed on every path, including after the early return inside try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getTagByType :: Stop");
        }
        return null;
    }

    /**
     * Method used to insert photo details
     *
     * @param surveyPhotoList
     * @param surveyId
     */
    public void insertIntoPhotoTable(List<PhotoDAO> surveyPhotoList, long surveyId) {
        Log.i("DBManager", "insertIntoPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (PhotoDAO photo : surveyPhotoList) {
                ContentValues values = new ContentValues();
                values.put("base_64", photo.getBase64());
                values.put("date", photo.getPhotoDate());
                values.put("ref_id", surveyId);
                values.put("tag_id", photo.getTagId());
                values.put("time", photo.getPhotoTime());
                values.put("type", photo.getPhotoType());
                // Type "4" photos overwrite the ref_id put above with the photo's own refId and
                // get status "102". ContentValues.put replaces an existing key, so these puts must
                // stay after the surveyId one. Other types keep surveyId and carry no status.
                if (photo.getPhotoType().equals("4")) {
                    values.put("status", "102");
                    values.put("ref_id", photo.getRefId());
                }
                values.put("salesman_id", photo.getSalesmanId());

                // One failing row aborts the loop and rolls back every photo of this call, because
                // setTransactionSuccessful is then never reached.
                db.insertOrThrow("ot_photo", null, values);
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
     * Method used to insert no order details
     *
     * @param photoDetails
     */
    public void insertIntoNoOrderPhotoTable(PhotoDAO photoDetails) {
        Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("base_64", photoDetails.getBase64());
            values.put("date", photoDetails.getPhotoDate());
            values.put("ref_id", photoDetails.getRefId());
            values.put("tag_id", photoDetails.getTagId());
            values.put("time", photoDetails.getPhotoTime());
            values.put("type", photoDetails.getPhotoType());
            values.put("status", photoDetails.getPhotoStatus());
            values.put("salesman_id", photoDetails.getSalesmanId());
            // insertOrThrow never returns -1. A failed insert throws, so rowId is only logged for
            // a stored row.
            long rowId = db.insertOrThrow("ot_photo", null, values);
            db.setTransactionSuccessful();
            Log.i("No order photo Id", "" + rowId);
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
            Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
        }
    }

    /**
     * Method used to insert message details into photo table
     *
     * @param photoDetails
     */
    public void insertIntoMessagePhotoTable(PhotoDAO photoDetails) {
        Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("base_64", photoDetails.getBase64());
            values.put("date", photoDetails.getPhotoDate());
            values.put("ref_id", photoDetails.getRefId());
            values.put("tag_id", photoDetails.getTagId());
            values.put("time", photoDetails.getPhotoTime());
            values.put("type", photoDetails.getPhotoType());
            values.put("status", photoDetails.getPhotoStatus());
            values.put("salesman_id", photoDetails.getSalesmanId());
            long rowId = db.insertOrThrow("ot_photo", null, values);
            db.setTransactionSuccessful();
            Log.i("No order photo Id", "" + rowId);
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
            Log.i("DBManager", "insertIntoNoOrderPhotoTable :: Stop");
        }
    }

    /**
     * Method used to insert data in table ot_retailers
     *
     * @param retailer
     * @return id returned by insertIntoRetailerTable
     */
    public long addNewRetailer(RetailerBean retailer) {
        Log.i("DBManager", "addNewRetailer :: Start");
        List<RetailerBean> listRetailer = new ArrayList<RetailerBean>(1);
        listRetailer.add(retailer);
        long id = insertIntoRetailerTable(listRetailer);
        Log.i("DBManager", "addNewRetailer :: Stop");
        return id;
    }

    /**
     * Method used to get new added retailer list from local data base
     *
     * @return retailers with status "New", or null on error
     */
    public List<RetailerBean> getNewAddedRetailerList() {
        Log.i("DBManager", "getNewAddedRetailerList :: Start");

        List<RetailerBean> newRetailerList = new ArrayList<RetailerBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // The match on "New" is an exact, case-sensitive text comparison. Rows moved to
            // "pending" by updateNewAddedRetailer drop out of this list.
            cursor = db.query("ot_retailers", null, "status=?",
                    new String[]{"New"}, null, null, null);

            // getColumnIndex returns -1 for a column absent from the table, and getString then
            // fails. That lands in the catch, and the whole call returns null.
            while (cursor.moveToNext()) {
                RetailerBean object = new RetailerBean();

                object.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                object.setCityId(cursor.getString(cursor
                        .getColumnIndex("city_id")));
                object.setCityName(cursor.getString(cursor
                        .getColumnIndex("city_name")));
                object.setContactPersonName(cursor.getString(cursor
                        .getColumnIndex("contact_person_name")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number")
                )
                );
                object.setDob(cursor.getString(cursor
                        .getColumnIndex("date_of_birth")));
                object.setLatitude(cursor.getString(cursor
                        .getColumnIndex("latitude")));
                object.setLongitude(cursor.getString(cursor
                        .getColumnIndex("longitude")));
                object.setName(cursor.getString(cursor.getColumnIndex("name")));
                object.setPhoneNumber(cursor.getString(cursor
                        .getColumnIndex("phone_number")));
                object.setPincode(cursor.getString(cursor
                        .getColumnIndex("pincode")));
                object.setStateId(cursor.getString(cursor
                        .getColumnIndex("state_id")));
                object.setStateName(cursor.getString(cursor
                        .getColumnIndex("state_id")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setLocalRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailerLocalId")));
                object.setProvider(cursor.getString(cursor
                        .getColumnIndex("provider")));
                object.setLocation(cursor.getString(cursor
                        .getColumnIndex("location")));
                object.setAccuracy(cursor.getString(cursor
                        .getColumnIndex("accuracy")));
                object.setRetailerId(cursor.getString(cursor.getColumnIndex(
                        "retailer_id"
                )));
                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex(
                        "server_retailer_id"
                )));
                object.setContactPersonName2(cursor.getString(cursor
                        .getColumnIndex("contact_person_name2")));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number2")
                )
                );
                object.setLandline(cursor.getString(cursor
                        .getColumnIndex("landline")));
                object.setPhoneNumber2(cursor.getString(cursor
                        .getColumnIndex("phone_number2")));
                object.setEmail(cursor.getString(cursor
                        .getColumnIndex("email")));
                object.setAddedBySalesmanId(cursor.getString(cursor
                        .getColumnIndex("added_by_salesmanid")));

                object.setRetailerChannelId(cursor.getString(cursor.getColumnIndex(
                        "retailer_channel_id"
                )));
                object.setRetailerDisplayOutlet(cursor.getString(cursor.getColumnIndex(
                        "retailer_display_outlet"
                )));
                object.setRetailerDistributorId(cursor.getString(cursor.getColumnIndex(
                        "retailer_distributor_id"
                )));
                object.setRetailerRouteId(cursor.getString(cursor.getColumnIndex(
                        "retailer_route_id"
                )));
                object.setRetailerWalkingOrderNo(cursor.getString(cursor.getColumnIndex(
                        "retailer_walking_order_no"
                )));
                newRetailerList.add(object);
            }
            return newRetailerList;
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getNewAddedRetailerList :: Stop");
        }
        return null;
    }

    /**
     * Returns the retailers flagged edited='y'. Only the contact and address fields plus the
     * server id are filled, and the other bean fields stay unset.
     */
    public List<RetailerBean> getEditedRetailerList() {
        Log.i("DBManager", "getEditedRetailerList :: Start");

        List<RetailerBean> editedRetailerList = new ArrayList<RetailerBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            // Only the exact lowercase value "y" counts as edited.
            cursor = db.query("ot_retailers", null, "edited=?",
                    new String[]{"y"}, null, null, null);

            while (cursor.moveToNext()) {
                RetailerBean object = new RetailerBean();

                object.setServerRetailerId(cursor.getString(cursor.getColumnIndex(
                        "server_retailer_id"
                )));

                object.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                object.setPhoneNumber(cursor.getString(cursor
                        .getColumnIndex("phone_number")));

                object.setPhoneNumber2(cursor.getString(cursor
                        .getColumnIndex("phone_number2")));
                object.setContactPersonPhoneNumber(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number")
                ));
                object.setContactPersonPhoneNumber2(cursor.getString(cursor
                                .getColumnIndex("contact_person_phone_number2"
                                )
                ));
                object.setLandline(cursor.getString(cursor
                        .getColumnIndex("landline")));
                object.setEmail(cursor.getString(cursor
                        .getColumnIndex("email")));
                object.setAddedBySalesmanId(cursor.getString(cursor
                        .getColumnIndex("added_by_salesmanid")));
                object.setContactPersonName2(cursor.getString(cursor
                        .getColumnIndex("contact_person_name2"
                        )));

                editedRetailerList.add(object);
            }
            return editedRetailerList;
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getEditedRetailerList :: Stop");
        }
        return null;
    }

    /**
     * After the server accepts a locally added retailer, stores its server id and moves the row
     * from "New" to "pending" so it is not sent again as new.
     */
    public void updateNewAddedRetailer(String localRetailerId, String
            serverRetailerId) {
        Log.i("DBManager", "updateNewAddedRetailer :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_retailer_id", serverRetailerId);
            values.put("status", "pending");
            // The transaction wraps a single update. An unknown localRetailerId updates zero rows
            // and is not treated as an error.
            db.beginTransaction();
            // store the server id for the locally added retailer
            db.update("ot_retailers", values,
                    "retailerLocalId=?",
                    new String[]{localRetailerId});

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
            Log.i("DBManager", "updateNewAddedRetailer :: Stop");
        }
    }

    /**
     * Returns each distinct city id and name pair for the given state among stored retailers, or
     * null on error.
     */
    public List<CityDAO> getCityListFromRetailer(String stateId) {
        Log.i("DBManager", "getCityListFromRetailer :: Start");
        List<CityDAO> cityList = new ArrayList<CityDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // In SQLite, NULL != '' is NULL, not true. So rows with NULL city or state values are
            // excluded along with empty ones.
            cursor = db.rawQuery("select distinct city_id,city_name from ot_retailers"
                    + " where city_id !='' and city_name !='' and state_id=?",
                    new String[]{String.valueOf(stateId)});
            while (cursor.moveToNext()) {
                CityDAO object = new CityDAO();
                // Indexes 0 and 1 follow the order of the select list, so reordering the selected
                // columns changes which setter receives which value.
                object.setCityId(cursor.getString(0));
                object.setCityName(cursor.getString(1));
                cityList.add(object);
            }
            return cityList;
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCityListFromRetailer :: Stop");
        }
        return null;
    }

    /**
     * Returns each distinct state id and name pair found among stored retailers, or null on error.
     */
    public List<StateDAO> getStateListFromRetailer() {
        Log.i("DBManager", "getStateListFromRetailer :: Start");
        List<StateDAO> stateList = new ArrayList<StateDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // Both empty and NULL state fields are filtered out, so a retailer without a state
            // never yields a blank entry.
            cursor = db.rawQuery("select distinct state_id,state_name from ot_retailers"
                    + " where state_id !='' and state_name !=''", null);
            while (cursor.moveToNext()) {
                StateDAO object = new StateDAO();
                object.setStateId(cursor.getString(0));
                object.setStateName(cursor.getString(1));
                stateList.add(object);
            }
            return stateList;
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getStateListFromRetailer :: Stop");
        }
        return null;
    }

    /**
     * Returns the distinct non-empty locations of retailers in one city, an empty list if none, or
     * null on error.
     */
    public List<String> getLocationListFromRetailer(String cityId) {
        Log.i("DBManager", "getLocationListFromRetailer :: Start");
        List<String> locationList = new ArrayList<String>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select distinct location from ot_retailers"
                    + " where location!='' and city_id=?", new String[]{String.valueOf(cityId)});
            while (cursor.moveToNext()) {
                locationList.add(cursor.getString(0));
            }
            return locationList;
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
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getLocationListFromRetailer :: Stop");
        }
        return null;
    }


    /**
     * Returns the active orders (status 'A') for this distributor and salesman, newest server
     * order id first. It returns null on any database error.
     */
    public List<OrderHistoryDAO> getOrderHistoryList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // The status filter on ret also drops every order with no matching retailer row,
            // because a missing retailer gives a NULL ret.status, which never equals 'A'. Only
            // orders whose retailer exists and is active are returned, even though the join is
            // written as a left join.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'A' and ret.status = 'A' order by CAST( server_order_id AS INTEGER) desc";

            // String.valueOf turns a null id into the text "null" instead of binding NULL. A null
            // argument therefore matches rows whose id is literally "null" and no others.
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                // getColumnIndex returns -1 for a column not in the result. getString(-1) then
                // throws, so renaming any of these columns in the schema makes the whole list fail
                // and return null.
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                 object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                // "name" here is ret.name from the join. The select names it explicitly, next to
                // oh.*, so the retailer's name is available in the result.
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));

                orderList.add(object);
            }
            // The method returns from inside the try, and finally still runs and closes the
            // cursor.
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // These logs record whether this thread holds the database lock, and which thread
                // it is, to help trace lock contention behind a failure.
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            // The cursor is closed whether the method succeeds or fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryList :: Stop");
        }
        // This is reached only after an exception, so null means the query failed. An empty list
        // means no rows matched. Callers must handle both cases.
        return null;
    }

    /**
     * Returns the processed orders (status 'I') for this distributor and salesman, numerically
     * descending by server order id. It returns null on error.
     */
    public List<OrderHistoryDAO> getOrderHistoryProcessedList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryProcessedList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // This query has no ret.status condition, so an order whose retailer is missing or
            // inactive is still returned. In that case its retailer name is null.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'I' order by CAST( server_order_id AS INTEGER) desc";
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));

                orderList.add(object);
            }
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryProcessedList :: Stop");
        }
        return null;
    }

    /**
     * Returns the dispatched orders (status 'D') with their bill date and number. It returns null
     * on error.
     */
    public List<OrderHistoryDAO> getOrderHistoryDispatchedList(String distributorId , String salesmanId) {
        Log.i("DBManager", "getOrderHistoryDispatchedList :: Start");
        List< OrderHistoryDAO> orderList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db =  this.getReadableDatabase();
            // Dispatched orders have status 'D'. Like the processed list, this keeps orders whose
            // retailer is missing, with a null name, and sorts by server_order_id as a number.
            String query = "select oh.*, ret.name from ot_order_history as oh left join ot_retailers as ret on oh.retailer_id = ret.server_retailer_id where oh.distributor_id = ?"
                    + " and oh.salesman_id = ?" +" and oh.status = 'D' order by CAST( server_order_id AS INTEGER) desc";
            cursor =  db.rawQuery(query , new String[]{String.valueOf(distributorId), String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                OrderHistoryDAO object = new OrderHistoryDAO();
                object.setDateOfOrder(cursor.getString(cursor
                        .getColumnIndex("date_of_order")));
                object.setTimeOfOrder(cursor.getString(cursor
                        .getColumnIndex("time_of_order")));
                object.setDistributorId(cursor.getString(cursor
                        .getColumnIndex("distributor_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("salesman_id")));
                object.setServerOrderId(cursor.getString(cursor
                        .getColumnIndex("server_order_id")));
                object.setTagId(cursor.getString(cursor
                        .getColumnIndex("tag_id")));
                object.setTagValue(cursor.getString(cursor
                        .getColumnIndex("tag_value")));
                object.setComments(cursor.getString(cursor
                        .getColumnIndex("comments")));
                object.setTotalInvoiceAmount(cursor.getString(cursor
                        .getColumnIndex("total_invoice_amount")));
                object.setDiscountId(cursor.getString(cursor
                        .getColumnIndex("discount_id")));
                object.setDisType(cursor.getString(cursor
                        .getColumnIndex("discount_type")));
                object.setDisAmount(cursor.getString(cursor
                        .getColumnIndex("discount_amount")));
                object.setDisPercentage(cursor.getString(cursor
                        .getColumnIndex("discount_percentage")));
                object.setFreeItemId(cursor.getString(cursor
                        .getColumnIndex("free_item_id")));
                object.setFreeItemQty(cursor.getString(cursor
                        .getColumnIndex("free_item_quantity")));
                object.setAcctotalInvoiceAmt(cursor.getString(cursor
                        .getColumnIndex("accepted_invoice_total")));
                object.setAccDisId(cursor.getString(cursor
                        .getColumnIndex("accdisId")));
                object.setAccDisType(cursor.getString(cursor
                        .getColumnIndex("accdisType")));
                object.setAccDisAmt(cursor.getString(cursor
                        .getColumnIndex("accdisAmt")));
                object.setAccDisPer(cursor.getString(cursor
                        .getColumnIndex("accdisPer")));
                object.setAccFreeItmId(cursor.getString(cursor
                        .getColumnIndex("accfrItmId")));
                object.setAccFreeItmQty(cursor.getString(cursor
                        .getColumnIndex("accfrItmQty")));
                object.setDisDescription(cursor.getString(cursor
                        .getColumnIndex("discount_desc")));
                object.setLastUpdatedStatus(cursor.getString(cursor
                        .getColumnIndex("last_update_status")));
                object.setStatus(cursor.getString(cursor
                        .getColumnIndex("status")));
                object.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("retailer_id")));
                object.setRetailerName(cursor.getString(cursor
                        .getColumnIndex("name")));
                // Only the dispatched list reads bill_date and bill_no. The active and processed
                // lists leave those fields unset on the DAO.
                object.setBillDate(cursor.getString(cursor
                        .getColumnIndex("bill_date")));
                object.setBillNo(cursor.getString(cursor
                        .getColumnIndex("bill_no")));
                orderList.add(object);
            }
            return orderList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getOrderHistoryDispatchedList :: Stop");
        }
        return null;
    }

    /**
     * Writes each detail's status back to ot_order_details_history by server details id. Errors
     * are logged and rolled back, not rethrown.
     */
    public void updateOrderDetailsHistory(List<OrderDetailsHistoryDAO> orderDetailsList) {
        Log.i("DBManager", "updateOrderDetailsHistory :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // All status updates run in one transaction, so either every row in the list is
            // updated or none is.
            db.beginTransaction();
            // A null list throws inside the try and is only logged. An empty list commits an empty
            // transaction.
            for (OrderDetailsHistoryDAO orderDetails : orderDetailsList) {
                ContentValues values = new ContentValues();
                // Only the status column is changed. A server_order_details_id that matches no row
                // updates nothing and does not raise an error.
                values.put("status", orderDetails.getStatus());
                // updating row
                db.update("ot_order_details_history",
                        values,
                        "order_server_details_id"
                                + " = ?",
                        new String[]{orderDetails.getServerOrderDetailsId()});
            }
            // The commit happens only if the loop finishes without an exception. Any failure
            // leaves the transaction unmarked, and endTransaction then rolls back every update
            // made so far.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (db != null) {
                // endTransaction runs whenever a database was obtained, including after a failure,
                // so the transaction is never left open. It is skipped when getWritableDatabase
                // itself threw, because no transaction was begun then.
                db.endTransaction();
            }
            Log.i("DBManager", "updateOrderDetailsHistory :: Stop");
        }
    }

    /**
     * Loads one retailer by its server id. It returns null if the retailer is not found or the
     * read fails.
     */
    public RetailerBean getRetailerDetail(String retailerId) {
        Log.i("DBManager", "getRetailerDetail :: Start");
        RetailerBean ret = new RetailerBean();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_retailers", null, "server_retailer_id"
                    + "= ? ", new String[]{retailerId}, null, null, null);

            // The result of moveToNext is not checked. If no retailer matches, the getString calls
            // below throw on the empty cursor. That exception is caught, and the method returns
            // null instead of an empty bean.
            cursor.moveToNext();
            ret.setAddress(cursor.getString(cursor
                    .getColumnIndex("address")));
            ret.setCityId(cursor.getString(cursor
                    .getColumnIndex("city_id")));
            ret.setCityName(cursor.getString(cursor
                    .getColumnIndex("city_name")));
            ret.setPhoneNumber(cursor.getString(cursor
                    .getColumnIndex("phone_number")));
            ret.setStateId(cursor.getString(cursor
                    .getColumnIndex("state_id")));
            ret.setName(cursor.getString(cursor
                    .getColumnIndex("name")));
            ret.setRetailerId(cursor.getString(cursor
                    .getColumnIndex("retailer_id")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Every failure returns null, so callers must treat null as "lookup failed or no such
            // retailer". A partly filled bean is never returned.
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerDetail :: Stop");
        }
        // This is reached only when the first matching row was read without error. If several rows
        // share the server_retailer_id, only the first row the cursor returns is used.
        return ret;
    }

    /**
     * Returns every category id assigned to the salesman, or null on error.
     */
    public List<String> getSalesmanAllCategoryId(String salesmanId) {
        Log.i("DBManager", "getSalesmanAllCategoryId :: Start");
        List<String> categoryIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            cursor = db.query("ot_salesman_category",
                    new String[]{
                            "category_id"},
                    "salesman_id" + " = ?",
                    new String[]{salesmanId}, null, null, null);

            // Column 0 is category_id, the only column requested. There may be duplicate ids if
            // the table holds repeated rows for the salesman.
            while (cursor.moveToNext()) {
                categoryIdList.add(cursor.getString(0));
            }
            return categoryIdList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanAllCategoryId :: Stop");
        }
        return null;
    }

    public List<String> getSalesmanCategoryId(String salesmanId) {
        Log.i("DBManager", "getSalesmanCategoryId :: Start");
        List<String> categoryIdList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();

            // Only the salesman's category ids that do not yet exist in ot_category are returned.
            // These are the categories that still need to be fetched.
            String query = " select category_id from ot_salesman_category where salesman_id = ?"
                    + " and category_id not in ( select category_id from ot_category )";
            cursor = db.rawQuery(query, new String[]{String.valueOf(salesmanId)});
            while (cursor.moveToNext()) {
                categoryIdList.add(cursor.getString(0));
            }
            return categoryIdList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanCategoryId :: Stop");
        }
        return null;
    }

    /**
     * Builds the pairs of distributor id and last updated date, used to decide what to refresh. An
     * empty date marks a distributor not yet in the master table.
     */
    public List<String[]> getDistributorIdandDate() {
        Log.i("DBManager", "getDistributorIdandDate :: Start");
        List<String[]> distributorList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            db = this.getReadableDatabase();
            String query = " select distributor_id , distributor_last_updated_date from ot_distributor_master";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String distributorId = cursor.getString(0);
                String lastupdateddate = cursor.getString(1);
                String data[] = {distributorId, lastupdateddate};
                distributorList.add(data);
            }
            // Distributors that appear in the retailer mapping but not yet in the master table are
            // added with an empty date. This lets the caller request them in full, as if they had
            // never been fetched.
            String queryfornewdistributorid = "select distinct distributor_id from ot_distributor_retailer_category_wise where distributor_id not in ( select distributor_id from ot_distributor_master )";
            cursor1 = db.rawQuery(queryfornewdistributorid, null);
            while (cursor1.moveToNext()) {
                String distributorId = cursor1.getString(0);
                // The empty string marks "no last updated date". Master rows keep whatever date
                // they store, which may be null.
                String lastupdateddate = "";
                String data[] = {distributorId, lastupdateddate};
                distributorList.add(data);
            }


            // Master-table distributors always come before the new ones in the list. Each id
            // appears only once, because the second query excludes ids already in the master
            // table.
            return distributorList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            Log.i("DBManager", "getDistributorIdandDate :: Stop");
        }
        // On an exception this returns whatever rows were gathered before the failure, not null.
        // Callers get a partial list with no sign that an error happened.
        return distributorList;
    }

    /**
     * Builds the pairs of category id and last updated date from ot_category. It adds unseen ids
     * from items and discounts with an empty date.
     */
    public List<String[]> getCategoryIdandDate() {
        Log.i("DBManager", "getCategoryIdandDate :: Start");
        List<String[]> categoryList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            db = this.getReadableDatabase();
            String query = " select category_id , category_last_updated_date from ot_category";
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                String categoryid = cursor.getString(0);
                String lastupdateddate = cursor.getString(1);
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            // Categories referenced by items but absent from ot_category are added with an empty
            // date, so they are fetched fresh.
            String queryfornewcategoryid = "select distinct category_id from ot_item where category_id not in ( select category_id from ot_category )";
            cursor1 = db.rawQuery(queryfornewcategoryid, null);
            while (cursor1.moveToNext()) {
                String categoryid = cursor1.getString(0);
                String lastupdateddate = "";
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            // category_id '0' is left out of the discount lookup. Unlike the item query, this one
            // has no DISTINCT across sources, so an id missing from ot_category that appears in
            // both ot_item and discount_item is listed twice.
            String queryfornewcategoryidDiscount = "select distinct category_id from discount_item where category_id != '0' and category_id not in ( select category_id from ot_category )";
            cursor2 = db.rawQuery(queryfornewcategoryidDiscount, null);
            while (cursor2.moveToNext()) {
                String categoryid = cursor2.getString(0);
                String lastupdateddate = "";
                String data[] = {categoryid, lastupdateddate};
                categoryList.add(data);
            }
            return categoryList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (cursor1 != null && !cursor1.isClosed()) {
                cursor1.close();
            }
            if (cursor2 != null && !cursor2.isClosed()) {
                cursor2.close();
            }
            Log.i("DBManager", "getCategoryIdandDate :: Stop");
        }
        // As with distributors, a failure partway through gives a partial list rather than null.
        return categoryList;
    }


	/**
	 * Returns null on failure but an empty list when nothing matches, so callers must check for
	 * both.
	 */
	public List<String> getTransactionTempId(String transactionType) {
		Log.i("DBManager", "getTransactionTempId :: Start");
		List<String> tempTransactionIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = getReadableDatabase();
			cr = db.query("temp_transaction",
					new String[] { "temp_transaction_id" },
					"temp_transaction_type = ?", new String[] { transactionType },
					null, null, null);
			while (cr.moveToNext()) {
				tempTransactionIdList.add(cr.getString(0));
			}
			return tempTransactionIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			// Lock state and thread id are logged so that failures caused by database lock
			// contention can be traced.
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getTransactionTempId :: Stop");

		}
		return null;
	}

	public void insertIntoTransactionTempDiscount(List<String[]> data) {
		Log.i("DBManager", "insertIntoTransactionTempDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// All rows are inserted in one transaction. If any row fails, setTransactionSuccessful
			// is never reached and endTransaction rolls back every row in this batch.
			db.beginTransaction();
			ContentValues val = null;
			// Each array needs at least two entries: index 0 is the discount id and index 1 is its
			// status. A shorter array throws, and the whole batch is rolled back.
			for (String[] tempId : data) {
				val = new ContentValues();
				val.put("temp_transaction_discount_id",
						tempId[0]
								.toString());
				val.put("temp_transaction_discount_status",
						tempId[1]
								.toString());
				db.insertOrThrow("manual_temp_transaction_discount", null,
						val);

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			// endTransaction must run on every path that called beginTransaction, or the database
			// stays locked for other callers. A null db means beginTransaction was never reached.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempDiscount :: Stop");
		}
	}

	/**
	 * Unlike getTransactionTempId, this returns the list, possibly partly filled, on failure
	 * instead of null.
	 */
	public List<String> getValueFromTransactionDiscount(String discountStatus) {
		Log.i("DBManager", "getValueFromTransactionDiscount :: Start");
		SQLiteDatabase db = null;
		Cursor cr = null;
		List<String> temp_transaction_discount_List = new ArrayList<String>();
		try {
			db = getReadableDatabase();
			cr = db.query("manual_temp_transaction_discount", null,
					"temp_transaction_discount_status=?",
					new String[] { discountStatus }, null, null, null);
			while (cr.moveToNext()) {
				// Reads the column by name because the query selects all columns, so its position
				// is not fixed.
				String tempTransationDiscountId = cr
						.getString(cr
								.getColumnIndex("temp_transaction_discount_id"));
				temp_transaction_discount_List.add(tempTransationDiscountId);
			}
			return temp_transaction_discount_List;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getValueFromTransactionDiscount :: Stop");
		}
		return temp_transaction_discount_List;

	}

	/**
	 * Deletes every discount row with the given status.
	 */
	public void clearDataFromTempTransactionDiscount(String discountStatus) {
		Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("manual_temp_transaction_discount",
					"temp_transaction_discount_status=?",
					new String[] { discountStatus });
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			Log.i("DBManager", "clearDataFromTempTransactionDiscount :: Stop");
		}
	}

	public void insertIntoTransactionTempId(List<String> tempIdList,
			String TransactionType) {
		Log.i("DBManager", "insertIntoTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// One transaction for the whole list. For example, with three ids where the third
			// insert fails, none of the three rows is kept.
			db.beginTransaction();
			ContentValues val = null;
			// Every id in the list is stored under the same TransactionType. An empty list commits
			// an empty transaction and changes nothing.
			for (String tempId : tempIdList) {
				val = new ContentValues();
				val.put("temp_transaction_id", tempId);
				val.put("temp_transaction_type", TransactionType);
				db.insertOrThrow("temp_transaction", null, val);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoTransactionTempId :: Stop");
		}
	}

	/**
	 * Removes every temp id stored for this transaction type.
	 */
	public void clearTransactionTempId(String tempTransactionType) {
		Log.i("DBManager", "clearTransactionTempId :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete("temp_transaction", "temp_transaction_type=?",
					new String[] { tempTransactionType });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "clearTransactionTempId :: Stop");
		}
	}

	// get distinct state list from retailer table
	public List<String> getStateListFromRetailer_String() {
		Log.i("DBManager", "getStateListFromRetailer_String :: Start");
		List<String> stateName = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.query(true, "ot_retailers",
					new String[] { "state_id" }, null, null, null,
					null, null, null);
			while (cr.moveToNext()) {
				stateName.add(cr.getString(0));
			}
			return stateName;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getStateListFromRetailer_String :: Stop");
		}

		return null;
	}

	public List<String> getDistinctDistributorId() {
		Log.i("DBManager", "getDistinctDistributorId :: Start");
		List<String> selectedDistrIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			// Returns distributor ids that have category rows but no row in ot_distributor_master.
			// If ot_distributor_master holds a NULL distributor_id, NOT IN matches nothing and the
			// list is empty.
			String query = "select distinct "
					+ "distributor_id"
					+ " from "
					+ "ot_distributor_category"
					+ " "
					+ " where " + "distributor_id"
					+ " not in ( select " + "distributor_id" + " from "
					+ "ot_distributor_master" + " )";
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				selectedDistrIdList.add(cr.getString(0));
			}
			return selectedDistrIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}

		return null;
	}

	/**
	 * Returns every distinct distributor id in ot_distributor_category, whether or not it is in
	 * the master table.
	 */
	public List<String> getDistinctDistributorIdfor() {
		List<String> distributorlist = new ArrayList<String>();
		SQLiteDatabase db = null;
		String query = "SELECT DISTINCT distributor_id " + " FROM "
				+ "ot_distributor_category";
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				distributorlist.add(cr.getString(0));
			}
			return distributorlist;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getDistinctDistributorId :: Stop");
		}
		return null;
	}

	// for getting order id and last update date of orders that are not
	// deactivated from order history table
	public List<String[]> getOrder_NewAndProcessed() {
		Log.i("DBManager", "getOrder_NewAndProcessed :: Start");
		SQLiteDatabase db = null;
		List<String[]> orderlist = new ArrayList<String[]>();
		String[] field = new String[] { "server_order_id",
				"lstUpdateDate" };
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			cr = db.query("ot_order_history", field, "status"
					+ " != ? ", new String[] { "D" },
					null, null, null);
			while (cr.moveToNext()) {
				// Each entry is {server_order_id, lstUpdateDate}, in that order.
				String[] values = new String[] { cr.getString(0),
						cr.getString(1) };
				orderlist.add(values);
			}
			return orderlist;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getOrder_NewAndProcessed :: Stop");
		}

		return null;
	}

	public List<String> getRetailerIdNotInOrderHistoryTable() {
		Cursor cr = null;
		Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Start");
		List<String> retIdList = new ArrayList<String>();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// Lists retailer ids that appear in order history but not in ot_retailers. A NULL
			// server_retailer_id in ot_retailers makes NOT IN match nothing.
			String query = " select distinct " + "retailer_id"
					+ " from " + "ot_order_history" + " where "
					+ "retailer_id" + " NOT IN " + " (select "
					+ "server_retailer_id" + " from " + "ot_retailers"
					+ " )";
			cr = db.rawQuery(query, null);
			while (cr.moveToNext()) {
				String retId = cr.getString(cr
						.getColumnIndex("retailer_id"));
				retIdList.add(retId);
			}
			return retIdList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getRetailerIdNotInOrderHistoryTable :: Stop");
		}
		return retIdList;
	}

	public void deletePhotoRow(String idPhoto) {
		Log.i("DBManager", "deletePhotoRow :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// The delete is wrapped in a transaction, so it only takes effect once
			// setTransactionSuccessful has run before endTransaction.
			db.beginTransaction();
			int rowId = db.delete("ot_photo", "photo_id" + "=?",
					new String[] { idPhoto });
			// rowId here is the number of deleted rows, not a row id. It is 0 when no photo has
			// this id.
			Log.d("DBManagerTABLE_PHOTO", "Deleted:" + idPhoto + ":Rows:" + rowId);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "deletePhotoRow :: Stop");
		}

	}

	public boolean insertIntoRetailerLocationTable(
			RetailerLocationBean mLocationList) {
		Log.i("DBManager", "insertIntoRetailerLocationTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues val = new ContentValues();
			val.put("retailer_id", mLocationList.getRetailerId());
			val.put("server_retailer_id",
					mLocationList.getServerRetailerId());
			val.put("accuracy", mLocationList.getAccuracy());
			val.put("latitude",
					mLocationList.getLatitude());
			val.put("mode",
					mLocationList.getMode());
			val.put("location_status",
					mLocationList.getStatus());
			val.put("longitude", mLocationList.getLongitude());
			// insertOrThrow raises on a constraint failure, so control goes to the catch block and
			// endTransaction rolls the insert back.
			long rowId = db.insertOrThrow("retailer_location", null, val);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", "insertIntoRetailerLocationTable :: Stop");
		}

		// Always returns true, even when the insert threw and the transaction was rolled back.
		return true;
	}

	// the sent location row is deleted rather than marked as sent
	public boolean updateRetailerLocationTable(String id) {
		Log.i("DBManager", "updateRetailerLocationTable :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// These values are never written; the method only deletes.
			ContentValues args = new ContentValues();
			args.put("location_status", "sent");

			// The row is removed by its _id, so a location that has been sent leaves the table and
			// is not picked up again by getRetailerLocationData.
			db.delete("retailer_location", "_id" + "=?",
					new String[] { id });
			// Returns true whether or not a row matched the id, and also after an exception, so
			// callers cannot tell from the result if anything was deleted.
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "updateRetailerLocationTable :: Stop");
		}

		return true;

	}

	public List<RetailerLocationBean> getRetailerLocationData() {
		Log.i("DBManager", "getRetailerLocationData :: Start");
		List<RetailerLocationBean> retailerLocationList = new ArrayList<RetailerLocationBean>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getReadableDatabase();
			// Only rows with a non-empty server_retailer_id are returned. Rows whose
			// server_retailer_id is NULL are also left out, because NULL != '' is not true in SQL.
			cr = db.query("retailer_location", null,
					"server_retailer_id" + "!=?", new String[] { "" },
					null, null, null);
			while (cr.moveToNext()) {
				RetailerLocationBean retailerLocationBeanItem = new RetailerLocationBean();
				retailerLocationBeanItem.setPrimaryKeyId(cr.getString(cr
						.getColumnIndex("_id")));
				retailerLocationBeanItem.setRetailerId(cr.getString(cr
						.getColumnIndex("retailer_id")));
				retailerLocationBeanItem.setServerRetailerId(cr.getString(cr
						.getColumnIndex("server_retailer_id")));
				retailerLocationBeanItem.setLatitude(cr.getString(cr
						.getColumnIndex("latitude")));
				retailerLocationBeanItem.setLongitude(cr.getString(cr
						.getColumnIndex("longitude")));
				retailerLocationBeanItem.setAccuracy(cr.getString(cr
						.getColumnIndex("accuracy")));
				retailerLocationBeanItem.setMode(cr.getString(cr
						.getColumnIndex("mode")));
				retailerLocationBeanItem.setStatus(cr.getString(cr
						.getColumnIndex("location_status")));
				retailerLocationList.add(retailerLocationBeanItem);
			}
			return retailerLocationList;

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", "getRetailerLocationData :: Stop");
		}

		return null;
	}

	// method for getting list of order id, last update date and status from
	// order history
	public List<String[]> getOrderHistoryOrderIdList(String salesmanId) {
		Log.i("DBManager", " getOrderHistoryOrderIdList:: Start");
		List<String[]> mOrderHistoryList = new ArrayList<String[]>();
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			db = this.getWritableDatabase();
			// Uses a writable handle even though this method only reads; the rows come back as
			// {server_order_id, lstUpdateDate, status}.
			cr = db.query(
					"ot_order_history",
					new String[] { "server_order_id",
							"lstUpdateDate",
							"status" },
					"status='A' or status='I' and salesman_id=?",
					new String[] { salesmanId }, null, null, null);
			while (cr.moveToNext()) {
				String[] value = new String[] { cr.getString(0),
						cr.getString(1), cr.getString(2) };
				mOrderHistoryList.add(value);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}

		} finally {
			if (cr != null && !cr.isClosed()) {
				cr.close();
			}
			Log.i("DBManager", " getOrderHistoryOrderIdList:: Stop");
		}

		return mOrderHistoryList;
	}

	/**
	 * Sets edited to "y" on the retailer's row, matched by server_retailer_id. Returns the number
	 * of rows updated, which is 0 when no row matched or when an exception occurred.
	 */
	public long editRetailer(RetailerBean mRetailer) {
		Log.i("DBManager", "editRetailer :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			args.put("address", mRetailer.getAddress());
			args.put("contact_person_phone_number", mRetailer
					.getContactPersonPhoneNumber());
			args.put("contact_person_phone_number2", mRetailer
					.getContactPersonPhoneNumber2());
			args.put("phone_number", mRetailer.getPhoneNumber());
			args.put("phone_number2", mRetailer.getPhoneNumber2());
			args.put("landline", mRetailer.getLandline());
			args.put("email", mRetailer.getEmail());
			args.put("added_by_salesmanid",
					mRetailer.getAddedBySalesmanId());
			// The "y" flag records that the row has local changes.
			// editRetailerUploadedChangeStatus clears it.
			args.put("edited", "y");
			args.put("contact_person_name2",
					mRetailer.getContactPersonName2());
			return db.update("ot_retailers", args,
					"server_retailer_id" + "=?",
					new String[] { mRetailer.getServerRetailerId() });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", "editRetailer :: Stop");
		}

		return 0;
	}

	/**
	 * Resets edited to an empty string for the matching retailer. Returns the number of rows
	 * updated, or 0 on failure.
	 */
	public long editRetailerUploadedChangeStatus(RetailerBean mRetailer) {
		Log.i("DBManager", " editRetailerUploadedChangeStatus:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues args = new ContentValues();
			args.put("edited", "");
			return db.update("ot_retailers", args,
					"server_retailer_id" + "=?",
					new String[] { mRetailer.getServerRetailerId() });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager",
						"isDbLockedByCurrentThread()::"
								+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			Log.i("DBManager", " editRetailerUploadedChangeStatus:: Stop");
		}

		return 0;
	}

    /**
     * This method is use for get Retailer Id from ot_route_retailer and We use this retailerid for
     * order history download and upload Data
     */
    public List<String> getRetailerIdForOrderHistorySync() {
        Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Start");
        Cursor cursor = null;
        List<String> newRetailerList = new ArrayList<String>();
        SQLiteDatabase db = null;
        try {

            db = this.getReadableDatabase();
            // Reads retailer_id from every route retailer row without filtering or de-duplication.
            // The list keeps the cursor's order and may hold repeated ids. On any error, the ids
            // read so far are returned.
            cursor = db.query("ot_route_retailer", new String[]{"retailer_id"}, null, null,
                    null, null, null);
            while (cursor.moveToNext()) {
                String newRetailerid = cursor.getString(cursor.getColumnIndex("retailer_id"));
                newRetailerList.add(newRetailerid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                // Diagnostics for lock contention: logs whether this thread holds the database
                // lock and the thread id.
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // The cursor is closed in every path, including when the query threw after the cursor
            // was opened.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getRetailerIdForOrderHistorySync :: Stop");
        }
        return newRetailerList;
    }

    /**
     * This method is use for delete Order History and Order Details of a retailer from the local DB.
     */
    public boolean deleteOrderHistoryAndDetailsForRetailerId(String mRetailerId) {
        Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Start");
        SQLiteDatabase db = null;
        boolean dbsuccessful = true;

        try {
            String serverOrderId;
            db = this.getWritableDatabase();
            // This cursor is closed only on the success path. If getString throws, the cursor
            // stays open.
            Cursor c = db.query("ot_order_history", new String[]{"server_order_id"},
                    "retailer_id" + " = ?", new String[]{mRetailerId}, null, null, null);
            // Only the first order row found for the retailer supplies serverOrderId. Detail rows
            // are deleted for that one server order id, while the second delete removes every
            // history row of the retailer. If the retailer has no orders, getString on the empty
            // cursor throws, nothing is deleted and false is returned.
            c.moveToFirst();
            serverOrderId = c.getString(c.getColumnIndex("server_order_id"));
            c.close();
            // Details are removed before the history rows, because the server order id is read
            // from the history table above.
            db.delete("ot_order_details_history", "details_server_order_id" + "= ? ",
                    new String[]{serverOrderId});
            // Delete order history
            db.delete("ot_order_history", "retailer_id" + "= ? ", new String[]{mRetailerId});

        } catch (Exception e) {
            dbsuccessful = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "deleteOrderHistoryAndDetailsForRetailerId :: Stop");
        }
        return dbsuccessful;

    }

    /**
     * Inserts or replaces local order history rows from the given list, matching on server order
     * id.
     */
    public void updateOrderHistoryRetailerWise(List<OrderHistoryDAO> mOrderHistoryList) {
        Log.i("DBManager", "updateOrderHistoryRetailerWise :: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            OrderHistoryDAO mOrderHistory = null;
            ContentValues values = null;
            long rowId;
            // One timestamp is taken before the loop, so every order in this batch gets the same
            // lstUpdateDate. utility must be set before this call, otherwise the
            // NullPointerException is only logged and nothing is written.
            String currentdate = utility.getCurrentDate();
            // All rows of the list are written in one transaction. A failure on any order leaves
            // the table as it was before the call, and one commit is cheaper than one per row.
            db.beginTransaction();

            for (OrderHistoryDAO order : mOrderHistoryList) {
                mOrderHistory = order;

                values = new ContentValues();

                values.put("lstUpdateDate", currentdate);
                values.put("server_order_id", mOrderHistory.getServerOrderId());
                values.put("salesman_id", mOrderHistory.getSalesmanId());
                values.put("distributor_id", mOrderHistory.getDistributorId());
                values.put("retailer_id", mOrderHistory.getRetailerId());
                values.put("date_of_order", mOrderHistory.getDateOfOrder());
                values.put("time_of_order", mOrderHistory.getTimeOfOrder());
                values.put("comments", mOrderHistory.getComments());
                values.put("type", mOrderHistory.getOrderType());
                values.put("status", mOrderHistory.getStatus());
                values.put("tag_value", mOrderHistory.getTagValue());
                values.put("tag_id", mOrderHistory.getTagId());
                values.put("total_invoice_amount", mOrderHistory.getTotalInvoiceAmount());
                values.put("discount_type", mOrderHistory.getDisType());
                values.put("discount_amount", mOrderHistory.getDisAmount());
                values.put("discount_percentage", mOrderHistory.getDisPercentage());
                values.put("free_item_id", mOrderHistory.getFreeItemId());
                values.put("free_item_quantity", mOrderHistory.getFreeItemQty());
                values.put("discount_desc", mOrderHistory.getDisDescription());
                values.put("discount_id", mOrderHistory.getDiscountId());
                values.put("last_update_status", mOrderHistory.getLastUpdatedStatus());
                values.put("accdisAmt", mOrderHistory.getAccDisAmt());
                values.put("accdisId", mOrderHistory.getAccDisId());
                values.put("accdisPer", mOrderHistory.getAccDisPer());
                values.put("accdisType", mOrderHistory.getAccDisType());
                values.put("accfrItmId", mOrderHistory.getAccFreeItmId());
                values.put("accfrItmQty", mOrderHistory.getAccFreeItmQty());
                values.put("accepted_invoice_total", mOrderHistory.getAcctotalInvoiceAmt());

                // Upsert keyed on server_order_id. The update runs first so that an order already
                // stored locally is overwritten in place rather than duplicated. The returned
                // count of affected rows decides whether an insert follows.
                rowId = db.update("ot_order_history", values, "server_order_id" + "=?",
                        new String[]{mOrderHistory.getServerOrderId()});

                if (rowId < 1) {
                    // No row matched the server order id, so the order is new on this device and
                    // is inserted with the same values. insertOrThrow raises on a constraint
                    // failure, which lands in the catch block before setTransactionSuccessful, so
                    // the whole batch is rolled back.
                    rowId = db.insertOrThrow("ot_order_history", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back. db is null only when getWritableDatabase itself threw, and then no
            // transaction was begun.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "updateOrderHistoryRetailerWise :: Stop");
        }

    }

    /**
     * this method is used to insert gcm message into gcm messages table
     */
    public boolean insertIntoGcmMessageTable(List<GcmMessageDAO> mGcmMessageList) {
        Log.i("DBManager", " insertIntoGcmMessagesTable:: Start");
        SQLiteDatabase db = null;
        try {

            db = this.getWritableDatabase();

            GcmMessageDAO mGcmMessage = null;
            db.beginTransaction();
            for (GcmMessageDAO messageDAO : mGcmMessageList) {
                mGcmMessage = messageDAO;
                ContentValues values = new ContentValues();
                values.put("gcm_message_id", mGcmMessage.getMessageId());
                values.put("gcm_messages_salesman_id", mGcmMessage.getSalesmanId());
                values.put("gcm_messages_date", mGcmMessage.getDate());
                values.put("gcm_messages_time", mGcmMessage.getTime());
                values.put("gcm_messages_subject", mGcmMessage.getSubject());
                values.put("gcm_messages_message", mGcmMessage.getMessage());
                values.put("gcm_messages_take_photo_status",
                        mGcmMessage.getTakePhotoOfSampleBagStatus());
                values.put("gcm_messages_status", mGcmMessage.getStatus());

                // The reply columns are written only when the incoming message carries a non-empty
                // reply. It is then marked "uploaded", because it came from the server. Otherwise
                // the update leaves any locally stored reply and its status untouched.
                if (mGcmMessage.getReplyMessage() != null
                        && !mGcmMessage.getReplyMessage().equals("")) {
                    values.put("gcm_messages_reply_message", mGcmMessage.getReplyMessage());
                    values.put("gcm_messages_reply_message_status", "uploaded");
                }
                String strWhere = "gcm_message_id" + "=? and " + "gcm_messages_salesman_id"
                        + "=?";
                String[] strArgs = new String[]{mGcmMessage.getMessageId(),
                        mGcmMessage.getSalesmanId()};

                // Status "I" removes the message from the local table instead of upserting it. The
                // delete matches on message id alone, so rows with that id are removed for every
                // salesman. The update below matches on message id and salesman id together.
                if (mGcmMessage.getStatus().equals("I")) {
                    // if status is I than deleting that gcm message from local db
                    db.delete("gcm_messages", "gcm_message_id" + "=?",
                            new String[]{mGcmMessage.getMessageId()});
                } else {
                    long rowId = db.update("gcm_messages", values, strWhere, strArgs);
                    Log.d("DBManager", "  UpdateIntoGcmMessageTable Message ID = "
                            + mGcmMessage.getMessageId());
                    // Zero rows updated means this message id and salesman pair is not stored yet,
                    // so the same values are inserted. An insert failure rolls back every message
                    // in the list.
                    if (rowId < 1) {
                        rowId = db.insertOrThrow("gcm_messages", null, values);
                        Log.d("DBManager", "  insertIntoGcmMessageTable Message ID = "
                                + mGcmMessage.getMessageId());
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
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // Both this path and the normal path return true, so callers cannot tell from the
            // result whether the batch was committed.
            return true;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoGcmMessagesTable:: Stop");
        }
        return true;

    }

    /**
     * this method is used to get list of gcm messages
     */
    public List<GcmMessageDAO> getGcmMessagesList(String salesmanId) {
        Log.i("DBManager", " getGcmMessagesList:: Start");
        List<GcmMessageDAO> mGcmMessagesList = new ArrayList<GcmMessageDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?"
                    + " order by " + "gcm_messages_date" + " desc," + "gcm_messages_time"
                    + " desc";
            cursor = db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()) {
                GcmMessageDAO object = new GcmMessageDAO();
                object.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                object.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_salesman_id")));
                object.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                object.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                object.setSubject(cursor.getString(cursor.getColumnIndex("gcm_messages_subject")));
                object.setMessage(cursor.getString(cursor.getColumnIndex("gcm_messages_message")));
                object.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                object.setReplyMessageStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message_status")));
                object.setTakePhotoOfSampleBagStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_take_photo_status")));
                mGcmMessagesList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }
        return mGcmMessagesList;
    }

    /**
     * Loads the reply fields of one message for the given salesman and message id.
     */
    public GcmMessageDAO getGcmMessagesDetailsByMessageId(String salesmanId, String messageId) {
        Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Start");
        GcmMessageDAO mGcmMessages = new GcmMessageDAO();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?" + " and "
                    + "gcm_message_id" + " = ?";
            cursor = db.rawQuery(query, new String[]{salesmanId, messageId});
            // Exactly one row is expected for the salesman and message id pair. If none exists,
            // getString throws, the exception is logged, and an empty GcmMessageDAO with all
            // fields unset is returned, never null. Only id, salesman, reply and reply status are
            // filled.
            cursor.moveToFirst();
            mGcmMessages.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
            mGcmMessages.setSalesmanId(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_salesman_id")));
            mGcmMessages.setReplyMessage(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_reply_message")));
            mGcmMessages.setReplyMessageStatus(cursor.getString(cursor
                    .getColumnIndex("gcm_messages_reply_message_status")));
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesDetailsByMessageId:: Stop");
        }
        return mGcmMessages;
    }

    /**
     * this method is used get the latest gcm messages which have take photo of sample bag = yes tag value
     */
    public GcmMessageDAO getLatestGcmMessages(String salesmanId) {
        Log.i("DBManager", " getLatestGcmMessages:: Start");
        GcmMessageDAO mGcmMessages = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_salesman_id" + " = ?" + " and "
                    + "gcm_messages_take_photo_status" + " = '" + "Yes"
                    + "' order by " + "gcm_messages_date" + " desc," + "gcm_messages_time"
                    + " desc LIMIT 0, 1";
            cursor = db.rawQuery(query, new String[]{salesmanId});
            while (cursor.moveToNext()) {
                mGcmMessages = new GcmMessageDAO();
                mGcmMessages.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                mGcmMessages.setSalesmanId(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_salesman_id")));
                mGcmMessages.setDate(cursor.getString(cursor.getColumnIndex("gcm_messages_date")));
                mGcmMessages.setTime(cursor.getString(cursor.getColumnIndex("gcm_messages_time")));
                mGcmMessages.setSubject(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_subject")));
                mGcmMessages.setMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_message")));

                mGcmMessages.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                mGcmMessages.setReplyMessageStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message_status")));
                mGcmMessages.setTakePhotoOfSampleBagStatus(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_take_photo_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getGcmMessagesList:: Stop");
        }
        return mGcmMessages;
    }

    /**
     * this method is used to insert the reply messgae into gcm messages table
     */
    public boolean insertReplyMessageIntoGcmMessageTable(GcmMessageDAO mGcmMessage) {
        Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Start");
        SQLiteDatabase db = null;
        boolean dbsuccess = true;
        try {
            db = this.getWritableDatabase();
            long rowId = -1;
            ContentValues values = new ContentValues();
            values.put("gcm_messages_reply_message", mGcmMessage.getReplyMessage());
            values.put("gcm_messages_reply_message_status",
                    mGcmMessage.getReplyMessageStatus());

            String strWhere = "gcm_message_id" + "=? and " + "gcm_messages_salesman_id" + "=?";
            String[] strArgs = new String[]{mGcmMessage.getMessageId(),
                    mGcmMessage.getSalesmanId()};
            // Only the reply text and its status are changed, and only for an existing row. If no
            // row matches, nothing is inserted and the method still returns true, since dbsuccess
            // is never set to false.
            rowId = db.update("gcm_messages", values, strWhere, strArgs);
            Log.d("DBManager",
                    "  UpdateReplyMessageIntoGcmMessageTable Message ID = "
                            + mGcmMessage.getMessageId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", " insertReplyMessageIntoGcmMessageTable:: Stop");
        }
        return dbsuccess;
    }

    /**
     * this method is used to get pending reply message for current gcm messages
     */
    public List<GcmMessageDAO> getPendingReplyMessagesFromGcmMessagesList() {
        Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Start");
        List<GcmMessageDAO> mGcmMessagesList = new ArrayList<GcmMessageDAO>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.getReadableDatabase();
            String query = "select * from " + "gcm_messages" + " where "
                    + "gcm_messages_reply_message_status" + " = 'pending'";
            // Pending replies are collected across all salesmen, not filtered by one. Only message
            // id and reply text are filled in each returned object.
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                GcmMessageDAO object = new GcmMessageDAO();
                object.setMessageId(cursor.getString(cursor.getColumnIndex("gcm_message_id")));
                object.setReplyMessage(cursor.getString(cursor
                        .getColumnIndex("gcm_messages_reply_message")));
                mGcmMessagesList.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", " getPendingReplyMessagesFromGcmMessagesList:: Stop");
        }
        return mGcmMessagesList;
    }

    /**
     * Marks a reply as sent after it has been uploaded. Returns false only if the update threw.
     */
    public boolean updateGcmReplyMessageStatus(String gcmMessageId) {
        Log.i("DBManager", "updateGcmReplyMessageStatus :: Start");
        boolean dbsuccessfull = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("gcm_messages_reply_message_status", "uploaded");
            // The status is set to "uploaded" for every row with this message id, regardless of
            // salesman.
            int rowAffect = db.update("gcm_messages", values, "gcm_message_id" + "=?",
                    new String[]{gcmMessageId});
            Log.i("DBManager", "Gcm messages table updated messageId : " + gcmMessageId
                    + ", Reply message status : uploaded");
        } catch (Exception e) {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            Log.i("DBManager", "updateGcmReplyMessageStatus :: Stop");
        }
        return dbsuccessfull;

    }

    /**
     * this method is used to insert attendace into attendance table
     */
    public boolean insertIntoAttendanceTable(AttendanceDAO mAttendance) {
        Log.i("DBManager", " insertIntoAttendanceTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // A single insert runs inside a transaction so that endTransaction in finally rolls it
            // back on any failure. The method returns true whether or not the row was stored.
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // The key "attendace_latitude" is kept as spelled. It must match the column name in
            // the attendance table.
            values.put("attendace_latitude", mAttendance.getLatitude());
            values.put("attendance_longitude", mAttendance.getLongitude());
            values.put("attendance_accuracy", mAttendance.getAccuracy());
            values.put("attendance_location_provider", mAttendance.getLocationProvider());
            values.put("attendance_date", mAttendance.getDate());
            values.put("attendance_time", mAttendance.getTime());
            values.put("attendance_base64", mAttendance.getBase64());
            values.put("attendance_type", mAttendance.getType());
            long rowId = db.insertOrThrow("attendance", null, values);
            Log.d("DBManager", "  insert into attendance table: attendance ID = " + rowId);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " insertIntoAttendanceTable:: Stop");
        }
        return true;
    }

	/**
	 * Reads every attendance row into a list. If a read fails partway, the rows collected so far
	 * are returned instead of an exception.
	 */
	public List<AttendanceDAO> getAttendanceList() {
		Log.i("DBManager", " getAttendanceList:: Start");

		List<AttendanceDAO> mAttendanceList = new ArrayList<>();
		SQLiteDatabase db = null;
		AttendanceDAO object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			String query = "select * from attendance";
			cursor = db.rawQuery(query, null);

			while (cursor.moveToNext()) {
				object = new AttendanceDAO();
				// getColumnIndex returns -1 for an unknown name, and getString then throws. This
				// lands in the catch block and cuts the list short.
				object.setAttendanceId(cursor.getString(cursor.getColumnIndex("attendance_id")));
				// The column name is spelled this way to match the stored schema. Changing it here
				// alone would break the lookup.
				object.setLatitude(cursor.getString(cursor.getColumnIndex("attendace_latitude")));
				object.setLongitude(cursor.getString(cursor.getColumnIndex("attendance_longitude")));
				object.setAccuracy(cursor.getString(cursor.getColumnIndex("attendance_accuracy")));
				object.setLocationProvider(cursor.getString(cursor.getColumnIndex("attendance_location_provider")));
				object.setDate(cursor.getString(cursor.getColumnIndex("attendance_date")));
				object.setTime(cursor.getString(cursor.getColumnIndex("attendance_time")));
				object.setBase64(cursor.getString(cursor.getColumnIndex("attendance_base64")));
				object.setType(cursor.getString(cursor.getColumnIndex("attendance_type")));
				mAttendanceList.add(object);
			}
			return mAttendanceList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mAttendanceList;
		} finally {
			// The cursor is always released, even after a failure. The database handle is left
			// open for reuse by the helper.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			Log.i("DBManager", " getAttendanceList:: Stop");
		}
	}

	/**
	 * Reads all location_tracker rows. On error, it returns whatever was read before the failure.
	 */
	public List<LocationTrackBean> getLocTrackList() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<LocationTrackBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		LocationTrackBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query("location_tracker", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new LocationTrackBean();
				object.setRowId(cursor.getString(cursor.getColumnIndex("loc_track_id")));
				object.setLocLat(cursor.getString(cursor.getColumnIndex("loc_track_lat")));
				object.setLocLong(cursor.getString(cursor.getColumnIndex("loc_track_long")));
				object.setLocDate(cursor.getString(cursor.getColumnIndex("loc_track_date")));
				object.setLocTime(cursor.getString(cursor.getColumnIndex("loc_track_time")));
				object.setLocAccuracy(cursor.getString(cursor.getColumnIndex("loc_track_accuracy")));
				object.setMode(cursor.getString(cursor.getColumnIndex("loc_track_mode")));
				object.setLocSalesmanId(cursor.getString(cursor.getColumnIndex("loc_track_salesman_id")));

				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	/**
	 * Reads all distance_tracking rows. The dis_send_to_server flag is not copied into the bean.
	 */
	public List<DistanceAndLocationTrackingDataBean> getDistanceTrackingData() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		DistanceAndLocationTrackingDataBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			cursor = db.query("distance_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new DistanceAndLocationTrackingDataBean();
				object.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				object.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				object.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				object.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				object.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				object.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				object.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				object.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				object.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				object.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	/**
	 * Same mapping as getDistanceTrackingData, but reading the location_tracking table.
	 */
	public List<DistanceAndLocationTrackingDataBean> getLocationTrackingData() {
		Log.i("DBManager", " getLocTrackList:: Start");
		List<DistanceAndLocationTrackingDataBean> mLocTrackList = new ArrayList<>();
		SQLiteDatabase db = null;
		DistanceAndLocationTrackingDataBean object;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			// Reads the location_tracking table, which is a different table from location_tracker
			// used by getLocTrackList.
			cursor = db.query("location_tracking", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				object = new DistanceAndLocationTrackingDataBean();
				object.setStr_tracking_id(cursor.getString(cursor.getColumnIndex("dis_track_id")));
				object.setStr_salesman_id(cursor.getString(cursor.getColumnIndex("dis_track_salesman_id")));
				object.setStr_tracking_type(cursor.getString(cursor.getColumnIndex("dis_track_type")));
				object.setStr_curr_time(cursor.getString(cursor.getColumnIndex("dis_track_app_time")));
				object.setStr_current_date(cursor.getString(cursor.getColumnIndex("dis_track_app_date")));
				object.setStr_lat(cursor.getString(cursor.getColumnIndex("dis_track_lat")));
				object.setStr_lng(cursor.getString(cursor.getColumnIndex("dis_track_lng")));
				object.setStr_gps_accuracy(cursor.getString(cursor.getColumnIndex("dis_track_gps_accuracy")));
				object.setStr_gps_provider(cursor.getString(cursor.getColumnIndex("dis_track_gps_provider")));
				object.setStr_tot_distance_traveled(cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled")));
				mLocTrackList.add(object);
			}
			return mLocTrackList;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return mLocTrackList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getLocTrackList:: Stop");
		}
	}

	public boolean insertIntoLocationTrackerTable(String lat, String long_,
			String time, String date, String accuracy, String mode, String sales_man_id) {
		Log.i("DBManager", " insertIntoLocationTrackerTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Each single insert gets its own transaction. endTransaction in finally commits only
			// if setTransactionSuccessful was reached.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("loc_track_lat", lat);
			values.put("loc_track_long", long_);
			values.put("loc_track_date", date);
			values.put("loc_track_time", time);
			values.put("loc_track_accuracy", accuracy);
			values.put("loc_track_mode", mode);
			values.put("loc_track_salesman_id", sales_man_id);
			// insertOrThrow raises on a constraint or SQL error, which routes control to the catch
			// block. Plain insert would return -1 instead.
			long rowId = db.insertOrThrow("location_tracker", null, values);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			// Only the transaction is ended here. The shared handle stays open for later calls.
			if (db != null) {
				db.endTransaction();
			}
			Log.i("DBManager", " insertIntoLocationTrackerTable:: Stop");
		}
	}

	public boolean insertIntoDistanceTrackingTable(DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id", distance_and_location_tracking_dataBean.getStr_salesman_id());
			values.put("dis_track_type", distance_and_location_tracking_dataBean.getStr_tracking_type());
			values.put("dis_track_app_date", distance_and_location_tracking_dataBean.getStr_current_date());
			values.put("dis_track_app_time", distance_and_location_tracking_dataBean.getStr_curr_time());
			values.put("dis_track_lat", distance_and_location_tracking_dataBean.getStr_lat());
			values.put("dis_track_lng", distance_and_location_tracking_dataBean.getStr_lng());
			values.put("dis_track_gps_accuracy", distance_and_location_tracking_dataBean.getStr_gps_accuracy());
			values.put("dis_track_gps_provider", distance_and_location_tracking_dataBean.getStr_gps_provider());
			values.put("dis_track_distance_traveled", distance_and_location_tracking_dataBean.getStr_tot_distance_traveled());
			values.put("dis_send_to_server", distance_and_location_tracking_dataBean.getStr_data_send_to_server());
			// This is an upsert keyed on salesman id and app date, so each salesman has at most
			// one distance row per day. Later calls overwrite that day's totals instead of adding
			// rows.
			int updateRow = db.update("distance_tracking", values,
					"dis_track_salesman_id=? and dis_track_app_date=?",
					new String[] { distance_and_location_tracking_dataBean.getStr_salesman_id(),distance_and_location_tracking_dataBean.getStr_current_date() });
			// A new row is inserted only when the update matched nothing, meaning this is the
			// first record for that salesman and date. Running both steps inside the transaction
			// keeps a concurrent writer from adding a second row for the same day.
			if (updateRow == 0) {
				long rowId = db.insertOrThrow("distance_tracking", null,
						values);
				Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			}
			// If anything above throws, this line is skipped, and endTransaction in the finally
			// block rolls back both the update and the insert.
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			// The transaction is ended before the handle is closed. Closing first would leave the
			// transaction open on a closed database.
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
	}

	public double getTotalTraveledDistance(String str_salesman_id) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String str = "0.0";
		try {
			db = this.getReadableDatabase();
			String query = "select dis_track_distance_traveled from distance_tracking"
							+ " where dis_track_salesman_id = ?";
			cursor = db.rawQuery(query, new String[] { str_salesman_id });

			// Only the last returned row is kept. For example, rows "1.5" and "3.2" for the
			// salesman give 3.2. With the daily upsert, there is normally one row per date.
			while (cursor.moveToNext()) {
				str= cursor.getString(cursor.getColumnIndex("dis_track_distance_traveled"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor!=null&&!cursor.isClosed()){
				cursor.close();
			}
			// Closing here means a later getReadableDatabase call reopens the database.
			if(db!=null){
				db.close();
			}
		}
		// Relies on the app field. The shown code never assigns it here.
		WriteToSdCard mWriteToSdCard = new WriteToSdCard(app);
		// Handles three cases: no rows, a NULL column, or an empty string. Each one falls back to
		// 0.0, so parseDouble always gets a numeric literal for these cases.
		if(str==null||str.equals("")){
			str="0.0";
			if(mWriteToSdCard!=null){
				mWriteToSdCard.writeToSdCard("str is null or blank.Salesman ID is: "+str_salesman_id+" Fetched Traveled distance from server is :"+str, Utility.getCurrentTime(), Utility.getTodayDate());
			}
		}
		if(mWriteToSdCard!=null){
			mWriteToSdCard.writeToSdCard("str has some value "+str_salesman_id+"  "+str, Utility.getCurrentTime(), Utility.getTodayDate());
		}
		// This parse runs outside the try block. A stored non-numeric string therefore throws
		// NumberFormatException to the caller instead of returning 0.0.
		return Double.parseDouble(str);
	}

	public boolean insertIntoLocationTrackingTable(DistanceAndLocationTrackingDataBean distance_and_location_tracking_dataBean) {
		Log.i("DBManager", " insertIntoDistanceTrackingTable:: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("dis_track_salesman_id", distance_and_location_tracking_dataBean.getStr_salesman_id());
			values.put("dis_track_type", distance_and_location_tracking_dataBean.getStr_tracking_type());
			values.put("dis_track_app_date", distance_and_location_tracking_dataBean.getStr_current_date());
			values.put("dis_track_app_time", distance_and_location_tracking_dataBean.getStr_curr_time());
			values.put("dis_track_lat", distance_and_location_tracking_dataBean.getStr_lat());
			values.put("dis_track_lng", distance_and_location_tracking_dataBean.getStr_lng());
			values.put("dis_track_gps_accuracy", distance_and_location_tracking_dataBean.getStr_gps_accuracy());
			values.put("dis_track_gps_provider", distance_and_location_tracking_dataBean.getStr_gps_provider());
			values.put("dis_track_distance_traveled", distance_and_location_tracking_dataBean.getStr_tot_distance_traveled());
			// The row goes to location_tracking, which uses the same dis_track_ column names as
			// distance_tracking. Unlike the distance table, this one is appended to on every call
			// rather than upserted.
			long rowId = db.insertOrThrow("location_tracking", null, values);
			Log.d("DBManager", "New Row Inserted: RowId= " + rowId);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			return true;
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			Log.i("DBManager", " insertIntoDistanceTrackingTable:: Stop");
		}
	}

	/**
	 * Removes one location_tracker row by its id. Errors are logged and then rethrown, so the
	 * caller decides how to recover.
	 */
	public void deleteLocationByLocTrackId(String locTrackId) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("location_tracker", "loc_track_id=?", new String[] { locTrackId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// The exception is rethrown after logging. Callers see the failure, unlike with the
			// getters and inserts.
			throw e;
		} finally {
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	public void deleteDistanceTrackingTableRecord(String date) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Dates are compared as text. The "<" is chronological only if the stored format sorts
			// lexically, such as year-month-day. Rows dated exactly on the given date are kept,
			// and only the current salesman's rows are removed.
			int i = db.delete("distance_tracking", "dis_track_app_date < ? and dis_track_salesman_id=?", new String[] {date,app.getSalesmanId()});
			Log.e("cursor val", i+"");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db!=null) {
				db.close();
			}
		}
	}

	public void updateStatusSendDataToServerTrackId(String salesman_id) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues cValues = new ContentValues();
			// Flags every distance row of this salesman as sent, across all dates, not just
			// today's.
			cValues.put("dis_send_to_server", "Y");
			db.update("distance_tracking", cValues, "dis_track_salesman_id=?",  new String[] { salesman_id });

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	public boolean isDistanceTrackingDataSendToServer() {
		Log.i("DBManager", " isDistanceTrackingDataSendToServer:: Start");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String str = "";
		boolean isDataSendToServer = false;
		try {
			db = this.getReadableDatabase();
			String query = "select dis_send_to_server from distance_tracking"
							+ " where dis_track_salesman_id = ?";
			// Scoped to the salesman id held by the app object, not to a value passed in by the
			// caller.
			cursor = db.rawQuery(query, new String[] { app.getSalesmanId() });

			// Only the flag of the last returned row decides the result. No rows, a NULL value, or
			// anything other than "Y" or "y" all give false.
			while (cursor.moveToNext()) {
				str = cursor.getString(cursor.getColumnIndex("dis_send_to_server"));
			}
			if(str!=null){
				if(str.equalsIgnoreCase("Y")){
					isDataSendToServer = true;
				}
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
			// isOpen guards against closing a handle that another call has already closed.
			if (db != null && db.isOpen()) {
				db.close();
			}
			Log.i("DBManager", "isDistanceTrackingDataSendToServer:: Stop");
		}
		return isDataSendToServer;
	}

	/**
	 * Same as deleteLocationByLocTrackId, but targets location_tracking by dis_track_id.
	 */
	public void deleteLocationTrackingByTrackId(String locTrackId) throws Exception {
		Log.i("DBManager", "deleteLocationByLocTrackId :: Start");
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.delete("location_tracking", "dis_track_id=?", new String[] { locTrackId });
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			throw e;
		} finally {
			Log.i("DBManager", "deleteLocationByLocTrackId :: Stop");
		}
	}

	/**
	 * Creates the trouble ticket table in the given database.
	 */
	void createTroubleTicketTable(SQLiteDatabase db) {
		Log.i("DBManager", "createTroubleTicketTable :: Start");
		// Every column is text and there is no key, so duplicate rows are allowed. Plain CREATE
		// TABLE fails if the table already exists, so this must run only once per database.
		String sql = "create table trouble_tickets("
						+ "trouble_ticket_id text,"
						+ "trouble_ticket_salesman_id text,"
						+ "trouble_ticket_date text,"
						+ "trouble_ticket_message text,"
						+ "trouble_ticket_reply_message text,"
						+ "trouble_ticket_reply_message_status text,"
						+ "trouble_ticket_status text );";

		db.execSQL(sql);
		Log.i("DBManager", "createTroubleTicketTable :: Stop");
	}

    /**
     * Writes tickets received for a salesman, updating a row that matches both ticket id and
     * salesman id and inserting one when none matches. All rows go in one transaction, so a
     * failure on any ticket rolls back the whole batch.
     */
    public boolean insertIntoTroubleTicketsTable(List<TroubleTicketsDAO> mTroubleTicketsList)
    {
        Log.i("DBManager", " insertIntoTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            // Work done after this point is kept only if setTransactionSuccessful runs. The
            // finally block always ends the transaction, which commits or rolls back.
            db.beginTransaction();

            for(TroubleTicketsDAO mTroubleTicket : mTroubleTicketsList)
            {
                ContentValues values = new ContentValues();
                values.put("trouble_ticket_id", mTroubleTicket.getTroubleTicketId());
                values.put("trouble_ticket_salesman_id", mTroubleTicket.getSalesmanId());
                values.put("trouble_ticket_date", mTroubleTicket.getDate());
                values.put("trouble_ticket_message", mTroubleTicket.getMessage());
                values.put("trouble_ticket_status", mTroubleTicket.getStatus());

                // Reply columns are written only when the reply is non-null and non-empty. An
                // update for a ticket with no reply therefore leaves any stored reply and its
                // status unchanged.
                if(mTroubleTicket.getReplyMessage() != null && !mTroubleTicket.getReplyMessage().equals(""))
                {
                    values.put("trouble_ticket_reply_message", mTroubleTicket.getReplyMessage());
                    // A reply arriving in this list is marked uploaded, so
                    // getPendingReplyMessagesFromTroubleTicketsList never picks it up again.
                    values.put("trouble_ticket_reply_message_status", "uploaded");
                }


                // Tickets are keyed by ticket id and salesman id together, so the same ticket id
                // under two salesmen is kept as two rows.
                String whereClause = "trouble_ticket_id=? and trouble_ticket_salesman_id=?";
                String selectionArgs[] = { mTroubleTicket.getTroubleTicketId(),mTroubleTicket.getSalesmanId()};
                // Update the existing ticket first; insert it when no row matched
                long rowId = db.update("trouble_tickets", values, whereClause, selectionArgs);

                Log.d("DBManager", "  UpdateIntoTroubleTicketsTable TroubleTicket ID = "+mTroubleTicket.getTroubleTicketId());

                if(rowId < 1)
                {
                    // insertOrThrow raises on a constraint failure instead of returning -1. That
                    // exception leaves the loop, skips setTransactionSuccessful, and rolls back
                    // tickets already written in this call.
                    db.insertOrThrow("trouble_tickets", null, values);
                    Log.d("DBManager", "  insertIntoTroubleTicketsTable TroubleTicket ID = "+mTroubleTicket.getTroubleTicketId());
                }
            }
            
            // Must stay after the loop so the batch commits only when every ticket was written.
            db.setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return true;
        }
        finally
        {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoTroubleTicketsTable:: Stop");
        }
    }


    /**
     * Returns the salesman's tickets newest first. The list is empty when there are none, and it
     * holds the rows read so far if reading fails part way.
     */
    public List<TroubleTicketsDAO> getTroubleTicketsList(String salesmanId)
    {
        Log.i("DBManager", " getTroubleTicketList:: Start");
        
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<>();
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try
        {
            db = this.getReadableDatabase();
            
            // The date is ordered as stored text, so newest first holds only when stored dates
            // sort lexically in time order.
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc";
            
            // The id is bound as a parameter, not concatenated into the SQL. String.valueOf turns
            // a null id into the text "null".
            cursor = db.rawQuery(query, new String[]{ String.valueOf(salesmanId) });
            
            while(cursor.moveToNext())
            {
                TroubleTicketsDAO object = new TroubleTicketsDAO();
                object.setTroubleTicketId( cursor.getString(cursor.getColumnIndex("trouble_ticket_id")) );
                object.setSalesmanId( cursor.getString(cursor.getColumnIndex("trouble_ticket_salesman_id")) );
                object.setDate( cursor.getString(cursor.getColumnIndex("trouble_ticket_date")) );
                object.setMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_message")) );
                object.setReplyMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")) );
                object.setStatus( cursor.getString(cursor.getColumnIndex("trouble_ticket_status")) );
                mTroubleTicketsList.add(object);
            }

            return mTroubleTicketsList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return mTroubleTicketsList;
        }
        finally
        {
            // The cursor is closed here on both the normal and the exception path. The database
            // itself is left open.
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", "getTroubleTicketList:: Stop");
        }
    }


    /**
     * Updates the reply text, reply status and ticket status of one ticket matched by ticket id
     * and salesman id. No row is inserted when nothing matches.
     */
    public boolean insertReplyMessageIntoTroubleTicketsTable(TroubleTicketsDAO mTroubleTickets)
    {
        Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        try
        {
            db = this.getWritableDatabase();
            
                ContentValues values = new ContentValues();
                values.put("trouble_ticket_reply_message", mTroubleTickets.getReplyMessage());
                values.put("trouble_ticket_reply_message_status", mTroubleTickets.getReplyMessageStatus());
                values.put("trouble_ticket_status", mTroubleTickets.getStatus());

                String whereClause = "trouble_ticket_id=? and trouble_ticket_salesman_id=?";
                String whereId[] = { mTroubleTickets.getTroubleTicketId(),mTroubleTickets.getSalesmanId()};

                // The count of changed rows is not checked, so a ticket that does not exist is
                // silently skipped.
                long rowId = db.update("trouble_tickets", values, whereClause, whereId );

                Log.d("DBManager", "  UpdateReplyMessageIntoTroubleTicketsTable Trouble Ticket ID = "+mTroubleTickets.getTroubleTicketId());

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return true;
        }
        finally
        {
            Log.i("DBManager", " insertReplyMessageIntoTroubleTicketsTable:: Stop");
        }
    }


    /**
     * Collects replies with status pending for upload. Only ticket id and reply message are filled
     * on each object; other fields keep their defaults.
     */
    public List<TroubleTicketsDAO> getPendingReplyMessagesFromTroubleTicketsList()
    {
        Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Start");
        
        List<TroubleTicketsDAO> mTroubleTicketsList = new ArrayList<>();
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        
        try
        {
            db = this.getReadableDatabase();
            
            // Matches the literal 'pending' exactly. Rows whose status is null or any other text
            // are excluded.
            String query = "select * from trouble_tickets where trouble_ticket_reply_message_status = 'pending'";
            
            cursor = db.rawQuery(query, null);
            
            while(cursor.moveToNext())
            {
                TroubleTicketsDAO object = new TroubleTicketsDAO();
                object.setTroubleTicketId( cursor.getString(cursor.getColumnIndex("trouble_ticket_id")) );
                object.setReplyMessage( cursor.getString(cursor.getColumnIndex("trouble_ticket_reply_message")) );
                mTroubleTicketsList.add(object);
            }

            return mTroubleTicketsList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }           
            return mTroubleTicketsList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", " getPendingReplyMessagesFromTroubleTicketsList:: Stop");
        }
    }

    /**
     * Reads every row of pay_table with no filter or order. All amounts, dates and ids are read as
     * strings, whatever type the column holds.
     */
    public List<PaymentCollectionBean> getPaymentCollectionList()
    {
        Log.i("DBManager", " getPaymentCollectionList:: Start");

        List<PaymentCollectionBean> mPaymentCollectionList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            String query = "select * from pay_table";

            cursor = db.rawQuery(query, null);

            while(cursor.moveToNext())
            {
                PaymentCollectionBean object = new PaymentCollectionBean();
                object.setPaymentId( cursor.getString(cursor.getColumnIndex("py_id")) );
                object.setPayRetailerId( cursor.getString(cursor.getColumnIndex("py_rt_id")) );
                object.setPayThousand( cursor.getString(cursor.getColumnIndex("py_ths")));
                object.setPayFiveHundred( cursor.getString(cursor.getColumnIndex("py_fiv_hund")));
                object.setPayHundred( cursor.getString(cursor.getColumnIndex("py_hund")));
                object.setPayFifty( cursor.getString(cursor.getColumnIndex("py_fif")));
                object.setPayTwenty( cursor.getString(cursor.getColumnIndex("py_twn")));
                object.setPayTen( cursor.getString(cursor.getColumnIndex("py_ten")));
                object.setPayFive( cursor.getString(cursor.getColumnIndex("py_fiv")));
                object.setPayTwo( cursor.getString(cursor.getColumnIndex("py_two")));
                object.setPayOne( cursor.getString(cursor.getColumnIndex("py_one")));
                object.setPayDate( cursor.getString(cursor.getColumnIndex("py_dt")));
                object.setPayTime( cursor.getString(cursor.getColumnIndex("py_tim")));
                object.setPaySalesmanId( cursor.getString(cursor.getColumnIndex("py_sal_id")));
                object.setPayType( cursor.getString(cursor.getColumnIndex("py_type")));
                object.setPayBankName( cursor.getString(cursor.getColumnIndex("py_bnk_nam")));
                object.setPayChequeNo( cursor.getString(cursor.getColumnIndex("py_chq_no")));
                object.setPayChequeAmount( cursor.getString(cursor.getColumnIndex("py_chq_amount")));
                mPaymentCollectionList.add(object);
            }

            return mPaymentCollectionList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mPaymentCollectionList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getPaymentCollectionList:: Stop");
        }
    }

    /**
     * Lists cheque images with image_status "1", the status set by updateChequeImage. Only
     * image_id is filled; the full record comes from getChequeImageInfoList.
     */
    public List<ChequeImageBean> getChequeImageList()
    {
        Log.i("DBManager", " getChequeImageList:: Start");

        List<ChequeImageBean> mChequeImageList = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            cursor = db.query("img_cheque_table", null, "image_status = ?",
                    new String[] { "1"}, null, null, null);

            while(cursor.moveToNext())
            {
                ChequeImageBean object = new ChequeImageBean();
                object.setImageId( cursor.getString(cursor.getColumnIndex("image_id")) );

                mChequeImageList.add(object);
            }

            return mChequeImageList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mChequeImageList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getChequeImageList:: Stop");
        }
    }

    /**
     * Returns the image with the given id. When no row matches, or on error, it returns a fresh
     * bean with nothing set, never null. Callers must check a field to tell "not found" from a
     * hit.
     */
    public ChequeImageBean getChequeImageInfoList(String id)
    {
        Log.i("DBManager", " getChequeImageInfoList:: Start");

        ChequeImageBean mChequeImageList = new ChequeImageBean();

        SQLiteDatabase db = null;
        Cursor cursor = null;

        try
        {
            db = this.getReadableDatabase();

            cursor = db.query("img_cheque_table", null, "image_id = ? ",
                    new String[] { id }, null, null, null);

            // If several rows share the id, each overwrites the bean, so the last row read wins.
            while(cursor.moveToNext())
            {
                mChequeImageList.setImageId( cursor.getString(cursor.getColumnIndex("image_id")) );
                mChequeImageList.setImageBase64( cursor.getString(cursor.getColumnIndex("image_base")) );
                mChequeImageList.setImageDate( cursor.getString(cursor.getColumnIndex("image_date")) );
                mChequeImageList.setImageTime( cursor.getString(cursor.getColumnIndex("image_time")) );
                mChequeImageList.setImageTranId( cursor.getString(cursor.getColumnIndex("image_ref_id")) );
               mChequeImageList.setImageType( cursor.getString(cursor.getColumnIndex("image_type")) );
            }

            return mChequeImageList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return mChequeImageList;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            { cursor.close(); cursor = null;}
            Log.i("DBManager", " getChequeImageInfoList:: Stop");
        }
    }


    /**
     * Marks a reply as uploaded after it has been sent. It matches on ticket id alone, so rows
     * with that id under every salesman are changed.
     */
    public boolean updateTroubleTicketReplyMessageStatus(String troubleTicketId)
    {
        Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Start");
        
        SQLiteDatabase db = null;
        
        boolean dbsuccessfull = true;
        
        try
        {
            db = this.getWritableDatabase();
            
            ContentValues values = new ContentValues();
            values.put("trouble_ticket_reply_message_status", "uploaded");
            
            // Returns true even when no row matched; false only when the update throws.
            db.update("trouble_tickets", values, "trouble_ticket_id=?", new String[]{troubleTicketId});
            Log.i("DBManager", "Trouble Tickets table updated TroubleTicketId : "+troubleTicketId+", Reply message status : uploaded");
        }
        catch (Exception e)
        {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            Log.i("DBManager", "updateTroubleTicketReplyMessageStatus :: Stop");
        }
        
        return dbsuccessfull;
    }

    /**
     * Moves unconfirmed images of one type from the temporary reference rowId to the final
     * transaction id transId, and marks them status "1". For example, images stored with ref "12"
     * and type "cheque" become ref "T99", status "1", when called with ("T99", "12", "cheque").
     */
    public boolean updateChequeImage(String transId, String rowId, String type)
    {
        Log.i("DBManager", "updateChequeImageStatus :: Start");

        SQLiteDatabase db = null;

        boolean dbsuccessfull = true;

        try
        {
            db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Appending "" turns a null transId into the text "null" instead of storing SQL NULL.
            values.put("image_ref_id", transId+"");
            values.put("image_status", "1");

            // The image_status!=1 filter stops images already linked from being re-pointed by a
            // later call with the same reference.
            db.update("img_cheque_table", values, "image_ref_id=? and image_status!=1 and image_type=?", new String[]{rowId, type});
            Log.i("DBManager", "CHEQUE IMAGE table updated refrenceIf : "+transId);
        }
        catch (Exception e)
        {
            dbsuccessfull = false;
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            Log.i("DBManager", "updateChequeImageStatus :: Stop");
        }

        return dbsuccessfull;
    }

    /**
     * This method queries the trouble tickets table and returns the latest
     * ticket date of the given salesman.
     */
    public String getLastUpdatedDateFromTroubleTicketsTable(String salesmanId)
    {
        Log.i("DBManager", " getLastUpdatedDateFromTroubleTicketsTable:: Start");
        
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String lastUpdatedDate = "";
        
        try
        {
            db = this.getReadableDatabase();
            
            // LIMIT 0, 1 means skip 0 rows and take 1, so the loop runs at most once. The result
            // is "" when the salesman has no tickets or the query fails.
            String query = "select * from trouble_tickets where trouble_ticket_salesman_id = ? order by trouble_ticket_date desc LIMIT 0, 1";            
            cursor = db.rawQuery(query, new String[]{ String.valueOf(salesmanId) });            
            while(cursor.moveToNext())
            {
                lastUpdatedDate = cursor.getString(cursor.getColumnIndex("trouble_ticket_date"));
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
                {cursor.close();cursor = null;}
            Log.i("DBManager", "getLastUpdatedDateFromTroubleTicketsTable:: Stop");
        }
        
        return lastUpdatedDate;
    }
    
    /**
     * This method creates order combo discount temp table
     */
    void createOrderComboDiscountTempTable(SQLiteDatabase db)
    {
        Log.i("DBManager", "createOrderComboDiscountTempTable :: Start");

        // Every value column is text, so amounts, percentages and quantities are compared and
        // sorted as strings. The autoincrement id is the only numeric key.
        String sqlStatement = "create table order_combo_discount_temp"+
                "(order_combo_discount_temp_id integer primary key autoincrement," +
                "order_combo_discount_temp_order_id text,"+
                "order_combo_discount_temp_discount_id text,"+
                "order_combo_discount_temp_item_id text,"+
                "order_combo_discount_temp_discount_type text,"+
                "order_combo_discount_temp_discount_amount text,"+
                "order_combo_discount_temp_discount_percentage text,"+
                "order_combo_discount_temp_free_item_id text,"+
                "order_combo_discount_temp_free_item_quantity text,"+
                "order_combo_discount_temp_discount_desc text,"+
                "order_combo_discount_temp_total_value_of_items text);";
        db.execSQL(sqlStatement);

        Log.i("DBManager", "createOrderComboDiscountTempTable :: Stop");
    }
    
    /**
     * This method creates order combo discount history table
     */
    void createOrderComboDiscountHistoryTable(SQLiteDatabase db)
    {
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Start");
        
        // The accepted_* columns sit beside the offered discount columns, so one row holds both
        // what was offered and what was accepted.
        String sqlStatement = "create table order_combo_discount_history"+
                "(order_combo_discount_history_server_details_id text," +
                "order_combo_discount_history_server_order_id text,"+
                "order_combo_discount_history_discount_id text,"+
                "order_combo_discount_history_item_id text,"+
                "order_combo_discount_history_accepted_item_id text,"+
                "order_combo_discount_history_discount_type text,"+
                "order_combo_discount_history_discount_amount text,"+
                "order_combo_discount_history_discount_percentage text,"+
                "order_combo_discount_history_free_item_id text,"+
                "order_combo_discount_history_free_item_quantity text,"+
                "order_combo_discount_history_discount_desc text,"+
                "order_combo_discount_history_accepted_discount_desc text,"+
                "order_combo_discount_history_accepted_discount_id text,"+
                "order_combo_discount_history_accepted_discount_type text,"+
                "order_combo_discount_history_accepted_discount_amount text,"+
                "order_combo_discount_history_accepted_discount_percentage text,"+
                "order_combo_discount_history_accepted_free_item_id text,"+
                "order_combo_discount_history_accepted_free_item_quantity text,"+
                "order_combo_discount_history_total_value_of_items text,"+
                "order_combo_discount_history_accepted_total_value_of_items text,"+
                "order_combo_discount_history_status text);";
        
        db.execSQL(sqlStatement);
        
        Log.i("DBManager", "createOrderComboDiscountHistoryTable :: Stop");
    }

    /**
     * This method inserts the list of discounts into order combo discount temp table
     */
    public boolean insertIntoOrderComboDiscountTempTable(List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList)
    {
        Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Start");
        
        SQLiteDatabase db = null;
        
        try
        {
            db = this.getWritableDatabase();
            db.beginTransaction();

            for(OrderComboDiscountTempDAO mOrderComboDiscountTemp : mOrderComboDiscountTempList)
            {
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_temp_order_id", mOrderComboDiscountTemp.getOrderId());
                values.put("order_combo_discount_temp_discount_id", mOrderComboDiscountTemp.getDiscountId());
                values.put("order_combo_discount_temp_item_id", mOrderComboDiscountTemp.getItemId());
                values.put("order_combo_discount_temp_discount_type", mOrderComboDiscountTemp.getDiscountType());
                values.put("order_combo_discount_temp_discount_amount", mOrderComboDiscountTemp.getDiscountAmount());
                values.put("order_combo_discount_temp_discount_percentage", mOrderComboDiscountTemp.getDiscountPercentage());
                values.put("order_combo_discount_temp_free_item_id", mOrderComboDiscountTemp.getFreeItemId());
                values.put("order_combo_discount_temp_free_item_quantity", mOrderComboDiscountTemp.getTotalFreeQuantity());
                values.put("order_combo_discount_temp_discount_desc", mOrderComboDiscountTemp.getDiscountDesc());
                values.put("order_combo_discount_temp_total_value_of_items", mOrderComboDiscountTemp.getTotalValueOfItems());

                // insertOrThrow makes a failed row raise instead of returning -1. This is what
                // lets the catch path roll back the rows already inserted.
                long rowId = db.insertOrThrow("order_combo_discount_temp", null, values);
                
                Log.d("DBManager", "insertIntoOrderComboDiscountTempTable RowId= "+rowId+" ORDER_ID "+ mOrderComboDiscountTemp.getOrderId());
            }
            
            // Reached only after every insert succeeded; the finally block then commits.
            db.setTransactionSuccessful();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.printStackTrack(e);
            if(null != db)
            {
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::"+db.isDbLockedByCurrentThread());
                Log.i("DBManager","Thread Id ::"+android.os.Process.myTid());
            }
            return true;
        }
        finally
        {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "insertIntoOrderComboDiscountTempTable :: Stop");
        }
    }


	/*
	 * This method inserts discount history rows in one transaction.
	 */
	public boolean insertIntoOrderComboDiscountHistoryTable(List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList) {

		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			long rowId;
			ContentValues values;

			// An empty list writes nothing but still opens and commits a transaction.
			for (OrderComboDiscountHistoryDAO mOrderComboDiscountHistory : mOrderComboDiscountHistoryList) {

				values = new ContentValues();
				values.put("order_combo_discount_history_server_details_id", mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
				values.put("order_combo_discount_history_server_order_id", mOrderComboDiscountHistory.getServerOrderId());
				values.put("order_combo_discount_history_discount_id", mOrderComboDiscountHistory.getDiscountId());
				values.put("order_combo_discount_history_item_id", mOrderComboDiscountHistory.getItemId());
				values.put("order_combo_discount_history_accepted_item_id", mOrderComboDiscountHistory.getAcceptedItemId());
				values.put("order_combo_discount_history_discount_type", mOrderComboDiscountHistory.getDiscountType());
				values.put("order_combo_discount_history_discount_amount", mOrderComboDiscountHistory.getDiscountAmount());
				values.put("order_combo_discount_history_discount_percentage", mOrderComboDiscountHistory.getDiscountPercentage());
				values.put("order_combo_discount_history_free_item_id", mOrderComboDiscountHistory.getFreeItemId());
				values.put("order_combo_discount_history_free_item_quantity", mOrderComboDiscountHistory.getTotalFreeQuantity());
				values.put("order_combo_discount_history_discount_desc", mOrderComboDiscountHistory.getDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_desc", mOrderComboDiscountHistory.getAcceptedDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_id", mOrderComboDiscountHistory.getAcceptedDiscountId());
				values.put("order_combo_discount_history_accepted_discount_type", mOrderComboDiscountHistory.getAcceptedDiscountType());
				values.put("order_combo_discount_history_accepted_discount_amount", mOrderComboDiscountHistory.getAcceptedDiscountAmount());
				values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountHistory.getAcceptedDiscountPercentage());
				values.put("order_combo_discount_history_accepted_free_item_id", mOrderComboDiscountHistory.getAcceptedFreeItemId());
				values.put("order_combo_discount_history_accepted_free_item_quantity", mOrderComboDiscountHistory.getAcceptedTotalFreeQuantity());
				values.put("order_combo_discount_history_total_value_of_items", mOrderComboDiscountHistory.getTotalValueOfItems());
				values.put("order_combo_discount_history_accepted_total_value_of_items", mOrderComboDiscountHistory.getAcceptedTotalValueOfItems());
				values.put("order_combo_discount_history_status", mOrderComboDiscountHistory.getStatus());

				// insertOrThrow throws on a constraint failure, whereas insert would just return
				// -1. The throw leaves the loop before setTransactionSuccessful, so all rows from
				// this call are rolled back together, not only the failing one.
				rowId = db.insertOrThrow("order_combo_discount_history", null, values);
				Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTable RowId= " + rowId + " ORDER_ID " + mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());

			}

			// This is reached only when every row in the list was written. Without this call,
			// endTransaction rolls back the whole batch.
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
			// db is still null only when getWritableDatabase threw, and then no transaction was
			// begun. Calling endTransaction in that case would fail, hence the check.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTable :: Stop");
		}

		// The result is true in every case, including a rolled-back batch, so callers cannot learn
		// of a failure from it. An empty list commits an empty transaction, and a null list fails
		// inside the try and is only logged.
		return true;
	}

	/*
	 * This method upserts discount history rows by their server details id.
	 */
	public boolean insertIntoOrderComboDiscountHistoryTableSync(List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList) {

		Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Start");

		SQLiteDatabase db = null;

		try {
			db = this.getWritableDatabase();
			db.beginTransaction();

			long rowId;
			ContentValues values;
			int updRow;

			// Each row is handled independently inside one transaction. An exception on any row
			// abandons the rest of the list and undoes the rows before it.
			for (OrderComboDiscountHistoryDAO mOrderComboDiscountHistory : mOrderComboDiscountHistoryList) {

				values = new ContentValues();
				values.put("order_combo_discount_history_server_details_id", mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
				values.put("order_combo_discount_history_server_order_id", mOrderComboDiscountHistory.getServerOrderId());
				values.put("order_combo_discount_history_discount_id", mOrderComboDiscountHistory.getDiscountId());
				values.put("order_combo_discount_history_item_id", mOrderComboDiscountHistory.getItemId());
				values.put("order_combo_discount_history_accepted_item_id", mOrderComboDiscountHistory.getAcceptedItemId());
				values.put("order_combo_discount_history_discount_type", mOrderComboDiscountHistory.getDiscountType());
				values.put("order_combo_discount_history_discount_amount", mOrderComboDiscountHistory.getDiscountAmount());
				values.put("order_combo_discount_history_discount_percentage", mOrderComboDiscountHistory.getDiscountPercentage());
				values.put("order_combo_discount_history_free_item_id", mOrderComboDiscountHistory.getFreeItemId());
				values.put("order_combo_discount_history_free_item_quantity", mOrderComboDiscountHistory.getTotalFreeQuantity());
				values.put("order_combo_discount_history_discount_desc", mOrderComboDiscountHistory.getDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_desc", mOrderComboDiscountHistory.getAcceptedDiscountDesc());
				values.put("order_combo_discount_history_accepted_discount_id", mOrderComboDiscountHistory.getAcceptedDiscountId());
				values.put("order_combo_discount_history_accepted_discount_type", mOrderComboDiscountHistory.getAcceptedDiscountType());
				values.put("order_combo_discount_history_accepted_discount_amount", mOrderComboDiscountHistory.getAcceptedDiscountAmount());
				values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountHistory.getAcceptedDiscountPercentage());
				values.put("order_combo_discount_history_accepted_free_item_id", mOrderComboDiscountHistory.getAcceptedFreeItemId());
				values.put("order_combo_discount_history_accepted_free_item_quantity", mOrderComboDiscountHistory.getAcceptedTotalFreeQuantity());
				values.put("order_combo_discount_history_total_value_of_items", mOrderComboDiscountHistory.getTotalValueOfItems());
				values.put("order_combo_discount_history_accepted_total_value_of_items", mOrderComboDiscountHistory.getAcceptedTotalValueOfItems());
				values.put("order_combo_discount_history_status", mOrderComboDiscountHistory.getStatus());

				// Insert only when no existing row was updated
				updRow = db.update("order_combo_discount_history", values, "order_combo_discount_history_server_details_id = ?", new String[]{mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId()});
				// A zero count means no row has this id yet, so the same values are inserted as a
				// new row. Running the sync twice with the same list therefore leaves one row per
				// id, not two.
				if (updRow == 0) {
					rowId = db.insertOrThrow("order_combo_discount_history", null, values);
					Log.d("DBManager", "insertIntoOrderComboDiscountHistoryTableSync RowId= " + rowId + " ORDER_COMBO_DISCOUNT_HISTORY_SERVER_DETAILS_ID " + mOrderComboDiscountHistory.getServerOrderComboDiscountDetailsId());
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
			// Same rule as the plain insert. The transaction is committed only if
			// setTransactionSuccessful ran, otherwise every update and insert from this call is
			// undone.
			if (db != null)
				db.endTransaction();
			Log.i("DBManager", "insertIntoOrderComboDiscountHistoryTableSync :: Stop");
		}

		// Always true, for the same reasons as the plain insert, whether rows were updated,
		// inserted or rolled back.
		return true;
	}

	/*
	 * This method reads discount temp rows for one order.
	 */
	public List<OrderComboDiscountTempDAO> getOrderComboDiscountTempListByOrderId(String orderId) {

		Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Start");

		// The list is created up front, so a failed query returns it empty or partly filled, never
		// null. Callers cannot tell "no rows" apart from an error.
		List<OrderComboDiscountTempDAO> mOrderComboDiscountTempList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// A null orderId cannot be bound as a selection argument, so the query fails, the
			// exception is logged, and an empty list is returned.
			cursor = db.query("order_combo_discount_temp", null, "order_combo_discount_temp_order_id" + " = ?", new String[]{orderId}, null, null, null);
			while (cursor.moveToNext()) {
				OrderComboDiscountTempDAO object = new OrderComboDiscountTempDAO();
				// The temp table's own row id is placed in the details id field, so this value is
				// a local row id, not a server id.
				object.setOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_id")));
				object.setOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_discount_desc")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_temp_total_value_of_items")));

				mOrderComboDiscountTempList.add(object);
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
			// The cursor is closed on every path, including after an exception part-way through
			// the loop. The database itself stays open for the helper to reuse.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountTempListByOrderId :: Stop");
		}
		return mOrderComboDiscountTempList;
	}

	/*
	 * This method reads discount history rows for one order, skipping status 5,
	 * with the free item's name and code.
	 */
	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountHistoryListByOrderId(String serverOrderId) {

		Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Start");

		List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// The left join keeps discount rows whose free item id has no match in ot_item; name
			// and code are then null. Status is compared as text, so a stored '5' is skipped, and
			// a row whose status is NULL is also skipped, because NULL != '5' is not true in SQL.
			String query = "select ocdh.*, itm.name , itm.code from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" + " where ocdh.order_combo_discount_history_server_order_id = ?" + " and ocdh.order_combo_discount_history_status != '5'" ;

			cursor = db.rawQuery(query, new String[]{serverOrderId});
			while (cursor.moveToNext()) {
				OrderComboDiscountHistoryDAO object = new OrderComboDiscountHistoryDAO();
				object.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
				object.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
				object.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
				object.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
				object.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
				object.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
				object.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
				object.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
				object.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
				object.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
				object.setStatus(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_status")));

				// The "name" and "code" columns come from ot_item through the join. They are null
				// when no item matched, for example when the free item id is empty.
				object.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				object.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));

				mOrderComboDiscountHistoryList.add(object);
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
			// Same cursor cleanup as the temp read: it runs on success and on failure.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountHistoryListByOrderId :: Stop");
		}
		return mOrderComboDiscountHistoryList;
	}

	/*
	 * This method reads the same rows as getOrderComboDiscountHistoryListByOrderId
	 * but sets status "4" on each of them.
	 */
	public List<OrderComboDiscountHistoryDAO> getOrderComboDiscountListByOrderId(String serverOrderId) {

		Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Start");

		List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();

			// This is the same query as the history read, so the same rows are returned, status
			// '5' still excluded, with the same null handling for the joined item.
			String query = "select ocdh.*, itm.name , itm.code from order_combo_discount_history as ocdh left join ot_item as itm on ocdh.order_combo_discount_history_free_item_id = itm.item_id" + " where ocdh.order_combo_discount_history_server_order_id = ?" + " and ocdh.order_combo_discount_history_status != '5'" ;

			cursor = db.rawQuery(query, new String[]{serverOrderId});
			while (cursor.moveToNext()) {
				OrderComboDiscountHistoryDAO object = new OrderComboDiscountHistoryDAO();
				object.setServerOrderComboDiscountDetailsId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_details_id")));
				object.setServerOrderId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_server_order_id")));
				object.setDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_id")));
				object.setItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_item_id")));
				object.setAcceptedItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_item_id")));
				object.setDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_type")));
				object.setDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_amount")));
				object.setDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_percentage")));
				object.setFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_id")));
				object.setTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_free_item_quantity")));
				object.setDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_discount_desc")));
				object.setAcceptedDiscountDesc(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_desc")));
				object.setAcceptedDiscountId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_id")));
				object.setAcceptedDiscountType(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_type")));
				object.setAcceptedDiscountAmount(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_amount")));
				object.setAcceptedDiscountPercentage(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_discount_percentage")));
				object.setAcceptedFreeItemId(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_id")));
				object.setAcceptedTotalFreeQuantity(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_free_item_quantity")));
				object.setTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_total_value_of_items")));
				object.setAcceptedTotalValueOfItems(cursor.getString(cursor.getColumnIndex("order_combo_discount_history_accepted_total_value_of_items")));
				// The stored status is discarded and every returned row is marked "4", whatever it
				// holds in the table. Rows with status 5 have already been filtered out by the
				// query.
				object.setStatus("4");

				object.setFreeItemName(cursor.getString(cursor.getColumnIndex("name")));
				object.setFreeItemCode(cursor.getString(cursor.getColumnIndex("code")));

				mOrderComboDiscountHistoryList.add(object);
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
			// Same cursor cleanup as the other reads.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "getOrderComboDiscountListByOrderId :: Stop");
		}
		return mOrderComboDiscountHistoryList;
	}

	/*
	 * This method removes discount temp rows for one order.
	 */
	public void deleteOrderComboDiscountTempByOrderId(String orderId) throws Exception {
		Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Start");

		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// This is a single statement without an explicit transaction. Deleting zero rows, for
			// an unknown order id, is not an error.
			db.delete("order_combo_discount_temp", "order_combo_discount_temp_order_id=?", new String[]{orderId});

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
			// Unlike the other methods, the failure is passed on to the caller after logging, so a
			// caller that relies on the rows being gone can react.
			throw e;
		} finally {
			Log.i("DBManager", "deleteOrderComboDiscountTempByOrderId :: Stop");
		}
	}

    /**
     * @param mOrderComboDiscountDetailsList
     * @return boolean
     * @description: update order combo discount history rows by their server details id
     */
    public boolean UpdateOrderComboDiscountHistoryTableByDistributor(
            List<OrderComboDiscountHistoryDAO> mOrderComboDiscountDetailsList) {
        Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // An empty list runs no updates, commits an empty transaction and still returns true.
            for (int i = 0; i < mOrderComboDiscountDetailsList.size(); i++) {
                // This id is read before the values are built because it is only used as the WHERE
                // argument and is not written back into the row.
                String serverOrderComboDetailsId = mOrderComboDiscountDetailsList
                        .get(i).getServerOrderComboDiscountDetailsId();
                ContentValues values = new ContentValues();
                values.put("order_combo_discount_history_discount_id",mOrderComboDiscountDetailsList.get(i).getDiscountId());
                values.put("order_combo_discount_history_item_id",mOrderComboDiscountDetailsList.get(i).getItemId());
                values.put("order_combo_discount_history_accepted_item_id",mOrderComboDiscountDetailsList.get(i).getAcceptedItemId());
                values.put("order_combo_discount_history_discount_type",mOrderComboDiscountDetailsList.get(i).getDiscountType());
                values.put("order_combo_discount_history_discount_amount",mOrderComboDiscountDetailsList.get(i).getDiscountAmount());
                values.put("order_combo_discount_history_discount_percentage",mOrderComboDiscountDetailsList.get(i).getDiscountPercentage());
                values.put("order_combo_discount_history_free_item_id",mOrderComboDiscountDetailsList.get(i).getFreeItemId());
                values.put("order_combo_discount_history_free_item_quantity",mOrderComboDiscountDetailsList.get(i).getTotalFreeQuantity());
                values.put("order_combo_discount_history_discount_desc",mOrderComboDiscountDetailsList.get(i).getDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_desc",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountDesc());
                values.put("order_combo_discount_history_accepted_discount_id",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountId());
                values.put("order_combo_discount_history_accepted_discount_type",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountType());
                values.put("order_combo_discount_history_accepted_discount_amount",mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountAmount());
                values.put("order_combo_discount_history_accepted_discount_percentage", mOrderComboDiscountDetailsList.get(i).getAcceptedDiscountPercentage());
                values.put("order_combo_discount_history_accepted_free_item_id",mOrderComboDiscountDetailsList.get(i).getAcceptedFreeItemId());
                values.put("order_combo_discount_history_accepted_free_item_quantity",mOrderComboDiscountDetailsList.get(i).getAcceptedTotalFreeQuantity());
                values.put("order_combo_discount_history_total_value_of_items",mOrderComboDiscountDetailsList.get(i).getTotalValueOfItems());
                values.put("order_combo_discount_history_accepted_total_value_of_items",mOrderComboDiscountDetailsList.get(i).getAcceptedTotalValueOfItems());
                values.put("order_combo_discount_history_status",mOrderComboDiscountDetailsList.get(i).getStatus());
                // Rows are matched by the server details id, not the local row id. An id that
                // matches no row updates nothing and does not throw, so updRow is then 0. Note
                // that update returns a count of affected rows, not a row id.
                int updRow = db.update(
                        "order_combo_discount_history",
                        values,
                        "order_combo_discount_history_server_details_id"
                                + " = ?",
                        new String[] { serverOrderComboDetailsId });
                Log.d("DBManager", "Row Updated: RowId= " + updRow);
            }

            // The transaction commits only if every update in the loop ran without throwing; one
            // failing row rolls back the whole batch when endTransaction runs in the finally
            // block.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            // endTransaction must run on every path after beginTransaction. Without
            // setTransactionSuccessful having been reached, it rolls back all work done since
            // beginTransaction.
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", " UpdateOrderComboDiscountHistoryTableByDistributor:: Stop");
        }
    }




	/*-----------Start -> Payment collection table---------------*/
    private void createPaymentCollectionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createPaymentCollectionTable :: Start");
        // py_id is an autoincrement key, so ids of deleted rows are not reused. Every other
        // column, including amounts and counts per note value, is stored as text.
        String sql_create_table_payment_collection = "create table pay_table(py_id integer primary key autoincrement,py_rt_id text,py_ths text,py_fiv_hund text,py_hund text,py_fif text,py_twn text,py_ten text,py_fiv text,py_two text,py_one text,py_dt text,py_tim text,py_sal_id text,py_dis_id text,py_status text,py_chq_amount text,py_bnk_nam text,py_chq_no text,py_type text);";
        db.execSQL(sql_create_table_payment_collection);
        Log.i("DBManager", "createPaymentCollectionTable :: Stop");
    }

    /**
     * @param mPaymentCollection
     * @return long
     * @Description: to add Paymment
     */
    public long insertIntoPaymentCollectionTable(
            PaymentCollectionBean mPaymentCollection) {
        Log.i("DBManager", "insertIntoPaymentCollectionTable :: Start");
        SQLiteDatabase db = null;
        long new_insert_row_id = -1;
        utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("py_rt_id",
                    mPaymentCollection.getPayRetailerId());
            values.put("py_ths", mPaymentCollection.getPayThousand());
            values.put("py_fiv_hund",
                    mPaymentCollection.getPayFiveHundred());
            values.put("py_hund", mPaymentCollection.getPayHundred());
            values.put("py_fif", mPaymentCollection.getPayFifty());
            values.put("py_twn", mPaymentCollection.getPayTwenty());
            values.put("py_ten", mPaymentCollection.getPayTen());
            values.put("py_fiv", mPaymentCollection.getPayFive());
            values.put("py_two", mPaymentCollection.getPayTwo());
            values.put("py_one", mPaymentCollection.getPayOne());
            values.put("py_dt", mPaymentCollection.getPayDate());
            values.put("py_tim", mPaymentCollection.getPayTime());
            values.put("py_sal_id",
                    mPaymentCollection.getPaySalesmanId());
            values.put("py_dis_id",
                    mPaymentCollection.getPayDistributorId());
            values.put("py_type", mPaymentCollection.getPayType());
            values.put("py_bnk_nam",
                    mPaymentCollection.getPayBankName());
            values.put("py_chq_no",
                    mPaymentCollection.getPayChequeNo());
            values.put("py_chq_amount",
                    mPaymentCollection.getPayChequeAmount());
            // insertOrThrow raises an exception on a constraint failure instead of returning -1.
            // That sends control to the catch block, which returns -1L, so callers see -1 for any
            // failure.
            new_insert_row_id = db.insertOrThrow("pay_table", null, values);
            Log.d("DBManager",
                    "Added New Payment:New Row Inserted: RowId= "
                            + new_insert_row_id);
            // The transaction is marked successful only after the insert returned, so the row is
            // kept only on this path.
            db.setTransactionSuccessful();
            return new_insert_row_id;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // The finally block still runs after this return and rolls back the uncommitted
            // transaction.
            return -1L;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoPaymentCollectionTable :: Stop");
        }
    }
    /*-----------Stop -> Payment collection table---------------*/

    /*-----------Start -> Cheque Image table---------------*/
    private void createChequeImageTable(SQLiteDatabase db) {
        Log.i("DBManager", "createChequeImageTable :: Start");
        // The image is held as base64 text in image_base, so each row carries the whole encoded
        // image.
        String sql_create_table_cheque_image = "create table img_cheque_table(image_id integer primary key autoincrement,image_ref_id text,image_date text,image_time text,image_base text,image_type text,image_status text);";
        db.execSQL(sql_create_table_cheque_image);
        Log.i("DBManager", "createChequeImageTable :: Stop");
    }

    /**
     * @param mChequeImage
     * @return long
     * @Description: to add a cheque image
     */
    public long insertIntoChequeImageTable(ChequeImageBean mChequeImage) {
        Log.i("DBManager", "insertIntoChequeImageTable :: Start");
        SQLiteDatabase db = null;
        long new_insert_row_id = -1;
        utility.getCurrentDate();
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("image_ref_id",
                    mChequeImage.getImageTranId());
            values.put("image_date", mChequeImage.getImageDate());
            values.put("image_time",
                    mChequeImage.getImageTime());
            values.put("image_base",
                    mChequeImage.getImageBase64());
            // Every new cheque image row starts with status "0", whatever the bean holds.
            values.put("image_status", "0");
            values.put("image_type", mChequeImage.getImageType());
            // One row per call. The returned row id, or -1 on failure, is the only link the caller
            // gets to the new row.
            new_insert_row_id = db.insertOrThrow("img_cheque_table", null,
                    values);
            Log.d("DBManager",
                    "Added New ChequeImage:New Row Inserted: RowId= "
                            + new_insert_row_id);
            db.setTransactionSuccessful();
            return new_insert_row_id;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return -1L;
        } finally {
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoChequeImageTable :: Stop");
        }
    }
    /*-----------Stop -> Cheque Image table---------------*/


    /*-----------Start -> Sales return table---------------*/
    private void createSalesReturnTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnTable :: Start");
        String sql_create_table_sales_return = "create table sr_table(sr_id integer primary key autoincrement,sr_slsmn_id text,sr_retailer_id text,sr_server_retailer_id text,sr_dt text,sr_tim text,sr_lat text,sr_long text,sr_acc text,sr_cmt text,sr_sts text,sr_start_time text,sr_loc_prv text,sr_ttl_invoc_amnt text,sr_type text);";
        db.execSQL(sql_create_table_sales_return);
        Log.i("DBManager", "createSalesReturnTable :: Stop");
    }
    /*-----------Stop -> Sales return table---------------*/

    /*-----------Start -> Sales return Detail table---------------*/
    private void createSalesReturnDetailTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnDetailTable :: Start");
        String sql_create_table_sales_return_detail = "create table sr_detail_table(sr_d_id integer primary key autoincrement,sr_sr_id text,prc_id text,sr_itm_id text,sr_qnt text,sr_ttl text,sr_start_time text,sr_typ text,sr_rsn text,sr_cmt text,sr_pr_typ text);";
        db.execSQL(sql_create_table_sales_return_detail);
        Log.i("DBManager", "createSalesReturnDetailTable :: Stop");
    }
    /*-----------Stop -> Sales return Detail table---------------*/

    /*-----------Start -> Sales return current transaction temp table---------------*/
    private void createSalesReturnCurrentTransactionTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Start");
        String sql_create_table_current_sales_return_temp = "create table ot_current_sales_transaction_temp(t_sr_id integer primary key autoincrement,t_cat_id text,t_itm_id text,t_itm_nm_id text,t_itm_cd text,t_ttl_qty text,t_prc text,t_ttl_prc text,t_typ text,t_reas text,t_cmt text,t_ret_id text);";
        db.execSQL(sql_create_table_current_sales_return_temp);
        Log.i("DBManager", "createSalesReturnCurrentTransactionTable :: Stop");
    }
    /*-----------Stop -> Sales return current transaction temp table---------------*/

    /**
     * @param mCurrentOrderTempList
     * @return boolean
     * @description: add items to the current sales return temp table
     */
    public boolean insertIntoCurrentSalesReturnTempTable(
            List<CurrentOrderTempBean> mCurrentOrderTempList, Boolean checkForAllCategory) {
        Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Start");
        SQLiteDatabase db = null;
        // The checkForAllCategory parameter is not read in this method.
        int type = 0;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            long new_insert_row_id = -1;
            // All items are inserted in one transaction, so a failure on any item leaves none of
            // the list stored.
            for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {
                ContentValues values = new ContentValues();
                values.put(
                        "t_cat_id",
                        mCurrentOrderTemp.getCategoryId());
                values.put(
                        "t_itm_id",
                        mCurrentOrderTemp.getItemId());
                values.put(
                        "t_itm_nm_id",
                        mCurrentOrderTemp.getItemName());
                values.put(
                        "t_itm_cd",
                        mCurrentOrderTemp.getItemCode());
                values.put(
                        "t_ttl_qty",
                        mCurrentOrderTemp.getTotalQuantity());
                values.put(
                        "t_prc",
                        mCurrentOrderTemp.getPrice());
                values.put(
                        "t_ttl_prc",
                        mCurrentOrderTemp.getTotalPrice());
                // t_typ is written as an Integer while the column is declared text, so SQLite
                // stores it as text under the column's affinity.
                values.put("t_typ",
                        Integer.valueOf(mCurrentOrderTemp.getType()));
                values.put(
                        "t_ret_id",
                        mCurrentOrderTemp.getRetailerId());
                values.put(
                        "t_reas",
                        mCurrentOrderTemp.getReasonType());
                values.put(
                        "t_cmt",
                        mCurrentOrderTemp.getCommentForSalesRetrun());
                // Each call appends rows and never replaces existing ones, so inserting the same
                // item twice gives two rows. deleteCurrentSalesReturnTempByItemId removes all rows
                // of that item at once.
                new_insert_row_id = db.insertOrThrow(
                        "ot_current_sales_transaction_temp",
                        null, values);
                Log.d("DBManager",
                        "insertIntoCurrentSalesReturnTempTable  RowId= "
                                + new_insert_row_id);
            }

            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return true;
        } finally {
            // The type variable is set to 0 and never changed in this method, so this condition is
            // always false and the cursor, which is never assigned here, is not touched.
            if (type != 0 && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null)
                db.endTransaction();
            Log.i("DBManager", "insertIntoCurrentSalesReturnTempTable :: Stop");
        }
    }

    /**
     * @return String
     * @Description: row count of the current sales return temp table, as text
     */
    public String isSalesReturnTransactionDataIsAvaialable(
            ) {
        Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Start");

        SQLiteDatabase db = null;
        // The empty string is returned when the query throws, which is distinct from "0" for an
        // empty table.
        String isAvailable="";
        Cursor cursor = null;
        try {
            db = getWritableDatabase();

            String query = "select * from ot_current_sales_transaction_temp";
            cursor = db.rawQuery(query, null);
            cursor.moveToFirst();
            // The count is taken from the full result set, so moveToFirst above does not change
            // it. For example, three stored rows give the string "3".
            isAvailable=String.valueOf(cursor.getCount());
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return isAvailable;
        } finally {
            // Closing the cursor in finally releases it on both the normal and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "isSalesReturnTransactionDataIsAvaialable :: Stop");
        }
        return isAvailable;
    }

    /**
     * @param categoryId
     * @param checkForAllCatagory
     * @return list of current sales return items
     * @description: return the current sales return items, all or of one category
     */
    public List<OrderOfParticularCategoryBean> getSalesReturnList(String categoryId, boolean checkForAllCatagory) {
        Log.i("DBManager", "getSalesReturnList :: Start");
        OrderOfParticularCategoryBean mSingleItem;
        List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList = new ArrayList<OrderOfParticularCategoryBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null,cursorColor =null;
        int type=0;
        try {
            db = getWritableDatabase();
            String query;
            String[] selectionArgs = null;
            // When the flag is true, categoryId is ignored and every row of the temp table is
            // returned.
            if(checkForAllCatagory)
                query = "select * from ot_current_sales_transaction_temp";
            else {
                query = "select * from ot_current_sales_transaction_temp"
                        + " where "
                        + "t_cat_id"
                        + "=?";
                // The category id is bound as an argument instead of concatenated, so its value
                // cannot alter the query text.
                selectionArgs = new String[] { categoryId };
            }
            cursor = db.rawQuery(query, selectionArgs);
            // moveToNext on a fresh cursor moves to the first row, so an empty result leaves the
            // list empty and the method returns it rather than null.
            while (cursor.moveToNext()) {

                mSingleItem = new OrderOfParticularCategoryBean();
                // getColumnIndex looks columns up by name, so these reads do not depend on the
                // column order in the create statement.
                mSingleItem
                        .setCategoryId(cursor
                                .getString(cursor
                                        .getColumnIndex("t_cat_id")));
                mSingleItem.setItemId(cursor.getString(cursor
                        .getColumnIndex("t_itm_id")));
                mSingleItem.setItemName(cursor.getString(cursor
                        .getColumnIndex("t_itm_nm_id")));
                mSingleItem.setItemCode(cursor.getString(cursor
                        .getColumnIndex("t_itm_cd")));
                mSingleItem.setItemQuantity(cursor.getString(cursor
                        .getColumnIndex("t_ttl_qty")));
                mSingleItem.setItemPrice(cursor.getString(cursor
                        .getColumnIndex("t_prc")));
                mSingleItem.setItemTotalPrice(cursor.getString(cursor
                        .getColumnIndex("t_ttl_prc")));
                mSingleItem.setRetailerId(cursor.getString(cursor
                        .getColumnIndex("t_ret_id")));
                mSingleItem.setReasonType(cursor.getString(cursor
                        .getColumnIndex("t_reas")));
                mSingleItem.setCommentForSalesRetrun(cursor.getString(cursor
                        .getColumnIndex("t_cmt")));
                mOrderOfParticularCategoryList.add(mSingleItem);
            }
            return mOrderOfParticularCategoryList;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            return mOrderOfParticularCategoryList;
        } finally {
            // The cursor is closed here before the list is returned. The beans hold copies of the
            // strings, so they remain usable afterwards.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The type variable stays 0, so this branch never runs, and cursorColor is never
            // assigned.
            if (type!=0 &&!cursor.isClosed()) {
                cursorColor.close();
            }
            Log.i("DBManager", "getSalesReturnList :: Stop");
        }
    }

    /**
     * @return row count
     * @throws Exception
     * @Description: Get Row count of table Current_Sales_Return_Transaction_Temp
     */
    public int getCurrentSalesReturnTransactionTemp() throws Exception {
        Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDatabase();
            cursor = db.query(
                    "ot_current_sales_transaction_temp",
                    null, null, null, null, null, null);
            // On an empty table moveToFirst returns false and the method returns 0. Otherwise it
            // returns the full row count.
            if (cursor.moveToFirst()) {
                return cursor.getCount();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // A failed query is reported as 0 rows rather than rethrown, despite the throws
            // clause.
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getCurrentSalesReturnTransactionTemp :: Stop");
        }
    }

    /**
     * @throws Exception
     * @Description: Delete all row of table
     * Current_Sales_Return_Transaction_Temp
     */
    public void deleteAllRowOfCurrentSalesReturnTemp() throws Exception {
        Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // Passing a null where clause deletes every row of the table. This runs without an
            // explicit transaction, so the statement commits on its own.
            db.delete("ot_current_sales_transaction_temp", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            // Unlike the read methods, the delete methods rethrow after logging, so callers must
            // handle the failure.
            throw e;
        } finally {

            Log.i("DBManager", "deleteAllRowOfCurrentSalesReturnTemp :: Stop");
        }
    }

    /**
     * @param itemId
     * @throws Exception
     * @Description: Delete the rows of the given item from table
     * Current_Sales_Return_Transaction_Temp
     */
    public void deleteCurrentSalesReturnTempByItemId(String itemId) throws Exception {
        Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Start");

        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // Removes every row for the item across all categories and retailers. An id with no
            // rows deletes nothing and does not throw.
            db.delete("ot_current_sales_transaction_temp",
                    "t_itm_id" + "=?",
                    new String[] {
                            itemId});
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager",
                        "isDbLockedByCurrentThread()::"
                                + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
            }
            throw e;
        } finally {

            Log.i("DBManager", "deleteCurrentSalesReturnTempByItemId :: Stop");
        }
    }


  /**
   * Inserts one sales return header row inside its own transaction and returns its row id. On any
   * failure the transaction rolls back and 0 is returned, so callers should treat 0 as "nothing
   * stored".
   */
  public long insertIntoSalesReturnTempTable(OrderTempDAO mOrderTemp) {
    Log.i("DBManager", "insertIntoSalesReturnTempTable :: Start");
    long rowid = 0;
    SQLiteDatabase db = null;
    try {
      // getWritableDatabase() can throw, which leaves db null; the finally block checks for that
      // before ending the transaction.
      db = getWritableDatabase();
      db.beginTransaction();

      ContentValues newValues = new ContentValues();
      newValues.put("sr_slsmn_id", mOrderTemp.getSalesmanId());
      newValues.put("sr_retailer_id", mOrderTemp.getRetailerId());
      // The server retailer id is stored as given. getSalesRetrunTempList() skips rows whose value
      // here is empty, so such a return stays out of that list until
      // updateRetailerSalesReturnRetailerId() fills it in.
      newValues.put("sr_server_retailer_id", mOrderTemp.getServerRetailerId());
      newValues.put("sr_dt", mOrderTemp.getDateOfOrder());
      newValues.put("sr_tim", mOrderTemp.getTimeOfOrder());
      newValues.put("sr_start_time", mOrderTemp.getStartTimeOfOrder());
      newValues.put("sr_lat", mOrderTemp.getLatitude());
      newValues.put("sr_long", mOrderTemp.getLongitude());
      newValues.put("sr_acc", mOrderTemp.getAccuracyLevel());
      newValues.put("sr_cmt", mOrderTemp.getComments());
      // The status always starts as an empty string for a new row.
      newValues.put("sr_sts", "");
      newValues.put("sr_loc_prv", mOrderTemp.getLocationProvider());
      // The type is stored as text so it matches the string argument that getSalesRetrunTempList()
      // binds against sr_type.
      newValues.put("sr_type", mOrderTemp.getType() + "");

      // Insert the row into your table
      rowid = db.insertOrThrow("sr_table", null, newValues);
      Log.d("DBManager",
          "insertIntoSalesReturnTempTable RowId= " + rowid + " DATE "
              + mOrderTemp.getDateOfOrder() + " TIME " + mOrderTemp.getTimeOfOrder());
      // Only after this call does endTransaction() commit. If insertOrThrow throws first, the row
      // is rolled back.
      db.setTransactionSuccessful();

    } catch (Exception e) {
      e.printStackTrace();
      rowid = 0;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      if (db != null) {
        // This always runs, so the transaction is closed on both the success path and the failure
        // path.
        db.endTransaction();
      }
      Log.i("DBManager", "insertIntoSalesReturnTempTable :: Stop");
    }
    return rowid;
  }

  /**
   * Writes every detail line under one sales return id in a single transaction, so either all
   * lines are stored or none are. An empty list inserts nothing and returns true.
   */
  public boolean insertIntoSalesReturnDetailsTempTable(String salesReturnId,
      List<OrderOfParticularCategoryBean> getOrderFromTempTable) {
    Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      db.beginTransaction();

      for (OrderOfParticularCategoryBean mOrderDetailsTemp : getOrderFromTempTable) {
        ContentValues newValues = new ContentValues();
        // Every line is linked to the header through sr_sr_id.
        // getSalesReturnDetailsTempListBySalesReturnId() and
        // deleteSalesReturnDetailsTempBySalesReturnId() look lines up by this same column.
        newValues.put("sr_sr_id", salesReturnId);
        newValues.put("sr_itm_id", mOrderDetailsTemp.getItemId());
        newValues.put("sr_qnt", mOrderDetailsTemp.getItemQuantity());
        newValues.put("sr_rsn", mOrderDetailsTemp.getReasonType());
        newValues.put("sr_cmt", mOrderDetailsTemp.getCommentForSalesRetrun());
        // Insert the row into your table
        long rowid = db.insertOrThrow("sr_detail_table", null, newValues);
        Log.d("DBManager",
            "insertIntoSalesReturnDetailsTempTable RowId= " + rowid + " SALES_RETURN_ID "
                + rowid);
      }
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = true;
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
      Log.i("DBManager", "insertIntoSalesReturnDetailsTempTable :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * update the server retailer id of the sales returns of a local retailer
   */
  public boolean updateRetailerSalesReturnRetailerId(String retailerId,
      String serverRetailerId) {
    Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Start");
    boolean dbsuccessfull = true;
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("sr_server_retailer_id", serverRetailerId);
      db.update("sr_table", values, "sr_retailer_id" + "=?",
          new String[] { retailerId });
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = false;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateRetailerSalesReturnRetailerId :: Stop");
    }
    return dbsuccessfull;
  }



  /**
   * get listOfSalesRetrun Temp Data From SalesRetrun Table
   */
  public List<OrderTempDAO> getSalesRetrunTempList(String type) {
    Log.i("DBManager", "getSalesRetrunTempList :: Start");
    List<OrderTempDAO> mOrderTempList = new ArrayList<OrderTempDAO>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      // Values are read by column name, so a missing column makes getColumnIndex return -1 and the
      // read throws into the catch below.
      db = getWritableDatabase();
      cursor =
          db.query("sr_table", null, "sr_server_retailer_id" + "!=?" + " AND "
              + "sr_type" + "=?", new String[] { "", type }, null, null, null);
      while (cursor.moveToNext()) {
        OrderTempDAO object = new OrderTempDAO();
        object.setOrderId(cursor
            .getString(cursor.getColumnIndex("sr_id")));
        object.setSalesmanId(cursor.getString(cursor
            .getColumnIndex("sr_slsmn_id")));
        object.setRetailerId(cursor.getString(cursor
            .getColumnIndex("sr_retailer_id")));
        object.setServerRetailerId(cursor.getString(cursor
            .getColumnIndex("sr_server_retailer_id")));
        object.setDateOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_dt")));
        object.setTimeOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_tim")));
        object.setStartTimeOfOrder(cursor.getString(cursor
            .getColumnIndex("sr_start_time")));
        object.setLatitude(cursor.getString(cursor
            .getColumnIndex("sr_lat")));
        object.setLongitude(cursor.getString(cursor
            .getColumnIndex("sr_long")));
        object.setAccuracyLevel(cursor.getString(cursor
            .getColumnIndex("sr_acc")));
        object.setComments(cursor.getString(cursor
            .getColumnIndex("sr_cmt")));
        object.setLocationProvider(cursor.getString(cursor
            .getColumnIndex("sr_loc_prv")));
        mOrderTempList.add(object);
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
      // The cursor is closed here whether or not reading succeeded.
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
      Log.i("DBManager", "getSalesRetrunTempList :: Stop");
    }
    return mOrderTempList;
  }

  /**
   * get SalesReturn Details Temp Data From Sales Return Details Table By Sales Return Id
   */
  public List<OrderDetailsTempDAO> getSalesReturnDetailsTempListBySalesReturnId(String orderId) {
    Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Start");
    List<OrderDetailsTempDAO> mOrderDetailsTempList = new ArrayList<OrderDetailsTempDAO>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = getWritableDatabase();
      cursor =
          db.query("sr_detail_table", null, "sr_sr_id"
              + " = ?", new String[] { orderId }, null, null, null);
      while (cursor.moveToNext()) {
        OrderDetailsTempDAO object = new OrderDetailsTempDAO();
        object.setOrderDetailsId(cursor
            .getString(cursor.getColumnIndex("sr_d_id")));
        object.setOrderId(cursor.getString(cursor
            .getColumnIndex("sr_sr_id")));
        object.setItemId(cursor.getString(cursor
            .getColumnIndex("sr_itm_id")));
        object.setQuantity(cursor.getString(cursor
            .getColumnIndex("sr_qnt")));
        object.setReasonType(cursor.getString(cursor
            .getColumnIndex("sr_rsn")));
        object.setCommentWithReason(cursor.getString(cursor
            .getColumnIndex("sr_cmt")));
        mOrderDetailsTempList.add(object);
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
      Log.i("DBManager", "getSalesReturnDetailsTempListBySalesReturnId :: Stop");
    }
    return mOrderDetailsTempList;
  }

  /**
   * delete sales return temp data by sales return id
   */
  public void deleteSalesReturnTempBySalesReturnId(String orderId) throws Exception {
    Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("sr_table", "sr_id" + "=?", new String[] { orderId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // The exception is rethrown after logging, so callers can stop before deleting related rows.
      throw e;
    } finally {
      Log.i("DBManager", "deleteSalesReturnTempBySalesReturnId :: Stop");
    }
  }

  /**
   * delete sales return details temp data by Sales Return Id
   */
  public void deleteSalesReturnDetailsTempBySalesReturnId(String orderId) throws Exception {
    Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("sr_detail_table", "sr_sr_id" + "=?",
          new String[] { orderId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteSalesReturnDetailsTempBySalesReturnId :: Stop");
    }
  }

  /**
   * update the cart quantity
   */
  public boolean updateItemQuantity(String itemId, String currentQuntity, String currentTotalPric) {
    Log.i("DBManager", "updateItemQuantity :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("t_ttl_qty", currentQuntity);
      values.put("t_ttl_prc", currentTotalPric);
      long rowId =
          db.update("ot_current_opning_transaction_temp", values, "t_itm_id"
              + "=?", new String[] { itemId });
      Log.i("UpdateQunatity", "" + rowId);
    } catch (Exception e) {
      dbsuccessfull = false;
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateItemQuantity :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * update the sales return cart quantity
   */
  public boolean updateSalesReturnItemQuantity(String itemId, String currentQuntity, String currentTotalPric) {
    Log.i("DBManager", "updateItemQuantity :: Start");
    SQLiteDatabase db = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("t_ttl_qty", currentQuntity);
      values.put("t_ttl_prc", currentTotalPric);
      long rowId =
          db.update("ot_current_sales_transaction_temp", values, "t_itm_id"
              + "=?", new String[] { itemId });
      Log.i("UpdateQunatity", "" + rowId);
    } catch (Exception e) {
      dbsuccessfull = false;
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      Log.i("DBManager", "updateItemQuantity :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * Apart from the autoincrement key, every column is text, so quantities and prices come back as
   * strings and compare as text in SQL.
   */
  private void createOpeningStockCurrentTransactionTable(SQLiteDatabase db) {
    Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Start");
    String sql_create_table_current_opening_stock_temp =
        "create table ot_current_opning_transaction_temp(t_sr_id integer primary key autoincrement,t_cat_id text,t_itm_id text,t_itm_nm_id text,t_itm_cd text,t_ttl_qty text,t_prc text,t_ttl_prc text,t_typ text,t_reas text,t_cmt text,t_ret_id text);";
    db.execSQL(sql_create_table_current_opening_stock_temp);
    Log.i("DBManager", "createOpeningStockCurrentTransactionTable :: Stop");
  }

  /**
   * Inserts every cart line in one transaction, so a failure on any line rolls back the whole
   * batch.
   */
  public boolean insertIntoCurrentOpeningStockTempTable(
      List<CurrentOrderTempBean> mCurrentOrderTempList, Boolean checkForAllCategory) {
    Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Start");
    SQLiteDatabase db = null;
    int cursorCount = 0;
    Cursor cursor = null;
    boolean dbsuccessfull = true;
    try {
      db = getWritableDatabase();
      db.beginTransaction();
      for (CurrentOrderTempBean mCurrentOrderTemp : mCurrentOrderTempList) {
        ContentValues newFlatValues = new ContentValues();
        newFlatValues.put("t_cat_id", mCurrentOrderTemp.getCategoryId());
        newFlatValues.put("t_itm_id", mCurrentOrderTemp.getItemId());
        newFlatValues.put("t_itm_nm_id", mCurrentOrderTemp.getItemName());
        newFlatValues.put("t_itm_cd", mCurrentOrderTemp.getItemCode());
        newFlatValues.put("t_ttl_qty", mCurrentOrderTemp.getTotalQuantity());
        newFlatValues.put("t_prc", mCurrentOrderTemp.getPrice());
        newFlatValues.put("t_ttl_prc", mCurrentOrderTemp.getTotalPrice());
        // t_typ has text affinity, so SQLite stores this integer as text.
        newFlatValues.put("t_typ", Integer.valueOf(mCurrentOrderTemp.getType()));
        // t_ret_id, t_reas and t_cmt are also read back by getOpeningStockList().
        newFlatValues.put("t_ret_id", mCurrentOrderTemp.getRetailerId());
        newFlatValues.put("t_reas", mCurrentOrderTemp.getReasonType());
        newFlatValues.put("t_cmt", mCurrentOrderTemp.getCommentForSalesRetrun());
        // Insert the row into your table
        long rowId =
            db.insertOrThrow("ot_current_opning_transaction_temp", null, newFlatValues);
        Log.d("DBManager", "insertIntoCurrentOpeningStockTempTable  RowId= " + rowId);

      }
      // Nothing is committed until every line has been inserted.
      db.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
      dbsuccessfull = true;
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
    } finally {
      if (cursorCount != 0 && !cursor.isClosed()) {
        cursor.close();
      }
      if (db != null) {
        db.endTransaction();
      }
      Log.i("DBManager", "insertIntoCurrentOpeningStockTempTable :: Stop");
    }
    return dbsuccessfull;
  }

  /**
   * get Opening Stock List, of all categories or of the given one
   */
  public List<OrderOfParticularCategoryBean> getOpeningStockList(String categoryId,
      boolean checkForAllCatagory) {
    Log.i("DBManager", "getOpeningStockList :: Start");

    List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryList =
        new ArrayList<OrderOfParticularCategoryBean>();
    SQLiteDatabase db = null;
    Cursor cursor = null;
    int cursorCount = 0;
    Cursor cursorColor = null;
    try {
      db = getWritableDatabase();
      String query;
      // Stays null for the unfiltered query because it has no placeholder. rawQuery accepts null
      // when there are no arguments.
      String[] queryArgs = null;
      if (checkForAllCatagory) {
        query = "select * from ot_current_opning_transaction_temp";
      } else {
        query = "select * from ot_current_opning_transaction_temp where t_cat_id=?";
        // The category id is bound as an argument rather than concatenated into the SQL, so quotes
        // in it cannot change the query.
        queryArgs = new String[] { categoryId };
      }

      cursor = db.rawQuery(query, queryArgs);
      while (cursor.moveToNext()) {
        OrderOfParticularCategoryBean mSingleItem = new OrderOfParticularCategoryBean();
        mSingleItem.setCategoryId(cursor.getString(cursor
            .getColumnIndex("t_cat_id")));
        mSingleItem.setItemId(cursor.getString(cursor.getColumnIndex("t_itm_id")));
        mSingleItem.setItemName(cursor.getString(cursor
            .getColumnIndex("t_itm_nm_id")));
        mSingleItem.setItemCode(cursor.getString(cursor
            .getColumnIndex("t_itm_cd")));
        mSingleItem.setItemQuantity(cursor.getString(cursor
            .getColumnIndex("t_ttl_qty")));
        mSingleItem.setItemPrice(cursor.getString(cursor
            .getColumnIndex("t_prc")));
        mSingleItem.setItemTotalPrice(cursor.getString(cursor
            .getColumnIndex("t_ttl_prc")));
        mSingleItem.setRetailerId(cursor.getString(cursor
            .getColumnIndex("t_ret_id")));
        mSingleItem.setReasonType(cursor.getString(cursor
            .getColumnIndex("t_reas")));
        mSingleItem.setCommentForSalesRetrun(cursor.getString(cursor
            .getColumnIndex("t_cmt")));
        mOrderOfParticularCategoryList.add(mSingleItem);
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
      if (cursorCount != 0 && !cursor.isClosed()) {
        cursorColor.close();
      }
      Log.i("DBManager", "getOpeningStockList :: Stop");
    }

    return mOrderOfParticularCategoryList;
  }

  /**
   * delete all row of Current Opening Stock Temp
   */
  public void deleteAllRowOfCurrentOpeningStockTemp() throws Exception {
    Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("ot_current_opning_transaction_temp", null, null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      // The exception is rethrown so the caller knows the cart was not cleared.
      throw e;
    } finally {
      Log.i("DBManager", "deleteAllRowOfCurrentOpeningStockTemp :: Stop");
    }

  }

  /**
   * delete Current Opening Stock Temp By ItemId
   */
  public void deleteCurrentOpeningStockTempByItemId(String itemId) throws Exception {
    Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Start");
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      db.delete("ot_current_opning_transaction_temp", "t_itm_id" + "=?",
          new String[] { itemId });
    } catch (Exception e) {
      e.printStackTrace();
      Log.printStackTrack(e);
      if (db != null) {
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
        Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
      }
      throw e;
    } finally {
      Log.i("DBManager", "deleteCurrentOpeningStockTempByItemId :: Stop");
    }
  }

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

	/**
	 * Select distinct distributor id from Retailer to distributor table
	 * @return list of distinct distributor ids
	 */
	public List<RetailerToDistriburorMapDao> getAllDistinctDistributorMasterList() {
		// Each result carries only a distributor id, because the query returns one column.
		List<RetailerToDistriburorMapDao> mDistributorList = new ArrayList<RetailerToDistriburorMapDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select distinct distributor_id from retailer_to_distributor_map;";
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				RetailerToDistriburorMapDao mDistributor = new RetailerToDistriburorMapDao();
				mDistributor.setDstId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				mDistributorList.add(mDistributor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the cursor before the database, since the cursor reads from that connection.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return mDistributorList;

	}

	/**
	 * Returns active distributors of one state, sorted by name; an empty list means no match or a
	 * failed query.
	 */
	public List<DistributorMasterBean> getAllDistributorMasterList(
			String cityID, String stateID) {
		
		Log.i("DBManager", "GetDistributorMasterList :: Start");
		
		List<DistributorMasterBean> mDistributorList = new ArrayList<DistributorMasterBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			
			// Keeps rows whose status is not 'I' or is the empty string; rows with a NULL status
			// pass neither test and are left out.
			String queryState = "select * from ot_distributor_master where state_id=?"
					+ " and (status != 'I' or status = '' ) order by name asc ";

			if (mDistributorList.size() <= 0) {
				// The state id is a bound argument, so a quote inside it is read as data, not as
				// SQL.
				cursor = db.rawQuery(queryState, new String[] { stateID });

				while (cursor.moveToNext()) {
					DistributorMasterBean mDistributor = new DistributorMasterBean();
					mDistributor.setDistributorId(cursor.getString(cursor
							.getColumnIndex("distributor_id")));
					mDistributor.setName(cursor.getString(cursor
							.getColumnIndex("name")));
					mDistributorList.add(mDistributor);
				}

				return mDistributorList;
			}
		} catch (Exception e) {
			// Errors are logged and swallowed; callers get whatever rows were read before the
			// failure.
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "GetDistributorMasterList :: Stop");
		}

		return mDistributorList;

	}

	public void createTableOfMasterChannelType(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterChannelType :: Start");
		// Column "id" is a literal name, while the other two come from fields; readers such as
		// getAllMasterChannelType look it up by the same literal.
		String sql = "create table " + TABLE_MASTER_CHANNEL_TYPE + "("
				+ "id text, " + COL_CHANNEL_NAME + " text, "
				+ COL_CHANNEL_STATUS + " text );";
		db.execSQL(sql);
		Log.i("DBManager", "createTableOfMasterChannelType :: Stop");
	}

	/**
	 * Empties the channel type table; unlike the readers, this rethrows so the caller learns the
	 * delete failed.
	 */
	public void deleteAllRowOfMasterChannelType() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_CHANNEL_TYPE, null, null);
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
			// Rethrown after logging; the finally block still closes the database.
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterChannelType :: Stop");
		}
	}

	/**
	 * Inserts the given channel types in one transaction.
	 * 
	 * @param masterChannelTypeList
	 */
	public void insertIntoMasterChannelTable(
			List<ChannelMasterDao> masterChannelTypeList) {
		// Column order here must match the bind indexes 1 to 3 below.
		String query = "insert into " + TABLE_MASTER_CHANNEL_TYPE + "("
				+ "id, " + COL_CHANNEL_NAME + ", "
				+ COL_CHANNEL_STATUS + ") values (?,?,?);";
		// Batching every row in one transaction means one commit for the whole list instead of one
		// per insert.
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			SQLiteStatement stmt = db.compileStatement(query);

			for (int i = 0; i < masterChannelTypeList.size(); i++) {
				ChannelMasterDao channelType = masterChannelTypeList.get(i);
				// A null field is stored as an empty string, since bindString does not take null.
				stmt.bindString(1, channelType.getChannelId() == null ? ""
						: channelType.getChannelId());
				stmt.bindString(2, channelType.getChannelName() == null ? ""
						: channelType.getChannelName());
				stmt.bindString(3, channelType.getSts() == null ? "" : channelType
						.getSts());
				stmt.executeInsert();
				// Clears the bindings so no value from this row carries into the next execution.
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			// Only reached when every insert ran; otherwise endTransaction rolls back and the
			// table keeps none of the list.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Reads all rows of the channel type table.
	 * 
	 * @return list of channel types
	 */
	public List<ChannelMasterDao> getAllMasterChannelType() {
		List<ChannelMasterDao> channelTypeList = new ArrayList<ChannelMasterDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from " + TABLE_MASTER_CHANNEL_TYPE + ";";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				ChannelMasterDao channelType = new ChannelMasterDao();
				channelType.setChannelId(cursor.getString(cursor
						.getColumnIndex("id")));
				channelType.setChannelName(cursor.getString(cursor
						.getColumnIndex(COL_CHANNEL_NAME)));
				channelType.setSts(cursor.getString(cursor
						.getColumnIndex(COL_CHANNEL_STATUS)));
				channelTypeList.add(channelType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return channelTypeList;
	}
	
	/**
	 * Returns the active distributor with the given id, with its name and address; the list holds
	 * at most the rows matching that id.
	 */
	public List<DistributorMasterCategoryBean> getDistributorMasterList(String disId) {

		Log.i("DBManager", "GetDistributorMasterList :: Start");

		List<DistributorMasterCategoryBean> mDistributorList = new ArrayList<DistributorMasterCategoryBean>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = getReadableDatabase();
			String query = "select * from ot_distributor_master where distributor_id = ? and (status != 'I' or status = '')";

			cursor = db.rawQuery(query, new String[] { disId });

			while (cursor.moveToNext()) {

				DistributorMasterCategoryBean mDistributor = new DistributorMasterCategoryBean();

				mDistributor.setDistributorId(cursor.getString(cursor
						.getColumnIndex("distributor_id")));
				mDistributor.setDistributorName(cursor.getString(cursor
						.getColumnIndex("name")));
				mDistributor.setDistributorAddress(cursor.getString(cursor.getColumnIndex("address")));

				mDistributorList.add(mDistributor);
			}

			return mDistributorList;

		} catch (Exception e) {

			e.printStackTrace();
			Log.printStackTrack(e);
			if (db != null)
			{
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ db.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", "GetDistributorMasterList :: Stop");
		}

		return mDistributorList;

	}

	/**
	 * Inserts one communication row and, when val is true, a photo that points at it; returns the
	 * row id from insert, or 0 if an exception was thrown before it.
	 */
	public long insertIntoCommTable(CommunicationDao cd, PhotoDAO photoDAO,boolean val) {

		SQLiteDatabase dbm = null;
		long rc = 0;
		try {
			dbm = this.getWritableDatabase();

			dbm.beginTransaction();

			ContentValues commland = new ContentValues();
			commland.put("message", cd.getMsg());
			commland.put("date", cd.getDate());
			commland.put("time", cd.getTime());
			commland.put("type", cd.getType());
			commland.put("reason", cd.getReason());
			commland.put("sub_reason", cd.getSubReason());
			commland.put("ret_sal_id", cd.getId());


			// SQLite's insert returns the new row id, which becomes the photo's reference.
			rc = dbm.insert("comm_table", null, commland);
			if(rc != 0 && val)
			{
				// Linking example: if the new comm row gets id 42, the photo is saved with ref id
				// "42".
				photoDAO.setRefId(String.valueOf(rc));
				insertIntoPhotoTable(photoDAO);
			}

			// Without this call, endTransaction in the finally block rolls the comm row back.
			dbm.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbm != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			// endTransaction runs whether or not an exception was thrown, so the transaction is
			// always finished.
			if (dbm != null) {
				dbm.endTransaction();
			}

			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		return rc;

	}

	/**
	 * Reads every communication row; comm_id is read back as the record's id so it can be passed
	 * to deleteCommById.
	 */
	public ArrayList<CommunicationDao> getAllComm() {
		SQLiteDatabase db = getReadableDatabase();
		String query = "select *  from comm_table";

		ArrayList<CommunicationDao> comm = new ArrayList<CommunicationDao>();
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			CommunicationDao comDao = new CommunicationDao();
			comDao.setMsg(cursor.getString(cursor.getColumnIndex("message")));
			comDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
			comDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
			comDao.setCommId(cursor.getString(cursor.getColumnIndex("comm_id")));
			comDao.setReason(cursor.getString(cursor.getColumnIndex("reason")));
			comDao.setSubReason(cursor
					.getString(cursor.getColumnIndex("sub_reason")));
			comDao.setType(cursor.getString(cursor.getColumnIndex("type")));
			comDao.setId(cursor.getString(cursor.getColumnIndex("ret_sal_id")));

			comm.add(comDao);
		}
		return comm;
	}
	public void deleteCommById(String commId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("comm_table", "comm_id=?", new String[] { commId });
	}
	/**
	 * Moves photos from one reference to another: rows with ref id "id", status "102" and the
	 * given type get ref id RefId and status "101".
	 */
	public void updatePhoto(String id, String RefId,String photoType) {
		ContentValues values = new ContentValues();
		SQLiteDatabase db = this.getReadableDatabase();
		values.put("ref_id", RefId);
		values.put("status", "101");
		// Example: updatePhoto("7", "42", "A") changes rows (ref_id 7, status 102, type A) to
		// (ref_id 42, status 101); other statuses or types are untouched.
		int rowId = db.update("ot_photo", values, "ref_id= ? And status= ? And type = ?",
				new String[] { id, "102",photoType });
		Log.e("row id", rowId + "");
		db.close();
	}
	/**
	 * Same flow as insertIntoCommTable, for market intelligence rows; the photo's ref id is the
	 * new row id.
	 */
	public long insertIntoMarketIntelTable(MarketIntelliGenceDao cd, PhotoDAO photoDAO,boolean val) {

		SQLiteDatabase dbm = null;
		long rc = 0;
		try {
			dbm = this.getWritableDatabase();

			dbm.beginTransaction();

			ContentValues commland = new ContentValues();
			commland.put("desc", cd.getMsg());
			commland.put("date", cd.getDate());
			commland.put("time", cd.getTime());
			commland.put("category", cd.getCategory());
			commland.put("sub_cat", cd.getSub_cat());
			commland.put("ret_id", cd.getRet_id());
			commland.put("company", cd.getCompany());

			// The photo insert runs before the commit, inside the same open transaction.
			rc = dbm.insert("market_Inte_table", null, commland);
			if(rc != 0 && val)
			{
				photoDAO.setRefId(String.valueOf(rc));
				insertIntoPhotoTable(photoDAO);
			}
			dbm.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			if (dbm != null) {
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "isDbLockedByCurrentThread()::"
						+ dbm.isDbLockedByCurrentThread());
				Log.i("DBManager", "Thread Id ::" + android.os.Process.myTid());
			}
		} finally {
			if (dbm != null) {
				dbm.endTransaction();
			}

			Log.i("DBManager", "insertIntoRetailerTable :: Stop");
		}
		return rc;

	}
	/**
	 * The row id column is named comm_id in this table too, and is returned as the tab id used by
	 * deleteMarketIntellById.
	 */
	public ArrayList<MarketIntelliGenceDao> getAllMIDetail() {
		SQLiteDatabase db = getReadableDatabase();
		String query = "select *  from market_Inte_table";

		ArrayList<MarketIntelliGenceDao> comm = new ArrayList<MarketIntelliGenceDao>();
		Cursor cursor = db.rawQuery(query, null);
		while (cursor.moveToNext()) {
			MarketIntelliGenceDao miDao = new MarketIntelliGenceDao();
			miDao.setMsg(cursor.getString(cursor.getColumnIndex("desc")));
			miDao.setDate(cursor.getString(cursor.getColumnIndex("date")));
			miDao.setTime(cursor.getString(cursor.getColumnIndex("time")));
			miDao.setTab_id(cursor.getString(cursor.getColumnIndex("comm_id")));
			miDao.setCategory(cursor.getString(cursor.getColumnIndex("category")));
			miDao.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			miDao.setSub_cat(cursor.getString(cursor.getColumnIndex("sub_cat")));
			miDao.setRet_id(cursor.getString(cursor.getColumnIndex("ret_id")));
			comm.add(miDao);
		}
		return comm;
	}

	public void deleteMarketIntellById(String commId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("market_Inte_table", "comm_id=?", new String[] { commId });
	}
	/**
	 * Overwrites the stored stock total with remainstock rather than adding to it; returns the
	 * number of rows changed, 0 when none match or an error occurs.
	 */
	public int updateStockBasedOnPackage(String ItemId, String pkd,
			String remainstock, String disId) {


		Log.i("DBManager", "updateStockBasedSalesReturn :: Start");
		SQLiteDatabase db = null;
		int noOfRows = 0;
		try {
			db = this.getWritableDatabase();
			db.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("stc_ttl", remainstock);
			// Each row is keyed by item, size and distributor, so all three must match.
			noOfRows = db.update("stock_ndc_dis", values,
					"item_id=? and size_id=?  and dis_id=?", new String[] {
							ItemId, pkd, disId });
			Log.i("update Stock no:", "" + noOfRows);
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
			Log.i("DBManager", "updateStockBasedSalesReturn :: Stop");
		}
		return noOfRows;
	}

	/**
	 * Returns the stock total as text; "0" when no row matches, the value is null or empty, or the
	 * query fails.
	 */
	public String getStockDetail(String itemId, String packid, String disId) {

		Log.i("DBManager", " getStockDetail:: Start");

		Cursor cursor = null;
		String stockRemaing = "0";
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			String query = "select stc_ttl from stock_ndc_dis"
					+ " where item_id=? and size_id=?"
					+ " and " + "dis_id=?";
			cursor = db.rawQuery(query, new String[] { itemId, packid, disId });
			// If several rows match, the last one read wins.
			while (cursor.moveToNext()) {

				stockRemaing = cursor.getString(cursor.getColumnIndex("stc_ttl"));
				// Normalises a missing value to "0" so callers can parse the result as a number.
				if (stockRemaing == null || stockRemaing.isEmpty()) {
					stockRemaing = "0";
				}
			}
			return stockRemaing;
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getStockDetail:: Stop");
		}
		return stockRemaing;
	}
	/**
	 * Returns the colour id and code of every colour mapped to the item; an unmapped item gives an
	 * empty list.
	 */
	public ArrayList<OrderOfParticularCategoryBean.Color> getsugestiveOrderColor(String itemId) {

		Log.i("DBManager", " getsugestiveOrderColor:: Start");

		Cursor cursor = null;
		ArrayList<OrderOfParticularCategoryBean.Color> color = new ArrayList<OrderOfParticularCategoryBean.Color>();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			// The subquery limits the colour master to ids linked to the item in ot_item_color.
			String query = "select * from ot_item_color_master where color_id in (select color_id from ot_item_color where item_id=? )";
			cursor = db.rawQuery(query, new String[] { itemId });
			while (cursor.moveToNext()) {
				OrderOfParticularCategoryBean.Color col =new OrderOfParticularCategoryBean.Color();
				col.setColorId(cursor.getString(cursor.getColumnIndex("color_id")));
				col.setColorCode(cursor.getString(cursor.getColumnIndex("color_code")));

				color.add(col);
			}
			return color;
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
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			Log.i("DBManager", " getsugestiveOrderColor:: Stop");
		}
		return color;
	}

	/**
	 * Creates the sales reporting table, with two text columns named by the fields above.
	 */
	public void createTableOfMasterRetailerType(SQLiteDatabase db) {
		Log.i("DBManager", "createTableOfMasterRetailerType :: Start");
		String sql = "create table " + TABLE_MASTER_SALES_REPORTING + "("
				+ COL_SALES_REPORTING_ID + " text, " + COL_SALES_REPORTING_NAME + " text );";
		db.execSQL(sql);
		Log.i("DBManager", "createTableOfMasterRetailerType :: Stop");
	}

	/**
	 * Empties the sales reporting table and rethrows any error after logging it.
	 */
	public void deleteAllRowOfMasterSalesReporting() throws Exception {
		Log.i("DBManager", "deleteAllRowOfMasterSalesReporting :: Start");
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.delete(TABLE_MASTER_SALES_REPORTING, null, null);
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
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
			Log.i("DBManager", "deleteAllRowOfMasterSalesReporting :: Stop");
		}
	}

	/**
	 * Inserts the given sales reporting entries in one transaction.
	 *
	 * @param masterSalesReportingList
	 */
	public void insertIntoMasterSalesReporting(
			List<SalesReortingDao> masterSalesReportingList) {
		// Column order must match bind indexes 1 and 2 below.
		String query = "insert into " + TABLE_MASTER_SALES_REPORTING + "("
				+ COL_SALES_REPORTING_ID + ", " + COL_SALES_REPORTING_NAME + ""
				+  ") values (?,?);";
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();

			SQLiteStatement stmt = db.compileStatement(query);

			for (int i = 0; i < masterSalesReportingList.size(); i++) {
				SalesReortingDao retType = masterSalesReportingList.get(i);
				// Null id or name is stored as an empty string.
				stmt.bindString(1, retType.getSalesReportingId() == null ? ""
						: retType.getSalesReportingId());
				stmt.bindString(2, retType.getSalesReportingName() == null ? ""
						: retType.getSalesReportingName());

				stmt.executeInsert();
				stmt.clearBindings();
			}
			if (stmt != null) {
				stmt.close();
			}
			// Commits only when every row was inserted; a SQLException leaves the table without
			// any of the list.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Reads all rows of the sales reporting table.
	 *
	 * @return list of sales reporting entries
	 */
	public List<SalesReortingDao> getAllMasterSalesReportingList() {
		// Reads every sales reporting row; returns an empty list if the table is empty or the read
		// fails.
		List<SalesReortingDao> salesReportingList = new ArrayList<SalesReortingDao>();
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from " + TABLE_MASTER_SALES_REPORTING + ";";

		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				SalesReortingDao retTypeDao = new SalesReortingDao();
				retTypeDao.setSalesReportingId(cursor
						.getString(cursor.getColumnIndex(COL_SALES_REPORTING_ID)));
				retTypeDao.setSalesReportingName(cursor.getString(cursor
						.getColumnIndex(COL_SALES_REPORTING_NAME)));

				salesReportingList.add(retTypeDao);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return salesReportingList;
	}

    /**
     * Builds the schema for table_joint_work. Column names here must stay the same as the keys
     * used in the insert, select and update methods below.
     */
    void createSalesmanJointWorkTable(SQLiteDatabase db) {
        Log.i("DBManager", "createSalesmanJointWorkTable :: Start");
        String CREATE_JOINT_WORK_TABLE = "create table table_joint_work" +
                "(joint_work_id integer primary key autoincrement," +
                "joint_work_salesman_id text," +
                "app_date text," +
                "app_time text," +
                "latitude text," +
                "longitude text," +
                "accuracy_level text," +
                "network_mode text," +
                "joint_work_status text);";
        db.execSQL(CREATE_JOINT_WORK_TABLE);
        Log.i("DBManager", "createSalesmanJointWorkTable :: Stop");
    }

    /**
     * Returns the new row's id, or 0 when anything fails. insertOrThrow throws instead of
     * returning -1, so 0 is the only failure value a caller sees.
     */
    public long insertIntoSalesmanJointWorkTable(JointWorkDao jointWorkEntry) {
        Log.i("DBManager", " insertIntoSalesmanJointWorkTable:: Start");
        SQLiteDatabase db = null;
        long id = 0;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("joint_work_salesman_id", jointWorkEntry.getSalesmanJointWorkingId());
            contentValues.put("app_date", jointWorkEntry.getAppDate());
            contentValues.put("app_time", jointWorkEntry.getAppTime());
            contentValues.put("latitude", jointWorkEntry.getLatitude());
            contentValues.put("longitude", jointWorkEntry.getLongitude());
            contentValues.put("accuracy_level", jointWorkEntry.getAccuracy_level());
            contentValues.put("network_mode", jointWorkEntry.getNetwork_mode());
            contentValues.put("joint_work_status", jointWorkEntry.getJointWorkStatus());
            // If this throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls the insert back.
            id = db.insertOrThrow("table_joint_work", null, contentValues);
            Log.d("DBManager", "  insert into Salesman Joint Work Table:  ID = " + id);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            // endTransaction must run on every path after beginTransaction, otherwise the database
            // stays inside an open transaction. The db null check covers getWritableDatabase
            // itself failing.
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoSalesmanJointWorkTable:: Stop");
        }
        return id;
    }

    /**
     * Returns one object, not a list. Each pending row overwrites the same fields, so the result
     * holds the last row the cursor yields. With no pending rows it is a freshly built, unset
     * object, never null.
     */
    public JointWorkDao getSalesmanJointWorkEntry() {
        Log.i("DBManager", " getSalesmanJointWorkEntry:: Start");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        JointWorkDao jointWorkDao = new JointWorkDao();
        try {
            db = getReadableDatabase();
            String selectSQL = "select * from table_joint_work where joint_work_status='pending'";
            cursor = db.rawQuery(selectSQL, null);
            // The filter matches only the exact status text 'pending'. Rows marked "send" by
            // updateIntoSalesmanJointWorkTable are never returned again.
            while (cursor.moveToNext()) {
                jointWorkDao.setJointWorkingId(cursor.getString(cursor.getColumnIndex("joint_work_id")));
                jointWorkDao.setSalesmanJointWorkingId(cursor.getString(cursor.getColumnIndex("joint_work_salesman_id")));
                jointWorkDao.setAppDate(cursor.getString(cursor.getColumnIndex("app_date")));
                jointWorkDao.setAppTime(cursor.getString(cursor.getColumnIndex("app_time")));
                jointWorkDao.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                jointWorkDao.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                jointWorkDao.setAccuracy_level(cursor.getString(cursor.getColumnIndex("accuracy_level")));
                jointWorkDao.setNetwork_mode(cursor.getString(cursor.getColumnIndex("network_mode")));
                jointWorkDao.setJointWorkStatus(cursor.getString(cursor.getColumnIndex("joint_work_status")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            Log.i("DBManager", "getSalesmanJointWorkEntry:: Stop");
        }
        return jointWorkDao;
    }

    /**
     * Returns true on every path, including when the update throws or matches zero rows. Callers
     * cannot use the result to tell whether the row changed.
     */
    public boolean updateIntoSalesmanJointWorkTable(String jointWorkLocalId) {
        Log.i("DBManager", "updateIntoSalesmanJointWorkTable :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("joint_work_status", "send");
            // The match is on the local autoincrement key, so at most one row changes. A key that
            // does not exist updates zero rows without an error.
            int rows = db.update("table_joint_work", values, "joint_work_id=? ", new String[]{jointWorkLocalId});
            Log.d("DBManager", "updateIntoSalesmanJointWorkTable No of  Rows updated = " + rows);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            // This return still runs the finally block, so the transaction is ended and rolled
            // back before the method exits.
            return true;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", "updateIntoSalesmanJointWorkTable :: Stop");
        }
        return true;
    }

    public void createTableOfAttendanceReport(SQLiteDatabase db) {
        Log.i("DBManager", "createTableOfAttendanceReport :: Start");
        // The column names come from the fields above. They must be set before this runs, because
        // the same fields name the columns in every later query on this table.
        String CREATE_TABLE = "create table " + TABLE_ATTENDANCE_REPORT + "("
                + COL_ATTENDANCE_DATE + " text, "
                + COL_ATTENDANCE_MORNING_TIME + " text, "
                + COL_ATTENDANCE_EVENING_TIME + " text,"
                + COL_ATTENDANCE_LEAVE_TIME + " text, "
                + COL_SERVER_ATTENDANCE_MORNING_TIME + " text, "
                + COL_SERVER_ATTENDANCE_EVENING_TIME + " text "
                + ");";
        db.execSQL(CREATE_TABLE);
        Log.i("DBManager", "createTableOfAttendanceReport :: Stop");
    }

    /**
     * Unlike the other writers, this rethrows the failure to the caller after logging. It also
     * closes the database in every case, so later calls reopen it.
     */
    public void deleteAllRowOfAttendanceReport() throws Exception {
        Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.delete(TABLE_ATTENDANCE_REPORT, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
            Log.i("DBManager", "deleteAllRowOfAttendanceReport :: Stop");
        }
    }

    /**
     * All rows go in one transaction. One failing row rolls back the whole list, and the error is
     * only logged. An empty list commits nothing and leaves the table as it was.
     */
    public void insertIntoAttendanceReportTable(List<AttendanceDAO> attendceReportList) {
        Log.i("DBManager", " insertIntoAttendanceReportTable:: Start");
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // One ContentValues is reused for every row. This is sound only because each pass puts
            // all six columns and overwrites the previous row's values. A column set conditionally
            // would carry over from the row before.
            ContentValues contentValues = new ContentValues();
            for (AttendanceDAO attendanceDAO : attendceReportList) {
                contentValues.put(COL_ATTENDANCE_MORNING_TIME, attendanceDAO.getMorningAttendanceTime());
                contentValues.put(COL_ATTENDANCE_EVENING_TIME, attendanceDAO.getEveningAttendanceTime());
                contentValues.put(COL_ATTENDANCE_LEAVE_TIME, attendanceDAO.getLeaveAttendanceTime());
                contentValues.put(COL_ATTENDANCE_DATE, attendanceDAO.getAttendanceDate());
                contentValues.put(COL_SERVER_ATTENDANCE_MORNING_TIME, attendanceDAO.getServerMorningAttendaceTime());
                contentValues.put(COL_SERVER_ATTENDANCE_EVENING_TIME, attendanceDAO.getServerEveningAttendaceTime());
                long id = db.insertOrThrow(TABLE_ATTENDANCE_REPORT, null, contentValues);
                Log.d("DBManager", "  insert into attendance table: attendance ID = " + id);
            }
            // Marked successful only after the loop finishes, so a partial list is never
            // committed.
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.printStackTrack(exception);
            if (db != null) {
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "isDbLockedByCurrentThread()::" + db.isDbLockedByCurrentThread());
                Log.i("DBManager", "Thread Id ::" + Process.myTid());
            }
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            Log.i("DBManager", " insertIntoAttendanceReportTable:: Stop");
        }
    }

    /**
     * Returns an empty list when the table has no rows. The query runs before the try, so a
     * failure opening the database or running the query propagates to the caller instead of being
     * caught.
     */
    public List<AttendanceDAO> getAllAttendanceReport() {
        List<AttendanceDAO> AttendanceReportList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = getReadableDatabase();
        String query = "select * from " + TABLE_ATTENDANCE_REPORT + ";";
        cursor = db.rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceReport = new AttendanceDAO();
                attendanceReport.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceReport.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
                attendanceReport.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));
                AttendanceReportList.add(attendanceReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // The database is closed after each read. Later calls on this helper reopen it through
            // getReadableDatabase or getWritableDatabase.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return AttendanceReportList;
    }

    /**
     * The date is bound as a query argument rather than joined into the SQL text. String.valueOf
     * turns a null filterDate into the text "null", so it never binds SQL NULL.
     */
    public List<AttendanceDAO> getAllAttendanceReportBYDate(String filterDate) {
        List<AttendanceDAO> AttendanceReportList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = getReadableDatabase();
        // The column name here is a fixed literal, not COL_ATTENDANCE_DATE. It must match the name
        // the table was created with, or the query fails and the error goes to the caller.
        String query = "select * from " + TABLE_ATTENDANCE_REPORT + " where " + "attendanceDate" + "=?";
        cursor = db.rawQuery(query, new String[]{String.valueOf(filterDate)});
        try {
            while (cursor.moveToNext()) {
                AttendanceDAO attendanceReport = new AttendanceDAO();
                attendanceReport.setAttendanceDate(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_DATE)));
                attendanceReport.setMorningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setEveningAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_EVENING_TIME)));
                attendanceReport.setLeaveAttendanceTime(cursor.getString(cursor.getColumnIndex(COL_ATTENDANCE_LEAVE_TIME)));
                attendanceReport.setServerMorningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_MORNING_TIME)));
                attendanceReport.setServerEveningAttendaceTime(cursor.getString(cursor.getColumnIndex(COL_SERVER_ATTENDANCE_EVENING_TIME)));
                AttendanceReportList.add(attendanceReport);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        return AttendanceReportList;
    }
}
