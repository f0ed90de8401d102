package com.fennevex.gopal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fennevex.gopal.XMLparsers.LoginHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.host.GopalServer;

import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * SyncManager against the stand-in server (started here on the port of app_info.properties). The
 * sync runs behind the licence check: the salesman's login is asked of the server directly and
 * stored as Login stores it, then SyncManager's own sync and upload methods run.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GopalServer server;
	private SoloApplication app;
	private DBManager db;
	private SyncManager sync;

	@Before
	public void startServerAndLogIn() throws Exception {
		startServerAndLogIn(new File("stubs/server"));
	}

	private void startServerAndLogIn(File dataDir) throws Exception {
		server = new GopalServer(dataDir, null, new File("src/main/assets/app_info.properties"));
		server.start();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		// DBManager.getInstance keeps the helper of an earlier test's application; each test
		// gets its own on its fresh database.
		db = new DBManager(app);
		app.setDbManager(db);
		LoginHandler login = new LoginHandler();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(login);
		reader.parse(new InputSource(new StringReader(new Connection(app).getLoginXML("ravi", "ravi@123", "test"))));
		app.setSalesmanId(login.getLoginList().getSalesmanId());
		app.setSessionId(login.getLoginList().getSessionId());
		sync = SyncManager.getInstance();
		sync.initialize(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private long rows(String table) {
		SQLiteDatabase sql = db.getReadableDatabase();
		return DatabaseUtils.queryNumEntries(sql, table);
	}

	@Test
	public void dailySyncFillsTheMasters() throws Exception {
		assertEquals(0, sync.dailySync(1, null));

		// today's route, its two retailers and their distributor, what is sold to them and at what
		// price, the schemes, tags, states and cities
		assertEquals(1, rows("ot_route"));
		assertEquals(2, rows("ot_retailers"));
		assertEquals(3, rows("ot_category"));
		assertEquals(4, rows("ot_item"));
		assertEquals(4, rows("ot_price"));
		assertEquals(1, rows("ot_distributor_master"));
		assertEquals(2, rows("discount"));
		assertEquals(2, rows("discount_detail"));
		assertEquals(3, rows("tag"));
		assertEquals(2, rows("state"));
		assertEquals(2, rows("city"));
	}

	@Test
	public void dailySyncGoesOnWhenTheServerHasNoMasterCategories() throws Exception {
		server.stop();
		File dir = folder.newFolder("server");
		Document data = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new File("stubs/server/data.xml"));
		NodeList categories = data.getElementsByTagName("MasCat");
		while (categories.getLength() > 0)
			categories.item(0).getParentNode().removeChild(categories.item(0));
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(data),
				new StreamResult(new File(dir, "data.xml")));
		startServerAndLogIn(dir);

		// the masters after the categories came in too
		assertEquals(0, sync.dailySync(1, null));
		assertEquals(2, rows("alw_type"));
	}

	@Test
	public void tagsThatCannotBeFetchedFailTheSyncAndStayToDo() throws Exception {
		server.stop();

		assertEquals(1007, sync.dailySync(4, null));
		assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "checkpoint_daily_sync",
				"taskName=? and download_status=?", new String[] { "Tag", "complete" }));
	}

	@Test
	public void savedOrderIsUploadedAndMarkedSent() throws Exception {
		String today = Utility.getTodayDate();
		OrderTempDAO order = new OrderTempDAO();
		order.setSalesmanId(app.getSalesmanId());
		order.setDistributorId("22");
		order.setRetailerId("303");
		order.setServerRetailerId("303");
		order.setDateOfOrder(today);
		order.setTimeOfOrder("10:15");
		order.setStartTimeOfOrder("10:05");
		order.setLatitude("21.1959");
		order.setLongitude("72.7933");
		order.setAccuracyLevel("12");
		order.setComments("");
		order.setOrderType("Yes");
		order.setStatus("A");
		order.setLocationProvider("gps");
		order.setTagValue("");
		order.setTagId("");
		order.setTotalInvoiceAmount("288.00");
		String orderId = String.valueOf(db.insertIntoOrderTempTable(order));
		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderId(orderId);
		line.setItemId("604");
		line.setItemCode("MD1L");
		line.setItemName("Mango drink 1 l");
		line.setCategoryId("53");
		line.setDistributorId("22");
		line.setQuantity("4");
		line.setPriceValue("72.00");
		line.setTotal("288.00");
		line.setStatus("1");
		line.setPriceType("3");
		line.setType("1");
		line.setColorId("");
		line.setColorType("");
		line.setFreeItemId("");
		line.setDisDescription("");
		line.setUserSchemeDesc("");
		line.setDiscountId("");
		line.setDiscountType("");
		line.setDiscountAmount("");
		line.setDiscountPercentage("");
		line.setTotalFreeQuantity("");
		db.insertIntoOrderDetailsTempTable(Arrays.asList(line));

		assertEquals(0, sync.autoSyncSurvey());

		assertTrue(db.getOrderTempList().isEmpty());
		assertEquals(0, rows("ot_order_details_temp"));
		List<Map<String, String>> held = server.records("OdrLst");
		assertEquals(1, held.size());
		assertEquals("303", held.get(0).get("retId"));
		assertEquals("288.00", held.get(0).get("ttlInvAmt"));
		String serverOrderId = held.get(0).get("odrId");
		assertEquals(serverOrderId, db.getOrderHistoryOrderIdList(app.getSalesmanId()).get(0)[0]);
		assertEquals(1, rows("ot_order_details_history"));
	}

	@Test
	public void wrongSessionGetsTheFailureCode() throws Exception {
		app.setSessionId("not-a-session");
		sync.initialize(app);

		assertEquals(1004, sync.dailySync(1, null));
		assertEquals(0, rows("ot_route"));
	}
}
