package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennevex.gopal.dao.TargetsIncentivesShowDAO;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Target tile: the targets and incentives synced from the server, and one target's details. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.Tabs.class, TabShadows.Host.class, TabShadows.Spec.class, TabShadows.Manager.class })
public class TargetsIncentivesTest {

	private GopalServer server;

	@Before
	public void startServer() throws Exception {
		server = DashboardScreens.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theTargetTileListsTheSyncedTargetsAndOpensOne() throws Exception {
		Dashboard dashboard = DashboardScreens.dashboard("7=1", "47=0", "48=0");
		TargetsIncentivesActivity tabs = DashboardScreens.open(TargetsIncentivesActivity.class,
				DashboardScreens.pressTile(dashboard, "7"));

		// the Targets tab lists the data set's monthly sales target of the salesman
		TargetIncentiveListActivity targets = (TargetIncentiveListActivity) tabs.getLocalActivityManager()
				.getActivity("Targets");
		StartSupport.settle();
		assertEquals("Targets", ((TextView) targets.findViewById(R.id.txt_targets_incentives)).getText().toString());
		ListView list = (ListView) targets.findViewById(R.id.target_incentive_list);
		assertEquals(1, list.getAdapter().getCount());
		TargetsIncentivesShowDAO target = (TargetsIncentivesShowDAO) list.getAdapter().getItem(0);
		assertEquals("Monthly sales", target.getShortDesc());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1", ((TextView) row.findViewById(R.id.target_incentive_number)).getText().toString());
		assertEquals("50000", ((TextView) row.findViewById(R.id.target_incentive_minimum_value)).getText().toString());
		assertEquals("31-12-2030", ((TextView) row.findViewById(R.id.target_incentive_last_date)).getText().toString());

		// its row opens the details with the dates as the list shows them
		row.findViewById(R.id.target_incentive_root).performClick();
		Intent details = shadowOf(targets).getNextStartedActivity();
		TargetsIncentivesDetailsActivity screen = DashboardScreens.open(TargetsIncentivesDetailsActivity.class, details);
		String text = ((TextView) screen.findViewById(R.id.txt_targets_incentives_description)).getText().toString();
		assertEquals("Monthly sales\nEffective from 01-01-2024 to 31-12-2030 on Monthly basis.\n\n"
				+ "Orders worth 50000 in a month", text);
		screen.findViewById(R.id.targets_incentives_details_cancel).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theIncentivesTabSaysSoWhenThereAreNone() throws Exception {
		Dashboard dashboard = DashboardScreens.dashboard("7=1", "47=0", "48=0");
		TargetsIncentivesActivity tabs = DashboardScreens.open(TargetsIncentivesActivity.class,
				DashboardScreens.pressTile(dashboard, "7"));

		// the data set holds a target (type 1) but no incentive (type 2)
		tabs.getTabHost().setCurrentTab(1);
		TargetIncentiveListActivity incentives = (TargetIncentiveListActivity) tabs.getLocalActivityManager()
				.getActivity("Incentives");
		StartSupport.settle();
		assertEquals("Incentives", ((TextView) incentives.findViewById(R.id.txt_targets_incentives)).getText().toString());
		ListView list = (ListView) incentives.findViewById(R.id.target_incentive_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("No Data Available", list.getAdapter().getItem(0));
	}

	@Test
	public void targetDetailsOpensOnTheCurrentMonth() throws Exception {
		TargetDetails screen = Robolectric.buildActivity(TargetDetails.class, new Intent()).setup().get();
		Spinner months = (Spinner) screen.findViewById(R.id.target_details_spnMonth);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), months.getSelectedItemPosition());
		assertEquals(View.GONE, months.getVisibility());
	}
}
