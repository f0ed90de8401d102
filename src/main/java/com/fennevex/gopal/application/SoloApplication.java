/*
 * Acts as the process-wide holder for session state and shared helpers. onCreate stores the
 * instance in a static field that getAppCtrl returns, installs a default uncaught-exception
 * handler, opens the default SharedPreferences into sp, sets up DBManager and SyncManager, sets
 * the log state from a preference, and copies URLs from an assets properties file into
 * URLUtility's static fields. Accessors come in two kinds: preference-backed ones write with
 * commit and re-read sp on every get, so their fields are only mirrors, while the rest keep values
 * in memory only and lose them when the process ends. The tracking-service helpers ask
 * ActivityManager whether a service is already running before starting or stopping it, and flip
 * one shared preference flag. Every preference-backed method uses sp, which is only assigned in
 * onCreate.
 */
package com.fennevex.gopal.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.gopal.dao.LatestApkVersionDetailsDAO;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.distance_tracking.DistanceTrackingService;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.errorhandling.UnCaughtException;
import com.fennevex.gopal.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.network.URLUtility;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.gopal.utility.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimerTask;

/**
 * The framework creates the single instance and calls onCreate before other components run, so
 * code elsewhere reaches this state through getAppCtrl rather than constructing the class.
 */
public class SoloApplication extends Application {

	/**
	 * The values of these keys are what is stored on disk, so changing a value orphans data
	 * already saved under the old key, while renaming a constant does not.
	 */
	public static final String PREF_KEY_SESSION_ID = "session_id";

	public static final String PREF_KEY_CITY_ID = "city_id";

	public static final String PREF_KEY_ROUTE_ID = "route_id";

	public static final String PREF_KEY_ROUTE_NAME = "route_name";

	public static final String PREF_KEY_SELECTED_RETAILER_ID = "selected_retailer_id";

	public static final String PREF_KEY_RETAILER_PAGE_TYPE = "retailer_page_type";

	public static final String PREF_KEY_APP_VER_NAME = "app_ver_name";

	public static final String PREF_KEY_SALESMAN_LOGGED_IN = "salesman_logged_in";

	public static final String PREF_KEY_LOCATION_SERVICE_START = "is_location_service_start";

	public static final String PREF_KEY_IS_APP_VERSION_AVAILABLE = "is_new_app_ver_available";

	public static final String PREF_KEY_EVENING_ATTENDANCE = "evening_attendance";

	public static final String PREF_KEY_MORNING_ATTENDANCE = "morning_attendance";

	public static final String PREF_KEY_NEW_RETAILER_SURVEY_STATUS = "new_retailer_survey_status";

	/**
	 * Despite its name, this key stores the stock last-update date used by getStockLastUpdateDate
	 * and setStockLastUpdateDate.
	 */
	public static final String PREF_KEY_STOCK = "stock_dist_ndc";

	public static final String PREF_KEY_MASTER_CATEGORY = "master_category";

	public static final String PREF_KEY_PARENT_CATEGORY_ID = "parent_cat";

	/**
	 * Stores the category margin string read and written by getCategoryMargin and
	 * setCategoryMargin.
	 */
	public static final String PREF_KEY_CATEGORY_MARGIN = "cat_mar";
	public static final String PREF_KEY_RET_MARGIN_LST_UPDATE_DATE = "ret_margin";
	public static final String PREF_KEY_FEATURE_LIST_SYNC = "feature_list_sync";
	public static final String PREF_KEY_SALESMAN_NAME = "salesman_name";
	public static final String PREF_KEY_SALESMAN_ID = "salesman_id";
	/**
	 * Written with today's date as a side effect of setSalesmanId and read back by
	 * getLastLoggedInDate.
	 */
	public static final String PREF_KEY_CURRENT_DATE = "current_date";
	public static final String PREF_KEY_SALESMAN_PHONE_NUMBER = "salesman_phone_number";
	public static final String PREF_KEY_RETAILER_DUE_AMOUNT ="ret_due_amt";
	/**
	 * Backs getLastCompleteSyncingDate and setLastCompleteSyncingDate.
	 */
	public static final String PREF_LAST_COMPLETE_SYNCING_DATE = "last_complete_syncing_date";
	
	
	/**
	 * These two keys are always written together by setLatestApkVersionDetails and read separately
	 * by the two download getters.
	 */
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_VERSION = "download_version";
	public static final String PREF_KEY_NEW_APP_DOWNLOADING_URL = "download_url";
	/**
	 * The only key this class also deletes, through clearServerID.
	 */
	public static final String PREF_KEY_APPLY_SERVERID = "serverID";

