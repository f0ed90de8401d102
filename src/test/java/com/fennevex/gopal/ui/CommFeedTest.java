package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A retailer's feedback: its reason and sub-reason, a comment and a photo, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class CommFeedTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		server = VisitSupport.syncToday("11=0", "15=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=1", "45=1",
				"51=1", "52=1");
		app = VisitSupport.app();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private CommFeed open() throws Exception {
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.retailer_comm).performClick();
		return VisitSupport.next(retailers, CommFeed.class);
	}

	@Test
	public void aComplaintIsSentWithItsPhoto() throws Exception {
		CommFeed feedback = open();
		String retailerId = app.getRetailerId();
		((Spinner) feedback.findViewById(R.id.spinner_tags)).setSelection(2);
		StartSupport.settle();
		((Spinner) feedback.findViewById(R.id.spinner_sub_tags)).setSelection(1);
		StartSupport.settle();
		((EditText) feedback.findViewById(R.id.commfeed_ed_comment)).setText("Diwali scheme still unpaid");
		feedback.findViewById(R.id.commfeed_btn_takephoto).performClick();
		VisitSupport.takePhoto(feedback);
		feedback.findViewById(R.id.commfeed_btn_submit).performClick();
		StartSupport.settle();
		assertEquals("Successfully saved...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		VisitSupport.upload(feedback);
		Map<String, String> sent = VisitSupport.last(server, "Comm");
		assertEquals(retailerId, sent.get("retid"));
		assertEquals("Payouts", sent.get("reason"));
		assertEquals("Scheme not paid", sent.get("subreason"));
		assertEquals("Diwali scheme still unpaid", sent.get("msg"));
		assertEquals("12", VisitSupport.last(server, "uploadPhoto").get("phtType"));
	}

	@Test
	public void aReasonMustBePicked() throws Exception {
		CommFeed feedback = open();
		((EditText) feedback.findViewById(R.id.commfeed_ed_comment)).setText("Call me tomorrow");
		feedback.findViewById(R.id.commfeed_btn_submit).performClick();
		StartSupport.settle();

		assertEquals("please select reason", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(feedback).getNextStartedService());
		assertEquals(0, app.getDbManager().getAllComm().size());
	}
}
