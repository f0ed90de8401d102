package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.TroubleTicketsDAO;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Disciplinary deviation tile: the tickets synced from the server, and a reply sent back. */
@RunWith(RobolectricTestRunner.class)
public class DisciplineDeviationsTest {

	private GopalServer server;

	@Before
	public void startServer() throws Exception {
		server = DashboardScreens.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The tile's list of tickets and the details of the first one. */
	private DisciplineDeviationsDetailsActivity firstTicket() throws Exception {
		Dashboard dashboard = DashboardScreens.dashboard("6=1", "47=0", "48=0");
		DisciplineDeviationsListActivity tickets = DashboardScreens.open(DisciplineDeviationsListActivity.class,
				DashboardScreens.pressTile(dashboard, "6"));
		ListView list = (ListView) tickets.findViewById(R.id.trouble_tickets_listview);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("15-01-2024", ((TextView) row.findViewById(R.id.trouble_tickets_date)).getText().toString());
		assertEquals("Late start on the route.", ((TextView) row.findViewById(R.id.trouble_tickets_message)).getText().toString());

		row.findViewById(R.id.discipline_deviations_list_item_root).performClick();
		return DashboardScreens.open(DisciplineDeviationsDetailsActivity.class, DashboardScreens.next(tickets));
	}

	@Test
	public void aReplyToATicketIsSavedAndSentToTheServer() throws Exception {
		DisciplineDeviationsDetailsActivity details = firstTicket();
		assertEquals("Late start on the route.",
				((TextView) details.findViewById(R.id.trouble_tickets_details_msg)).getText().toString());

		EditText reply = (EditText) details.findViewById(R.id.trouble_tickets_details_reply_edittext);
		reply.setText("Bus was late, started at 10.");
		assertEquals("972 characters remaining (max:1000)",
				((TextView) details.findViewById(R.id.trouble_tickets_details_reply_msg_textview)).getText().toString());
		details.findViewById(R.id.trouble_tickets_details_reply_message_send).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to send?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();

		Intent message = DashboardScreens.next(details);
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Your reply has been saved", message.getStringExtra("description"));
		assertTrue(details.isFinishing());
		SoloApplication app = (SoloApplication) details.getApplication();
		List<TroubleTicketsDAO> saved = app.getDbManager().getTroubleTicketsList(app.getSalesmanId());
		assertEquals("Bus was late, started at 10.", saved.get(0).getReplyMessage());
		assertEquals("Replied", saved.get(0).getStatus());

		// the upload service the screen started hands the reply to the server
		DashboardScreens.runStartedUpload();
		Map<String, String> ticket = server.records("TrblTkt").get(0);
		assertEquals("1201", ticket.get("TrblId"));
		assertEquals("Bus was late, started at 10.", ticket.get("rply"));
		assertEquals(0, app.getDbManager().getPendingReplyMessagesFromTroubleTicketsList().size());
	}

	@Test
	public void anEmptyReplyIsRefused() throws Exception {
		DisciplineDeviationsDetailsActivity details = firstTicket();
		EditText reply = (EditText) details.findViewById(R.id.trouble_tickets_details_reply_edittext);
		reply.setText("   ");
		Button send = (Button) details.findViewById(R.id.trouble_tickets_details_reply_message_send);
		send.performClick();

		assertEquals("Mandatory field", reply.getError().toString());
		assertNull(shadowOf(details).getNextStartedActivity());
		SoloApplication app = (SoloApplication) details.getApplication();
		assertEquals(0, app.getDbManager().getPendingReplyMessagesFromTroubleTicketsList().size());
	}
}