	/**
	 * Null until onCreate runs.
	 */
	private static SoloApplication _appObj;
	/**
	 * Can be reset through setDbManager, including to null; getDbManager then fetches a new
	 * instance.
	 */
	private DBManager dbManager;
	private String cityId;
	private String routeId;
	private String routeName;
	private RetailerLocationBean retailerlocationdata;
	// type of order being taken: route, adhoc or add new retailer
	private String typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	private String stateId;
	private String distributorId;
	/**
	 * Package-private and assigned only in onCreate, so the preference-backed accessors would fail
	 * with a NullPointerException if called before then.
	 */
	SharedPreferences sp;
	private String retailerId;

	/**
	 * These location fields live in memory only; each is null until its setter runs and is lost
	 * when the process restarts.
	 */
	private MyLocation salesReturnLocation;
	private MyLocation openingStockLocation;
	private MyLocation takeOrderLocation;
	private MyLocation noOrderLocation;
	private MyLocation jointWorkingLocation;
	private MyLocation surveyLocation;
	private MyLocation newRetailerLocation;
	private MyLocation attendanceLocation;
	private MyLocation distributorLocation;

	/*
	 * distributor id bound to a retailer that is being added
	 */
	private String retailerDistributorId;

	/* stores the time(in milliseconds) when the order was started. */
	private long orderTimerStartTime;
	/**
	 * Memory-only long timestamps that start at 0, so a 0 here means the matching setter has not
	 * run in this process.
	 */
	private long deliveryOrderTimerStartTime;
	private long openingStockTimerStartTime;
	private long salesReturnTimerStartTime;
	/**
	 * String forms of the start times, kept apart from the millisecond fields below; nothing here
	 * keeps the two forms in step.
	 */
	private String timeOfSalesReturnStart;
	private String timeOfOpeningStockStart;
	private long timeInMillisecondsOfTakeOrderStart;
	private long timeInMillisecondsOfNoOrderStart;
	private long timeInMillisecondsOfOpeningStockStart;
	private long timeInMillisecondsOfSalesReturnStart;
	private String timeOfTakeOrderStart;
	private String timeOfNoOrderStart;

	private long noOrderTimerStartTime;
	private long attendanceTimerStartTime;
	private long jointWorkingTimerStartTime;

	/**
	 * Memory-only running total that starts at 0 in each new process.
	 */
	private double tot_distance_travel = 0;
	private String appVerName;

	private String retailerName;
	private String retailerAddress;
	private String retailerContactPhone;
	private String retailerMarket;
	private String sessionId;

	/**
	 * Defaults to 0 until setSelectedRetailerPosition runs.
	 */
	private int selectedRetailerPosition;
	private String retailerSearchText;
	private MyLocationAppMain appMainLocation;
	private String registrationId;

	private String morningAttendance;
	private String eveningAttendance;
	private String newRetailerSurveyStatus;
	private String stockLastUpdateDate;
	private String masterCategoryLastUpdateDate;
	private String parentCategoryId;
	private String categoryMargin;
	private String selectedRetailerId;
	private boolean isFeatureListSynced;
	private String salesmanPhoneNumber;
	private String retailerDueAmountLastUpdateDate;
	/**
	 * Mirror of PREF_KEY_APPLY_SERVERID, refreshed by getServerID.
	 */
	private String _serverID;
	private String salesmanId;
	private String salesmanName;
	private boolean salesmanLoggedIn;
	private boolean isLocationServiceStart;
	private String retailerMarginLstDate;
	private String lastSyncDate;

	/**
	 * Held for callers to share; this class neither schedules nor cancels the task.
	 */
	private TimerTask timerTask;

	/**
	 * Set by setLatestApkVersionDetails; the download getters read preferences instead of this
	 * object.
	 */
	private LatestApkVersionDetailsDAO latestApkVersionDetails;
	/**
	 * Mirror of PREF_KEY_IS_APP_VERSION_AVAILABLE; its false initializer is replaced on the first
	 * call to isNewVersionAvailable.
	 */
	private boolean newVersionAvailable = false;

	/**
	 * Returns null if called before the framework has run onCreate.
	 */
	public static SoloApplication getAppCtrl() {
		return _appObj;
	}

	public MyLocation getSalesReturnLocation() {
		return salesReturnLocation;
	}

	public void setSalesReturnLocation(MyLocation salesReturnLocation) {
		this.salesReturnLocation = salesReturnLocation;
	}

	public MyLocation getOpeningStockLocation() {
		return openingStockLocation;
	}

	public void setOpeningStockLocation(MyLocation openingStockLocation) {
		this.openingStockLocation = openingStockLocation;
	}

	public long getDeliveryOrderTimerStartTime() {
		return this.deliveryOrderTimerStartTime;
	}

