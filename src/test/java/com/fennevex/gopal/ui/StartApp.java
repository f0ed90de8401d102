package com.fennevex.gopal.ui;

import com.fennevex.host.GopalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on this machine and prints the screen it reaches: the server's stand-in, then
 * SoloApplication and the launcher activity (SplashActivity) under Robolectric, following the
 * activities they start.
 *
 *   mvn -o -q test -Dtest=StartApp                      no stored session: Login
 *   mvn -o -q test -Dtest=StartApp -Dlogin=ravi/ravi@123 with the session a login of that
 *                                                        salesman stores: Dashboard
 *
 * It is a JUnit class because Robolectric, a test library, runs the app inside JUnit; its name
 * keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GopalServer server = StartSupport.startServer();
		try {
			String login = System.getProperty("login");
			if (login != null && !login.isEmpty()) {
				int slash = login.indexOf('/');
				StartSupport.storeSession(login.substring(0, slash), login.substring(slash + 1));
			}
			System.out.print(StartSupport.describe(StartSupport.launch()));
		} finally {
			server.stop();
		}
	}
}
