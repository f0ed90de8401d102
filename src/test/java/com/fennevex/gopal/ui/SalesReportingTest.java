package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day's joint working: the colleague the salesman works with, saved with the place and sent.
 * The Dashboard's Joint Working tile starts the screen with a plain intent; the tile itself is
 * never shown (DBManager.getViewConfiguration switches feature 56 off), so the screen is started
 * here with that intent, over the Dashboard that finds the salesman's location.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReportingTest {

	private GopalServer server;

	@Before
	public void startTheDay() throws Exception {
		server = DashboardScreens.start();
		VisitSupport.providersOn();
		DashboardScreens.dashboard("47=0", "48=0");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static SalesReportingActivity open() throws Exception {
		SalesReportingActivity joint = Robolectric.buildActivity(SalesReportingActivity.class, new Intent()).setup().get();
		StartSupport.settle();
		return joint;
	}

	@Test
	public void theJointWorkingIsSentWithThePlace() throws Exception {
		VisitSupport.gpsFix(18.5204, 73.8567);
		SalesReportingActivity joint = open();
		Spinner with = (Spinner) joint.findViewById(R.id.no_order_spinner_reason);
		// the salesman himself, then the data set's two colleagues
		assertEquals(3, with.getCount());
		with.setSelection(2);
		StartSupport.settle();
		joint.findViewById(R.id.no_order_btn_submit).performClick();

		Intent message = shadowOf(joint).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Last Joint Working is successfully saved", message.getStringExtra("description"));
		DashboardScreens.runStartedUpload();
		Map<String, String> sent = VisitSupport.last(server, "getSalesmanJointWork");
		assertEquals("2", sent.get("salId"));
		assertEquals(Utility.getTodayDate(), sent.get("app_date"));
		assertEquals("18.5204", sent.get("lat"));
	}

	@Test
	public void withoutALocationNothingIsSavedYet() throws Exception {
		SalesReportingActivity joint = open();
		joint.findViewById(R.id.no_order_btn_submit).performClick();

		AlertDialog said = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Location not found", shadowOf(said).getTitle().toString());
		assertNull(shadowOf(joint).getNextStartedActivity());
		assertFalse(joint.isFinishing());
		assertNull(VisitSupport.app().getDbManager().getSalesmanJointWorkEntry().getJointWorkingId());
	}
}