	public void setDeliveryOrderTimerStartTime(long deliveryOrderTimerStartTime) {
		this.deliveryOrderTimerStartTime = deliveryOrderTimerStartTime;
	}

	public long getTimeInMillisecondsOfSalesReturnStart() {
		return timeInMillisecondsOfSalesReturnStart;
	}

	public void setTimeInMillisecondsOfSalesReturnStart(
			long timeInMillisecondsOfSalesReturnStart) {
		this.timeInMillisecondsOfSalesReturnStart = timeInMillisecondsOfSalesReturnStart;
	}

	public long getTimeInMillisecondsOfOpeningStockStart() {
		return timeInMillisecondsOfOpeningStockStart;
	}

	public void setTimeInMillisecondsOfOpeningStockStart(
			long timeInMillisecondsOfOpeningStockStart) {
		this.timeInMillisecondsOfOpeningStockStart = timeInMillisecondsOfOpeningStockStart;
	}

	public long getSalesReturnTimerStartTime() {
		return salesReturnTimerStartTime;
	}

	public void setSalesReturnTimerStartTime(long salesReturnTimerStartTime) {
		this.salesReturnTimerStartTime = salesReturnTimerStartTime;
	}

	public long getOpeningStockTimerStartTime() {
		return openingStockTimerStartTime;
	}

	public void setOpeningStockTimerStartTime(long openingStockTimerStartTime) {
		this.openingStockTimerStartTime = openingStockTimerStartTime;
	}

	public String getTimeOfSalesReturnStart() {
		return timeOfSalesReturnStart;
	}

	public void setTimeOfSalesReturnStart(String timeOfSalesReturnStart) {
		this.timeOfSalesReturnStart = timeOfSalesReturnStart;
	}

	public String getTimeOfOpeningStockStart() {
		return timeOfOpeningStockStart;
	}

	public void setTimeOfOpeningStockStart(String timeOfOpeningStockStart) {
		this.timeOfOpeningStockStart = timeOfOpeningStockStart;
	}

	public String getRetailerDistributorId() {
		return retailerDistributorId;
	}

	public void setRetailerDistributorId(String retailerDistributorId) {
		this.retailerDistributorId = retailerDistributorId;
	}

	public double getTot_distance_travel() {
		return tot_distance_travel;
	}

	public void setTot_distance_travel(double tot_distance_travel) {
		this.tot_distance_travel = tot_distance_travel;
	}

	public String getAppVerName() {
		// Reads the stored preference on each call and returns "" when nothing was saved.
		appVerName = sp.getString(PREF_KEY_APP_VER_NAME, "");
		return appVerName;
	}

	public void setAppVerName(String app_ver_name) {
		// commit writes synchronously before the field is updated, so a later getAppVerName
		// returns the new value even after a process restart.
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_APP_VER_NAME, app_ver_name);
		ed.commit();

