package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.service.Upload;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The new-retailer tile's screens: the recent list, the form, and the new retailer's screen. */
@RunWith(RobolectricTestRunner.class)
public class AddNewRetailerTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		server = StartSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		StartSupport.storeSession("ravi", "ravi@123", "11=0", "15=1", "40=1", "41=1");
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.dailySync(1, null));
		// the sync's own start of the tracking upload is not the screens' doing
		shadowOf(app).clearStartedServices();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The form, opened from the recent list as its button opens it, with its lists loaded. */
	private AddNewRetailer openForm() throws Exception {
		// started as the Dashboard's new-retailer tile starts it
		RecentNewRetDashboard recent = Robolectric.buildActivity(RecentNewRetDashboard.class, new Intent()).setup().get();
		StartSupport.settle();
		recent.findViewById(R.id.new_ret_dashboard_addRet).performClick();
		Intent next = shadowOf(recent).getNextStartedActivity();
		assertEquals(AddNewRetailer.class.getName(), next.getComponent().getClassName());
		final AddNewRetailer form = Robolectric.buildActivity(AddNewRetailer.class, next).setup().get();
		// state, city, distributors, routes, markets and channel types load one after the other
		StartSupport.waitUntil(() -> ((Spinner) form.findViewById(R.id.new_retailer_spnRetailerChannelList)).getCount() > 0);
		StartSupport.settle();
		return form;
	}

	private static void type(AddNewRetailer form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	@Test
	public void aNewRetailerIsSavedAndUploadedWithItsNewId() throws Exception {
		AddNewRetailer form = openForm();
		type(form, R.id.new_retailer_name, "Ganesh Kirana");
		type(form, R.id.new_retailer_phoneNo, "9811122233");
		type(form, R.id.new_retailer_edMarket, "Camp Market");
		type(form, R.id.new_retailer_edAddress, "12 MG Road");
		type(form, R.id.new_retailer_edPincode, "411001");
		type(form, R.id.new_retailer_edContactPersonName, "Ganesh Rao");
		form.findViewById(R.id.new_retailer_btnRegister).performClick();
		StartSupport.settle();

		// saved here under a local id, then sent by the upload service the form starts
		String localId = app.getRetailerId();
		Intent upload = shadowOf(form).getNextStartedService();
		assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);
		StartSupport.waitUntil(() -> !app.getDbManager().getServerRetailerIdByRetailerId(localId).isEmpty());

		List<Map<String, String>> held = server.records("Ret");
		Map<String, String> added = held.get(held.size() - 1);
		assertEquals("GANESH KIRANA", added.get("retNm"));
		assertEquals("9811122233", added.get("retphn"));
		assertEquals("Camp Market", added.get("retLoc"));
		assertEquals(added.get("retId"), app.getDbManager().getServerRetailerIdByRetailerId(localId));

		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(NewRetailerDetail.class.getName(), next.getComponent().getClassName());
		assertTrue(form.isFinishing());
		NewRetailerDetail detail = Robolectric.buildActivity(NewRetailerDetail.class, next).setup().get();
		assertEquals("GANESH KIRANA", ((TextView) detail.findViewById(R.id.retailer_details_name)).getText().toString());
		assertEquals("12 MG Road", ((TextView) detail.findViewById(R.id.retailer_details_address)).getText().toString());
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		AddNewRetailer form = openForm();
		type(form, R.id.new_retailer_phoneNo, "9811122233");
		type(form, R.id.new_retailer_edMarket, "Camp Market");
		type(form, R.id.new_retailer_edContactPersonName, "Ganesh Rao");
		form.findViewById(R.id.new_retailer_btnRegister).performClick();
		StartSupport.settle();

		assertEquals("Mandatory Field", String.valueOf(((EditText) form.findViewById(R.id.new_retailer_name)).getError()));
		assertEquals("Invalid Inputs Please check red icons...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		assertNull(shadowOf(form).getNextStartedService());
		assertTrue(app.getDbManager().getRetailerListNew(app.getSalesmanId()).isEmpty());
	}
}
