package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start from the launcher activity, without and with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void withoutSessionTheStartReachesLogin() throws Exception {
		assertTrue(StartSupport.launch() instanceof Login);
	}

	@Test
	public void withSessionTheStartReachesTheDashboardWithTheStoredFeatures() throws Exception {
		GopalServer server = StartSupport.startServer();
		try {
			StartSupport.storeSession("ravi", "ravi@123", "1=1", "2=0", "5=1", "47=0", "48=0");
			Activity screen = StartSupport.launch();

			assertTrue(screen instanceof Dashboard);
			assertEquals("Ravi Kumar", ((Button) screen.findViewById(R.id.home)).getText().toString());
			// Route and Attendance are switched on, Add Retailer off; Report is always there
			assertEquals(Arrays.asList("Route", "Attendance", "Report"), tiles(screen));
		} finally {
			server.stop();
		}
	}

	private static List<String> tiles(Activity screen) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.dashboard_table);
		List<String> captions = new ArrayList<String>();
		for (int r = 0; r < table.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) table.getChildAt(r);
			for (int t = 0; t < row.getChildCount(); t++) {
				View tile = row.getChildAt(t);
				captions.add(((TextView) tile.findViewById(R.id.caption)).getText().toString());
			}
		}
		return captions;
	}
}
