package com.fennevex.gopal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.CategoryBean;
import com.fennevex.gopal.dao.ItemBean;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.dao.PriceMaster;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.dao.RouteRetailerBean;
import com.fennevex.gopal.dao.SalesmanCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.utility.Utility;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DBManager's schema (on a fresh file and on a file of an older version) and a round trip of
 * masters and an order through the insert and read methods that SyncManager and the screens call.
 * No server is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	/** Tables the code reads and writes that onUpgrade never creates: an older file has them. */
	private static final List<String> FIRST_TABLES = Arrays.asList("ot_route", "ot_route_retailer",
			"allowance_table", "allowance_detail_table", "allowance_detail_table_temp", "alw_type", "ta_da",
			"ot_retailers", "ot_category", "ot_item", "ot_price", "ot_ptr_details", "ot_price_city_applicable",
			"ot_item_color", "ot_item_color_master", "ot_photo", "ot_order_temp", "ot_order_details_temp",
			"ot_order_history", "ot_order_details_history", "ot_current_order_transaction_temp", "discount",
			"discount_detail", "foc_detail", "discount_party", "discount_item", "ot_salesman_category",
			"ot_distributor_category", "ot_distributor_retailer_category_wise", "ot_distributor_master",
			"temp_transaction", "manual_temp_transaction_discount", "retailer_location", "survey", "tag",
			"checkpoint_daily_sync", "checkpoint_manual_sync", "table_file_category", "table_files");

	/** Tables onUpgrade creates when an older file lacks them. */
	private static final List<String> UPGRADE_TABLES = Arrays.asList("gcm_messages", "attendance",
			"location_tracker", "trouble_tickets", "order_combo_discount_temp", "order_combo_discount_history",
			"pay_table", "img_cheque_table", "sr_table", "sr_detail_table", "ot_current_sales_transaction_temp",
			"ot_current_opning_transaction_temp", "table_targets_incentives_master",
			"table_targets_incentives_achieved_master", "stock_ndc_dis", "tbl_mst_cat_mrgin", "tbl_ret_mrgin",
			"view_config_table", "distance_tracking", "location_tracking", "tbl_mst_ret_due_amt", "state", "city",
			"retailer_to_distributor_map", "table_channel_master", "comm_table", "market_Inte_table",
			"table_sales_reporting", "table_joint_work", "table_attendance_report");

	private SoloApplication app;
	private DBManager db;

	@Before
	public void setUp() {
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setSalesmanId("41");
		db = new DBManager(app);
	}

	@After
	public void close() {
		db.close();
	}

	private static Set<String> tables(SQLiteDatabase db) {
		Set<String> names = new HashSet<String>();
		Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null);
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		return names;
	}

	private static void assertColumns(SQLiteDatabase db, String table, String... wanted) {
		Set<String> missing = new TreeSet<String>(Arrays.asList(wanted));
		Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
		while (c.moveToNext())
			missing.remove(c.getString(c.getColumnIndexOrThrow("name")));
		c.close();
		assertEquals("columns missing from " + table, new TreeSet<String>(), missing);
	}

	private static String value(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		String s = c.getString(0);
		c.close();
		return s;
	}

	@Test
	public void freshDatabaseHasEveryTable() {
		SQLiteDatabase sql = db.getReadableDatabase();

		Set<String> missing = new TreeSet<String>(FIRST_TABLES);
		missing.addAll(UPGRADE_TABLES);
		missing.removeAll(tables(sql));
		assertEquals("tables onCreate left out", new TreeSet<String>(), missing);
		assertEquals(30, sql.getVersion());
	}

	@Test
	public void olderDatabaseIsUpgraded() {
		// a file of version 11: the tables onUpgrade reads, without the columns it adds
		File file = app.getDatabasePath("order_taking.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table survey(survey_id integer primary key autoincrement,retailer_id text)");
		old.execSQL("create table ot_retailers(retailerLocalId integer primary key autoincrement,retailer_id text,name text,last_updated_date text)");
		old.execSQL("create table ot_order_history(server_order_id text,retailer_id text)");
		old.execSQL("create table ot_order_temp(order_id integer primary key autoincrement,retailer_id text)");
		old.execSQL("create table ot_distributor_master(distributor_id text primary key,name text,distributor_last_updated_date text)");
		old.execSQL("create table ot_item_color(item_id text,color_id text,quantity text)");
		old.execSQL("create table gcm_messages(gcm_message_id text,gcm_messages_message text)");
		old.execSQL("create table distance_tracking(dis_track_id integer primary key autoincrement,dis_track_lat text)");
		old.execSQL("insert into ot_retailers(retailer_id,name,last_updated_date) values ('301','Shah Stores','2016-01-04')");
		old.execSQL("insert into ot_distributor_master values ('22','Patel Agencies','2016-01-04')");
		old.setVersion(11);
		old.close();

		SQLiteDatabase sql = db.getWritableDatabase();

		assertEquals(30, sql.getVersion());
		Set<String> missing = new TreeSet<String>(UPGRADE_TABLES);
		missing.removeAll(tables(sql));
		assertEquals("tables onUpgrade left out", new TreeSet<String>(), missing);
		assertColumns(sql, "survey", "server_survey_id", "survey_location_provider");
		assertColumns(sql, "ot_retailers", "added_by_salesmanid", "email", "landline", "edited", "survey_status");
		assertColumns(sql, "ot_order_history", "accdisAmt", "accdisId", "accdisPer", "accdisType", "accfrItmQty", "accfrItmId");
		assertColumns(sql, "ot_order_temp", "start_time_of_order");
		assertColumns(sql, "ot_distributor_master", "status");
		assertColumns(sql, "gcm_messages", "gcm_messages_reply_message", "gcm_messages_reply_message_status");
		assertColumns(sql, "distance_tracking", "dis_send_to_server");
		assertEquals("1", value(sql, "select count(*) from sqlite_master where type = 'index' and name = 'index_color'"));
		// the rows stay; their last-updated dates are blanked so the next sync fetches them again
		assertEquals("Shah Stores", value(sql, "select name from ot_retailers where retailer_id = '301'"));
		assertEquals("", value(sql, "select last_updated_date from ot_retailers where retailer_id = '301'"));
		assertEquals("", value(sql, "select distributor_last_updated_date from ot_distributor_master"));
	}

	@Test
	public void mastersComeBackAsTheScreensReadThem() {
		String today = Utility.getTodayDate();

		RouteBean route = new RouteBean();
		route.setRouteId("7");
		route.setName("Adajan");
		route.setDate(today);
		db.insertIntoRouteTable(Arrays.asList(route));
		db.insertIntoRouteRetailerTable(Arrays.asList(routeRetailer("7", "301"), routeRetailer("8", "302")));
		db.insertIntoRetailerTable(Arrays.asList(retailer("301", "Shah Stores"), retailer("302", "Mehta Mart")));

		db.insertIntoCategoryTable(Arrays.asList(category("53", "Drinks"), category("54", "Snacks")));
		SalesmanCategoryBean assigned = new SalesmanCategoryBean();
		assigned.setSalesmanId("41");
		assigned.setCategoryId("53");
		db.insertIntoSalesmanCategoryTable(Arrays.asList(assigned));
		db.insertIntoItemTable(Arrays.asList(item("604", "53", "md1l", "Mango drink 1 l"),
				item("605", "53", "md2l", "Mango drink 2 l"), item("700", "54", "ch50", "Chips 50 g")));
		db.insertIntoPriceMasterTable(Arrays.asList(price("9001", "604", "80.00", "72.00", "2000-01-01", "2999-12-31"),
				price("9002", "605", "150.00", "135.00", "2000-01-01", "2000-12-31"),
				price("9003", "700", "20.00", "18.00", "2000-01-01", "2999-12-31")));

		RouteBean storedRoute = db.getRouteList().get(0);
		assertEquals("Adajan", storedRoute.getName());
		assertEquals(today, db.getRouteDate());

		List<RetailerBean> onRoute = db.getRetailerListByRouteIdForShow("7");
		assertEquals(1, onRoute.size());
		RetailerBean shah = onRoute.get(0);
		assertEquals("301", shah.getRetailerId());
		assertEquals("301", shah.getServerRetailerId());
		assertEquals("Shah Stores", shah.getName());
		assertEquals("Ghod Dod Road", shah.getAddress());
		assertEquals("9825012345", shah.getPhoneNumber());
		assertEquals("Surat", shah.getCityName());
		assertEquals("12", shah.getCityId());
		assertEquals("shah@example.com", shah.getEmail());
		assertEquals("0261-2250001", shah.getLandline());
		assertEquals("1", shah.getSurveyStatus());

		// Snacks is not the salesman's category; Drinks is listed with its code
		List<CategoryBean> categories = db.getCategoryListForShow("41", "2");
		assertEquals(1, categories.size());
		assertEquals("53", categories.get(0).getCategoryId());
		assertEquals("Drinks", categories.get(0).getName());
		assertEquals("C53", categories.get(0).getCatCode());

		// price type 2 is the distributor price; the 2 l pack's price has ended
		List<SubCategoryBean> items = db.getItemListByCategoryIdByPriceTypeByCityIdBySalesmanId("0", 2, "12", today, "41");
		assertEquals(1, items.size());
		assertEquals("604", items.get(0).getItemId());
		assertEquals("53", items.get(0).getCategoryId());
		assertEquals("MD1L", items.get(0).getItemCode());
		assertEquals("Mango drink 1 l", items.get(0).getItemName());
		assertEquals("72.00", items.get(0).getItemPrice());
	}

	@Test
	public void orderComesBackAsSyncManagerReadsIt() {
		OrderTempDAO order = new OrderTempDAO();
		order.setSalesmanId("41");
		order.setDistributorId("22");
		order.setRetailerId("301");
		order.setServerRetailerId("301");
		order.setDateOfOrder("2024-03-05");
		order.setTimeOfOrder("10:15");
		order.setStartTimeOfOrder("10:05");
		order.setLatitude("21.1959");
		order.setLongitude("72.7933");
		order.setAccuracyLevel("12");
		order.setComments("deliver before noon");
		order.setOrderType("Yes");
		order.setStatus("A");
		order.setLocationProvider("gps");
		order.setTagValue("Regular");
		order.setTagId("3");
		order.setTotalInvoiceAmount("259.20");
		order.setDisType("1");
		order.setDisAmount("28.80");
		order.setDisPercentage("10");
		order.setFreeItemId("700");
		order.setFreeItemQty("2");
		order.setDiscountId("88");
		order.setDisDescription("10% off above 250");
		long orderId = db.insertIntoOrderTempTable(order);
		assertTrue(orderId > 0);

		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderId(String.valueOf(orderId));
		line.setItemId("604");
		line.setItemCode("MD1L");
		line.setItemName("Mango drink 1 l");
		line.setCategoryId("53");
		line.setDistributorId("22");
		line.setQuantity("4");
		line.setPriceValue("72.00");
		line.setTotal("288.00");
		line.setStatus("1");
		line.setPriceType("2");
		line.setType("1");
		line.setColorId("5");
		line.setColorType("2");
		line.setFreeItemId("700");
		line.setDisDescription("buy 4 get 2");
		line.setUserSchemeDesc("scheme");
		line.setDiscountId("89");
		line.setDiscountType("3");
		line.setDiscountAmount("0");
		line.setDiscountPercentage("0");
		line.setTotalFreeQuantity("2");
		line.setItemNorms("6");
		line.setItemStocks("40");
		db.insertIntoOrderDetailsTempTable(Arrays.asList(line));

		List<OrderTempDAO> orders = db.getOrderTempList();
		assertEquals(1, orders.size());
		OrderTempDAO o = orders.get(0);
		List<String> expected = Arrays.asList(String.valueOf(orderId), "41", "22", "301", "301", "2024-03-05", "10:15",
				"10:05", "21.1959", "72.7933", "12", "deliver before noon", "Yes", "A", "gps", "Regular", "3",
				"259.20", "1", "28.80", "10", "700", "2", "88", "10% off above 250");
		assertEquals(expected, Arrays.asList(o.getOrderId(), o.getSalesmanId(), o.getDistributorId(), o.getRetailerId(),
				o.getServerRetailerId(), o.getDateOfOrder(), o.getTimeOfOrder(), o.getStartTimeOfOrder(),
				o.getLatitude(), o.getLongitude(), o.getAccuracyLevel(), o.getComments(), o.getOrderType(),
				o.getStatus(), o.getLocationProvider(), o.getTagValue(), o.getTagId(), o.getTotalInvoiceAmount(),
				o.getDisType(), o.getDisAmount(), o.getDisPercentage(), o.getFreeItemId(), o.getFreeItemQty(),
				o.getDiscountId(), o.getDisDescription()));

		List<OrderDetailsTempDAO> lines = db.getOrderDetailsTempListByOrderId(String.valueOf(orderId));
		assertEquals(1, lines.size());
		OrderDetailsTempDAO d = lines.get(0);
		assertEquals(Arrays.asList(String.valueOf(orderId), "604", "MD1L", "Mango drink 1 l", "53", "22", "4", "72.00",
				"288.00", "1", "2", "1", "5", "2", "700", "buy 4 get 2", "scheme", "89", "3", "0", "0", "2", "6", "40"),
				Arrays.asList(d.getOrderId(), d.getItemId(), d.getItemCode(), d.getItemName(), d.getCategoryId(),
						d.getDistributorId(), d.getQuantity(), d.getPriceValue(), d.getTotal(), d.getStatus(),
						d.getPriceType(), d.getType(), d.getColorId(), d.getColorType(), d.getFreeItemId(),
						d.getDisDescription(), d.getUserSchemeDesc(), d.getDiscountId(), d.getDiscountType(),
						d.getDiscountAmount(), d.getDiscountPercentage(), d.getTotalFreeQuantity(), d.getItemNorms(),
						d.getItemStocks()));
	}

	private static RouteRetailerBean routeRetailer(String routeId, String retailerId) {
		RouteRetailerBean bean = new RouteRetailerBean();
		bean.setRouteId(routeId);
		bean.setRetailerId(retailerId);
		return bean;
	}

	/** A retailer as RetailerHandler fills it from the server's answer. */
	private static RetailerBean retailer(String id, String name) {
		RetailerBean bean = new RetailerBean();
		bean.setRetailerId(id);
		bean.setServerRetailerId(id);
		bean.setName(name);
		bean.setAddress("Ghod Dod Road");
		bean.setAddress2("");
		bean.setDob("1980-05-01");
		bean.setPhoneNumber("9825012345");
		bean.setPhoneNumber2("");
		bean.setLocation("Athwa");
		bean.setCityName("Surat");
		bean.setStateName("Gujarat");
		bean.setCityId("12");
		bean.setStateId("4");
		bean.setProvider("India");
		bean.setLatitude("21.1702");
		bean.setLongitude("72.8311");
		bean.setPincode("395001");
		bean.setContactPersonName("Ramesh Shah");
		bean.setContactPersonPhoneNumber("9825012345");
		bean.setContactPersonName2("");
		bean.setContactPersonPhoneNumber2("");
		bean.setStatus("A");
		bean.setEmail("shah@example.com");
		bean.setLandline("0261-2250001");
		bean.setSurveyStatus("1");
		return bean;
	}

	private static CategoryBean category(String id, String name) {
		CategoryBean bean = new CategoryBean();
		bean.setCategoryId(id);
		bean.setName(name);
		bean.setCatCode("C" + id);
		bean.setStatus("A");
		bean.setParentCatId("2");
		return bean;
	}

	private static ItemBean item(String id, String categoryId, String code, String name) {
		ItemBean bean = new ItemBean();
		bean.setItemId(id);
		bean.setCategoryId(categoryId);
		bean.setCode(code);
		bean.setName(name);
		bean.setItemSize("1");
		bean.setStatus("A");
		bean.setParentCatId("2");
		return bean;
	}

	private static PriceMaster price(String id, String itemId, String mrp, String dp, String start, String end) {
		PriceMaster bean = new PriceMaster();
		bean.setPriceId(id);
		bean.setItemId(itemId);
		bean.setPriceMRP(mrp);
		bean.setPriceDP(dp);
		bean.setStartDate(start);
		bean.setEndDate(end);
		bean.setStatus("A");
		return bean;
	}
}
