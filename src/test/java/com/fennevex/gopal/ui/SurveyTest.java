package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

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

/** The survey of a retailer's shop: photos of its views, saved with the place and sent. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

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

	private Survey open() throws Exception {
		VisitSupport.providersOn();
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.survey).performClick();
		return VisitSupport.next(retailers, Survey.class);
	}

	private static AlertDialog shownAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theShopsFrontIsPhotographedAndSent() throws Exception {
		Survey survey = open();
		String retailerId = app.getRetailerId();
		VisitSupport.gpsFix(21.1959, 72.7933);

		survey.findViewById(R.id.survey_btnFrontView).performClick();
		VisitSupport.takePhoto(survey);
		survey.findViewById(R.id.survey_btnSave).performClick();
		assertEquals("Do you want to save survey?", shadowOf(shownAlert()).getMessage().toString());
		shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertEquals("Survey Saved Successfully", shadowOf(shownAlert()).getMessage().toString());
		shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertTrue(survey.isFinishing());

		VisitSupport.upload(survey);
		Map<String, String> sent = VisitSupport.last(server, "survey");
		assertEquals(app.getDbManager().getServerRetailerIdByRetailerId(retailerId), sent.get("retId"));
		assertEquals("21.1959", sent.get("lat"));
		Map<String, String> photo = VisitSupport.last(server, "uploadPhoto");
		assertEquals("1", photo.get("tagId"));
		assertEquals("3", photo.get("phtType"));
		assertFalse(photo.get("bs64").isEmpty());
	}

	@Test
	public void aSurveyWithoutAPhotoIsNotSaved() throws Exception {
		Survey survey = open();
		survey.findViewById(R.id.survey_btnSave).performClick();

		assertEquals("No Photo taken to save...", shadowOf(shownAlert()).getMessage().toString());
		shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertFalse(survey.isFinishing());
		assertNull(shadowOf(survey).getNextStartedService());
		assertTrue(app.getDbManager().getSurvey(app.getSalesmanId()).isEmpty());
	}
}
