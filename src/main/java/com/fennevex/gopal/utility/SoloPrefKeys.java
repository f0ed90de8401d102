/*
 * Defines the string keys under which settings are stored: a registration id, a user id, a log
 * switch, one-time table flags and several last-update markers; there is no logic here.
 */
package com.fennevex.gopal.utility;

/**
 * This class holds names for all keys used in shared preferences.
 */
public class SoloPrefKeys {
	
	/**
	 * Only the string value is used as the stored key, not the constant name, so changing a value
	 * makes entries saved under the old text unreachable.
	 */
	public static final String KEY_GCM_REGISTRATION_ID = "registration_id";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_ENABLE_DISABLE_LOG = "EnableDisableLog2";
	public static final String KEY_UPDATE_ALL_ORDER_HISTORY_ROW = "updateAllOrderHistroyTableRow";
	public static final String KEY_CHECK_DISTRIBUTOR_STATUS_UPDATE = "distributorStatusUpdate";
	public static final String KEY_CLEAR_LAST_UPDATE  ="clearLastUpdate";
	public static final String KEY_CREATE_CHECK_POINT_TABLE  ="check_point_table_created";
	public static final String KEY_LAST_UPDATE_FILE_CATEGORY  ="lstupdateFileCategory";
	public static final String KEY_LAST_UPDATE_FILE  ="lstupdateFile";
	public static final String KEY_LAST_UPDATE_COLOR_MASTER  ="lstupdateColormaster";
	/**
	 * Some values, like this one, end in a suffix that the constant name lacks, so look up by
	 * value rather than by name.
	 */
	public static final String KEY_LAST_UPDATE_DISTRIBUTOR_STATE_WISE  ="lstupdateDistributorStateWise2";
	public static final String KEY_LAST_UPDATE_ALWNCE  ="alwnclastUpdateddate";
	public static final String KEY_LAST_UPDATE_TAG  ="TaglastUpdateddate";
	public static final String KEY_LAST_UPDATE_SCHEME  ="SchemelastUpdateddate";

}
