package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.juju.R;
import com.fennevex.juju.SetDataForTADA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One allowance's amount and bill remark, on the screen that AllowanceDetail opens on a phone
 * for the allowance kind picked (a kind of the tag master, here the data set's daily allowance).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	private DetailActivity screen;

	@Before
	public void openAsAllowanceDetailDoes() {
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		app.setDbManager(new DBManager(app));
		Intent intent = new Intent(app, DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "Daily allowance");
		bundle.putString("tagID", "31");
		intent.putExtras(bundle);
		screen = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void theAmountAndRemarkOfAnAllowanceAreKept() {
		assertEquals("Daily allowance", ((TextView) screen.findViewById(R.id.setheder)).getText().toString());
		((EditText) screen.findViewById(R.id.ed_amt)).setText("250");
		((EditText) screen.findViewById(R.id.ed_remarks)).setText("Lunch at Camp");
		screen.findViewById(R.id.savedetail).performClick();

		assertEquals(31, SetDataForTADA.getTagId(screen, "31"));
		assertEquals("250", SetDataForTADA.getTagamount(screen, "31"));
		assertEquals("Lunch at Camp", SetDataForTADA.getTagremark(screen, "31"));
		// on a phone (portrait) the screen goes back to the list once saved
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAllowanceWithoutAmountIsNotKept() {
		EditText amount = (EditText) screen.findViewById(R.id.ed_amt);
		((EditText) screen.findViewById(R.id.ed_remarks)).setText("Lunch at Camp");
		screen.findViewById(R.id.savedetail).performClick();

		assertEquals("please enter amount", amount.getError().toString());
		assertEquals(0, SetDataForTADA.getTagId(screen, "31"));
	}
}
