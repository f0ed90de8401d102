package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logoutReturnsToLoginAndClearsTheSession() throws Exception {
		GopalServer server = StartSupport.startServer();
		try {
			StartSupport.storeSession("ravi", "ravi@123", "1=1", "47=0", "48=0");
			Activity dashboard = StartSupport.launch();
			assertTrue(dashboard instanceof Dashboard);

			dashboard.findViewById(R.id.logout).performClick();
			AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Are you sure want to logout?", shadowOf(confirm).getMessage().toString());
			confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			StartSupport.settle();

			Intent next = shadowOf(dashboard).getNextStartedActivity();
			assertEquals(Login.class.getName(), next.getComponent().getClassName());
			assertTrue(dashboard.isFinishing());
			SoloApplication app = (SoloApplication) dashboard.getApplication();
			assertEquals("", app.getSessionId());
			assertFalse(app.isSalesmanLoggedIn());
		} finally {
			server.stop();
		}
	}
}
