package com.fennevex.gopal.location_tracking_time_based;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.gopal.location_tracking_supported_class.ReceiverForDistanceAndLocationTracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Time-based location tracking: ReceiverForDistanceAndLocationTracking, run as the device's start
 * runs it, sets the alarms of the salesman's tracking hours; their receivers start and stop
 * RealTimeLocationTrackingService. Alarms are the shadow AlarmManager's.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeBasedTrackingTest {

	private SoloApplication app;
	private ShadowAlarmManager alarms;

	@Before
	public void loggedInSalesman() {
		app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setSalesmanId("101");
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The location tracking settings as Dashboard stores them from the server. */
	private void trackingHours(String start, String end) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("location_type", "L")
				.putString("time_or_attendance", "Time")
				.putString("location_start_time", start)
				.putString("location_end_time", end)
				.putString("location_submittimg_interval_time", "30")
				.putString("isLocationTrackingEnable", "A")
				.commit();
		new ReceiverForDistanceAndLocationTracking().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	private ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		return null;
	}

	@Test
	public void alarmsStartAndStopLocationTracking() {
		trackingHours("09:00:00", "18:00:00");

		alarms.fireAlarm(alarmFor(LocationTrackingServiceStartReceiverTimeBased.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RealTimeLocationTrackingService.class.getName(), started.getComponent().getClassName());
		assertEquals("30", started.getStringExtra("location_submittimg_interval_time"));

		// the service runs until the end of the hours
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, RealTimeLocationTrackingService.class);
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>(Arrays.asList(running));
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
		alarms.fireAlarm(alarmFor(LocationTrackingServiceStopReceiverTimeBased.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(RealTimeLocationTrackingService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void hoursEndingBeforeTheyStartSetNoStartAlarm() {
		trackingHours("18:00:00", "09:00:00");

		assertNull(alarmFor(LocationTrackingServiceStartReceiverTimeBased.class));
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void hoursThatHaveEndedAreArmedForTomorrow() {
		trackingHours("00:00:00", "00:01:00");

		long start = alarmFor(LocationTrackingServiceStartReceiverTimeBased.class).triggerAtTime;
		long stop = alarmFor(LocationTrackingServiceStopReceiverTimeBased.class).triggerAtTime;
		assertTrue(stop > System.currentTimeMillis());
		// milliseconds are the current time's
		assertEquals(60000, stop - start, 1000);
	}

	@Test
	public void hoursAreReadOnTheTwentyFourHourClock() {
		// hours without a start set no alarm
		trackingHours("", "18:00:00");
		assertEquals(0, alarms.getScheduledAlarms().size());

		// an end in the noon hour is later than a morning start
		trackingHours("09:00:00", "12:30:00");
		assertNotNull(alarmFor(LocationTrackingServiceStartReceiverTimeBased.class));
	}
}
