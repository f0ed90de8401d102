package com.fennevex.juju;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.ui.GcmMessageActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message broadcast as the push service delivers it: the push library's receiver (the
 * stand-in of com.google.android.gcm) hands it to GCMIntentService, which stores it in the
 * salesman's message list, notifies it and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void pushedMessageLandsInTheMessageList() throws Exception {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		DBManager db = new DBManager(app);
		app.setDbManager(db);
		app.setSalesmanId("101");

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.fennevex.juju");
		push.putExtra("message", "77|@|101|@|2026-12-12|@|09:30:00|@|N|@|Stock check|@|Count the mango drink at Patel Stores");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent handedOn = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), handedOn.getComponent().getClassName());
		Robolectric.buildService(GCMIntentService.class, handedOn).create().startCommand(0, 1);

		// the service's own thread stores, notifies and at last opens the message
		long end = System.currentTimeMillis() + 30000;
		while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
			Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idle();

		List<GcmMessageDAO> list = db.getGcmMessagesList("101");
		assertEquals(1, list.size());
		assertEquals("77", list.get(0).getMessageId());
		assertEquals("Stock check", list.get(0).getSubject());
		assertEquals("Count the mango drink at Patel Stores", list.get(0).getMessage());
		assertEquals("2026-12-12", list.get(0).getDate());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(GcmMessageActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("77", opened.getStringExtra("GCM_MESSAGE_ID"));
	}

	@Test
	public void aMessageWithAnEmptyTextIsStoredWithItsSubject() throws Exception {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		DBManager db = new DBManager(app);
		app.setDbManager(db);
		app.setSalesmanId("101");

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.fennevex.juju");
		push.putExtra("message", "78|@|101|@|2026-12-12|@|10:00:00|@|N|@|Call the office|@|");
		Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
		long end = System.currentTimeMillis() + 30000;
		while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
			Thread.sleep(20);

		List<GcmMessageDAO> list = db.getGcmMessagesList("101");
		assertEquals(1, list.size());
		assertEquals("Call the office", list.get(0).getSubject());
		assertEquals("", list.get(0).getMessage());
	}
}
