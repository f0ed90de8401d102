package com.fennevex.gopal.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fennevex.gopal.XMLparsers.LoginHandler;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.Connection;
import com.fennevex.gopal.service.LocationTrackingService;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.service.WithoutProgressDataUpload;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The connection coming back: the system's connectivity broadcast reaches
 * ConnectionChangeReceiver, whose Upload sends what was kept while offline, here a point of the
 * day's location tracking (LocationTrackingService, fed by the shadow LocationManager).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

	private GopalServer server;
	private SoloApplication app;
	private DBManager db;
	private ShadowConnectivityManager network;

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
		network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void connection(boolean on) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(
				on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setActiveNetworkInfo(on ? wifi : null);
	}

	/** Runs the given started service to its end, as the system runs an IntentService. */
	private void run(Intent started, BooleanSupplier done) throws InterruptedException {
		if (started.getComponent().getClassName().equals(Upload.class.getName()))
			Robolectric.buildService(Upload.class, started).create().startCommand(0, 1);
		else
			Robolectric.buildService(WithoutProgressDataUpload.class, started).create().startCommand(0, 1);
		waitUntil(done);
	}

	@Test
	public void pointTrackedOfflineIsUploadedOnReconnect() throws Exception {
		connection(false);
		// a device with its location on
		ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// the morning attendance switched tracking on; Dashboard starts the tracker
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("location_submittimg_interval_time", "1").commit();
		app.setLocationServiceStart(true);
		ServiceController<LocationTrackingService> tracker = Robolectric
				.buildService(LocationTrackingService.class, new Intent(app, LocationTrackingService.class))
				.create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(21.1959);
		fix.setLongitude(72.7933);
		fix.setAccuracy(12f);
		fix.setTime(System.currentTimeMillis());
		location.simulateLocation(fix);
		waitUntil(() -> db.getLocTrackList().size() == 1);
		tracker.destroy();
		assertNull(shadowOf(app).getNextStartedService());

		connection(true);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		Intent upload = shadowOf(app).getNextStartedService();
		assertEquals(Upload.class.getName(), upload.getComponent().getClassName());
		// Upload's sync hands the tracked points to WithoutProgressDataUpload
		run(upload, () -> shadowOf(app).peekNextStartedService() != null);
		run(shadowOf(app).getNextStartedService(), () -> db.getLocTrackList().isEmpty());

		List<Map<String, String>> sent = server.records("sendLocationDetailsAndGetResponse");
		assertEquals(1, sent.size());
		assertEquals("21.1959", sent.get(0).get("lat"));
		assertEquals("72.7933", sent.get(0).get("lng"));
		assertEquals("12.0", sent.get(0).get("accLvl"));
		assertEquals(app.getSalesmanId(), sent.get(0).get("srId"));
	}

	@Test
	public void connectionLostStartsNoUpload() {
		connection(false);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(app).getNextStartedService());
	}

	/** Runs the main thread until done says so; the services' own threads go on meanwhile. */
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
