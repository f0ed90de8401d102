package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.utility.MyLocation;
import com.fennevex.gopal.utility.MyLocationAppMain;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Attendance screen, started as the Dashboard's Attendance tile starts it: the tile sets the
 * attendance's location finder on the application first. The fix comes from the shadow
 * LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void startServer() throws Exception {
		server = DashboardScreens.start();
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		// attendance on, no photo (feature 24 off), no tracking
		StartSupport.storeSession("ravi", "ravi@123", "5=1", "24=0", "47=0", "48=0");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What the tile does before it starts the screen: the location finders start looking. */
	private Attendance openAsTheTileDoes() throws Exception {
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		MyLocationAppMain main = new MyLocationAppMain();
		app.setAppMainLocation(main);
		assertTrue(main.startFindingLocation(app));
		MyLocation finder = new MyLocation();
		app.setAttendanceLocation(finder);
		assertTrue(finder.startFindingLocation(app));
		return DashboardScreens.open(Attendance.class, new Intent(app, Attendance.class));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void theStartOfTheDayIsSavedWithItsPlaceSentAndReported() throws Exception {
		Attendance screen = openAsTheTileDoes();
		// the salesman is at Anand Stores, and the GPS has a fix
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(18.5162);
		fix.setLongitude(73.879);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		screen.findViewById(R.id.attendance_morning).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to send morning attendance?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();

		Intent message = DashboardScreens.next(screen);
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Morning attendance is successfully saved", message.getStringExtra("description"));
		assertTrue(screen.isFinishing());
		DBManager db = app.getDbManager();
		List<AttendanceDAO> saved = db.getAttendanceList();
		assertEquals(1, saved.size());
		assertEquals("1", saved.get(0).getType());
		assertEquals(today(), saved.get(0).getDate());
		assertEquals("18.5162", saved.get(0).getLatitude());
		assertEquals("Gps", saved.get(0).getLocationProvider());
		String time = saved.get(0).getTime();

		// the upload service that the screen started sends it as the start of the day
		DashboardScreens.runStartedUpload();
		Map<String, String> sent = server.records("Att").get(0);
		assertEquals("start", sent.get("_type"));
		assertEquals("18.5162", sent.get("lat"));
		assertEquals("73.879", sent.get("lng"));
		assertEquals(time, sent.get("tym"));
		assertEquals(0, db.getAttendanceList().size());

		// the attendance report of the server holds it, and the screen opened again takes no
		// second start of the day
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.syncAttendanceReportList());
		List<AttendanceDAO> report = db.getAllAttendanceReportBYDate(today());
		assertEquals(time, report.get(0).getMorningAttendanceTime());
		Attendance again = openAsTheTileDoes();
		assertFalse(again.findViewById(R.id.attendance_morning).isEnabled());
		assertTrue(again.findViewById(R.id.attendance_evening).isEnabled());
	}

	@Test
	public void theFinderStoppedByBackStartsAgain() throws Exception {
		openAsTheTileDoes().onBackPressed();
		MyLocation finder = app.getAttendanceLocation();
		assertTrue(finder.startFindingLocation(app));
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(18.5162);
		fix.setLongitude(73.879);
		fix.setAccuracy(30f);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("18.5162", finder.getLocationDetails().getLatitude());
	}

	@Test
	public void theEndOfTheDayWaitsForItsStart() throws Exception {
		Attendance screen = openAsTheTileDoes();
		Button morning = (Button) screen.findViewById(R.id.attendance_morning);
		Button evening = (Button) screen.findViewById(R.id.attendance_evening);
		assertTrue(morning.isEnabled());
		assertFalse(evening.isEnabled());

		screen.findViewById(R.id.attendance_cancel).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, app.getDbManager().getAttendanceList().size());
	}
}
