package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The no order of a retailer visit: its reason and comment, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class NoOrderTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		server = VisitSupport.syncToday("11=0", "15=1", "20=0", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=1",
				"45=1", "51=1", "52=1");
		app = VisitSupport.app();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private NoOrder open() throws Exception {
		VisitSupport.providersOn();
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.no_order).performClick();
		return VisitSupport.next(retailers, NoOrder.class);
	}

	@Test
	public void aNoOrderIsSavedAndSentWithItsReason() throws Exception {
		NoOrder noOrder = open();
		String retailerId = app.getRetailerId();
		VisitSupport.gpsFix(18.5162, 73.8790);

		Spinner reasons = (Spinner) noOrder.findViewById(R.id.no_order_spinner_reason);
		assertEquals(2, reasons.getCount());
		reasons.setSelection(1);
		StartSupport.settle();
		((EditText) noOrder.findViewById(R.id.no_order_ed_comment)).setText("Owner away, come on Monday");
		noOrder.findViewById(R.id.no_order_btn_submit).performClick();

		Intent message = shadowOf(noOrder).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Last no order is successfully saved", message.getStringExtra("description"));
		assertTrue(noOrder.isFinishing());

		VisitSupport.upload(noOrder);
		Map<String, String> sent = VisitSupport.last(server, "OdrLst");
		assertEquals(app.getDbManager().getServerRetailerIdByRetailerId(retailerId), sent.get("retId"));
		assertEquals("No", sent.get("odrType"));
		assertEquals("2", sent.get("tagId"));
		assertEquals("Stock sufficient", sent.get("tagDesc"));
		assertEquals("Owner away, come on Monday", sent.get("com"));
		assertEquals("18.5162", sent.get("lat"));
	}

	@Test
	public void signsOutsideTheCommentsCharactersAreRefused() throws Exception {
		NoOrder noOrder = open();
		EditText comment = (EditText) noOrder.findViewById(R.id.no_order_ed_comment);

		comment.setText("closed <b>today</b>");
		assertEquals("", comment.getText().toString());
		comment.setText("closed today, back at 5");
		assertEquals("closed today, back at 5", comment.getText().toString());
	}
}
