/*
 * Handles Google Cloud Messaging callbacks for the app. On registration the device id is stored on
 * the application object. On an incoming message, the "message" extra is split into seven fields
 * kept in instance fields, saved as one row in the GCM message table, shown as a notification and
 * opened in GcmMessageActivity with the same fields as extras. Errors and unregistration only log
 * and broadcast a text through CommonUtilities.displayMessage. The instance fields are shared
 * between callbacks, so splitMessageString must run before they are read.
 */
package com.fennevex.juju;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.ui.GcmMessageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {
    private static final String TAG = "GCMIntentService";

    /**
     * Only splitMessageString fills these seven fields, and they hold the most recent message.
     * They are null until a message has been split by this instance.
     */
    private String m_messageId;
    private String m_salesmanId;
    private String m_date;
    private String m_time;
    private String m_takePhotoOfSampleBagStatus;
    private String m_subject;
    private String m_message;

    /**
     * Hands the sender id to the base class, which uses it when registering for messages.
     */
    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
        CommonUtilities.displayMessage(context, "Your device registred with GCM");
        SoloApplication app=(SoloApplication)getApplication();
        app.setRegistrationId(registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "Device unregistered");
        CommonUtilities.displayMessage(context, getString(R.string.gcm_unregistered));
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        String message = intent.getExtras().getString("message");
        // An intent without message text is ignored: nothing is stored, notified or opened.
        if(message!=null)
        {
            splitMessageString(message);

            // A failed database write is caught and logged here, so the notification and activity
            // below still appear even when the row was not saved.
            try
            {
                SoloApplication solo = (SoloApplication) this.getApplication();
                DBManager mDBManager = solo.getDbManager();

                //INSERTING GCM MESSAGES INTO GCM_MESSAGE TABLE
                List<GcmMessageDAO> mGcmMessagesList = new ArrayList<GcmMessageDAO>(1);
                GcmMessageDAO mGcmMessage = new GcmMessageDAO();

                mGcmMessage.setMessageId(m_messageId);
                mGcmMessage.setSalesmanId(m_salesmanId);
                mGcmMessage.setDate(m_date);
                mGcmMessage.setTime(m_time);
                mGcmMessage.setSubject(m_subject);
                mGcmMessage.setMessage(m_message);
                mGcmMessage.setTakePhotoOfSampleBagStatus(m_takePhotoOfSampleBagStatus);
                // A new row starts with an empty status and reply, because neither is part of the
                // incoming text.
                mGcmMessage.setStatus("");
                mGcmMessage.setReplyMessage("");
                mGcmMessagesList.add(mGcmMessage);

                //WRITING TO GCM MESSAGE TABLE
                mDBManager.insertIntoGcmMessageTable(mGcmMessagesList);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                com.fennevex.gopal.log.Log.printStackTrack(e);
            }

            generateNotification(context, m_messageId, m_subject, m_message, m_takePhotoOfSampleBagStatus);
            // The activity is also started directly, with the same four extras that the
            // notification's intent carries.
            Intent i = new Intent(context, GcmMessageActivity.class);
            /* Calling the activity from the IntentService,
             * We need to add the FLAG_ACTIVITY_NEW_TASK flag.
             * Assures a separate History */
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("GCM_MESSAGE_ID", m_messageId);
            i.putExtra("GCM_SUBJECT", m_subject);
            i.putExtra("GCM_MESSAGE", m_message);
            i.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", m_takePhotoOfSampleBagStatus);
            startActivity(i);
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // No new text arrives here, so the notification reuses the fields left by the last
        // splitMessageString call. These are null if this instance has not handled a message yet.
        Log.i(TAG, "Received deleted messages notification");
        String message = getString(R.string.gcm_deleted, total);
        // notifies user
        generateNotification(context, m_messageId, m_subject, m_message, m_takePhotoOfSampleBagStatus);
    }

    @Override
    public void onError(Context context, String errorId) {
        Log.i(TAG, "Received error: " + errorId);
        CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        // log message
        Log.i(TAG, "Received recoverable error: " + errorId);
        CommonUtilities.displayMessage(context, getString(
                R.string.gcm_recoverable_error, errorId));
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
    private static void generateNotification(Context context, String messageId, String subject, String gcmmsg, String takePhotoOfSampleBagStatus) {
        int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Joins the subject and text with a tab into the single line used as both ticker and
        // content.
        String message = "Subject:" + subject + "\t" + "Message:" + gcmmsg;
        Notification notification = new Notification(icon, message, when);
        String title = context.getString(R.string.app_name);
        Intent notificationIntent = new Intent(context, GcmMessageActivity.class);

        notificationIntent.setFlags(603979776);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("GCM_MESSAGE_ID", messageId);
        notificationIntent.putExtra("GCM_SUBJECT", subject);
        notificationIntent.putExtra("GCM_MESSAGE", gcmmsg);
        notificationIntent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", takePhotoOfSampleBagStatus);

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // activity, so the extras from the newest message win. FLAG_ONE_SHOT lets the intent fire
        // only once.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
        notification.setLatestEventInfo(context, title, message, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Play default notification sound
        notification.defaults |= Notification.DEFAULT_SOUND;

        // Vibrate using the default pattern
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * Splits a "|@|"-separated message into id, salesman, date, time,
     * sample bag photo status, subject and text.
     */
    void splitMessageString(String message)
    {
        // The separator is quoted because the pipe means alternation in a regex. Unquoted, the
        // pattern would match the empty string and split between every character.
        String pipe_At = "|@|";
        Pattern p = Pattern.compile(Pattern.quote(pipe_At));
        // Limit -1 keeps trailing empty fields, so "a|@|b|@|" gives three parts rather than two.
        String[] parts = p.split(message, -1);
        String[] data = new String[7];
        Arrays.fill(data, "");
        // Missing fields stay empty and any parts past the seventh are dropped. For example,
        // "7|@|S1|@|d|@|t|@|Y|@|Hi" has six parts, so the subject is "Hi" and the message text is
        // "".
        System.arraycopy(parts, 0, data, 0, Math.min(parts.length, data.length));
        m_messageId = data[0];
        m_salesmanId = data[1];
        m_date = data[2];
        m_time = data[3];
        m_takePhotoOfSampleBagStatus = data[4];
        m_subject = data[5];
        m_message = data[6];
    }
}
