package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.RetailerBean;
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
import org.robolectric.shadows.ShadowToast;

/** A retailer's location, taken from the location provider, verified on the map and sent. */
@RunWith(RobolectricTestRunner.class)
public class RetailerLocationTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		server = StartSupport.startServer();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		StartSupport.storeSession("ravi", "ravi@123");
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.dailySync(1, null));
		shadowOf(app).clearStartedServices();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aLocationIsVerifiedAndSent() throws Exception {
		DBManager db = app.getDbManager();
		RetailerBean retailer = db.getRetailerListByRouteIdForShow(db.getRouteList().get(0).getRouteId()).get(0);
		app.setRetailerId(retailer.getRetailerId());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		GpsDemo gps = Robolectric.buildActivity(GpsDemo.class, new Intent()).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(18.5204);
		fix.setLongitude(73.8567);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		gps.findViewById(R.id.save).performClick();
		gps.findViewById(R.id.send_location).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to verify location", shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gps.isFinishing());
		Intent next = shadowOf(gps).getNextStartedActivity();
		assertEquals(VerifyLocation.class.getName(), next.getComponent().getClassName());

		VerifyLocation verify = Robolectric.buildActivity(VerifyLocation.class, next).setup().get();
		verify.findViewById(R.id.verify_and_send).performClick();
		assertEquals("location has been sent", ShadowToast.getTextOfLatestToast());
		Intent upload = shadowOf(verify).getNextStartedService();
		assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
		Robolectric.buildService(Upload.class, upload).create().startCommand(0, 1);

		StartSupport.waitUntil(() -> db.getRetailerLocationData().isEmpty());
		Map<String, String> held = null;
		for (Map<String, String> r : server.records("Ret"))
			if (r.get("retId").equals(retailer.getServerRetailerId()))
				held = r;
		assertEquals("18.5204", held.get("lat"));
		assertEquals("73.8567", held.get("lng"));
	}
}
