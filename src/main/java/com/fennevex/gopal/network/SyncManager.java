/*
 * Keeps the app's local database and the server in step for the logged-in salesman, uploading rows
 * captured offline and downloading master and transactional data. Each download pairs a sync
 * method, which builds a request XML with a serializer and calls Connection, with a set method
 * that SAX-parses the reply, reads its status code and writes the parsed beans through DBManager.
 * In the download chains, 0 and 1005 both count as success and any other code stops the chain; the
 * upload steps stop on 1004 or 1001, and most set methods return 1007 when parsing or storing
 * throws. The single instance must be given the application through initialize before any sync.
 * dailySync and mannualSync run autoSyncSurvey first and then numbered tasks, whose progress is
 * kept in checkpoint tables and in transaction temp-id lists keyed by type strings such as "1" for
 * retailers, "2" for cities, "3" for distributors, "4" for categories and "5" for items.
 */
package com.fennevex.gopal.network;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.gopal.xmlserializer.CategoryRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.ItemColorManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.ItemMasterManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.PriceCityApplicableManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.PriceCityApplicableXMLSerializer;
import com.fennevex.gopal.xmlserializer.PriceMasterManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.RetailerRequestManualXmlSerializer;
import com.fennevex.gopal.xmlserializer.RetailerRequestXMLSerializer;
import java.util.List;
import android.content.Intent;
import android.preference.PreferenceManager;
import com.fennevex.gopal.XMLparsers.AllowanceHandler;
import com.fennevex.gopal.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;
import com.fennevex.gopal.XMLparsers.DistanceTrackSubmittingingDataHandler;
import com.fennevex.gopal.XMLparsers.GcmReplyMessageHandler;
import com.fennevex.gopal.dao.AllowanceDAONew;
import com.fennevex.gopal.dao.CommunicationDao;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.dao.MarketIntelliGenceDao;
import com.fennevex.gopal.dao.PhotoDAO;
import com.fennevex.gopal.dao.ResponseStatus;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.SurveyDAO;
import com.fennevex.gopal.distance_tracking.WriteToSdCard;
import com.fennevex.gopal.location_tracking_supported_class.DistanceTrackingConstants;
import com.fennevex.gopal.location_tracking_supported_class.IGetDistanceAndLocationData;
import com.fennevex.gopal.service.WithoutProgressDataUpload;
import com.fennevex.gopal.xmlserializer.AllowanceXMLSerializerNew;
import com.fennevex.gopal.xmlserializer.DiscountDetailXMLSerializer;
import com.fennevex.gopal.xmlserializer.DistanceAndLocationRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.FocDetailXMLSerializer;
import com.fennevex.gopal.xmlserializer.GcmReplyMessageXMLSerializer;
import com.fennevex.gopal.xmlserializer.OrderHistoryXMLSerializer;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import android.location.Geocoder;
import com.fennevex.gopal.XMLparsers.AttendanceHandler;
import com.fennevex.gopal.XMLparsers.LocationIdHandler;
import com.fennevex.gopal.XMLparsers.PaymentCollectionHandler;
import com.fennevex.gopal.XMLparsers.TroubleTicketsReplyMessageHandler;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.LocationTrackBean;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.xmlserializer.AttendanceXMLSerializer;
import com.fennevex.gopal.xmlserializer.ChequeImageXMLSerializer;
import com.fennevex.gopal.xmlserializer.LocationTrackingXMLSerializer;
import com.fennevex.gopal.xmlserializer.PaymentCollectionXMLSerializer;
import com.fennevex.gopal.xmlserializer.TroubleTicketsReplyMessageXMLSerializer;
import java.util.Locale;
import com.fennevex.gopal.XMLparsers.Locationhandler;
import com.fennevex.gopal.XMLparsers.OrderIdHandler;
import com.fennevex.gopal.XMLparsers.SurveyIdHandler;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderComboDiscountTempDAO;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.RetailerLocationBean;
import com.fennevex.gopal.xmlserializer.LocationXMLSerializer;
import com.fennevex.gopal.xmlserializer.NoOrderXMLSerializer;
import com.fennevex.gopal.xmlserializer.SurveyRequestXMLSerializer;
import com.fennevex.gopal.xmlserializer.orderXMLSerializer;
import java.util.ArrayList;
import com.fennevex.gopal.XMLparsers.CategoryHandler;
import com.fennevex.gopal.XMLparsers.EditRetailerHandler;
import com.fennevex.gopal.XMLparsers.ItemHandler;
import com.fennevex.gopal.XMLparsers.RetailerHandler;
import com.fennevex.gopal.XMLparsers.RetailerIdHandler;
import com.fennevex.gopal.XMLparsers.RouteHandler;
import com.fennevex.gopal.XMLparsers.RouteRetailerHandler;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import java.io.IOException;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;
import com.fennevex.gopal.XMLparsers.ColorMasterHandler;
import com.fennevex.gopal.XMLparsers.DistributorMasterHandler;
import com.fennevex.gopal.XMLparsers.ItemColorHandler;
import com.fennevex.gopal.XMLparsers.PriceCityApplicableHandler;
import com.fennevex.gopal.XMLparsers.PriceMasterHandler;
import com.fennevex.gopal.XMLparsers.PriceMasterManualHandler;
import com.fennevex.gopal.XMLparsers.PtrDetailsHandler;
import com.fennevex.gopal.XMLparsers.PtrDetailsManualHandler;
import com.fennevex.gopal.XMLparsers.SalesmanCategoryHandler;
import com.fennevex.gopal.dao.ColorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.ItemColorBean;
import com.fennevex.gopal.dao.PriceCityApplicable;
import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.PtrDetails;
import com.fennevex.gopal.dao.SalesmanCategoryBean;
import com.fennevex.gopal.XMLparsers.DiscountDetailHandler;
import com.fennevex.gopal.XMLparsers.DiscountHandler;
import com.fennevex.gopal.XMLparsers.DiscountItemHandler;
import com.fennevex.gopal.XMLparsers.DiscountPartyHandler;
import com.fennevex.gopal.XMLparsers.DistributorCategoryHandler;
import com.fennevex.gopal.XMLparsers.DistributorRetailerCategoryHandler;
import com.fennevex.gopal.XMLparsers.FocDetailHandler;
import com.fennevex.gopal.XMLparsers.OrderHistoryHandler;
import com.fennevex.gopal.XMLparsers.TagHandler;
import com.fennevex.gopal.dao.Discount;
import com.fennevex.gopal.dao.DiscountDetailData;
import com.fennevex.gopal.dao.DiscountItem;
import com.fennevex.gopal.dao.DiscountParty;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.FocDetailData;
import com.fennevex.gopal.dao.TagDAO;
import java.io.InputStream;
import android.location.Address;
import android.text.Html;
import com.fennevex.gopal.XMLparsers.GcmMessagesHandler;
import com.fennevex.gopal.XMLparsers.LatestApkVersionDetailsHandler;
import com.fennevex.gopal.XMLparsers.TroubleTicketsHandler;
import com.fennevex.gopal.dao.LatestApkVersionDetailsDAO;
import com.fennevex.gopal.xmlserializer.OpeningStockXMLSerializer;
import com.fennevex.gopal.xmlserializer.SalesReturnXMLSerializer;
import com.fennevex.gopal.XMLparsers.FileCategoryHandler;
import com.fennevex.gopal.XMLparsers.FileHandler;
import com.fennevex.gopal.XMLparsers.MasterCategoryHandler;
import com.fennevex.gopal.XMLparsers.RetailerMarginHandler;
import com.fennevex.gopal.XMLparsers.StockHandler;
import com.fennevex.gopal.XMLparsers.TargetIncentiveAchievedMasterHandler;
import com.fennevex.gopal.XMLparsers.TargetIncentiveMasterHandler;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.dao.MasterCategoryMarginDao;
import com.fennevex.gopal.dao.RetailerMarginDAO;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.TargetIncentiveAchievedMasterDAO;
import com.fennevex.gopal.dao.TargetIncentiveMasterDAO;
import com.fennevex.gopal.utility.DownloadManager;
import com.fennevex.gopal.utility.FileManager;
import com.fennevex.gopal.XMLparsers.AllowanceListHandler;
import com.fennevex.gopal.XMLparsers.AttendanceReportHandler;
import com.fennevex.gopal.XMLparsers.ChannelMasterHandler;
import com.fennevex.gopal.XMLparsers.CommunicationHandler;
import com.fennevex.gopal.XMLparsers.MarketIntellgenceHandler;
import com.fennevex.gopal.XMLparsers.RetailerDueAmountHandler;
import com.fennevex.gopal.XMLparsers.RetailerToDistributorMapHandler;
import com.fennevex.gopal.XMLparsers.SalesReportingHandler;
import com.fennevex.gopal.XMLparsers.SalesmanJointWorkHandler;
import com.fennevex.gopal.XMLparsers.State_CityHandler;
import com.fennevex.gopal.dao.ChannelMasterDao;
import com.fennevex.gopal.dao.CityDAO;
import com.fennevex.gopal.dao.JointWorkDao;
import com.fennevex.gopal.dao.RetailerDueAmountDao;
import com.fennevex.gopal.dao.RetailerToDistriburorMapDao;
import com.fennevex.gopal.dao.SalesReortingDao;
import com.fennevex.gopal.dao.StateDAO;
import com.fennevex.gopal.xmlserializer.CommunicationSerilizer;
import com.fennevex.gopal.xmlserializer.MarketIntelligenceSerializer;
import com.fennevex.gopal.xmlserializer.SalesmanJointWorkXMLSerializer;

/**
 * Convenience class for handling all the 
 * network communications of the app
 *
 */
public class SyncManager {

    /**
     * Salesman id copied from the application by initialize and used for survey,
     * salesman-category, distributor-retailer-category and order-history lookups. It is a
     * snapshot, so after a new login it only changes once initialize runs again; several other
     * methods read app.getSalesmanId() directly instead.
     */
    private String salesmanId = null;
    /**
     * Connection created by initialize and shared by the download methods; most upload methods
     * build their own Connection per call instead of using this one.
     */
    Connection con;
	/**
	 * Set by initialize, and every other field except the listener and geocoder is derived from
	 * it; calling a sync method before initialize dereferences these null fields.
	 */
	SoloApplication app;
    DBManager dbMgr;
    Utility utility;
    /**
     * Default shared preferences of the application: they hold the scheme, tag and allowance
     * last-update dates sent by the incremental downloads, the tracking switch and the full
     * order-history flag.
     */
    SharedPreferences sharedpref;

	/**
	 * Lazily created single instance returned by getInstance; it keeps its fields between syncs,
	 * so a new session must call initialize again.
	 */
	private static SyncManager sSyncManager;

	// The screen that registered for the tracking settings; the sync hands them to it.
	private IGetDistanceAndLocationData distanceAndLocationDataListener;

	/** The download tasks of the sync checkpoint tables, by task id (1 to 4). */
	private static final String[] SYNC_TASKS = { "Retailer", "Category", "Scheme", "Tag" };

	/**
	 * Synchronized so two threads calling at the same time cannot each create an instance; the
	 * returned instance is not initialized here, which is the caller's job.
	 */
	public static synchronized SyncManager getInstance() {
		if (sSyncManager == null)
			sSyncManager = new SyncManager();
		return sSyncManager;
	}

	/**
	 * Points the manager at the application, its database and the salesman logged in now. Every
	 * caller runs this before a sync, so a new login's session is used.
	 */
	public void initialize(SoloApplication app) {
		this.app = app;
		this.dbMgr = app.getDbManager();
		this.utility = new Utility(app);
		this.sharedpref = PreferenceManager.getDefaultSharedPreferences(app);
		// A new Connection is made on every initialize, so the shared con follows the application
		// passed in most recently.
		this.con = new Connection(app);
		// Read once here; downloads that filter by salesman use this copy, so it must be refreshed
		// by initialize after a login change.
		this.salesmanId = app.getSalesmanId();
	}

	/**
	 * Only one listener is kept: a later registration replaces the earlier one, and passing null
	 * turns the hand-off off, since syncDistanceAndLocationTrackingSettings checks for null before
	 * calling it.
	 */
	public void setOnGetDistanceAndLocationDataRegister(IGetDistanceAndLocationData listener) {
		this.distanceAndLocationDataListener = listener;
	}

	/**
	 * The daily sync: uploads what the app holds unsent, then runs the download tasks of the
	 * daily checkpoint table from syncId on (1 routes and retailers, 2 categories, items and
	 * prices, 3 schemes, 4 tags), marking each "complete" once it ends with 0 or 1005, and then the
	 * other masters. Returns 0, or the first other code, at which the sync stops so that the
	 * checkpoints show where to resume.
	 */
	public int dailySync(int syncId, ProgressDialog progressDialog) throws Exception {
		Log.i("SyncManager", "dailySync::start " + syncId);
		// The date is read once before the tasks run, so every checkpoint written in this run
		// carries the same date even when the sync crosses midnight.
		String date = utility.getCurrentDate();
		// Pending uploads go first; only 1004 or 1001 from them abort the sync, so any other
		// upload result still lets the downloads run.
		int resultCode = autoSyncSurvey();
		if (resultCode == 1004 || resultCode == 1001) {
			return resultCode;
		}
		// syncId is the first task to run, expected from 1 to 4, so a resumed sync skips tasks
		// already marked complete; for example syncId 3 runs only the scheme and tag tasks, and a
		// value above 4 runs no task and goes straight to the other masters.
		for (int task = syncId; task <= SYNC_TASKS.length; task++) {
			if (task == 1) {
				resultCode = synDailyRouteTransactionalUpdate();
			} else if (task == 2) {
				resultCode = synCategoryTransactionUpdate();
			} else if (task == 3) {
				resultCode = synDailySchemeTransactionalUpdate();
			} else {
				resultCode = syncDailyTagTable();
			}
			// 1005 passes like 0, so a task that returns 1005 is still checkpointed as complete;
			// any other code is returned at once with no checkpoint for this task.
			if (resultCode != 0 && resultCode != 1005) {
				return resultCode;
			}
			// The checkpoint is written only after the task passed, so a failed task is retried
			// from its own start next time while earlier tasks stay done.
			dbMgr.updateCheckPointofDailySync(SYNC_TASKS[task - 1], "complete", date);
			if (progressDialog != null) {
				// The progress value is the number of the task just finished, 1 to 4, not a
				// percentage.
				progressDialog.setProgress(task);
			}
		}
		// The other masters have no checkpoint of their own, so they run again on every call,
		// including a resume that skipped all four tasks.
		resultCode = syncOtherMasters();
		Log.i("SyncManager", "dailySync::stop " + resultCode);
		return resultCode;
	}

	/**
	 * The manual (full) sync: like dailySync, on the manual checkpoint table, but each task also
	 * asks again for what the app already holds, by the date it last got it: retailers and the
	 * price types and PTR prices of their cities; the items new in the app's categories with
	 * their colours and prices, then changed items, categories, prices and distributors.
	 */
	public int mannualSync(int syncId, ProgressDialog progressDialog) throws Exception {
		Log.i("SyncManager", "mannualSync::start " + syncId);
		String date = utility.getCurrentDate();
		// Same upload step as the daily sync; only 1004 or 1001 stop the manual sync before its
		// downloads.
		int resultCode = autoSyncSurvey();
		if (resultCode == 1004 || resultCode == 1001) {
			return resultCode;
		}
		for (int task = syncId; task <= SYNC_TASKS.length; task++) {
			if (task == 1) {
				// Task 1 here is wider than the daily one: it also asks for new and changed
				// retailers and for changed city prices, then clears the temp lists.
				resultCode = synManualRetailerTransactionUpdate();
			} else if (task == 2) {
				// The category task chains three steps: the daily category download, items new to
				// the stored categories, then the by-date manual refresh; each runs only if the
				// previous one returned 0 or 1005.
				resultCode = synCategoryTransactionUpdate();
				if (resultCode == 0 || resultCode == 1005) {
					resultCode = syncNewItemsOfCategories();
				}
				if (resultCode == 0 || resultCode == 1005) {
					resultCode = synManualCategoryTransactionUpdate();
				}
			} else if (task == 3) {
				resultCode = synDailySchemeTransactionalUpdate();
			} else {
				resultCode = syncDailyTagTable();
			}
			if (resultCode != 0 && resultCode != 1005) {
				return resultCode;
			}
			// Manual checkpoints live in their own table, so a manual sync neither reads nor marks
			// the daily sync's progress.
			dbMgr.updateCheckPointofManualSync(SYNC_TASKS[task - 1], "complete", date);
			if (progressDialog != null) {
				progressDialog.setProgress(task);
			}
		}
		resultCode = syncOtherMasters();
		Log.i("SyncManager", "mannualSync::stop " + resultCode);
		return resultCode;
	}

	/**
	 * Task 1 of the manual sync: the daily route task, then the retailers added on the server,
	 * the retailers, city price types and PTR prices changed since the app got them, and the
	 * distributor categories of the changed retailers.
	 */
	private int synManualRetailerTransactionUpdate() throws Exception {
		// Starts with the whole daily route task, which ends by clearing temp types 1 and 2, so
		// the steps below start those lists afresh.
		int resultCode = synDailyRouteTransactionalUpdate();
		if (resultCode == 0 || resultCode == 1005) {
			// Retailers newly added on the server are stored by setNewRetailerMannual with the
			// app's salesman id; this step records no temp ids.
			resultCode = syncNewRetailers();
		}
		if (resultCode == 0 || resultCode == 1005) {
			// Each stored retailer id is sent with its date; setRetailer with type 2 stores the
			// returned retailers and records their ids under temp type 1.
			resultCode = syncRetailerDetailsManual(dbMgr.getRetailerIdandDate());
		}
		if (resultCode == 0 || resultCode == 1005) {
			// After the route task cleared type 1, this list holds only the retailers the server
			// just returned as changed, so only their distributor categories are asked for, with
			// type 2 replacing old rows.
			List<String> changedRetailers = dbMgr.getTransactionTempId("1");
			if (changedRetailers != null && changedRetailers.size() > 0) {
				resultCode = syncDistributorRetailerCategory(changedRetailers, "2");
			}
		}
		if (resultCode == 0 || resultCode == 1005) {
			// City price types are asked for by city and date; setPriceCityApplicable with type 2
			// records the returned city ids under temp type 2 before inserting.
			resultCode = syncPriceCityApplicableManual(dbMgr.getCityListFromPriceCityApplicable());
		}
		if (resultCode == 0 || resultCode == 1005) {
			// PTR prices are asked for by city and date and written through the update path of
			// setPTRDetailsManual.
			resultCode = synPTRDetailsManual(dbMgr.getCityIdAndDateFromPtr());
		}
		if (resultCode == 0 || resultCode == 1005) {
			// Temp types 1 and 2 are cleared only when every step passed, so after a failure the
			// changed ids stay for the next run, where the route task reuses a non-empty type 1
			// list instead of fetching new ids.
			dbMgr.clearTransactionTempId("1");
			dbMgr.clearTransactionTempId("2");
		}
		return resultCode;
	}

	/**
	 * Asks for the items of the app's categories and keeps those it did not have (recorded under
	 * transaction type "5"), with their colours and prices.
	 */
	private int syncNewItemsOfCategories() throws Exception {
		List<String> categoryIds = new ArrayList<String>();
		// Only the id column, index 0, of each stored category row is kept; the date column is not
		// needed for this request.
		for (String[] category : dbMgr.getCategoryIdandDate()) {
			categoryIds.add(category[0]);
		}
		// With no stored categories there is nothing to ask for, and returning 0 lets the category
		// task go on to the manual refresh.
		if (categoryIds.size() == 0) {
			return 0;
		}
		// setNewItem inserts the returned items and records under temp type 5 only the ids that
		// insertNewItemIntoItemTable reports as new.
		int resultCode = syncNewItem(new CategoryRequestXMLSerializer().buildCategoryRequestXml(categoryIds));
		// Read even after a failed item request, but it is used below only when that request
		// returned 0 or 1005.
		List<String> newItemIds = dbMgr.getTransactionTempId("5");
		if ((resultCode == 0 || resultCode == 1005) && newItemIds != null && newItemIds.size() > 0) {
			// Colours and then prices are fetched only for the items just recorded as new;
			// synManualCategoryTransactionUpdate later sees the same non-empty type 5 list and
			// skips its by-date item request.
			resultCode = syncNewItemColor(newItemIds);
			if (resultCode == 0 || resultCode == 1005) {
				resultCode = syncPriceOfNewItems(newItemIds);
			}
		}
		return resultCode;
	}

