package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.GcmMessageDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Messages tile and the message screen that a pushed message opens. */
@RunWith(RobolectricTestRunner.class)
public class GcmMessagesTest {

	private GopalServer server;

	@Before
	public void startServer() throws Exception {
		server = DashboardScreens.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void sendReply(android.app.Activity screen, int edit, int send, String text) throws Exception {
		((EditText) screen.findViewById(edit)).setText(text);
		screen.findViewById(send).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to send?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
	}

	@Test
	public void theMessagesTileListsTheSyncedMessagesAndAReplyReachesTheServer() throws Exception {
		Dashboard dashboard = DashboardScreens.dashboard("4=1", "47=0", "48=0");
		GcmMessagesListActivity messages = DashboardScreens.open(GcmMessagesListActivity.class,
				DashboardScreens.pressTile(dashboard, "4"));
		ListView list = (ListView) messages.findViewById(R.id.gcm_messages_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("New scheme", ((TextView) row.findViewById(R.id.gcm_message_subject)).getText().toString());
		assertEquals("09:30", ((TextView) row.findViewById(R.id.gcm_message_time)).getText().toString());

		row.findViewById(R.id.gcm_message_list_item_root).performClick();
		GcmMessageDetailsActivity details = DashboardScreens.open(GcmMessageDetailsActivity.class,
				DashboardScreens.next(messages));
		assertEquals("5% off on cream biscuits from this week.",
				((TextView) details.findViewById(R.id.gcm_message_details_msg)).getText().toString());
		// the message asks for no photo of the sample bag
		assertEquals(View.GONE, details.findViewById(R.id.gcm_message_details_take_photo_of_sample_bag).getVisibility());

		sendReply(details, R.id.gcm_message_details_reply_edittext, R.id.gcm_message_details_reply_message_send,
				"Noted, will tell the retailers.");
		Intent saved = DashboardScreens.next(details);
		assertEquals(ErrorScreen.class.getName(), saved.getComponent().getClassName());
		assertEquals("Your reply has been saved", saved.getStringExtra("description"));

		DashboardScreens.runStartedUpload();
		assertEquals("Noted, will tell the retailers.", server.records("Message").get(0).get("rply"));
		SoloApplication app = (SoloApplication) details.getApplication();
		assertEquals(0, app.getDbManager().getPendingReplyMessagesFromGcmMessagesList().size());
	}

	@Test
	public void aPushedMessageOpensItsScreenWhereTheReplyIsSavedOnce() throws Exception {
		StartSupport.storeSession("ravi", "ravi@123", "4=1");
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		DBManager db = app.getDbManager();
		// stored as GCMIntentService stores a pushed message
		GcmMessageDAO pushed = new GcmMessageDAO();
		pushed.setMessageId("1102");
		pushed.setSalesmanId(app.getSalesmanId());
		pushed.setDate("2024-01-20");
		pushed.setTime("10:15");
		pushed.setSubject("Sample bag");
		pushed.setMessage("Send a photo of your sample bag.");
		pushed.setTakePhotoOfSampleBagStatus("Yes");
		pushed.setStatus("");
		pushed.setReplyMessage("");
		List<GcmMessageDAO> list = new ArrayList<GcmMessageDAO>();
		list.add(pushed);
		db.insertIntoGcmMessageTable(list);

		// the intent GCMIntentService starts
		Intent intent = new Intent(app, GcmMessageActivity.class);
		intent.putExtra("GCM_MESSAGE_ID", "1102");
		intent.putExtra("GCM_SUBJECT", "Sample bag");
		intent.putExtra("GCM_MESSAGE", "Send a photo of your sample bag.");
		intent.putExtra("GCM_DETAILS_TAKE_PHOTO_OF_SAMPLE_BAG_STATUS", "Yes");
		GcmMessageActivity screen = DashboardScreens.open(GcmMessageActivity.class, intent);
		assertEquals("Sample bag", ((TextView) screen.findViewById(R.id.lblGcmSubject)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.gcm_message_take_photo_of_sample_bag).getVisibility());
		assertTrue(screen.findViewById(R.id.gcm_message_reply_message_send).isEnabled());

		sendReply(screen, R.id.gcm_message_reply_edittext, R.id.gcm_message_reply_message_send, "Will send it today.");
		assertEquals("Your reply has been saved", DashboardScreens.next(screen).getStringExtra("description"));
		assertEquals("Will send it today.", db.getGcmMessagesDetailsByMessageId(app.getSalesmanId(), "1102").getReplyMessage());

		// opened again, the message shows its reply and takes no second one
		GcmMessageActivity again = DashboardScreens.open(GcmMessageActivity.class, intent);
		assertEquals("Will send it today.",
				((EditText) again.findViewById(R.id.gcm_message_reply_edittext)).getText().toString());
		assertFalse(again.findViewById(R.id.gcm_message_reply_message_send).isEnabled());
	}

	@Test
	public void anEmptyReplyIsRefused() throws Exception {
		StartSupport.storeSession("ravi", "ravi@123", "4=1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GcmMessageDetailsActivity.class);
		intent.putExtra("GCM_MESSAGE_ID", "1101");
		intent.putExtra("GCM_DETAILS_SUBJECT", "New scheme");
		intent.putExtra("GCM_DETAILS_MESSAGE", "5% off on cream biscuits from this week.");
		intent.putExtra("GCM_DETAILS_REPLY_MESSAGE", "");
		GcmMessageDetailsActivity details = Robolectric.buildActivity(GcmMessageDetailsActivity.class, intent).setup().get();
		EditText reply = (EditText) details.findViewById(R.id.gcm_message_details_reply_edittext);
		details.findViewById(R.id.gcm_message_details_reply_message_send).performClick();

		assertEquals("Mandatory field", reply.getError().toString());
		assertNull(shadowOf(details).getNextStartedActivity());
	}
}
