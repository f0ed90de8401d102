package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderDetailsHistoryDAO;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.invoice.TakeOrderColorDialogManageInvoice;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.service.Upload;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Taking an order at a retailer of today's route, as RouteRetailer starts it, through the
 * confirm dialog to the upload: the server's stand-in holds the order and the app keeps it as
 * sent. The data set is the server's own, with the route the test needs walked today.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GopalServer server;
	private SoloApplication app;
	private DBManager db;
	private LocationManager locations;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/**
	 * Starts the stand-in server on its data set, with routeId (1: Pune, 2: Surat) as the only
	 * route of today, logs the salesman in and runs the app's daily sync.
	 */
	private void syncWithRouteToday(String routeId) throws Exception {
		File dir = folder.newFolder("server");
		Document data = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder()
				.parse(new File("stubs/server/data.xml"));
		NodeList routes = data.getElementsByTagName("Route");
		for (int i = 0; i < routes.getLength(); i++) {
			Element route = (Element) routes.item(i);
			route.setAttribute("_days", route.getAttribute("routeId").equals(routeId) ? "1 2 3 4 5 6 7" : "");
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(data),
				new StreamResult(new File(dir, "data.xml")));
		GopalServer started = new GopalServer(dir, null, new File("src/main/assets/app_info.properties"));
		started.start();
		server = started;
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		db = new DBManager(app);
		app.setDbManager(db);
		// 11=0: the take-order action opens the order screen itself (not the parent categories);
		// 32=1: schemes on; 29=0: no stock check
		StartSupport.storeSession("ravi", "ravi@123", "11=0", "14=0", "29=0", "32=1", "15=1", "33=1", "35=1",
				"40=1", "41=1", "42=1", "43=1", "44=1", "45=1", "51=1", "52=1");
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.dailySync(1, null));
		locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	/** Today's route, its first retailer, and the screen the given action of RouteRetailer starts. */
	private <T extends Activity> T startFromRouteRetailer(int action, Class<T> screen) throws Exception {
		RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup().get();
		StartSupport.settle();
		((GridView) routes.findViewById(R.id.route_list)).performItemClick(null, 0, 0);
		RouteRetailer retailers = Robolectric
				.buildActivity(RouteRetailer.class, shadowOf(routes).getNextStartedActivity()).setup().get();
		StartSupport.settle();
		((ListView) retailers.findViewById(R.id.listView_route_retailer)).performItemClick(null, 0, 0);
		((Button) retailers.findViewById(action)).performClick();
		Intent next = shadowOf(retailers).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T order = Robolectric.buildActivity(screen, next).setup().get();
		StartSupport.settle();
		// the categories come first; "All" offers the items of every category
		((ListView) order.findViewById(R.id.listView_category)).performItemClick(null, 0, 0);
		StartSupport.settle();
		return order;
	}

	/** Picks the item by its code, enters the quantity and adds it. */
	private void addItem(Activity order, String code, String quantity) throws Exception {
		pick(order, code);
		((EditText) order.findViewById(R.id.input_ed_item_qty)).setText(quantity);
		((Button) order.findViewById(R.id.input_btn_add)).performClick();
		StartSupport.settle();
	}

	/** Types the code and picks the item from the suggestions. */
	private void pick(Activity order, String code) {
		AutoCompleteTextView codeBox = (AutoCompleteTextView) order.findViewById(R.id.input_atxt_item_code);
		codeBox.setText(code);
		shadowOf(Looper.getMainLooper()).idle();
		// the drop-down's list of suggestions, now filtered to the one item
		ListView suggestions = new ListView(order);
		suggestions.setAdapter(codeBox.getAdapter());
		codeBox.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
	}

	/** Confirm, then confirm and send: the confirm dialog of the order. */
	private Dialog confirm(Activity order) throws Exception {
		((Button) order.findViewById(R.id.take_order_btn_confirm)).performClick();
		StartSupport.settle();
		((Button) order.findViewById(R.id.take_order_btn_confirm_and_send)).performClick();
		StartSupport.settle();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.confirm_order_btn_send) != null)
				return dialog;
		throw new AssertionError("no confirm dialog");
	}

	/** Sends the order where the salesman stands and runs the upload the screen starts. */
	private void send(Dialog confirm) throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(18.5162);
		fix.setLongitude(73.8790);
		fix.setAccuracy(20);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		((Button) confirm.findViewById(R.id.confirm_order_btn_send)).performClick();
		StartSupport.settle();
		Intent upload = null;
		for (Intent started = shadowOf(app).getNextStartedService(); started != null && upload == null;
				started = shadowOf(app).getNextStartedService())
			if (started.getComponent().getClassName().equals(Upload.class.getName()))
				upload = started;
		assertNotNull("the order screen starts the upload", upload);
		Robolectric.buildIntentService(Upload.class, upload).create().handleIntent();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The order the server holds, once the app has it as sent under the server's id. */
	private Map<String, String> sentOrder() {
		List<Map<String, String>> held = server.records("OdrLst");
		assertEquals(1, held.size());
		assertTrue(db.getOrderTempList().isEmpty());
		assertEquals(held.get(0).get("odrId"), db.getOrderHistoryOrderIdList(app.getSalesmanId()).get(0)[0]);
		return held.get(0);
	}

	@Test
	public void orderOfTwoItemsIsUploadedWithItsTotal() throws Exception {
		syncWithRouteToday("1");
		TakeOrderColorDialogManage order = startFromRouteRetailer(R.id.take_order, TakeOrderColorDialogManage.class);
		// Pune prices are the MRP: 30.00 and 40.00; no scheme below 10 pieces
		addItem(order, "CC100", "4");
		addItem(order, "SC200", "3");
		Dialog confirm = confirm(order);
		assertEquals("240.00", text(confirm, R.id.confirm_take_order_net_total_price));
		assertEquals("240.00", text(confirm, R.id.confirm_take_order_grand_total));

		send(confirm);

		Map<String, String> sent = sentOrder();
		assertEquals("301", sent.get("retId"));
		assertEquals("21", sent.get("dstId"));
		assertEquals("Yes", sent.get("odrType"));
		assertEquals(240.0, Double.parseDouble(sent.get("ttlInvAmt")), 0.001);
		List<OrderDetailsHistoryDAO> lines = db.getOrderDetailsHistoryListByOrderId(sent.get("odrId"));
		assertEquals(2, lines.size());
		for (OrderDetailsHistoryDAO line : lines)
			assertEquals(120.0, Double.parseDouble(line.getTotal()), 0.001);
	}

	@Test
	public void schemesOfTheDiscountEngineComeOffTheTotal() throws Exception {
		syncWithRouteToday("2");
		TakeOrderColorDialogManage order = startFromRouteRetailer(R.id.take_order, TakeOrderColorDialogManage.class);
		// Surat prices are the PTR: 25.00 and 75.00. Scheme 401 takes 5 % off cream biscuits from
		// 10 pieces on; scheme 402 gives 1 mango drink free on 12 to the retailers of Surat.
		addItem(order, "CC100", "12");
		addItem(order, "MD1L", "12");
		Dialog confirm = confirm(order);
		// 12 x 25.00 + 12 x 75.00 = 1200.00, less 5 % of 300.00 = 15.00
		assertEquals("1185.00", text(confirm, R.id.confirm_take_order_net_total_price));
		assertEquals("1185.00", text(confirm, R.id.confirm_take_order_grand_total));

		send(confirm);

		Map<String, String> sent = sentOrder();
		assertEquals("303", sent.get("retId"));
		assertEquals(1185.0, Double.parseDouble(sent.get("ttlInvAmt")), 0.001);
		List<OrderDetailsHistoryDAO> lines = db.getOrderDetailsHistoryListByOrderId(sent.get("odrId"));
		assertEquals(4, lines.size());
		OrderDetailsHistoryDAO discount = line(lines, "401");
		assertEquals("601", discount.getItemId());
		assertEquals(15.0, Double.parseDouble(discount.getTotal()), 0.001);
		OrderDetailsHistoryDAO free = line(lines, "402");
		assertEquals("604", free.getFreeItemId());
		assertEquals("1", free.getQuantity());
	}

	private static OrderDetailsHistoryDAO line(List<OrderDetailsHistoryDAO> lines, String discountId) {
		for (OrderDetailsHistoryDAO line : lines)
			if (discountId.equals(line.getDiscountId()))
				return line;
		throw new AssertionError("no line of scheme " + discountId);
	}

	@Test
	public void invoiceIsUploadedAsADelivery() throws Exception {
		syncWithRouteToday("1");
		// RouteRetailer's invoice action (its button is hidden, the action stays)
		TakeOrderColorDialogManageInvoice invoice = startFromRouteRetailer(R.id.invoice,
				TakeOrderColorDialogManageInvoice.class);
		// a delivery goes out of stock by packages: 6 pieces of CC100, all in its one package
		pick(invoice, "CC100");
		((EditText) invoice.findViewById(R.id.input_ed_item_qty)).setText("6");
		((Button) invoice.findViewById(R.id.input_btn_color)).performClick();
		Dialog packages = ShadowDialog.getLatestDialog();
		firstEditText((ViewGroup) packages.findViewById(R.id.linearlayout_multicolor)).setText("6");
		((Button) packages.findViewById(R.id.btn_color_ok)).performClick();
		assertEquals("Multi Pkd", ((Button) invoice.findViewById(R.id.input_btn_color)).getText().toString());
		((Button) invoice.findViewById(R.id.input_btn_add)).performClick();
		StartSupport.settle();
		Dialog confirm = confirm(invoice);
		assertEquals("180.00", text(confirm, R.id.confirm_take_order_grand_total));

		send(confirm);

		Map<String, String> sent = sentOrder();
		assertEquals("Delivery", sent.get("odrType"));
		assertEquals(180.0, Double.parseDouble(sent.get("ttlInvAmt")), 0.001);
		List<OrderDetailsHistoryDAO> lines = db.getOrderDetailsHistoryListByOrderId(sent.get("odrId"));
		assertEquals(1, lines.size());
		assertEquals("6", lines.get(0).getQuantity());
		assertEquals("1", lines.get(0).getColorId());
	}

	private static EditText firstEditText(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText)
				return (EditText) child;
			if (child instanceof ViewGroup && firstEditText((ViewGroup) child) != null)
				return firstEditText((ViewGroup) child);
		}
		return null;
	}

	@Test
	public void stockIsTakenOffTheQuantityOnceWhenConfirmedAgain() throws Exception {
		syncWithRouteToday("1");
		TakeOrderColorDialogManage order = startFromRouteRetailer(R.id.take_order, TakeOrderColorDialogManage.class);
		// salt crackers come in no colours or packages
		addItem(order, "SC200", "10");
		ListView lines = (ListView) order.findViewById(R.id.order_category_list);
		// the retailer holds 4: stock entered, then the dialog opened again and confirmed as it is
		for (String stock : new String[] { "4", null }) {
			lines.getAdapter().getView(0, null, lines).findViewById(R.id.list_item_btn_stocks).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (stock != null)
				((EditText) dialog.findViewById(R.id.no_color_quantity)).setText(stock);
			dialog.findViewById(R.id.btn_no_color_ok).performClick();
			StartSupport.settle();
		}
		assertEquals("6", ((OrderOfParticularCategoryBean) lines.getAdapter().getItem(0)).getItemQuantity());
	}

	@Test
	public void assortedAfterAPackageSplitDropsTheSplit() throws Exception {
		syncWithRouteToday("1");
		TakeOrderColorDialogManage order = startFromRouteRetailer(R.id.take_order, TakeOrderColorDialogManage.class);
		// 6 pieces split into CC100's one package
		pick(order, "CC100");
		((EditText) order.findViewById(R.id.input_ed_item_qty)).setText("6");
		((Button) order.findViewById(R.id.input_btn_color)).performClick();
		Dialog packages = ShadowDialog.getLatestDialog();
		packages.findViewById(R.id.rb_multicolor).performClick();
		firstEditText((ViewGroup) packages.findViewById(R.id.linearlayout_multicolor)).setText("6");
		((Button) packages.findViewById(R.id.btn_color_ok)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// opened again: assorted, 8 pieces
		((Button) order.findViewById(R.id.input_btn_color)).performClick();
		Dialog assorted = ShadowDialog.getLatestDialog();
		assorted.findViewById(R.id.rb_assorted).performClick();
		firstEditText((ViewGroup) assorted.findViewById(R.id.linearlayout_assorted)).setText("8");
		((Button) assorted.findViewById(R.id.btn_color_ok)).performClick();
		((Button) order.findViewById(R.id.input_btn_add)).performClick();
		StartSupport.settle();

		ListView lines = (ListView) order.findViewById(R.id.order_category_list);
		OrderOfParticularCategoryBean line = (OrderOfParticularCategoryBean) lines.getAdapter().getItem(0);
		assertEquals("8", line.getItemQuantity());
		assertEquals(2, line.getItemColorType());
	}

	@Test
	public void zeroQuantityIsRefused() throws Exception {
		syncWithRouteToday("1");
		TakeOrderColorDialogManage order = startFromRouteRetailer(R.id.take_order, TakeOrderColorDialogManage.class);
		addItem(order, "CC100", "0");

		EditText quantity = (EditText) order.findViewById(R.id.input_ed_item_qty);
		assertEquals("Invalid quantity", String.valueOf(quantity.getError()));
		assertEquals(0, db.getCurrentTransactionTemp());
		assertEquals(null, shadowOf(order).getNextStartedActivity());
	}
}