		this.appVerName = app_ver_name;
	}

	/**
	 * Replaced in onCreate by the map parsed from the assets file.
	 */
	HashMap<String, String> appUrlInfo = new HashMap<String, String>();
	/**
	 * Property names expected in app_info.properties; absent keys leave the matching URLUtility
	 * fields untouched.
	 */
	String BASE_URL_KEY = "base_url";
	String VERIFY_URL_KEY = "verify_url";

	@Override
	public void onCreate() {
		// Published before any other setup so that getAppCtrl returns this instance for the rest
		// of the process.
		_appObj = this;
		/* handle uncaught exception to avoid application crash */
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));

		//starting and initializing required services
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Runs after sp is assigned; getDbManager still refetches the manager lazily if the field
		// is later cleared.
		setDbManager(DBManager.getInstance(this));
		SyncManager.getInstance().initialize(this);

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		
		// A missing key enables logging, because the default equals "Log Enabled"; any stored
		// value other than that exact string disables it.
		String logStatus = sp.getString("EnableDisableLog2", "Log Enabled");
		if (logStatus.equals("Log Enabled")){
			
			Log.initializeLogState(true);
		}else{
			Log.initializeLogState(false);
		}
		//parsing and storing url information
		appUrlInfo = getAppUrlInfo("app_info.properties");
		// The suffix is appended with no separator, so the property must end with "/" to form a
		// path segment; a value of "X/" yields "X/services/" for BASE_URL and "X/" for the APK and
		// file URLs.
		if (appUrlInfo.containsKey(BASE_URL_KEY)) {
			URLUtility.BASE_URL = appUrlInfo.get(BASE_URL_KEY) + "services/";
			URLUtility.BASE_URL_APK = appUrlInfo.get(BASE_URL_KEY);
			URLUtility.BASE_FILE_URL = appUrlInfo.get(BASE_URL_KEY);
		}
		// Handled separately, so a file that supplies only verify_url still sets
		// BASE_URL_VERIFY_APP.
		if (appUrlInfo.containsKey(VERIFY_URL_KEY)) {
			URLUtility.BASE_URL_VERIFY_APP = appUrlInfo.get(VERIFY_URL_KEY);
		}
		// Called only after the preferences, managers, log state and URLs are set up.
		super.onCreate();

	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated process environments, so on a device this log
		// flush runs only in that setting.
		Log.endLogToSdcard();
		super.onTerminate();
	}

	public DBManager getDbManager() {
		// Lazily refetches the manager when the field is null, for example after
		// setDbManager(null).
		if (this.dbManager == null) {
			this.dbManager = DBManager.getInstance(this);
		}
		return dbManager;
	}

	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public String getSalesmanId() {
		// Re-read from preferences on each call; returns "" when no salesman id was saved.
		salesmanId = sp.getString(PREF_KEY_SALESMAN_ID, "");
		return salesmanId;

	}

	public void setSalesmanId(String id) {
		// The same editor is committed twice: first with the id alone, then with today's date
		// under PREF_KEY_CURRENT_DATE, so every id change also records the login date.
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_SALESMAN_ID, id);
		ed.commit();

		ed.putString(PREF_KEY_CURRENT_DATE, Utility.getTodayDate())
				.commit();
		this.salesmanId = id;
	}

	public String getLastLoggedInDate() {
		// Returns "" until setSalesmanId has run at least once.
		return sp.getString(PREF_KEY_CURRENT_DATE, "");
	}

	public String getSalesmanName() {
		salesmanName = sp.getString(PREF_KEY_SALESMAN_NAME, "");
		return salesmanName;

	}

	public void setSalesmanName(String name) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_SALESMAN_NAME, name);
		ed.commit();
		this.salesmanName = name;
	}

	public String getSalesmanPhoneNumber() {
		salesmanPhoneNumber = sp.getString(PREF_KEY_SALESMAN_PHONE_NUMBER, "");
		return salesmanPhoneNumber;
	}

	public void setSalesmanPhoneNumber(String phone_number) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_SALESMAN_PHONE_NUMBER, phone_number);
		ed.commit();

		this.salesmanPhoneNumber = phone_number;
	}

	public String getSessionId() {
		sessionId = sp.getString(PREF_KEY_SESSION_ID, "");
		return sessionId;

	}

	public void setSessionId(String sessionId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_SESSION_ID, sessionId);
		ed.commit();
		this.sessionId = sessionId;
	}

	public String getCityId() {
		cityId = sp.getString(PREF_KEY_CITY_ID, "");
		return cityId;

	}

	public void setCityId(String cityId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_CITY_ID, cityId);
		ed.commit();

		this.cityId = cityId;
	}

	public MyLocation getTakeOrderLocation() {
		return takeOrderLocation;
	}

	public void setTakeOrderLocation(MyLocation takeOrderLocation) {
		this.takeOrderLocation = takeOrderLocation;
	}

	public MyLocation getNoOrderLocation() {
		return noOrderLocation;
	}

	public void setNoOrderLocation(MyLocation noOrderLocation) {
		this.noOrderLocation = noOrderLocation;
	}

	public MyLocation getJointWorkingLocation() {
		return jointWorkingLocation;
	}

	public void setJointWorkingLocation(MyLocation jointWorkingLocation) {
		this.jointWorkingLocation = jointWorkingLocation;
	}

	public MyLocation getSurveyLocation() {
		return surveyLocation;
	}

	public void setSurveyLocation(MyLocation surveyLocation) {
		this.surveyLocation = surveyLocation;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public MyLocation getNewRetailerLocation() {
		return newRetailerLocation;
	}

	public void setNewRetailerLocation(MyLocation newRetailerLocation) {
		this.newRetailerLocation = newRetailerLocation;
	}

	public long getOrderTimerStartTime() {
		return orderTimerStartTime;
	}

	public void setOrderTimerStartTime(long orderTimerStartTime) {
		this.orderTimerStartTime = orderTimerStartTime;
	}

	public long getNoOrderTimerStartTime() {
		return noOrderTimerStartTime;
	}

	public void setNoOrderTimerStartTime(long noOrderTimerStartTime) {
		this.noOrderTimerStartTime = noOrderTimerStartTime;
	}

	public long getAttendanceTimerStartTime() {
		return attendanceTimerStartTime;
	}

	public void setAttendanceTimerStartTime(long attendanceTimerStartTime) {
		this.attendanceTimerStartTime = attendanceTimerStartTime;
	}

	public String getRouteId() {
		routeId = sp.getString(PREF_KEY_ROUTE_ID, "");
		// Like the other preference-backed getters, the cached field is overwritten here, so a
		// direct write to routeId never shows through.
		return routeId;

	}

	public void setRouteId(String routeId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_ROUTE_ID, routeId);
		ed.commit();
		this.routeId = routeId;
	}

	public String getRouteName() {
		routeName = sp.getString(PREF_KEY_ROUTE_NAME, "");
		return routeName;

	}

	public void setRouteName(String routeName) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_ROUTE_NAME, routeName);
		ed.commit();
		this.routeName = routeName;
	}

	public RetailerLocationBean getRetailerlocationdata() {
		return retailerlocationdata;
	}

	public void setRetailerlocationdata(RetailerLocationBean retailerlocationdata) {
		this.retailerlocationdata = retailerlocationdata;
	}

	public String getTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder() {
		// Returns "" when no page type has been stored.
		typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = sp.getString(
				PREF_KEY_RETAILER_PAGE_TYPE, "");
		return typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder;
	}

	public void setTypeRouteOrderOrAdhocOrderOrAddNewRetailerOrder(
			String type_route_order_or_adhoc_order_or_add_new_retailer_order) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_RETAILER_PAGE_TYPE,
				type_route_order_or_adhoc_order_or_add_new_retailer_order);
		ed.commit();
		this.typeRouteOrderOrAdhocOrderOrAddNewRetailerOrder = type_route_order_or_adhoc_order_or_add_new_retailer_order;
	}

	public String getStateId() {
		return stateId;
	}

	public void setStateId(String stateId) {
		this.stateId = stateId;
	}

	public String getRetailerName() {
		return retailerName;
	}

	public void setRetailerName(String retailerName) {
		this.retailerName = retailerName;
	}

	public String getRetailerAddress() {
		return retailerAddress;
	}

	public void setRetailerAddress(String retailerAddress) {
		this.retailerAddress = retailerAddress;
	}

	public String getRetailerContactPhone() {
		return retailerContactPhone;
	}

	public void setRetailerContactPhone(String retailerContactPhone) {
		this.retailerContactPhone = retailerContactPhone;
	}

	public String getRetailerMarket() {
		return retailerMarket;
	}

	public void setRetailerMarket(String retailerMarket) {
		this.retailerMarket = retailerMarket;
	}

	public String getDistributorId() {
		return distributorId;
	}

	public void setDistributorId(String distributorId) {
		this.distributorId = distributorId;
	}

	public int getSelectedRetailerPosition() {
		return selectedRetailerPosition;
	}

	public void setSelectedRetailerPosition(int selectedRetailerPosition) {
		this.selectedRetailerPosition = selectedRetailerPosition;
	}

	public long getTimeInMillisecondsOfTakeOrderStart() {
		return timeInMillisecondsOfTakeOrderStart;
	}

	public void setTimeInMillisecondsOfTakeOrderStart(
			long timeInMillisecondsOfTakeOrderStart) {
		this.timeInMillisecondsOfTakeOrderStart = timeInMillisecondsOfTakeOrderStart;
	}

	public long getTimeInMillisecondsOfNoOrderStart() {
		return timeInMillisecondsOfNoOrderStart;
	}

	public void setTimeInMillisecondsOfNoOrderStart(
			long timeInMillisecondsOfNoOrderStart) {
		this.timeInMillisecondsOfNoOrderStart = timeInMillisecondsOfNoOrderStart;
	}

	public String getTimeOfTakeOrderStart() {
		return timeOfTakeOrderStart;
	}

	public void setTimeOfTakeOrderStart(String timeOfTakeOrderStart) {
		this.timeOfTakeOrderStart = timeOfTakeOrderStart;
	}

	public String getTimeOfNoOrderStart() {
		return timeOfNoOrderStart;
	}

	public void setTimeOfNoOrderStart(String timeOfNoOrderStart) {
		this.timeOfNoOrderStart = timeOfNoOrderStart;
	}

	public String getRetailerSearchText() {
		return this.retailerSearchText;
	}

	public void setRetailerSearchText(String retailerSearchText) {
		this.retailerSearchText = retailerSearchText;
	}

	public MyLocationAppMain getAppMainLocation() {
		return appMainLocation;
	}

	public void setAppMainLocation(MyLocationAppMain appMainLocation) {
		this.appMainLocation = appMainLocation;
	}

	public MyLocation getDistributorLocation() {
		return distributorLocation;
	}

	public void setDistributorLocation(MyLocation distributorLocation) {
		this.distributorLocation = distributorLocation;
	}

	public String getRegistrationId() {
		// Uses an inline key, not a PREF_KEY constant, so both methods must keep the same literal.
		registrationId = sp.getString("registration_id", "");
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("registration_id", registrationId);
		ed.commit();
		this.registrationId = registrationId;
	}

	public MyLocation getAttendanceLocation() {
		return attendanceLocation;
	}

	public void setAttendanceLocation(MyLocation attendanceLocation) {
		this.attendanceLocation = attendanceLocation;
	}

	public String getMorningAttendance() {
		morningAttendance = sp.getString(PREF_KEY_MORNING_ATTENDANCE, "");
		return morningAttendance;
	}

	public void setMorningAttendance(String morningAttendance) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_MORNING_ATTENDANCE, morningAttendance);
		ed.commit();
		this.morningAttendance = morningAttendance;
	}

	public String getEveningAttendance() {
		eveningAttendance = sp.getString(PREF_KEY_EVENING_ATTENDANCE, "");
		return eveningAttendance;
	}

	public void setEveningAttendance(String eveningAttendance) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_EVENING_ATTENDANCE, eveningAttendance);
		ed.commit();
		this.eveningAttendance = eveningAttendance;
	}

	public String getNewRetailerSurveyStatus() {
		newRetailerSurveyStatus = sp.getString(
				PREF_KEY_NEW_RETAILER_SURVEY_STATUS, "");
		return newRetailerSurveyStatus;
	}

	public void setNewRetailerSurveyStatus(String newRetailerSurveyStatus) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_NEW_RETAILER_SURVEY_STATUS,
				newRetailerSurveyStatus);
		ed.commit();
		this.newRetailerSurveyStatus = newRetailerSurveyStatus;
	}

	public boolean isSalesmanLoggedIn() {
		// Defaults to false when the key has never been written.
		salesmanLoggedIn = sp.getBoolean(PREF_KEY_SALESMAN_LOGGED_IN, false);
		return salesmanLoggedIn;
	}

	public void setSalesmanLoggedIn(boolean isLoggedIn) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PREF_KEY_SALESMAN_LOGGED_IN, isLoggedIn);
		ed.commit();
		this.salesmanLoggedIn = isLoggedIn;
	}

	public boolean isLocationServiceStart() {
		// Defaults to false, so a fresh install reports the location service as not started.
		isLocationServiceStart = sp.getBoolean(PREF_KEY_LOCATION_SERVICE_START,
				false);
		return isLocationServiceStart;
	}

	public void setLocationServiceStart(boolean isLocationServiceStart) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PREF_KEY_LOCATION_SERVICE_START, isLocationServiceStart);
		ed.commit();
		this.isLocationServiceStart = isLocationServiceStart;
	}

	public TimerTask getTimerTask() {
		return this.timerTask;
	}

	public void setTimerTask(TimerTask timerTask) {
		this.timerTask = timerTask;
	}

	public String getLatestApkVersionDetailsOfDownloadingUrl() {
		return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_URL, "");
	}

	public String getLatestApkVersionDetailsOfDownloadingVersion() {
		return sp.getString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, "");
	}

	public void setLatestApkVersionDetails(LatestApkVersionDetailsDAO item) {

		// item must be non-null, since getVersion and getLink are called on it; the version is
		// committed first and the link second on the same editor.
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_NEW_APP_DOWNLOADING_VERSION, item.getVersion());
		ed.commit();

		ed.putString(PREF_KEY_NEW_APP_DOWNLOADING_URL, item.getLink());
		ed.commit();

		this.latestApkVersionDetails = item;
	}

	public boolean isNewVersionAvailable() {
		// Read from preferences, so a flag set in an earlier process survives a restart.
		newVersionAvailable = sp.getBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE,
				false);
		return newVersionAvailable;
	}

	public void setNewVersionAvailable(boolean newVersionAvailable) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PREF_KEY_IS_APP_VERSION_AVAILABLE, newVersionAvailable);
		ed.commit();
		this.newVersionAvailable = newVersionAvailable;
	}

	public String getStockLastUpdateDate() {
		stockLastUpdateDate = sp.getString(PREF_KEY_STOCK, "");
		return stockLastUpdateDate;
	}

	public void setStockLastUpdateDate(String stockLastUpdateDate) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_STOCK, stockLastUpdateDate);
		ed.commit();
		this.stockLastUpdateDate = stockLastUpdateDate;
	}

	public String getMasterCategoryLastUpdateDate() {
		masterCategoryLastUpdateDate = sp.getString(PREF_KEY_MASTER_CATEGORY,
				"");
		return masterCategoryLastUpdateDate;
	}

	public void setMasterCategoryLastUpdateDate(
			String masterCategoryLastUpdateDate) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_MASTER_CATEGORY, masterCategoryLastUpdateDate);
		ed.commit();
		this.masterCategoryLastUpdateDate = masterCategoryLastUpdateDate;
	}

	public String getParentCategoryId() {
		parentCategoryId = sp.getString(PREF_KEY_PARENT_CATEGORY_ID, "");
		return parentCategoryId;
	}

	public void setParentCategoryId(String parentCategoryId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_PARENT_CATEGORY_ID, parentCategoryId);
		ed.commit();
		this.parentCategoryId = parentCategoryId;
	}

	public String getCategoryMargin() {
		categoryMargin = sp.getString(PREF_KEY_CATEGORY_MARGIN, "");
		return categoryMargin;
	}

	public void setCategoryMargin(String categoryMargin) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_CATEGORY_MARGIN, categoryMargin);
		ed.commit();
		this.categoryMargin = categoryMargin;
	}

	public String getRetatilerMarginLastUpdateDate() {
		// Method name spelled as it stands; it reads the same key that
		// setRetailerMarginLastUpdateDate writes.
		retailerMarginLstDate = sp.getString(
				PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, "");
		return retailerMarginLstDate;
	}

	public void setRetailerMarginLastUpdateDate(String retailerMarginLstDate) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_RET_MARGIN_LST_UPDATE_DATE, retailerMarginLstDate);
		ed.commit();
		this.retailerMarginLstDate = retailerMarginLstDate;
	}

	public String getSelectedRetailerId() {
		selectedRetailerId = sp.getString(PREF_KEY_SELECTED_RETAILER_ID, "");
		return selectedRetailerId;
	}

	public void setSelectedRetailerId(String selectedRetailerId) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_SELECTED_RETAILER_ID, selectedRetailerId);
		ed.commit();
		this.selectedRetailerId = selectedRetailerId;
	}

	public boolean isFeatureAlreadySync() {
		// Defaults to false until setFeatureListSynced(true) has been committed.
		isFeatureListSynced = sp.getBoolean(PREF_KEY_FEATURE_LIST_SYNC, false);
		return isFeatureListSynced;
	}

	public void setFeatureListSynced(boolean isSynced) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(PREF_KEY_FEATURE_LIST_SYNC, isSynced);
		ed.commit();
		isFeatureListSynced = isSynced;
	}

	/**
	 * Loads a properties file from the APK's assets and copies each key and value into a plain
	 * map; if opening or parsing throws an IOException, the stack trace is printed and an empty
	 * map is returned, so onCreate leaves every URLUtility field at its default.
	 */
	HashMap<String, String> getAppUrlInfo(String fileName) {
		HashMap<String, String> props = new HashMap<String, String>();
		try {
			InputStream input = getAssets().open(fileName);
			Properties properties = new Properties();
			properties.load(input);
			input.close();
			Enumeration<Object> enuKeys = properties.keys();
			while (enuKeys.hasMoreElements()) {
				// The cast holds because Properties.load only stores String keys.
				String key = (String) enuKeys.nextElement();
				String value = properties.getProperty(key);
				props.put(key, value);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return props;
	}

	/**
	 * Asks ActivityManager for the running services, with Integer.MAX_VALUE as the upper bound,
	 * and returns true on the first whose component class name equals DistanceTrackingService's
	 * canonical name.
	 */
	public boolean isDistanceTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (DistanceTrackingService.class.getCanonicalName().equals(
					service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same scan as the distance check, matched against RealTimeLocationTrackingService instead.
	 */
	public boolean isLocationTrackingServiceServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (RealTimeLocationTrackingService.class.getCanonicalName()
					.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public void startDistanceTrackingService() {
		// Writes a log line to the SD card on every call, before the running check, and a second
		// line only when the service is actually started.
		WriteToSdCard mWriteToSdCard = new WriteToSdCard(this);
		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard(
					"Out side condition startDistanceTrackingService is called  ",
					Utility.getCurrentTime(), Utility.getTodayDate());
		}
		// Starting only when no instance is running keeps repeated calls, for example from several
		// attendance screens, from sending the service a second start request.
		if (!isDistanceTrackingServiceServiceRunning()) {
			if (mWriteToSdCard != null) {
				mWriteToSdCard
						.writeToSdCard(
								"In side condition startDistanceTrackingService is called  ",
								Utility.getCurrentTime(),
								Utility.getTodayDate());
			}
			Intent service = new Intent(this, DistanceTrackingService.class);
			// The interval is forwarded under the same key name it has in preferences; a missing
			// preference forwards "".
			service.putExtra("distance_submittimg_interval_time", sp.getString(
					"distance_submittimg_interval_time", ""));
			this.startService(service);
			// This flag is shared by both start methods and both stop methods, so stopping either
			// service sets it to false even if the other is still running.
			sp.edit().putBoolean("tracking_start_based_on_attendance", true)
					.commit();
		} else {
			Log.i("SoloApplication:",
					"Disatnce Tracking is already activited");
		}
	}

	public void startLocationTrackingService() {
		// Same guard as the distance service: it is started only if not running, and the location
		// interval preference is passed as an extra.
		if (!isLocationTrackingServiceServiceRunning()) {
			Intent service = new Intent(this,
					RealTimeLocationTrackingService.class);
			service.putExtra("location_submittimg_interval_time", sp
					.getString("location_submittimg_interval_time", ""));
			this.startService(service);
			sp.edit().putBoolean("tracking_start_based_on_attendance", true)
					.commit();
		} else {
			Log.i("SoloApplication:",
					"Location Tracking is already activited");
		}
	}

	public void stopDistanceTrackingService() {
		// Mirrors startDistanceTrackingService, with an SD-card log line before the running check
		// and another once the service is found running.
		WriteToSdCard mWriteToSdCard = new WriteToSdCard(this);
		if (mWriteToSdCard != null) {
			mWriteToSdCard.writeToSdCard(
					"Out side condition stopDistanceTrackingService is called  ",
					Utility.getCurrentTime(), Utility.getTodayDate());
		}
		if (isDistanceTrackingServiceServiceRunning()) {
			if (mWriteToSdCard != null) {
				mWriteToSdCard
						.writeToSdCard(
								"In side condition stopDistanceTrackingService is called  ",
								Utility.getCurrentTime(),
								Utility.getTodayDate());
			}
			// The service is stopped by component class, so any running instance is matched
			// regardless of the extras it was started with.
			this.stopService(new Intent(this, DistanceTrackingService.class));
			sp.edit().putBoolean("tracking_start_based_on_attendance", false)
					.commit();
			Log.i("SoloApplication:",
					"Disatnce Tracking has been stopped");
		} else {
			Log.i("SoloApplication:",
					"Disatnce Tracking is not activited");
		}
	}

	public void stopLocationTrackingService() {
		// Stops the location service only when it is found running; otherwise it only logs.
		if (isLocationTrackingServiceServiceRunning()) {
			this.stopService(new Intent(this,
					RealTimeLocationTrackingService.class));
			sp.edit().putBoolean("tracking_start_based_on_attendance", false)
					.commit();
			Log.i("SoloApplication:",
					"Location Tracking has been stopped");
		} else {
			Log.i("SoloApplication:",
					"Location Tracking is not activited");
		}
	}

	public String getRetailerDueAmountLastUpdateDate() {
		// Returns "" when the due-amount update date has never been stored.
		retailerDueAmountLastUpdateDate = sp.getString(
				PREF_KEY_RETAILER_DUE_AMOUNT, "");
		return retailerDueAmountLastUpdateDate;
	}

	public void setRetailerDueAmountLastUpdateDate(
			String retailerDueAmountLastUpdateDate) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_RETAILER_DUE_AMOUNT,
				retailerDueAmountLastUpdateDate);
		ed.commit();
		this.retailerDueAmountLastUpdateDate = retailerDueAmountLastUpdateDate;
	}

	public String getServerID() {
		// Refreshes the mirror field from preferences and returns "" if the key was removed or
		// never set.
		_serverID = sp.getString(PREF_KEY_APPLY_SERVERID, "");
		return _serverID;
	}

	public void setServerID(String id) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_KEY_APPLY_SERVERID, id);
		ed.commit();

		_serverID = id;
	}

	public void clearServerID() {
		// Removes only the preference; _serverID keeps its old value until the next getServerID
		// call, which then returns "".
		sp.edit().remove(PREF_KEY_APPLY_SERVERID).commit();
	}

	/**
	 * Memory-only start time for joint working, 0 until its setter runs.
	 */
	public long getJointWorkingTimerStartTime() {
		return jointWorkingTimerStartTime;
	}

	public void setJointWorkingTimerStartTime(long jointWorkingTimerStartTime) {
		this.jointWorkingTimerStartTime = jointWorkingTimerStartTime;
	}
	
	public String getLastCompleteSyncingDate() {
		// Re-read on each call, so it reflects setLastCompleteSyncingDate even though that setter
		// leaves lastSyncDate unchanged.
		lastSyncDate = sp.getString(PREF_LAST_COMPLETE_SYNCING_DATE, "");
		return lastSyncDate;
	}
	
	public void setLastCompleteSyncingDate(String lastSyncDate) {
		// Persists the date with a synchronous commit; only the getter refreshes the cached field.
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(PREF_LAST_COMPLETE_SYNCING_DATE, lastSyncDate);
		ed.commit();
	}
}
