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

/** What a competitor does at a retailer, with a photo, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class MarketingIntelligenceTest {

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

	private MarketingIntelligence open() throws Exception {
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.market_intell).performClick();
		return VisitSupport.next(retailers, MarketingIntelligence.class);
	}

	private static void pick(MarketingIntelligence screen, int id, int position) throws Exception {
		((Spinner) screen.findViewById(id)).setSelection(position);
		StartSupport.settle();
	}

	@Test
	public void aCompetitorsSchemeIsSentWithItsPhoto() throws Exception {
		MarketingIntelligence mi = open();
		String retailerId = app.getRetailerId();
		pick(mi, R.id.competitor_name, 2);
		pick(mi, R.id.category_name, 1);
		pick(mi, R.id.sub_category_name, 2);
		((EditText) mi.findViewById(R.id.description)).setText("One pack free on five");
		mi.findViewById(R.id.mi_btn_takephoto).performClick();
		VisitSupport.takePhoto(mi);
		mi.findViewById(R.id.competitor_info__submit).performClick();
		StartSupport.settle();
		assertEquals("Successfully saved...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		VisitSupport.upload(mi);
		Map<String, String> sent = VisitSupport.last(server, "MktIntl");
		assertEquals(retailerId, sent.get("retid"));
		assertEquals("Competitor B", sent.get("cname"));
		assertEquals("Schemes", sent.get("cat"));
		assertEquals("Free goods", sent.get("sub_cat"));
		assertEquals("One pack free on five", sent.get("des"));
		assertEquals("20", VisitSupport.last(server, "uploadPhoto").get("phtType"));
	}

	@Test
	public void aCompetitorMustBePicked() throws Exception {
		MarketingIntelligence mi = open();
		((EditText) mi.findViewById(R.id.description)).setText("New display stand");
		mi.findViewById(R.id.competitor_info__submit).performClick();
		StartSupport.settle();

		assertEquals("Please select company name.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mi).getNextStartedService());
		assertEquals(0, app.getDbManager().getAllMIDetail().size());
	}
}
