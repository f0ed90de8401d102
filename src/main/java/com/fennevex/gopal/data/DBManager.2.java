package com.fennevex.gopal.data;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the column names and a few stored code values shared by the local SQLite tables. Each
 * string is stored in the schema of databases already on devices. Changing a value means existing
 * tables no longer match unless the schema version is raised and the upgrade path migrates them.
 */
public class DBManager extends SQLiteOpenHelper {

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

}
