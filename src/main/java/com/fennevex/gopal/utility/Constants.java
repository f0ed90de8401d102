/*
 * Shared static values: storage folder paths under external storage, feature key strings,
 * item-type codes, screen and result codes, and file-type codes. The storage paths are fixed when
 * the class is first loaded. Callers such as FileManager combine the relative folder names with
 * the base path, building File objects from SDCARD_BASE_URI and a relative name.
 */
package com.fennevex.gopal.utility;

import android.os.Environment;

import java.io.File;

public class Constants {

	/**
	 * Read once during class initialization, so the fields derived from it never see later changes
	 * to external storage.
	 */
	private static File storageRootPath = Environment.getExternalStorageDirectory();

	public static String SDCARD_BASE_URI = storageRootPath.getAbsolutePath(); 
	/**
	 * Absolute path built from the base; for example, a root of /storage/emulated/0 yields
	 * /storage/emulated/0/GPI/PresTemp/.
	 */
	public static String SDCARD_PATH_FILE_TEMP = SDCARD_BASE_URI + "/GPI/PresTemp/";

	/**
	 * Relative folder names with leading and trailing slashes, joined to the base through new
	 * File(parent, child). For example, /GPI/Photos/ under /storage/emulated/0 resolves to
	 * /storage/emulated/0/GPI/Photos.
	 */
	public static String SDCARD_URI_PHOTOS = "/GPI/Photos/";
	public static String SDCARD_URI_VIDEOS = "/GPI/Videos/";
	public static String SDCARD_URI_MAPS = "/GPI/Maps/";
	public static String SDCARD_URI_FILE = "/GPI/File/";
	public static String SDCARD_URI_APK = "/GPI/apk/";

	public static int TabletScreenSize10 = 552;
 
	public static int TabletScreenSize7 = 480;

	/**
	 * Feature keys are numeric strings, so comparisons must use equals on the exact text. The
	 * sequence skips 18, 31, 49, 50, 53 and 54.
	 */
	public static final String KEY_ROUTE = "1";
	
	public static final String KEY_ADD_RETAILER = "2";
	
	public static final String KEY_ADHOC_ORDER = "3";
	
	public static final String KEY_DASHBOARD_MESSAGES = "4";
	
	public static final String KEY_DASHBOARD_ATTANDANCE = "5";
	
	public static final String KEY_DEVIATION = "6";
	
	public static final String KEY_TARGET = "7";
	
	public static final String KEY_TADA = "8";
	
	public static final String KEY_FILES_AND_FOLDERS = "9";
	
	public static final String KEY_DISTRIBUTOR_LOGIN = "10";
	
	public static final String KEY_TAKE_ORDER_PARENT_CATEGORY = "11";
	
	public static final String KEY_TROUBLE_TICKET = "12";
	
	public static final String KEY_PHOTO_UPLOAD = "13";
	
	public static final String KEY_RETAILER_OPEN_ORDER = "14";
	
	public static final String KEY_RETAILER_SURVAY = "15";
	
	public static final String KEY_STOCK_BASED_ORDER = "16";
	
	public static final String KEY_REAL_TIME_TRACKING = "17";
	
	public static final String KEY_PHOTO_ORDER = "19";
	
	public static final String KEY_PHOTO_NO_ORDER = "20";
	
	public static final String KEY_PHOTO_SURVAY = "21";
	
	public static final String KEY_PHOTO_NEW_RETAILER = "22";
	
	public static final String KEY_PHOTO_MESSAGE = "23";
	
	public static final String KEY_PHOTO_ATTENDANCE = "24";
	
	public static final String KEY_PHOTO_CHEQUE = "25";
	
	public static final String KEY_PHOTO_SALES_RETURN = "26";
	
	public static final String KEY_CONTINUOUS = "27";
	
	public static final String KEY_TOUCH_POString_BASED = "28";
	
	public static final String KEY_STOCK_TAKING = "29";
	
	public static final String KEY_INCENTIVE = "30";
	
	public static final String KEY_SCHEME_OR_DISCOUNT = "32";
	
	public static final String KEY_PAYMENT_COLLECTION = "33";
	
	public static final String KEY_WITH_MARGIN = "34";
	
	public static final String KEY_SALES_RETURN = "35";
	
	public static final String KEY_TAKE_PHOTO_AND_SUBMIT = "36";
	
	public static final String KEY_TAKE_ORDER_CATEGORY = "37";

	public static final String KEY_ROUTE_LIST = "38";
	
	public static final String KEY_RETAILER_DETAILS = "39";
	
	public static final String KEY_RETIALER_TAKE_ORDER = "40";
	
	public static final String KEY_RETAILER_NO_ORDER = "41";
	
	public static final String KEY_RETAILER_ORDER_HISTORY = "42";
	
	public static final String KEY_SHOW_ON_MAP = "43";
	
	public static final String KEY_OPENING_STOCK = "44";
	
	public static final String KEY_EDIT_RETAILER = "45";
	
	public static final String KEY_ITEM_COLOR = "46";
	
	public static final String KEY_DISTANCE_TRACKING = "47";
	
	public static final String KEY_LOCATION_TRACKING = "48";
	
	public static final String KEY_COMPLAIN = "51";
	
	public static final String KEY_MARKET_INTELLIGENCE = "52";
	
	public static final String KEY_TODAY_REPORT = "55";
	
	public static final String KEY_JOINT_WORKING = "56";
	
	public static final int ITEM_TYPE_NORMAL = 1;
	
	public static final int ITEM_TYPE_FREE = 2;
	
	/**
	 * Shares the value 10001 with DASHBOARD, so a received code of 10001 matches both, and the two
	 * cannot be separate case labels in one switch.
	 */
	public static final int RESULT_CODE_REDIRCT = 10001;
	
	public static final int DASHBOARD= 10001; 
	
	/**
	 * The screen codes continue in steps of one up to DISTANCE_TRACKING at 10011.
	 */
	public static final int RETAILER= 10002;
	
	public static final int TAKEORDER= 10003;
	
	public static final int NOORDER= 10004;
	
	public static final int PAYMENTCOLLECTION= 10005;
	
	public static final int PARENTCAREGORY= 10006;
	

	public static final int ROUTERETAILER= 10007;

	public static final int ATTENDANCE= 10008;

	public static final int NEW_RETAILER_DETAILES= 10009;
	
	public static final int LOCATION_TRACKING= 10010;
	
	public static final int DISTANCE_TRACKING= 10011;
	
	/**
	 * File-type codes 1001 to 1010 reuse the numbers of ErrorCode's codes, so a bare int must be
	 * read in the context of the set it came from.
	 */
	public static final int PDF= 1001;
	
	public static final int PPT= 1002;
	
	public static final int EXCEL= 1003;
	
	public static final int WORD= 1004;
	
	public static final int IMAGE= 1005;
	
	public static final int AUDIO= 1006;
	
	public static final int VIDEO= 1007;
	
	public static final int TEXT= 1008;
	
	public static final int RTF= 1009;
	
	public static final int NOTFILE= 1010;
	
	
}
