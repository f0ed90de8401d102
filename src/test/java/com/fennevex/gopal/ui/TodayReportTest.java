package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The day's report: the retailers visited today with their orders, and the day's sales. */
@RunWith(RobolectricTestRunner.class)
public class TodayReportTest {

	private GopalServer server;
	private Dashboard dashboard;
	private List<RetailerBean> retailers;

	@Before
	public void startTheDay() throws Exception {
		server = DashboardScreens.start();
		dashboard = DashboardScreens.dashboard("55=1", "47=0", "48=0");
		DBManager db = VisitSupport.app().getDbManager();
		retailers = db.getRetailerListByRouteIdForShow(db.getRouteList().get(0).getRouteId());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theReportTileListsTheRetailersVisitedAndTheirOrders() throws Exception {
		String orderId = VisitSupport.orderSent(retailers.get(1).getRetailerId(), 3);
		VisitSupport.noOrderSent(retailers.get(0).getRetailerId(), "1", "Shop closed", "");

		TodayCalls calls = DashboardScreens.open(TodayCalls.class, DashboardScreens.pressTile(dashboard, "55"));
		ListView visited = (ListView) calls.findViewById(R.id.listView_visited_retailer);
		assertEquals(2, visited.getAdapter().getCount());
		assertEquals("Today Productive Calls : 1 / 2",
				((TextView) calls.findViewById(R.id.ttl_productive_calls)).getText().toString());

		int row = 0;
		while (!retailers.get(1).getName().equalsIgnoreCase(((TextView) visited.getAdapter().getView(row, null, visited)
				.findViewById(R.id.retailer_name)).getText().toString()))
			row++;
		visited.performItemClick(null, row, row);
		TodayOrderHistoryActivity orders = VisitSupport.next(calls, TodayOrderHistoryActivity.class);
		GridView grid = (GridView) orders.findViewById(R.id.order_history_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		View order = grid.getAdapter().getView(0, null, grid);
		assertEquals("Order No: " + orderId, ((TextView) order.findViewById(R.id.order_history_order_id)).getText().toString());
		assertEquals(View.GONE, order.findViewById(R.id.order_history_no_order).getVisibility());
	}

	@Test
	public void syncFetchesTheOrdersOfTheRetailerShown() throws Exception {
		String orderId = VisitSupport.orderSent(retailers.get(1).getRetailerId(), 3);
		// the retailer picked last on the route screen is another one
		VisitSupport.app().setRetailerId(retailers.get(0).getServerRetailerId());
		TodayCalls calls = DashboardScreens.open(TodayCalls.class, DashboardScreens.pressTile(dashboard, "55"));
		((ListView) calls.findViewById(R.id.listView_visited_retailer)).performItemClick(null, 0, 0);
		TodayOrderHistoryActivity orders = VisitSupport.next(calls, TodayOrderHistoryActivity.class);
		// the phone's copy of the retailer's history is gone; the server still holds the order
		assertTrue(VisitSupport.app().getDbManager().deleteOrderHistoryAndDetailsForRetailerId(orders.retailerId));

		orders.findViewById(R.id.order_history_btnSync).performClick();
		StartSupport.settle();
		assertEquals(1, orders.mOrderHistoryList.size());
		assertEquals(orderId, orders.mOrderHistoryList.get(0).getServerOrderId());
	}

	@Test
	public void theDaysSalesAddUpTheOrders() throws Exception {
		VisitSupport.orderSent(retailers.get(0).getRetailerId(), 3);
		VisitSupport.orderSent(retailers.get(1).getRetailerId(), 5);

		TotalSales sales = Robolectric.buildActivity(TotalSales.class, new Intent()).setup().get();
		StartSupport.settle();
		ListView lines = (ListView) sales.findViewById(R.id.listView_visited_retailer);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("192.00", ((TextView) sales.findViewById(R.id.order_details_history_grand_total)).getText().toString());
	}

	@Test
	public void aDayWithoutVisitsIsSaidSo() throws Exception {
		TodayCalls calls = DashboardScreens.open(TodayCalls.class, DashboardScreens.pressTile(dashboard, "55"));

		AlertDialog said = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Today Visited Retailer is not available...", shadowOf(said).getMessage().toString());
		said.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertTrue(calls.isFinishing());
	}
}
