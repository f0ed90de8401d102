package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.fennevex.gopal.dao.AllowanceDetailCityDao;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The day's travel and daily allowances, from the Dashboard's allowance tile. */
@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

	private GopalServer server;
	private AllowanceDetail allowances;

	@Before
	public void openTheTile() throws Exception {
		server = DashboardScreens.start();
		Dashboard dashboard = DashboardScreens.dashboard("8=1", "47=0", "48=0");
		allowances = DashboardScreens.open(AllowanceDetail.class, DashboardScreens.pressTile(dashboard, "8"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theDaysAllowanceIsSentForTheCityOfTheRoute() throws Exception {
		Spinner cities = (Spinner) allowances.findViewById(R.id.city_selector);
		String cityId = ((AllowanceDetailCityDao) cities.getSelectedItem()).getCityId();
		ListView kinds = (ListView) allowances.findViewById(R.id.tada_list);
		assertEquals(2, kinds.getAdapter().getCount());

		// the kind picked opens on its own screen on a phone, where its amount is entered
		kinds.performItemClick(null, 1, 1);
		DetailActivity detail = VisitSupport.next(allowances, DetailActivity.class);
		((EditText) detail.findViewById(R.id.ed_amt)).setText("180");
		((EditText) detail.findViewById(R.id.ed_remarks)).setText("Bus to Camp");
		detail.findViewById(R.id.savedetail).performClick();

		((EditText) allowances.findViewById(R.id.ed_comment)).setText("Route day");
		allowances.findViewById(R.id.btn_saveallData).performClick();
		StartSupport.settle();
		assertEquals("Successfully saved...", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		DashboardScreens.runStartedUpload();
		Map<String, String> sent = VisitSupport.last(server, "allow");
		assertEquals(Utility.getTodayDate(), sent.get("app_date"));
		assertEquals(cityId, sent.get("city_id"));
		assertEquals("Route day", sent.get("cmt"));
		Map<String, String> line = VisitSupport.last(server, "allowDtls");
		assertEquals("32", line.get("alw_type"));
		assertEquals("180", line.get("amt"));
		assertEquals("Bus to Camp", line.get("rmark"));
	}

	@Test
	public void aPastDayWithoutAllowancesCannotBeFilled() throws Exception {
		allowances.findViewById(R.id.btn_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();

		AlertDialog said = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Data not found. You can't submit details.", shadowOf(said).getMessage().toString());
		said.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StartSupport.settle();
		assertTrue(allowances.isFinishing());
	}
}
