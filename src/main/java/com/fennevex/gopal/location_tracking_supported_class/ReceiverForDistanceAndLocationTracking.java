/*
 * Decides, each time a broadcast arrives, whether distance and location tracking should run today,
 * and arms AlarmManager alarms to start and stop them. onReceive caches the context, the default
 * shared preferences and the application object in fields. It then checks that a salesman id is
 * set and that the last login date is not before today, and calls the attendance-based and
 * time-based setup for both kinds of tracking. Each setup method reads its own preference keys and
 * acts only when its mode string matches, so for each kind at most one of the two modes does
 * anything. Attendance mode starts the service at once and arms a stop alarm half a day later,
 * while time mode arms start and stop alarms at stored HH:mm times that are handled by separate
 * start and stop receivers.
 */
package com.fennevex.gopal.location_tracking_supported_class;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.distance_tracking.DistanceTrackingService;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.distance_tracking_time_based.DistanceTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.location_tracking.RealTimeLocationTrackingService;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStartReceiverTimeBased;
import com.fennevex.gopal.location_tracking_time_based.LocationTrackingServiceStopReceiverTimeBased;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.utility.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A new instance state is filled in by onReceive, and every other method reads these fields, so
 * the public start and running-check methods work only after onReceive has set them.
 */
public class ReceiverForDistanceAndLocationTracking extends BroadcastReceiver {
    /**
     * Application object supplying the salesman id, the last login date and the morning and
     * evening attendance dates.
     */
    private SoloApplication solo_main;
    private Context context;
    private SharedPreferences mSharedPreferences;

