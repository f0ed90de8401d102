package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.AttendanceDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.network.URLUtility;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The syncs as the Dashboard runs them: the manual sync of the first start, the daily sync of a
 * later day behind the licence check, the Manual Sync menu item; the offer of a newer app and the
 * tracking settings the sync brings; and the Report tile.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardSyncTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GopalServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The shown dialog with this title or message, its button pressed. */
	private static void press(String words, int button) throws Exception {
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()) {
				String title = String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
				String message = String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
				if (title.equals(words) || message.equals(words))
					found = (AlertDialog) dialog;
			}
		}
		if (found == null)
			throw new AssertionError("no dialog showing " + words);
		found.getButton(button).performClick();
		StartSupport.settle();
	}

	/** A copy of the server's data set with one change in data.xml. */
	private File dataSet(String from, String to) throws Exception {
		File data = new File(folder.getRoot(), "server");
		if (!data.exists()) {
			data.mkdirs();
			for (File f : new File("stubs/server").listFiles())
				if (f.isFile())
					Files.copy(f.toPath(), new File(data, f.getName()).toPath());
			new File(data, "files").mkdirs();
			Files.copy(new File("stubs/server/files/price-list.txt").toPath(), new File(data, "files/price-list.txt").toPath());
		}
		String xml = new String(Files.readAllBytes(new File(data, "data.xml").toPath()), "UTF-8");
		Files.write(new File(data, "data.xml").toPath(), xml.replace(from, to).getBytes("UTF-8"));
		return data;
	}

	@Test
	public void theFirstStartSyncsEverythingAndOffersANewerApp() throws Exception {
		// the server's data set, offering version 9.9 of the app
		File data = dataSet("<Apk ver=\"1.0\"", "<Apk ver=\"9.9\"");
		new File(data, "apk").mkdirs();
		Files.write(new File(data, "apk/gopal.apk").toPath(), "the new app".getBytes("UTF-8"));
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		server = new GopalServer(data, null, new File("src/main/assets/app_info.properties"));
		server.start();

		Dashboard dashboard = DashboardScreens.dashboard("1=1", "47=0", "48=0");
		// the first start of the day ran the manual sync: the masters are in, files and app version too
		assertEquals(today(), app.getLastCompleteSyncingDate());
		assertEquals(0, app.getDbManager().getPendingTaskofManualSync().size());
		assertTrue(app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId()).size() > 0);
		assertTrue(app.isNewVersionAvailable());
		press("Syncing Successful", AlertDialog.BUTTON_POSITIVE);

		View newVersion = dashboard.findViewById(R.id.header_new_version_available);
		assertEquals(View.VISIBLE, newVersion.getVisibility());
		newVersion.performClick();
		press("New Version 9.9 Available.\n\nDo you want to download it?", AlertDialog.BUTTON_POSITIVE);
		StartSupport.waitUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);

		Intent install = DashboardScreens.next(dashboard);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(URLUtility.SDCARD_BASE_URI + URLUtility.SDCARD_URI_APK + "gopal.apk");
		assertEquals("the new app", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
	}

	@Test
	public void theSyncBringsTheTrackingSettingsAndArmsTheirHours() throws Exception {
		server = DashboardScreens.start();
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		// distance (47) and location (48) tracking on
		DashboardScreens.dashboard("1=1", "47=1", "48=1");
		press("Syncing Successful", AlertDialog.BUTTON_POSITIVE);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("Time", sp.getString("time_or_attendance", ""));
		assertEquals("300", sp.getString("location_submittimg_interval_time", ""));
		assertEquals("A", sp.getString("isLocationTrackingEnable", ""));
		assertEquals("600", sp.getString("distance_submittimg_interval_time", ""));
		assertEquals("A", sp.getString("isDistanceTrackingEnable", ""));
		Map<String, String> armed = new HashMap<String, String>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			armed.put(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName(),
					new SimpleDateFormat("HH:mm").format(new Date(alarm.triggerAtTime)));
		assertEquals("09:00", armed.get(LocationTrackingServiceStartReceiverTimeBased.class.getName()));
		assertEquals("19:00", armed.get(LocationTrackingServiceStopReceiverTimeBased.class.getName()));
		assertEquals("09:30", armed.get(DistanceTrackingServiceStartReceiverTimeBased.class.getName()));
		assertEquals("18:30", armed.get(DistanceTrackingServiceStopReceiverTimeBased.class.getName()));
	}

	@Test
	public void aLaterDaysStartStopsAtTheLicenceCheckAndLogsOut() throws Exception {
		server = DashboardScreens.start();
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		// the app ran the day before: its first-start sync is done, the daily sync ran yesterday
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("distributorStatusUpdate", false).commit();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		app.getDbManager().updateCheckPointofDailySync("dailysync", "",
				new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()));
		StartSupport.storeSession("ravi", "ravi@123", "1=1", "47=0", "48=0");

		// the daily sync asks the maker's verification first, which refuses: nothing is
		// downloaded and the salesman is logged out
		Activity screen = StartSupport.launch();
		assertTrue(StartSupport.describe(screen), screen instanceof Login);
		assertEquals(0, app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId()).size());
		assertEquals("", app.getSessionId());
	}

	@Test
	public void theManualSyncMenuItemSyncsAgain() throws Exception {
		server = DashboardScreens.start();
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		Dashboard dashboard = DashboardScreens.dashboard("1=1", "47=0", "48=0");
		press("Syncing Successful", AlertDialog.BUTTON_POSITIVE);
		// the price of item 601 changes on the server after the app got it
		server.stop();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		server = new GopalServer(dataSet("<PrcMtr prcId=\"701\" itmId=\"601\" mrp=\"30.00\" dp=\"24.00\" sdt=\"2024-01-01\" edt=\"2030-12-31\" sts=\"A\" _upd=\"2024-01-10\"",
				"<PrcMtr prcId=\"701\" itmId=\"601\" mrp=\"33.00\" dp=\"26.40\" sdt=\"2024-01-01\" edt=\"2030-12-31\" sts=\"A\" _upd=\""
						+ new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + "\""),
				null, new File("src/main/assets/app_info.properties"));
		server.start();
		StartSupport.storeSession("ravi", "ravi@123", "1=1", "47=0", "48=0");
		// a start of the day saved while the upload could not run
		AttendanceDAO mark = new AttendanceDAO();
		mark.setLatitude("18.5162");
		mark.setLongitude("73.879");
		mark.setAccuracy("8.0");
		mark.setLocationProvider("Gps");
		mark.setDate(today());
		mark.setTime("09:05");
		mark.setType("1");
		mark.setBase64("");
		app.getDbManager().insertIntoAttendanceTable(mark);

		shadowOf(dashboard).clickMenuItem(R.id.dashbard_menu_mannualsync);
		// the daily sync never completed (the licence check stops it), and the Dashboard says so
		assertEquals("Daily Sync Not Completed.", ShadowToast.getTextOfLatestToast());
		StartSupport.settle();
		press("Syncing Successful", AlertDialog.BUTTON_POSITIVE);
		assertEquals(today(), app.getDbManager().getDateOfSync("checkpoint_manual_sync"));
		assertEquals(0, app.getDbManager().getPendingTaskofManualSync().size());
		// the manual sync uploads what the app holds unsent before it downloads
		assertEquals(0, app.getDbManager().getAttendanceList().size());
		assertEquals("09:05", server.records("Att").get(0).get("tym"));
		// and brings the changed price
		Cursor price = app.getDbManager().getReadableDatabase().rawQuery("select price_mrp from ot_price where item_id=?",
				new String[] { "601" });
		assertTrue(price.moveToFirst());
		assertEquals("33.00", price.getString(0));
		price.close();
	}

	@Test
	public void theReportTileOpensTodaysCalls() throws Exception {
		server = DashboardScreens.start();
		// Report is on for every salesman
		Dashboard dashboard = DashboardScreens.dashboard("1=1", "47=0", "48=0");
		Intent report = DashboardScreens.pressTile(dashboard, "55");
		assertEquals(TodayCalls.class.getName(), report.getComponent().getClassName());
		assertNull(shadowOf(dashboard).getNextStartedActivity());
	}
}