	/**
	 * The masters both syncs end with: states and cities, master categories and stock, channels,
	 * retailer to distributor map, sales reporting types, allowance kinds, files and the latest
	 * app version. Stops at the first code other than 0 or 1005.
	 */
	private int syncOtherMasters() throws Exception {
		// States and cities come first; setStateCity deletes both tables and inserts the reply, so
		// a failed parse leaves the old rows in place.
		int resultCode = syncStateCityList();
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncMasterCategory();
		}
		if (resultCode == 0 || resultCode == 1005) {
			// Stock is asked for since the app's last stock date, for the distributor ids
			// DBManager returns.
			resultCode = syncStock();
		}
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncChannelMasterForRetailer();
		}
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncRetailerToDistributorMap();
		}
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncSalesReorting();
		}
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncDailyAllownaceTable();
		}
		if (resultCode == 0 || resultCode == 1005) {
			// Files are fetched after their categories, and setFileMannual also downloads the
			// listed files.
			resultCode = syncFileCategory();
		}
		if (resultCode == 0 || resultCode == 1005) {
			resultCode = syncFile();
		}
		if (resultCode == 0 || resultCode == 1005) {
			// The version check returns only 1004 or 1001 as a failure; any other outcome gives 0
			// so the last step can still run.
			resultCode = SyncLatestApkVersionDetails();
		}
		if (resultCode == 0 || resultCode == 1005) {
			// The tracking settings step runs last and gives 0 whenever tracking is switched off.
			resultCode = syncDistanceAndLocationTrackingSettings();
		}
		// A 1005 from the last step that ran is reported as 0, so both syncs return 0 after a
		// complete run and another code only when a step failed.
		return resultCode == 1005 ? 0 : resultCode;
	}

	/**
	 * Where tracking is on, asks for the salesman's distance ("D") and location ("L") tracking
	 * settings and, on status 0, hands them to the registered screen.
	 */
	private int syncDistanceAndLocationTrackingSettings() {
		// With tracking switched off, or the preference never set, the default false returns 0
		// without any request.
		if (!sharedpref.getBoolean(DistanceTrackingConstants.PREF_KEY_IS_TRACKING_FEATURES_ENABLE, false)) {
			return 0;
		}
		Log.i("SyncManager", "syncDistanceAndLocationTrackingSettings::start");
		int resultCode = 0;
		try {
			// A fresh Connection is used here instead of the shared con.
			String responseXML = new Connection(app).getDistanceAndLocationTrackingSettings();
			XMLReader xmlR = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			DistanceAndLocationTrackFetchingDataHandler handler = new DistanceAndLocationTrackFetchingDataHandler();
			xmlR.setContentHandler(handler);
			xmlR.parse(new InputSource(new StringReader(responseXML)));
			// The code is read only after a successful parse; if the request or parse throws
			// first, resultCode keeps its initial 0.
			resultCode = handler.getStatus().getStatusCode();
			// The whole handler is passed to the listener, which reads the parsed distance and
			// location settings from it; without a listener the settings are parsed and dropped.
			if (resultCode == 0 && distanceAndLocationDataListener != null) {
				distanceAndLocationDataListener.getDistanceAndLocationData(handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncDistanceAndLocationTrackingSettings::stop " + resultCode);
		return resultCode;
	}

    /**
     * Syncs the discount master and then the detail, FOC, party and item tables, first for "New"
     * discounts and then for "Update" ones. Any code other than 0 or 1005 is returned at once.
     * 1007 is returned whenever an exception is thrown.
     */
    private int synDailySchemeTransactionalUpdate() throws Exception {
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::start");
        int resultCode = 1007;

        DBManager dbmanager = app.getDbManager();
        // Empty when no scheme download has stored a date yet; setDiscountData saves today's date
        // after every successful master download, and that date is sent next time.
        String lastUpdatedDate = sharedpref.getString("SchemelastUpdateddate",
                "");

        try {
            // setDiscountData stores each returned discount id with its last-update status in the
            // temp discount table, which the next two reads split into New and Update ids.
            resultCode = syncDiscountMaster(lastUpdatedDate);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Both lists are read before either is processed, so clearing the New rows later does
            // not change the Update list already in hand.
            List<String> newDisId = dbmanager
                    .getValueFromTransactionDiscount("New");
            List<String> updatedDisId = dbmanager
                    .getValueFromTransactionDiscount("Update");
            // For new discounts the detail, FOC, party and item tables are fetched in that order;
            // each step returns at once on a code other than 0 or 1005.
            if (newDisId != null && newDisId.size() > 0) {
                resultCode = syncDiscountDetail(newDisId, "New");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                // FOC ids are looked up from the database by the New status rather than taken from
                // the detail reply.
                List<String> focIdlist = dbmanager
                        .focIdforOrderBean("New");
                resultCode = syncFocDetail(focIdlist);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisparty = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_party", "New");
                // With New, setDiscountPartyData inserts without deleting; the Update branch below
                // deletes the old party rows first.
                resultCode = syncDiscountParty(newdisparty, "New");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisitem = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_item", "New");
                resultCode = syncDiscountItem(newdisitem);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                // The New ids are cleared only after all four downloads passed; an early return
                // leaves them to be fetched again on the next sync.
                dbmanager
                        .clearDataFromTempTransactionDiscount("New");
            }
            // Updated discounts go through the same four downloads, with Update passed where the
            // handling differs.
            if (updatedDisId != null && updatedDisId.size() > 0) {
                resultCode = syncDiscountDetail(updatedDisId, "Update");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> focIdlist = dbmanager
                        .focIdforOrderBean("Update");
                resultCode = syncFocDetail(focIdlist);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisparty = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_party", "Update");
                resultCode = syncDiscountParty(newdisparty,
                        "Update");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                List<String> newdisitem = dbmanager
                        .fetchDiscountIdforServerRequest(
                                "discount_item", "Update");
                resultCode = syncDiscountItem(newdisitem);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
                // Cleared only after the Update downloads passed, matching the New branch.
                dbmanager
                        .clearDataFromTempTransactionDiscount("Update");
            }
        } catch (Exception e) {
            // Only the message is logged here, not the stack trace, and the exception is not
            // rethrown, unlike the route task.
            Log.e("SyncManager.java :: synDailySchemeTransactionalUpdate() :: ",
                    e.toString());
            resultCode = 1007;
        }
        Log.i("SyncManager", "synDailySchemeTransactionalUpdate::stop");
        return resultCode;
    }

    /**
     * The daily route task: attendance report, routes and route retailers, details and distributor
     * categories of retailers in temp type 1, dues, margins, changed retailers, then city price
     * types and PTR prices. It returns the first code other than 0 or 1005, rethrows exceptions,
     * and returns 0 after a full pass.
     */
    private int synDailyRouteTransactionalUpdate() throws Exception {
        Log.i("SyncManager", "synDailyRouteTransactionalUpdate::start");
        int resultCode = 0;
        DBManager dbmanager = app.getDbManager();

        try {
            // The attendance report for today replaces the stored one only when the reply has
            // rows.
            resultCode = syncAttendanceReportList();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Routes and route retailers are each replaced wholesale on status 0, so they always
            // reflect the latest reply.
            resultCode = syncRouteModule();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            resultCode = syncRouteRetailer();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Ids left by an interrupted run are reused; only when the list is empty are new
            // retailer ids fetched and saved under type 1, so a resumed sync asks for the same
            // retailers it was working on.
            List<String> retailerId = dbmanager.getTransactionTempId("1");
            if (retailerId != null && retailerId.size() == 0) {
                retailerId = dbmanager.getNewRetailerId();
                dbmanager.insertIntoTransactionTempId(retailerId, "1");
            }
            // An empty list skips both retailer requests, since there is nothing to ask for.
            if (retailerId.size() != 0) {
                resultCode = syncRetailerDetails(retailerId);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }

                // Type 1 makes setDistributorRetailerCategory insert the returned rows without
                // deleting existing ones first.
                resultCode = syncDistributorRetailerCategory(
                        retailerId, "1");
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }

            // Dues are fetched since the app's last due date and inserted only when the reply has
            // rows.
            resultCode = syncRetailerDueAmount();
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }
            // Margins are asked for every stored retailer, not just the new ones;
            // syncRetailerMargins joins the ids with commas.
            List<String> retailerIdForMar = dbmanager.getAllRetailerId();
            resultCode = syncRetailerMargins(retailerIdForMar);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }

            // Retailer ids with dates selected for survey status are sent as a manual request, so
            // the returned retailers are also recorded under temp type 1, which is cleared at the
            // end of this task.
            List<String[]> retList = dbmanager
                    .getRetailerIdandDateforSurveyStatus();
            resultCode = syncRetailerDetailsManual(retList);
            if (resultCode != 1005 && resultCode != 0) {
                return resultCode;
            }

            // Same resume pattern as the retailers: a non-empty type 2 list is reused, otherwise
            // new city ids are fetched and saved under type 2.
            List<String> cityId = dbmanager
                    .getTransactionTempId("2");
            if (cityId != null
                    && cityId.size() == 0) {
                cityId = dbmanager
                        .getNewCityid();
                dbmanager
                        .insertIntoTransactionTempId(
                                cityId, "2");
            }
            if (cityId != null
                    && cityId.size() != 0) {
                resultCode = syncPriceCityApplicable(cityId);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }

            // PTR cities are read fresh from the database each time rather than from a temp list.
            List<String> cityforptr = dbmanager
                    .getCityIdForPtr();
            if (cityforptr != null
                    && cityforptr.size() != 0) {
                resultCode = syncPTRDetails(cityforptr);
                if (resultCode != 1005 && resultCode != 0) {
                    return resultCode;
                }
            }
            // Both temp lists are cleared only on a full pass, because every failure above has
            // already returned.
            dbmanager
                    .clearTransactionTempId("1");
            dbmanager
                    .clearTransactionTempId("2");
        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        Log.i("SyncManager", "synDailyRouteTransactionalUpdate::stop");
        // Every path that gets here passed with 0 or 1005, so the task reports 0.
        resultCode = 0;
        return resultCode;
    }

    /**
     * Manual category refresh: items changed since their stored dates, colours of all items,
     * categories, prices and distributors by date, the categories of changed distributors, then
     * distributors by retailer state. It returns the first code other than 0 or 1005 and rethrows
     * exceptions.
     */
    private int synManualCategoryTransactionUpdate() throws Exception {
        Log.i("SyncManager", "synManualCategoryTransactionUpdate::start");
        int resultCode = 0;
        List<String[]> item_list;
        List<String[]> category_id;
        List<String[]> pricelist;
        List<String[]> distributor_list;

        DBManager dbmanager = app.getDbManager();

        try {
            // A non-empty type 5 list means item ids were already recorded, by
            // syncNewItemsOfCategories or an interrupted run, and the by-date item request is
            // skipped.
            List<String> itemId = dbmanager.getTransactionTempId("5");
            if (itemId != null && itemId.size() == 0) {
                item_list = dbmanager.getItemIdandDate();
                // setItem with type 2 inserts the returned items and records their ids under type
                // 5.
                resultCode = syncItemMasterManual(item_list);
                if (resultCode != 0 && resultCode != 1005) {
                    return resultCode;
                }
                itemId = dbmanager.getTransactionTempId("5");
            }
            // Type 5 is cleared before colours are fetched, so a retry after a later failure runs
            // the by-date item request again.
            dbmanager.clearTransactionTempId("5");
            // Colours are asked for every stored item; setItemColor with type 2 deletes the old
            // colour rows of the items in the reply before inserting.
            itemId = dbmanager.getItemIdAll();
            resultCode = syncItemColorManual(itemId);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            category_id = dbmanager.getCategoryIdandDate();
            // Categories are sent with their stored dates and stored by setCategory.
            resultCode = syncCategoryManual(category_id);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            pricelist = dbmanager.getPriceIdandDate();
            // Prices are sent with their dates and written through updateIntoPriceMaster rather
            // than inserted.
            resultCode = syncPriceMasterManual(pricelist);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            // The colour master is fetched since the date saved by setColorMaster.
            resultCode = syncColorMaster();
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            distributor_list = dbmanager.getDistributorIdandDate();
            // setDistributorMaster with type 2 updates the returned distributors and records their
            // ids under temp type 3.
            resultCode = syncDistributorMasterManual(distributor_list);
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            // Categories are fetched only for the distributors just recorded, with type 2
            // replacing their old rows, and type 3 is cleared afterwards.
            List<String> distributorlist = dbmanager.getTransactionTempId("3");
            if (distributorlist != null
                    && distributorlist.size() > 0) {
                resultCode = syncDistributorCategoryManual(distributorlist);
                if (resultCode != 0 && resultCode != 1005) {
                    return resultCode;
                }
                dbMgr.clearTransactionTempId("3");
            }
            // Its result code is not checked, so this step cannot stop the task; the method
            // returns the code of the last checked step.
            syncDistributorMasterManualStateWise();

        } catch (Exception e) {
            // Logged with both the message and stack trace, then rethrown to the manual sync's
            // caller.
            Log.e("SyncManager.java :: synManualCategoryTransactionUpdate() :: ",
                    e.toString());
            e.printStackTrace();
            Log.printStackTrack(e);
            throw e;
        }
        Log.i("SyncManager", "synManualCategoryTransactionUpdate::stop");
        return resultCode;
    }

    private int syncDailyTagTable() {
        Log.i("SyncManager", "syncDailyTagTable::start");
        int resultCode = 0;
        try {
            // The tag download is incremental: it sends the date of the last successful tag sync,
            // empty on the first run.
            String lastUpdatedDate = sharedpref.getString("TaglastUpdateddate",
                    "");
            SharedPreferences.Editor editor = sharedpref.edit();
            resultCode = synTagTable(lastUpdatedDate);
            // On failure the date is not saved, so the next sync asks from the same date again.
            if (resultCode != 0 && resultCode != 1005) {
                return resultCode;
            }
            // Saved only after 0 or 1005; commit writes the preference synchronously before the
            // method returns.
            editor.putString("TaglastUpdateddate", utility.getCurrentDate()).commit();

        } catch (Exception e) {
            e.printStackTrace();
            Log.printStackTrack(e);
            // Any exception becomes 1007 instead of propagating, so the caller sees a failed tag
            // task rather than a crash.
            resultCode = 1007;
        }
        Log.i("SyncManager", "syncDailyTagTable::stop");
        return resultCode;
    }

    /**
     * Fetches tags changed since the given date and stores them through setTag.
     */
    int synTagTable(String lastUpdatedDate) throws Exception {
        Log.i("SyncManager", "synTagTable::start");
        String tag_xml = con.getTagTable(lastUpdatedDate);
        Log.i("SyncManager", "synTagTable::stop");
        return setTag(tag_xml);
    }

    /* sync routines */
    int syncNewItemColor(List<String> newItemid) throws Exception {
        Log.i("SyncManager", "syncNewItemColor::start");
        String sendingXml = new ItemColorManualXmlSerializer().writeUsingXMLSerializer(newItemid);
        String color_xml = con.getItemColor(sendingXml, "2");
        Log.i("SyncManager", "syncNewItemColor::stop");
        return setItemColorforNewItem(color_xml);
    }

    /**
     * The caller builds the request XML from category ids; the reply goes to setNewItem, which
     * records only newly inserted item ids under type 5.
     */
    int syncNewItem(String sendingxml) throws Exception {
        Log.i("SyncManager", "syncNewItem::start");
        String resultXML = con.getItemXML(sendingxml, "1");
        Log.i("SyncManager", "syncNewItem::stop");
        return setNewItem(resultXML);
    }

    /**
     * The request uses the manual price serializer, but the reply is stored through
     * setPriceMaster, the insert path.
     */
    int syncPriceOfNewItems(List<String> newItemid) throws Exception {
        Log.i("SyncManager", "syncPriceOfNewItems::start");
        String sendingxml = new PriceMasterManualXmlSerializer().buildPriceRequestXml(newItemid);
        String resultXML = con.getNewItemPriceXml(sendingxml);
        Log.i("SyncManager", "syncPriceOfNewItems::stop");
        return setPriceMaster(resultXML);
    }

    /**
     * Today's routes for the salesman; setRoute replaces the stored routes on status 0.
     */
    int syncRouteModule() throws Exception {
        Log.i("SyncManager", "syncRouteModule::start");
        String today_route_xml = con.getRouteXML();
        Log.i("SyncManager", "syncRouteModule::stop");
        return setRoute(today_route_xml);
    }

    /**
     * Route-to-retailer links, replaced wholesale by setRouteRetailer on status 0.
     */
    int syncRouteRetailer() throws Exception {
        Log.i("SyncManager", "syncRouteRetailer::start");
        String today_route_retailer = con.getRouteRetailerXML();
        Log.i("SyncManager", "syncRouteRetailer::stop");
        return setRouteRetailer(today_route_retailer);
    }

    /**
     * Type 1 request with plain retailer ids; setRetailer with type 1 stores the retailers without
     * recording temp ids.
     */
    int syncRetailerDetails(List<String> retId) throws Exception {
        Log.i("SyncManager", "syncRetailerDetails::start");
        RetailerRequestXMLSerializer sr = new RetailerRequestXMLSerializer();
        String sendingRetailerXml = sr.writeUsingXMLSerializer(retId);
        String newRetailerDetail = con.getRetailerXML(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncRetailerDetails::stop");
        return setRetailer(newRetailerDetail, "1");
    }

    /**
     * synType is passed through unchanged: with 2, setDistributorRetailerCategory deletes old rows
     * for the returned records before inserting.
     */
    int syncDistributorRetailerCategory(List<String> retId, String synType)
            throws Exception {
        Log.i("SyncManager", "syncDistributorRetailerCategory::start");
        RetailerRequestXMLSerializer sr = new RetailerRequestXMLSerializer();
        String sendingRetailerXml = sr.writeUsingXMLSerializer(retId);
        String dist_ret_cat = con.getDistributorRetailerCategory(sendingRetailerXml);
        Log.i("SyncManager", "syncDistributorRetailerCategory::stop");
        return setDistributorRetailerCategory(dist_ret_cat, synType);
    }

    /**
     * Type 1 request for the given city ids; the reply is inserted without recording temp ids.
     */
    int syncPriceCityApplicable(List<String> cityId) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicable::start");
        PriceCityApplicableXMLSerializer pr = new PriceCityApplicableXMLSerializer();
        String sendingRetailerXml = pr.writeUsingXMLSerializer(cityId);
        String price_city_applicable = con.getPriceCityApplicable(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncPriceCityApplicable::stop");
        return setPriceCityApplicable(price_city_applicable, "1");
    }

    /**
     * PTR prices reuse the city price serializer, since both requests carry city ids, and are
     * stored through the insert path.
     */
    int syncPTRDetails(List<String> cityfotptr) throws Exception {
        Log.i("SyncManager", "syncPTRDetails::start");
        PriceCityApplicableXMLSerializer pr = new PriceCityApplicableXMLSerializer();
        String sendingRetailerXml = pr.writeUsingXMLSerializer(cityfotptr);
        String ptr_details = con.getPtrDetails(sendingRetailerXml, "1");
        Log.i("SyncManager", "syncPTRDetails::stop");
        return setPtrDetails(ptr_details);
    }

    /**
     * Each entry pairs a retailer id with its date; the reply is stored with type 2, so the
     * returned retailers are also recorded under temp type 1.
     */
    int syncRetailerDetailsManual(List<String[]> retList) throws Exception {
        Log.i("SyncManager", "syncRetailerDetailsManual::start");
        RetailerRequestManualXmlSerializer rSerializer = new RetailerRequestManualXmlSerializer();
        String sendingXml = rSerializer.writeUsingXMLSerializer(retList);
        String updatedretailer = con.getRetailerXML(sendingXml, "2");
        Log.i("SyncManager", "syncRetailerDetailsManual::stop");
        return setRetailer(updatedretailer, "2");
    }

    /**
     * Cities with their dates; the reply is stored with type 2, which records the returned city
     * ids under temp type 2 before inserting.
     */
    int syncPriceCityApplicableManual(List<String[]> citylist) throws Exception {
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        PriceCityApplicableManualXmlSerializer pmr = new PriceCityApplicableManualXmlSerializer();
        String sendingXml = pmr.writeUsingXMLSerializer(citylist);
        String price_city_xml = con.getPriceCityApplicable(sendingXml, "2");
        Log.i("SyncManager", "syncPriceCityApplicableManual::start");
        return setPriceCityApplicable(price_city_xml, "2");
    }

    /**
     * PTR prices by city and date, written through updateIntoPtrDetailsTable rather than the
     * insert used by syncPTRDetails.
     */
    int synPTRDetailsManual(List<String[]> cityList) throws Exception {
        Log.i("SyncManager", "synPTRDetailsManual::start");
        PriceCityApplicableManualXmlSerializer cr = new PriceCityApplicableManualXmlSerializer();
        String sendingXml = cr.writeUsingXMLSerializer(cityList);
        String ptr_xml = con.getPtrDetails(sendingXml, "2");
        Log.i("SyncManager", "synPTRDetailsManual::stop");
        return setPTRDetailsManual(ptr_xml);
    }

    /**
     * Items with their dates as a type 2 request; setItem records the returned ids under temp type
     * 5.
     */
    int syncItemMasterManual(List<String[]> itemList) throws Exception {
        Log.i("SyncManager", "syncItemMasterManual::start");
        ItemMasterManualXmlSerializer im = new ItemMasterManualXmlSerializer();
        String sendingXml = im.writeUsingXMLSerializer(itemList);
        String item_xml = con.getItemXML(sendingXml, "2");
        Log.i("SyncManager", "syncItemMasterManual::stop");
        return setItem(item_xml, "2");
    }

    /**
     * Type 2 colour request for the given items; old colour rows of the returned items are deleted
     * before inserting.
     */
    int syncItemColorManual(List<String> itemId) throws Exception {
        Log.i("SyncManager", "syncItemColorManual::start");
        ItemColorManualXmlSerializer is = new ItemColorManualXmlSerializer();
        String sendingXml = is.writeUsingXMLSerializer(itemId);
        String color_xml = con.getItemColor(sendingXml, "2");
        Log.i("SyncManager", "syncItemColorManual::stop");
        return setItemColor(color_xml, "2");
    }

    /**
     * Categories with their dates, built by the manual category serializer and sent as a type 2
     * request.
     */
    int syncCategoryManual(List<String[]> categoryList) throws Exception {
        Log.i("SyncManager", "syncCategoryManual::start");
        String sendingXml = new CategoryRequestXMLSerializer().buildCategoryRequestManualXml(categoryList);
        String category_xml = con.getCategoryXML(sendingXml, "2");
        Log.i("SyncManager", "syncCategoryManual::stop");
        return setCategory(category_xml, "2");
    }

    /**
     * Prices with their dates; setPriceMasterManual updates existing rows instead of inserting.
     */
    int syncPriceMasterManual(List<String[]> pricexml) throws Exception {
        Log.i("SyncManager", "syncPriceMasterManual::start");
        PriceMasterManualXmlSerializer priceSerializer = new PriceMasterManualXmlSerializer();
        String sendingxml = priceSerializer.buildCategoryRequestXml(pricexml);
        String price_xml = con.getPriceXML(sendingxml, "2");
        Log.i("SyncManager", "syncPriceMasterManual::stop");
        return setPriceMasterManual(price_xml);
    }

    /**
     * Distributors with their dates; setDistributorMaster with type 2 updates them and records
     * their ids under temp type 3.
     */
    int syncDistributorMasterManual(List<String[]> distributorList)
            throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManual::start");
        CategoryRequestXMLSerializer distributor = new CategoryRequestXMLSerializer();
        String sendingxml = distributor
                .buildDistributorManualRequestXml(distributorList);
        String distributor_master_xml = con.getDistributorDetails( sendingxml, "2");
        Log.i("SyncManager", "syncDistributorMasterManual::stop");
        return setDistributorMaster(distributor_master_xml, "2");
    }


    /**
     * Asks for distributors of the states that stored retailers are in;
     * setDistributorMasterStateWise also fetches their categories and saves a state-wise update
     * date.
     */
    int syncDistributorMasterManualStateWise() throws Exception {
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::start");
        List<String> stateList = dbMgr.getStateListFromRetailer_String();
        CategoryRequestXMLSerializer distributor = new CategoryRequestXMLSerializer();
        String sendingxml = distributor.buildRetStateRequestXml(stateList, "");
        String distributor_master_xml = con.getDistributorDetailsStateWise( sendingxml);
        Log.i("SyncManager", "syncDistributorMasterManualStateWise::stop");
        return setDistributorMasterStateWise(distributor_master_xml);
    }

    /**
     * Type 2 category request for the given distributors; setDistributorCategory deletes their old
     * category rows before inserting.
     */
    int syncDistributorCategoryManual(List<String> distributorList)
            throws Exception {
        Log.i("SyncManager", "syncDistributorCategoryManual::start");
        CategoryRequestXMLSerializer distriCatSerializer = new CategoryRequestXMLSerializer();
        String sending_xml = distriCatSerializer
                .buildDistributorCategoryManualRequestXml(distributorList);
        String distributor_category_xml = con.getDistributorCategory(sending_xml, "2");
        Log.i("SyncManager", "syncDistributorCategoryManual::stop");
        return setDistributorCategory(distributor_category_xml, "2");
    }

    /**
     * Task 2: salesman categories, then for the category ids in temp type 4 the categories, items,
     * prices, item colours and distributor categories, then distributors by state and by id and
     * the colour master. Returns 0 once the distributor step passes.
     */
    private int synCategoryTransactionUpdate() throws Exception {
        Log.i("SyncManager", "synCategoryTransactionUpdate::start");
        // setSalesmanCategory replaces the stored salesman categories on 0 and empties them on
        // 1005, so the category ids read next are current.
        int RESULT_CODE = syncSalesmanCategory();
        if (RESULT_CODE == 1005 || RESULT_CODE == 0) {
            // Ids left by an interrupted run are reused; otherwise the salesman's category ids are
            // read and saved under type 4, so a resume asks for the same categories.
            List<String> categoryId = dbMgr.getTransactionTempId("4");
            if (categoryId != null && categoryId.size() == 0) {
                categoryId = dbMgr.getSalesmanCategoryId(salesmanId);
                dbMgr.insertIntoTransactionTempId(categoryId, "4");
            }
            if (categoryId.size() != 0) {
                // One request XML serves all four downloads, each sent as type 1.
                CategoryRequestXMLSerializer cr = new CategoryRequestXMLSerializer();
                String reqCategoryXml = cr.buildCategoryRequestXml(categoryId);

                RESULT_CODE = syncCategory(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                // setItem with type 1 inserts the items without recording temp ids.
                RESULT_CODE = syncItemMaster(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncPriceMaster(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                RESULT_CODE = syncItemColor(reqCategoryXml);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }
                // Distributor categories are requested with the category ids together with the
                // states of the stored retailers.
                RESULT_CODE = syncDistributorCategory(categoryId);
                if (RESULT_CODE != 0 && RESULT_CODE != 1005) {
                    return RESULT_CODE;
                }

            }
            // Runs even when there were no category ids; its result is not checked.
            syncDistributorMasterManualStateWise();
            // Asks for the distinct distributor ids DBManager returns; an empty list gives 0
            // without a request.
            RESULT_CODE = syncDistributorMaster();
            if (RESULT_CODE == 0 || RESULT_CODE == 1005) {
                // The colour master's result is not checked; type 4 is cleared and 0 returned
                // whenever the distributor step passed.
                syncColorMaster();
                dbMgr.clearTransactionTempId("4");
                Log.i("SyncManager", "synCategoryTransactionUpdate::start");
                RESULT_CODE = 0;
            }
        }
        // When the salesman-category or distributor step failed, its code comes back and type 4 is
        // left as it was for the next run.
        return RESULT_CODE;
    }

    //CATEGORY_ID
    int syncCategory(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncCategory::start");
        // Type 1 asks for the categories named in the request XML.
        String xml = con.getCategoryXML(categoryXml, "1");
        Log.i("SyncManager", "syncCategory::stop");
        return setCategory(xml, "1");
    }

    // CATEGORY_ID
    int syncItemMaster(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncItemMaster::start");
        // Type 1 item request for the given categories, inserted by setItem without temp ids.
        String xml = con.getItemXML(categoryXml, "1");
        Log.i("SyncManager", "syncItemMaster::stop");
        return setItem(xml, "1");
    }

    //CATEGORY_ID
    int syncPriceMaster(String categoryXml) throws Exception {
        Log.i("SyncManager", "syncPriceMaster::start");
        // Prices for the given categories, inserted by setPriceMaster.
        String xml = con.getPriceXML(categoryXml, "1");
        Log.i("SyncManager", "syncPriceMaster::stop");
        return setPriceMaster(xml);
    }

    int syncSalesmanCategory() throws Exception {
        Log.i("SyncManager", "syncSalesmanCategory::start");
        // No request body: the categories of the salesman the connection serves.
        String xml = con.getSalesmanCategory();
        Log.i("SyncManager", "syncSalesmanCategory::stop");
        return setSalesmanCategory(xml);
    }

	int syncItemColor(String reqCategoryXml) throws Exception {
		Log.i("SyncManager", "syncItemColor::start");
		// Type 1 colour request for the categories; setItemColor inserts without deleting.
		String xml = con.getItemColor(reqCategoryXml, "1");
		Log.i("SyncManager", "syncItemColor::stop");
		return setItemColor(xml, "1");
	}

	int syncDistributorCategory(List<String> categoryId) throws Exception {
		Log.i("SyncManager", "syncDistributorCategory::start");
		// The states of the stored retailers narrow the distributor categories asked for.
		List<String> stateList = dbMgr.getStateListFromRetailer_String();
		String reqXml = new CategoryRequestXMLSerializer()
				.buildCategoryWithRetStateRequestXml(categoryId, stateList);

		String xml = con.getDistributorCategory(reqXml, "1");
		Log.i("SyncManager", "syncDistributorCategory::stop");
		return setDistributorCategory(xml, "1");
	}

	int syncDistributorMaster() throws Exception {
		Log.i("SyncManager", "syncDistributorMaster::start");
		List<String> newDistributorIdList = dbMgr.getDistinctDistributorId();

		// Null or empty means no distributors to describe, so no request is made.
		if (newDistributorIdList == null || newDistributorIdList.size() == 0) {
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return 0;
		} else {

			String reqXml = new CategoryRequestXMLSerializer()
					.buildDistributorRequestXml(newDistributorIdList);
			// Type 1 reply is inserted by setDistributorMaster without recording temp ids.
			String xml = con.getDistributorDetails(reqXml, "1");
			Log.i("SyncManager", "syncDistributorMaster::stop");
			return setDistributorMaster(xml, "1");
		}
	}

	int syncColorMaster() throws Exception {
		Log.i("SyncManager", "syncColorMaster::start");
		// Read from default preferences; empty until setColorMaster stores today's date after a
		// successful download.
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app)
				.getString("lstupdateColormaster", "");
		String xml = con.getColorMaster(lastUpdate);
		Log.i("SyncManager", "syncColorMaster::stop");
		return setColorMaster(xml);
	}

	int syncDiscountMaster(String lastUpdatedDate) throws Exception {
		Log.i("SyncManager", "syncDiscountMaster::start");
		// Sends the scheme date read by the caller; setDiscountData stores the discounts and moves
		// that date to today.
		String discount_master_xml = con
				.getDiscountMasterXml(lastUpdatedDate);
		Log.i("SyncManager", "syncDiscountMaster::stop");
		return setDiscountData(discount_master_xml);
	}

	int syncDiscountDetail(List<String> discountId, String updatedStatus)
			throws Exception {
		Log.i("SyncManager", "syncDiscountDetail::start");
		// The discount ids are serialised into the detail request; updatedStatus only reaches
		// setDiscountDetailData, which inserts the same way for New and Update.
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountDetailXml = con.getDiscountDetailXml(sendingXml);
		Log.i("SyncManager", "syncDiscountDetail::stop");
		return setDiscountDetailData(discountDetailXml, updatedStatus);
	}
	
	int syncFocDetail(List<String> focIdList) throws Exception {
		Log.i("SyncManager", "syncFocDetail::start");
		// FOC ids are serialised and the reply inserted by setFocDetailData.
		String sendingXml = new FocDetailXMLSerializer()
				.writeUsingXMLSerializer( focIdList);
		String focDetailXml = con.getDiscountFocDetailXml(sendingXml);
		Log.i("SyncManager", "syncFocDetail::stop");
		return setFocDetailData(focDetailXml);
	}

	int syncDiscountItem(List<String> discountId) throws Exception {
		Log.i("SyncManager", "syncDiscountItem::start");
		// Discount items reuse the discount detail serializer, since the request is a list of
		// discount ids.
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountItemXml = con.getDiscountItemXml(sendingXml);
		Log.i("SyncManager", "syncDiscountItem::stop");
		return setDiscountItemData(discountItemXml);
	}

	int syncDiscountParty(List<String> discountId, String updatedStatus)
			throws Exception {
		Log.i("SyncManager", "syncDiscountParty::start");
		// With Update, setDiscountPartyData deletes the existing rows of the returned parties
		// before inserting.
		String sendingXml = new DiscountDetailXMLSerializer()
				.writeUsingXMLSerializer( discountId);
		String discountParttyXml = con.getDiscountPartyXml(sendingXml);
		Log.i("SyncManager", "syncDiscountParty::stop");
		return setDiscountPartyData(discountParttyXml, updatedStatus);
	}

	int syncOrderHistory(List<String[]> orderId) throws Exception {
		Log.i("SyncManager", "syncOrderHistory::start");
		// Each string array names one known order; the reply fills the order, detail and
		// combo-discount history tables.
		String sendingXml = new OrderHistoryXMLSerializer()
				.writeUsingXMLSerializer( orderId);
		String response = con.getOrderHistory(sendingXml);
		Log.i("SyncManager", "syncOrderHistory::stop");
		return setOrderHistory(response);
	}

	int syncOrderHistoryMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::start");
		// History for the current period as the connection defines it, stored like a full history
		// reply.
		String response = con.getOrderHistoryMonthlyWise();
		Log.i("SyncManager", "syncOrderHistoryMonthlyWise::stop");
		return setOrderHistory(response);
	}

	int syncOrderHistoryRetailer(String retId, String fromDate, String toDate,
			String startRow, String endRow) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryRetailer::start");

		// From and to dates bound the period, and the row arguments are passed through for paging.
		String response = con.getOrderHistoryRetailerWise(retId, fromDate,
				toDate, startRow, endRow);
		Log.i("SyncManager", "syncOrderHistoryRetailer::stop");

		return setOrderHistoryRetailer(response);
	}

	int syncNewRetailers() throws Exception {
		Log.i("SyncManager", "syncNewRetailers::start");
		// Retailers added on the server for this salesman, stored by setNewRetailerMannual.
		String response = con.getNewRetailers();
		Log.i("SyncManager", "syncNewRetailers::stop");
		return setNewRetailerMannual(response);
	}

	/**
	 * This method sync all un-uploaded new retailers, all edited retailer and
	 * all data under a particular survey before uploading attendance or order.
	 * And also uploads all images saved in db
	 */
	public synchronized int autoSyncSurvey() throws Exception {
		Log.i("SyncManager", "autoSyncSurvey::start");
		int errorCode = 0;

		// upload un uploaded retailer//
		List<RetailerBean> retailerList = dbMgr.getNewAddedRetailerList();
		for (RetailerBean retailer : retailerList) {
			errorCode = uploadAndGetRetailerServerId(retailer);
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// upload edit retailer//
		List<RetailerBean> editRetailerList = dbMgr.getEditedRetailerList();
		for (RetailerBean editedRetailer : editRetailerList) {
			errorCode = uploadEditedRetailer(editedRetailer);
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// upload surveydata//
		List<SurveyDAO> survey1 = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO s : survey1) {
			errorCode = uploadAndGetServerId(s);
			if (errorCode == 1004 || errorCode == 1001) {
				return errorCode;
			}
		}

		// send order & no order //

		errorCode = sendOrderOrNoOrder();
		if (errorCode == 1004 || errorCode == 1001) {

			return errorCode;
		}

		// send TADA //

		List<AllowanceDAONew> allowance = dbMgr
				.getAllowancesBySalesmanId(app.getSalesmanId());
		errorCode = uploadTADA(allowance);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// upload retatiler's latitude & longitude
		errorCode = sendRetailerLocations();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// send on off of salesman
		errorCode = sendAttendance();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// start the background upload of location tracking data
		Intent locationTrackingUploadIntent = new Intent(app, WithoutProgressDataUpload.class);
		// startService returns at once, so the tracking upload runs alongside the rest of this
		// sync and its result is not seen here.
		app.startService(locationTrackingUploadIntent);

		// Replies to pushed messages are sent once each and marked sent on 0 or 1012.
		errorCode = sendGcmReplyMessageDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		
		errorCode = sendTroubleTicketsReplyMessageDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// payment collection
		errorCode = sendPaymentCollectionInfo();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// end of payment collection

		errorCode = sendSalesReturn();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		errorCode = sendOpeningStock();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// sending communication detail xml
		List<CommunicationDao> commDao = dbMgr.getAllComm();
		errorCode = uploadComm(commDao);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// sending market intelligence xml
		List<MarketIntelliGenceDao> miDao = dbMgr.getAllMIDetail();
		errorCode = uploadMarketIntelligence(miDao);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		errorCode = sendSalesmanJointWorkData();
		if (errorCode != 0 && errorCode != 1005)
			return errorCode;

		// Cheque images go after payment collections and sales returns, which have written server
		// ids onto the cheque image rows.
		errorCode = sendChequeImageInfo();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}

		// upload image
		List<PhotoDAO> photoList = dbMgr.getPhotoRow();
		// Photos go last, after surveys, no-orders, allowances, communications and market
		// intelligence have moved their photo rows to server ids.
		errorCode = uploadPhoto(photoList);
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		
		Log.i("SyncManager", "autoSyncSurvey::stop");

		// This is the last step's code; codes other than 1004 or 1001 from earlier steps are not
		// carried forward.
		return errorCode;
	}

	/**
	 * Uploads each stored distance-tracking record; on 0 or 1012 the salesman's tracked rows are
	 * marked as sent, and on 0 a line with the total travelled distance is also written to the SD
	 * card log. Stops on 1004 or 1001; an exception ends the loop and returns the code so far.
	 */
	public synchronized int sendDistanceTrackingData() {
		Log.i("SyncManager", "sendDistanceTrackingData::start");
		int resultCode = 0;
		List<DistanceAndLocationTrackingDataBean> locationTrackList = dbMgr
				.getDistanceTrackingData();
		// A local Connection shadows the shared field for this upload.
		Connection con = new Connection(app);
		DistanceAndLocationRequestXMLSerializer locationSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean mLocation : locationTrackList) {
				String returnXML = locationSerializer
						.buildDistanceAndLocationRequestXml(mLocation);
				Log.d("DistanceTrakingService",
						"Distance Xml" + returnXML);
				String responseXML = con
						.sendDistanceTrackingDetailsAndGetResponse(returnXML);
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				DistanceTrackSubmittingingDataHandler locationHandler = new DistanceTrackSubmittingingDataHandler();
				xmlR.setContentHandler(locationHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = locationHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					// The update is keyed by the salesman id rather than by the record just sent.
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
					WriteToSdCard sd = new WriteToSdCard(app);
					String distance_travel = dbMgr.getTotalTraveledDistance(app
							.getSalesmanId()) + "";
					sd.writeToSdCard(
							"Distance Tracking data has been send to server. Travel DIstance is "
									+ distance_travel, Utility
									.getCurrentTime(), Utility.getTodayDate());
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
				}
				// 1012 sets the sent flag like 0 but writes no log line.
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateStatusSendDataToServerTrackId(app
							.getSalesmanId());
				}
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendDistanceTrackingData::stop");

		return resultCode;
	}

	/**
	 * Uploads each stored location-tracking record and deletes it by its tracking id on 0 or 1012,
	 * so only unsent records remain. Stops on 1004 or 1001; an exception ends the loop and returns
	 * 0.
	 */
	public synchronized int sendLocationTrackingData() {
		Log.i("SyncManager", "sendLocationTrackingData::start");
		int resultCode = 0;
		List<DistanceAndLocationTrackingDataBean> locationTrackList = dbMgr
				.getLocationTrackingData();
		Connection con = new Connection(app);
		DistanceAndLocationRequestXMLSerializer locationSerializer = new DistanceAndLocationRequestXMLSerializer();
		try {
			for (DistanceAndLocationTrackingDataBean mLocation : locationTrackList) {
				String returnXML = locationSerializer
						.buildDistanceAndLocationRequestXml(mLocation);
				Log.d("DistanceTrakingService",
						"Location Xml" + returnXML);
				String responseXML = con
						.sendLocationTrackingDetailsAndGetResponse(returnXML);
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				DistanceTrackSubmittingingDataHandler locationHandler = new DistanceTrackSubmittingingDataHandler();
				xmlR.setContentHandler(locationHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = locationHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					// Deleting per record means records sent before a failure are not sent again.
					dbMgr.deleteLocationTrackingByTrackId(mLocation
							.getStr_tracking_id());
					Log.i("UPLOAD GPS & NETWORK ",
							"SUCCESSFULLY");
				}
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.deleteLocationTrackingByTrackId(mLocation
							.getStr_tracking_id());
				}
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackingData::stop");

		return resultCode;
	}

	/**
	 * Uploads each allowance; on 0 the local row is deleted and its photo rows are moved to the
	 * returned server allowance id. A record that throws is logged and skipped, while 1004 or 1001
	 * stop the loop.
	 */
	private int uploadTADA(List<AllowanceDAONew> allowanceList)
			throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		AllowanceXMLSerializerNew xmlBuilder = new AllowanceXMLSerializerNew();
		for (AllowanceDAONew allowance : allowanceList) {
			try {
				String requestXml = xmlBuilder.writeUsingXMLSerializer(allowance);
				String response = con.uploadTADA(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				AllowanceHandler allowanceIdHandler = new AllowanceHandler();
				xmlR.setContentHandler(allowanceIdHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
				ResponseStatus mStatus = allowanceIdHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteAllowanceById(allowance.getId());
					// If the app holds a server id, set by syncAllownaceList, the returned
					// allowance id is passed as both the old and new photo key; otherwise photo
					// rows keyed by the local allowance id move to the returned id.
					if (app.getServerID() != null
							&& !app.getServerID().equals("")) {
						dbMgr.updatePhoto(allowanceIdHandler.getAllownce_id(),
								allowanceIdHandler.getAllownce_id());
					} else {
						dbMgr.updatePhoto(allowance.getId(),
								allowanceIdHandler.getAllownce_id());
					}
				}
				if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return resultCode;
	}

	/**
	 * function to just upload location tarcking data to server
	 */
	public synchronized int uploadLocationTrackDataToServer() throws Exception {
		Log.i("SyncManager", "uploadLocationTrackDataToServer::start");
		int errorCode = 0;
		// upload location tracking details to server
		errorCode = sendLocationTrackerDetails();
		if (errorCode == 1004 || errorCode == 1001) {
			return errorCode;
		}
		Log.i("SyncManager", "uploadLocationTrackDataToServer::stop");

		return errorCode;
	}

	/**
	 * Sends each pending reply to a pushed message; 0 or 1012 marks it sent so it is not sent
	 * again, and 1004 or 1001 stop the loop. An exception ends the loop and returns 0.
	 */
	private int sendGcmReplyMessageDetails() {
		Log.i("SyncManager", "sendGcmReplyMessageDetails::start");
		int resultCode = 0;
		List<GcmMessageDAO> gcmMessagesList = dbMgr.getPendingReplyMessagesFromGcmMessagesList();
		Connection con = new Connection(app);
		GcmReplyMessageXMLSerializer gcmReplyMessageSerializer = new GcmReplyMessageXMLSerializer();
		try {
			for (GcmMessageDAO mGcmMessage : gcmMessagesList) {
				String returnXML = gcmReplyMessageSerializer.writeUsingXMLSerializer(mGcmMessage);
				String responseXML = con.sendGcmReplyMessageAndGetResponse(returnXML);
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				GcmReplyMessageHandler gcmReplyMessageHandler = new GcmReplyMessageHandler();
				xmlR.setContentHandler(gcmReplyMessageHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = gcmReplyMessageHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateGcmReplyMessageStatus(mGcmMessage.getMessageId());
				}
				if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateGcmReplyMessageStatus(mGcmMessage.getMessageId());
				}
				if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendGcmReplyMessageDetails::stop");
		return resultCode;
	}
	/**
	 * Set only by sendLocationTrackerDetails; getAddress reads it, and while it is still null the
	 * lookup throws inside getAddress's try, which ends with an empty address.
	 */
	Geocoder geocoder;

	// Sending Trouble Tickets Reply Message Details
	private int sendTroubleTicketsReplyMessageDetails() {
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::start");

		int resultCode = 0;

		// Get TroubleTicket DAO object for TroubleTicket Reply Message
		List<TroubleTicketsDAO> troubleTicketsList = dbMgr.getPendingReplyMessagesFromTroubleTicketsList();

		// Creating new Connection object
		Connection con = new Connection(app);

		TroubleTicketsReplyMessageXMLSerializer troubleTicketsReplyMessageSerializer = new TroubleTicketsReplyMessageXMLSerializer();

		try {
			for (TroubleTicketsDAO mTroubleTicket : troubleTicketsList) {

				String returnXML = troubleTicketsReplyMessageSerializer.writeUsingXMLSerializer(mTroubleTicket);

				String responseXML = con.sendTroubleTicketsReplyMessageAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				TroubleTicketsReplyMessageHandler troubleTicketsReplyMessageHandler = new TroubleTicketsReplyMessageHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(troubleTicketsReplyMessageHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = troubleTicketsReplyMessageHandler.getStatus();

				// On 0 the first branch marks the reply, and the chain below then matches nothing.
				if (mStatus.getStatusCode() == 0) { // Success

					dbMgr.updateTroubleTicketReplyMessageStatus(mTroubleTicket.getTroubleTicketId());

				}

				// 1012 marks the reply the same way as 0, so the server's reply count and the
				// local flag agree.
				if (mStatus.getStatusCode() == 1012) {

					dbMgr.updateTroubleTicketReplyMessageStatus(mTroubleTicket.getTroubleTicketId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendTroubleTicketsReplyMessageDetails::stop");
		return resultCode;
	}

	// Sending Payment Collection Details.
	private int sendPaymentCollectionInfo() {
		Log.i("SyncManager", "sendPaymentCollectionInfo::start");

		int resultCode = 0;

		// Get PaymentCollection DAO object
		List<PaymentCollectionBean> paymentCollectionList = dbMgr.getPaymentCollectionList();

		// Creating new Connection object
		Connection con = new Connection(app);

		PaymentCollectionXMLSerializer paymentCollectionXMLSerializer = new PaymentCollectionXMLSerializer();

		try {

			// Payments are sent one by one; 0 and 1012 both lead to the cheque link and the
			// deletion, 1004 or 1001 stop the loop.
			for (PaymentCollectionBean mPaymentCollection : paymentCollectionList) {

				String returnXML = paymentCollectionXMLSerializer.writeUsingXMLSerializer(mPaymentCollection);

				String responseXML = con.sendPaymentCollectionAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				PaymentCollectionHandler paymentCollectionHandler = new PaymentCollectionHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(paymentCollectionHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = paymentCollectionHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					// Updating cheque image rows of this payment with the
					// returned server pay id.
					dbMgr.updateChequeImage(paymentCollectionHandler.getServerPayId(), mPaymentCollection.getPaymentId(), "7");

					// Deleting PaymentCollection.
					dbMgr.deleteAllRowOfPaymentCollection(mPaymentCollection.getPaymentId());

				}

				// 1012 repeats the success handling, using whatever pay id the handler parsed from
				// that reply.
				if (mStatus.getStatusCode() == 1012) {

					// Updating cheque image rows of this payment with the
					// returned server pay id.
					dbMgr.updateChequeImage(paymentCollectionHandler.getServerPayId(), mPaymentCollection.getPaymentId(), "7");

					// Deleting PaymentCollection.
					dbMgr.deleteAllRowOfPaymentCollection(mPaymentCollection.getPaymentId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendPaymentCollectionInfo::stop");
		return resultCode;
	}

	// Sending ChequeImage Details.
	private int sendChequeImageInfo() {
		Log.i("SyncManager", "sendChequeImageInfo::start");

		int resultCode = 0;

		// Get pending cheque images
		List<ChequeImageBean> chequeImageList = dbMgr.getChequeImageList();

		// With no pending images nothing is created and 0 is returned.
		if (chequeImageList.size() > 0) {

			// Creating new Connection object
			Connection con = new Connection(app);

			try {

				for (ChequeImageBean mChequeImage : chequeImageList) {

					// Each listed image is reloaded by its id to get its full data, which is
					// serialised with the app's salesman id.
					ChequeImageBean chequeImageInfoList = dbMgr.getChequeImageInfoList(mChequeImage.getImageId());

					ChequeImageXMLSerializer chequeImageXMLSerializer = new ChequeImageXMLSerializer();

					String returnXML = chequeImageXMLSerializer.writeUsingXMLSerializer(chequeImageInfoList, app.getSalesmanId() + "");

					String responseXML = con.sendChequeImageAndGetResponse(returnXML);

					// Get a factory
					SAXParserFactory saxPF = SAXParserFactory.newInstance();

					// Get a new SAXParser
					SAXParser saxP = saxPF.newSAXParser();

					// Get the XMLReader from SAX2
					XMLReader xmlR = saxP.getXMLReader();

					// Instantiate the Handler
					PaymentCollectionHandler paymentCollectionHandler = new PaymentCollectionHandler();

					// Set the Handler as the ContentHandler for XMLReader
					xmlR.setContentHandler(paymentCollectionHandler);

					xmlR.parse(new InputSource(new StringReader(responseXML)));

					ResponseStatus mStatus = paymentCollectionHandler.getStatus();

					if (mStatus.getStatusCode() == 0) { // Success

						// The image rows are deleted on 0 or 1012 so they are not uploaded again.
						dbMgr.deleteAllRowOfChequeImage(chequeImageInfoList.getImageId());

					}

					if (mStatus.getStatusCode() == 1012) {

						dbMgr.deleteAllRowOfChequeImage(chequeImageInfoList.getImageId());

					} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						// Stop syncing and report the status code
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			Log.i("SyncManager", "sendChequeImageInfo::stop");

		} else {
			resultCode = 0;
		}
		return resultCode;
	}

	private int sendLocationTrackerDetails() {
		// A new Geocoder with the device locale is made on each call, for getAddress below.
		geocoder = new Geocoder(app, Locale.getDefault());

		Log.i("SyncManager", "sendLocationTrackerDetails::start");

		int resultCode = 0;

		// Stored tracker points, sent and removed one by one.
		List<LocationTrackBean> locationTrackList = dbMgr.getLocTrackList();

		// Creating new Connection object
		Connection con = new Connection(app);

		LocationTrackingXMLSerializer locationSerializer = new LocationTrackingXMLSerializer();

		try {

			for (LocationTrackBean mLocation : locationTrackList) {

				double latitude = 0, longitude = 0;

				// Unparsable coordinates stay 0
				try {
					latitude = Double.parseDouble(mLocation.getLocLat());
				} catch (Exception e) {
				}

				try {
					longitude = Double.parseDouble(mLocation.getLocLong());
				} catch (Exception e) {
				}

				try {
					// Both being 0 means both coordinates were missing, unparsable or really 0,
					// and no lookup is made; for example latitude 12.5 with an unparsable
					// longitude gives 12.5 and 0 and still gets looked up.
					if (latitude == 0 && longitude == 0) {
						mLocation.setAddress("");
					} else {
						// Address failures are caught here, so the point is still sent with
						// whatever address it has.
						mLocation.setAddress(getAddress(latitude, longitude));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				String returnXML = locationSerializer.writeUsingXMLSerializer(mLocation);

				String responseXML = con.sendLocationDetailsAndGetResponse(returnXML);

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				LocationIdHandler locationHandler = new LocationIdHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(locationHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = locationHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					// The point is deleted by its row id on 0 or 1012, so it is not sent again.
					dbMgr.deleteLocationByLocTrackId(mLocation.getRowId());
					Log.i("UPLOAD GPS & NETWORK ", "SUCCESSFULLY");

				}

				if (mStatus.getStatusCode() == 1012) {

					dbMgr.deleteLocationByLocTrackId(mLocation.getRowId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendLocationTrackerDetails::stop");
		return resultCode;
	}

	/**
	 * send attendance over to server
	 * 
	 * @return 1004 or 1001 if the server returned one of them, else 0
	 */
	private int sendAttendance() {
		Log.i("SyncManager", "sendAttendance::start");

		int resultCode = 0;

		Log.i("SyncManager", "Sending attendance");

		// Get pending attendance records
		List<AttendanceDAO> attendanceList = dbMgr.getAttendanceList();
		Connection con = new Connection(app);

		AttendanceXMLSerializer attendanceSerializer = new AttendanceXMLSerializer();

		try {

			for (AttendanceDAO mAttendance : attendanceList) {

				String returnXML = attendanceSerializer.writeUsingXMLSerializer(mAttendance);

				String responseXML = "";

				// Type 1 goes to the start call and type 2 to the end call; any other type leaves
				// the response empty, so parsing it throws and the catch ends the loop.
				if (mAttendance.getType().equals("1")) {
					responseXML = con.getStartAttendanceXML(returnXML);
				} else if (mAttendance.getType().equals("2")) {
					responseXML = con.getEndAttendanceXML(returnXML);
				}

				// Get a factory
				SAXParserFactory saxPF = SAXParserFactory.newInstance();

				// Get a new SAXParser
				SAXParser saxP = saxPF.newSAXParser();

				// Get the XMLReader from SAX2
				XMLReader xmlR = saxP.getXMLReader();

				// Instantiate the Handler
				AttendanceHandler attendanceHandler = new AttendanceHandler();

				// Set the Handler as the ContentHandler for XMLReader
				xmlR.setContentHandler(attendanceHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = attendanceHandler.getStatus();

				if (mStatus.getStatusCode() == 0) { // Success

					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1010) {
					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1011) {
					dbMgr.deleteAttendanceByAttendanceId(mAttendance.getAttendanceId());

				} else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
					// Stop syncing and report the status code
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendAttendance::stop");
		return resultCode;
	}

	/**
	 * Uploads each pending order row: Delivery, Yes and Adhoc types are sent with their detail and
	 * combo-discount rows, any other type as a no-order. On 0 the temp rows are deleted and
	 * history rows written with the server ids; 1012 deletes temp rows only; 1004 or 1001 stop the
	 * loop. An exception ends the loop.
	 */
	private int sendOrderOrNoOrder() {
		Log.i("SyncManager", "sendOrderOrNoOrder::start");
		int resultCode = 0;
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getOrderTempList();
			for (int i = 0; i < orderTempList.size(); i++) {
				if (orderTempList.get(i).getOrderType()
						.equals("Delivery")
						|| orderTempList.get(i).getOrderType()
								.equals("Yes")
						|| orderTempList.get(i).getOrderType()
								.equals("Adhoc")) {
					// Start Order
					List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr
							.getOrderDetailsTempListByOrderId(orderTempList
									.get(i).getOrderId());
					List<OrderComboDiscountTempDAO> orderComboDiscountTempList = dbMgr
							.getOrderComboDiscountTempListByOrderId(orderTempList
									.get(i).getOrderId());
					// An order with no detail rows is logged and left in the temp table, so it is
					// tried again next sync.
					if (orderDetailsTempList.size() != 0) {
						String returnXML = "";
						orderXMLSerializer orderSerializer = new orderXMLSerializer();
						// Along with the order, its details and combo discounts, the app's parent
						// category id and category margin go into the request.
						returnXML = orderSerializer.writeUsingXMLSerializer(
								orderTempList.get(i), orderDetailsTempList,
								orderComboDiscountTempList, app
										.getParentCategoryId(), app
										.getCategoryMargin());
						Log.d("Order Sending xml", "" + returnXML);
						Log.d("Order Details Size",
								"" + orderDetailsTempList.size());
						Connection con = new Connection(app);
						String response = con
								.sendOrderAndGetResponse(returnXML);
						Log.d("Order response xml", "" + response);
						SAXParserFactory saxPF = SAXParserFactory
								.newInstance();
						SAXParser saxP = saxPF.newSAXParser();
						XMLReader xmlR = saxP.getXMLReader();
						// Both features turn off resolving external entities while this reader
						// parses the reply.
						xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						OrderIdHandler mOrderIdHandler = new OrderIdHandler();
						xmlR.setContentHandler(mOrderIdHandler);
						InputSource is = new InputSource();
						is.setCharacterStream(new StringReader(response));
						xmlR.parse(is);
						ResponseStatus mStatus = mOrderIdHandler.getStatus();
						if (mStatus.getStatusCode() == 0) {
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
									.getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());
							dbMgr
									.deleteOrderComboDiscountTempByOrderId(orderTempList
											.get(i).getOrderId());

							// The server order id becomes the key of every history row written
							// below.
							String serverOrderId = mOrderIdHandler
									.getServerOrderId();
							// update Order History table
							OrderHistoryDAO mOrderHistory = new OrderHistoryDAO();
							mOrderHistory.setServerOrderId(serverOrderId);
							mOrderHistory.setSalesmanId(orderTempList.get(i)
									.getSalesmanId());
							mOrderHistory.setDistributorId(orderTempList.get(i)
									.getDistributorId());
							mOrderHistory.setRetailerId(orderTempList.get(i)
									.getServerRetailerId());
							mOrderHistory.setDateOfOrder(orderTempList.get(i)
									.getDateOfOrder());
							mOrderHistory.setTimeOfOrder(orderTempList.get(i)
									.getTimeOfOrder());
							mOrderHistory.setComments(orderTempList.get(i)
									.getComments());
							mOrderHistory.setOrderType(orderTempList.get(i)
									.getOrderType());
							// Orders sent from the app are stored with status A.
							mOrderHistory
									.setStatus("A");
							mOrderHistory.setTagId(orderTempList.get(i)
									.getTagId());
							mOrderHistory.setTagValue(orderTempList.get(i)
									.getTagValue());

							mOrderHistory.setTotalInvoiceAmount(orderTempList
									.get(i).getTotalInvoiceAmount());
							mOrderHistory.setDisType(orderTempList.get(i)
									.getDisType());
							mOrderHistory.setDisAmount(orderTempList.get(i)
									.getDisAmount());
							mOrderHistory.setDisPercentage(orderTempList.get(i)
									.getDisPercentage());
							mOrderHistory.setDisDescription(orderTempList
									.get(i).getDisDescription());
							mOrderHistory.setFreeItemId(orderTempList.get(i)
									.getFreeItemId());
							mOrderHistory.setFreeItemQty(orderTempList.get(i)
									.getFreeItemQty());
							mOrderHistory.setDiscountId(orderTempList.get(i)
									.getDiscountId());

							// The Acc fields start as copies of the ordered values, so the
							// accepted figures equal the ordered ones until history from the
							// server replaces them.
							mOrderHistory.setAcctotalInvoiceAmt(orderTempList
									.get(i).getTotalInvoiceAmount());
							mOrderHistory.setAccDisType(orderTempList.get(i)
									.getDisType());
							mOrderHistory.setAccDisAmt(orderTempList.get(i)
									.getDisAmount());
							mOrderHistory.setAccDisPer(orderTempList.get(i)
									.getDisPercentage());
							mOrderHistory.setAccFreeItmId(orderTempList.get(i)
									.getFreeItemId());
							mOrderHistory.setAccFreeItmQty(orderTempList.get(i)
									.getFreeItemQty());
							mOrderHistory.setAccDisId(orderTempList.get(i)
									.getDiscountId());

							mOrderHistory
									.setLastUpdatedStatus("New");

							dbMgr.insertIntoOrderHistoryTable(mOrderHistory);

							// Server detail ids are matched to the temp details by position, so
							// the reply must list them in the same order and at least as many as
							// there are detail rows.
							List<String> mServerOrderDetailsIdList = mOrderIdHandler
									.getServerOrderDetailsIdList();
							List<OrderDetailsHistoryDAO> mOrderDetailsHistoryList = new ArrayList<OrderDetailsHistoryDAO>();
							for (int j = 0; j < orderDetailsTempList.size(); j++) {
								OrderDetailsHistoryDAO mOrderDetailsHistory = new OrderDetailsHistoryDAO();
								mOrderDetailsHistory
										.setServerOrderDetailsId(mServerOrderDetailsIdList
												.get(j));
								mOrderDetailsHistory
										.setServerOrderId(serverOrderId);
								mOrderDetailsHistory
										.setPriceValue(orderDetailsTempList
												.get(j).getPriceValue());
								mOrderDetailsHistory.setItemId(orderDetailsTempList
										.get(j).getItemId());
								mOrderDetailsHistory
										.setFreeItemId(orderDetailsTempList
												.get(j).getFreeItemId());
								mOrderDetailsHistory.setQuantity(
										orderDetailsTempList.get(j)
												.getQuantity());
								// Accepted quantity and total start equal to the ordered ones.
								mOrderDetailsHistory
										.setAcceptedQty(orderDetailsTempList
												.get(j).getQuantity());
								mOrderDetailsHistory.setTotal(orderDetailsTempList
										.get(j).getTotal());
								mOrderDetailsHistory
										.setAcceptedTotal(orderDetailsTempList
												.get(j).getTotal());
								// Each detail history row starts with status 1.
								mOrderDetailsHistory
										.setStatus("1");
								mOrderDetailsHistory
										.setDisDescription(orderDetailsTempList
												.get(j).getDisDescription());
								mOrderDetailsHistory
								.setColorId(orderDetailsTempList
										.get(j).getColorId());

								mOrderDetailsHistory
								.setColorType(orderDetailsTempList
										.get(j).getColorType());
								
								mOrderDetailsHistory
								.setType(orderDetailsTempList
										.get(j).getType());
								
								mOrderDetailsHistory
								.setPriceType(orderDetailsTempList
										.get(j).getPriceType());
								
								mOrderDetailsHistory
								.setUserSchemeDesc(orderDetailsTempList
										.get(j).getUserSchemeDesc());

								mOrderDetailsHistory
										.setDiscountId(orderDetailsTempList
												.get(j).getDiscountId());
								mOrderDetailsHistory
												.setDiscountType(orderDetailsTempList
														.get(j)
														.getDiscountType());
								mOrderDetailsHistory
														.setDiscountAmount(orderDetailsTempList
																.get(j)
																.getDiscountAmount());
								mOrderDetailsHistory
																.setDiscountPercentage(orderDetailsTempList
																		.get(j)
																		.getDiscountPercentage());
								mOrderDetailsHistory
																		.setTotalFreeQuantity(orderDetailsTempList
																				.get(j)
																				.getTotalFreeQuantity());

								mOrderDetailsHistory
										.setLastUpdateStatus("New");
								
								mOrderDetailsHistory
										.setItemNorms(orderDetailsTempList
												.get(j).getItemNorms());
								mOrderDetailsHistory
										.setItemStocks(orderDetailsTempList
												.get(j).getItemStocks());

								// Detail rows carry the order's server retailer id, so history can
								// be looked up by retailer.
								String serverRetialerId = orderTempList.get(i)
										.getServerRetailerId();
								mOrderDetailsHistory
										.setRetailerId(serverRetialerId);

								mOrderDetailsHistoryList.add(mOrderDetailsHistory);
							}
							dbMgr
									.insertIntoOrderDetailsHistoryTable(mOrderDetailsHistoryList);

							List<String> mServerOrderComboDiscountDetailsIdList = mOrderIdHandler
									.getServerOrderComboDiscountDetailsIdList();
							List<OrderComboDiscountHistoryDAO> mOrderComboDiscountHistoryList = new ArrayList<OrderComboDiscountHistoryDAO>();
							
							 
							 
							 // Combo history is written only when a combo list exists; its server
							 // ids are also matched to the temp rows by position.
							 if(orderComboDiscountTempList!=null)
							 {							
							for (int k = 0; k < orderComboDiscountTempList.size(); k++) {

								OrderComboDiscountHistoryDAO mOrderComboDiscountHistory = new OrderComboDiscountHistoryDAO();
								mOrderComboDiscountHistory
										.setServerOrderComboDiscountDetailsId(mServerOrderComboDiscountDetailsIdList
												.get(k));
								mOrderComboDiscountHistory
										.setServerOrderId(serverOrderId);
								mOrderComboDiscountHistory
										.setDiscountId(orderComboDiscountTempList
												.get(k).getDiscountId());
								mOrderComboDiscountHistory
										.setAcceptedDiscountId(orderComboDiscountTempList
												.get(k).getDiscountId());
								mOrderComboDiscountHistory
										.setItemId(orderComboDiscountTempList
												.get(k).getItemId());
								mOrderComboDiscountHistory
										.setAcceptedItemId(orderComboDiscountTempList
												.get(k).getItemId());
								mOrderComboDiscountHistory
										.setDiscountType(orderComboDiscountTempList
												.get(k).getDiscountType());
								mOrderComboDiscountHistory
										.setAcceptedDiscountType(orderComboDiscountTempList
												.get(k).getDiscountType());
								mOrderComboDiscountHistory
										.setDiscountAmount(orderComboDiscountTempList
												.get(k).getDiscountAmount());
								mOrderComboDiscountHistory
										.setAcceptedDiscountAmount(orderComboDiscountTempList
												.get(k).getDiscountAmount());
								mOrderComboDiscountHistory
										.setDiscountPercentage(orderComboDiscountTempList
												.get(k).getDiscountPercentage());
								mOrderComboDiscountHistory
										.setAcceptedDiscountPercentage(orderComboDiscountTempList
												.get(k).getDiscountPercentage());
								mOrderComboDiscountHistory
										.setFreeItemId(orderComboDiscountTempList
												.get(k).getFreeItemId());
								mOrderComboDiscountHistory
										.setAcceptedFreeItemId(orderComboDiscountTempList
												.get(k).getFreeItemId());
								mOrderComboDiscountHistory
										.setTotalFreeQuantity(orderComboDiscountTempList
												.get(k).getTotalFreeQuantity());
								mOrderComboDiscountHistory
										.setAcceptedTotalFreeQuantity(orderComboDiscountTempList
												.get(k).getTotalFreeQuantity());
								mOrderComboDiscountHistory
										.setTotalValueOfItems(orderComboDiscountTempList
												.get(k).getTotalValueOfItems());
								mOrderComboDiscountHistory
										.setAcceptedTotalValueOfItems(orderComboDiscountTempList
												.get(k).getTotalValueOfItems());
								mOrderComboDiscountHistory
										.setDiscountDesc(orderComboDiscountTempList
												.get(k).getDiscountDesc());
								mOrderComboDiscountHistory
										.setAcceptedDiscountDesc(orderComboDiscountTempList
												.get(k).getDiscountDesc());
								// Each combo row starts with status 1, like the detail rows.
								mOrderComboDiscountHistory
										.setStatus("1");

								mOrderComboDiscountHistoryList
										.add(mOrderComboDiscountHistory);
							}

							dbMgr
									.insertIntoOrderComboDiscountHistoryTable(mOrderComboDiscountHistoryList);
							}
							Log
									.i(
											"SyncManager",
											"Order sent successfully : OrderId : "
													+ orderTempList.get(i)
															.getOrderId());
						} else if (mStatus.getStatusCode() == 1012) {
							dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
									.getOrderId());
							dbMgr.deleteOrderDetailsTempByOrderId(orderTempList
									.get(i).getOrderId());
						} else if (mStatus.getStatusCode() == 1004
								|| mStatus.getStatusCode() == 1001) {
							resultCode = mStatus.getStatusCode();
							return resultCode;
						}
					} else {
						Log.i("SyncManager",
								"Unable to fetch order details for OrderId : "
										+ orderTempList.get(i).getOrderId());
					}
					// End Order

				} else {
					// Start No Order
					NoOrderXMLSerializer noOrderSerializer = new NoOrderXMLSerializer();
					String returnXML = noOrderSerializer
							.writeUsingXMLSerializer(orderTempList.get(i));
					Log.d("No Order Req xml", "Local OrderId"
							+ orderTempList.get(i).getOrderId() + "  "
							+ returnXML);
					Connection con = new Connection(app);
					String response = con.sendOrderAndGetResponse(returnXML);
					Log.d("No Order Response xml", "" + response);
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					Log.d("SyncManager", "No order response "
							+ mStatus.getStatusCode());
					if (mStatus.getStatusCode() == 0) {
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());

						String serverOrderId = mOrderIdHandler
								.getServerOrderId();
						// Photos taken for the no-order move from the local order id to the server
						// order id.
						dbMgr.updateNoOrderPhotoRowId(orderTempList.get(i)
								.getOrderId(), serverOrderId);

						OrderHistoryDAO mOrderHistory = new OrderHistoryDAO();
						mOrderHistory.setServerOrderId(serverOrderId);
						mOrderHistory.setSalesmanId(orderTempList.get(i)
								.getSalesmanId());
						mOrderHistory.setDistributorId(orderTempList.get(i)
								.getDistributorId());
						mOrderHistory.setRetailerId(orderTempList.get(i)
								.getServerRetailerId());
						mOrderHistory.setDateOfOrder(orderTempList.get(i)
								.getDateOfOrder());
						mOrderHistory.setTimeOfOrder(orderTempList.get(i)
								.getTimeOfOrder());
						mOrderHistory.setComments(orderTempList.get(i)
								.getComments());
						mOrderHistory.setOrderType(orderTempList.get(i)
								.getOrderType());
						// A no-order keeps the status from its temp row, while a sent order is
						// stored with A.
						mOrderHistory.setStatus(orderTempList.get(i)
								.getStatus());
						mOrderHistory.setTagId(orderTempList.get(i).getTagId());
						mOrderHistory.setTagValue(orderTempList.get(i)
								.getTagValue());

						mOrderHistory.setTotalInvoiceAmount(orderTempList
								.get(i).getTotalInvoiceAmount());
						mOrderHistory.setDisType(orderTempList.get(i)
								.getDisType());
						mOrderHistory.setDisAmount(orderTempList.get(i)
								.getDisAmount());
						mOrderHistory.setDisPercentage(orderTempList.get(i)
								.getDisPercentage());
						mOrderHistory.setDisDescription(orderTempList.get(i)
								.getDisDescription());
						mOrderHistory.setFreeItemId(orderTempList.get(i)
								.getFreeItemId());
						mOrderHistory.setFreeItemQty(orderTempList.get(i)
								.getFreeItemQty());
						mOrderHistory.setDiscountId(orderTempList.get(i)
								.getDiscountId());

						mOrderHistory
								.setLastUpdatedStatus("New");

						dbMgr.insertIntoOrderHistoryTable(mOrderHistory);

					} else if (mStatus.getStatusCode() == 1012) {
						// On 1012 only the temp row is deleted; no history and no photo link are
						// written.
						dbMgr.deleteOrderTempByOrderId(orderTempList.get(i)
								.getOrderId());
					} else if (mStatus.getStatusCode() == 1004
							|| mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
					// End No Order

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return resultCode;

	}

	/**
	 * Sends each stored retailer coordinate; on 0 the row is updated by its primary key, not
	 * deleted. Stops on 1004 or 1001; an exception ends the loop.
	 */
	private int sendRetailerLocations() {
		Log.i("SyncManager", "sendRetailerLocations::start");
		int resultCode = 0;
		Log.i("SyncManager", "Sending Retailer Location");
		List<RetailerLocationBean> retailerLocationList = dbMgr
				.getRetailerLocationData();
		Connection con = new Connection(app);

		LocationXMLSerializer appSavedata = new LocationXMLSerializer();
		try {
			for (RetailerLocationBean mRetailerLocation : retailerLocationList) {
				String returnXML = appSavedata
						.writeUsingXMLSerializer(mRetailerLocation);
				Log.i("SyncManager", "Retailer Location Request : " + returnXML);

				String responseXML = con.sendRetailerLocation(returnXML);
				Log.i("SyncManager", "Retailer Location Response : "
						+ responseXML);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				// Same entity switches as the order upload for this reader.
				xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Locationhandler locHandler = new Locationhandler();
				xmlR.setContentHandler(locHandler);
				xmlR.parse(new InputSource(new StringReader(responseXML)));

				ResponseStatus mStatus = locHandler.getStatus();

				// Codes other than 0, 1004 and 1001 leave the row unchanged and the loop moves on.
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateRetailerLocationTable(mRetailerLocation
							.getPrimaryKeyId());
				} else if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendRetailerLocations::stop");
		return resultCode;
	}

	/**
	 * Uploads one survey; on 0 it stores the server survey id and moves the survey's photo rows
	 * from the local to the server id. Exceptions are not caught, so they reach autoSyncSurvey's
	 * caller.
	 */
	private int uploadAndGetServerId(SurveyDAO survey) throws Exception {
		Log.i("SyncManager", "uploadAndGetServerId::start");
		int resultCode = 0;

		Connection con = new Connection(app);

		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();

		String requestXml = xmlBuilder.buildSurveyRequestXml(survey);

		Log.i("SyncManager", "Survey request xml: " + requestXml);

		String response = con.sendSurveyAndGetResponse(requestXml);
		Log.i("SyncManager", "Survey response xml: " + response);

		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		// Same entity switches as the order upload for this reader.
		xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
		xmlR.setContentHandler(surveyIdHandler);
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
		ResponseStatus mStatus = surveyIdHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			String serverSurveyId = surveyIdHandler.getServerSurveyId();
			dbMgr.updateSurveyServerId(survey.getSurveyId(), serverSurveyId);
			dbMgr.updatePhotoSurveyRowId(survey.getSurveyId(), serverSurveyId);
		} else if (mStatus.getStatusCode() == 1004
				|| mStatus.getStatusCode() == 1001) {
			resultCode = mStatus.getStatusCode();
			return resultCode;
		}

		Log.i("SyncManager", "uploadAndGetServerId::stop");

		return resultCode;
	}
	
	
	/**
	 * Moves photo rows to server survey ids for every survey of the salesman that already has one;
	 * surveys without a server id are skipped.
	 */
	void updateSurveyIdinPhotoTableMannual(){
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::start");
		List<SurveyDAO> survey = dbMgr.getSurvey(salesmanId);
		for (SurveyDAO s : survey) {
			if(s.getSurveyServerId()!=null && !s.getSurveyServerId().equals(""))
			{
				dbMgr.updatePhotoSurveyRowId(s.getSurveyId(), s.getSurveyServerId());
			}
		}
		Log.i("SyncManager", "updateSurveyIdinPhotoTableMannual::stop");

	}
	/**
	 * Uploads one locally added retailer; on 0 or 1012 the returned server id is written into the
	 * retailer, survey, pending-order, location and sales-return rows keyed by the local id.
	 * Exceptions are not caught here.
	 */
	private int uploadAndGetRetailerServerId(RetailerBean retailer) throws Exception{
		Log.i("SyncManager","uploadAndGetRetailerServerId::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		String requestXml = xmlBuilder.buildRetailerRequestXml(retailer);
		Log.i("SyncManager", "New retailer sent: "+requestXml);
		String response=con.sendRetailerAndGetResponse(requestXml);
		Log.i("SyncManager", "New retailer Resp: "+response);
		//
		// Let's parse the XML now
		//
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		RetailerIdHandler retailerIdHandler = new RetailerIdHandler();
		xmlR.setContentHandler(retailerIdHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
			
				//Extract value from Record
		ResponseStatus mStatus = retailerIdHandler.getStatus();
		// All five updates use the local id, so they must run before any later step reads those
		// rows by server id.
		if (mStatus.getStatusCode() == 0) {
			String serverRetailerId=retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateSurveyRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateOrderTempRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerLocationRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
		}else if(mStatus.getStatusCode() == 1012)
		{
			// The server holds the retailer already; its id links the same rows as above.
			String serverRetailerId=retailerIdHandler.getServerRetailerId();
			dbMgr.updateNewAddedRetailer(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateSurveyRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateOrderTempRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerLocationRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
			dbMgr.updateRetailerSalesReturnRetailerId(retailer.getLocalRetailerId(),serverRetailerId);
		}else{
			if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
				resultCode=mStatus.getStatusCode();
				return resultCode;
			}
		}
		
		
		Log.i("SyncManager","uploadAndGetRetailerServerId::stop");
		return resultCode;
	}
	/**
	 * Uploads one edited retailer; on 0 its upload status changes, while any other code but 1004
	 * or 1001 leaves it pending for the next sync. Exceptions are not caught here.
	 */
	private int uploadEditedRetailer(RetailerBean retailer) throws Exception{
		Log.i("SyncManager","uploadEditedRetailer::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		String requestXml = xmlBuilder.buildEditedRetailerRequestXml(retailer);
		Log.i("SyncManager", "EditedRetailer sent: "+requestXml);
		String response=con.sendEditedRetailer(requestXml);
		Log.i("SyncManager", "EditedRetailer Resp: "+response);
		//
		// Let's parse the XML now
		//
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		EditRetailerHandler retailerIdHandler = new EditRetailerHandler();
		xmlR.setContentHandler(retailerIdHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(response));
		xmlR.parse(is);
			
				//Extract value from Record
		ResponseStatus mStatus = retailerIdHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			Log.i("SyncManager","Edited Retailer Saved in server successfully: Ret Id :"+retailer.getServerRetailerId());
			dbMgr.editRetailerUploadedChangeStatus(retailer);
		}else{
			if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
				resultCode=mStatus.getStatusCode();
				return resultCode;
			}
		}
		
		Log.i("SyncManager","uploadEditedRetailer::stop");
		return resultCode;
	}
	/**
	 * Sends each photo and deletes it on 0; a photo that throws is logged and skipped. After the
	 * loop, though not after an early 1004 or 1001 return, survey statuses are updated from the
	 * photo rows.
	 */
	private int uploadPhoto(List<PhotoDAO> photoList) throws Exception{
		Log.i("SyncManager","uploadPhoto::start");
		int resultCode=0;
		Connection con = new Connection(app);
		SurveyRequestXMLSerializer xmlBuilder = new SurveyRequestXMLSerializer();
		// The try sits inside the loop, so one failing photo does not stop the others.
		for (PhotoDAO photo : photoList) {
			try {
				
				String requestXml = xmlBuilder.buildPhotoUploadXml(photo);
				// Let's communicate with the server
				String response = con.uploadPhoto(requestXml);
				//
				// Let's parse the XML now
				//
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				SurveyIdHandler surveyIdHandler = new SurveyIdHandler();
				xmlR.setContentHandler(surveyIdHandler);
				InputSource is= new InputSource();
				is.setCharacterStream(new StringReader(response));
				xmlR.parse(is);
					
						//Extract value from Record
				ResponseStatus mStatus = surveyIdHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					Log.i("SyncManager","PHOTO SENT : "+photo.getPhotoId()+" and Ref Id : "+photo.getRefId()+" type : "+photo.getPhotoType());
					dbMgr.deletePhotoRow(photo.getPhotoId());
					
				}else{
					if(mStatus.getStatusCode()==1004 || mStatus.getStatusCode()==1001){
						resultCode=mStatus.getStatusCode();
						return resultCode;
					}
				}
			}catch (Exception e) {
				Log.i("SyncManager","Problem in sending PHOTO id: "+photo.getPhotoId()+" and Ref Id : "+photo.getRefId()+" type : "+photo.getPhotoType());
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		try {
			// Runs once after all photos, and its own failure is logged without changing the
			// result.
			dbMgr.updateSurveyStatusForPhoto();
		}catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager","uploadPhoto::stop");
		return resultCode;
	}
	
	/**
	 * Parses a routes reply; on 0 all stored routes are replaced with the parsed list, otherwise
	 * the server code is returned and the stored routes stay. Parse or storage errors are logged
	 * and return 1007, the pattern every set method below follows unless noted.
	 */
	private int setRoute(String resultXML) {
		
		Log.i("SyncManager","setRoute::start");
		int resultCode=1007;
		try {
			
			// A new SAX parser per call; the handler collects the status and the route list while
			// parsing.
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteHandler mRouteHandler = new RouteHandler();
			xmlR.setContentHandler(mRouteHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			//Extract value from Record
			ResponseStatus mStatus = mRouteHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				// Delete comes before insert, so a 0 reply with no routes leaves the table empty.
				db.deleteAllRowOfRoute();
				List<RouteBean> mRouteList = mRouteHandler.getRouteList();
				db.insertIntoRouteTable(mRouteList);
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRoute::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	/**
	 * Parses route-retailer links and, on 0, replaces all stored links with the reply; other codes
	 * leave them untouched.
	 */
	private int setRouteRetailer(String resultXML) {
		Log.i("SyncManager","setRouteRetailer::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteRetailerHandler mRouteRetailerHandler = new RouteRetailerHandler();
			xmlR.setContentHandler(mRouteRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRouteRetailerHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RouteRetailerBean> mRouteRetailerList = mRouteRetailerHandler.getRouteRetailerList();
				DBManager db = app.getDbManager();
				// Delete then insert, so a 0 reply with no links empties the table.
				db.deleteAllRowOfRouteRetailer();
				db.insertIntoRouteRetailerTable(mRouteRetailerList);
				db.getRouteRetailerList();
			}else{
				resultCode=mStatus.getStatusCode();
			}
			
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRouteRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
/**
 * Inserts the parsed retailers; with syncType 2 it also records their ids under temp type 1, which
 * the manual retailer step uses to fetch their distributor categories.
 */
private int setRetailer(String resultXML,String syncType) {
		
		int resultCode=1007;
		Log.i("SyncManager","setRetailer::start");
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerHandler mRetailerHandler = new RetailerHandler();
			xmlR.setContentHandler(mRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRetailerHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
				Log.i("SyncManager","Sync Retailer Downloaded: "+mRetailerList.size());
				DBManager db = app.getDbManager();
				db.insertIntoRetailerTable(mRetailerList);
				if(syncType.equals("2")){
					List<String> updatedretailer=new ArrayList<String>();
					for (RetailerBean retbean : mRetailerList) {
						updatedretailer.add(retbean.getRetailerId());
					}
					// Recorded after the insert, so a failed insert leaves no temp ids behind.
					db.insertIntoTransactionTempId(updatedretailer, "1");
				}
			}else{
				resultCode=mStatus.getStatusCode();
			}
					
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
/**
 * Parses retailers newly added on the server and stores them with the app's salesman id through
 * insertIntoRetailerNew.
 */
private int setNewRetailerMannual(String resultXML) {
	
	Log.i("SyncManager","setNewRetailerMannual::start");
	int resultCode=1007;
	try {
		
		SAXParserFactory saxPF = SAXParserFactory.newInstance();
		SAXParser saxP = saxPF.newSAXParser();
		XMLReader xmlR = saxP.getXMLReader();
		RetailerHandler mRetailerHandler = new RetailerHandler();
		xmlR.setContentHandler(mRetailerHandler);
		InputSource is= new InputSource();
		is.setCharacterStream(new StringReader(resultXML));
		xmlR.parse(is);
		
		// Extract value from Record
		ResponseStatus mStatus = mRetailerHandler.getStatus();
		if (mStatus.getStatusCode() == 0) {
			resultCode=0;
			List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
			Log.i("SyncManager","Sync New Retailer Downloaded: "+mRetailerList.size());
			dbMgr.insertIntoRetailerNew(mRetailerList, app.getSalesmanId());
		}else{
			resultCode=mStatus.getStatusCode();
		}
				
	}catch (IOException e) {
		e.printStackTrace();
		Log.printStackTrack(e);
	} catch (ParserConfigurationException e) {
		e.printStackTrace();
		Log.printStackTrack(e);
	} catch (SAXException e) {
		e.printStackTrace();
		Log.printStackTrack(e);
	} catch (Exception e) {
		e.printStackTrace();
		Log.printStackTrack(e);
	}
	Log.i("SyncManager","setNewRetailerMannual::stop");
	return resultCode;
//***** Method Ends *****//	
}
	
/**
 * Parses a retailer reply and inserts the retailers without recording temp ids.
 */
private int updateRetailer(String resultXML) {
		
		Log.i("SyncManager","updateRetailer::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerHandler mRetailerHandler = new RetailerHandler();
			xmlR.setContentHandler(mRetailerHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mRetailerHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<RetailerBean> mRetailerList = mRetailerHandler.getRetailerList();
				DBManager db = app.getDbManager();
				db.insertIntoRetailerTable(mRetailerList);
			}else{
				resultCode=mStatus.getStatusCode();
			}
					
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","updateRetailer::stop");
		return resultCode;
	//***** Method Ends *****//	
	}

	/**
	 * Parses categories and inserts them; syncType does not change the handling.
	 */
	private int setCategory(String resultXML,String syncType) {
		
		Log.i("SyncManager","setCategory::start");
		int resultCode=1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			CategoryHandler mCategoryHandler = new CategoryHandler();
			xmlR.setContentHandler(mCategoryHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mCategoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<CategoryBean> mCategoryList = mCategoryHandler.getCategoryList();
				DBManager db = app.getDbManager();
				db.insertIntoCategoryTable(mCategoryList);
				db.getCategoryList();
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setCategory::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	/**
	 * Parses items and inserts them; only the ids insertNewItemIntoItemTable returns as new go
	 * into temp type 5, so items already held are not refetched for colour and price.
	 */
	private int setNewItem(String resultXML) {
		Log.i("SyncManager","setNewItem::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemHandler mItemHandler = new ItemHandler();
			xmlR.setContentHandler(mItemHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<ItemBean> mItemList = mItemHandler.getItemList();
				DBManager db = app.getDbManager();
				List<String> newItemList=db.insertNewItemIntoItemTable(mItemList);
				db.insertIntoTransactionTempId(newItemList, "5");
			}else{
				resultCode=mStatus.getStatusCode();
			}
			
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setNewItem::stop");
		return resultCode;
	//***** Method Ends *****//	
	}
	
	/**
	 * Inserts the parsed items; with synType 2 every returned item id is recorded under temp type
	 * 5.
	 */
	private int setItem(String resultXML,String synType) {
		
		Log.i("SyncManager","setItem::start");
		int resultCode=1007;
		try {
			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemHandler mItemHandler = new ItemHandler();
			xmlR.setContentHandler(mItemHandler);
			InputSource is= new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// Extract value from Record
			ResponseStatus mStatus = mItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode=0;
				List<ItemBean> mItemList = mItemHandler.getItemList();
				DBManager db = app.getDbManager();
				db.insertIntoItemTable(mItemList);
				if(synType.equals("2")){
					List<String> item=new ArrayList<String>(2);
					for (ItemBean itembean : mItemList) {
						item.add(itembean.getItemId());
					}
					db.insertIntoTransactionTempId(item, "5");
				}
			}else{
				resultCode=mStatus.getStatusCode();
			}
		}catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager","setItem::stop");
		return resultCode;
	//***** Method Ends *****//	
	}


	/**
	 * Parses a salesman-category response and stores it. It returns 0 on success, the server's
	 * status code otherwise (1005 clears the stored categories), and 1007 when parsing or storage
	 * throws.
	 */
	private int setSalesmanCategory(String resultXML){
		Log.i("SyncManager", "setSalesmanCategory::start");
		int resultCode = 1007;
		try{
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			SalesmanCategoryHandler mSalesmanCategoryHandler = new SalesmanCategoryHandler();
			xmlR.setContentHandler(mSalesmanCategoryHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mSalesmanCategoryHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<SalesmanCategoryBean> mSalesmanCategoryList = mSalesmanCategoryHandler.getSalesmanCategoryList();
				DBManager db = app.getDbManager();
				db.deleteAllRowOfSalesmanCategory();
				db.insertIntoSalesmanCategoryTable(mSalesmanCategoryList);
			}
            else if(mStatus.getStatusCode() == 1005) {
                DBManager db = app.getDbManager();
                db.deleteAllRowOfSalesmanCategory();
                resultCode = mStatus.getStatusCode();
            }else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSalesmanCategory::stop");
		return resultCode;
	}

	/**
	 * Parses prices and inserts them, used by the daily category task and by the new-item step.
	 */
	private int setPriceMaster(String resultXML) {
		Log.i("SyncManager", "setPriceMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceMasterHandler mPriceMasterHandler = new PriceMasterHandler();
			xmlR.setContentHandler(mPriceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceMaster> mPriceMasterList = mPriceMasterHandler.getPriceList();

				dbMgr.insertIntoPriceMasterTable(mPriceMasterList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMaster::stop");
		return resultCode;
	}

	/**
	 * Parses prices and updates existing rows through updateIntoPriceMaster.
	 */
	private int setPriceMasterManual(String resultXML) {
		Log.i("SyncManager", "setPriceMasterManual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceMasterManualHandler mPriceMasterHandler = new PriceMasterManualHandler();
			xmlR.setContentHandler(mPriceMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceMaster> mPriceMasterList = mPriceMasterHandler.getPriceList();

				dbMgr.updateIntoPriceMaster(mPriceMasterList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceMasterManual::stop");
		return resultCode;
	}

	/**
	 * Parses PTR prices and inserts them.
	 */
	private int setPtrDetails(String resultXML) {
		Log.i("SyncManager", "setPtrDetails::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PtrDetailsHandler mPtrDetailsHandler = new PtrDetailsHandler();
			xmlR.setContentHandler(mPtrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPtrDetailsHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PtrDetails> mPtrDetailsList = mPtrDetailsHandler.getPtrDetailsList();
				DBManager db = app.getDbManager();
				db.insertIntoPtrDetailsTable(mPtrDetailsList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPtrDetails::stop");
		return resultCode;
	}

	/**
	 * Parses PTR prices and updates existing rows.
	 */
	private int setPTRDetailsManual(String resultXML) {
		Log.i("SyncManager", "setPTRDetailsManual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PtrDetailsManualHandler mPtrDetailsHandler = new PtrDetailsManualHandler();
			xmlR.setContentHandler(mPtrDetailsHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPtrDetailsHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PtrDetails> mPtrDetailsList = mPtrDetailsHandler.getPtrDetailsList();
				DBManager db = app.getDbManager();
				db.updateIntoPtrDetailsTable(mPtrDetailsList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPTRDetailsManual::stop");
		return resultCode;
	}

	/**
	 * Parses city price types; with syncType 2 the returned city ids are recorded under temp type
	 * 2 before the insert, while type 1 only inserts.
	 */
	private int setPriceCityApplicable(String resultXML,String syncType) {
		Log.i("SyncManager", "setPriceCityApplicable::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			PriceCityApplicableHandler mPriceCityApplicableHandler = new PriceCityApplicableHandler();
			xmlR.setContentHandler(mPriceCityApplicableHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mPriceCityApplicableHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<PriceCityApplicable> mPriceCityApplicableList = mPriceCityApplicableHandler.getPriceCityApplicableList();
				DBManager db = app.getDbManager();
				if(syncType.equals("2")){
					List<String> pricecity = new ArrayList<String>();
					for(PriceCityApplicable pricecityaplicable:mPriceCityApplicableList){
						pricecity.add(pricecityaplicable.getCityId());
					}
					db.insertIntoTransactionTempId(pricecity,"2");
				}
				db.insertIntoPriceCityApplicableTable(mPriceCityApplicableList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setPriceCityApplicable::stop");
		return resultCode;
	}

	/**
	 * Parses the colour master, inserts it and only then saves today as its date, so a failed
	 * insert keeps the old date for the next request.
	 */
	private int setColorMaster(String resultXML) {
		Log.i("SyncManager", "setColorMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ColorMasterHandler mColorMasterHandler = new ColorMasterHandler();
			xmlR.setContentHandler(mColorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mColorMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ColorMasterBean> mColorList = mColorMasterHandler.getColorList();
				DBManager db = app.getDbManager();
				db.insertIntoColorMasterTable(mColorList);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateColormaster", utility.getCurrentDate());
				editor.commit();
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setColorMaster::stop");
		return resultCode;
	}

	/**
	 * Parses item colours; with syncType 2 the old colours of items present in the reply are
	 * deleted first, while items not in the reply keep theirs.
	 */
	private int setItemColor(String resultXML,String syncType) {
		Log.i("SyncManager", "setItemColor::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemColorHandler mItemColorHandler = new ItemColorHandler();
			xmlR.setContentHandler(mItemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mItemColorHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ItemColorBean> mItemColorList = mItemColorHandler.getItemColorList();
				if(syncType.equals("2")){
					List<String> itemId = new ArrayList<String>(2);
					for(ItemColorBean itembean:mItemColorList){
						itemId.add(itembean.getItemId());
					}
					dbMgr.deleteRowOfItemColor(itemId);
				}
				dbMgr.insertIntoItemColorTable(mItemColorList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setItemColor::stop");
		return resultCode;
	}

	/**
	 * Parses colours for new items and inserts them without deleting any existing rows.
	 */
	private int setItemColorforNewItem(String resultXML) {
		Log.i("SyncManager", "setItemColorforNewItem::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			ItemColorHandler mItemColorHandler = new ItemColorHandler();
			xmlR.setContentHandler(mItemColorHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mItemColorHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ItemColorBean> mItemColorList = mItemColorHandler.getItemColorList();
				dbMgr.insertIntoItemColorTable(mItemColorList);
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setItemColorforNewItem::stop");
		return resultCode;
	}


	/**
	 * With syncType 2 the parsed distributors update stored rows and their ids go under temp type
	 * 3; with 1 they are inserted; any other type stores nothing and still returns 0.
	 */
	private int setDistributorMaster(String resultXML,String syncType) {
		Log.i("SyncManager", "setDistributorMaster::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorMasterHandler mDistributorMasterHandler = new DistributorMasterHandler();
			xmlR.setContentHandler(mDistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus mStatus = mDistributorMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<DistributorMasterBean> mDistributorList = mDistributorMasterHandler.getDistributorList();
				Log.i("SyncManager", "Sync Distributor Downloaded: "+mDistributorList.size());
				if(syncType.equals("2")){
					dbMgr.updateIntoDistributorMasterTable(mDistributorList);
					List<String> distList = new ArrayList<String>(2);
					for(DistributorMasterBean disbean:mDistributorList){
						distList.add(disbean.getDistributorId());
					}
					dbMgr.insertIntoTransactionTempId(distList, "3");
				}
				else if(syncType.equals("1")){
					dbMgr.insertIntoDistributorMasterTable(mDistributorList);
				}
			}else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMaster::stop");
		return resultCode;
	}

	/**
	 * Removes every # from the reply before parsing. On 0 it updates the distributors, fetches
	 * their categories and returns that request's code, and saves today as the state-wise date
	 * whatever that code is; a non-zero reply status leaves the result at 1007.
	 */
	private int setDistributorMasterStateWise(String resultXML) {
		Log.i("SyncManager", "setDistributorMasterStateWise::start");
		int resultCode = 1007;
		try {
			String s=resultXML.replaceAll("#", "");
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorMasterHandler mDistributorMasterHandler = new DistributorMasterHandler();
			xmlR.setContentHandler(mDistributorMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(s));
			xmlR.parse(is);
			ResponseStatus mStatus = mDistributorMasterHandler.getStatus();
			if(mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<DistributorMasterBean> mDistributorList = mDistributorMasterHandler.getDistributorList();
				dbMgr.updateIntoDistributorMasterTable(mDistributorList);
				List<String> distId = new ArrayList<String>();
				for (int i=0;i<mDistributorList.size();i++){
					distId.add(mDistributorList.get(i).getDistributorId());
				}
				// A nested request: the categories of the returned distributors are fetched with
				// type 2, replacing their old category rows.
				resultCode = syncDistributorCategoryManual(distId);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateDistributorStateWise2", utility.getCurrentDate());
				editor.commit();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorMasterStateWise::stop");
		return resultCode;
	}

	/**
	 * Parses distributor categories; with syncType 2 the old rows of the distributors in the reply
	 * are deleted before the insert.
	 */
	private int setDistributorCategory(String resultXML,String syncType) {
		Log.i("SyncManager", "setDistributorCategory::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorCategoryHandler mDistributorCategoryHandler = new DistributorCategoryHandler();
			xmlR.setContentHandler(mDistributorCategoryHandler);						
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDistributorCategoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DistributorCategoryBean> mDistributorCategoryList = mDistributorCategoryHandler.getDistributorCategoryList();
				if(syncType.equals("2")){
					List<String> disList =   new ArrayList<String>(2);
					for (DistributorCategoryBean discatBean : mDistributorCategoryList)
					{
						disList.add(discatBean.getDistributorId());
					}					
					dbMgr.deleteRowOfDistributorCategory(disList);
				}
				dbMgr.insertIntoDistributorCategoryTable(mDistributorCategoryList);
				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorCategory::stop");
		return resultCode;
	}

	/**
	 * Parses distributor-retailer categories; with synType 2 the matching rows are deleted first,
	 * and the insert is tagged with the salesmanId field.
	 */
	private int setDistributorRetailerCategory(String resultXML, String synType) {
		Log.i("SyncManager", "setDistributorRetailerCategory::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DistributorRetailerCategoryHandler mDistributorRetailerCategoryHandler = new DistributorRetailerCategoryHandler();
			xmlR.setContentHandler(mDistributorRetailerCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDistributorRetailerCategoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DistributorRetailerCategoryBean> 
				    mDistributorRetailerCategoryList = mDistributorRetailerCategoryHandler.getDistributorRetailerCategoryList();
				DBManager db = app.getDbManager();
				if(synType.equals("2")){
					db.deleteRowOfDistributorRetailerCategory(mDistributorRetailerCategoryList);
				}
				db.insertIntoDistributorRetailerCategoryTable(mDistributorRetailerCategoryList,salesmanId);				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDistributorRetailerCategory::stop");
		return resultCode;
	}

	//////////////////////////////////////////////////////////
	// FOC Data
	/////////////////////////////////////////////////////////
	private int setFocDetailData(String resultXML) {
		Log.i("SyncManager", "setFocDetailData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FocDetailHandler mFocDetailHandler = new FocDetailHandler();
			xmlR.setContentHandler(mFocDetailHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mFocDetailHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<FocDetailData> mFocDetailList = mFocDetailHandler.getFocDetailList();
				DBManager db = app.getDbManager();
				db.inserIntoFocTable(mFocDetailList);				
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFocDetailData::stop");
		return resultCode;
	}
	// Reads the route list from the bundled route.xml asset and replaces the stored routes
	public int getTargetList(String salesmanId) {
		Log.i("SyncManager", "getTargetList::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RouteHandler mRouteHandler = new RouteHandler();
			xmlR.setContentHandler(mRouteHandler);
			// The asset ships with the app, so no request is made; a missing asset throws
			// IOException and returns 1007.
			InputStream is = app.getAssets().open("route.xml");
			xmlR.parse(new InputSource(is));
			ResponseStatus mStatus = mRouteHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RouteBean> mRouteList = mRouteHandler.getRouteList();
				DBManager db = app.getDbManager();
				db.deleteAllRowOfRoute();
				db.insertIntoRouteTable(mRouteList);
				// The stored routes are read back only to log each route id.
				List<RouteBean> list = db.getRouteList();
				for (RouteBean obj : list) {
					Log.i("SyncManager", "RouteId = " + obj.getRouteId());
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "getTargetList::stop");
		return resultCode;
	}	
	//////////////////////////////////////////////////////////
	// Discount Data
	/////////////////////////////////////////////////////////
	private int setDiscountData(String resultXML) {
		Log.i("SyncManager", "setDiscountData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountHandler mDiscountHandler = new DiscountHandler();
			xmlR.setContentHandler(mDiscountHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<Discount> mDiscountList = mDiscountHandler.getDiscountList();
				DBManager db = app.getDbManager();
				db.inserIntoDiscountTable(mDiscountList);
				List<String[]> dataList = new ArrayList<String[]>();
				String[] data = null;
				for (Discount d : mDiscountList) {
					data = new String[] { d.getDiscountId(),
							d.getLastUpdateStatus() };
					dataList.add(data);
				}
				db.insertIntoTransactionTempDiscount(dataList);
				SharedPreferences.Editor editor = sharedpref.edit();
				editor.putString("SchemelastUpdateddate", utility.getCurrentDate());
				editor.commit();
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountData::stop");
		return resultCode;
	}
	/**
	 * Parses discount detail rows; New and Update are stored by the same insert, and any other
	 * status parses without storing.
	 */
	private int setDiscountDetailData(String resultXML,String updatedStatus) {
		Log.i("SyncManager", "setDiscountDetailData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountDetailHandler mDiscountDetailHandler = new DiscountDetailHandler();
			xmlR.setContentHandler(mDiscountDetailHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountDetailHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountDetailData> mDiscountDetailList = mDiscountDetailHandler.getDiscountDetailList();
				DBManager db = app.getDbManager();
				if(updatedStatus.equals("New"))
				{
					db.insertIntoDiscountDetailtable(mDiscountDetailList);
				}
				else if(updatedStatus.equals("Update")){
				    db.insertIntoDiscountDetailtable(mDiscountDetailList);
				}
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountDetailData::stop");
		return resultCode;
	}
	
	/**
	 * Parses discount parties; with Update the old rows of the returned parties are deleted before
	 * inserting.
	 */
	private int setDiscountPartyData(String resultXML,String updatedStatus) {
		Log.i("SyncManager", "setDiscountPartyData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountPartyHandler mDiscountPartyHandler = new DiscountPartyHandler();
			xmlR.setContentHandler(mDiscountPartyHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountPartyHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountParty> mDiscountPartyList = mDiscountPartyHandler.getDiscountPartyList();
				DBManager db = app.getDbManager();
				if(updatedStatus.equals("Update"))
				{
				    db.deleteRowOfDiscountParty(mDiscountPartyList);
				}
				db.insertIntoDiscountPartyTable(mDiscountPartyList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountPartyData::stop");
		return resultCode;
	}
	
	/**
	 * Parses discount items and inserts them.
	 */
	private int setDiscountItemData(String resultXML) {
		Log.i("SyncManager", "setDiscountItemData::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			DiscountItemHandler mDiscountItemHandler = new DiscountItemHandler();
			xmlR.setContentHandler(mDiscountItemHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mDiscountItemHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<DiscountItem> mDiscountItemList = mDiscountItemHandler.getDiscountItemList();
				DBManager db = app.getDbManager();
				db.insertIntoDiscountItemTable(mDiscountItemList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setDiscountItemData::stop");
		return resultCode;
	}
	//////////////////////////////////////////////////////////
	// Tag
	/////////////////////////////////////////////////////////
	private int setTag(String tag_xml) {
		Log.i("SyncManager", "setTag::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			TagHandler mTagHandler = new TagHandler();
			xmlR.setContentHandler(mTagHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(tag_xml));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = mTagHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<TagDAO> mTagItemList = mTagHandler.getTagList();
				DBManager db = app.getDbManager();
				db.insertIntoTagTable(mTagItemList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return resultCode;
	}	
	
	//////////////////////////////////////////////////////////
	// Order History
	/////////////////////////////////////////////////////////	
	private int setOrderHistory(String resultXML) {
		Log.i("SyncManager", "setOrderHistory::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlR.setContentHandler(orderHistoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = orderHistoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistory::stop");
		return resultCode;
	}
	
	/**
	 * Same parsing and storing as setOrderHistory, used for the retailer-wise replies.
	 */
	private int setOrderHistoryRetailer(String resultXML) {
		Log.i("SyncManager", "setOrderHistoryRetailer::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			OrderHistoryHandler orderHistoryHandler = new OrderHistoryHandler();
			xmlR.setContentHandler(orderHistoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);			
			
			ResponseStatus mStatus = orderHistoryHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;						
				List<OrderHistoryDAO> orderHistoryList = orderHistoryHandler.getOrderHistoryList();
				List<OrderDetailsHistoryDAO> orderDetailsHistoryList = orderHistoryHandler.getOrderDetailsHistoryList();
				List<OrderComboDiscountHistoryDAO> orderComboDiscountHistoryList = orderHistoryHandler.getOrderComboDiscountHistoryList();
				
				dbMgr.insertIntoOrderHistoryTableSync(orderHistoryList);
				dbMgr.insertIntoOrderDetailsHistoryTableSync(orderDetailsHistoryList);
				dbMgr.insertIntoOrderComboDiscountHistoryTableSync(orderComboDiscountHistoryList);
			}
			else
			{
				resultCode = mStatus.getStatusCode();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setOrderHistoryRetailer::stop");
		return resultCode;
	}
	/**
	 * Number of months back that Utility.getFromDate uses as the start of the retailer-wise
	 * history range.
	 */
	private int SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS = 2;

	/**
	 * Downloads the full order history until one download succeeds: the flag defaults to true and
	 * is set false after a 0 or 1005 reply. Then it fetches details for the retailer ids DBManager
	 * reports against the order history table and returns that code on failure, 0 otherwise.
	 */
	public int syncOrderHistoryFullTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryFullTable::start");
		
		if (sharedpref.getBoolean("updateAllOrderHistroyTableRow", true)) {			

			List<String[]> orderIdList = new ArrayList<String[]>();
			// The list holds a single placeholder row with id 0 and empty fields, since no known
			// orders are sent for a full download.
			String[] dummyId = { "0", "", "" };
			orderIdList.add(dummyId);

			int syncOrderHistory = this.syncOrderHistory(orderIdList);

			if (syncOrderHistory == 0 || syncOrderHistory == 1005) {
				
				SharedPreferences.Editor edit = this.sharedpref.edit();
				// The flag is cleared before the retailer step, so a retailer failure does not
				// repeat the full history download.
				edit.putBoolean("updateAllOrderHistroyTableRow", false);
				edit.commit();
				
				List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				syncOrderHistory = this.syncRetailerDetails(retList);
				
				if(syncOrderHistory == 0 || syncOrderHistory == 1005){
					
				}else{
					Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
					return syncOrderHistory;
				}
				
			} else {
				Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
				return syncOrderHistory;
			}

		}
		Log.i("SyncManager", "syncOrderHistoryFullTable::stop");
		return 0;
	}
	
	public int syncOrderHistoryTableMonthlyWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::start");
		
		// Returns 0 for 0 or 1005, otherwise the reply's code.
		int resultCode = syncOrderHistoryMonthlyWise();

		if (resultCode == 0 || resultCode == 1005) {					
			resultCode = 0;
		}

		Log.i("SyncManager", "syncOrderHistoryTableMonthlyWise::stop");
		return resultCode;
	}

	/**
	 * Sends the salesman's known order ids, or the placeholder row when there are none, then
	 * fetches retailer details as the full download does.
	 */
	public int syncOrderHistoryTable() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTable::start");

		// The returned list must be modifiable, because the placeholder row is added to it when it
		// is empty.
		List<String[]> orderIdList = dbMgr.getOrderHistoryOrderIdList(salesmanId);

		if (orderIdList.size() == 0) {
			String[] dummyId = { "0", "", "" };
			orderIdList.add(dummyId);
		}
		
		int resultCode = syncOrderHistory(orderIdList);

		if (resultCode == 0 || resultCode == 1005) {
						
				List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
				resultCode  = syncRetailerDetails(retList);
				
				if(resultCode  == 0 || resultCode == 1005){
					
				} else {
					return resultCode;
				}

		} else {
			return resultCode;
		}

		Log.i("SyncManager", "syncOrderHistoryTable::stop");
		// Here the code is 0 or 1005 from the retailer step, returned unchanged.
		return resultCode;
	}

	/**
	 * Fetches history for each retailer from two months back to today with empty row bounds; each
	 * retailer's result is not checked, and the method returns the code of the retailer-details
	 * request.
	 */
	public int syncOrderHistoryTableRetailerWise() throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");

		String toDate = this.utility.getCurrentDate();
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		String startRow = "";
		String endRow = "";

		List<String> retIdList = dbMgr.getRetailerIdForOrderHistorySync();

		for(String retId  : retIdList){
			this.syncOrderHistoryRetailer(retId, fromDate, toDate, startRow, endRow);
		}
		
		List<String> retList = dbMgr.getRetailerIdNotInOrderHistoryTable();
		int resultCode  = syncRetailerDetails(retList);
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return resultCode;
	}
	
	/**
	 * Same range for one retailer, returning that request's code.
	 */
	public int syncOrderHistoryTableRetailerWise(String retId) throws Exception {
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::start");
		

		String toDate = this.utility.getCurrentDate();
		String fromDate = Utility.getFromDate(SYNC_RETAILER_ORDER_HISTORY_FOR_MONTHS);
		String startRow = "";
		String endRow = "";

		
		int resultCode = this.syncOrderHistoryRetailer(retId, fromDate, toDate, startRow, endRow);
		
		Log.i("SyncManager", "syncOrderHistoryTableRetailerWise::stop");
		return resultCode;
	}

	/**
	 * Pushed messages for the salesman are fetched with the shared connection and inserted by
	 * setGcmMessages.
	 */
	public int syncGcmMessages() throws Exception {
		String gcm_messages_xml = this.con.getGcmMessagesXML();
		return setGcmMessages(gcm_messages_xml);
	}

	/**
	 * Parses pushed messages and inserts them on 0; other codes are returned unchanged.
	 */
	private int setGcmMessages(String resultXML) {
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			GcmMessagesHandler mGcmMessagesHandler = new GcmMessagesHandler();
			xmlR.setContentHandler(mGcmMessagesHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mGcmMessagesHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<GcmMessageDAO> mGcmMessagesList = mGcmMessagesHandler.getGcmMessagesList();
				db.insertIntoGcmMessageTable(mGcmMessagesList);
			} else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return resultCode;
	}

	/**
	 * Reverse-geocodes a point, asking for one result. At most two lookups are made: the point
	 * itself and then one with one character cut from the end of each coordinate's text, for
	 * example 12.34567 retried as 12.3456; with no result both times the address is empty.
	 */
	public String getAddress(final double latitude, final double longitude) {
		String address = "";
		double latitude_test = latitude;
		double longitude_test = longitude;
		boolean check = true;
		int count = 0;

		while (check) {
			try {
				List<Address> addresses = geocoder.getFromLocation(latitude_test, longitude_test, 1);

				if (addresses != null && addresses.size() > 0) {
					Address returnedAddress = addresses.get(0);
					StringBuilder strReturnedAddress = new StringBuilder("");

					// Every address line is joined with a newline, including a trailing one.
					for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
						strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
					}
					address = strReturnedAddress.toString();

					Log.w("My Current location address ", "" + strReturnedAddress.toString());
					check = false;
				} else {
					Log.w("My Current location address ", "No Address returned!");
					address = "";
					count++;
					// Retry with one more trailing digit cut from the coordinates
					String newLat = latitude_test + "";
					String newLong = longitude_test + "";

					try {
						latitude_test = Double.parseDouble(newLat.substring(0, newLat.length() - count));
						longitude_test = Double.parseDouble(newLong.substring(0, newLong.length() - count));
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (count >= 2) {
						check = false;
					}
				}

			} catch (Exception e) {
				// A geocoder failure, for example with no network or a null geocoder, ends the
				// loop with the address found so far, which is empty.
				e.printStackTrace();
				Log.w("My Current location address", "Cannot get Address!");
				break;
			}

		}
		// Html.fromHtml turns entities and tags into plain text, and the pattern then removes
		// symbols such as | ? ~ ! @ # $ % ^ & * ( ) { } < > : + [ ] / and quotes; letters, digits,
		// commas, dots and hyphens stay.
		return Html.fromHtml(address).toString().replaceAll("[|?~!@#$%^&*(){}<>*<\":>+\\[\\]/']", "");
	}
	
	/**
	 * Fetches the latest app version details, stores them on the application, and flags a new
	 * version when isNewVersion finds the server's higher. Only 1004 or 1001 are returned as
	 * failures; other codes and exceptions give 0 so the master sync goes on.
	 */
	private int SyncLatestApkVersionDetails() {
		
		Log.i("SyncManager", "SyncLatestApkVersionDetails::start");
		int resultCode = 0;
		Connection con = new Connection(app);		
			
		try {			 
			String responseXML = con.getLatestApkVersionDetailsXML();			
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();			
			LatestApkVersionDetailsHandler latestApkVersionDetailsHandler = new LatestApkVersionDetailsHandler();
			xmlR.setContentHandler(latestApkVersionDetailsHandler);
			xmlR.parse(new InputSource(new StringReader(responseXML)));
			ResponseStatus mStatus = latestApkVersionDetailsHandler.getStatus();
			
			if(mStatus.getStatusCode() == 0) {
				LatestApkVersionDetailsDAO latestApkVersionDetails = latestApkVersionDetailsHandler.getLatestApkVersionDetails();
				app.setLatestApkVersionDetails(latestApkVersionDetails);
				
				// The flag is only ever set to true here, never cleared, so once raised it stays
				// for the session.
				if(latestApkVersionDetails != null && latestApkVersionDetails.getVersion() != null) {
					boolean newVersionAvailable = this.isNewVersion(latestApkVersionDetails.getVersion());
					if(newVersionAvailable)
						app.setNewVersionAvailable(true);
				}
				
			} else if(mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
				resultCode = mStatus.getStatusCode();				
				return resultCode;
			}
						
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		
		Log.i("SyncManager", "SyncLatestApkVersionDetails::stop");
		return resultCode;
	}
	
	 /**
	  * Removes the dots from both versions, right-pads the shorter digit string with zeros, and
	  * compares them as integers; for example server 2.1 against app 1.9.5 gives 210 against 195,
	  * so a new version. A null version gives false, and text that is not a number or exceeds the
	  * int range throws inside the try and also gives false.
	  */
	 boolean isNewVersion(String version) {

		if (version != null) {
			try {
				
				String str_server_version = "";
				String str_app_version = "";
				// The installed version comes from the package info of the app itself.
				String app_ver = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
				
				String[] str_splited_server_version = version.split("\\.");
				String[] str_splited_app_version = app_ver.split("\\.");
				
				System.out.println("Server Length is: " + str_splited_server_version.length + " App Lenght is: " + str_splited_app_version.length);
				
				for (int i = 0; i < str_splited_server_version.length; i++) {
					str_server_version += str_splited_server_version[i];}
				
				for (int i = 0; i < str_splited_app_version.length; i++) {
					str_app_version += str_splited_app_version[i];}
				
				// Pad the shorter version string with zeros so both compare at the same length
				if(str_server_version.length() > str_app_version.length()){
					int diff = str_server_version.length() - str_app_version.length();
					
					for (int i = 0; i < diff; i++) {
						str_app_version += 0;}
					
				}else if(str_server_version.length() <= str_app_version.length()){
					int diff = str_app_version.length() - str_server_version.length();
					
					for (int i = 0; i < diff; i++) {
						str_server_version += 0;}
				}
				
				if (Integer.parseInt(str_app_version) < Integer.parseInt(str_server_version))
					return true;
				else
					return false;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;

	}
	 
	/**
	 * Incremental: sends the last updated date found in the stored tickets of the app's salesman,
	 * and inserts the reply through setTroubleTickets.
	 */
	public int syncTroubleTickets() throws Exception {
		DBManager db = app.getDbManager();
		String lastUpdatedDate = db.getLastUpdatedDateFromTroubleTicketsTable(app.getSalesmanId());
		
		String trouble_tickets_xml = con.getTroubleTicketsXML(lastUpdatedDate);
		return setTroubleTickets(trouble_tickets_xml);
	}

	/**
	 * Parses trouble tickets and inserts them on 0; other codes are returned unchanged.
	 */
	private int setTroubleTickets(String resultXML) {
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			TroubleTicketsHandler mTroubleTicketsHandler = new TroubleTicketsHandler();
			xmlR.setContentHandler(mTroubleTicketsHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mTroubleTicketsHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TroubleTicketsDAO> mTroubleTicketsList = mTroubleTicketsHandler.getTroubleTicketsList();
				db.insertIntoTroubleTicketsTable(mTroubleTicketsList);
			} else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return resultCode;
	}

	/**
	 * Uploads each sales return, the temp rows of kind SR, with its details; on 0 or 1012 its
	 * cheque images are linked to the server id with type 8 and the temp rows are deleted. 1004 or
	 * 1001 stop the loop; an exception ends it.
	 */
	private int sendSalesReturn() {
		Log.i("SyncManager", "sendSalesReturn::start");
		int resultCode = 0;
		
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("SR");

			for (int i = 0; i < orderTempList.size(); i++) {

				List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

				// A return with no detail rows is logged and left for the next sync.
				if (orderDetailsTempList.size() != 0) {
					
					SalesReturnXMLSerializer object = new SalesReturnXMLSerializer();
					String returnXML = object.writeUsingXMLSerializer(orderTempList.get(i), orderDetailsTempList);
					Log.d("sales return Sending xml", returnXML + "");
					Log.d("sales return Details Size", orderDetailsTempList.size() + "");
					Connection con = new Connection(app);

					String response = con.sendSalesReturnAndGetResponse(returnXML);
					Log.d("sales return response xml", response + "");
					
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					if (mStatus.getStatusCode() == 0) {
						
						
						String serverOrderId = mOrderIdHandler.getServerOrderId();

									// The cheque link uses the local return id, so it runs before
									// the temp rows are deleted.
									dbMgr.updateChequeImage(serverOrderId,orderTempList.get(i).getOrderId(), "8");
									dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
									dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());

						Log.i("SyncManager","sales return sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
					}
					else if(mStatus.getStatusCode() == 1012){
						String serverOrderId = mOrderIdHandler.getServerOrderId();
						
						dbMgr.updateChequeImage(serverOrderId,orderTempList.get(i).getOrderId(), "8");
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						
					}
					else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				} else {
					Log.i("SyncManager","Unable to fetch sales return details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOrderOrNoOrder::stop");
		return resultCode;
	}
	/**
	 * Uploads each opening stock, the temp rows of kind OP, with its details, deleting the temp
	 * rows on 0 or 1012; unlike sales returns it links no cheque images.
	 */
	private int sendOpeningStock() {
		Log.i("SyncManager", "sendOpeningStock::start");
		int resultCode = 0;
		
		try {
			List<OrderTempDAO> orderTempList = dbMgr.getSalesRetrunTempList("OP");

			for (int i = 0; i < orderTempList.size(); i++) {

				List<OrderDetailsTempDAO> orderDetailsTempList = dbMgr.getSalesReturnDetailsTempListBySalesReturnId(orderTempList.get(i).getOrderId());

				// An opening stock with no detail rows is logged and left in place.
				if (orderDetailsTempList.size() != 0) {
					
					OpeningStockXMLSerializer object = new OpeningStockXMLSerializer();
					String returnXML = object.writeUsingXMLSerializer(orderTempList.get(i), orderDetailsTempList);
					Log.d("OpeningStock Sending xml", returnXML + "");
					Log.d("OpeningStock Details Size", orderDetailsTempList.size() + "");
					Connection con = new Connection(app);

					String response = con.sendOpeningStockAndGetResponse(returnXML);
					Log.d("OpeningStock response xml", response + "");
					
					SAXParserFactory saxPF = SAXParserFactory.newInstance();
					SAXParser saxP = saxPF.newSAXParser();
					XMLReader xmlR = saxP.getXMLReader();
					OrderIdHandler mOrderIdHandler = new OrderIdHandler();
					xmlR.setContentHandler(mOrderIdHandler);
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(response));
					xmlR.parse(is);
					ResponseStatus mStatus = mOrderIdHandler.getStatus();
					if (mStatus.getStatusCode() == 0) {
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						mOrderIdHandler.getServerOrderId();
						Log.i("SyncManager","OpeningStock sent successfully : OrderId : " + orderTempList.get(i).getOrderId());
					}	
					else if(mStatus.getStatusCode() == 1012){						
						dbMgr.deleteSalesReturnTempBySalesReturnId(orderTempList.get(i).getOrderId());
						dbMgr.deleteSalesReturnDetailsTempBySalesReturnId(orderTempList.get(i).getOrderId());
						
					}
					else if (mStatus.getStatusCode() == 1004 || mStatus.getStatusCode() == 1001) {
						resultCode = mStatus.getStatusCode();
						return resultCode;
					}
				} else {
					Log.i("SyncManager","Unable to fetch OpeningStock details for SalesReturnId : "+ orderTempList.get(i).getOrderId());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}

		Log.i("SyncManager", "sendOpeningStock::stop");
		return resultCode;
	}

	/**
	 * Syncs the current targets and incentives master data and the achieved data.
	 * 
	 * @return It's result code indicates whether data sync successful or some
	 *         error occurred.
	 */
	public int synTargetsAndIncentivesCurrentData() throws Exception {

		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::start");

		int resultCode = 1007;

		// Both the master and the achieved requests use today's date.
		String currentDate = this.utility.getCurrentDate();

		try {
			resultCode = syncTargetsAndIncentivesMaster(currentDate);

			// The achieved data is fetched only after the master passed with 0 or 1005.
			if (resultCode == 0 || resultCode == 1005) {
				resultCode = syncTargetsAndIncentivesAchievedMaster(currentDate);

				if (resultCode == 0 || resultCode == 1005) {

				} else {
					return resultCode;
				}
			} else {
				return resultCode;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: synTargetsAndIncentivesCurrentData() :: ", e.toString());
		}

		Log.i("SyncManager", "synTargetsAndIncentivesCurrentData::stop");
		return resultCode;
	}

	int syncTargetsAndIncentivesMaster(String currentDate) throws Exception {
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::start");

		// Targets and incentives for the given date, replaced wholesale by the set method.
		String targets_incentives_master_xml = con.getTargetsIncentivesMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesMaster::stop");
		return setTargetsAndIncentivesMaster(targets_incentives_master_xml);
	}
	
	/**
	 * Parses the targets and incentives master; on 0 the table is replaced, on 1005 it is emptied
	 * and 1005 returned, other codes leave it untouched.
	 */
	private int setTargetsAndIncentivesMaster(String resultXML) {
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::start");
		int resultCode = 1007;
		ResponseStatus mStatus;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			TargetIncentiveMasterHandler mTargetIncentivesMasterHandler = new TargetIncentiveMasterHandler();
			xmlR.setContentHandler(mTargetIncentivesMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);

			mStatus = mTargetIncentivesMasterHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TargetIncentiveMasterDAO> mTargetIncentiveMasterList = mTargetIncentivesMasterHandler.getTargetIncentiveMasterList();
		               // clear previous ietms
		                  db.deleteAllRowOfTargetIncentiveMaster();
		               // insert new items
		              db.insertIntoTargetsIncentivesMasterTable(mTargetIncentiveMasterList);
			}
		     else if(mStatus.getStatusCode() == 1005) {
		               // need to delete table here also
		             db.deleteAllRowOfTargetIncentiveMaster();
		            resultCode = mStatus.getStatusCode();
		     } else {
		    	 resultCode = mStatus.getStatusCode();

		     }
			} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesMaster::stop");
		return resultCode;
	}
	
	int syncTargetsAndIncentivesAchievedMaster(String currentDate) throws Exception{
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::start");
		// Achieved figures for the given date, replaced wholesale by the set method.
		String targets_incentives_achieved_master_xml = con.getTargetsIncentivesAchievedMasterXml(currentDate);
		Log.i("SyncManager", "syncTargetsAndIncentivesAchievedMaster::stop");
		return setTargetsAndIncentivesAchievedMaster(targets_incentives_achieved_master_xml);
	}
	
	/**
	 * Parses the achieved figures; on 0 the table is replaced, on 1005 it is emptied and 1005
	 * returned, other codes leave it untouched.
	 */
	private int setTargetsAndIncentivesAchievedMaster(String resultXML) {
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::start");
		int resultCode = 1007;
		ResponseStatus mStatus;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			TargetIncentiveAchievedMasterHandler mTargetIncentivesAchievedMasterHandler = new TargetIncentiveAchievedMasterHandler();
			xmlR.setContentHandler(mTargetIncentivesAchievedMasterHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);

			mStatus = mTargetIncentivesAchievedMasterHandler.getStatus();
			DBManager db = app.getDbManager();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<TargetIncentiveAchievedMasterDAO> mTargetIncentiveAchievedMasterList = mTargetIncentivesAchievedMasterHandler.getTargetIncentiveAchievedMasterList();
		               // clear previous ietms
				db.deleteAllRowOfTargetIncentiveAchievedMaster();
		               // insert new items
				db.insertIntoTargetsIncentivesAchievedMasterTable(mTargetIncentiveAchievedMasterList);
			}
		     else if(mStatus.getStatusCode() == 1005) {
		             // need to delete table here also
		             db.deleteAllRowOfTargetIncentiveAchievedMaster();
		            resultCode = mStatus.getStatusCode();
		     } else {
		    	 resultCode = mStatus.getStatusCode();

		     }
			} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTargetsAndIncentivesAchievedMaster::stop");
		return resultCode;
	}
	
	int syncStock() throws Exception{
		Log.i("SyncManager", "syncStock::start");
		// Asks for stock changed since the app's last stock date, as type 1, for the distributor
		// ids getDistinctDistributorIdfor returns.
		String stock_available = con.getStockDetails( app.getStockLastUpdateDate() ,"1",dbMgr.getDistinctDistributorIdfor());
		Log.i("SyncManager", "syncStock::stop");
		return setStock(stock_available,"1");
	}
	
	/**
	 * Parses stock; on 0 the stored stock is replaced only when the reply has rows, so an empty 0
	 * reply keeps the old stock.
	 */
	private int setStock(String resultXML, String flag) {
		Log.i("SyncManager", "setStock::start");
		int resultCode = 1007;
		try{
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			
			StockHandler stockHandler = new StockHandler();
			xmlR.setContentHandler(stockHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			
			// This handler exposes its status through getStatusCode rather than getStatus.
			ResponseStatus mStatus = stockHandler.getStatusCode();
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<StockBean> stockList = stockHandler.getStockList();
				DBManager db = app.getDbManager();
				if(null != stockList && stockList.size() > 0){
					// first flush off the stock
					db.deleteStock();
					db.insertIntoStockTable(stockList);
				  }
			} else{
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return resultCode;
	}
	
	
	int syncMasterCategory() throws Exception{
		Log.i("SyncManager", "syncMasterCategory::start");
		// Master categories changed since the app's last master-category date, as type 1.
		String master_category = con.getMasterCategory( app.getMasterCategoryLastUpdateDate() ,"1");
		Log.i("SyncManager", "syncMasterCategory::stop");
		return setMasterStock(master_category,"1");
	}
	
	/**
	 * Parses master categories; on 0 the table is cleared first and filled only when rows came, so
	 * an empty 0 reply also empties it; on 1005 it is just cleared.
	 */
	private int setMasterStock(String resultXML, String flag) {
		
		Log.i("SyncManager", "setMasterStock::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			MasterCategoryHandler masterCategoryHandler = new MasterCategoryHandler();
			xmlR.setContentHandler(masterCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = masterCategoryHandler.getStatusCode(); 
		    if(mStatus.getStatusCode() == 0){
		    	resultCode = 0;
     			List<MasterCategoryMarginDao> masterCategoryList = masterCategoryHandler.getMasterCategorykList();
     			DBManager db =  app.getDbManager();
     			// clear previous ietms
     			db.deleteAllRowOfCategoryMaster();
     			if(null != masterCategoryList  && masterCategoryList.size() > 0){
              // insert new items
   			       db.insertIntoMasterCategoryTable(masterCategoryList);
                       }
		     }
		    else if(mStatus.getStatusCode() == 1005) {
		                 // need to delete table here also
		         DBManager db =  app.getDbManager();
				db.deleteAllRowOfCategoryMaster();
				resultCode = mStatus.getStatusCode();
		    }else{
		    resultCode = mStatus.getStatusCode();
		    }

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setMasterStock::stop");
		return resultCode;
	}
	
    public int syncFileCategory() throws Exception{

		Log.i("SyncManager", "Sync File category:: start");
		String response;
		// Empty until setFileCategoryMannual saves today after a successful download.
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app).getString(
				"lstupdateFileCategory", "");
		response = con.getFileCategory(lastUpdate);
		Log.i("SyncManager", "Sync File category:: end");
                return setFileCategoryMannual(response);
	}
    
	/**
	 * Parses file categories, inserts or updates them, then saves today as their date.
	 */
	private int setFileCategoryMannual(String resultXML) {
		
		Log.i("SyncManager", "setFileCategoryMannual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FileCategoryHandler mCategoryHandler = new FileCategoryHandler();
			xmlR.setContentHandler(mCategoryHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = mCategoryHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				ArrayList<FileCategoryDAO> mCategoryList = (ArrayList<FileCategoryDAO>) mCategoryHandler.getFileCategoryList();
				Log.i("SyncManager", "Sync File Category Downloaded: " + mCategoryList.size());
				dbMgr.insertOrUpdateIntoFileCategory(mCategoryList);
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFileCategory", utility.getCurrentDate());
				editor.commit();
			}else{
				resultCode = mStatus.getStatusCode();
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFileCategoryMannual::stop");
		return resultCode;
	}
	
	public int syncFile() throws Exception{
		
		Log.i("SyncManager", "Sync File :: start");
		String response;
		// Empty until setFileMannual saves today after a successful download.
		String lastUpdate = PreferenceManager.getDefaultSharedPreferences(app).getString(
				"lstupdateFile", "");
		response = con.getFiles(lastUpdate);
		Log.i("SyncManager", "Sync File :: end");
		return setFileMannual(response);
	}
	
	/**
	 * Stores the listed files, downloads or deletes them, then saves today as the file date;
	 * downloadFiles handles download errors per file, so the date is saved even when some files
	 * failed.
	 */
	private int setFileMannual(String resultXML) {
		
		Log.i("SyncManager", "setFileMannual::start");
		int resultCode = 1007;
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			FileHandler mFileHandler = new FileHandler();
			xmlR.setContentHandler(mFileHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			ResponseStatus  mStatus = mFileHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				ArrayList<FileDAO> mFileList = (ArrayList<FileDAO>) mFileHandler.getFileList();
				Log.i("SyncManager", "Sync File Downloaded: " + mFileList.size()); 
				
			    // Rows are stored before downloading, so each file's status change in
			    // downloadFiles has a row to update.
			    dbMgr.insertOrUpdateIntoFile(mFileList);
				
				// This download will hit on server
			    downloadFiles(mFileList);
			    
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
				editor.putString("lstupdateFile", utility.getCurrentDate());
				editor.commit();
			}else{
				resultCode = mStatus.getStatusCode();
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setFileMannual::stop");
		return resultCode;
	}
	

	/**
	 * Downloads new files one by one and deletes files marked for deletion
	 * @param mFiles
	 */
	void downloadFiles(ArrayList<FileDAO> mFiles)
	{
		FileManager fileManager = new FileManager(app);
		DownloadManager downloadMgr = new DownloadManager(app); 
		DBManager db = app.getDbManager();
		
		for (FileDAO mFile : mFiles) {
			if (mFile.getLstUpdtSts().equalsIgnoreCase("New"))
			{
				// The stored relative path is appended to the base file URL.
				String mUrl = URLUtility.BASE_FILE_URL + mFile.getFileUrl();
				// Sync will not hit server if file- presentation already exists (based on file name)
				boolean status = true;
				// A file already saved under the same name is not downloaded again, and status
				// stays true, so its row is still marked.
				if (!fileManager.isPresentationExists(mFile.getFileName()))
				{	
					try {
						InputStream iStream = downloadMgr.getFileInputStream(mUrl);
						status = fileManager.saveFile(iStream, mFile.getFileName());
					} catch(Exception e) {
						Log.i("SyncManager", "File download error " + mFile.getFileName());
						try {
							fileManager.deleteFile(mFile.getFileName());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// A failed download deletes any partial file and leaves the row's status
						// unchanged.
						status = false;
					}

				}
				else
					Log.i("SyncManager", "Skipped File=" + mFile.getFileName());
				if (status){
					// The row is marked with the file's own status and last-update status once the
					// file is in storage.
					db.changeFileDownloadStatus(mFile.getFileId(), mFile.getSts(), mFile.getLstUpdtSts());
		    		Log.i("SyncManager", "Downloaded File=" + mUrl);
				}

			} else{
				// For delete file status
				if (mFile.getSts().equalsIgnoreCase("D"))
				{
					// Only rows that are not New and have status D are removed from storage, and
					// the row is marked only when the delete succeeded.
					try {
						boolean status = fileManager.deleteFile(mFile.getFileName());
						if (status){
							db.changeFileDownloadStatus(mFile.getFileId(), mFile.getSts(), mFile.getLstUpdtSts());
							Log.i("SyncManager", "Deleted Presentation=" + mFile.getFileName());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Fetches the allowance kinds changed since the saved date, saving today after 0 or 1005; any
	 * exception becomes 1007.
	 */
	private int syncDailyAllownaceTable() {
		Log.i("SyncManager", "syncDailyTagTable::start");
		int resultCode = 0;
		try {
			
			String lastUpdatedDate = sharedpref.getString(
					"alwnclastUpdateddate", "");

			
			SharedPreferences.Editor editor = sharedpref.edit();
			
	
			// On failure the date is not saved, so the next sync asks from the same date.
			resultCode = synAllownaceTable(lastUpdatedDate);

			if (resultCode != 0
					&& resultCode != 1005) {
				return resultCode;
			}

			editor.putString("alwnclastUpdateddate", 
					         utility.getCurrentDate());
			editor.commit();
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
			resultCode = 1007;
		}

		Log.i("SyncManager", "syncDailyTagTable::stop");
		return resultCode;
	}
	
/**
 * Sends the allowance date and stores the reply through setAllowance.
 */
int synAllownaceTable(String lastUpdatedDate) throws Exception
{
	Log.i("SyncManager", "synTagTable::start");
	String tag_xml = con.getAllowanceTable(lastUpdatedDate);
	Log.i("SyncManager", "synTagTable::stop");
	return setAllowance(tag_xml);
	
}

/**
 * The allowance reply is parsed with TagHandler and its rows go to the allowance table through
 * insertIntoallownceTable.
 */
private int setAllowance(String tag_xml)
{

	 Log.i("SyncManager", "setTag::start");
			int resultCode = 1007;
			ResponseStatus mStatus;
			try {
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();
				TagHandler mTagHandler = new TagHandler();
				xmlR.setContentHandler(mTagHandler);
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(tag_xml));
				xmlR.parse(is);
				mStatus = mTagHandler.getStatus();
				if(mStatus.getStatusCode()== 0){
					resultCode = 0;
					List<TagDAO>  mTagItemList = mTagHandler.getTagList();
					DBManager db =  app.getDbManager();
					
					db.insertIntoallownceTable(mTagItemList);
				} else {
					resultCode = mStatus.getStatusCode();
				}

			} catch (IOException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (SAXException e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
			
			Log.i("SyncManager", "setTag::stop");
	return resultCode;
}


 /**
  * Joins the retailer ids with commas and no trailing comma, for example 11, 12 and 13 give
  * 11,12,13, and asks for margins since the app's last margin date as type 1.
  */
 int syncRetailerMargins(List<String> retId)
 throws Exception{
	 Log.i("SyncManager", "syncRetailerMarginsDetails::start");
	 String sendingRetIds = "";
	 for(int i = 0 ; i < retId.size() ; i++){
		  if(i!= retId.size() -1){
			  sendingRetIds = sendingRetIds +retId.get(i)+",";
		  } else{
			  sendingRetIds = sendingRetIds +retId.get(i);
		  }
	 }
	 String newRetailerMarginDetail = con.getRetailerMarginString(sendingRetIds,"1",
			             app.getRetatilerMarginLastUpdateDate()	 );
	
		 Log.i("SyncManager", "syncRetailerMarginsDetails::stop");
	return setRetailerMargins(newRetailerMarginDetail,"1");
}

	/**
	 * Parses margins, inserts them, then sets the app's margin date to today, so the next request
	 * starts from it.
	 */
	private int setRetailerMargins(String resultXML,String flag) {
	       int resultCode = 1007;
	       Log.i("SyncManager", "setRetailerMargins::start"); 
		   try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			RetailerMarginHandler mRetailerMArginHandler = new RetailerMarginHandler();
			xmlR.setContentHandler(mRetailerMArginHandler);
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));
			xmlR.parse(is);
			 ResponseStatus mStatus = mRetailerMArginHandler.getStatus(); 
			
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerMarginDAO> mRetailerList = mRetailerMArginHandler.getRetailerMarginList();
				Log.i("SyncManager", "Sync Retailer Downloaded: " + mRetailerList.size()); 
				
			  // save or update
				DBManager db = app.getDbManager();
				db.insertIntoRetailerMarginTable(mRetailerList);
				Utility utility = new Utility(app);
				app.setRetailerMarginLastUpdateDate(utility.getCurrentDate())  ;
			}else{
				resultCode = mStatus.getStatusCode();
			}
		
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerMargins::stop");
		return resultCode;
		
	}

	/**
	 * The retailer id list is turned into text by string concatenation and sent with the app's
	 * last due date as type 1.
	 */
	int syncRetailerDueAmount() throws Exception {
		Log.i("SyncManager", "syncRetailerDueAmount::start");
		DBManager db = app.getDbManager();
		String retailer_due_available = con.getRetailerDueAmountDetails(
				app.getRetailerDueAmountLastUpdateDate(), "1", db
						.getRetailerIdList()
						+ "");
		Log.i("SyncManager", "syncRetailerDueAmount::stop");
		return setRetailerDueAmount(retailer_due_available, "1");
	}

	/**
	 * Parses retailer dues and inserts them only when the reply has rows; other codes are returned
	 * unchanged.
	 */
	private int setRetailerDueAmount(String resultXML, String syncType) {
		Log.i("SyncManager", "setStock::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RetailerDueAmountHandler retailerDueAmountHandler = new RetailerDueAmountHandler();
			xmlR.setContentHandler(retailerDueAmountHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = retailerDueAmountHandler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerDueAmountDao> retailerDueAmountList = retailerDueAmountHandler
						.getmRetailerDueAmountListList();

				DBManager db = app.getDbManager();

				if (retailerDueAmountList != null
						&& retailerDueAmountList.size() > 0) {
					
					db.insertIntoRetailerDueAmountTable(retailerDueAmountList);
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setStock::stop");
		return resultCode;
	}

	/**
	 * Downloads the allowance list for a date and city; an exception is logged and leaves 1007.
	 */
	public int syncAllowanclistData(String date, String cityId) throws Exception {
		Log.i("SyncManager", "syncAllowanclistData::start");
		int resultCode = 1007;
		try {
			resultCode = syncAllowancMaster(date, cityId);
			if (resultCode != 0 && resultCode != 1005) {
				
				return resultCode;
			}
		} catch (Exception e) {
			Log.e("SyncManager.java :: syncAllowanclistData() :: ", e.toString());
		}


		Log.i("SyncManager", "syncAllowanclistData::stop");
		return resultCode;
	}

	private int syncAllowancMaster(String date, String cityId) throws Exception {
		Log.i("SyncManager", "syncAllowancMaster::start");
		// The reply is parsed and stored by syncAllownaceList.
		String allownace_master_xml = con.getAllowanceList(date, cityId);
		Log.i("SyncManager", "syncAllowancMaster::stop");
		return syncAllownaceList(allownace_master_xml);
	}

	private int syncStateCityList() throws Exception {
		// States and cities, replaced wholesale by setStateCity.
		String tag_xml = con.getStateCity();
		return setStateCity(tag_xml);

	}

	/**
	 * Starts at 0, unlike the other parsers, so a parse failure returns 0. On 0 it replaces the
	 * allowances stored under the returned parent id and keeps that id on the application, which
	 * uploadTADA checks when re-keying photos.
	 */
	int syncAllownaceList(String resultXML) {
		int resultCode = 0;
		Log.i("SyncManager", "syncAllownaceList::Start");
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			AllowanceListHandler mAllowanceListHandler = new AllowanceListHandler();
			xmlR.setContentHandler(mAllowanceListHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = mAllowanceListHandler.getStatus();

			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				AllowanceDAONew adn = mAllowanceListHandler.getAdn();
				DBManager db = app.getDbManager();
				db.deleteAllowanceByServerId(adn.getParentID());
				app.setServerID(adn.getParentID());
				db.insertIntoAllowanceTable(adn,null);
			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "syncAllownaceList::stop");
		return resultCode;
	}

	/**
	 * Parses states and cities and, on 0, deletes both tables before inserting the reply.
	 */
	private int setStateCity(String tag_data) {
		Log.i("SyncManager", "setTag::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			State_CityHandler mstatecityHandler = new State_CityHandler();
			xmlR.setContentHandler(mstatecityHandler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(tag_data));

			xmlR.parse(is);
			ResponseStatus mStatus = mstatecityHandler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<StateDAO> mstateItemList = mstatecityHandler.getStateList();
				List<CityDAO> mCityItemList = mstatecityHandler.getCityList();

				DBManager db = app.getDbManager();
				db.deleteDatastateCity();
				db.insertIntoStateTable(mstateItemList, mCityItemList);

			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setTag::stop");
		return resultCode;
	}

	int syncRetailerToDistributorMap() throws Exception {

		Log.i("SyncManager", "syncRetailerToDistributorMap::start");
		// No request body; the whole map comes back each time.
		String resultXML = con.getRetailerToDistributorMap();
		Log.i("SyncManager", "syncRetailerToDistributorMap::stop");
		return setRetailerToDistributorMap(resultXML);
	}

	/**
	 * Parses the retailer-to-distributor map and replaces the stored map only when the reply has
	 * rows.
	 */
	private int setRetailerToDistributorMap(String resultXML) {
		Log.i("SyncManager", "setRetailerToDistributorMap::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RetailerToDistributorMapHandler handler = new RetailerToDistributorMapHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatus();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<RetailerToDistriburorMapDao> retDistList = handler
						.getRetToDistributorList();

				if (retDistList != null && retDistList.size() > 0) {
					dbMgr.deleteRetailerToDistributorTable();
					dbMgr.insertIntoRetailerToDistributorTable(retDistList);
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setRetailerToDistributorMap::stop");
		return resultCode;
	}

	int syncChannelMasterForRetailer() throws Exception {
		Log.i("SyncManager", "syncChannelMasterForRetailer::start");
		// No request body; the channel types come back each time.
		String resultXML = con.getChannelMasterForRetailer();
		Log.i("SyncManager", "syncChannelMasterForRetailer::stop");
		return setChannelMasterForRetailer(resultXML);
	}

	/**
	 * Parses channel types and replaces the stored ones only when the reply has rows.
	 */
	private int setChannelMasterForRetailer(String resultXML) {
		Log.i("SyncManager", "setChannelMasterForRetailer::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			ChannelMasterHandler handler = new ChannelMasterHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<ChannelMasterDao> channelMasterList = handler
						.getMasterChannelList();

				if (channelMasterList != null && channelMasterList.size() > 0) {
					dbMgr.deleteAllRowOfMasterChannelType();
					dbMgr.insertIntoMasterChannelTable(channelMasterList);
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setChannelMasterForRetailer::stop");
		return resultCode;
	}

	/**
	 * Uploads each communication; on 0 the row is deleted and its photo rows move from the local
	 * id to the returned id. A record that throws is logged and skipped; 1004 or 1001 stop the
	 * loop.
	 */
	private int uploadComm(List<CommunicationDao> commdao) throws Exception {
		Log.i("SyncManager", "uploadPhoto::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		CommunicationSerilizer xmlBuilder = new CommunicationSerilizer();
		for (CommunicationDao communicationDao : commdao) {
			try {
				String requestXml = xmlBuilder
						.writeUsingXMLSerializer(communicationDao);
				String response = con.communication(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				CommunicationHandler allowanceIdHandler = new CommunicationHandler();
				xmlR.setContentHandler(allowanceIdHandler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));

				xmlR.parse(is);
				ResponseStatus mStatus = allowanceIdHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteCommById(communicationDao.getCommId());
					dbMgr.updatePhoto(communicationDao.getCommId(), allowanceIdHandler.getComm_id(),
							"12");// 12 sync flag set
				} else if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		Log.i("SyncManager", "uploadPhoto::stop");
		return resultCode;
	}

	/**
	 * Uploads each market intelligence row; on 0 the row is deleted and its photo rows move to the
	 * returned id. A record that throws is logged and skipped; 1004 or 1001 stop the loop.
	 */
	private int uploadMarketIntelligence(List<MarketIntelliGenceDao> Midao)
			throws Exception {
		Log.i("SyncManager", "uploadMI::start");
		int resultCode = 0;
		Connection con = new Connection(app);
		MarketIntelligenceSerializer xmlBuilder = new MarketIntelligenceSerializer();
		for (MarketIntelliGenceDao market_intDao : Midao) {
			try {
				String requestXml = xmlBuilder
						.writeUsingXMLSerializer(market_intDao);
				String response = con
						.sendMarketIntelligenceDetail(requestXml);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				MarketIntellgenceHandler MIHandler = new MarketIntellgenceHandler();
				xmlR.setContentHandler(MIHandler);

				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(response));

				xmlR.parse(is);
				ResponseStatus mStatus = MIHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.deleteMarketIntellById(market_intDao.getTab_id());
					dbMgr.updatePhoto(market_intDao.getTab_id(), MIHandler.getmI_id(),
							"20");// 20 sync flag set
				} else if (mStatus.getStatusCode() == 1004
						|| mStatus.getStatusCode() == 1001) {
					resultCode = mStatus.getStatusCode();
					return resultCode;
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}

		}
		Log.i("SyncManager", "uploadMI::stop");
		return resultCode;
	}

	int syncSalesReorting() throws Exception {

		Log.i("SyncManager", "syncSalesReorting::start");
		// No request body; the whole list of sales reporting types comes back.
		String resultXML = con.getSalesReportingMaster();
		Log.i("SyncManager", "syncSalesReorting::stop");
		return setSalesReorting(resultXML);
	}

	/**
	 * Parses sales reporting types and replaces the stored ones only when the reply has rows.
	 */
	private int setSalesReorting(String resultXML) {
		Log.i("SyncManager", "setSalesReorting::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			SalesReportingHandler handler = new SalesReportingHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<SalesReortingDao> typeMasterList = handler
						.getMasterSalesReortingList();

				if (typeMasterList != null && typeMasterList.size() > 0) {
					dbMgr.deleteAllRowOfMasterSalesReporting();
					dbMgr.insertIntoMasterSalesReporting(typeMasterList);
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setSalesReorting::stop");
		return resultCode;
	}

	/**
	 * Sends the one joint-work entry DBManager returns, only when its id is non-empty; 0 or 1012
	 * marks it updated. The method returns 0 in every case, exceptions included.
	 */
	private int sendSalesmanJointWorkData() {
		int resultCode = 0;
		JointWorkDao jointWorkDao = dbMgr.getSalesmanJointWorkEntry();
		com.fennevex.gopal.network.Connection con = new Connection(app);
		SalesmanJointWorkXMLSerializer checkSerializer = new SalesmanJointWorkXMLSerializer();
		try {
			// An entry without an id is not sent at all.
			if(jointWorkDao.getJointWorkingId() != null && !"".equals(jointWorkDao.getJointWorkingId())){
				Log.i("SyncManager", "sendSalesmanJointWorkData::start");
				String returnXML = checkSerializer
						.writeUsingXMLSerializer(jointWorkDao);
				String responseXML = con.getSalesmanJointWork(returnXML);

				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				SAXParser saxP = saxPF.newSAXParser();
				XMLReader xmlR = saxP.getXMLReader();

				SalesmanJointWorkHandler cHandler = new SalesmanJointWorkHandler();
				xmlR.setContentHandler(cHandler);

				xmlR.parse(new InputSource(new StringReader(responseXML)));
				ResponseStatus mStatus = cHandler.getStatus();
				if (mStatus.getStatusCode() == 0) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
				} else if (mStatus.getStatusCode() == 1012) {
					dbMgr.updateIntoSalesmanJointWorkTable(jointWorkDao.getJointWorkingId());
				}
				Log.i("SyncManager", "sendSalesmanJointWorkData::stop");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		return resultCode;
	}

	public int syncAttendanceReportList() throws Exception {
		Log.i("SyncManager", "syncAttendanceReport::start");
		// Today's date selects the attendance report asked for.
		String currentDate = utility.getCurrentDate();
		String resultXML = con.getAttendanceReportList(currentDate);
		Log.i("SyncManager", "syncAttendanceReport::stop");
		return setAttendanceReportList(resultXML);
	}

	/**
	 * Parses the attendance report and replaces the stored one only when the reply has rows.
	 */
	private int setAttendanceReportList(String resultXML) {
		Log.i("SyncManager", "setAttendanceReportList::start");
		int resultCode = 1007;
		try {

			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			AttendanceReportHandler handler = new AttendanceReportHandler();
			xmlR.setContentHandler(handler);

			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(resultXML));

			xmlR.parse(is);
			ResponseStatus mStatus = handler.getStatusCode();
			if (mStatus.getStatusCode() == 0) {
				resultCode = 0;
				List<AttendanceDAO> attendanceReportList = handler
						.getMasterAttendanceList();

				if (attendanceReportList != null
						&& attendanceReportList.size() > 0) {
					dbMgr.deleteAllRowOfAttendanceReport();
					dbMgr.insertIntoAttendanceReportTable(attendanceReportList);
				}
			} else {
				resultCode = mStatus.getStatusCode();
			}

		} catch (IOException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (SAXException e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		} catch (Exception e) {
			e.printStackTrace();
			Log.printStackTrack(e);
		}
		Log.i("SyncManager", "setAttendanceReportList::stop");
		return resultCode;
	}

}