    /**
     * Both blocks use the same guard; the attendance block adds an attendance check, and the time
     * block relies on each time method exiting unless its own mode is Time.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
        solo_main = (SoloApplication) context.getApplicationContext();

        // todayDate is compared as text with the stored attendance dates, so those dates must use
        // this same yyyy-MM-dd form to match.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = sdfDate.format(new Date());
        String savedEveningAttendanceDate = solo_main.getEveningAttendance();
        String saveMorningAttendence = solo_main.getMorningAttendance();
        // Precondition for any tracking: a non-empty salesman id and a last login date not earlier
        // than today; compareDate also returns true when either date fails to parse.
        if (solo_main != null && !solo_main.getSalesmanId().equals("") && compareDate(solo_main.getLastLoggedInDate(), Utility.getTodayDate())) {
            // Attendance mode applies only between clock-in and clock-out: morning attendance
            // recorded today and evening attendance not yet recorded today.
            if (!todayDate.equals(savedEveningAttendanceDate) &&
                    todayDate.equals(saveMorningAttendence)) {
                initDistanceTrackingBasedOnAttendance();
                initLocationTrackingBasedOnAttendance();
            }
        }
        if (solo_main != null && !solo_main.getSalesmanId().equals("") && compareDate(solo_main.getLastLoggedInDate(), Utility.getTodayDate())) {
            initDistanceTrackingBasedOnTime();
            initLocationTrackingBasedOnTime();
        }
    }

    private void initLocationTrackingBasedOnAttendance() {
        // Acts only when location tracking is enabled as A, the type is L and the mode is
        // Attendence; the mode key here is time_or_attendance, while distance reads
        // attendance_or_time.
        if (mSharedPreferences.getString("isLocationTrackingEnable", "").equalsIgnoreCase("A") &&
                mSharedPreferences.getString("location_type", "").equalsIgnoreCase("L") &&
                mSharedPreferences.getString("time_or_attendance", "").equalsIgnoreCase("Attendence")) {
            // This preference flag decides whether attendance actually starts tracking; when it is
            // false, nothing is started and no stop alarm is armed.
            if (mSharedPreferences.getBoolean("tracking_start_based_on_attendance", false)) {
                startLocationTrackingService();
                // stop the tracking service automatically after half a day
                long mills_interval_to_stop_location_tracking_service_automatically = System.currentTimeMillis() + (AlarmManager.INTERVAL_HALF_DAY);
                AlarmManager alarmMgr_stop_location_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The stop alarm uses the same receiver class as time mode, so both modes share
                // one alarm slot for stopping location tracking.
                Intent intent_stop_location_tracking_service = new Intent(context, LocationTrackingServiceStopReceiverTimeBased.class);
                // With request code 0 and no flags, a matching PendingIntent is reused, so a later
                // set() with it replaces this alarm instead of adding a second one.
                PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_stop_location_tracking_service, 0);
                alarmMgr_stop_location_tracking_service.set(AlarmManager.RTC_WAKEUP, mills_interval_to_stop_location_tracking_service_automatically, alarmIntent_stop_distance_tracking_service);
            }
            System.out.println("Attendence location if part is called");
        } else {
            System.out.println("Attendence location else part is called");
        }


    }

    private void initDistanceTrackingBasedOnAttendance() {
        if (mSharedPreferences.getString("isDistanceTrackingEnable", "").equalsIgnoreCase("A") &&
                mSharedPreferences.getString("distance_type", "").equalsIgnoreCase("D") &&
                mSharedPreferences.getString("attendance_or_time", "").equalsIgnoreCase("Attendence")) {

            if (mSharedPreferences.getBoolean("tracking_start_based_on_attendance", false)) {
                // The service is started only if it is not already running, but the stop alarm is
                // re-armed on every qualifying broadcast, so it ends up 12 hours after the latest
                // one.
                startDistanceTrackingService();
                // stop the tracking service automatically after half a day
                long mills_interval_to_stop_distance_tracking_service_automatically = System.currentTimeMillis() + (AlarmManager.INTERVAL_HALF_DAY);
                AlarmManager alarmMgr_stop_distance_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The distance stop receiver is the same one time mode arms, so both modes share
                // one alarm slot for stopping distance tracking.
                Intent intent_stop_distance_tracking_service = new Intent(context, DistanceTrackingServiceStopReceiverTimeBased.class);
                PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_stop_distance_tracking_service, 0);
                alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, mills_interval_to_stop_distance_tracking_service_automatically, alarmIntent_stop_distance_tracking_service);
            }
            System.out.println("Attendence distance if part is called");
        } else {
            System.out.println("Attendence distance else part is called");
        }
    }

    private void initDistanceTrackingBasedOnTime() {
        if (mSharedPreferences.getString("isDistanceTrackingEnable", "").equalsIgnoreCase("A") &&
                mSharedPreferences.getString("distance_type", "").equalsIgnoreCase("D") &&
                mSharedPreferences.getString("attendance_or_time", "").equalsIgnoreCase("Time")) {
            // Times are stored as HH:mm text; an empty start or end returns before any alarm is
            // armed.
            String start_time = mSharedPreferences.getString("distance_start_time", "");
            String endString = mSharedPreferences.getString("distance_end_time", "");
            String[] split_start_time = null;
            String[] split_end_time = null;
            if (!start_time.equals("") && !endString.equals("")) {
                // Hour and minute are read from index 0 and 1, so each value needs a ':' and
                // numeric parts, or the parsing below throws.
                split_start_time = start_time.split(":");
                split_end_time = endString.split(":");
            } else {
                return;
            }

            Calendar cal = Calendar.getInstance();
            int currentminute = cal.get(Calendar.MINUTE);
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            // Hours that have already ended today are armed for tomorrow, so that neither alarm
            // fires at once.
            long day = getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) < System.currentTimeMillis() ? AlarmManager.INTERVAL_DAY : 0;
            // The start alarm is armed only when the end is later than the start within one day;
            // for 22:00 to 06:00 only the stop alarm is armed.
            if (getTimeDifference(start_time, endString)) {
                AlarmManager alarmMgr_start_distance_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent_start_distance_tracking_service = new Intent(context, DistanceTrackingServiceStartReceiverTimeBased.class);
                PendingIntent alarmIntent_start_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_start_distance_tracking_service, 0);
                // While the hours are under way the start time has passed, so AlarmManager fires
                // this RTC alarm at once and tracking starts now.
                alarmMgr_start_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_start_time[0]), Integer.parseInt(split_start_time[1])) + day, alarmIntent_start_distance_tracking_service);
            }
            // Past the empty check, the stop alarm is armed in every case. Example: end 17:30 and
            // now 18:00 gives day = one day, so start and stop fire tomorrow at the stored times,
            // while now 10:00 gives day = 0.
            AlarmManager alarmMgr_stop_distance_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent_stop_distance_tracking_service = new Intent(context, DistanceTrackingServiceStopReceiverTimeBased.class);
            PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_stop_distance_tracking_service, 0);
            alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) + day, alarmIntent_stop_distance_tracking_service);
        }
    }

    private void initLocationTrackingBasedOnTime() {
        if (mSharedPreferences.getString("isLocationTrackingEnable", "").equalsIgnoreCase("A") &&
                mSharedPreferences.getString("location_type", "").equalsIgnoreCase("L") &&
                mSharedPreferences.getString("time_or_attendance", "").equalsIgnoreCase("Time")) {
            // Same steps as initDistanceTrackingBasedOnTime, but with the location keys and the
            // location start and stop receivers.
            String start_time = mSharedPreferences.getString("location_start_time", "");
            String endString = mSharedPreferences.getString("location_end_time", "");
            String[] split_start_time = null;
            String[] split_end_time = null;
            if (!start_time.equals("") && !endString.equals("")) {
                split_start_time = start_time.split(":");
                split_end_time = endString.split(":");
            } else {
                return;
            }

            Calendar cal = Calendar.getInstance();
            int currentminute = cal.get(Calendar.MINUTE);
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            // Hours that have already ended today are armed for tomorrow, so that neither alarm
            // fires at once.
            long day = getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) < System.currentTimeMillis() ? AlarmManager.INTERVAL_DAY : 0;
            // Same rule as for distance: an end time at or before the start time leaves the start
            // alarm unarmed.
            if (getTimeDifference(start_time, endString)) {
                AlarmManager alarmMgr_start_distance_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent_start_distance_tracking_service = new Intent(context, LocationTrackingServiceStartReceiverTimeBased.class);
                PendingIntent alarmIntent_start_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_start_distance_tracking_service, 0);
                alarmMgr_start_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_start_time[0]), Integer.parseInt(split_start_time[1])) + day, alarmIntent_start_distance_tracking_service);
            }
            // Because the PendingIntent matches earlier ones for this receiver, each call moves
            // the single pending location stop alarm rather than stacking alarms.
            AlarmManager alarmMgr_stop_distance_tracking_service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent_stop_distance_tracking_service = new Intent(context, LocationTrackingServiceStopReceiverTimeBased.class);
            PendingIntent alarmIntent_stop_distance_tracking_service = PendingIntent.getBroadcast(context, 0, intent_stop_distance_tracking_service, 0);
            alarmMgr_stop_distance_tracking_service.set(AlarmManager.RTC_WAKEUP, getMillsForCalenderTime(Integer.parseInt(split_end_time[0]), Integer.parseInt(split_end_time[1])) + day, alarmIntent_stop_distance_tracking_service);
        }
    }

    /**
     * Returns true only when end_time is strictly later than start_time. "09:00:00" to "17:30:00"
     * differs by 8.5 hours and gives true, while equal times give false. The pattern uses "HH:mm",
     * so any seconds are ignored, and a time that fails to parse gives false.
     */
    private boolean getTimeDifference(String start_time, String end_time) {
        // Parsing HH:mm alone places both times on the same base day, so the subtraction below
        // compares only clock times.
        DateFormat df = new SimpleDateFormat("HH:mm");
        Date date1 = null;
        try {
            date1 = df.parse(start_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date2 = null;
        try {
            date2 = df.parse(end_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date1 == null || date2 == null) {
            return false;
        }
        // Example: 09:00 and 17:30 give 30,600,000 ms, which is positive.
        long difference = (date2.getTime() - date1.getTime());
        return difference > 0;
    }

    /**
     * Builds a timestamp for today's date at the given hour and minute with seconds set to zero.
     * For example, (17, 30) gives today at 17:30:00. Milliseconds are kept from the current time,
     * and no day is added when the time has passed; the callers add it when the hours have
     * ended.
     */
    private long getMillsForCalenderTime(int hour, int min) {
        // The result uses the current date and the default time zone, so the same hour and minute
        // give a different timestamp on each day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Scans all running services returned, up to Integer.MAX_VALUE, and matches
     * DistanceTrackingService by its canonical class name; startDistanceTrackingService uses it to
     * avoid a second start.
     */
    public boolean isDistanceTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DistanceTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as for distance, matching RealTimeLocationTrackingService by its canonical class
     * name.
     */
    public boolean isLocationTrackingServiceServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RealTimeLocationTrackingService.class.getCanonicalName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startDistanceTrackingService() {

        if (!isDistanceTrackingServiceServiceRunning()) {
            Intent service1 = new Intent(context, DistanceTrackingService.class);
            // The submit interval is passed as the raw preference string, which is empty when the
            // preference is unset.
            service1.putExtra("distance_submittimg_interval_time", mSharedPreferences.getString("distance_submittimg_interval_time", ""));
            context.startService(service1);
        } else {
            Log.i("SoloApplication:", "Disatnce Tracking is already activited");
        }
    }

    public void startLocationTrackingService() {
        if (!isLocationTrackingServiceServiceRunning()) {
            Intent service1 = new Intent(context, RealTimeLocationTrackingService.class);
            // As for distance, the location submit interval goes to the service as raw text, empty
            // when unset.
            service1.putExtra("location_submittimg_interval_time", mSharedPreferences.getString("location_submittimg_interval_time", ""));
            context.startService(service1);
        } else {
            Log.i("SoloApplication:", "Location Tracking is already activited");
        }
    }

    /**
     * Returns false only when previous_date parses to a day before current_date. An equal or later
     * date gives true, as does a ParseException. Example: yesterday against today gives false, and
     * today against today gives true.
     */
    private boolean compareDate(String previous_date, String current_date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = sdf.parse(previous_date);
            Date date2 = sdf.parse(current_date);

            // compareTo is negative only when date1 is earlier, so a last login that is later than
            // today still passes.
            if (date1.compareTo(date2) < 0) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }


}
