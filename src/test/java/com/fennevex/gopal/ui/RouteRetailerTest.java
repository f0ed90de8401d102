package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The route tile's screens: today's routes, and the retailers of the route picked. */
@RunWith(RobolectricTestRunner.class)
public class RouteRetailerTest {

	private GopalServer server;

	@Before
	public void syncToday() throws Exception {
		server = StartSupport.startServer();
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		StartSupport.storeSession("ravi", "ravi@123", "11=0", "15=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1",
				"44=1", "45=1", "51=1", "52=1");
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.dailySync(1, null));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void pickingARouteListsItsRetailers() throws Exception {
		// started as the Dashboard's route tile starts it
		RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup().get();
		StartSupport.settle();
		GridView grid = (GridView) routes.findViewById(R.id.route_list);
		assertEquals(1, grid.getAdapter().getCount());
		RouteBean today = (RouteBean) grid.getAdapter().getItem(0);

		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(routes).getNextStartedActivity();
		assertEquals(RouteRetailer.class.getName(), next.getComponent().getClassName());
		RouteRetailer retailers = Robolectric.buildActivity(RouteRetailer.class, next).setup().get();
		StartSupport.settle();

		assertEquals(today.getName(), ((TextView) retailers.findViewById(R.id.retailer_details_route)).getText().toString());
		ListView list = (ListView) retailers.findViewById(R.id.listView_route_retailer);
		assertEquals(2, list.getAdapter().getCount());
		// the data set's routes: 1 Camp Market (301, 302) and 2 Ring Road (303, 304)
		String[] expected = today.getRouteId().equals("1") ? new String[] { "Anand Stores", "Laxmi General" }
				: new String[] { "Navrang Mart", "Surya Provision" };
		for (int i = 0; i < 2; i++)
			assertTrue(expected[i].equalsIgnoreCase(((RetailerBean) list.getAdapter().getItem(i)).getName()));
		TextView name = (TextView) retailers.findViewById(R.id.retailer_details_name);
		assertTrue(expected[0].equalsIgnoreCase(name.getText().toString()));

		// the second retailer taken shows in the details and is the one the actions work on
		list.performItemClick(null, 1, 1);
		assertTrue(expected[1].equalsIgnoreCase(name.getText().toString()));
		RetailerBean second = (RetailerBean) list.getAdapter().getItem(1);
		assertEquals(second.getServerRetailerId(), ((SoloApplication) retailers.getApplication()).getRetailerId());
	}
}
