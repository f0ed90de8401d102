package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.RetailerBean;
import com.fennevex.gopal.dao.RouteBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.service.Upload;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The route tile's screens: today's routes, the retailers of the route picked, and what is done to one. */
@RunWith(RobolectricTestRunner.class)
public class RouteRetailerTest {

	private GopalServer server;
	private RouteBean today;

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

	/** Today's routes, as the Dashboard's route tile opens them, and the retailers of the one picked. */
	private RouteRetailer openTodaysRoute() throws Exception {
		RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup().get();
		StartSupport.settle();
		GridView grid = (GridView) routes.findViewById(R.id.route_list);
		assertEquals(1, grid.getAdapter().getCount());
		today = (RouteBean) grid.getAdapter().getItem(0);

		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(routes).getNextStartedActivity();
		assertEquals(RouteRetailer.class.getName(), next.getComponent().getClassName());
		RouteRetailer retailers = Robolectric.buildActivity(RouteRetailer.class, next).setup().get();
		StartSupport.settle();
		return retailers;
	}

	@Test
	public void pickingARouteListsItsRetailers() throws Exception {
		RouteRetailer retailers = openTodaysRoute();

		assertEquals(today.getName(), ((TextView) retailers.findViewById(R.id.retailer_details_route)).getText().toString());
		ListView list = (ListView) retailers.findViewById(R.id.listView_route_retailer);
		assertEquals(2, list.getAdapter().getCount());
		// the data set's routes: 1 Camp Market (301, 302) and 2 Ring Road (303, 304)
		String[] expected = today.getRouteId().equals("1") ? new String[] { "Anand Stores", "Laxmi General" }
				: new String[] { "Navrang Mart", "Surya Provision" };
		for (int i = 0; i < 2; i++)
			assertEquals(expected[i], ((RetailerBean) list.getAdapter().getItem(i)).getName());
		TextView name = (TextView) retailers.findViewById(R.id.retailer_details_name);
		assertEquals(expected[0], name.getText().toString());

		// the second retailer taken shows in the details and is the one the actions work on
		list.performItemClick(null, 1, 1);
		assertEquals(expected[1], name.getText().toString());
		RetailerBean second = (RetailerBean) list.getAdapter().getItem(1);
		assertEquals(second.getServerRetailerId(), ((SoloApplication) retailers.getApplication()).getRetailerId());
	}

	@Test
	public void anEditedRetailerIsSavedAndUploaded() throws Exception {
		RouteRetailer retailers = openTodaysRoute();
		RetailerBean first = (RetailerBean) ((ListView) retailers.findViewById(R.id.listView_route_retailer)).getAdapter()
				.getItem(0);
		shadowOf(retailers.getApplication()).clearStartedServices();

		retailers.findViewById(R.id.retailer_details_btnEditRet).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.edit_retailer_edEmail)).setText("orders@example.com");
		((EditText) edit.findViewById(R.id.edit_retailer_edphoneNo2)).setText("9822000399");
		edit.findViewById(R.id.edit_retailer_btnSave).performClick();
		StartSupport.settle();
		AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Successfully Updated", shadowOf(done).getTitle().toString());

		Intent upload = shadowOf(retailers).getNextStartedService();
		assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);
		StartSupport.waitUntil(() -> "orders@example.com".equals(held(first.getServerRetailerId()).get("email")));
		assertEquals("9822000399", held(first.getServerRetailerId()).get("retphn2"));
	}

	@Test
	public void takeOrderOpensTheOrderScreenForTheRetailer() throws Exception {
		RouteRetailer retailers = openTodaysRoute();
		RetailerBean first = (RetailerBean) ((ListView) retailers.findViewById(R.id.listView_route_retailer)).getAdapter()
				.getItem(0);
		LocationManager lm = (LocationManager) retailers.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		retailers.findViewById(R.id.take_order).performClick();

		Intent next = shadowOf(retailers).getNextStartedActivity();
		assertEquals(TakeOrderColorDialogManage.class.getName(), next.getComponent().getClassName());
		// a route retailer's distributor is not in the list, so none is named to the order screen
		assertNull(next.getStringExtra("checkId"));
		SoloApplication app = (SoloApplication) retailers.getApplication();
		assertEquals(first.getName(), app.getRetailerName());
		assertEquals(first.getServerRetailerId(), app.getRetailerId());
	}

	private Map<String, String> held(String retailerId) {
		for (Map<String, String> r : server.records("Ret"))
			if (r.get("retId").equals(retailerId))
				return r;
		return null;
	}
}
