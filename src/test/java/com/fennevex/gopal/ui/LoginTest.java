package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void anEmptyFieldGetsTheCodesMessage() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		EditText userId = (EditText) login.findViewById(R.id.user_id);
		EditText password = (EditText) login.findViewById(R.id.password);

		login.findViewById(R.id.login).performClick();
		assertEquals("Required fields can not be left blank", String.valueOf(userId.getError()));
		assertNull(password.getError());

		userId.setText("ravi");
		login.findViewById(R.id.login).performClick();
		assertEquals("Required fields can not be left blank", String.valueOf(password.getError()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void theLicenceCheckRefusesTheLogin() throws Exception {
		GopalServer server = StartSupport.startServer();
		try {
			Login login = Robolectric.buildActivity(Login.class).setup().get();
			((EditText) login.findViewById(R.id.user_id)).setText("ravi");
			((EditText) login.findViewById(R.id.password)).setText("ravi@123");
			login.findViewById(R.id.login).performClick();
			StartSupport.settle();

			// the maker's check answered "notok", so the user id and password were never sent
			assertEquals("notok", login.mFennevexServerResponse.getStatus().getStatusCodeFennevex());
			assertNull(login.mLoginHandler);
			assertNull(shadowOf(login).getNextStartedActivity());
			assertFalse(login.isFinishing());
			SoloApplication app = (SoloApplication) login.getApplication();
			assertEquals("", app.getSessionId());
			assertFalse(app.isSalesmanLoggedIn());
		} finally {
			server.stop();
		}
	}
}
