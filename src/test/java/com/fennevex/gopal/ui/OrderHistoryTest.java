package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.dao.OrderHistoryDAO;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A retailer's order history, opened from the retailer screen: its orders and no orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

	private GopalServer server;
	private RouteRetailer retailers;
	private String retailerId;

	@Before
	public void syncToday() throws Exception {
		server = VisitSupport.syncToday("11=0", "15=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=1", "45=1",
				"51=1", "52=1");
		retailers = VisitSupport.openRetailer(0);
		retailerId = VisitSupport.app().getRetailerId();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private OrderHistoryActivity openHistory() throws Exception {
		retailers.findViewById(R.id.order_history).performClick();
		return VisitSupport.next(retailers, OrderHistoryActivity.class);
	}

	/** The position in the history of the first row of the kind given. */
	private static int rowOf(GridView grid, String type) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((OrderHistoryDAO) grid.getAdapter().getItem(i)).getOrderType().equals(type))
				return i;
		throw new AssertionError("no " + type + " row");
	}

	@Test
	public void anOrderOpensItsLines() throws Exception {
		String orderId = VisitSupport.orderSent(retailerId, 4);
		OrderHistoryActivity history = openHistory();
		GridView grid = (GridView) history.findViewById(R.id.order_history_gridview);
		assertEquals(1, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		OrderDetailsHistoryActivity details = VisitSupport.next(history, OrderDetailsHistoryActivity.class);
		assertEquals(orderId, details.getIntent().getStringExtra(OrderDetailsHistoryActivity.KEY_ORDER_ID));
		ListView lines = (ListView) details.findViewById(R.id.order_details_history_list_large);
		assertEquals(1, lines.getAdapter().getCount());
		TextView name = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.order_details_history_item_name);
		assertEquals("Choco cream 100 g", name.getText().toString());
		assertEquals("96.00", ((TextView) details.findViewById(R.id.order_details_history_grand_total)).getText().toString());
	}

	@Test
	public void aNoOrderOpensItsReason() throws Exception {
		VisitSupport.orderSent(retailerId, 2);
		VisitSupport.noOrderSent(retailerId, "1", "Shop closed", "Back after lunch");
		OrderHistoryActivity history = openHistory();
		GridView grid = (GridView) history.findViewById(R.id.order_history_gridview);
		assertEquals(2, grid.getAdapter().getCount());

		int row = rowOf(grid, "No");
		grid.performItemClick(null, row, row);
		NoOrderHistory noOrder = VisitSupport.next(history, NoOrderHistory.class);
		assertEquals("Shop closed", ((TextView) noOrder.findViewById(R.id.no_order_history_reason)).getText().toString());
		assertEquals("Back after lunch", ((TextView) noOrder.findViewById(R.id.no_order_history_comment)).getText().toString());
	}

	@Test
	public void aRetailerWithoutOrdersIsSaidSo() throws Exception {
		OrderHistoryActivity history = openHistory();

		AlertDialog said = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No data available", shadowOf(said).getMessage().toString());
		said.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertTrue(history.isFinishing());
	}
}
