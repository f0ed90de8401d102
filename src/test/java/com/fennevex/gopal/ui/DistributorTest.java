package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The distributor's side, on the salesman's phone: the distributor logs in (Dashboard's
 * distributor tile), processes an order the salesman uploaded to him and dispatches it.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void logInSalesman() throws Exception {
		server = StartSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		StartSupport.storeSession("ravi", "ravi@123");
		SyncManager.getInstance().initialize(app);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneOpensTheDashboard() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		// started as the Dashboard's distributor tile starts it
		DistributorLogin login = Robolectric.buildActivity(DistributorLogin.class, new Intent()).setup().get();
		EditText id = (EditText) login.findViewById(R.id.distributor_edId);
		EditText password = (EditText) login.findViewById(R.id.distributor_edPassword);
		id.setText("shree");
		password.setText("shree@12");
		login.findViewById(R.id.distributor_btnLogin).performClick();
		StartSupport.settle();

		Intent error = shadowOf(login).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), error.getComponent().getClassName());
		assertEquals("Authentication Failed", error.getStringExtra("title"));
		assertFalse(login.isFinishing());
		assertNull(app.getDistributorId());

		password.setText("shree@123");
		login.findViewById(R.id.distributor_btnLogin).performClick();
		StartSupport.settle();

		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(DistributorDashboard.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("21", app.getDistributorId());
		List<Map<String, String>> logins = server.records("DstLogin");
		assertEquals(1, logins.size());
		assertEquals("21", logins.get(0).get("dstId"));
		assertEquals("358240051111110", logins.get(0).get("deviceId"));
	}

	@Test
	public void uploadedOrderIsProcessedThenDispatched() throws Exception {
		// the salesman's order to distributor 21: 6 salt crackers for Laxmi General, uploaded
		SyncManager sync = SyncManager.getInstance();
		assertEquals(0, sync.dailySync(1, null));
		uploadOrder();

		// the distributor is in, as DistributorLogin leaves it
		app.setDistributorId("21");
		DistributorDashboard dashboard = Robolectric.buildActivity(DistributorDashboard.class, new Intent()).setup().get();
		StartSupport.settle();

		// new orders: he supplies 4 of the 6 and saves
		dashboard.findViewById(R.id.distributor_btnNew).performClick();
		DistributorOrderList orders = Robolectric.buildActivity(DistributorOrderList.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		StartSupport.settle();
		ListView list = (ListView) orders.findViewById(R.id.distributor_order_list);
		assertEquals(1, list.getAdapter().getCount());
		String orderId = ((OrderHistoryDAO) list.getAdapter().getItem(0)).getServerOrderId();
		list.performItemClick(null, 0, 0);
		StartSupport.settle();

		ListView lines = (ListView) orders.findViewById(R.id.distributor_order_details_list);
		assertEquals(1, lines.getAdapter().getCount());
		View line = lines.getAdapter().getView(0, null, lines);
		line.findViewById(R.id.distributor_order_details_item_btnApprQty).performClick();
		Dialog quantity = ShadowDialog.getLatestDialog();
		LinearLayout field = (LinearLayout) quantity.findViewById(R.id.linearlayout_assorted);
		((EditText) field.getChildAt(1)).setText("4");
		quantity.findViewById(R.id.btn_color_ok).performClick();
		assertFalse(quantity.isShowing());

		orders.findViewById(R.id.distributor_order_details_list_btnSave).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Successfully sent", shadowOf(sent).getMessage().toString());
		sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();

		Map<String, String> held = order(orderId);
		assertEquals("I", held.get("sts"));
		assertEquals(130.0, Double.parseDouble(held.get("accttlInvAmt")), 0.001);
		Map<String, String> heldLine = server.records("odrDtls").stream()
				.filter(d -> orderId.equals(d.get("odrId"))).findFirst().get();
		assertEquals("4", heldLine.get("accqty"));
		assertEquals("2", heldLine.get("sts"));

		// processed orders: he dispatches it with its bill
		dashboard.findViewById(R.id.distributor_btnProcessed).performClick();
		DistributorProcessedOrderHistory processed = Robolectric.buildActivity(DistributorProcessedOrderHistory.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		StartSupport.settle();
		ListView processedList = (ListView) processed.findViewById(R.id.distributor_process_order_list);
		assertEquals(1, processedList.getAdapter().getCount());
		processedList.performItemClick(null, 0, 0);
		StartSupport.settle();
		EditText billNo = (EditText) processed.findViewById(R.id.distributor_processed_etBillno);
		// the bill number is typed in, so it has the focus (Robolectric's activity reports the
		// focus it is told)
		billNo.requestFocus();
		shadowOf(processed).setCurrentFocus(billNo);
		billNo.setText("B-17");
		processed.findViewById(R.id.distributor_processed_btnDispatch).performClick();
		StartSupport.settle();
		AlertDialog dispatched = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Order Dispatched and updated successfully", shadowOf(dispatched).getMessage().toString());

		held = order(orderId);
		assertEquals("D", held.get("sts"));
		assertEquals("B-17", held.get("bill_no"));
		assertEquals(Utility.getTodayDate(), held.get("bill_date"));

		// dispatched orders: there it is, with its bill number
		dashboard.findViewById(R.id.distributor_btnDispatched).performClick();
		DistributorDispatchedOrderHistory done = Robolectric.buildActivity(DistributorDispatchedOrderHistory.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		StartSupport.settle();
		ListView doneList = (ListView) done.findViewById(R.id.distributor_process_order_list);
		assertEquals(1, doneList.getAdapter().getCount());
		assertEquals(orderId, ((OrderHistoryDAO) doneList.getAdapter().getItem(0)).getServerOrderId());
		assertEquals("B-17", ((EditText) done.findViewById(R.id.distributor_processed_etBillno)).getText().toString());
	}

	@Test
	public void tappingAnOrderLineReloadsTheOrder() throws Exception {
		assertEquals(0, SyncManager.getInstance().dailySync(1, null));
		uploadOrder();
		app.setDistributorId("21");
		DistributorDashboard dashboard = Robolectric.buildActivity(DistributorDashboard.class, new Intent()).setup().get();
		StartSupport.settle();
		dashboard.findViewById(R.id.distributor_btnNew).performClick();
		DistributorOrderList orders = Robolectric.buildActivity(DistributorOrderList.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		StartSupport.settle();
		ListView lines = (ListView) orders.findViewById(R.id.distributor_order_details_list);
		assertEquals(1, lines.getAdapter().getCount());

		// the line's row reloads the order it belongs to, with its retailer
		lines.performItemClick(null, 0, 0);
		StartSupport.settle();
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("Salt crackers 200 g", ((DistributorOrderDetailsBean) lines.getAdapter().getItem(0)).getItemName());
		assertEquals("302", orders.mSelectedRet.getRetailerId());
	}

	/** Saves an order as TakeOrder leaves it and lets the app's own upload send it. */
	private void uploadOrder() throws Exception {
		DBManager db = app.getDbManager();
		OrderTempDAO order = new OrderTempDAO();
		order.setSalesmanId(app.getSalesmanId());
		order.setDistributorId("21");
		order.setRetailerId("302");
		order.setServerRetailerId("302");
		order.setDateOfOrder(Utility.getTodayDate());
		order.setTimeOfOrder("11:20");
		order.setStartTimeOfOrder("11:10");
		order.setLatitude("18.5170");
		order.setLongitude("73.8801");
		order.setAccuracyLevel("10");
		order.setComments("");
		order.setOrderType("Yes");
		order.setStatus("A");
		order.setLocationProvider("gps");
		order.setTagValue("");
		order.setTagId("");
		order.setTotalInvoiceAmount("195.00");
		// no invoice scheme: TakeOrder leaves its fields empty
		order.setDisType("");
		order.setDisAmount("");
		order.setDisPercentage("");
		order.setDisDescription("");
		order.setFreeItemId("");
		order.setFreeItemQty("");
		order.setDiscountId("");
		String orderId = String.valueOf(db.insertIntoOrderTempTable(order));
		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderId(orderId);
		line.setItemId("603");
		line.setItemCode("SC200");
		line.setItemName("Salt crackers 200 g");
		line.setCategoryId("52");
		line.setDistributorId("21");
		line.setQuantity("6");
		line.setPriceValue("32.50");
		line.setTotal("195.00");
		line.setStatus("1");
		line.setPriceType("1");
		line.setType("1");
		line.setColorId("");
		line.setColorType("1");
		line.setFreeItemId("");
		line.setDisDescription("");
		line.setUserSchemeDesc("");
		line.setDiscountId("");
		line.setDiscountType("");
		line.setDiscountAmount("");
		line.setDiscountPercentage("");
		line.setTotalFreeQuantity("");
		db.insertIntoOrderDetailsTempTable(Arrays.asList(line));
		assertEquals(0, SyncManager.getInstance().autoSyncSurvey());
	}

	private Map<String, String> order(String orderId) {
		return server.records("OdrLst").stream().filter(o -> orderId.equals(o.get("odrId"))).findFirst().get();
	}
}
