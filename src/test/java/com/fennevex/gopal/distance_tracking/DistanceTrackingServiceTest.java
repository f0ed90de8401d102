package com.fennevex.gopal.distance_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fennevex.gopal.XMLparsers.LoginHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.DistanceAndLocationTrackingDataBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.host.GopalServer;

import java.io.File;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * DistanceTrackingService as SoloApplication starts it for a logged-in salesman, fed GPS fixes
 * through the shadow LocationManager, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DistanceTrackingServiceTest {

	/** 30 m/s, 108 km/h. */
	private static final float SPEED = 30f;

	private GopalServer server;
	private SoloApplication app;
	private DBManager db;
	private ServiceController<DistanceTrackingService> service;

	@Before
	public void logIn() throws Exception {
		server = new GopalServer(new File("stubs/server"), null, new File("src/main/assets/app_info.properties"));
		server.start();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		db = new DBManager(app);
		app.setDbManager(db);
		LoginHandler login = new LoginHandler();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(login);
		reader.parse(new InputSource(new StringReader(new Connection(app).getLoginXML("ravi", "ravi@123", "test"))));
		app.setSalesmanId(login.getLoginList().getSalesmanId());
		app.setSessionId(login.getLoginList().getSessionId());
		// as Login's task does once the login is through
		SyncManager.getInstance().initialize(app);
		// the tracking settings as Dashboard stores them from the server: submit every second
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("distance_submittimg_interval_time", "1").commit();
	}

	@After
	public void stop() {
		if (service != null)
			service.destroy();
		server.stop();
	}

	private void start() {
		app.startDistanceTrackingService();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(DistanceTrackingService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(DistanceTrackingService.class, started).create().startCommand(0, 1);
	}

	private static Location fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(8f);
		fix.setSpeed(SPEED);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	private ShadowLocationManager gps() {
		return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	@Test
	public void twoFixesAreStoredWithTheDistanceBetweenThemAndUploaded() throws Exception {
		long beforeStart = System.currentTimeMillis();
		start();
		long started = System.currentTimeMillis();
		// each fix reaches the service's listener on the main thread
		gps().simulateLocation(fix(21.1959, 72.7933));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1500);
		long beforeSecond = System.currentTimeMillis();
		gps().simulateLocation(fix(21.1962, 72.7933));
		shadowOf(Looper.getMainLooper()).idle();
		long afterSecond = System.currentTimeMillis();

		waitUntil(() -> {
			List<DistanceAndLocationTrackingDataBean> rows = db.getDistanceTrackingData();
			return rows.size() == 1 && rows.get(0).getStr_lat().equals("21.1962") && db.isDistanceTrackingDataSendToServer()
					&& !server.records("sendDistanceTrackingDetailsAndGetResponse").isEmpty();
		});

		// one row for the day: the latest fix and the distance at the fixes' speed over the time
		// from the start to the second fix (the service's hour is 1.0008 h), to two decimals
		DistanceAndLocationTrackingDataBean row = db.getDistanceTrackingData().get(0);
		assertEquals(app.getSalesmanId(), row.getStr_salesman_id());
		assertEquals("D", row.getStr_tracking_type());
		assertEquals("72.7933", row.getStr_lng());
		double kmh = SPEED * 3.6, hour = 2.78E-7;
		double distance = Double.parseDouble(row.getStr_tot_distance_traveled());
		assertTrue(row.getStr_tot_distance_traveled(), distance >= kmh * (beforeSecond - started) * hour - 0.005);
		assertTrue(row.getStr_tot_distance_traveled(), distance <= kmh * (afterSecond - beforeStart) * hour + 0.005);

		List<Map<String, String>> sent = server.records("sendDistanceTrackingDetailsAndGetResponse");
		Map<String, String> last = sent.get(sent.size() - 1);
		assertEquals(row.getStr_tot_distance_traveled(), last.get("distance_traveled"));
		assertEquals("21.1962", last.get("lat"));
		assertEquals(app.getSalesmanId(), last.get("salesman_id"));
	}

	@Test
	public void fixAfterTheSessionEndedStopsTheService() throws Exception {
		start();
		app.setSessionId("");
		gps().simulateLocation(fix(21.1959, 72.7933));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertTrue(gps().getLocationUpdateListeners().isEmpty());
	}

	/** Runs the main thread, where the service stores and sends, until done says so. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("still waiting after 60 s");
			Thread.sleep(20);
		}
	}
}
